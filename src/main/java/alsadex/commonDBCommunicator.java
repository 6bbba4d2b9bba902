/*
 * Base class for clients of the database servlets. communicateWithDB posts an encoded
 * attribute-value list as the XML form parameter using HttpUnit, and keeps the raw reply in
 * strResponse. All steps record their outcome in one shared success flag and in errorReason. A
 * subclass normally calls communicateWithDB, then analyzeAttValResponse to parse strResponse into
 * attValResponse, then isAttValResponseOk to read its RESPONSE attribute. Each step overwrites the
 * flag left by the one before, so the calls must run in that order. Static helpers encode lists
 * and turn vectors into lists.
 */
package alsadex;

import com.meterware.httpunit.PostMethodWebRequest;
import com.meterware.httpunit.WebConversation;
import com.meterware.httpunit.WebRequest;
import com.meterware.httpunit.WebResponse;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.net.ConnectException;
import java.util.Vector;

import xml.common.AttributeValueList;
import xml.common.attValListXMLEncoder;
import xml.common.requestDomTree;

public class commonDBCommunicator{
    // commuication constants
    private final String contentType = "text/xml";
    // strings of answer of the servlet
    protected String strResponse;
    /**
     * Starts false and is written only through markError and markSuccess, so success() reads false
     * until some step succeeds.
     */
    private boolean success;
    protected String errorReason;
    // error reason list
    public static final String STR_ERR_HTTP = "HTTP Error";
    public static final String STR_ERR_XML  = "xmlAnalysis";
    public static final String STR_ERR_UNK  = "unknown";
    public static final String STR_ERR_CONNECTION = "connection";

    /**
     * Set only by analyzeAttValResponse. It is null after a parse failure and stays unset if that
     * method never ran.
     */
    protected AttributeValueList attValResponse;// response if it is a AttributeValue type (Successful or not)

    /**
     * Servlet names are appended straight onto this base, so the trailing slash is what separates
     * them in the URL.
     */
    protected final String localServletHost   = "http://appserver.example/servlet/";
    protected final String gessiServletHost   = "http://appserver.example/servlet/";
    /**
     * Used as the servlet name when a subclass does not recognise an operation, so the request
     * still goes out, to host plus this name.
     */
    protected final String servletMistakenOperation = "servletError";

    protected static String encodeAttributeValueList(AttributeValueList att_val_list){
        return attValListXMLEncoder.encodeAttVal(att_val_list);
    }


    /**
     * Parses whatever the last communicateWithDB stored in strResponse, so it must run after that
     * call. Any exception marks the xmlAnalysis error and clears attValResponse, which keeps later
     * steps from reading a stale list.
     */
    protected void analyzeAttValResponse(){

        try{
            requestDomTree rTree = new requestDomTree(strResponse);
            attValResponse = rTree.getAttValList();
            markSuccess();
        }
        catch(Exception ex){
            markError(STR_ERR_XML);
            attValResponse=null;
            ex.printStackTrace();
        }
    }

    /**
     * Acts only when the flag is already true, and relies on that to mean attValResponse was
     * parsed. With no RESPONSE attribute the flag is left as it is. RESPONSE equal to OK in any
     * case counts as success. Any other value marks an error, using REASON if present and
     * "unknown" if not; for example RESPONSE=FAILED with REASON=duplicate leaves success false and
     * errorReason "duplicate".
     */
    protected void isAttValResponseOk(){

        if(success()==true){
            if(attValResponse.contentAttribute("RESPONSE")){
                String responseValue = attValResponse.getValueByAttribute("RESPONSE");
                if(responseValue.equalsIgnoreCase("OK")) markSuccess();
                else{
                    String err = STR_ERR_UNK;
                    if(attValResponse.contentAttribute("REASON")){
                        err = attValResponse.getValueByAttribute("REASON");
                    }
                    markError(err);
                }
            }
        }

    }

    /**
     * Returns a copy of the reply text, or null on a null or empty reply or on any exception, and
     * every such case sets the HTTP Error reason. strResponse keeps the raw reply even when it is
     * empty.
     */
    protected String communicateWithDB(String url, String requestParam){

        String str_ret = null;
        try{
            WebConversation conversation = new WebConversation();

            WebRequest request = new PostMethodWebRequest(url);

            request.setParameter(  "CONTENT-TYPE",
                                contentType);
            request.setParameter("XML", requestParam);

            request.getHeaders();

            WebResponse response = conversation.getResponse(request);

            strResponse = response.getText();

            if(strResponse!=null){

                if(!strResponse.equals("")){
                    str_ret = new String (strResponse);
                    markSuccess();
                }
                else markError(STR_ERR_HTTP);
            }
            else markError(STR_ERR_HTTP);
        }catch(ConnectException e){
            markError(STR_ERR_HTTP);
            str_ret = null;
            e.printStackTrace();

        }catch (Exception ex){
            markError(STR_ERR_HTTP);
            str_ret = null;
            ex.printStackTrace();
        }

        return str_ret;

    }

    /**
     * markSuccess does not clear errorReason, so an old reason can remain after a later success;
     * check success() first.
     */
    protected void markError(String errorType){
        success = false;
        errorReason = errorType;

    }

    protected void markSuccess(){
        success = true;
    }

    public boolean success(){
        return success;
    }

    /**
     * Every element becomes a value under the same attribute name, in vector order, through its
     * toString. An empty vector gives an empty list.
     */
    public static AttributeValueList transformVectorToAttVal(Vector values_vector, String attributes_name){

        AttributeValueList att_val = new AttributeValueList (0);
        for(int i=0;i<values_vector.size();i++) att_val.addAttributeValue(attributes_name, values_vector.get(i).toString());

        return att_val;
    }

    public String getErrorReason(){
        return errorReason;
    }

    /**
     * Lines are joined with no separator, so line breaks are lost; for example a file holding
     * "<a>" and "</a>" yields "<a></a>". The loop ends as soon as ready() reports no buffered
     * input.
     */
    protected String readFile(String filePath) throws FileNotFoundException, IOException{
        File file = new File(filePath);
        FileReader in = new FileReader(file);
        BufferedReader lector = new BufferedReader (in);
        String fileText="";
        while (lector.ready()) fileText = fileText + lector.readLine();
            lector.close();

        return fileText;
    }
}
