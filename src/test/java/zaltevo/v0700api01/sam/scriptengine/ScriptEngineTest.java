/*
 * Drives scripts through the script engine that the fixture's coupler creates, then checks the
 * array state each script leaves behind. Each test starts a fresh fixture and runs scripts through
 * run(), which keeps the output text and puts any exception that ended the script in m_Error. It
 * then reads the array's snapshot or accessors. Helpers group, groupOf and managedBy find volume
 * groups and their owning controller by comparing reference tokens. The last test saves the
 * configuration with SaveConfig, replays the saved script on a second fresh fixture and compares a
 * sorted text summary built by configuration().
 */
package zaltevo.v0700api01.sam.scriptengine;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import zaltevo.shared.IndicationEvent;
import zaltevo.shared.ScriptEngineControl;
import zaltevo.shared.ScriptExceptionControl;
import zaltevo.standin.StandInArray;
import zaltevo.standin.StandInFixture;
import zaltevo.v0700api01.sam.coupler.SADeviceCoupler;
import zaltevo.v0700api01.sam.jal.StorageArrayFacade;
import zaltevo.v0700api01.sam.saveconfig.SaveConfig;
import zaltevo.v0700api01.symbol.*;

/**
 * Every statement family, run through the ScriptEngine the coupler creates, against the stand-in
 * array; the save-configuration round trip.
 */
class ScriptEngineTest
{
  /**
   * Bytes in one GB as the scripts use it: 1024^3 = 1073741824, so "capacity = 2 GB" is expected
   * as 2147483648 bytes.
   */
  private static final long GIB = 1024L * 1024 * 1024;

  /**
   * Replaced in savedConfigurationRebuildsTheArray, so m_Array must be read from it again after
   * each restart.
   */
  private StandInFixture m_Fixture;
  private StandInArray m_Array;
  /**
   * Set by run(); null means the last script finished without an exception.
   */
  private ScriptExceptionControl m_Error;

  @BeforeEach
  void start() throws Exception
  {
    // A new fixture per test keeps one test's changes to the array out of the next test.
    m_Fixture = StandInFixture.start();
    m_Array = m_Fixture.array();
  }

  @AfterEach
  void stop()
  {
    m_Fixture.close();
  }

  /** Runs a script as the host does; returns what it wrote. An exception ending it is kept in m_Error. */
  private String run(String script, boolean checkOnly)
  {
    StringWriter out = new StringWriter();
    // A new engine per call reads the script from a string and writes to a fresh StringWriter, so
    // each call's output holds only that script's text.
    ScriptEngineControl engine = m_Fixture.coupler().createScriptEngine(new StringReader(script), out);
    // Cleared before execute, so a failure left over from an earlier run cannot be mistaken for
    // this one's.
    m_Error = null;
    try {
      engine.execute(checkOnly);
    }
    catch (ScriptExceptionControl e) {
      // Caught rather than rethrown, so tests can check both the output written before the failure
      // and the exception itself.
      m_Error = e;
    }
    return out.toString();
  }

  private String run(String script)
  {
    return run(script, false);
  }

  private static String label(UserAssignedLabel l)
  {
    // Converts the label's stored value to a String, for comparison with the names that scripts
    // use.
    return UnicodeTranslator.getString(l.getValue());
  }

  private VolumeGroup group(int seq)
  {
    // Scans a fresh snapshot on each call, so it sees what the last script changed; it gives null
    // when no group has that sequence number, for example after the group was deleted.
    for (VolumeGroup vg : m_Array.snapshot().getVolumeGroup()) {
      if (vg.getSequenceNum() == seq) {
        return vg;
      }
    }
    return null;
  }

  private VolumeGroup groupOf(Volume v)
  {
    for (VolumeGroup vg : m_Array.snapshot().getVolumeGroup()) {
      // Reference tokens are byte arrays, so they are compared by content; == would compare array
      // identity and never match across snapshots.
      if (Arrays.equals(vg.getVolumeGroupRef().getRefToken(), v.getVolumeGroupRef().getRefToken())) {
        return vg;
      }
    }
    return null;
  }

  private boolean managedBy(VolumeGroup vg, int slot)
  {
    // Slot 1 is the controller that scripts call a and slot 2 is b, as
    // setControllerWritesEveryNvsramByte and createLogicalDrives show.
    return Arrays.equals(vg.getCurrentManager().getRefToken(), m_Array.controller(slot).getControllerRef().getRefToken());
  }

