package org.torrorel.business.domain.model;

/**
 * A customer, as the sign-in service replies it.
 */
public class Customer {
	private String userName;
	private String password;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
