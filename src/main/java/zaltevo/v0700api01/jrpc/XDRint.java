/*
 * Mutable int holder, zero by default, that writes and reads its value as one big-endian four-byte
 * XDR word.
 */
package zaltevo.v0700api01.jrpc;

public class XDRint implements XDRType
{
  private int m_Value;

  public XDRint()
  {
    m_Value = 0;
  }

  public int getValue()
  {
    return m_Value;
  }

  /* Standard Java mutator */
  public void setValue(int value)
  {
    m_Value = value;
  }

  public void xdrDecode(XDRInputStream source) throws RPCError
  {
    m_Value = source.getInt();
  }

  public void xdrEncode(XDROutputStream target)
  {
    target.putInt(m_Value);
  }
}
