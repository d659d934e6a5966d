package zaltevo.v0700api01.sam.main;

import zaltevo.trace.Trace;
import zaltevo.v0700api01.sam.jal.ControllerInfo;
import zaltevo.v0700api01.sam.jal.VolumeGroupInfo;
import zaltevo.v0700api01.symbol.ControllerStatus;

import java.awt.Color;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

/**
 * Graphical representation of the controller
 * within the physical view.
 */
class PhysicalController extends PhysicalObject
{
  /**
   * Bit 0x2 marks an active controller and bit 0x1 an optimal one. OPTIMAL_PASSIVE equals OPTIMAL,
   * and FAILED_ACTIVE equals ACTIVE.
   */
  private static final byte ACTIVE = 2;
  private static final byte OPTIMAL        = 0x1;
  private static final byte OPTIMAL_ACTIVE = 0x3;
  private static final byte FAILED_ACTIVE  = 0x2;

  private static final byte OPTIMAL_PASSIVE = 0x1;
  private static final byte FAILED_PASSIVE  = 0x0;



  protected Vector m_PopupMenuListeners = new Vector(0);
  protected Vector m_SelectionListeners = new Vector(0);

  // controller info
  ControllerInfo m_ControllerInfo;

  // controller components
  JLabel       m_ControllerIconLabel = new JLabel();
  JLabel       m_ControllerAssocIconLabel = new JLabel();

  // orintation
  boolean           m_VerticalOrintation=false;

  // controller selection state
  boolean             m_ControllerSelected   = false;
  static final Color m_SelectedColor;
  static final Color m_UnselectedColor;
  static
  {
    m_UnselectedColor=Color.white;
    // The highlight colour is read from the look and feel once, when the class loads. A later
    // look-and-feel change does not update it.
    m_SelectedColor=UIManager.getColor("textHighlight");
  }


  /**
   * Creates a new PhysicalController.
   */
  PhysicalController(ControllerInfo ctrInfo,boolean vertical)
  {
    super();

    m_ControllerInfo=ctrInfo;
    m_VerticalOrintation=vertical;
    // With no layout manager, the children below are placed only by their setBounds calls.
    setLayout(null);
    setOpaque(false);


    if (vertical)
    {
      setSize(27,218);

      // The 10x10 association marker sits first, with a 2-pixel gap before the controller icon. In
      // the horizontal case, for example, the icon runs from x=12 to x=212 inside a 218-pixel
      // width.
      m_ControllerAssocIconLabel.setBounds(7,0,10,10);
      m_ControllerIconLabel.setBounds(0,12,24,200);
    }
    else
    {
      setSize(218,27);

      m_ControllerAssocIconLabel.setBounds(0,7,10,10);
      m_ControllerIconLabel.setBounds(12,0,200,24);
    }

    m_ControllerAssocIconLabel.setVerticalAlignment(SwingConstants.CENTER);
    m_ControllerAssocIconLabel.setVerticalTextPosition(SwingConstants.CENTER);
    m_ControllerAssocIconLabel.setHorizontalAlignment(SwingConstants.CENTER);
    m_ControllerAssocIconLabel.setHorizontalTextPosition(SwingConstants.CENTER);
    add(m_ControllerAssocIconLabel);

    // The label must be opaque, or the selection background colour would not be painted.
    m_ControllerIconLabel.setOpaque(true);
    m_ControllerIconLabel.setBackground(m_UnselectedColor);
    m_ControllerIconLabel.setForeground(m_UnselectedColor);
    m_ControllerIconLabel.setVerticalAlignment(SwingConstants.CENTER);
    m_ControllerIconLabel.setVerticalTextPosition(SwingConstants.CENTER);
    m_ControllerIconLabel.setHorizontalAlignment(SwingConstants.CENTER);
    m_ControllerIconLabel.setHorizontalTextPosition(SwingConstants.CENTER);
    add(m_ControllerIconLabel);

    // The null layout cannot compute a preferred size, so the explicit size is reported instead.
    setPreferredSize(getSize());

    // This sets the initial icon and tooltip; a null ctrInfo shows an empty slot.
    updateObject(m_ControllerInfo);
  }


