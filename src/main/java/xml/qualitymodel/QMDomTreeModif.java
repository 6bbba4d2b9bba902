/*
 * Edits a quality-model XML document held in the inherited dom4j tree. It creates, renames,
 * re-links and removes quality entities, sources, metrics, evaluations, requirements, requirement
 * patterns, relation scales and entity relations. Each item lives once in a list under
 * qmodel_classes. Other places refer to it by elements whose id attribute holds its numeric id and
 * whose text repeats its name, so the rename methods rewrite those copies and then rebuild the
 * composed names ("a--b", "value (scale)") of items that embed them. New ids come from per-kind
 * counters that are read from key_classes at construction and written back only by getXMLToSave.
 */
package xml.qualitymodel;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JOptionPane;

import org.dom4j.Attribute;
import org.dom4j.Element;
import org.dom4j.dom.DOMDocument;
import org.dom4j.dom.DOMElement;

import xml.common.AttributeValueList;
import xml.common.NameIdList;
import xml.common.NameIdNode;

/**
 * Declares no fields of its own. The document, current_user, the nine id counters and the
 * renamed_* id lists it uses are inherited from its superclass chain.
 */
public class QMDomTreeModif extends QMDomTreeAux {

	/**
	 * The parent constructor builds the document from the two sources, and only then can
	 * initializeCounters read key_classes, so these two steps cannot be swapped. Any loading
	 * failure surfaces as the declared Exception. A key_classes counter whose text is not an
	 * integer makes Integer.parseInt throw NumberFormatException.
	 */
	public QMDomTreeModif( String sourceXML_qm, String sourceXML_qm_desc, String in_username ) throws Exception {
		super( sourceXML_qm, sourceXML_qm_desc, in_username );
		initializeCounters();
	}
	
	/**
	 * Loads the nine id counters from the text of the key_classes children. Each counter holds the
	 * next id to hand out: a create method uses the current value and then increments it. A stored
	 * entity_counter of 5 makes the next entity id "5" and leaves 6 in memory. The values live
	 * only in memory until getXMLToSave copies them back.
	 */
	private void initializeCounters(){
		String path = "//xml_model/key_classes";
		source_counter = Integer.parseInt( super.getPathData( path+"/source_counter" ) );
		entity_counter = Integer.parseInt( super.getPathData( path+"/entity_counter" ) );
		metric_counter = Integer.parseInt( super.getPathData( path+"/metric_counter" ) );
		evaluation_counter = Integer.parseInt( super.getPathData( path+"/evaluation_counter" ) );
		entity_req_counter = Integer.parseInt( super.getPathData( path+"/entity_req_counter" ) );
		pattern_counter = Integer.parseInt( super.getPathData( path+"/pattern_counter" ) );
		relation_scale_counter = Integer.parseInt( super.getPathData( path + "/relation_scale_counter" )  );
		relation_kind_counter = Integer.parseInt( super.getPathData( path+"/relation_kind_counter" ) );
		relation_counter = Integer.parseInt( super.getPathData( path+"/relation_counter" ) );
	}
	
	/**
	 * Counters change only in memory as items are created, so the key_classes nodes are stale
	 * until this method rewrites them. The XML must be taken from here and not from
	 * document.asXML() alone, or a reloaded model would reuse ids already handed out. Each counter
	 * is written as decimal text, e.g. 17 becomes "17".
	 */
	public String getXMLToSave(){
		String path = "//xml_model/key_classes";
		super.setNodeData( path+"/source_counter", "" + source_counter );
		super.setNodeData( path+"/entity_counter", "" + entity_counter );
		super.setNodeData( path+"/metric_counter", "" + metric_counter );
		super.setNodeData( path+"/evaluation_counter", "" + evaluation_counter );
		super.setNodeData( path+"/entity_req_counter", "" + entity_req_counter );
		super.setNodeData( path+"/pattern_counter", "" + pattern_counter );
		super.setNodeData( path + "/relation_scale_counter", "" + relation_scale_counter  );
		super.setNodeData( path+"/relation_kind_counter", "" + relation_kind_counter );
		super.setNodeData( path+"/relation_counter", "" + relation_counter );
		return document.asXML();
	}

	/**
	 * Changes an attribute on the first element matched by xpath and ignores later matches. It
	 * only rewrites an attribute that already exists, found by scanning the element's attributes
	 * by name. If no attribute has that name, or the path matches nothing, the document is left
	 * unchanged. Callers therefore depend on the create methods having added the attribute, such
	 * as a set's empty metric_element id or a domain's ordered flag.
	 */
	private void setAttributeData( String xpath, String attribute_name, String new_data ) {
		Element element;
		Attribute attribute;
		List list;
		Iterator iter;
		
		list = document.selectNodes( xpath );
		if( list.size() != 0 ){
			element = (Element)list.get( 0 );
			list = element.attributes();
			iter = list.iterator();
			while( iter.hasNext() ){
				attribute = (Attribute)iter.next();
				if( attribute_name.equals( attribute.getName() ) ){
					attribute.setData( new_data );
				}
			}
			
		}
	}
	
	/**
	 * Replaces all content of the first element matched by xpath with one child per list entry.
	 * Each child is named element_name, carries the entry's id as its id attribute and holds the
	 * entry's name as text. If xpath matches nothing, the list is not read. The list is walked
	 * with its own cursor calls: prepareListIterator resets it and prepareIteratorNext advances it
	 * each pass. An empty list leaves the parent empty.
	 */
	public void setNameIdToPath( String xpath, String element_name, NameIdList name_id_list ){
		Element parent;
		String str_id = "", str_name = "";
		List list;
		
		list = document.selectNodes( xpath );
		if( list.size() != 0 ){
			parent = (Element)list.get( 0 );
			// clearContent drops old children and text alike, so references from a previous edit
			// do not survive the rebuild.
			parent.clearContent();
		
			name_id_list.prepareListIterator();
			while( name_id_list.iteratorHasNext() ){
				str_id = name_id_list.getCurrentId();
				str_name = name_id_list.getCurrentName();
				Element child = parent.addElement( element_name );
				child.addAttribute( "id", str_id );
				child.setText( str_name );
				name_id_list.prepareIteratorNext();
			}
		}
	}	
		
	/**
	 * Rewrites the description block of the model. qmodel_id is derived from name, a space and
	 * version, so name "Base" and version "2" give "Base 2". The user node is filled from
	 * current_user, not from the arguments. The sources block is rebuilt last through
	 * setSourcesToPath.
	 */
	public void modifyQualityModelAttributesById( String name, String version, String date, String description, String comments, String taxonomy_level, Vector vector_sources ){
		String id_path = "//xml_model/qmodel_description";
		//Qmodel ID
		super.setNodeData( id_path+"/qmodel_id", name + " " + version );
		//User
		super.setNodeData( id_path+"/user", current_user  );
		
		//name, version, date, description, comments
		super.setNodeData( id_path +"/qmodel_attributes/name", name );
		super.setNodeData( id_path +"/qmodel_attributes/version", version );
		super.setNodeData( id_path +"/qmodel_attributes/date", date );
		super.setNodeData( id_path +"/qmodel_attributes/description", description );
		super.setNodeData( id_path +"/qmodel_attributes/comments", comments );
		
		//Sources
		setSourcesToPath( id_path, vector_sources );
	}
	
	/**
	 * Pushes a new entity name to the places that repeat it, all located by the entity's numeric
	 * id rather than its old text. These are its own id and name nodes, its roots entry, successor
	 * links in other entities, evaluation contexts, requirement contexts and relation contexts.
	 * Items whose own names embed the entity name (evaluations, requirements, relations) are then
	 * renamed in turn.
	 */
	public void renameEntityById( String entity_id, String new_name ){
		String xpath;
		List list;
		
		// The id goes unquoted into the predicate, so XPath 1.0 compares the attribute as a
		// number. entity_id must therefore be numeric text for the path to match.
		xpath = "//xml_model/qmodel_classes/quality_entity_list/quality_entity[@id ="+entity_id+"]";
		super.setNodeData( xpath + "/quality_entity_id", new_name );
		super.setNodeData( xpath + "/quality_entity_attributes/name", new_name );
		
		xpath = "//xml_model/roots/root_item[@id = "+ entity_id +"]";
		super.setNodeData( xpath, new_name );
		
		xpath ="//xml_model/qmodel_classes/quality_entity_list/quality_entity/entity_successors/successor_id[@id =" + entity_id + "]";
		super.setNodeData( xpath, new_name );
		
		xpath = "//xml_model/qmodel_classes/evaluation_list/evaluation/evaluation_context/eval_entity[@id = " + entity_id + "]";
		super.setNodeData( xpath, new_name );
		
		// The selection is repeated after the text update. It matches by id, so it finds the same
		// eval_entity nodes, which now hold the new name. Two getParent calls climb from
		// eval_entity through evaluation_context to the evaluation element that updateEvaluationId
		// expects. The text must be updated first because updateEvaluationId rebuilds the name
		// from these texts.
		list = document.selectNodes( xpath );
		for( int i=0; i < list.size() ; i++ ){
			Element elem = (Element)list.get( i );
			elem = elem.getParent();
			elem = elem.getParent();
			updateEvaluationId( elem );
		}
		
		// The entity may also be the predecessor in an evaluation, whose composed name holds it in
		// the middle position, so those evaluations are rebuilt the same way.
		xpath = "//xml_model/qmodel_classes/evaluation_list/evaluation/evaluation_context/eval_predecessor[@id = " + entity_id + "]";
		super.setNodeData( xpath, new_name );
		
		list = document.selectNodes( xpath );
		for( int i=0; i < list.size() ; i++ ){
			Element elem = (Element)list.get( i );
			elem = elem.getParent();
			elem = elem.getParent();
			updateEvaluationId( elem );
		}
		
		// Requirement names have the form entity--pattern. Each requirement whose entity_ref
		// carries this id is renamed through updateRequirementId after its ref text is changed.
		xpath = "//xml_model/qmodel_classes/requirement_list/requirement/requirement_context/entity_ref[@id = " + entity_id + "]";
		super.setNodeData( xpath, new_name );
		
		list = document.selectNodes( xpath );
		for( int i=0; i < list.size() ; i++ ){
			Element elem = (Element)list.get( i );
			elem = elem.getParent();
			elem = elem.getParent();
			updateRequirementId( elem );
		}
		
		// Relation names have the form first--second. A relation naming this entity in either
		// entity_name slot is rebuilt by updateRelationId, which acts only when the context holds
		// exactly two entity_name elements.
		xpath = "//xml_model/qmodel_classes/relation_list/relation/relation_context/entity_name[@id = " + entity_id + "]";
		super.setNodeData( xpath, new_name );
		
		list = document.selectNodes( xpath );
		for( int i=0; i < list.size() ; i++ ){
			Element elem = (Element)list.get( i );
			elem = elem.getParent();
			elem = elem.getParent();
			updateRelationId( elem );
		}
	}
	
