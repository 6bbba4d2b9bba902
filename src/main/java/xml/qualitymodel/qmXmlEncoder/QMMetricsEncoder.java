/*
 * Builds dom4j element trees that describe quality-model metrics, with one static method per
 * metric kind, each returning a new detached metric element. Every kind method first calls
 * encodeCommonAttributes for the outer element, then nests kind, then an element named after the
 * kind, then its attributes wrapper holding name, explanation and any kind-specific children,
 * followed by comments and an empty sources element. The methods share no state and can be called
 * in any order. Their results fit the Vector of elements that
 * QMXMLEncoder.buildMetricsOnlyQMDocument serializes.
 */
package xml.qualitymodel.qmXmlEncoder;

import java.util.Vector;

import org.dom4j.Element;
import org.dom4j.dom.DOMElement;

import xml.common.NameIdList;

/**
 * This class is a utility class that generates the XML Elements
 * for the Metrics of the Quality Models.
 */

public class QMMetricsEncoder {

	/**
	 * Creates the outer metric element with attributes in the order id, kind, user, plus one
	 * metric_id child holding the name. For example, id "7", name "Size", kind "real" gives metric
	 * id="7" kind="real" wrapping metric_id with text Size.
	 */
	public static Element encodeCommonAttributes(String id,String name,String kind,String user){
		Element metric = new DOMElement( "metric" );
		metric.addAttribute( "id" , id );
		metric.addAttribute( "kind" , kind );
		metric.addAttribute("user",user);

		Element metric_id = new DOMElement( "metric_id" );
		// metric_id carries the name, not the id, so every encoded metric stores its name twice:
		// here and inside its kind attributes wrapper.
		metric_id.setText( name );
		metric.add( metric_id );
		return metric;
	}	

	//Qualitative metric
	public static Element encodeQualitativeMetric( String id , String name , String explanation , String comments , Vector sources , String user){
		// The same string is used for the outer kind attribute and for the tag of the nested
		// element, so the two always match.
		String str_kind = "qualitative" , str_kindAttributes = "qualitative_attributes";
		//A new metric is encoded
		Element metric = encodeCommonAttributes(id,name,str_kind,user);
		// The kind wrapper receives exactly one child, the kind-named element, in every method of
		// this class.
		Element kind = new DOMElement( "kind" );

			// As in every method here, elem_kind and elem_kind_attributes hold the kind-named
			// element and its attributes wrapper, whatever the kind.
			Element elem_kind = new DOMElement( str_kind );
			Element elem_kind_attributes = new DOMElement( str_kindAttributes );
			Element elem_name = new DOMElement( "name" );
			elem_name.setText( name );
			Element elem_expl = new DOMElement( "explanation" );
			elem_expl.setText( explanation );
			elem_kind_attributes.add( elem_name );
			elem_kind_attributes.add( elem_expl );
			Element elem_comm = new DOMElement( "comments" );
			elem_comm.setText( comments );
			Element elem_sources = new DOMElement( "sources" );//It's possible to add sources too
			// Children of the kind-named element go in the order attributes wrapper, comments,
			// sources.
			elem_kind.add( elem_kind_attributes );
			elem_kind.add( elem_comm );
			elem_kind.add( elem_sources );
			kind.add( elem_kind );

		metric.add( kind );
		return metric;
	}

	//Boolean metric
	public static Element encodeBooleanMetric( String id , String name , String explanation , String comments , Vector sources , String user){
		// Produces the same layout as the qualitative encoder; only the tag names differ.
		String str_kind = "boolean" , str_kindAttributes = "boolean_attributes";
		//A new metric is encoded
		Element metric = encodeCommonAttributes(id,name,str_kind,user);
		Element kind = new DOMElement( "kind" );

			Element elem_kind = new DOMElement( str_kind );
			Element elem_kind_attributes = new DOMElement( str_kindAttributes );
			Element elem_name = new DOMElement( "name" );
			elem_name.setText( name );
			Element elem_expl = new DOMElement( "explanation" );
			elem_expl.setText( explanation );
			elem_kind_attributes.add( elem_name );
			elem_kind_attributes.add( elem_expl );
			Element elem_comm = new DOMElement( "comments" );
			elem_comm.setText( comments );
			Element elem_sources = new DOMElement( "sources" );//It's possible to add sources too
			elem_kind.add( elem_kind_attributes );
			elem_kind.add( elem_comm );
			elem_kind.add( elem_sources );
			kind.add( elem_kind );

		metric.add( kind );
		return metric;
	}

