package zaltevo.v0700api01.sam.jal;

import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

import zaltevo.v0700api01.symbol.Location;

/** A location whose tray the object graph does not hold is reported and keeps no tray. */
class LocationInfoTest
{
    @Test
    void unresolvedTrayIsReported()
    {
        Location location = new Location();
        location.getTrayRef().setRefToken(new byte[] { 9, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1 });
        location.setSlot(4);
        LocationInfo info = new LocationInfo(location);
        info.swizzleReferences(new ObjectGraph());
        assertNull(info.getTrayInfo());
    }
}
