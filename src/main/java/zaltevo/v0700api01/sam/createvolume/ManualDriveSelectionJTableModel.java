/*
 * Table model listing the drives available for manual volume creation, with one
 * ManualDriveSelectionRow per drive. Each row supplies a sortable object per attribute for
 * getValueAt and getColumnClass, and a rendered object for getRenderedObjectAt, which
 * JTableCellRenderer displays. The table shows three columns while rows have five attributes, so
 * all three lookups map column 2 to the capacity attribute. The model also holds volume candidate
 * infos set from outside and finds one by RAID level.
 */
package zaltevo.v0700api01.sam.createvolume;

import zaltevo.v0700api01.sam.jal.DriveInfo;
import zaltevo.v0700api01.sam.jal.VolumeCandidateInfo;
import zaltevo.v0700api01.symbol.RAIDLevel;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

//
// Table model for the available drives
//

class ManualDriveSelectionJTableModel extends AbstractTableModel {

	private String[] m_ManualDriveSelectionJTableColumnHeaders = CreateVolumeConstants.MANUAL_DRIVE_SELECTION_JTABLE_COLUMN_LABELS;
	/**
	 * Null when no drive is available or the input array is null; the row count then reads as 0.
	 */
	protected ManualDriveSelectionRow[] m_ManualDriveSelectionJTableElements;
	private Vector m_SortColumns;
	/**
	 * Stays null until setVolumeCandidateInfos is called, and getVolumeCandidateCount reports that
	 * as -1.
	 */
	private VolumeCandidateInfo[] m_ManualDriveSelectionVolumeCandidateInfos;
	private CapacityConverter m_CapacityConverter;

	public ManualDriveSelectionJTableModel(DriveInfo[] driveInfos, CapacityConverter capacityConverter) {

		int sortableColumn = 0;
		int[] sortColumnsArray = CreateVolumeConstants.MANUAL_DRIVE_SELECTION_JTABLE_SORT_COLUMNS;
		int nSortColumnsArray = sortColumnsArray.length;
		DriveInfo driveInfo = null;
		Vector tempVector = new Vector(0, 1);

		m_CapacityConverter = capacityConverter;

		if (driveInfos != null) {
			int nDriveInfos = driveInfos.length;

			for (int ii = 0; ii < nDriveInfos; ii++) {
				driveInfo = driveInfos[ii];
				// Unavailable drives are left out, so row numbers do not match positions in
				// driveInfos.
				if (driveInfo.getAvailable()) {
					tempVector.addElement(new ManualDriveSelectionRow(driveInfo, m_CapacityConverter));
				}
			}

			if (tempVector.size() != 0) {
				m_ManualDriveSelectionJTableElements = new ManualDriveSelectionRow[tempVector.size()];
				// Rows keep the input order of the available drives.
				tempVector.copyInto(m_ManualDriveSelectionJTableElements);
			}
		}

		//
		// Build sort columns vector from the sort columns array
		//
		m_SortColumns = new Vector(nSortColumnsArray);
		for (int ii = 0; ii < nSortColumnsArray; ii++) {
			sortableColumn = sortColumnsArray[ii];
			// Inserting at ii into a vector of size ii appends, so the vector mirrors the sort
			// columns array: tray, then slot.
			m_SortColumns.insertElementAt(new Integer(sortableColumn), ii);
		}
	}

	public Class getColumnClass(int column) {

		int sortableAttribute = 0;
		String columnHeading = null;
		Class class_ = null;
		ManualDriveSelectionRow element = null;

		// Skipping over the SCSI ID and channel columns which the user
		// never sees
		if (column == CreateVolumeConstants.MANUAL_DRIVE_SELECTION_JTABLE_CHANNEL_ATTRIBUTE) {
			// Column 2 (channel) becomes attribute 4 (capacity) because the shown headings are
			// tray, slot and capacity. Columns 0 and 1 pass through unchanged.
			sortableAttribute = CreateVolumeConstants.MANUAL_DRIVE_SELECTION_JTABLE_CAPACITY_ATTRIBUTE;
		}
		else
		{
			sortableAttribute = column;
		}

		if ((m_ManualDriveSelectionJTableElements != null) && (m_ManualDriveSelectionJTableElements.length > 0)) {

			element = m_ManualDriveSelectionJTableElements[0];
			// The class comes from the first row only, so every row must give the same type for a
			// given attribute.
			class_ = element.getSortableObject(sortableAttribute).getClass();

		}

		if (class_ == null) {
			// No rows available, fall back to the class of a column heading
			columnHeading = m_ManualDriveSelectionJTableColumnHeaders[0];
			// Headings are Strings, so an empty table reports String for every column.
			class_ = columnHeading.getClass();
		}

		return class_;
	}

	public int getColumnCount() {
		int columnCount = 0;

		if (m_ManualDriveSelectionJTableColumnHeaders != null) {
			columnCount = m_ManualDriveSelectionJTableColumnHeaders.length;
		}

		return columnCount;
	}

