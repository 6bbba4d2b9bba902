/*
 * Turns an XML user document into a user object. The constructor passes the source text to the
 * inherited parser so its document is ready. getUserData then reads the first user element: its id
 * and isActive attributes, the profile fields and the personal data. Repeated kind and domain
 * elements are gathered into vectors.
 */
package xml.useradmin;

import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

import org.dom4j.Element;

import userManagement.user;

import xml.common.XMLTreeParser;

public class userTree extends XMLTreeParser
{

    public userTree( String sourceXML) throws Exception
    {
        super.initializeDocument(sourceXML);
    }

    public user getUserData()
    {
        String username="", password="";
        Vector  kind = new Vector(0);
        String date="";
        Vector domains = new Vector(0);
        String name = "", surname="", email="", telephone="", comments="";
        String unreg_date="";
        boolean isActive=false;
        String xpath = "//user";
        Element userNode = (Element) document.selectSingleNode(xpath);
        username = userNode.attributeValue("id");
        String active = userNode.attributeValue("isActive");
        // Only the exact text "true" counts as active. For any other value the unregistration date
        // is read, so an active user always keeps an empty unreg_date.
        if (active.equals("true")) isActive=true;
        else unreg_date = userNode.valueOf("user_profile/unreg_date");
        password = userNode.valueOf("user_profile/password");
        // each kind element may hold several comma-separated kinds
        List list = userNode.selectNodes("user_profile/kind");
        ListIterator iter = list.listIterator();
        while (iter.hasNext())
        {
            Element kind_elem = (Element) iter.next();
            // For example, the text "admin,editor" adds two kinds, and "admin" alone adds one.
            String [] kind_parts = kind_elem.getText().split(",");
            for (int i=0;i<kind_parts.length;i++) kind.add(kind_parts[i]);
        }
        list = userNode.selectNodes("user_profile/domain");
        iter = list.listIterator();
        while (iter.hasNext())
        {
            Element domain_elem = (Element) iter.next();
            // Domains are taken whole, one per element, with no comma splitting.
            domains.add( domain_elem.getText() );
        }
        // Missing child elements come back from valueOf as empty strings, not null.
        date=userNode.valueOf("user_profile/subscription_date");
        name = userNode.valueOf("user_personal_data/name");
        surname = userNode.valueOf("user_personal_data/surname");
        email = userNode.valueOf("user_personal_data/email");
        telephone = userNode.valueOf("user_personal_data/phone_number");
        comments = userNode.valueOf("user_personal_data/comments");
        return(new user(username,password,kind,date,domains,name,surname,email,telephone,comments, isActive,unreg_date));
    }
}
