/*
 * Builds a full-screen main window whose centre is a split pane, with an optional internal frame
 * on the left and, on the right, a scrolling layered pane. Tree windows added on the right are
 * cascaded and recorded in windowList, which findWindow and the remove methods search.
 * postLoginActions replaces the right layered pane on the event thread, so it has to run before
 * right-side frames are added, or they end up in the discarded pane. The progress-dialog methods
 * disable the frame and show a wait cursor until closeProgressDialog re-enables it. Most UI
 * changes are queued with invokeLater rather than done on the caller's thread.
 */
package common;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLayeredPane;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;

public class genericMainFrame extends JFrame {

	/**
	 * Offset added to both coordinates for each new right-side frame, so frames cascade
	 * diagonally; initialWindowPosition is where the cascade starts and restarts.
	 */
	private final static int windowPositionIncrement = 20;
	private final static int initialWindowPosition = 4;


	/**
	 * Position for the next right-side frame; addRightComponent advances it and wraps it back to
	 * the start.
	 */
	private int lastInternalFrameX = initialWindowPosition;

	private int lastInternalFrameY = initialWindowPosition;

	/**
	 * Registry of the right-side tree windows, filled by addRightComponent and searched by id in
	 * findWindow and the remove methods.
	 */
	internalFrameList windowList;
	JSplitPane jSplitPane3 = new JSplitPane();
	/**
	 * Starts empty and outside the scroll pane; postLoginActions swaps in the pane that is
	 * actually shown.
	 */
	JLayeredPane rightComponentsLayeredPane = new JLayeredPane();

	JScrollPane scrollDret = new JScrollPane();

	private int screenWidth;

	private int screenHeight;
	/**
	 * Created lazily by the showProgressDialog methods and set back to null by
	 * closeProgressDialog; both run on the event thread.
	 */
	SliderAccessDB progressDialog = null;

	/** Construct the frame */
	public genericMainFrame() {

		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		try {
			initializeGeneric();
			windowList = new internalFrameList();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Option panes opened without a parent component are centred on this frame.
		JOptionPane.setRootFrame(this);
	}

	// Este método inicia todos los componentes genéricos.
	private void initializeGeneric() throws Exception {

		// *************************************************
		// **** Inicializaciones necesarias
		// *************************************************

		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

		screenWidth = (int) screenSize.getWidth();

		screenHeight = (int) screenSize.getHeight();

		// The frame covers the whole screen from the top-left corner.
		setBounds(new Rectangle(new Point(0, 0), screenSize));

		// Hacemos el scrollPane de la componente de la derecha.

		scrollDret = new JScrollPane();

		scrollDret.setOpaque(false);

		scrollDret
				.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);

		scrollDret
				.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);

		// The left side stays empty until addLeftComponent puts a window there.
		jSplitPane3.setLeftComponent(null);

		jSplitPane3.setRightComponent(scrollDret);

		jSplitPane3.setBorder(BorderFactory.createEtchedBorder());

		jSplitPane3.setOpaque(false);

		jSplitPane3.setContinuousLayout(true);

		jSplitPane3.setOneTouchExpandable(true);

		jSplitPane3.setDividerSize(7);

