/*
 * Stands in for the storage array device (its two controllers): the program manages a real array
 * over ONC RPC (program 1398361410, version 1, port 2463), which cannot be had here. This server,
 * built from the program's own jrpc and symbol classes, holds one array in memory and answers every
 * procedure of SYMbolAPIClientV1 on a loopback address. Not part of the program.
 */
package zaltevo.standin;

import java.io.IOException;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.RPCMsg;
import zaltevo.v0700api01.jrpc.RPCOpaqueAuth;
import zaltevo.v0700api01.jrpc.RPCRequestDetails;
import zaltevo.v0700api01.jrpc.RPCServer;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDRMessageIOV;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;
import zaltevo.v0700api01.jrpc.XDRint;
import zaltevo.v0700api01.jrpc.XDRlong;
import zaltevo.v0700api01.jrpc.XDRstring;
import zaltevo.v0700api01.jrpc.XDRvoid;
import zaltevo.v0700api01.symbol.*;

/**
 * The stand-in array. Start it with {@link #start()} (or from the command line with
 * {@code java zaltevo.standin.StandInArray [--address A] [--job-seconds S] [--new-management-class C]});
 * it listens on TCP and UDP port 2463 at the address of the system property
 * {@code zaltevo.standin.address} (default 127.0.0.1). A controller firmware load installs the
 * management class of the system property {@code zaltevo.standin.newManagementClass} (default: it
 * keeps the current one).
 *
 * <p>Tests read its state through {@link #snapshot()} and the small look-ups below, and inject
 * faults the protocol cannot cause with {@link #failDrive}, {@link #failComponent} and
 * {@link #setMemoryParityFault}.
 */
public class StandInArray extends RPCServer {

    public static final int PROGRAM = 1398361410;
    public static final int VERSION = 1;
    public static final int PORT = 2463;

    /** Procedures whose callers send the array credential. */
    private static final int[] SECURE = { 3, 4, 5, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22,
        23, 24, 25, 26, 27, 28, 29, 30, 31, 35, 36, 37, 38, 45, 46, 47, 49, 50, 55, 56, 58, 66, 67, 68, 69, 70,
        71, 72, 73, 74, 75, 76, 77, 78, 80, 81, 82, 83, 85, 86 };

    private final InetAddress m_Address;
    final ArrayModel m_Model = new ArrayModel();
    final ArrayOps m_Ops = new ArrayOps(m_Model);
    /** Connection (caller address:port) to the controller it is bound to. */
    private final Map<String, String> m_Bindings = new HashMap<>();
    /** Connection to the boot time of its controller when it was bound. */
    private final Map<String, Long> m_BindingBootTimes = new HashMap<>();
    private boolean m_Running;

    /**
     * A stand-in at the address of the property zaltevo.standin.address (default 127.0.0.1), whose
     * firmware loads install the management class of zaltevo.standin.newManagementClass.
     */
    public StandInArray() throws IOException {
        this(InetAddress.getByName(System.getProperty("zaltevo.standin.address", "127.0.0.1")));
        setNewManagementClass(System.getProperty("zaltevo.standin.newManagementClass"));
    }

    public StandInArray(InetAddress address) {
        super(PROGRAM, VERSION);
        m_Address = address;
        for (Controller c : m_Model.m_Controllers) {
            // the controllers' Ethernet address is the one the stand-in listens on
            c.getNetInterfaces()[0].getEthernet().setIp(ByteBuffer.wrap(address.getAddress()).getInt());
        }
        setDaemon(true);
        setTcpTimeout(0);
    }

    /** Binds TCP and UDP port 2463 at the address and serves until {@link #stop()}. */
    public synchronized StandInArray start() throws IOException {
        try {
            startTCP(m_Address, PORT);
            startUDP(m_Address, PORT);
        } catch (RPCError e) {
            throw new IOException(e.getMessage(), e);
        }
        m_Running = true;
        return this;
    }

    /** Closes the sockets, so another stand-in can be started at the same address. */
    public synchronized void stop() {
        if (m_Running) {
            halt();
            m_Running = false;
        }
        synchronized (m_Model) {
            m_Model.m_Stopped = true;
            m_Model.notifyAll();
        }
    }

