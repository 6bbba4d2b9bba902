/*
 * Edits a quality-model XML tree held in the inherited document. It removes entities along with
 * their requirements, relations, evaluations and successors, promotes an entity to a root, checks
 * whether a metric, requirement pattern, relation scale or source is still referenced, and removes
 * those items. It also merges a QMTransferDomTree into the model. That merge gives every imported
 * item a new numeric id from a per-kind counter, notes which ids belong to items whose names
 * already exist, and clones each imported list into the main tree in a fixed order. Finally it
 * attaches the imported root under a chosen predecessor. Every id placed in a query goes through
 * xpathLiteral.
 */
package xml.qualitymodel;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.dom4j.Element;

/**
 * Adds editing and merge operations to QMDomTreeConsult. Every lookup and change here works on the
 * inherited document through absolute XPath paths under //xml_model, so the tree must already
 * contain the list elements these paths name.
 */
public class QMDomTreeAux extends QMDomTreeConsult {
    
    /**
     * Counters that hand out new ids during a transference, one per kind. Each starts at 0 for a
     * new instance and is read with a post-increment, so it always holds the next unused number.
     * For example, after two sources are added they get ids "0" and "1" and source_counter is 2.
     * execute_transference does not reset them, so ids keep rising across transfers on the same
     * object.
     */
    protected int source_counter            = 0;
    protected int entity_counter            = 0;
    protected int metric_counter            = 0;
    protected int evaluation_counter        = 0;
    protected int entity_req_counter        = 0;
    protected int pattern_counter           = 0;
    protected int relation_scale_counter    = 0;
    protected int relation_kind_counter     = 0;
    protected int relation_counter          = 0;
    
    //stores of quality entities, metrics, requirement patterns and relation scales
    //which names are repeated while a model transference
    protected Vector renamed_entity_id    		= new Vector(0);
    /**
     * Each vector collects new ids given during the latest transference to items whose name
     * matched one already in the model. execute_transference swaps in empty vectors before it
     * starts, so the contents describe only the most recent transfer. Sources have no such vector
     * because a source with a known name is reused rather than copied.
     */
    protected Vector renamed_metric_id    		= new Vector(0);
    protected Vector renamed_req_patterns_id    = new Vector(0);
    protected Vector renamed_rel_scales_id		= new Vector(0);
    
    /**
     * Set only from the constructor's in_username.
     */
    protected String current_user;
    
    /**
     * Both XML sources go to the superclass; this constructor only records the user name.
     */
    public QMDomTreeAux(String sourceXML_qm, String sourceXML_qm_desc, String in_username ) throws Exception {
        super(sourceXML_qm, sourceXML_qm_desc);
        current_user = in_username;
    }
    
    /**
     * Deletes a top-level entity: first its entry under roots, then its requirements, relations
     * and successor subtree, and finally the entity element itself. Both the root_item and the
     * quality_entity with this id must exist, because selectSingleNode returns null when nothing
     * matches and the following detach or lookup would then throw NullPointerException.
     */
    public void removeEntityRootById(String entity_id) {
        
        String xpath = "//xml_model/roots";
        Element roots = (Element) document.selectSingleNode(xpath);
        
        // The id is only searched among the direct root_item children of roots, so an entity that
        // is not a root is not found here.
        Element root_item = (Element) roots.selectSingleNode("root_item[@id=" +
                                                                    xpathLiteral(entity_id) +
                                                                "]");
        root_item.detach();
        
        xpath = "//xml_model/qmodel_classes/quality_entity_list/quality_entity[@id=" +
                xpathLiteral(entity_id) + "]";
        Element entity = (Element) document.selectSingleNode(xpath);
        //removing the requirements and relations associated with this entity
        //and also this entity successors
        removeEntityRequirements(entity);
        removeEntityRelations(entity);
        // Successors are removed while the entity is still attached, because removeEntityById
        // looks the parent up by id in the document to cut each successor link.
        removeEntitySuccessors(entity_id, entity);
        //removing the entity self
        entity.detach();
        
    }
    
    /**
     * Cuts one predecessor-to-entity link and deletes the entity only when no other entity still
     * lists it as a successor. The link and the evaluations made in this predecessor's context are
     * always removed first. Example: if B is a successor of both A and C, calling this with (A, B)
     * removes A's successor_id for B and B's evaluations whose context is A. C still lists B, so
     * the query finds one match and B stays.
     */
    public void removeEntityById(String predecessor_id, String entity_id) {
        
        String xpath = "//xml_model/qmodel_classes/quality_entity_list/quality_entity[@id=" +
                        xpathLiteral(predecessor_id) + "]";
        Element predecessor = (Element) document.selectSingleNode(xpath);
        //removing the successor of this entity in the predecessor context
        Element successor = (Element) predecessor.selectSingleNode("entity_successors/successor_id[@id=" +
                                                                        xpathLiteral(entity_id) +
                                                                    "]");
        // Detaching the link before the later count matters: otherwise the link just cut would be
        // counted and the entity would never be deleted.
        successor.detach();
        
        xpath = "//xml_model/qmodel_classes/quality_entity_list/quality_entity[@id=" +
                xpathLiteral(entity_id) + "]";
        Element entity = (Element) document.selectSingleNode(xpath);
        //removing all entity evaluations associated with its predecessor
        removeEntityPredecessorEvaluations(predecessor_id, entity);

        xpath = "//xml_model/qmodel_classes/quality_entity_list/quality_entity/" +
                "entity_successors/successor_id[@id=" +
                                                xpathLiteral(entity_id) +
                "]";
        // Counts every remaining successor_id that points at this entity, across all entities in
        // the list.
        List list = document.selectNodes(xpath);

        //if no other entity has this entity as successor
        if (list.size() == 0)
        {
            //removing the requirements and relations associated with this entity
            //and also this entity successors
            removeEntityRequirements(entity);
            removeEntityRelations(entity);
            // removeEntitySuccessors calls back into this method for each child, so whole subtrees
            // are pruned recursively, and a child shared with another parent survives.
            removeEntitySuccessors(entity_id, entity);
            //removing the entity self
            entity.detach();
        }

    }
    
