/*
 * Holds constants shared by the program: an HTML font prefix, colours, and integer and string
 * codes grouped by the comments below. Classes implementing the interface use the names
 * unqualified. Some integer codes repeat across groups (INT_QUESTION, INT_VALUE and INT_DOMAIN are
 * all 2), so a code only has meaning within its own group.
 */
package common;

import java.awt.Color;

public interface globalValues {

	/**
	 * Opening FONT tag with no closing tag, meant to be prefixed to HTML text.
	 */
	public final static String HTML_FONT = "<FONT face=\"arial\" size=\"3\">";
	public static final Color COLOR = new Color(254, 182, 84);	
	/**
	 * Used by genericMainFrame for the right pane's background and border.
	 */
	public static final Color COLOR_GREY = new Color(156, 156, 156);

	public static final Color COLOR_TAXONOMY = new Color(156, 156, 255);

	public final static int INT_PRODUCT = 5;

	public final static int INT_ARREL = 0;
	public final static int INT_QUESTION = 2;
	public final static int INT_ANSWER = 3;
	public final static int INT_EXEMPLE = 4;

	public final static int INT_VALUE = 2;

	/* Types of metrics */
	public static final int INT_GENERIC = 0;
	public static final int INT_CATEGORY = 1;
	public static final int INT_DOMAIN = 2;
	public static final int INT_ORGANIZATION = 3;

	/* Edition modes */
	public static final int INT_CANCEL = 0;

	public static final int INT_QUALITYMODEL = 1;
	public static final int INT_CHARACTERISTIC = 2;
	public static final int INT_SUBCHARACTERISTIC = 3;
	public static final int INT_ATTRIBUTE = 4;

	/* Kind of views for generic quality models */

	public static final int INT_LEVEL_NULL = 0;
	/**
	 * View levels start at 5; INT_LEVEL_NULL (0) means no level.
	 */
	public static final int INT_LEVEL_GENERIC = 5;
	public static final int INT_LEVEL_SPECIFIC = 6;
	public static final int INT_LEVEL_BASIC = 7;
	public static final int INT_LEVEL_DERIVED = 8;
	public static final int INT_LEVEL_SPECIFIC_SUB = 9;
	public static final int INT_LEVEL_SPECIFIC_ATT = 10;

	/**
	 * String values for a quality model version's state.
	 */
	public static final String QM_VERSION_STATE_VALIDATED = "VALIDATED";
	public static final String QM_VERSION_STATE_WAITING_VALIDATION = "WAITING_VALIDATION";
	public static final String QM_VERSION_STATE_UNDER_CONSTRUCTION = "UNDER_CONSTRUCTION";

	/* String kinds of generalizations */
	public static final String str_kind_char = "characteristic";
	public static final String str_kind_sub = "subcharacteristic";
	public static final String str_kind_att = "attribute";
	/**
	 * str_kind_att_basic and str_level_basic hold the same string, as do the two derived
	 * constants, so the kind and level of an attribute compare equal.
	 */
	public static final String str_kind_att_basic = "basic_attribute";
	public static final String str_kind_att_derived = "derived_attribute";

	/* String kinds of views */
	public static final String str_level_generic = "generic";
	public static final String str_level_specific = "specific";
	public static final String str_level_basic = "basic_attribute";
	public static final String str_level_derived = "derived_attribute";

	/**
	 * Value-type codes numbered 1 to 10.
	 */
	public static final int QUALITATIVE = 1;
	public static final int FORMULE = 2;
	public static final int INTEGER = 3;
	public static final int REAL = 4;
	public static final int BOOLEAN = 5;
	public static final int STRING = 6;
	public static final int FUNCTION = 7;
	public static final int TUPLA = 8;
	public static final int SET = 9;
	public static final int DOMAIN = 10;


	/* Cut - copy - paste aux */

	public static final int OP_CUT = 1;
	public static final int OP_COPY = 2;
	public static final int OP_PASTE = 3;
	public static final int OP_REMOVE = 4;

}
