/*
 * Routes every action from the array window's menus, toolbar and popups to a dialog, a reused tool
 * window, or a call on the storage array facade. actionPerformed reads the frame, facade and
 * selection into final locals once, then tests the event source against the frame's components in
 * a single else-if chain; volume group, volume, controller and drive branches apply only when that
 * selection exists. Each facade call is wrapped in a FacadeOperation and handed either to
 * confirmOperation, which asks Yes/No first, or to runOperation, which shows a busy window and
 * reports the result through OperationComplete. setMainFrameAndHelpBroker must run before any
 * event is handled, and stop closes the tool windows opened here.
 */
package zaltevo.v0700api01.sam.main;

import zaltevo.v0700api01.sam.BusyWindow;
import zaltevo.v0700api01.sam.ConfirmationBox;
import zaltevo.v0700api01.sam.MessageBox;
import zaltevo.v0700api01.sam.SamResource;
import zaltevo.v0700api01.sam.VersionStamp;
import zaltevo.v0700api01.sam.controllerdownload.ControllerDownloadDialog;
import zaltevo.v0700api01.sam.createvolume.CreateVolumeDialog;
import zaltevo.v0700api01.sam.eventviewer.EventViewerJFrame;
import zaltevo.v0700api01.sam.jal.ControllerInfo;
import zaltevo.v0700api01.sam.jal.DriveInfo;
import zaltevo.v0700api01.sam.jal.FreeExtentInfo;
import zaltevo.v0700api01.sam.jal.ManagementOperationFailedException;
import zaltevo.v0700api01.sam.jal.StorageArrayFacade;
import zaltevo.v0700api01.sam.jal.StorageArrayInfo;
import zaltevo.v0700api01.sam.jal.VolumeGroupInfo;
import zaltevo.v0700api01.sam.jal.VolumeInfo;
import zaltevo.v0700api01.sam.mapping.MappingFrame;
import zaltevo.v0700api01.sam.performancemonitor.PerformanceMonitorJFrame;
import zaltevo.v0700api01.sam.recoveryguru.RecGuruJFrame;
import zaltevo.v0700api01.sam.util.BackgroundTask;
import zaltevo.v0700api01.sam.util.BackgroundTaskComplete;
import zaltevo.v0700api01.symbol.IOInterfaceType;
import zaltevo.v0700api01.symbol.IOInterfaceTypeData;
import zaltevo.v0700api01.symbol.RAIDLevel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;
import java.util.Vector;

import javax.help.HelpBroker;

/**
 * Receives every menu item, toolbar button and popup item of the array window and starts the
 * job it names against the array. The selection is read from the frame at click time. Disruptive
 * or destructive calls are confirmed first; every facade call runs on a background task.
 */
class MenuAndToolBarListener implements ActionListener {
	/**
	 * Set by setMainFrameAndHelpBroker; while it is null, actionPerformed ignores every event.
	 */
	MainFrame m_MainFrame;
	HelpBroker m_HelpBroker;
	/**
	 * Replaced only by a non-null facade from the frame, so a later showing without one keeps the
	 * last facade.
	 */
	StorageArrayFacade m_StorageArrayFacade;

	// Windows kept to one instance each; stop closes them.
	MappingFrame m_MappingFrame;
	PerformanceMonitorJFrame m_PerformanceMonitor;
	RecGuruJFrame m_RecoveryGuru;
	EventViewerJFrame m_EventViewer;

	/**
	 * Holds nothing until setMainFrameAndHelpBroker is called.
	 */
	MenuAndToolBarListener() {
	}

	/**
	 * Called on every showing. The facade is kept here because closing the window clears the
	 * frame's field before stop is called.
	 */
	void setMainFrameAndHelpBroker(MainFrame mainFrame, HelpBroker helpBroker) {
		// The frame and broker are replaced on every call, whatever the facade's state.
		m_MainFrame = mainFrame;
		m_HelpBroker = helpBroker;
		if (mainFrame.m_StorageArrayFacade != null) {
			m_StorageArrayFacade = mainFrame.m_StorageArrayFacade;
		}
	}

