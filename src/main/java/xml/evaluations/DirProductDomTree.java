/*
 * Reads and edits a product directory whose product_description elements are keyed by an id
 * attribute made of the name, a space, and the version. Lookups select a description by id or
 * domain_id and read its children. addNewProduct builds a description with its child elements,
 * updateProduct rewrites those children in place, and removeProducts deletes descriptions by
 * rebuilding their ids. Each value placed in a predicate is quoted by xpathLiteral. The
 * constructor loads the document that all later calls read and change.
 */
package xml.evaluations;

import java.util.Vector;

import productManagement.product;

import xml.common.AttributeValueList;
import xml.common.NameIdList;
import xml.common.XMLTreeParser;

public class DirProductDomTree
    extends XMLTreeParser {

  public DirProductDomTree(String sourceXML) throws Exception {
    super.initializeDocument(sourceXML);
  }

  public boolean getProductListByDomain(String domain_id,
                                        NameIdList name_id_list) {
    // A null domain_id throws NullPointerException here, because new String does not accept null.
    String dom_id = new String(domain_id);
    dom_id = xpathLiteral(dom_id);
    String path =
        new StringBuffer("//product_dir/product_description[@domain_id=")
        .append(dom_id)
        .append("]/product_id").toString();
    // Collects the product_id children of every description in the given domain into name_id_list.
    return super.getAllElementsNameIdList(path, name_id_list);
  }

  public boolean getProductDetailsById(String prod_id,
                                       AttributeValueList att_val_list) {
    prod_id = xpathLiteral(prod_id);
    String id_path =
        new StringBuffer("//product_dir/product_description[@id=")
        .append(prod_id)
        .append("]")
        .toString();
    id_path = new StringBuffer(id_path).append("/product_attributes").
        toString();
    return super.getAttValList(id_path, att_val_list);
  }

  /**
   * Maps the product_attributes children onto the product constructor, whose argument order puts
   * domain_id third, after version. Returns null when the lookup reports failure.
   */
  public product getProductInstanceById(String id) {
    AttributeValueList attValList = new AttributeValueList(0);
    if (getProductDetailsById(id, attValList)) {
      String name = attValList.getValueByAttribute("name");
      String version = attValList.getValueByAttribute("version");
      String supplier = attValList.getValueByAttribute("supplier");
      String date = attValList.getValueByAttribute("date");
      String comments = attValList.getValueByAttribute("comments");
      String domainId = attValList.getValueByAttribute("domain_id");
      return new product(name, version, domainId, supplier, date, comments);
    }
    return null;
  }

  public String getLastUsedQM(String prod_id) {
    String id = new String(prod_id);
    id = xpathLiteral(id);
    String id_path =
        new StringBuffer("//product_dir/product_description[@id=")
        .append(id)
        .append("]").toString();
    String[] element_names = {"lastQM"};
    Vector[] foundValues =
        super.getSelectiveChildrenText(id_path, element_names);
    // A value is returned only when exactly one lastQM child was found; none or several give an
    // empty string.
    if (foundValues[0].size() == 1) {
      return foundValues[0].get(0).toString();
    }
    return "";
  }

  /**
   * names and versions are paired by index, so versions needs at least as many entries as names,
   * and every entry must be a String for the casts to succeed. The pair Editor and 2.0 deletes the
   * description with id "Editor 2.0".
   */
  public void removeProducts(Vector names, Vector versions) {
    for (int i = 0; i < names.size(); i++) {
      String name = (String) names.get(i);
      String version = (String) versions.get(i);
      String product_id = new StringBuffer(String.valueOf(name)).append(" ").append(version).
          toString();
      String xpath =
          new StringBuffer("//product_dir/product_description")
          .append("[@id=")
          .append(xpathLiteral(product_id))
          .append("]").toString();
      super.removeAllElements(xpath);
    }
  }

  public void addNewProduct(product prod) {
    String name = prod.getName();
    String version = prod.getVersion();
    String comments = prod.getComments();
    String date = prod.getDate();
    String domainId = prod.getDomainId();
    String maker = prod.getMaker();
    // The id repeats the key format used for lookups; the name Editor with version 2.0 gives
    // "Editor 2.0".
    String id = new StringBuffer(String.valueOf(name)).append(" ").append(version).toString();
    String elementName = "product_description";
    AttributeValueList elem_attributes = new AttributeValueList(0);
    elem_attributes.addAttributeValue("id", id);
    elem_attributes.addAttributeValue("domain_id", domainId);
    String elementText = null;
    String parentXPath = "//product_dir";
    // First creates the bare description under product_dir, with id and domain_id attributes and
    // no text.
    super.createElement(parentXPath, elementName, elementText,
                        elem_attributes);
    // Later children are addressed through the new id, so they are placed under this description
    // and not under some other product_description.
    parentXPath = new StringBuffer(parentXPath)
        .append("/product_description")
        .append("[@id=")
        .append(xpathLiteral(id))
        .append("]").toString(); //assure that the correct id_product_description will be selected
    super.createElement(parentXPath, "product_id", id, null);
    super.createElement(parentXPath, "last_qm", domainId, null);
    // product_attributes has to exist before the calls below, because they use it as their parent
    // path.
    super.createElement(parentXPath, "product_attributes", null, null);
    parentXPath = new StringBuffer(parentXPath).append("/product_attributes").
        toString();
    super.createElement(parentXPath, "name", name, null);
    super.createElement(parentXPath, "version", version, null);
    super.createElement(parentXPath, "domain_id", domainId, null);
    super.createElement(parentXPath, "supplier", maker, null);
    super.createElement(parentXPath, "date", date, null);
    super.createElement(parentXPath, "comments", comments, null);
  }

  public void updateProduct(product prod) {
    String name = prod.getName();
    String version = prod.getVersion();
    String comments = prod.getComments();
    String date = prod.getDate();
    String domainId = prod.getDomainId();
    String maker = prod.getMaker();
    // The description is located by the id rebuilt from the product's current name and version;
    // the id attribute itself is not rewritten.
    String id = new StringBuffer(String.valueOf(name)).append(" ").append(version).toString();
    //update elements
    String parentXPath = "//product_dir";
    parentXPath = new StringBuffer(parentXPath)
        .append("/product_description")
        .append("[@id=")
        .append(xpathLiteral(id))
        .append("]").toString(); //assure that the correct id_product_description will be selected
    //update last qm
    super.updateElementByXpath(new StringBuffer(parentXPath)
                               .append("/last_qm").toString(),
                               domainId, null);
    //update product attributes
    parentXPath = new StringBuffer(parentXPath).append("/product_attributes").
        toString();
    // Each child under product_attributes is set from the matching product getter, and the maker
    // is written into supplier.
    super.updateElementByXpath(new StringBuffer(parentXPath)
                               .append("/name").toString(),
                               name, null);
    super.updateElementByXpath(new StringBuffer(parentXPath)
                               .append("/version").toString(),
                               version, null);
    super.updateElementByXpath(new StringBuffer(parentXPath)
                               .append("/domain_id").toString(),
                               domainId, null);
    super.updateElementByXpath(new StringBuffer(parentXPath)
                               .append("/supplier").toString(),
                               maker, null);
    super.updateElementByXpath(new StringBuffer(parentXPath)
                               .append("/date").toString(),
                               date, null);
    super.updateElementByXpath(new StringBuffer(parentXPath)
                               .append("/comments").toString(),
                               comments, null);
  }

  /**
   * Quotes a value for an XPath predicate: in single quotes if it has none, else in double quotes
   * if it has none. When both appear it builds concat over the parts split at single quotes, so
   * it's"x" becomes concat('it', "'", 's"x"').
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
