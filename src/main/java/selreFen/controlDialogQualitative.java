/*
 * Opens a dialogQualitative with the entity and metric texts set by the base constructor, and
 * disables its controls when the evaluation is validated. Once centrateWindow returns, a
 * non-cancelled entity evaluation whose value equals the saved value has that value cleared to an
 * empty string.
 */
package selreFen;

import java.util.ResourceBundle;

import javax.swing.JFrame;

import xml.qualitymodel.QMDomTreeModif;

import syteRen.globalValuesAval;

public class controlDialogQualitative 
extends genericControlWelveRen
{
	// resources for internationalization support
	static ResourceBundle res = ResourceBundle.getBundle("selreFen.StringResources");
	
	public controlDialogQualitative(JFrame main_frame, QMDomTreeModif tree, String eval_id, String evalCode, String evalValue, boolean hasNext, boolean hasPrevious, boolean isValidated, String comments)
	{
		super(main_frame, tree, eval_id, evalCode, evalValue, hasNext, hasPrevious, isValidated, comments);

		initDialog();
	}
	
	/**
	 * Initializes the dialog
	 */
	private void initDialog()
	{
		dialogQualitative dlg = new dialogQualitative(main,this);
		
		dlg.initializeDialogFields(
				   this.entityName,
				   this.entityKind,
				   this.metricDescription,
				   this.measuringProtocol,
				   this.comments);
		
		if (validated)
			dlg.disableControls();
		
		dlg.centrateWindow();
		
		// if the dialog has been selected and at entity evaluation
        if (this.exitCode != globalValuesAval.CONTROL_EXIT_CANCEL && isEntityEvaluation() && savedValue.equals(this.value))
          this.value = "";
	}
}
