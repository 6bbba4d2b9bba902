package xml.evaluations;

import java.util.List;
import java.util.Vector;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.Node;

import xml.common.AttributeValueList;
import xml.common.XMLTreeParser;

/**
 * A parser for xml evaluation documents.
 * 
 */
public class evaluationDomTree extends XMLTreeParser {
	
	/**
	 * 
	 * @param source_xml The string with the xml contents to parse;
	 */
	public evaluationDomTree(String source_xml) throws Exception{
		System.out.println(source_xml);
	    super.initializeDocument(source_xml);
	}
	
	/**
	 * Get the current xml document, without the metric entities with a state = AS_CAME.
	 * @return Current xml_simple_property document
	 */
	public String getXMLToSave() {
		try {
			//s'obvien els que tenen metric_entitys amb state = AS_CAME al document que es guardarŕ:
	        Document docSave = (Document)document.clone();
	        String xpath = "//evaluation/metric_entity[@state=\"AS_CAME\"]";
	    	List listAllElements = docSave.selectNodes(xpath);
			for (int i=0;i<listAllElements.size();i++) {
				Node nodeWillBeDeleted = (Node)listAllElements.get(i);
				nodeWillBeDeleted.detach();
			}
			
			return super.documentToString(docSave);
		} catch (Throwable undeclared) {
			// sneakyThrow never returns normally. The throw keyword lets the compiler treat this
			// branch as ending the method, and any checked exception passes through undeclared.
			throw sneakyThrow(undeclared);
		}
	}
	
	/**
	 * Devuelve la clase del atributo correspondiente al texto pasado
	 * como parametro
	 * 
	 */
	
	public String getSimpleAttributeKind(String simple_id){
		String xpath = new StringBuffer("//evaluation/metric_entity[@id='").append(simple_id)
					.append("']/simple_value").toString();
		List list = document.selectNodes(xpath);
		String ret = "";
		// Zero matches and duplicate ids both return "".
		if (list.size() == 1) {
				Element node = (Element)list.get(0);
				ret = node.attributeValue("metric_kind");
		}
		return ret;
	}
	
	
	//-------------------------- Get the simple property values -------------------------
	/**
	 * @param id_simple Simple property id
	 * @return The simple property value, null if the simple property identifier doesn`t exist on the document
	 */
	public String getSimpleValueById(String id_simple) {
		
			String ret = null;
		    String xpath = new StringBuffer("//evaluation/metric_entity[@id='").append(id_simple)
		    					.append("']/simple_value/value").toString();
	    	List list = document.selectNodes(xpath);
		    // Null is returned for a missing id and also for duplicate ids.
		    if (list.size() == 1) {
		         Element node = (Element)list.get(0);
		         ret = node.getStringValue();
		    }
			return ret;
	}
	
	//------------------------- Assign a simple property value ----------------------------
	/**
	 * Assign the value entrance  to the (simple_eval_prop) simple property.
	 * @param simple_eval_prop String The identifier of the simple property.
	 * @param value String The value for the camp entrance to assign.
	 * @return true - if it is done && false - is not.
	 */
	public boolean assignSimpleValue(String simple_eval_prop, String entity_id, String value, String kind) {
		
       	Element nodeRoot,node,nodeSimple,nodeValue;
       	boolean ret = false;
       	String xpath = new StringBuffer("//evaluation/metric_entity[@id='").append(simple_eval_prop)
				.append("']/simple_value/value").toString();
       
         List list = document.selectNodes(xpath);
        //Si hay 1 es que existe y hay que guardarlo:   
        if (list.size() == 1) {
        	
        	nodeValue = (Element)list.get(0);
        	nodeSimple = nodeValue.getParent();
        	node = nodeSimple.getParent();
        	
        	//si el metric_entity NO estaba state="NEW", se pone MODIFIED:
        	if (!node.attributeValue("state").equals("NEW")) {
	            node.addAttribute("state","MODIFIED");
	    	}
        	
        	//se modifica el nuevo valor para :
    		nodeValue.setText(value);
    		
    		ret = true;
    		
        }else if (list.size() == 0) {
        	
        	 // New entities are appended to the root element. The lookups search
        	 // //evaluation/metric_entity, so they only find these entities again when the root is
        	 // evaluation.
        	 nodeRoot = document.getRootElement();
        	 node = nodeRoot.addElement("metric_entity");
        	 nodeSimple = node.addElement("simple_value");
        	 nodeValue = nodeSimple.addElement("value");
        	
        	 node.addAttribute("id",simple_eval_prop);
        	 node.addAttribute("kind","SIMPLE");
        	 node.addAttribute("state","NEW");
        	
        	 // metric_kind is written only when the entity is created. Updating an existing entity
        	 // leaves its kind unchanged.
        	 nodeSimple.addAttribute("metric_kind", kind);
        	 nodeValue.setText(value);
        	 ret = true;
        	
        }
		
        // More than one entity with the same id matches neither branch, so nothing is changed and
        // false is returned.
        return ret;
        
	}
	
