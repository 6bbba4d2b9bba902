/*
 * Serializes an AttributeValueList into XML text. Each attribute/value pair becomes a list_node
 * holding an attribute element and a value element, all under one att_val_list_XML root, and
 * dom4j's asXML renders the finished document.
 */
package xml.common;

import org.dom4j.Element;
import org.dom4j.dom.DOMDocument;
import org.dom4j.dom.DOMElement;

public class attValListXMLEncoder {

  private static String xmlTag = "<?xml version=\"1.0\" " +
                                            "encoding=\"UTF-8\" " +
                                            "standalone=\"yes\" ?>";

  private static String getDTD() {
    return "<!DOCTYPE att_val_list_XML " +
                            "[" +
                              "<!ELEMENT att_val_list_XML (list_node*)>" +
                              "<!ELEMENT list_node (attribute, value)>" +
                              "<!ELEMENT attribute (#PCDATA)>" +
                              "<!ELEMENT value (#PCDATA)>" +
                            "]>";
  }

  public static String encodeAttVal(AttributeValueList att_val) {
    Element root = new DOMElement("att_val_list_XML");
    // The list's iterator is reset before reading. Each pass reads the current pair, then calls
    // prepareIteratorNext so that iteratorHasNext moves on to the next pair.
    att_val.prepareListIterator();
    while (att_val.iteratorHasNext()) {
      Element node = new DOMElement("list_node");
      Element attribute = new DOMElement("attribute");
      Element value = new DOMElement("value");
      attribute.setText(att_val.getCurrentAttribute());
      value.setText(att_val.getCurrentValue());
      node.add(attribute);
      node.add(value);
      root.add(node);
      att_val.prepareIteratorNext();
    }
    // The cast holds because root was built as a DOMElement. An empty list still yields a document
    // with an empty att_val_list_XML root.
    DOMDocument doc = new DOMDocument((DOMElement) root);
    return doc.asXML();
  }
}
