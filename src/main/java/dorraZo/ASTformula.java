/*
 * Adds nothing to SimpleNode; both constructors forward their arguments unchanged.
 */
package dorraZo;

public class ASTformula extends SimpleNode {
  public ASTformula(int id) {
    super(id);
  }

  public ASTformula(formulaParserTree p, int id) {
    super(p, id);
  }

}
