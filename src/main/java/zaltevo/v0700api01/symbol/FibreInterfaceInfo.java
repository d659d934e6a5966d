/*
 * Describes one fibre interface as ints, fixed-size byte fields, a string, a boolean and two
 * nested XDR objects, and serializes all of them in one fixed order. The nested topology and
 * linkStatus objects are created with the instance and decoded in place, so xdrDecode fills
 * existing objects rather than replacing them. The copy constructor and the setters store
 * references as given, sharing arrays and nested objects with the source.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

public class FibreInterfaceInfo implements XDRType, SYMbolAPIConstants
{
    private int                 channel;
    private int                 loopID;
    private int                 speed;
    private int                 hardAddress;
    private byte[]              nodeName;
    private byte[]              portName;
    private byte[]              portId;
    /**
     * Allocated up front because xdrDecode calls topology.xdrDecode on it. Setting it to null
     * through setTopology makes both decode and encode throw NullPointerException.
     */
    private FibreTopologyType   topology = new FibreTopologyType();
    private String              part;
    private int                 revision;
    private boolean             miswire;
    private LinkStatus          linkStatus = new LinkStatus();
    private byte[]              reserved1;
    private byte[]              reserved2;

    public FibreInterfaceInfo()
    {
    }

    /**
     * Shallow copy: topology and linkStatus are the same objects as in rval, so decoding into
     * either instance overwrites the nested values seen by both.
     */
    public FibreInterfaceInfo(FibreInterfaceInfo rval)
    {
        channel = rval.channel;
        loopID = rval.loopID;
        speed = rval.speed;
        hardAddress = rval.hardAddress;
        nodeName = rval.nodeName;
        portName = rval.portName;
        portId = rval.portId;
        topology = rval.topology;
        part = rval.part;
        revision = rval.revision;
        miswire = rval.miswire;
        linkStatus = rval.linkStatus;
        reserved1 = rval.reserved1;
        reserved2 = rval.reserved2;
    }

    public int getChannel()
    {
        return channel;
    }
    public int getHardAddress()
    {
        return hardAddress;
    }
    public LinkStatus getLinkStatus()
    {
        return linkStatus;
    }
    public int getLoopID()
    {
        return loopID;
    }
    public boolean getMiswire()
    {
        return miswire;
    }
    public byte[] getNodeName()
    {
        return nodeName;
    }
    public String getPart()
    {
        return part;
    }
    public byte[] getPortId()
    {
        return portId;
    }
    public byte[] getPortName()
    {
        return portName;
    }
    public byte[] getReserved1()
    {
        return reserved1;
    }
    public byte[] getReserved2()
    {
        return reserved2;
    }
    public int getRevision()
    {
        return revision;
    }
    public int getSpeed()
    {
        return speed;
    }
    public FibreTopologyType getTopology()
    {
        return topology;
    }
    public void setChannel(int arg)
    {
        channel = arg;
    }
    public void setHardAddress(int arg)
    {
        hardAddress = arg;
    }
    public void setLinkStatus(LinkStatus arg)
    {
        linkStatus = arg;
    }
    public void setLoopID(int arg)
    {
        loopID = arg;
    }
    public void setMiswire(boolean arg)
    {
        miswire = arg;
    }
    public void setNodeName(byte[] arg)
    {
        nodeName = arg;
    }
    public void setPart(String arg)
    {
        part = arg;
    }
    public void setPortId(byte[] arg)
    {
        portId = arg;
    }
    public void setPortName(byte[] arg)
    {
        portName = arg;
    }
    public void setReserved1(byte[] arg)
    {
        reserved1 = arg;
    }
    public void setReserved2(byte[] arg)
    {
        reserved2 = arg;
    }
    public void setRevision(int arg)
    {
        revision = arg;
    }
    public void setSpeed(int arg)
    {
        speed = arg;
    }
    public void setTopology(FibreTopologyType arg)
    {
        topology = arg;
    }

    /**
     * Field order here must mirror xdrEncode exactly, since nothing on the wire marks field
     * boundaries beyond the sizes each read assumes.
     */
    public void xdrDecode(XDRInputStream xdr) throws RPCError
    {
        channel = xdr.getInt();
        loopID = xdr.getInt();
        speed = xdr.getInt();
        hardAddress = xdr.getInt();
        // nodeName and portName are read as 8-byte fixed opaque values and portId as 3 bytes.
        // Encode passes the same lengths, so changing one side alone shifts every field after it.
        nodeName = xdr.getFixedOpaque(8);
        portName = xdr.getFixedOpaque(8);
        portId = xdr.getFixedOpaque(3);
        topology.xdrDecode(xdr);
        // part is the only string field and carries its own length on the wire, as does reserved2
        // at the end.
        part = xdr.getString();
        revision = xdr.getInt();
        miswire = xdr.getBoolean();
        linkStatus.xdrDecode(xdr);
        reserved1 = xdr.getFixedOpaque(12);
        reserved2 = xdr.getVariableOpaque();
    }

    /**
     * Writes the nested topology and linkStatus through their own xdrEncode methods, at the same
     * positions where xdrDecode reads them.
     */
    public void xdrEncode(XDROutputStream xdr) throws RPCError
    {
        xdr.putInt(channel);
        xdr.putInt(loopID);
        xdr.putInt(speed);
        xdr.putInt(hardAddress);
        xdr.putFixedOpaque(nodeName, 8);
        xdr.putFixedOpaque(portName, 8);
        xdr.putFixedOpaque(portId, 3);
        topology.xdrEncode(xdr);
        xdr.putString(part);
        xdr.putInt(revision);
        xdr.putBoolean(miswire);
        linkStatus.xdrEncode(xdr);
        xdr.putFixedOpaque(reserved1, 12);
        xdr.putVariableOpaque(reserved2);
    }
}
