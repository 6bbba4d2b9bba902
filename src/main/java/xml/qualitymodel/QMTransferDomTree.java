package xml.qualitymodel;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.Element;

/**
 * Object with QualityModel useful for transfering it.
 * It is used for Copy and Paste with multiple elements.
 */
public class QMTransferDomTree {
    /**
     * XPath prefix of the classes element in the source document; every lookup in dom_tree starts
     * from it.
     */
    private String doc_orig_path = "";
    Document transfer_tree;
    Element root;
    Element qmodel_classes;
    Element sources_list;
    Element entity_list;
    Element evaluation_list;
    Element metrics_list;
    Element relation_list;
    Element relation_kind_list;
    Element relation_scale_list;
    Element requirement_list;
    Element requirement_pattern_roots;
    Element requirement_pattern_list;

    /**
     * Each vector holds every element whose id attribute names an item of one class: the cloned
     * definitions and the references to them elsewhere in the transfer tree. changeIdIn* and
     * preparePasteTransfer change ids only through these vectors, so an element left out keeps its
     * old id.
     */
    Vector all_sources     = new Vector(0);
    Vector all_entities    = new Vector(0);
    Vector all_evaluations = new Vector(0);
    Vector all_metrics     = new Vector(0);
    Vector all_relations   = new Vector(0);
    Vector all_relation_kinds   = new Vector(0);
    Vector all_relation_scales  = new Vector(0);
    Vector all_requirements   = new Vector(0);
    Vector all_requirement_patterns  = new Vector(0);
    /**
     * Ids of the copied entity and all its successors, filled before any cloning starts.
     */
    Vector entity_id_vector = new Vector(0);

    
    /**
     * Constructor.
     *
     * @param dom_tree      the Document with quiality model
     * @param classes_path  the path of the element with classes of quality model
     * @param entity_id     the id of the quality entity to transfer
     * @param entity_name   the name of the quality entity to transfer
     */
    public QMTransferDomTree(Document dom_tree, String classes_path, String entity_id,
                             String entity_name) {
        doc_orig_path = classes_path;
        // Cloning and then clearing gives a document of the same kind as dom_tree but with no
        // content. dom_tree itself is not modified here.
        transfer_tree = (Document) dom_tree.clone();
        transfer_tree.clearContent();
        Element child = transfer_tree.addElement("transfer_format");
        transfer_tree.setRootElement(child);
        root = child.addElement("root");
        root.addAttribute("id", entity_id);
        root.setText(entity_name);
        // The root carries the entity id, so it is tracked with the entities and renamed together
        // with them.
        all_entities.add(root);

        // Ids are inserted unquoted into XPath predicates, so matching relies on the ids being
        // numeric text that compares as a number.
        String xpath = doc_orig_path+"/quality_entity_list/quality_entity[@id ="+entity_id+"]";
        // The entity must exist. A null result fails inside initializeEntityIdVector.
        Element elem = (Element) dom_tree.selectSingleNode(xpath);
        // Must run before cloneEntity, because cloneRelation asks existEntity whether both ends of
        // a relation lie in this branch. With an empty vector, every relation would be dropped.
        initializeEntityIdVector(dom_tree, elem);

        // These lists must exist before cloneEntity runs, because every clone is added to them and
        // duplicates are found by searching them.
        qmodel_classes          = child.addElement("qmodel_classes");
        sources_list            = qmodel_classes.addElement("sources_list");
        entity_list             = qmodel_classes.addElement("quality_entity_list");
        evaluation_list         = qmodel_classes.addElement("evaluation_list");
        metrics_list            = qmodel_classes.addElement("metrics_list");
        relation_list           = qmodel_classes.addElement("relation_list");
        relation_kind_list      = qmodel_classes.addElement("relation_kind_list");
        relation_scale_list     = qmodel_classes.addElement("relation_scale_list");
        requirement_list        = qmodel_classes.addElement("requirement_list");
        requirement_pattern_roots  = qmodel_classes.addElement("requirement_pattern_roots");
        requirement_pattern_list   = qmodel_classes.addElement("requirement_pattern_list");

        cloneEntity(dom_tree, entity_id);
        // Runs only after the whole branch is cloned, because a relation may refine another
        // relation that is cloned later in the walk.
        relationListRevision();
    }

