/*
 * Adds nothing to SimpleNode; both constructors forward their arguments unchanged.
 */
package dorraZo;

public class ASTnfalse extends SimpleNode {
  public ASTnfalse(int id) {
    super(id);
  }

  public ASTnfalse(formulaParserTree p, int id) {
    super(p, id);
  }

}
