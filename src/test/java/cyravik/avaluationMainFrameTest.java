package cyravik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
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
import userManagement.dialogPassword;

/**
 * Jobs 1 to 5 as a user runs them, against the servlet stand-in and under Xvfb: the launcher's
 * main window and login, the taxonomy window, its wizard, About and Modify User Data.
 */
public class avaluationMainFrameTest {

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
		onEdt(() -> {
			for (Window w : Window.getWindows()) w.dispose();
		});
	}

	@Test
	public void loginRefusesEmptyFieldsWrongPasswordAndOtherKindsThenLetsAProviderIn() throws Exception {
		Thread session = new Thread(() -> frame.initSession());
		session.start();

		typeLogin("alice", "");
		assertEquals("Please type in both your name and password", closeMessage());
		typeLogin("alice", "wrong");
		assertEquals("Password incorrect.\nPlease try again.\n", closeMessage());
		typeLogin("bob", "bob");
		assertEquals("User kind must be PROVIDER.", closeMessage());
		typeLogin("alice", "alice");
		session.join(20000);

		assertEquals("alice", frame.getUsername());
		JTree tree = taxonomyTree();
		assertEquals("COTS Taxonomy > Business Software > ERP Systems > LedgerPro 5.0, LedgerPro 4.0 | Mail Servers > PostBox 2.1",
				call(() -> describe(tree, tree.getModel().getRoot())));
	}

	@Test
	public void gessiUserGetsInAndTheWizardLeadsFromTheCategoryToADomain() throws Exception {
		login("gessi", "gessi");
		JTree tree = taxonomyTree();
		rightClick(tree, 1);
		click("Taxonomy Wizard...");

		JDialog wizard = waitFor(JDialog.class, d -> d.getTitle().endsWith("Business Software"));
		List<JList> lists = all(wizard, JList.class);
		onEdt(() -> lists.get(0).setSelectedIndex(0));
		onEdt(() -> lists.get(1).setSelectedIndex(1));
		click("Navigate to scope");
		waitUntil(() -> !wizard.isShowing());
		waitUntil(() -> tree.getSelectionPath().getLastPathComponent().toString().equals("Mail Servers"));
	}

	@Test
	public void aboutShowsFromTheHelpMenu() throws Exception {
		login("alice", "alice");
		clickLater(menuItem("About"));
		JDialog about = waitFor(JDialog.class, d -> d instanceof dialogAbout);
		click("OK");
		waitUntil(() -> !about.isShowing());
	}

	@Test
	public void modifyUserDataIsSavedAndReadBack() throws Exception {
		login("alice", "alice");
		clickLater(menuItem("Modify User Data"));
		JDialog dialog = waitFor(JDialog.class, d -> d instanceof dialogModifyUser);
		onEdt(() -> {
			List<JTextField> fields = all(dialog, JTextField.class);
			for (JTextField f : fields) {
				if (f.getText().equals("alice@example.org")) f.setText("alice@ledger.example");
			}
			for (JPasswordField f : all(dialog, JPasswordField.class)) f.setText("secret2");
		});
		click("Modify");
		assertTrue(closeMessage().contains("has been modified"));

		getUserData reread = new getUserData(4, getUserData.prepareParamGetUserData("alice"));
		assertEquals("alice@ledger.example", reread.getUserInstance().getEmail());
		assertEquals("secret2", reread.getUserInstance().getPassword());
	}

	// - - - - - - - - - - - - - - - driving the screens - - - - - - - - - - - - - - -

	private void login(String user, String password) throws Exception {
		Thread session = new Thread(() -> frame.initSession());
		session.start();
		typeLogin(user, password);
		session.join(20000);
	}

	private void typeLogin(String user, String password) throws Exception {
		JDialog dialog = waitFor(JDialog.class, d -> d instanceof dialogPassword);
		onEdt(() -> {
			// The user name field is the one the login dialog sizes to 8 columns.
			for (JTextField f : all(dialog, JTextField.class)) {
				if (f.getColumns() == 8 && !(f instanceof JPasswordField)) f.setText(user);
			}
			all(dialog, JPasswordField.class).get(0).setText(password);
		});
		click("OK");
	}

	/** Closes the message box that shows next and gives its text. */
	private String closeMessage() throws Exception {
		JDialog box = waitFor(JDialog.class, d -> !all(d, JOptionPane.class).isEmpty());
		String text = call(() -> all(box, JOptionPane.class).get(0).getMessage().toString());
		onEdt(() -> box.dispose());
		return text;
	}

	private JTree taxonomyTree() throws Exception {
		JInternalFrame taxonomy = waitFor(JInternalFrame.class, f -> f.getTitle().equals("Taxonomy"));
		onEdt(() -> { });
		return call(() -> all(taxonomy, JTree.class).get(0));
	}

	private static void rightClick(JTree tree, int row) throws Exception {
		onEdt(() -> {
			tree.expandRow(row);
			Rectangle r = tree.getRowBounds(row);
			tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(),
					InputEvent.META_DOWN_MASK, r.x + 5, r.y + 5, 1, true, MouseEvent.BUTTON3));
		});
	}

	/** The tree as text: a node, " > " and its children, siblings with subtrees split by " | ". */
	private static String describe(JTree tree, Object node) {
		int count = tree.getModel().getChildCount(node);
		if (count == 0) return node.toString();
		List<String> children = new ArrayList<>();
		for (int i = 0; i < count; i++) children.add(describe(tree, tree.getModel().getChild(node, i)));
		boolean leaves = tree.getModel().isLeaf(tree.getModel().getChild(node, 0));
		return node + " > " + String.join(leaves ? ", " : " | ", children);
	}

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

	private static void clickLater(AbstractButton button) {
		SwingUtilities.invokeLater(() -> button.doClick());
	}

	private static void click(String text) throws Exception {
		clickLater(waitFor(AbstractButton.class, b -> b.isShowing() && text.equals(b.getText())));
	}

	private static <T extends Component> T waitFor(Class<T> type, java.util.function.Predicate<T> wanted) throws Exception {
		for (int i = 0; i < 200; i++) {
			T found = call(() -> {
				for (Window w : Window.getWindows()) {
					if (!w.isShowing()) continue;
					if (type.isInstance(w) && wanted.test(type.cast(w))) return type.cast(w);
					for (T c : all(w, type)) if (wanted.test(c)) return c;
				}
				return null;
			});
			if (found != null) return found;
			Thread.sleep(100);
		}
		throw new AssertionError("nothing shown of " + type.getSimpleName());
	}

	private static void waitUntil(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 100 && !call(condition); i++) Thread.sleep(100);
		assertTrue(call(condition));
	}

	private static <T> List<T> all(Container root, Class<T> type) {
		List<T> found = new ArrayList<>();
		for (Component c : root.getComponents()) {
			if (type.isInstance(c)) found.add(type.cast(c));
			if (c instanceof Container) found.addAll(all((Container) c, type));
		}
		return found;
	}

	private static void onEdt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	private static <T> T call(Callable<T> c) throws Exception {
		AtomicReference<T> result = new AtomicReference<>();
		onEdt(() -> {
			try {
				result.set(c.call());
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		return result.get();
	}
}
