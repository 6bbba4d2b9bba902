/*
 * A modal dialog picks one item from a caller's vector, with New and Edit handed to a
 * controlItemSelect that may change the vector or the item. A list click, through
 * SelectMouseListener, sets current_node and enables Edit and OK; New and Edit refresh the list
 * and viewer and disable both again, so the item must be clicked afresh before accepting. The
 * constructor shows the dialog and returns only after it is disposed; callers then check
 * isItemSelected and take getItemSelected.
 */
package common;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import xml.common.NameIdNode;

public class dialogItemSelect extends JDialog {

    /**
     * Creates and edits items and renders an item's attributes as HTML for the viewer.
     */
    controlItemSelect control;

    /**
     * Null until a list click; it stays set after Cancel, so check isItemSelected first.
     */
    NameIdNode current_node = null;

    JPanel contentPane = new JPanel();

    JPanel paneGroup = new JPanel();

    /**
     * The caller's vector, also passed to the control by New; row i of the list maps to element i.
     */
    Vector vector_items = new Vector(); // items allowed

    JList jListItems = new JList(); // list of allowed items

    JScrollPane scrollPaneItems = new JScrollPane(jListItems);

    JEditorPane jEditorPane1 = new JEditorPane(); // html view of the item attributes

    JScrollPane itemView = new JScrollPane(jEditorPane1);

    JButton jButtonNew = new JButton(); // edit a new item

    JButton jButtonEdit = new JButton(); // edit choosed element

    boolean selected_OK = false;

    JButton jButtonOK = new JButton(); // ok to quit

    JButton jButtonCAN = new JButton(); // cancel the operation

    // constructor
    public dialogItemSelect(String dialog_title,
            controlItemSelect current_control, JDialog dialog, Vector current_vector_items) // from a parent
    // dialog
    {
        // Modal, so setVisible(true) in centrateWindow blocks until dispose.
        super(dialog, true);
        vector_items = current_vector_items;
        control = current_control;
        // Makes processWindowEvent receive window closing without a registered listener.
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        // If jbInit throws, the dialog is never shown and the constructor returns with no
        // selection.
        try {
            jbInit(dialog_title);
            centrateWindow();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Component initialization
    private void jbInit(String dialog_title) throws Exception {
        contentPane = (JPanel) this.getContentPane();
        // Absolute layout: a 450x250 dialog, the panel from y 5 to 185 and the button row at y
        // 195.
        contentPane.setLayout(null);
        this.setSize(new Dimension(450, 250));
        this.setTitle(dialog_title);

        paneGroup.setLayout(null);
        paneGroup.setBounds(new Rectangle(5, 5, 430, 180));
        paneGroup.setBorder(BorderFactory.createEtchedBorder());

        // item selection panel
        jListItems.setBackground(Color.white);
        jListItems.setBorder(BorderFactory.createEtchedBorder());
        jListItems.setBounds(new Rectangle(10, 10, 240, 160));
        jListItems.addMouseListener(new SelectMouseListener(this));
        jListItems.setListData(vector_items);
        scrollPaneItems.setBounds(new Rectangle(10, 10, 230, 160));
        scrollPaneItems.getViewport().add(jListItems, null);
        scrollPaneItems.setVerticalScrollBarPolicy(
                JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

        // html viewer
        jEditorPane1.setBackground(globalValues.COLOR);
        jEditorPane1.setBorder(BorderFactory.createEtchedBorder());
        jEditorPane1.setFont(new java.awt.Font("Arial", Font.PLAIN, 10));
        jEditorPane1.setBounds(new Rectangle(250, 10, 170, 160));
        jEditorPane1.setEditable(false);
        jEditorPane1.setContentType("text/html");
        itemView.setVerticalScrollBarPolicy(
                JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        itemView.setHorizontalScrollBarPolicy(
                JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        itemView.setBounds(new Rectangle(250, 10, 170, 160));

        jButtonNew.setText("New...");
        jButtonNew.setBorderPainted(true);
        jButtonNew.setBounds(new Rectangle(5, 195, 80, 20));
        jButtonNew.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                jButtonNew_actionPerformed(e);
            }
        });

        jButtonEdit.setText("Edit...");
        jButtonEdit.setEnabled(false); // initially cannot be edited beacuse there is no seleccion

        jButtonEdit.setBorderPainted(true);
        jButtonEdit.setBounds(new Rectangle(90, 195, 80, 20));
        jButtonEdit.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                jButtonEdit_actionPerformed(e);
            }
        });