	/**
	 * Called twice on Exit; closes the frames this listener opened, which do not close with the
	 * array window.
	 */
	void stop() {
		// Each reference is set to null after its window is closed, so the second stop call on
		// Exit finds nothing left to close.
		if (m_MappingFrame != null) {
			// The mappings window never removes its own facade listener.
			if (m_StorageArrayFacade != null) {
				m_StorageArrayFacade.removeStorageArrayListener(m_MappingFrame);
			}
			// The listener is removed before dispose, so the facade stops sending array events to
			// a window that no longer exists.
			m_MappingFrame.dispose();
			m_MappingFrame = null;
		}
		if (m_PerformanceMonitor != null) {
			// The monitor's own close path stops its polling thread.
			if (m_PerformanceMonitor.isDisplayable()) {
				// A monitor that is already disposed gets no closing event, but the reference is
				// dropped either way.
				m_PerformanceMonitor.dispatchEvent(new WindowEvent(m_PerformanceMonitor, WindowEvent.WINDOW_CLOSING));
			}
			m_PerformanceMonitor = null;
		}
		if (m_RecoveryGuru != null) {
			m_RecoveryGuru.dispose();
			m_RecoveryGuru = null;
		}
		if (m_EventViewer != null) {
			m_EventViewer.dispose();
			m_EventViewer = null;
		}
	}

