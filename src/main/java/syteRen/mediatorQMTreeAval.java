/*
 * Loads one evaluation and the quality model it belongs to, either from the database by code or
 * from a single file, and ties them to a Swing tree of the model's entities. The constructors fill
 * dom_tree and eval_access. initializeQModelNodes then builds the tree and records every node that
 * can be evaluated in evaluationsVector, whose order drives Next/Previous navigation. justEvaluate
 * opens an editing dialog chosen by metric kind and writes the result into eval_access. It then
 * hands the value to the formula container made by setDerivedAttributes, which must run before any
 * edit reaches it. saveEvaluation and validateEvaluation send the result out through
 * updateEvaluationInfo.
 */
package syteRen;

import common.DateFormat;
import common.controlGenericMenu;
import common.globalValues;

import alsadex.evaluationTool.evaluationAccess;
import alsadex.evaluationTool.updateEvaluationInfo;
import alsadex.qualityModel.consultQualityModel;

import selreFen.controlDialogBoolean;
import selreFen.controlDialogDomain;
import selreFen.controlDialogFormula;
import selreFen.controlDialogFunction;
import selreFen.controlDialogNumeric;
import selreFen.controlDialogQualitative;
import selreFen.controlDialogSet;
import selreFen.controlDialogText;
import selreFen.controlDialogTupla;
import selreFen.genericControlWelveRen;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import cyravik.avaluationMainFrame;

import dorraZo.NodeTypes;

import xml.common.AttributeValueList;
import xml.common.NameIdList;
import xml.qualitymodel.QMDomTreeModif;

public class mediatorQMTreeAval extends controlGenericMenu {

    //-- INSTANCE VARIABLES
    QMDomTreeModif dom_tree;
    /**
     * Holds the evaluation's values, comments and codes. Every read and write of values goes
     * through it. In the file constructor it stays null if reading the file throws before it is
     * assigned.
     */
    private evaluationAccess eval_access;
    /**
     * Tree frame that is told about changed nodes, selection, change counts and validation.
     */
    ralraRexAval frame_qm_tree;
    /**
     * Main frame that owns the progress dialog and parents the editing dialogs.
     */
    avaluationMainFrame frame_main;
    /**
     * Formula container. It is only created by setDerivedAttributes, and newBasicValue uses it as
     * soon as it finds a non-empty value to pass on.
     */
    formulaContainer container;
    /**
     * Find dialog controller, created in both constructors whether or not loading succeeded.
     */
    controlDialogFind control_find;
    String username = "";
    String password = "";
    /**
     * Tree nodes whose entity has at least one evaluation in the model, in the order
     * initializeNodeSuccessors visits them, which is parent before children. Each node stores its
     * own position through setIndexEval, and nextEvaluation, previousEvaluation, canValidate and
     * storeFormulaValues all scan this vector.
     */
    private java.util.Vector  evaluationsVector= new Vector(0);
    /**
     * While true, edits neither count as changes in the tree frame nor, in
     * assignEvaluationMetrics, redraw the node.
     */
    private boolean validated;
    /**
     * Stays null unless the evaluation was validated when loaded or validateEvaluation succeeds.
     */
    private String validationDate;

    /**
     * Progress counter. initializeQModelNodes resets it and notifyNodeAnalyzed raises it once per
     * node built.
     */
    private int entityCount;

    /**
     * Set only by the database constructor and passed unchanged to every editing dialog. The file
     * constructor never assigns it.
     */
    protected String evaluationCode;
    
    //-- INSTANCE CONSTRUCTORS
    //Constructs a mediator from a QualityModelID and EvaluationID
    public mediatorQMTreeAval(String in_username, String in_password,
                             String evaluation_id,String scope_qm_code,
                             String qm_version_id, avaluationMainFrame
                              frame, ralraRexAval frame_tree) {
        // The credentials are only stored; no method shown here reads them.
        username = in_username;
        password = in_password;
        this.frame_qm_tree = frame_tree;
        frame_main = frame;
        evaluationCode = evaluation_id;
        // The progress dialog is opened before any lookup. Only the failure branches below close
        // it; on success it is left open.
        frame.showProgressDialog("Retrieving Evaluation From Database...");
        // Loads the evaluation by its code. The quality model is fetched only if this succeeds.
        eval_access = new evaluationAccess(evaluationCode);
        if (eval_access.success()) {
            try {
                frame.showProgressDialog("Retrieving Quality Model from Database...");
                // The model query is built with "No user" as the modifying user name, the same as
                // in the file constructor.
                String modifyingUsername = "No user";
                String params = consultQualityModel.
                                    prepareParamGetQualityModel(scope_qm_code,
                                                                qm_version_id,
                                                                modifyingUsername);
                // Runs the get-quality-model operation. success() tells whether a tree can be
                // taken from it.
                consultQualityModel cqm = new consultQualityModel(consultQualityModel.OP_GET_QUALITY_MODEL,params);
                if (cqm.success()) {
                    // dom_tree is assigned only here. Almost every other method reads it, so they
                    // depend on this branch having run.
                    dom_tree = cqm.getQualityModelTree();
                } else {
                    frame_main.closeProgressDialog();
                    String message =
                            "An error has occurred while retrieving Quality Model. Please try again later.";
                    String title = "error";
                    int type = JOptionPane.ERROR_MESSAGE;
                    JOptionPane.showMessageDialog(null, message, title, type);
                }
            } catch (Exception ex) {
                frame_main.closeProgressDialog();
                ex.printStackTrace();
                String message = "Error while retrieving Quality Model";
                String title = "Information";
                int msgKind = JOptionPane.INFORMATION_MESSAGE;
                JOptionPane.showMessageDialog(null, message, title, msgKind);                
            }
        } else {
            frame_main.closeProgressDialog();
            // getMessageFromError turns the access failure reason into a readable message for the
            // error box.
            String strReason = getMessageFromError(eval_access.getErrorReason());

            String title = "Error";
            int msgKind = JOptionPane.ERROR_MESSAGE;
            JOptionPane.showMessageDialog(null, strReason, title, msgKind);
        }
        // The find controller is made even when loading failed, so the object is always complete
        // apart from the loaded data.
        control_find = new controlDialogFind(this,frame_main);

        // eval_access was created above in every path, so it can be asked here even when the model
        // query failed. The date is read only for a validated evaluation.
        validated = eval_access.isValidated();
        if (validated)
            validationDate = eval_access.getValidationDate();
    }

    //Constructs a mediator from an evaluation file
    public mediatorQMTreeAval(String in_username, String in_password,
                             String fileName, avaluationMainFrame
                              frame, ralraRexAval frame_tree) {
        // Same wiring as the database constructor, but both the evaluation and the quality model
        // are read from the one file named by fileName.
        username = in_username;
        password = in_password;
        this.frame_qm_tree = frame_tree;
        frame_main = frame;
        frame.showProgressDialog("Retrieving Quality Model from Database...");
        try {
                // The true argument selects the file-reading constructor of evaluationAccess. If
                // it throws, eval_access stays null and the catch below reports the file as
                // unreadable.
                eval_access = new evaluationAccess(fileName,true);
                String modifyingUsername = "No user";
                // The quality model is parsed from the same file. On failure dom_tree stays null.
                consultQualityModel cqm = new consultQualityModel(fileName,modifyingUsername);
                if (cqm.success()) {
                    dom_tree = cqm.getQualityModelTree();
                } else {
                    String message =
                        "There is a problem reading the Quality Model in this file.";
                    String title = "error";
                    int type = JOptionPane.ERROR_MESSAGE;
                    JOptionPane.showMessageDialog(null, message, title, type);
                }
        } catch(Exception e) {
                    String message =
                        "There is a problem reading this file.";
                    String title = "error";
                    int type     = JOptionPane.ERROR_MESSAGE;
                    JOptionPane.showMessageDialog(null, message, title, type);
        }
        // Unlike the database constructor, the progress dialog is closed here on every path.
        frame.closeProgressDialog();
        control_find = new controlDialogFind(this,frame_main);
        // An evaluation loaded from a file is always treated as validated, so later edits do not
        // count changes or refresh nodes. A file that could not be read has no date to read.
        validated = true;
        if (validated && eval_access != null)
            validationDate = eval_access.getValidationDate();

    }

