package org.torrorel.business.domain.model;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import org.torrorel.business.domain.model.base.EmployeeBase;

/**
 * Sign-in compares the given value with the stored password exactly, in a time that does not
 * depend on where they differ; a null argument gives false.
 */
public class Employee extends EmployeeBase {

	public boolean signIn(String password) {
		if (password != null && MessageDigest.isEqual(this.getPassword().getBytes(StandardCharsets.UTF_8),
				password.getBytes(StandardCharsets.UTF_8))) {
			return true;
		} else {
			return false;
		}
	}
}
