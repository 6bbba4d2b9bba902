/*
 * Handles clicks on the select dialog's list: the clicked item becomes current_node and its
 * attributes are shown, and this is the only place Edit and OK are turned on.
 */
package common;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import xml.common.NameIdNode;

final class SelectMouseListener
        extends MouseAdapter {

    final dialogItemSelect owner;

    SelectMouseListener(dialogItemSelect select) {
        owner = select;
    }

    public void mouseClicked(MouseEvent e) {
        int i = owner.jListItems.locationToIndex(e.getPoint());
        // locationToIndex returns -1 when no cell can be found, as on an empty list.
        if (i < 0) // there is no element
        {
            return;
        }
        owner.jListItems.setSelectedIndex(i);
        owner.current_node = (NameIdNode) owner.vector_items.get(i);
        owner.jEditorPane1.setText(owner.control.getAttributes(owner.current_node));
        owner.jEditorPane1.updateUI();
        owner.jButtonEdit.setEnabled(true); // can edit it
        owner.jButtonOK.setEnabled(true); // can accept it
    }
}
