/*
 * Token kind numbers for the formula grammar: each constant is an index into tokenImage, whose
 * entry at that index is the printable form of the token, as JavaCC uses in parse error messages.
 */
package dorraZo;

public interface formulaParserTreeConstants
{
  /**
   * EOF is kind 0, and the keyword and operator kinds 1 to 35 have quoted literal text as their
   * images.
   */
  public int EOF = 0;
  public int LPAREN = 1;
  public int RPAREN = 2;
  public int DOT = 3;
  public int IF = 4;
  public int ELSE = 5;
  public int THEN = 6;
  public int ENDIF = 7;
  public int DIV = 8;
  public int MOD = 9;
  public int ABS = 10;
  public int TRUNC = 11;
  public int ROUND = 12;
  public int AND = 13;
  public int OR = 14;
  public int NOT = 15;
  public int UNION = 16;
  public int INTERSECTION = 17;
  public int BELONGS = 18;
  public int MIN = 19;
  public int MAX = 20;
  public int DOM = 21;
  public int EMPTY = 22;
  public int SIZE = 23;
  public int TRUE = 24;
  public int FALSE = 25;
  public int GT = 26;
  public int LT = 27;
  public int EQ = 28;
  public int LE = 29;
  public int GE = 30;
  public int NE = 31;
  public int PLUS = 32;
  public int MINUS = 33;
  public int MULT = 34;
  public int REALDIV = 35;
  /**
   * INTEGER through DIGIT are pattern tokens, so their images appear in angle brackets rather than
   * as literal text.
   */
  public int INTEGER = 36;
  public int FLOAT = 37;
  public int STRING = 38;
  public int SET_VALUES = 39;
  public int IDENTIFIER = 40;
  public int LIT = 41;
  public int LETTER = 42;
  public int DIGIT = 43;

  /**
   * DEFAULT names a lexical state, not a token kind, and shares the value 0 with EOF.
   */
  public int DEFAULT = 0;

  /**
   * Holds 50 entries against 44 named kinds: entries 44 to 49 are whitespace characters and the
   * semicolon, which have no named constant.
   */
  public String[] tokenImage = {
    "<EOF>",
    "\"(\"",
    "\")\"",
    "\".\"",
    "\"if\"",
    "\"else\"",
    "\"then\"",
    "\"endif\"",
    "\"div\"",
    "\"mod\"",
    "\"abs\"",
    "\"trunc\"",
    "\"round\"",
    "\"and\"",
    "\"or\"",
    "\"not\"",
    "\"union\"",
    "\"intersection\"",
    "\"belongs\"",
    "\"min\"",
    "\"max\"",
    "\"dom\"",
    "\"empty\"",
    "\"size\"",
    "\"true\"",
    "\"false\"",
    "\">\"",
    "\"<\"",
    "\"==\"",
    "\"<=\"",
    "\">=\"",
    "\"<>\"",
    "\"+\"",
    "\"-\"",
    "\"*\"",
    "\"/\"",
    "<INTEGER>",
    "<FLOAT>",
    "<STRING>",
    "<SET_VALUES>",
    "<IDENTIFIER>",
    "<LIT>",
    "<LETTER>",
    "<DIGIT>",
    "\" \"",
    "\"\\t\"",
    "\"\\n\"",
    "\"\\r\"",
    "\"\\f\"",
    "\";\"",
  };
}
