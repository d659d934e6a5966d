/*
 * Placeholder type whose encode and decode write and read no bytes.
 */
package zaltevo.v0700api01.jrpc;

public class XDRvoid implements XDRType
{
  public void xdrDecode(XDRInputStream source) throws RPCError
  {

  }

  public void xdrEncode(XDROutputStream target)
  {

  }
}
