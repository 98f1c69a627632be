package org.torrorel.container.flow;

import org.torrorel.container.ContainerException;

/**
 * UseCase Flow 파일을 파싱할 때 발생되는 에러
 */
public class UseCaseFlowParseException extends ContainerException {
	public UseCaseFlowParseException() {
	}

	/**
	 * 메시지를 이용한 생성자
	 * 
	 * @param message 에러 메시지
	 */
	public UseCaseFlowParseException(String message) {
		super(message);
	}

	/**
	 * 메시지와 예외를 이용한 생성자
	 * 
	 * @param message 에러 메시지
	 * @param t 예외
	 */
	public UseCaseFlowParseException(String message, Throwable t) {
		// The cause is kept so the underlying XML or XPath error stays in the stack trace.
		super(message, t);
	}
}
