package alsadex.qualityModel;

import alsadex.commonDBCommunicator;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Vector;

import xml.common.AttributeValueList;
import xml.common.NameIdList;
import xml.common.requestDomTree;
import xml.qualitymodel.QMDirectoryDomTree;
import xml.qualitymodel.QMDomTreeModif;

/**
 * <p>Title: cotsE</p>
 * <p>Description: Provides tools to access the quality models stored in the cotsDali repository.</p>
 */
public class consultQualityModel extends commonDBCommunicator {
	
	// Variables for operations codes 
	public static final int OP_GET_QM_DIRECTORY = 1;
	// Variables for the methods that return resulting objects.
	//Quality Model directory tree data
	private QMDirectoryDomTree qm_dir_tree;	
	
	// Operation codes
	public static final int OP_GET_QUALITY_MODEL = 2;
	
	// Error codes
	public static final String STR_ERR_FILE_READ     = "fileReading";
	public static final String STR_ERR_FILE_NOTFOUND = "fileNotFound";
	private static String qm_username;	
	//Quality Model Dom Tree
	private QMDomTreeModif qm_dom_tree;
	
	/**
	 * Constructor
	 * @param operationCode Operation code (OP_GET_QM_DIRECTORY or OP_GET_QUALITY_MODEL)
	 * @param xmlParam Parameters to send 
	 */
	public consultQualityModel (int operationCode, String xmlParam) {
          	
		// Construct the path to the servlet to be invoked
		String servletAddress = transformOpToServletAddress (operationCode);
		String resposta = super.communicateWithDB (servletAddress, xmlParam);
		if (success()) {
			if (operationCode == OP_GET_QM_DIRECTORY) {
				try {
					qm_dir_tree = new QMDirectoryDomTree (resposta);
				}
				// If there are any errors in string reading, set error status
				catch (Exception e) {
					markError (STR_ERR_XML);
					e.printStackTrace();
				}
			}
			else if (operationCode == OP_GET_QUALITY_MODEL) {
				try {
					super.analyzeAttValResponse ();
					String qm_dom = attValResponse.getValueByAttribute ("QUALITYMODEL");	
					String qm_desc_dom = attValResponse.getValueByAttribute("QUALITYMODEL_DESC");
					qm_dom_tree = new QMDomTreeModif (qm_dom, qm_desc_dom, qm_username);
				}
				// If there are any errors in string reading, set error status
				catch (Exception ex) {
					markError (STR_ERR_XML);
					ex.printStackTrace();
				}
			}
		}
	}
	
	/**
	 *Constructor for a local quality model.
	 */
	public consultQualityModel (String qualityModelFilePath, String username) {
	   String file_xml, qm_dom, qm_desc_dom;
       AttributeValueList file_att_val;
       requestDomTree file_tree;

       try {
          file_xml = readFile (qualityModelFilePath);
          file_tree = new requestDomTree (file_xml);
          file_att_val = file_tree.getAttValList ();

          qm_dom = file_att_val.getValueByAttribute ("QUALITYMODEL");
          qm_desc_dom = file_att_val.getValueByAttribute("QUALITYMODEL_DESC");
          qm_dom_tree = new QMDomTreeModif(qm_dom,qm_desc_dom,username);
          this.markSuccess ();
       }
       catch (FileNotFoundException e) {
          markError (STR_ERR_FILE_NOTFOUND);
          e.printStackTrace();
       }
       catch (IOException e) {
          markError (STR_ERR_FILE_READ);
          e.printStackTrace();
       }
       catch (Exception e) { // Parsing exception
          markError (STR_ERR_XML);
          e.printStackTrace();
       }
 	}
	
