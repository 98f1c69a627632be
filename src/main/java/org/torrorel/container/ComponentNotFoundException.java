/*
 * A ContainerException subtype whose three constructors only forward nothing, a message, or a
 * message and cause to the superclass.
 */
package org.torrorel.container;

public class ComponentNotFoundException extends ContainerException {

	public ComponentNotFoundException() {
		super();
	}

	public ComponentNotFoundException(String message) {
		super(message);
	}

	public ComponentNotFoundException(String message, Throwable cause) {
		super(message, cause);
	}
}
