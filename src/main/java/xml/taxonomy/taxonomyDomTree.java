package xml.taxonomy;

import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.StringTokenizer;

import org.dom4j.Element;

import xml.common.AttributeValueList;
import xml.common.NameIdList;
import xml.qualitymodel.GenericDomTree;

/**
 *
 * Class taxonomyDomTree is a GenericDomTree that
 * represents a taxonomy tree.
 *
 */
public class taxonomyDomTree extends GenericDomTree{

// - - - - - - - - - - - - - TAXONOMY METHODS - - - - - - - - - - - - - - -
    /**
     *
     * Constructor that creates the DOM tree into the GenericDomTree instance variable document
     * from the taxonomyServletGetTaxonomy source, with an empty parameter list.
     *
     * @see xml.common.AttributeValueList
     */
    public taxonomyDomTree() throws Exception {
        // An empty parameter list means the source is requested with no arguments.
        AttributeValueList att_val_parameters = new AttributeValueList(0);
        super.initializeDocument("taxonomyServletGetTaxonomy", "hola", "adeu",
            att_val_parameters);
    }

    /**
     *
     * Method that finds the Names of all TeSPAttributes and use them to fill
     * the pairs list of TeSPAttributes name and unique identifiers that the parameter
     * name_id_list pointer references.
     *
     * @param   name_id_list  a pointer to de pair list of names and unique identifiers
     * @return	 boolean TRUE value is returned if the operation
     *		was OK;
     *		FALSE value is returned if NOT
     * @see xml.common.NameIdList
     */
    public boolean getGeneric(NameIdList name_id_list){
        String id_path = "//taxonomy/generic/attributes/name";
        return getElementsNameIdList(id_path, name_id_list);
    }

    /**
     *
     * Method that finds the Names of all TeSPAttributes successors and use them to fill
     * the pairs list of TeSPAttributes successors name and unique identifiers that the parameter
     * name_id_list pointer references.
     *
     * @param   name_id_list  a pointer to de pair list of names and unique identifiers
     * @return	 boolean TRUE value is returned if the operation
     *		was OK;
     *		FALSE value is returned if NOT
     * @see xml.common.NameIdList
     */
    public boolean getSuccessorsGeneric(NameIdList name_id_list){
        String id_path = "//taxonomy/generic/successors/successor/name";
        return getAllElementsNameIdList(id_path, name_id_list);
    }

    /**
     *
     * Method that finds the Values for the generic-id element and use them to fill
     * the pairs list of values that the parameter att_val_list pointer references.
     *
     * @param   req_id unique identifier of successor element
     * @param   att_val_list  a pointer to de pair list of values
     * @return	 boolean TRUE value is returned if the operation
     *		was OK;
     *		FALSE value is returned if NOT
     * @see xml.common.AttributeValueList
     */
    public boolean getSuccessorsGenericById(String req_id, AttributeValueList att_val_list){
        boolean bool_ret = false;
        // Every id goes through xpathLiteral, so any text, quotes included, is compared as a
        // string and never becomes part of the expression.
        String id_path = (new StringBuffer("//taxonomy/generic/successors/successor[@id =").
            append(xpathLiteral(req_id))).append("]").toString();
        bool_ret = super.getAttValList(id_path, att_val_list);
        return bool_ret;
    }

// - - - - - - - - - - - - - TAXONOMY SCOPES METHODS - - - - - - - - - - - - - - -
    /**
     *
     * Method that finds the successor names of a category scope or the organization names
     * of a domain scope identified by the param req_id and use them to fill
     * the pairs list of scope name and unique identifiers that the parameter
     * name_id_list pointer references.
     *
     * @param   name_id_list  a pointer to de pair list of names and unique identifiers
     * @param   req_id unique identifier of the scope identifier
     * @return	 boolean TRUE value is returned if the operation
     *		was OK;
     *		FALSE value is returned if NOT
     * @see xml.common.NameIdList
     */
      public boolean getSuccessors(NameIdList name_id_list, String req_id){
          String id_path = "";
          String kind = getKind(req_id);
          // Only the category and domain kinds have a successor path. Any other kind returns false
          // and leaves name_id_list unchanged.
          if (kind.equals("category")){
              id_path = (new StringBuffer("//taxonomy/scopes/scope[@id =").append(xpathLiteral(req_id))).
                append("]/category/successors/name").toString();
             }
          else if (kind.equals("domain")){
              id_path = (new StringBuffer("//taxonomy/scopes/scope[@id =").append(xpathLiteral(req_id))).
                append("]/domain/organizations/organization/name").toString();
          }
          else {
              return false;
          }
          return getAllElementsNameIdList(id_path, name_id_list);
      }

