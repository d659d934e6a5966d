/*
 * Holds a label as raw bytes. It is sent over XDR as variable-length opaque data, with the
 * UAL_MAX_BYTES bound passed on both read and write.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

public class UserAssignedLabel implements XDRType, SYMbolAPIConstants
{

    public UserAssignedLabel()
    {
    }

    /**
     * The copy shares the same byte array as the original.
     */
    public UserAssignedLabel(UserAssignedLabel original)
    {
        value = original.value;
    }

    public byte[] getValue()
    {
        return value;
    }

    public void setValue(byte value[])
    {
        this.value = value;
    }

    public void xdrDecode(XDRInputStream xdris)
                   throws RPCError
    {
        // The same UAL_MAX_BYTES limit is given here and in xdrEncode, so both directions check
        // against one bound.
        value = xdris.getVariableOpaque(SYMbolAPIConstants.UAL_MAX_BYTES);
    }

    public void xdrEncode(XDROutputStream xdros)
                   throws RPCError
    {
        xdros.putVariableOpaque(value, SYMbolAPIConstants.UAL_MAX_BYTES);
    }

    private byte value[];
}
