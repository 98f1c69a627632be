/*
 * Exercises an IceryaContainer built from a component configuration: creating objects by path
 * string, by class, or by Reference, with or without a property map, and creating and running a
 * business service. Before each test, ContainerFactory.initialize loads the configuration, and
 * only after that does newContainer supply the container stored in the shared field. A setup
 * failure calls fail, so the test stops before its body runs.
 */
package org.torrorel.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import java.util.HashMap;
import java.util.Map;

import org.torrorel.business.domain.model.Customer;
import org.torrorel.business.domain.model.Employee;
import org.junit.Before;
import org.junit.Test;

public class SingletonIceryaContainerTest {
	IceryaContainer container = null;
	
	@Before
	public void setUp() throws Exception {
		try {
			ContainerFactory.initialize("files/test01/components.xml");
			container = ContainerFactory.newContainer();
		} catch (Exception e) {
			e.printStackTrace();			
			fail("error"+e);
		} 
	}

	@Test
	public void createObjectFromString() {
		try {
			// The path global.employee must resolve to an Employee whose four properties all start
			// as null.
			Employee obj = (Employee)container.create("global.employee");
			assertNotNull(obj);
			assertEquals(null, obj.getUserName());
			assertEquals(null, obj.getPassword());
			assertEquals(null, obj.getFirstName());
			assertEquals(null, obj.getLastName());
		} catch (Exception e) {
			e.printStackTrace();			
			fail("error"+e);
		} 
	}
	@Test
	public void createObjectFromClassType() {
		try {
			// Creating by class must give the same empty Employee that the path global.employee
			// gives.
			Employee obj = (Employee)container.create(Employee.class);
			assertNotNull(obj);
			assertEquals(null, obj.getUserName());
			assertEquals(null, obj.getPassword());
			assertEquals(null, obj.getFirstName());
			assertEquals(null, obj.getLastName());
		} catch (Exception e) {
			e.printStackTrace();			
			fail("error"+e);
		} 
	}
	@Test
	public void createObjectFromReference() {
		try {
			Employee obj = (Employee)container.create(new Reference("global.employee"));
			assertNotNull(obj);
			assertEquals(null, obj.getUserName());
			assertEquals(null, obj.getPassword());
			assertEquals(null, obj.getFirstName());
			assertEquals(null, obj.getLastName());
		} catch (Exception e) {
			e.printStackTrace();			
			fail("error"+e);
		} 
	}
	@Test
	public void createObjectFromStringWithProperty() {
		try {
			Map<String,Object> property = new HashMap<String,Object>();
			property.put("userName", "00001");
			property.put("password", "p@ssw0rd");
			// Only the map's keys are applied: userName 00001 and the password come through, while
			// firstName and lastName stay null.
			Employee obj = (Employee)container.create("global.employee",property);
			assertNotNull(obj);
			assertEquals("00001", obj.getUserName());
			assertEquals("p@ssw0rd", obj.getPassword());
			assertEquals(null, obj.getFirstName());
			assertEquals(null, obj.getLastName());
		} catch (Exception e) {
			e.printStackTrace();			
			fail("error"+e);
		} 
	}
	@Test
	public void createObjectFromReferenceWithProperty() {
		try {
			Map<String,Object> property = new HashMap<String,Object>();
			property.put("userName", "00001");
			property.put("password", "p@ssw0rd");
			Employee obj = (Employee)container.create(new Reference("global.employee"),property);
			assertNotNull(obj);
			assertEquals("00001", obj.getUserName());
			assertEquals("p@ssw0rd", obj.getPassword());
			assertEquals(null, obj.getFirstName());
			assertEquals(null, obj.getLastName());
		} catch (Exception e) {
			e.printStackTrace();			
			fail("error"+e);
		} 
	}
	
	@Test
	public void createServiceFromString() {
		try {			
			// Inputs are added by name before execute, and the result is read afterward under the
			// output name return.
			BusinessService service = container.createService("account.signIn");
			assertNotNull(service);
			service.addInput("customerId", "00001");
			service.addInput("password", "p@ssw0rd");
			service.execute();			
			Customer result = (Customer)service.getOutput("return");
			// The returned Customer must echo the inputs: the value 00001 passed as customerId
			// comes back as its userName.
			assertEquals("00001",result.getUserName());
			assertEquals("p@ssw0rd",result.getPassword());
		} catch (Exception e) {
			e.printStackTrace();			
			fail("error"+e);
		} 
	}
	
}
