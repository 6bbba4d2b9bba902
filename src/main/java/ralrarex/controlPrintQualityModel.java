/*
 * Builds text reports of a quality model held in a QMDomTreeModif and writes each one to a file
 * the user picks. Each public print method follows the same three steps: getOutputFileName asks
 * for a path, a builder walks the tree from its roots and returns a whole string, and saveFile
 * writes that string. The hierarchy, requirement and evaluation builders recurse through entity
 * successors and pass a growing level label down to each child. The relationship report instead
 * builds a square matrix indexed by numeric entity id, then blanks out labels whose row or column
 * holds no relation before printing.
 */
package ralrarex;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import common.controlGenericMenu;
import xml.common.AttributeValueList;
import xml.common.NameIdList;
import xml.common.NameIdNode;
import xml.qualitymodel.QMDomTreeModif;

/**
 * Subclasses can change the extension fields, override initDialog, and append HTML per entity
 * through additionalTextForHTMLEntity.
 */
public class controlPrintQualityModel{
	
	/**
	 * Parent window for the file chooser and error dialog; it is also repainted before and after
	 * each report is built.
	 */
	private JFrame frame_owner;
	/**
	 * Source of every entity, relation, requirement and metric the reports read; the constructor
	 * receives it and does not copy it.
	 */
	protected QMDomTreeModif	dom_tree;

	private dialogPrintQualityModel	print_dialog;

	/**
	 * Each extension is used both as the chooser filter and as the suffix getOutputFileName
	 * appends when the chosen path lacks it.
	 */
	protected String				extensionXML = new String(".xml");
	protected String				extensionXMLDescription = new String("XML File");

	protected String				extensionTXT = new String(".txt");
	protected String				extensionTXTDescription = new String("TXT File");
	

	protected String				extensionHTML = new String(".html");
	protected String				extensionHTMLDescription = new String("HTML File");

	
	public controlPrintQualityModel(JFrame current_frame, QMDomTreeModif current_dom_tree){
		frame_owner = current_frame;
		dom_tree = current_dom_tree;
		// initDialog runs inside the constructor, so a subclass override executes before that
		// subclass's own field initialisers have run.
		initDialog(frame_owner);
	}


	protected void initDialog(JFrame owner){
		print_dialog = new dialogPrintQualityModel(this, owner);

	}

	
	/**
	 * Returns without writing anything when the user cancels the chooser, because
	 * getOutputFileName then returns null.
	 */
	public void printXMLQMHierarchy() {
		String filename = getOutputFileName(extensionXML, extensionXMLDescription);
		if (filename != null) {
			frame_owner.repaint();
			String text = getQualityModelHierarchyXML();
			saveFile(filename, text);
			frame_owner.repaint();
		}
	}

	/**
	 * Roots are numbered from 1 in iteration order, and each root's number becomes the id prefix
	 * for its whole subtree. With no roots the result is just an empty quality_model element.
	 */
	private String getQualityModelHierarchyXML(){
		String xml_ret = new String("");
		int level_id = 1;
		NameIdList name_id_list = new NameIdList(0);
		if (dom_tree.getQualityModelRoots(name_id_list) == true){
			name_id_list.prepareListIterator();
			while (name_id_list.iteratorHasNext() == true){
				xml_ret = xml_ret + printXMLHierarchyRecursive(name_id_list.getCurrentId(), String.valueOf(level_id));
				level_id++;
				name_id_list.prepareIteratorNext();
			}
		}
		return new String("<quality_model>" + xml_ret + "</quality_model>");
	}


