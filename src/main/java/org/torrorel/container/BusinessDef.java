/*
 * Groups service definitions under one business name, keyed by each service's own name.
 */
package org.torrorel.container;

import java.util.HashMap;
import java.util.Map;

/**
 * A business element: its services by name.
 */
public class BusinessDef {
	private String name;
	private Map<String, ServiceDef> services = new HashMap<String, ServiceDef>();

	public BusinessDef(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void addServiceDef(ServiceDef serviceDef) {
		// A second service with the same name replaces the first.
		services.put(serviceDef.getName(), serviceDef);
	}

	public ServiceDef getServiceDef(String name) {
		// An unknown name gives null; the container turns that into ComponentNotFoundException.
		return services.get(name);
	}
}
