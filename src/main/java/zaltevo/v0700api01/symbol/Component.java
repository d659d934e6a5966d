/*
 * Describes one component by its reference, status, location, serial number, type data and two
 * reserved byte blocks, and converts them to and from an XDR stream. The default constructor
 * creates the four nested objects, and xdrDecode fills them in place, so they must be non-null
 * before decoding. xdrEncode writes the fields in the same order xdrDecode reads them, with
 * serialNumber as a string and the two byte blocks last. serialNumber and the reserved arrays stay
 * null until they are set or decoded.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

public class Component implements XDRType, SYMbolAPIConstants
{
    private ComponentRef componentRef;
    private ComponentStatus status;
    private Location physicalLocation;
    private String serialNumber;
    private ComponentTypeData componentData;
    private byte[] reserved1;
    private byte[] reserved2;


    /**
     * default constructor
     */
    public Component() {
        this.componentRef = new ComponentRef();
        this.status = new ComponentStatus();
        this.physicalLocation = new Location();
        this.componentData = new ComponentTypeData();
    }   // default constructor


    /**
     * copy constructor
     */
    public Component(Component other) {
         // Shallow copy: the nested objects, the string and both arrays are the same instances as
         // in other, so a decode into one object changes the nested parts of both.
         this.componentRef = other.componentRef;
         this.status = other.status;
         this.physicalLocation = other.physicalLocation;
         this.serialNumber = other.serialNumber;
         this.componentData = other.componentData;
         this.reserved1 = other.reserved1;
         this.reserved2 = other.reserved2;
    }   // copy constructor


    public ComponentTypeData getComponentData() { return componentData; }
    public ComponentRef getComponentRef() { return componentRef; }
    public Location getPhysicalLocation() { return physicalLocation; }
    public byte[] getReserved1() { return reserved1; }
    public byte[] getReserved2() { return reserved2; }
    public String getSerialNumber() { return serialNumber; }
    public ComponentStatus getStatus() { return status; }

    public void setComponentData(ComponentTypeData componentData) { this.componentData = componentData; }
    public void setComponentRef(ComponentRef componentRef) { this.componentRef = componentRef; }
    public void setPhysicalLocation(Location physicalLocation) { this.physicalLocation = physicalLocation; }
    public void setReserved1(byte[] reserved1) { this.reserved1 = reserved1; }
    public void setReserved2(byte[] reserved2) { this.reserved2 = reserved2; }
    public void setSerialNumber(String serialNumber) { this.serialNumber = serialNumber; }
    public void setStatus(ComponentStatus status) { this.status = status; }

    public void xdrDecode(XDRInputStream xdr) throws RPCError
    {
        componentRef.xdrDecode(xdr);
        status.xdrDecode(xdr);
        physicalLocation.xdrDecode(xdr);
        // The serial number sits between the location and the type data, so any earlier read that
        // consumes the wrong amount shifts this field and every one after it.
        serialNumber = xdr.getString();
        componentData.xdrDecode(xdr);
        // reserved1 is read as exactly 12 bytes to match the 12 passed on encode, while reserved2
        // takes whatever length the stream gives.
        reserved1 = xdr.getFixedOpaque(12);
        reserved2 = xdr.getVariableOpaque();
    }


    public void xdrEncode(XDROutputStream xdr) throws RPCError
    {
        componentRef.xdrEncode(xdr);
        status.xdrEncode(xdr);
        physicalLocation.xdrEncode(xdr);
        xdr.putString(serialNumber);
        componentData.xdrEncode(xdr);
        xdr.putFixedOpaque(reserved1, 12);
        xdr.putVariableOpaque(reserved2);
    }

} // Component
