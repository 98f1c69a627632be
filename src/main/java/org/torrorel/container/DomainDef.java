/*
 * Groups bean definitions under one model name, keyed by bean name. A second bean with the same
 * name replaces the first.
 */
package org.torrorel.container;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * A model element: its beans by name.
 */
public class DomainDef {
	private String name;
	private Map<String, BeanDef> beans = new HashMap<String, BeanDef>();

	public DomainDef(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void addBeanDef(BeanDef beanDef) {
		beans.put(beanDef.getName(), beanDef);
	}

	public BeanDef getBeanDef(String name) {
		return beans.get(name);
	}

	/**
	 * The map's values view, in no set order; persist scans it to match an object's class.
	 */
	public Collection<BeanDef> getBeanDefs() {
		return beans.values();
	}
}
