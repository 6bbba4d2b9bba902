package alsadex.userAdministration;

/**
 * <p>Title: cotsE</p>
 * <p>Description: Offers constants to access all servlets related to user
 * administration</p>
 */
public interface userAdminDBCommunicator {
    // Servlet to verify if a user (username/password) exists in the DB
    public static final String userServletCheckUserPass = "userServletCheckUserPass";

    // Get all personal info associated with one user
    public static final String userServletGetUserData = "userServletGetUserData";

    // Create or update an user into the DB
    public static final String userServletModifyUser = "userServletModifyUser";

}
