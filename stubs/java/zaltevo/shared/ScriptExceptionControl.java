/*
 * Stand-in for the host management application's API (the host program cannot be had):
 * only the members that the plug-in calls or implements.
 */
package zaltevo.shared;

/** A script that failed: type 0 parse, 1 restart needed, else a command error. */
public abstract class ScriptExceptionControl extends Exception
{
    protected ScriptExceptionControl()
    {
        super();
    }

    public abstract int getType();

    public abstract int getLine();

    public abstract String getErrorCodeString();
}
