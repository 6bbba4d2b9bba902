/*
 * Presents a modal dialog where the user types an entity name and searches the tree through
 * controlDialogFind. The same dialog then lets the user step through repeated matches with Find
 * Next and Find Previous. Each search puts the term at the top of an editable combo box that keeps
 * up to MAX_COMBO recent terms. The number of matches sets which stepping buttons are enabled.
 * Next and Previous always search the last term submitted with Find, even if the box has been
 * edited since. Closing the window only hides the dialog.
 */
package syteRen;

import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class dialogFind extends JDialog
{
  private controlDialogFind control;
  private boolean dialogOK = false;
  private int MAX_COMBO = 5;

  private JPanel contentPane = new JPanel();
  private JPanel paneEntity  = new JPanel();
  private JLabel jLabelEntity = new JLabel();
  private Vector vectorFind = new Vector(MAX_COMBO);
  private JComboBox jComboBoxFind = new JComboBox();
   /**
    * Last term submitted with Find. Next and Previous put it back in the box.
    */
   private String current_entity = "";
  private JButton jButtonFIND = new JButton();
  private JButton jButtonNEXT = new JButton();
  private JButton jButtonPREVIOUS = new JButton();


  // construir i inicilitzar les llistes desplegables
  public dialogFind(JFrame owner, controlDialogFind current_control_dialog)
  {
    super(owner,true);
    control = current_control_dialog;
    // Without this mask processWindowEvent would not see the close event, and the dialog would not
    // be hidden on close.
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);

    try
    {
      // Construir els components del dialog
      jbInit();

      // Centrar-lo respecte la pantalla
      centrateWindow();

    }
    catch(Exception ex)
    {
      // A layout failure is only printed, so the dialog can still be shown with missing
      // components.
      ex.printStackTrace();
    }
  }



  private void jbInit() throws Exception
  {
    contentPane = (JPanel) this.getContentPane();
    // A null layout means every component is placed by the explicit bounds given below.
    contentPane.setLayout(null);
    this.setSize(new Dimension(360, 110));
    this.setTitle(" Find Entity");

    paneEntity.setLayout(null);
    paneEntity.setBounds(new Rectangle(5, 5, 340, 40));
    paneEntity.setBorder( BorderFactory.createEtchedBorder()  );

    jLabelEntity.setText("Entity to find: ");
    jLabelEntity.setBounds(new Rectangle(10, 10, 90, 20));

    jComboBoxFind.setBounds(new Rectangle(80, 10, 250, 20));
    jComboBoxFind.setEditable( true );
    paneEntity.add(jLabelEntity, null);
    paneEntity.add(jComboBoxFind, null);


    jButtonFIND.setText("Find");
    jButtonFIND.setBorderPainted(true);
    jButtonFIND.setBounds(new Rectangle(20, 55, 100, 20));
    jButtonFIND.addActionListener( new ActionListener()
    {
        public void actionPerformed(ActionEvent e)
        {
           jButtonFIND_actionPerformed(e);
        }
    });



    jButtonPREVIOUS.setText("Find Previous");
    jButtonPREVIOUS.setBorderPainted(true);
    jButtonPREVIOUS.setBounds(new Rectangle(130, 55, 100, 20));
    jButtonPREVIOUS.addActionListener( new ActionListener()
    {
        public void actionPerformed(ActionEvent e)
        {
            jButtonPREVIOUS_actionPerformed(e);
        }
    });
    // Stepping stays off until a Find returns more than one match.
    jButtonPREVIOUS.setEnabled(false);



    jButtonNEXT.setText("Find Next");
    jButtonNEXT.setBorderPainted(true);
    jButtonNEXT.setBounds(new Rectangle(240, 55, 100, 20));
    jButtonNEXT.addActionListener( new ActionListener()
    {
        public void actionPerformed(ActionEvent e)
        {
            jButtonNEXT_actionPerformed(e);
        }
    });
    jButtonNEXT.setEnabled(false);



    contentPane.add(paneEntity,    null);
    contentPane.add(jButtonFIND,   null);
    contentPane.add(jButtonNEXT, null);
    contentPane.add(jButtonPREVIOUS, null);
  }



  protected void jButtonFIND_actionPerformed(ActionEvent e)
  {
      current_entity = (String) jComboBoxFind.getSelectedItem();
      // A null or empty term does nothing. It is not added to the history and no buttons change.
      if ( current_entity != null && !current_entity.equals("") )
      {
          // Ampliar-li el nom dahir a la llista
          if ( jComboBoxFind.getItemCount() == MAX_COMBO )
              jComboBoxFind.removeItemAt(MAX_COMBO-1);
          // With five terms a,b,c,d,e already listed, searching "f" drops e and gives f,a,b,c,d. A
          // repeated term is inserted again, so the same term can appear twice.
          jComboBoxFind.insertItemAt(current_entity,0);
          jComboBoxFind.updateUI();

          int find_count = control.findEntityInTree(current_entity); 
          // 0 matches shows a message and turns both buttons off. 1 match also turns both off.
          // More than one starts at the first match, with only Next enabled.
          switch ( find_count )
          {
              case  0:  String str_entity_not_found = "Entity '" + current_entity
                                                      +"' not found";
                        JOptionPane.showConfirmDialog(null, str_entity_not_found,
                                                      " Search Failed", 
                                                      JOptionPane.DEFAULT_OPTION, 
                                                      JOptionPane.INFORMATION_MESSAGE);
                        jButtonPREVIOUS.setEnabled( false );
                        jButtonNEXT.setEnabled( false );
                        break;
                        
              case  1:  jButtonPREVIOUS.setEnabled( false );
                        jButtonNEXT.setEnabled( false );
                        break;

              default:  jButtonPREVIOUS.setEnabled( false );
                        jButtonNEXT.setEnabled( true );
                        break;

          }               
         
      }
  }

  
  
  protected void jButtonNEXT_actionPerformed(ActionEvent e)
  {
      // Restores the searched term in case the user edited the box after the last Find.
      jComboBoxFind.setSelectedItem( current_entity );
      boolean bool_next = control.nextEntityInTree();
      jButtonPREVIOUS.setEnabled( true );
      // A true result from nextEntityInTree disables Next. Previous is enabled because a step
      // forward was taken.
      jButtonNEXT.setEnabled( !bool_next );
  }


  
  protected void jButtonPREVIOUS_actionPerformed(ActionEvent e)
  {
     jComboBoxFind.setSelectedItem( current_entity );
     boolean bool_previous = control.previousEntityInTree();
     // Mirrors Next: a true result from previousEntityInTree disables Previous, and Next is
     // re-enabled.
     jButtonPREVIOUS.setEnabled( !bool_previous );
     jButtonNEXT.setEnabled( true );
  }



  // Overridden so the dialog is hidden when the window is closed
  protected void processWindowEvent(WindowEvent e)
  {
    super.processWindowEvent(e);
    if (e.getID() == WindowEvent.WINDOW_CLOSING)
    {
        setVisible(false);
    }
  }


  // Centrar el frame
  protected void centrateWindow()
  {
    //Centrate the window
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension frameSize = this.getSize();
    // Clamps the size to the screen so the offsets below cannot go negative. For example, 360x110
    // on a 1280x1024 screen is placed at (460, 457).
    if (frameSize.height > screenSize.height) frameSize.height = screenSize.height;
    if (frameSize.width > screenSize.width) frameSize.width = screenSize.width;
    this.setLocation((screenSize.width - frameSize.width) / 2,(screenSize.height - frameSize.height) / 2);

  }




}
