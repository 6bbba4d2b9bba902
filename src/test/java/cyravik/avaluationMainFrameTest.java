package cyravik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static common.swingDriver.*;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JList;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import alsadex.userAdministration.getUserData;
import standin.ServletStandIn;
import userManagement.dialogModifyUser;

/**
 * Jobs 1 to 5 as a user runs them, against the servlet stand-in and under Xvfb: the launcher's
 * main window and login, the taxonomy window, its wizard, About and Modify User Data.
 */
public class avaluationMainFrameTest {

	/**
	 * Built and shown on the event thread before each test, then read by the tests.
	 */
	private avaluationMainFrame frame;

	@Before
	public void start() throws Exception {
		ServletStandIn.ensureStarted().reset();
		onEdt(() -> {
			frame = new avaluationMainFrame();
			frame.setVisible(true);
		});
	}

	@After
	public void stop() throws Exception {
		disposeAll();
	}

	@Test
	public void loginRefusesEmptyFieldsWrongPasswordAndOtherKindsThenLetsAProviderIn() throws Exception {
		// initSession waits in its login dialog and shows it again after each refused attempt, so
		// it runs on its own thread while this one types each attempt and answers each message.
		Thread session = new Thread(() -> frame.initSession());
		session.start();

		typeLogin("alice", "");
		assertEquals("Please type in both your name and password", answer("OK"));
		typeLogin("alice", "wrong");
		assertEquals("Password incorrect.\nPlease try again.\n", answer("OK"));
		typeLogin("bob", "bob");
		assertEquals("User kind must be PROVIDER.", answer("OK"));
		typeLogin("alice", "alice");
		session.join(20000);

		assertEquals("alice", frame.getUsername());
		JTree tree = waitFor(() -> taxonomyTree(frame));
		// Waits until the internal frame holding the tree has been laid out with a width before
		// the tree is read.
		waitFor(() -> SwingUtilities.getAncestorOfClass(JInternalFrame.class, tree).getWidth() > 0);
		// Children that are leaves are joined by ", ", children with subtrees by " | ".
		assertEquals("COTS Taxonomy > Business Software > ERP Systems > LedgerPro 5.0, LedgerPro 4.0 | Mail Servers > PostBox 2.1",
				call(() -> describe(tree, tree.getModel().getRoot())));
	}

	@Test
	public void gessiUserGetsInAndTheWizardLeadsFromTheCategoryToADomain() throws Exception {
		login(frame, "gessi", "gessi");
		JTree tree = waitFor(() -> taxonomyTree(frame));
		// Row 1 is expanded before the right click that opens its popup.
		onEdt(() -> tree.expandRow(1));
		rightClick(tree, 1);
		click("Taxonomy Wizard...");

		JDialog wizard = waitFor(JDialog.class, d -> d.getTitle().endsWith("Business Software"));
		List<JList> lists = all(wizard, JList.class);
		// Index 0 in the first list and index 1 in the second should lead the wizard to the "Mail
		// Servers" node, which it then selects in the tree.
		onEdt(() -> lists.get(0).setSelectedIndex(0));
		onEdt(() -> lists.get(1).setSelectedIndex(1));
		click("Navigate to scope");
		waitFor(() -> !wizard.isShowing());
		waitFor(() -> tree.getSelectionPath().getLastPathComponent().toString().equals("Mail Servers"));
	}

	@Test
	public void aboutShowsFromTheHelpMenu() throws Exception {
		login(frame, "alice", "alice");
		// The item comes from the frame's menu bar; the queued click keeps the modal About dialog
		// from blocking the test.
		click(menuItem("About"));
		JDialog about = waitFor(JDialog.class, d -> d instanceof dialogAbout);
		click("OK");
		waitFor(() -> !about.isShowing());
	}

	@Test
	public void modifyUserDataIsSavedAndReadBack() throws Exception {
		login(frame, "alice", "alice");
		click(menuItem("Modify User Data"));
		JDialog dialog = waitFor(JDialog.class, d -> d instanceof dialogModifyUser);
		onEdt(() -> {
			List<JTextField> fields = all(dialog, JTextField.class);
			for (JTextField f : fields) {
				// Only the e-mail field changes; it is picked by its current value rather than its
				// position.
				if (f.getText().equals("alice@example.org")) f.setText("alice@ledger.example");
			}
			List<JPasswordField> passwords = all(dialog, JPasswordField.class);
			// Passwords that differ only in case must be refused first.
			passwords.get(0).setText("Secret2");
			passwords.get(1).setText("secret2");
		});
		click("Modify");
		assertEquals("Please enter the same password on both fields\n", answer("OK"));
		onEdt(() -> {
			for (JPasswordField f : all(dialog, JPasswordField.class)) f.setText("secret2");
		});
		click("Modify");
		assertTrue(answer("OK").contains("has been modified"));

		getUserData reread = new getUserData(4, getUserData.prepareParamGetUserData("alice"));
		assertEquals("alice@ledger.example", reread.getUserInstance().getEmail());
		assertEquals("secret2", reread.getUserInstance().getPassword());
	}

	// - - - - - - - - - - - - - - - driving the screens - - - - - - - - - - - - - - -

	/** The tree as text: a node, " > " and its children, siblings with subtrees split by " | ". */
	private static String describe(JTree tree, Object node) {
		// A node without children gives its own text; otherwise each child is described in turn.
		// The separator depends on the first child only: a leaf gives ", " for all, else " | ". A
		// node with two leaf children "A" and "B" gives "node > A, B".
		int count = tree.getModel().getChildCount(node);
		if (count == 0) return node.toString();
		List<String> children = new ArrayList<>();
		for (int i = 0; i < count; i++) children.add(describe(tree, tree.getModel().getChild(node, i)));
		boolean leaves = tree.getModel().isLeaf(tree.getModel().getChild(node, 0));
		return node + " > " + String.join(leaves ? ", " : " | ", children);
	}

	/**
	 * Looks at the items directly inside each menu of the bar, not inside submenus; gives null
	 * when no item has that text.
	 */
	private AbstractButton menuItem(String text) throws Exception {
		return call(() -> {
			for (int i = 0; i < frame.getJMenuBar().getMenuCount(); i++) {
				for (Component c : frame.getJMenuBar().getMenu(i).getMenuComponents()) {
					if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())) return (AbstractButton) c;
				}
			}
			return null;
		});
	}
}
