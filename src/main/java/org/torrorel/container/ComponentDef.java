package org.torrorel.container;

import java.util.ArrayList;
import java.util.List;

/**
 * A component of a service: the bean path it refers to, and either properties to set on it or a
 * query whose first row fills it.
 */
public class ComponentDef {
	private String name;
	private String ref;
	private List<ComponentPropertyDef> propertyDefs = new ArrayList<ComponentPropertyDef>();
	private String query;

	public ComponentDef(String name, String ref) {
		this.name = name;
		this.ref = ref;
	}

	public String getName() {
		return name;
	}

	public String getRef() {
		return ref;
	}

	public List<ComponentPropertyDef> getPropertyDefs() {
		return propertyDefs;
	}

	public void addPropertyDef(ComponentPropertyDef propertyDef) {
		propertyDefs.add(propertyDef);
	}

	public String getQuery() {
		return query;
	}

	public void setQuery(String query) {
		this.query = query;
	}
}
