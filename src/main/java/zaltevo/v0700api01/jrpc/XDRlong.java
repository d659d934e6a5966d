/*
 * Mutable long holder, zero by default, coded as two big-endian 32-bit words with the high word
 * first.
 */
package zaltevo.v0700api01.jrpc;

public class XDRlong implements XDRType
{
  private long m_Value;

  public XDRlong()
  {
    m_Value = 0;
  }

  public long getValue()
  {
    return m_Value;
  }

  /* Standard Java mutator */
  public void setValue(long value)
  {
    m_Value = value;
  }

  public void xdrDecode(XDRInputStream source) throws RPCError
  {
    m_Value = source.getLong();
  }

  public void xdrEncode(XDROutputStream target)
  {
    target.putLong(m_Value);
  }
}
