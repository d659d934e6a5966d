/*
 * Records one connection between a host port and an SA port: its own reference, a source host id,
 * the two port references and an online flag. The default constructor allocates the three
 * reference objects so that xdrDecode can fill them in place, while the int and the boolean are
 * read directly. xdrEncode writes the same five items in the same order.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

public class HostSAConnection implements XDRType, SYMbolAPIConstants {
  private HostSAConnectionRef hostSAConnectionRef;
  /**
   * A plain int rather than a HostRef, zero until set or decoded.
   */
  private int srcHostId;
  private HostPortRef hostPortRef;
  private SAPortRef saPortRef;
  private boolean online;

  public HostSAConnection()
  {
    this.hostSAConnectionRef = new HostSAConnectionRef();
    this.hostPortRef = new HostPortRef();
    this.saPortRef = new SAPortRef();
  }

  /**
   * The reference objects are shared with the original, while srcHostId and online are copied.
   */
  public HostSAConnection(HostSAConnection original)
  {
    this.hostSAConnectionRef = original.hostSAConnectionRef;
    this.srcHostId = original.srcHostId;
    this.hostPortRef = original.hostPortRef;
    this.saPortRef = original.saPortRef;
    this.online = original.online;
  }

  public HostPortRef getHostPortRef()
  {
    return this.hostPortRef;
  }

  public HostSAConnectionRef getHostSAConnectionRef()
  {
    return this.hostSAConnectionRef;
  }

  public boolean getOnline()
  {
    return this.online;
  }

  public SAPortRef getSaPortRef()
  {
    return this.saPortRef;
  }

  public int getSrcHostId()
  {
    return this.srcHostId;
  }

  public void setHostPortRef(HostPortRef hostPortRef)
  {
    this.hostPortRef = hostPortRef;
  }

  public void setHostSAConnectionRef(HostSAConnectionRef hostSAConnectionRef)
  {
    this.hostSAConnectionRef = hostSAConnectionRef;
  }

  public void setOnline(boolean online)
  {
    this.online = online;
  }

  public void setSaPortRef(SAPortRef saPortRef)
  {
    this.saPortRef = saPortRef;
  }

  public void setSrcHostId(int srcHostId)
  {
    this.srcHostId = srcHostId;
  }

  public void xdrDecode(XDRInputStream xdr)
    throws RPCError
  {
    this.hostSAConnectionRef.xdrDecode(xdr);
    // The id is read between the connection reference and the host port reference, so reordering
    // it here without matching xdrEncode would misalign both port references.
    this.srcHostId = xdr.getInt();
    this.hostPortRef.xdrDecode(xdr);
    this.saPortRef.xdrDecode(xdr);
    this.online = xdr.getBoolean();
  }

  public void xdrEncode(XDROutputStream xdr)
    throws RPCError
  {
    this.hostSAConnectionRef.xdrEncode(xdr);
    xdr.putInt(this.srcHostId);
    this.hostPortRef.xdrEncode(xdr);
    this.saPortRef.xdrEncode(xdr);
    xdr.putBoolean(this.online);
  }
}
