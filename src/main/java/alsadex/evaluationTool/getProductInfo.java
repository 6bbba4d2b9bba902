/*
 * Runs one of two read requests, selected by the operation string, and keeps the parsed reply as
 * either a product directory tree or an evaluations tree. Only the tree for the operation that ran
 * is set; the other stays null. The static encode methods build the xmlParam that the constructor
 * expects. Getters for a tree that was not loaded throw NullPointerException, except
 * getProductInstance, which returns null. The product edit methods change only the local tree.
 */
package alsadex.evaluationTool;

import alsadex.commonDBCommunicator;

import java.util.Vector;

import productManagement.product;

import xml.common.AttributeValueList;
import xml.common.NameIdList;
import xml.common.NameIdNode;
import xml.evaluations.DirEvaluationsDomTree;
import xml.evaluations.DirProductDomTree;

public class getProductInfo extends commonDBCommunicator{

    // operacions suportades
    public static final String opGetProductDirectoryByUser = "GET-PRODUCT-DIR-BY-USER";
    public static final String opGetProductEvaluations     = "GET-PRODUCT-EVALUATIONS";

    // estructures de dades que es poden recuperar
    private DirProductDomTree          product_tree;
    private DirEvaluationsDomTree      evaluations_tree;

    /**
     * After a successful post the reply is parsed according to the operation. Any other operation
     * string was sent to the servletError path, so its reply is checked only as a RESPONSE/REASON
     * list. A parse exception sets the xmlAnalysis reason.
     */
    public getProductInfo(String operation, String xmlParam) {

        String servlet_address = transformOpToServlet(operation);

        String resposta = super.communicateWithDB(servlet_address,xmlParam);
        if (super.success()){
            try{
                if(operation.equalsIgnoreCase(opGetProductDirectoryByUser)) {
                    product_tree = new DirProductDomTree (resposta);
                }
                else if (operation.equalsIgnoreCase(opGetProductEvaluations)) {
                    evaluations_tree = new DirEvaluationsDomTree(resposta);
                }
                else{ // operations that only return a boolean, are valid
                    super.analyzeAttValResponse();
                    super.isAttValResponseOk();
                }
            }
            catch(Exception ex) {
                markError(STR_ERR_XML);
                ex.printStackTrace();
            }
        }
    }

    /**
     * An unrecognised operation yields the host plus servletError rather than failing.
     */
    private String transformOpToServlet(String operation){

        String hostAddress = this.localServletHost;
        String servletName = servletMistakenOperation;

        if      (operation.equals(opGetProductDirectoryByUser))
            servletName = evalToolDBCommunicator.servletGetProductDirByUser;
        else if (operation.equals(opGetProductEvaluations))
            servletName = evalToolDBCommunicator.servletGetProductEvaluations;

        return hostAddress + servletName;
    }

    /**
     * Builds the request for the product-directory operation, keyed PRODUCT_USERNAME.
     */
    public static String encodeGetProductDirByUser(String product_user){

        AttributeValueList att_val_list = new AttributeValueList(0);
        att_val_list.addAttributeValue("PRODUCT_USERNAME", product_user);

        return commonDBCommunicator.encodeAttributeValueList(att_val_list);
    }

    /**
     * Returns an empty vector when the tree reports no products for the domain.
     */
    public Vector getNameIdDomainProducts(String domain_id){

        NameIdList name_id_list = new NameIdList(0);
        Vector vector_ret = new Vector(0);

        if(product_tree.getProductListByDomain(domain_id, name_id_list)){
            vector_ret = name_id_list.toNameIdNodeVector();
        }

        return vector_ret;
    }

    /**
     * This is the only getter that guards against a directory that was never loaded.
     */
    public product getProductInstance(String product_id){

        if(product_tree==null) return null;
        return product_tree.getProductInstanceById(product_id);
    }

    public String getProductsLastUsedQM(String product_id){
        return product_tree.getLastUsedQM(product_id);
    }

    public boolean getProductDetailsById(String id, AttributeValueList att_val_list){
        return product_tree.getProductDetailsById(id, att_val_list);
    }

    public void removeProducts(Vector names, Vector versions){
        product_tree.removeProducts(names, versions);
    }

    public void addNewProduct(product prod){
        product_tree.addNewProduct(prod);
    }

    public void updateProduct(product prod){
        product_tree.updateProduct(prod);
    }

    /**
     * Copies every pair except domain_id, matched in any case. The list is walked with
     * prepareListIterator, then the current attribute and value are read, then the cursor is
     * advanced with prepareIteratorNext.
     */
    private AttributeValueList filtrateProductAttVal(AttributeValueList attVal){

        AttributeValueList resposta = new AttributeValueList(0);
        attVal.prepareListIterator();

        while(attVal.iteratorHasNext()){
            String str_att = attVal.getCurrentAttribute();
            String str_val = attVal.getCurrentValue();
            if(str_att.equalsIgnoreCase("domain_id")==false) resposta.addAttributeValue(str_att,str_val);
            attVal.prepareIteratorNext();
        }

        return resposta;
    }

    /**
     * Returns an empty vector when the tree reports no validated evaluations.
     */
    public Vector getValidatedEvaluationsNameIdNodeVector(){

        NameIdList name_id_list = new NameIdList(0);
        Vector vector_ret = new Vector(0);
        if(evaluations_tree.getValidatedEvalList(name_id_list)){
            vector_ret = name_id_list.toNameIdNodeVector();
        }

        return vector_ret;
    }

    /**
     * Returns only the first node the tree supplies, or null when there is no unvalidated
     * evaluation.
     */
    public NameIdNode getNotValidatedEval(){

        NameIdList name_id_list = new NameIdList(0);
        Vector vector_ret = new Vector(0);

        if(evaluations_tree.getNotValidatedEval(name_id_list)){
            vector_ret = name_id_list.toNameIdNodeVector();
            return (NameIdNode)vector_ret.get(0);
        }
        else return null;

    }

    public String getQMVersionForEvaluation(String eval_id){
        return evaluations_tree.getQMVersionCodeForEvaluation(eval_id);
    }

    public Vector getAllEvaluationsQMVersionCodes(){
        return evaluations_tree.getQMVersionCodeList();
    }

    public boolean hasEvalWithQM(String qm_code){
        return evaluations_tree.hasEvalWithQMVersion(qm_code);
    }

    /**
     * The user key here is PRODUCT_USER, not the PRODUCT_USERNAME used by
     * encodeGetProductDirByUser.
     */
    public static String encodeGetProductEvaluations(String product_username, String product_name, String product_version){

        AttributeValueList att_val_list = new AttributeValueList(0);
        att_val_list.addAttributeValue("PRODUCT_USER", product_username);
        att_val_list.addAttributeValue("PRODUCT_NAME", product_name);
        att_val_list.addAttributeValue("PRODUCT_VERSION", product_version);

        return commonDBCommunicator.encodeAttributeValueList(att_val_list);
    }
}
