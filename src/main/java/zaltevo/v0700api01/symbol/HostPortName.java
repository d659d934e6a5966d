/*
 * Holds a host port name as raw bytes of the fixed length HOST_PORT_NAME_BYTES, read and written
 * as fixed-size XDR opaque data.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

public class HostPortName implements XDRType, SYMbolAPIConstants {
  /**
   * Null until setValue or xdrDecode stores an array; the copy constructor shares the same array.
   */
  private byte[] value;

  public HostPortName()
  {
  }

  public HostPortName(HostPortName original)
  {
    this.value = original.value;
  }

  public byte[] getValue()
  {
    return this.value;
  }

  public void setValue(byte[] value)
  {
    this.value = value;
  }

  public void xdrDecode(XDRInputStream xdr)
    throws RPCError
  {
    this.value = xdr.getFixedOpaque(SYMbolAPIConstants.HOST_PORT_NAME_BYTES);
  }

  public void xdrEncode(XDROutputStream xdr)
    throws RPCError
  {
    xdr.putFixedOpaque(this.value, SYMbolAPIConstants.HOST_PORT_NAME_BYTES);
  }
}
