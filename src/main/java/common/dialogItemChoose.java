/*
 * A modal dialog lets the user pick one item from a caller's vector, either by clicking the list,
 * which fills the name field through ChooseMouseListener, or by typing a name. Each constructor
 * builds the layout and then shows the dialog, so it returns only after the dialog is disposed. OK
 * accepts the field only when the control reports the name is in the vector, then points
 * current_node at the item with that name and marks the selection. Callers then read
 * isItemSelected and, when it is true, the name and id of the chosen item.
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
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import xml.common.NameIdNode;

public class dialogItemChoose extends JDialog {

    /**
     * Supplies the HTML attribute text for the viewer and the check that a typed name is one of
     * the items.
     */
    controlItemChoose control;

    /**
     * Set by each list click, and on OK to the item whose name equals the field; read by the name
     * and id getters.
     */
    NameIdNode current_node = null;

    JPanel contentPane = new JPanel();

    JPanel paneGroup = new JPanel();

    /**
     * Replaced by the caller's vector in the constructor; the list shows it in order, so a list
     * row index is also an index into this vector.
     */
    Vector vector_items = new Vector(); // items allowed

    JList jListItems = new JList(); // list of allowed items

    JScrollPane scrollPaneItems = new JScrollPane(jListItems);

    JEditorPane jEditorPane1 = new JEditorPane(); // html view of the item attributes

    JScrollPane itemView = new JScrollPane(jEditorPane1);

    JLabel jLabelChoosed = new JLabel(); // to show the node chosen

    /**
     * Editable, so a name can be typed instead of picked; OK validates whatever text it holds.
     */
    JTextField jTextFieldChoosed = new JTextField(255);

    JButton jButtonNew = new JButton(); // edit a new item

    JButton jButtonEdit = new JButton(); // edit choosed element

    /**
     * Set true only by an OK that passes both checks.
     */
    boolean selected_OK = false;

    JButton jButtonOK = new JButton(); // ok to quit

    JButton jButtonCAN = new JButton(); // cancel the operation

    // constructor
    public dialogItemChoose(String dialog_title,
            controlItemChoose current_control, JDialog dialog, Vector current_vector_items) // from a parent dialog
    {
        // Modal, so setVisible(true) in centrateWindow blocks the caller until dispose.
        super(dialog, true);
        vector_items = current_vector_items;
        control = current_control;
        // Makes processWindowEvent receive window events, including closing, without a registered
        // listener.
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        // If jbInit throws, centrateWindow is skipped and the dialog is never shown, so the
        // constructor returns at once with no selection.
        try {
            jbInit(dialog_title);
            centrateWindow();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    // constructor
    public dialogItemChoose(String dialog_title,
            controlItemChoose current_control, JFrame frame, Vector current_vector_items) // from a parent frame
    {
        super(frame, true);
        vector_items = current_vector_items;
        control = current_control;
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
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
        // With no layout manager every component is placed by its setBounds; the 450x290 size
        // holds the panel (y 5 to 225) and the button row at y 235.
        contentPane.setLayout(null);
        this.setSize(new Dimension(450, 290));
        this.setTitle(dialog_title);

        paneGroup.setLayout(null);
        paneGroup.setBounds(new Rectangle(5, 5, 430, 220));
        paneGroup.setBorder(BorderFactory.createEtchedBorder());

        // item selection panel
        jListItems.setBackground(Color.white);
        jListItems.setBorder(BorderFactory.createEtchedBorder());
        jListItems.setBounds(new Rectangle(10, 10, 240, 160));
        // The listener reads this dialog's package fields directly; the list data is then taken
        // from the caller's vector.
        jListItems.addMouseListener(new ChooseMouseListener(this));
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

        // choosed
        jLabelChoosed.setText("Element choosed:");
        jLabelChoosed.setBounds(new Rectangle(10, 185, 100, 20));
        jTextFieldChoosed.setBounds(new Rectangle(110, 185, 310, 20));
        jTextFieldChoosed.setEditable(true);

        jButtonOK.setText("OK");
        jButtonOK.setBorderPainted(true);
        jButtonOK.setBounds(new Rectangle(270, 235, 80, 20));
        jButtonOK.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                jButtonOK_actionPerformed(e);
            }
        });

        jButtonCAN.setText("Cancel");
        jButtonCAN.setBorderPainted(true);
        jButtonCAN.setBounds(new Rectangle(355, 235, 80, 20));
        jButtonCAN.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                jButtonCANCEL_actionPerformed(e);
            }
        });

        paneGroup.add(scrollPaneItems, null);
        paneGroup.add(itemView, null);
        paneGroup.add(jLabelChoosed, null);
        paneGroup.add(jTextFieldChoosed, null);

        contentPane.add(paneGroup, null);
        contentPane.add(jButtonNew, null);
        contentPane.add(jButtonEdit, null);
        contentPane.add(jButtonOK, null);
        contentPane.add(jButtonCAN, null);
    }

    /**
     * False until OK passes validation; check it before reading the name or id.
     */
    public boolean isItemSelected() {
        return selected_OK;
    }

    /**
     * current_node is set by clicks on the list and by OK. Before either it is null and this call
     * throws NullPointerException.
     */
    public String getItemSelectedName() {
        return current_node.getName();
    }

    /**
     * Same precondition as getItemSelectedName.
     */
    public String getItemSelectedId() {
        return current_node.getId();
    }

    //OK
    protected void jButtonOK_actionPerformed(ActionEvent e) {
        // An empty field only raises a warning and keeps the dialog open.
        if (jTextFieldChoosed.getText().equals("")) {
            JOptionPane.showConfirmDialog(null,
                    "You should select an element or cancel de operation",
                    "WARNING", JOptionPane.DEFAULT_OPTION,
                    JOptionPane.WARNING_MESSAGE);
        }
        else {
            // the typed name must be one of the allowed items
            if (!control.existNameInVector(vector_items, jTextFieldChoosed.getText())) {
                JOptionPane.showConfirmDialog(null,
                        "This cannot be a selected value", "WARNING",
                        JOptionPane.DEFAULT_OPTION,
                        JOptionPane.WARNING_MESSAGE);
            }
            else {
                // Only path that sets selected_OK; Cancel and closing the window leave it false.
                // The chosen item is the one named in the field, typed or clicked.
                for (int i = vector_items.size() - 1; i >= 0; i--)
                    if (jTextFieldChoosed.getText().equals(((NameIdNode) vector_items.get(i)).getName()))
                        current_node = (NameIdNode) vector_items.get(i);
                // The loop above runs from the end down and keeps overwriting, so with duplicate
                // names the lowest index wins: names [A, B, A] and field A give index 0. If no
                // name equals the field exactly, current_node keeps its previous value.
                selected_OK = true;
                dispose();
            }
        }
    }

    //Cancel
    protected void jButtonCANCEL_actionPerformed(ActionEvent e) {
        // Cancel leaves selected_OK false, though current_node may still hold the last clicked
        // item.
        dispose();
    }

    //Overridden so we can exit when window is closed
    protected void processWindowEvent(WindowEvent e) {
        super.processWindowEvent(e);
        // Closing the window disposes it like Cancel, which ends the modal wait in the
        // constructor.
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            dispose();
        }
    }

    /**
     * Centers and then shows the dialog; it runs last in the constructor because setVisible(true)
     * blocks while the dialog is modal. Example: a 1024x768 screen and a 450x290 dialog give
     * location (287, 239); a dimension larger than the screen is clamped only for this arithmetic,
     * putting that edge at 0.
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
