package selreFen;

import java.util.ResourceBundle;

import javax.swing.JFrame;

import xml.qualitymodel.QMDomTreeModif;

import syteRen.globalValuesAval;

/**
 * Controller for a boolean metric. The constructor builds the dialog, shows it, and keeps the
 * answer in the inherited value and exitCode fields.
 */
public class controlDialogBoolean 
extends genericControlWelveRen
{
	// resources for internationalization support
	static ResourceBundle res = ResourceBundle.getBundle("selreFen.StringResources");
	
	/**
	 * Constructor Control dialog Boolean
	 */
	public controlDialogBoolean(JFrame main_frame, QMDomTreeModif tree, String eval_id, String evalCode, String evalValue, boolean hasNext, boolean hasPrevious, boolean isValidated, String comments)
	{
		super(main_frame, tree, eval_id, evalCode, evalValue, hasNext, hasPrevious, isValidated, comments);

		initDialog();
	}
	
	/**
	 * Constructor Control dialog Boolean in another type of questionnare
	 */
	public controlDialogBoolean(JFrame main_frame, QMDomTreeModif tree, String metric_id, String evalValue)
	{
		super(main_frame, tree, metric_id, evalValue);

		initDialog();
	}
	
	/**
	 * Initializes the dialog
	 */
	private void initDialog()
	{
		dialogBoolean dlg = new dialogBoolean(main,this);
		dlg.initializeDialogFields(
                        entityName,
                        metricDescription,
						measuringProtocol,
						comments);
		// A validated evaluation is shown read-only. Controls are disabled before the window is
		// shown.
		if (validated)
			dlg.disableControls();

		// exitCode and value are read right after this call, so the dialog is expected to be
		// closed by then. An accepted answer equal to savedValue during entity evaluation is
		// reported as "".
		dlg.centrateWindow();

		// if the dialog has been selected and at entity evaluation
		if (exitCode != globalValuesAval.CONTROL_EXIT_CANCEL && isEntityEvaluation() && savedValue.equals(value))
			value = "";
	}
}