	//-------------------------- Get the set property values -----------------------------
	/**
     * Returns the documents elements which identifier be "id_valor_Set" in a vector:
     * @param id_set Set property identifier.
     * @return The entrance values vector, null if the identifier doesn't exist on the document.
     */
    public Vector getSetValuesById(String id_set) {
        
    	Vector values = null;        
    	String xpath = new StringBuffer("//evaluation/metric_entity[@id='").append(id_set)
    						.append("']/set_value/value").toString();
    	List list = document.selectNodes(xpath);
        // Returns null both for an unknown id and for a set whose value list is empty.
        if (list.size() > 0) {
			values = new Vector(0);
            for (int index=0 ;  index < list.size() ; index++){
				 Element node = (Element)list.get(index);
                 values.add(node.getStringValue());
            }//for
            return values;
        }
		return values;    
    }
    
 //------------------------- Assign a set property value ----------------------------
	/**
	 * Method that assigns ser values to the set property of the camp entry, 
	 * save it in the auxiliary xml document.
	 * @param simple_eval_prop The identifier of the simple property.
	 * @param value Vector that has the new elements of the set property.
	 * @return true - if it is done && false - is not.
	 */
	public boolean assignSetValue(String simple_eval_prop, String entity_id, Vector value) {
		
      	Element nodeRoot,node,nodeSet,nodeValue;
      	boolean ret = false;
      	String xpath = new StringBuffer("//evaluation/metric_entity[@id='").append(simple_eval_prop)
							.append("']/set_value").toString();
      	List list = document.selectNodes(xpath);
		//Si hay 1 es que existe y hay que guardarlo:   
		if (list.size() == 1) {
			
			nodeSet = (Element)list.get(0);
		 	node = nodeSet.getParent();
		 	
            //si el metric_entity NO estaba state="NEW", se pone "MODIFIED":
            if (!node.attributeValue("state").equals("NEW")) {
                node.addAttribute("state","MODIFIED");
            }    
			
            //se borran los valores de set_value y se escriben los nuevos:
            List listOldValues = nodeSet.selectNodes("value"); 
            for (int i = 0 ; i < listOldValues.size(); i++ ){
            	Element nodeOldValue = (Element)listOldValues.get(i);
            	nodeOldValue.detach();
            }
            // The old value elements are already detached. This only empties the selected list.
            listOldValues.clear();
            
            //se escriben los nuevos valores:
          	for (int i=0 ; i < value.size(); i++ ){
          		nodeValue = nodeSet.addElement("value");
          		nodeValue.setText(value.get(i).toString());
          	}//for
          	
            ret = true;
          	
		}
		//Hay que crear el codigo xml con value con el resultado:
		else if (list.size() == 0) {
			
			 nodeRoot = document.getRootElement();
			 node = nodeRoot.addElement("metric_entity");
			 nodeSet = node.addElement("set_value");
			
			 node.addAttribute("id",simple_eval_prop);
			 node.addAttribute("kind","SET");
			 node.addAttribute("state","NEW");
			
			 //se escriben los nuevos valores:
          	 for (int i=0 ; i < value.size(); i++ ){
          		 nodeValue = nodeSet.addElement("value");
          		 nodeValue.setText(value.get(i).toString());
          	 }//for
			
          	 ret = true;
			
		}
	
        // Duplicate ids give more than one set_value match, so nothing is changed and false is
        // returned.
        return ret;
        
	}
    
//-------------------------- Get the tuple property values --------------------------
/**
 * Returns the documents elements which identifier be "id_valor_nTupla" in a vector:
 * @param id_tuple Tuple property id
 * @return The entrance values vector, null if the identifier doesn't exist on the document.
 */
	public Vector getTupleValuesById(String id_tuple) {
	    
		Vector entries = null;
		String number;
		String xpath = new StringBuffer("//evaluation/metric_entity[@id='").append(id_tuple)
							.append("']/tuple_value/tuple_entry").toString();
		List list = document.selectNodes(xpath);
	    if (list.size() > 0) {
	    	
	    	entries = new Vector(list.size());
	    	// setElementAt only accepts an index below the current size, and the capacity given
	    	// above does not count toward that. Pre-filling with "" makes every index from 0 to
	    	// size-1 writable in any order.
	    	fillVector(entries,list.size());//omple el vector de "" strings.
	    	String value;
	    	int n;
	          for (int index=0 ;  index < list.size() ; index++){
	          		 Element node = (Element)list.get(index);
	          		 number = node.attributeValue("elem_number");
	          		 value= node.valueOf("value");
	          		 n= Integer.parseInt(number);
	          		 // Entries are placed by elem_number rather than by document order. Entries
	          		 // numbered 2 then 1 end up at indexes 1 and 0. Each number must be between 1
	          		 // and the entry count: with two entries numbered 1 and 3, index 2 is out of
	          		 // range and this throws. A repeated number overwrites the earlier value and
	          		 // leaves another slot as "".
	          		 entries.setElementAt(value,n-1);//els valors apareixen ordenat amb el atribut elem_number.
	          }//for
	          return entries;
	        }
			return entries;
	   
	}
	
//------------------------- Assign a tuple property value ----------------------------
	/**
	 * Method that assigns the values to the tuple property of the camp entry, save it in the auxiliary xml document.
	 * @param simple_eval_prop The identifier of the simple property.
	 * @param value Vector that has the new elements of the tuple property.
	 * @return true - if it is done && false - is not.
	 */
	public boolean assignTupleValue(String simple_eval_prop, String entity_id, Vector value) {
		
      	Element nodeRoot,node,nodeTuple,nodeEntry,nodeValue;
      	boolean ret = false;
      	String xpath = new StringBuffer("//evaluation/metric_entity[@id='").append(simple_eval_prop)
							.append("']/tuple_value").toString();
      	List list = document.selectNodes(xpath);
      	
		//Si hay 1 es que existe y hay que guardarlo:   
		if (list.size() == 1) {
			
			nodeTuple = (Element)list.get(0);
		 	node = nodeTuple.getParent();//anem a agafar el metric_entity correpondient.
		 	
            //borres els valors anteriors si els N nodes tuple_entry eren iguals:
            List listOldValues = nodeTuple.selectNodes("tuple_entry/value");//obtenim el value dels tuple entry.
            
            // The tuple length is fixed once the entity exists. On a length mismatch nothing
            // changes, the state is left as it was, and the method returns false.
            if (listOldValues.size()!=value.size()) {//comprovació de que el value té la mateixa N que la tupla antiga.
            	
            	//-> Error, hi ha mes o menys valors de la tupla als introduits en el nou vector value.
            	
            } else {
            	
            	//si el metric_entity NO estaba state="NEW", se pone "MODIFIED":
		        if (!node.attributeValue("state").equals("NEW")) {
		            node.addAttribute("state","MODIFIED");
		        }    
				
                //se borran los valores de tuple_value y se escriben los nuevos:
	          	for (int i = 0 ; i < listOldValues.size(); i++ ){
	          		Element nodeOldValue = (Element)listOldValues.get(i);
	          		nodeEntry = nodeOldValue.getParent();
	      				
	      			//actualitzem:
	      			nodeOldValue.setText(value.get(i).toString());
	          		// Values are matched to entries in document order, and elem_number is
	          		// rewritten to match. If entries numbered 2 then 1 receive [a, b], the first
	          		// entry gets a with number 1, so the numbering follows document order after
	          		// the update.
	          		nodeEntry.addAttribute("elem_number", new StringBuffer().append(i+1).toString());
	          		
	    		}//for  
	            
	          	ret = true;
            }
            
            listOldValues.clear();
          	
		}
		//Hay que crear el codigo xml con value con el resultado:
		else if (list.size() == 0) {
			
			 nodeRoot = document.getRootElement();
			 node = nodeRoot.addElement("metric_entity");
			 nodeTuple = node.addElement("tuple_value");
			
			 node.addAttribute("id",simple_eval_prop);
			 node.addAttribute("kind","TUPLE");
			 node.addAttribute("state","NEW");
			
            //se escriben los nuevos valores:
		  	 for (int i=0 ; i < value.size(); i++ ){
		  		 nodeEntry = nodeTuple.addElement("tuple_entry");
		  		 nodeValue = nodeEntry.addElement("value");
		  		 
		  		 // Entries are numbered 1..n in Vector order, which getTupleValuesById relies on
		  		 // to place them.
		  		 nodeEntry.addAttribute("elem_number",new StringBuffer().append(i+1).toString());
		  		 nodeValue.setText(value.get(i).toString());
		  		 
		  	 	}//for
			
		  	 ret = true;
			
		}
	        
        return ret;
        
}

//-------------------------- Get the function property values -----------------------------
	/**
	 * Returns the documents elements which identifier is "id_function_property", 
	 * and stores it in a vector of instances of the AttributeValueList class:
	 * @param id_function Property function id.
	 * @return values The entrance values vector.
	 */
	public AttributeValueList[] getFunctionValuesById(String id_function) {
        
        AttributeValueList avl;
        Element scen_node;
        Element arg_node;
        AttributeValueList[] ret;
        
        String xpath = new StringBuffer("//evaluation/metric_entity[@id='").append(id_function)
							.append("']/function_value/function_scenario").toString();
    	List list = document.selectNodes(xpath);
    	
        if (list.size() > 0) {
	    		
	    		ret = new AttributeValueList[list.size()];
			
	            for (int index=0 ;  index < list.size() ; index++){
	            	String val;
	            	avl = new AttributeValueList(0);
	            	
					 scen_node = (Element)list.get(index);
	                 
	                 String scen_number = scen_node.attributeValue("number");
	                 int scen_n = Integer.parseInt(scen_number);
	                 
	                 //agafa el vector de nodes amb la expresió xpath especificada:
	                 String xpath2 = "in_arguments/argument";//es busquen els diferents fills ("argument") de in_arguments:
	            	 List arg_list = scen_node.selectNodes(xpath2);//passant al metode nomes el valor de l'element ("in_arguments") (document).
	            	
	            	 //obtenir els valors dels elements del vector:
	                 for (int i=0; i < arg_list.size(); i++) {//es guarden els numeros i els valors del atributs I1,I2,...
	                  	 arg_node = (Element)arg_list.get(i);
	                  	 String arg_number = arg_node.attributeValue("number");
	                  	 int arg_n = Integer.parseInt(arg_number);//s'obtÚ el numero.
	                  	 val = arg_node.valueOf("value");
	                 	// Keys combine a prefix with the argument number: argument 2 under
	                 	// in_arguments becomes "I2". The assign method splits keys the same way
	                 	// when writing.
	                 	avl.addAttributeValue(new StringBuffer("I").append(arg_number).toString(), val);
	                }//for
	                 
	                //guardar els valors de out_arguments:
	                 xpath2 = "out_arguments/argument";//es busquen els diferents fills ("argument") de out_arguments:
	            	 arg_list = scen_node.selectNodes(xpath2);//passant al metode nomes el valor de l'element ("out_arguments") (document).
	            	
	            	 //obtenir els valors dels elements del vector:
	                 for (int i=0; i < arg_list.size(); i++) {//es guarden els numeros i els valors del atributs O1,O2,...
	                  	 arg_node = (Element)arg_list.get(i);
	                  	 String arg_number = arg_node.attributeValue("number");
	                  	 int arg_n = Integer.parseInt(arg_number);//s'obtÚ el numero.
	                  	 val = arg_node.valueOf("value");
	                 	// Output arguments use the "O" prefix, so out_arguments argument 12
	                 	// becomes "O12".
	                 	avl.addAttributeValue(new StringBuffer("O").append(arg_number).toString(), val);
	                }//for
	                 
	                // Scenario numbers must run from 1 to the scenario count. A repeated number
	                // overwrites one slot and leaves another slot null. A number outside that
	                // range throws.
	                ret[scen_n-1] = avl;
	            }//for
	            
	            return ret;
	            
	        }
			
			// Null, not an empty array, means there are no scenarios. This also covers a function
			// written from an empty array.
			return null;
	    
	}
	 
//------------------------- Assign a function property value ----------------------------

