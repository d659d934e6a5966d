/*
 * Narrows SYMbolRef to a distinct controller reference type; the copy constructor delegates to the
 * superclass.
 */
package zaltevo.v0700api01.symbol;

public class ControllerRef
  extends SYMbolRef
{
  public ControllerRef()
  {
  }

  public ControllerRef(ControllerRef ref)
  {
    super(ref);
  }
}
