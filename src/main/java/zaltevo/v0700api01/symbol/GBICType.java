/*
 * Wraps one int GBIC type code, with constants naming codes 0 through 7, and moves it over XDR as
 * a single int.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

public class GBICType implements XDRType, SYMbolAPIConstants {
  public static final int GBIC_TYPE_0 = 0, GBIC_TYPE_1 = 1, GBIC_TYPE_2 = 2, GBIC_TYPE_3 = 3;
  public static final int GBIC_TYPE_4 = 4, GBIC_TYPE_5 = 5, GBIC_TYPE_6 = 6, GBIC_TYPE_7 = 7;
  /**
   * Defaults to zero, the same as GBIC_TYPE_0, so a newly built instance encodes as that type.
   * setValue and xdrDecode both accept any int.
   */
  private int value;

  public GBICType()
  {
  }

  public GBICType(int value)
  {
    this.value = value;
  }

  public GBICType(GBICType original)
  {
    this.value = original.value;
  }

  public int getValue()
  {
    return this.value;
  }

  public void setValue(int value)
  {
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
