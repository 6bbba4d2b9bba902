/*
 * Exercises QMDomTreeModif on model files read from stubs/data/qmodels. One test gives a new
 * entity metrics of ten kinds, plus an evaluation, a relation and a requirement, then reparses the
 * saved XML and reads each one back. Other tests paste a branch copied with QMTransferDomTree from
 * one model into another, rename a source, check metric use through a tupla, remove an entity
 * shared by two predecessors, and edit a model opened through consultQualityModel. The helpers
 * model and pairs are also used by the other tests of the package.
 */
package xml.qualitymodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

import alsadex.qualityModel.consultQualityModel;
import standin.ServletStandIn;
import syteRen.evaluationWindowDriver;
import xml.common.AttributeValueList;
import xml.common.NameIdList;
import xml.common.NameIdNode;

/**
 * Job 24: a caller edits a quality model (entities, metrics of each kind, evaluations, relations,
 * requirements), saves and reloads it, and pastes a branch copied from another model.
 */
public class QMDomTreeModifTest {

    /**
     * Reads a model file under stubs/data/qmodels, relative to the working directory, as UTF-8
     * text. The tests pass this text, not a path, to the QMDomTreeModif constructor.
     */
    static String model(String file) throws Exception {
        return new String(Files.readAllBytes(Paths.get("stubs/data/qmodels", file)), StandardCharsets.UTF_8);
    }

    /**
     * Renders a NameIdList as name=id pairs joined by commas, in iteration order, for example
     * Spam_protection=2, Suitability=8. An empty list gives an empty string. prepareListIterator
     * sets the cursor, and prepareIteratorNext moves it on after each pair is read.
     */
    public static String pairs(NameIdList list) {
        StringBuffer sb = new StringBuffer();
        list.prepareListIterator();
        while (list.iteratorHasNext()) {
            sb.append(sb.length() == 0 ? "" : ", ").append(list.getCurrentName()).append('=').append(list.getCurrentId());
            list.prepareIteratorNext();
        }
        return sb.toString();
    }

    static Vector vector(Object... items) {
        return new Vector(Arrays.asList(items));
    }

