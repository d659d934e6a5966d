/*
 * Carries the newly selected RAID level, with the raising component as its source, to each
 * RAIDLevelChangeListener.
 */
package zaltevo.v0700api01.sam.createvolume;

import zaltevo.v0700api01.symbol.RAIDLevel;

import javax.swing.event.ChangeEvent;

class RAIDLevelChangedEvent extends ChangeEvent
{
	private RAIDLevel m_RAIDLevel;

	
	public RAIDLevelChangedEvent (Object source, RAIDLevel raidLevel)
	{
		super (source);
		
		m_RAIDLevel = raidLevel;
	}


	public RAIDLevel getRAIDLevel()
	{
		return m_RAIDLevel;
	}
	
}
