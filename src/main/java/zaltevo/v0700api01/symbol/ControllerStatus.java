/*
 * Wraps one int controller status code that travels as a single XDR integer. The constants name
 * codes 1 to 3, but any int is stored and sent unchanged.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

public class ControllerStatus
  implements XDRType, SYMbolAPIConstants
{
  public static final int CONT_STAT_OPTIMAL = 1;
  public static final int CONT_STAT_FAILED = 2;
  public static final int CONT_STAT_REMOVED = 3;
  /**
   * Zero until it is set or decoded, and no constant names zero; Controller decodes into this
   * object in place.
   */
  private int value;

  public ControllerStatus()
  {
  }

  public ControllerStatus(int value) {
    this.value = value;
  }

  public ControllerStatus(ControllerStatus status) {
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
