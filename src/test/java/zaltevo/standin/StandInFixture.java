package zaltevo.standin;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.nio.file.Path;

import zaltevo.host.HostLauncher;
import zaltevo.shared.DeviceCoupler;
import zaltevo.shared.SALinkPath;

/**
 * Test fixture: a stand-in array in the test JVM at the address of the system property
 * zaltevo.standin.address (default 127.0.0.1), job times 0, and the coupler
 * zaltevo.v0700api01.Manager loaded by name and initialized the way the launcher does it.
 *
 * <pre>
 * try (StandInFixture f = StandInFixture.start()) {
 *     DeviceCoupler coupler = f.coupler();
 *     StandInArray array = f.array();     // state to assert on, fault injection
 * }
 * </pre>
 * GUI-free jobs still need a display (the coupler builds a Swing password prompt): run under
 * xvfb-run.
 */
public final class StandInFixture implements AutoCloseable {

    private final StandInArray m_Array;
    private DeviceCoupler m_Coupler;

    private StandInFixture(StandInArray array) {
        m_Array = array;
    }

    /** Starts a stand-in array only (no coupler). */
    public static StandInFixture startArray() throws Exception {
        StandInArray a = new StandInArray();
        a.setJobMillis(0);
        return new StandInFixture(a.start());
    }

    /** Starts a stand-in array and an initialized coupler connected to it. */
    public static StandInFixture start() throws Exception {
        StandInFixture f = startArray();
        try {
            DeviceCoupler c = newCoupler();
            c.initialization(f.paths());
            f.m_Coupler = c;
            return f;
        } catch (Exception | Error e) {
            f.close();
            throw e;
        }
    }

    /** A new, not yet initialized coupler, loaded by name as the host application does. */
    public static DeviceCoupler newCoupler() throws Exception {
        return (DeviceCoupler) Class.forName("zaltevo.v0700api01.Manager").getDeclaredConstructor().newInstance();
    }

    /** One SALinkPath per controller, found as the launcher finds them (procedure 1 to the address). */
    public SALinkPath[] paths() throws Exception {
        return HostLauncher.discover(new InetAddress[] { m_Array.getAddress() });
    }

    public StandInArray array() {
        return m_Array;
    }

    /** The initialized coupler (null after startArray()). */
    public DeviceCoupler coupler() {
        return m_Coupler;
    }

    /** Shuts the coupler down (if any) and stops the stand-in. */
    @Override
    public void close() {
        try {
            if (m_Coupler != null) {
                m_Coupler.shutdown();
            }
        } finally {
            m_Coupler = null;
            m_Array.stop();
        }
    }

    /**
     * A package as DownloadablePackageWrapper reads it: signature, header version 1, header
     * length, tag, version, board types, compatible firmware, management classes (the count
     * twice), displayable attributes, then the image.
     */
    public static File packageFile(Path dir, String signature, byte[] version, String tag) throws Exception {
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(header);
        out.writeInt(tag.length());
        out.writeBytes(tag);
        out.write(version);
        out.writeInt(1);
        out.writeBytes("4884    ");
        out.writeInt(1);
        out.writeInt(1);
        out.write(new byte[] { 5, 33, 1, 0 });
        String management = "zaltevo.v0700api01.sam.coupler.SADeviceCoupler";
        out.writeInt(1);
        out.writeInt(1);
        out.writeInt(management.length());
        out.writeBytes(management);
        out.writeInt(1);
        out.writeInt(9);
        out.writeBytes("Test data");
        File f = dir.resolve(signature.toLowerCase() + ".dlp").toFile();
        try (DataOutputStream file = new DataOutputStream(new FileOutputStream(f))) {
            file.writeBytes(String.format("%-16s", signature));
            file.writeInt(1);
            file.writeInt(16 + 8 + header.size());
            header.writeTo(file);
            file.write(new byte[4000]);
        }
        return f;
    }
}
