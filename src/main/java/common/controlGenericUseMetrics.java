/*
 * Builds the HTML text shown for one metric of the quality model. The metric kind picks which
 * dom_tree getter fills an attribute list and a list of sources. Converters inherited from
 * controlGenericDialog then turn those lists into HTML. Some kinds add extra sections: the in and
 * out types of a function, tuple elements, the name of a set's element metric, or domain values.
 * dom_tree must be assigned before getAttributesHTML is called, since every branch reads it.
 */
package common;

import java.util.ArrayList;
import java.util.Vector;

import xml.common.AttributeValueList;
import xml.common.NameIdList;
import xml.common.NameIdNode;
import xml.qualitymodel.QMDomTreeModif;

public class controlGenericUseMetrics extends controlGenericDialog 
{
	/**
	 * The quality-model tree that every lookup in getAttributesHTML queries; it is read here but
	 * never assigned in this class.
	 */
	protected QMDomTreeModif dom_tree; // árbol en memoria del modelo de calidad
	protected String metric_id = "";
	protected String metric_name = "";
	
	/**
	 * Returns the html text to show for a specific metric
	 * @parameter metric_kind -> "qualitative", "formula", "integer", "real", "string", "boolean", "function", "tupla", "set", "domain"
	 * @return html text with the metric attributes
	 */	
	public String getAttributesHTML(String metric_id, String metric_kind)
	{
		// Both lists start empty and are filled in place by the getter for the chosen kind,
		// because the getters write into the objects passed to them rather than returning new
		// ones.
		AttributeValueList att_val_list = new AttributeValueList(0);
		NameIdList name_id_sources = new NameIdList(0);
		String str_sources = "<BR><B>sources:</B>";
		NameIdList tupla_elements;	
		NameIdList name_id_inTypes;
		NameIdList name_id_outTypes;
		// The closing tags are appended after the kind branches, so an unrecognized kind still
		// yields a well-formed but empty body.
		String str_ret = "<HTML><HEAD></HEAD><BODY>";
		str_ret += "<FONT face=\"arial\" size=\"3\">";
		
		// The kind match is exact and case-sensitive: "Qualitative" would match no branch and give
		// the empty body.
		if (metric_kind.equals("qualitative")) 
		{
			dom_tree.getAllQualitativeAttributesById(metric_id, att_val_list, name_id_sources);
			str_ret += super.convertAttValHTML(att_val_list);
			str_ret += (str_sources + super.convertNameIdHTML(name_id_sources));
		}		
		else if (metric_kind.equals("formula")) 
		{
			dom_tree.getAllFormulaAttributesById(metric_id, att_val_list, name_id_sources);
			str_ret += super.convertAttValHTML(att_val_list);
			str_ret += (str_sources + super.convertNameIdHTML(name_id_sources));
		}
		else if (metric_kind.equals("integer")) 
		{
			dom_tree.getAllIntegerAttributesById(metric_id, att_val_list, name_id_sources);
			str_ret += super.convertAttValHTML(att_val_list);
			str_ret += (str_sources + super.convertNameIdHTML(name_id_sources));	
		}
		else if (metric_kind.equals("real")) 
		{
			dom_tree.getAllRealAttributesById(metric_id, att_val_list, name_id_sources);
			str_ret += super.convertAttValHTML(att_val_list);
			str_ret += (str_sources + super.convertNameIdHTML(name_id_sources));	
		}				
		else if (metric_kind.equals("string")) 
		{
			dom_tree.getAllStringAttributesById(metric_id, att_val_list, name_id_sources);
			str_ret += super.convertAttValHTML(att_val_list);
			str_ret += (str_sources + super.convertNameIdHTML(name_id_sources));	
		}				
		else if (metric_kind.equals("boolean")) 
		{
			dom_tree.getAllBooleanAttributesById(metric_id, att_val_list, name_id_sources);
			str_ret += super.convertAttValHTML(att_val_list);
			str_ret += (str_sources + super.convertNameIdHTML(name_id_sources));	
		}				
		else if (metric_kind.equals("function")) 
		{
			name_id_inTypes = new NameIdList(0);
			name_id_outTypes = new NameIdList(0);
			// Function metrics need two extra lists, filled in the same call, and each is rendered
			// under its own heading before the sources.
			dom_tree.getAllFunctionAttributesById(metric_id, att_val_list, name_id_inTypes, name_id_outTypes, name_id_sources);
			str_ret += super.convertAttValHTML(att_val_list);			
			str_ret += ("<BR><B>In Types:</B>" + super.convertNameIdHTML(name_id_inTypes));
			str_ret += ("<BR><B>Out Types:</B>" + super.convertNameIdHTML(name_id_outTypes));
			str_ret += (str_sources + super.convertNameIdHTML(name_id_sources));	
		}				
		else if (metric_kind.equals("tupla")) 
		{
			tupla_elements = new NameIdList(0);
			dom_tree.getAllTuplaAttributesById(metric_id, att_val_list, tupla_elements, name_id_sources);
			str_ret += super.convertAttValHTML(att_val_list);	
			str_ret += ("<BR><U><B>Tupla Elements:</B></U><BR>" + super.convertNameIdHTML(tupla_elements));
			str_ret += (str_sources + super.convertNameIdHTML(name_id_sources));	
		}				
		else if (metric_kind.equals("set")) 
		{
			// For a set, the getter fills one NameIdNode with the element metric's id. The name
			// found by that id is appended as an extra attribute row, so it appears inside the
			// attribute table.
			NameIdNode elemNameId = new NameIdNode();
			dom_tree.getAllSetAttributesById(metric_id, att_val_list, elemNameId , name_id_sources);
			String elemName = this.dom_tree.getMetricsNameById(elemNameId.getId());
			att_val_list.addAttributeValue("Set Elements' Metrics",elemName);
			str_ret += super.convertAttValHTML(att_val_list);	
			str_ret += (str_sources + super.convertNameIdHTML(name_id_sources));
		}		
		else if (metric_kind.equals("domain"))
		{
			ArrayList array_values = new ArrayList();
			dom_tree.getAllDomainAttributesById(metric_id, att_val_list, array_values, name_id_sources);
			str_ret += super.convertAttValHTML(att_val_list);
			// convertVectorHTML takes a Vector, so the ArrayList filled by the getter is copied
			// into one.
			Vector vector_values = new Vector(array_values);
			str_ret += ("<BR><B>Domain Values:</B>" + super.convertVectorHTML(vector_values));
			str_ret += (str_sources + super.convertNameIdHTML(name_id_sources));
		}				
		str_ret += "<BR></FONT></BODY></HTML>";
		return(str_ret);
	}
}
