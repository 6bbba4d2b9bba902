/*
 * Drives the evaluation window through Swing as a user would. Each test opens evaluation 501 on
 * quality model 3 version 7 through evaluationWindowDriver, or an .ev file built from it. It then
 * acts through tree popups, toolbar buttons and modal dialogs, answering message boxes with answer
 * and checking titles, node details, tree marks and exported files. The static helpers bundle
 * dialog sequences that several tests repeat. Every dialog step follows the order the window opens
 * them: showing names the expected dialog, click acts on it, and gone checks it has left before
 * the next popup.
 */
package syteRen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static common.swingDriver.*;
import static syteRen.evaluationWindowDriver.*;

import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JFormattedTextField;
import javax.swing.JList;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import common.dialogItemChoose;
import cyravik.dialogQMProperties;
import selreFen.dialogBoolean;
import selreFen.dialogDomain;
import selreFen.dialogFormula;
import selreFen.dialogFunction;
import selreFen.dialogNumeric;
import selreFen.dialogQualitative;
import selreFen.dialogSetDomain;
import selreFen.dialogSimpleSet;
import selreFen.dialogText;
import selreFen.dialogTupla;

/**
 * Jobs 11 to 17: the evaluation window of LedgerPro 5.0 (evaluation 501, quality model 3 version
 * 7 of the stand-in's seed), driven through its popups, toolbar and dialogs.
 */
public class evaluationWindowTest {

    /**
     * Rebuilt before every test, so no test opens its windows through a driver another test used.
     */
    evaluationWindowDriver driver;

    @Before
    public void openMainFrame() throws Exception {
        driver = new evaluationWindowDriver();
    }

    @After
    public void closeAll() throws Exception {
        // Runs even when a test fails, so dialogs left open by a failed assertion do not stay on
        // screen into the next test.
        disposeAll();
    }

    /** Job 11: the tree with its marks, node details, Properties... and the Expand items. */
    @Test
    public void browseTheQualityModelTree() throws Exception {
        ralraRexAval w = driver.open("501", "3", "7");
        assertTrue(w.getTitle().startsWith("Evaluation of 'LedgerPro 5.0' (Created 02-Apr-2005)"));
        // Named_users already carries evaluation 101. Multi_currency has an empty id yet
        // hasEvaluation is true, the state of an evaluable node still without a value.
        // Suitability, a parent node, reports false.
        assertEquals("101", entity(w, "Named_users").getAssignedEvaluation());
        assertEquals("", entity(w, "Multi_currency").getAssignedEvaluation());
        assertTrue(entity(w, "Multi_currency").hasEvaluation());
        assertFalse(entity(w, "Suitability").hasEvaluation());

        select(w, "Named_users");
        String text = details(w);
        // The details pane joins the value, its comment and the entity's description.
        assertTrue(text, text.contains("250") && text.contains("Enterprise licence"));
        assertTrue(text, text.contains("Named user accounts the licence allows"));
        select(w, "Multi_currency");
        assertTrue(details(w).contains("Entity has no metrics assigned yet"));

        popup(w, "Quality Model", "Properties...");
        dialogQMProperties properties = showing(dialogQMProperties.class);
        String html = text(first(properties, JEditorPane.class));
        assertTrue(html, html.contains("ERP QM") && html.contains("Second version"));
        assertTrue(html, html.contains("ISO/IEC 9126-1") && html.contains("ERP vendor survey 2004"));
        click(properties, "OK");
        gone(properties);

        select(w, "Named_users");
        // Row 0 is the root. Collapsing it first makes the effect of Expand Quality Model visible.
        onEdt(() -> w.jTree1.collapseRow(0)); // the selection empties on the way
        popup(w, "Quality Model", "Expand Quality Model");
        assertTrue(call(() -> w.jTree1.isExpanded(0)));
        TreePath timeBehaviour = new TreePath(node(w, "Time_behaviour").getPath());
        // Expanding the root leaves Time_behaviour closed, so the subcharacteristic item is
        // checked on its own.
        assertFalse(call(() -> w.jTree1.isExpanded(timeBehaviour)));
        popup(w, "Time_behaviour", "Expand Subcharacteristic");
        assertTrue(call(() -> w.jTree1.isExpanded(timeBehaviour)));
    }

