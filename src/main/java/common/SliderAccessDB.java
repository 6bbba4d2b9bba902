/*
 * Shows a small borderless progress window with a wait cursor, centred on screen, as soon as it is
 * constructed. Callers then switch the bar between indeterminate and determinate mode, feed it
 * progress values and set the current task text. The dialog is non-modal, so the owning frame
 * keeps working while it is shown.
 */
package common;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.border.TitledBorder;

public class SliderAccessDB extends JDialog {
  private TitledBorder titledBorder2;
  private TitledBorder titledBorder1;
  private JPanel jPanel1;
  private BorderLayout borderLayout1 = new BorderLayout();
  private JProgressBar jProgressBar = new JProgressBar();
  private BorderLayout borderLayout2 = new BorderLayout();
  private JPanel jPanelFake2 = new JPanel();
  private JPanel jPanelFake3 = new JPanel();
  private JPanel jPanelFake4 = new JPanel();
  private JPanel jPanelFake5 = new JPanel();
  private JPanel jPanelFake6 = new JPanel();
  private JPanel jPanelFake7 = new JPanel();
  private JPanel jPanelFake8 = new JPanel();
  JPanel jPanel2 = new JPanel();
  BorderLayout borderLayout3 = new BorderLayout();
  JPanel jPanel3 = new JPanel();
  JPanel jPanel4 = new JPanel();
  BorderLayout borderLayout4 = new BorderLayout();
  JLabel jLabelCurrTask = new JLabel();
  JLabel jLabelCurrTaskValue = new JLabel();

  /**
   * Passing false makes the dialog non-modal. Construction also makes it visible through
   * centrateWindow, so callers need no separate show call.
   */
  public SliderAccessDB(JFrame owner) {
    super(owner,false);

    //Initialize components
    try {
      jbInit();
      this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
      // Only the task value label stays visible; the "Current Task :" caption is hidden.
      jLabelCurrTask.setVisible(false);
    }
    catch(Exception e) {
      e.printStackTrace();
    }
    centrateWindow();
  }

  private void jbInit() throws Exception {
    //Size of the dialog, no frame with no move.
    setSize(new Dimension(350,80));
    setUndecorated(true);
    setDefaultCloseOperation(HIDE_ON_CLOSE);
    setResizable(false);

    //Panel origin and tittles borders
    JPanel contentPane= (JPanel)this.getContentPane();
    contentPane.setBorder(titledBorder1);
    contentPane.setLayout(borderLayout1);

    titledBorder2=new TitledBorder("");
    titledBorder1=new TitledBorder("");
    titledBorder2.setTitleJustification(TitledBorder.CENTER);
    titledBorder2.setTitlePosition(TitledBorder.TOP);
    titledBorder2.setTitle(" Work in Progress ");
    titledBorder2.setBorder(BorderFactory.createEtchedBorder());
    titledBorder1.setBorder(BorderFactory.createRaisedBevelBorder());
    contentPane.setBorder(titledBorder1);

    //Progress bar
    jPanel1 = new JPanel(true);
    jPanel1.setLayout(borderLayout2);
    jProgressBar.setStringPainted(true);
    jPanel2.setLayout(borderLayout3);
    jPanel3.setLayout(borderLayout4);
    jLabelCurrTask.setText("Current Task :");
    jLabelCurrTaskValue.setText("");
    jPanel1.setBorder(BorderFactory.createEtchedBorder());
    jPanel3.add(jPanel4, BorderLayout.WEST);
    jPanel4.add(jLabelCurrTask, null);
    jPanel4.add(jLabelCurrTaskValue, null);

    //Panel elements with emtpy borders to delimit bar
    jPanel1.add(jPanelFake2, BorderLayout.EAST);
    jPanel1.add(jPanelFake4, BorderLayout.SOUTH);
    jPanel1.add(jPanelFake3, BorderLayout.WEST);
    jPanel1.add(jPanel2, BorderLayout.CENTER);
    jPanel2.add(jProgressBar, BorderLayout.CENTER);
    jPanel2.add(jPanel3, BorderLayout.NORTH);

    //Add progress bar and empty borders to the panel
    contentPane.add(jPanel1, BorderLayout.CENTER);
    contentPane.add(jPanelFake5, BorderLayout.NORTH);
    contentPane.add(jPanelFake6, BorderLayout.SOUTH);
    contentPane.add(jPanelFake7, BorderLayout.EAST);
    contentPane.add(jPanelFake8, BorderLayout.WEST);
  }

  public void setIndeterminate(){
    // An indeterminate bar has no meaningful percentage, so string painting is turned off.
    this.jProgressBar.setIndeterminate(true);
    this.jProgressBar.setStringPainted(false);
  }

  public void setDeterminateWithLength(int taskLength){
    this.jProgressBar.setIndeterminate(false);
    this.jProgressBar.setStringPainted(true);
    this.jProgressBar.setMaximum(taskLength);
    this.jProgressBar.setValue(0);
    // Sets the range to 0 to taskLength and starts at zero. Clearing the string makes the bar
    // paint its percentage, so a value of 25 with a length of 100 shows 25%.
    this.jProgressBar.setString(null);
  }

  public void setTaskName(String newText){
    this.jLabelCurrTaskValue.setText(newText);
  }

  public void setProgressValue(int value){
    this.jProgressBar.setValue(value);
  }

  protected void centrateWindow() {
    Dimension screenSize =Toolkit.getDefaultToolkit().getScreenSize();
    Dimension frameSize  = this.getSize();
    // The dialog size is clamped to the screen before centring. On a 1920x1080 screen the 350x80
    // dialog is placed at (785, 500).
    if (frameSize.height > screenSize.height)
      frameSize.height = screenSize.height;
    if (frameSize.width > screenSize.width)
      frameSize.width = screenSize.width;
    this.setLocation((screenSize.width - frameSize.width) / 2,(screenSize.height - frameSize.height) / 2);
    this.setVisible(true);
  }
}