	/**
	 * Emits one element named after the entity's kind attribute, carrying the filtered name and
	 * this entity's dotted id, then a description child, then the children nested inside. A
	 * child's id is the parent id, a dot and its 1-based position, so the second child of root 1
	 * gets "1.2". An entity whose attributes cannot be read contributes nothing, and neither does
	 * its subtree.
	 */
	private String printXMLHierarchyRecursive(String entity_id, String str_id){
		String xml_ret = new String("");
		int level_id = 1;
		NameIdList name_id_list = new NameIdList(0);
		AttributeValueList att_val_list = new AttributeValueList(0);
		if (dom_tree.getEntityAttributesById(entity_id, att_val_list) == true){
			String str_kind = att_val_list.getValueByAttribute("kind");
			String str_name = att_val_list.getValueByAttribute("name");
			String str_description = att_val_list.getValueByAttribute("explanation");
			// Name and explanation go through filterTextForHTML; the kind is written unchanged as
			// the element name, so the kind value must be usable as a tag name.
			xml_ret = xml_ret + "<" + str_kind +  " name=\"" + controlGenericMenu.filterTextForHTML(str_name) + "\" id=\"" + str_id + "\">";
			xml_ret = xml_ret + ("<description>" + controlGenericMenu.filterTextForHTML(str_description) + "</description>");
			if (dom_tree.getEntitySuccessorsById(entity_id, name_id_list) == true){
				name_id_list.prepareListIterator();
				while (name_id_list.iteratorHasNext() == true){
					xml_ret = xml_ret + printXMLHierarchyRecursive(name_id_list.getCurrentId(), str_id + "." + level_id);
					level_id++;
					name_id_list.prepareIteratorNext();
				}
			}
			xml_ret = xml_ret + "</" + str_kind + ">";
		}
		return xml_ret;
	}


	
	public void printHTMLQMHierarchy() {
		String filename = getOutputFileName(extensionHTML, extensionHTMLDescription);
		if (filename != null) {
			frame_owner.repaint();
			String text = getQualityModelHierarchyHTML();
			saveFile(filename, text);
			frame_owner.repaint();
		}
	}

	/**
	 * Wraps all roots in one ordered list; when there are no roots the body is left empty and no
	 * list is opened.
	 */
	private String getQualityModelHierarchyHTML(){
		String html_ret = new String("");
		int level_id = 1;
		NameIdList name_id_list = new NameIdList(0);
		if (dom_tree.getQualityModelRoots(name_id_list) == true){
			html_ret = html_ret + "<OL>"; 
			name_id_list.prepareListIterator();
			while (name_id_list.iteratorHasNext() == true){
				html_ret = html_ret + printHTMLHierarchyRecursive(name_id_list.getCurrentId(), String.valueOf(level_id));
				level_id++;
				name_id_list.prepareIteratorNext();
			}
			html_ret = html_ret + "</OL>";
		}
		html_ret = "<html><head></head><body>" + html_ret + "</body></html>";
		return html_ret;
	}

	
	/**
	 * Called once per entity after its description and before its child list; this version adds
	 * nothing.
	 */
	protected String additionalTextForHTMLEntity(String entity_id){
		return new String("");
	}
	
	
	/**
	 * Produces one list item holding the bold name, the kind in parentheses, a line break and the
	 * description, followed by a nested ordered list of successors. Numbering in the output comes
	 * from the HTML ordered lists themselves; the level string passed down is not written into the
	 * markup.
	 */
	private String printHTMLHierarchyRecursive(String entity_id, String current_level){
		String html_ret = new String("");
		int level_id = 1;
		NameIdList name_id_list = new NameIdList(0);
		AttributeValueList att_val_list = new AttributeValueList(0);
		if (dom_tree.getEntityAttributesById(entity_id, att_val_list) == true){
			String str_kind = att_val_list.getValueByAttribute("kind");
			String str_name = att_val_list.getValueByAttribute("name");
			String str_description = att_val_list.getValueByAttribute("explanation");

			// The list item is never explicitly closed, so the nested OL that follows ends up
			// inside it.
			html_ret = html_ret + "<LI>";
			html_ret = html_ret + "<B>" + controlGenericMenu.filterTextForHTML(str_name) + "</B>";
			html_ret = html_ret + "(" + str_kind + ")";
			html_ret = html_ret + "<BR>" + controlGenericMenu.filterTextForHTML(str_description);

			html_ret = html_ret + additionalTextForHTMLEntity(entity_id);
			
			if (dom_tree.getEntitySuccessorsById(entity_id, name_id_list) == true){
				html_ret = html_ret + "<OL>";
				name_id_list.prepareListIterator();
				while (name_id_list.iteratorHasNext() == true){
					html_ret = html_ret + printHTMLHierarchyRecursive(name_id_list.getCurrentId(), current_level + String.valueOf(level_id));
					level_id++;
					name_id_list.prepareIteratorNext();
				}
				html_ret = html_ret + "</OL>";
			}
		}
		return html_ret;
	}

	
	
	public void printTXTQMHierarchy() {
		String filename = getOutputFileName(extensionTXT, extensionTXTDescription);
		if (filename != null) {
			frame_owner.repaint();
			String text = getQualityModelHierarchyTXT();
			saveFile(filename, text);
			frame_owner.repaint();
		}
	}

