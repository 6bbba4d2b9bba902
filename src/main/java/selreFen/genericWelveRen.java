/*
 * Builds a fixed-layout modal dialog for entering one evaluation value. It shows the metric
 * description, the measuring protocol and comments, with Ok, Cancel, Previous and Next buttons.
 * Every child gets absolute bounds worked out from base sizes plus the width and height offsets
 * passed in. Subclasses supply validation (check), storing the value (setNewValue) and locking
 * their own inputs. Each button result reaches the shared control object as an exit code, after
 * which the dialog disposes itself. After construction, initializeCommonFields must be called to
 * fill the texts and to either keep navigation or remove the protocol, comments and navigation
 * parts.
 */
package selreFen;

import common.globalValues;

import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import syteRen.globalValuesAval;

public abstract class genericWelveRen extends JDialog implements  WindowListener {

	
	protected static ImageIcon iconLeftArrow;
	protected static ImageIcon iconRightArrow;
	
	/**
	 * Loaded by the static block, which runs when the class is initialised and so before any
	 * instance field initialiser below reads it.
	 */
	static ResourceBundle res;
		
	/**
	 * Each label is looked up per instance; a key absent from the bundle throws
	 * MissingResourceException while the dialog is being built.
	 */
	protected String strMetricLabel=new String(res.getString("Metrics_"));
	protected String strProtocolLabel=new String(res.getString("Measuring_Protocol_"));
	protected String strTitlePart=new String(res.getString("Evaluation_of"));
	protected String strNextEval= new String(res.getString("Next_Evaluation_"));
	protected String strPreviousEval= new  String(res.getString("_Previous_Evaluation"));
	protected String strOk=new  String(res.getString("Ok"));
	protected String strCancel=new  String(res.getString("Cancel"));
	protected String strBack=new  String(res.getString("Back"));
	
	
	/**
	 * Asked whether this is an entity evaluation and whether a next or previous item exists; it
	 * receives the comments and the exit code that tells the caller which button closed the
	 * dialog.
	 */
	protected genericControlWelveRen control;
	protected int addedWidth, addedHeight;
		
	/**
	 * Width taken off when the evaluation is not an entity evaluation; the constructor adds the
	 * caller's extra reduction, so 50 plus an extra 20 removes 70 pixels.
	 */
	protected int reductionWhenComposite=50;
	
	
	protected javax.swing.JPanel contentPane = new JPanel();
	protected JTabbedPane paneDetailsTab = new JTabbedPane();
	protected JPanel paneDetailsMetricTab = new JPanel();
	protected JPanel paneDetailsEvalTab = new JPanel();	
	protected JPanel paneButtons = new JPanel();
	protected JEditorPane jEditorPaneMetric = new JEditorPane();
	protected JScrollPane metricView = new JScrollPane(jEditorPaneMetric);
	
	protected JEditorPane jEditorPaneProtocol = new JEditorPane();	
	protected JScrollPane protocolView  = new JScrollPane();
	
	protected   JButton jButtonPrevious = new JButton();
	protected   JButton jButtonNext = new JButton();	
	protected javax.swing.JButton jButtonOk = new JButton();
	protected javax.swing.JButton jButtonCancel = new JButton();
			
	
	TitledBorder titledBorderEvaluate ;
	TitledBorder titledBorderDetails ;
	
	JPanel jPanelDetailsBorder= new JPanel(); // to contains a titled border
	JTabbedPane jTabbedPaneEvaluate= new JTabbedPane();
	JOptionPane paneEvaluation= new JOptionPane();	
	JPanel jPanelBorderEvaluate= new JPanel(); // to contains a titled border
		JPanel jPanelComments= new JPanel();	
		JScrollPane commentsView= new JScrollPane();
		JEditorPane jEditorPaneComments= new JEditorPane();
		
		

	/**
	 * Index 0 is the Value tab, which initializeCommonFields never removes, so this stays valid in
	 * both modes.
	 */
	protected void setEvaluationTabTitle(String titol){
		this.jTabbedPaneEvaluate.setTitleAt(0, titol);
	}
	
 	static{
 		iconLeftArrow= new ImageIcon(genericWelveRen.class.getResource("images/arrowLeft.gif"));
 		iconRightArrow= new ImageIcon(genericWelveRen.class.getResource("images/arrowRight.gif"));
	 	  res = ResourceBundle.getBundle("selreFen.StringResources");
 	}
	
	//Construct the dialog
	public genericWelveRen(JFrame frame, genericControlWelveRen cont, int addedW, int addedH, int addedReduction ) {
	    // Modal, so a caller that shows the dialog waits until one of the button handlers disposes
	    // it.
	    super(frame, true);
	    setResizable(false);
	    addWindowListener(this);
	    reductionWhenComposite+=addedReduction;
	    control=cont;
	    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
	    try {    	
	      jbInit(addedW, addedH);
		
	    }
	    catch (Exception e) {
	      e.printStackTrace();
	    }
	  }
	
