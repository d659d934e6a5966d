/*
 * Stand-in for the host management application's API (the host program cannot be had):
 * only the members that the plug-in calls or implements.
 */
package zaltevo.shared;

/** A running status monitor of one array; it starts when it is created. */
public interface MonitorControl
{
    void addIndicationListener(IndicationListener listener);

    boolean removeIndicationListener(IndicationListener listener);

    void stop();
}
