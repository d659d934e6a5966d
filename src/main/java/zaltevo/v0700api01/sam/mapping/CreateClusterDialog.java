/*
 * Builds a small fixed-size dialog with a name field, capped at 30 characters, and Apply, OK,
 * Cancel and Help buttons, then creates a cluster on the storage array from the trimmed field
 * text. Apply, OK and Enter in the field all set m_CloseAfterOperation, show the busy window and
 * call createClient, which runs the facade call inside a BackgroundTask whose completion target is
 * this dialog. Cancel and Escape close the dialog by sending it a WINDOW_CLOSING event. Subclasses
 * can override createClient and call setLabelText to reuse the same layout for another kind of
 * object.
 */
package zaltevo.v0700api01.sam.mapping;

import zaltevo.v0700api01.sam.FixedLengthDocument;
import zaltevo.v0700api01.sam.jal.ManagementOperationFailedException;
import zaltevo.v0700api01.sam.jal.StorageArrayFacade;
import zaltevo.v0700api01.sam.util.BackgroundTask;
import zaltevo.v0700api01.sam.util.BackgroundTaskComplete;

import java.awt.Container;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

import javax.help.HelpBroker;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * The dialog window that will allow a user to create a cluster
 */
class CreateClusterDialog extends MappingModalDialog implements BackgroundTaskComplete, ActionListener
{

    /**
     * Used only by the background task; it is assigned near the end of the constructor, before any
     * button can fire.
     */
    StorageArrayFacade m_Facade;

    JTextField m_NameField;
    JButton m_ApplyButton;
    JButton m_OkButton;
    JButton m_CancelButton;
    JButton m_HelpButton;
    JLabel m_Label;

    /**
     * Constructor
     * @param parent
     * @param facade
     */
    public CreateClusterDialog( Window parent, StorageArrayFacade facade, HelpBroker hb )
    {
        // Only the array info goes to the superclass; the facade itself is kept in m_Facade.
        super( parent, facade.getStorageArrayInfo() );
        setTitle( Resource.getString( "CREATE_CLUSTER_DIALOG_TITLE" ) );

        // Horizontal layout with 20-pixel struts on both sides pads a single vertical column of
        // label, field and buttons.
        getContentPane().setLayout( new BoxLayout( getContentPane(), BoxLayout.X_AXIS ) );

        getContentPane().add( Box.createHorizontalStrut( 20 ) );

        // Without a help broker the F1 key binding is skipped.
        if( hb != null )
            hb.enableHelpKey( super.getRootPane(), "spool_def_cluster", null );

        Container verticalBox = Box.createVerticalBox();
        verticalBox.add( Box.createVerticalStrut( 15 ) );

        Container hBox = Box.createHorizontalBox();
        m_Label = new JLabel( Resource.getString( "CREATE_CLUSTER_CLUSTER_LABEL" ) );
        hBox.add( m_Label );
        hBox.add( Box.createHorizontalGlue() );
        verticalBox.add( hBox );

        m_NameField = new JTextField();
        m_NameField.setMargin( new Insets( 5, 5, 5, 5 ) );
        m_NameField.addKeyListener( new EnterKeyListener( this ) );
        // Replacing the field's document applies the 30-character limit to everything typed or
        // pasted.
        m_NameField.setDocument( new FixedLengthDocument( 30 ));

        setInitialFocus( m_NameField );

        verticalBox.add( m_NameField );

        verticalBox.add( Box.createVerticalStrut( 10 ) );

        Container buttonBox = Box.createHorizontalBox();

        m_ApplyButton = new JButton( Resource.getString( "APPLY" ) );
        m_ApplyButton.addActionListener( this );
        m_ApplyButton.setMnemonic( Resource.getChar( "APPLY_MNEMONIC" ) );
        buttonBox.add( m_ApplyButton );
        buttonBox.add( Box.createHorizontalStrut( 10 ) );

        m_OkButton = new JButton( Resource.getString( "OK" ) );
        m_OkButton.addActionListener( this );
        buttonBox.add( m_OkButton );
        buttonBox.add( Box.createHorizontalStrut( 10 ) );

        m_CancelButton = new JButton( Resource.getString( "CANCEL" ) );
        m_CancelButton.addActionListener( this );
        buttonBox.add( m_CancelButton );
        buttonBox.add( Box.createHorizontalStrut( 10 ) );

        m_HelpButton = new JButton( Resource.getString("HELP") );
        m_HelpButton.setMnemonic( Resource.getChar( "HELP_MNEMONIC" ) );
        if( hb != null )
            hb.enableHelpOnButton( m_HelpButton, "spool_def_cluster", null );
        // Runs even when hb is null, so the button always carries its help ID.
        javax.help.CSH.setHelpIDString( m_HelpButton, "spool_def_cluster" );
        buttonBox.add( m_HelpButton );

        verticalBox.add( buttonBox );
        verticalBox.add( Box.createVerticalStrut( 10 ) );

        getContentPane().add( verticalBox );
        getContentPane().add( Box.createHorizontalStrut( 20 ) );

        // Sizing happens only after every child is added, so the preferred size covers the whole
        // layout.
        this.setSize( this.getPreferredSize() );

        // Each action path sets this flag again before starting the operation.
        m_CloseAfterOperation = false;

        m_Facade = facade;

        m_NameField.requestFocus();

        setResizable( false );

    }


    /**
     * Handling the button items
     * @param e the ActionEvent
     */
    public void actionPerformed( ActionEvent e )
    {
        Object o = e.getSource();

        // Apply and OK differ only in the flag value: false for Apply, true for OK.
        if ( o == m_ApplyButton )
        {
            m_CloseAfterOperation = false;
            showBusyWindow();
            createClient();
        }
        else if ( o == m_OkButton )
        {
            m_CloseAfterOperation = true;
            showBusyWindow();
            createClient();
        }
        else if ( o == m_CancelButton )
        {
            // Sends a WINDOW_CLOSING event, so any window listeners react as if the window's close
            // control were used.
            dispatchEvent( new WindowEvent( this, WindowEvent.WINDOW_CLOSING ) );
        }

    }


    /**
     * Start the background task that creates the cluster.
     */
    public void createClient()
    {
        // The name is read when performOp executes, not when the button is pressed.
        new BackgroundTask( this )
            {
                public void performOp() throws ManagementOperationFailedException
                {
                    m_Facade.createCluster( getNameFieldText() );
                }
            }.start();
    }


    /**
     * Get the proper text from the text field
     * @return String
     */
    public String getNameFieldText()
    {
        // Strips leading and trailing whitespace, so "  db1 " becomes "db1" and blank input
        // becomes "".
        return m_NameField.getText().trim();
    }


    /**
     * Sets the first line label to the string passed
     * @param s String
     */
    public void setLabelText( String s )
    {
        m_Label.setText( s );
    }


    /**
     * Enter behaves like OK, closing after the operation, and Escape behaves like Cancel; other
     * keys do nothing here.
     */
    private static class EnterKeyListener extends KeyAdapter
    {
        private CreateClusterDialog dialog = null;


        EnterKeyListener( CreateClusterDialog dialog )
        {
            this.dialog = dialog;
        }

        public void keyPressed( KeyEvent e )
        {
            if ( e.getKeyCode() == KeyEvent.VK_ENTER )
            {
                dialog.m_CloseAfterOperation = true;
                dialog.showBusyWindow();
                dialog.createClient();
            }
            else if( e.getKeyCode() == KeyEvent.VK_ESCAPE )
            {
                dialog.dispatchEvent( new WindowEvent( dialog, WindowEvent.WINDOW_CLOSING ) );
            }
        }
    }

}
