/*
 * A modal form dialog with two tabs. "Documentation" holds the name and explanation fields.
 * "Information" holds a sources list with Add and Remove buttons, plus a comments area. Either
 * constructor calls jbInit, which places every component by absolute bounds. Callers fill the
 * fields with initializeCommonFields, show the dialog, then read getDialogOK. OK sets that flag
 * only after the name-length, blank-field and duplicate-name checks pass through the
 * controlGenericDialogForm given at construction.
 */
package common;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class dialogGenericDialogForm extends JDialog
{
	// Definición de variables correspondientes a los componenetes gráficos
	protected controlGenericDialogForm control_dialog;
	/**
	 * jbInit replaces this with the dialog's own content pane, which is then given a null layout.
	 */
	protected JPanel contentPane = new JPanel (); // panel del diálogo	
	protected JTabbedPane jTabbedPane1 = new JTabbedPane(); // panel pestañas principales 
	
		protected JPanel paneForm = new JPanel (); // panel de documentación
		protected JPanel paneDocu = new JPanel (); // panel de documentación
		protected JPanel paneAtt = new JPanel ();
		
		protected FlowLayout flowLayout1_panel1 = new FlowLayout ();
		protected FlowLayout flowLayout1_panel2 = new FlowLayout ();		
		protected FlowLayout flowLayout1_panel3 = new FlowLayout ();			
		/**
		 * jbInit recreates these panels with the same layouts, and panel1 and panel3 are then
		 * switched to a null layout so their children are placed by bounds.
		 */
		protected JPanel panel1 = new JPanel (flowLayout1_panel1);
		protected JPanel panel2 = new JPanel (flowLayout1_panel2);					
		protected JPanel panel3 = new JPanel ();			
		// Panel The Basics
		protected JLabel jLabelName = new JLabel (); // main
		/**
		 * The 255 here is a column count for preferred width only and does not cap the text; the
		 * 255-character limit is checked when OK is pressed.
		 */
		protected JTextField jTextFieldName = new JTextField (255);
		
		protected JLabel jLabelExplanation = new JLabel(); // main 
		protected JTextArea jTextAreaExplanation = new JTextArea();
		protected JScrollPane scrollPaneExplanation = new JScrollPane();
		
		// Panel Documentation and Sources
		protected int table_index = -1; // seleccion lista de fuentes
		protected JLabel jLabelSources = new JLabel();  // documentation
		/**
		 * Integer indices of rows clicked in the sources list, each stored at most once.
		 */
		protected Vector vector_index = new Vector(0); 
		/**
		 * Backing data for jListSources. initializeCommonFields points this at the caller's
		 * vector, so Add and Remove change that same object.
		 */
		protected Vector vector_sources = new Vector(0); 
		protected JList jListSources = new JList();
		protected JScrollPane scrollPaneSources = new JScrollPane(jListSources);				
		
		protected JButton jButtonAdd = new JButton(); // documentation
		protected JButton jButtonRemove = new JButton(); // documentation
				
		protected JLabel jLabelComments = new JLabel(); // documentation
		protected JTextArea jTextAreaComments = new JTextArea();
		protected JScrollPane scrollPaneComments = new JScrollPane(jTextAreaComments);
		
	/**
	 * Becomes true only in jButtonOK_actionPerformed after every check passes; Cancel and closing
	 * the window leave it false.
	 */
	protected boolean bool_dialogOK = false;
	protected JButton jButtonOK = new JButton (); // main
	protected JButton jButtonCANCEL = new JButton (); // main	

	// Constructor del diálogo modal con propietario JDialog
	public dialogGenericDialogForm(String str_title, JDialog owner, controlGenericDialogForm current_control_dialog)
	{
		// The true flag makes the dialog modal, so showing it blocks the caller until dispose.
		super(owner, true);
		this.control_dialog = current_control_dialog;
		// Enabling window events lets processWindowEvent see WINDOW_CLOSING without a registered
		// listener.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		// Any exception from jbInit is printed and swallowed, so the constructor still returns a
		// dialog.
		try 
		{
			jbInit(str_title);
		} 
		catch(Exception e) { e.printStackTrace(); }
	}

	// Constructor del diálogo modal con propietario JFrame
	public dialogGenericDialogForm(String str_title, JFrame owner, controlGenericDialogForm current_control_dialog)
	{
		super(owner, true);
		this.control_dialog = current_control_dialog;
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		try 
		{
			jbInit(str_title);
		} 
		catch(Exception e) { e.printStackTrace(); }
	}	
	
	// Método para la inicialización de todos los componenetes del diálogo
	private void jbInit(String str_title) throws Exception
	{
		// The content pane has a null layout, so each component appears only at the bounds set for
		// it.
		this.contentPane = (JPanel) this.getContentPane();
	    this.contentPane.setLayout(null);	
	    // Inicialización del formulario
		this.setSize(new Dimension(400, 360));
	    this.setTitle(str_title);		
		// Inicialización de los paneles con diferentes tipos de informacion
	    jTabbedPane1.setBounds(new Rectangle(5, 5, 385, 290));
	    // Inicialización de todos los paneles
	    
	    // Inicialización del panel paneForm
 	    this.panel1 = new JPanel(this.flowLayout1_panel1);
 	    this.panel2 = new JPanel(this.flowLayout1_panel2);
 	    this.panel3 = new JPanel(this.flowLayout1_panel3); 	    
		this.panel1.setLayout(null);
		this.panel1.add(paneForm, null);
		this.panel1.setBorder(BorderFactory.createEmptyBorder());
		this.paneForm.setLayout(null);
		this.paneForm.setBounds(new Rectangle(0, 0, 380, 210));

		jLabelName.setText("Name* :");
		jLabelName.setBounds(new Rectangle(10, 20, 40, 20));
		jTextFieldName.setBounds(new Rectangle(50, 20, 320, 20));
		paneForm.add(jLabelName, null);
		paneForm.add(jTextFieldName, null);
		
		jLabelExplanation.setText("Explanation* :");
		jLabelExplanation.setBounds(new Rectangle(10, 50, 100, 20));
		jTextAreaExplanation.setLineWrap(true);
		jTextAreaExplanation.setWrapStyleWord(true);
		jTextAreaExplanation.setBounds(new Rectangle(20, 75, 330, 80));
		scrollPaneExplanation.setBounds(new Rectangle(20, 75, 350, 80));
        scrollPaneExplanation.getViewport().add(jTextAreaExplanation, null);
        scrollPaneExplanation.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);		
		paneForm.add(jLabelExplanation, null);
		paneForm.add(scrollPaneExplanation, null);
		
 	    // Inicialización del panel paneDocu
		this.panel3.setLayout(null);
		this.panel3.add(paneDocu, null);
		this.panel3.setBorder(BorderFactory.createEmptyBorder());
		this.paneDocu.setLayout(null);
		this.paneDocu.setBounds(new Rectangle(0, 10, 380, 210));
		this.paneDocu.setBorder(BorderFactory.createEmptyBorder());
		
		jLabelSources.setText("Sources:");
		jLabelSources.setBounds(new Rectangle(10, 10, 100, 20));
		jListSources.setBackground(Color.white);
		jListSources.setBorder(BorderFactory.createEtchedBorder());
		jListSources.setBounds(new Rectangle(20, 35, 260, 70));
		MouseListener mouseListener = new MouseAdapter() 
		{
			public void mouseClicked(MouseEvent e) 
			{
				// For a click below the last row, locationToIndex gives the nearest row; it gives
				// -1 only when the list is empty.
				table_index = jListSources.locationToIndex(e.getPoint());
				// Integer equality compares values, so a second click on the same row finds the
				// earlier entry and adds nothing.
				if (!vector_index.contains(new Integer(table_index))) // si no estaba ya en el vector
					vector_index.addElement(new Integer(table_index));
			}
        };
		jListSources.addMouseListener(mouseListener);
		this.scrollPaneSources.setBounds(new Rectangle(20, 35, 260, 70));
        this.scrollPaneSources.getViewport().add(jListSources, null);
        this.scrollPaneSources.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);		
		
        jButtonAdd.setText("Add...");
        jButtonAdd.setBorderPainted(true);
        jButtonAdd.setBounds(new Rectangle(290, 40, 80, 20));
        jButtonAdd.addActionListener(new java.awt.event.ActionListener() 
        {
            public void actionPerformed(ActionEvent e) 
            {
                jButtonAdd_actionPerformed(e);
            }
        });
        
        jButtonRemove.setText("Remove");
        jButtonRemove.setBorderPainted(true);
        jButtonRemove.setBounds(new Rectangle(290, 70, 80, 20));
        jButtonRemove.addActionListener(new java.awt.event.ActionListener() 
        {
            public void actionPerformed(ActionEvent e) 
            {
                jButtonRemove_actionPerformed(e);
            }
        });
        
		this.paneDocu.add(jLabelSources, null);
		this.paneDocu.add(scrollPaneSources, null);
        this.paneDocu.add(jButtonAdd, null);
		this.paneDocu.add(jButtonRemove, null);
		
		jLabelComments.setText("Personal Comments (only used for traceability):");
		jLabelComments.setBounds(new Rectangle(10, 110, 300, 20));
		jTextAreaComments.setLineWrap(true);
		jTextAreaComments.setWrapStyleWord(true);
		jTextAreaComments.setBounds(new Rectangle(25, 135, 330, 80));
		scrollPaneComments.setBounds(new Rectangle(25, 135, 350, 75));
		scrollPaneComments.getViewport().add(jTextAreaComments, null);
        scrollPaneComments.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
				
		this.paneDocu.add(jLabelComments, null);
		this.paneDocu.add(scrollPaneComments, null);		
				
	    // Inicialización de los botones
	    jButtonOK.setText("OK");
	    jButtonOK.setBorderPainted(true);		
	    jButtonOK.setBounds(new Rectangle(210, 305, 80, 20));
	    jButtonOK.addActionListener(new java.awt.event.ActionListener() 
	    	{
              public void actionPerformed(ActionEvent e) 
              {
              	jButtonOK_actionPerformed(e);
              }
            });
	    jButtonCANCEL.setText("Cancel");
	    jButtonCANCEL.setBorderPainted(true);
	    jButtonCANCEL.setBounds(new Rectangle(300, 305, 80, 20));
	    jButtonCANCEL.addActionListener(new java.awt.event.ActionListener() 
	    	{
              public void actionPerformed(ActionEvent e) 
              {
              	jButtonCANCEL_actionPerformed(e);
              }
            });
		// Añadir las pestañas al tabbedPane y los componenetes al contentPane
	    contentPane.add(this.jTabbedPane1, null);
	    // Tabs appear in the order added: the name and explanation form first, sources and
	    // comments second.
	    this.jTabbedPane1.addTab("Documentation", panel1);
	    this.jTabbedPane1.addTab("Information", panel3);	    
	    contentPane.add(jButtonOK, null);
	    contentPane.add(jButtonCANCEL, null);	    
	}
	
	/**
	 * Fills the shared fields before the dialog is shown. The sources vector is kept by reference,
	 * not copied.
	 */
	public void initializeCommonFields(String str_name, String str_explanation, Vector vec_sources, String str_comments)
	{
		// Inicialización de los campos comunes del formulario
		this.jTextFieldName.setText(str_name);
		this.jTextAreaExplanation.setText(str_explanation);
		this.vector_sources = vec_sources;
		this.jListSources.setListData(this.vector_sources);
		this.jTextAreaComments.setText(str_comments);
	}
	
	/**
	 * Meant to be read after the modal dialog returns; it is true only if OK passed validation.
	 */
	public boolean getDialogOK()
	{
		return(this.bool_dialogOK);
	}	
	
	/* Métodos para los listener de botones */
	protected void jButtonAdd_actionPerformed(ActionEvent e)
	{
		// The controller receives the vector itself, and the list is redisplayed from it
		// afterwards so any entries the controller added become visible.
		this.control_dialog.getAddedSources(this.vector_sources); 
		jListSources.setListData(this.vector_sources);		
	}
	
	protected void jButtonRemove_actionPerformed(ActionEvent e)
	{		
		// Rows are removed from the end because the list's selection still refers to the old
		// indices until setListData runs. For example, with rows 1 and 3 of 5 selected, removing
		// index 3 first leaves row 1 still at index 1.
		for (int i = this.vector_sources.size()-1; i >= 0; i--)
			if (jListSources.isSelectedIndex(i))
				this.vector_sources.remove(i);
		jListSources.setListData(this.vector_sources);				
	}
	
	/* Método para cancelar el formulario */
	protected void jButtonCANCEL_actionPerformed(ActionEvent e)
	{
		// Cancel only closes the dialog, so getDialogOK stays false.
		this.dispose();
	}
	
	/* Método para guardar el formulario */
	protected void jButtonOK_actionPerformed(ActionEvent e)
	{
		// Checks run in order: name over 255 characters, then a blank name or explanation after
		// removeSpaces, then a duplicate name. The first failure shows an error box and keeps the
		// dialog open.
		if (this.jTextFieldName.getText().length() > 255)
			JOptionPane.showConfirmDialog(null, "The element name can not have more thant 255 characters.", "ERROR", JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
			// error si tras quitar los espacios el campo está vacío
		else if (this.control_dialog.removeSpaces(this.jTextFieldName.getText()).equals("") ||
			this.control_dialog.removeSpaces(this.jTextAreaExplanation.getText()).equals(""))
		JOptionPane.showConfirmDialog(null, "Is mandatory to set the name and explanation of the element.", "WARNING", JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
		else
		{ // control de duplicidades por nombre en tabla. si existe, error
			// The duplicate check is given the raw field text, not the removeSpaces result.
			if (this.control_dialog.checkElementExists(this.jTextFieldName.getText()))
				JOptionPane.showConfirmDialog(null, "It already exists an element with this name.", "ERROR", JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
			else
			{
				// The flag is set before dispose, so it is already true when the caller's modal
				// call returns.
				this.bool_dialogOK = true;
				this.dispose();
			}
		}			
	}	
		
	/* Método para controlar cierre de la ventana */
	protected void processWindowEvent(WindowEvent e)
	{
		// Normal window processing runs first; on closing, the dialog is then disposed with
		// bool_dialogOK unchanged.
		super.processWindowEvent(e);
		if (e.getID() == WindowEvent.WINDOW_CLOSING)
			this.dispose();
	}	
	
	/**
	 * Centers the dialog on screen, first clamping its size to the screen so the offsets cannot go
	 * negative. For example, 400x360 on a 1024x768 screen gives a location of (312, 204).
	 */
	protected void centrateWindow()
	{
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frameSize = this.getSize();
		if (frameSize.height > screenSize.height) frameSize.height = screenSize.height;
		if (frameSize.width > screenSize.width) frameSize.width = screenSize.width;
		this.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
	}		
}