    /**
     * Creates the vector with the quality entities list id, using recursivity.
     */
    private void initializeEntityIdVector(Document dom_tree, Element elem) {
        // Walks the entity and its successors depth first. There is no visited check, so successor
        // links must form a tree, and each successor id must name an existing entity.
        String entity_id = elem.attributeValue("id");
        entity_id_vector.add(entity_id);
        List list = elem.selectNodes("entity_successors/successor_id");
        for (int i=0; i<list.size(); i++) {
            Element next = (Element) list.get(i);
            String next_id = next.attributeValue("id");
            String xpath = doc_orig_path+"/quality_entity_list/quality_entity[@id ="+next_id+"]";
            next = (Element) dom_tree.selectSingleNode(xpath);
            initializeEntityIdVector(dom_tree, next);
        }
    }

    /**
     * @return a clone of the root.
     */
    public Element getRoot() {
        // Returns a copy, so later calls to changeId* or preparePasteTransfer do not reach an
        // element already handed out. Call this after renaming.
        return (Element) root.clone();
    }

    /**
     * @return a clone of the qmodel_classes element.
     */
    public Element getQModelClasses() {
        // Also a copy, so take it after all ids have been changed.
        return (Element) qmodel_classes.clone();
    }

    /**
     * Makes a clone of the quality entity and its branch in tree.
     *
     * @param dom_tree   the Document with qmodel
     * @param entity_id  the quality entity id
     */
    private void cloneEntity(Document dom_tree, String entity_id) {
        String xpath = doc_orig_path+"/quality_entity_list/quality_entity[@id ="+entity_id+"]";
        Element entity = (Element) dom_tree.selectSingleNode(xpath);
        // The entity goes into entity_list before its successors, so the list is in depth-first
        // preorder.
        Element cloned_entity = (Element) entity.clone();

        entity_list.add(cloned_entity);
        all_entities.add(cloned_entity);

        cloneSourcesList(cloned_entity, dom_tree);
        cloneEntitySuccessors(cloned_entity, dom_tree);
        cloneEntityEvaluations(cloned_entity, dom_tree);
        cloneEntityRelations(cloned_entity, dom_tree);
        cloneEntityRequirements(cloned_entity, dom_tree);
    }

    /**
     * @return true if the entity is in the list of quality entities.
     */
    private boolean existEntity(String entity_id) {
        // Looks in the full branch gathered up front, not only in the clones made so far.
        if (entity_id_vector.contains(entity_id)) return true;
        return false;
    }

    /**
     * Makes a clone of the sources list of element.
     *
     * @param element    the quality entity
     * @param dom_tree   the Document with qmodel
     */
    private void cloneSourcesList(Element element, Document dom_tree) {
        // The source reference inside the cloned entity is tracked too, so renaming a source
        // changes both the reference and the cloned definition.
        List list = element.selectNodes("sources/source");
        for (int i=0; i<list.size(); i++) {
            Element current = (Element) list.get(i);
            all_sources.add(current);
            String source_id = current.attributeValue("id");
            cloneSource(dom_tree, source_id);
        }
    }

    /**
     * Makes a clone of the source in sources list of element.
     *
     * @param dom_tree   the Document with qmodel
     * @param source_id  the source id
     */
    private void cloneSource(Document dom_tree, String source_id) {
        // Each source is cloned at most once. A repeated reference is only tracked by the caller.
        List list = sources_list.selectNodes("source[@id="+source_id+"]");
        if (list.size()==0) {
            String xpath = doc_orig_path+"/sources_list/source[@id="+source_id+"]";
            Element source = (Element) dom_tree.selectSingleNode(xpath);
            Element cloned_source = (Element) source.clone();
            sources_list.add(cloned_source);
            all_sources.add(cloned_source);
        }
    }

