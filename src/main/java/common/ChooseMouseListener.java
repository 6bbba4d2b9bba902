/*
 * Carries a click on the choice dialog's item list into that dialog: it selects the row, shows the
 * item's attributes as HTML and puts the item's text in the name field.
 */
package common;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import xml.common.NameIdNode;

final class ChooseMouseListener
        extends MouseAdapter {

    final dialogItemChoose owner;

    ChooseMouseListener(dialogItemChoose choose) {
        owner = choose;
    }

    public void mouseClicked(MouseEvent e) {

        // With no items nothing is picked, so current_node and the name field keep their previous
        // values.
        if (owner.vector_items.size() == 0) // there is no element
        {
            ;
        }
        else {
            int i = owner.jListItems.locationToIndex(e.getPoint());
            owner.jListItems.setSelectedIndex(i);
            owner.current_node = (NameIdNode) owner.vector_items.get(i);
            owner.jEditorPane1.setText(owner.control.getAttributes(owner.current_node));
            owner.jEditorPane1.updateUI();

            // move the name to the choosed text
            owner.jTextFieldChoosed.setText(owner.current_node.toString());
        }
    }

    /**
     * Press and release also run the click logic, so one click updates the dialog up to three
     * times with the same row.
     */
    public void mousePressed(MouseEvent e) {
        mouseClicked(e);
    }

    public void mouseReleased(MouseEvent e) {
        mouseClicked(e);
    }
}
