package syteRen;

import dorraZo.NodeTypes;

import java.util.Vector;

public class Basic {            // Estructura que va a tener el vector de descendientes.
    
    private int type=NodeTypes.noType;        // se usa para saber si es atributo o caracter.
    private String evaluation="";    // Calificacion.
    private String evalId;            // Id de evaluacion.
    private Vector derived=new Vector(0);   // Integer

    // CONSTRUCTOR:
    public Basic() {
    }
    
    /**
     * Keeps the caller's Vector itself, not a copy, so later addDerived calls change that same
     * Vector. Passing null makes addDerived throw.
     */
    public Basic(Vector val) {
        this.derived=val;
    }
  
    public void addDerived(Integer val) {
        this.derived.addElement(val); 
    }
    
    public void setType(int val) {
        this.type = val;
    }
    
    public void setEvaluation(String val){
        this.evaluation = val;
    }
    
    public void setEvalId(String val){
        this.evalId = val;
    }
    
    /**
     * The same sharing applies here: the given Vector becomes the live list that addDerived
     * appends to.
     */
    public void setDerived(Vector val) {
        this.derived=val;
    }
    
    public int getType() {
        return this.type;
    }
    
    public String getEvaluation() {
        return this.evaluation;
    }
    
    public String getEvalId() {
        return this.evalId;
    }
    
    public Vector getDerived() {
        return this.derived;
    }
}
