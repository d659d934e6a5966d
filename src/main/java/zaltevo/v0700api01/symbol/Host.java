/*
 * Describes a host record: its own reference, its cluster reference, a user label and two flags.
 * xdrDecode fills the nested objects allocated by the default constructor in place, in the fixed
 * order host ref, cluster ref, label, then the two booleans. xdrEncode writes the same sequence,
 * and the two orders must change together or the fields would be misread.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

public class Host implements XDRType, SYMbolAPIConstants {
  private HostRef hostRef;
  private ClusterRef clusterRef;
  private UserAssignedLabel label;
  private boolean isSAControlled;
  private boolean confirmLUNMappingCreation;

  public Host()
  {
    this.hostRef = new HostRef();
    this.clusterRef = new ClusterRef();
    this.label = new UserAssignedLabel();
  }

  /**
   * Shallow copy: the reference and label objects are shared with the original, while the two
   * flags are copied by value.
   */
  public Host(Host original)
  {
    this.hostRef = original.hostRef;
    this.clusterRef = original.clusterRef;
    this.label = original.label;
    this.isSAControlled = original.isSAControlled;
    this.confirmLUNMappingCreation = original.confirmLUNMappingCreation;
  }

  public ClusterRef getClusterRef()
  {
    return this.clusterRef;
  }

  public boolean getConfirmLUNMappingCreation()
  {
    return this.confirmLUNMappingCreation;
  }

  public HostRef getHostRef()
  {
    return this.hostRef;
  }

  public boolean getIsSAControlled()
  {
    return this.isSAControlled;
  }

  public UserAssignedLabel getLabel()
  {
    return this.label;
  }

  public void setClusterRef(ClusterRef clusterRef)
  {
    this.clusterRef = clusterRef;
  }

  public void setConfirmLUNMappingCreation(boolean confirmLUNMappingCreation)
  {
    this.confirmLUNMappingCreation = confirmLUNMappingCreation;
  }

  public void setHostRef(HostRef hostRef)
  {
    this.hostRef = hostRef;
  }

  public void setIsSAControlled(boolean isSAControlled)
  {
    this.isSAControlled = isSAControlled;
  }

  public void setLabel(UserAssignedLabel label)
  {
    this.label = label;
  }

  /**
   * If a setter stored null in hostRef, clusterRef or label, this method fails with a
   * NullPointerException, because it calls into each object without a check.
   */
  public void xdrDecode(XDRInputStream xdr)
    throws RPCError
  {
    this.hostRef.xdrDecode(xdr);
    this.clusterRef.xdrDecode(xdr);
    this.label.xdrDecode(xdr);
    this.isSAControlled = xdr.getBoolean();
    this.confirmLUNMappingCreation = xdr.getBoolean();
  }

  public void xdrEncode(XDROutputStream xdr)
    throws RPCError
  {
    this.hostRef.xdrEncode(xdr);
    this.clusterRef.xdrEncode(xdr);
    this.label.xdrEncode(xdr);
    xdr.putBoolean(this.isSAControlled);
    xdr.putBoolean(this.confirmLUNMappingCreation);
  }
}
