package syteRen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static syteRen.evaluationWindowDriver.*;

import javax.swing.JEditorPane;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import cyravik.dialogQMProperties;

/**
 * Jobs 11 to 17: the evaluation window of LedgerPro 5.0 (evaluation 501, quality model 3 version
 * 7 of the stand-in's seed), driven through its popups, toolbar and dialogs.
 */
public class evaluationWindowTest {

    evaluationWindowDriver driver;

    @Before
    public void openMainFrame() throws Exception {
        driver = new evaluationWindowDriver();
    }

    @After
    public void closeAll() throws Exception {
        driver.close();
    }

    /** Job 11: the tree with its marks, node details, Properties... and the Expand items. */
    @Test
    public void browseTheQualityModelTree() throws Exception {
        ralraRexAval w = driver.open("501", "3", "7");
        assertTrue(w.getTitle().startsWith("Evaluation of 'LedgerPro 5.0' (Created 02-Apr-2005)"));
        assertEquals("101", entity(w, "Named_users").getAssignedEvaluation());
        assertEquals("", entity(w, "Multi_currency").getAssignedEvaluation());
        assertTrue(entity(w, "Multi_currency").hasEvaluation());
        assertFalse(entity(w, "Suitability").hasEvaluation());

        select(w, "Named_users");
        String text = details(w);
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

        onEdt(() -> w.jTree1.collapseRow(0));
        popup(w, "Quality Model", "Expand Quality Model");
        assertTrue(call(() -> w.jTree1.isExpanded(0)));
        TreePath timeBehaviour = new TreePath(node(w, "Time_behaviour").getPath());
        assertFalse(call(() -> w.jTree1.isExpanded(timeBehaviour)));
        popup(w, "Time_behaviour", "Expand Subcharacteristic");
        assertTrue(call(() -> w.jTree1.isExpanded(timeBehaviour)));
    }
}
