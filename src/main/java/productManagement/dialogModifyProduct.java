/*
 * Edit-product dialog built on genericDialogProduct. The constructor passes the controller to the
 * superclass and also keeps it typed as controlDialogModifyProduct. initializeDialogFields fills
 * the shared fields, then locks name and version and sets the modify button text and title.
 */
package productManagement;

import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.JFrame;

public class dialogModifyProduct extends genericDialogProduct {
   static ResourceBundle res =
	      ResourceBundle.getBundle("productManagement.StringResources");
	protected controlDialogModifyProduct control;
	protected String strTitle = res.getString("Edit_Product");
	protected String strModify = res.getString("MODIFY");

public dialogModifyProduct(controlDialogModifyProduct controlDlg, JFrame main) {
    super(controlDlg, main);
    control = controlDlg;
  }

	protected void initializeDialogFields( String productName, String productVersion, 
	String domainName, String domainHtmlDesc, String productDate, 
	String productSupplier, String productComments){
		super.initializeCommonFields(productName, productVersion, domainName, 
			domainHtmlDesc, productDate, productSupplier, productComments);

		// Name and version stay read-only, so an edit can change only the remaining fields.
		jTextFieldName.setEditable(false);
		jTextFieldVersion.setEditable(false);
		super.setOkButtonText(strModify);
		super.setTitle(strTitle);
	}

	/**Overriden so we can exit when window is closed
	 * @param e
	 */
	protected void processWindowEvent(WindowEvent e) {
		// The superclass handles the event first, and a closing request then disposes the dialog.
		super.processWindowEvent(e);
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			dispose();
		}
	}


}
