package zaltevo.v0700api01.sam;

import zaltevo.trace.Trace;
import zaltevo.v0700api01.symbol.FailureTypeEntry;

/**
 * Helper class for the Recover GUI. Converts JAL values to human-readable Strings.
 *
 */
public class RecoveryUtil
{
    /**
     * Convert the failure type stored in a FailureTypeEntry to a String
     *
     * @param failureType
     * @return String
     */

    public static String getFailureString( FailureTypeEntry failureType )
    {
        // failureType must not be null. The int is turned into a resource key and then looked up
        // in the global bundle. An unmapped type shows the text stored under UNKNOWN_FAILURE, and
        // a key absent from the bundle yields an empty string.
        return SamResource.getGlobalString( RecoveryUtil.failureTypeToString( failureType.getRecFailureType().getValue() ) );
    }

    /**
     *  Given the failure type as an int, this helper method returns the corresponding resource key.
     */

    public static String failureTypeToString( int type )
    {
        String resourceKeyString = null;

        // This returns a resource key, not display text, and never returns null. The cases are not
        // in numeric order. Values 0, 3 and anything above 30 have no case and reach the
        // default.
        switch( type )
        {
        case ( 17 ):
            resourceKeyString = "FAILED_VOLUME";
            break;

        case ( 23 ):
            resourceKeyString = "FAILED_DRIVE";
            break;

        case ( 27 ):
            resourceKeyString = "UNCERTIFIED_DRIVE";
            break;

        case ( 30 ):
            resourceKeyString = "NON_COMPLIANT_FEATURE";
            break;

        case ( 13 ):
            resourceKeyString = "DEGRADED_VOLUME";
            break;

        case ( 28 ):
            resourceKeyString = "OFFLINE_CTL";
            break;

        case ( 12 ):
            resourceKeyString = "FAILED_DRIVE_SCSI_CHANNEL";
            break;

        case ( 4 ):
            resourceKeyString = "FAILED_ESM";
            break;

        case ( 1 ):
            resourceKeyString = "FAILED_FAN";
            break;

        case ( 6 ):
            resourceKeyString = "FAILED_BATTERY";
            break;

        case ( 2 ):
            resourceKeyString = "FAILED_POWER_SUPPLY";
            break;

        case ( 8 ):
            resourceKeyString = "MAX_TEMP_EXCEEDED";
            break;

        case ( 7 ):
            resourceKeyString = "NOMINAL_TEMP_EXCEEDED";
            break;

        case ( 5 ):
            resourceKeyString = "BATTERY_NEAR_EXPIRATION";
            break;

        case ( 29 ):
            resourceKeyString = "PASSIVE_CTL";
            break;

        case ( 15 ):
            resourceKeyString = "FAILED_MODIFYING_VOLUME";
            break;

        case ( 14 ):
            resourceKeyString = "FAILED_VOLUME_INTERRUPTED_WRITE";
            break;

        case ( 21 ):
            resourceKeyString = "VOLUME_HOT_SPARE_IN_USE";
            break;

        case ( 20 ):
            resourceKeyString = "FAILED_VOLUME_AWAITING_INIT";
            break;

        case ( 19 ):
            resourceKeyString = "IMPAIRED_VOLUME";
            break;

        case ( 22 ):
            resourceKeyString = "OFFLINE_VOLUME_GROUP";
            break;

        case ( 9 ):
            resourceKeyString = "UPS_ON_BATTERY";
            break;

        case ( 24 ):
            resourceKeyString = "IMPENDING_DRIVE_FAILURE_RISK_HIGH";
            break;

        case ( 10 ):
            resourceKeyString = "NON_PREFERRED_PATH";
            break;

        case ( 11 ):
            resourceKeyString = "MEM_PARITY_ERROR";
            break;

        case ( 16 ):
            resourceKeyString = "FAILED_MODIFYING_MULTI_RAID";
            break;

        case ( 25 ):
            resourceKeyString = "IMPENDING_DRIVE_FAILURE_RISK_MED";
            break;

        case ( 26 ):
            resourceKeyString = "IMPENDING_DRIVE_FAILURE_RISK_LOW";
            break;

        case ( 18 ):
            resourceKeyString = "FAILED_VOLUME_MULTI_RAID";
            break;

        default:
            // The type is traced in hex, so a value of 31 is logged as 0x1f.
            Trace.printf( 14, "Cannot convert unknown failure type 0x%x to a string\n", new Integer( type ) );
            resourceKeyString = "UNKNOWN_FAILURE";
        }

        return resourceKeyString;
    }
}
