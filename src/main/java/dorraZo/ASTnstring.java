/*
 * Adds nothing to SimpleNode; both constructors forward their arguments unchanged.
 */
package dorraZo;

public class ASTnstring extends SimpleNode {
  public ASTnstring(int id) {
    super(id);
  }

  public ASTnstring(formulaParserTree p, int id) {
    super(p, id);
  }

}
