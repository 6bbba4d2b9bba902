/*
 * Edits a set-valued metric. The constructor looks up the set's element metric in the quality
 * model tree and, by that element's kind, opens dialogSetDomain for domain elements or
 * dialogSimpleSet for any other kind. savedVectorValue holds the incoming values, vectorValue is
 * the working set and addValues collects additions; the dialogs reach them through the public
 * methods and the modified flag. getAddedValue opens a nested control for the element kind and
 * appends its result unless an equal value is already present. If the tree lookup fails, no dialog
 * opens.
 */
package selreFen;

import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JFrame;

import xml.common.AttributeValueList;
import xml.common.NameIdList;
import xml.common.NameIdNode;
import xml.qualitymodel.QMDomTreeModif;

import syteRen.globalValuesAval;

public class controlDialogSet 
extends genericControlWelveRen
{
	// resources for internationalization support
	static ResourceBundle res = ResourceBundle.getBundle("selreFen.StringResources");
	
	protected String metric;
	protected String metricExpl; 
	protected String metricName;
	protected String setKind;
	protected String setMetricId;
	protected String setMetricName;
	protected String elemMetricName;
	protected Vector elemList;
	protected Vector vectorValue;
	protected Vector addValues;
	protected Vector savedVectorValue= new Vector(0);
	protected boolean modified;
	protected boolean orderedDomain;
	
	/**
	 * Constructor 
	 */
	public controlDialogSet(JFrame main_frame, QMDomTreeModif tree, String eval_id, String evalCode, Vector evalValue, boolean hasNext, boolean hasPrevious, boolean isValidated, String comments)
	{
		super(main_frame, tree, eval_id, evalCode, "", hasNext, hasPrevious, isValidated, comments);
		
		// After the lookup succeeds, vectorValue is assigned this same Vector object, so changes
		// made in place through either field show through both until setVectorValue replaces the
		// reference.
		savedVectorValue= evalValue;
		vectorValue= new Vector(0);
		addValues= new Vector(0);
		elemList= new Vector(0);
		// The post-dialog steps act only when modified is true; nothing in this class sets it to
		// true.
		modified= false;
		
		AttributeValueList att_list = new AttributeValueList(0);
		NameIdNode list_metric_elem = new NameIdNode();
		NameIdList name_id_list = new NameIdList(0);

	    if(this.dom_tree.getAllSetAttributesById(this.metricId, att_list, list_metric_elem, name_id_list))
		{
			setMetricId= list_metric_elem.getId();
			elemMetricName= dom_tree.getMetricsNameById(setMetricId);
			vectorValue= evalValue;
			
			setKind= dom_tree.getMetricKindById(setMetricId);
			// The element metric's kind string chooses the dialog: "domain" gets the domain-set
			// dialog, and every other kind gets the simple one.
			if(setKind.equals("domain"))
			{
				// If the element's domain cannot be loaded, no dialog opens.
				if(setDomainList())
				{
					dialogSetDomain dlg = new dialogSetDomain(main,this);
					dlg.initializeDialogFields(
							this.entityName,
							this.entityKind,
							this.metricDescription,
							this.measuringProtocol,
							this.metricName,
							this.elemList,
							this.orderedDomain,
							this.comments);							
					
					if (validated)
						dlg.disableControls();
					
					dlg.centrateWindow();
					
					if (this.exitCode != globalValuesAval.CONTROL_EXIT_CANCEL && modified)
					{
						vectorsEqual(this.vectorValue,this.addValues);
					}
				}
			}
			else
			{
				dialogSimpleSet dSimple = new dialogSimpleSet(main, this);
				dSimple.initializeDialogFields(
						this.entityName,
						this.entityKind,
						this.metricDescription,
						this.measuringProtocol,
						this.comments);
				
				if (validated)
					dSimple.disableControls();
				
				dSimple.centrateWindow();
				
				if (this.exitCode != globalValuesAval.CONTROL_EXIT_CANCEL && modified)
				{
					// In this branch, addValues is emptied when the dialog was cancelled, when
					// nothing was modified, or when vectorsEqual returns true.
					if(vectorsEqual(this.vectorValue,this.addValues))
						this.addValues= new Vector(0);
				}
				else this.addValues= new Vector(0);
			}
		}
	}

    /**
     * Rebuilds elemList from scratch on each call and fills orderedDomain, metricExpl and
     * metricName. The "ordered" test is case-sensitive here, so "TRUE" reads as unordered. Returns
     * false with elemList empty when the lookup fails.
     */
    public boolean setDomainList()
    {
    	AttributeValueList att_list = new AttributeValueList(0);
		ArrayList domainValues= new ArrayList();
	    NameIdList name_id_list= new NameIdList(0);
        this.elemList= new Vector(0);

		if(dom_tree.getAllDomainAttributesById(setMetricId, att_list, domainValues, name_id_list))
		{
			String ordered= att_list.getValueByAttribute("ordered");
			if(ordered.equals("true")) orderedDomain= true;
			else orderedDomain= false;
			metricExpl= att_list.getValueByAttribute("explanation");
			metricName= att_list.getValueByAttribute("domain_name");

			for(int i=0; i < domainValues.size(); i++)
			    elemList.addElement(domainValues.get(i));

		    return true;
		}
		return false;
    }
    
    /**
     * Adds to the passed vector in place. The duplicate test uses Vector.contains, which compares
     * with equals. Element kinds other than integer, real, string and boolean, including domain,
     * add nothing.
     */
    public void getAddedValue(Vector vectorValue, String editValue)
    {
    	// numeric metric kind: 1 = integer, 2 = real
    	if(this.setKind.equals("integer"))
    	{
    		controlDialogNumeric controlElem = 
    			new controlDialogNumeric(this.main, this.dom_tree, setMetricId, editValue, globalValuesAval.METRIC_INT);

    		if (controlElem.getExitCode() != globalValuesAval.CONTROL_EXIT_CANCEL && !vectorValue.contains(controlElem.getAddedValue()))
    			vectorValue.addElement(controlElem.getAddedValue());
    	}
    	else
    		
    	if(this.setKind.equals("real"))
    	{
    		controlDialogNumeric controlElem = 
    			new controlDialogNumeric(this.main, this.dom_tree, setMetricId, editValue, globalValuesAval.METRIC_REAL);

    		if (controlElem.getExitCode() != globalValuesAval.CONTROL_EXIT_CANCEL && !vectorValue.contains(controlElem.getAddedValue()))
    			vectorValue.addElement(controlElem.getAddedValue());
    	}
    	else
    		
    	if(this.setKind.equals("string"))
		{
			controlDialogText controlElem = 
				new controlDialogText(this.main, this.dom_tree, setMetricId, editValue);

			if (controlElem.getExitCode() != globalValuesAval.CONTROL_EXIT_CANCEL && !vectorValue.contains(controlElem.getAddedValue()))
				vectorValue.addElement(controlElem.getAddedValue());
		}
		else
		if(this.setKind.equals("boolean"))
		{
			controlDialogBoolean controlElem = 
				new controlDialogBoolean(this.main, this.dom_tree, setMetricId, editValue);

			if (controlElem.getExitCode() != globalValuesAval.CONTROL_EXIT_CANCEL && !vectorValue.contains(controlElem.getAddedValue()))
				vectorValue.addElement(controlElem.getAddedValue());
		}
    }
    
    public Vector getSavedVectorValue()
    {
    	return savedVectorValue;
    }
    
	public void setVectorValue(Vector newValue)
    {
    	vectorValue= newValue;
    }
	
	/**
	 * Returns the working set vectorValue, not addValues.
	 */
	public Vector getAddedVectorValue()
    {
    	return vectorValue;
    }
}
