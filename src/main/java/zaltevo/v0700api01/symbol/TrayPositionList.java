/*
 * Carries an array of TrayPosition values. On the wire it is a count followed by that many encoded
 * positions, which is the XDR variable-length array layout.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;
import java.util.ArrayList;

public class TrayPositionList implements XDRType, SYMbolAPIConstants
{

    public TrayPositionList()
    {
    }

    /**
     * The copy shares the same array object with the original.
     */
    public TrayPositionList(TrayPositionList original)
    {
        trayPosition = original.trayPosition;
    }

    public TrayPosition[] getTrayPosition()
    {
        return trayPosition;
    }

    public void setTrayPosition(TrayPosition trayPosition[])
    {
        this.trayPosition = trayPosition;
    }

    /**
     * Reads the count, then decodes a new TrayPosition for each entry. A count of zero or less
     * skips the loop and leaves an empty array, never null. For example, count 2 reads two
     * tray/rack pairs, four ints in all.
     */
    public void xdrDecode(XDRInputStream xdris)
                   throws RPCError
    {
        int trayPositionLength = xdris.getInt();
        ArrayList trayPositionList = new ArrayList();
        for(int i = 0; i < trayPositionLength; i++)
        {
            TrayPosition element = new TrayPosition();
            element.xdrDecode(xdris);
            trayPositionList.add(element);
        }
        trayPosition = (TrayPosition[])trayPositionList.toArray(new TrayPosition[trayPositionList.size()]);

    }

    public void xdrEncode(XDROutputStream xdros)
                   throws RPCError
    {
        // A null array is sent as count 0, so it decodes on the other side as an empty array. Any
        // null element in the array throws when it is encoded.
        int trayPositionLength = trayPosition != null ? trayPosition.length : 0;
        xdros.putInt(trayPositionLength);
        for(int i = 0; i < trayPositionLength; i++)
            trayPosition[i].xdrEncode(xdros);

    }

    private TrayPosition trayPosition[];
}
