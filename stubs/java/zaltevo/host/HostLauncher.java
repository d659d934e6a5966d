/*
 * Stands in for the host management application's launcher: the host program that discovers a
 * storage array, loads this plug-in (zaltevo.v0700api01.Manager) as its DeviceCoupler and opens its
 * window, monitor or script engine cannot be had. This launcher does the host's part and no more.
 * It uses the host API (zaltevo.shared) and the program's own RPCClientBroadcast for discovery; it
 * loads the coupler by name. Not part of the program.
 */
package zaltevo.host;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.swing.SwingUtilities;

import zaltevo.shared.AlertInfo;
import zaltevo.shared.DeviceCoupler;
import zaltevo.shared.DeviceCouplerCreationException;
import zaltevo.shared.IndicationEvent;
import zaltevo.shared.IndicationListener;
import zaltevo.shared.MonitorControl;
import zaltevo.shared.SALinkPath;
import zaltevo.shared.ScriptEngineControl;
import zaltevo.shared.ScriptExceptionControl;
import zaltevo.v0700api01.jrpc.RPCClientBroadcast;
import zaltevo.v0700api01.jrpc.XDRvoid;
import zaltevo.v0700api01.symbol.AccessibleController;
import zaltevo.v0700api01.symbol.DiscoveryResponse;

/**
 * {@code java zaltevo.host.HostLauncher [--window] [--monitor [SECONDS]] [--script FILE|-] [--check-only]
 * [--password PW] [--coupler CLASS] ADDRESS...}
 *
 * <p>Asks the array at each ADDRESS (loopback) for its controllers (procedure 1 discoverControllers,
 * over UDP port 2463), builds one SALinkPath per controller, loads the coupler by name, calls
 * initialization, then runs the requested modes in the order script, monitor, window, and ends with
 * shutdown(). Exit codes: 0 done, 1 script cancelled, 2 no array or initialization failed, 3 script
 * error, 5 restart required (new management class), 64 bad command line.
 */
public final class HostLauncher {

    public static final int EXIT_OK = 0, EXIT_CANCELLED = 1, EXIT_INIT_FAILED = 2, EXIT_SCRIPT_ERROR = 3,
        EXIT_RESTART = 5, EXIT_USAGE = 64;

    private static final int PROGRAM = 1398361410;
    private static final int VERSION = 1;
    private static final int PORT = 2463;
    private static final String[] STATES = { "", "fixing", "needs attention", "optimal", "unresponsive" };

    private HostLauncher() {
    }

    /**
     * Procedure 1 to each address (never a broadcast address): one SALinkPath per controller that
     * answered, at the address it answered from. Empty if nothing answered within a second.
     */
    public static SALinkPath[] discover(InetAddress[] addresses) throws Exception {
        List<SALinkPath> paths = new ArrayList<>();
        RPCClientBroadcast client = new RPCClientBroadcast(PROGRAM, VERSION, PORT);
        try {
            client.setAddresses(addresses);
            client.setTimeout(1);
            client.broadcast(1, new XDRvoid(), new DiscoveryResponse(), (from, reply) -> {
                for (AccessibleController c : ((DiscoveryResponse) reply).getControllers()) {
                    byte[] ref = c.getThisController().getRefToken().clone();
                    boolean known = false;
                    for (SALinkPath p : paths) {
                        known |= Arrays.equals(p.getControllerRef(), ref);
                    }
                    if (!known) {
                        paths.add(new SALinkPath(from, ref, c.getSaId().getWorldWideName().clone()));
                    }
                }
            });
        } finally {
            client.close();
        }
        return paths.toArray(new SALinkPath[0]);
    }

    public static void main(String[] args) {
        System.exit(run(args));
    }

