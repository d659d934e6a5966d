/*
 * Common base for the panels a tray holds, letting the tray clear, select and show associations on
 * drives and controllers through one type; both updateObject overloads do nothing unless a
 * subclass overrides the one for its own data.
 */
package zaltevo.v0700api01.sam.main;

import zaltevo.v0700api01.sam.jal.ControllerInfo;
import zaltevo.v0700api01.sam.jal.DriveInfo;
import zaltevo.v0700api01.sam.jal.VolumeGroupInfo;

import javax.swing.JPanel;

public abstract class PhysicalObject extends JPanel
{
  public abstract void addPopupMenuListener(PopupMenuListener listener);
  public abstract void clearAssociations();
  public abstract void clearSelections();
  public abstract boolean isAssociated();
  public abstract boolean isSelected();
  public abstract void removePopupMenuListener(PopupMenuListener listener);
  public abstract void showAssociations(VolumeGroupInfo volGroup);
  public abstract void toggleSelection();

  public void updateObject(DriveInfo driveInfo){}
  public void updateObject(ControllerInfo controllerInfo){}
}
