/*
 * A named flow step whose throwException throws the object that ClassGenerator.generate builds
 * from its type; a non-Exception result causes a ClassCastException instead.
 */
package org.torrorel.container.flow;

import org.torrorel.container.aop.ClassGenerator;

public class Throw extends Sequence{
	

	public Throw(String name,String type){
		setName(name);
		setType(type);
	}
	
	public void throwException() throws Exception {
		throw (Exception) ClassGenerator.generate(getType());
		 }	
	
}