  @Test
  void showStatementsPrintTheirText()
  {
    // Reads the current byte first, masked to 0..255 so that Integer.toHexString gives at most two
    // digits rather than a sign-extended ffffffxx.
    int nvsram = m_Array.nvsram(1, 238)[0x34] & 0xFF;
    String out = run("show \"hello, world\";\n"
                     + "show storagesubsystem batteryAge healthStatus;\n"
                     + "show controller [a] mode NVSRAMByte[0x34];\n"
                     + "show storagesubsystem profile;\n");
    assertNull(m_Error);
    // Each show statement writes its lines in script order; the profile is checked only for its
    // heading and, below, for the array label.
    assertTrue(out.startsWith("hello, world\n"
                              + "Battery age: 100 days; days until replacement: 630.\n"
                              + "Storage array health status: optimal.\n"
                              + "Controller a: mode active.\n"
                              + "Controller a: NVSRAM byte 0x34 = 0x" + Integer.toHexString(nvsram) + ".\n"
                              + "Storage array profile\n"), out);
    assertTrue(out.contains("StandIn-1"), out);
  }

  @Test
  void setStorageSubsystem()
  {
    // Several properties are set in one statement. The test expects cacheBlockSize 4 to be stored
    // as 4096 bytes, and batteryInstallDate = true to reset the battery age from 100 days to 0.
    run("set storagesubsystem userLabel = \"Lab\" cacheBlockSize = 4 cacheFlushStart = 90 cacheFlushStop = 0\n"
        + "    mediaScanRate = disabled clearEventLog = true batteryInstallDate = true timeOfDay = true;\n"
        + "set storagesubsystem password = \"pw1\";\n"
        + "use password \"pw1\";\n"
        + "set storagesubsystem mediaScanRate = 7;\n");
    assertNull(m_Error);
    StorageArray sa = m_Array.snapshot().getSa();
    assertEquals("Lab", m_Array.getLabel());
    assertEquals(4096, sa.getCache().getCacheBlkSize());
    assertEquals(90, sa.getCache().getDemandFlushThreshold());
    assertEquals(0, sa.getCache().getDemandFlushAmount());
    assertEquals(0, sa.getCache().getBatteryAge());
    // mediaScanRate is first disabled and then set to 7 by the last statement. That statement runs
    // after the password has been set and then supplied with use password.
    assertEquals(7, sa.getMediaScanPeriod());
    assertEquals("pw1", m_Array.getPassword());
    // Checked loosely, as fewer than 20 entries rather than none.
    assertTrue(m_Array.getEventLog().length < 20, "event log cleared");
  }

  @Test
  void setControllerWritesEveryNvsramByte()
  {
    // Byte 0x10 of controller 2's NVSRAM before the change, needed because only some of its bits
    // are expected to change.
    byte old = m_Array.nvsram(2, 238)[0x10];
    run("set controller [b] mode = passive NVSRAMByte[0x10] = 0x0F, 0x03 NVSRAMByte[3] = 7;\n"
        + "show controller [B] mode;\n");
    assertNull(m_Error);
    // mode = passive on controller b turns its active flag off; [B] in the next statement is
    // accepted as the same controller.
    assertFalse(m_Array.controller(2).getActive());
    // The script writes 0x0F under the mask 0x03, and only the masked bits may change: if old were
    // 0x54, the result is (0x54 & ~0x03) | 0x03 = 0x57. NVSRAMByte[3] = 7 has no mask and writes
    // the whole byte.
    assertEquals((old & ~3) | 3, m_Array.nvsram(2, 238)[0x10]);
    assertEquals(7, m_Array.nvsram(2, 238)[3]);

    // Taking controller b offline is expected to mark it failed, and bringing it online to return
    // it to optimal.
    run("set controller [b] availability = offline;");
    assertEquals(ControllerStatus.CONT_STAT_FAILED, m_Array.controller(2).getStatus().getValue());
    run("set controller [b] availability = online;");
    assertEquals(ControllerStatus.CONT_STAT_OPTIMAL, m_Array.controller(2).getStatus().getValue());
  }

  @Test
  void setDrivesAndArrayOwner()
  {
    // Drives are named by pairs as in drive(2, 7), with several pairs in one list separated by
    // spaces; both drive and drives are accepted.
    run("set drive [2,7 2,8] hotspare = true;\nset drives [2,6] hotspare = false;\nset array [2] owner = a;\n");
    assertNull(m_Error);
    assertTrue(m_Array.drive(2, 7).getHotSpare() && m_Array.drive(2, 8).getHotSpare());
    assertFalse(m_Array.drive(2, 6).getHotSpare());
    // owner = a moves volume group 2 to the controller in slot 1.
    assertTrue(managedBy(group(2), 1));
  }

