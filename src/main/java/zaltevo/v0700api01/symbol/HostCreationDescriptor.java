/*
 * Carries the label and cluster reference used to describe a new host, serialized as the label
 * followed by the cluster reference.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

public class HostCreationDescriptor implements XDRType, SYMbolAPIConstants {
  private UserAssignedLabel label;
  private ClusterRef clusterRef;

  public HostCreationDescriptor()
  {
    this.label = new UserAssignedLabel();
    this.clusterRef = new ClusterRef();
  }

  /**
   * The copy shares the label and cluster reference objects with the original.
   */
  public HostCreationDescriptor(HostCreationDescriptor original)
  {
    this.label = original.label;
    this.clusterRef = original.clusterRef;
  }

  public ClusterRef getClusterRef()
  {
    return this.clusterRef;
  }

  public UserAssignedLabel getLabel()
  {
    return this.label;
  }

  public void setClusterRef(ClusterRef clusterRef)
  {
    this.clusterRef = clusterRef;
  }

  public void setLabel(UserAssignedLabel label)
  {
    this.label = label;
  }

  public void xdrDecode(XDRInputStream xdr)
    throws RPCError
  {
    // The label comes before the cluster reference here and in xdrEncode, the reverse of the
    // cluster-then-label order in Host, so the two layouts are not interchangeable.
    this.label.xdrDecode(xdr);
    this.clusterRef.xdrDecode(xdr);
  }

  public void xdrEncode(XDROutputStream xdr)
    throws RPCError
  {
    this.label.xdrEncode(xdr);
    this.clusterRef.xdrEncode(xdr);
  }
}
