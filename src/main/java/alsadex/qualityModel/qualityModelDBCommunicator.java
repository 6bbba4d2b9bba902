package alsadex.qualityModel;

/**
 * <p>Title: cotsE</p>
 * <p>Description: Offers constants to access all servlets related with Quality Models and its management</p>
 */
public interface qualityModelDBCommunicator {
    //Servlet to save new quality model version.
	public static final String servletNewQMVersion               = "servletNewQMVersion";
    // Servlet to update the quality model properties
	public static final String servletUpdateQMProperties         = "servletUpdateQMProperties";	
	// Servlet to request the validation of a quality model
	public static final String servletRequestQMValidation         = "servletRequestQMValidation";
	// Servlet to delete the quality model version from the BIT.
	public static final String servletRequestDeleteQMVersion     = "servletDeleteQMVersion";	
	// Servlet to save one quality model version on the BIT
	public static final String servletSaveQMVersion     = "servletSaveQMVersion";	
	// Servlet to return the quality model directory
	public static final String servletGetQMDirectory    = "servletGetQMDirectory";		
	// Servlet to return a quality model version
	public static final String servletGetQualityModel   = "servletGetQualityModel";		
			
	// Servlet to return quality model's glossary.
	public static final String servletGetGlossary   = "servletGetGlossary";		
	
	// Servlet to modify Quality Model's Glossary.
	public static final String servletUpdateGlossary   = "servletUpdateGlossary";	
}
