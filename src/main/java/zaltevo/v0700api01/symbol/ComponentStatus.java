/*
 * Wraps one int status code that travels as a single XDR integer. The constants name codes 1
 * through 6, but the value is stored, encoded and decoded without any check, so any int
 * round-trips unchanged.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

public class ComponentStatus
  implements XDRType, SYMbolAPIConstants
{
  public static final int COMP_STAT_OPTIMAL = 1;
  public static final int COMP_STAT_BATTERY_NEAR_EXPIRATION = 2;
  public static final int COMP_STAT_NOMINAL_TEMP_EXCEED = 3;
  public static final int COMP_STAT_MAX_TEMP_EXCEED = 4;
  public static final int COMP_STAT_FAILED = 5;
  public static final int COMP_STAT_UPS_ON_BATTERY = 6;
  /**
   * Zero until it is set or decoded, and no constant here names zero.
   */
  private int value;

  public ComponentStatus()
  {
  }

  public ComponentStatus(int value) {
    this.value = value;
  }

  /**
   * Copies the int itself, so the new status is independent of the source.
   */
  public ComponentStatus(ComponentStatus status) {
    this.value = status.value;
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