    /** Picks the first metric the chooser offers. */
    static void chooseTheMetric() throws Exception {
        chooseTheMetric(0);
    }

    /**
     * The index is the row of the chooser's list, taken in the order the chooser lists metrics. Ok
     * has to close the chooser before the value dialog of the metric's kind can appear.
     */
    static void chooseTheMetric(int index) throws Exception {
        dialogItemChoose chooser = showing(dialogItemChoose.class);
        click(first(chooser, JList.class), index);
        click(chooser, "OK");
        gone(chooser);
    }

    /** The tool tip of the mark the tree draws beside the entity. */
    static String mark(ralraRexAval w, String name) throws Exception {
        // Asks the tree's own renderer for the node's component, drawn as an unselected,
        // collapsed, unfocused leaf at row 0. It then returns the tool tip of the first JLabel
        // inside it that has one. This all runs on the event thread through call.
        return call(() -> first((java.awt.Container) w.jTree1.getCellRenderer().getTreeCellRendererComponent(
                w.jTree1, node(w, name), false, false, true, 0, false),
                javax.swing.JLabel.class, l -> l.getToolTipText() != null).getToolTipText());
    }

    /** Chooses the typed text instead of the metric's special value. */
    static void standardText(java.awt.Container stringDialog, String value) throws Exception {
        onEdt(() -> {
            // Radio button 1 takes the typed text. Button 0 picks the special value, which the
            // validate test shows as "Not disclosed".
            all(stringDialog, JRadioButton.class, r -> true).get(1).doClick();
            first(stringDialog, JTextField.class).setText(value);
        });
    }

    static void number(java.awt.Container valueDialog, String value) throws Exception {
        // Only the field's text is set. Pressing Ok in the dialog is what turns it into the stored
        // value.
        onEdt(() -> first(valueDialog, JFormattedTextField.class).setText(value));
    }

