/*
 * Wraps the array's world wide name as a variable-length byte string and moves it to and from the
 * XDR stream; no length or content check is made here.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

/**
 * The storage array identifier.
 */
public class SAIdentifier implements XDRType, SYMbolAPIConstants
{
    private byte[] worldWideName;

    public SAIdentifier()
    {
    }

    public SAIdentifier(SAIdentifier source)
    {
        // The copy keeps the same byte array, so changing its bytes in place shows through both
        // objects.
        this.worldWideName = source.worldWideName;
    }

    public byte[] getWorldWideName()
    {
        return worldWideName;
    }

    public void setWorldWideName(byte[] worldWideName)
    {
        this.worldWideName = worldWideName;
    }

    public void xdrDecode(XDRInputStream inputStream) throws RPCError
    {
        worldWideName = inputStream.getVariableOpaque();
    }

    public void xdrEncode(XDROutputStream outputStream) throws RPCError
    {
        outputStream.putVariableOpaque(worldWideName);
    }
}