	/**
	 * Method that assigns a function property value to the camp simple property and stores it in the aux xml document.
	 * @param simple_eval_prop The identificator of simple property simple_id.
	 * @param funcValue Vector that has the call objects that map between argument and value of the property function.
	 * @return true - if it is done && false - is not.
	 */
	public boolean assignFunctionValue(String simple_eval_prop, String entity_id, AttributeValueList[] funcValue) {
		
      	Element nodeRoot,node,nodeFunction,nodeScenario,nodeIn,nodeOut,nodeValue,nodeValue2;
      	boolean ret = false;
      	String xpath = new StringBuffer("//evaluation/metric_entity[@id='").append(simple_eval_prop)
							.append("']/function_value").toString();
		List list = document.selectNodes(xpath);
		
		//Si hay 1 es que existe y hay que guardarlo:   
		if (list.size() == 1) {
			
			nodeFunction = (Element)list.get(0);
		 	node = nodeFunction.getParent();
			
            //se anyade el "state":
            //si el metric_entity NO estaba state="NEW", se pone "MODIFIED":
            if (!node.attributeValue("state").equals("NEW")) {
                node.addAttribute("state","MODIFIED");
            }    
      	
            //se borran los valores de function_scenario y se reescriben los nuevos:
            List listOldScenarios = nodeFunction.selectNodes("function_scenario");
            
          	for (int i = 0 ; i < listOldScenarios.size(); i++ ){
          		Element nodeOldScenario = (Element)listOldScenarios.get(i);
              	nodeOldScenario.detach();
    		}//for
          	// The old scenarios are already detached. Only the selected list is emptied here.
          	listOldScenarios.clear();
          	
            //se escriben los nuevos valores. El vector de AttributeValueList tiene todo:
          	
          	String valor,attr,number;
          	AttributeValueList currentRow;
          	
          	for (int scenario=0 ; scenario < funcValue.length; scenario++ ){
          		nodeScenario = nodeFunction.addElement("function_scenario");
          		// Scenarios are renumbered 1..n from their array position, whatever numbers they
          		// were read with.
          		nodeScenario.addAttribute("number", new StringBuffer().append(scenario+1).toString());
          		nodeIn = nodeScenario.addElement("in_arguments");
              	nodeOut = nodeScenario.addElement("out_arguments");
              	
              	//obtenim los valors de la fila actual:
              	currentRow = funcValue[scenario];
              	//se ponen stos valores en el fichero, con el lisIterator.
              	//itera por los valores de la fila actual:
    				currentRow.prepareListIterator();
    				while (currentRow.iteratorHasNext()) {
    					//coge los valores.
    					valor = currentRow.getCurrentValue();
    					attr = currentRow.getCurrentAttribute();
    					// The first character of the key is the prefix and the rest is the number:
    					// "I3" gives "3", "O12" gives "12".
    					number = attr.substring(1);//obten el nÔmero.
    					// Any key containing "I" anywhere is written as an input argument. Every
    					// other key goes to out_arguments.
    					if (attr.indexOf("I") != -1) {//si es un valor de entrada:
    						nodeValue = nodeIn.addElement("argument");
    						nodeValue.addAttribute("number",number);
    						nodeValue2 = nodeValue.addElement("value");
    						nodeValue2.setText(valor);
    					} else {
    						nodeValue = nodeOut.addElement("argument");
    						nodeValue.addAttribute("number",number);
    						nodeValue2 = nodeValue.addElement("value");
    						nodeValue2.setText(valor);
    					}
    				currentRow.prepareIteratorNext();
    				}//while
    				
    		}//for
          	ret = true;
          	
		}
		//Hay que crear el codigo xml con value con el resultado:
		else if (list.size() == 0) {
			
			 nodeRoot = document.getRootElement();
			 node = nodeRoot.addElement("metric_entity");
			 nodeFunction = node.addElement("function_value");
			 
			 node.addAttribute("id",simple_eval_prop);
			 node.addAttribute("kind","FUNCTION");
			 node.addAttribute("state","NEW");
			 
          	String valor,attr,number;
          	AttributeValueList currentRow;
          	
          	for (int scenario=0 ; scenario < funcValue.length; scenario++ ){
          		nodeScenario = nodeFunction.addElement("function_scenario");
          		nodeScenario.addAttribute("number", new StringBuffer().append(scenario+1).toString());

          		nodeIn = nodeScenario.addElement("in_arguments");
              	nodeOut = nodeScenario.addElement("out_arguments");
              	
              	//obtenim los valors de la fila actual:
              	currentRow = funcValue[scenario];
              	//se ponen stos valores en el fichero, con el lisIterator.
              	//itera por los valores de la fila actual:
    				currentRow.prepareListIterator();
    				while (currentRow.iteratorHasNext()) {
    					//coge los valores.
    					valor = currentRow.getCurrentValue();
    					attr = currentRow.getCurrentAttribute();
    					number = attr.substring(1);//obten el nÔmero.
    					// Same rule as the update branch: a key containing "I" becomes an input
    					// argument, and anything else becomes an output argument.
    					if (attr.indexOf("I") != -1) {//si es un valor de entrada:
    						nodeValue = nodeIn.addElement("argument");
    						nodeValue.addAttribute("number",number);
    						nodeValue2 = nodeValue.addElement("value");
    						nodeValue2.setText(valor);
    					} else {
    						nodeValue = nodeOut.addElement("argument");
    						nodeValue.addAttribute("number",number);
    						nodeValue2 = nodeValue.addElement("value");
    						nodeValue2.setText(valor);
    					}
    				currentRow.prepareIteratorNext();
    				}//while
    				
    		}//for
			
          	ret = true;
			
		}
		
		return ret;
		
}


/**
 * Fill with "" strings the empty vector
 * @param v Vector to fill
 * @param n Number of elements that the vector must have.
 */
private void fillVector(Vector v, int n) {
	// Adds n elements to whatever the Vector already holds, so it must be empty for the size to
	// end up as n.
	for (int i = 0; i < n; i++) {
		v.add("");
	}
}

