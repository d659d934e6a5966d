/*
 * Describes one SCSI channel: its numbers, speed, driver type, width, part string, revision and
 * two reserved byte fields, carried over XDR. xdrDecode reads them in declared order and xdrEncode
 * writes them in the same order. The driver type reads and writes its own int in place, between
 * the speed and the width.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

/**
 * Contains SCSI Channel information.
 */
public class SCSIInterfaceInfo implements XDRType, SYMbolAPIConstants
{
    private int channel;
    private int scsiID;
    private int speed;
    /**
     * Made up front because xdrDecode fills it in place; a null set here makes decoding and
     * encoding throw a NullPointerException.
     */
    private SCSIDriverType scsiType = new SCSIDriverType();
    private int width;
    private String part;
    private int revision;
    private byte[] reserved1;
    private byte[] reserved2;

    public SCSIInterfaceInfo()
    {
    }

    /**
     * Copies the primitives by value but shares the driver type, part string and both byte arrays
     * with the source, so decoding into this copy changes the source's driver type too.
     */
    public SCSIInterfaceInfo(SCSIInterfaceInfo source)
    {
        this.channel = source.channel;
        this.scsiID = source.scsiID;
        this.speed = source.speed;
        this.scsiType = source.scsiType;
        this.width = source.width;
        this.part = source.part;
        this.revision = source.revision;
        this.reserved1 = source.reserved1;
        this.reserved2 = source.reserved2;
    }

    public int getChannel()
    {
        return channel;
    }

    public String getPart()
    {
        return part;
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

    public int getScsiID()
    {
        return scsiID;
    }

    public SCSIDriverType getScsiType()
    {
        return scsiType;
    }

    public int getSpeed()
    {
        return speed;
    }

    public int getWidth()
    {
        return width;
    }

    public void setChannel(int channel)
    {
        this.channel = channel;
    }

    public void setPart(String part)
    {
        this.part = part;
    }

    public void setReserved1(byte[] reserved1)
    {
        this.reserved1 = reserved1;
    }

    public void setReserved2(byte[] reserved2)
    {
        this.reserved2 = reserved2;
    }

    public void setRevision(int revision)
    {
        this.revision = revision;
    }

    public void setScsiID(int scsiID)
    {
        this.scsiID = scsiID;
    }

    public void setScsiType(SCSIDriverType scsiType)
    {
        this.scsiType = scsiType;
    }

    public void setSpeed(int speed)
    {
        this.speed = speed;
    }

    public void setWidth(int width)
    {
        this.width = width;
    }

    public void xdrDecode(XDRInputStream inputStream) throws RPCError
    {
        channel = inputStream.getInt();
        scsiID = inputStream.getInt();
        speed = inputStream.getInt();
        scsiType.xdrDecode(inputStream);
        width = inputStream.getInt();
        part = inputStream.getString();
        revision = inputStream.getInt();
        // The first reserved field is a fixed 12-byte opaque, so no count precedes it on the wire,
        // while the second is variable-length and carries its own count.
        reserved1 = inputStream.getFixedOpaque(12);
        reserved2 = inputStream.getVariableOpaque();
    }

    public void xdrEncode(XDROutputStream outputStream) throws RPCError
    {
        outputStream.putInt(channel);
        outputStream.putInt(scsiID);
        outputStream.putInt(speed);
        scsiType.xdrEncode(outputStream);
        outputStream.putInt(width);
        outputStream.putString(part);
        outputStream.putInt(revision);
        // The same 12-byte length is passed here as in xdrDecode, and the two must change
        // together.
        outputStream.putFixedOpaque(reserved1, 12);
        outputStream.putVariableOpaque(reserved2);
    }
}
