package zaltevo.v0700api01.sam.jal;

import zaltevo.trace.Trace;
import zaltevo.v0700api01.symbol.LUNMapping;

/**
 * Java equivalent of a LUN mapping in the manamgement information object graph.
 * This class in turn derives from <code>zaltevo.v0700api01.symbol.LUNMapping</code><br><br>
 *
 * @see zaltevo.v0700api01.symbol.LUNMapping
 */
public class LunMappingInfo extends LUNMapping implements ManagementObjectVersion
{

    /**
     * m_ClientRef comes from getMapRef() and names the topology element the volume is mapped to.
     */
    public LunMappingInfo(LUNMapping mapping) {
        super(mapping);

        m_Ref        = new ManagementObjectReference(mapping.getLunMappingRef().getRefToken());
        m_VolumeRef = new ManagementObjectReference(mapping.getVolumeRef().getRefToken());
        m_ClientRef = new ManagementObjectReference(mapping.getMapRef().getRefToken());
    }





    /**
	 * Static method that returns an array of default mappings for the provided 
	 * <code>StorageArrayInfo</code> object
	 * @param array_info storage array containing default mappings
	 * @return LunMappingInfo [] array of default mapping
	 */
    public static LunMappingInfo[] getDefaultMappings(StorageArrayInfo array_info) 
    { 
        // Selects the mappings whose client is null. That covers an all-zero client ref, and also
        // a client ref that failed to resolve or was not yet swizzled. The array is sized in two
        // passes and rebuilt on every call.
        LunMappingInfo[] lun_mappings   = array_info.getLunMappingInfos();
        int                 count           = 0;

        for (int ix=0; ix<lun_mappings.length; ++ix) {
            if (lun_mappings[ix].getTopologyElement() == null)
                ++count;
        }

        LunMappingInfo[] default_mappings = new LunMappingInfo[count];
        int             curr_index      = 0;

        for (int ix=0; ix<lun_mappings.length; ++ix) {
            if (lun_mappings[ix].getTopologyElement() == null) {
                default_mappings[curr_index] = lun_mappings[ix];
                ++curr_index;
            }
        }
        return default_mappings;

    }





	/**
	 * Returns the reference of this object 
	 * @return ManagementObjectReference reference of this object
	 */
    public ManagementObjectReference getReference() {
        return m_Ref;

    }
    



	/**
	 * Returns the topology element associated with this mapping
	 * @return TopologyElement topology element annotated for this mapping
	 */
    public TopologyElement getTopologyElement() {
        // Null for a default mapping. getDefaultMappings relies on that.
        return m_Client;
    }




	/**
	 * Returns the volume associated with this mapping
	 * @return VolumeInfo volume associated with  this mapping
	 */
    public VolumeInfo getVolumeInfo() {
        return m_Volume;
    }




	/**
	 * Not the root of the object graph, a mapping object creates a virtual node with 
	 * multiple parents i.e a mapping points to a volume as well as to a client 
	 * topology host node
	 * @return boolean <code>false</code>
	 */
    public boolean isRoot() {
        return false;
    }




	/**
	 * swizzles the initiator and volume references for this object
	 * @param object_graph object graph to be searched for initiator and volumes
	 */
    public void swizzleReferences(ObjectGraph object_graph){
        VolumeInfo volume = null;
        TopologyElement client = null;

        // The volume is resolved before the client-ref check, so default mappings still get their
        // volume.
        if (m_Volume == null) {
            volume = (VolumeInfo) (object_graph.resolveReference(m_VolumeRef));

            if (volume != null) {
                m_Volume = volume;
                m_Volume.swizzleReferences(object_graph);
            } else {
                // report the bad reference
                String error_str = new String("**** LunMappingInfo: ref " + Trace.bytesToString(m_Ref.getRawRef()) + " contains bad volumeRef "
                                            + Trace.bytesToString(m_VolumeRef.getRawRef()));
                System.err.println(error_str);
                Trace.println(0, error_str);
            }
        }


        // An all-zero client ref marks a default mapping, and m_Client stays null.
        if (m_ClientRef.isNull()) {
            return;
        }

        if (m_Client == null) {
            client = (TopologyElement) (object_graph.resolveReference(m_ClientRef));

            if (client != null) {
                // The resolved object must implement both TopologyElement and
                // ManagementObjectVersion, or a ClassCastException is thrown. HostInfo and
                // HostPortInfo implement both.
                m_Client = client;
                ((ManagementObjectVersion) m_Client).swizzleReferences(object_graph);
            } else {
                // report the bad reference
                String error_str = new String("**** LunMappingInfo: ref " + Trace.bytesToString(m_Ref.getRawRef()) + " contains bad clientRef "
                                            + Trace.bytesToString(m_ClientRef.getRawRef()));
                System.err.println(error_str);
                Trace.println(0, error_str);
            }
        }
    }




     private     ManagementObjectReference       m_Ref; 
    private     ManagementObjectReference       m_VolumeRef; 
    private     VolumeInfo                      m_Volume; 
    private     ManagementObjectReference       m_ClientRef; 
    private     TopologyElement                 m_Client; 
    
  
}
