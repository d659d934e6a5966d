/*
 * Opens the array's MainFrame from a fresh fixture for each test, drives its tree, menu and popup
 * items and the dialogs they open as a user would, then checks the array through the fixture.
 * Private dialog fields are reached by name through field and type. The Swing helpers wait for
 * windows, enabled buttons and array changes. Clicks that open a file chooser are posted with
 * invokeLater, so this thread stays free to work in the chooser. close disposes every window
 * before closing the fixture, so no dialog carries over into the next test.
 */
package zaltevo.v0700api01.sam.main;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static zaltevo.standin.Swing.*;

import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import zaltevo.standin.StandInFixture;
import zaltevo.v0700api01.sam.MessageBox;
import zaltevo.v0700api01.sam.controllerdownload.ControllerDownloadDialog;
import zaltevo.v0700api01.sam.createvolume.CreateVolumeDialog;
import zaltevo.v0700api01.sam.jal.VolumeCandidateInfo;
import zaltevo.v0700api01.symbol.Volume;
import zaltevo.v0700api01.symbol.VolumeGroup;

/**
 * Create Volume, Save Configuration and the controller downloads, opened from the array window's
 * items, on the stand-in array.
 */
class CreateSaveDownloadTest {

	/**
	 * Set anew for each test in open.
	 */
	StandInFixture m_Fixture;
	MainFrame m_Frame;

	@BeforeEach
	void open() throws Exception {
		m_Fixture = StandInFixture.start();
		m_Frame = (MainFrame) m_Fixture.coupler().createManagementApp();
		SwingUtilities.invokeAndWait(() -> m_Frame.start(0, 0));
	}

