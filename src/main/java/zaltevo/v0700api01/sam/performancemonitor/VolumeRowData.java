/*
 * Statistics for one volume, named by its index within a controller specifier. Each computeData
 * turns the specifier's cumulative counters into per-interval rates by subtracting the totals
 * stored on the previous call, keeps running maxima, and recomputes the read and cache hit
 * percentages from the cumulative counts. equals treats two rows as the same volume when their
 * management references match.
 */
package zaltevo.v0700api01.sam.performancemonitor;

import zaltevo.trace.Trace;
import zaltevo.v0700api01.sam.jal.ManagementObjectReference;
import zaltevo.v0700api01.sam.jal.VolumeInfo;

class VolumeRowData extends RowData
{
  private ControllerSpecifier m_Specifier;
  private int                 m_VolumeIndex;

  public VolumeRowData( ControllerSpecifier specifier, int volumeIndex, String deviceName )
  { super();

    m_DeviceName  = deviceName;
    m_Specifier   = specifier;
    m_VolumeIndex = volumeIndex;
    zeroData();
  }

  public void computeData()
  { int blockSize = 0;
    long sampleInterval = 0L;
    long requestsThisSample = 0L;

    long totalKB           = 0L;
    long totalKBThisSample = 0L;

    totalKB = m_TotalKB;

    // Compute percentages and statistics.
    sampleInterval = m_Specifier.getSampleInterval();
    requestsThisSample = m_Specifier.getTotalRequests( m_VolumeIndex ) - m_TotalIOs;

    // A zero interval gives a rate of 0 instead of dividing by zero.
    if( sampleInterval != 0 )
    { m_CurrentIOsPerSecond = (double) requestsThisSample / (double) sampleInterval;
    }
    else
    { m_CurrentIOsPerSecond = 0.0;
    }

    if( m_CurrentIOsPerSecond > m_MaximumIOsPerSecond )
      m_MaximumIOsPerSecond = m_CurrentIOsPerSecond;

    // Compute read percentage -- percentage of all requests that were reads. Range: [0-100]
    // Compute cache hit percentage -- percentage of cache read checks that were hits. Range: [0-100]
    m_TotalIOs = m_Specifier.getTotalRequests( m_VolumeIndex );
    // Guards the division; a volume with no requests reports 0%.
    if( m_TotalIOs != 0 )
    { m_ReadPercentage = ((double)m_Specifier.getTotalReadRequests( m_VolumeIndex ) / (double)m_Specifier.getTotalRequests( m_VolumeIndex )) * 100.0;
    }
    else
    { m_ReadPercentage = 0.0;
    }

    if( m_Specifier.getTotalCacheReadChecks( m_VolumeIndex ) != 0 )
    { m_CacheHitPercentage = ( (double)m_Specifier.getTotalCacheReadHits( m_VolumeIndex ) / (double)m_Specifier.getTotalCacheReadChecks( m_VolumeIndex )) * 100.0;
    }
    else
    { m_CacheHitPercentage = 0.0;
    }

    blockSize         = m_Specifier.getVolumeInfoAtIndex( m_VolumeIndex ).getBlkSize();
    // Dividing by a double keeps block sizes below 1024 from truncating to zero: 4096 blocks of
    // 512 bytes give 4096 × 0.5 = 2048 KB. Subtracting the stored total leaves this sample's KB;
    // right after zeroData, that is the whole cumulative amount.
    totalKBThisSample = (long)((double)m_Specifier.getTotalBlocks( m_VolumeIndex ) * (blockSize / (double) ONE_KILOBYTE));
    totalKBThisSample -= totalKB;
    totalKB += totalKBThisSample;

    m_TotalKB = totalKB;

    if( sampleInterval != 0 )
      m_CurrentKBperSecond = (double) totalKBThisSample / (double) sampleInterval;
    else
      m_CurrentKBperSecond = 0.0;

    if( m_CurrentKBperSecond > m_MaximumKBperSecond )
      m_MaximumKBperSecond = m_CurrentKBperSecond;

    displayComputationTraceData( requestsThisSample, totalKBThisSample );
  }

  private void displayComputationTraceData( long requestsThisSample, long totalKBThisSample )
  { Trace.println( 13, m_DeviceName + " computations:" );
    Trace.println( 13, "  Sample interval: " + m_Specifier.getSampleInterval() );
    Trace.println( 13, "  Requests in this interval: " + requestsThisSample );
    Trace.println( 13, "  KB in this interval: " + totalKBThisSample );
  }

  /**
   * Any object that is not a VolumeRowData is unequal; otherwise both rows look up their current
   * VolumeInfo and compare its references.
   */
  public boolean equals( Object object )
  { ManagementObjectReference voRef1 = null;
    ManagementObjectReference voRef2 = null;
    VolumeInfo                volInfo1 = null;
    VolumeInfo                volInfo2 = null;
    boolean equal = false;

    if( object instanceof VolumeRowData )
    { volInfo2 = ((VolumeRowData) object).getSpecifier().getVolumeInfoAtIndex( ((VolumeRowData) object).getVolumeIndex() );
      voRef2 = volInfo2.getReference();

      volInfo1 = m_Specifier.getVolumeInfoAtIndex( m_VolumeIndex );
      voRef1 = volInfo1.getReference();

      if( voRef1.equals( voRef2 ) )
        equal = true;
    }

    return( equal );
  }

  public ControllerSpecifier getSpecifier()
  { return( m_Specifier );
  }

  public int                 getVolumeIndex()
  { return( m_VolumeIndex );
  }
}
