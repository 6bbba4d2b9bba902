/*
 * Shows a modal two-tab Swing dialog for editing a user account. The profile tab holds username,
 * password, user-type checkboxes, a scope list and the registration date, and the personal-data
 * tab holds name, surname, e-mail, phone and comments. The constructor builds the layout through
 * jbInit. Code in a subclass or the package then fills the widgets with initializeGenericFields
 * and shows the dialog with centrateWindow, whose setVisible(true) blocks until the dialog is
 * disposed. OK sets bool_dialogOK only when every check passes, and afterwards the caller reads
 * getDialogOK and the getters; the controller passed in supplies scope names and space stripping.
 */
package userManagement;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

import common.globalValues;

public class genericDialogUser extends JDialog
{
  /**
   * Label and button texts; an asterisk marks the entries that the OK checks require.
   */
  protected String strUserName = "Username * :";
  protected String strPassword = "Password * :";
  protected String strRetypePassword = "Retype Password * :";
  protected String strUserType = "User Type * :";
  protected String strInDomain = "in Domain * :";
  protected String strAdd="Add...";
  protected String strRemove="Remove";
  protected String strRegDate="Registration Date :";
  protected String strFirstName="First Name :";
  protected String strLastName="Last Name :";
  protected String strEMail="E-mail :";
  protected String strPhoneNumber="Phone Number :";
  protected String strComments="Comments :";
  protected String strCancel="Cancel";
  protected String strUserProfile = "User Profile";
  protected String strPersonalData= "User Personal Data";
  protected String strUserNotActiveSince ="User is INACTIVE since : ";
  /**
   * Captions of the four user-type checkboxes: venedor holds "Provider" and empresa holds
   * "Consumer".
   */
  protected String basic = "Basic";
  protected String venedor = "Provider";
  protected String empresa = "Consumer";
  protected String expert = "Expert";
  /**
   * Keys that checkFields stores in wrongFields and cleanFields compares against to decide which
   * input to blank.
   */
  protected String username="username";
  protected String password="password";
  protected String name="name";
  protected String surname="surname";
  protected String email="email";
  protected String phone="phone";
  protected String comments="comments";


  protected JPanel contentPane= new JPanel();
  protected JTabbedPane jTabbedPane1= new JTabbedPane();
  protected JPanel paneDetails= new JPanel();
  protected JPanel panePersonal= new JPanel();
  protected FlowLayout   flowLayout1_panel1 = new FlowLayout();
  protected FlowLayout   flowLayout1_panel3 = new FlowLayout();
  protected JPanel   panel1= new JPanel(flowLayout1_panel1);
  protected JPanel   panel3= new JPanel();
  protected JLabel jLabelName = new JLabel();
  protected JLabel   jLabelNameValue= new JLabel();
  protected JTextField jTextFieldName= new JTextField();
  protected JLabel jLabelPassword = new JLabel();
  protected JPasswordField jTextFieldPassword = new JPasswordField(10);
  protected JLabel jLabelRetypePassword = new JLabel();
  protected JPasswordField jTextFieldRetypePassword = new JPasswordField(10);
  protected JPanel   paneUserKind= new JPanel();
  protected JLabel jLabelUserType= new JLabel();
  protected JCheckBox jBoxBasic= new JCheckBox( basic , false);
  protected JCheckBox jBoxProvider = new JCheckBox(venedor , false);
  protected JCheckBox jBoxConsumer = new JCheckBox( empresa , false);
  protected JCheckBox jBoxExpert= new JCheckBox (expert, false);
  protected JPanel paneDate=new JPanel();
  protected JLabel jLabelDate1= new JLabel();
  protected JLabel jLabelDate2= new JLabel();
  protected JPanel   paneScope= new JPanel();
  protected JLabel   jLabelScope= new JLabel();
  protected JList jListScopes= new JList();
  protected JScrollPane scrollPaneDomain= new JScrollPane(jListScopes);
  /**
   * Backing Vector for the scope list; it is null until initializeGenericFields assigns the user's
   * domains, so the Add, Remove and OK handlers need that call first.
   */
  protected Vector vectorScopes;
  protected JButton jButtonAddScope= new JButton();
  protected JButton jButtonRemoveScope= new JButton();
  protected JLabel jLabelPName= new JLabel();
  protected JTextField jTextFieldPName= new JTextField(255);
  protected JLabel jLabelSurname= new JLabel();
  protected JTextField jTextFieldSurname= new JTextField(255);
  protected JLabel jLabelMail= new JLabel();
  protected JLabel jLabelMailValue= new JLabel();
  protected JTextField   jTextFieldMail= new JTextField(255);
  protected JLabel jLabelPhone= new JLabel();
  protected JTextField   jTextFieldPhone= new JTextField(255);
  protected JLabel   jLabelComments= new JLabel();
  protected JTextArea jTextAreaComments= new JTextArea();
  protected JScrollPane scrollPaneComments= new JScrollPane();
  protected JLabel jLabelDeleted= new JLabel();
  protected JButton jButtonOK= new JButton();
  protected JButton jButtonCANCEL= new JButton();

