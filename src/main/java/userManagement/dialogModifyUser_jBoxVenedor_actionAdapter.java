/*
 * Forwards each action event it gets to jBoxVenedor_actionPerformed of the genericDialogUser given
 * at construction, so that dialog's handler reacts.
 */
package userManagement;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class dialogModifyUser_jBoxVenedor_actionAdapter
    implements ActionListener 
{
    genericDialogUser adaptee;

    dialogModifyUser_jBoxVenedor_actionAdapter(genericDialogUser adaptee) 
    {
        this.adaptee = adaptee;
    }
  
    public void actionPerformed(ActionEvent e) {
    	adaptee.jBoxVenedor_actionPerformed(e);
    }
}
