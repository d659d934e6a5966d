/*
 * Holds one snapshot of per-volume performance counters (a long time value, 43 int counters and a
 * VolumeRef) and moves it to and from an XDR stream. xdrEncode writes the fields in a fixed order
 * and xdrDecode reads them back in that same order, so together the two methods define the wire
 * layout and must stay in step. The getters and setters only read and assign fields, and nothing
 * here computes one counter from another. The copy constructor shares the source's VolumeRef
 * object rather than duplicating it.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

public class VolumePerformanceInfo
    implements XDRType, SYMbolAPIConstants
{
  /**
   * The only 64-bit field. It comes first on the wire, read with getLong and written with putLong,
   * ahead of all the int counters. No code in this class interprets its unit.
   */
  private long time;
  /**
   * The 43 int fields from here through totalCacheWriteRequests are declared in the order in which
   * xdrEncode writes them and xdrDecode reads them. A new field must be added at the same position
   * in the copy constructor, in xdrDecode and in xdrEncode, or the layout drifts.
   */
  private int abortCount;
  private int totalRequestsServiced;
  private int totalBlocksRequested;
  private int totalReadRequests;
  private int totalReadBlocksRequested;
  private int totalWriteRequests;
  private int totalWriteBlocksRequested;
  /**
   * Stored as received, like averageBlocksRequested below. The class never derives it from
   * totalReadRequests or totalRequestsServiced, so setting the raw counts leaves it unchanged, and
   * a caller who needs the values to agree must set it too.
   */
  private int percentReadRequests;
  private int averageBlocksRequested;
  private int quickCheckCacheHits;
  private int quickCheckCacheHitsBlocks;
  private int totalLargeReads;
  private int totalLargeReadBlocksRequested;
  private int totalLargeWrites;
  private int totalLargeWriteBlocksRequested;
  private int totalReadStripes;
  private int totalReadClusters;
  private int totalWriteStripes;
  private int totalWriteClusters;
  private int totalGroupWrites;
  /**
   * The six numbered counters follow totalGroupWrites and sit next to each other on the wire in
   * numeric order, 1 to 6, in both xdrDecode and xdrEncode. That order must be kept if they are
   * renamed or regrouped.
   */
  private int totalReadsWritesAlg1;
  private int totalReadsWritesAlg2;
  private int totalReadsWritesAlg3;
  private int totalReadsWritesAlg4;
  private int totalReadsWritesAlg5;
  private int totalReadsWritesAlg6;
  /**
   * Attempts, successes and failures are three independent fields. Nothing here checks that
   * successes plus failures equal attempts.
   */
  private int totalDataRepairsAttempted;
  private int totalDataRepairSuccesses;
  private int totalDataRepairFailures;
  private int totalRPARequests;
  private int totalRPARequestWidth;
  private int totalRPARequestDepth;
  /**
   * The cache counters from here to totalCacheWriteRequests are the last ints on the wire,
   * directly before the nested VolumeRef.
   */
  private int totalCacheReadRequests;
  private int totalCacheReadCurrentDataRequests;
  private int totalCacheReadOldDataRequests;
  private int totalCacheReadCurrentParityRequests;
  private int totalCacheReadOldParityRequests;
  private int totalCacheDiskReads;
  private int totalCacheReadChecks;
  private int totalCacheReadCheckHits;
  private int totalCacheFullSegmentOverWrites;
  private int totalCachePartialSegmentOverWrites;
  private int totalCacheWriteRequests;
  /**
   * Encoded after every counter. It must be non-null whenever xdrEncode runs, because that method
   * calls it without a check; the no-arg constructor and xdrDecode both make sure of this by
   * creating one.
   */
  private VolumeRef volumeRef;

  /**
   * Leaves every int counter at Java's default of zero and time at 0L. It creates a VolumeRef so
   * that a freshly built instance can be encoded straight away.
   */
  public VolumePerformanceInfo()
  {
    volumeRef = new VolumeRef();
  }

  /**
   * Copies each primitive by value, so later setter calls on either instance do not affect the
   * other. The VolumeRef, however, is the same object in both, so a change made through
   * getVolumeRef on one is visible from the other. A null actual throws NullPointerException on
   * the first field read.
   */
  public VolumePerformanceInfo(VolumePerformanceInfo actual)
  {
    time = actual.time;
    abortCount = actual.abortCount;
    totalRequestsServiced = actual.totalRequestsServiced;
    totalBlocksRequested = actual.totalBlocksRequested;
    totalReadRequests = actual.totalReadRequests;
    totalReadBlocksRequested = actual.totalReadBlocksRequested;
    totalWriteRequests = actual.totalWriteRequests;
    totalWriteBlocksRequested = actual.totalWriteBlocksRequested;
    percentReadRequests = actual.percentReadRequests;
    averageBlocksRequested = actual.averageBlocksRequested;
    quickCheckCacheHits = actual.quickCheckCacheHits;
    quickCheckCacheHitsBlocks = actual.quickCheckCacheHitsBlocks;
    totalLargeReads = actual.totalLargeReads;
    totalLargeReadBlocksRequested = actual.totalLargeReadBlocksRequested;
    totalLargeWrites = actual.totalLargeWrites;
    totalLargeWriteBlocksRequested = actual.totalLargeWriteBlocksRequested;
    totalReadStripes = actual.totalReadStripes;
    totalReadClusters = actual.totalReadClusters;
    totalWriteStripes = actual.totalWriteStripes;
    totalWriteClusters = actual.totalWriteClusters;
    totalGroupWrites = actual.totalGroupWrites;
    totalReadsWritesAlg1 = actual.totalReadsWritesAlg1;
    totalReadsWritesAlg2 = actual.totalReadsWritesAlg2;
    totalReadsWritesAlg3 = actual.totalReadsWritesAlg3;
    totalReadsWritesAlg4 = actual.totalReadsWritesAlg4;
    totalReadsWritesAlg5 = actual.totalReadsWritesAlg5;
    totalReadsWritesAlg6 = actual.totalReadsWritesAlg6;
    totalDataRepairsAttempted = actual.totalDataRepairsAttempted;
    totalDataRepairSuccesses = actual.totalDataRepairSuccesses;
    totalDataRepairFailures = actual.totalDataRepairFailures;
    totalRPARequests = actual.totalRPARequests;
    totalRPARequestWidth = actual.totalRPARequestWidth;
    totalRPARequestDepth = actual.totalRPARequestDepth;
    totalCacheReadRequests = actual.totalCacheReadRequests;
    totalCacheReadCurrentDataRequests = actual.totalCacheReadCurrentDataRequests;
    totalCacheReadOldDataRequests = actual.totalCacheReadOldDataRequests;
    totalCacheReadCurrentParityRequests = actual.totalCacheReadCurrentParityRequests;
    totalCacheReadOldParityRequests = actual.totalCacheReadOldParityRequests;
    totalCacheDiskReads = actual.totalCacheDiskReads;
    totalCacheReadChecks = actual.totalCacheReadChecks;
    totalCacheReadCheckHits = actual.totalCacheReadCheckHits;
    totalCacheFullSegmentOverWrites = actual.totalCacheFullSegmentOverWrites;
    totalCachePartialSegmentOverWrites = actual.totalCachePartialSegmentOverWrites;
    totalCacheWriteRequests = actual.totalCacheWriteRequests;
    // Shared, not duplicated. xdrDecode on either instance replaces only that instance's volumeRef
    // with a new object, which ends the sharing for that instance alone.
    volumeRef = actual.volumeRef;
  }
  /**
   * Each getter returns the stored field directly, with no computation or check.
   */
  public int getAbortCount() {
    return abortCount;
  }
  public int getAverageBlocksRequested() {
    return averageBlocksRequested;
  }
  public int getPercentReadRequests() {
    return percentReadRequests;
  }
  public int getQuickCheckCacheHits() {
    return quickCheckCacheHits;
  }
  public int getQuickCheckCacheHitsBlocks() {
    return quickCheckCacheHitsBlocks;
  }
  public long getTime() {
    return time;
  }
  public int getTotalBlocksRequested() {
    return totalBlocksRequested;
  }
  public int getTotalCacheDiskReads() {
    return totalCacheDiskReads;
  }
  public int getTotalCacheFullSegmentOverWrites() {
    return totalCacheFullSegmentOverWrites;
  }
  public int getTotalCachePartialSegmentOverWrites() {
    return totalCachePartialSegmentOverWrites;
  }
  public int getTotalCacheReadCheckHits() {
    return totalCacheReadCheckHits;
  }
  public int getTotalCacheReadChecks() {
    return totalCacheReadChecks;
  }
  public int getTotalCacheReadCurrentDataRequests() {
    return totalCacheReadCurrentDataRequests;
  }
  public int getTotalCacheReadCurrentParityRequests() {
    return totalCacheReadCurrentParityRequests;
  }
  public int getTotalCacheReadOldDataRequests() {
    return totalCacheReadOldDataRequests;
  }
  public int getTotalCacheReadOldParityRequests() {
    return totalCacheReadOldParityRequests;
  }
  public int getTotalCacheReadRequests() {
    return totalCacheReadRequests;
  }
  public int getTotalCacheWriteRequests() {
    return totalCacheWriteRequests;
  }
  public int getTotalDataRepairFailures() {
    return totalDataRepairFailures;
  }
  public int getTotalDataRepairSuccesses() {
    return totalDataRepairSuccesses;
  }
  public int getTotalDataRepairsAttempted() {
    return totalDataRepairsAttempted;
  }
  public int getTotalGroupWrites() {
    return totalGroupWrites;
  }
  public int getTotalLargeReadBlocksRequested() {
    return totalLargeReadBlocksRequested;
  }
  public int getTotalLargeReads() {
    return totalLargeReads;
  }
  public int getTotalLargeWriteBlocksRequested() {
    return totalLargeWriteBlocksRequested;
  }
  public int getTotalLargeWrites() {
    return totalLargeWrites;
  }
  public int getTotalRPARequestDepth() {
    return totalRPARequestDepth;
  }
  public int getTotalRPARequestWidth() {
    return totalRPARequestWidth;
  }
  public int getTotalRPARequests() {
    return totalRPARequests;
  }
  public int getTotalReadBlocksRequested() {
    return totalReadBlocksRequested;
  }
  public int getTotalReadClusters() {
    return totalReadClusters;
  }
  public int getTotalReadRequests() {
    return totalReadRequests;
  }
  public int getTotalReadStripes() {
    return totalReadStripes;
  }
  public int getTotalReadsWritesAlg1() {
    return totalReadsWritesAlg1;
  }
  public int getTotalReadsWritesAlg2() {
    return totalReadsWritesAlg2;
  }
  public int getTotalReadsWritesAlg3() {
    return totalReadsWritesAlg3;
  }
  public int getTotalReadsWritesAlg4() {
    return totalReadsWritesAlg4;
  }
  public int getTotalReadsWritesAlg5() {
    return totalReadsWritesAlg5;
  }
  public int getTotalReadsWritesAlg6() {
    return totalReadsWritesAlg6;
  }
  public int getTotalRequestsServiced() {
    return totalRequestsServiced;
  }
  public int getTotalWriteBlocksRequested() {
    return totalWriteBlocksRequested;
  }
  public int getTotalWriteClusters() {
    return totalWriteClusters;
  }
  public int getTotalWriteRequests() {
    return totalWriteRequests;
  }
  public int getTotalWriteStripes() {
    return totalWriteStripes;
  }
  /**
   * Returns the held VolumeRef itself, not a copy. Changes made to it show up in the next
   * xdrEncode of this instance and of any copy that shares it.
   */
  public VolumeRef getVolumeRef() {
    return volumeRef;
  }
  /**
   * Setters assign without any range check. Negative counts, or a percentReadRequests above 100,
   * are stored and later encoded exactly as given.
   */
  public void setAbortCount(int abortCount) {
    this.abortCount = abortCount;
  }
  public void setAverageBlocksRequested(int averageBlocksRequested) {
    this.averageBlocksRequested = averageBlocksRequested;
  }
  public void setPercentReadRequests(int percentReadRequests) {
    this.percentReadRequests = percentReadRequests;
  }
  public void setQuickCheckCacheHits(int quickCheckCacheHits) {
    this.quickCheckCacheHits = quickCheckCacheHits;
  }
  public void setQuickCheckCacheHitsBlocks(int quickCheckCacheHitsBlocks) {
    this.quickCheckCacheHitsBlocks = quickCheckCacheHitsBlocks;
  }
  /**
   * The only setter that takes a long, matching the putLong and getLong used for time on the wire.
   */
  public void setTime(long time) {
    this.time = time;
  }
  public void setTotalBlocksRequested(int totalBlocksRequested) {
    this.totalBlocksRequested = totalBlocksRequested;
  }
  public void setTotalCacheDiskReads(int totalCacheDiskReads) {
    this.totalCacheDiskReads = totalCacheDiskReads;
  }
  public void setTotalCacheFullSegmentOverWrites(int totalCacheFullSegmentOverWrites) {
    this.totalCacheFullSegmentOverWrites = totalCacheFullSegmentOverWrites;
  }
  public void setTotalCachePartialSegmentOverWrites(int totalCachePartialSegmentOverWrites) {
    this.totalCachePartialSegmentOverWrites = totalCachePartialSegmentOverWrites;
  }
  public void setTotalCacheReadCheckHits(int totalCacheReadCheckHits) {
    this.totalCacheReadCheckHits = totalCacheReadCheckHits;
  }
  public void setTotalCacheReadChecks(int totalCacheReadChecks) {
    this.totalCacheReadChecks = totalCacheReadChecks;
  }
  public void setTotalCacheReadCurrentDataRequests(int totalCacheReadCurrentDataRequests) {
    this.totalCacheReadCurrentDataRequests = totalCacheReadCurrentDataRequests;
  }
  public void setTotalCacheReadCurrentParityRequests(int totalCacheReadCurrentParityRequests) {
    this.totalCacheReadCurrentParityRequests = totalCacheReadCurrentParityRequests;
  }
  public void setTotalCacheReadOldDataRequests(int totalCacheReadOldDataRequests) {
    this.totalCacheReadOldDataRequests = totalCacheReadOldDataRequests;
  }
  public void setTotalCacheReadOldParityRequests(int totalCacheReadOldParityRequests) {
    this.totalCacheReadOldParityRequests = totalCacheReadOldParityRequests;
  }
  public void setTotalCacheReadRequests(int totalCacheReadRequests) {
    this.totalCacheReadRequests = totalCacheReadRequests;
  }
  public void setTotalCacheWriteRequests(int totalCacheWriteRequests) {
    this.totalCacheWriteRequests = totalCacheWriteRequests;
  }
  public void setTotalDataRepairFailures(int totalDataRepairFailures) {
    this.totalDataRepairFailures = totalDataRepairFailures;
  }
  public void setTotalDataRepairSuccesses(int totalDataRepairSuccesses) {
    this.totalDataRepairSuccesses = totalDataRepairSuccesses;
  }
  public void setTotalDataRepairsAttempted(int totalDataRepairsAttempted) {
    this.totalDataRepairsAttempted = totalDataRepairsAttempted;
  }
  public void setTotalGroupWrites(int totalGroupWrites) {
    this.totalGroupWrites = totalGroupWrites;
  }
  public void setTotalLargeReadBlocksRequested(int totalLargeReadBlocksRequested) {
    this.totalLargeReadBlocksRequested = totalLargeReadBlocksRequested;
  }
  public void setTotalLargeReads(int totalLargeReads) {
    this.totalLargeReads = totalLargeReads;
  }
  public void setTotalLargeWriteBlocksRequested(int totalLargeWriteBlocksRequested) {
    this.totalLargeWriteBlocksRequested = totalLargeWriteBlocksRequested;
  }
  public void setTotalLargeWrites(int totalLargeWrites) {
    this.totalLargeWrites = totalLargeWrites;
  }
  public void setTotalRPARequestDepth(int totalRPARequestDepth) {
    this.totalRPARequestDepth = totalRPARequestDepth;
  }
  public void setTotalRPARequestWidth(int totalRPARequestWidth) {
    this.totalRPARequestWidth = totalRPARequestWidth;
  }
  public void setTotalRPARequests(int totalRPARequests) {
    this.totalRPARequests = totalRPARequests;
  }
  public void setTotalReadBlocksRequested(int totalReadBlocksRequested) {
    this.totalReadBlocksRequested = totalReadBlocksRequested;
  }
  public void setTotalReadClusters(int totalReadClusters) {
    this.totalReadClusters = totalReadClusters;
  }
  public void setTotalReadRequests(int totalReadRequests) {
    this.totalReadRequests = totalReadRequests;
  }
  public void setTotalReadStripes(int totalReadStripes) {
    this.totalReadStripes = totalReadStripes;
  }
  public void setTotalReadsWritesAlg1(int totalReadsWritesAlg1) {
    this.totalReadsWritesAlg1 = totalReadsWritesAlg1;
  }
  public void setTotalReadsWritesAlg2(int totalReadsWritesAlg2) {
    this.totalReadsWritesAlg2 = totalReadsWritesAlg2;
  }
  public void setTotalReadsWritesAlg3(int totalReadsWritesAlg3) {
    this.totalReadsWritesAlg3 = totalReadsWritesAlg3;
  }
  public void setTotalReadsWritesAlg4(int totalReadsWritesAlg4) {
    this.totalReadsWritesAlg4 = totalReadsWritesAlg4;
  }
  public void setTotalReadsWritesAlg5(int totalReadsWritesAlg5) {
    this.totalReadsWritesAlg5 = totalReadsWritesAlg5;
  }
  public void setTotalReadsWritesAlg6(int totalReadsWritesAlg6) {
    this.totalReadsWritesAlg6 = totalReadsWritesAlg6;
  }
  public void setTotalRequestsServiced(int totalRequestsServiced) {
    this.totalRequestsServiced = totalRequestsServiced;
  }
  public void setTotalWriteBlocksRequested(int totalWriteBlocksRequested) {
    this.totalWriteBlocksRequested = totalWriteBlocksRequested;
  }
  public void setTotalWriteClusters(int totalWriteClusters) {
    this.totalWriteClusters = totalWriteClusters;
  }
  public void setTotalWriteRequests(int totalWriteRequests) {
    this.totalWriteRequests = totalWriteRequests;
  }
  public void setTotalWriteStripes(int totalWriteStripes) {
    this.totalWriteStripes = totalWriteStripes;
  }
  /**
   * Accepts null, but xdrEncode then throws NullPointerException when it reaches
   * volumeRef.xdrEncode. A later xdrDecode would replace the null with a new VolumeRef.
   */
  public void setVolumeRef(VolumeRef volumeRef) {
    this.volumeRef = volumeRef;
  }
  /**
   * Fills this instance from the stream, overwriting every field. The read order must match
   * xdrEncode exactly. For example, if encode wrote totalReadRequests as the fourth int but decode
   * assigned that slot to totalWriteRequests, every later counter would still line up while those
   * two values were silently swapped. If a read throws RPCError partway, the fields read so far
   * hold new values while the rest, and volumeRef, keep their old ones.
   */
  public void xdrDecode(XDRInputStream xdrDecoder)
    throws RPCError
  {
      // time is read first and with getLong. Reading it as an int would shift every field that
      // follows.
      time = xdrDecoder.getLong();
      abortCount = xdrDecoder.getInt();
      totalRequestsServiced = xdrDecoder.getInt();
      totalBlocksRequested = xdrDecoder.getInt();
      totalReadRequests = xdrDecoder.getInt();
      totalReadBlocksRequested = xdrDecoder.getInt();
      totalWriteRequests = xdrDecoder.getInt();
      totalWriteBlocksRequested = xdrDecoder.getInt();
      percentReadRequests = xdrDecoder.getInt();
      averageBlocksRequested = xdrDecoder.getInt();
      quickCheckCacheHits = xdrDecoder.getInt();
      quickCheckCacheHitsBlocks = xdrDecoder.getInt();
      totalLargeReads = xdrDecoder.getInt();
      totalLargeReadBlocksRequested = xdrDecoder.getInt();
      totalLargeWrites = xdrDecoder.getInt();
      totalLargeWriteBlocksRequested = xdrDecoder.getInt();
      totalReadStripes = xdrDecoder.getInt();
      totalReadClusters = xdrDecoder.getInt();
      totalWriteStripes = xdrDecoder.getInt();
      totalWriteClusters = xdrDecoder.getInt();
      totalGroupWrites = xdrDecoder.getInt();
      totalReadsWritesAlg1 = xdrDecoder.getInt();
      totalReadsWritesAlg2 = xdrDecoder.getInt();
      totalReadsWritesAlg3 = xdrDecoder.getInt();
      totalReadsWritesAlg4 = xdrDecoder.getInt();
      totalReadsWritesAlg5 = xdrDecoder.getInt();
      totalReadsWritesAlg6 = xdrDecoder.getInt();
      totalDataRepairsAttempted = xdrDecoder.getInt();
      totalDataRepairSuccesses = xdrDecoder.getInt();
      totalDataRepairFailures = xdrDecoder.getInt();
      totalRPARequests = xdrDecoder.getInt();
      totalRPARequestWidth = xdrDecoder.getInt();
      totalRPARequestDepth = xdrDecoder.getInt();
      totalCacheReadRequests = xdrDecoder.getInt();
      totalCacheReadCurrentDataRequests = xdrDecoder.getInt();
      totalCacheReadOldDataRequests = xdrDecoder.getInt();
      totalCacheReadCurrentParityRequests = xdrDecoder.getInt();
      totalCacheReadOldParityRequests = xdrDecoder.getInt();
      totalCacheDiskReads = xdrDecoder.getInt();
      totalCacheReadChecks = xdrDecoder.getInt();
      totalCacheReadCheckHits = xdrDecoder.getInt();
      totalCacheFullSegmentOverWrites = xdrDecoder.getInt();
      totalCachePartialSegmentOverWrites = xdrDecoder.getInt();
      totalCacheWriteRequests = xdrDecoder.getInt();
    // A fresh VolumeRef is created instead of decoding into the existing one. A VolumeRef shared
    // with a copy made by the copy constructor, or handed out by getVolumeRef, is therefore left
    // untouched.
    volumeRef = new VolumeRef();
    // Decoded last because its encoded form follows the 44 leading values: one long and 43 ints.
    volumeRef.xdrDecode(xdrDecoder);
  }
  /**
   * Writes the same sequence that xdrDecode reads: time, then the 43 ints in declaration order,
   * then the VolumeRef. Reordering here without the same change in xdrDecode breaks decoding on
   * the receiving side.
   */
  public void xdrEncode(XDROutputStream xdrEncoder)
    throws RPCError
  {
      // Pairs with getLong in xdrDecode. Both sides must agree that time is the long-typed value.
      xdrEncoder.putLong(time);
      xdrEncoder.putInt(abortCount);
      xdrEncoder.putInt(totalRequestsServiced);
      xdrEncoder.putInt(totalBlocksRequested);
      xdrEncoder.putInt(totalReadRequests);
      xdrEncoder.putInt(totalReadBlocksRequested);
      xdrEncoder.putInt(totalWriteRequests);
      xdrEncoder.putInt(totalWriteBlocksRequested);
      xdrEncoder.putInt(percentReadRequests);
      xdrEncoder.putInt(averageBlocksRequested);
      xdrEncoder.putInt(quickCheckCacheHits);
      xdrEncoder.putInt(quickCheckCacheHitsBlocks);
      xdrEncoder.putInt(totalLargeReads);
      xdrEncoder.putInt(totalLargeReadBlocksRequested);
      xdrEncoder.putInt(totalLargeWrites);
      xdrEncoder.putInt(totalLargeWriteBlocksRequested);
      xdrEncoder.putInt(totalReadStripes);
      xdrEncoder.putInt(totalReadClusters);
      xdrEncoder.putInt(totalWriteStripes);
      xdrEncoder.putInt(totalWriteClusters);
      xdrEncoder.putInt(totalGroupWrites);
      xdrEncoder.putInt(totalReadsWritesAlg1);
      xdrEncoder.putInt(totalReadsWritesAlg2);
      xdrEncoder.putInt(totalReadsWritesAlg3);
      xdrEncoder.putInt(totalReadsWritesAlg4);
      xdrEncoder.putInt(totalReadsWritesAlg5);
      xdrEncoder.putInt(totalReadsWritesAlg6);
      xdrEncoder.putInt(totalDataRepairsAttempted);
      xdrEncoder.putInt(totalDataRepairSuccesses);
      xdrEncoder.putInt(totalDataRepairFailures);
      xdrEncoder.putInt(totalRPARequests);
      xdrEncoder.putInt(totalRPARequestWidth);
      xdrEncoder.putInt(totalRPARequestDepth);
      xdrEncoder.putInt(totalCacheReadRequests);
      xdrEncoder.putInt(totalCacheReadCurrentDataRequests);
      xdrEncoder.putInt(totalCacheReadOldDataRequests);
      xdrEncoder.putInt(totalCacheReadCurrentParityRequests);
      xdrEncoder.putInt(totalCacheReadOldParityRequests);
      xdrEncoder.putInt(totalCacheDiskReads);
      xdrEncoder.putInt(totalCacheReadChecks);
      xdrEncoder.putInt(totalCacheReadCheckHits);
      xdrEncoder.putInt(totalCacheFullSegmentOverWrites);
      xdrEncoder.putInt(totalCachePartialSegmentOverWrites);
      xdrEncoder.putInt(totalCacheWriteRequests);
    // Throws NullPointerException if volumeRef has been set to null. Otherwise the VolumeRef
    // encodes its own fields after the counters.
    volumeRef.xdrEncode(xdrEncoder);
  }
}
