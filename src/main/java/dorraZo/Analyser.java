/*
 * Evaluates a parsed formula held as a Swing tree whose user objects are NodeParser nodes, and
 * returns the result as a String. analyseTree starts a recursive walk at the root, and analyse
 * picks the evaluation rule from each node's type while the node's value names the operator. Every
 * intermediate value travels as text: booleans as "True" or "False", numbers as decimal text, and
 * sets, lists, tuples and functions as delimited text. The empty string stands for an unknown
 * result, and most operators pass it on unchanged. Attribute values are fetched by name from the
 * formulaContainer, and private helpers parse those encodings and perform set operations through
 * stringToSet and setToString.
 */
package dorraZo;

import syteRen.formulaContainer;

import java.util.ArrayList;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Evaluates the expressions on the tree
 *
 */
public class Analyser {

    /**
     * The semantic tree to be evaluated
     */
    protected DefaultMutableTreeNode tree;
    /**
     * Source of attribute values and attribute types, looked up by attribute name only in the
     * Identifier case of analyse.
     */
    protected formulaContainer container;


    /**
     * Initialization of the semantic analyser
     *@param astTree AST representation of the parsed expression
     *@param fContainer container that provides the attribute evaluations
     */
    public Analyser(DefaultMutableTreeNode astTree, formulaContainer fContainer){
        // Only the references are stored, so the tree is evaluated in whatever state it has when
        // analyseTree is called.
        tree = astTree;
        container = fContainer;
    }

    /**
     * Function that begins the evaluation
     *@return String with the obtained evaluation
     */
    public String analyseTree(){
        // Nothing is cached between calls, so each call walks the whole tree again and asks the
        // container for attribute values again.
        return analyse(tree);
    }

    /**
     * Walks the tree structure (for debugging)
     */
    private void showTree(DefaultMutableTreeNode parent, String space){
        // Depth-first walk in which the indent string grows by one space per level of depth.
        if(parent != null){
            // The cast requires every user object in the tree to be a NodeParser, or a
            // ClassCastException is thrown.
            NodeParser node = (NodeParser)parent.getUserObject();

            for (int i=0; i<parent.getChildCount();i++){
                if (parent.getChildAt(i) != null)
                    showTree((DefaultMutableTreeNode) parent.getChildAt(i), space+" ");
            }
        }
    }

