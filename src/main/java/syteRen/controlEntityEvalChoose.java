/*
 * Builds the list of a quality-model entity's evaluations, labelled by metric name and the entity
 * they decompose, and shows it in a dialogItemChoose for the user to pick one. It also renders an
 * HTML description of any evaluation node, covering its explanation and measuring protocol plus
 * kind-specific metric details. The constructor loads the list first, because that pass records
 * the current evaluation's label for the title. After that, isItemSelected, getItemName and
 * getItemId read the user's choice back from the kept dialog object.
 */
package syteRen;

import common.controlItemChoose;
import common.dialogItemChoose;

import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JFrame;

import xml.common.AttributeValueList;
import xml.common.NameIdList;
import xml.common.NameIdNode;
import xml.qualitymodel.QMDomTreeModif;

public class controlEntityEvalChoose extends controlItemChoose
{
  private dialogItemChoose item_dialog;
  private QMDomTreeModif dom_tree;
  /**
   * Id of the entity whose evaluations are listed.
   */
  private String entityId;
  /**
   * Id of the evaluation already chosen. An empty id means there is none.
   */
  private String currentEvalId;
  /**
   * Label of the current evaluation, set by getEvaluationList only when one of its entries has
   * currentEvalId. It stays empty otherwise.
   */
  private String currentMetricName;
  private String nodeParent;




  public controlEntityEvalChoose(JFrame mainFrame, String qmEntityId,
                                 QMDomTreeModif qmDomTree, String currEvalId, 
                                 String parent)
  {
      nodeParent =  parent;
      currentMetricName = "";
      // currEvalId is dereferenced at the title check below, so it must be non-null. Pass an empty
      // id for "no current evaluation".
      currentEvalId = currEvalId;
      dom_tree = qmDomTree;
      entityId = qmEntityId;
      
      // Must run before the title is built, since this pass is what fills currentMetricName.
      Vector vector_items = getEvaluationList();
      String str_title = "Select One Metrics";

      // The suffix is added only when a current id was given and it matched a listed evaluation.
      // An id missing from the list leaves the plain title.
      if (!currentEvalId.equals("") && !currentMetricName.equals("")) 
          str_title += " (Current Metrics is '" + currentMetricName + "')";
      item_dialog = new dialogItemChoose(str_title,this, mainFrame,vector_items);
      // item_dialog is kept after dispose, and the three selection getters below read the choice
      // from it.
      item_dialog.dispose();
 
  }



