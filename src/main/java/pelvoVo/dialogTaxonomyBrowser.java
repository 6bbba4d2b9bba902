/*
 * Builds a modal Swing wizard dialog in which the user picks a question, then an answer, reads its
 * details and examples, and steps to a successor scope. Each user action is forwarded to a
 * controlTaxonomyBrowser, which pushes data back through the public setters: setQuestions,
 * setAnswers, setQuestionDetail, setAnswerDetail, setExamples, setSuccessor, updateTitle and
 * updateParentEnabled. Clearing cascades downward: resetting the question clears the answers, and
 * resetting the answer clears its details, examples and target scope. The instruction label at the
 * top is rewritten at each step to tell the user what to do next. The examples vector and the
 * selectedExample index are shared between setExamples, the arrow buttons and
 * updateSelectedExample.
 */
package pelvoVo;

import common.globalValues;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class dialogTaxonomyBrowser extends JDialog
{
    /**
     * Static, so one set of arrow icons is shared by every dialog, and the static block loads them
     * before any constructor runs.
     */
    protected static ImageIcon iconUpArrow, iconLeftArrow, iconRightArrow;

    /**
     * Instance initializers run in textual order, so strButtonNavigate already holds its text when
     * strInstructionShowTarget is built from it, giving: Press "Navigate to scope" in order to
     * take another navigation step.
     */
    private String
        titlePart                  = "Taxonomy Wizard : ",
        strInstructionChooseQuestion
                                   = "Choose the more suitable Question "
                                     + "to you from the Available Questions List.",
        strInstructionChooseAnswer = "Choose the appropriate Answer from the Available Answers List.",
        strButtonNavigate          = "Navigate to scope",
        strInstructionShowTarget   = new StringBuffer(
                                     "Press \"").append(strButtonNavigate)
                .append("\" in order to take another navigation step.")
                .toString(),
        strButtonParent = " Parent";

    /**
     * Receives every user action (question or answer picked, navigate, go to parent), and in turn
     * feeds the dialog its data.
     */
    private controlTaxonomyBrowser control;

    /**
     * Half of the owner frame's size, fixed in the constructor and used for the initial size and
     * the split divider position.
     */
    int defaultWidth, defaultHeight;

    TitledBorder titledBorderExamples, titledBorderAnswers, titledBorderQuestions,
                titledBorder1, titledBorderAnswerDetail, titledBorderQuestionDetail;
    GridLayout gridLayout2 = new GridLayout();
    BorderLayout
        borderLayoutAnswers     = new BorderLayout(),
        borderLayoutExemples    = new BorderLayout(),
        borderLayout3           = new BorderLayout(),
        borderLayout5           = new BorderLayout(),
        borderLayout7           = new BorderLayout(),
        borderLayoutQuestions   = new BorderLayout(),
        borderLayout1           = new BorderLayout(),
        borderLayout2           = new BorderLayout(),
        borderLayoutAnswerDetail= new BorderLayout();
    FlowLayout flowLayout6      = new FlowLayout(),
               flowLayout4      = new FlowLayout();
    BorderLayout borderLayout8  = new BorderLayout();
    BorderLayout borderLayout6  = new BorderLayout();
    JSplitPane jSplitPane       = new JSplitPane();
    JPanel panelDetails         = new JPanel(),
           panelLists           = new JPanel(),
           jPanelExamples       = new JPanel(),
           jPanelExamplesButtons = new JPanel(),
           jPanelTopExamples    = new JPanel(),
           jPanelQuestionList   = new JPanel(),
           jPanelQuestionDetail = new JPanel(),
           jPanelBottomControls = new JPanel(),
           jPanelTargetScope    = new JPanel(),
           jPanelAnswerList     = new JPanel();
    
    JScrollPane jScrollPaneAnswers = new JScrollPane();
    JList jListAnswers = new JList();
    JPanel jPanelTopAnswers = new JPanel();
    JTabbedPane jTabbedPaneAnswer = new JTabbedPane();
    JPanel jPanelTopAnswerDetail = new JPanel(),
           jPanelAnswerDetail    = new JPanel();
    JEditorPane jEditorPaneAnswerDetail = new JEditorPane();
    JScrollPane jScrollPaneAnswerDetail = new JScrollPane();
    JEditorPane jEditorPaneExamples = new JEditorPane();
    JScrollPane jScrollPaneExamples = new JScrollPane();
    JScrollPane jScrollPaneQuestions = new JScrollPane();
    JList jListQuestions = new JList();
    JEditorPane jEditorPaneQuestionDetail = new JEditorPane();
    JScrollPane jScrollPaneQuestionDetail = new JScrollPane();
    JButton jButtonNavigateScope = new JButton(), 
            jButtonExit = new JButton(),
            jButtonPreviousExample = new JButton();
    JLabel jLabelExampleCount = new JLabel();
    JButton jButtonNextExample = new JButton();


    /**
     * Current example texts and the index of the one shown; clearExamples replaces the vector with
     * an empty one and never leaves it null.
     */
    private Vector examples;
    private int selectedExample;


    /**
     * The dialog is modal, so showing it blocks input to the owner frame until it is disposed.
     */
    public dialogTaxonomyBrowser(JFrame owner, controlTaxonomyBrowser controller)    
    {
        super(owner, true);
        control = controller; 
        // Example: an owner of 1000x800 gives a 500x400 dialog.
        defaultWidth = owner.getWidth()/2;
        defaultHeight = owner.getHeight()/2;
        try 
        {
            // Fields declared further down, such as jButtonParent and jLabelInstruction, are
            // already initialized here, because every field initializer runs before the
            // constructor body.
            jbInit();
            centrateWindow();
        }
        catch(Exception e) 
        {
            // A failure while building the UI is only printed, so the dialog can still be created
            // with an incomplete layout.
            e.printStackTrace();
        }
    }


    /**
     * Toggles the Parent button, whose press calls control.navigateToParent; it starts disabled in
     * jbInit.
     */
    public void updateParentEnabled(boolean enabled)
    {
        jButtonParent.setEnabled(enabled);
    }


    /**
     * Configures every component, wires the listeners through initListeners, and then assembles
     * the component tree: a top instruction strip, a split pane of lists against details, and a
     * bottom bar of controls.
     */
    private void jbInit() throws Exception
    {
        titledBorder4 = new TitledBorder("");
        setSize(defaultWidth, defaultHeight);

        jSplitPane.setBorder(null);
        jSplitPane.setOpaque(false);
        titledBorder1 = new TitledBorder("");

        titledBorderAnswerDetail = new TitledBorder(" Selected Answer ");
        titledBorderQuestionDetail = new TitledBorder(" Selected Question ");
        titledBorder2 = new TitledBorder("");
        titledBorder3 = new TitledBorder("");

        initListeners();

        titledBorderExamples = new TitledBorder("");
        titledBorderAnswers = new TitledBorder("");
        titledBorderQuestions = new TitledBorder("");
        titledBorderExamples.setTitle(" Examples ");
        titledBorderAnswers.setTitle(" Available Answers ");
        titledBorderQuestions.setTitle(" Available Questions ");
        // One column and two rows for this grid.
        gridLayout2.setColumns(1);
        gridLayout2.setRows(2);
        borderLayout7.setHgap(5);
        borderLayout7.setVgap(2);
        jPanelAnswerList.setLayout(borderLayoutAnswers);
        jPanelTopAnswers.setLayout(borderLayout5);
        jPanelQuestionList.setBorder(titledBorderQuestions);
        // Small minimum sizes let the split pane divider squeeze either side down to almost
        // nothing.
        jPanelQuestionList.setMinimumSize(new Dimension(30, 30));

        jPanelAnswerList.setBorder(titledBorderAnswers);
        jPanelAnswerList.setMinimumSize(new Dimension(30, 30));
        getContentPane().setLayout(borderLayout7);
        borderLayoutQuestions.setHgap(5);
        borderLayoutQuestions.setVgap(5);
        jListQuestions.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        jListAnswers.setBorder(BorderFactory.createEtchedBorder());
        jListAnswers.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        jPanelQuestionDetail.setBorder(titledBorderQuestionDetail);
        jPanelQuestionDetail.setMinimumSize(new Dimension(30, 30));
        jPanelAnswerDetail.setLayout(borderLayoutAnswerDetail);
        jTabbedPaneAnswer.setBorder(titledBorderAnswerDetail);
        jTabbedPaneAnswer.setMinimumSize(new Dimension(30, 30));

        jTabbedPaneAnswer.setOpaque(true);
        jEditorPaneAnswerDetail.setCaretPosition(0);
        jEditorPaneAnswerDetail.setEditable(false);

        // The three HTML panes share the taxonomy background colour and the same 3-pixel margin so
        // that they look alike.
        jEditorPaneAnswerDetail.setBackground(globalValues.COLOR_TAXONOMY);
        jEditorPaneAnswerDetail.setBorder(BorderFactory.createEtchedBorder());
        jEditorPaneAnswerDetail.setMargin(new Insets(3, 3, 3, 3));
        jEditorPaneAnswerDetail.setText("Exemples");
        jEditorPaneAnswerDetail.setContentType("text/html");

        jPanelTopAnswerDetail.setLayout(borderLayout8);
        jPanelExamples.setLayout(borderLayoutExemples);
        jEditorPaneExamples.setCaretPosition(0);
        jEditorPaneExamples.setEditable(false);
        jEditorPaneExamples.setBackground(globalValues.COLOR_TAXONOMY);
        jEditorPaneExamples.setBorder(BorderFactory.createEtchedBorder());
        jEditorPaneExamples.setMargin(new Insets(3, 3, 3, 3));
        jEditorPaneExamples.setText("Exemples");
        jEditorPaneExamples.setContentType("text/html");
        
        jPanelExamplesButtons.setBorder(null);
        jPanelExamplesButtons.setLayout(flowLayout4);
        jPanelTopExamples.setLayout(borderLayout6);
        jPanelQuestionList.setLayout(borderLayout1);
        jListQuestions.setBorder(BorderFactory.createEtchedBorder());
        jListQuestions.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        jEditorPaneQuestionDetail.setCaretPosition(0);
        jEditorPaneQuestionDetail.setEditable(false);
        jEditorPaneQuestionDetail.setBackground(globalValues.COLOR_TAXONOMY);
        jEditorPaneQuestionDetail.setBorder(BorderFactory.createEtchedBorder());
        jEditorPaneQuestionDetail.setMargin(new Insets(3, 3, 3, 3));
        jEditorPaneQuestionDetail.setContentType("text/html");
        jPanelQuestionDetail.setLayout(borderLayout2);
        jPanelBottomControls.setLayout(borderLayout3);
        jPanelBottomControls.setBorder(BorderFactory.createEtchedBorder());
        jPanelBottomControls.setOpaque(true);
        jButtonNavigateScope.setText(strButtonNavigate);
        jButtonExit.setActionCommand("jButton1");
        jButtonExit.setText("Exit");
        jButtonPreviousExample.setMargin(new Insets(2, 5, 2, 5));
        jButtonPreviousExample.setText("");
        jButtonNextExample.setText("");
        jButtonNextExample.setMargin(new Insets(2, 5, 2, 5));
        
        jButtonNextExample.setIcon(iconRightArrow);
        jButtonPreviousExample.setIcon(iconLeftArrow);        
        
        jButtonParent.setEnabled(false);
        jButtonParent.setIcon(iconUpArrow);
        // The text is placed before the icon, so the right arrow appears after "Navigate to
        // scope".
        jButtonNavigateScope.setHorizontalTextPosition(SwingConstants.LEADING);
        jButtonNavigateScope.setIcon(iconRightArrow);
        flowLayout4.setHgap(10);
        jSplitPane.setDividerSize(7);
        // A resize weight of 0.5 hands extra width equally to both sides when the dialog grows.
        jSplitPane.setResizeWeight(0.5);
        // The divider starts at the middle of the dialog: for a 500-pixel-wide dialog it sits at
        // 250.
        jSplitPane.setDividerLocation(defaultWidth/2);
        panelDetails.setLayout(gridLayout1);
        panelLists.setLayout(gridLayout3);
        // Zero rows with one column makes the grid add as many rows as there are components, so
        // the question panels stack vertically with equal heights.
        gridLayout1.setColumns(1);
        gridLayout1.setRows(0);
        gridLayout3.setColumns(1);
        gridLayout3.setRows(0);
        jPanelTop.setLayout(borderLayout4);
        jPanelTop.setBorder(BorderFactory.createEtchedBorder());
        
        jLabelInstruction.setBackground(Color.white);
        jLabelInstruction.setForeground(Color.black);
        jLabelInstruction.setBorder(BorderFactory.createLoweredBevelBorder());
        // In the NORTH slot of BorderLayout only the preferred height counts, so the 30-pixel
        // height fixes the instruction strip while its width still stretches.
        jLabelInstruction.setMaximumSize(new Dimension(71, 30));
        jLabelInstruction.setMinimumSize(new Dimension(71, 30));
        jLabelInstruction.setOpaque(true);
        jLabelInstruction.setPreferredSize(new Dimension(71, 30));
        jLabelInstruction.setHorizontalAlignment(SwingConstants.CENTER);
        jLabelInstruction.setHorizontalTextPosition(SwingConstants.CENTER);
        // The target scope panel stays empty and hidden until setSuccessor fills it.
        jPanelTargetScope.setLayout(borderLayout13);
        jButtonParent.setText(strButtonParent);
        jPanelTargetScope.setBorder(null);
        // A width of Short.MAX_VALUE lets the panel stretch across the whole bottom area.
        jPanelTargetScope.setMaximumSize(new Dimension(Short.MAX_VALUE, 20));
        jPanelTargetScope.setMinimumSize(new Dimension(18, 20));
        jPanelTargetScope.setOpaque(true);
        jPanelTargetScope.setPreferredSize(new Dimension(112, 20));
        borderLayout3.setHgap(8);
        borderLayout3.setVgap(15);
        // These two spacer panels go above and below the target field in setSuccessor, giving it 8
        // pixels of padding vertically.
        jPanelFake1.setMaximumSize(new Dimension(Short.MAX_VALUE, 8));
        jPanelFake1.setMinimumSize(new Dimension(10, 8));
        jPanelFake1.setOpaque(false);
        jPanelFake1.setPreferredSize(new Dimension(10, 8));
        jPanelFake2.setMaximumSize(new Dimension(Short.MAX_VALUE, 8));
        jPanelFake2.setMinimumSize(new Dimension(10, 8));
        jPanelFake2.setOpaque(false);
        jPanelFake2.setPreferredSize(new Dimension(10, 8));        
        // Component assembly starts here; jTabbedPaneAnswer holds two tabs, Details and Examples,
        // for the selected answer.
        jPanelAnswerDetail.add(jPanelTopAnswerDetail, BorderLayout.NORTH);
        jPanelAnswerDetail.add(jScrollPaneAnswerDetail, BorderLayout.CENTER);
        jScrollPaneAnswerDetail.getViewport().add(jEditorPaneAnswerDetail, null);
        jScrollPaneAnswers.getViewport().add(jListAnswers, null);
        jPanelAnswerList.add(jPanelTopAnswers, BorderLayout.NORTH);
        jPanelAnswerList.add(jScrollPaneAnswers, BorderLayout.CENTER);
        // Tab order matters to the user: Details comes first and is the tab visible by default.
        jTabbedPaneAnswer.addTab("Details", jPanelAnswerDetail);
        jTabbedPaneAnswer.addTab("Examples", jPanelExamples);
        jPanelQuestionList.add(jScrollPaneQuestions, BorderLayout.CENTER);
        jScrollPaneQuestions.getViewport().add(jListQuestions, null);
        // Questions sit above answers on the left side; the question detail sits above the answer
        // tabs on the right.
        panelLists.add(jPanelQuestionList);
        panelLists.add(jPanelAnswerList);
        panelDetails.add(jPanelQuestionDetail, BorderLayout.NORTH);
        panelDetails.add(jTabbedPaneAnswer);
        jSplitPane.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
        jSplitPane.setLeftComponent(panelLists);
        jSplitPane.setRightComponent(panelDetails);
        getContentPane().add(jSplitPane, BorderLayout.CENTER);
        getContentPane().add(jPanelBottomControls, BorderLayout.SOUTH);                
        
        jPanelExamples.add(jPanelTopExamples, BorderLayout.NORTH);
        jPanelExamples.add(jScrollPaneExamples, BorderLayout.CENTER);
        jPanelExamples.add(jPanelExamplesButtons, BorderLayout.SOUTH);
        jPanelExamplesButtons.add(jButtonPreviousExample, null);
        jScrollPaneExamples.getViewport().add(jEditorPaneExamples, null);
        jPanelQuestionDetail.add(jScrollPaneQuestionDetail, BorderLayout.CENTER);
        jScrollPaneQuestionDetail.getViewport().add(jEditorPaneQuestionDetail, null);

        jPanelRightButtons.add(jButtonParent, null);
        jPanelRightButtons.add(jButtonExit, null);

        // Bottom bar layout: navigate button on the left, target scope field in the middle, Parent
        // and Exit on the right.
        jPanelBottomControls.add(jPanelTargetScope, BorderLayout.CENTER);
        jPanelBottomControls.add(jPanelNavigateButton, BorderLayout.WEST);
        jPanelNavigateButton.add(jButtonNavigateScope, null);
        jPanelBottomControls.add(jPanelRightButtons, BorderLayout.EAST);

        jPanelExamplesButtons.add(jLabelExampleCount, null);
        jPanelExamplesButtons.add(jButtonNextExample, null);

        getContentPane().add(jPanelTop, BorderLayout.NORTH);
        jPanelTop.add(jLabelInstruction, BorderLayout.CENTER);
    }



    /**
     * Routes each button and list event either to the controller or to the local example and
     * clearing helpers.
     */
    private void initListeners()
    {
        jButtonParent.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    control.navigateToParent();
                }
            });

        jListQuestions.addListSelectionListener(new ListSelectionListener()
            {
                public void valueChanged(ListSelectionEvent e)
                {
                    // Acts only on the final event of a selection gesture, so a drag across the
                    // list sends one call to the controller rather than many.
                    if (e.getValueIsAdjusting() == false)
                    {
                        Object selectedQuestion = jListQuestions.getSelectedValue();
                        // A null selection (for instance after new list data is set) resets
                        // everything that depends on the question.
                        if (selectedQuestion != null)
                        {
                            control.questionSelected(selectedQuestion);
                            // Set after questionSelected, so this text replaces whatever the
                            // controller's callbacks may have put in the label meanwhile.
                            jLabelInstruction.setText(strInstructionChooseAnswer);
                        }
                        else
                        {
                            clearQuestionSelection();
                        }
                    }
                }
            });

        jListAnswers.addListSelectionListener(new ListSelectionListener()
            {
                public void valueChanged(ListSelectionEvent e)
                {
                    if (e.getValueIsAdjusting() == false)
                    {
                        Object selectedAnswer = jListAnswers.getSelectedValue();
                        // A selected answer goes to the controller, which is expected to answer
                        // with details, examples and a successor; no selection clears those views.
                        if (selectedAnswer != null)
                            control.answerSelected(selectedAnswer);
                        else
                            clearAnswerSelection();
                    }
                }
            });

        jButtonExit.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    // Closing the modal dialog returns control to the code that showed it.
                    dispose();
                }
            });

        jButtonNavigateScope.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    control.navigateOk();
                }
            });

        jButtonNextExample.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    // The arrows are disabled at either end of the list, so these steps keep the
                    // index within 0..size-1.
                    updateSelectedExample(selectedExample+1);
                }
            });

        jButtonPreviousExample.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    updateSelectedExample(selectedExample-1);
                }
            });
    }



    /**
     * Clears the answer side and the instruction first, then shows the new questions with nothing
     * selected.
     */
    public void setQuestions(Vector questions)
    {
        clearQuestionSelection();
        jListQuestions.setListData(questions);
    }

    
    public void setAnswers(Vector answers)
    {        
        clearAnswerSelection();
        jListAnswers.setListData(answers);
    }

    
    /**
     * The caret is moved back to 0 so that the view scrolls to the top of the new HTML text rather
     * than staying where the old text had been scrolled.
     */
    public void setQuestionDetail(String questionDetail)
    {
        jEditorPaneQuestionDetail.setText(questionDetail);
        jEditorPaneQuestionDetail.setCaretPosition(0);
    }

    
    public void setAnswerDetail(String answerDetail)
    {
        jEditorPaneAnswerDetail.setText(answerDetail);
        jEditorPaneAnswerDetail.setCaretPosition(0);
    }


    /**
     * Holds the " of N" suffix for the example counter, built once per setExamples call so that
     * each step only prepends the index.
     */
    private String exampleTextCount = "";
    /**
     * Replaced by a new field on each setSuccessor call; this first instance is only cleared and
     * never shown.
     */
    private JTextField jTextFieldTargetScope = new JTextField();
    JPanel jPanelTop = new JPanel();
    TitledBorder titledBorder2;
    TitledBorder titledBorder3;
    GridLayout gridLayout1 = new GridLayout();
    GridLayout gridLayout3 = new GridLayout();
    JLabel jLabelInstruction = new JLabel();
    TitledBorder titledBorder4;
    JPanel jPanelRightButtons = new JPanel();
    JButton jButtonParent = new JButton();
    BorderLayout borderLayout4 = new BorderLayout();
    BorderLayout borderLayout11 = new BorderLayout();
    FlowLayout flowLayout1 = new FlowLayout();
    JPanel jPanelNavigateButton = new JPanel();
    JPanel jPanelFake2 = new JPanel(),
           jPanelFake1 = new JPanel();
    BorderLayout borderLayout13 = new BorderLayout();

    // Arrow icons are loaded from resources next to this class
    static
    {
        // The relative path resolves against this class's package, so the images are looked up
        // under pelvoVo/images/.
        iconUpArrow = new ImageIcon(dialogTaxonomyBrowser.class.getResource("images/arrowUp.gif"));
        iconLeftArrow = new ImageIcon(dialogTaxonomyBrowser.class.getResource("images/arrowLeft.gif"));
        iconRightArrow = new ImageIcon(dialogTaxonomyBrowser.class.getResource("images/arrowRight.gif"));
    }


    /**
     * An empty vector resets to "0 of 0" with both arrows disabled; otherwise the first example is
     * shown.
     */
    public void setExamples(Vector examplesText)
    {
        if (examplesText.size() == 0)
            clearExamples();
        else
        {
            examples = examplesText;
            // Example: three examples give the suffix " of 3".
            exampleTextCount = new StringBuffer(" of ").append(examples.size()).toString();
            updateSelectedExample(0);
        }
        // Done in both branches so that the examples pane always scrolls back to the top.
        jEditorPaneExamples.setCaretPosition(0);
    }

    
    /**
     * Requires examples to be non-empty and the index to be in range, since the text is read with
     * examples.get and cast to String.
     */
    public void updateSelectedExample(int newSelectedExample)
    {
        selectedExample = newSelectedExample;
        // Example with 3 examples: index 0 disables Previous and enables Next; index 2 enables
        // Previous and disables Next.
        jButtonPreviousExample.setEnabled( selectedExample > 0 );
        jButtonNextExample.setEnabled( selectedExample < examples.size()-1 );
        jEditorPaneExamples.setText((String) examples.get(selectedExample));
        jEditorPaneExamples.setCaretPosition(0);
        // The label shows the index counted from one: index 1 with three examples reads "2 of 3".
        jLabelExampleCount.setText(new StringBuffer(String.valueOf(selectedExample+1)).append(exampleTextCount).toString());
    }
    

    /**
     * Clears the answer state first; the instruction is set last, so the choose-a-question text
     * replaces the choose-an-answer text that clearAnswerSelection sets.
     */
    private void clearQuestionSelection()
    {
        clearAnswerSelection();
        // Empties the answer list, since answers belong to the question that is no longer
        // selected.
        jListAnswers.setListData(new Vector(0));
        jEditorPaneQuestionDetail.setText("");
        jLabelInstruction.setText(strInstructionChooseQuestion);
    }

    /**
     * Resets everything that depends on the answer: list selection, details, examples and the
     * navigation target.
     */
    private void clearAnswerSelection()
    {
        // Clearing a selection can fire the answer listener with null, which calls this method
        // again; that nested call finds nothing selected and ends there.
        jListAnswers.clearSelection();
        jEditorPaneAnswerDetail.setText("");
        jEditorPaneExamples.setText("");
        jLabelInstruction.setText(strInstructionChooseAnswer);
        clearExamples();
        clearTargetScopeField();
    }

    /**
     * With the button disabled and the panel hidden and emptied, the user cannot navigate until
     * setSuccessor supplies a target.
     */
    private void clearTargetScopeField()
    {
        jButtonNavigateScope.setEnabled(false);
        jTextFieldTargetScope.setText("");
        jPanelTargetScope.setVisible(false);
        jPanelTargetScope.removeAll();
    }

    /**
     * Installs an empty vector rather than null, so later size checks on examples work.
     */
    private void clearExamples()
    {
        examples = new Vector(0);
        jButtonPreviousExample.setEnabled(false);
        jButtonNextExample.setEnabled(false);
        jLabelExampleCount.setText("0 of 0");
        jEditorPaneExamples.setText("");
    }

    /**
     * A null name means no next scope, which is reported in the instruction label; otherwise the
     * name is shown in a fresh read-only field and navigation is enabled.
     */
    public void setSuccessor(String successorName)
    {
        // The old field is removed before anything is added, so repeated calls never stack several
        // fields in the panel.
        jPanelTargetScope.setVisible(false);
        jPanelTargetScope.removeAll();
        if (successorName == null)
        {
            jLabelInstruction.setText("No Scope can be selected");
            jButtonNavigateScope.setEnabled(false);
        }
        else
        {
            jLabelInstruction.setText(strInstructionShowTarget);
            jButtonNavigateScope.setEnabled(true);
            // The name is padded with one space on each side: "Birds" becomes " Birds ".
            jTextFieldTargetScope = new JTextField(new StringBuffer(" ").append(successorName).append(" ").toString());
            jTextFieldTargetScope.setCaretPosition(0);
            jTextFieldTargetScope.setEditable(false);
            jPanelTargetScope.setVisible(true);
            jPanelTargetScope.add(jTextFieldTargetScope, BorderLayout.CENTER);
            jPanelTargetScope.add(jPanelFake2, BorderLayout.SOUTH);
            jPanelTargetScope.add(jPanelFake1, BorderLayout.NORTH);
            // Components added to a panel that is already displayed need revalidation before the
            // layout includes them.
            jTextFieldTargetScope.revalidate();
            jPanelTargetScope.revalidate();
        }
    }


    public void updateTitle(String scopeName)
    {
        // Example: scope "Animals" gives the title "Taxonomy Wizard :  Animals", with two spaces
        // because titlePart ends in a space and one more is appended.
        setTitle(new StringBuffer(titlePart).append(" ").append(scopeName).toString());
    }

    
    /**
     * Centres the dialog on the screen; a dimension larger than the screen is clamped first, so
     * the position is never negative.
     */
    protected void centrateWindow() 
    {
        Dimension screenSize =
            Toolkit.getDefaultToolkit().getScreenSize();
        Dimension frameSize = getSize();
        if (frameSize.height > screenSize.height) 
            frameSize.height = screenSize.height;
        if (frameSize.width > screenSize.width) 
            frameSize.width = screenSize.width;
        // Example: a 500x400 dialog on a 1920x1080 screen is placed at (710, 340).
        setLocation((screenSize.width - frameSize.width) / 2,
                (screenSize.height - frameSize.height) / 2);
    }

}
