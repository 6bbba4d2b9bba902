/*
 * Blocks in its constructor until a login succeeds. Each pass opens a modal dialogPassword and
 * sends the typed name and password to the server through getUserData. It then either stores the
 * returned privileges, database username and expert scopes, or shows the mapped error and asks
 * again. The is...User checks answer from the stored privilege string.
 */
package userManagement;

import common.genericMainFrame;

import alsadex.userAdministration.getUserData;

import java.util.Vector;

public class controlDialogPassword
	extends genericControlDialog
{
	private String username = "";
	private String password= "";
	private String user_privileges;
	private Vector expert_scopes = new Vector(0);
	
	
	public controlDialogPassword(genericMainFrame frame_main)
	{
		boolean loggedIn = false;
		while(!loggedIn)
		{
			// A new dialog each pass starts with empty fields; its constructor returns only once
			// both fields were filled and it was disposed, since Cancel exits the program.
			dialogPassword dialog = new dialogPassword(this, frame_main);
			
			this.username = dialog.getUserName();
			this.password = dialog.getPassword();
			
			frame_main.showProgressDialog("Checking username and password...");
			
        	String requestParam = getUserData.prepareParamAuthenticateUser(username, password);
        	getUserData gud = new getUserData(getUserData.OP_AUTHENTICATE_USER, requestParam);
        
        	frame_main.closeProgressDialog();
        
			if(gud.success())
			{
				this.user_privileges = gud.getUserPrivileges();
				// The typed name is replaced by the one the server returns, and getUsername
				// reports that one.
				this.username = gud.getDBUsername();
				this.expert_scopes = gud.getExpertScopes();
				loggedIn = true;
			}
			else
			{
				String errorReason = gud.getErrorReason();
				String message = getErrStringFromCode(errorReason);
				dialog.showMessage(message);
			}
		}	
	}
	
	private String getErrStringFromCode(String errorReason)
	{
		// Codes compare without case; besides the HTTP, connection and XML codes it names unknown
		// user, wrong password and dismissed user, and anything else gives strErrUnknown.
		if(errorReason.equalsIgnoreCase("USERNAME"))
			return dialogMessages.strUserNoExist;
		else if(errorReason.equalsIgnoreCase("PASSWORD"))
			return dialogMessages.strPassWrong;
		else if(errorReason.equalsIgnoreCase("DELETED"))
			return dialogMessages.strUserDismissed;
		else if(errorReason.equalsIgnoreCase("HTTP Error"))
			return dialogMessages.strErrorHttp;
		else if(errorReason.equalsIgnoreCase("connection"))
			return dialogMessages.strErrorConnection;
		else if(errorReason.equalsIgnoreCase("xmlAnalysis"))
			return dialogMessages.strErrorXML;
		
		return dialogMessages.strErrUnknown;
	}
	
	public String getUsername() 
	{
		return this.username;
	} 

	public String getPassword() 
	{
		return this.password;
	}
	
	public Vector getExpertScopes()
	{
		return this.expert_scopes;
	}
	
	public boolean isExpertUser()
	{
		// Substring test: a privilege string such as "EXPERT,CONSUMER" makes both isExpertUser and
		// isConsumerUser true.
		if(this.user_privileges.indexOf("EXPERT")!=-1)
			return true;
		else
			return false;
	}
	
	public boolean isGessiUser()
	{
		if(this.user_privileges.indexOf("GESSI")!=-1)
			return true;
		else
			return false;
	}
	
	public boolean isProviderUser()
	{
		if(this.user_privileges.indexOf("PROVIDER")!=-1)
			return true;
		else
			return false;
	}
	
	public boolean isConsumerUser()
	{
		if(this.user_privileges.indexOf("CONSUMER")!=-1)
			return true;
		else
			return false;
	}
	
	public boolean isBasicUser()
	{
		if(this.user_privileges.indexOf("BASIC")!=-1)
			return true;
		else
			return false;
	}
	
	public void cancel() 
	{
		// Leaves the whole program with status 0, which also ends the login loop.
		System.exit(0);
	}
	
}
