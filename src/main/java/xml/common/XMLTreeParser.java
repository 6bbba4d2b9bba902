package xml.common;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.Node;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;
import org.xml.sax.InputSource;

/**
 * Wraps one dom4j document per instance, queried by XPath through the helpers below. They need
 * initializeDocument to have succeeded first, otherwise document is null.
 */
public class XMLTreeParser {
    
    protected Document document;
    protected boolean validating=false;
    private boolean success;

	/**
	 * Builds a document object from the XML contents in the sourceXML String
	 * Throws DocumentException in case of XML errors.
	 * 
	 * @param sourceXML An String containing the XML file.
	 * @return
	 * @throws Exception
	 */
    protected boolean initializeDocument(String sourceXML) throws Exception
    {
        // Cleared first so that, if parsing throws, success() reports false rather than the
        // previous result.
        success=false;
        
        sourceXML = convertToParseableText(sourceXML);
        
        // validating turns DTD validation on; subclasses set it before calling.
        SAXReader xmlReader = new SAXReader(validating);
        // do not resolve external entities
        xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
        xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        // Parse errors propagate as exceptions, leaving success false and document unchanged.
        document = xmlReader.read(new InputSource(new StringReader(sourceXML)));
        
        success=true;
        return success;
    }
    
    /**
     * True only after the last initializeDocument call finished parsing.
     */
    public boolean success()
    {
        return success;
    }
    
    /**
     * Due when inserting entities to the database some characters used to form
     * will be parsed and considered when throwing out data. This cause the
     * xml parser to complain.
     * This method replaces each "&" that does not start an entity or character
     * reference (&amp; &lt; &gt; &quot; &apos; &#NN; &#xNN;) for "&amp;", avoiding that problem.
     * 
     * @param sourceXML	An string containing the XML document to parse.
     * @return			The XML document with obscure entities replaced.
     */
    private String convertToParseableText(String sourceXML)
    {
        return sourceXML.replaceAll("&(?!(amp|lt|gt|quot|apos|#[0-9]+|#x[0-9a-fA-F]+);)", "&amp;");
    }
    
    // Retrieves all sons of an XPath and puts them as pairs Attribute Value
    protected boolean getAttValList(String xpath, AttributeValueList att_val_list)
    {
        // Requires exactly one match. Zero or several matches leave att_val_list untouched and
        // return false.
        List list_node=document.selectNodes(xpath);
        
        if(list_node.size()!=1)
        {
            return false;
        }
        
        Element node_attribute=(Element)list_node.get(0);
        
        List list=node_attribute.elements();
        // Replaces earlier content of att_val_list. Each child's name becomes the attribute and
        // its text data the value.
        att_val_list.newCapacity(list.size());
        
        Iterator iter=list.iterator();
        while(iter.hasNext())
        {
            Element element=(Element)iter.next();
            
            String str_att=element.getName();
            String str_val=(String)element.getData();
            att_val_list.addAttributeValue(str_att, str_val);
        }
        
        return true;
    }

    // Retrieves a NameIdList of an XPath
    protected boolean getAllElementsNameIdList(String xpath, NameIdList name_id_list)
    {
        // Each match's data is the name, and its parent's id attribute is the id. A parent without
        // id gives a null id.
        List list=document.selectNodes(xpath);
        
        if(list.size()==0)
        {
            return false;
        }
        
        name_id_list.newCapacity(list.size());
        
        Iterator iter=list.iterator();
        while(iter.hasNext())
        {
            Element element=(Element)iter.next();
            
            String str_name=(String)element.getData();
            Element pare=element.getParent();
            String str_id=pare.attributeValue("id");
            name_id_list.addNameId(str_name, str_id);
        }
        
        return true;
    }
    
    
    /**
     * For every element matching id_path that has exactly one text-only child
     * of each of the given names, collects the texts of those children.
     * 
     * @param id_path
     * @param child_element_names
     * @return one vector of texts per child name
     */
    protected Vector[] getSelectiveChildrenText (String id_path, String[] child_element_names)
    {
    	int demanded_children_count = child_element_names.length;
    	Vector childValues[] = new Vector[demanded_children_count];
    	for (int i=0; i< child_element_names.length; i++)
    	{
    		childValues[i] = new Vector (0);
    	}
        List list=document.selectNodes(id_path);
        
        Iterator iter=list.iterator();
        while (iter.hasNext())
        {
        	Vector thisElementsChildren = new Vector (0);
        	boolean hasAllChildren = true;
        	int children_index = 0;
        	
        	Element parent = (Element)iter.next();
        	// Stops at the first child name that is missing, repeated or has element content, and
        	// the whole parent is then skipped.
        	while ((children_index < demanded_children_count) && hasAllChildren)
        	{
        		String childElementName = child_element_names[children_index];
            	List children_with_name_list = parent.elements(childElementName);
            	if (children_with_name_list.size() == 1)
            	{
            		Element child_element = (Element)children_with_name_list.get(0);
            		if (child_element.isTextOnly())
            		{
            			thisElementsChildren.add(child_element.getText());
            		}
            		else
            		{
            			hasAllChildren = false;
            		}
            	}
            	else
            	{
            		hasAllChildren = false;
            	}
            	children_index++;
        	}
        	
        	
        	// Keeps the vectors aligned, so index k of every vector comes from the same parent.
        	// For example, names {"a","b"} with <p><a>1</a><b>2</b></p> and <p><a>3</a></p> give
        	// {["1"],["2"]}.
        	if (hasAllChildren && (thisElementsChildren.size() == demanded_children_count))
        	{
        		for (int z = 0; z < thisElementsChildren.size(); z++)
        		{
        			String childValue = thisElementsChildren.get(z).toString();
        			childValues[z].add(childValue);
        		}
        	}
        }
        
        
        // With no child names the array is empty; with no match each vector is empty.
        return childValues;
    }

