/*
 * Main window of a product-evaluation desktop client, built on genericMainFrame. It builds the
 * toolbar, menus and status bar, then initSession runs a login loop whose credentials feed the
 * taxonomy window placed on the left. Evaluation windows, opened from an .ev file or through
 * showTree, go on the right and are looked up by ralraRexAval.buildId keys, so the same evaluation
 * is not opened twice and can later be closed by id. Every listener registered here runs its
 * handler on a new thread, so handlers run off the Swing event thread.
 */
package cyravik;

import common.genericMainFrame;

import pelvoVo.mediatorTaxonomy;

import ralrarex.ExampleFileFilter;

import syteRen.ralraRexAval;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;

import userManagement.controlDialogModifyUser;
import userManagement.controlDialogPassword;

public class avaluationMainFrame extends genericMainFrame {
	/**
	 * Fallback taxonomy window size, used by loadTaxonomy when the right area reports a zero or
	 * negative size.
	 */
	private int defaultTaxonomyWidth = 500;
	private int defaultTaxonomyHeight = 650;

	/**
	 * Empty until the first successful login; set only through setUserPassword and passed on to
	 * the taxonomy mediator, and the username also to the modify-user dialog.
	 */
	private String username = "";
	private String password = "";

	private boolean newSession = false;

	private String str_frameTitle = new String("Product Evaluation");

	private String str_menuFile = "File";
	char cF = 'F';
	private String str_menuEdit = "Edit";
	char cE = 'E';
	private String str_menuModifyUser = "Modify User Data";
	char cS = 'S';
	private String str_RefreshTaxonomy = "Refresh Taxonomy";
	private String str_OpenEvaluation = "Open Evaluation From A File";
	private String str_menuHelp = "Help";
	char cH = 'H';
	private String str_menuAbout = "About..";
	char cB = 'B';

	private String str_tipHelp = "About";

    /**
     * Shown when the login dialog yields neither accepted user kind, after which the login dialog
     * is shown again.
     */
    private String strNoProperKind = "User kind must be PROVIDER.";
    private String strTitleNoKind  = "Access denied";

	// Images
	private String str_icoLogo = "images/logoAP.gif";
	private String str_icoHelp = "images/help.png";
	private String str_icoVoid = "images/void.gif";
	private String str_icoRefreshTaxonomy = "images/refreshTaxonomy.gif";
	private String str_icoOpenEvaluation = "images/openFile.gif";

	// Variables
	private ImageIcon image_logo;
	private Image icon_logo;
	private ImageIcon icon_help;

	private ImageIcon icon_RefreshTaxonomy;
	private ImageIcon icon_OpenEvaluation;

	private ImageIcon icon_void;

	private JToolBar jToolBar = new JToolBar();

	private JButton jButtonHelp = new JButton();

	private JButton jButtonRefreshTaxonomy = new JButton();
	private JButton jButtonOpenEvaluation = new JButton();

	private JLabel statusBar = new JLabel();
	private BorderLayout borderLayout1 = new BorderLayout();

	private Color disabledColor;

	private JMenuBar jMenuBar1 = new JMenuBar();
	private JMenu jMenuEdit = new JMenu();
	private JMenu jMenuFile = new JMenu();
	private JMenu jMenuView = new JMenu();

	private JMenuItem jMenuItemExit = new JMenuItem();
	private JMenuItem jMenuItemModifyUser = new JMenuItem();
	private JMenuItem jMenuItemCloseSession = new JMenuItem();
	private JMenu jMenuHelp = new JMenu();
	private JMenuItem jMenuHelpHelp = new JMenuItem();
	private JMenuItem jMenuHelpAbout = new JMenuItem();
	private int userType = 0;

	/**
	 * Window events are enabled so processWindowEvent sees the closing event. An exception from
	 * jbInit is only printed, so the frame is still built. setRootFrame makes this frame the owner
	 * of JOptionPane dialogs shown with a null parent.
	 */
	public avaluationMainFrame() {
		setTitle(str_frameTitle);
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		JOptionPane.setRootFrame(this);
	}

