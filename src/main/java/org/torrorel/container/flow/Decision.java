package org.torrorel.container.flow;

import java.util.ArrayList;
import java.util.List;

public class Decision extends Sequence{
	
	private List<Navigation> navigaions = new ArrayList<Navigation>();
	
	public Decision(String name){
		setName(name);
	}
	
	public void addNavigation(Navigation navi){
		navigaions.add(navi);
	}
	
	/**
	 * Navigations keep insertion order; an index outside them throws IndexOutOfBoundsException.
	 */
	public Navigation getNavigation(int index){
		return navigaions.get(index);
	}
	
	/**
	 * Returns a copy, so editing it leaves the decision unchanged.
	 */
	public Navigation[] getAllNavigations(){
		return navigaions.toArray(new Navigation[0]);
	}
}
