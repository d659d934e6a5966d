/*
 * Identifies a host port by reference and carries its new name and label, serialized as reference,
 * name, then label in both directions.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

public class HostPortRenameDescriptor implements XDRType, SYMbolAPIConstants {
  private HostPortRef hostPortRef;
  private HostPortName hostPortName;
  private UserAssignedLabel label;

  /**
   * All three parts are allocated here because xdrDecode decodes into the existing objects rather
   * than creating new ones.
   */
  public HostPortRenameDescriptor()
  {
    this.hostPortRef = new HostPortRef();
    this.hostPortName = new HostPortName();
    this.label = new UserAssignedLabel();
  }

  /**
   * Shallow copy: both instances then point at the same reference, name and label objects.
   */
  public HostPortRenameDescriptor(HostPortRenameDescriptor original)
  {
    this.hostPortRef = original.hostPortRef;
    this.hostPortName = original.hostPortName;
    this.label = original.label;
  }

  public HostPortName getHostPortName()
  {
    return this.hostPortName;
  }

  public HostPortRef getHostPortRef()
  {
    return this.hostPortRef;
  }

  public UserAssignedLabel getLabel()
  {
    return this.label;
  }

  public void setHostPortName(HostPortName hostPortName)
  {
    this.hostPortName = hostPortName;
  }

  public void setHostPortRef(HostPortRef hostPortRef)
  {
    this.hostPortRef = hostPortRef;
  }

  public void setLabel(UserAssignedLabel label)
  {
    this.label = label;
  }

  public void xdrDecode(XDRInputStream xdr)
    throws RPCError
  {
    // Reading must follow the same order as xdrEncode; swapping any two calls shifts every later
    // field, so that, for example, the name's bytes would be decoded as the reference.
    this.hostPortRef.xdrDecode(xdr);
    this.hostPortName.xdrDecode(xdr);
    this.label.xdrDecode(xdr);
  }

  public void xdrEncode(XDROutputStream xdr)
    throws RPCError
  {
    this.hostPortRef.xdrEncode(xdr);
    this.hostPortName.xdrEncode(xdr);
    this.label.xdrEncode(xdr);
  }
}
