package selreFen;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Dialog to choose (or deselected) from a set of values.
 * viewed as a list with "selected" and "unselected" values
 */

public class dialogSetDomain extends genericWelveRen {

	static ResourceBundle res = ResourceBundle.getBundle("selreFen.StringResources");
	
	//Strings to be used with this dialog
	protected String strButtonAdd = new String(res.getString("Add"));
	protected String strButtonRem = new String(res.getString("Remove"));
	protected String strButtonClear =res.getString("Clear");
	protected String strLabelEval = res.getString("Set_Metric_");

	protected String  strDomainElements = new String(res.getString("Domain_values_"));
	protected String  strSelectedElements = new String(res.getString("Selected_values_"));
	protected String  strErrNoSel= new String(res.getString("Please_choose_at"));
	protected String  strErrMissTitle= new String(res.getString("Missing_data"));

	String strEvalLabel = "Set Evaluation";
	
	 //parent control
 	 protected controlDialogSet control;

 	 //ordered domain
	 protected boolean orderedDomain;
	 //domain name
	 protected String domainName;
	 
	 //the selected values of the evaluation
	protected Vector vectorSelectedElem = new Vector(0);


	//Swing components
	protected JLabel jLabelEval = new JLabel(strLabelEval);
	protected JLabel jLabelTable1=new JLabel();
	protected JLabel jLabelTable2=new JLabel();
	protected JButton jButtonAddElem=new JButton();
	protected JButton jButtonRemoveElem=new JButton();
	protected JButton jButtonClear=new JButton();

	protected DefaultTableModel tm1;
	protected DefaultTableModel tm2;

	protected JTable jTable1;
	protected JTable jTable2;
	/**
	 * jTable1 and jTable2 are still null when these fields are built, so both panes start with no
	 * view. jbInit adds each table to its viewport once the table exists.
	 */
	protected JScrollPane scrollPaneList1 = new JScrollPane(jTable1);
	protected JScrollPane scrollPaneList2 = new JScrollPane(jTable2);


	/**
	 * Any exception from jbInit is only printed, so the dialog can open partly laid out. Columns
	 * and rows are filled in later by initializeDialogFields.
	 */
	public dialogSetDomain(javax.swing.JFrame frame, controlDialogSet dlgControl) {

		//invoke parent's constructor
		//send dimension of window [new Dimension(95, 85)]
		super(frame, dlgControl, 95, 85, 0);
		control = dlgControl;
		//objects initialization
		try  {
			jbInit();
			}catch(Exception e) {
				e.printStackTrace();
		}
	}

	/**
	 * Read-only view. The button row at y 150 to 170 is hidden, and both lists grow by 30 pixels,
	 * from a bottom edge of 140 to 170, to fill that space.
	 */
	protected void disableValidatedSubcontrols(){
		jButtonAddElem.setVisible(false);
		jButtonClear.setVisible(false);
		jButtonRemoveElem.setVisible(false);
		jTable1.setEnabled(false);
		jTable2.setEnabled(false);

		//resize lists
		scrollPaneList1.setSize(scrollPaneList1.getWidth(), scrollPaneList1.getHeight() +30);
		scrollPaneList2.setSize(scrollPaneList2.getWidth(), scrollPaneList2.getHeight() +30);

	}