    /**
     * Returns the date taken at load time or set by validateEvaluation, or null when neither
     * applies.
     */
    public String getValidationDate() {
        return validationDate;
    }

   public String getEvalCreationDate(){
        // Delegates to eval_access, so it needs an evaluation that was actually loaded.
        return eval_access.getCreationDate();
    }


    /**
     * Creates the formula container, hands it the values the evaluation already holds for the
     * basic attributes and stores the formula values it computes.
     */
    public void setDerivedAttributes(){
        // The container is built for this evaluation's code and receives this mediator.
        container = new formulaContainer("", "", getEvaluationId(), this);
        // create() runs before any basic value is handed over, because newBasicValue feeds values
        // into it.
        container.create();
        NameIdList entities = new NameIdList(0);
        // Every entity is passed on, not only basic attributes. newBasicValue drops those without
        // an evaluation or a held value. For example, an entity with no evaluations gets "" from
        // getBasicAttEvalId and is skipped.
        dom_tree.getAllEntities(entities);
        for (entities.prepareListIterator(); entities.iteratorHasNext();
             entities.prepareIteratorNext())
            newBasicValue(entities.getCurrentName(),
                          getBasicAttEvalId(entities.getCurrentName()));
    }

    /**
     * Hands the value held for a basic attribute's evaluation to the formula container, which
     * computes again the formulas that use it, and stores their values. Only the attribute's
     * first evaluation (getBasicAttEvalId) counts, as in the container.
     */
    private void newBasicValue(String name, String evalId){
        // The second test matters when justEvaluate calls this for an evaluation that is not the
        // entity's first. For example, if an entity has evaluations E1 and E2 in that order,
        // editing E2 passes "E2", getBasicAttEvalId returns "E1", and nothing is recomputed.
        if (!evalId.equals("") && evalId.equals(getBasicAttEvalId(name))){
            String value = getEvaluationText(evalId);
            // An empty text means no value is held yet, so the container is not given a blank
            // basic value.
            if (!value.equals("")){
                container.newBasicEvaluation(name, value);
                // Formula values are written back after each basic value, so one
                // setDerivedAttributes call may rewrite them once per entity that has a value.
                storeFormulaValues();
            }
        }
    }

    /**
     * Stores each computed formula value as the simple value (kind FORMULA) of its evaluation, so
     * the node details, the formula dialog and Save get it. A formula node that has no assigned
     * evaluation yet gets this one.
     */
    private void storeFormulaValues(){
        // The container's formulas each carry the attribute name and the evaluation id they belong
        // to.
        java.util.Vector formulas = container.getFormulas();
        for (int i=0; i<formulas.size(); i++){
            Formula f = (Formula) formulas.get(i);
            String value = f.getEvaluation();
            // Empty results and values equal to the stored one are skipped, so repeated
            // recomputation writes nothing new. A missing stored value is not equal to a non-empty
            // result, so the first result is always written.
            if (!value.equals("") &&
                !value.equals(eval_access.getSimpleValueById(f.getEvalId()))){
                // The entity is found by attribute name. Its id is needed both for the write and
                // to match tree nodes below.
                String entityId = dom_tree.getEntityIdByName(f.getAttName());
                eval_access.assignSimpleValue(f.getEvalId(), entityId, value, "FORMULA");
                // Matching nodes come from evaluationsVector, so this only works after
                // initializeQModelNodes has run. Before that only the value is stored.
                for (int j=0; j<evaluationsVector.size(); j++){
                    DefaultMutableTreeNode node = (DefaultMutableTreeNode) evaluationsVector.get(j);
                    NodeObjectAval n = (NodeObjectAval) node.getUserObject();
                    // Only a node with no assigned evaluation is given the formula's evaluation. A
                    // node that already has one keeps it.
                    if (n.getId().equals(entityId) && n.getAssignedEvaluation().equals("")){
                        n.setAssignedEvaluation(f.getEvalId());
                        // Tells the tree frame to redraw the node, since its assigned evaluation
                        // has just changed.
                        frame_qm_tree.notifyNodeChanged(node);
                    }
                }
            }
        }
    }

    /**
     * The value held for an evaluation as text in the forms the Analyser reads: sets as "a,b",
     * tuples as "element,value/element,value", functions as "in:out/in:out" (several arguments
     * joined by ","), other kinds as their simple value. "" when no value is held.
     */
    private String getEvaluationText(String evalId){
        String text = "";
        // The evaluation's metric decides which stored form of value is read below.
        String metricId = getEvaluationMetricId(evalId);
        String kind = dom_tree.getMetricKindById(metricId);
        if (kind.equals("set")){
            java.util.Vector values = eval_access.getSetValuesById(evalId);
            // The null test is part of the loop condition, so a set with no values gives "". For
            // example, values [a, b] give "a,b".
            for (int i=0; values != null && i<values.size(); i++)
                text += (i>0 ? "," : "") + values.get(i);
        } else if (kind.equals("tupla")){
            java.util.Vector values = eval_access.getTupleValuesById(evalId);
            NameIdList elements = new NameIdList(0);
            // Element names come from the tuple metric's definition and are paired with values by
            // position. For example, elements x and y with values 1 and 2 give "x,1/y,2".
            if (values != null && dom_tree.getAllTuplaAttributesById(metricId,
                    new AttributeValueList(0), elements, new NameIdList(0))){
                elements.prepareListIterator();
                // The loop stops at whichever runs out first, the values or the element names, so
                // a short list never overruns the other.
                for (int i=0; i<values.size() && elements.iteratorHasNext(); i++){
                    text += (i>0 ? "/" : "") + elements.getCurrentName() + "," + values.get(i);
                    elements.prepareIteratorNext();
                }
            }
        } else if (kind.equals("function")){
            AttributeValueList [] scenarios = eval_access.getFunctionValuesById(evalId);
            for (int i=0; scenarios != null && i<scenarios.length; i++){
                String in = "";
                String out = "";
                AttributeValueList scenario = scenarios[i];
                for (scenario.prepareListIterator(); scenario.iteratorHasNext();
                     scenario.prepareIteratorNext()){
                    // Attributes whose name starts with "I" are inputs and all others are outputs.
                    // For example, a scenario I1=2, I2=3, O1=5 gives "2,3:5", and a second
                    // scenario is appended after "/".
                    if (scenario.getCurrentAttribute().startsWith("I"))
                        in += (in.equals("") ? "" : ",") + scenario.getCurrentValue();
                    else
                        out += (out.equals("") ? "" : ",") + scenario.getCurrentValue();
                }
                text += (i>0 ? "/" : "") + in + ":" + out;
            }
        } else {
            // Every kind not handled above, including formula and qualitative, is read as one
            // simple value.
            String value = eval_access.getSimpleValueById(evalId);
            if (value != null)
                text = value;
        }
        return text;
    }

