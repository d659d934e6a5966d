/*
 * Drives a DeviceCoupler from StandInFixture the way a host would: opening the management window,
 * initializing against link paths, failing over between controllers, and shutting down and
 * initializing again. Each test holds the fixture in try-with-resources, so the array is closed
 * even when an assertion fails. Indications reach the test through a BlockingQueue that a
 * MonitorControl listener fills and nextName drains with a bounded wait. collect flattens the
 * window's tree model into labels for checking.
 */
package zaltevo.v0700api01.sam.coupler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static zaltevo.standin.Swing.*;

import java.awt.Frame;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeModel;

import org.junit.jupiter.api.Test;

import zaltevo.shared.DeviceCoupler;
import zaltevo.shared.DeviceCouplerCreationException;
import zaltevo.shared.IndicationEvent;
import zaltevo.shared.ManagementApp;
import zaltevo.shared.MonitorControl;
import zaltevo.shared.SALinkPath;
import zaltevo.standin.StandInFixture;
import zaltevo.v0700api01.sam.SamResource;
import zaltevo.v0700api01.sam.jal.JALReturnCode;

/** The host's jobs on the coupler (Manager loaded by name), against the stand-in array. */
class SADeviceCouplerTest {

    /** Connect: initialization reads the array, and the window shows its groups, volumes and free capacity. */
    @Test
    void connectsAndShowsTheArray() throws Exception {
        // start() hands out a coupler that this test uses directly, without calling initialization
        // itself.
        try (StandInFixture f = StandInFixture.start()) {
            ManagementApp[] app = new ManagementApp[1];
            // The window is created and started on the event thread, as Swing components must be.
            SwingUtilities.invokeAndWait(() -> {
                app[0] = f.coupler().createManagementApp();
                app[0].start(0, 0);
            });
            assertTrue(f.coupler().isManagementAppRunning());
            List<String> nodes = new ArrayList<>();
            String[] title = new String[1];
            // The title and tree are read on the event thread too. The results leave the lambda
            // through one-element arrays.
            SwingUtilities.invokeAndWait(() -> {
                Frame frame = (Frame) app[0];
                title[0] = frame.getTitle();
                JTree tree = find(frame, JTree.class);
                TreeModel m = tree.getModel();
                collect(m, m.getRoot(), nodes);
            });
            assertTrue(title[0].contains("StandIn-1"), title[0]);
            String all = String.join("|", nodes);
            for (String label : new String[] { "Data1", "Data2", "Logs" }) {
                assertTrue(all.contains(label), all);
            }
            // Exactly two labels in the whole tree contain free, in any case. The joined labels
            // serve as the failure message.
            assertEquals(2, nodes.stream().filter(n -> n.toLowerCase().contains("free")).count(), all);
        }
    }

    /** With no array at the address, initialization fails with the "unreachable" text. */
    @Test
    void unreachableArrayFailsInitialization() throws Exception {
        SALinkPath[] paths;
        // The array is started only to obtain its paths and is closed right away, so
        // initialization finds nothing answering at those addresses.
        try (StandInFixture f = StandInFixture.startArray()) {
            paths = f.paths();
        }
        DeviceCoupler coupler = StandInFixture.newCoupler();
        DeviceCouplerCreationException e =
            assertThrows(DeviceCouplerCreationException.class, () -> coupler.initialization(paths));
        // the text of JAL 1000 (JAL_RETCODE_SYMBOL_SERVER_UNREACHABLE): no controller answered
        assertEquals(SamResource.getErrorString(new JALReturnCode(1000)), e.getMessage());
        // A failed initialization leaves the coupler unable to create a monitor.
        assertThrows(IllegalStateException.class, coupler::createMonitor);
    }

    /** A path added later is used when the first controller goes offline. */
    @Test
    void addedLinkPathTakesOverFromAFailedController() throws Exception {
        try (StandInFixture f = StandInFixture.startArray()) {
            SALinkPath[] both = f.paths();
            DeviceCoupler coupler = StandInFixture.newCoupler();
            // The coupler is initialized with the first path only. The second is added afterwards
            // through addLinkPathList, the call under test.
            coupler.initialization(new SALinkPath[] { both[0] });
            try {
                coupler.addLinkPathList(new SALinkPath[] { both[1] });
                BlockingQueue<IndicationEvent> events = new LinkedBlockingQueue<>();
                MonitorControl monitor = coupler.createMonitor();
                // The listener may run on another thread, so events are passed through the queue
                // to the test thread.
                monitor.addIndicationListener(events::add);
                f.array().failController(1);
                // The label changes after controller 1 has failed. Seeing the new name shows the
                // monitor kept reading the array after the failure.
                f.array().setLabel("AfterFailover");
                assertEquals("AfterFailover", nextName(events));
            } finally {
                // Runs in finally, so the coupler is shut down before the fixture closes even when
                // the assertion fails.
                coupler.shutdown();
            }
        }
    }

    /** After shutdown the coupler creates nothing more; initialized again, it builds a new monitor, also where the
     *  host had stopped the old one. */
    @Test
    void shutdownEndsTheCoupler() throws Exception {
        try (StandInFixture f = StandInFixture.start()) {
            DeviceCoupler c = f.coupler();
            MonitorControl old = c.createMonitor();
            // The host stops the old monitor before shutdown. assertNotSame later checks that the
            // re-initialized coupler does not return this stopped instance.
            old.stop();
            c.shutdown();
            assertThrows(IllegalStateException.class, c::createMonitor);
            assertThrows(IllegalStateException.class, c::createManagementApp);
            assertThrows(IllegalStateException.class,
                         () -> c.createScriptEngine(new StringReader(""), new StringWriter()));
            // Initialization after shutdown is allowed and makes the create calls work again.
            c.initialization(f.paths());
            assertNotSame(old, c.createMonitor());
            c.shutdown();
        }
    }

    /**
     * Skips every other indication type and returns the first name change. Each poll waits up to
     * 40 seconds; after a timeout it returns null, which the caller's assertEquals reports as a
     * failure.
     */
    static String nextName(BlockingQueue<IndicationEvent> events) throws InterruptedException {
        for (IndicationEvent e; (e = events.poll(40, TimeUnit.SECONDS)) != null; ) {
            if (e.getIndicationEventType() == IndicationEvent.NODE_NAME_CHANGED) {
                return e.getName();
            }
        }
        return null;
    }

    /**
     * Walks depth-first, parent before children, adding the String.valueOf form of each node, so
     * labels appear in tree order.
     */
    static void collect(TreeModel m, Object node, List<String> out) {
        out.add(String.valueOf(node));
        for (int i = 0; i < m.getChildCount(node); i++) {
            collect(m, m.getChild(node, i), out);
        }
    }
}
