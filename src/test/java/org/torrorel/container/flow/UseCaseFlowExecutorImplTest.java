package org.torrorel.container.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class UseCaseFlowExecutorImplTest {

	/**
	 * The while runs a round for each element of the queue; the call and the wait then go on to
	 * their nextTo. A while or call that does not move on never ends, hence the timeout.
	 */
	@Test(timeout = 10000)
	public void whileLoopsThenCallAndWaitMoveOn() throws Exception {
		UseCaseFlowExecutor executor = new UseCaseFlowExecutorImpl("files/flow/rounds.xml");
		executor.setInput("queue", new LinkedList<Object>(Arrays.asList("a", "b", "c")));
		executor.setInput("rounds", new AtomicInteger());
		executor.execute();
		assertEquals(3, ((AtomicInteger) executor.getOutput("rounds")).get());
	}

	/**
	 * A nextTo that names no element, and a decision where no navigation holds, end the run with
	 * an exception; without one the run never ends, hence the timeout.
	 */
	@Test(timeout = 10000)
	public void nowhereToGoFails() throws Exception {
		for (List<String> queue : Arrays.asList(Collections.<String>emptyList(), Arrays.asList("a"))) {
			UseCaseFlowExecutor executor = new UseCaseFlowExecutorImpl("files/flow/nowhere.xml");
			executor.setInput("queue", new LinkedList<Object>(queue));
			try {
				executor.execute();
				fail(queue.toString());
			} catch (UseCaseFlowExecuteException e) {
			}
		}
	}
}
