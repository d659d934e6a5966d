/*
 * Wraps a single int minihub type code that is written and read as one XDR integer;
 * MinihubTypeData uses it as the discriminant that decides whether a parent controller follows it
 * on the wire.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

//==============================================================================

public class MinihubType implements XDRType, SYMbolAPIConstants
{
    /**
     * Only this value makes MinihubTypeData read or write a parent controller after the type.
     */
    public final static int MINIHUB_TYPE_HOSTSIDE  = 1;
    public final static int MINIHUB_TYPE_DRIVESIDE = 2;

    public MinihubType()
    {
    }

    public MinihubType(int value)
    {
        this.value = value;
    }

    /**
     * Copies the int, so the copy is independent of the original.
     */
    public MinihubType(MinihubType original)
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
        // Any integer is accepted; the value is not checked against the two constants, so an
        // unknown code is kept and written back unchanged.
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
