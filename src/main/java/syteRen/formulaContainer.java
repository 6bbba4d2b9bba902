/*
 * Holds the formulas of an evaluation and tracks, for each one, which basic attributes still lack
 * a value, so that a formula is computed once its last attribute is evaluated. create parses every
 * formula fetched from the mediator and records each attribute in vBasics, with a parallel Basic
 * in vInfoBasics listing the formulas that use it. It also stores a pending-attribute vector per
 * formula in vRest, at the same index as in vFormulas. newBasicEvaluation then feeds values in,
 * shrinks those pending vectors and triggers calculateFormulaValue, whose Analyser receives this
 * container; the attribute lookups depend on create having filled the lists.
 */
package syteRen;

import dorraZo.ASTformula;
import dorraZo.Analyser;
import dorraZo.formulaParserTree;

import java.io.ByteArrayInputStream;
import java.util.Vector;

public class formulaContainer  {

  private String prodName;
  private String prodVersion;
  private String evalId;
  private mediatorQMTreeAval mediator;
  private Vector vFormulas = new Vector();
  private Vector vRest = new Vector();

  private Vector vBasics = new Vector();
  private Vector vInfoBasics = new Vector();
  private Vector vEvaluatedBasics = new Vector();

  public formulaContainer(String pName, String pVersion, String evaluationId, mediatorQMTreeAval mediatorQM)  {

    prodName = pName;
    prodVersion = pVersion;
    evalId = evaluationId;
    mediator = mediatorQM;

    vFormulas = new Vector();
    vRest = new Vector();
    vBasics = new Vector();
    vInfoBasics = new Vector();
    vEvaluatedBasics = new Vector();
  }

  /**
   * A formula that fails to parse is skipped after its stack trace is printed; its vRest entry
   * stays empty so that later formula indexes still match.
   */
  public void create()  {
    vFormulas = mediator.getFormulas();

    // Each pass adds exactly one vRest entry, in either the try or the catch, which keeps vRest
    // aligned with vFormulas by index.
    for (int i = 0; i < vFormulas.size(); i++)  {
      Formula f = (Formula) vFormulas.get(i);
      String content = f.getFormula();
      // The parser reads the formula text as bytes in the platform's default charset.
      ByteArrayInputStream inputStream = new ByteArrayInputStream(content.getBytes());
      formulaParserTree parser = new formulaParserTree(inputStream);
      ASTformula root;
      try  {

        root = parser.formula();
        root.dump(" ");
        f.setTree(root.getTree());
        String evaluation = "";
        f.setEvaluation(evaluation);
        vFormulas.set(i, f);
        // evaluation is the empty string just above, so evaluated comes out false and the
        // formula's whole attribute vector becomes its pending list in vRest.
        boolean evaluated = true;
        if (evaluation.equals(""))
          evaluated = false;

        Vector basics = root.getFormulaAttributes();
        setListBasics(basics, i, evaluated);
        if (evaluated)
         vRest.addElement(new Vector(0));
        else
          vRest.add(basics);
      }
      catch(Exception e)  {
        e.printStackTrace();
        vRest.add(new Vector(0));
      }
    }
    setInfoListBasics();
  }

  /**
   * vBasics and vInfoBasics grow together, so a single index names both an attribute and its
   * Basic. Example: if formula 0 uses a and b and formula 1 uses b and c, vBasics becomes [a, b,
   * c] and the Basic for b lists 0 and 1. An attribute repeated within one formula adds that
   * formula's index twice.
   */
  private void setListBasics(Vector val, int indexDerived, boolean evaluated)  {
    for (int j = 0; j < val.size(); j++)  {
      if (!vBasics.contains(val.elementAt(j)))  {  //only add first
        vBasics.addElement(val.elementAt(j));
        Vector derivedFormulas = new Vector(0);
        derivedFormulas.addElement(new Integer(indexDerived));
        Basic newBasic = new Basic(derivedFormulas);
        vInfoBasics.addElement(newBasic);
         if (evaluated)
              vEvaluatedBasics.addElement(val.elementAt(j));
      }
      else {   //att already in basics: add formula index to its derived list
        int indexBasic = vBasics.indexOf(val.elementAt(j));
        Basic existingBasic = (Basic) vInfoBasics.get(indexBasic);
        existingBasic.addDerived(new Integer(indexDerived));
        vInfoBasics.set(indexBasic, existingBasic);;
      }
    }
  }

