/*
 * Gathers a LUNMappingRef, the lun, ssid and perms ints, a VolumeRef, a LUNMappingType and a
 * target SYMbolRef into one record. xdrDecode and xdrEncode walk these seven fields in the same
 * fixed order, handing each nested object its own decode or encode and writing each int as one XDR
 * word. The default constructor creates every nested object so that decoding can fill them in
 * place, and the copy constructor shares those nested objects with its source.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

public class LUNMapping
    implements XDRType, SYMbolAPIConstants
{
    private LUNMappingRef  lunMappingRef;
    private int            lun;
    private int            ssid;
    private int            perms;
    private VolumeRef      volumeRef;
    private LUNMappingType type;
    private SYMbolRef      mapRef;

    public LUNMapping()
    {
        super();
        this.lunMappingRef = new LUNMappingRef();
        this.volumeRef = new VolumeRef();
        this.type = new LUNMappingType();
        this.mapRef = new SYMbolRef();
    }

    // Clone a new LUNMapping
    public LUNMapping(LUNMapping other)
    {
        super();
        // Nested objects are shared rather than copied: a later xdrDecode into either LUNMapping
        // rewrites the same LUNMappingRef, VolumeRef, LUNMappingType and SYMbolRef seen by the
        // other.
        this.lunMappingRef = other.lunMappingRef;
        this.lun = other.lun;
        this.ssid = other.ssid;
        this.perms = other.perms;
        this.volumeRef = other.volumeRef;
        this.type = other.type;
        this.mapRef = other.mapRef;
    }

    public int           getLun()           { return this.lun; }
    public LUNMappingRef getLunMappingRef() { return this.lunMappingRef; }
    public SYMbolRef     getMapRef()        { return this.mapRef; }
    public int           getPerms()         { return this.perms; }
    public int           getSsid()          { return this.ssid; }
    public LUNMappingType getType()         { return this.type; }
    public VolumeRef     getVolumeRef()     { return this.volumeRef; }

    public void setLun(int lun)                              { this.lun = lun; }
    public void setLunMappingRef(LUNMappingRef lunMappingRef){ this.lunMappingRef = lunMappingRef; }
    public void setMapRef(SYMbolRef mapRef)                  { this.mapRef = mapRef; }
    public void setPerms(int perms)                          { this.perms = perms; }
    public void setSsid(int ssid)                            { this.ssid = ssid; }
    public void setType(LUNMappingType type)                 { this.type = type; }
    public void setVolumeRef(VolumeRef volumeRef)            { this.volumeRef = volumeRef; }

    public void xdrDecode(XDRInputStream input) throws RPCError
    {
        // The sequence is lunMappingRef, lun, ssid, perms, volumeRef, type, mapRef, and xdrEncode
        // uses the same one; moving any field shifts every later field as the peer reads it.
        this.lunMappingRef.xdrDecode(input);
        this.lun = input.getInt();
        this.ssid = input.getInt();
        this.perms = input.getInt();
        this.volumeRef.xdrDecode(input);
        this.type.xdrDecode(input);
        this.mapRef.xdrDecode(input);
    }

    public void xdrEncode(XDROutputStream output) throws RPCError
    {
        this.lunMappingRef.xdrEncode(output);
        output.putInt(this.lun);
        output.putInt(this.ssid);
        output.putInt(this.perms);
        this.volumeRef.xdrEncode(output);
        this.type.xdrEncode(output);
        this.mapRef.xdrEncode(output);
    }

}
