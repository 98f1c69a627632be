package org.torrorel.container;

/**
 * An input element: the name a caller passes a value under, and its declared class.
 */
public class InputDef {
	private String name;
	private String className;

	public InputDef(String name, String className) {
		this.name = name;
		this.className = className;
	}
}