	/**
	 * Root labels end with a dot ("1.", "2."), which printTXTHierarchyRecursive extends for each
	 * descendant.
	 */
	private String getQualityModelHierarchyTXT(){
		String text_ret = new String("");
		int level_id = 1;
		NameIdList name_id_list = new NameIdList(0);
		if (dom_tree.getQualityModelRoots(name_id_list) == true){
			name_id_list.prepareListIterator();
			while (name_id_list.iteratorHasNext() == true){
				text_ret = text_ret + printTXTHierarchyRecursive(name_id_list.getCurrentId(), level_id + "." , "");
				level_id++;
				name_id_list.prepareIteratorNext();
			}
		}
		return text_ret;
	}


	/**
	 * Writes one line per entity: tab indentation equal to its depth, the dotted label, then kind,
	 * name and explanation separated by tabs. Each line starts with a newline, so the report
	 * begins with an empty line. A child label is the parent label plus its position and a dot:
	 * the third child of "1." is "1.3." and sits one tab deeper.
	 */
	private String printTXTHierarchyRecursive(String entity_id, String str_id, String str_tab){
		String text_ret = new String("");
		int level_id = 1;
		NameIdList name_id_list = new NameIdList(0);
		AttributeValueList att_val_list = new AttributeValueList(0);
		if (dom_tree.getEntityAttributesById(entity_id, att_val_list) == true){
			String str_kind = att_val_list.getValueByAttribute("kind");
			String str_name = att_val_list.getValueByAttribute("name");
			String str_description = att_val_list.getValueByAttribute("explanation");
			text_ret = text_ret + "\n" + str_tab + str_id  + "\t" + 
				str_kind +  "\t" + str_name + "\t" + str_description;
			if (dom_tree.getEntitySuccessorsById(entity_id, name_id_list) == true){
				name_id_list.prepareListIterator();
				while (name_id_list.iteratorHasNext() == true){
					text_ret = text_ret + printTXTHierarchyRecursive(name_id_list.getCurrentId(), 
																	 str_id + level_id + ".", 
																	 str_tab + "\t");
					level_id++;
					name_id_list.prepareIteratorNext();
				}
			}
		}
		return text_ret;
	}



	public void printTXTRequirements() {
		String filename = getOutputFileName(extensionTXT, extensionTXTDescription);
		if (filename != null) {
			frame_owner.repaint();
			String text = getQualityModelRequirementsTXT();
			saveFile(filename, text);
			frame_owner.repaint();
		}
	}

	/**
	 * The header names four columns, but the first two come from one value each, the dotted level
	 * and the entity name.
	 */
	private String getQualityModelRequirementsTXT(){
		String text_ret = new String("");
		int level_id = 1;
		NameIdList name_id_list = new NameIdList(0);

		text_ret = "Entity level\tEntity Name\tRequirement Pattern Name\tRequirement Pattern Description\n";
		if (dom_tree.getQualityModelRoots(name_id_list) == true){
			name_id_list.prepareListIterator();
			while (name_id_list.iteratorHasNext() == true){
				// The entity name is taken from the root list entry rather than from the entity's
				// attributes.
				text_ret = text_ret + printTXTRequirementsRecursive(name_id_list.getCurrentId(), 
																	name_id_list.getCurrentName(),
																    level_id + ".");
				level_id++;
				name_id_list.prepareIteratorNext();
			}
		}
		return text_ret;
	}


