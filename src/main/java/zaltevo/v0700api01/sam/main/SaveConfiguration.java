/*
 * Saves the array's logical configuration to a file the user picks. save loops on a save file
 * chooser until it gets a usable file, or the user cancels, or the user agrees to overwrite an
 * existing file. It then shows a busy window and writes the file with SaveConfig on a
 * BackgroundTask. The task reports to this object: done closes the busy window, and
 * handleException closes it through done and then shows an error box.
 */
package zaltevo.v0700api01.sam.main;

import zaltevo.v0700api01.sam.BusyWindow;
import zaltevo.v0700api01.sam.MessageBox;
import zaltevo.v0700api01.sam.SamResource;
import zaltevo.v0700api01.sam.jal.StorageArrayFacade;
import zaltevo.v0700api01.sam.saveconfig.SaveConfig;
import zaltevo.v0700api01.sam.saveconfig.SaveConfigException;
import zaltevo.v0700api01.sam.util.BackgroundTask;
import zaltevo.v0700api01.sam.util.BackgroundTaskComplete;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileWriter;

import javax.swing.JFileChooser;

/**
 * Saves the array's logical configuration as a script file: a save file chooser with the
 * overwrite check of ProfileDialog, then SaveConfig on a BackgroundTask.
 */
class SaveConfiguration implements BackgroundTaskComplete
{
	Window				m_Parent;
	StorageArrayFacade	m_StorageArrayFacade;
	File				m_File;
	BusyWindow			m_BusyWindow;

	SaveConfiguration( Window parent, StorageArrayFacade storageArrayFacade )
	{
		m_Parent = parent;
		m_StorageArrayFacade = storageArrayFacade;
	}

	void save()
	{
		JFileChooser	fc = new JFileChooser();
		MessageBox		mb = null;
		File			file = null;
		int				state;

		fc.setDialogType( JFileChooser.SAVE_DIALOG );
		fc.setFileSelectionMode( JFileChooser.FILES_ONLY );
		state = fc.showSaveDialog( m_Parent );

		// A null file or a declined overwrite shows the chooser again; cancelling leaves the loop
		// with a state other than approve, and the method returns without writing.
		while ( state == JFileChooser.APPROVE_OPTION )
		{
			file = fc.getSelectedFile();

			if ( file == null )
			{
				mb = new MessageBox( m_Parent, Resource.getString( "SAVE_CONFIG_TITLE" ),
					SamResource.getGlobalString( "ERROR_OPENING_FILE" ), MessageBox.ICON_WARNING, MessageBox.MB_OK, MessageBox.DEF_BUTTON1, true );
				mb.setVisible( true );
				state = fc.showSaveDialog( m_Parent );
				continue;
			}

			// An existing file is written over only when the user says yes
			if ( file.exists() )
			{
				mb = new MessageBox( m_Parent, Resource.getString( "SAVE_CONFIG_TITLE" ),
					SamResource.getGlobalString( "FILE_OVERWRITE_CONFIRM" ), MessageBox.ICON_QUESTION, MessageBox.MB_YESNO, MessageBox.DEF_BUTTON1, true );
				mb.setVisible( true );
				if ( mb.getResponse() != MessageBox.ID_YES )
				{
					state = fc.showSaveDialog( m_Parent );
					continue;
				}
			}
			// Reached only with a non-null file that is new or that the user agreed to overwrite.
			break;
		}
		if ( state != JFileChooser.APPROVE_OPTION )
			return;

		// Kept in a field because the anonymous task reads it on its own thread.
		m_File = file;
		m_BusyWindow = new BusyWindow( m_Parent );
		m_BusyWindow.setVisible( true );
		m_BusyWindow.toFront();
		BackgroundTask task = new BackgroundTask( this )
			{
				public void performOp()
					throws Exception
					{
						// Creates the file or empties an existing one; the finally block closes
						// the writer even when replicate throws.
						FileWriter writer = new FileWriter( m_File );
						try
						{
							new SaveConfig( m_StorageArrayFacade, writer ).replicate();
						}
						finally
						{
							writer.close();
						}
					}
			};
		task.start();
	}

	public void done()
	{
		// Closing the busy window gives the parent back its input
		m_BusyWindow.dispatchEvent( new WindowEvent( m_BusyWindow, WindowEvent.WINDOW_CLOSING ) );
		m_BusyWindow.dispose();
	}

	public void handleException( Exception e )
	{
		String text;

		// Closes the busy window before the error box appears. A SaveConfigException shows its own
		// message; any other failure shows the generic write error.
		done();
		if ( e instanceof SaveConfigException )
			text = e.getMessage();
		else
			text = SamResource.getGlobalString( "ERROR_WRITING_FILE" );
		MessageBox mb = new MessageBox( m_Parent, Resource.getString( "SAVE_CONFIG_TITLE" ), text, MessageBox.ICON_ERROR, MessageBox.MB_OK, MessageBox.DEF_BUTTON1 );
		mb.setVisible( true );
	}
}
