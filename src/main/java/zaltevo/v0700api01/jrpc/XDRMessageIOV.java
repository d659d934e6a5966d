/*
 * Holds an XDR message as an ordered list of byte arrays and a separate total byte count.
 * addLastBuffer counts only the first len bytes of its array, so copyData and XDRInputStream use
 * the total to stop partway through the last array.
 */
package zaltevo.v0700api01.jrpc;

import java.util.Vector;

public class XDRMessageIOV
{
  private static final int INITIAL_BUFS = 32;
  private static final int INCREMENTAL_BUFS = 32;
  
  private Vector m_Buffers;   // of byte[]
  private int m_TotalSize;

  public XDRMessageIOV()
  {
    m_Buffers = new Vector(INITIAL_BUFS, INCREMENTAL_BUFS);
    m_TotalSize = 0;
  }

  public void addFullBuffer(byte[] b)
  {
    m_Buffers.addElement(b);
    m_TotalSize += b.length;
  }

  public void addLastBuffer(byte[] b, int len)
  {
    m_Buffers.addElement(b);
    m_TotalSize += len;
  }

  public void copyData(byte[] destBuffer)
  {
    byte[] b;
    int i, len, n;
    // i is the destination offset; each copy is capped by the bytes still owed, e.g. 1500 bytes in
    // 1024-byte arrays copy 1024 then 476, so destBuffer must hold m_TotalSize.
    for (i = 0, n = 0; i < m_TotalSize; i += len)
    {
      b = (byte[]) m_Buffers.elementAt(n++);
      len = Math.min(b.length, m_TotalSize - i);
      System.arraycopy(b, 0, destBuffer, i, len);
    }
  }

  public byte[] getBuffer(int i)
  {
    return (byte[]) m_Buffers.elementAt(i);
  }

  /*
   * If we only have a single buffer already, return a reference to it.
   * Otherwise allocate a contiguous buffer and copy data there.
   */
  public byte[] getContiguousBuffer()
  {
    byte[] buf = getBuffer(0);
    if (buf.length < m_TotalSize)
    {
      buf = new byte[m_TotalSize];
      copyData(buf);
    }
    return buf;
  }

  public int getMessageSize()
  {
    return m_TotalSize;
  }
}
