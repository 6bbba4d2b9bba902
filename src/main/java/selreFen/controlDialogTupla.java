package selreFen;

import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JFrame;

import xml.common.AttributeValueList;
import xml.common.NameIdList;
import xml.qualitymodel.QMDomTreeModif;

import syteRen.globalValuesAval;

/**
  * This class stores all required information to realize the evaluation
 */
public class controlDialogTupla extends genericControlWelveRen
{
  //Internationalization
  static ResourceBundle res=ResourceBundle.getBundle("selreFen.StringResources");
  
  //Values to be obtained from DomTree
  protected String metric;
  protected String tuplaName;
  protected Vector tuplaElementsVector=new Vector(0);
  //The user can change the vectorSavedValues through ControlDialogs,
  //which manage the GUI for eval of simple types. When the dialog
  //is closed the changes are added to vectorAddedValues
  protected Vector vectorSavedValues=new Vector(0); 
  protected Vector vectorAddedValues=new Vector(0); 

  /**
   * evalValue is kept by reference as vectorSavedValues. When it is empty, one "" is added per
   * tuple element, so the caller's vector grows too.
   */
  public controlDialogTupla(JFrame main_frame,QMDomTreeModif tree,
			    String eval_id,String evalCode,Vector evalValue,
			    boolean hasNext,boolean hasPrevious,
			    boolean isValidated,String comments) 
  {
    super(main_frame,tree,eval_id,evalCode,"",hasNext,hasPrevious,isValidated,comments);
	//Save the values provided
	boolean fillVector=false;
	vectorSavedValues=evalValue; 
	// Decided before the loop, because the loop itself adds to vectorSavedValues.
	if (evalValue.size()==0) fillVector=true;
	vectorAddedValues=new Vector(0);
	//Obtain XML data
	tuplaElementsVector=new Vector(0);
	vectorAddedValues=new Vector(0);
	AttributeValueList attribList=new AttributeValueList(0);
	NameIdList elementsList=new NameIdList(0);
	NameIdList assConcept=new NameIdList(0);
	// If the lookup fails, no dialog is shown and vectorAddedValues stays empty.
	if (tree.getAllTuplaAttributesById(metricId,attribList,elementsList,assConcept)) {
	    while (elementsList.iteratorHasNext()) {
	  			String elemMetricId=elementsList.getCurrentId();
	  			// Elements are stored in XML order. Index i here matches index i in
	  			// vectorSavedValues and the index passed to getAddedValue.
	  			tupla tup=new tupla(elementsList.getCurrentName(),dom_tree.getMetricsNameById(elemMetricId),
		                elemMetricId,dom_tree.getMetricKindById(elemMetricId));
	  			tuplaElementsVector.add(tup);
	  			if (fillVector) vectorSavedValues.add("");
	  			elementsList.prepareIteratorNext();
	  		}
	  		 
	  		dialogTupla dlg=new dialogTupla(main,this);
	  		dlg.initializeDialogFields(entityName,entityKind,metricDescription,
                   measuringProtocol,comments);
	  		if (validated) dlg.disableControls();
	  		dlg.centrateWindow();
	    
	    //If no values were entered return saved vales.
	  		if (this.exitCode!=globalValuesAval.CONTROL_EXIT_CANCEL) {
	        // A result equal to the saved values counts as no change and is returned empty, as is
	        // a cancelled dialog.
	        if (vectorsEqual(vectorSavedValues,vectorAddedValues)) {
	          vectorAddedValues=new Vector(0);
	        }
       }
	    else vectorAddedValues=new Vector(0);
    }
  }
  /** Returns the names of the tupla elements
	@return Element names
   */
  public Vector getElements()
  {
    Vector vect=new Vector(0);
    for (int i=0;i<tuplaElementsVector.size();i++) {
      tupla t=(tupla)tuplaElementsVector.elementAt(i);
      vect.add(t.getName());
    }
	return vect;
  }  
  /**
   * index must be below the element count, otherwise elementAt throws
   * ArrayIndexOutOfBoundsException.
   */
  private String getMetricId(int index) {
    tupla t=(tupla)tuplaElementsVector.elementAt(index);
    return t.getMetricId();
  }
  public String getMetricKind(int index) {
   tupla t=(tupla)tuplaElementsVector.elementAt(index);
   return t.getMetricKind();
  }
  public Vector getSavedValues() {
    // A new Vector is returned, so adding or removing entries does not resize vectorSavedValues.
    return new Vector(vectorSavedValues);
  }
  /** Prepares the controlDialog for this Metric (depending on value type) and then proceeds as normal.
    */
  public void getAddedValue(int index,Vector vectorValue,String editValue) {
   String kind=getMetricKind(index);
   String id=getMetricId(index);
   //Depending on the kind one dialog or another will be built
   if (kind.equals("integer")) {
    controlDialogNumeric controlElem=new controlDialogNumeric(main,dom_tree,id,editValue,globalValuesAval.METRIC_INT);
    if (controlElem.getExitCode()!=globalValuesAval.CONTROL_EXIT_CANCEL)
      vectorValue.set(index,controlElem.getAddedValue());
   }
   else if (kind.equals("real")) {
    controlDialogNumeric controlElem=new controlDialogNumeric(main,dom_tree,id,editValue,globalValuesAval.METRIC_REAL);
    if (controlElem.getExitCode()!=globalValuesAval.CONTROL_EXIT_CANCEL)
      vectorValue.set(index,controlElem.getAddedValue());
   }
    else if (kind.equals("boolean")) {
    controlDialogBoolean controlElem=new controlDialogBoolean(main,dom_tree,id,editValue);
    if (controlElem.getExitCode()!=globalValuesAval.CONTROL_EXIT_CANCEL)
      vectorValue.set(index,controlElem.getAddedValue());
   }
   if (kind.equals("string")) {
    controlDialogText controlElem=new controlDialogText(main,dom_tree,id,editValue);
    if (controlElem.getExitCode()!=globalValuesAval.CONTROL_EXIT_CANCEL)
      vectorValue.set(index,controlElem.getAddedValue());
   }
   else if (kind.equals("domain")) {
    controlDialogDomain controlElem=new controlDialogDomain(main,dom_tree,id,editValue);
    if (controlElem.getExitCode()!=globalValuesAval.CONTROL_EXIT_CANCEL)
      vectorValue.set(index,controlElem.getAddedValue());
   }
   //Composite metrics (tupla and array) cannot be nested
 }
 protected void setAddedValues(Vector val) {
   vectorAddedValues=val;
 }
 public Vector getAddedVectorValue() {
	 // A tuple with any element still "" is treated as having no value, so the whole result
	 // becomes empty.
	 if (vectorAddedValues.contains(""))
	   vectorAddedValues=new Vector(0);
   return vectorAddedValues;
 }    


}