  /**
   * Returns a complete HTML document for one evaluation node. It starts with a fixed header of
   * explanation, measuring protocol and metric kind, then adds the block that matches the metric's
   * kind. For a kind not handled below, only the header and closing tags are returned.
   */
  public String getAttributes(NameIdNode node)
  {
      AttributeValueList att_val_list = new AttributeValueList(0);
      NameIdList        eval_ids      = new NameIdList(0);
      NameIdList        eval_srcs     = new NameIdList(0);
      NameIdList        name_id_sources = new NameIdList(0);
      String            str_sources = "<BR><B>sources:</B>";
      String            str_ret = "<HTML><HEAD></HEAD><BODY>";


      // Carreguem les propietats de l'evaluacion
      str_ret += "<FONT face=\"arial\" size=\"3\">";
      dom_tree.getAllEvaluationAttributesById(node.getId(), att_val_list, 
                                              eval_ids, eval_srcs);
      // The evaluation's linked ids come back as name/id pairs, and the metric is found under the
      // name "metric_id".
      String metric_id = eval_ids.getIdByName("metric_id");
      String metric_kind = dom_tree.getMetricKindById( metric_id );
      String explanation = att_val_list.getValueByAttribute("explanation");
      String universalProp = att_val_list.getValueByAttribute("universal_property");
      String evalDescription = "<B><U>Evaluation Info </B></U>" +
                        "<BR><B>Explanation: </B>" + explanation + "<BR>" +
                        "<B>Measuring Protocol: </B>" +universalProp + "<BR><BR>" +
                        "<B><U>Metrics Info </B></U>" +
                        "<BR><B>Metrics Kind:</B> " + metric_kind + "<BR>";

      str_ret += evalDescription;

    // ara depenent del tipus imprimim correctament la informacio
      att_val_list = new AttributeValueList(0);
      if ( metric_kind.equals("qualitative") ) {
        dom_tree.getAllQualitativeAttributesById( metric_id, att_val_list,
                                                  name_id_sources );
        str_ret += super.convertAttValHTML(att_val_list);
        str_ret += str_sources + super.convertNameIdHTML(name_id_sources);;
      }
      else if ( metric_kind.equals("formula")    ) {
        dom_tree.getAllFormulaAttributesById( metric_id, att_val_list,
                                              name_id_sources );
        str_ret += super.convertAttValHTML(att_val_list);
        str_ret += str_sources + super.convertNameIdHTML(name_id_sources);;
      }
      else if ( metric_kind.equals("integer")    ) {
        dom_tree.getAllIntegerAttributesById( metric_id, att_val_list,
                                              name_id_sources );
        str_ret += super.convertAttValHTML(att_val_list);
        str_ret += str_sources + super.convertNameIdHTML(name_id_sources);;
      }
      else if ( metric_kind.equals("real")       ) {
        dom_tree.getAllRealAttributesById( metric_id, att_val_list,
                                           name_id_sources );
        str_ret += super.convertAttValHTML(att_val_list);
        str_ret += str_sources + super.convertNameIdHTML(name_id_sources);;
      }
      else if ( metric_kind.equals("string")     ) {
        dom_tree.getAllStringAttributesById( metric_id, att_val_list,
                                             name_id_sources );
        str_ret += super.convertAttValHTML(att_val_list);
        str_ret += str_sources + super.convertNameIdHTML(name_id_sources);;
      }
      else if ( metric_kind.equals("boolean")    ) {
        dom_tree.getAllBooleanAttributesById( metric_id, att_val_list,
                                              name_id_sources );
        str_ret += super.convertAttValHTML(att_val_list);
        str_ret += str_sources + super.convertNameIdHTML(name_id_sources);;
      }
      else if ( metric_kind.equals("function")   ) {
        // Functions also carry input and output type lists, each printed under its own heading
        // before the sources.
        NameIdList name_id_inTypes  = new NameIdList(0);
        NameIdList name_id_outTypes = new NameIdList(0);
        dom_tree.getAllFunctionAttributesById( metric_id, att_val_list,
                                              name_id_inTypes, name_id_outTypes,
                                              name_id_sources );
        str_ret += super.convertAttValHTML(att_val_list);
        str_ret += "<BR><B>In Types:</B>"  + super.convertNameIdHTML(name_id_inTypes);
        str_ret += "<BR><B>Out Types:</B>" + super.convertNameIdHTML(name_id_outTypes);
        str_ret += str_sources + super.convertNameIdHTML(name_id_sources);;
      }

      else if ( metric_kind.equals("tupla")      ) {
        NameIdList tupla_elements = new NameIdList(0);
        dom_tree.getAllTuplaAttributesById( metric_id, att_val_list,
                                            tupla_elements, name_id_sources );
        str_ret += super.convertAttValHTML(att_val_list);
        AttributeValueList printElements = new AttributeValueList(0);
        // Maps each tuple element's name to the name of the metric it refers to. For example, an
        // element "x" pointing at metric id m1 named "Size" prints as x = Size.
        tupla_elements.prepareListIterator();
        while ( tupla_elements.iteratorHasNext() ) {
            String elemMetricName = dom_tree.getMetricsNameById( tupla_elements.getCurrentId() );
            printElements.addAttributeValue( tupla_elements.getCurrentName(),
                                             elemMetricName );
            tupla_elements.prepareIteratorNext();
        }
        str_ret += "<BR><U><B>Tupla Elements:</B></U><BR>" + super.convertAttValHTML(printElements);
        str_ret += str_sources + super.convertNameIdHTML(name_id_sources);
      }
      else if ( metric_kind.equals("set")        ) {
        // A set has a single element metric, filled into this node by the call below. Its name is
        // appended as one more attribute row.
        NameIdNode setElemNameId = new NameIdNode();
        dom_tree.getAllSetAttributesById( metric_id, att_val_list,
                                          setElemNameId, name_id_sources );
        String setMetricName = dom_tree.getMetricsNameById( setElemNameId.getId() );
        att_val_list.addAttributeValue("Set Elements' Metrics",setMetricName);
        str_ret += super.convertAttValHTML(att_val_list);
        str_ret += str_sources + super.convertNameIdHTML(name_id_sources);
      }
      else if ( metric_kind.equals("domain") ) {
        ArrayList array_values = new ArrayList();
        dom_tree.getAllDomainAttributesById( metric_id, att_val_list,
                                             array_values, name_id_sources );
        str_ret += super.convertAttValHTML(att_val_list);
        // The domain values come back in an ArrayList and are copied into a Vector, the type
        // convertVectorHTML takes.
        Vector vector_values = new Vector(array_values);
        str_ret += "<BR><B>Domain Values:</B>" + super.convertVectorHTML(vector_values);
        str_ret += str_sources + super.convertNameIdHTML(name_id_sources);;
      }



      str_ret += "<BR></FONT></BODY></HTML>";

      return(str_ret);
  }