    /**
     *
     * Method that finds the Values for the scope-id element and use them to fill
     * the pairs list of values and also the attributes that the parameter
     * att_val_list pointer references.
     *
     * @param   req_id unique identifier of the scope element
     * @param   att_val_list  a pointer to de pair list of values
     * @return	 boolean TRUE value is returned if the operation
     *		was OK;
     *		FALSE value is returned if NOT
     * @see xml.common.AttributeValueList
     */
  public boolean getGenericById(String req_id, AttributeValueList att_val_list){
      boolean bool_ret = false;
      String id_path = (new StringBuffer("//taxonomy/scopes/scope[@id =").append(xpathLiteral(req_id))).
             append("]/attributes").toString();
      // The return value reflects only the attributes lookup. The Attributes entry is always
      // added, either as the list of names or as "-".
      bool_ret = getScopesAttValList(id_path, att_val_list);
      id_path = (new StringBuffer("//taxonomy/scopes/scope[@id =").append(xpathLiteral(req_id))).
             append("]/associations/te").toString();
      getAttributes(id_path, att_val_list);
      return bool_ret;
  }

    /**
     *
     * Method that finds the Values for the scope-id element and use them to fill
     * the pairs list of values and also the attributes and attributes values that the parameter
     * att_val_list pointer references.
     *
     * @param   req_id unique identifier of the scope element
     * @param   att_val_list  a pointer to de pair list of values
     * @return	 boolean TRUE value is returned if the operation
     *		was OK;
     *		FALSE value is returned if NOT
     * @see xml.common.AttributeValueList
     */
    public boolean getScopesById(String req_id, AttributeValueList att_val_list){
        boolean bool_ret = false;
        String id_path = (new StringBuffer("//taxonomy/scopes/scope[@id =").append(xpathLiteral(req_id))).
            append("]/attributes").toString();
        // Entries are added in a fixed order: attribute values with kind, then Attributes, then
        // Attribute-Value. Only the first lookup decides the result.
        bool_ret = getScopesAttValList(id_path, att_val_list);
        id_path = (new StringBuffer("//taxonomy/scopes/scope[@id =").append(xpathLiteral(req_id))).
            append("]/associations/te").toString();
        getAttributes(id_path, att_val_list);
        id_path = (new StringBuffer("//taxonomy/scopes/scope[@id =").append(xpathLiteral(req_id))).
            append("]/associations/assignar/attribute/name").toString();
        getAttributes_Values(id_path, att_val_list);
        return bool_ret;
    }

    /**
     *
     * Method auxiliar for getGenericById and getScopesById methods that finds the Values of the
     * element selected by xpath and use them to fill the pairs list of values, adding also the
     * kind of the enclosing scope, that the parameter att_val_list pointer references.
     *
     * @param   xpath xpath expression to find the proper elements
     * @param   att_val_list  a pointer to de pair list of values
     * @return	 boolean TRUE value is returned if the operation
     *		was OK;
     *		FALSE value is returned if NOT
     * @see xml.common.AttributeValueList
     */
  public boolean getScopesAttValList(String xpath,AttributeValueList att_val_list){
      String str_kind = "";
      List list_node = document.selectNodes(xpath);
      if (list_node.size() == 0){
          return false;
      }
      Element node_attribute = (Element) (list_node.get(0));
      List list = node_attribute.elements();
      att_val_list.newCapacity(list.size());
      Iterator iter = list.iterator();
      while (iter.hasNext()) {
          Element child = (Element) iter.next();
          // Climbs from the child to the attributes element and then to the scope, reading the
          // scope's kind. Every child shares that scope, so the kind is the same on each pass.
          Element pare = child.getParent();
          Element avi = pare.getParent();
          str_kind = avi.attributeValue("kind");
          String str_att = child.getName();
          String str_val = (String)child.getData();
          att_val_list.addAttributeValue(str_att,str_val);
      }
      // kind is added even when the attributes element has no children. In that case it is the
      // empty string and the method still returns true.
      att_val_list.addAttributeValue("kind",str_kind);
      return true;
  }

