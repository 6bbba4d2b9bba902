/*
 * Adds nothing to SimpleNode; both constructors forward their arguments unchanged.
 */
package dorraZo;

public class ASTntrue extends SimpleNode {
  public ASTntrue(int id) {
    super(id);
  }

  public ASTntrue(formulaParserTree p, int id) {
    super(p, id);
  }

}
