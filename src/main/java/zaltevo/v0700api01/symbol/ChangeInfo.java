/*
 * Holds two long counters, configGeneration and then lastCriticalMelSeqNumber, and moves them to
 * and from an XDR stream in that order.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

public class ChangeInfo implements XDRType, SYMbolAPIConstants
{
    /**
     * Both counters start at 0 in a default-constructed instance, and ChangeQueryDescriptor keeps
     * one of these objects as its lastKnown value.
     */
    private long configGeneration;
    private long lastCriticalMelSeqNumber;


    /**
     * default constructor
     */
    public ChangeInfo() {
    }   // default constructor


    /**
     * copy constructor
     */
    public ChangeInfo(ChangeInfo other) {
         this.configGeneration = other.configGeneration;
         this.lastCriticalMelSeqNumber = other.lastCriticalMelSeqNumber;
    }   // copy constructor


    public long getConfigGeneration() { return configGeneration; }
    public long getLastCriticalMelSeqNumber() { return lastCriticalMelSeqNumber; }

    public void setConfigGeneration(long configGeneration) { this.configGeneration = configGeneration; }
    public void setLastCriticalMelSeqNumber(long lastCriticalMelSeqNumber) { this.lastCriticalMelSeqNumber = lastCriticalMelSeqNumber; }

    public void xdrDecode(XDRInputStream xdr) throws RPCError
    {
        // Order matters here: the stream holds only the two longs with no names, so swapping these
        // reads would put each counter in the other's field.
        configGeneration = xdr.getLong();
        lastCriticalMelSeqNumber = xdr.getLong();
    }


    public void xdrEncode(XDROutputStream xdr) throws RPCError
    {
        xdr.putLong(configGeneration);
        xdr.putLong(lastCriticalMelSeqNumber);
    }

} // ChangeInfo
