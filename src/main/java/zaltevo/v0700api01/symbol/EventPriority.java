/*
 * Wraps an event priority code as an int and carries it over XDR as one int, with 0 named critical
 * and 1 informational.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

public class EventPriority implements XDRType, SYMbolAPIConstants
{
    public static final int EVENT_PRIORITY_CRITICAL = 0x00;
    public static final int EVENT_PRIORITY_INFO = 0x01;

    private int value;

    /**
     * Because the field defaults to 0, a default-built instance reports EVENT_PRIORITY_CRITICAL
     * rather than informational until setValue or xdrDecode changes it.
     */
    public EventPriority()
    {
    }

    public EventPriority( int value)
    {
        this.value = value;
    }

    public EventPriority( EventPriority from)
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
