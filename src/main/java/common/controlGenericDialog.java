/*
 * Adds string helpers for dialogs on top of the HTML menu helpers: a name lookup in a vector of
 * nodes, a case-insensitive comparison and a tidy-up of spaces.
 */
package common;

import java.util.Vector;

import xml.common.NameIdNode;

public class controlGenericDialog extends controlGenericMenu {

//--------------------------------------------------------------

  protected boolean existInVector (Vector vector, NameIdNode node){

    boolean bool_ret=false;

    // Nodes match on name alone, ignoring ids, and the scan stops at the first match. Every
    // element must be a NameIdNode.
    for (int i=0; i<vector.size() && !bool_ret;i++){
      NameIdNode node_aux=(NameIdNode) vector.get(i);
		  if (node_aux.getName().equals(node.getName()))
        bool_ret=true;
    }
    return bool_ret;
  } //method existInVector

//--------------------------------------------------------------

  public boolean stringEquals (String string1, String string2){

    boolean bool_ret=false;
    if(string1.toLowerCase().equals(string2.toLowerCase()))
      bool_ret=true;
    return bool_ret;
  }//stringEquals

//--------------------------------------------------------------

  public String removeSpaces (String old_string){

    char[] old_char=old_string.toCharArray();
    char[] new_char=old_string.toCharArray();
    // Starting with set_space true drops the leading spaces. After that, only the first space of
    // each run is copied, and one trailing space is removed at the end, so "  a   b  " becomes "a
    // b". Only the space character is handled, not tabs.
    boolean set_space=true;
    int i=0;
    int j=0;

    if (!old_string.equals("")){
      for (;i<old_string.length();i++){
        if (old_char[i]== ' '){
          if (!set_space){
            new_char[j]=old_char[i];
            j++;
            set_space= true;
          }
        }
        else{
          new_char[j]=old_char[i];
          j++;
          set_space=false;
        }
      }
      if (j>0 && new_char[j-1]==' ')
        j--;
    }
    return new String(new_char,0,j);
  } //removeSpaces

//--------------------------------------------------------------

  private boolean isSeparator(char c) {
    if ((c == ' ') || (c == '\t')) {
      return true;
    }
    return false;
  }//isSeparator
}
