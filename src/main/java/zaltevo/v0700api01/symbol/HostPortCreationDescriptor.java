/*
 * Gathers the fields that describe a new host port: name, label, port type index and the reference
 * of the host it belongs to. The default constructor allocates the three nested objects so that
 * xdrDecode can fill them in place, and xdrEncode writes the same four items in the same order.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

public class HostPortCreationDescriptor implements XDRType, SYMbolAPIConstants {
  private HostPortName hostPortName;
  private UserAssignedLabel label;
  private int hostPortTypeIndex;
  private HostRef hostRef;

  public HostPortCreationDescriptor()
  {
    this.hostPortName = new HostPortName();
    this.label = new UserAssignedLabel();
    this.hostRef = new HostRef();
  }

  /**
   * The copy shares the name, label and host reference objects with the original; the type index
   * is copied by value.
   */
  public HostPortCreationDescriptor(HostPortCreationDescriptor original)
  {
    this.hostPortName = original.hostPortName;
    this.label = original.label;
    this.hostPortTypeIndex = original.hostPortTypeIndex;
    this.hostRef = original.hostRef;
  }

  public HostPortName getHostPortName()
  {
    return this.hostPortName;
  }

  public int getHostPortTypeIndex()
  {
    return this.hostPortTypeIndex;
  }

  public HostRef getHostRef()
  {
    return this.hostRef;
  }

  public UserAssignedLabel getLabel()
  {
    return this.label;
  }

  public void setHostPortName(HostPortName hostPortName)
  {
    this.hostPortName = hostPortName;
  }

  public void setHostPortTypeIndex(int hostPortTypeIndex)
  {
    this.hostPortTypeIndex = hostPortTypeIndex;
  }

  public void setHostRef(HostRef hostRef)
  {
    this.hostRef = hostRef;
  }

  public void setLabel(UserAssignedLabel label)
  {
    this.label = label;
  }

  public void xdrDecode(XDRInputStream xdr)
    throws RPCError
  {
    this.hostPortName.xdrDecode(xdr);
    this.label.xdrDecode(xdr);
    // On the wire the type index sits between the label and the host reference, unlike HostPort,
    // where it follows the host reference.
    this.hostPortTypeIndex = xdr.getInt();
    this.hostRef.xdrDecode(xdr);
  }

  public void xdrEncode(XDROutputStream xdr)
    throws RPCError
  {
    this.hostPortName.xdrEncode(xdr);
    this.label.xdrEncode(xdr);
    xdr.putInt(this.hostPortTypeIndex);
    this.hostRef.xdrEncode(xdr);
  }
}
