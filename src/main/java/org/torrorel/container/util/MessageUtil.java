/*
 * Reads texts from the "message" resource bundle, loaded once, and fills their placeholders
 * through MessageFormat when arguments are given.
 */
package org.torrorel.container.util;

import java.text.MessageFormat;
import java.util.ResourceBundle;

public class MessageUtil {
	
	private static ResourceBundle bundle
		= ResourceBundle.getBundle("message");

	private MessageUtil() {}

	public static String getMessage(String key, Object... args) {
		// With no arguments the raw text is returned, so braces and quotes in it stay literal.
		if (args == null || args.length == 0) {
			return bundle.getString(key);
		}
		String message = bundle.getString(key);
		return MessageFormat.format(message, args);
	}
}
