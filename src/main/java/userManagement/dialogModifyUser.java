/*
 * Pre-fills the shared user dialog with the given user, relabels it for modifying, and for
 * external users locks the kind choice and both scope buttons.
 */
package userManagement;

import javax.swing.JFrame;

public class dialogModifyUser
	extends genericDialogUser
{
	
	public dialogModifyUser(controlDialogModifyUser dlgUser, JFrame main)
	{
		super(dlgUser,main);
	}
	
	public void initializeDialogFields(user usu, boolean isExternal)
	{
		super.initializeGenericFields(usu);
		if(isExternal)
		{
			super.disableKindChange();
			jButtonAddScope.setEnabled(false);
			jButtonRemoveScope.setEnabled(false);
		}
		
		super.setTitle("Modify");
		jButtonOK.setText("Modify");
	}
}
