package zaltevo.v0700api01.sam.main;

import zaltevo.trace.Trace;
import zaltevo.v0700api01.sam.jal.DriveInfo;
import zaltevo.v0700api01.symbol.SCSIDriveAddressInfo;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * The table model for the add capacity dialog
 */
class AddCapacityTableModel extends AbstractTableModel
{

	//The drives
	private Vector m_DriveInfos = new Vector(0);

	//The number of columns to display
	//Display different columns depending upon the kind of drive
	private int MAX_COLUMNS;

	//Values for displayed columns
	private static final int CAPACITY_COLUMN = 4;
	/**
	 * These are the column indexes of the full five-column layout; for fibre drives the view has
	 * three columns, and adjustColumnNumber maps view indexes onto these.
	 */
	private static final int ID_COLUMN = 3;
	private static final int CHANNEL_COLUMN = 2;
	private static final int SLOT_COLUMN = 1;
	private static final int TRAY_COLUMN = 0;

	//The kind of drive
	private boolean m_IsFibre;

	//Cached Class objects
	static Class integerClass;
	static Class stringClass;

	/**
	 * Constructor
	 * @param drives the drives to use
	 * @param isFibre Whether or not these are fibre drives.
	 */
	public AddCapacityTableModel(DriveInfo[] drives, boolean isFibre)
	{
		// Only drives that are available, not removed and not hot spares become rows. A row index
		// therefore counts filtered drives and is not an index into the array passed in; with no
		// such drives the table has zero rows.
		super();

		//Create the model
		//Loop through the set of drives
		for (int i = 0; i < drives.length; i++)
		{
			//We make sure each drive is available, not removed and not
			//a hot spare
			if (drives[i].getAvailable() && !drives[i].getRemoved() &&
				!drives[i].getHotSpare())
			{
				//Add the drive to our array of drives
				m_DriveInfos.addElement(drives[i]);
			}
		}

		//Save what kind of drive this is
		m_IsFibre = isFibre;

		//Set up the columns based upon the kind of drive
		if (m_IsFibre)
			//Need fewer columns
			MAX_COLUMNS = 3;
		else
			//Need more columns
			MAX_COLUMNS = 5;
	}

	/**
	 * Adjust a column to make sure the user sees the correct column information.
	 * @param columnNum The column number provided by JTable
	 * @return An adjusted column number that handles removed columns.
	 */
	private int adjustColumnNumber(int columnNum)
	{
		//Handle hidden columns
		//If there are hidden columns, then the columns may be renumbered.
		//Specifically, if there are hidden columns, the columns after the
		//hidden columns will be moved down in the table view.  We need to
		//readjust columns accordingly.
		int adjustedColumn = columnNum;
		// Only fibre tables hide columns; otherwise the view index already equals the model
		// constant.
		if (m_IsFibre)
		{
			switch (columnNum)
			{
			// With channel and ID hidden in a fibre table, view column 2 is the third visible
			// column and shows capacity, so 2 maps to CAPACITY_COLUMN (4).
			case  CHANNEL_COLUMN:
				//Get the correct column number
				//The column that follows the channel column is the capacity
				//column
				adjustedColumn = CAPACITY_COLUMN;
				break;
			case TRAY_COLUMN:
			case SLOT_COLUMN:
				//Nothing to adjust
				break;
			// Any other index in a fibre table is only traced and returned unchanged.
			default:
				Trace.println(8, "AddCapacityTableModel#adjustColumnNumber - invalid column number!");
				break;
			}

		}

		//Return the adjusted column index
		return adjustedColumn;
	}

