/*
 * Pairs a firmware version held as raw bytes with a compatible flag, and reads or writes both on
 * an XDR stream.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

public class CompatibleFirmware implements XDRType, SYMbolAPIConstants
{
    /**
     * Not allocated by the default constructor; it is filled by xdrDecode or setFwVersion.
     */
    private byte[] fwVersion;
    private boolean compatible;


    /**
     * default constructor
     */
    public CompatibleFirmware() {
    }   // default constructor


    /**
     * copy constructor
     */
    public CompatibleFirmware(CompatibleFirmware other) {
         this.fwVersion = other.fwVersion;
         this.compatible = other.compatible;
    }   // copy constructor


    public boolean getCompatible() { return compatible; }
    public byte[] getFwVersion() { return fwVersion; }

    public void setCompatible(boolean compatible) { this.compatible = compatible; }
    public void setFwVersion(byte[] fwVersion) { this.fwVersion = fwVersion; }

    public void xdrDecode(XDRInputStream xdr) throws RPCError
    {
        // The byte count comes from SYMbolAPIConstants.VERSION_BYTES on both the read and the
        // write side, so reader and writer must agree on that constant.
        fwVersion = xdr.getFixedOpaque(SYMbolAPIConstants.VERSION_BYTES);
        compatible = xdr.getBoolean();
    }


    public void xdrEncode(XDROutputStream xdr) throws RPCError
    {
        xdr.putFixedOpaque(fwVersion, SYMbolAPIConstants.VERSION_BYTES);
        xdr.putBoolean(compatible);
    }

} // CompatibleFirmware
