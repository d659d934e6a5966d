/*
 * Holds an interface driver type as a bare int code, sent over XDR as a single int.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

/**
 * The SCSI driver type of an interface.
 */
public class SCSIDriverType implements XDRType, SYMbolAPIConstants
{
    /**
     * The three named codes are 1, 2 and 3; the no-arg constructor leaves the value at 0, which
     * matches none of them.
     */
    public static final int SCSI_SE = 1;
    public static final int SCSI_HVD = 2;
    public static final int SCSI_LVD = 3;

    private int value;

    public SCSIDriverType()
    {
    }

    public SCSIDriverType(int value)
    {
        this.value = value;
    }

    public SCSIDriverType(SCSIDriverType source)
    {
        this.value = source.value;
    }

    public int getValue()
    {
        return value;
    }

    /**
     * Any int is accepted here and by xdrDecode; nothing checks it against the named codes.
     */
    public void setValue(int value)
    {
        this.value = value;
    }

    public void xdrDecode(XDRInputStream inputStream) throws RPCError
    {
        value = inputStream.getInt();
    }

    public void xdrEncode(XDROutputStream outputStream) throws RPCError
    {
        outputStream.putInt(value);
    }
}
