package syteRen;

import alsadex.evaluationTool.evaluationAccess;

import ralrarex.controlPrintQualityModel;

import java.util.Vector;

import javax.swing.JFrame;

import xml.common.AttributeValueList;
import xml.common.NameIdList;
import xml.qualitymodel.QMDomTreeModif;

/**
 * Prints the quality model as its parent class does, keeping an evaluationAccess to check which
 * evaluations of an entity have metric entity data.
 */
public class controlPrintEvaluation extends controlPrintQualityModel
{
    private evaluationAccess eval;


    public controlPrintEvaluation( JFrame   current_frame, 
                                   QMDomTreeModif current_dom_tree,
                                   evaluationAccess evaluation)
    {
        super( current_frame, current_dom_tree );
        eval = evaluation;
        initDialog( current_frame );
    }
    
    
    /**
     * The super constructor calls this before eval is set, so the dialog is shown only from this
     * class's constructor, once eval is known.
     */
    protected void initDialog(JFrame owner)
    {
        if ( eval != null )
            new dialogPrintEvaluation( this, owner );
    }
    
    
    /**
     * Stops at the first evaluation of the entity for which eval reports an existing metric
     * entity, and gives its metric, value and comments; "" when the entity has no value.
     */
    protected String additionalTextForHTMLEntity(String entity_id)
    {
      String text = "";
      NameIdList name_id_list = new NameIdList(0);
      if ( dom_tree.getEntityEvaluationsById(entity_id, name_id_list) ) 
      {
          boolean found = false;
          String eval_id ="";
          while ( name_id_list.iteratorHasNext() && !found )
          {
              eval_id = name_id_list.getCurrentId();
              found = eval.existsMetricEntityByEvalId( eval_id );
              if ( !found)
                  name_id_list.prepareIteratorNext();
          }
          if ( found ) 
          {
              AttributeValueList att_val_list = new AttributeValueList(0);
              NameIdList eval_ids = new NameIdList(0);
              dom_tree.getAllEvaluationAttributesById( eval_id, att_val_list, eval_ids, new NameIdList(0) );
              // A simple value, else the set's or the tuple's values, else the function's scenarios
              String value = eval.getSimpleValueById( eval_id );
              Vector values = eval.getSetValuesById( eval_id );
              if ( values == null )
                  values = eval.getTupleValuesById( eval_id );
              if ( value == null && values != null )
                  value = values.toString();
              AttributeValueList[] scenarios = eval.getFunctionValuesById( eval_id );
              for ( int i = 0; value == null && scenarios != null && i < scenarios.length; i++ )
              {
                  text += "<BR>- ";
                  for ( scenarios[i].prepareListIterator(); scenarios[i].iteratorHasNext(); scenarios[i].prepareIteratorNext() )
                      text += scenarios[i].getCurrentAttribute() + "=" + scenarios[i].getCurrentValue() + " ";
              }
              text = "<BR><I>Evaluation (" + dom_tree.getMetricsNameById( eval_ids.getIdByName("metric_id") ) + "): </I>"
                     + ( value == null ? "" : value ) + text
                     + "<BR><I>Comments: </I>" + eval.getCommentsById( eval_id );
          }
      }
      return text;
    }
    
}
