/*
 * Acts as the top of the mapping topology, labelled by formatting the array's user-assigned label
 * into ROOT_NODE_STORAGE_ARRAY. Its child array is built lazily: the DefaultMappingsCluster first,
 * then clusters not controlled by the storage array, then such hosts that belong to no cluster.
 * refresh() drops the array so the next access rebuilds it, relabels the node and refreshes the
 * default cluster.
 */
package zaltevo.v0700api01.sam.mapping;

import zaltevo.v0700api01.sam.jal.ClusterInfo;
import zaltevo.v0700api01.sam.jal.HostInfo;
import zaltevo.v0700api01.sam.jal.LunMappingInfo;
import zaltevo.v0700api01.sam.jal.ManagementObjectReference;
import zaltevo.v0700api01.sam.jal.StorageArrayInfo;
import zaltevo.v0700api01.sam.jal.TopologyElement;
import zaltevo.v0700api01.symbol.UnicodeTranslator;
import zaltevo.v0700api01.symbol.UserAssignedLabel;

import java.text.MessageFormat;

class RootNode
	implements TopologyElement
{
	UserAssignedLabel label = new UserAssignedLabel();
	TopologyElement []children;
	DefaultMappingsCluster m_DefaultCluster;

	public RootNode( StorageArrayInfo info )
	{
		refresh(info);
	}

	/**
	 * Two passes, one to count and one to fill, size the array exactly. Example: clusters c1
	 * (free) and c2 (SA controlled), hosts h1 (in a cluster), h2 (SA controlled) and h3 (free)
	 * give ii = 2, so the array holds [default, c1, h3].
	 */
	public void buildChildArray(StorageArrayInfo info)
	{
		/*
		 | The child array is only built when children is null;
		 | otherwise the existing array is kept.
		*/

		if (children != null)
			return;

		ClusterInfo []ci = info.getClusterInfos();
		HostInfo []hi = info.getHostInfos();

		int i;
		int ii = 0;

		/*
		 | Count the elements that are not SA controlled, skipping
		 | hosts that belong to a cluster.
		*/
		for(i=0;i<ci.length;i++) {
			if ( ! ci[i].getIsSAControlled())
				ii++;
		}

		for(i=0;i<hi.length;i++) {
			if ( ! hi[i].getIsSAControlled() && hi[i].getClusterInfo() == null)
				ii++;
		}

		/*
		 | The DefaultMappingsCluster is always the first child.
		*/
		children = new TopologyElement[ii+1];
		// Created once and kept across rebuilds, so the tree sees the same object; MappingTreeNode
		// matches the default cluster only by identity.
		if (m_DefaultCluster == null) {
			m_DefaultCluster = new DefaultMappingsCluster(info);
		}
		children[0] = m_DefaultCluster;
		ii=1;	/* Start assigning after the DM Cluster */
		for(i=0;i<ci.length;i++) {
			if ( ! ci[i].getIsSAControlled()) {
				children[ii++] = ci[i];
			}
		}
		for(i=0;i<hi.length;i++) {
			// Must skip exactly the hosts the counting loop skipped, or the fill would not match
			// the array's size.
			if(hi[i].getIsSAControlled() || hi[i].getClusterInfo() != null)
				continue;
			children[ii++] = hi[i];
		}
	}

	public TopologyElement getChild(StorageArrayInfo info, int ndx)
	{
		buildChildArray(info);

		return children[ndx];
	}

	public int getChildCount(StorageArrayInfo info)
	{
		buildChildArray(info);

		return children.length;
	}

	public DefaultMappingsCluster getDefaultMappingsCluster(StorageArrayInfo info)
	{
		buildChildArray(info);

		return m_DefaultCluster;
	}

	public UserAssignedLabel getLabel()
	{
		return label;
	}

	public LunMappingInfo [] getMappings(StorageArrayInfo info)
	{
		return info.getLunMappingInfos();
	}

	public ManagementObjectReference getReference()
	{
		return null;
	}

	public boolean isLeaf()
	{
		return false;
	}

	public void refresh(StorageArrayInfo info)
	{
		Object[] msgArgs = new Object[1];

		// Clearing the array is what makes buildChildArray rebuild, since it returns early while
		// children is set.
		children=null;

		buildChildArray(info);

		msgArgs[0] = info.getUserAssignedLabel();
		String text = MessageFormat.format(Resource.getString("ROOT_NODE_STORAGE_ARRAY"), msgArgs);
		label.setValue(UnicodeTranslator.getBytes(text));

		// m_DefaultCluster is non-null here because buildChildArray has just run.
		m_DefaultCluster.refresh();
	}
}