  /**
   * Controller that supplies a scope name through selectScope and strips spaces for the
   * required-field check.
   */
  protected genericControlDialogUser control_dialog;

  /**
   * Read by getDialogOK; set to true only when OK passes every check, and left false by Cancel or
   * by closing the window.
   */
  protected boolean bool_dialogOK=false;
  /**
   * Keys of inputs that failed a length or phone check, filled by checkFields and emptied by
   * cleanFields.
   */
  protected Vector wrongFields=new Vector(0);
  /**
   * Newline-separated error text, rebuilt by each checkFields call and shown in the error box.
   */
  protected String errorLenghts;
  /**
   * Set by disableKindChange; once true, the checkbox handlers tick again any box the user clicks,
   * which locks the user types.
   */
  protected boolean disableKinds=false;
  //Construct the dialog
  public genericDialogUser(genericControlDialogUser dlg,JFrame main)
  {
    // Modal dialog owned by the main frame, so showing it blocks the caller until it is disposed.
    super(main, true );

    control_dialog=dlg;
    // Needed so processWindowEvent receives window events, including the close request.
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    try
    {
      // A failure while building components is only printed; construction still completes,
      // possibly with a partial layout.
      jbInit();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }

  //Component initialization
  private void jbInit() throws Exception
  {
    //Establecer tamaño de la ventana dialogo
    this.setSize(new Dimension(320,470));
    this.setResizable(false);


    contentPane = (JPanel) this.getContentPane();
    // Null layout: every component below is placed with absolute bounds, so moving or resizing one
    // means adjusting its rectangle and any overlapping neighbours by hand.
    contentPane.setLayout(null);
    jTabbedPane1.setBounds(new Rectangle(5,5,300,380));

    // New panels replace the ones created at field initialisation, and their layouts are then set
    // to null.
    panel1= new JPanel(flowLayout1_panel1);
    panel3= new JPanel(flowLayout1_panel3);

    panel1.setLayout(null);
    panel1.add(paneDetails,null);
    panel1.setBorder(BorderFactory.createEmptyBorder());
    paneDetails.setLayout(null);
    paneDetails.setBounds(new Rectangle(0,0,280,370));

    paneDate.setLayout(null);
    paneDate.setBounds(10,110,195,40);

    paneUserKind.setLayout(null);
    paneUserKind.setOpaque(false);
    paneUserKind.setBounds(new Rectangle(10,140,240,220));

    jLabelName.setText(strUserName);
    jLabelName.setBounds(new Rectangle(10,20,100,40));
    // Label and text field share the same bounds; initializeGenericFields hides the field and
    // shows the username in the label, so only one of them is visible.
    jLabelNameValue.setBounds(new Rectangle(120,30,120,20));
    jTextFieldName.setBounds(new Rectangle(120,30,120,20));
    paneDetails.add(jLabelName,null);
    paneDetails.add(jLabelNameValue,null);
    paneDetails.add(jTextFieldName,null);

    jLabelPassword.setText(strPassword);
    jLabelPassword.setBounds(new Rectangle(10,50,100,40));
    jTextFieldPassword.setBounds(new Rectangle(120,60,120,20));
    paneDetails.add(jLabelPassword,null);
    paneDetails.add(jTextFieldPassword,null);

    jLabelRetypePassword.setText(strRetypePassword);
    jLabelRetypePassword.setBounds(new Rectangle(10,80,100,40));
    jTextFieldRetypePassword.setBounds(new Rectangle(120,90,120,20));
    paneDetails.add(jLabelRetypePassword,null);
    paneDetails.add(jTextFieldRetypePassword,null);

    //Primer panel, creado arriba, para los datos referentes al tipo y/o existencia del usuario

    jLabelUserType.setText(strUserType);
    jLabelUserType.setBounds(new Rectangle(0,0,300,40));


    // Basic, Consumer and Provider share one row at y=40 inside paneUserKind; Expert sits on the
    // next row next to the domain label, because the scope list applies to Expert users.
    jBoxBasic.setBounds(new Rectangle(10,40,80,20));
    jBoxConsumer.setBounds(new Rectangle(85,40,80,20));
    jBoxProvider.setBounds(new Rectangle(175,40,80,20));

    jBoxExpert.setBounds(new Rectangle(10,70,58,20));

    jLabelScope.setText(strInDomain);
    jLabelScope.setBounds(new Rectangle(69,70,100,20));

    jListScopes.setBackground(Color.white);
    jListScopes.setBorder(BorderFactory.createEtchedBorder());
    jListScopes.setBounds(new Rectangle(20,100,230,70));
    // Multiple selection lets Remove delete several scopes in one click.
    jListScopes.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    scrollPaneDomain.setBounds(new Rectangle(20,100,215,65));
    scrollPaneDomain.getViewport().add(jListScopes, null);
    scrollPaneDomain.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);

    jButtonAddScope.setText(strAdd);
    jButtonAddScope.setBorderPainted(true);
    jButtonAddScope.setBounds(new Rectangle(37,175,80,20));
    // Add and Remove act on vectorScopes and are disabled while Expert is not ticked.
    jButtonAddScope.addActionListener(new java.awt.event.ActionListener()
    {

      public void actionPerformed(ActionEvent e)
      {
        jButtonAdd_actionPerformed(e);
      }
    });

    jButtonRemoveScope.setText(strRemove);
    jButtonRemoveScope.setBorderPainted(true);
    jButtonRemoveScope.setBounds(new Rectangle(137,175,80,20));
    jButtonRemoveScope.addActionListener(new java.awt.event.ActionListener()
    {

      public void actionPerformed(ActionEvent e)
      {
        jButtonRemove_actionPerformed(e);
      }
    });


    paneUserKind.add(jLabelUserType, null);
    paneUserKind.add(jBoxBasic);
    paneUserKind.add(jBoxProvider);
    paneUserKind.add(jBoxConsumer);
    paneUserKind.add(jBoxExpert);

    paneUserKind.add(jLabelScope, null);
    paneUserKind.add(scrollPaneDomain,null);
    paneUserKind.add(jButtonAddScope,null);
    paneUserKind.add(jButtonRemoveScope,null);

    paneDetails.add(paneUserKind, null);

    jLabelDate1.setText(strRegDate);
    jLabelDate1.setBounds(new Rectangle(0,0,100,40));
    jLabelDate2.setBounds(new Rectangle(115,10,80,20));

    paneDate.add(jLabelDate1, null);
    paneDate.add(jLabelDate2, null);
    paneDetails.add(paneDate, null);


    //Segunda pestaña del Tabbed panel, para los datos personales del usuario
    panel3.setLayout(null);
    panel3.add(panePersonal,null);
    panel3.setBorder(BorderFactory.createEmptyBorder());
    panePersonal.setLayout(null);
    panePersonal.setBounds(new Rectangle(0,10,280,250));
    panePersonal.setBorder(BorderFactory.createEmptyBorder());

    jLabelPName.setText(strFirstName);
    jLabelPName.setBounds(new Rectangle(10,20,100,40));
    jTextFieldPName.setBounds(new Rectangle(90,30,180,20));
    panePersonal.add(jLabelPName,null);
    panePersonal.add(jTextFieldPName,null);

    jLabelSurname.setText(strLastName);
    jLabelSurname.setBounds(new Rectangle(10,50,100,40));
    jTextFieldSurname.setBounds(new Rectangle(90,60,180,20));
    panePersonal.add(jLabelSurname,null);
    panePersonal.add(jTextFieldSurname,null);

    jLabelMail.setText(strEMail);
    jLabelMail.setBounds(new Rectangle(10,80,100,40));
    jTextFieldMail.setBounds(new Rectangle(90,90,180,20));
    panePersonal.add(jLabelMail,null);
    panePersonal.add(jTextFieldMail,null);

    jLabelPhone.setText(strPhoneNumber);
    jLabelPhone.setBounds(new Rectangle(10,110,100,40));
    jTextFieldPhone.setBounds(new Rectangle(90,120,120,20));
    panePersonal.add(jLabelPhone,null);
    panePersonal.add(jTextFieldPhone,null);

    jLabelComments.setText(strComments);
    jLabelComments.setBounds(new Rectangle(10,150,100,20));
    jTextAreaComments.setLineWrap(true);
    jTextAreaComments.setWrapStyleWord(true);
    jTextAreaComments.setBounds(new Rectangle(20,170,230,80));
    scrollPaneComments.setBounds(new Rectangle(20,170,250,80));
    scrollPaneComments.getViewport().add(jTextAreaComments, null);
    scrollPaneComments.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

    panePersonal.add(jLabelComments,null);
    panePersonal.add(scrollPaneComments,null);

    jButtonOK.setBorderPainted(true);
    // OK and Cancel sit on the content pane at y=400, below the 380-pixel-tall tabs, so they stay
    // visible on both tabs.
    jButtonOK.setBounds(new Rectangle(132,400,80,20));
    jButtonOK.addActionListener(new java.awt.event.ActionListener()
    {

      public void actionPerformed(ActionEvent e)
      {
        jButtonOK_actionPerformed(e);
      }
    });

    jButtonCANCEL.setText(strCancel);
    jButtonCANCEL.setBorderPainted(true);
    jButtonCANCEL.setBounds(new Rectangle(222,400,80,20));
    jButtonCANCEL.addActionListener(new java.awt.event.ActionListener()
    {

      public void actionPerformed(ActionEvent e)
      {
        jButtonCANCEL_actionPerformed(e);
      }
    });


    // Each checkbox gets an adapter object built with this dialog as its target; the
    // jBox..._actionPerformed methods below hold the reaction to a click.
    jBoxBasic.addActionListener(new dialogModifyUser_jBoxBasic_actionAdapter(this));
    jBoxProvider.addActionListener(new dialogModifyUser_jBoxVenedor_actionAdapter(this));
    jBoxConsumer.addActionListener(new dialogModifyUser_jBoxEmpresa_actionAdapter(this));
    jBoxExpert.addActionListener(new dialogModifyUser_jBoxExpert_actionAdapter(this));


    contentPane.add(jTabbedPane1,null);
    // Profile tab first, personal data second; initializeGenericFields selects the first tab.
    jTabbedPane1.addTab(strUserProfile, panel1);
    jTabbedPane1.addTab(strPersonalData, panel3);
    contentPane.add(jButtonOK,null);
    contentPane.add(jButtonCANCEL,null);

  }