	/**
	 * An entity gets one line per requirement whose referenced pattern can be found by name; an
	 * entity with no requirements prints nothing itself but still has its successors visited. Each
	 * requirement is resolved in two steps: its requirement_pattern_ref attribute gives a pattern
	 * name, and the pattern's own name and explanation are printed.
	 */
	private String printTXTRequirementsRecursive(String entity_id, String entity_name, String str_id){
		String text_ret = new String("");
		String text_entity = new String("");
		int level_id = 1;
		NameIdList name_id_list = new NameIdList(0);
		AttributeValueList att_val_list = new AttributeValueList(0);

		if (dom_tree.getEntityRequirementsById(entity_id, name_id_list) == true){	

			text_entity = str_id + "\t" + entity_name; 
			
			name_id_list.prepareListIterator();
			while (name_id_list.iteratorHasNext() == true){
				// The attribute list is cleared before every lookup because the dom_tree getters
				// add entries to the list passed in.
				att_val_list.clear();
				if (dom_tree.getRequirementsAttributesById(name_id_list.getCurrentId(), att_val_list) == true){

					String str_req_name = att_val_list.getValueByAttribute("requirement_pattern_ref");
					att_val_list.clear();
					if (dom_tree.getReqPatternAttributesByName(str_req_name, att_val_list) == true){
						
						str_req_name = att_val_list.getValueByAttribute("name");
						String str_description = att_val_list.getValueByAttribute("explanation");
						
						text_ret = text_ret + text_entity + "\t" + str_req_name + "\t" + 
							str_description + "\n";
						
					}
					
				}
				name_id_list.prepareIteratorNext();
			}
		}
		// The same list is reused for successors, so it must be emptied of requirement ids first.
		name_id_list.clear();
		if (dom_tree.getEntitySuccessorsById(entity_id, name_id_list) == true){
			name_id_list.prepareListIterator();
			while (name_id_list.iteratorHasNext() == true){
				text_ret = text_ret + printTXTRequirementsRecursive(name_id_list.getCurrentId(),
																	name_id_list.getCurrentName(),
																	str_id + level_id + ".");
				level_id++;
				name_id_list.prepareIteratorNext();
			}
		}
		return text_ret;
	}



	public void printTXTEvaluations() {
		String filename = getOutputFileName(extensionTXT, extensionTXTDescription);
		if (filename != null) {
			frame_owner.repaint();
			String text = getQualityModelEvaluationsTXT();
			saveFile(filename, text);
			frame_owner.repaint();
		}
	}

	/**
	 * Seven header columns; rows printed for some metric kinds end earlier, and "Other Metric
	 * Attributes" holds whatever extra tab-separated fields a kind adds.
	 */
	private String getQualityModelEvaluationsTXT(){
		String text_ret = new String("");
		int level_id = 1;
		NameIdList name_id_list = new NameIdList(0);

		text_ret = "Entity level\tEntity Name\tMeasurement Protocol\tMetric kind\tMetric Name\tMetric Explanation\tOther Metric Attributes\n";

		if (dom_tree.getQualityModelRoots(name_id_list) == true){
			name_id_list.prepareListIterator();
			while (name_id_list.iteratorHasNext() == true){
				text_ret = text_ret + printTXTEvaluationsRecursive(name_id_list.getCurrentId(),
																   name_id_list.getCurrentName(),
																   level_id + ".");
				level_id++;
				name_id_list.prepareIteratorNext();
			}
		}
		return text_ret;
	}


