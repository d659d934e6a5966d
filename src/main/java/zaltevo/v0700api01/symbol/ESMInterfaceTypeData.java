/*
 * Carries an I/O interface type tag and, depending on that tag, a port list, encoded as an XDR
 * discriminated union. Both xdrDecode and xdrEncode handle the tag first and touch portInfo only
 * when the tag equals IOInterfaceType.IO_IF_FC, which keeps reader and writer aligned.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

public class ESMInterfaceTypeData implements XDRType, SYMbolAPIConstants
{
    private IOInterfaceType ioInterfaceType = new IOInterfaceType();
    private PortInfoList    portInfo = new PortInfoList();

    public ESMInterfaceTypeData()
    {
    }

    /**
     * Shares the tag and port list objects with the source rather than copying them.
     */
    public ESMInterfaceTypeData( ESMInterfaceTypeData from)
    {
        this.ioInterfaceType = from.ioInterfaceType;
        this.portInfo = from.portInfo;
    }

    public IOInterfaceType getIoInterfaceType() { return ioInterfaceType; }

    public PortInfoList getPortInfo() { return portInfo; }

    public void setIoInterfaceType( IOInterfaceType ioInterfaceType)
    {
        this.ioInterfaceType = ioInterfaceType;
    }

    public void setPortInfo( PortInfoList portInfo)
    {
        this.portInfo = portInfo;
    }

    public void xdrDecode( XDRInputStream xdr) throws RPCError
    {
        ioInterfaceType.xdrDecode( xdr);
        // port info is only present on the wire for interface type 2
        switch (ioInterfaceType.getValue())
        {
            case IOInterfaceType.IO_IF_FC:
                portInfo.xdrDecode( xdr);
                break;
        }
    }

    public void xdrEncode( XDROutputStream xdr) throws RPCError
    {
        ioInterfaceType.xdrEncode( xdr);
        // For any other tag nothing follows it on the wire, and portInfo is neither written nor
        // cleared, so it keeps whatever it held before.
        switch (ioInterfaceType.getValue())
        {
            case IOInterfaceType.IO_IF_FC:
                portInfo.xdrEncode( xdr);
                break;
        }
    }

}