        jButtonOK.setText("OK");
        jButtonOK.setEnabled(false); // initially cannot accept the operation
        jButtonOK.setBorderPainted(true);
        jButtonOK.setBounds(new Rectangle(270, 195, 80, 20));
        jButtonOK.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                jButtonOK_actionPerformed(e);
            }
        });

        jButtonCAN.setText("Cancel");
        jButtonCAN.setBorderPainted(true);
        jButtonCAN.setBounds(new Rectangle(355, 195, 80, 20));
        jButtonCAN.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                jButtonCANCEL_actionPerformed(e);
            }
        });

        paneGroup.add(scrollPaneItems, null);
        paneGroup.add(itemView, null);

        contentPane.add(paneGroup, null);
        contentPane.add(jButtonNew, null);
        contentPane.add(jButtonEdit, null);
        contentPane.add(jButtonOK, null);
        contentPane.add(jButtonCAN, null);
    }

    public boolean isItemSelected() {
        return selected_OK;
    }

    /**
     * Non-null whenever isItemSelected is true, because OK is enabled only right after the list
     * listener sets current_node.
     */
    public NameIdNode getItemSelected() {
        return current_node;
    }

    //New
    protected void jButtonNew_actionPerformed(ActionEvent e) {
        // crear nuevo
        control.createNewItem(vector_items, this);
        // Re-reads the vector after the control has had the chance to change it, so the list shows
        // any added item.
        jListItems.setListData(vector_items);
        jListItems.repaint();
        // escoger el ultimo que es el que va a haber cambiado
        if (vector_items.size() > 0) {
            // Shows the last element, taken here as the one New affected; an empty vector leaves
            // the viewer unchanged.
            jEditorPane1.setText(control.getAttributes(
                    (NameIdNode) vector_items.get(vector_items.size() - 1)));
            jEditorPane1.updateUI();
        }
        // setListData clears the list selection, so both buttons stay off until a new click
        // re-enables them.
        jButtonEdit.setEnabled(false);
        jButtonOK.setEnabled(false);
    }

    //Edit
    protected void jButtonEdit_actionPerformed(ActionEvent e) {
        // Edit is enabled only after a click has set current_node, so this guard holds in normal
        // use.
        if (current_node != null) {
            control.editExistentItem(current_node, this);
            // Refreshes the list and viewer from the same node object, so changes the control made
            // to it are shown.
            jListItems.setListData(vector_items);
            jListItems.repaint();
            jEditorPane1.setText(control.getAttributes(current_node));
            jEditorPane1.updateUI();
            jButtonEdit.setEnabled(false);
            jButtonOK.setEnabled(false);
        }
    }

    //OK
    protected void jButtonOK_actionPerformed(ActionEvent e) {
        // Reachable only while OK is enabled, so current_node is set.
        selected_OK = true;
        dispose();
    }

    //Cancel
    protected void jButtonCANCEL_actionPerformed(ActionEvent e) {
        // Leaves selected_OK false.
        dispose();
    }

    //Overridden so we can exit when window is closed
    protected void processWindowEvent(WindowEvent e) {
        super.processWindowEvent(e);
        // Closing is treated as Cancel.
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            dispose();
        }
    }

    /**
     * Example: a 1280x1024 screen and a 450x250 dialog give location (415, 387); showing comes
     * last because a modal dialog blocks here.
     */
    protected void centrateWindow() {
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension frameSize = this.getSize();
        if (frameSize.height > screenSize.height) {
            frameSize.height = screenSize.height;
        }
        if (frameSize.width > screenSize.width) {
            frameSize.width = screenSize.width;
        }
        this.setLocation((screenSize.width - frameSize.width) / 2,
                (screenSize.height - frameSize.height) / 2);

        this.setVisible(true);
    }
}
