/*
 * Forwards each action event it gets to jBoxEmpresa_actionPerformed of the genericDialogUser given
 * at construction, so that dialog's handler reacts.
 */
package userManagement;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class dialogModifyUser_jBoxEmpresa_actionAdapter 
    implements ActionListener 
{
    genericDialogUser adaptee;

    dialogModifyUser_jBoxEmpresa_actionAdapter(genericDialogUser adaptee) 
    {
        this.adaptee = adaptee;
    }
  
    public void actionPerformed(ActionEvent e) {
    	adaptee.jBoxEmpresa_actionPerformed(e);
    }
}
