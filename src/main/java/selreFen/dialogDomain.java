/*
 * Lets the user pick one value of a domain metric from a read-only table and hands it to its
 * controlDialogDomain. jbInit builds the table and a mouse listener that mirrors the selected row
 * into text fields. initializeDialogFields then adds the columns and rows, selects the row
 * matching the saved value, and fills the text fields. check requires a selected row and
 * setNewValue returns that row's value to the control. In an ordered domain a first column holds
 * each value's 1-based position, which shifts the value to column 1.
 */
package selreFen;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

public class dialogDomain extends genericWelveRen 
{
  //Internationalization
  static ResourceBundle res=ResourceBundle.getBundle("selreFen.StringResources");

  //---------------------------------------------------
  //Constants strings & components
  protected String strEvalLabel=res.getString("Domain_Evaluation_");
  protected String strSelValue=res.getString("Selected_Value_");
  protected String strErrNoSel=res.getString("Please_select_an");
  protected String strErrMissTitle=res.getString("Please_enter_missing");
  //---------------------------------------------------
  //Variables
  protected controlDialogDomain control;
  /**
   * Kept from initializeDialogFields; vectorElem is the Vector the caller passed in, used to look
   * up the saved value's position.
   */
  protected String domainName;
  protected Vector vectorElem;
    
  //Components
  protected JLabel jLabelEval=new JLabel(strEvalLabel);
  protected JLabel jLabelSel=new JLabel(strSelValue);
  protected JTextField jTextSelValue=new JTextField();
  /**
   * Shows the position of the selection and is placed on the panel only for ordered domains.
   */
  protected JTextField jTextSelOrder=new JTextField();
    
  protected DefaultTableModel tm ;
  protected JTable jTable1;
  protected JLabel jLabelTable1 = new JLabel ();
  /**
   * The scroll pane is created while jTable1 is still null; jbInit later puts the table into its
   * viewport.
   */
  protected JScrollPane scrollPaneTable1 = new JScrollPane(jTable1);
  /**
   * Set by initializeDialogFields; decides whether the order column exists and which column holds
   * the value.
   */
  boolean orderedDomain;
    
