/*
 * Carries a counted list of drive references over XDR: a 32-bit element count, followed by each
 * reference's own encoding.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

public class DriveRefList implements XDRType, SYMbolAPIConstants
{
    private DriveRef [] driveRef;

    public
    DriveRefList()
    {
    }

    public
    DriveRefList( DriveRefList other )
    {
        this.driveRef = other.driveRef;
    }

    public DriveRef [] getDriveRef() { return driveRef; }

    public void setDriveRef( DriveRef [] driveRef ) { this.driveRef = driveRef; }

    public void
    xdrDecode( XDRInputStream xdrIn )
        throws RPCError
    {
        // A count of 4 allocates four slots and decodes four new DriveRef objects in turn. A count
        // of 0 yields an empty array, never null.
        int driveRefSize = xdrIn.getInt();
        driveRef = new DriveRef [ driveRefSize ];

        for ( int driveRefIndex = 0; driveRefIndex < driveRefSize; driveRefIndex++ ) {
            driveRef[driveRefIndex] = new DriveRef();
            driveRef[driveRefIndex].xdrDecode( xdrIn );
        }
    }

    public void
    xdrEncode( XDROutputStream xdrOut )
        throws RPCError
    {
        // A null array is written as count 0, so it decodes back as an empty array.
        int driveRefSize = (driveRef == null) ? 0 : driveRef.length;
        xdrOut.putInt( driveRefSize );

        for ( int driveRefIndex = 0; driveRefIndex < driveRefSize; driveRefIndex++ ) {
            driveRef[driveRefIndex].xdrEncode( xdrOut );
        }
    }
}
