package zaltevo.v0700api01.sam.jal;

import zaltevo.v0700api01.symbol.SYMbolRef;

/**
 * Provides <code>ManagementObjectReference</code> objects needed for abstract Java types
 * to be derived from <code>SYMbolRef</code>
 */
public class ManagementObjectReference
{

	/**
	 * Construct an empty ManagementObjectReference
	 */
	public ManagementObjectReference() {
        m_RawRef = new byte[0];
	}

	/**
	 * The array is kept without a copy. Changing it later changes equals and hashCode, and a
	 * Hashtable key changed that way can no longer be found.
	 */
	public ManagementObjectReference(byte[] b)
	{
		m_RawRef = b;
	}

        /**
	 * Compare the provided <code>zaltevo.v0700api01.symbol.SYMbolRef</code> 
	 object with this object
	 * @param s <code>zaltevo.v0700api01.symbol.SYMbolRef</code> object
	 * @return boolean <code>true</code> if this object's reference and provided 
							  <code>zaltevo.v0700api01.symbol.SYMbolRef</code> object's reference
							  are equal; <code>false</code> otherwise
	 */
	public boolean equals(SYMbolRef s) {
		// This overloads equals rather than overriding it. Hashtable lookups use only
		// equals(Object).
		return isRawRefEqual(s.getRefToken());
	}

    /**
	 * Comapre the ManagementObjectReference of the provided object with this 
	 * object's reference
	 * @param obj ManagementObjectReference
	 * @return boolean <code>true</code> if this object's reference and provided 
							 object's reference are equal; <code>false</code> otherwise
	 */
	public boolean equals(Object obj) {
        if (obj == null)
            return false;

		if (!(obj instanceof ManagementObjectReference))
			return false;
		else
			return isRawRefEqual(((ManagementObjectReference)obj).getRawRef());
	}
    

 	/**
	 * Returns the reference of this object
	 * @return byte[] raw reference of this object
	 */
    public byte[] getRawRef() {
        // Returns a copy, so callers cannot alter the stored bytes.
        byte[] ret_ref = new byte[m_RawRef.length];
        System.arraycopy(m_RawRef, 0, ret_ref, 0, ret_ref.length);

        return ret_ref;
    }


	/**
	 * Hash function used for management objects with this as their reference
	 * @return int the hash value
	 */
	public int hashCode() {
        // Bytes are masked to 0..255. For example, {0x01, 0xFF} gives 37*1 + 255 = 292.
        int hashval = 0;

        for (int i=0; i<m_RawRef.length; i++)
            hashval = 37 * hashval + (0xff & (int)m_RawRef[i]);

        return hashval;
	}
    





	/**
	 * Returns <code>true</code> if the reference is "not set" i.e all bytes are 0
	 * @return boolean <code>true</code> if all bytes are 0; <code>false</code> otherwise
	 */
	public boolean isNull() {
		// An empty array also counts as null.
		for (int ix=0; ix < m_RawRef.length; ++ix)
			if (m_RawRef[ix] != (byte)0)
				return false;

		return true;
	}





    private boolean isRawRefEqual(byte[] raw_ref){
    	// References of different lengths are never equal.
    	if (raw_ref.length != m_RawRef.length)
    		return false;

    	for (int ix=0; ix < m_RawRef.length; ++ix)
    		if (raw_ref[ix] != m_RawRef[ix])
    			return false;

    	return true;
    }


    public String toString() {
        return "ref=" + Convert.toHex(m_RawRef);
    }

    
    private     byte[]                          m_RawRef;

}
