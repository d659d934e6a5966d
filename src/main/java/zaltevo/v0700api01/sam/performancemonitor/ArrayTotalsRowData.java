package zaltevo.v0700api01.sam.performancemonitor;

import zaltevo.trace.Trace;

/**
  Totals for the storage array.
 */
class ArrayTotalsRowData extends RowData
{
  private ControllerSpecifier[] m_Specifiers;
  // total number of IOs at last sample interval for each controller
  private long[] m_TotalIOsByController;
  // total number of KB at last sample interval for each controller
  private long[] m_TotalKbByController;
  // total number of volumes in storage array
  private int m_TotalVolumes;

  public ArrayTotalsRowData ( ControllerSpecifier[] specifiers )
  {
    // The label comes from the resource bundle, so the totals row's name follows the display
    // language.
    m_DeviceName = new String ( Resource.getString ( "ARRAY_TOTALS_LABEL" ) );
    m_Specifiers = specifiers;
    if ( m_Specifiers != null )
    {
      for ( int i = 0; i < m_Specifiers.length; i++ )
      {
        // This only counts volumes once at construction; computeData reads the volume counts again
        // on every call.
        m_TotalVolumes += m_Specifiers[i].getVolumeInfoCount();
      }
    }
    m_TotalIOsByController = new long[m_Specifiers.length];
    m_TotalKbByController = new long[m_Specifiers.length];

    // The per-controller arrays must exist before this call, because zeroData walks them to clear
    // them.
    zeroData();
  }

  /**
    Compute data for each controller and the storage array.
  */
  public void computeData()
  {
    long sampleInterval = 0;
    int totalRequests = 0;
    long readRequests = 0;
    long cacheHits = 0;
    long cacheChecks = 0;
    int blkSize = 0;
    long controllerIOs = 0;
    long totalArrayIOs = 0;
    long totalArrayKB = 0;
    long controllerKB = 0;

    m_CurrentIOsPerSecond = 0.0;
    // Each controller's rate is its own delta over its own sample interval, and the array rate is
    // the sum of those rates. For example, going from 1000 to 1600 requests over 5 gives 120 per
    // second.
    for ( int c = 0; c < m_Specifiers.length; c++ )
    {
      controllerIOs = 0;
      sampleInterval = m_Specifiers[c].getSampleInterval();

      // accumulate all read and write requests for the storage array
      for ( int v = 0; v < m_Specifiers[c].getVolumeInfoCount(); v++ )
      {
        controllerIOs += m_Specifiers[c].getTotalRequests ( v );
        totalArrayIOs += m_Specifiers[c].getTotalRequests ( v );
      }

      // compute storage array requests per second and requests per second per controller
      if ( sampleInterval != 0 )
      {
        // This reads the previous total for controller c before line 70 replaces it, so the two
        // steps must stay in this order.
        m_CurrentIOsPerSecond += ( (double) ( controllerIOs - m_TotalIOsByController[c] ) / (double) m_Specifiers[c].getSampleInterval() );
      }
      // The total is stored even when the interval is zero, so the next delta starts from this
      // sample.
      m_TotalIOsByController[c] = controllerIOs;
    }
    // The maximum only ever rises here; a lower current rate leaves it unchanged.
    if ( m_CurrentIOsPerSecond > m_MaximumIOsPerSecond )
    {
      m_MaximumIOsPerSecond = m_CurrentIOsPerSecond;
    }
    // The array request total is the sum over all controllers and volumes in this sample.
    m_TotalIOs = totalArrayIOs;

    // accumulate all read requests for the storage array
    for ( int c = 0; c < m_Specifiers.length; c++ )
    {
      for ( int v = 0; v < m_Specifiers[c].getVolumeInfoCount(); v++ )
      {
        readRequests += m_Specifiers[c].getTotalReadRequests ( v );
      }
    }

    // determine storage array read percentage
    if ( totalArrayIOs != 0 )
    {
      // Example: 300 reads out of 1200 requests gives 25.0.
      m_ReadPercentage = ( ( (double) readRequests / (double) totalArrayIOs ) * 100.0 );
    }
    else
    {
      m_ReadPercentage = 0.0;
    }

    // accumulate read cache checks and cache hits for the storage array
    for ( int c = 0; c < m_Specifiers.length; c++ )
    {
      for ( int v = 0; v < m_Specifiers[c].getVolumeInfoCount(); v++ )
      {
        cacheHits += m_Specifiers[c].getTotalCacheReadHits ( v );
        cacheChecks += m_Specifiers[c].getTotalCacheReadChecks ( v );
      }
    }
    // determine storage array cache hit percentage
    if ( cacheChecks != 0 )
    {
      m_CacheHitPercentage = ( ( (double) cacheHits / (double) cacheChecks ) * 100.0 );
    }
    else
    {
      m_CacheHitPercentage = 0.0;
    }

    // compute storage array KB per second and KB per second per controller
    m_CurrentKBperSecond = 0;
    // The KB total is rebuilt by summing each call, while the request total is assigned once after
    // its loop.
    m_TotalKB = 0;
    for ( int c = 0; c < m_Specifiers.length; c++ )
    {
      controllerKB = 0;
      sampleInterval = m_Specifiers[c].getSampleInterval();
      for ( int v = 0; v < m_Specifiers[c].getVolumeInfoCount(); v++ )
      {
        blkSize = m_Specifiers[c].getVolumeInfoAtIndex ( v ).getBlkSize();
        // The compound assignment narrows the sum back to long on each volume, so fractions of a
        // KB are dropped. For example, 3 blocks of 512 bytes adds 1, not 1.5.
        controllerKB += ( (double) m_Specifiers[c].getTotalBlocks ( v ) * ( (double) blkSize / (double) ONE_KILOBYTE ) );
      }
      if ( sampleInterval != 0 )
      {
        // The same delta rule as for requests applies, using the KB stored for controller c on the
        // previous call.
        m_CurrentKBperSecond += ( (double) ( controllerKB - m_TotalKbByController[c] ) / (double) m_Specifiers[c].getSampleInterval() );
      }

      m_TotalKbByController[c] = controllerKB;
      m_TotalKB += controllerKB;
    }
    if ( m_CurrentKBperSecond > m_MaximumKBperSecond )
    {
      m_MaximumKBperSecond = m_CurrentKBperSecond;
    }
    displayComputationTraceData ( readRequests, cacheHits, cacheChecks );
  }

