package org.torrorel.container.flow;

/**
 * Base of every element of a flow file's sequence. Elements are keyed by name, and what type
 * holds depends on the element.
 */
public abstract class Sequence {
	private String name;
	private String type;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