	/**
	 * Return the quality model downloaded.
	 */
	public QMDomTreeModif getQualityModelTree() {
		return qm_dom_tree;
	}
	
	
	/**
	 * Translates operation codes into their corresponding servlet addresses.
	 * @param opCode Operation code
	 * @return Full address of the servlet to invoke
	 */
	private String transformOpToServletAddress (int opCode) {
		String host_address = "http://dbserver.example/servlet/";
		String servletName = servletMistakenOperation;
		if (opCode == OP_GET_QM_DIRECTORY) {
			servletName = qualityModelDBCommunicator.servletGetQMDirectory;
		}
		else if (opCode == OP_GET_QUALITY_MODEL ) {
			servletName = qualityModelDBCommunicator.servletGetQualityModel;	
		}
			
		return (host_address + servletName);
	}


// METHODS THAT RETURN INPUT PARAMETERS FOR SERVLETS

	public static String prepareParamGetQMDirectory (Vector qm_codes, Vector scope_ids) {
		AttributeValueList att_val_list = new AttributeValueList(0);
		
		// Encode Attributes and values
		if (qm_codes != null) {
			for (int i = 0; i < qm_codes.size(); i++)
				att_val_list.addAttributeValue ("QM_CODE", qm_codes.get(i).toString());
		}
		if (scope_ids != null) {
			for (int i = 0; i < scope_ids.size(); i++)
				att_val_list.addAttributeValue ("SCOPE_ID", scope_ids.get(i).toString());
		}
		return commonDBCommunicator.encodeAttributeValueList (att_val_list);
	}
	
	//Method prepareParamGetQualityModel.
	public static String prepareParamGetQualityModel (String qm_code, String qm_version_code, String username) {
	    qm_username = username;
		AttributeValueList att_val_parameters = new AttributeValueList(0);
		//Added the parameters as attribute-value.
		att_val_parameters.addAttributeValue ("QMODEL_ID",         qm_code);
		att_val_parameters.addAttributeValue ("QMODEL_VERSION_ID", qm_version_code);
		return commonDBCommunicator.encodeAttributeValueList (att_val_parameters);
	}
		

// METHODS THAT PROVIDES ACCESS TO THE QM DIRECTORY OBJECT

	// Method that returns a string representing the state of a quality model.
	public String getState(String qm_code, String version_code) {
		String state;
		state = qm_dir_tree.getState(qm_code, version_code);
		if (state.equals("UNDER_CONSTRUCTION")) 
			return "UNDER_CONSTRUCTION";
		else if (state.equals ("WAITING_VALIDATION")) 
			return  "WAITING_VALIDATION";
		else if (state.equals ("VALIDATED")) 
			return  "VALIDATED";
		else
			return null;
	}
	
	public boolean getAllQmDetailsByCodeAndVersion (String qm_code, String qm_version_code, 
													AttributeValueList att_val_list, NameIdList name_sources) {
		return( qm_dir_tree.getAllQmDetailsByCodeAndVersion (qm_code, qm_version_code, att_val_list, name_sources));
	}
	
	public boolean isLastVersion (String qm_code, String qm_version_code) {
		return( qm_dir_tree.isLastVersion (qm_code, qm_version_code));
	}
	
	public String getLastValidationDateForQM (String qm_code) {
		return( qm_dir_tree.getLastValidationDateForQM (qm_code));
	}
	
	public String getLastValidationDateForScope (String scope_id) {
		return( qm_dir_tree.getLastValidationDateForScope (scope_id));
	}
	public boolean getQMAttributesByScope (String scope_id, AttributeValueList att_val_list) {
		return( qm_dir_tree.getQMAttributesByScope (scope_id, att_val_list));
	}
	
	public boolean getQMAttributesByQMCode (String qm_code, AttributeValueList att_val_list) {
		return( qm_dir_tree.getQMAttributesByQMCode (qm_code, att_val_list));
	}
	
	public Vector getOrderedVersionCodesByQM (String qmCode, boolean isScopeExpert) {
		return( qm_dir_tree.getOrderedVersionCodesByQM (qmCode, isScopeExpert));	
	}
	
	// Method that updates in the directory data the corresponding version data
	public void updateVersionData (String qm_code, String version_code, 
										  AttributeValueList att_val_list, NameIdList name_sources) {
		qm_dir_tree.updateVersionData (qm_code, version_code, att_val_list, name_sources);	
	}
}
