/*
 * Wraps one int tray-type code for XDR transfer as a single 32-bit integer. Named constants 1
 * through 5 cover the known types.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

public class TrayType implements XDRType, SYMbolAPIConstants
{

    /**
     * value starts at 0, which is none of the named type codes.
     */
    public TrayType()
    {
    }

    public TrayType(int value)
    {
        this.value = value;
    }

    public TrayType(TrayType original)
    {
        value = original.value;
    }

    public int getValue()
    {
        return value;
    }

    public void setValue(int value)
    {
        this.value = value;
    }

    public void xdrDecode(XDRInputStream xdris)
                   throws RPCError
    {
        // The code is stored as read, so values outside 1 to 5 pass through unchanged. Callers
        // comparing against the constants must handle unknown codes.
        value = xdris.getInt();
    }

    public void xdrEncode(XDROutputStream xdros)
                   throws RPCError
    {
        xdros.putInt(value);
    }

    public static final int TRAY_TYPE_SYM1000 = 1;
    public static final int TRAY_TYPE_SYM2000 = 2;
    public static final int TRAY_TYPE_SYM3240 = 3;
    public static final int TRAY_TYPE_PCIRAID = 4;
    public static final int TRAY_TYPE_GENERIC_SAFTE = 5;
    private int value;
}