    /**
     * Makes a clone of the successors of quality entity.
     *
     * @param entity     the quality entity
     * @param dom_tree   the Document with qmodel
     */
    private void cloneEntitySuccessors(Element entity, Document dom_tree) {
        List list = entity.selectNodes("entity_successors/successor_id");
        for (int i=0; i<list.size(); i++) {
            Element current = (Element)list.get(i);
            all_entities.add(current);
            String successor_id = current.attributeValue("id");
            cloneEntity(dom_tree, successor_id);
        }
    }

    /**
     * Makes a clone of the evaluations of quality entity.
     *
     * @param entity     the quality entity
     * @param dom_tree   the Document with qmodel
     */
    private void cloneEntityEvaluations(Element entity, Document dom_tree) {
        List list = entity.selectNodes("entity_evaluations/evaluation_ref");
        for (int i=0; i<list.size(); i++) {
            Element current = (Element)list.get(i);
            all_evaluations.add(current);
            String evaluation_id = current.attributeValue("id");
            cloneEvaluation(dom_tree,evaluation_id);
        }
    }

    /**
     * Makes a clone of the evaluation with evaluation_id and its metrics.
     *
     * @param dom_tree        the Document with qmodel
     * @param evaluation_id   the evaluation element id
     */
    private void cloneEvaluation(Document dom_tree, String evaluation_id) {
        String xpath = doc_orig_path+"/evaluation_list/evaluation[@id ="+evaluation_id+"]";
        Element evaluation = (Element) dom_tree.selectSingleNode(xpath);
        Element cloned_eval = (Element) evaluation.clone();

        evaluation_list.add(cloned_eval);
        all_evaluations.add(cloned_eval);

        cloneMetricInNodePath(dom_tree, cloned_eval, "evaluation_context/eval_metric");
        // eval_entity and eval_predecessor hold entity ids, so they are tracked with the entities.
        // Both must be present, or a null goes into all_entities and renaming fails later.
        Element aux = (Element) cloned_eval.selectSingleNode("evaluation_context/eval_entity");
        all_entities.add(aux);
        aux = (Element) cloned_eval.selectSingleNode("evaluation_context/eval_predecessor");
        all_entities.add(aux);
    }

    /**
     * Makes a clone of the metric that is in node_elem with xpath=metric_path.
     *
     * @param dom_tree             the Document with qmodel
     * @param node_elem            the element node
     * @param metric_path          the xpath of metric element
     */
    private void cloneMetricInNodePath(Document dom_tree, Element node_elem, String metric_path) {
        List list = node_elem.selectNodes(metric_path);
        for (int i=0; i<list.size(); i++) {
            Element current = (Element)list.get(i);
            all_metrics.add(current);
            String metric_elem_id = current.attributeValue("id");
            cloneMetric(dom_tree,metric_elem_id);
        }
    }

    /**
     * Makes a clone of the metric with the metric_id.
     *
     * @param dom_tree           the Document with qmodel
     * @param metric_id        the metric element id
     */
    private void cloneMetric(Document dom_tree, String metric_id) {
        // Duplicates are caught by id in metrics_list. Because the clone is added before its
        // nested metrics are visited, metrics that refer back to each other do not recurse without
        // end.
        List list = metrics_list.selectNodes("metric[@id="+metric_id+"]");
        if (list.size()==0) {
            String xpath = doc_orig_path+"/metrics_list/metric[@id="+metric_id+"]";
            Element metric = (Element) dom_tree.selectSingleNode(xpath);
            Element cloned_metric = (Element) metric.clone();
            metrics_list.add(cloned_metric);
            all_metrics.add(cloned_metric);
            // kind must be present. "set" has no nested metrics, "tupla" and "function" recurse
            // into the metrics they are built from, and any other kind clones nothing more.
            String kind = cloned_metric.attributeValue("kind");
            if (!kind.equals("set")) {
                if (kind.equals("tupla")) cloneMetricInNodePath(dom_tree,cloned_metric,
					    			"kind/tupla/tupla_elements/tupla_item/metric_element");
                else if (kind.equals("function")) {
                    // The "//" step matches metric_element at any depth under in_types and
                    // out_types.
                    cloneMetricInNodePath(dom_tree,cloned_metric,
						"kind/function/in_types//metric_element");
                    cloneMetricInNodePath(dom_tree,cloned_metric,
						"kind/function/out_types//metric_element");
                }
            }
        }
    }