    public InetAddress getAddress() {
        return m_Address;
    }

    // ------------------------------------------------------------------ test API

    /** Time the long jobs (format, reconstruction, expansion, ...) take; 0 = done at once. */
    public void setJobMillis(long millis) {
        synchronized (m_Model) {
            m_Model.m_JobMillis = millis;
        }
    }

    /** The management class the next controller firmware load installs (null: it keeps the current one). */
    public void setNewManagementClass(String name) {
        synchronized (m_Model) {
            m_Model.m_NewManagementClass = name;
        }
    }

    /** A copy of the whole array as procedure 40 reports it. */
    public ObjectBundle snapshot() {
        synchronized (m_Model) {
            return m_Model.bundle();
        }
    }

    /** The discovery answer (procedure 1): controller refs and the array WWN. */
    public DiscoveryResponse discovery() {
        synchronized (m_Model) {
            return m_Model.discovery();
        }
    }

    /** The array's label. */
    public String getLabel() {
        synchronized (m_Model) {
            return ArrayModel.text(m_Model.m_Sa.getSaInfo().getStorageArrayLabel());
        }
    }

    /** The array's password ("" = none). */
    public String getPassword() {
        synchronized (m_Model) {
            return m_Model.m_Password;
        }
    }

    /** What is blinking for identification ("array", "N drives"), or null. */
    public String getIdentifying() {
        synchronized (m_Model) {
            return m_Ops.m_Identifying;
        }
    }

    /** A copy of the event log, oldest first. */
    public MelEntry[] getEventLog() {
        synchronized (m_Model) {
            MelEntry[] r = new MelEntry[m_Model.m_Mel.size()];
            for (int i = 0; i < r.length; i++) {
                r[i] = XdrFill.copy(m_Model.m_Mel.get(i), new MelEntry());
            }
            return r;
        }
    }

    /** A copy of the drive in that tray and slot, or null. */
    public Drive drive(int trayId, int slot) {
        synchronized (m_Model) {
            Drive d = m_Model.driveAt(trayId, slot);
            return d == null ? null : XdrFill.copy(d, new Drive());
        }
    }

    /** A copy of the volume with that label, or null. */
    public Volume volume(String label) {
        synchronized (m_Model) {
            Volume v = m_Model.volumeByLabel(label);
            return v == null ? null : XdrFill.copy(v, new Volume());
        }
    }

    /** A copy of controller A (slot 1) or B (slot 2). */
    public Controller controller(int slot) {
        synchronized (m_Model) {
            Controller c = m_Model.controllerInSlot(slot);
            return c == null ? null : XdrFill.copy(c, new Controller());
        }
    }

    /** NVSRAM bytes of one region of controller A (slot 1) or B (slot 2), or null. */
    public byte[] nvsram(int slot, int region) {
        synchronized (m_Model) {
            byte[] b = m_Model.ctl(m_Model.controllerInSlot(slot)).nvsram.get(region);
            return b == null ? null : b.clone();
        }
    }

    /** The last controller firmware image downloaded completely, or null. */
    public byte[] lastFirmwareImage() {
        synchronized (m_Model) {
            return m_Model.m_LastFirmware == null ? null : m_Model.m_LastFirmware.clone();
        }
    }

    /** Fails a drive as a device fault would (same effect as procedure 11). */
    public void failDrive(int trayId, int slot) {
        synchronized (m_Model) {
            m_Ops.failDrive(m_Model.driveAt(trayId, slot), DriveStatusCause.DRIVE_CAUSE_WRITE_OP);
        }
    }

    /** Renames the array as its operator panel would (same effect as procedure 27). */
    public void setLabel(String label) {
        synchronized (m_Model) {
            m_Ops.setLabel(ArrayModel.label(label));
        }
    }

    /** Fails controller A (slot 1) or B (slot 2) as a device fault would (same effect as procedure 10). */
    public void failController(int slot) {
        synchronized (m_Model) {
            m_Ops.failController(m_Model.controllerInSlot(slot));
        }
    }

