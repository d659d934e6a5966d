/*
 * Stands in for the storage array device: the in-memory state of the stand-in array (see
 * StandInArray). Not part of the program.
 */
package zaltevo.standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zaltevo.v0700api01.symbol.*;

/**
 * One storage array built from the symbol classes, so that a snapshot is an ObjectBundle as is.
 * Every method is called with the model's monitor held (StandInArray synchronizes on it); change
 * waiters wait on the same monitor.
 */
class ArrayModel {

    static final long GIB = 1L << 30;
    static final long MIB = 1L << 20;
    static final String MANAGEMENT_CLASS = "zaltevo.v0700api01.sam.coupler.SADeviceCoupler";

    /** Event types of the entries the stand-in writes (texts: EventStrings EV_DESCRIPTION_<hex>). */
    static final int EV_STARTUP = 0x1001, EV_CONFIG_CHANGE = 0x1002, EV_LABEL = 0x1003, EV_PASSWORD = 0x1004,
        EV_CACHE = 0x1005, EV_TIME = 0x1006, EV_CLEAR = 0x1007, EV_IDENTIFY = 0x1008, EV_FEATURE = 0x1009,
        EV_VOL_CREATE = 0x2001, EV_VOL_DELETE = 0x2002, EV_VOL_CHANGE = 0x2003, EV_VG_CREATE = 0x2004,
        EV_VG_DELETE = 0x2005, EV_VG_CHANGE = 0x2006, EV_JOB_START = 0x2007, EV_JOB_DONE = 0x2008,
        EV_VG_FAILED = 0x2009, EV_VG_DEGRADED = 0x200A,
        EV_DRIVE_FAILED = 0x3001, EV_DRIVE_OPTIMAL = 0x3002, EV_SPARE = 0x3003, EV_SPARE_IN_USE = 0x3004,
        EV_DRIVE_INIT = 0x3005,
        EV_CTL_FAILED = 0x4001, EV_CTL_OPTIMAL = 0x4002, EV_CTL_MODE = 0x4003, EV_CTL_REBOOT = 0x4004,
        EV_FIRMWARE = 0x4005, EV_NVSRAM = 0x4006, EV_COMPONENT_FAILED = 0x4007,
        EV_PARTITION = 0x5001;

    long m_Counter = 0;
    long m_Generation = 1;
    StorageArray m_Sa;
    final List<Tray> m_Trays = new ArrayList<>();
    final List<Component> m_Components = new ArrayList<>();
    final List<Controller> m_Controllers = new ArrayList<>();
    final List<Drive> m_Drives = new ArrayList<>();
    final List<VolumeGroup> m_Vgs = new ArrayList<>();
    final List<Volume> m_Volumes = new ArrayList<>();
    final List<FreeExtent> m_Extents = new ArrayList<>();
    final List<Cluster> m_Clusters = new ArrayList<>();
    final List<Host> m_Hosts = new ArrayList<>();
    final List<HostPort> m_HostPorts = new ArrayList<>();
    final List<LUNMapping> m_Mappings = new ArrayList<>();
    final List<SAPort> m_SaPorts = new ArrayList<>();
    final List<SAPortGroup> m_SaPortGroups = new ArrayList<>();
    /** WWNs of the host initiators that are logged in but not defined. */
    final List<byte[]> m_Initiators = new ArrayList<>();
    final List<MelEntry> m_Mel = new ArrayList<>();
    long m_MelNext = 1;
    long m_LastCritical = 0;
    String m_Password = "";
    long m_JobMillis = 0;
    boolean m_Stopped;
    boolean m_ParityFault;
    byte[] m_LastFirmware;
    /** The management class the next controller firmware load installs (null: it keeps the current one). */
    String m_NewManagementClass;
    /** Per controller (by ref key): boot time and clock offset (s), NVSRAM regions, perf start. */
    final Map<String, CtlState> m_Ctl = new HashMap<>();

    static class CtlState {
        long bootTime;
        long clockOffset;
        long perfStart;
        final Map<Integer, byte[]> nvsram = new HashMap<>();
    }

    ArrayModel() {
        seed();
    }

    // ------------------------------------------------------------------ helpers

    static String key(SYMbolRef r) {
        return r == null || r.getRefToken() == null ? "" : Arrays.toString(r.getRefToken());
    }

    static boolean same(SYMbolRef a, SYMbolRef b) {
        return a != null && b != null && Arrays.equals(a.getRefToken(), b.getRefToken());
    }

    static boolean isNull(SYMbolRef r) {
        if (r == null || r.getRefToken() == null) {
            return true;
        }
        for (byte b : r.getRefToken()) {
            if (b != 0) {
                return false;
            }
        }
        return true;
    }

    static <R extends SYMbolRef> R zero(R r) {
        r.setRefToken(new byte[12]);
        return r;
    }

    <R extends SYMbolRef> R newRef(R r, int kind) {
        byte[] t = new byte[12];
        t[0] = (byte) kind;
        long n = ++m_Counter;
        for (int i = 11; i >= 4; i--) {
            t[i] = (byte) n;
            n >>= 8;
        }
        r.setRefToken(t);
        return r;
    }