    /**
     * Recursively evaluates a node of the tree
     *@return String with the obtained evaluation
     */
    private String analyse(DefaultMutableTreeNode parent){
        // Stays empty for a null node or a node type not listed in the switch, and callers read
        // that empty string as unknown.
        String result = "";
        NodeParser node, expNode;
        DefaultMutableTreeNode nExp4;
        String val, exp1, exp2, exp3, exp;
        Integer pi1, pi2, pi3, div1, div2, div3;
        Float pf1, pf2, pf3, divf1, divf2, divf3;
        int type;
        boolean b1, b2, b3;

        if (parent != null){
            node = (NodeParser)parent.getUserObject();
            type = node.getType();
            val = node.getValue();

            // Each case combines the text results of its children, and the node value selects the
            // operator within the case, such as "plus" or "union".
            switch (type){
                case NodeTypes.Formula : // if-then-else
                    // A single child is a bare expression; otherwise children 0, 1 and 2 are read
                    // as the condition, the then-value and the else-value.
                    if (parent.getChildCount()==1 ){//no else
                        exp2 = analyse((DefaultMutableTreeNode) parent.getChildAt(0));
                        result = exp2;
                    }
                    else{ //else
                        // All three children are evaluated before the condition is tested, so an
                        // exception in the branch that is not taken, such as an integer division
                        // by zero, still ends the whole evaluation.
                        exp1 = analyse((DefaultMutableTreeNode) parent.getChildAt(0));
                        exp2 = analyse((DefaultMutableTreeNode) parent.getChildAt(1));
                        exp3 = analyse((DefaultMutableTreeNode) parent.getChildAt(2));

                        // An unknown condition makes the result unknown, and any condition text
                        // other than exactly "True" selects the else-value, so "true" in lower
                        // case picks exp3.
                        if(exp1.equals(""))
                            result = "";
                        else if(exp1.equals("True"))
                            result = exp2;
                        else result = exp3;
                    }
                    break;
                case NodeTypes.Exp : // comparison
                    // With one child the comparison level adds nothing and passes the child's text
                    // up.
                    if (parent.getChildCount() == 1 ){

                        exp1 = analyse((DefaultMutableTreeNode) parent.getChildAt(0));
                        expNode = (NodeParser)((DefaultMutableTreeNode) parent.getChildAt(0)).getUserObject();

                        result = exp1;
                    }
                    else{ // two children
                        exp1 = analyse((DefaultMutableTreeNode) parent.getChildAt(0));
                        exp2 = analyse((DefaultMutableTreeNode) parent.getChildAt(1));

                        // A comparison with either side unknown is itself unknown, not "False".
                        if(exp1.equals("") || exp2.equals("")){
                            result = "";
                        }
                        else{

                            // The left child's node type is passed as the type that isEqual
                            // switches on, which decides between plain text equality and set
                            // equality.
                            if(val.equals("eq")){
                                expNode = (NodeParser)((DefaultMutableTreeNode)parent.getChildAt(0)).getUserObject();
                                result = isEqual(exp1, exp2, expNode.getType());
                            }
                            else if(val.equals("ne")){
                                expNode = (NodeParser)((DefaultMutableTreeNode)parent.getChildAt(0)).getUserObject();
                                // isEqual only returns "True" or "False", so flipping its result
                                // gives a complete inequality test.
                                result = isEqual(exp1, exp2, expNode.getType());

                                if(result.equals("True"))
                                    result = "False";
                                else result = "True";
                            }
                            else if(val.equals("gt"))
                                result = isComparisonTrue(exp1, exp2, ">");
                            else if(val.equals("ge"))
                                result = isComparisonTrue(exp1, exp2, ">=");
                            else if(val.equals("lt"))
                                result = isComparisonTrue(exp1, exp2, "<");
                            else if(val.equals("le"))
                                result = isComparisonTrue(exp1, exp2, "<=");
                            else{ //"in"
                                // Any other operator value is treated as membership, in which exp1
                                // must match a whole element of exp2: "2" in "{1,2,3}" is True,
                                // while "2" in "12" is False because "12" parses to the single
                                // element "12".
                                boolean bel = stringToSet(exp2).contains(exp1);

                                if(bel)
                                    result = new String("True");
                                else result = new String("False");
                            }
                        }
                    }
                    break;
                case NodeTypes.Exp2 ://arith exp and set exp
                    // Exp2 holds the additive-level operators: numeric plus and minus, boolean or,
                    // and set union.
                    if (parent.getChildCount() == 1 ){
                        exp1 = analyse((DefaultMutableTreeNode) parent.getChildAt(0));
                        expNode = (NodeParser)((DefaultMutableTreeNode) parent.getChildAt(0)).getUserObject();
                        result = exp1;
                    }
                    else{ // two children
                        exp1 = analyse((DefaultMutableTreeNode) parent.getChildAt(0));
                        exp2 = analyse((DefaultMutableTreeNode) parent.getChildAt(1));

                        // Either operand unknown makes the result unknown before any parsing is
                        // tried.
                        if(exp1.equals("") || exp2.equals("")){
                            result = "";
                        }
                        else{
                            if(val.equals("plus")){
                                // Integer parsing is tried first, and any exception leads to float
                                // arithmetic: "2" plus "3" gives "5", while "2" plus "1.5" fails
                                // Integer parsing and gives "3.5".
                                try{
                                    pi1 = new Integer(exp1);
                                    pi2 = new Integer(exp2);
                                    // Integer overflow wraps silently and raises no exception, so
                                    // it does not reach the float fallback.
                                    pi3 = new Integer(pi1.intValue() + pi2.intValue());
                                    result = pi3.toString();
                                }
                                catch(Exception e1){
                                    // A NumberFormatException here, for operands such as "True",
                                    // is not caught and leaves analyse.
                                    pf1 = new Float(exp1);
                                    pf2 = new Float(exp2);
                                    pf3 = new Float(pf1.floatValue() + pf2.floatValue());
                                    result = pf3.toString();
                                }
                            }
                            else if(val.equals("minus")){
                                // Uses the same integer-then-float rule as plus: "5" minus "7"
                                // gives "-2", and "5" minus "0.5" gives "4.5".
                                try{
                                    pi1 = new Integer(exp1);
                                    pi2 = new Integer(exp2);
                                    pi3 = new Integer(pi1.intValue() - pi2.intValue());
                                    result = pi3.toString();
                                }
                                catch(Exception e1){
                                    pf1 = new Float(exp1);
                                    pf2 = new Float(exp2);
                                    pf3 = new Float(pf1.floatValue() - pf2.floatValue());
                                    result = pf3.toString();
                                }
                            }
                            else if(val.equals("or")){
                                // Only the exact text "True" counts as true, so any other operand
                                // text, such as "1", counts as false.
                                if(exp1.equals("True"))
                                    b1 = true;
                                else b1 = false;
                                if(exp2.equals("True"))
                                    b2 = true;
                                else b2 = false;

                                b3 = b1 || b2;

                                if(b3)
                                    result = new String("True");
                                else result = new String("False");
                            }
                            else{ //"union"
                                // Every Exp2 operator value other than plus, minus and or is
                                // treated as a union.
                                result = setUnion(exp1, exp2);
                            }
                        }
                    }
                    break;
                case NodeTypes.Exp3 : // term
                    // Exp3 holds the multiplicative-level operators: mult, the two divisions, mod,
                    // and, and set intersection.
                    if(parent.getChildCount() == 1){
                        exp1 = analyse((DefaultMutableTreeNode) parent.getChildAt(0));

                        result = exp1;
                    }
                    else{
                        exp1 = analyse((DefaultMutableTreeNode) parent.getChildAt(0));
                        exp2 = analyse((DefaultMutableTreeNode) parent.getChildAt(1));

                        if(exp1.equals("") || exp2.equals("")){
                            result = "";
                        }
                        else{
                            if(val.equals("mult")){
                                // Uses the same integer-then-float rule as plus: "3" times "4"
                                // gives "12", and "3" times "0.5" gives "1.5".
                                try{
                                    pi1 = new Integer(exp1);
                                    pi2 = new Integer(exp2);
                                    pi3 = new Integer(pi1.intValue() * pi2.intValue());
                                    result = pi3.toString();
                                }
                                catch(Exception e1){
                                    pf1 = new Float(exp1);
                                    pf2 = new Float(exp2);
                                    pf3 = new Float(pf1.floatValue() * pf2.floatValue());
                                    result = pf3.toString();
                                }
                            }
                            else if(val.equals("div")){
                                // Integer division only, with no float fallback; it truncates
                                // toward zero, so 7 div 2 gives "3" and -7 div 2 gives "-3".
                                // Non-integer text or a zero divisor throws out of analyse.
                                div1 = new Integer(exp1);
                                div2 = new Integer(exp2);
                                div3 = new Integer(div1.intValue() / div2.intValue());
                                result = div3.toString();
                            }
                            else if(val.equals("realdiv")){
                                // Float division, so 7 realdiv 2 gives "3.5"; a zero divisor gives
                                // the text "Infinity" or "NaN" rather than an exception.
                                divf1 = new Float(exp1);
                                divf2 = new Float(exp2);
                                divf3 = new Float(divf1.floatValue() / divf2.floatValue());
                                result = divf3.toString();
                            }
                            else if(val.equals("mod")){
                                Integer mod1, mod2, mod3;

                                // The Java remainder takes the sign of the dividend, so -7 mod 3
                                // gives "-1" and 7 mod -3 gives "1".
                                mod1 = new Integer(exp1);
                                mod2 = new Integer(exp2);
                                mod3 = new Integer(mod1.intValue() % mod2.intValue());
                                result = mod3.toString();
                            }
                            else if(val.equals("and")){
                                // Only the exact text "True" counts as true for and, as for or.
                                if(exp1.equals("True"))
                                    b1 = true;
                                else b1 = false;
                                if(exp2.equals("True"))
                                    b2 = true;
                                else b2 = false;

                                b3 = b1 && b2;

                                if(b3)
                                    result = new String("True");
                                else result = new String("False");
                            }
                            else{ //intersect

                                // Every remaining Exp3 operator value is treated as an
                                // intersection.
                                result = setIntersection(exp1, exp2);
                            }
                        }
                    }
                    break;

                case NodeTypes.Exp4 ://unary operators and functions on one argument
                    // Only child 0 is read, so these nodes are expected to carry exactly one
                    // operand child.
                    nExp4 = (DefaultMutableTreeNode) parent.getChildAt(0);
                    exp = analyse(nExp4);

                    // A known operand goes to the operator chain below; an unknown operand gives
                    // "True" for empty and stays unknown for every other operator.
                    if(!exp.equals("")){

                        // Only the exact text "True" counts as true here, so any other operand
                        // text, including "False", negates to "True".
                        if (val.equals("not")){
                            if(exp.equals("True"))
                                b1 = true;
                            else b1 = false;

                            b2 = !b1;

                            if(b2)
                                result = new String("True");
                            else result = new String("False");
                        }
                        else if(val.equals("paren")){
                            // Parentheses only group the expression, so the operand text passes
                            // through unchanged.
                            result = exp;
                        }
                        else if(val.equals("uminus")){ //invert the sign
                            // Uses the integer-then-float rule: "5" gives "-5" and "2.5" gives
                            // "-2.5".
                            try{
                                pi1 = new Integer(exp);
                                pi3 = new Integer(0 - pi1.intValue());
                                result = pi3.toString();
                            }
                            catch(Exception e1){
                                pf1 = new Float(exp);
                                pf3 = new Float(0 - pf1.floatValue());
                                result = pf3.toString();
                            }
                        }
                        else if(val.equals("uplus")){ // nothing
                            result = exp;
                        }
                        else if(val.equals("abs")){
                            Integer abs;
                            // Integer only; float text such as "-2.5" throws a
                            // NumberFormatException that is not caught here.
                            abs = new Integer(exp);
                            abs = new Integer(Math.abs(abs.intValue()));
                            result = abs.toString();
                        }
                        else if(val.equals("round")){
                            Float r1, r2;

                            r1 = new Float(exp);
                            // Math.round on a float returns an int, which is then wrapped back
                            // into a Float, so the text keeps ".0": "2.5" gives "3.0" and "-2.5"
                            // gives "-2.0".
                            r2 = new Float(Math.round(r1.floatValue()));
                            result = r2.toString();
                        }
                        else if(val.equals("trunc")){
                            Float f;
                            Integer trunc;

                            f = new Float(exp);
                            // intValue truncates toward zero and does not round, so "2.7" gives
                            // "2" and "-2.7" gives "-2".
                            trunc = new Integer(f.intValue());
                            result = trunc.toString();
                        }
                        else if(val.equals("empty")){
                            // This branch is reached only for non-empty operand text, so empty
                            // gives "False" here; the empty operand is handled after the chain and
                            // gives "True".
                            result = "False";
                        }
                        else if(val.equals("size")){
                            Integer size;

                            // Counts the elements that stringToSet splits on commas, so "a,b,c"
                            // gives "3"; a trailing comma adds an empty element to the count.
                            size = new Integer(stringToSet(exp).size());
                            result = size.toString();
                        }
                        else if(val.equals("min")){
                            result = minSet(exp);
                        }
                        else if(val.equals("max")){
                            result = maxSet(exp);
                        }
                        else if(val.equals("dom")){
                            result = getFunctionDomain(exp);
                        }
                        else {
                            // An operator value not matched above returns the operand unchanged.
                            result = exp;
                        }
                    }
                    else if(val.equals("empty"))
                        result = "True";
                    else result = "";

                    break;
                case NodeTypes.Identifier : // attribute value

                    // One child means a function application: the child gives the argument, and
                    // the attribute's stored text is searched as "arg:value/arg:value" pairs. For
                    // example, if f holds "1:a/2:b", then f(2) gives "b".
                    if(parent.getChildCount() == 1){ //Pfunc
                        String expId;
                        String funcEval;

                        expId = analyse((DefaultMutableTreeNode) parent.getChildAt(0));
                        funcEval = container.getAttEvaluation(val);

                        result = getOutFunctionValue(funcEval, expId);
                    }
                    else{
                        // A dot selects a tuple element: the text before the first dot names the
                        // tuple attribute, and the rest is the element name to look up.
                        int point = val.indexOf(".");

                        if(point != -1){ //tupla elem
                            String tupla = val.substring(0,point);
                            String elemTupla = val.substring(point + 1, val.length());

                            String tuplaEval;

                            // For "t.y" where t holds "x,1/y,2", this fetches "x,1/y,2", and
                            // getOutTuplaValue then returns "2".
                            tuplaEval = container.getAttEvaluation(tupla);
                            result = getOutTuplaValue(tuplaEval, elemTupla);
                        }
                        else{
                            //get the attribute evaluation

                            String eval;
                            int typeEval;

                            eval = container.getAttEvaluation(val);
                            typeEval = container.getAttType(val);

                            // A tuple attribute yields only its values in order, so "x,1/y,2"
                            // gives "1,2"; function attributes and all other types are returned
                            // exactly as stored.
                            if(typeEval == NodeTypes.tTupla) // tuple attribute
                                result = getTuplaOutValues(eval);
                            else if(typeEval == NodeTypes.tFunc)
                                result = eval;
                            else result = eval;
                        }
                    }
                    break;
                case NodeTypes.Exp6 :
                    // Exp6 passes its first child through unchanged.
                    result = analyse((DefaultMutableTreeNode) parent.getChildAt(0));

                    break;
                case NodeTypes.String :
                    // String, Float and Integer literals keep their source text; numbers are
                    // parsed only by the operators that use them.
                    result = node.getValue();
                    break;
                case NodeTypes.Float :
                    result = node.getValue();
                    break;
                case NodeTypes.Integer :
                    result = node.getValue();
                    break;
                case NodeTypes.SetValues : // delimited literal, the delimiters are removed
                    String setVal;
                    int len;
                    setVal = node.getValue();
                    len = setVal.length();
                    // The first and last characters are dropped, so "{1,2}" gives "1,2"; a value
                    // shorter than two characters makes substring throw.
                    result = setVal.substring(1, len-1);
                    break;
                case NodeTypes.True :
                    result = "True";
                    break;
                case NodeTypes.False :
                    result = "False";
                    break;
                case NodeTypes.FormulaIni :
                    // FormulaIni is the root wrapper and passes up the result of its single child.
                    result = analyse((DefaultMutableTreeNode) parent.getChildAt(0));
                    break;
                case NodeTypes.Lit :
                    result = node.getValue();
                    break;
            }
        }
        return result;
    }