	/**
	 * Overwrites the editable fields of one entity. kind and level can be set through
	 * setAttributeData because addNewEntityByName created them empty. The display name goes to
	 * quality_entity_attributes/name only; quality_entity_id and the references are left to
	 * renameEntityById. The user node is set from current_user, and sources are rebuilt from
	 * vector_sources.
	 */
	public void modifyAllEntityAttributesById( String entity_id, String str_kind, String str_level, String str_name, String str_explanation	 , String str_comments, Vector vector_sources ){
		String xpath;
		xpath ="//xml_model/qmodel_classes/quality_entity_list/quality_entity[@id =" + entity_id + "]";
		
		setAttributeData( xpath, "kind", str_kind );
		setAttributeData( xpath, "level", str_level );
		super.setNodeData( xpath + "/quality_entity_attributes/name", str_name );
		super.setNodeData( xpath + "/quality_entity_attributes/explanation", str_explanation );
		super.setNodeData( xpath + "/user", current_user );
		super.setNodeData( xpath + "/comments", str_comments );
		
		setSourcesToPath( xpath, vector_sources );
	}
	
	/**
	 * Appends a new entity skeleton to quality_entity_list and links it as a successor of
	 * predecessor_id. The id is read from entity_counter before the increment and is returned even
	 * when quality_entity_list is absent, so the counter moves on either way. Example:
	 * entity_counter 8 gives id "8", leaves 9, and adds a successor_id with id "8" and the entity
	 * name under the predecessor's entity_successors.
	 */
	public String addNewEntityByName( String entity_name, String predecessor_id ){
		Element attributes_elements;
		Element elem;
		Element id;
		Element att;
		List list;
		Integer counter = new Integer( entity_counter++ );
		String xpath = "//xml_model/qmodel_classes/quality_entity_list";
		
		list = document.selectNodes( xpath );
		if( list.size()!=0 ){
			Element parent =(Element)list.get( 0 );
			// kind and level start empty so that setAttributeData, which only rewrites existing
			// attributes, can fill them later. The empty child elements below create every path
			// that the modify methods later write to.
			elem = parent.addElement( "quality_entity" );
			elem.addAttribute( "id", counter.toString() );
			elem.addAttribute( "kind", "" );
			elem.addAttribute( "level", "" );
			id = elem.addElement( "quality_entity_id" );
			id.setText( entity_name );
			attributes_elements = elem.addElement( "quality_entity_attributes" );
			
			att = attributes_elements.addElement( "name" );
			att = attributes_elements.addElement( "explanation" );
			att = elem.addElement( "user" );
			att = elem.addElement( "comments" );
			
			att = elem.addElement( "sources" );
			
			att = elem.addElement( "entity_successors" );
			att = elem.addElement( "entity_evaluations" );
			att = elem.addElement( "entity_relations" );
			att = elem.addElement( "entity_requirements" );
			
			Element composition = elem.addElement( "entity_composition" );
			Element name = composition.addElement( "name" );
			Element description = composition.addElement( "description" );
			
			// If no entity matches predecessor_id, the new entity is created without any successor
			// link. This method never changes the roots list.
			xpath = "//xml_model/qmodel_classes/quality_entity_list/quality_entity[@id ="+ predecessor_id +"]/entity_successors";
			list = document.selectNodes( xpath );
			if( list.size() != 0 ){
				parent = (Element)list.get( 0 );
				elem = parent.addElement( "successor_id" );
				elem.addAttribute( "id", counter.toString() );
				elem.setText( entity_name );
			}			
		}
		return counter.toString();
	}
	
	/**
	 * Moves up the successor element indicated by it's 'successor_id' and 'parent_id'
	 * in the 'successor list' of the indicated successor (that is, the list of successors
	 * of the parent)
	 * @param parent_id
	 * @param successor_id
	 */
	
	public void modifyEntityMoveUp( String parent_id, String successor_id ){
        Element parent;
        Element node;
        String xpath = "";
        List list_successors;
        int position;
        
        // An empty parent_id means the entity is a root, so its root_item is moved among the
        // roots. Otherwise the successor_id is moved within the parent entity's entity_successors.
        if( parent_id.equals( "" )){
	        xpath = "//xml_model/roots/root_item[@id = "+ successor_id +"]";
        }else{
	        xpath = "//xml_model/qmodel_classes/quality_entity_list/quality_entity[@id="+ parent_id +"]/entity_successors/successor_id[@id="+ successor_id +"]";
        }
        // The node must exist. If the path matches nothing, selectSingleNode returns null and
        // getParent throws NullPointerException.
        node = (Element)document.selectSingleNode( xpath );
        parent = node.getParent();
        
        // Positions count child elements only. Moving up swaps the node with its left neighbour:
        // for [a, b, c] with node c at 2, removal gives [a, b] and inserting at 1 gives [a, c, b].
        // A node already at position 0 stays put. The parent's content is then replaced with the
        // reordered list.
        list_successors = parent.elements();
        position = list_successors.indexOf( node );
        if( position > 0 ){
        	list_successors.remove( position );
        	list_successors.add( position-1, node );
        	parent.clearContent();
        	parent.setContent( list_successors );
        }
	}
	
	/**
	 * Mirrors modifyEntityMoveUp. The root_item is chosen when parent_id is empty, otherwise the
	 * successor_id under the parent entity, and the node moves one place later.
	 */
	public void modifyEntityMoveDown( String parent_id, String successor_id ){
        Element parent, node;
        String xpath = "";
        List list_successors;
        int position;
        
        if( parent_id.equals( "" )){
	        xpath = "//xml_model/roots/root_item[@id = "+ successor_id +"]";
        }else{
	        xpath = "//xml_model/qmodel_classes/quality_entity_list/quality_entity[@id="+ parent_id +"]/entity_successors/successor_id[@id="+ successor_id +"]";
        }
        node = (Element)document.selectSingleNode( xpath );
        parent = node.getParent();
        
        list_successors = parent.elements();
        position = list_successors.indexOf( node );
        // The last node cannot move. After removal the list is one shorter, so a node that was
        // second to last now sits at the new last index and is appended. For [a, b, c], moving b
        // gives [a, c] and then [a, c, b]. Moving a gives [b, c] and then, inserted at 1, [b, a,
        // c].
        if( position < list_successors.size()-1 ){
        	list_successors.remove( position );
        	if( position == list_successors.size()-1 )
               	list_successors.add( node );
            else
               	list_successors.add( position+1, node );
        	parent.clearContent();
        	parent.setContent( list_successors );
        }
	}
	
	/**
	 * Adds a source to the global sources_list, with its id read from source_counter before the
	 * increment. As with the other create methods, the id is used up and returned even if
	 * sources_list is missing. No check is made for an existing source with the same name.
	 */
	public String addNewSourceByName( String source_name ){
		Element elem;
		List list;
		Integer counter = new Integer( source_counter++ );
		String xpath = "//xml_model/qmodel_classes/sources_list";
		list = document.selectNodes( xpath );
		if( list.size()!=0 ){
			Element parent =(Element)list.get( 0 );
			elem = parent.addElement( "source" );
			elem.addAttribute( "id", counter.toString() );
			elem.setText( source_name );
		}
		return counter.toString();		
	}
	
	public void modifySourceByName( String old_name, String new_name ){
		String xpath;
		String source_id = super.getSourceIdByName( old_name );
		String source_path = "/sources/source[@id="+ source_id + "]";
		
		xpath = "//xml_model/qmodel_classes/sources_list/source[@id="+ source_id + "]";
		super.setNodeData( xpath, new_name );
		
		xpath = "//xml_model/qmodel_description"+ source_path;
		super.setNodeData( xpath, new_name );
		
		xpath = "//xml_model/qmodel_classes/quality_entity_list/quality_entity"+ source_path;
		super.setNodeData( xpath, new_name );
		
		xpath = "//xml_model/qmodel_classes/evaluation_list/evaluation"+ source_path;
		super.setNodeData( xpath, new_name );
		
		xpath = "//xml_model/qmodel_classes/metrics_list/metric/kind/*"+ source_path;
		super.setNodeData( xpath, new_name );
		
		xpath = "//xml_model/qmodel_classes/relation_scale_list/relation_scale"+ source_path;
		super.setNodeData( xpath, new_name );
		
		xpath = "//xml_model/qmodel_classes/requirement_pattern_list/requirement_pattern"+ source_path;
		super.setNodeData( xpath, new_name );
	}
	
	/**
	 * Rebuilds the sources child of the element at xpath from a list of source names. Each vector
	 * entry is cast to String, resolved to an id through getSourceIdByName, and stored with the
	 * name as text. If xpath/sources does not exist nothing is written. An empty vector leaves an
	 * empty sources element.
	 */
	public void setSourcesToPath( String xpath, Vector vector_sources ){
		Element parent, child;
		String source_id = "", current_source = "";
		List list;
		Iterator iter; 
		
		list = document.selectNodes( xpath + "/sources" );
		if( list.size() != 0 ){
			parent = (Element)list.get( 0 );
			parent.clearContent();
		
			iter = vector_sources.iterator();
			while( iter.hasNext() ) {
				current_source = (String)iter.next();
				source_id = super.getSourceIdByName( current_source );
				child = parent.addElement( "source" );
				child.addAttribute( "id", source_id );
				child.setText( current_source );
			}
		}
	}
	