	/**
	 * For each evaluation of the entity, reads its universal_property as the measurement protocol
	 * and its metric_id reference, looks up the metric's name and kind, and prints a line whose
	 * tail depends on the kind. The kind string matches at most one branch; when none matches, or
	 * that kind's attribute lookup fails, no line is added for that evaluation. Successors are
	 * visited after this entity's own evaluations.
	 */
	private String printTXTEvaluationsRecursive(String entity_id, String entity_name, String str_id){
		String text_ret = new String("");
		String text_entity = new String("");
		int level_id = 1;
		NameIdList name_id_list = new NameIdList(0);
		AttributeValueList att_val_list = new AttributeValueList(0);

		NameIdList eval_ids = new NameIdList(0);
		NameIdList eval_srcs = new NameIdList(0);
		
		if (dom_tree.getEntityEvaluationsById(entity_id, name_id_list) == true){

			text_entity = str_id + "\t" + entity_name;
			
			name_id_list.prepareListIterator();
			while (name_id_list.iteratorHasNext() == true){
				att_val_list.clear();
				// A fresh list for each evaluation so the metric_id lookup only sees references of
				// the current evaluation; eval_srcs is reused without being cleared.
				eval_ids = new NameIdList(0);
				if (dom_tree. getAllEvaluationAttributesById(name_id_list.getCurrentId(), att_val_list, eval_ids, eval_srcs) == true){
					String str_measurement_protocol= att_val_list.getValueByAttribute("universal_property");
					String metricId = eval_ids.getIdByName("metric_id");
					String str_metric_name = dom_tree.getMetricsNameById(metricId);
					String str_metric_kind = dom_tree.getMetricKindById(metricId);
					att_val_list.clear();
					
					// text_entity starts with every line already collected in text_ret, so each
					// branch below assigns text_ret from text_entity and still keeps the earlier
					// lines.
					text_entity = text_ret + str_id + "\t" + entity_name + "\t" + str_measurement_protocol 
								+ "\t" + str_metric_kind + "\t" + str_metric_name;

					// Here the newline is appended even if the qualitative attributes could not be
					// read, so text_ret then holds no line for this evaluation, only an extra line
					// break.
					if (str_metric_kind.equals("qualitative") == true){
						if (dom_tree.getAllQualitativeAttributesById(metricId, att_val_list, new NameIdList(0)) == true){
							String str_description = att_val_list.getValueByAttribute("explanation");
							text_ret = text_entity + "\t" + str_description;
						}				
						text_ret = text_ret + "\n";
					}

					if (str_metric_kind.equals("boolean") == true){
						if (dom_tree.getAllBooleanAttributesById(metricId, att_val_list, new NameIdList(0)) == true){
							String str_description = att_val_list.getValueByAttribute("explanation");
							text_ret = text_entity + "\t" + str_description+ "\n";
						}				
					}
					

					if (str_metric_kind.equals("formula") == true){
						if (dom_tree.getAllFormulaAttributesById(metricId, att_val_list, new NameIdList(0)) == true){
							String str_description  = att_val_list.getValueByAttribute("explanation");
							String str_formula = att_val_list.getValueByAttribute("formula_definition");
							text_ret = text_entity + "\t" + str_description + "\tFormula: " + str_formula + "\n";
						}				
					}

					// Minimum and maximum come from the n and m attributes and are each left out
					// when empty; for n "0" and m "10" the tail is "Minimum Value: 0" then
					// "Maximum Value: 10", tab-separated.
					if (str_metric_kind.equals("integer") == true){
						if (dom_tree.getAllIntegerAttributesById(metricId, att_val_list, new NameIdList(0)) == true){
							String str_description  = att_val_list.getValueByAttribute("explanation");
							String str_n = att_val_list.getValueByAttribute("n"); 
							String str_m = att_val_list.getValueByAttribute("m");
							text_ret = text_entity + "\t" + str_description;
							if (str_n.equals("") == false){
								text_ret = text_ret + "\tMinimum Value: " + str_n;
							}
							if (str_m.equals("") == false){
								text_ret = text_ret + "\tMaximum Value: " + str_m;
							}				
							text_ret = text_ret + "\n"; 
						}
					}

					if (str_metric_kind.equals("real") == true){
						if (dom_tree.getAllRealAttributesById(metricId, att_val_list, new NameIdList(0)) == true){
							String str_description  = att_val_list.getValueByAttribute("explanation");
							String str_n = att_val_list.getValueByAttribute("n"); 
							String str_m = att_val_list.getValueByAttribute("m");
							text_ret = text_entity + "\t" + str_description;
							if (str_n.equals("") == false){
								text_ret = text_ret + "\tMinimum Value: " + str_n;
							}
							if (str_m.equals("") == false){
								text_ret = text_ret + "\tMaximum Value: " + str_m;
							}				
							text_ret = text_ret + "\n"; 
						}
					}


					if (str_metric_kind.equals("string") == true){
						if (dom_tree.getAllStringAttributesById(metricId, att_val_list, new NameIdList(0)) == true){
							String str_description  = att_val_list.getValueByAttribute("explanation");
							String str_special_value = att_val_list.getValueByAttribute("special_value"); 
							text_ret = text_entity + "\t" + str_description;
							if (str_special_value.equals("") == false){
								text_ret = text_ret + "\tSpecial Value: " + str_special_value;
							}
							text_ret = text_ret + "\n"; 
						}
					}

					
					if (str_metric_kind.equals("domain") == true){
						ArrayList domain_values = new ArrayList(0);
						if (dom_tree.getAllDomainAttributesById(metricId, att_val_list, domain_values, new NameIdList(0)) == true){
							String str_description = att_val_list.getValueByAttribute("explanation");
							String str_domain_name = att_val_list.getValueByAttribute("domain_name");
							String str_ordered = att_val_list.getValueByAttribute("ordered");
							text_ret = text_entity + "\t" + str_description;
							if (str_domain_name.equals("") == false){
								text_ret = text_ret + "\tDomain Name: " + str_domain_name;
							}						
							text_ret = text_ret + "\tOrdered: " + str_ordered;
							text_ret = text_ret + "\tDomain Elements:";
							// Domain elements are numbered from 0 here, giving " 0) a 1) b" for
							// two values a and b.
							for (int i = 0 ; i < domain_values.size() ; i++){
								text_ret = text_ret + " " + i + ") " + domain_values.get(i); 
							}
							text_ret = text_ret + "\n";
						}				
					}


					// For a set, the element type is a metric referenced through name_id_set_type;
					// its kind is printed, and when it is a domain its values are listed numbered
					// from 1.
					if (str_metric_kind.equals("set") == true){
						NameIdNode name_id_set_type = new NameIdNode();
						if (dom_tree.getAllSetAttributesById(metricId, att_val_list, name_id_set_type, new NameIdList(0)) == true){
							String str_description = att_val_list.getValueByAttribute("explanation");
							text_ret = text_entity + "\t" + str_description;
							String str_set_type_id = name_id_set_type.getId();
							String str_set_type = dom_tree.getMetricKindById(str_set_type_id);
							text_ret = text_ret + "\tSet of " + str_set_type; 
							if (str_set_type.equals("domain") == true){
								ArrayList domain_values = new ArrayList(0);
								// att_val_list still holds the set's attributes here and receives
								// the domain's attributes on top; only domain_values is read
								// afterwards.
								if (dom_tree.getAllDomainAttributesById(str_set_type_id, att_val_list, domain_values, new NameIdList(0)) == true){
									text_ret = text_ret +"\tDomain Elements:";
									for (int i = 0 ; i < domain_values.size() ; i++){
										text_ret = text_ret + " " + (i+1) + ") " + domain_values.get(i); 
									}
								}
							}
							text_ret = text_ret + "\n";
						}
					}
					

					
					NameIdList att_val_elements = new NameIdList(0);
					String metricName;
					// Each tuple element is printed as "<element name , metric name>", the metric
					// name being looked up from the element's id.
					if (str_metric_kind.equals("tupla") == true){
						if (dom_tree.getAllTuplaAttributesById(metricId, att_val_list, att_val_elements, new NameIdList(0)) == true){

							String str_description = att_val_list.getValueByAttribute("explanation");
							String str_tupla_name = att_val_list.getValueByAttribute("tupla_name");
							text_ret = text_entity + "\t" + str_description;	
							if (str_tupla_name.equals("") == false){
								text_ret = text_ret + "\tDomain Name: " + str_tupla_name;	
							}
							text_ret = text_ret + "\tTupla Elements:";

							att_val_elements.prepareListIterator();
							while (att_val_elements.iteratorHasNext() == true){

								metricName = dom_tree.getMetricsNameById(att_val_elements.getCurrentId());
								text_ret = text_ret + " <" + 
										   att_val_elements.getCurrentName() + " , " + 
										   metricName + ">"; 

								att_val_elements.prepareIteratorNext();
							}						
							text_ret = text_ret + "\n";
						}								
					}


					NameIdList in_types = new NameIdList(0);
					NameIdList out_types = new NameIdList(0);
					NameIdList associated_concept = new NameIdList(0);
					if (str_metric_kind.equals("function") == true){
						if (dom_tree.getAllFunctionAttributesById(metricId, att_val_list, in_types, out_types, associated_concept) == true){
								
							String str_description = att_val_list.getValueByAttribute("explanation");
							String str_function_name = att_val_list.getValueByAttribute("function_name");
							text_ret = text_entity + "\t" + str_description;	
							if (str_function_name.equals("") == false){
								text_ret = text_ret + "\tFunction Name: " + str_function_name;
							}						
							text_ret = text_ret + "\tIn Values:";
							// In and out types are printed through the toString of each vector
							// element, numbered from 1, or as " none" when the list is empty.
							Vector vector_in_types = in_types.toNameIdNodeVector();
							if (vector_in_types.size() != 0){
								for (int i = 0 ; i < vector_in_types.size() ; i++){
									text_ret = text_ret + " " + (i+1) + ") " + vector_in_types.get(i); 
								}
							}else{
								text_ret = text_ret + " none";
							}		
							text_ret = text_ret + "\tOut Values:";
							Vector vector_out_types = out_types.toNameIdNodeVector();
							if (vector_out_types.size() != 0){
								for (int i = 0 ; i < vector_out_types.size() ; i++){
									text_ret = text_ret + " " + (i+1) + ") " + vector_out_types.get(i); 
								}							
							}else{
								text_ret = text_ret + " none";
							}
							text_ret = text_ret + "\n";
						}								
					}
					
				}  	
				name_id_list.prepareIteratorNext();
			}
		}
		// Clearing the evaluation ids before reusing the list for successors keeps them out of the
		// recursion.
		name_id_list.clear();
		if (dom_tree. getEntitySuccessorsById(entity_id, name_id_list) == true){
			name_id_list.prepareListIterator();
			while (name_id_list.iteratorHasNext() == true){
				text_ret = text_ret + printTXTEvaluationsRecursive(name_id_list.getCurrentId(),
																   name_id_list.getCurrentName(),
																   str_id + level_id + ".");
				level_id++;
				name_id_list.prepareIteratorNext();
			}
		}
		return text_ret;
	}


