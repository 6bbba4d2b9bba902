/*
 * Adds nothing to SimpleNode; both constructors forward their arguments unchanged.
 */
package dorraZo;

public class ASTnfloat extends SimpleNode {
  public ASTnfloat(int id) {
    super(id);
  }

  public ASTnfloat(formulaParserTree p, int id) {
    super(p, id);
  }

}
