/*
 * A modal login box with a username field, a password field and OK and Cancel buttons placed by
 * absolute bounds. Its constructor builds the layout, centres the box and shows it, so it returns
 * only after the box is disposed. controlDialogPassword then reads the captured values through
 * getUserName and getPassword. OK and Enter accept only when both fields hold text, while Cancel
 * and the close button both call control.cancel.
 */
package userManagement;

import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class dialogPassword
	extends JDialog
{
	protected String str_user;
	protected String str_password;
	JPanel contentPane = new JPanel();
	JPanel panePassword = new JPanel();
	TitledBorder titledBorder1;
	JTextField jUserField1 = new JTextField(10);
	JPasswordField jPasswordField2 = new JPasswordField(10);
	
 	JTextField jTextField1 = new JTextField();
 	JTextField jTextField2 = new JTextField();
 	JLabel jLabel1 = new JLabel();
 	JLabel jLabel2 = new JLabel();
 	JButton jButton1 = new JButton();
 	JButton jButton2 = new JButton();
 	
 	JOptionPane	jOptionPane1 = new JOptionPane();

 	controlDialogPassword control;
 	
	public dialogPassword(controlDialogPassword current_control, JFrame mainFrame)
	{
		// true makes the dialog modal, which is why setVisible in centrateWindow blocks the
		// constructor until dispose.
		super(mainFrame, true);
		control = current_control;
	
		// Lets processWindowEvent receive window events without any WindowListener being added.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		try 
		{
			jbInit();
			centrateWindow();
		}
		catch(Exception e) 
		{
			e.printStackTrace();
		}
	}
	
	private void jbInit() 
		throws Exception
	{
		contentPane = (JPanel) this.getContentPane();
		titledBorder1 = new TitledBorder("Please, enter your username and password");
		// With a null layout every component needs explicit bounds; the panel sits at (5,5) inside
		// a 250 by 140 window.
		contentPane.setLayout(null);
		this.setSize(new Dimension(250, 140));
		this.setTitle("User Validation");
 		panePassword.setLayout(null);
 		panePassword.setBounds(new Rectangle(5, 5, 230, 70));
 		panePassword.setBorder(BorderFactory.createEtchedBorder());

 		
 	 	jLabel1.setText("USERNAME:");
 	 	jLabel1.setBounds(new Rectangle(10, 10, 80, 20));
 	 	jUserField1.setColumns(8);
 	 	jUserField1.setText("");	
 	 	jUserField1.setBounds(new Rectangle(80, 10, 140, 20));
 	 	
 	 	jLabel2.setText("PASSWORD:");
 	 	jLabel2.setBounds(new Rectangle(10, 40, 80, 20));
 	 	jPasswordField2.setColumns(8);
 	 	jPasswordField2.setText("");	
 	 	jPasswordField2.setBounds(new Rectangle(80, 40, 140, 20));
 	 	// Enter in the password field submits just like OK.
 	 	jPasswordField2.addActionListener(new ActionListener(){
 	 		public void actionPerformed(ActionEvent e)
 	 		{
 	 			jPasswordField2_actionPerformed(e);
 	 			
 	 		}
 	 	});
 	 	
 	 	jButton1.setText("OK");
 	 	jButton1.setBorderPainted(true);
 	 	jButton1.setBounds(new Rectangle(40, 80, 80, 20));
 	 	jButton1.addActionListener(new ActionListener(){
 	 		public void actionPerformed(ActionEvent e)
 	 		{
 	 			jPasswordField2_actionPerformed(e);
 	 		}
 	 	});
 	 	
 	 	jButton2.setText("Cancel");
 	 	jButton2.setBorderPainted(true);
 	 	jButton2.setBounds(new Rectangle(130, 80, 80, 20));
 	 	jButton2.addActionListener(new ActionListener(){
	 		public void actionPerformed(ActionEvent e)
	 		{
	 			fileExit_actionPerformed(null);
	 		}
	 	});
 	 	
 	 	panePassword.add(jTextField1, null);
 	 	panePassword.add(jLabel1, null);
 	 	panePassword.add(jUserField1, null);
 	 	panePassword.add(jLabel2, null);
 	 	panePassword.add(jPasswordField2, null);
 	 	
 	 	contentPane.add(panePassword, null);
 	 	
 	 	contentPane.add(jButton1, null);
 	 	contentPane.add(jButton2, null);

	}
	
	public void fileExit_actionPerformed(ActionEvent e) 
	{
		control.cancel();
	}
	
	protected void processWindowEvent(WindowEvent e) 
	{
		// The superclass call runs first so listeners still get the event; closing then ends the
		// program through control.cancel instead of only hiding the box.
		super.processWindowEvent(e);
		
	    if (e.getID() == WindowEvent.WINDOW_CLOSING)
	    {
	    	fileExit_actionPerformed(null);
	    }
	  }
	 
	void jPasswordField2_actionPerformed(ActionEvent e)
	{
		this.str_user=this.jUserField1.getText();
		// getPassword returns a char array, turned into a String here so the getter can hand it
		// out.
		this.str_password= new String(this.jPasswordField2.getPassword());
		// Only a non-empty name and password close the box; otherwise an error box appears and the
		// login dialog stays open for another try.
		if(!str_user.equals("") && !str_password.equals("")) this.dispose();
		else
		{
			JOptionPane.showMessageDialog(null,dialogMessages.strUserPassEmpty, dialogMessages.strAuthorizationFailed,
					  JOptionPane.ERROR_MESSAGE);	
		}
	}
	
	public void showMessage(String message)
	{
		JOptionPane.showMessageDialog(null,message, dialogMessages.strAuthorizationFailed,
								  JOptionPane.ERROR_MESSAGE);
	}
	
	public String getUserName()
	{
		return(this.str_user);
	}
		
	public String getPassword()
	{
		return(this.str_password);
	}
	
	protected void centrateWindow()
	{
		// Clamps the size to the screen and centres the box; on a 1024 by 768 screen the 250 by
		// 140 box lands at (387, 314).
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frameSize = this.getSize();
		if (frameSize.height > screenSize.height)
		{
			frameSize.height = screenSize.height;
		}
		if (frameSize.width > screenSize.width)
		{
			frameSize.width = screenSize.width;
		}
		this.setLocation(
			(screenSize.width - frameSize.width)/2,
			(screenSize.height-frameSize.height)/2);
		// On this modal dialog the call blocks until dispose, so anything placed after it would
		// wait for the box to close.
		this.setVisible(true);
	}
}
