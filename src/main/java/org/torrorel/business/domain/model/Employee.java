package org.torrorel.business.domain.model;

import org.torrorel.business.domain.model.base.EmployeeBase;

/**
 * Sign-in compares the given value with the stored password exactly; a null argument gives false.
 */
public class Employee extends EmployeeBase {

	public boolean signIn(String password) {
		if (this.getPassword().equals(password)) {
			return true;
		} else {
			return false;
		}
	}
}