    /**
     * Function that extracts the values separated by ','
     * from a tuple evaluation; the element names before each ',' are not kept
     *@param eval String with the information
     *@return String with the required information
     */
    private String getTuplaOutValues(String eval){
        String in = new String();
        String out = new String();
        String elem = new String();

        // The appended '/' closes the last element. Each element ended by ',' (a name) goes to
        // in, and each element ended by '/' (a value) goes to out, which is returned without its
        // leading comma: "a,b/c,d" gives "b,d".
        eval = eval+"/";
        // One pass through the text: a comma closes an element name, a slash closes an element
        // value, and any other character extends the current element.
        for(int j = 0; j< eval.length(); j++){
            if(eval.charAt(j) == ',')
            { //separator
                in = in+","+elem;
                elem = new String();
            }
            else if (eval.charAt(j) == '/')
            {
                out = out+","+elem;
                elem = new String();
            }
            else
            { //building the element
                elem = elem + eval.charAt(j);
            }
        }

        // For empty input, the appended slash yields out = ",", so the result is the empty string.
        return out.substring(1);
    }

    /**
     * Function that retrive the values of the out field
     * In an embedded tupla structure
     *@param funcEval String with the information
     *@param expId String with the element to look for
     *@return Elem with the required information
     */
    private String getOutTuplaValue(String funcEval, String expId){
        // Parses "name,value/name,value" text into parallel vectors, so position i pairs a name
        // with a value only while every entry has exactly one comma.
        Vector vIn = new Vector(0);
        Vector vOut = new Vector(0);
        String elem = new String();


        // The appended slash closes the final value, which would otherwise never be added to vOut.
        funcEval = funcEval+"/";
        for(int j = 0; j< funcEval.length(); j++){
            if(funcEval.charAt(j) == ',')
            { //separator
                vIn.addElement(elem);
                elem = new String();
            }
            else if (funcEval.charAt(j) == '/')
            {
                vOut.addElement(elem);
                elem = new String();
            }
            else
            { //building the element
                elem = elem + funcEval.charAt(j);
            }
        }

        // indexOf matches by equals, so the first entry with that name wins, and a missing name
        // gives the empty string, which is unknown. For example, "x,1/y,2" with "y" gives vIn
        // [x,y], vOut [1,2] and the result "2".
        int index = vIn.indexOf(expId);

        if(index != -1)
            return vOut.elementAt(index).toString();
        else return "";
    }

