/*
 * Wraps one port-status code as a mutable int that travels as a single XDR int. Decode and encode
 * read and write only that one field, and the two constants name the known codes.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

public class PortStatus 
    implements XDRType, SYMbolAPIConstants 
{
          /**
           * The default constructor leaves value at 0, which matches neither named code, and
           * nothing stops other numbers from being set or decoded.
           */
          public static final int PORT_STATUS_BYPASSED = 0x1;	
          public static final int PORT_STATUS_NOT_BYPASSED = 0x2;	
    //
    // attributes & accessors/mutators
    //
    private int value;
    public int getValue() { return value; }
    public void setValue( int value ) { this.value = value; }
    //
    // ctor
    //
    public PortStatus() {}
    public PortStatus(PortStatus src) { 
          value = src.value;
    }
          public PortStatus(int value) {
              this.value = value;
          }
    
    //
    // xdr interface
    //
    public void xdrDecode( XDRInputStream xdrs ) throws RPCError {
        int val = xdrs.getInt();
        this.value = val;
    }

    public void xdrEncode( XDROutputStream xdrs ) throws RPCError {
        xdrs.putInt(value);
    }
}
