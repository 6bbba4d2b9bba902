package productManagement;

import common.globalValues;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.TitledBorder;

import xml.common.NameIdNode;

/**
 * This class is the main dialog of evaluation management.
 * It includes a list for showing all the multiple evaluations
 * and one list for the single node
 */

public class  dialogEvaluationManagement extends JDialog{

	/**
	 * Enabled state given to the validate button when the single node is created or selected.
	 */
	boolean validateButtonActivat = false;
	
	static ResourceBundle res = 
	    ResourceBundle.getBundle("productManagement.StringResources");


	controlEvaluationManagement control_dialog;
	
	JPanel contentPane = new JPanel();

	JPanel paneElement = new JPanel();


	JList  jListElement = new JList();

	JList jListSingle = new JList();
	JScrollPane jScrollPaneSingle = new JScrollPane(jListSingle);
	JScrollPane scrollPaneElement = new JScrollPane(jListElement);

    Vector vector_elements = new Vector();


	NameIdNode current_node = new NameIdNode();
	NameIdNode single_node = new NameIdNode();

	JEditorPane jEditorPane1 = new JEditorPane();
	JScrollPane evalView = new JScrollPane(jEditorPane1);

	JButton jButtonAdd = new JButton();
	JButton jButtonEdit = new JButton();
	JButton jButtonDelete = new JButton();
	JButton jButtonValidate = new JButton();	
	JButton jButtonOK = new JButton();
	JButton jButtonCAN = new JButton();


	JLabel jLabel1 = new JLabel();
	JLabel jLabel2 = new JLabel();

	TitledBorder titledBorder1 = new TitledBorder("");
	TitledBorder titledBorder2 = new TitledBorder("");

	JLabel jLabel3 = new JLabel();

	
	
	///BUILDER//////////////////////////////////////////////////////////////////////////////////////////
	/**This is the builder of the Dialog to manage /show the Multiple Evaluations */ 
	
