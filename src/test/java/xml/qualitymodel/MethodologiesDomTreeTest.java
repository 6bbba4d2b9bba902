/*
 * Restores the seeded methodologies through ServletStandIn, opens them in a MethodologiesDomTree,
 * and then creates, edits, duplicates and removes methodologies and steps before saving. A second
 * tree then loads what was stored. The seed holds methodologies 1 and 2, and the expected ids and
 * names follow from that seed and from the id counters saved with the document.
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
import xml.common.NameIdNode;

/**
 * Job 21: methodologies loaded from the stand-in, edited, saved and loaded again.
 */
public class MethodologiesDomTreeTest {

    @Test
    public void methodologiesAreEditedSavedAndLoadedAgain() throws Exception {
        // reset reloads the seed files, so saves made by other tests do not shift the ids expected
        // here.
        ServletStandIn.ensureStarted().reset();
        MethodologiesDomTree methodologies = new MethodologiesDomTree("gessi", "gessi");
        NameIdList list = new NameIdList(0);
        methodologies.getMethodologiesList(list);
        assertEquals("Quality model construction=1, Product evaluation=2", QMDomTreeModifTest.pairs(list));

        String created = methodologies.createNewMethodology();
        String step = methodologies.createNewMethodologyStepById(created);
        // Each resource of the step is a NameIdNode of source name and id. The later read gives
        // the resources back as name=id pairs and the text as explanation.
        methodologies.modifyMethodologyStepById(created, step, "Pick the candidates", "List the products of the domain",
                new Vector(Arrays.asList(new NameIdNode("ISO/IEC 9126-1", "1"))));
        methodologies.modifyMethodologyById(created, "Product selection", "Steps to select a product",
                new Vector(Arrays.asList("ISO/IEC 9126-1")), new Vector(Arrays.asList(new NameIdNode("Pick the candidates", step))));
        // The duplicate is named after methodology 2 with a #id suffix; the reload shows it as
        // Product evaluation #4.
        String copy = methodologies.duplicateMethodologyById("2");
        methodologies.removeMethodologyStepById(copy, "5");
        methodologies.removeMethodology("1");
        // an edit given up goes back to the state saved before it
        methodologies.saveCurrentMethodologyState("2");
        methodologies.modifyMethodologyById("2", "Scratch", "", new Vector(), new Vector());
        // Recovering discards the rename to Scratch, which is why methodology 2 still reads as
        // Product evaluation after the reload.
        methodologies.recoverLastSavedMethodologyState();
        // saveMetodology's changes are visible only after this call; the second tree built below
        // reads only what was saved here.
        assertTrue(methodologies.saveMethodology());

        MethodologiesDomTree again = new MethodologiesDomTree("gessi", "gessi");
        again.getMethodologiesList(list = new NameIdList(0));
        // Methodology 1 is gone, the created one is 3 and the copy is 4, so the ids run 2, 3, 4;
        // the created one's step was numbered 6.
        assertEquals("Product evaluation=2, Product selection=3, Product evaluation #4=4", QMDomTreeModifTest.pairs(list));
        AttributeValueList avl = new AttributeValueList(0);
        Vector sources = new Vector();
        NameIdList steps = new NameIdList(0);
        again.getMethodologyDetailsById(created, avl, sources, steps);
        assertEquals("Steps to select a product [ISO/IEC 9126-1] Pick the candidates=6",
                avl.getValueByAttribute("description") + " " + sources + " " + QMDomTreeModifTest.pairs(steps));
        NameIdList ressources = new NameIdList(0);
        again.getMethodologyStepAttributesById(created, step, avl, ressources);
        assertEquals("List the products of the domain ISO/IEC 9126-1=1",
                avl.getValueByAttribute("explanation") + " " + QMDomTreeModifTest.pairs(ressources));
        assertTrue(again.hasMethodologyStepByName(copy, "Collect the values"));
        assertFalse(again.hasMethodologyStepByName(copy, "Validate the evaluation"));
        assertTrue(again.hasMethodologByName("Product evaluation"));
        // the id keys were saved with the document
        assertEquals("5", again.createNewMethodology());
        assertEquals("7", again.createNewMethodologyStepById("5"));
    }
}