  /**
   * Add a listener for controller popup menu events.
   * @param popupMenuListener a <CODE>PopupMenuListener</CODE> value;
   *                the listener.
   */
  public void addPopupMenuListener(PopupMenuListener popupMenuListener)
  {
    // Duplicate registrations are ignored, so each listener is notified at most once.
    if (!m_PopupMenuListeners.contains(popupMenuListener))
    {
      m_PopupMenuListeners.addElement(popupMenuListener);
    }
  }


  /**
   * Add a listener for controller selection events.
   * @param selectionListener a <CODE>SelectionListener</CODE> value;
   *                the listener.
   */
  public void addSelectionListener(SelectionListener selectionListener)
  {
    if (!m_SelectionListeners.contains(selectionListener))
    {
      m_SelectionListeners.addElement(selectionListener);
    }
  }


  /**
   * Clear the controller's association marks.
   */
  public void clearAssociations()
  {
    m_ControllerAssocIconLabel.setIcon(null);
    repaint();
  }


  /**
   * Clear the controller's selection.
   */
  public void clearSelections()
  {
    m_ControllerIconLabel.setBackground(m_UnselectedColor);
    m_ControllerSelected = false;
    repaint();
  }


  /**
   * Get the controller info object
   * associated with this controller.
   * @return the controller info object.
   */
  public ControllerInfo getControllerInfo()
  {
    return(m_ControllerInfo);
  }


  /**
   * Return if the controller is associated.
   * @return if the controller is associated.
   */
  public boolean isAssociated()
  {
    // Association state exists only as whether the marker icon is set.
    if (m_ControllerAssocIconLabel.getIcon() == null)
    {
      return(false);
    }
    else
    {
      return(true);
    }
  }


  /**
   * Return whether the controller is currently
   * selected.
   * @return <CODE>true</CODE> if the controller is
   * selected.  <CODE>false</CODE> otherwise.
   */
  public boolean isSelected()
  {
    return(m_ControllerSelected);
  }


  /**
   * Remove a listener for controller popup menu events.
   * @param popupMenuListener a <CODE>PopupMenuListener</CODE> value;
   *                the listener.
   */
  public void removePopupMenuListener(PopupMenuListener popupMenuListener)
  {
    m_PopupMenuListeners.removeElement(popupMenuListener);
  }


  /**
   * Show whether this controller is part of
   * the association.
   * @param association the association.
   */
  public void showAssociations(VolumeGroupInfo association)
  {
    if (association == null)
    {
      clearAssociations();
      return;
    }

    // An empty slot has no controller to compare, so its marker is left unchanged.
    if (m_ControllerInfo == null) return;

    if (association.getCurrentManagerInfo().getReference().equals(m_ControllerInfo.getReference()))
    {
      // The icon is loaded only when none is shown, which avoids reloading it on repeated calls.
      if (m_ControllerAssocIconLabel.getIcon() == null)
      {
        m_ControllerAssocIconLabel.setIcon(Resource.getIcon(this.getClass(),"ICON_ASSOCIATION"));
      }
    }
    else
    {
      m_ControllerAssocIconLabel.setIcon(null);
    }
    repaint();
  }


  /**
   * Toggle the object's selection.
   */
  public void toggleSelection()
  {
    m_ControllerSelected = !m_ControllerSelected;
    if (m_ControllerSelected == true)
    {
      m_ControllerIconLabel.setBackground(m_SelectedColor);
    }
    else
    {
      m_ControllerIconLabel.setBackground(m_UnselectedColor);
    }
    repaint();
  }