	public String getCreationDate() {
		
		Element nodeRoot = document.getRootElement();
		return nodeRoot.valueOf("creation_date");
		
	}

	public String getValidationDate() {
		
		Element nodeRoot = document.getRootElement();
		String ret = nodeRoot.valueOf("validation_date");
		
		if (ret != null) {
			return ret;
		}else {
			return "";
		}

	}
	/**
	 * This method sets to AS_CAME the metric_entities.
	 */
	public void setAllAsCame() {
		
		String xpath = "//evaluation/metric_entity";
    	List list = document.selectNodes(xpath);
    	
		for (int i=0;i<list.size();i++) {
			Element node = (Element)list.get(i);
			// After this every entity is AS_CAME, so getXMLToSave leaves all of them out until one
			// is reassigned, which turns it MODIFIED.
			node.addAttribute("state","AS_CAME");
		}
		
	}
	
	public void setObsolete(String metricEntityId) {
		
		Element metricEntityNode;
		
		String xpath = new StringBuffer("//evaluation/metric_entity[@id='").append(metricEntityId)
							.append("']").toString();
    	
		// The entity must exist; no null check is made on the lookup result.
		metricEntityNode = (Element)document.selectSingleNode(xpath);
		String estat = metricEntityNode.attributeValue("state");
		// A NEW entity is removed outright. Any other entity is kept and marked OBSOLETE, so it
		// remains until deleteObsoleteValues runs.
		if (estat.equalsIgnoreCase("NEW")) {
			metricEntityNode.detach();
		}else {
			metricEntityNode.addAttribute("state","OBSOLETE");
		}
		
	}

