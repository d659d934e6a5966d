/*
 * Holds two media scan switches, the scan itself and parity validation, and serializes them as two
 * booleans in that fixed order.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

public class VolumeMediaScanParams
implements XDRType, SYMbolAPIConstants {
    private boolean enable;
    private boolean parityValidationEnable;

    public VolumeMediaScanParams(){}

    /**
     * Both fields are primitives, so this copy is fully independent of the source.
     */
    public VolumeMediaScanParams(VolumeMediaScanParams toClone) {
        enable = toClone.enable;
        parityValidationEnable = toClone.parityValidationEnable;
    }

    public boolean getEnable() {
        return enable;
    }

    public boolean getParityValidationEnable() {
        return parityValidationEnable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setParityValidationEnable(boolean parityValidationEnable) {
        this.parityValidationEnable = parityValidationEnable;
    }

    /**
     * Order matters: swapping these reads against xdrEncode would silently exchange the two
     * settings, since both are booleans and nothing on the wire tells them apart.
     */
    public void xdrDecode(XDRInputStream inStream)
    throws RPCError {
        enable = inStream.getBoolean();
        parityValidationEnable = inStream.getBoolean();
    }

    public void xdrEncode(XDROutputStream outStream)
    throws RPCError {
        outStream.putBoolean(enable);
        outStream.putBoolean(parityValidationEnable);
    }
}
