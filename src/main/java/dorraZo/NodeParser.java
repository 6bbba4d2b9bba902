package dorraZo;

/**
 * This class corresponds to the NODE of the AST representation
 *
 */
public class NodeParser
{
    /**
     * The content of the node
     */
    private String value = "";
    /**
     * Node kind that Analyser.analyse switches on; kinds without a case, including the 0 left by
     * the no-argument constructor, evaluate to "".
     */
    private int type;
    /**
     * Starts as "" rather than null, so getEval never returns null unless setEval is given null.
     */
    private String evaluation = "";
    private int evalType;

    /**
     * Construcion of a node for the parser AST
     */
    public NodeParser(){
        value = "";

    }

    /**
     * Construcion of a node for the parser AST
     * @param typeValue Integer with the type
     */
    public NodeParser(int typeValue){
        type = typeValue;
        value = "";
    }

    /**
     * Construcion of a node for the parser AST
     * filled since the beginning
     * @param typeValue Integer with the type
     * @param val String with information for the ASTNode
     */
    public NodeParser(int typeValue, String val){
        type = typeValue;
        // For operator nodes Analyser reads this as the operator name, such as "plus" or "eq"; for
        // leaves it is the literal or attribute text.
        value = val;
    }

    /**
     * Get the type for the currently created node
     * @return Integer with the type for the node
     */
    public int getType(){
        return type;
    }

    /**
     * Get the value for the currently created node
     * @return String with the value for the node
     */
    public String getValue(){
        return this.value;
    }

    /**
     * Get the type of the evaluation for the node
     * @return Integer with the evaluation type
     */
    public int getEvalType(){
        return evalType;
    }

    /**
     * Define the type for the node
     * @param typeValue Integer with the type for the ASTNode
     */
    public void setType(int typeValue){
        type = typeValue;
    }

    /**
     * Define the type of the evaluation for the node
     * @param typeValue Integer with the evaluation type
     */
    public void setEvalType(int typeValue){
        evalType = typeValue;
    }

    /**
     * Define the value for the node
     *@param val String with the value of the node
     */
    public void setValue(String val){
        value = val;
    }

    /**
     * Define the value of the evaluation for that node
     *@param val String with the value of the evaluation for that node
     */
    public void setEval(String val){
        evaluation = val;
    }

    /**
     * Get the value of the evaluation for that node
     *@return String with the value of the evaluation for that node
     */
    public String getEval(){
        return evaluation;
    }
}
