package xml.qualitymodel;

import com.meterware.httpunit.PostMethodWebRequest;
import com.meterware.httpunit.WebConversation;
import com.meterware.httpunit.WebRequest;
import com.meterware.httpunit.WebResponse;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.DOMReader;
import org.dom4j.io.SAXContentHandler;
import org.dom4j.io.SAXWriter;
import org.dom4j.io.XMLWriter;

import xml.common.AttributeValueList;
import xml.common.NameIdList;

/**
 * This class defines a Dom4j Document. The Document is created by reading the XML answer
 * of a request sent to a servlet on the server given by servletHost. Since only the servlet
 * name changes, only this value is a parameter.
 * All the entities have the same common operations.
 */

public class GenericDomTree
{
    /** The class attribute document. Represents the Dom4j Document for the present Dom4j tree. */
    protected Document document;

    /** Common Dali servlet host, hardcoded. */
    protected final String servletHost = "http://servlet-host.example/servlet/";

    /** Hardcoded pre-setup user, member of group necessary to read and write XML model.*/
    protected String db_username = "dbuser";

    /** Password of the pre-setup user, from the db_password setting; it is the password sent with every request.*/
    protected String db_password = System.getProperty("db_password", "DB_PASSWORD_PLACEHOLDER");

    /**
     * Default constructor, the document is not yet defined.
     */
    public GenericDomTree()
    {
      super();
    }

    /**
     * Getter function, returns the private data of the class :
     * The Dom4j document.
     * @returns document defined in this class.
     */
    public Document getDocument()
    {
      return document;
    }

    /**
    * Send a request to the Web server associated to this Tree node using a bean servlet.
    * The initializeDocument() protected method is provided to get and translate the document from database
    * into a Model Object, The resultant document is a dom4j document.
    * @param servlet_name The name of the servlet.
    * @param user The user name required to access to the database associated to the web server.
    * @param password Not sent; the db_password setting is used instead.
    * @param att_val_parameters The list with the parameters of the query.
    */
   protected void initializeDocument(String servlet_name, String user, String password, AttributeValueList att_val_parameters) throws Exception
   {
      WebConversation conversation = new WebConversation();
      // The servlet name is appended directly to servletHost, so servletHost must keep its
      // trailing '/'.
      WebRequest request = new PostMethodWebRequest(new StringBuffer(servletHost).append(servlet_name).toString());

      request.setParameter("CONTENT-TYPE", "text/xml");
      request.setParameter("USERNAME", user);
      request.setParameter("PASSWORD", db_password);
      // The list keeps its own cursor. It is reset before the first read and advanced after each
      // pair has been copied into the request.
      att_val_parameters.prepareListIterator();
      while (att_val_parameters.iteratorHasNext())
      {
        request.setParameter(att_val_parameters.getCurrentAttribute(), att_val_parameters.getCurrentValue());
        att_val_parameters.prepareIteratorNext();
      }

      request.getHeaders();
      try
      {
        WebResponse response = conversation.getResponse(request);
        org.w3c.dom.Document domDocument  = response.getDOM();

        DOMReader domReader = new DOMReader();

        // DOMReader converts the W3C DOM returned by HttpUnit into a dom4j document.
        document =  domReader.read( domDocument );

        SAXContentHandler contentHandler = new SAXContentHandler();

        // The converted document is replayed as SAX events into a SAXContentHandler. The tree that
        // handler builds replaces the one read above, so later XPath queries run on the rebuilt
        // copy.
        SAXWriter saxWriter = new SAXWriter( contentHandler, null, contentHandler );

        saxWriter.write( document );

        document = contentHandler.getDocument();
      }
      catch (Exception e)
      {
        e.printStackTrace();
        throw e;
      }
   }

   /**
    * Save changes to the database setting a XML Document.
    * @param servlet_name The name of the servlet.
    * @param user The user name required to access to the database associated to the web server.
    * @param password Not sent; the db_password setting is used instead.
    * @param att_val_parameters The parameters of the query.
    * @returns bool_ret True if the operation succeded else False.
    */
   protected boolean saveDocument(String servlet_name, String user, String password, AttributeValueList att_val_parameters)
   {
      WebConversation conversation = new WebConversation();
      boolean bool_ret = true;
      WebRequest request = new PostMethodWebRequest(new StringBuffer(servletHost).append(servlet_name).toString());

      request.setParameter("CONTENT-TYPE", "text/xml");
      request.setParameter("USERNAME", user);
      request.setParameter("PASSWORD", db_password);
      att_val_parameters.prepareListIterator();
      while (att_val_parameters.iteratorHasNext())
      {
        request.setParameter(att_val_parameters.getCurrentAttribute(), att_val_parameters.getCurrentValue());
        att_val_parameters.prepareIteratorNext();
      }

      request.getHeaders();
      try
      {
        // The response body is never read. true means only that getResponse returned without
        // throwing.
        conversation.getResponse(request);
      }
      catch (Exception e)
      {
        e.printStackTrace();
        bool_ret = false;
      }

      return bool_ret;
   }

