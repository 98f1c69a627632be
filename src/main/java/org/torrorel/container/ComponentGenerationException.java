/*
 * A ContainerException subtype whose three constructors only forward nothing, a message, or a
 * message and cause to the superclass.
 */
package org.torrorel.container;

public class ComponentGenerationException extends ContainerException {

	public ComponentGenerationException() {
		super();
	}

	public ComponentGenerationException(String message) {
		super(message);
	}

	public ComponentGenerationException(String message, Throwable cause) {
		super(message, cause);
	}
}
