/*
 * Asks the eligible-products servlet which products fit a domain and a quality-model version. It
 * parses the reply into a DirElegibleProductDomTree that the three getters query. If the request
 * or the parse fails, the tree stays null, so success() should be checked before any getter is
 * called.
 */
package alsadex.evaluationTool;

import alsadex.commonDBCommunicator;

import java.util.Vector;

import xml.common.AttributeValueList;
import xml.evaluations.DirElegibleProductDomTree;

public class getElegibleProducts extends commonDBCommunicator {

    private final String hostAddress;
    private final String servletName;

    private DirElegibleProductDomTree   elegible_product_tree;

    /**
     * The request carries DOMAIN_ID and QM_VERSION_CODE. A parse failure sets the xmlAnalysis
     * reason and leaves the tree null.
     */
    public getElegibleProducts(String domain_id,
                               String qm_version_code) {

        hostAddress       = this.localServletHost;
        servletName       = evalToolDBCommunicator.servletGetElegibleProducts;

        AttributeValueList att_val_list = new AttributeValueList(0);
        att_val_list.addAttributeValue("DOMAIN_ID", domain_id);

        att_val_list.addAttributeValue("QM_VERSION_CODE", qm_version_code);

        String xmlParam = commonDBCommunicator.encodeAttributeValueList(att_val_list);

        String servlet_address =  this.hostAddress + evalToolDBCommunicator.servletGetElegibleProducts;

        String resposta = super.communicateWithDB(servlet_address,xmlParam);
        if (super.success()){
            try{
                elegible_product_tree = new DirElegibleProductDomTree(resposta);
            }
            catch(Exception ex) {
                markError(STR_ERR_XML);
                ex.printStackTrace();
            }
        }
    }

    public Vector getElegibleProductList(){
        return elegible_product_tree.getElegibleProductList();
    }

    /**
     * Fills the caller's att_val_list with the product's details and returns the tree's found
     * flag.
     */
    public boolean getElegibleProductDetailsById(String prod_id, AttributeValueList att_val_list){
        return elegible_product_tree.getElegibleProductDetailsById(prod_id, att_val_list);
    }

    public String getEvaluationIdForProduct(String prod_id){
        return elegible_product_tree.getEvaluationIdForProduct(prod_id);
    }

}
