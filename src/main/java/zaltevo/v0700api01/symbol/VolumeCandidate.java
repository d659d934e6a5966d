/*
 * Holds one volume candidate's RAID level, channel-protection flag, raw and usable sizes, drive
 * count and list, free extent reference, selection type and recommendation flag, and moves them
 * over an XDR stream. The four nested records are created by the default constructor and decoded
 * in place, while the flags, sizes and count are read directly. VolumeCandidateList builds one of
 * these for each element it decodes.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

public class VolumeCandidate implements XDRType, SYMbolAPIConstants
{
    //
    // private data
    //

    private RAIDLevel raidLevel;
    private boolean channelProtection;
    /**
     * rawSize and usableSize are both longs passed through unchanged; nothing here relates one to
     * the other or to driveCount.
     */
    private long rawSize;
    private long usableSize;
    /**
     * Stored and sent separately from driveRefList; the class does not compare this count with the
     * list's contents.
     */
    private int driveCount;
    private FreeExtentRef freeExtentRef;
    private DriveRefList driveRefList;
    private CandidateSelectionType candidateSelectionType;
    private boolean controllerRecommended;

    //
    // public methods
    //

    public VolumeCandidate()
    {
        // Nested records must exist before xdrDecode, which decodes into them. VolumeCandidateList
        // depends on this by calling xdrDecode straight after this constructor.
        raidLevel = new RAIDLevel();
        freeExtentRef = new FreeExtentRef();
        driveRefList = new DriveRefList();
        candidateSelectionType = new CandidateSelectionType();
    }

    /**
     * This is a shallow copy: the same RAIDLevel, FreeExtentRef, DriveRefList and
     * CandidateSelectionType objects are shared with from. A change made through one candidate
     * therefore shows in the other.
     */
    public VolumeCandidate(VolumeCandidate from)
    {
        this.raidLevel = from.raidLevel;
        this.channelProtection = from.channelProtection;
        this.rawSize = from.rawSize;
        this.usableSize = from.usableSize;
        this.driveCount = from.driveCount;
        this.freeExtentRef = from.freeExtentRef;
        this.driveRefList = from.driveRefList;
        this.candidateSelectionType = from.candidateSelectionType;
        this.controllerRecommended = from.controllerRecommended;
    }

    public CandidateSelectionType getCandidateSelectionType()
    {
        return(candidateSelectionType);
    }

    public boolean getChannelProtection()
    {
        return(channelProtection);
    }

    public boolean getControllerRecommended()
    {
        return(controllerRecommended);
    }

    public int getDriveCount()
    {
        return(driveCount);
    }

    public DriveRefList getDriveRefList()
    {
        return(driveRefList);
    }

    public FreeExtentRef getFreeExtentRef()
    {
        return(freeExtentRef);
    }

    public RAIDLevel getRaidLevel()
    {
        return(raidLevel);
    }

    public long getRawSize()
    {
        return(rawSize);
    }

    public long getUsableSize()
    {
        return(usableSize);
    }

    public void setCandidateSelectionType(CandidateSelectionType candidateSelectionType)
    {
        this.candidateSelectionType = candidateSelectionType;
    }

    public void setChannelProtection(boolean channelProtection)
    {
        this.channelProtection = channelProtection;
    }

    public void setControllerRecommended(boolean controllerRecommended)
    {
        this.controllerRecommended = controllerRecommended;
    }

    public void setDriveCount(int driveCount)
    {
        this.driveCount = driveCount;
    }

    public void setDriveRefList(DriveRefList driveRefList)
    {
        this.driveRefList = driveRefList;
    }

    public void setFreeExtentRef(FreeExtentRef freeExtentRef)
    {
        this.freeExtentRef = freeExtentRef;
    }

    public void setRaidLevel(RAIDLevel raidLevel)
    {
        this.raidLevel = raidLevel;
    }

    public void setRawSize(long rawSize)
    {
        this.rawSize = rawSize;
    }

    public void setUsableSize(long usableSize)
    {
        this.usableSize = usableSize;
    }

    //
    // XDRType interface
    //

    public void xdrDecode(XDRInputStream xdrIs) throws RPCError
    {
        // The RAID level leads the record and controllerRecommended ends it. The order must match
        // xdrEncode exactly, since each value is read by position alone.
        raidLevel.xdrDecode(xdrIs);
        channelProtection = xdrIs.getBoolean();
        rawSize = xdrIs.getLong();
        usableSize = xdrIs.getLong();
        driveCount = xdrIs.getInt();
        freeExtentRef.xdrDecode(xdrIs);
        driveRefList.xdrDecode(xdrIs);
        candidateSelectionType.xdrDecode(xdrIs);
        controllerRecommended = xdrIs.getBoolean();
    }

    public void xdrEncode(XDROutputStream xdrOs) throws RPCError
    {
        raidLevel.xdrEncode(xdrOs);
        xdrOs.putBoolean(channelProtection);
        xdrOs.putLong(rawSize);
        xdrOs.putLong(usableSize);
        xdrOs.putInt(driveCount);
        freeExtentRef.xdrEncode(xdrOs);
        driveRefList.xdrEncode(xdrOs);
        candidateSelectionType.xdrEncode(xdrOs);
        xdrOs.putBoolean(controllerRecommended);
    }
}
