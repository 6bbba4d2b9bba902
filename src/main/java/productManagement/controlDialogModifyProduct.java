package productManagement;

import common.genericMainFrame;

import alsadex.evaluationTool.updateProducts;

import java.lang.reflect.InvocationTargetException;

/**
 * Controller for editing one existing product. It shows the modify dialog (name and version read
 * only) and, on Modify, updates the product in the DataBase. The constructor returns when the
 * dialog is closed; success() and getNewProduct() then tell the result.
 */
public class controlDialogModifyProduct
    extends genericControlDialogProduct {

  public controlDialogModifyProduct(final genericMainFrame main, String username, String domainId,
                                    String domainName, String domainHtml, final product prod) {
    super(main);
    // createProduct reads domain_id
    domain_id = domainId;
    domain_name = domainName;
    domain_description = domainHtml;

    final controlDialogModifyProduct thisControl = this;
    try {
      // Built on the event dispatch thread; this constructor must not run there.
      javax.swing.SwingUtilities.invokeAndWait(
          new Thread() {
            public void run() {
              dialogModifyProduct dlg = new dialogModifyProduct(thisControl, main);
              dialog = dlg;
              dlg.initializeDialogFields(prod.getName(), prod.getVersion(), domain_name,
                                         domain_description, prod.getDate(), prod.getMaker(),
                                         prod.getComments());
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

    //If the dialog is correctly filled in and Modify is pressed, the product is updated.
    if (dialog.getDialogOK()) {
      success = saveProduct(main, username, updateProducts.opUpdateProduct,
                            "Error modifying product", "Modification unsuccessful");
    }
  }
}
