/*
 * Builds a GlossaryDomTree from an inline glossary of two users and runs it through one scenario:
 * reads, word searches, an insert, an update, two deletes, and a reparse of the serialized
 * document. The asserts at each step depend on the state the earlier steps left, so moving a step
 * changes the lists that later asserts expect.
 */
package xml.qualitymodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Vector;

import org.junit.Test;

import xml.common.AttributeValueList;

/**
 * Job 20: a caller lists, looks up, searches, adds, updates and deletes glossary terms.
 */
public class GlossaryDomTreeTest {

    /**
     * The first user has two terms and the second has one. The first definition holds escaped
     * markup, so its parsed text contains a bold tag, and the later searches and getDefinition
     * depend on that tag.
     */
    static final String GLOSSARY = "<glossary>"
            + "<user_terms username=\"gessi\">"
            + "<term name=\"Metric\"><date>01-Mar-2005</date><definition>A &lt;b&gt;measure&lt;/b&gt; of an attribute</definition></term>"
            + "<term name=\"Quality entity\"><date>02-Mar-2005</date><definition>A characteristic of a product</definition></term>"
            + "</user_terms>"
            + "<user_terms username=\"alice\">"
            + "<term name=\"Supplier\"><date>03-Mar-2005</date><definition>Who sells the product</definition></term>"
            + "</user_terms></glossary>";

    /**
     * Maps each AttributeValueList in terms to its TERM_NAME value and keeps the order. A whole
     * result can then be compared as one string, such as [Metric, Quality entity, Supplier].
     */
    static Vector names(Vector terms) {
        Vector v = new Vector();
        for (Object t : terms) v.add(((AttributeValueList) t).getValueByAttribute("TERM_NAME"));
        return v;
    }

    @Test
    public void glossaryTermsAreListedFoundAddedUpdatedAndDeleted() throws Exception {
        GlossaryDomTree glossary = new GlossaryDomTree(GLOSSARY);

        assertEquals("[gessi, alice]", glossary.getUserList().toString());
        assertEquals("[Metric, Quality entity, Supplier]", names(glossary.getEntireGlossary()).toString());
        // getGlossaryByUser gives the user's terms in document order. Each term carries its user
        // and date under TERM_USER and TERM_DATE as well as its name.
        AttributeValueList metric = (AttributeValueList) glossary.getGlossaryByUser("gessi").get(0);
        assertEquals("gessi", metric.getValueByAttribute("TERM_USER"));
        assertEquals("01-Mar-2005", metric.getValueByAttribute("TERM_DATE"));
        assertEquals("A <b>measure</b> of an attribute", glossary.getDefinition("Metric", "gessi"));
        // termExists matches the name within the given user's terms whatever its case, and returns
        // the stored spelling. The same name sought among another user's terms gives null.
        assertEquals("Metric", glossary.termExists("metric", "gessi"));
        assertNull(glossary.termExists("metric", "alice"));

        // the word is sought in names, in definitions without their markup, or both
        assertEquals("[Quality entity]", names(glossary.findTermsByWord("gessi", "product", false, true)).toString());
        // The Metric definition holds a bold tag in its text, yet a search for that tag returns no
        // term.
        assertEquals("[]", names(glossary.findTermsByWord("gessi", "<b>", false, true)).toString());
        // Across every user, with both flags set, the two terms whose definitions mention product
        // are found in document order.
        assertEquals("[Quality entity, Supplier]", names(glossary.findTermsByWordAllUsers("product", true, true)).toString());

        // A term for a user not yet in the glossary adds that user at the end of the user list. A
        // name that the user already has gets a new definition and date, and keeps its place as
        // that user's first term.
        glossary.insertOrUpdateTerm("bob", "Evaluation", "Values given to metrics", "04-Mar-2005");
        glossary.insertOrUpdateTerm("gessi", "Metric", "How an attribute is measured", "05-Mar-2005");
        assertEquals("[gessi, alice, bob]", glossary.getUserList().toString());
        assertEquals("Values given to metrics", glossary.getDefinition("Evaluation", "bob"));
        assertEquals("How an attribute is measured", glossary.getDefinition("Metric", "gessi"));
        assertEquals("05-Mar-2005", ((AttributeValueList) glossary.getGlossaryByUser("gessi").get(0)).getValueByAttribute("TERM_DATE"));

        // Removing the second user's only term takes that user out of the user list.
        glossary.deleteTerm("gessi", "Metric");
        glossary.deleteTerm("alice", "Supplier");
        assertEquals("[gessi, bob]", glossary.getUserList().toString());
        assertEquals("[Quality entity, Evaluation]", names(glossary.getEntireGlossary()).toString());
        // getDefinition of a name no longer present gives an empty string, not null.
        assertEquals("", glossary.getDefinition("Metric", "gessi"));
        // the edited document reads back the same
        assertEquals("[Quality entity, Evaluation]",
                names(new GlossaryDomTree(glossary.documentToString()).getEntireGlossary()).toString());
    }
}