  @Test
  void setLogicalDrive()
  {
    // A label may be quoted or bare, as [Logs] in the second statement shows.
    run("set logicaldrive [\"Data1\"] cacheFlushModifier = .25 readCacheEnabled = false writeCacheEnabled = false\n"
        + "    mirrorEnabled = false mediaScanEnabled = false redundancyCheckEnabled = true\n"
        + "    cacheWithoutBatteryEnabled = true modificationPriority = lowest readAheadMultiplier = 0;\n"
        + "set logicaldrive [Logs] userLabel = \"Logs 2\";\n");
    assertNull(m_Error);
    Volume v = m_Array.volume("Data1");
    VolumeCache c = v.getCache();
    // The test expects the modifier .25 to be stored as the value 1, and modificationPriority =
    // lowest as priority 4.
    assertEquals(1, c.getCacheFlushModifier().getValue());
    assertFalse(c.getReadCacheEnable() || c.getWriteCacheEnable() || c.getMirrorEnable() || v.getMediaScan().getEnable());
    assertTrue(c.getCwob() && v.getMediaScan().getParityValidationEnable());
    assertEquals(4, v.getReconPriority());
    assertEquals(0, c.getReadAheadMultiplier());
    // Renaming removes the old label: the volume is found only as "Logs 2".
    assertNull(m_Array.volume("Logs"));
    assertNotNull(m_Array.volume("Logs 2"));
  }

  @Test
  void createLogicalDrives()
  {
    run("create logicaldrive drives [2,3 2,4 2,5] RAIDLevel = 5 userLabel = \"V1\" segmentSize = 64 capacity = 2 GB;\n"
        + "create logicaldrive array [1] userLabel = \"V3\" capacity = 1.5 GB;\n"
        + "create logicaldrive driveCount [2] RAIDLevel = 1 userLabel = \"V4\" owner = b segmentSize = 32 usageHint = dataBase;\n");
    assertNull(m_Error);
    Volume v1 = m_Array.volume("V1");
    assertEquals(2 * GIB, v1.getCapacity());
    // segmentSize counts KB, so 64 is expected as 65536 bytes.
    assertEquals(65536, v1.getSegmentSize());
    assertEquals(RAIDLevel.RAID5, groupOf(v1).getRaidLevel().getValue());
    // The new group takes sequence number 3, after the fixture's groups 1 and 2, and drive 2,4 is
    // then no longer available.
    assertEquals(3, groupOf(v1).getSequenceNum());
    assertFalse(m_Array.drive(2, 4).getAvailable());
    Volume v3 = m_Array.volume("V3");
    // 1.5 GB = 1610612736 bytes, written here as 3 * GIB / 2 to stay in whole numbers.
    assertEquals(3 * GIB / 2, v3.getCapacity());
    // array [1] places V3 in the existing group 1 rather than creating a new one.
    assertEquals(1, groupOf(v3).getSequenceNum());
    Volume v4 = m_Array.volume("V4");
    // driveCount [2] leaves the choice of two drives to the array; owner = b is checked as slot 2.
    assertEquals(RAIDLevel.RAID1, groupOf(v4).getRaidLevel().getValue());
    assertTrue(managedBy(groupOf(v4), 2));
  }

  @Test
  void deleteLogicalDriveAndArray()
  {
    // The array is deleted with the volume the script created just before.
    run("delete logicaldrive [\"Data2\"];\n"
        + "create logicaldrive array [2] userLabel = \"L2\" capacity = 1 GB segmentSize = 64;\n"
        + "delete array [2];\n");
    assertNull(m_Error);
    assertNull(m_Array.volume("Data2"));
    assertNotNull(m_Array.volume("Data1"));
    assertNull(m_Array.volume("Logs"));
    // Deleting group 2 also removed Logs and the just-created L2, which both lived in it, while
    // Data1 survives.
    assertNull(m_Array.volume("L2"));
    assertNull(group(2));
  }