    public boolean elementExists (String xpath)
    {
    	// Only the first match is looked at.
    	Node node = document.selectSingleNode(xpath);
    	if (node != null)
    	{
    		return true;
    	}
    	return false;
    }
    
    public String getElementAttribute (String xpath, String attributeName)
    {
    	Node node = document.selectSingleNode(xpath);
    	if (node != null)
    	{
    		// The cast fails if the xpath selects a non-element node. Null is returned when either
    		// the node or the attribute is absent.
    		Element element = (Element)node;
    		return element.attributeValue(attributeName);
    	}
    	else
    	{
    		return null;
    	}
    }
    
    /**
     * Returns a vector with values of attributes of all XML elements whose path
     * is id_path. The attributes fetched from those elements are those whose name
     * is attributeName.
     * 
     * @param id_path
     * @param attributeName
     * @return
     */
    public Vector getAttributeByPath(String id_path, String attributeName)
    {
        Vector result=new Vector(0);
        List list=document.selectNodes(id_path);
        
        Iterator iter=list.iterator();
        while (iter.hasNext())
        {
            Element parent = (Element)iter.next();
            String value = parent.attributeValue(attributeName);
            // Missing and empty attributes are both skipped, so the result can be shorter than the
            // number of matches.
            if ((value != null) && (!value.equals("")))
            {
            	result.add(value);
            }
        }

        return result;
    }
    
    /**
     * Retrieves the text of the element (data set in the body, not 
     * the content of the element) matching the given xpath.
     * @param xpath
     * @return
     */
    protected String getTextElement(String xpath) {
		
    	// Only the first match is read. Null means no match, and "" means an empty element.
    	String text = null;
        List list=document.selectNodes(xpath);
        
        Iterator iter=list.iterator();
        if (iter.hasNext())
        {
            Element elem = (Element)iter.next();
            text = elem.getText();
            
        }
        
		return text;
	}

    /**
     * Sets the text of the element (data set in the body, not 
     * the content of the element) matching the given xpath.
     * @param xpath path of the element
     * @param text text of the element
     * @return true if an element was found
     */
    protected boolean setTextElement(String xpath, String text) {
		
        List list=document.selectNodes(xpath);
        
        boolean ret;
        Iterator iter=list.iterator();
        // Only the first match changes; setNodeData changes all of them.
        if (iter.hasNext())
        {
            Element elem = (Element)iter.next();
            elem.setText(text);
            ret = true;
        }
        else {
        	ret = false;
        }
		return ret;
	}
    
