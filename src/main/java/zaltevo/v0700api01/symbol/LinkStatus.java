/*
 * Holds a link state as one int and reads or writes it as a single XDR int. The constants name
 * codes 1 to 3, yet value is never checked against them.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

public class LinkStatus
    implements XDRType, SYMbolAPIConstants
{
    public static final int LINK_STATUS_UP     = 1;
    public static final int LINK_STATUS_DOWN   = 2;
    public static final int LINK_STATUS_FAILED = 3;

    /**
     * Defaults to 0, which is none of the named codes, until a constructor, setter or xdrDecode
     * sets it.
     */
    private int            value;

    public LinkStatus()
    {
        super();
    }

    // Clone a new LinkStatus
    public LinkStatus(LinkStatus other)
    {
        super();
        this.value = other.value;
    }

    public LinkStatus(int val)
    {
        this.value = val;
    }

    public int getValue()   { return this.value; }

    public void setValue(int val) { this.value = val; }

    public void xdrDecode(XDRInputStream input) throws RPCError
    {
        this.value = input.getInt();
    }

    public void xdrEncode(XDROutputStream output) throws RPCError
    {
        output.putInt(this.value);
    }

}
