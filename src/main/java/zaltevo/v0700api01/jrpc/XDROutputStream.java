package zaltevo.v0700api01.jrpc;

/**
 * Writes big-endian XDR items into 1024-byte buffers. While growing, a new buffer is appended each
 * time one fills.
 */
public class XDROutputStream
{
  private static final int XDR_UNIT_SIZE = 4;
  private static final int XDR_BUFFER_SIZE = 1024;

  private XDRMessageIOV m_Msg;
  private byte[] m_Buf;
  private int m_Pos;
  private int m_BufNum;
  /* The stream is created in growing mode */
  private boolean m_Growing;

  public XDROutputStream()
  {
    m_Msg = new XDRMessageIOV();
    m_Buf = new byte[XDR_BUFFER_SIZE];
    m_Pos = 0;
    m_Growing = true;
  }

  private int calculatePad(int len)
  {
    int pad = 0;
    int mod;
    if ((mod = len % XDR_UNIT_SIZE) != 0)
      pad = XDR_UNIT_SIZE - mod;
    return pad;
  }

  /*
   * Called automatically during getMessage() or when position is moved
   * somewhere before the current buffer.  This does not need to be called
   * by client code.
   */
  private void finishMessage()
  {
    // An empty current buffer is never added. Once m_Growing is false, later calls add nothing.
    if (m_Growing == true && m_Pos > 0)
    {
      m_BufNum = m_Msg.getMessageSize() / XDR_BUFFER_SIZE;
      m_Msg.addLastBuffer(m_Buf, m_Pos);
      m_Buf = null;
      m_Growing = false;
    }
  }

  public XDRMessageIOV getMessage()
  {
    finishMessage();
    return m_Msg;
  }

  /*
   * If we are a fully growing buffer, i.e. we have never had our position
   * set, then position in output stream should be strictly at the end of
   * the message we have built up and one past the current buffer (m_Pos).
   */
  public int getPosition()
  {
    // While growing, the message size counts only completed buffers, so adding m_Pos gives the
    // byte offset. For example, two full buffers plus 10 bytes gives 2058.
    if (m_Growing == true)
      return m_Msg.getMessageSize() + m_Pos;
    return m_BufNum * XDR_BUFFER_SIZE + m_Pos;
  }

  public void putBoolean(boolean b)
  {
    putByte(0);
    putByte(0);
    putByte(0);
    putByte(b ? 1 : 0);
  }

  private void putByte(int i)
  {
    // Buffers switch only when the next byte is written. A write ending exactly at 1024 leaves the
    // full buffer current until finishMessage.
    if (m_Pos >= XDR_BUFFER_SIZE)
    {
      if (m_Growing == true)
      {
        m_Msg.addFullBuffer(m_Buf);
        m_Buf = new byte[XDR_BUFFER_SIZE];
        m_Pos = 0;
      }
      else
      {
        // After setPosition, writes overwrite the existing buffers in order instead of allocating
        // new ones.
        m_BufNum++;
        m_Pos = 0;
        m_Buf = m_Msg.getBuffer(m_BufNum);
      }
    }
    m_Buf[m_Pos++] = (byte) i;
  }

  public void putChar(char ch)
  {
    /*
     * "Transmitted" as a signed 32-bit integer, but only the lower-order
     * signed byte is significant.
     */
    putByte(0);
    putByte(0);
    putByte(0);
    putByte(ch);
  }

  public void putDouble(double d)
  {
    putLong(Double.doubleToLongBits(d));
  }

  public void putFixedOpaque(byte[] opaque, int len) throws RPCError
  {
    int actual = opaque.length;
    if (actual != len)
      throw new RPCError(RPCError.XDR_MAX_LENGTH);
    int i;
    // Zero padding makes the next item start on a 4-byte boundary. For example, 6 bytes get 2 pad
    // bytes.
    int pad = calculatePad(actual);
    for (i = 0; i < actual; i++)
      putByte(opaque[i]);
    for (i = 0; i < pad; i++)
      putByte(0);
  }

  public void putFloat(float f)
  {
    putInt(Float.floatToIntBits(f));
  }

  public void putInt(int i)
  {
    // putByte keeps only the low 8 bits, so each shift selects one byte, highest first.
    putByte((i >>> 24));
    putByte((i >>> 16));
    putByte((i >>> 8));
    putByte(i);
  }

  public void putLong(long l)
  {
    putByte((int) (l >>> 56));
    putByte((int) (l >>> 48));
    putByte((int) (l >>> 40));
    putByte((int) (l >>> 32));
    putByte((int) (l >>> 24));
    putByte((int) (l >>> 16));
    putByte((int) (l >>> 8));
    putByte((int) l);
  }

  public void putShort(short s)
  {
    /*
     * "Transmitted" as a signed 32-bit integer, but only the lower-order
     * signed double-byte is significant.
     */
    putByte(0);
    putByte(0);
    putByte((s >>> 8));
    putByte(s);
  }

  public void putString(String s)
  {
    int len = s.length();
    // The prefix is the char count, and each char is written as its low 8 bits.
    putInt(len);
    int i;
    int pad = calculatePad(len);
    for (i = 0; i < len; i++)
      putByte(s.charAt(i));
    for (i = 0; i < pad; i++)
      putByte(0);
  }

  public void putString(String s, int max) throws RPCError
  {
    if (s.length() > max)
      throw new RPCError(RPCError.XDR_MAX_LENGTH);
    putString(s);
  }

  /*
   * Writes a length-prefixed opaque block; a null block is written
   * with length zero.
   */
  public void putVariableOpaque(byte[] opaque) throws RPCError
  {
    int len = 0;
    if (opaque != null)
      len = opaque.length;
    putInt(len);
    // With zero length only the 4-byte count is written, with no body or padding.
    if (len > 0)
      putFixedOpaque(opaque, len);
  }

  public void putVariableOpaque(byte[] opaque, int max) throws RPCError
  {
    if (opaque != null && opaque.length > max)
      throw new RPCError(RPCError.XDR_MAX_LENGTH);
    putVariableOpaque(opaque);
  }

  /*
   * Set the stream position in bytes.  If the stream is still growing,
   * then growing of the stream terminates and anything added later will
   * go to the existing framework of message buffers.
   */
  public void setPosition(int pos)
  {
    finishMessage();
    // For example, pos 2060 selects buffer 2 at offset 12.
    m_BufNum = pos / XDR_BUFFER_SIZE;
    m_Pos = pos  %  XDR_BUFFER_SIZE;
    m_Buf = m_Msg.getBuffer(m_BufNum);
  }
}
