package zaltevo.v0700api01.sam.createvolume;

import zaltevo.v0700api01.sam.jal.VolumeCandidateInfo;
import zaltevo.v0700api01.symbol.RAIDLevel;

import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * One table row for a volume candidate. m_ObjectData holds the raw cell values and
 * m_RenderedObjectData holds the JLabels shown, both indexed by the same column number.
 */
class VolumeCandidateJTableRow 
{
	private RAIDLevel            m_RAIDLevel;
	private Vector               m_ObjectData         = new Vector();	
	private Vector               m_RenderedObjectData = new Vector();
	private VolumeCandidateInfo  m_VolumeCandidateInfo;
	private CapacityConverter    m_CapacityConverter;
	
	
	public VolumeCandidateJTableRow(VolumeCandidateInfo volCandInfo, CapacityConverter capConverter)
	{
		// make a shorthand to these not-final static variables
		final int[] ELEMENT_ATTRIBS = CreateVolumeConstants.VOLUME_CANDIDATE_JTABLE_ELEMENT_ATTRIBUTES;
		final int ELEMENT_COUNT = ELEMENT_ATTRIBS.length;
	
		m_CapacityConverter   = capConverter;
		m_VolumeCandidateInfo = volCandInfo;
		
		/*
		 * Loop through the lookup table and fill the row with data using the
		 * appropriate access based on the lookup table (i.e. set capacity,
		 * drive count, etc).
		 */
		m_ObjectData.ensureCapacity(ELEMENT_COUNT);
		// Every setter inserts at index i. Vector only allows that while i <= size, so code 3 and
		// unknown codes must come after all cell-producing codes in the table. Otherwise a later
		// insert throws ArrayIndexOutOfBoundsException.
		m_RenderedObjectData.ensureCapacity(ELEMENT_COUNT);
		
		for (int i = 0; i < ELEMENT_COUNT; ++i)
		{
			// use the value in the lookup table as a case label
			switch(ELEMENT_ATTRIBS[i])
			{
				case CreateVolumeConstants.VOLUME_CANDIDATE_JTABLE_ELEMENT_CAPACITY			:    setCapacityAttribute(i);			
												   	                                 break;
				case CreateVolumeConstants.VOLUME_CANDIDATE_JTABLE_ELEMENT_DRIVE_COUNT		:    setDriveCountAttribute(i);							
				    								                                 break;
				case CreateVolumeConstants.VOLUME_CANDIDATE_JTABLE_ELEMENT_CHANNEL_PROTECTION	:    setChannelProtectionAttribute(i);							            		                                      
														                         break;		
				// This column stores no cell, so getValueAt and getRenderedObject have no entry
				// for it.
				case CreateVolumeConstants.VOLUME_CANDIDATE_JTABLE_ELEMENT_RAID_LEVEL			:    m_RAIDLevel = m_VolumeCandidateInfo.getRaidLevel();
	        					                                                     break;				
				// must have attribute which does not have corresponding setter, getter, or render method
				default : break;
			}
		}
	}
	
	
	
	/**
	 * Reads from the candidate info, not from m_RAIDLevel. Returns null only when there is no
	 * candidate info.
	 */
	public RAIDLevel getRAIDLevel()
	{
		RAIDLevel raidLevel = null;
		
		if (m_VolumeCandidateInfo != null)
		{
			raidLevel = m_VolumeCandidateInfo.getRaidLevel();
		}
		
		return raidLevel;
	}
	
	
	
	/**
	 * Throws ArrayIndexOutOfBoundsException for a column that produced no cell.
	 */
	public Object getRenderedObject(int index)
	{
		return m_RenderedObjectData.elementAt(index);
	}
	
	
	
	// get the value at the specified column index
	public Object getValueAt(int columnIndex)
	{
		return m_ObjectData.elementAt(columnIndex);
	}
	
	
	
	public VolumeCandidateInfo getVolumeCandidateInfo()
	{
		return m_VolumeCandidateInfo;
	}
	
	
	// assemble drive capacity cell data for the Volume Candidate JTable
	private void setCapacityAttribute(int columnIndex)
	{
		JLabel cellLabel           = null;
			
		// create the data entry from the usable size
		m_ObjectData.insertElementAt(new Long(m_VolumeCandidateInfo.getUsableSize()), columnIndex);
		
		// format the string to be of the appropriate capacity unit
		String formattedCapacityString = new String(m_CapacityConverter.convertToString(m_VolumeCandidateInfo.getUsableSize()) + 
		                                            " " + 
		                                            m_CapacityConverter.getCapacityUnitsAsString());
	               
		cellLabel = new JLabel(formattedCapacityString);
		     	
		cellLabel.setHorizontalAlignment(SwingConstants.LEFT);                           
		m_RenderedObjectData.insertElementAt(cellLabel, columnIndex);	
	}
	
	
	
	// assemble channel protection status cell data for the volume candidate JTable
	private void setChannelProtectionAttribute(int columnIndex)
	{
		JLabel         cellLabel;      
		Icon           cellIcon	 = null;
		String         cellString = null;		
		
		m_ObjectData.insertElementAt(new Boolean(m_VolumeCandidateInfo.getChannelProtection()), columnIndex);
		     	
		// Label text and icon always come from the same branch, so they never disagree. A missing
		// icon leaves a text-only label.
		if (m_VolumeCandidateInfo.getChannelProtection())
		{
			cellIcon   = Resource.getIcon(this.getClass(), "CHANNEL_PROTECTION_ICON");
			cellString = Resource.getString("CHANNEL_PROTECTION_STRING");
		}
		else
		{
			cellIcon   = Resource.getIcon(this.getClass(), "NO_CHANNEL_PROTECTION_ICON");
			cellString = Resource.getString("NO_CHANNEL_PROTECTION_STRING");
		}
		              
		cellLabel = new JLabel(cellString);
		     
		if (cellIcon != null)
		{
			cellLabel.setIcon(cellIcon);
		}
		
		cellLabel.setHorizontalAlignment(SwingConstants.LEFT);                           
		
		m_RenderedObjectData.insertElementAt(cellLabel, columnIndex);
	}
		
	
	// assemble drive count cell data for the Volume Candidate JTable
	private void setDriveCountAttribute(int columnIndex)
	{
		JLabel cellLabel = null;
		
		// create the data entry from the drive count
		m_ObjectData.insertElementAt(new Integer(m_VolumeCandidateInfo.getDriveCount()), columnIndex); 
		    
		// The text comes from the stored Integer, so the label always matches getValueAt.
		cellLabel = new JLabel(m_ObjectData.elementAt(columnIndex).toString());
		    
		cellLabel.setHorizontalAlignment(SwingConstants.LEFT);                           
		m_RenderedObjectData.insertElementAt(cellLabel, columnIndex);	
	}
}
