/*
 * Describes a host port: its reference, its fixed-length port name, a label, the owning host's
 * reference, a port type index and two flags. xdrDecode fills the nested objects created by the
 * default constructor in place, then reads the int and the two booleans, and xdrEncode writes
 * exactly the same sequence. Getters return the live nested objects, so changes made through them
 * show up in the next encode.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

public class HostPort implements XDRType, SYMbolAPIConstants {
  private HostPortRef hostPortRef;
  private HostPortName hostPortName;
  private UserAssignedLabel label;
  private HostRef hostRef;
  /**
   * A plain int with no range check, zero unless set or decoded.
   */
  private int hostPortTypeIndex;
  private boolean isSAControlled;
  private boolean confirmLUNMappingCreation;

  public HostPort()
  {
    this.hostPortRef = new HostPortRef();
    this.hostPortName = new HostPortName();
    this.label = new UserAssignedLabel();
    this.hostRef = new HostRef();
  }

  /**
   * The four nested objects are shared with the original rather than duplicated; only the int and
   * the booleans are independent copies.
   */
  public HostPort(HostPort original)
  {
    this.hostPortRef = original.hostPortRef;
    this.hostPortName = original.hostPortName;
    this.label = original.label;
    this.hostRef = original.hostRef;
    this.hostPortTypeIndex = original.hostPortTypeIndex;
    this.isSAControlled = original.isSAControlled;
    this.confirmLUNMappingCreation = original.confirmLUNMappingCreation;
  }

  public boolean getConfirmLUNMappingCreation()
  {
    return this.confirmLUNMappingCreation;
  }

  public HostPortName getHostPortName()
  {
    return this.hostPortName;
  }

  public HostPortRef getHostPortRef()
  {
    return this.hostPortRef;
  }

  public int getHostPortTypeIndex()
  {
    return this.hostPortTypeIndex;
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

  public void setConfirmLUNMappingCreation(boolean confirmLUNMappingCreation)
  {
    this.confirmLUNMappingCreation = confirmLUNMappingCreation;
  }

  public void setHostPortName(HostPortName hostPortName)
  {
    this.hostPortName = hostPortName;
  }

  public void setHostPortRef(HostPortRef hostPortRef)
  {
    this.hostPortRef = hostPortRef;
  }

  public void setHostPortTypeIndex(int hostPortTypeIndex)
  {
    this.hostPortTypeIndex = hostPortTypeIndex;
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
   * The order is hostPortRef, hostPortName, label, hostRef, type index, then the two flags.
   * HostPortCreationDescriptor puts the type index before the host reference instead, so the
   * layouts differ even where the fields overlap.
   */
  public void xdrDecode(XDRInputStream xdr)
    throws RPCError
  {
    this.hostPortRef.xdrDecode(xdr);
    // The name is read through HostPortName, which asks for a fixed byte count rather than a
    // length taken from the stream.
    this.hostPortName.xdrDecode(xdr);
    this.label.xdrDecode(xdr);
    this.hostRef.xdrDecode(xdr);
    this.hostPortTypeIndex = xdr.getInt();
    this.isSAControlled = xdr.getBoolean();
    this.confirmLUNMappingCreation = xdr.getBoolean();
  }

  public void xdrEncode(XDROutputStream xdr)
    throws RPCError
  {
    this.hostPortRef.xdrEncode(xdr);
    this.hostPortName.xdrEncode(xdr);
    this.label.xdrEncode(xdr);
    this.hostRef.xdrEncode(xdr);
    xdr.putInt(this.hostPortTypeIndex);
    xdr.putBoolean(this.isSAControlled);
    xdr.putBoolean(this.confirmLUNMappingCreation);
  }
}
