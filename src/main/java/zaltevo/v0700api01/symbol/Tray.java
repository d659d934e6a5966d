/*
 * Holds the description of one tray and moves it to and from an XDR stream. xdrDecode reads each
 * field in a fixed order and xdrEncode writes them back in exactly the same order. Nested
 * TrayType, TrayOrientation and TrayRef objects decode and encode themselves from the same stream,
 * inline with the plain fields. Apart from those three nested objects, the getters and setters
 * only read or replace fields. They do no checking of their own.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

public class Tray implements XDRType, SYMbolAPIConstants
{

    /**
     * The three nested objects must exist before xdrDecode runs, because it calls xdrDecode on
     * them rather than creating new ones; a Tray built any other way needs them set first. The
     * string and array fields start as null until they are decoded or set.
     */
    public Tray()
    {
        type = new TrayType();
        orientation = new TrayOrientation();
        trayRef = new TrayRef();
    }

    /**
     * The copy is shallow: the nested objects, strings and byte arrays are shared with the
     * original. Decoding into the copy's type, orientation or trayRef therefore also changes the
     * original's, because xdrDecode fills those objects in place.
     */
    public Tray(Tray original)
    {
        type = original.type;
        orientation = original.orientation;
        numControllerSlots = original.numControllerSlots;
        numDriveSlots = original.numDriveSlots;
        trayId = original.trayId;
        trayRef = original.trayRef;
        nonRedundantAccess = original.nonRedundantAccess;
        partNumber = original.partNumber;
        serialNumber = original.serialNumber;
        vendorName = original.vendorName;
        manufacturerDate = original.manufacturerDate;
        fruType = original.fruType;
        trayIDMismatch = original.trayIDMismatch;
        trayIDConflict = original.trayIDConflict;
        esmVersionMismatch = original.esmVersionMismatch;
        reserved1 = original.reserved1;
        reserved2 = original.reserved2;
    }

    public boolean getEsmVersionMismatch()
    {
        return esmVersionMismatch;
    }

    public String getFruType()
    {
        return fruType;
    }

    public long getManufacturerDate()
    {
        return manufacturerDate;
    }

    public boolean getNonRedundantAccess()
    {
        return nonRedundantAccess;
    }

    public int getNumControllerSlots()
    {
        return numControllerSlots;
    }

    public int getNumDriveSlots()
    {
        return numDriveSlots;
    }

    public TrayOrientation getOrientation()
    {
        return orientation;
    }

    public String getPartNumber()
    {
        return partNumber;
    }

    /**
     * The stored array is returned itself, so writing into it changes this tray's data.
     */
    public byte[] getReserved1()
    {
        return reserved1;
    }

    public byte[] getReserved2()
    {
        return reserved2;
    }

    public String getSerialNumber()
    {
        return serialNumber;
    }

    public boolean getTrayIDConflict()
    {
        return trayIDConflict;
    }

    public boolean getTrayIDMismatch()
    {
        return trayIDMismatch;
    }

    public int getTrayId()
    {
        return trayId;
    }

    public TrayRef getTrayRef()
    {
        return trayRef;
    }

    public TrayType getType()
    {
        return type;
    }

    public String getVendorName()
    {
        return vendorName;
    }

    public void setEsmVersionMismatch(boolean esmVersionMismatch)
    {
        this.esmVersionMismatch = esmVersionMismatch;
    }

    public void setFruType(String fruType)
    {
        this.fruType = fruType;
    }

    public void setManufacturerDate(long manufacturerDate)
    {
        this.manufacturerDate = manufacturerDate;
    }

    public void setNonRedundantAccess(boolean nonRedundantAccess)
    {
        this.nonRedundantAccess = nonRedundantAccess;
    }

    public void setNumControllerSlots(int numControllerSlots)
    {
        this.numControllerSlots = numControllerSlots;
    }

    public void setNumDriveSlots(int numDriveSlots)
    {
        this.numDriveSlots = numDriveSlots;
    }

    public void setOrientation(TrayOrientation orientation)
    {
        this.orientation = orientation;
    }

    public void setPartNumber(String partNumber)
    {
        this.partNumber = partNumber;
    }

    public void setReserved1(byte[] reserved1)
    {
        this.reserved1 = reserved1;
    }

    public void setReserved2(byte[] reserved2)
    {
        this.reserved2 = reserved2;
    }

    public void setSerialNumber(String serialNumber)
    {
        this.serialNumber = serialNumber;
    }

    public void setTrayIDConflict(boolean trayIDConflict)
    {
        this.trayIDConflict = trayIDConflict;
    }

    public void setTrayIDMismatch(boolean trayIDMismatch)
    {
        this.trayIDMismatch = trayIDMismatch;
    }

    public void setTrayId(int trayId)
    {
        this.trayId = trayId;
    }

    public void setTrayRef(TrayRef trayRef)
    {
        this.trayRef = trayRef;
    }

    public void setType(TrayType type)
    {
        this.type = type;
    }

    public void setVendorName(String vendorName)
    {
        this.vendorName = vendorName;
    }

    /**
     * Fields are read strictly in wire order, and each read consumes its bytes from the stream.
     * Moving, adding or dropping a line here shifts every later field and makes it mismatch both
     * the sender and xdrEncode. An RPCError from any step leaves the fields read so far already
     * overwritten.
     */
    public void xdrDecode(XDRInputStream xdris)
                   throws RPCError
    {
        type.xdrDecode(xdris);
        orientation.xdrDecode(xdris);
        numControllerSlots = xdris.getInt();
        numDriveSlots = xdris.getInt();
        trayId = xdris.getInt();
        trayRef.xdrDecode(xdris);
        nonRedundantAccess = xdris.getBoolean();
        partNumber = xdris.getString();
        serialNumber = xdris.getString();
        vendorName = xdris.getString();
        // The manufacture date is read as a 64-bit value, unlike the 32-bit counts and id above.
        manufacturerDate = xdris.getLong();
        fruType = xdris.getString();
        trayIDMismatch = xdris.getBoolean();
        trayIDConflict = xdris.getBoolean();
        esmVersionMismatch = xdris.getBoolean();
        // reserved1 is read with a fixed length of 12 and no length prefix. reserved2 is
        // variable-length, so its size comes from the stream.
        reserved1 = xdris.getFixedOpaque(12);
        reserved2 = xdris.getVariableOpaque();
    }

    /**
     * Writes the same fields in the same order as xdrDecode reads them, so an encoded tray decodes
     * back field for field. The nested objects and every string and array must be set first,
     * because each is passed straight to the stream or called directly.
     */
    public void xdrEncode(XDROutputStream xdros)
                   throws RPCError
    {
        type.xdrEncode(xdros);
        orientation.xdrEncode(xdros);
        xdros.putInt(numControllerSlots);
        xdros.putInt(numDriveSlots);
        xdros.putInt(trayId);
        trayRef.xdrEncode(xdros);
        xdros.putBoolean(nonRedundantAccess);
        xdros.putString(partNumber);
        xdros.putString(serialNumber);
        xdros.putString(vendorName);
        xdros.putLong(manufacturerDate);
        xdros.putString(fruType);
        xdros.putBoolean(trayIDMismatch);
        xdros.putBoolean(trayIDConflict);
        xdros.putBoolean(esmVersionMismatch);
        // The length 12 here must match the getFixedOpaque(12) in xdrDecode, or the fields after
        // it fall out of step.
        xdros.putFixedOpaque(reserved1, 12);
        xdros.putVariableOpaque(reserved2);
    }

    private TrayType type;
    private TrayOrientation orientation;
    private int numControllerSlots;
    private int numDriveSlots;
    private int trayId;
    private TrayRef trayRef;
    private boolean nonRedundantAccess;
    private String partNumber;
    private String serialNumber;
    private String vendorName;
    private long manufacturerDate;
    private String fruType;
    private boolean trayIDMismatch;
    private boolean trayIDConflict;
    private boolean esmVersionMismatch;
    private byte reserved1[];
    private byte reserved2[];
}
