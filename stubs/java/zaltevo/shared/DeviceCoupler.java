/*
 * Stand-in for the host management application's API (the host program cannot be had):
 * only the members that the plug-in calls or implements.
 */
package zaltevo.shared;

import java.io.Reader;
import java.io.Writer;

/** The plug-in class that the host loads by name and drives. */
public interface DeviceCoupler
{
    void initialization(SALinkPath[] discoveredControllers) throws DeviceCouplerCreationException;

    void addLinkPathList(SALinkPath[] discoveredControllers);

    ManagementApp createManagementApp();

    MonitorControl createMonitor();

    ScriptEngineControl createScriptEngine(Reader scriptReader, Writer scriptWriter);

    boolean isManagementAppRunning();

    void shutdown();
}
