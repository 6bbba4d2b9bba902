package xml.common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The attribute-value lists that every servlet reply and .ev file is read from (commonDBCommunicator,
 * evaluationAccess, consultQualityModel).
 */
public class requestDomTreeTest {

    /** A bare '&' in a value made the reply unreadable; escaped text must not be escaped again. */
    @Test
    public void aBareAmpersandIsReadAndReferencesKeepTheirMeaning() throws Exception {
        AttributeValueList reply = new requestDomTree("<att_val_list_XML>"
                + "<list_node><attribute>RESPONSE</attribute><value>ERROR</value></list_node>"
                + "<list_node><attribute>REASON</attribute><value>R&D & AT&amp;T &lt;EU&gt; caf&#233; &#x41;</value></list_node>"
                + "</att_val_list_XML>").getAttValList();
        assertEquals("R&D & AT&T <EU> caf\u00e9 A", reply.getValueByAttribute("REASON"));
    }
}
