package org.torrorel.container.flow;

/**
 * 규칙 파일(Flow)에 지정된 while 요소
 */
public class While extends Sequence {
	/**
	 * nextTo names the element after the loop, and navigation holds the condition and target read
	 * from the first navigation child.
	 */
	private String nextTo;
	private Navigation navigation;

	/**
	 * 이름을 지정한 생성자
	 * 
	 * @param name 이름
	 */
	public While(String name) {
		setName(name);
	}

	public String getNextTo() {
		return nextTo;
	}

	public void setNextTo(String nextTo) {
		this.nextTo = nextTo;
	}

	public Navigation getNavigation() {
		return navigation;
	}

	public void setNavigation(Navigation navigation) {
		this.navigation = navigation;
	}
}