    /**
     * Function that gets the out value of a function
     * for a given one argument
     *@param funcEval String that has a function in string format
     *@param expId String with the argument
     *@return Elem with the required information
     */
    private String getOutFunctionValue(String funcEval, String expId){
        // Uses the same parallel-vector parse as getOutTuplaValue, but a colon separates the
        // argument from its value.
        Vector vIn = new Vector(0);
        Vector vOut = new Vector(0);
        String elem = new String();

        funcEval = funcEval+"/";
        for(int j = 0; j< funcEval.length(); j++){
            if(funcEval.charAt(j) == ':')
            { //separator
                vIn.addElement(elem);
                elem = new String();
            }
            else if (funcEval.charAt(j) == '/')
            {
                vOut.addElement(elem);
                elem = new String();
            }
            else
            { //building the element
                elem = elem + funcEval.charAt(j);
            }
        }

        // The argument must match the stored key text exactly, so an argument "2.0" does not find
        // the key "2".
        int index = vIn.indexOf(expId);

        if(index != -1)
            return vOut.elementAt(index).toString();
        else return "";
    }

    /**
     * Function that gets the domain of a function
     * as a comma separated list
     *@param funcEval String that has a function in string format
     *@return Elem with the required information
     */
    private String getFunctionDomain(String funcEval){
        // Collects only the keys before each colon; each slash discards the pending value, so
        // "1:a/2:b" gives "1,2".
        Vector vIn = new Vector(0);
        String elem = new String();
        int i;

        funcEval = funcEval+"/";
        for(int j = 0; j< funcEval.length(); j++){
            if(funcEval.charAt(j) == ':')
            { //separator
                vIn.addElement(elem);
                elem = new String();
            }
            else if (funcEval.charAt(j) == '/')
            {
                elem = new String();
            }
            else
            { //building the element
                elem = elem + funcEval.charAt(j);
            }
        }

        elem = new String("");
        // Joins the keys with commas in stored order, keeping repeats; with no colon in the text
        // the result is the empty string.
        for(i=0; i<vIn.size(); i++) {
            if(i==0)
                elem = vIn.elementAt(i).toString();
            else elem = elem+","+vIn.elementAt(i).toString();
        }

        return elem;
    }

