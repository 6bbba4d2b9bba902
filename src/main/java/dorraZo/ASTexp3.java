/*
 * Adds nothing to SimpleNode; both constructors forward their arguments unchanged.
 */
package dorraZo;

public class ASTexp3 extends SimpleNode {
  public ASTexp3(int id) {
    super(id);
  }

  public ASTexp3(formulaParserTree p, int id) {
    super(p, id);
  }

}
