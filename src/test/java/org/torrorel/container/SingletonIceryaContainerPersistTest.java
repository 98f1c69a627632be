/*
 * Each test reloads the test01 definitions and then stores, reads or creates beans through the
 * container, checking both the round trip and the exceptions for unknown paths, setters and
 * classes.
 */
package org.torrorel.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.torrorel.business.domain.model.Customer;

/**
 * Stores and reads beans through the test01 in-memory database, and the errors of unknown beans.
 */
public class SingletonIceryaContainerPersistTest {
	private IceryaContainer container;

	@Before
	public void setUp() throws Exception {
		ContainerFactory.initialize("files/test01/components.xml");
		container = ContainerFactory.newContainer();
	}

	@Test
	public void persistThenFindAndLoad() throws Exception {
		// The test relies on the customer table starting empty, with load giving null for no rows.
		assertEquals(0, container.find("global.customer").length);
		assertNull(container.load("global.customer"));
		Customer customer = new Customer();
		customer.setUserName("00002");
		customer.setPassword("secret");
		// Matched to the global.customer definition by the object's class name.
		container.persist(customer);
		Object[] customers = container.find("global.customer");
		assertEquals(1, customers.length);
		assertEquals("secret", ((Customer) customers[0]).getPassword());
		assertEquals("00002", ((Customer) container.load("global.customer")).getUserName());
	}

	@Test(expected = ComponentNotFoundException.class)
	public void unknownBeanPathIsNotFound() throws Exception {
		// The global model exists, but it has no bean of that name.
		container.create("global.unknown");
	}

	@Test(expected = ComponentGenerationException.class)
	public void propertyWithoutSetterFailsTheCreate() throws Exception {
		// Customer has no setAge, so the failed setter call becomes ComponentGenerationException.
		container.create("global.customer", Collections.<String, Object> singletonMap("age", "20"));
	}

	@Test(expected = ComponentNotFoundException.class)
	public void objectOfNoBeanClassIsNotPersisted() throws Exception {
		// String's class matches no bean definition.
		container.persist("not a bean");
	}
}