    public String getPrettyPrintedVersion () {
    	
    	// IO failures are printed and give "".
    	OutputFormat format = OutputFormat.createPrettyPrint();
    	StringWriter sw = new StringWriter();
    	String result = "";
 
    	try {
    		XMLWriter writer = new XMLWriter( sw, format );
    		writer.write( this.document );
    		writer.close();
    		sw.flush();
    	   	result = sw.getBuffer().toString();
    	}
    	catch (IOException ex)
    	{
    		ex.printStackTrace();
    	}
    	
    	return result;
    }
    
    
    protected String documentToString(Document in_doc)
    {
        StringWriter xml_out=new StringWriter();
        // Writes without pretty-printing, unlike getPrettyPrintedVersion. Errors are printed, and
        // whatever was written so far is returned.
        XMLWriter xmlWriter = new XMLWriter(xml_out);
        
        try
        {
        	xmlWriter.write(in_doc);
        }
        catch (Exception e)
		{
			e.printStackTrace();
            xml_out.write("");
		}
        
        return xml_out.toString();
    }
    
    public String documentToString()
    {
        return documentToString(document);
    }
    
    protected boolean getNameIdList(String xpath, NameIdList name_id_list)
    {
        // Unlike getAllElementsNameIdList, the id is read from the matched element itself.
        List list=document.selectNodes(xpath);
        
        if(list.size()==0)
        {
            return false;
        }
        
        name_id_list.newCapacity(list.size());
        
        Iterator iter=list.iterator();
        while(iter.hasNext())
        {
            Element element=(Element)iter.next();
            
            String str_name=(String)element.getData();
            String str_id=element.attributeValue("id");
            name_id_list.addNameId(str_name, str_id);
        }
        
        return true;
    }

    protected void addAttributeToList(String xpath,
            AttributeValueList att_val_list)
    {
        List list=document.selectNodes(xpath);
        
        // Only the first match is appended, after existing pairs. No match changes nothing.
        if(list.size()==0)
        {
            return;
        }
        
        Element element=(Element)list.get(0);
        att_val_list.addAttributeValue(element.getName(),
                (String)element.getData());
    }

    protected void addAllAttributesToList(String xpath,
            AttributeValueList att_val_list)
    {
        // Appends every match and keeps existing pairs.
        List list=document.selectNodes(xpath);
        
        Iterator iter=list.iterator();
        while(iter.hasNext())
        {
            Element element=(Element)iter.next();
            att_val_list.addAttributeValue(element.getName(),
                    (String)element.getData());
        }
    }

    protected boolean getDataList(String xpath,
            AttributeValueList att_val_list)
    {
        List list_node=document.selectNodes(xpath);
        
        // Requires exactly one match, like getAttValList.
        if(list_node.size()!=1)
        {
            return false;
        }
        
        Element node_attribute=(Element)list_node.get(0);
        
        // Reads attributes rather than child elements, and the id attribute is left out.
        List list=node_attribute.attributes();
        att_val_list.newCapacity(list.size()+list.size());
        
        Iterator iter=list.iterator();
        while(iter.hasNext())
        {
            Attribute attribute=(Attribute)iter.next();
            String str_att=attribute.getName();
            String str_val=(String)attribute.getData();
            if(!(str_att.equals("id")))
            {
                att_val_list.addAttributeValue(str_att, str_val);
            }
        }
        
        return true;
    }

    protected boolean getDataAndAttlist(String xpath,
            AttributeValueList att_val_list)
    {
        List list_node=document.selectNodes(xpath);
        
        if(list_node.size()!=1)
        {
            return false;
        }
        
        Element node_attribute=(Element)list_node.get(0);
        
        // Parent attributes without id come first, then the matched element's children, each in
        // document order.
        Element node_parent=node_attribute.getParent();
        
        List list=node_parent.attributes();
        List list2=node_attribute.elements();
        att_val_list.newCapacity(list.size()+list2.size());
        
        Iterator iter=list.iterator();
        while(iter.hasNext())
        {
            Attribute attribute=(Attribute)iter.next();
            String str_att=attribute.getName();
            String str_val=(String)attribute.getData();
            if(!(str_att.equals("id")))
            {
                att_val_list.addAttributeValue(str_att, str_val);
            }
        }
        
        Iterator iter1=list2.iterator();
        while(iter1.hasNext())
        {
            Element element=(Element)iter1.next();
            String str_att=element.getName();
            String str_val=(String)element.getData();
            att_val_list.addAttributeValue(str_att, str_val);
        }
    
        return true;
    }
    
    protected boolean getStringDataList(String xpath, ArrayList string_list)
    {
        // Appends to the caller's list without clearing it, and returns false on no match.
        List list=document.selectNodes(xpath);
        
        if(list.size()==0)
        {
            return false;
        }
        
        string_list.ensureCapacity(list.size());
        
        Iterator iter=list.iterator();
        while(iter.hasNext())
        {
            Element element=(Element)iter.next();
            
            String str_data=(String)element.getData();
            string_list.add(str_data);
        }
        
        return true;
    }
    
