/*
 * Holds a methodology XML document fetched from servletGetMethodologies with the given
 * credentials, edits it in memory through dom4j XPath queries, and sends the whole serialized
 * document back through servletSaveMethodologies. Methodologies and their steps are addressed by
 * numeric id attributes. New ids come from two counters that the constructor reads from
 * methodology_key and that saveMethodology writes back into it, so ids keep increasing across
 * sessions. Edits change only the local document until saveMethodology runs.
 * saveCurrentMethodologyState must be called before recoverLastSavedMethodologyState, which puts
 * the snapshot back over the methodology with the same id.
 */
package xml.qualitymodel;

import com.meterware.httpunit.WebConversation;

import java.util.List;
import java.util.Vector;

import lombok.SneakyThrows;

import org.dom4j.Attribute;
import org.dom4j.Element;

import xml.common.AttributeValueList;
import xml.common.NameIdList;
import xml.common.NameIdNode;

public
class MethodologiesDomTree extends GenericDomTree {

	/**
	 * Credentials kept from the constructor and reused by saveMethodology for the save servlet
	 * call.
	 */
	private String      current_username     = "";
	private String      current_password     = "";
	/**
	 * Next methodology id and next step id; each creation takes the current value and then
	 * increments it. Step ids come from one counter for the whole document, not one counter per
	 * methodology.
	 */
	private int         key_methodologies    = 0;
	private int         key_steps            = 0;
	/**
	 * Id and detached copy recorded by saveCurrentMethodologyState; both stay null until it is
	 * called.
	 */
	private String      saved_method_id;
	private Element     savedMethodologyElement;

	public

	MethodologiesDomTree(

		String username,
		String password

	) throws Exception {

		this.current_username  = username;
		this.current_password  = password;

		AttributeValueList att_val_parameters = new AttributeValueList(0);

		super.initializeDocument(

			"servletGetMethodologies",
			username,
			password,
			att_val_parameters

		);

		// The counters must be present as integers: if key_method or key_step is missing,
		// getPathData returns an empty string and parseInt throws NumberFormatException, so
		// construction fails.
		key_methodologies = Integer.parseInt(

			getPathData(

				"//xml_methodology/methodology_key/key_method"

			)

		);

		key_steps = Integer.parseInt(

			getPathData(

				"//xml_methodology/methodology_key/key_step"

			)

		);

	}

	public boolean

	saveMethodology() {

		boolean bool_ret   = true;

		String str_description = "";
		String str_xml = "";
		String path = "";

		WebConversation wc = new WebConversation();

		path = "//xml_model/key_classes";

		// Counters are written back before serializing so the next load continues from them;
		// without this, ids handed out in this session could be issued again after a reload.
		super.setNodeData(

			"//xml_methodology/methodology_key/key_method",

			"" + key_methodologies

		);

		super.setNodeData(

			"//xml_methodology/methodology_key/key_step",

			"" + key_steps

		);

		AttributeValueList att_val_parameters = new AttributeValueList(0);

		// The entire document is sent as the DOM parameter, not just the parts that changed.
		str_xml = document.asXML();

		att_val_parameters.addAttributeValue(

			"DOM",
			str_xml

		);

		bool_ret = super.saveDocument(

			"servletSaveMethodologies",
			current_username,
			current_password,
			att_val_parameters

		);

		return bool_ret;

	}

	public boolean

	getMethodologiesList(

		NameIdList name_id_list

	) {

		String xpath   = "//xml_methodology/methodology/methodology_id";

		return getAllElementsNameIdList(

			xpath,
			name_id_list

		);

	}

	/**
	 * Reads a methodology's attributes, source texts and step references; the return value
	 * reflects only the attribute lookup.
	 */
	public boolean

	getMethodologyDetailsById(

		String                method_id,
		AttributeValueList    att_val_list,
		Vector                vector_sources,
		NameIdList            name_id_steps

	) {

		boolean   bool_ret   = true;

		String xpath   = "";

		xpath = "//xml_methodology/methodology[@id=" + method_id + "]";

		bool_ret = super.getAttValList(

			xpath + "/methodology_description/methodology_attributes",
			att_val_list

		);


		List list_node_src = document.selectNodes(

			xpath + "/methodology_description/sources/source"

		);

		for (int i = 0 ; i < list_node_src.size() ; i++) {

			Element node_src = (Element) list_node_src.get(i);

			// Appends without clearing vector_sources, so a reused vector keeps its earlier
			// entries.
			vector_sources.add(node_src.getText());

		}

		super.getNameIdList(

			xpath + "/steps_order/step_ref",
			name_id_steps

		);

		return bool_ret;

	}

	public boolean

	hasMethodologByName(

		String method_name

	) {

		String xpath   = "//xml_methodology/methodology/methodology_id";

		String id_path = super.getPathByName(

			xpath,
			method_name

		);

		// An empty path means no methodology_id element carries that name.
		if (id_path.equals("")) return false;

		return true;
	}

