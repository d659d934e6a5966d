/*
 * Wraps a single int topology code, names codes 0 through 4 as constants, and sends the code over
 * XDR as one int.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

public class FibreTopologyType implements XDRType, SYMbolAPIConstants
{
    public static final int       FIBRE_TOPOLOGY_UNKNOWN          = 0;
    public static final int       FIBRE_TOPOLOGY_PTP              = 1;
    public static final int       FIBRE_TOPOLOGY_FABRIC           = 2;
    public static final int       FIBRE_TOPOLOGY_ARB_LOOP         = 3;
    public static final int       FIBRE_TOPOLOGY_FAB_LOOP         = 4;

    /**
     * A new instance starts at 0, FIBRE_TOPOLOGY_UNKNOWN. Neither the setter nor xdrDecode limits
     * the value to the named constants, so any int read from the stream is kept as is.
     */
    private int                   value;

    public FibreTopologyType()
    {
    }

    public FibreTopologyType(int rval)
    {
        value = rval;
    }

    public FibreTopologyType(FibreTopologyType rval)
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
