/*
 * Change event that carries the newly chosen capacity unit string; the units combo box creates one
 * for each listener it notifies.
 */
package zaltevo.v0700api01.sam.createvolume;

import javax.swing.event.ChangeEvent;

class CapacityUnitsChangedEvent extends ChangeEvent {

	private String m_CapacityUnits;

	public CapacityUnitsChangedEvent(Object source, String capacityUnits) {
		super(source);
		m_CapacityUnits = "";
		m_CapacityUnits = capacityUnits;
	}

	public String getCapacityUnits() {
		return m_CapacityUnits;
	}
}
