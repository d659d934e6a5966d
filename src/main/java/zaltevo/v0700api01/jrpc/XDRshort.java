/*
 * Mutable short holder, zero by default, widened to a four-byte XDR word on output and cut back to
 * its low 16 bits on input.
 */
package zaltevo.v0700api01.jrpc;

public class XDRshort implements XDRType
{
  private short m_Value;

  public XDRshort()
  {
    m_Value = 0;
  }

  public short getValue()
  {
    return m_Value;
  }

  /* Standard Java mutator */
  public void setValue(short value)
  {
    m_Value = value;
  }

  public void xdrDecode(XDRInputStream source) throws RPCError
  {
    m_Value = source.getShort();
  }

  public void xdrEncode(XDROutputStream target)
  {
    target.putShort(m_Value);
  }
}
