/*
 * Builds one drive-table row: for each column attribute code listed in CreateVolumeConstants, it
 * produces a left-aligned JLabel for display and a matching sort value, stored at the same index
 * in two parallel vectors. The constructor does the work by calling one private set method per
 * column; each method inserts its sort value and returns the label, which the constructor then
 * inserts. Tray, slot and capacity come straight from the DriveInfo, while channel and ID depend
 * on the drive's interface type. The table model reads the results through getRenderedObject and
 * getSortableObject.
 */
package zaltevo.v0700api01.sam.createvolume;

import zaltevo.v0700api01.sam.jal.DriveInfo;
import zaltevo.v0700api01.symbol.DriveType;
import zaltevo.v0700api01.symbol.DriveTypeData;
import zaltevo.v0700api01.symbol.SCSIDriveAddressInfo;

import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

/***********************************************
 * ManualDriveSelectionJTable entries are
 * represented by ManualDriveSelectionRow
 * objects
 ***********************************************/
class ManualDriveSelectionRow
{
	private DriveInfo m_DriveInfo;
	private CapacityConverter m_CapacityConverter;
	/**
	 * Display labels by column index; the vector starts empty and grows one slot at a time.
	 */
	private Vector m_RenderedObjects = new Vector (0,1);
	/**
	 * Sort keys by column index, kept in step with m_RenderedObjects; an entry may be null when
	 * the drive type gives no channel or ID.
	 */
	private Vector m_SortableObjects = new Vector (0,1);

	ManualDriveSelectionRow (DriveInfo driveInfo, CapacityConverter capacityConverter)
	{
		// The order of codes in this array fixes the column order of the row.
		int[] columns = CreateVolumeConstants.MANUAL_DRIVE_SELECTION_JTABLE_ELEMENT_ATTRIBUTES;
		int numberOfColumns = columns.length;
		
		JLabel label = null;
			
		m_CapacityConverter = capacityConverter;
			
		m_DriveInfo = driveInfo;
			
		// Attribute codes: 0 = tray, 1 = slot, 2 = channel, 3 = id, 4 = capacity
		for (int columnNum = 0; columnNum < numberOfColumns; columnNum ++)
		{
			// Vector.insertElementAt accepts only an index no larger than the current size. Each
			// column must therefore add exactly one element to each vector, in ascending column
			// order, so that later columns land at their own index.
			switch (columns[columnNum])
			{
				case CreateVolumeConstants.MANUAL_DRIVE_SELECTION_JTABLE_CAPACITY_ATTRIBUTE :
					label = setCapacityAttribute(columnNum);
					label.setHorizontalAlignment (SwingConstants.LEFT);
					m_RenderedObjects.insertElementAt (label, columnNum);
					break;

				case CreateVolumeConstants.MANUAL_DRIVE_SELECTION_JTABLE_CHANNEL_ATTRIBUTE :
					label = setChannelAttribute(columnNum);
					label.setHorizontalAlignment (SwingConstants.LEFT);
					m_RenderedObjects.insertElementAt (label, columnNum);
					break;

				case CreateVolumeConstants.MANUAL_DRIVE_SELECTION_JTABLE_ID_ATTRIBUTE :
					label = setIDAttribute(columnNum);
					label.setHorizontalAlignment (SwingConstants.LEFT);
					m_RenderedObjects.insertElementAt (label, columnNum);
					break;

				case CreateVolumeConstants.MANUAL_DRIVE_SELECTION_JTABLE_SLOT_ATTRIBUTE :
					label = setSlotAttribute(columnNum);
					label.setHorizontalAlignment (SwingConstants.LEFT);
					m_RenderedObjects.insertElementAt (label, columnNum);
					break;

				case CreateVolumeConstants.MANUAL_DRIVE_SELECTION_JTABLE_TRAY_ATTRIBUTE :
					label = setTrayAttribute(columnNum);
					label.setHorizontalAlignment (SwingConstants.LEFT);
					m_RenderedObjects.insertElementAt (label, columnNum);
					break;
									
				default : break;
			}
		}
	}

	public DriveInfo getDriveInfo()
	{
		return m_DriveInfo;
	}

	public Object getRenderedObject (int columnNum)
	{
		Object object = null;

		// Is the column number valid ?
		if (columnNum < m_RenderedObjects.size() && columnNum >=0)
		{
			object = m_RenderedObjects.elementAt (columnNum);
		}

		// NOTE : It's up to the ManualDriveSelectionJTableModel to return
		// null if the row number is invalid
		return object;
	}
	
