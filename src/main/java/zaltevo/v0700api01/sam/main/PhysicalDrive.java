/*
 * Shows one drive slot of a tray as a fixed-size panel with two absolutely positioned labels: a
 * drive icon whose background marks selection, and a small association icon whose presence marks
 * membership in a shown volume group. updateObject turns a DriveInfo, or null for an empty slot,
 * into an icon name and a formatted tooltip. It starts from the status that
 * Profile.calculateDriveStatus returns and then lets the removed, offline and predictive-failure
 * flags override it. The constructor calls updateObject once, while toggleSelection,
 * clearSelections, showAssociations and clearAssociations only change the labels' appearance and
 * repaint.
 */
package zaltevo.v0700api01.sam.main;

import zaltevo.trace.Trace;
import zaltevo.v0700api01.sam.jal.DriveInfo;
import zaltevo.v0700api01.sam.jal.LocationInfo;
import zaltevo.v0700api01.sam.jal.VolumeGroupInfo;

import java.awt.Color;
import java.awt.event.MouseListener;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.UIManager;

public class PhysicalDrive extends PhysicalObject
{
  /**
   * Both listener lists start empty, and the add methods skip a listener that Vector.contains
   * already finds, so each listener is stored once.
   */
  protected Vector m_PopupMenuListeners = new Vector(0);
  protected Vector m_SelectionListeners = new Vector(0);

  DriveInfo m_DriveInfo;

  JLabel m_DriveIconLabel = new JLabel();
  JLabel m_DriveAssocIconLabel = new JLabel();

  /**
   * Set once in the constructor, this flag chooses both the panel geometry and the "_VRT" suffix
   * appended to every icon name in updateObject.
   */
  boolean m_VerticalOrintation = false;
  /**
   * Kept in step with the icon label's background: toggleSelection and clearSelections change both
   * together, so isSelected matches what is drawn.
   */
  boolean m_DriveSelected = false;

  MouseListener m_MouseListener;

  /**
   * Read from the look-and-feel once, when the class is initialised, so this field does not follow
   * a later look-and-feel change.
   */
  static final Color m_SelectedColor = UIManager.getColor( "textHighlight" );
  static final Color m_UnselectedColor = Color.white;


  public PhysicalDrive( DriveInfo driveInfo, boolean verticalOrientation )
  {
    m_DriveInfo = driveInfo;
    m_VerticalOrintation = verticalOrientation;
    // With a null layout, the setBounds calls below are all that places the two labels, so
    // resizing the panel does not move them.
    setLayout( null );
    setOpaque( true );
    setBackground( m_UnselectedColor );
    // When the flag is true the panel is 45x23, with the association icon at x 27, beside a
    // 28-pixel-wide drive icon. Otherwise the panel is 23x45, with the association icon at y 27,
    // under a 28-pixel-tall drive icon.
    if( m_VerticalOrintation )
    {
      setSize( 45, 23 );
      m_DriveIconLabel.setBounds( 0, 0, 28, getSize().height );
      m_DriveAssocIconLabel.setBounds( 27, 4, 15, 15 );
    }
    else
    {
      setSize( 23, 45 );
      setPreferredSize( getSize() );
      m_DriveIconLabel.setBounds( 0, 0, getSize().width, 28 );
      m_DriveAssocIconLabel.setBounds( 4, 27, 15, 15 );
    }
    // The label must be opaque for its background, which the selection methods switch between the
    // two colours, to be painted at all.
    m_DriveIconLabel.setOpaque( true );
    m_DriveIconLabel.setBackground( m_UnselectedColor );
    m_DriveIconLabel.setForeground( m_UnselectedColor );

    m_DriveIconLabel.setVerticalAlignment( JLabel.CENTER );
    m_DriveIconLabel.setVerticalTextPosition( JLabel.CENTER );
    m_DriveIconLabel.setHorizontalAlignment( JLabel.CENTER );
    m_DriveIconLabel.setHorizontalTextPosition( JLabel.CENTER );
    add( m_DriveIconLabel );

    m_DriveAssocIconLabel.setVerticalAlignment( JLabel.CENTER );
    m_DriveAssocIconLabel.setVerticalTextPosition( JLabel.CENTER );
    m_DriveAssocIconLabel.setHorizontalAlignment( JLabel.CENTER );
    m_DriveAssocIconLabel.setHorizontalTextPosition( JLabel.CENTER );
    add( m_DriveAssocIconLabel );

    setPreferredSize( getSize() );
    // Sets the first icon and tooltip, so a panel built with a null DriveInfo already shows the
    // empty-slot icon.
    updateObject( m_DriveInfo );
  }

  public void addPopupMenuListener(PopupMenuListener listener)
  {
    if ( !m_PopupMenuListeners.contains( listener ) )
    {
      m_PopupMenuListeners.addElement(listener);
    }
  }

