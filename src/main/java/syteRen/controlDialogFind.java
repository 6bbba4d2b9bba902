package syteRen;

import common.controlGenericDialog;

import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

// This is the mediator between the Dialog object and it's Frame owner:
public class controlDialogFind extends controlGenericDialog {
  private dialogFind find_dialog;
  private mediatorQMTreeAval mediator_qm_tree;
  private DefaultMutableTreeNode current_top;
  private Vector vector_tree_path;
  private int current_index;

  public controlDialogFind (mediatorQMTreeAval current_mediator, JFrame frame_owner) {
    vector_tree_path = new Vector ();
    current_index = 0;
    mediator_qm_tree = current_mediator;
    find_dialog = new dialogFind (frame_owner, this);
  }

  public void showDialogFind (DefaultMutableTreeNode top) {
    current_top = top;
    find_dialog.setVisible (true);
  }
  
  // The following method searches for the indicated entity in the current tree:
  public int findEntityInTree (String entity_name) {
  
    // First re-initialize the vector containing the treepaths:
    vector_tree_path = new Vector ();
    // Delete space characters in the string name that will be searched
    entity_name = super.removeSpaces (entity_name);
    // Now add all treepaths having nodes with user objects equal to entity_name:
    TreePath tree_path = new TreePath (current_top);
    // Only descendants are matched; the root node itself is never compared.
    findRecursiveEntityPath (current_top, tree_path, entity_name);
    // With no match, the tree selection and current_index stay unchanged.
    if (vector_tree_path.size() > 0) {
      current_index = 0;
      TreePath path = (TreePath) vector_tree_path.get (current_index);
      mediator_qm_tree.selectPathInTree (path);
    } 
    // Number of matches, with 0 meaning none found.
    return vector_tree_path.size();
  }
  
  // The following recursive method collects the tree paths to the descendant nodes
  // that have the indicated user object string entity_name. The given node itself
  // is not checked:
  public void findRecursiveEntityPath (DefaultMutableTreeNode node, 
    TreePath tree_path, String entity_name) {
    if (node.getChildCount () == 0) {
          return;
    }
    // Parents are added before their subtrees, so Next walks matches from top to bottom as the
    // tree is laid out.
    for (int childIndex = 0; childIndex < node.getChildCount (); childIndex++) {
      DefaultMutableTreeNode child_node = (DefaultMutableTreeNode)
        node.getChildAt (childIndex);
      TreePath new_tree_path = tree_path.pathByAddingChild (child_node);
      // Check if the user object of the current node has the entity being searched:
	  // If so we add the current treepath to the global tree path:
	  if (super.stringEquals (child_node.getUserObject ().toString (), entity_name)) {
		// Add the tree path to current nodetree:
          vector_tree_path.add (new_tree_path);
      }
      // Search for other objects in the child nodes:
      findRecursiveEntityPath (child_node, new_tree_path, entity_name);
    }
  }
  
  /**
   * Selects the next match and returns true once it is the last one. Calling it past the last
   * match throws from get, and current_index stays advanced.
   */
  public boolean nextEntityInTree () {
    current_index ++;
    TreePath path = (TreePath) vector_tree_path.get (current_index);
    mediator_qm_tree.selectPathInTree (path);
    if (current_index == (vector_tree_path.size()-1)) {
      return true;
    }
    return false;
  }
  
  /**
   * Selects the previous match and returns true once it is the first. Calling it at index 0 throws
   * from get, and current_index stays at -1.
   */
  public boolean previousEntityInTree (){
    current_index --;
    TreePath path = (TreePath) vector_tree_path.get (current_index);
    mediator_qm_tree.selectPathInTree (path);
    if (current_index == 0) {
      return true;
    }
    return false;
  }
}
