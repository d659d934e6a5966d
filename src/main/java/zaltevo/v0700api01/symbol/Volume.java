/*
 * Holds one volume's attributes as a record that is read from and written to an XDR stream in a
 * fixed field order. Primitive fields are read straight from the stream. The nested record fields
 * (RAID level, label, action, cache, media scan, references and status) decode and encode
 * themselves in place. The default constructor builds those nested objects so that xdrDecode has
 * instances to fill, while the copy constructor and setters share references rather than
 * duplicating them. xdrDecode and xdrEncode must walk the fields in the same order, because the
 * stream carries bare values with no field names.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

public class Volume implements XDRType, SYMbolAPIConstants
{
    //
    // private data
    //

    private boolean offline;
    private boolean extremeProtection;
    private int volumeHandle;
    private RAIDLevel raidLevel;
    private long sectorOffset;
    /**
     * Read as variable-length opaque data, so its size comes from the stream rather than being
     * fixed by this class.
     */
    private byte[] worldWideName;
    private UserAssignedLabel label;
    private int blkSize;
    private long capacity;
    private int reconPriority;
    private int segmentSize;
    private VolumeAction action;
    private VolumeCache cache;
    private VolumeMediaScanParams mediaScan;
    private VolumeRef volumeRef;
    private VolumeStatus status;
    private VolumeGroupRef volumeGroupRef;
    /**
     * Read as exactly 12 bytes by xdrDecode and written with a size of 12 by xdrEncode.
     */
    private byte[] reserved1;
    /**
     * Unlike reserved1, this array is read and written as variable-length opaque data.
     */
    private byte[] reserved2;

    //
    // public methods
    //

    public Volume()
    {
        // Nested records are created up front because xdrDecode calls xdrDecode on each existing
        // instance instead of creating new ones. The byte array fields stay null until they are
        // decoded or set.
        raidLevel = new RAIDLevel();
        label = new UserAssignedLabel();
        action = new VolumeAction();
        cache = new VolumeCache();
        mediaScan = new VolumeMediaScanParams();
        volumeRef = new VolumeRef();
        status = new VolumeStatus();
        volumeGroupRef = new VolumeGroupRef();
    }

    /**
     * This is a shallow copy: nested objects and byte arrays are shared with from. For example,
     * changing from.getCache() through its setters also changes this copy's cache.
     */
    public Volume(Volume from)
    {
        this.offline = from.offline;
        this.extremeProtection = from.extremeProtection;
        this.volumeHandle = from.volumeHandle;
        this.raidLevel = from.raidLevel;
        this.sectorOffset = from.sectorOffset;
        this.worldWideName = from.worldWideName;
        this.label = from.label;
        this.blkSize = from.blkSize;
        this.capacity = from.capacity;
        this.reconPriority = from.reconPriority;
        this.segmentSize = from.segmentSize;
        this.action = from.action;
        this.cache = from.cache;
        this.mediaScan = from.mediaScan;
        this.volumeRef = from.volumeRef;
        this.status = from.status;
        this.volumeGroupRef = from.volumeGroupRef;
        this.reserved1 = from.reserved1;
        this.reserved2 = from.reserved2;
    }

    public VolumeAction getAction()
    {
        return(action);
    }

    public int getBlkSize()
    {
        return(blkSize);
    }

    public VolumeCache getCache()
    {
        return(cache);
    }

    public long getCapacity()
    {
        return(capacity);
    }

    public boolean getExtremeProtection()
    {
        return(extremeProtection);
    }

    public UserAssignedLabel getLabel()
    {
        return(label);
    }

    public VolumeMediaScanParams getMediaScan()
    {
        return(mediaScan);
    }

    public boolean getOffline()
    {
        return(offline);
    }

    public RAIDLevel getRaidLevel()
    {
        return(raidLevel);
    }

    public int getReconPriority()
    {
        return(reconPriority);
    }

    public byte[] getReserved1()
    {
        return(reserved1);
    }

    public byte[] getReserved2()
    {
        return(reserved2);
    }

    public long getSectorOffset()
    {
        return(sectorOffset);
    }

    public int getSegmentSize()
    {
        return(segmentSize);
    }

    public VolumeStatus getStatus()
    {
        return(status);
    }

    public VolumeGroupRef getVolumeGroupRef()
    {
        return(volumeGroupRef);
    }

    public int getVolumeHandle()
    {
        return(volumeHandle);
    }

    public VolumeRef getVolumeRef()
    {
        return(volumeRef);
    }

    public byte[] getWorldWideName()
    {
        return(worldWideName);
    }

    public void setAction(VolumeAction action)
    {
        this.action = action;
    }

    public void setBlkSize(int blkSize)
    {
        this.blkSize = blkSize;
    }

    public void setCache(VolumeCache cache)
    {
        this.cache = cache;
    }

    public void setCapacity(long capacity)
    {
        this.capacity = capacity;
    }

    public void setExtremeProtection(boolean extremeProtection)
    {
        this.extremeProtection = extremeProtection;
    }

    public void setLabel(UserAssignedLabel label)
    {
        this.label = label;
    }

    public void setMediaScan(VolumeMediaScanParams mediaScan)
    {
        this.mediaScan = mediaScan;
    }

    public void setOffline(boolean offline)
    {
        this.offline = offline;
    }

    /**
     * Passing null here makes a later xdrDecode or xdrEncode throw a NullPointerException, since
     * both call methods on raidLevel. The same holds for each setter that takes a nested record.
     */
    public void setRaidLevel(RAIDLevel raidLevel)
    {
        this.raidLevel = raidLevel;
    }

    public void setReconPriority(int reconPriority)
    {
        this.reconPriority = reconPriority;
    }

    public void setReserved1(byte[] reserved1)
    {
        this.reserved1 = reserved1;
    }

    public void setReserved2(byte[] reserved2)
    {
        this.reserved2 = reserved2;
    }

    public void setSectorOffset(long sectorOffset)
    {
        this.sectorOffset = sectorOffset;
    }

    public void setSegmentSize(int segmentSize)
    {
        this.segmentSize = segmentSize;
    }

    public void setStatus(VolumeStatus status)
    {
        this.status = status;
    }

    public void setVolumeGroupRef(VolumeGroupRef volumeGroupRef)
    {
        this.volumeGroupRef = volumeGroupRef;
    }

    public void setVolumeHandle(int volumeHandle)
    {
        this.volumeHandle = volumeHandle;
    }

    public void setVolumeRef(VolumeRef volumeRef)
    {
        this.volumeRef = volumeRef;
    }

    /**
     * Stores the caller's array itself, so later writes to that array are seen by this volume and
     * by xdrEncode.
     */
    public void setWorldWideName(byte[] worldWideName)
    {
        this.worldWideName = worldWideName;
    }

    //
    // XDRType interface
    //

    public void xdrDecode(XDRInputStream xdrIs) throws RPCError
    {
        // Fields are read in wire order. Moving any line shifts every later field and garbles the
        // result, and the matching line in xdrEncode must move with it. Nested records are decoded
        // into the instances already held, so one object from the default constructor can be
        // reused for repeated decodes, each overwriting the last.
        offline = xdrIs.getBoolean();
        extremeProtection = xdrIs.getBoolean();
        volumeHandle = xdrIs.getInt();
        raidLevel.xdrDecode(xdrIs);
        sectorOffset = xdrIs.getLong();
        worldWideName = xdrIs.getVariableOpaque();
        label.xdrDecode(xdrIs);
        blkSize = xdrIs.getInt();
        capacity = xdrIs.getLong();
        reconPriority = xdrIs.getInt();
        segmentSize = xdrIs.getInt();
        action.xdrDecode(xdrIs);
        cache.xdrDecode(xdrIs);
        mediaScan.xdrDecode(xdrIs);
        volumeRef.xdrDecode(xdrIs);
        status.xdrDecode(xdrIs);
        volumeGroupRef.xdrDecode(xdrIs);
        // The 12 here must equal the size passed to putFixedOpaque in xdrEncode, because this read
        // takes its length from the argument, not from the stream.
        reserved1 = xdrIs.getFixedOpaque(12);
        reserved2 = xdrIs.getVariableOpaque();
    }

    /**
     * Mirrors xdrDecode field for field; together the two methods define the wire layout of a
     * volume, including where the nested cache record and the two reserved areas fall.
     */
    public void xdrEncode(XDROutputStream xdrOs) throws RPCError
    {
        xdrOs.putBoolean(offline);
        xdrOs.putBoolean(extremeProtection);
        xdrOs.putInt(volumeHandle);
        raidLevel.xdrEncode(xdrOs);
        xdrOs.putLong(sectorOffset);
        xdrOs.putVariableOpaque(worldWideName);
        label.xdrEncode(xdrOs);
        xdrOs.putInt(blkSize);
        xdrOs.putLong(capacity);
        xdrOs.putInt(reconPriority);
        xdrOs.putInt(segmentSize);
        action.xdrEncode(xdrOs);
        cache.xdrEncode(xdrOs);
        mediaScan.xdrEncode(xdrOs);
        volumeRef.xdrEncode(xdrOs);
        status.xdrEncode(xdrOs);
        volumeGroupRef.xdrEncode(xdrOs);
        xdrOs.putFixedOpaque(reserved1, 12);
        xdrOs.putVariableOpaque(reserved2);
    }
}