    /**
     * Function that executes the union operation
     * between two lists in string format
     *@param exp1 String with list 1
     *@param exp2 String with list 2
     *@return new List as result of the union operation
     */
    private String setUnion(String exp1, String exp2){
        // Appends list1 and then list2 in order without removing repeats, so "1,2" and "2,3" give
        // "1,2,2,3".
        ArrayList union = new ArrayList();
        ArrayList list1, list2;
        int i, j;

        list1 = stringToSet(exp1);
        list2 = stringToSet(exp2);

        if(!list1.isEmpty() && !list2.isEmpty()){
            for(i=0; i<list1.size(); i++){
                union.add(list1.get(i));
            }
            for(j=0; j<list2.size(); j++) {
                union.add(list2.get(j));
            }
        }

        return setToString(union);
    }

    /**
     * Function that executes the intersection operation
     * between two lists in string format
     *@param exp1 String with list 1
     *@param exp2 String with list 2
     *@return new List as result of the intersect operation
     */
    private String setIntersection(String exp1, String exp2){
        ArrayList inter = new ArrayList();
        ArrayList list1, list2;
        int i;
        int count1, count2;

        list1 = stringToSet(exp1);
        list2 = stringToSet(exp2);

        count1 = list1.size();
        count2 = list2.size();

        // Walks the shorter list, or list2 when both have the same size, so the result keeps that
        // list's order and repeats: "1,2,3" with "3,1" walks list2 and gives "3,1".
        if(count1 < count2){
            for(i=0; i<count1; i++){
                if(list2.contains(list1.get(i)))
                    inter.add(list1.get(i));
            }
        }
        else{
            for(i=0; i<count2; i++){
                if(list1.contains(list2.get(i)))
                    inter.add(list2.get(i));
            }
        }

        return setToString(inter);
    }

