package zaltevo.v0700api01.sam.mapping;

import zaltevo.v0700api01.sam.jal.ClusterInfo;
import zaltevo.v0700api01.sam.jal.HostInfo;
import zaltevo.v0700api01.sam.jal.ManagementOperationFailedException;
import zaltevo.v0700api01.sam.jal.StorageArrayFacade;
import zaltevo.v0700api01.sam.jal.StorageArrayInfo;

import java.awt.Window;
import java.text.MessageFormat;

import javax.help.HelpBroker;

/**
 * Modal dialog that puts a host into another cluster, or into none (place null). On OK, moveHost
 * runs in the background.
 */
class MoveHostDialog extends MoveDialog
{
	HostInfo m_Host;

	public MoveHostDialog(
		Window			ParentWindow,
		StorageArrayFacade	Facade,
		StorageArrayInfo	Info,
		HostInfo		Host,
		HelpBroker		HelpBroker)
	{
		super(ParentWindow, Facade, Info, "MOVE_HOST_DIALOG_TITLE", "spool_move_host",
		      MessageFormat.format(Resource.getString("MOVE_HOST_HOST_LABEL"), new Object[] {Host.getHostLabel()}),
		      "MOVE_HOST_CLUSTER_LABEL", HelpBroker);

		m_Host = Host;

		// No cluster, offered only to a host that is in one, then every other cluster.
		ClusterInfo[] Clusters = Info.getClusterInfos();

		if(Host.getClusterInfo() != null)
			addPlace(null, Resource.getString("MOVE_HOST_NO_CLUSTER"));

		for(int Cluster = 0 ; Cluster < Clusters.length ; Cluster++)
			if(Clusters[Cluster] != Host.getClusterInfo())
				addPlace(Clusters[Cluster], Clusters[Cluster].getClusterLabel());

		fitToPlaces();
	}

	void move(Object Place)
		throws ManagementOperationFailedException
	{
		m_Facade.moveHost(m_Host, (ClusterInfo) Place);
	}
}
