/*
 * Stands in for the storage array device: the commands of the stand-in array (see StandInArray),
 * each a state change of ArrayModel with the return code a controller gives. Not part of the
 * program.
 */
package zaltevo.standin;

import java.util.ArrayList;
import java.util.List;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRType;
import zaltevo.v0700api01.jrpc.XDRint;
import zaltevo.v0700api01.jrpc.XDRlong;
import zaltevo.v0700api01.sam.security.PBE;
import zaltevo.v0700api01.symbol.*;

/** The commands; every method runs with the model's monitor held. */
class ArrayOps {

    private final ArrayModel m;
    private java.util.Timer m_Timer;
    /** What is blinking for identification (no graph field shows it), or null. */
    String m_Identifying;
    /** Running jobs by volume: start and end (ms). */
    private final java.util.Map<String, long[]> m_Jobs = new java.util.HashMap<>();
    /** Parity checks by volume: null running, else the result (-1 passed, -2 mismatch, -3 I/O error). */
    private final java.util.Map<String, Integer> m_Parity = new java.util.HashMap<>();
    /** Downloads in progress by target: the image so far and its received length. */
    private final java.util.Map<String, Object[]> m_Downloads = new java.util.HashMap<>();

    ArrayOps(ArrayModel model) {
        m = model;
    }

    private static ReturnCode rc(int v) {
        return new ReturnCode(v);
    }

    private static ReturnCode ok() {
        return new ReturnCode(ReturnCode.RETCODE_OK);
    }

    /** Runs a job's end after the model's job time (at once when it is 0). */
    void job(Runnable end) {
        // Every background job here (initialise, reconstruct, copyback, remap, format, parity)
        // lasts the same configured m_JobMillis, whatever the volume size, and ends at once when
        // that value is 0 or less. On a real array, the time such work takes depends on how much
        // data is involved.
        if (m.m_JobMillis <= 0) {
            end.run();
            return;
        }
        if (m_Timer == null) {
            m_Timer = new java.util.Timer("stand-in jobs", true);
        }
        m_Timer.schedule(new java.util.TimerTask() {
            public void run() {
                synchronized (m) {
                    if (!m.m_Stopped) {
                        end.run();
                    }
                }
            }
        }, m.m_JobMillis);
    }

    XDRType call(int proc, XDRType arg, Controller bound) throws RPCError {
        switch (proc) {
        case 3: return assignOwnership((VolumeGroupOwnershipUpdateDescriptor) arg);
        case 4: return assignSpares(((XDRint) arg).getValue());
        case 5: return assignSpecificSpares((DriveRefList) arg);
        case 6: return candidates((VolumeCandidateRequest) arg);
        case 7: return createVolume((VolumeCreationDescriptor) arg);
        case 8: return deassignSpares((DriveRefList) arg);
        case 9: return deleteVolume(m.volume((VolumeRef) arg));
        case 10: return failController(m.controller((ControllerRef) arg));
        case 11: return failDrive(m.drive((DriveRef) arg), DriveStatusCause.DRIVE_CAUSE_USER_OP);
        case 12: return formatVolume(m.volume((VolumeRef) arg));
        case 13: return initializeDrive(m.drive((DriveRef) arg));
        case 14: case 15: {
            FirmwareUpdateDescriptor f = (FirmwareUpdateDescriptor) arg;
            return download(proc == 14 ? "controller" : "nvsram", f, proc, null);
        }
        case 16:
            m.m_Mel.clear();
            return ok();
        case 17: case 18: return setVgOffline(m.vg((VolumeGroupRef) arg), proc == 17);
        case 19: return reconstruct(m.drive((DriveRef) arg));
        case 20: return defragment(m.vg((VolumeGroupRef) arg));
        case 21: return expand((VolumeGroupExpansionDescriptor) arg);
        case 22: return migrateRaid((VolumeRAIDMigrationDescriptor) arg);
        case 23: return segmentSizing((VolumeSegmentSizingDescriptor) arg);
        case 24: case 25: return setControllerMode(m.controller((ControllerRef) arg), proc == 25);
        case 26: return setCache((SACacheParamsUpdateDescriptor) arg);
        case 27: return setLabel((UserAssignedLabel) arg);
        case 28: {
            ArrayModel.CtlState cs = m.ctl(bound);
            cs.clockOffset = ((XDRlong) arg).getValue() - ArrayModel.now();
            m.info(ArrayModel.EV_TIME, bound);
            return ok();
        }
        case 29: return setVolumeCache((VolumeCacheParamsUpdateDescriptor) arg);
        case 30: {
            VolumeParamsUpdateDescriptor d = (VolumeParamsUpdateDescriptor) arg;
            Volume v = m.volume(d.getVolumeRef());
            if (v == null) {
                return rc(ReturnCode.RETCODE_INVALID_VOLUMEREF);
            }
            if (d.getReconPriority() < 0 || d.getReconPriority() > 4) {
                return rc(ReturnCode.RETCODE_INVALID_RECONPRIORITY);
            }
            v.setReconPriority(d.getReconPriority());
            m.changed();
            return ok();
        }
        case 31: return renameVolume((VolumeLabelUpdateDescriptor) arg);
        case 32:
            m_Identifying = "array";
            m.info(ArrayModel.EV_IDENTIFY, null);
            return ok();
        case 33: {
            DriveRef[] l = ((DriveRefList) arg).getDriveRef();
            for (DriveRef r : l == null ? new DriveRef[0] : l) {
                if (m.drive(r) == null) {
                    return rc(ReturnCode.RETCODE_INVALID_DRIVEREF);
                }
            }
            m_Identifying = (l == null ? 0 : l.length) + " drives";
            return ok();
        }
        case 34:
            m_Identifying = null;
            return ok();
        case 35: return setHostInterface((InterfaceUpdateDescriptor) arg);
        case 36: return controllerOptimal(m.controller((ControllerRef) arg));
        case 37: return driveOptimal(m.drive((DriveRef) arg));
        case 38: return forceOptimal(m.vg((VolumeGroupRef) arg));
        case 39: {
            IOInterfaceTypeDataList l = new IOInterfaceTypeDataList();
            l.setInterfaces(bound.getHostInterfaces());
            return XdrFill.copy(l, new IOInterfaceTypeDataList());
        }
        case 41: return percentComplete(m.volume((VolumeRef) arg), bound);
        case 44: return performance((VolumeRefList) arg, bound);
        case 45: return setTrayPositions((TrayPositionList) arg);
        case 46: {
            VolumeMediaScanParamsUpdateDescriptor d = (VolumeMediaScanParamsUpdateDescriptor) arg;
            Volume v = m.volume(d.getVolumeRef());
            if (v == null) {
                return rc(ReturnCode.RETCODE_INVALID_VOLUMEREF);
            }
            v.setMediaScan(XdrFill.copy(d.getNewParams(), new VolumeMediaScanParams()));
            m.changed();
            return ok();
        }
        case 47: {
            int n = ((XDRint) arg).getValue();
            FeatureParams fp = m.m_Sa.getFeatureParameters();
            if (n != 0 && (n < fp.getMinMediaScanPeriod() || n > fp.getMaxMediaScanPeriod())) {
                return rc(ReturnCode.RETCODE_INVALID_SCANPERIOD);
            }
            m.m_Sa.setMediaScanPeriod(n);
            m.changed();
            return ok();
        }
        case 49: return clearConfiguration();
        case 50: return autoConfiguration();
        case 54: {
            int region = ((NVSRAMRegionId) arg).getValue();
            byte[] b = m.ctl(bound).nvsram.get(region);
            NVSRAMRegionList l = new NVSRAMRegionList();
            if (b != null) {
                NVSRAMRegion r = new NVSRAMRegion();
                r.setRegionId(new NVSRAMRegionId(region));
                r.setRegionData(b.clone());
                l.setNvsram(new NVSRAMRegion[] { r });
            }
            return l;
        }
        case 55: {
            NVSRAMUpdateDescriptor d = (NVSRAMUpdateDescriptor) arg;
            byte[] b = m.ctl(bound).nvsram.get(d.getRegionId().getValue());
            byte[] data = d.getRegionData() == null ? new byte[0] : d.getRegionData();
            if (b == null) {
                return rc(ReturnCode.RETCODE_INVALID_REGIONID);
            }
            if (d.getOffset() < 0 || d.getOffset() + data.length > b.length) {
                return rc(ReturnCode.RETCODE_INVALID_OFFSET);
            }
            System.arraycopy(data, 0, b, d.getOffset(), data.length);
            m.info(ArrayModel.EV_NVSRAM, bound);
            return ok();
        }
        case 56: return setPassword((EncryptedPassword) arg);
        case 58: return startParity(m.volume((VolumeRef) arg));
        case 59: return parityProgress(m.volume((VolumeRef) arg));
        case 61: return lunMappings((SYMbolRef) arg);
        case 62: return createPortGroup((UserAssignedLabel) arg);
        case 63: return deletePortGroup((SAPortGroupRef) arg);
        case 64: return moveSaPort((SYMbolRefPair) arg);
        case 65: return getSaPort((SAPortGetDescriptor) arg);
        case 66: {
            HostCreationDescriptor d = (HostCreationDescriptor) arg;
            return createHost(d.getLabel(), d.getClusterRef());
        }
        case 67: return createCluster((UserAssignedLabel) arg);
        case 68: return deleteCluster(cluster((ClusterRef) arg));
        case 69: return renameCluster((SYMbolRefWithUAL) arg);
        case 70: return deleteHost(host((HostRef) arg));
        case 71: return renameHost((SYMbolRefWithUAL) arg);
        case 72: return moveHost((SYMbolRefPair) arg);
        case 73: return createHostPort((HostPortCreationDescriptor) arg);
        case 74: return deleteHostPort(hostPort((HostPortRef) arg));
        case 75: return renameHostPort((HostPortRenameDescriptor) arg);
        case 76: return moveHostPort((SYMbolRefPair) arg);
        case 77: return createMapping((LUNMappingCreationDescriptor) arg);
        case 78: return deleteMapping(mapping((LUNMappingRef) arg));
        case 79: return unlabeledPorts();
        case 80: {
            HostPortTypeUpdateDescriptor d = (HostPortTypeUpdateDescriptor) arg;
            HostPort p = hostPort(d.getHostPortRef());
            if (p == null) {
                return rc(ReturnCode.RETCODE_PART_NODE_NONEXISTENT);
            }
            if (d.getHostPortTypeIndex() < 0 || d.getHostPortTypeIndex() >= m.m_Sa.getHostPortType().length) {
                return rc(ReturnCode.RETCODE_ILLEGAL_PARAM);
            }
            p.setHostPortTypeIndex(d.getHostPortTypeIndex());
            m.changed();
            return ok();
        }
        case 81: return moveMapping((LUNMappingUpdateDescriptor) arg);
        case 82:
            // A feature key is a licence: the stand-in never accepts one.
            return rc(ReturnCode.RETCODE_INVALID_SAFE_KEY);
        case 83: return disableFeature(((Capability) arg).getValue());
        case 85: {
            DriveFirmwareUpdateDescriptor d = (DriveFirmwareUpdateDescriptor) arg;
            Drive dr = m.drive(d.getDriveRef());
            if (dr == null) {
                return rc(ReturnCode.RETCODE_DRIVE_DOWNLOAD_FAILED);
            }
            return download("drive" + ArrayModel.key(d.getDriveRef()), d.getFirmwareUpdateDescriptor(), proc, dr);
        }
        case 86: {
            ESMFirmwareUpdateDescriptor d = (ESMFirmwareUpdateDescriptor) arg;
            Tray t = m.tray(d.getTrayRef());
            if (t == null || t.getNumDriveSlots() == 0) {
                return rc(ReturnCode.RETCODE_ESM_DOWNLOAD_FAILED);
            }
            return download("esm" + ArrayModel.key(d.getTrayRef()), d.getFirmwareUpdateDescriptor(), proc, t);
        }
        default:
            return rc(ReturnCode.RETCODE_NOT_IMPLEMENTED);
        }
    }

