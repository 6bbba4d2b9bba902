package common;

import java.util.Vector;

import xml.common.NameIdNode;

public abstract class controlItemChoose extends controlGenericDialog 
{
	public abstract String getAttributes(NameIdNode element_name_id);
// Método para saber si en un vector de NameIdNode existe un nombre dado
// @return true si el nombre existe, false en otro caso
	public boolean existNameInVector(Vector vec, String name)
	{
		int i = 0;
		NameIdNode name_id_node;
		boolean bool_ret = false;		
		// Linear scan that stops at the first match, and an empty vector gives false. Every
		// element must be a NameIdNode or the cast throws, and a null name throws
		// NullPointerException.
		while (!bool_ret && i < vec.size())
		{
			name_id_node = (NameIdNode) vec.get(i);
			i++;
			if (name.equals(name_id_node.getName())) bool_ret = true;
		}							
		return (bool_ret);	
	}
}