   /**
    * Obtain a String formatted document.
    * @param in_doc A formatted document.
    *@ret str_ret A string representing the document.
    */
   protected String documentToString(Document in_doc)
   {
      StringWriter xml_out = new StringWriter();
      XMLWriter xmlWriter = new XMLWriter (xml_out);

      try
      {
        xmlWriter.write( in_doc );
      }
      catch (Exception e)
      {
        e.printStackTrace();
        // Writing "" adds nothing, so the returned text is whatever XMLWriter had produced before
        // the failure, possibly a partial document.
        xml_out.write("");
      }

      return xml_out.toString();
   }

   /**
    * Compares a name with the data of all the elements derived from the XPath, for a match, it returns the
    * path of a node predecessor's node.
    * @param xpath XPath to be compared, can handle more than a tag.
    * @param name The name to be matched.
    * @ret str_path The path of node predecessor's node.
    */
   protected String getPathByName(String xpath, String name)
   {
        String str_path = new String("");

        List list = document.selectNodes(xpath);
        boolean found = false;
        String str_name;
        Element elem;

        // The loop stops at the first element whose text equals name, and later matches are
        // ignored. If nothing matches, "" is returned.
        for (Iterator iter = list.iterator(); ((iter.hasNext()) && (!found));)
        {
           elem = (Element) iter.next();
           str_name = (String) elem.getData();

           if ( name.equals(str_name) )
           {
                Element predecessor = elem.getParent();
                // getUniquePath already begins with '/', so the prefix gives a descendant path,
                // e.g. "/dir/item[2]" becomes "//dir/item[2]". The matched element must have a
                // parent element, otherwise predecessor is null.
                str_path = new StringBuffer("/").append(predecessor.getUniquePath()).toString();
                found = true;
           }
        }

        return str_path;
   }

   /**
    * The provided string_list parameter is filled with the data of all the nodes corresponding to the searched path.
    * @param xpath XPath to be compared, can handle more than a tag.
    * @param string_list The ArrayList to be filled with the matchings.
    * @ret bool_ret True if the searched path has elements else False.
    */
   protected boolean getStringDataList(String xpath, ArrayList string_list)
   {
        List list = document.selectNodes(xpath);
        // With no matches, false is returned and string_list is left untouched.
        if (list.size() == 0) return false;

        string_list.ensureCapacity(list.size());

        String str_data;
        Element elem;

        for (Iterator iter = list.iterator(); iter.hasNext();)
        {
           elem = (Element) iter.next();
           str_data = (String) elem.getData();
           string_list.add(str_data);
        }

        return true;
   }

   /**
    * The provided name_id_list parameter is filled with the data and the id attribute of all the nodes
    * corresponding to the searched path.
    * @param xpath XPath to be compared, can handle more than a tag.
    * @param name_id_list The NameIdList to be filled with the matchings.
    * @ret bool_ret True if the searched path has elements else False.
    */
   protected boolean getNameIdList(String xpath, NameIdList name_id_list)
   {
        List list = document.selectNodes(xpath);
        if (list.size() == 0) return false;

        name_id_list.newCapacity(list.size());

        String str_name;
        String str_id;
        Element elem;

        for (Iterator iter = list.iterator(); iter.hasNext();)
        {
           elem = (Element) iter.next();

           str_name = (String) elem.getData();
           str_id = elem.attributeValue("id");
           name_id_list.addNameId(str_name, str_id);
        }

        return true;
   }

   /**
    * The provided name_id_list parameter is filled with all the names corresponding to the searched XPath.
    * The name-id objects are filled with the data of the nodes and the id attributes of their parent nodes.
    * @param xpath XPath to be compared, can handle more than a tag.
    * @param name_id_list The NameIdList to be filled with the matchings.
    * @ret bool_ret True if the searched path has elements else False.
    */
   protected boolean getAllElementsNameIdList(String xpath, NameIdList name_id_list)
   {
        List list = document.selectNodes(xpath);
        if (list.size() == 0) return false;

        name_id_list.newCapacity(list.size());

        String str_name;
        String str_id;
        Element elem;
        Element pare;

        for (Iterator iter = list.iterator(); iter.hasNext();)
        {
           elem = (Element) iter.next();
           str_name = (String) elem.getData();
           pare = elem.getParent();
           // A parent without an id attribute gives a null id in the stored pair.
           str_id = pare.attributeValue("id");
           name_id_list.addNameId(str_name, str_id);
        }

        return true;
   }