    @Test
    public void aModelIsEditedSavedAndReadBack() throws Exception {
        QMDomTreeModif qm = new QMDomTreeModif(model("model-7.xml"), null, "gessi");
        Vector iso = vector("ISO/IEC 9126-1");

        // The entity is added under predecessor entity 2, and the returned id is asserted later as
        // 21.
        String entity = qm.addNewEntityByName("Audit_trail", "2");
        qm.modifyAllEntityAttributesById(entity, "basic_attribute", "specific", "Audit_trail", "Changes are logged", "", iso);

        // Each createNewMetric call returns the id of a new metric of the named kind, and the
        // matching modify call fills it in. For integer and real metrics the last two arguments
        // are the lower and upper bounds, which read back as n and m.
        String days = qm.createNewMetric("Log days", "integer");
        qm.modifyIntegerMetricAttributesById(days, "Log days", "Days kept", iso, "", "0", "3650");
        String size = qm.createNewMetric("Log size", "real");
        qm.modifyRealMetricAttributesById(size, "Log size", "Megabytes", new Vector(), "", "0.0", "100.0");
        String signed = qm.createNewMetric("Signed", "boolean");
        qm.modifyBooleanMetricAttributesById(signed, "Signed", "Entries are signed", new Vector(), "");
        String format = qm.createNewMetric("Log format", "string");
        qm.modifyStringMetricAttributesById(format, "Log format", "File format", new Vector(), "", "unknown");
        String opinion = qm.createNewMetric("Auditor opinion", "qualitative");
        qm.modifyQualitativeMetricAttributesById(opinion, "Auditor opinion", "Free text", new Vector(), "");
        String rate = qm.createNewMetric("Days per MB", "formula");
        qm.modifyFormulaMetricAttributesById(rate, "Days per MB", "Retention rate", new Vector(), "", "Log_days / Log_size");
        String level = qm.createNewMetric("Log level", "domain");
        // The set metric names the domain metric created just before as its element, so it depends
        // on that returned id.
        qm.modifyDomainMetricAttributesById(level, "Log level", "Detail", new Vector(), "", "Level", vector("low", "high"), false);
        String levels = qm.createNewMetric("Log levels", "set");
        qm.modifySetMetricAttributesById(levels, "Log levels", "Levels offered", new Vector(), "", "Levels", level);
        String retention = qm.createNewMetric("Retention", "tupla");
        // Each tupla item name is paired with the metric id at the same position: days with the
        // integer metric and size with the real one.
        qm.modifyTuplaMetricAttributesById(retention, "Retention", "Days and size", new Vector(), "", "Retention",
                vector("days", "size"), vector(days, size));
        String growth = qm.createNewMetric("Size by days", "function");
        NameIdList in = new NameIdList(0);
        in.addNameId("Log days", days);
        NameIdList out = new NameIdList(0);
        out.addNameId("Log size", size);
        // The function metric takes its inputs and outputs as NameIdLists of metrics that already
        // exist.
        qm.modifyFunctionMetricAttributesById(growth, "Size by days", "Growth", new Vector(), "", in, out);

        // The evaluation ties the new entity to its predecessor Suitability, id 2, through the Log
        // days metric.
        String eval = qm.createNewEvaluation("Audit_trail", entity, "Suitability", "2", "Log days", days);
        qm.modifyAllEvaluationAttributesById(eval, "Log days", days, "Measured on the product as delivered", "Count the days", "", iso);
        String relation = qm.createNewEntityRelation("Audit_trail", entity, "Response_time", "13");
        // The relation value is a NameIdNode of label and id, here id 602. The fourth argument is
        // passed as an empty node.
        qm.modifyEntityRelationById(relation, new NameIdNode("negative (Influence)", "602"), "low", new NameIdNode("", ""), new Vector(), "");
        String requirement = qm.createNewEntityRequirement("Audit_trail", entity, "Mandatory feature", "401");
        qm.modifyAllEntityRequirementAttributesById(requirement, "Mandatory feature", "401",
                vector(new NameIdNode("Signed", signed)), "", new Vector());
        // The rename comes after the evaluation, relation and requirement exist. The reads after
        // the save still find them under Audit_log, so they follow the entity's name.
        qm.renameEntityById(entity, "Audit_log");

        // saved and read again, as the editor does
        QMDomTreeModif saved = new QMDomTreeModif(qm.getXMLToSave(), null, "gessi");
        // The successor list of entity 2 shows the new entity last, after entity 9.
        assertEquals("21", entity);
        assertTrue(pairs(nameIds(saved, "2")).endsWith("Multi_currency=9, Audit_log=21"));
        AttributeValueList avl = new AttributeValueList(0);
        NameIdList sources = new NameIdList(0);
        saved.getAllEntityAttributesById(entity, avl, sources);
        assertEquals("Changes are logged", avl.getValueByAttribute("explanation"));
        assertEquals("ISO/IEC 9126-1=1", pairs(sources));

        // kinds reads back each metric's kind in the order given, so every kind chosen at creation
        // is checked after the save.
        assertEquals("integer real boolean string qualitative formula domain set tupla function",
                kinds(saved, days, size, signed, format, opinion, rate, level, levels, retention, growth));
        saved.getAllIntegerAttributesById(days, avl, sources = new NameIdList(0));
        assertEquals("0..3650 ISO/IEC 9126-1=1", avl.getValueByAttribute("n") + ".." + avl.getValueByAttribute("m") + " " + pairs(sources));
        saved.getAllStringAttributesById(format, avl, sources);
        assertEquals("unknown", avl.getValueByAttribute("special_value"));
        saved.getAllFormulaAttributesById(rate, avl, sources);
        assertEquals("Log_days / Log_size", avl.getValueByAttribute("formula_definition"));
        ArrayList values = new ArrayList();
        // The domain values come back in the order they were set.
        saved.getAllDomainAttributesById(level, avl, values, sources);
        assertEquals("[low, high]", values.toString());
        NameIdNode element = new NameIdNode();
        saved.getAllSetAttributesById(levels, avl, element, sources);
        assertEquals(level, element.getId());
        NameIdList items = new NameIdList(0);
        saved.getAllTuplaAttributesById(retention, avl, items, sources);
        assertEquals("days=" + days + ", size=" + size, pairs(items));
        NameIdList ins = new NameIdList(0), outs = new NameIdList(0);
        saved.getAllFunctionAttributesById(growth, avl, ins, outs, sources);
        assertEquals("Log days=" + days + " -> Log size=" + size, pairs(ins) + " -> " + pairs(outs));

        NameIdList ids = new NameIdList(0);
        saved.getAllEvaluationAttributesById(eval, avl, ids, sources);
        assertEquals("Count the days", avl.getValueByAttribute("explanation"));
        // ids holds the evaluation's links by role name. The paste test below also reads entity_id
        // and predecessor_id from it.
        assertEquals(days, ids.getIdByName("metric_id"));
        assertTrue(saved.hasEvaluationByName("Audit_log", "Suitability", "Log days"));
        NameIdList ends = new NameIdList(0);
        NameIdNode value = new NameIdNode(), refines = new NameIdNode();
        saved.getAllEntityRelationAttributes(relation, ends, value, avl, refines, sources);
        // ends lists both entities of the relation, the first already under its new name. The
        // value node gives the label, and degree_value gives the degree set earlier.
        assertEquals("Audit_log=21, Response_time=13 negative (Influence) low",
                pairs(ends) + " " + value.getName() + " " + avl.getValueByAttribute("degree_value"));
        assertTrue(saved.hasEntityRequirementByName("Audit_log", "Mandatory feature"));
        NameIdList metrics = new NameIdList(0);
        saved.getRequirementsContextAttributesById(requirement, avl, sources, new AttributeValueList(0), metrics);
        assertEquals("Signed=" + signed, pairs(metrics));
        // the counters went on from where the session stopped
        assertEquals("224", saved.createNewMetric("Another", "boolean"));

        // removing the entity takes its evaluation, relation and requirement with it
        saved.removeEntityById("2", entity);
        assertFalse(saved.hasEvaluationByName("Audit_log", "Suitability", "Log days"));
        assertFalse(saved.hasEntityRelationByName("Audit_log", "Response_time"));
        assertFalse(saved.hasEntityRequirementByName("Audit_log", "Mandatory feature"));
        NameIdList relations = new NameIdList(0);
        // Entity 13 was the other end of the removed relation; only its relation with
        // Concurrent_users, 701, is left.
        saved.getEntitySimpleRelationsById("13", relations);
        assertEquals("Concurrent_users=701", pairs(relations));
    }

