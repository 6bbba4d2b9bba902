package syteRen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static common.swingDriver.*;
import static syteRen.evaluationWindowDriver.node;

import java.awt.Container;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JEditorPane;
import javax.swing.JFormattedTextField;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Test;

import alsadex.evaluationTool.evaluationAccess;
import alsadex.evaluationTool.updateEvaluationInfo;
import cyravik.avaluationMainFrame;
import selreFen.dialogFormula;
import selreFen.dialogNumeric;
import standin.ServletStandIn;

/**
 * Job 18 on the stand-in's seed: evaluation 501 holds Named_users 250 and Concurrent_users 40, and
 * the formula metric of Concurrency_rate is Concurrent_users * 100 / Named_users.
 */
public class formulaWindowTest {

    @After
    public void closeAll() throws Exception {
        disposeAll();
    }

    @Test
    public void formulaValueIsComputedShownAndSaved() throws Exception {
        ServletStandIn.ensureStarted().reset();
        ralraRexAval w = open("501");
        assertTrue(details(w, "Concurrency_rate").contains("16.0"));
        enter(w, "Concurrent_users", "50");
        assertTrue(details(w, "Concurrency_rate").contains("20.0"));

        AtomicReference<String> shown = new AtomicReference<String>();
        Thread user = start(() -> {
            dialogFormula d = showing(dialogFormula.class);
            shown.set(call(() -> texts(d)));
            click(d, "Back");
        });
        w.mediator_qm_tree.modifyEvaluationValue(node(w, "Concurrency_rate"));
        user.join();
        assertTrue(shown.get(), shown.get().contains("20.0"));

        user = start(() -> answer("OK"));
        assertTrue(w.save());
        user.join();
        assertEquals("20.0", new evaluationAccess("501").getSimpleValueById("103"));
    }

    /** In a new evaluation the formula node gets its evaluation once both attributes have values. */
    @Test
    public void newEvaluationShowsTheFormulaOnceItsAttributesHaveValues() throws Exception {
        ServletStandIn.ensureStarted().reset();
        updateEvaluationInfo created = new updateEvaluationInfo(updateEvaluationInfo.opNewEvaluation,
                updateEvaluationInfo.encodeNewEvaluation("alice", "LedgerPro", "5.0", "7"));
        ralraRexAval w = open(created.getNewEvalId());
        assertTrue(details(w, "Concurrency_rate").contains("no metrics assigned yet"));
        // the evaluation each node gets from the metric chooser of Assign Evaluation...
        ((NodeObjectAval) node(w, "Named_users").getUserObject()).setAssignedEvaluation("101");
        ((NodeObjectAval) node(w, "Concurrent_users").getUserObject()).setAssignedEvaluation("102");
        enter(w, "Named_users", "200");
        assertTrue(details(w, "Concurrency_rate").contains("no metrics assigned yet"));
        enter(w, "Concurrent_users", "50");
        assertTrue(details(w, "Concurrency_rate").contains("25.0"));
    }

    /** The values held reach the Analyser in its forms: domain, sets, tuple elements, a function. */
    @Test
    public void valuesOfEveryKindReachTheFormula() throws Exception {
        ServletStandIn.ensureStarted().reset();
        ralraRexAval w = open("501");
        define(w.mediator_qm_tree, "213", "if (Documentation_quality == \"good\") and (\"Sales\" belongs Modules)"
                + " then Load_profile.seconds * Throughput(Load_profile.users + 70) + size(Modules union Platforms)"
                + " else 0 endif");
        w.mediator_qm_tree.setDerivedAttributes();
        assertTrue(details(w, "Concurrency_rate").contains("13.75"));
    }

    /** A formula that does not parse leaves the formulas after it computed. */
    @Test
    public void formulaAfterOneThatFailsToParseIsComputed() throws Exception {
        ServletStandIn.ensureStarted().reset();
        mediatorQMTreeAval m = open("501").mediator_qm_tree;
        define(m, "213", "Concurrent_users *");
        String metric = m.dom_tree.createNewMetric("Double users", "formula");
        define(m, metric, "Named_users * 2");
        m.dom_tree.createNewEvaluation("Modules", "8", "Suitability", "2", "Double users", metric);
        m.setDerivedAttributes();
        assertEquals("500", ((Formula) m.container.getFormulas().get(1)).getEvaluation());
    }

    private static void define(mediatorQMTreeAval m, String metricId, String formula) {
        m.dom_tree.modifyFormulaMetricAttributesById(metricId, m.dom_tree.getMetricsNameById(metricId), "",
                new Vector(), "", formula);
    }

    /** Opens the evaluation of LedgerPro 5.0 on QM 3 version 7 as the evaluation management's Edit does. */
    private static ralraRexAval open(String evalId) {
        avaluationMainFrame main = new avaluationMainFrame();
        main.showTree(evalId, "3", "7", "LedgerPro", "5.0");
        return (ralraRexAval) main.findWindow(ralraRexAval.buildId(null, null, evalId));
    }

    /** Modify Evaluation... of the node: the value in the numeric dialog, then Ok. */
    private static void enter(ralraRexAval w, String name, String value) throws Exception {
        details(w, name);
        Thread user = start(() -> {
            dialogNumeric d = showing(dialogNumeric.class);
            onEdt(() -> first(d, JFormattedTextField.class).setText(value));
            click(d, "Ok");
        });
        w.mediator_qm_tree.modifyEvaluationValue(node(w, name));
        user.join();
    }

    /** Selects the node as the user does and gives the text of the node details. */
    private static String details(ralraRexAval w, String name) throws Exception {
        return call(() -> {
            w.jTree1.setSelectionRow(0);
            w.jTree1.setSelectionPath(new TreePath(node(w, name).getPath()));
            return first(w, JEditorPane.class).getText();
        });
    }

    /** The text of every editor pane in the container. */
    private static String texts(Container c) {
        String text = "";
        for (JEditorPane pane : all(c, JEditorPane.class)) text += pane.getText();
        return text;
    }
}
