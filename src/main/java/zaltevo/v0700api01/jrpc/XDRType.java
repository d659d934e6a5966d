/*
 * Contract for values that write themselves to, and read themselves from, XDR streams.
 */
package zaltevo.v0700api01.jrpc;

import java.io.Serializable;

public interface XDRType extends Serializable
{
  public void xdrDecode(XDRInputStream source) throws RPCError;
  public void xdrEncode(XDROutputStream target) throws RPCError;
}
