/*
 * Mutable float holder, 0.0f by default, coded through the int codec as its 32-bit IEEE bit
 * pattern in big-endian order.
 */
package zaltevo.v0700api01.jrpc;

public class XDRfloat implements XDRType
{
  private float m_Value;

  public XDRfloat()
  {
    m_Value = 0.0f;
  }

  public float getValue()
  {
    return m_Value;
  }

  /* Standard Java mutator */
  public void setValue(float value)
  {
    m_Value = value;
  }

  public void xdrDecode(XDRInputStream source) throws RPCError
  {
    m_Value = source.getFloat();
  }

  public void xdrEncode(XDROutputStream target)
  {
    target.putFloat(m_Value);
  }
}
