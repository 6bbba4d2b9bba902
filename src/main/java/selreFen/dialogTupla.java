/*
 * Tuple evaluation dialog built around a read-only two-column table that pairs each element from
 * the controller with its value. vectorElem and vectorValue back the two columns. Each button
 * handler changes vectorValue and then rebuilds the columns through updateTable. Evaluate hands
 * the selected row to the controller, Delete blanks one value and Clear blanks all of them. Clear
 * and Delete are enabled only while at least one value is non-empty. check requires every value to
 * be filled before setNewValue returns the vector to the controller.
 */
package selreFen;

import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

public class dialogTupla extends genericWelveRen{

  static ResourceBundle res=ResourceBundle.getBundle("selreFen.StringResources");

  protected String strLabelEval=res.getString("Tuple_Evaluation_");
  protected String strElemMetric=res.getString("Selected_element_s");
  protected String strNoValue=res.getString("All_elements_of_the1");
  protected String strNoSelEval=res.getString("Please_select_an1");
  protected String strNoSelDel=res.getString("Please_select_an2");
  protected String strErrTitleMiss=res.getString("Missing_data");
  protected String strEvaluate=res.getString("Evaluate_");
  protected String strDelete=res.getString("Delete");
  protected String strClear=res.getString("Clear");
  protected String strElement=res.getString("Element");
  protected String strValue=res.getString("Value");
  protected String strNoneSelected=res.getString("none_selected");
  protected controlDialogTupla control;
  /**
   * The value column, index-aligned with vectorElem. An empty string marks an element that has no
   * value yet.
   */
  protected Vector vectorValue=new Vector(0);
  protected Vector vectorElem=new Vector(0);
  protected JButton jButtonEvaluate=new JButton();
  protected JButton jButtonDelete=new JButton();
  protected JButton jButtonClear=new JButton();
  protected JLabel jLabelEval=new JLabel(strLabelEval);
  protected JLabel jLabelElemMetric=new JLabel(strElemMetric);
  protected JLabel jLabelMetricName=new JLabel(strNoneSelected);
  /**
   * Disallowing cell editing means values change only through the buttons and vectorValue.
   */
  protected DefaultTableModel dtm = new DefaultTableModel()
        {
                public boolean isCellEditable(int row, int col){
                        return false;
                }
        };
  protected JTable jTable=new JTable(dtm);
  protected JScrollPane scrollPane=new JScrollPane(jTable);

  public dialogTupla(JFrame frame,controlDialogTupla dlgControl) {

	super(frame,dlgControl,10,95,0);
	control=dlgControl;
	// Enables window events for this dialog.
	enableEvents(AWTEvent.WINDOW_EVENT_MASK);
	try  {
  	     jbInit();
	} 
	catch(Exception e) {
	     e.printStackTrace();
	}
  }
  
  /**
   * The three buttons are hidden, and their 30 px row is taken over by a taller table. The element
   * labels move down by the same 30 px so they stay just below the table.
   */
  protected void disableValidatedSubcontrols(){
	  jButtonClear.setVisible(false);
	  jButtonDelete.setVisible(false);
	  jButtonEvaluate.setVisible(false);
	  scrollPane.setSize(scrollPane.getWidth(), scrollPane.getHeight()+30);
	  jLabelElemMetric.setLocation(jLabelElemMetric.getX(), jLabelElemMetric.getY()+30);
	  jLabelMetricName.setLocation(jLabelMetricName.getX(), jLabelMetricName.getY()+30);
  }
  
  private void jbInit() throws Exception {

	super.setEvaluationTabTitle(strLabelEval);
	
	scrollPane.setBounds(new Rectangle(15, 10, 275, 110));
	jButtonEvaluate.setBounds(new Rectangle(15, 160, 85, 20));
	jButtonDelete.setBounds(new Rectangle(110, 160, 85, 20));
	jButtonClear.setBounds(new Rectangle(205, 160, 85, 20));
	jLabelElemMetric.setBounds(new Rectangle(20, 130, 180, 20));
	jLabelMetricName.setBounds(new Rectangle(185, 130, 200, 20));
	paneEvaluation.add(jLabelElemMetric, null);
	paneEvaluation.add(jLabelMetricName, null);

     	// Pressed, clicked and released each show the metric kind of the row under the pointer. A
     	// row of -1 means the pointer is outside every row, and the label is then left unchanged.
     	jTable.addMouseListener(new MouseAdapter(){
       		public void mousePressed(MouseEvent e){

        		int row=jTable.rowAtPoint(e.getPoint());
			if (row!=-1){	
				String kind=control.getMetricKind(row);		
				jLabelMetricName.setText(kind);
			}
       		}

        	public void mouseClicked(MouseEvent e){

        		int row=jTable.rowAtPoint(e.getPoint());
			if (row!=-1){	
				String kind=control.getMetricKind(row); 
		        	jLabelMetricName.setText(kind);
			}
        	}

        	public void mouseReleased(MouseEvent e){

			int row=jTable.rowAtPoint(e.getPoint());
                        if (row!=-1){
                                String kind=control.getMetricKind(row); 
                                jLabelMetricName.setText(kind);
                        }
			
        	}
       	});

    	// Single selection makes getSelectedRow name exactly the one row the Evaluate and Delete
    	// buttons act on.
    	jTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    	jTable.getTableHeader().setReorderingAllowed(false);
    	jTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
	jTable.setPreferredScrollableViewportSize(new Dimension(500,120));
	scrollPane.setBorder(null);
	scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
	scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

	paneEvaluation.add(scrollPane,null);

	jButtonEvaluate.setText(strEvaluate);
	jButtonEvaluate.setBorderPainted(true);
	jButtonEvaluate.addActionListener(new ActionListener() {
	public void actionPerformed(ActionEvent e) {
	    jButtonEvaluate_actionPerformed(e);
	    }
	});

	paneEvaluation.add(jButtonEvaluate,null);

	jButtonDelete.setText(strDelete);
	jButtonDelete.setBorderPainted(true);
	jButtonDelete.addActionListener(new ActionListener() {
	public void actionPerformed(ActionEvent e) {
	  jButtonDelete_actionPerformed(e);
	  }
	});
	
	paneEvaluation.add(jButtonDelete,null);

	jButtonClear.setText(strClear);
	jButtonClear.setBorderPainted(true);
	jButtonClear.addActionListener(new ActionListener() {
	public void actionPerformed(ActionEvent e) {
	  jButtonClear_actionPerformed(e);
	  }
	});

	paneEvaluation.add(jButtonClear,null);


  }


