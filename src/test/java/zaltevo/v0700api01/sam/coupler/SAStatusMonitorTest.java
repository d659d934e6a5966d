/*
 * Checks what a MonitorControl listener receives while the fixture's array changes. failDrive and
 * setLabel produce indications that the listener queues. until turns each event into a short text
 * and stops at the first one with the wanted prefix, leaving later events in the queue for the
 * next call. Counting ALERT texts across all collected batches is how a repeated alert would be
 * caught.
 */
package zaltevo.v0700api01.sam.coupler;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import zaltevo.shared.IndicationEvent;
import zaltevo.shared.MonitorControl;
import zaltevo.standin.StandInFixture;

/** The status monitor as the host uses it: alerts, state and name indications. */
class SAStatusMonitorTest {

    /** Drive failures: one alert per critical event (none repeated), a needs-attention state, a name change. */
    @Test
    void reportsEachCriticalEventOnceAndTheStateAndName() throws Exception {
        try (StandInFixture f = StandInFixture.start()) {
            BlockingQueue<IndicationEvent> events = new LinkedBlockingQueue<>();
            MonitorControl monitor = f.coupler().createMonitor();
            monitor.addIndicationListener(events::add);

            // The first drive failure must yield exactly one alert before collection stops. The
            // text carries the code in lower-case hex, so ALERT 3001 means error code 0x3001.
            f.array().failDrive(1, 8);
            List<String> seen = until(events, "ALERT");
            assertEquals(1, seen.stream().filter(s -> s.startsWith("ALERT")).count(), seen.toString());
            assertEquals("ALERT 3001", seen.stream().filter(s -> s.startsWith("ALERT")).findFirst().get());
            // The second failure adds one alert, so a repeat of the first would push the total
            // below above two.
            f.array().failDrive(1, 9);
            seen.addAll(until(events, "ALERT"));
            f.array().setLabel("Renamed");
            seen.addAll(until(events, "NAME Renamed"));
            assertEquals(2, seen.stream().filter(s -> s.startsWith("ALERT")).count(), seen.toString());
            // The state may arrive in any batch, so only its presence among all collected texts is
            // checked.
            assertEquals(true, seen.contains("STATE 2"), seen.toString());
        }
    }

    /** Collects events (as short texts) until one starting with stop, or 40 s pass. */
    static List<String> until(BlockingQueue<IndicationEvent> events, String stop) throws InterruptedException {
        // Events before the stop match are kept, so callers can count alerts and states seen along
        // the way. If a poll times out, the list is returned without the stop entry and the
        // caller's assertions fail.
        List<String> seen = new ArrayList<>();
        for (IndicationEvent e; (e = events.poll(40, TimeUnit.SECONDS)) != null; ) {
            String s;
            switch (e.getIndicationEventType()) {
            case IndicationEvent.ALERT:
                s = "ALERT " + Integer.toHexString(e.getAlertInfo().getErrorCode());
                break;
            case IndicationEvent.NODESTATE:
                s = "STATE " + e.getStatus();
                break;
            case IndicationEvent.NODE_NAME_CHANGED:
                s = "NAME " + e.getName();
                break;
            default:
                s = "EVENT " + e.getIndicationEventType();
            }
            seen.add(s);
            if (s.startsWith(stop)) {
                break;
            }
        }
        return seen;
    }
}