  //Coger los datos genéricos del usuario con el que inicializamos

  protected void initializeGenericFields(user usu)
  {
    //el tab1
    jTextFieldName.setText(usu.getUsername());
    // The username goes to both the hidden text field and the visible label; getUsername and
    // checkFields read the text field.
    jLabelNameValue.setText(usu.getUsername());

    jTextFieldPassword.setText(usu.getPassword());
    // Both password fields start with the stored password, so an unchanged dialog passes the match
    // check on OK.
    jTextFieldRetypePassword.setText(usu.getPassword());

    jLabelDate2.setText(usu.getDate());
    // The dialog keeps the Vector returned by getDomains itself, so Add and Remove edit that
    // object.
    vectorScopes=usu.getDomains();
    jListScopes.setListData(vectorScopes);


    jBoxBasic.setSelected(usu.isBasic());
    jBoxProvider.setSelected(usu.isProvider());
    jBoxConsumer.setSelected(usu.isConsumer());
    jBoxExpert.setSelected(usu.isExpert());
    // For non-Experts the scope controls are disabled and the list shows an empty Vector, but
    // vectorScopes still holds the domains, so ticking Expert later shows them again.
    if (!usu.isExpert())
    {
      jLabelScope.setEnabled(false);
      jButtonAddScope.setEnabled(false);
      jButtonRemoveScope.setEnabled(false);
      jListScopes.setBackground(globalValues.COLOR_GREY);
      jListScopes.setListData(new Vector(0));

    }

    // Prints the four type flags to standard output.
    System.out.println(""+usu.isBasic());
    System.out.println(""+usu.isExpert());
    System.out.println(""+usu.isConsumer());
    System.out.println(""+usu.isProvider());

    //el tab2
    jTextFieldPName.setText(usu.getName());
    jTextFieldSurname.setText(usu.getSurname());
    jTextFieldMail.setText(usu.getEmail());
    jTextFieldPhone.setText(usu.getPhone());
    jTextAreaComments.setText(usu.getComments());


    jTabbedPane1.setSelectedComponent(panel1); //apareceré siempre en la pestaña usu/passwd
    jTextFieldName.setVisible(false);
    // For such users the type boxes are locked to their current state.
    if (usu.isGessi())
      this.disableKindChange();



    // Inactive users get a label at the top of the profile tab with the unregistration date.
    if (!usu.getIsActive())
    {
      jLabelDeleted.setText(strUserNotActiveSince+usu.getUnregDate());
      jLabelDeleted.setBounds(new Rectangle(50,0,300,30));
      paneDetails.add(jLabelDeleted,null);
    }

  }


