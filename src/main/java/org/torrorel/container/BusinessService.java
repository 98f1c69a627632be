package org.torrorel.container;

import java.util.HashMap;
import java.util.Map;

import org.torrorel.container.flow.UseCaseFlowExecutor;
import org.torrorel.container.flow.UseCaseFlowExecutorImpl;

/**
 * A run of a service definition: inputs are added by name, execute runs the service's flow with
 * its inputs and components, and the outputs are read by name.
 */
public class BusinessService {
	private SingletonIceryaContainer container;
	private ServiceDef serviceDef;
	private Map<String, Object> input = new HashMap<String, Object>();
	private Map<String, Object> output = new HashMap<String, Object>();

	BusinessService(SingletonIceryaContainer container, ServiceDef serviceDef) {
		this.container = container;
		this.serviceDef = serviceDef;
	}

	public void addInput(String name, Object value) {
		input.put(name, value);
	}

	/**
	 * Flow parameters take their values from the inputs and components by the name in their ref,
	 * and outputs take the flow outputs named in theirs. An exception other than a
	 * ContainerException, such as one from a throw element, leaves as ExecuteRuntimeException.
	 */
	public void execute() throws ContainerException {
		Map<String, Object> values = new HashMap<String, Object>(input);
		for (ComponentDef componentDef : serviceDef.getComponentDefs()) {
			Reference ref = new Reference(componentDef.getRef());
			if (componentDef.getQuery() == null) {
				Map<String, Object> properties = new HashMap<String, Object>();
				for (ComponentPropertyDef propertyDef : componentDef.getPropertyDefs()) {
					properties.put(propertyDef.getName(), propertyDef.getValue());
				}
				values.put(componentDef.getName(), container.create(ref, properties));
			} else {
				// A query component is the bean filled from the first row; null when there is none.
				Object[] rows = container.query(ref, componentDef.getQuery());
				values.put(componentDef.getName(), rows.length == 0 ? null : rows[0]);
			}
		}
		FlowDef flowDef = serviceDef.getFlowDef();
		UseCaseFlowExecutor executor = new UseCaseFlowExecutorImpl(flowDef.getName());
		for (ParameterDef parameterDef : flowDef.getParameterDefs()) {
			executor.setInput(parameterDef.getName(), values.get(parameterDef.getRef()));
		}
		try {
			executor.execute();
		} catch (ContainerException e) {
			throw e;
		} catch (Exception e) {
			throw new ExecuteRuntimeException(serviceDef.getName(), e);
		}
		for (OutputDef outputDef : serviceDef.getOutputDefs()) {
			output.put(outputDef.getName(), executor.getOutput(outputDef.getRef()));
		}
	}

	public Object getOutput(String name) {
		return output.get(name);
	}
}
