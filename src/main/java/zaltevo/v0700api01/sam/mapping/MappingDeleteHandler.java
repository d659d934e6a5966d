/*
 * Turns a delete request for a cluster, host, host port or LUN mapping into a formatted warning
 * with Yes and No buttons. It hands the matching facade delete to a BackgroundTask owned by that
 * ConfirmationBox. Only the parent window and facade persist between calls; each confirm method
 * builds its own box and listener.
 */
package zaltevo.v0700api01.sam.mapping;

import zaltevo.v0700api01.sam.ConfirmationBox;
import zaltevo.v0700api01.sam.MessageBox;
import zaltevo.v0700api01.sam.jal.ClusterInfo;
import zaltevo.v0700api01.sam.jal.HostInfo;
import zaltevo.v0700api01.sam.jal.HostPortInfo;
import zaltevo.v0700api01.sam.jal.LunMappingInfo;
import zaltevo.v0700api01.sam.jal.ManagementOperationFailedException;
import zaltevo.v0700api01.sam.jal.StorageArrayFacade;
import zaltevo.v0700api01.sam.jal.StorageArrayInfo;
import zaltevo.v0700api01.sam.jal.TopologyElement;
import zaltevo.v0700api01.sam.util.BackgroundTask;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

/**
 * Asks before a cluster, host, host port or mapping is deleted. On Yes, the confirmation box
 * shows the busy window and the delete runs in the background; the box closes when it ends.
 */
class MappingDeleteHandler
{
	Window m_Parent;
	StorageArrayFacade m_Facade;

	public MappingDeleteHandler(
		Window			ParentWindow,
		StorageArrayFacade	Facade,
		StorageArrayInfo	Info)
	{
		m_Parent = ParentWindow;
		m_Facade = Facade;
	}

	/**
	 * The root and the default cluster stand for no array object, so nothing happens for them
	 * (the Delete key reaches this method with whatever tree node is selected).
	 */
	public void confirmDeleteClient(final TopologyElement Client)
	{
		Object[] Arguments = new Object[1];
		String Text;

		// Only these three types get a text. Any other node returns here before a box exists,
		// which is why performOp below can treat whatever is neither a cluster nor a host as a
		// HostPortInfo.
		if(Client instanceof ClusterInfo)
		{
			Arguments[0] = ((ClusterInfo) Client).getClusterLabel();
			Text = MessageFormat.format(Resource.getString("DELETE_CLUSTER_CONFIRMATION"), Arguments);
		}
		else if(Client instanceof HostInfo)
		{
			Arguments[0] = ((HostInfo) Client).getHostLabel();
			Text = MessageFormat.format(Resource.getString("DELETE_HOST_CONFIRMATION"), Arguments);
		}
		else if(Client instanceof HostPortInfo)
		{
			Arguments[0] = ((HostPortInfo) Client).getHostPortLabel();
			Text = MessageFormat.format(Resource.getString("DELETE_HOST_PORT_CONFIRMATION"), Arguments);
		}
		else
			return;

		final ConfirmationBox Confirmation = new ConfirmationBox(
			m_Parent,
			Resource.getString("DELETE_CONFIRMATION_TITLE"),
			Text,
			MessageBox.ICON_WARNING,
			MessageBox.MB_YESNO,
			MessageBox.DEF_BUTTON2);

		// The listener is bound before the box is shown. Client and Confirmation are final so the
		// anonymous classes can still use them.
		Confirmation.setActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent Event)
			{
				(new BackgroundTask(Confirmation)
				{
					public void performOp()
						throws ManagementOperationFailedException
					{
						if(Client instanceof ClusterInfo)
							m_Facade.deleteCluster((ClusterInfo) Client);
						else if(Client instanceof HostInfo)
							m_Facade.deleteHost((HostInfo) Client);
						else
							m_Facade.deleteHostPort((HostPortInfo) Client);
					}
				}).start();
			}
		});

		Confirmation.setVisible(true);
	}

	public void confirmDeleteMapping(final LunMappingInfo Mapping)
	{
		Object[] Arguments = new Object[3];

		Arguments[0] = Mapping.getVolumeInfo().getUserAssignedLabel();
		// Reuses the mapping table's scope wording, so a mapping whose topology element is null
		// reads as the default cluster.
		Arguments[1] = DefineMappingDialog.getScopeText(Mapping.getTopologyElement());
		// Passed as a string so MessageFormat applies no locale number format: LUN 1000 shows as
		// 1000, where an Integer would become 1,000 in an English locale.
		Arguments[2] = String.valueOf(Mapping.getLun());

		final ConfirmationBox Confirmation = new ConfirmationBox(
			m_Parent,
			Resource.getString("DELETE_CONFIRMATION_TITLE"),
			MessageFormat.format(Resource.getString("DELETE_MAPPING_CONFIRMATION"), Arguments),
			MessageBox.ICON_WARNING,
			MessageBox.MB_YESNO,
			MessageBox.DEF_BUTTON2);

		Confirmation.setActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent Event)
			{
				(new BackgroundTask(Confirmation)
				{
					public void performOp()
						throws ManagementOperationFailedException
					{
						// Deletes the very mapping object named in the question, not one looked up
						// again by volume and LUN.
						m_Facade.deleteLUNMapping(Mapping);
					}
				}).start();
			}
		});

		Confirmation.setVisible(true);
	}
}