    /**
     * Job 12: Assign, Modify and Change open the metric chooser and the value dialog of the
     * metric's kind (a domain value chosen with the keys); comments, Next and Previous; the
     * formula dialog is read-only.
     */
    @Test
    public void enterValues() throws Exception {
        ralraRexAval w = driver.open("501", "3", "7");
        // The mark's tool tip is the visible difference between evaluated and unevaluated nodes,
        // checked again after Ok.
        assertEquals("This entity has not been evaluated yet", mark(w, "Multi_currency"));

        popup(w, "Multi_currency", "Assign Evaluation...");
        chooseTheMetric();
        dialogBoolean bool = showing(dialogBoolean.class);
        click(bool, "True");
        comment(bool, "Invoices in EUR and USD");
        click(bool, "Ok");
        shows(w, "True Comments: Invoices in EUR and USD");
        // Assigning through the chooser gives the node a new evaluation id where it had an empty
        // one.
        assertEquals("105", entity(w, "Multi_currency").getAssignedEvaluation());
        assertEquals("This entity has been already evaluated", mark(w, "Multi_currency"));

        popup(w, "Database_engine", "Assign Evaluation...");
        chooseTheMetric();
        dialogText string = showing(dialogText.class);
        standardText(string, "PostgreSQL");
        click(string, "Ok");
        shows(w, "PostgreSQL");

        popup(w, "Interface_language", "Assign Evaluation...");
        chooseTheMetric();
        dialogDomain domain = showing(dialogDomain.class);
        JTable languages = first(domain, JTable.class);
        // Row 0 is English, as the validate test shows. The key press then moves the selection to
        // Spanish.
        click(languages, 0, 0);
        // the down arrow selects the next row, which Ok stores
        onEdt(() -> languages.dispatchEvent(new KeyEvent(languages, KeyEvent.KEY_PRESSED, System.currentTimeMillis(),
                0, KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED)));
        click(domain, "Ok");
        shows(w, "Spanish");

        popup(w, "Concurrency_rate", "Modify Evaluation...");
        dialogFormula formula = showing(dialogFormula.class);
        // The formula dialog hides its Ok button, so Back is the only way out.
        assertFalse(call(() -> first(formula, javax.swing.JButton.class, b -> "Ok".equals(b.getText())).isVisible()));
        click(formula, "Back");
        gone(formula);

        // Modify steps to the next evaluated node and back.
        popup(w, "Named_users", "Modify Evaluation...");
        dialogNumeric integer = showing(dialogNumeric.class);
        assertEquals("250", call(() -> first(integer, JFormattedTextField.class).getText()));
        number(integer, "300");
        // 300 is typed but not confirmed before stepping on. Concurrent_users, the next evaluated
        // node, opens with its own stored 40.
        click(integer, "Next Evaluation >>");
        gone(integer);
        dialogNumeric next = showing(dialogNumeric.class);
        assertTrue(next.getTitle().contains("Concurrent_users"));
        assertEquals("40", call(() -> first(next, JFormattedTextField.class).getText()));
        click(next, "<< Previous Evaluation");
        gone(next);
        dialogNumeric back = showing(dialogNumeric.class);
        // Coming back shows 300, so stepping with Next keeps the typed value. Cancel on this
        // dialog does not undo it either, as the details show afterwards.
        assertEquals("300", call(() -> first(back, JFormattedTextField.class).getText()));
        click(back, "Cancel");
        shows(w, "300 Comments: Enterprise licence");

        popup(w, "Ease_of_use", "Modify Evaluation...");
        dialogQualitative qualitative = showing(dialogQualitative.class);
        // The qualitative dialog holds more than one editor pane. Only the editable plain-text one
        // takes the judgement.
        onEdt(() -> first(qualitative, JEditorPane.class, e -> e.isEditable() && "text/plain".equals(e.getContentType())).setText("Easy after one hour"));
        click(qualitative, "Ok");
        shows(w, "Easy after one hour");

        // Row 3 of the quality-level table is "excellent". Switching the metric gives the node
        // evaluation 114 and enables Save.
        changeToQualityLevel(w, 3);
        shows(w, "excellent");
        assertEquals("114", entity(w, "Ease_of_use").getAssignedEvaluation());
        // The toolbar button carries no text, so it is found by its tool tip.
        assertTrue(call(() -> first(w, javax.swing.JButton.class, b -> "Save Evaluation".equals(b.getToolTipText())).isEnabled()));
    }

    /** Change Evaluation... on Ease_of_use: from its expert judgement to its quality level (the row's). */
    static void changeToQualityLevel(ralraRexAval w, int row) throws Exception {
        popup(w, "Ease_of_use", "Change Evaluation...");
        dialogItemChoose chooser = showing(dialogItemChoose.class);
        // The chooser's title names the metric currently in use, here the expert judgement.
        assertTrue(chooser.getTitle(), chooser.getTitle().contains("Current Metrics is 'Expert judgement"));
        // Entry 1 is the quality-level metric, and its values come in an ordered domain table.
        chooseTheMetric(1);
        dialogDomain ordered = showing(dialogDomain.class);
        // Column 1 of the given row is clicked. Row 2 gives "good" and row 3 "excellent".
        click(first(ordered, JTable.class), row, 1);
        click(ordered, "Ok");
    }

