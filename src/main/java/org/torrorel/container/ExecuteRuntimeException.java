/*
 * A ContainerException subtype whose three constructors only forward nothing, a message, or a
 * message and cause to the superclass.
 */
package org.torrorel.container;

public class ExecuteRuntimeException extends ContainerException {

	public ExecuteRuntimeException() {
		super();
	}

	public ExecuteRuntimeException(String message) {
		super(message);
	}

	public ExecuteRuntimeException(String message, Throwable cause) {
		super(message, cause);
	}
}
