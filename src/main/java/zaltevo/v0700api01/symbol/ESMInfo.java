/*
 * Holds descriptive data for one ESM, such as part number, manufacturer, FRU type, software
 * version, product ID and interface data, and moves it to and from an XDR stream. xdrDecode fills
 * the fields from an XDRInputStream and xdrEncode writes them to an XDROutputStream in the same
 * order, so the two methods form a matched pair that must change together. The nested
 * ESMInterfaceTypeData is decoded and encoded in place in the middle of the sequence, and its own
 * tag decides how many bytes it takes.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

public class ESMInfo implements XDRType, SYMbolAPIConstants
{
    private boolean                 nonRedundantAccess;
    private String                  partNumber;
    private long                    manufacturerDate;
    private String                  manufacturer;
    private String                  fruType;
    private String                  softwareVersion;
    /**
     * Created when the object is built because xdrDecode and xdrEncode call into this object
     * rather than assigning a new one, so setting it to null makes both methods throw
     * NullPointerException.
     */
    private ESMInterfaceTypeData    esmInterfaceData = new ESMInterfaceTypeData();
    private String                  productID;
    private byte[]                  reserved1;
    private byte[]                  reserved2;

    public ESMInfo()
    {
    }

    /**
     * Copies field by field without cloning, so the new object shares esmInterfaceData and both
     * byte arrays with the source. A later xdrDecode on either object rewrites the shared
     * interface data that both of them see.
     */
    public ESMInfo(ESMInfo from)
    {
        this.nonRedundantAccess = from.nonRedundantAccess;
        this.partNumber = from.partNumber;
        this.manufacturerDate = from.manufacturerDate;
        this.manufacturer = from.manufacturer;
        this.fruType = from.fruType;
        this.softwareVersion = from.softwareVersion;
        this.esmInterfaceData = from.esmInterfaceData;
        this.productID = from.productID;
        this.reserved1 = from.reserved1;
        this.reserved2 = from.reserved2;
    }

    public ESMInterfaceTypeData getEsmInterfaceData() { return esmInterfaceData; }

    public String getFruType() { return fruType; }

    public String getManufacturer() { return manufacturer; }

    public long getManufacturerDate() { return manufacturerDate; }

    public boolean getNonRedundantAccess() { return nonRedundantAccess; }

    public String getPartNumber() { return partNumber; }

    public String getProductID() { return productID; }

    public byte[] getReserved1() { return reserved1; }

    public byte[] getReserved2() { return reserved2; }

    public String getSoftwareVersion() { return softwareVersion; }

    public void setEsmInterfaceData( ESMInterfaceTypeData esmInterfaceData)
    {
        this.esmInterfaceData = esmInterfaceData;
    }

    public void setFruType( String fruType)
    {
        this.fruType = fruType;
    }

    public void setManufacturer( String manufacturer)
    {
        this.manufacturer = manufacturer;
    }

    public void setManufacturerDate( long manufacturerDate)
    {
        this.manufacturerDate = manufacturerDate;
    }

    public void setNonRedundantAccess( boolean nonRedundantAccess)
    {
        this.nonRedundantAccess = nonRedundantAccess;
    }

    public void setPartNumber( String partNumber)
    {
        this.partNumber = partNumber;
    }

    public void setProductID( String productID)
    {
        this.productID = productID;
    }

    public void setReserved1( byte[] reserved1)
    {
        this.reserved1 = reserved1;
    }

    public void setReserved2( byte[] reserved2)
    {
        this.reserved2 = reserved2;
    }

    public void setSoftwareVersion( String softwareVersion)
    {
        this.softwareVersion = softwareVersion;
    }

    /**
     * Reads in exactly the order xdrEncode writes: a boolean, a string, a long, three strings, the
     * interface data, a string, a 12-byte fixed opaque and a variable opaque. The fixed opaque
     * carries no length on the wire, so both sides must agree on 12.
     */
    public void xdrDecode( XDRInputStream xdr) throws RPCError
    {
        nonRedundantAccess = xdr.getBoolean();
        partNumber = xdr.getString();
        manufacturerDate = xdr.getLong();
        manufacturer = xdr.getString();
        fruType = xdr.getString();
        softwareVersion = xdr.getString();
        esmInterfaceData.xdrDecode( xdr);
        productID = xdr.getString();
        reserved1 = xdr.getFixedOpaque( 12);
        reserved2 = xdr.getVariableOpaque();
    }

    public void xdrEncode( XDROutputStream xdr) throws RPCError
    {
        xdr.putBoolean( nonRedundantAccess);
        xdr.putString( partNumber);
        xdr.putLong( manufacturerDate);
        xdr.putString( manufacturer);
        xdr.putString( fruType);
        xdr.putString( softwareVersion);
        esmInterfaceData.xdrEncode( xdr);
        xdr.putString( productID);
        xdr.putFixedOpaque( reserved1, 12);
        xdr.putVariableOpaque( reserved2);
    }

}