    String stateCapture() {
        ObjectBundle b = m.bundle();
        return "stand-in array " + ArrayModel.text(b.getSa().getSaInfo().getStorageArrayLabel()) + ": generation "
            + b.getConfigGeneration() + ", " + b.getDrive().length + " drives, " + b.getVolumeGroup().length
            + " volume groups, " + b.getVolume().length + " volumes";
    }

    // ------------------------------------------------------------------ array settings

    ReturnCode setLabel(UserAssignedLabel l) {
        String s = ArrayModel.text(l);
        if (s.length() == 0 || l.getValue().length > SYMbolAPIConstants.UAL_MAX_BYTES) {
            return rc(ReturnCode.RETCODE_INVALID_LABEL);
        }
        m.m_Sa.getSaInfo().setStorageArrayLabel(ArrayModel.label(s));
        m.info(ArrayModel.EV_LABEL, null);
        m.changed();
        return ok();
    }

    ReturnCode setTrayPositions(TrayPositionList l) {
        TrayPosition[] p = l.getTrayPosition();
        if (p == null || p.length != m.m_Trays.size()) {
            return rc(ReturnCode.RETCODE_INVALID_TRAYPOS_LENGTH);
        }
        java.util.Set<Integer> ids = new java.util.HashSet<>();
        for (TrayPosition t : p) {
            if (m.trayById(t.getTrayId()) == null || !ids.add(t.getTrayId())) {
                return rc(ReturnCode.RETCODE_INVALID_TRAYPOS_LENGTH);
            }
        }
        m.m_Sa.setTrayPositionList(XdrFill.copy(l, new TrayPositionList()));
        m.changed();
        return ok();
    }

    ReturnCode setPassword(EncryptedPassword e) {
        if (e.getType().getValue() != EncryptionType.ENCRYPT_PKCS5_SHA1_DES) {
            return rc(ReturnCode.RETCODE_INVALID_ENCRYPTION);
        }
        try {
            PKCS5EncryptionData d = e.getPkcs5Data();
            PBE pbe = new PBE();
            pbe.init(false, UnicodeTranslator.getBytes(m.m_Password), d.getSalt(), d.getIterations());
            String pw = UnicodeTranslator.getString(pbe.crypt(d.getCipherText()));
            if (pw.length() > SYMbolAPIConstants.PASSWD_MAX_CHARS) {
                return rc(ReturnCode.RETCODE_INVALID_ENCRYPTION);
            }
            m.m_Password = pw;
        } catch (Exception x) {
            return rc(ReturnCode.RETCODE_INVALID_ENCRYPTION);
        }
        m.info(ArrayModel.EV_PASSWORD, null);
        m.changed();
        return ok();
    }

    // ------------------------------------------------------------------ drives

    ReturnCode failDrive(Drive d, int cause) {
        if (d == null) {
            return rc(ReturnCode.RETCODE_INVALID_DRIVEREF);
        }
        if (d.getStatus().getValue() == DriveStatus.DRIVE_STAT_FAILED) {
            return ok();
        }
        d.getStatus().setValue(DriveStatus.DRIVE_STAT_FAILED);
        d.getCause().setValue(cause);
        d.setAvailable(false);
        m.critical(ArrayModel.EV_DRIVE_FAILED, d);
        VolumeGroup vg = m.vg(d.getCurrentVolumeGroupRef());
        Drive spare = null;
        if (vg != null && !d.getHotSpare()) {
            for (Drive s : m.m_Drives) {
                if (spare == null && s.getHotSpare() && ArrayModel.isNull(s.getSparedForDriveRef())
                    && s.getStatus().getValue() == DriveStatus.DRIVE_STAT_OPTIMAL
                    && s.getUsableCapacity() >= d.getUsableCapacity()) {
                    spare = s;
                }
            }
        }
        if (spare != null && m.vgStatus(vg) != VolumeStatus.VOL_STATUS_FAILED) {
            ArrayModel.ref(spare.getCurrentVolumeGroupRef(), vg.getVolumeGroupRef());
            ArrayModel.ref(spare.getSparedForDriveRef(), d.getDriveRef());
            m.info(ArrayModel.EV_SPARE_IN_USE, spare);
            List<Volume> vols = m.volumesOf(vg);
            for (Volume v : vols) {
                v.getStatus().setValue(VolumeStatus.VOL_STATUS_DEGRADED);
            }
            startVolumeJob(vols, VolumeAction.VOL_ACTION_RECONSTRUCTING, ArrayModel.EV_JOB_DONE, vg,
                           () -> updateVolumes(vg));
        } else if (vg != null) {
            updateVolumes(vg);
        }
        m.changed();
        return ok();
    }

    /** Sets the status of vg's volumes from its drives. */
    void updateVolumes(VolumeGroup vg) {
        int st = m.vgStatus(vg);
        for (Volume v : m.volumesOf(vg)) {
            v.getStatus().setValue(st);
        }
    }

    void setComponent(int trayId, int index, boolean failed) {
        Tray t = m.trayById(trayId);
        List<Component> l = new ArrayList<>();
        for (Component c : m.m_Components) {
            if (ArrayModel.same(c.getPhysicalLocation().getTrayRef(), t.getTrayRef())) {
                l.add(c);
            }
        }
        Component c = l.get(index);
        c.getStatus().setValue(failed ? ComponentStatus.COMP_STAT_FAILED : ComponentStatus.COMP_STAT_OPTIMAL);
        if (failed) {
            m.critical(ArrayModel.EV_COMPONENT_FAILED, null);
        }
        m.changed();
    }

    // ------------------------------------------------------------------ capacity rules

    static int minDrives(int raid) {
        return raid == RAIDLevel.RAID0 ? 1 : raid == RAIDLevel.RAID1 ? 2 : 3;
    }

    static boolean validCount(int raid, int n) {
        if (raid != RAIDLevel.RAID0 && raid != RAIDLevel.RAID1 && raid != RAIDLevel.RAID3 && raid != RAIDLevel.RAID5) {
            return false;
        }
        return n >= minDrives(raid) && n <= 30 && (raid != RAIDLevel.RAID1 || n % 2 == 0);
    }

    static long usable(int raid, int n, long c) {
        switch (raid) {
        case RAIDLevel.RAID0: return n * c;
        case RAIDLevel.RAID1: return n * c / 2;
        default: return (n - 1) * c;
        }
    }

    long usable(VolumeGroup vg) {
        List<Drive> l = m.drivesOf(vg);
        int n = 0;
        long c = Long.MAX_VALUE;
        for (Drive d : l) {
            if (!d.getHotSpare()) {
                n++;
                c = Math.min(c, d.getUsableCapacity());
            }
        }
        return n == 0 ? 0 : usable(vg.getRaidLevel().getValue(), n, c);
    }

    long used(VolumeGroup vg) {
        long u = 0;
        for (Volume v : m.volumesOf(vg)) {
            u += v.getCapacity();
        }
        return u;
    }

    /** Rebuilds vg's free extents from the gaps between its volumes (keeping refs of unchanged ones). */
    void recomputeExtents(VolumeGroup vg) {
        List<FreeExtent> old = m.extentsOf(vg);
        m.m_Extents.removeAll(old);
        List<Volume> vols = m.volumesOf(vg);
        vols.sort((a, b) -> Long.compare(a.getSectorOffset(), b.getSectorOffset()));
        long pos = 0;
        long end = usable(vg);
        List<long[]> gaps = new ArrayList<>();
        for (Volume v : vols) {
            long off = v.getSectorOffset() * 512;
            if (off > pos) {
                gaps.add(new long[] { pos, off - pos });
            }
            pos = Math.max(pos, off + v.getCapacity());
        }
        if (end > pos) {
            gaps.add(new long[] { pos, end - pos });
        }
        for (long[] g : gaps) {
            FreeExtent keep = null;
            for (FreeExtent f : old) {
                if (f.getSectorOffset() * 512 == g[0] && f.getRawCapacity() == g[1]) {
                    keep = f;
                }
            }
            if (keep != null) {
                keep.getRaidLevel().setValue(vg.getRaidLevel().getValue());
                m.m_Extents.add(keep);
            } else {
                m.extent(vg, g[0], g[1]);
            }
        }
    }

    void startVolumeJob(List<Volume> vols, int action, int eventType, Object where, Runnable atEnd) {
        long now = System.currentTimeMillis();
        for (Volume v : vols) {
            v.getAction().setValue(action);
            m_Jobs.put(ArrayModel.key(v.getVolumeRef()), new long[] { now, now + m.m_JobMillis });
        }
        m.info(ArrayModel.EV_JOB_START, where);
        job(() -> {
            for (Volume v : vols) {
                v.getAction().setValue(VolumeAction.VOL_ACTION_NONE);
                m_Jobs.remove(ArrayModel.key(v.getVolumeRef()));
            }
            if (atEnd != null) {
                atEnd.run();
            }
            m.info(eventType, where);
            m.changed();
        });
    }

    boolean busy(VolumeGroup vg) {
        for (Volume v : m.volumesOf(vg)) {
            if (v.getAction().getValue() != VolumeAction.VOL_ACTION_NONE) {
                return true;
            }
        }
        return false;
    }

    int nextHandle() {
        java.util.Set<Integer> used = new java.util.HashSet<>();
        for (Volume v : m.m_Volumes) {
            used.add(v.getVolumeHandle());
        }
        used.add(m.m_Sa.getAccessVolume().getVolumeHandle());
        int h = 0;
        while (used.contains(h)) {
            h++;
        }
        return h;
    }

    int nextSequence() {
        int n = 0;
        for (VolumeGroup vg : m.m_Vgs) {
            n = Math.max(n, vg.getSequenceNum());
        }
        return n + 1;
    }

    boolean labelOk(UserAssignedLabel l) {
        String s = ArrayModel.text(l);
        return s.trim().length() > 0 && s.length() <= SYMbolAPIConstants.UAL_MAX_CHARS;
    }

    // ------------------------------------------------------------------ volume groups and volumes

