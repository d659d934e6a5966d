/*
 * Holds one port-type code as an int and moves it over XDR as one int, with no check that it is
 * one of the two named codes.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

public class PortType 
    implements XDRType, SYMbolAPIConstants 
{
          public static final int PORT_TYPE_GBIC = 0x1;	
          public static final int PORT_TYPE_DB9 = 0x2;	
    //
    // attributes & accessors/mutators
    //
    private int value;
    public int getValue() { return value; }
    public void setValue( int value ) { this.value = value; }
    //
    // ctor
    //
    public PortType() {}
    public PortType(PortType src) { 
        value = src.value;
    }
          /**
           * Default construction gives 0, which is neither PORT_TYPE_GBIC nor PORT_TYPE_DB9, so
           * callers set a code through this constructor or setValue before encoding.
           */
          public PortType(int value) {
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
