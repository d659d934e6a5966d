/*
 * Node of a browsable tree of storage objects. Children and LUN mappings are looked up through the
 * StorageArrayInfo passed in, while the label and reference come from the node itself.
 */
package zaltevo.v0700api01.sam.jal;

import zaltevo.v0700api01.symbol.UserAssignedLabel;

public abstract interface TopologyElement {
  public abstract TopologyElement getChild(StorageArrayInfo storageArrayInfo, int index);

  public abstract int getChildCount(StorageArrayInfo storageArrayInfo);

  public abstract UserAssignedLabel getLabel();

  public abstract LunMappingInfo[] getMappings(StorageArrayInfo storageArrayInfo);

  public abstract ManagementObjectReference getReference();

  public abstract boolean isLeaf();
}
