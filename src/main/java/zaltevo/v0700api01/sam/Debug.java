/*
 * Declares one constant flag, DEBUG, which is set to true.
 */
package zaltevo.v0700api01.sam;

interface Debug
{
  static boolean DEBUG = true;
}