    /** Job 12, composite kinds: a set of a domain, a set of strings, a tuple and a function. */
    @Test
    public void enterCompositeValues() throws Exception {
        ralraRexAval w = driver.open("501", "3", "7");

        popup(w, "Modules", "Modify Evaluation...");
        dialogSetDomain set = showing(dialogSetDomain.class);
        JTable unselected = first(set, JTable.class);
        onEdt(() -> {
            // Payroll's row is found by scanning column 0 rather than by a fixed index.
            // changeSelection without toggle or extend makes it the only selected row.
            for (int row = 0; row < unselected.getRowCount(); row++)
                if (unselected.getValueAt(row, 0).equals("Payroll")) unselected.changeSelection(row, 0, false, false);
        });
        // Add >> moves the selected row into the set, and Ok stores it.
        click(set, "Add >>");
        click(set, "Ok");
        shows(w, "Payroll");

        popup(w, "Platforms", "Modify Evaluation...");
        dialogSimpleSet strings = showing(dialogSimpleSet.class);
        // Add opens a text dialog for the new element. The element is appended after the stored
        // Linux and Windows.
        click(strings, "Add");
        dialogText element = showing(dialogText.class);
        standardText(element, "Solaris");
        click(element, "Ok");
        gone(element);
        click(strings, "Ok");
        shows(w, "Linux Windows Solaris");

        popup(w, "Load_profile", "Modify Evaluation...");
        dialogTupla tuple = showing(dialogTupla.class);
        // Row 1, column 1 is the seconds element of the tuple, and Evaluate opens its numeric
        // dialog. The stored 2.5 becomes 3.5.
        click(first(tuple, JTable.class), 1, 1);
        click(tuple, "Evaluate");
        dialogNumeric seconds = showing(dialogNumeric.class);
        number(seconds, "3.5");
        click(seconds, "Ok");
        gone(seconds);
        click(tuple, "Ok");
        shows(w, "users 30 seconds 3.5");

        popup(w, "Throughput", "Modify Evaluation...");
        dialogFunction function = showing(dialogFunction.class);
        // New Scenario adds a third row after the two stored scenarios (10 → 0.8 and 100 → 3.5).
        // That is why both tables are clicked at row 2.
        click(function, "New Scenario");
        JTable in = first(function, JTable.class);
        // The output table is the first table in the dialog other than the input one.
        JTable out = all(function, JTable.class, t -> t != in).get(0);
        click(in, 2, 0);
        click(function, "Evaluate");
        dialogNumeric users = showing(dialogNumeric.class);
        number(users, "1000");
        click(users, "Ok");
        gone(users);
        click(out, 2, 0);
        click(function, "Evaluate");
        dialogNumeric perRequest = showing(dialogNumeric.class);
        number(perRequest, "9.5");
        click(perRequest, "Ok");
        gone(perRequest);
        click(function, "Ok");
        // The stored scenarios come first, followed by the new 1000 → 9.5.
        shows(w, "10 0.8 100 3.5 1000 9.5");
    }

    static void enterNumber(ralraRexAval w, String entity, String item, String value) throws Exception {
        popup(w, entity, item);
        // Assign goes through the metric chooser first. Modify opens the numeric dialog straight
        // away.
        if (item.equals("Assign Evaluation...")) chooseTheMetric();
        dialogNumeric dialog = showing(dialogNumeric.class);
        number(dialog, value);
        click(dialog, "Ok");
        // The Comments label follows the value even when no comment was entered, as with
        // Response_time.
        shows(w, value + " Comments");
    }

    /**
     * Job 13: toolbar Save and the root popup's Save Evaluation store the values; closing with
     * unsaved changes asks first; the evaluation opened again shows what was saved.
     */
    @Test
    public void saveAndClose() throws Exception {
        ralraRexAval w = driver.open("501", "3", "7");
        // Save is off right after opening and comes on with the first change.
        assertFalse(toolButton(w, "Save Evaluation").isEnabled());
        enterNumber(w, "Named_users", "Modify Evaluation...", "300");
        assertTrue(toolButton(w, "Save Evaluation").isEnabled());
        changeToQualityLevel(w, 2);
        shows(w, "good");
        tool(w, "Save Evaluation");
        assertEquals("Evaluation Saved successfully.", answer("OK"));
        // waitFor polls rather than asserting at once, giving the button time to turn off after
        // the message box is answered.
        waitFor(() -> !toolButton(w, "Save Evaluation").isEnabled());

        enterNumber(w, "Concurrent_users", "Modify Evaluation...", "45");
        // The root popup's Save Evaluation stores the Concurrent_users change the same way the
        // toolbar button does.
        popup(w, "Quality Model", "Save Evaluation");
        assertEquals("Evaluation Saved successfully.", answer("OK"));

        enterNumber(w, "Response_time", "Assign Evaluation...", "1.5");
        tool(w, "Close Evaluation");
        // With unsaved changes, Close asks first. Cancel keeps the window open with its changes.
        assertEquals("All changes will be lost.\nSave Evaluation before closing?", answer("Cancel"));
        assertTrue(w.isShowing());
        tool(w, "Close Evaluation");
        // Yes saves before closing, so a second message confirms the save and the window then goes
        // away.
        answer("Yes");
        assertEquals("Evaluation Saved successfully.", answer("OK"));
        gone(w);

        // The reopened window reads back what the three saves stored.
        ralraRexAval again = driver.open("501", "3", "7");
        select(again, "Named_users");
        shows(again, "300 Comments: Enterprise licence");
        select(again, "Concurrent_users");
        shows(again, "45");
        select(again, "Response_time");
        shows(again, "1.5");
        // Response_time got its id through Assign, which the first window saved.
        assertEquals("110", entity(again, "Response_time").getAssignedEvaluation());
        // The changed evaluation's old value was removed: the node takes its quality level.
        assertEquals("114", entity(again, "Ease_of_use").getAssignedEvaluation());
        select(again, "Ease_of_use");
        // The quality level chosen before the first save, row 2, is what reopening shows.
        shows(again, "good");
    }

