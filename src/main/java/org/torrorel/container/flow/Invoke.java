package org.torrorel.container.flow;

/**
 * The invoke element of a flow file. Its type names the interface whose value is called, and its
 * parameters name the interfaces passed to the method.
 */
public class Invoke extends Receive {
	private String method;

	public Invoke(String name, String type, String method) {
		super(name);
		setType(type);
		this.method = method;
	}

	public String getMethod() {
		return method;
	}
}
