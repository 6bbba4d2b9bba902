/*
 * Adds nothing to SimpleNode; both constructors forward their arguments unchanged.
 */
package dorraZo;

public class ASTexp4 extends SimpleNode {
  public ASTexp4(int id) {
    super(id);
  }

  public ASTexp4(formulaParserTree p, int id) {
    super(p, id);
  }

}
