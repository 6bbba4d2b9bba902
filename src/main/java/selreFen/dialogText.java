/*
 * Evaluation dialog in which the user either picks a fixed special value, shown as a label, or
 * types a standard value into a text field. initializeDialogFields fills the label and restores
 * any saved value. check validates the choice, and only then does setNewValue pass the chosen
 * string to the controller. The two radio buttons share one group, and the text field is greyed
 * out while the special option is selected. disableValidatedSubcontrols freezes whichever choice
 * is current at that moment.
 */
package selreFen;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class dialogText extends genericWelveRen{

  static ResourceBundle res=ResourceBundle.getBundle("selreFen.StringResources");

  /**
   * Supplies the saved value, the special value and the entity/metric flag, and receives the
   * chosen value in setNewValue.
   */
  protected controlDialogText control;
  String strEvalLabel = new String(res.getString("String_Evaluation_"));
  String strErrorNoChoice = new String(res.getString("You_should_choose_one"));
  String strErrorNoText = new String(res.getString("You_should_write_the"));
  String strErrorMissTitle = new String(res.getString("Please_enter_missing"));
  String noSpecialValue= new String(res.getString("There_is_no_special"));
  /**
   * The 30-character limit stated here is the one enforced in check.
   */
  String strErrorTooLong="Evaluation Value cannot have more than 30 characters";
  String strErrorTooLongTitle="Error";

  JLabel jLabelEval = new JLabel(strEvalLabel);
  JLabel jLabelSpecial = new JLabel();
  JRadioButton jRadioButtonSpecial = new JRadioButton();
  JRadioButton jRadioButtonStandard  = new JRadioButton();
  JTextField jTextStandard = new JTextField(50);
  JPanel paneBorder=new JPanel();
  ButtonGroup buttonGroup1=new ButtonGroup();
  /**
   * Set once the controls are frozen, so that jRadioButtonStandard_actionPerformed can no longer
   * re-enable the text field.
   */
  boolean disabled=false;

  public dialogText(JFrame frame,controlDialogText contr) {

	  super(frame,contr,0,0,0);
	  control = contr;
	  try  { 
		   jbInit();
	  }
	  catch(Exception e) {
		   e.printStackTrace();
	  }
  }

  /**
   * Only the radio button that is not selected gets disabled, so the current choice stays visible
   * but cannot change. If neither is selected, both stay enabled.
   */
  protected void disableValidatedSubcontrols(){	  
	  disabled=true;
	  jTextStandard.setEditable(false);	
	  if (jRadioButtonStandard.isSelected())
		    jRadioButtonSpecial.setEnabled(false);
	  if (jRadioButtonSpecial.isSelected())
		    jRadioButtonStandard.setEnabled(false);
  }
  
  protected void jbInit() throws Exception {

	super.setEvaluationTabTitle(strEvalLabel);

	jRadioButtonSpecial.setBounds(new Rectangle(10, 20, 20, 18));
	paneEvaluation.add(jRadioButtonSpecial, null);

	jLabelSpecial.setBounds(40,17,300,20);
	paneEvaluation.add(jLabelSpecial);
	
	jRadioButtonStandard.setBounds(new Rectangle(10, 45, 20, 18));
	paneEvaluation.add(jRadioButtonStandard, null);

	jTextStandard.setBounds(40, 45, 230, 20);
	// The field is 180 px wide instead of 230 px when the controller is evaluating a metric rather
	// than an entity.
	if (!control.isEntityEvaluation())
	      jTextStandard.setBounds(40, 45, 180, 20);
	paneEvaluation.add(jTextStandard);

	// Grouping makes the two buttons mutually exclusive, so at most one can be selected.
	buttonGroup1.add(jRadioButtonStandard);
	buttonGroup1.add(jRadioButtonSpecial);
		

	jRadioButtonSpecial.addActionListener(new ActionListener() {
	       public void actionPerformed(ActionEvent e) {
		 jRadioButtonSpecial_actionPerformed(e);
	       }
	});

        jRadioButtonStandard.addActionListener(new ActionListener() {
	       public void actionPerformed(ActionEvent e) {
		 jRadioButtonStandard_actionPerformed(e);
	       }
        });

	jTextStandard.addFocusListener(new FocusListener() 
        {
                public void focusLost(FocusEvent e)
                {
                }

                // Clicking into the text field selects the standard option by itself, so the user
                // does not need to press the radio button first.
                public void focusGained(FocusEvent e)
                {
		        jRadioButtonStandard.setSelected(true);
                }
        });

  }


  public void initializeDialogFields(String entityName,String entityKind,String metricDescription,
	                        String measuringProtocol,String specialVal,
				String comments)
  {
	super.initializeCommonFields(entityName,metricDescription,measuringProtocol,comments);

	String text=new String();
	// An empty special value leaves nothing to choose, so the special button is disabled and a
	// placeholder text is shown instead.
	if (specialVal.equals("")){
		text=noSpecialValue;
		jRadioButtonSpecial.setEnabled(false);
		}
	else
		text=specialVal;
	jLabelSpecial.setText(text);
	String savedValue=control.getSavedValue();
	// A saved value equal to a non-empty special value restores the special choice. The handler is
	// called directly because setSelected fires no action event, and the call is needed to grey
	// out the text field. For example, with special "N/A", a saved "N/A" selects special, while a
	// saved "12" selects standard with "12" in the field. An empty saved value leaves both buttons
	// unselected.
	if (savedValue.equals(specialVal) && !savedValue.equals("")){
		jRadioButtonSpecial.setSelected(true);
		jRadioButtonSpecial_actionPerformed(null);
	}
	else
		if (!savedValue.equals("")){
		    jRadioButtonStandard.setSelected(true);
		    jTextStandard.setText(savedValue);
		}
  }
  
  /**
   * Fails, with a message, when no option is chosen or when the standard text is empty or longer
   * than 30 characters. For example, a 31-character entry fails. Empty text shows only the first
   * message, since its length is 0.
   */
  protected boolean check(){

	boolean res=true;

	if (!jRadioButtonSpecial.isSelected() && !jRadioButtonStandard.isSelected()){
		showMessage(strErrorNoChoice,strErrorMissTitle);
		res=false;
    }
	else
	    if (jRadioButtonStandard.isSelected()){
		if (jTextStandard.getText().equals("")){
          	    showMessage(strErrorNoText,strErrorMissTitle);
		    res=false;
        	}
		if (jTextStandard.getText().length()>30 ){
          	    showMessage(strErrorTooLong,strErrorTooLongTitle);
		    res=false;
        	}
	    }
	return res;
  }
 
  /**
   * Meant to run after check succeeds. The special option takes control.getSpecialValue(), not the
   * label text, because the label may hold the placeholder.
   */
  protected void setNewValue(){
	 String selection="";
		if (jRadioButtonSpecial.isSelected())
			selection=control.getSpecialValue();
		else
			selection=jTextStandard.getText();
	     	control.setValue(selection);
  }

   private void jRadioButtonSpecial_actionPerformed(ActionEvent e) {

     jTextStandard.setEnabled(false);
     jTextStandard.setBackground(Color.LIGHT_GRAY);
   }

   /**
    * Does nothing once the dialog is frozen, so a validated evaluation keeps its field disabled.
    */
   private void jRadioButtonStandard_actionPerformed(ActionEvent e) {

	if (!disabled){	
		jTextStandard.setEnabled(true);
      		jTextStandard.setBackground(Color.WHITE);
	}
   }


   protected void centrateWindow(){

	//Show the dialog in the center of the screen

	Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
	// The size is clamped to the screen so the centering offsets are never negative. For example,
	// a 1024 px wide screen and a 400 px wide dialog give x = (1024-400)/2 = 312.
	Dimension frameSize = getSize();
	if (frameSize.height > screenSize.height)
        	frameSize.height = screenSize.height;
        if (frameSize.width > screenSize.width)
		frameSize.width = screenSize.width;
        this.setLocation((screenSize.width - frameSize.width) / 2,(screenSize.height - frameSize.height) / 2);
        this.setVisible(true);

  }

  protected void processWindowEvent(WindowEvent e) {

	super.processWindowEvent(e);
	// Default processing runs first, then the dialog is disposed when it is closing.
	if (e.getID() == WindowEvent.WINDOW_CLOSING)
		dispose();
  }

}
