package productManagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static common.swingDriver.*;

import alsadex.evaluationTool.getProductInfo;

import common.internalFrameGeneric;

import cyravik.avaluationMainFrame;

import java.awt.event.MouseEvent;
import java.io.File;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTree;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import standin.ServletStandIn;

import syteRen.evaluationWindowDriver;
import syteRen.ralraRexAval;

import xml.common.NameIdNode;

/**
 * Jobs 6 to 10, run as a user runs them: alice logs in, right-clicks a node of the taxonomy
 * window, picks the popup item and fills the dialogs, against the servlet stand-in.
 */
public class productManagementTest {

  /**
   * Assigned inside an onEdt lambda, which is why it is a field and not a local.
   */
  private avaluationMainFrame main;

  @Before
  public void logIn() throws Exception {
    ServletStandIn.ensureStarted().reset();
    onEdt(() -> {
      main = new avaluationMainFrame();
      main.setSize(1000, 700);
      main.setVisible(true);
    });
    login(main, "alice", "alice");
  }

  @After
  public void closeAll() throws Exception {
    disposeAll();
  }

  @Test
  public void newProductInDomainIsListed() throws Exception {
    popup("ERP Systems", "New Product...");
    JDialog d = waitDialog("New Product");
    onEdt(() -> {
      // The domain field comes filled from the node that was right-clicked.
      assertEquals("ERP Systems", field(d, "In Domain:").getText());
      field(d, "Name:").setText("StockMaster");
      field(d, "Version:").setText("1.0");
      field(d, "Supplier:").setText("Acme");
      click(d, "Create");
    });
    product p = waitFor(() -> products().getProductInstance("StockMaster 1.0"));
    assertEquals("10", p.getDomainId());
    assertEquals("Acme", p.getMaker());
    // row expands the whole tree, so the new product is found wherever it sits under its domain.
    waitFor(() -> row("StockMaster 1.0") >= 0 ? true : null);
  }

