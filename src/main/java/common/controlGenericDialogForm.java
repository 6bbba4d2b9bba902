/*
 * Base for form dialogs that edit one element of a QMDomTreeModif tree. It holds the element's id,
 * name, explanation, comments and source vector for subclasses, and leaves collecting sources and
 * checking for a duplicate name to them.
 */
package common;

import java.util.Vector;

import xml.common.NameIdNode;
import xml.qualitymodel.QMDomTreeModif;

public abstract class controlGenericDialogForm extends controlGenericDialog{

  QMDomTreeModif dom_tree;
  String element_id="";
  String element_name="";
  String element_explanation="";
  String element_comments="";
  Vector vector_sources;
  boolean new_metric=false;
//--------------------------------------------------------------

  public String checkFormatNumberCorrect (String value_min,String value_max){

    return "";
  }//checkFormatNumberCorrect.

  public String getAttributes (NameIdNode current_node){

    return "";
  } //method getAttributes

//--------------------------------------------------------------

  public abstract void getAddedSources(Vector sourceList);

//--------------------------------------------------------------

  public abstract boolean checkElementExists (String new_name);

}//controlGenericDialogForm