    /**
     * Makes a clone of the relation elements of quality entity and in deep.
     *
     * @param entity     the quality entity
     * @param dom_tree   the Document with qmodel
     */
    private void cloneEntityRelations(Element entity, Document dom_tree) {
        List list = entity.selectNodes("entity_relations/relation_ref");
        for (int i=0; i<list.size(); i++) {
            Element current = (Element)list.get(i);
            String relation_id = current.attributeValue("id");
            // A relation reference stays in the cloned entity only if its relation ends up in the
            // transfer tree. Otherwise it is detached, so the pasted entity points to no relation
            // that is not there.
            if (cloneRelation(dom_tree, relation_id))
                all_relations.add(current);
            else {
                // list is the XPath result, not the element's child list, so detaching does not
                // shift the loop index.
                current.detach();
            }
        }
    }

    /**
     * Makes a clone of the relation with relation_id.
     *
     * @param dom_tree          the Document with qmodel
     * @param relation_id       the relation element id
     */
    private boolean cloneRelation(Document dom_tree, String relation_id) {
        // Returns true if the relation was already cloned or is cloned now.
        boolean bool_add = false;
        Element elem_aux = (Element)relation_list.selectSingleNode("relation[@id="+relation_id+"]");
        if (elem_aux!=null) bool_add = true;
        else {
            String xpath = doc_orig_path+"/relation_list/relation[@id ="+relation_id+"]";
            Element relation = (Element) dom_tree.selectSingleNode(xpath);
            Element cloned_relation = (Element) relation.clone();
            List list = cloned_relation.selectNodes("relation_context/entity_name");
            // A relation is kept only with exactly two entity_name ends, both in the branch. Any
            // other count leaves bool_add false. For example, a relation between entity 4 in the
            // branch and entity 9 outside it is dropped.
            if (list.size()==2) {
                Element elem0 = (Element)list.get(0);
                Element elem1 = (Element)list.get(1);
                String entity_id0 = elem0.attributeValue("id");
                String entity_id1 = elem1.attributeValue("id");
                if (existEntity(entity_id0) && existEntity(entity_id1)) {
                    all_entities.add(elem0);
                    all_entities.add(elem1);
                    bool_add = true;
                } else bool_add = false;
            }
            if (bool_add) {
                relation_list.add(cloned_relation);
                all_relations.add(cloned_relation);
                // relation_value holds a relation kind id, so it is tracked with the kinds.
                Element relation_value = (Element) cloned_relation.selectSingleNode("relation_context/relation_value");
                all_relation_kinds.add(relation_value);
                // The kind is reached through its scale: the scale named by the kind is cloned,
                // and cloneRelationScale then clones the kinds that scale lists.
                String relation_kind_id = relation_value.attributeValue("id");
                xpath = doc_orig_path+
                        "/relation_kind_list/relation_kind_element[@id="+relation_kind_id+"]"+
                        "/relation_kind_attributes/relation_scale_name";
                Element relation_scale = (Element) dom_tree.selectSingleNode(xpath);
                String scale_id = relation_scale.attributeValue("id");
                cloneRelationScale(dom_tree, scale_id);
            }
	}
        return bool_add;
    }

