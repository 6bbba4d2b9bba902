package syteRen;

import alsadex.evaluationTool.evaluationAccess;

import ralrarex.controlPrintQualityModel;

import javax.swing.JFrame;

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
    }
    
    
    
    /**
     * Stops at the first evaluation of the entity for which eval reports an existing metric
     * entity; eval_id stays "" if the list is empty.
     */
    protected String additionalTextForHTMLEntity(String entity_id)
    {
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
          if ( !eval_id.equals("") ) 
          {
              
          }
      }
      // The same text is returned whatever the search finds.
      return("Aixo es un text addicional");
    }
    
}
