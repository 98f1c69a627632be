package org.torrorel.container.flow;

/**
 * The reply element of a flow file. Its parameters name the interfaces whose values become the
 * output; it ends the run, so its nextTo stays unused.
 */
public class Reply extends Receive {

	public Reply(String name) {
		super(name);
	}
}
