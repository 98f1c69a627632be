/*
 * Declares an empty public class that holds no fields or methods.
 */
package org.torrorel.container.util;

public class XPathUtil {
}
