/*
 * Reads an evaluation directory in which each evaluation is either a validated_evaluation or a
 * not_validated_evaluation element, carrying id and qm_version_code attributes. Lookups by
 * attribute search the validated elements first and query the not-validated ones only when nothing
 * matched. Values placed in predicates are quoted by xpathLiteral. The constructor must load the
 * document before any query runs.
 */
package xml.evaluations;

import java.util.Vector;

import xml.common.NameIdList;
import xml.common.XMLTreeParser;

public class DirEvaluationsDomTree
    extends XMLTreeParser {

  public DirEvaluationsDomTree(String sourceXML) throws Exception {
    super.initializeDocument(sourceXML);
  }

  public boolean getValidatedEvalList(NameIdList name_id_list) {
    String xpath =
        "//evaluation_dir/validated_evaluation/validation_date";
    return super.getAllElementsNameIdList(xpath, name_id_list);
  }

  public boolean getNotValidatedEval(NameIdList name_id_list) {
    String xpath =
        "//evaluation_dir/not_validated_evaluation/creation_date";
    return super.getAllElementsNameIdList(xpath, name_id_list);
  }

  /**
   * Returns true if either kind of evaluation has this code. The second query runs only when the
   * validated search finds nothing.
   */
  public boolean hasEvalWithQMVersion(String qm_version_code) {
    //verify if there is a completed evalutaion tree
    String xpath =
        new StringBuffer("//evaluation_dir/validated_evaluation")
        .append("[@qm_version_code=")
        .append(xpathLiteral(qm_version_code))
        .append("]").toString();
    boolean exists = super.elementExists(xpath);
    //else, if no complete evaluation, verify if not validated
    if (!exists) {
      xpath = new StringBuffer(
          "//evaluation_dir/not_validated_evaluation")
          .append("[@qm_version_code=").append(xpathLiteral(qm_version_code)).
          append("]").
          toString();
      exists = super.elementExists(xpath);
    }
    return exists;
  }

  /**
   * Returns null when neither kind has the id.
   */
  public String getQMVersionCodeForEvaluation(String eval_id) {
    //verify if there is a completed evalutaion tree
    String xpath =
        new StringBuffer("//evaluation_dir/validated_evaluation")
        .append("[@id=")
        .append(xpathLiteral(eval_id)).append("]").toString();
    boolean found = super.elementExists(xpath);
    if (!found) {
      //verify if there is not a completed evalutaion tree
      xpath =
          new StringBuffer("//evaluation_dir/not_validated_evaluation")
          .append("[@id=")
          .append(xpathLiteral(eval_id))
          .append("]").toString();
      found = super.elementExists(xpath);
      if (!found) {
        return null;
      }
    }
    // At this point xpath still holds whichever query matched, so the code is read from that
    // element, preferring the validated one.
    return super.getElementAttribute(xpath, "qm_version_code");
  }

  /**
   * Validated codes come first, followed by the not-validated ones, and duplicates are kept. For
   * example, codes [A] and [A, B] give [A, A, B].
   */
  public Vector getQMVersionCodeList() {
    String attName = "qm_version_code";
    String xpath = "//evaluation_dir/validated_evaluation";
    Vector qmCodes = super.getAttributeByPath(xpath, attName);
    xpath = "//evaluation_dir/not_validated_evaluation";
    Vector qmCodes2 = super.getAttributeByPath(xpath, attName);
    // The loop appends the second list's entries as strings onto the first vector, which is then
    // returned.
    for (int i = 0; i < qmCodes2.size(); i++) {
      String qmCode = qmCodes2.get(i).toString();
      qmCodes.add(qmCode);
    }
    return qmCodes;
  }

  /**
   * Uses single quotes when the value has none, otherwise double quotes when it has none of those.
   * When both kinds appear, it builds a concat that splits on each single quote; a'b"c becomes
   * concat('a', "'", 'b"c').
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
