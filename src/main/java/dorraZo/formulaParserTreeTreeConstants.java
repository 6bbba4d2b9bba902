/*
 * Node kinds for the JJTree syntax tree: each JJT constant indexes jjtNodeName, which
 * SimpleNode.toString returns and getType matches.
 */
package dorraZo;

public interface formulaParserTreeTreeConstants
{
  public int JJTFORMULA = 0;
  public int JJTEXP6 = 1;
  /**
   * Neither void nor nlit has a getType match, so both become Lit.
   */
  public int JJTVOID = 2;
  public int JJTIDENTIFIER = 3;
  public int JJTNSTRING = 4;
  public int JJTNINTEGER = 5;
  public int JJTNFLOAT = 6;
  public int JJTSETVALUES = 7;
  public int JJTNTRUE = 8;
  public int JJTNFALSE = 9;
  public int JJTNLIT = 10;
  public int JJTEXP4 = 11;
  public int JJTEXP3 = 12;
  public int JJTEXP2 = 13;
  public int JJTEXP = 14;


  public String[] jjtNodeName = {
    "formula",
    "exp6",
    "void",
    "identifier",
    "nstring",
    "ninteger",
    "nfloat",
    "setValues",
    "ntrue",
    "nfalse",
    "nlit",
    "exp4",
    "exp3",
    "exp2",
    "exp",
  };
}
