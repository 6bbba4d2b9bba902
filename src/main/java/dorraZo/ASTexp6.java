/*
 * Adds nothing to SimpleNode; both constructors forward their arguments unchanged.
 */
package dorraZo;

public class ASTexp6 extends SimpleNode {
  public ASTexp6(int id) {
    super(id);
  }

  public ASTexp6(formulaParserTree p, int id) {
    super(p, id);
  }

}