	/**
	 * Renames a metric and the references to it that are found by its id. These are its metric_id
	 * and its first attribute node, its use as an element in sets, tuples and function in/out
	 * types, evaluation contexts and requirement metric_ref entries.
	 */
	public void renameMetricById( String metric_id, String new_name ){
		String xpath;
		Element elem_aux;
		List list;
		
		xpath = "//xml_model/qmodel_classes/metrics_list/metric[@id="+ metric_id + "]";
		super.setNodeData( xpath + "/metric_id", new_name );
		// The kind-specific name node is reached by position, not by name. kind's first child is
		// the kind element (e.g. integer), whose first child is integer_attributes, whose first
		// child is the name node. This mirrors addSpecificMetricElements, which puts metric_name
		// first for domain, set and tupla and name first for the other kinds. A missing metric or
		// a different shape makes these steps throw.
		elem_aux = (Element)document.selectSingleNode( xpath+"/kind" );
		list = elem_aux.elements();
		list = ((Element)list.get(0)).elements();
		list = ((Element)list.get(0)).elements();
		elem_aux = (Element)list.get( 0 );
		elem_aux.setText( new_name );
		
		xpath = "//xml_model/qmodel_classes/metrics_list/metric/kind/set/metric_element[@id = "+ metric_id + "]";
		super.setNodeData( xpath, new_name );
		
		xpath = "//xml_model/qmodel_classes/metrics_list/metric/kind/tupla/tupla_elements/tupla_item/metric_element[@id = "+ metric_id + "]";
		super.setNodeData( xpath, new_name );
		
		xpath = "//xml_model/qmodel_classes/metrics_list/metric/kind/function/in_types/metric_element[@id = "+ metric_id + "]";
		super.setNodeData( xpath, new_name );
		
		xpath = "//xml_model/qmodel_classes/metrics_list/metric/kind/function/out_types/metric_element[@id = "+ metric_id + "]";
		super.setNodeData( xpath, new_name );
		
		xpath = "//xml_model/qmodel_classes/evaluation_list/evaluation/evaluation_context/eval_metric[@id = " + metric_id + "]";
		super.setNodeData( xpath, new_name );
		
		// Evaluation names end with the metric name. Each evaluation whose eval_metric carries
		// this id is reached by climbing from eval_metric through evaluation_context, and is then
		// renamed.
		list = document.selectNodes( xpath );
		for( int i=0; i < list.size() ; i++ ){
			Element elem = (Element)list.get( i );
			elem = elem.getParent();
			elem = elem.getParent();
			updateEvaluationId( elem );
		}
		
		// Requirement names do not include metrics, so changing the metric_ref text is enough
		// here.
		xpath = "//xml_model/qmodel_classes/requirement_list/requirement/requirement_metrics/metric_ref[@id = " + metric_id + "]";
		super.setNodeData( xpath, new_name );
		
	}
	
	/**
	 * Creates a metric with the next metric_counter id and records metric_kind both as an
	 * attribute and as the element name under kind. Example: ("Errors", "integer") with
	 * metric_counter 3 yields metric id "3", kind attribute "integer", metric_id text "Errors",
	 * and a kind/integer skeleton from addSpecificMetricElements.
	 */
	public String createNewMetric( String metric_name, String metric_kind ){
		Element elem;
		Element id;
		List list;
		Integer counter = new Integer( metric_counter++ );
		String xpath = "//xml_model/qmodel_classes/metrics_list";
		
		list = document.selectNodes( xpath );
		if( list.size()!=0 ){
			Element parent =(Element)list.get( 0 );
			elem = parent.addElement( "metric" );
			elem.addAttribute( "id", counter.toString() );
			elem.addAttribute( "kind", metric_kind );
			id = elem.addElement( "metric_id" );
			id.setText( metric_name );
			Element kind = elem.addElement( "kind" );
			addSpecificMetricElements( metric_kind, kind );
		}
		return counter.toString();	
	}
	
	/**
	 * Builds the kind-specific skeleton under kind. metric_kind becomes an element name, so it
	 * must be a valid XML name. Each kind gets a <kind>_attributes element holding a name node
	 * (metric_name for domain, set and tupla, name otherwise) and explanation, then any
	 * kind-specific fields, and finally comments and sources. Kinds outside the chain, such as
	 * qualitative or boolean, get only the common parts.
	 */
	private void addSpecificMetricElements( String metric_kind, Element kind ){
		Element child, att;
		child = kind.addElement( metric_kind );
		att = child.addElement( metric_kind + "_attributes" );
		if( metric_kind.equals( "domain" ) || metric_kind.equals( "set" ) || metric_kind.equals( "tupla" ) || metric_kind.equals( "" )){
			att.addElement( "metric_name" );
		}else
			att.addElement( "name" );
		
		att.addElement( "explanation" );
		if( metric_kind.equals( "string" )){
			att.addElement( "special_value" );
		}else if( metric_kind.equals( "integer" ) || metric_kind.equals( "real" )){
			att.addElement( "n" );	
			att.addElement( "m" );
		}else if( metric_kind.equals( "formula" )){
			att.addElement( "formula_definition" );
		}else if( metric_kind.equals( "function" )){
			att.addElement( "function_name" );
			// For a function, default_value, in_types and out_types are siblings of
			// function_attributes, so renameMetricById still finds name as the first child of
			// function_attributes.
			att = child.addElement( "default_value" );
			att = child.addElement( "in_types" );
			att = child.addElement( "out_types" );			
		}else if( metric_kind.equals( "tupla" )){
			att.addElement( "tupla_name" );	
			att = child.addElement( "tupla_elements" );
		}else if( metric_kind.equals( "set" )){
			att.addElement( "set_name" );
			// A set refers to exactly one submetric. The empty id attribute exists so that
			// modifySetMetricAttributesById can later fill it through setAttributeData.
			Element metric_elem = child.addElement( "metric_element" );
			metric_elem.addAttribute( "id", "" );
		}else if( metric_kind.equals( "domain" )){
			// Domains start out ordered. The flag is the string "true" or "false" and is rewritten
			// by modifyDomainMetricAttributesById.
			child.addAttribute( "ordered", "true" );
			att.addElement( "domain_name" );
			// A single domain_value holds all the values as name children, the layout
			// modifyDomainMetricAttributesById rebuilds.
			Element child2 = child.addElement( "domain_value_list" );
			att = child2.addElement( "domain_value" );
		}
		
		att = child.addElement( "comments" );
		att = child.addElement( "sources" );	
	}
	
	/**
	 * Each modify...MetricAttributesById method builds paths under the kind element that matches
	 * its own kind, so those paths match only a metric created with that kind. Only the attribute
	 * name is written here; metric_id and the references are changed by renameMetricById.
	 */
	public void modifyFormulaMetricAttributesById( String metric_id, String metric_name, String metric_explanation, Vector vector_sources, String metric_comments, String formula ){
		String xpath;

		xpath = "//xml_model/qmodel_classes/metrics_list/metric[@id="+ metric_id + "]"+"/kind/formula";
		
		super.setNodeData( xpath + "/formula_attributes/name", metric_name );
		super.setNodeData( xpath + "/formula_attributes/explanation", metric_explanation );
		super.setNodeData( xpath + "/formula_attributes/formula_definition", formula );
		super.setNodeData( xpath + "/comments", metric_comments );
		setSourcesToPath( xpath, vector_sources );	
	}
	
	/**
	 * Same shape as the formula variant without an extra field, matching the common-only skeleton
	 * that qualitative metrics receive.
	 */
	public void modifyQualitativeMetricAttributesById( String metric_id, String metric_name, String metric_explanation, Vector vector_sources, String metric_comments ){
		String xpath;

		xpath = "//xml_model/qmodel_classes/metrics_list/metric[@id="+ metric_id + "]"+"/kind/qualitative";
		
		super.setNodeData( xpath + "/qualitative_attributes/name", metric_name );
		super.setNodeData( xpath + "/qualitative_attributes/explanation", metric_explanation );
		super.setNodeData( xpath + "/comments", metric_comments );
		setSourcesToPath( xpath, vector_sources );	
	}
	
	/**
	 * Like the qualitative variant, writes name, explanation, comments and sources, here under
	 * kind/boolean.
	 */
	public void modifyBooleanMetricAttributesById( String metric_id, String metric_name, String metric_explanation, Vector vector_sources, String metric_comments ){
		String xpath;

		xpath = "//xml_model/qmodel_classes/metrics_list/metric[@id="+ metric_id + "]"+"/kind/boolean";
		
		super.setNodeData( xpath + "/boolean_attributes/name", metric_name );
		super.setNodeData( xpath + "/boolean_attributes/explanation", metric_explanation );
		super.setNodeData( xpath + "/comments", metric_comments );
		setSourcesToPath( xpath, vector_sources );	
	}
	
	/**
	 * special_value is the one field a string metric adds to its attributes.
	 */
	public void modifyStringMetricAttributesById( String metric_id, String metric_name, String metric_explanation, Vector vector_sources, String metric_comments, String string_value ){
		String xpath;

		xpath = "//xml_model/qmodel_classes/metrics_list/metric[@id="+ metric_id + "]"+"/kind/string";
		
		super.setNodeData( xpath + "/string_attributes/name", metric_name );
		super.setNodeData( xpath + "/string_attributes/explanation", metric_explanation );
		super.setNodeData( xpath + "/string_attributes/special_value", string_value );
		super.setNodeData( xpath + "/comments", metric_comments );
		setSourcesToPath( xpath, vector_sources );			
	}
	
	/**
	 * n and m are stored as the given text. Nothing here checks that they are numbers or that they
	 * are in order.
	 */
	public void modifyIntegerMetricAttributesById( String metric_id, String metric_name, String metric_explanation, Vector vector_sources, String metric_comments, String n, String m ){
		String xpath;

		xpath = "//xml_model/qmodel_classes/metrics_list/metric[@id="+ metric_id + "]"+"/kind/integer";
		
		super.setNodeData( xpath + "/integer_attributes/name", metric_name );
		super.setNodeData( xpath + "/integer_attributes/explanation", metric_explanation );
		super.setNodeData( xpath + "/integer_attributes/n", n );
		super.setNodeData( xpath + "/integer_attributes/m", m );
		super.setNodeData( xpath + "/comments", metric_comments );
		setSourcesToPath( xpath, vector_sources );			
	}
	
