/*
 * Shows a modal dialog where the user picks one of seven export formats for the quality model,
 * reads an HTML description of the chosen format in a scrolling pane, and starts the export with
 * Print. The constructor builds the widgets, centres the window and then shows it; because the
 * dialog is modal, the constructor returns only after the user closes it. Each radio button's
 * handler swaps the description text, and the Print handler calls the controller method that
 * matches whichever button is selected at that moment. OK and the window close box both dispose
 * the dialog.
 */
package syteRen;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

public class dialogPrintEvaluation extends JDialog  {

  /**
   * Receives every export request from the Print handler; it is set once in the constructor and
   * not changed afterwards.
   */
  controlPrintEvaluation control;
  /**
   * Starts as a spare panel, but jbInit adds it to the dialog and then points this field at the
   * dialog's own content pane, which holds all the visible parts.
   */
  JPanel contentPane = new JPanel();
  JPanel panelButtons = new JPanel();


  BorderLayout borderLayout1 = new BorderLayout();
  FlowLayout flowLayout1_panel1 = new FlowLayout();
  JLabel jLabelTitle = new JLabel();
  JRadioButton jRadioButtonQMxml = new JRadioButton();
  JRadioButton jRadioButtonQMhtml = new JRadioButton();
  JRadioButton jRadioButtonQMtxt = new JRadioButton();
  JRadioButton jRadioButtonEVALtxt = new JRadioButton();
  JRadioButton jRadioButtonREQtxt = new JRadioButton();
  JRadioButton jRadioButtonRELtxt = new JRadioButton();
  JRadioButton jRadioButtonALLxml = new JRadioButton();
  /**
   * Keeps at most one of the seven radio buttons selected, so the Print handler's if-else chain
   * matches a single format.
   */
  ButtonGroup buttonGroup1 = new ButtonGroup();
  JScrollPane printView = new JScrollPane();
  JButton jButtonPRINT = new JButton();
  JButton jButtonOK = new JButton();
  /**
   * Shows the description of the selected format inside printView.
   */
  JEditorPane jEditorPane1 = new JEditorPane();
  JPanel jPanelBottom = new JPanel();
  FlowLayout flowLayout1 = new FlowLayout();

