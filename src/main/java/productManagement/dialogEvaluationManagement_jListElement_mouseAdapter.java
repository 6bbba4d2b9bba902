package productManagement;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Mouse listener for the element list of the evaluation management dialog.
 *  
 */

class dialogEvaluationManagement_jListElement_mouseAdapter extends MouseAdapter {
	dialogEvaluationManagement adaptee;

	dialogEvaluationManagement_jListElement_mouseAdapter(dialogEvaluationManagement adaptee) {
	    this.adaptee = adaptee;
	}
	
	/**Forwards the click to the dialog*/
	
	public void mouseClicked(MouseEvent e) {
		// Only mouse clicks reach the dialog; a selection changed with the keyboard does not
		// update the buttons or the description.
		adaptee.jListElement_mouseClicked(e);
		
	}
	
	/**Action the Listener performs when the mouse is pressed*/
	public void mousePressed(MouseEvent e) {
		
	
	}
	
	/**Action the Listener performs when the mouse is released*/
	public void mouseReleased(MouseEvent e) {
	
		
	}
}//end dialogEvaluationManagement_jListElement_mouseAdapter