    /**
     * Revision of the relation_list, clearing the refinement references to
     * relations that are not in the transfer tree.
     */
    private void relationListRevision() {
        Element elem_relation;
        Iterator iter = relation_list.elementIterator();
        while (iter.hasNext()) {
            elem_relation = (Element) iter.next();
            Element elem_refines = (Element)elem_relation.selectSingleNode("refinement/relation_refines");
            // Every relation must have refinement/relation_refines. An empty id means it refines
            // nothing.
            String refines_id = elem_refines.attributeValue("id");
            if (!refines_id.equals("")) {
                Element elem_aux = (Element)relation_list.
                             selectSingleNode("relation[@id="+refines_id+"]");
                if (elem_aux==null) {
                    // The cleared reference is not tracked, so preparePasteTransfer leaves its id
                    // empty instead of turning it into "-". For example, relation 7 refining 3,
                    // with 3 not cloned, ends with id="" and no text.
                    elem_refines.setText("");
                    elem_refines.addAttribute("id","");
                } else all_relations.add(elem_refines);
            }
        }
    }

    /**
     * Makes a clone of the relation kind with relation_kind_id.
     *
     * @param dom_tree           the Document with qmodel
     * @param relation_kind_id   the relation kind element id
     */
    private void cloneRelationKindValue(Document dom_tree, String relation_kind_id) {
        List list = relation_kind_list.selectNodes("relation_kind_element[@id="+relation_kind_id+"]");
        if (list.size()==0) {
            String xpath = doc_orig_path+
                           "/relation_kind_list/relation_kind_element[@id="+relation_kind_id+"]";
            Element relation_kind = (Element) dom_tree.selectSingleNode(xpath);
            Element cloned_relation_kind = (Element) relation_kind.clone();
            relation_kind_list.add(cloned_relation_kind);
            all_relation_kinds.add(cloned_relation_kind);
            // Only the scale name is tracked here, for renaming. The scale itself was already
            // cloned by cloneRelationScale, the only caller.
            Element relation_scale = (Element) cloned_relation_kind.
                                      selectSingleNode("relation_kind_attributes/relation_scale_name");
            all_relation_scales.add(relation_scale);
        }
    }

    /**
     * Makes a clone of the relation scale with relation_scale_id.
     *
     * @param dom_tree           the Document with qmodel
     * @param relation_scale_id  the relation scale element id
     */
    private void cloneRelationScale(Document dom_tree, String relation_scale_id) {
        // Each scale is cloned at most once. Its relation_kind_ref entries are tracked, and each
        // kind they name is cloned.
        List list = relation_scale_list.selectNodes("relation_scale[@id="+relation_scale_id+"]");
        if (list.size()==0) {
            String xpath = doc_orig_path+"/relation_scale_list/relation_scale[@id="+relation_scale_id+"]";
            Element relation_scale = (Element) dom_tree.selectSingleNode(xpath);
            Element cloned_relation_scale = (Element) relation_scale.clone();
            relation_scale_list.add(cloned_relation_scale);
            all_relation_scales.add(cloned_relation_scale);
            list = cloned_relation_scale.selectNodes("relation_scale_elements/relation_kind_ref");
            for (int i=0; i<list.size(); i++) {
                Element relation_kind = (Element)list.get(i);
                all_relation_kinds.add(relation_kind);
                String kind_id = relation_kind.attributeValue("id");
                cloneRelationKindValue(dom_tree, kind_id);
            }
        }
    }

    /**
     * Makes a clone of the requirement elements of quality entity and in deep.
     *
     * @param entity     the quality entity
     * @param dom_tree   the Document with qmodel
     */
    private void cloneEntityRequirements(Element entity, Document dom_tree) {
        List list = entity.selectNodes("entity_requirements/requirement_ref");
        for (int i=0; i<list.size(); i++) {
            Element current = (Element)list.get(i);
            all_requirements.add(current);
            String req_pattern_id = current.attributeValue("id");
            cloneRequirement(dom_tree, req_pattern_id);
        }
    }

