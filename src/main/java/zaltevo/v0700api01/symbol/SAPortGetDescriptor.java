/*
 * Names a port to ask about by its controller reference and port number, in the XDR wire form. The
 * controller reference decodes itself first into the object already held, then the port number
 * follows, and xdrEncode writes them in that same order.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

/**
 * Used for port descriptor requests.
 */
public class SAPortGetDescriptor implements XDRType, SYMbolAPIConstants
{
    private ControllerRef controllerRef = new ControllerRef();
    private int portId;

    public SAPortGetDescriptor()
    {
    }

    public SAPortGetDescriptor(SAPortGetDescriptor source)
    {
        // The controller reference is shared, not copied, so in-place decoding into one instance
        // also changes the other.
        this.controllerRef = source.controllerRef;
        this.portId = source.portId;
    }

    public ControllerRef getControllerRef()
    {
        return controllerRef;
    }

    public int getPortId()
    {
        return portId;
    }

    public void setControllerRef(ControllerRef controllerRef)
    {
        this.controllerRef = controllerRef;
    }

    public void setPortId(int portId)
    {
        this.portId = portId;
    }

    public void xdrDecode(XDRInputStream inputStream) throws RPCError
    {
        controllerRef.xdrDecode(inputStream);
        portId = inputStream.getInt();
    }

    public void xdrEncode(XDROutputStream outputStream) throws RPCError
    {
        controllerRef.xdrEncode(outputStream);
        outputStream.putInt(portId);
    }
}
