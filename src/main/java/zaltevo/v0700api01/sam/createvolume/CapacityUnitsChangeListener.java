/*
 * Callback for objects that must learn of a newly selected capacity unit.
 */
package zaltevo.v0700api01.sam.createvolume;

interface CapacityUnitsChangeListener {
	public void capacityUnitsChanged(CapacityUnitsChangedEvent event);
}
