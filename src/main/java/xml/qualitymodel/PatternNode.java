/*
 * Mutable holder for a name, id and user string, whose toString returns the name.
 */
package xml.qualitymodel;

public

class PatternNode {

	private String name = "";
	private String id   = "";
	private String user = "";

	public

	PatternNode() {
	}

	public

	PatternNode(

		String value_name,
		String value_id,
		String value_user

	) {

		name = value_name;

		id = value_id;

		user = value_user;

	}

	public String

	getName() {

		return name;

	}

	public String

	getId() {

		return id;

	}

	public String

	getUser() {

		return user;

	}

	public void

	setName(

		String value_name

	) {

		name = value_name;

	}

	public void

	setId(

		String value_id

	) {

		id = value_id;

	}

	public void

	setUser(

		String value_user

	) {

		user = value_user;

	}

	/**
	 * Prefixes the user to the name: user "u1" and name "ISO" give "u1 - ISO"; each further call
	 * adds the prefix again.
	 */
	public void

	convertNameToUnique() {

		name = user + " - " + name;

	}

	public String

	toString() {

		return name;

	}

}
