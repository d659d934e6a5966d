package zaltevo.v0700api01.sam.createvolume;

/*********************************************************************
 *
 * This interface is designed to be implemented by someone who is
 * interested in the RAID level that is currently selected in the
 * RAIDLevelJComboBox.
 *
 ********************************************************************/
interface RAIDLevelChangeListener
{

	/**
	 * Called once per notification, with a new event object for each listener.
	 */
	public void raidLevelChanged (RAIDLevelChangedEvent eventObject);

}
