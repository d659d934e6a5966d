/*
 * A tagged union of an interface type and its details: an IOInterfaceType tag followed by either
 * SCSI or fibre interface info. Both arms are allocated up front so that whichever one the tag
 * selects can be decoded in place. xdrDecode and xdrEncode handle the tag first and then only the
 * selected arm.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

public class IOInterfaceTypeData implements XDRType, SYMbolAPIConstants {
  private IOInterfaceType interfaceType;
  private SCSIInterfaceInfo scsi;
  private FibreInterfaceInfo fibre;

  public IOInterfaceTypeData()
  {
    interfaceType = new IOInterfaceType();
    this.scsi = new SCSIInterfaceInfo();
    this.fibre = new FibreInterfaceInfo();
  }

  /**
   * The copy shares the tag and both arm objects with the original.
   */
  public IOInterfaceTypeData(IOInterfaceTypeData original)
  {
    this.interfaceType = original.interfaceType;
    this.scsi = original.scsi;
    this.fibre = original.fibre;
  }

  public FibreInterfaceInfo getFibre()
  {
    return this.fibre;
  }

  public IOInterfaceType getInterfaceType()
  {
    return this.interfaceType;
  }

  public SCSIInterfaceInfo getScsi()
  {
    return this.scsi;
  }

  public void setFibre(FibreInterfaceInfo fibre)
  {
    this.fibre = fibre;
  }

  public void setInterfaceType(IOInterfaceType interfaceType)
  {
    this.interfaceType = interfaceType;
  }

  public void setScsi(SCSIInterfaceInfo scsi)
  {
    this.scsi = scsi;
  }

  public void xdrDecode(XDRInputStream xdr)
    throws RPCError
  {
    this.interfaceType.xdrDecode(xdr);
    // With the default tag of zero, or any value other than IO_IF_SCSI or IO_IF_FC, nothing
    // follows the tag; for example, tag 2 reads fibre info and leaves scsi untouched.
    switch (this.interfaceType.getValue()) {
    case IOInterfaceType.IO_IF_SCSI:
      this.scsi.xdrDecode(xdr);
      break;
    case IOInterfaceType.IO_IF_FC:
      this.fibre.xdrDecode(xdr);
      break;
    }
  }

  public void xdrEncode(XDROutputStream xdr)
    throws RPCError
  {
    this.interfaceType.xdrEncode(xdr);
    switch (this.interfaceType.getValue()) {
    case IOInterfaceType.IO_IF_SCSI:
      this.scsi.xdrEncode(xdr);
      break;
    case IOInterfaceType.IO_IF_FC:
      this.fibre.xdrEncode(xdr);
      break;
    }
  }
}
