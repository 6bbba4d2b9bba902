/*
 * Encodes ten metrics, one per kind, with QMMetricsEncoder, and wraps them with
 * QMXMLEncoder.buildMetricsOnlyQMDocument into a model document. QMDomTreeModif parses that
 * document, and the test checks names, kinds, attributes of each kind and the next metric id. The
 * ids given to the encoders, 1 to 10, are the ids read back. The set, tuple and function metrics
 * refer to other metrics by those ids.
 */
package xml.qualitymodel.qmXmlEncoder;

import static org.junit.Assert.assertEquals;
import static xml.qualitymodel.QMDomTreeModifTest.pairs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

import xml.common.AttributeValueList;
import xml.common.NameIdList;
import xml.common.NameIdNode;
import xml.qualitymodel.QMDomTreeModif;

/**
 * Job 25: metric elements of each kind are encoded into a whole model document that
 * QMDomTreeModif reads back.
 */
public class QMXMLEncoderTest {

    /**
     * Wraps the arguments in a Vector, since the encoders and QMDomTreeModif take Vectors.
     */
    static Vector vector(Object... items) {
        return new Vector(Arrays.asList(items));
    }


    @Test
    public void metricsOfEachKindMakeAModelThatIsReadBack() throws Exception {
        Vector none = new Vector();
        // Each tuple item pairs a field name with a metric id, here the integer metric 4 and the
        // real metric 5 encoded below.
        NameIdList tuple = new NameIdList(0);
        tuple.addNameId("days", "4");
        tuple.addNameId("size", "5");
        // encodeNumericMetric gives an integer metric when its flag is false and a real one when
        // it is true. Its bounds come upper first, so 3650 then 0 reads back as n 0 and m 3650.
        Vector metrics = vector(
                QMMetricsEncoder.encodeQualitativeMetric("1", "Auditor opinion", "Free text", "", none, "gessi"),
                QMMetricsEncoder.encodeBooleanMetric("2", "Signed", "Entries are signed", "", none, "gessi"),
                QMMetricsEncoder.encodeStringMetric("3", "Log format", "File format", "", none, "unknown", "gessi"),
                QMMetricsEncoder.encodeNumericMetric("4", "Log days", "Days kept", "", none, false, "3650", "0", "gessi"),
                QMMetricsEncoder.encodeNumericMetric("5", "Log size", "Megabytes", "", none, true, "100.0", "0.0", "gessi"),
                QMMetricsEncoder.encodeDomainMetric("6", "Log level", "Detail", "", none, true, vector("low", "high"), "gessi"),
                QMMetricsEncoder.encodeSetMetric("7", "Log levels", "Levels offered", "", none, "6", "gessi"),
                QMMetricsEncoder.encodeTupleMetric("8", "Retention", "Days and size", "", none, tuple, "gessi"),
                QMMetricsEncoder.encodeFormulaMetric("9", "Days per MB", "Rate", "", none, "Log_days / Log_size", "gessi"),
                QMMetricsEncoder.encodeFunctionMetric("10", "Size by days", "Growth", "", none, vector("4"), "5", "gessi"));

        // buildMetricsOnlyQMDocument returns XML text that QMDomTreeModif parses as it would a
        // model file.
        QMDomTreeModif qm = new QMDomTreeModif(QMXMLEncoder.buildMetricsOnlyQMDocument(metrics), null, "gessi");

        NameIdList all = new NameIdList(0);
        qm.getAllMetrics(all);
        assertEquals("Auditor opinion=1, Signed=2, Log format=3, Log days=4, Log size=5, Log level=6, Log levels=7, "
                + "Retention=8, Days per MB=9, Size by days=10", pairs(all));
        StringBuffer kinds = new StringBuffer();
        // Kinds are read by id, 1 to 10, in encoding order, and the tuple metric reads back as
        // tupla.
        for (int id = 1; id <= 10; id++) kinds.append(qm.getMetricKindById("" + id)).append(' ');
        assertEquals("qualitative boolean string integer real domain set tupla formula function ", kinds.toString());
        // getMetricsNameById agrees with the name that getAllMetrics listed for each id.
        for (int id = 1; id <= 10; id++) assertEquals(all.getNameById("" + id), qm.getMetricsNameById("" + id));

        AttributeValueList avl = new AttributeValueList(0);
        NameIdList sources = new NameIdList(0);
        qm.getAllStringAttributesById("3", avl, sources);
        // The user passed last to each encoder is stored and read back as the user attribute.
        assertEquals("unknown gessi", avl.getValueByAttribute("special_value") + " " + avl.getValueByAttribute("user"));
        qm.getAllIntegerAttributesById("4", avl, sources);
        assertEquals("0..3650", avl.getValueByAttribute("n") + ".." + avl.getValueByAttribute("m"));
        qm.getAllRealAttributesById("5", avl, sources);
        assertEquals("0.0..100.0", avl.getValueByAttribute("n") + ".." + avl.getValueByAttribute("m"));
        ArrayList values = new ArrayList();
        qm.getAllDomainAttributesById("6", avl, values, sources);
        assertEquals("[low, high]", values.toString());
        NameIdNode element = new NameIdNode();
        qm.getAllSetAttributesById("7", avl, element, sources);
        assertEquals("6", element.getId());
        NameIdList items = new NameIdList(0);
        qm.getAllTuplaAttributesById("8", avl, items, sources);
        assertEquals("days=4, size=5", pairs(items));
        qm.getAllFormulaAttributesById("9", avl, sources);
        assertEquals("Log_days / Log_size", avl.getValueByAttribute("formula_definition"));
        NameIdList in = new NameIdList(0), out = new NameIdList(0);
        qm.getAllFunctionAttributesById("10", avl, in, out, sources);
        // The function's input and output lists hold the ids 4 and 5 given to
        // encodeFunctionMetric.
        assertEquals("4 -> 5", in.getAllIds().get(0) + " -> " + out.getAllIds().get(0));
    }

    /** gaps.md: metric_counter was the metric count with "1" appended (QMXMLEncoder:45). */
    @Test
    public void theNextMetricOfAnEncodedModelFollowsItsMetrics() throws Exception {
        Vector none = new Vector();
        Vector metrics = vector(
                QMMetricsEncoder.encodeBooleanMetric("1", "Signed", "Entries are signed", "", none, "gessi"),
                QMMetricsEncoder.encodeNumericMetric("2", "Log days", "Days kept", "", none, false, "3650", "0", "gessi"),
                QMMetricsEncoder.encodeSetMetric("3", "Days", "Days listed", "", none, "2", "gessi"));
        // Worked example: three metrics with ids 1 to 3 give a model whose next metric id is 4,
        // one past the highest.
        QMDomTreeModif qm = new QMDomTreeModif(QMXMLEncoder.buildMetricsOnlyQMDocument(metrics), null, "gessi");
        assertEquals("4", qm.createNewMetric("Log size", "real"));
    }
}
