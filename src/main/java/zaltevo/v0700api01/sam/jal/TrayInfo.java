/*
 * Tray snapshot extended with a ManagementObjectReference built from the tray ref token, so it can
 * be resolved within an ObjectGraph.
 */
package zaltevo.v0700api01.sam.jal;

import zaltevo.v0700api01.symbol.Tray;

public class TrayInfo extends Tray
  implements ManagementObjectVersion
{
  private ManagementObjectReference m_Ref;

  public TrayInfo(Tray tray)
  {
    super(tray);
    this.m_Ref = new ManagementObjectReference(tray.getTrayRef().getRefToken());
  }

  public ManagementObjectReference getReference()
  {
    return this.m_Ref;
  }

  public boolean isRoot()
  {
    return false;
  }

  /**
   * This class stores no other references, so graph resolution has nothing to link.
   */
  public void swizzleReferences(ObjectGraph graph)
  {
  }

  public String toString()
  {
    return new StringBuffer("TrayInfo | ").append(this.m_Ref).toString();
  }
}
