/*
 * A typed reference to a HostSAConnection record, built entirely on SYMbolRef.
 */
package zaltevo.v0700api01.symbol;

public class HostSAConnectionRef extends SYMbolRef {
  public HostSAConnectionRef()
  {
  }

  public HostSAConnectionRef(HostSAConnectionRef original)
  {
    super(original);
  }
}
