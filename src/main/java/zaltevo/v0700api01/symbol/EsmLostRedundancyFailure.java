/*
 * Pairs a component reference with a working channel number and carries both over XDR. Decode and
 * encode both handle the component reference first and then the channel as one int.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

public class EsmLostRedundancyFailure implements XDRType, SYMbolAPIConstants
{
    private ComponentRef    esmLostRedundancy = new ComponentRef();
    private int             workingChannel;

    public EsmLostRedundancyFailure()
    {
    }

    /**
     * Shares the source's ComponentRef object. Because xdrDecode writes into that object in place,
     * decoding into either object afterwards changes the reference that both of them see.
     */
    public EsmLostRedundancyFailure( EsmLostRedundancyFailure from)
    {
        this.esmLostRedundancy = from.esmLostRedundancy;
        this.workingChannel = from.workingChannel;
    }

    public ComponentRef getEsmLostRedundancy() { return esmLostRedundancy; }

    public int getWorkingChannel() { return workingChannel; }

    public void setEsmLostRedundancy( ComponentRef esmLostRedundancy)
    {
        this.esmLostRedundancy = esmLostRedundancy;
    }

    public void setWorkingChannel( int workingChannel)
    {
        this.workingChannel = workingChannel;
    }

    public void xdrDecode( XDRInputStream xdr) throws RPCError
    {
        esmLostRedundancy.xdrDecode( xdr);
        workingChannel = xdr.getInt();
    }

    public void xdrEncode( XDROutputStream xdr) throws RPCError
    {
        esmLostRedundancy.xdrEncode( xdr);
        xdr.putInt( workingChannel);
    }

}
