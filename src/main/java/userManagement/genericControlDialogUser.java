/*
 * Shared base for user dialog controllers. It keeps the frame, the dialog, the user being edited
 * and the dlg_ok result, copies dialog input into the user, and maps server error codes to message
 * texts.
 */
package userManagement;

import java.util.Vector;

import javax.swing.JFrame;

public class genericControlDialogUser
	extends genericControlDialog
{
	protected JFrame main_frame;
	
	protected boolean dlg_ok=false;
	protected genericDialogUser dialog;
	protected user theUser;
	
	public genericControlDialogUser(JFrame main)
	{
		main_frame = main;
	}
		
	protected void retrieveUser()
   	{
		
		// Needs dialog and theUser set first; each text field is trimmed before it is stored.
		this.theUser.setUsername(this.dialog.getUsername().trim());
		this.theUser.setPassword(this.dialog.getPassword().trim());
		this.theUser.setKinds(this.boolToVectorKinds(this.dialog.isBasic(),
													 this.dialog.isExpert(),
													 this.dialog.isProvider(),
													 this.dialog.isConsumer()));
		this.theUser.setScopes(this.dialog.getScopes());
   		this.theUser.setName(this.dialog.getName().trim());
   		this.theUser.setSurname(this.dialog.getSurname().trim());
   		this.theUser.setEmail(this.dialog.getEmail().trim());
		this.theUser.setTelephone(this.dialog.getTelephone().trim());
		this.theUser.setComments(this.dialog.getComments().trim());
	}
	
	private Vector boolToVectorKinds(boolean isBasic,
									 boolean isExpert,
									 boolean isProvider,
									 boolean isConsumer)
	{
		Vector kinds = new Vector(0);
		
		// A GESSI user keeps the single kind GESSI whatever boxes are ticked; otherwise Basic plus
		// Consumer gives [BASIC, CONSUMER], and no ticks give an empty vector.
		if(theUser.isGessi())
		{
			kinds.add("GESSI");
		}
		else
		{
			if(isBasic)
				kinds.add("BASIC");
			if(isExpert)
				kinds.add("EXPERT");
			if(isProvider)
				kinds.add("PROVIDER");
			if(isConsumer)
				kinds.add("CONSUMER");
		}
		
		return kinds;
	}

	public String selectScope()
	{
		return null;
		
	}
	
	protected boolean getDialogOk() 
	{
		return this.dlg_ok;
	}
	
	protected String getMessageFromError(String errorReason)
	{
		// Starts from the unknown-error text; only three codes, compared without case, choose
		// another.
		String strReason = dialogMessages.strErrUnknown;
		if(errorReason.equalsIgnoreCase("HTTP Error"))
			strReason = dialogMessages.strErrorHttp;
		else if(errorReason.equalsIgnoreCase("xmlAnalysis"))
			strReason = dialogMessages.strErrorXML;
		else if(errorReason.equalsIgnoreCase("connection"))
			strReason = dialogMessages.strErrorConnection;
		
		return strReason;
	}	
}
