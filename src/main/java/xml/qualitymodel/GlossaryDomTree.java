package xml.qualitymodel;

import java.util.Iterator;
import java.util.Vector;

import org.dom4j.Element;

import xml.common.AttributeValueList;
import xml.common.XMLTreeParser;

/**
 * Class that handles the glossary document from where the glossary of terms is 
 * retrieved and stored. 
 */

public class GlossaryDomTree extends XMLTreeParser {

	/**
	 * Constructor
	 * 
	 * @param sourceXML The source XML file with the glossary information
	 */
	public GlossaryDomTree(String sourceXML) throws Exception {
		super.initializeDocument(sourceXML);
	}

	/* ---------------------OBTAINING TERMS -------------------*/
	/**
	 * Returns the list of terms of a certain user
	 * @param username - the username
	 * @return a Vector with all the terms associated to a given user
	 */
	public Vector getGlossaryByUser(String username) {
		// The user name goes through xpathLiteral, so quotes inside it stay part of the compared
		// text instead of ending the literal.
		String xpath = new StringBuffer("//glossary/user_terms[@username="
				+ xpathLiteral(username) + "]/term").toString();
		
		return addTerms(xpath);
	}

	/**
	 * Returns the entire list of terms contained in the glossary file
	 * @return a Vector with all the terms of the glossary
	 */
	public Vector getEntireGlossary() {
		String xpath = new StringBuffer("//glossary/user_terms/term")
				.toString();
				
		return addTerms(xpath);
	}

	/**
	 * Puts the terms into the return Vector
	 * @param xpath the path to find the terms.
	 * @return a Vector with all the terms.
	 */
	private Vector addTerms(String xpath) {
		Element term;
		AttributeValueList att_val_list;

		Vector result = new Vector(0);
		for (Iterator iter = document.selectNodes(xpath).iterator(); iter
				.hasNext();) {
			term = (Element) iter.next();

			att_val_list = getAttValFromTermElement(term);

			result.add(att_val_list);
		}
		return result;
	}

	/**
	 * Gets the list of attributes from the element with the name of a certain term
	 * @param term the element of a certain term
	 * @return a list with the attributes of the term (name, user and date)
	 */
	private AttributeValueList getAttValFromTermElement(Element term) {
		String termName = term.attributeValue("name");
		// elementText returns null when the term has no date child.
		String termDate = term.elementText("date");
		// The owning user is taken from the enclosing user_terms element, not from the term
		// itself.
		String username = term.getParent().attributeValue("username");

		AttributeValueList att_val_list = new AttributeValueList(0);
		att_val_list.addAttributeValue("TERM_NAME", termName);
		att_val_list.addAttributeValue("TERM_USER", username);
		att_val_list.addAttributeValue("TERM_DATE", termDate);

		return att_val_list;
	}

	/**
	 * Gets the definition of the term
	 * @param termName the name of the term.
	 * @param username the username to which the definition is registered
	 * @return the definition of the term, or an empty string if the term is not found
	 */
	public String getDefinition(String termName, String username) {
		String xpath = new StringBuffer(
				"//glossary/user_terms[@username=" + xpathLiteral(username) + "]"
						+ "/term[@name=" + xpathLiteral(termName) + "]").toString();
		Element term = (Element) document.selectSingleNode(xpath);
		if (term == null)
			return "";

		// A found term without a definition child returns null, unlike the "" returned for a
		// missing term.
		return term.elementText("definition");
	}

	/**
	 * Returns the original name of the term of the given user whose name matches
	 * the given one ignoring case.
	 * 
	 * @param termName the name to be checked in the glossary
	 * @param username the name of the user to check the terms that are associated with.
	 * @return the original name of the term if it exists or null otherwise
	 */
	public String termExists(String termName, String username) {
		String originalName = null;
		String xpath;
		
		boolean found = false;
		String str_name;
		Element term;
		
		xpath = new StringBuffer("//glossary/user_terms[@username=" + xpathLiteral(username) + "]/term")
				.toString();
		for (Iterator iter = document.selectNodes(xpath).iterator(); iter.hasNext()
				&& found == false;) {
			term = (Element) iter.next();
			str_name = term.attributeValue("name");
			// The comparison ignores case, and the stored spelling is returned, e.g. "Metric" for
			// a query of "metric". A null termName never matches.
			if (str_name.equalsIgnoreCase(termName)) {
				found = true;
				originalName = term.attributeValue("name");
			}
		}
		return originalName;
	}

