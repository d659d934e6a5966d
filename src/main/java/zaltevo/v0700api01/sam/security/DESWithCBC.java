package zaltevo.v0700api01.sam.security;

/**
 * This class implements the Cipher Block Chaining (CBC)
 * mode of the DES algorithm.
 */
public class DESWithCBC extends DES {
    private long    m_ChainValue;
    private boolean m_Encrypting;

    /**
     * Constructs a DESWithCBC instance with the provided key and
     * encrypting flag.
     *
     * @param  key         The key used during the encryption/decryption process.
     *
     * @param  encrypting  If <code>true</code>, the instance will be used
     *                     for encryption. If <code>false</code>, the instance
     *                     will be used for decryption.
     *
     * @param  iv          Initialization vector (always 8 bytes long for DES)
     */

    public DESWithCBC(byte[] key, boolean encrypting, byte[] iv) {

        // The chain value for CBC mode is initialized from the IV.

        m_ChainValue = load64(iv);

        m_Encrypting=encrypting;

        // Call the base class to set the key value and cipher type
        super.setKey(key, encrypting);
    }

    /**
     * Crypts the specified block using CBC mode.
     *
     * @param  input   input buffer with the block to be encrypted or decrypted.
     *
     * @param  output  output buffer to store the processed block.
     */

    public void crypt(byte[] input, byte[] output) {
        long block  = load64(input);
        long result;

        if(m_Encrypting)
            block ^= m_ChainValue;

        result = super.crypt(block);

        if(m_Encrypting) {
            m_ChainValue = result;
        } else {
            result ^= m_ChainValue;
            m_ChainValue = block;
        }

        store64(result, output);
    }

}