    static <R extends SYMbolRef> R ref(R r, SYMbolRef from) {
        r.setRefToken(from.getRefToken().clone());
        return r;
    }

    static UserAssignedLabel label(String s) {
        UserAssignedLabel l = new UserAssignedLabel();
        l.setValue(UnicodeTranslator.getBytes(s));
        return l;
    }

    static String text(UserAssignedLabel l) {
        return l == null || l.getValue() == null ? "" : UnicodeTranslator.getString(l.getValue());
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /*
     * World-wide names, port names and MAC addresses hold 02-00-00 where a maker's OUI goes: a
     * locally administered value, which the IEEE assigns to no maker.
     */

    /** An NAA 6 name: 6, the OUI 02-00-00, then a and b in the last two bytes. */
    static byte[] wwn(int a, int b) {
        byte[] w = new byte[16];
        w[0] = 0x60;
        w[1] = 0x20;
        w[14] = (byte) a;
        w[15] = (byte) b;
        return w;
    }

    /** An NAA 2 name: 2, kind, the OUI 02-00-00, then n in the last byte. */
    static byte[] port8(int kind, int n) {
        return new byte[] { 0x20, (byte) kind, 0x02, 0, 0, 0, 0, (byte) n };
    }

    byte[] saWwn() {
        return m_Sa.getSaInfo().getSaId().getWorldWideName();
    }

    // ------------------------------------------------------------------ the starting array

    void seed() {
        // Builds the same fixed array every time it runs: three trays, two controllers, twenty
        // drives, two volume groups, three volumes, two hosts and twenty start-up log entries. A
        // real array instead reports the hardware and configuration it actually holds.
        long t0 = now();
        m_Sa = XdrFill.fill(new StorageArray());
        SAInfo si = m_Sa.getSaInfo();
        SAIdentifier id = new SAIdentifier();
        id.setWorldWideName(wwn(0x51, 0x01));
        si.setSaId(id);
        si.setManagementClassName(MANAGEMENT_CLASS);
        si.setStorageArrayLabel(label("StandIn-1"));
        si.setBootTime(t0);
        si.setFwVersion(new byte[] { 5, 33, 1, 0 });
        si.setAppVersion(new byte[] { 5, 33, 1, 0 });
        si.setBootVersion(new byte[] { 5, 33, 0, 0 });
        si.setNvsramVersion("N4884-533801-001");
        si.setFwPrefix("SNAP_0533");
        SAIdentifier safe = new SAIdentifier();
        safe.setWorldWideName(wwn(0x51, 0x01));
        m_Sa.setSafeId(safe);
        m_Sa.setCapabilities(new Capability[] { new Capability(2), new Capability(3), new Capability(6) });
        PremiumFeature pf = new PremiumFeature();
        pf.setCapability(new Capability(2));
        pf.setIsEnabled(true);
        pf.setIsCompliant(true);
        pf.setIsWithinLimits(true);
        m_Sa.setPremiumFeatures(new PremiumFeature[] { pf });
        m_Sa.setHostPortType(new UserAssignedLabel[] { label("Host type 1"), label("Host type 2"),
            label("Host type 3"), label("Host type 4"), label("Host type 5") });
        FeatureParams fp = m_Sa.getFeatureParameters();
        fp.setMaxHotSpares(15);
        fp.setCacheBlockSizes(new int[] { 4096, 16384 });
        fp.setMaxDCEDrives(2);
        fp.setMaxReadAheadMultiplier(64);
        fp.setMinMediaScanPeriod(1);
        fp.setMaxMediaScanPeriod(30);
        fp.setSupportedSegSizes(new int[] { 8192, 16384, 32768, 65536, 131072, 262144 });
        SegmentSizeTransition half = new SegmentSizeTransition();
        half.setValue(1);
        SegmentSizeTransition dbl = new SegmentSizeTransition();
        dbl.setValue(2);
        fp.setSegTransitions(new SegmentSizeTransition[] { half, dbl });
        fp.setMappableLUNCount(32);
        fp.setMaxPartitionCount(16);
        SACache cache = m_Sa.getCache();
        cache.setBatteryAge(100);
        cache.setBatteryLifeRemaining(630);
        cache.setCacheBlkSize(16384);
        cache.setDemandFlushAmount(80);
        cache.setDemandFlushThreshold(80);
        AccessVolume av = m_Sa.getAccessVolume();
        av.setEnabled(true);
        av.setVolumeHandle(31);
        av.setCapacity(20 * MIB);
        m_Sa.setMediaScanPeriod(30);
        CompatibleFirmware cf = new CompatibleFirmware();
        cf.setFwVersion(new byte[] { 5, 33, (byte) 255, (byte) 255 });
        cf.setCompatible(true);
        m_Sa.setCompatibility(new CompatibleFirmware[] { cf });

        // trays
        Tray ctlTray = tray(0, 2, 0);
        Tray t1 = tray(1, 0, 10);
        Tray t2 = tray(2, 0, 10);
        TrayPositionList tpl = new TrayPositionList();
        TrayPosition[] tp = new TrayPosition[3];
        for (int i = 0; i < 3; i++) {
            tp[i] = new TrayPosition();
            tp[i].setTrayId(i);
        }
        tpl.setTrayPosition(tp);
        m_Sa.setTrayPositionList(tpl);
        component(ctlTray, ComponentType.COMP_TYPE_FAN, 2);
        component(ctlTray, ComponentType.COMP_TYPE_POWER_SUPPLY, 2);
        component(ctlTray, ComponentType.COMP_TYPE_BATTERY, 2);
        component(ctlTray, ComponentType.COMP_TYPE_THERMAL_SENSOR, 1);
        for (Tray t : new Tray[] { t1, t2 }) {
            component(t, ComponentType.COMP_TYPE_ESM, 2);
            component(t, ComponentType.COMP_TYPE_FAN, 2);
            component(t, ComponentType.COMP_TYPE_POWER_SUPPLY, 2);
        }

        // controllers
        Controller a = controller(ctlTray, 1, t0);
        Controller b = controller(ctlTray, 2, t0);

        // drives
        for (int t = 1; t <= 2; t++) {
            for (int s = 1; s <= 10; s++) {
                drive(t == 1 ? t1 : t2, s, t == 2 && s >= 7 ? 73 * GIB : 36 * GIB);
            }
        }

        // volume groups, volumes, free extents
        VolumeGroup vg1 = volumeGroup(1, RAIDLevel.RAID5, a);
        for (int s = 1; s <= 5; s++) {
            assign(driveAt(1, s), vg1);
        }
        volume(vg1, "Data1", 0, 40 * GIB, 1);
        volume(vg1, "Data2", 40 * GIB, 60 * GIB, 2);
        extent(vg1, 100 * GIB, 44 * GIB);
        VolumeGroup vg2 = volumeGroup(2, RAIDLevel.RAID1, b);
        assign(driveAt(2, 1), vg2);
        assign(driveAt(2, 2), vg2);
        volume(vg2, "Logs", 0, 20 * GIB, 3);
        extent(vg2, 20 * GIB, 16 * GIB);
        Drive spare = driveAt(2, 6);
        spare.setHotSpare(true);
        spare.setAvailable(false);

        // partitions
        Cluster c1 = XdrFill.fill(new Cluster());
        newRef(c1.getClusterRef(), 10);
        c1.setLabel(label("Cluster1"));
        m_Clusters.add(c1);
        Host ha = host("hostA", c1.getClusterRef());
        Host hb = host("hostB", null);
        hostPort(ha, "hostA_hba0", 1, 0);
        hostPort(hb, "hostB_hba0", 2, 4);
        m_Initiators.add(hostPortName(3));
        m_Initiators.add(hostPortName(4));
        mapping(volumeByLabel("Data1"), 0, ha.getHostRef(), LUNMappingType.LUMTYPE_HOST);
        mapping(volumeByLabel("Data2"), 1, c1.getClusterRef(), LUNMappingType.LUMTYPE_CLUSTER);
        mapping(volumeByLabel("Logs"), 2, null, LUNMappingType.LUMTYPE_ALL);
        for (Controller c : m_Controllers) {
            for (IOInterfaceTypeData io : c.getHostInterfaces()) {
                SAPort p = XdrFill.fill(new SAPort());
                newRef(p.getSaPortRef(), 14);
                ref(p.getControllerRef(), c.getControllerRef());
                p.setPortId(io.getFibre().getChannel());
                m_SaPorts.add(p);
            }
        }
        updatePartitionCount();

        // event log: informational start-up entries
        for (int i = 0; i < 20; i++) {
            MelEntry e = mel(EV_STARTUP, EventPriority.EVENT_PRIORITY_INFO, EventCategory.EVENT_CATEGORY_GENERAL,
                             null, 0, 0);
            e.setTimeStamp(t0 - 3600 + i * 60);
        }
    }

    Tray tray(int id, int ctlSlots, int driveSlots) {
        Tray t = XdrFill.fill(new Tray());
        newRef(t.getTrayRef(), 1);
        t.setTrayId(id);
        t.getType().setValue(ctlSlots > 0 ? TrayType.TRAY_TYPE_SYM1000 : TrayType.TRAY_TYPE_SYM2000);
        t.getOrientation().setValue(TrayOrientation.TRAY_ORIENTATION_HORIZONTAL);
        t.setNumControllerSlots(ctlSlots);
        t.setNumDriveSlots(driveSlots);
        t.setSerialNumber("SN-TRAY-" + id);
        t.setVendorName("ZALTEVO");
        t.setPartNumber("TR-" + (ctlSlots > 0 ? "C" : "D") + "100");
        t.setManufacturerDate(now() - 400L * 86400);
        m_Trays.add(t);
        return t;
    }

    void component(Tray tray, int type, int count) {
        for (int i = 1; i <= count; i++) {
            Component c = XdrFill.fill(new Component());
            newRef(c.getComponentRef(), 2);
            c.getStatus().setValue(ComponentStatus.COMP_STAT_OPTIMAL);
            ref(c.getPhysicalLocation().getTrayRef(), tray.getTrayRef());
            c.getPhysicalLocation().setSlot(i);
            c.setSerialNumber("SN-" + tray.getTrayId() + "-" + type + "-" + i);
            c.getComponentData().getComponentType().setValue(type);
            if (type == ComponentType.COMP_TYPE_ESM) {
                ESMInfo esm = c.getComponentData().getEsm();
                esm.setManufacturer("ZALTEVO");
                esm.setProductID("ESM-FC");
                esm.setSoftwareVersion("9326");
                esm.setPartNumber("ESM-100");
            }
            m_Components.add(c);
        }
    }

    Controller controller(Tray tray, int slot, long bootTime) {
        Controller c = XdrFill.fill(new Controller());
        newRef(c.getControllerRef(), 3);
        c.setActive(true);
        c.getStatus().setValue(ControllerStatus.CONT_STAT_OPTIMAL);
        ref(c.getPhysicalLocation().getTrayRef(), tray.getTrayRef());
        c.getPhysicalLocation().setSlot(slot);
        c.setManufacturer("ZALTEVO");
        c.setManufacturerDate(now() - 400L * 86400);
        c.setAppVersion("05.33.01.00");
        c.setBootVersion("05.33.00.00");
        c.setProductID("ZX-4884");
        c.setSerialNumber("SN-CTL-" + (char) ('A' + slot - 1));
        c.setBoardID("4884");
        c.setCacheMemorySize(512);
        c.setProcessorMemorySize(128);
        IOInterfaceTypeData[] host = new IOInterfaceTypeData[2];
        IOInterfaceTypeData[] drv = new IOInterfaceTypeData[2];
        for (int ch = 1; ch <= 2; ch++) {
            host[ch - 1] = fibre(ch, (slot - 1) * 2 + ch, slot * 16 + ch);
            drv[ch - 1] = fibre(ch, 125, slot * 16 + 8 + ch);
        }
        c.setHostInterfaces(host);
        c.setDriveInterfaces(drv);
        NetInterfaceTypeData net = XdrFill.fill(new NetInterfaceTypeData());
        net.getInterfaceType().setValue(NetInterfaceType.NET_IF_ETHERNET);
        net.getEthernet().setChannel(1);
        net.getEthernet().setSpeed(100);
        net.getEthernet().setAlias("ctl" + (char) ('a' + slot - 1));
        net.getEthernet().setMacAddr(new byte[] { 0x02, 0, 0, 0, 0, (byte) slot });
        c.setNetInterfaces(new NetInterfaceTypeData[] { net });
        m_Controllers.add(c);
        CtlState cs = new CtlState();
        cs.bootTime = bootTime;
        cs.perfStart = System.currentTimeMillis();
        cs.nvsram.put(238, new byte[256]);
        m_Ctl.put(key(c.getControllerRef()), cs);
        return c;
    }

    IOInterfaceTypeData fibre(int channel, int loopId, int n) {
        IOInterfaceTypeData io = XdrFill.fill(new IOInterfaceTypeData());
        io.getInterfaceType().setValue(IOInterfaceType.IO_IF_FC);
        FibreInterfaceInfo f = io.getFibre();
        f.setChannel(channel);
        f.setLoopID(loopId);
        f.setHardAddress(loopId);
        f.setSpeed(2);
        f.setNodeName(port8(0, n));
        f.setPortName(port8(1, n));
        f.setPortId(new byte[] { 0, 0, (byte) loopId });
        f.getTopology().setValue(3);
        f.getLinkStatus().setValue(LinkStatus.LINK_STATUS_UP);
        f.setPart("FC-2G");
        return io;
    }

    Drive drive(Tray tray, int slot, long usable) {
        Drive d = XdrFill.fill(new Drive());
        newRef(d.getDriveRef(), 4);
        d.getStatus().setValue(DriveStatus.DRIVE_STAT_OPTIMAL);
        d.getCause().setValue(DriveStatusCause.DRIVE_CAUSE_NONE);
        DriveTypeData dt = d.getInterfaceType();
        dt.getDriveType().setValue(DriveType.DRIVE_TYPE_FIBRE);
        FibreDriveAddressInfo[] fa = new FibreDriveAddressInfo[2];
        for (int i = 0; i < 2; i++) {
            fa[i] = new FibreDriveAddressInfo();
            fa[i].setChannel(i + 1);
            fa[i].setLoopID(tray.getTrayId() * 16 + slot);
        }
        dt.setFibre(fa);
        ref(d.getPhysicalLocation().getTrayRef(), tray.getTrayRef());
        d.getPhysicalLocation().setSlot(slot);
        d.setManufacturer("ZALTEVO");
        d.setProductID(usable > 36 * GIB ? "ZD73FC" : "ZD36FC");
        d.setSerialNumber("SN-DRV-" + tray.getTrayId() + "-" + slot);
        d.setSoftwareVersion("A100");
        d.setBlkSize(512);
        d.setUsableCapacity(usable);
        d.setRawCapacity(usable + 512 * MIB);
        d.setWorldWideName(port8(2, tray.getTrayId() * 16 + slot));
        zero(d.getCurrentVolumeGroupRef());
        zero(d.getSparedForDriveRef());
        zero(d.getMirrorDrive());
        d.setAvailable(true);
        m_Drives.add(d);
        return d;
    }

    VolumeGroup volumeGroup(int seq, int raid, Controller manager) {
        VolumeGroup vg = XdrFill.fill(new VolumeGroup());
        newRef(vg.getVolumeGroupRef(), 5);
        vg.setSequenceNum(seq);
        vg.getRaidLevel().setValue(raid);
        vg.setWorldWideName(wwn(0x70, (int) m_Counter));
        ref(vg.getCurrentManager(), manager.getControllerRef());
        ref(vg.getPreferredManager(), manager.getControllerRef());
        m_Vgs.add(vg);
        return vg;
    }

    void assign(Drive d, VolumeGroup vg) {
        ref(d.getCurrentVolumeGroupRef(), vg.getVolumeGroupRef());
        d.setAvailable(false);
        d.setHotSpare(false);
    }

    Volume volume(VolumeGroup vg, String name, long offset, long capacity, int handle) {
        Volume v = XdrFill.fill(new Volume());
        newRef(v.getVolumeRef(), 6);
        ref(v.getVolumeGroupRef(), vg.getVolumeGroupRef());
        v.setLabel(label(name));
        v.setVolumeHandle(handle);
        v.getRaidLevel().setValue(vg.getRaidLevel().getValue());
        v.setSectorOffset(offset / 512);
        v.setWorldWideName(wwn(0x80, (int) m_Counter));
        v.setBlkSize(512);
        v.setCapacity(capacity);
        v.setReconPriority(1);
        v.setSegmentSize(65536);
        v.getAction().setValue(VolumeAction.VOL_ACTION_NONE);
        v.getStatus().setValue(VolumeStatus.VOL_STATUS_OPTIMAL);
        VolumeCache c = v.getCache();
        c.setReadCacheEnable(true);
        c.setReadCacheActive(true);
        c.setWriteCacheEnable(true);
        c.setWriteCacheActive(true);
        c.setMirrorEnable(true);
        c.setMirrorActive(true);
        c.getCacheFlushModifier().setValue(10);
        c.setReadAheadMultiplier(1);
        v.getMediaScan().setEnable(true);
        m_Volumes.add(v);
        return v;
    }

    FreeExtent extent(VolumeGroup vg, long offset, long capacity) {
        FreeExtent f = XdrFill.fill(new FreeExtent());
        newRef(f.getFreeExtentRef(), 7);
        ref(f.getVolumeGroupRef(), vg.getVolumeGroupRef());
        f.setSectorOffset(offset / 512);
        f.setRawCapacity(capacity);
        f.getRaidLevel().setValue(vg.getRaidLevel().getValue());
        m_Extents.add(f);
        return f;
    }

    Host host(String name, ClusterRef cluster) {
        Host h = XdrFill.fill(new Host());
        newRef(h.getHostRef(), 11);
        if (cluster == null) {
            zero(h.getClusterRef());
        } else {
            ref(h.getClusterRef(), cluster);
        }
        h.setLabel(label(name));
        m_Hosts.add(h);
        return h;
    }

    static byte[] hostPortName(int n) {
        return new byte[] { 0x21, 0, 0x02, 0, 0, 0, 0, (byte) n };
    }

    HostPort hostPort(Host h, String name, int n, int type) {
        HostPort p = XdrFill.fill(new HostPort());
        newRef(p.getHostPortRef(), 12);
        p.getHostPortName().setValue(hostPortName(n));
        p.setLabel(label(name));
        ref(p.getHostRef(), h.getHostRef());
        p.setHostPortTypeIndex(type);
        m_HostPorts.add(p);
        return p;
    }

    LUNMapping mapping(Volume v, int lun, SYMbolRef target, int type) {
        LUNMapping m = XdrFill.fill(new LUNMapping());
        newRef(m.getLunMappingRef(), 13);
        m.setLun(lun);
        m.setSsid(v.getVolumeHandle());
        m.setPerms(0);
        ref(m.getVolumeRef(), v.getVolumeRef());
        m.getType().setValue(type);
        SYMbolRef mr = new SYMbolRef();
        mr.setRefToken(target == null ? new byte[12] : target.getRefToken().clone());
        m.setMapRef(mr);
        m_Mappings.add(m);
        return m;
    }

    // ------------------------------------------------------------------ look-ups

    Drive driveAt(int trayId, int slot) {
        Tray t = trayById(trayId);
        for (Drive d : m_Drives) {
            if (t != null && same(d.getPhysicalLocation().getTrayRef(), t.getTrayRef())
                && d.getPhysicalLocation().getSlot() == slot) {
                return d;
            }
        }
        return null;
    }

    Tray trayById(int id) {
        for (Tray t : m_Trays) {
            if (t.getTrayId() == id) {
                return t;
            }
        }
        return null;
    }

    Tray tray(SYMbolRef r) {
        for (Tray t : m_Trays) {
            if (same(t.getTrayRef(), r)) {
                return t;
            }
        }
        return null;
    }

    Volume volumeByLabel(String s) {
        for (Volume v : m_Volumes) {
            if (text(v.getLabel()).equals(s)) {
                return v;
            }
        }
        return null;
    }

    Drive drive(SYMbolRef r) {
        for (Drive d : m_Drives) {
            if (same(d.getDriveRef(), r)) {
                return d;
            }
        }
        return null;
    }

    Controller controller(SYMbolRef r) {
        for (Controller c : m_Controllers) {
            if (same(c.getControllerRef(), r)) {
                return c;
            }
        }
        return null;
    }

    Controller controllerInSlot(int slot) {
        for (Controller c : m_Controllers) {
            if (c.getPhysicalLocation().getSlot() == slot) {
                return c;
            }
        }
        return null;
    }

    Controller other(Controller c) {
        for (Controller o : m_Controllers) {
            if (o != c) {
                return o;
            }
        }
        return null;
    }

    VolumeGroup vg(SYMbolRef r) {
        for (VolumeGroup v : m_Vgs) {
            if (same(v.getVolumeGroupRef(), r)) {
                return v;
            }
        }
        return null;
    }

    Volume volume(SYMbolRef r) {
        for (Volume v : m_Volumes) {
            if (same(v.getVolumeRef(), r)) {
                return v;
            }
        }
        return null;
    }

    FreeExtent extent(SYMbolRef r) {
        for (FreeExtent f : m_Extents) {
            if (same(f.getFreeExtentRef(), r)) {
                return f;
            }
        }
        return null;
    }

    List<Drive> drivesOf(VolumeGroup vg) {
        List<Drive> l = new ArrayList<>();
        for (Drive d : m_Drives) {
            if (same(d.getCurrentVolumeGroupRef(), vg.getVolumeGroupRef())) {
                l.add(d);
            }
        }
        return l;
    }

    List<Volume> volumesOf(VolumeGroup vg) {
        List<Volume> l = new ArrayList<>();
        for (Volume v : m_Volumes) {
            if (same(v.getVolumeGroupRef(), vg.getVolumeGroupRef())) {
                l.add(v);
            }
        }
        return l;
    }

    List<FreeExtent> extentsOf(VolumeGroup vg) {
        List<FreeExtent> l = new ArrayList<>();
        for (FreeExtent f : m_Extents) {
            if (same(f.getVolumeGroupRef(), vg.getVolumeGroupRef())) {
                l.add(f);
            }
        }
        return l;
    }

    CtlState ctl(Controller c) {
        return m_Ctl.get(key(c.getControllerRef()));
    }

    // ------------------------------------------------------------------ reads

    /** Bump the configuration generation (callers notify the waiters). */
    void changed() {
        m_Generation++;
        notifyAll();
    }

    ObjectBundle bundle() {
        ObjectBundle b = new ObjectBundle();
        b.setConfigGeneration(m_Generation);
        m_Sa.setSaInfo(saInfo(null));
        b.setSa(m_Sa);
        b.setTray(m_Trays.toArray(new Tray[0]));
        b.setComponent(m_Components.toArray(new Component[0]));
        b.setController(m_Controllers.toArray(new Controller[0]));
        b.setDrive(m_Drives.toArray(new Drive[0]));
        b.setVolumeGroup(m_Vgs.toArray(new VolumeGroup[0]));
        b.setVolume(m_Volumes.toArray(new Volume[0]));
        b.setFreeExtent(m_Extents.toArray(new FreeExtent[0]));
        StoragePoolBundle p = new StoragePoolBundle();
        p.setCluster(m_Clusters.toArray(new Cluster[0]));
        p.setHost(m_Hosts.toArray(new Host[0]));
        p.setHostPort(m_HostPorts.toArray(new HostPort[0]));
        p.setLunMapping(m_Mappings.toArray(new LUNMapping[0]));
        p.setSaPort(m_SaPorts.toArray(new SAPort[0]));
        p.setSaPortGroup(m_SaPortGroups.toArray(new SAPortGroup[0]));
        b.setStoragePoolBundle(p);
        return XdrFill.copy(b, new ObjectBundle());
    }

    /** The SAInfo as controller c reports it (null: the array-level one of the object graph). */
    SAInfo saInfo(Controller c) {
        SAInfo si = m_Sa.getSaInfo();
        si.setNeedsAttention(failures().length > 0);
        boolean fixing = false;
        for (Volume v : m_Volumes) {
            fixing |= v.getAction().getValue() != VolumeAction.VOL_ACTION_NONE;
        }
        si.setFixing(fixing);
        long boot = 0;
        if (c != null) {
            boot = ctl(c).bootTime;
        } else {
            for (Controller o : m_Controllers) {
                boot = Math.max(boot, ctl(o).bootTime);
            }
        }
        si.setBootTime(boot);
        return XdrFill.copy(si, new SAInfo());
    }

    ChangeInfo changeInfo() {
        ChangeInfo ci = new ChangeInfo();
        ci.setConfigGeneration(m_Generation);
        ci.setLastCriticalMelSeqNumber(m_LastCritical);
        return ci;
    }

    DiscoveryResponse discovery() {
        DiscoveryResponse r = XdrFill.fill(new DiscoveryResponse());
        r.setAgentId(new byte[0]);
        ControllerRef[] all = new ControllerRef[m_Controllers.size()];
        for (int i = 0; i < all.length; i++) {
            all[i] = ref(new ControllerRef(), m_Controllers.get(i).getControllerRef());
        }
        AccessibleController[] ac = new AccessibleController[all.length];
        for (int i = 0; i < all.length; i++) {
            Controller c = m_Controllers.get(i);
            ac[i] = new AccessibleController();
            ac[i].setTrayId(tray(c.getPhysicalLocation().getTrayRef()).getTrayId());
            ac[i].setSlot(c.getPhysicalLocation().getSlot());
            SAIdentifier id = new SAIdentifier();
            id.setWorldWideName(saWwn().clone());
            ac[i].setSaId(id);
            ac[i].setThisController(all[i]);
            ac[i].setAllControllers(all);
        }
        r.setControllers(ac);
        return XdrFill.copy(r, new DiscoveryResponse());
    }

    // ------------------------------------------------------------------ event log

    /** Appends an entry, time-stamped by controller A's clock. */
    MelEntry mel(int type, int priority, int category, Object where, int asc, int ascq) {
        MelEntry e = XdrFill.fill(new MelEntry());
        e.setSequenceNumber(m_MelNext++);
        e.setEventType(type);
        Controller a = m_Controllers.isEmpty() ? null : m_Controllers.get(0);
        // The time stamp is the host machine's clock in seconds plus an offset stored for
        // controller A. A real controller stamps its log entries with its own clock.
        e.setTimeStamp(now() + (a == null ? 0 : ctl(a).clockOffset));
        e.getCategory().setValue(category);
        e.getPriority().setValue(priority);
        ComponentLocation loc = e.getComponentLocation();
        int ct = EventComponentType.EVENT_COMP_TYPE_UNKNOWN;
        if (where instanceof Drive) {
            Drive d = (Drive) where;
            ct = EventComponentType.EVENT_COMP_TYPE_DRIVE;
            loc.getDriveLoc().setTray(tray(d.getPhysicalLocation().getTrayRef()).getTrayId());
            loc.getDriveLoc().setSlot(d.getPhysicalLocation().getSlot());
        } else if (where instanceof Controller) {
            Controller c = (Controller) where;
            ct = EventComponentType.EVENT_COMP_TYPE_CONTROLLER;
            loc.getControllerLoc().setTray(tray(c.getPhysicalLocation().getTrayRef()).getTrayId());
            loc.getControllerLoc().setSlot(c.getPhysicalLocation().getSlot());
        } else if (where instanceof Volume) {
            ct = EventComponentType.EVENT_COMP_TYPE_VOLUME;
            loc.setLabel(label(text(((Volume) where).getLabel())));
        } else if (where instanceof VolumeGroup) {
            ct = EventComponentType.EVENT_COMP_TYPE_VOLUME_GRP;
            loc.setGroupNumber(((VolumeGroup) where).getSequenceNum());
        }
        e.getComponentType().setValue(ct);
        loc.getEventComponentType().setValue(ct);
        e.setLocationValid(ct != EventComponentType.EVENT_COMP_TYPE_UNKNOWN);
        e.setASC(asc);
        e.setASCQ(ascq);
        e.setRawData(new byte[0]);
        m_Mel.add(e);
        if (priority == EventPriority.EVENT_PRIORITY_CRITICAL) {
            m_LastCritical = e.getSequenceNumber();
            notifyAll();
        }
        return e;
    }

    MelEntry info(int type, Object where) {
        return mel(type, EventPriority.EVENT_PRIORITY_INFO, EventCategory.EVENT_CATEGORY_COMMAND, where, 0, 0);
    }

    MelEntry critical(int type, Object where) {
        return mel(type, EventPriority.EVENT_PRIORITY_CRITICAL, EventCategory.EVENT_CATEGORY_FAILURE, where, 0, 0);
    }

    MelExtent melExtent() {
        MelExtent x = new MelExtent();
        x.setStartingSeqNum(m_Mel.isEmpty() ? m_MelNext : m_Mel.get(0).getSequenceNumber());
        x.setEndingSeqNum(m_MelNext);
        return x;
    }

    MelEntryList melEntries(MelExtent x, boolean criticalOnly) {
        List<MelEntry> l = new ArrayList<>();
        long max = x.getEndingSeqNum() - x.getStartingSeqNum() + 1;
        for (MelEntry e : m_Mel) {
            if (l.size() >= max || l.size() >= SYMbolAPIConstants.MEL_MAX_XFER_COUNT) {
                break;
            }
            long s = e.getSequenceNumber();
            if (s >= x.getStartingSeqNum() && s <= x.getEndingSeqNum()
                && (!criticalOnly || e.getPriority().getValue() == EventPriority.EVENT_PRIORITY_CRITICAL)) {
                l.add(e);
            }
        }
        MelEntryList r = new MelEntryList();
        r.setEvents(l.toArray(new MelEntry[0]));
        return XdrFill.copy(r, new MelEntryList());
    }

    // ------------------------------------------------------------------ recovery failures

    FailureTypeEntry[] failures() {
        List<FailureTypeEntry> l = new ArrayList<>();
        for (Drive d : m_Drives) {
            if (!d.getRemoved() && d.getStatus().getValue() == DriveStatus.DRIVE_STAT_FAILED) {
                l.add(failure(RecoveryFailureType.REC_FAILED_DRIVE, "driveFail", d.getDriveRef()));
            } else if (d.getPfa()) {
                l.add(failure(RecoveryFailureType.REC_IMPENDING_DRIVE_FAILURE_RISK_LOW, "driveFailImpendingLow",
                              d.getDriveRef()));
            }
            if (d.getHotSpare() && !isNull(d.getSparedForDriveRef()) && vg(d.getCurrentVolumeGroupRef()) != null) {
                l.add(failure(RecoveryFailureType.REC_VOLUME_HOT_SPARE_IN_USE, "volHotSpareInUse",
                              d.getCurrentVolumeGroupRef()));
            }
        }
        for (VolumeGroup vg : m_Vgs) {
            int st = vgStatus(vg);
            if (vg.getOffline()) {
                l.add(failure(RecoveryFailureType.REC_OFFLINE_VOLUME_GROUP, "volGroupOffline", vg.getVolumeGroupRef()));
            } else if (st == VolumeStatus.VOL_STATUS_FAILED) {
                l.add(failure(RecoveryFailureType.REC_FAILED_VOLUME, "volFail", vg.getVolumeGroupRef()));
            } else if (st == VolumeStatus.VOL_STATUS_DEGRADED) {
                l.add(failure(RecoveryFailureType.REC_DEGRADED_VOLUME, "volDegraded", vg.getVolumeGroupRef()));
            }
            if (!same(vg.getCurrentManager(), vg.getPreferredManager())) {
                l.add(failure(RecoveryFailureType.REC_NON_PREFERRED_PATH, "nonPreferredPath",
                              vg.getPreferredManager()));
            }
        }
        for (Controller c : m_Controllers) {
            if (c.getStatus().getValue() == ControllerStatus.CONT_STAT_FAILED) {
                l.add(failure(RecoveryFailureType.REC_OFFLINE_CTL, "offlineCtl", c.getControllerRef()));
            } else if (!c.getActive()) {
                l.add(failure(RecoveryFailureType.REC_PASSIVE_CTL, "passiveCtl", c.getControllerRef()));
            }
        }
        for (Component c : m_Components) {
            if (c.getStatus().getValue() == ComponentStatus.COMP_STAT_OPTIMAL) {
                continue;
            }
            switch (c.getComponentData().getComponentType().getValue()) {
            case ComponentType.COMP_TYPE_FAN:
                l.add(failure(RecoveryFailureType.REC_FAILED_FAN, "fanFail", c.getComponentRef()));
                break;
            case ComponentType.COMP_TYPE_POWER_SUPPLY:
                l.add(failure(RecoveryFailureType.REC_FAILED_POWER_SUPPLY, "powerSupplyFail", c.getComponentRef()));
                break;
            case ComponentType.COMP_TYPE_ESM:
                l.add(failure(RecoveryFailureType.REC_FAILED_ESM, "esmFail", c.getComponentRef()));
                break;
            case ComponentType.COMP_TYPE_BATTERY:
                l.add(failure(RecoveryFailureType.REC_FAILED_BATTERY, "batteryFail", c.getComponentRef()));
                break;
            default:
                break;
            }
        }
        return l.toArray(new FailureTypeEntry[0]);
    }

    static FailureTypeEntry failure(int type, String member, SYMbolRef r) {
        FailureTypeEntry f = XdrFill.fill(new FailureTypeEntry());
        f.getRecFailureType().setValue(type);
        try {
            java.lang.reflect.Field fl = FailureTypeEntry.class.getDeclaredField(member);
            fl.setAccessible(true);
            SYMbolRef target = (SYMbolRef) fl.get(f);
            target.setRefToken(r.getRefToken().clone());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return f;
    }

    /** Worst volume status the drives of vg give: failed, degraded or optimal. */
    int vgStatus(VolumeGroup vg) {
        int failed = 0;
        List<Drive> ds = drivesOf(vg);
        for (Drive d : ds) {
            if (d.getStatus().getValue() != DriveStatus.DRIVE_STAT_OPTIMAL || d.getRemoved()) {
                boolean covered = false;
                for (Drive s : ds) {
                    covered |= s.getHotSpare() && same(s.getSparedForDriveRef(), d.getDriveRef())
                        && s.getStatus().getValue() == DriveStatus.DRIVE_STAT_OPTIMAL;
                }
                failed += covered ? 0 : 1;
            }
        }
        if (failed == 0) {
            return VolumeStatus.VOL_STATUS_OPTIMAL;
        }
        return failed > 1 || vg.getRaidLevel().getValue() == RAIDLevel.RAID0
            ? VolumeStatus.VOL_STATUS_FAILED : VolumeStatus.VOL_STATUS_DEGRADED;
    }

    void updatePartitionCount() {
        java.util.Set<String> targets = new java.util.HashSet<>();
        for (LUNMapping m : m_Mappings) {
            if (!isNull(m.getMapRef())) {
                targets.add(key(m.getMapRef()));
            }
        }
        m_Sa.setDefinedPartitionCount(targets.size());
    }
}
