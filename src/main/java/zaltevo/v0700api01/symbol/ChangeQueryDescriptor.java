/*
 * Combines an int maxWait with a ChangeInfo named lastKnown and sends them over an XDR stream as
 * the int followed by ChangeInfo's two longs.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

public class ChangeQueryDescriptor implements XDRType, SYMbolAPIConstants
{
    private int maxWait;
    private ChangeInfo lastKnown;


    /**
     * default constructor
     */
    public ChangeQueryDescriptor() {
        this.lastKnown = new ChangeInfo();
    }   // default constructor


    /**
     * copy constructor
     */
    public ChangeQueryDescriptor(ChangeQueryDescriptor other) {
         // lastKnown is shared with other, so a later decode into either copy changes both.
         this.maxWait = other.maxWait;
         this.lastKnown = other.lastKnown;
    }   // copy constructor


    public ChangeInfo getLastKnown() { return lastKnown; }
    public int getMaxWait() { return maxWait; }

    public void setLastKnown(ChangeInfo lastKnown) { this.lastKnown = lastKnown; }
    public void setMaxWait(int maxWait) { this.maxWait = maxWait; }

    public void xdrDecode(XDRInputStream xdr) throws RPCError
    {
        maxWait = xdr.getInt();
        // Decodes into the existing lastKnown, which must be non-null; the default constructor
        // provides one, but setLastKnown(null) would leave none.
        lastKnown.xdrDecode(xdr);
    }


    public void xdrEncode(XDROutputStream xdr) throws RPCError
    {
        xdr.putInt(maxWait);
        lastKnown.xdrEncode(xdr);
    }

} // ChangeQueryDescriptor
