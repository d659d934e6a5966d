/*
 * Narrows SYMbolRef to a distinct component reference type; the copy constructor delegates to the
 * superclass.
 */
package zaltevo.v0700api01.symbol;

public class ComponentRef
  extends SYMbolRef
{
  public ComponentRef()
  {
  }

  public ComponentRef(ComponentRef ref)
  {
    super(ref);
  }
}