  private void setInfoListBasics()   {
  //set type and eval id for each basic attribute
    for (int i = 0; i < vBasics.size(); i++)  {
      String attName = vBasics.get(i).toString();
      Basic basic = (Basic) vInfoBasics.get(i);

      int attType = mediator.getBasicAttType(attName);
      basic.setType(attType);

      // This local evalId hides the field of the same name; each attribute gets its own id from
      // the mediator.
      String evalId = mediator.getBasicAttEvalId(attName);
      basic.setEvalId(evalId);

      if (!vEvaluatedBasics.contains(attName))   {
      }
      vInfoBasics.set(i, basic);
    }

  }


  public void newBasicEvaluation(String att, String val)  {
    // stores a basic attribute evaluation and calculates every formula whose attributes are all evaluated
    int i = vBasics.indexOf(att);
    if (i != -1)  {
      Basic basic = (Basic) vInfoBasics.elementAt(i);
      basic.setEvaluation(val);
      vInfoBasics.set(i, basic);
      Vector derived = basic.getDerived();
      for (int j = 0; j < derived.size(); j++)    {
        Integer indexFormula = new Integer(derived.elementAt(j).toString());
        Vector rest = (Vector) vRest.elementAt(indexFormula);

        // att is a String, so this call is remove(Object) by equality, while remove(k) below
        // removes by position.
        rest.remove(att);
        // Walking backwards lets remove(k) drop an entry without shifting the entries not yet
        // visited. An attribute whose evaluation is the empty string is marked noEval and stays
        // pending; one with a real value is removed.
        for (int k = rest.size() - 1; k > -1; k--)    {
          int basicIndex = vBasics.indexOf(rest.elementAt(k));
          Basic restBasic = (Basic) vInfoBasics.elementAt(basicIndex);
          String eval = restBasic.getEvaluation();

          if (eval.equals(""))  {
            String evalRest = "";
            if (!evalRest.equals(""))  {
              restBasic.setEvaluation(evalRest);
              rest.remove(k);
            }
            else
              restBasic.setEvaluation("noEval");
            vInfoBasics.set(basicIndex, restBasic);
          }
          else if (!eval.equals("noEval")) //only if evaluated
            rest.remove(k);
        }
        vRest.set(indexFormula, rest);
        // Example: formula 0 has [a, b] pending; evaluating a leaves [b] and marks b as noEval,
        // and evaluating b later empties the list, so the formula is calculated.
        if (rest.isEmpty()) //Calculate formula value
          calculateFormulaValue(indexFormula);
      }
    }
}


  public void calculateFormulaValue(Integer index)  {
    Formula f = (Formula) vFormulas.get(index);

      Analyser analyser = new Analyser(f.getTree(), this);
      String formulaEval = analyser.analyseTree();
     // An empty result leaves the formula's earlier evaluation in place.
     if (!formulaEval.equals(""))  {
        f.setEvaluation(formulaEval);
        vFormulas.set(index, f);
      }
  }

  public Vector getFormulas()  {
    return vFormulas;
  }

  public String getAttEvaluation(String att)  {
    // An attribute not found in vBasics gives index -1, and elementAt(-1) throws
    // ArrayIndexOutOfBoundsException; getAttType behaves the same way.
    int i = vBasics.indexOf(att);
    Basic basic = (Basic) vInfoBasics.elementAt(i);
    return basic.getEvaluation();
  }

  public int getAttType(String att)  {
    int i = vBasics.indexOf(att);
    Basic basic = (Basic) vInfoBasics.elementAt(i);

    return basic.getType();
  }

  public String getAttFormula(String evalId)  {
    // Returns the text of the first formula whose eval id matches, or the empty string if none
    // matches; the parameter hides the field evalId.
    boolean noTrobat = true;
    String formula = "";
    for (int i = 0; i < vFormulas.size() && noTrobat; i++)  {
      Formula f = (Formula) vFormulas.get(i);
      if (evalId.equals(f.getEvalId()))  {
        formula = f.getFormula();
        noTrobat = false;
      }
    }
    return formula;
  }

}
