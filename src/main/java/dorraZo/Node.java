package dorraZo;

/**
 * The node interface that the JJTree-generated parser formulaParserTree builds its tree with;
 * SimpleNode implements it.
 */
public interface Node {

    public void jjtOpen();

    public void jjtClose();

    public void jjtSetParent(Node n);

    public Node jjtGetParent();

    public void jjtAddChild(Node n, int i);

    public Node jjtGetChild(int i);

    public int jjtGetNumChildren();
}
