/*
 * Adds nothing to SimpleNode; both constructors forward their arguments unchanged.
 */
package dorraZo;

public class ASTsetValues extends SimpleNode {
  public ASTsetValues(int id) {
    super(id);
  }

  public ASTsetValues(formulaParserTree p, int id) {
    super(p, id);
  }

}
