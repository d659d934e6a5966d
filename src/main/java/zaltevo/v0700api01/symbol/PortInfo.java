/*
 * Describes one port as a PortStatus, a PortType, a 12-byte fixed reserved block and a
 * variable-length reserved block, read and written in that order. Status and type decode into the
 * objects already held, while the two byte arrays are replaced on each decode. PortInfoList
 * decodes and encodes a counted run of these.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

//==============================================================================

public class PortInfo implements XDRType, SYMbolAPIConstants
{
    public PortInfo()
    {
    }

    /**
     * Shallow copy: status, type and both reserved arrays are shared with the original.
     */
    public PortInfo(PortInfo original)
    {
        portStatus = original.portStatus;
        portType   = original.portType;
        reserved1  = original.reserved1;
        reserved2  = original.reserved2;
    }

    //==========================================================================

    public PortStatus getPortStatus()
    {
        return portStatus;
    }

    public PortType getPortType()
    {
        return portType;
    }

    public byte[] getReserved1()
    {
        return reserved1;
    }

    public byte[] getReserved2()
    {
        return reserved2;
    }

    public void setPortStatus(PortStatus portStatus)
    {
        this.portStatus = portStatus;
    }

    public void setPortType(PortType portType)
    {
        this.portType = portType;
    }

    public void setReserved1(byte[] reserved1)
    {
        this.reserved1 = reserved1;
    }

    public void setReserved2(byte[] reserved2)
    {
        this.reserved2 = reserved2;
    }

    //==========================================================================

    public void xdrDecode(XDRInputStream xdr)
        throws RPCError
    {
        // Status precedes type on the wire; swapping the two calls would misread both.
        portStatus.xdrDecode(xdr);
        portType.xdrDecode(xdr);
        // The 12-byte width here must match the one passed to putFixedOpaque in xdrEncode.
        reserved1 = xdr.getFixedOpaque(12);
        reserved2 = xdr.getVariableOpaque();
    }

    public void xdrEncode(XDROutputStream xdr)
        throws RPCError
    {
        portStatus.xdrEncode(xdr);
        portType.xdrEncode(xdr);
        xdr.putFixedOpaque(reserved1,12);
        xdr.putVariableOpaque(reserved2);
    }

    //==========================================================================

    private PortStatus portStatus = new PortStatus();
    private PortType portType = new PortType();
    /**
     * Meant to be 12 bytes when encoded.
     */
    private byte[] reserved1;
    private byte[] reserved2;
}

//==============================================================================