    protected boolean getTwoAttributesNodeList(String id_path, AttributeValueList tupla_elements)
    {
        boolean bool_ret=true;
        
        List list=document.selectNodes(id_path);
        
        if(list.size()==0)
        {
            bool_ret=false;
        }
        
        tupla_elements.ensureCapacity(list.size());
        
        Iterator iter=list.iterator();
        // Stops at the first element whose child count is not two and returns false, but pairs
        // already added stay in the list. Each pair is the data of the first and second child.
        while(iter.hasNext() && bool_ret==true)
        {
            Element element=(Element)iter.next();
            List tupla=element.elements();
            
            if(tupla.size()!=2)
            {
                bool_ret=false;
            }
            else
            {
                Element firstElement=(Element)tupla.get(0);
                String str_first=(String)firstElement.getData();
                Element secondElement=(Element)tupla.get(1);
                String str_second=(String)secondElement.getData();
                
                tupla_elements.addAttributeValue(str_first, str_second);
            }
        }
        
        return bool_ret;
    }
    
    public Document getDocument()
    {
        return document;
    }
    
    protected void setNodeData(String xpath, String new_data)
    {
        List list=document.selectNodes(xpath);
        
        if(list.size()==0)
        {
            return;
        }
        
        Iterator iter=list.iterator();
        while(iter.hasNext())
        {
            Element element=(Element)iter.next();
            
            element.setText(new_data);
        }
    }
    
    /**
     * Every match is detached from its parent.
     */
    protected void removeAllElements(String xpath)
    {
        List list=document.selectNodes(xpath);
        
        Iterator iter=list.iterator();
        while(iter.hasNext())
        {
            Element element=(Element)iter.next();
            
            Element pare=element.getParent();
            pare.remove(element);
        
        }
    }

	
	/**
	 * Allows the creation of a tag in the XML. The tag is created as a child of
	 * the node at the given xpath and the information is added into it.
	 * @param xpath The xpath where the element will be created
	 * @param elementName Name of the new element.
	 * @param elementText The content of the body of the element if it has it.
	 * Can be null if no content is needed.
	 * @param attributes A list of attributes of the element. May be null if no
	 * attributes are desired.
	 */
    // Añadir un elemento a xPath y todo lo que cuelgue de el 
	protected void createElement(String xpath, String elementName,
			String elementText, AttributeValueList attributes) {
		// A missing xpath is ignored, and only the first match gets the new child.
		Node node = document.selectSingleNode(xpath);
		if (node == null) {
			return;
		} else {
			Element father = (Element) node;
			// create the subnode
			Element son = father.addElement(elementName);
			// Text and attributes go to the new child, not to the node at xpath.
			updateElement(son, elementText, attributes);
		}
	}

 // Modifica los datos de un elemento
	protected void updateElementByXpath(String xpath, String elementText,
			AttributeValueList attributes) {
		Node node = document.selectSingleNode(xpath);
		if (node == null) {
			return;
		} else {
			Element element = (Element) node;
			updateElement(element, elementText, attributes);
		}
	}

 // Modifica los datos del elemento
	private void updateElement(Element element, String elementText,
			AttributeValueList attributes) {
 // Modifica el texto del elemento
		if (elementText != null) {
			element.setText(elementText);
		}
 // Modifica los atributos del elemento
		if (attributes != null) {
			// Resets the cursor of attributes, so the caller must not be in the middle of a walk
			// over the same list.
			attributes.prepareListIterator();
			while (attributes.iteratorHasNext()) {
				String attName = attributes.getCurrentAttribute();
				String attValue = attributes.getCurrentValue();
				// An existing attribute of that name is replaced and a null value removes it, so
				// later pairs win over earlier ones.
				element.addAttribute(attName, attValue);
				attributes.prepareIteratorNext();
			}
		}
	}

	/**
	 * Reverses a vector that is built by adding more elements at the end of it.
	 * @param aVector
	 * @return
	 */
	protected Vector reverseVector (Vector aVector)
	{
		Vector vect_ret = new Vector(0);
		
		for (int i = (aVector.size()-1); i > -1; i--)
		{
			// Items are stored as their toString text, and a null item throws
			// NullPointerException. For example, [a,b,c] gives ["c","b","a"].
			vect_ret.add(aVector.get(i).toString());
		}
		
		return vect_ret;
	}
}
