/*
 * Pairs a tray reference with a firmware update descriptor and moves both over XDR, tray reference
 * first, each through its own codec methods.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

public class ESMFirmwareUpdateDescriptor implements XDRType, SYMbolAPIConstants
{
    private TrayRef trayRef;
    private FirmwareUpdateDescriptor firmwareUpdateDescriptor;

    /**
     * Both parts are built here because xdrDecode decodes into the existing objects. Setting
     * either to null makes decode and encode throw NullPointerException.
     */
    public
    ESMFirmwareUpdateDescriptor()
    {
        trayRef = new TrayRef();
        firmwareUpdateDescriptor = new FirmwareUpdateDescriptor();
    }

    /**
     * Shallow copy: the tray reference and descriptor objects are shared with other rather than
     * duplicated.
     */
    public
    ESMFirmwareUpdateDescriptor( ESMFirmwareUpdateDescriptor other )
    {
        trayRef = other.trayRef;
        firmwareUpdateDescriptor = other.firmwareUpdateDescriptor;
    }

    public FirmwareUpdateDescriptor getFirmwareUpdateDescriptor() { return firmwareUpdateDescriptor; }
    public TrayRef getTrayRef() { return trayRef; }

    public void setFirmwareUpdateDescriptor( FirmwareUpdateDescriptor firmwareUpdateDescriptor ) { this.firmwareUpdateDescriptor = firmwareUpdateDescriptor; }
    public void setTrayRef( TrayRef trayRef ) { this.trayRef = trayRef; }

    public void
    xdrDecode( XDRInputStream xdrIn )
        throws RPCError
    {
        trayRef.xdrDecode( xdrIn );

        firmwareUpdateDescriptor.xdrDecode( xdrIn );
    }

    public void
    xdrEncode( XDROutputStream xdrOut )
        throws RPCError
    {
        trayRef.xdrEncode( xdrOut );

        firmwareUpdateDescriptor.xdrEncode( xdrOut );
    }
}
