/*
 * Carries a RAID level as a single int encoded as one XDR int, with named constants for the levels
 * this API uses.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

public class RAIDLevel 
    implements XDRType, SYMbolAPIConstants 
{
          /**
           * RAID_ALL is -1, so it travels as a signed 32-bit XDR int. The named levels skip 2 and
           * 4, and the default value 0 equals RAID0 rather than an unset marker.
           */
          public static final int RAID_ALL = -0x1;	
          public static final int RAID0 = 0x0;	
          public static final int RAID1 = 0x1;	
          public static final int RAID3 = 0x3;	
          public static final int RAID5 = 0x5;	
    //
    // attributes & accessors/mutators
    //
    private int value;
    public int getValue() { return value; }
    public void setValue( int value ) { this.value = value; }
    //
    // ctor
    //
    public RAIDLevel() {}
    public RAIDLevel(RAIDLevel src) { 
          value = src.value;
    }
          public RAIDLevel(int value) {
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
