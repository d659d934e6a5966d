/*
 * Drives four status windows of the array window from end to end. Each test starts a
 * StandInFixture and builds the MainFrame through open. It then fires the window's menu item or
 * toolbar button through press and checks the window's table, list, labels or saved file against
 * the fixture's array. State is changed either on f.array() directly, by failing drives or setting
 * faults, or through the frame's StorageArrayFacade followed by refresh. The window's Update or
 * Recheck button then makes it reload. Each fixture is closed by try-with-resources, so a failed
 * assertion still shuts it down.
 */
package zaltevo.v0700api01.sam.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static zaltevo.standin.Swing.*;

import java.awt.Window;
import java.io.File;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import zaltevo.standin.StandInFixture;
import zaltevo.v0700api01.sam.RecoveryUtil;
import zaltevo.v0700api01.sam.SamResource;
import zaltevo.v0700api01.sam.eventviewer.EventDecoder;
import zaltevo.v0700api01.sam.eventviewer.EventViewerJFrame;
import zaltevo.v0700api01.sam.jal.ControllerInfo;
import zaltevo.v0700api01.sam.jal.DriveInfo;
import zaltevo.v0700api01.sam.jal.StorageArrayFacade;
import zaltevo.v0700api01.sam.jal.VolumeGroupInfo;
import zaltevo.v0700api01.sam.performancemonitor.PerformanceMonitorJFrame;
import zaltevo.v0700api01.sam.recoveryguru.RecGuruJFrame;
import zaltevo.v0700api01.sam.util.EventResource;
import zaltevo.v0700api01.symbol.MelEntry;

/**
 * The array window's event log, performance monitor, recovery guru and tray components, each
 * opened the way the array window opens it and checked against the stand-in array.
 */
class StatusWindowsTest {

    /**
     * JUnit gives each test its own temporary directory; the performance and recovery guru files
     * are saved into it.
     */
    @TempDir
    Path m_Dir;

    /**
     * The first drive failure adds one entry at index before of the oldest-first log, and that
     * entry's priority must be critical. Clearing the log by script and failing one more drive
     * leaves a single entry, so Update must show exactly one row and none of the rows listed
     * earlier.
     */
    @Test
    void eventLogListsNewestFirstAndUpdateShowsNewEntriesAndDropsClearedOnes() throws Exception {
        try (StandInFixture f = StandInFixture.start()) {
            MainFrame frame = open(f);
            press(frame.m_MenuItemViewLog);
            EventViewerJFrame w = window(EventViewerJFrame.class);
            JTable table = find(w, JTable.class, t -> true);
            assertLog(f, table, w);

            // The array log is oldest first, so before is the index the next new entry will take.
            int before = f.array().getEventLog().length;
            f.array().failDrive(1, 6);      // an unassigned drive: exactly one new entry
            click(w, EventResource.getString("EV_UPDATE_BUTTON_TEXT"));
            MelEntry[] log = assertLog(f, table, w);
            assertEquals(EventResource.getString("EV_PRIORITY_CRITICAL"),
                         EventDecoder.getEventPriority(log[before]));

            // after the log is cleared, Update lists only the entries the array still has
            f.coupler().createScriptEngine(new StringReader("set storagesubsystem clearEventLog = true;"),
                                           new StringWriter()).execute(false);
            // Failing a second unassigned drive after the clear gives the one entry the next
            // assertion counts.
            f.array().failDrive(1, 7);
            click(w, EventResource.getString("EV_UPDATE_BUTTON_TEXT"));
            assertEquals(1, assertLog(f, table, w).length);

            press(frame.m_ButtonEventLog);      // the toolbar button brings the same window back
            // Exactly one EventViewerJFrame window, still held as m_EventViewer, shows that the
            // second opening reuses the window instead of making another.
            until(() -> Arrays.stream(Window.getWindows()).filter(x -> x instanceof EventViewerJFrame).count() == 1
                        && frame.m_MenuAndToolBarListener.m_EventViewer == w);
        }
    }