	public boolean existsMetricEntityById(String id) {
		
		String xpath = new StringBuffer("//evaluation/metric_entity[@id='").append(id)
							.append("']").toString();
		List list = document.selectNodes(xpath);
		
		if (list.size() > 0) {
			return true;
		}else {
			return false;
		}
	}
	
	/**
	 * This method delete all the metric_entity nodes of the dom tree that has to state "OBSOLETE":
	 */
	public void deleteObsoleteValues () {
		
		Element node;
		String xpath = "//evaluation/metric_entity[@state='OBSOLETE']";
		List list = document.selectNodes(xpath);

		for(int index=0;index < list.size();index++) {
			
			node = (Element)list.get(index);
			node.detach();
		}
		
	}

	public boolean isValidated() {
		
		Element root;
    	String xpath = "//evaluation";
    	root = (Element)document.selectSingleNode(xpath);
    	// The validated attribute must be present. Any case of "true" counts as validated.
    	String validated = root.attributeValue("validated");
    	
    	return validated.equalsIgnoreCase("TRUE");

	}
	
	public void validate() {
		
		Element root;
    	String xpath = "//evaluation";
    	root = (Element)document.selectSingleNode(xpath);	
    	root.addAttribute("validated","TRUE");
	}

	/**
	 * This method goes through the tuns of metric_entity and extract
	 * the id's that has the state OBSOLETE or not depending on the boolean parameter - obsoletes -.
	 * The kind of returning identifiers also depends on the given code.
	 * @param code Kind of code, depending of this, the metric_entity are filtered
	 * @param obsoletes Depending on this parameter, we return OBSOLETE(=true) or! OBSOLETE(=false)
	 * @return Vector that contains the ids that match with the parameters described.
	 */
	public Vector getAllValuesIdByKind(int code, boolean obsoletes) {	
		
		String param;
		
		// 0 is SIMPLE, 1 is SET, 2 is TUPLE, and any other code, such as -1 or 7, is FUNCTION.
		if (code == 0) {
			param ="SIMPLE";
		}else if (code == 1) {
			param ="SET";
		}else  if (code == 2){
			param ="TUPLE";
		}else  {
			param ="FUNCTION";
		}
		
		boolean isObsolete;
		Element node;
		Vector ids = new Vector(0);
		String xpath = new StringBuffer("//evaluation/metric_entity[@kind='").append(param)
									.append("']").toString();
		List list = document.selectNodes(xpath);
		
		for (int index=0;index<list.size();index++) {
			node = (Element)list.get(index);
			// Every entity of this kind must carry a state attribute. The match is
			// case-insensitive.
			isObsolete= node.attributeValue("state").equalsIgnoreCase("OBSOLETE");
			
			// Exactly one of the two branches applies to each entity, so the result holds either
			// only OBSOLETE ids or only non-OBSOLETE ids.
			if (isObsolete && obsoletes) {//es obsolete i es vol OBSOLETES
				ids.add(node.attributeValue("id"));
			}else if (!isObsolete && !obsoletes ){//NO es obsolete i NO es vol OBSOLETES (normals)
				ids.add(node.attributeValue("id"));
			}
			
		}

		return ids;
		
	}
	
