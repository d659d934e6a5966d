/*
 * Holds a tagged union for a GBIC parent: a GBICParentType tag followed by either a component
 * reference or controller GBIC info. The default constructor allocates all three parts so that
 * either arm can be decoded in place. xdrDecode reads the tag first and then only the matching
 * arm, and xdrEncode writes in the same order, which keeps encoding and decoding symmetric.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

public class GBICParentTypeData implements XDRType, SYMbolAPIConstants {
  private GBICParentType gbicParentType;
  private ComponentRef parentComponent;
  private ControllerGBICInfo controllerGBICInfo;

  public GBICParentTypeData()
  {
    gbicParentType = new GBICParentType();
    this.parentComponent = new ComponentRef();
    this.controllerGBICInfo = new ControllerGBICInfo();
  }

  /**
   * The copy shares the nested objects with the original rather than duplicating them, so changing
   * a part through either instance affects both.
   */
  public GBICParentTypeData(GBICParentTypeData original)
  {
    this.gbicParentType = original.gbicParentType;
    this.parentComponent = original.parentComponent;
    this.controllerGBICInfo = original.controllerGBICInfo;
  }

  public ControllerGBICInfo getControllerGBICInfo()
  {
    return this.controllerGBICInfo;
  }

  public GBICParentType getGbicParentType()
  {
    return this.gbicParentType;
  }

  public ComponentRef getParentComponent()
  {
    return this.parentComponent;
  }

  public void setControllerGBICInfo(ControllerGBICInfo controllerGBICInfo)
  {
    this.controllerGBICInfo = controllerGBICInfo;
  }

  public void setGbicParentType(GBICParentType gbicParentType)
  {
    this.gbicParentType = gbicParentType;
  }

  public void setParentComponent(ComponentRef parentComponent)
  {
    this.parentComponent = parentComponent;
  }

  public void xdrDecode(XDRInputStream xdr)
    throws RPCError
  {
    this.gbicParentType.xdrDecode(xdr);
    // A tag other than the two cases reads nothing more and leaves both arms as they were; for
    // example, a stream holding only an unknown tag consumes just that one value.
    switch (this.gbicParentType.getValue()) {
    case GBICParentType.GBIC_PARENT_TYPE_COMPONENT:
      this.parentComponent.xdrDecode(xdr);
      break;
    case GBICParentType.GBIC_PARENT_TYPE_CONTROLLER:
      this.controllerGBICInfo.xdrDecode(xdr);
      break;
    }
  }

  public void xdrEncode(XDROutputStream xdr)
    throws RPCError
  {
    this.gbicParentType.xdrEncode(xdr);
    // The inactive arm is never written, so its contents are ignored even if they were set.
    switch (this.gbicParentType.getValue()) {
    case GBICParentType.GBIC_PARENT_TYPE_COMPONENT:
      this.parentComponent.xdrEncode(xdr);
      break;
    case GBICParentType.GBIC_PARENT_TYPE_CONTROLLER:
      this.controllerGBICInfo.xdrEncode(xdr);
      break;
    }
  }
}
