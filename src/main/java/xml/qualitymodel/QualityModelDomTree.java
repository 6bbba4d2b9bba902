/*
 * Answers queries about a quality-model XML document: its entities, requirements, requirement
 * patterns, metrics, relations and evaluations. Most methods splice the caller's id into an XPath
 * bracket predicate. They pass that path to an inherited helper, which fills the caller's
 * NameIdList or AttributeValueList and reports success as a boolean. The three "Simple" methods
 * read the inherited document field directly and follow each reference id into a second list to
 * build a readable name. Every query reads the same parsed document, so the constructor must have
 * loaded it first.
 */
package xml.qualitymodel;

import java.util.Iterator;
import java.util.List;

import org.dom4j.Element;

import xml.common.AttributeValueList;
import xml.common.NameIdList;
import xml.common.XMLTreeParser;

public class QualityModelDomTree extends XMLTreeParser{
	
	

	/**
	 * Loads and parses the source through the parent before anything else, then prints the
	 * pretty-printed tree to standard output; any exception from loading propagates, so no
	 * half-built parser is returned.
	 */
	public 	QualityModelDomTree (String sourceXML) throws Exception{
		
		super.initializeDocument(sourceXML);
		System.out.println ("XML QM = ");
		System.out.println (this.getPrettyPrintedVersion());
	}
	
	
	public String getEntityNameById (String entityId){
		// The id is inserted unquoted into the predicate, so entityId "3" gives quality_entity[@id
		// =3], which compares the attribute as a number; the text of the matching name element is
		// returned.
		String xpath = new StringBuffer("//xml_model/qmodel_classes/quality_entity_list/quality_entity[@id =")
		.append(entityId)
		.append("]/quality_entity_attributes/name")
		.toString();
		return super.getTextElement (xpath);

	}
	
	
	public boolean getQualityModelRoots (NameIdList name_id_list){
		String id_path= "//xml_model/roots/root_item";
		return super.getNameIdList(id_path, name_id_list);
		
	}
	
	public boolean getAllEntities (NameIdList name_id_list){
		String id_path  = "//xml_model/qmodel_classes/quality_entity_list/quality_entity/quality_entity_id";
		return super.getAllElementsNameIdList(id_path,name_id_list);
	}
	
	
	public boolean getEntityAttributesById (String entity_id, AttributeValueList att_val_list){
		
		String id_path  = new StringBuffer ("//xml_model/qmodel_classes/quality_entity_list/quality_entity[@id =")
		.append(entity_id)
		.append("]/quality_entity_attributes")
		.toString();

		return getDataAndAttlist (id_path,att_val_list);
	}
	
	public boolean getEntitySuccessorsById (String predecessor_id, NameIdList name_id_list){
		String id_path  = new StringBuffer ("//xml_model/qmodel_classes/quality_entity_list/quality_entity[@id =")
		.append(predecessor_id)
		.append ("]/entity_successors")
		.append ("/successor_id")
		.toString();
		
		return getNameIdList(id_path, name_id_list);
		
	}

	public boolean getEntityRequirementsById (String entity_id, NameIdList name_id_list){
		String id_path  = new StringBuffer ("//xml_model/qmodel_classes/quality_entity_list/quality_entity[@id =")
		.append(entity_id)
		.append ("]")
		.append ("/entity_requirements/requirement_ref")
		.toString();
		
		return getNameIdList(id_path, name_id_list);

	}
	
	public boolean getEntityEvaluationsById (String entity_id, NameIdList name_id_list){
		String id_path  = new StringBuffer ("//xml_model/qmodel_classes/quality_entity_list/quality_entity[@id =")
		.append(entity_id)
		.append ("]")
		.append ("/entity_evaluations/evaluation_ref")
		.toString();
		
		return getNameIdList(id_path, name_id_list);

	}
	
	
	public boolean getAllRequirements (NameIdList name_id_list){
		String id_path  = "//xml_model/qmodel_classes/requirement_list/requirement/requirement_id";
		return super.getAllElementsNameIdList (id_path,name_id_list);
	}
	
	public boolean getRequirementsAttributesById (String req_id, AttributeValueList att_val_list){
		
		// Metrics pairs are collected in this separate, initially empty list so they can be merged
		// after the context pairs.
		AttributeValueList att_val_aux = new AttributeValueList (0);
		String id_path  = new StringBuffer ("//xml_model/qmodel_classes/requirement_list/requirement[@id =")
		.append(req_id)
		.append("]")
		.toString();
		
		String xpath=id_path+"/requirement_context";
		// Only the context lookup decides the return value; the metrics lookup below can fail
		// without changing it.
		boolean bool_ret = getAttValList(xpath,att_val_list);
		
		xpath=id_path+"/requirement_metrics";
		getAttValList(xpath,att_val_aux);
		
		// Merges the metrics pairs into the caller's list through concatList, after the context
		// pairs.
		att_val_list.concatList(att_val_aux);
		
		return bool_ret;
	}
	
	
	public boolean getRequirementsPatternsRoots (NameIdList name_id_list){
		String id_path =  "//xml_model/qmodel_classes/requirement_pattern_roots/requirement_root";
		return super.getNameIdList(id_path, name_id_list);
	}
	
