/*
 * Tests the generic selection and form dialogs by building each on the event thread, where its
 * modal constructor blocks, finding it once it shows and driving its public components inside one
 * event-thread task. Each test then waits for the dialog to close and checks what it reports.
 * Small control subclasses supply the attribute HTML, New and Edit behaviour, added sources and an
 * existing-name check. Their output carries recognisable marks the assertions look for in the
 * dialogs and in the caller's vector.
 */
package common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static common.swingDriver.*;

import java.awt.Window;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;

import xml.common.NameIdNode;

/**
 * Job 26: the generic dialogs shown for a caller's control, driven through their own components
 * on the event thread (run under Xvfb).
 */
public class genericDialogsTest {

    /** A caller's control: attributes as HTML, New adds an item, Edit renames it. */
    static class itemControl extends controlItemSelect {
        /**
         * The node's name is put in the text so a test can tell which item's attributes the editor
         * pane shows.
         */
        public String getAttributes(NameIdNode node) {
            return "<HTML><BODY>attributes of " + node.getName() + "</BODY></HTML>";
        }

        /**
         * Appends a fixed third node with id "3" to the dialog's vector, so after New the list
         * holds 3 entries and index 2 is this node.
         */
        public void createNewItem(Vector vec, JDialog d) {
            vec.add(new NameIdNode("Portability", "3"));
        }

        /**
         * Renames the node object in place, so the rename shows both in the dialog and in the
         * caller's vector.
         */
        public void editExistentItem(NameIdNode name_id, JDialog d) {
            name_id.setName(name_id.getName() + " (edited)");
        }
    }

    static class chooseControl extends controlItemChoose {
        public String getAttributes(NameIdNode node) {
            return "<HTML><BODY>attributes of " + node.getName() + "</BODY></HTML>";
        }
    }

    /**
     * Each Add appends the same fixed source string, and checkElementExists is true only for
     * exactly "Usability".
     */
    static class formControl extends controlGenericDialogForm {
        public void getAddedSources(Vector sourceList) {
            sourceList.add("ISO/IEC 9126-1");
        }

        public boolean checkElementExists(String new_name) {
            return new_name.equals("Usability");
        }
    }

    /**
     * A fresh vector per call keeps one test's New and Edit changes out of the next: index 0 is
     * "Usability" with id "1", index 1 is "Reliability" with id "2".
     */
    static Vector items() {
        Vector v = new Vector();
        v.add(new NameIdNode("Usability", "1"));
        v.add(new NameIdNode("Reliability", "2"));
        return v;
    }

    /** Builds a modal dialog on the event thread (its constructor may block until it closes). */
    static <T> AtomicReference<T> open(Supplier<T> maker) {
        // invokeLater, not invokeAndWait: the constructor returns only once the modal dialog
        // closes, so the test thread must not wait on it; ref stays null until then.
        AtomicReference<T> ref = new AtomicReference<T>();
        SwingUtilities.invokeLater(() -> ref.set(maker.get()));
        return ref;
    }

    static <T> T closed(AtomicReference<T> ref, Window w) throws Exception {
        // Polls up to 200 times at 50 ms, about 10 s, until the window is hidden and the
        // constructor has returned into ref; the assertion fails if it still shows after that.
        for (int i = 0; i < 200 && (w.isShowing() || ref.get() == null); i++) Thread.sleep(50);
        assertFalse(w.isShowing());
        return ref.get();
    }

    @Test
    public void itemSelectCreatesEditsAndReportsTheClickedItem() throws Exception {
        Vector vec = items();
        AtomicReference<dialogItemSelect> ref =
                open(() -> new dialogItemSelect("Select", new itemControl(), (JDialog) null, vec));
        // Found among the showing windows, because ref is still null while the modal constructor
        // blocks.
        dialogItemSelect d = showing(dialogItemSelect.class);
        onEdt(() -> {
            assertFalse(d.jButtonOK.isEnabled());
            d.jButtonNew.doClick();
            assertEquals(3, d.jListItems.getModel().getSize());
            // After New, index 2 is the added node, so the pane should show its attributes.
            click(d.jListItems, 2);
            assertTrue(d.jEditorPane1.getText().contains("attributes of Portability"));
            d.jButtonEdit.doClick();
            assertTrue(d.jEditorPane1.getText().contains("Portability (edited)"));
            // Index 1 (id "2") is selected before OK, so the reported item is that one rather than
            // the edited node.
            click(d.jListItems, 1);
            d.jButtonOK.doClick();
        });
        closed(ref, d);
        assertTrue(d.isItemSelected());
        assertEquals("2", d.getItemSelected().getId());
        // The edit reached the caller's own vector, at the position New added it.
        assertEquals("Portability (edited)", ((NameIdNode) vec.get(2)).getName());
    }

