/*
 * Carries a segment size transition code as a single XDR int; the two defined codes are
 * SEG_TRANSITION_HALF (1) and SEG_TRANSITION_DOUBLE (2).
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

public class SegmentSizeTransition implements XDRType, SYMbolAPIConstants
{
    public final static int SEG_TRANSITION_HALF = 1;
    public final static int SEG_TRANSITION_DOUBLE = 2;
    
    private int value;
    

    /**
     * Leaves value at 0, which matches neither defined code.
     */
    public SegmentSizeTransition()
    {
    }
    

    public SegmentSizeTransition(int value)
    {
        this.value = value;
    }
    

    public SegmentSizeTransition(SegmentSizeTransition other)
    {
        value = other.value;
    }
    

    public int getValue()
    {
        return value;
    }
    

    public void setValue(int value)
    {
        this.value = value;
    }
    

    /**
     * Accepts any int from the stream; no check limits it to the two defined codes.
     */
    public void xdrDecode(XDRInputStream in) throws RPCError
    {
        value = in.getInt();
    }
    

    public void xdrEncode(XDROutputStream out) throws RPCError
    {
        out.putInt(value);
    }
}