	/**
	 * Identical to the integer variant apart from the real element names.
	 */
	public void modifyRealMetricAttributesById( String metric_id, String metric_name, String metric_explanation, Vector vector_sources, String metric_comments, String n, String m ){
		String xpath;

		xpath = "//xml_model/qmodel_classes/metrics_list/metric[@id="+ metric_id + "]"+"/kind/real";
		
		super.setNodeData( xpath + "/real_attributes/name", metric_name );
		super.setNodeData( xpath + "/real_attributes/explanation", metric_explanation );
		super.setNodeData( xpath + "/real_attributes/n", n );
		super.setNodeData( xpath + "/real_attributes/m", m );
		super.setNodeData( xpath + "/comments", metric_comments );
		setSourcesToPath( xpath, vector_sources );						
	}
	
	/**
	 * The name is written to both metric_name and name under function_attributes, although
	 * addSpecificMetricElements creates only name for functions. in_types and out_types are each
	 * replaced in full by setNameIdToPath, one metric_element per list entry with the metric id as
	 * id and its name as text.
	 */
	public void modifyFunctionMetricAttributesById( String metric_id, String metric_name, String metric_explanation, Vector vector_sources, String metric_comments, NameIdList name_id_inTypes, NameIdList name_id_outTypes ){
		String xpath;

		xpath = "//xml_model/qmodel_classes/metrics_list/metric[@id="+ metric_id + "]"+"/kind/function";
		
		super.setNodeData( xpath + "/function_attributes/metric_name", metric_name );
		super.setNodeData( xpath + "/function_attributes/name", metric_name );
		super.setNodeData( xpath + "/function_attributes/explanation", metric_explanation );
		
		setNameIdToPath( xpath + "/in_types", "metric_element", name_id_inTypes);
		setNameIdToPath( xpath + "/out_types", "metric_element", name_id_outTypes );
		
		super.setNodeData( xpath + "/comments", metric_comments );
		setSourcesToPath( xpath, vector_sources );						
	}
	
	/**
	 * vector_elements and vector_metrics are parallel: entry i of each forms one tupla_item, so
	 * vector_metrics needs at least as many entries as vector_elements. The metric entry is stored
	 * both as the metric_element text and as its id. Elements ["x","y"] with metrics ["4","9"]
	 * give item x with id and text "4" and item y with id and text "9".
	 */
	public void modifyTuplaMetricAttributesById( String metric_id, String metric_name, String metric_explanation, Vector vector_sources, String metric_comments, String tupla_name, Vector vector_elements, Vector vector_metrics ){
		String xpath;

		xpath = "//xml_model/qmodel_classes/metrics_list/metric[@id="+ metric_id + "]"+"/kind/tupla";
		
		super.setNodeData( xpath + "/tupla_attributes/metric_name", metric_name );
		super.setNodeData( xpath + "/tupla_attributes/explanation", metric_explanation );
		super.setNodeData( xpath + "/tupla_attributes/tupla_name", tupla_name );
		
		List list = document.selectNodes( xpath+"/tupla_elements" );
		if( list.size() != 0 ){
			Element parent = (Element)list.get( 0 );
			// Old items are cleared first, so a tuple can shrink as well as grow.
			parent.clearContent();
		
			Element child, aux;
			for( int i=0; i< vector_elements.size(); i++ ){
				child = parent.addElement( "tupla_item" );
				aux = child.addElement( "name" );
				aux.setText( (String)vector_elements.get( i ) );
				aux = child.addElement( "metric_element" );
				aux.setText( (String)vector_metrics.get( i ) );
				aux.addAttribute( "id", (String)vector_metrics.get( i ) );
			}
		}		
		super.setNodeData( xpath + "/comments", metric_comments );
		setSourcesToPath( xpath, vector_sources );						
	}
	
	/**
	 * set_metric_id is written both as the metric_element text and, through setAttributeData, into
	 * the id attribute that was created empty.
	 */
	public void modifySetMetricAttributesById( String metric_id, String metric_name, String metric_explanation, Vector vector_sources, String metric_comments, String set_name, String set_metric_id ){
		String xpath;

		xpath = "//xml_model/qmodel_classes/metrics_list/metric[@id="+ metric_id + "]"+"/kind/set";
		
		super.setNodeData( xpath + "/set_attributes/metric_name", metric_name );
		super.setNodeData( xpath + "/set_attributes/explanation", metric_explanation );
		super.setNodeData( xpath + "/set_attributes/set_name", set_name );
		
		super.setNodeData( xpath + "/metric_element", set_metric_id );
		setAttributeData( xpath + "/metric_element", "id", set_metric_id );
		super.setNodeData( xpath + "/comments", metric_comments );
		setSourcesToPath( xpath, vector_sources );						
	}
	
	/**
	 * bool_domain_ordered becomes the ordered attribute on the domain element, as the string
	 * "true" or "false". The value list replaces every name under the first domain_value, in
	 * vector order. If that element is missing, the values are not stored.
	 */
	public void modifyDomainMetricAttributesById( String metric_id, String metric_name, String metric_explanation, Vector vector_sources, String metric_comments, String domain_name, Vector vector_values, boolean bool_domain_ordered ){
		String xpath;

		xpath = "//xml_model/qmodel_classes/metrics_list/metric[@id="+ metric_id + "]"+"/kind/domain";
		
		super.setNodeData( xpath + "/domain_attributes/metric_name", metric_name );
		super.setNodeData( xpath + "/domain_attributes/explanation", metric_explanation );
		super.setNodeData( xpath + "/domain_attributes/domain_name", domain_name );
		setAttributeData( xpath, "ordered", "" + bool_domain_ordered );
		
		List list = document.selectNodes( xpath + "/domain_value_list/domain_value" );
		if( list.size() != 0 ){
			Element parent = (Element)list.get( 0 );
			parent.clearContent();
		
			Element name;
			for( int i=0; i< vector_values.size(); i++ ){
				name = parent.addElement( "name" );
				name.setText( (String)vector_values.get( i ) );
			}
		}		
		super.setNodeData( xpath + "/comments", metric_comments );
		setSourcesToPath( xpath, vector_sources );								
	}

	/**
	 * Removes the evaluation and the evaluation_ref entries that point at it, both located by id,
	 * so callers need not know which entity owns it.
	 */
	public void removeEntityEvaluationById( String eval_id ){
		String xpath;

		xpath = "//xml_model/qmodel_classes/evaluation_list/evaluation[@id ="+eval_id+"]";
		super.removePathElement( xpath );
		
		xpath = "//xml_model/qmodel_classes/quality_entity_list/quality_entity/entity_evaluations/evaluation_ref[@id = "+ eval_id + "]";
		super.removePathElement( xpath );
		
	}
	
	/**
	 * Builds the evaluation name as entity--predecessor--metric, so "Usability", "Root" and "Time"
	 * give "Usability--Root--Time". The name is written to the evaluation and its evaluation_ref
	 * entries, then returned.
	 */
	public String renameEvaluationById( String eval_id, String entity_name, String predecessor_name, String metric_name ){
		String xpath;

		xpath = "//xml_model/qmodel_classes/evaluation_list/evaluation[@id ="+eval_id+"]";
		String eval_name = entity_name + "--" + predecessor_name + "--" + metric_name;
		super.setNodeData( xpath+"/evaluation_id", eval_name );
		
		xpath = "//xml_model/qmodel_classes/quality_entity_list/quality_entity/entity_evaluations/evaluation_ref[@id = "+ eval_id + "]";
		super.setNodeData( xpath, eval_name );
		return eval_name;
	}
	
	/**
	 * Recomputes an evaluation's name from the current texts of its three context nodes, so it
	 * must run after those texts are updated. elem must be an evaluation element holding all three
	 * nodes, or getText is called on null. createNewEvaluation gives eval_metric only an id, so
	 * its text stays empty until modifyAllEvaluationAttributesById or renameMetricById fills it.
	 */
	private void updateEvaluationId( Element elem ){
		Element aux;
		String entity_name, predecessor_name, metric_name;
		String eval_id = elem.attributeValue( "id" );
		
		aux = (Element)elem.selectSingleNode( "evaluation_context/eval_entity" );
		entity_name = aux.getText();
		
		aux = (Element)elem.selectSingleNode( "evaluation_context/eval_predecessor" );
		predecessor_name = aux.getText();
		
		aux = (Element)elem.selectSingleNode( "evaluation_context/eval_metric" );
		metric_name = aux.getText();
		
		renameEvaluationById( eval_id, entity_name, predecessor_name, metric_name );
		
	}
	

	/**
	 * Creates an evaluation with the next evaluation_counter id and records its three parties in
	 * evaluation_context by id and name. It also adds an evaluation_ref under the owning entity's
	 * entity_evaluations. The name is composed the same way as in renameEvaluationById, so both
	 * agree.
	 */
	public String createNewEvaluation( String entity_name, String entity_id, String predecessor_name, String predecessor_id, String metric_name, String metric_id ){
		Element elem, aux;
		Element id;
		Element att;
		List list;
		Integer counter = new Integer( evaluation_counter++ );
		String xpath = "//xml_model/qmodel_classes/evaluation_list";
		
		list = document.selectNodes( xpath );
		if( list.size()!=0 ){
			Element parent =(Element)list.get( 0 );
			elem = parent.addElement( "evaluation" );
			elem.addAttribute( "id", counter.toString() );
			id = elem.addElement( "evaluation_id" );
			id.setText( entity_name+"--"+predecessor_name+"--"+metric_name );
			
			Element context = elem.addElement( "evaluation_context" );
			aux = context.addElement( "eval_entity" );
			aux.addAttribute( "id", entity_id );
			aux.setText( entity_name );
			aux = context.addElement( "eval_predecessor" );
			aux.addAttribute( "id", predecessor_id );
			aux.setText( predecessor_name );
			// eval_metric gets its id but no text here; its name arrives later through
			// modifyAllEvaluationAttributesById.
			aux = context.addElement( "eval_metric" );
			aux.addAttribute( "id", metric_id );
			
			att = elem.addElement( "evaluation_attributes" );
			att = att.addElement( "explanation" );
			// getParent returns to evaluation_attributes, so universal_property becomes a sibling
			// of explanation rather than its child.
			att = att.getParent().addElement( "universal_property" );
			
			att = elem.addElement( "comments" );
			att = elem.addElement( "sources" );
									
			xpath = "//xml_model/qmodel_classes/quality_entity_list/quality_entity[@id ="+ entity_id +"]/entity_evaluations";
			list = document.selectNodes( xpath );
			if( list.size() != 0 ){
				parent = (Element)list.get( 0 );
				elem = parent.addElement( "evaluation_ref" );
				elem.addAttribute( "id", counter.toString() );
				elem.addText( entity_name+"--"+predecessor_name+"--"+metric_name );
			}			
		}
		return counter.toString();
	}	
	
