/*
 * Defines an abstract internal frame that shows a single-selection tree above a read-only HTML
 * pane in a vertical split. Subclasses supply the root nodes, popup menus, selection handling,
 * right-click actions and id matching, and they must call jbInit after construction, since that is
 * where the layout rectangles and components are built. Every selection change, whether from the
 * mouse or from selectNodeInTree, passes through jTree1SelectionListener to jTree1_valueChanged.
 * Tree edits go through the DefaultTreeModel that the JTree root constructor creates, so model
 * events keep the view in step.
 */
package common;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JEditorPane;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.JViewport;
import javax.swing.ScrollPaneConstants;
import javax.swing.ToolTipManager;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public abstract class internalFrameGeneric extends JInternalFrame implements
		InternalFrameListener {

	protected JScrollPane attributesView;

	protected Color editorColor;

	protected JEditorPane jEditorPane1;

	public JTree jTree1;

	protected TreeCellRenderer treeRenderer;

	protected JScrollPane treeView;

	private JPanel contentPane;

	private int width;

	private int height;

	private Rectangle rectAttributes;

	private Rectangle rectTree;

	private JSplitPane splitPane;

	// To listen at popup actions

	static class PopupTrigger extends MouseAdapter {

		final internalFrameGeneric owner;

		PopupTrigger(internalFrameGeneric frame) {

			owner = frame;

		}

		/**
		 * Handles only a plain right-click (meta flag set, no shift, control or alt): the row
		 * under the pointer is selected first, which fires the selection handling, and then the
		 * subclass gets the node and click coordinates; clicks on empty space (row -1) are
		 * ignored.
		 */
		public void mouseReleased(MouseEvent e) {

			if ((!e.isShiftDown() && !e.isControlDown() && !e.isAltDown())) {

				if (e.isMetaDown()) {

					int selRow = owner.jTree1.getRowForLocation(e.getX(), e
							.getY());

					if (selRow != -1) {


						owner.jTree1.setSelectionRow(selRow);

						DefaultMutableTreeNode node = (DefaultMutableTreeNode) owner.jTree1
								.getLastSelectedPathComponent();

						owner.popUpNodeActionsOnRightClick(node, e.getX(), e
								.getY());

					}

				}

			}

		}

	}

	public internalFrameGeneric(String title, int wide, int high,
			Color editorPaneColor) {

		// The frame is resizable and iconifiable but not closable or maximizable.
		super(title, true, false, false, true);

		width = wide;

		height = high;

		editorColor = editorPaneColor;

		enableEvents(AWTEvent.WINDOW_EVENT_MASK);

	}

	/**
	 * insertNodeInto fires the model event the tree needs; inserting at index 0 makes the node the
	 * first child.
	 */
	public void addNodeToTreeAsFirst(
			DefaultMutableTreeNode nodeChild,
			DefaultMutableTreeNode nodeParent) {

		((DefaultTreeModel) jTree1.getModel()).insertNodeInto(nodeChild,
				nodeParent, 0);

		jTree1.treeDidChange();

	}

	public void addNodeToTreeAsLast(
			DefaultMutableTreeNode nodeChild,
			DefaultMutableTreeNode nodeParent) {

		((DefaultTreeModel) jTree1.getModel()).insertNodeInto(nodeChild,
				nodeParent, nodeParent.getChildCount());

		jTree1.treeDidChange();

	}

	public void collapseSelectedNode() {

		TreePath path = jTree1.getSelectionPath();

		if (path == null)
			return;

		jTree1.collapsePath(path);

	}

	public void deleteNodeFromTree(DefaultMutableTreeNode nodeToRemove) {

		((DefaultTreeModel) jTree1.getModel())
				.removeNodeFromParent(nodeToRemove);

		jTree1.treeDidChange();

	}

	public void expandSelectedNode() {

		TreePath path = jTree1.getSelectionPath();

		if (path == null)
			return;

		jTree1.expandPath(path);

	}

	/**
	 * Returns null both when nothing is selected and when the root is selected.
	 */
	public DefaultMutableTreeNode getParentFromSelected() {

		DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) jTree1
				.getLastSelectedPathComponent();

		if (selectedNode == null)
			return null;

		DefaultMutableTreeNode parent = (DefaultMutableTreeNode) selectedNode
				.getParent();

		if (parent == null)
			return null;

		else
			return parent;

	}

	public DefaultMutableTreeNode getTreeRoot() {

		return (DefaultMutableTreeNode) jTree1.getModel().getRoot();

	}

	public void internalFrameActivated(InternalFrameEvent e) {
	}

	public void internalFrameClosed(InternalFrameEvent e) {
	}

	public void internalFrameDeactivated(InternalFrameEvent e) {
	}

	public void internalFrameDeiconified(InternalFrameEvent e) {
	}

	public void internalFrameIconified(InternalFrameEvent e) {
	}

	public void internalFrameOpened(InternalFrameEvent e) {
	}

	public void jTree1SelectionListener() {

		TreePath pathnode = jTree1.getSelectionPath();

		if (pathnode != null) {

			DefaultMutableTreeNode node = (DefaultMutableTreeNode) pathnode
					.getLastPathComponent();

			// A path is not visible while an ancestor is collapsed; scrollPathToVisible expands
			// the ancestors and scrolls to the node.
			if (!jTree1.isVisible(pathnode)) {

				jTree1.scrollPathToVisible(pathnode);

			}

			jTree1_valueChanged(node);

		} else
			jTree1_valueChanged(null);

	}

	public void notifyNodeChanged(DefaultMutableTreeNode node) {

		((DefaultTreeModel) jTree1.getModel()).nodeChanged(node);

	}

	abstract public boolean sameId(Object id);

	/**
	 * When this changes the selection, the tree listener has already run jTree1_valueChanged, so
	 * the explicit call makes it run twice; when the node was already selected, the explicit call
	 * is the only one.
	 */
	public void selectNodeInTree(DefaultMutableTreeNode node) {

		TreePath new_tree_path = new TreePath(node.getPath());

		jTree1.setSelectionPath(new_tree_path);

		jTree1.scrollPathToVisible(new_tree_path);

		// Actualizar elementos relativos al nodo:

		jTree1SelectionListener();

	}

	/**
	 * Returns false with nothing selected or the root selected, leaving the selection unchanged.
	 */
	public boolean selectParentFromSelected() {

		DefaultMutableTreeNode parent = getParentFromSelected();

		if (parent == null)
			return false;

		else
			selectNodeInTree(parent);

		return true;

	}

	public void setCustomTreeCellRenderer(TreeCellRenderer renderer) {

		jTree1.setCellRenderer(renderer);

	}

	protected void addToolBar(JToolBar jToolbar) {

		jToolbar.setFloatable(false);

		this.getContentPane().add(jToolbar, BorderLayout.NORTH);

	}


	protected void initializeEditorPane() {

		jEditorPane1 = new JEditorPane();

		jEditorPane1.setBackground(editorColor);

		jEditorPane1.setBorder(BorderFactory.createEtchedBorder());

		jEditorPane1.setFont(new Font("Arial", Font.PLAIN, 10));

		jEditorPane1.setEditable(false);

		jEditorPane1.setContentType("text/html");

		attributesView = new JScrollPane(jEditorPane1,
				ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

		attributesView.setPreferredSize(rectAttributes.getSize());

		attributesView.setMinimumSize(rectAttributes.getSize());

	}

	/**
	 * If initializeTreeNodes returns null, jTree1 and treeView stay unset, so every method here
	 * that uses the tree needs a non-null root.
	 */
	protected void initializeTree() {

		TreeNode root = initializeTreeNodes();

		if (root != null) {

			jTree1 = new JTree(root);

			jTree1.setEditable(false);

			jTree1.getSelectionModel().setSelectionMode(
					TreeSelectionModel.SINGLE_TREE_SELECTION);

			jTree1.setShowsRootHandles(true);

			jTree1.addTreeSelectionListener(new TreeSelectionListener() {

				public void valueChanged(TreeSelectionEvent e) {

					jTree1SelectionListener();

				}

			});

			jTree1.addMouseListener(new PopupTrigger(this));

			ToolTipManager.sharedInstance().registerComponent(jTree1);

			treeView = new JScrollPane(jTree1);

			treeView.getViewport().setScrollMode(
					JViewport.BLIT_SCROLL_MODE);

			treeView.setPreferredSize(rectTree.getSize());

			treeView.setMinimumSize(rectAttributes.getSize());

		}

	}

	abstract protected TreeNode initializeTreeNodes();

	abstract protected void initPopUpMenus();

	protected void jbInit() {

		// Integer division happens first, e.g. width 400 and height 600 give the attribute area
		// (1, 450, 393, 123) and the tree area (1, 2, 393, 448).
		rectAttributes = new Rectangle(1, height / 4 * 3,
				width - 7, height / 4 - 27);

		rectTree = new Rectangle(1, 2, width - 7, height / 4 * 3 - 2);

		contentPane = (JPanel) this.getContentPane();

		contentPane.setLayout(new BorderLayout());

		// The rectangles must exist before these two calls, which read them for their sizes, and
		// both components must exist before the split pane is built from them.
		initializeEditorPane();

		initializeTree();

		this.setPreferredSize(new Dimension(width, height));

		// Minimum is a third of the size plus 20, e.g. 400x600 gives 153x220.
		this.setMinimumSize(new Dimension(width / 3 + 20, height / 3 + 20));

		this.addInternalFrameListener(this);
		
		initPopUpMenus();

		splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, treeView,
				attributesView);

		// A weight of 1 gives all extra height to the tree, so the HTML pane keeps its size when
		// the frame is resized.
		splitPane.setResizeWeight(1);

		splitPane.setContinuousLayout(true);

		contentPane.add(splitPane, BorderLayout.CENTER);

		this.updateUI();

	}

	abstract protected void jTree1_valueChanged(DefaultMutableTreeNode node);

	abstract protected void popUpNodeActionsOnRightClick(
			DefaultMutableTreeNode node, int x, int y);

	/**
	 * Needs jbInit to have built treeView first.
	 */
	protected void showHTreeScroll() {

		treeView
				.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);

	}

}
