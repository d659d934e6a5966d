/*
 * Describes a GBIC's link to a controller: the parent controller's reference, a channel number and
 * two reserved byte blocks, sent over XDR in that order. Only the parent reference is created in
 * the constructor and decoded in place; the other fields are replaced on each decode.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

public class ControllerGBICInfo
  implements XDRType, SYMbolAPIConstants
{
  /**
   * Decoded in place, so it must be non-null before xdrDecode.
   */
  private ControllerRef parentController;
  private int channel;
  private byte[] reserved1;
  private byte[] reserved2;

  public ControllerGBICInfo()
  {
    this.parentController = new ControllerRef();
  }

  /**
   * The parent reference and the reserved arrays are shared with the source, not duplicated.
   */
  public ControllerGBICInfo(ControllerGBICInfo info) {
    this.parentController = info.parentController;
    this.channel = info.channel;
    this.reserved1 = info.reserved1;
    this.reserved2 = info.reserved2;
  }

  public int getChannel()
  {
    return this.channel;
  }

  public ControllerRef getParentController() {
    return this.parentController;
  }

  public byte[] getReserved1() {
    return this.reserved1;
  }

  public byte[] getReserved2() {
    return this.reserved2;
  }

  public void setChannel(int channel)
  {
    this.channel = channel;
  }

  public void setParentController(ControllerRef parentController)
  {
    this.parentController = parentController;
  }

  public void setReserved1(byte[] reserved1)
  {
    this.reserved1 = reserved1;
  }

  public void setReserved2(byte[] reserved2)
  {
    this.reserved2 = reserved2;
  }

  public void xdrDecode(XDRInputStream xdr)
    throws RPCError
  {
    this.parentController.xdrDecode(xdr);
    this.channel = xdr.getInt();
    // A fixed 12-byte block with no length prefix, followed by a variable-length block that
    // carries its own length.
    this.reserved1 = xdr.getFixedOpaque(12);
    this.reserved2 = xdr.getVariableOpaque();
  }

  public void xdrEncode(XDROutputStream xdr)
    throws RPCError
  {
    this.parentController.xdrEncode(xdr);
    xdr.putInt(this.channel);
    // The size 12 must match the one used in xdrDecode, or every field after it is misaligned.
    xdr.putFixedOpaque(this.reserved1, 12);
    xdr.putVariableOpaque(this.reserved2);
  }
}
