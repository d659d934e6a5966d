/*
 * Wraps a recovery-failure code as an int sent and received as one XDR int. The constants run
 * without gaps from 0x0 to 0x26, thirty-nine codes in all, and xdrDecode stores whatever number
 * arrives without checking it against them.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

public class RecoveryFailureType 
    implements XDRType, SYMbolAPIConstants 
{
          /**
           * REC_UNKNOWN_FAILURE is 0, the same as the value field's default, so a freshly built
           * instance already reads as this code before anything is set or decoded.
           */
          public static final int REC_UNKNOWN_FAILURE = 0x0;	
          public static final int REC_FAILED_FAN = 0x1;	
          public static final int REC_FAILED_POWER_SUPPLY = 0x2;	
          public static final int REC_FAILED_MINIHUB = 0x3;	
          public static final int REC_FAILED_ESM = 0x4;	
          public static final int REC_BATTERY_NEAR_EXPIRATION = 0x5;	
          public static final int REC_FAILED_BATTERY = 0x6;	
          public static final int REC_NOMINAL_TEMP_EXCEEDED = 0x7;	
          public static final int REC_MAX_TEMP_EXCEEDED = 0x8;	
          public static final int REC_UPS_ON_BATTERY = 0x9;	
          /**
           * The constants are written in hexadecimal, so 0xa through 0xf are 10 to 15; for example
           * a received 12 matches REC_FAILED_DRIVE_SCSI_CHANNEL.
           */
          public static final int REC_NON_PREFERRED_PATH = 0xa;	
          public static final int REC_MEM_PARITY_ERROR = 0xb;	
          public static final int REC_FAILED_DRIVE_SCSI_CHANNEL = 0xc;	
          public static final int REC_DEGRADED_VOLUME = 0xd;	
          public static final int REC_FAILED_VOLUME_INTERRUPTED_WRITE = 0xe;	
          public static final int REC_FAILED_MODIFYING_VOLUME = 0xf;	
          public static final int REC_FAILED_MODIFYING_MULTI_RAID = 0x10;	
          public static final int REC_FAILED_VOLUME = 0x11;	
          public static final int REC_FAILED_VOLUME_MULTI_RAID = 0x12;	
          public static final int REC_IMPAIRED_VOLUME = 0x13;	
          public static final int REC_FAILED_VOLUME_AWAITING_INIT = 0x14;	
          public static final int REC_VOLUME_HOT_SPARE_IN_USE = 0x15;	
          public static final int REC_OFFLINE_VOLUME_GROUP = 0x16;	// If the volume group is off line
          public static final int REC_FAILED_DRIVE = 0x17;	
          public static final int REC_IMPENDING_DRIVE_FAILURE_RISK_HIGH = 0x18;	// If there is a high risk of impending drive failure
          public static final int REC_IMPENDING_DRIVE_FAILURE_RISK_MED = 0x19;	// If there is a medium risk of impending drive failure
          public static final int REC_IMPENDING_DRIVE_FAILURE_RISK_LOW = 0x1a;	// If there is a low risk of impending drive failure
          public static final int REC_UNCERTIFIED_DRIVE = 0x1b;	// Uncertifed drive for this system
          public static final int REC_OFFLINE_CTL = 0x1c;	// Controller is offline
          public static final int REC_PASSIVE_CTL = 0x1d;	// Controller is passive
          public static final int REC_NON_COMPLIANT_FEATURE = 0x1e;	
          public static final int REC_ESM_CODE_VERSION_MISMATCH = 0x1f;	
          public static final int REC_LOST_REDUNDANCY_DRIVE = 0x20;	
          public static final int REC_LOST_REDUNDANCY_TRAY = 0x21;	
          public static final int REC_LOST_REDUNDANCY_ESM = 0x22;	
          public static final int REC_TRAYID_MISMATCH = 0x23;	
          public static final int REC_TRAYID_CONFLICT = 0x24;	
          public static final int REC_FAILED_GBIC = 0x25;	
          /**
           * A code above 0x26, such as 39, matches no constant here but is kept unchanged and
           * re-encoded as 39, so callers need a fallback for unknown codes.
           */
          public static final int REC_CHANNEL_MISWIRE = 0x26;	
    // 
    // attributes & accessors/mutators
    //
    private int value;
    public int getValue() { return value; }
    public void setValue( int value ) { this.value = value; }
    //
    // ctor
    //
    public RecoveryFailureType() {}
    /**
     * Copies the int, so the new instance is independent of src, and later setValue or xdrDecode
     * calls on either leave the other alone.
     */
    public RecoveryFailureType(RecoveryFailureType src) { 
        value = src.value;
    }
          public RecoveryFailureType(int value) {
              this.value = value;
          }
    
    //
    // xdr interface
    //
    public void xdrDecode( XDRInputStream xdrs ) throws RPCError {
        // Reads one four-byte XDR int and replaces value. Nothing else is consumed from the
        // stream, so a containing record's next field starts right after it.
        int val = xdrs.getInt();
        this.value = val;
    }

    /**
     * Writes value as one XDR int, the exact inverse of xdrDecode, so a decode followed by an
     * encode sends back the same number.
     */
    public void xdrEncode( XDROutputStream xdrs ) throws RPCError {
        xdrs.putInt(value);
    }
}
