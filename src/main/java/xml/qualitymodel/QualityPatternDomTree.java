package xml.qualitymodel;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.Node;

import xml.common.AttributeValueList;
import xml.common.NameIdList;

public class QualityPatternDomTree extends GenericDomTree {
    
    String current_user = "";
    String current_password = "";
    String user_pattern_path = "";
    int pattern_counter;
    
    /** Creates a new instance of QualityPatternDomTree */
    public QualityPatternDomTree(String username, String password) throws Exception {
        AttributeValueList att_val_parameters = new AttributeValueList(0);
        super.initializeDocument("servletGetQualityPatterns", username, password, att_val_parameters);
        
        current_user = username;
        current_password = password;
        user_pattern_path = new StringBuffer("//xml_patterns/user_patterns[@user=").
        append(xpathLiteral(username)).append("]").toString();
        
        // user_pattern_path is built once and prefixes every query on the current user's patterns.
        List list = document.selectNodes(user_pattern_path);
        // A user_patterns node created here lives only in memory until saveQPatternDocument sends
        // it.
        if (list.size() == 0) {
            //if the user has not its own pattern, a new one must be added to the pattern's xml doc
            Element elem = document.getRootElement();
            Element user_elem = elem.addElement("user_patterns");
            user_elem.addAttribute("user", username);
            
            //also, if the user doesn't have the patterns, the key must be reset
            Element user_key = user_elem.addElement("qpattern_key");
            user_key.setText("1");
            
            pattern_counter = 1;
        } else {
            Element counter_key = (Element) document.selectSingleNode(new
                    StringBuffer(user_pattern_path).append("/qpattern_key").toString());
            // The stored key must be a decimal integer, otherwise parseInt throws
            // NumberFormatException. If the user's node has no qpattern_key, counter_key is null.
            pattern_counter = Integer.parseInt(counter_key.getText());
        }
        
    }
    
    //
    //Insert the UserQualityPattern passed by parameter like a new UserQualityPattern of the user
    //   (defined by its username)
    //At the end, the new UserQualityPattern is added to the user's UserQualityPattern
    //    list, and an id is autoincremented for the new UserQualityPattern (UserQualityPattern key)
    public String insertNewUserQualityPattern(String pattern_name, Element root, Element qmodel_classes)
    {
        String str_xml = "";
        
        //set id and increment key
        String pattern_id = new StringBuffer().append(pattern_counter).toString();
        // The id is taken before the increment, so ids only grow. The new counter value reaches
        // qpattern_key only when saveQPatternDocument runs, and this method does not call it.
        pattern_counter++;
        
        //search the user's UsernamePattern list
        Element user_patterns = (Element) document.selectSingleNode(user_pattern_path );
        
        //set the pattern id
        //then, put all the description attributes
        Element child_pattern = user_patterns.addElement("quality_pattern");
        child_pattern.addAttribute("id", pattern_id);
        Element description = child_pattern.addElement("qpattern_description");
        Element elem_qmodel_id = description.addElement("qpattern_id");
        elem_qmodel_id.setText(pattern_name);
        Element elem_qmodel_att = description.addElement("qpattern_attributes");
        elem_qmodel_att.addElement("name");
        elem_qmodel_att.addElement("description");
        elem_qmodel_att.addElement("comments");
        description.addElement("sources");
        
        //copy the classes of the pattern
        Element roots = child_pattern.addElement("roots");
        root.setData("root_item");
        // The root and qmodel_classes elements are attached as given, not copied. dom4j refuses to
        // add a node that still has a parent, so both must be detached before the call.
        // getQualityPatternRoots reads roots/root, so the root element is expected to carry that
        // name.
        roots.add(root);
        child_pattern.add(qmodel_classes);
        
        return pattern_id;
    }
    