	/**
	 * String.replace returns a new string and the result here is not stored, so the method returns
	 * its argument as given; nothing in this class calls it.
	 */
	private String normalizeStringLine(String str_text_in){
		str_text_in.replace('\n', ' ');
		return str_text_in;
	}
	


	public void printTXTRelationships() {
		String filename = getOutputFileName(extensionTXT, extensionTXTDescription);
		if (filename != null) {
			frame_owner.repaint();
			String text = getQualityModelRelationshipsTXT();
			saveFile(filename, text);
			frame_owner.repaint();
		}
	}

	/**
	 * Column and row labels are two separate copies of the entity-name vector, so purging one does
	 * not change the other. For entities 0 "A" and 1 "B" with one relation A to B valued "+",
	 * column A and row B are blanked as empty, and the output is a tab then "B", then a line "A"
	 * with a tab and "+".
	 */
	private String getQualityModelRelationshipsTXT(){
		String text_ret = new String("");
		String[][] matrix = new String[0][0];
		Vector vector_columns = getEntityVector();
		Vector vector_rows = (Vector)vector_columns.clone();
		
		matrix = initializeRelationMatrix(vector_columns.size());

		purgueColumns(vector_columns,  matrix);
		purgueRows(vector_rows,  matrix);


		// Blanked labels mark both unused ids and purged rows or columns, and the printing loops
		// skip both the same way.
		for (int i = 0 ; i < vector_columns.size() ; i++){
			if (vector_columns.get(i).equals("") == false){
				text_ret = text_ret + "\t" + vector_columns.get(i);
			}
		}
		
		for (int i = 0 ; i < vector_rows.size() ; i++){
			if (vector_rows.get(i).equals("") == false){
				text_ret = text_ret + "\n" + vector_rows.get(i);
				for (int j = 0 ; j < vector_columns.size() ; j++){
					if (vector_columns.get(j).equals("") == false){
						text_ret = text_ret + "\t" + matrix[i][j];
					}
				}
			}
		}

		return text_ret;
	}



