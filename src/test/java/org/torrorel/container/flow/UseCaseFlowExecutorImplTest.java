package org.torrorel.container.flow;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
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
}
