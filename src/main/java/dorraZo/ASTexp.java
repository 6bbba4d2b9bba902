/*
 * Adds nothing to SimpleNode; both constructors forward their arguments unchanged.
 */
package dorraZo;

public class ASTexp extends SimpleNode {
  public ASTexp(int id) {
    super(id);
  }

  public ASTexp(formulaParserTree p, int id) {
    super(p, id);
  }

}