    XDRType candidates(VolumeCandidateRequest r) {
        int raid = r.getRaidLevel().getValue();
        CandidateSelectionTypeData sel = r.getCandidateSelectionType();
        int type = sel.getCandidateSelectionType().getValue();
        List<VolumeCandidate> l = new ArrayList<>();
        if (type == CandidateSelectionType.CANDIDATE_SEL_FREE_EXTENT) {
            for (FreeExtent f : m.m_Extents) {
                VolumeGroup vg = m.vg(f.getVolumeGroupRef());
                if (vg == null || vg.getOffline() || raid != RAIDLevel.RAID_ALL && raid != vg.getRaidLevel().getValue()) {
                    continue;
                }
                VolumeCandidate c = candidate(vg.getRaidLevel().getValue(), m.drivesOf(vg), f.getRawCapacity(), type);
                ArrayModel.ref(c.getFreeExtentRef(), f.getFreeExtentRef());
                c.setRawSize(f.getRawCapacity());
                l.add(c);
            }
        } else if (type == CandidateSelectionType.CANDIDATE_SEL_MANUAL) {
            DriveRef[] refs = sel.getDriveRefList() == null ? null : sel.getDriveRefList().getDriveRef();
            List<Drive> ds = new ArrayList<>();
            boolean good = refs != null && validCount(raid, refs.length);
            for (int i = 0; good && i < refs.length; i++) {
                Drive d = m.drive(refs[i]);
                good = d != null && d.getAvailable() && !ds.contains(d);
                ds.add(d);
            }
            if (good) {
                l.add(candidate(raid, ds, 0, type));
            }
        } else if (type == CandidateSelectionType.CANDIDATE_SEL_COUNT) {
            int level = raid == RAIDLevel.RAID_ALL ? RAIDLevel.RAID5 : raid;
            List<Drive> avail = new ArrayList<>();
            for (Drive d : m.m_Drives) {
                if (d.getAvailable()) {
                    avail.add(d);
                }
            }
            // same capacity first, then alternate trays
            avail.sort((a, b) -> a.getUsableCapacity() != b.getUsableCapacity()
                ? Long.compare(a.getUsableCapacity(), b.getUsableCapacity())
                : Integer.compare(a.getPhysicalLocation().getSlot(), b.getPhysicalLocation().getSlot()));
            for (int n = minDrives(level); n <= Math.min(avail.size(), 30); n++) {
                if (validCount(level, n)) {
                    l.add(candidate(level, new ArrayList<>(avail.subList(0, n)), 0, type));
                }
            }
        }
        VolumeCandidateList list = new VolumeCandidateList();
        list.setVolumeCandidate(l.toArray(new VolumeCandidate[0]));
        return XdrFill.copy(list, new VolumeCandidateList());
    }

    VolumeCandidate candidate(int raid, List<Drive> ds, long size, int type) {
        VolumeCandidate c = XdrFill.fill(new VolumeCandidate());
        c.getRaidLevel().setValue(raid);
        long min = Long.MAX_VALUE;
        java.util.Set<String> trays = new java.util.HashSet<>();
        DriveRef[] refs = new DriveRef[ds.size()];
        for (int i = 0; i < refs.length; i++) {
            refs[i] = ArrayModel.ref(new DriveRef(), ds.get(i).getDriveRef());
            min = Math.min(min, ds.get(i).getUsableCapacity());
            trays.add(ArrayModel.key(ds.get(i).getPhysicalLocation().getTrayRef()));
        }
        long u = size > 0 ? size : usable(raid, refs.length, min);
        c.setRawSize(size > 0 ? size : min * refs.length);
        c.setUsableSize(u);
        c.setDriveCount(refs.length);
        DriveRefList drl = new DriveRefList();
        drl.setDriveRef(refs);
        c.setDriveRefList(drl);
        ArrayModel.zero(c.getFreeExtentRef());
        c.getCandidateSelectionType().setValue(type);
        c.setChannelProtection(trays.size() > 1);
        c.setControllerRecommended(true);
        return c;
    }

    ReturnCode createVolume(VolumeCreationDescriptor d) {
        if (!labelOk(d.getLabel()) || m.volumeByLabel(ArrayModel.text(d.getLabel())) != null) {
            return rc(ReturnCode.RETCODE_INVALID_LABEL);
        }
        if (d.getSegmentSize() == 0) {
            d.setSegmentSize(65536); // 0 asks for the array's default segment size
        }
        boolean seg = false;
        for (int s : m.m_Sa.getFeatureParameters().getSupportedSegSizes()) {
            seg |= s == d.getSegmentSize();
        }
        if (!seg) {
            return rc(ReturnCode.RETCODE_INVALID_SEGMENTSIZE);
        }
        Controller mgr = m.controller(d.getManager());
        if (mgr == null || mgr.getStatus().getValue() != ControllerStatus.CONT_STAT_OPTIMAL) {
            return rc(ReturnCode.RETCODE_INVALID_CONTROLLERREF);
        }
        if (m.m_Volumes.size() >= 256) {
            return rc(ReturnCode.RETCODE_MAX_VOLUMES_EXCEEDED);
        }
        VolumeCandidate c = d.getCandidate();
        VolumeGroup vg;
        long offset;
        long capacity = d.getCapacity();
        if (!ArrayModel.isNull(c.getFreeExtentRef())) {
            FreeExtent f = m.extent(c.getFreeExtentRef());
            if (f == null) {
                return rc(ReturnCode.RETCODE_INVALID_FREEEXTENTREF);
            }
            if (capacity <= 0) {
                capacity = f.getRawCapacity();
            }
            if (capacity > f.getRawCapacity()) {
                return rc(ReturnCode.RETCODE_CAPACITY_CONSTRAINED);
            }
            vg = m.vg(f.getVolumeGroupRef());
            offset = f.getSectorOffset() * 512;
        } else {
            DriveRef[] refs = c.getDriveRefList() == null ? null : c.getDriveRefList().getDriveRef();
            int raid = c.getRaidLevel().getValue();
            if (refs == null || refs.length == 0) {
                return rc(ReturnCode.RETCODE_NUMDRIVES_GROUP);
            }
            List<Drive> ds = new ArrayList<>();
            long min = Long.MAX_VALUE;
            for (DriveRef r : refs) {
                Drive dr = m.drive(r);
                if (dr == null || !dr.getAvailable() || ds.contains(dr)) {
                    return rc(ReturnCode.RETCODE_DRIVE_NOT_UNASSIGNED);
                }
                ds.add(dr);
                min = Math.min(min, dr.getUsableCapacity());
            }
            if (raid != RAIDLevel.RAID0 && raid != RAIDLevel.RAID1 && raid != RAIDLevel.RAID3 && raid != RAIDLevel.RAID5) {
                return rc(ReturnCode.RETCODE_INVALID_RAIDLEVEL);
            }
            if (!validCount(raid, ds.size())) {
                return rc(ReturnCode.RETCODE_NUMDRIVES_GROUP);
            }
            long u = usable(raid, ds.size(), min);
            if (capacity <= 0) {
                capacity = u;
            }
            if (capacity > u) {
                return rc(ReturnCode.RETCODE_CAPACITY_CONSTRAINED);
            }
            vg = m.volumeGroup(nextSequence(), raid, mgr);
            for (Drive dr : ds) {
                m.assign(dr, vg);
            }
            m.info(ArrayModel.EV_VG_CREATE, vg);
            offset = 0;
        }
        Volume v = m.volume(vg, ArrayModel.text(d.getLabel()), offset, capacity, nextHandle());
        v.setSegmentSize(d.getSegmentSize());
        v.getStatus().setValue(m.vgStatus(vg));
        recomputeExtents(vg);
        if (!d.getNoMapping()) {
            int lun = 0;
            while (lunTaken(lun)) {
                lun++;
            }
            if (lun < m.m_Sa.getFeatureParameters().getMappableLUNCount()) {
                m.mapping(v, lun, null, LUNMappingType.LUMTYPE_ALL);
            }
        }
        m.info(ArrayModel.EV_VOL_CREATE, v);
        List<Volume> one = new ArrayList<>();
        one.add(v);
        startVolumeJob(one, VolumeAction.VOL_ACTION_INITIALIZING, ArrayModel.EV_JOB_DONE, v, null);
        m.changed();
        return ok();
    }

    boolean lunTaken(int lun) {
        for (LUNMapping x : m.m_Mappings) {
            if (x.getLun() == lun) {
                return true;
            }
        }
        return false;
    }

    ReturnCode deleteVolume(Volume v) {
        if (v == null) {
            return rc(ReturnCode.RETCODE_INVALID_VOLUMEREF);
        }
        if (v.getAction().getValue() == VolumeAction.VOL_ACTION_FORMATTING) {
            return rc(ReturnCode.RETCODE_VOLUME_FORMATTING);
        }
        m.m_Mappings.removeIf(x -> ArrayModel.same(x.getVolumeRef(), v.getVolumeRef()));
        m.m_Volumes.remove(v);
        m_Jobs.remove(ArrayModel.key(v.getVolumeRef()));
        m.info(ArrayModel.EV_VOL_DELETE, v);
        VolumeGroup vg = m.vg(v.getVolumeGroupRef());
        if (vg != null) {
            if (m.volumesOf(vg).isEmpty()) {
                deleteGroup(vg);
            } else {
                recomputeExtents(vg);
            }
        }
        m.updatePartitionCount();
        m.changed();
        return ok();
    }

    void deleteGroup(VolumeGroup vg) {
        m.m_Extents.removeAll(m.extentsOf(vg));
        for (Drive d : m.drivesOf(vg)) {
            ArrayModel.zero(d.getCurrentVolumeGroupRef());
            if (d.getHotSpare()) {
                ArrayModel.zero(d.getSparedForDriveRef());
            } else {
                d.setAvailable(d.getStatus().getValue() == DriveStatus.DRIVE_STAT_OPTIMAL && !d.getRemoved());
            }
        }
        m.m_Vgs.remove(vg);
        m.info(ArrayModel.EV_VG_DELETE, vg);
    }

    ReturnCode assignOwnership(VolumeGroupOwnershipUpdateDescriptor d) {
        VolumeGroup vg = m.vg(d.getVolumeGroupRef());
        Controller c = m.controller(d.getManager());
        if (vg == null) {
            return rc(ReturnCode.RETCODE_INVALID_VOLUMEGROUPREF);
        }
        if (c == null) {
            return rc(ReturnCode.RETCODE_INVALID_CONTROLLERREF);
        }
        if (c.getStatus().getValue() != ControllerStatus.CONT_STAT_OPTIMAL || !c.getActive()) {
            return rc(ReturnCode.RETCODE_NOT_DUAL_ACTIVE);
        }
        ArrayModel.ref(vg.getCurrentManager(), c.getControllerRef());
        ArrayModel.ref(vg.getPreferredManager(), c.getControllerRef());
        m.info(ArrayModel.EV_VG_CHANGE, vg);
        m.changed();
        return ok();
    }

    ReturnCode setVgOffline(VolumeGroup vg, boolean offline) {
        if (vg == null) {
            return rc(ReturnCode.RETCODE_INVALID_VOLUMEGROUPREF);
        }
        vg.setOffline(offline);
        for (Volume v : m.volumesOf(vg)) {
            v.setOffline(offline);
        }
        for (Drive x : m.drivesOf(vg)) {
            x.setOffline(offline);
        }
        m.info(ArrayModel.EV_VG_CHANGE, vg);
        m.changed();
        return ok();
    }

