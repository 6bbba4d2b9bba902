/*
 * Base controller that holds the data an evaluation dialog shows and the value it produces. The
 * first constructor loads an entity evaluation by id from the quality-model tree. It resolves the
 * entity, its parent, the metric and its kind, and builds HTML for the metric description and for
 * the explanation plus measuring protocol. The second constructor serves a metric-only evaluation
 * with no entity, marking entityEvaluation false. Dialogs start from savedValue and write their
 * result through setValue, which getAddedValue returns.
 */
package selreFen;

import common.controlGenericUseMetrics;

import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JFrame;

import xml.common.AttributeValueList;
import xml.common.NameIdList;
import xml.qualitymodel.QMDomTreeModif;

public class genericControlWelveRen extends controlGenericUseMetrics{

  static ResourceBundle res=ResourceBundle.getBundle("selreFen.StringResources");

  protected JFrame main;
  protected String entityName;
  protected String entityKind;
  protected String metricDescription;
  protected String measuringProtocol;
  protected String comments;
  protected String metricName;
  protected String metricId;
  protected String metricKind;
  protected String decomposedParent;
  protected String evaluationCode;
  protected String value;
  protected String savedValue;
  boolean hasNext=false;
  boolean hasPrevious=false;
  /**
   * Cleared only by the metric-only constructor. dialogText narrows its text field when this is
   * false.
   */
  boolean entityEvaluation=true;
  protected int exitCode;
  protected boolean validated;

  public genericControlWelveRen(JFrame main_frame,QMDomTreeModif tree,
				   String eval_id,String evalCode, String evalValue,
                                   boolean hasNxt, boolean hasPrev, boolean isValidated,
                                   String comments){
	AttributeValueList att_val_list=new AttributeValueList(0);
	NameIdList eval_ids=new NameIdList(0);
	NameIdList eval_srcs=new NameIdList(0);

	validated=isValidated;
	main=main_frame;
	dom_tree=tree;
	hasNext=hasNxt;
	hasPrevious=hasPrev;
	entityEvaluation=true;
	savedValue=evalValue;
	this.comments=comments;
	value="";
	evaluationCode=evalCode;

	// If the lookup fails, the entity and metric fields stay null, and only the flags, saved
	// value, comments and code are set.
	if (dom_tree.getAllEvaluationAttributesById(eval_id,att_val_list,eval_ids,eval_srcs)){

		String parentId=eval_ids.getIdByName("predecessor_id");
		decomposedParent=dom_tree.getEntityNameById(parentId);
		metricId =eval_ids.getIdByName("metric_id");
		metricName=dom_tree.getMetricsNameById(metricId);
		String entityId=eval_ids.getIdByName("entity_id");

		entityName=dom_tree.getEntityNameById(entityId);
		metricKind=(dom_tree).getMetricKindById(metricId);
		metricDescription=super.getAttributesHTML(metricId,metricKind);
		measuringProtocol=att_val_list.getValueByAttribute("universal_property");
		String explanation=att_val_list.getValueByAttribute("explanation");

		AttributeValueList att_val_eval=new AttributeValueList(0);		
		att_val_eval.addAttributeValue("explanation",explanation);
		att_val_eval.addAttributeValue("measuring protocol",measuringProtocol);
		// The measuring protocol ends up as one HTML fragment holding both explanation and
		// protocol, replacing the raw universal_property value.
		measuringProtocol=new StringBuffer("<FONT face=\"arial\" size=\"3\">").append(super.convertAttValHTML(att_val_eval)).toString();		

		// A fresh list keeps the entity attributes apart from the evaluation attributes read
		// earlier.
		att_val_list=new AttributeValueList(0);		
		if (dom_tree.getEntityAttributesById(entityId,att_val_list)){
				      entityKind=att_val_list.getValueByAttribute("kind");
		}
		else
			entityKind= res.getString("Attribute");
	}

  }

  public void setComments(String theComments){

	this.comments=theComments;
  }


  /**
   * No evaluation lookup is done here. Comments stay null and hasNext, hasPrevious and validated
   * stay false. The entity name becomes the localized "Element" label and the kind equals the
   * metric kind.
   */
  public genericControlWelveRen(JFrame main_frame,QMDomTreeModif tree,
                                   String metric_id,String evalValue){

	AttributeValueList att_val_list=new AttributeValueList(0);

	main=main_frame;
        dom_tree=tree;
	metricId=metric_id;
	entityEvaluation=false;
	savedValue=evalValue;
	value="";

	metricKind=(dom_tree).getMetricKindById(metric_id);
        metricDescription=super.getAttributesHTML(metricId,metricKind);
	entityKind=metricKind;
	entityName=res.getString("Element");

  }

  public boolean hasNext(){

	return hasNext;
  }


  public boolean hasPrevious(){

        return hasPrevious;
  }

  public boolean isEntityEvaluation(){
	
	return entityEvaluation;
  }

  public int getExitCode(){

        return exitCode;
  }

  public void setExitCode(int newCode){

	exitCode=newCode;
  }

  /**
   * First tries Vector.equals. Otherwise the sizes must match and every element of v2 must occur
   * in v1, so the same elements in another order count as equal. For example, [a,b] and [b,a] give
   * true.
   */
  public boolean vectorsEqual(Vector v1,Vector v2){


	    if (v1.equals(v2))
		    return true;

	    int size1=v1.size();
	    int size2=v2.size();

	    if (size1!=size2)
            	return false;


	    if (size1<size2){
		    for (int i=0;i<size1;i++)
		    	 if (!v2.contains(v1.elementAt(i)))
                		return false;
	    }
	    else{
                    for (int i=0;i<size2;i++)
                         if (!v1.contains(v2.elementAt(i)))
                                return false;
            }
	    return true;
 }

 /**
  * True only if parseInt accepts the whole string. For example, "42" gives true, while "4.2" and
  * null give false.
  */
 protected boolean isInteger(String strValue){

        boolean result=true;
        try{
                Integer.parseInt(strValue);
        }
        catch (NumberFormatException e){
                result=false;
        }
        return result;
  }

 /**
  * True when parseDouble accepts the string. For example, "3.5" and "1e3" give true and "abc"
  * gives false.
  */
 protected boolean isReal(String strValue){

        boolean result=true;
        try{
                 Double.parseDouble(strValue);
        }
        catch (NumberFormatException e){
                result=false;
        }
        return result;
  }

  public void setValue(String newValue){
	// Both constructors start this value as "", so getAddedValue returns "" until a dialog sets
	// it.
	value=newValue;
  }

  public String getAddedValue(){
	return value;
  }

  public String getSavedValue(){
	return savedValue;
  }


  public String getComments(){

	return comments;
  }

}