  @Test
  public void newVersionIsPrefilledFromTheProduct() throws Exception {
    popup("LedgerPro 4.0", "New Version...");
    JDialog d = waitDialog("New Version of LedgerPro 4.0");
    // Read before Create, so the new version's supplier is compared with the existing product's.
    product old = products().getProductInstance("LedgerPro 4.0");
    onEdt(() -> {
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
    onEdt(() -> {
      // The Edit dialog keeps the name fixed; only other fields can change.
      assertFalse(field(d, "Name:").isEditable());
      field(d, "Supplier:").setText("Ledger Inc");
      click(d, "Modify");
    });
    // Modify adds no new key to wait on, so the loop polls until the directory reads back the new
    // supplier.
    waitFor(() -> "Ledger Inc".equals(products().getProductInstance("LedgerPro 4.0").getMaker()) ? true : null);
  }

  @Test
  public void duplicateProductIsRefusedWithItsMessage() throws Exception {
    popup("ERP Systems", "New Product...");
    JDialog d = waitDialog("New Product");
    onEdt(() -> {
      field(d, "Name:").setText("LedgerPro");
      field(d, "Version:").setText("5.0");
      click(d, "Create");
    });
    JDialog message = waitDialog("Creation unsuccessful");
    // startsWith allows further text after the duplicate message.
    String text = all(message, JOptionPane.class).get(0).getMessage().toString();
    assertTrue(text, text.startsWith("A product with this name and version already exists."));
    click(message, "OK");
  }

  @Test
  public void deletedProductIsGoneWithItsEvaluationWindows() throws Exception {
    // the product's evaluation window, then a window opened from a file (it has no product name)
    start(() -> main.showTree("501", "3", "7", "LedgerPro", "5.0"));
    // Windows are found by buildId(null, null, x). For a served evaluation, x is the evaluation
    // id; for a file-opened window, x is the file's path.
    waitFor(() -> main.findWindow(ralraRexAval.buildId(null, null, "501")));
    File ev = evaluationWindowDriver.evFile("500", "3", "6", e -> e, m -> m);
    start(() -> main.openEvaluationFile());
    JDialog open = waitDialog("Open");
    // The file chooser is looked up on the event thread via call, then given the file.
    choose(call(() -> first(open, JFileChooser.class)), ev);
    waitFor(() -> main.findWindow(ralraRexAval.buildId(null, null, ev.getPath())));

    popup("LedgerPro 5.0", "Delete Product");
    JDialog confirm = waitDialog("Question");
    click(confirm, "Yes");
    // Deleting the product closes its evaluation window (501). The window opened from the file
    // stays, as the next assert checks.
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
    // Index 0 is the list that starts empty here; index 1 receives the evaluation created by New.
    List<JList> lists = all(d, JList.class);
    onEdt(() -> {
      assertEquals(0, lists.get(0).getModel().getSize());
      click(d, "New");
    });
    // the new evaluation is the one under construction, on the domain's newest version (7)
    NameIdNode single = waitFor(() -> lists.get(1).getModel().getSize() == 0 ? null
                                      : (NameIdNode) lists.get(1).getModel().getElementAt(0));
    waitFor(() -> all(d, JEditorPane.class).get(0).getText().contains("Creation date") ? true : null);
    getProductInfo evaluations = new getProductInfo(getProductInfo.opGetProductEvaluations,
        getProductInfo.encodeGetProductEvaluations("alice", "LedgerPro", "4.0"));
    assertEquals("7", evaluations.getQMVersionForEvaluation(single.getId()));
    click(d, "Edit");
    internalFrameGeneric window = waitFor(() -> main.findWindow(ralraRexAval.buildId(null, null, single.getId())));
    waitFor(() -> window.isShowing() ? true : null);
    // Edit closes the management dialog once the evaluation window opens.
    assertFalse(d.isShowing());

    popup("LedgerPro 4.0", "Manage Evaluations...");
    JDialog d2 = waitDialog("Evaluations of 'LedgerPro 4.0'");
    JList singleList = all(d2, JList.class).get(1);
    onEdt(() -> {
      assertEquals(single.getId(), ((NameIdNode) singleList.getModel().getElementAt(0)).getId());
      singleList.setSelectedIndex(0);
      // A real click event follows setSelectedIndex, so the dialog responds as it does to a user's
      // click on the row.
      singleList.dispatchEvent(new MouseEvent(singleList, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false));
      click(d2, "Delete");
    });
    JDialog confirm = waitDialog("Confirmation");
    click(confirm, "Yes");
    waitFor(() -> singleList.getModel().getSize() == 0 ? true : null);
    waitFor(() -> main.findWindow(ralraRexAval.buildId(null, null, single.getId())) == null ? true : null);
    // With the evaluation deleted, New is enabled again.
    assertTrue(button(d2, "New").isEnabled());
  }

  // - - - - - - - - - - - - - - - helpers - - - - - - - - - - - - - - -

  private getProductInfo products() {
    return new getProductInfo(getProductInfo.opGetProductDirectoryByUser,
                              getProductInfo.encodeGetProductDirByUser("alice"));
  }

  /**
   * Row of the node with that text in the taxonomy window, after expanding the whole tree; -1
   * when there is none. On the event thread.
   */
  private int row(String text) {
    JTree tree = taxonomyTree(main);
    // getRowCount grows as rows expand, so this loop also reaches rows opened by earlier
    // expansions.
    for (int i = 0; i < tree.getRowCount(); i++) tree.expandRow(i);
    for (int i = 0; i < tree.getRowCount(); i++) {
      if (tree.getPathForRow(i).getLastPathComponent().toString().equals(text)) return i;
    }
    return -1;
  }

  /** Right-clicks the node with that text in the taxonomy window and clicks the popup item. */
  private void popup(String nodeText, String item) throws Exception {
    // Waits until the taxonomy window exists and the node's row is found; row runs again to give
    // the index.
    int row = waitFor(() -> taxonomyTree(main) == null || row(nodeText) == -1 ? null : row(nodeText));
    // The tree is fetched on the event thread; then the item is clicked by its text in the popup
    // that shows.
    rightClick(call(() -> taxonomyTree(main)), row);
    click(item);
  }
}