    //
    // Modify a pattern description given by a id for a description
    // Params:
    //   -id of the pattern
    //   -pattern name
    //   -pattern description
    //   -pattern comments
    //   -source list (Vector of strings)
    //
    public boolean modifyQPatternDescriptionById(String pattern_id, String name, String description,
    String comments, Vector vector_sources)
    {
        //query
        String pattern_path = new StringBuffer("/quality_pattern[@id=").append(xpathLiteral(pattern_id)).append("]").
        append("/qpattern_description").toString();
        
        // The name goes into both qpattern_id and qpattern_attributes/name. qpattern_id is what
        // hasCurrentUserPatternByName, getUserPatters and getPatternNodeFromEntity read as the
        // pattern's name.
        super.setNodeData(new StringBuffer(user_pattern_path).append(pattern_path).
        append("/qpattern_id").toString(), name);
        super.setNodeData(new StringBuffer(user_pattern_path).append(pattern_path).
        append("/qpattern_attributes/name").toString(), name);
        super.setNodeData(new StringBuffer(user_pattern_path).append(pattern_path).
        append("/qpattern_attributes/description").toString(), description);
        super.setNodeData(new StringBuffer(user_pattern_path).append(pattern_path).
        append("/qpattern_attributes/comments").toString(), comments);
        
        Element sources = (Element) document.selectSingleNode(new
                StringBuffer(user_pattern_path).append(pattern_path)
                .append("/sources").toString());
        // The source list is replaced, not merged. Every element of vector_sources must be a
        // String. If no pattern has this id, sources is null here.
        sources.clearContent();
        
        for ( int i=0; i<vector_sources.size(); i++)
        {
            String source_name = (String) vector_sources.get(i);
            
            Element elem = sources.addElement("source");
            elem.setText(source_name);
        }
        
        return saveQPatternDocument();
    }
    
    //
    // Save the current user's patterns, sending them to the servlet
    //
    private boolean saveQPatternDocument() {
        
        //first store the pattern key
        super.setNodeData( new StringBuffer(user_pattern_path).append("/qpattern_key").toString(),
                new StringBuffer().append(pattern_counter).toString());
        
        //we filter the document to keep just the current user's patterns
        String str_xml = getUserPatterns(document);
        
        //it sends the necessary elements to the servlet
        AttributeValueList att_val_parameters = new AttributeValueList(0);
        att_val_parameters.addAttributeValue("DOM", str_xml);
        
        //save the document
        return super.saveDocument("servletSaveUserQualityPatterns", current_user,
                current_password, att_val_parameters);
    }
    
    
    //
    // Remove a given user pattern, defined by a pattern id
    // Params:
    //   -pattern_id
    //
    public boolean removeUserPattern(String pattern_id)
    {
        //first search the pattern given by the pattern id
        String pattern_path = new StringBuffer("/quality_pattern[@id=").append(xpathLiteral(pattern_id)).append("]").toString();
        
        //get the element an its parent
        Element pattern = (Element) document.selectSingleNode(new StringBuffer(user_pattern_path).append(pattern_path).toString());
        // If no pattern has the given id, pattern is null here.
        Element parent = pattern.getParent();
        
        //then delete it from the users list
        parent.remove(pattern);
        
        //save the document
        return saveQPatternDocument();
    }
    