	public dialogEvaluationManagement(String str_title, controlEvaluationManagement current_control_dialog, JFrame frame_owner, Vector current_vector_elements, NameIdNode nodeSingle, boolean newEvalAllowed) {
		// Modal, so centrateWindow's setVisible(true) blocks the constructor until the dialog is
		// disposed.
		super(frame_owner, true);
		
		control_dialog = current_control_dialog;
		vector_elements = current_vector_elements;
		single_node = nodeSingle;
		
		// Needed so processWindowEvent receives WINDOW_CLOSING and can dispose the dialog.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		try {
			jbInit();
			// Set after jbInit so the caller decides whether another evaluation may be created.
			jButtonAdd.setEnabled(newEvalAllowed);
			setTitle(str_title);

			// Must stay the last step: it shows the modal dialog, and nothing after it runs until
			// the dialog closes.
			this.centrateWindow();

		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	   This method define all the graphics components of the dialog 
	   @exception Exception 
	*/

	private void jbInit() throws Exception {
	
		jButtonAdd.setText(res.getString("New"));
		jButtonAdd.setBorderPainted(true);
		jButtonAdd.setBounds(new Rectangle(290, 24, 90, 20));
		jButtonAdd.setActionCommand(res.getString("New_"));
		// The handler runs on a new thread, so the click returns at once while the controller
		// works.
		jButtonAdd.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		 Thread th = new Thread() {
		   public void run() {
			 jButtonNew_actionPerformed(e);
			}
		   };
		   th.start();
		  }
	   });
	

		jButtonEdit.setText(res.getString("Edit"));
		// Edit, Delete and Validate start disabled and are enabled only by a selection in one of
		// the lists.
		jButtonEdit.setEnabled(false);
		jButtonEdit.setActionCommand(res.getString("Edit_"));
		jButtonEdit.setBorderPainted(true);
		jButtonEdit.setBounds(new Rectangle(290, 52, 90, 20));
		jButtonEdit.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		 Thread th = new Thread() {
		   public void run() {
			 jButtonEdit_actionPerformed(e);
			}
		   };
		   th.start();
		  }
	   });
	

		jButtonValidate.setText(res.getString("Validate"));
		jButtonValidate.setEnabled(false);
		jButtonValidate.setToolTipText("");
		jButtonValidate.setActionCommand(res.getString("Validate_"));
		jButtonValidate.setBorderPainted(true);
		jButtonValidate.setBounds(new Rectangle(290, 137, 90, 20));
		jButtonValidate.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		 Thread th = new Thread() {
		   public void run() {
			 jButtonValidate_actionPerformed(e);
			}
		   };
		   th.start();
		  }
	   });

		jButtonDelete.setText(res.getString("Delete"));
		jButtonDelete.setEnabled(false);
		jButtonDelete.setActionCommand(res.getString("Delete_"));
		jButtonDelete.setBorderPainted(true);
		jButtonDelete.setBounds(new Rectangle(290, 95, 90, 20));
		jButtonDelete.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		 Thread th = new Thread() {
		   public void run() {
			 jButtonDelete_actionPerformed(e);
			}
		   };
		   th.start();
		  }
	   });

		jButtonOK.setText(res.getString("FINISH"));
		jButtonOK.setBorderPainted(true);
		jButtonOK.setBounds(new Rectangle(160, 284, 80, 25));
		jButtonOK.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		 Thread th = new Thread() {
		   public void run() {
			 jButtonOK_actionPerformed(e);
			}
		   };
		   th.start();
		  }
	   });

		contentPane = (JPanel) getContentPane();
		// With no layout manager every component keeps the bounds set here, inside a fixed 407x344
		// dialog.
		contentPane.setLayout(null);
		setSize(new Dimension(407, 344));
		
		paneElement.setBorder(BorderFactory.createEtchedBorder());
		paneElement.setBounds(new Rectangle(5, 5, 390, 272));
		paneElement.setLayout(null);
		jEditorPane1.setBackground(globalValues.COLOR);

		jEditorPane1.setBorder(BorderFactory.createEtchedBorder());
		jEditorPane1.setFont(new Font("Arial", Font.PLAIN, 10));
		jEditorPane1.setBounds(new Rectangle(10, 150, 370, 80));
		jEditorPane1.setEditable(false);
		// The controller's attribute text is rendered as HTML.
		jEditorPane1.setContentType("text/html");
		
		evalView.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		evalView.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		evalView.setBounds(new Rectangle(10, 183, 370, 80));
		
		
		jListSingle.setAutoscrolls(false);
		jListSingle.setBorder(BorderFactory.createEtchedBorder());
		jListSingle.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// The single list never holds more than one node, so one row is enough.
		jListSingle.setVisibleRowCount(1);
		jListSingle.addMouseListener(new dialogEvaluationManagement_jListSingle_mouseAdapter(this));
		
		
		// Several evaluations may be selected for one delete; Edit is enabled only for exactly
		// one.
		jListElement.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		jListElement.setBackground(Color.white);
		jListElement.setBorder(BorderFactory.createEtchedBorder());		
		jListElement.addMouseListener(new dialogEvaluationManagement_jListElement_mouseAdapter(this));
		
		jLabel1.setText(res.getString("Validated_Evaluations"));
		jLabel1.setBounds(new Rectangle(10, 8, 115, 12));
		jLabel2.setText(res.getString("Evaluation_under"));
		jLabel2.setBounds(new Rectangle(10, 122, 165, 12));
		scrollPaneElement.setBounds(new Rectangle(10, 24, 270, 91));
		scrollPaneElement.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		jScrollPaneSingle.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		jScrollPaneSingle.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		jScrollPaneSingle.setBounds(new Rectangle(10, 136, 272, 23));
	
		jLabel3.setBounds(new Rectangle(10, 168, 152, 12));
		jLabel3.setToolTipText("");
		jLabel3.setText(res.getString("Evaluated_Quality_Model"));
		
		   
		contentPane.setDebugGraphicsOptions(0);
		
		

		paneElement.add(jLabel2, null);
		
		paneElement.add(scrollPaneElement, null);
		paneElement.add(jLabel1, null);

		paneElement.add(jScrollPaneSingle, null);
		paneElement.add(jButtonValidate, null);
		paneElement.add(jButtonDelete, null);
		paneElement.add(jButtonEdit, null);
		paneElement.add(jButtonAdd, null);
		paneElement.add(jLabel3, null);
		paneElement.add(evalView, null);
		contentPane.add(jButtonOK, null);
		jScrollPaneSingle.getViewport().add(jListSingle, null);
		
		scrollPaneElement.getViewport().add(jListElement,null);

       contentPane.add(paneElement, null);		
		// fill the jListElement with the data
       jListElement.setListData(vector_elements);
       

		// With no single node the single list stays empty.
		if (single_node != null) {
			Vector vect = new Vector(0);
			vect.add(single_node);
			jListSingle.setListData(vect);
		}
	}
	


	
	
	/**This method activate the action of creating a new Evaluation; can be associated to the QM root node
	   or to the Single Eval node 
	   @param e ActionEvent obtained from the event of clicking
	   
	*/
	protected void jButtonNew_actionPerformed(ActionEvent e) {
		// The controller may or may not create a node; the result is read back from it afterwards.
		control_dialog.createNewElement(this, vector_elements);

		single_node = control_dialog.getSingleNode();

		// If no single node exists after creation, the dialog is left unchanged.
		if (single_node != null) {
			Vector vect = new Vector(0);
			vect.add(single_node);

			jListSingle.setListData(vect);
			jListSingle.repaint();
			// The vector holds one node, so this selects index 0.
			jListSingle.setSelectedIndex(vect.size()-1);
	

			
	        current_node = single_node;
			
			jEditorPane1.setText(control_dialog.getAttributes(current_node));
			jEditorPane1.setCaretPosition(0);
			
			
			jButtonEdit.setEnabled(true);
			jButtonDelete.setEnabled(true);
			jButtonValidate.setEnabled(validateButtonActivat);		
			// Only one single evaluation can exist, so New is disabled once it is there.
			jButtonAdd.setEnabled(false);
		}

	}
	
	
	
	/**
	   This method activate the action of editing  an existent single or multiple evaluation node 
	   @param e ActionEvent obtained from the event of clicking
	   
	*/
	protected void jButtonEdit_actionPerformed(ActionEvent e) {

		// Returns the lowest selected index, or -1 when nothing is selected; then the single node
		// is edited.
		int i = jListElement.getSelectedIndex();

		if (i == -1)
			current_node = single_node;
		else
			current_node = (NameIdNode) vector_elements.get(i);
		
		control_dialog.editCurrentElement(this, current_node);

	}



	
	
	/**
	   This method activate the action of Validation of an existent single or multiple evaluation node.
	   In that moment it should display an information window saying that it is not available yet
	   @param e ActionEvent obtained from the event of clicking
	   
	*/
	protected void jButtonValidate_actionPerformed(ActionEvent e) {
		String message = "Not available yet. Please open the evaluation and do it right-clicking quality model node";

		String title = "Information";
		int msgKind = JOptionPane.INFORMATION_MESSAGE;
		JOptionPane.showMessageDialog(null, message, title, msgKind);
	}
	

	
	
	/**
	   This method activate the action of Deleting an existent single or multiple evaluation node
	   It should display the confirmation information
	   @param e ActionEvent obtained from the event of clicking
	*/
	
	protected void jButtonDelete_actionPerformed(ActionEvent e) {


		int int_res;

		// A selection in the single list takes priority over the element list, and exactly one
		// evaluation is confirmed.
		if (jListSingle.getSelectedIndex() != -1) {
			int_res = JOptionPane.showConfirmDialog(null,
					"1 " + res.getString("delete_evaluations_confirmation"),
					res.getString("confirmation"), JOptionPane.YES_NO_OPTION);

			if (int_res == JOptionPane.YES_OPTION) {
				// Null indices together with true remove the single node.
				control_dialog.removeEvaluations(null, true);
				single_node = control_dialog.getSingleNode();
				if (single_node == null) {
					jListSingle.setListData(new Vector(0));
					
					// New is re-enabled only when the controller reports no evaluation on the last
					// quality model.
					if (!control_dialog.hasEvalOnLastQm()) {
						jButtonAdd.setEnabled(true);				
					}
				}

			}

		} else {
			// With nothing selected this asks to delete "0" evaluations.
			int[] indices = jListElement.getSelectedIndices();
			int_res = JOptionPane.showConfirmDialog(null, indices.length
					+ " " + res.getString("delete_evaluations_confirmation"),
					res.getString("confirmation"), JOptionPane.YES_NO_OPTION);

			if (int_res == JOptionPane.YES_OPTION) {
				control_dialog.removeEvaluations(indices, false);
				// The list is refilled from the controller's data, not from the old vector.
				vector_elements = control_dialog.getNewData();
				single_node = control_dialog.getSingleNode();
				jListElement.setListData(vector_elements);				

				if (!control_dialog.hasEvalOnLastQm() && single_node == null) {
					jButtonAdd.setEnabled(true);
				}
			}

		}

		// Runs whether or not deletion was confirmed, so a new selection is needed before Edit or
		// Delete work again.
		jEditorPane1.setText("");
		jEditorPane1.updateUI();
		jButtonEdit.setEnabled(false);
		jButtonDelete.setEnabled(false);
		jButtonValidate.setEnabled(false);
	}
	
	
