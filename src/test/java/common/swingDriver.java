package common;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import cyravik.avaluationMainFrame;

/**
 * Drives the program's windows as a user does, for the GUI tests (run under Xvfb): Swing work
 * on the event thread, clicks queued there (a button may open a modal dialog of its own),
 * windows and dialogs found once they show.
 */
public class swingDriver {

    /** Work for the event thread or a thread of its own; it may throw. */
    public interface action {
        void run() throws Exception;
    }

    /** Runs on the event thread and waits (runs at once when already there). */
    public static void onEdt(action a) throws Exception {
        call(() -> {
            a.run();
            return null;
        });
    }

    /** Calls on the event thread and gives the result (calls at once when already there). */
    public static <T> T call(Callable<T> c) throws Exception {
        if (SwingUtilities.isEventDispatchThread()) return c.call();
        AtomicReference<T> ref = new AtomicReference<T>();
        AtomicReference<Exception> err = new AtomicReference<Exception>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                ref.set(c.call());
            } catch (Exception e) {
                err.set(e);
            }
        });
        if (err.get() != null) throw err.get();
        return ref.get();
    }

    /** Runs on a thread of its own, as the user that answers a modal dialog the caller waits in. */
    public static Thread start(action a) {
        Thread t = new Thread(() -> {
            try {
                a.run();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        t.start();
        return t;
    }

    public static void disposeAll() throws Exception {
        onEdt(() -> {
            for (Window w : Window.getWindows()) w.dispose();
        });
    }

    // ---------------------------------------------------------------- components

    public static <T extends Component> List<T> all(Container c, Class<T> kind, Predicate<T> p) {
        List<T> found = new ArrayList<T>();
        for (Component child : c.getComponents()) {
            if (kind.isInstance(child) && p.test(kind.cast(child))) found.add(kind.cast(child));
            if (child instanceof Container) found.addAll(all((Container) child, kind, p));
        }
        return found;
    }

    public static <T extends Component> List<T> all(Container c, Class<T> kind) {
        return all(c, kind, x -> true);
    }

    public static <T extends Component> T first(Container c, Class<T> kind, Predicate<T> p) {
        List<T> found = all(c, kind, p);
        if (found.isEmpty()) throw new AssertionError("no " + kind.getSimpleName() + " in " + c.getClass().getSimpleName());
        return found.get(0);
    }

    public static <T extends Component> T first(Container c, Class<T> kind) {
        return first(c, kind, x -> true);
    }

    /** The text field placed right after the label with that text. */
    public static JTextComponent field(Container c, String label) {
        for (JLabel l : all(c, JLabel.class)) {
            if (label.equals(l.getText())) {
                Container p = l.getParent();
                for (int i = 0; i < p.getComponentCount() - 1; i++) {
                    if (p.getComponent(i) == l) return (JTextComponent) p.getComponent(i + 1);
                }
            }
        }
        throw new AssertionError("no field " + label);
    }

    /** The visible button of that text in the container. */
    public static AbstractButton button(Container c, String text) throws Exception {
        return call(() -> first(c, AbstractButton.class, b -> text.equals(b.getText()) && b.isVisible()));
    }

    // ---------------------------------------------------------------- waiting

    /**
     * Polls the value on the event thread until it is there (neither null nor false) and gives
     * it: the program's actions run on threads of their own.
     */
    public static <T> T waitFor(Callable<T> value) throws Exception {
        for (int i = 0; i < 600; i++) {
            T v = call(value);
            if (v != null && !Boolean.FALSE.equals(v)) return v;
            Thread.sleep(50);
        }
        throw new AssertionError("condition never held");
    }

    /** The showing window, or component of a showing window, of that kind that is wanted. */
    public static <T extends Component> T waitFor(Class<T> kind, Predicate<T> wanted) throws Exception {
        return waitFor(() -> {
            for (Window w : Window.getWindows()) {
                if (!w.isShowing()) continue;
                if (kind.isInstance(w) && wanted.test(kind.cast(w))) return kind.cast(w);
                for (T c : all(w, kind, wanted)) return c;
            }
            return null;
        });
    }

    /** The window of that kind once it shows (value dialogs, chooser, print, find...). */
    public static <T extends Window> T showing(Class<T> kind) throws Exception {
        return waitFor(kind, w -> true);
    }

    public static JDialog waitDialog(String titleStart) throws Exception {
        return waitFor(JDialog.class, d -> d.getTitle().startsWith(titleStart));
    }

    public static void gone(Component w) throws Exception {
        waitFor(() -> !w.isShowing());
    }

    // ---------------------------------------------------------------- clicks

    /** Clicks later on the event thread, so that a modal dialog the click opens does not block. */
    public static void click(AbstractButton b) {
        SwingUtilities.invokeLater(() -> b.doClick());
    }

    public static void click(Container c, String text) throws Exception {
        click(button(c, text));
    }

    /**
     * Clicks the showing popup or menu item, or button, of that text in any window. As a mouse
     * release on an item does: the popup closes, then the item acts.
     */
    public static void click(String text) throws Exception {
        AbstractButton b = waitFor(AbstractButton.class, x -> x.isShowing() && text.equals(x.getText()));
        SwingUtilities.invokeLater(() -> {
            MenuSelectionManager.defaultManager().clearSelectedPath();
            b.doClick(0);
        });
    }

    /** Right-clicks the tree's row, which opens the popup of the node. */
    public static void rightClick(JTree tree, int row) throws Exception {
        onEdt(() -> {
            Rectangle r = tree.getRowBounds(row);
            tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(),
                    InputEvent.META_DOWN_MASK, r.x + 5, r.y + 5, 1, true, MouseEvent.BUTTON3));
        });
    }

    /** Clicks a list entry as the mouse does. */
    public static void click(JList list, int index) throws Exception {
        onEdt(() -> {
            Rectangle r = list.getCellBounds(index, index);
            list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(),
                    0, r.x + 2, r.y + 2, 1, false));
        });
    }

    /** Selects a table cell as the mouse does (press and release on it). */
    public static void click(JTable table, int row, int col) throws Exception {
        onEdt(() -> {
            table.changeSelection(row, col, false, false);
            Rectangle r = table.getCellRect(row, col, true);
            table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(),
                    0, r.x + 2, r.y + 2, 1, false));
        });
    }

    /** Answers the message or question box that shows with the button of that text; gives its message. */
    public static String answer(String button) throws Exception {
        JOptionPane pane = waitFor(JOptionPane.class, p -> true);
        String message = String.valueOf(pane.getMessage());
        click(pane, button);
        gone(pane);
        return message;
    }

    /** Picks the file in the file chooser that shows and approves it. */
    public static void choose(JFileChooser chooser, File file) {
        SwingUtilities.invokeLater(() -> {
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        });
    }

    // ---------------------------------------------------------------- main frame

    /** Types the name and password into the login dialog that shows and clicks OK. */
    public static void typeLogin(String user, String password) throws Exception {
        JDialog login = waitDialog("User Validation");
        onEdt(() -> {
            field(login, "USERNAME:").setText(user);
            field(login, "PASSWORD:").setText(password);
        });
        click(login, "OK");
    }

    /** Logs in through the main frame's session and its login dialog. */
    public static void login(avaluationMainFrame main, String user, String password) throws Exception {
        Thread session = start(() -> main.initSession());
        typeLogin(user, password);
        session.join(30000);
    }

    /** The tree of the main frame's taxonomy window; null while none shows. On the event thread. */
    public static JTree taxonomyTree(avaluationMainFrame main) {
        for (JInternalFrame f : all(main, JInternalFrame.class)) {
            if (f.getTitle().equals("Taxonomy") && f.isShowing()) return ((internalFrameGeneric) f).jTree1;
        }
        return null;
    }
}
