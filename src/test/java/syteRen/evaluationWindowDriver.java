package syteRen;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;
import java.util.function.UnaryOperator;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.MenuSelectionManager;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import alsadex.evaluationTool.evaluationAccess;
import alsadex.qualityModel.consultQualityModel;
import cyravik.avaluationMainFrame;
import standin.ServletStandIn;
import xml.common.AttributeValueList;

/**
 * Drives the main frame, the evaluation window and their dialogs as a user does, against the
 * servlet stand-in (run under Xvfb): popups through a right click on a tree row, buttons through
 * doClick on the event thread, modal dialogs found once they show.
 */
class evaluationWindowDriver {

    /** The main frame with its right area laid out, as after a login. */
    static class mainFrame extends avaluationMainFrame {
        void layoutAfterLogin() {
            postLoginActions();
        }
    }

    mainFrame main;

    evaluationWindowDriver() throws Exception {
        ServletStandIn.ensureStarted().reset();
        onEdt(() -> {
            main = new mainFrame();
            main.setVisible(true);
        });
        onEdt(() -> main.layoutAfterLogin());
        onEdt(() -> { });
        main.setUserPassword("alice", "alice");
    }

    /** Opens an evaluation through showTree, as Edit in the evaluation management dialog does. */
    ralraRexAval open(String evalId, String qmCode, String qmVersion) throws Exception {
        main.showTree(evalId, qmCode, qmVersion, "LedgerPro", "5.0");
        return window(evalId);
    }

    ralraRexAval window(String code) throws Exception {
        for (int i = 0; i < 100; i++) {
            ralraRexAval w = (ralraRexAval) main.findWindow(ralraRexAval.buildId(null, null, code));
            if (w != null && w.isShowing()) return w;
            Thread.sleep(50);
        }
        throw new AssertionError("evaluation window " + code + " not shown");
    }

    void close() throws Exception {
        onEdt(() -> {
            for (Window w : Window.getWindows()) w.dispose();
        });
    }

