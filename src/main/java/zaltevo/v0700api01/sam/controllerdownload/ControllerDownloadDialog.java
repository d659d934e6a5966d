/*
 * Lets the user pick a controller firmware or NVSRAM package, checks it and writes it to the array
 * while showing progress. setFile accepts a file only after DownloadablePackageWrapper and
 * CompatibilityChecker agree, and that enables the download button. confirmDownload asks for a
 * yes, and then startDownload runs the load on a BackgroundTask. The facade reports back through
 * downloadUpdate, which moves the transfer bar or one of the two restart bars. done or
 * handleException then restores the buttons through endDownload, and m_Downloading keeps the
 * window from closing in between.
 */
package zaltevo.v0700api01.sam.controllerdownload;

import zaltevo.v0700api01.sam.MessageBox;
import zaltevo.v0700api01.sam.ParentModalDialog;
import zaltevo.v0700api01.sam.SamResource;
import zaltevo.v0700api01.sam.jal.Convert;
import zaltevo.v0700api01.sam.jal.DownloadEvent;
import zaltevo.v0700api01.sam.jal.DownloadEventListener;
import zaltevo.v0700api01.sam.jal.ManagementOperationFailedException;
import zaltevo.v0700api01.sam.jal.StorageArrayFacade;
import zaltevo.v0700api01.sam.util.BackgroundTask;
import zaltevo.v0700api01.sam.util.BackgroundTaskComplete;
import zaltevo.v0700api01.sam.util.CompatibilityChecker;
import zaltevo.v0700api01.sam.util.DownloadablePackageWrapper;
import zaltevo.v0700api01.sam.util.FileNotDownloadableException;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;

import javax.help.CSH;
import javax.help.HelpBroker;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

/**
 * Downloads a controller firmware package or an NVSRAM file to the array. The file is chosen with
 * the firmware or NVSRAM filter, checked with DownloadablePackageWrapper and CompatibilityChecker,
 * confirmed, and sent on a BackgroundTask that reports its progress through DownloadEventListener.
 */
