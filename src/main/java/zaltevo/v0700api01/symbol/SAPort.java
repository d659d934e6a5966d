/*
 * Ties one port number to three references: the port itself, its port group and its controller,
 * and moves them over XDR. The three references are nested objects that read and write their own
 * parts, in the same order for decoding and encoding, followed by the plain port number. They are
 * created up front because xdrDecode fills the objects it already holds instead of making new
 * ones.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

/**
 * This structure defines port identifiers.
 */
public class SAPort implements XDRType, SYMbolAPIConstants
{
    private SAPortRef saPortRef = new SAPortRef();
    private SAPortGroupRef saPortGroupRef = new SAPortGroupRef();
    private ControllerRef controllerRef = new ControllerRef();
    private int portId;

    public SAPort()
    {
    }

    /**
     * Shares the three reference objects with the source, so decoding into either instance changes
     * the references of both.
     */
    public SAPort(SAPort source)
    {
        this.saPortRef = source.saPortRef;
        this.saPortGroupRef = source.saPortGroupRef;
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

    public SAPortGroupRef getSaPortGroupRef()
    {
        return saPortGroupRef;
    }

    public SAPortRef getSaPortRef()
    {
        return saPortRef;
    }

    public void setControllerRef(ControllerRef controllerRef)
    {
        this.controllerRef = controllerRef;
    }

    public void setPortId(int portId)
    {
        this.portId = portId;
    }

    public void setSaPortGroupRef(SAPortGroupRef saPortGroupRef)
    {
        this.saPortGroupRef = saPortGroupRef;
    }

    public void setSaPortRef(SAPortRef saPortRef)
    {
        this.saPortRef = saPortRef;
    }

    public void xdrDecode(XDRInputStream inputStream) throws RPCError
    {
        // If any of the three references has been set to null, decoding or encoding throws a
        // NullPointerException at that step.
        saPortRef.xdrDecode(inputStream);
        saPortGroupRef.xdrDecode(inputStream);
        controllerRef.xdrDecode(inputStream);
        portId = inputStream.getInt();
    }

    public void xdrEncode(XDROutputStream outputStream) throws RPCError
    {
        saPortRef.xdrEncode(outputStream);
        saPortGroupRef.xdrEncode(outputStream);
        controllerRef.xdrEncode(outputStream);
        outputStream.putInt(portId);
    }
}
