/*
 * Checks DirQmHistory against ServletStandIn. One test lists a model's history dates and hours and
 * looks up history ids by position. The other shows that the load fails when nothing can be
 * reached.
 */
package xml.qualitymodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.net.ServerSocket;

import java.util.Vector;

import org.junit.Test;

import standin.ServletStandIn;

/**
 * Job 23: the history items of a quality model, fetched from servletGetQMHistoryList.
 */
public class DirQmHistoryTest {

    @Test
    public void theHistoryItemsOfAModelAreListed() throws Exception {
        ServletStandIn.ensureStarted().reset();
        DirQmHistory history = new DirQmHistory("gessi", "gessi", "3");
        Vector dates = new Vector(), hours = new Vector();
        history.getDateAndHourList(dates, hours);
        assertEquals("[12-May-2005, 20-May-2005, 02-Jun-2005]", dates.toString());
        assertEquals("[10:22, 16:05, 09:40]", hours.toString());
        // Position "1" gives history id 32, and position "3" gives an empty string.
        assertEquals("32", history.getHistoryIdByPosition("1"));
        assertEquals("", history.getHistoryIdByPosition("3"));
    }

    /** With the server unreachable the load failed silently and left no document behind. */
    @Test
    public void anUnreachableServerFailsTheLoad() throws Exception {
        String port = ServletStandIn.ensureStarted().getPort() + "";
        // Binding port 0 and closing the socket yields a port with nothing listening. Routing HTTP
        // through it as the proxy gets the connection refused.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        System.setProperty("http.proxyPort", closed.getLocalPort() + "");
        try {
            new DirQmHistory("gessi", "gessi", "3");
            fail("loaded with no server");
        } catch (java.net.ConnectException e) {
        } finally {
            // Restores the proxy port to ServletStandIn's port, so later tests reach it again.
            System.setProperty("http.proxyPort", port);
        }
    }
}
