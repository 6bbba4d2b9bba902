package productManagement;

import common.controlGenericViewElements;

import alsadex.evaluationTool.getProductInfo;
import alsadex.evaluationTool.updateEvaluationInfo;
import alsadex.evaluationTool.updateProducts;

import cyravik.avaluationMainFrame;

import java.lang.reflect.InvocationTargetException;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import xml.common.AttributeValueList;
import xml.common.NameIdNode;

/**
 * Controller of the evaluations of one product: the validated ones and the one under
 * construction. New evaluations are made on the domain's newest quality model version. The
 * constructor returns when the dialog is closed.
 */
public class controlEvaluationManagement
    extends controlGenericViewElements {

  protected avaluationMainFrame main;
  protected String username;
  protected String product_name;
  protected String product_version;
  protected String qm_code;
  protected String last_qm_version;

  // the last evaluation directory read from the DataBase, and what the dialog shows of it
  protected getProductInfo evaluations_info;
  protected Vector vector_elements = new Vector(0);
  protected NameIdNode single_node;
  protected boolean eval_on_last_qm = false;

  public controlEvaluationManagement(final avaluationMainFrame main, String username,
                                     String productName, String productVersion, String qmCode,
                                     String lastQmVersion) {
    this.main = main;
    this.username = username;
    product_name = productName;
    product_version = productVersion;
    qm_code = qmCode;
    last_qm_version = lastQmVersion;

    if (loadEvaluations()) {
      final controlEvaluationManagement thisControl = this;
      final String title = "Evaluations of '" + product_name + " " + product_version + "'";
      try {
        // The dialog shows itself from its constructor; this constructor must not run on the
        // event dispatch thread.
        javax.swing.SwingUtilities.invokeAndWait(
            new Thread() {
              public void run() {
                new dialogEvaluationManagement(title, thisControl, main, vector_elements,
                                               single_node,
                                               single_node == null && !eval_on_last_qm);
              }
            }
        );
      }
      catch (InterruptedException ex) {
        ex.printStackTrace();
      }
      catch (InvocationTargetException ex) {
        ex.printStackTrace();
      }
    }
  }

  /**
   * Reads the product's evaluations from the DataBase; on failure the reason is shown and the
   * data kept as it was.
   */
  protected boolean loadEvaluations() {
    main.showProgressDialog("Retrieving evaluations...");
    String requestParam = getProductInfo.encodeGetProductEvaluations(username, product_name,
        product_version);
    getProductInfo gpi = new getProductInfo(getProductInfo.opGetProductEvaluations, requestParam);
    main.closeProgressDialog();

    if (gpi.success()) {
      evaluations_info = gpi;
      vector_elements = gpi.getValidatedEvaluationsNameIdNodeVector();
      single_node = gpi.getNotValidatedEval();
      eval_on_last_qm = gpi.hasEvalWithQM(last_qm_version);
    }
    else {
      showError(gpi.getErrorReason(), "Error retrieving evaluations");
    }
    return gpi.success();
  }

  /**
   * Details of an evaluation: its date (creation date for the one under construction, validation
   * date for the others) and the quality model version it evaluates.
   */
  public String getAttributes(NameIdNode element_name_id) {
    AttributeValueList att_val_list = new AttributeValueList(0);
    if (single_node != null && single_node.getId().equals(element_name_id.getId())) {
      att_val_list.addAttributeValue("Creation date", element_name_id.getName());
    }
    else {
      att_val_list.addAttributeValue("Validation date", element_name_id.getName());
    }
    att_val_list.addAttributeValue("Quality model version",
        evaluations_info.getQMVersionForEvaluation(element_name_id.getId()));
    return HTMLFormat(convertAttValHTML(att_val_list));
  }

  /**
   * A new evaluation of the product on the newest quality model version; it becomes the one under
   * construction.
   */
  public void createNewElement(JDialog d, Vector vector_lista) {
    main.showProgressDialog("Creating evaluation...");
    String requestParam = updateEvaluationInfo.encodeNewEvaluation(username, product_name,
        product_version, last_qm_version);
    updateEvaluationInfo uei = new updateEvaluationInfo(updateEvaluationInfo.opNewEvaluation,
        requestParam);
    main.closeProgressDialog();

    if (uei.success()) {
      loadEvaluations();
    }
    else {
      showError(uei.getErrorReason(), "Error creating evaluation");
    }
  }

  /**
   * Opens the evaluation window in the main frame and closes the dialog, so that the window can be
   * used.
   */
  public void editCurrentElement(JDialog d, NameIdNode element_name_id) {
    String qm_version = evaluations_info.getQMVersionForEvaluation(element_name_id.getId());
    d.dispose();
    main.showTree(element_name_id.getId(), qm_code, qm_version, product_name, product_version);
  }

  public boolean removeSelectedElement(String element_id) {
    Vector ids = new Vector(0);
    ids.add(element_id);
    return deleteEvaluations(ids);
  }

  /**
   * Deletes the evaluations at the given indices of the validated list, or the one under
   * construction when single is true.
   */
  public void removeEvaluations(int[] indices, boolean single) {
    Vector ids = new Vector(0);
    if (single) {
      ids.add(single_node.getId());
    }
    else {
      for (int i = 0; i < indices.length; i++) {
        ids.add(((NameIdNode) vector_elements.get(indices[i])).getId());
      }
    }
    deleteEvaluations(ids);
  }

  /**
   * Deletes the evaluations, closes their open windows and reads the evaluations again.
   */
  protected boolean deleteEvaluations(Vector ids) {
    main.showProgressDialog("Deleting evaluations...");
    updateProducts up = new updateProducts(updateProducts.opDeleteEvaluations,
                                           updateProducts.encodeDeleteEvaluations(ids));
    main.closeProgressDialog();

    if (up.success()) {
      main.closeEvaluationsByDeletion(ids);
      loadEvaluations();
    }
    else {
      showError(up.getErrorReason(), "Error deleting evaluations");
    }
    return up.success();
  }

  public NameIdNode getSingleNode() {
    return single_node;
  }

  public Vector getNewData() {
    return vector_elements;
  }

  public boolean hasEvalOnLastQm() {
    return eval_on_last_qm;
  }

  private void showError(String reason, String strError) {
    String strMessage = new StringBuffer(new genericControlDialogProduct(main).
        getMessageFromError(reason)).append("\n").append(strError).append(" of '").
        append(product_name).append(" ").append(product_version).append("'").toString();
    JOptionPane.showConfirmDialog(null, strMessage, "Operation unsuccessful",
                                  JOptionPane.DEFAULT_OPTION, JOptionPane.PLAIN_MESSAGE);
  }
}
