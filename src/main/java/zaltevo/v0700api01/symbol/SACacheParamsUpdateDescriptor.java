/*
 * Holds one request to change cache settings: a flag to reset the battery age plus three integer
 * settings, carried between peers in the XDR wire form. Callers fill it with the setters or the
 * copy constructor and then call xdrEncode. A receiver calls xdrDecode on an instance and then
 * reads the getters. Both wire methods walk the fields in the same fixed order, so the sender and
 * the receiver must agree on it.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

/**
 * This structure is used for updating and clearing parts of the cache parameters.
 */
public class SACacheParamsUpdateDescriptor implements XDRType, SYMbolAPIConstants
{
    private boolean resetBatteryAge;
    private int cacheBlkSize;
    private int demandFlushAmount;
    private int demandFlushThreshold;

    public SACacheParamsUpdateDescriptor()
    {
    }

    /**
     * Copies all four values, and since they are primitives, later changes to either object do not
     * affect the other.
     */
    public SACacheParamsUpdateDescriptor(SACacheParamsUpdateDescriptor source)
    {
        this.resetBatteryAge = source.resetBatteryAge;
        this.cacheBlkSize = source.cacheBlkSize;
        this.demandFlushAmount = source.demandFlushAmount;
        this.demandFlushThreshold = source.demandFlushThreshold;
    }

    public int getCacheBlkSize()
    {
        return cacheBlkSize;
    }

    public int getDemandFlushAmount()
    {
        return demandFlushAmount;
    }

    public int getDemandFlushThreshold()
    {
        return demandFlushThreshold;
    }

    public boolean getResetBatteryAge()
    {
        return resetBatteryAge;
    }

    public void setCacheBlkSize(int cacheBlkSize)
    {
        this.cacheBlkSize = cacheBlkSize;
    }

    public void setDemandFlushAmount(int demandFlushAmount)
    {
        this.demandFlushAmount = demandFlushAmount;
    }

    public void setDemandFlushThreshold(int demandFlushThreshold)
    {
        this.demandFlushThreshold = demandFlushThreshold;
    }

    public void setResetBatteryAge(boolean resetBatteryAge)
    {
        this.resetBatteryAge = resetBatteryAge;
    }

    public void xdrDecode(XDRInputStream inputStream) throws RPCError
    {
        // The read order here, a boolean and then three ints, must stay exactly as xdrEncode
        // writes them, or every later field shifts out of place.
        resetBatteryAge = inputStream.getBoolean();
        cacheBlkSize = inputStream.getInt();
        demandFlushAmount = inputStream.getInt();
        demandFlushThreshold = inputStream.getInt();
    }

    public void xdrEncode(XDROutputStream outputStream) throws RPCError
    {
        outputStream.putBoolean(resetBatteryAge);
        outputStream.putInt(cacheBlkSize);
        outputStream.putInt(demandFlushAmount);
        outputStream.putInt(demandFlushThreshold);
    }
}
