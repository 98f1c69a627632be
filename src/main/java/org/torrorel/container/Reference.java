package org.torrorel.container;

import org.torrorel.container.util.MessageUtil;

/**
 * A reference path: a namespace, optionally followed by a dot and a target, e.g. "global.employee"
 * for the bean employee of the model global, or "account.signIn" for a service.
 */
public class Reference {
	private String nameSpace;
	private String target;

	public Reference() {
	}

	public Reference(String path) throws IllegalReferenceException {
		if (path == null || path.equals("") || path.startsWith(".") || path.endsWith(".")) {
			throw new IllegalReferenceException(MessageUtil.getMessage(
					Constants.REFERENCE_ERROR_ILLEGAL, path));
		}
		int dot = path.indexOf('.');
		nameSpace = dot < 0 ? path : path.substring(0, dot);
		target = dot < 0 ? null : path.substring(dot + 1);
	}

	public String getNameSpace() {
		return nameSpace;
	}

	public void setNameSpace(String nameSpace) {
		this.nameSpace = nameSpace;
	}

	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	/**
	 * The namespace, and ".target" when a target is set.
	 */
	public String getReferencePath() throws IllegalReferenceException {
		if (nameSpace == null) {
			throw new IllegalReferenceException(MessageUtil.getMessage(
					Constants.REFERENCE_ERROR_ILLEGAL, target));
		}
		return target == null ? nameSpace : nameSpace + "." + target;
	}
}
