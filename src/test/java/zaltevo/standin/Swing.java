package zaltevo.standin;

import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import zaltevo.v0700api01.sam.ConfirmationBox;
import zaltevo.v0700api01.sam.MessageBox;
import zaltevo.v0700api01.sam.SamResource;

/** Swing helpers the GUI tests share: event-thread calls, waiting, finding windows and components. */
public final class Swing {

    private Swing() {
    }

    /** Runs c on the event thread and returns its result (its exception is thrown here). */
    public static <T> T edt(Callable<T> c) throws Exception {
        if (SwingUtilities.isEventDispatchThread()) {
            return c.call();
        }
        Object[] r = new Object[1];
        Exception[] e = new Exception[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                r[0] = c.call();
            } catch (Exception x) {
                e[0] = x;
            }
        });
        if (e[0] != null) {
            throw e[0];
        }
        @SuppressWarnings("unchecked")
        T t = (T) r[0];
        return t;
    }

    public interface Condition {
        boolean test() throws Exception;
    }

    /** Waits (up to 20 s) until the condition, tested on this thread, holds. */
    public static void until(Condition condition, String what) throws Exception {
        for (long end = System.currentTimeMillis() + 20000; !condition.test(); Thread.sleep(50)) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
        }
    }

    /** Waits (up to 20 s) until the check, run on the event thread, gives true or non-null. */
    public static <T> T until(Callable<T> check) throws Exception {
        for (int i = 0; i < 200; i++) {
            T t = edt(check);
            if (t != null && !Boolean.FALSE.equals(t)) {
                return t;
            }
            Thread.sleep(100);
        }
        StringBuilder open = new StringBuilder("timed out; showing:");
        for (Window w : Window.getWindows()) {
            if (w.isShowing()) {
                JTextArea text = find(w, JTextArea.class, t -> true);
                open.append(" [").append(w.getClass().getSimpleName()).append(text == null ? "" : " " + text.getText()).append(']');
            }
        }
        throw new AssertionError(open);
    }

    /** The showing window of exactly that class, or null. */
    public static <T extends Window> T showing(Class<T> type) throws Exception {
        return edt(() -> type.cast(showing(w -> w.getClass() == type)));
    }

    /** Waits for the showing window of exactly that class. */
    public static <T extends Window> T dialog(Class<T> type) throws Exception {
        until(() -> showing(type) != null, type.getSimpleName());
        return showing(type);
    }

    /** Waits for a showing window of that type. */
    public static <T extends Window> T window(Class<T> type) throws Exception {
        return type.cast(until(() -> showing(type::isInstance)));
    }

    public static Window showing(Predicate<Window> p) {
        for (Window w : Window.getWindows()) {
            if (w.isShowing() && p.test(w)) {
                return w;
            }
        }
        return null;
    }

    /** The first component of that type from c down that p accepts, or null. */
    public static <T extends Component> T find(Component c, Class<T> type, Predicate<T> p) {
        if (type.isInstance(c) && p.test(type.cast(c))) {
            return type.cast(c);
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                T t = find(child, type, p);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** The first component of that type below c, or null. */
    public static <T extends Component> T find(Container c, Class<T> type) {
        return find(c, type, t -> t != c);
    }

    public static AbstractButton button(Container c, String text) {
        return find(c, AbstractButton.class, b -> b != c && text.equals(b.getText()));
    }

    /**
     * Clicks the button once it is enabled, and returns when the click is handled or has opened a
     * modal dialog (which holds the event thread until it closes).
     */
    public static void click(AbstractButton b) throws Exception {
        until(() -> edt(b::isEnabled), "enabled: " + b.getText());
        List<Window> before = edt(() -> Arrays.stream(Window.getWindows()).filter(Window::isShowing).toList());
        AtomicBoolean done = new AtomicBoolean();
        SwingUtilities.invokeLater(() -> { b.doClick(); done.set(true); });
        until(() -> done.get() || showing(w -> w instanceof Dialog && ((Dialog) w).isModal() && !before.contains(w)) != null,
              "click on " + b.getText());
    }

    /** Clicks the button with that text below root, once it is there and enabled. */
    public static void click(Container root, String text) throws Exception {
        click(until(() -> button(root, text)));
    }

    /** Picks the file in the showing file chooser, with the chooser's filter number n (as it lists them), and approves. */
    public static void choose(File file, int filter) throws Exception {
        JFileChooser c = until(() -> {
            Window w = showing(x -> find(x, JFileChooser.class, j -> true) != null);
            return w == null ? null : find(w, JFileChooser.class, j -> true);
        });
        edt(() -> {
            c.setFileFilter(c.getChoosableFileFilters()[filter]);
            c.setSelectedFile(file);
            c.approveSelection();
            return null;
        });
    }

    /** Clicks Yes in the confirmation box. */
    public static void yes() throws Exception {
        ConfirmationBox box = dialog(ConfirmationBox.class);
        edt(() -> { button(box, SamResource.getGlobalString("YES")).doClick(); return null; });
    }

    /** The text of the error box that appears, which is then closed. */
    public static String errorText() throws Exception {
        MessageBox box = dialog(MessageBox.class);
        return edt(() -> {
            String text = find(box, JTextArea.class).getText();
            button(box, SamResource.getGlobalString("OK")).doClick();
            return text;
        });
    }
}
