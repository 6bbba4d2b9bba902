/*
 * Loads one evaluation, either from the load servlet or from a file, into an evaluationDomTree.
 * Most methods then pass reads and edits straight to that tree, and the two text getters turn null
 * into an empty string. Edits change only the in-memory tree; no method here sends anything back.
 * If loading fails, eval_tree stays null and the delegating methods throw NullPointerException, so
 * callers check success() after the network constructor.
 */
package alsadex.evaluationTool;

import alsadex.commonDBCommunicator;

import java.util.Vector;

import xml.common.AttributeValueList;
import xml.common.attValListXMLEncoder;
import xml.common.requestDomTree;
import xml.evaluations.evaluationDomTree;

public class evaluationAccess extends commonDBCommunicator{

    /**
     * Null when the request or the parse failed.
     */
    private evaluationDomTree eval_tree;

    /**
     * Sends the single pair ID=eval_id. The reply is the evaluation document itself rather than a
     * RESPONSE list, so it is parsed directly and not through analyzeAttValResponse. A parse
     * failure sets the xmlAnalysis reason so that success() reads false.
     */
    public evaluationAccess(String eval_id) {
        super();

        // send message, get the evaluation
        AttributeValueList attVal = new AttributeValueList (0);
        attVal.addAttributeValue("ID", eval_id);
        String requestParam = attValListXMLEncoder.encodeAttVal(attVal);
        String url = this.localServletHost + evalToolDBCommunicator.servletLoadEvaluation;
        String resp = super.communicateWithDB(url,requestParam);
        if (super.success()){
            try{

                eval_tree = new evaluationDomTree(resp);
            }
            catch(Exception ex) {

                markError(STR_ERR_XML);
            }
        }
    }

    /**
     * Only the overload matters; the value of fromFile is never read. The file must hold an
     * attribute-value list whose EVALUATION attribute carries the evaluation XML. Failures surface
     * as exceptions, and success() is never set here, so it stays false.
     */
    public evaluationAccess(String fileName, boolean fromFile) throws Exception{
        String textfile = super.readFile(fileName);
        requestDomTree rtree = new requestDomTree(textfile);
        AttributeValueList file_att_val = rtree.getAttValList();
        String evaluationXML = file_att_val.getValueByAttribute("EVALUATION");
        eval_tree = new evaluationDomTree (evaluationXML);
    }


    /**
     * Gives the tree's current content for saving, including any edits made through this object.
     */
    public String getXMLToSave(){
        return eval_tree.getXMLToSave();
    }

    public String getSimpleAttributeKind(String simple_id){
        return eval_tree.getSimpleAttributeKind(simple_id);
    }

    public String getSimpleValueById(String id_simple){
        return eval_tree.getSimpleValueById(id_simple);
    }

    public boolean assignSimpleValue(String simple_eval_prop, String entity_id,
                                    String value, String kind) {
        return eval_tree.assignSimpleValue(simple_eval_prop, entity_id, value, kind);
    }

    public Vector getSetValuesById(String id_set){
        return eval_tree.getSetValuesById(id_set);
    }

    public boolean assignSetValue(String simple_eval_prop, String entity_id, Vector value) {
        return eval_tree.assignSetValue(simple_eval_prop, entity_id, value);
    }

    public Vector getTupleValuesById(String id_tuple){
        return eval_tree.getTupleValuesById(id_tuple);
    }

    public boolean assignTupleValue(String simple_eval_prop, String entity_id, Vector value){
        return eval_tree.assignTupleValue(simple_eval_prop, entity_id, value);
    }

    public AttributeValueList[] getFunctionValuesById(String id_function){
        return eval_tree.getFunctionValuesById(id_function);
    }

    public boolean assignFunctionValue(String simple_eval_prop, String entity_id, AttributeValueList[] funcValue){
        return eval_tree.assignFunctionValue(simple_eval_prop, entity_id, funcValue);
    }

    public String getCreationDate(){
        return eval_tree.getCreationDate();
    }

    public String getValidationDate(){
        return eval_tree.getValidationDate();
    }

    /**
     * The next three methods change only the local tree, so their effect persists only if the
     * caller saves the result of getXMLToSave.
     */
    public void setAllAsCame(){
        eval_tree.setAllAsCame();
    }

    public void setObsolete(String metricEntityId){
        eval_tree.setObsolete(metricEntityId);
    }

    public boolean existsMetricEntityByEvalId(String id){
        return eval_tree.existsMetricEntityById(id);
    }

    public void deleteObsoleteValues(){
        eval_tree.deleteObsoleteValues();
    }

    public boolean isValidated(){
        return eval_tree.isValidated();
    }

    /**
     * Marks the tree locally; no validation request is sent from here.
     */
    public void validate(){
        eval_tree.validate();
    }

    public String getExistEvalCode(){
        return eval_tree.getExistEvalCode();
    }

    /**
     * Never returns null: a null document string becomes "".
     */
    public String getEvaluationPrintedVersion(){
        String text = eval_tree.documentToString();
        if(text==null) text = "";
        return text;
    }

    /**
     * Missing comments come back as "" rather than null.
     */
    public String getCommentsById(String eval_id){
        String text = eval_tree.getCommentsById(eval_id);
        if(text==null) text = "";
        return text;
    }

    public void setCommentsById(String eval_id, String comments){
        eval_tree.setCommentsById(eval_id, comments);
    }

}
