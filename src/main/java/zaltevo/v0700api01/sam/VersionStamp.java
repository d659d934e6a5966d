/*
 * Holds a fixed build-time string and a fixed version string, and returns them through two static
 * getters.
 */
package zaltevo.v0700api01.sam;

public class VersionStamp {
    private static String m_BuildTime = "Mon Mar 13 11:11:33 CST 2000";
    private static String m_Version   = "07.00.25.06";

    public static String getBuildTime() {
        return m_BuildTime;
    }

    public static String getVersion() {
        return m_Version;
    }
}
