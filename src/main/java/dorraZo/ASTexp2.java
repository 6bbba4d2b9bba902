/*
 * Adds nothing to SimpleNode; both constructors forward their arguments unchanged.
 */
package dorraZo;

public class ASTexp2 extends SimpleNode {
  public ASTexp2(int id) {
    super(id);
  }

  public ASTexp2(formulaParserTree p, int id) {
    super(p, id);
  }

}
