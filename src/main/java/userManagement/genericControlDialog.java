/*
 * Adds a text helper to the menu control base that the dialog controllers extend.
 */
package userManagement;

import common.controlGenericMenu;

public class genericControlDialog 
	extends controlGenericMenu
{
	/**
	 * Drops leading spaces and collapses each run of spaces into one, leaving tabs and a trailing
	 * space alone: "  a  b " becomes "a b ".
	 */
	public String removeSpaces(String old_string)
	{
		char old_char[] =old_string.toCharArray();
		char new_char[] =old_string.toCharArray();
		boolean set_space=true;
		int j =0;
		for(int i=0;i<old_string.length();i++)
		{
		   if(old_char[i]==' ')
		   {
			   if(!set_space) 
				   {
				   new_char[j]=old_char[i];
				   j++;
				   set_space=true;
				   }
			   
		   }
		   else
		   {
			   new_char[j]=old_char[i];
			   j++;
			   set_space=false;
		   }
		}
		return new String(new_char,0,j);
	}

	//Check if it is a separator or not
	private boolean isSeparator(char c)
	{
       if (c == ' ' || c == '\t')
       {
           return true;
       }
       return false;
    }

}
