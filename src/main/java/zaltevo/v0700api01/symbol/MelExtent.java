/*
 * Holds a pair of sequence numbers, starting then ending, and serializes them as two longs in that
 * order. Nothing here requires startingSeqNum to be at most endingSeqNum, and both are 0 after the
 * default constructor.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

public class MelExtent
    implements XDRType, SYMbolAPIConstants
{
    private long      startingSeqNum;
    private long      endingSeqNum;

    public MelExtent()
    {
        super();
    }

    // Clone a new MelExtent
    public MelExtent(MelExtent other)
    {
        super();
        this.startingSeqNum = other.startingSeqNum;
        this.endingSeqNum = other.endingSeqNum;
    }

    public long    getEndingSeqNum()   { return this.endingSeqNum; }
    public long    getStartingSeqNum() { return this.startingSeqNum; }

    public void setEndingSeqNum(long val)   { this.endingSeqNum = val; }
    public void setStartingSeqNum(long val) { this.startingSeqNum = val; }

    public void xdrDecode(XDRInputStream input) throws RPCError
    {
        // Starting is read before ending, matching xdrEncode; swapping the order on either side
        // would silently exchange the two values at the other end.
        this.startingSeqNum = input.getLong();
        this.endingSeqNum = input.getLong();
    }

    public void xdrEncode(XDROutputStream output) throws RPCError
    {
        output.putLong(this.startingSeqNum);
        output.putLong(this.endingSeqNum);
    }

}
