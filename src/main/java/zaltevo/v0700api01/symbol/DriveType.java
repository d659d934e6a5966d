/*
 * Wraps the drive interface type code, a single int moved over XDR. DriveTypeData reads this code
 * first to decide which address data follows.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

public class DriveType implements XDRType, SYMbolAPIConstants
{
    public static final int DRIVE_TYPE_SCSI = 1;
    public static final int DRIVE_TYPE_FIBRE = 2;
    public static final int DRIVE_TYPE_UNKNOWN = 3;

    /**
     * The default 0 is none of the three constants, so a DriveTypeData decoded or encoded with it
     * carries no address data after the code.
     */
    private int value;

    public
    DriveType()
    {
    }

    public
    DriveType( DriveType other )
    {
        value = other.value;
    }

    public DriveType( int newValue ) { value = newValue; }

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