    /**
     *
     * Method that adds to the att_val_list, under "Attributes", the comma separated names
     * of the attributes found by xpath, or "-" if there are none.
     *
     * @param   xpath xpath expression to find the proper elements
     * @param   att_val_list  a pointer to de pair list of values
     * @see xml.common.AttributeValueList
     */
    public void getAttributes(String xpath, AttributeValueList att_val_list){
        String str_val = "-";
        List list_node = document.selectNodes(xpath);
        if (list_node.size() == 0){
            att_val_list.addAttributeValue("Attributes", str_val);
            return;
        }
        else {
            str_val = "";
            Element node_attribute = (Element) (list_node.get(0));
            List list = node_attribute.elements();
            Iterator iter = list.iterator();
            while (iter.hasNext()) {
                Element association = (Element) iter.next();
                // Only the first sub-element of each association is used as its label. Each
                // association must have at least one sub-element, or iter_at.next() throws.
                List  list_at = association.elements();
                Iterator iter_at = list_at.iterator();
                Element child = (Element) iter_at.next();
                str_val += (String) child.getData();
                str_val += ", ";
            }
            // The matched node has no child elements, so "-" is stored, just as when the path
            // matches nothing.
            if (str_val.equals("")){
               att_val_list.addAttributeValue("Attributes", "-");
               return;
            }
            // Drops the trailing ", " left by the loop, for example "a, b, " becomes "a, b".
            att_val_list.addAttributeValue("Attributes", str_val.
                                           substring(0,str_val.length()-2));
        }
    }

    /**
     *
     * Method that adds to the att_val_list the condition elements /attribute name/ and
     * /value name/ for all the pairs of attribute and value found by xpath
     *
     * @param   xpath xpath expression to find the proper elements
     * @param   att_val_list  a pointer to de pair list of values
     * @see xml.common.AttributeValueList
     */
    public void getAttributes_Values(String xpath, AttributeValueList att_val_list){
        List list = document.selectNodes(xpath);
        if (list.size() != 0){
            String str_name = "";
            Iterator iter = list.iterator();
            while (iter.hasNext()) {
                Element name_elem = (Element) iter.next();
                str_name += (String)name_elem.getData();
                // From each attribute name the loop climbs to the assignar element and reads the
                // value/name sibling, producing entries such as "size : big".
                Element pare = name_elem.getParent();
                Element avi = pare.getParent();
                pare = avi.element("value");
                name_elem = pare.element("name");
                str_name += " : ";
                str_name += (String)name_elem.getData();
                str_name += ", ";
            }
            // Removes the final ", " so that two pairs read "a : x, b : y".
            att_val_list.addAttributeValue("Attribute-Value",
                                        str_name.substring(0,str_name.length()-2));
            return;
        }
        else {
            att_val_list.addAttributeValue("Attribute-Value","-");
        }
    }

    /**
     *
     * Method that finds the kind value for the scope identified by the param id
     *
     * @param   id unique identifier of the scope identifier
     * @return	 String identifying the kind
     */
    public String getKind(String id){
        String xpath = (new StringBuffer("//taxonomy/scopes/scope[@id =").
         append(xpathLiteral(id))).append("]").toString();
        // The caller must pass the id of an existing scope. With no match, iter.next() throws
        // NoSuchElementException.
        List list = document.selectNodes(xpath);
        NameIdList name_id_list = new NameIdList(list.size());
        Iterator iter = list.iterator();
        Element scope = (Element) iter.next();
        return scope.attributeValue("kind");
    }

// - - - - - - - - - - - - - TAXONOMY TESPATTRIBUTES SCOPES METHODS - - - - - - - - - - - - - - -
    /**
     *
     * Method that finds all the Attributs names associated with one scope and use them to fill
     * the pairs list of scope name and unique identifiers that the parameter
     * name_id_list pointer references.
     *
     * @param   name_id_list  a pointer to de pair list of names and unique identifiers
     * @param   id unique identifier of the scope identifier
     * @return	 boolean TRUE value is returned if the operation
     *		was OK;
     *		FALSE value is returned if NOT
     * @see xml.common.NameIdList
     */
    public boolean getAllAttributes(NameIdList name_id_list, String id){
        String id_path = (new StringBuffer("//taxonomy/scopes/scope[@id =").append(xpathLiteral(id))).
         append("]/associations/te/attribute/name").toString();
        return getAllElementsNameIdList(id_path, name_id_list);
    }

