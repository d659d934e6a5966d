/*
 * Wraps a single capability code, one of seven constants, and sends it to or from an XDR stream as
 * one int.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

public class Capability implements XDRType, SYMbolAPIConstants
{
    /**
     * Codes run from 1 to 7 in declaration order, and the default constructor leaves value at 0,
     * which is none of them.
     */
    public static final int CAPABILITY_SHARED_VOLUME = 1;
    public static final int CAPABILITY_STORAGE_POOLS_TO_4 = 2;
    public static final int CAPABILITY_MIXED_RAIDLEVEL = 3;
    public static final int CAPABILITY_AUTO_CODE_SYNC = 4;
    public static final int CAPABILITY_AUTO_LUN_TRANSFER = 5;
    public static final int CAPABILITY_SUB_LUNS_ALLOWED = 6;
    public static final int CAPABILITY_STORAGE_POOLS_TO_8 = 7;
    /**
     * Any int is accepted by the constructor, setValue and xdrDecode, with no check against the
     * constants above.
     */
    private int value;


    /**
     * default constructor
     */
    public Capability() {
    }   // default constructor


    /**
     * constructs a Capability with the specified value
     */
    public Capability(int value) {
        this.value = value;
    }   // constructs a Capability with the specified value


    /**
     * copy constructor
     */
    public Capability(Capability other) {
         this.value = other.value;
    }   // copy constructor


    public int getValue() { return value; }
    public void setValue(int value) { this.value = value; }

    public void xdrDecode(XDRInputStream xdr) throws RPCError
    {
        // The wire form is the bare code, so CAPABILITY_AUTO_LUN_TRANSFER is read and written as
        // 5.
        value = xdr.getInt();
    }


    public void xdrEncode(XDROutputStream xdr) throws RPCError
    {
        xdr.putInt(value);
    }

} // Capability
