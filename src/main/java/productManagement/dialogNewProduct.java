/*
 * Create-product dialog built on genericDialogProduct. Unlike the edit dialog, it sets the create
 * button text and title once in the constructor. initializeDialogFields only forwards the given
 * values to initializeCommonFields.
 */
package productManagement;

import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.JFrame;

public class dialogNewProduct extends genericDialogProduct {
	  static ResourceBundle res =
	      ResourceBundle.getBundle("productManagement.StringResources");
	protected controlDialogNewProduct control;
	protected String strTitle = res.getString("New_Product");
	protected String strCreate = res.getString("CREATE");
	protected String strNewVersionTitle = res.getString("New_Version_of");


public dialogNewProduct(controlDialogNewProduct controlDlg, JFrame main) {
    super(controlDlg, main);
    control = controlDlg;
      // Field initializers such as strCreate run after super(...) returns, so they already hold
      // their bundle text by this line.
      super.setOkButtonText(strCreate);
        super.setTitle(strTitle);
  }


protected void initializeDialogFields(String productName, String productVersion, 
			String domainName, String domainHtmlDesc, String productDate, 
			String productSupplier, String productComments){
			super.initializeCommonFields(productName, productVersion, 
				domainName, domainHtmlDesc, productDate, productSupplier, 
				productComments);
}

	/**Overriden so we can exit when window is closed
	 * @param e
	 */
	protected void processWindowEvent(WindowEvent e) {
		// The superclass processes the event before a closing request disposes the dialog.
		super.processWindowEvent(e);
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			dispose();
		}
	}

}
