/*
 * Holds string keys that are looked up through MessageUtil to build log and exception texts. Each
 * key repeats its constant name with dots and is read as area, level such as INFO or ERROR, and
 * case. ContainerFactory uses the load, parse, not-found and XPath keys.
 */
package org.torrorel.container;

public interface Constants {
	public final static String CONTAINER_INFO_LOADFILE = "CONTAINER.INFO.LOADFILE";
	public final static String CONTAINER_ERROR_PARSE = "CONTAINER.ERROR.PARSE";
	public final static String CONTAINER_ERROR_NOTFOUND = "CONTAINER.ERROR.NOTFOUND";
	public final static String CONTAINER_ERROR_XPATH = "CONTAINER.ERROR.XPATH";
	public final static String CONTAINER_ERROR_DI = "CONTAINER.ERROR.DI";
	public final static String USECASE_ERROR_NOTFOUND = "USECASE.ERROR.NOTFOUND";
	public final static String USECASE_ERROR_PARSE = "USECASE.ERROR.PARSE";
	public final static String REFERENCE_ERROR_NOTFOUND = "REFERENCE.ERROR.NOTFOUND";
	public final static String REFERENCE_ERROR_ILLEGAL = "REFERENCE.ERROR.ILLEGAL";
	public final static String TRANSFORM_INFO_LOADFILE = "TRANSFORM.INFO.LOADFILE";
}