  /**
    Diplay data used to compute storage array data.
    @param readRequests the array read requests.
    @param cacheHits the array cache hits.
    @param cacheChecks the array cache hit checks.
  */
  private void displayComputationTraceData ( long readRequests, long cacheHits, long cacheChecks )
  {
    // All computation tracing goes out at level 13.
    Trace.println ( 13, "Storage array computations: " );
    for ( int c = 0; c < m_Specifiers.length; c++ )
    {
      int controllerSlot = m_Specifiers[c].getControllerInfo().getPhysicalLocation().getSlot();
      Trace.println ( 13, "  Requests for controller in slot " + controllerSlot + ": " + m_TotalIOsByController[c] );
      Trace.println ( 13, "  KB for controller in slot " + controllerSlot + ": " + m_TotalKbByController[c] );
      Trace.println ( 13, "  Sample interval for controller in slot " + controllerSlot + ": " + m_Specifiers[c].getSampleInterval() );
    }
    Trace.println ( 13, "  Storage array requests: " + m_TotalIOs );
    Trace.println ( 13, "  Storage array KB: " + m_TotalKB );
    Trace.println ( 13, "  Read requests: " + readRequests );
    Trace.println ( 13, "  Cache checks: " + cacheChecks );
    Trace.println ( 13, "  Cache hits: " + cacheHits );
  }

  /**
    Determine if the given object is an ArrayTotalsRowData object.
    @param obj object to compare with.
    @return true if objects match; otherwise return false.
  */
  public boolean equals ( Object obj )
  {
    boolean areEqual = false;
    // Any two totals rows compare equal, whatever controllers they were built from.
    if ( obj instanceof ArrayTotalsRowData )
    {
      areEqual = true;
    }
    return areEqual;
  }

  /**
    Set all data and values to zero.
  */
  public void zeroData()
  {
    super.zeroData();
    for ( int i = 0; i < m_TotalIOsByController.length; i++ )
    {
      m_TotalIOsByController[i] = 0;
      m_TotalKbByController[i] = 0;
    }
  }
}