    private String getEvaluationMetricId(String evalId){
        // The evaluation's id attributes are read from the model, and the one named metric_id is
        // returned. The attribute and source lists are created only to satisfy the call.
        NameIdList eval_ids = new NameIdList(0);
        dom_tree.getAllEvaluationAttributesById(evalId, new AttributeValueList(0), eval_ids,
                                                new NameIdList(0));
        return eval_ids.getIdByName("metric_id");
    }



    //-- INSTANCE METHODS
    public void initializeQModelNodes(DefaultMutableTreeNode top){
        // The entity count is fixed before building and serves as the maximum of the progress bar.
        // notifyNodeAnalyzed raises the current value.
        NameIdList name_id_list = new NameIdList(0);
        entityCount = 0;
        int numEntities = dom_tree.getCurrentEntityCount();
        // With no roots no node is added, but the progress dialog is still closed at the end.
        if (dom_tree.getQualityModelRoots(name_id_list)){
            frame_main.showProgressDialog(numEntities,
                                          "Analyzing Quality Model...");
            //Initialize the dynamic info vectors for Quality Model Entities
            name_id_list.prepareListIterator();
            while (name_id_list.iteratorHasNext()){
                //Create node Object for new node
                NodeObjectAval node_object = new NodeObjectAval(
                    name_id_list.getCurrentName(),name_id_list.getCurrentId());
                // Root nodes get only a kind here. Nodes below them get both kind and level
                // through setEntityKindLevel.
                node_object.setKind(getEntityKind(name_id_list.getCurrentId()));
                //Create new tree root node with object
                DefaultMutableTreeNode node_root =
                    new DefaultMutableTreeNode(node_object);
                //add initialization of its successors
                initializeNodeSuccessors(node_root,name_id_list.getCurrentId());
                //add new root node to root
                top.add(node_root);

                // Counted after its subtree, so progress advances in post-order and ends equal to
                // the number of nodes built.
                notifyNodeAnalyzed();

                name_id_list.prepareIteratorNext();
            }
        }
        frame_main.closeProgressDialog();
    }

    private void notifyNodeAnalyzed(){
        ++entityCount;
        // Each call moves the progress bar one step.
        frame_main.setProgressValue(entityCount);
    }

    public void printEvaluation(){
        // The print controller is only constructed; this method keeps no reference to it.
        new controlPrintEvaluation(frame_main,
                                   dom_tree,
                                   eval_access);
    }

    public void showDialogFindEntity(DefaultMutableTreeNode top) {
        // The find dialog searches the tree given as top.
        control_find.showDialogFind(top);
    }

    private void initializeNodeSuccessors(DefaultMutableTreeNode node_parent,
                                          String parent_id){
        NameIdList name_id_list = new NameIdList(0);
        NameIdList name_id_list_eval = new NameIdList(0);
        // Only entities with at least one evaluation in the model are flagged and added. The
        // node's index is its position in evaluationsVector, and it is set before any child is
        // visited, which keeps the vector in parent-before-child order.
        if (dom_tree.getEntityEvaluationsById(parent_id,name_id_list_eval)){
            NodeObjectAval n = (NodeObjectAval)node_parent.getUserObject();
            n.setHasEvaluation(true);
            evaluationsVector.add(node_parent);
            n.setIndexEval(evaluationsVector.size()-1);
            boolean found = false;
            // The loop stops at the first evaluation, in model order, for which the loaded
            // evaluation holds a metric entity. If none matches, setAssignedEvaluation is not
            // called for this node.
            for (name_id_list_eval.prepareListIterator();
                 name_id_list_eval.iteratorHasNext() && !found;
                 name_id_list_eval.prepareIteratorNext()){
                String evalId = name_id_list_eval.getCurrentId();
                if (eval_access.existsMetricEntityByEvalId(evalId)){
                     n.setAssignedEvaluation(evalId);
                     found = true;
                }
            }

        }
        // Children are built depth-first. Each child's whole subtree is finished before the child
        // is attached, and its count is recorded after that.
        if (dom_tree.getEntitySuccessorsById(parent_id,name_id_list)){
            name_id_list.prepareListIterator();
            while (name_id_list.iteratorHasNext()){
                //Create node Object for new node
                NodeObjectAval node_object = new NodeObjectAval(
                    name_id_list.getCurrentName(),name_id_list.getCurrentId());
                setEntityKindLevel(name_id_list.getCurrentId(),node_object);
                //Create new tree successor node with the object
                DefaultMutableTreeNode node_child =
                    new DefaultMutableTreeNode(node_object);
                //add initialization of its successors
                initializeNodeSuccessors(node_child,
                                         name_id_list.getCurrentId());
                //add new child node to parent
                node_parent.add(node_child);

                notifyNodeAnalyzed();

                name_id_list.prepareIteratorNext();
            }
       }
    }

    private int getEntityKind(String entity_id){
        String str_kind ="";
        int int_ret = 0;
        AttributeValueList att_val_list = new AttributeValueList(0);
        // If the attributes cannot be read, or the kind is not one listed here, 0 is returned. The
        // three attribute kinds all map to the same value.
        if (dom_tree.getEntityAttributesById(entity_id,att_val_list)){
            str_kind = att_val_list.getValueByAttribute("kind");
            if (str_kind.equals("characteristic"))
                int_ret = globalValues.INT_CHARACTERISTIC;
            else if (str_kind.equals("subcharacteristic"))
                int_ret = globalValues.INT_SUBCHARACTERISTIC;
            else if (str_kind.equals("attribute") ||
                     str_kind.equals("basic_attribute")||
                     str_kind.equals("derived_attribute"))
                int_ret = globalValues.INT_ATTRIBUTE;
        }
        return int_ret;
    }

    private void setEntityKindLevel(String entity_id,NodeObjectAval node_object){
        String str_kind ="";
        String str_level ="";
        AttributeValueList att_val_list = new AttributeValueList(0);
        // When the entity's attributes cannot be read, the node object is left untouched.
        if (dom_tree.getEntityAttributesById(entity_id,att_val_list)){
            str_kind = att_val_list.getValueByAttribute("kind");
            str_level = att_val_list.getValueByAttribute("level");
            if (str_kind.equals("characteristic")){
                node_object.setKind(globalValues.INT_CHARACTERISTIC);
                // For a characteristic, any level other than "generic", including an empty one,
                // counts as specific.
                if (str_level.equals("generic"))
                    node_object.setLevel(globalValues.INT_LEVEL_GENERIC);
                else //level specific
                    node_object.setLevel(globalValues.INT_LEVEL_SPECIFIC);
            }
            else if (str_kind.equals("subcharacteristic")){
                node_object.setKind(globalValues.INT_SUBCHARACTERISTIC);
                if (str_level.equals("generic"))
                    node_object.setLevel(globalValues.INT_LEVEL_GENERIC);
                else if (str_level.equals("specific")){
                    NameIdList name_id_list = new NameIdList(0);
                    //check if its composed by upper_level subchars.
                    if (!dom_tree.getEntitySuccessorsById(entity_id,name_id_list))
                        node_object.setLevel(globalValues.INT_LEVEL_SPECIFIC);
                    else {
                        AttributeValueList att_val_aux =
                            new AttributeValueList(0);
                        // After prepareListIterator, getCurrentId reads the first successor. Only
                        // that one decides the level: another subcharacteristic gives
                        // SPECIFIC_SUB, and anything else gives SPECIFIC_ATT.
                        name_id_list.prepareListIterator();
                        if (dom_tree.getEntityAttributesById(
                           name_id_list.getCurrentId(),att_val_aux)){
                            if (att_val_aux.getValueByAttribute("kind").equals(
                                "subcharacteristic"))
                                node_object.setLevel(globalValues.INT_LEVEL_SPECIFIC_SUB);
                            else
                                node_object.setLevel(globalValues.INT_LEVEL_SPECIFIC_ATT);
                        }
                    }
                }
            }
            else if (str_kind.equals("derived_attribute")
            ||str_kind.equals("basic_attribute")||
            str_kind.equals("attribute")){
                node_object.setKind(globalValues.INT_ATTRIBUTE);
                // The "generic" level takes precedence over the kind. For example, kind
                // basic_attribute with level generic gets LEVEL_GENERIC. Only a non-generic
                // basic_attribute gets LEVEL_BASIC, and every other attribute kind gets
                // LEVEL_DERIVED.
                if (str_level.equals("generic"))
                    node_object.setLevel(globalValues.INT_LEVEL_GENERIC);
                else if (str_kind.equals("basic_attribute"))
                    node_object.setLevel(globalValues.INT_LEVEL_BASIC);
                else
                    node_object.setLevel(globalValues.INT_LEVEL_DERIVED);
            }
            else {
                // Any other kind string gives kind 0 and the null level.
                node_object.setKind(0);
                node_object.setLevel(globalValues.INT_LEVEL_NULL);
            }
        }
    }


