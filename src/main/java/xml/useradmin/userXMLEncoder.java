/*
 * Builds XML text for user records from dom4j DOM elements, either as one user in a standalone
 * document or as many users under a user_list root. encodeUserElement builds the user subtree that
 * both paths share. The directory path keeps a static root element between calls, so callers must
 * run startDirectory, then encodeUserInDirectory once per user, then endDirectory to get the text.
 */
package xml.useradmin;

import java.util.Vector;

import org.dom4j.Element;
import org.dom4j.dom.DOMDocument;
import org.dom4j.dom.DOMElement;

public class userXMLEncoder
{
    private static String xmlTag="<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\" ?>";
	private static String innerUserDTD = 	"<!--USER : Cada usuari s'identifica per un 'id'. Aquest identificador es l'username -->"+
					  			"<!ELEMENT user (user_profile,user_personal_data)>"+
								"<!ATTLIST user id ID #REQUIRED>"+
					  			"<!ATTLIST user isActive (true|false) #REQUIRED>"+
								"<!--USER PROFILE : S'admet que un usuari tingui multiples tipus, encara que "+
                              	"                  sempre n'haura de tenir almenys un. -->"+
								"<!ELEMENT user_profile (username, password, kind+,domain*, subscription_date)>"+
								"<!ELEMENT username (#PCDATA)>"+
								"<!ELEMENT password (#PCDATA)>"+
								"<!ELEMENT kind (#PCDATA)>"+
								"<!ELEMENT subscription_date (#PCDATA)>"+
								"<!ELEMENT user_personal_data (name, surname, email, phone_number, comments)>"+
								"<!ELEMENT name (#PCDATA)>"+
								"<!ELEMENT surname (#PCDATA)>"+
								"<!ELEMENT email (#PCDATA)>"+
								"<!ELEMENT phone_number (#PCDATA)>"+
								"<!ELEMENT comments (#PCDATA)>";
	private static String singleUserDTD = new StringBuffer(" <!DOCTYPE user ["+innerUserDTD+"]>").toString();
	private static String userDirectoryDTD = new StringBuffer("<!DOCTYPE user_list [<!ELEMENT user_list (user*)>"+innerUserDTD+"]>").toString();
	/**
	 * Root of the directory being built. It is shared by every caller of the static methods, stays
	 * null until startDirectory runs, and is not cleared by endDirectory.
	 */
	private static Element user_dir;

	/**
	 * Children of user_profile come in this order: username, password, each kind, each domain,
	 * subscription_date, then unreg_date when given. user_personal_data follows with name,
	 * surname, email, phone_number and comments. Vector items are written through toString, one
	 * element each.
	 */
	private static Element encodeUserElement(String user, String password,String reg_date,String name,String surname,String email,String telephone, String comments,Vector kinds,boolean active,String data_baixa,Vector domains)
	{
		Element user_root = new DOMElement("user");
        user_root.addAttribute("id",user);
        // StringBuffer.append(boolean) gives "true" or "false", which is the exact text the
        // userTree reader compares against.
        user_root.addAttribute("isActive", new StringBuffer().append(active).toString());

		    Element user_profile = new DOMElement("user_profile");
			    Element username = new DOMElement("username");
			    username.setText(user);
			    user_profile.add(username);
			    Element password_elem = new DOMElement("password");
			    password_elem.setText(password);
			    user_profile.add(password_elem);
                // An empty kinds vector writes no kind element. Each entry becomes its own
                // element, but the reader splits each element's text on commas, so an entry "a,b"
                // reads back as two kinds.
                for(int i=0;i<kinds.size();i++)
                {
    			    Element kind = new DOMElement("kind");
    			    kind.setText(kinds.get(i).toString());
    			    user_profile.add(kind);
                }
                for(int i=0;i<domains.size();i++)
                {
    			    Element domain = new DOMElement("domain");
    			    domain.setText(domains.get(i).toString());
    			    user_profile.add(domain);
                }
                Element sub_date = new DOMElement("subscription_date");
                sub_date.setText(reg_date);
                user_profile.add(sub_date);
                // A null data_baixa leaves out unreg_date entirely, while an empty string still
                // writes an empty element.
                if(data_baixa!=null)
                {
                    Element unreg_date = new DOMElement("unreg_date");
                    unreg_date.setText(data_baixa);
                    user_profile.add(unreg_date);
                }

            Element personal_data = new DOMElement("user_personal_data");
                Element elem_name = new DOMElement("name");
                elem_name.setText(name);
                personal_data.add(elem_name);
                Element elem_surname = new DOMElement("surname");
                elem_surname.setText(surname);
                personal_data.add(elem_surname);
                Element elem_email = new DOMElement("email");
                elem_email.setText(email);
                personal_data.add(elem_email);
                Element elem_phone = new DOMElement("phone_number");
                elem_phone.setText(telephone);
                personal_data.add(elem_phone);
                Element elem_comments = new DOMElement("comments");
                elem_comments.setText(comments);
                personal_data.add(elem_comments);
        user_root.add(user_profile);
        user_root.add(personal_data);
        return user_root;
    }

	public static String encodeSingleUser(String user, String password,String reg_date,String name,String surname,String email,String telephone, String comments,Vector kinds,boolean active,String data_baixa,Vector domains)
	{
	    Element userElement = encodeUserElement(user,password,reg_date,name,surname,email,telephone, comments,kinds,active,data_baixa,domains);
        // The user element becomes the root of a new document, which is then turned into text.
        DOMDocument doc = new DOMDocument((DOMElement) userElement);
        return doc.asXML();
	}
	public static void startDirectory()
	{
	    // Replaces any earlier root, so users added since the last start are dropped.
	    user_dir = new DOMElement("user_list");
	}
	public static String endDirectory()
	{
	    // Turns everything added since startDirectory into text. user_dir stays set, so later
	    // encodeUserInDirectory calls keep adding to the same list.
	    DOMDocument doc = new DOMDocument((DOMElement) user_dir);
	    return doc.asXML();
	}
	public static void encodeUserInDirectory(String user, String password,String reg_date,String name,String surname,String email,String telephone, String comments,Vector kinds,boolean active,String data_baixa,Vector domains)
	{
		Element userElement = encodeUserElement(user,password,reg_date,name,surname,email,telephone, comments,kinds,active,data_baixa,domains);
        // startDirectory must have run first, because until then user_dir is null.
        user_dir.add(userElement);
    }
}