 /* Components initialization*/
 private void jbInit() throws Exception {
		//give evaluation tab a title
		super.setEvaluationTabTitle(strEvalLabel);

		//set bounds for each swing component in the evaluation tab interface
		//Notice that the area covered by swing components should not exceed
		//the vertical space leaf for the results tab.
		jLabelTable1.setBounds(new Rectangle(10, 5, 175, 20));
		// Both lists span y 30 to 140. The button row below them starts at y 150, with the three
		// buttons at x 55, 160 and 265.
		scrollPaneList1.setBounds(new Rectangle(15, 30, 175, 110));
		jLabelTable2.setBounds(new Rectangle(200, 5, 175, 20));
		scrollPaneList2.setBounds(new Rectangle(200, 30, 175, 110));
		jButtonAddElem.setBounds(new Rectangle(55, 150, 73, 20));
		jButtonClear.setBounds(new Rectangle(160, 150, 73, 20));
		jButtonRemoveElem.setBounds(new Rectangle(265, 150, 73, 20));

	//the tables in scroll panels
	tm1= new dialogSetDomainUnselectedModel(this);
	// Tables start with no columns; initializeDialogFields adds them once it knows whether the
	// domain is ordered. Selection is by whole row, so the handlers can read every column of a
	// selected index.
	jTable1 = new JTable(tm1);
	jTable1.setCellSelectionEnabled(false);
	jTable1.setRowSelectionAllowed(true);
	jTable1.getTableHeader().setReorderingAllowed(false);

	tm2 = new dialogSetDomainSelectedModel(this);
	jTable2 = new JTable(tm2);
	jTable2.setCellSelectionEnabled(false);
	jTable2.setRowSelectionAllowed(true);
	jTable2.getTableHeader().setReorderingAllowed(false);

	//Add the table to a Scroll pane to have a scroll bar
	scrollPaneList1.getViewport().add(jTable1, null);
	scrollPaneList1.setVerticalScrollBarPolicy(
	JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
	scrollPaneList1.setHorizontalScrollBarPolicy(
	JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED );


	jLabelTable2.setText(strSelectedElements);

	//Add the table to a Scroll pane to have a scroll bar
	scrollPaneList2.getViewport().add(jTable2, null);
	scrollPaneList2.setVerticalScrollBarPolicy(
	JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
	scrollPaneList2.setHorizontalScrollBarPolicy(
	JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED );


	jButtonAddElem.setText(strButtonAdd);
	jButtonAddElem.setBorderPainted(true);
	jButtonAddElem.addActionListener(new ActionListener() {
		 public void actionPerformed(ActionEvent e) {
			jButtonAdd_actionPerformed(e);
	 }
	});

	jButtonRemoveElem.setText(strButtonRem);
	jButtonRemoveElem.setBorderPainted(true);
	jButtonRemoveElem.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			jButtonRemove_actionPerformed(e);
	 }
	});

	jButtonClear.setText(strButtonClear);
	jButtonClear.setBorderPainted(true);
	jButtonClear.addActionListener(new ActionListener() {
	 public void actionPerformed(ActionEvent e) {
		jButtonClear_actionPerformed(e);
	}
	});

	//Now add swing components to the evaluation panel
	//paneEvaluation corresponds to a panel in the
	//"evaluation tab.
	paneEvaluation.add(jLabelTable1, null);
	paneEvaluation.add(jLabelTable2, null);
	paneEvaluation.add(scrollPaneList1, null);
	paneEvaluation.add(scrollPaneList2, null);
	paneEvaluation.add(jButtonAddElem, null);
	paneEvaluation.add(jButtonRemoveElem, null);
	paneEvaluation.add(jButtonClear, null);

  }


 /* This method initialize dialog's fields */
 public void initializeDialogFields
	 (String entityName, String entityKind, String metricDescription,
	 String measuringProtocol, String domName, Vector domainValues,
	 boolean ordered, String comments) {


	 //initialize parent's fields
	 super.initializeCommonFields
		 (entityName, metricDescription, measuringProtocol, comments);

	orderedDomain  = ordered;
	domainName = domName;

	// Domain values found in this saved vector go straight to the selected table. The test uses
	// equals on the domain objects themselves, not on their strings.
	vectorSelectedElem=control.getSavedVectorValue();

	//if the domain is ordered, then a new column "Order" must
	//be added to tables.
	if(orderedDomain){
		// Order must be added before Value. In ordered domains column 0 holds the 1-based position
		// and column 1 the value. sortTable keys on column 0 and setNewValue reads column 1, so
		// swapping the two breaks both.
		tm1.addColumn(res.getString("OrderColumn"));
		tm2.addColumn(res.getString("OrderColumn"));
	}

	//a new column "Value" must be added to tables.
	tm1.addColumn(res.getString("ValueColumn"));
	tm2.addColumn(res.getString("ValueColumn"));

	//set table title to domain name
	jLabelTable1.setText(domainName);
	// Every cell is a string. For example, the third value "b" of an ordered domain becomes the
	// row ["3", "b"]. A fresh vector is made per row because addRow keeps the vector it is given.
	Vector aRow = new Vector(0);
	for (int i = 0; i < domainValues.size(); i++) {
		//if the domain is ordered, incorporate order to row
		if(orderedDomain)
			aRow.add((new Integer(i+1)).toString());

		//add the corresponding enumerated/integer value.
		//NOTE THAT WE ADD its toString version disregarding
		//the actual type
		aRow.add(domainValues.get(i).toString());

		//if the element was selected before, then add it to the selected
		//List. Else, leaf it in the initial list.
		if(vectorSelectedElem.contains(domainValues.get(i)))
			tm2.addRow(aRow);
		else
			tm1.addRow(aRow);

		//create a new row
		aRow = new Vector(0);
	}

	//Show table entries sorted
	sortTable(tm1, 0);
	// Sorting from row 0 orders the whole table. The handlers rely on this when they sort only the
	// rows they append.
	sortTable(tm2, 0);

	//if no values are selected, disable buttons
	//clear and remove
	if(vectorSelectedElem.size()==0){
		// Clear and Remove are always enabled or disabled together, so the handlers test only the
		// Clear button's state.
		jButtonClear.setEnabled(false);
		jButtonRemoveElem.setEnabled(false);
	}


	//if the domain is contained in the selected box,
	//disable "add". We are not allowing repeated enumerated values.
	if(tm1.getRowCount()==0)
		jButtonAddElem.setEnabled(false);
 }


