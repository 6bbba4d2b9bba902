/*
 * Reads a domain metric's attributes and its allowed values from the quality model tree, then
 * builds a dialogDomain from them and from the entity and metric texts held by the base class.
 * Both constructors run the base constructor before initDialog, so those inherited fields are
 * filled before they are read. If the tree lookup returns false, no dialog is built and
 * domainName, orderedDomain and domainValuesVector stay unset.
 */
package selreFen;

import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JFrame;

import xml.common.AttributeValueList;
import xml.common.NameIdList;
import xml.qualitymodel.QMDomTreeModif;

import syteRen.globalValuesAval;

public class controlDialogDomain 
extends genericControlWelveRen
{
	// resources for internationalization support
	static ResourceBundle res = ResourceBundle.getBundle("selreFen.StringResources");
        
	// set whether the domain is ordered (true) or not (false)
    protected boolean orderedDomain;

    // domain name
    protected String domainName;
	
	// domain values
	protected Vector domainValuesVector;

	/**
	 * Constructor 
	 */
	public controlDialogDomain(JFrame main_frame, QMDomTreeModif tree, String eval_id, String evalCode, String evalValue, boolean hasNext, boolean hasPrevious, boolean isValidated, String comments)
	{
		super(main_frame, tree, eval_id, evalCode, evalValue, hasNext, hasPrevious, isValidated, comments);

		initDialog();
	}
	
	/**
	 * Constructor Control dialog Domain in another type of questionnare
	 */
	public controlDialogDomain(JFrame main_frame, QMDomTreeModif tree, String metric_id, String evalValue)
	{
		super(main_frame, tree, metric_id, evalValue);
		
		initDialog();
	}
	
	/**
	 * Initializes the dialog
	 */
	private void initDialog()
	{	
		// These three empty containers are filled by getAllDomainAttributesById and are read only
		// when that call returns true.
		AttributeValueList att_val_list = new AttributeValueList(0);
		NameIdList name_id_list = new NameIdList(0);
		ArrayList array_values = new ArrayList();
		String ordered= "";
		
		if (dom_tree.getAllDomainAttributesById(metricId, att_val_list, array_values, name_id_list))
		{	
			domainName = att_val_list.getValueByAttribute("domain_name");
			ordered = att_val_list.getValueByAttribute("ordered");
			// The test ignores case, so "True" and "TRUE" also give an ordered domain; any other
			// text gives an unordered one.
			if (ordered.equalsIgnoreCase("true")) orderedDomain = true;
			else orderedDomain = false;
			domainValuesVector = new Vector(0);
			// Copies the values into a Vector in the same order, since the dialog takes a Vector.
			for(int i=0 ; i < array_values.size() ; i++) domainValuesVector.addElement(array_values.get(i));
			
			dialogDomain dlg = new dialogDomain(main, this);
			dlg.initializeDialogFields(
							   entityName,
							   entityKind,
							   metricDescription,
							   measuringProtocol,
							   domainName,
							   domainValuesVector,
							   orderedDomain,
							   comments);
			// Field resizing happens only when this is not an entity evaluation.
			if(!super.isEntityEvaluation())
			dlg.resizeFields();
			
			if (validated) dlg.disableControls();
			
			// The blanking check below runs after this call returns, so it sees exitCode and value
			// as they stand at that point.
			dlg.centrateWindow();
			
			// if the dialog has been selected and at entity evaluation
            	if (exitCode != globalValuesAval.CONTROL_EXIT_CANCEL && super.isEntityEvaluation() && savedValue.equals(value))
				value = "";
		}
	}
}
