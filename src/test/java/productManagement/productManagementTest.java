package productManagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import alsadex.evaluationTool.getProductInfo;
import alsadex.qualityModel.consultQualityModel;

import common.internalFrameGeneric;

import cyravik.avaluationMainFrame;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import standin.ServletStandIn;

import syteRen.ralraRexAval;

import xml.common.AttributeValueList;
import xml.common.NameIdNode;

/**
 * Jobs 6 to 10, run as a user runs them: alice logs in, right-clicks a node of the taxonomy
 * window, picks the popup item and fills the dialogs, against the servlet stand-in.
 */
public class productManagementTest {

  private avaluationMainFrame main;

  @Before
  public void logIn() throws Exception {
    ServletStandIn.ensureStarted().reset();
    edt(() -> {
      main = new avaluationMainFrame();
      main.setSize(1000, 700);
      main.setVisible(true);
    });
    Thread session = start(() -> main.initSession());
    JDialog login = waitDialog("User Validation");
    edt(() -> {
      field(login, "USERNAME:").setText("alice");
      field(login, "PASSWORD:").setText("alice");
      click(login, "OK");
    });
    session.join(30000);
  }

  @After
  public void closeAll() throws Exception {
    edt(() -> {
      for (Window w : Window.getWindows()) w.dispose();
    });
  }

  @Test
  public void newProductInDomainIsListed() throws Exception {
    popup("ERP Systems", "New Product...");
    JDialog d = waitDialog("New Product");
    edt(() -> {
      assertEquals("ERP Systems", field(d, "In Domain:").getText());
      field(d, "Name:").setText("StockMaster");
      field(d, "Version:").setText("1.0");
      field(d, "Supplier:").setText("Acme");
      click(d, "Create");
    });
    product p = waitFor(() -> products().getProductInstance("StockMaster 1.0"));
    assertEquals("10", p.getDomainId());
    assertEquals("Acme", p.getMaker());
    waitFor(() -> row("StockMaster 1.0") >= 0 ? true : null);
  }

  @Test
  public void newVersionIsPrefilledFromTheProduct() throws Exception {
    popup("LedgerPro 4.0", "New Version...");
    JDialog d = waitDialog("New Version of LedgerPro 4.0");
    product old = products().getProductInstance("LedgerPro 4.0");
    edt(() -> {
      assertEquals("LedgerPro", field(d, "Name:").getText());
      assertEquals(old.getMaker(), field(d, "Supplier:").getText());
      field(d, "Version:").setText("4.1");
      click(d, "Create");
    });
    product p = waitFor(() -> products().getProductInstance("LedgerPro 4.1"));
    assertEquals(old.getMaker(), p.getMaker());
    assertEquals("10", p.getDomainId());
  }

  @Test
  public void modifiedProductIsReadBack() throws Exception {
    popup("LedgerPro 4.0", "Modify Product...");
    JDialog d = waitDialog("Edit Product");
    edt(() -> {
      assertFalse(field(d, "Name:").isEditable());
      field(d, "Supplier:").setText("Ledger Inc");
      click(d, "Modify");
    });
    waitFor(() -> "Ledger Inc".equals(products().getProductInstance("LedgerPro 4.0").getMaker()) ? true : null);
  }

  @Test
  public void duplicateProductIsRefusedWithItsMessage() throws Exception {
    popup("ERP Systems", "New Product...");
    JDialog d = waitDialog("New Product");
    edt(() -> {
      field(d, "Name:").setText("LedgerPro");
      field(d, "Version:").setText("5.0");
      click(d, "Create");
    });
    JDialog message = waitDialog("Creation unsuccessful");
    String text = find(message, JOptionPane.class).get(0).getMessage().toString();
    assertTrue(text, text.startsWith("A product with this name and version already exists."));
    click(message, "OK");
  }

