/*
 * Shows a modal dialog where the user picks one of seven export formats for the quality model with
 * radio buttons, reads a short HTML description of the current choice in a side pane, and presses
 * Print to hand the job to the collaborating control object. The radio buttons share one
 * ButtonGroup, so only one is on at a time, and each button's listener swaps the description text.
 * jButtonPRINT_actionPerformed tests the buttons in a fixed order and calls the matching print
 * method of the control, so the dialog itself writes nothing. The constructor builds, centres and
 * shows the dialog, and because the dialog is modal the constructor does not return until OK or
 * the window's close button disposes it.
 */
package ralrarex;

import common.globalValues;

import java.awt.AWTEvent;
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

//********************DIALOG PRINT THE MODEL***************************************

//Dialog that is used for asking about the format and the content to export the quality model to a file.
//There is always a JEditorPane for giving some description about the selected format.
public class dialogPrintQualityModel extends JDialog  {


        //pointer to the control collaborating with this frame
        controlPrintQualityModel control;


        /**
         * Absolute-layout containers: contentPane is replaced by the dialog's own content pane in
         * jbInit. panelButtons holds the title, the radio buttons, the description pane and the
         * Print button, while OK sits outside it on the content pane.
         */
        JPanel contentPane=new JPanel();
        JPanel panelButtons = new JPanel();
        JPanel panelText = new JPanel();
        BorderLayout borderLayout1 = new BorderLayout();
        FlowLayout flowLayout1_panel1 = new FlowLayout();
        JLabel jLabelTitle=new JLabel();
        /**
         * Seven format choices, each mapped to one print method of the control in
         * jButtonPRINT_actionPerformed. Adding a format means adding a button here, then placing
         * and grouping it in jbInit, and adding a branch there.
         */
        JRadioButton jRadioButtonQMxml=new JRadioButton();
        JRadioButton jRadioButtonQMhtml=new JRadioButton();
        JRadioButton jRadioButtonQMtxt=new JRadioButton();
        JRadioButton jRadioButtonEVALtxt=new JRadioButton();
        JRadioButton jRadioButtonREQtxt=new JRadioButton();
        JRadioButton jRadioButtonRELtxt=new JRadioButton();
        JRadioButton jRadioButtonALLxml=new JRadioButton();
        ButtonGroup buttonGroup1 = new ButtonGroup();

        JEditorPane jEditorPane1=new JEditorPane();  //used for giving some information to the user at every selection
        /**
         * The description pane is shown through this scroll pane, which is what gets added to
         * panelButtons; the editor pane itself is never added directly.
         */
        JScrollPane printView=new JScrollPane( jEditorPane1 );


        JButton jButtonPRINT=new JButton();
        JButton jButtonOK=new JButton();

