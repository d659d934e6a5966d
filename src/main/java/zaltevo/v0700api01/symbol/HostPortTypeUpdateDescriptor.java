/*
 * Pairs a host port reference with a new port type index, written as the reference followed by one
 * int.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

public class HostPortTypeUpdateDescriptor implements XDRType, SYMbolAPIConstants {
  private HostPortRef hostPortRef;
  /**
   * Zero until set, with no range check on set or decode.
   */
  private int hostPortTypeIndex;

  public HostPortTypeUpdateDescriptor()
  {
    this.hostPortRef = new HostPortRef();
  }

  /**
   * The copy shares the reference object but holds its own copy of the index.
   */
  public HostPortTypeUpdateDescriptor(HostPortTypeUpdateDescriptor original)
  {
    this.hostPortRef = original.hostPortRef;
    this.hostPortTypeIndex = original.hostPortTypeIndex;
  }

  public HostPortRef getHostPortRef()
  {
    return this.hostPortRef;
  }

  public int getHostPortTypeIndex()
  {
    return this.hostPortTypeIndex;
  }

  public void setHostPortRef(HostPortRef hostPortRef)
  {
    this.hostPortRef = hostPortRef;
  }

  public void setHostPortTypeIndex(int hostPortTypeIndex)
  {
    this.hostPortTypeIndex = hostPortTypeIndex;
  }

  public void xdrDecode(XDRInputStream xdr)
    throws RPCError
  {
    // The reference comes first and then the index, matching xdrEncode; the same index sits at a
    // different position in HostPort and in HostPortCreationDescriptor.
    this.hostPortRef.xdrDecode(xdr);
    this.hostPortTypeIndex = xdr.getInt();
  }

  public void xdrEncode(XDROutputStream xdr)
    throws RPCError
  {
    this.hostPortRef.xdrEncode(xdr);
    xdr.putInt(this.hostPortTypeIndex);
  }
}