    ReturnCode defragment(VolumeGroup vg) {
        if (vg == null) {
            return rc(ReturnCode.RETCODE_INVALID_VOLUMEGROUPREF);
        }
        if (busy(vg)) {
            return rc(ReturnCode.RETCODE_VOLUME_RECONFIGURING);
        }
        startVolumeJob(m.volumesOf(vg), VolumeAction.VOL_ACTION_REMAPPING, ArrayModel.EV_JOB_DONE, vg, () -> {
            List<Volume> vols = m.volumesOf(vg);
            vols.sort((a, b) -> Long.compare(a.getSectorOffset(), b.getSectorOffset()));
            long pos = 0;
            for (Volume v : vols) {
                v.setSectorOffset(pos / 512);
                pos += v.getCapacity();
            }
            recomputeExtents(vg);
        });
        m.changed();
        return ok();
    }

    ReturnCode expand(VolumeGroupExpansionDescriptor d) {
        VolumeGroup vg = m.vg(d.getVolumeGroupRef());
        if (vg == null) {
            return rc(ReturnCode.RETCODE_INVALID_VOLUMEGROUPREF);
        }
        DriveRef[] refs = d.getDriveRef();
        if (refs == null || refs.length == 0) {
            return rc(ReturnCode.RETCODE_INVALID_EXPANSION_LIST);
        }
        if (busy(vg)) {
            return rc(ReturnCode.RETCODE_VOLUME_RECONFIGURING);
        }
        List<Drive> ds = new ArrayList<>();
        long min = Long.MAX_VALUE;
        for (Drive x : m.drivesOf(vg)) {
            min = Math.min(min, x.getUsableCapacity());
        }
        for (DriveRef r : refs) {
            Drive x = m.drive(r);
            if (x == null || !x.getAvailable()) {
                return rc(ReturnCode.RETCODE_DRIVE_NOT_UNASSIGNED);
            }
            if (ds.contains(x)) {
                return rc(ReturnCode.RETCODE_DUPLICATE_DRIVES);
            }
            if (x.getUsableCapacity() < min) {
                return rc(ReturnCode.RETCODE_DRIVE_TOO_SMALL);
            }
            ds.add(x);
        }
        int total = m.drivesOf(vg).size() + ds.size();
        if (ds.size() > 2 || total > 30) {
            return rc(ReturnCode.RETCODE_NUMDRIVES_ADDITIONAL);
        }
        if (!validCount(vg.getRaidLevel().getValue(), total)) {
            return rc(ReturnCode.RETCODE_NUMDRIVES_GROUP);
        }
        for (Drive x : ds) {
            m.assign(x, vg);
        }
        startVolumeJob(m.volumesOf(vg), VolumeAction.VOL_ACTION_REMAPPING, ArrayModel.EV_JOB_DONE, vg,
                       () -> recomputeExtents(vg));
        m.info(ArrayModel.EV_VG_CHANGE, vg);
        m.changed();
        return ok();
    }

    ReturnCode migrateRaid(VolumeRAIDMigrationDescriptor d) {
        VolumeGroup vg = m.vg(d.getVolumeGroupRef());
        if (vg == null) {
            return rc(ReturnCode.RETCODE_INVALID_VOLUMEGROUPREF);
        }
        int raid = d.getNewRaidLevel().getValue();
        List<Drive> ds = m.drivesOf(vg);
        if (!validCount(raid, ds.size())) {
            return rc(ReturnCode.RETCODE_INVALID_RAIDLEVEL);
        }
        long min = Long.MAX_VALUE;
        for (Drive x : ds) {
            min = Math.min(min, x.getUsableCapacity());
        }
        if (usable(raid, ds.size(), min) < used(vg)) {
            return rc(ReturnCode.RETCODE_CAPACITY_CONSTRAINED);
        }
        if (busy(vg)) {
            return rc(ReturnCode.RETCODE_VOLUME_RECONFIGURING);
        }
        vg.getRaidLevel().setValue(raid);
        for (Volume v : m.volumesOf(vg)) {
            v.getRaidLevel().setValue(raid);
        }
        startVolumeJob(m.volumesOf(vg), VolumeAction.VOL_ACTION_REMAPPING, ArrayModel.EV_JOB_DONE, vg,
                       () -> recomputeExtents(vg));
        // the free space follows the new level at once for what is not yet used
        recomputeExtents(vg);
        m.info(ArrayModel.EV_VG_CHANGE, vg);
        m.changed();
        return ok();
    }

    ReturnCode forceOptimal(VolumeGroup vg) {
        if (vg == null) {
            return rc(ReturnCode.RETCODE_INVALID_VOLUMEGROUPREF);
        }
        for (Drive x : m.drivesOf(vg)) {
            if (x.getStatus().getValue() == DriveStatus.DRIVE_STAT_FAILED) {
                x.getStatus().setValue(DriveStatus.DRIVE_STAT_OPTIMAL);
                x.getCause().setValue(DriveStatusCause.DRIVE_CAUSE_NONE);
            }
        }
        updateVolumes(vg);
        m.info(ArrayModel.EV_VG_CHANGE, vg);
        m.changed();
        return ok();
    }

    ReturnCode formatVolume(Volume v) {
        if (v == null) {
            return rc(ReturnCode.RETCODE_INVALID_VOLUMEREF);
        }
        if (v.getAction().getValue() != VolumeAction.VOL_ACTION_NONE) {
            return rc(ReturnCode.RETCODE_VOLUME_RECONFIGURING);
        }
        List<Volume> one = new ArrayList<>();
        one.add(v);
        startVolumeJob(one, VolumeAction.VOL_ACTION_FORMATTING, ArrayModel.EV_JOB_DONE, v, null);
        m.changed();
        return ok();
    }

    ReturnCode segmentSizing(VolumeSegmentSizingDescriptor d) {
        Volume v = m.volume(d.getVolumeRef());
        if (v == null) {
            return rc(ReturnCode.RETCODE_INVALID_VOLUMEREF);
        }
        int n = d.getNewSegmentSize();
        boolean supported = false;
        for (int s : m.m_Sa.getFeatureParameters().getSupportedSegSizes()) {
            supported |= s == n;
        }
        if (!supported || n != v.getSegmentSize() * 2 && n * 2 != v.getSegmentSize()) {
            return rc(ReturnCode.RETCODE_INVALID_SEGMENTSIZE);
        }
        if (v.getAction().getValue() != VolumeAction.VOL_ACTION_NONE) {
            return rc(ReturnCode.RETCODE_VOLUME_RECONFIGURING);
        }
        v.setSegmentSize(n);
        List<Volume> one = new ArrayList<>();
        one.add(v);
        startVolumeJob(one, VolumeAction.VOL_ACTION_REMAPPING, ArrayModel.EV_JOB_DONE, v, null);
        m.changed();
        return ok();
    }

    ReturnCode setVolumeCache(VolumeCacheParamsUpdateDescriptor d) {
        Volume v = m.volume(d.getVolumeRef());
        if (v == null) {
            return rc(ReturnCode.RETCODE_INVALID_VOLUMEREF);
        }
        int mod = d.getCacheFlushModifier().getValue();
        if (mod < 0 || mod > 15) {
            return rc(ReturnCode.RETCODE_INVALID_CACHE_MODIFIER);
        }
        if (d.getReadAheadMultiplier() < 0
            || d.getReadAheadMultiplier() > m.m_Sa.getFeatureParameters().getMaxReadAheadMultiplier()) {
            return rc(ReturnCode.RETCODE_INVALID_READAHEAD);
        }
        boolean both = true;
        for (Controller c : m.m_Controllers) {
            both &= c.getStatus().getValue() == ControllerStatus.CONT_STAT_OPTIMAL;
        }
        VolumeCache c = v.getCache();
        c.setCwob(d.getCwob());
        c.setMirrorEnable(d.getMirrorEnable());
        c.setReadCacheEnable(d.getReadCacheEnable());
        c.setWriteCacheEnable(d.getWriteCacheEnable());
        c.getCacheFlushModifier().setValue(mod);
        c.setReadAheadMultiplier(d.getReadAheadMultiplier());
        c.setReadCacheActive(d.getReadCacheEnable());
        c.setWriteCacheActive(d.getWriteCacheEnable() && (both || d.getCwob()));
        c.setMirrorActive(d.getMirrorEnable() && d.getWriteCacheEnable() && both);
        m.changed();
        return ok();
    }

    ReturnCode renameVolume(VolumeLabelUpdateDescriptor d) {
        Volume v = m.volume(d.getVolumeRef());
        if (v == null) {
            return rc(ReturnCode.RETCODE_INVALID_VOLUMEREF);
        }
        Volume other = m.volumeByLabel(ArrayModel.text(d.getLabel()));
        if (!labelOk(d.getLabel()) || other != null && other != v) {
            return rc(ReturnCode.RETCODE_INVALID_LABEL);
        }
        v.setLabel(ArrayModel.label(ArrayModel.text(d.getLabel())));
        m.info(ArrayModel.EV_VOL_CHANGE, v);
        m.changed();
        return ok();
    }

    XDRint percentComplete(Volume v, Controller bound) {
        XDRint r = new XDRint();
        if (v == null) {
            r.setValue(0);
            return r;
        }
        VolumeGroup vg = m.vg(v.getVolumeGroupRef());
        if (vg != null && !ArrayModel.same(vg.getCurrentManager(), bound.getControllerRef())) {
            r.setValue(-2);
            return r;
        }
        long[] j = m_Jobs.get(ArrayModel.key(v.getVolumeRef()));
        r.setValue(j == null ? 100 : progress(j));
        return r;
    }

    static int progress(long[] j) {
        long span = Math.max(1, j[1] - j[0]);
        return (int) Math.max(0, Math.min(99, (System.currentTimeMillis() - j[0]) * 100 / span));
    }

    ReturnCode startParity(Volume v) {
        if (v == null) {
            return rc(ReturnCode.RETCODE_INVALID_VOLUMEREF);
        }
        String k = ArrayModel.key(v.getVolumeRef());
        if (m_Parity.containsKey(k) && m_Parity.get(k) == null) {
            return rc(ReturnCode.RETCODE_PARITY_SCAN_IN_PROGRESS);
        }
        if (v.getOffline()) {
            return rc(ReturnCode.RETCODE_VOLUME_OFFLINE);
        }
        m_Parity.put(k, null);
        long now = System.currentTimeMillis();
        m_Jobs.put("parity" + k, new long[] { now, now + m.m_JobMillis });
        job(() -> {
            m_Jobs.remove("parity" + k);
            int st = v.getStatus().getValue();
            m_Parity.put(k, st == VolumeStatus.VOL_STATUS_OPTIMAL ? SYMbolAPIConstants.PARITY_CHK_SUCCESSFUL
                         : st == VolumeStatus.VOL_STATUS_DEGRADED ? SYMbolAPIConstants.PARITY_CHK_MISMATCH
                         : SYMbolAPIConstants.PARITY_CHK_IOERROR);
            m.info(ArrayModel.EV_JOB_DONE, v);
        });
        return ok();
    }

