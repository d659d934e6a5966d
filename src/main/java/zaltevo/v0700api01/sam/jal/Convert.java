package zaltevo.v0700api01.sam.jal;

/**
 * Converter class to generate a string from either an integer, or a byte[] 
 */
public class Convert {
    /**
     * Line separator of the platform, appended by toHexWithNewLines().
     */
    static final String m_NewLine = System.getProperty("line.separator");
    private static String[] m_HexTable = 
	{ "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f" };

    /**
     * Each entry is the four-bit pattern of its index.
     */
    private static String[] m_BinTable = 
	{ "0000", "0001", "0010", "0011", "0100", "0101", "0110", "0111",
	  "1000", "1001", "1010", "1011", "1100", "1101", "1110", "1111" };

    private
    Convert() {
    }


    /**
     * get binary string equivalent of a byte.
     */
    public static String
    toBin( byte binVal ) {
	// The shift sign-extends the byte, and the 0x0f mask keeps the index within 0 to 15. Example:
	// (byte)0xA5 gives "10100101 " with a trailing space.
	short index = 0;

	StringBuffer buffer = new StringBuffer( 3 );

	// mask and shift the most significant four bits
	index = (short)((binVal >> 4 ) & 0x0f );
	buffer.append( m_BinTable[ index ] );
	// mask off the least four bits
	index = (short)(binVal & 0x0f );
	buffer.append( m_BinTable[ index ] + " " );
	return buffer.toString();
    }


    /**
     * get binary string equivalent of an integer.
     */
    public static String
    toBin( int binVal ) {
	// Eight bits per group, each group followed by a space. Example: 0x12345678 gives "00010010
	// 00110100 01010110 01111000 ".
	short index = 0;

	StringBuffer buffer = new StringBuffer();
	// mask and shift the most significant four bits
	index = (short)((binVal >> 28 ) & 0x0f );
	buffer.append( m_BinTable[ index ] );
	index = (short)((binVal >> 24 ) & 0x0f );
	buffer.append( m_BinTable[ index ] + " " );

	// mask and shift the most significant four bits
	index = (short)((binVal >> 20 ) & 0x0f );
	buffer.append( m_BinTable[ index ] );
	index = (short)((binVal >> 16 ) & 0x0f );
	buffer.append( m_BinTable[ index ] + " " );
	// mask and shift the most significant four bits
	index = (short)((binVal >> 12 ) & 0x0f );
	buffer.append( m_BinTable[ index ] );
	index = (short)((binVal >> 8 ) & 0x0f );
	buffer.append( m_BinTable[ index ] + " " );
	// mask and shift the most significant four bits
	index = (short)((binVal >> 4 ) & 0x0f );
	buffer.append( m_BinTable[ index ] );
	// mask off the least four bits
	index = (short)(binVal & 0x0f );
	buffer.append( m_BinTable[ index ] + " " );
	return buffer.toString();
    }


    /**
     * Convert a hex string to binary.
     * Each pair of characters is converted to a byte. 
     * @param value string representing a hex value like "0123456789abcdef"
     * @param length number of bytes to return
     * @return byte[] of length representing the hex string given
     * @exception NumberFormatException if the string is not of 
     * correct format or its length is not twice the given length.
     **/
    public static byte[] 
    toBin( String value, int length ) throws NumberFormatException {

	byte result[] = new byte[ length ];
	String substring = null;

	// The length is checked before parsing, so an odd length or a mismatch with length always
	// throws. Example: "0aff" with length 2 gives {0x0a, (byte)0xff}.
	if ( value.length() != ( length * 2 ) ) {
	    throw new NumberFormatException();
	}
	/** Each pair of chars is converted to a byte. */
	try {
	    for ( int i = 0; i < value.length(); i += 2 )
	    {
		substring = value.substring(i, i + 2 );
		if ( Character.isWhitespace( substring.charAt(0) ) ) {
		    throw new NumberFormatException();
		}
		// this is not sign extended.
		int val = Integer.parseInt( substring, 16 );
		// Values 0x80 to 0xff are stored as negative bytes, e.g. "ff" becomes -1.
		result[i / 2] = (byte)val;
	    }
	}
	catch ( StringIndexOutOfBoundsException e ) {
	    throw new NumberFormatException();
	}

	return result;

    }


    /**
     * get hex string of a byte.
     */
    public static String
    toHex( byte binByte ) {
	// Example: (byte)0xA5 gives "a5 " with a trailing space.
	short index = 0;

	StringBuffer buffer = new StringBuffer( 3 );

	// mask and shift the most significant four bits
	index = (short)((binByte >> 4 ) & 0x0f );
	buffer.append( m_HexTable[ index ] );
	// mask off the least four bits
	index = (short)(binByte & 0x0f );
	buffer.append( m_HexTable[ index ] + " " );
	return buffer.toString();
    }