	private void jbInit() throws Exception {
		this.setCursor(new Cursor(Cursor.WAIT_CURSOR));

		// Gets images-icons
		image_logo = new ImageIcon(avaluationMainFrame.class.getResource(str_icoLogo));
		icon_logo = image_logo.getImage();
		setIconImage(icon_logo);


		icon_help = new ImageIcon(avaluationMainFrame.class.getResource(str_icoHelp));

		icon_RefreshTaxonomy = new ImageIcon(avaluationMainFrame.class.getResource(str_icoRefreshTaxonomy));

		icon_OpenEvaluation = new ImageIcon(avaluationMainFrame.class.getResource(str_icoOpenEvaluation));

		// The toolbar is filled before the menus are built and is handed to the superclass at the
		// end of jbInit.
		actionSetToolsBar();
		// MenuBar
		this.setJMenuBar(jMenuBar1);
		jMenuFile.setText(str_menuFile);

		jMenuItemModifyUser.setText(str_menuModifyUser);
		jMenuItemExit.setText("Exit");
		jMenuItemCloseSession.setText("Close Session");
		// File menu order: Modify User, separator, Close Session, Exit.
		jMenuBar1.add(jMenuFile);
		jMenuFile.add(jMenuItemModifyUser);
		jMenuFile.addSeparator();
		jMenuFile.add(jMenuItemCloseSession);

		jMenuFile.add(jMenuItemExit);

		jMenuItemExit.addActionListener(new
				avaluationMainFrame_jOptionExit_actionAdapter(this));
		jMenuItemModifyUser.addActionListener(new
				avaluationMainFrame_jOptionModifyUser_actionAdapter(this));
		jMenuItemCloseSession.addActionListener(new
				avaluationMainFrame_jOptionCloseSession_actionAdapter(this));

		jMenuHelp.setText(str_menuHelp);
		jMenuHelpHelp.setText(str_menuHelp);
		jMenuHelpAbout.setText("About");
		// The About menu item and the toolbar help button use the same adapter type, so both open
		// the same dialog.
		jMenuHelpAbout.addActionListener(new
				avaluationMainFrame_jOptionHelpAbout_ActionAdapter(this));

		jMenuHelp.add(jMenuHelpHelp);
		jMenuHelp.addSeparator();
		jMenuHelp.add(jMenuHelpAbout);
		jMenuBar1.add(jMenuHelp);

		// StatusBar
		statusBar.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
		statusBar.setOpaque(true);
		statusBar.setText(" ");
		super.addToolBar (jToolBar);
	}

	/**
	 * update is called with the label's own Graphics so the new text is painted at once, even
	 * while the calling thread is still busy, and not only at the next repaint.
	 */
	public void setStatusBarText (String strMessage ) {
		statusBar.setText("  " + strMessage);
		statusBar.update(statusBar.getGraphics());
		statusBar.updateUI();
	}

	/**
	 * For example, 12 gives "  Analyzing Quality Model... (12 entities found)", with the same
	 * immediate repaint as setStatusBarText.
	 */
	public void showProgressStatusBar(int entityCount) {
		String text = "Analyzing Quality Model... ("+entityCount+" entities found)";
		statusBar.setText("  " + text);
		statusBar.update(statusBar.getGraphics());
		statusBar.updateUI();
	}

	private void activateBasicMenu() {
	}

	private void activateGessiMenu() {
	}

	private void activateProviderMenu() {
	}

	/**
	 * Toolbar order: Refresh Taxonomy, Open Evaluation, a 40x30 separator, then Help.
	 */
	private void actionSetToolsBar() {
		jButtonRefreshTaxonomy.setIcon(icon_RefreshTaxonomy);
		jButtonRefreshTaxonomy.setToolTipText(str_RefreshTaxonomy);
		jButtonRefreshTaxonomy.addActionListener(new avaluationMainFrame_jOptionRefreshTaxonomy_actionAdapter(this));

		jButtonOpenEvaluation.setIcon(icon_OpenEvaluation);
		jButtonOpenEvaluation.setToolTipText(str_OpenEvaluation);
		jButtonOpenEvaluation.addActionListener(new avaluationMainFrame_jOptionOpenEvaluation_actionAdapter(this));

		jButtonHelp.setIcon(icon_help);
		jButtonHelp.setToolTipText(str_tipHelp);
		jButtonHelp.addActionListener(new
				avaluationMainFrame_jOptionHelpAbout_ActionAdapter(this));
		jToolBar.add(jButtonRefreshTaxonomy);
		jToolBar.add(jButtonOpenEvaluation);
		jToolBar.addSeparator(new Dimension(40, 30));
		jToolBar.add(jButtonHelp);
	}

	/**
	 * Stores the credentials used by the next loadTaxonomy; initSession calls this after each
	 * successful login.
	 */
	public void setUserPassword( String in_username, String in_password ) {
		username = in_username;
		password = in_password;
	}

