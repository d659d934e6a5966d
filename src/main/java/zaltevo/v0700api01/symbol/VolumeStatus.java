package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

public class VolumeStatus implements XDRType, SYMbolAPIConstants    
{
    //===========================
    // Public interface constants 
    //===========================
    public static final int
        VOL_STATUS_OPTIMAL = 1,
        VOL_STATUS_DEGRADED = 2,
        VOL_STATUS_FAILED = 3,
        VOL_STATUS_IMPAIRED = 4;

    //===============
    // private fields
    //===============
    private int value;

    // default constructor
    public VolumeStatus()
    {
    }

    // constructor
    public VolumeStatus( int value )
    {
        this.value = value;
    }

    // copy constructor
    public VolumeStatus( VolumeStatus src )
    {
        value = src.value;
    }

    //====================
    // Gettors and Settors
    //====================
    public int getValue()
    {
        return value;
    }

    public void setValue( int value )
    {
        this.value = value;
    }

    //================
    // Interface XDRType
    //================

    // Decode the components of this instance from an XDR input stream.
    public void xdrDecode( XDRInputStream in ) throws RPCError
    {
        value = in.getInt();
    }

    // Encode the components of this instance to an XDR output stream.
    public void xdrEncode( XDROutputStream out ) throws RPCError
    {
        out.putInt( value );
    }
};  // end of VolumeStatus.java