   /**
    * The provided AttributeValueList parameter is filled with the names and data of the children
    * of the single node selected by the searched path.
    * @param xpath XPath to be compared, can handle more than a tag.
    * @param att_val_list The AttributeValueList to be filled with the elements.
    * @ret bool_ret True if the searched path has one element else False.
    */
   protected boolean getAttValList(String xpath, AttributeValueList att_val_list)
   {
        List list_node = document.selectNodes(xpath);

        // Exactly one match is required. Zero or several matches return false and leave
        // att_val_list unchanged.
        if ( list_node.size() != 1 ) return false;
        Element node_attribute = (Element) list_node.get(0);
        List list = node_attribute.elements();

        // Only direct child elements are copied. The node's own attributes and text are not
        // included.
        att_val_list.newCapacity(list.size());

        String str_att;
        String str_val;
        Element elem;

        for (Iterator iter = list.iterator(); iter.hasNext();)
        {
           elem = (Element) iter.next();

           str_att = elem.getName();
           str_val = (String) elem.getData();

           att_val_list.addAttributeValue(str_att, str_val);
        }

        return true;
   }

   /**
    * The provided AttributeValueList parameter is filled with the attributes of the parent node of the single
    * node selected by the searched path, followed by the names and data of the children of that node.
    * If the attribute name is "id", it is not included into the list.
    * @param xpath XPath to be compared, can handle more than a tag.
    * @param att_val_list The AttributeValueList to be filled with the elements.
    * @ret bool_ret True if the searched path has one element else False.
    */
   protected boolean getDataAndAttlist(String xpath, AttributeValueList att_val_list)
   {
        List list_node = document.selectNodes(xpath);

        if ( list_node.size() != 1 ) return false;
        Element node_attribute = (Element) list_node.get(0);
        Element node_parent = node_attribute.getParent();

        List list = node_parent.attributes();
        List list2 = node_attribute.elements();

        // The capacity also counts an id attribute, which is skipped below, so it may exceed the
        // final size by one.
        att_val_list.newCapacity(list.size() + list2.size());

        String str_att;
        String str_val;
        Attribute attribute;
        Element elem;

        // Parent attributes are added first and child elements after, so callers see that order in
        // the list.
        for (Iterator iter = list.iterator(); iter.hasNext();)
        {
           attribute = (Attribute) iter.next();

           str_att = attribute.getName();
           str_val = (String) attribute.getData();
           if ( !str_att.equals("id") ) att_val_list.addAttributeValue(str_att, str_val);
        }

        for (Iterator iter = list2.iterator(); iter.hasNext();)
        {
           elem = (Element) iter.next();

           str_att = elem.getName();
           str_val = (String) elem.getData();

           att_val_list.addAttributeValue(str_att, str_val);
        }

        return true;
   }

   /**
    * The provided AttributeValueList parameter is filled with the attributes of the single node selected
    * by the searched path.
    * If the attribute name is "id", it is not included into the list.
    * @param xpath XPath to be compared, can handle more than a tag.
    * @param att_val_list The AttributeValueList to be filled with the elements.
    * @ret bool_ret True if the searched path has one element else False.
    */
   protected boolean getDataList(String xpath, AttributeValueList att_val_list)
   {
        List list_node = document.selectNodes(xpath);

        if ( list_node.size() != 1 ) return false;
        Element node_attribute = (Element) list_node.get(0);
        List list = node_attribute.attributes();

        att_val_list.newCapacity(list.size() + list.size());

        String str_att;
        String str_val;
        Attribute attribute;

        for (Iterator iter = list.iterator(); iter.hasNext();)
        {
           attribute = (Attribute) iter.next();

           str_att = attribute.getName();
           str_val = (String) attribute.getData();
           if ( !str_att.equals("id") ) att_val_list.addAttributeValue(str_att, str_val);
        }

        return true;
   }

