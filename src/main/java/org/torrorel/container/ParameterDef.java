package org.torrorel.container;

/**
 * A flow parameter: the flow interface name and the input or component that it takes its value
 * from.
 */
public class ParameterDef {
	private String name;
	private String ref;

	public ParameterDef(String name, String ref) {
		this.name = name;
		this.ref = ref;
	}

	public String getName() {
		return name;
	}

	public String getRef() {
		return ref;
	}
}
