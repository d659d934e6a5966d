/*
 * Holds a return code as a mutable int and carries it over XDR as one int. The named constants
 * give the codes callers check for. Callers read getValue() and compare it with them, since the
 * class keeps no other state and does not override equals, so two instances with the same value
 * are not equal. Other classes embed it as a field, as ReturnCodeWithRef does, and decode into it
 * in place before reading their next field.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

public class ReturnCode 
    implements XDRType, SYMbolAPIConstants 
{
          /**
           * RETCODE_OK is 1, not 0, so a ReturnCode built with the no-argument constructor holds
           * 0, which matches no constant here and does not read as success.
           */
          public static final int RETCODE_OK = 0x1;	
          public static final int RETCODE_ERROR = 0x2;	
          public static final int RETCODE_BUSY = 0x3;	
          public static final int RETCODE_ILLEGAL_PARAM = 0x4;	
          public static final int RETCODE_NO_HEAP = 0x5;	
          public static final int RETCODE_DRIVE_NOT_EXIST = 0x6;	
          public static final int RETCODE_DRIVE_NOT_UNASSIGNED = 0x7;	
          public static final int RETCODE_NO_SPARES_ASSIGNED = 0x8;	
          public static final int RETCODE_SOME_SPARES_ASSIGNED = 0x9;	
          public static final int RETCODE_VOLUME_NOT_EXIST = 0xa;	
          public static final int RETCODE_VOLUME_RECONFIGURING = 0xb;	
          public static final int RETCODE_NOT_DUAL_ACTIVE = 0xc;	
          /**
           * The codes are consecutive from 0x1 to 0x63, 99 in all. For example, a reply word of 13
           * decodes to value 13, which is RETCODE_TRY_ALTERNATE.
           */
          public static final int RETCODE_TRY_ALTERNATE = 0xd;	
          public static final int RETCODE_BACKGROUND = 0xe;	
          public static final int RETCODE_NOT_IMPLEMENTED = 0xf;	
          public static final int RETCODE_RESERVATION_CONFLICT = 0x10;	
          public static final int RETCODE_VOLUME_DEAD = 0x11;	
          /**
           * RETCODE_INTERNAL_ERROR is 0x12, that is 18, not 12, because every constant here is
           * written in hexadecimal.
           */
          public static final int RETCODE_INTERNAL_ERROR = 0x12;	
          public static final int RETCODE_INVALID_REQUEST = 0x13;	
          public static final int RETCODE_ICON_FAILURE = 0x14;	
          public static final int RETCODE_VOLUME_FORMATTING = 0x15;	
          public static final int RETCODE_ALT_REMOVED = 0x16;	
          public static final int RETCODE_CACHE_SYNC_FAILURE = 0x17;	
          public static final int RETCODE_INVALID_FILE = 0x18;	
          public static final int RETCODE_RECONFIG_SMALL_DACSTORE = 0x19;	
          public static final int RETCODE_RECONFIG_FAILURE = 0x1a;	
          public static final int RETCODE_NVRAM_ERROR = 0x1b;	
          public static final int RETCODE_FLASH_ERROR = 0x1c;	
          public static final int RETCODE_AUTH_FAIL_PARAM = 0x1d;	
          public static final int RETCODE_AUTH_FAIL_PASSWORD = 0x1e;	
          public static final int RETCODE_MEM_PARITY_ERROR = 0x1f;	
          public static final int RETCODE_INVALID_CONTROLLERREF = 0x20;	
          public static final int RETCODE_INVALID_VOLUMEGROUPREF = 0x21;	
          public static final int RETCODE_INVALID_VOLUMEREF = 0x22;	
          public static final int RETCODE_INVALID_DRIVEREF = 0x23;	
          public static final int RETCODE_INVALID_FREEEXTENTREF = 0x24;	
          public static final int RETCODE_VOLUME_OFFLINE = 0x25;	
          public static final int RETCODE_VOLUME_NOT_OPTIMAL = 0x26;	
          public static final int RETCODE_MODESENSE_ERROR = 0x27;	
          public static final int RETCODE_INVALID_SEGMENTSIZE = 0x28;	
          public static final int RETCODE_INVALID_CACHEBLKSIZE = 0x29;	
          public static final int RETCODE_INVALID_FLUSH_THRESHOLD = 0x2a;	
          public static final int RETCODE_INVALID_FLUSH_AMOUNT = 0x2b;	
          public static final int RETCODE_INVALID_LABEL = 0x2c;	
          public static final int RETCODE_INVALID_CACHE_MODIFIER = 0x2d;	
          public static final int RETCODE_INVALID_READAHEAD = 0x2e;	
          public static final int RETCODE_INVALID_RECONPRIORITY = 0x2f;	
          public static final int RETCODE_INVALID_SCANPERIOD = 0x30;	
          public static final int RETCODE_INVALID_TRAYPOS_LENGTH = 0x31;	
          public static final int RETCODE_INVALID_REGIONID = 0x32;	
          public static final int RETCODE_INVALID_FIBREID = 0x33;	
          public static final int RETCODE_INVALID_ENCRYPTION = 0x34;	
          public static final int RETCODE_INVALID_RAIDLEVEL = 0x35;	
          public static final int RETCODE_INVALID_EXPANSION_LIST = 0x36;	
          public static final int RETCODE_NO_SPARES_DEASSIGNED = 0x37;	
          public static final int RETCODE_SOME_SPARES_DEASSIGNED = 0x38;	
          /**
           * The RETCODE_PART_ codes occupy the consecutive block 0x39 to 0x41, that is 57 to 65,
           * so a range test on getValue() selects that whole group.
           */
          public static final int RETCODE_PART_DUP_ID = 0x39;	
          public static final int RETCODE_PART_LABEL_INVALID = 0x3a;	
          public static final int RETCODE_PART_NODE_NONEXISTENT = 0x3b;	
          public static final int RETCODE_PART_PORT_ID_INVALID = 0x3c;	
          public static final int RETCODE_PART_VOLUME_NONEXISTENT = 0x3d;	
          public static final int RETCODE_PART_LUN_COLLISION = 0x3e;	
          public static final int RETCODE_PART_VOL_MAPPING_EXISTS = 0x3f;	
          public static final int RETCODE_PART_MAPPING_NONEXISTENT = 0x40;	
          public static final int RETCODE_PART_NO_HOSTPORTS = 0x41;	
          /**
           * RETCODE_IMAGE_TRANSFERRED is 0x42, or 66, and the following names run on to
           * RETCODE_DOWNLOAD_IN_PROGRESS at 0x4d, or 77.
           */
          public static final int RETCODE_IMAGE_TRANSFERRED = 0x42;	
          public static final int RETCODE_FILE_TOO_LARGE = 0x43;	
          public static final int RETCODE_INVALID_OFFSET = 0x44;	
          public static final int RETCODE_OVERRUN = 0x45;	
          public static final int RETCODE_INVALID_CHUNKSIZE = 0x46;	
          public static final int RETCODE_INVALID_TOTALSIZE = 0x47;	
          public static final int RETCODE_DOWNLOAD_NOT_PERMITTED = 0x48;	
          public static final int RETCODE_SPAWN_ERROR = 0x49;	
          public static final int RETCODE_VOLTRANSFER_ERROR = 0x4a;	
          public static final int RETCODE_INVALID_DLSTATE = 0x4b;	
          public static final int RETCODE_CACHECONFIG_ERROR = 0x4c;	
          public static final int RETCODE_DOWNLOAD_IN_PROGRESS = 0x4d;	
          public static final int RETCODE_DRIVE_NOT_OPTIMAL = 0x4e;	
          public static final int RETCODE_DRIVE_REMOVED = 0x4f;	
          public static final int RETCODE_DUPLICATE_DRIVES = 0x50;	
          public static final int RETCODE_NUMDRIVES_ADDITIONAL = 0x51;	
          public static final int RETCODE_NUMDRIVES_GROUP = 0x52;	
          public static final int RETCODE_DRIVE_TOO_SMALL = 0x53;	
          public static final int RETCODE_CAPACITY_CONSTRAINED = 0x54;	
          public static final int RETCODE_MAX_VOLUMES_EXCEEDED = 0x55;	
          public static final int RETCODE_PART_IS_UTM_LUN = 0x56;	
          public static final int RETCODE_SOME_SPARES_TOO_SMALL = 0x57;	
          public static final int RETCODE_SPARES_SMALL_UNASSIGNED = 0x58;	
          public static final int RETCODE_TOO_MANY_PARTITIONS = 0x59;	
          public static final int RETCODE_PARITY_SCAN_IN_PROGRESS = 0x5a;	
          /**
           * The four RETCODE_INVALID_SAFE_ codes are 0x5b to 0x5e, that is 91 to 94.
           */
          public static final int RETCODE_INVALID_SAFE_ID = 0x5b;	
          public static final int RETCODE_INVALID_SAFE_KEY = 0x5c;	
          public static final int RETCODE_INVALID_SAFE_CAPABILITY = 0x5d;	
          public static final int RETCODE_INVALID_SAFE_VERSION = 0x5e;	
          public static final int RETCODE_PARTITIONS_DISABLED = 0x5f;	
          public static final int RETCODE_DRIVE_DOWNLOAD_FAILED = 0x60;	
          public static final int RETCODE_ESM_DOWNLOAD_FAILED = 0x61;	
          public static final int RETCODE_ESM_PARTIAL_UPDATE = 0x62;	
          /**
           * RETCODE_UTM_CONFLICT, 0x63 or 99, is the highest code named. A larger value from the
           * peer is still stored by xdrDecode and must be handled as unknown by the caller.
           */
          public static final int RETCODE_UTM_CONFLICT = 0x63;	
    //
    // attributes & accessors/mutators
    //
    private int value;
    /**
     * getValue is the only way to inspect the code; compare it with the constants, so that
     * getValue() == RETCODE_BUSY tests for 3.
     */
    public int getValue() { return value; }
    public void setValue( int value ) { this.value = value; }
    //
    // ctor
    //
    public ReturnCode() {}
    /**
     * Copies only the int, so the copy is independent of src. By contrast, the ReturnCodeWithRef
     * copy constructor shares its ReturnCode object.
     */
    public ReturnCode(ReturnCode src) { 
        value = src.value;
    }
          /**
           * Accepts any int, including 0 or numbers past 0x63, without checking it against the
           * constants.
           */
          public ReturnCode(int value) {
              this.value = value;
          }
   
    //
    // xdr interface
    //
    public void xdrDecode( XDRInputStream xdrs ) throws RPCError {
        // Reads one XDR int and overwrites value in place. Containers call this on their existing
        // ReturnCode instead of building a new one, so the object keeps its identity.
        int val = xdrs.getInt();
        this.value = val;
    }

    public void xdrEncode( XDROutputStream xdrs ) throws RPCError {
        // Writes the int unchanged, so a decode followed by an encode sends back the same number,
        // whether it is a known code or not.
        xdrs.putInt(value);
    }
}
