/*
 * Handles entry of an integer or real metric: it loads optional bounds from the quality model
 * tree, shows a dialogNumeric with them, and offers checks and conversions that all branch on
 * intMetricKind. Bounds are kept as Number for comparisons and the spinner, and as String for
 * display. A kind that is neither METRIC_INT nor METRIC_REAL leaves both bounds null, makes
 * checkValue return 0 and makes the conversions return null.
 */
package selreFen;

import java.util.ResourceBundle;

import javax.swing.JFrame;
import javax.swing.SpinnerNumberModel;

import xml.common.AttributeValueList;
import xml.common.NameIdList;
import xml.qualitymodel.QMDomTreeModif;

import syteRen.globalValuesAval;

public class controlDialogNumeric 
extends genericControlWelveRen
{
  // resources for internationalization support
  static ResourceBundle res = ResourceBundle.getBundle("selreFen.StringResources");

  // maximum and minimum values
  protected Number maxValue, minValue;
  
  // maximum and minimum values (String version)
  protected String strMinValue, strMaxValue;
 
  // metric definition literal
  protected String literal = new String();
 
  // kind of metric: 1 = integer, 2 = real
  protected int intMetricKind;
  
  /**
   * Constructor 
   */
  public controlDialogNumeric(JFrame main_frame, QMDomTreeModif tree, String eval_id, String evalCode, String evalValue, int metricKind, boolean hasNext, boolean hasPrevious, boolean isValidated, String comments)
  {
    super(main_frame, tree, eval_id, evalCode, evalValue, hasNext, hasPrevious, isValidated, comments);

    // This must be set before initDialog, because getMetricAttributes branches on it.
    intMetricKind= metricKind;

    initDialog();
  }
  
  /**
	 * Constructor Control dialog Number in another type of questionnare
	 */
	public controlDialogNumeric(JFrame main_frame, QMDomTreeModif tree, String metric_id, String evalValue, int metricKind)
	{
		super(main_frame, tree, metric_id, evalValue);
		this.intMetricKind= metricKind;
		initDialog();
	}

  /**
   * Initializes the dialog
   */
  private void initDialog()
  {
    // Null means no limit on that side; a metric without an "n" or "m" attribute stays unbounded.
    this.minValue = null;
    this.maxValue = null;

    getMetricAttributes();
    
    dialogNumeric dlg = new dialogNumeric(main,this);
      
    // strMaxValue or strMinValue is still null here when the matching bound was absent.
    dlg.initializeDialogFields(
            this.entityName,
            this.entityKind,
            this.metricDescription,
            this.measuringProtocol,
            strMaxValue,
            strMinValue,
			literal,
            this.comments);

    if (validated)
      dlg.disableControls();

    dlg.centrateWindow();
      
    // if the dialog has been selected and at entity evaluation
    if (this.exitCode != globalValuesAval.CONTROL_EXIT_CANCEL && isEntityEvaluation() && savedValue.equals(this.value))
      this.value = "";
  }

  /**
   * Reads "n" as the minimum and "m" as the maximum; a missing or empty attribute leaves that
   * bound null, and non-numeric text makes the Integer or Double constructor throw
   * NumberFormatException.
   */
  private void getMetricAttributes()
  {
    AttributeValueList att_list = new AttributeValueList(0);
    NameIdList assoc_concept = new NameIdList(0);
    
    if(intMetricKind == globalValuesAval.METRIC_INT)
    {
      // Integer attributes
      if (this.dom_tree.getAllIntegerAttributesById(this.metricId, att_list, assoc_concept))
      {
		  this.literal = this.res.getString("Integer");
        // minValue
        if (att_list.contentAttribute("n") && !att_list.getValueByAttribute("n").equals(""))
        {
          this.minValue = new Integer (att_list.getValueByAttribute("n"));
          strMinValue = minValue.toString();
        }
        // maxValue
        if (att_list.contentAttribute("m") && !att_list.getValueByAttribute("m").equals(""))
        {
          this.maxValue = new Integer (att_list.getValueByAttribute("m"));
          strMaxValue = maxValue.toString();
        }
      }
    }
    else if(intMetricKind == globalValuesAval.METRIC_REAL)
    {
      // Real attributes
      if(this.dom_tree.getAllRealAttributesById(this.metricId, att_list, assoc_concept))
      {
		  this.literal = this.res.getString("Real");
          // minValue
          if (att_list.contentAttribute("n") && !att_list.getValueByAttribute("n").equals(""))
          {
            // For a real metric, n="5" gives minValue 5.0 and strMinValue "5.0"; the integer
            // branch gives 5 and "5".
            this.minValue = new Double (att_list.getValueByAttribute("n"));
            strMinValue = minValue.toString();
          }
          
          // maxValue
          if (att_list.contentAttribute("m") && !att_list.getValueByAttribute("m").equals(""))
          {
            this.maxValue = new Double (att_list.getValueByAttribute("m"));
            strMaxValue = maxValue.toString();
          }
        }
    }
  }
  
  /**
   * Returns 0 if valid, -1 not an integer, -2 not a real,
   * -3 above maximum, -4 below minimum
   */
  public int checkValue(String strValue){

    // Checks run in order and the first failure wins: format, then maximum, then minimum. Bounds
    // are inclusive, because only strict > and < fail. For an integer metric with bounds 1..10,
    // "abc" gives -1, "12" gives -3, "0" gives -4 and "7" gives 0.
    int errorCode = 0;
    if(this.intMetricKind == globalValuesAval.METRIC_INT)
    {
        if ( !isInteger(strValue) ) errorCode= -1;
		
        // The errorCode guard keeps parseInt from running on text that failed the format test.
        if(errorCode == 0)
           if (maxValue != null)
			  if (Integer.parseInt(strValue) > maxValue.intValue())
			    errorCode= -3;
		
        if(errorCode == 0)
           if (minValue != null)
			  if (Integer.parseInt(strValue) < minValue.intValue())
			    errorCode= -4;
    }

    else if(this.intMetricKind == globalValuesAval.METRIC_REAL)
    {
       if ( !isReal(strValue) ) errorCode= -2;
		
       if(errorCode == 0)
        if (maxValue != null)
		  if (Double.parseDouble(strValue) > maxValue.doubleValue()) 
		    errorCode= -3;
		
	   if(errorCode == 0)
        if (minValue != null)
		  if (Double.parseDouble(strValue) < minValue.doubleValue())
		    errorCode= -4;
    }
	
	return errorCode;
  }

  /**
   * This method does not validate its input, so call it only after checkValue returns 0; otherwise
   * the parse throws. For example, "3" gives Integer 3 for an integer metric and Double 3.0 for a
   * real one.
   */
  public Number prepareValue(String strValue){

  	Number n= null;
	
	if(this.intMetricKind == globalValuesAval.METRIC_INT)
		n= new Integer(Integer.parseInt(strValue));	
		
	else if(this.intMetricKind == globalValuesAval.METRIC_REAL)
		n= new Double(Double.parseDouble(strValue));

    return n;
  }
  
  /**
   * The spinner starts at 0 with a step of 1 or 0.1. The start moves to the maximum when that is
   * negative, and to the minimum when that is positive, so it lies inside the range. Bounds
   * -10..-2 give a start of -2, and 3..8 give 3.
   */
  public void configureSpinnerModel(SpinnerNumberModel snm){

	  if(this.intMetricKind == globalValuesAval.METRIC_INT)
	    {
	      snm.setStepSize(new Integer(1));
	      snm.setValue(new Integer(0));

	      if (maxValue != null)
	      {
	    	// This cast relies on getMetricAttributes storing an Integer for METRIC_INT; the real
	    	// branch relies on it storing a Double.
	    	snm.setMaximum((Integer)maxValue);
	        if (maxValue.intValue() < 0)
	          snm.setValue(maxValue);
	      }

	      if (minValue != null)
	      {
	    	snm.setMinimum((Integer)minValue);
	        if (minValue.intValue() > 0)
	          snm.setValue(minValue);
	      }
	    }
	    else if(this.intMetricKind == globalValuesAval.METRIC_REAL) 
	    {
		  snm.setStepSize(new Double(0.1));
	      snm.setValue(new Double(0));

	      if (maxValue != null)
	      {
	    	snm.setMaximum((Double)maxValue);
	        if (maxValue.doubleValue() < 0)
	          snm.setValue(maxValue);
	      }

	      if (minValue != null)
	      {
	    	snm.setMinimum((Double)minValue);
	        if (minValue.doubleValue() > 0)
	          snm.setValue(minValue);
	      }
	    }

  }
  
  /**
   * An empty or non-numeric savedValue makes the parse throw NumberFormatException.
   */
  public Number getNumericSavedValue(){

	  Number n= null;

	  if(this.intMetricKind == globalValuesAval.METRIC_INT)
		  n= new Integer(Integer.parseInt(this.savedValue));
			
      else if(this.intMetricKind == globalValuesAval.METRIC_REAL)
		  n= new Double(Double.parseDouble(this.savedValue));

	  return n;
  }
}
