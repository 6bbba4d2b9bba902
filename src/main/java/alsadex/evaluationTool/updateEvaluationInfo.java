/*
 * Sends one write operation, which saves, validates or creates an evaluation, and judges the
 * outcome from the RESPONSE attribute of the reply. The static encoders build the parameters and
 * stamp the current date from DateFormat. After a new-evaluation call, getNewEvalId reads the
 * NEW_EVAL_ID attribute from the same parsed reply.
 */
package alsadex.evaluationTool;

import common.DateFormat;

import alsadex.commonDBCommunicator;

import xml.common.AttributeValueList;

public class updateEvaluationInfo extends commonDBCommunicator {

    // operacions suportades
    public static final String opSaveEvaluation          = "SAVE-EVALUATION";
    public static final String opValidateEvaluation      = "VALIDATE-EVALUATION";
    public static final String opNewEvaluation           = "NEW-EVALUATION";

    /**
     * The returned text is not kept here because analyzeAttValResponse reads strResponse directly.
     * A reply with no RESPONSE attribute leaves success true.
     */
    public updateEvaluationInfo(String operation, String xmlParam) {
        String servlet_address = transformOpToServletAddress(operation);

        super.communicateWithDB(servlet_address,xmlParam);
        if (super.success()){
            super.analyzeAttValResponse();
            super.isAttValResponseOk();
        }
    }

    /**
     * Matches the operation exactly; an unknown operation goes to the servletError path.
     */
    private String transformOpToServletAddress(String operation){

        String hostAddress = this.localServletHost;
        String servletName = this.servletMistakenOperation;

        if (operation.equals(opSaveEvaluation))
            servletName        = evalToolDBCommunicator.servletSaveEvaluation;
        else if (operation.equals(opValidateEvaluation))
            servletName        = evalToolDBCommunicator.servletValidateEvaluation;
        else if (operation.equals(opNewEvaluation))
            servletName        = evalToolDBCommunicator.servletNewEvaluation;

        return hostAddress + servletName;
    }

    /**
     * attValResponse is null after a failed request or parse, so check success() first. Returns
     * whatever the list gives for a missing NEW_EVAL_ID.
     */
    public String getNewEvalId(){
        return attValResponse.getValueByAttribute("NEW_EVAL_ID");
    }

    static public String encodeValidateEvaluation(String eval_id){

        AttributeValueList attList = new AttributeValueList(0);
        attList.addAttributeValue("ID",eval_id);
        // The validation date is taken when the request is encoded, not when it is sent.
        attList.addAttributeValue("VALIDATION_DATE",DateFormat.getCurrentDate());

        return commonDBCommunicator.encodeAttributeValueList(attList);
    }

    static public String encodeNewEvaluation(String product_username,
                                             String product_name,
                                             String product_version,
                                             String qm_version_code){

        // CREATION_DATE is likewise fixed at encoding time.
        AttributeValueList attList = new AttributeValueList(0);
        attList.addAttributeValue("PRODUCT_USERNAME",product_username);
        attList.addAttributeValue("PRODUCT_NAME",product_name);
        attList.addAttributeValue("PRODUCT_VERSION",product_version);
        attList.addAttributeValue("QM_VERSION_CODE",qm_version_code);
        attList.addAttributeValue("CREATION_DATE",DateFormat.getCurrentDate());

        return commonDBCommunicator.encodeAttributeValueList(attList);
    }
}
