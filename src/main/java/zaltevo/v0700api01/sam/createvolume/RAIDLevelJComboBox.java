package zaltevo.v0700api01.sam.createvolume;

import zaltevo.trace.Trace;
import zaltevo.v0700api01.symbol.RAIDLevel;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComboBox;

/**
 * A drop-down combo box listing the supported RAID levels.
 * It notifies its RAIDLevelChangeListeners when the selection changes.
 */
 
class RAIDLevelJComboBox extends JComboBox
{
	private Vector m_Listeners = null;
	/**
	 * Starts at -1 so that the first SELECTED event for any index is reported.
	 */
	private int m_SelectedIndex = -1;	// Index of the last selection
										// reported to the listeners
										

	/**
	* Constructor
	*/
	public RAIDLevelJComboBox()
	{
		super();
		m_Listeners = new Vector();
		
		// Fill the combo box with the supported RAID levels
		populateRAIDLevelJComboBox();
		
		// we're interested in knowing when the state of the combo
		// box changes
		addItemListener
		(
			new ItemListener()
			{
				public void itemStateChanged (ItemEvent eventObject)
				{
					itemChanged (eventObject);
				}
			}
		);
	}
	
	
	/**
	 * Duplicates are ignored, so a listener is notified at most once per change.
	 */
	public void addRAIDLevelChangeListener (RAIDLevelChangeListener listener)
	{
		if (m_Listeners.contains (listener) == false)
		{
			m_Listeners.addElement (listener);
		}
	}
	

	/**
	 * Each listener gets its own event object. Listeners are called in the order they were added.
	 */
	private void fireRAIDLevelChangedEvent (RAIDLevel raidLevel)
	{
		RAIDLevelChangedEvent eventObject = null;
		RAIDLevelChangeListener listener = null;
		Vector snapShot = null;
		Enumeration list = null;

		if (m_Listeners.size() > 0)
		{
			// Create a snapshot of our listener vector. This is done, so that
			// listeners may be safely removed from the vector at "anytime".
			
			synchronized (this)
			{
				// Iterating over a copy lets a listener add or remove listeners during
				// notification without disturbing this round.
				snapShot = (Vector) m_Listeners.clone();
			}
			
			// push the event to all our listeners.

			list = snapShot.elements();
			
			while (list.hasMoreElements())
			{
				listener = (RAIDLevelChangeListener) list.nextElement();
				eventObject = new RAIDLevelChangedEvent (this, raidLevel);
				listener.raidLevelChanged (eventObject);
			}
		}
	}
	

	/**
	 * Precondition: an item is selected. With no selection, getSelectedItem returns null and the
	 * call on it throws NullPointerException.
	 */
	public RAIDLevel getSelectedRAIDLevel()
	{
		return ((RAIDLevelJComboBoxElement) super.getSelectedItem()).getRAIDLevelObject();
	}
	

	/**
	* Obtain the display string of the RAID level the user has selected
	* from the list of RAID levels displayed in this drop-down combo box
	*
	* @return The display string for the selected RAID level
	*/
	public String getSelectedRAIDLevelsDisplayString()
	{
		return ((RAIDLevelJComboBoxElement) super.getSelectedItem()).toString();
	}
	
	
	/**
	 * JComboBox sends DESELECTED for the old item and SELECTED for the new one. Only SELECTED is
	 * reported, and only when the index differs from the last one reported, so re-selecting the
	 * same item stays silent.
	 */
	private void itemChanged (ItemEvent eventObject)
	{
		RAIDLevelJComboBoxElement item = null;
		RAIDLevel raidLevel = null;
		int selectedIndex = getSelectedIndex();

		if (eventObject.getStateChange() == ItemEvent.SELECTED
			&&  m_SelectedIndex != selectedIndex)
		{
			m_SelectedIndex = selectedIndex;
			fireRAIDLevelChangedEvent
			(
				((RAIDLevelJComboBoxElement) super.getSelectedItem()).getRAIDLevelObject()
			);
		}
	}
	
	
	/**
	 * Items are added in SUPPORTED_RAID_LEVELS order. The constructor calls this before attaching
	 * the item listener. The automatic selection of the first added item therefore notifies nobody
	 * and leaves m_SelectedIndex at -1.
	 */
	private void populateRAIDLevelJComboBox()
	{
		RAIDLevel[] raidLevels = CreateVolumeConstants.SUPPORTED_RAID_LEVELS;
		RAIDLevel raidLevel = null;
		String raidLevelString = "";
		int numberOfElements = raidLevels.length;
		
		Trace.println (10,
			"Entering populateRaidLevelComboBox()");
		
		// Iterate through the supported RAID levels
		for (int counter = 0; counter < numberOfElements; counter++)
		{
			raidLevel = raidLevels[counter];
			raidLevelString = CreateVolumeConstants.getDisplayStringFor (raidLevel);
			
			// Add RAID level element to drop down list
			addItem (new RAIDLevelJComboBoxElement
				(
					raidLevelString,
					raidLevel
				));
		}
		
		Trace.println (10,
			"Exiting populateRaidLevelComboBox()");
	}

	
	public void removeRAIDLevelChangeListener (RAIDLevelChangeListener listener)
	{
		if (m_Listeners.contains (listener))
		{
			m_Listeners.removeElement (listener);
		}
	}
	

	/**
	* Allows the external world to set the RAID level to select
	* in this drop-down combo box.
	*
	* @param raidLevel The RAID level this control should
	* select on startup
	*/
	public void setStartupRAIDLevel (RAIDLevel raidLevel)
	{
		// A null level does nothing. If a matching item changes the selection, itemChanged has
		// already notified listeners, so they get this level twice. If no item matches, listeners
		// are still told of raidLevel while the selection stays as it was.
		int numberOfItems = getItemCount();
		RAIDLevelJComboBoxElement container = null;
		RAIDLevel candidateLevel = null;
		int candidateLevelValue = -1;
		int raidLevelValue = -1;
		
		if (raidLevel != null)
		{
			raidLevelValue = raidLevel.getValue();
			
			// Scan combo box objects looking for match
			for (int counter = 0; counter < numberOfItems; counter++)
			{
				container = (RAIDLevelJComboBoxElement) getItemAt (counter);
				candidateLevel = (container.getRAIDLevelObject());
				candidateLevelValue = candidateLevel.getValue();
				
				if (raidLevelValue == candidateLevelValue)
				{
					// Found it!!!!!
					super.setSelectedItem (container);
					break;
				}
			}
			fireRAIDLevelChangedEvent (raidLevel);
		}
	}

	/**
	*
	* This private class is used to store UI specific information
	* for each RAID level being displayed in the parent
	* RAIDLevelJComboBox
	*
	*/
	private class RAIDLevelJComboBoxElement
	{
		RAIDLevel m_RAIDLevelObject;
		String	m_DisplayString = "";

		
		/**
		 * A null display string produces an element with an empty string and a null RAID level.
		 */
		public RAIDLevelJComboBoxElement (String displayString, RAIDLevel raidLevel)
		{
			if (displayString != null)
			{
				m_DisplayString = displayString;
				m_RAIDLevelObject = raidLevel;
			}
			else
			{
				m_DisplayString = "";
				m_RAIDLevelObject = null;
			}
		}


		public RAIDLevel getRAIDLevelObject()
		{
			return m_RAIDLevelObject;
		}

		/**
		 * This is the method that is called to obtain
		 * a String that contains text suitable for display
		 * by the parent JComboBox. Currently, only the
		 * RAID level name will be displayed.
		 */
		public String toString()
		{
			return m_DisplayString;
		}

	}

}