    /** Sets a tray component (index in the tray's component list, from 0) failed or optimal. */
    public void failComponent(int trayId, int index, boolean failed) {
        synchronized (m_Model) {
            m_Ops.setComponent(trayId, index, failed);
        }
    }

    /** While set, procedure 57 (ping) answers 31 MEM_PARITY_ERROR. */
    public void setMemoryParityFault(boolean fault) {
        synchronized (m_Model) {
            m_Model.m_ParityFault = fault;
        }
    }

    // ------------------------------------------------------------------ the protocol

    private static boolean secure(int proc) {
        return Arrays.binarySearch(SECURE, proc) >= 0;
    }

    private String connectionKey() {
        RPCRequestDetails d = getRequestDetails();
        return d == null ? "" : d.getCallerIpAddress().getHostAddress() + ":" + d.getCallerPort();
    }

    /** The controller this connection is bound to (controller A for unbound callers). */
    private Controller bound() {
        String k = m_Bindings.get(connectionKey());
        for (Controller c : m_Model.m_Controllers) {
            if (ArrayModel.key(c.getControllerRef()).equals(k)) {
                return c;
            }
        }
        return m_Model.m_Controllers.get(0);
    }

    /** 0 if the call's credential is good, else 29 AUTH_FAIL_PARAM or 30 AUTH_FAIL_PASSWORD. */
    private int authenticate(XDRType arg) throws RPCError {
        RPCMsg msg = getRequestDetails().getCallMsg();
        RPCOpaqueAuth cred = msg.getBody().getCallMsg().getCredential();
        byte[] info = cred.getInfo();
        if (cred.getType().getValue() != SYMbolAPIConstants.AUTH_SYMBOL || info == null || info.length < 20) {
            return 29;
        }
        XDRMessageIOV iov = new XDRMessageIOV();
        iov.addLastBuffer(info.clone(), info.length);
        SYMbolAuthentication a = new SYMbolAuthentication();
        a.xdrDecode(new XDRInputStream(iov));
        if (!Arrays.equals(a.getArrayId().getWorldWideName(), m_Model.saWwn())
            || a.getConfigGeneration() != m_Model.m_Generation) {
            return 29;
        }
        byte[] sent = Arrays.copyOfRange(info, info.length - 20, info.length);
        Arrays.fill(info, info.length - 20, info.length, (byte) 0);
        XDROutputStream out = new XDROutputStream();
        msg.xdrEncode(out);
        arg.xdrEncode(out);
        System.arraycopy(sent, 0, info, info.length - 20, 20);
        XDRMessageIOV m = out.getMessage();
        byte[] all = new byte[m.getMessageSize()];
        m.copyData(all);
        try {
            byte[] pw = UnicodeTranslator.getBytes(m_Model.m_Password);
            MessageDigest sha = MessageDigest.getInstance("SHA");
            sha.update(pw);
            byte[] inner = sha.digest(all);
            sha.reset();
            sha.update(pw);
            return Arrays.equals(sha.digest(inner), sent) ? 0 : 30;
        } catch (java.security.NoSuchAlgorithmException e) {
            return 30;
        }
    }

    private static ReturnCode rc(int v) {
        return new ReturnCode(v);
    }

    @Override
    public XDRType processCall(int proc, XDRInputStream in) throws RPCError {
        XDRType arg = argumentFor(proc);
        if (arg == null) {
            return null;
        }
        arg.xdrDecode(in);
        synchronized (m_Model) {
            if (proc != 1 && proc != 2 && proc != 0) {
                Controller c = bound();
                if (c.getStatus().getValue() != ControllerStatus.CONT_STAT_OPTIMAL
                    && m_Bindings.containsKey(connectionKey())) {
                    // a failed controller answers nothing: the client fails over to the other
                    throw new IllegalStateException("controller is offline");
                }
                Long boot = m_BindingBootTimes.get(connectionKey());
                if (boot != null && boot != m_Model.ctl(c).bootTime) {
                    // a reboot ended the connections made before it: the client connects again
                    throw new IllegalStateException("controller has rebooted");
                }
            }
            if (secure(proc)) {
                int a = authenticate(arg);
                if (a != 0) {
                    return resultCode(proc, a);
                }
            }
            try {
                return call(proc, arg);
            } catch (RuntimeException e) {
                e.printStackTrace();
                return resultCode(proc, ReturnCode.RETCODE_INTERNAL_ERROR);
            }
        }
    }