/**This method activate the action of  OK or Finish of the evaluation management
   @param e ActionEvent obtained from the event of clicking
	   
	*/
protected void jButtonOK_actionPerformed(ActionEvent e){
	dispose();
}



/**This method activate the action of  CANCEL the evaluation management
   @param e ActionEvent obtained from the event of clicking
	   
	*/
protected void jButtonCANCEL_actionPerformed(ActionEvent e){
	dispose();
}



/**Overriden so we can exit when window is closed
 * @param e
 */

protected void processWindowEvent(WindowEvent e) {
	// The dialog is disposed on close regardless of the default close operation.
	super.processWindowEvent(e);
	if (e.getID() == WindowEvent.WINDOW_CLOSING) {
		dispose();
	}

	
}

/**This method must render centered the window in the screen of the user
 * 
 */

	protected void centrateWindow(){
		//Center the window
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frameSize = this.getSize();



		// Clamping keeps the offset from going negative. Example: a 1024x768 screen and a 407x344
		// dialog give location (308, 212).
		if (frameSize.height > screenSize.height) {
			frameSize.height = screenSize.height;
		}
		if (frameSize.width > screenSize.width) {
			frameSize.width = screenSize.width;
		}

		this.setLocation( (screenSize.width - frameSize.width) / 2 , (screenSize.height - frameSize.height) / 2 );


		// Blocks here until the dialog is disposed, because the dialog is modal.
		this.setVisible(true);

	}



	/**Updates the description and the buttons after a click on the element list*/

	 void jListElement_mouseClicked(MouseEvent e){
		String str_aux ;
		// Clearing the single list makes Delete act on the element selection.
		jListSingle.clearSelection();
			jButtonDelete.setEnabled(true);
			jButtonValidate.setEnabled(false);
				
			int index[] = jListElement.getSelectedIndices();
			// Only one selected node fills the description; with several, Edit is disabled and the
			// pane keeps its previous text.
			if (index.length == 1) { 
				//simple node selected
				
				current_node = (NameIdNode)vector_elements.get(index[0]);

				str_aux = control_dialog.getAttributes(current_node);
				jEditorPane1.setText(str_aux);
				jEditorPane1.setCaretPosition(0);
				jButtonEdit.setEnabled(true);
				
			}
			else {
				str_aux="";
				jButtonEdit.setEnabled(false);
				// Nothing selected leaves nothing to delete.
				if (index.length==0)
					jButtonDelete.setEnabled(false);
				
			}
		
	}
	
	 void jListSingle_mouseClicked(MouseEvent e){
		 	String str_aux ="";
		 	int index[] = jListSingle.getSelectedIndices();
			// A click that leaves the single list without a selection changes nothing.
			if (index.length == 1) { 
				
				// Clearing the element list makes Edit fall back to the single node.
				jListElement.clearSelection();
				
				current_node = single_node;
						
				str_aux = control_dialog.getAttributes(current_node);
				
				jEditorPane1.setText(str_aux);
				jEditorPane1.setCaretPosition(0);
				
				jButtonEdit.setEnabled(true);
	        	jButtonValidate.setEnabled(validateButtonActivat);
	        	jButtonDelete.setEnabled(true);
				
			}
		 
	 }

	
	
}
