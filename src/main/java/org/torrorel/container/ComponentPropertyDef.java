package org.torrorel.container;

/**
 * A property of a component: the bean property name and the text value set on it.
 */
public class ComponentPropertyDef {
	private String name;
	private String value;

	public ComponentPropertyDef(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