	//Component initialization
	  private void jbInit(int addW , int addH ) throws Exception  {
		  if(!this.control.isEntityEvaluation())
		  	  addW-=this.reductionWhenComposite;
		  
		  this.addedWidth=addW;
		  this.addedHeight=addH;
		  
		  this.setSize(new Dimension(330 + this.addedWidth, 410 + this.addedHeight));

		
		this.jPanelDetailsBorder.setBounds(new  Rectangle(5, 5, 315 + this.addedWidth, 150));
		this.jPanelBorderEvaluate.setBounds(new Rectangle(5, 160, 315 + this.addedWidth, 180 + this.addedHeight));
		this.paneButtons.setBounds(new Rectangle(5, 340 + this.addedHeight, 310 + this.addedWidth, 35));
		this.paneDetailsTab.setBounds(new Rectangle(10, 21, 296 + this.addedWidth, 119));
		this.jTabbedPaneEvaluate.setBounds(new Rectangle(10, 21, 296 + this.addedWidth, 119 + this.addedHeight));
		this.metricView.setBounds(new Rectangle(6, 6, 280 + this.addedWidth, 80));
		this.protocolView.setBounds(new Rectangle(6, 6, 280 + this.addedWidth, 80));
		
		this.commentsView.setBounds(new Rectangle(6, 6, 280 + this.addedWidth, 80 + this.addedHeight));
		
		// Each navigation button gets half of the extra width. With addedWidth 50, half is 25:
		// Previous spans x 11 to 183 and Next spans x 192 to 356, the same right edge as the tab
		// pane (10+296+50). An odd addedWidth loses one pixel to integer division.
		int addWHalf=this.addedWidth/2;
				
		this.jButtonPrevious.setBounds(new Rectangle(11, 147 + this.addedHeight, 147 + addWHalf, 20));
		this.jButtonNext.setBounds(new Rectangle(167 + addWHalf, 147 + this.addedHeight, 139 + addWHalf, 20));
		
		this.protocolView.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		this.protocolView.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

		this.metricView.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		this.metricView.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

		this.commentsView.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);	
		this.commentsView.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);	

		// Replaces the freshly built panel with the dialog's real content pane, so the panels
		// added at the end go into the window.
		this.contentPane = (JPanel) getContentPane();
		this.contentPane.setLayout(null);
		
		this.jPanelDetailsBorder.setBorder(new TitledBorder(" Details "));
		this.jPanelDetailsBorder.setLayout(null);
		this.jPanelBorderEvaluate.setBorder(new TitledBorder(" Evaluate "));
		this.jPanelBorderEvaluate.setLayout(null);
		
		FlowLayout fl=new FlowLayout(FlowLayout.RIGHT , 10,10);
		paneButtons.setLayout(fl);
		 
		this.paneDetailsTab.setTabPlacement(JTabbedPane.TOP);
		this.paneDetailsTab.setBorder(null);
				
				
		paneDetailsMetricTab.setLayout(null);
		paneDetailsEvalTab.setLayout(null);
		
		jEditorPaneMetric.setBackground(globalValues.COLOR);
		jEditorPaneMetric.setBorder(BorderFactory.createEtchedBorder());
		jEditorPaneMetric.setEditable(false);
		jEditorPaneMetric.setContentType("text/html"); // sea HTML
		jEditorPaneProtocol.setBackground(globalValues.COLOR);

		jEditorPaneProtocol.setEditable(false);
		jEditorPaneProtocol.setContentType("text/html"); // sea HTML
		jEditorPaneProtocol.setBorder(BorderFactory.createEtchedBorder());
		
		jButtonPrevious.setRolloverEnabled(false);
		jButtonPrevious.setEnabled(true);
		jButtonPrevious.setBorderPainted(true);
		jButtonPrevious.addActionListener(new java.awt.event.ActionListener() {
		  public void actionPerformed(ActionEvent e) {
			jButtonPrevious_actionPerformed(e);
		  }
		});
		jButtonPrevious.setHorizontalAlignment(SwingConstants.CENTER );
		jButtonPrevious.setHorizontalTextPosition(SwingConstants.TRAILING );
		jButtonPrevious.setIconTextGap(7);
		jButtonPrevious.setIcon(this.iconLeftArrow);
		jButtonPrevious.setToolTipText(res.getString("Previous_Not_Validated"));
		
		
		jButtonNext.setRolloverEnabled(false);
		jButtonNext.setEnabled(true);
		jButtonNext.setBorderPainted(true);
		jButtonNext.addActionListener(new java.awt.event.ActionListener() {
		  public void actionPerformed(ActionEvent e) {
			jButtonNext_actionPerformed(e);
		  }
		});
	    jButtonNext.setHorizontalAlignment(SwingConstants.CENTER );
	    jButtonNext.setHorizontalTextPosition(SwingConstants.LEADING );
		jButtonNext.setIconTextGap(7);
	    jButtonNext.setIcon(this.iconRightArrow);
	    jButtonNext.setToolTipText(res.getString("Next_Not_Validated"));
	    

		jButtonOk.setRolloverEnabled(false);
	    jButtonOk.setBorderPainted(true);
	    jButtonOk.addActionListener(new java.awt.event.ActionListener() {
	      public void actionPerformed(ActionEvent e) {
	    	jButtonOk_actionPerformed(e);
	      }
	    });

	    jButtonCancel.setRolloverEnabled(false);
	    jButtonCancel.setBorderPainted(true);
	    jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
	      public void actionPerformed(ActionEvent e) {
	        cancel_actionPerformed();
	      }
	    });
				
		
	    paneEvaluation.setLayout(null);
	    
	   
	   this.jPanelComments.setLayout(null);
	   this.jEditorPaneComments.setBorder(BorderFactory.createEtchedBorder());
	   this.jEditorPaneComments.setText("");
	   
		this.jButtonPrevious.setText(strPreviousEval);
		this.jButtonNext.setText(this.strNextEval);
		this.jButtonOk.setText(this.strOk);
		this.jButtonCancel.setText (this.strCancel );
		
	    contentPane.setOpaque(true);
	    paneButtons.setOpaque(false);
	    // Tab order matters: Metrics is index 0 and Evaluation index 1 here, and Value 0 and
	    // Comments 1 below. initializeCommonFields removes index 1 of both tab panes.
	    this.paneDetailsTab.addTab("Metrics",this.paneDetailsMetricTab);
	      this.paneDetailsMetricTab.add(this.metricView, null);
	      this.paneDetailsTab.addTab("Evaluation",this.paneDetailsEvalTab);		
	      	this.paneDetailsEvalTab.add(this.protocolView, null);
		      this.protocolView.getViewport().add(this.jEditorPaneProtocol, null);
	        this.metricView.getViewport().add(this.jEditorPaneMetric, null);

	    // The JOptionPane, set to a null layout, is used only as the container of the Value tab.
	    this.jTabbedPaneEvaluate.add(this.paneEvaluation,"Value");
	    this.jTabbedPaneEvaluate.add(this.jPanelComments,"Comments");	    
            	this.jPanelComments.add(this.commentsView, null);
            		this.commentsView.getViewport().add(this.jEditorPaneComments, null);			
				
		
		paneButtons.add(jButtonOk, null);
		paneButtons.add(jButtonCancel , null);
			
			
		this.jPanelDetailsBorder.add(this.paneDetailsTab, null);
		this.jPanelBorderEvaluate.add(this.jTabbedPaneEvaluate, null);
		this.jPanelBorderEvaluate.add(this.jButtonNext, null);
		this.jPanelBorderEvaluate.add(this.jButtonPrevious, null);
						
	    this.contentPane.add(this.jPanelDetailsBorder, null);
	    this.contentPane.add (this.paneButtons);
	    this.contentPane.add(this.jPanelBorderEvaluate, null);
	    
	}
	  
	  /**
	   * Fills the title and the metric text. An entity evaluation also gets the protocol and
	   * comments, and Next or Previous is disabled when the control has nothing in that direction.
	   * Otherwise both navigation buttons are hidden and both second tabs removed.
	   */
	  protected void initializeCommonFields(String entityName, String metricDescription, String measuringProtocol, String comments){
			 this.setTitle(new StringBuffer(this.strTitlePart).append(" '").append(entityName).append("'").toString());
			 this.jEditorPaneMetric.setText(metricDescription);
			 this.jEditorPaneMetric.updateUI();
			 
			 if (this.control.isEntityEvaluation()){
				 this.jEditorPaneProtocol.setText(measuringProtocol);	
				 this.jEditorPaneProtocol.updateUI();
				 this.jEditorPaneComments.setText(comments);
				 this.jEditorPaneComments.updateUI();
						
				 
				 if(!this.control.hasNext()) 
					 this.jButtonNext.setEnabled(false);
			
				 if(!this.control.hasPrevious())
						this.jButtonPrevious.setEnabled(false);
			 } else {
				 // no navigation, protocol or comments: shrink the dialog by the button row
				 this.jButtonNext.setVisible(false);
				 this.jButtonPrevious.setVisible(false);
				 this.paneDetailsTab.removeTabAt(1);
				 this.jTabbedPaneEvaluate.removeTabAt(1);
				 
				 
				 // The dialog, the evaluate panel and the button row all shrink or move up by this
				 // same amount, so the gap the hidden navigation buttons leave closes and the
				 // layout stays aligned.
				 int amountButtons=30;
				 
					
				 Dimension dim;
				 // getSize and getBounds hand back copies, so each changed value has to be set
				 // again for it to take effect.
				 dim=this.getSize();
				 dim.height-=amountButtons;
				 this.setSize(dim);

				 Rectangle rec=this.jPanelBorderEvaluate.getBounds();
				 dim=rec.getSize();
				 dim.height-=amountButtons;
				 rec.setSize(dim);
				 this.jPanelBorderEvaluate.setBounds(rec);
				 this.paneButtons.setLocation(this.paneButtons.getX(), this.paneButtons.getY()-amountButtons);
				

			 }
			 
		}
	  
		

		public String getComments(){
			return this.jEditorPaneComments.getText();
		}
	
	  private void cancel_actionPerformed() {    
	    // Also reached through windowClosing, so closing the window counts as a cancel.
	    control.setExitCode(globalValuesAval.CONTROL_EXIT_CANCEL); // cancelled
	    dispose();
	  }

	 

	  /**
	   * Nothing is stored unless the subclass check passes. Comments longer than 255 characters
	   * show a warning and keep the dialog open, so the value is not stored either.
	   */
	  protected void jButtonOk_actionPerformed(java.awt.event.ActionEvent e) {
	    if (check()) {
		    String  comm=this.jEditorPaneComments.getText();
		    if (comm.length()>255){
		    	this.showMessage("Comments can not have more than 255 characters","Error");
		    	return;
		    }
		   
		    control.setComments(this.jEditorPaneComments.getText());
		    
	        setNewValue(); 
    	    control.setExitCode(globalValuesAval.CONTROL_EXIT_OK); // accepted
    	    dispose();
	    }
	  }

  
	    /**
	     * Unlike Ok, this path passes no comments to the control and applies no length limit; it
	     * only validates, stores the value and reports the next exit code.
	     */
	    protected void  jButtonNext_actionPerformed(java.awt.event.ActionEvent e){
	    	// validate the fields
	    	if (check()) {
	        setNewValue(); 
	   
		 control.setExitCode(globalValuesAval.CONTROL_EXIT_NEXT); // go to next evaluation
		 dispose();
		    }
		    
	  }

	    protected void jButtonPrevious_actionPerformed(java.awt.event.ActionEvent e) {
	    	 if (check()) {
	    	
		        setNewValue(); 
			  control.setExitCode(globalValuesAval.CONTROL_EXIT_PREVIOUS); // go to previous evaluation
			  dispose();
	    	 }
	    
	  }
	  
	    protected abstract boolean check();
	    	   
	    
	    protected abstract void setNewValue();
	    
	    
		  

	  /**
	   * Used for already validated items: Ok is hidden and Cancel, relabelled Back, is the only
	   * way out, still reporting the cancel exit code.
	   */
	  protected  void disableControls(){
			this.jButtonOk.setVisible(false);		
			this.jButtonCancel.setText (this.strBack );
			this.disableWhenValidated();
		    }
		    
		
	    protected abstract void disableValidatedSubcontrols();
	    
		private  void disableWhenValidated(){
			this.jEditorPaneComments.setEditable(false);
			disableValidatedSubcontrols();
				
		}
	  
	  protected   void showMessage(String text , String title){
		  
			JOptionPane.showMessageDialog(this,text, title ,JOptionPane.WARNING_MESSAGE   );
	  }
	
	    protected   void centrateWindow(){
	    
	    //  Centre the window
	    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
	    Dimension frameSize = this.getSize();
	    // Clamping to the screen keeps the computed position from going negative. On a 1920x1080
	    // screen a 380x440 dialog lands at (770, 320).
	    if (frameSize.height > screenSize.height) {
	      frameSize.height = screenSize.height;
	    }
	    if (frameSize.width > screenSize.width) {
	      frameSize.width = screenSize.width;
	    }
	    this.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
	    
		  }
	
	    protected void processWindowEvent(WindowEvent e) {
		    // The superclass dispatches the event to the registered listener first, so
		    // windowClosing records the cancel exit code before this dispose runs.
		    super.processWindowEvent(e);
		    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
		      dispose();
		    }
	  }
	    
	  public void windowClosing(WindowEvent e) {
	    	cancel_actionPerformed();    	
	  }
	  
	  
	  public void windowOpened(WindowEvent e) {
	    }

	    public void windowClosed(WindowEvent e) {}

	    public void windowIconified(WindowEvent e) {
	        
	    }

	    public void windowDeiconified(WindowEvent e) {}
	    
	    public void windowActivated(WindowEvent e) {}
	    public void windowDeactivated(WindowEvent e) {}
}
