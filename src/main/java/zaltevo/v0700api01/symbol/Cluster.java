/*
 * Holds a ClusterRef, a UserAssignedLabel and two boolean flags, and moves them to and from an XDR
 * stream. Both nested objects are made by the default constructor and later decoded in place, so
 * xdrDecode needs them non-null. Encode and decode walk the fields in the same order: the
 * reference, the label, isSAControlled and then confirmLUNMappingCreation.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

public class Cluster implements XDRType, SYMbolAPIConstants
{
    private ClusterRef clusterRef;
    private UserAssignedLabel label;
    private boolean isSAControlled;
    private boolean confirmLUNMappingCreation;


    /**
     * default constructor
     */
    public Cluster() {
        this.clusterRef = new ClusterRef();
        this.label = new UserAssignedLabel();
    }   // default constructor


    /**
     * copy constructor
     */
    public Cluster(Cluster other) {
         // Copies references only, so clusterRef and label end up shared between this object and
         // other.
         this.clusterRef = other.clusterRef;
         this.label = other.label;
         this.isSAControlled = other.isSAControlled;
         this.confirmLUNMappingCreation = other.confirmLUNMappingCreation;
    }   // copy constructor


    public ClusterRef getClusterRef() { return clusterRef; }
    public boolean getConfirmLUNMappingCreation() { return confirmLUNMappingCreation; }
    public boolean getIsSAControlled() { return isSAControlled; }
    public UserAssignedLabel getLabel() { return label; }

    public void setClusterRef(ClusterRef clusterRef) { this.clusterRef = clusterRef; }
    public void setConfirmLUNMappingCreation(boolean confirmLUNMappingCreation) { this.confirmLUNMappingCreation = confirmLUNMappingCreation; }
    public void setIsSAControlled(boolean isSAControlled) { this.isSAControlled = isSAControlled; }
    public void setLabel(UserAssignedLabel label) { this.label = label; }

    public void xdrDecode(XDRInputStream xdr) throws RPCError
    {
        clusterRef.xdrDecode(xdr);
        label.xdrDecode(xdr);
        // The two booleans follow the label with nothing but position to tell them apart, so both
        // methods must keep this order.
        isSAControlled = xdr.getBoolean();
        confirmLUNMappingCreation = xdr.getBoolean();
    }


    public void xdrEncode(XDROutputStream xdr) throws RPCError
    {
        clusterRef.xdrEncode(xdr);
        label.xdrEncode(xdr);
        xdr.putBoolean(isSAControlled);
        xdr.putBoolean(confirmLUNMappingCreation);
    }

} // Cluster
