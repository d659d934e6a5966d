/*
 * Pairs a ReturnCode with a SYMbolRef and serializes them as one XDR record, the code first and
 * the reference second. Decoding reads them in that same order into the existing objects.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

public class ReturnCodeWithRef 
    implements XDRType, SYMbolAPIConstants 
{
    //
    // constructors
    //
    public ReturnCodeWithRef(){}
    /**
     * Copies both references, so the copy shares its ReturnCode and SYMbolRef with src, and
     * decoding into one changes what the other reports.
     */
    public ReturnCodeWithRef(ReturnCodeWithRef src) {
        returnCode = src.returnCode;
        ref = src.ref;
    }
    //
    // Accessors & Mutators
    //
    public SYMbolRef getRef(){return ref;}
    public ReturnCode getReturnCode(){return returnCode;}
    
    public void setRef(SYMbolRef val){ref = val;}
    public void setReturnCode(ReturnCode val){returnCode = val;}
    //
    // Attributes
    //
    private ReturnCode returnCode = new ReturnCode();
    private SYMbolRef ref = new SYMbolRef();
    //
    // XDR interface
    //
    public void xdrDecode( XDRInputStream xdrs ) throws RPCError {
        returnCode.xdrDecode(xdrs);
        ref.xdrDecode(xdrs);
    }
    public void xdrEncode( XDROutputStream xdrs ) throws RPCError {
        returnCode.xdrEncode(xdrs);
        ref.xdrEncode(xdrs);
    }
}
