package cyravik;

/**
 * Starts the program: shows the main window, then asks for a login. initSession runs on the main
 * thread, not the event thread, because it loops over the modal login dialog and calls the servers.
 */
public class avaluationApplication {

	public static void main(String[] args) {
		avaluationMainFrame frame = new avaluationMainFrame();
		frame.setVisible(true);
		frame.initSession();
	}
}
