/*
 * Wraps one int orientation code for XDR transfer as a single 32-bit integer. Its two named
 * constants are 1 for horizontal and 2 for vertical.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

public class TrayOrientation implements XDRType, SYMbolAPIConstants
{

    /**
     * value starts at 0, which matches neither named constant.
     */
    public TrayOrientation()
    {
    }

    public TrayOrientation(int value)
    {
        this.value = value;
    }

    public TrayOrientation(TrayOrientation original)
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
        // Any int is accepted as read. Nothing checks it against the two named codes.
        value = xdris.getInt();
    }

    public void xdrEncode(XDROutputStream xdros)
                   throws RPCError
    {
        xdros.putInt(value);
    }

    public static final int TRAY_ORIENTATION_HORIZONTAL = 1;
    public static final int TRAY_ORIENTATION_VERTICAL = 2;
    private int value;
}
