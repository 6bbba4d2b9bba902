package syteRen;

import common.GenericTreeCellRenderer;
import common.globalValues;

import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Chooses the icons for each evaluations-tree node: a left icon for kind and state, and an
 * optional right icon for evaluation status.
 */
public class EvaluationTreeCellRenderer 
                        extends GenericTreeCellRenderer { 

  // Strings that are shown as tool tip:
  String strToolTipNotEvaluated = "This entity has not been evaluated yet" ;
  String strToolTipEvaluated = "This entity has been already evaluated" ;
  String strToolTipValidated = "This Evaluation is validated" ;
  
  // Collapsed icons:
  protected static ImageIcon attribCollapsedIcon;
  protected static ImageIcon subchCollapsedIcon;
  protected static ImageIcon charCollapsedIcon;
  /**
   * The static block runs before any instance exists, so these arrays always hold the loaded
   * icons. The index order is char 0, subchar 1, attribute 2, which must match the indexes in
   * resolveLeftIcon.
   */
  ImageIcon[] collapsedIcons = {charCollapsedIcon, subchCollapsedIcon, attribCollapsedIcon} ;  
  // Expanded icons:
  protected static ImageIcon attribExpandedIcon;
  protected static ImageIcon subchExpandedIcon;
  protected static ImageIcon charExpandedIcon;
  ImageIcon[] expandedIcons = {charExpandedIcon, subchExpandedIcon, attribExpandedIcon} ;
  // Icons for nodes w/evaluation:
  protected static ImageIcon charHasEvalIcon;
  protected static ImageIcon subchHasEvalIcon;
  protected static ImageIcon attribHasEvalIcon;
  ImageIcon[] hasEvalIcons = {charHasEvalIcon, subchHasEvalIcon, attribHasEvalIcon} ;
  // Leaf icons:
  protected static ImageIcon attribLeafIcon;
  protected static ImageIcon subchLeafIcon;
  protected static ImageIcon charLeafIcon;
  ImageIcon[] leafIcons = {charLeafIcon, subchLeafIcon, attribLeafIcon}; 

  // Icons that are displayed if the tree nodes involve evaluations:
  // This icons are painted at the right side of the nodes:
  protected static ImageIcon iconEvaluated;
  protected static ImageIcon iconNotEvaluated;
  
  // *********************************** //
  // AUI  Instance variables :
  // They are instantiated each time 
  // getTreeCellRendererComponentMethod is called:
  // The tree will ask this TreeCellRenderer for the "correct" icon to paint 
  // before it paints each node.
  private NodeObjectAval userObject;
  protected boolean isEvaluationValidated;
  protected boolean evaluated;
  protected boolean hasEvaluations;
  protected boolean isRootNode;
  // *********************************** //

  // Icon images are loaded as resources relative to ralraRexAval:
  static {
    attribCollapsedIcon = new ImageIcon(ralraRexAval.class.getResource("images/closeFolderAttrib.gif"));
    subchCollapsedIcon = new ImageIcon(ralraRexAval.class.getResource("images/closeFolderSubChar.gif"));
    charCollapsedIcon = new ImageIcon(ralraRexAval.class.getResource("images/closeFolderChar.gif"));
    attribExpandedIcon = new ImageIcon(ralraRexAval.class.getResource("images/openFolderAttrib.gif"));
    subchExpandedIcon = new ImageIcon(ralraRexAval.class.getResource("images/openFolderSubChar.gif"));
    charExpandedIcon = new ImageIcon(ralraRexAval.class.getResource("images/openFolderChar.gif"));
    charHasEvalIcon = new ImageIcon(ralraRexAval.class.getResource("images/hasEvalChar.gif"));
    subchHasEvalIcon = new ImageIcon(ralraRexAval.class.getResource("images/hasEvalSubChar.gif"));
    attribHasEvalIcon = new ImageIcon(ralraRexAval.class.getResource("images/hasEvalAttrib.gif"));
    attribLeafIcon = new ImageIcon(ralraRexAval.class.getResource("images/leaveFolderAttrib.gif"));
    subchLeafIcon = new ImageIcon(ralraRexAval.class.getResource("images/leaveFolderSubChar.gif"));
    charLeafIcon = new ImageIcon(ralraRexAval.class.getResource("images/leaveFolderChar.gif"));
    iconEvaluated = new ImageIcon(ralraRexAval.class.getResource("images/evaluated.gif"));
    iconNotEvaluated = new ImageIcon(ralraRexAval.class.getResource("images/notEvaluated.gif"));
  }

	    // Constructor: sets 'isEvaluationValidated':
	public EvaluationTreeCellRenderer(boolean evalIsValidated) {
		isEvaluationValidated = evalIsValidated;
	}

        // Method that determines the vector of icons that have to be shown
        // from a node in a tree, depending on the situation of this node,
        // given as an argument:
	protected Vector determineIconsFromNode(DefaultMutableTreeNode node,
				  boolean selected, boolean expanded, boolean leaf) {
		// Holds the left icon always, plus the right icon only when one applies, so its size is 1
		// or 2.
		Vector icons = new Vector(0);  // this vector will be returned: 

		// Get the user object associated to this node:
		userObject = (NodeObjectAval) node.getUserObject();

		// Set instance variables:
		// evaluated: the node has an evaluation assigned:
		evaluated =   !(userObject.getAssignedEvaluation().equals(""));
		// hasEvaluations: this node or any descendant has an evaluation:
		hasEvaluations = userObject.hasEvaluation(); 
		// isRootNode is used to paint the node differently depending
		// on if it is in the evaluations tree or if it is in
		// the attributes tree:
		isRootNode = userObject.getKind() == globalValues.INT_QUALITYMODEL;
		
		// Resolve the left icon:
		ImageIcon leftIcon = resolveLeftIcon(userObject.getKind(), hasEvaluations, expanded, leaf);
		// These fields are overwritten on every call, so they describe only the last node
		// rendered.
		icons.add(leftIcon);
		// Resolve the right icon:
		ImageIcon rightIcon = resolveRightIcon(hasEvaluations, isEvaluationValidated, evaluated, isRootNode);
		if (rightIcon != null) {
			icons.add(rightIcon);
		}

		return icons;
	}
	
	
	/**
	 * Kind 4 uses the attribute icons (index 2) and kind 3 the subchar icons (index 1). Kinds 1
	 * and 2 and any other value use the char icons (index 0).
	 */
	private ImageIcon resolveLeftIcon(int kind, boolean hasEvaluations, boolean expanded, boolean leaf) {
		int index;
		if (kind == globalValues.INT_ATTRIBUTE) {
			index = 2;
		} else if (kind == globalValues.INT_SUBCHARACTERISTIC) {
			index = 1;
		} else if (kind == globalValues.INT_CHARACTERISTIC) {
			index = 0;
		} else if (kind == globalValues.INT_QUALITYMODEL) {
			index = 0;
		}else{
			index=0;
		}

		ImageIcon icon = null;
		// A node with evaluations in itself or below shows the has-eval icon whatever its expanded
		// or leaf state. Expanded is tested before leaf.
		if (hasEvaluations) {
			icon = hasEvalIcons[index];
		} else if (expanded) {
			icon = expandedIcons[index];
		} else if (!leaf) {
			icon = collapsedIcons[index];
		} else {
			icon = leafIcons[index];
		}
		return icon;
	}

	/**
	 * Before validation, a node with evaluations below it shows not-evaluated, and one with its
	 * own evaluation shows evaluated. After validation only the root gets an icon, and null means
	 * no right icon.
	 */
	private ImageIcon resolveRightIcon(boolean hasEvaluations, boolean isEvaluationValidated, boolean evaluated, boolean isRootNode) {
		ImageIcon icon = null;
		if (hasEvaluations && !isEvaluationValidated) {
			icon = iconNotEvaluated;
			// The icons are static and shared, so setDescription changes the tool tip for every
			// node using them. That is why the text is reset each time an icon is chosen.
			icon.setDescription(strToolTipNotEvaluated);
			
			if (evaluated) {
				icon = iconEvaluated;
				icon.setDescription(strToolTipEvaluated);
			}
		}else if (isRootNode && isEvaluationValidated) {
			icon = iconEvaluated;
			// Same shared icon as above, with the validated text replacing the evaluated one.
			icon.setDescription(strToolTipValidated);
		}

		return icon;
	}
	
	
/**
 * One-way: nothing in this class sets isEvaluationValidated back to false.
 */
public void setValidated() {
	isEvaluationValidated = true;
}
}
