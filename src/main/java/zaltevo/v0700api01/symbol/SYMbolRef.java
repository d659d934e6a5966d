/*
 * Wraps an opaque reference token that is written and read as a fixed-length XDR opaque of
 * SYMbolAPIConstants.REF_BYTES bytes, with no length prefix.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

public class SYMbolRef implements XDRType, SYMbolAPIConstants
{
    private byte[] refToken;
    

    /**
     * Leaves refToken null until it is set or decoded.
     */
    public SYMbolRef()
    {
    }
    

    public SYMbolRef(SYMbolRef other)
    {
        refToken = other.refToken;
    }
    

    public byte[] getRefToken()
    {
        return refToken;
    }
    

    /**
     * Stores the token as given, not copied, so later changes to the caller's array show through.
     */
    public void setRefToken(byte[] refToken)
    {
        this.refToken = refToken;
    }
    

    public void xdrDecode(XDRInputStream in) throws RPCError
    {
        refToken = in.getFixedOpaque(SYMbolAPIConstants.REF_BYTES);
    }
    

    public void xdrEncode(XDROutputStream out) throws RPCError
    {
        out.putFixedOpaque(refToken, SYMbolAPIConstants.REF_BYTES);
    }
}