	/**
	 * Rebinds the evaluation to another metric by id and name and overwrites property,
	 * explanation, comments and sources. evaluation_id and the evaluation_ref names are not
	 * rebuilt here. They keep the previous metric name until renameEvaluationById or
	 * updateEvaluationId runs.
	 */
	public void modifyAllEvaluationAttributesById( String evaluation_id, String metric_name, String metric_id, String property, String explanation, String comments, Vector vector_sources ){
		String xpath;
		
		xpath = "//xml_model/qmodel_classes/evaluation_list/evaluation[@id ="+ evaluation_id +"]";
		
		setAttributeData( xpath + "/evaluation_context/eval_metric", "id", metric_id );
		super.setNodeData( xpath + "/evaluation_context/eval_metric", metric_name );
		super.setNodeData( xpath + "/evaluation_attributes/universal_property", property );
		super.setNodeData( xpath + "/evaluation_attributes/explanation", explanation );
		super.setNodeData( xpath + "/comments", comments );
		
		setSourcesToPath( xpath, vector_sources );
	}
	
	/**
	 * Creates a requirement linking an entity to a requirement pattern, named entity--pattern,
	 * e.g. "Security--Baseline". Its requirement_metrics starts empty and is filled later by
	 * modifyAllEntityRequirementAttributesById. A requirement_ref is added under the entity's
	 * entity_requirements.
	 */
	public String createNewEntityRequirement( String entity_name, String entity_id, String pattern_name, String pattern_id ){
		Element elem, aux;
		Element id;
		Element att;
		List list;
		Integer counter = new Integer( entity_req_counter++ );
		String xpath = "//xml_model/qmodel_classes/requirement_list";
		
		list = document.selectNodes( xpath );
		if( list.size()!=0 ){
			Element parent =(Element)list.get( 0 );
			elem = parent.addElement( "requirement" );
			elem.addAttribute( "id", counter.toString() );
			id = elem.addElement( "requirement_id" );
			id.setText( entity_name+"--"+pattern_name );
			
			Element context = elem.addElement( "requirement_context" );
			aux = context.addElement( "entity_ref" );
			aux.addAttribute( "id", entity_id );
			aux.setText( entity_name );
			aux = context.addElement( "requirement_pattern_ref" );
			aux.addAttribute( "id", pattern_id );
			aux.setText( pattern_name );
			
			att = elem.addElement( "requirement_metrics" );
			
			att = elem.addElement( "comments" );
			att = elem.addElement( "sources" );
									
			xpath = "//xml_model/qmodel_classes/quality_entity_list/quality_entity[@id ="+ entity_id +"]/entity_requirements";
			list = document.selectNodes( xpath );
			if( list.size() != 0 ){
				parent = (Element)list.get( 0 );
				elem = parent.addElement( "requirement_ref" );
				elem.addAttribute( "id", counter.toString() );
				elem.addText( entity_name+"--"+pattern_name );
			}			
		}
		return counter.toString();
	}
	
	/**
	 * Rebinds the requirement to pattern_id and pattern_name and rebuilds its name as
	 * entity--pattern. The entity in the context is not changed. entity_id only locates the
	 * requirement_ref to rename, so it must be the owning entity, or that ref keeps the old name.
	 */
	public String renameEntityRequirementById( String requirement_id, String entity_name, String entity_id, String pattern_name, String pattern_id ){
		String xpath;
		
		String requirement_name = entity_name+"--"+pattern_name;
		xpath = "//xml_model/qmodel_classes/requirement_list/requirement[@id ="+ requirement_id +"]";
		
		setAttributeData( xpath + "/requirement_context/requirement_pattern_ref", "id", pattern_id );
		super.setNodeData( xpath + "/requirement_context/requirement_pattern_ref", pattern_name );
		
		super.setNodeData( xpath + "/requirement_id", requirement_name );
		
		xpath = "//xml_model/qmodel_classes/quality_entity_list/quality_entity[@id ="+ entity_id +"]/entity_requirements" +"/requirement_ref[@id = "+ requirement_id + "]";
		super.setNodeData( xpath, requirement_name );
		return requirement_name;
	}
	
	/**
	 * Reads the entity and pattern back from the requirement's own context and re-applies them,
	 * which rebuilds the name after either ref text has changed. elem must be a requirement
	 * element holding both refs.
	 */
	private void updateRequirementId( Element elem ){
		Element aux;
		String req_id = elem.attributeValue( "id" );
		
		aux = (Element)elem.selectSingleNode( "requirement_context/entity_ref" );
		String entity_name = aux.getText();
		String entity_id = aux.attributeValue( "id" );
		
		aux = (Element)elem.selectSingleNode( "requirement_context/requirement_pattern_ref" );
		String pattern_name = aux.getText();
		String pattern_id = aux.attributeValue( "id" );
		
		renameEntityRequirementById( req_id, entity_name, entity_id, pattern_name, pattern_id );		
	}
	
	/**
	 * Rebinds the pattern as renameEntityRequirementById does, but does not rebuild requirement_id
	 * or the entity's requirement_ref. vector_metrics is wrapped in a NameIdList and written out
	 * as metric_ref children, replacing the previous metric list.
	 */
	public void modifyAllEntityRequirementAttributesById( String requirement_id, String pattern_name, String pattern_id, Vector vector_metrics, String comments, Vector vector_sources ){
		String xpath;
		
		xpath = "//xml_model/qmodel_classes/requirement_list/requirement[@id ="+ requirement_id +"]";
		
		setAttributeData( xpath + "/requirement_context/requirement_pattern_ref", "id", pattern_id );
		super.setNodeData( xpath + "/requirement_context/requirement_pattern_ref", pattern_name );
			
		NameIdList metrics_list = new NameIdList( vector_metrics );
		setNameIdToPath( xpath + "/requirement_metrics", "metric_ref", metrics_list );
		super.setNodeData( xpath + "/comments", comments );
		setSourcesToPath( xpath, vector_sources );
	}
	
	/**
	 * Removes the requirement and the requirement_ref entries that point at it, both located by
	 * id.
	 */
	public void removeEntityRequirementById( String requirement_id ){
		String xpath;

		xpath = "//xml_model/qmodel_classes/requirement_list/requirement[@id ="+requirement_id+"]";
		super.removePathElement( xpath );
		
		xpath = "//xml_model/qmodel_classes/quality_entity_list/quality_entity/entity_requirements/requirement_ref[@id = "+ requirement_id + "]";
		super.removePathElement( xpath );
		
	}
	
	/**
	 * Renames a requirement pattern in its own id and name nodes, its roots entry, successor links
	 * in other patterns and requirement contexts. Requirements that name it are then rebuilt
	 * through updateRequirementId.
	 */
	public void renameReqPatternById( String pattern_id, String new_name ){
		String xpath;
		List list;
		
		xpath = "//xml_model/qmodel_classes/requirement_pattern_list/requirement_pattern[@id="+ pattern_id + "]";
		super.setNodeData( xpath + "/requirement_pattern_id", new_name );
		super.setNodeData( xpath + "/requirement_pattern_attributes/name", new_name );
		
		xpath = "//xml_model/qmodel_classes/requirement_pattern_roots/requirement_root[@id="+ pattern_id + "]";
		super.setNodeData( xpath, new_name );
		
		xpath = "//xml_model/qmodel_classes/requirement_pattern_list/requirement_pattern/requirement_pattern_successors/req_successor[@id=" + pattern_id + "]";
		super.setNodeData( xpath, new_name );
		
		xpath = "//xml_model/qmodel_classes/requirement_list/requirement/requirement_context/requirement_pattern_ref[@id = "+ pattern_id + "]";
		super.setNodeData( xpath, new_name );
		
		// The two getParent calls climb from requirement_pattern_ref through requirement_context
		// to the requirement element.
		list = document.selectNodes( xpath );
		for( int i=0; i < list.size() ; i++ ){
			Element elem = (Element)list.get( i );
			elem = elem.getParent();
			elem = elem.getParent();
			updateRequirementId( elem );
		}
	}
	
	/**
	 * Creates a pattern with the next pattern_counter id and also lists it in
	 * requirement_pattern_roots, so each new pattern starts as a root. It stays a root until
	 * modifyReqPatternAttributesById makes it another pattern's successor. The root entry is added
	 * even if requirement_pattern_list is missing.
	 */
	public String createNewRequirementPattern( String pattern_name ){
		String pattern_id;
		Element elem;
		Element att;
		Element id;
		List list;
		
		pattern_id = Integer.toString( pattern_counter++ );
		String xpath = "//xml_model/qmodel_classes/requirement_pattern_list"; 
		list = document.selectNodes( xpath );
		if( list.size() != 0 ){
			Element parent = (Element)list.get( 0 );
			elem = parent.addElement( "requirement_pattern" );
			elem.addAttribute( "id", pattern_id );
			id = elem.addElement( "requirement_pattern_id" );
			id.setText( pattern_name );
			att = elem.addElement( "requirement_pattern_attributes" );
			att.addElement( "name" );
			att.addElement( "explanation" );
			att = elem.addElement( "comments" );
			att = elem.addElement( "sources" );
			att = elem.addElement( "requirement_pattern_successors" );
		}
		
		xpath = "//xml_model/qmodel_classes/requirement_pattern_roots";
		list = document.selectNodes( xpath );
		if( list.size() != 0 ){
			Element parent = (Element)list.get( 0 );
			elem = parent.addElement( "requirement_root" );
			elem.addAttribute( "id", pattern_id );
			elem.setText( pattern_name );
		}
		return pattern_id;
	}
	
