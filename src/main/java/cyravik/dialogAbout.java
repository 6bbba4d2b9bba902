/*
 * Builds a small About window: a bordered HTML label above a single OK button that disposes the
 * dialog. All the layout is done in jbInit, which the constructor calls.
 */
package cyravik;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Help > About: the program's name and purpose, closed with OK. The caller places it, makes it
 * modal, packs and shows it.
 */
public class dialogAbout extends JDialog {
	private String str_title = "About";
	/**
	 * The label renders this text as HTML because it starts with <html>, so the <b> and <br> tags
	 * give bold text and line breaks.
	 */
	private String str_text = "<html><b>Product Evaluation</b><br><br>"
			+ "Evaluation of software products against the quality models<br>"
			+ "of their domains, metric by metric.</html>";
	private String str_ok = "OK";

	private JPanel jPanelText = new JPanel(new BorderLayout());
	private JPanel jPanelButtons = new JPanel(new FlowLayout());
	private JLabel jLabelText = new JLabel();
	private JButton jButtonOk = new JButton();

	public dialogAbout(avaluationMainFrame parent) {
		// The main frame is the owner. Any exception thrown while building is only printed.
		super(parent);
		try {
			jbInit();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		this.setTitle(str_title);
		jLabelText.setText(str_text);
		// The empty border leaves 15 pixels above the text, 20 at each side and 10 below it.
		jPanelText.setBorder(BorderFactory.createEmptyBorder(15, 20, 10, 20));
		jPanelText.add(jLabelText, BorderLayout.CENTER);
		jButtonOk.setText(str_ok);
		jButtonOk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		jPanelButtons.add(jButtonOk);
		this.getContentPane().add(jPanelText, BorderLayout.CENTER);
		this.getContentPane().add(jPanelButtons, BorderLayout.SOUTH);
		// With resizing off, the size that pack computes from the label and the button stays
		// fixed.
		this.setResizable(false);
		this.pack();
	}
}
