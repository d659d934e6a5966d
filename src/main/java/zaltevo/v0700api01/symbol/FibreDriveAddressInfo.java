/*
 * Carries a channel and loop ID pair, copies it field by field, and reads or writes it over XDR as
 * two ints, channel first.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

public class FibreDriveAddressInfo implements XDRType, SYMbolAPIConstants
{
    private int     channel;
    private int     loopID;

    public FibreDriveAddressInfo()
    {
    }

    public FibreDriveAddressInfo(FibreDriveAddressInfo rval)
    {
        channel = rval.channel;
        loopID = rval.loopID;
    }

    public int getChannel()
    {
        return channel;
    }

    public int getLoopID()
    {
        return loopID;
    }

    public void setChannel(int arg)
    {
        channel = arg;
    }

    public void setLoopID(int arg)
    {
        loopID = arg;
    }

    /**
     * Must read channel before loopID to match xdrEncode; the pair takes eight bytes on the wire.
     */
    public void xdrDecode(XDRInputStream xdr) throws RPCError
    {
        channel = xdr.getInt();
        loopID = xdr.getInt();
    }

    public void xdrEncode(XDROutputStream xdr) throws RPCError
    {
        xdr.putInt(channel);
        xdr.putInt(loopID);
    }
}