	/**
	 * Returns a vector indexed by numeric entity id, holding each entity's name, with "" at any
	 * index no entity uses. Every entity id must parse as an integer from 0 up to
	 * getEntityCounter() minus one, or the set call throws.
	 */
	private Vector  getEntityVector() {
		Vector                vector_ret = new Vector();
		NameIdList            name_id_list = new NameIdList(0);
		int int_entities = dom_tree.getEntityCounter();

		vector_ret.ensureCapacity(int_entities);
		for (int i = 0 ; i < int_entities ; i++){
			vector_ret.add(i, "");
		}
		
		if (dom_tree.getAllEntities(name_id_list) == true){
			name_id_list.prepareListIterator();
			while (name_id_list.iteratorHasNext() == true){
				vector_ret.set(Integer.parseInt(name_id_list.getCurrentId()), name_id_list.getCurrentName());
				name_id_list.prepareIteratorNext();
			}
		}else{
			return vector_ret;
		}
		return vector_ret;
	}


	/**
	 * Cell [i][j] holds the value of the relation from entity i to entity j, and "" where there is
	 * none; a later relation for the same pair overwrites an earlier one. Entity names in
	 * relations are mapped back to numeric ids, which must be in range for the matrix.
	 */
	private String[][]  initializeRelationMatrix(int size) {
		NameIdList name_id_list = new NameIdList(0);
		AttributeValueList att_val_list = new AttributeValueList(0);
		String[][] matrix = new String[size][size];
		
		for (int i = 0 ;  i < size ; i++){
			for (int j = 0 ; j < size ; j++){
				matrix[i][j] = "";
			}
		}
				
		if (dom_tree.getAllRelations(name_id_list) == true){
			name_id_list.prepareListIterator();
			while (name_id_list.iteratorHasNext() == true){
				if (dom_tree.getRelationAttributesById(name_id_list.getCurrentId(), att_val_list) == true){
					// Attribute order: first entity, second entity, relation value
					String first_entity, second_entity, relation_value;
					// Reads the three values by position, relying on getRelationAttributesById
					// adding them in that order.
					att_val_list.prepareListIterator();
					first_entity = att_val_list.getCurrentValue();
					att_val_list.prepareIteratorNext();
					second_entity = att_val_list.getCurrentValue();
					att_val_list.prepareIteratorNext();
					relation_value = att_val_list.getCurrentValue();
					
					int first_entity_id = Integer.parseInt(dom_tree.getEntityIdByName(first_entity));
					int second_entity_id = Integer.parseInt(dom_tree.getEntityIdByName(second_entity));
					
					matrix[first_entity_id][second_entity_id] = relation_value;
				}
				name_id_list.prepareIteratorNext();
			}
		}else{
			return matrix;
		}
		
		return matrix;
	}


