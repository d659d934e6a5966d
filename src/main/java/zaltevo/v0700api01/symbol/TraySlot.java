/*
 * Names a slot within a tray as two ints. Both are sent over XDR with tray first, then slot.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

public class TraySlot implements XDRType, SYMbolAPIConstants
{

    public TraySlot()
    {
    }

    /**
     * Both fields are primitives, so this copy is independent of the original.
     */
    public TraySlot(TraySlot original)
    {
        tray = original.tray;
        slot = original.slot;
    }

    public int getSlot()
    {
        return slot;
    }

    public int getTray()
    {
        return tray;
    }

    public void setSlot(int slot)
    {
        this.slot = slot;
    }

    public void setTray(int tray)
    {
        this.tray = tray;
    }

    /**
     * The wire order tray then slot must match xdrEncode. The stream has no tags, so swapping the
     * two reads would silently exchange the values.
     */
    public void xdrDecode(XDRInputStream xdris)
                   throws RPCError
    {
        tray = xdris.getInt();
        slot = xdris.getInt();
    }

    public void xdrEncode(XDROutputStream xdros)
                   throws RPCError
    {
        xdros.putInt(tray);
        xdros.putInt(slot);
    }

    private int tray;
    private int slot;
}
