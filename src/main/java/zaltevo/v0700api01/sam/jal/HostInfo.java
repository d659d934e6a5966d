package zaltevo.v0700api01.sam.jal;

import zaltevo.trace.Trace;
import zaltevo.v0700api01.symbol.Host;
import zaltevo.v0700api01.symbol.UnicodeTranslator;

/**
 * Java equivalent of a node in the manamgement information object graph.
 * This class in turn derives from <code>zaltevo.v0700api01.symbol.Host</code><br><br>
 *
 * @see zaltevo.v0700api01.symbol.Host
 */
public class HostInfo extends Host implements TopologyElement, ManagementObjectVersion
{
    
    /**
     * Wraps the host's own and cluster ref tokens. m_ClusterInfo stays null until
     * swizzleReferences resolves it.
     */
    public HostInfo(Host host) {
        super(host);
        m_Ref = new ManagementObjectReference(host.getHostRef().getRefToken());
        m_ClusterInfoRef = new ManagementObjectReference(host.getClusterRef().getRefToken());
    }

	

    // caches all children of this node from within the provided array of host ports  
    void findChildren(StorageArrayInfo array_info) {
    	// Builds the child list in two passes, count then fill, so the array is exactly sized.
    	// Ports are matched by identity against the HostInfo each port resolved, so a host with no
    	// ports gets an empty array, not null.
    	HostPortInfo[] host_ports = array_info.getHostPortInfos();
        int count = 0;
    	int curr_index = 0;

        // The list is built once and kept, even if a later call passes a different array_info.
        if (m_Children != null)
            return;
            
        for (int ix=0; ix < host_ports.length; ++ix) {
            if (host_ports[ix].getHostInfo() == this)
                ++count;
        }

        m_Children = new TopologyElement[count];

        for (int ix=0; ix < host_ports.length; ++ix) {
            if (host_ports[ix].getHostInfo() == this) {
                m_Children[curr_index] = host_ports[ix];
                ++curr_index; 
            }
        }
    }



     /**
     * Returns the child at the given  index & storage array
     * @param array_info storage array containing the child node
     * @param index index of node in the array of children nodes of this node
     * @return TopologyElement child node of this node
     */
    public TopologyElement getChild(StorageArrayInfo array_info,int index) {
        // index must be 0 to getChildCount()-1, or an ArrayIndexOutOfBoundsException is thrown.
        findChildren(array_info);
        return (m_Children[index]);
    }


    /**
     * Returns the number of children of this node
     * @param array_info storage array containing this node
     * @return int number of child nodes
     */
    public int getChildCount(StorageArrayInfo array_info) {
        findChildren(array_info);
        return (m_Children.length);
    }



    /**
     * Returns the cluster info of this host
     * @return ClusterInfo the cluster of which this host is a member
     */
    public ClusterInfo getClusterInfo() {
        return m_ClusterInfo;
    }



    /**
     * Returns the host label of this host as a Java string
     * @return String the user defined host label
     */
    public String getHostLabel() {
        return UnicodeTranslator.getString(this.getLabel().getValue());
    }
    

    
    
    /**
     * Returns the LUN mappings to this host  
     * @param array_info storage array containing this host
     * @return Array array of LUN mappings
     */
    public LunMappingInfo[] getMappings(StorageArrayInfo array_info)
    {
        // Cached after the first call. The cluster's mappings come first, then those mapped
        // directly to this host. For example, a cluster with 2 mappings and 1 direct host mapping
        // gives 3 entries, with the cluster's at 0 and 1. When getIsSAControlled() is true, the
        // default mappings are used instead.
        if (m_Mappings == null) {
            if (!getIsSAControlled()) {
                LunMappingInfo[] lun_mappings = array_info.getLunMappingInfos();
                int count = 0;
        
                LunMappingInfo[] cluster_mappings = null;
                
                if (m_ClusterInfo != null) {
                    cluster_mappings = m_ClusterInfo.getMappings(array_info);
                    // The count starts at the cluster's total so both sources fit in one array.
                    count = cluster_mappings.length;
                }

                for (int ix=0; ix<lun_mappings.length; ++ix) {
                    if (lun_mappings[ix].getTopologyElement() == this)
                        ++count;
                }
    
                m_Mappings = new LunMappingInfo[count];
                int curr_index = 0;
    
                if (cluster_mappings != null) {
                    for (int ix=0; ix<cluster_mappings.length; ++ix) {
                        m_Mappings[curr_index] = cluster_mappings[ix];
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



    //--------------------------------ManagementObjectVersion methods!-----------------


    /**
     * Returns the reference of this object
     * @return ManagementObjectReference the reference of this object
     */
    public ManagementObjectReference getReference() {
        return m_Ref;
    }



    /**
     * Returns <code>false</code>, hosts are not leaf nodes
     * @return boolean <code>false</code>
     */
    public boolean isLeaf() {
        return false;
    }



    /**
     * Returns <code>false</code>, host is not  root of the tree
     * @return boolean <code>false</code>
     */
    public boolean isRoot() {
        return false;
    }



    /**
     * Swizzles the reference of this object with proper parent; Indirectly finds 
     * this host's parent cluster and swizzles  them too.
     * @param object_graph object graph to be searched for referred parent
     */
    public void swizzleReferences(ObjectGraph object_graph) {
        ClusterInfo cluster_info = null;


        // return if independent
        if (m_ClusterInfoRef.isNull()) {
            return;
        }

        // resolve if not already done 
        if (m_ClusterInfo == null) {
            // Runs only while unresolved. After a failed lookup m_ClusterInfo stays null, so the
            // next call looks it up and reports it again.
            cluster_info = (ClusterInfo) (object_graph.resolveReference(m_ClusterInfoRef));

            if (cluster_info != null) {
                // Swizzling the cluster too lets one call on a leaf resolve the whole chain
                // upward.
                m_ClusterInfo = cluster_info;
                // work our way up the hierarchy (end up doing each once)
		m_ClusterInfo.swizzleReferences(object_graph);
            } else {
                // report the bad reference
                String error_str = new String("**** HostInfo: ref " + Trace.bytesToString(m_Ref.getRawRef()) + " contains bad clusterRef " 
                    							+ Trace.bytesToString(m_ClusterInfoRef.getRawRef()));
                // A bad reference is only reported, to stderr and to the trace at level 0. Nothing
                // is thrown.
                System.err.println(error_str);
                Trace.println(0, error_str);
            }
        }
    }



    
//-------------------------------member fields-------------------------------------


    private     ManagementObjectReference       m_Ref; 
    private     ManagementObjectReference       m_ClusterInfoRef; 
    private     ClusterInfo                     m_ClusterInfo; 
    private     TopologyElement []              m_Children; 
    private     LunMappingInfo []               m_Mappings;
 
}
