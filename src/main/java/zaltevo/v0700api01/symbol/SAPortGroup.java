/*
 * Pairs a port group reference with a user label and carries both over XDR. Each part reads and
 * writes itself, reference first and label second, in both directions, so the order must stay
 * matched.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

/**
 * This structure describes port groups that are part of a storage array.
 */
public class SAPortGroup implements XDRType, SYMbolAPIConstants
{
    /**
     * Both parts start as fresh objects because xdrDecode fills them in place; a null set through
     * a setter makes decoding throw a NullPointerException.
     */
    private SAPortGroupRef saPortGroupRef = new SAPortGroupRef();
    private UserAssignedLabel label = new UserAssignedLabel();

    public SAPortGroup()
    {
    }

    public SAPortGroup(SAPortGroup source)
    {
        // Shares both objects with the source rather than copying them.
        this.saPortGroupRef = source.saPortGroupRef;
        this.label = source.label;
    }

    public UserAssignedLabel getLabel()
    {
        return label;
    }

    public SAPortGroupRef getSaPortGroupRef()
    {
        return saPortGroupRef;
    }

    public void setLabel(UserAssignedLabel label)
    {
        this.label = label;
    }

    public void setSaPortGroupRef(SAPortGroupRef saPortGroupRef)
    {
        this.saPortGroupRef = saPortGroupRef;
    }

    public void xdrDecode(XDRInputStream inputStream) throws RPCError
    {
        saPortGroupRef.xdrDecode(inputStream);
        label.xdrDecode(inputStream);
    }

    public void xdrEncode(XDROutputStream outputStream) throws RPCError
    {
        saPortGroupRef.xdrEncode(outputStream);
        label.xdrEncode(outputStream);
    }
}
