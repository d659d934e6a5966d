/*
 * Wraps one int code, meant to be one of the three constants below, and reads or writes it on an
 * XDR stream as a single int.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

public class CandidateSelectionType implements XDRType, SYMbolAPIConstants
{
    /**
     * Codes start at 1, so the 0 left in value by the default constructor matches none of them.
     */
    public static final int CANDIDATE_SEL_FREE_EXTENT = 1;
    public static final int CANDIDATE_SEL_MANUAL = 2;
    public static final int CANDIDATE_SEL_COUNT = 3;
    private int value;


    /**
     * default constructor
     */
    public CandidateSelectionType() {
    }   // default constructor


    /**
     * constructs a CandidateSelectionType with the specified value
     */
    public CandidateSelectionType(int value) {
        this.value = value;
    }   // constructs a CandidateSelectionType with the specified value


    /**
     * copy constructor
     */
    public CandidateSelectionType(CandidateSelectionType other) {
         this.value = other.value;
    }   // copy constructor


    public int getValue() { return value; }
    public void setValue(int value) { this.value = value; }

    public void xdrDecode(XDRInputStream xdr) throws RPCError
    {
        // CandidateSelectionTypeData decodes this value first and uses it to decide whether a
        // drive list follows in the stream.
        value = xdr.getInt();
    }


    public void xdrEncode(XDROutputStream xdr) throws RPCError
    {
        xdr.putInt(value);
    }

} // CandidateSelectionType