    XDRint parityProgress(Volume v) {
        XDRint r = new XDRint();
        String k = v == null ? "" : ArrayModel.key(v.getVolumeRef());
        if (!m_Parity.containsKey(k)) {
            r.setValue(SYMbolAPIConstants.PARITY_CHK_NOTRUNNING);
        } else if (m_Parity.get(k) == null) {
            r.setValue(progress(m_Jobs.get("parity" + k)));
        } else {
            r.setValue(m_Parity.get(k));
        }
        return r;
    }

    /** Procedure 44: counters grow with the time since the controller booted, per volume rate. */
    VolumePerformanceInfoList performance(VolumeRefList l, Controller bound) {
        ArrayModel.CtlState cs = m.ctl(bound);
        long secs = Math.max(0, (System.currentTimeMillis() - cs.perfStart) / 1000);
        VolumeRef[] refs = l.getVolumeRef() == null ? new VolumeRef[0] : l.getVolumeRef();
        VolumePerformanceInfo[] r = new VolumePerformanceInfo[refs.length];
        for (int i = 0; i < refs.length; i++) {
            Volume v = m.volume(refs[i]);
            VolumeGroup vg = v == null ? null : m.vg(v.getVolumeGroupRef());
            boolean mine = vg != null && ArrayModel.same(vg.getCurrentManager(), bound.getControllerRef());
            // These counters come from elapsed time, not from traffic. A volume whose group the
            // bound controller manages gets 40 + 10 × its handle requests per second since that
            // controller's last reboot; other volumes get 0. The requests are split 70% reads and
            // 30% writes, at 16 blocks each. A real array reports the I/O it actually served.
            // Example: handle 2 after 10 s gives 60/s × 10 = 600 requests, 420 reads, 180 writes
            // and 9600 blocks.
            long rate = mine ? 40 + 10L * v.getVolumeHandle() : 0;
            long req = secs * rate;
            long reads = req * 7 / 10;
            long writes = req - reads;
            VolumePerformanceInfo p = XdrFill.fill(new VolumePerformanceInfo());
            p.setVolumeRef(ArrayModel.ref(new VolumeRef(), refs[i]));
            p.setTime(ArrayModel.now() + cs.clockOffset);
            p.setTotalRequestsServiced((int) req);
            p.setTotalReadRequests((int) reads);
            p.setTotalWriteRequests((int) writes);
            p.setTotalBlocksRequested((int) (req * 16));
            p.setTotalReadBlocksRequested((int) (reads * 16));
            p.setTotalWriteBlocksRequested((int) (writes * 16));
            p.setPercentReadRequests(req == 0 ? 0 : 70);
            p.setAverageBlocksRequested(req == 0 ? 0 : 16);
            p.setTotalCacheReadRequests((int) reads);
            p.setTotalCacheReadChecks((int) reads);
            p.setTotalCacheReadCheckHits((int) (reads / 2));
            p.setQuickCheckCacheHits((int) (reads / 2));
            p.setQuickCheckCacheHitsBlocks((int) (reads * 8));
            p.setTotalCacheWriteRequests((int) writes);
            p.setTotalCacheDiskReads((int) (reads / 2));
            r[i] = p;
        }
        VolumePerformanceInfoList out = new VolumePerformanceInfoList();
        out.setVolumePerf(r);
        return XdrFill.copy(out, new VolumePerformanceInfoList());
    }

    // ------------------------------------------------------------------ drives and spares

    ReturnCode assignSpares(int count) {
        int max = m.m_Sa.getFeatureParameters().getMaxHotSpares();
        int have = 0;
        List<Drive> avail = new ArrayList<>();
        for (Drive d : m.m_Drives) {
            have += d.getHotSpare() ? 1 : 0;
            if (d.getAvailable()) {
                avail.add(d);
            }
        }
        avail.sort((a, b) -> Long.compare(b.getUsableCapacity(), a.getUsableCapacity()));
        int n = 0;
        for (Drive d : avail) {
            if (n >= count || have + n >= max) {
                break;
            }
            d.setHotSpare(true);
            d.setAvailable(false);
            n++;
        }
        if (n == 0) {
            return rc(ReturnCode.RETCODE_NO_SPARES_ASSIGNED);
        }
        m.info(ArrayModel.EV_SPARE, null);
        m.changed();
        return n == count ? ok() : rc(ReturnCode.RETCODE_SOME_SPARES_ASSIGNED);
    }

    ReturnCode assignSpecificSpares(DriveRefList l) {
        DriveRef[] refs = l.getDriveRef() == null ? new DriveRef[0] : l.getDriveRef();
        long largest = 0;
        int have = 0;
        for (Drive d : m.m_Drives) {
            if (!ArrayModel.isNull(d.getCurrentVolumeGroupRef()) && !d.getHotSpare()) {
                largest = Math.max(largest, d.getUsableCapacity());
            }
            have += d.getHotSpare() ? 1 : 0;
        }
        List<Drive> ds = new ArrayList<>();
        for (DriveRef r : refs) {
            Drive d = m.drive(r);
            if (d == null) {
                return rc(ReturnCode.RETCODE_DRIVE_NOT_EXIST);
            }
            if (!d.getAvailable()) {
                return rc(ReturnCode.RETCODE_DRIVE_NOT_UNASSIGNED);
            }
            if (d.getUsableCapacity() < largest) {
                return rc(ReturnCode.RETCODE_SOME_SPARES_TOO_SMALL);
            }
            ds.add(d);
        }
        if (have + ds.size() > m.m_Sa.getFeatureParameters().getMaxHotSpares()) {
            return rc(ReturnCode.RETCODE_SOME_SPARES_ASSIGNED);
        }
        for (Drive d : ds) {
            d.setHotSpare(true);
            d.setAvailable(false);
            m.info(ArrayModel.EV_SPARE, d);
        }
        m.changed();
        return ok();
    }

    ReturnCode deassignSpares(DriveRefList l) {
        DriveRef[] refs = l.getDriveRef() == null ? new DriveRef[0] : l.getDriveRef();
        List<Drive> ds = new ArrayList<>();
        for (DriveRef r : refs) {
            Drive d = m.drive(r);
            if (d == null || !d.getHotSpare() || !ArrayModel.isNull(d.getSparedForDriveRef())) {
                return rc(ReturnCode.RETCODE_NO_SPARES_DEASSIGNED);
            }
            ds.add(d);
        }
        for (Drive d : ds) {
            d.setHotSpare(false);
            d.setAvailable(d.getStatus().getValue() == DriveStatus.DRIVE_STAT_OPTIMAL);
            m.info(ArrayModel.EV_SPARE, d);
        }
        m.changed();
        return ok();
    }

    ReturnCode initializeDrive(Drive d) {
        if (d == null) {
            return rc(ReturnCode.RETCODE_INVALID_DRIVEREF);
        }
        VolumeGroup vg = m.vg(d.getCurrentVolumeGroupRef());
        if (vg != null && m.vgStatus(vg) == VolumeStatus.VOL_STATUS_OPTIMAL
            && d.getStatus().getValue() == DriveStatus.DRIVE_STAT_OPTIMAL && !d.getOffline()) {
            return rc(ReturnCode.RETCODE_DRIVE_NOT_UNASSIGNED);
        }
        d.setOffline(false);
        ArrayModel.zero(d.getCurrentVolumeGroupRef());
        ArrayModel.zero(d.getSparedForDriveRef());
        d.getStatus().setValue(DriveStatus.DRIVE_STAT_OPTIMAL);
        d.getCause().setValue(DriveStatusCause.DRIVE_CAUSE_NONE);
        d.setHotSpare(false);
        d.setAvailable(true);
        if (vg != null) {
            updateVolumes(vg);
        }
        m.info(ArrayModel.EV_DRIVE_INIT, d);
        m.changed();
        return ok();
    }

    /** The spare standing in for drive d, or null. */
    Drive spareFor(Drive d) {
        for (Drive s : m.m_Drives) {
            if (s.getHotSpare() && ArrayModel.same(s.getSparedForDriveRef(), d.getDriveRef())) {
                return s;
            }
        }
        return null;
    }

    ReturnCode driveOptimal(Drive d) {
        if (d == null) {
            return rc(ReturnCode.RETCODE_INVALID_DRIVEREF);
        }
        d.getStatus().setValue(DriveStatus.DRIVE_STAT_OPTIMAL);
        d.getCause().setValue(DriveStatusCause.DRIVE_CAUSE_NONE);
        m.info(ArrayModel.EV_DRIVE_OPTIMAL, d);
        VolumeGroup vg = m.vg(d.getCurrentVolumeGroupRef());
        if (vg == null) {
            d.setAvailable(!d.getHotSpare());
            m.changed();
            return ok();
        }
        Drive s = spareFor(d);
        List<Volume> vols = m.volumesOf(vg);
        startVolumeJob(vols, VolumeAction.VOL_ACTION_COPYBACK, ArrayModel.EV_JOB_DONE, vg, () -> {
            if (s != null) {
                ArrayModel.zero(s.getCurrentVolumeGroupRef());
                ArrayModel.zero(s.getSparedForDriveRef());
            }
            updateVolumes(vg);
        });
        m.changed();
        return m.m_JobMillis <= 0 ? ok() : rc(ReturnCode.RETCODE_BACKGROUND);
    }

    ReturnCode reconstruct(Drive d) {
        if (d == null) {
            return rc(ReturnCode.RETCODE_INVALID_DRIVEREF);
        }
        VolumeGroup vg = m.vg(d.getCurrentVolumeGroupRef());
        if (vg == null || d.getStatus().getValue() == DriveStatus.DRIVE_STAT_OPTIMAL
            || m.vgStatus(vg) == VolumeStatus.VOL_STATUS_FAILED) {
            return rc(ReturnCode.RETCODE_DRIVE_NOT_OPTIMAL);
        }
        d.getStatus().setValue(DriveStatus.DRIVE_STAT_OPTIMAL);
        d.getCause().setValue(DriveStatusCause.DRIVE_CAUSE_NONE);
        Drive s = spareFor(d);
        List<Volume> vols = m.volumesOf(vg);
        for (Volume v : vols) {
            v.getStatus().setValue(VolumeStatus.VOL_STATUS_DEGRADED);
        }
        startVolumeJob(vols, VolumeAction.VOL_ACTION_RECONSTRUCTING, ArrayModel.EV_JOB_DONE, vg, () -> {
            if (s != null) {
                ArrayModel.zero(s.getCurrentVolumeGroupRef());
                ArrayModel.zero(s.getSparedForDriveRef());
            }
            updateVolumes(vg);
        });
        m.changed();
        return ok();
    }

    // ------------------------------------------------------------------ controllers

    ReturnCode failController(Controller c) {
        if (c == null) {
            return rc(ReturnCode.RETCODE_INVALID_CONTROLLERREF);
        }
        Controller o = m.other(c);
        if (o == null || o.getStatus().getValue() != ControllerStatus.CONT_STAT_OPTIMAL) {
            return rc(ReturnCode.RETCODE_NOT_DUAL_ACTIVE);
        }
        c.getStatus().setValue(ControllerStatus.CONT_STAT_FAILED);
        c.setActive(false);
        o.setActive(true);
        moveGroups(c, o);
        m.critical(ArrayModel.EV_CTL_FAILED, c);
        m.changed();
        return ok();
    }

