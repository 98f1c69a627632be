/*
 * Declares an empty public class with no fields or methods.
 */
package org.torrorel.container.aop;

public class AnnotationStructure {
}
