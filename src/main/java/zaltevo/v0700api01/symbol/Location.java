/*
 * Pairs a TrayRef with a slot number and serializes them as the tray reference's own encoding
 * followed by the slot as one XDR int. The TrayRef is made by the default constructor and decoded
 * in place.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

public class Location
    implements XDRType, SYMbolAPIConstants
{
    private TrayRef        trayRef;
    private int            slot;

    public Location()
    {
        super();
        this.trayRef = new TrayRef();
    }

    // Clone a new Location
    public Location(Location other)
    {
        super();
        // The clone shares other's TrayRef object, so decoding into either Location alters the
        // tray reference seen by both.
        this.trayRef = other.trayRef;
        this.slot = other.slot;
    }

    public int        getSlot()           { return this.slot; }
    public TrayRef    getTrayRef()        { return this.trayRef; }

    public void setSlot(int val)          { this.slot = val; }
    public void setTrayRef(TrayRef val)   { this.trayRef = val; }

    public void xdrDecode(XDRInputStream input) throws RPCError
    {
        this.trayRef.xdrDecode(input);
        this.slot = input.getInt();
    }

    public void xdrEncode(XDROutputStream output) throws RPCError
    {
        this.trayRef.xdrEncode(output);
        output.putInt(this.slot);
    }
}