    public String getHtmlQMAttributes(){
        String str_ret = "";

        AttributeValueList att_val_list = new AttributeValueList(0);
        NameIdList sources_list = new NameIdList(0);
        // When the model attributes cannot be read, "" is returned. Otherwise the inherited
        // convertHTML formats the attributes and sources.
        if (dom_tree.getAllQualityModelAttributes(att_val_list,sources_list))
            str_ret = super.convertHTML(att_val_list,sources_list);

        return str_ret;
    }


    public String getHtmlEntityAndEvaluationAttributes(NodeObjectAval node){
        String str_ret = "<HTML><HEAD></HEAD><BODY>";

        //Add evaluation info
        str_ret += "<FONT face=\"arial\" size=\"3\">";
        // The evaluation block comes first and the entity block follows in the same HTML document.
        str_ret += getHtmlEvaluationAttributes(node);
        str_ret +="<P>";

        //Add entity info.
        str_ret += "<FONT face=\"arial\" size=\"3\">";

        String entity_id = node.getId();
        String str_br    = "";
        str_ret += "<B><U>Entity Info: </B></U><BR>";
        NameIdList source_list=new NameIdList(0);
        AttributeValueList att_val_list = new AttributeValueList(0);
        // If the entity's attributes cannot be read, only the "Entity Info" heading appears.
        if (dom_tree.getAllEntityAttributesById(entity_id, att_val_list,
                                                source_list)){
            att_val_list.prepareListIterator();
            while (att_val_list.iteratorHasNext()){
                String str_att = att_val_list.getCurrentAttribute();
                String str_val = att_val_list.getCurrentValue();
                // str_br is empty for the first attribute and "<BR>" afterwards, so breaks go only
                // between entries. For example, attributes a=x and b=y give "<B>a: </B>x<BR><B>b:
                // </B>y".
                str_ret += str_br + "<B>" + str_att +": </B>" + str_val ;
                str_br = "<BR>";
                att_val_list.prepareIteratorNext();
            }

            str_ret += "<BR><B>sources:</B>";
            source_list.prepareListIterator();
            // Each source name gets its own "- " line under the sources heading.
            while (source_list.iteratorHasNext()){
                String str_val = source_list.getCurrentName();
                str_ret += "<BR>- " + str_val;
                source_list.prepareIteratorNext();
            }

        }
        str_ret +="<BR></FONT></BODY></HTML>";
        return str_ret;
    }

