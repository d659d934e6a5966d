package zaltevo.v0700api01.sam.security;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * This class implements the DES block cipher on single 64 bit blocks.
 * The block operation is handed on to the JDK's own DES in ECB mode.
 */
public class DES {
    private Cipher m_Cipher;

    /**
     * Sets the 8 byte key and the direction of the cipher.
     *
     * @param  key         The key used during the encryption/decryption process.
     *
     * @param  encrypting  If <code>true</code>, blocks are encrypted, else decrypted.
     */
    public void setKey(byte[] key, boolean encrypting) {
        try {
            m_Cipher = Cipher.getInstance("DES/ECB/NoPadding");
            m_Cipher.init(encrypting ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE,
                          new SecretKeySpec(key, 0, 8, "DES"));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e.toString());
        }
    }

    /**
     * Encrypts or decrypts one block.
     *
     * @param  block  the 64 bit block.
     *
     * @return the processed block.
     */
    public long crypt(long block) {
        byte[] in = new byte[8];
        store64(block, in);
        try {
            return load64(m_Cipher.doFinal(in));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e.toString());
        }
    }

    /**
     * Reads the first 8 bytes of the buffer as a big-endian long.
     */
    protected long load64(byte[] data) {
        long value = 0;
        for (int i = 0; i < 8; i++)
            value = (value << 8) | (data[i] & 0xFFL);
        return value;
    }

    /**
     * Writes the long into the first 8 bytes of the buffer, big-endian.
     */
    protected void store64(long value, byte[] data) {
        for (int i = 7; i >= 0; i--) {
            data[i] = (byte) value;
            value >>>= 8;
        }
    }
}
