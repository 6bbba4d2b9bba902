package pelvoVo;

import java.util.Vector;

/**
 * Classe que modela una Resposta de l'arbre taxonomia.
 * */

class Answer {
    /**
     * targetScopes holds Successor objects and examples holds Example objects.
     */
    private Question relatedQuestion;
    private String answerId;
    private String answerName;
    private String answerExplanation;
    private String valueId;
    private Vector examples;
    private Vector targetScopes;
    
    //Mètode que retorna si aquesta resposta condueix a alguna diana
    public boolean leadsToTarget(){
        if (targetScopes.size()>0) return true;
        else return false;
    }
    
    public Answer(Question answeredQuestion, String ansId, String ansName, String ansExpl, String idValue){
        relatedQuestion = answeredQuestion;
        answerId = ansId;
        answerName = ansName;
        answerExplanation = ansExpl;
        examples = new Vector(0);
        targetScopes = new Vector(0);
        valueId = idValue;
    }
    
    public Question getRelatedQuestion(){
        return relatedQuestion;
    }
    
    public void addExample(Example example){
        examples.add(example);
    }
    
    public void addTargetScope(Successor succ){
        targetScopes.add(succ);
    }
    
    //Mètode que retorna la diana relacionada amb la resposta
    public Successor getTargetScope(){
        String message="";
        if (targetScopes.size()==0) {
            message = "No hi ha cap TargetScope per aquesta Resposta!";
            return null;
        }
        if (targetScopes.size()>1)
            message = "Hi ha mes d'un TargetScope per aquesta Resposta!";
        
        return (Successor)targetScopes.get(0);
    }
    
    public String getValueId(){
        return valueId;
    }
    
    public String getAnswerId(){
        return answerId;
    }
    
    public String toString(){
        return answerName;
    }
    
    //Mètode que retorna una informacio en format html sobre la resposta
    public String getDetailHTML(){
        // A null explanation or name is concatenated as the text "null".
        String str_ret = "<FONT face=\"arial\" size=\"3\">";
        str_ret = str_ret + "<b>Answer: </b>" + answerName + "<br>" +
                "<b>Explanation: </b>" + answerExplanation;
        
        return str_ret;
    }
    
    //Mètode que retorna un vector amb html sobre els exemples d'aquesta resposta
    public Vector getHTMLExamplesVector(){
        Vector vect = new Vector(0);
        for (int i=0;i<examples.size();i++){
            // Each entry gets its own FONT prefix; Example.toString supplies the rest.
            vect.add("<FONT face=\"arial\" size=\"3\">" + examples.get(i));
        }
        return vect;
    }
    
}
