/*
 * Pairs a drive reference with a firmware update descriptor and moves the pair over XDR, drive
 * reference first. Each part uses its own codec methods, so the wire layout is the two layouts
 * back to back.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

public class DriveFirmwareUpdateDescriptor implements XDRType, SYMbolAPIConstants
{
    private DriveRef driveRef;
    private FirmwareUpdateDescriptor firmwareUpdateDescriptor;

    /**
     * Both parts are created here because xdrDecode fills the existing objects rather than
     * allocating new ones. Both must be non-null before xdrDecode or xdrEncode is called.
     */
    public
    DriveFirmwareUpdateDescriptor()
    {
        driveRef = new DriveRef();
        firmwareUpdateDescriptor = new FirmwareUpdateDescriptor();
    }

    /**
     * Shallow copy: both part objects are shared with other.
     */
    public
    DriveFirmwareUpdateDescriptor( DriveFirmwareUpdateDescriptor other )
    {
        driveRef = other.driveRef;
        firmwareUpdateDescriptor = other.firmwareUpdateDescriptor;
    }

    public DriveRef getDriveRef() { return driveRef; }
    public FirmwareUpdateDescriptor getFirmwareUpdateDescriptor() { return firmwareUpdateDescriptor; }

    public void setDriveRef( DriveRef driveRef ) { this.driveRef = driveRef; }
    public void setFirmwareUpdateDescriptor( FirmwareUpdateDescriptor firmwareUpdateDescriptor ) { this.firmwareUpdateDescriptor = firmwareUpdateDescriptor; }

    public void
    xdrDecode( XDRInputStream xdrIn )
        throws RPCError
    {
        driveRef.xdrDecode( xdrIn );

        firmwareUpdateDescriptor.xdrDecode( xdrIn );
    }

    public void
    xdrEncode( XDROutputStream xdrOut )
        throws RPCError
    {
        driveRef.xdrEncode( xdrOut );

        firmwareUpdateDescriptor.xdrEncode( xdrOut );
    }
}
