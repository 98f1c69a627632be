/*
 * Each test reloads the definitions and runs the service through the container, checking its
 * output, the flow's failure and an unknown service name.
 */
package org.torrorel.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;

import org.junit.Before;
import org.junit.Test;
import org.torrorel.business.domain.model.Customer;

/**
 * Runs account.signIn of the test01 component file, whose employee component is filled by a query.
 */
public class BusinessServiceTest {
	private IceryaContainer container;

	@Before
	public void setUp() throws Exception {
		ContainerFactory.initialize("files/test01/components.xml");
		container = ContainerFactory.newContainer();
	}

	/**
	 * The query runs at each execute, so the stored password, once changed, is the one that signs
	 * in.
	 */
	@Test
	public void componentIsFilledByItsQuery() throws Exception {
		ConnectionDef def = container.getConnectionDef();
		// Opens its own connection with the container's settings to change the stored row before
		// the run reads it.
		try (Connection connection = DriverManager.getConnection(def.getUrl(), def.getUser(),
				def.getPassword());
				PreparedStatement statement = connection
						.prepareStatement("UPDATE employee SET password = ? WHERE user_name = ?")) {
			statement.setString(1, "changed");
			statement.setString(2, "00001");
			statement.executeUpdate();
		}
		BusinessService service = container.createService("account.signIn");
		service.addInput("customerId", "00001");
		service.addInput("password", "changed");
		service.execute();
		// The output named return is the Customer that the flow replies, filled from the queried
		// row.
		assertEquals("changed", ((Customer) service.getOutput("return")).getPassword());
	}

	@Test
	public void wrongPasswordEndsInTheFlowsThrow() throws Exception {
		BusinessService service = container.createService("account.signIn");
		service.addInput("customerId", "00001");
		service.addInput("password", "wrong");
		try {
			service.execute();
			fail("signed in with a wrong password");
		} catch (ExecuteRuntimeException e) {
			// The flow's throw arrives wrapped once by BusinessService, so the cause is the flow's
			// own exception.
			assertTrue(e.getCause() instanceof SecurityException);
		}
	}

	@Test(expected = ComponentNotFoundException.class)
	public void unknownServiceIsNotFound() throws Exception {
		// The business account exists, but it has no such service.
		container.createService("account.unknown");
	}
}
