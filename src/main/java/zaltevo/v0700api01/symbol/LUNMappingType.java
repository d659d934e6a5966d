/*
 * Wraps one int code for a LUN mapping kind and sends it over XDR as a single int word. The named
 * constants give the codes 1 through 8, but value is stored and encoded without being checked
 * against them.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

public class LUNMappingType
    implements XDRType, SYMbolAPIConstants
{
    public static final int LUMTYPE_NONE              = 1; /* no mapping */
    public static final int LUMTYPE_HOSTPORT          = 2; /*  mapping to a HostPort */
    public static final int LUMTYPE_HOST              = 3;
    public static final int LUMTYPE_CLUSTER           = 4;
    public static final int LUMTYPE_SAPORT            = 5;
    public static final int LUMTYPE_SAPORTGROUP       = 6;
    public static final int LUMTYPE_HOSTSACONNECTION  = 7;
    public static final int LUMTYPE_ALL               = 8;

    /**
     * Holds 0 after the no-argument constructor, which matches none of the constants until it is
     * set or decoded.
     */
    private int            value;

    public LUNMappingType()
    {
        super();
    }

    // Clone a new LUNMappingType
    public LUNMappingType(LUNMappingType other)
    {
        super();
        this.value = other.value;
    }

    /**
     * Lets a caller build a type straight from a constant; for example, new
     * LUNMappingType(LUMTYPE_HOST) holds 3.
     */
    public LUNMappingType(int val)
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