  /**
   * True only when all four type checkboxes are disabled; after disableKindChange this happens
   * when none was ticked, and OK then accepts the user with no type chosen.
   */
  private boolean isGessi()
  {
    if ( !jBoxBasic.isEnabled() && !jBoxExpert.isEnabled() && !jBoxConsumer.isEnabled() && !jBoxProvider.isEnabled())
      return true;

    else
      return false;
  }

  /**
   * Leaves enabled only the boxes already ticked, so unticked types cannot be added; with
   * disableKinds set, the handlers undo clicks on the ticked ones.
   */
  protected void disableKindChange()
  {
    this.disableKinds=true;
    jBoxExpert.setEnabled(jBoxExpert.isSelected());
    jBoxBasic.setEnabled(jBoxBasic.isSelected());
    jBoxConsumer.setEnabled(jBoxConsumer.isSelected());
    jBoxProvider.setEnabled(jBoxProvider.isSelected());
  }

  //funcion para saber si se cerró el dialog con ok o cancel

  public boolean getDialogOK()
  {
    // Meaningful only after the modal dialog has closed.
    return bool_dialogOK;
  }

  //En caso de presionar añadir dominio

  protected void jButtonAdd_actionPerformed(ActionEvent e)
  {

    //1. coger dominio seleccionado de control
    String domainName=control_dialog.selectScope();

    //2. comprobar que el dominio no esté ya asignado
    if ((domainName!=null) && !vectorScopes.contains(domainName))
    {
      // Reached only for a non-null name not already in the list, compared by equals; setListData
      // then redraws the list from the updated Vector.
      vectorScopes.addElement(domainName);

      jListScopes.setListData(vectorScopes);

    }
  }