	//String metric (Qualitative metric)
	public static Element encodeStringMetric( String id , String name , String explanation , String comments , Vector sources , String specialValue, String user){
		String str_kind = "string" , str_kindAttributes = "string_attributes";
		//A new metric is encoded
		Element metric = encodeCommonAttributes(id,name,str_kind,user);
		Element kind = new DOMElement( "kind" );

			Element elem_kind = new DOMElement( str_kind );
			Element elem_kind_attributes = new DOMElement( str_kindAttributes );
			Element elem_name = new DOMElement( "name" );
			elem_name.setText( name );
			Element elem_expl = new DOMElement( "explanation" );
			elem_expl.setText( explanation );
			// special_value becomes the third child of string_attributes, after name and
			// explanation.
			Element specVal = new DOMElement("special_value");
			specVal.setText(specialValue);
			elem_kind_attributes.add( elem_name );
			elem_kind_attributes.add( elem_expl );
			elem_kind_attributes.add( specVal );
			Element elem_comm = new DOMElement( "comments" );
			elem_comm.setText( comments );
			Element elem_sources = new DOMElement( "sources" );//It's possible to add sources too
			elem_kind.add( elem_kind_attributes );
			elem_kind.add( elem_comm );
			elem_kind.add( elem_sources );
			kind.add( elem_kind );

		metric.add( kind );
		return metric;
	}
	
	//Real and Integer metrics
	public static Element encodeNumericMetric(String id, String name, String explanation, String comments, Vector sources, boolean isReal, String max, String min, String user){
		// isReal selects the pair of tag names: true gives real and real_attributes, false gives
		// integer and integer_attributes, and that choice also fills the outer kind attribute.
		String numericKind = null, kindAttributes=null;
		if (isReal){
			numericKind = "real";
			kindAttributes = "real_attributes";
		}else{
			numericKind = "integer";
			kindAttributes = "integer_attributes";
		}
		//A new metric is encoded
		Element metric = encodeCommonAttributes(id,name,numericKind,user);
		Element kind = new DOMElement( "kind" );

			Element elem_kind = new DOMElement( numericKind );
			Element elem_kind_attributes = new DOMElement( kindAttributes );
			Element elem_name = new DOMElement( "name" );
			elem_name.setText( name );
			Element elem_expl = new DOMElement( "explanation" );
			elem_expl.setText( explanation );
			// The minimum goes into an element named n and the maximum into one named m, and n is
			// added before m. The signature lists max before min, so a call with max "10" and min
			// "0" yields n with 0, then m with 10.
			Element elem_min = new DOMElement( "n" );
			elem_min.setText( min );
			Element elem_max = new DOMElement( "m" );
			elem_max.setText( max );
			elem_kind_attributes.add( elem_name );
			elem_kind_attributes.add( elem_expl );
			elem_kind_attributes.add( elem_min );
			elem_kind_attributes.add( elem_max );
			Element elem_comm = new DOMElement( "comments" );
			elem_comm.setText( comments );
			Element elem_sources = new DOMElement( "sources" );//It's possible to add sources too
			elem_kind.add( elem_kind_attributes );
			elem_kind.add( elem_comm );
			elem_kind.add( elem_sources );
			kind.add( elem_kind );

		metric.add( kind );
		return metric;
	}

	//Domain metric (Qualitative metric)
	public static Element encodeDomainMetric( String id , String name , String explanation , String comments , Vector sources , boolean isOrdered , Vector domainValues , String user){
		String str_kind = "domain" , str_kindAttributes = "domain_attributes";
		// The flag is written as the literal text true or false in an ordered attribute on the
		// domain element, not on the outer metric.
		String str_isOrdered = isOrdered ? "true" : "false";
		//A new metric is encoded
		Element metric = encodeCommonAttributes(id,name,str_kind,user);
		Element kind = new DOMElement( "kind" );

			Element elem_kind = new DOMElement( str_kind );
			//Here, the isOrdered attribute must be setted
			elem_kind.addAttribute( "ordered" , str_isOrdered );

			Element elem_kind_attributes = new DOMElement( str_kindAttributes );
			// Domain, set and tuple metrics use metric_name for the name inside their attributes
			// wrapper, while the other kinds use name.
			Element elem_name = new DOMElement( "metric_name" );
			elem_name.setText( name );
			Element elem_expl = new DOMElement( "explanation" );
			elem_expl.setText( explanation );
			//The domain name is left empty
			Element elem_dom_name = new DOMElement( "domain_name" );
			elem_kind_attributes.add( elem_name );
			elem_kind_attributes.add( elem_expl );
			elem_kind_attributes.add( elem_dom_name );
			Element elem_comm = new DOMElement( "comments" );
			elem_comm.setText( comments );
			Element elem_sources = new DOMElement( "sources" );//It's possible to add sources too

			//Fill the domain values list
			String value;
			// All values go under a single domain_value element, one name child per value, rather
			// than one domain_value per value. For example, a Vector holding "low" and "high"
			// gives domain_value_list, then domain_value, then name low and name high. An empty
			// Vector leaves domain_value with no children.
			Element elemDomValues = new DOMElement( "domain_value_list" );
			Element elemValues = new DOMElement( "domain_value" );
			elemDomValues.add( elemValues );
			Element newValue;
			for (int i=0; i<domainValues.size(); i++){
				// Each entry is cast to String, so a Vector holding any other type throws
				// ClassCastException partway through the build.
				value = (String)domainValues.get(i);
				newValue = new DOMElement( "name" );
				newValue.setText( value );
				elemValues.add( newValue );
			}

			// The domain value list is placed between the attributes wrapper and comments.
			elem_kind.add( elem_kind_attributes );
			elem_kind.add( elemDomValues );
			elem_kind.add( elem_comm );
			elem_kind.add( elem_sources );
			kind.add( elem_kind );

		metric.add( kind );
		return metric;
	}

