/*
 * Shared settings for the volume creation screens: the supported RAID levels and their display
 * strings, capacity units with their byte divisors, and column indices, headings, alignments and
 * sort orders for the candidate and drive tables. It also holds the volume usage types. Several
 * arrays here are parallel and are read by index, so an entry added to one needs a partner at the
 * same position in the other. Resource supplies the display strings when the class is first
 * initialised. Lookup methods map RAID levels to display strings and help keys, and unit strings
 * to divisors.
 */
package zaltevo.v0700api01.sam.createvolume;

import zaltevo.v0700api01.symbol.RAIDLevel;
import zaltevo.v0700api01.symbol.VolumeUsage;

import javax.swing.SwingConstants;

class CreateVolumeConstants {

	public static final RAIDLevel ALL_RAID_LEVELS = new RAIDLevel(RAIDLevel.RAID_ALL);

	//
	// JAL enforced number of characters (should not be a negative number)
	//
	public static final int MAX_USER_ASSIGNED_LABEL_LENGTH = 30;

	//
	// JAL enforced decimal digits with which converted values are
	// represented (should not be a negative number).
	//
	public static final int MAX_DECIMAL_DIGITS = 3;

	//
	// Initialization does not write zeros to the volume
	//
	public static final boolean WRITE_ZEROS_ON_VOLUME = false;

	public static final int CONTROLLER_A = 0;
	public static final int CONTROLLER_B = 1;

	//
	// Must be sorted most preferred to least preferred
	//
	public static final RAIDLevel[] SUPPORTED_RAID_LEVELS = new RAIDLevel[] {
		new RAIDLevel(RAIDLevel.RAID5),
		new RAIDLevel(RAIDLevel.RAID3),
		new RAIDLevel(RAIDLevel.RAID1),
		new RAIDLevel(RAIDLevel.RAID0)
	};

	/**
	 * Looked up once, at class initialisation. getDisplayStringFor chooses among these five, and
	 * the unknown string is its fallback.
	 */
	private static final String RAID_LEVEL_5_DISPLAY_STRING = Resource.getString("RAID_LEVEL_5_DISPLAY_STRING");
	private static final String RAID_LEVEL_3_DISPLAY_STRING = Resource.getString("RAID_LEVEL_3_DISPLAY_STRING");
	private static final String RAID_LEVEL_1_DISPLAY_STRING = Resource.getString("RAID_LEVEL_1_DISPLAY_STRING");
	private static final String RAID_LEVEL_0_DISPLAY_STRING = Resource.getString("RAID_LEVEL_0_DISPLAY_STRING");
	private static final String UNKNOWN_RAID_LEVEL_DISPLAY_STRING = Resource.getString("UNKNOWN_RAID_LEVEL_DISPLAY_STRING");

	//
	// RAID 5 is preferred
	//
	public static final RAIDLevel PREFERRED_RAID_LEVEL = new RAIDLevel(SUPPORTED_RAID_LEVELS[0]);

	//
	// Pretty names
	//
	public static final String[] SUPPORTED_CAPACITY_UNITS = { Resource.getString("CAPACITY_UNITS_MB"), Resource.getString("CAPACITY_UNITS_GB"), Resource.getString("CAPACITY_UNITS_TB")};

	/**
	 * Position in SUPPORTED_CAPACITY_UNITS, whose order must match
	 * SUPPORTED_CAPACITY_UNITS_DIVISORS. Index 1 is the string read from the CAPACITY_UNITS_GB
	 * key, which pairs with GB_DIVISOR.
	 */
	public static final int DEFAULT_CAPACITY_UNITS_INDEX = 1;
	/**
	 * CapacityConverter starts in this unit, and CapacityUnitsJComboBox selects it when it is
	 * constructed.
	 */
	public static final String DEFAULT_CAPACITY_UNITS = SUPPORTED_CAPACITY_UNITS[DEFAULT_CAPACITY_UNITS_INDEX];

	/**
	 * 1024 * 1024 = 1048576, which fits in an int.
	 */
	private static final int MB_DIVISOR = 1024 * 1024;
	/**
	 * Cast to long before multiplying so the whole chain is computed in long: GB is 1073741824 and
	 * TB is 1099511627776, which is beyond the int range.
	 */
	private static final long GB_DIVISOR = ((long) MB_DIVISOR) * 1024L;
	private static final long TB_DIVISOR = GB_DIVISOR * 1024L;
	/**
	 * Parallel to SUPPORTED_CAPACITY_UNITS by index, and getDivisorFor relies on that pairing.
	 */
	private static final long[] SUPPORTED_CAPACITY_UNITS_DIVISORS = { ((long) MB_DIVISOR), GB_DIVISOR, TB_DIVISOR };

	/**
	 * Attribute indices of a volume candidate row, from 0 to 3.
	 * VOLUME_CANDIDATE_JTABLE_ELEMENT_ATTRIBUTES lists them so that each position equals its
	 * value.
	 */
	public static final int VOLUME_CANDIDATE_JTABLE_ELEMENT_CAPACITY = 0;
	public static final int VOLUME_CANDIDATE_JTABLE_ELEMENT_DRIVE_COUNT = 1;
	public static final int VOLUME_CANDIDATE_JTABLE_ELEMENT_CHANNEL_PROTECTION = 2;
	public static final int VOLUME_CANDIDATE_JTABLE_ELEMENT_RAID_LEVEL = 3;

