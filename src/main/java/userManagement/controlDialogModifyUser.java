/*
 * Runs the whole modify-user exchange inside its constructor: it fetches the named user from the
 * server and fills a dialogModifyUser on the Swing event thread. If getDialogOK then reports true,
 * it copies the edited fields back into theUser and sends an update. Progress dialogs of main
 * bracket each server call. A failed fetch and an update, whether it works or not, end in a plain
 * message box, and only a successful update sets dlg_ok.
 */
package userManagement;

import common.genericMainFrame;

import alsadex.userAdministration.getUserData;
import alsadex.userAdministration.updateUsers;

import java.lang.reflect.InvocationTargetException;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class controlDialogModifyUser
	extends genericControlDialogUser
{
	public controlDialogModifyUser(genericMainFrame main, String username, boolean isExternal)
	{
		super(main);
		
		main.showProgressDialog("Retrieving user data...");
		String requestParam = getUserData.prepareParamGetUserData(username);
		getUserData gud = new getUserData(getUserData.OP_GET_USER_DATA, requestParam);
		main.closeProgressDialog();
        
		if(gud.success())
		{
			//If the userData is correctly obtained the user management dialog is shown.
			
			theUser = gud.getUserInstance();
			
			// A final local copy lets the anonymous class hand this control to the dialog.
			final controlDialogModifyUser thisControl = this;
			
			try
			{
				// invokeAndWait returns only after run has finished on the event dispatch thread,
				// so dialog is set before getDialogOK is read below; it cannot be called from the
				// event thread itself, so this constructor must start off that thread.
				javax.swing.SwingUtilities.invokeAndWait(
				    new Thread()
					{
				        public void run()
				        {
				        	dialog = new dialogModifyUser(thisControl, main);
							((dialogModifyUser) dialog).initializeDialogFields(theUser, isExternal);
							dialog.centrateWindow();
						}
				    }
				);
			}
			catch(InterruptedException ex)
			{
			    ex.printStackTrace();
			}
			catch(InvocationTargetException ex)
			{
			    ex.printStackTrace();
			}
		
	
			//If the modifying dialog is correctly filled in and the OK button is
			//pressed, the User is updated in the DataBase.
				
			if(dialog.getDialogOK()==true)
			{	
				main.showProgressDialog("Updating user data...");
				// retrieveUser overwrites theUser with the trimmed dialog fields, so the request
				// is built from the edited values, not the fetched ones.
				super.retrieveUser();
				String requestParam2 = updateUsers.prepareParamNewOrUpdateUser(theUser);
				
				updateUsers uu = new updateUsers(updateUsers.OP_UPDATE_USER, requestParam2);
				main.closeProgressDialog();
				
				if(uu.success())
				{
					//message is sent to the system user to inform that the
					//User modification has succeeded.
					String message = new StringBuffer("User '").append(theUser.getUsername()).append("' ").
													append("has been modified").toString();
					String title = "Registration modified";
					JOptionPane.showConfirmDialog(null,message, title,JOptionPane.DEFAULT_OPTION,JOptionPane.PLAIN_MESSAGE);
					// Tells callers through getDialogOk that the user really changed.
					dlg_ok=true;
				}	
				else 
				{
					String strReason = getMessageFromError(uu.getErrorReason());
					
					String strMessage = new StringBuffer(strReason).append("\n").
												append("Error modifying user").append(" '").append(theUser.getUsername()).append("' ").toString();

					String title = "Modification unsuccessful";
					JOptionPane.showConfirmDialog(null,strMessage, title,
							JOptionPane.DEFAULT_OPTION,JOptionPane.PLAIN_MESSAGE);
				}
			}
		}
		else 
		{
			String strMessage, title;
			// Only the HTTP, XML and connection codes get their own text; any other reason shows
			// the unknown-error text.
			strMessage = getMessageFromError(gud.getErrorReason());
			title = "Modification unsuccessful";
			JOptionPane.showConfirmDialog(null,strMessage, title,
					JOptionPane.DEFAULT_OPTION,JOptionPane.PLAIN_MESSAGE);
			
		}
	}
}
