package org.torrorel.container.flow;

/**
 * A condition written "left == right", e.g. "@return == true", and the element to go to when it
 * holds.
 */
public class Navigation {
	private String left;
	private String right;
	private String nextTo;

	public Navigation(String condition, String nextTo) {
		int equals = condition.indexOf("==");
		this.left = condition.substring(0, equals).trim();
		this.right = condition.substring(equals + 2).trim();
		this.nextTo = nextTo;
	}

	public String getLeft() {
		return left;
	}

	public String getNextTo() {
		return nextTo;
	}

	/**
	 * Holds when the result, as a string, equals the right side.
	 */
	public boolean evaluate(Object result) {
		return String.valueOf(result).equals(right);
	}
}