	public String

	createNewMethodology() {

		// Post-increment: with key_methodologies at 5 the new id is "5" and the counter becomes 6.
		String    str_id         = Integer.toString(key_methodologies ++);

		Element node = (Element) document.selectSingleNode(

			"//xml_methodology"

		);

		// Builds an empty skeleton so later XPath edits find their targets; modifyMethodologyById
		// selects sources and steps_order and calls clearContent on them, which would throw
		// NullPointerException if they were missing.
		Element node_meth               = node.addElement("methodology");

		node_meth.addAttribute("id", str_id);

		Element node_meth_id            = node_meth.addElement("methodology_id");

		Element node_meth_descr         = node_meth.addElement("methodology_description");
		Element node_meth_order         = node_meth.addElement("steps_order");
		Element node_meth_steps         = node_meth.addElement("steps");

		Element node_attributes         = node_meth_descr.addElement("methodology_attributes");
		Element node_sources            = node_meth_descr.addElement("sources");

		Element node_name               = node_attributes.addElement("name");
		Element node_descr              = node_attributes.addElement("description");

		return str_id;

	}

	public String

	duplicateMethodologyById(

		String duplicate_from_id

	) {

		String    str_id           = Integer.toString(key_methodologies ++);
		String    xpath            = "";
		String    xpath_old        = "";
		String    method_name      = "";

		Element node = (Element) document.selectSingleNode(

			"//xml_methodology"

		);

		xpath_old = "//xml_methodology/methodology[@id=" + duplicate_from_id + "]";

		Element node_meth_old               = (Element)document.selectSingleNode(

			xpath_old

		);

		Element node_meth_id_old            = (Element)document.selectSingleNode(

			xpath_old + "/methodology_id"

		);

		method_name = (String)node_meth_id_old.getData();

		// createCopy gives a deep, detached copy, including steps that keep their old step ids;
		// this does not clash because every step lookup here is scoped by the methodology id.
		Element node_meth               = node_meth_old.createCopy();

		node.add(node_meth);

		Attribute node_meth_id_att      = node_meth.attribute("id");
		node_meth_id_att.setText(str_id);

		xpath = "//xml_methodology/methodology[@id=" + str_id + "]";
		// The copy gets a distinct name: copying "Agile" with the counter at 7 gives id "7" and
		// name "Agile #7", written to both methodology_id and attributes/name.
		method_name += " #" + str_id;

		super.setNodeData(xpath + "/methodology_id", method_name);

		super.setNodeData(xpath + "/methodology_description/methodology_attributes/name", method_name);

		return str_id;

	}

	public void

	removeMethodology(

		String method_id

	) {

		String xpath           = "";

		xpath = "//xml_methodology/methodology[@id=" + method_id + "]";

		Element node_meth  = (Element)document.selectSingleNode(

			xpath

		);

		// An unknown id leaves the document unchanged.
		if (node_meth != null) {

			Element parentElement = node_meth.getParent();

			parentElement.remove(node_meth);

		}

	}

	public void

	modifyMethodologyById(

		String    method_id,
		String    method_name,
		String    method_descr,
		Vector    vector_sources,
		Vector    vector_steps

	) {

		String    xpath     = "";

		xpath = "//xml_methodology/methodology[@id=" + method_id + "]";

		Element node_meth  = (Element)document.selectSingleNode(

			xpath

		);

		super.setNodeData(xpath + "/methodology_id", method_name);

		super.setNodeData(xpath + "/methodology_description/methodology_attributes/name", method_name);

		super.setNodeData(xpath + "/methodology_description/methodology_attributes/description", method_descr);

		Element node = (Element) document.selectSingleNode(

			xpath + "/methodology_description/sources"

		);

		// Sources and step order are replaced entirely; vector_sources must hold Strings and
		// vector_steps NameIdNode objects, or the casts throw ClassCastException.
		node.clearContent();

		for (int i = 0 ; i < vector_sources.size() ; i ++) {

			String  ressource = (String)vector_sources.get(i);

			Element child     = node.addElement("source");

			child.setText(ressource);

		}

		node = (Element) document.selectSingleNode(

			xpath + "/steps_order"

		);

		node.clearContent();

		for (int i = 0 ; i < vector_steps.size() ; i ++) {

			NameIdNode    nameIdEtape    = (NameIdNode)vector_steps.get(i);
			Element       child          = node.addElement("step_ref");

			child.setText(nameIdEtape.getName());
			// Each step_ref holds the step name as text and the step id as an attribute;
			// getMethodologyDetailsById reads these step_ref elements back.
			child.addAttribute("id", nameIdEtape.getId());

		}

	}

	public String

