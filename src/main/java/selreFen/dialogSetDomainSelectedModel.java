package selreFen;

import javax.swing.table.DefaultTableModel;

/**
 * Table model for the selected values of a set metric domain.
 */

final class dialogSetDomainSelectedModel extends DefaultTableModel {

	final dialogSetDomain owner;

	dialogSetDomainSelectedModel(dialogSetDomain owner){
		this.owner=owner;
	};

	//cells are read only
	public boolean isCellEditable(int row, int col) {
			// Always false, so rows change only through the dialog's Add, Remove and Clear
			// handlers.
			return false;
	}
}
