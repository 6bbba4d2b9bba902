package xml.taxonomy;

import xml.common.AttributeValueList;
import xml.common.NameIdList;
import xml.qualitymodel.GenericDomTree;

/**
 *
 * Class classificationElementsDomTree is a GenericDomTree that
 * represents dynamic classification data tree.
 *
 */
public class classificationElementsDomTree extends GenericDomTree{

// - - - - - - - - - - - - - DYNAMIC CLASSIFICATION DATA METHODS - - - - - - - - - - - - - - -
    /**
     *
     * Constructor that creates the DOM tree into the GenericDomTree instance variable document
     * from the taxonomyServletGetClassificationElements source, with an empty parameter list.
     *
     * @see xml.common.AttributeValueList
     */
    public classificationElementsDomTree() throws Exception {
        // An empty parameter list means the source is requested with no arguments.
        AttributeValueList att_val_parameters = new AttributeValueList(0);
        super.initializeDocument("taxonomyServletGetClassificationElements", "hola", "adeu",
        att_val_parameters);
    }

    /**
     *
     * Method that finds all the Attributes names and use them to fill the pairs list of
     * <br> Attributes names and unique identifiers that the parameter name_id_list pointer
     * <br> references.
     *
     * @param   name_id_list  a pointer to de pair list of names and unique identifiers
     * @return	 boolean TRUE value is returned if the operation
     *		was OK;
     *		FALSE value is returned if NOT
     * @see xml.common.NameIdList
     */
    public boolean getAttributes(NameIdList name_id_list){
        String id_path = "//attributes/attribute/atributs/name";
        return getElementsNameIdList(id_path, name_id_list);
    }

    /**
     *
     * Method that finds all the Question names for the Attribute-id element and use them to fill
     * the pairs list of Question names and unique identifiers that the parameter name_id_list
     * pointer references.
     *
     * @param   name_id_list  a pointer to de pair list of names and unique identifiers
     * @param   attribute the unique identifier of the Questions Attribute
     * @return	 boolean TRUE value is returned if the operation
     *		was OK;
     *		FALSE value is returned if NOT
     * @see xml.common.NameIdList
     */
    public boolean getQuestions(NameIdList name_id_list, String attribute){
        // Every id goes through xpathLiteral, so any text, quotes included, is compared as a
        // string and never becomes part of the expression.
        String id_path = (new StringBuffer("//attributes/attribute[@id =").append(xpathLiteral(attribute))).
         append("]/questions/question/atributs/name").toString();
        return getElementsNameIdList(id_path, name_id_list);
    }

    /**
     *
     * Method that finds all the Answer names for the Attribute-id/Question-id element and use them
     * to fill the pairs list of Answer names and unique identifiers that the parameter name_id_list
     * pointer references.
     *
     * @param   name_id_list  a pointer to de pair list of names and unique identifiers
     * @param   attribute the unique identifier of the Questions Attribute
     * @param   question unique identifier of the Attribute element
     * @return	 boolean TRUE value is returned if the operation
     *		was OK;
     *		FALSE value is returned if NOT
     * @see xml.common.NameIdList
     */
    public boolean getAnswers(NameIdList name_id_list, String attribute,
        String question){
        String id_path = (new StringBuffer("//attributes/attribute[@id =").append(xpathLiteral(attribute))).
         append("]/questions/question[@id =").append(xpathLiteral(question)).append("]/answers/answer/atributs/name").toString();
        return getElementsNameIdList(id_path, name_id_list);
    }

    /**
     *
     * Method that finds all the Exemple names for the Attribute-id/Question-id/Answer-id element
     * and use them to fill the pairs list of Exemple names and unique identifiers that the parameter
     * <br> name_id_list pointer references.
     *
     * @param   name_id_list  a pointer to de pair list of names and unique identifiers
     * @param   attribute the unique identifier of the Questions Attribute
     * @param   question unique identifier of the Attribute element
     * @param   answer unique identifier of the Question element
     * @return	 boolean TRUE value is returned if the operation
     *		was OK;
     *		FALSE value is returned if NOT
     * @see xml.common.NameIdList
     */
  public boolean getExemples(NameIdList name_id_list, String attribute,
      String question, String answer){
      String id_path = (new StringBuffer("//attributes/attribute[@id =").append(xpathLiteral(attribute))).
       append("]/questions/question[@id =").append(xpathLiteral(question)).
          append("]/answers/answer[@id =").append(xpathLiteral(answer)).
          append("]/exemples/exemple/atributs/name").toString();
      return getElementsNameIdList(id_path, name_id_list);
  }

