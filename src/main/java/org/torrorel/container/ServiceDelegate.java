/*
 * Contract for registering named components, fetching them by path, and executing a path.
 */
package org.torrorel.container;

public interface ServiceDelegate {
	public void addComponent(String name, Object component);
	public Object getComponent(String path) throws ContainerException;
	public void execute(String path) throws ContainerException;
}
