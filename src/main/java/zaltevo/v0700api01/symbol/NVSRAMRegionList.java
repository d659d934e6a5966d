/*
 * Holds an array of NVSRAMRegion entries serialized as an integer count followed by each region in
 * order. Decoding rebuilds the array from scratch each time, and encoding treats a null array as
 * empty.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

import java.util.ArrayList;
import java.util.List;

//==============================================================================

public class NVSRAMRegionList implements XDRType, SYMbolAPIConstants
{
    public NVSRAMRegionList()
    {
    }

    public NVSRAMRegionList(NVSRAMRegionList original)
    {
        nvsram  = original.nvsram;
    }

    //==========================================================================

    public NVSRAMRegion[] getNvsram()
    {
        return nvsram;
    }

    public void setNvsram(NVSRAMRegion[] nvsram)
    {
        this.nvsram = nvsram;
    }

    //==========================================================================

    public void xdrDecode(XDRInputStream xdr)
        throws RPCError
    {
        // A count of zero or a negative count runs no iterations and yields an empty array rather
        // than null.
        int len = xdr.getInt();

        List<NVSRAMRegion> list = new ArrayList<NVSRAMRegion>();

        for (int idx=0; idx < len; idx++)
        {
            NVSRAMRegion region = new NVSRAMRegion();
            region.xdrDecode(xdr);
            list.add(region);
        }

        // Replaces the whole array, so a reference previously returned by getNvsram keeps the old
        // contents.
        nvsram = list.toArray(new NVSRAMRegion[list.size()]);
    }

    public void xdrEncode(XDROutputStream xdr)
        throws RPCError
    {
        // A null array is written as count 0; for example, encoding with nvsram unset and decoding
        // the result gives an array of length 0, not null.
        int len = nvsram == null ? 0 : nvsram.length;

        xdr.putInt(len);

        for (int idx=0; idx < len; idx++)
        {
            nvsram[idx].xdrEncode(xdr);
        }
    }

    //==========================================================================

    private NVSRAMRegion[] nvsram;
}

//==============================================================================
