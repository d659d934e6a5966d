package zaltevo.v0700api01.sam.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;
import static zaltevo.standin.Swing.*;

import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import zaltevo.standin.StandInFixture;
import zaltevo.v0700api01.sam.ConfirmationBox;
import zaltevo.v0700api01.sam.MessageBox;
import zaltevo.v0700api01.sam.SamResource;
import zaltevo.v0700api01.sam.VersionStamp;
import zaltevo.v0700api01.sam.jal.ControllerInfo;
import zaltevo.v0700api01.sam.jal.DriveInfo;
import zaltevo.v0700api01.sam.jal.VolumeGroupInfo;
import zaltevo.v0700api01.sam.jal.VolumeInfo;
import zaltevo.v0700api01.sam.performancemonitor.PerformanceMonitorJFrame;
import zaltevo.v0700api01.sam.recoveryguru.RecGuruJFrame;
import zaltevo.v0700api01.symbol.ComponentLocation;
import zaltevo.v0700api01.symbol.ControllerStatus;
import zaltevo.v0700api01.symbol.Drive;
import zaltevo.v0700api01.symbol.DriveStatus;
import zaltevo.v0700api01.symbol.EventComponentType;
import zaltevo.v0700api01.symbol.MelEntry;
import zaltevo.v0700api01.symbol.PremiumFeature;
import zaltevo.v0700api01.symbol.TrayPosition;
import zaltevo.v0700api01.symbol.UnicodeTranslator;
import zaltevo.v0700api01.symbol.VolumeGroup;
import zaltevo.v0700api01.symbol.VolumeStatus;

/**
 * The array window's jobs through MainFrame as the launcher opens it, on the stand-in array (seed: volume group 1
 * RAID 5 on controller A with Data1 and Data2, volume group 2 RAID 1 on controller B with Logs, premium feature 2
 * enabled, media scan 30 days, no password).
 */
class MenuAndToolBarListenerTest {

    private StandInFixture f;
    private MainFrame frame;

    @BeforeEach
    void open() throws Exception {
        f = StandInFixture.start();
        frame = edt(() -> {
            MainFrame m = (MainFrame) f.coupler().createManagementApp();
            m.start(50, 50);
            return m;
        });
    }

    @AfterEach
    void close() throws Exception {
        edt(() -> {
            frame.stop();
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
            return null;
        });
        f.close();
    }

    /** Rename the array; an empty name is refused in the dialog and the array keeps its name. */
    @Test
    void renamesArrayAndRefusesEmptyName() throws Exception {
        click(frame.m_MenuItemRenameSA);
        NameEntryDialog d = dialog(NameEntryDialog.class);
        edt(() -> { d.m_NameField.setText(""); d.m_OkButton.doClick(); return null; });
        assertEquals(Resource.getString("NAME_ENTRY_EMPTY"), errorText());
        assertEquals("StandIn-1", f.array().getLabel());

        edt(() -> { d.m_NameField.setText("Lab Array"); d.m_OkButton.doClick(); return null; });
        until(() -> "Lab Array".equals(f.array().getLabel()), "array renamed");
        until(() -> edt(() -> !d.isDisplayable() && frame.isEnabled() && frame.getTitle().startsWith("Lab Array")), "title");
    }

    /** Rename the selected volume. */
    @Test
    void renamesVolume() throws Exception {
        selectVolume("Data2");
        click(frame.m_MenuItemRenameVol);
        NameEntryDialog d = dialog(NameEntryDialog.class);
        edt(() -> { d.m_NameField.setText("Archive"); d.m_OkButton.doClick(); return null; });
        until(() -> f.array().volume("Archive") != null, "volume renamed");
        assertNull(f.array().volume("Data2"));
    }

    /** A confirmation that differs is refused before any call; then the password is set. */
    @Test
    void changesPassword() throws Exception {
        click(frame.m_MenuChangePassword);
        ChangePasswordDialog d = dialog(ChangePasswordDialog.class);
        edt(() -> { d.m_NewField.setText("secret"); d.m_ConfirmField.setText("secrte"); d.m_OkButton.doClick(); return null; });
        assertEquals(Resource.getString("CHANGE_PASSWORD_MISMATCH"), errorText());
        assertEquals("", f.array().getPassword());

        edt(() -> { d.m_ConfirmField.setText("secret"); d.m_OkButton.doClick(); return null; });
        until(() -> "secret".equals(f.array().getPassword()), "password set");
    }

