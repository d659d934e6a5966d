/*
 * Provides static helpers that turn strings into byte arrays and back. Each char becomes two
 * bytes, high byte first.
 */
package zaltevo.v0700api01.symbol;

// Converts between strings and two-byte big-endian character data.
public class UnicodeTranslator
{

    public UnicodeTranslator()
    {
    }

    /**
     * Each char yields two bytes, so "AB" becomes {0x00, 0x41, 0x00, 0x42}. A null string throws.
     * A char outside the Basic Multilingual Plane arrives as two surrogate chars and so takes four
     * bytes.
     */
    public static byte[] getBytes(String s)
    {
        int i = 0;
        int j = 2 * s.length();
        byte bytes[] = new byte[j];
        while(i < j / 2) 
        {
            char c = s.charAt(i);
            bytes[2 * i] = (byte)(c >> 8);
            bytes[2 * i + 1] = (byte)c;
            i++;
        }
        return bytes;
    }

    public static String getString(byte bytes[])
    {
        int i = 0;
        // An odd-length array drops its last byte: five bytes give two chars.
        int j = bytes.length / 2;
        char chars[] = new char[j];
        do
        {
            if(i >= j)
                break;
            // The & 0xff masks stop sign extension. Without them a byte such as 0xC3 would turn
            // into a negative int and set the upper bits of the char.
            chars[i] = (char)((bytes[2 * i] & 0xff) << 8 | bytes[2 * i + 1] & 0xff);
            i++;
        } while(true);
        return String.copyValueOf(chars);
    }

    // Encodes exactly i characters, padding with zero characters past the end of s.
    public static byte[] getZeroPaddedBytes(String s, int i)
    {
        int j = 0;
        int k = 2 * i;
        byte bytes[] = new byte[k];
        while(j < k / 2) 
        {
            char c = '\0';
            // A string longer than i is cut to its first i chars: "ABC" with i = 2 gives {0, 'A',
            // 0, 'B'}.
            if(j < s.length())
                c = s.charAt(j);
            bytes[2 * j] = (byte)(c >> 8);
            bytes[2 * j + 1] = (byte)c;
            j++;
        }
        return bytes;
    }
}
