/*
 * Builds and runs the taxonomy window. While a progress dialog is shown, the constructor reads the
 * taxonomy, the user's product directory and the quality model directory. For each domain with a
 * quality model it records the qm_code and the newest version, and only then creates the window
 * from this data. Each tree node carries a level (generic, category, domain or product), and the
 * level picks both its details HTML and its popup menu. Popup items run their action on a new
 * thread. Actions that change products update product_info and the tree together.
 */
package pelvoVo;

import alsadex.evaluationTool.getProductInfo;
import alsadex.evaluationTool.updateProducts;
import alsadex.qualityModel.consultQualityModel;

import common.controlGenericMenu;
import common.globalValues;
import common.internalFrameGeneric;

import cyravik.avaluationMainFrame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JInternalFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.event.InternalFrameEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

import productManagement.controlDialogModifyProduct;
import productManagement.controlDialogNewProduct;
import productManagement.controlEvaluationManagement;
import productManagement.product;

import xml.common.AttributeValueList;
import xml.common.NameIdList;
import xml.common.NameIdNode;
import xml.taxonomy.taxonomyDomTree;

/**
 * Mediator of the taxonomy window: it reads the taxonomy, the user's products and the quality
 * model of each domain, builds the tree generic > categories > domains > products, shows the
 * details of the selected node and runs the popup actions of each kind of node.
 */
public class mediatorTaxonomy extends controlGenericMenu {

	/**
	 * The main frame shows the progress dialog, owns the product dialogs and closes evaluation
	 * windows after deletions.
	 */
	private avaluationMainFrame main;
	/**
	 * The user name is sent with every product and evaluation request.
	 */
	private String username;

	/**
	 * This stays null when the taxonomy cannot be read. buildTree and the constructor check for
	 * that.
	 */
	private taxonomyDomTree taxonomy_tree;
	/**
	 * The user's product directory. addProduct, modifyProduct and deleteProduct keep it in step
	 * with the tree nodes.
	 */
	private getProductInfo product_info;
	// Quality model of each domain: domain id -> qm_code, and domain id -> newest version code
	private Hashtable domain_qm_codes = new Hashtable();
	/**
	 * Only domains whose quality model has at least one version get an entry here. For any other
	 * domain get returns null, so none of its products counts as most recent.
	 */
	private Hashtable domain_last_versions = new Hashtable();

	private frameTaxonomy window;

	private String str_title = "Taxonomy";
	private String str_loading = "Loading taxonomy...";
	private String str_errTaxonomy = "The taxonomy could not be loaded.";
	private String str_errProducts = "The products of the user could not be loaded.";
	private String str_errDelete = "The product could not be deleted.";
	private String str_confirmDelete = "Delete the product and all its evaluations?";

	public mediatorTaxonomy(avaluationMainFrame owner, String in_username, String in_password, int width, int height) {
		main = owner;
		username = in_username;

		// The progress dialog stays up through all the loading below and is closed only after the
		// window exists.
		main.showProgressDialog(str_loading);
		try {
			taxonomy_tree = new taxonomyDomTree();
		} catch (Exception e) {
			e.printStackTrace();
			// Construction goes on after this error. taxonomy_tree stays null, and the later steps
			// test for that.
			showError(str_errTaxonomy, "");
		}
		product_info = new getProductInfo(getProductInfo.opGetProductDirectoryByUser,
				getProductInfo.encodeGetProductDirByUser(username));
		if (!product_info.success()) {
			showError(str_errProducts, product_info.getErrorReason());
		}
		consultQualityModel qm_directory = new consultQualityModel(consultQualityModel.OP_GET_QM_DIRECTORY,
				consultQualityModel.prepareParamGetQMDirectory(null, null));
		// Domains are mapped only when both the quality model directory and the taxonomy have
		// loaded.
		if (qm_directory.success() && taxonomy_tree != null) {
			NameIdList domains = new NameIdList(0);
			taxonomy_tree.getAllDomain(domains);
			for (domains.prepareListIterator(); domains.iteratorHasNext(); domains.prepareIteratorNext()) {
				String domain_id = domains.getCurrentId();
				AttributeValueList qm_attributes = new AttributeValueList(0);
				// A domain for which getQMAttributesByScope returns false gets no entry in either
				// table.
				if (qm_directory.getQMAttributesByScope(domain_id, qm_attributes)) {
					String qm_code = qm_attributes.getValueByAttribute("qm_code");
					Vector versions = qm_directory.getOrderedVersionCodesByQM(qm_code, false);
					domain_qm_codes.put(domain_id, qm_code);
					// The versions come oldest first, so the last one is the newest
					if (versions.size() > 0) {
						// For example, versions [1.0, 1.1, 2.0] store "2.0" as the domain's newest
						// version.
						domain_last_versions.put(domain_id, versions.lastElement().toString());
					}
				}
			}
		}

		// The window is created last because its tree and details are built from taxonomy_tree,
		// product_info and the two tables filled above.
		window = new frameTaxonomy(width, height);
		main.closeProgressDialog();
	}