/* This method determines if the user can be sure about
the integrity of supplied data. */
 protected boolean check() {
	 // Accepts only when the selected table has at least one row. Otherwise a message is shown and
	 // false is returned.
	 boolean ret = true;

	 //if no selected elements were chosen, show an error dialog.
	 if (tm2.getRowCount() == 0) {
		 showMessage(strErrNoSel,strErrMissTitle);
		 ret = false;
	 }
 	return ret;
 }


/* This method sets the evaluation selected value
	 in control. */
 protected void setNewValue() {
	// Saves the value column of the selected table as strings, in the table's current sorted
	// order.
	Vector selection = new Vector(0);
	int i;
	int col=0;

	//if ordered, then look at the second column.
	if (orderedDomain)
		col=1;

	//retrieve selected values form the "selected table"
	//and add them to the vector
	for(i=0; i<tm2.getRowCount(); i++){
		selection.add(tm2.getValueAt(i,col).toString());
	}

	//set the values in the controller
	control.setVectorValue(selection);

 }


/* This method handles ADD buton click event*/
 private void jButtonAdd_actionPerformed(ActionEvent e) {
 //identify selected rows
 int [] selectedRows = jTable1.getSelectedRows();
 // Selected indexes are walked from last to first, so removing a row from tm1 never shifts an
 // index still to be processed. Each row goes in at the same lastPos, so the moved block keeps its
 // original order. For example, with 3 rows already selected and rows 2 and 5 picked, row 5 is
 // inserted at 3, then row 2 is inserted at 3 above it.
 Vector aRow= new Vector(0);
 // First row of the block appended to tm2. Rows above it are already sorted, so sorting starts
 // here.
 int lastPos = jTable2.getRowCount();
 int column;

	//create an entry per selected row
	for(int i=selectedRows.length-1; i>-1;i--){
		column=0;
		if(orderedDomain){
			aRow.add(jTable1.getValueAt(selectedRows[i],column).toString());
			column++;
		}
		aRow.add(jTable1.getValueAt(selectedRows[i],column).toString());

		tm2.insertRow(lastPos, aRow);
		//remove row from unselected table
		tm1.removeRow(selectedRows[i]);

		aRow= new Vector(0);
	}

	//if we have any selected value and no button to clear the list
	//is enabled, enable it.
	if(tm2.getRowCount()!=0&& !jButtonClear.isEnabled()){
		jButtonClear.setEnabled(true);
		jButtonRemoveElem.setEnabled(true);
	}

	//Note that tables have changed, so proper update
	//is required.

	//if no more elements are left in initial list, then
	//disable the "Add" button
	if(tm1.getRowCount() ==0 )
		jButtonAddElem.setEnabled(false);

	//NOTE THOT WE START FROM lastPos because previous
	//values should be sorted.
	//sort selected values
	sortTable(tm2, lastPos);

 }


