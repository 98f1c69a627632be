/*
 * A named flow step that keeps its navigations in insertion order, readable by index or all at
 * once.
 */
package org.torrorel.container.flow;

import java.util.ArrayList;
import java.util.List;

public class Decision extends Sequence{
	
	private List<Navigation> navigations = new ArrayList<Navigation>();
	
	public Decision(String name){
		setName(name);
	}
	
	public void addNavigation(Navigation navi){
		navigations.add(navi);
	}
	
	/**
	 * Valid indexes run from 0 to the count minus one; any other index makes the list throw
	 * IndexOutOfBoundsException.
	 */
	public Navigation getNavigation(int index){
		return navigations.get(index);
	}
	
	public Navigation[] getAllNavigations(){
		return navigations.toArray(new Navigation[0]);
	}
}