    /**
     *
     * Method that finds the Values for the scope-id/tesp-id element and use them to fill
     * the pairs list of values that the parameter att_val_list pointer references.
     *
     * @param   id_scope unique identifier of scope identifier
     * @param   id_attribute  unique identifier of an attribute
     * @param   att_val_list  a pointer to de pair list of values
     * @return	 boolean TRUE value is returned if the operation
     *		was OK;
     *		FALSE value is returned if NOT
     * @see xml.common.AttributeValueList
     */
    public boolean getScopeAttributesById(String id_scope, String id_attribute,
        AttributeValueList att_val_list){
        boolean bool_ret = false;
        String id_path = (new StringBuffer("//taxonomy/scopes/scope[@id =").
         append(xpathLiteral(id_scope)).append("]/associations/").
         append("te/attribute[@id =").append(xpathLiteral(id_attribute))).
         append("]").toString();
        bool_ret = super.getAttValList(id_path, att_val_list);
        return bool_ret;
    }

    /**
     *
     * Method that finds all the SPAttribute names and values
     * associated with one scope and use them to fill
     * the pairs list of scope name and unique identifiers that the parameter
     * name_id_list pointer references.
     *
     * @param   name_id_list  a pointer to de pair list of names and unique identifiers
     * @param   id unique identifier of the scope identifier
     * @return	 boolean TRUE value is returned if the operation
     *		was OK;
     *		FALSE value is returned if NOT
     * @see xml.common.NameIdList
     */
    public boolean getAllAttributesValues(NameIdList name_id_list, String id){
        String id_path = (new StringBuffer("//taxonomy/scopes/scope[@id =").append(xpathLiteral(id))).
         append("]/associations/assignar/attribute/name").toString();
        return getAttributesValues(id_path, name_id_list);
    }

    /**
     *
     * Auxiliar method for getAllAttributesValues that finds all the SPAttribute names
     * and values
     * associated with one scope and use them to fill
     * the pairs list of scope name and unique identifiers that the parameter
     * name_id_list pointer references.
     *
     * @param   xpath xpath expression to find the proper elements
     * @param   name_id_list  a pointer to de pair list of names and unique identifiers
     * @return	 boolean TRUE value is returned if the operation
     *		was OK;
     *		FALSE value is returned if NOT
     * @see xml.common.NameIdList
     */
    protected boolean getAttributesValues(String xpath, NameIdList name_id_list){
        List list = document.selectNodes(xpath);
        if (list.size() == 0){
            return false;
        }
        name_id_list.newCapacity(list.size());
        Iterator iter = list.iterator();
        while (iter.hasNext()) {
            Element name_elem = (Element) iter.next();
            String str_name = (String)name_elem.getData();
            Element pare = name_elem.getParent();
            // The id is built as "attributeId,valueId". getAttributesValuesById splits on that
            // comma, so both methods must keep the same separator.
            String str_id = pare.attributeValue("id");
            Element avi = pare.getParent();
            // Walks from the name up to the assignar element, then down to its value sibling. Each
            // assignar needs a value child that has a name child.
            pare = avi.element("value");
            str_id += "," + pare.attributeValue("id");
            name_elem = pare.element("name");
            str_name += " : ";
            str_name += (String)name_elem.getData();
            name_id_list.addNameId(str_name,str_id);
        }
        return true;
    }

