/*
 * Holds lun, perms, a VolumeRef and a target SYMbolRef and serializes them in that order. Unlike
 * LUNMapping it carries no mapping reference, ssid or type, so its wire layout starts with the two
 * ints. The nested references are created by the default constructor and filled in place on
 * decode.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

public class LUNMappingCreationDescriptor
    implements XDRType, SYMbolAPIConstants
{
    private int            lun;
    private int            perms;
    private VolumeRef      volumeRef;
    private SYMbolRef      mapRef;

    public LUNMappingCreationDescriptor()
    {
        super();
        this.volumeRef = new VolumeRef();
        this.mapRef = new SYMbolRef();
    }

    // Clone a new LUNMappingCreationDescriptor
    public LUNMappingCreationDescriptor(LUNMappingCreationDescriptor other)
    {
        super();
        this.lun = other.lun;
        this.perms = other.perms;
        // The clone shares volumeRef and mapRef with other, so a later xdrDecode on one also
        // updates the other.
        this.volumeRef = other.volumeRef;
        this.mapRef = other.mapRef;
    }

    public int            getLun()           { return this.lun; }
    public SYMbolRef      getMapRef()        { return this.mapRef; }
    public int            getPerms()         { return this.perms; }
    public VolumeRef      getVolumeRef()     { return this.volumeRef; }

    public void setLun(int lun)                              { this.lun = lun; }
    public void setMapRef(SYMbolRef mapRef)                  { this.mapRef = mapRef; }
    public void setPerms(int perms)                          { this.perms = perms; }
    public void setVolumeRef(VolumeRef volumeRef)            { this.volumeRef = volumeRef; }

    public void xdrDecode(XDRInputStream input) throws RPCError
    {
        // The two ints come first here, ahead of both references, which differs from LUNMapping,
        // where the mapping reference leads.
        this.lun = input.getInt();
        this.perms = input.getInt();
        this.volumeRef.xdrDecode(input);
        this.mapRef.xdrDecode(input);
    }

    public void xdrEncode(XDROutputStream output) throws RPCError
    {
        output.putInt(this.lun);
        output.putInt(this.perms);
        this.volumeRef.xdrEncode(output);
        this.mapRef.xdrEncode(output);
    }

}
