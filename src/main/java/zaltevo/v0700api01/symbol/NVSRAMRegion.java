/*
 * Pairs an NVSRAMRegionId with that region's raw bytes and serializes them as an integer id
 * followed by a variable-length opaque block. NVSRAMRegionList decodes and encodes a counted
 * sequence of these.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

//==============================================================================

public class NVSRAMRegion implements XDRType, SYMbolAPIConstants
{
    public NVSRAMRegion()
    {
    }

    /**
     * Copies references only: the id object and the data array are shared with the original.
     */
    public NVSRAMRegion(NVSRAMRegion original)
    {
        regionId   = original.regionId;
        regionData = original.regionData;
    }

    //==========================================================================

    public byte[] getRegionData()
    {
        return regionData;
    }

    public NVSRAMRegionId getRegionId()
    {
        return regionId;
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
        // The array's length is taken from the stream, so regions of different sizes are read
        // without a fixed width here.
        regionData = xdr.getVariableOpaque();
    }

    public void xdrEncode(XDROutputStream xdr)
        throws RPCError
    {
        regionId.xdrEncode(xdr);
        xdr.putVariableOpaque(regionData);
    }

    //==========================================================================

    private NVSRAMRegionId regionId = new NVSRAMRegionId();
    /**
     * Null until set or decoded.
     */
    private byte[] regionData;
}

//==============================================================================
