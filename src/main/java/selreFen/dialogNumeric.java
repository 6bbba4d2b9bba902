/*
 * Edits a single number through a spinner whose editor is a formatted text field, with labels
 * showing the lower and upper limits. Spinner changes are copied into the text field. Typed text
 * reaches the spinner model only through check, which runs on Enter and asks the controller to
 * classify the text. check either stores the prepared value or restores the field from the model
 * and shows an error. setNewValue saves the model's value, not the raw text.
 */
package selreFen;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

 public class dialogNumeric extends genericWelveRen {

    static ResourceBundle res = ResourceBundle.getBundle("selreFen.StringResources");
    protected controlDialogNumeric control;
    protected String strEvalLabel = new String(res.getString("Evaluation_"));
    protected String strNoMin = new String(res.getString("No_minimum_value"));
    protected String strNoMax = new String(res.getString("No_maximum_value"));
    protected String strMin = new String(res.getString("Minimum_value_"));
    protected String strMax = new String(res.getString("Maximum_value_"));
    protected String strErrNotInteger = new String(res.getString("You_should_enter_an"));
    protected String strErrNotReal = new String(res.getString("You_should_enter_a"));
    protected String strErrRangeUpper = new String(res.getString("Value_out_of_range"));
    protected String strErrRangeLower = new String(res.getString("Value_out_of_range1"));
    protected String strErrTitleWrong = new String(res.getString("Data_was_incorrect"));

    /**
     * This field serves as the spinner's own editor, and the change listener keeps its text in
     * step with the model.
     */
    protected JFormattedTextField jTextNumber = new JFormattedTextField();
    protected JLabel jLabelMin = new JLabel();
    protected JLabel jLabelMax = new JLabel();
    protected JLabel jLabelEval = new JLabel();
    protected SpinnerNumberModel snm = new SpinnerNumberModel();
    protected JSpinner spinner = new JSpinner(snm);

    public dialogNumeric(JFrame frame, controlDialogNumeric contr) {
        super(frame, contr, 0, -25, 0);
        control = contr;
        try {
            jbInit();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    /** Makes the numeric value non-editable. */
    protected void disableValidatedSubcontrols()  {
        // A step size of zero makes the spinner arrows leave the value unchanged; black on white
        // keeps the read-only text readable.
        snm.setStepSize(new Integer(0));
        jTextNumber.setEditable(false);
        jTextNumber.setForeground(Color.black);
        jTextNumber.setBackground(Color.white);
    }
    
    protected void jbInit() throws Exception {

        super.setEvaluationTabTitle(strEvalLabel);        
        
        jLabelMin.setBounds(new Rectangle(20, 10, 150, 20));
        paneEvaluation.add(jLabelMin, null);
        jLabelMax.setBounds(new Rectangle(20, 30, 150, 20));
        paneEvaluation.add(jLabelMax, null);

        jTextNumber.setHorizontalAlignment(JTextField.RIGHT);
        jTextNumber.setColumns(3);
        paneEvaluation.add(jTextNumber, null);

        // The spinner is narrower when the controller reports that this is not an entity
        // evaluation.
        spinner.setBounds(165,22,90,18);
        if (!control.isEntityEvaluation()){
            spinner.setBounds(165,22,70,18);
        }
        
        // Any model change, whether from the arrows or from check, rewrites the text; select(0, 0)
        // drops the selection and puts the caret at the start.
        snm.addChangeListener(new ChangeListener(){
            public void stateChanged(ChangeEvent event){
                Number newValue = (Number) spinner.getValue();
                String strValue = newValue.toString();
                jTextNumber.setText(strValue);
                jTextNumber.select(0, 0);
            }
        });

        jTextNumber.addKeyListener(new KeyListener(){
           public void keyPressed(KeyEvent e){
           }
           public void keyReleased(KeyEvent e){
             // Enter validates the typed text at once; the result is ignored here because check
             // shows its own error message.
             if (e.getKeyCode() == KeyEvent.VK_ENTER){
                 check();
             }
           }
           public void keyTyped(KeyEvent e){
           }
        });

        jTextNumber.addFocusListener(new FocusListener(){
           // Selecting all on focus lets the typed input replace the current number.
           public void focusGained(FocusEvent e){
               jTextNumber.selectAll();
           }
           public void focusLost(FocusEvent e){
           }
        });
        spinner.setEnabled(true);
        spinner.setEditor(jTextNumber);
        paneEvaluation.add(spinner);
    }

    public void initializeDialogFields(String entityName, String entityKind, String metricDescription, String measuringProtocol, String upperLimit, String lowerLimit,  String literal, String comments) {

        super.initializeCommonFields(entityName, metricDescription, measuringProtocol, comments);

        // The controller configures the model before any saved value is put into it.
        control.configureSpinnerModel(snm);
        
        jLabelEval.setText(literal + strEvalLabel);
        // An empty saved string means nothing was stored, so the model keeps the value it was
        // configured with.
        if (!control.getSavedValue().equals("")){
            snm.setValue(control.getNumericSavedValue());
        }

        // A null limit shows the no-limit text; otherwise the label text is followed by the limit
        // string.
        String text = strNoMin;
        if (lowerLimit != null)
            text = strMin + lowerLimit.toString();
        jLabelMin.setText(text);

        text = strNoMax;
        if (upperLimit != null)
            text = strMax + upperLimit.toString();
        jLabelMax.setText(text);

        // Copying the model's value into the field last keeps the text matching the model, whether
        // or not a saved value was applied.
        String value = spinner.getValue().toString();
        jTextNumber.setText(value);
    }
    
    protected void setNewValue(){
        // Reads the model rather than the field, so text that never passed check is not saved.
        String value = snm.getValue().toString();
        control.setValue(value);
    }

    /** Checks if the value such as it is introduced by the user is correct and, if so, puts it into the spinner model.
     *  If an error occurs while checking the given value, an error message will be shown.
     *  The error can be:
     *  - not integer/real value for a not real/integer element
     *  - value out of range for a numeric element
     */
    protected boolean check() {

        boolean ret = true;
        String errorMessage = null;
        String value = jTextNumber.getText();
        // Codes -4 and -3 mean below the minimum and above the maximum, and the model is clamped
        // to that bound. Codes -2 and -1 mean the text is not a real or not an integer, and the
        // model keeps its old value. Any other code accepts the text as converted by prepareValue.
        int errCode = control.checkValue(value);

        if (errCode == -4){
            errorMessage = strErrRangeLower;
            snm.setValue(snm.getMinimum());
        }else if (errCode == -3){
            errorMessage = strErrRangeUpper;
            snm.setValue(snm.getMaximum());
        }else if (errCode == -2){
            errorMessage = strErrNotReal;
        }else if (errCode == -1){
            errorMessage = strErrNotInteger;
        }else{
            snm.setValue(control.prepareValue(jTextNumber.getText()));
        }

	// On error the field is reset to the model's value, which for a range error is the bound just
	// set, and the message is shown. selectAll then readies the field for a new entry.
	if (errorMessage != null){
            ret = false;
            jTextNumber.setText(spinner.getValue().toString());
            showMessage(errorMessage, strErrTitleWrong);
	}

        jTextNumber.selectAll();
        return ret;
    }

    protected void centrateWindow(){
        // Centres the dialog using its size clamped to the screen, for the calculation only, then
        // shows it.
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
 
        // compute screen position
        Dimension frameSize = this.getSize();
        if (frameSize.height > screenSize.height) {
            frameSize.height = screenSize.height;
        }

        if (frameSize.width > screenSize.width) {
            frameSize.width = screenSize.width;
        }

        setLocation((screenSize.width - frameSize.width) / 2,
                    (screenSize.height - frameSize.height) / 2);
        this.setVisible(true);
    }

    protected void processWindowEvent(WindowEvent e) {
        // The superclass handles the event first; closing the window then disposes the dialog.
        super.processWindowEvent(e);
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            dispose();
        }
    }
 
}
