/*
 * Targets one volume with a replacement set of media scan parameters, writing the volume reference
 * and then the nested parameter pair. The parameter object is encoded by its own xdrEncode, so its
 * two booleans follow the reference directly.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

public class VolumeMediaScanParamsUpdateDescriptor
implements XDRType, SYMbolAPIConstants {
    private VolumeRef volumeRef = new VolumeRef();
    private VolumeMediaScanParams newParams = new VolumeMediaScanParams();

    public VolumeMediaScanParamsUpdateDescriptor() {}

    /**
     * The new descriptor shares the source's volume reference and parameter object, so changing
     * the flags through one shows in the other.
     */
    public VolumeMediaScanParamsUpdateDescriptor(VolumeMediaScanParamsUpdateDescriptor toClone) {
        volumeRef = toClone.volumeRef;
        newParams = toClone.newParams;
    }

    public VolumeMediaScanParams getNewParams() {
        return newParams;
    }

    public VolumeRef getVolumeRef() {
        return volumeRef;
    }

    public void setNewParams(VolumeMediaScanParams newParams) {
        this.newParams = newParams;
    }

    public void setVolumeRef(VolumeRef volumeRef) {
        this.volumeRef = volumeRef;
    }

    public void xdrDecode(XDRInputStream inStream)
    throws RPCError {
        volumeRef.xdrDecode(inStream);
        newParams.xdrDecode(inStream);
    }

    public void xdrEncode(XDROutputStream outStream)
    throws RPCError {
        volumeRef.xdrEncode(outStream);
        newParams.xdrEncode(outStream);
    }
}