/* This method handles REMOVE button click event */
private void jButtonRemove_actionPerformed(ActionEvent e) {
	//identify selected rows
	int [] selectedRows= jTable2.getSelectedRows();
	Vector aRow= new Vector(0);
	int lastPos = jTable1.getRowCount();

	//add removed elements to unselected table
	//in order

	int column;
	// Walks backwards so that each tm2.removeRow leaves the lower selected indexes valid. Rows
	// land at lastPos in tm1 in their original order, as in Add.
	for(int i=selectedRows.length-1; i>-1; i--){
		column=0;

		//orderered? select correct columns.

		if(orderedDomain){
			aRow.add(jTable2.getValueAt(selectedRows[i],column).toString());
			column++;
		}

		aRow.add(jTable2.getValueAt(selectedRows[i],column).toString());

		tm1.insertRow(lastPos, aRow);
		//remove row from selected table
		tm2.removeRow(selectedRows[i]);

		aRow= new Vector(0);
	}

	//if no more elements are left in selected table, then
	//disable the "Clear" & "Remove" button
	if(tm2.getRowCount() ==0 && jButtonClear.isEnabled()){
		jButtonClear.setEnabled(false);
		jButtonRemoveElem.setEnabled(false);
	}

	//if the initial list is not empty and the add button
	//was disabled, then enable it
	if(tm1.getRowCount() >0 && !jButtonAddElem.isEnabled()){
		jButtonAddElem.setEnabled(true);
	}

	//Note that tables have changed, so proper update
	//is required.

	//sort unselected values
	sortTable(tm1, lastPos);

}


/* This method handles CLEAR button click event */
private void jButtonClear_actionPerformed(ActionEvent e) {
 //number of selected values
	int index = jTable2.getRowCount();
	Vector aRow= new Vector(0);

	int lastPos = jTable1.getRowCount();

	//add removed elements to unselected table
	//in order

	int column;
	// Row i is always the current last row of tm2. Inserting each one at lastPos leaves the moved
	// rows in their original order in tm1.
	for(int i=index-1; i>-1; i--){
		column=0;
		if (orderedDomain){
			aRow.add(jTable2.getValueAt(i,column).toString());
			column++;
		}

		aRow.add(jTable2.getValueAt(i,column).toString());

		tm1.insertRow(lastPos, aRow);
		//remove row from selected table
		tm2.removeRow(i);

		aRow= new Vector(0);
	}

	//disable "Clear" "Remove" buttons
	jButtonClear.setEnabled(false);
	jButtonRemoveElem.setEnabled(false);

	//if the initial list is not empty and the add button
	//was disabled, then enable it
	if(tm1.getRowCount() >0 && !jButtonAddElem.isEnabled()){
		jButtonAddElem.setEnabled(true);
	}


	//Note that tables have changed, so proper update
	//is required.

	//sort unselected values
	sortTable(tm1, lastPos);

}


/* Insertion sort on the first column, starting at row pos */
private void sortTable(DefaultTableModel tab, int pos){
	// Insertion sort on column 0. It assumes rows before pos are already sorted. Each later row
	// moves up one place at a time until the row above is not greater. Equal keys keep their
	// order, because the test stops on >=.
	int currPos, up;
	String value;
	boolean inOrder;
	boolean sorted;

	for(int index=pos; index<tab.getRowCount(); index++){
		 value= tab.getValueAt(index,0).toString();
		 currPos= index;
		 up=currPos-1;
		 sorted = false;
		  while(!sorted){
			if(up==-1)
				sorted=true;
			else {
				// Ordered domains compare column 0 as integers, which are the positions. Other
				// domains use String.compareTo, which is case-sensitive and character by
				// character, so "10" sorts before "9". A non-numeric column 0 in an ordered domain
				// throws NumberFormatException.
				if(orderedDomain)
					inOrder = (new Integer(value)).intValue() >=(new Integer(tab.getValueAt(up,0).toString()).intValue());
				else
					inOrder = (value.compareTo(tab.getValueAt(up,0).toString())>=0);

				if(inOrder)
					sorted= true;
				else{
					// Moves the single row at currPos up one place, above the row that was at up.
					tab.moveRow(currPos,currPos,up);
					currPos=currPos-1;
					up=up-1;
				}
			}
		  }
		}
}

  /*Overridden so we can exit when window is closed*/
 protected void processWindowEvent(WindowEvent e) {
	// call parent's handler
	super.processWindowEvent(e);
	// Disposes on closing, only after the parent has handled the event.
	if (e.getID() == WindowEvent.WINDOW_CLOSING)
		dispose();
 }


  /* This method centrates the window on the screen*/
 protected void centrateWindow(){
	 Dimension dlgSize;
	 Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

	 dlgSize = this.getSize();

	 // getSize returns a new Dimension, so clamping it changes only the position, never the window
	 // size. Clamping keeps both offsets at zero or more. For example, a 600x400 dialog on a
	 // 1920x1080 screen is placed at (660, 340).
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
