package dorraZo;

import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.MutableTreeNode;

/**
 * jjtree node that can also copy its subtree into a Swing tree of NodeParser objects and collect
 * the identifier names it finds.
 */
public class SimpleNode implements Node {
    
    protected Node parent;
    protected Node[] children;
    protected int id;
    protected formulaParserTree parser;
    protected String value;
    protected DefaultMutableTreeNode parserParent;
    protected Vector vIdent;
    
    public SimpleNode(int i) {
        id = i;
    }
    
    public SimpleNode(formulaParserTree p, int i) {
        this(i);
        parser = p;
    }
    
    public void jjtOpen() {
    }
    
    public void jjtClose() {
    }
    
    public void setVal(String s) {
        value = s;
    }
    
    public String getVal() {
        return value;
    }
    
    /**
     * dump must run first; until then parserParent is null. Child 0 of the root is the formula
     * node.
     */
    public DefaultMutableTreeNode getTree(){
        DefaultMutableTreeNode formula;
        formula = (DefaultMutableTreeNode)parserParent.getChildAt(0);
        //si la formula es valida nomes tindra 3 fills, si no tenim un arbre desconegut.
        if (formula.getChildCount()==3) {
            simplifyTree((DefaultMutableTreeNode)formula.getChildAt(0));
            simplifyTree((DefaultMutableTreeNode)formula.getChildAt(1));
            simplifyTree((DefaultMutableTreeNode)formula.getChildAt(2));
        }
        else simplifyTree((DefaultMutableTreeNode)formula.getChildAt(0));            
        return parserParent;
    }
    
    //Funcio que en crida recursives simplifica l'arbre treient els nodes formula i expX
    //que no tenen valor i tots els que tinguin valor literal o cadena buida
    private void simplifyTree(DefaultMutableTreeNode parent){
        NodeParser node;
        boolean simplification = false;
        if (parent!=null){
            int count = parent.getChildCount();
            //Loop eliminacio expX formula
            for (int i=0;i<count;i++) {
                DefaultMutableTreeNode child = (DefaultMutableTreeNode)parent.getChildAt(i);
                // Every user object in the tree must be a NodeParser, or this cast throws.
                node = (NodeParser)child.getUserObject();                
                String val = node.getValue();
                if (val==null) {
                    //add() treu el node del seu pare anterior, per aixo sempre agafem el primer
                    while (child.getChildCount()>0){
                        MutableTreeNode aux = (MutableTreeNode)child.getChildAt(0);
                        parent.add(aux);
                    }
                    parent.remove(i);                    
                    // The next sibling moves into slot i and the pass ends one child earlier.
                    i--; count--;
                    simplification = true;
                }
                else if ((val.equals("")) || (val.equals("literal"))) {
                    while (child.getChildCount()>0){
                        MutableTreeNode aux = (MutableTreeNode)child.getChildAt(0);
                        parent.add(aux);
                    }
                    parent.remove(i);                    
                    i--; count--;
                    simplification = true;
                }
            }
            // The pass repeats on this parent until one pass removes nothing.
            if (simplification) simplifyTree(parent);
            //Anem cridant els fills
            for (int i=0;i<parent.getChildCount();i++) {
                simplifyTree((DefaultMutableTreeNode)parent.getChildAt(i));
            }
        }
        
    }
    
    public Vector getFormulaAttributes(){
        return vIdent;
    }
    // You must implement this function
    public void jjtSetParent(Node n) { parent = n; }
    public Node jjtGetParent(){ return parent;}
    /**
     * When i is past the end, the array grows to exactly i+1. Adding at 4 to a length-2 array
     * gives length 5, with slots 2 and 3 left null; dumpRec skips nulls.
     */
    public void jjtAddChild(Node n, int i) {
        if (children == null) {
            children = new Node[i + 1];
        } else if (i >= children.length) {
            Node c[] = new Node[i + 1];
            System.arraycopy(children, 0, c, 0, children.length);
            children = c;
        }
        children[i] = n; }
    public Node jjtGetChild(int i) { return children[i]; }
    /**
     * Counts array slots, null ones included.
     */
    public int jjtGetNumChildren() { return (children == null) ? 0 : children.length; }
    