    /** The table lists the whole log newest first, and the newest entry's details are shown. */
    private static MelEntry[] assertLog(StandInFixture f, JTable table, Window w) throws Exception {
        MelEntry[] log = f.array().getEventLog();
        // Waits for the table to reload to the array's length with row 0 selected before any cell
        // is compared.
        until(() -> table.getRowCount() == log.length && table.getSelectedRow() == 0);
        for (int r = 0; r < log.length; r++) {
            // Row r holds log[length - 1 - r]; with three entries, row 0 is log[2] and row 2 is
            // log[0].
            MelEntry e = log[log.length - 1 - r];
            final int i = r;
            // Column 1 holds the priority text and column 3 the description, both as EventDecoder
            // renders them.
            assertEquals(EventDecoder.getEventPriority(e), edt(() -> table.getValueAt(i, 1)));
            assertEquals(EventDecoder.getDescription(e), edt(() -> table.getValueAt(i, 3)));
        }
        // The details pane is found as a text component whose text is not empty; containing the
        // newest sequence number ties it to the selected row 0.
        String details = edt(() -> find(w, JTextComponent.class, t -> !t.getText().isEmpty()).getText());
        assertTrue(details.contains(EventDecoder.getSequenceNumber(log[log.length - 1])), details);
        return log;
    }

    /**
     * Settings is confirmed with an empty device selection; Start must still poll, and a second
     * poll must report more total I/Os than the first. Both Save As formats are then written and
     * checked.
     */
    @Test
    void performanceMonitorPollsVolumesAndControllersAndSavesBothFormats() throws Exception {
        try (StandInFixture f = StandInFixture.start()) {
            MainFrame frame = open(f);
            press(frame.m_MenuItemPerfMon);
            PerformanceMonitorJFrame w = window(PerformanceMonitorJFrame.class);
            JTable table = find(w, JTable.class, t -> true);
            // Column 0 holds the device names, and the volumes Data1 and Logs must be among them.
            String[] names = edt(() -> column(table, 0));
            assertTrue(Arrays.toString(names).contains("Data1") && Arrays.toString(names).contains("Logs"),
                       Arrays.toString(names));

            // Settings, OK with no device selected: the selection stays and Start still polls.
            click(w, res("SETTINGS_BUTTON_TEXT"));
            // The settings dialog is identified as the showing window that contains a JList; until
            // hands that window back.
            Window settings = until(() -> showing(x -> find(x, JList.class, l -> true) != null));
            // Clearing the selection before OK sets up the empty-selection case that the comment
            // above describes.
            edt(() -> { find(settings, JList.class, l -> true).clearSelection(); return null; });
            click(settings, SamResource.getGlobalString("OK"));
            until(() -> !settings.isShowing());
            click(w, res("START_BUTTON_TEXT"));
            long first = totalIos(table, 0, false);     // the first poll, after the 5 s interval
            // The second call presses Update and waits for a total above the first one, so the
            // counters must grow between the polls.
            long second = totalIos(table, first, true);
            assertTrue(second > first, first + " then " + second);
            click(w, res("STOP_BUTTON_TEXT"));

            // Format 0 is saved through filter index 1 and format 1 through filter index 2. Only
            // the format 1 heading may contain the comma delimiter.
            for (int format = 0; format < 2; format++) {
                File file = m_Dir.resolve("perf" + format + ".txt").toFile();
                click(w, SamResource.getGlobalString("SAVE_AS"));
                choose(file, format + 1);     // after the accept-all filter
                until(file::exists);
                String text = Files.readString(file.toPath());
                assertTrue(text.contains("Data1") && text.contains("Logs"), text);
                String heading = text.split("\\R")[2];      // after the title line and a blank line
                assertEquals(format == 1, heading.contains(res("COMMA_FIELD_DELIMITER")), text);
                // Every comma-delimited row has the heading's number of fields (no grouping commas).
                assertTrue(format == 0 || text.lines().skip(4).takeWhile(l -> !l.isEmpty())
                           .allMatch(l -> l.split(",").length == heading.split(",").length), text);
            }
        }
    }

    private static String res(String key) {
        return bundle("performancemonitor/PerfMonStrings", key);
    }

    private static String guru(String key) {
        return bundle("recoveryguru/RecGuruStrings", key);
    }

    /**
     * Loads the bundle below zaltevo/v0700api01/sam/ on each call. getString throws
     * MissingResourceException for an unknown key, so a renamed key fails the test.
     */
    private static String bundle(String name, String key) {
        return java.util.ResourceBundle.getBundle("zaltevo/v0700api01/sam/" + name).getString(key);
    }

