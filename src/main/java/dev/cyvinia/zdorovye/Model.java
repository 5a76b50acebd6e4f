package dev.cyvinia.zdorovye;

/**
 * One row of the categories list: its name and its sid, the category's _id.
 */
public class Model {

	private final String name;
	/**
	 * The category's _id; the contents list starts at sid 1.
	 */
	private final int sid;

	public Model(String name, int sid) {
		this.name = name;
		this.sid = sid;
	}

	public String getName() {
		return name;
	}

	public int getSid() {
		return sid;
	}
}
