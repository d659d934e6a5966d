/*
 * Holds one minihub record and converts it to and from an XDR stream: a MinihubTypeData header, a
 * channel number, a PortInfoList, a 12-byte fixed reserved block and a variable-length reserved
 * block. xdrDecode and xdrEncode walk these fields in the same fixed order and hand the nested
 * parts to their own xdrDecode/xdrEncode, so the two methods must stay in step with each other and
 * with the peer's layout.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

//==============================================================================

public class MinihubInfo implements XDRType, SYMbolAPIConstants
{
    public MinihubInfo()
    {
    }

    /**
     * Shallow copy: the new object shares the nested MinihubTypeData, PortInfoList and both byte
     * arrays with the original, so a change made to one of them through either object is seen by
     * both.
     */
    public MinihubInfo(MinihubInfo original)
    {
        minihubData     = original.minihubData;
        channel         = original.channel;
        portInfo        = original.portInfo;
        reserved1       = original.reserved1;
        reserved        = original.reserved;
    }

    //==========================================================================

    public int getChannel()
    {
        return channel;
    }

    public MinihubTypeData getMinihubData()
    {
        return minihubData;
    }

    public PortInfoList getPortInfo()
    {
        return portInfo;
    }

    public byte[] getReserved()
    {
        return reserved;
    }

    public byte[] getReserved1()
    {
        return reserved1;
    }

    public void setChannel(int channel)
    {
        this.channel = channel;
    }

    public void setMinihubData(MinihubTypeData minihubData)
    {
        this.minihubData = minihubData;
    }

    public void setPortInfo(PortInfoList portInfo)
    {
        this.portInfo = portInfo;
    }

    public void setReserved(byte[] reserved)
    {
        this.reserved = reserved;
    }

    public void setReserved1(byte[] reserved1)
    {
        this.reserved1 = reserved1;
    }

    //==========================================================================

    public void xdrDecode(XDRInputStream xdr)
        throws RPCError
    {
        // Decodes into the nested objects already held rather than new ones, so a reference
        // obtained earlier from getMinihubData or getPortInfo sees the new values.
        minihubData.xdrDecode(xdr);
        channel = xdr.getInt();
        portInfo.xdrDecode(xdr);
        // Reads exactly 12 bytes, the same width xdrEncode writes, so the fixed size must match on
        // both sides.
        reserved1 = xdr.getFixedOpaque(12);
        reserved = xdr.getVariableOpaque();
    }

    public void xdrEncode(XDROutputStream xdr)
        throws RPCError
    {
        // Writes the fields in the same order xdrDecode reads them.
        minihubData.xdrEncode(xdr);
        xdr.putInt(channel);
        portInfo.xdrEncode(xdr);
        xdr.putFixedOpaque(reserved1,12);
        xdr.putVariableOpaque(reserved);
    }

    //==========================================================================

    private MinihubTypeData minihubData = new MinihubTypeData();
    private int channel;
    private PortInfoList portInfo = new PortInfoList();
    /**
     * Expected to hold 12 bytes when encoded, matching the width passed to putFixedOpaque.
     */
    private byte[] reserved1;
    private byte[] reserved;
}

//==============================================================================
