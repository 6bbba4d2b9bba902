package pelvoVo;

import java.util.Vector;

/**
 * Classe que modela una Pregunta de l'arbre taxonomia.
 * */

class Question {
    private String attributeId;
    private String questionId;
    private String questionName;
    private String questionExplanation;
    private Vector answers;
    
    //Mètode que retorna si aquesta pregunta és vàlida.
    public boolean isValidQuestion(){
        boolean valid = false;
        int i = 0;
        
        //Una pregunta és vàlida si al menys una de les seves respostes condueix
        //a alguna diana.
        while (i<answers.size() && !valid){
            valid = ((Answer)answers.get(i)).leadsToTarget();
            i++;
        }
        return valid;
    }
    
    public Question(String attId, String questId,String questName, String questionExpl){
        attributeId = attId;
        questionId = questId;
        questionName = questName;
        questionExplanation = questionExpl;
        answers = new Vector(0);
    }
    
    /**
     * Returns the internal Vector itself, so changes made by callers alter this question.
     */
    public Vector getAnswers(){
        return answers;
    }
    
    public String getAttributeId(){
        return attributeId;
    }
    
    public String getQuestionId(){
        return questionId;
    }
    
    public String toString(){
        return questionName;
    }
    
    //Mètode que retorna en format html informació sobre aquesta pregunta.
    public String getDetailHTML(){
        String str_ret = "<FONT face=\"arial\" size=\"3\">";
        str_ret = str_ret + "<b>Question: </b>" + questionName + "<br>" +
                "<b>Explanation: </b>" + questionExplanation;
        
        return str_ret;
    }
    
    public void addAnswer(Answer anAnswer){
        answers.add(anAnswer);
    }
}