	public boolean getReqPatternSuccessorsById (String predecessor_id, NameIdList name_id_list){
		
		String id_path=new StringBuffer ("//xml_model/qmodel_classes/requirement_pattern_list/requirement_pattern[@id=")
		.append (predecessor_id)
		.append ("]")
		.append ("/requirement_pattern_successors/req_successor")
		.toString();
		
		return getNameIdList(id_path, name_id_list);
		
		
	}
	
	public boolean getReqPatternAttributesByName (String req_name, AttributeValueList att_val_list){
		
		String xpath = "//xml_model/qmodel_classes/requirement_pattern_list/requirement_pattern/requirement_pattern_id";
		// getPathByName returns an empty string when no pattern id matches, so the path then
		// becomes just "/requirement_pattern_attributes".
		String id_path=this.getPathByName(xpath, req_name);
		id_path += "/requirement_pattern_attributes";
		
		return getAttValList(id_path, att_val_list);	
	}
	
	
	public boolean getAllMetrics (NameIdList name_id_list){
		String id_path = "//xml_model/qmodel_classes/metrics_list/metric/metric_id";
		return super.getAllElementsNameIdList (id_path, name_id_list);
	}
	
	public String getMetricKindById (String metric_id){
		
		// Stays empty when the metric lookup fails, so callers get "" rather than null in that
		// case.
		String str_ret = "";
		
		AttributeValueList att_val_list = new AttributeValueList (0);
		String xpath =new StringBuffer ("//xml_model/qmodel_classes/metrics_list/metric[@id=")
		.append (metric_id)
		.append ("]")		
		.toString();
		
		// getDataList fills the pairs for the whole metric element; only the value stored under
		// "kind" is returned.
		if (this.getDataList(xpath, att_val_list))
			str_ret = att_val_list.getValueByAttribute("kind");
		
		
		return str_ret;
	}
	
	public boolean getAllRelations (NameIdList name_id_list){
		String id_path = "//xml_model/qmodel_classes/relation_list/relation/relation_id";
		return super.getAllElementsNameIdList (id_path, name_id_list);
	}
	
	public boolean getRelationAttributesById (String relation_id, AttributeValueList att_val_list){
		
		// One helper list serves both the attributes and the refinement lookups; each section is
		// merged only when its lookup reports success.
		AttributeValueList list_aux = new AttributeValueList(0);
				
		String id_path = new StringBuffer ("//xml_model/qmodel_classes/relation_list/relation[@id=")
		.append(relation_id)
		.append ("]")
		.toString();
		
		String xpath = id_path+"/relation_context";
		// As with requirements, only the relation_context lookup sets the returned flag.
		boolean bool_ret = getAttValList(xpath, att_val_list);
		
		xpath = id_path+"/relation_attributes";
		if (getAttValList (xpath,list_aux))
			att_val_list.concatList(list_aux);
		
		xpath = id_path+"/refinement";
		if (getAttValList (xpath,list_aux))
			att_val_list.concatList (list_aux);
			
		
		return bool_ret;
	}
	
	public boolean getAllRelationScales (NameIdList name_id_list){
		String id_path= "//xml_model/qmodel_classes/relation_scale_list/relation_scale/relation_scale_id";
		return super.getAllElementsNameIdList (id_path, name_id_list);
	}
	
	public boolean getAllRelationKinds (NameIdList name_id_list){
		String id_path = "//xml_model/qmodel_classes/relation_kind_list/relation_kind_element/relation_kind_id";
		return super.getAllElementsNameIdList (id_path, name_id_list);
	}

