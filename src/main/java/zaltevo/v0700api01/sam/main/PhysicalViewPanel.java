/*
 * Shows every tray of a storage array as a row or column of tray components and keeps that display
 * in step with the array. updatePhysicalView rebuilds the trays in the array's stored position
 * order, reapplies the last volume-group highlighting, and replays the last selection with fresh
 * drive and controller data. Tray clicks reach the inner listener, which clears selections
 * elsewhere and forwards one combined event to this panel's own selection listeners. If trays were
 * added, are missing or were reordered, the new order is written back to the array.
 */
package zaltevo.v0700api01.sam.main;

import zaltevo.trace.Trace;
import zaltevo.v0700api01.sam.jal.ControllerInfo;
import zaltevo.v0700api01.sam.jal.DriveInfo;
import zaltevo.v0700api01.sam.jal.ManagementOperationFailedException;
import zaltevo.v0700api01.sam.jal.StorageArrayFacade;
import zaltevo.v0700api01.sam.jal.TrayInfo;
import zaltevo.v0700api01.sam.jal.VolumeGroupInfo;
import zaltevo.v0700api01.symbol.TrayOrientation;
import zaltevo.v0700api01.symbol.TrayPosition;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.util.Vector;

import javax.swing.JPanel;

public class PhysicalViewPanel extends PhysicalView
{


	/**
	 * Receives each tray's selection events, with the tray that fired as the event source;
	 * selection types other than the three handled are ignored.
	 */
	class TraySelectionListener implements SelectionListener
	{

		public void actionPerformed(SelectionEvent e)
		{
			PhysicalTray source = (PhysicalTray)e.getSource();
			switch(e.getSelectionType())
			{
			// A single selection keeps drives only in the source tray; a multi selection keeps them in every
			// tray, so the posted event gathers drives across trays.
			case SelectionEvent.DRIVE_SINGLE_SELECTION:
				PhysicalViewPanel.this.clearDriveSelectionsExcept(source);
				PhysicalViewPanel.this.clearControllerSelections();
				PhysicalViewPanel.this.postSelectionEventForDrives(SelectionEvent.DRIVE_SINGLE_SELECTION);
				return;

			case SelectionEvent.DRIVE_MULTI_SELECTION:
				PhysicalViewPanel.this.clearControllerSelections();
				PhysicalViewPanel.this.postSelectionEventForDrives(SelectionEvent.DRIVE_MULTI_SELECTION);
				return;

			case SelectionEvent.CONTROLLER_SINGLE_SELECTION:
				PhysicalViewPanel.this.clearDriveSelections();
				// The tray's controllers are sent on in a new event whose source is this panel
				// rather than the tray.
				PhysicalViewPanel.this.postSelectionEventForControllers(e);
				return;
			}
		}

		TraySelectionListener()
		{
		}
	}


	public PhysicalViewPanel(Window parent, StorageArrayFacade sAFacade)
	{
		super();
		m_Trays = new Vector(1);
		m_TraysActive = new Vector(1);
		m_VerticalOrientation = false;
		m_TrayListener = new TraySelectionListener();
		m_UpdateTrayPositionList = false;
		m_LastCallWasClearAssocations = false;
		m_TopPanel = new JPanel();
		JPanel topPanel = new JPanel();
		JPanel bottomPanel = new JPanel();
		m_Parent = parent;
		setBackground(Color.white);
		setLayout(new BorderLayout());
		bottomPanel.setLayout(new BorderLayout());
		bottomPanel.setBackground(Color.white);
		add("Center", bottomPanel);
		topPanel.setLayout(new BorderLayout());
		topPanel.setBackground(Color.white);
		bottomPanel.add("North", topPanel);
		m_TopPanel.setBackground(Color.white);
		topPanel.add("West", m_TopPanel);
		m_Facade = sAFacade;
		TrayInfo trayInfoList[] = m_Facade.getStorageArrayInfo().getTrayInfos();
		m_UpdateTrayPositionList = false;
		// Orientation is read once, from the first tray only, and an array with no trays falls
		// back to horizontal; it picks the tray class and grid constraints for the life of the
		// panel.
		if(trayInfoList.length > 0 && trayInfoList[0].getOrientation().getValue() == TrayOrientation.TRAY_ORIENTATION_VERTICAL)
			m_VerticalOrientation = true;
		else
			m_VerticalOrientation = false;
		m_TopPanel.setLayout(new GridBagLayout());
		// Builds the initial trays; m_LastSelectionEvent is still null here, so no selection is
		// replayed.
		updatePhysicalView();
	}