    //
    //Convert the user patterns to xml string
    //
    private String getUserPatterns(Document docu)
    {
        try {
            String str_patterns = "";
            //first we will obtain the correspondent node (given by user_pattern_path)
            List list = docu.selectNodes( this.user_pattern_path );
            
            if (list.size() != 0)
            {
                Element node = (Element) list.get(0);
                
                //we make a clone of the node and document
                Node node_clone = (Node) node.clone();
                // The clone is cleared and given a copy of the user's node as its only root, so
                // the live document keeps every user's patterns. Only the first matching
                // user_patterns node is sent.
                Document doc = (Document) docu.clone();
                
                //then, we clear the content of the document
                doc.clearContent();
                //then, add the node
                doc.add( node_clone );
                
                //now, the document has just its node, convert the document to string again
                str_patterns = super.documentToString(doc);
            }
            
            // If this user has no user_patterns node, the empty string is returned and sent to the
            // servlet as the DOM.
            return str_patterns;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }
    
    //
    // Check if a given user pattern has been loaded with a given pattern name
    //
    public boolean hasCurrentUserPatternByName(String pattern_name) {
        //search the user's pattern list
        String path = super.getPathByName(new StringBuffer(user_pattern_path).
                append("/").append("quality_pattern/").
                append("qpattern_description/qpattern_id").toString() //condition expression
                ,pattern_name);
        
        // An empty path from getPathByName means no pattern of the current user has that name.
        if (path.equals(""))
        {
            return false;
        }
        
        return true;
    }
    
    
    //
    // Obtain the pattern description (AttributeValueList) of a given 'public' or 'private' user pattern
    //  Params:
    //    -String: pattern id
    //    -String: user_id (user who's pattern is being searched)
    //    -AttributeValueList: empty list of attributes(to be returned )
    //    -Vector: to be filled with the sources of the pattern (vector of strings)
    //
    public boolean getQualityPatternAttributesById(String pattern_id, String user_id, AttributeValueList
            att_val_list, Vector vector_sources)
    {
        String user_path = new StringBuffer("//xml_patterns/user_patterns[@user=").
        append(xpathLiteral(user_id)).append("]").toString();
        
        //we search the attributes of the pattern
        boolean bool_ret = super.getAttValList( new StringBuffer(user_path).
                append("/quality_pattern[@id=").append(xpathLiteral(pattern_id)).append("]").
                append("/qpattern_description/qpattern_attributes").toString(),
                att_val_list);
        
        //then we search the sources
        List list = document.selectNodes( new StringBuffer(user_path).
                append("/quality_pattern[@id=").append(xpathLiteral(pattern_id)).append("]").
                append("/qpattern_description/sources/source").toString());
        
        // Sources are appended to vector_sources without clearing it. They are collected even when
        // the attribute lookup returned false, and only that lookup decides the result.
        for ( int i=0; i<list.size(); i++)
        {
            Element source = (Element) list.get(i);
            vector_sources.add( source.getText() );
        }
        
        return bool_ret;
    }
    
    
    //
    // Obtain all users with quality patterns
    //   vector_users contains user names
    //
    public boolean getAllUsersWithPatterns(Vector vector_users)
    {
        List list = document.selectNodes("//xml_patterns/user_patterns");
        
        if (list.size() == 0)
        {
            return false;
        }
        
        for (int i=0; i<list.size(); i++)
        {
            Element user = (Element) list.get(i);
            
            // A user_patterns node without a user attribute adds null, since attributeValue
            // returns null for a missing attribute.
            vector_users.add(user.attributeValue("user"));
        }
        
        return true;
    }
    
    
    //
    //  Get the patterns of a given user (identified by name)
    //    and asign a label to the patterns
    //
    public boolean getUserPatters(String username, Vector vector_patterns)
    {
        List list = document.selectNodes( new StringBuffer("//xml_patterns/user_patterns[@user=").
                append(xpathLiteral(username)).append("]/").
                append("quality_pattern").toString());
        
        // False also covers a user whose node holds only qpattern_key and no patterns.
        if (list.size() == 0)
        {
            return false;
        }
        
        
        Iterator iter = list.iterator();
        while(iter.hasNext())
        {
            Element pattern_elem = (Element) iter.next();
            String str_id = pattern_elem.attributeValue("id");
            
            // Every pattern must have qpattern_description/qpattern_id, or elem_name is null.
            Element elem_name = (Element) pattern_elem.selectSingleNode("qpattern_description/qpattern_id");
            String str_name = elem_name.getText();
            
            vector_patterns.add( new PatternNode(str_name, str_id, username) );
        }
        
        return true;
    }
    
    
    // Function that fills the roots of a given quality pattern into a NameIdList
    //   (that will display the interface in an appropriate component)
    //   username, pattern_id
    //
    public boolean getQualityPatternRoots(String username, String pattern_id, NameIdList name_id_list)
    {
        //we build the given user's pattern path for querying the document
        String id_path = new StringBuffer("//xml_patterns/user_patterns[@user=").
        append(xpathLiteral(username)).append("]").
        append("/quality_pattern[@id=").append(xpathLiteral(pattern_id)).append("]").
        append("/roots/root").toString();
        
        return getNameIdList(id_path, name_id_list);
    }
    
    
    
    //
    // Function that fills the successors of a given quality pattern entity into a NameIdList
    //   (that will display the interface in an appropriate component)
    //   username, pattern_id, entity_id
    //
    public boolean getQualityPatternEntitySuccessors(String username, String pattern_id, String entity_id,
            NameIdList name_id_list)
    {
        //we build the given user's pattern path for querying the document
        String id_path = new StringBuffer("//xml_patterns/user_patterns[@user=").
        append(xpathLiteral(username)).append("]").
        append("/quality_pattern[@id=").append(xpathLiteral(pattern_id)).append("]").append("/").
        append( "qmodel_classes/quality_entity_list/quality_entity[@id=").append(xpathLiteral(entity_id)).append("]").append("/").
        append( "entity_successors/successor_id").
        toString();
        
        return getNameIdList(id_path, name_id_list);
    }
    
    
    //
    // Funtion that returns a string containing the entity kind (attribute)
    //
    public String getEntityKind(String user_id, String pattern_id, String entity_id)
    {
        String kind_ret;
        
        //search the pattern
        String id_path = new StringBuffer("//xml_patterns/user_patterns[@user=").
        append(xpathLiteral(user_id)).append("]").
        append("/quality_pattern[@id=").append(xpathLiteral(pattern_id)).append("]").append("/").
        append( "qmodel_classes/quality_entity_list/quality_entity[@id=").append(xpathLiteral(entity_id)).append("]").
        toString();
        
        //get the element with the 'quality_entity' tag
        Element elem = (Element) document.selectSingleNode( id_path );
        // Null is returned when the entity has no kind attribute. An entity id not found makes
        // elem null.
        kind_ret = elem.attributeValue("kind");
        
        return kind_ret;
    }
    
    
    
    //
    // Function that returns an HTML-string containing a listing of a
    //   given quality pattern entity (entity id)
    //   username, pattern_id, entity_id
    //
    public String getQualityPatternEntityHTML(String username, String pattern_id, String entity_id)
    {
        String str_ret = "";
        
        //first identify the classes elements of the given user's pattern
        String id_path = new StringBuffer("//xml_patterns/user_patterns[@user=").
        append(xpathLiteral(username)).append("]").
        append("/quality_pattern[@id=").append(xpathLiteral(pattern_id)).append("]").append("/").
        append("qmodel_classes").toString();
        
        // node_classes is passed on so that the evaluation, requirement and relation ids held by
        // the entity can be resolved against the lists beside it.
        Element node_classes = (Element) document.selectSingleNode(id_path);
        
        //now get the lists
        Element node_entity = (Element) node_classes.selectSingleNode(
                new StringBuffer("quality_entity_list/quality_entity[@id=").
                append(xpathLiteral(entity_id)).append("]").toString());
        
        //listing all the elements of the entity
        //for each kind of element
        str_ret = elementToHTMLString(node_classes, node_entity);
        
        return str_ret;
    }
    
    
    //
    // Function that search a given entity name in every pattern with the given creator
    //   Params:
    //        -username: pattern creator of the pattern to be searched
    //            (if it is an empty string, then all user patterns are searched)
    //        -entity_name: entity to search
    //        -vector_patterns: vector of PatternNodes
    //
    public void findQualityPatternEntity(String username, String entity_name, Vector vector_patterns)
    {
        boolean bool_ret = true;
        String str_aux = "";
        String xpath = "";
        
        // Only the empty string widens the search to every user. A null username fails at equals.
        if (username.equals(""))
        {
            xpath = "//xml_patterns/user_patterns/quality_pattern/qmodel_classes/quality_entity_list/quality_entity/quality_entity_id";
        }
        else
        {
            xpath = new StringBuffer("//xml_patterns/user_patterns[@user=").
            append(xpathLiteral(username)).append("]").append("/quality_pattern/qmodel_classes/").
            append("quality_entity_list/quality_entity/quality_entity_id").
            toString();
        }
        
        //make the xpath query
        List list = document.selectNodes(xpath);
        
        for (int i=0; i<list.size(); i++)
        {
            Element current = (Element) list.get(i); //current entity id name
            //get the text
            str_aux = current.getText();
            
            // The match is exact and case-sensitive. One PatternNode is added per matching entity,
            // so a pattern holding the name twice is listed twice. Entries already in
            // vector_patterns are kept.
            if (entity_name.equals(str_aux))
            {
                //get the pattern data (id, name, user)
                PatternNode node_aux = getPatternNodeFromEntity( current );
                
                vector_patterns.add(node_aux);
            }
        }
        
    }
    
    
    private PatternNode getPatternNodeFromEntity(Element current_entity)
    {
        //get the pattern data
        Element aux = current_entity.getParent(); //quality_entity
        
        //we first get the pattern node
        aux = aux.getParent(); //quality_entity_list
        aux = aux.getParent(); //qmodel_classes
        
        Element aux2 = aux.getParent(); //quality_pattern
        String pattern_id = aux2.attributeValue("id");
        
        aux = (Element) aux2.selectSingleNode("qpattern_description/qpattern_id");
        String pattern_name = aux.getText();
        
        // Above quality_pattern sits user_patterns, whose user attribute names the pattern's
        // owner.
        aux = aux2.getParent();
        
        String user_name = aux.attributeValue("user");
        
        return new PatternNode(pattern_name, pattern_id, user_name);
    }
    
    
    //
    // Function that transform an entity to an HTML string
    //
    protected String elementToHTMLString(Element node_classes, Element node_entity)
    {
        String str_ret = "<HTML><HEAD></HEAD><BODY>";
        
        //string too big. It will be faster to add then as html elements now and in the future
        //to the interface
        
        str_ret = new StringBuffer(str_ret).
        append("<FONT face=\"arial\" size=\"3\">").toString();
        
        //first we are going to add the set of all atributes with "no null" values
        //for each kind of element
        //first attributes
        node_entity.getPath();
        
        str_ret = new StringBuffer(str_ret).append("<B><U>Entity Attributes:</U></B><BR>").toString();
        str_ret = new StringBuffer(str_ret).append(listElementAttributes(node_entity)).toString();
        str_ret = new StringBuffer(str_ret).append(listAttributeValue(node_entity, "quality_entity_attributes")).toString();
        
        //second, insert a blank line
        str_ret = new StringBuffer(str_ret).append("<BR>").toString();
        
        //third, each of every possible not null element
        //we will show the list
        //evaluations
        str_ret = new StringBuffer(str_ret).append("<B><U>Entity Evaluations:</U></B><BR>").toString();
        str_ret = new StringBuffer(str_ret).
        append(listEvaluationsSimpleValues(node_entity, node_classes)).toString();
        
        //requirements
        str_ret = new StringBuffer(str_ret).append("<B><U>Entity Requirements:</U></B><BR>").toString();
        str_ret = new StringBuffer(str_ret).
        append(listRequirementsSimpleValues(node_entity, node_classes)).toString();
        
        //relations
        str_ret = new StringBuffer(str_ret).append("<B><U>Entity Relations:</U></B><BR>").toString();
        str_ret = new StringBuffer(str_ret).
        append(listRelationsSimpleValues(node_entity, node_classes)).toString();
        
        
        str_ret = new StringBuffer(str_ret).append("</FONT></BODY></HTML>").toString();
        
        return str_ret;
    }
    
    //
    // List the element attributes non null excepting the ids
    //   such as:
    // <B>name</> : value<br>
    //
    private String listElementAttributes(Element node) {
        String str_ret = "";
        
        List list_att = node.attributes();
        
        Iterator iter = list_att.iterator();
        
        while(iter.hasNext())
        {
            Attribute attribute = (Attribute) iter.next();
            
            // Ids are internal keys, so they are left out of the listing.
            if (!attribute.getName().equals("id"))
            {
                str_ret = new StringBuffer(str_ret).append("<B>").append(attribute.getName()).
                append(": </B>").toString();
                
                str_ret = new StringBuffer(str_ret).append((String) attribute.getData()).append("<BR>").toString();
            }
        }
        
        return str_ret;
    }
    
    //
    // List the node of tag "xpath" with a set of name-values, each one in one row
    //   such as:
    // <B>name</> : value<br>
    //
    private String listAttributeValue(Element node, String xpath) {
        String str_ret = "";
        
        // element() takes the name of a direct child, not an XPath expression. A missing child
        // makes element null.
        Element element = node.element(xpath);
        
        Iterator iter = element.elementIterator();
        
        while(iter.hasNext())
        {
            Element child = (Element) iter.next();
            
            str_ret = new StringBuffer(str_ret).append("<B>").append(child.getName()).append(": </B>").toString();
            str_ret = new StringBuffer(str_ret).append((String) child.getData()).append("<BR>").toString();
        }
        
        return str_ret;
    }
    
    //
    // List the node of tag "xpath" as a list with names with an enter at the end
    //   such as:
    // - value1<br>
    //
    private String listNameIdValues(Element node, String xpath) {
        String str_ret = "";
        
        Element element = node.element(xpath);
        
        Iterator iter = element.elementIterator();
        
        while(iter.hasNext())
        {
            Element child = (Element) iter.next();
            
            str_ret = new StringBuffer(str_ret).append("- ").append((String) child.getData()).append("<BR>").toString();
        }
        
        return str_ret;
    }
    
    //
    // List the node of tag "entity_evaluations" as a list with names with an enter at the end
    //   such as:
    // - value1<br>
    //
    // Note that the node id must be found in the node_classes, under the id "id" and the
    //   xpath "evaluation_list/evaluation[@id=<id>]"
    //
    private String listEvaluationsSimpleValues(Element node_entity, Element node_classes) {
        String str_ret = "";
        
        Element element = node_entity.element("entity_evaluations");
        
        Iterator iter = element.elementIterator();
        
        while(iter.hasNext())
        {
            Element elem_aux = (Element) iter.next();
            String elem_id = elem_aux.attributeValue("id");
            
            // Each evaluation is shown by the eval_metric text of the evaluation with the same id
            // in node_classes.
            elem_aux = (Element) node_classes.selectSingleNode("evaluation_list/evaluation[@id=" +
                    xpathLiteral(elem_id) +"]/evaluation_context/eval_metric");
            String elem_name = elem_aux.getText();
            
            str_ret = new StringBuffer(str_ret).append("- ").append( elem_name ).append("<BR>").toString();
        }
        
        return str_ret;
    }
    
    //
    // List the node of tag "entity_requirements" as a list with names with an enter at the end
    //   such as:
    // - value1<br>
    //
    // Note that the node id must be found in the node_classes, under the id "id" and the
    //   xpath "requirement_list/requirement[@id=<id>]"
    //
    private String listRequirementsSimpleValues(Element node_entity, Element node_classes) {
        String str_ret = "";
        
        Element element = node_entity.element("entity_requirements");
        
        Iterator iter = element.elementIterator();
        
        while(iter.hasNext())
        {
            Element elem_aux = (Element) iter.next();
            String elem_id = elem_aux.attributeValue("id");
            
            // Each requirement is shown by the requirement_pattern_ref text of the requirement
            // with the same id in node_classes.
            elem_aux = (Element) node_classes.selectSingleNode("requirement_list/requirement[@id=" +
                    xpathLiteral(elem_id) +"]/requirement_context/requirement_pattern_ref");
            String elem_name = elem_aux.getText();
            
            str_ret = new StringBuffer(str_ret).append("- ").append( elem_name ).append("<BR>").toString();
        }
        
        return str_ret;
    }
    
    //
    // List the node of tag "entity_relations" as a list with related entity names
    //    separated by "-" and an enter at the end
    //   such as:
    // - value_entity<br>
    //
    // Note that the entity id must be found in the node_classes, under the id "id" and the
    //   xpath "relation_list/relation[@id=" <id> "]/relation_context/entity_name"
    //
    private String listRelationsSimpleValues(Element node_entity, Element node_classes) {
        String str_ret = "";
        
        Element element = node_entity.element("entity_relations");
        
        Iterator iter = element.elementIterator();
        
        while(iter.hasNext())
        {
            Element elem_aux = (Element) iter.next();
            String elem_id = elem_aux.attributeValue("id");
            
            //select the entity names related to this relationship
            List list = node_classes.selectNodes("relation_list/relation[@id=" + xpathLiteral(elem_id) +"]/relation_context/entity_name");
            //get the first entity (the one to show
            elem_aux = (Element) list.get(0);
            //obtain the id of this entity
            String entity_id = node_entity.attributeValue("id");
            
            // A relation lists the entity_name of both related entities. The one to show is the
            // one that is not the current entity. If the first entry is the entity itself, the
            // second is used. Example: in a relation between entities 3 and 7, viewing entity 3
            // shows the name of entity 7. Each relation is therefore expected to hold two
            // entity_name nodes.
            if (elem_aux.attributeValue("id").equals(entity_id))
            {
                //then show the second
                elem_aux = (Element) list.get(1);
            }
            
            String elem_name = elem_aux.getText();
            
            str_ret = new StringBuffer(str_ret).append("- ").append( elem_name ).append("<BR>").toString();
        }
        
        return str_ret;
    }
    
    //
    // Builds an XPath string literal that matches the given value exactly
    //
    private static String xpathLiteral(String value) {
        // XPath 1.0 string literals have no escape character. A value without a double quote goes
        // in double quotes, one without a single quote goes in single quotes, and only a value
        // holding both needs concat(). A null value becomes the text "null", which is what
        // String.valueOf gives for a null reference.
        String str = String.valueOf(value);
        if (str.indexOf('"') < 0) {
            return "\"" + str + "\"";
        }
        if (str.indexOf('\'') < 0) {
            return "'" + str + "'";
        }
        // The -1 limit keeps trailing empty parts, so a value ending in a double quote keeps that
        // quote. This branch runs only when the value has at least one double quote, so concat()
        // always gets the two or more arguments it requires. Example: a"b'c splits into "a" and
        // "b'c" and gives concat("a", '"', "b'c").
        String[] parts = str.split("\"", -1);
        StringBuffer sb = new StringBuffer("concat(");
        for (int i = 0; i < parts.length; i++) {
            if (i > 0) {
                sb.append(", '\"', ");
            }
            sb.append('"').append(parts[i]).append('"');
        }
        return sb.append(")").toString();
    }
    
    //
    // Rethrows any throwable without declaring it as a checked exception
    //
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
    
}