	/**
	 * Returns the list of users (user names) that have set terms for their glossary
	 *
	 */
	public Vector getUserList() {
		Vector ret = new Vector(0);
		String xpath = "//glossary/user_terms";

		Element userTerms;
		for (Iterator iter = document.selectNodes(xpath).iterator(); iter.hasNext();) {
			userTerms = (Element) iter.next();
			ret.add(userTerms.attributeValue("username"));
		}
		return ret;
	}

	/* ------------------ TERM MANAGEMENT --------------------*/
	/**
	 * The method inserts the new term or, in case it exists, updates the
	 * date and definition associated with the term.
	 * 
	 * @param user
	 * @param term_name
	 * @param term_definition
	 * @param todayDate
	 */
	public boolean insertOrUpdateTerm(String user, String term_name,
			String term_definition, String todayDate) {
		String xpath = new StringBuffer(
				"//glossary/user_terms[@username=" + xpathLiteral(user) + "]"
						+ "/term[@name=" + xpathLiteral(term_name) + "]").toString();
		
		Iterator iter = document.selectNodes(xpath).iterator();
		Element term;
		Element user_terms;
		if (!iter.hasNext()) {
			String userTermsPath = new StringBuffer(
					"//glossary/user_terms[@username=" + xpathLiteral(user) + "]")
					.toString();
			iter = document.selectNodes(userTermsPath).iterator();
			if (!iter.hasNext()) {
				// A new user_terms element is appended under the root element. Later lookups use
				// //glossary/user_terms, so the root element must be glossary for it to be found
				// again.
				Element root = this.document.getRootElement();
				user_terms = root.addElement("user_terms");
				user_terms.addAttribute("username", user);
			} else {
				user_terms = (Element) iter.next();
			}
			term = user_terms.addElement("term");
			term.addAttribute("name", term_name);
			term.addElement("date").setText(todayDate);
			term.addElement("definition").setText(term_definition);
		} else {
			term = (Element) iter.next();
			term.addAttribute("name", term_name);
			// An existing term must already have date and definition children, because
			// selectSingleNode returns null otherwise.
			term.selectSingleNode("date").setText(todayDate);
			term.selectSingleNode("definition").setText(term_definition);
		}
		// The result is true on every path that returns normally.
		return true;
	}

	/**
	 * Deletes the term from the glossary, and the user's term list if it becomes empty
	 * 
	 * @param user
	 * @param old_term_name
	 */
	public void deleteTerm(String user, String old_term_name) {
		String xpath = new StringBuffer(
				"//glossary/user_terms[@username=" + xpathLiteral(user) + "]"
						+ "/term[@name=" + xpathLiteral(old_term_name) + "]")
				.toString();
		Element term;
		Element parent;
		Iterator iter = document.selectNodes(xpath).iterator();
		if (iter.hasNext()) {
			term = (Element) iter.next();
			parent = term.getParent();
			// Only the first matching term is removed.
			parent.remove(term);
			// An emptied user_terms element is removed as well, so getUserList no longer lists
			// that user.
			if (parent.elements().size() == 0) {
				Element parent2 = parent.getParent();
				parent2.remove(parent);
			}
		}
	}

	/* ------------------ TERM SEARCHING --------------------*/

	/**
	 * Obtain a vector with the terms of the given user that contain the given word
	 * 
	 * @param user
	 * @param word
	 * @param findTerms
	 * @param findDefinitions
	 * @return the matched terms
	 */
	public Vector findTermsByWord(String user, String word, boolean findTerms,
			boolean findDefinitions) {
		String xpath = new StringBuffer("//glossary/user_terms[@username="
				+ xpathLiteral(user) + "]/term").toString();
		return findTermsByWordInPath(xpath, word, findTerms, findDefinitions);
	}

