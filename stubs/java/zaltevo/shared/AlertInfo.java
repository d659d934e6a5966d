/*
 * Stand-in for the host management application's API (the host program cannot be had):
 * only the members that the plug-in calls or implements.
 */
package zaltevo.shared;

/** A critical event of the array: description, time stamp in seconds, event code. */
public interface AlertInfo
{
    String getASCIIDescription();

    long getTimeStamp();

    int getErrorCode();
}