	public JInternalFrame getWindow() {
		return window;
	}

	/**
	 * Selects the node of a scope (a category or a domain), as the taxonomy wizard does when it
	 * reaches a domain.
	 */
	public void selectScope(String scope_id) {
		// Nodes are searched breadth first from the root, and the first category or domain node
		// with the id is selected. Product nodes are skipped, so a product whose id equals the
		// scope id cannot match. If nothing matches, the selection is left unchanged.
		Enumeration nodes = window.getTreeRoot().breadthFirstEnumeration();
		while (nodes.hasMoreElements()) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) nodes.nextElement();
			NodeObjectTaxonomy node_object = (NodeObjectTaxonomy) node.getUserObject();
			if (node_object.getLevel() != globalValues.INT_PRODUCT && node_object.getId().equals(scope_id)) {
				window.selectNodeInTree(node);
				return;
			}
		}
	}

	private void showError(String message, String reason) {
		// The reason is added only when it is neither null nor empty. For example, message "X" and
		// reason "timeout" give "X", a line break, then "(timeout)".
		String text = (reason == null || reason.equals("")) ? message : message + "\n(" + reason + ")";
		JOptionPane.showMessageDialog(null, text, "Error", JOptionPane.ERROR_MESSAGE);
	}

	// - - - - - - - - - - - - - - - TREE - - - - - - - - - - - - - - -

	private DefaultMutableTreeNode buildTree() {
		NameIdList generic = new NameIdList(0);
		// Without a taxonomy, or without a generic scope, the tree is a single root titled
		// "Taxonomy" with an empty id.
		if (taxonomy_tree == null || !taxonomy_tree.getGeneric(generic)) {
			return new DefaultMutableTreeNode(new NodeObjectTaxonomy(str_title, "", globalValues.INT_GENERIC, "", true));
		}
		// Only the first entry of the generic list becomes the root.
		generic.prepareListIterator();
		DefaultMutableTreeNode root = new DefaultMutableTreeNode(new NodeObjectTaxonomy(generic.getCurrentName(),
				generic.getCurrentId(), globalValues.INT_GENERIC, "", true));
		NameIdList categories = new NameIdList(0);
		taxonomy_tree.getSuccessorsGeneric(categories);
		addScopeNodes(root, categories);
		return root;
	}

	private void addScopeNodes(DefaultMutableTreeNode parent, NameIdList scopes) {
		for (scopes.prepareListIterator(); scopes.iteratorHasNext(); scopes.prepareIteratorNext()) {
			String scope_id = scopes.getCurrentId();
			// Categories recurse into their successors, so the depth of the tree follows the
			// nesting of categories. Domains get their products as children, and scopes of any
			// other kind are left out.
			String kind = taxonomy_tree.getKind(scope_id);
			if (kind.equals("category")) {
				DefaultMutableTreeNode node = new DefaultMutableTreeNode(new NodeObjectTaxonomy(scopes.getCurrentName(),
						scope_id, globalValues.INT_CATEGORY, "", true));
				parent.add(node);
				NameIdList successors = new NameIdList(0);
				taxonomy_tree.getSuccessors(successors, scope_id);
				addScopeNodes(node, successors);
			} else if (kind.equals("domain")) {
				DefaultMutableTreeNode node = new DefaultMutableTreeNode(new NodeObjectTaxonomy(scopes.getCurrentName(),
						scope_id, globalValues.INT_DOMAIN, "", true));
				parent.add(node);
				addProductNodes(node, scope_id);
			}
		}
	}

	private void addProductNodes(DefaultMutableTreeNode domain_node, String domain_id) {
		// Without a product directory, domain nodes get no children.
		if (!product_info.success()) {
			return;
		}
		Vector products = product_info.getNameIdDomainProducts(domain_id);
		for (int i = 0; i < products.size(); i++) {
			NameIdNode product_node = (NameIdNode) products.get(i);
			domain_node.add(newProductNode(product_node.getName(), product_node.getId(), domain_id));
		}
	}

	private DefaultMutableTreeNode newProductNode(String name, String id, String domain_id) {
		String last_qm = product_info.getProductsLastUsedQM(id);
		// A product is flagged most recent when its last used version equals the domain's newest:
		// "2.0" and "2.0" give true. A domain with no table entry gives false, because
		// equals(null) is false.
		boolean most_recent = last_qm.equals(domain_last_versions.get(domain_id));
		return new DefaultMutableTreeNode(new NodeObjectTaxonomy(name, id, globalValues.INT_PRODUCT, last_qm, most_recent));
	}

	private String getDetailsHTML(NodeObjectTaxonomy node_object) {
		AttributeValueList att_val_list = new AttributeValueList(0);
		// The level picks the source of the details. Categories come from getGenericById, domains
		// from getScopesById, and any other level is treated as a product, with its last evaluated
		// version added.
		switch (node_object.getLevel()) {
		case globalValues.INT_GENERIC:
			NameIdList categories = new NameIdList(0);
			taxonomy_tree.getSuccessorsGeneric(categories);
			att_val_list.addAttributeValue("name", node_object.getName());
			// The generic case returns here because it builds its own HTML, listing the categories
			// after the name.
			return HTMLFormat(convertAttValHTML(att_val_list) + "<BR><B>categories:</B>" + convertNameIdHTML(categories));
		case globalValues.INT_CATEGORY:
			taxonomy_tree.getGenericById(node_object.getId(), att_val_list);
			break;
		case globalValues.INT_DOMAIN:
			taxonomy_tree.getScopesById(node_object.getId(), att_val_list);
			break;
		default:
			product_info.getProductDetailsById(node_object.getId(), att_val_list);
			att_val_list.addAttributeValue("last evaluated quality model", node_object.getLastQMVersion());
		}
		return HTMLFormat(convertAttValHTML(att_val_list));
	}

	// - - - - - - - - - - - - - - - POPUP ACTIONS - - - - - - - - - - - - - - -

	private void taxonomyWizard(DefaultMutableTreeNode node) {
		NodeObjectTaxonomy category = (NodeObjectTaxonomy) node.getUserObject();
		// The wizard's constructor blocks on SwingUtilities.invokeAndWait until the wizard closes.
		// invokeAndWait throws if called on the event thread, so this relies on the action
		// adapter's worker thread.
		new controlTaxonomyBrowser(main, this, taxonomy_tree, category.getId(), category.getName());
	}

	private void newProduct(DefaultMutableTreeNode domain_node) {
		NodeObjectTaxonomy domain = (NodeObjectTaxonomy) domain_node.getUserObject();
		controlDialogNewProduct control = new controlDialogNewProduct(main, username, domain.getId(), domain.getName(),
				getDetailsHTML(domain));
		// The controller returns only after its dialog closes. A node is added only when the
		// insert succeeded.
		if (control.success()) {
			addProduct(domain_node, control.getNewProduct());
		}
	}

	private void newVersion(DefaultMutableTreeNode product_node) {
		// By the layout that buildTree creates, a product node's parent is always its domain node.
		DefaultMutableTreeNode domain_node = (DefaultMutableTreeNode) product_node.getParent();
		NodeObjectTaxonomy domain = (NodeObjectTaxonomy) domain_node.getUserObject();
		product prod = getProduct(product_node);
		controlDialogNewProduct control = new controlDialogNewProduct(main, username, domain.getId(), domain.getName(),
				getDetailsHTML(domain), prod);
		if (control.success()) {
			addProduct(domain_node, control.getNewProduct());
		}
	}

	private void addProduct(DefaultMutableTreeNode domain_node, product prod) {
		product_info.addNewProduct(prod);
		// The new node's name and id are both the product name, a space and the version, for
		// example "Editor 2.1". getProduct later looks the product up by this id in product_info,
		// which addNewProduct has just updated.
		String id = prod.getName() + " " + prod.getVersion();
		DefaultMutableTreeNode node = newProductNode(id, id, prod.getDomainId());
		window.addNodeToTreeAsLast(node, domain_node);
		window.selectNodeInTree(node);
	}

	private void modifyProduct(DefaultMutableTreeNode product_node) {
		NodeObjectTaxonomy domain = (NodeObjectTaxonomy) ((DefaultMutableTreeNode) product_node.getParent()).getUserObject();
		controlDialogModifyProduct control = new controlDialogModifyProduct(main, username, domain.getId(), domain.getName(),
				getDetailsHTML(domain), getProduct(product_node));
		if (control.success()) {
			// product_info is updated before the node is reselected, so details read after this
			// come from the modified product.
			product_info.updateProduct(control.getNewProduct());
			window.selectNodeInTree(product_node);
		}
	}

	private void deleteProduct(DefaultMutableTreeNode product_node) {
		product prod = getProduct(product_node);
		// The second line of the question names the product and its version. Any answer other than
		// Yes, including closing the dialog, cancels.
		int answer = JOptionPane.showConfirmDialog(null, str_confirmDelete + "\n" + prod.getName() + " " + prod.getVersion(),
				"Question", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
		if (answer != JOptionPane.YES_OPTION) {
			return;
		}
		// The delete request takes parallel vectors of names and versions, here holding one entry
		// each.
		Vector names = new Vector(0);
		Vector versions = new Vector(0);
		names.add(prod.getName());
		versions.add(prod.getVersion());
		updateProducts update = new updateProducts(updateProducts.opDeleteProducts,
				updateProducts.encodeDeleteProducts(username, names, versions));
		if (update.success()) {
			// On success, open evaluation windows of the product are closed, then the product is
			// removed from product_info, then its node is removed. On failure nothing local
			// changes.
			main.closeProductsEvaluationsByDeletion(names, versions);
			product_info.removeProducts(names, versions);
			window.deleteNodeFromTree(product_node);
		} else {
			showError(str_errDelete, update.getErrorReason());
		}
	}

	private void manageEvaluations(DefaultMutableTreeNode product_node) {
		NodeObjectTaxonomy domain = (NodeObjectTaxonomy) ((DefaultMutableTreeNode) product_node.getParent()).getUserObject();
		product prod = getProduct(product_node);
		// The domain's qm_code and newest version come from the tables. For a domain without
		// entries, both are passed as null.
		new controlEvaluationManagement(main, username, prod.getName(), prod.getVersion(),
				(String) domain_qm_codes.get(domain.getId()), (String) domain_last_versions.get(domain.getId()));
	}

	private product getProduct(DefaultMutableTreeNode product_node) {
		// A product node's id is the key under which product_info holds the product.
		return product_info.getProductInstance(((NodeObjectTaxonomy) product_node.getUserObject()).getId());
	}

	/**
	 * The taxonomy window: the tree above the details of the selected node.
	 */
	class frameTaxonomy extends internalFrameGeneric {
		/**
		 * There is one popup per node level. The generic root has none, and the product popup
		 * holds four items.
		 */
		private JPopupMenu jPopupMenuCategory = new JPopupMenu();
		private JMenuItem jMenuWizard = new JMenuItem("Taxonomy Wizard...");
		private JPopupMenu jPopupMenuDomain = new JPopupMenu();
		private JMenuItem jMenuNewProduct = new JMenuItem("New Product...");
		private JPopupMenu jPopupMenuProduct = new JPopupMenu();
		private JMenuItem jMenuModifyProduct = new JMenuItem("Modify Product...");
		private JMenuItem jMenuNewVersion = new JMenuItem("New Version...");
		private JMenuItem jMenuDeleteProduct = new JMenuItem("Delete Product");
		private JMenuItem jMenuEvaluations = new JMenuItem("Manage Evaluations...");

		frameTaxonomy(int width, int height) {
			super(str_title, width, height, globalValues.COLOR_TAXONOMY);
			jbInit();
			setIconifiable(true);
			setMaximizable(false);
			// Row 0 is the root, selected so that its details are shown as soon as the window
			// opens.
			jTree1.setSelectionRow(0);
		}

		protected TreeNode initializeTreeNodes() {
			// The tree's nodes come from the mediator's data.
			return buildTree();
		}

		protected void initPopUpMenus() {
			// Each action code here matches a case of the adapter's switch: 0 wizard, 1 new
			// product, 2 modify, 3 new version, 4 delete, 5 evaluations.
			jMenuWizard.addActionListener(new frameTaxonomy_actionAdapter(0));
			jMenuNewProduct.addActionListener(new frameTaxonomy_actionAdapter(1));
			jMenuModifyProduct.addActionListener(new frameTaxonomy_actionAdapter(2));
			jMenuNewVersion.addActionListener(new frameTaxonomy_actionAdapter(3));
			jMenuDeleteProduct.addActionListener(new frameTaxonomy_actionAdapter(4));
			jMenuEvaluations.addActionListener(new frameTaxonomy_actionAdapter(5));

			jPopupMenuCategory.add(jMenuWizard);
			jPopupMenuDomain.add(jMenuNewProduct);
			jPopupMenuProduct.add(jMenuModifyProduct);
			jPopupMenuProduct.add(jMenuNewVersion);
			jPopupMenuProduct.addSeparator();
			jPopupMenuProduct.add(jMenuDeleteProduct);
			jPopupMenuProduct.addSeparator();
			jPopupMenuProduct.add(jMenuEvaluations);
		}

		protected void jTree1_valueChanged(DefaultMutableTreeNode node) {
			// The selection can be empty, for example after a selected node has been deleted.
			if (node == null) {
				return;
			}
			jEditorPane1.setText(getDetailsHTML((NodeObjectTaxonomy) node.getUserObject()));
			// Caret position 0 scrolls the details back to the top.
			jEditorPane1.setCaretPosition(0);
		}

		protected void popUpNodeActionsOnRightClick(DefaultMutableTreeNode node, int x, int y) {
			// The level decides which popup opens. A right click on the generic root opens
			// nothing.
			int level = ((NodeObjectTaxonomy) node.getUserObject()).getLevel();
			if (level == globalValues.INT_CATEGORY) {
				jPopupMenuCategory.show(jTree1, x, y);
			} else if (level == globalValues.INT_DOMAIN) {
				jPopupMenuDomain.show(jTree1, x, y);
			} else if (level == globalValues.INT_PRODUCT) {
				jPopupMenuProduct.show(jTree1, x, y);
			}
		}

		/**
		 * The taxonomy window cannot be closed: it is replaced on refresh and on a new session.
		 */
		public void internalFrameClosing(InternalFrameEvent e) {
		}

		/**
		 * There is a single taxonomy window, so no id is ever the same as its own.
		 */
		public boolean sameId(Object id) {
			// Returning false means no id is ever treated as matching this window.
			return false;
		}
	}

	/**
	 * Runs the popup action of the selected node on a new thread, as the main frame's adapters do.
	 */
	class frameTaxonomy_actionAdapter implements ActionListener {
		private int action;

		frameTaxonomy_actionAdapter(int action) {
			this.action = action;
		}

		public void actionPerformed(ActionEvent e) {
			// The node is read on the event thread before the worker starts, so the action works
			// on the node selected when the item was chosen.
			final DefaultMutableTreeNode node = (DefaultMutableTreeNode) window.jTree1.getLastSelectedPathComponent();
			// Each action shows dialogs through invokeAndWait and sends server requests, so it
			// runs on its own thread instead of the event thread.
			Thread th = new Thread() {
				public void run() {
					switch (action) {
					case 0: taxonomyWizard(node); break;
					case 1: newProduct(node); break;
					case 2: modifyProduct(node); break;
					case 3: newVersion(node); break;
					case 4: deleteProduct(node); break;
					// The default case handles action 5, managing evaluations.
					default: manageEvaluations(node);
					}
				}
			};
			th.start();
		}
	}
}
