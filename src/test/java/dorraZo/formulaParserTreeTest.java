/*
 * Checks that formulaParserTree turns formula text into the expected node tree and that Analyser
 * gives the expected value from that tree. Each case goes through parse, which builds a parser
 * over the text's bytes, calls formula() and returns getTree(). shape renders that tree as a
 * compact string that the asserts compare. A malformed formula must fail with a ParseException.
 */
package dorraZo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.util.Arrays;

import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.Test;

/**
 * Parses formulas the way syteRen.formulaContainer.create does and checks the simplified tree that
 * the Analyser evaluates.
 */
public class formulaParserTreeTest {

    /**
     * Holds the root of the latest parse, so a test can query it afterwards, as the
     * getFormulaAttributes check does.
     */
    private ASTformula root;

    /** Parses f and returns the tree of getTree, whose child 0 is the formula node. */
    private DefaultMutableTreeNode parse(String f) throws ParseException {
        formulaParserTree parser = new formulaParserTree(new ByteArrayInputStream(f.getBytes()));
        root = parser.formula();
        root.dump(" ");
        // getTree, not the ASTformula itself, is what shape and Analyser work on.
        return root.getTree();
    }

    /** Node values, children in parentheses; value-less nodes (formula, exp6) show as "_". */
    private String shape(DefaultMutableTreeNode n) {
        String val = ((NodeParser) n.getUserObject()).getValue();
        // A leaf prints as its bare value, such as 10. A node with children appends them in order,
        // comma-separated in parentheses, such as mult(2,3).
        String s = (val == null) ? "_" : val;
        if (n.getChildCount() > 0) {
            s = s + "(";
            for (int i = 0; i < n.getChildCount(); i++)
                s = s + (i > 0 ? "," : "") + shape((DefaultMutableTreeNode) n.getChildAt(i));
            s = s + ")";
        }
        return s;
    }

    private String formulaShape(String f) throws ParseException {
        // Skips the wrapper root that getTree adds, so the shape starts at the formula node.
        return shape((DefaultMutableTreeNode) parse(f).getChildAt(0));
    }

    private String evaluate(String f) throws ParseException {
        // The second Analyser argument is null throughout these tests, and the result is compared
        // as a string.
        return new Analyser(parse(f), null).analyseTree();
    }

    @Test
    public void arithmeticKeepsPrecedenceAndLeftAssociativity() throws Exception {
        assertEquals("_(_(minus(10,mult(2,3))))", formulaShape("10 - 2 * 3"));
        assertEquals("4", evaluate("10 - 2 * 3"));
        // Left association nests the first minus inside the second: (10-2)-3 gives 5. Grouping to
        // the right would give 10-(2-3), which is 11.
        assertEquals("_(_(minus(minus(10,2),3)))", formulaShape("10 - 2 - 3"));
        assertEquals("5", evaluate("10 - 2 - 3"));
        assertEquals("_(_(plus(mod(div(7,2),2),realdiv(1.5,3))))",
                formulaShape("7 div 2 mod 2 + 1.5 / 3"));
        assertEquals("_(_(plus(trunc(uminus(2.7)),abs(uminus(3)))))",
                formulaShape("trunc(-2.7) + abs(-3)"));
        // trunc(-2.7) is -2 and abs(-3) is 3, so the sum is 1.
        assertEquals("1", evaluate("trunc(-2.7) + abs(-3)"));
    }

    @Test
    public void comparisonAndBooleanOperators() throws Exception {
        String f = "(1 < 2) and not (2 == 3) or false";
        assertEquals("_(_(or(and(paren(lt(1,2)),not(paren(eq(2,3)))),false)))", formulaShape(f));
        // (1<2) is true and not(2==3) is true, so the and is true; true or false gives True.
        assertEquals("True", evaluate(f));
        assertEquals("_(_(ge(plus(1,2),3)))", formulaShape("1 + 2 >= 3"));
    }

    @Test
    public void ifThenElseGivesThreeChildren() throws Exception {
        String f = "if 1 > 2 then \"big\" else 'small' endif";
        // The if node has three children: the condition, the then branch and the else branch. The
        // double-quoted string shows without quotes, while the single-quoted one keeps its quotes.
        assertEquals("_(_(gt(1,2)),_(big),_('small'))", formulaShape(f));
        assertEquals("'small'", evaluate(f));
    }

    @Test
    public void setLiteralsAndSetOperators() throws Exception {
        assertEquals("_(_(size(union({a,b},intersection({c,d},{d})))))",
                formulaShape("size({a,b} union {c,d} intersection {d})"));
        // intersection binds tighter than union: {c,d}∩{d} is {d}, and {a,b}∪{d} has size 3.
        assertEquals("3", evaluate("size({a,b} union {c,d} intersection {d})"));
        assertEquals("True", evaluate("\"b\" belongs {a,b}"));
    }

    @Test
    public void identifiersTupleElementsAndFunctions() throws Exception {
        assertEquals("_(_(plus(t.x,mult(f(y),z))))", formulaShape("t.x + f(y) * z"));
        // Lists names in order of appearance; the x after the dot does not appear.
        assertEquals(Arrays.asList("t", "f", "y", "z"), root.getFormulaAttributes());
        // a node valued "literal" is dropped from the tree; its sibling stays
        assertEquals("_(_(mult(2)))", formulaShape("literal * 2"));
        // Three getChildAt(0) steps go from the wrapper root to the formula node, then the exp6
        // node, then the node for f.
        assertEquals(NodeTypes.Identifier, ((NodeParser) ((DefaultMutableTreeNode) parse("f(y)")
                .getChildAt(0).getChildAt(0).getChildAt(0)).getUserObject()).getType());
    }

    @Test
    public void malformedFormulasAndStrayCharactersAreParseExceptions() {
        // Includes a chained comparison, an if without else, an empty string literal and stray
        // characters.
        String[] bad = {"1 +", "(1", "1 2", "if 1 then 2 endif", "1 < 2 < 3", "\"\"", "1 # 2", "a ! b"};
        for (int i = 0; i < bad.length; i++) {
            try {
                parse(bad[i]);
                // fail throws an AssertionError, which the ParseException catch does not swallow,
                // so an accepted formula fails the test.
                fail("accepted " + bad[i]);
            }
            catch (ParseException e) {
            }
        }
    }
}
