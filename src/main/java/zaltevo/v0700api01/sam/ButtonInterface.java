/*
 * Callbacks ButtonJPanel makes for its OK, Cancel and Help buttons.
 */
package zaltevo.v0700api01.sam;

public interface ButtonInterface
{
  public void okButtonPressed();
  public void cancelButtonPressed();
  public void helpButtonPressed();
}