  //En caso de presionar borrar dominio

  protected void jButtonRemove_actionPerformed(ActionEvent e)
  {
    //borrar del jlist los seleccionados
    for (int i=vectorScopes.size()-1;i>=0;i--)
    {
      // Walks from the last index down so that removing an entry does not shift the indexes still
      // to be checked; for example, with entries 0 to 3 and entries 1 and 3 selected, 3 is removed
      // first, then 1.
      if (jListScopes.isSelectedIndex(i))
        vectorScopes.remove(i);
    }
    // Refreshes the list so the removed scopes disappear.
    jListScopes.setListData(vectorScopes);
  }


  //Cuando se cancela la creación del nuevo usuario

  protected void jButtonCANCEL_actionPerformed(ActionEvent e)
  {
    // Disposing ends the modal wait in centrateWindow, and the caller then sees false from
    // getDialogOK.
    bool_dialogOK=false;
    dispose();

  }

  //Cuando se acepta la creación del nuevo usuario

  protected void jButtonOK_actionPerformed(ActionEvent e)
  {

    // Checks run in this order and only the first failure is reported: lengths and format,
    // password match, at least one type, and at least one scope for Experts; only the first branch
    // blanks the failing fields.
    if (!checkFields())
    {
      JOptionPane.showConfirmDialog( null,errorLenghts, "Incorrect Data", JOptionPane.DEFAULT_OPTION ,
                                     JOptionPane.ERROR_MESSAGE);
      cleanFields();
    }
    else if (!(new String(jTextFieldPassword.getPassword())).trim().equals(new String(jTextFieldRetypePassword.getPassword()).trim()))
    {
      // Both passwords are compared after trimming, so "abc " and "abc" count as equal.
      JOptionPane.showConfirmDialog( null, "Please enter the same password on both fields\n", "Incorrect Data", JOptionPane.DEFAULT_OPTION ,
                                     JOptionPane.ERROR_MESSAGE);
      
    }
    else if (!jBoxExpert.isSelected() && !jBoxBasic.isSelected() && !jBoxConsumer.isSelected() && !jBoxProvider.isSelected() && !isGessi())
    {
      // Skipped for locked users with no type, as isGessi reports.
      JOptionPane.showConfirmDialog( null, "It is mandatory to choose at least one User Type\n", "Incorrect Data", JOptionPane.DEFAULT_OPTION ,
                                     JOptionPane.ERROR_MESSAGE);
      
    }
    else if (jBoxExpert.isSelected() && vectorScopes.isEmpty())
    {
      // vectorScopes is checked even when the list is hidden, so an Expert with no scopes cannot
      // be saved.
      JOptionPane.showConfirmDialog( null, "It is mandatory to choose at least one scope when User Type is Expert\n", "Incorrect Data", JOptionPane.DEFAULT_OPTION ,
                                     JOptionPane.ERROR_MESSAGE);
    }
    else
    {
      // Only here does the dialog close with a positive result.
      bool_dialogOK=true;
      dispose();
    }


  }

