package org.torrorel.container.flow;

/**
 * Flow 설명 파일에 정의된 wait 요소
 */
public class Wait extends Sequence {
	/** wait 지속 시간 */
	private long time;
	/** 완료 후 이동할 요소 */
	private String nextTo;

	/**
	 * 이름을 지정한 생성자
	 * 
	 * @param name 이름
	 */
	public Wait(String name) {
		setName(name);
	}

	public long getTime() {
		return time;
	}

	public void setTime(long millis) {
		this.time = millis;
	}

	public String getNextTo() {
		return nextTo;
	}

	public void setNextTo(String nextTo) {
		this.nextTo = nextTo;
	}

	/**
	 * 지정 시간 동안 대기한 후 다음 요소 이름을 반환한다.
	 */
	public String execute() throws UseCaseFlowExecuteException {
		try {
			// This sleeps for time milliseconds. A negative time or an interrupt is rethrown as
			// UseCaseFlowExecuteException with the cause attached.
			Thread.sleep(getTime());
			return nextTo;
		} catch (Exception e) {
			throw new UseCaseFlowExecuteException("", e);
		}
	}
}
