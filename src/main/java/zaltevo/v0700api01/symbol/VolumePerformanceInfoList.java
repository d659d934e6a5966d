/*
 * Wraps an array of VolumePerformanceInfo for XDR transfer as a count followed by that many
 * elements, each decoded into a new instance.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

public class VolumePerformanceInfoList
    implements XDRType, SYMbolAPIConstants
{
  private VolumePerformanceInfo[] volumePerf;

  public VolumePerformanceInfoList()
  {
  }

  public VolumePerformanceInfoList(VolumePerformanceInfoList actual)
  {
    // Shares the source's array, so edits to its elements are seen by both.
    volumePerf = actual.volumePerf;
  }
  public VolumePerformanceInfo[] getVolumePerf() {
    return volumePerf;
  }
  public void setVolumePerf(VolumePerformanceInfo[] volumePerf) {
    this.volumePerf = volumePerf;
  }
  public void xdrDecode(XDRInputStream xdrDecoder)
    throws RPCError
  {
    int volumePerfSize;
    int i;
    volumePerfSize = xdrDecoder.getInt();
    // A negative count makes this array creation throw NegativeArraySizeException.
    volumePerf = new VolumePerformanceInfo[volumePerfSize];
    for (i = 0; i < volumePerfSize; i++)
    {
      volumePerf[i] = new VolumePerformanceInfo();
      volumePerf[i].xdrDecode(xdrDecoder);
    }
  }
  public void xdrEncode(XDROutputStream xdrEncoder)
    throws RPCError
  {
      int volumePerfSize;
      int i;
      // A null array is encoded as an empty list with count 0. An array of two writes 2, then both
      // elements in turn.
      volumePerfSize = volumePerf == null ? 0 : volumePerf.length;
      xdrEncoder.putInt(volumePerfSize);
      for (i = 0; i < volumePerfSize; i++)
        volumePerf[i].xdrEncode(xdrEncoder);
  }
}