    /** Media scan: clearing the check box disables the scan (period 0). */
    @Test
    void disablesMediaScan() throws Exception {
        click(frame.m_MenuItemMediaScan);
        MediaScanDialog d = dialog(MediaScanDialog.class);
        assertEquals(30, edt(d.m_PeriodSpinner::getValue));
        edt(() -> { d.m_EnableCheckBox.doClick(); d.m_OkButton.doClick(); return null; });
        until(() -> f.array().snapshot().getSa().getMediaScanPeriod() == 0, "media scan disabled");
    }

    /** Disable the one enabled premium feature after the confirmation. */
    @Test
    void disablesPremiumFeature() throws Exception {
        click(frame.m_MenuItemFeatureDisable);
        DisableFeatureDialog d = dialog(DisableFeatureDialog.class);
        edt(() -> { d.m_OkButton.doClick(); return null; });
        yes();
        until(() -> {
            for (PremiumFeature p : f.array().snapshot().getSa().getPremiumFeatures()) {
                if (p.getIsEnabled()) {
                    return false;
                }
            }
            return true;
        }, "feature disabled");
    }

    /** Delete a volume: nothing happens on No, the volume goes on Yes. */
    @Test
    void deletesVolumeAfterYes() throws Exception {
        selectVolume("Logs");
        click(frame.m_MenuItemDeleteVol);
        ConfirmationBox box = dialog(ConfirmationBox.class);
        edt(() -> { button(box, SamResource.getGlobalString("NO")).doClick(); return null; });
        assertNotNull(f.array().volume("Logs"));

        click(frame.m_MenuItemDeleteVol);
        yes();
        until(() -> f.array().volume("Logs") == null, "volume deleted");
    }

    /** Move volume group 1 from controller A to controller B. */
    @Test
    void changesOwnership() throws Exception {
        selectGroup(1);
        click(frame.m_MenuItemSlotB);
        yes();
        until(() -> Arrays.equals(group(1).getCurrentManager().getRefToken(),
                                  f.array().controller(2).getControllerRef().getRefToken()), "owner B");
    }

    /** Place volume group 2 offline (confirmed), then back online. */
    @Test
    void takesGroupOfflineAndOnline() throws Exception {
        selectGroup(2);
        click(frame.m_MenuItemOfflineVG);
        yes();
        until(() -> group(2).getOffline(), "offline");
        click(frame.m_MenuItemOnlineVG);
        until(() -> !group(2).getOffline(), "online");
    }

    /** Migrate volume group 1 from RAID 5 to RAID 0; choosing the current level asks nothing. */
    @Test
    void changesRaidLevel() throws Exception {
        selectGroup(1);
        click(frame.m_MenuItemRaid5);
        assertNull(showing(ConfirmationBox.class));
        click(frame.m_MenuItemRaid0);
        yes();
        until(() -> group(1).getRaidLevel().getValue() == 0, "RAID 0");
    }

    /** Auto configure makes volumes of the free capacity. */
    @Test
    void autoConfigures() throws Exception {
        int before = f.array().snapshot().getVolume().length;
        click(frame.m_MenuItemAutoConfig);
        yes();
        until(() -> f.array().snapshot().getVolume().length > before, "new volumes");
    }

    /** Take controller B offline; failing A, the last optimal one, then shows the array's error and changes nothing;
     *  B comes back online and Redistribute returns its group. */
    @Test
    void failsControllerButNotTheLastOptimalOne() throws Exception {
        selectController(2);
        click(frame.m_MenuItemOfflineCtrl);
        yes();
        until(() -> f.array().controller(2).getStatus().getValue() == ControllerStatus.CONT_STAT_FAILED, "B failed");
        until(() -> edt(frame::isEnabled), "window enabled");

        selectController(1);
        click(frame.m_MenuItemOfflineCtrl);
        yes();
        assertFalse(errorText().isEmpty());
        assertEquals(ControllerStatus.CONT_STAT_OPTIMAL, f.array().controller(1).getStatus().getValue());

        selectController(2);
        click(frame.m_MenuItemOnlineCtrl);
        until(() -> f.array().controller(2).getStatus().getValue() == ControllerStatus.CONT_STAT_OPTIMAL, "B optimal");

        // Volume group 2 moved to A when B failed; Redistribute sends it back to its preferred controller.
        click(frame.m_MenuItemRedistGroups);
        yes();
        until(() -> Arrays.equals(group(2).getCurrentManager().getRefToken(),
                                  f.array().controller(2).getControllerRef().getRefToken()), "group 2 on B again");
    }

