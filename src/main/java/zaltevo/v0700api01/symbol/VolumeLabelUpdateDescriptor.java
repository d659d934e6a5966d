/*
 * Pairs a volume reference with a new user-assigned label and writes them to the XDR stream volume
 * first, reading them back in the same order.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

public class VolumeLabelUpdateDescriptor
implements XDRType, SYMbolAPIConstants {
    private VolumeRef volumeRef = new VolumeRef();
    private UserAssignedLabel label = new UserAssignedLabel();

    public VolumeLabelUpdateDescriptor() {}

    /**
     * Shares, rather than duplicates, the reference and label objects of the source.
     */
    public VolumeLabelUpdateDescriptor(VolumeLabelUpdateDescriptor toClone) {
        volumeRef = toClone.volumeRef;
        label = toClone.label;
    }

    public UserAssignedLabel getLabel() {
        return label;
    }

    public VolumeRef getVolumeRef() {
        return volumeRef;
    }

    public void setLabel(UserAssignedLabel label) {
        this.label = label;
    }

    public void setVolumeRef(VolumeRef volumeRef) {
        this.volumeRef = volumeRef;
    }

    /**
     * Fills the existing nested objects, so a null set through either setter makes this throw.
     */
    public void xdrDecode(XDRInputStream inStream)
    throws RPCError {
        volumeRef.xdrDecode(inStream);
        label.xdrDecode(inStream);
    }

    public void xdrEncode(XDROutputStream outStream)
    throws RPCError {
        volumeRef.xdrEncode(outStream);
        label.xdrEncode(outStream);
    }
}
