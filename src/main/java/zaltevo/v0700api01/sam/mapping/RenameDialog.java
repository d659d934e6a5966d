package zaltevo.v0700api01.sam.mapping;

import zaltevo.v0700api01.sam.jal.ClusterInfo;
import zaltevo.v0700api01.sam.jal.HostInfo;
import zaltevo.v0700api01.sam.jal.HostPortInfo;
import zaltevo.v0700api01.sam.jal.ManagementOperationFailedException;
import zaltevo.v0700api01.sam.jal.StorageArrayFacade;
import zaltevo.v0700api01.sam.jal.TopologyElement;
import zaltevo.v0700api01.sam.util.BackgroundTask;
import zaltevo.v0700api01.symbol.UnicodeTranslator;

import java.awt.Window;

import javax.help.HelpBroker;

/**
 * The dialog window that will allow a user to rename a cluster, a host or a host port.  This
 * class is an extension of the CreateClusterDialog, as CreateHostDialog is; the name field starts
 * with the current name.
 */
class RenameDialog extends CreateClusterDialog
{

    /**
     * The cluster, host or host port to rename.
     */
    TopologyElement m_Client;


    /**
     * Constructor
     * @param parent
     * @param facade
     * @param client  a ClusterInfo, HostInfo or HostPortInfo
     */
    public RenameDialog( Window parent, StorageArrayFacade facade, TopologyElement client, HelpBroker hb )
    {
        super( parent, facade, hb );

        m_Client = client;

        String helpID;

        if( client instanceof ClusterInfo )
        {
            setTitle( Resource.getString( "RENAME_CLUSTER_DIALOG_TITLE" ) );
            setLabelText( Resource.getString( "RENAME_CLUSTER_LABEL" ) );
            helpID = "spool_rename_cluster";
        }
        else if( client instanceof HostInfo )
        {
            setTitle( Resource.getString( "RENAME_HOST_DIALOG_TITLE" ) );
            setLabelText( Resource.getString( "RENAME_HOST_LABEL" ) );
            helpID = "spool_rename_host";
        }
        else
        {
            setTitle( Resource.getString( "RENAME_HOST_PORT_DIALOG_TITLE" ) );
            setLabelText( Resource.getString( "RENAME_HOST_PORT_LABEL" ) );
            helpID = "spool_rename_host_port";
        }

        m_NameField.setText( UnicodeTranslator.getString( client.getLabel().getValue() ) );
        m_NameField.selectAll();

        // Runs after the superclass has bound the cluster help id.
        if( hb != null )
            hb.enableHelpKey( getRootPane(), helpID, null );
        javax.help.CSH.setHelpIDString( m_HelpButton, helpID );

    }


    /**
     * Start the background task that renames the client.
     */
    public void createClient()
    {
        new BackgroundTask( this )
            {
                public void performOp() throws ManagementOperationFailedException
                {
                    if( m_Client instanceof ClusterInfo )
                        m_Facade.renameCluster( (ClusterInfo) m_Client, getNameFieldText() );
                    else if( m_Client instanceof HostInfo )
                        m_Facade.renameHost( (HostInfo) m_Client, getNameFieldText() );
                    else
                        // The port keeps its identifier; ReplaceHostPortDialog changes that.
                        m_Facade.renameHostPort( (HostPortInfo) m_Client,
                            ((HostPortInfo) m_Client).getHostPortName().getValue(), getNameFieldText() );
                }
            }.start();
    }

}
