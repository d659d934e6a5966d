/*
 * Stand-in for the host management application's API (the host program cannot be had):
 * only the members that the plug-in calls or implements.
 */
package zaltevo.shared;

import java.net.InetAddress;

/** One management path: a controller's address, its 12 byte reference token and the array's id. */
public class SALinkPath
{
    private final InetAddress ipAddress;
    private final byte[] controllerRef;
    private final byte[] saId;

    public SALinkPath(InetAddress ipAddress, byte[] controllerRef, byte[] saId)
    {
        this.ipAddress = ipAddress;
        this.controllerRef = controllerRef;
        this.saId = saId;
    }

    public InetAddress getIPAddress()
    {
        return ipAddress;
    }

    public byte[] getControllerRef()
    {
        return controllerRef;
    }

    public byte[] getSAId()
    {
        return saId;
    }
}
