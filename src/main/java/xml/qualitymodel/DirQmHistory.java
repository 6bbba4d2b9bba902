package xml.qualitymodel;

import java.util.List;
import java.util.Vector;

import org.dom4j.Attribute;
import org.dom4j.Element;

import xml.common.AttributeValueList;

/**
 * This class parses the results of the servlet servletGetQMHistoryList
 * which returns all the history list items of a quality model in batch mode.
 * The Document has a list of history items, each one with two child elements: the first one is
 * collected as the date and the second one as the hour of the item.
 * The document is accessible by the basic method getDocument(), which is inherited from the class GenericDomTree.
 *
 */
public class  DirQmHistory extends GenericDomTree
{

    /**
     * Constructor, invoke initializeDocument() and create the document for this class.
     * Using a given username and password.
     * @param username Dali username.
     * @param password Dali password.
     * @param qmodel_id The QModel id for the quality model identified by this parameter.
     */
    public DirQmHistory(String username, String password, String qmodel_id) throws Exception
    {
      AttributeValueList att_val_parameters = new AttributeValueList(0);
      // The id is sent as the QMODEL_ID request parameter, alongside the user name that
      // initializeDocument adds.
      att_val_parameters.addAttributeValue("QMODEL_ID", qmodel_id);
      super.initializeDocument("servletGetQMHistoryList", username, password, att_val_parameters);
    }

    /**
     * Fills two vectors with the dates and hours of the history items of the quality model.
     * This function uses the utility parent method getTwoAttributesNodeList() to get, for each
     * history item node, the data of its two child elements.
     * @param vector_date Vector filled with the data of the first child of each item (the date).
     * @param vector_hour Vector filled with the data of the second child of each item (the hour).
     */
   public void getDateAndHourList(Vector vector_date, Vector vector_hour)
   {
      String xpath = new String("//dir/history_item");
      AttributeValueList att_val_list = new AttributeValueList(0);

      // Each history item gives one pair: its first child's text becomes the attribute and its
      // second child's text becomes the value. Items are read in document order and filling stops
      // at the first item without exactly two children.
      super.getTwoAttributesNodeList(xpath, att_val_list);

      // Both vectors are filled from the same pair list, so index i in vector_date and index i in
      // vector_hour belong to the same history item.
      vector_date.addAll(att_val_list.getAllAttributes());
      vector_hour.addAll(att_val_list.getAllValues());
   }

   /**
    * Returns the id of the history item at the given position, starting by 0.
    * @param position The position of the history item.
    * @return The id of the history item, or an empty string if there is no item at that position.
    */
   public String getHistoryIdByPosition(String position)
   {
       String str_ret = new String("");
       String id_path = new String("//dir/history_item");
       List list = document.selectNodes(id_path);

       // position must be a non-negative decimal integer string. A non-numeric string throws
       // NumberFormatException, and a negative number passes this check but fails in list.get.
       if ( list.size() > Integer.parseInt(position) )
       {
            Element elem = (Element) list.get( Integer.parseInt(position) );
            // Every history_item reached here must carry an id attribute, because a missing one
            // gives null and att.getText() then throws.
            Attribute att = elem.attribute("id");
            str_ret = att.getText();
       }

       return str_ret;
   }
}
