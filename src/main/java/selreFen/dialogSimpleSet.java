package selreFen;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * Class to evaluate metrics accepting a set of string values as input.
 * It seems to be a combination of a list and a single value
 * NOTE THAT THE SET OF STRING VALUES CAN BE EDITED AT EVALUATION
 * TIME.
 */

public class dialogSimpleSet extends genericWelveRen{

	static ResourceBundle res = ResourceBundle.getBundle("selreFen.StringResources");
	//Add
	protected String strAdd = res.getString("Add_");
	protected String strRemove =res. getString("Remove");
	protected String strClear = res.getString("Clear");
	//please add at least one entry/value...
	protected String strErrNoSel = res.getString("Please_add_at_least");
	//please select a value
	protected String strNoSelRem = res.getString("Please_select_a_value");

	// Missing data.
	protected String strErrMissTitle = res.getString("Missing_data");
	//Set eval
	protected String strEvalLabel = res.getString("Set_evaluation_");
	// Selected value:
	protected String  strSelectedValues = res.getString("Selected_values");

	 //parent control
 	 protected controlDialogSet control;
 	 //list tab title
 	 protected String listName;

	//dialog's fields
	protected JButton jButtonAdd= new JButton();
	protected JButton jButtonEdit= new JButton();
	protected JButton jButtonDelete = new JButton();
	protected JButton jButtonClear = new JButton();
	protected JLabel jLabelEval= new JLabel(strEvalLabel);
	protected JLabel jLabelList1= new JLabel();
	protected JList jList1= new JList();
	/**
	 * jList1 is given to the pane here and added to its viewport again in jbInit; either way the
	 * same list is the view.
	 */
	protected JScrollPane scrollPaneList1= new JScrollPane(jList1);

    //list of evaluation values. IMPORTANT: it is saved between
	//calls to the dialog.
	protected  Vector vectorElem;


	/**
	 * Any exception from jbInit is only printed, so the dialog can open partly laid out.
	 */
	public dialogSimpleSet(javax.swing.JFrame frame, controlDialogSet cont) {

		//invoke parent's constructor
		//send dimension of window [new Dimension(10, 35)]
		super(frame, cont, 10, 35, 0);

		control = cont;
		// Enables window events so processWindowEvent receives the closing event even when no
		// window listener is registered.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);

	//objects initialization
			try  {
				jbInit();
			}catch(Exception e) {
				e.printStackTrace();
			}
	}

	//The save button should be removed and therefore we must modify current
	//container size.
	protected void disableValidatedSubcontrols(){
		// The hidden buttons leave the column at x 217 to 292 empty. The list widens by 85, from a
		// right edge of 210 to 295, to cover it.
		jButtonAdd.setVisible(false);
		jButtonClear.setVisible(false);
		jButtonDelete.setVisible(false);
		jButtonEdit.setVisible(false);

		//resize list
		scrollPaneList1.setSize(scrollPaneList1.getWidth() +85, scrollPaneList1.getHeight());
	}


