/*
 * Numbers each token kind the script grammar knows, and keeps the display text for each kind at
 * the same index in tokenImage. Adding, removing or renumbering a constant therefore means moving
 * its text to the matching slot. Otherwise every name shown after that slot shifts. Slots 1 to 5
 * and slot 101 have text but no named constant.
 */
package zaltevo.v0700api01.sam.scriptengine;

public interface ScriptParserConstants
{

  /**
   * Kind 0 is both end of input and the first tokenImage slot, so a token of kind 0 shows as
   * <EOF>.
   */
  int EOF = 0;
  /**
   * Numbering jumps from 0 to 6 because slots 1 to 5 hold the space, tab, carriage return, line
   * feed and form feed text.
   */
  int SINGLE_LINE_COMMENT = 6;
  int FORMAL_COMMENT = 7;
  int MULTI_LINE_COMMENT = 8;
  int BOOLEAN = 9;
  int DELETE = 10;
  int DOWNLOAD = 11;
  int CREATE = 12;
  int SET = 13;
  int SHOW = 14;
  int ERROR = 15;
  int ON = 16;
  int USE = 17;
  int CONTROLLER = 18;
  int DRIVE = 19;
  int DRIVES = 20;
  int DRIVE_COUNT = 21;
  /**
   * Several keywords differ from their constant names: STORAGE_ARRAY is written storagesubsystem,
   * VOLUME is logicaldrive and VOLUME_GROUP is array, as slots 22 to 24 show.
   */
  int STORAGE_ARRAY = 22;
  int VOLUME = 23;
  int VOLUME_GROUP = 24;
  /**
   * CONT_A and CONT_B match the single letters a and b.
   */
  int CONT_A = 25;
  int CONT_B = 26;
  int FILE = 27;
  int CONTINUE = 28;
  int STOP = 29;
  int MODE = 30;
  int STATUS = 31;
  int AVAILABILITY = 32;
  int PROFILE = 33;
  int USER_LABEL = 34;
  int HEALTH_STATUS = 35;
  int NVSRAM_BYTE = 36;
  int NVSRAM_FILE = 37;
  int FIRMWARE_FILE = 38;
  int TIME_OF_DAY = 39;
  int AVAILABILITY_OPTIONS = 40;
  int BATTERY_INSTALL_DATE = 41;
  int BATTERY_AGE = 42;
  int BOARD_ID = 43;
  int CACHE_BLOCK_SIZE = 44;
  int CACHE_FLUSH_MODIFIER = 45;
  int CACHE_MEMORY_SIZE = 46;
  int CACHE_WO_BATTERY_ENABLED = 47;
  int CAPACITY = 48;
  int CAPACITY_SPEC = 49;
  int CLEAR_EVENT_LOG = 50;
  /**
   * DEMAND_FLUSH_AMOUNT is the keyword cacheFlushStop and DEMAND_FLUSH_THRESHOLD is
   * cacheFlushStart, per slots 51 and 52.
   */
  int DEMAND_FLUSH_AMOUNT = 51;
  int DEMAND_FLUSH_THRESHOLD = 52;
  int DISABLED = 53;
  int ENTERPRISE_CACHE_DUMP_ENABLED = 54;
  int HIGH = 55;
  int HIGHEST = 56;
  int HOTSPARE = 57;
  int IMMEDIATE = 58;
  int INFINITE = 59;
  int MEDIA_SCAN_ENABLED = 60;
  int MEDIA_SCAN_RATE = 61;
  int MEDIUM = 62;
  int MIRROR_ENABLED = 63;
  int MODE_FMT = 64;
  int OWNER = 65;
  int REDUNDANCY_CHECK_ENABLED = 66;
  int PASSWORD = 67;
  int READ_CACHE_ENABLED = 68;
  int READ_AHEAD_MULTIPLIER = 69;
  int SEGMENT_SIZE = 70;
  int MODIFICATION_PRIORITY = 71;
  int RESET_CONFIG = 72;
  int RAID_LEVEL = 73;
  int LOW = 74;
  int LOWEST = 75;
  int USAGE_HINT = 76;
  int USAGE_HINT_SPEC = 77;
  int WRITE_CACHE_ENABLED = 78;
  /**
   * From here to DIGIT the display text is a bracketed pattern name rather than literal text.
   */
  int INTEGER_LITERAL = 79;
  int DECIMAL_LITERAL = 80;
  int HEX_LITERAL = 81;
  int FLOATING_POINT_LITERAL = 82;
  int EXPONENT = 83;
  int CHARACTER_LITERAL = 84;
  int STRING_LITERAL = 85;
  int IDENTIFIER = 86;
  int LETTER = 87;
  int DIGIT = 88;
  int LPAREN = 89;
  int RPAREN = 90;
  int LBRACE = 91;
  int RBRACE = 92;
  int LBRACKET = 93;
  int RBRACKET = 94;
  int SEMICOLON = 95;
  int COLON = 96;
  int COMMA = 97;
  int DOT = 98;
  int DASH = 99;
  int EQUALS = 100;

