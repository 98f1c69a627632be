/*
 * Every call returns a new ServiceDelegateLocal built from the given path.
 */
package org.torrorel.container;

public class ServiceDelegateFactory {
	public static ServiceDelegate newServiceDelegate(String path){
		return new ServiceDelegateLocal(path);
	}
}
