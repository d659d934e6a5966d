package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

public class VolumeRefList implements XDRType, SYMbolAPIConstants    
{
    private VolumeRef[] volumeRef;

    // Default constructor
    public VolumeRefList()
    {
    }

    // Copy constructor
    public VolumeRefList( VolumeRefList src )
    {
        volumeRef = src.volumeRef;
    }

    //====================
    // Gettors and Settors
    //==================

    public VolumeRef[] getVolumeRef()
    {
        return volumeRef;
    }

    public void setVolumeRef( VolumeRef[] volumeRef )
    {
        this.volumeRef = volumeRef;
    }

    //==================
    // Interface XDRType
    //==================

    // Decode the components of this instance from an XDR input stream.
    public void xdrDecode( XDRInputStream xdrIn ) throws RPCError
    {
        int count = xdrIn.getInt();
        volumeRef = new VolumeRef[count];

        for( int i = 0; i < count; i++ )
        {
            volumeRef[i] = new VolumeRef();
            volumeRef[i].xdrDecode( xdrIn );
        }
    }

    // Encode the components of this instance to an XDR output stream.
    public void xdrEncode( XDROutputStream xdrOut ) throws RPCError
    {

        int count = (volumeRef == null ? 0 : volumeRef.length);
        xdrOut.putInt( count );

        for( int i = 0; i < count; i++ )
            volumeRef[i].xdrEncode( xdrOut );
    }
};  // end of VolumeRefList.java