	/**
	 * Runs on an adapter thread. On YES, initSession closes every window and loops until a new
	 * login succeeds. The cursor is reset only after that returns.
	 */
	public void jOptionCloseSession_actionPerformed(ActionEvent e) {
		String message = "Close Session?";
		String title = "Question";
		int msgKind = JOptionPane.QUESTION_MESSAGE;
		int options = JOptionPane.YES_NO_OPTION;
		int answer = JOptionPane.showConfirmDialog(null, message, title, options, msgKind);

		if ( answer == JOptionPane.YES_OPTION ) {
			this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
			initSession();
			this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
	}

	/**
	 * Any answer other than YES, including closing the dialog, leaves the program running.
	 */
	public void jOptionExit_actionPerformed(ActionEvent e) {
		String message = "Exit program? All unsaved changes will be discarded";
		String title = "Question";
		int msgKind = JOptionPane.QUESTION_MESSAGE;
		int options = JOptionPane.YES_NO_OPTION;
		int answer = JOptionPane.showConfirmDialog(null, message, title, options, msgKind);
		if ( answer == JOptionPane.YES_OPTION ) {
			System.exit(0);
		}
	}

	/**
	 * Passes only the current username; the password is not sent to the dialog.
	 */
	public void jOptionModifyUser_actionPerformed(ActionEvent e) {
		new controlDialogModifyUser(this, username, true);
	}

	public String getUsername() {
		return username;
	}

	public void openEvaluationFile() {
		String fileName = "";

		// Create a file chooser
		final JFileChooser choose = new JFileChooser();

		// Only files matching the "ev" filter are offered by default.
		ExampleFileFilter filter = new ExampleFileFilter("ev", "Product Evaluation XML File");
		choose.setFileFilter(filter);

		int valor= choose.showOpenDialog(this);
		if (valor == JFileChooser.APPROVE_OPTION) {
			fileName =(choose.getSelectedFile()).getPath();

			// The title is taken after the last backslash, so "C:\evals\cars.ev" becomes "cars". A
			// path with no backslash gives -1 here and substring(0) keeps the whole path.
			int lastSlash = fileName.lastIndexOf("\\");
			String fileNameTitle = fileName.substring(lastSlash+1);
			// Removes the three characters of ".ev".
			if ( fileNameTitle.endsWith(".ev") ) {
				fileNameTitle = fileNameTitle.substring(0,fileNameTitle.length()-3 );
			}

			// The full file path is the window key, so picking the same file again finds the open
			// window and shows the notice instead.
			ralraRexAval frame = (ralraRexAval) super.findWindow(ralraRexAval.buildId(null,null,fileName));
			if ( frame == null ) {
				String title = "Evaluation File: '"+fileNameTitle+"' ";
				Dimension dim = guessEvaluationWindowSize();
				frame = new ralraRexAval( fileName, "usuari", title, this, dim.width, dim.height );
				// The new window is added to the right side only if its dialogOk returns true;
				// otherwise it is not added.
				if ( frame.dialogOk() ) {
					super.addRightComponent (frame);
				}
			}
			else {
				String message = "This Evaluation is already open.";
				String title = "Information";
				int msgKind = JOptionPane.INFORMATION_MESSAGE;
				JOptionPane.showMessageDialog(null, message, title, msgKind);				
			} 
		}
	}

	/**
	 * Uses one third of the right area's width and its height less 5, so 900x600 gives 300x595. If
	 * the area is not laid out yet, the result can be zero or negative, a case loadTaxonomy checks
	 * for.
	 */
	private Dimension guessEvaluationWindowSize() {
		Rectangle rect = super.getRightComponentBounds();
		return new Dimension (rect.width/3, rect.height-5);
	}

	/**
	 * Same flow as openEvaluationFile, but keyed by evalId and titled by product, for example
	 * "Evaluation of 'Foo 2.1' ".
	 */
	public void showTree( String evalId, String scope_qm_code, String qm_version_id, String prod_name, String prod_version ) {

		ralraRexAval frame = (ralraRexAval) super.findWindow(ralraRexAval.buildId(null,null,evalId));
		if ( frame == null ) {
			String title = "Evaluation of '" + prod_name +" "+prod_version+"' ";
			Dimension dim = guessEvaluationWindowSize();
			frame = new ralraRexAval( prod_name, prod_version, "usuari", title, evalId, scope_qm_code, qm_version_id, this, dim.width, dim.height );
			if ( frame.dialogOk() ) {
				super.addRightComponent (frame);
			}
		}
		else {
			String message = "This Evaluation is already open.";
			String title = "Information";
			int msgKind = JOptionPane.INFORMATION_MESSAGE;
			JOptionPane.showMessageDialog(null, message, title, msgKind);				
		} 
	}

	/**
	 * Builds a new taxonomy window through loadTaxonomy.
	 */
	public void jOptionRefreshTaxonomy_actionPerformed(ActionEvent e) {
		loadTaxonomy();
	}

	public void jOptionOpenEvaluation_actionPerformed(ActionEvent e) {
		openEvaluationFile();
	}

	/**
	 * Centres the dialog over the frame: a frame 800 wide at x=100 and a dialog 300 wide give x =
	 * (800-300)/2 + 100 = 350. The preferred size is read before pack.
	 */
	public void jMenuHelpAbout_actionPerformed(ActionEvent actionEvent) {
		dialogAbout dlg = new dialogAbout( this );
		Dimension dlgSize = dlg.getPreferredSize();
		Dimension frmSize = this.getSize();
		Point loc = this.getLocation();
		dlg.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x, (frmSize.height - dlgSize.height) / 2 + loc.y);
		dlg.setModal(true);
		dlg.pack();
		dlg.setVisible(true);
	}

