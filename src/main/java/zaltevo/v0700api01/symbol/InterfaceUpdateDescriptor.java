/*
 * Pairs a ControllerRef with an int preferredID and serializes them in that fixed order: the
 * reference's own encoding first, then the ID as one XDR int. Decoding writes into the
 * ControllerRef object already held instead of making a new one.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

public class InterfaceUpdateDescriptor
    implements XDRType, SYMbolAPIConstants
{
    private ControllerRef controllerRef;
    /**
     * Stays 0 until set or decoded.
     */
    private int preferredID;

    public InterfaceUpdateDescriptor()
    {
        super();
        this.controllerRef = new ControllerRef();
    }

    // Clone a new InterfaceUpdateDescriptor
    public InterfaceUpdateDescriptor(InterfaceUpdateDescriptor other)
    {
        super();
        // The clone refers to the same ControllerRef object, so decoding into either descriptor
        // also changes the other's reference.
        this.controllerRef = other.controllerRef;
        this.preferredID = other.preferredID;
    }

    public ControllerRef getControllerRef()
    {
        return this.controllerRef;
    }

    public int getPreferredID()
    {
        return this.preferredID;
    }

    public void setControllerRef(ControllerRef controllerRef)
    {
        this.controllerRef = controllerRef;
    }

    public void setPreferredID(int preferredID)
    {
        this.preferredID = preferredID;
    }

    public void xdrDecode(XDRInputStream input) throws RPCError
    {
        this.controllerRef.xdrDecode(input);
        this.preferredID = input.getInt();
    }

    public void xdrEncode(XDROutputStream output) throws RPCError
    {
        this.controllerRef.xdrEncode(output);
        output.putInt(this.preferredID);
    }

}
