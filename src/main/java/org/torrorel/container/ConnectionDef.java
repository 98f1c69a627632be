/*
 * Holds connection settings as plain strings, each set separately. SingletonIceryaContainer reads
 * the driver, url, user and password each time it opens a JDBC connection.
 */
package org.torrorel.container;

/**
 * The five jdbc.* properties of the connection element.
 */
public class ConnectionDef {
	private String driver;
	private String url;
	private String user;
	private String password;
	private String dialect;

	public String getDriver() {
		return driver;
	}

	public void setDriver(String driver) {
		this.driver = driver;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * The dialect can only be set here; no getter reads it back.
	 */
	public void setDialect(String dialect) {
		this.dialect = dialect;
	}
}
