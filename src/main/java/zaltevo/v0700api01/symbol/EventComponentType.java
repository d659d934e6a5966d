/*
 * Wraps an event component type code as an int and carries it over XDR as one int. The constants
 * name codes 0 to 3 and 7 to 0x0f, and codes 4 to 6 have no name here.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

public class EventComponentType implements XDRType, SYMbolAPIConstants
{
    public static final int EVENT_COMP_TYPE_UNKNOWN = 0x00;
    public static final int EVENT_COMP_TYPE_DRIVE = 0x01;
    public static final int EVENT_COMP_TYPE_POWER_SPLY = 0x02;
    public static final int EVENT_COMP_TYPE_FAN = 0x03;
    public static final int EVENT_COMP_TYPE_ESM = 0x07;
    public static final int EVENT_COMP_TYPE_CONTROLLER = 0x08;
    public static final int EVENT_COMP_TYPE_BATTERY = 0x09;
    public static final int EVENT_COMP_TYPE_ENCLOSURE = 0x0a;
    public static final int EVENT_COMP_TYPE_UPS = 0x0b;
    public static final int EVENT_COMP_TYPE_CHIP = 0x0c;
    public static final int EVENT_COMP_TYPE_VOLUME = 0x0d;
    public static final int EVENT_COMP_TYPE_VOLUME_GRP = 0x0e;
    public static final int EVENT_COMP_TYPE_PORT_CRU = 0x0f;

    private int value;

    /**
     * The int field starts at 0, so a default-built instance reads as EVENT_COMP_TYPE_UNKNOWN.
     */
    public EventComponentType()
    {
    }

    public EventComponentType( int value)
    {
        this.value = value;
    }

    public EventComponentType( EventComponentType from)
    {
        this.value = from.value;
    }

    public int getValue() { return value; }

    public void setValue( int value)
    {
        this.value = value;
    }

    /**
     * Any int is stored as received, including unnamed codes such as 5, so consumers cannot assume
     * the value equals one of the constants.
     */
    public void xdrDecode( XDRInputStream xdr) throws RPCError
    {
        value = xdr.getInt();
    }

    public void xdrEncode( XDROutputStream xdr) throws RPCError
    {
        xdr.putInt( value);
    }

}