    /**
     * Makes a clone of the requirement with requirement_id.
     *
     * @param dom_tree           the Document with qmodel
     * @param requirement_id     the requirement element id
     */
    private void cloneRequirement(Document dom_tree, String requirement_id) {
        String xpath = doc_orig_path+"/requirement_list/requirement[@id ="+requirement_id+"]";
        Element requirement = (Element) dom_tree.selectSingleNode(xpath);
        Element cloned_requirement = (Element)requirement.clone();

        requirement_list.add(cloned_requirement);
        all_requirements.add(cloned_requirement);

        // entity_ref holds an entity id and is tracked with the entities. requirement_pattern_ref
        // is tracked with the patterns.
        Element aux = (Element) cloned_requirement.selectSingleNode("requirement_context/entity_ref");
        all_entities.add(aux);
        Element requirement_pattern = (Element) cloned_requirement.selectSingleNode(
                                     "requirement_context/requirement_pattern_ref");
        all_requirement_patterns.add(requirement_pattern);
        String requirement_pattern_id = requirement_pattern.attributeValue("id");
        // Requested as a root. It becomes a root only if the pattern has not been cloned yet.
        cloneRequirementPattern(dom_tree, requirement_pattern_id, true);
        cloneMetricInNodePath(dom_tree, cloned_requirement, "requirement_metrics/metric_ref");
    }

    /**
     * Makes a clone of the requirement pattern with req_pattern_id and its successors.
     *
     * @param dom_tree           the Document with qmodel
     * @param req_pattern_id     the requirement pattern element id
     * @param is_root            true if the pattern is added to the requirement pattern roots
     */
    private void cloneRequirementPattern(Document dom_tree, String req_pattern_id, boolean is_root) {
        String xpath = doc_orig_path+
                       "/requirement_pattern_list/requirement_pattern[@id ="+req_pattern_id+"]";
        List list = requirement_pattern_list.
                                     selectNodes("requirement_pattern[@id ="+req_pattern_id+"]");
        // Each pattern is cloned at most once. A pattern that is already cloned, as a root or not,
        // is left as it is.
        if (list.size()==0) {
            Element pattern = (Element) dom_tree.selectSingleNode(xpath);
            Element cloned_pattern = (Element) pattern.clone();
            requirement_pattern_list.add(cloned_pattern);
            all_requirement_patterns.add(cloned_pattern);
            if (is_root) {
                // The root entry carries the pattern id as its attribute and the
                // requirement_pattern_id text as its content.
                Element elem_aux = (Element) cloned_pattern.selectSingleNode("requirement_pattern_id");
                String req_pattern_name = elem_aux.getText();
                // This local root hides the field root; the field is not changed here.
                Element root = requirement_pattern_roots.addElement("requirement_root");
                root.addAttribute("id", req_pattern_id);
                root.setText(req_pattern_name);
                all_requirement_patterns.add(root);
            }
            list = cloned_pattern.selectNodes("requirement_pattern_successors/req_successor");
            for (int i=0; i<list.size(); i++) {
                Element requirement_pattern = (Element)list.get(i);
                all_requirement_patterns.add(requirement_pattern);
                String requirement_pattern_id = requirement_pattern.attributeValue("id");
                Element aux = (Element)requirement_pattern_roots.
                                   selectSingleNode("requirement_root[@id ="+requirement_pattern_id+"]");
                // A successor that is already listed as a root is now reached from this pattern,
                // so its root entry is removed. Roots therefore end up as cloned patterns that no
                // other cloned pattern names as a successor, given the order of cloning.
                if (aux!=null) aux.detach();
                else cloneRequirementPattern(dom_tree, requirement_pattern_id, false);
            }
        }
    }

    /**
     * For change the id of every source with old_element_id in transfer tree.
     *
     * @param old_element_id the source element id
     * @param new_element_id the new source element id
     */
    public void changeIdInSource(String old_element_id, String new_element_id) {
        // Every tracked element must have an id attribute. Only exact matches change, in a single
        // pass, so renames chain: changing 1 to 2 and then 2 to 3 leaves both the former 1 and the
        // former 2 at 3. New ids should not equal old ids that are still waiting to be renamed.
        Element elem_aux;
        Attribute att_aux;
        Iterator iter = all_sources.iterator();
        while (iter.hasNext()) {
            elem_aux = (Element) iter.next();
            att_aux = elem_aux.attribute("id");
            if (old_element_id.equals(att_aux.getText())) att_aux.setText(new_element_id);
        }
    }

