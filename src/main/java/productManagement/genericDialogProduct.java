/*
 * Provides an abstract modal Swing dialog that shows a product's name, version, domain (with an
 * HTML description), supplier, date and comments in absolutely positioned panels, and collects
 * them back on OK. The constructor builds the whole layout through jbInit. A subclass then fills
 * the fields with initializeCommonFields, labels the OK button with setOkButtonText, and opens the
 * dialog with centrateWindow. Pressing OK runs correctFields and then textOk, and each shows an
 * error box when it fails. Only when both pass is bool_dialogOK set and the values handed to
 * control.createProduct before the dialog closes, so callers read getDialogOK once the modal call
 * returns.
 */
package productManagement;

import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public abstract class genericDialogProduct
    extends JDialog  {
  /**
   * Supplies every label, button and error text used here; a key missing from the bundle throws
   * while the instance fields are being initialised.
   */
  static ResourceBundle res = java.util.ResourceBundle.getBundle(
            "productManagement.StringResources");
  /**
   * Receives the validated values when OK succeeds; it is used without a null check.
   */
  protected genericControlDialogProduct control;

  protected JPanel contentPane=new JPanel();
  protected String strName = res.getString("Name_");
  protected String strVersion = res.getString("Version_");
  protected String strDomain = res.getString("In_Domain_");
  protected String strSupplier = res.getString("Supplier_");
  protected String strDate = res.getString("Date_");
  protected String strComments = res.getString("Comments_");
  protected String strCancel = res.getString("CANCEL");

  protected JPanel panelNameVersion = new JPanel();
  protected JLabel jLabelName = new JLabel();
  protected JTextField jTextFieldName = new JTextField(255);
  protected JLabel jLabelVersion = new JLabel();
  protected JTextField jTextFieldVersion = new JTextField(4);

  protected JPanel panelDomain = new JPanel();
  protected JLabel jLabelDomain = new JLabel();
  protected JTextField jTextFieldDomain = new JTextField(255);
  protected JEditorPane jEditorPane1 = new JEditorPane();
  protected JScrollPane evalView = new JScrollPane(jEditorPane1);

  protected JPanel panelSuppDate = new JPanel();
  protected JLabel jLabelSupplier = new JLabel();
  protected JTextField jTextFieldSupplier = new JTextField(255);
  protected JLabel jLabelDate1 = new JLabel();
  protected JLabel jLabelDate2 = new JLabel();
  protected JTextField jTextFieldDate = new JTextField(2);


  protected JPanel panelComments = new JPanel();
  protected JLabel jLabelComments = new JLabel();
  protected JTextArea jTextAreaComments = new JTextArea();
  protected JScrollPane scrollPaneComments = new JScrollPane();


  protected JPanel panelButtons = new JPanel();
  protected JButton jButtonOK = new JButton();
  protected JButton jButtonCANCEL = new JButton();

  /**
   * Becomes true only after OK passes both validations; Cancel and closing the window leave it
   * false.
   */
  protected boolean bool_dialogOK=false;

  /**
   * Rebuilt on every correctFields call, holding one line for each rule that failed.
   */
  protected String errorLenghts = new String();

  /**
   * Passing true to super makes the dialog modal, so setVisible in centrateWindow blocks until
   * dispose. Enabling window events lets processWindowEvent see the close request. If jbInit
   * throws, the trace is printed and the dialog is still constructed, possibly only partly built.
   */
  public genericDialogProduct(genericControlDialogProduct controlDlg, JFrame main) {
    super(main, true);
    this.control = controlDlg;

    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    try { jbInit(); setResizable(false); }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    // The content pane uses a null layout, so every child needs explicit bounds and the column
    // counts given to the text fields do not decide their visible width.
    contentPane =(JPanel) this.getContentPane();
    contentPane.setLayout(null);
    this.setSize(new Dimension(420, 430));

    // Non-opaque etched frame drawn around the four field panels; the button panel sits below it
    // at y 370.
    JPanel paneBorder = new JPanel();
    paneBorder.setBounds(5, 10, 400, 350);
    paneBorder.setBorder(BorderFactory.createEtchedBorder());
    paneBorder.setOpaque(false);
    contentPane.add(paneBorder, null);
    panelDomain.setBounds(new Rectangle(16, 70, 380, 110));
    panelButtons.setBounds(new Rectangle(235, 370, 170, 20));
    panelComments.setBounds(new Rectangle(16, 240, 380, 110));
    panelSuppDate.setBounds(new Rectangle(16, 190, 380, 30));
    panelNameVersion.setBounds(new Rectangle(16, 20, 380, 30));

    panelNameVersion.setOpaque(false);
    panelNameVersion.setLayout(null);
    jLabelName.setText(strName);
    jLabelName.setBounds(new Rectangle(0, 0, 100, 40));
    panelNameVersion.add(jLabelName, null);
    jTextFieldName.setBounds(new Rectangle(80, 10, 120, 20));
    panelNameVersion.add(jTextFieldName, null);
    jLabelVersion.setText(strVersion);
    jLabelVersion.setBounds(new Rectangle(245, 0, 100, 40));
    panelNameVersion.add(jLabelVersion, null);
    jTextFieldVersion.setBounds(new Rectangle(305, 10, 75, 20));
    panelNameVersion.add(jTextFieldVersion, null);
    contentPane.add(panelNameVersion, null);

    panelDomain.setOpaque(false);
    panelDomain.setLayout(null);
    jLabelDomain.setText(strDomain);
    jLabelDomain.setBounds(new Rectangle(0, 0, 100, 20));

    jTextFieldDomain.setText("");
    jTextFieldDomain.setBounds(new Rectangle(80, 0, 300, 20));
    // The domain is read-only here and can only be filled through initializeCommonFields.
    jTextFieldDomain.setEditable(false);

    // Starts grey and switches to common.globalValues.COLOR once initializeCommonFields loads a
    // description.
    jEditorPane1.setBackground(common.globalValues.COLOR_GREY);
    jEditorPane1.setBorder(BorderFactory.createEtchedBorder());
    jEditorPane1.setBounds(new Rectangle(10, 30, 350, 80));
    jEditorPane1.setEditable(false);
    // The HTML content type makes the domain description passed to initializeCommonFields render
    // as markup rather than plain text.
    jEditorPane1.setContentType("text/html");
    jEditorPane1.updateUI();

    evalView.getViewport().add(jEditorPane1, null);
    evalView.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
    evalView.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    evalView.setBounds(new Rectangle(10, 30, 371, 80));

    panelDomain.add(evalView, null);
    panelDomain.add(jLabelDomain, null);
    panelDomain.add(jTextFieldDomain, null);
    contentPane.add(panelDomain, null);

    panelSuppDate.setOpaque(false);
    panelSuppDate.setLayout(null);
    jLabelSupplier.setText(strSupplier);
    jLabelSupplier.setBounds(new Rectangle(0, 0, 100, 40));
    jTextFieldSupplier.setBounds(new Rectangle(80, 10, 120, 20));
    panelSuppDate.add(jLabelSupplier, null);
    panelSuppDate.add(jTextFieldSupplier, null);

    jLabelDate1.setText(strDate);
    jLabelDate1.setBounds(new Rectangle(245, 0, 100, 40));
    jTextFieldDate.setBounds(new Rectangle(305, 10, 75, 20));
    panelSuppDate.add(jLabelDate1, null);
    panelSuppDate.add(jTextFieldDate, null);
    contentPane.add(panelSuppDate, null);

    panelComments.setOpaque(false);
    panelComments.setLayout(null);
    jLabelComments.setText(strComments);
    jLabelComments.setBounds(new Rectangle(0, 0, 100, 20));

    jTextAreaComments.setLineWrap(true);
    jTextAreaComments.setWrapStyleWord(true);
    jTextAreaComments.setBounds(new Rectangle(10, 27, 350, 80));
    scrollPaneComments.setBounds(new Rectangle(10, 27, 370, 80));
    scrollPaneComments.getViewport().add(jTextAreaComments, null);
    // The vertical scroll bar is always shown, so the comments area width stays fixed as text
    // grows.
    scrollPaneComments.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

    panelComments.add(jLabelComments, null);
    panelComments.add(scrollPaneComments, null);
    contentPane.add(panelComments, null);

    panelButtons.setOpaque(false);
    panelButtons.setLayout(null);

    // Left without text; subclasses set it through setOkButtonText.
    jButtonOK.setBorderPainted(true);
    jButtonOK.setBounds(new Rectangle(0, 0, 80, 20));
    panelButtons.add(jButtonOK, null);

    jButtonCANCEL.setText(strCancel);
    jButtonCANCEL.setBorderPainted(true);
    jButtonCANCEL.setBounds(new Rectangle(90, 0, 80, 20));
    panelButtons.add(jButtonCANCEL, null);

    // Both listeners forward to protected handlers, so a subclass can override the OK or Cancel
    // behaviour.
    jButtonOK.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonOK_actionPerformed(e);
      }
    });

    jButtonCANCEL.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonCANCEL_actionPerformed(e);
      }
    });
    contentPane.add(panelButtons, null);
  }

  /**
   * Overwrites every field with the given values. Putting the caret at 0 scrolls the HTML
   * description back to its top, and the date is made read-only, so it is the one field the user
   * cannot edit.
   */
  protected void initializeCommonFields(String productName, String productVersion,
                                        String domainName,
                                        String domainHtmlDesc,
                                        String productDate,
                                        String productSupplier,
                                        String productComments){
    jTextFieldName.setText(productName);
    jTextFieldVersion.setText(productVersion);
    jTextFieldDomain.setText(domainName);
    jEditorPane1.setBackground(common.globalValues.COLOR);
    jEditorPane1.setText(domainHtmlDesc);
    jEditorPane1.setCaretPosition(0);
    jTextFieldDate.setText(productDate);
    jTextFieldDate.setEditable(false);
    jTextFieldSupplier.setText(productSupplier);
    jTextAreaComments.setText(productComments);

  }

  /**
   * Meaningful after the modal dialog has closed: true only if OK passed validation.
   */
  public boolean getDialogOK(){
    return bool_dialogOK;
  }

  /**
   * Marks the dialog as not accepted and closes it without calling the control.
   */
  protected void jButtonCANCEL_actionPerformed(ActionEvent e) {
    bool_dialogOK=false;
    dispose();
  }

  protected void jButtonOK_actionPerformed(ActionEvent e) {
    // The && short-circuits, so textOk runs and shows its message only after correctFields passes.
    // Neither the domain nor its description is passed to createProduct.
    if (correctFields() && textOk()) {
      bool_dialogOK=true;
      control.createProduct(jTextFieldName.getText(),jTextFieldVersion.getText(),jTextFieldSupplier.getText(),jTextFieldDate.getText(),jTextAreaComments.getText());
      dispose();
    }
  }

  /**
   * Name and version reject the characters & ' " < >, while supplier and comments reject only & <
   * >, so quotes are allowed there. For example, name "A&B" with comments "<x>" adds both messages
   * and shows them in one error box. Domain and date are not checked.
   */
  private boolean textOk() {
    boolean correct = true;
    String errors = new String();

    if ( (jTextFieldName.getText().indexOf("&") != -1) ||
        (jTextFieldName.getText().indexOf("'") != -1) ||
        (jTextFieldName.getText().indexOf("\"") != -1) ||
        (jTextFieldName.getText().indexOf("<") != -1) ||
        (jTextFieldName.getText().indexOf(">") != -1) ||
        (jTextFieldVersion.getText().indexOf("&") != -1) ||
        (jTextFieldVersion.getText().indexOf("'") != -1) ||
        (jTextFieldVersion.getText().indexOf("\"") != -1) ||
        (jTextFieldVersion.getText().indexOf("<") != -1) ||
        (jTextFieldVersion.getText().indexOf(">") != -1)) {
      errors += res.getString("Name_version_cant_contain") + "\n";
      correct = false;
    }

    if ( (jTextAreaComments.getText().indexOf("&") != -1) ||
        (jTextAreaComments.getText().indexOf("<") != -1) ||
        (jTextAreaComments.getText().indexOf(">") != -1) ||
        (jTextFieldSupplier.getText().indexOf("&") != -1) ||
        (jTextFieldSupplier.getText().indexOf("<") != -1) ||
        (jTextFieldSupplier.getText().indexOf(">") != -1)) {
      errors += res.getString("Supp_comm_cant_contain") + "\n";
      correct = false;
    }

    if (!correct) {
      JOptionPane.showMessageDialog(null, errors, "Error", JOptionPane.ERROR_MESSAGE);
    }
    return correct;
  }

  /**
   * Emptiness is tested on trimmed text, so "   " counts as empty, but the length limits use the
   * untrimmed text. For example, a 31-character name fails while a 30-character one passes. Every
   * failed rule is collected into errorLenghts and shown in one box. The date is not checked.
   */
  protected boolean correctFields() {
    boolean correct = true;
    errorLenghts = new String();

    if ( (jTextFieldName.getText().trim().equals("")) ||
        (jTextFieldVersion.getText().trim().equals("")) ||
        (jTextFieldDomain.getText().trim().equals(""))) {
      errorLenghts += res.getString("Is_mandatory_to_set") + "\n";
      correct = false;
    }

    if (jTextFieldName.getText().length() > 30) {
      errorLenghts += res.getString("Name_can_not_have") + "\n";
      correct = false;
    }

    if (jTextFieldVersion.getText().length() > 30) {
      errorLenghts += res.getString("Version_can_not_have") + "\n";
      correct = false;
    }

    if (jTextFieldSupplier.getText().length() > 30) {
      errorLenghts += res.getString("Supplier_can_t_have") + "\n";
      correct = false;
    }

    if (jTextAreaComments.getText().length() > 255) {
      errorLenghts += res.getString("Comments_can_t_have") + "\n";
      correct = false;
    }

    if (!correct) {
      JOptionPane.showMessageDialog(null, errorLenghts, "Error", JOptionPane.ERROR_MESSAGE);
    }

    return correct;

  }

  /**
   * Closing the window disposes the dialog without touching bool_dialogOK, so a closed dialog
   * reads as cancelled.
   */
  protected void processWindowEvent(WindowEvent e) {
    super.processWindowEvent(e);
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      dispose();
    }
  }
  /**
   * Clamps the dialog size to the screen and centres it. For example, a 1280x1024 screen and a
   * 420x430 dialog give the location (430, 297). Because the dialog is modal, setVisible blocks,
   * so this method returns only after the dialog is disposed.
   */
  protected void centrateWindow() {
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension frameSize = this.getSize();
    if (frameSize.height > screenSize.height) {
      frameSize.height = screenSize.height;
    }
    if (frameSize.width > screenSize.width) {
      frameSize.width = screenSize.width;
    }
    this.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
    this.setVisible(true);
  }

  protected void setOkButtonText(String text){
    jButtonOK.setText(text);
  }
}