    /** Make an unassigned drive a hot spare (no confirmation), then fail another drive (confirmed). */
    @Test
    void assignsHotSpareAndFailsDrive() throws Exception {
        selectDrive(2, 3);
        click(frame.m_MenuItemSetSpareDrive);
        until(() -> f.array().drive(2, 3).getHotSpare(), "hot spare");
        // the window's refresh resets the menus, so each next drive is selected after it
        until(() -> edt(() -> frame.isEnabled() && drive(2, 3).getHotSpare()), "window shows the hot spare");

        selectDrive(2, 6);
        click(frame.m_MenuItemUnsetSpareDrive);
        until(() -> !f.array().drive(2, 6).getHotSpare(), "spare returned");
        until(() -> edt(() -> frame.isEnabled() && !drive(2, 6).getHotSpare()), "window shows the spare returned");

        selectDrive(1, 1);
        click(frame.m_MenuItemFailDrive);
        yes();
        until(() -> f.array().drive(1, 1).getStatus().getValue() == DriveStatus.DRIVE_STAT_FAILED, "drive failed");
    }

    /** A neighbouring segment size of Data1 is started after the confirmation. */
    @Test
    void changesSegmentSize() throws Exception {
        selectVolume("Data1");
        int current = f.array().volume("Data1").getSegmentSize();
        MainFrame.SegmentSizeMenuItem item = edt(() -> {
            for (int i = 0; i < frame.m_MenuSegmentSize.getItemCount(); i++) {
                MainFrame.SegmentSizeMenuItem s = (MainFrame.SegmentSizeMenuItem) frame.m_MenuSegmentSize.getItem(i);
                if (s.isEnabled() && s.getSegmentSize() != current) {
                    return s;
                }
            }
            return null;
        });
        click(item);
        yes();
        until(() -> f.array().volume("Data1").getSegmentSize() == item.getSegmentSize(), "segment size");
    }

    /** Controller properties list the controller and open the preferred-ID dialog; volume properties and About show. */
    @Test
    void showsPropertiesAndAbout() throws Exception {
        selectController(1);
        click(frame.m_MenuItemPropertiesCtrl);
        ControllerProperties cp = dialog(ControllerProperties.class);
        assertTrue(edt(() -> cp.m_LabelsPanel.getComponentCount() > 5 && cp.m_ChangeIdButton.isEnabled()));
        edt(() -> { cp.m_ChangeIdButton.doClick(); return null; });
        dialog(ChangeLoopIdDialog.class);

        selectVolume("Data1");
        click(frame.m_MenuItemPropertiesVol);
        DriveProperties vp = dialog(DriveProperties.class);
        assertEquals("Volume: Data1", edt(() -> ((JLabel) vp.m_LabelsPanel.getComponent(0)).getText()));
        assertTrue(edt(() -> ((JLabel) vp.m_LabelsPanel.getComponent(3)).getText().contains("40")));

        click(frame.m_MenuItemAbout);
        MessageBox box = dialog(MessageBox.class);
        String about = edt(() -> find(box, JTextArea.class).getText());
        assertTrue(about.contains(VersionStamp.getVersion()), about);
    }

    /** The performance monitor is one window, brought back rather than opened twice; Exit closes it and the array
     *  window, and the second stop is harmless. */
    @Test
    void keepsOnePerformanceMonitorAndExitClosesIt() throws Exception {
        click(frame.m_MenuItemPerfMon);
        PerformanceMonitorJFrame pm = dialog(PerformanceMonitorJFrame.class);
        click(frame.m_ButtonPerfMon);
        assertSame(pm, frame.m_MenuAndToolBarListener.m_PerformanceMonitor);

        click(frame.m_MenuItemExit);
        assertFalse(edt(pm::isDisplayable));
        assertFalse(edt(frame::isRunning));
        edt(() -> { frame.m_MenuAndToolBarListener.stop(); return null; });
    }

