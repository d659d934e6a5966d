/*
 * Pairs a component type with at most one extra payload, as an XDR union. The type goes on the
 * wire first, and then only ESM, minihub and GBIC types add their matching info record after it.
 * The three info objects are created up front and reused, so a decode fills the selected one in
 * place and leaves the other two holding whatever they had before.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

public class ComponentTypeData
  implements XDRType, SYMbolAPIConstants
{
  /**
   * Discriminant that selects which of esm, minihub or gbic is read or written.
   */
  private ComponentType componentType;
  private ESMInfo esm;
  private MinihubInfo minihub;
  private GBICInfo gbic;

  /**
   * All three info objects exist from the start, because xdrDecode decodes into them and would
   * fail on a null member.
   */
  public ComponentTypeData()
  {
    this.componentType = new ComponentType();
    this.esm = new ESMInfo();
    this.minihub = new MinihubInfo();
    this.gbic = new GBICInfo();
  }

  /**
   * Shallow copy: both instances share the same type and info objects, so a decode into either one
   * alters both.
   */
  public ComponentTypeData(ComponentTypeData data) {
    this.componentType = data.componentType;
    this.esm = data.esm;
    this.minihub = data.minihub;
    this.gbic = data.gbic;
  }

  public ComponentType getComponentType() {
    return this.componentType;
  }

  public ESMInfo getEsm() {
    return this.esm;
  }

  public GBICInfo getGbic() {
    return this.gbic;
  }

  public MinihubInfo getMinihub() {
    return this.minihub;
  }

  public void setComponentType(ComponentType componentType)
  {
    this.componentType = componentType;
  }

  public void setEsm(ESMInfo esm)
  {
    this.esm = esm;
  }

  public void setGbic(GBICInfo gbic)
  {
    this.gbic = gbic;
  }

  public void setMinihub(MinihubInfo minihub)
  {
    this.minihub = minihub;
  }

  // Union: only the member selected by the component type is on the wire.
  public void xdrDecode(XDRInputStream xdr)
    throws RPCError
  {
    this.componentType.xdrDecode(xdr);
    switch (this.componentType.getValue())
    {
    // These six types end the record at the type integer; an unknown code that matches no case
    // also writes or reads nothing more.
    case ComponentType.COMP_TYPE_UPS:
    case ComponentType.COMP_TYPE_THERMAL_SENSOR:
    case ComponentType.COMP_TYPE_BATTERY:
    case ComponentType.COMP_TYPE_FAN:
    case ComponentType.COMP_TYPE_POWER_SUPPLY:
    case ComponentType.COMP_TYPE_UNKNOWN:
      break;
    case ComponentType.COMP_TYPE_ESM:
      this.esm.xdrDecode(xdr);
      break;
    case ComponentType.COMP_TYPE_MINIHUB:
      this.minihub.xdrDecode(xdr);
      break;
    case ComponentType.COMP_TYPE_GBIC:
      this.gbic.xdrDecode(xdr);
    }
  }

  /**
   * Writes exactly what xdrDecode expects to read; for COMP_TYPE_GBIC that is the type int 8
   * followed by the gbic record, with esm and minihub left out.
   */
  public void xdrEncode(XDROutputStream xdr)
    throws RPCError
  {
    this.componentType.xdrEncode(xdr);
    switch (this.componentType.getValue())
    {
    case ComponentType.COMP_TYPE_UPS:
    case ComponentType.COMP_TYPE_THERMAL_SENSOR:
    case ComponentType.COMP_TYPE_BATTERY:
    case ComponentType.COMP_TYPE_FAN:
    case ComponentType.COMP_TYPE_POWER_SUPPLY:
    case ComponentType.COMP_TYPE_UNKNOWN:
      break;
    case ComponentType.COMP_TYPE_ESM:
      this.esm.xdrEncode(xdr);
      break;
    case ComponentType.COMP_TYPE_MINIHUB:
      this.minihub.xdrEncode(xdr);
      break;
    case ComponentType.COMP_TYPE_GBIC:
      this.gbic.xdrEncode(xdr);
    }
  }
}