	//
	// It is important to keep the following ordered based on the respective
	// VOLUME_CANDIDATE_JTABLE_ELEMENT_ value
	//
	public static final int[] VOLUME_CANDIDATE_JTABLE_ELEMENT_ATTRIBUTES = {
		VOLUME_CANDIDATE_JTABLE_ELEMENT_CAPACITY,
		VOLUME_CANDIDATE_JTABLE_ELEMENT_DRIVE_COUNT,
		VOLUME_CANDIDATE_JTABLE_ELEMENT_CHANNEL_PROTECTION,
		VOLUME_CANDIDATE_JTABLE_ELEMENT_RAID_LEVEL
	};

	//
	// It is important to keep the following in sync with
	//	BY_DRIVE_COUNT_JTABLE_COLUMN_LABELS
	//
	public static final int[] BY_DRIVE_COUNT_JTABLE_SORT_COLUMNS = {
		VOLUME_CANDIDATE_JTABLE_ELEMENT_DRIVE_COUNT,
		VOLUME_CANDIDATE_JTABLE_ELEMENT_CAPACITY,
		VOLUME_CANDIDATE_JTABLE_ELEMENT_CHANNEL_PROTECTION
	};

	public static final int VOLUME_CANDIDATE_JTABLE_ELEMENT_CAPACITY_ALIGNMENT = SwingConstants.LEFT;
	public static final int VOLUME_CANDIDATE_JTABLE_ELEMENT_DRIVE_COUNT_ALIGNMENT = SwingConstants.LEFT;
	public static final int VOLUME_CANDIDATE_JTABLE_ELEMENT_CHANNEL_PROTECTION_ALIGNMENT = SwingConstants.LEFT;

	//
	// It is important to keep the following in sync with
	//	BY_DRIVE_COUNT_JTABLE_SORT_COLUMNS
	//
	public static final String[] BY_DRIVE_COUNT_JTABLE_COLUMN_LABELS = {
		Resource.getString("BY_DRIVE_COUNT_JTABLE_GROUP_CAPACITY_COLUMN_HEADING"),
		Resource.getString("BY_DRIVE_COUNT_JTABLE_DRIVE_COUNT_COLUMN_HEADING"),
		Resource.getString("BY_DRIVE_COUNT_JTABLE_CHANNEL_PROTECTION_COLUMN_HEADING")
	};

	/**
	 * Five headings, one for each MANUAL_DRIVE_SELECTION_JTABLE_ attribute from tray through
	 * capacity, including channel and ID.
	 */
	public static final String[] MANUAL_SCSI_DRIVE_SELECTION_JTABLE_COLUMN_LABELS = {
		Resource.getString("MANUAL_DRIVE_SELECTION_JTABLE_TRAY_COLUMN_HEADING"),
		Resource.getString("MANUAL_DRIVE_SELECTION_JTABLE_SLOT_COLUMN"),
		Resource.getString("MANUAL_DRIVE_SELECTION_JTABLE_CHANNEL_COLUMN"),
		Resource.getString("MANUAL_DRIVE_SELECTION_JTABLE_ID_COLUMN"),
		Resource.getString("MANUAL_DRIVE_SELECTION_JTABLE_CAPACITY_COLUMN")
	};

	/**
	 * Only three headings, so column 2 of this table is capacity. ManualDriveSelectionJTableModel
	 * therefore maps column 2, which equals the channel attribute, onto capacity attribute 4.
	 */
	public static final String[] MANUAL_DRIVE_SELECTION_JTABLE_COLUMN_LABELS = {
		Resource.getString("MANUAL_DRIVE_SELECTION_JTABLE_TRAY_COLUMN_HEADING"),
		Resource.getString("MANUAL_DRIVE_SELECTION_JTABLE_SLOT_COLUMN"),
		Resource.getString("MANUAL_DRIVE_SELECTION_JTABLE_CAPACITY_COLUMN")
	};

	public static final int MANUAL_DRIVE_SELECTION_JTABLE_TRAY_ATTRIBUTE_ALIGNMENT = SwingConstants.LEFT;
	public static final int MANUAL_DRIVE_SELECTION_JTABLE_SLOT_ATTRIBUTE_ALIGNMENT = SwingConstants.LEFT;

	public static final int MANUAL_DRIVE_SELECTION_JTABLE_CHANNEL_ATTRIBUTE_ALIGNMENT = SwingConstants.LEFT;
	public static final int MANUAL_DRIVE_SELECTION_JTABLE_ID_ATTRIBUTE_ALIGNMENT = SwingConstants.LEFT;

	public static final int MANUAL_DRIVE_SELECTION_JTABLE_CAPACITY_ATTRIBUTE_ALIGNMENT = SwingConstants.LEFT;

