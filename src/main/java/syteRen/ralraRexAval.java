package syteRen;

import common.globalValues;
import common.internalFrameGeneric;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;
import javax.swing.event.InternalFrameEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import cyravik.avaluationMainFrame;
import cyravik.dialogQMProperties;

/**
 * An internal frame showing one quality model evaluation as a tree, with a toolbar and popups per
 * node kind. The changes counter and the validated flag decide which actions are offered and when
 * the user is asked to save.
 */
public class ralraRexAval extends internalFrameGeneric {

	protected EvaluationWindowId id;
	private ImageIcon image_logo = new ImageIcon(this.getClass().getResource("images/frameIcon.gif"));
	protected JToolBar jToolBar1;
	private ImageIcon icon_save = new ImageIcon(this.getClass().getResource("images/save.gif"));
	private ImageIcon icon_close = new ImageIcon(this.getClass().getResource("images/close.gif"));	
	private ImageIcon icon_saveToText = new ImageIcon(this.getClass().getResource("images/saveToFile.gif"));
	private ImageIcon icon_find = new ImageIcon(this.getClass().getResource("images/find.gif"));	
	private JButton jButtonSave = new JButton(null, icon_save);
	private JButton jButtonClose = new JButton(null, icon_close);
	private JButton jButtonSaveToText = new JButton(null, icon_saveToText);
	private JButton jButtonFind = new JButton(null,icon_find);
	private JPopupMenu jPopupMenuQM = new JPopupMenu();
	private JMenuItem jMenuQMProp = new JMenuItem("Properties...");
	private JMenuItem jMenuQMView = new JMenuItem("Expand Quality Model");
	private JMenuItem jMenuEvalSave = new JMenuItem("Save Evaluation");
	private JMenuItem jMenuEvalValidate = new JMenuItem("Validate Evaluation");
	private JPopupMenu jPopupMenuCharEval = new JPopupMenu();

	private JMenuItem jMenuCharSuccessors = new JMenuItem("View Successors");
	private JMenuItem jMenuExpandChar = new JMenuItem("Expand Characteristic");
	private JMenuItem jMenuCharAssign = new JMenuItem("Assign Evaluation...");
	private JMenuItem jMenuCharModify = new JMenuItem("Modify Evaluation...");
	private JMenuItem jMenuCharChange = new JMenuItem("Change Evaluation...");

	private JPopupMenu jPopupMenuSubEval = new JPopupMenu();
	private JMenuItem jMenuExpandSub = new JMenuItem("Expand Subcharacteristic");
	private JMenuItem jMenuSubAssign = new JMenuItem("Assign Evaluation...");
	private JMenuItem jMenuSubModify = new JMenuItem("Modify Evaluation...");
	private JMenuItem jMenuSubChange = new JMenuItem("Change Evaluation...");

	private JPopupMenu jPopupMenuAttEval = new JPopupMenu();
	private JMenuItem jMenuExpandAtt = new JMenuItem("Expand Attribute");
	private JMenuItem jMenuAttAssign = new JMenuItem("Assign Evaluation...");
	private JMenuItem jMenuAttModify = new JMenuItem("Modify Evaluation...");
	private JMenuItem jMenuAttChange = new JMenuItem("Change Evaluation...");
	
	private ActionListener change;
	private ActionListener assign;	
	private ActionListener evaluate;

	mediatorQMTreeAval mediator_qm_tree;
	avaluationMainFrame main;
	/**
	 * The number of edits since the last successful save. Zero means nothing is unsaved.
	 */
	private int changes;
	private boolean validated;
	private String titlePart;

	// Indicates if the evaluation was previously stored in file
	private boolean fromFile = false;
	
	// Indicates if the dialog was created successfully
	private boolean dialogOk=false;
	
