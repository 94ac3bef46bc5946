import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Finds and drives the program's own windows the way a user would: every action goes onto the
 * event thread, and every answer is awaited there.
 */
public class Gui {

    /** Calls c on the event thread until it gives something other than null or false. */
    static <T> T await (Callable<T> c) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            Object[] out = new Object[1];
            SwingUtilities.invokeAndWait (() -> {
                try {
                    out[0] = c.call();
                } catch (Exception e) {
                    throw new RuntimeException (e);
                }
            });
            if (out[0] != null && !Boolean.FALSE.equals (out[0])) {
                @SuppressWarnings("unchecked") T t = (T) out[0];
                return t;
            }
            Thread.sleep (50);
        }
        fail ("timed out waiting");
        return null;
    }

    /** Runs r on the event thread without waiting, since it may open a modal dialog. */
    static void later (Runnable r) {
        SwingUtilities.invokeLater (r);
    }

    static <T extends Component> T find (Component c, Class<T> type, Predicate<T> p) {
        if (type.isInstance (c) && p.test (type.cast (c))) {
            return type.cast (c);
        }
        Component[] children = c instanceof JMenu ? ((JMenu) c).getMenuComponents()
            : c instanceof Container ? ((Container) c).getComponents() : new Component[0];
        for (Component child : children) {
            T t = find (child, type, p);
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    /** The first component of that type and kind in any showing window, awaited. */
    static <T extends Component> T shown (Class<T> type, Predicate<T> p) throws Exception {
        return await (() -> {
            for (Window w : Window.getWindows()) {
                T t = w.isShowing() ? find (w, type, p) : null;
                if (t != null) {
                    return t;
                }
            }
            return null;
        });
    }

    static <T extends Window> T window (Class<T> type) throws Exception {
        return shown (type, w -> true);
    }

    static JOptionPane pane (String text) throws Exception {
        return shown (JOptionPane.class, p -> String.valueOf (p.getMessage()).contains (text));
    }

    /**
     * Answers the dialog that shows text, and gives its whole message. A dialog resets its value
     * once shown, and a thread still on its way into a dialog's wait would miss its closing, so the
     * answer waits until every such thread waits there. The value is set again until the dialog
     * closes.
     */
    static String answer (String text, int value) throws Exception {
        JOptionPane p = pane (text);
        await (() -> Thread.getAllStackTraces().entrySet().stream().allMatch (e -> e.getKey() == Thread.currentThread()
            || !Arrays.toString (e.getValue()).contains ("java.awt.Dialog.show(")
            || Arrays.toString (e.getValue()).contains ("java.awt.WaitDispatchSupport.enter(")));
        await (() -> {
            p.setValue (value);
            return !p.isShowing();
        });
        return String.valueOf (p.getMessage());
    }

    static void click (String label) throws Exception {
        AbstractButton b = shown (AbstractButton.class, x -> label.equals (x.getText()));
        later (b::doClick);
    }

    static JLabel label (Component c, String prefix) {
        return find (c, JLabel.class, l -> l.getText() != null && l.getText().startsWith (prefix));
    }

    /** Starts the program as main does, answers Yes to the disclaimer and waits until it has started. */
    static VapoFrame start() throws Exception {
        FileVaporizer.main (new String[0]);
        answer ("File vaporization is a process which is not undoable.", JOptionPane.YES_OPTION);
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getClass().getName().equals ("FileVaporizer$1")) {
                t.join();
            }
        }
        return window (VapoFrame.class);
    }

    static void disposeAll() throws Exception {
        SwingUtilities.invokeAndWait (() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
        });
    }
}