	/**
	 * Overwrites name, explanation, comments and sources, then replaces the successor list with
	 * vector_successors, whose entries must be NameIdNode objects. A pattern made a successor has
	 * its root entry detached, so after this call it is no longer a root. Dropping a successor
	 * from this list does not restore its root entry.
	 */
	public void modifyReqPatternAttributesById( String pattern_id, String pattern_name, String pattern_explanation, Vector vector_sources, String pattern_comments, Vector vector_successors ){
		String xpath;
		List list;
		
		xpath = "//xml_model/qmodel_classes/requirement_pattern_list/requirement_pattern[@id="+ pattern_id + "]";
		super.setNodeData( xpath + "/requirement_pattern_attributes/name", pattern_name );
		super.setNodeData( xpath + "/requirement_pattern_attributes/explanation", pattern_explanation );
		super.setNodeData( xpath + "/comments", pattern_comments );
		setSourcesToPath( xpath, vector_sources );
		
		list = document.selectNodes( xpath+"/requirement_pattern_successors" );
		if( list.size() != 0 ){
			Element parent = (Element)list.get( 0 );
			parent.clearContent();
		
			Iterator iter = vector_successors.iterator();
			NameIdNode node;
			while( iter.hasNext() ){
				 node = (NameIdNode)iter.next();
				 Element child = parent.addElement( "req_successor" );
				 child.addAttribute( "id", node.getId() );
				 child.setText( node.getName() );
				 
				 //erase from root list if exists
				 Element root = (Element)document.selectSingleNode( "//xml_model/qmodel_classes/requirement_pattern_roots/requirement_root[@id="+ node.getId() + "]" );
				 if( root != null )
				 	root.detach();
			}	
		}
	}
	
	/**
	 * Renames a relation scale and the relation_scale_name references in relation kind elements.
	 * Each such kind element is then renamed through updateRelationKindElementId, because its name
	 * embeds the scale as "value (scale)".
	 */
	public void renameRelationScaleById( String scale_id, String scale_name ){
		String xpath;
		List list;
		
		xpath = "//xml_model/qmodel_classes/relation_scale_list/relation_scale[@id="+ scale_id + "]";
		super.setNodeData( xpath + "/relation_scale_id", scale_name );
		super.setNodeData( xpath + "/relation_scale_attributes/name", scale_name );
		
		xpath = "//xml_model/qmodel_classes/relation_kind_list/relation_kind_element/relation_kind_attributes/relation_scale_name[@id = "+ scale_id + "]";
		super.setNodeData( xpath, scale_name );
		
		// Two getParent calls climb from relation_scale_name through relation_kind_attributes to
		// relation_kind_element.
		list = document.selectNodes( xpath );
		for( int i=0; i < list.size() ; i++ ){
			Element elem = (Element)list.get( i );
			elem = elem.getParent();
			elem = elem.getParent();
			updateRelationKindElementId( elem );
		}
	}
	
	/**
	 * Creates a scale with the next relation_scale_counter id and num_elements kind elements, each
	 * made by createNewRelationKindElement and referenced from relation_scale_elements. Example:
	 * num_elements 3 with relation_kind_counter 10 adds kinds "10", "11" and "12"; zero or a
	 * negative count adds none. The refs have no text until modifyRelationScaleById names the
	 * values.
	 */
	public String createNewRelationScale( String scale_name, int num_elements ){
		Element elem;
		Element aux;
		Element id;
		Element att;
		List list;
		
		Integer counter = new Integer( relation_scale_counter++ );
		String xpath = "//xml_model/qmodel_classes/relation_scale_list";
		
		list = document.selectNodes( xpath );
		if( list.size()!=0 ){
			Element parent =(Element)list.get( 0 );
			elem = parent.addElement( "relation_scale" );
			elem.addAttribute( "id", counter.toString() );
			id = elem.addElement( "relation_scale_id" );
			id.setText( scale_name );
			att = elem.addElement( "relation_scale_attributes" );
			att.addElement( "name" );
			att.addElement( "explanation" );
			att = elem.addElement( "comments" );
			att = elem.addElement( "sources" );
			att = elem.addElement( "relation_scale_elements" );
			for( int i = 0; i < num_elements; i++ ){
				String kind_id = createNewRelationKindElement( scale_name, counter.toString() );
				aux = att.addElement( "relation_kind_ref" );
				aux.addAttribute( "id", kind_id );
			}
		}
		return counter.toString();
	}
	
	/**
	 * Adds one relation kind element for a scale, taking its id from relation_kind_counter. Its
	 * relation_kind_id starts as the bare scale name and its value starts empty.
	 * renameRelationKindElementById later replaces them with "value (scale)" and the value.
	 */
	private String createNewRelationKindElement( String scale_name, String scale_id ){
		Element att, aux;
		Element elem;
		Element id;
		List list;
		
		Integer counter = new Integer( relation_kind_counter++ );
		String xpath = "//xml_model/qmodel_classes/relation_kind_list";
		
		list = document.selectNodes( xpath );
		if( list.size()!=0 ){
			Element parent =(Element)list.get( 0 );
			elem = parent.addElement( "relation_kind_element" );
			elem.addAttribute( "id", counter.toString() );
			id = elem.addElement( "relation_kind_id" );
			id.setText( scale_name );
			att = elem.addElement( "relation_kind_attributes" );
			att.addElement( "value" );
			aux = att.addElement( "relation_scale_name" );
			aux.addAttribute( "id", scale_id );
			aux.setText( scale_name );
		}
		return counter.toString();
	}
	
	/**
	 * Overwrites the scale's fields and names its kind elements from vector_elements, matched by
	 * position. The value names are applied only when the vector has exactly as many entries as
	 * the scale has relation_kind_ref elements. Otherwise the values are left as they were, while
	 * the other fields still change.
	 */
	public void modifyRelationScaleById( String scale_id, String scale_name, String scale_explanation, Vector vector_sources, String scale_comments, Vector vector_elements ){
		String xpath;
		List list;
		
		xpath = "//xml_model/qmodel_classes/relation_scale_list/relation_scale[@id="+ scale_id + "]";
		super.setNodeData( xpath + "/relation_scale_attributes/name", scale_name );
		super.setNodeData( xpath + "/relation_scale_attributes/explanation", scale_explanation );
		super.setNodeData( xpath + "/comments", scale_comments );
		setSourcesToPath( xpath, vector_sources );
		
		list = document.selectNodes( xpath +"/relation_scale_elements/relation_kind_ref" );
		if( list.size() == vector_elements.size() ){
			Iterator iter = list.iterator();
			int pos = 0;
			while( iter.hasNext() ){
				Element element = (Element)iter.next();
				String elem_id = element.attributeValue( "id" );
				String value_name = (String)vector_elements.get( pos++ );
				// The kind element name joins value and scale, so value "High" and scale "Impact"
				// give "High (Impact)". The same text is written to the ref here and to the
				// relation_value references.
				String elem_name = value_name + " (" + scale_name + ")";
				element.setText( elem_name );
				renameRelationKindElementById( elem_id, elem_name, value_name );
			}
		}
	}
	
	/**
	 * Applies a kind element's full name and its value, and updates the relation_value references,
	 * found by this id, in relations that use the kind.
	 */
	private void renameRelationKindElementById( String element_id, String element_name, String value_name ){	
		String xpath;
		
		xpath = "//xml_model/qmodel_classes/relation_kind_list/relation_kind_element[@id="+ element_id + "]";
		super.setNodeData( xpath + "/relation_kind_id", element_name );
		super.setNodeData( xpath + "/relation_kind_attributes/value", value_name );
		
		xpath = "//xml_model/qmodel_classes/relation_list/relation/relation_context/relation_value[@id = "+ element_id + "]";
		super.setNodeData( xpath, element_name );
	}
	
	private void updateRelationKindElementId( Element elem ){
		Element aux;
		
		String elem_id = elem.attributeValue( "id" );
		
		aux = (Element)elem.selectSingleNode( "relation_kind_attributes/value" );
		String value_name = aux.getText();
		
		aux = (Element)elem.selectSingleNode( "relation_kind_attributes/relation_scale_name" );
		String scale_name = aux.getText();
		
		// The kind element name is "value (scale)", as everywhere else.
		String element_name = value_name + " (" + scale_name + ")";
		
		renameRelationKindElementById( elem_id, element_name, value_name );
	}
	
	/**
	 * Rebuilds a relation's name as first--second and rebinds both entity slots by name and id. It
	 * then renames relation_ref entries in entities and relation_refines references in other
	 * relations. The two slots are updated only when the context has exactly two entity_name
	 * elements.
	 */
	public String renameEntityRelationById( String relation_id, String first_entity_name, String first_entity_id, String second_entity_name, String second_entity_id ){
		String xpath;
		List list;
		Element entity;
		
		String relation_name = first_entity_name + "--" + second_entity_name;
		xpath = "//xml_model/qmodel_classes/relation_list/relation[@id=" +relation_id + "]";
		super.setNodeData( xpath + "/relation_id", relation_name );
		
		list = document.selectNodes( xpath + "/relation_context/entity_name" );
		if( list.size() == 2 ){
			entity = (Element)list.get( 0 );
			// Both slots share the path relation_context/entity_name, so each is addressed by its
			// own indexed unique path. With the shared path, setAttributeData, which touches only
			// the first match, could not reach the second slot.
			xpath = entity.getUniquePath();
			super.setNodeData( xpath, first_entity_name );
			setAttributeData( xpath, "id", first_entity_id );
		
			entity = (Element)list.get( 1 );
			xpath = entity.getUniquePath();
			super.setNodeData( xpath, second_entity_name );
			setAttributeData( xpath, "id", second_entity_id );
		}
		
		xpath = "//xml_model/qmodel_classes/quality_entity_list/quality_entity/entity_relations/relation_ref[@id = "+ relation_id + "]";
		super.setNodeData( xpath, relation_name );
		
		xpath = "//xml_model/qmodel_classes/relation_list/relation/refinement/relation_refines[@id = "+ relation_id + "]";
		super.setNodeData( xpath, relation_name );
		return relation_name;		
	}
	
