/*
 * Contract with named inputs, named outputs, and an execute method that may throw any Exception.
 */
package org.torrorel.container.flow;

public interface UseCaseFlowExecutor {
	public void execute() throws Exception;
	public void setInput(String name, Object obj);
	public Object getOutput(String name);
}