    /**
     * Removes only those evaluations of the entity whose evaluation_context names the given
     * predecessor, together with the matching evaluation_ref inside the entity. Evaluations made
     * under other predecessors are left alone. Each referenced evaluation must exist in
     * evaluation_list, because a null lookup result would throw on selectNodes.
     */
    private void removeEntityPredecessorEvaluations(String predecessor_id,
                                                       Element entity) {
        
        // selectNodes returns a list built at call time, so detaching refs inside the loop does
        // not disturb this iteration.
        List list = entity.selectNodes("entity_evaluations/evaluation_ref");
        Iterator iter = list.iterator();
        while ( iter.hasNext() ) {
        
            Element elem_aux = (Element) iter.next();
            String eval_id = elem_aux.attributeValue("id");
            
            String xpath = "//xml_model/qmodel_classes/evaluation_list/evaluation[@id=" +
                            xpathLiteral(eval_id) +
                            "]";
            elem_aux = (Element) document.selectSingleNode(xpath);
            List list2 = elem_aux.selectNodes("evaluation_context/eval_predecessor[@id=" +
                                                    xpathLiteral(predecessor_id) +
                                                "]");
            // Any eval_predecessor with a matching id marks the evaluation for removal, not just
            // the first.
            if (list2.size() != 0) {
                //removing the evaluation
                elem_aux.detach();
                // The ref is looked up again by id because elem_aux was reassigned to the
                // evaluation element.
                entity.selectSingleNode("entity_evaluations/evaluation_ref[@id=" + xpathLiteral(eval_id) + "]").detach();
            
            }
        
        }
    }
    
    /**
     * Runs removeEntityById(entity_id, child) for every successor_id of the entity. That call
     * detaches the link from this entity and deletes the child only if no other entity still
     * points to it. The two methods recurse into each other down the successor chain.
     */
    private void removeEntitySuccessors(String entity_id, Element entity) {
        
        List list = entity.selectNodes("entity_successors/successor_id");
        Iterator iter = list.iterator();
        while ( iter.hasNext() ) {
        
                Element elem_aux = (Element) iter.next();
                String successor_id = elem_aux.attributeValue("id");
                removeEntityById(entity_id, successor_id);
        
        }
    }
    
    /**
     * Detaches every requirement in requirement_list that this entity refers to. The
     * requirement_ref elements themselves stay, since the entity is detached afterwards by both
     * callers. Every referenced requirement must exist, or detach is called on null.
     */
    private void removeEntityRequirements(Element entity) {
        
        List list = entity.selectNodes("entity_requirements/requirement_ref");
        Iterator iter = list.iterator();
        while ( iter.hasNext() ) {
        
            Element elem_aux = (Element) iter.next();
            String req_id = elem_aux.attributeValue("id");
            
            String xpath = "//xml_model/qmodel_classes/requirement_list/requirement[@id=" +
                            xpathLiteral(req_id) +
                            "]";
            elem_aux = (Element) document.selectSingleNode(xpath);
            elem_aux.detach();
        
        }
        
    }
    
    
    /**
     * Detaches each relation the entity refers to. It then removes every relation_ref with that id
     * from all entities, including this one, so no entity keeps a reference to the deleted
     * relation.
     */
    private void removeEntityRelations(Element entity) {
    
        List list = entity.selectNodes("entity_relations/relation_ref");
        Iterator iter = list.iterator();
        while ( iter.hasNext() ) {

            Element elem_aux = (Element) iter.next();
            String rel_id = elem_aux.attributeValue("id");

            String xpath = "//xml_model/qmodel_classes/relation_list/relation[@id=" +
                            xpathLiteral(rel_id) +
                            "]";
            elem_aux = (Element) document.selectSingleNode(xpath);
            elem_aux.detach();

            // The search spans the whole entity list because a relation can be referenced from
            // several entities.
            xpath = "//xml_model/qmodel_classes/quality_entity_list/quality_entity/" +
                    "entity_relations/relation_ref[@id=" +
                            xpathLiteral(rel_id) + "]";
            List list2 = document.selectNodes(xpath);
            Iterator iter2 = list2.iterator();

            while ( iter2.hasNext() ) {

                elem_aux = (Element) iter2.next();
                elem_aux.detach();

            }
            
        }
    
    }
    
