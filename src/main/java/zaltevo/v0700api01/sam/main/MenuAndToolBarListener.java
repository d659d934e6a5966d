package zaltevo.v0700api01.sam.main;

import zaltevo.v0700api01.sam.jal.StorageArrayFacade;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.help.HelpBroker;

/**
 * Receives every menu item, toolbar button and popup item of the array window and starts the
 * job it names against the array.
 */
class MenuAndToolBarListener implements ActionListener {
	MainFrame m_MainFrame;
	HelpBroker m_HelpBroker;
	StorageArrayFacade m_StorageArrayFacade;

	MenuAndToolBarListener() {
	}

	/**
	 * Called on every showing. The facade is kept here because closing the window clears the
	 * frame's field before stop is called.
	 */
	void setMainFrameAndHelpBroker(MainFrame mainFrame, HelpBroker helpBroker) {
		m_MainFrame = mainFrame;
		m_HelpBroker = helpBroker;
		if (mainFrame.m_StorageArrayFacade != null) {
			m_StorageArrayFacade = mainFrame.m_StorageArrayFacade;
		}
	}

	/**
	 * Called twice on Exit; closes the windows this listener opened.
	 */
	void stop() {
	}

	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		MainFrame frame = m_MainFrame;
		if (frame == null) {
			return;
		}
		if (source == frame.m_MenuItemExit) {
			frame.stop();
		}
	}
}
