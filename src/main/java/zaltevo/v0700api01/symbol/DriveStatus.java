/*
 * Wraps a single drive status code as an int that travels over XDR as one 32-bit value.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

public class DriveStatus implements XDRType, SYMbolAPIConstants
{
    public static final int DRIVE_STAT_OPTIMAL = 1;
    public static final int DRIVE_STAT_FAILED = 2;
    public static final int DRIVE_STAT_REPLACED = 3;

    /**
     * Starts at 0, which matches none of the three constants. xdrDecode stores whatever int
     * arrives without checking it against them.
     */
    private int value;

    public
    DriveStatus()
    {
    }

    public
    DriveStatus( DriveStatus other )
    {
        value = other.value;
    }

    /**
     * Accepts any int, including values outside the defined constants.
     */
    public DriveStatus( int newValue ) { value = newValue; }

    public int getValue() { return value; }

    public void setValue( int value ) { this.value = value; }

    public void
    xdrDecode( XDRInputStream xdrIn )
        throws RPCError
    {
        value = xdrIn.getInt();
    }

    public void
    xdrEncode( XDROutputStream xdrOut )
        throws RPCError
    {
        xdrOut.putInt( value );
    }
}
