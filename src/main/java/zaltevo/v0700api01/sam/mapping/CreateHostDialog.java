package zaltevo.v0700api01.sam.mapping;

import zaltevo.v0700api01.sam.jal.ClusterInfo;
import zaltevo.v0700api01.sam.jal.ManagementOperationFailedException;
import zaltevo.v0700api01.sam.jal.StorageArrayFacade;
import zaltevo.v0700api01.sam.util.BackgroundTask;

import java.awt.Window;

import javax.help.HelpBroker;

/**
 * The dialog window that will allow a user to create a host.  This class is an
 * extension of the CreateClusterDialog.  Cluster
 * is passed in and the appropriate strings are replaced.
 */
class CreateHostDialog extends CreateClusterDialog
{

    /**
     * The cluster handed to createHost along with the name.
     */
    ClusterInfo m_Cluster;


    /**
     * Constructor
     * @param parent
     * @param facade
     * @param cluster  Cluster passed on when the host is created
     */
    public CreateHostDialog( Window parent, StorageArrayFacade facade, ClusterInfo cluster, HelpBroker hb )
    {
        // The superclass builds the whole cluster dialog; afterwards only the title, label and
        // help ids are replaced.
        super( parent, facade, hb );

        m_Cluster = cluster;

        setTitle( Resource.getString( "CREATE_HOST_DIALOG_TITLE" ) );
        setLabelText( Resource.getString( "CREATE_HOST_HOST_LABEL" ) );

        // Runs after the superclass has bound the cluster help id.
        if( hb != null )
            hb.enableHelpKey(getRootPane(), "spool_def_host", null);
        javax.help.CSH.setHelpIDString( m_HelpButton, "spool_def_host" );

    }


    /**
     * Start the background task that creates the host.
     */
    public void createClient()
    {
        // Same flow as the cluster dialog; only the facade call differs.
        new BackgroundTask( this )
            {
                public void performOp() throws ManagementOperationFailedException
                {
                    m_Facade.createHost( getNameFieldText(), m_Cluster );
                }
            }.start();
    }

}
