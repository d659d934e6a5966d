/*
 * Holds an iteration count, an 8-byte salt and cipher text, serialized as an int, a fixed 8-byte
 * opaque and a variable-length opaque in that order. No encryption or decryption happens here; the
 * class only moves these values to and from the stream, and both directions must keep the same
 * order.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

//==============================================================================

public class PKCS5EncryptionData implements XDRType, SYMbolAPIConstants
{
    public PKCS5EncryptionData()
    {
    }

    /**
     * The salt and cipherText arrays are shared with the original, not copied.
     */
    public PKCS5EncryptionData(PKCS5EncryptionData original)
    {
        iterations    = original.iterations;
        salt          = original.salt;
        cipherText    = original.cipherText;
    }

    //==========================================================================

    public byte[] getCipherText()
    {
        return cipherText;
    }

    public int getIterations()
    {
        return iterations;
    }

    public byte[] getSalt()
    {
        return salt;
    }

    public void setCipherText(byte[] cipherText)
    {
        this.cipherText = cipherText;
    }

    public void setIterations(int iterations)
    {
        this.iterations = iterations;
    }

    public void setSalt(byte[] salt)
    {
        this.salt = salt;
    }

    //==========================================================================

    public void xdrDecode(XDRInputStream xdr)
        throws RPCError
    {
        iterations = xdr.getInt();
        // Exactly 8 bytes are read, matching the width used by xdrEncode.
        salt = xdr.getFixedOpaque(8);
        cipherText = xdr.getVariableOpaque();
    }

    public void xdrEncode(XDROutputStream xdr)
        throws RPCError
    {
        xdr.putInt(iterations);
        xdr.putFixedOpaque(salt, 8);
        xdr.putVariableOpaque(cipherText);
    }

    //==========================================================================

    private int iterations;
    /**
     * Expected to be 8 bytes long when encoded, matching putFixedOpaque(salt, 8).
     */
    private byte[] salt;
    private byte[] cipherText;
}

//==============================================================================
