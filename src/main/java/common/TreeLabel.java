/*
 * Draws a transparent label for tree rows. When selected, it fills only the text area with the
 * selection colour and uses white text; otherwise it paints the text area in the surrounding
 * panel's background.
 */
package common;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JLabel;

class TreeLabel extends JLabel {
  private boolean paintBackground;
  private Color selectionColor;

  public void setSelectionColor(Color newSelectionColor){
    selectionColor=newSelectionColor;
  }

  public TreeLabel() {
    // Navy is the highlight colour until setSelectionColor changes it.
    selectionColor=new Color(0,0,128);
    paintBackground=false;
    setOpaque(false);
  }

  public void setSelected(boolean newValue){
    paintBackground=newValue;
  }

  public void paint(Graphics g) {
    Icon currentI = getIcon();
    Color fColor=Color.BLACK;
    Color bColor;
    if (paintBackground){
      fColor=Color.WHITE;
      bColor=selectionColor;
    }else{
      if (getParent().getParent()!=null) {
        bColor=getParent().getBackground();
      } else {
        bColor=getBackground();
      }
    }
    setForeground(fColor);
    setOpaque(false);
    int offset=0;
    g.setColor(bColor);

    if(currentI != null && getText() != null) {
      // The fill starts after the icon and its text gap, so the icon itself is never highlighted.
      // A label without an icon or without text gets no fill at all.
      offset = (currentI.getIconWidth() + getIconTextGap());
      if(getComponentOrientation().isLeftToRight()) {
        g.fillRect(offset-1, 0, (getWidth()+1) - offset, getHeight()-1);
      } else {
        g.fillRect(0, 0, getWidth() - offset, getHeight()-1);
      }
    }
    super.paint(g);
    g.dispose();
  }
}