	public void addPopupMenuListener(PopupMenuListener l)
	{
		// The field keeps only the latest listener; it is added to the existing trays here and to
		// trays created later in addTray.
		m_PopupMenuListener = l;
		for(int traylistcounter = 0; traylistcounter < m_Trays.size(); traylistcounter++)
			if(m_Trays.elementAt(traylistcounter) != null)
			{
				PhysicalTray current = (PhysicalTray)m_Trays.elementAt(traylistcounter);
				current.addPopupListener(m_PopupMenuListener);
			}

	}

	/**
	 * Places trayInfo at index count of m_Trays. If the tray already there has the same id, it is
	 * refreshed and marked active in place; otherwise that tray and every tray after it are
	 * removed, and a new tray is appended, which lands at index count. Example: with trays [A,B,C]
	 * and C passed at count 1, B differs, so B and C are dropped and a new C becomes index 1.
	 */
	void addTray(TrayInfo trayInfo, int count)
	{
		boolean addNewTray = false;
		int seenCount = 0;
		if(m_Trays.size() > count)
		{
			if(trayInfo.getTrayId() == ((PhysicalTray)m_Trays.elementAt(count)).getTrayId())
			{
				((PhysicalTray)m_Trays.elementAt(count)).updatePhysicalObjects();
				// Replaces the flag rather than inserting one, so m_TraysActive stays the same
				// length as m_Trays.
				m_TraysActive.removeElementAt(count);
				m_TraysActive.insertElementAt(new Boolean(true), count);
			} else
			{
				// tray order changed: drop this and all following trays and rebuild them
				m_UpdateTrayPositionList = true;
				removeTraysStartAt(count);
				addNewTray = true;
			}
		} else
		{
			addNewTray = true;
		}
		if(addNewTray)
			switch(trayInfo.getType().getValue())
			{
			// Every tray type takes this branch; only the orientation chooses the tray class.
			default:
				if(m_VerticalOrientation)
				{
					PhysicalTray vt = new VerticalTray(m_Parent, m_Facade, trayInfo);
					vt.addSelectionListener(m_TrayListener);
					GridBagConstraints gbc = new GridBagConstraints();
					gbc.gridx = GridBagConstraints.RELATIVE;
					gbc.gridy = GridBagConstraints.RELATIVE;
					gbc.weightx = 0.0D;
					gbc.weighty = 0.0D;
					gbc.fill = GridBagConstraints.NONE;
					gbc.anchor = GridBagConstraints.NORTHWEST;
					// gridheight REMAINDER ends the column after each tray, so vertical trays sit
					// side by side.
					gbc.gridheight = GridBagConstraints.REMAINDER;
					gbc.insets = new Insets(10, 10, 10, 10);
					((GridBagLayout)m_TopPanel.getLayout()).setConstraints(vt, gbc);
					if(m_PopupMenuListener != null)
						vt.addPopupListener(m_PopupMenuListener);
					m_TopPanel.add(vt);
					m_Trays.addElement(vt);
					m_TraysActive.addElement(new Boolean(true));
				} else
				{
					PhysicalTray gt = new GenericTray(m_Parent, m_Facade, trayInfo);
					gt.addSelectionListener(m_TrayListener);
					GridBagConstraints gbc = new GridBagConstraints();
					gbc.gridx = GridBagConstraints.RELATIVE;
					gbc.gridy = GridBagConstraints.RELATIVE;
					gbc.weightx = 0.0D;
					gbc.weighty = 0.0D;
					gbc.fill = GridBagConstraints.NONE;
					gbc.anchor = GridBagConstraints.WEST;
					// gridwidth REMAINDER ends the row after each tray, so horizontal trays stack
					// from top to bottom.
					gbc.gridwidth = GridBagConstraints.REMAINDER;
					gbc.insets = new Insets(7, 7, 7, 7);
					((GridBagLayout)m_TopPanel.getLayout()).setConstraints(gt, gbc);
					if(m_PopupMenuListener != null)
						gt.addPopupListener(m_PopupMenuListener);
					m_TopPanel.add(gt);
					m_Trays.addElement(gt);
					m_TraysActive.addElement(new Boolean(true));
				}
				m_TrayCount++;
				revalidate();
				break;
			}
	}

