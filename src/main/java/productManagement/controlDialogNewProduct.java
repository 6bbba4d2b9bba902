package productManagement;

import common.DateFormat;
import common.genericMainFrame;

import alsadex.evaluationTool.updateProducts;

import java.lang.reflect.InvocationTargetException;

/**
 * Controller for a new product in a domain, or a new version of a product. It shows the new
 * product dialog and, on Create, inserts the product in the DataBase. The constructor returns when
 * the dialog is closed; success() and getNewProduct() then tell the result.
 */
public class controlDialogNewProduct
    extends genericControlDialogProduct {

  /**
   * A new product: empty name and version, today's date.
   */
  public controlDialogNewProduct(genericMainFrame main, String username, String domainId,
                                 String domainName, String domainHtml) {
    this(main, username, domainId, domainName, domainHtml, null);
  }

  /**
   * A new version of prod: the fields come from prod (with today's date) and the title names it.
   * A null prod gives an empty new product.
   */
  public controlDialogNewProduct(final genericMainFrame main, String username, String domainId,
                                 String domainName, String domainHtml, final product prod) {
    super(main);
    // createProduct reads domain_id
    domain_id = domainId;
    domain_name = domainName;
    domain_description = domainHtml;

    final controlDialogNewProduct thisControl = this;
    try {
      // Built on the event dispatch thread; this constructor must not run there.
      javax.swing.SwingUtilities.invokeAndWait(
          new Thread() {
            public void run() {
              dialogNewProduct dlg = new dialogNewProduct(thisControl, main);
              dialog = dlg;
              if (prod == null) {
                dlg.initializeDialogFields("", "", domain_name, domain_description,
                                           DateFormat.getCurrentDate(), "", "");
              }
              else {
                dlg.initializeDialogFields(prod.getName(), prod.getVersion(), domain_name,
                                           domain_description, DateFormat.getCurrentDate(),
                                           prod.getMaker(), prod.getComments());
                dlg.setTitle(dlg.strNewVersionTitle + prod.getName() + " " + prod.getVersion());
              }
              dlg.centrateWindow();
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

    //If the dialog is correctly filled in and Create is pressed, the product is inserted.
    if (dialog.getDialogOK()) {
      success = saveProduct(main, username, updateProducts.opInsertProduct,
                            "Error creating product", "Creation unsuccessful");
    }
  }
}
