/*
 * Joins a SYMbolRef with a UserAssignedLabel and encodes the reference first, then the label.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

public class SYMbolRefWithUAL implements XDRType, SYMbolAPIConstants
{
    private SYMbolRef ref;
    private UserAssignedLabel label;
    

    public SYMbolRefWithUAL()
    {
        ref = new SYMbolRef();
        label = new UserAssignedLabel();
    }
    

    /**
     * Shares ref and label with other rather than copying them, so decoding into either object
     * changes both.
     */
    public SYMbolRefWithUAL(SYMbolRefWithUAL other)
    {
        ref = other.ref;
        label = other.label;
    }
    

    public UserAssignedLabel getLabel()
    {
        return label;
    }
    

    public SYMbolRef getRef()
    {
        return ref;
    }
    

    public void setLabel(UserAssignedLabel label)
    {
        this.label = label;
    }
    

    public void setRef(SYMbolRef ref)
    {
        this.ref = ref;
    }
    

    /**
     * Decodes into the objects already held, which the default constructor creates; the order must
     * match xdrEncode.
     */
    public void xdrDecode(XDRInputStream in) throws RPCError
    {
        ref.xdrDecode(in);
        label.xdrDecode(in);
    }
    

    public void xdrEncode(XDROutputStream out) throws RPCError
    {
        ref.xdrEncode(out);
        label.xdrEncode(out);
    }
}