    /**
     * Appends a successor_id element carrying the entity's id as an attribute and its name as text
     * to the predecessor's entity_successors. It does not check for an existing link, so calling
     * it twice creates two identical links. The predecessor and its entity_successors child must
     * exist.
     */
    public void addEntitySuccessor(String predecessor_id, String entity_id, String entity_name) {
        
        String xpath = "//xml_model/qmodel_classes/quality_entity_list/quality_entity[@id=" +
                        xpathLiteral(predecessor_id) + "]";
        Element predecessor = (Element) document.selectSingleNode(xpath);
        Element successor = (Element) predecessor.selectSingleNode("entity_successors");
        
        Element successor_id = successor.addElement("successor_id");
        successor_id.addAttribute("id", entity_id);
        successor_id.setText(entity_name);
        
    }
    
    /**
     * Turns an entity into a top-level characteristic. It appends a root_item, sets kind to
     * characteristic (dom4j addAttribute replaces an existing value), deletes all of the entity's
     * evaluations, and detaches every successor_id in other entities that points to it. Its own
     * successors are kept.
     */
    public void promoteEntity(String entity_id, String entity_name) {
        
        //adding an entity root
        String xpath = "//xml_model/roots";
        Element roots = (Element) document.selectSingleNode(xpath);
                
        Element root_item = roots.addElement("root_item");
        root_item.addAttribute("id", entity_id);
        root_item.setText(entity_name);
        
        //change the entity kind of this entity
        xpath = "//xml_model/qmodel_classes/quality_entity_list/quality_entity[@id=" +
                        xpathLiteral(entity_id) + "]";
        Element entity = (Element) document.selectSingleNode(xpath);
        // In dom4j, addAttribute returns the element, but the result is not needed here.
        entity.addAttribute("kind", "characteristic");
        
        //removing all entity evaluations
        removeAllEntityEvaluations(entity);
        
        xpath = "//xml_model/qmodel_classes/quality_entity_list/quality_entity/" +
                "entity_successors/successor_id[@id=" +
                xpathLiteral(entity_id) +
                "]";
        // Once these links are gone, the entity is no longer a successor of any entity and sits
        // only under roots.
        List list = document.selectNodes(xpath);
        Iterator iter = list.iterator();
        
        //removes other entity's successor tags that uses this element
        while ( iter.hasNext() ) {
            
            // The loop reuses the entity variable for each matching successor_id; the entity
            // element itself is not touched after this point.
            entity = (Element) iter.next();
            entity.detach();
        
        }
    }
    
    /**
     * Detaches each evaluation referenced by the entity from evaluation_list, then empties
     * entity_evaluations with clearContent. This leaves the container element in place so later
     * code can still add references to it. The entity must have an entity_evaluations child.
     */
    private void removeAllEntityEvaluations(Element entity) {
        
        Element evaluations = (Element) entity.selectSingleNode("entity_evaluations");
        List list = evaluations.selectNodes("evaluation_ref");
        Iterator iter = list.iterator();
        while ( iter.hasNext() ) {

            Element elem_aux = (Element) iter.next();
            String eval_id = elem_aux.attributeValue("id");

            String xpath = "//xml_model/qmodel_classes/evaluation_list/evaluation[@id=" +
                            xpathLiteral(eval_id) +
                            "]";

            elem_aux = (Element) document.selectSingleNode(xpath);
            elem_aux.detach();
            
        }
        // clearContent removes all child nodes at once, which is why the refs are not detached one
        // by one inside the loop.
        evaluations.clearContent();
    
    }
    
    /**
     * Returns true if any of six places refers to the metric id. These are set elements, tuple
     * items, function input types and function output types of other metrics, evaluation contexts,
     * and requirement metric refs. All six queries always run, because each list is computed
     * before it is OR-ed into the result.
     */
    public boolean isUsedMetricById(String metric_id) {
        
        boolean bool_ret = false;
        
        //verifies if this metric is used in some specifications xml
        
        //path for the metric direct specifications
        String xpath = "//xml_model/qmodel_classes/metrics_list/metric/kind/set/" +
        "metric_element[@id = " +
            xpathLiteral(metric_id) +
        "]";
        
        List list = document.selectNodes(xpath);
        bool_ret = bool_ret || (list.size() != 0);
        
        xpath = "//xml_model/qmodel_classes/metrics_list/metric/kind/tupla/tupla_elements/" +
        "tupla_item/metric_element[@id = " +
            xpathLiteral(metric_id) +
        "]";
        
        list = document.selectNodes(xpath);
        bool_ret = bool_ret || (list.size() != 0);
        
        xpath = "//xml_model/qmodel_classes/metrics_list/metric/kind/function/in_types/" +
        "metric_element[@id = " +
            xpathLiteral(metric_id) +
        "]";
        
        list = document.selectNodes(xpath);
        bool_ret = bool_ret || (list.size() != 0);
        
        xpath = "//xml_model/qmodel_classes/metrics_list/metric/kind/function/out_types/" +
        "metric_element[@id = " +
            xpathLiteral(metric_id) +
        "]";
        
        list = document.selectNodes(xpath);
        bool_ret = bool_ret || (list.size() != 0);
        
        xpath = "//xml_model/qmodel_classes/evaluation_list/evaluation/evaluation_context/" +
        "eval_metric[@id = " +
            xpathLiteral(metric_id) +
        "]";
        
        list = document.selectNodes(xpath);
        bool_ret = bool_ret || (list.size() != 0);
        
        xpath = "//xml_model/qmodel_classes/requirement_list/requirement/requirement_metrics/" +
        "metric_ref[@id = " +
            xpathLiteral(metric_id) +
        "]";
        
        list = document.selectNodes(xpath);
        bool_ret = bool_ret || (list.size() != 0);
        
        // False only when every one of the six queries returned an empty list.
        return bool_ret;
    }
    
