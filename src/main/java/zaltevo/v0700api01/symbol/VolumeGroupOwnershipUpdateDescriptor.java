/*
 * Pairs a volume group reference with the controller that should manage it and serializes the two
 * in that order, group first. Both nested objects are decoded in place, so they must not be null
 * when xdrDecode or xdrEncode runs.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

public class VolumeGroupOwnershipUpdateDescriptor
implements XDRType, SYMbolAPIConstants {
    private VolumeGroupRef volumeGroupRef = new VolumeGroupRef();
    private ControllerRef manager = new ControllerRef();

    public VolumeGroupOwnershipUpdateDescriptor() {}

    /**
     * Copies the references only, so the new descriptor shares both nested objects with the
     * source.
     */
    public VolumeGroupOwnershipUpdateDescriptor(VolumeGroupOwnershipUpdateDescriptor toClone) {
        volumeGroupRef = toClone.volumeGroupRef;
        manager = toClone.manager;
    }

    public ControllerRef getManager() {
        return manager;
    }

    public VolumeGroupRef getVolumeGroupRef() {
        return volumeGroupRef;
    }

    public void setManager(ControllerRef manager) {
        this.manager = manager;
    }

    public void setVolumeGroupRef(VolumeGroupRef volumeGroupRef) {
        this.volumeGroupRef = volumeGroupRef;
    }

    public void xdrDecode(XDRInputStream inStream)
    throws RPCError {
        volumeGroupRef.xdrDecode(inStream);
        manager.xdrDecode(inStream);
    }

    public void xdrEncode(XDROutputStream outStream)
    throws RPCError {
        volumeGroupRef.xdrEncode(outStream);
        manager.xdrEncode(outStream);
    }
}