        /**
         * Blocks until the dialog is disposed, because the JDialog is modal and show() is called
         * here, so code after the caller's construction runs only once the user has closed the
         * dialog. If jbInit throws, the stack trace is printed and the dialog is never shown.
         */
        public dialogPrintQualityModel(controlPrintQualityModel current_control, JFrame jframe) {
                super(jframe, true);
                //reference to the control linked to this jframe
                control=current_control;

                //build the interface
                enableEvents(AWTEvent.WINDOW_EVENT_MASK);
                try  {
                        jbInit();
                        //i want this frame at center of my window desktop
                        centrateWindow();
                        //make it visible; the dialog is modal
                        show();

                } catch(Exception e) {
                        e.printStackTrace();
                }



        }
        //Component initialization  *****WINDOW INTERFACE**********
        private void jbInit() throws Exception  {
                // The dialog's own content pane replaces the panel created at field
                // initialisation, so everything added below goes straight into the dialog.
                contentPane = (JPanel) this.getContentPane();
                contentPane.setLayout(borderLayout1);
                // The null layout set here overrides the BorderLayout set just before, so every
                // component is placed only by its setBounds rectangle, in pixels relative to its
                // parent.
                contentPane.setLayout(null);
                // 450 by 340 leaves room for panelButtons (10 to 430 across, 10 to 270 down) and
                // the OK button below it (280 to 305 down).
                this.setSize(new Dimension( 450,340));
                this.setTitle(" Print Quality Model");
                new JPanel(flowLayout1_panel1);
                jLabelTitle.setFont(new java.awt.Font("arial",Font.BOLD,12));
                jLabelTitle.setBounds(new Rectangle(10, 10, 290, 18));
                jLabelTitle.setText("Choose the format you want to print:");

                panelButtons.setLayout(null);
                panelButtons.setBorder(BorderFactory.createEtchedBorder());
                panelButtons.setBounds(new Rectangle(10, 10, 420, 260));


                jRadioButtonQMxml.setText("The Quality Model Entities in XML");
                // Radio buttons are stacked 30 pixels apart from y 40 inside panelButtons, so the
                // seventh lands at y 220, level with the Print button.
                jRadioButtonQMxml.setBounds(new Rectangle(20, 40, 230, 18));
                jRadioButtonQMxml.setMnemonic('x');
                // QMxml starts selected, and its description is the one loaded into the pane
                // further down, so the first view matches.
                jRadioButtonQMxml.setSelected(true);
                jRadioButtonQMxml.addActionListener(new ActionListener()  {
                                public void actionPerformed(ActionEvent e) {
                                        jRadioButtonQMxml_actionPerformed(e);
                                }

                        });


                jRadioButtonQMhtml.setText("The Quality Model Entities in HTML");
                jRadioButtonQMhtml.setBounds(new Rectangle(20, 70, 230, 18));
                jRadioButtonQMhtml.setMnemonic('h');
                jRadioButtonQMhtml.addActionListener(new ActionListener()  {
                                public void actionPerformed(ActionEvent e) {
                                        jRadioButtonQMhtml_actionPerformed(e);
                                }

                        });

                jRadioButtonQMtxt.setText("The Quality Model Entities in TXT");
                jRadioButtonQMtxt.setBounds(new Rectangle(20, 100, 230, 18));
                jRadioButtonQMtxt.setMnemonic('q');
                jRadioButtonQMtxt.addActionListener(new ActionListener()  {
                                public void actionPerformed(ActionEvent e) {
                                        jRadioButtonQMtxt_actionPerformed(e);
                                }

                        });
                jRadioButtonEVALtxt.setText("The Quality Model Evaluations in TXT");
                jRadioButtonEVALtxt.setBounds(new Rectangle(20, 130, 230, 18));
                jRadioButtonEVALtxt.setMnemonic('e');
                // EVALtxt, REQtxt and RELtxt are also marked selected here, but this is undone
                // when they join buttonGroup1. ButtonGroup.add keeps an added button selected only
                // if the group has no selection yet, so QMxml, added first, stays on and these
                // three are switched off.
                jRadioButtonEVALtxt.setSelected(true);
                jRadioButtonEVALtxt.addActionListener(new ActionListener()  {
                                public void actionPerformed(ActionEvent e) {
                                        jRadioButtonEVALtxt_actionPerformed(e);
                                }

                        });
                jRadioButtonREQtxt.setText("The Quality Model Requirements in TXT");
                jRadioButtonREQtxt.setBounds(new Rectangle(20, 160, 230, 18));
                jRadioButtonREQtxt.setMnemonic('r');
                jRadioButtonREQtxt.setSelected(true);
                jRadioButtonREQtxt.addActionListener(new ActionListener()  {
                                public void actionPerformed(ActionEvent e) {
                                        jRadioButtonREQtxt_actionPerformed(e);
                                }

                        });
                jRadioButtonRELtxt.setText("The Quality Model Relationships in TXT");
                jRadioButtonRELtxt.setBounds(new Rectangle(20, 190, 230, 18));
                jRadioButtonRELtxt.setMnemonic('l');
                jRadioButtonRELtxt.setSelected(true);
                jRadioButtonRELtxt.addActionListener(new ActionListener()  {
                                public void actionPerformed(ActionEvent e) {
                                        jRadioButtonRELtxt_actionPerformed(e);
                                }

                        });
                jRadioButtonALLxml.setText("The Quality Model in XML");
                jRadioButtonALLxml.setBounds(new Rectangle(20, 220, 230, 18));
                jRadioButtonALLxml.setMnemonic('a');
                jRadioButtonALLxml.addActionListener(new ActionListener()  {
                                public void actionPerformed(ActionEvent e) {
                                        jRadioButtonALLxml_actionPerformed(e);
                                }

                        });
                // The description pane uses the shared background colour from globalValues and is
                // read-only, so the user can scroll the help text but not edit it.
                jEditorPane1.setBackground(globalValues.COLOR);
                jEditorPane1.setBorder(BorderFactory.createEtchedBorder());
                jEditorPane1.setFont(new java.awt.Font("Arial", Font.PLAIN, 10));
                jEditorPane1.setBounds(new Rectangle(250, 10, 160, 220));
                jEditorPane1.setEditable(false);
                // The content type must be set before setText, since changing it installs a new
                // HTML document; in this order the <BR> tags in the texts render as line breaks.
                jEditorPane1.setContentType("text/html");
                jEditorPane1.setText("Prints the hierarchy of the quality model in a xml format into the file you say. <BR>This format is suitable for consulting the quality model from a web browser supporting XML and print it from there if desired");
                printView.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
                printView.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
                // The scroll pane takes the panel's right-hand column, x 250 to 410, above the
                // Print button at y 220. Its vertical bar appears only when a description is
                // taller than 200 pixels, and text wraps because the horizontal bar is never
                // shown.
                printView.setBounds(new Rectangle(250, 10, 160, 200));
                jButtonPRINT.setText("Print...");
                jButtonPRINT.setBorderPainted(true);
                jButtonPRINT.setBounds(new Rectangle(270, 220, 120, 30));
                jButtonPRINT.addActionListener(new java.awt.event.ActionListener() {
                                public void actionPerformed(ActionEvent e) {
                                        jButtonPRINT_actionPerformed(e);
                                }
                        });

                jButtonOK.setText("OK");
                jButtonOK.setBorderPainted(true);
                jButtonOK.setBounds(new Rectangle(185, 280, 80, 25));
                jButtonOK.addActionListener(new java.awt.event.ActionListener() {
                                public void actionPerformed(ActionEvent e) {
                                        jButtonOK_actionPerformed(e);
                                }
                        });

                // QMxml must be grouped first so that its selection is the one that survives, as
                // explained at the radio button setup above.
                buttonGroup1.add(jRadioButtonQMxml);
                buttonGroup1.add(jRadioButtonQMhtml);
                buttonGroup1.add(jRadioButtonQMtxt);
                buttonGroup1.add(jRadioButtonEVALtxt);
                buttonGroup1.add(jRadioButtonREQtxt);
                buttonGroup1.add(jRadioButtonRELtxt);
                buttonGroup1.add(jRadioButtonALLxml);

                panelButtons.add(jLabelTitle, null);
                panelButtons.add(jRadioButtonQMxml,null);
                panelButtons.add(jRadioButtonQMhtml,null);
                panelButtons.add(jRadioButtonQMtxt,null);
                panelButtons.add(jRadioButtonEVALtxt,null);
                panelButtons.add(jRadioButtonRELtxt,null);
                panelButtons.add(jRadioButtonREQtxt,null);
                panelButtons.add(jRadioButtonALLxml,null);

                panelButtons.add(printView,null);
                panelButtons.add(jButtonPRINT,null);
                contentPane.add(panelButtons,null);
                // OK goes on the content pane rather than panelButtons, so it sits centred below
                // the bordered panel: 185 plus half of 80 is 225, the middle of the 450-wide
                // dialog.
                contentPane.add(jButtonOK,null);
        }

