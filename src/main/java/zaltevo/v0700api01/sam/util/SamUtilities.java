package zaltevo.v0700api01.sam.util;

import zaltevo.v0700api01.sam.SamResource;

public class SamUtilities
{

    //-------------------------------------------------------------------
    public SamUtilities()
    {
    }

    /**
     * Compares the contents of two byte arrays. The arrays are considered to
     * be equal if they contain the same size and contents.
     *
     * @param   array1  a byte array.
     * @param   array2  a byte array.
     * @return <code>true</code> if the arrays are equal, <code>false</code>
     *  if not.
     */
    public static boolean areByteArraysEqual(byte [] array1, byte [] array2)
    {
        // Does the first array even have the same number of elements?
        if (array1.length != array2.length)
        {
            // Both arrays must be non-null, or NullPointerException is thrown. Two empty arrays
            // are equal.
            return false;
        }

        // Check element by element.
        for (int index = 0; index < array1.length; index++)
        {
            if (array1[index] != array2[index])
            {
                return false;
            }
        }

        return true;
    }

    /**
     * Highest valid loop ID. loopIdTable holds 127 entries, for IDs 0..126.
     */
    private static final int LOOP_ID_TABLE_MAX = 126;
    private static final int LOOP_ID_TABLE_OUT_OF_RANGE = -1;

    private static final int [] loopIdTable =
    {
        0xef, 0xe8, 0xe4, 0xe2, 0xe1, 0xe0,
        0xdc, 0xda, 0xd9, 0xd6, 0xd5, 0xd4, 0xd3, 0xd2, 0xd1, 0xce,
        0xcd, 0xcc, 0xcb, 0xca, 0xc9, 0xc7, 0xc6, 0xc5, 0xc3, 0xbc,
        0xba, 0xb9, 0xb6, 0xb5, 0xb4, 0xb3, 0xb2, 0xb1, 0xae, 0xad,
        0xac, 0xab, 0xaa, 0xa9, 0xa7, 0xa6, 0xa5, 0xa3, 0x9f, 0x9e,
        0x9d, 0x9b, 0x98, 0x97, 0x90, 0x8f, 0x88, 0x84, 0x82, 0x81,
        0x80, 0x7c, 0x7a, 0x79, 0x76, 0x75, 0x74, 0x73, 0x72, 0x71,
        0x6e, 0x6d, 0x6c, 0x6b, 0x6a, 0x69, 0x67, 0x66, 0x65, 0x63,
        0x5c, 0x5a, 0x59, 0x56, 0x55, 0x54, 0x53, 0x52, 0x51, 0x4e,
        0x4d, 0x4c, 0x4b, 0x4a, 0x49, 0x47, 0x46, 0x45, 0x43, 0x3c,
        0x3a, 0x39, 0x36, 0x35, 0x34, 0x33, 0x32, 0x31, 0x2e, 0x2d,
        0x2c, 0x2b, 0x2a, 0x29, 0x27, 0x26, 0x25, 0x23, 0x1f, 0x1e,
        0x1d, 0x1b, 0x18, 0x17, 0x10, 0x0f, 0x08, 0x04, 0x02, 0x01,
        0x00
    };

    //-------------------------------------------------------------------
    /**
     * Translates a loop ID into its AL/PL value.
     *
     * @param   loopId  The Loop Id.
     *
     * @return  The value used to set the AL/PL.
     */
    public static int getAL_PL(int loopId)
    {
         // Returned for IDs below 0 or above 126, for example -1 or 127.
         int al_pl = LOOP_ID_TABLE_OUT_OF_RANGE;

         // Loop IDs outside the table map to LOOP_ID_TABLE_OUT_OF_RANGE.
         if ((loopId >= 0) && (loopId <= LOOP_ID_TABLE_MAX))
         {
             // The loop ID is used directly as the table index.
             al_pl = loopIdTable[loopId];
         }

         return al_pl;
    }

    //-------------------------------------------------------------------
    /**
     * Given one of the capability identifiers this method returns the display string associated
     * with the identifier.
     *
     * @param   capabilityFlag  The capability identifier.
     *
     * @return   String  The display string associated with the flag.
     */
    public static String getCapabilityDisplayString(int capabilityFlag)
    {
        // Flags 1..7 have their own strings. Any other flag, including 0 or a negative one, keeps
        // the unknown string.
        String displayString = SamResource.getString("CAPABILITY_UNKNOWN_STRING");

        switch (capabilityFlag)
        {
            case 1:
                displayString = SamResource.getString("CAPABILITY_SHARED_VOLUME_STRING");
                break;
            case 2:
                displayString = SamResource.getString("CAPABILITY_STORAGE_POOLS_TO_4_STRING");
                break;
            case 3:
                displayString = SamResource.getString("CAPABILITY_MIXED_RAIDLEVEL_STRING");
                break;
            case 4:
                displayString = SamResource.getString("CAPABILITY_AUTO_CODE_SYNC_STRING");
                break;
            case 5:
                displayString = SamResource.getString("CAPABILITY_AUTO_LUN_TRANSFER_STRING");
                break;
            case 6:
                displayString = SamResource.getString("CAPABILITY_SUB_LUNS_ALLOWED_STRING");
                break;
            case 7:
                displayString = SamResource.getString("CAPABILITY_STORAGE_POOLS_TO_8_STRING");
                break;
        }

        return displayString;
    }
}