    /* You can override these two methods in subclasses of SimpleNode to
    customize the way the node appears. */
    public String toString() { return formulaParserTreeTreeConstants.jjtNodeName[id]; }
    public String toString(String prefix) { return prefix + toString(); }
    
    /* Override this method if you want to customize how the node dumps
    out its children. */
    // PARSEA ARBRE DEL COMPILADOR JJTREE
    public void dump(String prefix) {
        //crear dues estructures de dades noves:
        
        //una estructura d'arbre que representi l'arbre de sintaxis concreta de jjtree
        NodeParser parParent = new NodeParser(NodeTypes.FormulaIni, "identificador");
        parserParent = new DefaultMutableTreeNode(parParent);
        //i una estructura vector que contingui tots els atributs de l'arbre
        vIdent = new Vector(0);
        
        dumpRec(prefix, parserParent, vIdent);//ompliu aquestas estructures de dades
    }
    
    
    public void dumpRec(String prefix, DefaultMutableTreeNode top, Vector identifiers) {
        // The prefix gains one space per level, and removeSpaces drops leading spaces, so "
        // exp2" becomes "exp2".
        String str=removeSpaces(toString(prefix));
        
        //capturar atributs
        if (str.equals("identifier")){
            // Only the part before the first dot is kept, so "a.b" records "a". Repeated names are
            // added again. value must be non-null here.
            int point = value.indexOf(".");
            if (point != -1){
                String val = value.substring(0,point);
                identifiers.addElement(val);
            }
            else identifiers.addElement(value);
        }
        
        // value is null for nodes that carry none; simplifyTree later removes those.
        NodeParser par = new NodeParser(getType(str), value);
        DefaultMutableTreeNode node = new DefaultMutableTreeNode(par);
        top.add(node);
        
        if (children != null) {
            for (int i = 0; i < children.length; ++i) {
                // Every child must be a SimpleNode.
                SimpleNode n = (SimpleNode)children[i];
                if (n != null) {
                    n.dumpRec(prefix + " ", node, identifiers);
                }
            }
        }
        
    }
    
    /**
     * Names not listed here, such as "void" and "nlit", map to Lit.
     */
    public int getType(String name){
        if (name.equals("formula")) return  NodeTypes.Formula;
        else if(name.equals("exp")) return  NodeTypes.Exp;
        else if(name.equals("exp2")) return  NodeTypes.Exp2;
        else if(name.equals("exp3")) return  NodeTypes.Exp3;
        else if(name.equals("exp4")) return  NodeTypes.Exp4;
        else if(name.equals("exp6")) return  NodeTypes.Exp6;
        else if(name.equals("identifier")) return  NodeTypes.Identifier;
        else if(name.equals("nstring")) return  NodeTypes.String;
        else if(name.equals("nfloat")) return  NodeTypes.Float;
        else if(name.equals("ninteger")) return  NodeTypes.Integer;
        else if(name.equals("setValues")) return  NodeTypes.SetValues;
        else if(name.equals("ntrue")) return  NodeTypes.True;
        else if(name.equals("nfalse")) return  NodeTypes.False;
        else return NodeTypes.Lit;
    }
    
//  método exemple que treu els espais en blanc consecutius d'un string
    public String removeSpaces(String old_string) {
        char[] old_char = old_string.toCharArray();
        char[] new_char = old_string.toCharArray();
        boolean set_space = true;
        int j = 0;
        for (int i=0; i<old_string.length(); ++i) {
            if (old_char[i] == ' ') {
                if (!set_space) {  // anterior no era espai
                    new_char[j] = old_char[i];
                    ++j;
                    set_space = true;
                }
            } else {  // no és espai
                new_char[j] = old_char[i];
                ++j;
                set_space = false;
            }
        }
        return new String(new_char, 0, j);
    }
    
    private boolean isSeparator(char c){
        if (c == ' ' || c == '\t') {
            return true;
        } else {
            return false;
        }
    }
}
