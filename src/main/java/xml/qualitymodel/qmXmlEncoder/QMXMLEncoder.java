/*
 * Wraps already built metric elements into a quality-model XML document and returns it serialized
 * as a string. The single method places each element under xml_model, qmodel_classes and
 * metrics_list in Vector order. It then appends a key_classes block of counters, all fixed at 1
 * except metric_counter, which depends on the number of metrics.
 */
package xml.qualitymodel.qmXmlEncoder;

import java.util.Vector;

import org.dom4j.Element;
import org.dom4j.dom.DOMDocument;
import org.dom4j.dom.DOMElement;

/**
 * This class contains functions to build XML documents or elements extracted from them.
 */

public class QMXMLEncoder {
	
	public static String buildMetricsOnlyQMDocument( Vector allMetricsElements ){
		//A Document for the Quality Model is built
		Element xml_model = new DOMElement( "xml_model" );
		//At the moment only metrics are encoded !
		Element qmodel_classes = new DOMElement( "qmodel_classes" );
		Element metrics_list = new DOMElement( "metrics_list" );
		Element metric;
		for (int i=0; i<allMetricsElements.size(); i++){
			// Each entry is cast to Element, so the Vector must hold only elements such as those
			// QMMetricsEncoder returns.
			metric = (Element)allMetricsElements.get(i);
			metrics_list.add( metric );
		}
		qmodel_classes.add( metrics_list );
		xml_model.add( qmodel_classes );
		Element key_classes;
		//The keyClasses Element to be encoded
			key_classes = new DOMElement( "key_classes" );
			// Every counter except metric_counter is written as "1", whatever the input.
			Element elem_source_counter = new DOMElement( "source_counter" );
			elem_source_counter.setText( "1" );
			key_classes.add( elem_source_counter );
			Element elem_entity_counter = new DOMElement( "entity_counter" );
			elem_entity_counter.setText( "1" );
			key_classes.add( elem_entity_counter );
			//Metric counter: the number of metrics plus 1
			String metricCounter = String.valueOf( allMetricsElements.size() + 1 );
			Element elem_metric_counter = new DOMElement( "metric_counter" );
			elem_metric_counter.setText( metricCounter );
			key_classes.add( elem_metric_counter );
			Element elem_evaluation_counter = new DOMElement( "evaluation_counter" );
			elem_evaluation_counter.setText( "1" );
			key_classes.add( elem_evaluation_counter );
			Element elem_entity_req_counter = new DOMElement( "entity_req_counter" );
			elem_entity_req_counter.setText( "1" );
			key_classes.add( elem_entity_req_counter );
			Element elem_pattern_counter = new DOMElement( "pattern_counter" );
			elem_pattern_counter.setText( "1" );
			key_classes.add( elem_pattern_counter );
			Element elem_relation_scale_counter = new DOMElement( "relation_scale_counter" );
			elem_relation_scale_counter.setText( "1" );
			key_classes.add( elem_relation_scale_counter );
			Element elem_relation_kind_counter = new DOMElement( "relation_kind_counter" );
			elem_relation_kind_counter.setText( "1" );
			key_classes.add( elem_relation_kind_counter );
			Element elem_relation_counter = new DOMElement( "relation_counter" );
			elem_relation_counter.setText( "1" );
			key_classes.add( elem_relation_counter );
			xml_model.add( key_classes );

		//The final XML document is obtained
		DOMDocument doc = new DOMDocument( (DOMElement) xml_model );
		return doc.asXML();

	}
	
}
