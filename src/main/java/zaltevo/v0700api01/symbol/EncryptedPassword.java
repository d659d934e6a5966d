/*
 * Wraps an encryption type tag and, for the one recognised scheme, its PKCS5 data as an XDR union.
 * The tag is read or written first, and pkcs5Data follows only when the tag is
 * ENCRYPT_PKCS5_SHA1_DES.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

public class EncryptedPassword implements XDRType, SYMbolAPIConstants
{
    private EncryptionType      type = new EncryptionType();
    private PKCS5EncryptionData pkcs5Data = new PKCS5EncryptionData();

    public EncryptedPassword()
    {
    }

    public EncryptedPassword( EncryptedPassword from)
    {
        this.type = from.type;
        this.pkcs5Data = from.pkcs5Data;
    }

    public PKCS5EncryptionData getPkcs5Data() { return pkcs5Data; }

    public EncryptionType getType() { return type; }

    public void setPkcs5Data( PKCS5EncryptionData pkcs5Data)
    {
        this.pkcs5Data = pkcs5Data;
    }

    public void setType( EncryptionType type)
    {
        this.type = type;
    }

    public void xdrDecode( XDRInputStream xdr) throws RPCError
    {
        type.xdrDecode( xdr);
        switch (type.getValue())
        {
            case EncryptionType.ENCRYPT_PKCS5_SHA1_DES:
                pkcs5Data.xdrDecode( xdr);
                break;
        }
    }

    public void xdrEncode( XDROutputStream xdr) throws RPCError
    {
        type.xdrEncode( xdr);
        // A new object has tag 0, because EncryptionType's value defaults to 0 while
        // ENCRYPT_PKCS5_SHA1_DES is 1. It therefore encodes as the bare tag with no PKCS5 data,
        // and any other unmatched tag behaves the same way.
        switch (type.getValue())
        {
            case EncryptionType.ENCRYPT_PKCS5_SHA1_DES:
                pkcs5Data.xdrEncode( xdr);
                break;
         }
    }

}
