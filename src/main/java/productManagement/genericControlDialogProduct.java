/*
 * Shared controller state for the product dialogs. createProduct builds a product from the form
 * values plus the stored domain_id, and saveProduct sends that product through updateProducts and
 * shows any failure in a message box. Callers therefore set the domain fields before
 * createProduct, and call createProduct before saveProduct, since each step reads what the earlier
 * one stored.
 */
package productManagement;

import common.genericMainFrame;

import alsadex.evaluationTool.updateProducts;

import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class genericControlDialogProduct extends genericControlDialog {

  static ResourceBundle res =
      ResourceBundle.getBundle("productManagement.StringResources");

  protected JFrame frame;
  protected Vector vectorDomain = new Vector(0);
  protected genericDialogProduct dialog;
  /**
   * Starts as a product of six empty strings, and getNewProduct returns exactly that until
   * createProduct replaces it.
   */
  protected product product = new product("", "", "", "", "", "");
  protected String day;
  protected String month;
  protected String year;
  protected String qmId;
  protected String qmName;
  protected boolean success = false;
  protected String domain_name;
  protected String domain_description;
  protected String domain_id;

  public genericControlDialogProduct(JFrame main) {
    frame = main;
  }

 public void createProduct(String prodName, String prodVersion, String prodSupplier,
                            String prodDate, String prodComments) {

     // domain_id is read from the field rather than a parameter, and it goes third in the
     // constructor's argument order, ahead of supplier.
     product = new product(prodName, prodVersion, domain_id, prodSupplier,
                            prodDate, prodComments);

  }

 /**
   * Gets the product value, which has been modified
   * @return product
   */
  public product getNewProduct() {
    return product;
  }

  /**
   * Says if modify product was a success
   * @return boolean
   */
  public boolean success() {
    return success;
  }

  /**
   * Returns an error message for the given error reason
   * @param errorReason String
   * @return String
   */
  protected String getMessageFromError(String errorReason) {
    // Matching is case-insensitive, and any reason not listed keeps this default text; for example
    // "exist" yields the duplicate name-and-version message. errorReason must not be null, because
    // equalsIgnoreCase is called on it directly.
    String strReason = "An unknown exception has occurred.\nPlease try again later.";

    if (errorReason.equalsIgnoreCase("HTTP Error")) {
      strReason = "HTTP Connection to Server failed.\nPlease try again later.";
    }
    else if (errorReason.equalsIgnoreCase("xmlAnalysis")) {
      strReason = "Error while analysing XML document.";
    }
    else if (errorReason.equalsIgnoreCase("connection")) {
      strReason =
          "Connection to DataBase Server failed.\nPlease try again later.";
    }
    else if (errorReason.equalsIgnoreCase("NOT_EXIST")) {
      strReason =
          "An error has occurred, the Product has not been found";
    }
    else if (errorReason.equalsIgnoreCase("EXIST")) {
      strReason =
          "A product with this name and version already exists.";
    }

    return strReason;
  }

  /**
   * Sends the product made by createProduct with the given updateProducts operation (insert or
   * update). On failure the reason is shown; returns whether the DataBase took it.
   */
  protected boolean saveProduct(genericMainFrame main, String username, String operation,
                                String strError, String title) {
    // The progress dialog is shown before encoding and closed once the updateProducts object is
    // built, so it is gone before any error box appears.
    main.showProgressDialog("Saving product data...");
    String requestParam = updateProducts.encodeProduct(username, product);
    updateProducts up = new updateProducts(operation, requestParam);
    main.closeProgressDialog();

    if (!up.success()) {
      // For example, reason "HTTP Error", strError "Could not save" and product Foo 1.0 give the
      // HTTP failure text, a newline, then Could not save 'Foo 1.0'.
      String strMessage = new StringBuffer(getMessageFromError(up.getErrorReason())).append("\n").
          append(strError).append(" '").append(product.getName()).append(" ").
          append(product.getVersion()).append("'").toString();
      // A confirm dialog with DEFAULT_OPTION and PLAIN_MESSAGE serves as a plain message box, and
      // its return value is ignored.
      JOptionPane.showConfirmDialog(null, strMessage, title,
                                    JOptionPane.DEFAULT_OPTION, JOptionPane.PLAIN_MESSAGE);
    }
    return up.success();
  }

}