    /** A refusal in the result type of proc. */
    private static XDRType resultCode(int proc, int code) {
        if (proc == 62 || proc == 65 || proc == 66 || proc == 67 || proc == 73 || proc == 77) {
            ReturnCodeWithRef r = new ReturnCodeWithRef();
            r.setReturnCode(rc(code));
            r.setRef(ArrayModel.zero(new SYMbolRef()));
            return r;
        }
        return rc(code);
    }

    /** An empty argument object of procedure proc, or null for an unknown procedure. */
    private static XDRType argumentFor(int proc) {
        switch (proc) {
        case 0: case 1: case 32: case 34: case 39: case 40: case 42: case 43: case 49: case 50: case 51:
        case 57: case 16: case 79:
            return new XDRvoid();
        case 2: return new ControllerDescriptor();
        case 3: return new VolumeGroupOwnershipUpdateDescriptor();
        case 4: case 47: return new XDRint();
        case 5: case 8: case 33: return new DriveRefList();
        case 6: return new VolumeCandidateRequest();
        case 7: return new VolumeCreationDescriptor();
        case 9: case 12: case 41: case 58: case 59: return new VolumeRef();
        case 10: case 24: case 25: case 36: return new ControllerRef();
        case 11: case 13: case 19: case 37: return new DriveRef();
        case 14: case 15: return new FirmwareUpdateDescriptor();
        case 17: case 18: case 20: case 38: return new VolumeGroupRef();
        case 21: return new VolumeGroupExpansionDescriptor();
        case 22: return new VolumeRAIDMigrationDescriptor();
        case 23: return new VolumeSegmentSizingDescriptor();
        case 26: return new SACacheParamsUpdateDescriptor();
        case 27: case 62: case 67: return new UserAssignedLabel();
        case 28: return new XDRlong();
        case 29: return new VolumeCacheParamsUpdateDescriptor();
        case 30: return new VolumeParamsUpdateDescriptor();
        case 31: return new VolumeLabelUpdateDescriptor();
        case 35: return new InterfaceUpdateDescriptor();
        case 44: return new VolumeRefList();
        case 45: return new TrayPositionList();
        case 46: return new VolumeMediaScanParamsUpdateDescriptor();
        case 48: return new ChangeQueryDescriptor();
        case 52: case 53: return new MelExtent();
        case 54: return new NVSRAMRegionId();
        case 55: return new NVSRAMUpdateDescriptor();
        case 56: return new EncryptedPassword();
        case 61: return new SYMbolRef();
        case 63: return new SAPortGroupRef();
        case 64: case 72: case 76: return new SYMbolRefPair();
        case 65: return new SAPortGetDescriptor();
        case 66: return new HostCreationDescriptor();
        case 68: return new ClusterRef();
        case 69: case 71: return new SYMbolRefWithUAL();
        case 70: return new HostRef();
        case 73: return new HostPortCreationDescriptor();
        case 74: return new HostPortRef();
        case 75: return new HostPortRenameDescriptor();
        case 77: return new LUNMappingCreationDescriptor();
        case 78: return new LUNMappingRef();
        case 80: return new HostPortTypeUpdateDescriptor();
        case 81: return new LUNMappingUpdateDescriptor();
        case 82: return new FeatureKey();
        case 83: return new Capability();
        case 84: return new XDRstring();
        case 85: return new DriveFirmwareUpdateDescriptor();
        case 86: return new ESMFirmwareUpdateDescriptor();
        default: return null;
        }
    }