    /**
     * Writes a .ev file (servlets.md) of an evaluation and its quality model as the stand-in
     * serves them; the edits may change the evaluation and the quality model documents.
     */
    static File evFile(String evalId, String qmCode, String qmVersion, UnaryOperator<String> editEvaluation,
            UnaryOperator<String> edit) throws Exception {
        evaluationAccess eval = new evaluationAccess(evalId);
        consultQualityModel qm = new consultQualityModel(consultQualityModel.OP_GET_QUALITY_MODEL,
                consultQualityModel.prepareParamGetQualityModel(qmCode, qmVersion, "No user"));
        AttributeValueList docs = qm.getQualityModelTree().convertQMToFileAttVal();
        String text = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<att_val_list_XML>\n"
                + listNode("EVALUATION", "<![CDATA[" + editEvaluation.apply(eval.getEvaluationPrintedVersion()) + "]]>")
                + listNode("QUALITYMODEL", edit.apply(docs.getValueByAttribute("QUALITYMODEL")))
                + listNode("QUALITYMODEL_DESC", docs.getValueByAttribute("QUALITYMODEL_DESC"))
                + "</att_val_list_XML>\n";
        File file = File.createTempFile("LedgerPro", ".ev");
        file.deleteOnExit();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    private static String listNode(String attribute, String value) {
        return " <list_node><attribute>" + attribute + "</attribute><value>" + value + "</value></list_node>\n";
    }

    /** Opens the file through the main toolbar's Open Evaluation From A File and its file chooser. */
    ralraRexAval openFile(File file) throws Exception {
        AbstractButton open = call(() -> first(main, AbstractButton.class, b -> "Open Evaluation From A File".equals(b.getToolTipText())));
        SwingUtilities.invokeLater(() -> open.doClick());
        JFileChooser chooser = fileChooser();
        assertTrue(call(() -> chooser.getFileFilter().accept(file) && !chooser.getFileFilter().accept(new File("LedgerPro.txt"))));
        choose(chooser, file);
        return window(file.getPath());
    }

    /** The file chooser of the file dialog that shows. */
    static JFileChooser fileChooser() throws Exception {
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing()) {
                    List<JFileChooser> found = all(w, JFileChooser.class, c -> true);
                    if (!found.isEmpty()) return found.get(0);
                }
            Thread.sleep(50);
        }
        throw new AssertionError("no file chooser shown");
    }

    static void choose(JFileChooser chooser, File file) throws Exception {
        SwingUtilities.invokeLater(() -> {
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        });
    }

    /** Clicks the toolbar button of the window that has that tool tip. */
    static void tool(ralraRexAval w, String tip) throws Exception {
        JButton b = toolButton(w, tip);
        SwingUtilities.invokeLater(() -> b.doClick());
    }

    static JButton toolButton(ralraRexAval w, String tip) throws Exception {
        return call(() -> first(w, JButton.class, b -> tip.equals(b.getToolTipText())));
    }

    /** Prints one format of the print dialog to a new file and gives what was written. */
    static String export(dialogPrintEvaluation print, String format, String extension) throws Exception {
        File file = File.createTempFile("LedgerPro", extension);
        file.delete();
        file.deleteOnExit();
        click(print, format);
        click(print, "Print...");
        choose(fileChooser(), file);
        for (int i = 0; i < 200 && !file.exists(); i++) Thread.sleep(50);
        onEdt(() -> { }); // the Print button's work, on the event thread, is over
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }

    // ---------------------------------------------------------------- tree

    static DefaultMutableTreeNode node(ralraRexAval w, String name) {
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) w.jTree1.getModel().getRoot();
        for (Enumeration e = root.preorderEnumeration(); e.hasMoreElements();) {
            DefaultMutableTreeNode n = (DefaultMutableTreeNode) e.nextElement();
            if (((NodeObjectAval) n.getUserObject()).getName().equals(name)) return n;
        }
        throw new AssertionError("no node " + name);
    }

    static NodeObjectAval entity(ralraRexAval w, String name) {
        return (NodeObjectAval) node(w, name).getUserObject();
    }

    static void select(ralraRexAval w, String name) throws Exception {
        onEdt(() -> w.jTree1.setSelectionPath(new TreePath(node(w, name).getPath())));
    }

    static String details(ralraRexAval w) throws Exception {
        return text(first(w, JEditorPane.class));
    }

    /** The words an HTML pane shows, tags dropped and blanks joined. */
    static String text(JEditorPane pane) throws Exception {
        return call(() -> pane.getText()).replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ");
    }

    /** Right-clicks the node's row and clicks the item of the popup that shows. */
    static void popup(ralraRexAval w, String name, String item) throws Exception {
        settle();
        onEdt(() -> {
            TreePath path = new TreePath(node(w, name).getPath());
            w.jTree1.makeVisible(path);
            w.jTree1.scrollPathToVisible(path);
        });
        onEdt(() -> {
            Rectangle r = w.jTree1.getPathBounds(new TreePath(node(w, name).getPath()));
            w.jTree1.dispatchEvent(new MouseEvent(w.jTree1, MouseEvent.MOUSE_RELEASED,
                    System.currentTimeMillis(), InputEvent.META_DOWN_MASK, r.x + 5, r.y + 5, 1, true,
                    MouseEvent.BUTTON3));
        });
        JMenuItem menuItem = call(() -> {
            for (Window win : Window.getWindows())
                for (JMenuItem m : all(win, JMenuItem.class, c -> item.equals(c.getText()) && c.isShowing()))
                    return m;
            return null;
        });
        assertNotNull("popup item " + item, menuItem);
        // As a mouse release on the item does: the popup closes, then the item acts.
        SwingUtilities.invokeLater(() -> {
            MenuSelectionManager.defaultManager().clearSelectedPath();
            menuItem.doClick(0);
        });
    }

    /** Whether the popup of the node offers the item enabled (the popup is closed again). */
    static boolean offers(ralraRexAval w, String name, String item) throws Exception {
        settle();
        onEdt(() -> {
            TreePath path = new TreePath(node(w, name).getPath());
            w.jTree1.makeVisible(path);
            Rectangle r = w.jTree1.getPathBounds(path);
            w.jTree1.dispatchEvent(new MouseEvent(w.jTree1, MouseEvent.MOUSE_RELEASED,
                    System.currentTimeMillis(), InputEvent.META_DOWN_MASK, r.x + 5, r.y + 5, 1, true,
                    MouseEvent.BUTTON3));
        });
        return call(() -> {
            boolean on = false;
            for (Window win : Window.getWindows())
                for (JMenuItem m : all(win, JMenuItem.class, c -> item.equals(c.getText()) && c.isShowing())) {
                    on = m.isEnabled();
                    MenuSelectionManager.defaultManager().clearSelectedPath();
                }
            return on;
        });
    }

    // ---------------------------------------------------------------- dialogs

    /** The dialog of that kind once it shows (value dialogs, chooser, print, find...). */
    static <T extends Window> T showing(Class<T> kind) throws Exception {
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows())
                if (kind.isInstance(w) && w.isShowing()) return kind.cast(w);
            Thread.sleep(50);
        }
        throw new AssertionError(kind.getSimpleName() + " not shown");
    }

    static void gone(Component w) throws Exception {
        for (int i = 0; i < 200 && w.isShowing(); i++) Thread.sleep(50);
        if (w.isShowing()) throw new AssertionError(w.getClass().getSimpleName() + " still shown");
    }

    /** Answers the message or question box that shows with the button of that text; gives its message. */
    static String answer(String button) throws Exception {
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing()) {
                    List<JOptionPane> panes = all(w, JOptionPane.class, p -> true);
                    if (!panes.isEmpty()) {
                        String message = String.valueOf(panes.get(0).getMessage());
                        click(w, button);
                        gone(w);
                        return message;
                    }
                }
            Thread.sleep(50);
        }
        throw new AssertionError("no message box shown");
    }

    /**
     * Clicks the visible button of that text in the container. The click is queued, as a button
     * may open a modal dialog of its own.
     */
    static void click(Container c, String text) throws Exception {
        AbstractButton b = call(() -> first(c, AbstractButton.class, x -> text.equals(x.getText()) && x.isVisible()));
        SwingUtilities.invokeLater(() -> b.doClick());
    }

    /** Types the comments of a value dialog. */
    static void comment(Container valueDialog, String text) throws Exception {
        onEdt(() -> {
            JTabbedPane tabs = first(valueDialog, JTabbedPane.class, t -> t.indexOfTab("Comments") != -1);
            first((Container) tabs.getComponentAt(tabs.indexOfTab("Comments")), JEditorPane.class).setText(text);
        });
    }

    /** Waits until the window's details pane shows the text. */
    static void shows(ralraRexAval w, String text) throws Exception {
        String shown = "";
        for (int i = 0; i < 200; i++) {
            shown = details(w);
            if (shown.contains(text)) return;
            Thread.sleep(50);
        }
        throw new AssertionError("'" + text + "' not in: " + shown);
    }

    /** Waits until the condition holds (the program's actions run on worker threads). */
    static void eventually(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            if (condition.call()) return;
            Thread.sleep(50);
        }
        throw new AssertionError("condition never held");
    }

    /** Clicks a list entry as the mouse does. */
    static void click(JList list, int index) throws Exception {
        onEdt(() -> {
            Rectangle r = list.getCellBounds(index, index);
            list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(),
                    0, r.x + 2, r.y + 2, 1, false));
        });
    }

    /** Selects a table cell as the mouse does (press and release on it). */
    static void click(JTable table, int row, int col) throws Exception {
        onEdt(() -> {
            table.changeSelection(row, col, false, false);
            Rectangle r = table.getCellRect(row, col, true);
            table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(),
                    0, r.x + 2, r.y + 2, 1, false));
        });
    }

    static <T extends Component> T first(Container c, Class<T> kind, Predicate<T> p) {
        List<T> found = all(c, kind, p);
        if (found.isEmpty()) throw new AssertionError("no " + kind.getSimpleName() + " in " + c.getClass().getSimpleName());
        return found.get(0);
    }

    static <T extends Component> T first(Container c, Class<T> kind) {
        return first(c, kind, x -> true);
    }

    static <T extends Component> List<T> all(Container c, Class<T> kind, Predicate<T> p) {
        List<T> found = new ArrayList<T>();
        collect(c, kind, p, found);
        return found;
    }

    private static <T extends Component> void collect(Container c, Class<T> kind, Predicate<T> p, List<T> found) {
        for (Component child : c.getComponents()) {
            if (kind.isInstance(child) && p.test(kind.cast(child))) found.add(kind.cast(child));
            if (child instanceof Container) collect((Container) child, kind, p, found);
        }
    }

    // ---------------------------------------------------------------- threads

    /**
     * Waits until the window's actions, which run on threads of their own, have finished: as a
     * user waits for the window before the next click.
     */
    static void settle() throws Exception {
        for (int i = 0; i < 200; i++) {
            boolean busy = false;
            for (StackTraceElement[] stack : Thread.getAllStackTraces().values())
                for (StackTraceElement frame : stack)
                    if (frame.getClassName().startsWith("syteRen.ralraRexAval$") && frame.getMethodName().equals("run"))
                        busy = true;
            if (!busy) return;
            Thread.sleep(50);
        }
        throw new AssertionError("the window's action never finished");
    }

    static void onEdt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    static <T> T call(Callable<T> c) throws Exception {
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
}