	/**
	 * Obtain a vector with the terms of all users that contain the given word
	 * 
	 * @param word
	 * @param findTerms
	 * @param findDefinitions
	 * @return the matched terms
	 */
	public Vector findTermsByWordAllUsers(String word, boolean findTerms,
			boolean findDefinitions) {
		String xpath = new StringBuffer("//glossary/user_terms/term")
				.toString();
		return findTermsByWordInPath(xpath, word, findTerms, findDefinitions);
	}

	/**
	 * Finds the terms that contain the given string in its definition or name o both.
	 * @param xpath
	 * @param word
	 * @param findTerms 
	 * @param findDefinitons
	 * @return the matched terms
	 */
	private Vector findTermsByWordInPath(String xpath, String word,
			boolean findTerms, boolean findDefinitons) {
		Element term;
		AttributeValueList att_val_term;
		String def;
		String srchDef;
		
		String termName;
		boolean inTerm, inDefinition;
		
		Vector result = new Vector(0);
		
		Iterator iter = document.selectNodes(xpath).iterator();
		while (iter.hasNext()) {
			term = (Element) iter.next();
			att_val_term = getAttValFromTermElement(term);

			inTerm = false;
			//we first check if the term contains the string
			termName = att_val_term.getValueByAttribute("TERM_NAME");
			if (findTerms) {
				// The match is a case-sensitive substring search. An empty word matches every
				// term.
				inTerm = (termName.indexOf(word) > -1);
			}

			//we check the definition associated to the term.
			inDefinition = false;
			if (findDefinitons) {
				def = getDefinition(termName, att_val_term
						.getValueByAttribute("TERM_USER"));
				// Markup is stripped first, so tag names and tag attributes inside the definition
				// cannot produce a match.
				srchDef = removeAllBetweenTags(def == null ? "" : def);
				inDefinition = (srchDef.indexOf(word) > -1);
			}

			//we add to the return vector only the matched terms
			if ((findDefinitons && inDefinition) || (findTerms && inTerm))
				result.add(att_val_term);
		}
		return result;
	}

	/**
	 * Builds an XPath string literal that matches the given text exactly.
	 * 
	 * @param value the text to be matched
	 * @return an XPath expression evaluating to the given text
	 */
	private static String xpathLiteral(String value) {
		String text = String.valueOf(value);
		// XPath 1.0 string literals have no escape character. The text is therefore wrapped in
		// whichever quote it lacks, and a null value becomes the text "null".
		if (text.indexOf('"') < 0)
			return "\"" + text + "\"";
		if (text.indexOf('\'') < 0)
			return "'" + text + "'";
		// When both quote kinds occur, the text is split at each double quote and joined with
		// concat. For example, a"b'c becomes concat("a", '"', "b'c").
		StringBuffer sb = new StringBuffer("concat(\"");
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '"')
				sb.append("\", '\"', \"");
			else
				sb.append(c);
		}
		return sb.append("\")").toString();
	}

	/**
	 * Removes all text between tags
	 * 
	 * @param inText
	 * @return the text without the tags
	 */
	private String removeAllBetweenTags(String inText) {
		String text = new String(inText);
		int firstIndex = text.indexOf("<");
		int secondIndex = text.indexOf(">");

		// Each pass cuts from the first '<' through the first '>', e.g. "a<b>c" becomes "ac". The
		// loop stops as soon as a '>' comes before the next '<', so "x>y<z>" is returned
		// unchanged.
		while (firstIndex > -1 && firstIndex < secondIndex) {
			String part1 = text.substring(0, firstIndex);
			String part2 = "";
			if (secondIndex + 1 <= text.length())
				part2 = text.substring(secondIndex + 1);
			String newText = part1 + part2;

			text = newText;
			firstIndex = text.indexOf("<");
			secondIndex = text.indexOf(">");
		}
		return text;
	}
}
