package org.torrorel.container;

import java.util.ArrayList;
import java.util.List;

/**
 * A flow element. Its name is the classpath path of the flow file.
 */
public class FlowDef {
	private String name;
	private List<ParameterDef> parameterDefs = new ArrayList<ParameterDef>();

	public FlowDef(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public List<ParameterDef> getParameterDefs() {
		return parameterDefs;
	}

	public void addParameterDef(ParameterDef parameterDef) {
		parameterDefs.add(parameterDef);
	}
}
