/*
 * Wraps one int code chosen from the sixteen constants below and sends it to or from an XDR stream
 * as a single int.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

public class CacheFlushModifier implements XDRType, SYMbolAPIConstants
{
    /**
     * Codes run without gaps from 0 to 15 in declaration order, so a default-constructed instance
     * holds 0, which is CACHE_FLUSH_IMMEDIATE.
     */
    public static final int CACHE_FLUSH_IMMEDIATE = 0;
    public static final int CACHE_FLUSH_250_MSEC = 1;
    public static final int CACHE_FLUSH_500_MSEC = 2;
    public static final int CACHE_FLUSH_750_MSEC = 3;
    public static final int CACHE_FLUSH_1_SEC = 4;
    public static final int CACHE_FLUSH_1500_MSEC = 5;
    public static final int CACHE_FLUSH_2_SEC = 6;
    public static final int CACHE_FLUSH_5_SEC = 7;
    public static final int CACHE_FLUSH_10_SEC = 8;
    public static final int CACHE_FLUSH_20_SEC = 9;
    public static final int CACHE_FLUSH_60_SEC = 10;
    public static final int CACHE_FLUSH_120_SEC = 11;
    public static final int CACHE_FLUSH_300_SEC = 12;
    public static final int CACHE_FLUSH_1200_SEC = 13;
    public static final int CACHE_FLUSH_3600_SEC = 14;
    public static final int CACHE_FLUSH_INFINITE = 15;
    /**
     * No check ties value to the constants: the int constructor, setValue and xdrDecode all store
     * any int as given, so a decoded 16 or -1 is kept as is.
     */
    private int value;


    /**
     * default constructor
     */
    public CacheFlushModifier() {
    }   // default constructor


    /**
     * constructs a CacheFlushModifier with the specified value
     */
    public CacheFlushModifier(int value) {
        this.value = value;
    }   // constructs a CacheFlushModifier with the specified value


    /**
     * copy constructor
     */
    public CacheFlushModifier(CacheFlushModifier other) {
         this.value = other.value;
    }   // copy constructor


    public int getValue() { return value; }
    public void setValue(int value) { this.value = value; }

    public void xdrDecode(XDRInputStream xdr) throws RPCError
    {
        // Reads the code with no lookup, so the wire form is the bare integer; CACHE_FLUSH_5_SEC,
        // for example, travels as 7.
        value = xdr.getInt();
    }


    public void xdrEncode(XDROutputStream xdr) throws RPCError
    {
        xdr.putInt(value);
    }

} // CacheFlushModifier
