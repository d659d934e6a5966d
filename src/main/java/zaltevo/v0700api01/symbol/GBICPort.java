/*
 * Wraps one int port selector, with constants for ports 1 and 2, read and written as a single XDR
 * int; neither xdrDecode nor setValue checks that the value is one of the constants.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

public class GBICPort implements XDRType, SYMbolAPIConstants {
  public static final int GBIC_PORT_1 = 1, GBIC_PORT_2 = 2;
  /**
   * Zero by default, which matches neither constant.
   */
  private int value;

  public GBICPort()
  {
  }

  public GBICPort(int value)
  {
    this.value = value;
  }

  public GBICPort(GBICPort original)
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
