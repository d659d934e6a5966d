/*
 * Carries a LUNMappingRef, a lun value and a target SYMbolRef, and moves them over XDR in that
 * order: the reference, one int, then mapRef. It keeps only these three of LUNMapping's fields, so
 * its wire form is shorter and not interchangeable with LUNMapping's. The nested references exist
 * from the default constructor and are decoded in place.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

public class LUNMappingUpdateDescriptor
    implements XDRType, SYMbolAPIConstants
{
    private LUNMappingRef  lunMappingRef;
    private int            lun;
    private SYMbolRef      mapRef;

    public LUNMappingUpdateDescriptor()
    {
        super();
        this.lunMappingRef = new LUNMappingRef();
        this.mapRef = new SYMbolRef();
    }

    // Clone a new LUNMappingUpdateDescriptor
    public LUNMappingUpdateDescriptor(LUNMappingUpdateDescriptor other)
    {
        super();
        // The nested references are shared with other, so decoding into either descriptor changes
        // the references seen by both.
        this.lunMappingRef = other.lunMappingRef;
        this.lun = other.lun;
        this.mapRef = other.mapRef;
    }

    public int           getLun()           { return this.lun; }
    public LUNMappingRef getLunMappingRef() { return this.lunMappingRef; }
    public SYMbolRef     getMapRef()        { return this.mapRef; }

    public void setLun(int lun)                              { this.lun = lun; }
    public void setLunMappingRef(LUNMappingRef lunMappingRef){ this.lunMappingRef = lunMappingRef; }
    public void setMapRef(SYMbolRef mapRef)                  { this.mapRef = mapRef; }

    public void xdrDecode(XDRInputStream input) throws RPCError
    {
        this.lunMappingRef.xdrDecode(input);
        this.lun = input.getInt();
        this.mapRef.xdrDecode(input);
    }

    public void xdrEncode(XDROutputStream output) throws RPCError
    {
        this.lunMappingRef.xdrEncode(output);
        output.putInt(this.lun);
        this.mapRef.xdrEncode(output);
    }

}
