package pelvoVo;

import common.globalValues;

/*
 * Classe per a modelar un node de l'arbre.
 */

public class NodeObjectTaxonomy{
    
    //atributs
    private String name = "";
    private String id = "";
    private int level = 0;
    private String last_qm_code = "";
    private boolean mostRecent = true;
    private boolean isProduct = false;
    
    /**
     * Leaves name and id empty, level 0, and mostRecent true.
     */
    public NodeObjectTaxonomy(){
    }
    /**
     * Creates a new instance of NodeObjectTaxonomy
     */
    public NodeObjectTaxonomy(String value_name, String value_id) {
        //assignem al node local el que ve de fora
        name = value_name;
        id = value_id;
    }
    
    public NodeObjectTaxonomy(String value_name, String value_id, int value_level, String last_qm, boolean isMostRecent) {
        //assignem al node local el que ve de fora
        name = value_name;
        id = value_id;
        level = value_level;
        last_qm_code = last_qm;
        // This constructor turns a null code into an empty one, but setLastQMCode stores null as
        // given.
        if (last_qm_code==null) last_qm_code = "";
        mostRecent = isMostRecent;
    }
    
    public String getName() {
        return name;
    }
    
    public String getLastQMVersion() {
        return last_qm_code;
    }
    
    public boolean isMostRecent() {
        return mostRecent;
    }
    
    public String getId() {
        return id;
    }
    
    public int getLevel() {
        return level;
    }
    
    public void setName(String value_name) {
        name = value_name;
    }
    
    public void setId(String value_id) {
        id = value_id;
    }
    
    /**
     * Only INT_PRODUCT-level nodes take the change; at other levels the call has no effect.
     */
    public void setHasWork(boolean newValue) {
        if (level == globalValues.INT_PRODUCT)
            mostRecent = newValue;
    }
    
    /**
     * Reads the same flag as isMostRecent, and setIsMostRecent changes it at any level.
     */
    public boolean hasWorkToDo() {
        return mostRecent;
    }
    
    public void setIsMostRecent(boolean newValue) {
        mostRecent = newValue;
    }
    
    public void setLastQMCode(String newLastQMCode) {
        last_qm_code = newLastQMCode;
    }
    
    public void setLevel(int value_level) {
        level = value_level;
    }
    
    public String toString(){
        return name;
    }
    
}
