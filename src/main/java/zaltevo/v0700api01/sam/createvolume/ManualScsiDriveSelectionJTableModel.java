package zaltevo.v0700api01.sam.createvolume;

import zaltevo.v0700api01.sam.jal.DriveInfo;

/*****************************************************
 * ManualScsiDriveSelectionJTableModel is a subclass
 * of ManualDriveSelectionJTableModel that specifically
 * displays DriveInfo objects
 * for manual selection of SCSI drives.
 *****************************************************/
class ManualScsiDriveSelectionJTableModel extends ManualDriveSelectionJTableModel
{
	// ManualScsiDriveSelectionJTable column labels
	private String[] m_ScsiDriveSelectionJTableColumnHeaders =
		CreateVolumeConstants.MANUAL_SCSI_DRIVE_SELECTION_JTABLE_COLUMN_LABELS;

	/**
	 * The rows are built by the superclass from the drive array. Each DriveInfo gives one row.
	 */
	public ManualScsiDriveSelectionJTableModel
	(
		DriveInfo[] driveInfos,
		CapacityConverter capacityConverter
	)
	{
		super (driveInfos, capacityConverter);
	}


	/**
	 * The column class comes from the first row's sortable value. When there are no rows, or that
	 * value is null (an unknown drive type), the class of the header at index 0 is used, which is
	 * String.
	 */
	public Class getColumnClass (int inColumnNum)
	{
		Class classObject = null;
		Object object = null;
		int row = 0;

		// NOTE: in order to get the object of the specified column, we need
		// to access a row whose row number is greater than or equal to zero
		// and less than the current row count. We have chosen to always
		// operate on the first element of the first row. If there is no first
		// row, we will simply return the class of the column header.

		if (m_ManualDriveSelectionJTableElements != null &&
			m_ManualDriveSelectionJTableElements.length > 0)
		{
			object = m_ManualDriveSelectionJTableElements[row].getSortableObject (inColumnNum);
			if (object != null)
			{
				classObject = object.getClass();
			}
		}

		if (classObject == null)
		{
			classObject = m_ScsiDriveSelectionJTableColumnHeaders[row].getClass();
		}
		return classObject;
	}


	public int getColumnCount()
	{
		int columnCount = 0;

		if (m_ScsiDriveSelectionJTableColumnHeaders != null)
		{
			columnCount = m_ScsiDriveSelectionJTableColumnHeaders.length;
		}

		return columnCount;
	}


	/**
	 * An out-of-range column gives an empty string instead of throwing.
	 */
	public String getColumnName (int columnNum)
	{
		String columnName = "";

		// Are we being asked for a valid column name ?
		if (columnNum >= 0 && columnNum < m_ScsiDriveSelectionJTableColumnHeaders.length)
		{
			columnName = m_ScsiDriveSelectionJTableColumnHeaders[columnNum];
		}

		return columnName;
	}


	/**
	 * Gives the JLabel used for display. getValueAt gives the raw sortable value instead, so
	 * sorting and getColumnClass work on numbers. An invalid row or column yields null.
	 */
	public Object getRenderedObjectAt (int row, int col)
	{
		Object object = null;

		// Are we being asked for a valid row number ?
		if (m_ManualDriveSelectionJTableElements != null &&
			m_ManualDriveSelectionJTableElements.length > row &&
			row >= 0)
		{
			object = m_ManualDriveSelectionJTableElements[row].getRenderedObject(col);
		}

		return object;
	}


	public Object getValueAt (int inRowIndex, int inColIndex)
	{
		Object object = null;

		// Are we being asked for a valid row number ?
		if (m_ManualDriveSelectionJTableElements != null &&
			m_ManualDriveSelectionJTableElements.length > inRowIndex &&
			inRowIndex >= 0)
		{
			object = m_ManualDriveSelectionJTableElements[inRowIndex].getSortableObject (inColIndex);
		}

		return object;
	}
}