    /** Runs procedure proc with the model's monitor held. */
    private XDRType call(int proc, XDRType arg) throws RPCError {
        ArrayModel m = m_Model;
        ArrayOps o = m_Ops;
        Controller bound = bound();
        switch (proc) {
        case 0:
            return new XDRvoid();
        case 1:
            return m.discovery();
        case 2: {
            ControllerDescriptor d = (ControllerDescriptor) arg;
            Controller c = m.controller(d.getControllerRef());
            byte[] sa = d.getSaId() == null ? null : d.getSaId().getWorldWideName();
            if (c == null || c.getStatus().getValue() != ControllerStatus.CONT_STAT_OPTIMAL
                || sa != null && sa.length > 0 && !Arrays.equals(sa, m.saWwn())) {
                return rc(ReturnCode.RETCODE_INVALID_CONTROLLERREF);
            }
            m_Bindings.put(connectionKey(), ArrayModel.key(c.getControllerRef()));
            m_BindingBootTimes.put(connectionKey(), m.ctl(c).bootTime);
            return rc(1);
        }
        case 43:
            return m.saInfo(bound);
        case 48:
            return changeInfo((ChangeQueryDescriptor) arg);
        case 40:
            return m.bundle();
        case 51:
            return m.melExtent();
        case 52:
            return m.melEntries((MelExtent) arg, false);
        case 53:
            return m.melEntries((MelExtent) arg, true);
        case 42: {
            FailureTypeList l = new FailureTypeList();
            l.setFailureList(m.failures());
            return l;
        }
        case 57:
            return rc(m.m_ParityFault ? ReturnCode.RETCODE_MEM_PARITY_ERROR : 1);
        case 84: {
            XDRstring s = new XDRstring();
            s.setValue(o.stateCapture());
            return s;
        }
        default:
            return o.call(proc, arg, bound);
        }
    }

    /** Procedure 48: answers at once if something changed, else waits up to maxWait seconds. */
    private ChangeInfo changeInfo(ChangeQueryDescriptor q) {
        ChangeInfo last = q.getLastKnown();
        long deadline = System.currentTimeMillis() + Math.max(0, q.getMaxWait()) * 1000L;
        try {
            while (!m_Model.m_Stopped && last.getConfigGeneration() == m_Model.m_Generation
                   && last.getLastCriticalMelSeqNumber() == m_Model.m_LastCritical) {
                long left = deadline - System.currentTimeMillis();
                if (left <= 0) {
                    break;
                }
                m_Model.wait(left);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return m_Model.changeInfo();
    }

    // ------------------------------------------------------------------ command line

    /**
     * {@code java zaltevo.standin.StandInArray [--address A] [--job-seconds S] [--new-management-class C]}:
     * starts the stand-in, prints its controllers and serves until the process is ended.
     */
    public static void main(String[] args) throws Exception {
        String address = System.getProperty("zaltevo.standin.address", "127.0.0.1");
        long jobMillis = 5000;
        String managementClass = System.getProperty("zaltevo.standin.newManagementClass");
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--address") && i + 1 < args.length) {
                address = args[++i];
            } else if (args[i].equals("--job-seconds") && i + 1 < args.length) {
                jobMillis = (long) (Double.parseDouble(args[++i]) * 1000);
            } else if (args[i].equals("--new-management-class") && i + 1 < args.length) {
                managementClass = args[++i];
            } else {
                System.err.println("usage: StandInArray [--address A] [--job-seconds S] [--new-management-class C]");
                System.exit(64);
            }
        }
        StandInArray array = new StandInArray(InetAddress.getByName(address));
        array.setJobMillis(jobMillis);
        array.setNewManagementClass(managementClass);
        array.start();
        DiscoveryResponse d = array.discovery();
        System.out.println("Stand-in array \"" + array.getLabel() + "\" listening on " + address + ":" + PORT
                           + " (TCP and UDP)");
        for (AccessibleController c : d.getControllers()) {
            System.out.println("  controller " + (char) ('A' + c.getSlot() - 1) + " ref "
                               + hex(c.getThisController().getRefToken()));
        }
        System.out.println("  array WWN " + hex(d.getControllers()[0].getSaId().getWorldWideName()));
        System.out.flush();
        synchronized (StandInArray.class) {
            StandInArray.class.wait();
        }
    }

    static String hex(byte[] b) {
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x & 0xff));
        }
        return s.toString();
    }
}
