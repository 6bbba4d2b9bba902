/*
 * Holds a product name, product version and evaluation code, all fixed by the constructor; there
 * are no setters, and the protected getters allow reads only from this package and subclasses.
 */
package syteRen;

public class EvaluationWindowId {
  private String eval_code;
  private String prod_name;
  private String prod_version = new String() ;

  protected String getEvaluationCode() {
    return eval_code ;
  }
  
  protected String getProductName() {
    return prod_name ;
  }
  
  protected String getProductVersion() {
    return prod_version ;
  }
  
  public EvaluationWindowId(String _prod_name, String _prod_version, String _eval_code) {
    prod_name = _prod_name ;
    prod_version = _prod_version ;
    eval_code = _eval_code ;
  }
}
