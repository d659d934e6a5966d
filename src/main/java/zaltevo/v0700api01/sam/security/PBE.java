package zaltevo.v0700api01.sam.security;

import java.security.InvalidParameterException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
* The <code>PBE</code> class is used to perform the encryption/decryption
* operations using the password based encryption (PBE) technique.
*/
public class PBE {
    private static final int BLOCK_SIZE = 8;

    private DESWithCBC m_DesEngine;
    private boolean    m_Encrypting;

    /**
     * Encrypts or decrypts a buffer of data based on how
     * the class has been initialized.
     *
     * @param  input  The buffer of data to encrypt or decrypt.
     *
     * @return The buffer of processed data.
     *
     * @throws InvalidParameterException if the buffer of data is not a valid value
     *                                   based on how the object has been initialized.
     *                                   This is typically used to warn against
     *                                   decrypting a buffer of data that is not an
     *                                   integral multiple of the blocking factor.
     */

    public byte[] crypt(byte[] input) throws InvalidParameterException {
        int    inputIndex  = 0;
        int    outputIndex = 0;
        byte[] inputBuf    = new byte[BLOCK_SIZE];
        byte[] outputBuf   = new byte[BLOCK_SIZE];
        byte[] output;

        if(!m_Encrypting) {
            // Validate that the buffer length is a multiple of the block size
            if((input.length % BLOCK_SIZE) != 0) {
                throw new InvalidParameterException("Invalid input buffer size");
            }
        }

        // Allocate the encrypted buffer to the nearest block. If
        // encrypting, the allocated buffer will be larger than the
        // input buffer if it doesn't align to the block size. The block
        // will have padding.

        output = new byte[m_Encrypting ?
                          input.length + (BLOCK_SIZE - (input.length % BLOCK_SIZE)) :
                          input.length];

        // For each complete block inside the input buffer...
        while((input.length - inputIndex) >= BLOCK_SIZE) {
            System.arraycopy(input, inputIndex, inputBuf, 0, BLOCK_SIZE);
            m_DesEngine.crypt(inputBuf, outputBuf);
            System.arraycopy(outputBuf, 0, output, outputIndex, BLOCK_SIZE);

            inputIndex  += BLOCK_SIZE;
            outputIndex += BLOCK_SIZE;
        }

        if(m_Encrypting) {
            // Handle the odd bytes at the end of the buffer.

            byte padValue = (byte)(BLOCK_SIZE - (input.length - inputIndex));

            System.arraycopy(input, inputIndex, inputBuf, 0, (input.length - inputIndex));

            // Finish padding the buffer to be the size of the block
            for(int i = (input.length - inputIndex); i < BLOCK_SIZE; i++) {
                inputBuf[i] = padValue;
            }

            m_DesEngine.crypt(inputBuf, outputBuf);

            System.arraycopy(outputBuf, 0, output, outputIndex, BLOCK_SIZE);
        } else {
            byte cryptPad = output[output.length - 1];

            if((cryptPad < 1) || (cryptPad > BLOCK_SIZE)) {
                throw new java.security.InvalidParameterException("Invalid pad value in input");
            }

            for(int i = 1; i < cryptPad; i++) {
                if(output[output.length - 1 - i] != cryptPad) {
                    throw new java.security.InvalidParameterException("Mismatched pad bytes in input");
                }
            }

            // Eliminate padding from returned buffer
            byte[] tempBuf = new byte[output.length - cryptPad];

            System.arraycopy(output, 0, tempBuf, 0, tempBuf.length);

            output=tempBuf;
        }

        return(output);
    }

    /**
     * Sets up the object to perform the encryption/decryption process.
     *
     * @param  encrypting  If <code>true</code>, the object will encrypt buffers of
     *                     data when <code>crypt</code> is called. If <code>false</code>,
     *                     the object will decrypt buffers of data when
     *                     <code>crypt</code> is called.
     *
     * @param  password  The password used during the encryption/decryption process.
     *
     * @param  salt  The random value that is used with the password to set up the
     *               encryption/decryption process.
     *
     * @param  iterations  The number of digest iterations.
     *
     * @exception  NoSuchAlgorithmException  Thrown if the SHA message digesting
     *                                       algorithm is not found.
     */
    public void init(boolean encrypting, byte[]password, byte[] salt, int iterations) throws NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance("SHA");

        m_Encrypting = encrypting;

        md.update(password);
        md.update(salt, 0, BLOCK_SIZE);

        for(int i = 1; i < iterations; i++) {
            md.update(md.digest());
        }

        byte[] passKey = md.digest();
        byte[] key     = new byte[BLOCK_SIZE];
        byte[] iv      = new byte[BLOCK_SIZE];

        System.arraycopy(passKey, 0,                     key, 0, BLOCK_SIZE);
        System.arraycopy(passKey, passKey.length-BLOCK_SIZE, iv, 0, BLOCK_SIZE);

        m_DesEngine = new DESWithCBC(key, encrypting, iv);
    }
}