	/**
	 * Returns the column's sort key, or null for an out-of-range column and for the channel or ID
	 * of an unsupported drive type.
	 */
	public Object getSortableObject (int columnNum)
	{
		Object object = null;

		// Is the column number valid ?
		if (columnNum < m_SortableObjects.size() && columnNum >=0)
		{
			object = m_SortableObjects.elementAt (columnNum);
		}

		// NOTE : It's up to the ManualDriveSelectionJTableModel to return
		// null if the row number is invalid
		return object;
	}
	
	private JLabel setCapacityAttribute (int columnNum) 
	{
		JLabel label = new JLabel (" ");
		// The raw usable capacity, not the converted text, becomes the sort key, so sorting
		// compares numbers rather than formatted strings.
		long capacity = m_DriveInfo.getUsableCapacity();
		Long capacityObject = null;
		
		// The label text is the converter's figure for the capacity, a space, then the converter's
		// unit name.
		label.setText (new StringBuffer (String.valueOf (m_CapacityConverter.convertToString (capacity)))
			.append (" ")
			.append (m_CapacityConverter.getCapacityUnitsAsString())
			.toString());
			
		capacityObject = new Long (capacity);
		m_SortableObjects.insertElementAt (capacityObject, columnNum);
		return label;
	}

	private JLabel setChannelAttribute (int columnNum)
	{
		JLabel label = new JLabel (" ");
		// This stays as the unknown-drive-type text, with a null sort key, for interface types
		// other than SCSI and Fibre Channel.
		String channelAsString = Resource.getString ("UNKNOWN_DRIVE_TYPE");
		DriveTypeData driveType = m_DriveInfo.getInterfaceType();
		int driveTypeEnumValue = driveType.getDriveType().getValue();
		SCSIDriveAddressInfo scsiDriveAddressInfo = null;
		Integer channelAsInteger = null;
		
		switch (driveTypeEnumValue)
		{
			case DriveType.DRIVE_TYPE_SCSI :
				// SCSI
				scsiDriveAddressInfo = driveType.getScsi();
				channelAsInteger = new Integer (scsiDriveAddressInfo.getChannel());
				channelAsString = channelAsInteger.toString();
				break;

			case DriveType.DRIVE_TYPE_FIBRE :
				// Fibre Channel has no channel numbers. All drives in a tray are
				// considered to have a channel number 0.
				channelAsInteger = new Integer (0);
				channelAsString = channelAsInteger.toString();
				break;

			default :
				// Nothing to do...at this time
				break;
		}
		
		// A null channel is stored too, which keeps the column index aligned; getSortableObject
		// then returns null for this column.
		m_SortableObjects.insertElementAt (channelAsInteger, columnNum);

		label.setText (channelAsString);
		return label;
	}

	private JLabel setIDAttribute (int columnNum)
	{
		JLabel label = new JLabel (" ");
		// As with the channel, other interface types show the unknown-type text and store a null
		// sort key.
		String idAsString = Resource.getString ("UNKNOWN_DRIVE_TYPE");
		DriveTypeData driveType = m_DriveInfo.getInterfaceType();
		int driveTypeEnumValue = driveType.getDriveType().getValue();
		SCSIDriveAddressInfo scsiDriveAddressInfo = null;
		Integer idAsInteger = null;
		
		switch (driveTypeEnumValue)
		{
			case DriveType.DRIVE_TYPE_SCSI :
				// SCSI
				scsiDriveAddressInfo = driveType.getScsi();
				idAsInteger = new Integer (scsiDriveAddressInfo.getId());
				idAsString = idAsInteger.toString();
				break;

			case DriveType.DRIVE_TYPE_FIBRE :
				// for Fibre Channel, all drives in a tray have an id number of 0
				idAsInteger = new Integer (0);
				idAsString = idAsInteger.toString();
				break;

			default :
				// Nothing to do...at this time
				break;
		}
		
		m_SortableObjects.insertElementAt (idAsInteger, columnNum);
		label.setText (idAsString);
		return label;
	}

	private JLabel setSlotAttribute (int columnNum)
	{
		JLabel label = new JLabel (" ");
		// The Integer for the slot number serves both as the sort key and, through toString, as
		// the label text.
		int slotNumber = m_DriveInfo.getLocationInfo().getSlot();
		Integer slotNumberObject = new Integer (slotNumber);
		
		m_SortableObjects.insertElementAt (slotNumberObject, columnNum);
		label.setText (slotNumberObject.toString());
		return label;
	}

	private JLabel setTrayAttribute (int columnNum)
	{
		JLabel label = new JLabel (" ");
		// The tray ID comes from the tray info nested in the location info and is used the same
		// way as the slot number.
		int trayNumber = m_DriveInfo.getLocationInfo().getTrayInfo().getTrayId();
		Integer trayNumberObject = new Integer (trayNumber); 
		
		m_SortableObjects.insertElementAt (trayNumberObject, columnNum);
		label.setText (trayNumberObject.toString());
		return label;
	}
}
