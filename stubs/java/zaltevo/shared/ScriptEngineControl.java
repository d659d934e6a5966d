/*
 * Stand-in for the host management application's API (the host program cannot be had):
 * only the members that the plug-in calls or implements.
 */
package zaltevo.shared;

import java.io.Reader;
import java.io.Writer;

/** A script engine of a coupler. */
public interface ScriptEngineControl
{
    int execute(boolean interactive) throws ScriptExceptionControl;

    void cancel();

    void initialize(Reader commandStream);

    void reinitialize(Reader commandStream, int line, int column);

    String getPassword();

    void usePassword(String password);

    boolean isStopOnErrorSet();

    void setStopOnError(boolean val);

    void setWriter(Writer writer);
}
