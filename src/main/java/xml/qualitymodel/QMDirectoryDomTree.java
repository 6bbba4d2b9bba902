/*
 * Queries and edits a quality-model directory XML document built from the string given to the
 * constructor. Each quality_model is found by a qm_code or scope_id attribute and holds
 * qmodel_attributes, a last_version_state, a last_qm_version group and a previous_versions group
 * of qm_version elements keyed by version_code. Several methods first call isLastVersion to learn
 * which of the two groups holds a version code, then build their XPath under that group. Only the
 * last version has a stored state; getState reports every other version as validated. Validation
 * dates are compared with DateFormat.isFirstDateLower to pick the latest one.
 */
package xml.qualitymodel;

import common.DateFormat;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.dom4j.Element;

import xml.common.AttributeValueList;
import xml.common.NameIdList;
import xml.common.XMLTreeParser;

public
class QMDirectoryDomTree extends XMLTreeParser {


	/**
	 * Values expected in last_version_state; only STATE_VALIDATED is compared or returned in this
	 * class.
	 */
	public static final String STATE_VALIDATED            = "VALIDATED";
	public static final String STATE_WAITING_VALIDATION   = "WAITING_VALIDATION";
	public static final String STATE_UNDER_CONSTRUCTION   = "UNDER_CONSTRUCTION";

	public

	QMDirectoryDomTree(String sourceXML) throws Exception{
		super.initializeDocument(sourceXML);
	}

	public void

	updateVersionData(

		String                qm_code,
		String                version_code,
		AttributeValueList    att_val_list,
		NameIdList            name_sources

	) {

		// Only version, description and comments are copied; other entries in att_val_list are
		// ignored.
		String version     = att_val_list.getValueByAttribute("version");
		String description = att_val_list.getValueByAttribute("description");
		String comments    = att_val_list.getValueByAttribute("comments");

		String xpath_qmodel     = "//qmodel_directory/quality_model[@qm_code=" + qm_code + "]";
		String xpath_qmodel_att = "/qmodel_attributes";

		String xpath_version_kind = "/previous_versions";
		// Chooses between the last_qm_version and previous_versions groups, since the same
		// version_code path can sit under either one.
		if (isLastVersion(qm_code, version_code))
			xpath_version_kind = "/last_qm_version";

		String xpath_version     = "/qm_version[@version_code=" + version_code + "]";

		String xpath_version_att = "/version_attributes";
		String xpath_version_src = "/sources/source";

		String attributesPath = xpath_qmodel + xpath_version_kind + xpath_version + xpath_version_att;

		setNodeData(attributesPath + "/version", version);
		setNodeData(attributesPath + "/description", description);
		setNodeData(attributesPath + "/comments", comments);
	}

	public Vector

	getAllQMCodes() {

		return super.getAttributeByPath(

			"//qmodel_directory/quality_model",
			"qm_code"

		);

	}

	public String

	getState(

		String qm_code,
		String version_code

	) {

		String state = null;

		// Any version not under last_qm_version reports VALIDATED, including an unknown qm_code or
		// version code. The last version's state comes from last_version_state, and null is
		// returned if the model's attributes cannot be read.
		if (!isLastVersion(qm_code, version_code)) {

			state = STATE_VALIDATED;
		}
		else {

			AttributeValueList qm_attributes = new AttributeValueList(0);

			if (getQMAttributesByQMCode(qm_code, qm_attributes)) {

				state = qm_attributes.getValueByAttribute("last_version_state");
			}
		}

		return state;
	}

	public boolean

	getAllQmDetailsByCodeAndVersion(

		String                qm_code,
		String                qm_version_code,
		AttributeValueList    att_val_list,
		NameIdList            name_sources

	) {

		String xpath_qmodel     = "//qmodel_directory/quality_model[@qm_code=" + qm_code + "]";
		String xpath_qmodel_att = "/qmodel_attributes";

		String xpath_version_kind = "/previous_versions";
		if (isLastVersion(qm_code, qm_version_code))
			xpath_version_kind = "/last_qm_version";

		String xpath_version     = "/qm_version[@version_code=" + qm_version_code + "]";

		String xpath_version_att = "/version_attributes";
		String xpath_version_src = "/sources/source";

		// The entries end up in att_val_list in this order: model name, version attributes, model
		// user. The return value reflects only the version attribute lookup.
		addAttributeToList(xpath_qmodel + xpath_qmodel_att + "/name", att_val_list);

		AttributeValueList version_attribs = new AttributeValueList(0);

		boolean bool_ret = super.getAttValList(xpath_qmodel + xpath_version_kind + xpath_version + xpath_version_att, version_attribs);
		att_val_list.concatList(version_attribs);

		addAttributeToList(xpath_qmodel + xpath_qmodel_att + "/user", att_val_list);

		super.getNameIdList(
				xpath_qmodel + xpath_version_kind + xpath_version + xpath_version_src,
				name_sources
		);

		return bool_ret;
	}

	public boolean

	isLastVersion(

		String qm_code,
		String qm_version_code

	) {

		AttributeValueList att_val_list = new AttributeValueList(0);

		// True only when the version code sits under that model's last_qm_version.
		return super.elementExists("//qmodel_directory/quality_model[@qm_code=" + qm_code + "]" +
				"/last_qm_version/qm_version[@version_code=" + qm_version_code + "]");

	}


	public String