  /**
   * Update the current displayed controller information with the passed information.
   * @param ctrInfo       a <CODE>ControllerInfo</CODE> value to be displayed.
   */
  public void updateObject(ControllerInfo ctrInfo)
  {
    String ctrStateStr = "";
    // The slot number indexes this table: 1 gives "A" and 6 gives "F". Slot 0 gives an empty
    // label, and any slot outside 0 to 6 throws.
    String slotLabels[] = {"","A","B","C","D","E","F"};
    Object params[] = new Object[3];
    String tooltipStr=null;

    m_ControllerInfo = ctrInfo;
    // A missing controller and a removed one are both drawn as an empty slot.
    if ((m_ControllerInfo == null) ||
        (m_ControllerInfo.getStatus().getValue() == ControllerStatus.CONT_STAT_REMOVED))
    {
      ctrStateStr = "ICON_CONTROLLER_SLOT_EMPTY";
      tooltipStr=Resource.getString("TOOLTIP_CTRL_EMPTY_SLOT");
    }
    else
    {
      byte ctrState;

      params[0] = slotLabels[m_ControllerInfo.getPhysicalLocation().getSlot()];

      // Only the two bits are combined, so ctrState is always 0 to 3. For example, an active
      // controller that has failed gives 0x2, the needs-attention icon. A passive one that has not
      // failed gives 0x1.
      ctrState = 0;
      if (m_ControllerInfo.getActive())         ctrState |= ACTIVE;
      if (m_ControllerInfo.getStatus().getValue() != ControllerStatus.CONT_STAT_FAILED) ctrState |= OPTIMAL;

      switch (ctrState)
      {
        case OPTIMAL_PASSIVE:
          ctrStateStr = "ICON_CONTROLLER_OPTIMAL_PASSIVE";
          params[1] = Resource.getString("PASSIVE");
          params[2] = Resource.getString("OPTIMAL");
          // The tooltip parameters are the slot letter, the active/passive role and the condition,
          // in that order.
          tooltipStr = MessageFormat.format(Resource.getString("TOOLTIP_CONTROLLER"),params);
          break;
        case OPTIMAL_ACTIVE:  // controller is active
          ctrStateStr = "ICON_CONTROLLER_OPTIMAL";
          params[1] = Resource.getString("ACTIVE");
          params[2] = Resource.getString("OPTIMAL");
          tooltipStr = MessageFormat.format(Resource.getString("TOOLTIP_CONTROLLER"),params);
          break;
        case ACTIVE:  // controller is active, needs attention
          ctrStateStr = "ICON_CONTROLLER_NEEDS_ATTENTION";
          params[1] = Resource.getString("ACTIVE");
          params[2] = Resource.getString("OFFLINE");
          tooltipStr = MessageFormat.format(Resource.getString("TOOLTIP_CONTROLLER"),params);
          break;
        case FAILED_PASSIVE:
          ctrStateStr = "ICON_CONTROLLER_ATTENTION_PASSIVE";
          params[1] = Resource.getString("PASSIVE");
          params[2] = Resource.getString("OFFLINE");
          tooltipStr = MessageFormat.format(Resource.getString("TOOLTIP_CONTROLLER"),params);
          break;
        default:
          ctrStateStr = "ICON_CONTROLLER_SLOT_EMPTY";
          tooltipStr=Resource.getString("TOOLTIP_CTRL_EMPTY_SLOT");
          Trace.println(9,"PhysicalController#updateObject - unknown controller state");
          break;
      }
    }

    // The suffix is appended to every icon key, including the empty-slot one. Each vertical icon
    // therefore needs its own resource under the suffixed key.
    if (m_VerticalOrintation) ctrStateStr+=Resource.getString("VERTICAL_ICON_SUFFIX");
    Trace.println(9,"PhyiscalController - updating controller to "+ctrStateStr);
    m_ControllerIconLabel.setIcon(Resource.getIcon(this.getClass(),ctrStateStr));
    // The tooltip is set on the whole component, so it shows over both labels.
    setToolTipText(tooltipStr);
  }



}
