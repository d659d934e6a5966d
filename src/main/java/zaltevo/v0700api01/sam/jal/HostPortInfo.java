package zaltevo.v0700api01.sam.jal;

import zaltevo.trace.Trace;
import zaltevo.v0700api01.symbol.HostPort;
import zaltevo.v0700api01.symbol.UnicodeTranslator;

/**
 * Java equivalent of a leaf node in the manamgement information object graph.
 * This class in turn derives from <code>zaltevo.v0700api01.symbol.HostPort</code><br><br>
 *
 * @see zaltevo.v0700api01.symbol.HostPort
 */
public class HostPortInfo extends HostPort implements TopologyElement, ManagementObjectVersion
{
    
    /**
     * Wraps the port's own and host ref tokens. m_Host stays null until swizzleReferences resolves
     * it.
     */
    public HostPortInfo(HostPort host_port) {
        super(host_port);

        m_Ref = new ManagementObjectReference(host_port.getHostPortRef().getRefToken());
        m_HostRef = new ManagementObjectReference(host_port.getHostRef().getRefToken());
    }
    
    
    
    /**
     * Returns <code>null</code>, host ports are not hierarchical
     * @return TopologyElement <code>null</code> 
     */
    public TopologyElement getChild(StorageArrayInfo array_info,int index) {
        // Always null, matching getChildCount() of 0.
        return null;
    }

 

    /**
     * Returns 0 ;host ports are not hierarchical
     * @param array_info storage array containing the host
     * @return int 0
     */
    public int getChildCount(StorageArrayInfo array_info) {
        return 0;
    }



    /**
     * Returns the host of this host port
     * @return HostInfo host of this host port
     */
    public HostInfo getHostInfo() {
        return m_Host;
    }


    
    /**
     * Returns the host port identifier as a Java string
     * @return String host port name as hex without spaces
     */
    public String getHostPortIdentifier() {
        return Convert.toHexNoSpaces(this.getHostPortName().getValue());
    }



    /**
     * Returns the host port label as a Java string
     * @return String user-defined host port label
     */
    public String getHostPortLabel() {
        return UnicodeTranslator.getString(this.getLabel().getValue());
    }




    /**
     * Returns the LUN mappings to this host port  
     * @param array_info storage array containing this host port
     * @return Array array of LUN mappings
     */
    public LunMappingInfo[] getMappings(StorageArrayInfo array_info)
    {
        // Cached after the first call. The host's mappings, which already include the cluster's,
        // come first, then those mapped to this port. For example, cluster 2, host 1 and port 1
        // gives 4 entries. This call also fills the host's own cache.
        if (m_Mappings == null) {
            if (!getIsSAControlled()) {
                LunMappingInfo[] lun_mappings = array_info.getLunMappingInfos();
                int count = 0;
        
                LunMappingInfo[] host_mappings = null;
                
                if (m_Host != null) {
                    host_mappings = m_Host.getMappings(array_info);
                    count = host_mappings.length;
                }
    
                for (int ix=0; ix<lun_mappings.length; ++ix) {
                    if (lun_mappings[ix].getTopologyElement() == this)
                        ++count;
                }
    
                m_Mappings = new LunMappingInfo[count];
                int curr_index = 0;
    
                if (host_mappings != null) {
                    for (int ix=0; ix<host_mappings.length; ++ix) {
                        m_Mappings[curr_index] = host_mappings[ix];
                        ++curr_index;
                    }
                }
    
                for (int ix=0; ix<lun_mappings.length; ++ix) {
                    if (lun_mappings[ix].getTopologyElement() == this) {
                        m_Mappings[curr_index] = lun_mappings[ix];
                        ++curr_index;
                    }
                }
            } else {
                m_Mappings = LunMappingInfo.getDefaultMappings(array_info);
            }
        }
        return m_Mappings;
    }





    //--------------------------------ManagementObjectVersion methods--------------------------------------


    /**
     * Returns the reference of this object
     * @return ManagementObjectReference the reference of this object
     */
    public ManagementObjectReference getReference() {
        return m_Ref;
    }



    /**
     * Returns <code>true</code>, host ports are leaf nodes
     * @return boolean <code>true</code>
     */
    public boolean isLeaf() {
        return true;
    }



    /**
     * Returns <code>false</code>, host port is not  root of the tree
     * @return boolean <code>false</code>
     */
    public boolean isRoot() {
        return false;
    }



    /**
     * Swizzles the reference of this object with proper parent; Indirectly finds 
     * this host port's parent host  and swizzle then too.
     * @param object_graph object graph to be searched for referred parent
     */
    public void swizzleReferences(ObjectGraph object_graph) {
        HostInfo host   = null;


        // return if independent
        if (m_HostRef.isNull()) {
            return;
        }

        // resolve if not already done 
        if (m_Host == null) {
            // Resolved only once. A failed lookup leaves m_Host null, so later calls retry.
            host = (HostInfo) (object_graph.resolveReference(m_HostRef));

            if (host != null) {
                // Swizzling the host next also resolves its cluster.
                m_Host = host;
                // work our way up the hierarchy (end up doing each once)
                m_Host.swizzleReferences(object_graph);
            } else {
                // report the bad reference
                String error_str = new String("**** HostPortInfo: ref " + Trace.bytesToString(m_Ref.getRawRef()) + " contains bad hostRef "
                                            + Trace.bytesToString(m_HostRef.getRawRef()));
                    // Reported only, to stderr and to the trace at level 0. Nothing is thrown.
                    System.err.println(error_str);
                    Trace.println(0, error_str);
            }
        }




    }




    
//-------------------------------member fields-------------------------------------


    private     ManagementObjectReference       m_Ref; 
    private     ManagementObjectReference       m_HostRef; 
    private     HostInfo                        m_Host; 
    private     TopologyElement []              m_Children; 
    private     LunMappingInfo []               m_Mappings;

}