  public void addSelectionListener(SelectionListener listener)
  {
    if ( !m_SelectionListeners.contains( listener ) )
    {
      m_SelectionListeners.addElement(listener);
    }
  }

  public void clearAssociations()
  {
    m_DriveAssocIconLabel.setIcon(null);
    repaint();
  }

  public void clearSelections()
  {
    m_DriveIconLabel.setBackground( m_UnselectedColor );
    m_DriveSelected = false;
    repaint();
  }

  public DriveInfo getDriveInfo()
  {
    return m_DriveInfo;
  }

  /**
   * Association is not stored separately: a drive counts as associated exactly when the
   * association label holds an icon.
   */
  public boolean isAssociated()
  {
    if(m_DriveAssocIconLabel.getIcon() == null)
    {
      return false;
    }
    return true;
  }

  public boolean isSelected()
  {
    return m_DriveSelected;
  }

  public void removePopupMenuListener(PopupMenuListener listener)
  {
    m_PopupMenuListeners.removeElement(listener);
  }

  /**
   * Clearing first makes the result depend only on this call. The icon shows for an available
   * drive when volGroup is null, or for a drive whose volume group has the same reference as
   * volGroup. Every other case, including a null DriveInfo, leaves it blank.
   */
  public void showAssociations(VolumeGroupInfo volGroup)
  {
    clearAssociations();
    if(m_DriveInfo == null)
      return;
    if(volGroup == null && m_DriveInfo.getAvailable())
    {
      // No volume group given: mark the available drive
      m_DriveAssocIconLabel.setIcon(Resource.getIcon(getClass(), "ICON_ASSOCIATION"));
    }
    else if( volGroup != null &&
             m_DriveInfo.getVolumeGroupInfo() != null &&
             m_DriveInfo.getVolumeGroupInfo().getReference().equals( volGroup.getReference() ) )
    {
      if(m_DriveAssocIconLabel.getIcon() == null)
        m_DriveAssocIconLabel.setIcon(Resource.getIcon(getClass(), "ICON_ASSOCIATION"));
    }
    else
    {
      m_DriveAssocIconLabel.setIcon(null);
    }
    repaint();
  }

  public void toggleSelection()
  {
    m_DriveSelected = !m_DriveSelected;

    if( m_DriveSelected )
    {
      m_DriveIconLabel.setBackground( m_SelectedColor );
    }
    else
    {
      m_DriveIconLabel.setBackground( m_UnselectedColor );
    }
    repaint();
  }