  @Test
  void errorsStopOrContinueTheScript()
  {
    // The array refuses a flush stop above the flush start.
    String refused = "set storagesubsystem cacheFlushStart = 10 cacheFlushStop = 90;\n";
    // on error stop ends the script at the refused statement. run() gets a ScriptException,
    // "after" is never shown, and the output holds the line-numbered message followed by the
    // array's own error text.
    String out = run("on error stop;\n" + refused + "show \"after\";\n");
    assertTrue(m_Error instanceof ScriptException);
    String arrayText = ((ScriptException) m_Error).getErrorCodeString();
    // The error text is read back from the exception so that the output check below does not
    // depend on its full wording; only the code in brackets is fixed.
    assertTrue(arrayText.contains("(43)"), arrayText);
    assertEquals("Line 2: the cache settings of the storage array could not be set.\n" + arrayText + "\n", out);

    // With on error continue, the same message is written but the script goes on, prints "after"
    // and ends without an exception.
    out = run("on error continue;\n" + refused + "show \"after\";\n");
    assertNull(m_Error);
    assertTrue(out.endsWith(arrayText + "\nafter\n"), out);

    // A syntax error reports its line and column, and nothing after it runs.
    out = run("show \"one\";\nset storagesubsystem userLabel = ;\nset storagesubsystem userLabel = \"Two\";\n");
    assertTrue(m_Error instanceof ParseException);
    assertTrue(m_Error.getMessage().contains("line 2, column 34"), m_Error.getMessage());
    assertEquals("one\n", out);
    // The stray # is at column 10: show takes columns 1 to 4, a space column 5, and "x" columns 6
    // to 8.
    out = run("show \"x\" # ;\n");
    assertTrue(m_Error instanceof ParseException);
    assertTrue(m_Error.getMessage().contains("line 1, column 10"), m_Error.getMessage());
    run("show \"x\";\nset storagesubsystem cacheBlockSize = 0x10;\n");
    assertTrue(m_Error instanceof ParseException && m_Error.getMessage().startsWith("Line 2:"), String.valueOf(m_Error));

    // A syntax check changes nothing.
    out = run("set storagesubsystem userLabel = \"Checked\";\nshow \"x\";\n", true);
    assertNull(m_Error);
    assertEquals("", out);
    assertEquals("StandIn-1", m_Array.getLabel());
  }

  @Test
  void downloadNvsram(@TempDir File dir) throws Exception
  {
    // Writes a package file of type NVSRAM with four zero bytes and the given version string into
    // the temporary directory.
    File file = StandInFixture.packageFile(dir.toPath(), "NVSRAM", new byte[4], "N4884-TEST-002");
    String out = run("download storagesubsystem NVSRAMFile = \"" + file.getPath() + "\";\n"
                     + "download storagesubsystem firmwareFile = \"" + new File(dir, "none.dlp").getPath() + "\";\n");
    assertNull(m_Error);
    assertEquals("N4884-TEST-002", m_Array.snapshot().getSa().getSaInfo().getNvsramVersion());
    assertTrue(out.startsWith("Line 2: the file \"" + new File(dir, "none.dlp").getPath() + "\" cannot be opened."), out);
  }

  @Test
  void firmwareForANewManagementClassEndsInTheRestartExceptionAndTheMonitorNamesIt(@TempDir File dir) throws Exception
  {
    BlockingQueue<IndicationEvent> events = new LinkedBlockingQueue<>();
    // The listener is registered before the download, so the firmware change event cannot be
    // missed.
    m_Fixture.coupler().createMonitor().addIndicationListener(events::add);
    // Makes the array name this class as its management class once new firmware is loaded.
    m_Array.setNewManagementClass("zaltevo.v0800api01.Manager");
    File file = StandInFixture.packageFile(dir.toPath(), "FIRMWARE", new byte[] { 6, 10, 0, 0 }, "");
    String out = run("download storagesubsystem firmwareFile = \"" + file.getPath() + "\";\nshow \"after\";\n");
    assertTrue(m_Error != null && m_Error.getType() == 1 && m_Error.getLine() == 1, String.valueOf(m_Error));
    assertEquals("", out);
    SAInfo info = m_Array.snapshot().getSa().getSaInfo();
    assertArrayEquals(new byte[] { 6, 10, 0, 0 }, info.getFwVersion());
    // The test expects the prefix to be built from the first two version bytes as two-digit
    // numbers: 6 and 10 give SNAP_0610.
    assertEquals("SNAP_0610", info.getFwPrefix());
    assertEquals("zaltevo.v0800api01.Manager", info.getManagementClassName());

    // the monitor on the array tells the host which class to load now
    IndicationEvent e;
    // Other event types may arrive first and are skipped. Each poll waits up to 40 seconds and
    // gives null on timeout, which ends the loop.
    do {
      e = events.poll(40, TimeUnit.SECONDS);
    } while (e != null && e.getIndicationEventType() != IndicationEvent.FIRMWARE_VERSION_CHANGED);
    // The null check turns a timeout into an assertion failure instead of a NullPointerException.
    assertEquals("zaltevo.v0800api01.Manager", e == null ? null : e.getNewManagementClassName());
  }