	//Set metric
	public static Element encodeSetMetric( String id , String name , String explanation, String comments , Vector sources , String setElemMetricId , String user){
		String str_kind = "set" , str_kindAttributes = "set_attributes";

		//A new metric is encoded
		Element metric = encodeCommonAttributes(id,name,str_kind,user);
		Element kind = new DOMElement( "kind" );

			Element elem_kind = new DOMElement( str_kind );
			Element elem_kind_attributes = new DOMElement( str_kindAttributes );
			Element elem_name = new DOMElement( "metric_name" );
			elem_name.setText( name );
			Element elem_expl = new DOMElement( "explanation" );
			elem_expl.setText( explanation );
			// set_name is created with no text.
			Element elem_set_name = new DOMElement( "set_name" );
			elem_kind_attributes.add( elem_name );
			elem_kind_attributes.add( elem_expl );
			elem_kind_attributes.add( elem_set_name );

			// The element metric is referenced only by its id attribute. Its text is the same
			// fixed sentence on every call and does not depend on any argument.
			Element setElemMetric = new DOMElement( "metric_element" );
			setElemMetric.addAttribute( "id" , setElemMetricId );
			setElemMetric.setText( "S'esta agafant el nom d'una metrica que pot estar obsolet ! (SET)" );
			Element elem_comm = new DOMElement( "comments" );
			elem_comm.setText( comments );
			Element elem_sources = new DOMElement( "sources" );//It's possible to add sources too

			elem_kind.add( elem_kind_attributes );
			// Child order is the attributes wrapper, metric_element, comments, sources.
			elem_kind.add( setElemMetric );
			elem_kind.add( elem_comm );
			elem_kind.add( elem_sources );
			kind.add( elem_kind );

		metric.add( kind );
		return metric;
	}

	//Tuple metric
	public static Element encodeTupleMetric( String id , String name , String explanation , String comments , Vector sources , NameIdList tupleElements , String user){
		// Both the kind attribute and the tags use the spelling tupla, so a reader of this XML
		// must match that spelling.
		String str_kind = "tupla" , str_kindAttributes = "tupla_attributes";
		//A new metric is encoded
		Element metric = encodeCommonAttributes(id,name,str_kind,user);
		Element kind = new DOMElement( "kind" );

			Element elem_kind = new DOMElement( str_kind );
			Element elem_kind_attributes = new DOMElement( str_kindAttributes );
			Element elem_name = new DOMElement( "metric_name" );
			elem_name.setText( name );
			Element elem_expl = new DOMElement( "explanation" );
			elem_expl.setText( explanation );
			Element elem_tupla_name = new DOMElement( "tupla_name" );
			elem_kind_attributes.add( elem_name );
			elem_kind_attributes.add( elem_expl );
			elem_kind_attributes.add( elem_tupla_name );
			Element elemTupleElems = new DOMElement( "tupla_elements" );

			//Fill the tupla elements list from the list of elements
			Element newTuplaItem;
			Element newElemName;
			Element newElementMetric;
			// The loop follows NameIdList's cursor calls: prepareListIterator before the first
			// test, getCurrentName and getCurrentId for the current entry, and prepareIteratorNext
			// at the end of each pass before iteratorHasNext is tested again.
			tupleElements.prepareListIterator();
			while (tupleElements.iteratorHasNext()){
				// Each name and id pair yields one tupla_item holding a name child and a
				// metric_element whose id attribute points at the member metric.
				newTuplaItem = new DOMElement( "tupla_item" );
				newElemName = new DOMElement( "name" );
				newElemName.setText( tupleElements.getCurrentName() );
				newElementMetric = new DOMElement( "metric_element" );
				newElementMetric.addAttribute( "id" , tupleElements.getCurrentId() );
				newElementMetric.setText( "S'esta agafant el nom d'una metrica que pot estar obsolet ! (TUPLA)" );
				newTuplaItem.add( newElemName );
				newTuplaItem.add( newElementMetric );
				elemTupleElems.add( newTuplaItem );
				tupleElements.prepareIteratorNext();
			}
			Element elem_comm = new DOMElement( "comments" );
			elem_comm.setText( comments );
			Element elem_sources = new DOMElement( "sources" );//It's possible to add sources too

			elem_kind.add( elem_kind_attributes );
			// tupla_elements is placed between the attributes wrapper and comments.
			elem_kind.add( elemTupleElems );
			elem_kind.add( elem_comm );
			elem_kind.add( elem_sources );
			kind.add( elem_kind );

		metric.add( kind );
		return metric;
	}
	