    public String getHtmlEvaluationAttributes(NodeObjectAval node){
        String str_ret = "<B><U>Evaluation Info :  </U></B>";
        String evalId  = node.getAssignedEvaluation();
        // The else below belongs to the inner if. With no assigned evaluation, the text depends on
        // whether the model defines any evaluation for the entity at all.
        if (evalId.equals(""))
            if (!node.hasEvaluation())
                str_ret += "<br>Entity can not be evaluated (has no metrics defined)";
            else
                str_ret += "<br>Entity has no metrics assigned yet";
        else {
            String      metricId = new String();
            AttributeValueList attValList =new AttributeValueList(0);
            NameIdList eval_srcs   =  new NameIdList(0);
            NameIdList eval_ids    =  new NameIdList(0);
            java.util.Vector vectorValues =  new Vector(0);

            // If the evaluation's attributes cannot be read, only the heading is returned, without
            // even the comments.
            if (dom_tree.getAllEvaluationAttributesById(evalId, attValList,eval_ids,
                                  eval_srcs)){

                 metricId = eval_ids.getIdByName("metric_id");
                 // The metric kind decides the layout: a table for function, lines for set, a
                 // name/value table for tupla, definition and value for formula, and one simple
                 // value for anything else.
                 String type = dom_tree.getMetricKindById(metricId);
                 String comment =eval_access.getCommentsById(evalId);

                 String htmlEvalType    = "<BR><B>Evaluation Type: </B>";
                 String htmlEvalValue  = "<BR><B>Evaluation Values: </B>";
                 String htmlEvalComment  = "<BR><B>Comments:  </B>"+comment;

                 if (type.equals("function")) {
                     str_ret += htmlEvalType+"Function";
                     str_ret += htmlEvalValue;
                     AttributeValueList [] funcValue = null;
                     funcValue = eval_access.getFunctionValuesById(evalId);
                     // An empty scenario list, which comes back null, prints " - " instead of a table.
                     if (funcValue != null && funcValue.length>=1){
                         NameIdList  in_types        = new NameIdList(0);
                         NameIdList  out_types       = new NameIdList(0);
                         NameIdList  assoc_concept   = new NameIdList(0);
                         AttributeValueList functionProperties =    new AttributeValueList(0);
                         // Input and output parameter names come from the function metric's
                         // definition and form the table's two header rows.
                         dom_tree.getAllFunctionAttributesById(metricId, functionProperties,in_types,out_types, assoc_concept);
                         AttributeValueList [] func_values=eval_access.getFunctionValuesById(evalId);
                         str_ret += "<DL><DD><TABLE style=\"width: 100%;\" align=\"center\" cellspacing=\"2\" cellpadding=\"3\" border=\"1\">";
                         str_ret += "<TBODY align=\"center\">";
                         int numIn = in_types.toNameIdNodeVector().size();
                         int numOut = out_types.toNameIdNodeVector().size();
                         str_ret += "<TR>";
                         // The header spans the input and output column counts. For example, two
                         // inputs and one output give colspan 2 and colspan 1.
                         str_ret += "<TD colspan=\""+numIn+"\"><u><b> Input Parameters "+"</b></u></TD>";
                         str_ret += "<TD colspan=\""+numOut+"\"><u><b> Output Parameters "+"</b></u></TD>";
                         str_ret += "</TR>";
                         str_ret += "<TR>";
                         for (in_types.prepareListIterator();in_types.iteratorHasNext();in_types.prepareIteratorNext()){
                                str_ret += "<TD><B><I>"+in_types.getCurrentName()+"</I></B></TD>";
                         }
                         for (out_types.prepareListIterator();out_types.iteratorHasNext();out_types.prepareIteratorNext()){
                                str_ret += "<TD><B><I>"+out_types.getCurrentName()+"</I></B></TD>";
                         }
                         str_ret += "</TR>";
                         for (int i=0;i<func_values.length;i++){
                             str_ret += "<TR>";
                             AttributeValueList scenario = func_values[i];
                             // Each scenario becomes one row, with its values in the scenario's
                             // own attribute order.
                             for (scenario.prepareListIterator();scenario.iteratorHasNext();scenario.prepareIteratorNext()){
			                                 str_ret += "<TD>"+scenario.getCurrentValue() +"</TD>";
                             }
                             str_ret += "</TR>";
                         }
                         str_ret += "</TBODY></TABLE></DD></DL>";
                     }
                     else str_ret += " - ";
                 } else if (type.equals("set")) {
                     str_ret += htmlEvalType+"Set";
                     str_ret += htmlEvalValue;
                     vectorValues =   eval_access.getSetValuesById(evalId);
                     if (vectorValues !=null){
                          str_ret += "<DL><DD>";
                          for (int i=0; i<vectorValues.size();i++){
                              // Each set value is written on its own line.
                              str_ret += vectorValues.get(i).toString()+"<BR>";
                          }
                          str_ret += "</DD></DL>";
                     }
                     else str_ret += " - ";

                 } else if (type.equals("tupla")) {
                     str_ret += htmlEvalType+"Tuple";
                     str_ret += htmlEvalValue;

                     vectorValues = eval_access.getTupleValuesById(evalId);
                     if (vectorValues == null)
                       str_ret +=  " - ";
                     else {
                       str_ret+="<DL><DD><TABLE>"+
                            "<TR><TD><B><I>Element Name "+
                            "     </I></B></TD><TD><B><I>Value</I></B></TD></TR>";
                       attValList =new AttributeValueList(0);
                       NameIdList tupleElemNames = new NameIdList(0);
                       NameIdList nameIdSources = new NameIdList(0);
                       java.util.Vector tupleVectorElem = new Vector(0);
                       // If the tuple metric's element names cannot be read, no rows are written.
                       if (dom_tree.getAllTuplaAttributesById(metricId, attValList,tupleElemNames, nameIdSources)){
                         tupleElemNames.prepareListIterator();
                         while (tupleElemNames.iteratorHasNext()){
                            tupleVectorElem.add(tupleElemNames.getCurrentName());
                            tupleElemNames.prepareIteratorNext();
                         }
                         // Rows pair the i-th value with the i-th element name, so the metric must
                         // define at least as many elements as there are values.
                         for (int i=0; i<vectorValues.size();i++){
                              str_ret += "<TR><TD>"+tupleVectorElem.get(i).toString()+"</TD>";
                              str_ret += "<TD>"+vectorValues.get(i).toString()+"</TD></TR>";
                         }
                         str_ret += "</TABLE></DD></DL>";
                       }
                     }
                 } else if (type.equals("formula")) {
                     str_ret += htmlEvalType+"Formula";
                     // For a formula the shown value is the one stored as its simple value, which
                     // storeFormulaValues writes.
                     String evalValue =eval_access.getSimpleValueById(evalId);
                     if (evalValue==null) evalValue="";
                     String formula = "not yet available";
                     NameIdList nameIdList = new NameIdList(0);
                     // The definition text is shown if the formula metric can be read, and "not
                     // yet available" otherwise.
                     if (dom_tree.getAllFormulaAttributesById(metricId, attValList,nameIdList))
                       formula = attValList.getValueByAttribute("formula_definition");
                     str_ret += "<BR><B>Formula: </B><DL><DD>"+formula+"</DD></DL>";
                     str_ret += "<BR><B>Formula Value: </B>";
                     if (evalValue.equals(""))
                       str_ret += " Value is not available yet";
                     else
                       str_ret += evalValue;
                 } else if (type.equals("qualitative")) {
                     String evalValue =eval_access.getSimpleValueById(evalId);
                     str_ret += htmlEvalType+"Qualitative";
                     str_ret += htmlEvalValue;
                     // A qualitative or other simple evaluation with no stored value shows "-".
                     if (evalValue==null) evalValue="-";
                     str_ret +=  "  " + evalValue+" <BR><BR>";
                 } else {
                     String evalValue =eval_access.getSimpleValueById(evalId);
                     if (evalValue==null) evalValue="-";
                     // Kinds not handled above print their raw kind name as the type.
                     str_ret += htmlEvalType+type;
                     str_ret += htmlEvalValue;
                     str_ret +=  "<br><br>            "+evalValue;
                 }
                 // The comments line closes the block for every kind whose attributes could be
                 // read.
                 str_ret+=htmlEvalComment;
            }
    }
    return str_ret;
  }


    public void assignEvaluationMetrics(DefaultMutableTreeNode node){
        NodeObjectAval thisNode = (NodeObjectAval)node.getUserObject();
        String entityId = thisNode.getId();
	// The parent's user object is cast to NodeObjectAval, so this needs a parent node that carries
	// one.
	DefaultMutableTreeNode nodeParent = (DefaultMutableTreeNode)node.getParent();
	NodeObjectAval parentObject = (NodeObjectAval)nodeParent.getUserObject();
        String parent = parentObject.getName();

        // The chooser is given the entity, the model, the current assignment and the parent's
        // name.
        controlEntityEvalChoose control= new controlEntityEvalChoose(frame_main,
                                                                     entityId,
                                                                     dom_tree,
                                                                     thisNode.getAssignedEvaluation(), parent);
        if (control.isItemSelected()) {
            String selectedEval = control.getItemId();
            // The choice is stored on the node before justEvaluate, because justEvaluate reads the
            // evaluation from the node.
            thisNode.setAssignedEvaluation(selectedEval);

            int code = justEvaluate(node);
            // Cancelling the value dialog clears the assignment again, so an evaluation is never
            // assigned without the dialog having been confirmed.
            if (code == globalValuesAval.CONTROL_EXIT_CANCEL)
              thisNode.setAssignedEvaluation("");
            else {
               // For an evaluation that is not validated, the node is redrawn and the tree frame
               // counts one more change.
               if (!validated) {
                 frame_qm_tree.notifyNodeChanged(node);
                 frame_qm_tree.increaseChanges();
               }
               // If the dialog was left with Next or Previous, editing moves on to the
               // neighbouring evaluation.
               treatResponseCode(node,code);
            }

        }
    }


    public void changeEvaluationMetrics(DefaultMutableTreeNode node){
        NodeObjectAval thisNode =    (NodeObjectAval)node.getUserObject();
        // The old assignment is kept so that cancelling restores it.
        String oldEvaluation = thisNode.getAssignedEvaluation();
        String entityId = thisNode.getId();
	DefaultMutableTreeNode nodeParent = (DefaultMutableTreeNode)node.getParent();
	NodeObjectAval parentObject = (NodeObjectAval)nodeParent.getUserObject();
        String parent = parentObject.getName();

        controlEntityEvalChoose control= new controlEntityEvalChoose(frame_main,
                                                                      entityId,
                                                                      dom_tree,
                                                                      thisNode.getAssignedEvaluation(), parent);
         if (control.isItemSelected()) {
             String newEvaluation = control.getItemId();
             thisNode.setAssignedEvaluation(newEvaluation);
             int code = justEvaluate(node);
             if (code == globalValuesAval.CONTROL_EXIT_CANCEL)
                thisNode.setAssignedEvaluation(oldEvaluation);
             else {
                 // Only a confirmed change to a different evaluation marks the old one obsolete.
                 // saveEvaluation deletes obsolete values after a successful save.
                 if (!oldEvaluation.equals(newEvaluation))
                     eval_access.setObsolete(oldEvaluation);
                 if (!validated)
                   frame_qm_tree.increaseChanges();
                 treatResponseCode(node,code);
             }

     }
    }

