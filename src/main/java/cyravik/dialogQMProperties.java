/*
 * Builds a modal, read-only HTML viewer on the event of construction. jbInit puts the text in an
 * uneditable pane inside a scroll pane, with an OK button that disposes the dialog. The
 * constructor then centres the dialog on its parent and shows it, blocking until OK is pressed.
 */
package cyravik;

import common.globalValues;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Shows the properties of the evaluated quality model, given as HTML, read-only, and closes with
 * OK. The caller only constructs it: the dialog shows itself.
 */
public class dialogQMProperties extends JDialog {
	private String str_title = "Quality Model Properties";
	private String str_ok = "OK";

	private JEditorPane jEditorPaneProperties = new JEditorPane();
	private JScrollPane jScrollPaneProperties = new JScrollPane(jEditorPaneProperties);
	private JPanel jPanelButtons = new JPanel(new FlowLayout());
	private JButton jButtonOk = new JButton();

	public dialogQMProperties(avaluationMainFrame parent, String html) {
		// The true flag makes the dialog modal, so setVisible in this constructor does not return
		// until dispose runs.
		super(parent, true);
		try {
			jbInit(html);
		}
		catch (Exception e) {
			// A failure in jbInit is only printed, and the dialog still shows with whatever was
			// built.
			e.printStackTrace();
		}
		this.setLocationRelativeTo(parent);
		this.setVisible(true);
	}

	private void jbInit(String html) throws Exception {
		this.setTitle(str_title);
		jEditorPaneProperties.setEditable(false);
		jEditorPaneProperties.setContentType("text/html");
		jEditorPaneProperties.setText(html);
		jEditorPaneProperties.setBackground(globalValues.COLOR);
		// Puts the caret at the start of the text so the view opens at the top.
		jEditorPaneProperties.setCaretPosition(0);
		jScrollPaneProperties.setBorder(BorderFactory.createEtchedBorder());
		jScrollPaneProperties.setPreferredSize(new Dimension(450, 350));
		jButtonOk.setText(str_ok);
		jButtonOk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		jPanelButtons.add(jButtonOk);
		this.getContentPane().add(jScrollPaneProperties, BorderLayout.CENTER);
		this.getContentPane().add(jPanelButtons, BorderLayout.SOUTH);
		// Sizes the dialog from the 450x350 scroll pane plus the button row. It must run before
		// setLocationRelativeTo so that centring uses the final size.
		this.pack();
	}
}