	public String getExistEvalCode() {
		
		Element nodeRoot = document.getRootElement();
		return nodeRoot.valueOf("exist_eval_id");
		
	}
	
	public String getMetricEntityState(String metricEntityId) {
		
		Element metricEntityNode;
		String xpath = new StringBuffer("//evaluation/metric_entity[@id='").append(metricEntityId)
							.append("']").toString();
		metricEntityNode = (Element)document.selectSingleNode(xpath);
		return metricEntityNode.attributeValue("state");
		
	}
	
	public String getCommentsById(String metricEntityId){
		String xpath = new StringBuffer("//evaluation/metric_entity[@id='").append(metricEntityId)
							.append("']/comments").toString();
		return super.getTextElement(xpath);
	}
	
	public void setCommentsById(String metricEntityId, String comments){
		String xpath = new StringBuffer("//evaluation/metric_entity[@id='").append(metricEntityId)
							.append("']").toString();
		String xpathComments = new StringBuffer(xpath).append("/comments").toString();
		boolean exists = super.setTextElement(xpathComments, comments);
		// A false result leads to creating the comments child under the entity.
		if (!exists){
			super.createElement(xpath, "comments", comments, null);
		}
		
	}

	/**
	 * Rethrows the given throwable without having to declare it.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// Because of erasure this cast is not checked at run time, so the original throwable,
		// checked or not, propagates unchanged. The RuntimeException return type exists only so
		// callers can write "throw sneakyThrow(x)".
		throw (T) thrown;
	}
}
