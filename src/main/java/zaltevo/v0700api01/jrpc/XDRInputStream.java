/*
 * Decodes big-endian XDR values from a message held as a list of byte arrays in XDRMessageIOV.
 * Every reader pulls bytes one at a time through getByte, which walks the arrays in order and
 * counts bytes against the message size, so a read past the end raises XDR_UNDERFLOW. Strings and
 * opaque blocks are padded to four-byte units, and their length-prefixed forms read a 32-bit count
 * first.
 */
package zaltevo.v0700api01.jrpc;

public class XDRInputStream
{
  private static final int XDR_UNIT_SIZE = 4;

  private XDRMessageIOV m_Msg;
  private int m_TotalBytes;
  /**
   * Bytes read so far across the whole message, not just the current array.
   */
  private int m_TotalConsumed;
  private int m_NextBuf;
  private byte m_Buf[];
  /**
   * Readable bytes in m_Buf, which can be fewer than its length on the final array.
   */
  private int m_BufSize;
  private int m_Pos;

  public XDRInputStream(XDRMessageIOV msg)
  {
    m_Msg = msg;
    m_TotalBytes = m_Msg.getMessageSize();
    m_TotalConsumed = 0;
    m_NextBuf = 0;
    m_Buf = null;
    m_BufSize = 0;
    m_Pos = 0;
  }

  /**
   * Bytes needed to reach the next four-byte boundary, e.g. len 5 gives mod 1 and pad 3, while len
   * 8 gives 0.
   */
  private int calculatePad(int len)
  {
    int pad = 0;
    int mod;
    if ((mod = len % XDR_UNIT_SIZE) != 0)
      pad = XDR_UNIT_SIZE - mod;
    return pad;
  }

  private void checkLength(int len) throws RPCError
  {
    // Rejects negative counts and counts beyond the unread bytes before any array of that size is
    // allocated.
    if (len < 0 || len > getRemainingLength())
      throw new RPCError(RPCError.XDR_UNDERFLOW);
  }

  private String fetchString(int len) throws RPCError
  {
    checkLength(len);
    int pad = calculatePad(len);
    char ch[] = new char[len];
    int i;
    for (i = 0; i < len; i++)
      ch[i] = (char) (getByte() & 0xff);
    for (i = 0; i < pad; i++)
      getByte();
    return String.copyValueOf(ch);
  }

  public boolean getBoolean() throws RPCError
  {
    // Only the last of the four bytes is tested, so any nonzero value there reads as true.
    getByte();
    getByte();
    getByte();
    return getByte() != 0x00 ? true : false;
  }

  private byte getByte() throws RPCError
  {
    if (m_Pos >= m_BufSize)
    {
      if (m_TotalConsumed >= m_TotalBytes)
        throw new RPCError(RPCError.XDR_UNDERFLOW);
      /*
       * Move on to the next buffer of the message; only the part of it
       * that belongs to the message is readable.
       */
      m_Buf = m_Msg.getBuffer(m_NextBuf++);
      m_Pos = 0;
      // E.g. a 1500-byte message in 1024-byte arrays: the second array opens with 1024 consumed,
      // so m_BufSize is min(1024, 476) = 476.
      m_BufSize = Math.min(m_Buf.length, m_TotalBytes - m_TotalConsumed);
    }
    m_TotalConsumed++;
    return m_Buf[m_Pos++];
  }

  public char getChar() throws RPCError
  {
    /*
     * "Transmitted" as a signed 32-bit integer, but only the lower-order
     * signed byte is significant.
     */
    getByte();
    getByte();
    getByte();
    return (char) getByte();
  }

  public double getDouble() throws RPCError
  {
    return Double.longBitsToDouble(getLong());
  }

  public byte[] getFixedOpaque(int len) throws RPCError
  {
    checkLength(len);
    int pad = calculatePad(len);
    byte[] opaque = new byte[len];
    int i;
    for (i = 0; i < len; i++)
      opaque[i] = getByte();
    for (i = 0; i < pad; i++)
      getByte();
    return opaque;
  }

  public float getFloat() throws RPCError
  {
    return Float.intBitsToFloat(getInt());
  }

  public int getInt() throws RPCError
  {
    // Java evaluates the operands left to right, so the first byte read lands in the top bits,
    // e.g. 00 00 01 02 gives 258.
    return  ((getByte() & 0xff) << 24) |
            ((getByte() & 0xff) << 16) |
            ((getByte() & 0xff) << 8)  |
            (getByte() & 0xff);
  }

  public long getLong() throws RPCError
  {
    int hi = getInt();
    int lo = getInt();
    // lo is masked so its sign does not fill the high half, e.g. hi 1 and lo -1 give 0x1FFFFFFFF.
    return ((long) hi << 32) | (lo & 0xffffffffL);
  }

  int getRemainingLength()
  {
    return m_TotalBytes - m_TotalConsumed;
  }

  public short getShort() throws RPCError
  {
    /*
     * "Transmitted" as a signed 32-bit integer, but only the lower-order
     * signed double-byte is significant.
     */
    return (short) (getInt() & 0xffff);
  }

  public String getString() throws RPCError
  {
    return fetchString(getInt());
  }

  public String getString(int max) throws RPCError
  {
    int actual = getInt();
    // The count has already been consumed when this check fails; negative counts pass it and are
    // stopped by checkLength.
    if (actual > max)
      throw new RPCError(RPCError.XDR_MAX_LENGTH);
    return fetchString(actual);
  }

  /*
   * Reads a length-prefixed opaque block.
   */
  public byte[] getVariableOpaque() throws RPCError
  {
    return getFixedOpaque(getInt());
  }

  public byte[] getVariableOpaque(int max) throws RPCError
  {
    int actual = getInt();
    if (actual > max)
      throw new RPCError(RPCError.XDR_MAX_LENGTH);
    return getFixedOpaque(actual);
  }
}
