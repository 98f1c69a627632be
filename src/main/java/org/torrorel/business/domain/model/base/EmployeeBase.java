/*
 * Plain holder of an employee's user name, password, first name and last name, each read and
 * written only through its getter and setter.
 */
package org.torrorel.business.domain.model.base;

/**
 * Stored fields of an employee.
 */
public class EmployeeBase {
	private String userName;
	private String password;
	private String firstName;
	private String lastName;

	public String getUserName() {
		return userName;
	}

	/**
	 * Setters keep the given value as it is, so null is accepted and nothing is checked or
	 * trimmed.
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}
}