  public dialogDomain(JFrame frame,controlDialogDomain dlgControl) {
    super(frame,dlgControl,0 ,90,0);
    control=dlgControl;
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }
  /*******************************************************
   *    disableControls  (in addition to parent controls)
   *******************************************************/  
  protected void disableValidatedSubcontrols() {
    jTable1.setEnabled(false);
    jTable1.setRowSelectionAllowed(false);
    jTable1.setColumnSelectionAllowed(false);
    jTable1.setCellSelectionEnabled(false);
  }
  /*******************************************************
   *    Initialization of components
   *******************************************************/  
  private void jbInit() throws  Exception{
    // Overriding isCellEditable makes every cell read-only, so the user can select rows but never
    // type into them.
    tm = new DefaultTableModel () {
                  public boolean isCellEditable (int row , int col) {
                    return false ;
                }
            } ;
    jTable1 = new JTable (tm) ;
    jTable1.setCellSelectionEnabled (false);
    jTable1.setRowSelectionAllowed (true);
    jTable1.getTableHeader().setReorderingAllowed(false);

    super.setEvaluationTabTitle(strEvalLabel);
    
    jLabelSel.setBounds(new Rectangle(10, 155, 100, 20));
    jLabelTable1.setBounds(new Rectangle(10, 5, 300, 20));
    scrollPaneTable1.setBounds(new Rectangle(15, 30, 270, 115));

    jTable1.setColumnSelectionAllowed(false);
    jTable1.setCellSelectionEnabled(false);
    jTable1.setRowSelectionAllowed(true);
    // Single selection guarantees getSelectedRow names the one chosen value.
    jTable1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    jTable1.setAutoscrolls(true);

    scrollPaneTable1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
    scrollPaneTable1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    scrollPaneTable1.getViewport().add(jTable1) ;

    // Both handlers do the same work, so the text fields follow the selection whether the event
    // arrives as a release or a click; with no selected row both fields are emptied.
    MouseListener mouse = new MouseAdapter() {
                    public void mouseClicked (MouseEvent e) {
                                    int index = jTable1.getSelectedRow();
                                    int colIndex=0;
                                    if (index != -1) {
                                      // In an ordered domain column 0 is the position, so the
                                      // value is read from column 1.
                                      if (orderedDomain) {
                                        jTextSelOrder.setText(jTable1.getValueAt(index,0).toString());
                                        jTextSelOrder.setCaretPosition(0);
                                        colIndex=1;
                                      }
                                      String text =jTable1.getValueAt(index,colIndex).toString();
                                      jTextSelValue.setText(text);
                                      jTextSelValue.setCaretPosition(0);
                                    }
                                    else {
                                      jTextSelOrder.setText("");
                                      jTextSelValue.setText("");
                                    }
                    }
                    public void mouseReleased (MouseEvent e) {
                                    int index = jTable1.getSelectedRow();
                                    int colIndex=0;
                                    if (index != -1) {
                                      if (orderedDomain) {
                                        jTextSelOrder.setText(jTable1.getValueAt(index,0).toString());
                                        jTextSelOrder.setCaretPosition(0);
                                        colIndex=1;
                                      }
                                      String text =jTable1.getValueAt(index,colIndex).toString();
                                      jTextSelValue.setText(text);
                                      jTextSelValue.setCaretPosition(0);
                                    }
                                    else {
                                        jTextSelOrder.setText("");
                                        jTextSelValue.setText("");
                                    }
                    }
            } ;

    jTable1.addMouseListener (mouse) ;

    //Adding components
  	paneEvaluation.add(jLabelSel, null);
    paneEvaluation.add(jLabelTable1,null);
    paneEvaluation.add(scrollPaneTable1,null);
 
  }
  /*******************************************************
   *    initializeFields  (in addition to parent fields)
   *******************************************************/
  public void initializeDialogFields(String entityName,String entityKind,String metricDescription,
                                     String measuringProtocol,String domName,Vector domainValues,boolean ordered,String comments) {
    super.initializeCommonFields(entityName,metricDescription,measuringProtocol,comments);
    Vector aRow=new Vector(0);
    orderedDomain=ordered;
    domainName=domName;
    vectorElem=domainValues;
    jLabelTable1.setText(domainName);
    // The order column must be added before the value column so that it becomes column 0.
    if (orderedDomain) tm.addColumn(res.getString("OrderColumn"));
    tm.addColumn(res.getString("ValueColumn"));
    //Fill values TextField
    if (orderedDomain) {
      // With an order field the value field starts further right and is narrower, 145 instead of
      // 150, to make room for it.
      jTextSelOrder.setBounds(new Rectangle(105,155,30,20));
      jTextSelOrder.setEditable(false);
      paneEvaluation.add(jTextSelOrder, null);
      jTextSelValue.setBounds(new Rectangle(140,155,145,20));
    } else
      jTextSelValue.setBounds(new Rectangle(105,155,150,20));
    jTextSelValue.setEditable(false);
    paneEvaluation.add(jTextSelValue, null);
    for (int i=0;i<domainValues.size();i++) {
      aRow=new Vector(0);
      //Adding values to Vector table
      if (orderedDomain) {
        // Positions are 1-based strings: values A, B, C become rows (1, A), (2, B), (3, C).
        aRow.add((new Integer(i+1)).toString());
      }
      // toString is used, so each cell holds a String, which lets the equals comparison below
      // match the saved value.
      aRow.add(domainValues.get(i).toString());
      tm.addRow(aRow);
    }
    //Selecting current value
    String savedValue=this.control.getSavedValue();
    String number="";
    //Finds the nunber of the currentValue
    if (orderedDomain){
      // indexOf is 0-based, hence the +1: a saved value at index 2 shows as 3, and a saved value
      // not in the domain gives -1+1, shown as 0.
      number=(new StringBuffer().append(vectorElem.indexOf(savedValue)+1)).toString();
    }
    int col=0;
    int i=0;
    boolean found=false;
    if (orderedDomain) col=1;
    // Stops at the first row whose value equals the saved one, so with duplicate values the
    // earliest row is selected; if none matches no row is selected and check will demand a choice.
    while (i< jTable1.getRowCount() && !found) {
      if(savedValue.equals(jTable1.getValueAt(i,col))) {
        found=true;
        jTable1.getSelectionModel().setSelectionInterval(i,i);
      }
      i++;
    }
    if (orderedDomain) 
      this.jTextSelOrder.setText(number);
    // The value field shows the saved value even when no row matched it.
    jTextSelValue.setText(savedValue);    
  }
  /*******************************************************
   *    check  (in addition to parent checks)
   *******************************************************/
  protected boolean check() {
    boolean ret=true;
    // getSelectedRow returns -1 when nothing is selected, for example when the saved value matched
    // no row and the user has clicked nothing.
    if (jTable1.getSelectedRow() == -1) {
      showMessage(strErrNoSel,strErrMissTitle);
      ret=false;
    }    
    return ret;
  }
  /*******************************************************
   *    setNewValue  (in addition to parent fields)
   *******************************************************/
  protected void setNewValue() {
    // The stored value comes from the selected row, whether the mouse or the keys selected it;
    // in ordered domains the value sits in column 1.
    this.control.setValue(jTable1.getValueAt(jTable1.getSelectedRow(),orderedDomain ? 1 : 0).toString());
  }
  /*******************************************************
   *    processWindowEvent     
   *******************************************************/
	protected void processWindowEvent(WindowEvent e)
	{
  	super.processWindowEvent(e);
  	if (e.getID()==WindowEvent.WINDOW_CLOSING) {
  		// Closing the window disposes the dialog; this method sets no value.
  		dispose();
  	}
	}
  /*******************************************************
   *    centrateWindow()       
   *******************************************************/
  protected void centrateWindow()
  {
    //Center the window
  	Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension frameSize = this.getSize();
  	if (frameSize.height > screenSize.height) {
  		frameSize.height = screenSize.height;
  	}
  	if (frameSize.width > screenSize.width) {
  		frameSize.width = screenSize.width;
  	}
  	// Example: a 1280x1024 screen and a 300x400 dialog give the location (490, 312).
  	this.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
    this.setVisible(true);
  }
  public void resizeFields() {
    // Shrinks only the widths of the table and the value field by the inherited
    // reductionWhenComposite amount; heights stay as they are.
    scrollPaneTable1.setSize(scrollPaneTable1.getWidth()-reductionWhenComposite,scrollPaneTable1.getHeight());
    jTextSelValue.setSize(jTextSelValue.getWidth()-reductionWhenComposite,jTextSelValue.getHeight());
  }
}