    /** Locate the array, then volume group 1 (its five drives) and one drive; Stop Locate ends what blinks. */
    @Test
    void locatesAndStopsLocating() throws Exception {
        click(frame.m_MenuItemLocate);
        until(() -> "array".equals(f.array().getIdentifying()), "array blinking");
        idle();
        click(frame.m_MenuItemStopLocate);
        until(() -> f.array().getIdentifying() == null, "locate stopped");
        idle();

        selectGroup(1);
        click(frame.m_MenuItemLocateVG);
        until(() -> "5 drives".equals(f.array().getIdentifying()), "group's drives blinking");
        idle();
        selectDrive(2, 3);
        click(frame.m_MenuItemLocateDrive);
        until(() -> "1 drives".equals(f.array().getIdentifying()), "drive blinking");
    }

    /** Set Clock sends the host's time to both controllers. */
    @Test
    void setsControllerClocks() throws Exception {
        click(frame.m_MenuItemSetClock);
        yes();
        until(() -> events(0x1006).size() == 2, "both clocks set"); // EV_TIME
    }

    /** Clear Configuration wipes the array; the window waits out the reboot, comes back and shows no group. */
    @Test
    void clearsConfiguration() throws Exception {
        click(frame.m_MenuItemClearConfig);
        yes();
        until(() -> f.array().snapshot().getVolumeGroup().length == 0, "configuration cleared");
        until(() -> edt(() -> frame.isEnabled() && frame.m_StorageArrayInfo.getVolumeGroupInfos().length == 0), "window shows it");
        assertNull(showing(ConfirmationBox.class));
    }

    /** Defragment group 1, initialize group 2 (its volume Logs is formatted) and format Data1, each confirmed. */
    @Test
    void startsDefragmentInitializeAndFormat() throws Exception {
        selectGroup(1);
        click(frame.m_MenuItemDefragment);
        yesAndWait();
        selectGroup(2);
        click(frame.m_MenuItemInitVG);
        yesAndWait();
        selectVolume("Data1");
        click(frame.m_MenuItemFormatVol);
        yesAndWait();
        assertEquals(Arrays.asList("group 1", "Logs", "Data1"), events(0x2007)); // EV_JOB_START
    }

    /** Three drives of RAID 5 group 1 fail (the spare takes the first) and its volumes fail; Revive brings them back. */
    @Test
    void revivesFailedGroup() throws Exception {
        f.array().failDrive(1, 1);
        f.array().failDrive(1, 2);
        f.array().failDrive(1, 3);
        until(() -> edt(() -> drive(1, 3).getStatus().getValue() == DriveStatus.DRIVE_STAT_FAILED), "failure shown");
        selectGroup(1);
        click(frame.m_MenuItemReviveVG);
        yes();
        until(() -> f.array().volume("Data1").getStatus().getValue() == VolumeStatus.VOL_STATUS_OPTIMAL
                    && f.array().drive(1, 3).getStatus().getValue() == DriveStatus.DRIVE_STAT_OPTIMAL, "group revived");
    }

    /** Reconstruct a failed drive of group 1, revive a failed drive of group 2, and initialize a drive of group 2
     *  once the group is offline. */
    @Test
    void reconstructsRevivesAndInitializesDrives() throws Exception {
        f.array().failDrive(1, 4);
        f.array().failDrive(2, 1);
        until(() -> edt(() -> drive(2, 1).getStatus().getValue() == DriveStatus.DRIVE_STAT_FAILED), "failure shown");
        selectDrive(1, 4);
        click(frame.m_MenuItemReconstructDrive);
        yesAndWait();
        selectDrive(2, 1);
        click(frame.m_MenuItemReviveDrive);
        yesAndWait();
        until(() -> f.array().drive(1, 4).getStatus().getValue() == DriveStatus.DRIVE_STAT_OPTIMAL
                    && f.array().drive(2, 1).getStatus().getValue() == DriveStatus.DRIVE_STAT_OPTIMAL, "drives optimal");

        selectGroup(2);
        click(frame.m_MenuItemOfflineVG);
        yesAndWait();
        until(() -> edt(() -> drive(2, 2).getOffline()), "drive shown offline");
        selectDrive(2, 2);
        click(frame.m_MenuItemInitializeDrive);
        yes();
        until(() -> f.array().drive(2, 2).getAvailable(), "drive initialized");
    }

