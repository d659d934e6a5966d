/*
 * Groups a GBIC type, port and parent data object with reserved bytes. It serializes them over XDR
 * by delegating to each nested object in turn, then writes the reserved fields. The nested objects
 * are allocated with the instance so xdrDecode can fill them in place.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

public class GBICInfo implements XDRType, SYMbolAPIConstants
{
    private GBICType            gbicType = new GBICType();
    private GBICPort            gbicPort = new GBICPort();
    private GBICParentTypeData  parentData = new GBICParentTypeData();
    private byte[]              reserved1;
    private byte[]              reserved2;

    public GBICInfo()
    {
    }

    /**
     * Shallow copy: the nested objects and reserved arrays are shared with rval, so decoding into
     * one instance changes the other's nested values too.
     */
    public GBICInfo(GBICInfo rval)
    {
        gbicType = rval.gbicType;
        gbicPort = rval.gbicPort;
        parentData = rval.parentData;
        reserved1 = rval.reserved1;
        reserved2 = rval.reserved2;
    }

    public GBICPort getGbicPort()
    {
        return gbicPort;
    }

    public GBICType getGbicType()
    {
        return gbicType;
    }

    public GBICParentTypeData getParentData()
    {
        return parentData;
    }

    public byte[] getReserved1()
    {
        return reserved1;
    }

    public byte[] getReserved2()
    {
        return reserved2;
    }

    public void setGbicPort(GBICPort arg)
    {
        gbicPort = arg;
    }

    public void setGbicType(GBICType arg)
    {
        gbicType = arg;
    }

    public void setParentData(GBICParentTypeData arg)
    {
        parentData = arg;
    }

    public void setReserved1(byte[] arg)
    {
        reserved1 = arg;
    }

    public void setReserved2(byte[] arg)
    {
        reserved2 = arg;
    }

    /**
     * Order is type, port, parent data, then 12 fixed reserved bytes and a length-prefixed
     * reserved2, mirroring xdrEncode.
     */
    public void xdrDecode(XDRInputStream xdr) throws RPCError
    {
        gbicType.xdrDecode(xdr);
        gbicPort.xdrDecode(xdr);
        parentData.xdrDecode(xdr);
        reserved1 = xdr.getFixedOpaque(12);
        reserved2 = xdr.getVariableOpaque();
    }

    public void xdrEncode(XDROutputStream xdr) throws RPCError
    {
        gbicType.xdrEncode(xdr);
        gbicPort.xdrEncode(xdr);
        parentData.xdrEncode(xdr);
        xdr.putFixedOpaque(reserved1, 12);
        xdr.putVariableOpaque(reserved2);
    }
}