    /**
     *
     * Method that finds the Values for the scope-id/spattribute-id/spvalue-id element and
     * use them to fill
     * the pairs list of values that the parameter att_val_list pointer references.
     *
     * @param   id_scope unique identifier of scope identifier
     * @param   ids  unique identifier of spattribute and spvalue
     * @param   att_val_list  a pointer to de pair list of values
     * @return	 boolean TRUE value is returned if the operation
     *		was OK;
     *		FALSE value is returned if NOT
     * @see xml.common.AttributeValueList
     */
    public boolean getAttributesValuesById(String id_scope,String ids,
               AttributeValueList att_val_list){
        boolean bool_ret = false;
        String[] id = new String[2];
        int i = 0;
        // ids is expected in the "attributeId,valueId" form from getAttributesValues. The array
        // holds exactly two tokens. A missing token stays null and is matched as the text "null".
        StringTokenizer tok = new StringTokenizer(ids, ",");
        while (tok.hasMoreTokens()){
            id[i] = tok.nextToken();
            i++;
        }
        att_val_list.newCapacity(4);
        String id_path = (new StringBuffer("//taxonomy/scopes/scope[@id =").append(xpathLiteral(id_scope))).
         append("]/associations/").append("assignar/attribute[@id =").append(xpathLiteral(id[0])).
         append("]").toString();
        // Attribute entries are appended first and value entries after them. The method returns
        // the result of the value lookup only.
        bool_ret = getAddAttValList(id_path, att_val_list);
        id_path = (new StringBuffer("//taxonomy/scopes/scope[@id =").append(xpathLiteral(id_scope))).
         append("]/associations/").append("assignar/value[@id =").append(xpathLiteral(id[1])).
         append("]").toString();
        bool_ret = getAddAttValList(id_path, att_val_list);
        return bool_ret;
    }

    /**
     *
     * Method that finds the Values elements for one DTD element and adds
     * them to the pairs list of values that the parameter att_val_list pointer references.
     *
     * @param   xpath  xpath expression to find the proper elements
     * @param   att_val_list  a pointer to de pair list of values
     * @return	 boolean TRUE value is returned if the operation
     *		was OK;
     *		FALSE value is returned if NOT
     * @see xml.common.AttributeValueList
     */
  public boolean getAddAttValList(String xpath,AttributeValueList att_val_list){
      List list_node = document.selectNodes(xpath);
      // Only the first matched node is read. Its child elements are appended by element name,
      // without clearing what att_val_list already holds.
      if (list_node.size() == 0){
          return false;
      }
      Element node_attribute = (Element) (list_node.get(0));
      List list = node_attribute.elements();
      Iterator iter = list.iterator();
      while (iter.hasNext()) {
          Element child = (Element) iter.next();
          String str_att = child.getName();
          String str_val = (String)child.getData();
          att_val_list.addAttributeValue(str_att,str_val);
      }
      return true;
  }

// - - - - - - - - - - - - - - FATHER TAXONOMY DOMAIN METHODS - - - - - - - - - - - - - - - - -
    /**
     *
     * Method that finds the scope names of all the dependencies of the given kind
     * of a domain scope and use them to fill
     * the pairs list of scope name and unique identifiers that the parameter
     * name_id_list pointer references.
     *
     * @param   name_id_list  a pointer to de pair list of names and unique identifiers
     * @param   id unique identifier of the scope identifier
     * @param   kind kind of the dependency
     * @return	 boolean TRUE value is returned if the operation
     *		was OK;
     *		FALSE value is returned if NOT
     * @see xml.common.NameIdList
     */
    public boolean getAllDependency(NameIdList name_id_list, String id,String kind){
        String id_path = (new StringBuffer("//taxonomy/scopes/scope[@id =").append(xpathLiteral(id))).
             append("]/domain/dependencies/").append("dependency[@kind=").append(xpathLiteral(kind)).
             append("]/scope_name").toString();
        return getAllElementsNameIdList(id_path, name_id_list);
    }

    /**
     *
     * Method that finds the Values for the scope-id/dependency-id element and adds them to
     * the pairs list of values that the parameter att_val_list pointer references.
     *
     * @param   id_scope unique identifier of the scope identifier
     * @param   id_dependency unique identifier of the dependency
     * @param   att_val_list  a pointer to de pair list of values
     * @return	 boolean TRUE value is returned if the operation
     *		was OK;
     *		FALSE value is returned if NOT
     * @see xml.common.AttributeValueList
     */
    public boolean getDependencyById(String id_scope, String id_dependency,
              AttributeValueList att_val_list){
        boolean bool_ret = false;
        att_val_list.newCapacity(4);
        String id_path = (new StringBuffer("//taxonomy/scopes/scope[@id =").append(xpathLiteral(id_scope))).
             append("]/domain/dependencies/").append("dependency[@id=").append(xpathLiteral(id_dependency)).
             append("]").toString();
        bool_ret = getAddAttValList(id_path, att_val_list);
        return bool_ret;
    }

