/*
 * Wraps one int interface kind, with constants 1 for IO_IF_SCSI and 2 for IO_IF_FC, sent as a
 * single XDR int.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

public class IOInterfaceType implements XDRType, SYMbolAPIConstants {
  public static final int IO_IF_SCSI = 1, IO_IF_FC = 2;
  /**
   * Defaults to zero, which matches neither constant, so an IOInterfaceTypeData built with
   * defaults encodes only this tag.
   */
  private int value;

  public IOInterfaceType()
  {
  }

  public IOInterfaceType(int value)
  {
    this.value = value;
  }

  public IOInterfaceType(IOInterfaceType original)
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