  /**
   * Runs every check rather than stopping at the first, and appends one line per failure to
   * errorLenghts. Each length or phone failure also adds an entry to wrongFields, while the
   * mandatory username and password check adds none. Lengths are counted after trimming. Example:
   * username "administrator" (13 characters) with phone "555-12" gives two messages, and
   * wrongFields holds "username" and "555-12".
   */
  protected boolean checkFields()
  {
    boolean correct=true;
    errorLenghts=new String();
    //nombre y password ambos son obligatorios
    if ((control_dialog.removeSpaces(jTextFieldName.getText().trim()).equals("")) ||
        (control_dialog.removeSpaces(new String(jTextFieldPassword.getPassword()).trim()).equals("")))
    {
      // The texts are trimmed first, so a name or password made only of spaces counts as empty.
      errorLenghts+="It is mandatory to set username and password\n";
      correct=false;
    }

    if (jTextFieldName.getText().trim().length()>8)
    {
      errorLenghts+="Username can't have more than 8 characters\n";
      wrongFields.addElement(username);
      correct=false;
    }

    if ( new String(jTextFieldPassword.getPassword()).trim().length()>8)
    {
      errorLenghts+="Password can't have more than 8 characters\n";
      wrongFields.addElement(password);
      correct=false;
    }

    if (jTextFieldPName.getText().trim().length()>30)
    {
      errorLenghts+="Name can't have more than 30 characters\n";
      wrongFields.addElement(name);
      correct=false;
    }

    if (jTextFieldSurname.getText().trim().length()>30)
    {
      errorLenghts+="Last Name can't have more than 30 characters\n";
      wrongFields.addElement(surname);
      correct=false;
    }

    if (jTextFieldMail.getText().trim().length()>30)
    {
      errorLenghts+="E-mail can't have more than 30 characters\n";
      wrongFields.addElement(email);
      correct=false;
    }

    if (jTextAreaComments.getText().trim().length()>255)
    {
      errorLenghts+="Comments can't have more than 255 characters\n";
      wrongFields.addElement(comments);
      correct=false;
    }

    // A bad phone adds its own text to wrongFields, not the key "phone".
    String phoneText=jTextFieldPhone.getText().trim();
    boolean isNumber=true;

    // Stops at the first character outside 0 to 9; an empty phone passes because the loop never
    // runs. Example: "555-12" stops at '-'.
    for (int i=0;i<phoneText.length() && isNumber;i++)
    {
      if (phoneText.charAt(i)!='0' && phoneText.charAt(i)!='1' && phoneText.charAt(i)!='2' && phoneText.charAt(i)!='3' && phoneText.charAt(i)!='4' && phoneText.charAt(i)!='5' && phoneText.charAt(i)!='6' && phoneText.charAt(i)!='7' && phoneText.charAt(i)!='8' && phoneText.charAt(i)!='9')
        isNumber=false;
    }
    if (!isNumber)
    {
      errorLenghts+="Phone must be a number\n";
      wrongFields.addElement(phoneText);
      correct=false;
    }
    return correct;
  }