        /**
         * Each radio handler re-selects its own button, which the group already does on a click,
         * and swaps the description text. None of them calls the control, so a new selection has
         * no effect until Print is pressed.
         */
        protected void jRadioButtonQMxml_actionPerformed(ActionEvent e) {
                jRadioButtonQMxml.setSelected(true);
                jEditorPane1.setText("Prints the hierarchy of the quality model in a xml format into the file you say. <BR>This format is suitable for consulting the quality model from a web browser supporting XML and print it from there if desired");
        }

        protected void jRadioButtonQMhtml_actionPerformed(ActionEvent e) {
                jRadioButtonQMhtml.setSelected(true);
                jEditorPane1.setText("Prints the hierarchy of the quality model in a xml format into the file you say. <BR>This format is suitable for consulting the quality model from a web browser and print it from there if desired");
        }

        protected void jRadioButtonQMtxt_actionPerformed(ActionEvent e) {
                jRadioButtonQMtxt.setSelected(true);
                jEditorPane1.setText("Prints the hierarchy of the quality model in a tabulated .txt file. <BR>This format is suitable for importing the quality model in the EXCEL format and manipualated and print it from there if desired");
        }
        protected void jRadioButtonEVALtxt_actionPerformed(ActionEvent e) {
                jRadioButtonEVALtxt.setSelected(true);
                jEditorPane1.setText("Prints the evaluations of the quality model in a tabulated .txt file. <BR>This format is suitable for importing the evaluations in the EXCEL format and manipualated and print it from there if desired");
        }
        protected void jRadioButtonREQtxt_actionPerformed(ActionEvent e) {
                jRadioButtonREQtxt.setSelected(true);
                jEditorPane1.setText("Prints the requirements patterns of the quality model in a tabulated .txt file. <BR>This format is suitable for importing the requirements in the EXCEL format and manipualated and print it from there if desired");
        }
        protected void jRadioButtonRELtxt_actionPerformed(ActionEvent e) {
                jRadioButtonRELtxt.setSelected(true);
                jEditorPane1.setText("Prints the entity relationships of the quality model in a tabulated .txt file. <BR>This format is suitable for importing the relationships in the EXCEL format and manipualated and print it from there if desired");
        }
        protected void jRadioButtonALLxml_actionPerformed(ActionEvent e) {
                jRadioButtonALLxml.setSelected(true);
                jEditorPane1.setText("Prints the whole quality model in the database format into the file you say. <BR>This format is suitable for having a security copy of the quality model in the local disc");
        }
        protected void jButtonPRINT_actionPerformed(ActionEvent e) {
                // Only one branch runs, chosen by the first selected button in this order; with
                // none selected nothing is printed. The dialog stays open afterwards, so several
                // formats can be exported in one session.
                if(jRadioButtonQMxml.isSelected())  control.printXMLQMHierarchy();
                else if(jRadioButtonQMhtml.isSelected())  control.printHTMLQMHierarchy();
                else if(jRadioButtonQMtxt.isSelected())  control.printTXTQMHierarchy();
                else if(jRadioButtonEVALtxt.isSelected())  control.printTXTEvaluations();
                else if(jRadioButtonREQtxt.isSelected())  control.printTXTRequirements();
                else if(jRadioButtonRELtxt.isSelected())  control.printTXTRelationships();
                else if(jRadioButtonALLxml.isSelected()) control.printXMLQualityModel();
        }
        protected void jButtonOK_actionPerformed(ActionEvent e) {
                // Disposing ends the modal show() called in the constructor, so control returns to
                // the code that created the dialog.
                this.dispose();
        }
        //Overridden so the dialog is disposed when the window is closed
        protected void processWindowEvent(WindowEvent e) {
                // The superclass runs first so default close handling and any window listeners
                // still see the event, which only arrives here because the constructor enabled
                // window events.
                super.processWindowEvent(e);
                // Closing with the window button disposes the dialog just as OK does, without
                // printing anything.
                if (e.getID() == WindowEvent.WINDOW_CLOSING) {
                        this.dispose();
                }
        }

        //Method for place the dialog at center of the screen
        protected void centrateWindow() {
                // The current size is capped at the screen size before centring, but the capped
                // size only feeds the position and the dialog is not resized. On a 1024 by 768
                // screen the 450 by 340 dialog is placed at (287, 214).
                Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
                Dimension frameSize = this.getSize();
                if (frameSize.height > screenSize.height) {
                        frameSize.height = screenSize.height;
                }
                if (frameSize.width > screenSize.width) {
                        frameSize.width = screenSize.width;
                }
                this.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
        }

}