    /**
     * Job 14: Validate is offered once every evaluable node has a value; the evaluation is saved,
     * validated by the server, and the window turns read-only.
     */
    @Test
    public void validate() throws Exception {
        ralraRexAval w = driver.open("501", "3", "7");
        // Response_time, Multi_currency, Database_engine and Interface_language still lack values.
        // Validate is offered only after all four have been entered.
        assertFalse(offers(w, "Quality Model", "Validate Evaluation"));
        enterNumber(w, "Response_time", "Assign Evaluation...", "1.5");
        popup(w, "Multi_currency", "Assign Evaluation...");
        chooseTheMetric();
        dialogBoolean bool = showing(dialogBoolean.class);
        click(bool, "False");
        click(bool, "Ok");
        shows(w, "False");
        popup(w, "Database_engine", "Assign Evaluation...");
        chooseTheMetric();
        dialogText string = showing(dialogText.class);
        onEdt(() -> all(string, JRadioButton.class, r -> true).get(0).doClick());
        click(string, "Ok");
        shows(w, "Not disclosed");
        popup(w, "Interface_language", "Assign Evaluation...");
        chooseTheMetric();
        dialogDomain domain = showing(dialogDomain.class);
        // Row 0 of the language domain is English, selected without moving the keys.
        click(first(domain, JTable.class), 0, 0);
        click(domain, "Ok");
        shows(w, "English");
        assertTrue(offers(w, "Quality Model", "Validate Evaluation"));

        popup(w, "Quality Model", "Validate Evaluation");
        // Four message boxes come in this order: save first, saved, confirm validation, validated.
        // Each answer dismisses one.
        assertEquals("Evaluation must be saved before validating. Proceed ?", answer("Yes"));
        assertEquals("Evaluation Saved successfully.", answer("OK"));
        assertEquals("Once validated no changes are possible. Proceed ?", answer("Yes"));
        assertEquals("Evaluation Validated successfully.", answer("OK"));
        // The date comes from common.DateFormat.getCurrentDate, so the check holds on whatever day
        // the test runs.
        assertTrue(w.getTitle(), w.getTitle().contains("(Validated " + common.DateFormat.getCurrentDate() + ")"));
        assertFalse(offers(w, "Quality Model", "Validate Evaluation"));
        // After validation, Change is no longer offered, and View opens the value in a
        // non-editable dialog.
        assertFalse(offers(w, "Named_users", "Change Evaluation..."));
        popup(w, "Named_users", "View Evaluation");
        dialogNumeric view = showing(dialogNumeric.class);
        assertFalse(call(() -> first(view, JFormattedTextField.class).isEditable()));
        click(view, "Back");
        gone(view);

        // Close raises no prompt here, since validation saved everything first.
        tool(w, "Close Evaluation");
        gone(w);
        ralraRexAval again = driver.open("501", "3", "7");
        assertTrue(again.getTitle(), again.getTitle().endsWith("(Validated " + common.DateFormat.getCurrentDate() + ")"));
        assertTrue(offers(again, "Named_users", "View Evaluation"));
        assertFalse(offers(again, "Quality Model", "Validate Evaluation"));
    }