		this.getContentPane().add(jSplitPane3, BorderLayout.CENTER);

	}

	public void addToolBar(JToolBar toolbar) {

		toolbar.setFloatable(false);
		this.getContentPane().add(toolbar, BorderLayout.NORTH);
	}

	// sets the menu bar

	public void addMenuBar(JMenuBar menuBar) {

		super.setJMenuBar(menuBar);

	}

	@SuppressWarnings("serial")
	public void addInternalFrame(final JInternalFrame window) {

		// Captured because inside the anonymous class below, this refers to the Thread object, not
		// the frame.
		final JFrame thisFrame = this;

		// The Thread is only used as a Runnable: its run method executes on the event dispatch
		// thread and the thread itself is never started.
		SwingUtilities.invokeLater(new Thread() {

			public void run() {

				if (window != null) {

					// Puts the window in the default layer at position 2 of the root layered pane,
					// so it floats above the whole content rather than inside the right pane.
					thisFrame.getRootPane().getLayeredPane().setLayer(window,
							JLayeredPane.DEFAULT_LAYER.intValue(), 2);

					thisFrame.getRootPane().getLayeredPane().add(window, null);

					// centre the window inside this frame
					Dimension screenSize = getSize();

					Dimension frameSize = window.getSize();

					if (frameSize.height > screenSize.height)
						frameSize.height = screenSize.height;

					if (frameSize.width > screenSize.width)
						frameSize.width = screenSize.width;

					window.setLocation((screenSize.width - frameSize.width) / 2,
							(screenSize.height - frameSize.height) / 2);

					window.show();

				}

			}

		});

	}

	public void addRightComponent(internalFrameGeneric window) {

		if (window != null) {

			windowList.addNewWindow(window);

			// Cascade trace with start 4 and step 20: y takes 4, 24, 44, 64, then 84 exceeds 80
			// and resets to 4; x wraps to 4 once it would push the window past the pane's right
			// edge.
			window.setLocation(lastInternalFrameX, lastInternalFrameY);

			// The size is fixed before the wrap check below, which relies on getWidth.
			window.setSize(window.getPreferredSize());

			lastInternalFrameX += windowPositionIncrement;

			if (lastInternalFrameX > rightComponentsLayeredPane.getWidth()
					- window.getWidth())
				lastInternalFrameX = initialWindowPosition;

			lastInternalFrameY += windowPositionIncrement;

			if (lastInternalFrameY > 80)
				lastInternalFrameY = initialWindowPosition;

			addRightFrame(window);

		}

	}

	/**
	 * Adds the frame without cascading it or recording it in windowList, so findWindow will not
	 * find it.
	 */
	public void addRightFrame(JInternalFrame iframe) {

		rightComponentsLayeredPane.add(iframe);

		jSplitPane3.revalidate();

		iframe.show();

		repaint();

	}

	public void removeInternalFrame(JInternalFrame iframe) {

		rightComponentsLayeredPane.remove(iframe);

		jSplitPane3.revalidate();

		iframe.hide();

		repaint();

	}


	protected Rectangle getRightComponentBounds() {

		return rightComponentsLayeredPane.getBounds();
	}

	/**
	 * Collapses the divider before removing the left window; System.gc only requests a collection.
	 */
	protected void closeLeftComponent() {
		jSplitPane3.setDividerLocation(0);
		jSplitPane3.setLeftComponent(null);
		System.gc();
	}


	/**
	 * Keeps the user's divider position when a left window was already open and the divider is
	 * beyond 150 pixels; otherwise uses the new window's preferred width.
	 */
	public void addLeftComponent(JInternalFrame window) {

		int dividerLoc = 0;
		if (jSplitPane3.getLeftComponent() != null)

		{
			dividerLoc = jSplitPane3.getDividerLocation();

		}
		jSplitPane3.setLeftComponent(window);

		if (dividerLoc > 150) { // some prev window already open

			jSplitPane3.setDividerLocation(dividerLoc);

		} else {

			jSplitPane3.setDividerLocation((int) window.getPreferredSize().getWidth());

		}

		jSplitPane3.revalidate();

		window.show();

	}

	public internalFrameGeneric findWindow(Object id) {

		return windowList.findWindow(id);

	}

	@SuppressWarnings("serial")
	protected void postLoginActions() {

		final JFrame thisFrame = this;

		SwingUtilities.invokeLater(new Thread() {

			public void run() {

				// Sizes come from the split pane as laid out when this runs, e.g. 1000x700 gives a
				// layered pane preferred at 980x650 and maximum 4000x650.
				int splitW = jSplitPane3.getWidth();

				int splitH = jSplitPane3.getHeight();

				rightComponentsLayeredPane = new JLayeredPane();

				rightComponentsLayeredPane
						.setBorder(BorderFactory.createEtchedBorder(Color.white,
								globalValues.COLOR_GREY));

				rightComponentsLayeredPane
						.setBackground(globalValues.COLOR_GREY);

				rightComponentsLayeredPane.setOpaque(true);

				rightComponentsLayeredPane.setMaximumSize(new Dimension(
						splitW * 4, splitH - 50));

				rightComponentsLayeredPane.setMinimumSize(new Dimension(
						splitW - 20, splitH - 50));

				rightComponentsLayeredPane.setPreferredSize(new Dimension(
						splitW - 20, splitH - 50));

				scrollDret.getViewport().setMinimumSize(
						new Dimension(splitW, splitH));

				scrollDret.getViewport().setPreferredSize(
						new Dimension(splitW, splitH));

				scrollDret.getViewport().setScrollMode(
						JViewport.BLIT_SCROLL_MODE);

				scrollDret.setMinimumSize(new Dimension(splitW / 2, splitH));

				scrollDret
						.setViewportView(rightComponentsLayeredPane);

				// Undoes the disabling and wait cursor set by the showProgressDialog methods.
				thisFrame.setEnabled(true);

				setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

			}

		});

	}

	@SuppressWarnings("serial")
	public void removeAllWindowsWithId(final Object id) {

		SwingUtilities.invokeLater(new Thread() {

			public void run() {

				windowList.removeAllWindowsWithId(id);
			}
		});

	}

	@SuppressWarnings("serial")
	public void removeAndCloseWindow(final Object aWindowId) {

		SwingUtilities.invokeLater(new Thread() {

			public void run() {

				windowList.removeAndCloseWindow(aWindowId);
			}
		});

	}

	public void removeAndCloseAllRightComponents() {

		// Unlike the two removals above, this runs immediately on the caller's thread.
		windowList.removeAndCloseAllWindows();

	}

	@SuppressWarnings("serial")
	public void showProgressDialog(final String progressText) {

		final JFrame thisFrame = this;

		SwingUtilities.invokeLater(new Thread() {

			public void run() {

				// The first call creates the dialog; later calls reshow it if hidden; either way
				// it is switched to indeterminate mode with the new text.
				if (progressDialog == null) {

					progressDialog = new SliderAccessDB(thisFrame);

				} else if (!progressDialog.isVisible())

					progressDialog.setVisible(true);

				progressDialog.setIndeterminate();

				progressDialog.setTaskName(progressText);

				thisFrame.validate();

				thisFrame.setEnabled(false);

				thisFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));

			}

		});

	}

	@SuppressWarnings("serial")
	public void showProgressDialog(final int progressLength,
			final String taskName) {

		final JFrame current = this;

		SwingUtilities.invokeLater(new Thread() {

			public void run() {

				if (progressDialog == null) {

					progressDialog = new SliderAccessDB(current);

				} else if (!progressDialog.isVisible())

					progressDialog.setVisible(true);

				progressDialog.setDeterminateWithLength(progressLength);

				progressDialog.setTaskName(taskName);

				current.validate();

				current.setEnabled(false);

				current.setCursor(new Cursor(Cursor.WAIT_CURSOR));

			}

		});

	}

	@SuppressWarnings("serial")
	public synchronized void closeProgressDialog() {

		// toFront runs at once on the caller's thread; the rest is queued for the event thread.
		toFront(); // brings to front from system task bar

		final JFrame current = this;

		SwingUtilities.invokeLater(new Thread() {

			public void run() {

				if (progressDialog != null) {

					progressDialog.dispose();

					current.remove(progressDialog);

					progressDialog = null;

					current.validate();

				}

				// The frame is re-enabled even when no dialog exists, so a stray close still
				// restores input.
				current.setEnabled(true);

				current.setCursor(Cursor.getDefaultCursor());

			}

		});

	}

	/**
	 * Runs on the caller's thread and does nothing while no dialog is open.
	 */
	public void setProgressValue(final int value) {

		// Read once: the deferred close may set the field to null on the event thread meanwhile.
		SliderAccessDB dialog = progressDialog;
		if (dialog != null) {

			dialog.setProgressValue(value);
		}

	}

}
