package org.torrorel.container;

/**
 * A service output: its name, and the flow output named by ref that it takes.
 */
public class OutputDef extends ParameterDef {

	public OutputDef(String name, String ref) {
		super(name, ref);
	}
}
