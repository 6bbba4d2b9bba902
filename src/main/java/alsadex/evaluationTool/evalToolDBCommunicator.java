/*
 * Servlet names that the evaluation-tool clients append to the base host URL to form request
 * addresses, so changing a value changes which endpoint is called.
 */
package alsadex.evaluationTool;

public interface evalToolDBCommunicator {

    public static final String servletGetProductDirByUser         = "evalServletGetAllProductsByUser";
    public static final String servletGetProductEvaluations       = "evalServletGetProductEvaluations";

    public static final String servletSaveEvaluation              = "evalServletSaveEvaluation";
    public static final String servletValidateEvaluation          = "evalServletValidateEval";
    public static final String servletNewEvaluation               = "evalServletNewEvaluation";

    public static final String servletInsertProduct               = "evalServletInsertProduct";
    public static final String servletUpdateProduct               = "evalServletUpdateProduct";
    public static final String servletDeleteEvaluations           = "evalServletDeleteEvaluations";
    public static final String servletDeleteProducts              = "evalServletDeleteProducts";

    public static final String servletLoadEvaluation              = "evalServletLoadEvaluation";
    public static final String servletGetElegibleProducts         = "evalServletGetElegibleProducts";
}