  @Test
  public void deletedProductIsGoneWithItsEvaluationWindows() throws Exception {
    // the product's evaluation window, then a window opened from a file (it has no product name)
    start(() -> main.showTree("501", "3", "7", "LedgerPro", "5.0"));
    waitFor(() -> main.findWindow(ralraRexAval.buildId(null, null, "501")));
    File ev = evaluationFile();
    start(() -> main.openEvaluationFile());
    JDialog open = waitDialog("Open");
    edt(() -> {
      JFileChooser chooser = find(open, JFileChooser.class).get(0);
      chooser.setSelectedFile(ev);
      chooser.approveSelection();
    });
    waitFor(() -> main.findWindow(ralraRexAval.buildId(null, null, ev.getPath())));

    popup("LedgerPro 5.0", "Delete Product");
    JDialog confirm = waitDialog("Question");
    click(confirm, "Yes");
    waitFor(() -> main.findWindow(ralraRexAval.buildId(null, null, "501")) == null ? true : null);
    assertNotNull(main.findWindow(ralraRexAval.buildId(null, null, ev.getPath())));
    assertNull(products().getProductInstance("LedgerPro 5.0"));
    waitFor(() -> row("LedgerPro 5.0") == -1 ? true : null);
  }

  @Test
  public void evaluationCreatedListedOpenedAndDeleted() throws Exception {
    // LedgerPro 4.0 has no evaluation yet
    popup("LedgerPro 4.0", "Manage Evaluations...");
    JDialog d = waitDialog("Evaluations of 'LedgerPro 4.0'");
    List<JList> lists = find(d, JList.class);
    edt(() -> {
      assertEquals(0, lists.get(0).getModel().getSize());
      click(d, "New");
    });
    // the new evaluation is the one under construction, on the domain's newest version (7)
    NameIdNode single = waitFor(() -> lists.get(1).getModel().getSize() == 0 ? null
                                      : (NameIdNode) lists.get(1).getModel().getElementAt(0));
    waitFor(() -> find(d, JEditorPane.class).get(0).getText().contains("Creation date") ? true : null);
    getProductInfo evaluations = new getProductInfo(getProductInfo.opGetProductEvaluations,
        getProductInfo.encodeGetProductEvaluations("alice", "LedgerPro", "4.0"));
    assertEquals("7", evaluations.getQMVersionForEvaluation(single.getId()));
    click(d, "Edit");
    internalFrameGeneric window = waitFor(() -> main.findWindow(ralraRexAval.buildId(null, null, single.getId())));
    waitFor(() -> window.isShowing() ? true : null);
    assertFalse(d.isShowing());

    popup("LedgerPro 4.0", "Manage Evaluations...");
    JDialog d2 = waitDialog("Evaluations of 'LedgerPro 4.0'");
    JList singleList = find(d2, JList.class).get(1);
    edt(() -> {
      assertEquals(single.getId(), ((NameIdNode) singleList.getModel().getElementAt(0)).getId());
      singleList.setSelectedIndex(0);
      singleList.dispatchEvent(new MouseEvent(singleList, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false));
      click(d2, "Delete");
    });
    JDialog confirm = waitDialog("Confirmation");
    click(confirm, "Yes");
    waitFor(() -> singleList.getModel().getSize() == 0 ? true : null);
    waitFor(() -> main.findWindow(ralraRexAval.buildId(null, null, single.getId())) == null ? true : null);
    assertTrue(button(d2, "New").isEnabled());
  }

  // - - - - - - - - - - - - - - - helpers - - - - - - - - - - - - - - -

  private getProductInfo products() {
    return new getProductInfo(getProductInfo.opGetProductDirectoryByUser,
                              getProductInfo.encodeGetProductDirByUser("alice"));
  }

  /** An .ev file: evaluation 500 with its quality model (version 6) from the stand-in. */
  private File evaluationFile() throws Exception {
    consultQualityModel cqm = new consultQualityModel(consultQualityModel.OP_GET_QUALITY_MODEL,
        consultQualityModel.prepareParamGetQualityModel("3", "6", "alice"));
    AttributeValueList qm = cqm.getQualityModelTree().convertQMToFileAttVal();
    String eval = new String(Files.readAllBytes(new File("stubs/data/evaluations/500.xml").toPath()),
                             StandardCharsets.UTF_8);
    String xml = "<att_val_list_XML>" + node("EVALUATION", "<![CDATA[" + eval + "]]>")
        + node("QUALITYMODEL", qm.getValueByAttribute("QUALITYMODEL"))
        + node("QUALITYMODEL_DESC", qm.getValueByAttribute("QUALITYMODEL_DESC")) + "</att_val_list_XML>";
    File f = File.createTempFile("ledger", ".ev");
    f.deleteOnExit();
    Files.write(f.toPath(), xml.getBytes(StandardCharsets.UTF_8));
    return f;
  }

