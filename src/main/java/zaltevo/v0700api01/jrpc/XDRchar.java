/*
 * Mutable char holder, a space by default, coded as a four-byte XDR word whose last byte carries
 * the character.
 */
package zaltevo.v0700api01.jrpc;

public class XDRchar implements XDRType
{
  private char m_Value;

  public XDRchar()
  {
    m_Value = ' ';
  }

  public char getValue()
  {
    return m_Value;
  }

  /* Standard Java mutator */
  public void setValue(char ch)
  {
    m_Value = ch;
  }

  public void xdrDecode(XDRInputStream source) throws RPCError
  {
    m_Value = source.getChar();
  }

  public void xdrEncode(XDROutputStream target)
  {
    target.putChar(m_Value);
  }
}
