/*
 * Wraps one int component type code that travels as a single XDR integer. ComponentTypeData
 * decodes this value first and uses it to decide which payload follows.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

public class ComponentType
  implements XDRType, SYMbolAPIConstants
{
  public static final int COMP_TYPE_UNKNOWN = 0;
  public static final int COMP_TYPE_FAN = 1;
  public static final int COMP_TYPE_BATTERY = 2;
  public static final int COMP_TYPE_POWER_SUPPLY = 3;
  public static final int COMP_TYPE_THERMAL_SENSOR = 4;
  public static final int COMP_TYPE_ESM = 5;
  public static final int COMP_TYPE_UPS = 6;
  public static final int COMP_TYPE_MINIHUB = 7;
  public static final int COMP_TYPE_GBIC = 8;
  /**
   * A default-constructed instance holds 0, which equals COMP_TYPE_UNKNOWN, and ComponentTypeData
   * treats that value as having no payload.
   */
  private int value;

  public ComponentType()
  {
  }

  /**
   * No range check; a value outside 0 to 8 is kept and sent as it is.
   */
  public ComponentType(int value) {
    this.value = value;
  }

  public ComponentType(ComponentType type) {
    this.value = type.value;
  }

  public int getValue() {
    return this.value;
  }

  public void setValue(int value) {
    this.value = value;
  }

  public void xdrDecode(XDRInputStream xdr)
    throws RPCError
  {
    this.value = xdr.getInt();
  }

  public void xdrEncode(XDROutputStream xdr)
    throws RPCError
  {
    xdr.putInt(this.value);
  }
}