    void moveGroups(Controller from, Controller to) {
        for (VolumeGroup vg : m.m_Vgs) {
            if (ArrayModel.same(vg.getCurrentManager(), from.getControllerRef())) {
                ArrayModel.ref(vg.getCurrentManager(), to.getControllerRef());
            }
        }
    }

    ReturnCode controllerOptimal(Controller c) {
        if (c == null) {
            return rc(ReturnCode.RETCODE_INVALID_CONTROLLERREF);
        }
        c.getStatus().setValue(ControllerStatus.CONT_STAT_OPTIMAL);
        c.setActive(true);
        reboot(c);
        m.info(ArrayModel.EV_CTL_OPTIMAL, c);
        m.changed();
        return ok();
    }

    ReturnCode setControllerMode(Controller c, boolean active) {
        if (c == null) {
            return rc(ReturnCode.RETCODE_INVALID_CONTROLLERREF);
        }
        if (!active) {
            Controller o = m.other(c);
            if (o == null || o.getStatus().getValue() != ControllerStatus.CONT_STAT_OPTIMAL || !o.getActive()) {
                return rc(ReturnCode.RETCODE_NOT_DUAL_ACTIVE);
            }
            moveGroups(c, o);
        }
        c.setActive(active);
        m.info(ArrayModel.EV_CTL_MODE, c);
        m.changed();
        return ok();
    }

    ReturnCode setHostInterface(InterfaceUpdateDescriptor d) {
        Controller c = m.controller(d.getControllerRef());
        if (c == null) {
            return rc(ReturnCode.RETCODE_INVALID_CONTROLLERREF);
        }
        int id = d.getPreferredID();
        if (id < 0 || id > 127) {
            return rc(ReturnCode.RETCODE_INVALID_FIBREID);
        }
        for (IOInterfaceTypeData io : c.getHostInterfaces()) {
            if (io.getInterfaceType().getValue() == IOInterfaceType.IO_IF_FC) {
                io.getFibre().setLoopID(id);
                io.getFibre().setHardAddress(id);
            }
        }
        m.changed();
        return ok();
    }

    /** A new boot: the boot time moves on (at least by one second) and the counters restart. */
    void reboot(Controller c) {
        ArrayModel.CtlState cs = m.ctl(c);
        cs.bootTime = Math.max(ArrayModel.now(), cs.bootTime + 1);
        cs.perfStart = System.currentTimeMillis();
        m.info(ArrayModel.EV_CTL_REBOOT, c);
    }

    // ------------------------------------------------------------------ downloads

    ReturnCode download(String target, FirmwareUpdateDescriptor f, int proc, Object where) {
        byte[] chunk = f.getFirmwareChunkImage() == null ? new byte[0] : f.getFirmwareChunkImage();
        if (chunk.length > SYMbolAPIConstants.MAX_FW_CHUNK) {
            return rc(ReturnCode.RETCODE_INVALID_CHUNKSIZE);
        }
        if (proc == 14 && (f.getFirmwareVersion() == null || f.getFirmwareVersion().length != 4)) {
            return rc(ReturnCode.RETCODE_ILLEGAL_PARAM);
        }
        Object[] dl = m_Downloads.get(target);
        if (f.getOffset() == 0 || dl == null) {
            if (f.getOffset() != 0) {
                return rc(ReturnCode.RETCODE_INVALID_OFFSET);
            }
            if (f.getTotalSize() <= 0) {
                return rc(ReturnCode.RETCODE_INVALID_TOTALSIZE);
            }
            dl = new Object[] { new byte[f.getTotalSize()], 0 };
            m_Downloads.put(target, dl);
        }
        byte[] image = (byte[]) dl[0];
        int received = (Integer) dl[1];
        if (f.getTotalSize() != image.length) {
            return rc(ReturnCode.RETCODE_INVALID_TOTALSIZE);
        }
        if (f.getOffset() < 0 || f.getOffset() > received) {
            return rc(ReturnCode.RETCODE_INVALID_OFFSET);
        }
        if (f.getOffset() + chunk.length > image.length) {
            return rc(ReturnCode.RETCODE_OVERRUN);
        }
        System.arraycopy(chunk, 0, image, f.getOffset(), chunk.length);
        dl[1] = Math.max(received, f.getOffset() + chunk.length);
        if (f.getOffset() + chunk.length < image.length) {
            return ok();
        }
        m_Downloads.remove(target);
        String derived = versionOf(image);
        byte[] v = f.getFirmwareVersion() == null ? new byte[0] : f.getFirmwareVersion();
        switch (proc) {
        case 14: {
            byte[] fw = v.clone();
            m.m_Sa.getSaInfo().setFwVersion(fw);
            m.m_Sa.getSaInfo().setFwPrefix(String.format("SNAP_%02d%02d", fw[0] & 0xff, fw[1] & 0xff));
            m.m_Sa.getSaInfo().setAppVersion(fw.clone());
            if (m.m_NewManagementClass != null) {
                m.m_Sa.getSaInfo().setManagementClassName(m.m_NewManagementClass);
            }
            String s = String.format("%02d.%02d.%02d.%02d", fw[0] & 0xff, fw[1] & 0xff, fw[2] & 0xff, fw[3] & 0xff);
            for (Controller c : m.m_Controllers) {
                c.setAppVersion(s);
            }
            m.m_LastFirmware = image;
            m.info(ArrayModel.EV_FIRMWARE, null);
            for (Controller c : m.m_Controllers) {
                reboot(c);
            }
            break;
        }
        case 15:
            m.m_Sa.getSaInfo().setNvsramVersion(v.length > 0 ? UnicodeTranslator.getString(v) : derived);
            m.info(ArrayModel.EV_NVSRAM, null);
            for (Controller c : m.m_Controllers) {
                reboot(c);
            }
            break;
        case 85:
            ((Drive) where).setSoftwareVersion(derived);
            m.info(ArrayModel.EV_FIRMWARE, where);
            break;
        default:
            for (Component c : m.m_Components) {
                if (ArrayModel.same(c.getPhysicalLocation().getTrayRef(), ((Tray) where).getTrayRef())
                    && c.getComponentData().getComponentType().getValue() == ComponentType.COMP_TYPE_ESM) {
                    c.getComponentData().getEsm().setSoftwareVersion(derived);
                }
            }
            m.info(ArrayModel.EV_FIRMWARE, null);
            break;
        }
        m.changed();
        return ok();
    }

