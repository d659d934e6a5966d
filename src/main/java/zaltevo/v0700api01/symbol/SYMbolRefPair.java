/*
 * Pairs an item reference with its container reference and encodes them back to back, item first,
 * so decode and encode must keep that order.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

public class SYMbolRefPair implements XDRType, SYMbolAPIConstants
{
    private SYMbolRef itemRef;
    private SYMbolRef containerRef;
    

    public SYMbolRefPair()
    {
        itemRef = new SYMbolRef();
        containerRef = new SYMbolRef();
    }
    

    /**
     * Shares both SYMbolRef objects with other; since xdrDecode decodes into the existing objects,
     * decoding into the copy also changes other.
     */
    public SYMbolRefPair(SYMbolRefPair other)
    {
        itemRef = other.itemRef;
        containerRef = other.containerRef;
    }
    

    public SYMbolRef getContainerRef()
    {
        return containerRef;
    }
    

    public SYMbolRef getItemRef()
    {
        return itemRef;
    }
    

    public void setContainerRef(SYMbolRef containerRef)
    {
        this.containerRef = containerRef;
    }
    

    public void setItemRef(SYMbolRef itemRef)
    {
        this.itemRef = itemRef;
    }
    

    /**
     * Needs both refs to be non-null, as the default constructor provides; setting either to null
     * makes this throw a NullPointerException.
     */
    public void xdrDecode(XDRInputStream in) throws RPCError
    {
        itemRef.xdrDecode(in);
        containerRef.xdrDecode(in);
    }
    

    public void xdrEncode(XDROutputStream out) throws RPCError
    {
        itemRef.xdrEncode(out);
        containerRef.xdrEncode(out);
    }
}
