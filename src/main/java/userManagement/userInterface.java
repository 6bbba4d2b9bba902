/*
 * Role constants for user's is-methods, which look for the STR_ strings in a user's type Vector
 * with equals, so stored role entries must use exactly these upper-case spellings.
 */
package userManagement;

/**
 * Numeric and textual identifiers of the user roles.
 */
public interface userInterface {
	
	public static final int INT_GESSI = 1;
	public static final int INT_EXPERT = 2;
	public static final int INT_OTHERS = 3;
	public static final int INT_CONSULT = 4;
	
	public static final String STR_GESSI = "GESSI";
	public static final String STR_EXPERT = "EXPERT";
	public static final String STR_BASIC = "BASIC";
	public static final String STR_PROVIDER = "PROVIDER";
	public static final String STR_CONSUMER = "CONSUMER";
}
