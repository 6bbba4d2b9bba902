/*
 * Collects texts, image paths and menu letters for the user management screens as constants.
 * Fields of an interface are implicitly public static final, so classes read them as
 * dialogMessages.strX. Strings containing \n show as separate lines in the JOptionPane boxes that
 * display them.
 */
package userManagement;

public interface dialogMessages
{
	/**
	 * Texts for the transport-level codes; getMessageFromError and getErrStringFromCode both map
	 * HTTP Error, connection and xmlAnalysis onto these, and anything unmatched onto
	 * strErrUnknown.
	 */
	String strErrorHttp = "HTTP Connection to Server failed.\nPlease try again later.";
	String strErrorXML = "Error while analysing XML document.";
	String strErrUnknown = "An unknown exception has occurred.\nPlease try again later.";
	String strErrorConnection = "Connection to DataBase Server failed.\nPlease try again later.";
	
	String strAlreadyExists = "There is another user registered with that name. Please type in another username";
	/**
	 * strUserNoExist, strPassWrong and strUserDismissed answer the USERNAME, PASSWORD and DELETED
	 * login codes in getErrStringFromCode.
	 */
	String strUserNoExist = "There isn't any user registered with that username.\nPlease try again\n";

	String strPassWrong = "Password incorrect.\nPlease try again.\n";
	String strUserDismissed = "This user has been dismissed.\nPlease contact the system administrator.\n";
	
	/**
	 * Short titles and phrases for result boxes; strRegModified and strModifUnsucc hold the same
	 * wording as the titles controlDialogModifyUser writes out itself.
	 */
	String strUser = "User";
	String strNotPermitted = "Not permitted";
	String strCantDeleteGessi = "GESSI user cannot be deleted";
	String strRegDeactivated = "Registration deactivated";
	String strNowInactive = "is now inactive";
	String strDeactUnsucc = "Deactivation unsuccessful";
	String strErrDeactivating = "Can not deactivate user";
	String strRegModified = "Registration modified";
	String strHasBeenModif = "has been modified";
	String strModifUnsucc = "Modification unsuccessful";
	String strErrModifying = "Error modifying user";
	String strRegSucc = "Registration successful";
	String strAdded = "has been added";
	String strRegUnsucc = "Registration failed";
	String strNotAdded = "has not been added";
	
	String strColumnUsername = "Username";
	String strRegDateColumn = "Registration Date";
	String strUnregDateColumn = "Deletion Date";
	String strKindColumn = "User Kind";
	String strToolTipHeader = "Right-click on a column\n to sort the table";
	String strUserManagement = "User Management";
	String strTipNew = "Create a new user";
	
	String strProvider = "Provider";
	String strConsumer = "Consumer";
	String strExpert = "Expert";
	String strBasic = "Basic";

	String strInactiveUsers = "INACTIVE USERS";
	String strActiveUsers = "ACTIVE USERS";
	
	String strNewUser = "New User...";
	String strDeactivateUser = "Deactivate User(s)...";
	String strModifyUser = "Modify User...";
	String strActivateUser = "Activate User(s)...";
	
	String strGessiNoDel = "User GESSI can't be deleted, it has been removed from your request.\n";
	String strSuccess = "Success";
	String strConfirmation = "Confirmation";
	String strFailure = "Failure";
	/**
	 * strDel1 opens a parenthesis that strDel2 closes, so a count put between them reads "Proceed
	 * with deletion ?\n(3 user(s) selected)"; strActiv1 likewise ends in an open parenthesis.
	 */
	String strDel1 = "Proceed with deletion ?\n(";
	String strDel2 = " user(s) selected)";
	String strDel3 = " user(s) deleted.";
	String strActiv1 = "Proceed with activation ?\n(";
	String strActiv2 = " user(s) have been activated.";
	String strErrDel = "Error while deleting";
	String strErrActiv = "Error while activating";
	String strErrGettingUserList = "Could not retrieve User List.";

	
	String strSelectScope = "Select One Scope";
	
	/**
	 * Login dialog texts; dialogPassword writes the same wording as literals and reads only
	 * strUserPassEmpty and strAuthorizationFailed from here.
	 */
	String strUserPass = "Please, enter your username and password";
	String strUserValidation = "User Validation";
	String strUsernameCapital = "USERNAME:";
	String strPasswordCapital = "PASSWORD:";
	String strOk = "OK";
	String strCancel = "Cancel";
	String strUserPassEmpty = "Please type in both your name and password";
	String strAuthorizationFailed = "Authorization failed";
	
