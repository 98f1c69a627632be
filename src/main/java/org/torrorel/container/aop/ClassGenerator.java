package org.torrorel.container.aop;

import org.torrorel.container.ComponentGenerationException;
import org.torrorel.container.Constants;
import org.torrorel.container.util.MessageUtil;

/**
 * Makes instances of classes named at run time.
 */
public class ClassGenerator {

	private ClassGenerator() {
	}

	/**
	 * A new instance of the named class, made through its no-argument constructor.
	 */
	public static Object generate(String className)
			throws ComponentGenerationException {
		try {
			return Class.forName(className).getDeclaredConstructor().newInstance();
		} catch (Exception e) {
			throw new ComponentGenerationException(MessageUtil.getMessage(
					Constants.CONTAINER_ERROR_DI, className), e);
		}
	}
}
