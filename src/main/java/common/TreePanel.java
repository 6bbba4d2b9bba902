/*
 * Lays out a row of labels by hand in a panel with no layout manager, keeping a running x position
 * so that each label sits right after the one before it. Callers reset the panel, add the main
 * label, add any icons and then finish, in that order. The icons are centred against the height
 * that the main label records, and finishing fixes the panel's final size.
 */
package common;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JPanel;

class TreePanel extends JPanel {

  private double lastLabelLimit=0;
  private int labelHeight;
  private int iconGap;

  public TreePanel(int iconGap) {
    super(null,true);
    this.iconGap=iconGap;
  }

  /**
   * Returns the tooltip of whichever label lies under the pointer, so each icon shows its own tip.
   */
  public String getToolTipText(MouseEvent e) {
    Component comp=findComponentAt(e.getPoint());
    if (comp instanceof TreeLabel) {
      return ((TreeLabel)comp).getToolTipText();
    } else {
      return null;
    }
  }

  protected void resetPanelAttributes() {
    //transparent back
    setOpaque(false);
    if (getParent()!=null)
      setBackground(getParent().getBackground());

    lastLabelLimit=0;
    removeAll();
  }

  public void setMainLabel(boolean selected,String labelText, Icon icon,String toolTip,String iconToolTip) {
    TreeLabel theLabel=addTreeLabel(labelText,icon,toolTip,0,0);
    if (selected){
      theLabel.setSelected(true);
    }

    labelHeight=(int)theLabel.getPreferredSize().getHeight();
  }

  public void addIcon(Icon icon,String iconToolTip) {
    int vOffset=0;
    int iconHeight=icon.getIconHeight();
    if (iconHeight<labelHeight) {
      // Centres a shorter icon against the main label, rounding up: a 10-pixel icon beside a
      // 17-pixel label gets an offset of 3 + 1 = 4.
      vOffset=(labelHeight-iconHeight)/2+(labelHeight-iconHeight)%2;
    }
    TreeLabel iconLabel=addTreeLabel(null,icon,iconToolTip,iconGap,vOffset);

    //Make sure that the lastLabelPosition is updated
    double iconLimit=iconLabel.getX()+iconLabel.getPreferredSize().getWidth();
    if (iconLimit>lastLabelLimit) {
      lastLabelLimit=iconLimit;
    }
  }

  public void finishPanel() {
    setLocation(0,0);
    setPreferredSize(new Dimension((int)lastLabelLimit,15)); //To avoid transparent when painting
    setSize(getPreferredSize());
  }

  private TreeLabel addTreeLabel(String labelText, Icon icon,String toolTip,int hOffset,int vOffset) {
    TreeLabel theLabel=new TreeLabel(); //Use a class to perfom the paint drawing
    theLabel.setText(labelText);
    theLabel.setIcon(icon);
    theLabel.setToolTipText(toolTip);

    // The gap is added before the label is placed. For example, a main label 80 wide ends at 80,
    // and a 16-wide icon with a gap of 10 sits at 90 and moves the limit to 106.
    lastLabelLimit+=hOffset;
    theLabel.setLocation((int)lastLabelLimit,vOffset);
    theLabel.setSize(theLabel.getPreferredSize());
    lastLabelLimit+=theLabel.getPreferredSize().getWidth();
    add(theLabel, null);
    setPreferredSize(new Dimension((int)lastLabelLimit,15));
    return theLabel;
  }
}
