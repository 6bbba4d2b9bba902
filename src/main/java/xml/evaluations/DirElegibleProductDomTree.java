/*
 * Queries a parsed document of eligible products. It can list every product id, or, for one id,
 * copy that product's product_attributes children into an AttributeValueList or return its eval_id
 * text. Each id goes through xpathLiteral before it is placed in an [@id=...] predicate, so quotes
 * inside the id cannot end the literal early. The constructor loads the document that all of these
 * queries read.
 */
package xml.evaluations;

import java.util.Vector;

import xml.common.AttributeValueList;
import xml.common.XMLTreeParser;

public class DirElegibleProductDomTree
    extends XMLTreeParser {

  /*XML sample:
    <dir_elegible_products>

    <elegible_product id="...">
        <product_attributes>
            <name>...</name>
            <version>...</version>
            <supplier>...</supplier>
            <date>...</date>
            <comments>...</comments>
        </product_attributes>
        <eval_id>...</eval_id>
    </elegible_product>

    </dir_elegible_products>
   */
  public DirElegibleProductDomTree(String initDocument) throws Exception {
    //init document
    super.initializeDocument(initDocument);
  }

  public Vector getElegibleProductList() {
    //xpath
    String path = "//dir_elegible_products/elegible_product";
    return super.getAttributeByPath(path, "id");
  }

  /**
   * Returns whatever the inherited getAttValList reports for the product_attributes element under
   * the matching product, and fills att_val_list as a side effect.
   */
  public boolean getElegibleProductDetailsById(String prod_id,
                                               AttributeValueList att_val_list) {
    //xpath
    prod_id = xpathLiteral(prod_id);
    String id_path = new StringBuffer("//dir_elegible_products/elegible_product[@id=")
        .append(prod_id).append("]").toString();
    id_path = new StringBuffer(id_path)
        .append("/product_attributes")
        .toString();
    return super.getAttValList(id_path, att_val_list);
  }

  public String getEvaluationIdForProduct(String prod_id) {
    //xpath
    prod_id = xpathLiteral(prod_id);
    String id_path = new StringBuffer("//dir_elegible_products/elegible_product[@id=")
        .append(prod_id).append("]").toString();
    id_path = new StringBuffer(id_path)
        .append("/eval_id")
        .toString();
    return super.getTextElement(id_path);
  }

  /**
   * Picks an XPath quoting that fits the value. With no single quote it wraps in single quotes;
   * with a single quote but no double quote it wraps in double quotes, so O'Neil becomes "O'Neil".
   * A null becomes the text null.
   */
  private static String xpathLiteral(String value) {
    value = String.valueOf(value);
    if (value.indexOf('\'') < 0) {
      return new StringBuffer("'").append(value).append("'").toString();
    }
    if (value.indexOf('"') < 0) {
      return new StringBuffer("\"").append(value).append("\"").toString();
    }
    StringBuffer literal = new StringBuffer("concat(");
    // Both quote kinds are present, so the value is split on single quotes and rejoined with
    // concat; a'b"c gives concat('a', "'", 'b"c'). The -1 limit keeps trailing empty parts, so a
    // value ending in a quote keeps that quote.
    String[] parts = value.split("'", -1);
    for (int i = 0; i < parts.length; i++) {
      if (i > 0) {
        literal.append(", \"'\", ");
      }
      literal.append("'").append(parts[i]).append("'");
    }
    return literal.append(")").toString();
  }

}
