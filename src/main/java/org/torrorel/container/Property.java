/*
 * Mutable pair of a type name and a value, with no checks on either; the no-argument constructor
 * leaves both null.
 */
package org.torrorel.container;

public class Property {
	private String type;
	private Object value;

	public Property() {
	}

	public Property(String type, Object value) {
		this.type = type;
		this.value = value;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}
}