    @Test
    public void itemChooseReportsTheClickedItem() throws Exception {
        AtomicReference<dialogItemChoose> ref =
                open(() -> new dialogItemChoose("Choose", new chooseControl(), (JFrame) null, items()));
        dialogItemChoose d = showing(dialogItemChoose.class);
        onEdt(() -> {
            click(d.jListItems, 1);
            assertEquals("Reliability", d.jTextFieldChoosed.getText());
            assertTrue(d.jEditorPane1.getText().contains("attributes of Reliability"));
            d.jButtonOK.doClick();
        });
        closed(ref, d);
        assertTrue(d.isItemSelected());
        assertEquals("2", d.getItemSelectedId());
    }

    /** gaps.md: OK with a typed name left current_node as it was (none, or the clicked one). */
    @Test
    public void itemChooseOkWithATypedNameChoosesThatItem() throws Exception {
        AtomicReference<dialogItemChoose> ref =
                open(() -> new dialogItemChoose("Choose", new chooseControl(), (JFrame) null, items()));
        dialogItemChoose typed = showing(dialogItemChoose.class);
        onEdt(() -> {
            // No entry is clicked; OK is expected to pick the item whose name was typed, id "2".
            typed.jTextFieldChoosed.setText("Reliability");
            typed.jButtonOK.doClick();
        });
        closed(ref, typed);
        assertTrue(typed.isItemSelected());
        assertEquals("2", typed.getItemSelectedId());

        // Second case: a clicked entry (index 0) must lose to the name typed afterwards.
        ref = open(() -> new dialogItemChoose("Choose", new chooseControl(), (JFrame) null, items()));
        dialogItemChoose retyped = showing(dialogItemChoose.class);
        onEdt(() -> {
            click(retyped.jListItems, 0);
            retyped.jTextFieldChoosed.setText("Reliability");
            retyped.jButtonOK.doClick();
        });
        closed(ref, retyped);
        assertEquals("Reliability", retyped.getItemSelectedName());
        assertEquals("2", retyped.getItemSelectedId());
    }

    @Test
    public void genericFormTakesNameExplanationSourcesAndComments() throws Exception {
        Vector sources = new Vector();
        // The form is shown inside the event-thread task; setVisible blocks for a modal dialog, so
        // the supplier returns only once it closes, and sources is the vector the Add and Remove
        // buttons change.
        AtomicReference<dialogGenericDialogForm> ref = open(() -> {
            dialogGenericDialogForm f = new dialogGenericDialogForm("Entity", (JFrame) null, new formControl());
            f.initializeCommonFields("", "", sources, "");
            f.centrateWindow();
            f.setVisible(true);
            return f;
        });
        dialogGenericDialogForm f = showing(dialogGenericDialogForm.class);
        onEdt(() -> {
            // The padded name is checked after removeSpaces, which is expected to give the bare
            // word.
            f.jTextFieldName.setText("  Maintainability ");
            f.jTextAreaExplanation.setText("How easily it is changed");
            f.jTabbedPane1.setSelectedIndex(1);
            // Two Adds give two copies of the source; removing index 0 leaves one, hence the size
            // of 1.
            f.jButtonAdd.doClick();
            f.jButtonAdd.doClick();
            f.jListSources.setSelectedIndex(0);
            f.jButtonRemove.doClick();
            f.jTextAreaComments.setText("from the 2005 review");
            f.jButtonOK.doClick();
        });
        closed(ref, f);
        assertTrue(f.getDialogOK());
        assertEquals(1, sources.size());
        assertEquals("ISO/IEC 9126-1", sources.get(0));
        assertEquals("Maintainability", f.control_dialog.removeSpaces(f.jTextFieldName.getText()));
        assertEquals("from the 2005 review", f.jTextAreaComments.getText());
    }
}