    /**
     *
     * Method that finds all the domains names and use them to fill
     * the pairs list of scope name and unique identifiers that the parameter
     * name_id_list pointer references.
     *
     * @param   name_id_list  a pointer to de pair list of names and unique identifiers
     * @return	 boolean TRUE value is returned if the operation
     *		was OK;
     *		FALSE value is returned if NOT
     * @see xml.common.NameIdList
     */
  public boolean getAllDomain(NameIdList name_id_list){
      // Only scopes whose kind attribute is exactly domain are listed.
      String id_path = "//taxonomy/scopes/scope[@kind='domain']/attributes/name";
      return getElementsNameIdList(id_path, name_id_list);
  }

    /**
     *
     * Method that finds the size of the scope list within the taxonomy
     *
     * @return	 int with the number of the scopes
     */
    public int getAllScopeCount(){
        String id_path = "//taxonomy/scopes/scope";
        return document.selectNodes(id_path).size();
    }

    /**
     *
     * Method that finds the Values for the domain-id element and use them to fill
     * the pairs list of values that the parameter att_val_list pointer references.
     *
     * @param   id_scope unique identifier of domain
     * @param   att_val_list  a pointer to de pair list of values
     * @return	 boolean TRUE value is returned if the operation
     *		was OK;
     *		FALSE value is returned if NOT
     * @see xml.common.AttributeValueList
     */
  public boolean getDomainById(String id_scope, AttributeValueList att_val_list){
      boolean bool_ret = false;
      String id_path = (new StringBuffer("//taxonomy/scopes/scope[@id =").
             append(xpathLiteral(id_scope))).append("]/attributes").toString();
      bool_ret = getAddAttValList(id_path, att_val_list);
      return bool_ret;
  }

// - - - - - - - - - - - - - DOMAIN DESCENDANT METHODS - - - - - - - - - - - - -

    /**
     *
     * Method that finds associated attribute-value pairs of a given scope.
     *
     * @param scope_id scope.
     * @param attributes_values pointer with the list of attributes values.
     * @return	boolean TRUE value is always returned.
     * @see xml.common.AttributeValueList
     */
    public boolean getScopeAttributesValues(String scope_id, 
                                               AttributeValueList attributes_values){

        String xpath = new StringBuffer("//taxonomy/scopes/scope[@id=")
                           .append(xpathLiteral(scope_id)).append("]/associations/assignar")
                           .toString();

        List list = document.selectNodes(xpath);

        attributes_values.ensureCapacity(list.size());

        ListIterator iter = list.listIterator();
        while(iter.hasNext()) { 
            Element assignacio = (Element)iter.next();
            // Every assignar must have both an attribute and a value child. The pair stored is
            // attribute id to value id, not names.
            Element attribute = assignacio.element("attribute");
            Element value = assignacio.element("value");
            String attributeId = attribute.attributeValue("id");
            String valueId = value.attributeValue("id");
            attributes_values.addAttributeValue(attributeId, valueId);
        }  
        // Returns true even when the scope has no assignments or does not exist. In that case the
        // list only gets its capacity ensured.
        return true;
    }

    /**
     *
     * Returns the given value written as an XPath string literal.
     *
     * @param   value the value to write
     * @return	 String with the XPath literal
     */
    private static String xpathLiteral(String value){
        // String.valueOf turns a null argument into the text "null", so a null id is looked up as
        // that literal word instead of raising an error.
        String str = String.valueOf(value);
        // XPath 1.0 string literals have no escape character, so the value is wrapped in whichever
        // quote character it does not contain.
        if (str.indexOf('\'') < 0){
            return "'" + str + "'";
        }
        if (str.indexOf('"') < 0){
            return "\"" + str + "\"";
        }
        // The value holds both quote kinds, so it is split on the apostrophe and rebuilt with
        // concat, putting a double-quoted apostrophe between the pieces. For example "x'y gives
        // concat('"x', "'", 'y').
        StringBuffer buf = new StringBuffer("concat(");
        // Limit -1 keeps trailing empty pieces, so a value that ends in an apostrophe keeps it.
        // The value contains an apostrophe here, so there are always at least two pieces, which
        // concat requires.
        String[] parts = str.split("'", -1);
        for (int i = 0; i < parts.length; i++){
            if (i > 0){
                buf.append(", \"'\", ");
            }
            buf.append('\'').append(parts[i]).append('\'');
        }
        return buf.append(')').toString();
    }


}
