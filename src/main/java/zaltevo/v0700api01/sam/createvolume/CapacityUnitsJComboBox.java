/*
 * Drop-down of the supported capacity units that reports each real selection change to registered
 * listeners. Construction fills the list from CreateVolumeConstants and remembers the default
 * unit's index. It selects that index before attaching its own item listener, so the starting
 * choice raises no event. After that, every new selection passes through itemChanged, which
 * updates the remembered index and sends the chosen string to a snapshot of the listener list.
 */
package zaltevo.v0700api01.sam.createvolume;

import zaltevo.trace.Trace;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComboBox;

//
// Class to handle Capacity units selection for CreateVolume
//

class CapacityUnitsJComboBox extends JComboBox {

	private final String[] m_SupportedCapacityUnits = CreateVolumeConstants.SUPPORTED_CAPACITY_UNITS;
	private Vector m_Listeners;
	/**
	 * Index last reported; it stays -1 until populating finds the default unit.
	 */
	private int m_SelectedIndex = -1;

	public CapacityUnitsJComboBox() {

		super();
		m_Listeners = new Vector();

		populateCapacityUnitsJComboBox();

		//
		// Select the default capacity units option
		//
		setSelectedIndex(m_SelectedIndex);

		addItemListener(
			new ItemListener() {
				public void itemStateChanged(ItemEvent event) {
					itemChanged(event);
				}
			}
		);
	}

	public void addCapacityUnitsChangeListener(CapacityUnitsChangeListener capacityUnitsChangeListener) {
		if (!m_Listeners.contains(capacityUnitsChangeListener)) {
			m_Listeners.addElement(capacityUnitsChangeListener);
		}
	}

	public void addItem(Object object) {

		//
		// Only string items are accepted
		//
		if (object instanceof String) {
			super.addItem((String) object);
		}
	}

	private void fireCapacityUnitsChangedEvent(String capacityUnits) {

		int nListeners = 0;
		Vector listenerVector = null;
		Enumeration enumeration = null;

		if (((nListeners = m_Listeners.size()) > 0)) {
			synchronized (this) {
				// Cloning under the lock lets listeners add or remove themselves during dispatch
				// without disturbing the current pass. Each listener receives its own new event.
				listenerVector = (Vector) m_Listeners.clone();
			}

			enumeration = listenerVector.elements();
			while (enumeration.hasMoreElements()) {
				((CapacityUnitsChangeListener) enumeration.nextElement()).capacityUnitsChanged(new CapacityUnitsChangedEvent(this, capacityUnits));
			}
		}
	}

	public Object getSelectedItem() {
		return (String) super.getSelectedItem();
	}

	public String getSelectedItemsDisplayString() {
		return ((String) getSelectedItem());
	}

	private void itemChanged(ItemEvent event) {

		String displayString = null;
		int selectedIndex = getSelectedIndex();

		//
		// Only fire selection change event once for changing selection
		//
		if ((event.getStateChange() == ItemEvent.SELECTED) && (m_SelectedIndex != selectedIndex)) {
			// Stored before firing, so a repeated SELECTED event for the same index is ignored.
			// The DESELECTED event for the previous item never fires anything.
			m_SelectedIndex = selectedIndex;
			displayString = (String) super.getSelectedItem();
			fireCapacityUnitsChangedEvent(displayString);
		}
	}

	private void populateCapacityUnitsJComboBox() {

		int nSupportedCapacityUnits = m_SupportedCapacityUnits.length;
		String capacityUnits = null;

		Trace.println(10, "Entering populateCapacityUnitsComboBox()");

		for (int ii = 0; ii < nSupportedCapacityUnits; ii++) {

			capacityUnits = CreateVolumeConstants.SUPPORTED_CAPACITY_UNITS[ii];

			// Every entry is a String and entries are added in array order, so combo index ii
			// matches array index ii, which the remembered default index depends on.
			addItem(capacityUnits);

			if (capacityUnits.equals(CreateVolumeConstants.DEFAULT_CAPACITY_UNITS)) {
				// If the default unit appears more than once, the last match wins. If it is
				// absent, the index stays -1 and the constructor selects nothing.
				m_SelectedIndex = ii;
			}
		}

		Trace.println(10, "Exiting populateCapacityUnitsComboBox()");
	}

	public void removeCapacityUnitsChangeListener(CapacityUnitsChangeListener capacityUnitsChangeListener) {
		// Removing a listener that was never added does nothing.
		if (m_Listeners.contains(capacityUnitsChangeListener)) {
			m_Listeners.removeElement(capacityUnitsChangeListener);
		}
	}
}
