/*
 * Subtype of ContainerException; the message and cause constructors pass them straight to the
 * superclass, and the no-argument one sets neither.
 */
package org.torrorel.container.flow;

import org.torrorel.container.ContainerException;

public class UseCaseFlowExecuteException extends ContainerException {
    public UseCaseFlowExecuteException() {
    }

    public UseCaseFlowExecuteException(String message) {
    	super(message);
    }

    public UseCaseFlowExecuteException(String message, Throwable cause) {
    	super(message, cause);
    }
}
