/*
 * Stand-in for the host management application's API (the host program cannot be had):
 * only the members that the plug-in calls or implements.
 */
package zaltevo.shared;

/** Thrown when a coupler cannot reach or take over the array. */
public class DeviceCouplerCreationException extends Exception
{
    public DeviceCouplerCreationException(String msg)
    {
        super(msg);
    }
}
