/*
 * A typed reference to a host port, with all storage and serialization inherited from SYMbolRef.
 */
package zaltevo.v0700api01.symbol;

public class HostPortRef extends SYMbolRef {
  public HostPortRef()
  {
  }

  public HostPortRef(HostPortRef original)
  {
    super(original);
  }
}
