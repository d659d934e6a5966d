/*
 * Wraps an int parent-type code with two named values and transfers it over XDR as a single int.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

public class GBICParentType implements XDRType, SYMbolAPIConstants
{
    public static final int       GBIC_PARENT_TYPE_COMPONENT      = 1;
    public static final int       GBIC_PARENT_TYPE_CONTROLLER     = 2;

    /**
     * A default-constructed instance holds 0, which matches neither named constant; xdrDecode
     * stores whatever int arrives without checking it.
     */
    private int                   value;

    public GBICParentType()
    {
    }

    public GBICParentType(int rval)
    {
        value = rval;
    }

    public GBICParentType(GBICParentType rval)
    {
        value = rval.value;
    }

    public int getValue()
    {
        return value;
    }

    public void setValue(int arg)
    {
        value = arg;
    }

    public void xdrDecode(XDRInputStream xdr) throws RPCError
    {
        value = xdr.getInt();
    }

    public void xdrEncode(XDROutputStream xdr) throws RPCError
    {
        xdr.putInt(value);
    }
}
