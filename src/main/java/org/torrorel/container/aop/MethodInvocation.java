package org.torrorel.container.aop;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import org.torrorel.container.ContainerException;
import org.torrorel.container.ExecuteRuntimeException;

/**
 * Calls a method of a target object by its name.
 */
public class MethodInvocation {
	private Object target;

	public MethodInvocation(Object target) {
		this.target = target;
	}

	/**
	 * Calls the target's public method of that name that takes as many parameters as are given,
	 * and returns its result. A ContainerException thrown by the method leaves as it is; any other
	 * failure, a missing method included, leaves as ExecuteRuntimeException with the cause.
	 */
	public Object execute(String methodName, List<Object> params)
			throws ContainerException {
		try {
			for (Method method : target.getClass().getMethods()) {
				if (method.getName().equals(methodName)
						&& method.getParameterTypes().length == params.size()) {
					return method.invoke(target, params.toArray());
				}
			}
			throw new NoSuchMethodException(methodName);
		} catch (InvocationTargetException e) {
			if (e.getCause() instanceof ContainerException) {
				throw (ContainerException) e.getCause();
			}
			throw new ExecuteRuntimeException(methodName, e.getCause());
		} catch (Exception e) {
			throw new ExecuteRuntimeException(methodName, e);
		}
	}
}
