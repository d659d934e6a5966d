/*
 * Holds the state of a volume group as exchanged over the XDR wire: a sequence number, offline
 * flag, RAID level, world wide name, current and preferred controllers, its own reference and two
 * reserved byte blocks. xdrDecode and xdrEncode walk the fields in one matching order, and nested
 * objects decode into the instances already held. Byte arrays are stored and returned as the same
 * array objects, so a caller that modifies a returned array changes this object.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

public class VolumeGroup
implements XDRType, SYMbolAPIConstants  {
    private int sequenceNum;
    private boolean offline;
    /**
     * Nested objects are created up front because xdrDecode calls into them directly instead of
     * assigning new ones.
     */
    private RAIDLevel raidLevel = new RAIDLevel();
    private byte[] worldWideName;
    private ControllerRef currentManager = new ControllerRef();
    private ControllerRef preferredManager = new ControllerRef();
    private VolumeGroupRef volumeGroupRef = new VolumeGroupRef();
    private byte[] reserved1;
    private byte[] reserved2;

    public VolumeGroup(){}

    /**
     * Shallow copy: the nested objects and all three byte arrays end up shared between the two
     * instances.
     */
    public VolumeGroup(VolumeGroup toClone) {
        sequenceNum = toClone.sequenceNum;
        offline = toClone.offline;
        raidLevel = toClone.raidLevel;
        worldWideName = toClone.worldWideName;
        currentManager = toClone.currentManager;
        preferredManager = toClone.preferredManager;
        volumeGroupRef = toClone.volumeGroupRef;
        reserved1 = toClone.reserved1;
        reserved2 = toClone.reserved2;
    }

    public ControllerRef getCurrentManager() {
        return currentManager;
    }

    public boolean getOffline() {
        return offline;
    }

    public ControllerRef getPreferredManager() {
        return preferredManager;
    }

    public RAIDLevel getRaidLevel() {
        return raidLevel;
    }

    public byte[] getReserved1() {
        return reserved1;
    }

    public byte[] getReserved2() {
        return reserved2;
    }

    public int getSequenceNum() {
        return sequenceNum;
    }

    public VolumeGroupRef getVolumeGroupRef() {
        return volumeGroupRef;
    }

    public byte[] getWorldWideName() {
        return worldWideName;
    }

    public void setCurrentManager(ControllerRef currentManager) {
        this.currentManager = currentManager;
    }

    public void setOffline(boolean offline) {
        this.offline = offline;
    }

    public void setPreferredManager(ControllerRef preferredManager) {
        this.preferredManager = preferredManager;
    }

    public void setRaidLevel(RAIDLevel raidLevel) {
        this.raidLevel = raidLevel;
    }

    public void setReserved1(byte[] reserved1) {
        this.reserved1 = reserved1;
    }

    public void setReserved2(byte[] reserved2) {
        this.reserved2 = reserved2;
    }

    public void setSequenceNum(int sequenceNum) {
        this.sequenceNum = sequenceNum;
    }

    public void setVolumeGroupRef(VolumeGroupRef volumeGroupRef) {
        this.volumeGroupRef = volumeGroupRef;
    }

    public void setWorldWideName(byte[] worldWideName) {
        this.worldWideName = worldWideName;
    }

    public void xdrDecode(XDRInputStream inStream)
    throws RPCError {
        sequenceNum = inStream.getInt();
        offline = inStream.getBoolean();
        raidLevel.xdrDecode(inStream);
        // The name is length-prefixed on the wire, so its size comes from the stream rather than
        // from this class.
        worldWideName = inStream.getVariableOpaque();
        currentManager.xdrDecode(inStream);
        preferredManager.xdrDecode(inStream);
        volumeGroupRef.xdrDecode(inStream);
        // Exactly 12 bytes are read for this block with no length prefix, while the block after it
        // carries its own length.
        reserved1 = inStream.getFixedOpaque(12);
        reserved2 = inStream.getVariableOpaque();
    }

    public void xdrEncode(XDROutputStream outStream)
    throws RPCError {
        outStream.putInt(sequenceNum);
        outStream.putBoolean(offline);
        raidLevel.xdrEncode(outStream);
        outStream.putVariableOpaque(worldWideName);
        currentManager.xdrEncode(outStream);
        preferredManager.xdrEncode(outStream);
        volumeGroupRef.xdrEncode(outStream);
        // The count must stay at 12 to match the fixed read in xdrDecode; a different count would
        // shift the reserved2 field that follows.
        outStream.putFixedOpaque(reserved1, 12);
        outStream.putVariableOpaque(reserved2);
    }
}
