package syteRen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static common.swingDriver.*;
import static syteRen.evaluationWindowDriver.*;

import java.io.File;

import javax.swing.JTable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import selreFen.dialogFunction;

/**
 * Faults of the evaluation window seen with documents other than the seed's, read from .ev
 * files written from the stand-in's documents: an entity with two evaluations, relations of the
 * last entity, markup characters in a description, function values with their arguments out of
 * order or with no scenario; a file that cannot be read.
 */
public class evaluationFaultsTest {

    evaluationWindowDriver driver;

    @Before
    public void openMainFrame() throws Exception {
        driver = new evaluationWindowDriver();
    }

    @After
    public void closeAll() throws Exception {
        disposeAll();
    }

    /** Throughput's function value, as its evaluation document holds it. */
    static String function(String evaluation, String scenarios) {
        return evaluation.replaceAll("(?s)<function_value>.*</function_value>", "<function_value>" + scenarios + "</function_value>");
    }

    /**
     * The TXT evaluations report kept the metric of an entity's first evaluation and the columns
     * of its earlier rows for every later evaluation of the same entity.
     */
    @Test
    public void evaluationsReportGivesEachEvaluationOfAnEntityItsRow() throws Exception {
        File file = evFile("501", "3", "7", evaluation -> evaluation, model -> model
                .replace("<evaluation_ref id=\"101\">Named_users--Suitability--Number of users</evaluation_ref>",
                        "<evaluation_ref id=\"101\">Named_users--Suitability--Number of users</evaluation_ref>"
                        + "<evaluation_ref id=\"115\">Named_users--Suitability--Seconds</evaluation_ref>")
                .replace("<evaluation_list>", "<evaluation_list><evaluation id=\"115\">"
                        + "<evaluation_id>Named_users--Suitability--Seconds</evaluation_id><evaluation_context>"
                        + "<eval_entity id=\"5\">Named_users</eval_entity><eval_predecessor id=\"2\">Suitability</eval_predecessor>"
                        + "<eval_metric id=\"202\">Seconds</eval_metric></evaluation_context><evaluation_attributes>"
                        + "<explanation>Time to log the named users in</explanation><universal_property>Timed</universal_property>"
                        + "</evaluation_attributes><comments></comments><sources/></evaluation>"));
        ralraRexAval w = driver.openFile(file);
        tool(w, "Save Evaluation to Text File");
        dialogPrintEvaluation print = showing(dialogPrintEvaluation.class);
        String[] rows = export(print, "The Quality Model Evaluations in TXT", ".txt").split("\n");
        assertEquals("1.1.1.\tNamed_users\tMeasured on the product as delivered\tinteger\tNumber of users\tA count of user accounts\tMinimum Value: 0\tMaximum Value: 100000", rows[1]);
        assertEquals("1.1.1.\tNamed_users\tTimed\treal\tSeconds\tA time span in seconds\tMinimum Value: 0.0\tMaximum Value: 600.0", rows[2]);
        assertEquals("1.1.2.\tConcurrent_users\tMeasured on the product as delivered\tinteger\tNumber of users\tA count of user accounts\tMinimum Value: 0\tMaximum Value: 100000", rows[3]);
        click(print, "OK");
        gone(print);
    }

    /** A relation of the model from the first entity to the second, as the model document holds it. */
    static String relation(String id, String first, String firstId, String second, String secondId) {
        return "<relation id=\"" + id + "\"><relation_id>" + first + "--" + second + "</relation_id><relation_context>"
                + "<entity_name id=\"" + firstId + "\">" + first + "</entity_name><entity_name id=\"" + secondId + "\">" + second
                + "</entity_name><relation_value id=\"601\">positive (Influence)</relation_value></relation_context>"
                + "<relation_attributes><degree_value>low</degree_value></relation_attributes><comments></comments><sources/></relation>";
    }

    /**
     * The relationships report left out a column whose only value lies in the last entity's row
     * and a row whose only value lies in its column; the hierarchy exports wrote a description's
     * '&' and '<' as they are, so the XML was not well formed.
     */
    @Test
    public void exportsKeepTheLastEntitysRelationsAndEscapeMarkup() throws Exception {
        File file = evFile("501", "3", "7", evaluation -> evaluation, model -> model
                .replace("Named user accounts the licence allows", "Named &amp; guest accounts, &lt;= 100000")
                .replace("</relation_list>", relation("702", "Ease_of_use", "20", "Learnability", "17")
                        + relation("703", "Documentation_quality", "18", "Ease_of_use", "20") + "</relation_list>"));
        ralraRexAval w = driver.openFile(file);
        tool(w, "Save Evaluation to Text File");
        dialogPrintEvaluation print = showing(dialogPrintEvaluation.class);
        assertEquals("\tResponse_time\tLearnability\tEase_of_use\nConcurrent_users\tnegative (Influence)\t\t"
                + "\nDocumentation_quality\t\t\tpositive (Influence)\nEase_of_use\t\tpositive (Influence)\t",
                export(print, "The Quality Model Relationships in TXT", ".txt"));
        String xml = export(print, "The Quality Model Entities in XML", ".xml");
        assertTrue(xml, xml.contains("<description>Named &amp; guest accounts, &lt;= 100000</description>"));
        String html = export(print, "The Quality Model Entities in HTML", ".html");
        assertTrue(html, html.contains("<BR>Named &amp; guest accounts, &lt;= 100000<BR>"));
        click(print, "OK");
        gone(print);
    }

    /** Function arguments are placed by their numbers, whatever order the document lists them in. */
    @Test
    public void functionDialogPlacesArgumentsByNumber() throws Exception {
        File file = evFile("501", "3", "7",
                evaluation -> function(evaluation, "<function_scenario number=\"1\"><in_arguments>"
                        + "<argument number=\"2\"><value>1.5</value></argument><argument number=\"1\"><value>10</value></argument>"
                        + "</in_arguments><out_arguments><argument number=\"3\"><value>0.8</value></argument></out_arguments></function_scenario>"),
                model -> model.replace("<in_types><metric_element id=\"201\">Number of users</metric_element></in_types>",
                        "<in_types><metric_element id=\"201\">Number of users</metric_element><metric_element id=\"202\">Seconds</metric_element></in_types>"));
        ralraRexAval w = driver.openFile(file);
        popup(w, "Throughput", "Modify Evaluation...");
        dialogFunction dialog = showing(dialogFunction.class);
        JTable in = first(dialog, JTable.class);
        assertEquals("10 1.5", call(() -> in.getValueAt(0, 0) + " " + in.getValueAt(0, 1)));
        click(dialog, "Back");
        gone(dialog);
    }

    /** A file that cannot be read gives its message, and the mediator is still made (no window opens). */
    @Test
    public void unreadableFileGivesItsMessage() throws Exception {
        File file = File.createTempFile("LedgerPro", ".ev");
        file.deleteOnExit();
        String[] shown = new String[1];
        Thread user = start(() -> shown[0] = answer("OK"));
        new mediatorQMTreeAval("", "", file.getPath(), driver.main, null);
        user.join();
        assertEquals("There is a problem reading this file.", shown[0]);
    }

    /** A function evaluation with no scenario comes back null: its node shows no value, as a set's. */
    @Test
    public void functionWithNoScenarioShowsNoValue() throws Exception {
        File file = evFile("501", "3", "7", evaluation -> function(evaluation, ""), model -> model);
        ralraRexAval w = driver.openFile(file);
        select(w, "Throughput");
        shows(w, "Evaluation Type: Function Evaluation Values: - Comments:");
    }
}