	getLastValidationDateForQM(

		String qm_code

	) {

		String xpath_qm              = "//qmodel_directory/quality_model[@qm_code=" + qm_code + "]";
		String validation_date_xpath = "/qm_version/version_attributes/validation_date";

		AttributeValueList att_val_list   = new AttributeValueList(0);
		String             validation_date = "";
		// If the last version has no validation_date, the previous versions are searched instead;
		// otherwise only the last version's dates are considered.
		if (
			!super.elementExists(
					xpath_qm + "/last_qm_version" + validation_date_xpath
			)
					)
			xpath_qm += "/previous_versions";
		else
			xpath_qm += "/last_qm_version";

		super.addAllAttributesToList(xpath_qm + validation_date_xpath, att_val_list);


		att_val_list.prepareListIterator();

		// Keeps the latest date: starting from an empty string, each collected date replaces the
		// current one when isFirstDateLower says the current one is earlier. If no dates are
		// collected, the loop does not run and the empty string is returned.
		while (att_val_list.iteratorHasNext()) {
			String a_validation_date = att_val_list.getCurrentValue();
			if (DateFormat.isFirstDateLower(validation_date, a_validation_date))
				validation_date = a_validation_date;
			att_val_list.prepareIteratorNext();
		}
		return validation_date;
	}

	public String

	getLastValidationDateForScope(

		String scope_id

	) {

		// Same search as getLastValidationDateForQM, but the model is selected by scope_id.
		String xpath_qm              = "//qmodel_directory/quality_model[@scope_id=" + scope_id + "]";
		String validation_date_xpath = "/qm_version/version_attributes/validation_date";

		AttributeValueList att_val_list   = new AttributeValueList(0);
		String             validation_date = "";
		if (
			!super.elementExists(
					xpath_qm + "/last_qm_version" + validation_date_xpath
			)
					)
			xpath_qm += "/previous_versions";
		else
			xpath_qm += "/last_qm_version";

		super.addAllAttributesToList(xpath_qm + validation_date_xpath, att_val_list);


		att_val_list.prepareListIterator();

		while (att_val_list.iteratorHasNext()) {
			String a_validation_date = att_val_list.getCurrentValue();
			if (
				DateFormat.isFirstDateLower(
						validation_date,
						a_validation_date
				)
					)
				validation_date = a_validation_date;
			att_val_list.prepareIteratorNext();
		}

		return validation_date;

	}

	public boolean

	getQMAttributesByScope(

		String scope_id,
		AttributeValueList att_val_list

	) {

		boolean bool_result = false;

		String xpath = "//qmodel_directory/quality_model[@scope_id=" + scope_id + "]";

		AttributeValueList attributes = new AttributeValueList(0);

		// Adds qm_code, model name and last_version_state only when the model is found and has a
		// qm_code; otherwise returns false and leaves att_val_list untouched.
		if (super.getDataList(xpath, attributes)) {

			if (attributes.contentAttribute("qm_code")) {

				String qm_code = attributes.getValueByAttribute("qm_code");

				att_val_list.addAttributeValue("qm_code", qm_code);

				super.addAttributeToList(xpath+"/qmodel_attributes/name", att_val_list);

				super.addAttributeToList(xpath+"/last_version_state", att_val_list);

				bool_result = true;
			}
		}

		return bool_result;
	}

	public boolean

	getQMAttributesByQMCode(

		String qm_code,
		AttributeValueList att_val_list

	) {

		boolean bool_result = false;

		String xpath = "//qmodel_directory/quality_model[@qm_code=" + qm_code + "]";

		AttributeValueList attributes   = new AttributeValueList(0);

		if (super.getDataList(xpath, attributes)) {

			// Mirrors getQMAttributesByScope, keyed by qm_code and reporting scope_id instead.
			if (attributes.contentAttribute("scope_id")) {

				String scope_id = attributes.getValueByAttribute("scope_id");

				att_val_list.addAttributeValue("scope_id", scope_id);

				super.addAttributeToList(xpath + "/qmodel_attributes/name", att_val_list);

				super.addAttributeToList(xpath + "/last_version_state", att_val_list);

				bool_result = true;

			}

		}

		return bool_result;
	}

	public Vector

	getOrderedVersionCodesByQM(

		String qmCode,
		boolean isScopeExpert

	) {

		Vector vector_codes = new Vector(0);

		String qm_xpath = "//qmodel_directory/quality_model[@qm_code=" + qmCode + "]";

		String state_xpath = qm_xpath + "/last_version_state";
		AttributeValueList att_val = new AttributeValueList(0);
		super.addAttributeToList(state_xpath, att_val);
		String state = att_val.getValueByAttribute("last_version_state");

		// The last version is listed only when its state is VALIDATED (case-insensitive) or the
		// caller is a scope expert. For example, state UNDER_CONSTRUCTION, no expert and previous
		// versions 1 and 2 give [1, 2] before reverseVector.
		if (state.equalsIgnoreCase(STATE_VALIDATED) || isScopeExpert) {

			String last_ver_xpath = qm_xpath + "/last_qm_version/qm_version";
			Element elem = (Element) document.selectSingleNode(last_ver_xpath);
			vector_codes.add(elem.attributeValue("version_code"));
		}

		String previous_ver_xpath = qm_xpath + "/previous_versions/qm_version";
		List list_nodes = document.selectNodes(previous_ver_xpath);

		// Previous versions are appended in document order, after the last version if it was
		// included.
		for (Iterator iter = list_nodes.iterator(); iter.hasNext();) {
			Element elem = (Element) iter.next();
			vector_codes.add(elem.attributeValue("version_code"));
		}

		return super.reverseVector(vector_codes);
	}
}