	/**
	 * Construction errors are caught and only printed. Callers must check dialogOk() before using
	 * the frame, because the mediator or id may be missing.
	 */
	public ralraRexAval(String prod_name,
			String prod_version, 
			String username, 
			String title,
			String evaluation_id, 
			String scope_qm_code, 
			String qm_version_id, 
			avaluationMainFrame owner,
			int wide,
			int high) {

		super ("", wide, high, globalValues.COLOR);
		titlePart=title;
		main = owner;
		changes = 0;
		validated = false;
		// Stays disabled until increaseChanges records the first change.
		jButtonSave.setEnabled(false);

		try {
			// Get the mediator for this window
			mediator_qm_tree = new mediatorQMTreeAval("", "", evaluation_id, scope_qm_code, qm_version_id, owner, this);

			//Compute the formula values from the values held for the basic attributes
			mediator_qm_tree.setDerivedAttributes();

			initDialog();
			dialogOk=true;

			// Id of the window can be now built.
			id = buildId(prod_name, prod_version, evaluation_id);			
		} catch (Exception e) {
			e.printStackTrace();
			dialogOk=false;
		}		
	}
	// Used when the evaluation is read from file	
	public ralraRexAval(String fileName, String username, String title, avaluationMainFrame owner, int wide, int high) {
		super ("", wide, high, globalValues.COLOR);
		titlePart=title;
		main = owner;
		changes = 0;
		// A frame read from file starts as validated, so the save, close and print prompts are
		// skipped.
		validated = true;
		jButtonSave.setEnabled(false);

		try {
			// Get the mediator for this window
			mediator_qm_tree = new mediatorQMTreeAval("", "", fileName, owner, this);

			//Compute the formula values from the values held for the basic attributes
			mediator_qm_tree.setDerivedAttributes();

			initDialog();
			dialogOk=true;
			fromFile = true;

			// Id of the window can be now built.
			id = buildId(null, null, fileName);
		} catch (Exception e) {
			e.printStackTrace();
			dialogOk=false;
		}		
	}	
	private void initDialog() throws Exception{
		jbInit();
		setIconifiable(true);
		setMaximizable(false);
		setFrameIcon(image_logo);
		setCustomTreeCellRenderer(new EvaluationTreeCellRenderer(false));
		initializeToolBar();
		// A validation the mediator already holds switches the frame to the read-only renderer and
		// popups, and its title to the validation date.
		if (mediator_qm_tree.isValidated())
			setValidated(mediator_qm_tree.getValidationDate());
		else
		setTitle(titlePart + "(" + "Created" + " " + mediator_qm_tree.getEvalCreationDate()+ ")");
	}
	
	// Close the window
	public void internalFrameClosing(InternalFrameEvent e){
		closeWindow();
	}
	// Indicates if no errors where encountered during the object construction	
	public boolean dialogOk(){
		return dialogOk;
	}
	// Print entire evaluation to file in text format
	final void printToFile() {
		boolean print;
		// Printing needs the changes saved first. Answering NO, dismissing the dialog, or a failed
		// save cancels the print.
		if (changes > 0 && !validated) {
			// Must save changes before printing
			String  message = "Evaluation must be saved before printing to a fext file.\nWould you like to save the Evaluation now?";
			String  title = "Question";
			int msgKind = JOptionPane.QUESTION_MESSAGE;
			int options = JOptionPane.YES_NO_OPTION;
			int answer;

			answer = JOptionPane.showConfirmDialog(null, message, title, options, msgKind);	
			switch (answer) {
			case JOptionPane.YES_OPTION:
				print = save();
				break;
			default:
				print = false;
			}	
		} else {
			print = true;
		}

		if (print) {
			// Delegate to mediator
			mediator_qm_tree.printEvaluation();			
		}
	}	
	
