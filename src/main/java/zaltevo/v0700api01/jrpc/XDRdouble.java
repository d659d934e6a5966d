/*
 * Mutable double holder, 0.0 by default, coded as the eight bytes of its IEEE bit pattern, most
 * significant byte first.
 */
package zaltevo.v0700api01.jrpc;

public class XDRdouble implements XDRType
{
  private double m_Value;

  public XDRdouble()
  {
    m_Value = 0.0;
  }

  public double getValue()
  {
    return m_Value;
  }

  /* Standard Java mutator */
  public void setValue(double value)
  {
    m_Value = value;
  }

  public void xdrDecode(XDRInputStream source) throws RPCError
  {
    m_Value = source.getDouble();
  }

  public void xdrEncode(XDROutputStream target)
  {
    target.putDouble(m_Value);
  }
}
