package zaltevo.v0700api01.sam.performancemonitor;

import zaltevo.trace.Trace;
import zaltevo.v0700api01.sam.jal.ManagementObjectReference;

/**
  Data for one row of the performance monitor table for one controller.
 */
class ControllerRowData extends RowData
{
  // Controller info
  private ControllerSpecifier m_Specifier;

  public ControllerRowData ( ControllerSpecifier specifier, String deviceName )
  {
    m_Specifier = specifier;
    m_DeviceName = deviceName;
    // This clears the inherited totals and maximums before the first computeData call.
    zeroData();
  }

  /**
    Compute data for this controller.
  */
  public void computeData()
  {
    long sampleInterval = 0;
    long totalRequests = 0;
    long readRequests = 0;
    long cacheHits = 0;
    long cacheChecks = 0;
    long kb = 0;
    int blkSize = 0;
    long requestsInInterval = 0;
    long kbInInterval = 0;

    sampleInterval = m_Specifier.getSampleInterval();

    // accumulate all read and write requests
    for ( int v = 0; v < m_Specifier.getVolumeInfoCount(); v++ )
    {
      totalRequests += m_Specifier.getTotalRequests ( v );
    }

    // compute controller requests per second
    requestsInInterval = ( totalRequests - m_TotalIOs );
    if ( sampleInterval != 0 )
    {
      // Example: 600 requests over an interval of 5 gives 120.0 per second.
      m_CurrentIOsPerSecond = ( (double) requestsInInterval / (double) sampleInterval );
    }
    else
    {
      m_CurrentIOsPerSecond = 0.0;
    }
    if ( m_CurrentIOsPerSecond > m_MaximumIOsPerSecond )
    {
      m_MaximumIOsPerSecond = m_CurrentIOsPerSecond;
    }
    // This must come after the interval difference above; moving it earlier would make every
    // interval count zero.
    m_TotalIOs = totalRequests;

    // accumulate all read requests for the controller
    for ( int v = 0; v < m_Specifier.getVolumeInfoCount(); v++ )
    {
      readRequests += m_Specifier.getTotalReadRequests ( v );
    }

    // determine read percentage
    if ( totalRequests != 0 )
    {
      // Without requests the read percentage is 0.0 rather than the result of dividing by zero.
      m_ReadPercentage = ( ( (double) readRequests / (double) totalRequests ) * 100.0 );
    }
    else
    {
      m_ReadPercentage = 0.0;
    }

    // accumulate read cache checks and cache hits for the controller
    for ( int v = 0; v < m_Specifier.getVolumeInfoCount(); v++ )
    {
      cacheHits += m_Specifier.getTotalCacheReadHits ( v );
      cacheChecks += m_Specifier.getTotalCacheReadChecks ( v );
    }

    // determine cache hit percentage
    if ( cacheChecks != 0 )
    {
      m_CacheHitPercentage = ( ( (double) cacheHits / (double) cacheChecks ) * 100.0 );
    }
    else
    {
      m_CacheHitPercentage = 0.0;
    }

    // compute controller KB per second
    for ( int v = 0; v < m_Specifier.getVolumeInfoCount(); v++ )
    {
      blkSize = m_Specifier.getVolumeInfoAtIndex ( v ).getBlkSize();
      // Assigning to the long narrows after each volume, so a volume with 3 blocks of 512 bytes
      // adds 1 KB.
      kb += ( (double) m_Specifier.getTotalBlocks ( v ) * ( (double) blkSize / (double) ONE_KILOBYTE ) );
    }
    // The previous KB total has to be read before line 294 replaces it.
    kbInInterval = kb - m_TotalKB;
    m_TotalKB = kb;
    // With a zero interval, the rate is 0.0, but the new KB total is kept.
    if ( sampleInterval != 0 )
    {
      m_CurrentKBperSecond = ( (double) kbInInterval / (double) sampleInterval );
    }
    else
    {
      m_CurrentKBperSecond = 0.0;
    }
    if ( m_CurrentKBperSecond > m_MaximumKBperSecond )
    {
      m_MaximumKBperSecond = m_CurrentKBperSecond;
    }
    displayComputationTraceData ( requestsInInterval, readRequests, cacheChecks, cacheHits, kbInInterval );
  }

  /**
    Diplay data used to compute controller data.
    @param requestsInInterval the number of requests in the interval.
    @param readRequests the controller read requests.
    @param cacheChecks the controller cache hit checks.
    @param cacheHits the controller cache hits.
    @param kbInInterval the number of KB in the interval.
  */
  private void displayComputationTraceData ( long requestsInInterval, long readRequests, long cacheChecks, long cacheHits, long kbInInterval )
  {
    Trace.println ( 13, m_DeviceName + " computations:" );
    Trace.println ( 13, "  Sample interval: " + m_Specifier.getSampleInterval() );
    Trace.println ( 13, "  Requests in this interval: " + requestsInInterval );
    Trace.println ( 13, "  Requests: " + m_TotalIOs );
    Trace.println ( 13, "  Read requests: " + readRequests );
    Trace.println ( 13, "  Cache checks: " + cacheChecks );
    Trace.println ( 13, "  Cache hits: " + cacheHits );
    Trace.println ( 13, "  KB in this interval: " + kbInInterval );
    Trace.println ( 13, "  KB: " + m_TotalKB );
  }

  /**
    Determine if the given object is a ControllerRowData object and has the same
    controller reference as this object.
    @param obj object to compare with.
    @return true if given object and this object matches; otherwise return false.
  */
  public boolean equals ( Object obj )
  {
    ManagementObjectReference controllerRef = null;
    ManagementObjectReference thisControllerRef = null;
    boolean areEqual = false;
    // Rows match by controller reference alone, so rows with different device names for the same
    // controller are equal.
    if ( obj instanceof ControllerRowData )
    {
      controllerRef = ((ControllerRowData) obj).getSpecifier().getControllerInfo().getReference();
      thisControllerRef = m_Specifier.getControllerInfo().getReference();
      if ( thisControllerRef.equals ( controllerRef ) )
      {
        areEqual = true;
      }
    }
    return areEqual;
  }

  /**
    Get the controller specifier this row data is using.
    @return the controller specifier.
  */
  public ControllerSpecifier getSpecifier()
  {
    return m_Specifier;
  }
}