	/**
	 * Reads both entity slots back from the relation and re-applies them, which rebuilds the
	 * relation name after an entity rename. Relations without exactly two entity_name elements are
	 * skipped.
	 */
	private void updateRelationId( Element elem ){
		Element aux;
		
		String relation_id = elem.attributeValue( "id" );
		
		List list = elem.selectNodes( "relation_context/entity_name" );
		if( list.size() == 2 ){
			aux = (Element)list.get( 0 );
			String first_entity_name = aux.getText();
			String first_entity_id = aux.attributeValue( "id" );
			
			aux = (Element)list.get( 1 );
			String second_entity_name = aux.getText();
			String second_entity_id = aux.attributeValue( "id" );
			
			renameEntityRelationById( relation_id, first_entity_name, first_entity_id, second_entity_name, second_entity_id );
		}
	}
	
	/**
	 * Creates a relation between two entities with the next relation_counter id, named
	 * first--second. relation_value and relation_refines start with empty ids and receive their
	 * values through modifyEntityRelationById. Each entity gets a relation_ref, so a relation of
	 * an entity with itself gives that entity two refs.
	 */
	public String createNewEntityRelation( String first_entity_name, String first_entity_id, String second_entity_name, String second_entity_id ){
		Element att, relation;
		Element entity;
		Element elem;
		Element id;
		List list;
		
		Integer counter = new Integer( relation_counter++ );
		String entity_relation_name = first_entity_name+"--"+second_entity_name;
		
		String xpath = "//xml_model/qmodel_classes/relation_list";
		
		list = document.selectNodes( xpath );
		if( list.size()!=0 ){
			Element parent =(Element)list.get( 0 );
			elem = parent.addElement( "relation" );
			elem.addAttribute( "id", counter.toString() );
			id = elem.addElement( "relation_id" );
			id.setText( entity_relation_name );
			Element context = elem.addElement( "relation_context" );
			entity = context.addElement( "entity_name" );
			entity.addAttribute( "id", first_entity_id );
			entity.setText( first_entity_name );
			entity = context.addElement( "entity_name" );
			entity.addAttribute( "id", second_entity_id );
			entity.setText( second_entity_name );
			relation = context.addElement( "relation_value" );
			relation.addAttribute( "id", "" );
			
			att = elem.addElement( "relation_attributes" );
			att.addElement( "degree_value" );
			Element refines = elem.addElement( "refinement" );
			relation = refines.addElement( "relation_refines" );
			relation.addAttribute( "id", "" );
			
			att = elem.addElement( "comments" );
			att = elem.addElement( "sources" );
									
			xpath = "//xml_model/qmodel_classes/quality_entity_list/quality_entity[@id ="+ first_entity_id +"]/entity_relations";
			list = document.selectNodes( xpath );
			if( list.size() != 0 ){
				parent = (Element)list.get( 0 );
				elem = parent.addElement( "relation_ref" );
				elem.addAttribute( "id", counter.toString() );
				elem.addText( entity_relation_name );
			}
			
			xpath = "//xml_model/qmodel_classes/quality_entity_list/quality_entity[@id ="+ second_entity_id +"]/entity_relations";
			list = document.selectNodes( xpath );
			if( list.size() != 0 ){
				parent = (Element)list.get( 0 );
				elem = parent.addElement( "relation_ref" );
				elem.addAttribute( "id", counter.toString() );
				elem.addText( entity_relation_name );
			}
		}
		return counter.toString();
	}
	
	/**
	 * Updates the relation's value and its refinement only when the given node has a non-empty
	 * name; an empty name keeps the previous choice. The degree, comments and sources are always
	 * overwritten, even with empty strings.
	 */
	public void modifyEntityRelationById( String relation_id, NameIdNode node_relation, String relation_degree, NameIdNode node_refines, Vector vector_sources, String relation_comments ){
		String xpath;
		
		xpath = "//xml_model/qmodel_classes/relation_list/relation[@id="+ relation_id + "]";
		
		if( !( node_relation.getName() ).equals( "" ) ){
			super.setNodeData( xpath + "/relation_context/relation_value", node_relation.getName() );
			setAttributeData( xpath + "/relation_context/relation_value", "id", node_relation.getId() );
		}
		super.setNodeData( xpath + "/relation_attributes/degree_value", relation_degree );
		if( !( node_refines.getName() ).equals( "" ) ){
			super.setNodeData( xpath + "/refinement/relation_refines", node_refines.getName() );
			setAttributeData( xpath + "/refinement/relation_refines", "id", node_refines.getId() );
		}
		super.setNodeData( xpath + "/comments", relation_comments );
		setSourcesToPath( xpath, vector_sources );
	}

	/**
	 * Removes the relation and the relation_ref entries in entity lists that point at it, both
	 * located by id.
	 */
	public void removeEntityRelationById( String relation_id ){
		String xpath;
		xpath = "//xml_model/qmodel_classes/relation_list/relation[@id="+ relation_id + "]";
		super.removePathElement( xpath );
		
		xpath = "//xml_model/qmodel_classes/quality_entity_list/quality_entity/entity_relations/relation_ref[@id = "+ relation_id + "]";
		super.removePathElement( xpath );
	}
	
	/**
	 * Sets the composition's name and description. The entity must have an entity_composition
	 * element, or composition is null and selectSingleNode throws. When the composition has no
	 * name node nothing is written, and a name without a description node makes setText throw.
	 */
	public void modifiyEntityCompositionById( String entity_id, String qmodel_name, String qmodel_description ){
		String xpath = "//xml_model/qmodel_classes/quality_entity_list/quality_entity[@id ="+ entity_id +"]/entity_composition";
		Element composition = (Element)document.selectSingleNode( xpath );
		Element name = (Element)composition.selectSingleNode( "name" );
		if( name != null  ){
			name.setText( qmodel_name );
			Element description = (Element)composition.selectSingleNode( "description" );
			description.setText( qmodel_description );
		}
	}
	
	/**
	 * Pastes a transferred tree under predecessor_id, then resolves name clashes.
	 * preparePasteTransfer is called before execute_transference. Each id in the renamed lists for
	 * entities, metrics, requirement patterns and relation scales then gets its suffixed name
	 * pushed through the matching rename method, so references follow. Example: pasted entity 12
	 * named "Security" becomes "Security #12" wherever renameEntityById reaches.
	 */
	public void controlCopyTransferToTree( String predecessor_id, QMTransferDomTree transfer_tree ){
		String str_id;
		String xpath;
		Element element_aux;
		
		transfer_tree.preparePasteTransfer();
		super.execute_transference( predecessor_id, transfer_tree );
		
		// append " #id" to the names of the transferred elements that were marked as renamed
		int i;
		
		for( i = 0; i < renamed_entity_id.size(); i++ ){
			str_id = (String)renamed_entity_id.get( i );
			
			xpath = "//xml_model/qmodel_classes/quality_entity_list/quality_entity[@id="+ str_id + "]/quality_entity_id";
			element_aux = (Element)document.selectSingleNode( xpath );
			String new_name = element_aux.getText() + " #" + str_id;
			
			renameEntityById( str_id, new_name );
		}
		
		for( i = 0; i < renamed_metric_id.size(); i++ ){
			str_id = (String)renamed_metric_id.get( i );
			
			xpath = "//xml_model/qmodel_classes/metrics_list/metric[@id="+ str_id + "]/metric_id";
			element_aux = (Element)document.selectSingleNode( xpath );
			String new_name = element_aux.getText() + " #" + str_id;
			
			renameMetricById( str_id, new_name );
		}
		
		for( i = 0; i < renamed_req_patterns_id.size(); i++ ){
			str_id = (String)renamed_req_patterns_id.get( i );
			
			xpath = "//xml_model/qmodel_classes/requirement_pattern_list/requirement_pattern[@id="+ str_id + "]/requirement_pattern_id";
			element_aux = (Element)document.selectSingleNode( xpath );
			String new_name = element_aux.getText() + " #" + str_id;
			
			renameReqPatternById( str_id, new_name );
		}
		
		for( i = 0; i < renamed_rel_scales_id.size(); i++ ){
			str_id = (String)renamed_rel_scales_id.get( i );
			
			xpath = "//xml_model/qmodel_classes/relation_scale_list/relation_scale[@id="+ str_id + "]/relation_scale_id";
			element_aux = (Element)document.selectSingleNode( xpath );
			String new_name = element_aux.getText() + " #" + str_id;
			
			renameRelationScaleById( str_id, new_name );
		}				
		
	}
	