	/**
	 * Get the column type.  
	 * @param colNum the column number (0 - capacityColumn)
	 * @return the type for this column
	 */
	public Class getColumnClass(int colNum)
	{
		Class colClass = null;
		int col = adjustColumnNumber(colNum);

		switch (col)
		{
		case TRAY_COLUMN:
			// Each Class object is looked up on first use and kept in the static field for later
			// calls.
			colClass = (integerClass != null) ? integerClass : (integerClass = loadClass("java.lang.Integer"));
			break;
		case SLOT_COLUMN:
			colClass = (integerClass != null) ? integerClass : (integerClass = loadClass("java.lang.Integer"));
			break;
		case CHANNEL_COLUMN:
			colClass = (integerClass != null) ? integerClass : (integerClass = loadClass("java.lang.Integer"));
			break;
		case ID_COLUMN:
			colClass = (integerClass != null) ? integerClass : (integerClass = loadClass("java.lang.Integer"));
			break;
		case CAPACITY_COLUMN:
			colClass = (stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String"));
			break;
		default:
			// Columns that match no constant are typed as String.
			colClass = (stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String"));
			break;
		}
		return colClass;
	}

	/**
	 * Get the number of columns
	 * @return the number of columns
	 */
	public int getColumnCount()
	{
		return MAX_COLUMNS;
	}

	/** 
	 * Get the name of the column
	 * @param colNum the column number (0 - 4)
	 * @return the name of the column
	 */
	public String getColumnName(int colNum)
	{
		String columnName = null;

		int col = adjustColumnNumber(colNum);

		//Get the name based on the column number
		switch (col)
		{
		case TRAY_COLUMN:
			columnName = Resource.getString("ADD_CAPACITY_TRAY");
			break;
		case SLOT_COLUMN:
			columnName = Resource.getString("ADD_CAPACITY_SLOT");
			break;
		case CHANNEL_COLUMN:
			columnName = Resource.getString("ADD_CAPACITY_CHANNEL");
			break;
		case ID_COLUMN:
			columnName = Resource.getString("ADD_CAPACITY_ID");
			break;
		case CAPACITY_COLUMN:
			columnName = Resource.getString("ADD_CAPACITY_CAPACITY");
			break;
		}
		// Returns null when the adjusted index matches no column.
		return columnName;
	}

	/**
	 * Return the drive information associated with this row.
	 * @param row the row number
	 * @return the drive information associated with this row.
	 */
	public DriveInfo getDriveInfoAt(int row)
	{
		// A row past the end yields null instead of an element lookup.
		if (row >= m_DriveInfos.size())
		{
			return null;
		}
		return ((DriveInfo) m_DriveInfos.elementAt(row));
	}

	/**
	 * Get the row count
	 * @return the number of rows
	 */
	public int getRowCount()
	{
		return m_DriveInfos.size();
	}

	/**
	 * The information at each cell in the table.
	 * @param row the row number (zero based)
	 * @param colNum the column number (zero based)
	 * @return the data at the given row / column
	 */
	public Object getValueAt(int row, int colNum)
	{
		Object returnObject = null;

		if (row >= m_DriveInfos.size())
		{
			return null;
		}

		DriveInfo drive = (DriveInfo) m_DriveInfos.elementAt(row);
		int col = adjustColumnNumber(colNum);

		//Return the column information
		switch (col)
		{
		case TRAY_COLUMN:
			returnObject = new Integer(drive.getLocationInfo().getTrayInfo().getTrayId());
			break;
		case SLOT_COLUMN:
			returnObject = new Integer(drive.getLocationInfo().getSlot());
			break;
		case CHANNEL_COLUMN:
			// Channel and ID come only from SCSI address info; when the drive has none, the cell
			// value stays null.
			SCSIDriveAddressInfo addressInfo = (drive.getInterfaceType()).getScsi();
			if (addressInfo != null)
				returnObject = new Integer(addressInfo.getChannel());
			break;
		case ID_COLUMN:
			addressInfo = (drive.getInterfaceType()).getScsi();
			if (addressInfo != null)
				returnObject = new Integer(addressInfo.getId());
			break;
		case CAPACITY_COLUMN:
			returnObject = Resource.createCapacityString(drive.getUsableCapacity());
			break;
		}

		return returnObject;
	}

	/**
	 * Are the cells editable?
	 * Our cells are not editable
	 * @param row the row number (zero based)
	 * @param col the column number (zero based)
	 * @return whether the cell is editable
	 */
	public boolean isCellEditable(int row, int col)
	{
		return false;
	}

	/**
	 * Load a class by name.
	 */
	static Class loadClass(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			// Rethrown as an unchecked Error so callers need not handle ClassNotFoundException.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
