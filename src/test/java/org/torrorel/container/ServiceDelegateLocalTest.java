/*
 * Registers a prepared sign-in run with a delegate for the account namespace and runs it by path,
 * checking its output, an unheld path and how a failure passes through.
 */
package org.torrorel.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Before;
import org.junit.Test;
import org.torrorel.business.domain.model.Customer;

/**
 * Runs account.signIn of the test01 component file through a delegate.
 */
public class ServiceDelegateLocalTest {
	private ServiceDelegate delegate;

	@Before
	public void setUp() throws Exception {
		ContainerFactory.initialize("files/test01/components.xml");
		delegate = ServiceDelegateFactory.newServiceDelegate("account");
	}

	/**
	 * The run is stored under signIn, so the path account.signIn reaches it; inputs must be added
	 * before the delegate runs it.
	 */
	private BusinessService signIn(String password) throws ContainerException {
		BusinessService service = ContainerFactory.newContainer().createService("account.signIn");
		service.addInput("customerId", "00001");
		service.addInput("password", password);
		delegate.addComponent("signIn", service);
		return service;
	}

	@Test
	public void delegateRunsTheServiceItHolds() throws Exception {
		BusinessService service = signIn("p@ssw0rd");
		// The delegate finds execute by reflection and calls it on the stored run, which fills the
		// run's outputs.
		delegate.execute("account.signIn");
		assertEquals("00001", ((Customer) service.getOutput("return")).getUserName());
	}

	@Test(expected = ComponentNotFoundException.class)
	public void pathItDoesNotHoldIsNotFound() throws Exception {
		signIn("p@ssw0rd");
		// The namespace matches, but no component is held under signOut.
		delegate.execute("account.signOut");
	}

	/**
	 * The service's ExecuteRuntimeException leaves the delegate as it is, not wrapped again.
	 */
	@Test
	public void serviceExceptionLeavesAsItIs() throws Exception {
		signIn("wrong");
		try {
			delegate.execute("account.signIn");
			fail("signed in with a wrong password");
		} catch (ExecuteRuntimeException e) {
			// MethodInvocation rethrows a ContainerException cause unchanged, so the cause seen
			// here is the flow's exception.
			assertTrue(e.getCause() instanceof SecurityException);
		}
	}
}
