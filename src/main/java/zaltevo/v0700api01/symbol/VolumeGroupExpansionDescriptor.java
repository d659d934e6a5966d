/*
 * Names a volume group and the drives to add to it, and encodes them as the group reference
 * followed by a counted list of drive references. Decoding rebuilds the array from the count read
 * off the stream.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

import java.util.ArrayList;
import java.util.List;

public class VolumeGroupExpansionDescriptor
implements XDRType, SYMbolAPIConstants {
    private VolumeGroupRef volumeGroupRef = new VolumeGroupRef();
    private DriveRef[] driveRef;

    public VolumeGroupExpansionDescriptor() {}

    public VolumeGroupExpansionDescriptor(VolumeGroupExpansionDescriptor toClone) {
        this.volumeGroupRef = toClone.volumeGroupRef;
        this.driveRef = toClone.driveRef;
    }

    public DriveRef[] getDriveRef() {
        return driveRef;
    }

    public VolumeGroupRef getVolumeGroupRef() {
        return volumeGroupRef;
    }

    public void setDriveRef(DriveRef[] driveRef) {
        this.driveRef = driveRef;
    }

    public void setVolumeGroupRef(VolumeGroupRef volumeGroupRef) {
        this.volumeGroupRef = volumeGroupRef;
    }

    public void xdrDecode(XDRInputStream inStream)
    throws RPCError {
        volumeGroupRef.xdrDecode(inStream);
        // A count of zero, or a negative one, leaves the loop unrun and yields an empty array.
        int cnt = inStream.getInt();
        List<DriveRef> refs = new ArrayList<DriveRef>();
        for (int i=0; i<cnt; i++) {
            DriveRef ref = new DriveRef();
            ref.xdrDecode(inStream);
            refs.add(ref);
        }
        driveRef = refs.toArray(new DriveRef[refs.size()]);
    }

    public void xdrEncode(XDROutputStream outStream)
    throws RPCError {
        volumeGroupRef.xdrEncode(outStream);
        // A null array is sent as a count of zero, so it comes back from xdrDecode as an empty
        // array rather than null; two drives are sent as 2 followed by both encodings.
        int cnt = (driveRef == null) ? 0 : driveRef.length;
        outStream.putInt(cnt);
        for (int i=0; i<cnt; i++) {
            driveRef[i].xdrEncode(outStream);
        }
    }
}