    /** The name of the selected node and of its parent. */
    static String selected(ralraRexAval w) throws Exception {
        return call(() -> {
            // This needs a selected node below the root. With no selection, getSelectionPath
            // returns null.
            TreePath path = w.jTree1.getSelectionPath();
            return path.getLastPathComponent() + " < " + path.getParentPath().getLastPathComponent();
        });
    }

    /**
     * Job 15: toolbar Find selects the first entity of that name, Find Next and Find Previous the
     * others. An entity appears once per parent: the file's model also places Response_time
     * under Suitability.
     */
    @Test
    public void findEntities() throws Exception {
        // The model's XML gets a second successor entry for Response_time right after
        // Multi_currency. Response_time then appears under two parents.
        File file = evFile("501", "3", "7", evaluation -> evaluation, model -> model.replace(
                "<successor_id id=\"9\">Multi_currency</successor_id>",
                "<successor_id id=\"9\">Multi_currency</successor_id><successor_id id=\"13\">Response_time</successor_id>"));
        ralraRexAval w = driver.openFile(file);
        tool(w, "Find Entity");
        dialogFind find = showing(dialogFind.class);
        JComboBox entity = first(find, JComboBox.class);
        // The lower-case name still finds Response_time, so the search does not depend on case.
        onEdt(() -> entity.setSelectedItem("response_time"));
        click(find, "Find");
        // The copy under Suitability is found first. Find Previous stays disabled at the first
        // match.
        waitFor(() -> selected(w).equals("Response_time < Suitability"));
        assertFalse(call(() -> first(find, JButton.class, b -> b.getText().equals("Find Previous")).isEnabled()));
        click(find, "Find Next");
        // The second match is under Time_behaviour and shows the attribute's description. Find
        // Next is disabled at the last match.
        waitFor(() -> selected(w).equals("Response_time < Time_behaviour"));
        shows(w, "Time to post an invoice");
        assertFalse(call(() -> first(find, JButton.class, b -> b.getText().equals("Find Next")).isEnabled()));
        click(find, "Find Previous");
        waitFor(() -> selected(w).equals("Response_time < Suitability"));

        onEdt(() -> entity.setSelectedItem("Portability"));
        click(find, "Find");
        // A name with no match in the tree only produces a message box.
        assertEquals("Entity 'Portability' not found", answer("OK"));
        // The dialog is closed through a WINDOW_CLOSING event, as the title bar's close button
        // would send.
        onEdt(() -> find.dispatchEvent(new WindowEvent(find, WindowEvent.WINDOW_CLOSING)));
        gone(find);
    }

    /**
     * Job 17: Open Evaluation From A File lists .ev files and opens the file's evaluation and
     * quality model in a read-only window.
     */
    @Test
    public void openFromAFile() throws Exception {
        File file = evFile("501", "3", "7", evaluation -> evaluation, model -> model);
        ralraRexAval w = driver.openFile(file);
        assertTrue(w.getTitle(), w.getTitle().startsWith("Evaluation File: '") && w.getTitle().contains("(Created 02-Apr-2005)"));
        select(w, "Load_profile");
        // The file still holds the stored tuple value, 2.5 seconds, and its comment.
        shows(w, "users 30 seconds 2.5 Comments: Vendor benchmark");
        // A window opened from a file offers neither Assign nor Change, and keeps Save disabled.
        assertFalse(offers(w, "Multi_currency", "Assign Evaluation..."));
        assertFalse(offers(w, "Load_profile", "Change Evaluation..."));
        assertFalse(toolButton(w, "Save Evaluation").isEnabled());
        // Modify still opens the value dialog, but its field cannot be edited.
        popup(w, "Named_users", "Modify Evaluation...");
        dialogNumeric view = showing(dialogNumeric.class);
        assertFalse(call(() -> first(view, JFormattedTextField.class).isEditable()));
        click(view, "Back");
        gone(view);

        popup(w, "Quality Model", "Properties...");
        dialogQMProperties properties = showing(dialogQMProperties.class);
        assertTrue(text(first(properties, JEditorPane.class)).contains("ERP vendor survey 2004"));
        click(properties, "OK");
    }

