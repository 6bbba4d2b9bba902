/*
 * Holds one taxonomy example; toString builds the HTML fragment that Answer.getHTMLExamplesVector
 * prefixes with a font tag.
 */
package pelvoVo;

/**
 * Classe que modela un Exemple de l'arbre taxonomia.
 * */

class Example {
    private String exampleId;
    private String exampleName;
    private String exampleExpl;
    
    public Example(String exId, String exName, String exExpl){
        exampleId = exId;
        exampleName = exName;
        exampleExpl = exExpl;
    }
    
    /**
     * Name and explanation go in unescaped.
     */
    public String toString(){
        return "<b>Example: </b>" + exampleName + "<br>" +
                "<b>Explanation: </b>" + exampleExpl;
    }
    
}
