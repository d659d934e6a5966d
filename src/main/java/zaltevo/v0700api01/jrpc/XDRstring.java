/*
 * Mutable string holder, empty by default, coded as a length word, then one byte per character,
 * then zero padding to four bytes.
 */
package zaltevo.v0700api01.jrpc;

public class XDRstring implements XDRType
{
  private String m_Value;

  public XDRstring()
  {
    m_Value = new String();
  }

  public String getValue()
  {
    return m_Value;
  }

  /* Standard Java mutator */
  public void setValue(String s)
  {
    m_Value = s;
  }

  public void xdrDecode(XDRInputStream source) throws RPCError
  {
    // No length limit applies here beyond the bytes left in the message.
    m_Value = source.getString();
  }

  public void xdrEncode(XDROutputStream target)
  {
    target.putString(m_Value);
  }
}