	public String getColumnName(int column) {
		String result = "";

		// Out-of-range columns yield the empty string instead of throwing.
		if ((column >= 0) && (column < m_ManualDriveSelectionJTableColumnHeaders.length)) {
			result = m_ManualDriveSelectionJTableColumnHeaders[column];
		}

		return result;
	}

	public DriveInfo getDriveInfoFor(int row) {

		int nElements = getRowCount();
		DriveInfo result = null;
		ManualDriveSelectionRow jTableElement = null;

		// Out-of-range rows, including any row of an empty table, give null.
		if ((row >= 0) && (row < nElements)) {
			jTableElement = m_ManualDriveSelectionJTableElements[row];

			result = jTableElement.getDriveInfo();
		}

		return result;
	}

	public int getInitialSortColumn() {
		// The first sort column, tray attribute 0, since the constructor copies the sort array in
		// order.
		return ((Integer) m_SortColumns.firstElement()).intValue();
	}

	public Object getRenderedObjectAt(int row, int column) {

		Object result = null;
		ManualDriveSelectionRow jTableElement = null;
		int sortableAttribute = 0;

		// Skipping over the SCSI ID and channel columns which the user
		// never sees
		if (column == CreateVolumeConstants.MANUAL_DRIVE_SELECTION_JTABLE_CHANNEL_ATTRIBUTE) {
			sortableAttribute = CreateVolumeConstants.MANUAL_DRIVE_SELECTION_JTABLE_CAPACITY_ATTRIBUTE;
		}
		else
		{
			sortableAttribute = column;
		}

		if ((m_ManualDriveSelectionJTableElements != null) && (m_ManualDriveSelectionJTableElements.length > row) && (row >= 0)) {
			jTableElement = m_ManualDriveSelectionJTableElements[row];
			// Returns the display object for the cell, which JTableCellRenderer casts to JLabel.
			// getValueAt instead returns the object used for sorting.
			result = jTableElement.getRenderedObject(sortableAttribute);
		}

		return result;
	}

	public int getRowCount() {
		int rowCount = 0;

		if (m_ManualDriveSelectionJTableElements != null) {
			rowCount = m_ManualDriveSelectionJTableElements.length;
		}

		return rowCount;
	}

	public Vector getSortColumns() {
		// Returns the model's own vector, so a caller that changes it changes this model's sort
		// columns.
		return m_SortColumns;
	}

	public Object getValueAt(int row, int column) {

		Object result = null;
		ManualDriveSelectionRow jTableElement = null;
		int sortableAttribute = 0;

		// Skipping over the SCSI ID and channel columns which the user
		// never sees
		if (column == CreateVolumeConstants.MANUAL_DRIVE_SELECTION_JTABLE_CHANNEL_ATTRIBUTE) {
			sortableAttribute = CreateVolumeConstants.MANUAL_DRIVE_SELECTION_JTABLE_CAPACITY_ATTRIBUTE;
		}
		else
		{
			sortableAttribute = column;
		}

		if ((m_ManualDriveSelectionJTableElements != null) && (m_ManualDriveSelectionJTableElements.length > row) && (row >= 0)) {
			jTableElement = m_ManualDriveSelectionJTableElements[row];
			// Out-of-range rows give null, as in getRenderedObjectAt.
			result = jTableElement.getSortableObject(sortableAttribute);
		}

		return result;
	}

	public int getVolumeCandidateCount() {
		if (m_ManualDriveSelectionVolumeCandidateInfos != null) {
			return m_ManualDriveSelectionVolumeCandidateInfos.length;
		}
		else
		{
			// -1 separates "never set" from an empty array, which gives 0.
			return -1;
		}
	}

	public VolumeCandidateInfo getVolumeCandidateInfoFor(RAIDLevel raidLevel) {
		int desiredRAIDLevel = raidLevel.getValue();
		VolumeCandidateInfo info = null;
		VolumeCandidateInfo candidate = null;
		int nVolumeCandidateInfos = 0;

		if (m_ManualDriveSelectionVolumeCandidateInfos != null) {
			nVolumeCandidateInfos = m_ManualDriveSelectionVolumeCandidateInfos.length;

			for (int ii = 0; ii < nVolumeCandidateInfos; ii++) {
				candidate = m_ManualDriveSelectionVolumeCandidateInfos[ii];

				// The first candidate with a matching RAID level value wins. The result is null if
				// none match or none were set, and a null raidLevel throws at getValue.
				if (candidate.getRaidLevel().getValue() == desiredRAIDLevel) {
					return candidate;
				}
			}
		}
		return info;
	}

	public boolean isEmpty() {
		if (getRowCount() != 0) {
			return false;
		}
		else
		{
			return true;
		}
	}

	public void setVolumeCandidateInfos(VolumeCandidateInfo[] volumeCandidateInfos) {
		// Stores the array reference as passed, replacing any earlier one.
		m_ManualDriveSelectionVolumeCandidateInfos = volumeCandidateInfos;
	}
}