  private static String node(String att, String value) {
    return "<list_node><attribute>" + att + "</attribute><value>" + value + "</value></list_node>";
  }

  private JTree taxonomyTree() {
    for (JInternalFrame f : find(main, JInternalFrame.class)) {
      if (f.getTitle().equals("Taxonomy") && f.isShowing()) return ((internalFrameGeneric) f).jTree1;
    }
    return null;
  }

  /**
   * Row of the node with that text in the taxonomy window, after expanding the whole tree; -1
   * when there is none. On the event thread.
   */
  private int row(String text) {
    JTree tree = taxonomyTree();
    for (int i = 0; i < tree.getRowCount(); i++) tree.expandRow(i);
    for (int i = 0; i < tree.getRowCount(); i++) {
      if (tree.getPathForRow(i).getLastPathComponent().toString().equals(text)) return i;
    }
    return -1;
  }

  /** Right-clicks the node with that text in the taxonomy window and clicks the popup item. */
  private void popup(String nodeText, String item) throws Exception {
    int row = waitFor(() -> taxonomyTree() == null || row(nodeText) == -1 ? null : row(nodeText));
    edt(() -> {
      JTree tree = taxonomyTree();
      Rectangle r = tree.getRowBounds(row);
      tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_RELEASED, 0, InputEvent.META_DOWN_MASK,
                                        r.x + 5, r.y + r.height / 2, 1, true, MouseEvent.BUTTON3));
      for (Window w : Window.getWindows()) {
        for (AbstractButton b : find(w, AbstractButton.class)) {
          if (b.isShowing() && item.equals(b.getText())) {
            b.doClick();
            MenuSelectionManager.defaultManager().clearSelectedPath();
            return;
          }
        }
      }
      throw new AssertionError("no popup item " + item);
    });
  }

  private static Thread start(Runnable r) {
    Thread t = new Thread(r);
    t.start();
    return t;
  }

  private static void edt(Runnable r) throws Exception {
    SwingUtilities.invokeAndWait(r);
  }

  /** Polls (on the event thread) until the supplier gives a value other than null. */
  private static <T> T waitFor(Supplier<T> s) throws Exception {
    List<T> value = new ArrayList<>();
    for (int i = 0; i < 300; i++) {
      edt(() -> { T v = s.get(); if (v != null) value.add(v); });
      if (!value.isEmpty()) return value.get(0);
      Thread.sleep(100);
    }
    throw new AssertionError("timed out");
  }

  private static JDialog waitDialog(String titleStart) throws Exception {
    return waitFor(() -> {
      for (Window w : Window.getWindows()) {
        if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getTitle().startsWith(titleStart)) {
          return (JDialog) w;
        }
      }
      return null;
    });
  }

  private static <T> List<T> find(Container c, Class<T> type) {
    List<T> found = new ArrayList<>();
    for (Component child : c.getComponents()) {
      if (type.isInstance(child)) found.add(type.cast(child));
      if (child instanceof Container) found.addAll(find((Container) child, type));
    }
    return found;
  }

  /** The text field placed right after the label with that text. */
  private static JTextComponent field(Container c, String label) {
    for (JLabel l : find(c, JLabel.class)) {
      if (label.equals(l.getText())) {
        Container p = l.getParent();
        for (int i = 0; i < p.getComponentCount() - 1; i++) {
          if (p.getComponent(i) == l) return (JTextComponent) p.getComponent(i + 1);
        }
      }
    }
    throw new AssertionError("no field " + label);
  }

  /** Clicks later on the event thread, so that a modal dialog the click opens does not block. */
  private static void click(Container c, String text) {
    AbstractButton b = button(c, text);
    SwingUtilities.invokeLater(b::doClick);
  }

  private static AbstractButton button(Container c, String text) {
    for (AbstractButton b : find(c, AbstractButton.class)) {
      if (text.equals(b.getText())) return b;
    }
    throw new AssertionError("no button " + text);
  }
}
