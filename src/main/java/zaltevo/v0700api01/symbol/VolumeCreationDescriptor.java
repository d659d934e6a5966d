/*
 * Carries the parameters for creating a volume and converts them to and from the XDR wire form.
 * The nested candidate, label, controller and usage objects serialize themselves into the same
 * stream, interleaved with the scalar capacity, segment size and two flags. For that reason
 * xdrEncode and xdrDecode must keep one shared field order. Getters, setters and the copy
 * constructor all pass object references through without copying them.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

public class VolumeCreationDescriptor
implements XDRType, SYMbolAPIConstants {
    /**
     * Nested fields start non-null because xdrDecode fills them in place rather than replacing
     * them, so setting one to null makes decode or encode throw on it.
     */
    private VolumeCandidate candidate = new VolumeCandidate();
    private UserAssignedLabel label = new UserAssignedLabel();
    private ControllerRef manager = new ControllerRef();
    private long capacity;
    private int segmentSize;
    private VolumeUsage usageHint = new VolumeUsage();
    private boolean writeZeros;
    private boolean noMapping;

    public VolumeCreationDescriptor(){}

    /**
     * Copies field by field, but the four nested objects are shared, not duplicated, so changing
     * the candidate through either instance shows in both.
     */
    public VolumeCreationDescriptor(VolumeCreationDescriptor toClone) {
        candidate = toClone.candidate;
        label = toClone.label;
        manager = toClone.manager;
        capacity = toClone.capacity;
        segmentSize = toClone.segmentSize;
        usageHint = toClone.usageHint;
        writeZeros = toClone.writeZeros;
        noMapping = toClone.noMapping;
    }

    public VolumeCandidate getCandidate() {
        return candidate;
    }

    public long getCapacity() {
        return capacity;
    }

    public UserAssignedLabel getLabel() {
        return label;
    }


    public ControllerRef getManager() {
        return manager;
    }


    public boolean getNoMapping() {
        return noMapping;
    }


    public int getSegmentSize() {
        return segmentSize;
    }

    public VolumeUsage getUsageHint() {
        return usageHint;
    }

    public boolean getWriteZeros() {
        return writeZeros;
    }


    public void setCandidate(VolumeCandidate candidate) {
        this.candidate = candidate;
    }

    public void setCapacity(long capacity) {
        this.capacity = capacity;
    }

    public void setLabel(UserAssignedLabel label) {
        this.label = label;
    }


    public void setManager(ControllerRef manager) {
        this.manager = manager;
    }


    public void setNoMapping(boolean noMapping) {
        this.noMapping = noMapping;
    }


    public void setSegmentSize(int segmentSize) {
        this.segmentSize = segmentSize;
    }

    public void setUsageHint(VolumeUsage usageHint) {
        this.usageHint = usageHint;
    }

    public void setWriteZeros(boolean writeZeros) {
        this.writeZeros = writeZeros;
    }

    /**
     * Reads fields in exactly the order xdrEncode writes them; any reordering in one method must
     * be mirrored in the other, or every later field is misread.
     */
    public void xdrDecode(XDRInputStream inStream)
    throws RPCError {
        candidate.xdrDecode(inStream);
        label.xdrDecode(inStream);
        manager.xdrDecode(inStream);
        capacity = inStream.getLong();
        segmentSize = inStream.getInt();
        usageHint.xdrDecode(inStream);
        writeZeros = inStream.getBoolean();
        noMapping = inStream.getBoolean();
    }

    public void xdrEncode(XDROutputStream outStream)
    throws RPCError {
        candidate.xdrEncode(outStream);
        label.xdrEncode(outStream);
        manager.xdrEncode(outStream);
        outStream.putLong(capacity);
        outStream.putInt(segmentSize);
        usageHint.xdrEncode(outStream);
        outStream.putBoolean(writeZeros);
        outStream.putBoolean(noMapping);
    }
}
