/*
 * Checks the Analyser's results on parsed formulas. Each case parses the formula text and builds a
 * formula container whose attribute values and types come from two maps, then gives the analysed
 * result as text. The maps are fields kept between calls within one test, so a later formula
 * reuses values set earlier. An empty string marks a missing value or result.
 */
package dorraZo;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import syteRen.formulaContainer;

/**
 * The Analyser's rules on parsed formulas, parsed and evaluated as syteRen.formulaContainer does;
 * attribute values come as the text the container holds for them (sets "a,b", tuples
 * "element,value/...", functions "in:out/...").
 */
public class AnalyserTest {

    /**
     * An attribute missing here makes the container answer "", which the cases treat as having no
     * value.
     */
    private final Map<String, String> values = new HashMap<String, String>();
    /**
     * Only attributes listed here have a type; any other answers NodeTypes.noType.
     */
    private final Map<String, Integer> types = new HashMap<String, Integer>();

    /** The formula's value once the attributes given as name, value pairs hold those values. */
    private String value(String formula, String... atts) throws Exception {
        // Name and value pairs are added to the shared map, replacing an earlier value of the same
        // name.
        for (int i = 0; i < atts.length; i += 2)
            values.put(atts[i], atts[i + 1]);
        formulaParserTree parser = new formulaParserTree(new ByteArrayInputStream(formula.getBytes()));
        ASTformula root = parser.formula();
        root.dump(" ");
        // The two lookups are overridden so the values come from the maps instead of a real
        // evaluation.
        formulaContainer container = new formulaContainer("", "", "", null) {
            public String getAttEvaluation(String att) {
                return values.containsKey(att) ? values.get(att) : "";
            }
            public int getAttType(String att) {
                return types.containsKey(att) ? types.get(att) : NodeTypes.noType;
            }
        };
        return new Analyser(root.getTree(), container).analyseTree();
    }

    @Test
    public void arithmetic() throws Exception {
        assertEquals("3", value("a div 2", "a", "7"));
        // With a still 7: -7 div 2 gives -3 and -7 mod 3 gives -1, so division truncates toward
        // zero and the remainder keeps the dividend's sign.
        assertEquals("-3", value("-a div 2"));
        assertEquals("-1", value("-a mod 3"));
        assertEquals("3.5", value("a / 2"));
        assertEquals("7.5", value("a + 0.5"));
        assertEquals("4.0", value("round(a / 2)"));
    }

    @Test
    public void comparisons() throws Exception {
        assertEquals("True", value("a > 9", "a", "10"));
        // "10x" is not a number, so the comparison is done on text, where "1" sorts before "9".
        assertEquals("False", value("a > \"9\"", "a", "10x"));
        assertEquals("True", value("a <= 10.5", "a", "10"));
        // Sets are equal whatever the order of their elements.
        assertEquals("True", value("s == {b,a}", "s", "a,b"));
        assertEquals("True", value("s <> {a,c}"));
        assertEquals("True", value("\"b\" belongs s"));
    }

    @Test
    public void booleanOperators() throws Exception {
        assertEquals("True", value("p and not q", "p", "True", "q", "False"));
        assertEquals("False", value("q or not p"));
    }

    @Test
    public void ifThenElse() throws Exception {
        assertEquals("big", value("if a > 100 then \"big\" else \"small\" endif", "a", "250"));
        assertEquals("small", value("if a > 100 then \"big\" else \"small\" endif", "a", "40"));
    }

    @Test
    public void setOperators() throws Exception {
        values.put("m", "Accounting,Sales,Inventory");
        // Union keeps the left set's order and appends the new element at the end.
        assertEquals("Accounting,Sales,Inventory,Payroll", value("m union {Payroll}"));
        assertEquals("Sales", value("m intersection {Sales,Payroll}"));
        assertEquals("3", value("size(m)"));
        assertEquals("Accounting", value("min(m)"));
        assertEquals("False", value("empty(m)"));
    }

    @Test
    public void maxOfASetOfNegativeNumbers() throws Exception {
        assertEquals("-3", value("max({-3,-5})"));
        assertEquals("-1.5", value("max(s)", "s", "-1.5,-2.5"));
    }

    @Test
    public void tupleElementsAndFunctionApplication() throws Exception {
        values.put("t", "users,30/seconds,2.5");
        values.put("f", "10:0.8/100:3.5");
        // Only t is a tuple, so "t" alone gives just its values "30,2.5"; f(30 + 70) is f(100),
        // 3.5, and f(50) has no entry, so "".
        types.put("t", NodeTypes.tTupla);
        assertEquals("5.0", value("t.seconds * 2"));
        assertEquals("30,2.5", value("t"));
        assertEquals("3.5", value("f(t.users + 70)"));
        assertEquals("10,100", value("dom(f)"));
        assertEquals("", value("f(50)"));
    }

    @Test
    public void aMissingValueGivesNoResult() throws Exception {
        // b has no value, so any formula using it gives "", while empty(b) is True.
        assertEquals("", value("a * 100 / b", "a", "40"));
        assertEquals("", value("if b > 1 then 1 else 2 endif"));
        // "users,30" has no seconds element, so the result is empty.
        assertEquals("", value("t.seconds", "t", "users,30"));
        assertEquals("True", value("empty(b)"));
    }
}
