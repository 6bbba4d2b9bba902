/*
 * Mutable record that links an attribute name and evaluation id to a formula string, an int type,
 * a result evaluation and a derivation tree; each field has a plain getter and setter.
 */
package syteRen;

import javax.swing.tree.DefaultMutableTreeNode;

public class Formula {     

    private String attName;  // Atributo
    private String evalId;   // Id de evaluacion.
    private String formula;  // La formula.
    private int type;
    private String evaluation; // Calificacion.
    private DefaultMutableTreeNode tree;  // Arbol de derivacion
    
    // CONSTRUCTOR:
    public Formula(String attributeName, String evaluationId, String form, int typ) {
        attName=attributeName;
        evalId=evaluationId;
	formula=form;
	type=typ;
        // The evaluation starts as an empty string, not null, so getEvaluation returns "" until
        // setEvaluation is called.
        evaluation="";
    }
    
    public void setAttName(String val) {
        this.attName = val;
    }
    public void setType(int val) {
        this.type = val;
    }
    public void setEvalId(String val){
        this.evalId = val;
    }
    public void setFormula(String val){
        this.formula = val;
    }
    
    public void setEvaluation(String val){
        this.evaluation = val;
    }
    /**
     * The constructor leaves the tree null, so getTree returns null until this setter runs.
     */
    public void setTree(DefaultMutableTreeNode val) {
        this.tree=val;
    }
    public String getAttName() {
        return this.attName;
    }
    public String getEvalId() {
        return this.evalId;
    }
    public String getFormula() {
        return this.formula;
    }
    
    public int getType() {
        return this.type;
    }
    
    public String getEvaluation() {
        return this.evaluation;
    }
    
    public DefaultMutableTreeNode getTree() {
        return this.tree;
    }

}