    /**
     * Function that gets the maximum value of a List
     *@param exp String with the list on string format
     *@return String with the resolution of the operation
     */
    private String maxSet(String exp){
        ArrayList list;
        int i;
        String res;

        // Interprets all elements as integers, then as floats, then as text, and the first
        // interpretation under which every element parses decides the result.
        list = stringToSet(exp);
        res = "";
        try{ //int
            Integer ival, imax;

            // On an empty list, get(0) throws and is caught in both numeric attempts, so the text
            // loop runs zero times and the result is the empty string.
            imax = new Integer(list.get(0).toString());
            for(i=0; i<list.size(); i++){
                ival = new Integer(list.get(i).toString());
                if(ival.intValue() > imax.intValue())
                    imax = ival;
            }
            res = imax.toString();
        }
        catch(Exception e1){
            // Reached when any element is not integer text: "1.5,2" gives "2.0", because Float
            // text always carries a decimal part.
            try{ //float
                Float fval, fmax;

                fmax = new Float(list.get(0).toString());
                for(i=0; i<list.size(); i++){
                    fval = new Float(list.get(i).toString());
                    if(fval > fmax)
                        fmax = fval;
                }
                res = fmax.toString();
            }
            catch(Exception e2){ //string
                String sval, smax;

                // Starting from the empty string, any non-empty element beats it, and later
                // elements win by lexicographic order: "b,a,c" gives "c".
                smax = "";
                for(i=0; i<list.size(); i++){
                    sval = list.get(i).toString();
                    if(sval.compareTo(smax) > 0)
                        smax = sval;
                }
                res = smax;
            }
        }

        return res;
    }