	// Closes the window
	final void closeWindow() {
		
		boolean close;
		// Only unsaved changes in an evaluation that is not validated trigger the prompt. YES
		// closes only if the save succeeds, NO discards the changes, and CANCEL or dismissing the
		// dialog keeps the window open.
		if (changes > 0 && !validated) {
			// Must save changes before closing
			String  message = "All changes will be lost.\nSave Evaluation before closing?";
			String  title = "Question";
			int msgKind = JOptionPane.QUESTION_MESSAGE;
			int options = JOptionPane.YES_NO_CANCEL_OPTION;
			int answer;

			answer = JOptionPane.showConfirmDialog(null, message, title, options, msgKind);	
			switch (answer) {
			case JOptionPane.YES_OPTION:
				close = save();
				break;
			case JOptionPane.NO_OPTION:
				close = true;
				break;
			default:
				close = false;
			}	
		} else {
			close = true;
		}
		if (close) {
			// The main frame removes the window by evaluation code.
			main.removeAndCloseWindow(id.getEvaluationCode());
		}
	}

	// Override from abstract parent
	protected TreeNode initializeTreeNodes() {
		//	Initialize node object (kind 1: quality model)
		NodeObjectAval node_object = new NodeObjectAval("Quality Model", "0", globalValues.INT_QUALITYMODEL);
		DefaultMutableTreeNode top = new DefaultMutableTreeNode(node_object);

		// Delegate creation of nodes
		mediator_qm_tree.initializeQModelNodes(top);  		
		return top;
	}