 private void jbInit() throws Exception {
	//give evaluation tab a title
	super.setEvaluationTabTitle(strEvalLabel);

	//set bounds for each swing component in the evaluation tab interface
	//Notice that the area covered by swing components should not exceed
	//the vertical space leaf for the results tab.

	jLabelList1.setBounds(new Rectangle(10, 5, 100, 20));
	scrollPaneList1.setBounds(new Rectangle(15, 30, 195, 90));
	// The list spans x 15 to 210. The buttons sit to its right at x 217, at y 30, 70 and 100.
	jButtonAdd.setBounds(new Rectangle(217, 30, 75, 20));
	jButtonDelete.setBounds(new Rectangle(217, 70, 75, 20));
	jButtonClear.setBounds(new Rectangle(217, 100, 75, 20));

	jButtonAdd.setText(strAdd);
	 jButtonAdd.setBorderPainted(true);
	 jButtonAdd.addActionListener(
	  new ActionListener() {
		 public void actionPerformed(ActionEvent e) {
			// The handlers never read the event, so null is passed.
			jButtonAdd_actionPerformed(null);
		 }
	  }
	 );

	 paneEvaluation.add(jButtonAdd, null);

	 jButtonDelete.setText(strRemove);
	 jButtonDelete.setBorderPainted(true);
	 jButtonDelete.addActionListener(
	  new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			 jButtonDelete_actionPerformed(null);
		}
	  }
	 );
	 paneEvaluation.add(jButtonDelete, null);

	 jButtonClear.setText(strClear);
	 jButtonClear.setBorderPainted(true);
	 jButtonClear.addActionListener(
	  new ActionListener() {
	   public void actionPerformed(ActionEvent e) {
		jButtonClear_actionPerformed(null);
		}
	  }
	 );

	 paneEvaluation.add(jButtonClear, null);

	 jLabelList1.setText(strSelectedValues+" :");

 	 //set list background color
	 jList1.setBackground(Color.white);

	 jList1.setBorder(BorderFactory.createEtchedBorder());

	 //Add the List to a Scroll pane to have a scroll bar
	 scrollPaneList1.getViewport().add(jList1, null);
	 // With the vertical bar always shown, the viewport width stays the same as entries are added.
	 scrollPaneList1.setVerticalScrollBarPolicy(
		JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
	 scrollPaneList1.setHorizontalScrollBarPolicy(
		JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED );

	  paneEvaluation.add(jLabelList1, null);
	  paneEvaluation.add(scrollPaneList1, null);
 }


 /* This method initialize dialog's fields */
 public  void initializeDialogFields(String entityName, String entityKind,
   String metricDescription, String measuringProtocol,
	String comments){

	//initialize parent's fields
	super.initializeCommonFields
		(entityName, metricDescription, measuringProtocol, comments);

	//get the saved value from the controller
	vectorElem = control.getSavedVectorValue();

	//shows list of elements
	jList1.setListData(vectorElem);

	//a single contiguous interval can be selected
	jList1.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);

	//if no values were selected, disable the "clear"
	// button.
	if(vectorElem.size()==0)
		jButtonClear.setEnabled(false);
 }

 /* This method determines if the user can be sure about
	the integrity of  supplied data. */
	protected boolean check(){
		// Rejects only an empty list, with a message; the entries themselves are not checked.
		boolean ret = true;

		//if empty, then error
		if(vectorElem.isEmpty()){
			showMessage(strErrNoSel,
						 strErrMissTitle);
			ret=false;
		}
	return ret; }

 /* This method sets the evaluation selected value
	in control. */
  protected void setNewValue(){
	// Passes vectorElem itself; this method makes no copy.
	control.setVectorValue(vectorElem);
  }


 /* Method that handles "Clear" button click event*/
 private void jButtonClear_actionPerformed(ActionEvent e) {
	//empty the list shown and the vector behind
	vectorElem = new Vector(0);
	// Setting the list data again after each change is needed, because in-place edits to the
	// vector do not notify the JList.
	jList1.setListData(vectorElem);
	//disable clear button
	jButtonClear.setEnabled(false);
	jButtonDelete.setEnabled(true);
 }


/* Method that handles "Add" new value in list*/
 private void jButtonAdd_actionPerformed(ActionEvent e) {
	//add a new value using the "vectorElements" new space
	control.getAddedValue(vectorElem, "");

	//show the new list
	jList1.setListData(vectorElem);

	//if something was introduced, we should enable the Clear button,
	//that might have been disabled
	if(vectorElem.size() >0){
		// Clear is re-enabled whenever the vector holds any entry, whether or not this click added
		// one.
		jButtonClear.setEnabled(true);
	}
 }


 /* Method that handles "Remove" selected value from list*/
	private void jButtonDelete_actionPerformed(ActionEvent e) {
	//take selected index in the list
	int index = jList1.getSelectedIndex();
		//if no element is selected, then give an error message
		if(index != -1 )
			//remove the selected interval from the list
			vectorElem.subList(index, jList1.getMaxSelectionIndex() + 1).clear();
		else
			//show an elert
			showMessage(strNoSelRem, strErrMissTitle);

		//now show again the list without the element
		jList1.setListData(vectorElem);

		//if no more values in the list, disable the clear
		//button
		if(vectorElem.size() ==0)
			jButtonClear.setEnabled(false);
	}

  /*Overridden so we can exit when window is closed*/
  protected void processWindowEvent(WindowEvent e) {
    // call parent's handler
    super.processWindowEvent(e);
    // Disposes on closing, only after the parent has handled the event.
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      dispose();
	  }
  }


  /* This method centrates the window on the screen*/
  protected void centrateWindow(){
	Dimension dlgSize;
	Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

	dlgSize = this.getSize();

	// getSize returns a new Dimension, so clamping changes only the position. Both offsets stay at
	// zero or more; for example, a 600x400 dialog on a 1920x1080 screen is placed at (660, 340).
	if (dlgSize.height > screenSize.height) {
	  dlgSize.height = screenSize.height;
	  }

	if (dlgSize.width > screenSize.width) {
	  dlgSize.width = screenSize.width;
	  }

	this.setLocation((screenSize.width - dlgSize.width) / 2, (screenSize.height - dlgSize.height) / 2);
	this.setVisible(true);
  }

}
