/*
 * Builds a MoveDialog whose destinations are the hosts other than the host port's current one and,
 * on OK, has the facade move the port to the chosen host.
 */
package zaltevo.v0700api01.sam.mapping;

import zaltevo.v0700api01.sam.jal.HostInfo;
import zaltevo.v0700api01.sam.jal.HostPortInfo;
import zaltevo.v0700api01.sam.jal.ManagementOperationFailedException;
import zaltevo.v0700api01.sam.jal.StorageArrayFacade;
import zaltevo.v0700api01.sam.jal.StorageArrayInfo;

import java.awt.Window;
import java.text.MessageFormat;

import javax.help.HelpBroker;

/**
 * Modal dialog that moves a host port to another host. On OK, moveHostPort runs in the
 * background.
 */
class MoveHostPortDialog extends MoveDialog
{
	HostPortInfo m_HostPort;

	public MoveHostPortDialog(
		Window			ParentWindow,
		StorageArrayFacade	Facade,
		StorageArrayInfo	Info,
		HostPortInfo		HostPort,
		HelpBroker		HelpBroker)
	{
		// The text above the combo formats both the port's label and its identifier into the one
		// resource string.
		super(ParentWindow, Facade, Info, "MOVE_HOST_PORT_DIALOG_TITLE", "spool_move_host_port",
		      MessageFormat.format(Resource.getString("MOVE_HOST_PORT_PORT_LABEL"),
		                           new Object[] {HostPort.getHostPortLabel(), HostPort.getHostPortIdentifier()}),
		      "MOVE_HOST_PORT_HOST_LABEL", HelpBroker);

		m_HostPort = HostPort;

		// Every host but the port's own.
		HostInfo[] Hosts = Info.getHostInfos();

		for(int Host = 0 ; Host < Hosts.length ; Host++)
			if(Hosts[Host] != HostPort.getHostInfo())
				addPlace(Hosts[Host], Hosts[Host].getHostLabel());

		// With a single host the combo stays empty, and fitToPlaces leaves OK disabled.
		fitToPlaces();
	}

	void move(Object Place)
		throws ManagementOperationFailedException
	{
		// The cast holds because only HostInfo places were added.
		m_Facade.moveHostPort(m_HostPort, (HostInfo) Place);
	}
}
