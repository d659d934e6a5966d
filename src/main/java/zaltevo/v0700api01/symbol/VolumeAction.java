/*
 * Wraps one int action code for a volume, with named constants for the known codes, and moves it
 * over an XDR stream as a single int.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

public class VolumeAction implements XDRType, SYMbolAPIConstants
{
    //
    // public constants
    //

    public static final int VOL_ACTION_NONE = 1;
    public static final int VOL_ACTION_COPYBACK = 2;
    public static final int VOL_ACTION_INITIALIZING = 3;
    public static final int VOL_ACTION_RECONSTRUCTING = 4;
    public static final int VOL_ACTION_REMAPPING = 5;
    public static final int VOL_ACTION_FORMATTING = 6;

    //
    // private data
    //

    private int value;

    //
    // public methods
    //

    public VolumeAction()
    {
    }

    public VolumeAction(int value)
    {
        this.value = value;
    }

    public VolumeAction(VolumeAction from)
    {
        this.value = from.value;
    }

    public int getValue()
    {
        return(value);
    }

    public void setValue(int value)
    {
        this.value = value;
    }

    //
    // XDRType interface
    //

    public void xdrDecode(XDRInputStream xdrIs) throws RPCError
    {
        // Any int is accepted and is not checked against the VOL_ACTION constants, which run from
        // 1 to 6. The 0 left by the no-argument constructor, or an unknown code, passes through
        // unchanged.
        value = xdrIs.getInt();
    }

    public void xdrEncode(XDROutputStream xdrOs) throws RPCError
    {
        xdrOs.putInt(value);
    }
}