    /**
     * True when at least one requirement's context points to this pattern id. Links between
     * patterns through req_successor are not counted here.
     */
    public boolean isUsedRequirementPatternById(String pattern_id) {
        
        boolean bool_ret = false;
        
        //verifies if this requirement pattern is used by some requirement
        String xpath = "//xml_model/qmodel_classes/requirement_list/requirement/requirement_context/" +
        "requirement_pattern_ref[@id = " +
            xpathLiteral(pattern_id) +
        "]";
        
        List list = document.selectNodes(xpath);
        bool_ret = bool_ret || (list.size() != 0);

        return bool_ret;
    }
    
    //check if there is a path from predecessor to successor
    public boolean isReqPatternSuccessor(String predecessor_id,
                                            String successor_id
                                        ) {
        boolean bool_ret = false;
        String xpath = "//xml_model/qmodel_classes/requirement_pattern_list/requirement_pattern[@id=" +
                xpathLiteral(predecessor_id) + "]" +
                "/requirement_pattern_successors/req_successor";
        List list = document.selectNodes(xpath);
        // A predecessor with no req_successor elements, or an id that matches no pattern, ends the
        // recursion here.
        if (list.size() == 0) {
            
            return false;
            
        } else {
            
            for ( int i = 0 ; (i < list.size()) && (!bool_ret) ; i++ ) {
                
                Element current = (Element) list.get(i);
                String current_id = current.attributeValue("id");
                if (current_id.equals(successor_id)) {
                    
                    bool_ret = true;
                    
                } else {
                    
                    // The recursive result overwrites bool_ret, and the loop condition then stops
                    // as soon as that result is true.
                    bool_ret = isReqPatternSuccessor(current_id, successor_id);
                
                }
                    
            }
            
        }
     
        return bool_ret;
        
    }
    
    /**
     * A scale counts as used only indirectly: some relation kind must name the scale, and some
     * relation must carry that kind's id as its relation_value. Example: if kind K names scale S
     * but no relation_value has id K, the result is false even though S is referenced by K.
     */
    public boolean isUsedRelationScaleById(String scale_id) {
        
        boolean bool_ret = false;

        //verifies if this relation scale is used
        String xpath = "//xml_model/qmodel_classes/relation_kind_list/relation_kind_element/" +
        "relation_kind_attributes/relation_scale_name[@id = " +
            xpathLiteral(scale_id) +
        "]";

        List list = document.selectNodes(xpath);
        
        for ( int i = 0 ; i < list.size() ; i++ ) {
            
            Element elem = (Element) list.get(i);
            // Two steps up from relation_scale_name reaches the relation_kind_element, going past
            // relation_kind_attributes, and its id is the one relations refer to.
            elem = elem.getParent();
            elem = elem.getParent();
            String element_id = elem.attributeValue("id");
            
            xpath = "//xml_model/qmodel_classes/relation_list/relation/relation_context/" +
            "relation_value[@id =" + xpathLiteral(element_id) + "]";
            
            List list2 = document.selectNodes(xpath);
            // The loop does not stop early; later kinds are still checked after a match, but the
            // result stays true.
            bool_ret = bool_ret || (list2.size() != 0);

        }
        
        return bool_ret;
        
    }
    
    /**
     * True when a sources/source child with this id appears under the model description, an
     * entity, an evaluation, a metric, a relation scale or a requirement pattern. Six queries run,
     * and the same relative path is appended to each owner.
     */
    public boolean isUsedSourceById(String source_id) {
        
        boolean bool_ret = false;
        
        // Built once and appended to each owner path so the six queries differ only in their
        // prefix.
        String source_path = "/sources/source[@id=" + xpathLiteral(source_id) + "]";
        
        //verifies if this source is used
        String xpath = "//xml_model/qmodel_description" + source_path;
        
        List list = document.selectNodes(xpath);
        bool_ret = bool_ret || (list.size() != 0);
        
        xpath = "//xml_model/qmodel_classes/quality_entity_list/quality_entity" + source_path;
        
        list = document.selectNodes(xpath);
        bool_ret = bool_ret || (list.size() != 0);
        
        xpath = "//xml_model/qmodel_classes/evaluation_list/evaluation" + source_path;
        
        list = document.selectNodes(xpath);
        bool_ret = bool_ret || (list.size() != 0);
     
        xpath = "//xml_model/qmodel_classes/metrics_list/metric" + source_path;
        
        list = document.selectNodes(xpath);
        bool_ret = bool_ret || (list.size() != 0);
        
        xpath = "//xml_model/qmodel_classes/relation_scale_list/relation_scale" + source_path;
        
        list = document.selectNodes(xpath);
        bool_ret = bool_ret || (list.size() != 0);
       
        xpath = "//xml_model/qmodel_classes/requirement_pattern_list/requirement_pattern" + source_path;
        
        list = document.selectNodes(xpath);
        bool_ret = bool_ret || (list.size() != 0);
                
        return bool_ret;
    }
    
    //removes the first element selected by this path,
    //assuming this path select only one element
    protected void removeSingleElementFromPath(String xpath) {
        
        Element elem = (Element) document.selectSingleNode(xpath);
        if (elem != null) {

            Element parent = elem.getParent();
            parent.remove(elem);
        }
        
    }
    
