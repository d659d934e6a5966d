/*
 * Holds one drive status cause code as an int, sent and received over XDR as a single 32-bit
 * integer.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

public class DriveStatusCause implements XDRType, SYMbolAPIConstants
{
    public static final int DRIVE_CAUSE_NONE = 1;
    public static final int DRIVE_CAUSE_USER_OP = 2;
    public static final int DRIVE_CAUSE_WRITE_OP = 3;
    public static final int DRIVE_CAUSE_UNCERTIFIED = 4;

    /**
     * Defaults to 0, which is outside the four defined codes. Neither the int constructor,
     * setValue nor xdrDecode limits the value to those codes.
     */
    private int value;

    public
    DriveStatusCause()
    {
    }

    public
    DriveStatusCause( DriveStatusCause other )
    {
        value = other.value;
    }

    public DriveStatusCause( int newValue ) { value = newValue; }

    public int getValue() { return value; }

    public void setValue( int value ) { this.value = value; }

    public void
    xdrDecode( XDRInputStream xdrIn )
        throws RPCError
    {
        // Read as a bare int, with no range check.
        value = xdrIn.getInt();
    }

    public void
    xdrEncode( XDROutputStream xdrOut )
        throws RPCError
    {
        xdrOut.putInt( value );
    }
}
