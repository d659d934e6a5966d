/*
 * Stand-in for the host management application's API (the host program cannot be had):
 * only the members that the plug-in calls or implements.
 */
package zaltevo.shared;

import java.util.EventListener;

/** Told of every indication a monitor raises, on the monitor's own threads. */
public interface IndicationListener extends EventListener
{
    void informed(IndicationEvent event);
}