	/**
	 * The selection is copied into final locals so the anonymous operations can capture it; a
	 * background call keeps acting on these objects even if the tree selection changes while it
	 * runs.
	 */
	public void actionPerformed(ActionEvent e) {
		final Object source = e.getSource();
		final MainFrame frame = m_MainFrame;
		final StorageArrayFacade facade = m_StorageArrayFacade;
		// Before setMainFrameAndHelpBroker has run, or while there is no facade, every source is
		// ignored, including About.
		if (frame == null || facade == null) {
			return;
		}
		final StorageArrayInfo info = frame.m_StorageArrayInfo;
		final VolumeGroupInfo vg = frame.m_SelectedVolumeGroup;
		final VolumeInfo vol = frame.m_SelectedVolume;
		final DriveInfo[] drives = frame.m_SelectedDrives;
		// Only the first selected controller is used; a null or empty selection gives null, which
		// skips every controller branch.
		final ControllerInfo ctrl = (frame.m_SelectedControllers != null && frame.m_SelectedControllers.length > 0)
		                            ? frame.m_SelectedControllers[0] : null;

		// Storage Array menu
		if (source == frame.m_MenuItemLocate) {
			runOperation(new FacadeOperation() {
				void performOp() throws Exception { facade.startSAIdentification(); }
			});
		}
		else if (source == frame.m_MenuItemStopLocate) {
			runOperation(new FacadeOperation() {
				void performOp() throws Exception { facade.stopIdentification(); }
			});
		}
		else if (source == frame.m_MenuItemProfile) {
			new ProfileDialog(frame, facade, m_HelpBroker).setVisible(true);
		}
		else if (source == frame.m_MenuChangePassword) {
			new ChangePasswordDialog(frame, facade, m_HelpBroker).setVisible(true);
		}
		else if (source == frame.m_MenuItemViewLog || source == frame.m_ButtonEventLog) {
			// A window that was never built, or has been disposed (no longer displayable), is
			// built again; otherwise the existing one is shown and raised.
			if (m_EventViewer == null || !m_EventViewer.isDisplayable()) {
				m_EventViewer = new EventViewerJFrame(facade, m_HelpBroker);
			}
			m_EventViewer.setVisible(true);
			m_EventViewer.toFront();
		}
		else if (source == frame.m_MenuItemPerfMon || source == frame.m_ButtonPerfMon) {
			if (m_PerformanceMonitor == null || !m_PerformanceMonitor.isDisplayable()) {
				m_PerformanceMonitor = new PerformanceMonitorJFrame(facade, m_HelpBroker);
			}
			m_PerformanceMonitor.setVisible(true);
			m_PerformanceMonitor.toFront();
		}
		else if (source == frame.m_MenuItemSetClock) {
			confirmOperation("SET_CLOCK_CONFIRM_TITLE", "SET_CLOCK_CONFIRM_TEXT", null, new FacadeOperation() {
				void performOp() throws Exception { facade.setControllerTime(); }
			});
		}
		else if (source == frame.m_MenuItemMediaScan) {
			new MediaScanDialog(frame, facade, m_HelpBroker).setVisible(true);
		}
		else if (source == frame.m_MenuItemCacheSettings) {
			new CacheSettings(frame, facade, m_HelpBroker).setVisible(true);
		}
		else if (source == frame.m_MenuItemRedistGroups) {
			confirmOperation("REDIST_GROUPS_CONFIRM_TITLE", "REDIST_GROUPS_CONFIRM_TEXT", null, new FacadeOperation() {
				void performOp() throws Exception {
					// Uses the array info from click time; only groups whose current manager
					// differs from the preferred one get a call, in array order, and the first
					// failure stops the loop with the later groups unchanged.
					VolumeGroupInfo[] groups = info.getVolumeGroupInfos();
					for (int i = 0; i < groups.length; i++) {
						if (!groups[i].getCurrentManagerInfo().equals(groups[i].getPreferredManagerInfo())) {
							facade.assignVolumeGroupOwnership(groups[i], groups[i].getPreferredManagerInfo());
						}
					}
				}
			});
		}
		else if (source == frame.m_MenuItemRecoverSA || source == frame.m_ButtonRecover) {
			// The guru is rebuilt only after it has been disposed, like the other tool windows.
			if (m_RecoveryGuru == null || !m_RecoveryGuru.isDisplayable()) {
				m_RecoveryGuru = new RecGuruJFrame(frame, facade, m_HelpBroker);
			}
			// Starts a recheck; the window shows itself only when failures exist.
			m_RecoveryGuru.setVisible(true);
		}
		else if (source == frame.m_MenuItemFeatureEnable) {
			new FeatureEnableFileChooser(frame, facade).showDialog(frame, Resource.getString("FEATURE_ENABLE_APPROVE"));
		}
		else if (source == frame.m_MenuItemFeatureDisable) {
			new DisableFeatureDialog(frame, facade, m_HelpBroker).setVisible(true);
		}
		else if (source == frame.m_MenuItemFeatureList) {
			new FeatureListDialog(frame, facade, m_HelpBroker).setVisible(true);
		}
		else if (source == frame.m_MenuItemRenameSA) {
			new NameEntryDialog(frame, facade, null, m_HelpBroker).setVisible(true);
		}
		else if (source == frame.m_MenuItemDownloadFirmware || source == frame.m_MenuItemDownloadNVSram) {
			// One dialog class serves both items; the flag is true only for the NVSRAM item.
			new ControllerDownloadDialog(frame, facade, source == frame.m_MenuItemDownloadNVSram, m_HelpBroker).setVisible(true);
		}
		else if (source == frame.m_MenuItemExit) {
			frame.stop();
		}

		// Configure menu
		else if (source == frame.m_MenuItemCreateVol || source == frame.m_ButtonCreateVolume
				|| source == frame.m_FreeCapacityPopupCreateVolume || source == frame.m_UnconfiguredCreateVolume) {
			// A free extent gets a volume on its group, unconfigured capacity a new group
			LogicalViewTreeNode node = (LogicalViewTreeNode) frame.m_LogicalViewTree.getLastSelectedPathComponent();
			// Example: Create Volume on the toolbar while a free-extent node is selected passes
			// that extent; the same click with a volume node selected, or any click from the
			// unconfigured-capacity popup, passes null.
			new CreateVolumeDialog(frame, facade, (node != null && node.getType() == LogicalViewTreeNode.NODE_FREE_EXTENT && source != frame.m_UnconfiguredCreateVolume)
					? (FreeExtentInfo) node.getObject() : null, m_HelpBroker).setVisible(true);
		}
		else if (source == frame.m_MenuItemSaveConfiguration) {
			// SaveConfiguration runs its own file chooser, busy window and background task.
			new SaveConfiguration(frame, facade).save();
		}
		else if (source == frame.m_MenuItemAutoConfig) {
			confirmOperation("AUTO_CONFIG_CONFIRM_TITLE", "AUTO_CONFIG_CONFIRM_TEXT", null, new FacadeOperation() {
				void performOp() throws Exception { facade.autoSAConfiguration(); }
			});
		}
		else if (source == frame.m_MenuItemPartitionMappings || source == frame.m_ButtonPartitions) {
			// Its Exit only hides it, so a hidden one is shown again.
			if (m_MappingFrame == null || !m_MappingFrame.isDisplayable()) {
				// stop removes this window's facade listener before disposing it.
				m_MappingFrame = new MappingFrame(facade, frame, m_HelpBroker);
			}
			m_MappingFrame.setVisible(true);
			m_MappingFrame.toFront();
		}
		else if (source == frame.m_MenuItemTrayOrder) {
			new TrayOrderDialog(frame, facade, m_HelpBroker).setVisible(true);
		}
		else if (source == frame.m_MenuItemClearConfig) {
			confirmOperation("CLEAR_CONFIG_CONFIRM_TITLE", "CLEAR_CONFIG_CONFIRM_TEXT", null, new FacadeOperation() {
				void performOp() throws Exception { facade.clearSAConfiguration(); }
			});
		}

		// Volume Group menu
		else if (vg != null && source == frame.m_MenuItemLocateVG) {
			runOperation(new FacadeOperation() {
				void performOp() throws Exception { facade.startVGIdentification(vg); }
			});
		}
		else if (vg != null && (source == frame.m_MenuItemRaid0 || source == frame.m_MenuItemRaid1
		                        || source == frame.m_MenuItemRaid3 || source == frame.m_MenuItemRaid5)) {
			// Nested choice: Raid0, Raid1 and Raid3 map to their levels, and the only remaining
			// source, Raid5, maps to RAID5.
			final int raidLevel = source == frame.m_MenuItemRaid0 ? RAIDLevel.RAID0 : source == frame.m_MenuItemRaid1 ? RAIDLevel.RAID1
			                      : source == frame.m_MenuItemRaid3 ? RAIDLevel.RAID3 : RAIDLevel.RAID5;
			// Choosing the level the group already has does nothing, with no confirmation.
			if (raidLevel != vg.getRaidLevel().getValue()) {
				confirmOperation("RAID_LEVEL_CONFIRM_TITLE", "RAID_LEVEL_CONFIRM_TEXT",
				                 new Object[] {new Integer(vg.getSequenceNum()), new Integer(raidLevel)}, new FacadeOperation() {
					void performOp() throws Exception { facade.startVolumeRAIDMigration(new RAIDLevel(raidLevel), vg); }
				});
			}
		}
		else if (vg != null && (source == frame.m_MenuItemSlotA || source == frame.m_MenuItemSlotB)) {
			// Slot A is 1 and slot B is 2 in controllerInSlot.
			final ControllerInfo owner = controllerInSlot(info, source == frame.m_MenuItemSlotA ? 1 : 2);
			// Nothing happens if no controller sits in that slot or if it already owns the group;
			// references are compared with equals.
			if (owner != null && !owner.getReference().equals(vg.getCurrentManagerInfo().getReference())) {
				confirmOperation("OWNERSHIP_CONFIRM_TITLE", "OWNERSHIP_CONFIRM_TEXT",
				                 new Object[] {new Integer(vg.getSequenceNum()), owner.getControllerSlotName()}, new FacadeOperation() {
					void performOp() throws Exception { facade.assignVolumeGroupOwnership(vg, owner); }
				});
			}
		}
		else if (vg != null && source == frame.m_MenuItemAddFreeCap) {
			new AddCapacity(frame, facade, vg, m_HelpBroker).setVisible(true);
		}
		else if (vg != null && source == frame.m_MenuItemDefragment) {
			// vgArgs gives the group's sequence number as the message's only argument.
			confirmOperation("DEFRAGMENT_CONFIRM_TITLE", "DEFRAGMENT_CONFIRM_TEXT", vgArgs(vg), new FacadeOperation() {
				void performOp() throws Exception { facade.startVolumeGroupDefrag(vg); }
			});
		}
		else if (vg != null && source == frame.m_MenuItemOnlineVG) {
			runOperation(new FacadeOperation() {
				void performOp() throws Exception { facade.setVolumeGroupToOnline(vg); }
			});
		}
		else if (vg != null && source == frame.m_MenuItemOfflineVG) {
			confirmOperation("OFFLINE_VG_CONFIRM_TITLE", "OFFLINE_VG_CONFIRM_TEXT", vgArgs(vg), new FacadeOperation() {
				void performOp() throws Exception { facade.setVolumeGroupToOffline(vg); }
			});
		}
		else if (vg != null && source == frame.m_MenuItemInitVG) {
			// The facade has no group-level initialise: every volume of the group is formatted.
			confirmOperation("INIT_VG_CONFIRM_TITLE", "INIT_VG_CONFIRM_TEXT", vgArgs(vg), new FacadeOperation() {
				void performOp() throws Exception {
					// The volume list comes from the click-time array info; volumes are formatted
					// one by one, and a failure stops the rest.
					VolumeInfo[] volumes = info.getVolumeInfosInVolGroup(vg.getVolumeGroupRef());
					for (int i = 0; i < volumes.length; i++) {
						facade.startVolumeFormat(volumes[i]);
					}
				}
			});
		}
		else if (vg != null && source == frame.m_MenuItemReviveVG) {
			confirmOperation("REVIVE_VG_CONFIRM_TITLE", "REVIVE_VG_CONFIRM_TEXT", vgArgs(vg), new FacadeOperation() {
				void performOp() throws Exception { facade.forceVolumeGroupToOptimal(vg); }
			});
		}
		else if (vg != null && source == frame.m_MenuItemRedundancyVG) {
			new ParityScanJDialog(frame, facade, vg, m_HelpBroker).setVisible(true);
		}
		else if (vg != null && source == frame.m_MenuItemDeleteVG) {
			// A group goes when its last volume is deleted.
			confirmOperation("DELETE_VG_CONFIRM_TITLE", "DELETE_VG_CONFIRM_TEXT", vgArgs(vg), new FacadeOperation() {
				void performOp() throws Exception {
					// A failure partway through leaves the group with its remaining volumes.
					VolumeInfo[] volumes = info.getVolumeInfosInVolGroup(vg.getVolumeGroupRef());
					for (int i = 0; i < volumes.length; i++) {
						facade.deleteVolume(volumes[i]);
					}
				}
			});
		}

		// Volume menu
		else if (vol != null && source instanceof MainFrame.SegmentSizeMenuItem) {
			// The size comes from the menu item itself; choosing the volume's current size does
			// nothing.
			final int segmentSize = ((MainFrame.SegmentSizeMenuItem) source).getSegmentSize();
			if (segmentSize != vol.getSegmentSize()) {
				confirmOperation("SEGMENT_SIZE_CONFIRM_TITLE", "SEGMENT_SIZE_CONFIRM_TEXT",
				                 new Object[] {vol.getUserAssignedLabel(), new Integer(segmentSize / 1024)}, new FacadeOperation() {
					void performOp() throws Exception { facade.startVolumeSegmentSizing(segmentSize, vol); }
				});
			}
		}
		else if (vol != null && source == frame.m_MenuItemFormatVol) {
			confirmOperation("FORMAT_VOL_CONFIRM_TITLE", "FORMAT_VOL_CONFIRM_TEXT", new Object[] {vol.getUserAssignedLabel()}, new FacadeOperation() {
				void performOp() throws Exception { facade.startVolumeFormat(vol); }
			});
		}
		else if (vol != null && source == frame.m_MenuItemDeleteVol) {
			confirmOperation("DELETE_VOL_CONFIRM_TITLE", "DELETE_VOL_CONFIRM_TEXT", new Object[] {vol.getUserAssignedLabel()}, new FacadeOperation() {
				void performOp() throws Exception { facade.deleteVolume(vol); }
			});
		}
		else if (vol != null && source == frame.m_MenuItemRenameVol) {
			new NameEntryDialog(frame, facade, vol, m_HelpBroker).setVisible(true);
		}
		else if (vol != null && source == frame.m_MenuItemPropertiesVol) {
			// The base property lines get a heading line at index 0, built from the volume label,
			// and are shown in the shared properties dialog under the volume title and help id.
			Vector lines = Profile.getVolumeBaseProperties(vol);
			lines.insertElementAt(new StringBuffer(MessageFormat.format(Resource.getString("PROFILE_VOLUME"),
			                                                            new Object[] {vol.getUserAssignedLabel()})), 0);
			new DriveProperties(frame, lines, "VOLUME_PROPERTIES_TITLE", "volume_properties", m_HelpBroker).setVisible(true);
		}

		// Controller menu
		else if (ctrl != null && source == frame.m_MenuItemOnlineCtrl) {
			runOperation(new FacadeOperation() {
				void performOp() throws Exception { facade.setControllerToOptimal(ctrl); }
			});
		}
		else if (ctrl != null && source == frame.m_MenuItemOfflineCtrl) {
			// Taking a controller offline is done by setting it to failed.
			confirmOperation("OFFLINE_CTRL_CONFIRM_TITLE", "OFFLINE_CTRL_CONFIRM_TEXT", new Object[] {ctrl.getControllerSlotName()}, new FacadeOperation() {
				void performOp() throws Exception { facade.setControllerToFailed(ctrl); }
			});
		}
		else if (ctrl != null && source == frame.m_MenuItemActiveCtrl) {
			confirmOperation("ACTIVE_CTRL_CONFIRM_TITLE", "ACTIVE_CTRL_CONFIRM_TEXT", new Object[] {ctrl.getControllerSlotName()}, new FacadeOperation() {
				void performOp() throws Exception { facade.setControllerToActive(ctrl); }
			});
		}
		else if (ctrl != null && source == frame.m_MenuItemPassiveCtrl) {
			confirmOperation("PASSIVE_CTRL_CONFIRM_TITLE", "PASSIVE_CTRL_CONFIRM_TEXT", new Object[] {ctrl.getControllerSlotName()}, new FacadeOperation() {
				void performOp() throws Exception { facade.setControllerToPassive(ctrl); }
			});
		}
		else if (ctrl != null && source == frame.m_MenuItemComponentsCtrl) {
			new AssociatedComponentsDialog(frame, info, ctrl).setVisible(true);
		}
		else if (ctrl != null && source == frame.m_MenuItemPropertiesCtrl) {
			// The preferred ID comes from the controller's host interfaces, read off the Swing thread.
			runOperation(new FacadeOperation() {
				// Stays -1 when the controller has no Fibre Channel host interface.
				int m_PreferredId = -1;
				void performOp() throws Exception {
					IOInterfaceTypeData[] interfaces = facade.getControllerHostInterfaces(ctrl);
					// Stops at the first Fibre Channel interface and takes its hard address as the
					// preferred ID.
					for (int i = 0; i < interfaces.length && m_PreferredId == -1; i++) {
						if (interfaces[i].getInterfaceType().getValue() == IOInterfaceType.IO_IF_FC) {
							m_PreferredId = interfaces[i].getFibre().getHardAddress();
						}
					}
				}
				// Runs only after performOp succeeds; on failure OperationComplete shows the error
				// and the properties dialog never opens.
				void done() {
					new ControllerProperties(frame, facade, ctrl, m_PreferredId, m_HelpBroker).setVisible(true);
				}
			});
		}

		// Drive menu
		else if (drives != null && drives.length > 0) {
			if (source == frame.m_MenuItemLocateDrive) {
				runOperation(new FacadeOperation() {
					void performOp() throws Exception { facade.startDriveIdentification(drives); }
				});
			}
			else if (source == frame.m_MenuItemSetSpareDrive) {
				runOperation(new FacadeOperation() {
					void performOp() throws Exception { facade.assignSpecificDrivesAsHotSpares(drives); }
				});
			}
			else if (source == frame.m_MenuItemUnsetSpareDrive) {
				runOperation(new FacadeOperation() {
					void performOp() throws Exception { facade.deassignDrivesAsHotSpares(drives); }
				});
			}
			else if (source == frame.m_MenuItemFailDrive) {
				confirmOperation("FAIL_DRIVE_CONFIRM_TITLE", "FAIL_DRIVE_CONFIRM_TEXT", null, new FacadeOperation() {
					// Only the first selected drive is failed, while revive, reconstruct and
					// initialize loop over every selected drive.
					void performOp() throws Exception { facade.setDriveToFailed(drives[0]); }
				});
			}
			else if (source == frame.m_MenuItemReviveDrive) {
				confirmOperation("REVIVE_DRIVE_CONFIRM_TITLE", "REVIVE_DRIVE_CONFIRM_TEXT", null, new FacadeOperation() {
					void performOp() throws Exception {
						for (int i = 0; i < drives.length; i++) {
							facade.setDriveToOptimal(drives[i]);
						}
					}
				});
			}
			else if (source == frame.m_MenuItemReconstructDrive) {
				confirmOperation("RECONSTRUCT_DRIVE_CONFIRM_TITLE", "RECONSTRUCT_DRIVE_CONFIRM_TEXT", null, new FacadeOperation() {
					void performOp() throws Exception {
						for (int i = 0; i < drives.length; i++) {
							facade.startDriveReconstruction(drives[i]);
						}
					}
				});
			}
			else if (source == frame.m_MenuItemInitializeDrive) {
				confirmOperation("INIT_DRIVE_CONFIRM_TITLE", "INIT_DRIVE_CONFIRM_TEXT", null, new FacadeOperation() {
					void performOp() throws Exception {
						for (int i = 0; i < drives.length; i++) {
							facade.initializeDrive(drives[i]);
						}
					}
				});
			}
			else if (source == frame.m_MenuItemComponentsDrive) {
				// As with properties, only the first selected drive is shown.
				new AssociatedComponentsDialog(frame, info, drives[0]).setVisible(true);
			}
			else if (source == frame.m_MenuItemPropertiesDrive) {
				new DriveProperties(frame, drives[0], m_HelpBroker).setVisible(true);
			}
		}

		// Help menu; the help items themselves are the broker's.
		if (source == frame.m_MenuItemAbout) {
			MessageBox about = new MessageBox(frame, Resource.getString("ABOUT_TITLE"),
			                                  MessageFormat.format(Resource.getString("ABOUT_TEXT"),
			                                                       new Object[] {VersionStamp.getVersion(), VersionStamp.getBuildTime()}),
			                                  MessageBox.ICON_INFORMATION, MessageBox.MB_OK, MessageBox.DEF_BUTTON1);
			about.setVisible(true);
		}
	}

