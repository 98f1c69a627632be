/*
 * A ContainerException subtype whose three constructors only forward nothing, a message, or a
 * message and cause to the superclass.
 */
package org.torrorel.container;

public class IllegalReferenceException extends ContainerException {

	public IllegalReferenceException() {
		super();
	}

	public IllegalReferenceException(String message) {
		super(message);
	}

	public IllegalReferenceException(String message, Throwable cause) {
		super(message, cause);
	}
}
