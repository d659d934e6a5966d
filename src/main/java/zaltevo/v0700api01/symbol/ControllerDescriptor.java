/*
 * Pairs a controller reference with an SA identifier and moves both over XDR as a reference
 * followed by the identifier. Both members are built up front and decoded in place.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

public class ControllerDescriptor
  implements XDRType, SYMbolAPIConstants
{
  private ControllerRef controllerRef;
  private SAIdentifier saId;

  /**
   * Both members must exist before xdrDecode, because it fills them rather than replacing them.
   */
  public ControllerDescriptor()
  {
    this.controllerRef = new ControllerRef();
    this.saId = new SAIdentifier();
  }

  /**
   * The copy shares the same reference and identifier objects with its source.
   */
  public ControllerDescriptor(ControllerDescriptor descriptor) {
    this.controllerRef = descriptor.controllerRef;
    this.saId = descriptor.saId;
  }

  public ControllerRef getControllerRef() {
    return this.controllerRef;
  }

  public SAIdentifier getSaId() {
    return this.saId;
  }

  public void setControllerRef(ControllerRef controllerRef)
  {
    this.controllerRef = controllerRef;
  }

  public void setSaId(SAIdentifier saId)
  {
    this.saId = saId;
  }

  /**
   * The reference goes first and the identifier second, matching xdrEncode.
   */
  public void xdrDecode(XDRInputStream xdr)
    throws RPCError
  {
    this.controllerRef.xdrDecode(xdr);
    this.saId.xdrDecode(xdr);
  }

  public void xdrEncode(XDROutputStream xdr)
    throws RPCError
  {
    this.controllerRef.xdrEncode(xdr);
    this.saId.xdrEncode(xdr);
  }
}