    /** Runs the launcher; returns the exit code. */
    public static int run(String[] args) {
        boolean window = false;
        boolean checkOnly = false;
        int monitorSeconds = -1;
        String script = null;
        String password = null;
        String couplerClass = "zaltevo.v0700api01.Manager";
        List<InetAddress> addresses = new ArrayList<>();
        try {
            for (int i = 0; i < args.length; i++) {
                switch (args[i]) {
                case "--window":
                    window = true;
                    break;
                case "--monitor":
                    monitorSeconds = 0;
                    if (i + 1 < args.length && args[i + 1].matches("\\d+")) {
                        monitorSeconds = Integer.parseInt(args[++i]);
                    }
                    break;
                case "--script":
                    script = args[++i];
                    break;
                case "--check-only":
                    checkOnly = true;
                    break;
                case "--password":
                    password = args[++i];
                    break;
                case "--coupler":
                    couplerClass = args[++i];
                    break;
                default:
                    if (args[i].startsWith("-")) {
                        throw new IllegalArgumentException(args[i]);
                    }
                    addresses.add(InetAddress.getByName(args[i]));
                }
            }
        } catch (Exception e) {
            addresses.clear();
        }
        if (addresses.isEmpty() || !window && monitorSeconds < 0 && script == null) {
            System.err.println("usage: HostLauncher [--window] [--monitor [SECONDS]] [--script FILE|-] "
                               + "[--check-only] [--password PW] [--coupler CLASS] ADDRESS...");
            return EXIT_USAGE;
        }

        SALinkPath[] paths;
        try {
            paths = discover(addresses.toArray(new InetAddress[0]));
        } catch (Exception e) {
            System.out.println("Discovery failed: " + e);
            return EXIT_INIT_FAILED;
        }
        if (paths.length == 0) {
            System.out.println("No storage array answered at " + addresses);
            return EXIT_INIT_FAILED;
        }
        for (SALinkPath p : paths) {
            System.out.println("Controller " + hex(p.getControllerRef()) + " at " + p.getIPAddress().getHostAddress()
                               + ", array " + hex(p.getSAId()));
        }

        DeviceCoupler coupler;
        try {
            coupler = (DeviceCoupler) Class.forName(couplerClass).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            System.out.println("Cannot load the coupler " + couplerClass + ": " + e);
            return EXIT_INIT_FAILED;
        }
        try {
            coupler.initialization(paths);
        } catch (DeviceCouplerCreationException e) {
            System.out.println("Initialization failed: " + e.getMessage());
            return EXIT_INIT_FAILED;
        }
        System.out.println("Connected.");
        final DeviceCoupler shut = coupler;
        Thread hook = new Thread(shut::shutdown, "HostLauncher shutdown");
        Runtime.getRuntime().addShutdownHook(hook);

        int code = EXIT_OK;
        final Object done = new Object();
        final int[] restart = { 0 };
        MonitorControl monitor = null;
        if (monitorSeconds >= 0) {
            monitor = coupler.createMonitor();
            monitor.addIndicationListener(new IndicationListener() {
                public void informed(IndicationEvent event) {
                    synchronized (done) {
                        print(event);
                        if (event.getIndicationEventType() == IndicationEvent.FIRMWARE_VERSION_CHANGED) {
                            restart[0] = 1;
                            done.notifyAll();
                        }
                    }
                }
            });
            System.out.println("Monitoring" + (monitorSeconds > 0 ? " for " + monitorSeconds + " s" : "") + ".");
        }
        if (script != null) {
            code = runScript(coupler, script, password, checkOnly);
        } else if (password != null) {
            // a password for the window and monitor comes through the coupler's own prompt
            System.out.println("--password is used with --script only; the window asks for it.");
        }
        if (code == EXIT_OK && window) {
            code = runWindow(coupler);
        }
        if (monitor != null && code == EXIT_OK) {
            long end = monitorSeconds > 0 ? System.currentTimeMillis() + monitorSeconds * 1000L : Long.MAX_VALUE;
            synchronized (done) {
                while (restart[0] == 0 && System.currentTimeMillis() < end) {
                    try {
                        done.wait(Math.min(1000, end - System.currentTimeMillis()));
                    } catch (InterruptedException e) {
                        break;
                    }
                }
            }
            if (restart[0] != 0) {
                code = EXIT_RESTART;
            }
        }
        Runtime.getRuntime().removeShutdownHook(hook);
        coupler.shutdown();
        System.out.flush();
        return code;
    }

