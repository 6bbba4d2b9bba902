/*
 * Copies the branch rooted at entity 12, Time_behaviour, from a model with QMTransferDomTree and
 * inserts it as a new pattern of a user through QualityPatternDomTree. The test then edits the
 * pattern's description and removes the user's pattern 1. A second QualityPatternDomTree, built
 * afterwards, reads back the pattern list, attributes, roots, successors, entity kinds and HTML.
 * ServletStandIn is reset first, so the expected ids follow from its seed data.
 */
package xml.qualitymodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

import standin.ServletStandIn;
import xml.common.AttributeValueList;
import xml.common.NameIdList;

/**
 * Job 22: a branch of a quality model becomes a pattern of the user, is edited, saved, and another
 * pattern is removed; the stand-in keeps what was saved.
 */
public class QualityPatternDomTreeTest {

    /**
     * Joins the names of the PatternNode elements, in order, with commas.
     */
    static String names(Vector patterns) {
        StringBuffer sb = new StringBuffer();
        for (Object p : patterns) sb.append(sb.length() == 0 ? "" : ", ").append(((PatternNode) p).getName());
        return sb.toString();
    }

    @Test
    public void aPatternIsInsertedFromAModelEditedRemovedAndSaved() throws Exception {
        ServletStandIn.ensureStarted().reset();
        QMDomTreeModif erp = new QMDomTreeModif(QMDomTreeModifTest.model("model-7.xml"), null, "alice");
        QMTransferDomTree branch = new QMTransferDomTree(erp.getDocument(), "//xml_model/qmodel_classes", "12", "Time_behaviour");

        QualityPatternDomTree patterns = new QualityPatternDomTree("alice", "alice");
        // The new pattern gets id 2, as asserted below, and pattern 1 is removed next.
        String id = patterns.insertNewUserQualityPattern("Time_behaviour", branch.getRoot(), branch.getQModelClasses());
        assertTrue(patterns.modifyQPatternDescriptionById(id, "Time pattern", "Response and load", "from ERP QM 2",
                new Vector(Arrays.asList("ISO/IEC 9126-1"))));
        assertTrue(patterns.removeUserPattern("1"));

        QualityPatternDomTree again = new QualityPatternDomTree("alice", "alice");
        Vector mine = new Vector();
        // Only the edited pattern remains for this user, because pattern 1 was removed.
        again.getUserPatters("alice", mine);
        assertEquals("Time pattern", names(mine));
        assertEquals("2", id);
        assertTrue(again.hasCurrentUserPatternByName("Time pattern"));
        assertFalse(again.hasCurrentUserPatternByName("Usability pattern"));
        AttributeValueList avl = new AttributeValueList(0);
        Vector sources = new Vector();
        again.getQualityPatternAttributesById(id, "alice", avl, sources);
        assertEquals("Response and load from ERP QM 2 [ISO/IEC 9126-1]",
                avl.getValueByAttribute("description") + " " + avl.getValueByAttribute("comments") + " " + sources);
        NameIdList roots = new NameIdList(0);
        again.getQualityPatternRoots("alice", id, roots);
        // The branch root keeps its id from the model, 12, and its successors keep theirs, 13 to
        // 15.
        assertEquals("Time_behaviour=12", QMDomTreeModifTest.pairs(roots));
        NameIdList successors = new NameIdList(0);
        again.getQualityPatternEntitySuccessors("alice", id, "12", successors);
        assertEquals("Response_time=13, Load_profile=14, Throughput=15", QMDomTreeModifTest.pairs(successors));
        assertEquals("basic_attribute", again.getEntityKind("alice", id, "14"));
        // The HTML of entity 14 lists its evaluations under an Entity Evaluations heading, here
        // Load pair.
        assertTrue(again.getQualityPatternEntityHTML("alice", id, "14").contains("Entity Evaluations:</U></B><BR>- Load pair<BR>"));
        // other users' patterns were kept
        Vector found = new Vector();
        // Both patterns found contain an entity named Time_behaviour.
        again.findQualityPatternEntity("", "Time_behaviour", found);
        assertEquals("Efficiency pattern, Time pattern", names(found));
        // the key was saved: the next pattern follows
        assertEquals("3", again.insertNewUserQualityPattern("Another", branch.getRoot(), branch.getQModelClasses()));
    }
}