    /**
     * Removes every element the path selects by asking each element's parent to drop it. An empty
     * result leaves the document unchanged.
     */
    protected void removePathElement(String xpath) {
        
        List list = document.selectNodes(xpath);
        
        if (list.size() != 0){
            Iterator iter = list.iterator();
            while ( iter.hasNext() ) {

                Element parent;
                Element elem = (Element) iter.next();
                parent = elem.getParent();
                parent.remove(elem);

            }
        
        }
        
    }
        
    /**
     * Removes only the metric element. It does not consult isUsedMetricById, so any references to
     * the id elsewhere stay as they are.
     */
    public void removeMetricById(String metric_id) {
        
        String xpath = "//xml_model/qmodel_classes/metrics_list/metric[@id=" +
                xpathLiteral(metric_id) + "]";
        
        removeSingleElementFromPath(xpath);
        
    }
    
    /**
     * Removes a requirement pattern in four steps. It drops the pattern from the roots list and
     * removes every req_successor in other patterns that points to it. It then moves the pattern's
     * own successors into requirement_pattern_roots, and finally deletes the pattern. Example: if
     * pattern P has successors Q and R, afterwards roots hold entries for Q and R, and no pattern
     * lists P as a successor.
     */
    public void removeRequirementPatternById(String pattern_id) {
        
        //removing pattern from roots
        String xpath = "//xml_model/qmodel_classes/requirement_pattern_roots/requirement_root[@id=" +
        xpathLiteral(pattern_id) + "]";
        removeSingleElementFromPath(xpath);
        
        //removing pattern from all nodes that it is successor
        xpath = "//xml_model/qmodel_classes/requirement_pattern_list/requirement_pattern/" +
        "requirement_pattern_successors/req_successor[@id=" +
        xpathLiteral(pattern_id) + "]";
        // This step runs before the successors are moved, so the query only hits links in other
        // patterns that point at P; P's own successor elements have different ids.
        removePathElement(xpath);

        //taking each of pattern successor and insert as root
        xpath = "//xml_model/qmodel_classes/requirement_pattern_roots";
        Element root = (Element) document.selectSingleNode(xpath);
        
        xpath = "//xml_model/qmodel_classes/requirement_pattern_list/requirement_pattern[@id=" +
                        xpathLiteral(pattern_id) + "]" +
                "/requirement_pattern_successors/req_successor";
        
        
        // Collected while P still exists; after P is removed, its successors could no longer be
        // reached.
        List list = document.selectNodes(xpath);
                
        for ( int i = 0 ; i < list.size() ; i++ ) {
            
            // Detaching first is needed because dom4j refuses to add a node that still has a
            // parent. Renaming keeps the element's id attribute and text, so it becomes a root
            // entry with the same contents.
            Element child = (Element) ((Element) list.get(i)).detach();
            child.setName("requirement_root");
            root.add(child);
            
        }
        
        //removing the pattern self
        xpath = "//xml_model/qmodel_classes/requirement_pattern_list/requirement_pattern[@id=" +
        xpathLiteral(pattern_id) + "]";
        // Only now is P itself removed, once its successors have been moved out.
        removeSingleElementFromPath(xpath);

    }
    
    /**
     * Removes only the scale element. Relation kinds that name it are not changed.
     */
    public void removeRelationScaleById(String scale_id) {
        
        String xpath = "//xml_model/qmodel_classes/relation_scale_list/relation_scale[@id=" +
                        xpathLiteral(scale_id) + "]";
        removeSingleElementFromPath(xpath);

    }
    
    /**
     * Looks in qmodel_classes/sources_list. The usage check in isUsedSourceById looks at sources
     * children of other elements instead.
     */
    public void removeSourceById(String source_id) {
        
        String xpath = "//xml_model/qmodel_classes/sources_list/source[@id=" +
                        xpathLiteral(source_id) + "]";
        removeSingleElementFromPath(xpath);

        
    }
    
    /**
     * Merges an imported model under the entity predecessor_id. First it clears the rename
     * vectors. Then each kind in the transfer tree gets new ids, handed to the transfer tree's
     * changeIdIn methods, and the lists are cloned into the main document. Some kinds are
     * renumbered in a prepare step and cloned later in an execute step, so each list is cloned
     * only after all the renumbering placed before it in this order has run. The clones therefore
     * carry whatever ids those steps left in the transfer tree. Last, the imported root is
     * attached under the predecessor.
     */
    public void execute_transference(String predecessor_id, QMTransferDomTree transfer_tree) {
        
        renamed_entity_id    		= new Vector(0);
        renamed_metric_id    		= new Vector(0);
        renamed_req_patterns_id 	= new Vector(0); 
        renamed_rel_scales_id       = new Vector(0);
        
        transfer_sources_list(transfer_tree);
        transfer_metrics_list(transfer_tree);
        prepare_transfer_evaluation_list(transfer_tree);
        transfer_requirement_pattern_list(transfer_tree);
        transfer_requirement_pattern_roots(transfer_tree);
        prepare_transfer_requirement_list(transfer_tree);
        // Relation kinds are renumbered before the scale list is transferred but cloned after it.
        prepare_transfer_relation_kind_list(transfer_tree);
        transfer_relation_scale_list(transfer_tree);
        execute_transfer_relation_kind_list(transfer_tree);
        prepare_transfer_relation_list(transfer_tree);
        // Relations and evaluations are renumbered before the entity list is cloned, and the
        // entities themselves are cloned before evaluations, requirements and relations.
        transfer_entity_list(transfer_tree);
        execute_transfer_evaluation_list(transfer_tree);
        execute_transfer_requirement_list(transfer_tree);
        execute_transfer_relation_list(transfer_tree);
        
        // This runs after every list has been cloned, because transfer_root looks up the new
        // entity and its evaluations in the main document.
        transfer_root(predecessor_id, transfer_tree.root);
        
    }
    