	public boolean getRelationKindAttributesById (String kind_id, AttributeValueList att_val_list){
		
		String id_path = new StringBuffer ("//xml_model/qmodel_classes/relation_kind_list/relation_kind_element[@id=")
		.append(kind_id)
		.append("]")
		.append ("/relation_kind_attributes")
		.toString();
		
		return super.getAttValList(id_path,att_val_list);
	}
	
	
	public boolean getEntitySimpleEvaluationsById (String entity_id, NameIdList name_id_list){
		
		String id_path  = new StringBuffer ("//xml_model/qmodel_classes/quality_entity_list/quality_entity[@id =")
		.append(entity_id)
		.append("]")
		.append("/entity_evaluations/evaluation_ref")
		.toString();
		
		// With no matching references the method returns false and leaves name_id_list untouched.
		List list = document.selectNodes(id_path);
		
		if (list.size()== 0)
			return false;
		
		else{
			
			// The list is sized to the number of references before any name-id pair is added.
			name_id_list.newCapacity(list.size());
			
			for (int i=0; i<list.size(); i++){
				Element elem_aux = (Element) list.get (i);
				
				// Evaluation id
				String elem_id = elem_aux.attributeValue("id");
				// Each referenced evaluation must have both eval_metric and eval_predecessor
				// children; selectSingleNode yields null otherwise, and the following getText call
				// would throw a NullPointerException.
				elem_aux=(Element)document.selectSingleNode("//xml_model/qmodel_classes/evaluation_list/evaluation[@id="
						+ elem_id + "]/evaluation_context/eval_metric");
									
				// Metric name
				String metric_name = elem_aux.getText();
				elem_aux=(Element)document.selectSingleNode("//xml_model/qmodel_classes/evaluation_list/evaluation[@id="
						+ elem_id + "]/evaluation_context/eval_predecessor");
				
				String predecessor_name = elem_aux.getText();				
				// For metric "M1" and predecessor "E2" the stored name is "M1 (when decomposing
				// E2)", paired with the evaluation id.
				name_id_list.addNameId(metric_name+" (when decomposing "+predecessor_name+")", elem_id);
			}	
		}
		
		return true;		
	}
	
	
	public boolean getEntitySimpleRequirementsById (String entity_id, NameIdList name_id_list){
		
		String id_path  = new StringBuffer ("//xml_model/qmodel_classes/quality_entity_list/quality_entity[@id =")
		.append(entity_id)
		.append("]")
		.append("/entity_requirements/requirement_ref")
		.toString();
		
		List list = document.selectNodes(id_path);
		
		if (list.size()== 0)
			return false;
		
		else{
			
			name_id_list.newCapacity(list.size());
			
			for (int i=0; i<list.size(); i++){
				Element elem_aux = (Element) list.get (i);
				
				// Requirement id
				String elem_id = elem_aux.attributeValue("id");
				// The requirement's pattern reference text becomes the display name, paired with
				// the requirement id.
				elem_aux = (Element)	document.selectSingleNode ("//xml_model/qmodel_classes/requirement_list/requirement[@id="
						+elem_id+"]/requirement_context/requirement_pattern_ref");
				
				// Requirement pattern name
				String req_pattern_name =  elem_aux.getText();
				name_id_list.addNameId(req_pattern_name, elem_id);
				
			}
			
		}
			
		return true;
		
	}
	
	public boolean getEntitySimpleRelationsById(String entity_id, NameIdList name_id_list){
		
		String id_path;
		
		id_path  = new StringBuffer ("//xml_model/qmodel_classes/quality_entity_list/quality_entity[@id=")
		.append(entity_id)
		.append("]")
		.append("/entity_relations/relation_ref")
		.toString();

		// Same shape as the evaluation and requirement variants: false on no references, otherwise
		// one pair per reference.
		List list = document.selectNodes(id_path);
		
		if (list.size() == 0)
			return false;
		
		else{	
			name_id_list.newCapacity(list.size());
			
			for (int i=0; i<list.size(); i++){
				Element elem_aux = (Element) list.get (i);
				
				// Relation id
				String elem_id = elem_aux.attributeValue("id");
				
				// A relation's context holds entity_name elements for the entities it links; one
				// of them is the entity being queried.
				List list2 =document.selectNodes("//xml_model/qmodel_classes/relation_list/relation[@id="
						+ elem_id + "]/relation_context/entity_name");
					
				elem_aux=(Element)list2.get(0);
				
				// Picks the other end of the relation. For a relation linking entities 4 and 7
				// queried with id 4, the first entity_name carries id 4, so the second is used. If
				// the first is not the queried entity, it is kept as is.
				if (elem_aux.attributeValue("id").equals(entity_id))
					elem_aux=(Element)list2.get(1);
				
				// Name of the other entity in the relation
				
				String entity_name=elem_aux.getText();
				name_id_list.addNameId(entity_name, elem_id);
			}
			
		}
	
		
		return true;

	}
	
	
	
	/**
	 * Scans every element the xpath selects, in document order, and stops at the first whose data
	 * equals name exactly. It returns the unique path of that element's parent with an extra
	 * leading "/", or "" when nothing matches. dom4j unique paths start with "/", so the result
	 * begins with "//".
	 */
	protected String getPathByName (String xpath, String name){
		
		String str_path="";
		List list =  document.selectNodes(xpath);
		boolean found = false;
		
		
		Iterator iter = list.iterator();
		
		while (iter.hasNext() && !found){
			Element element = (Element) iter.next();
			// The match is case-sensitive, and a null name throws on the equals call.
			String str_name = (String) element.getData() ;
			if (name.equals(str_name)){
				Element predecessor = element.getParent ();
				str_path = "/"+predecessor.getUniquePath();
				found=true;

			}
		}
		
		
		return str_path;
	}

}
