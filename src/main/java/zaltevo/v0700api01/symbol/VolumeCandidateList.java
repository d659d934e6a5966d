/*
 * Wraps an array of VolumeCandidate and moves it over an XDR stream as an int count followed by
 * that many candidate records.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

public class VolumeCandidateList implements XDRType, SYMbolAPIConstants
{
    //
    // private data
    //

    private VolumeCandidate volumeCandidate[];

    //
    // public methods
    //

    public VolumeCandidateList()
    {
    }

    public VolumeCandidateList(VolumeCandidateList from)
    {
        this.volumeCandidate = from.volumeCandidate;
    }

    public VolumeCandidate[] getVolumeCandidate()
    {
        return(volumeCandidate);
    }

    public void setVolumeCandidate(VolumeCandidate volumeCandidate[])
    {
        this.volumeCandidate = volumeCandidate;
    }

    //
    // XDRType interface
    //

    public void xdrDecode(XDRInputStream xdrIs) throws RPCError
    {
        // The count comes from the stream, so the array size is whatever the sender wrote. A
        // negative count throws NegativeArraySizeException when the array is allocated. Each
        // element gets a fresh candidate before it is decoded.
        int length = xdrIs.getInt();
        volumeCandidate = new VolumeCandidate[length];
        for (int i = 0; i < length; i++)
        {
            volumeCandidate[i] = new VolumeCandidate();
            volumeCandidate[i].xdrDecode(xdrIs);
        }
    }

    public void xdrEncode(XDROutputStream xdrOs) throws RPCError
    {
        // A null array is sent as a count of 0, so decoding it gives an empty array rather than
        // null. With three candidates, 3 is written and then each record in order. Every element
        // must be non-null.
        int length = (volumeCandidate == null) ? 0 : volumeCandidate.length;
        xdrOs.putInt(length);
        for (int i = 0; i < length; i++)
        {
            volumeCandidate[i].xdrEncode(xdrOs);
        }
    }
}
