package syteRen;

import static common.swingDriver.*;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Enumeration;
import java.util.function.UnaryOperator;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.MenuSelectionManager;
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
public class evaluationWindowDriver {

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
        return waitFor(() -> {
            ralraRexAval w = (ralraRexAval) main.findWindow(ralraRexAval.buildId(null, null, code));
            return w != null && w.isShowing() ? w : null;
        });
    }

    /**
     * Writes a .ev file (servlets.md) of an evaluation and its quality model as the stand-in
     * serves them; the edits may change the evaluation and the quality model documents.
     */
    public static File evFile(String evalId, String qmCode, String qmVersion, UnaryOperator<String> editEvaluation,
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
        click(call(() -> first(main, AbstractButton.class, b -> "Open Evaluation From A File".equals(b.getToolTipText()))));
        JFileChooser chooser = waitFor(JFileChooser.class, c -> true);
        assertTrue(call(() -> chooser.getFileFilter().accept(file) && !chooser.getFileFilter().accept(new File("LedgerPro.txt"))));
        choose(chooser, file);
        return window(file.getPath());
    }

    /** Clicks the toolbar button of the window that has that tool tip. */
    static void tool(ralraRexAval w, String tip) throws Exception {
        click(toolButton(w, tip));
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
        choose(waitFor(JFileChooser.class, c -> true), file);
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
        openPopup(w, name);
        click(item);
    }

    /** Right-clicks the node's row once the window's actions are over. */
    private static void openPopup(ralraRexAval w, String name) throws Exception {
        settle();
        TreePath path = call(() -> new TreePath(node(w, name).getPath()));
        onEdt(() -> {
            w.jTree1.makeVisible(path);
            w.jTree1.scrollPathToVisible(path);
        });
        rightClick(w.jTree1, call(() -> w.jTree1.getRowForPath(path)));
    }

    /** Whether the popup of the node offers the item enabled (the popup is closed again). */
    static boolean offers(ralraRexAval w, String name, String item) throws Exception {
        openPopup(w, name);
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
}
