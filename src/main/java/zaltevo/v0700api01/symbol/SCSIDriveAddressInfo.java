package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

/**
 * Address of a SCSI drive as a channel and SCSI id pair. It is encoded as two ints in that order.
 */
public class SCSIDriveAddressInfo implements XDRType, SYMbolAPIConstants
{
    private int     channel;
    private int     id;

    public SCSIDriveAddressInfo()
    {
    }

    public int getChannel()
    {
        return channel;
    }

    public int getId()
    {
        return id;
    }

    public void setChannel(int arg)
    {
        channel = arg;
    }

    public void setId(int arg)
    {
        id = arg;
    }

    public void xdrDecode(XDRInputStream xdr) throws RPCError
    {
        channel = xdr.getInt();
        id = xdr.getInt();
    }

    public void xdrEncode(XDROutputStream xdr) throws RPCError
    {
        xdr.putInt(channel);
        xdr.putInt(id);
    }
}
