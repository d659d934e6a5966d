/*
 * Base panel for a tray that fans selection and association calls out over its drive and
 * controller panels. m_PhysicalObjects, m_PhysicalDrives, m_PhysicalControllers, m_TrayInfo and
 * m_ArrayFacade are never filled in this class, so a subclass must set them before these methods
 * run. Clicks passed to mouseClickDrive or mouseClickController change the selection and notify
 * selection listeners with a SelectionEvent. A right-click on a selected object then also sends a
 * PopupMenuEvent to the popup listeners. updatePhysicalObjects pulls current data from
 * m_ArrayFacade, hands each slot its matching info and ends with the updateTrayComponents hook.
 */
package zaltevo.v0700api01.sam.main;

import zaltevo.trace.Trace;
import zaltevo.v0700api01.sam.jal.ControllerInfo;
import zaltevo.v0700api01.sam.jal.DriveInfo;
import zaltevo.v0700api01.sam.jal.StorageArrayFacade;
import zaltevo.v0700api01.sam.jal.StorageArrayInfo;
import zaltevo.v0700api01.sam.jal.TrayInfo;
import zaltevo.v0700api01.sam.jal.VolumeGroupInfo;

import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JPanel;

public abstract class PhysicalTray extends JPanel
{
  protected static final int GENERIC_TRAY = 1;
  protected static final int CONTROLLER_TRAY = 2;
  protected static final int DRIVE_TRAY = 3;

  protected int m_TrayType = GENERIC_TRAY;

  protected Vector m_SelectionListeners = new Vector(1);
  protected Vector m_PopupListeners = new Vector(0);

  /**
   * Every loop below casts each element to PhysicalObject, so only PhysicalObject instances may be
   * added.
   */
  protected Vector m_PhysicalObjects = new Vector(0);

  protected TrayInfo m_TrayInfo;

  /**
   * Indexed by zero-based slot: updatePhysicalObjects writes the info for slot 1 to element 0 and
   * needs at least getNumDriveSlots elements here, and at least getNumControllerSlots in the
   * controller array.
   */
  protected PhysicalDrive[] m_PhysicalDrives;
  protected PhysicalController[] m_PhysicalControllers;

  protected StorageArrayFacade m_ArrayFacade;