    /**
     * Links the imported root entity under predecessor_id using the root element's id attribute
     * and text. It then rewrites the eval_predecessor of each of that entity's evaluations to the
     * predecessor's name and id. The predecessor must have a quality_entity_id child, and each
     * referenced evaluation must have an evaluation_context/eval_predecessor element.
     */
    protected void transfer_root(String predecessor_id,
                                    Element elem_root) {
        
        String entity_id = elem_root.attributeValue("id");
        String entity_name = elem_root.getText();
        
        addEntitySuccessor(predecessor_id, entity_id, entity_name);
        
        String xpath = "//xml_model/qmodel_classes/quality_entity_list/quality_entity[@id=" +
                xpathLiteral(predecessor_id) + "]/quality_entity_id";
        Element elem = (Element) document.selectSingleNode(xpath);
        // The name shown in the eval_predecessor text is taken from the predecessor's
        // quality_entity_id text.
        String predecessor_name = elem.getText();
        
        //updating the evaluation predecessor name and id
        xpath = "//xml_model/qmodel_classes/quality_entity_list/quality_entity[@id=" +
                        xpathLiteral(entity_id) + "]/entity_evaluations/evaluation_ref";
        
        List list = document.selectNodes(xpath);
        
        for ( int i = 0 ; i < list.size() ; i++ ) {
            
            elem = (Element) list.get(i);
            String eval_id = elem.attributeValue("id");
            
            xpath = "//xml_model/qmodel_classes/evaluation_list/evaluation[@id=" +
            xpathLiteral(eval_id) +
            "]/evaluation_context/eval_predecessor";
            
            elem = (Element) document.selectSingleNode(xpath);
            elem.setText(predecessor_name);
            // Attribute and text are set together so the evaluation names its new parent both
            // ways.
            elem.addAttribute("id", predecessor_id);
            
        }
        
        
    }
    
    /**
     * Unlike the other kinds, sources are matched by name. A source whose name already exists
     * keeps the existing id and is not copied. A new one gets the next source_counter value and is
     * cloned with that id. Either way, the old id is handed to changeIdInSource together with the
     * id that now applies.
     */
    protected void transfer_sources_list(QMTransferDomTree transfer_tree) {
        
        Element element_source_list = (Element) document.selectSingleNode("//xml_model/qmodel_classes/sources_list");
        
        Iterator iter = transfer_tree.sources_list.elementIterator();
        while ( iter.hasNext() ) {

            //reseting attribute id and changin this id in the imported model
            Element elem_aux = (Element)iter.next();
            String elem_id = elem_aux.attributeValue("id");

            String elem_name = elem_aux.getText();
            
            // getSourceIdByName is checked against an empty string, which is treated as no source
            // with this name.
            String new_id = getSourceIdByName(elem_name);
            //there is no source with this name, so the source is added 
            if (new_id.equals("")) {
            
                // The counter advances only for sources that are actually added, so reused sources
                // take no number.
                new_id = (Integer.toString(source_counter++));
     
                // The clone gets the new id while the transfer tree's element keeps its own, and
                // since the clone has no parent it can be added to the main list.
                element_source_list.add(((Element) elem_aux.clone()).addAttribute("id", new_id));
                
            }
                
            //updates the references to this source in the imported model
            transfer_tree.changeIdInSource(elem_id, new_id);
            
        }
        
    }
    
    /**
     * Gives every imported entity a new id from entity_counter, even when its name already exists.
     * In that case it only records the new id in renamed_entity_id, and the entity is still added.
     * All entities are renumbered in a first pass and cloned in a second, so each clone carries
     * the ids as they stand after every changeIdInEntity call.
     */
    protected void transfer_entity_list(QMTransferDomTree transfer_tree) {

    	Element element_entity_list = (Element) document.selectSingleNode("//xml_model/qmodel_classes/quality_entity_list");

    	Iterator iter = transfer_tree.entity_list.elementIterator();
    	
        while ( iter.hasNext() ) {

            //reseting attribute id and changin this id in the imported model
            Element elem_aux = (Element)iter.next();
            String elem_id = elem_aux.attributeValue("id");

            // The entity's name is read from its quality_entity_id child, which must exist.
            Element child = elem_aux.element("quality_entity_id");
            String elem_name = child.getText();
            String new_id = (Integer.toString(entity_counter++));
            
            // The lookup for a duplicate name runs after renumbering; hasEntityByName is given the
            // name, not the id.
            transfer_tree.changeIdInEntity(elem_id, new_id);
                        
            //there is already an entity with this name
            if ( hasEntityByName(elem_name) ) {

            	renamed_entity_id.add(new_id);
           
            }
        }
        
        //adding the entities on the main element now
        //avoids an element be assigned to two different trees
        iter = transfer_tree.entity_list.elementIterator();
        // The second pass runs only after the first has finished every renumbering call, so the
        // clones capture ids rewritten by later entities too.
        while ( iter.hasNext() ) {
            
            Element elem_aux = (Element)iter.next();
            element_entity_list.add((Element) elem_aux.clone());
            
        }        
    }
    
