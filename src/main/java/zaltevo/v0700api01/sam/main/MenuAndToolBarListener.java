package zaltevo.v0700api01.sam.main;

import zaltevo.v0700api01.sam.controllerdownload.ControllerDownloadDialog;
import zaltevo.v0700api01.sam.createvolume.CreateVolumeDialog;
import zaltevo.v0700api01.sam.jal.FreeExtentInfo;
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
		} else if (source == frame.m_MenuItemCreateVol || source == frame.m_ButtonCreateVolume
				|| source == frame.m_FreeCapacityPopupCreateVolume || source == frame.m_UnconfiguredCreateVolume) {
			// A free extent (node type 3) gets a volume on its group, anything else a new group
			LogicalViewTreeNode node = (LogicalViewTreeNode) frame.m_LogicalViewTree.getLastSelectedPathComponent();
			new CreateVolumeDialog(frame, m_StorageArrayFacade, (node != null && node.getType() == 3
					&& source != frame.m_UnconfiguredCreateVolume) ? (FreeExtentInfo) node.getObject() : null, m_HelpBroker).setVisible(true);
		} else if (source == frame.m_MenuItemSaveConfiguration) {
			new SaveConfiguration(frame, m_StorageArrayFacade).save();
		} else if (source == frame.m_MenuItemDownloadFirmware || source == frame.m_MenuItemDownloadNVSram) {
			new ControllerDownloadDialog(frame, m_StorageArrayFacade, source == frame.m_MenuItemDownloadNVSram, m_HelpBroker).setVisible(true);
		}
	}
}
