/*
 * A typed reference to a host, whose copy constructor defers to SYMbolRef.
 */
package zaltevo.v0700api01.symbol;

public class HostRef extends SYMbolRef {
  public HostRef()
  {
  }

  public HostRef(HostRef original)
  {
    super(original);
  }
}
