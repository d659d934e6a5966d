/*
 * Mutable boolean holder, false by default, coded as one four-byte XDR word whose last byte
 * carries the value.
 */
package zaltevo.v0700api01.jrpc;

public class XDRboolean implements XDRType
{
  private boolean m_Value;

  public XDRboolean()
  {
    m_Value = false;
  }

  public boolean getValue()
  {
    return m_Value;
  }

  /* Standard Java mutator */
  public void setValue(boolean value)
  {
    m_Value = value;
  }

  public void xdrDecode(XDRInputStream source) throws RPCError
  {
    // Any nonzero final byte decodes as true.
    m_Value = source.getBoolean();
  }

  public void xdrEncode(XDROutputStream target)
  {
    target.putBoolean(m_Value);
  }
}