  /** The logical configuration: array settings, groups with their drives, volumes, hot spares. */
  private String configuration()
  {
    // One snapshot serves the whole summary, so all lines describe the same moment.
    ObjectBundle b = m_Array.snapshot();
    StorageArray sa = b.getSa();
    List<String> lines = new ArrayList<>();
    lines.add("array " + m_Array.getLabel() + " " + sa.getCache().getCacheBlkSize() + " " + sa.getCache().getDemandFlushThreshold()
              + " " + sa.getCache().getDemandFlushAmount() + " " + sa.getMediaScanPeriod());
    for (VolumeGroup vg : b.getVolumeGroup()) {
      List<String> drives = new ArrayList<>();
      for (Drive d : b.getDrive()) {
        if (Arrays.equals(d.getCurrentVolumeGroupRef().getRefToken(), vg.getVolumeGroupRef().getRefToken())) {
          // Serial numbers, not reference tokens, identify drives, so the summary can be compared
          // across the two fixtures.
          drives.add(d.getSerialNumber());
        }
      }
      // Sorting makes each group's drive list independent of snapshot order.
      Collections.sort(drives);
      lines.add("group " + vg.getSequenceNum() + " raid " + vg.getRaidLevel().getValue() + " owner "
                + (managedBy(vg, 1) ? "a" : "b") + " " + drives);
    }
    for (Volume v : b.getVolume()) {
      VolumeCache c = v.getCache();
      lines.add("volume " + label(v.getLabel()) + " group " + groupOf(v).getSequenceNum() + " " + v.getCapacity() + " "
                + v.getSegmentSize() + " " + c.getCacheFlushModifier().getValue() + " " + c.getCwob() + " "
                + c.getMirrorEnable() + " " + c.getReadCacheEnable() + " " + c.getWriteCacheEnable() + " "
                + c.getReadAheadMultiplier() + " " + v.getMediaScan().getEnable() + " "
                + v.getMediaScan().getParityValidationEnable() + " " + v.getReconPriority());
    }
    for (Drive d : b.getDrive()) {
      if (d.getHotSpare()) {
        lines.add("hot spare " + d.getSerialNumber());
      }
    }
    // Sorting all lines makes the comparison independent of the order in which groups, volumes and
    // drives are listed.
    Collections.sort(lines);
    return String.join("\n", lines);
  }

  @Test
  void savedConfigurationRebuildsTheArray() throws Exception
  {
    // Changes a hot spare, two volumes and the array settings before saving, so the comparison
    // covers each kind of setting.
    run("set drive [2,9] hotspare = true;\n"
        + "set logicaldrive [Data1] cacheFlushModifier = 10 readAheadMultiplier = 4 modificationPriority = high mirrorEnabled = false;\n"
        + "set logicaldrive [Logs] cacheFlushModifier = infinite cacheWithoutBatteryEnabled = true mediaScanEnabled = false;\n"
        + "set storagesubsystem userLabel = \"Round trip\" cacheBlockSize = 4 mediaScanRate = 7 cacheFlushStart = 65 cacheFlushStop = 35;\n");
    assertNull(m_Error);
    String before = configuration();

    // The facade is a private field of SADeviceCoupler, so it is read by reflection; SaveConfig
    // reads the array through it.
    Field f = SADeviceCoupler.class.getDeclaredField("m_StorageArrayFacade");
    f.setAccessible(true);
    StorageArrayFacade facade = (StorageArrayFacade) f.get(m_Fixture.coupler());
    // Refreshed first, so SaveConfig reads the array as the script left it.
    facade.refresh();
    StringWriter saved = new StringWriter();
    // replicate writes the configuration as a script into saved, which is later run like any other
    // script.
    new SaveConfig(facade, saved).replicate();

    // replayed on a fresh stand-in, whose flush stop (80) is above the saved start
    m_Fixture.close();
    // m_Array must be taken from the new fixture, or configuration() would read the closed one.
    m_Fixture = StandInFixture.start();
    m_Array = m_Fixture.array();
    String out = run(saved.toString());
    assertNull(m_Error, out);
    // The saved script is the failure message, so a mismatch shows what was replayed.
    assertEquals(before, configuration(), saved.toString());
    // Both values arrive even though the fresh array's stop of 80 lies above the saved start of
    // 65, the condition the array refuses in errorsStopOrContinueTheScript.
    assertEquals(65, m_Array.snapshot().getSa().getCache().getDemandFlushThreshold());
    assertEquals(35, m_Array.snapshot().getSa().getCache().getDemandFlushAmount());
  }
}