    /** Controller B made passive hands its group to A; made active again it can own groups. */
    @Test
    void switchesControllerPassiveAndActive() throws Exception {
        selectController(2);
        click(frame.m_MenuItemPassiveCtrl);
        yes();
        until(() -> !f.array().controller(2).getActive() && Arrays.equals(group(2).getCurrentManager().getRefToken(),
                    f.array().controller(1).getControllerRef().getRefToken()), "B passive");
        until(() -> edt(() -> !controller(2).getActive()), "window shows B passive");
        selectController(2);
        click(frame.m_MenuItemActiveCtrl);
        yes();
        until(() -> f.array().controller(2).getActive(), "B active");
    }

    /** Add Free Capacity: the chosen unassigned drive joins group 1 after the confirmation. */
    @Test
    void addsFreeCapacity() throws Exception {
        selectGroup(1);
        click(frame.m_MenuItemAddFreeCap);
        AddCapacity d = dialog(AddCapacity.class);
        edt(() -> { d.m_DriveTable.setRowSelectionInterval(0, 0); d.m_AddButton.doClick(); return null; });
        MessageBox box = dialog(MessageBox.class);
        edt(() -> { button(box, SamResource.getGlobalString("YES")).doClick(); return null; });
        until(() -> {
            int n = 0;
            for (Drive x : f.array().snapshot().getDrive()) {
                n += Arrays.equals(x.getCurrentVolumeGroupRef().getRefToken(), group(1).getVolumeGroupRef().getRefToken()) ? 1 : 0;
            }
            return n == 6;
        }, "drive added");
        until(() -> edt(() -> !d.isDisplayable() && frame.isEnabled()), "dialog closed");
    }

    /** Check Redundancy on group 2 checks its volume and reports it passed. */
    @Test
    void checksRedundancy() throws Exception {
        selectGroup(2);
        click(frame.m_MenuItemRedundancyVG);
        ParityScanJDialog d = dialog(ParityScanJDialog.class);
        edt(() -> { button(d, Resource.getString("REDUNDANCY_CHECK_START_BUTTON")).doClick(); return null; });
        until(() -> edt(() -> button(d, Resource.getString("REDUNDANCY_CHECK_OK_BUTTON")) != null), "check done");
        assertEquals(Resource.getString("REDUNDANCY_CHECK_STATUS_PASSED"), edt(() -> find(d, JTable.class).getValueAt(0, 1)));
    }

    /** Associated components of controller B name its volume Logs; those of drive 1,1 name group 1's volumes. */
    @Test
    void showsAssociatedComponents() throws Exception {
        selectController(2);
        click(frame.m_MenuItemComponentsCtrl);
        AssociatedComponentsDialog c = dialog(AssociatedComponentsDialog.class);
        assertTrue(edt(() -> c.m_VolumesTextArea.getText()).contains("Logs"));
        edt(() -> { c.m_CloseButton.doClick(); return null; });

        selectDrive(1, 1);
        click(frame.m_MenuItemComponentsDrive);
        AssociatedComponentsDialog d = dialog(AssociatedComponentsDialog.class);
        String volumes = edt(() -> d.m_VolumesTextArea.getText());
        assertTrue(volumes.contains("Data1") && volumes.contains("Data2"), volumes);
    }

    /** With a failed drive the recovery guru opens and lists the failure. */
    @Test
    void opensRecoveryGuru() throws Exception {
        f.array().failDrive(2, 4);
        click(frame.m_ButtonRecover);
        RecGuruJFrame g = dialog(RecGuruJFrame.class);
        assertTrue(edt(() -> find(g, JList.class).getModel().getSize()) > 0);
    }

    /** The profile names the array and its volumes; the feature list shows; a new cache block size is sent;
     *  moving a tray down changes the array's tray order. */
    @Test
    void usesProfileFeatureListCacheAndTrayOrder() throws Exception {
        click(frame.m_MenuItemProfile);
        ProfileDialog p = dialog(ProfileDialog.class);
        until(() -> edt(() -> find(p, JTextArea.class).getText()).contains("Data2"), "profile");
        edt(() -> { p.dispose(); return null; });

        click(frame.m_MenuItemFeatureList);
        FeatureListDialog l = dialog(FeatureListDialog.class);
        assertFalse(edt(() -> find(l, JTextArea.class).getText()).isEmpty());
        edt(() -> { l.m_CloseButton.doClick(); return null; });

        int block = f.array().snapshot().getSa().getCache().getCacheBlkSize();
        click(frame.m_MenuItemCacheSettings);
        CacheSettings c = dialog(CacheSettings.class);
        edt(() -> { c.m_BlockSizes.setSelectedIndex(c.m_BlockSizes.getSelectedIndex() == 0 ? 1 : 0); c.m_OkButton.doClick(); return null; });
        until(() -> f.array().snapshot().getSa().getCache().getCacheBlkSize() != block, "block size");
        idle();

        int first = trayOrder()[0].getTrayId();
        click(frame.m_MenuItemTrayOrder);
        TrayOrderDialog t = dialog(TrayOrderDialog.class);
        edt(() -> { t.m_TrayJList.setSelectedIndex(0); t.m_DownButton.doClick(); t.m_OkButton.doClick(); return null; });
        until(() -> trayOrder()[0].getTrayId() != first, "tray order");
    }