    /**
     * Scans forward from pos+1 for the first node with an assigned evaluation and returns its
     * index, or -1 if there is none. For example, with nodes [A assigned, B not, C assigned], pos
     * 0 gives 2 and pos 2 gives -1. The return exits the loop directly.
     */
    public int nextEvaluation(int pos){
        boolean found = false;
         DefaultMutableTreeNode node ;
         for (int i=pos+1; !found && i<evaluationsVector.size();i++){
             node = (DefaultMutableTreeNode) evaluationsVector.get(i);
             if (!((NodeObjectAval)node.getUserObject()).getAssignedEvaluation().equals("")){
                 found =true;
                 return i;
             }
         }
         return -1;
    }

    /**
     * Mirror of nextEvaluation going backward from pos-1. With the same example, pos 2 gives 0 and
     * pos 0 gives -1.
     */
    public int previousEvaluation(int pos){
       boolean found = false;
         DefaultMutableTreeNode node ;
         for (int i=pos-1; !found && i>-1;i--){
             node = (DefaultMutableTreeNode) evaluationsVector.get(i);
             if (!((NodeObjectAval)node.getUserObject()).getAssignedEvaluation().equals("")){
                 found =true;
                 return i;
             }
         }
         return -1;

    }

    public boolean validateEvaluation(){
       // The request carries only the evaluation's existing code, encoded by updateEvaluationInfo.
       String xmlParam = updateEvaluationInfo.encodeValidateEvaluation(eval_access.getExistEvalCode());
       updateEvaluationInfo update = new updateEvaluationInfo("VALIDATE-EVALUATION",
                                                              xmlParam);
       if (update.success()){
           validated = true;
           // On success the local flag and date are set. From then on justEvaluate passes
           // validated as true to the dialogs, and edits no longer count as changes.
           validationDate = DateFormat.getCurrentDate();
           frame_qm_tree.setValidated(DateFormat.getCurrentDate());
           String message = "Evaluation Validated successfully.";
           String title = "Information";
           int msgKind = JOptionPane.INFORMATION_MESSAGE;
           JOptionPane.showMessageDialog(null, message, title, msgKind);
       }
       else {
           String strReason = getMessageFromError( update.getErrorReason());

           String title = "Error";
           int msgKind = JOptionPane.ERROR_MESSAGE;
           JOptionPane.showMessageDialog(null, strReason, title, msgKind);
       }
       return update.success();
    }


    /**
     * Returns true only if every node in evaluationsVector has an assigned evaluation, and also
     * when the vector is empty. Entities with no evaluation in the model are not in the vector, so
     * they never block validation.
     */
    public boolean canValidate(){
        boolean found = false;
        DefaultMutableTreeNode node ;
        NodeObjectAval node_aval;
        for (int i=0; !found && i<evaluationsVector.size();i++){
            node = (DefaultMutableTreeNode) evaluationsVector.get(i);
            node_aval = (NodeObjectAval) node.getUserObject();
            if (node_aval.getAssignedEvaluation().equals("")){
                found= true;
                return false;
            }
        }
        return !found;
    }

    public void modifyEvaluationValue(DefaultMutableTreeNode node){
       // Opens the dialog for the node's already assigned evaluation. Any exit other than cancel
       // counts a change while not validated and may move on to the next or previous node.
       int responseCode = justEvaluate(node);
       if (responseCode != globalValuesAval.CONTROL_EXIT_CANCEL){
           if (!validated) {
             frame_qm_tree.increaseChanges();
           }
          treatResponseCode(node,responseCode);
       }
    }