    /**
     * Same two-pass scheme as entities, applied to metrics: renumber every metric from
     * metric_counter and record ids whose metric_id name already exists. Then clone all metrics
     * into metrics_list.
     */
    protected void transfer_metrics_list(QMTransferDomTree transfer_tree) {
        
        Element element_metric_list = (Element) document.selectSingleNode("//xml_model/qmodel_classes/metrics_list");

        Iterator iter = transfer_tree.metrics_list.elementIterator();
        while ( iter.hasNext() ) {

            //reseting attribute id and changin this id in the imported model
            Element elem_aux = (Element)iter.next();
            String elem_id = elem_aux.attributeValue("id");
            
            Element child = elem_aux.element("metric_id");
            String elem_name = child.getText();

            String new_id = (Integer.toString(metric_counter++));
                        
            transfer_tree.changeIdInMetrics(elem_id, new_id);

            //there is already a metric with this name
            if ( hasMetricByName(elem_name) ) {

            	renamed_metric_id.add(new_id);
           
            }
            
        }
        
        //adding the metrics on the main element now
        //avoids an element be assigned to two different trees
        iter = transfer_tree.metrics_list.elementIterator();
        while ( iter.hasNext() ) {
            
            Element elem_aux = (Element)iter.next();
            element_metric_list.add((Element) elem_aux.clone());
            
        }
        
        
    }
    
    /**
     * Same two-pass scheme for requirement patterns, using the requirement_pattern_id child as the
     * name and pattern_counter for ids. The roots list is copied separately by
     * transfer_requirement_pattern_roots.
     */
    protected void transfer_requirement_pattern_list(QMTransferDomTree transfer_tree) {
        
        Element element_req_pat_list = (Element) document.selectSingleNode("//xml_model/qmodel_classes/requirement_pattern_list");

        Iterator iter = transfer_tree.requirement_pattern_list.elementIterator();

        while ( iter.hasNext() ) {

            //reseting attribute id and changin this id in the imported model
            Element elem_aux = (Element)iter.next();
            String elem_id = elem_aux.attributeValue("id");
            
            Element child = elem_aux.element("requirement_pattern_id");
            String elem_name = child.getText();
            
            String new_id = (Integer.toString(pattern_counter++));

            transfer_tree.changeIdInRequirementPattern(elem_id, new_id);
            
            //there is already a requirement pattern with this name
            if ( hasReqPatternByName(elem_name) ) {

        		renamed_req_patterns_id.add(new_id);
           
            }

        }
        
        //adding the requirement patterns on the main element now
        //avoids an element be assigned to two different trees
        iter = transfer_tree.requirement_pattern_list.elementIterator();
        while ( iter.hasNext() ) {
            
            Element elem_aux = (Element)iter.next();
            element_req_pat_list.add((Element) elem_aux.clone());
            
        }        
    }
    
    /**
     * Same two-pass scheme for relation scales, using relation_scale_id as the name and
     * relation_scale_counter for ids. Name clashes go to renamed_rel_scales_id.
     */
    protected void transfer_relation_scale_list(QMTransferDomTree transfer_tree) {

    	Element element_rel_scale_list = (Element) document.selectSingleNode("//xml_model/qmodel_classes/relation_scale_list");

    	Iterator iter = transfer_tree.relation_scale_list.elementIterator();

        while ( iter.hasNext() ) {

            //reseting attribute id and changin this id in the imported model
            Element elem_aux = (Element)iter.next();
            String elem_id = elem_aux.attributeValue("id");

            Element child = elem_aux.element("relation_scale_id");
            String elem_name = child.getText();
            
            String new_id = (Integer.toString(relation_scale_counter++));

            transfer_tree.changeIdInRelationScales(elem_id, new_id);
            
            //there is already a relation scale with this name
            if ( hasRelationScaleByName(elem_name) ) {

        		renamed_rel_scales_id.add(new_id);
           
            }

        }
        
        
        //adding the relation scales on the main element now
        //avoids an element be assigned to two different trees
        iter = transfer_tree.relation_scale_list.elementIterator();
        while ( iter.hasNext() ) {
            
            Element elem_aux = (Element)iter.next();
            element_rel_scale_list.add((Element) elem_aux.clone());
            
        }
        
    }
    
    /**
     * Renumbers every imported evaluation from evaluation_counter but does not copy anything yet.
     * Cloning waits until execute_transfer_evaluation_list, after the entities have been cloned.
     */
    private void prepare_transfer_evaluation_list(QMTransferDomTree transfer_tree) {
    
    	Iterator iter = transfer_tree.evaluation_list.elementIterator();
    
        while ( iter.hasNext() ) {

        	Element elem_aux = (Element)iter.next();
        	String elem_id = elem_aux.attributeValue("id");
        	
        	String new_id = (Integer.toString(evaluation_counter++));
            transfer_tree.changeIdInEvaluations(elem_id, new_id);
                        
        }
    }
    
    /**
     * Clones each imported evaluation into evaluation_list as it stands at this point, after all
     * the renumbering steps.
     */
    private void execute_transfer_evaluation_list(QMTransferDomTree transfer_tree) {
    
    	//adding the evaluations on the main element now
    	//avoids an element be assigned to two different trees
    	Element element_evaluation_list = (Element) document.selectSingleNode("//xml_model/qmodel_classes/evaluation_list");
    	Iterator iter = transfer_tree.evaluation_list.elementIterator();

    	while ( iter.hasNext() ) {

    		Element elem_aux = (Element)iter.next();
    		element_evaluation_list.add((Element) elem_aux.clone());

    	}
    }
    