	createNewMethodologyStepById(

		String method_id

	) {

		// Takes the next id from key_steps; the methodology must exist, otherwise selectSingleNode
		// returns null and addElement throws NullPointerException.
		String    str_id         = Integer.toString(key_steps ++);

		String xpath = "//xml_methodology/methodology[@id=" + method_id + "]/steps";

		Element node = (Element) document.selectSingleNode(xpath);

		Element node_step               = node.addElement("step");

		node_step.addAttribute("id", str_id);

		Element node_step_id            = node_step.addElement("step_id");

		Element node_step_att           = node_step.addElement("step_attributes");
		Element node_ressources         = node_step.addElement("ressources");

		Element node_title              = node_step_att.addElement("title");
		Element node_explanation        = node_step_att.addElement("explanation");

		return str_id;

	}

	public void

	modifyMethodologyStepById(

		String    method_id,
		String    step_id,
		String    step_title,
		String    step_descr,
		Vector    vector_ressources

	) {

		String xpath = "//xml_methodology/methodology[@id=" + method_id + "]/steps/step[@id=" + step_id + "]";

		// The title is also stored in step_id, which is the element hasMethodologyStepByName
		// searches.
		setNodeData(

			xpath + "/step_id",
			step_title

		);

		setNodeData(

			xpath + "/step_attributes/title",
			step_title

		);

		setNodeData(

			xpath + "/step_attributes/explanation",
			step_descr

		);

		Element node = (Element) document.selectSingleNode(

			xpath + "/ressources"

		);

		// Resources are replaced entirely from NameIdNode entries, with the id as an attribute and
		// the name as text.
		node.clearContent();

		for (int i = 0 ; i < vector_ressources.size() ; i ++) {

			NameIdNode  nameIdRessource = (NameIdNode)vector_ressources.get(i);

			Element child  = node.addElement("ressource");

			child.addAttribute("id", nameIdRessource.getId());

			child.addText(nameIdRessource.getName());

		}

	}

	public boolean

	getMethodologyStepAttributesById(

		String                method_id,
		String                step_id,
		AttributeValueList    att_val_list,
		NameIdList            name_id_ressources

	) {

		boolean   bool_ret   = true;

		String xpath   = "";

		xpath = "//xml_methodology/methodology[@id=" + method_id + "]/steps";

		xpath += "/step[@id=" + step_id + "]";

		// The return value reflects only the step_attributes lookup; the resource list is filled
		// regardless.
		bool_ret = super.getAttValList(

			xpath + "/step_attributes",
			att_val_list

		);

		super.getNameIdList(

			xpath + "/ressources/ressource",
			name_id_ressources

		);

		return bool_ret;
	}

	public void

	removeMethodologyStepById(

		String   method_id,
		String   step_id

	) {

		String xpath           = "";

		xpath = "//xml_methodology/methodology[@id=" + method_id + "]/steps/step[@id=" + step_id + "]";

		Element node_step  = (Element)document.selectSingleNode(

			xpath

		);

		// An unknown method or step id leaves the document unchanged.
		if (node_step != null) {

			Element parentElement = node_step.getParent();

			parentElement.remove(node_step);

		}

	}

	public boolean

	hasMethodologyStepByName(

		String method_id,
		String step_title

	) {

		String xpath = "//xml_methodology/methodology[@id=" + method_id + "]/steps/step/step_id";

		String id_path = super.getPathByName(

			xpath,
			step_title

		);

		if (id_path.equals("")) return false;

		return true;
	}

	@SneakyThrows
	public void

	saveCurrentMethodologyState(

		String method_id

	) {

		saved_method_id = method_id;

		String xpath      = "";

		xpath = "//xml_methodology/methodology[@id=" + method_id + "]";

		Element node_meth_old               = (Element)document.selectSingleNode(

			xpath

		);

		// The clone is detached from the document, so later edits to the live methodology do not
		// reach the snapshot.
		savedMethodologyElement = (Element) node_meth_old.clone();

	}

	@SneakyThrows
	public void

	recoverLastSavedMethodologyState() {

		String xpath      = "";

		xpath = "//xml_methodology/methodology[@id=" + saved_method_id + "]";

		Element node_meth_cour               = (Element)document.selectSingleNode(

			xpath

		);

		// A fresh clone is inserted each time, so the snapshot itself stays untouched and recovery
		// can be repeated.
		Element node_meth_saved = (Element) savedMethodologyElement.clone();

		// put a copy of the saved state in place of the current methodology
		if (node_meth_cour != null) {

			// dom4j's content() is a list backed by the parent, so set swaps the element in place
			// and keeps its position among its siblings; if the methodology was removed after the
			// snapshot, nothing is restored.
			List content = node_meth_cour.getParent().content();

			content.set(content.indexOf(node_meth_cour), node_meth_saved);

		}

	}

	private

	String

	getPathData(

		String xpath

	) {

		// Returns the data of the first matching element, or an empty string when nothing matches.
		String str_ret = "";

		List list_nodes = document.selectNodes(xpath);

		if (list_nodes.size() != 0) {

			Element node = (Element) list_nodes.get(0);

			str_ret = (String) node.getData();

		}

		return str_ret;

	}

}