	/**
	 * Blanks the label of every column whose cells are all empty; the inner loop stops at the
	 * first non-empty cell. Labels that are already blank are not checked.
	 */
	private void purgueColumns(Vector vector_columns, String[][] matrix) {
		boolean column_empty = true; 
		for (int i = 0 ; i < vector_columns.size() ; i++){
			if (vector_columns.get(i).equals("") == false){
				column_empty = true;
				for (int j = 0 ; (column_empty == true) && (j < vector_columns.size()) ; j++){
					if (matrix[j][i].equals("") == false){
						column_empty = false;
					}
				}
				if (column_empty == true){
					vector_columns.set(i, "");
				}
			}
		}
	}
	
	

	/**
	 * Same as purgueColumns but scans row i across all columns; a column purged earlier is
	 * entirely empty, so it never keeps a row alive.
	 */
	private void purgueRows(Vector vector_rows, String[][] matrix) {
		boolean row_empty = true; 
		for (int i = 0 ; i < vector_rows.size() ; i++){
			if (vector_rows.get(i).equals("") == false){
				row_empty = true;
				for (int j = 0 ; (row_empty == true) && (j < vector_rows.size()) ; j++){
					if (matrix[i][j].equals("") == false){
						row_empty = false;
					}
				}
				if (row_empty == true){
					vector_rows.set(i, "");
				}
			}
		}
	}
	


	/**
	 * Writes the whole DOM as serialised by documentToString instead of one of the report
	 * builders.
	 */
	public void printXMLQualityModel() {
		String filename = getOutputFileName(extensionXML, extensionXMLDescription);
		if (filename != null) {
			frame_owner.repaint();
			String text = dom_tree.documentToString();
			saveFile(filename, text);
			frame_owner.repaint();
		}
	}



	/**
	 * The chooser filter only affects what is shown; the trimmed path gets the extension appended
	 * when missing, so "report" becomes "report.txt" while "report.txt" stays as is.
	 */
	protected String getOutputFileName(String extension, String description){
		// Returns the filename or null
		String filename;
		String currFileName;
		JFileChooser fdSaveFile = new JFileChooser();

		fdSaveFile.setFileFilter(new ExampleFileFilter(extension, description));
		frame_owner.repaint();
		if(fdSaveFile.showSaveDialog(frame_owner) == JFileChooser.APPROVE_OPTION){
			currFileName = fdSaveFile.getSelectedFile().getPath().trim();
			frame_owner.repaint();
			if (currFileName.endsWith(extension) == false){
				currFileName = currFileName + extension;
			}
			filename = currFileName;
		}else{
			filename = null;
		}
		return filename;
	}


	/**
	 * FileWriter replaces any existing file at the path, and the finally block closes it even when
	 * the write fails. Any IOException, from opening, writing or closing, shows an error dialog
	 * and returns false; true means the whole content was written.
	 */
	protected boolean saveFile(String filePath, String fileContent){
		File file;

		try{
			file = new File(filePath);

			FileWriter out = new FileWriter(file);
			try{
				out.write(fileContent);
			}finally{
				out.close();
			}

		}catch(IOException e){
			JOptionPane.showConfirmDialog(frame_owner,
										  "An error has ocurred while writing the File. Try it again later, please", 
										  "ERROR", 
										  JOptionPane.YES_NO_CANCEL_OPTION);
			return false;
		}

		return true;
	}

}