	String strCreate = "Create";
	String strDelete = "Delete";
	String strModify = "Modify";

	String strDeleteUser = "Delete User Registration";
	String strModifyRegist= "Modify User Registration";
	String strNewUserTitle = "New User Registration";
	
	/**
	 * The asterisk marks username, password, retype, user type and domain, the same fields the
	 * mandatory-field messages below name.
	 */
	String strUserName = "Username * :";
	String strPassword = "Password * :";
	String strRetypePassword = "Retype Password * :";
	String strUserType = "User Type * :";	
	String strInDomain = "in Domain * :";
	String strAdd = "Add...";
	String strRemove = "Remove";
	String strRegDate = "Registration Date :";
	String strFirstName = "First Name :";
	String strLastName = "Last Name :";		
	String strEMail = "E-mail :";
	String strPhoneNumber = "Phone Number :";	
	String strComments = "Comments :";
	String strUserProfile = "User Profile";
	String strPersonalData = "User Personal Data";

	
	String strUserNotActiveSince = "User is INACTIVE since : "; 
	
	String strIncorrectData = "Incorrect Data";
	/**
	 * Validation messages; the limits quoted in them are only text, and nothing in this interface
	 * checks them.
	 */
	String emptyUsername = "Please, enter a username";
	String usernameAndPasswordMandatory = "It is mandatory to set username and password\n";
	String domainMandatory = "It is mandatory to choose at least one scope when User Type is Expert\n";
	String kindMandatory = "It is mandatory to choose at least one User Type\n";
	String noSelection = "Please select one item of the list"; 
	String retypePassword = "Please enter the same password on both fields\n";
	String usernameLength = "Username can't have more than 8 characters\n";
	String passwordLength = "Password can't have more than 8 characters\n";
	
	String nameLength = "Name can't have more than 30 characters\n";
	String lastNameLength = "Last Name can't have more than 30 characters\n";
	String emailLength = "E-mail can't have more than 30 characters\n";
	String commentsLength = "Comments can't have more than 255 characters\n";
	String phoneNumber = "Phone must be a number\n";
	
	/**
	 * User kind names; venedor and empresa hold the Provider and Consumer texts, the same words as
	 * strProvider and strConsumer.
	 */
	String basic = "Basic";
	String venedor = "Provider";
	String empresa = "Consumer";
	String expert = "Expert";
	
	//Tooltips names
	String username = "username";
	String password = "password";
	String name = "name";
	String surname = "surname";
	String email = "email";
	String phone = "phone";
	String comments = "comments";
	

	//Application main frame
	String str_frameTitle = "User Management";
	
	//Menu bar titles
	String str_menuTools = "Tools";
	/**
	 * Each char sits right after the menu title it pairs with; cL holds 'U', the first letter of
	 * Users in Manage Users.
	 */
	char cT = 'T';
	String str_menuNewUSer = "New User Registration";
	char cN = 'N';
	String str_menuDeleteUser = "Delete User Registration";
	char cD = 'D';
	String str_menuModifyUserDetails = "Modify User Registration";
	char cM = 'M';
	String str_menuConsultUser = "View User Personal Data";
	char cC = 'C';
	String str_menuListAllUsers = "Manage Users";
	char cL = 'U';
	String str_menuHelp = "Help";
	char cH = 'H';
	String str_menuAbout = "About...";
	char cA = 'A';
	String strExit = "Exit";
	char cX = 'X';
	
	//Set Help Accelerator
	String strHelpAccelerator = "F1";
	

	//Tool Tips	
	String str_tipHelp = "Help";
	String str_tipNewUser = "New User";
	String str_tipDeleteUser = "Delete User";
	String str_tipModifyUPD = "Modify User Personal Data";
	String str_tipModifyUT = "Modify User Profile";
	String str_tipConsultUser = "View User Personal Data";
	String str_tipListAllUsers = "Manage users";
	
	//Icons
	String str_icoLogo = "images/logoUM.gif"; 
	/**
	 * Relative paths under images/, mixing .gif and .png files.
	 */
	String str_icoHelp = "images/help.png"; 
	String str_icoVoid = "images/void.gif";
	String str_icoNewUser = "images/newUser.png";
	String str_icoDeleteUser = "images/delUser.png";
	String str_icoModifyUPD = "images/modifyUPD.png";
	String str_icoModifyUT = "images/modifyUP.png";
	String str_icoConsultUser = "images/consultU.gif";
	String str_icoListAllUsers = "images/listAll.gif";		
}