    @Test
    public void aBranchCopiedFromAnotherModelIsPasted() throws Exception {
        QMDomTreeModif erp = new QMDomTreeModif(model("model-7.xml"), null, "gessi");
        QMDomTreeModif mail = new QMDomTreeModif(model("model-8.xml"), null, "gessi");
        // The branch is the one rooted at entity 2, Suitability, within qmodel_classes of the
        // first model. controlCopyTransferToTree pastes it under entity 1 of the second model.
        QMTransferDomTree branch = new QMTransferDomTree(erp.getDocument(), "//xml_model/qmodel_classes", "2", "Suitability");
        mail.controlCopyTransferToTree("1", branch);

        // Worked example: the pasted Suitability becomes 8, after the second model's entity 2, and
        // its five successors take ids 9 to 13.
        assertEquals("Spam_protection=2, Suitability=8", pairs(nameIds(mail, "1")));
        assertEquals("Named_users=9, Concurrent_users=10, Concurrency_rate=11, Modules=12, Multi_currency=13",
                pairs(nameIds(mail, "8")));
        NameIdList evaluations = new NameIdList(0);
        mail.getEntityEvaluationsById("9", evaluations);
        AttributeValueList avl = new AttributeValueList(0);
        NameIdList ids = new NameIdList(0);
        mail.getAllEvaluationAttributesById(evaluations.getAllIds().get(0).toString(), avl, ids, new NameIdList(0));
        // The pasted evaluation points at the renumbered entity 9 and predecessor 8, not at ids
        // from the source model.
        assertEquals("9 8", ids.getIdByName("entity_id") + " " + ids.getIdByName("predecessor_id"));
        assertEquals("Number of users", mail.getMetricsNameById(ids.getIdByName("metric_id")));
        // a metric whose name the model already has is pasted under a marked name
        NameIdList booleans = new NameIdList(0);
        mail.getMetricListByKind("boolean", booleans);
        // There are two boolean metrics, the model's own and the pasted one, and the pasted one
        // comes second.
        assertEquals(2, booleans.getAllNames().size());
        assertTrue(booleans.getAllNames().get(1).toString().startsWith("Supported #"));
        // the requirement came with its pattern
        assertTrue(mail.hasEntityRequirementByName("Multi_currency", "Mandatory feature"));
        assertTrue(mail.hasReqPatternByName("Mandatory feature"));
        // the relation to an entity outside the branch stayed behind
        NameIdList relations = new NameIdList(0);
        mail.getAllRelations(relations);
        assertEquals("", pairs(relations));
    }

    /** gaps.md: "mectrics_list" (QMDomTreeModif:389); metric sources sit under kind/<kind>. */
    @Test
    public void renamingASourceRenamesItInTheMetricsThatCiteIt() throws Exception {
        // Metric 209 of this model is a set metric that cites the renamed source. After the
        // rename, its source list shows the new name under the same id, 2.
        QMDomTreeModif qm = new QMDomTreeModif(model("model-7.xml"), null, "gessi");
        qm.modifySourceByName("ERP vendor survey 2004", "ERP vendor survey 2005");
        NameIdList sources = new NameIdList(0);
        qm.getAllSetAttributesById("209", new AttributeValueList(0), new NameIdNode(), sources);
        assertEquals("ERP vendor survey 2005=2", pairs(sources));
    }

