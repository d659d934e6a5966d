/*
 * Holds the statistics for one row of the performance table. buildDefaultRowData lays out the rows
 * as each controller followed by its volumes, with one array totals row at the end. Subclasses
 * refresh the protected fields in computeData, and the getters read them back. zeroData resets
 * every counter to its starting point.
 */
package zaltevo.v0700api01.sam.performancemonitor;

import zaltevo.v0700api01.sam.jal.VolumeInfo;
import zaltevo.v0700api01.symbol.Location;

abstract class RowData
{
  //Read percentage is the percentage of total requests that are reads
  protected String m_DeviceName;

  protected long   m_TotalIOs;
  protected double m_ReadPercentage;
  protected double m_CacheHitPercentage;

  protected double m_CurrentKBperSecond;
  protected double m_MaximumKBperSecond;

  protected double m_CurrentIOsPerSecond;
  protected double m_MaximumIOsPerSecond;

  /**
   * Cumulative kilobytes with no getter; subclasses keep it as the baseline that the next sample's
   * growth is measured against.
   */
  protected long   m_TotalKB;

  /**
   * Bytes per kilobyte, used to turn block counts into KB.
   */
  protected final int ONE_KILOBYTE = 1024;

  /**
   * Returns null when no specifiers are given. Otherwise the array is sized exactly: two
   * controllers with 3 and 1 volumes give 2 + 1 + 4 = 7 rows.
   */
  static RowData[] buildDefaultRowData( ControllerSpecifier[] specifiers )
  { //Create one row per controller, one row per volume on each controller,
    //and one final row to display the totals for the array.
    RowData[] rowdata = null;
    VolumeInfo vol    = null;
    int slot = 0;
    String controllerLabel = null;
    String volumeLabel = null;
    Location physicalLocation;

    if( specifiers != null )
    { int numRows = specifiers.length + 1;

      for( int x = 0; x < specifiers.length; x++ )
        numRows += specifiers[x].getVolumeInfoCount();

      rowdata = new RowData[numRows];

      int i = 0;
      for( int x = 0; x < specifiers.length; x++ )
      { physicalLocation = specifiers[x].getControllerInfo().getPhysicalLocation();
        // slot is declared outside the loop, so a controller without a physical location reuses
        // the previous controller's slot, or 0 for the first controller.
        if( physicalLocation != null )
          slot = physicalLocation.getSlot();

        controllerLabel = new String( Resource.getString( "CONTROLLER_LABEL" ) );

        // The slot picks a slot-specific resource key, so slot 2 looks up
        // "CONTROLLER_SLOT_2_LABEL" and appends it to the generic controller label.
        controllerLabel = new StringBuffer( String.valueOf( controllerLabel ) ).append( Resource.getString( new StringBuffer().append( "CONTROLLER_SLOT_" ).append( slot ).append( "_LABEL" ).toString() ) ).toString();

        rowdata[i] = new ControllerRowData( specifiers[x], controllerLabel );
        i++;

        for( int j = 0; j < specifiers[x].getVolumeInfoCount(); j++ )
        { vol = specifiers[x].getVolumeInfoAtIndex( j );

          volumeLabel = new String( new StringBuffer( String.valueOf( Resource.getString( "VOLUME_LABEL" ) ) ).append( vol.getUserAssignedLabel() ).toString() );

          rowdata[i] = new VolumeRowData( specifiers[x], j, volumeLabel );
          i++;
        } //for volume
      } //for controller

      // After the loops, i equals numRows - 1, so the totals row always fills the last element.
      rowdata[i] = new ArrayTotalsRowData( specifiers );
    } //if a controller list was supplied

    return( rowdata );
  } //buildDefaultRowData()

  public abstract void computeData();

  public double getCacheHitPercentage()
  { return( m_CacheHitPercentage );
  }

  public double getCurrentIOsPerSecond()
  { return( m_CurrentIOsPerSecond );
  }

  public double getCurrentKBperSecond()
  { return( m_CurrentKBperSecond );
  }

  public String getDeviceName()
  { return( m_DeviceName );
  }

  public double getMaximumIOsPerSecond()
  { return( m_MaximumIOsPerSecond );
  }

  public double getMaximumKBperSecond()
  { return( m_MaximumKBperSecond );
  }

  public double getReadPercentage()
  { return( m_ReadPercentage );
  }

  public long   getTotalIOs()
  { return( m_TotalIOs );
  }

  /**
   * m_TotalKB and m_TotalIOs are reset as well, so the first computeData after this measures from
   * zero.
   */
  public void   zeroData()
  { m_TotalIOs            = 0L;
    m_ReadPercentage      = 0.0;
    m_CacheHitPercentage  = 0.0;
    m_CurrentKBperSecond  = 0.0;
    m_MaximumKBperSecond  = 0.0;
    m_CurrentIOsPerSecond = 0.0;
    m_MaximumIOsPerSecond = 0.0;
    m_TotalKB             = 0L;
  }
}
