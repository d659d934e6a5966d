/*
 * Describes a write into an NVSRAM region: the region id, an integer offset and the bytes to place
 * there, sent in that order as int, int and variable-length opaque. Both directions follow the
 * same field order, which the peer relies on since only the values themselves are written.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

//==============================================================================

public class NVSRAMUpdateDescriptor implements XDRType, SYMbolAPIConstants
{
    public NVSRAMUpdateDescriptor()
    {
    }

    public NVSRAMUpdateDescriptor(NVSRAMUpdateDescriptor original)
    {
        // The regionId object and regionData array are shared with the original, not duplicated.
        regionId   = original.regionId;
        offset     = original.offset;
        regionData = original.regionData;
    }

    //==========================================================================

    public int getOffset()
    {
        return offset;
    }

    public byte[] getRegionData()
    {
        return regionData;
    }

    public NVSRAMRegionId getRegionId()
    {
        return regionId;
    }

    public void setOffset(int offset)
    {
        this.offset = offset;
    }

    public void setRegionData(byte[] regionData)
    {
        this.regionData = regionData;
    }

    public void setRegionId(NVSRAMRegionId regionId)
    {
        this.regionId = regionId;
    }

    //==========================================================================

    public void xdrDecode(XDRInputStream xdr)
        throws RPCError
    {
        regionId.xdrDecode(xdr);
        // The offset is taken as read; no range check against the region's size is made here.
        offset = xdr.getInt();
        regionData = xdr.getVariableOpaque();
    }

    public void xdrEncode(XDROutputStream xdr)
        throws RPCError
    {
        regionId.xdrEncode(xdr);
        xdr.putInt(offset);
        xdr.putVariableOpaque(regionData);
    }

    //==========================================================================

    private NVSRAMRegionId regionId = new NVSRAMRegionId();
    private int offset;
    /**
     * Its length travels with it in the variable-length opaque encoding, so the descriptor needs
     * no separate length field.
     */
    private byte[] regionData;
}

//==============================================================================
