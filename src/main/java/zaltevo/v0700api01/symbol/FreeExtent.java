/*
 * Describes a free extent as two long values plus a RAID level, a volume group reference and its
 * own reference, with reserved padding, and serializes them over XDR in declaration order. The
 * three nested objects are created up front and decoded in place. The copy constructor shares them
 * and the byte arrays with its source.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

public class FreeExtent implements XDRType, SYMbolAPIConstants
{
    private long            sectorOffset;
    private long            rawCapacity;
    /**
     * raidLevel, volumeGroupRef and freeExtentRef must stay non-null, because xdrDecode and
     * xdrEncode call methods on them directly. Decoding into a copy made by the copy constructor
     * also rewrites the original's nested objects.
     */
    private RAIDLevel               raidLevel = new RAIDLevel();
    private VolumeGroupRef  volumeGroupRef = new VolumeGroupRef();
    private FreeExtentRef   freeExtentRef = new FreeExtentRef();
    private byte[]          reserved1;
    private byte[]          reserved2;

    public FreeExtent()
    {
    }

    public FreeExtent(FreeExtent rval)
    {
        sectorOffset = rval.sectorOffset;
        rawCapacity = rval.rawCapacity;
        raidLevel = rval.raidLevel;
        volumeGroupRef = rval.volumeGroupRef;
        freeExtentRef = rval.freeExtentRef;
        reserved1 = rval.reserved1;
        reserved2 = rval.reserved2;
    }

    public FreeExtentRef getFreeExtentRef()
    {
        return freeExtentRef;
    }
    public RAIDLevel getRaidLevel()
    {
        return raidLevel;
    }
    public long getRawCapacity()
    {
        return rawCapacity;
    }
    public byte[] getReserved1()
    {
        return reserved1;
    }
    public byte[] getReserved2()
    {
        return reserved2;
    }
    public long getSectorOffset()
    {
        return sectorOffset;
    }
    public VolumeGroupRef getVolumeGroupRef()
    {
        return volumeGroupRef;
    }
    public void setFreeExtentRef(FreeExtentRef arg)
    {
        freeExtentRef = arg;
    }
    public void setRaidLevel(RAIDLevel arg)
    {
        raidLevel = arg;
    }
    public void setRawCapacity(long arg)
    {
        rawCapacity = arg;
    }
    public void setReserved1(byte[] arg)
    {
        reserved1 = arg;
    }
    public void setReserved2(byte[] arg)
    {
        reserved2 = arg;
    }
    public void setSectorOffset(long arg)
    {
        sectorOffset = arg;
    }
    public void setVolumeGroupRef(VolumeGroupRef arg)
    {
        volumeGroupRef = arg;
    }

    public void xdrDecode(XDRInputStream xdr) throws RPCError
    {
        // sectorOffset and rawCapacity are read as XDR longs, so each takes eight bytes where an
        // int takes four.
        sectorOffset = xdr.getLong();
        rawCapacity = xdr.getLong();
        raidLevel.xdrDecode(xdr);
        volumeGroupRef.xdrDecode(xdr);
        freeExtentRef.xdrDecode(xdr);
        // reserved1 is always exactly 12 bytes on the wire; reserved2 carries its own length.
        reserved1 = xdr.getFixedOpaque(12);
        reserved2 = xdr.getVariableOpaque();
    }

    public void xdrEncode(XDROutputStream xdr) throws RPCError
    {
        xdr.putLong(sectorOffset);
        xdr.putLong(rawCapacity);
        raidLevel.xdrEncode(xdr);
        volumeGroupRef.xdrEncode(xdr);
        freeExtentRef.xdrEncode(xdr);
        xdr.putFixedOpaque(reserved1, 12);
        xdr.putVariableOpaque(reserved2);
    }
}
