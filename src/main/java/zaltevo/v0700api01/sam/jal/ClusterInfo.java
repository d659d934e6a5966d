/*
 * Wraps a Cluster with a reference built from its ref token, and lazily builds two lists from the
 * StorageArrayInfo passed in: the hosts whose getClusterInfo() is this exact object, and the LUN
 * mappings whose topology element is this exact object. Each list is built on the first call and
 * cached, so later calls ignore the StorageArrayInfo argument and return the same array.
 */
package zaltevo.v0700api01.sam.jal;

import zaltevo.v0700api01.symbol.Cluster;
import zaltevo.v0700api01.symbol.UnicodeTranslator;

public class ClusterInfo
    extends zaltevo.v0700api01.symbol.Cluster
    implements TopologyElement, ManagementObjectVersion {
    
    private ManagementObjectReference m_Ref;

    private TopologyElement[] m_Children;
    private LunMappingInfo[] m_Mappings;

    public ClusterInfo(Cluster src) {
	super(src);
	m_Ref = new ManagementObjectReference(src.getClusterRef().getRefToken());
    }

    private void findChildren(StorageArrayInfo storageArrayInfo) {
	HostInfo[] hosts = storageArrayInfo.getHostInfos();
	
	// Once the children array exists it is reused, even when a different StorageArrayInfo is
	// passed.
	if (m_Children != null) {
	    return;
	}
	
	// Counts matches first so the array has exact size: with 5 hosts of which 2 point to this
	// cluster, the array has length 2 and is filled in host order.
	int j = 0;
	for (int i = 0; i < hosts.length; i++) {
	    if ( hosts[i].getClusterInfo()==this ) {
		j++;
	    }
	}
	
	m_Children = new TopologyElement[j];
	j=0;
	for (int i = 0; i < hosts.length; i++) {
	    if ( hosts[i].getClusterInfo()==this ) {
		m_Children[j] = hosts[i];
		j++;
	    }
	}
    }
    
    /**
     * The index must lie in 0 to getChildCount()-1, or array access throws.
     */
    public TopologyElement getChild(StorageArrayInfo registryInfo, int index) {
	findChildren(registryInfo);
	
	return m_Children[index];
    }

    public int getChildCount(StorageArrayInfo registryInfo) {
	findChildren(registryInfo);
	
	return m_Children.length;
    }
	
    public String getClusterLabel() {
	return UnicodeTranslator.getString(getLabel().getValue());
    }
    
    public LunMappingInfo[] getMappings(StorageArrayInfo storageArrayInfo) {
	if (m_Mappings == null) {
	    // A cluster controlled by the storage array takes the default mappings instead of matching
	    // mappings by identity.
	    if (!this.getIsSAControlled()) {
		LunMappingInfo[] lmis = storageArrayInfo.getLunMappingInfos();
		int j = 0;
		for (int i = 0; i < lmis.length; i++) {
		    if ( lmis[i].getTopologyElement()==this ) {
			j++;
		    }
		}

		m_Mappings = new LunMappingInfo[j];
		j=0;
		for (int i = 0; i < lmis.length; i++) {
		    if ( lmis[i].getTopologyElement()==this ) {
			m_Mappings[j] = lmis[i];
			j++;
		    }
		}
	    } else {
		m_Mappings = LunMappingInfo.getDefaultMappings(storageArrayInfo);
	    }
	}
	return m_Mappings;
    }
	
    public ManagementObjectReference getReference() {
	return m_Ref;
    }

    public boolean isLeaf() {
	return false;
    }

    public boolean isRoot() {
	return false;
    }

    public void swizzleReferences(ObjectGraph registry) {
    }

} // end class ClusterInfo
