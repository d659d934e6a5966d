/*
 * Places a tray as a pair of ints, a tray id and a rack id. Both are sent over XDR with the tray
 * id first.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

public class TrayPosition implements XDRType, SYMbolAPIConstants
{

    public TrayPosition()
    {
    }

    public TrayPosition(TrayPosition original)
    {
        trayId = original.trayId;
        rackId = original.rackId;
    }

    public int getRackId()
    {
        return rackId;
    }

    public int getTrayId()
    {
        return trayId;
    }

    public void setRackId(int rackId)
    {
        this.rackId = rackId;
    }

    public void setTrayId(int trayId)
    {
        this.trayId = trayId;
    }

    public void xdrDecode(XDRInputStream xdris)
                   throws RPCError
    {
        // Reading rackId before trayId would swap the two values, because both are plain ints with
        // no tags.
        trayId = xdris.getInt();
        rackId = xdris.getInt();
    }

    /**
     * The order trayId then rackId must match xdrDecode.
     */
    public void xdrEncode(XDROutputStream xdros)
                   throws RPCError
    {
        xdros.putInt(trayId);
        xdros.putInt(rackId);
    }

    private int trayId;
    private int rackId;
}
