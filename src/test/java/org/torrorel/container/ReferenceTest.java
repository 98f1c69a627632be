/*
 * Checks that a Reference, whether parsed from a dotted string or assembled through setters, gives
 * the expected namespace, target and path, and that malformed input raises
 * IllegalReferenceException. Text before the dot becomes the namespace and text after it the
 * target; with no dot, the target stays null. fail raises AssertionError, which is an Error rather
 * than an Exception, so it passes through the catch blocks and fails the test.
 */
package org.torrorel.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class ReferenceTest {

	@Test
	public void testReference1() {
		try {
			// Worked example: service.bean splits into namespace service and target bean, and the
			// path joins them back as service.bean.
			Reference ref = new Reference("service.bean");
			assertEquals("service", ref.getNameSpace());
			assertEquals("bean", ref.getTarget());
			assertEquals("service.bean", ref.getReferencePath());
		} catch (IllegalReferenceException e) {
			e.printStackTrace();
			fail("error"+e);
		} catch (Exception e) {
			e.printStackTrace();
			fail("error"+e);
		}
	}

	@Test
	public void testReference2() {
		try {
			// A string with no dot is all namespace, so the target is null and the path is the
			// namespace alone.
			Reference ref = new Reference("service");
			assertEquals("service", ref.getNameSpace());
			assertEquals(null, ref.getTarget());
			assertEquals("service", ref.getReferencePath());
		} catch (IllegalReferenceException e) {
			e.printStackTrace();
			fail("error"+e);
		} catch (Exception e) {
			e.printStackTrace();
			fail("error"+e);
		}
	}

	@Test
	public void testReference3() {
		try {
			// Tests three to six share one pattern: an empty part on either side of the dot, an
			// empty string, or null must throw, and reaching fail means the constructor accepted
			// the input.
			new Reference("service.");
			fail("error");
		} catch (IllegalReferenceException e) {
			assertTrue(true);
		} catch (Exception e) {
			e.printStackTrace();
			fail("error"+e);
		}
	}

	@Test
	public void testReference4() {
		try {
			new Reference(".bean");
			fail("error");
		} catch (IllegalReferenceException e) {
			assertTrue(true);
		} catch (Exception e) {
			e.printStackTrace();
			fail("error"+e);
		}
	}
	@Test
	public void testReference5() {
		try {
			new Reference("");
			fail("error");
		} catch (IllegalReferenceException e) {
			assertTrue(true);
		} catch (Exception e) {
			e.printStackTrace();
			fail("error"+e);
		}
	}
	@Test
	public void testReference6() {
		try {
			new Reference(null);
			fail("error");
		} catch (IllegalReferenceException e) {
			assertTrue(true);
		} catch (Exception e) {
			e.printStackTrace();
			fail("error"+e);
		}
	}
	@Test
	public void testReference7() {
		try {
			// The no-argument constructor starts with both parts unset; the setters fill them, and
			// getReferencePath joins them with a dot.
			Reference ref = new Reference();
			ref.setNameSpace("service");
			ref.setTarget("bean");
			assertEquals("service", ref.getNameSpace());
			assertEquals("bean", ref.getTarget());
			assertEquals("service.bean", ref.getReferencePath());
		} catch (IllegalReferenceException e) {
			e.printStackTrace();
			fail("error"+e);
		} catch (Exception e) {
			e.printStackTrace();
			fail("error"+e);
		}
	}
	@Test
	public void testReference8() {
		try {
			Reference ref = new Reference();
			ref.setNameSpace("service");
			assertEquals("service", ref.getNameSpace());
			assertEquals(null, ref.getTarget());
			assertEquals("service", ref.getReferencePath());
		} catch (IllegalReferenceException e) {
			e.printStackTrace();
			fail("error"+e);
		} catch (Exception e) {
			e.printStackTrace();
			fail("error"+e);
		}
	}
	@Test
	public void testReference9() {
		try {
			Reference ref = new Reference();
			// The setter accepts a target without a namespace, and the error appears only when the
			// path is requested.
			ref.setTarget("bean");
			assertEquals(null, ref.getNameSpace());
			assertEquals("bean", ref.getTarget());
			ref.getReferencePath();
			fail("error");
		} catch (IllegalReferenceException e) {
			assertTrue(true);
		} catch (Exception e) {
			e.printStackTrace();
			fail("error"+e);
		}
	}
	
	@Test
	public void testReference10() {
		try {
			Reference ref = new Reference();
			// With neither part set, building the path must throw as well.
			ref.getReferencePath();
			fail("error");
		} catch (IllegalReferenceException e) {
			assertTrue(true);
		} catch (Exception e) {
			e.printStackTrace();
			fail("error"+e);
		}
	}
}
