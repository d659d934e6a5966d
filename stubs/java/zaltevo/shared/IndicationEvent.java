/*
 * Stand-in for the host management application's API (the host program cannot be had):
 * only the members that the plug-in calls or implements.
 */
package zaltevo.shared;

import java.util.EventObject;

/**
 * An indication from a monitor. Types: 1 alert, 2 node state, 3 node name changed,
 * 4 management class changed, 5 unknown. States: 1 fixing, 2 needs attention, 3 optimal, 4 unresponsive.
 */
public abstract class IndicationEvent extends EventObject
{
    public static final int ALERT = 1;
    public static final int NODESTATE = 2;
    public static final int NODE_NAME_CHANGED = 3;
    public static final int FIRMWARE_VERSION_CHANGED = 4;

    protected IndicationEvent(Object source)
    {
        super(source);
    }

    public abstract int getIndicationEventType();

    /** The alert of an ALERT indication, else null. */
    public abstract AlertInfo getAlertInfo();

    /** The new state of a NODESTATE indication. */
    public abstract int getStatus();

    /** The new name of a NODE_NAME_CHANGED indication, else null. */
    public abstract String getName();

    /** The management class of a FIRMWARE_VERSION_CHANGED indication. */
    public abstract String getNewManagementClassName();
}
