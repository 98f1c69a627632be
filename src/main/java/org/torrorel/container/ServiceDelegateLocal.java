package org.torrorel.container;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.torrorel.container.aop.MethodInvocation;
import org.torrorel.container.util.MessageUtil;

/**
 * Runs components in this JVM. The path given to the constructor is the delegate's namespace, and
 * a component added under a name is reached through the path "namespace.name".
 */
public class ServiceDelegateLocal implements ServiceDelegate {
	private String nameSpace;
	private Map<String, Object> components = new HashMap<String, Object>();

	public ServiceDelegateLocal(String path) {
		this.nameSpace = path;
	}

	public void addComponent(String name, Object component) {
		components.put(name, component);
	}

	public Object getComponent(String path) throws ContainerException {
		Reference ref = new Reference(path);
		if (!ref.getNameSpace().equals(nameSpace) || !components.containsKey(ref.getTarget())) {
			throw new ComponentNotFoundException(MessageUtil.getMessage(
					Constants.REFERENCE_ERROR_NOTFOUND, path));
		}
		return components.get(ref.getTarget());
	}

	/**
	 * Calls execute() on the component at the path, such as a BusinessService or a
	 * UseCaseFlowExecutor.
	 */
	public void execute(String path) throws ContainerException {
		new MethodInvocation(getComponent(path)).execute("execute", new ArrayList<Object>());
	}
}
