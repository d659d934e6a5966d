/*
 * Holds an encryption scheme code as a plain int and carries it over XDR as a single int.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

public class EncryptionType implements XDRType, SYMbolAPIConstants
{
    public static final int ENCRYPT_PKCS5_SHA1_DES = 1;

    private int     value;

    public EncryptionType()
    {
    }

    public EncryptionType( int value)
    {
        this.value = value;
    }

    public EncryptionType( EncryptionType from)
    {
        this.value = from.value;
    }

    public int getValue() { return value; }

    /**
     * No check is made against the known constants, and xdrDecode accepts any int in the same way,
     * so a stored value may match no constant; EncryptedPassword treats such a value as having no
     * payload.
     */
    public void setValue( int value)
    {
        this.value = value;
    }

    public void xdrDecode( XDRInputStream xdr) throws RPCError
    {
        value = xdr.getInt();
    }

    public void xdrEncode( XDROutputStream xdr) throws RPCError
    {
        xdr.putInt( value);
    }

}