    /** Waits until the summed total I/Os of all rows exceed the value given, pressing Update if asked. */
    private static long totalIos(JTable table, long after, boolean update) throws Exception {
        // When update is set, waits just over a second and then presses Update in the table's own
        // window.
        if (update) {
            Thread.sleep(1100);
            click(SwingUtilities.getWindowAncestor(table), res("UPDATE_BUTTON_TEXT"));
        }
        // until receives the sum only once the sum exceeds after, and null keeps it waiting. With
        // after 0, the first nonzero sum of column 1 is returned. A cell that is not a Number
        // fails the cast.
        return until(() -> {
            long t = 0;
            for (int r = 0; r < table.getRowCount(); r++) {
                t += ((Number) table.getValueAt(r, 1)).longValue();
            }
            return t > after ? t : null;
        });
    }

    /**
     * Injects a failed hot spare and drive, a memory parity fault and a controller failover. The
     * guru must list four failure kinds, show each one's page and details, and save HTML that
     * carries the array label. After repair, Recheck must report no failures.
     */
    @Test
    void recoveryGuruListsFailuresSavesHtmlAndFindsNoneAfterRepair() throws Exception {
        try (StandInFixture f = StandInFixture.start()) {
            MainFrame frame = open(f);
            StorageArrayFacade facade = frame.m_StorageArrayFacade;
            f.array().failDrive(2, 6);      // the hot spare, so the next failure degrades its group
            f.array().failDrive(1, 3);
            f.array().setMemoryParityFault(true);
            // Failing and then restoring the slot-2 controller is what the NON_PREFERRED_PATH
            // check relies on. The repair below undoes it by reassigning preferred managers.
            facade.setControllerToFailed(controller(facade, 2));
            facade.setControllerToOptimal(controller(facade, 2));
            // Refreshes the facade before the guru opens, so the guru's list is built from the
            // changed state.
            facade.refresh();

            press(frame.m_MenuItemRecoverSA);
            RecGuruJFrame w = window(RecGuruJFrame.class);
            JList list = find(w, JList.class, l -> true);
            // Waits for the guru to fill its list before the entries are read.
            until(() -> list.getModel().getSize() > 0);
            String[] shown = edt(() -> {
                String[] s = new String[list.getModel().getSize()];
                for (int i = 0; i < s.length; i++) {
                    s[i] = RecoveryUtil.getFailureString((zaltevo.v0700api01.symbol.FailureTypeEntry)
                                                         list.getModel().getElementAt(i));
                }
                return s;
            });
            // Each of the four kinds must appear among the displayed strings, in any order; other
            // entries are allowed.
            for (String key : new String[] {"FAILED_DRIVE", "DEGRADED_VOLUME", "NON_PREFERRED_PATH", "MEM_PARITY_ERROR"}) {
                assertTrue(Arrays.asList(shown).contains(SamResource.getGlobalString(key)), key + " in " + Arrays.toString(shown));
            }
            StringBuilder details = new StringBuilder();
            for (int i = 0; i < shown.length; i++) {
                final int row = i;
                // Each row is selected in turn. The wait that follows requires the editor pane's
                // page to end with the bundle value for the selected failure type plus _HTML, so
                // the details are read only after that row's page has loaded.
                edt(() -> { list.setSelectedIndex(row); return null; });
                until(() -> find(w, javax.swing.JEditorPane.class, p -> p.getPage() != null
                                 && p.getPage().toString().endsWith(
                                     guru(
                                         RecoveryUtil.failureTypeToString(((zaltevo.v0700api01.symbol.FailureTypeEntry)
                                             list.getSelectedValue()).getRecFailureType().getValue()) + "_HTML")))
                                 != null);
                // The details text component is picked out by its DetailedInfo document.
                details.append(edt(() -> find(w, JTextComponent.class, t -> t.getDocument()
                    instanceof zaltevo.v0700api01.sam.recoveryguru.DetailedInfo).getText()));
            }
            assertTrue(details.toString().contains(java.text.MessageFormat.format(guru("DRIVE_TRAY_ID"), "1")), details.toString());
            File file = m_Dir.resolve("guru.html").toFile();
            click(w, SamResource.getGlobalString("SAVE_AS"));
            choose(file, 1);
            until(file::exists);
            assertTrue(Files.readString(file.toPath()).contains(f.array().getLabel()));

            f.array().setMemoryParityFault(false);
            for (DriveInfo d : facade.getStorageArrayInfo().getDriveInfos()) {
                // Drives whose status value is 2 are set back to optimal. Volume groups off their
                // preferred manager are given back to it, and the memory fault is cleared.
                if (d.getStatus().getValue() == 2) {
                    facade.setDriveToOptimal(d);
                }
            }
            for (VolumeGroupInfo vg : facade.getStorageArrayInfo().getVolumeGroupInfos()) {
                if (!vg.getCurrentManagerInfo().equals(vg.getPreferredManagerInfo())) {
                    facade.assignVolumeGroupOwnership(vg, vg.getPreferredManagerInfo());
                }
            }
            facade.refresh();
            // Recheck must open a MessageBox whose text area contains NO_FAILURES_DETECTED; OK
            // then closes it.
            click(w, guru("RECHECK"));
            Window box = until(() -> showing(w2 -> w2 instanceof zaltevo.v0700api01.sam.MessageBox
                && find(w2, JTextArea.class, a -> a.getText().contains(
                       guru("NO_FAILURES_DETECTED"))) != null));
            click(box, SamResource.getGlobalString("OK"));
        }
    }

