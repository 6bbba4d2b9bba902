package xml.common;

import java.util.Vector;

public class requestDomTree
    extends XMLTreeParser {

  public requestDomTree(String xml) throws Exception {
    //init document
    super.initializeDocument(xml);
  }

  public AttributeValueList getAttValList() {
  /*<att_val_list_XML>
    <list_node>
      <attribute/>
      <value/>
    </list_node>
  </att_val_list_XML>*/
    AttributeValueList att_val_list = new AttributeValueList(0); //create a new AttributeValueList
    // Each list_node under the root yields one attribute/value pair.
    String xpath = "/att_val_list_XML/list_node";
    String[] elementNames = {"attribute", "value"};
    Vector[] foundValues = super.getSelectiveChildrenText(xpath, elementNames);
    //iterates found attribute and value vectors
    int attributesNumber = foundValues[0].size();
    // Attribute i is paired with value i, so the value vector must hold at least as many entries
    // as the attribute vector, which sets the loop bound.
    for (int i = 0; i < attributesNumber; i++) {
      //retrieve attribute name and its value
      String attributeText = foundValues[0].get(i).toString();
      String valueText = foundValues[1].get(i).toString();
      //add them to the AttributeValueList
      att_val_list.addAttributeValue(attributeText, valueText);
    }
    return att_val_list;
  }
}