  public void initializeDialogFields(String entityName,String entityKind,String metricDescription,
                        String measuringProtocol,
			String comments){

	super.initializeCommonFields(entityName,metricDescription,measuringProtocol,comments);

	// vectorElem is a fresh copy of the elements, while vectorValue keeps the vector returned by
	// getSavedValues as it is.
	vectorElem=new Vector(control.getElements());
	vectorValue=control.getSavedValues();

	// With every value blank there is nothing to delete or clear.
	if (emptyVector(vectorValue)){
		jButtonClear.setEnabled(false);
		jButtonDelete.setEnabled(false);
	}

	// Rows are cleared first. Then each addColumn fills its column from its vector, growing the
	// row count to fit.
	dtm.setNumRows(0);
	
	dtm.addColumn(strElement, vectorElem);
        dtm.addColumn(strValue,vectorValue);

	// Column 1 is the value column.
	jTable.getColumnModel().getColumn(1).sizeWidthToFit();
    	jTable.doLayout();
  }

  /**
   * A single blank value fails the whole check, and the message is shown once, after the loop. For
   * example, ["3","","5"] returns false.
   */
  protected boolean check(){

	boolean ret=true;
	for (int i=0;i<vectorValue.size();i++)
	      if (vectorValue.get(i).toString().equals(""))
		    ret=false;

	if (!ret)
	      showMessage(strNoValue,strErrTitleMiss);
	return ret;
  }

  protected void setNewValue(){
	  control.setAddedValues(vectorValue);
  }

  /**
   * True for an empty vector and for one whose entries all print as "". For example, ["",""] gives
   * true and ["","x"] gives false.
   */
  private boolean emptyVector(Vector val){

        boolean empty=true;
        for (int i=0;i<val.size();i++){
                if (!val.elementAt(i).toString().equals(""))
                        empty=false;
        }
        return empty;
  }

  /**
   * Passes the selected row index, the value vector and the row's current value to the controller,
   * then rebuilds the table from vectorValue. The buttons are re-enabled once some value is
   * non-empty. Without a selection it only shows a message. The kind label is reset in both cases.
   */
  private void jButtonEvaluate_actionPerformed(ActionEvent e) {

	int index=jTable.getSelectedRow();
	if (index!=-1){
		String editValue=vectorValue.get(index).toString();

		control.getAddedValue(jTable.getSelectedRow(),vectorValue,editValue);

	    	updateTable();

		if (!emptyVector(vectorValue) && !jButtonClear.isEnabled()){
			jButtonClear.setEnabled(true);
			jButtonDelete.setEnabled(true);
		}
	}
	else
		showMessage(strNoSelEval,strErrTitleMiss);

	jLabelMetricName.setText(strNoneSelected);

  }

  /**
   * Blanks the selected value but keeps the element row. When this blanks the last filled value,
   * Clear and Delete are disabled.
   */
  private void jButtonDelete_actionPerformed(ActionEvent e) {

	int index=jTable.getSelectedRow();
        if (index!=-1){
		vectorValue.set(index,"");

		updateTable();

		if (emptyVector(vectorValue)){
			jButtonClear.setEnabled(false);
			jButtonDelete.setEnabled(false);
		}
	}
        else
		showMessage(strNoSelDel,strErrTitleMiss);

	jLabelMetricName.setText(strNoneSelected);
  }

  private void jButtonClear_actionPerformed(ActionEvent e) {

	// Values are blanked in place, so the vector keeps the same size as vectorElem.
	for (int i=0;i<vectorValue.size();i++)
	     	 vectorValue.set(i,"");

	updateTable();

	jButtonClear.setEnabled(false);
	jButtonDelete.setEnabled(false);

	jLabelMetricName.setText(strNoneSelected);
  }

  /**
   * Both columns are dropped and re-added from the vectors, so changes made directly to the
   * vectors show in the table. setRowCount then keeps one row per element.
   */
  private void updateTable(){

    	dtm.setColumnCount(0);
    	dtm.addColumn(strElement,vectorElem);
    	dtm.addColumn(strValue,vectorValue);
    	dtm.setRowCount(vectorElem.size());
	jTable.getColumnModel().getColumn(1).sizeWidthToFit();
     	jTable.doLayout();
  }

  protected void centrateWindow(){

	//Show the dialog in the center of the screen

	Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
	// Same clamping and centering as in the text dialog. For example, a 768 px tall screen and a
	// 300 px tall dialog give y = 234. The dialog is then shown.
	Dimension frameSize = getSize();
	if (frameSize.height > screenSize.height)
        	frameSize.height = screenSize.height;
        if (frameSize.width > screenSize.width)
		frameSize.width = screenSize.width;
        this.setLocation((screenSize.width - frameSize.width) / 2,(screenSize.height - frameSize.height) / 2);
        this.setVisible(true);

  }

}
