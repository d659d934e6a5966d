package zaltevo.v0700api01.sam.jal;

import zaltevo.v0700api01.symbol.UserAssignedLabel;

/**
 * Tree node. Children and mappings are looked up against the StorageArrayInfo passed in.
 */
public abstract interface TopologyElement {
  public abstract TopologyElement getChild(StorageArrayInfo paramStorageArrayInfo, int paramInt);

  public abstract int getChildCount(StorageArrayInfo paramStorageArrayInfo);

  public abstract UserAssignedLabel getLabel();

  public abstract LunMappingInfo[] getMappings(StorageArrayInfo paramStorageArrayInfo);

  public abstract ManagementObjectReference getReference();

  public abstract boolean isLeaf();
}
