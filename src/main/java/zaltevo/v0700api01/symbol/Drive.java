/*
 * Describes one drive as carried over XDR: five state flags, its reference, status and cause
 * codes, interface addressing, location, text identity fields, block size and two capacities, an
 * opaque name, three more references, a flag and two reserved blocks. xdrDecode and xdrEncode form
 * a strict pair that walks every field in one fixed order. Each nested structure is passed to its
 * own codec method. The getters and setters hand over the stored objects and arrays themselves,
 * with no checks.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

public class Drive implements XDRType, SYMbolAPIConstants
{
    private boolean offline;
    private boolean hotSpare;
    private boolean removed;
    private boolean available;
    private boolean pfa;
    /**
     * The nested structures start out already built, because xdrDecode fills them in place by
     * calling their own xdrDecode rather than creating new ones. A null set through a setter makes
     * both xdrDecode and xdrEncode throw NullPointerException when they reach that field.
     */
    private DriveRef driveRef = new DriveRef();
    private DriveStatus status = new DriveStatus();
    private DriveStatusCause cause = new DriveStatusCause();
    private DriveTypeData interfaceType = new DriveTypeData();
    private Location physicalLocation = new Location();
    private String manufacturer;
    private long manufacturerDate;
    private String productID;
    private String serialNumber;
    private String softwareVersion;
    private int blkSize;
    private long usableCapacity;
    private long rawCapacity;
    private byte [] worldWideName;
    private VolumeGroupRef currentVolumeGroupRef = new VolumeGroupRef();
    private DriveRef sparedForDriveRef = new DriveRef();
    private DriveRef mirrorDrive = new DriveRef();
    private boolean nonRedundantAccess;
    private byte [] reserved1;
    private byte [] reserved2;

    public
    Drive()
    {
    }

    /**
     * Shallow copy: every nested object and byte array is shared with other. xdrDecode writes into
     * nested objects such as status and cause in place, so decoding into the copy also changes
     * what the original reports through those objects.
     */
    public
    Drive( Drive other )
    {
        offline = other.offline;
        hotSpare = other.hotSpare;
        removed = other.removed;
        available = other.available;
        pfa = other.pfa;
        driveRef = other.driveRef;
        status = other.status;
        cause = other.cause;
        interfaceType = other.interfaceType;
        physicalLocation = other.physicalLocation;
        manufacturer = other.manufacturer;
        manufacturerDate = other.manufacturerDate;
        productID = other.productID;
        serialNumber = other.serialNumber;
        softwareVersion = other.softwareVersion;
        blkSize = other.blkSize;
        usableCapacity = other.usableCapacity;
        rawCapacity = other.rawCapacity;
        worldWideName = other.worldWideName;
        currentVolumeGroupRef = other.currentVolumeGroupRef;
        sparedForDriveRef = other.sparedForDriveRef;
        mirrorDrive = other.mirrorDrive;
        nonRedundantAccess = other.nonRedundantAccess;
        reserved1 = other.reserved1;
        reserved2 = other.reserved2;
    }

    public boolean getAvailable() { return available; }
    public int getBlkSize() { return blkSize; }
    public DriveStatusCause getCause() { return cause; }
    public VolumeGroupRef getCurrentVolumeGroupRef() { return currentVolumeGroupRef; }
    public DriveRef getDriveRef() { return driveRef; }
    public boolean getHotSpare() { return hotSpare; }
    public DriveTypeData getInterfaceType() { return interfaceType; }
    public String getManufacturer() { return manufacturer; }
    public long getManufacturerDate() { return manufacturerDate; }
    public DriveRef getMirrorDrive() { return mirrorDrive; }
    public boolean getNonRedundantAccess() { return nonRedundantAccess; }
    public boolean getOffline() { return offline; }
    public boolean getPfa() { return pfa; }
    public Location getPhysicalLocation() { return physicalLocation; }
    public String getProductID() { return productID; }
    public long getRawCapacity() { return rawCapacity; }
    public boolean getRemoved() { return removed; }
    public byte [] getReserved1() { return reserved1; }
    public byte [] getReserved2() { return reserved2; }
    public String getSerialNumber() { return serialNumber; }
    public String getSoftwareVersion() { return softwareVersion; }
    public DriveRef getSparedForDriveRef() { return sparedForDriveRef; }
    public DriveStatus getStatus() { return status; }
    public long getUsableCapacity() { return usableCapacity; }
    public byte [] getWorldWideName() { return worldWideName; }

    public void setAvailable( boolean available ) { this.available = available; }
    public void setBlkSize( int blkSize ) { this.blkSize = blkSize; }
    public void setCause( DriveStatusCause cause ) { this.cause = cause; }
    public void setCurrentVolumeGroupRef( VolumeGroupRef currentVolumeGroupRef ) { this.currentVolumeGroupRef = currentVolumeGroupRef; }
    public void setDriveRef( DriveRef driveRef ) { this.driveRef = driveRef; }
    public void setHotSpare( boolean hotSpare ) { this.hotSpare = hotSpare; }
    public void setInterfaceType( DriveTypeData interfaceType ) { this.interfaceType = interfaceType; }
    public void setManufacturer( String manufacturer ) { this.manufacturer = manufacturer; }
    public void setManufacturerDate( long manufacturerDate ) { this.manufacturerDate = manufacturerDate; }
    public void setMirrorDrive( DriveRef mirrorDrive ) { this.mirrorDrive = mirrorDrive; }
    public void setNonRedundantAccess( boolean nonRedundantAccess ) { this.nonRedundantAccess = nonRedundantAccess; }
    public void setOffline( boolean offline ) { this.offline = offline; }
    public void setPfa( boolean pfa ) { this.pfa = pfa; }
    public void setPhysicalLocation( Location physicalLocation ) { this.physicalLocation = physicalLocation; }
    public void setProductID( String productID ) { this.productID = productID; }
    public void setRawCapacity( long rawCapacity ) { this.rawCapacity = rawCapacity; }
    public void setRemoved( boolean removed ) { this.removed = removed; }
    public void setReserved1( byte [] reserved1 ) { this.reserved1 = reserved1; }
    public void setReserved2( byte [] reserved2 ) { this.reserved2 = reserved2; }
    public void setSerialNumber( String serialNumber ) { this.serialNumber = serialNumber; }
    public void setSoftwareVersion( String softwareVersion ) { this.softwareVersion = softwareVersion; }
    public void setSparedForDriveRef( DriveRef sparedForDriveRef ) { this.sparedForDriveRef = sparedForDriveRef; }
    public void setStatus( DriveStatus status ) { this.status = status; }
    public void setUsableCapacity( long usableCapacity ) { this.usableCapacity = usableCapacity; }
    public void setWorldWideName( byte [] worldWideName ) { this.worldWideName = worldWideName; }

    /**
     * Reads the fields in exactly the order xdrEncode writes them. Adding or moving a field here
     * without the same change in xdrEncode shifts every later field on the wire, and each later
     * field is then read from the wrong bytes.
     */
    public void
    xdrDecode( XDRInputStream xdrIn )
        throws RPCError
    {
        offline = xdrIn.getBoolean();

        hotSpare = xdrIn.getBoolean();

        removed = xdrIn.getBoolean();

        available = xdrIn.getBoolean();

        pfa = xdrIn.getBoolean();

        driveRef.xdrDecode( xdrIn );

        status.xdrDecode( xdrIn );

        cause.xdrDecode( xdrIn );

        // interfaceType is a tagged union, so the number of bytes it consumes depends on the drive
        // type code it reads first (see DriveTypeData).
        interfaceType.xdrDecode( xdrIn );

        physicalLocation.xdrDecode( xdrIn );

        manufacturer = xdrIn.getString();

        manufacturerDate = xdrIn.getLong();

        productID = xdrIn.getString();

        serialNumber = xdrIn.getString();

        softwareVersion = xdrIn.getString();

        // blkSize is read as a 32-bit int, while usableCapacity and rawCapacity that follow are
        // read as 64-bit longs.
        blkSize = xdrIn.getInt();

        usableCapacity = xdrIn.getLong();

        rawCapacity = xdrIn.getLong();

        // Variable-length opaque: its byte count travels on the wire ahead of the bytes, unlike
        // reserved1 below.
        worldWideName = xdrIn.getVariableOpaque();

        currentVolumeGroupRef.xdrDecode( xdrIn );

        sparedForDriveRef.xdrDecode( xdrIn );

        mirrorDrive.xdrDecode( xdrIn );

        nonRedundantAccess = xdrIn.getBoolean();

        // Fixed-length opaque of exactly 12 bytes with no length prefix. xdrEncode must use the
        // same length, or reserved2 would be read from the wrong offset.
        reserved1 = xdrIn.getFixedOpaque( 12 );

        reserved2 = xdrIn.getVariableOpaque();
    }

    /**
     * Writes the same fields in the same order as xdrDecode. Every nested object must be non-null
     * here, since its xdrEncode is called directly.
     */
    public void
    xdrEncode( XDROutputStream xdrOut )
        throws RPCError
    {
        xdrOut.putBoolean( offline );

        xdrOut.putBoolean( hotSpare );

        xdrOut.putBoolean( removed );

        xdrOut.putBoolean( available );

        xdrOut.putBoolean( pfa );

        driveRef.xdrEncode( xdrOut );

        status.xdrEncode( xdrOut );

        cause.xdrEncode( xdrOut );

        interfaceType.xdrEncode( xdrOut );

        physicalLocation.xdrEncode( xdrOut );

        xdrOut.putString( manufacturer );

        xdrOut.putLong( manufacturerDate );

        xdrOut.putString( productID );

        xdrOut.putString( serialNumber );

        xdrOut.putString( softwareVersion );

        xdrOut.putInt( blkSize );

        xdrOut.putLong( usableCapacity );

        xdrOut.putLong( rawCapacity );

        xdrOut.putVariableOpaque( worldWideName );

        currentVolumeGroupRef.xdrEncode( xdrOut );

        sparedForDriveRef.xdrEncode( xdrOut );

        mirrorDrive.xdrEncode( xdrOut );

        xdrOut.putBoolean( nonRedundantAccess );

        // The length 12 must match the getFixedOpaque( 12 ) call in xdrDecode, because a fixed
        // block carries no length of its own.
        xdrOut.putFixedOpaque( reserved1, 12 );

        xdrOut.putVariableOpaque( reserved2 );
    }
}