	private static Object[] vgArgs(VolumeGroupInfo vg) {
		return new Object[] {new Integer(vg.getSequenceNum())};
	}

	/**
	 * The controller in slot 1 (A) or 2 (B), as MainFrame tells them apart.
	 */
	private static ControllerInfo controllerInSlot(StorageArrayInfo info, int slot) {
		// Returns the first controller whose physical slot equals slot, or null when none does.
		ControllerInfo[] controllers = info.getControllerInfos();
		for (int i = 0; i < controllers.length; i++) {
			if (controllers[i].getPhysicalLocation().getSlot() == slot) {
				return controllers[i];
			}
		}
		return null;
	}

	/**
	 * One call (or loop of calls) to the facade, run off the Swing thread.
	 */
	abstract static class FacadeOperation {
		/**
		 * Runs on the background task's thread, so it must not touch Swing components; done is
		 * where results reach the interface.
		 */
		abstract void performOp() throws Exception;

		/** Runs on the Swing thread after a successful performOp. */
		void done() {
		}
	}

	/**
	 * Asks first; Yes runs the operation behind the confirmation box, which shows the error and
	 * closes itself when the task ends.
	 */
	private void confirmOperation(String titleKey, String textKey, Object[] args, final FacadeOperation operation) {
		// No is the default button, so pressing Enter declines. FacadeOperation.done is not called
		// on this path; only runOperation's completion handler calls it.
		final ConfirmationBox cb = new ConfirmationBox(m_MainFrame,
		                                               Resource.getString(titleKey),
		                                               MessageFormat.format(Resource.getString(textKey), args),
		                                               MessageBox.ICON_WARNING,
		                                               MessageBox.MB_YESNO,
		                                               MessageBox.DEF_BUTTON2);
		cb.setActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The confirmation box is the task's completion target, so the result goes back to
				// it and not to OperationComplete.
				new BackgroundTask(cb) {
					public void performOp() throws Exception {
						operation.performOp();
					}
				}.start();
			}
		});
		cb.setVisible(true);
	}

	/**
	 * Runs the operation behind a busy window that disables the array window until it ends.
	 */
	private void runOperation(final FacadeOperation operation) {
		// The busy window is shown before the task starts, so it is up for the whole call.
		BusyWindow busyWindow = new BusyWindow(m_MainFrame);
		busyWindow.setVisible(true);
		busyWindow.toFront();
		// One completion object receives both outcomes: done on success, handleException on
		// failure.
		new BackgroundTask(new OperationComplete(busyWindow, operation)) {
			public void performOp() throws Exception {
				operation.performOp();
			}
		}.start();
	}

	/**
	 * Completion handler for runOperation: both paths close the busy window first, then either run
	 * the operation's done or show an error box.
	 */
	class OperationComplete implements BackgroundTaskComplete {
		BusyWindow m_BusyWindow;
		FacadeOperation m_Operation;

		OperationComplete(BusyWindow busyWindow, FacadeOperation operation) {
			m_BusyWindow = busyWindow;
			m_Operation = operation;
		}

		private void closeBusyWindow() {
			// Only the busy window's closing event re-enables the array window.
			m_BusyWindow.dispatchEvent(new WindowEvent(m_BusyWindow, WindowEvent.WINDOW_CLOSING));
		}

		public void done() {
			closeBusyWindow();
			// The busy window is closed first, so the array window is enabled again before done
			// opens any dialog.
			m_Operation.done();
		}

		public void handleException(Exception ex) {
			closeBusyWindow();

			String message;
			// Management failures show the text for their return code; any other exception shows
			// its toString, which is the class name and message.
			if (ex instanceof ManagementOperationFailedException) {
				message = SamResource.getErrorString(((ManagementOperationFailedException) ex).getJALReturnCode());
			}
			else {
				message = ex.toString();
			}
			MessageBox mb = new MessageBox(m_MainFrame,
			                               SamResource.getGlobalString("ERROR"),
			                               message,
			                               MessageBox.ICON_ERROR,
			                               MessageBox.MB_OK,
			                               MessageBox.DEF_BUTTON1);
			mb.setVisible(true);
		}
	}
}