  protected void cleanFields()
  {
    // Blanks only the inputs named in wrongFields, so the user retypes just what failed.
    for (int i=0;i<wrongFields.size();i++)
    {
      // Any entry matching none of the names falls to the last branch and clears the phone field.
      // This is the phone text added by checkFields.
      String elem=wrongFields.elementAt(i).toString();
      if (elem.equals(password))
        jTextFieldPassword.setText("");

      else if (elem.equals(username))
        jTextFieldName.setText("");

      else if (elem.equals(name))
        jTextFieldPName.setText("");

      else if (elem.equals(surname))
        jTextFieldSurname.setText("");

      else if (elem.equals(email))
        jTextFieldMail.setText("");

      else if (elem.equals(comments))
        jTextAreaComments.setText("");

      else
        jTextFieldPhone.setText("");
    }
    // A fresh Vector, so the next checkFields starts with no keys.
    wrongFields=new Vector(0);
  }

  /**
   * While types are locked, a click on an enabled box, which is therefore ticked, would untick it,
   * so the box is ticked again; the next two handlers do the same for Provider and Consumer.
   */
  void jBoxBasic_actionPerformed(ActionEvent e)
  {
    if (disableKinds)
      jBoxBasic.setSelected(true);
  }

  void jBoxVenedor_actionPerformed(ActionEvent e)
  {
    if (disableKinds)
      jBoxProvider.setSelected(true);
  }

  void jBoxEmpresa_actionPerformed(ActionEvent e)
  {
    if (disableKinds)
      jBoxConsumer.setSelected(true);
  }

