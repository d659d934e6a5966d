/*
 * Carries an array of TrayRef values, sent over XDR as a count followed by each reference.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;
import java.util.ArrayList;

public class TrayRefList implements XDRType, SYMbolAPIConstants
{

    public TrayRefList()
    {
    }

    public TrayRefList(TrayRefList original)
    {
        trayRef = original.trayRef;
    }

    public TrayRef[] getTrayRef()
    {
        return trayRef;
    }

    public void setTrayRef(TrayRef trayRef[])
    {
        this.trayRef = trayRef;
    }

    /**
     * Each entry is decoded into a new TrayRef. If the count is zero or negative, the loop never
     * runs and the result is an empty array.
     */
    public void xdrDecode(XDRInputStream xdris)
                   throws RPCError
    {
        int trayRefLength = xdris.getInt();
        ArrayList trayRefList = new ArrayList();
        for(int i = 0; i < trayRefLength; i++)
        {
            TrayRef element = new TrayRef();
            element.xdrDecode(xdris);
            trayRefList.add(element);
        }
        trayRef = (TrayRef[])trayRefList.toArray(new TrayRef[trayRefList.size()]);

    }

    /**
     * Null and empty arrays both send count 0, so null never comes back from a round trip. A null
     * element throws during encoding.
     */
    public void xdrEncode(XDROutputStream xdros)
                   throws RPCError
    {
        int trayRefLength = trayRef != null ? trayRef.length : 0;
        xdros.putInt(trayRefLength);
        for(int i = 0; i < trayRefLength; i++)
            trayRef[i].xdrEncode(xdros);

    }

    private TrayRef trayRef[];
}
