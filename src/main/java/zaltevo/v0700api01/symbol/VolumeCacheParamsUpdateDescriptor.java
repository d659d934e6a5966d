/*
 * Pairs a volume reference with a subset of the cache fields and moves them over an XDR stream. It
 * holds cwob, the three Enable flags, the flush modifier and the read-ahead multiplier. It has
 * none of VolumeCache's Active flags, enterpriseCacheDump or reserved arrays, and it places the
 * volume reference first. Its wire layout therefore differs from VolumeCache's, and one cannot be
 * decoded as the other.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

public class VolumeCacheParamsUpdateDescriptor implements XDRType, SYMbolAPIConstants
{
    //
    // private data
    //

    private VolumeRef volumeRef;
    private boolean cwob;
    private boolean mirrorEnable;
    private boolean readCacheEnable;
    private boolean writeCacheEnable;
    private CacheFlushModifier cacheFlushModifier;
    private int readAheadMultiplier;

    //
    // public methods
    //

    public VolumeCacheParamsUpdateDescriptor()
    {
        // Both nested records are built here because xdrDecode decodes into them instead of
        // replacing them.
        volumeRef = new VolumeRef();
        cacheFlushModifier = new CacheFlushModifier();
    }

    /**
     * This is a shallow copy: the volume reference and flush modifier objects are shared with
     * from.
     */
    public VolumeCacheParamsUpdateDescriptor(VolumeCacheParamsUpdateDescriptor from)
    {
        this.volumeRef = from.volumeRef;
        this.cwob = from.cwob;
        this.mirrorEnable = from.mirrorEnable;
        this.readCacheEnable = from.readCacheEnable;
        this.writeCacheEnable = from.writeCacheEnable;
        this.cacheFlushModifier = from.cacheFlushModifier;
        this.readAheadMultiplier = from.readAheadMultiplier;
    }

    public CacheFlushModifier getCacheFlushModifier()
    {
        return(cacheFlushModifier);
    }

    public boolean getCwob()
    {
        return(cwob);
    }

    public boolean getMirrorEnable()
    {
        return(mirrorEnable);
    }

    public int getReadAheadMultiplier()
    {
        return(readAheadMultiplier);
    }

    public boolean getReadCacheEnable()
    {
        return(readCacheEnable);
    }

    public VolumeRef getVolumeRef()
    {
        return(volumeRef);
    }

    public boolean getWriteCacheEnable()
    {
        return(writeCacheEnable);
    }

    public void setCacheFlushModifier(CacheFlushModifier cacheFlushModifier)
    {
        this.cacheFlushModifier = cacheFlushModifier;
    }

    public void setCwob(boolean cwob)
    {
        this.cwob = cwob;
    }

    public void setMirrorEnable(boolean mirrorEnable)
    {
        this.mirrorEnable = mirrorEnable;
    }

    public void setReadAheadMultiplier(int readAheadMultiplier)
    {
        this.readAheadMultiplier = readAheadMultiplier;
    }

    public void setReadCacheEnable(boolean readCacheEnable)
    {
        this.readCacheEnable = readCacheEnable;
    }

    /**
     * Passing null leaves xdrDecode and xdrEncode to throw a NullPointerException on their first
     * call.
     */
    public void setVolumeRef(VolumeRef volumeRef)
    {
        this.volumeRef = volumeRef;
    }

    public void setWriteCacheEnable(boolean writeCacheEnable)
    {
        this.writeCacheEnable = writeCacheEnable;
    }

    //
    // XDRType interface
    //

    public void xdrDecode(XDRInputStream xdrIs) throws RPCError
    {
        // The volume reference is read first, ahead of the cache fields. xdrEncode writes in the
        // same order, and the two methods must change together.
        volumeRef.xdrDecode(xdrIs);
        cwob = xdrIs.getBoolean();
        mirrorEnable = xdrIs.getBoolean();
        readCacheEnable = xdrIs.getBoolean();
        writeCacheEnable = xdrIs.getBoolean();
        cacheFlushModifier.xdrDecode(xdrIs);
        readAheadMultiplier = xdrIs.getInt();
    }

    public void xdrEncode(XDROutputStream xdrOs) throws RPCError
    {
        volumeRef.xdrEncode(xdrOs);
        xdrOs.putBoolean(cwob);
        xdrOs.putBoolean(mirrorEnable);
        xdrOs.putBoolean(readCacheEnable);
        xdrOs.putBoolean(writeCacheEnable);
        cacheFlushModifier.xdrEncode(xdrOs);
        xdrOs.putInt(readAheadMultiplier);
    }
}