  /**
   * Returns NameIdNode entries, one per evaluation of entityId whose attributes could be read.
   * Each label is "<metric name> (when decomposing <predecessor entity name>)", so metric "Size"
   * with predecessor "Module" gives "Size (when decomposing Module)". The result is an empty
   * Vector when the entity's evaluations cannot be read.
   */
  private Vector getEvaluationList()
  {
      NameIdList name_id_list = new NameIdList(0);
      Vector vector_ret = new Vector();

      if (dom_tree.getEntityEvaluationsById(entityId, name_id_list)==true)
      {
		      NameIdList list = new NameIdList(0);
          name_id_list.prepareListIterator();
          while (name_id_list.iteratorHasNext())
          {
              String evalId = name_id_list.getCurrentId();
              String metricName = new String();
              String evalParent = new String();
              AttributeValueList att_val_list = new AttributeValueList(0);
              NameIdList         eval_ids     = new NameIdList(0);
              NameIdList         eval_srcs    = new NameIdList(0);
              // Evaluations whose attributes cannot be read are skipped and never appear in the
              // list.
              if (dom_tree.getAllEvaluationAttributesById(evalId, att_val_list, eval_ids, eval_srcs)==true) {
                    String metricId = eval_ids.getIdByName("metric_id");
                    String parentId = eval_ids.getIdByName("predecessor_id");
                    metricName = dom_tree.getMetricsNameById( metricId );
                    evalParent = dom_tree.getEntityNameById( parentId );
                    metricName += " (" + "when decomposing " + evalParent + ")";
                    // The stored current label includes the "when decomposing" suffix, so the
                    // title shows the same text as the list entry.
                    if  (  evalId.equals(currentEvalId) )
                        currentMetricName = metricName;
                    list.addNameId(metricName, evalId);
              }
              // Advances the iterator whether or not the entry was added. Without it the loop
              // would never end.
              name_id_list.prepareIteratorNext();
          }
          vector_ret = list.toNameIdNodeVector();

	     }
       return(vector_ret);
  }


  /**
   * True once the user picked an entry in the dialog. Check it before trusting getItemName or
   * getItemId.
   */
  public boolean isItemSelected()
  {
      return( item_dialog.isItemSelected() );
  }

  public String getItemName()
  {
      return( item_dialog.getItemSelectedName() );
  }


  public String getItemId()
  {
      return( item_dialog.getItemSelectedId() );
  }




}
