/*
 * Renders a tree row as one panel: the node text with a leading icon, followed by a row of extra
 * icons that each carry their own tooltip. Subclasses pick the icons for each node, and the
 * rendering method drives the inherited panel through reset, main label, icons and finish. It
 * returns that same panel for every row.
 */
package common;

import java.awt.Component;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellRenderer;

public abstract class GenericTreeCellRenderer extends TreePanel implements
    TreeCellRenderer {
  private int rightIconMargin=10;

  /**
   * Leaves a gap of 10 pixels before each right-hand icon.
   */
  protected GenericTreeCellRenderer() {
    super(10);
  }

  protected GenericTreeCellRenderer(int rightIconMargin) {
    super(rightIconMargin);
    this.rightIconMargin=rightIconMargin;
  }

  protected abstract Vector determineIconsFromNode(DefaultMutableTreeNode node_tree,
                                                  boolean selected, boolean expanded,
                                                  boolean leaf);


  public Component getTreeCellRendererComponent(JTree tree, Object value,
                                                boolean selected,
                                                boolean expanded, boolean leaf,
                                                int row, boolean bool_focus) {
    ImageIcon leftIcon;
    String str_name;
    DefaultMutableTreeNode node_tree;

    // The one panel is reused for every row, so the labels left from the previous row are cleared
    // first.
    super.resetPanelAttributes();

    //Obtain the nodes to be represented
    node_tree=(DefaultMutableTreeNode)value;

    Vector icons=determineIconsFromNode(node_tree, selected,expanded,leaf);

    // Element 0 is the icon beside the text, so the vector must hold at least one element; a
    // vector of three gives two right-hand icons.
    int numRightIcons=icons.size()-1;

    //Recover the name of the node to be represented and the possible icon
    str_name=tree.convertValueToText(value,selected,expanded,leaf,row,bool_focus);

    leftIcon=(ImageIcon)icons.get(0);
    super.setMainLabel(selected,str_name,leftIcon,null,null);
    for (int i=0;i<numRightIcons;i++) {
      ImageIcon rightIcon= (ImageIcon)icons.get(i+1);
      String toolTip=null;
      if (rightIcon!=null) {
        toolTip=rightIcon.getDescription();
      }
      super.addIcon(rightIcon,toolTip);
    }
    super.finishPanel();
    return this;
  }
}