    /**
     * One injected component failure on tray 0 must show in the fans label as a count of 1. Reset,
     * confirmed with Yes, must bring the battery age from 100 to 0 both in the dialog and in the
     * array.
     */
    @Test
    void trayComponentsShowStatusAndBatteryResetSetsTheAgeBack() throws Exception {
        try (StandInFixture f = StandInFixture.start()) {
            MainFrame frame = open(f);
            StorageArrayFacade facade = frame.m_StorageArrayFacade;
            f.array().failComponent(0, 0, true);
            facade.refresh();
            // The tray's GenericTray is found by tray id 0 once it exists, and its components
            // button opens the dialog.
            press(until(() -> find(frame, GenericTray.class, t -> t.m_TrayInfo.getTrayId() == 0)).m_ComponentsButton);
            TrayComponentsDialog d = window(TrayComponentsDialog.class);
            String failed = java.text.MessageFormat.format(Resource.getString("TRAY_COMPONENTS_FAILED"), "1");
            assertTrue(edt(() -> d.m_FansLabel.getText()).contains(failed), d.m_FansLabel.getText());
            assertEquals(100, f.array().snapshot().getSa().getCache().getBatteryAge());

            click(d, Resource.getString("TRAY_COMPONENTS_RESET"));
            Window box = until(() -> showing(w -> w instanceof zaltevo.v0700api01.sam.ConfirmationBox));
            click(box, SamResource.getGlobalString("YES"));
            until(() -> d.m_BatteryStatusTextArea.getText().contains(
                java.text.MessageFormat.format(Resource.getString("BATTERY_AGE"), "0")));
            assertEquals(0, f.array().snapshot().getSa().getCache().getBatteryAge());
        }
    }

    // ------------------------------------------------------------------ helpers

    /** Presses the menu item or button later on the event thread (it may open a modal dialog). */
    private static void press(AbstractButton b) {
        SwingUtilities.invokeLater(b::doClick);
    }

    /**
     * Creates and starts the management app in one edt call, then casts it to MainFrame for the
     * tests' field access.
     */
    private static MainFrame open(StandInFixture f) throws Exception {
        return edt(() -> {
            MainFrame m = (MainFrame) f.coupler().createManagementApp();
            m.start(50, 50);
            return m;
        });
    }

    /**
     * Returns the controller in that slot, or null when none matches; the caller passes the result
     * straight to the facade.
     */
    private static ControllerInfo controller(StorageArrayFacade facade, int slot) {
        for (ControllerInfo c : facade.getStorageArrayInfo().getControllerInfos()) {
            if (c.getPhysicalLocation().getSlot() == slot) {
                return c;
            }
        }
        return null;
    }

    /**
     * String.valueOf turns every cell into text, so a null cell becomes "null".
     */
    private static String[] column(JTable table, int c) {
        String[] s = new String[table.getRowCount()];
        for (int r = 0; r < s.length; r++) {
            s[r] = String.valueOf(table.getValueAt(r, c));
        }
        return s;
    }
}
