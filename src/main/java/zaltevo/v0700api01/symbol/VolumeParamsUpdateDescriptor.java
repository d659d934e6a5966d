/*
 * Carries a volume reference and the reconPriority integer, written reference first and read back
 * in the same order.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

public class VolumeParamsUpdateDescriptor
implements XDRType, SYMbolAPIConstants {
    private VolumeRef volumeRef = new VolumeRef();
    /**
     * Stored and sent as given; this class applies no range check to the value.
     */
    private int reconPriority;

    public VolumeParamsUpdateDescriptor(){}

    /**
     * Copies the priority by value but shares the volume reference object with the source.
     */
    public VolumeParamsUpdateDescriptor(VolumeParamsUpdateDescriptor toClone) {
        volumeRef = toClone.volumeRef;
        reconPriority = toClone.reconPriority;
    }

    public int getReconPriority() {
        return reconPriority;
    }

    public VolumeRef getVolumeRef() {
        return volumeRef;
    }

    public void setReconPriority(int reconPriority) {
        this.reconPriority = reconPriority;
    }

    public void setVolumeRef(VolumeRef volumeRef) {
        this.volumeRef = volumeRef;
    }

    /**
     * Decodes into the existing volumeRef, which must therefore be non-null before the call.
     */
    public void xdrDecode(XDRInputStream inStream)
    throws RPCError {
        volumeRef.xdrDecode(inStream);
        reconPriority = inStream.getInt();
    }

    public void xdrEncode(XDROutputStream outStream)
    throws RPCError {
        volumeRef.xdrEncode(outStream);
        outStream.putInt(reconPriority);
    }
}
