package org.torrorel.container.flow;

import org.torrorel.container.Property;

/**
 * The interface element of a flow file: a named value of the flow, set through setInput.
 */
public class Interface extends Property {
	private String name;

	public Interface(String name, String type) {
		super(type, null);
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
