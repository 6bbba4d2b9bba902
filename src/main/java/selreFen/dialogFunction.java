/*
 * Edits a function as a list of scenarios. Each scenario is one row in an input table, paired with
 * the row at the same index in an output table, so New and Delete always change both models
 * together. Cells cannot be edited in place; a value changes only through Evaluate, which asks the
 * controller for a new value for the selected cell. Mouse listeners clear the other table's
 * selection, and the Evaluate and Delete handlers read the input table first and fall back to the
 * output table. After a row is added, New stays disabled until no cell in either table is empty.
 */
package selreFen;

import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

public class dialogFunction extends genericWelveRen {
    
    /**
     * The message texts below are read from this bundle when the dialog is built, so a missing key
     * makes getString throw during construction.
     */
    static ResourceBundle res = ResourceBundle.getBundle("selreFen.StringResources");
    protected String strEvalLabel = res.getString("Function_Evaluation");
    protected String strErrNoVal = res.getString("All_elements_of_the");
    private String strErrEmptyVal = "Please enter at least one scenario of the function.";
    protected String strErrTitlMiss = res.getString("Missing_data");
    protected String strLabelIn = res.getString("In");
    protected String strLabelOut = res.getString("Out");
    protected String strEvaluate = res.getString("Evaluate_");
    protected String strDelete = res.getString("Delete_scenario");
    protected String strNew = res.getString("New_Scenario");

    protected JButton jButtonNew = new JButton();
    protected JButton jButtonEvaluate = new JButton();
    protected JButton jButtonDelete = new JButton();
    protected DefaultTableModel dtmIn;
    protected JTable jTableIn;
    protected JScrollPane scrollPaneIn;
    protected DefaultTableModel dtmOut;
    protected JTable jTableOut;
    protected JScrollPane scrollPaneOut;
    protected JLabel jLabelEval = new JLabel();
    protected JLabel jLabelIn = new JLabel(strLabelIn);
    protected JLabel jLabelOut = new JLabel(strLabelOut);

    protected Vector vectorIn;
    protected Vector vectorOut;
    
    /**
     * Kept with its specific type, besides being passed to the superclass, so the table-data calls
     * used here (getInDataVector, getAddedValue, setInAddedValues and the rest) can be made.
     */
    protected controlDialogFunction control;
    
    public dialogFunction(JFrame frame, controlDialogFunction dlgControl) {
        
        super(frame, dlgControl, 95, 85, 0);

        vectorIn = new Vector(0);
        vectorOut = new Vector(0);
        
        control = dlgControl;
        // Enables delivery of window events to processWindowEvent even when no window listener is
        // registered.
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        // An exception from jbInit is only printed, and the constructor still returns normally.
        try {
            jbInit();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
    
    /** Hides the buttons used to edit the function scenarios. */
    protected void disableValidatedSubcontrols()  {
        // The tables are already non-editable, so hiding these three buttons leaves the scenarios
        // read-only.
        jButtonDelete.setVisible(false);
        jButtonEvaluate.setVisible(false);
        jButtonNew.setVisible(false);
    }

    private void jbInit() throws Exception {

        // Overriding isCellEditable blocks in-place editing, so cell values change only through
        // Evaluate and the controller.
        dtmIn = new DefaultTableModel() {
                public boolean isCellEditable(int row, int col) {
                    return false;
                }
        };

        jTableIn = new JTable(dtmIn);
        scrollPaneIn = new JScrollPane(jTableIn);
        
        dtmOut = new DefaultTableModel() {
                public boolean isCellEditable(int row, int col) {
                    return false;
                }
        };

        jTableOut = new JTable(dtmOut);
        scrollPaneOut = new JScrollPane(jTableOut);

        super.setEvaluationTabTitle(strEvalLabel);
        
        // The input side is on the left from x 15 and the output side from x 200, each 175 wide;
        // the three buttons share one row at y 150 below the tables.
        jLabelIn.setBounds(new Rectangle(10, 5, 175, 20));
        scrollPaneIn.setBounds(new Rectangle(15, 30, 175, 110));
        jLabelOut.setBounds(new Rectangle(200, 5, 175, 20));
        scrollPaneOut.setBounds(new Rectangle(200, 30, 175, 110));
        jButtonEvaluate.setBounds(new Rectangle(15, 150, 112, 20));
        jButtonNew.setBounds(new Rectangle(138, 150, 112, 20));
        jButtonDelete.setBounds(new Rectangle(263, 150, 112, 20));

        paneButtons.setOpaque(false);

        paneEvaluation.add(jLabelIn, null);
        paneEvaluation.add(jLabelOut, null);

        // Single selection with cell selection enabled lets Evaluate address exactly one cell by
        // its row and column.
        jTableIn.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jTableIn.getTableHeader().setReorderingAllowed(false);
        jTableIn.setCellSelectionEnabled(true);
        scrollPaneIn.setBorder(null);
        scrollPaneIn.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        paneEvaluation.add(scrollPaneIn, null);

        jTableOut.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jTableOut.getTableHeader().setReorderingAllowed(false);
        jTableOut.setCellSelectionEnabled(true);
        scrollPaneOut.setBorder(null);
        scrollPaneOut.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        paneEvaluation.add(scrollPaneOut, null);
        
        // Pressed, clicked and released all clear the output table's selection, so the selection
        // the handlers read belongs to the table touched last.
        jTableIn.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                tableInSelectionListener(e);
            }
            public void mouseClicked(MouseEvent e) {
                tableInSelectionListener(e);
            }
            public void mouseReleased(MouseEvent e) {
                tableInSelectionListener(e);
            }
        });