    protected int justEvaluate(DefaultMutableTreeNode node){
        boolean hasPrevious = true;
        boolean hasNext = true;
        NodeObjectAval thisNode = (NodeObjectAval)node.getUserObject();
        // The node's position in evaluationsVector tells which neighbours have an assigned
        // evaluation.
        int position = thisNode.getIndexEval();
        int nextPos = nextEvaluation(position);
        int prevPos = previousEvaluation(position);
        // The Previous and Next buttons are enabled only when such a neighbour exists, and
        // treatResponseCode relies on that.
        if (prevPos == -1)
          hasPrevious = false;
        if (nextPos == -1)
          hasNext = false;
       String metricId;
       boolean   simpleEvalValue = true;
       java.util.Vector vectorValue = new Vector(0);
       java.util.Vector newVectorValue = new Vector(0);
       AttributeValueList [] funcValue = null;
       AttributeValueList [] newFuncValue = null;
       // Starts as cancel, so if the evaluation's attributes cannot be read, no dialog opens and
       // callers act as if the user had cancelled.
       int state                  = globalValuesAval.CONTROL_EXIT_CANCEL;
        String evaluationSimpleValue ="";
	NodeObjectAval n =
	    (NodeObjectAval)node.getUserObject();
         AttributeValueList att_val_list = new AttributeValueList(0);
         NameIdList eval_ids    =  new NameIdList(0);
         NameIdList eval_srcs   =  new NameIdList(0);

        String eval_id = n.getAssignedEvaluation();
        String entity_id = n.getId();
          if (dom_tree.getAllEvaluationAttributesById(eval_id, att_val_list,eval_ids,
                                  eval_srcs)){

                 metricId = eval_ids.getIdByName("metric_id");

               // BASIC is the stored kind for integer, real, boolean and string values. The
               // domain, formula and qualitative branches replace it.
               String simpleKind="BASIC";
               String metricName  = dom_tree.getMetricsNameById(metricId);
               String metricKind = dom_tree.getMetricKindById(metricId);

               // The entity name is kept for the formula recomputation at the end.
               String entityId =	eval_ids.getIdByName("entity_id");
               String entityName = dom_tree.getEntityNameById(entityId);

               String explanation   = att_val_list.getValueByAttribute("explanation");
               String unprop = att_val_list.getValueByAttribute("universal_property");
               String comments= eval_access.getCommentsById(eval_id);
               // A missing simple value is turned into "" so the dialogs and the comparison below
               // get a string.
               evaluationSimpleValue = eval_access.getSimpleValueById(eval_id);

               if (evaluationSimpleValue==null)
                  evaluationSimpleValue="";

               String newEvaluationSimpleValue= "";
               genericControlWelveRen dialog;
               if  (metricKind.equals("integer") || metricKind.equals("real")) {
                // The numeric dialog is told whether it is editing an integer or a real value.
                int intMetricKind = 0;
                if (metricKind.equals("integer"))
                     intMetricKind = globalValuesAval.METRIC_INT;
                if (metricKind.equals("real"))
                     intMetricKind = globalValuesAval.METRIC_REAL;


                 dialog = new controlDialogNumeric(frame_main,
                                                      dom_tree,
                                                      eval_id,
                                                      evaluationCode,
                                                      evaluationSimpleValue,
                                                      intMetricKind,
                                                      hasNext,hasPrevious,validated,comments);
                 newEvaluationSimpleValue = dialog.getAddedValue();
            } else if (metricKind.equals("boolean")) {
                  evaluationSimpleValue = eval_access.getSimpleValueById(eval_id);
                  if (evaluationSimpleValue == null)
                     evaluationSimpleValue="";

                  dialog = new controlDialogBoolean(frame_main,
                                                    dom_tree,
                                                    eval_id,
                                                    evaluationCode,
                                                    evaluationSimpleValue,
                                                    hasNext,hasPrevious,validated,comments);

                   newEvaluationSimpleValue = dialog.getAddedValue();
            } else if (metricKind.equals("string")) {
                evaluationSimpleValue = eval_access.getSimpleValueById(eval_id);
                if (evaluationSimpleValue == null)
                     evaluationSimpleValue="";
                dialog           = new controlDialogText(frame_main,
                                                         dom_tree,
                                                         eval_id,
                                                         evaluationCode,
                                                         evaluationSimpleValue,
                                                         hasNext,hasPrevious,validated,comments);
                newEvaluationSimpleValue = dialog.getAddedValue();
                } else
            if (metricKind.equals("domain")) {
                 evaluationSimpleValue = eval_access.getSimpleValueById(eval_id);
                 if (evaluationSimpleValue == null)
                     evaluationSimpleValue="";
                 dialog       = new controlDialogDomain(frame_main,
                                                       dom_tree,
                                                       eval_id,
                                                       evaluationCode,
                                                       evaluationSimpleValue,
                                                       hasNext,hasPrevious,validated,comments);
                newEvaluationSimpleValue = dialog.getAddedValue();
                      // Domain values are stored as simple values with kind DOMAIN.
                      simpleKind="DOMAIN";
            } else if (metricKind.equals("formula")) {
                   // The formula dialog shows the value computed from the basic attributes, and
                   // newEvaluationSimpleValue stays empty. So for formulas only a comment change
                   // leads to a write, and it re-sends the value loaded above.
                   dialog       = new controlDialogFormula(frame_main,
                                                                      dom_tree,
                                                                      eval_id,
                                                                      evaluationCode,
                                                                      evaluationSimpleValue, hasNext,
                                                                      hasPrevious, validated,
                                                                      comments);
              simpleEvalValue = true;
              simpleKind="FORMULA";
              newEvaluationSimpleValue="";
            } else if (metricKind.equals("qualitative")) {
                   evaluationSimpleValue =  eval_access.getSimpleValueById(eval_id);
                   if (evaluationSimpleValue==null)
                      evaluationSimpleValue="";

                   dialog = new controlDialogQualitative(frame_main, dom_tree,
                                                        eval_id,
                                                        evaluationCode,
                                                        evaluationSimpleValue,hasNext,hasPrevious, validated, comments);

                newEvaluationSimpleValue = dialog.getAddedValue();
                 simpleEvalValue = true;

                // A qualitative value on a characteristic node is stored as CHARACTERISTIC, and on
                // any other node as QUALITATIVE.
                if (thisNode.getKind()== globalValues.INT_CHARACTERISTIC)
                  simpleKind="CHARACTERISTIC";
                else  simpleKind="QUALITATIVE";
            } else if (metricKind.equals("set")) {
                 vectorValue =  null;
                 vectorValue = eval_access.getSetValuesById(eval_id);
                // A set with no values reaches the dialog as an empty vector rather than null.
                if (vectorValue == null)
                      vectorValue = new Vector(0);
                 dialog      = new controlDialogSet(frame_main,
                                              dom_tree,
                                                eval_id,
                                                evaluationCode,
                                                vectorValue,
                                                hasNext,hasPrevious, validated, comments);

                  newVectorValue = ((controlDialogSet)dialog).getAddedVectorValue();
                  simpleEvalValue = false;


            } else  if (metricKind.equals("tupla")) {
               vectorValue =        eval_access.getTupleValuesById(eval_id);
               // As for sets, a missing tuple is replaced by an empty vector before the dialog
               // opens.
               if (vectorValue == null)
                  vectorValue = new Vector(0);
               dialog = new controlDialogTupla(frame_main,
                                                dom_tree,
                                                eval_id,
                                                evaluationCode,
                                                vectorValue,
                                                hasNext,hasPrevious,validated,comments);
                 newVectorValue = ((controlDialogTupla)dialog).getAddedVectorValue();
                 simpleEvalValue = false;


            } else {

                 // Any kind not matched above opens the function dialog. A missing value becomes
                 // an empty array of scenarios.
                 funcValue = eval_access.getFunctionValuesById(eval_id);
                 if (funcValue == null)
                    funcValue = new AttributeValueList[0];
                 dialog = new
                     controlDialogFunction(frame_main,
                                         dom_tree,
                                         eval_id,
                                         evaluationCode,
                                         funcValue,
                                         hasNext,
                                         hasPrevious,validated,comments);

                 newFuncValue =((controlDialogFunction)dialog).getAddedVectorValue();

                 simpleEvalValue = false;
           }
          // The exit code tells whether the user cancelled, confirmed, or asked for the next or
          // previous evaluation.
          state= dialog.getExitCode();
          if (state!=globalValuesAval.CONTROL_EXIT_CANCEL){
              boolean commentsEqual = dialog.getComments().equals(comments);
              if (!commentsEqual)
                comments =dialog.getComments();
              // An empty string from the dialog means no new value, and the stored one is kept.
              // For example, with a stored "5" and a returned "", the value stays "5" and is
              // rewritten only if the comments changed.
              boolean valuesEqual =  newEvaluationSimpleValue.equals("");
              if (!valuesEqual)
                evaluationSimpleValue = newEvaluationSimpleValue;
              // For simple kinds, the value and the comments are written together, and only when
              // at least one of them changed.
              if(simpleEvalValue){
               if (!valuesEqual || !commentsEqual){
                   eval_access.assignSimpleValue(eval_id,entity_id,
                                              evaluationSimpleValue, simpleKind);
                     eval_access.setCommentsById(eval_id, comments);
                }
             } else {
                  if (metricKind.equals("set")){
                      // For sets and tuples, an empty returned vector means unchanged, so the
                      // stored values are kept rather than cleared.
                      valuesEqual = newVectorValue.size()<=0;
                      if (!valuesEqual)
                         vectorValue = newVectorValue;
                      if (!valuesEqual || !commentsEqual)
                        eval_access.assignSetValue(eval_id,entity_id,vectorValue);
                  } else if (metricKind.equals("tupla")){
                      valuesEqual = newVectorValue.size()<=0;
                      if (!valuesEqual)
                         vectorValue = newVectorValue;
                      if (!valuesEqual || !commentsEqual)
                         eval_access.assignTupleValue(eval_id,entity_id,vectorValue);
                  }
                  else if (metricKind.equals("function")){
                      valuesEqual  = newFuncValue.length<=0;
                      if (!valuesEqual)
                        funcValue =newFuncValue;
                      if (!valuesEqual || !commentsEqual)
                        eval_access.assignFunctionValue(eval_id,entity_id,funcValue);
                  }
                  // For set, tuple and function kinds, the comments are written whether or not
                  // they changed.
                  eval_access.setCommentsById(eval_id, comments);
             }
             // The formulas that use this attribute are computed again.
             newBasicValue(entityName, eval_id);
          }
      }
      // Callers compare this code with the cancel, next and previous constants.
      return state;
    }


