/*
 * Contract for view-elements dialog controllers: show an element's attributes, and create, edit or
 * remove elements on top of controlGenericDialog.
 */
package common;

import java.util.Vector;

import javax.swing.JDialog;

import xml.common.NameIdNode;

public abstract class controlGenericViewElements extends controlGenericDialog 
{
	public abstract String getAttributes(NameIdNode element_name_id);
	public abstract void createNewElement(JDialog d, Vector vector_lista);
	public abstract void editCurrentElement(JDialog d, NameIdNode element_name_id);
	public abstract boolean removeSelectedElement(String element_id);
}
