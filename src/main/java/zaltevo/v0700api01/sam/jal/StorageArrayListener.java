/*
 * Callback that receives StorageArrayEvent notifications.
 */
package zaltevo.v0700api01.sam.jal;

public abstract interface StorageArrayListener {
  public abstract void notify(StorageArrayEvent storageArrayEvent);

}