    /**
     * Function that gets the minimum value of a List
     *@param exp String with the list on string format
     *@return String with the resolution of the operation
     */
    private String minSet(String exp){
        ArrayList list;
        int i;
        String res;

        // Uses the same integer, float, then text order as maxSet, but the first element seeds the
        // minimum inside the loop: "3,1,2" gives "1" and "2,0.5" gives "0.5".
        list = stringToSet(exp);
        res = "";
        try{ //int
            Integer ival, imin;
            imin = new Integer(0);
            for(i=0; i<list.size(); i++){
                if(i==0)
                    imin = new Integer(list.get(0).toString());
                else{
                    ival = new Integer(list.get(i).toString());
                    if(ival.intValue() < imin.intValue())
                        imin = ival;
                }
            }
            res = imin.toString();
        }
        catch(Exception e1){
            try{
                Float fval, fmin;

                fmin = new Float(0.0f);
                for(i=0; i<list.size(); i++){
                    if (i==0)
                        fmin = new Float(list.get(0).toString());
                    else{
                        fval = new Float(list.get(i).toString());
                        if(fval < fmin)
                            fmin = fval;
                    }
                }
                res = fmin.toString();
            }
            catch(Exception e2){ //string
                String sval, smin;

                smin = new String();
                for(i=0; i<list.size(); i++){
                    if(i==0)
                        smin = list.get(0).toString();
                    else{
                        sval = list.get(i).toString();
                        // compareTo is case-sensitive and lexicographic, so "B" is smaller than
                        // "a", and "10" is smaller than "9" when the list holds text.
                        if(sval.compareTo(smin) < 0)
                            smin = sval;
                    }
                }
                res = smin;
            }
        }

        return res;
    }

    /**
     * Function that converts a String to a List
     *@param val String with list information
     *@return list with list of strings
     */
    private ArrayList stringToSet(String val){
        ArrayList list;
        String elem;
        int i;

        list = new ArrayList();
        elem = new String();

        // Null, empty text and "{}" all give an empty list.
        if(val != null && !val.equals("") && !val.equals("{}")){
            val = val + '/';

            for(i=0; i<val.length(); i++){
                // Both the comma and the appended slash close an element, braces are skipped
                // anywhere in the text, and spaces are kept, so "{a, b}" gives ["a"," b"] and
                // "1,2," gives ["1","2",""].
                if((val.charAt(i) == ',') | (val.charAt(i)=='/')){ //divisor
                    list.add(elem);
                    elem = new String();
                }
                else if (val.charAt(i) != '{' & val.charAt(i) != '}'){
                    elem = elem + val.charAt(i);
                }
            }
        }

        return list;
    }

    /**
     * Function that converts a list to a string
     *@param list ArrayList Arraylist that represents a list
     *@return String with String of the list
     */
    private String setToString(ArrayList list){
        String result;
        int i;

        result = "";

        // Joins elements with commas and no braces, so an empty list becomes the empty string,
        // which callers read as unknown.
        if(!list.isEmpty()){
            for(i=0; i<list.size(); i++){
                if(i==0)
                    result = list.get(i).toString();
                else
                    result = result+","+list.get(i).toString();
            }
        }



        return result;
    }

    /**
     * Function that evaluates two strings using two comparation function <, <=, >, >=
     *@param exp1 String that contains a string (integer, float o string)
     *@param exp2 String that contains a string (integer, float o string)
     *@param comp String with the specified comparation
     *@return String with the evaluation
     */