	/**
	 * Creates a new quality model with ONLY the metrics whose ids are specified in 'metricsIds'.
	 * The given username is used to set the 'user' attribute of all the metrics of the new quality model
	 * to that username.
	 * Returns the new created QM. 
	 */
	public QMDomTreeModif buildQMMetrics( Vector metricsIds, String user ){
        // The new model holds only qmodel_classes/metrics_list and key_classes; descriptions,
        // entities and the other lists are absent.
        Element xml_model = new DOMElement("xml_model");
        Element qmodel_classes = new DOMElement("qmodel_classes");
        Element metrics_list = new DOMElement("metrics_list");
        
        for (int i = 0; i < metricsIds.size(); i++) {
			String metricId = metricsIds.get(i).toString();
			String xpath = "//xml_model/qmodel_classes/metrics_list/metric[@id="+ metricId + "]";
			Element originalMetricElem = (Element)document.selectSingleNode( xpath );
			// createCopy makes a detached deep copy, so adding the user attribute does not alter
			// this tree's metric. Each id must exist here, or originalMetricElem is null.
			Element newMetricElem = originalMetricElem.createCopy();
			newMetricElem.addAttribute("user", user);
			metrics_list.add(newMetricElem);
		}
        qmodel_classes.add(metrics_list);
        xml_model.add(qmodel_classes);
		// key_classes is needed because the new instance's constructor parses every counter, and
		// the -1 texts keep that parse from failing.
		Element key_classes = xml_model.addElement("key_classes");
        key_classes.addElement("source_counter").setText("-1");
        key_classes.addElement("entity_counter").setText("-1");
        key_classes.addElement("metric_counter").setText("-1");
        key_classes.addElement("evaluation_counter").setText("-1");
        key_classes.addElement("entity_req_counter").setText("-1");
        key_classes.addElement("pattern_counter").setText("-1");
        key_classes.addElement("relation_scale_counter").setText("-1");
        key_classes.addElement("relation_kind_counter").setText("-1");
        key_classes.addElement("relation_counter").setText("-1");
        // The root was created as a DOMElement, so the cast holds. The tree is serialised and
        // re-parsed into a new instance, with null as the description source. A construction
        // failure is printed and null is returned, so callers must check for null.
        String strXml = new DOMDocument((DOMElement) xml_model).asXML();
	    try {
			return new QMDomTreeModif( strXml, null, user );
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Adds all the metrics from the 'source_qm' quality model into this quality model.
	 * The attributeValueList allows to update the elements ref-ids (e.g., submetrics ids 
	 * in metric combination operators such as set or tupla) in the copied metrics to the new
	 * ids asigned in this 'metrics dictionary'.
	 * 
	 * @param source_qm
	 * @param new_ids
	 */
	public void addAllMetricsFromQM( QMDomTreeModif source_qm, AttributeValueList new_ids ){
		String metricId, newMetricId, xpathToCopyTo, xpath, elemId, kind;
		Element metrics_list, originalElem, copiedElem, metric_elem;
		
		// Walks every metric of source_qm with its NameIdList cursor. prepareIteratorNext runs at
		// the end of each pass for copied and skipped metrics alike, so the loop always advances.
		NameIdList allMetrics = new NameIdList( 0 );
		source_qm.getAllMetrics( allMetrics );
		allMetrics.prepareListIterator();
		while( allMetrics.iteratorHasNext() ){
			metricId = allMetrics.getCurrentId();
			// Every metric in source_qm needs an entry in new_ids that maps its old id to its new id.
			// A metric with no entry is not copied; a warning dialog is shown and the loop goes
			// on.
			if( new_ids.contentAttribute( metricId ) ){
				newMetricId = new_ids.getValueByAttribute( metricId );
				xpath = "//xml_model/qmodel_classes/metrics_list/metric[@id="+ metricId + "]";
				originalElem = source_qm.selectSingleNode( xpath );
				//copy the metric element and it's subelements, except in the elements that reference their metric-metrics, in which case the 'elem-metric_id'
				//is updated to the one specified in the attribute-value list.
				copiedElem = originalElem.createCopy();
				copiedElem.addAttribute( "id", newMetricId );
				xpathToCopyTo = "//xml_model/qmodel_classes/metrics_list";
				metrics_list = (Element)document.selectSingleNode( xpathToCopyTo );
				metrics_list.add( copiedElem );
				
				//updating of the id's of the metrics that as 'set', 'tupla' or 'function' serve as elements.
				xpath = xpathToCopyTo + "/metric[@id="+ newMetricId + "]";
				// References inside the copy are remapped after it is appended, by selecting the
				// copy in this document by its new id. Example: with new_ids 3→40 and 7→41, set
				// metric 3 pointing at 7 arrives as metric 40 whose metric_element id is 41. A
				// missing submetric mapping shows a warning and keeps the old id.
				kind = copiedElem.attributeValue( "kind" );
				if( kind.equalsIgnoreCase( "set" ) ){
					xpath = xpath + "/kind/set/metric_element";
					metric_elem = (Element)document.selectSingleNode( xpath );
					elemId = metric_elem.attributeValue( "id" );
					if( new_ids.contentAttribute( elemId ) ){
						metric_elem.addAttribute( "id", new_ids.getValueByAttribute( elemId ) );
					}else
						JOptionPane.showMessageDialog(null, "una submetrica de SET a actualitzar no esta al diccionari!! MALAMENT!!", "oops", JOptionPane.WARNING_MESSAGE );
				}else if( kind.equalsIgnoreCase( "tupla" ) ){
					xpath = xpath + "/kind/tupla/tupla_elements/tupla_item/metric_element";
					List list = document.selectNodes( xpath );
					Iterator iter = list.iterator();
					while( iter.hasNext() ){
						metric_elem = (Element)iter.next();
						elemId = metric_elem.attributeValue( "id" );
						if( new_ids.contentAttribute( elemId ) ){
							metric_elem.addAttribute( "id", new_ids.getValueByAttribute( elemId ) );
						}else
							JOptionPane.showMessageDialog(null, "una submetrica de TUPLA a actualitzar no esta al diccionari!! MALAMENT!!", "oops", JOptionPane.WARNING_MESSAGE );
					}
				}else if( kind.equalsIgnoreCase( "function" ) ){
					String xpathIn = xpath +"/kind/function/in_types/metric_element";
					List listIn = document.selectNodes( xpathIn );
					String xpathOut = xpath +"/kind/function/out_types/metric_element";
					List listOut = document.selectNodes( xpathOut );
					// The out-type elements are appended to the in-type list so that one loop
					// remaps both kinds of parameter.
					listIn.addAll( listOut );
					Iterator iter = listIn.iterator();
					while( iter.hasNext() ){
						metric_elem = (Element)iter.next();
						elemId = metric_elem.attributeValue( "id" );
						if( new_ids.contentAttribute( elemId ) ){
							metric_elem.addAttribute( "id", new_ids.getValueByAttribute( elemId ) );
						}else
							JOptionPane.showMessageDialog(null, "una submetrica de FUNCIO a actualitzar no esta al diccionari!! MALAMENT!!", "oops", JOptionPane.WARNING_MESSAGE );
					}
				}
				
			}else
				JOptionPane.showMessageDialog(null, "una metrica a actualitzar no esta al diccionari!! MALAMENT!!", "oops", JOptionPane.WARNING_MESSAGE );
		
			allMetrics.prepareIteratorNext();
		}
	}
	
	/**
	 * Collects into 'metricsToCopy' the given metric and, recursively, all the metric ids
	 * (metric element references contained in not simple metrics) that are necessary to
	 * obtain the same results from that not simple metric.
	 */
	public void getMetricsElementsIds( String metricsId, NameIdList metricsToCopy ){
		String kind;
		NameIdNode elemMetric;
		NameIdList elemMetrics;
		NameIdList inParams, outParams;
		
		// A metric is added only when contentId does not already report its id, but its kind is
		// still inspected on every visit. The walk is depth-first: for tuple 5 with elements 8 and
		// 9, where 8 is a set over 2, the list receives 5, 8, 2, 9.
		if( !metricsToCopy.contentId( metricsId ) ){
			String metricName = super.getMetricsNameById( metricsId );
			metricsToCopy.addNameId( metricName, metricsId );						
		}
		kind = super.getMetricKindById( metricsId );
		// avl and sources are filled by the getters as out-parameters, but only the submetric ids
		// are used.
		AttributeValueList avl = new AttributeValueList( 0 );
		NameIdList sources = new NameIdList( 0 );
		if( kind.equalsIgnoreCase( "set" ) ){
			elemMetric = new NameIdNode();
			super.getAllSetAttributesById( metricsId, avl, elemMetric, sources );
			getMetricsElementsIds( elemMetric.getId(), metricsToCopy );
		}else if( kind.equalsIgnoreCase( "tupla" ) ){
			elemMetrics = new NameIdList( 0 );
			super.getAllTuplaAttributesById( metricsId, avl, elemMetrics, sources );
			elemMetrics.prepareListIterator();
			while( elemMetrics.iteratorHasNext() ){	
				getMetricsElementsIds( elemMetrics.getCurrentId(), metricsToCopy );
				elemMetrics.prepareIteratorNext();					
			}
		}else if( kind.equalsIgnoreCase( "function" ) ){
			inParams = new NameIdList( 0 );
			outParams = new NameIdList( 0 );
			super.getAllFunctionAttributesById( metricsId, avl, inParams, outParams, sources );
			
			inParams.prepareListIterator();
			while( inParams.iteratorHasNext() ){				
				getMetricsElementsIds( inParams.getCurrentId(), metricsToCopy );
				inParams.prepareIteratorNext();
			}
				
			outParams.prepareListIterator();
			while( outParams.iteratorHasNext() ){ 
				getMetricsElementsIds( outParams.getCurrentId(), metricsToCopy );
				outParams.prepareIteratorNext();
			}
		}
	}
	
	/**
	 * Changes only the metric's id attribute, since addAttribute replaces an existing value.
	 * References to the old id elsewhere in the document are not touched. The metric must exist,
	 * or addAttribute is called on null.
	 */
	public void replaceMetricId( String oldMetricId, String newMetricId ){
		String xpath = "//xml_model/qmodel_classes/metrics_list/metric[@id="+ oldMetricId + "]";
		Element metricElem = (Element)document.selectSingleNode( xpath );
		metricElem.addAttribute( "id", newMetricId );
	}
	
	/**
	 * Sets or replaces the user attribute on the metric element. The metric must exist, or
	 * selectSingleNode yields null and addAttribute throws.
	 */
	public void setMetricOwner( String metricId, String username ){
		String xpath = "//xml_model/qmodel_classes/metrics_list/metric[@id="+ metricId + "]";
		Element metricElem = (Element)document.selectSingleNode( xpath );
		metricElem.addAttribute( "user", username );
	}
	
	/**
	 * Lets another instance's document be queried, as addAllMetricsFromQM does on source_qm. The
	 * result is cast to Element, so a path that hits an attribute or a text node throws
	 * ClassCastException, while no match returns null.
	 */
	public Element selectSingleNode( String xpath )
	{
	  return (Element)document.selectSingleNode(xpath);
	}
}
