package org.torrorel.container;

/**
 * Checked base of every exception that the container throws.
 */
public class ContainerException extends Exception {

	public ContainerException() {
		super();
	}

	public ContainerException(String message) {
		super(message);
	}

	public ContainerException(String message, Throwable cause) {
		super(message, cause);
	}
}
