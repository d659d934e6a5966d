package zaltevo.v0700api01.sam.createvolume;

import zaltevo.trace.Trace;
import zaltevo.v0700api01.symbol.RAIDLevel;

import java.io.IOException;
import java.net.URL;

import javax.swing.JEditorPane;

/****************************************************
 * Displays the description page for the RAID level
 * that is currently selected.
 ****************************************************/
class RAIDDescriptionJEditorPane extends JEditorPane
	implements RAIDLevelChangeListener
{

	public RAIDDescriptionJEditorPane()
	{
		super();
	}

	/**
	 * This method is overridden to disable focus for this
	 * editor control.
	 *
	 * @return true if the editor manages focus key transfer
	 */
	public boolean isManagingFocus() 
	{ 
		return false; 
	}

	/**
	 * The page name is resolved relative to this class's package. A load failure is only traced,
	 * and no exception reaches the caller.
	 */
	public void raidLevelChanged (RAIDLevelChangedEvent eventObject)
	{
		RAIDLevel raidLevel = eventObject.getRAIDLevel();
		String resourceName = CreateVolumeConstants.getURLNameFor (raidLevel);
		URL url = getClass().getResource (resourceName);
		
		try
		{
			setPage (url);
		}
		catch (IOException exception)
		{
			Trace.println (10, 
				"Could not get the URL: " +
					resourceName);
					
		}
	}

}
