/*
 * Wraps one integer network interface type code serialized as a single XDR integer;
 * NetInterfaceTypeData reads it to decide whether Ethernet details follow.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

//==============================================================================

public class NetInterfaceType implements XDRType, SYMbolAPIConstants
{
    /**
     * The only code defined here, and the one NetInterfaceTypeData switches on.
     */
    public final static int NET_IF_ETHERNET = 1;

    public NetInterfaceType()
    {
    }

    public NetInterfaceType(int value)
    {
        this.value = value;
    }

    public NetInterfaceType(NetInterfaceType original)
    {
        this.value = original.value;
    }

    //==========================================================================

    public int getValue()
    {
        return value;
    }

    public void setValue(int value)
    {
        this.value = value;
    }

    //==========================================================================

    public void xdrDecode(XDRInputStream xdr)
        throws RPCError
    {
        // No validation: codes other than NET_IF_ETHERNET are stored unchanged.
        value = xdr.getInt();
    }

    public void xdrEncode(XDROutputStream xdr)
        throws RPCError
    {
        xdr.putInt(value);
    }

    //==========================================================================

    private int value;
}

//==============================================================================
