/*
 * Turns a recovery failure type into localized display text in two steps. failureTypeToString maps
 * the integer code to a resource key, and getFailureString passes that key to
 * SamResource.getGlobalString, which looks it up in the global strings bundle. The mapping is a
 * fixed switch, so a failure type with no case shows the generic unknown-failure text until both a
 * case and a matching bundle key exist.
 */
package zaltevo.v0700api01.sam;

import zaltevo.trace.Trace;
import zaltevo.v0700api01.symbol.FailureTypeEntry;
import zaltevo.v0700api01.symbol.RecoveryFailureType;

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
        // The entry is unwrapped to its int value before the lookup, so a null entry, or an entry
        // with no failure type, throws NullPointerException here. If the bundle lacks the key,
        // getGlobalString yields an empty string rather than the key itself.
        return SamResource.getGlobalString( RecoveryUtil.failureTypeToString( failureType.getRecFailureType().getValue() ) );
    }

    /**
     *  Given the failure type as an int, this helper method returns the corresponding resource key.
     */

    public static String failureTypeToString( int type )
    {
        // Starts as null, but every path through the switch assigns it, including the default.
        String resourceKeyString = null;

        // This returns a resource key, not display text, and never returns null. The cases are not
        // in numeric order. Values 0, 3 and anything above 30 have no case and reach the
        // default.
        switch( type )
        {
        // Each case assigns the constant's name without its REC_ prefix as the key. That key must
        // also exist in the global bundle, or getFailureString returns an empty string for this
        // failure.
        case ( RecoveryFailureType.REC_FAILED_VOLUME ):
            resourceKeyString = "FAILED_VOLUME";
            break;

        case ( RecoveryFailureType.REC_FAILED_DRIVE ):
            resourceKeyString = "FAILED_DRIVE";
            break;

        case ( RecoveryFailureType.REC_UNCERTIFIED_DRIVE ):
            resourceKeyString = "UNCERTIFIED_DRIVE";
            break;

        case ( RecoveryFailureType.REC_NON_COMPLIANT_FEATURE ):
            resourceKeyString = "NON_COMPLIANT_FEATURE";
            break;

        case ( RecoveryFailureType.REC_DEGRADED_VOLUME ):
            resourceKeyString = "DEGRADED_VOLUME";
            break;

        case ( RecoveryFailureType.REC_OFFLINE_CTL ):
            resourceKeyString = "OFFLINE_CTL";
            break;

        case ( RecoveryFailureType.REC_FAILED_DRIVE_SCSI_CHANNEL ):
            resourceKeyString = "FAILED_DRIVE_SCSI_CHANNEL";
            break;

        case ( RecoveryFailureType.REC_FAILED_ESM ):
            resourceKeyString = "FAILED_ESM";
            break;

        case ( RecoveryFailureType.REC_FAILED_FAN ):
            resourceKeyString = "FAILED_FAN";
            break;

        case ( RecoveryFailureType.REC_FAILED_BATTERY ):
            resourceKeyString = "FAILED_BATTERY";
            break;

        case ( RecoveryFailureType.REC_FAILED_POWER_SUPPLY ):
            resourceKeyString = "FAILED_POWER_SUPPLY";
            break;

        case ( RecoveryFailureType.REC_MAX_TEMP_EXCEEDED ):
            resourceKeyString = "MAX_TEMP_EXCEEDED";
            break;

        case ( RecoveryFailureType.REC_NOMINAL_TEMP_EXCEEDED ):
            resourceKeyString = "NOMINAL_TEMP_EXCEEDED";
            break;

        case ( RecoveryFailureType.REC_BATTERY_NEAR_EXPIRATION ):
            resourceKeyString = "BATTERY_NEAR_EXPIRATION";
            break;

        case ( RecoveryFailureType.REC_PASSIVE_CTL ):
            resourceKeyString = "PASSIVE_CTL";
            break;

        case ( RecoveryFailureType.REC_FAILED_MODIFYING_VOLUME ):
            resourceKeyString = "FAILED_MODIFYING_VOLUME";
            break;

        case ( RecoveryFailureType.REC_FAILED_VOLUME_INTERRUPTED_WRITE ):
            resourceKeyString = "FAILED_VOLUME_INTERRUPTED_WRITE";
            break;

        case ( RecoveryFailureType.REC_VOLUME_HOT_SPARE_IN_USE ):
            resourceKeyString = "VOLUME_HOT_SPARE_IN_USE";
            break;

        case ( RecoveryFailureType.REC_FAILED_VOLUME_AWAITING_INIT ):
            resourceKeyString = "FAILED_VOLUME_AWAITING_INIT";
            break;

        case ( RecoveryFailureType.REC_IMPAIRED_VOLUME ):
            resourceKeyString = "IMPAIRED_VOLUME";
            break;

        case ( RecoveryFailureType.REC_OFFLINE_VOLUME_GROUP ):
            resourceKeyString = "OFFLINE_VOLUME_GROUP";
            break;

        case ( RecoveryFailureType.REC_UPS_ON_BATTERY ):
            resourceKeyString = "UPS_ON_BATTERY";
            break;

        // The three impending-drive-failure risk levels (high, medium and low) each get their own
        // key, so the GUI can word them differently.
        case ( RecoveryFailureType.REC_IMPENDING_DRIVE_FAILURE_RISK_HIGH ):
            resourceKeyString = "IMPENDING_DRIVE_FAILURE_RISK_HIGH";
            break;

        case ( RecoveryFailureType.REC_NON_PREFERRED_PATH ):
            resourceKeyString = "NON_PREFERRED_PATH";
            break;

        case ( RecoveryFailureType.REC_MEM_PARITY_ERROR ):
            resourceKeyString = "MEM_PARITY_ERROR";
            break;

        case ( RecoveryFailureType.REC_FAILED_MODIFYING_MULTI_RAID ):
            resourceKeyString = "FAILED_MODIFYING_MULTI_RAID";
            break;

        case ( RecoveryFailureType.REC_IMPENDING_DRIVE_FAILURE_RISK_MED ):
            resourceKeyString = "IMPENDING_DRIVE_FAILURE_RISK_MED";
            break;

        case ( RecoveryFailureType.REC_IMPENDING_DRIVE_FAILURE_RISK_LOW ):
            resourceKeyString = "IMPENDING_DRIVE_FAILURE_RISK_LOW";
            break;

        case ( RecoveryFailureType.REC_FAILED_VOLUME_MULTI_RAID ):
            resourceKeyString = "FAILED_VOLUME_MULTI_RAID";
            break;

        default:
            // Unknown codes are traced at level 14 in hexadecimal, so 45 is logged as 0x2d. They
            // then fall back to a generic key, so callers always get something they can display.
            Trace.printf( 14, "Cannot convert unknown failure type 0x%x to a string\n", new Integer( type ) );
            resourceKeyString = "UNKNOWN_FAILURE";
        }

        // The result is always a bundle key. Callers that want text must pass it through
        // SamResource, as getFailureString does.
        return resourceKeyString;
    }
}
