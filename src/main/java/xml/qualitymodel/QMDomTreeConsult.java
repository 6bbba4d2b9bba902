/*
 * Answers read-only queries over a quality-model XML document held by the superclass, alongside a
 * second description tree that records model codes and versions. The constructor parses both
 * trees. It fixes qm_code and version_code only when the description lists exactly one model with
 * exactly one version, and those two values then key the description reads and updates. Most
 * getters build an XPath under //xml_model/qmodel_classes, often with an unquoted id predicate.
 * They fill caller-supplied lists through inherited helpers and the private addComments and
 * addUser helpers, and they return whether the main attribute block was found. getMetricsNameById
 * picks the per-kind metric getter from the metric's kind.
 */
package xml.qualitymodel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.dom4j.Element;

import xml.common.AttributeValueList;
import xml.common.NameIdList;
import xml.common.NameIdNode;

public class QMDomTreeConsult
        extends QualityModelDomTree {

    /**
     * Parsed description tree, built only when the constructor receives a non-null description
     * source; the methods that use it need that source to have been given.
     */
    private QMDirectoryDomTree properties_tree;
    /**
     * Stays "-1" unless the description names exactly one model with exactly one version;
     * version_code follows the same rule.
     */
    private String qm_code = "-1";
    private String version_code = "-1";

    /**
     * Returns the model code chosen by the constructor, or "-1" when it could not pick a single
     * one.
     */
    public String getQmCode() {
        return qm_code;
    }

    public String getQmVersionCode() {
        return version_code;
    }

    /**
     * Parses the model source through the superclass before anything else, so the inherited
     * document exists before the description is read. Both codes are set together and only in the
     * single-model, single-version case. With two models, or one model with two versions, both
     * stay "-1".
     */
    public QMDomTreeConsult(String sourceXML_qm, String sourceXML_qm_desc)
            throws Exception {
        super(sourceXML_qm);
        if(sourceXML_qm_desc != null) {
            properties_tree = new QMDirectoryDomTree(sourceXML_qm_desc);
            Vector QMCodes = properties_tree.getAllQMCodes();
            if(QMCodes.size() == 1) {
                String qmCode = (String) QMCodes.get(0);
                Vector QMVersions = properties_tree.getOrderedVersionCodesByQM(qmCode, true);
                if(QMVersions.size() == 1) {
                    String qmVersion = (String) QMVersions.get(0);
                    qm_code = qmCode;
                    version_code = qmVersion;
                }
            }
        }
    }

    /**
     * Serializes the model tree and the description tree and wraps each in a CDATA section, so
     * that markup can travel as plain character data under the keys QUALITYMODEL and
     * QUALITYMODEL_DESC. Needs the description tree to have been built.
     */
    public AttributeValueList convertQMToFileAttVal() {
        String qm_dom = super.documentToString();
        String qm_desc_dom = properties_tree.documentToString();
        qm_dom = new StringBuffer("<![CDATA[").append(qm_dom).append("]]>").toString();
        qm_desc_dom = new StringBuffer("<![CDATA[").append(qm_desc_dom).append("]]>").toString();
        AttributeValueList result = new AttributeValueList(0);
        result.addAttributeValue("QUALITYMODEL", qm_dom);
        result.addAttributeValue("QUALITYMODEL_DESC", qm_desc_dom);
        return result;
    }

    /**
     * Passes the new attributes and sources to the description tree for the model and version
     * picked at construction. If those are still "-1", the call is keyed by "-1".
     */
    public void updateDescription(AttributeValueList att_val_list,
                                  NameIdList name_id_src) {
        properties_tree.updateVersionData(qm_code, version_code,
                                          att_val_list, name_id_src);
    }

    /**
     * Appends the first comments child under the given element path, using the element name
     * "comments" as the key and its text as the value. Adds nothing when there is no such child,
     * so callers can use it on any element.
     */
    private void addComments(String xpath, AttributeValueList att_val_list) {
        List list = document.selectNodes(new StringBuffer(xpath).
                                         append("/comments").toString());
        if (list.size() != 0) {
            Element element = (Element) list.get(0);
            att_val_list.addAttributeValue(element.getName(),
                                           (String) element.getData());
        }
    }

    /**
     * Reads the "user" attribute from the first node at the path. Nothing is added when the node
     * is missing or has no such attribute, so the list never gets a null value.
     */
    private void addUser(String xpath, AttributeValueList att_val_list) {
        String attributeName = "user";
        List list = document.selectNodes(xpath);
        if (list.size() != 0) {
            Element element = (Element) list.get(0);
            String user = element.attributeValue(attributeName);
            if (user != null) {
                att_val_list.addAttributeValue(attributeName, user);
            }
        }
    }

    /**
     * Returns the text of the first node matching the path, or an empty string when nothing
     * matches.
     */
    protected String getPathData(String xpath) {
        String str_ret = "";
        List list = document.selectNodes(xpath);
        if (list.size() != 0) {
            Element element = (Element) list.get(0);
            str_ret = (String) element.getData();
        }
        return str_ret;
    }

    /**
     * Walks the nodes at the path and compares each node's text with the given name, ignoring
     * case. It stops at the first match, so "Usability" matches a node whose text is "usability".
     */
    private boolean existsInPath(String xpath, String element_name) {
        String str_path = "";
        List list = document.selectNodes(xpath);
        Iterator iter = list.iterator();
        boolean found = false;
        while (iter.hasNext() && !found) {
            Element element = (Element) iter.next();
            String str_name = (String) element.getData();
            if (element_name.toLowerCase().equals(str_name.toLowerCase())) {
                Element predecessor = element.getParent();
                str_path = new StringBuffer("/").append(predecessor.
                        getUniquePath()).
                        toString();
                found = true;
            }
        }
        return found;
    }

    /**
     * Copies the first matching node's text into the node's name and its id attribute into the
     * node's id. When nothing matches, the node keeps whatever it held before.
     */
    private void getNameIdNode(String xpath, NameIdNode node) {
        List list = document.selectNodes(xpath);
        if (list.size() != 0) {
            Element element = (Element) list.get(0);
            node.setName(element.getText());
            node.setId(element.attributeValue("id"));
        }
    }

    /**
     * Fetches the model details from the description tree using the code and version fixed by the
     * constructor, filling both lists and returning that call's result.
     */
    public boolean getAllQualityModelAttributes(AttributeValueList att_val_list,
                                                NameIdList name_id_sources) {
        return properties_tree.
                           getAllQmDetailsByCodeAndVersion(qm_code, version_code,
                att_val_list, name_id_sources);
    }

    /**
     * Resolves an entity name to the id attribute of its quality_entity_id element through the
     * inherited name-to-path lookup. Returns "-1" when the resulting query selects nothing.
     */
    public String getEntityIdByName(String entity_name) {
        String entity_id = "-1";
        String xpath = new String(
                "//xml_model/qmodel_classes/quality_entity_list/quality_entity/quality_entity_id");
        xpath = getPathByName(xpath, entity_name);
        List list = document.selectNodes(xpath);
        if (list.size() != 0) {
            Element node = (Element) list.get(0);
            entity_id = node.attributeValue("id");
        }
        return entity_id;
    }

    /**
     * An entity counts as present when getPathByName returns a non-empty path for the name.
     */
    public boolean hasEntityByName(String entity_name) {
        boolean bool_ret = false;
        String id_path = "";
        String xpath = new String(
                "//xml_model/qmodel_classes/quality_entity_list/quality_entity/quality_entity_id");
        id_path = getPathByName(xpath, entity_name);
        if (!id_path.equals("")) {
            bool_ret = true;
        }
        return bool_ret;
    }

    public boolean hasEntitySuccessorsById(String entity_id) {
        boolean bool_ret = true;
        String xpath = new StringBuffer(
                "//xml_model/qmodel_classes/quality_entity_list/quality_entity[@id =").
                       append(entity_id).append("]/entity_successors").
                       append("/successor_id").
                       toString();
        List list = document.selectNodes(xpath);
        if (list.size() == 0) {
            bool_ret = false;
        }
        return bool_ret;
    }

    /**
     * True when the entity has at least one evaluation_ref under entity_evaluations.
     */
    public boolean hasEntityEvaluationsById(String entity_id) {
        boolean bool_ret = true;
        String xpath = new StringBuffer(
                "//xml_model/qmodel_classes/quality_entity_list/quality_entity[@id =").
                       append(entity_id).append("]").append(
                               "/entity_evaluations/evaluation_ref").toString();
        List list = document.selectNodes(xpath);
        if (list.size() == 0) {
            bool_ret = false;
        }
        return bool_ret;
    }

    /**
     * True when the entity has at least one requirement_ref under entity_requirements.
     */
    public boolean hasEntityRequirementsById(String entity_id) {
        boolean bool_ret = true;
        String xpath = new StringBuffer(
                "//xml_model/qmodel_classes/quality_entity_list/quality_entity[@id =").
                       append(entity_id).append("]").append(
                               "/entity_requirements/requirement_ref").
                       toString();
        List list = document.selectNodes(xpath);
        if (list.size() == 0) {
            bool_ret = false;
        }
        return bool_ret;
    }

    /**
     * True when the entity has at least one relation_ref under entity_relations.
     */
    public boolean hasEntityRelationsById(String entity_id) {
        boolean bool_ret = true;
        String xpath = new StringBuffer(
                "//xml_model/qmodel_classes/quality_entity_list/quality_entity[@id=").
                       append(entity_id).append("]").
                       append("/entity_relations/relation_ref").toString();
        List list = document.selectNodes(xpath);
        if (list.size() == 0) {
            bool_ret = false;
        }
        return bool_ret;
    }

    public boolean hasEntityCompositionById(String entity_id) {
        boolean bool_ret = true;
        //TODO: Pending de implementacion
        return false;
    }

    /**
     * Combines the child checks with short-circuit or, so later queries are skipped as soon as one
     * check returns true.
     */
    public boolean hasEntitySpecificElementsById(String entity_id) {
        boolean bool_ret = false;
        if (hasEntitySuccessorsById(entity_id) ||
            hasEntityEvaluationsById(entity_id) ||
            hasEntityRequirementsById(entity_id) ||
            hasEntityRelationsById(entity_id) ||
            hasEntityCompositionById(entity_id)) {
            bool_ret = true;
        }
        return bool_ret;
    }

    /**
     * The return value comes only from the superclass entity-attribute lookup. The user, comments
     * and sources steps add to the lists but never change it.
     */
    public boolean getAllEntityAttributesById(String entity_id,
                                              AttributeValueList att_val_list,
                                              NameIdList name_id_list) {
        boolean bool_ret = false;
        bool_ret = super.getEntityAttributesById(entity_id, att_val_list);
        String xpath = new StringBuffer(
                "//xml_model/qmodel_classes/quality_entity_list/quality_entity[@id=").
                       append(entity_id).
                       append("]")
                       .toString();
        // Takes the first user child element and adds its text under the element name "user".
        // Entities store this as a child element, whereas metrics keep user as an attribute read
        // by addUser.
        List list = document.
                    selectNodes(new StringBuffer(xpath).append("/user").
                                toString());
        if (list.size() != 0) {
            Element element = (Element) list.get(0);
            att_val_list.addAttributeValue(element.getName(),
                                           (String) element.getData());
        }

        addComments(xpath, att_val_list);
        // Collects every source under the entity into name_id_list through the inherited name/id
        // helper.
        super.getNameIdList(new StringBuffer(xpath).
                            append("/sources/source").
                            toString(),
                            name_id_list);
        return bool_ret;
    }

    /**
     * Lists every source declared in the model's sources_list, whatever entity or metric refers to
     * it.
     */
    public boolean getAllSources(NameIdList name_id_list) {
        String xpath = new String(
                "//xml_model/qmodel_classes/sources_list/source");
        return getNameIdList(xpath, name_id_list);
    }

    /**
     * Searches the sources by exact, case-sensitive text and returns the first match's id
     * attribute. Returns an empty string when no source has that name.
     */
    public String getSourceIdByName(String source_name) {
        String source_id = "";
        String str_name = "";
        String xpath = new String(
                "//xml_model/qmodel_classes/sources_list/source");
        List list = document.selectNodes(xpath);
        Iterator iter = list.iterator();
        boolean found = false;
        while (iter.hasNext() && !found) {
            Element source = (Element) iter.next();
            str_name = (String) source.getData();
            if (source_name.equals(str_name)) {
                source_id = source.attributeValue("id");
                found = true;
            }
        }
        return source_id;
    }

    public boolean getMetricListByKind(String metric_kind,
                                       NameIdList name_id_list) {
        String id_path = new StringBuffer(
                "//xml_model/qmodel_classes/metrics_list/metric[@kind='").append(
                metric_kind).
                         append("']/metric_id").toString();
        return getAllElementsNameIdList(id_path, name_id_list);
    }

    /**
     * Resolves a metric name to the id attribute of its metric_id element, returning "-1" when the
     * query selects nothing.
     */
    public String getMetricIdByName(String metric_name) {
        String metric_id = "-1";
        String xpath = new String(
                "//xml_model/qmodel_classes/metrics_list/metric/metric_id");
        xpath = getPathByName(xpath, metric_name);
        List list = document.selectNodes(xpath);
        if (list.size() != 0) {
            Element node = (Element) list.get(0);
            metric_id = node.attributeValue("id");
        }
        return metric_id;
    }

    /**
     * Dado el identificador de una metrica devuelve el nombre de dicha metrica
     * @param metricId identificador de la metrica de la cual se busca el nombre
     * @return String, se nombre de la metrica
     */
    public String getMetricsNameById(String metricId) {
        // The kind string selects which per-kind getter fills a throwaway attribute list, and the
        // name is then read from that list. The metric kind must not be null because equals is
        // called on it.
        String metric_name = "";
        String metric_kind = getMetricKindById(metricId);
        String name = "name";
        AttributeValueList avl = new AttributeValueList(0);
        NameIdList sources = new NameIdList(0);
        // Boolean, integer, real, string, qualitative, function and formula metrics keep their
        // name under "name". A kind not listed in this chain leaves the result empty.
        if (metric_kind.equals("boolean")) {
            boolean found = getAllBooleanAttributesById(metricId, avl, sources);
            if (found) {
                metric_name = avl.getValueByAttribute(name);
            }
        }
        else if (metric_kind.equals("integer")) {
            boolean found = getAllIntegerAttributesById(metricId, avl, sources);
            if (found) {
                metric_name = avl.getValueByAttribute(name);
            }
        }
        else if (metric_kind.equals("real")) {
            boolean found = getAllRealAttributesById(metricId, avl, sources);
            if (found) {
                metric_name = avl.getValueByAttribute(name);
            }
        }
        else if (metric_kind.equals("string")) {
            boolean found = getAllStringAttributesById(metricId, avl, sources);
            if (found) {
                metric_name = avl.getValueByAttribute(name);
            }
        }
        else if (metric_kind.equals("qualitative")) {
            boolean found = getAllQualitativeAttributesById(metricId, avl, sources);
            if (found) {
                metric_name = avl.getValueByAttribute(name);
            }
        }
        else if (metric_kind.equals("domain")) {
            ArrayList domain_values = new ArrayList(0);
            boolean found = getAllDomainAttributesById(metricId, avl, domain_values, sources);
            if (found) {
                metric_name = avl.getValueByAttribute("metric_name");
            }
        }
        else if (metric_kind.equals("set")) {
            NameIdNode metricSet = new NameIdNode();
            boolean found = getAllSetAttributesById(metricId, avl, metricSet, sources);
            if (found) {
                metric_name = avl.getValueByAttribute("metric_name");
            }
        }
        else if (metric_kind.equals("tupla")) {
            NameIdList tupleElems = new NameIdList(0);
            boolean found = getAllTuplaAttributesById(metricId, avl, tupleElems,
                                                  sources);
            if (found) {
                metric_name = avl.getValueByAttribute("metric_name");
            }
        }
        else if (metric_kind.equals("function")) {
            NameIdList inParams = new NameIdList(0);
            NameIdList outParams = new NameIdList(0);
            boolean found = getAllFunctionAttributesById(metricId, avl, inParams,
                    outParams, sources);
            if (found) {
                metric_name = avl.getValueByAttribute(name);
            }
        }
        else if (metric_kind.equals("formula")) {
            boolean found = getAllFormulaAttributesById(metricId, avl, sources);
            if (found) {
                metric_name = avl.getValueByAttribute(name);
            }
        }
        return metric_name;
    }

    /**
     * Comprueba si existe una metrica dado un nombre
     * @param metric_name nombre de la metrica a comprobar
     * @return true/false
     */
    public boolean hasMetricByName(String metric_name) {
        boolean bool_ret = false;
        String id_path = "";
        // Uses the same name-to-path lookup as getMetricIdByName, so a metric counts as present
        // exactly when a non-empty path is found.
        String xpath = new String(
                "//xml_model/qmodel_classes/metrics_list/metric/metric_id");
        id_path = getPathByName(xpath, metric_name);
        if (!id_path.equals("")) {
            bool_ret = true;
        }
        return bool_ret;
    }

    /**
     * Every per-kind metric getter follows the same pattern. metricXPath selects the metric by
     * numeric id and xpath selects its kind branch. The return value reflects only whether the
     * kind's attribute block was found.
     */
    public boolean getAllQualitativeAttributesById(String metric_id,
            AttributeValueList att_val_list,
            NameIdList name_id_list) {
        boolean bool_ret = false;
        String metricXPath = new StringBuffer(
                "//xml_model/qmodel_classes/metrics_list/metric[@id=").append(
                metric_id).
                append("]").toString();
        String xpath = new StringBuffer(metricXPath).append("/kind/qualitative").
                toString();
        bool_ret = getAttValList(new StringBuffer(xpath).
                                 append("/qualitative_attributes").toString(),
                                 att_val_list);
        document.selectNodes(new StringBuffer(xpath).
                          append("/comments").toString());
        // Comments are read from the kind branch, but the user attribute is read from the metric
        // element itself, so the two helpers receive different paths.
        addComments(xpath, att_val_list);
        addUser(metricXPath, att_val_list);
        super.getNameIdList(new StringBuffer(xpath).
                            append("/sources/source").toString(),
                            name_id_list);
        return bool_ret;
    }

    public boolean getAllFormulaAttributesById(String metric_id,
            AttributeValueList att_val_list,
            NameIdList name_id_list) {
        boolean bool_ret = false;
        String metricXPath = new StringBuffer(
                "//xml_model/qmodel_classes/metrics_list/metric[@id=").append(
                metric_id).
                append("]").toString();
        String xpath = new StringBuffer(metricXPath).append("/kind/formula").
                toString();
        // Formula metrics have no extra structure beyond the common attributes, comments, user and
        // sources.
        bool_ret = getAttValList(new StringBuffer(xpath).
                                 append("/formula_attributes").toString(),
                                 att_val_list);
        addComments(xpath, att_val_list);
        addUser(metricXPath, att_val_list);
        super.getNameIdList(new StringBuffer(xpath).
                            append("/sources/source").toString(),
                            name_id_list);
        return bool_ret;
    }

    public boolean getAllBooleanAttributesById(String metric_id,
            AttributeValueList att_val_list,
            NameIdList name_id_list) {
        boolean bool_ret = false;
        String metricXPath = new StringBuffer(
                "//xml_model/qmodel_classes/metrics_list/metric[@id=").append(
                metric_id).
                append("]").toString();
        String xpath = new StringBuffer(metricXPath).append("/kind/boolean").
                toString();
        bool_ret = getAttValList(new StringBuffer(xpath).
                                 append("/boolean_attributes").toString(),
                                 att_val_list);
        addComments(xpath, att_val_list);
        addUser(metricXPath, att_val_list);
        super.getNameIdList(new StringBuffer(xpath).
                            append("/sources/source").toString(),
                            name_id_list);
        return bool_ret;
    }

    /**
     * Same lookup shape as the boolean getter, applied to the string branch.
     */
    public boolean getAllStringAttributesById(String metric_id,
            AttributeValueList att_val_list,
            NameIdList name_id_list) {
        boolean bool_ret = false;
        String metricXPath = new StringBuffer(
                "//xml_model/qmodel_classes/metrics_list/metric[@id=").append(
                metric_id).
                append("]").toString();
        String xpath = new StringBuffer(metricXPath).append("/kind/string").
                toString();
        bool_ret = getAttValList(new StringBuffer(xpath).
                                 append("/string_attributes").toString(),
                                 att_val_list);
        addComments(xpath, att_val_list);
        addUser(metricXPath, att_val_list);
        super.getNameIdList(new StringBuffer(xpath).
                            append("/sources/source").toString(),
                            name_id_list);
        return bool_ret;
    }

    /**
     * Same lookup shape as the boolean getter, applied to the integer branch.
     */
    public boolean getAllIntegerAttributesById(String metric_id,
            AttributeValueList att_val_list,
            NameIdList name_id_list) {
        boolean bool_ret = false;
        String metricXPath = new StringBuffer(
                "//xml_model/qmodel_classes/metrics_list/metric[@id=").append(
                metric_id).
                append("]").toString();
        String xpath = new StringBuffer(metricXPath).append("/kind/integer").
                toString();
        bool_ret = getAttValList(new StringBuffer(xpath).
                                 append("/integer_attributes").toString(),
                                 att_val_list);
        addComments(xpath, att_val_list);
        addUser(metricXPath, att_val_list);
        super.getNameIdList(new StringBuffer(xpath).
                            append("/sources/source").toString(),
                            name_id_list);
        return bool_ret;
    }

    /**
     * Same lookup shape as the boolean getter, applied to the real branch.
     */
    public boolean getAllRealAttributesById(String metric_id,
                                            AttributeValueList att_val_list,
                                            NameIdList name_id_list) {
        boolean bool_ret = false;
        String metricXPath = new StringBuffer(
                "//xml_model/qmodel_classes/metrics_list/metric[@id=").append(
                metric_id).
                append("]").toString();
        String xpath = new StringBuffer(metricXPath).append("/kind/real").
                toString();
        bool_ret = getAttValList(new StringBuffer(xpath).
                                 append("/real_attributes").toString(),
                                 att_val_list);
        addComments(xpath, att_val_list);
        addUser(metricXPath, att_val_list);
        super.getNameIdList(new StringBuffer(xpath).
                            append("/sources/source").toString(),
                            name_id_list);
        return bool_ret;
    }

    /**
     * Besides the common blocks, a function metric supplies a default value, which is added to the
     * attribute list, and two separate name/id lists built from the metric_element nodes under
     * in_types and out_types.
     */
    public boolean getAllFunctionAttributesById(String metric_id,
            AttributeValueList att_val_list,
            NameIdList name_id_inTypes,
            NameIdList name_id_outTypes,
            NameIdList name_id_sources) {
        boolean bool_ret = false;
        String metricXPath = new StringBuffer(
                "//xml_model/qmodel_classes/metrics_list/metric[@id=").append(
                metric_id).
                append("]").toString();
        String xpath = new StringBuffer(metricXPath).append("/kind/function").
                toString();
        // Only this attribute lookup decides the return value. Missing parameter lists leave the
        // given lists unfilled without turning the result false.
        bool_ret = getAttValList(new StringBuffer(xpath).
                                 append("/function_attributes").toString(),
                                 att_val_list);
        addAttributeToList(new StringBuffer(xpath).
                           append("/default_value").toString(),
                           att_val_list);
        super.getNameIdList(new StringBuffer(xpath).
                            append("/in_types/metric_element").toString(),
                            name_id_inTypes);
        super.getNameIdList(new StringBuffer(xpath).
                            append("/out_types/metric_element").
                            toString(), name_id_outTypes);
        addComments(xpath, att_val_list);
        addUser(metricXPath, att_val_list);
        super.getNameIdList(new StringBuffer(xpath).
                            append("/sources/source").toString(),
                            name_id_sources);
        return bool_ret;
    }

    /**
     * Fills tupla_elements with one entry per tupla_item, pairing the item's element name with the
     * id of the metric it refers to.
     */
    public boolean getAllTuplaAttributesById(String metric_id,
                                             AttributeValueList att_val_list,
                                             NameIdList tupla_elements,
                                             NameIdList name_id_sources) {
        boolean bool_ret = false;
        String metricXPath = new StringBuffer(
                "//xml_model/qmodel_classes/metrics_list/metric[@id=").
                             append(metric_id).
                             append("]").toString();
        String xpath = new StringBuffer(metricXPath).append("/kind/tupla").
                       toString();
        bool_ret = getAttValList(new StringBuffer(xpath).
                                 append("/tupla_attributes").toString(),
                                 att_val_list);
        List list_node = document.
                         selectNodes(new StringBuffer(xpath).
                                     append("/tupla_elements/tupla_item").
                                     toString());
        // Reserves room for one entry per tupla_item before the loop adds them.
        tupla_elements.newCapacity(list_node.size());
        Iterator iter = list_node.iterator();
        while (iter.hasNext()) {
            Element node_attribute = (Element) iter.next();
            // Depends on child order inside each tupla_item. The first child's text is the element
            // name and the second child's id attribute is the metric id, so an item with fewer
            // than two child elements makes get(1) throw.
            List list = node_attribute.elements();
            Element element = (Element) list.get(0); // Metric Element element
            String str_elem_name = (String) element.getData();
            element = (Element) list.get(1); // Metric Element metric_ref
            String str_metric_id = element.attributeValue("id");
            tupla_elements.addNameId(str_elem_name, str_metric_id);
        }
        addComments(xpath, att_val_list);
        addUser(metricXPath, att_val_list);
        super.getNameIdList(new StringBuffer(xpath).
                            append("/sources/source").toString(),
                            name_id_sources);
        return bool_ret;
    }

    /**
     * Returns true only when both the set attributes and at least one metric_element are found.
     * Only the first element is copied into set_elem_nameid.
     */
    public boolean getAllSetAttributesById(String metric_id,
                                           AttributeValueList att_val_list,
                                           NameIdNode set_elem_nameid,
                                           NameIdList name_id_sources) {
        boolean bool_ret = false;
        String metricXPath = new StringBuffer(
                "//xml_model/qmodel_classes/metrics_list/metric[@id=").
                             append(metric_id).
                             append("]").toString();
        String xpath = new StringBuffer(metricXPath).append("/kind/set").
                       toString();
        bool_ret = getAttValList(new StringBuffer(xpath).
                                 append("/set_attributes").toString(),
                                 att_val_list);
        // The metric_element is added to the attribute list and is also read again as a name/id
        // list below, so the caller gets it in both forms.
        addAttributeToList(new StringBuffer(xpath).append("/metric_element").
                           toString(), att_val_list);
        NameIdList set_elements = new NameIdList(0);
        // Because of short-circuit and, the element list is not queried when the attributes are
        // missing. The list then stays empty and set_elem_nameid keeps its previous values.
        bool_ret = bool_ret &&
                   getNameIdList(new StringBuffer(xpath).
                                 append("/metric_element").toString(), set_elements);
        // Moves the list's cursor to its start so that the current id and name refer to the first
        // element.
        set_elements.prepareListIterator();
        if (set_elements.iteratorHasNext()) {
            set_elem_nameid.setId(set_elements.getCurrentId());
            set_elem_nameid.setName(set_elements.getCurrentName());
        }
        addComments(xpath, att_val_list);
        addUser(metricXPath, att_val_list);
        super.getNameIdList(new StringBuffer(xpath).
                            append("/sources/source").toString(),
                            name_id_sources);
        return bool_ret;
    }

    /**
     * Reads the domain attributes through the data-and-attribute helper, then adds each
     * domain_value name to the plain ArrayList as a string, in document order.
     */
    public boolean getAllDomainAttributesById(String metric_id,
            AttributeValueList att_val_list,
            ArrayList name_id_values,
            NameIdList name_id_sources) {
        boolean bool_ret = false;
        String metricXPath = new StringBuffer(
                "//xml_model/qmodel_classes/metrics_list/metric[@id=").append(
                metric_id).
                append("]").toString();
        String xpath = new StringBuffer(metricXPath).append("/kind/domain").
                toString();
        bool_ret = super.getDataAndAttlist(new StringBuffer(xpath).
                append("/domain_attributes").toString(), att_val_list);
        super.getStringDataList(new StringBuffer(xpath).
                                append(
                                        "/domain_value_list/domain_value/name").
                                toString(), name_id_values);
        addComments(xpath, att_val_list);
        addUser(metricXPath, att_val_list);
        super.getNameIdList(new StringBuffer(xpath).
                            append("/sources/source").toString(),
                            name_id_sources);
        return bool_ret;
    }

    /**
     * Evaluations are identified by a composed name such as "Code--Maintainability--LOC", built
     * from entity, predecessor and metric joined by "--". A null part appears as the text "null".
     */
    public boolean hasEvaluationByName(String entity_name,
                                       String predecessor_name,
                                       String metric_name) {
        boolean bool_ret = false;
        String id_path = "";
        String xpath = new String(
                "//xml_model/qmodel_classes/evaluation_list/evaluation/evaluation_id");
        String eval_name = new StringBuffer(String.valueOf(entity_name)).append("--").append(
                predecessor_name).append("--").append(metric_name).toString();
        id_path = getPathByName(xpath, eval_name);
        if (!id_path.equals("")) {
            bool_ret = true;
        }
        return bool_ret;
    }

    /**
     * The return value is true only when both the evaluation_context and evaluation_attributes
     * blocks are found. Because of short-circuit and, the second block is not read when the
     * context is missing, although the empty auxiliary list is still concatenated.
     */
    public boolean getAllEvaluationAttributesById(String evaluation_id,
            AttributeValueList att_val_list,
            NameIdList identifiers,
            NameIdList name_id_list) {
        AttributeValueList list_aux = new AttributeValueList(0);
        boolean bool_ret = false;
        String id_path = "";
        String xpath = new StringBuffer(
                "//xml_model/qmodel_classes/evaluation_list/evaluation[@id =").
                       append(evaluation_id).append("]").toString();
        bool_ret = getAttValList(new StringBuffer(xpath).
                                 append("/evaluation_context").toString(),
                                 att_val_list);
        bool_ret = bool_ret && getAttValList(new StringBuffer(xpath).
                                             append("/evaluation_attributes").
                                             toString(), list_aux);
        att_val_list.concatList(list_aux);
        addComments(xpath, att_val_list);
        super.getNameIdList(new StringBuffer(xpath).
                            append("/sources/source").toString(),
                            name_id_list);
        id_path = new StringBuffer(xpath).append("/evaluation_context").
                  toString();
        String attributeName = "id";
        // Needs eval_metric, eval_entity and eval_predecessor to exist under the context, because
        // the first vector entry is taken without a size check and an empty result would make
        // get(0) throw.
        Vector vect = super.getAttributeByPath(new StringBuffer(id_path).
                append("/eval_metric").toString(), attributeName);
        String metricId = (String) vect.get(0);
        metricId = metricId.toString();
        vect = super.getAttributeByPath(new StringBuffer(id_path).
                                        append("/eval_entity").toString(),
                                        attributeName);
        String entityId = (String) vect.get(0);
        entityId = entityId.toString();
        vect = super.getAttributeByPath(new StringBuffer(id_path).
                                        append("/eval_predecessor").toString(),
                                        attributeName);
        String predecessorId = (String) vect.get(0);
        predecessorId = predecessorId.toString();
        // The three ids are appended under the fixed names metric_id, entity_id and predecessor_id
        // in that order, so callers can look them up by name.
        identifiers.addNameId("metric_id", metricId);
        identifiers.addNameId("entity_id", entityId);
        identifiers.addNameId("predecessor_id", predecessorId);
        return bool_ret;
    }

    /**
     * Requirements are identified as "entity--pattern", and the match ignores case through
     * existsInPath, so "Code--Security" equals "code--security".
     */
    public boolean hasEntityRequirementByName(String entity_name,
                                              String pattern_name) {
        boolean bool_ret = false;
        String xpath = new String(
                "//xml_model/qmodel_classes/requirement_list/requirement/requirement_id");
        String requirement_name = new StringBuffer(String.valueOf(entity_name)).append("--").
                                  append(pattern_name).toString();
        bool_ret = existsInPath(xpath, requirement_name);
        return bool_ret;
    }

    /**
     * Fills the context attributes, comments, sources and metric refs. The return value comes only
     * from the linked pattern lookup and is false when the requirement has no
     * requirement_pattern_ref.
     */
    public boolean getRequirementsContextAttributesById(String req_id,
            AttributeValueList att_val_list,
            NameIdList name_id_sources,
            AttributeValueList att_val_pattern,
            NameIdList name_id_metrics) {
        boolean bool_ret = false;
        String id_path = new StringBuffer(
                "//xml_model/qmodel_classes/requirement_list/requirement[@id =").
                         append(req_id).append("]").toString();
        super.getAttValList(new StringBuffer(id_path).
                            append("/requirement_context").toString(),
                            att_val_list);
        addComments(id_path, att_val_list);
        super.getNameIdList(new StringBuffer(id_path).
                            append("/sources/source").toString(),
                            name_id_sources);
        String xpath = new StringBuffer(id_path).
                       append("/requirement_context/requirement_pattern_ref").
                       toString();
        List list = document.selectNodes(xpath);
        if (list.size() != 0) {
            Element elem = (Element) list.get(0);
            String pattern_id = elem.attributeValue("id");
            // The pattern's successors and sources go into throwaway lists, so only the pattern
            // attributes reach the caller.
            bool_ret = getAllReqPatternAttributesById(pattern_id,
                    att_val_pattern,
                    new NameIdList(0),
                    new NameIdList(0));
        }
        xpath = new StringBuffer(id_path).
                append("/requirement_metrics/metric_ref").toString();
        getNameIdList(xpath, name_id_metrics);
        return bool_ret;
    }

    /**
     * Resolves a pattern name to its id through the name-to-path lookup. Unlike the metric and
     * entity lookups, it returns an empty string rather than "-1" when the query selects nothing.
     */
    public String getReqPatternIdByName(String pattern_name) {
        String pattern_id = "";
        String xpath = new String(
                "//xml_model/qmodel_classes/requirement_pattern_list/requirement_pattern/requirement_pattern_id");
        xpath = getPathByName(xpath, pattern_name);
        List list = document.selectNodes(xpath);
        if (list.size() != 0) {
            Element node = (Element) list.get(0);
            pattern_id = node.attributeValue("id");
        }
        return pattern_id;
    }

    /**
     * A pattern counts as present exactly when getPathByName returns a non-empty path for the
     * name.
     */
    public boolean hasReqPatternByName(String pattern_name) {
        boolean bool_ret = false;
        String id_path = "";
        String xpath = new String(
                "//xml_model/qmodel_classes/requirement_pattern_list/requirement_pattern/requirement_pattern_id");
        id_path = getPathByName(xpath, pattern_name);
        if (!id_path.equals("")) {
            bool_ret = true;
        }
        return bool_ret;
    }

    public boolean getAllReqPatternAttributesById(String req_id,
            AttributeValueList att_val_list,
            NameIdList name_id_successors,
            NameIdList name_id_sources) {
        boolean bool_ret = false;
        String xpath = new StringBuffer(
                "//xml_model/qmodel_classes/requirement_pattern_list/requirement_pattern[@id=").
                       append(req_id).append("]").toString();
        bool_ret = getAttValList(new StringBuffer(xpath).
                                 append("/requirement_pattern_attributes").
                                 toString(), att_val_list);
        addComments(xpath, att_val_list);
        super.getNameIdList(new StringBuffer(xpath).
                            append("/requirement_pattern_successors/req_successor").
                            toString(), name_id_successors);
        super.getNameIdList(new StringBuffer(xpath).
                            append("/sources/source").toString(),
                            name_id_sources);
        return bool_ret;
    }

    /**
     * Like getReqPatternIdByName, this returns an empty string when no scale id is found.
     */
    public String getRelationScaleIdByName(String scale_name) {
        String scale_id = "";
        String xpath = new String(
                "//xml_model/qmodel_classes/relation_scale_list/relation_scale/relation_scale_id");
        xpath = getPathByName(xpath, scale_name);
        List list = document.selectNodes(xpath);
        if (list.size() != 0) {
            Element node = (Element) list.get(0);
            scale_id = node.attributeValue("id");
        }
        return scale_id;
    }

    /**
     * Checks scale names without regard to case, unlike getRelationScaleIdByName, which goes
     * through the inherited name-to-path lookup.
     */
    public boolean hasRelationScaleByName(String scale_name) {
        boolean bool_ret = false;
        String xpath = new String(
                "//xml_model/qmodel_classes/relation_scale_list/relation_scale/relation_scale_id");
        bool_ret = existsInPath(xpath, scale_name);
        return bool_ret;
    }

    /**
     * Collects the scale's relation_kind_ref ids, then resolves each one against the global
     * relation_kind_list to get its display value. The return value reflects only the scale
     * attribute block.
     */
    public boolean getAllRelationScaleAttributesById(String scale_id,
            AttributeValueList att_val_list,
            NameIdList name_id_values,
            NameIdList name_id_sources) {
        NameIdList name_id_aux = new NameIdList(0);
        boolean bool_ret = false;
        String xpath = new StringBuffer(
                "//xml_model/qmodel_classes/relation_scale_list/relation_scale[@id=").
                       append(scale_id).append("]").toString();
        bool_ret = super.getDataAndAttlist(new StringBuffer(xpath).
                                           append("/relation_scale_attributes").
                                           toString(), att_val_list);
        String id_path = new String(
                "//xml_model/qmodel_classes/relation_kind_list/relation_kind_element");
        String element_path = new String("/relation_kind_attributes/value");
        super.getNameIdList(new StringBuffer(xpath).
                            append("/relation_scale_elements/relation_kind_ref").
                            toString(), name_id_aux);
        // For a ref with id 3, this reads
        // relation_kind_element[@id=3]/relation_kind_attributes/value. If its text is "high", the
        // pair ("high", "3") is added to name_id_values.
        getSpecificNameByIdList(id_path, element_path,
                                name_id_aux, name_id_values);
        addComments(xpath, att_val_list);
        super.getNameIdList(new StringBuffer(xpath).
                            append("/sources/source").toString(),
                            name_id_sources);
        return bool_ret;
    }

    /**
     * Translates each id in name_id_in into the text at element_path beneath the element with that
     * id under id_path, keeping the id. Ids with no matching element are skipped, so the output
     * can be shorter than the input.
     */
    private void getSpecificNameByIdList(String id_path,
                                         String element_path,
                                         NameIdList name_id_in,
                                         NameIdList name_id_out) {
        String xpath = "";
        String name = "";
        String id = "";
        // Walks the input list with its cursor. The advance at the end of each pass moves the loop
        // on to the next id.
        name_id_in.prepareListIterator();
        while (name_id_in.iteratorHasNext()) {
            id = name_id_in.getCurrentId();
            xpath = new StringBuffer(id_path).
                    append("[@id=").
                    append(id).
                    append("]").
                    append(element_path).toString();
            List list = document.selectNodes(xpath);
            if (list.size() != 0) {
                Element element = (Element) list.get(0);
                name_id_out.addNameId(element.getText(), id);
            }
            name_id_in.prepareIteratorNext();
        }
    }

    /**
     * A relation between two entities is stored under one of two composed names, "A--B" or "B--A".
     * Both orders are tried, with case ignored, and the second is skipped once the first matches.
     */
    public boolean hasEntityRelationByName(String first_entity_name,
                                           String second_entity_name) {
        boolean bool_ret = false;
        String xpath = new String(
                "//xml_model/qmodel_classes/relation_list/relation/relation_id");
        bool_ret = existsInPath(xpath, new StringBuffer(String.valueOf(first_entity_name)).
                                append("--").append(second_entity_name).
                                toString());
        bool_ret = bool_ret || existsInPath(xpath, new StringBuffer(
                String.valueOf(second_entity_name)).append("--").
                                            append(first_entity_name).
                                            toString());
        return bool_ret;
    }

    /**
     * The return value comes from the entity_name list in the relation context. Degree, comments,
     * relation value, refinement and sources are filled regardless of it.
     */
    public boolean getAllEntityRelationAttributes(String relation_id,
            NameIdList entity_list,
            NameIdNode name_id_relation,
            AttributeValueList att_val_list,
            NameIdNode name_id_refines,
            NameIdList source_list) {
        boolean bool_ret = false;
        String xpath = new StringBuffer(
                "//xml_model/qmodel_classes/relation_list/relation[@id=").append(
                relation_id).
                append("]").toString();
        addAttributeToList(new StringBuffer(xpath).
                           append("/relation_attributes/degree_value").
                           toString(), att_val_list);
        addComments(xpath, att_val_list);
        bool_ret = super.getNameIdList(new StringBuffer(xpath).
                append("/relation_context/entity_name").toString(), entity_list);
        // The relation value and the refined relation are single nodes, so only the first match of
        // each path is copied and an absent node leaves its NameIdNode unchanged.
        getNameIdNode(new StringBuffer(xpath).
                      append("/relation_context/relation_value").toString(),
                      name_id_relation);
        getNameIdNode(new StringBuffer(xpath).
                      append("/refinement/relation_refines").toString(),
                      name_id_refines);
        super.getNameIdList(new StringBuffer(xpath).append("/sources/source").
                            toString(), source_list);
        return bool_ret;
    }

    /**
     * Reads the attribute block of the entity's entity_composition child, returning the inherited
     * helper's found flag.
     */
    public boolean getEntityCompositionAttributesById(String entity_id,
            AttributeValueList att_val_list) {
        String xpath = new StringBuffer(
                "//xml_model/qmodel_classes/quality_entity_list/quality_entity[@id =").
                       append(entity_id).append("]/entity_composition").
                       toString();
        return super.getAttValList(xpath, att_val_list);
    }

    /**
     * Counts every quality_entity element in the model, whatever its id or content.
     */
    public int getCurrentEntityCount() {
        String xpath = new String("//xml_model/qmodel_classes/quality_entity_list/quality_entity");
        return document.selectNodes(xpath).size();
    }
}
