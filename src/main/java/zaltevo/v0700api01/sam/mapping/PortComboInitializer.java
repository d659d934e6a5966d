/*
 * Fills a combo box with the storage array's unnamed host port identifiers without holding up the
 * caller. The constructor shows a busy window and starts a background task that stores the fetched
 * IDs in m_Choices, passing this object as the task's completion handler. The task then reports
 * back through done() or handleException(), and both close the busy window. done() turns each ID
 * into a hex string, sorts the strings and replaces the combo's items with them, while
 * handleException() shows an error box instead.
 */
package zaltevo.v0700api01.sam.mapping;

import zaltevo.trace.Trace;
import zaltevo.v0700api01.sam.BusyWindow;
import zaltevo.v0700api01.sam.MessageBox;
import zaltevo.v0700api01.sam.SamResource;
import zaltevo.v0700api01.sam.jal.Convert;
import zaltevo.v0700api01.sam.jal.ManagementOperationFailedException;
import zaltevo.v0700api01.sam.jal.StorageArrayFacade;
import zaltevo.v0700api01.sam.util.BackgroundTask;
import zaltevo.v0700api01.sam.util.BackgroundTaskComplete;
import zaltevo.v0700api01.symbol.HostPortName;

import java.awt.Window;
import java.awt.event.WindowEvent;

import javax.swing.JComboBox;

class PortComboInitializer implements BackgroundTaskComplete
{
	StorageArrayFacade m_Facade;
	JComboBox m_Combo;
	Window m_Window;
	/**
	 * Written by the background task and read afterwards by done().
	 */
	HostPortName[] m_Choices;
	BusyWindow m_BusyWindow;

	public PortComboInitializer(
		Window window,
		StorageArrayFacade facade,
		JComboBox combo)
	{
		m_Window = window;
		m_Facade = facade;
		m_Combo = combo;

		// The busy window is put up before the task starts, so it is already showing while the
		// fetch runs.
		showBusyWindow();

		new BackgroundTask(this) {
			public void performOp() throws ManagementOperationFailedException
			{
				m_Choices = m_Facade.getUnnamedHostPortIDs();
			}
		}.start();
	}

	private void closeBusyWindow()
	{
		if (m_BusyWindow != null)
			m_BusyWindow.dispatchEvent(new WindowEvent(m_BusyWindow, WindowEvent.WINDOW_CLOSING));
	}

	public void done()
	{
		Trace.println(18, "Port Identifier Combo box initializing");
		// Old items are cleared first, so loading again replaces the list instead of appending to
		// it.
		if (m_Combo.getItemCount() != 0)
			m_Combo.removeAllItems();

		/*
		 | Insert strings
		*/
		String [] s = new String[m_Choices.length];
		for (int i = 0; i < m_Choices.length; i++)
			s[i] = Convert.toHexNoSpaces(m_Choices[i].getValue());
		// The IDs are sorted as hex text after conversion, so the combo's order follows the
		// strings shown.
		zaltevo.v0700api01.sam.mapping.StringSorter.sortStringArray(s);
		for (int i = 0; i < m_Choices.length; i++)
		{
			Trace.println(18, "Identifier " + i + ": " + s[i]);
			m_Combo.addItem(s[i]);
		}

		closeBusyWindow();
	}

	public void handleException(Exception e)
	{
		MessageBox msgBox;

		closeBusyWindow();

		// A management failure gets the message for its return code; any other exception is shown
		// through its toString().
		if (e instanceof ManagementOperationFailedException)
		{
			// For a management operation failure, give the specific
			// error message for its return code.
			ManagementOperationFailedException mofe =
				(ManagementOperationFailedException)e;

			msgBox = new MessageBox(
				m_Window,
				SamResource.getGlobalString("ERROR"),
				SamResource.getErrorString(mofe.getJALReturnCode()),
				MessageBox.ICON_ERROR, MessageBox.MB_OK, MessageBox.DEF_BUTTON1);
			msgBox.setVisible(true);
			return;
		}

		/*
		 | Display generic error message.
		*/
		msgBox = new MessageBox(
			m_Window, SamResource.getGlobalString("ERROR"), e.toString(), MessageBox.ICON_ERROR, MessageBox.MB_OK, MessageBox.DEF_BUTTON1);
		msgBox.setVisible(true);
	}

	void showBusyWindow()
	{
		// An existing busy window is reused and only brought to the front again.
		if (m_BusyWindow == null)
			m_BusyWindow = new BusyWindow(m_Window);

		m_BusyWindow.setVisible(true);
		m_BusyWindow.toFront();
	}
}