    /** gaps.md: the tupla path of isUsedMetricById (QMDomTreeAux:313) missed tupla_item. */
    @Test
    public void aMetricUsedOnlyInATuplaIsInUse() throws Exception {
        // A metric that was just created is not used. Once a tupla lists it as an item,
        // isUsedMetricById reports it in use, though no evaluation refers to it.
        QMDomTreeModif qm = new QMDomTreeModif(model("model-7.xml"), null, "gessi");
        String days = qm.createNewMetric("Log days", "integer");
        assertFalse(qm.isUsedMetricById(days));
        String retention = qm.createNewMetric("Retention", "tupla");
        qm.modifyTuplaMetricAttributesById(retention, "Retention", "Days kept", new Vector(), "", "Retention",
                vector("days"), vector(days));
        assertTrue(qm.isUsedMetricById(days));
    }

    /** gaps.md: a pasted source was cloned before its id was renumbered (QMDomTreeAux:693/698). */
    @Test
    public void aPastedSourceKeepsTheIdItsCitationsUse() throws Exception {
        QMDomTreeModif erp = new QMDomTreeModif(model("model-7.xml"), null, "gessi");
        QMDomTreeModif mail = new QMDomTreeModif(model("model-8.xml"), null, "gessi");
        mail.controlCopyTransferToTree("1", new QMTransferDomTree(erp.getDocument(), "//xml_model/qmodel_classes", "2", "Suitability"));
        NameIdList sources = new NameIdList(0);
        mail.getAllEntityAttributesById(mail.getEntityIdByName("Modules"), new AttributeValueList(0), sources);
        // The pasted Modules entity cites the source under the id that the target model's own
        // lookup gives for that name, and that id is 2.
        assertEquals("ERP vendor survey 2004=" + mail.getSourceIdByName("ERP vendor survey 2004"), pairs(sources));
        assertEquals("2", mail.getSourceIdByName("ERP vendor survey 2004"));
    }

    /**
     * An entity under two predecessors, removed from one: its evaluation went but the reference
     * stayed, so removing it from the other (or promoting it) threw.
     */
    @Test
    public void anEntitySharedByTwoPredecessorsIsRemovedFromEach() throws Exception {
        QMDomTreeModif qm = new QMDomTreeModif(model("model-7.xml"), null, "gessi");
        // addEntitySuccessor also places entity 9, Multi_currency, under entity 3, so it has two
        // predecessors, 2 and 3.
        qm.addEntitySuccessor("3", "9", "Multi_currency");
        qm.removeEntityById("2", "9");
        assertFalse(qm.hasEvaluationByName("Multi_currency", "Suitability", "Supported"));
        // Removing entity 9 from predecessor 2 drops its evaluation but leaves it listed last
        // under 3.
        assertEquals("Platforms=10, Database_engine=11, Multi_currency=9", pairs(nameIds(qm, "3")));
        // The second removal takes it off predecessor 3 as well, and no exception is thrown.
        qm.removeEntityById("3", "9");
        assertEquals("Platforms=10, Database_engine=11", pairs(nameIds(qm, "3")));
    }

    /** A model read from a file is edited as the user the caller names, not the last remote request's. */
    @Test
    public void aModelReadFromAFileIsEditedAsTheGivenUser() throws Exception {
        ServletStandIn.ensureStarted().reset();
        // The user given to consultQualityModel is the one the edit below records, not the user of
        // any earlier request.
        consultQualityModel file = new consultQualityModel(evaluationWindowDriver.evFile("501", "3", "7", e -> e, m -> m).getPath(), "alice");
        QMDomTreeModif qm = file.getQualityModelTree();
        qm.modifyAllEntityAttributesById("9", "basic_attribute", "specific", "Multi_currency", "Several currencies", "", new Vector());
        AttributeValueList avl = new AttributeValueList(0);
        qm.getAllEntityAttributesById("9", avl, new NameIdList(0));
        // The edit stamps that user on the entity's user attribute.
        assertEquals("alice", avl.getValueByAttribute("user"));
    }

    /**
     * Lists the successors of the given predecessor entity in a new NameIdList.
     */
    static NameIdList nameIds(QMDomTreeModif qm, String predecessor) {
        NameIdList list = new NameIdList(0);
        qm.getEntitySuccessorsById(predecessor, list);
        return list;
    }

    /**
     * Joins getMetricKindById of each id with spaces, in the order given.
     */
    static String kinds(QMDomTreeModif qm, String... ids) {
        StringBuffer sb = new StringBuffer();
        for (String id : ids) sb.append(sb.length() == 0 ? "" : " ").append(qm.getMetricKindById(id));
        return sb.toString();
    }
}
