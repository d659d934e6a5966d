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
        case 27:
            return setLabel((UserAssignedLabel) arg);
        case 28: {
            ArrayModel.CtlState cs = m.ctl(bound);
            cs.clockOffset = ((XDRlong) arg).getValue() - ArrayModel.now();
            m.info(ArrayModel.EV_TIME, bound);
            return ok();
        }
        case 11:
            return failDrive(m.drive((DriveRef) arg), DriveStatusCause.DRIVE_CAUSE_USER_OP);
        case 45:
            return setTrayPositions((TrayPositionList) arg);
        case 56:
            return setPassword((EncryptedPassword) arg);
        case 32:
        case 33:
        case 34:
            return ok();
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
        d.getStatus().setValue(DriveStatus.DRIVE_STAT_FAILED);
        d.getCause().setValue(cause);
        d.setAvailable(false);
        m.critical(ArrayModel.EV_DRIVE_FAILED, d);
        VolumeGroup vg = m.vg(d.getCurrentVolumeGroupRef());
        if (vg != null) {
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
}
