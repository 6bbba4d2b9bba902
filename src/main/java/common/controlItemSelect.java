/*
 * Contract for item-selection dialog controllers: give an element's attribute text, and create or
 * edit items from a parent dialog.
 */
package common;

import java.util.Vector;

import javax.swing.JDialog;

import xml.common.NameIdNode;

public abstract class controlItemSelect extends controlGenericDialog 
{
	public abstract String getAttributes(NameIdNode element_name_id);
	public abstract void createNewItem(Vector vec, JDialog d);
	public abstract void editExistentItem(NameIdNode name_id, JDialog d);
}
