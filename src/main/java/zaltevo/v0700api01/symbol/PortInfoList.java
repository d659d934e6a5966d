/*
 * Holds an array of PortInfo records and serializes it as an integer count followed by each record
 * in order. MinihubInfo embeds one of these between its channel number and its reserved bytes.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

import java.util.ArrayList;
import java.util.List;

//==============================================================================

public class PortInfoList implements XDRType, SYMbolAPIConstants
{
    public PortInfoList()
    {
    }

    public PortInfoList(PortInfoList original)
    {
        ports  = original.ports;
    }

    //==========================================================================

    public PortInfo[] getPorts()
    {
        return ports;
    }

    public void setPorts(PortInfo[] ports)
    {
        this.ports = ports;
    }

    //==========================================================================

    public void xdrDecode(XDRInputStream xdr)
        throws RPCError
    {
        // Zero or a negative count yields an empty array rather than null.
        int len = xdr.getInt();

        List<PortInfo> list = new ArrayList<PortInfo>();

        for (int idx=0; idx < len; idx++)
        {
            // A fresh PortInfo per entry keeps decoded records from sharing state.
            PortInfo port = new PortInfo();
            port.xdrDecode(xdr);
            list.add(port);
        }

        ports = list.toArray(new PortInfo[list.size()]);
    }

    public void xdrEncode(XDROutputStream xdr)
        throws RPCError
    {
        // A null array encodes as count 0; decoding that gives back an empty array, not null.
        int len = ports == null ? 0 : ports.length;

        xdr.putInt(len);

        for (int idx=0; idx < len; idx++)
        {
            ports[idx].xdrEncode(xdr);
        }
    }

    //==========================================================================

    private PortInfo[] ports;
}

//==============================================================================
