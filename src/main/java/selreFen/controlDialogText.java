/*
 * Builds the evaluation control for a text metric: either constructor passes its arguments to
 * genericControlWelveRen and then runs initDialog. initDialog reads the metric's special_value
 * attribute from the DOM tree and opens a dialogText filled with the entity, metric and comment
 * data. After centrateWindow returns, it clears the value when an entity evaluation was accepted
 * unchanged.
 */
package selreFen;

import java.util.ResourceBundle;

import javax.swing.JFrame;

import xml.common.AttributeValueList;
import xml.common.NameIdList;
import xml.qualitymodel.QMDomTreeModif;

import syteRen.globalValuesAval;

public class controlDialogText extends genericControlWelveRen
{

  //Internationalization
  static ResourceBundle res=ResourceBundle.getBundle("selreFen.StringResources");

  //Values to be obtained from DomTree
  protected  String specialValue="";

  public controlDialogText(JFrame main_frame,QMDomTreeModif tree,String eval_id,String evalCode,String evalValue,boolean hasNext,boolean hasPrevious,boolean isValidated,
     String comments) 
  {
    super(main_frame, tree, eval_id,evalCode,evalValue,hasNext,hasPrevious,isValidated,comments);
    initDialog();    
  }
  /**
   * Shorter form used by controlDialogTupla.getAddedValue for a "string" element, given only the
   * element's metric id and the value being edited.
   */
  public controlDialogText(JFrame current_frame,QMDomTreeModif domTree,String metricId,String evalValue) {
    super(current_frame,domTree,metricId,evalValue);
    initDialog();
  }
 
  private void initDialog(){
    getMetricAttributes();
    dialogText dlg=new dialogText(main,this);
    dlg.initializeDialogFields(entityName,entityKind,metricDescription,measuringProtocol,specialValue,comments);
    if (validated) dlg.disableControls();
    dlg.centrateWindow();
    //An unchanged value in an entity evaluation is discarded
    if (exitCode!=globalValuesAval.CONTROL_EXIT_CANCEL && 
	(isEntityEvaluation()&& 
	 savedValue.equals(value)))
      {
      this.value = "";
     }
  }
  private void getMetricAttributes() 
    {
      AttributeValueList att_list=new AttributeValueList(0);
      NameIdList name_id_list=new NameIdList(0);
      // When the lookup fails, specialValue keeps its empty default.
      if (dom_tree.getAllStringAttributesById(metricId,att_list,name_id_list))
	this.specialValue=att_list.getValueByAttribute("special_value");
    }
  public String getSpecialValue() {
    return this.specialValue;
  }
}