   /**
    * The provided tupla_elements parameter is filled with all the matchings
    * which correspond to the searched path, these nodes hold two children tags: two data values are got from each node.
    * Stops at the first node that does not have exactly two children.
    * @param id_path XPath to be compared, can handle more than a tag.
    * @param tupla_elements The AttributeValueList to be filled with the pairs of data.
    * @ret bool_ret True if the searched path has elements and all of them have two children else False.
    */
   protected boolean getTwoAttributesNodeList(String id_path, AttributeValueList tupla_elements)
   {
        boolean bool_ret = true;
        List list = document.selectNodes(id_path);
        // With no matches the loop never runs and false is returned.
        if (list.size() == 0) bool_ret = false;

        tupla_elements.ensureCapacity(list.size());

        Element first_elem;
        Element second_elem;

        String str_first_elem;
        String str_second_elem;

        // Pairs added before an item with the wrong child count stay in the list. A false result
        // can therefore come with a partly filled list.
        for (Iterator iter = list.iterator(); ((iter.hasNext()) && (bool_ret) );)
        {
           Element elem = (Element) iter.next();

           List tupla = elem.elements();
           if (tupla.size() != 2) bool_ret = false;
           else {
                  first_elem = (Element) tupla.get(0);
                  str_first_elem = (String) first_elem.getData();

                  second_elem = (Element) tupla.get(1);
                  str_second_elem = (String) second_elem.getData();

                  tupla_elements.addAttributeValue(str_first_elem, str_second_elem);
                 }
        }

        return bool_ret;
   }

   /**
    * Sets the given text on all the elements matching the xpath.
    * @param xpath The xpath to find the elements.
    * @param new_data The new data of the nodes.
    */
   protected void setNodeData(String xpath, String new_data)
   {
        Element elem;
        List list = document.selectNodes(xpath);
        if (list.size() == 0) return;

        for (Iterator iter = list.iterator(); iter.hasNext();)
        {
           elem = (Element) iter.next();
           elem.setText(new_data);
        }
   }

   /**
    * Described function adds the first element matching the xpath.
    * @param xpath The xpath that selects one node.
    * @param att_val_list The AttributeValueList where the value will be put.
    */
   protected void addAttributeToList(String xpath, AttributeValueList att_val_list)
   {
        Element elem;
        List list = document.selectNodes(xpath);
        // Only the first match in document order is added. With no match the list is unchanged.
        if (list.size() == 0) return;
        elem = (Element) list.get(0);

        att_val_list.addAttributeValue(elem.getName(), (String) elem.getData());
   }

   /**
    * Described function adds all the matching nodes to the value list with their name and data.
    * @param xpath The xpath that selects all the elements.
    * @param att_val_list The AttributeValueList to be filled.
    */
   protected void addAllAttributesToList(String xpath, AttributeValueList att_val_list)
   {
        List list = document.selectNodes(xpath);
        Element elem;

        for (Iterator iter = list.iterator(); iter.hasNext();)
        {
           elem = (Element) iter.next();
           // Every match is appended in document order. Nothing is cleared first, so existing
           // entries are kept.
           att_val_list.addAttributeValue(elem.getName(), (String) elem.getData());
        }
   }

   /**
    * Returns if the element represented by the xpath argument is found or not.
    * @param xpath The XPath that selects an element.
    * @ret true if found else false.
    */
   protected boolean elementExists(String xpath)
   {
        List list = document.selectNodes(xpath);
        if ( list.size() != 0 ) return true;
        else return false;
   }

   /**
    * Fills the passed list with the data of the elements corresponding to the given xpath,
    * each one with the id attribute of the element's grandparent.
    * @param xpath The xpath that selects a set of elements.
    * @param name_id_list The NameIdList where the names are put.
    * @ret bool_ret True if the searched path has elements else False.
    */
   protected boolean getElementsNameIdList(String xpath, NameIdList name_id_list)
   {
        List list = document.selectNodes(xpath);
        if (list.size() == 0) return false;

        name_id_list.newCapacity(list.size());

        String str_name;
        String str_id;
        Element elem, pare, avi;

        for (Iterator iter = list.iterator(); iter.hasNext();)
        {
           elem = (Element) iter.next();
           str_name = (String) elem.getData();
           pare = elem.getParent();
           // The selected elements must be at least two levels below the document root, otherwise
           // avi is null.
           avi = pare.getParent();
           str_id = avi.attributeValue("id");
           name_id_list.addNameId(str_name, str_id);
        }

        return true;
   }

   /**
    * The method returns the attribute of the element specified by the xpath.
    * @param xpath The path where the searched node is found.
    * @param attributeName The attribute of interest.
    * @ret the value of the attribute, or null if no element is found.
    */
   public String getElementAttribute(String xpath, String attributeName) {
	    // Only the first match is used. An xpath selecting an attribute or text node instead of an
	    // element fails the cast with ClassCastException. A found element without the attribute
	    // also returns null.
	    Element e = (Element) document.selectSingleNode(xpath);
	    if (e!=null)
	       return e.attributeValue(attributeName);
	    else
	       return null;   
   }

}