    private static int runScript(DeviceCoupler coupler, String script, String password, boolean checkOnly) {
        Writer out = new OutputStreamWriter(System.out, StandardCharsets.UTF_8);
        try (Reader in = script.equals("-") ? new InputStreamReader(System.in, StandardCharsets.UTF_8)
                         : new InputStreamReader(new FileInputStream(script), StandardCharsets.UTF_8)) {
            ScriptEngineControl engine = coupler.createScriptEngine(in, out);
            if (password != null) {
                engine.usePassword(password);
            }
            int r = engine.execute(checkOnly);
            out.flush();
            if (r == 1) {
                System.out.println("Script cancelled.");
                return EXIT_CANCELLED;
            }
            System.out.println(checkOnly ? "Script syntax is correct." : "Script executed.");
            return EXIT_OK;
        } catch (ScriptExceptionControl e) {
            flush(out);
            if (e.getType() == 1) {
                System.out.println("Restart required (new management class) at line " + e.getLine() + ".");
                return EXIT_RESTART;
            }
            // the message names its line (a syntax error's also its column)
            System.out.println("Script error: " + e.getMessage()
                               + (e.getErrorCodeString() == null ? "" : " (" + e.getErrorCodeString() + ")"));
            return EXIT_SCRIPT_ERROR;
        } catch (java.io.IOException e) {
            System.out.println("Cannot read the script " + script + ": " + e.getMessage());
            return EXIT_SCRIPT_ERROR;
        }
    }

    private static void flush(Writer w) {
        try {
            w.flush();
        } catch (java.io.IOException e) {
            // stdout is gone; nothing to report to
        }
    }

    private static int runWindow(DeviceCoupler coupler) {
        try {
            SwingUtilities.invokeAndWait(() -> coupler.createManagementApp().start(50, 50));
        } catch (Exception e) {
            System.out.println("The window could not be opened: " + e);
            return EXIT_INIT_FAILED;
        }
        System.out.println("Window open; close it to end.");
        while (coupler.isManagementAppRunning()) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                break;
            }
        }
        System.out.println("Window closed.");
        return EXIT_OK;
    }

    static void print(IndicationEvent event) {
        String now = new SimpleDateFormat("HH:mm:ss").format(new Date());
        switch (event.getIndicationEventType()) {
        case IndicationEvent.ALERT: {
            AlertInfo a = event.getAlertInfo();
            System.out.println(now + " ALERT " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(
                new Date(a.getTimeStamp() * 1000)) + " code 0x" + Integer.toHexString(a.getErrorCode()).toUpperCase()
                + ": " + a.getASCIIDescription());
            break;
        }
        case IndicationEvent.NODESTATE: {
            int s = event.getStatus();
            System.out.println(now + " STATE " + (s > 0 && s < STATES.length ? STATES[s] : String.valueOf(s)));
            break;
        }
        case IndicationEvent.NODE_NAME_CHANGED:
            System.out.println(now + " NAME " + event.getName());
            break;
        case IndicationEvent.FIRMWARE_VERSION_CHANGED:
            System.out.println(now + " MANAGEMENT CLASS " + event.getNewManagementClassName());
            break;
        default:
            System.out.println(now + " EVENT " + event.getIndicationEventType());
        }
        System.out.flush();
    }

    static String hex(byte[] b) {
        StringBuilder s = new StringBuilder();
        for (byte x : b == null ? new byte[0] : b) {
            s.append(String.format("%02x", x & 0xff));
        }
        return s.toString();
    }
}