    private TrayPosition[] trayOrder() {
        return f.array().snapshot().getSa().getTrayPositionList().getTrayPosition();
    }

    private ControllerInfo controller(int slot) {
        for (ControllerInfo c : frame.m_StorageArrayInfo.getControllerInfos()) {
            if (c.getPhysicalLocation().getSlot() == slot) {
                return c;
            }
        }
        return null;
    }

    private DriveInfo drive(int tray, int slot) {
        for (DriveInfo d : frame.m_StorageArrayInfo.getDriveInfos()) {
            if (d.getLocationInfo().getTrayInfo().getTrayId() == tray && d.getPhysicalLocation().getSlot() == slot) {
                return d;
            }
        }
        return null;
    }

    private void idle() throws Exception {
        until(() -> edt(frame::isEnabled), "window enabled");
    }

    /** Where the stand-in logged events of that type ("group N" or the volume's label), oldest first. */
    private List<String> events(int eventType) {
        List<String> r = new ArrayList<>();
        for (MelEntry e : f.array().getEventLog()) {
            if (e.getEventType() == eventType) {
                ComponentLocation l = e.getComponentLocation();
                int type = e.getComponentType().getValue();
                r.add(type == EventComponentType.EVENT_COMP_TYPE_VOLUME_GRP ? "group " + l.getGroupNumber()
                      : type == EventComponentType.EVENT_COMP_TYPE_VOLUME ? UnicodeTranslator.getString(l.getLabel().getValue())
                      : "");
            }
        }
        return r;
    }

    private static void yesAndWait() throws Exception {
        yes();
        until(() -> showing(ConfirmationBox.class) == null, "confirmation closed");
    }

    private VolumeGroup group(int number) {
        for (VolumeGroup vg : f.array().snapshot().getVolumeGroup()) {
            if (vg.getSequenceNum() == number) {
                return vg;
            }
        }
        return null;
    }

    // ---- selecting as the user does ----

    private void select(Predicate<LogicalViewTreeNode> which) throws Exception {
        edt(() -> {
            for (Enumeration<?> e = frame.m_RootNode.depthFirstEnumeration(); e.hasMoreElements();) {
                LogicalViewTreeNode n = (LogicalViewTreeNode) e.nextElement();
                if (which.test(n)) {
                    frame.m_LogicalViewTree.setSelectionPath(new TreePath(n.getPath()));
                    return null;
                }
            }
            fail("no such node");
            return null;
        });
    }

    private void selectVolume(String label) throws Exception {
        select(n -> n.getType() == 1 && label.equals(((VolumeInfo) n.getObject()).getUserAssignedLabel()));
    }

    private void selectGroup(int number) throws Exception {
        select(n -> n.getType() == 2 && ((VolumeGroupInfo) n.getObject()).getSequenceNum() == number);
    }

    /** What a click in the physical view posts to the window. */
    private void physicalSelection(SelectionEvent event) throws Exception {
        edt(() -> {
            for (Object l : frame.m_PhysicalView.m_SelectionListeners) {
                ((SelectionListener) l).actionPerformed(event);
            }
            return null;
        });
    }

    private void selectController(int slot) throws Exception {
        physicalSelection(new SelectionEvent(frame.m_PhysicalView, new ControllerInfo[] {edt(() -> controller(slot))}));
    }

    private void selectDrive(int tray, int slot) throws Exception {
        physicalSelection(new SelectionEvent(frame.m_PhysicalView, new DriveInfo[] {edt(() -> drive(tray, slot))}, 1));
    }
}
