/*
 * Pairs a VolumeGroupRef with a target RAIDLevel and moves both over XDR, the group reference
 * first and then the level, in both directions.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

public class VolumeRAIDMigrationDescriptor
    implements XDRType, SYMbolAPIConstants
{
  private VolumeGroupRef volumeGroupRef;
  private RAIDLevel newRaidLevel;

  public VolumeRAIDMigrationDescriptor()
  {
    // Both objects must exist before decoding, because xdrDecode fills them in place instead of
    // creating new ones.
    volumeGroupRef = new VolumeGroupRef();
    newRaidLevel = new RAIDLevel();
  }

  public VolumeRAIDMigrationDescriptor(VolumeRAIDMigrationDescriptor actual)
  {
    // References are shared, so whatever decoding into the copy stores in these objects is seen by
    // the source too.
    volumeGroupRef = actual.volumeGroupRef;
    newRaidLevel = actual.newRaidLevel;
  }
  public RAIDLevel getNewRaidLevel() {
    return newRaidLevel;
  }
  public VolumeGroupRef getVolumeGroupRef() {
    return volumeGroupRef;
  }
  public void setNewRaidLevel(RAIDLevel newRaidLevel) {
    this.newRaidLevel = newRaidLevel;
  }
  public void setVolumeGroupRef(VolumeGroupRef volumeGroupRef) {
    this.volumeGroupRef = volumeGroupRef;
  }
  public void xdrDecode(XDRInputStream xdrDecoder)
    throws RPCError
  {
    // A null set through setVolumeGroupRef would throw NullPointerException here.
    volumeGroupRef.xdrDecode(xdrDecoder);
    newRaidLevel.xdrDecode(xdrDecoder);
  }
  public void xdrEncode(XDROutputStream xdrEncoder)
    throws RPCError
  {
    volumeGroupRef.xdrEncode(xdrEncoder);
    newRaidLevel.xdrEncode(xdrEncoder);
  }
}
