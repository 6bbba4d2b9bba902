/*
 * Opens a dialogFormula with the entity and metric texts set by the base constructor, and disables
 * its controls when the evaluation is validated; unlike its siblings, it never clears the value
 * afterwards.
 */
package selreFen;

import javax.swing.JFrame;

import xml.qualitymodel.QMDomTreeModif;

public class controlDialogFormula 
extends genericControlWelveRen
{
	public controlDialogFormula(JFrame main_frame, QMDomTreeModif tree, String eval_id, String evalCode, String evalValue, boolean hasNext, boolean hasPrevious, boolean isValidated, String comments)
	{
		super(main_frame, tree, eval_id, evalCode, evalValue, hasNext, hasPrevious, isValidated, comments);

		initDialog();

	}

	/**
	 * Initializes the dialog
	 */
	private void initDialog()
	{
		dialogFormula dlg = new dialogFormula(main,this);
		dlg.initializeDialogFields(
					   entityName,
					   entityKind,
					   metricDescription,
					   measuringProtocol,
					   comments);

		if (validated)
			dlg.disableControls();

		dlg.centrateWindow();
	}
}