	/**
	 * super.processWindowEvent is never called, so the frame's default close operation and any
	 * WindowListeners do not run. A NO answer leaves the window open.
	 */
	protected void processWindowEvent(WindowEvent e) {
		if ( e.getID() == WindowEvent.WINDOW_CLOSING ) {
			String message = "Exit program? All unsaved changes will be discarded";
			String title = "Question";
			int msgKind = JOptionPane.QUESTION_MESSAGE;
			int options = JOptionPane.YES_NO_OPTION;
			int answer = JOptionPane.showConfirmDialog(null, message, title, options, msgKind);
			if ( answer == JOptionPane.YES_OPTION ) {
				System.exit(0);
			}
		}
	}

	public void loadTaxonomy() {
		Dimension size = guessEvaluationWindowSize();
		// Right after login the right area is not laid out yet: the default size is used then.
		if (size.width <= 0 || size.height <= 0) size = new Dimension(defaultTaxonomyWidth, defaultTaxonomyHeight);
		// The mediator receives the login credentials and the chosen size, and its window becomes
		// the left component.
		mediatorTaxonomy taxonomy_mediator = new mediatorTaxonomy(this, username, password, (int)(size.getWidth()), (int)(size.getHeight()) );
		JInternalFrame taxonomy_window = taxonomy_mediator.getWindow();
		// Added on the event thread, after the split pane work that postLoginActions queued there.
		try {
			// invokeAndWait throws an Error if called on the event dispatch thread. This works
			// here because callers reach loadTaxonomy from the adapters' own threads.
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					addLeftComponent(taxonomy_window);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Turns an evaluation id into the same window key used when the window was opened.
	 */
	public void removeAndCloseWindow( String evaluationId ) {
		super.removeAndCloseWindow( ralraRexAval.buildId(null,null,evaluationId) );
	}

	/**
	 * Each element's toString is used as an evaluation id. An empty vector closes nothing.
	 */
	public void closeEvaluationsByDeletion( Vector eval_ids) {
		for ( int i=0; i< eval_ids.size(); i++ ) {
			super.removeAndCloseWindow(ralraRexAval.buildId(null,null,eval_ids.get(i).toString()));
		}
	}

	/**
	 * names and versions are parallel. versions must hold at least as many elements as names, or
	 * get throws ArrayIndexOutOfBoundsException. Each name/version key removes every window of
	 * that product version.
	 */
	public void closeProductsEvaluationsByDeletion (Vector names, Vector versions) {
		for ( int i=0; i< names.size(); i++ ) {
			String name = names.get(i).toString();
			String ver  = versions.get(i).toString();
			super.removeAllWindowsWithId(ralraRexAval.buildId(name,ver,null));
		}
	}

	/**
	 * The frame is disabled and both sides are cleared before login, so no old evaluation or
	 * taxonomy stays visible for the new user.
	 */
	public void initSession () {
		this.setEnabled(false);
		super.closeLeftComponent();
		super.removeAndCloseAllRightComponents();

		// Login
		boolean loggedIn = false;
		// The only way out is an accepted user kind; the Gessi check runs before the provider
		// check.
		while (!loggedIn) {
			controlDialogPassword cdp = new controlDialogPassword( this );
			if (cdp.isGessiUser()) {
				loggedIn = true;
				this.setUserPassword( cdp.getUsername(), cdp.getPassword() );
				this.activateGessiMenu();
			} else if ( cdp.isProviderUser() ) {
				loggedIn = true;
				this.setUserPassword( cdp.getUsername(), cdp.getPassword() );
				this.activateProviderMenu();
			} else {
				String message = this.strNoProperKind;
  	            String title   = this.strTitleNoKind;
  	            int msgKind = JOptionPane.ERROR_MESSAGE; 
  	            JOptionPane.showMessageDialog(null,  message, title, msgKind);
			}
		}
		// Finished a normal login
		this.postLoginActions();
		// Runs on the calling thread, which must not be the event thread because of the
		// invokeAndWait inside loadTaxonomy.
		this.loadTaxonomy();		
	}

	/**
	 * Each adapter holds the frame and starts a new thread per action, so the modal dialogs and
	 * loading in the handler do not block the event thread.
	 */
	class avaluationMainFrame_jOptionCloseSession_actionAdapter implements ActionListener {
		avaluationMainFrame adaptee;

		avaluationMainFrame_jOptionCloseSession_actionAdapter(avaluationMainFrame adaptee) {
			this.adaptee = adaptee;
		}
		public void actionPerformed(final ActionEvent e) {
			Thread th = new Thread() {
				public void run() {
					adaptee.jOptionCloseSession_actionPerformed(e);
				}
			};
			th.start();
		}
	}

	/**
	 * Runs the exit confirmation on its own thread.
	 */
	class avaluationMainFrame_jOptionExit_actionAdapter implements ActionListener {
		avaluationMainFrame adaptee;

		avaluationMainFrame_jOptionExit_actionAdapter(avaluationMainFrame adaptee) {
			this.adaptee = adaptee;
		}
		public void actionPerformed(final ActionEvent e) {
			Thread th = new Thread() {
				public void run() {
					adaptee.jOptionExit_actionPerformed(e);
				}
			};
			th.start();
		}
	}

	/**
	 * Opens the modify-user dialog from a new thread.
	 */
	class avaluationMainFrame_jOptionModifyUser_actionAdapter implements ActionListener {
		avaluationMainFrame adaptee;

		avaluationMainFrame_jOptionModifyUser_actionAdapter(avaluationMainFrame adaptee) {
			this.adaptee = adaptee;
		}
		public void actionPerformed(final ActionEvent e) {
			Thread th = new Thread() {
				public void run() {
					adaptee.jOptionModifyUser_actionPerformed(e);
				}
			};
			th.start();
		}
	}

	/**
	 * The new thread lets loadTaxonomy call invokeAndWait, which is not allowed on the event
	 * thread.
	 */
	class avaluationMainFrame_jOptionRefreshTaxonomy_actionAdapter implements ActionListener {
		avaluationMainFrame adaptee;

		avaluationMainFrame_jOptionRefreshTaxonomy_actionAdapter(avaluationMainFrame adaptee) {
			this.adaptee = adaptee;
		}
		public void actionPerformed(final ActionEvent e) {
			Thread th = new Thread() {
				public void run() {
					adaptee.jOptionRefreshTaxonomy_actionPerformed(e);
				}
			};
			th.start();
		}
	}

	/**
	 * The file chooser and any window creation run on this new thread.
	 */
	class avaluationMainFrame_jOptionOpenEvaluation_actionAdapter implements ActionListener {
		avaluationMainFrame adaptee;

		avaluationMainFrame_jOptionOpenEvaluation_actionAdapter(avaluationMainFrame adaptee) {
			this.adaptee = adaptee;
		}
		public void actionPerformed(final ActionEvent e) {
			Thread th = new Thread() {
				public void run() {
					adaptee.jOptionOpenEvaluation_actionPerformed(e);
				}
			};
			th.start();
		}
	}

	/**
	 * Shared by the About menu item and the help toolbar button.
	 */
	class avaluationMainFrame_jOptionHelpAbout_ActionAdapter implements ActionListener {
		avaluationMainFrame adaptee;

		avaluationMainFrame_jOptionHelpAbout_ActionAdapter(avaluationMainFrame adaptee) {
			this.adaptee = adaptee;
		}
		public void actionPerformed(final ActionEvent e) {
			Thread th = new Thread() {
				public void run() {
					adaptee.jMenuHelpAbout_actionPerformed(e);
				}
			};
			th.start();
		}
	}
}