public class ControllerDownloadDialog extends ParentModalDialog
	implements BackgroundTaskComplete, DownloadEventListener
{
	StorageArrayFacade			m_StorageArrayFacade;
	boolean						m_IsNVSRAM;
	/**
	 * Kind code handed to CompatibilityChecker.isCompatible, chosen once from the NVSRAM flag.
	 */
	int							m_Type;
	/**
	 * Set together only by a setFile call that passes every check; the download button is first
	 * enabled there, so both are non-null whenever a download can start.
	 */
	DownloadablePackageWrapper	m_Package;
	File						m_File;
	JLabel						m_FileLabel;
	JTextArea					m_PackageText;
	JProgressBar				m_TransferBar;
	/**
	 * The restart of the first and the second controller after the transfer.
	 */
	JProgressBar[]				m_RebootBars = new JProgressBar[2];
	JLabel						m_StatusLabel;
	JButton						m_BrowseButton;
	JButton						m_DownloadButton;
	JButton						m_CloseButton;
	/**
	 * Kept in a field so the box's closing listener can read its response.
	 */
	MessageBox					m_ConfirmBox;
	/**
	 * Written on the background thread by the load call and read by done to pick the completion
	 * message.
	 */
	boolean						m_ManagementClassMismatch;
	/**
	 * True from startDownload until endDownload; closeWindow ignores requests while it is set.
	 */
	boolean						m_Downloading;

	public ControllerDownloadDialog(
					Window				parent,
					StorageArrayFacade	storageArrayFacade,
					boolean				isNVSRAM,
					HelpBroker			helpBroker )
	{
		super( parent );

		JPanel			filePanel = new JPanel( new BorderLayout( 10, 10 ) );
		JPanel			progressPanel = new JPanel( new GridLayout( 0, 1, 4, 4 ) );
		JPanel			buttonPanel = new JPanel( new FlowLayout( FlowLayout.CENTER, 20, 12 ) );
		JButton			helpButton;
		ActionListener	buttonListener = new ButtonListener();
		// The same help ID serves the help key and the help button.
		String			helpID = isNVSRAM ? "download_nvsram" : "download_firmware";
		Object[]		args = new Object[1];

		m_StorageArrayFacade = storageArrayFacade;
		m_IsNVSRAM = isNVSRAM;
		m_Type = isNVSRAM ? CompatibilityChecker.NVSRAM : CompatibilityChecker.FIRMWARE;

		setVisible( false );
		setSize( 520, 400 );
		getContentPane().setLayout( new BorderLayout( 12, 12 ) );

		// The chosen file and what the package says of itself
		filePanel.setBorder( new TitledBorder( Resource.getString( "DOWNLOAD_FILE_BORDER" ) ) );
		m_FileLabel = new JLabel( Resource.getString( "DOWNLOAD_NO_FILE" ) );
		filePanel.add( "Center", m_FileLabel );
		m_BrowseButton = new JButton( Resource.getString( "DOWNLOAD_BROWSE" ) );
		m_BrowseButton.setMnemonic( Resource.getChar( "DOWNLOAD_BROWSE_MNEMONIC" ) );
		m_BrowseButton.addActionListener( buttonListener );
		filePanel.add( "East", m_BrowseButton );
		m_PackageText = new JTextArea( 5, 40 );
		m_PackageText.setEditable( false );
		filePanel.add( "South", new JScrollPane( m_PackageText ) );
		getContentPane().add( "North", filePanel );

		// The transfer, then the wait for each controller to restart
		progressPanel.setBorder( new TitledBorder( Resource.getString( "DOWNLOAD_PROGRESS_BORDER" ) ) );
		progressPanel.add( new JLabel( Resource.getString( "DOWNLOAD_TRANSFER" ) ) );
		m_TransferBar = new JProgressBar( 0, 100 );
		m_TransferBar.setStringPainted( true );
		progressPanel.add( m_TransferBar );
		// One label and one bar per controller; args[0] is i + 1, so the labels read controller 1
		// and 2.
		for ( int i = 0; i < m_RebootBars.length; i++ )
		{
			args[0] = new Integer( i + 1 );
			progressPanel.add( new JLabel( MessageFormat.format( Resource.getString( "DOWNLOAD_REBOOT_CONTROLLER" ), args ) ) );
			m_RebootBars[i] = new JProgressBar( 0, 100 );
			progressPanel.add( m_RebootBars[i] );
		}
		m_StatusLabel = new JLabel( " " );
		progressPanel.add( m_StatusLabel );
		getContentPane().add( "Center", progressPanel );

		m_DownloadButton = new JButton( Resource.getString( "DOWNLOAD_START" ) );
		m_DownloadButton.setMnemonic( Resource.getChar( "DOWNLOAD_START_MNEMONIC" ) );
		// Stays off until setFile accepts a file.
		m_DownloadButton.setEnabled( false );
		m_DownloadButton.addActionListener( buttonListener );
		buttonPanel.add( m_DownloadButton );
		m_CloseButton = new JButton( SamResource.getGlobalString( "CLOSE" ) );
		m_CloseButton.setMnemonic( SamResource.getGlobalChar( "CLOSE_MNEMONIC" ) );
		m_CloseButton.addActionListener( buttonListener );
		buttonPanel.add( m_CloseButton );
		helpButton = new JButton( SamResource.getGlobalString( "HELP" ) );
		helpButton.setMnemonic( SamResource.getGlobalChar( "HELP_MNEMONIC" ) );
		// With no broker, only the context-sensitive help ID is set on the button.
		if ( helpBroker != null )
		{
			helpBroker.enableHelpKey( getRootPane(), helpID, null );
			helpBroker.enableHelpOnButton( helpButton, helpID, null );
		}
		CSH.setHelpIDString( helpButton, helpID );
		buttonPanel.add( helpButton );
		getContentPane().add( "South", buttonPanel );

		setTitle( Resource.getString( isNVSRAM ? "DOWNLOAD_NVSRAM_TITLE" : "DOWNLOAD_FIRMWARE_TITLE" ) );
		super.setInitialFocusTo( m_BrowseButton );
	}

	/**
	 * Offers only files of the dialog's kind; an approved, non-null selection goes to setFile, and
	 * a cancel leaves the current file unchanged.
	 */
	private void chooseFile()
	{
		JFileChooser fc = new JFileChooser();

		fc.setFileSelectionMode( JFileChooser.FILES_ONLY );
		if ( m_IsNVSRAM )
			fc.setFileFilter( new NVSRAMFileFilter( m_StorageArrayFacade ) );
		else
			fc.setFileFilter( new FirmwareFileFilter( m_StorageArrayFacade ) );
		if ( fc.showOpenDialog( this ) == JFileChooser.APPROVE_OPTION && fc.getSelectedFile() != null )
		{
			setFile( fc.getSelectedFile() );
		}
	}

	/**
	 * Takes the file if it is a package of the right kind that the array accepts; otherwise tells
	 * why and keeps the file chosen before.
	 */
	void setFile( File file )
	{
		DownloadablePackageWrapper wrapper = null;
		String error = null;
		String[] attributes;
		Object[] args = new Object[1];

		// The path fills the single placeholder of each error message.
		args[0] = file.getPath();
		try
		{
			wrapper = new DownloadablePackageWrapper( file );
			// The image kind is tested first, so compatibility is checked only for a file of the
			// right kind.
			if ( m_IsNVSRAM ? !wrapper.containsNVSRAMImage() : !wrapper.containsFirmwareImage() )
				error = m_IsNVSRAM ? "DOWNLOAD_ERROR_NOT_NVSRAM" : "DOWNLOAD_ERROR_NOT_FIRMWARE";
			else if ( !new CompatibilityChecker( m_StorageArrayFacade ).isCompatible( file, m_Type ) )
				error = "DOWNLOAD_ERROR_INCOMPATIBLE";
		}
		catch ( FileNotDownloadableException e )
		{
			// INVALID_SIGNATURE means the file is not a package; every other exception code is
			// reported as an unknown version.
			error = e.getExceptionCode() == FileNotDownloadableException.INVALID_SIGNATURE
				? "DOWNLOAD_ERROR_NOT_PACKAGE" : "DOWNLOAD_ERROR_UNKNOWN_VERSION";
		}
		catch ( FileNotFoundException e )
		{
			// FileNotFoundException is an IOException, so its catch must stay ahead of the next
			// one to keep its own message.
			error = "DOWNLOAD_ERROR_NO_FILE";
		}
		catch ( IOException e )
		{
			error = "DOWNLOAD_ERROR_READING";
		}

		// On any error, m_File and m_Package keep their earlier values, so a file accepted before
		// can still be downloaded.
		if ( error != null )
		{
			showMessage( SamResource.getGlobalString( "ERROR" ), MessageFormat.format( Resource.getString( error ), args ), MessageBox.ICON_ERROR );
			return;
		}

		m_File = file;
		m_Package = wrapper;
		m_FileLabel.setText( file.getPath() );
		// A firmware version is four numbers, an NVSRAM version a text
		args[0] = m_IsNVSRAM ? wrapper.getVersionAsString() : Convert.toVersionString( wrapper.getFirmwareVersionAsBytes() );
		m_PackageText.setText( MessageFormat.format( Resource.getString( "DOWNLOAD_PACKAGE_VERSION" ), args ) );
		attributes = wrapper.getDisplayableAttributes();
		// A null attribute array leaves only the version line.
		for ( int i = 0; attributes != null && i < attributes.length; i++ )
			m_PackageText.append( "\n" + attributes[i] );
		m_DownloadButton.setEnabled( true );
	}

	private void confirmDownload()
	{
		Object[] args = new Object[1];

		args[0] = m_File.getName();
		// The second button, no, is the default.
		m_ConfirmBox = new MessageBox( this,
			getTitle(),
			MessageFormat.format( Resource.getString( "DOWNLOAD_CONFIRM" ), args ),
			MessageBox.ICON_QUESTION,
			MessageBox.MB_YESNO,
			MessageBox.DEF_BUTTON2 );
		m_ConfirmBox.addWindowListener( new WindowAdapter()
			{
				public void windowClosed( WindowEvent e )
				{
					// The download starts only from here, after the box has closed with a yes
					// response.
					if ( m_ConfirmBox.getResponse() == MessageBox.ID_YES )
						startDownload();
				}
			} );
		m_ConfirmBox.setVisible( true );
	}

	private void startDownload()
	{
		// Captured in a final local so the task works on the package chosen when the download
		// began.
		final DownloadablePackageWrapper wrapper = m_Package;

		// Every button is disabled and the flag is set before the task starts, so no second
		// download, file change or close can begin mid-transfer; endDownload undoes all of this.
		m_Downloading = true;
		m_BrowseButton.setEnabled( false );
		m_DownloadButton.setEnabled( false );
		m_CloseButton.setEnabled( false );
		m_TransferBar.setValue( 0 );
		for ( int i = 0; i < m_RebootBars.length; i++ )
			m_RebootBars[i].setValue( 0 );
		m_StatusLabel.setText( Resource.getString( "DOWNLOAD_STARTING" ) );
		BackgroundTask task = new BackgroundTask( this )
			{
				public void performOp()
					throws IOException, ManagementOperationFailedException
					{
						// The stream is closed in the finally block whether the load returns or
						// throws.
						InputStream stream = wrapper.getDownloadableStream();
						try
						{
							// This dialog is passed as the DownloadEventListener, so progress
							// comes back through downloadUpdate.
							if ( m_IsNVSRAM )
								m_ManagementClassMismatch = m_StorageArrayFacade.loadControllerNVSRAM( stream,
									wrapper.getDownloadableStreamLength(), wrapper.getVersionAsString(), ControllerDownloadDialog.this );
							else
								m_ManagementClassMismatch = m_StorageArrayFacade.loadControllerFirmware( stream,
									wrapper.getDownloadableStreamLength(), wrapper.getFirmwareVersionAsBytes(), ControllerDownloadDialog.this );
						}
						finally
						{
							stream.close();
						}
					}
			};
		task.start();
	}

	/**
	 * Called on the download thread; the display is updated on the event thread.
	 */
	public void downloadUpdate( final DownloadEvent event )
	{
		SwingUtilities.invokeLater( new Runnable()
			{
				public void run()
				{
					Object[] args = new Object[2];

					// Events number targets from 0 and messages from 1: target 0 at 40 percent
					// gives the arguments 1 and 40.
					args[0] = new Integer( event.getTarget() + 1 );
					args[1] = new Integer( event.getPercentComplete() );
					// Transfer events move the transfer bar; every other event type is treated as
					// a restart report.
					if ( event.getEventType() == DownloadEvent.TRANSFER_PROGRESS )
					{
						m_TransferBar.setValue( event.getPercentComplete() );
						m_StatusLabel.setText( MessageFormat.format( Resource.getString( "DOWNLOAD_TRANSFERRING" ), args ) );
					}
					else
					{
						// 0 when the wait starts, 100 when the controller is back
						JProgressBar bar = m_RebootBars[event.getTarget() == DownloadEvent.SECOND_CONTROLLER ? 1 : 0];
						// Below 100 the bar is indeterminate; at 100 it stops and shows full, and
						// the status switches to the done message.
						bar.setIndeterminate( event.getPercentComplete() < 100 );
						bar.setValue( event.getPercentComplete() );
						m_StatusLabel.setText( MessageFormat.format( Resource.getString(
							event.getPercentComplete() < 100 ? "DOWNLOAD_REBOOT_WAIT" : "DOWNLOAD_REBOOT_DONE" ), args ) );
					}
				}
			} );
	}

	public void done()
	{
		// endDownload runs before the message is shown, so the buttons and closing work again.
		endDownload();
		m_StatusLabel.setText( Resource.getString( "DOWNLOAD_COMPLETE" ) );
		// The load's mismatch flag picks between the two completion messages.
		showMessage( getTitle(),
			Resource.getString( m_ManagementClassMismatch ? "DOWNLOAD_COMPLETE_NEW_MANAGEMENT" : "DOWNLOAD_COMPLETE" ), MessageBox.ICON_INFORMATION );
	}

	public void handleException( Exception e )
	{
		String errString;

		endDownload();
		// Facade failures show the text for their JAL return code; any other exception shows its
		// toString.
		if ( e instanceof ManagementOperationFailedException )
		{
			errString = SamResource.getErrorString( ((ManagementOperationFailedException) e).getJALReturnCode() );
		}
		else
		{
			errString = e.toString();
		}
		m_StatusLabel.setText( Resource.getString( "DOWNLOAD_FAILED" ) );
		showMessage( SamResource.getGlobalString( "ERROR" ), errString, MessageBox.ICON_ERROR );
	}

	/**
	 * Also re-enables the download button, so the same package can be sent again.
	 */
	private void endDownload()
	{
		m_Downloading = false;
		m_BrowseButton.setEnabled( true );
		m_DownloadButton.setEnabled( true );
		m_CloseButton.setEnabled( true );
	}

	private void showMessage( String title, String text, int icon )
	{
		MessageBox messageBox = new MessageBox( this, title, text, icon, MessageBox.MB_OK, MessageBox.DEF_BUTTON1 );
		messageBox.setVisible( true );
	}

	/**
	 * The dialog stays open while the controllers are being written.
	 */
	protected void closeWindow()
	{
		if ( !m_Downloading )
			super.closeWindow();
	}

	/**
	 * Routes the three buttons by identity; the help button has no listener here and is served by
	 * the help broker.
	 */
	class ButtonListener implements ActionListener
	{
		public void actionPerformed( ActionEvent e )
		{
			Object source = e.getSource();

			if ( source == m_CloseButton )
				closeWindow();
			else if ( source == m_BrowseButton )
				chooseFile();
			else if ( source == m_DownloadButton )
				confirmDownload();
		}
	}
}
