/*
 * Tagged union for network interface details: the NetInterfaceType code is written first, and only
 * when it is NET_IF_ETHERNET (1) does an EthernetInterfaceInfo follow. For any other code nothing
 * more is read or written, and the ethernet field keeps its earlier contents. Encode and decode
 * share the same switch so the layout matches both ways.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

//==============================================================================

public class NetInterfaceTypeData implements XDRType, SYMbolAPIConstants
{
    public NetInterfaceTypeData()
    {
    }

    /**
     * Shallow copy sharing the type and ethernet objects with the original.
     */
    public NetInterfaceTypeData(NetInterfaceTypeData original)
    {
        interfaceType = original.interfaceType;
        ethernet      = original.ethernet;
    }

    //==========================================================================

    public EthernetInterfaceInfo getEthernet()
    {
        return ethernet;
    }

    public NetInterfaceType getInterfaceType()
    {
        return interfaceType;
    }

    public void setEthernet(EthernetInterfaceInfo ethernet)
    {
        this.ethernet = ethernet;
    }

    public void setInterfaceType(NetInterfaceType interfaceType)
    {
        this.interfaceType = interfaceType;
    }

    //==========================================================================

    public void xdrDecode(XDRInputStream xdr)
        throws RPCError
    {
        // Must come first; its value decides whether the ethernet block is present.
        interfaceType.xdrDecode(xdr);

        switch (interfaceType.getValue())
        {
        case NetInterfaceType.NET_IF_ETHERNET:
            ethernet.xdrDecode(xdr);
            break;
        default:
            // Any other code means the record ends after the type, so the next read belongs to the
            // enclosing structure.
            break;
        }
    }

    public void xdrEncode(XDROutputStream xdr)
        throws RPCError
    {
        interfaceType.xdrEncode(xdr);

        switch (interfaceType.getValue())
        {
        case NetInterfaceType.NET_IF_ETHERNET:
            ethernet.xdrEncode(xdr);
            break;
        default:
            break;
        }
    }

    //==========================================================================

    private NetInterfaceType interfaceType = new NetInterfaceType();
    /**
     * Allocated up front so decoding has a target; when the type is not Ethernet it is neither
     * read nor written.
     */
    private EthernetInterfaceInfo ethernet = new EthernetInterfaceInfo();
}

//==============================================================================
