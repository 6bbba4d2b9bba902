package syteRen;

import ralrarex.NodeObject;

public class NodeObjectAval extends NodeObject{
 
// This class is used to handle the objects that are appended
// at each node in the tree data structure.
// An instance of this class will have information about the 
// objects submitted to a tree which are attributes or subchars:
// When a node is queried the user object of this node is returned:
// information above each entity present in each node is stored here:      

        // These instance variables are only used when the tree
        // being managed appears as the evaluations tree:
        // This attribute is used to show 
        // when an entity has an assigned evaluation or 
        // when an entity has a descendant with an assigned evaluation.
        private boolean hasEvaluation;  
        // The evaluation Id associated to the attribute/subcharacteristic:
        private String assignedEvaluation; 

        // Constructor:
        public NodeObjectAval(String value_name, String value_id){
				 super(value_name, value_id);
				 // Starts as "" rather than null because EvaluationTreeCellRenderer calls
				 // equals("") on it. Null would throw there.
				 assignedEvaluation="";
        }	
        
        public NodeObjectAval(String value_name, String value_id, int value_kind){
 			 super(value_name, value_id, value_kind);
 			 // Same empty-string start as the two-argument constructor.
 			 assignedEvaluation="";
        }
        
        /**
         * False until setHasEvaluation is called, since the field has no initialiser.
         */
        public boolean hasEvaluation() {
					return hasEvaluation;
        }
               
      	public void setHasEvaluation(boolean doesIt) {
					hasEvaluation=doesIt;
    		}
      	
      	/**
      	 * Passing null breaks the renderer's equals("") check.
      	 */
      	public void setAssignedEvaluation(String newEvalId) {
					assignedEvaluation=newEvalId;
      	}
      	               
      	public String getAssignedEvaluation() {
  				return assignedEvaluation;
  			}

        /**
         * Defaults to 0 until setIndexEval is called. No range is checked here.
         */
        private int indexEval;

        public void setIndexEval(int index) {
    		indexEval=index;
    	}
    
  	    public int getIndexEval() {
  	    	return indexEval;
  	    }
}
