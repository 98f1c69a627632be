package org.torrorel.container;

/**
 * A property of a bean and the column it is stored in.
 */
public class PropertyDef {
	private String name;
	private String type;
	private String column;

	public PropertyDef(String name, String type, String column) {
		this.name = name;
		this.type = type;
		this.column = column;
	}

	public String getName() {
		return name;
	}

	public String getColumn() {
		return column;
	}
}