	public void clearAllAssociations()
	{
		// Makes updateAssociations skip reapplying highlights until showAssociations is called
		// again.
		m_LastCallWasClearAssocations = true;
		m_VolumeGroup = null;
		for(int traylistcounter = 0; traylistcounter < m_Trays.size(); traylistcounter++)
			if(m_Trays.elementAt(traylistcounter) != null)
			{
				PhysicalTray current = (PhysicalTray)m_Trays.elementAt(traylistcounter);
				current.clearAssociations();
			}

	}

	public void clearAllSelections()
	{
		clearControllerSelections();
		clearDriveSelections();
	}

	private void clearControllerSelections()
	{
		for(int traylistcounter = 0; traylistcounter < m_Trays.size(); traylistcounter++)
		{
			PhysicalTray current = (PhysicalTray)m_Trays.elementAt(traylistcounter);
			current.clearControllerSelections();
		}

	}

	private void clearDriveSelections()
	{
		for(int traylistcounter = 0; traylistcounter < m_Trays.size(); traylistcounter++)
			if(m_Trays.elementAt(traylistcounter) != null)
			{
				PhysicalTray current = (PhysicalTray)m_Trays.elementAt(traylistcounter);
				current.clearDriveSelections();
			}

	}

	/**
	 * Compares by identity, so only the tray that fired keeps its drive selection.
	 */
	private void clearDriveSelectionsExcept(PhysicalTray source)
	{
		for(int traylistcounter = 0; traylistcounter < m_Trays.size(); traylistcounter++)
			if(source != m_Trays.elementAt(traylistcounter))
			{
				PhysicalTray current = (PhysicalTray)m_Trays.elementAt(traylistcounter);
				current.clearDriveSelections();
			}

	}

	/**
	 * Returns the first info in trayVector whose id matches pos and removes it, so each info is
	 * matched once; whatever is left afterwards had no stored position. Returns null when nothing
	 * matches.
	 */
	TrayInfo getTrayInfo(TrayPosition pos, Vector trayVector)
	{
		TrayInfo trayinfo = null;
		for(int counter = 0; counter < trayVector.size(); counter++)
		{
			TrayInfo currentTray = (TrayInfo)trayVector.elementAt(counter);
			if(currentTray.getTrayId() != pos.getTrayId())
				continue;
			trayinfo = currentTray;
			trayVector.removeElementAt(counter);
			break;
		}

		return trayinfo;
	}

	void postSelectionEventForControllers(SelectionEvent event)
	{
		ControllerInfo controllers[] = event.getControllers();
		m_LastSelectionEvent = new SelectionEvent(this, controllers);
		for(int counter = 0; counter < m_SelectionListeners.size(); counter++)
			((SelectionListener)m_SelectionListeners.elementAt(counter)).actionPerformed(m_LastSelectionEvent);

	}

	void postSelectionEventForDrives(int iType)
	{
		// Drives are gathered in tray order; with nothing selected, the event carries an empty
		// array.
		Vector tempVector = new Vector(0);
		for(int traylistcounter = 0; traylistcounter < m_Trays.size(); traylistcounter++)
		{
			PhysicalTray current = (PhysicalTray)m_Trays.elementAt(traylistcounter);
			DriveInfo tempDriveInfo[] = current.getSelectedDrives();
			for(int traycounter = 0; traycounter < tempDriveInfo.length; traycounter++)
				tempVector.addElement(tempDriveInfo[traycounter]);

		}

		DriveInfo drives[] = new DriveInfo[tempVector.size()];
		for(int counter = 0; counter < drives.length; counter++)
			drives[counter] = (DriveInfo)tempVector.elementAt(counter);

		// Kept so that updatePhysicalView can resend this selection after a refresh.
		m_LastSelectionEvent = new SelectionEvent(this, drives, iType);
		for(int counter = 0; counter < m_SelectionListeners.size(); counter++)
			((SelectionListener)m_SelectionListeners.elementAt(counter)).actionPerformed(m_LastSelectionEvent);

	}

