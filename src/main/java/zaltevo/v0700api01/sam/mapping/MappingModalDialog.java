/*
 * Base for the mapping dialogs that run one background operation at a time. It owns the busy
 * window, the close-after-operation flag and the initial-focus widget, and it implements the
 * task-completion callbacks. A subclass sets m_CloseAfterOperation, calls showBusyWindow and
 * starts a task. done then closes the busy window and, if the flag is set, posts WINDOW_CLOSING.
 * handleException instead clears the flag, shows an error box and closes the busy window.
 */
package zaltevo.v0700api01.sam.mapping;

import zaltevo.v0700api01.sam.BusyWindow;
import zaltevo.v0700api01.sam.MessageBox;
import zaltevo.v0700api01.sam.ParentModalDialog;
import zaltevo.v0700api01.sam.SamResource;
import zaltevo.v0700api01.sam.jal.Convert;
import zaltevo.v0700api01.sam.jal.ManagementOperationFailedException;
import zaltevo.v0700api01.sam.jal.StorageArrayInfo;
import zaltevo.v0700api01.sam.util.BackgroundTaskComplete;
import zaltevo.v0700api01.symbol.ReturnCode;

import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

class MappingModalDialog extends ParentModalDialog
	implements BackgroundTaskComplete
{
	BusyWindow m_BusyWindow;
	/**
	 * Defaults to true. Subclasses set it before each operation, and handleException resets it to
	 * false so that a failed operation leaves the dialog open.
	 */
	boolean m_CloseAfterOperation = true;
	JComponent m_DefaultFocusWidget;
	String m_FeatureEnableID;

	public MappingModalDialog(
		Window			ParentWindow,
		StorageArrayInfo	Info)
	{
		super(ParentWindow);
	
		// Computed once at construction as the uppercase hex of the array's world-wide name. It is
		// used only in the too-many-partitions message.
		m_FeatureEnableID = Convert.toHexNoSpaces(Info.getSafeId().getWorldWideName()).toUpperCase();

		this.addWindowListener(new DialogWindowListener(this));
	}

	private void closeBusyWindow()
	{
		// The busy window is null until showBusyWindow first runs. It is closed by posting
		// WINDOW_CLOSING to it.
		if(m_BusyWindow != null)
			m_BusyWindow.dispatchEvent(new WindowEvent(m_BusyWindow, WindowEvent.WINDOW_CLOSING));
	}

	class EscapeRunnable
		implements Runnable
	{
		JComponent m_Comp;
		MappingModalDialog m_Dialog;

		public EscapeRunnable(JComponent Comp,MappingModalDialog dialog)
		{
			m_Comp = Comp;

			m_Dialog = dialog;
		}

		public void run()
		{
			m_Dialog.addEscapeListener(m_Comp);
		}
	}
	
	/**
	 * Deferred with invokeLater, so addEscapeListener runs on the event thread after events
	 * already queued, for example after the constructor has returned.
	 */
	public void createEscapeListener(JComponent Comp)
	{
		SwingUtilities.invokeLater(new EscapeRunnable(Comp,this));
	}

	public void done()
	{
		closeBusyWindow();

		if(m_CloseAfterOperation == true)
			this.dispatchEvent(new WindowEvent(MappingModalDialog.this, WindowEvent.WINDOW_CLOSING));
	}

	public void handleException(Exception Error)
	{
		m_CloseAfterOperation = false;

		Object[] Args = new Object[1];
	
		if(Error instanceof ManagementOperationFailedException)
		{
			ManagementOperationFailedException Ex;

			Ex = (ManagementOperationFailedException) Error;

			String ErrorString = SamResource.getErrorString(Ex.getJALReturnCode());

			// Only RETCODE_TOO_MANY_PARTITIONS gets the extra too-many-partitions text with the feature ID.
			if(Ex.getJALReturnCode().getValue() == ReturnCode.RETCODE_TOO_MANY_PARTITIONS)
			{
				Args[0] = m_FeatureEnableID;
			
				ErrorString += (MessageFormat.format(Resource.getString("ERROR_STRING_TOO_MANY_PARTITIONS"), Args));
			}	
			
			(new MessageBox(
				MappingModalDialog.this,
				SamResource.getGlobalString("ERROR"),
				ErrorString,
				MessageBox.ICON_ERROR,
				MessageBox.MB_OK,
				MessageBox.DEF_BUTTON1)).setVisible(true);
		}
		else
		{
			(new MessageBox(
				MappingModalDialog.this,
				SamResource.getGlobalString("ERROR"),
				Error.toString(),
				MessageBox.ICON_ERROR,
				MessageBox.MB_OK,
				MessageBox.DEF_BUTTON1)).setVisible(true);
		}

		// The busy window is closed only after the message box's setVisible call returns.
		closeBusyWindow();
	}	

	public void setInitialFocus(JComponent Component)
	{
		m_DefaultFocusWidget = Component;
	}

	static class DialogWindowListener
		extends WindowAdapter
	{
		private MappingModalDialog dialog;

		DialogWindowListener(MappingModalDialog Dialog)
		{
			this.dialog = Dialog;
		}

		/**
		 * Focus is requested here, once the window is open, not when setInitialFocus is called.
		 */
		public void windowOpened(WindowEvent WindowEvent)
		{
			if(dialog.m_DefaultFocusWidget != null)
				dialog.m_DefaultFocusWidget.requestFocus();
		}
	};

	void showBusyWindow()
	{
		// Created lazily on first use and reused for later operations.
		if(m_BusyWindow == null)
			m_BusyWindow = new BusyWindow(this);

		m_BusyWindow.setVisible(true);
		m_BusyWindow.toFront();
	}	
}