	//	Overwrites initialization from parent	
	protected void initializeToolBar(){	

		// The toolbar sits at (2,2), spans the frame width minus 3 pixels and is 32 pixels high.
		Rectangle rectToolsBar = new Rectangle(2,2,getWidth()-3,32);
		jToolBar1 = new JToolBar(JToolBar.HORIZONTAL);
		jToolBar1.setBounds(rectToolsBar);

		jButtonSave.setToolTipText("Save Evaluation");
		jButtonSave.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Runs off the event dispatch thread, so the listener returns at once while the
				// mediator works.
				Thread th = new Thread() {
					public void run() {
						save();
					}
				};
				th.start();
			}
		});

		jButtonClose.setToolTipText("Close Evaluation");
		jButtonClose.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Thread th = new Thread() {
					public void run() {
						closeWindow();
					}
				};
				th.start();
			}
		});
		
		jButtonSaveToText.setToolTipText("Save Evaluation to Text File");
		jButtonSaveToText.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Thread th = new Thread() {
					public void run() {
						printToFile();
					}
				};
				th.start();			
			}
		});	    

		jButtonFind.setToolTipText("Find Entity");
		jButtonFind.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The root is read on the event thread, before the worker thread starts.
				final DefaultMutableTreeNode top = (DefaultMutableTreeNode)jTree1.getModel().getRoot();
				Thread th = new Thread() {
					public void run() {
						mediator_qm_tree.showDialogFindEntity(top);
					}
				};
				th.start();
			}
		});	


		jToolBar1.add(jButtonSave);			
		jToolBar1.add(jButtonClose);		
		jToolBar1.add(jButtonSaveToText);    
		jToolBar1.addSeparator();
		jToolBar1.add(jButtonFind);

		super.addToolBar(jToolBar1);
	}

	// Override from abstract parent
	protected void popUpNodeActionsOnRightClick(DefaultMutableTreeNode node,int mouseX,int mouseY){
		NodeObjectAval n = (NodeObjectAval)node.getUserObject();
		// Node kinds: 1 quality model, 2 characteristic, 3 subcharacteristic, 4 attribute
		if (n.getKind() == globalValues.INT_QUALITYMODEL){
			// Must check if his node has no more successors
			if (node.isLeaf()) {
				jMenuQMView.setEnabled(false);
			} else {
				jMenuQMView.setEnabled(true);
			}
			// Dis/enables menu item of validate button
			boolean canValidate = mediator_qm_tree.canValidate();
			// Validate needs the mediator's consent and an evaluation not yet validated. Save
			// needs pending changes and no validation.
			jMenuEvalValidate.setEnabled(canValidate && !validated);

			// Dis/enables menu item of save button
			jMenuEvalSave.setEnabled(!validated && changes != 0);
			jPopupMenuQM.show(jTree1, mouseX, mouseY);

		} else if (n.getKind() == globalValues.INT_CHARACTERISTIC) {

			// Dis/enables appropiate options for the menu
			jMenuCharModify.setEnabled(false);
			jMenuCharChange.setEnabled(false);
			jMenuCharAssign.setEnabled(false);

			// An empty assigned evaluation means it can still be assigned. Otherwise modify stays
			// enabled, since it shows "View Evaluation" after validation, while change needs an
			// evaluation that is not validated.
			if (n.hasEvaluation() == true) {
				// See if it has an evaluation but it was not assigned => CAN ASSIGN
				if (n.getAssignedEvaluation().equals("")) {
					// Only enable if the evaluation hasn't been validated
					jMenuCharAssign.setEnabled(!validated);
				} else {
					// It was evaluated but it is not necessarily assigned
					jMenuCharModify.setEnabled(true);
					jMenuCharChange.setEnabled(!validated);
				}
			}

			if (node.isLeaf()) {
				jMenuExpandChar.setEnabled(false);
			} else {
				jMenuExpandChar.setEnabled(true);
			}
			jPopupMenuCharEval.show(jTree1, mouseX, mouseY);			
		} else if (n.getKind() == globalValues.INT_SUBCHARACTERISTIC) {

			// Dis/enables appropiate options for the menu
			jMenuSubModify.setEnabled(false);
			jMenuSubChange.setEnabled(false);
			jMenuSubAssign.setEnabled(false);

			if (n.hasEvaluation() == true) {
				// See if it has an evaluation but it was not assigned => CAN ASSIGN
				if (n.getAssignedEvaluation().equals("")) {
					// Only enable if the evaluation hasn't been validated
					jMenuSubAssign.setEnabled(!validated);
				} else {
					// It was evaluated but it is not necessarily assigned
					jMenuSubModify.setEnabled(true);
					jMenuSubChange.setEnabled(!validated);
				}
			}

			if (node.isLeaf()) {
				jMenuExpandSub.setEnabled(false);
			} else {
				jMenuExpandSub.setEnabled(true);
			}
			jPopupMenuSubEval.show(jTree1, mouseX, mouseY);		
		} else if (n.getKind() == globalValues.INT_ATTRIBUTE) {
			// Dis/enables assign menu item
			jMenuAttModify.setEnabled(false);
			jMenuAttChange.setEnabled(false);
			jMenuAttAssign.setEnabled(false);

			if (n.hasEvaluation() == true) {
				// See if it has an evaluation but it was not assigned => CAN ASSIGN
				if (n.getAssignedEvaluation().equals("")) {
					// Only enable if the evaluation hasn't been validated
					jMenuAttAssign.setEnabled(!validated);
				} else {
					// It was evaluated but it is not necessarily assigned
					jMenuAttModify.setEnabled(true);
					jMenuAttChange.setEnabled(!validated);
				}
			}

			if (node.isLeaf()) {
				jMenuExpandAtt.setEnabled(false);
			} else {
				jMenuExpandAtt.setEnabled(true);
			}
			jPopupMenuAttEval.show(jTree1, mouseX, mouseY);		
		}
	}	
	
	/**
	 * changes and the save button are reset only on success. A failed save leaves them set, so
	 * close, print and validate still ask about unsaved work.
	 */
	final boolean save(){
		boolean saveOk = mediator_qm_tree.saveEvaluation();
		if(saveOk){
			changes=0;
			jButtonSave.setEnabled(false);
		}	
		return saveOk;
	}
	
	protected void initPopUpMenus(){

		ActionListener saveEvaluation;
		ActionListener validateEvaluation;
		ActionListener viewProperties;
		ActionListener showEntity;
		ActionListener showSuccessors;

		saveEvaluation=new java.awt.event.ActionListener() { 
			public void actionPerformed(ActionEvent e) {
				Thread th = new Thread() {
					public void run() {
						save();
					}
				};
				th.start(); 
			}
		};

		// Runs on the event dispatch thread, unlike the other actions. Unsaved changes must be
		// saved first, and declining or a failed save aborts. A second confirmation follows
		// because validation cannot be undone. validated takes the mediator's result, so it stays
		// false if validation fails.
		validateEvaluation=new java.awt.event.ActionListener() { 
			public void actionPerformed(ActionEvent e) {
				boolean proceed = false;
				if (changes > 0) {
					// Evaluation must be saved first. Do you want to proceed?
					String  message = "Evaluation must be saved before validating. Proceed ?";
					String  title = "Question";
					int msgKind = JOptionPane.QUESTION_MESSAGE;
					int options = JOptionPane.YES_NO_OPTION;
					int answer;

					answer = JOptionPane.showConfirmDialog(null, message, title, options, msgKind);	
					if (answer == JOptionPane.YES_OPTION) {
						// User wants to proceed 
						boolean saveOk = save();					
						if (saveOk) {
							// Should now proceed
							proceed = true;
						}						
					}

				} else {
					// If no changes have been made, faster to proceed
					proceed = true;
				}

				if (proceed) {
					// Once validated the evaluation is locked and cannot be changed!
					String  message = "Once validated no changes are possible. Proceed ?";
					String  title = "Question";
					int msgKind = JOptionPane.QUESTION_MESSAGE;
					int options = JOptionPane.YES_NO_OPTION;
					int answer;

					answer = JOptionPane.showConfirmDialog(null, message, title, options, msgKind);	
					if (answer == JOptionPane.YES_OPTION) {
						// Store whether the evaluation was validated
						validated = mediator_qm_tree.validateEvaluation();
					}
				}
			}
		};

		viewProperties=new java.awt.event.ActionListener() { 
			public void actionPerformed(ActionEvent e) {
				Thread th = new Thread() {
					public void run() {
						String strText = mediator_qm_tree.getHtmlQMAttributes();
						new dialogQMProperties(main, strText);
					}
				};
				th.start(); 
			}
		};

		/** Purpose: to evaluate a characteristic/subcharacteristic/metric/further evaluation.  */
		evaluate=new java.awt.event.ActionListener() { 
			public void actionPerformed(ActionEvent e) {
				Thread th = new Thread() {
					public void run() {
						// The node is the selection at the moment the thread runs. Selection
						// handling is re-run after the mediator has edited it.
						DefaultMutableTreeNode node = (DefaultMutableTreeNode) jTree1.getLastSelectedPathComponent();
						mediator_qm_tree.modifyEvaluationValue(node);
						jTree1SelectionListener();
					}
				};
				th.start(); 
			}
		};

		assign=new java.awt.event.ActionListener() { 
			public void actionPerformed(ActionEvent e) {
				Thread th = new Thread() {
					public void run() {
						DefaultMutableTreeNode node = (DefaultMutableTreeNode) jTree1.getLastSelectedPathComponent();
						mediator_qm_tree.assignEvaluationMetrics(node);
						jTree1SelectionListener();
					}
				};
				th.start(); 
			}
		};

		/** Purpose: to change the evaluation of a characteristic/subcharacteristic/metric/further evaluation using the mediator */
		change=new java.awt.event.ActionListener() { 
			public void actionPerformed(ActionEvent e) {
				Thread th = new Thread() {
					public void run() {
						DefaultMutableTreeNode node = (DefaultMutableTreeNode) jTree1.getLastSelectedPathComponent();
						mediator_qm_tree.changeEvaluationMetrics(node);
						jTree1SelectionListener();
					}
				};
				th.start(); 
			}
		};

		/** Purpose: to show the successors of a node or a quality model */
		showEntity=new java.awt.event.ActionListener() { 
			public void actionPerformed(ActionEvent e) {
				jTree1.getLastSelectedPathComponent();
				TreePath pathnode = jTree1.getLeadSelectionPath();
				// The path is expanded only when it is visible. Unlike showEntity, showSuccessors
				// does not re-run selection handling.
				if (jTree1.isVisible(pathnode)) { 
					jTree1.expandPath(pathnode);
				}
				jTree1.updateUI();
				jTree1SelectionListener();
			}
		};

		/** Purpose: to show the successors of a node or a quality model */
		showSuccessors=new java.awt.event.ActionListener() { 
			public void actionPerformed(ActionEvent e) {
				jTree1.getLastSelectedPathComponent();
				TreePath pathnode = jTree1.getLeadSelectionPath();
				if (jTree1.isVisible(pathnode)) { 
					jTree1.expandPath(pathnode);
				}
				jTree1.updateUI();
			}
		};

		//	Quality model menu
		jMenuQMProp.addActionListener(viewProperties);
		jMenuQMView.addActionListener(showSuccessors);
		jMenuEvalSave.addActionListener(saveEvaluation);
		jMenuEvalValidate.addActionListener(validateEvaluation);

		jPopupMenuQM.add(jMenuQMProp);   
		jPopupMenuQM.add(jMenuQMView);   
		jPopupMenuQM.addSeparator();  
		jPopupMenuQM.add(jMenuEvalSave);
		jPopupMenuQM.addSeparator();
		jPopupMenuQM.add(jMenuEvalValidate);

		//	Characteristic evaluation menu
		jPopupMenuCharEval.add(jMenuExpandChar);
		jMenuExpandChar.addActionListener(showEntity);
		jPopupMenuCharEval.addSeparator();
		jPopupMenuCharEval.add(jMenuCharAssign);
		jPopupMenuCharEval.add(jMenuCharModify);
		jPopupMenuCharEval.add(jMenuCharChange);
		jPopupMenuCharEval.addSeparator();

		//	Subcharacteristic evaluation menu
		jPopupMenuSubEval.add(jMenuExpandSub);
		jMenuExpandSub.addActionListener(showEntity);
		jPopupMenuSubEval.addSeparator();
		jPopupMenuSubEval.add(jMenuSubAssign);
		jPopupMenuSubEval.add(jMenuSubModify);
		jPopupMenuSubEval.add(jMenuSubChange);
		jPopupMenuSubEval.addSeparator();

		//	Attribute evaluation menu
		jPopupMenuAttEval.add(jMenuExpandAtt);
		jMenuExpandAtt.addActionListener(showEntity);
		jPopupMenuAttEval.addSeparator();
		jPopupMenuAttEval.add(jMenuAttAssign);
		jPopupMenuAttEval.add(jMenuAttModify);
		jPopupMenuAttEval.add(jMenuAttChange);
		jPopupMenuAttEval.addSeparator();
	
		// Evaluate option
		jMenuCharModify.addActionListener(evaluate);
		jMenuSubModify.addActionListener(evaluate);
		jMenuAttModify.addActionListener(evaluate);

		// Assign option
		jMenuCharAssign.addActionListener(assign);
		jMenuSubAssign.addActionListener(assign);
		jMenuAttAssign.addActionListener(assign);

		// Change option
		jMenuCharChange.addActionListener(change);
		jMenuSubChange.addActionListener(change);
		jMenuAttChange.addActionListener(change);

		// All three modify items share the mnemonic U. They sit in different popups, so they never
		// clash.
		jMenuCharModify.setMnemonic('U');
		jMenuSubModify.setMnemonic('U');
		jMenuAttModify.setMnemonic('U');
	}
	// Override
	protected void jTree1_valueChanged(DefaultMutableTreeNode node){
		if (node == null) {
			return;
		}

		// The root shows quality model attributes. Every other node must carry a NodeObjectAval.
		if (node.isRoot()){
			//	Quality Model properties have been asked for
			String str_text = mediator_qm_tree.getHtmlQMAttributes();
			jEditorPane1.setText(str_text);
			jEditorPane1.updateUI();
		} else {
			// A node has been selected 
			NodeObjectAval node_object = (NodeObjectAval) node.getUserObject();
			String str_text = mediator_qm_tree.getHtmlEntityAndEvaluationAttributes(node_object);
			jEditorPane1.setText(str_text);
			jEditorPane1.updateUI();
		}
	}
	/**
	 * The save button is enabled only on the step from zero to one, since later increments find it
	 * already on.
	 */
	public void increaseChanges() {
		if (changes == 0) {
			jButtonSave.setEnabled(true);
		}
		changes++;
	}
	/**
	 * Sets validated and title, switches the renderer to its validated form and swaps in popups
	 * without assign or change.
	 */
	public void setValidated(String validation_date) {
		// Adds the validation date to the title
		setTitle(titlePart + "(" + "Validated" + " " + validation_date + ")");
		validated = true;
		setCustomTreeCellRenderer(new EvaluationTreeCellRenderer(true));
		jTree1.revalidate();

		// Use collection of popUps that do not allow changing values
		useValidatedPopUps();
	}
	public void selectPathInTree(TreePath path) {
		jTree1.setSelectionPath(path);
		jTree1SelectionListener();
	}
	/**
	 * Swing lets a component have only one parent, so adding the existing items to the new popups
	 * takes them out of the old ones. The expand items keep their listeners because they are the
	 * same objects. Assign and change items are left out, and the modify items become "View
	 * Evaluation" items still bound to evaluate.
	 */
	protected void useValidatedPopUps() {
		// Create the popups again
		jPopupMenuQM = new JPopupMenu();
		jPopupMenuCharEval = new JPopupMenu();
		jPopupMenuSubEval = new JPopupMenu();
		jPopupMenuAttEval = new JPopupMenu();
		jMenuCharModify = new JMenuItem("View Evaluation");
		jMenuSubModify = new JMenuItem("View Evaluation");
		jMenuAttModify = new JMenuItem("View Evaluation");

		// Add action listeners again
		jMenuCharModify.addActionListener(evaluate);
		jMenuSubModify.addActionListener(evaluate);
		jMenuAttModify.addActionListener(evaluate);

		//	Quality model menu
		jPopupMenuQM.add(jMenuQMProp);   
		jPopupMenuQM.add(jMenuQMView);   
		jPopupMenuQM.addSeparator();  
		jPopupMenuQM.add(jMenuEvalSave);
		jPopupMenuQM.addSeparator();
		jPopupMenuQM.add(jMenuEvalValidate);

		//	Characteristic evaluation menu
		jPopupMenuCharEval.add(jMenuExpandChar);
		jPopupMenuCharEval.addSeparator();
		jPopupMenuCharEval.add(jMenuCharModify);
		jPopupMenuCharEval.addSeparator();

		//	Subcharacteristic evaluation menu
		jPopupMenuSubEval.add(jMenuExpandSub);
		jPopupMenuSubEval.addSeparator();
		jPopupMenuSubEval.add(jMenuSubModify);
		jPopupMenuSubEval.addSeparator();

		//	Attribute evaluation menu
		jPopupMenuAttEval.add(jMenuExpandAtt);
		jPopupMenuAttEval.addSeparator();
		jPopupMenuAttEval.add(jMenuAttModify);
		jPopupMenuAttEval.addSeparator();	
	
	}
	public static EvaluationWindowId buildId(String product_name, String product_version, String evalCode) {
		return new EvaluationWindowId(product_name, product_version, evalCode);
	}
	/**
	 * If the given id carries both product name and version, only those are compared and the
	 * evaluation code is ignored. Otherwise only evaluation codes are compared. Anything that is
	 * not an EvaluationWindowId never matches.
	 */
	public boolean sameId(Object anId) {
		
		if (anId instanceof EvaluationWindowId) {
			EvaluationWindowId theId = (EvaluationWindowId)anId;
			// Compare by product name and version when both are given
			if (theId.getProductName() != null && theId.getProductVersion() != null) {
				if (theId.getProductName().equals(id.getProductName()) &&
					theId.getProductVersion().equals(id.getProductVersion())) {
						return true;
				}
				return false;
			} else {
				// Just check by evaluation code
				return id.getEvaluationCode().equals(theId.getEvaluationCode());
			}
		} else {
			return false;
		}
		
	}
}