    /**
     *
     * Method that finds the Values for the Attribute-id element and use them to fill
     * the pairs list of values that the parameter att_val_list pointer references.
     *
     * @param   req_id unique identifier of Attribute element
     * @param   att_val_list  a pointer to de pair list of values
     * @return	 boolean TRUE value is returned if the operation
     *		was OK;
     *		FALSE value is returned if NOT
     * @see xml.common.AttributeValueList
     */
  public boolean getAttributesById(String req_id, AttributeValueList att_val_list){
      boolean bool_ret = false;
      String id_path = (new StringBuffer("//attributes/attribute[@id =").append(xpathLiteral(req_id))).
             append("]/atributs").toString();
      bool_ret = super.getAttValList(id_path, att_val_list);
      return bool_ret;
  }

    /**
     *
     * Method that finds the Values for the Attribute-id/Question-id element and use them to fill
     * the pairs list of values that the parameter att_val_list pointer references.
     *
     * @param   req_id unique identifier of Question element
     * @param   att_val_list  a pointer to de pair list of values
     * @return	 boolean TRUE value is returned if the operation
     *		was OK;
     *		FALSE value is returned if NOT
     * @see xml.common.AttributeValueList
     */
  public boolean getQuestionsById(String req_id, AttributeValueList att_val_list){
      boolean bool_ret = false;
      // A question is matched by its id under any attribute, so the id alone has to select the
      // question.
      String id_path = (new StringBuffer("//attributes/attribute/questions/question[@id =").append(xpathLiteral(req_id))).
             append("]/atributs").toString();
      bool_ret = super.getAttValList(id_path, att_val_list);
      return bool_ret;
  }

    /**
     *
     * Method that finds the Values for the Attribute-id/Question-id/Answer-id element and use them
     * to fill the pairs list of values that the parameter att_val_list pointer references.
     *
     * @param   req_id unique identifier of Answer element
     * @param   att_val_list  a pointer to de pair list of values
     * @return	 boolean TRUE value is returned if the operation
     *		was OK;
     *		FALSE value is returned if NOT
     * @see xml.common.AttributeValueList
     */
  public boolean getAnswersById(String req_id, AttributeValueList att_val_list){
      boolean bool_ret = false;
      // An answer is matched by its id under any attribute and question, so the id alone has to
      // select the answer.
      String id_path = (new StringBuffer("//attributes/attribute/questions/question/answers/answer[@id =").
         append(xpathLiteral(req_id))).append("]/atributs").toString();
      bool_ret = super.getAttValList(id_path, att_val_list);
      // id_value is read from the value child of the same atributs element. It is added even when
      // getAttValList returned false, and the return value reflects only that earlier lookup.
      String id_value = super.getElementAttribute(id_path + "/value", "id");
      att_val_list.addAttributeValue("id_value", id_value);
      return bool_ret;
  }

    /**
     *
     * Method that finds the Values for the Attribute-id/Question-id/Answer-id/Exemple-id element
     * and use them to fill the pairs list of values that the parameter att_val_list pointer
     * references.
     *
     * @param   req_id unique identifier of Exemple element
     * @param   att_val_list  a pointer to de pair list of values
     * @return	 boolean TRUE value is returned if the operation
     *		was OK;
     *		FALSE value is returned if NOT
     * @see xml.common.AttributeValueList
     */
  public boolean getExemplesById(String req_id, AttributeValueList att_val_list){
      boolean bool_ret = false;
      String id_path = (new StringBuffer("//attributes/attribute/questions/question/" +
                 "answers/answer/exemples/exemple[@id =").
         append(xpathLiteral(req_id))).append("]/atributs").toString();
      bool_ret = super.getAttValList(id_path, att_val_list);
      return bool_ret;
  }

    /**
     *
     * Returns the given value written as an XPath string literal.
     *
     * @param   value the value to write
     * @return	 String with the XPath literal
     */
  private static String xpathLiteral(String value){
      // String.valueOf turns a null argument into the text "null", so a null id is looked up as
      // that literal word instead of raising an error.
      String str = String.valueOf(value);
      // XPath 1.0 string literals have no escape character, so the value is wrapped in whichever
      // quote character it does not contain.
      if (str.indexOf('\'') < 0){
          return "'" + str + "'";
      }
      if (str.indexOf('"') < 0){
          return "\"" + str + "\"";
      }
      // The value holds both quote kinds, so it is split on the apostrophe and rebuilt with
      // concat, putting a double-quoted apostrophe between the pieces. For example "x'y gives
      // concat('"x', "'", 'y').
      StringBuffer buf = new StringBuffer("concat(");
      // Limit -1 keeps trailing empty pieces, so a value that ends in an apostrophe keeps it. The
      // value contains an apostrophe here, so there are always at least two pieces, which concat
      // requires.
      String[] parts = str.split("'", -1);
      for (int i = 0; i < parts.length; i++){
          if (i > 0){
              buf.append(", \"'\", ");
          }
          buf.append('\'').append(parts[i]).append('\'');
      }
      return buf.append(')').toString();
  }

}
