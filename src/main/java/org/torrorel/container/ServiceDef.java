/*
 * Collects one service's pieces as the component file is read. BusinessService.execute builds
 * components in list order, then feeds the flow's parameters, then copies the outputs. The flow
 * definition stays null until setFlowDef, and a run reads its name, so it must be set before
 * execute.
 */
package org.torrorel.container;

import java.util.ArrayList;
import java.util.List;

/**
 * A service element: its inputs, components, flow and outputs.
 */
public class ServiceDef {
	private String name;
	private List<InputDef> inputDefs = new ArrayList<InputDef>();
	private List<ComponentDef> componentDefs = new ArrayList<ComponentDef>();
	private FlowDef flowDef;
	private List<OutputDef> outputDefs = new ArrayList<OutputDef>();

	public ServiceDef(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void addInputDef(InputDef inputDef) {
		inputDefs.add(inputDef);
	}

	public List<ComponentDef> getComponentDefs() {
		return componentDefs;
	}

	/**
	 * List order matters: a later component's value is put into the same name map as earlier ones.
	 */
	public void addComponentDef(ComponentDef componentDef) {
		componentDefs.add(componentDef);
	}

	public FlowDef getFlowDef() {
		return flowDef;
	}

	public void setFlowDef(FlowDef flowDef) {
		this.flowDef = flowDef;
	}

	public List<OutputDef> getOutputDefs() {
		return outputDefs;
	}

	public void addOutputDef(OutputDef outputDef) {
		outputDefs.add(outputDef);
	}
}