    /**
     * Job 16: unsaved changes are saved first; every format of the evaluation's print dialog
     * writes its file; the HTML export carries each entity's evaluation.
     */
    @Test
    public void exportToFiles() throws Exception {
        ralraRexAval w = driver.open("501", "3", "7");
        enterNumber(w, "Named_users", "Modify Evaluation...", "300");
        tool(w, "Save Evaluation to Text File");
        // Exporting with unsaved changes asks to save first. Yes saves, and only then does the
        // print dialog appear.
        assertEquals("Evaluation must be saved before printing to a fext file.\nWould you like to save the Evaluation now?", answer("Yes"));
        assertEquals("Evaluation Saved successfully.", answer("OK"));
        dialogPrintEvaluation print = showing(dialogPrintEvaluation.class);
        assertTrue(text(first(print, JEditorPane.class)).startsWith(" Prints the hierarchy of the quality model in a xml format"));
        JButton ok = call(() -> first(print, JButton.class, b -> "OK".equals(b.getText())));
        // The OK button has been laid out with a real height that fits inside its parent.
        assertTrue(call(() -> ok.getParent().getHeight() >= ok.getHeight() && ok.getHeight() > 0));

        // Each export picks one format from the print dialog and returns the text of the file
        // written with the given extension.
        String xml = export(print, "The Quality Model Entities in XML", ".xml");
        assertTrue(xml, xml.startsWith("<quality_model><characteristic name=\"Functionality\" id=\"1\">"));
        assertTrue(xml, xml.contains("<basic_attribute name=\"Named_users\" id=\"1.1.1\"><description>Named user accounts the licence allows</description></basic_attribute>"));

        String html = export(print, "The Quality Model Entities in HTML", ".html");
        assertTrue(html, html.contains("<B>Named_users</B>(basic_attribute)<BR>Named user accounts the licence allows"));
        assertTrue(html, html.contains("<I>Evaluation (Number of users): </I>300<BR><I>Comments: </I>Enterprise licence"));
        assertTrue(html, html.contains("<I>Evaluation (Platform names): </I>[Linux, Windows]"));
        assertTrue(html, html.contains("<I>Evaluation (Seconds by users): </I><BR>- I1=10 O2=0.8 <BR>- I1=100 O2=3.5"));
        // Multi_currency has no value, so its entry must not appear in this form.
        assertFalse(html, html.contains("<B>Multi_currency</B>(basic_attribute)<BR>Bookkeeping in several currencies<BR>"));

        String txt = export(print, "The Quality Model Entities in TXT", ".txt");
        assertTrue(txt, txt.contains("\n\t\t1.1.1.\tbasic_attribute\tNamed_users\tNamed user accounts the licence allows"));

        String evaluations = export(print, "The Quality Model Evaluations in TXT", ".txt");
        String[] rows = evaluations.split("\n");
        assertEquals(evaluations, 15, rows.length);
        assertEquals("1.1.1.\tNamed_users\tMeasured on the product as delivered\tinteger\tNumber of users\tA count of user accounts\tMinimum Value: 0\tMaximum Value: 100000", rows[1]);
        assertEquals("1.1.4.\tModules\tMeasured on the product as delivered\tset\tModules offered\tThe set of modules in the standard edition\tSet of domain\tDomain Elements: 1) Accounting 2) Sales 3) Purchasing 4) Inventory 5) Payroll", rows[4]);

        String requirements = export(print, "The Quality Model Requirements in TXT", ".txt");
        // Multi_currency's requirement comes last, followed by a newline.
        assertTrue(requirements, requirements.endsWith("1.1.5.\tMulti_currency\tMandatory feature\tThe feature must be present\n"));

        String relations = export(print, "The Quality Model Relationships in TXT", ".txt");
        // The whole export is one relationship, compared exactly.
        assertEquals("\tResponse_time\nConcurrent_users\tnegative (Influence)", relations);

        String model = export(print, "The Quality Model in XML", ".xml");
        // The model export keeps the formula as written.
        assertTrue(model, model.contains("<formula_definition>Concurrent_users * 100 / Named_users</formula_definition>"));

        click(print, "OK");
        gone(print);
    }
}