  /**
   * DEFAULT shares the value 0 with EOF, so the two cannot be told apart by value.
   */
  int DEFAULT = 0;

  /**
   * Literal keywords and symbols are wrapped in escaped double quotes, patterns in angle brackets,
   * and whitespace is shown as escape sequences. The last entry, slot 101, holds the text 0, one
   * past EQUALS, and no constant names it.
   */
  String[] tokenImage = {
    "<EOF>",
    "\" \"",
    "\"\\t\"",
    "\"\\r\"",
    "\"\\n\"",
    "\"\\f\"",
    "<SINGLE_LINE_COMMENT>",
    "<FORMAL_COMMENT>",
    "<MULTI_LINE_COMMENT>",
    "<BOOLEAN>",
    "\"delete\"",
    "\"download\"",
    "\"create\"",
    "\"set\"",
    "\"show\"",
    "\"error\"",
    "\"on\"",
    "\"use\"",
    "\"controller\"",
    "\"drive\"",
    "\"drives\"",
    "\"driveCount\"",
    "\"storagesubsystem\"",
    "\"logicaldrive\"",
    "\"array\"",
    "\"a\"",
    "\"b\"",
    "\"file\"",
    "\"continue\"",
    "\"stop\"",
    "\"mode\"",
    "\"status\"",
    "\"availability\"",
    "\"profile\"",
    "\"userLabel\"",
    "\"healthStatus\"",
    "\"NVSRAMByte\"",
    "\"NVSRAMFile\"",
    "\"firmwareFile\"",
    "\"timeOfDay\"",
    "<AVAILABILITY_OPTIONS>",
    "\"batteryInstallDate\"",
    "\"batteryAge\"",
    "\"boardID\"",
    "\"cacheBlockSize\"",
    "\"cacheFlushModifier\"",
    "\"cacheMemorySize\"",
    "\"cacheWithoutBatteryEnabled\"",
    "\"capacity\"",
    "<CAPACITY_SPEC>",
    "\"clearEventLog\"",
    "\"cacheFlushStop\"",
    "\"cacheFlushStart\"",
    "\"disabled\"",
    "\"enterpriseCacheDumpEnabled\"",
    "\"high\"",
    "\"highest\"",
    "\"hotspare\"",
    "\"immediate\"",
    "\"infinite\"",
    "\"mediaScanEnabled\"",
    "\"mediaScanRate\"",
    "\"medium\"",
    "\"mirrorEnabled\"",
    "<MODE_FMT>",
    "\"owner\"",
    "\"redundancyCheckEnabled\"",
    "\"password\"",
    "\"readCacheEnabled\"",
    "\"readAheadMultiplier\"",
    "\"segmentSize\"",
    "\"modificationPriority\"",
    "\"resetConfiguration\"",
    "\"RAIDLevel\"",
    "\"low\"",
    "\"lowest\"",
    "\"usageHint\"",
    "<USAGE_HINT_SPEC>",
    "\"writeCacheEnabled\"",
    "<INTEGER_LITERAL>",
    "<DECIMAL_LITERAL>",
    "<HEX_LITERAL>",
    "<FLOATING_POINT_LITERAL>",
    "<EXPONENT>",
    "<CHARACTER_LITERAL>",
    "<STRING_LITERAL>",
    "<IDENTIFIER>",
    "<LETTER>",
    "<DIGIT>",
    "\"(\"",
    "\")\"",
    "\"{\"",
    "\"}\"",
    "\"[\"",
    "\"]\"",
    "\";\"",
    "\":\"",
    "\",\"",
    "\".\"",
    "\"-\"",
    "\"=\"",
    "\"0\"",
  };

}
