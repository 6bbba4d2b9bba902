package alsadex.evaluationTool;

import alsadex.commonDBCommunicator;

import java.util.Vector;

import productManagement.product;

import xml.common.AttributeValueList;

/**
 * <p>Title: cotsE</p>
 * <p>Description: Communicate with the BIT to insert, update or delete products and evaluations</p>
 */
public class updateProducts extends commonDBCommunicator 
{

	//Error codes on var. attValResponse
	public static final String  STR_ERR_ALREADY_EXISTS = "EXIST";
	public static final String  STR_ERR_DOES_NOT_EXIST = "NOT_EXIST";
	
	//Operation Codes
	public static final String opDeleteProducts     = "DELETE-PRODUCTS";
	public static final String opDeleteEvaluations  = "DELETE-EVALUATIONS";
	public static final String opInsertProduct      = "INSERT-PRODUCT";
	public static final String opUpdateProduct      = "UPDATE-PRODUCT";
	
	
	/**
	 * Constructor. Updates products DB entries
	 * @param operation Operation Code
	 * @param xmlParam Parameters to send 
	 */
	public updateProducts (String operation, String xmlParam)
	{
		String servlet_address = transformOpToServletAddress (operation);
		
		super.communicateWithDB (servlet_address, xmlParam);
		
		if (success()) 
		{
		  super.analyzeAttValResponse();
			super.isAttValResponseOk();
		}
	}

	private String transformOpToServletAddress (String operation)
	{
		String host_address = "http://dbserver.example/servlet/";
		String servletName  = null;
		
		servletName  = servletMistakenOperation;
		
		if (operation.equals (opInsertProduct))
			servletName = "evalServletInsertProduct";
		else if (operation.equals (opUpdateProduct))
			servletName = "evalServletUpdateProduct";
		else if (operation.equals (opDeleteEvaluations))
			servletName = "evalServletDeleteEvaluations";
		else if (operation.equals (opDeleteProducts))
			servletName = "evalServletDeleteProducts";
		
		return (host_address + servletName);
	}


	/**
	 * Parameters for the servlets for the operation
	 * @param ids Evaluation IDs to delete
	 * @return String with the parameters to be passed to the servlet in the proper format 
	 */
	public static String encodeDeleteEvaluations (Vector ids)
	{
		AttributeValueList attValList = new AttributeValueList (0);
		
		
		for (int i =0 ; i < ids.size(); i++)
			attValList.addAttributeValue ("DELETE_EVAL_ID", ids.get(i).toString());
		
		return commonDBCommunicator.encodeAttributeValueList (attValList);
	}
	
	
	/**
	 * Parameters for the servlets
	 * Names and versions are only encoded when both lists have the same size.
	 * @param username User requesting the deletion
	 * @param ProductNames Names of the products to delete
	 * @param ProductVersions Versions of the products to delete
	 * @return String with the parameters to be passed to the servlet in the proper format 
	 */
	public static String encodeDeleteProducts (String username, Vector ProductNames ,Vector ProductVersions)
	{
		AttributeValueList attValList = new AttributeValueList (0);
		
		if (ProductNames.size() == ProductVersions.size())
		{
			attValList.addAttributeValue ("USER",username);
			for (int i =0 ; i < ProductNames.size() ; i++)
			{
				attValList.addAttributeValue ("PRODUCT_NAME",    ProductNames.get(i).toString());
				attValList.addAttributeValue ("PRODUCT_VERSION", ProductVersions.get(i).toString());
			}
		}
		
		return commonDBCommunicator.encodeAttributeValueList (attValList);
	}	
	

	/**
	 * Parameters for the servlets
	 * @param username User inserting or updating the product
	 * @param prod Product to encode
	 */
	public static String encodeProduct (String username, product prod)
	{
		AttributeValueList 	att_Val = new AttributeValueList (0);
		
		// Encode Attributes and values
		att_Val.addAttributeValue ("USERNAME",   username);
		
		att_Val.addAttributeValue ("NAME",       prod.getName());
		att_Val.addAttributeValue ("VERSION",    prod.getVersion());
		att_Val.addAttributeValue ("DOMAIN_ID",  prod.getDomainId());
		att_Val.addAttributeValue ("MAKER",      prod.getMaker());
		att_Val.addAttributeValue ("DATE",       prod.getDate());
		att_Val.addAttributeValue ("COMMENTS",   prod.getComments());

		
	return commonDBCommunicator.encodeAttributeValueList (att_Val);	
	}		
	
	
	/**
	 * Returns the number of deleted entries reported by the servlet
	 * @return Num. or null if error
	 */
	public String getDeletionCount ()
	{
		return (attValResponse.getValueByAttribute ("DELETION_COUNT"));
	}	
	
	

	
}
