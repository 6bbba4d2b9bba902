/*
 * Edits a short free-text value in a plain-text editor pane inside a scroll pane. The text is
 * loaded from the controller's saved value and checked by check: it must not be blank and may hold
 * at most 30 characters after trimming. setNewValue stores it trimmed.
 */
package selreFen;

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

public class dialogQualitative extends genericWelveRen {

    static ResourceBundle res = ResourceBundle.getBundle("selreFen.StringResources");
    protected controlDialogQualitative control;
    protected String strEvalLabel = new String(res.getString("Qualitative"));
    protected String strSyntaxError = new String(res.getString("The_value_for_this"));
    protected String strErrNoText = new String(res.getString("Please_fill_the"));
    protected String strErrNoTextTitle = new String(res.getString("Missing_data_"));

    protected String strErrTooLong = "Evaluation value cannot have more than 30 characters";
    protected String strErrTooLongTitle = "Error";

    protected JLabel jLabelEval = new JLabel(strEvalLabel);
    protected JEditorPane jEditorPaneQualitative;
    protected JScrollPane qualitativeView;

    public dialogQualitative(JFrame frame, controlDialogQualitative contr) {
        
        super(frame, contr, 0, 0, 0);
        
        // These are created before jbInit, which lays out both components and needs them to exist.
        jEditorPaneQualitative = new JEditorPane();
        qualitativeView = new JScrollPane(jEditorPaneQualitative);
        
        control = contr;
        try {
            jbInit();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    /** Makes the qualitative value non-editable. */
    protected void disableValidatedSubcontrols()  {
        jEditorPaneQualitative.setEditable(false);
    }

    protected void jbInit() {

        super.setEvaluationTabTitle(strEvalLabel);
        
        qualitativeView.setBounds(new Rectangle(6, 6, 280 + addedWidth, 80));
        jEditorPaneQualitative.setBorder(BorderFactory.createEtchedBorder());
        jEditorPaneQualitative.setEditable(true);
        // Plain-text content, so getText returns the value without markup.
        jEditorPaneQualitative.setContentType("text/plain");

        qualitativeView.getViewport().add(jEditorPaneQualitative, null);
        qualitativeView.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        qualitativeView.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

        paneEvaluation.add(qualitativeView, null);
    }

    public void initializeDialogFields(String entityName, String entityKind, String metricDescription, String measuringProtocol, String comments) {
        super.initializeCommonFields(entityName, metricDescription, measuringProtocol, comments);
        // The saved value is shown as stored; setNewValue saves it trimmed.
        String savedValue = control.getSavedValue();
        jEditorPaneQualitative.setText(savedValue);
    }

    /** Checks if the value such as it is introduced by the user is correct.
     *  If an error occurs while checking the given value, an error message will be shown.
     *  The error can be:
     *  - empty value
     *  - value too long (more than 30 characters)
     */
    protected boolean check() {
        // Both tests use the trimmed text. "   " is rejected as empty, and "  abc  " counts as 3
        // characters, so surrounding spaces never push a value over the 30-character limit.
        String actualValue = jEditorPaneQualitative.getText();
        if (actualValue.trim().equals("")){
            showMessage(strErrNoText, strErrNoTextTitle);
            return false;
        }else{
            if (actualValue.trim().length() > 30){
                showMessage(strErrTooLong, strErrTooLongTitle);
                return false;
            }
        }
        return true;
    }

    protected void setNewValue(){
        // Trimmed so the stored value is the same text that check measured.
        control.setValue(jEditorPaneQualitative.getText().trim());
    }

    protected void centrateWindow(){
        // Centres using the dialog size clamped to the screen; for example, an 800-wide dialog on
        // a 640-wide screen is placed at x 0 and then shown.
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
        // Closing disposes the dialog after the superclass has handled the event.
        super.processWindowEvent(e);
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            dispose();
        }
    }
    
}