    /**
     * For change the id of every entity with old_element_id in transfer tree.
     *
     * @param old_element_id the entity element id
     * @param new_element_id the new entity element id
     */
    public void changeIdInEntity(String old_element_id, String new_element_id) {
        // The same single-pass rule as changeIdInSource applies. all_entities also holds the root
        // and every entity reference.
        Element elem_aux;
        Attribute att_aux;
        Iterator iter = all_entities.iterator();
        while (iter.hasNext()) {
            elem_aux = (Element) iter.next();
            att_aux = elem_aux.attribute("id");
            if (old_element_id.equals(att_aux.getText())) att_aux.setText(new_element_id);
        }
    }

    /**
     * For change the id of every evaluation with old_element_id in transfer tree.
     *
     * @param old_element_id the evaluation element id
     * @param new_element_id the new evaluation element id
     */
    public void changeIdInEvaluations(String old_element_id, String new_element_id) {
        Element elem_aux;
        Attribute att_aux;
        Iterator iter = all_evaluations.iterator();
        while (iter.hasNext()) {
            elem_aux = (Element) iter.next();
            att_aux = elem_aux.attribute("id");
            if (old_element_id.equals(att_aux.getText())) att_aux.setText(new_element_id);
        }
    }

    /**
     * For change the id of every metric with old_element_id in transfer tree.
     *
     * @param old_element_id the metric element id
     * @param new_element_id the new metric element id
     */
    public void changeIdInMetrics(String old_element_id, String new_element_id) {
        Element elem_aux;
        Attribute att_aux;
        Iterator iter = all_metrics.iterator();
        while (iter.hasNext()) {
            elem_aux = (Element) iter.next();
            att_aux = elem_aux.attribute("id");
            if (old_element_id.equals(att_aux.getText())) att_aux.setText(new_element_id);
        }
    }

    /**
     * For change the id of every relation with old_element_id in transfer tree.
     *
     * @param old_element_id the relation element id
     * @param new_element_id the new relation element id
     */
    public void changeIdInRelations(String old_element_id, String new_element_id) {
        Element elem_aux;
        Attribute att_aux;
        // Includes the refinement references kept by relationListRevision, so a renamed relation
        // stays consistent with whatever refines it.
        Iterator iter = all_relations.iterator();
        while (iter.hasNext()) {
            elem_aux = (Element) iter.next();
            att_aux = elem_aux.attribute("id");
            if (old_element_id.equals(att_aux.getText())) att_aux.setText(new_element_id);
        }
    }

    /**
     * For change the id of every relation kind with old_element_id in transfer tree.
     *
     * @param old_element_id the relation kind element id
     * @param new_element_id the new relation kind element id
     */
    public void changeIdInRelationKind(String old_element_id, String new_element_id) {
        Element elem_aux;
        Attribute att_aux;
        // Covers relation_value entries, relation_kind_ref entries in scales and the cloned kinds.
        Iterator iter = all_relation_kinds.iterator();
        while (iter.hasNext()) {
            elem_aux = (Element) iter.next();
            att_aux = elem_aux.attribute("id");
            if (old_element_id.equals(att_aux.getText())) att_aux.setText(new_element_id);
        }
    }

    /**
     * For change the id of every relation scale with old_element_id in transfer tree.
     *
     * @param old_element_id the relation scale element id
     * @param new_element_id the new relation scale element id
     */
    public void changeIdInRelationScales(String old_element_id, String new_element_id) {
        Element elem_aux;
        Attribute att_aux;
        Iterator iter = all_relation_scales.iterator();
        while (iter.hasNext()) {
            elem_aux = (Element) iter.next();
            att_aux = elem_aux.attribute("id");
            if (old_element_id.equals(att_aux.getText())) att_aux.setText(new_element_id);
        }
    }