    /**
     * Renumbers imported requirements from entity_req_counter. There is no name check, so
     * requirements never land in a rename vector.
     */
    private void prepare_transfer_requirement_list(QMTransferDomTree transfer_tree) {
    	
    	Iterator iter = transfer_tree.requirement_list.elementIterator();
    	while ( iter.hasNext() ) {
            
            Element elem_aux = (Element)iter.next();
            String elem_id = elem_aux.attributeValue("id");
            String new_id = (Integer.toString(entity_req_counter++));
            transfer_tree.changeIdInRequirements(elem_id, new_id);
            
        }
        
    }
    
    /**
     * Clones the renumbered requirements into requirement_list near the end of the transference.
     */
    private void execute_transfer_requirement_list(QMTransferDomTree transfer_tree) {
    	
        //adding the requirements on the main element now
        //avoids an element be assigned to two different trees
    	Element element_requirements_list = (Element) document.selectSingleNode("//xml_model/qmodel_classes/requirement_list");
        Iterator iter = transfer_tree.requirement_list.elementIterator();
        while ( iter.hasNext() ) {
            
            Element elem_aux = (Element)iter.next();
            element_requirements_list.add((Element) elem_aux.clone());
            
        }
    }
    
    /**
     * Renumbers imported relation kinds from relation_kind_counter. This happens before the
     * relation scales are transferred, but the kinds are only cloned later by
     * execute_transfer_relation_kind_list.
     */
    private void prepare_transfer_relation_kind_list(QMTransferDomTree transfer_tree) {
    	
    	Iterator iter = transfer_tree.relation_kind_list.elementIterator();
        while ( iter.hasNext() ) {

            Element elem_aux = (Element)iter.next();
            String elem_id = elem_aux.attributeValue("id");
            String new_id = (Integer.toString(relation_kind_counter++));
            transfer_tree.changeIdInRelationKind(elem_id, new_id);

        }
    	
    }
    
    /**
     * Clones relation kinds into relation_kind_list after the scales have been renumbered and
     * cloned.
     */
    private void execute_transfer_relation_kind_list(QMTransferDomTree transfer_tree) {
        
    	Element element_relation_kind_list = (Element) document.selectSingleNode("//xml_model/qmodel_classes/relation_kind_list");
        Iterator iter = transfer_tree.relation_kind_list.elementIterator();
        while ( iter.hasNext() ) {
            
            Element elem_aux = (Element)iter.next();
            element_relation_kind_list.add((Element) elem_aux.clone());
            
        }
    	
    }
    
    /**
     * Renumbers imported relations from relation_counter before the entity list is transferred.
     * The relations themselves are cloned at the end.
     */
    private void prepare_transfer_relation_list(QMTransferDomTree transfer_tree) {
    	
    	Iterator iter = transfer_tree.relation_list.elementIterator();
        while ( iter.hasNext() ) {

            Element elem_aux = (Element)iter.next();
            String elem_id = elem_aux.attributeValue("id");
            String new_id = (Integer.toString(relation_counter++));
            transfer_tree.changeIdInRelations(elem_id, new_id);

        }
    	
    }
    
    /**
     * Last list to be cloned; nothing in execute_transference renumbers after it.
     */
    private void execute_transfer_relation_list(QMTransferDomTree transfer_tree) {
    
    	Element element_relation_list = (Element) document.selectSingleNode("//xml_model/qmodel_classes/relation_list");
        Iterator iter = transfer_tree.relation_list.elementIterator();
        while ( iter.hasNext() ) {
            
            Element elem_aux = (Element)iter.next();
            element_relation_list.add((Element) elem_aux.clone());
            
        }
    	
    }
    
    /**
     * Copies the imported pattern roots without renumbering them here. It runs right after the
     * pattern list was renumbered, so it copies whatever ids those changeIdInRequirementPattern
     * calls left in the roots.
     */
    private void transfer_requirement_pattern_roots(QMTransferDomTree transfer_tree) {
        
        Element element_req_pat_roots = (Element) document.selectSingleNode("//xml_model/qmodel_classes/requirement_pattern_roots");
        Iterator iter = transfer_tree.requirement_pattern_roots.elementIterator();
        while ( iter.hasNext() ) {
            
            Element elem_aux = (Element)iter.next();
            element_req_pat_roots.add((Element) elem_aux.clone());
            
        }
        
    }
    
    /**
     * Returns the number the next transferred entity would receive, which equals the count of
     * entity ids handed out by this instance so far.
     */
    public int getEntityCounter() {
        
        return entity_counter;
        
    }
    
    //builds an XPath string literal holding the given value
    private static String xpathLiteral(String value) {
        
        String text = String.valueOf(value);
        if (text.indexOf('\'') < 0) {
            return "'" + text + "'";
        }
        if (text.indexOf('"') < 0) {
            return "\"" + text + "\"";
        }
        // Example: a'b"c becomes concat('a',"'",'b"c'), where each apostrophe ends the current
        // piece, appears as a double-quoted piece, and a new piece begins.
        return "concat('" + text.replace("'", "',\"'\",'") + "')";
        
    }
    
}
