/*
 * Wraps an event category code as an int and sends it over XDR as one int. The named constants
 * cover codes 1 through 7.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

public class EventCategory implements XDRType, SYMbolAPIConstants
{
    public static final int EVENT_CATEGORY_ERROR = 0x01;
    public static final int EVENT_CATEGORY_FAILURE = 0x02;
    public static final int EVENT_CATEGORY_COMMAND = 0x03;
    public static final int EVENT_CATEGORY_NOTIFICATION = 0x04;
    public static final int EVENT_CATEGORY_STATE_CHANGE = 0x05;
    public static final int EVENT_CATEGORY_HOST_ENTRY = 0x06;
    public static final int EVENT_CATEGORY_GENERAL = 0x07;
    private int value;

    /**
     * A default-built instance holds 0, which matches none of the named categories until setValue
     * or xdrDecode supplies a code. Neither of those checks the value, so codes such as 8 or -1
     * are stored as given.
     */
    public EventCategory()
    {
    }

    public EventCategory( int value)
    {
        this.value = value;
    }

    public EventCategory( EventCategory from)
    {
        this.value = from.value;
    }

    public int getValue() { return value; }

    public void setValue( int value)
    {
        this.value = value;
    }

    public void xdrDecode( XDRInputStream xdr) throws RPCError
    {
        value = xdr.getInt();
    }

    public void xdrEncode( XDROutputStream xdr) throws RPCError
    {
        xdr.putInt( value);
    }

}
