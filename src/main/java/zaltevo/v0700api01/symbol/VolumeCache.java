/*
 * Holds a volume's cache settings and moves them over an XDR stream in a fixed order. The settings
 * are a set of enable and active flags plus a flush modifier, a read-ahead multiplier and two
 * reserved byte arrays. The cache flush modifier is a nested record that the default constructor
 * creates and that is decoded into in place; every other field is read directly. Volume embeds one
 * of these and calls its xdrDecode and xdrEncode in the middle of its own field sequence. The
 * layout here therefore also determines where Volume's later fields fall in the stream.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

public class VolumeCache implements XDRType, SYMbolAPIConstants
{
    //
    // private data
    //

    private boolean cwob;
    private boolean enterpriseCacheDump;
    /**
     * Each Enable flag has a matching Active flag. The class stores both as given and derives
     * neither from the other.
     */
    private boolean mirrorActive;
    private boolean mirrorEnable;
    private boolean readCacheActive;
    private boolean readCacheEnable;
    private boolean writeCacheActive;
    private boolean writeCacheEnable;
    private CacheFlushModifier cacheFlushModifier;
    private int readAheadMultiplier;
    /**
     * Decoded as exactly 12 bytes, matching putFixedOpaque(reserved1, 12) in xdrEncode.
     */
    private byte[] reserved1;
    /**
     * Variable-length opaque data, which stays null until it is decoded or set.
     */
    private byte[] reserved2;

    //
    // public methods
    //

    public VolumeCache()
    {
        // Only the nested flush modifier needs an instance before xdrDecode, which decodes into
        // it. The boolean, int and array fields keep their defaults of false, 0 and null.
        cacheFlushModifier = new CacheFlushModifier();
    }

    /**
     * This is a shallow copy: cacheFlushModifier and both reserved arrays are the same objects as
     * in from.
     */
    public VolumeCache(VolumeCache from)
    {
        this.cwob = from.cwob;
        this.enterpriseCacheDump = from.enterpriseCacheDump;
        this.mirrorActive = from.mirrorActive;
        this.mirrorEnable = from.mirrorEnable;
        this.readCacheActive = from.readCacheActive;
        this.readCacheEnable = from.readCacheEnable;
        this.writeCacheActive = from.writeCacheActive;
        this.writeCacheEnable = from.writeCacheEnable;
        this.cacheFlushModifier = from.cacheFlushModifier;
        this.readAheadMultiplier = from.readAheadMultiplier;
        this.reserved1 = from.reserved1;
        this.reserved2 = from.reserved2;
    }

    public CacheFlushModifier getCacheFlushModifier()
    {
        return(cacheFlushModifier);
    }

    public boolean getCwob()
    {
        return(cwob);
    }

    public boolean getEnterpriseCacheDump()
    {
        return(enterpriseCacheDump);
    }

    public boolean getMirrorActive()
    {
        return(mirrorActive);
    }

    public boolean getMirrorEnable()
    {
        return(mirrorEnable);
    }

    public int getReadAheadMultiplier()
    {
        return(readAheadMultiplier);
    }

    public boolean getReadCacheActive()
    {
        return(readCacheActive);
    }

    public boolean getReadCacheEnable()
    {
        return(readCacheEnable);
    }

    public byte[] getReserved1()
    {
        return(reserved1);
    }

    public byte[] getReserved2()
    {
        return(reserved2);
    }

    public boolean getWriteCacheActive()
    {
        return(writeCacheActive);
    }

    public boolean getWriteCacheEnable()
    {
        return(writeCacheEnable);
    }

    public void setCacheFlushModifier(CacheFlushModifier cacheFlushModifier)
    {
        // A null modifier makes xdrDecode and xdrEncode throw a NullPointerException when they
        // reach it.
        this.cacheFlushModifier = cacheFlushModifier;
    }

    public void setCwob(boolean cwob)
    {
        this.cwob = cwob;
    }

    public void setEnterpriseCacheDump(boolean enterpriseCacheDump)
    {
        this.enterpriseCacheDump = enterpriseCacheDump;
    }

    public void setMirrorActive(boolean mirrorActive)
    {
        this.mirrorActive = mirrorActive;
    }

    public void setMirrorEnable(boolean mirrorEnable)
    {
        this.mirrorEnable = mirrorEnable;
    }

    public void setReadAheadMultiplier(int readAheadMultiplier)
    {
        this.readAheadMultiplier = readAheadMultiplier;
    }

    public void setReadCacheActive(boolean readCacheActive)
    {
        this.readCacheActive = readCacheActive;
    }

    public void setReadCacheEnable(boolean readCacheEnable)
    {
        this.readCacheEnable = readCacheEnable;
    }

    public void setReserved1(byte[] reserved1)
    {
        this.reserved1 = reserved1;
    }

    public void setReserved2(byte[] reserved2)
    {
        this.reserved2 = reserved2;
    }

    public void setWriteCacheActive(boolean writeCacheActive)
    {
        this.writeCacheActive = writeCacheActive;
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
        // The eight flags come first, in alphabetical order of their names. They must be read in
        // exactly the order xdrEncode writes them, since the stream holds bare values.
        cwob = xdrIs.getBoolean();
        enterpriseCacheDump = xdrIs.getBoolean();
        mirrorActive = xdrIs.getBoolean();
        mirrorEnable = xdrIs.getBoolean();
        readCacheActive = xdrIs.getBoolean();
        readCacheEnable = xdrIs.getBoolean();
        writeCacheActive = xdrIs.getBoolean();
        writeCacheEnable = xdrIs.getBoolean();
        // Decodes into the existing modifier instance, so that field must not be null at this
        // point.
        cacheFlushModifier.xdrDecode(xdrIs);
        readAheadMultiplier = xdrIs.getInt();
        reserved1 = xdrIs.getFixedOpaque(12);
        reserved2 = xdrIs.getVariableOpaque();
    }

    public void xdrEncode(XDROutputStream xdrOs) throws RPCError
    {
        // Mirrors xdrDecode line for line. Changing one method without the other breaks the
        // exchange of every Volume that contains this record.
        xdrOs.putBoolean(cwob);
        xdrOs.putBoolean(enterpriseCacheDump);
        xdrOs.putBoolean(mirrorActive);
        xdrOs.putBoolean(mirrorEnable);
        xdrOs.putBoolean(readCacheActive);
        xdrOs.putBoolean(readCacheEnable);
        xdrOs.putBoolean(writeCacheActive);
        xdrOs.putBoolean(writeCacheEnable);
        cacheFlushModifier.xdrEncode(xdrOs);
        xdrOs.putInt(readAheadMultiplier);
        xdrOs.putFixedOpaque(reserved1, 12);
        xdrOs.putVariableOpaque(reserved2);
    }
}
