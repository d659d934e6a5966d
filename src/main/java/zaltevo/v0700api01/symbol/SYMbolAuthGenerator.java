package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCAuthGenerator;
import zaltevo.v0700api01.jrpc.RPCAuthType;
import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.RPCOpaqueAuth;
import zaltevo.v0700api01.jrpc.XDRMessageIOV;
import zaltevo.v0700api01.jrpc.XDROutputStream;

import java.net.InetAddress;
import java.security.MessageDigest;

/**
    Generates a SYMbol Authentication type for a connecting client.
**/
public class SYMbolAuthGenerator implements RPCAuthGenerator
{
    private int m_ClientIp;
    private SAIdentifier m_ArrayId;
    private long m_ConfigGeneration;
    private MessageDigest m_Sha;
    private byte[] m_Password;
    private final static int DIGEST_LENGTH = 20;


    public SYMbolAuthGenerator(InetAddress ipnum, SAIdentifier arrayID)
        throws RPCError
    { 
        byte address[] = ipnum.getAddress();
        
        //  Just copy the bytes in.
        for (int i = 0; i < 4; i++) {
            m_ClientIp = (m_ClientIp << 8) | (address[i] & 255);
        }
        
        m_ArrayId = arrayID;
        m_Password = new byte[0];   //  No password to start.
        m_ConfigGeneration = 0;     //  No configGen to start.
        
        // A missing digest algorithm is reported as an RPCError rather than the library exception,
        // so callers handle one error type.
        try { m_Sha = MessageDigest.getInstance("SHA"); }
        catch (Exception e) { throw new RPCError("AUTH_ALGORITHM"); }
    }
    

    /**
     * Synchronized because m_Sha and m_Password are shared and the digest is reset and reused. The
     * auth is changed in place: the last 20 bytes of its info are overwritten, so the info must be
     * at least DIGEST_LENGTH long.
     */
    public synchronized RPCOpaqueAuth getFinalAuthData(RPCOpaqueAuth a, XDRMessageIOV iovec)
        throws RPCError
    {
        //  The whole RPC call message is digested as one piece.

        int mlen = iovec.getMessageSize();
        int indx = 0;
        int curr = 0;

        //  First the password.
        m_Sha.reset();
        m_Sha.update(m_Password);

        //  Now the message.
        while (curr < mlen)
        {
            //  Get the next block.
            byte arr[] = iovec.getBuffer(indx);

            //  Don't use more than what's there (for alignment).
            int len = Math.min(arr.length, mlen - curr);
                        
            //  SHA it.
            m_Sha.update(arr, 0, len);
            
            //  Move ahead.
            curr += len;
            indx += 1;
        }

        //  SHA-1 is reset sha; password; sha(message).
        byte[] shaMsg = m_Sha.digest();
        // Second pass: password, then the first digest. Both passes need the same password bytes.
        m_Sha.reset();
        m_Sha.update(m_Password);
        m_Sha.update(shaMsg);

        //  Get the final digest and overwrite the "fake" digest in the auth verifier.
        byte[] digest = m_Sha.digest();

        // The digest is the last field encoded, so its bytes are the tail of the info.
        int offs = a.getInfo().length - DIGEST_LENGTH;

        System.arraycopy(digest, 0, a.getInfo(), offs, DIGEST_LENGTH);

        return a;
    }
    

    /**
     * Client IP, array id and config generation are copied now. A later setConfigGeneration does
     * not change an auth already built.
     */
    public RPCOpaqueAuth getInitialAuthData()
        throws RPCError
    {
        RPCAuthType t = new RPCAuthType();
        RPCOpaqueAuth a = new RPCOpaqueAuth();
        SYMbolAuthentication sai = new SYMbolAuthentication();
        XDROutputStream outXdr = new XDROutputStream();
        
        //  Fill in the fields.
        sai.setClientIp(m_ClientIp);
        sai.setArrayId(m_ArrayId);
        sai.setConfigGeneration(m_ConfigGeneration);

        //  SHA-1 digest is 20 bytes.  We'll fill this in with something else
        //  later ... just needs to match the length now.
        byte[] dummy = new byte[DIGEST_LENGTH];
        sai.setDigest(dummy);
        
        //  Now encode, pull out the message and copy the data into the opaque auth.
        sai.xdrEncode(outXdr);
        XDRMessageIOV msg = outXdr.getMessage();
        a.setInfo(new byte[msg.getMessageSize()]);
        msg.copyData(a.getInfo());
            
        t.setValue(-1430533119);
        a.setType(t);
        
        return a;
    }

    
    public void setConfigGeneration(long configGeneration)
    {
        m_ConfigGeneration = configGeneration; 
    }
    

    /**
     * Changes the key for the next getFinalAuthData call only.
     */
    public void setPassword(String passwd)
    {
        //  Use UnicodeTranslator to get the password bytes.
        m_Password = UnicodeTranslator.getBytes(passwd);
    }
}
