/*
 * Displays a formula metric's result from controlDialogFormula in an HTML pane instead of asking
 * for input. jbInit builds the scrolling pane and reduces the buttons to a single relabelled
 * Cancel. initializeDialogFields colours the pane grey and fills it from the control's saved
 * value. Because check is fixed to true, this class adds no condition that could stop the dialog
 * from closing.
 */
package selreFen;

import common.globalValues;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

/**
 * Read-only dialog: shows the computed value, or a message when there is none, as HTML, hides Ok,
 * relabels Cancel, and never sets a value.
 */
public class dialogFormula extends genericWelveRen
{

	//Internationalization
  static ResourceBundle res=ResourceBundle.getBundle("selreFen.StringResources");

  //---------------------------------------------------
  //Constant strings & components
	protected controlDialogFormula control;
  protected String strEvalLabel=new String(res.getString("Formula_Evaluation_"));
  /**
   * The two bundle strings are joined into one message, shown when the saved value is empty.
   */
  protected String strSyntaxError=new String(res.getString("The_value_for_this")+res.getString("This_may_be_due_to_"));
  protected JLabel jLabelEval=new JLabel(strEvalLabel);
 	//Label/Text in JScrollPane
	protected JEditorPane jEditorPaneFormula=new JEditorPane();
	/**
	 * The scroll pane wraps the editor pane; jbInit adds the pane to the viewport again and places
	 * the scroll pane on the evaluation panel.
	 */
	protected JScrollPane formulaView=new JScrollPane(jEditorPaneFormula); //HTML viewer


  public dialogFormula(JFrame frame,controlDialogFormula contr) {
    super(frame,contr,0,0,0);
    control=contr;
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
	
  }
  /*******************************************************
   *    Initialization of components
   *******************************************************/
	protected void jbInit()
	{
  	super.setEvaluationTabTitle(strEvalLabel);
    //Formula
		formulaView.setBounds(new Rectangle(6, 6, 280+addedWidth, 80));
		// This colour lasts only until initializeDialogFields replaces it with COLOR_GREY.
		jEditorPaneFormula.setBackground(globalValues.COLOR);
		jEditorPaneFormula.setBorder(BorderFactory.createEtchedBorder());
		jEditorPaneFormula.setEditable(false);
		// With the HTML content type, text given to setText is rendered as HTML markup rather than
		// shown literally.
		jEditorPaneFormula.setContentType("text/html");
  	formulaView.getViewport().add(jEditorPaneFormula, null);
  	// Vertical scrolling is always offered and horizontal scrolling never is.
  	formulaView.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
  	formulaView.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
  	paneEvaluation.add(formulaView, null);

  	// Ok is hidden and Cancel is relabelled with the BACK text, leaving one way out that needs no
  	// value.
  	jButtonOk.setVisible(false);
  	jButtonCancel.setText(res.getString("BACK"));
 }
  /*******************************************************
   *    initializeFields  (in addition to parent fields)
   *******************************************************/
  public void initializeDialogFields(String entityName,String entityKind,String metricDescription,
                                     String measuringProtocol,String comments) {
    // Common fields are filled by the parent before the pane gets its colour and text.
    super.initializeCommonFields(entityName,metricDescription,measuringProtocol,comments);
    this.control.getSavedValue();

    jEditorPaneFormula.setBackground(globalValues.COLOR_GREY);
    // The computed value is shown; without one, the message tells why it is missing.
    jEditorPaneFormula.setText(this.control.getSavedValue().equals("") ? strSyntaxError : this.control.getSavedValue());
  }
  /*******************************************************
   *    check  (in addition to parent checks)
   *******************************************************/
  protected boolean check() {
    // Returning true means this dialog never shows a missing-value message.
    return true;
  }
  /*******************************************************
   *    setNewValue  (in addition to parent fields)
   *******************************************************/
	protected void setNewValue() {

	}
  /*******************************************************
   *    centrateWindow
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
  	// Example: a 1366x768 screen and a 400x300 dialog give the location (483, 234).
  	this.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
    this.setVisible(true);
  }
  /*******************************************************
   *    processWindowEvent
   *******************************************************/
	protected void processWindowEvent(WindowEvent e)
	{
  	super.processWindowEvent(e);
  	if (e.getID()==WindowEvent.WINDOW_CLOSING) {
  		// Closing the window disposes the dialog.
  		dispose();
  	}
	}
}
