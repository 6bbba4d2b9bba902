/*
 * Integer type codes kept with each NodeParser in the display tree: SimpleNode.getType turns a
 * JJTree node name into codes 1 to 13, falling back to Lit, and dump tags the root FormulaIni.
 */
package dorraZo;

/**
 * Interface Parseador JJTree
 *
 */
public interface NodeTypes {
    
    /**
     * Numbering differs from jjtNodeName indices: exp6 is 1 there but Exp6 is 6 here, so one
     * cannot stand for the other.
     */
    int Formula = 1;
    int Exp = 2;
    int Exp2 = 3;
    int Exp3 = 4;
    int Exp4 = 5;
    int Exp6 = 6;
    int Identifier = 7;
    int String = 8;
    int Float = 9;
    int Integer = 10;
    int SetValues = 11;
    int True = 12;
    int False = 13;
    
    int FormulaIni = 14;
        
    // GAE
    int tBool = 15;
    int tInt = 16;
    int tFloat = 17;
    int tString = 18;
    int tDomain = 19;
    int tODomain = 20;
    int tSet = 21;
    int tFunc = 22;
    int tTupla = 23;

    // Altres
    int noType = 24;
    int Lit = 25;

    // Operacions d'avaluacio
    int evalFormula = 26;
    int evalQualitative = 27;

}