 protected void treatResponseCode(DefaultMutableTreeNode node,int responseCode){
       NodeObjectAval thisNode = (NodeObjectAval)node.getUserObject();
       int position = thisNode.getIndexEval();
       int nextIndex = position;
       boolean evaluateNext=true;
       DefaultMutableTreeNode nextNode =null;

       // Only Next and Previous lead on to another node. Any other code ends the chain here.
       if (responseCode == globalValuesAval.CONTROL_EXIT_NEXT)
                 nextIndex =nextEvaluation(position);
       else
           if (responseCode == globalValuesAval.CONTROL_EXIT_PREVIOUS)
                 nextIndex =previousEvaluation(position);
           else evaluateNext=false;

        if (evaluateNext){
             // nextIndex is valid because the dialog offered Next or Previous only when
             // justEvaluate found such a neighbour.
             nextNode =(DefaultMutableTreeNode) evaluationsVector.get(nextIndex);
             frame_qm_tree.selectNodeInTree(nextNode);
             // Editing the neighbour goes back through modifyEvaluationValue. Each further Next or
             // Previous adds another nested call until a dialog is left some other way.
             modifyEvaluationValue(nextNode);
        }
    }


    public boolean saveEvaluation(){
        boolean bool_ret = false;
        // The whole evaluation is sent as one XML document.
        String evalToSave = eval_access.getXMLToSave();
        updateEvaluationInfo uei = new updateEvaluationInfo("SAVE-EVALUATION",
            evalToSave);
        if (uei.success()) {
            // Only after a successful save are obsolete values deleted and every value marked with
            // setAllAsCame, so a failed save keeps them for another try.
            eval_access.deleteObsoleteValues();
            eval_access.setAllAsCame();
            bool_ret = true;
            String message = "Evaluation Saved successfully.";
            String title = "Information";
            int msgKind = JOptionPane.INFORMATION_MESSAGE;
            JOptionPane.showMessageDialog(null, message, title, msgKind);
        } else {
            String strReason = getMessageFromError(uei.getErrorReason());

            String message = "Evaluation NOT saved";
            String title = "Error";
            int msgKind = JOptionPane.ERROR_MESSAGE;
            JOptionPane.showMessageDialog(null, message, title, msgKind);
        }
        return bool_ret;
    }

    public boolean isValidated(){
        // Reads the state held by eval_access, not the validated field that validateEvaluation
        // sets.
        return eval_access.isValidated();
    }

    public java.util.Vector getFormulas(){
        java.util.Vector vformulas  = new java.util.Vector();
        NameIdList trash_ids = new NameIdList(0);
        NameIdList formulas_ids = new NameIdList(0);
        AttributeValueList formulaAtts = new AttributeValueList(0);

        // One Formula per evaluation whose metric is a formula metric, in entity order.
        NameIdList entities = new NameIdList(0);
        // If either the formula metrics or the entities cannot be listed, an empty vector is
        // returned.
        if (dom_tree.getMetricListByKind("formula", formulas_ids) &&
            dom_tree.getAllEntities(entities)){
            for (entities.prepareListIterator(); entities.iteratorHasNext();
                 entities.prepareIteratorNext()){
                NameIdList evals = new NameIdList(0);
                dom_tree.getEntityEvaluationsById(entities.getCurrentId(), evals);
                for (evals.prepareListIterator(); evals.iteratorHasNext();
                     evals.prepareIteratorNext()){
                    String metricId = getEvaluationMetricId(evals.getCurrentId());
                    // An evaluation yields a Formula only when its metric is one of the formula
                    // metrics and that metric's attributes can be read. For example, an entity X
                    // with E1 on a formula metric and E2 on an integer metric gives a single
                    // Formula for X and E1.
                    if (formulas_ids.contentId(metricId) &&
                        dom_tree.getAllFormulaAttributesById(metricId, formulaAtts, trash_ids))
                        vformulas.add(new Formula(entities.getCurrentName(),
                                evals.getCurrentId(),
                                formulaAtts.getValueByAttribute("formula_definition"),
                                NodeTypes.evalFormula));
                }
            }
        }
        return vformulas;
    }

    public String getEvaluationId() {
        // Same code that validateEvaluation sends and that setDerivedAttributes hands to the
        // container.
        return eval_access.getExistEvalCode();
    }

    public void selectPathInTree(TreePath path){
        // Passes the path on to the tree frame to select it.
        frame_qm_tree.selectPathInTree(path);
    }

    /**
     * The NodeTypes type of the metric of the attribute's first evaluation; noType when the
     * attribute has no evaluation or its metric kind has no type (qualitative, formula).
     */
    public int getBasicAttType(String name) {
       int type = NodeTypes.noType;
       String evalId = getBasicAttEvalId(name);
       if (!evalId.equals("")){
           String metricId = getEvaluationMetricId(evalId);
           String kind = dom_tree.getMetricKindById(metricId);
           AttributeValueList att_val_list = new AttributeValueList(0);
           // The first evaluation's metric kind maps to a NodeTypes type. Kinds without a mapping
           // keep noType.
           if (kind.equals("boolean")) type = NodeTypes.tBool;
           else if (kind.equals("integer")) type = NodeTypes.tInt;
           else if (kind.equals("real")) type = NodeTypes.tFloat;
           else if (kind.equals("string")) type = NodeTypes.tString;
           else if (kind.equals("set")) type = NodeTypes.tSet;
           else if (kind.equals("function")) type = NodeTypes.tFunc;
           else if (kind.equals("tupla")) type = NodeTypes.tTupla;
           else if (kind.equals("domain") &&
                    dom_tree.getAllDomainAttributesById(metricId, att_val_list,
                                       new java.util.ArrayList(), new NameIdList(0))){
               if (att_val_list.getValueByAttribute("ordered").equalsIgnoreCase("true"))
                   type = NodeTypes.tODomain;
               else type = NodeTypes.tDomain;
           }
       }
       return type;
    }

    private String readFile(String filePath) throws FileNotFoundException,
        IOException {
        File file = new File(filePath);
        FileReader in = new FileReader(file);
        BufferedReader lector = new BufferedReader(in);
        String fileText = "";
        // Lines are joined without separators, so a file with lines "a" and "b" gives "ab".
        // Reading stops as soon as ready() reports no buffered input.
        while (lector.ready()) {
            fileText += lector.readLine();
        }
        lector.close();
        return fileText;
    }

    public String getBasicAttEvalId(String name){
        String res = "";
        NameIdList idList = new NameIdList(0);
        // The entity is looked up by name. Its evaluations are listed in model order.
        String id = dom_tree.getEntityIdByName(name);
        // The id is read without calling prepareListIterator, so it is the current element of the
        // list as filled. The result is "" when the entity has no evaluations.
        if (dom_tree.getEntityEvaluationsById(id,idList) && idList.iteratorHasNext())
            res = idList.getCurrentId();
        return res;
    }



    protected String getMessageFromError(String errorReason){
        String strReason = "An unknown exception has occurred.\nPlease try again later.";

        // The reason is matched without regard to case against three known values. Any other
        // reason gives the generic message.
        if (errorReason.equalsIgnoreCase("HTTP Error"))
        {
            strReason = "HTTP Connection to Server failed.\nPlease try again later.";
        }
        else if (errorReason.equalsIgnoreCase("xmlAnalysis"))
        {
            strReason = "Error while analysing XML document.";
        }
        else if (errorReason.equalsIgnoreCase("connection"))
        {
            strReason = "Connection to DataBase Server failed.\nPlease try again later.";
        }
        return strReason;
    }

  }
