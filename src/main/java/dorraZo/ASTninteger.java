/*
 * Adds nothing to SimpleNode; both constructors forward their arguments unchanged.
 */
package dorraZo;

public class ASTninteger extends SimpleNode {
  public ASTninteger(int id) {
    super(id);
  }

  public ASTninteger(formulaParserTree p, int id) {
    super(p, id);
  }

}