	@AfterEach
	void close() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			// Also disposes dialogs that a failing test left open.
			for (Window w : Window.getWindows()) {
				w.dispose();
			}
		});
		m_Fixture.close();
	}

	@Test
	void createVolumeOnFreeCapacityAndOnNewGroups() throws Exception {
		// Group 1 (RAID 5) has 44 GB free: 50 GB is refused before any call, 10 GB is made
		CreateVolumeDialog d = openCreate(3, m_Frame.m_FreeCapacityPopupCreateVolume);
		type(d, "m_NameField", "Fresh1");
		type(d, "m_CapacityField", "50");
		// Returns once the modal refusal box has opened, since a modal box holds the event thread.
		click((AbstractButton) field(d, "m_CreateButton"));
		MessageBox refused = window(MessageBox.class);
		// The box is disposed rather than answered. assertNull then shows that the refused size
		// made no volume.
		SwingUtilities.invokeAndWait(() -> refused.dispose());
		assertNull(m_Fixture.array().volume("Fresh1"));
		type(d, "m_CapacityField", "10");
		click((AbstractButton) field(d, "m_CreateButton"));
		Volume v = until(() -> m_Fixture.array().volume("Fresh1"));
		// A capacity of 10 in GB is 10L << 30 = 10,737,418,240 bytes.
		assertEquals(10L << 30, v.getCapacity());
		assertEquals(1, group(v).getSequenceNum());

		// A new group by drive count: the first RAID 5 candidate, all of it, also after the units go to TB and back
		CreateVolumeDialog c = openCreate(4, m_Frame.m_UnconfiguredCreateVolume);
		type(c, "m_NameField", "Fresh2");
		SwingUtilities.invokeAndWait(() -> {
			JComboBox units = (JComboBox) field(c, "m_CapacityUnitsJComboBox");
			// Switching the units away and back must not change the candidate's full size, which
			// the capacity assertion below compares.
			units.setSelectedIndex(2);
			units.setSelectedIndex(1);
		});
		click((AbstractButton) field(c, "m_CreateButton"));
		v = until(() -> m_Fixture.array().volume("Fresh2"));
		assertEquals(5, group(v).getRaidLevel().getValue());
		// The volume must take the whole usable size of the candidate the dialog chose.
		assertEquals(((VolumeCandidateInfo) field(c, "m_Candidate")).getUsableSize(), v.getCapacity());

		// A new RAID 1 group on two drives picked by hand
		CreateVolumeDialog m = openCreate(4, m_Frame.m_MenuItemCreateVol);
		click((AbstractButton) field(m, "m_ManualButton"));
		// Manual mode takes the RAID level from the combo box and the drives from the selected
		// table rows; here that is the first two rows.
		SwingUtilities.invokeAndWait(() -> {
			((JComboBox) field(m, "m_RAIDLevelJComboBox")).setSelectedIndex(2);
			((JTable) field(m, "m_DriveTable")).setRowSelectionInterval(0, 1);
		});
		click((AbstractButton) field(m, "m_CalculateButton"));
		// Create may not be enabled right after Calculate, so this waits for it.
		until(() -> ((AbstractButton) field(m, "m_CreateButton")).isEnabled() ? m : null);
		type(m, "m_NameField", "Fresh3");
		click((AbstractButton) field(m, "m_CreateButton"));
		v = until(() -> m_Fixture.array().volume("Fresh3"));
		assertEquals(1, group(v).getRaidLevel().getValue());
		// Counts the drives whose current group is the new group; 2 means exactly the two picked
		// rows.
		assertEquals(2, volumesOfGroupDrives(group(v)));
	}

	@Test
	void saveConfigurationWritesTheScript(@TempDir Path dir) throws Exception {
		File file = dir.resolve("config.cfg").toFile();
		// Posted, not awaited, because the click shows the file chooser that choose then works in.
		SwingUtilities.invokeLater(() -> m_Frame.m_MenuItemSaveConfiguration.doClick());
		choose(file, 0);
		// Waits until the file has content and no BusyWindow is showing, so the script is read
		// only after saving ends.
		String script = until(() -> file.length() > 0 && showing(zaltevo.v0700api01.sam.BusyWindow.class::isInstance) == null
			? new String(Files.readAllBytes(file.toPath())) : null);
		assertTrue(script.contains("create logicaldrive drives [1,1 1,2 1,3 1,4 1,5] RAIDLevel = 5 userLabel = \"Data1\""), script);
		assertTrue(script.contains("userLabel = \"Logs\""), script);
		// the script engine reads it back (syntax check)
		assertEquals(0, m_Fixture.coupler().createScriptEngine(new java.io.StringReader(script), new java.io.StringWriter()).execute(true));
	}

	@Test
	void downloadFirmwareAndNVSRAM(@TempDir Path dir) throws Exception {
		// A file that is no package is refused and the array is left alone
		File junk = dir.resolve("junk.dlp").toFile();
		// 64 zero bytes, which the dialog must refuse as not being a package.
		Files.write(junk.toPath(), new byte[64]);
		ControllerDownloadDialog d = openDownload(m_Frame.m_MenuItemDownloadFirmware, junk);
		MessageBox refused = window(MessageBox.class);
		SwingUtilities.invokeAndWait(() -> refused.dispose());
		assertFalse(((AbstractButton) field(d, "m_DownloadButton")).isEnabled());

		// The array is expected to take this package's version bytes as its new firmware version.
		File firmware = StandInFixture.packageFile(dir, "FIRMWARE", new byte[] { 5, 33, 2, 7 }, "");
		download(d, firmware);
		// until returns once the array holds a non-null firmware image.
		until(() -> m_Fixture.array().lastFirmwareImage());
		assertArrayEquals(new byte[] { 5, 33, 2, 7 }, m_Fixture.array().snapshot().getSa().getSaInfo().getFwVersion());
		assertArrayEquals(new byte[4000], m_Fixture.array().lastFirmwareImage());
		click((AbstractButton) field(d, "m_CloseButton"));

		File nvsram = StandInFixture.packageFile(dir, "NVSRAM", new byte[4], "N4884-533802-007");
		ControllerDownloadDialog n = openDownload(m_Frame.m_MenuItemDownloadNVSram, nvsram);
		download(n, null);
		// The NVSRAM download has no image to inspect, so success is the array reporting the
		// package's version string.
		until(() -> "N4884-533802-007".equals(m_Fixture.array().snapshot().getSa().getSaInfo().getNvsramVersion()) ? n : null);
	}

	// ---------------------------------------------------------------- create volume

	CreateVolumeDialog openCreate(int nodeType, AbstractButton item) throws Exception {
		// Selects the first row whose node type matches, then clicks the item in the same
		// event-thread task, so the item acts on that selection. If no row matches, the item is
		// clicked with the selection unchanged.
		SwingUtilities.invokeAndWait(() -> {
			for (int i = 0; i < m_Frame.m_LogicalViewTree.getRowCount(); i++) {
				TreePath p = m_Frame.m_LogicalViewTree.getPathForRow(i);
				if (((LogicalViewTreeNode) p.getLastPathComponent()).getType() == nodeType) {
					m_Frame.m_LogicalViewTree.setSelectionPath(p);
					break;
				}
			}
			item.doClick();
		});
		CreateVolumeDialog d = window(CreateVolumeDialog.class);
		// the candidates are in
		until(() -> field(d, "m_CandidateModel"));
		return d;
	}

	/**
	 * Matches groups by reference-token bytes with Arrays.equals, since separate byte arrays are
	 * never == even with equal content; returns null if none matches.
	 */
	VolumeGroup group(Volume v) {
		for (VolumeGroup g : m_Fixture.array().snapshot().getVolumeGroup()) {
			if (java.util.Arrays.equals(g.getVolumeGroupRef().getRefToken(), v.getVolumeGroupRef().getRefToken())) {
				return g;
			}
		}
		return null;
	}

	int volumesOfGroupDrives(VolumeGroup g) {
		int n = 0;
		for (zaltevo.v0700api01.symbol.Drive d : m_Fixture.array().snapshot().getDrive()) {
			n += java.util.Arrays.equals(d.getCurrentVolumeGroupRef().getRefToken(), g.getVolumeGroupRef().getRefToken()) ? 1 : 0;
		}
		return n;
	}

	// ---------------------------------------------------------------- download

	ControllerDownloadDialog openDownload(AbstractButton item, File file) throws Exception {
		SwingUtilities.invokeAndWait(() -> item.doClick());
		ControllerDownloadDialog d = window(ControllerDownloadDialog.class);
		// Browse is posted because it opens the file chooser, which choose waits for on this
		// thread.
		SwingUtilities.invokeLater(() -> ((AbstractButton) field(d, "m_BrowseButton")).doClick());
		// Filter index 1 is used for both firmware and NVSRAM files, while Save Configuration uses
		// 0.
		choose(file, 1);
		return d;
	}

	/** Chooses the file (if any), confirms and waits for the result box. */
	void download(ControllerDownloadDialog d, File file) throws Exception {
		// null keeps the file already chosen in openDownload, as the NVSRAM case does.
		if (file != null) {
			SwingUtilities.invokeLater(() -> ((AbstractButton) field(d, "m_BrowseButton")).doClick());
			choose(file, 1);
		}
		until(() -> ((AbstractButton) field(d, "m_DownloadButton")).isEnabled() ? d : null);
		click((AbstractButton) field(d, "m_DownloadButton"));
		MessageBox confirm = window(MessageBox.class);
		// Yes on the confirmation box is pressed through its m_YesButton field. The next box is
		// the result, which is disposed without being read.
		SwingUtilities.invokeAndWait(() -> ((AbstractButton) field(confirm, "m_YesButton")).doClick());
		MessageBox result = window(MessageBox.class);
		SwingUtilities.invokeAndWait(() -> result.dispose());
	}

	// ---------------------------------------------------------------- windows

	static Object field(Object o, String name) {
		try {
			// Walks from the object's class up through its superclasses, so fields declared in a
			// parent class are found too. At Object the NoSuchFieldException is rethrown and
			// wrapped in an AssertionError.
			for (Class<?> c = o.getClass(); ; c = c.getSuperclass()) {
				try {
					Field f = c.getDeclaredField(name);
					f.setAccessible(true);
					return f.get(o);
				} catch (NoSuchFieldException e) {
					if (c == Object.class) {
						throw e;
					}
				}
			}
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Sets the text on the event thread and waits, so the value is in the field before the next
	 * click reads it.
	 */
	static void type(Object window, String textField, String text) throws Exception {
		SwingUtilities.invokeAndWait(() -> ((JTextField) field(window, textField)).setText(text));
	}
}
