package org.torrorel.example;

import java.util.HashMap;
import java.util.Map;

import org.torrorel.business.domain.model.Customer;
import org.torrorel.business.domain.model.Employee;
import org.torrorel.container.BusinessService;
import org.torrorel.container.ContainerException;
import org.torrorel.container.ContainerFactory;
import org.torrorel.container.IceryaContainer;

/**
 * The library as its users call it, on the test01 component file: a bean made with properties,
 * the sign-in service run with the customer id and password given as arguments, and the customer
 * stored and counted.
 */
public class SignInExample {

	public static void main(String[] args) throws ContainerException {
		ContainerFactory.initialize("files/test01/components.xml");
		IceryaContainer container = ContainerFactory.newContainer();

		Map<String, Object> properties = new HashMap<String, Object>();
		properties.put("userName", "00001");
		properties.put("firstName", "Taro");
		Employee employee = (Employee) container.create("global.employee", properties);
		System.out.println("employee: " + employee.getUserName() + " " + employee.getFirstName());

		BusinessService service = container.createService("account.signIn");
		service.addInput("customerId", args[0]);
		service.addInput("password", args[1]);
		try {
			service.execute();
		} catch (ContainerException e) {
			System.out.println("sign-in failed: " + e + ", caused by " + e.getCause());
			return;
		}
		Customer customer = (Customer) service.getOutput("return");
		System.out.println("signed in: customer " + customer.getUserName());

		container.persist(customer);
		System.out.println("customers stored: " + container.find("global.customer").length);
	}
}