	public void removePopupMenuListener(PopupMenuListener l)
	{
		for(int traylistcounter = 0; traylistcounter < m_Trays.size(); traylistcounter++)
			if(m_Trays.elementAt(traylistcounter) != null)
			{
				PhysicalTray current = (PhysicalTray)m_Trays.elementAt(traylistcounter);
				current.removePopupListener(l);
			}

		// Every tray drops l regardless; the field is cleared only when l is the stored listener.
		if(l == m_PopupMenuListener)
			m_PopupMenuListener = null;
	}

	void removeTraysStartAt(int count)
	{
		// Each removal lowers m_TrayCount by one, balancing the increment in addTray.
		for(; m_Trays.size() > count; m_TrayCount--)
		{
			m_TopPanel.remove((PhysicalTray)m_Trays.elementAt(count));
			m_Trays.removeElementAt(count);
			m_TraysActive.removeElementAt(count);
			revalidate();
		}

	}

	public void showAssociations(VolumeGroupInfo vg)
	{
		m_LastCallWasClearAssocations = false;
		m_VolumeGroup = vg;
		for(int traylistcounter = 0; traylistcounter < m_Trays.size(); traylistcounter++)
			if(m_Trays.elementAt(traylistcounter) != null)
			{
				PhysicalTray current = (PhysicalTray)m_Trays.elementAt(traylistcounter);
				current.showAssociations(vg);
			}

	}

	public void updateAssociations()
	{
		if(m_LastCallWasClearAssocations)
			return;
		if(m_VolumeGroup != null)
		{
			// refresh the volume group with the current info from the array
			VolumeGroupInfo groups[] = m_Facade.getStorageArrayInfo().getVolumeGroupInfos();
			// Matches by reference; if the group no longer exists, the old object is kept and
			// shown again.
			for(int counter = 0; counter < groups.length; counter++)
				if(m_VolumeGroup.getReference().equals(groups[counter].getReference()))
				{
					m_VolumeGroup = groups[counter];
					break;
				}
		}
		// With no group stored, null is passed on to every tray.
		showAssociations(m_VolumeGroup);
	}

	public void updatePhysicalView()
	{
		// Trays are rebuilt first, so the highlighting and the replayed selection reach the
		// current tray components.
		updatePhysicalViewPanel();
		updateAssociations();
		if(m_LastSelectionEvent != null)
		{
			// Swaps stale drive and controller infos for fresh ones before listeners receive the
			// event again.
			updateSelectionEventObjects();
			for(int counter = 0; counter < m_SelectionListeners.size(); counter++)
				((SelectionListener)m_SelectionListeners.elementAt(counter)).actionPerformed(m_LastSelectionEvent);

		}
	}