	/**
	 * Attribute indices of a drive row. Values 2 and 3 are channel and ID, which the three-heading
	 * table leaves out.
	 */
	public static final int MANUAL_DRIVE_SELECTION_JTABLE_TRAY_ATTRIBUTE = 0;
	public static final int MANUAL_DRIVE_SELECTION_JTABLE_SLOT_ATTRIBUTE = 1;
	public static final int MANUAL_DRIVE_SELECTION_JTABLE_CHANNEL_ATTRIBUTE = 2;
	public static final int MANUAL_DRIVE_SELECTION_JTABLE_ID_ATTRIBUTE = 3;
	public static final int MANUAL_DRIVE_SELECTION_JTABLE_CAPACITY_ATTRIBUTE = 4;

	//
	// It is important to keep the following ordered based on the respective
	// MANUAL_DRIVE_SELECTION_JTABLE_ attribute value
	//
	public static final int[] MANUAL_DRIVE_SELECTION_JTABLE_ELEMENT_ATTRIBUTES = {
		MANUAL_DRIVE_SELECTION_JTABLE_TRAY_ATTRIBUTE,
		MANUAL_DRIVE_SELECTION_JTABLE_SLOT_ATTRIBUTE,
		MANUAL_DRIVE_SELECTION_JTABLE_CHANNEL_ATTRIBUTE,
		MANUAL_DRIVE_SELECTION_JTABLE_ID_ATTRIBUTE,
		MANUAL_DRIVE_SELECTION_JTABLE_CAPACITY_ATTRIBUTE
	};

	//
	// It is important to keep the following in sync with
	//	MANUAL_DRIVE_SELECTION_JTABLE_COLUMN_LABELS
	//
	public static final int[] MANUAL_DRIVE_SELECTION_JTABLE_SORT_COLUMNS = {
		MANUAL_DRIVE_SELECTION_JTABLE_TRAY_ATTRIBUTE,
		MANUAL_DRIVE_SELECTION_JTABLE_SLOT_ATTRIBUTE
	};

	// Volume usage types: file system, database, multimedia
	public static final int[] SUPPORTED_VOLUME_USAGE_TYPES = {
		VolumeUsage.VOL_USAGE_FILESYSTEM,
		VolumeUsage.VOL_USAGE_TRANSACTIONAL,
		VolumeUsage.VOL_USAGE_MULTIMEDIA
	};

	/**
	 * Parallel to SUPPORTED_VOLUME_USAGE_TYPES by index, so the TRANSACTIONAL usage is shown with
	 * the database string.
	 */
	public static final String[] SUPPORTED_VOLUME_USAGE_DISPLAY_STRINGS = {
		Resource.getString("VOL_USAGE_FILESYSTEM_DISPLAY_STRING"),
		Resource.getString("VOL_USAGE_DATABASE_DISPLAY_STRING"),
		Resource.getString("VOL_USAGE_MULTIMEDIA_DISPLAY_STRING")
	};

	//
	// Returns the display string for the RAID level
	//
	public static String getDisplayStringFor(RAIDLevel raidLevel) {

		// Starts as the unknown string, which any value the switch does not match keeps. A null
		// level throws NullPointerException at getValue.
		String result = UNKNOWN_RAID_LEVEL_DISPLAY_STRING;

		switch (raidLevel.getValue()) {

			case RAIDLevel.RAID5:
				result = RAID_LEVEL_5_DISPLAY_STRING;
				break;

			case RAIDLevel.RAID3:
				result = RAID_LEVEL_3_DISPLAY_STRING;
				break;

			case RAIDLevel.RAID1:
				result = RAID_LEVEL_1_DISPLAY_STRING;
				break;

			case RAIDLevel.RAID0:
				result = RAID_LEVEL_0_DISPLAY_STRING;
				break;

			default:
				break;
		}

		return result;
	}

	public static long getDivisorFor(String capacityUnits) {

		// Default when no supported unit matches, including null, so an unrecognised unit leaves
		// amounts as plain bytes.
		long divisor = 1L;
		int nSupportedCapacityUnits = SUPPORTED_CAPACITY_UNITS.length;

		for (int ii = 0; ii < nSupportedCapacityUnits; ii++) {
			// There is no break, so when unit strings repeat the last match wins. The default unit
			// gives 1073741824.
			if ((SUPPORTED_CAPACITY_UNITS[ii].equals(capacityUnits))) {
				divisor = SUPPORTED_CAPACITY_UNITS_DIVISORS[ii];
			}
		}

		return divisor;
	}

	public static String getURLNameFor(RAIDLevel raidLevel) {
		
		// Stays empty for any level whose value is not in SUPPORTED_RAID_LEVELS.
		String result = "";
		
		int nRAIDLevels = SUPPORTED_RAID_LEVELS.length;
		int value = raidLevel.getValue();
		
		for (int ii = 0; ii < nRAIDLevels; ii++) {
			if (value == SUPPORTED_RAID_LEVELS[ii].getValue()) {
				// The key is the prefix followed by the level's integer value in decimal, so each
				// supported level needs a matching resource entry.
				result = Resource.getString((new StringBuffer("RAID_DESCRIPTION_URL_RAID").append(value)).toString());
				break;
			}
		}

		return result;
	
	}
}
