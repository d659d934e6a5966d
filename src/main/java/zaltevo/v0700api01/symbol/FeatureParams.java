/*
 * Holds a set of numeric limits and lists, and moves them to and from an XDR stream in one fixed
 * field order. xdrDecode reads each field in turn. It uses the private getIntArray helper for the
 * two int lists and a grow-as-you-read loop for the SegmentSizeTransition list. xdrEncode writes
 * the same fields in the same order, putting each list's length before its elements. The getters,
 * the setters and the copy constructor pass references straight through, so arrays are shared, not
 * copied.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

public class FeatureParams implements XDRType, SYMbolAPIConstants
{
    private int                   maxHotSpares;
    /**
     * Decoded from a count-prefixed list. Encode writes null as an empty list, so a null value
     * comes back from a round trip as a zero-length array.
     */
    private int[]                 cacheBlockSizes;
    private int                   maxDCEDrives;
    private int                   maxReadAheadMultiplier;
    private int                   minMediaScanPeriod;
    private int                   maxMediaScanPeriod;
    private int[]                 supportedSegSizes;
    /**
     * Every slot must be non-null when encoding, since xdrEncode calls xdrEncode on each element
     * up to the array length.
     */
    private SegmentSizeTransition[]    segTransitions;
    private int                   mappableLUNCount;
    private int                   maxPartitionCount;
    /**
     * Always sent as exactly 12 bytes of fixed opaque data, unlike reserved2, which carries its
     * own length.
     */
    private byte[]                reserved1;
    private byte[]                reserved2;

    public FeatureParams()
    {
    }

    /**
     * Shallow copy: the array fields refer to the same arrays as rval, so changing an element
     * through either object shows up in both.
     */
    public FeatureParams(FeatureParams rval)
    {
        maxHotSpares =          rval.maxHotSpares;
        cacheBlockSizes =       rval.cacheBlockSizes;
        maxDCEDrives =          rval.maxDCEDrives;
        maxReadAheadMultiplier= rval.maxReadAheadMultiplier;
        minMediaScanPeriod =    rval.minMediaScanPeriod;
        maxMediaScanPeriod =    rval.maxMediaScanPeriod;
        supportedSegSizes =     rval.supportedSegSizes;
        segTransitions =        rval.segTransitions;
        mappableLUNCount =      rval.mappableLUNCount;
        maxPartitionCount =     rval.maxPartitionCount;
        reserved1 =             rval.reserved1;
        reserved2 =             rval.reserved2;
    }

    public int[] getCacheBlockSizes()
    {
        return cacheBlockSizes;
    }
    public int getMappableLUNCount()
    {
        return mappableLUNCount;
    }
    public int getMaxDCEDrives()
    {
        return maxDCEDrives;
    }
    public int getMaxHotSpares()
    {
        return maxHotSpares;
    }
    public int getMaxMediaScanPeriod()
    {
        return maxMediaScanPeriod;
    }
    public int getMaxPartitionCount()
    {
        return maxPartitionCount;
    }
    public int getMaxReadAheadMultiplier()
    {
        return maxReadAheadMultiplier;
    }
    public int getMinMediaScanPeriod()
    {
        return minMediaScanPeriod;
    }
    public byte[] getReserved1()
    {
        return reserved1;
    }
    public byte[] getReserved2()
    {
        return reserved2;
    }
    public SegmentSizeTransition[] getSegTransitions()
    {
        return segTransitions;
    }
    public int[] getSupportedSegSizes()
    {
        return supportedSegSizes;
    }
    public void setCacheBlockSizes(int[] arg)
    {
        cacheBlockSizes = arg;
    }
    public void setMappableLUNCount(int arg)
    {
        mappableLUNCount = arg;
    }
    public void setMaxDCEDrives(int arg)
    {
        maxDCEDrives = arg;
    }
    public void setMaxHotSpares(int arg)
    {
        maxHotSpares = arg;
    }
    public void setMaxMediaScanPeriod(int arg)
    {
        maxMediaScanPeriod = arg;
    }
    public void setMaxPartitionCount(int arg)
    {
        maxPartitionCount = arg;
    }
    public void setMaxReadAheadMultiplier(int arg)
    {
        maxReadAheadMultiplier = arg;
    }
    public void setMinMediaScanPeriod(int arg)
    {
        minMediaScanPeriod = arg;
    }
    public void setReserved1(byte[] arg)
    {
        reserved1 = arg;
    }
    public void setReserved2(byte[] arg)
    {
        reserved2 = arg;
    }
    public void setSegTransitions(SegmentSizeTransition[] arg)
    {
        segTransitions = arg;
    }
    public void setSupportedSegSizes(int[] arg)
    {
        supportedSegSizes = arg;
    }

    /**
     * Reads fields in exactly the order xdrEncode writes them; reordering one method without the
     * other misaligns every field that follows.
     */
    public void xdrDecode(XDRInputStream xdr) throws RPCError
    {
        int val;

        maxHotSpares = xdr.getInt();
        val = xdr.getInt();
        cacheBlockSizes = getIntArray(xdr, val);
        maxDCEDrives = xdr.getInt();
        maxReadAheadMultiplier = xdr.getInt();
        minMediaScanPeriod = xdr.getInt();
        maxMediaScanPeriod = xdr.getInt();
        val = xdr.getInt();
        supportedSegSizes = getIntArray(xdr, val);
        val = xdr.getInt();
        // Capacity starts at the smaller of the sent count and 64, then doubles as elements are
        // read, capped at the count, so memory grows only with elements actually decoded. The
        // finished array is exactly val long. A negative count makes this allocation throw
        // NegativeArraySizeException.
        segTransitions = new SegmentSizeTransition[Math.min(val, 64)];
        for (int i = 0; i < val; i++) {
            if (i == segTransitions.length) {
                SegmentSizeTransition[] grown =
                    new SegmentSizeTransition[(int) Math.min((long) val, 2L * segTransitions.length)];
                System.arraycopy(segTransitions, 0, grown, 0, i);
                segTransitions = grown;
            }
            segTransitions[i] = new SegmentSizeTransition();
            segTransitions[i].xdrDecode(xdr);
        }

        mappableLUNCount = xdr.getInt();
        maxPartitionCount = xdr.getInt();
        reserved1 = xdr.getFixedOpaque(12);
        reserved2 = xdr.getVariableOpaque();
    }

    /**
     * Uses the same growth scheme as segTransitions. For a count of 200 the array is 64 long,
     * becomes 128 at index 64, then 200 at index 128, and the returned array holds exactly count
     * ints. A count of 0 gives an empty array.
     */
    private static int[] getIntArray(XDRInputStream xdr, int count) throws RPCError
    {
        int[] arr = new int[Math.min(count, 64)];
        for (int i = 0; i < count; i++) {
            if (i == arr.length) {
                // The long arithmetic keeps 2 * length from overflowing int before the cap at
                // count applies.
                int[] grown = new int[(int) Math.min((long) count, 2L * arr.length)];
                System.arraycopy(arr, 0, grown, 0, i);
                arr = grown;
            }
            arr[i] = xdr.getInt();
        }
        return arr;
    }

    /**
     * A null array field is written as a count of 0 with no elements, which is what xdrDecode
     * reads as an empty list.
     */
    public void xdrEncode(XDROutputStream xdr) throws RPCError
    {
        int val;

        xdr.putInt(maxHotSpares);
        val = (cacheBlockSizes == null) ? 0 : cacheBlockSizes.length;
        xdr.putInt(val);
        for (int i = 0; i < val; i++) {
            xdr.putInt(cacheBlockSizes[i]);
        }
        xdr.putInt(maxDCEDrives);
        xdr.putInt(maxReadAheadMultiplier);
        xdr.putInt((minMediaScanPeriod));
        xdr.putInt(maxMediaScanPeriod);
        val = (supportedSegSizes == null) ? 0 : supportedSegSizes.length;
        xdr.putInt(val);
        for (int i = 0; i < val; i++) {
            xdr.putInt(supportedSegSizes[i]);
        }
        val = (segTransitions == null) ? 0 : segTransitions.length;
        xdr.putInt(val);
        for (int i = 0; i < val; i++) {
            segTransitions[i].xdrEncode(xdr);
        }
        xdr.putInt(mappableLUNCount);
        xdr.putInt(maxPartitionCount);
        xdr.putFixedOpaque(reserved1, 12);
        xdr.putVariableOpaque(reserved2);
    }
}
