package alsadex.evaluationTool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import standin.ServletStandIn;
import xml.common.AttributeValueList;

/**
 * Job 19: the products of a domain with a validated evaluation under a quality-model version.
 * The two getters used to call themselves (StackOverflowError); they read the fetched tree.
 */
public class getElegibleProductsTest {

    @Test
    public void theEligibleProductsOfADomainAreListedWithTheirDetailsAndEvaluation() throws Exception {
        ServletStandIn.ensureStarted().reset();
        getElegibleProducts eligible = new getElegibleProducts("10", "6");
        assertTrue(eligible.success());
        assertEquals("[LedgerPro 5.0]", eligible.getElegibleProductList().toString());
        AttributeValueList details = new AttributeValueList(0);
        assertTrue(eligible.getElegibleProductDetailsById("LedgerPro 5.0", details));
        assertEquals("LedgerPro 5.0", details.getValueByAttribute("name") + " " + details.getValueByAttribute("version"));
        assertEquals("500", eligible.getEvaluationIdForProduct("LedgerPro 5.0"));
        // under version 7 the evaluation is not validated yet
        assertEquals("[]", new getElegibleProducts("10", "7").getElegibleProductList().toString());
    }
}
