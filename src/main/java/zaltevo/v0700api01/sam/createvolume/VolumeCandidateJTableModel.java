package zaltevo.v0700api01.sam.createvolume;

import zaltevo.trace.Trace;
import zaltevo.v0700api01.sam.jal.VolumeCandidateInfo;
import zaltevo.v0700api01.symbol.RAIDLevel;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/*****************************************************
 * VolumeCandidateJTableModel is a subclass
 * of AbstractTableModel that displays
 * VolumeCandidateInfo objects which are converted to
 * VolumeCandidateJTableRow objects.
 *
 * The model organizes the various
 * VolumeCandidateInfo objects into one group per
 * supported RAID level, based upon the RAID level
 * attribute of the VolumeCandidateInfo objects.
 *
 * The model displays the group whose RAID level
 * was last passed to raidLevelChanged(). If that
 * group is empty, the model displays nothing.
 * The comment associated with the
 * raidLevelChanged() method has more details.
 *****************************************************/
class VolumeCandidateJTableModel extends AbstractTableModel
	implements RAIDLevelChangeListener
{
	/**
	 * Null until raidLevelChanged finds a non-empty matching group. It then refers to that group's
	 * own array, not a copy.
	 */
	private VolumeCandidateJTableRow[]	m_CurrentCandidateRows = null;
	/**
	 * One slot per supported RAID level, at the same index as in SUPPORTED_RAID_LEVELS. Slots stay
	 * null when the constructor receives null candidates.
	 */
	private VolumeCandidateJTableRow[][] m_RAIDHomogeneousTableRows =
		new VolumeCandidateJTableRow[CreateVolumeConstants.SUPPORTED_RAID_LEVELS.length][];

	private String[] m_ColumnHeadings;
	private Vector m_SortColumns;
	private CapacityConverter m_CapacityConverter;


	/**
	 * The groups are built here, but no group is displayed until raidLevelChanged is called. Until
	 * then getRowCount is 0.
	 */
	protected VolumeCandidateJTableModel
	(
		VolumeCandidateInfo[] candidates,
		CapacityConverter capacityConverter
	)
	{
		// The first entry of this array becomes the initial sort column.
		int[] sortColumns = CreateVolumeConstants.BY_DRIVE_COUNT_JTABLE_SORT_COLUMNS;
		int numberOfSortColumns = sortColumns.length;
		
		m_CapacityConverter = capacityConverter;

		// Do the raw data process
		sortDataIntoRaidHomogeneousTableRows (candidates);
		
		m_ColumnHeadings = CreateVolumeConstants.BY_DRIVE_COUNT_JTABLE_COLUMN_LABELS;

		
		m_SortColumns = new Vector (numberOfSortColumns);

		// populate our sort columns vector
		for  (int i = 0; i < numberOfSortColumns; i++)
		{
			m_SortColumns.insertElementAt (new Integer (sortColumns[i]), i);
		}
	}


	/**
	 * raidLevelChanged only ever assigns a non-empty group, so row 0 exists whenever
	 * m_CurrentCandidateRows is non-null. Before any level is chosen, the class of the header at
	 * index 0 (String) is returned.
	 */
	public Class getColumnClass (int logicalColumnNumber)
	{
		Object object = null;
		int modelColumnNumber = logicalColumnNumber;
		int firstRow = 0;
		Class columnClass = m_ColumnHeadings[firstRow].getClass();

		// NOTE: in order to get the object of the specified column, we need
		// to access a row whose row number is greater than or equal to zero
		// and less than the current row count. We have chosen to always
		// operate on the first element of the first row. If there is no first
		// row, we will simply return the class of the column header.

		if (m_CurrentCandidateRows != null && modelColumnNumber >= 0)
		{
			object = getValueAt (firstRow, modelColumnNumber);
			columnClass = object.getClass();
		}
		
		return columnClass;
	}
	

	public int getColumnCount()
	{
		int columnCount = 0;

		if (m_ColumnHeadings != null)
		{
			columnCount = m_ColumnHeadings.length;
		}

		return columnCount;
	}


	public String getColumnName (int modelColumnNumber)
	{
		String columnName = "";

		// Are we being asked for a valid column name ?
		if (modelColumnNumber >= 0 && modelColumnNumber < m_ColumnHeadings.length)
		{
			columnName = m_ColumnHeadings[modelColumnNumber];
		}

		return columnName;
	}


	/**
	 * Unlike getColumnClass, this works before a level is chosen. It uses the first non-empty
	 * group in supported-level order. When every group is empty, String is returned.
	 */
	public Class getDataClass (int logicalColumnNumber)
	{
		Class columnClass = m_ColumnHeadings[0].getClass();
		int modelColumnNumber = logicalColumnNumber;
		int firstRow = -1;
		int count = m_RAIDHomogeneousTableRows.length;
		
		// index locations of RAID Homogeneous Table row elements
		// are aligned with the corresponding elements of the
		// CreateVolumeConstants.SUPPORTED_RAID_LEVELS array. We
		// begin at the first row element in this group and return
		// the data class of the specified column number.

		// The first thing to do is determine the first non empty
		// RAID level element.
		
		for (int counter = 0; counter < count; counter++)
		{
			if (m_RAIDHomogeneousTableRows[counter] != null &&
				m_RAIDHomogeneousTableRows[counter].length > 0)
			{
				firstRow = counter;
				break;
			}
		}
		
		// if we found a non empty set of RAID level objects, return
		// the class of its first row's value in the given column
		
		if (firstRow >= 0)
		{
			columnClass =
				m_RAIDHomogeneousTableRows[firstRow][0].getValueAt
				(
					modelColumnNumber
				).getClass();
		}

		return columnClass;
	}

	/**
	 * Returns the first candidate of the first supported level that has any candidates. Returns
	 * null when there are none at all.
	 */
	public VolumeCandidateInfo getDefaultVolumeCandidateInfo()
	{
		int numberOfSupportedRaidLevels = CreateVolumeConstants.SUPPORTED_RAID_LEVELS.length;
		VolumeCandidateInfo defaultCandidate = null;

		RAIDLevel raidLevel = null;
		
		// We have chosen to initialize the default volume candidate to the
		// first entry in the set of supported RAID levels that contains
		// a non-empty set of volume candidates.
		
		for (int counter = 0; counter < numberOfSupportedRaidLevels; counter++)
		{
			raidLevel = CreateVolumeConstants.SUPPORTED_RAID_LEVELS[counter];
			
			// Try to get a volume candidate for this RAID level.
			defaultCandidate = getVolumeCandidateInfoFor (raidLevel);
			
			if (defaultCandidate != null)
			{
				// We've found an initial volume candidate
				break;
			}
		}

		return defaultCandidate;
	}


	/**
	 * Matches with equals against the displayed group only. Returns -1 when nothing matches or
	 * when no group is displayed.
	 */
	public int getIndexOf (VolumeCandidateInfo candidateInfo)
	{
		int numberOfRows = -1;
		int rowNumber = -1;
		VolumeCandidateJTableRow row = null;
		VolumeCandidateInfo info = null;

		if (m_CurrentCandidateRows != null)
		{
			numberOfRows = m_CurrentCandidateRows.length;
			
			for (int counter = 0; counter < numberOfRows; counter++)
			{
				row = m_CurrentCandidateRows[counter];
				info = row.getVolumeCandidateInfo();
				
				if (info.equals (candidateInfo))
				{
					rowNumber = counter;
					break;
				}
			}
		}

		
		return rowNumber;
	}


	public int getInitialSortColumn()
	{
		return ((Integer) m_SortColumns.firstElement()).intValue();
	}



	/**
	 * Precondition: a group is displayed and both indexes are in range. The array access below is
	 * made regardless, so an invalid row throws.
	 */
	public Object getRenderedValueAt (int modelRowNumber, int modelColumnNumber)
	{
		Object object = null;

		if (modelRowNumber < 0 || modelRowNumber >= m_CurrentCandidateRows.length)
		{
			Trace.println (10,
				"**** INVALID ROW NUMBER IN VolumeCandidateJTableModel.getRenderedValueAt()");
		}

		if (modelColumnNumber < 0 || modelColumnNumber >= m_ColumnHeadings.length)
		{
			Trace.println (10,
				"**** INVALID COLUMN NUMBER IN VolumeCandidateJTableModel.getRenderedValueAt()");
		}

		object = m_CurrentCandidateRows[modelRowNumber].getRenderedObject (modelColumnNumber);
			
		return object;
	}

	/**
	 * Zero until a level is chosen, and zero whenever the chosen level has no candidates.
	 */
	public int getRowCount()
	{
		int rowCount = 0;

		if (m_CurrentCandidateRows != null)
		{
			rowCount = m_CurrentCandidateRows.length;
		}

		return rowCount;
	}


	/**
	 * Returns the model's own vector, so changes made by the caller affect the model.
	 */
	public Vector getSortColumns()
	{
		return m_SortColumns;
	}


	/**
	 * Returns the row's sortable value. Same precondition as getRenderedValueAt.
	 */
	public Object getValueAt (int modelRowNumber, int modelColumnNumber)
	{
		Object object = null;

		object = m_CurrentCandidateRows[modelRowNumber].getValueAt
			(
				modelColumnNumber
			);
			
		return object;
	}



	/**
	 * Returns null for an out-of-range row or when no group is displayed.
	 */
	public VolumeCandidateInfo getVolumeCandidateInfoFor (int modelRowNumber)
	{
		VolumeCandidateInfo info = null;
		VolumeCandidateJTableRow row = null; 

		if (m_CurrentCandidateRows != null &&
			modelRowNumber >= 0 && modelRowNumber < m_CurrentCandidateRows.length)
		{
			row = m_CurrentCandidateRows[modelRowNumber];
			info = row.getVolumeCandidateInfo();
		}

		return info;
	}


	/**
	 * A group's level is read from its first row, so an empty group never matches. The result is
	 * the first candidate in the matching group, or null.
	 */
	public VolumeCandidateInfo getVolumeCandidateInfoFor (RAIDLevel raidLevel)
	{
		VolumeCandidateInfo info = null;
		int numberOfRows = -1;
		VolumeCandidateJTableRow[] rows = null;
		VolumeCandidateJTableRow row = null;
		RAIDLevel rowRaidLevel = null;
		int rowNumber = -1;
		int raidLevelValue = raidLevel.getValue();
		int rowLevelValue = -1;

		if (m_RAIDHomogeneousTableRows != null)
		{
			numberOfRows = m_RAIDHomogeneousTableRows.length;

			for (int counter = 0; counter < numberOfRows; counter++)
			{
				rows = m_RAIDHomogeneousTableRows[counter];
				
				if (rows.length != 0)
				{
					// Arbitrarily choose first element in set of RAID specific rows...
					row = rows[0];

					rowLevelValue = row.getRAIDLevel().getValue();
					
					if (rowLevelValue == raidLevelValue)
					{
						info = row.getVolumeCandidateInfo();
						break;
					}
				}
			}
		}

		return info;
	}


	/**
	 * Returns the whole matching group as stored, or null when no non-empty group has this level.
	 */
	protected VolumeCandidateJTableRow[] getVolumeCandidateRowsFor (RAIDLevel raidLevel)
	{
		VolumeCandidateJTableRow[] rows = null;
		VolumeCandidateJTableRow[] group = null;
		VolumeCandidateJTableRow row = null;
		
		RAIDLevel rowRaidLevel = null;
		int rowNumber = -1;
		int tempValue = -1;
		
		
		// Arbitrarily choose first element in set of RAID specific rows...
		
		for (int rowCount = 0; rowCount < m_RAIDHomogeneousTableRows.length; rowCount++)
		{
			group = m_RAIDHomogeneousTableRows[rowCount];
			
			if (group != null && group.length > 0)
			{
				
				rowRaidLevel = group[0].getRAIDLevel();
				
				if (raidLevel.getValue() == rowRaidLevel.getValue())
				{
					rows = group;
					break;
				}
			}
		}
		return rows;
	}


	// raidLevelChanged()
	//
	// This is the method implemented to fulfill the contract implied by
	// becoming an instance of RAIDLevelChangeListener. When the user
	// selects a new RAID level from the RAIDLevelJComboBox control, the
	// listeners of this control will be notified via this method.
	// The new RAID level will be specified in the instance of
	// RAIDLevelChangedEvent that is passed to this method.
	//
	// The table model we maintain will attempt to display a set of cached
	// displayable volume candidate objects that are specified to have
	// the attributes of the RAID level specified in the method argument.
	//
	// If the requested RAID level doesn't represent any significant volume
	// candidates -or- the volume candidates of the requested RAID level are
	// not displayable, the model will have no displayable objects.

	public void raidLevelChanged (RAIDLevelChangedEvent eventObject)
	{
		// The current rows are cleared first, so a level with no candidates leaves the table with
		// no rows instead of keeping the previous group.
		RAIDLevel raidLevel = eventObject.getRAIDLevel();
		int requestedRaidLevel = raidLevel.getValue();
		int numberOfRows = m_RAIDHomogeneousTableRows.length;
		VolumeCandidateJTableRow[] rows = null;
		VolumeCandidateJTableRow row = null;
		RAIDLevel rowRaidLevel = null;
		int rowNumber = -1;
		int tempValue = -1;
		
		// First get rid of any data we're currently maintaining
		m_CurrentCandidateRows = null;
		
		for (int counter = 0; counter < numberOfRows; counter++)
		{
			rows = m_RAIDHomogeneousTableRows[counter];
			
			// Skip empty groups
			if (rows.length > 0)
			{
				// Arbitrarily choose first element in set of RAID specific rows...
				row = rows[0];

				// is this the set of RAID level specific rows we're interested in ?
				rowRaidLevel = row.getRAIDLevel();
				tempValue = rowRaidLevel.getValue();
					
				if (requestedRaidLevel == tempValue)
				{
					m_CurrentCandidateRows = rows;
					break;
				}
			}
		}
	}

	
	/****************************************************************
	 * The purpose of this method is to take the user specified set
	 * of VolumeCandidateInfo objects and divide them into sets
	 * objects that specify the same RAID level attribute.
	 ****************************************************************/
	
	private void sortDataIntoRaidHomogeneousTableRows (VolumeCandidateInfo[] candidates)
	{
		// Each candidate goes to the first supported level with the same value. Input order is
		// kept within a group, and levels not in the supported list are dropped. For example, with
		// supported levels A, B, C and candidates A, C, A, X, the groups get 2, 0 and 1 rows, and
		// X is dropped.
		int numberOfRaidLevels = CreateVolumeConstants.SUPPORTED_RAID_LEVELS.length;
		Vector[] tempBuckets = new Vector[numberOfRaidLevels];
		VolumeCandidateJTableRow row = null;
		VolumeCandidateInfo candidateInfo = null;
		RAIDLevel raidLevel = null;
		int rowCount = 0;
		int raidLevelValue = -1;
		int supportedRaidLevelValue = -1;
		int supportedRaidLevelNumber = -1;
		
		if (candidates != null)
		{
			// The implicit contract of this method implies that the
			// user won't call this method with null input. Otherwise the
			// instances of m_RAIDHomogeneousTableRows will contain null pointers
			// in place of empty structures. 

			rowCount = candidates.length;
			
			// create our temporary buckets
			
			for (int counter = 0; counter < numberOfRaidLevels; counter++)
			{
				// Vector will automatically resize...we're not sure how
				// many elements are needed in each bucket.
				
				tempBuckets[counter] = new Vector (0,1);
			}
			
			
			// Iterate through the volume candidate list and sort them into
			// buckets (Vectors) based upon their RAID level attribute
			for (int counter = 0; counter < rowCount; counter++)
			{
				candidateInfo = candidates[counter];
				raidLevel = candidateInfo.getRaidLevel();
				
				// When looking at the candidate's RAID level determine which bucket should
				// contain the candidate
				
				raidLevelValue = raidLevel.getValue();
					
				for
				(
					int arrayCounter = 0;
					arrayCounter < numberOfRaidLevels;
					arrayCounter++
				)
				{
					supportedRaidLevelValue = CreateVolumeConstants.SUPPORTED_RAID_LEVELS[arrayCounter].getValue();
					
					if (supportedRaidLevelValue == raidLevelValue)
					{
						tempBuckets[arrayCounter].addElement (new VolumeCandidateJTableRow
							(
								candidateInfo, m_CapacityConverter
							));
						break;
					}
				}
			}
			
			// Convert our temporary buckets to the actual member variable buckets
			for (int counter = 0; counter < numberOfRaidLevels; counter++)
			{
				// Empty buckets become zero-length arrays, not null. The lookups that read
				// rows.length rely on this.
				tempBuckets[counter].trimToSize();
				m_RAIDHomogeneousTableRows[counter] =
					new VolumeCandidateJTableRow[tempBuckets[counter].size()];
				tempBuckets[counter].copyInto (m_RAIDHomogeneousTableRows[counter]);
			}
		}
	}
}
