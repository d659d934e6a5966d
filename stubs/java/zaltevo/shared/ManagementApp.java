/*
 * Stand-in for the host management application's API (the host program cannot be had):
 * only the members that the plug-in calls or implements.
 */
package zaltevo.shared;

/** The management window of a coupler. */
public interface ManagementApp
{
    void start(int xLocation, int yLocation);

    void stop();

    boolean isRunning();
}