    /**
     * For change the id of every requirement with old_element_id in transfer tree.
     *
     * @param old_element_id the requirement element id
     * @param new_element_id the new requirement element id
     */
    public void changeIdInRequirements(String old_element_id, String new_element_id) {
        Element elem_aux;
        Attribute att_aux;
        Iterator iter = all_requirements.iterator();
        while (iter.hasNext()) {
            elem_aux = (Element) iter.next();
            att_aux = elem_aux.attribute("id");
            if (old_element_id.equals(att_aux.getText())) att_aux.setText(new_element_id);
        }
    }

    /**
     * For change the id of every requirement pattern with old_element_id in transfer tree.
     *
     * @param old_element_id the requirement pattern element id
     * @param new_element_id the new requirement pattern element id
     */
    public void changeIdInRequirementPattern(String old_element_id, String new_element_id) {
        Element elem_aux;
        Attribute att_aux;
        // Covers the requirement_root entries too, so roots follow their patterns when renamed.
        Iterator iter = all_requirement_patterns.iterator();
        while (iter.hasNext()) {
            elem_aux = (Element) iter.next();
            att_aux = elem_aux.attribute("id");
            if (old_element_id.equals(att_aux.getText())) att_aux.setText(new_element_id);
        }
    }

    /**
     * Prepare the transfer tree for the paste operation in qmodel.
     * Adds '-' before the element id in every element in transfer tree.
     */
    public void preparePasteTransfer() {
        // Prefixes every tracked id, definitions and references alike, so they stay consistent:
        // "12" becomes "-12". This relies on each element being tracked once. A second call, or an
        // element tracked twice, gives "--12". Cleared refinement ids are not tracked and stay "".
        Element elem_aux;
        Attribute att_aux;
        Iterator iter;

        iter = all_sources.iterator();
        while (iter.hasNext()) {
            elem_aux = (Element) iter.next();
            att_aux = elem_aux.attribute("id");
            att_aux.setText("-"+att_aux.getText());
        }
        iter = all_entities.iterator();
        while (iter.hasNext()) {
            elem_aux = (Element) iter.next();
            att_aux = elem_aux.attribute("id");
            att_aux.setText("-"+att_aux.getText());
        }
        iter = all_evaluations.iterator();
        while (iter.hasNext()) {
            elem_aux = (Element) iter.next();
            att_aux = elem_aux.attribute("id");
            att_aux.setText("-"+att_aux.getText());
        }
        iter = all_metrics.iterator();
        while (iter.hasNext()) {
            elem_aux = (Element) iter.next();
            att_aux = elem_aux.attribute("id");
            att_aux.setText("-"+att_aux.getText());
        }
        iter = all_relations.iterator();
        while (iter.hasNext()) {
            elem_aux = (Element) iter.next();
            att_aux = elem_aux.attribute("id");
            att_aux.setText("-"+att_aux.getText());
        }
        iter = all_relation_kinds.iterator();
        while (iter.hasNext()) {
            elem_aux = (Element) iter.next();
            att_aux = elem_aux.attribute("id");
            att_aux.setText("-"+att_aux.getText());
        }
        iter = all_relation_scales.iterator();
        while (iter.hasNext()) {
            elem_aux = (Element) iter.next();
            att_aux = elem_aux.attribute("id");
            att_aux.setText("-"+att_aux.getText());
        }
        iter = all_requirements.iterator();
        while (iter.hasNext()) {
            elem_aux = (Element) iter.next();
            att_aux = elem_aux.attribute("id");
            att_aux.setText("-"+att_aux.getText());
        }
        iter = all_requirement_patterns.iterator();
        while (iter.hasNext()) {
            elem_aux = (Element) iter.next();
            att_aux = elem_aux.attribute("id");
            att_aux.setText("-"+att_aux.getText());
        }
    }

 }
