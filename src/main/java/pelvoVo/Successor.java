package pelvoVo;

import xml.common.AttributeValueList;

/**
 * Classe que modela una TargetScope de l'arbre taxonomia.
 * */

class Successor {
    private String scopeId;
    private String scopeName;
    private AttributeValueList attributesValues;
    
    public Successor(String idScope, String nameScope, AttributeValueList idsAttributeValue){
        scopeId = idScope;
        scopeName = nameScope;
        attributesValues = idsAttributeValue;//String attributeId, String valorId
    }
    
    public String getId(){
        return scopeId;
    }
    
    public String getName(){
        return scopeName;
    }
    
    //Mètode que retorna si aquest identificador d'atribut i identificador
    //de valor estan relacionats amb aquesta TargetScope
    public boolean containsAttVal(String attributeId, String valueId){
        
        boolean contains = attributesValues.contentAttribute(attributeId);
        // Presence is checked first, so getValueByAttribute is only asked about attributes in the
        // list.
        if (contains)
            contains = attributesValues.getValueByAttribute(attributeId).equals(valueId);
        
        return contains;
    }
    
}
