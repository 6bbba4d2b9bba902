/*
 * Holds one user's account, contact and status data in plain fields that the constructor fills,
 * and since it assigns every field the initial field values never survive construction. Roles live
 * in the type Vector. Each is-method reports a role by calling contains on that Vector with the
 * matching userInterface string, which is an equals-based, case-sensitive test. So the Vector must
 * be set before any of them is called.
 */
package userManagement;

import java.util.Vector;

public class user {

	private String username = "";
	private String password = "";
	
	// Types can be: gessi, expert, provider, consumer, basic
	private Vector type;
	private Vector scopes;
	
	private String name = "";
	private String surname = "";
	
	private String email = "";
	private String phone;
	private String date;
	private String comments = "";
	private boolean isActive = true;
	
	private String unreg_date="";
	
	/**
	 * date and unreg_date have no setters, so this is the only place they are given values.
	 */
	public user(String user1, String pass, Vector userType, String alta, Vector domains, String nameU, String surnameU, String mail, String tel, String com, boolean active, String unregister_date) {
		username=user1;
		password=pass;
		type=userType;
		date=alta;
		scopes=domains;
		name=nameU;
		surname=surnameU;
		email=mail;
		phone=tel;
		comments=com;
		isActive=active;
		unreg_date=unregister_date;
	}
	
	// Setters
	public void setUsername(String user1) {username=user1;}
	public void setPassword(String pass) {password=pass;}
	public void setEmail(String mail) {email=mail;}
	public void setKinds(Vector typ) {type=typ;}
	public void setComments(String com) {comments=com;}
	public void setName(String nam) {name=nam;}
	public void setTelephone(String tlf) {phone=tlf;}
	public void setScopes(Vector scp) {scopes=scp;}
	public void setSurname(String surn) {surname=surn;}
	// Getters
	public String getUsername() {return username;}
	public String getPassword() {return password;}
	/**
	 * getKinds and getDomains return the stored Vector itself, so a caller that adds or removes
	 * entries changes this user's roles or scopes directly.
	 */
	public Vector getKinds() {return type;}
	public Vector getDomains() {return scopes;}
	public String getDate() {return date;}
	public String getEmail() {return email;}
	public String getName() {return name;}
	public String getSurname() {return surname;}
	public String getPhone() {return phone;}
	public String getComments() {return comments;}
	public boolean getIsActive() {return isActive;}
	public String getUnregDate() {return unreg_date;}
	public void setIsActive(boolean isActive) {this.isActive = isActive;}
	
	// isKindOfUser
	public boolean isExpert() {return (type.contains(userInterface.STR_EXPERT));}
	public boolean isProvider() {return (type.contains(userInterface.STR_PROVIDER));}
	public boolean isBasic() {return (type.contains(userInterface.STR_BASIC));}
	public boolean isConsumer() {return (type.contains(userInterface.STR_CONSUMER));}
	public boolean isGessi() {return (type.contains(userInterface.STR_GESSI));}

}
