package org.torrorel.container.flow;

/**
 * Flow step that holds a path to call and the name of the step after it.
 */
public class Call extends Sequence{

	private String path;
	private String nextTo;

	/**
	 * Path and nextTo stay null until their setters run.
	 */
	public Call(String name){
		setName(name);
	}	
	/**
	 * @return the nextTo
	 */
	public String getNextTo() {
		return nextTo;
	}
	/**
	 * @param nextTo the nextTo to set
	 */
	public void setNextTo(String nextTo) {
		this.nextTo = nextTo;
	}


	/**
	 * @return the path
	 */
	public String getPath() {
		return path;
	}
	/**
	 * @param path the path to set
	 */
	public void setPath(String path) {
		this.path = path;
	}
}
