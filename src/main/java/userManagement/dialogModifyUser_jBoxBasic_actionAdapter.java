/*
 * Forwards each action event it gets to jBoxBasic_actionPerformed of the genericDialogUser given
 * at construction, so that dialog's handler reacts.
 */
package userManagement;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class dialogModifyUser_jBoxBasic_actionAdapter 
    implements ActionListener
{
	genericDialogUser adaptee;

    dialogModifyUser_jBoxBasic_actionAdapter(genericDialogUser adaptee) 
    {
        this.adaptee = adaptee;
    }
  
    public void actionPerformed(ActionEvent e) 
    {
        adaptee.jBoxBasic_actionPerformed(e);
    }
}
