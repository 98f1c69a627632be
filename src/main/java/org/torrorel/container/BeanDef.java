package org.torrorel.container;

import java.util.ArrayList;
import java.util.List;

/**
 * A bean of a model: its class, its table and the columns its properties map to.
 */
public class BeanDef {
	private String name;
	private String className;
	private String table;
	private List<PropertyDef> properties = new ArrayList<PropertyDef>();

	public BeanDef(String name, String className) {
		this.name = name;
		this.className = className;
	}

	public String getName() {
		return name;
	}

	public String getClassName() {
		return className;
	}

	public String getTable() {
		return table;
	}

	public void setTable(String table) {
		this.table = table;
	}

	public List<PropertyDef> getProperties() {
		return properties;
	}

	public void addProperty(PropertyDef propertyDef) {
		properties.add(propertyDef);
	}
}
