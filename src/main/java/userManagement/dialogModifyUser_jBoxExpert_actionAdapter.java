/*
 * Forwards each action event it gets to jBoxExpert_actionPerformed of the genericDialogUser given
 * at construction, so that dialog's handler reacts.
 */
package userManagement;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class dialogModifyUser_jBoxExpert_actionAdapter 
    implements ActionListener 
{
    genericDialogUser adaptee;

    dialogModifyUser_jBoxExpert_actionAdapter(genericDialogUser adaptee) 
    {
        this.adaptee = adaptee;
    }
  
    public void actionPerformed(ActionEvent e) 
    {
    	adaptee.jBoxExpert_actionPerformed(e);
    }
}
