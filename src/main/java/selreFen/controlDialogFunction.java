package selreFen;

import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JFrame;

import xml.common.AttributeValueList;
import xml.common.NameIdList;
import xml.common.NameIdNode;
import xml.qualitymodel.QMDomTreeModif;

import syteRen.globalValuesAval;

/**
 * Controller for a function metric. The value is a table of scenarios, each row holding input
 * cells and output cells.
 */
public class controlDialogFunction 
extends genericControlWelveRen
{
	// resources for internationalization support
	static ResourceBundle res = ResourceBundle.getBundle("selreFen.StringResources");

	// Input and output metrics
	protected NameIdList inTypes, outTypes;
	/**
	 * inDataVector and outDataVector hold the rows decoded from the stored value. The added
	 * vectors hold what the dialog hands back through the setters.
	 */
	protected Vector inDataVector, outDataVector, inMetrics, outMetrics, inAddedValuesVector, outAddedValuesVector;
	protected AttributeValueList[] funcValue;

	/**
	 * Constructor recibe el frame original...
	 */
	public controlDialogFunction(JFrame main_frame, QMDomTreeModif tree, String eval_id, String evalCode, AttributeValueList[] evalValue, boolean hasNext, boolean hasPrevious, boolean isValidated, String comments)
	{
		// The stored value is an array of attribute lists, so the base class gets "" and the array
		// is kept in funcValue.
		super(main_frame, tree, eval_id, evalCode, "", hasNext, hasPrevious, isValidated, comments);

		AttributeValueList attribList = new AttributeValueList(0);

		NameIdList assConcept = new NameIdList(0);

		inTypes = new NameIdList(0);
		outTypes = new NameIdList(0);

		// This must be set before prepareVectors, which reads it.
		this.funcValue = evalValue;

		// If the lookup fails, no dialog is shown and inMetrics and outMetrics stay null.
		if (tree.getAllFunctionAttributesById(this.metricId, attribList, inTypes, outTypes, assConcept))
		{
			// Prepara la entrada/salida de datos para que se represente con la forma apropiada
			prepareVectors();


			dialogFunction dlg = new dialogFunction(main, this);
			dlg.initializeDialogFields(
					   this.entityName,
					   this.entityKind,
					   this.metricDescription,
					   this.measuringProtocol,
					   this.inMetrics,
					   this.outMetrics,
					   this.comments);
			
			if (validated)
				dlg.disableControls();
			
			dlg.centrateWindow();
			// On cancel, the added vectors become empty, so getAddedVectorValue returns a
			// zero-length array.
			if (this.exitCode == globalValuesAval.CONTROL_EXIT_CANCEL)
			{
				// si se cancela, se asegura de que se vacian los vectores

				inAddedValuesVector = new Vector(0);

				outAddedValuesVector = new Vector(0);
			}
		}
	}

	/** Realiza una reorganizacion de los datos en vectores que se adapten a los parametros de entrada/salida
	 * de la funcion
	 */
	private void prepareVectors()
	{
		// Attribute names are a letter plus a 1-based number. Inputs are I1..In, and outputs
		// continue the numbering. With 2 inputs and 1 output, the names are I1, I2, O3.
		this.inMetrics= this.inTypes.toNameIdNodeVector();
		
		this.outMetrics= this.outTypes.toNameIdNodeVector();
		
		int inNum = inMetrics.size(); // No. de datos de entrada
		int outNum = outMetrics.size(); // no. de datos de salida
		this.inDataVector = new Vector(0);
		this.outDataVector = new Vector(0);

		// Recorre los atributos de cada fila de valores de la funcion
		for (int row = 0; row < this.funcValue.length; row++) 
		{
			// Vectores de salida, de datos de entrada y de salida, respectivamente
			Vector rowIn = new Vector(inNum);
			Vector rowOut = new Vector(outNum);

			// Pre-filling with empty strings keeps pos - 1 within bounds for set, whatever order
			// the attributes arrive in.
			fillVector(rowIn, inNum);
			fillVector(rowOut, outNum);

			// Guarda el objeto correspondiente a la fila actual
			AttributeValueList currentRow = this.funcValue[row];

			// The iterator must be reset before each row is walked.
			currentRow.prepareListIterator(); // coloca un iterador y lo pone en la posicion inicial


			// itera el objeto hasta consumir toda la lista de atributos de la fila
			while (currentRow.iteratorHasNext())
			{
				// recibe los valores del objeto actual
				String valor = currentRow.getCurrentValue();
				String attr = currentRow.getCurrentAttribute();
				// Everything after the first character must be an integer. Otherwise parseInt
				// throws NumberFormatException.
				String number = attr.substring(1);
				int pos = Integer.parseInt(number);

				// Any name containing "I" counts as an input, and every other name counts as an
				// output.
				if (attr.indexOf("I") != -1)
					rowIn.set(pos - 1, valor);
				else
				{
					// Output numbers start after the inputs. With inNum = 2, "O3" gives pos 1 and
					// lands at rowOut index 0.
					pos = pos - inNum;

					rowOut.set(pos - 1, valor);
				}

				// pasa al siguiente atributo
				currentRow.prepareIteratorNext();
			}

			this.inDataVector.add(rowIn);
			this.outDataVector.add(rowOut);
		}
	}
	
	/**
	 * These getters return the live vectors, not copies.
	 */
	public Vector getInDataVector(){
		return this.inDataVector;
	}
	
	public Vector getOutDataVector(){
		return this.outDataVector;
	}

	/** Recibe un valor definido por el usuario para completar el valor correspondiente a la
	 * celda seleccionada de la tabla de datos de la funcion
	 */
	public String getAddedValue(int row, int col, boolean isIn, String editValue)
	{
		// Opens a sub-dialog for the metric of column col. It returns "" when the dialog is
		// cancelled or the metric kind has no branch here.
		String assignedValue = "", metricId;

		// col indexes the input or output metric list, in the same order as the table columns.
		if (isIn) metricId = ((NameIdNode)this.inMetrics.get(col)).getId();
		else metricId = ((NameIdNode)this.outMetrics.get(col)).getId();

		dom_tree.getMetricsNameById(metricId);

		String kind = this.dom_tree.getMetricKindById(metricId);

		// tipo de metrica numerica: 1 = entero, 2 = real
		if (kind.equals("integer"))
		{
			controlDialogNumeric controlElem = 
				new controlDialogNumeric(this.main, this.dom_tree, metricId, editValue, globalValuesAval.METRIC_INT);

			// An exit code of -1 means cancelled, which leaves assignedValue as "".
			if (controlElem.getExitCode() != globalValuesAval.CONTROL_EXIT_CANCEL)
				assignedValue = controlElem.getAddedValue();
		}
		else
		if (kind.equals("real"))
		{
			controlDialogNumeric controlElem = 
				new controlDialogNumeric(this.main, this.dom_tree, metricId, editValue, globalValuesAval.METRIC_REAL);

			if (controlElem.getExitCode() != globalValuesAval.CONTROL_EXIT_CANCEL)
				assignedValue = controlElem.getAddedValue();
		}
		else
		if (kind.equals("boolean"))
		{
			controlDialogBoolean controlElem = 
				new controlDialogBoolean(this.main, this.dom_tree, metricId, editValue);

			if (controlElem.getExitCode() != globalValuesAval.CONTROL_EXIT_CANCEL)
				assignedValue = controlElem.getAddedValue();
		}

		if (kind.equals("string"))
		{
			controlDialogText controlElem = 
				new controlDialogText(this.main, this.dom_tree, metricId, editValue);

			if (controlElem.getExitCode() != globalValuesAval.CONTROL_EXIT_CANCEL)
				assignedValue = controlElem.getAddedValue();
		}
		else
		if (kind.equals("domain"))
		{
			controlDialogDomain controlElem = 
				new controlDialogDomain(this.main, this.dom_tree, metricId, editValue);

			if (controlElem.getExitCode() != globalValuesAval.CONTROL_EXIT_CANCEL)
				assignedValue = controlElem.getAddedValue();
		}

		return assignedValue;
	}

    /** Funcion auxiliar que rellena un vector con tantas posiciones como 'n'
     */
    private void fillVector(Vector x, int n)
    {
        for(int i=0; i<n; i++)
            x.add("");
    }

	/** Recibe los valores introducidos por el experto para agregarlos codificados en el
	 * vector correspondiente para su posterior salvado en la estructura original
	 */
	public AttributeValueList[] getAddedVectorValue()
	{
		// Both added vectors must be set first. The row count comes from the input vector, so the
		// output vector needs at least as many rows, and each row needs numIn or numOut cells.
		int numScenarios = inAddedValuesVector.size(); // no. de escenarios correspondiente
		int numIn = this.inMetrics.size(); // no. de datos de entrada
		int numOut = this.outMetrics.size(); // no. de datos de salida
		AttributeValueList[] values = new AttributeValueList[numScenarios];

		// por cada escenario s
		for (int row = 0; row < numScenarios; row++)
		{
			// Guarda el objeto correspondiente a la fila actual
			AttributeValueList currentRow = new AttributeValueList(0);
			
			for(int col=0; col < numIn; col++)
			{
				// Cells are stored as text through toString.
				String valor = ((Vector)inAddedValuesVector.elementAt(row)).elementAt(col).toString();
			
				// Guarda codificado el atributo con su nombre correspondiente
				// col+1 para respetar la codificacion en el documento xml
				currentRow.addAttributeValue("I"+(col+1), valor);
			}
			
			for(int col=0; col < numOut; col++)
			{
				// Output names continue after the inputs, so with numIn = 2 the first output is
				// "O3". This matches the decoding in prepareVectors.
				String valor = ((Vector)outAddedValuesVector.elementAt(row)).elementAt(col).toString();
				
				// Guarda codificado el atributo con su nombre correspondiente
				// col+1 para respetar la codificacion en el documento xml
				currentRow.addAttributeValue("O"+(numIn+1+col), valor);
			}
			values[row] = currentRow;
		}

		return values;
	}
	
	/**
	 * Only the reference is stored. getAddedVectorValue reads it later.
	 */
	public void setInAddedValues(Vector val)
	{
		inAddedValuesVector = val;
	}
	
	public void setOutAddedValues(Vector val) 
	{
		outAddedValuesVector = val;
	}
}