	void updatePhysicalViewPanel()
	{
		int count = 0;
		// Every existing tray starts inactive; addTray flags the ones still present, and the rest
		// are removed below.
		m_TraysActive.removeAllElements();
		for(int counter = 0; counter < m_Trays.size(); counter++)
			m_TraysActive.addElement(new Boolean(false));

		TrayInfo trayInfoList[] = m_Facade.getStorageArrayInfo().getTrayInfos();
		Vector trayInfoVector = new Vector(trayInfoList.length);
		for(int counter = 0; counter < trayInfoList.length; counter++)
			trayInfoVector.addElement(trayInfoList[counter]);

		TrayPosition trayPositionList[] = null;
		trayPositionList = m_Facade.getStorageArrayInfo().getTrayPositionList().getTrayPosition();
		// A length mismatch means the stored order is stale, so it is rewritten even if every
		// position matches.
		if(trayInfoList.length != trayPositionList.length)
			m_UpdateTrayPositionList = true;
		for(int counter = 0; counter < trayPositionList.length; counter++)
		{
			TrayInfo currentTrayInfo = getTrayInfo(trayPositionList[counter], trayInfoVector);
			if(currentTrayInfo == null)
				m_UpdateTrayPositionList = true;
			else
			{
				addTray(currentTrayInfo, count);
				count++;
			}
		}

		// trays missing from the stored position list are appended at the end
		for(; !trayInfoVector.isEmpty(); count++)
		{
			m_UpdateTrayPositionList = true;
			TrayInfo currentTrayInfo = (TrayInfo)trayInfoVector.firstElement();
			addTray(currentTrayInfo, count);
			trayInfoVector.removeElementAt(0);
		}

		// Removing shifts later entries down, so counter steps back to check the same index again.
		// This drops trays beyond the last one placed, for example when the array now has fewer
		// trays.
		for(int counter = 0; counter < m_TraysActive.size(); counter++)
			if(!((Boolean)m_TraysActive.elementAt(counter)).booleanValue())
			{
				m_TopPanel.remove((PhysicalTray)m_Trays.elementAt(counter));
				m_Trays.removeElementAt(counter);
				m_TraysActive.removeElementAt(counter);
				revalidate();
				counter--;
			}

		m_TraysActive.removeAllElements();
		if(m_UpdateTrayPositionList)
		{
			// The new position list follows the current tray order, with one entry per tray id.
			TrayPosition newTrayPosList[] = new TrayPosition[m_Trays.size()];
			for(int counter = 0; counter < m_Trays.size(); counter++)
			{
				newTrayPosList[counter] = new TrayPosition();
				newTrayPosList[counter].setTrayId(((PhysicalTray)m_Trays.elementAt(counter)).getTrayId());
			}

			try
			{
				m_Facade.setSATrayPositions(newTrayPosList);
				// Cleared only on success, so a failed write is retried on the next refresh.
				m_UpdateTrayPositionList = false;
			}
			catch(ManagementOperationFailedException mofe)
			{
				Trace.println(9, "PhysicalViewPanel - got a MOF exception writing tray positions");
			}
		}
	}

	/**
	 * Replaces each stored drive and controller with the current info that has the same reference.
	 * Entries with no match keep the old object. Because the inner loops do not stop at a match,
	 * the last matching info wins.
	 */
	void updateSelectionEventObjects()
	{
		if(m_LastSelectionEvent == null)
			return;
		DriveInfo oldDriveInfoList[] = m_LastSelectionEvent.getDrives();
		DriveInfo newDriveInfoList[] = m_Facade.getStorageArrayInfo().getDriveInfos();
		ControllerInfo oldCntrlrList[] = m_LastSelectionEvent.getControllers();
		ControllerInfo newCntrlrList[] = m_Facade.getStorageArrayInfo().getControllerInfos();
		for(int counter = 0; counter < oldDriveInfoList.length; counter++)
		{
			DriveInfo currentDrive = oldDriveInfoList[counter];
			if(currentDrive != null)
			{
				for(int innerCounter = 0; innerCounter < newDriveInfoList.length; innerCounter++)
					if(currentDrive != null && currentDrive.getReference().equals(newDriveInfoList[innerCounter].getReference()))
						oldDriveInfoList[counter] = newDriveInfoList[innerCounter];

			}
		}

		for(int counter = 0; counter < oldCntrlrList.length; counter++)
		{
			ControllerInfo currentCntrlr = oldCntrlrList[counter];
			for(int innerCounter = 0; innerCounter < newCntrlrList.length; innerCounter++)
				if(currentCntrlr.getReference().equals(newCntrlrList[innerCounter].getReference()))
					oldCntrlrList[counter] = newCntrlrList[innerCounter];

		}

	}

	Window m_Parent;

	StorageArrayFacade m_Facade;

	GenericTray m_Tray;

	/**
	 * Tray components in display order, the same order in which they were added to m_TopPanel.
	 */
	Vector m_Trays;

	/**
	 * One Boolean per tray, parallel to m_Trays, marking trays seen in the current
	 * updatePhysicalViewPanel pass; it is emptied at the end of that pass.
	 */
	Vector m_TraysActive;

	boolean m_VerticalOrientation;

	TraySelectionListener m_TrayListener;

	int m_TrayCount;

	/**
	 * Set when the array's stored tray order needs rewriting; it stays set after a failed write.
	 */
	boolean m_UpdateTrayPositionList;

	boolean m_LastCallWasClearAssocations;

	JPanel m_TopPanel;

	/**
	 * Last event posted to the listeners, replayed after each refresh.
	 */
	SelectionEvent m_LastSelectionEvent;

	VolumeGroupInfo m_VolumeGroup;

	PopupMenuListener m_PopupMenuListener;
}
