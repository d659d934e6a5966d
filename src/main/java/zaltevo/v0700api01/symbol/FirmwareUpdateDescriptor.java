/*
 * Carries a piece of a firmware image together with a version blob, an offset and a total size,
 * and moves them over XDR in that order. The copy constructor shares both byte arrays with its
 * source.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

public class FirmwareUpdateDescriptor implements XDRType, SYMbolAPIConstants
{
    private byte[]                  firmwareChunkImage;
    private byte[]                  firmwareVersion;
    private int                     offset;
    private int                     totalSize;

    public FirmwareUpdateDescriptor()
    {
    }

    public FirmwareUpdateDescriptor(FirmwareUpdateDescriptor rval)
    {
        firmwareChunkImage = rval.firmwareChunkImage;
        firmwareVersion = rval.firmwareVersion;
        offset = rval.offset;
        totalSize = rval.totalSize;
    }

    public byte[] getFirmwareChunkImage()
    {
        return firmwareChunkImage;
    }

    public byte[] getFirmwareVersion()
    {
        return firmwareVersion;
    }

    public int getOffset()
    {
        return offset;
    }

    public int getTotalSize()
    {
        return totalSize;
    }

    public void setFirmwareChunkImage(byte[] arg)
    {
        firmwareChunkImage = arg;
    }

    public void setFirmwareVersion(byte[] arg)
    {
        firmwareVersion = arg;
    }

    public void setOffset(int arg)
    {
        offset = arg;
    }

    public void setTotalSize(int arg)
    {
        totalSize = arg;
    }

    public void xdrDecode(XDRInputStream xdr) throws RPCError
    {
        // The chunk is read with the MAX_FW_CHUNK form of getVariableOpaque and written with the
        // matching putVariableOpaque form, while firmwareVersion uses the plain forms. Both byte
        // fields carry their own length on the wire.
        firmwareChunkImage = xdr.getVariableOpaque(SYMbolAPIConstants.MAX_FW_CHUNK);
        firmwareVersion = xdr.getVariableOpaque();
        // offset and totalSize are stored exactly as received; nothing here relates them to the
        // chunk length.
        offset = xdr.getInt();
        totalSize = xdr.getInt();
    }

    public void xdrEncode(XDROutputStream xdr) throws RPCError
    {
        xdr.putVariableOpaque(firmwareChunkImage, SYMbolAPIConstants.MAX_FW_CHUNK);
        xdr.putVariableOpaque(firmwareVersion);
        xdr.putInt(offset);
        xdr.putInt(totalSize);
    }
}
