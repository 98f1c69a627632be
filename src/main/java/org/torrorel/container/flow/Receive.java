/*
 * A named flow step that keeps an ordered list of parameter strings, which may repeat, and a
 * single nextTo string.
 */
package org.torrorel.container.flow;

import java.util.ArrayList;
import java.util.List;

public class Receive extends Sequence {
	
	private List<String> parameters = new ArrayList<String>();
	private String nextTo;
	
	public Receive(String name){
		setName(name);
	}
	
	/**
	 * Valid indexes run from 0 to getParameterLength() minus one; any other index makes the list
	 * throw IndexOutOfBoundsException.
	 */
	public String getParameter(int i){
		return parameters.get(i);
	}
	public void addParameter(String param){
		parameters.add(param);
	}

	public int getParameterLength(){
		return parameters.size();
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
	
}