    /**
     * get hex string of an integer
     */
    public static String
    toHex( int binValue ) {
	// Two hex digits per byte, most significant first. Example: 0x12345678 gives "12 34 56 78 ".
	short index = 0;

	StringBuffer buffer = new StringBuffer();

	// mask and shift the most significant four bits
	index = (short)((binValue >> 28 ) & 0x0f );
	buffer.append( m_HexTable[ index ] );
	index = (short)((binValue >> 24 ) & 0x0f );
	buffer.append( m_HexTable[ index ] + " " );

	// mask and shift the most significant four bits
	index = (short)((binValue >> 20 ) & 0x0f );
	buffer.append( m_HexTable[ index ] );
	index = (short)((binValue >> 16 ) & 0x0f );
	buffer.append( m_HexTable[ index ] + " " );

	// mask and shift the most significant four bits
	index = (short)((binValue >> 12 ) & 0x0f );
	buffer.append( m_HexTable[ index ] );
	index = (short)((binValue >> 8 ) & 0x0f );
	buffer.append( m_HexTable[ index ] + " " );

	// mask and shift the most significant four bits
	index = (short)((binValue >> 4 ) & 0x0f );
	buffer.append( m_HexTable[ index ] );
	// mask off the least four bits
	index = (short)(binValue & 0x0f );
	buffer.append( m_HexTable[ index ] + " " );
	return buffer.toString();
    }


    /**
     * get hex string of a byte[]
     */
    public static String
    toHex( byte[] binByteArray ) {
	return toHex( binByteArray, 0, binByteArray.length );
    }


    /**
     * get hex string of a byte[] 
     */
    public static String
    toHex( byte[] binByteArray, int offset, int length ) {

	// Three characters per byte. offset and length are not checked against the array, so a range
	// past its end throws ArrayIndexOutOfBoundsException.
	StringBuffer buffer = new StringBuffer( 3 * length );
	short index = 0;

	for ( int i = offset; i < (offset + length); i++ ) {
	    // mask and shift the most significant four bits
	    index = (short)((binByteArray[ i ] >> 4 ) & 0x0f );
	    buffer.append( m_HexTable[ index ] );
	    // mask off the least four bits
	    index = (short)(binByteArray[ i ] & 0x0f );
	    buffer.append( m_HexTable[ index ] + " " );
	}
	return buffer.toString();

    }


    /**
     * get hex string of a byte[]
     */
    public static String
    toHexNoSpaces( byte[] binByteArray ) {
    	// No separators. Example: {0x0a, (byte)0xff} gives "0aff", the form toBin(String, int)
    	// parses back.
    	StringBuffer buffer = new StringBuffer( 2 * binByteArray.length + 1 );
	short index = 0;
	
    	for ( int i = 0; i < binByteArray.length; i++ ) {
	    // mask and shift the most significant four bits
	    index = (short)((binByteArray[ i ] >> 4 ) & 0x0f );
	    buffer.append( m_HexTable[ index ] );
	    // mask off the least four bits
	    index = (short)(binByteArray[ i ] & 0x0f );
	    buffer.append( m_HexTable[ index ]  );
    	}
    	return buffer.toString();

    }


    /**
     * get hex string of a byte[]
     */
    public static String
    toHexWithNewLines( byte[] binByteArray, int wrapLength ) {
    	// wrapLength must be positive; 0 throws ArithmeticException here. Example: {1, 2, 3, 4}
    	// with wrapLength 2 gives "01 02 " newline "03 04 " newline.
    	StringBuffer buffer = new StringBuffer( 3 * binByteArray.length + (binByteArray.length / wrapLength) );
	short index = 0;

    	for ( int i = 0; i < binByteArray.length; i++ ) {
	    // mask and shift the most significant four bits
	    index = (short)((binByteArray[ i ] >> 4) & 0x0f);
	    buffer.append( m_HexTable[ index ] );
	    // mask off the least four bits
	    index = (short)(binByteArray[ i ] & 0x0f );
	    buffer.append( m_HexTable[ index ] + " " );
	    if( (i + 1) % wrapLength == 0 ) { // Go to next line after wrapLength bytes
		buffer.append( m_NewLine );
	    }
    	}
    	return buffer.toString();

    }


    /**
     * Convert bytes to a version string. Each byte is written as a decimal
     * value padded to two digits, separated by dots.
     * 
     * @param ver - raw version
     * @return the dotted version string
     */
    public static String toVersionString(byte[] ver) {
    	// Example: {1, 12, 3} gives "01.12.03"; an empty array gives "".
    	StringBuffer sv = new StringBuffer();
    	
    	for (int i = 0; i < ver.length; i++) {
    	    long v = (long) (ver[i] & 0xff);
    	    if (v < 10) {
    	    	sv.append("0");	    	    		
    	    }
    	    sv.append(v);
    	    
    	    if (i < (ver.length - 1)) {
    	    	sv.append(".");
    	    }		
    	}
    	
    	return sv.toString();
    }

} // END class Convert