    private String isComparisonTrue(String exp1, String exp2, String comp){
        String res;

        res = "";
        // Integer comparison is tried first, so "9" < "10" is True, whereas a text comparison
        // would give False.
        try{
            Integer gt1, gt2;

            gt1 = new Integer(exp1);
            gt2 = new Integer(exp2);

            // Any comp value other than ">", ">=" or "<" is treated as "<=".
            if(comp.equals(">"))
                if(gt1.intValue() > gt2.intValue())
                    res = "True";
                else res = "False";
            else if(comp.equals(">="))
                if(gt1.intValue() >= gt2.intValue())
                    res = "True";
                else res = "False";
            else if(comp.equals("<"))
                if(gt1.intValue() < gt2.intValue())
                    res = "True";
                else res = "False";
            else
                if(gt1.intValue() <= gt2.intValue())
                    res = "True";
                else res = "False";
        }
        catch(Exception w1){
            try{
                Float gt1, gt2;

                // Reached when either side is not integer text: "2.5" > "10" compares as floats
                // and gives False.
                gt1 = new Float(exp1);
                gt2 = new Float(exp2);

                if(comp.equals(">"))
                    if(gt1 > gt2)
                        res = "True";
                    else res = "False";
                else if(comp.equals(">="))
                    if(gt1 >= gt2)
                        res = "True";
                    else res = "False";
                else if(comp.equals("<"))
                    if(gt1 < gt2)
                        res = "True";
                    else res = "False";
                else
                    if(gt1 <= gt2)
                        res = "True";
                    else res = "False";
            }
            catch(Exception e2){
                // Text comparison applies when either side is not numeric: "10" > "abc" is False
                // because '1' sorts before 'a'.
                if(comp.equals(">"))
                    if(exp1.compareTo(exp2) > 0)
                        res = "True";
                    else res = "False";
                else if(comp.equals(">="))
                    if(exp1.compareTo(exp2) >= 0)
                        res = "True";
                    else res = "False";
                else if(comp.equals("<"))
                    if(exp1.compareTo(exp2) < 0)
                        res = "True";
                    else res = "False";
                else
                    if(exp1.compareTo(exp2) <= 0)
                        res = "True";
                    else res = "False";
            }
        }


        return res;
    }

    /**
     * Function that evaluates how to compare depending the type
     *@param exp1 String that contains a string (integer, float o string)
     *@param exp2 String that contains a string (integer, float o string)
     *@param type Integer with the type of the equality operator
     *@return String with the result of th operation
     */
    private String isEqual(String exp1, String exp2, int type){
        String exp3;
        // Boolean, integer, float and string types compare exact text, so "1.0" eq "1" is False.
        switch(type){
            //symetric string equality operation
            case NodeTypes.tBool:
            case NodeTypes.tInt:
            case NodeTypes.tFloat:
            case NodeTypes.tString:
                if(exp1.equals(exp2))
                    return "True";
                else return "False";
                //set equality: same length and the intersection equals the second operand
            default:
                // Set equality first compares the lengths of the raw text and then requires the
                // intersection to reproduce exp2 exactly: "1,2" and "2,1" have equal length, the
                // intersection walks list2 and gives "2,1", which equals exp2, so the result is
                // True.
                if(exp1.length() != exp2.length()){
                    return "False";
                }
                else{
                    exp3 = setIntersection(exp1, exp2);

                    if(exp3.equals(exp2))
                        return "True";
                    else return "False";
                }
        }
    }

    /**
     * Function that retrive the type of the set information
     *@param val String with values for the set
     *@return int with the type
     */
    private int getSetType(String val){
        // Starts as noType, which is also the result for null or "{}".
        int result = NodeTypes.noType;
        int i, num, point, chars, st;

        char c;
        num = 0;
        point = 0;
        chars = 0;
        st = 0;

        if(val != null && !val.equals("{}")){
            for(i=0; i<val.length(); i++){
                c = val.charAt(i);

                // Counts digits, dots and double quotes across the whole text; commas and braces
                // are skipped.
                if(c =='0' || c=='1' || c=='2' || c=='3' || c=='4'
                        || c=='5' || c=='6' || c=='7' || c=='8' || c=='9')
                    num++;
                else if(c == '.')
                    point++;
                else if(c == '"')
                    st++;
                else if(c != ',' & c != '{' & c!= '}'){
                    chars++;
                }
            }
            // Any digit makes the set numeric, and a dot anywhere makes it float, so "{1,2.5}"
            // gives tFloat and "{1,2}" gives tInt.
            if(num>0){
                if(point>0)
                    result = NodeTypes.tFloat;
                else result = NodeTypes.tInt;
            }
            else {
                // With no digits, more than two quotes means quoted strings, so "{\"a\",\"b\"}"
                // with four quotes gives tString, while a single quoted element with two quotes
                // gives tDomain.
                if(st>2)
                    result = NodeTypes.tString;
                else result = NodeTypes.tDomain;
            }

        }



        return result;
    }
}