    /** A 4-character version made from the image's contents. */
    static String versionOf(byte[] image) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(image);
        return String.format("%04X", crc.getValue() & 0xffff);
    }

    // ------------------------------------------------------------------ whole-array commands

    ReturnCode setCache(SACacheParamsUpdateDescriptor d) {
        boolean size = false;
        for (int s : m.m_Sa.getFeatureParameters().getCacheBlockSizes()) {
            size |= s == d.getCacheBlkSize();
        }
        if (!size) {
            return rc(ReturnCode.RETCODE_INVALID_CACHEBLKSIZE);
        }
        if (d.getDemandFlushThreshold() < 0 || d.getDemandFlushThreshold() > 100) {
            return rc(ReturnCode.RETCODE_INVALID_FLUSH_THRESHOLD);
        }
        if (d.getDemandFlushAmount() < 0 || d.getDemandFlushAmount() > 100
            || d.getDemandFlushAmount() > d.getDemandFlushThreshold()) {
            return rc(ReturnCode.RETCODE_INVALID_FLUSH_AMOUNT);
        }
        SACache c = m.m_Sa.getCache();
        c.setCacheBlkSize(d.getCacheBlkSize());
        c.setDemandFlushAmount(d.getDemandFlushAmount());
        c.setDemandFlushThreshold(d.getDemandFlushThreshold());
        if (d.getResetBatteryAge()) {
            c.setBatteryAge(0);
            c.setBatteryLifeRemaining(730);
        }
        m.info(ArrayModel.EV_CACHE, null);
        m.changed();
        return ok();
    }

    ReturnCode clearConfiguration() {
        for (HostPort p : m.m_HostPorts) {
            m.m_Initiators.add(p.getHostPortName().getValue().clone());
        }
        m.m_Mappings.clear();
        m.m_HostPorts.clear();
        m.m_Hosts.clear();
        m.m_Clusters.clear();
        m.m_SaPortGroups.clear();
        for (SAPort p : m.m_SaPorts) {
            ArrayModel.zero(p.getSaPortGroupRef());
        }
        m.m_Volumes.clear();
        m.m_Vgs.clear();
        m.m_Extents.clear();
        m_Jobs.clear();
        m_Parity.clear();
        for (Drive d : m.m_Drives) {
            ArrayModel.zero(d.getCurrentVolumeGroupRef());
            ArrayModel.zero(d.getSparedForDriveRef());
            d.setHotSpare(false);
            d.setAvailable(d.getStatus().getValue() == DriveStatus.DRIVE_STAT_OPTIMAL && !d.getRemoved());
        }
        m.m_Password = "";
        m.m_Sa.getSaInfo().setStorageArrayLabel(ArrayModel.label("StandIn-1"));
        m.updatePartitionCount();
        m.m_Mel.clear();
        m.info(ArrayModel.EV_CLEAR, null);
        for (Controller c : m.m_Controllers) {
            reboot(c);
        }
        m.changed();
        return ok();
    }

    ReturnCode autoConfiguration() {
        int made = 0;
        for (FreeExtent f : new ArrayList<>(m.m_Extents)) {
            VolumeGroup vg = m.vg(f.getVolumeGroupRef());
            if (vg == null || vg.getOffline()) {
                continue;
            }
            Volume v = m.volume(vg, "AUTO_" + nextHandle(), f.getSectorOffset() * 512, f.getRawCapacity(), nextHandle());
            recomputeExtents(vg);
            autoMap(v);
            made++;
        }
        List<Drive> avail = new ArrayList<>();
        boolean spare = false;
        for (Drive d : m.m_Drives) {
            if (d.getAvailable()) {
                avail.add(d);
            }
            spare |= d.getHotSpare();
        }
        avail.sort((a, b) -> Long.compare(b.getUsableCapacity(), a.getUsableCapacity()));
        if (!spare && !avail.isEmpty()) {
            Drive s = avail.remove(0);
            s.setHotSpare(true);
            s.setAvailable(false);
        }
        int slot = 1;
        while (avail.size() >= 3) {
            List<Drive> ds = new ArrayList<>(avail.subList(0, Math.min(5, avail.size())));
            avail.removeAll(ds);
            long min = Long.MAX_VALUE;
            for (Drive d : ds) {
                min = Math.min(min, d.getUsableCapacity());
            }
            Controller mgr = m.controllerInSlot(slot);
            if (mgr == null || mgr.getStatus().getValue() != ControllerStatus.CONT_STAT_OPTIMAL) {
                mgr = m.other(mgr);
            }
            slot = 3 - slot;
            VolumeGroup vg = m.volumeGroup(nextSequence(), RAIDLevel.RAID5, mgr);
            for (Drive d : ds) {
                m.assign(d, vg);
            }
            Volume v = m.volume(vg, "AUTO_" + nextHandle(), 0, usable(RAIDLevel.RAID5, ds.size(), min), nextHandle());
            recomputeExtents(vg);
            autoMap(v);
            made++;
        }
        if (made == 0) {
            return rc(ReturnCode.RETCODE_NUMDRIVES_GROUP);
        }
        m.info(ArrayModel.EV_CONFIG_CHANGE, null);
        m.changed();
        return ok();
    }

    void autoMap(Volume v) {
        int lun = 0;
        while (lunTaken(lun)) {
            lun++;
        }
        if (lun < m.m_Sa.getFeatureParameters().getMappableLUNCount()) {
            m.mapping(v, lun, null, LUNMappingType.LUMTYPE_ALL);
        }
    }

    ReturnCode disableFeature(int capability) {
        boolean found = false;
        for (PremiumFeature p : m.m_Sa.getPremiumFeatures()) {
            if (p.getCapability().getValue() == capability && p.getIsEnabled()) {
                p.setIsEnabled(false);
                found = true;
            }
        }
        if (!found) {
            return rc(ReturnCode.RETCODE_INVALID_SAFE_CAPABILITY);
        }
        List<Capability> caps = new ArrayList<>();
        for (Capability c : m.m_Sa.getCapabilities()) {
            if (c.getValue() != capability) {
                caps.add(c);
            }
        }
        m.m_Sa.setCapabilities(caps.toArray(new Capability[0]));
        m.info(ArrayModel.EV_FEATURE, null);
        m.changed();
        return ok();
    }

    // ------------------------------------------------------------------ storage partitions

    Cluster cluster(SYMbolRef r) {
        for (Cluster c : m.m_Clusters) {
            if (ArrayModel.same(c.getClusterRef(), r)) {
                return c;
            }
        }
        return null;
    }

    Host host(SYMbolRef r) {
        for (Host h : m.m_Hosts) {
            if (ArrayModel.same(h.getHostRef(), r)) {
                return h;
            }
        }
        return null;
    }

    HostPort hostPort(SYMbolRef r) {
        for (HostPort p : m.m_HostPorts) {
            if (ArrayModel.same(p.getHostPortRef(), r)) {
                return p;
            }
        }
        return null;
    }

    LUNMapping mapping(SYMbolRef r) {
        for (LUNMapping x : m.m_Mappings) {
            if (ArrayModel.same(x.getLunMappingRef(), r)) {
                return x;
            }
        }
        return null;
    }

    /** The mapping type of target r (zeros = default group), or 0 if r names nothing mappable. */
    int targetType(SYMbolRef r) {
        if (ArrayModel.isNull(r)) {
            return LUNMappingType.LUMTYPE_ALL;
        }
        if (host(r) != null) {
            return LUNMappingType.LUMTYPE_HOST;
        }
        if (hostPort(r) != null) {
            return LUNMappingType.LUMTYPE_HOSTPORT;
        }
        if (cluster(r) != null) {
            return LUNMappingType.LUMTYPE_CLUSTER;
        }
        return 0;
    }

    /** Keys of the targets whose mappings an initiator at viewpoint r sees (itself, parents, default). */
    java.util.Set<String> chain(SYMbolRef r) {
        java.util.Set<String> s = new java.util.HashSet<>();
        s.add(ArrayModel.key(ArrayModel.zero(new SYMbolRef())));
        HostPort p = hostPort(r);
        Host h = p != null ? host(p.getHostRef()) : host(r);
        Cluster c = h != null ? cluster(h.getClusterRef()) : cluster(r);
        for (SYMbolRef x : new SYMbolRef[] { p == null ? null : p.getHostPortRef(), h == null ? null : h.getHostRef(),
                                             c == null ? null : c.getClusterRef() }) {
            if (x != null) {
                s.add(ArrayModel.key(x));
            }
        }
        return s;
    }

    /** Target r and every host, port and cluster below it. */
    List<SYMbolRef> viewpoints(SYMbolRef r) {
        List<SYMbolRef> l = new ArrayList<>();
        l.add(r);
        boolean all = ArrayModel.isNull(r);
        for (Host h : m.m_Hosts) {
            if (all || ArrayModel.same(h.getClusterRef(), r)) {
                l.add(h.getHostRef());
            }
        }
        for (Cluster c : m.m_Clusters) {
            if (all) {
                l.add(c.getClusterRef());
            }
        }
        for (HostPort p : m.m_HostPorts) {
            Host h = host(p.getHostRef());
            if (all || ArrayModel.same(p.getHostRef(), r)
                || h != null && ArrayModel.same(h.getClusterRef(), r)) {
                l.add(p.getHostPortRef());
            }
        }
        return l;
    }

    /** Whether LUN lun is seen already by an initiator that target r reaches (ignoring mapping skip). */
    boolean collides(SYMbolRef r, int lun, LUNMapping skip, java.util.function.Function<SYMbolRef, java.util.Set<String>> chainOf) {
        for (SYMbolRef v : viewpoints(r)) {
            java.util.Set<String> seen = chainOf.apply(v);
            for (LUNMapping x : m.m_Mappings) {
                if (x != skip && x.getLun() == lun && seen.contains(ArrayModel.key(x.getMapRef()))) {
                    return true;
                }
            }
        }
        return false;
    }

    boolean partitionsEnabled() {
        for (Capability c : m.m_Sa.getCapabilities()) {
            if (c.getValue() == Capability.CAPABILITY_STORAGE_POOLS_TO_4
                || c.getValue() == Capability.CAPABILITY_STORAGE_POOLS_TO_8) {
                return true;
            }
        }
        return false;
    }

    int partitionsWith(SYMbolRef extra) {
        java.util.Set<String> t = new java.util.HashSet<>();
        for (LUNMapping x : m.m_Mappings) {
            if (!ArrayModel.isNull(x.getMapRef())) {
                t.add(ArrayModel.key(x.getMapRef()));
            }
        }
        if (!ArrayModel.isNull(extra)) {
            t.add(ArrayModel.key(extra));
        }
        return t.size();
    }

    ReturnCodeWithRef withRef(int code, SYMbolRef r) {
        ReturnCodeWithRef w = new ReturnCodeWithRef();
        w.setReturnCode(rc(code));
        SYMbolRef out = new SYMbolRef();
        out.setRefToken(r == null ? new byte[12] : r.getRefToken().clone());
        w.setRef(out);
        return w;
    }

    int checkName(UserAssignedLabel l, boolean taken) {
        if (!labelOk(l)) {
            return ReturnCode.RETCODE_PART_LABEL_INVALID;
        }
        return taken ? ReturnCode.RETCODE_PART_DUP_ID : 0;
    }

    boolean hostNamed(String s, Host except) {
        for (Host h : m.m_Hosts) {
            if (h != except && ArrayModel.text(h.getLabel()).equals(s)) {
                return true;
            }
        }
        return false;
    }

    boolean clusterNamed(String s, Cluster except) {
        for (Cluster c : m.m_Clusters) {
            if (c != except && ArrayModel.text(c.getLabel()).equals(s)) {
                return true;
            }
        }
        return false;
    }

    ReturnCodeWithRef createHost(UserAssignedLabel l, ClusterRef cr) {
        int e = checkName(l, hostNamed(ArrayModel.text(l), null));
        if (e != 0) {
            return withRef(e, null);
        }
        if (!ArrayModel.isNull(cr) && cluster(cr) == null) {
            return withRef(ReturnCode.RETCODE_PART_NODE_NONEXISTENT, null);
        }
        Host h = m.host(ArrayModel.text(l), ArrayModel.isNull(cr) ? null : cr);
        m.info(ArrayModel.EV_PARTITION, null);
        m.changed();
        return withRef(1, h.getHostRef());
    }

    ReturnCodeWithRef createCluster(UserAssignedLabel l) {
        int e = checkName(l, clusterNamed(ArrayModel.text(l), null));
        if (e != 0) {
            return withRef(e, null);
        }
        Cluster c = XdrFill.fill(new Cluster());
        m.newRef(c.getClusterRef(), 10);
        c.setLabel(ArrayModel.label(ArrayModel.text(l)));
        m.m_Clusters.add(c);
        m.info(ArrayModel.EV_PARTITION, null);
        m.changed();
        return withRef(1, c.getClusterRef());
    }

    ReturnCode deleteCluster(Cluster c) {
        if (c == null) {
            return rc(ReturnCode.RETCODE_PART_NODE_NONEXISTENT);
        }
        m.m_Mappings.removeIf(x -> ArrayModel.same(x.getMapRef(), c.getClusterRef()));
        for (Host h : m.m_Hosts) {
            if (ArrayModel.same(h.getClusterRef(), c.getClusterRef())) {
                ArrayModel.zero(h.getClusterRef());
            }
        }
        m.m_Clusters.remove(c);
        return partitionChanged();
    }

    ReturnCode partitionChanged() {
        m.updatePartitionCount();
        m.info(ArrayModel.EV_PARTITION, null);
        m.changed();
        return ok();
    }

    ReturnCode renameCluster(SYMbolRefWithUAL d) {
        Cluster c = cluster(d.getRef());
        if (c == null) {
            return rc(ReturnCode.RETCODE_PART_NODE_NONEXISTENT);
        }
        int e = checkName(d.getLabel(), clusterNamed(ArrayModel.text(d.getLabel()), c));
        if (e != 0) {
            return rc(e);
        }
        c.setLabel(ArrayModel.label(ArrayModel.text(d.getLabel())));
        return partitionChanged();
    }

    ReturnCode deleteHost(Host h) {
        if (h == null) {
            return rc(ReturnCode.RETCODE_PART_NODE_NONEXISTENT);
        }
        for (HostPort p : new ArrayList<>(m.m_HostPorts)) {
            if (ArrayModel.same(p.getHostRef(), h.getHostRef())) {
                removePort(p);
            }
        }
        m.m_Mappings.removeIf(x -> ArrayModel.same(x.getMapRef(), h.getHostRef()));
        m.m_Hosts.remove(h);
        return partitionChanged();
    }

    void removePort(HostPort p) {
        m.m_Mappings.removeIf(x -> ArrayModel.same(x.getMapRef(), p.getHostPortRef()));
        m.m_HostPorts.remove(p);
        m.m_Initiators.add(p.getHostPortName().getValue().clone());
    }

    ReturnCode renameHost(SYMbolRefWithUAL d) {
        Host h = host(d.getRef());
        if (h == null) {
            return rc(ReturnCode.RETCODE_PART_NODE_NONEXISTENT);
        }
        int e = checkName(d.getLabel(), hostNamed(ArrayModel.text(d.getLabel()), h));
        if (e != 0) {
            return rc(e);
        }
        h.setLabel(ArrayModel.label(ArrayModel.text(d.getLabel())));
        return partitionChanged();
    }

    ReturnCode moveHost(SYMbolRefPair d) {
        Host h = host(d.getItemRef());
        SYMbolRef to = d.getContainerRef();
        if (h == null || !ArrayModel.isNull(to) && cluster(to) == null) {
            return rc(ReturnCode.RETCODE_PART_NODE_NONEXISTENT);
        }
        ClusterRef old = ArrayModel.ref(new ClusterRef(), h.getClusterRef());
        ArrayModel.ref(h.getClusterRef(), ArrayModel.isNull(to) ? ArrayModel.zero(new SYMbolRef()) : to);
        if (lunConflict()) {
            ArrayModel.ref(h.getClusterRef(), old);
            return rc(ReturnCode.RETCODE_PART_LUN_COLLISION);
        }
        return partitionChanged();
    }

    /** Whether any initiator viewpoint sees one LUN twice. */
    boolean lunConflict() {
        for (SYMbolRef v : viewpoints(ArrayModel.zero(new SYMbolRef()))) {
            java.util.Set<String> seen = chain(v);
            java.util.Set<Integer> luns = new java.util.HashSet<>();
            for (LUNMapping x : m.m_Mappings) {
                if (seen.contains(ArrayModel.key(x.getMapRef())) && !luns.add(x.getLun())) {
                    return true;
                }
            }
        }
        return false;
    }

    ReturnCodeWithRef createHostPort(HostPortCreationDescriptor d) {
        byte[] name = d.getHostPortName().getValue();
        if (name == null || name.length != 8) {
            return withRef(ReturnCode.RETCODE_PART_PORT_ID_INVALID, null);
        }
        for (HostPort p : m.m_HostPorts) {
            if (java.util.Arrays.equals(p.getHostPortName().getValue(), name)) {
                return withRef(ReturnCode.RETCODE_PART_DUP_ID, null);
            }
        }
        if (!labelOk(d.getLabel())) {
            return withRef(ReturnCode.RETCODE_PART_LABEL_INVALID, null);
        }
        Host h = host(d.getHostRef());
        if (h == null) {
            return withRef(ReturnCode.RETCODE_PART_NODE_NONEXISTENT, null);
        }
        if (d.getHostPortTypeIndex() < 0 || d.getHostPortTypeIndex() >= m.m_Sa.getHostPortType().length) {
            return withRef(ReturnCode.RETCODE_ILLEGAL_PARAM, null);
        }
        HostPort p = XdrFill.fill(new HostPort());
        m.newRef(p.getHostPortRef(), 12);
        p.getHostPortName().setValue(name.clone());
        p.setLabel(ArrayModel.label(ArrayModel.text(d.getLabel())));
        ArrayModel.ref(p.getHostRef(), h.getHostRef());
        p.setHostPortTypeIndex(d.getHostPortTypeIndex());
        m.m_HostPorts.add(p);
        m.m_Initiators.removeIf(w -> java.util.Arrays.equals(w, name));
        if (lunConflict()) {
            m.m_HostPorts.remove(p);
            return withRef(ReturnCode.RETCODE_PART_LUN_COLLISION, null);
        }
        partitionChanged();
        return withRef(1, p.getHostPortRef());
    }

    ReturnCode deleteHostPort(HostPort p) {
        if (p == null) {
            return rc(ReturnCode.RETCODE_PART_NODE_NONEXISTENT);
        }
        removePort(p);
        return partitionChanged();
    }

    ReturnCode renameHostPort(HostPortRenameDescriptor d) {
        HostPort p = hostPort(d.getHostPortRef());
        if (p == null) {
            return rc(ReturnCode.RETCODE_PART_NODE_NONEXISTENT);
        }
        byte[] name = d.getHostPortName().getValue();
        if (name == null || name.length != 8) {
            return rc(ReturnCode.RETCODE_PART_PORT_ID_INVALID);
        }
        for (HostPort o : m.m_HostPorts) {
            if (o != p && java.util.Arrays.equals(o.getHostPortName().getValue(), name)) {
                return rc(ReturnCode.RETCODE_PART_DUP_ID);
            }
        }
        if (!labelOk(d.getLabel())) {
            return rc(ReturnCode.RETCODE_PART_LABEL_INVALID);
        }
        if (!java.util.Arrays.equals(p.getHostPortName().getValue(), name)) {
            m.m_Initiators.add(p.getHostPortName().getValue().clone());
            m.m_Initiators.removeIf(w -> java.util.Arrays.equals(w, name));
        }
        p.getHostPortName().setValue(name.clone());
        p.setLabel(ArrayModel.label(ArrayModel.text(d.getLabel())));
        return partitionChanged();
    }

    ReturnCode moveHostPort(SYMbolRefPair d) {
        HostPort p = hostPort(d.getItemRef());
        Host h = host(d.getContainerRef());
        if (p == null || h == null) {
            return rc(ReturnCode.RETCODE_PART_NODE_NONEXISTENT);
        }
        HostRef old = ArrayModel.ref(new HostRef(), p.getHostRef());
        ArrayModel.ref(p.getHostRef(), h.getHostRef());
        if (lunConflict()) {
            ArrayModel.ref(p.getHostRef(), old);
            return rc(ReturnCode.RETCODE_PART_LUN_COLLISION);
        }
        return partitionChanged();
    }

    int checkMapping(Volume v, int lun, SYMbolRef target, LUNMapping skip) {
        if (v == null) {
            return ReturnCode.RETCODE_PART_VOLUME_NONEXISTENT;
        }
        if (targetType(target) == 0) {
            return ReturnCode.RETCODE_PART_NODE_NONEXISTENT;
        }
        for (LUNMapping x : m.m_Mappings) {
            if (x != skip && ArrayModel.same(x.getVolumeRef(), v.getVolumeRef())
                && ArrayModel.same(x.getMapRef(), target)) {
                return ReturnCode.RETCODE_PART_VOL_MAPPING_EXISTS;
            }
        }
        if (lun < 0 || lun >= m.m_Sa.getFeatureParameters().getMappableLUNCount()) {
            return ReturnCode.RETCODE_ILLEGAL_PARAM;
        }
        if (collides(target, lun, skip, this::chain)) {
            return ReturnCode.RETCODE_PART_LUN_COLLISION;
        }
        if (!ArrayModel.isNull(target)) {
            if (!partitionsEnabled()) {
                return ReturnCode.RETCODE_PARTITIONS_DISABLED;
            }
            if (partitionsWith(target) > m.m_Sa.getFeatureParameters().getMaxPartitionCount()) {
                return ReturnCode.RETCODE_TOO_MANY_PARTITIONS;
            }
        }
        return 0;
    }

    ReturnCodeWithRef createMapping(LUNMappingCreationDescriptor d) {
        Volume v = m.volume(d.getVolumeRef());
        int e = checkMapping(v, d.getLun(), d.getMapRef(), null);
        if (e != 0) {
            return withRef(e, null);
        }
        LUNMapping x = m.mapping(v, d.getLun(), ArrayModel.isNull(d.getMapRef()) ? null : d.getMapRef(),
                                 targetType(d.getMapRef()));
        x.setPerms(d.getPerms());
        partitionChanged();
        return withRef(1, x.getLunMappingRef());
    }

    ReturnCode deleteMapping(LUNMapping x) {
        if (x == null) {
            return rc(ReturnCode.RETCODE_PART_MAPPING_NONEXISTENT);
        }
        m.m_Mappings.remove(x);
        return partitionChanged();
    }

    ReturnCode moveMapping(LUNMappingUpdateDescriptor d) {
        LUNMapping x = mapping(d.getLunMappingRef());
        if (x == null) {
            return rc(ReturnCode.RETCODE_PART_MAPPING_NONEXISTENT);
        }
        int e = checkMapping(m.volume(x.getVolumeRef()), d.getLun(), d.getMapRef(), x);
        if (e != 0) {
            return rc(e);
        }
        x.setLun(d.getLun());
        x.getMapRef().setRefToken(d.getMapRef().getRefToken().clone());
        x.getType().setValue(targetType(d.getMapRef()));
        return partitionChanged();
    }

    LUNMappings lunMappings(SYMbolRef context) {
        List<LUNMapping> l = new ArrayList<>();
        java.util.Set<String> seen = ArrayModel.isNull(context) ? null : chain(context);
        for (LUNMapping x : m.m_Mappings) {
            if (seen == null || seen.contains(ArrayModel.key(x.getMapRef()))) {
                l.add(x);
            }
        }
        LUNMappings r = new LUNMappings();
        r.setReturnCode(ok());
        r.setLunMapping(l.toArray(new LUNMapping[0]));
        return XdrFill.copy(r, new LUNMappings());
    }

    UnlabeledHostPorts unlabeledPorts() {
        List<HostPort> l = new ArrayList<>();
        for (byte[] w : m.m_Initiators) {
            HostPort p = XdrFill.fill(new HostPort());
            p.getHostPortName().setValue(w.clone());
            l.add(p);
        }
        UnlabeledHostPorts r = new UnlabeledHostPorts();
        r.setValue(l.toArray(new HostPort[0]));
        return XdrFill.copy(r, new UnlabeledHostPorts());
    }

    ReturnCodeWithRef createPortGroup(UserAssignedLabel l) {
        if (!labelOk(l)) {
            return withRef(ReturnCode.RETCODE_PART_LABEL_INVALID, null);
        }
        SAPortGroup g = XdrFill.fill(new SAPortGroup());
        m.newRef(g.getSaPortGroupRef(), 15);
        g.setLabel(ArrayModel.label(ArrayModel.text(l)));
        m.m_SaPortGroups.add(g);
        m.changed();
        return withRef(1, g.getSaPortGroupRef());
    }

    ReturnCode deletePortGroup(SAPortGroupRef r) {
        SAPortGroup g = null;
        for (SAPortGroup x : m.m_SaPortGroups) {
            if (ArrayModel.same(x.getSaPortGroupRef(), r)) {
                g = x;
            }
        }
        if (g == null) {
            return rc(ReturnCode.RETCODE_PART_NODE_NONEXISTENT);
        }
        for (SAPort p : m.m_SaPorts) {
            if (ArrayModel.same(p.getSaPortGroupRef(), r)) {
                ArrayModel.zero(p.getSaPortGroupRef());
            }
        }
        m.m_SaPortGroups.remove(g);
        m.changed();
        return ok();
    }

    ReturnCode moveSaPort(SYMbolRefPair d) {
        SAPort port = null;
        for (SAPort p : m.m_SaPorts) {
            if (ArrayModel.same(p.getSaPortRef(), d.getItemRef())) {
                port = p;
            }
        }
        boolean group = ArrayModel.isNull(d.getContainerRef());
        for (SAPortGroup g : m.m_SaPortGroups) {
            group |= ArrayModel.same(g.getSaPortGroupRef(), d.getContainerRef());
        }
        if (port == null || !group) {
            return rc(ReturnCode.RETCODE_PART_NODE_NONEXISTENT);
        }
        ArrayModel.ref(port.getSaPortGroupRef(), d.getContainerRef());
        m.changed();
        return ok();
    }

    ReturnCodeWithRef getSaPort(SAPortGetDescriptor d) {
        if (m.controller(d.getControllerRef()) == null) {
            return withRef(ReturnCode.RETCODE_INVALID_CONTROLLERREF, null);
        }
        for (SAPort p : m.m_SaPorts) {
            if (ArrayModel.same(p.getControllerRef(), d.getControllerRef()) && p.getPortId() == d.getPortId()) {
                return withRef(1, p.getSaPortRef());
            }
        }
        return withRef(ReturnCode.RETCODE_ILLEGAL_PARAM, null);
    }
}