        jTableOut.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                tableOutSelectionListener(e);
            }
            public void mouseClicked(MouseEvent e) {
                tableOutSelectionListener(e);
            }
            public void mouseReleased(MouseEvent e) {
                tableOutSelectionListener(e);
            }
        });
        
        jButtonNew.setBorderPainted(true);
        jButtonNew.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonNew_actionPerformed(e);
            }
            });
        jButtonNew.setText(strNew);
        paneEvaluation.add(jButtonNew, null);

        jButtonEvaluate.setBorderPainted(true);
        jButtonEvaluate.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonEvaluate_actionPerformed(e);
            }
            });
        jButtonEvaluate.setText(strEvaluate);
        paneEvaluation.add(jButtonEvaluate, null);

        jButtonDelete.setBorderPainted(true);
        jButtonDelete.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonDelete_actionPerformed(e);
            }
            });
        jButtonDelete.setText(strDelete);
        paneEvaluation.add(jButtonDelete, null);

    }

    public void initializeDialogFields(String entityName, String entityKind, String metricDescription, String measuringProtocol, Vector inMetrics, Vector outMetrics, String comments) {

        // Clearing columns and rows first drops any earlier scenarios; setDataVector then installs
        // the controller's row vectors, with inMetrics and outMetrics as the column identifiers.
        super.initializeCommonFields(entityName, metricDescription, measuringProtocol, comments);
        
        dtmIn.setColumnCount(0);
        dtmIn.setNumRows(0);
        dtmOut.setColumnCount(0);
        dtmOut.setNumRows(0);

        Vector inDataVector = control.getInDataVector();
        Vector outDataVector = control.getOutDataVector();

        dtmIn.setDataVector(inDataVector, inMetrics);
        dtmOut.setDataVector(outDataVector, outMetrics);
    }
    
    /**
     * An empty cell in either table is reported first. Only when every cell is filled is an empty
     * scenario list reported, because someEmpty flags nothing when there are no rows. Returns
     * false after showing the message, otherwise true.
     */
    protected boolean check() {

        boolean ret = true;
        
        if (someEmpty(jTableIn) || someEmpty(jTableOut)){
            showMessage(strErrNoVal, strErrTitlMiss);
            ret = false;
        }else{
            if (jTableIn.getRowCount() == 0){
                showMessage(strErrEmptyVal, strErrTitlMiss);
                ret = false;
            }
        }
        return ret;
    }

    /** Returns true if some cell of the table is null or empty. */
    private boolean someEmpty(JTable taula){
        
        // Stops at the first null or empty cell. A cell holding only spaces counts as filled
        // because the text is not trimmed, and a table with no rows or columns yields false.
        for (int i = 0 ; i < taula.getRowCount() ; i++){
            for (int j = 0 ; j < taula.getColumnCount() ; j++){
                Object objValue = taula.getValueAt(i, j);
                if (objValue == null){
                    return true;
                }else{
                    if (objValue.toString().equals("")){
                        return true;
                    }
                }
            }
        }
        return false;
    }

    protected void setNewValue(){
        // Hands both models' row vectors to the controller, in the row order shown, so input and
        // output rows still pair up by index.
        Vector ins = dtmIn.getDataVector();
        Vector outs = dtmOut.getDataVector();
        control.setInAddedValues(ins);
        control.setOutAddedValues(outs);
    }
    
    /** Deletes the selected scenario row from both tables */
    protected void jButtonDelete_actionPerformed(ActionEvent e) {
        // Uses the input table's selection if it has one, otherwise the output table's. Because
        // each scenario has one row in each model, the same index is removed from both.
        JTable taulaActual = jTableIn;
        if (jTableIn.getSelectedRow() == -1){
           taulaActual = jTableOut;
        }
        int index = taulaActual.getSelectedRow();
        // Nothing is selected in either table, so there is nothing to delete.
        if (index == -1){
            return;
        }
        dtmIn.removeRow(index);
        dtmOut.removeRow(index);
        // Deleting the only incomplete row, such as one just added by New, leaves no empty cell
        // and re-enables New.
        if ((!someEmpty(jTableIn)) && (!someEmpty(jTableOut))){
            jButtonNew.setEnabled(true);
        }   
    }

    /** Asks for a new value */
    private void jButtonEvaluate_actionPerformed(ActionEvent e) {
        // The table is chosen the same way as in Delete; isIn tells the controller which side the
        // cell belongs to.
        JTable taulaActual = jTableIn;
        boolean isIn = true;
        if (jTableIn.getSelectedRow() == -1){
           taulaActual = jTableOut;
           isIn = false;
        }
        int indexRow = taulaActual.getSelectedRow();
        int indexCol = taulaActual.getSelectedColumn();
        if (indexRow != -1 && indexCol != -1){
            // A null cell, as in a freshly added row, is offered to the controller as an empty
            // string.
            String editValue = "";
            Object objValue = taulaActual.getValueAt(indexRow, indexCol);
            if (objValue != null){
                editValue = objValue.toString();
            }
            // The controller receives row, column, side and current text, and returns the value to
            // store; an empty result leaves the cell as it was.
            editValue = control.getAddedValue(indexRow, indexCol, isIn, editValue);
            if (!editValue.equals("")){
                taulaActual.setValueAt(editValue, indexRow, indexCol);
            }
            // Filling the last empty cell enables New again.
            if ((!someEmpty(jTableIn)) && (!someEmpty(jTableOut))){
                jButtonNew.setEnabled(true);
            }
        }
    }

    /** Adds a new row */
    protected void jButtonNew_actionPerformed(ActionEvent e) {
        // addRow pads each empty vector with nulls up to the column count. All cells of the new
        // scenario therefore count as empty, and New stays disabled until they are filled or the
        // row is deleted.
        dtmIn.addRow(new Vector(0));
        dtmOut.addRow(new Vector(0));
        jButtonNew.setEnabled(false);
    }
    
    /** Centrates the window on the screen. */
    public void centrateWindow(){
        // The size is clamped to the screen only for the position calculation; the window itself
        // is not resized. For example, a 400x300 dialog on a 1280x1024 screen is placed at (440,
        // 362), then shown.
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
 
        // compute screen position
        Dimension frameSize = this.getSize();
        if (frameSize.height > screenSize.height) {
            frameSize.height = screenSize.height;
        }

        if (frameSize.width > screenSize.width) {
            frameSize.width = screenSize.width;
        }

        setLocation((screenSize.width - frameSize.width) / 2,
                    (screenSize.height - frameSize.height) / 2);
        this.setVisible(true);
    }
    
    /**
     * Clicking one table clears the other's selection, which lets Evaluate and Delete choose their
     * target by checking the input table first.
     */
    final void tableOutSelectionListener(MouseEvent e){
        jTableIn.getSelectionModel().clearSelection();
    }

    final void tableInSelectionListener(MouseEvent e){
        jTableOut.getSelectionModel().clearSelection();
    }

}
