/*
 * Holds the authentication fields a client sends, and reads or writes them as XDR in a fixed
 * order: the client IP as an int, the array identifier, the config generation as a long, and then
 * a 20-byte digest. SYMbolAuthGenerator fills one in with a 20-byte placeholder digest and encodes
 * it. It later overwrites the last 20 bytes of that encoded form, so the digest must stay the
 * final field.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

public class SYMbolAuthentication implements XDRType, SYMbolAPIConstants
{
    private SAIdentifier arrayId;
    private int clientIp;
    private long configGeneration;
    private byte[] digest;
    

    public SYMbolAuthentication()
    {
        arrayId = new SAIdentifier();
    }


    /**
     * Copies references, not contents, so the copy shares arrayId and the digest array with other.
     */
    public SYMbolAuthentication(SYMbolAuthentication other)
    {
        clientIp = other.clientIp;
        arrayId = other.arrayId;
        configGeneration = other.configGeneration;
        digest = other.digest;
    }
    

    public SAIdentifier getArrayId()
    {
        return arrayId;
    }
    

    public int getClientIp()
    {
        return clientIp;
    }
    

    public long getConfigGeneration()
    {
        return configGeneration;
    }
    

    public byte[] getDigest()
    {
        return digest;
    }
    

    public void setArrayId(SAIdentifier arrayId)
    {
        this.arrayId = arrayId;
    }
    

    public void setClientIp(int clientIp)
    {
        this.clientIp = clientIp;
    }
    

    public void setConfigGeneration(long configGeneration)
    {
        this.configGeneration = configGeneration;
    }
    

    public void setDigest(byte[] digest)
    {
        this.digest = digest;
    }
    

    public void xdrDecode(XDRInputStream in) throws RPCError
    {
        clientIp = in.getInt();
        arrayId.xdrDecode(in);
        configGeneration = in.getLong();
        // Reads exactly 20 bytes with no length prefix, matching the fixed-size digest written by
        // xdrEncode.
        digest = in.getFixedOpaque(20);
    }
    

    public void xdrEncode(XDROutputStream out) throws RPCError
    {
        out.putInt(clientIp);
        arrayId.xdrEncode(out);
        out.putLong(configGeneration);
        out.putFixedOpaque(digest, 20);
    }
    
}
