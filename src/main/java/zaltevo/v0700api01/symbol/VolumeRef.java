/*
 * Volume reference type; both constructors only delegate to SYMbolRef.
 */
package zaltevo.v0700api01.symbol;

public class VolumeRef extends SYMbolRef
{
  public VolumeRef()
  {
    super();
  }

  public VolumeRef(VolumeRef actual)
  {
    super(actual);
  }
}