  /**
   * A listener equal to one already present is ignored, so each listener is notified once per
   * event; the remove methods do nothing for a listener that is not present.
   */
  public void addPopupListener(PopupMenuListener listener)
  {
    if ( !m_PopupListeners.contains( listener ) )
    {
      m_PopupListeners.addElement(listener);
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
    for(int count = 0; count < m_PhysicalObjects.size(); count++)
    {
      ((PhysicalObject)m_PhysicalObjects.elementAt(count)).clearAssociations();
    }
  }

  public void clearControllerSelections()
  {
    for(int count = 0; count < m_PhysicalObjects.size(); count++)
    {
      PhysicalObject physObj;
      physObj = (PhysicalObject)m_PhysicalObjects.elementAt(count);
      if( physObj instanceof PhysicalController )
      {
        physObj.clearSelections();
      }
    }
  }

  public void clearDriveSelections()
  {
    for(int count = 0; count < m_PhysicalObjects.size(); count++)
    {
      PhysicalObject physObj;
      physObj = (PhysicalObject)m_PhysicalObjects.elementAt(count);
      if( physObj instanceof PhysicalDrive )
      {
        physObj.clearSelections();
      }
    }
  }

  /**
   * Drives and controllers are cleared alike, so a plain drive click also drops any controller
   * selection.
   */
  protected void clearSelectionsExcept( PhysicalDrive driveToIgnore )
  {
    for(int count = 0; count < m_PhysicalObjects.size(); count++)
    {
      PhysicalObject physObj;
      physObj = (PhysicalObject)m_PhysicalObjects.elementAt(count);
      if( physObj != driveToIgnore )
      {
        physObj.clearSelections();
      }
    }
  }


  /**
   * Returns an empty array here, whatever is selected.
   */
  public ControllerInfo[] getSelectedControllers()
  {
    ControllerInfo[] controllerInfo = {};
    return controllerInfo;
  }


  /**
   * Two passes over the same list: the first counts the selected drives to size the array, and the
   * second fills it in list order. For drives A, B, C with A and C selected, it returns A's info,
   * then C's. An entry is null when a selected panel holds no DriveInfo.
   */
  public DriveInfo[] getSelectedDrives()
  {
    int numberOfDrivesSelected = 0;
    // Get the number of selected drives
    for(int count = 0; count < m_PhysicalObjects.size(); count++)
    {
      PhysicalObject physObj;
      physObj = (PhysicalObject)m_PhysicalObjects.elementAt(count);
      if( (physObj instanceof PhysicalDrive) &&
          ((PhysicalDrive)physObj).isSelected() )
      {
        numberOfDrivesSelected++;
      }
    }

    // Build an array of the drive infos
    DriveInfo[] driveInfo = new DriveInfo[numberOfDrivesSelected];
    int arrayIndex = 0;
    for(int count = 0; count < m_PhysicalObjects.size(); count++)
    {
     PhysicalObject physObj;
      physObj = (PhysicalObject)m_PhysicalObjects.elementAt(count);
     if( physObj instanceof PhysicalDrive )
     {
       PhysicalDrive driveObj = (PhysicalDrive)physObj;
       if( driveObj.isSelected() )
       {
         driveInfo[arrayIndex] = driveObj.getDriveInfo();
         arrayIndex++;
       }
     }
    }
    return driveInfo;
  }


  /**
   * Delegates to m_TrayInfo, which must already be set.
   */
  public int getTrayId()
  {
    return m_TrayInfo.getTrayId();
  }

  protected void mouseClickController( MouseEvent event )
  {
    boolean selectController = true;
    ControllerInfo[] controllerInfos = new ControllerInfo[1];
    PhysicalController physicalController = (PhysicalController)event.getSource();
    ControllerInfo controllerInfo = physicalController.getControllerInfo();

    // A right-click on a controller that is already selected leaves the selection as it is, so the
    // popup below applies to that controller.
    if( ( event.getModifiers() & MouseEvent.BUTTON3_MASK ) == MouseEvent.BUTTON3_MASK )
    {
      if( physicalController.isSelected() )
        selectController = false;
    }

    if( selectController == true )
    {
      physicalController.toggleSelection();
      boolean isControllerSelected = physicalController.isSelected();
      controllerInfos[0] = physicalController.getControllerInfo();
      // An empty controller slot sends a null array, not an array holding null.
      if( controllerInfos[0] == null )
        controllerInfos = null;

      // Every other object, drives included, is cleared, so at most this controller stays
      // selected.
      for(int count = 0; count < m_PhysicalObjects.size(); count++)
      {
        PhysicalObject physObj;
        physObj = (PhysicalObject)m_PhysicalObjects.elementAt(count);
        if( physObj != physicalController )
          physObj.clearSelections();
      }

      SelectionEvent selectEvent = new SelectionEvent(this, controllerInfos);
      // The check runs after each listener, so a change a listener makes to this controller's
      // selection is undone before the next listener is notified.
      for(int count = 0; count < m_SelectionListeners.size(); count++)
      {
        ((SelectionListener)m_SelectionListeners.elementAt(count)).actionPerformed(selectEvent);
        // If a listener changed the selection, restore it
        if( isControllerSelected != physicalController.isSelected() )
        {
          physicalController.toggleSelection();
        }
      }
    }

    // The popup is sent only when the modifiers equal BUTTON3_MASK exactly, so a right-click with
    // Ctrl or Shift held gets no popup; an unselected controller gets none either.
    if( event.getModifiers() == MouseEvent.BUTTON3_MASK )
    {
      if( !physicalController.isSelected() )
        return;
      PopupMenuEvent popupEvent = new PopupMenuEvent(physicalController, controllerInfo, event.getX(), event.getY());
      for(int count = 0; count < m_PopupListeners.size(); count++)
      {
        ((PopupMenuListener)m_PopupListeners.elementAt(count)).actionPerformed(popupEvent);
      }
    }
  }

  /**
   * Ctrl-click toggles only this drive (DRIVE_MULTI_SELECTION). A plain click toggles it and clears all others
   * (DRIVE_SINGLE_SELECTION). Right-click on a selected drive keeps the current multi-selection for the popup.
   */
  protected void mouseClickDrive( MouseEvent event )
  {
    boolean              selectDrive = true;
    DriveInfo            driveInfo = null;
    PopupMenuEvent       popupEvent = null;
    PhysicalDrive driveObj = (PhysicalDrive)event.getSource();

    if( ( event.getModifiers() & MouseEvent.BUTTON3_MASK ) == MouseEvent.BUTTON3_MASK )
    {
      if( driveObj.isSelected() )
        selectDrive = false;
    }

    // If the drive needs to be selected/deselected
    if( selectDrive == true )
    {
      // If this is a CTRL click
      if( ( event.getModifiers() & MouseEvent.CTRL_MASK ) == MouseEvent.CTRL_MASK )
      {
        driveObj.toggleSelection();
        boolean isDriveSelected = driveObj.isSelected();

        // Listeners receive every selected drive in this tray, not just the clicked one; nothing
        // is cleared on this path, so a selected controller also stays selected.
        postDriveSelectionEvent( SelectionEvent.DRIVE_MULTI_SELECTION );

        // If a listener changed the selection, restore it
        if( isDriveSelected != driveObj.isSelected() )
        {
          driveObj.toggleSelection();
        }
      }
      // Else this is a simple click
      else
      {
        driveObj.toggleSelection();
        boolean isDriveSelected = driveObj.isSelected();

        // Clearing before the event means listeners see at most this drive in the selected list.
        clearSelectionsExcept( driveObj );
        postDriveSelectionEvent( SelectionEvent.DRIVE_SINGLE_SELECTION );

        // If a listener changed the selection, restore it
        if( isDriveSelected != driveObj.isSelected() )
        {
          driveObj.toggleSelection();
        }
      }
    }

    // If this is a context menu request
    if( ( event.getModifiers() & MouseEvent.BUTTON3_MASK ) == MouseEvent.BUTTON3_MASK )
    {
      if( !driveObj.isSelected() )
      {
        return;
      }

      // Empty slots carry a null DriveInfo, so they produce no popup even when selected.
      driveInfo = driveObj.getDriveInfo();
      if( driveInfo == null )
      {
        return;
      }

      popupEvent = new PopupMenuEvent( driveObj, driveInfo,
                                       event.getX(), event.getY() );
      for( int count = 0; count < m_PopupListeners.size(); count++ )
      {
        ( (PopupMenuListener)m_PopupListeners.elementAt( count ) ).actionPerformed( popupEvent );
      }
    }
  }

  /**
   * The event is built from getSelectedDrives at the moment of posting, so it reflects any
   * clearing done just before; selectionAction is passed through unchanged.
   */
  protected void postDriveSelectionEvent( int selectionAction )
  {
    DriveInfo[] drivesSelected;
    SelectionEvent event;
    drivesSelected = getSelectedDrives();

    event = new SelectionEvent( this, drivesSelected, selectionAction );
    for( int count = 0; count < m_SelectionListeners.size(); count++ )
    {
      ( (SelectionListener)m_SelectionListeners.elementAt( count ) ).actionPerformed( event );
    }
  }

  public void removePopupListener(PopupMenuListener listener)
  {
    m_PopupListeners.removeElement(listener);
  }

  public void removeSelectionListener(SelectionListener listener)
  {
    m_SelectionListeners.removeElement(listener);
  }

  /**
   * Each object recomputes its own association icon, so a null volGroup lets each drive mark
   * itself by its availability.
   */
  public void showAssociations(VolumeGroupInfo volGroup)
  {
    for(int count = 0; count < m_PhysicalObjects.size(); count++)
    {
      ((PhysicalObject)m_PhysicalObjects.elementAt(count)).showAssociations(volGroup);
    }
  }

  /**
   * For each slot index from 0 to getNumDriveSlots()-1, it scans all drive infos for one on this
   * tray whose 1-based slot minus one equals the index. For example, a drive in slot 4 goes to
   * m_PhysicalDrives[3]. The first match wins, and a slot with no match gets null, which
   * PhysicalDrive shows as empty. Controllers follow the same rule.
   */
  public void updatePhysicalObjects()
  {
    int index;
    StorageArrayInfo storageArrayInfo = m_ArrayFacade.getStorageArrayInfo();
    DriveInfo[] driveInfo = storageArrayInfo.getDriveInfos();
    int trayNumDrives = m_TrayInfo.getNumDriveSlots();

    for( int count = 0; count < trayNumDrives; count++ )
    {
      DriveInfo trayDriveInfo = null;
      for( index = 0; index < driveInfo.length; index++ )
      {
        // Trays are matched by comparing references with equals, not by tray id.
        if( m_TrayInfo.getReference().equals( driveInfo[index].getPhysicalLocation().getTrayRef()))
        {
          int driveSlot = driveInfo[index].getPhysicalLocation().getSlot();
          driveSlot = driveSlot - 1;
          if( driveSlot == count )
          {
            trayDriveInfo = driveInfo[index];
            break;
          }
        }

      }
      // Every slot is updated, including slots that no longer have a drive, so their old icons are
      // replaced.
      m_PhysicalDrives[count].updateObject( trayDriveInfo );
      Trace.println(9, "PhyiscalTray - updating drive in slot "+Integer.toString(count));
    }

    ControllerInfo[] controllerInfo = storageArrayInfo.getControllerInfos();
    int trayNumControllers = m_TrayInfo.getNumControllerSlots();

    for( int count = 0; count < trayNumControllers; count++ )
    {
      ControllerInfo trayContInfo = null;
      for( index = 0; index < controllerInfo.length; index++ )
      {
        if( m_TrayInfo.getReference().equals( controllerInfo[index].getPhysicalLocation().getTrayRef()))
        {
          int controllerSlot = controllerInfo[index].getPhysicalLocation().getSlot();
          controllerSlot = controllerSlot - 1;
          if( controllerSlot == count )
          {
            trayContInfo = controllerInfo[index];
            break;
          }
        }

      }
      m_PhysicalControllers[count].updateObject( trayContInfo );
      Trace.println(9, "PhyiscalTray - updating controller in slot "+Integer.toString(count));
    }
    // Runs after every slot is updated, so an override sees the new drive and controller state.
    updateTrayComponents();
  }

  /**
   * Does nothing here; a subclass can override it to refresh tray-level parts after the slots are
   * updated.
   */
  public void updateTrayComponents(){}

}