	//Formula metric
	public static Element encodeFormulaMetric(String id,String name, String explanation, String comments, Vector sources,String formulaDef,String user){
		String str_kind = "formula" , str_kindAttributes = "formula_attributes";
		
		//A new metric is encoded
		Element metric = encodeCommonAttributes(id,name,str_kind,user);
		Element kind = new DOMElement("kind");
		
		Element elem_kind = new DOMElement(str_kind);
		Element elem_kind_attributes = new DOMElement(str_kindAttributes);
		Element elem_name = new DOMElement("name");
		elem_name.setText(name);
		Element elem_expl = new DOMElement("explanation");
		elem_expl.setText(explanation);
		// The formula text is stored as given, as the third child of formula_attributes.
		Element elem_def = new DOMElement("formula_definition");
		elem_def.setText(formulaDef);
		elem_kind_attributes.add(elem_name);
		elem_kind_attributes.add(elem_expl);
		elem_kind_attributes.add(elem_def);
		Element elem_comm = new DOMElement("comments");
		elem_comm.setText(comments);
		Element elem_sources = new DOMElement("sources"); //It's possible to add sources too
		
		elem_kind.add(elem_kind_attributes);
		elem_kind.add(elem_comm);
		elem_kind.add(elem_sources);
		kind.add(elem_kind);
		
		metric.add(kind);
		return metric;
	}
	
	//Functional metric
	public static Element encodeFunctionMetric(String id, String name, String explanation, String comments, Vector sources, Vector inParams, String outMetricId, String user){
		String str_kind = "function" , str_kindAttributes = "function_attributes";
		//A new metric is encoded
		Element metric = encodeCommonAttributes(id,name,str_kind,user);
		Element kind = new DOMElement("kind");
		
		Element elem_kind = new DOMElement(str_kind);
		Element elem_kind_attributes = new DOMElement(str_kindAttributes);
		Element elem_name = new DOMElement("name");
		elem_name.setText(name);
		Element elem_expl = new DOMElement("explanation");
		elem_expl.setText(explanation);
		// function_name here and default_value below are created with no text.
		Element elem_func_name = new DOMElement("function_name");
		elem_kind_attributes.add(elem_name );
		elem_kind_attributes.add(elem_expl );
		elem_kind_attributes.add(elem_func_name );
		Element default_val = new DOMElement("default_value");
		Element in_types = new DOMElement("in_types");
		Element newParamElement;
		String paramId;
		// Each entry of inParams becomes one metric_element in in_types, in Vector order, so ids
		// "3" and "5" give two elements with id 3 and id 5. Each entry is cast to String.
		for (int i=0; i<inParams.size(); i++){
			newParamElement = new DOMElement("metric_element");
			paramId = (String)inParams.get(i);
			newParamElement.addAttribute("id", paramId);
			newParamElement.setText("S'est\u00e0 agafant el nom d'una m\u00e8trica que pot estar obsolet ! (FUNCIO-IN)");
			in_types.add(newParamElement);
		}
		
		Element out_types = new DOMElement("out_types");
		// out_types always holds exactly one metric_element, whose id comes from outMetricId.
		Element outParamElement = new DOMElement("metric_element");
		outParamElement.addAttribute("id", outMetricId);
		outParamElement.setText("S'est\u00e0 agafant el nom d'una m\u00e8trica que pot estar obsolet ! (FUNCIO-OUT)");
		out_types.add(outParamElement );
		
		Element elem_comm = new DOMElement("comments");
		elem_comm.setText(comments );
		Element elem_sources = new DOMElement("sources"); //It's possible to add sources too
		
		// Child order is the attributes wrapper, default_value, in_types, out_types, comments,
		// sources.
		elem_kind.add(elem_kind_attributes );
		elem_kind.add(default_val );
		elem_kind.add(in_types );
		elem_kind.add(out_types );
		elem_kind.add(elem_comm );
		elem_kind.add(elem_sources );
		kind.add(elem_kind );
		
		metric.add(kind );
		return metric;		
	}	
}