  /**
   * When types are not locked, toggling Expert shows or hides the scope controls. Unticking shows
   * an empty list but keeps vectorScopes, and ticking again restores it. When types are locked,
   * Expert is forced back on.
   */
  void jBoxExpert_actionPerformed(ActionEvent e)
  {
    if (!disableKinds)
    {
      if (jBoxExpert.isSelected())
      {
        jListScopes.setEnabled(true);
        jListScopes.setListData(vectorScopes);
        jListScopes.setBackground(Color.WHITE);
        jLabelScope.setEnabled(true);
        jButtonAddScope.setEnabled(true);
        jButtonRemoveScope.setEnabled(true);

      }
      else
      {
        jListScopes.setEnabled(false);
        jListScopes.setListData(new Vector(0));
        jListScopes.setBackground(globalValues.COLOR_GREY); //gris
        jLabelScope.setEnabled(false);
        jButtonAddScope.setEnabled(false);
        jButtonRemoveScope.setEnabled(false);
      }
    }
    else
      jBoxExpert.setSelected(true);
  }

  public String getUsername()
  {
    // Returns the raw text; checkFields measured the trimmed text, so leading or trailing spaces
    // are kept.
    return jTextFieldName.getText();
  }

  public String getPassword()
  {
    // Builds a String from the password field's char array.
    return new String(jTextFieldPassword.getPassword());
  }

  public Vector getScopes()
  {
    // A non-Expert always gets a new empty Vector, whatever vectorScopes holds.
    if (jBoxExpert.isSelected())
      return vectorScopes;
    else
      return new Vector(0);
  }

  public boolean isBasic()
  {
    return jBoxBasic.isSelected();
  }

  public boolean isExpert()
  {
    return jBoxExpert.isSelected();
  }

  public boolean isConsumer()
  {
    return jBoxConsumer.isSelected();
  }


  public boolean isProvider()
  {
    return jBoxProvider.isSelected();
  }


  public String getTelephone()
  {
    return jTextFieldPhone.getText();
  }


  public String getName()
  {
    return jTextFieldPName.getText();
  }


  public String getSurname()
  {
    return jTextFieldSurname.getText();
  }


  public String getEmail()
  {
    return jTextFieldMail.getText();
  }

  public String getComments()
  {
    return jTextAreaComments.getText();
  }

  //Overridden so the dialog is disposed when the window is closed
  protected void processWindowEvent(WindowEvent e)
  {
    // The superclass handles the event first; on closing, the dialog is disposed without setting
    // bool_dialogOK.
    super.processWindowEvent(e);
    if (e.getID() == WindowEvent.WINDOW_CLOSING)
    {
      dispose();
    }
  }

  //Función para situar y mostrar la ventana
  protected void centrateWindow()
  {
    //Get the dimension of the screen
    Dimension screenSize=Toolkit.getDefaultToolkit().getScreenSize();
    //Get the size of the frame/dialog
    Dimension frameSize=this.getSize();
    //Get x and y screen coordinates
    int x, y;

    //Make sure the frame is not bigger than the screen
    if (frameSize.height > screenSize.height)
    {
      // The clamped size is what the position formula below uses.
      frameSize.height = screenSize.height;
    }
    if (frameSize.width > screenSize.width)
    {
      frameSize.width = screenSize.width;
    }

    //Calculate the positions: vertically centered, horizontally near the right edge
    x = ((screenSize.width - frameSize.width) * 1) - 100;
    // Example: a 1280x1024 screen and a 320x470 dialog give x = (1280-320) - 100 = 860 and y =
    // (1024-470)/2 = 277.
    y = (screenSize.height - frameSize.height) / 2;
    this.setLocation(x, y);
    // For this modal dialog, setVisible(true) blocks until dispose, so initializeGenericFields
    // must run before this call and the getters are read after it returns.
    this.setVisible(true);

  }
}