  public void updateObject( DriveInfo driveInfo )
  {
    // Icon name and tooltip start empty and are filled by two passes over the drive's state; a
    // status matched by neither switch leaves them as initialised.
    String iconName = "";
    String toolTipText = "";
    String slotIndex = "";
    Object args[];
    // One-, two- and three-element argument arrays for MessageFormat, reused by whichever branch
    // runs; the second pass overwrites the entries it uses.
    args = new Object[1];
    Object args2[] = new Object[2];
    Object args3[] = new Object[3];

    // Replaces the stored drive, so getDriveInfo, showAssociations and the tray's selection
    // queries see the new data from now on.
    m_DriveInfo = driveInfo;

    if( m_DriveInfo == null )
    {
      iconName = "ICON_DRIVE_SLOT_EMPTY";
      toolTipText = Resource.getString( "TOOLTIP_DRIVE_EMPTY_SLOT" );
    }
    else
    {
      // Gives the slot number used in tooltips, e.g. "5" for a drive at slot 5, or the
      // NOT_AVAILABLE string when the drive has no physical location.
      if( m_DriveInfo.getPhysicalLocation() != null )
        slotIndex = Integer.toString(m_DriveInfo.getPhysicalLocation().getSlot());
      else
        slotIndex = Resource.getString("NOT_AVAILABLE");

      // The first pass uses the computed status to pick the base icon and tooltip; the role, slot
      // and state tooltips all use the three-argument TOOLTIP_DRIVE pattern.
      switch( Profile.calculateDriveStatus( driveInfo ) )
      {
        case Profile.DRIVE_UNASSSIGNED_ATTENTION:
          iconName = "ICON_DRIVE_UNASSIGNED_NEEDS_ATTENTION";
          args3[0] = Resource.getString( "UNASSIGNED" );
          args3[1] = slotIndex;
          args3[2] = Resource.getString( "FAILED" );
          toolTipText=MessageFormat.format( Resource.getString("TOOLTIP_DRIVE"), args3);
          break;
        case Profile.DRIVE_UNASSSIGNED_OPTIMAL:
          iconName = "ICON_DRIVE_UNASSIGNED_OPTIMAL";
          args3[0] = Resource.getString( "UNASSIGNED" );
          args3[1] = slotIndex;
          args3[2] = Resource.getString( "OPTIMAL" );
          toolTipText=MessageFormat.format( Resource.getString("TOOLTIP_DRIVE"), args3);
          break;
        case Profile.DRIVE_HOTSPARE_STANDBY_ATTENTION:
          iconName = "ICON_DRIVE_HOT_SPARE_STDBY_NEEDS_ATTENTION";
          args3[0] = Resource.getString( "DRIVE_HOT_SPARE" );
          args3[1] = slotIndex;
          args3[2] = Resource.getString( "DRIVE_STANDBY_FAILED" );
          toolTipText=MessageFormat.format( Resource.getString("TOOLTIP_DRIVE"), args3);
          break;
        case Profile.DRIVE_HOTSPARE_STANDBY_OPTIMAL:
          iconName = "ICON_DRIVE_HOT_SPARE_STDBY_OPTIMAL";
          args3[0] = Resource.getString( "DRIVE_HOT_SPARE" );
          args3[1] = slotIndex;
          args3[2] = Resource.getString( "DRIVE_STANDBY_OPTIMAL" );
          toolTipText=MessageFormat.format( Resource.getString("TOOLTIP_DRIVE"), args3);
          break;
        case Profile.DRIVE_ASSSIGNED_ATTENTION:
          iconName = "ICON_DRIVE_ASSIGNED_NEEDS_ATTENTION";
          args3[0] = Resource.getString( "ASSIGNED" );
          args3[1] = slotIndex;
          args3[2] = Resource.getString( "FAILED" );
          toolTipText=MessageFormat.format( Resource.getString("TOOLTIP_DRIVE"), args3);
          break;
        case Profile.DRIVE_ASSSIGNED_OPTIMAL:
          iconName = "ICON_DRIVE_ASSIGNED_OPTIMAL";
          args3[0] = Resource.getString( "ASSIGNED" );
          args3[1] = slotIndex;
          args3[2] = Resource.getString( "OPTIMAL" );
          toolTipText=MessageFormat.format( Resource.getString("TOOLTIP_DRIVE"), args3);
          break;
        case Profile.DRIVE_HOTSPARE_INUSE_ATTENTION:
          iconName = "ICON_DRIVE_HOT_SPARE_INUSE_NEEDS_ATTENTION";
          // The sparing tooltip needs the tray id and slot of the drive being spared for. If any
          // link in that chain is null, a two-argument pattern with only this drive's slot and a
          // state string is used instead.
          if ( ( m_DriveInfo.getSparedForDriveInfo() == null ) ||
               ( m_DriveInfo.getSparedForDriveInfo().getLocationInfo() == null ) ||
               ( m_DriveInfo.getSparedForDriveInfo().getLocationInfo().getTrayInfo() == null ) )
          {
            args2[0] = slotIndex;
            args2[1] = Resource.getString( "DRIVE_INUSE_FAILED" );
            toolTipText=MessageFormat.format( Resource.getString("TOOLTIP_DRIVE_HOT_SPARE_INUSE"), args2);
          }
          else
          {
            // The arguments are this drive's slot, then the spared drive's tray id and slot, e.g.
            // "2", "1", "7".
            args3[0] = slotIndex;
            LocationInfo locInfo = m_DriveInfo.getSparedForDriveInfo().getLocationInfo();
            args3[1] = Integer.toString( locInfo.getTrayInfo().getTrayId() );
            args3[2] = Integer.toString( locInfo.getSlot() );
            toolTipText=MessageFormat.format( Resource.getString("TOOLTIP_DRIVE_SPARING"), args3);
          }
          break;
        case Profile.DRIVE_HOTSPARE_INUSE_OPTIMAL:
          iconName = "ICON_DRIVE_HOT_SPARE_INUSE_OPTIMAL";
          if ( ( m_DriveInfo.getSparedForDriveInfo() == null ) ||
               ( m_DriveInfo.getSparedForDriveInfo().getLocationInfo() == null ) ||
               ( m_DriveInfo.getSparedForDriveInfo().getLocationInfo().getTrayInfo() == null ) )
          {
            args2[0] = slotIndex;
            args2[1] = Resource.getString( "DRIVE_INUSE_OPTIMAL" );
            toolTipText=MessageFormat.format( Resource.getString("TOOLTIP_DRIVE_HOT_SPARE_INUSE"), args2);
          }
          else
          {
            args3[0] = slotIndex;
            LocationInfo locInfo = m_DriveInfo.getSparedForDriveInfo().getLocationInfo();
            args3[1] = Integer.toString( locInfo.getTrayInfo().getTrayId() );
            args3[2] = Integer.toString( locInfo.getSlot() );
            toolTipText = MessageFormat.format( Resource.getString("TOOLTIP_DRIVE_SPARING_OPTIMAL"), args3);
          }
          break;
        // The REPLACED string itself serves as the pattern, with the slot as its only argument.
        case Profile.DRIVE_REPLACED:
           iconName = "ICON_DRIVE_REPLACED";
           args[0] = slotIndex;
           toolTipText = MessageFormat.format(Resource.getString("REPLACED"), args);
           break;
        default:
          break;
      }
    }

    // The second pass overrides the first in priority order: removed beats offline, which beats
    // predictive failure. For example, a removed drive in slot 3 shows the empty-slot icon and
    // TOOLTIP_DRV_EMPTY_SLOT_SLOT formatted with "3", whatever its status.
    if( m_DriveInfo != null )
    {
      if( m_DriveInfo.getRemoved() )
      {
        iconName = "ICON_DRIVE_SLOT_EMPTY";
        args[0] = slotIndex;
        toolTipText = MessageFormat.format(Resource.getString("TOOLTIP_DRV_EMPTY_SLOT_SLOT"), args);
      }
      else if( m_DriveInfo.getOffline() )
      {
        // An offline drive uses the assigned needs-attention icon whether or not it is assigned.
        iconName = "ICON_DRIVE_ASSIGNED_NEEDS_ATTENTION";
        args[0] = slotIndex;
        toolTipText = MessageFormat.format(Resource.getString("TOOLTIP_DRIVE_OFFLINE"), args);
      }
      else if( m_DriveInfo.getPfa() )
      {
        // Only the optimal codes and DRIVE_REPLACED are changed to needs-attention forms. The
        // attention codes keep the result of the first switch.
        switch( Profile.calculateDriveStatus( driveInfo ) )
        {
          case Profile.DRIVE_UNASSSIGNED_OPTIMAL:
            iconName = "ICON_DRIVE_UNASSIGNED_NEEDS_ATTENTION";
            args3[0] = Resource.getString( "UNASSIGNED" );
            args3[1] = slotIndex;
            args3[2] = Resource.getString("IMPENDING_FAILURE");
            toolTipText=MessageFormat.format( Resource.getString("TOOLTIP_DRIVE"), args3);
            break;
          case Profile.DRIVE_HOTSPARE_STANDBY_OPTIMAL:
            iconName = "ICON_DRIVE_HOT_SPARE_STDBY_NEEDS_ATTENTION";
            args3[0] = Resource.getString( "DRIVE_HOT_SPARE" );
            args3[1] = slotIndex;
            args3[2] = Resource.getString("IMPENDING_FAILURE");
            toolTipText=MessageFormat.format( Resource.getString("TOOLTIP_DRIVE"), args3);
            break;
          case Profile.DRIVE_ASSSIGNED_OPTIMAL:
          // A replaced drive with predictive failure is shown the same way as an assigned optimal
          // one.
          case Profile.DRIVE_REPLACED:
            iconName = "ICON_DRIVE_ASSIGNED_NEEDS_ATTENTION";
            args[0] = slotIndex;
            toolTipText = MessageFormat.format(Resource.getString("TOOLTIP_DRIVE_PFA"), args);
            break;
          case Profile.DRIVE_HOTSPARE_INUSE_OPTIMAL:
            iconName = "ICON_DRIVE_HOT_SPARE_INUSE_NEEDS_ATTENTION";
            if ( ( m_DriveInfo.getSparedForDriveInfo() == null ) ||
                 ( m_DriveInfo.getSparedForDriveInfo().getLocationInfo() == null ) ||
                 ( m_DriveInfo.getSparedForDriveInfo().getLocationInfo().getTrayInfo() == null ) )
            {
              args2[0] = slotIndex;
              args2[1] = Resource.getString( "DRIVE_INUSE_PFA" );
              toolTipText=MessageFormat.format( Resource.getString("TOOLTIP_DRIVE_HOT_SPARE_INUSE"), args2);
            }
            else
            {
              args3[0] = slotIndex;
              LocationInfo locInfo = m_DriveInfo.getSparedForDriveInfo().getLocationInfo();
              args3[1] = Integer.toString( locInfo.getTrayInfo().getTrayId() );
              args3[2] = Integer.toString( locInfo.getSlot() );
              toolTipText=MessageFormat.format( Resource.getString("TOOLTIP_DRIVE_SPARING_PFA"), args3);
            }
            break;
          default:
            break;
        }
      }
    }

    // The suffix goes on every name, including the empty-slot one; e.g. an optimal assigned drive
    // in a vertical tray loads ICON_DRIVE_ASSIGNED_OPTIMAL_VRT.
    if( m_VerticalOrintation )
      iconName = iconName + "_VRT";

    Trace.println(9, "PhyiscalDrive - updating drive to "+iconName);
    // The icon is set only after all overrides, so only the final name is looked up.
    m_DriveIconLabel.setIcon(Resource.getIcon(getClass(), iconName));
    setToolTipText( toolTipText );
  }
}
