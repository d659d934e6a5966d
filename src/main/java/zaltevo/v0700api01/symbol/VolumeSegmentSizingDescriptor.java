package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

public class VolumeSegmentSizingDescriptor implements XDRType, SYMbolAPIConstants   
{
    //===============
    // private fields
    //===============
    private VolumeRef  volumeRef = new VolumeRef();  // volume to resize
    private int        newSegmentSize;

    // default constructor
    public VolumeSegmentSizingDescriptor()
    {
    }

    // copy constructor
    public VolumeSegmentSizingDescriptor( VolumeSegmentSizingDescriptor src )
    {
        volumeRef      = ( src.volumeRef == null ) ? null : new VolumeRef( src.volumeRef );
        newSegmentSize = src.newSegmentSize;
    }

    //====================
    // Gettors and Settors
    //====================
    public int getNewSegmentSize()
    {
        return newSegmentSize;
    }

    public VolumeRef getVolumeRef()
    {
        return volumeRef;
    }

    public void setNewSegmentSize( int newSegmentSize )
    {
        this.newSegmentSize = newSegmentSize;
    }

    public void setVolumeRef( VolumeRef volumeRef )
    {
        this.volumeRef = volumeRef;
    }

    //==================
    // Interface XDRType
    //==================

    // Decode the components of this instance from an XDR input stream.
    public void xdrDecode( XDRInputStream in ) throws RPCError
    {
        volumeRef      .xdrDecode( in );
        newSegmentSize = in.getInt();
    }

    // Encode the components of this instance to an XDR output stream.
    public void xdrEncode( XDROutputStream out ) throws RPCError
    {

        volumeRef     .xdrEncode( out );
        out.putInt( newSegmentSize );
    }
}; // end of VolumeSegmentSizingDescriptor.java
