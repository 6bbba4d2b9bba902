/*
 * Shows a True/False choice for a boolean metric and exchanges the result with its
 * controlDialogBoolean as the strings "True" and "False". initializeDialogFields preselects a
 * button from the control's saved value. check refuses to go on while neither button is selected,
 * and setNewValue writes the choice back through control.setValue. centrateWindow places the
 * dialog in the middle of the screen and makes it visible.
 */
package selreFen;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class dialogBoolean extends genericWelveRen
{
 //Internationalization
  static ResourceBundle res=ResourceBundle.getBundle("selreFen.StringResources");

  //---------------------------------------------------
  //Constant strings & components
  protected controlDialogBoolean control;
  protected String strEvalLabel=new String(res.getString("Boolean_Evaluation_"));
  protected String strRadioTrue=new String(res.getString("Bool_EvaluationTrue"));
  protected String strRadioFalse=new String(res.getString("Bool_EvaluationFalse"));
  protected String strErrNoChoice=new String(res.getString("You_should_select_one"));
  protected String strErrNoChoiceTitle=new String(res.getString("Please_enter_missing"));
  protected JLabel jLabelEval=new JLabel(strEvalLabel);
  protected JRadioButton jRadioButtonTrue=new JRadioButton(strRadioTrue);
  protected JRadioButton jRadioButtonFalse=new JRadioButton(strRadioFalse);
  protected JPanel paneBorder=new JPanel();
  /**
   * Grouping the two radio buttons makes selecting one clear the other, so at most one is selected
   * at a time.
   */
  protected ButtonGroup buttonGroup = new ButtonGroup();



  public dialogBoolean(JFrame frame,controlDialogBoolean contr) {
    super(frame,contr,0,-35,0);
    control=contr;
    try {
      // An exception from jbInit is only printed, so the dialog is still built with whatever
      // components were added before it.
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }
  /*******************************************************
   *    Initialization of components
   *******************************************************/
  private void jbInit()
  {
  	super.setEvaluationTabTitle(strEvalLabel);
  	jRadioButtonTrue.setBounds(new Rectangle(20, 15, 100, 18));
  	jRadioButtonFalse.setBounds(new Rectangle(120, 15, 100, 18));
  	paneEvaluation.add(jRadioButtonTrue, null);
  	paneEvaluation.add(jRadioButtonFalse, null);
  	buttonGroup.add(jRadioButtonTrue);
  	buttonGroup.add(jRadioButtonFalse);
  }
  /*******************************************************
   *    disableControls  (in addition to parent controls)
   *******************************************************/
  protected void disableValidatedSubcontrols() {
    //Only the option that is not selected gets disabled
    if (jRadioButtonTrue.isSelected()) jRadioButtonFalse.setEnabled(false);
    // Both ifs are tested independently; with no selection neither button is disabled.
    if (jRadioButtonFalse.isSelected()) jRadioButtonTrue.setEnabled(false);
  }
  /*******************************************************
   *    initializeFields  (in addition to parent fields)
   *******************************************************/
  public void initializeDialogFields(String entityName,String metricDescription,
                                     String measuringProtocol,String comments) {
  	super.initializeCommonFields(entityName,metricDescription,measuringProtocol,comments);
  	String savedValue=this.control.getSavedValue();
  	// Only exact matches select a button: an empty saved value or a different spelling such as
  	// "true" leaves both clear, which check then reports.
  	if (savedValue.equals("True")) jRadioButtonTrue.setSelected(true);
  	if (savedValue.equals("False")) jRadioButtonFalse.setSelected(true);
  }
  /*******************************************************
   *    check  (in addition to parent checks)
   *******************************************************/
  protected boolean check()
  {
  	boolean ret=true;
  	//---------Checks-----------
  	if (!jRadioButtonTrue.isSelected() && !jRadioButtonFalse.isSelected()) {
      showMessage(strErrNoChoice,strErrNoChoiceTitle);
      ret=false;
  	}
  	//--------------------------
  	return ret;
  }
  /*******************************************************
   *    setNewValue  (in addition to parent fields)
   *******************************************************/
  protected void setNewValue()
  {
  	// Any state other than True being selected yields "False"; the case with no selection is the
  	// one check rejects.
  	String value="False";
  	if (jRadioButtonTrue.isSelected()) value="True";
  	this.control.setValue(value);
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
  	// Example: a 1024x768 screen and a 400x300 dialog give the location (312, 234); a dialog
  	// larger than the screen is clamped first, so that axis lands at 0.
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
  		// Closing the window disposes the dialog here; this method passes no value to the control.
  		dispose();
  	}
	}
}