  public dialogPrintEvaluation(controlPrintEvaluation current_control, JFrame jframe) {
    // Passing true makes the dialog modal, which blocks input to the parent frame while it is
    // open.
    super(jframe, true);
    control = current_control;
     try  {
      // jbInit must run first, because it sets the dialog size that centrateWindow reads to
      // compute the position.
      jbInit();
      centrateWindow();
      // For a modal dialog this call blocks until dispose is called from OK or the close box, so
      // all of the user's work happens inside the constructor.
      show();
    }
    catch(Exception e) {
      // A failure while building the widgets is only printed; the constructor still returns, and
      // if show was not reached the dialog never appears.
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception  {
    // The starting choice's description, as HTML like the radio handlers' texts.
    jEditorPane1.setContentType("text/html");
    jEditorPane1.setText("Prints the hierarchy of the quality model in a xml format into the file you say. <BR>This format is suitable for consulting the quality model from a web browser supporting XML and print it from there if desired");
    panelButtons.setOpaque(false);
    setResizable(false);
    jButtonOK.setOpaque(false);
    // jPanelBottom uses a FlowLayout, which sizes the button from this preferred size.
    jButtonOK.setPreferredSize(new Dimension(49, 25));
    jButtonOK.setHorizontalAlignment(SwingConstants.CENTER);
    jButtonOK.setHorizontalTextPosition(SwingConstants.CENTER);
    jButtonOK.setVerticalAlignment(SwingConstants.CENTER);
    jRadioButtonEVALtxt.setOpaque(false);
    jRadioButtonREQtxt.setOpaque(false);
    jPanelBottom.setLayout(flowLayout1);
    // The content pane has no layout, so the OK row needs bounds of its own, below the options.
    jPanelBottom.setBounds(new Rectangle(10, 272, 420, 35));
    getContentPane().add(contentPane, BorderLayout.CENTER);
    // The field is pointed at the real content pane, so the calls that follow configure the dialog
    // itself rather than the spare panel.
    contentPane = (JPanel)getContentPane();
    contentPane.setLayout(borderLayout1);

    // With no layout manager, the BorderLayout set just above has no effect, the constraints
    // passed to add below are ignored, and each child is placed only by its setBounds rectangle.
    contentPane.setLayout(null);
    // The 450 by 340 size includes the window decorations; centrateWindow reads it to place the
    // dialog.
    setSize(new Dimension(450, 340));
    setTitle(" Print Quality Model");

    jLabelTitle.setFont(new Font("arial", Font.BOLD, 12));
    jLabelTitle.setBounds(new Rectangle(10, 10, 290, 18));
    jLabelTitle.setText("Choose the format you want to print:");

    panelButtons.setLayout(null);
    panelButtons.setBorder(BorderFactory.createEtchedBorder());
    panelButtons.setBounds(new Rectangle(10, 10, 420, 260));
    jRadioButtonQMxml.setText("The Quality Model Entities in XML");
    // The radio buttons sit in one column at x 20, each 230 wide, stepping 30 pixels down from y
    // 40 to y 220; printView starts at x 250, to the right of them.
    jRadioButtonQMxml.setBounds(new Rectangle(20, 40, 230, 18));
    jRadioButtonQMxml.setMnemonic('x');
    jRadioButtonQMxml.setSelected(true);
    jRadioButtonQMxml.addActionListener(new ActionListener()  {

      public void actionPerformed(ActionEvent e)  {
        jRadioButtonQMxml_actionPerformed(e);
      }
    });
    jRadioButtonQMhtml.setText("The Quality Model Entities in HTML");
    jRadioButtonQMhtml.setBounds(new Rectangle(20, 70, 230, 18));
    jRadioButtonQMhtml.setMnemonic('h');
    jRadioButtonQMhtml.addActionListener(new ActionListener()  {

      public void actionPerformed(ActionEvent e)  {
        jRadioButtonQMhtml_actionPerformed(e);
      }
    });
    jRadioButtonQMtxt.setText("The Quality Model Entities in TXT");
    jRadioButtonQMtxt.setBounds(new Rectangle(20, 100, 230, 18));
    jRadioButtonQMtxt.setMnemonic('q');
    jRadioButtonQMtxt.addActionListener(new ActionListener()  {

      public void actionPerformed(ActionEvent e)  {
        jRadioButtonQMtxt_actionPerformed(e);
      }
    });
    jRadioButtonEVALtxt.setText("The Quality Model Evaluations in TXT");
    jRadioButtonEVALtxt.setBounds(new Rectangle(20, 130, 230, 18));
    jRadioButtonEVALtxt.setMnemonic('e');
    jRadioButtonEVALtxt.setSelected(true);
    jRadioButtonEVALtxt.addActionListener(new ActionListener()  {

      public void actionPerformed(ActionEvent e)  {
        jRadioButtonEVALtxt_actionPerformed(e);
      }
    });
    jRadioButtonREQtxt.setText("The Quality Model Requirements in TXT");
    jRadioButtonREQtxt.setBounds(new Rectangle(20, 160, 230, 18));
    jRadioButtonREQtxt.setMnemonic('r');
    jRadioButtonREQtxt.setSelected(true);
    jRadioButtonREQtxt.addActionListener(new ActionListener()  {

      public void actionPerformed(ActionEvent e)  {
        jRadioButtonREQtxt_actionPerformed(e);
      }
    });
    jRadioButtonRELtxt.setText("The Quality Model Relationships in TXT");
    jRadioButtonRELtxt.setBounds(new Rectangle(20, 190, 230, 18));
    jRadioButtonRELtxt.setMnemonic('l');
    jRadioButtonRELtxt.setSelected(true);
    jRadioButtonRELtxt.addActionListener(new ActionListener()  {

      public void actionPerformed(ActionEvent e)  {
        jRadioButtonRELtxt_actionPerformed(e);
      }
    });
    jRadioButtonALLxml.setText("The Quality Model in XML");
    jRadioButtonALLxml.setBounds(new Rectangle(20, 220, 230, 18));
    jRadioButtonALLxml.setMnemonic('a');
    jRadioButtonALLxml.addActionListener(new ActionListener()  {

      public void actionPerformed(ActionEvent e)  {
        jRadioButtonALLxml_actionPerformed(e);
      }
    });
    printView.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
    printView.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    // The description pane covers x 250 to 410 and y 10 to 210 of panelButtons, which leaves room
    // for the Print button below it at y 220.
    printView.setBounds(new Rectangle(250, 10, 160, 200));
    jButtonPRINT.setText("Print...");
    jButtonPRINT.setBorderPainted(true);
    jButtonPRINT.setBounds(new Rectangle(270, 220, 120, 30));
    jButtonPRINT.addActionListener(new ActionListener()  {

      public void actionPerformed(ActionEvent e)  {
        jButtonPRINT_actionPerformed(e);
      }
    });
    jButtonOK.setText("OK");
    jButtonOK.setBorderPainted(true);
    jButtonOK.addActionListener(new ActionListener()  {

      public void actionPerformed(ActionEvent e)  {
        jButtonOK_actionPerformed(e);
      }
    });
    // Order matters here: ButtonGroup.add deselects an incoming button that is already selected
    // when the group already holds a selection. jRadioButtonQMxml, added first, therefore stays
    // the starting choice, and the earlier setSelected(true) calls on the EVAL, REQ and REL
    // buttons are cleared.
    buttonGroup1.add(jRadioButtonQMxml);
    buttonGroup1.add(jRadioButtonQMhtml);
    buttonGroup1.add(jRadioButtonQMtxt);
    buttonGroup1.add(jRadioButtonEVALtxt);
    buttonGroup1.add(jRadioButtonREQtxt);
    buttonGroup1.add(jRadioButtonRELtxt);
    buttonGroup1.add(jRadioButtonALLxml);
    panelButtons.add(jLabelTitle, null);
    panelButtons.add(jRadioButtonQMxml, null);
    panelButtons.add(jRadioButtonQMhtml, null);
    panelButtons.add(jRadioButtonQMtxt, null);
    panelButtons.add(jRadioButtonEVALtxt, null);
    // Adding order does not affect placement under the null layout; the bounds set above decide
    // where REL and REQ appear.
    panelButtons.add(jRadioButtonRELtxt, null);
    panelButtons.add(jRadioButtonREQtxt, null);
    panelButtons.add(jRadioButtonALLxml, null);
    panelButtons.add(printView, null);
    // The editor pane becomes the scroll pane's view, so long descriptions scroll vertically.
    printView.getViewport().add(jEditorPane1, null);
    panelButtons.add(jButtonPRINT, null);
    // These BorderLayout constraints are ignored under the null layout; panelButtons and
    // jPanelBottom are placed by their own bounds.
    contentPane.add(panelButtons, BorderLayout.CENTER);
    contentPane.add(jPanelBottom, BorderLayout.SOUTH);
    jPanelBottom.add(jButtonOK, null);
  }


  /**
   * Each radio handler reselects its own button and replaces the description; the editor pane's
   * HTML content type makes the <BR> tags render as line breaks.
   */
  protected void jRadioButtonQMxml_actionPerformed(ActionEvent e)  {
      jRadioButtonQMxml.setSelected(true);
      jEditorPane1.setText("Prints the hierarchy of the quality model in a xml format into the file you say. <BR>This format is suitable for consulting the quality model from a web browser supporting XML and print it from there if desired");
  }

  protected void jRadioButtonQMhtml_actionPerformed(ActionEvent e)  {
      jRadioButtonQMhtml.setSelected(true);
      jEditorPane1.setText("Prints the hierarchy of the quality model in a xml format into the file you say. <BR>This format is suitable for consulting the quality model from a web browser and print it from there if desired");
  }

  protected void jRadioButtonQMtxt_actionPerformed(ActionEvent e)  {
      jRadioButtonQMtxt.setSelected(true);
      jEditorPane1.setText("Prints the hierarchy of the quality model in a tabulated .txt file. <BR>This format is suitable for importing the quality model in the EXCEL format and manipualated and print it from there if desired");
  }

  protected void jRadioButtonEVALtxt_actionPerformed(ActionEvent e)  {
      jRadioButtonEVALtxt.setSelected(true);
      jEditorPane1.setText("Prints the evaluations of the quality model in a tabulated .txt file. <BR>This format is suitable for importing the evaluations in the EXCEL format and manipualated and print it from there if desired");
  }

  protected void jRadioButtonREQtxt_actionPerformed(ActionEvent e)  {
      jRadioButtonREQtxt.setSelected(true);
      jEditorPane1.setText("Prints the requirements patterns of the quality model in a tabulated .txt file. <BR>This format is suitable for importing the requirements in the EXCEL format and manipualated and print it from there if desired");
  }

  protected void jRadioButtonRELtxt_actionPerformed(ActionEvent e)  {
      jRadioButtonRELtxt.setSelected(true);
      jEditorPane1.setText("Prints the entity relationships of the quality model in a tabulated .txt file. <BR>This format is suitable for importing the relationships in the EXCEL format and manipualated and print it from there if desired");
  }

  protected void jRadioButtonALLxml_actionPerformed(ActionEvent e)  {
      jRadioButtonALLxml.setSelected(true);
      jEditorPane1.setText("Prints the whole quality model in the database format into the file you say. <BR>This format is suitable for having a security copy of the quality model in the local disc");
  }



  /**
   * The first selected button in the chain decides which control method runs; the group keeps one
   * button selected, and if none were, the click would do nothing.
   */
  protected void jButtonPRINT_actionPerformed(ActionEvent e)  {

    if (jRadioButtonQMxml.isSelected())
        control.printXMLQMHierarchy();
    else if (jRadioButtonQMhtml.isSelected())
        control.printHTMLQMHierarchy();
    else if (jRadioButtonQMtxt.isSelected())
        control.printTXTQMHierarchy();
    else if (jRadioButtonEVALtxt.isSelected())
        control.printTXTEvaluations();
    else if (jRadioButtonREQtxt.isSelected())
        control.printTXTRequirements();
    else if (jRadioButtonRELtxt.isSelected())
        control.printTXTRelationships();
    else if (jRadioButtonALLxml.isSelected())
        control.printXMLQualityModel();
  }


  protected void jButtonOK_actionPerformed(ActionEvent e)  {
    // Disposing releases the dialog's resources and ends the blocking show call in the
    // constructor.
    dispose();
  }


  protected void processWindowEvent(WindowEvent e)  {
    // super runs first so that registered window listeners still receive the event; a closing
    // request then disposes the dialog instead of leaving the JDialog default of only hiding it.
    super.processWindowEvent(e);
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      dispose();
    }
  }


  /**
   * Clamps each dimension of the dialog to the screen, then centres it. For a 1024 by 768 screen
   * and the 450 by 340 dialog, the location is ((1024 - 450) / 2, (768 - 340) / 2) = (287, 214).
   */
  protected void centrateWindow()  {
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension frameSize  = this.getSize();

    // getSize returns a copy, so clamping it changes only the arithmetic and not the window; a
    // dialog taller than the screen gets a top edge of 0.
    if (frameSize.height > screenSize.height) {
      frameSize.height = screenSize.height;
    }
    if (frameSize.width > screenSize.width) {
      frameSize.width = screenSize.width;
    }

    this.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
  }


}
//END OF CLASS
