package com.lorrilio.database.core;

import com.lorrilio.database.DBConnection;
import com.lorrilio.database.DBException;
import com.lorrilio.database.core.sql.Converter;
import com.lorrilio.database.core.sql.Dialect;
import com.lorrilio.database.core.sql.Updater;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

/**
 * <p>
 * Title: Connection Builder Class
 * </p>
 * <p>
 * Description:
 * </p>
 * <p>
 * DB Connection Builder.
 * </p>
 *
 */
public class ConnectionBuilder {

	/** Constant for "[SERVER-NAME]" **/
	public static final String SERVER_NAME = "[SERVER-NAME]";

	/** Constant for "[DATABASE-NAME]" **/
	public static final String DATABASE_NAME = "[DATABASE-NAME]";

	/** Database Vendor **/
	protected String databaseVendor = null;

	/** JDBC Driver Name **/
	protected String driverName = null;

	/** JDBC Connection URL **/
	protected String connectionURL = null;

	/** The SQL Converter **/
	protected Converter converter = Converter.DEFAULT_INSTANCE;

	/** The SQL Dialect **/
	protected Dialect dialect = Dialect.DEFAULT_INSTANCE;

	/** The SQL Updater **/
	protected Updater updater = Updater.DEFAULT_INSTANCE;

	/**
	 * Constructor
	 *
	 * @param databaseVendor
	 * @param driverName
	 * @param connectionURL
	 */
	public ConnectionBuilder(String databaseVendor, String driverName, String connectionURL) {
		// Vendor is used only as a label in log output and in the driver-not-found message; it has
		// no effect on how the connection is opened.
		this.databaseVendor = databaseVendor;
		this.driverName = driverName;
		this.connectionURL = connectionURL;
	}

	/**
	 * Constructor
	 *
	 * @param driverName
	 * @param connectionURL
	 */
	public ConnectionBuilder(String driverName, String connectionURL) {
		// With this constructor, a missing driver is reported as " Driver 'x' is not found." with
		// nothing before it.
		this.databaseVendor = "";
		this.driverName = driverName;
		this.connectionURL = connectionURL;
	}

	/**
	 * Load JDBC Driver
	 *
	 */
	protected void loadDriver() {
		// A null or empty driver name skips explicit loading, so DriverManager must already know a
		// driver that accepts the URL.
		if (driverName == null || driverName.length() == 0) {
			return;
		}
		try {
			Class.forName(driverName);
		}
		catch (ClassNotFoundException e) {
			// ClassNotFoundException is rethrown as an unchecked DBException, so openConnection
			// reports a missing driver class this way and not as an SQLException.
			throw new DBException(databaseVendor + " Driver '" + driverName + "' is not found.");
		}
	}

	/**
	 * Open DB Connection
	 *
	 * @param param
	 * @param value
	 * @param userName
	 * @param password
	 * @return
	 * @throws SQLException
	 */
	public Connection openConnection(String[] param, String[] value, String userName, String password) throws SQLException {

		String url = getConnectionURL(param, value);
		if (DBConnection.LOG) {
			System.out.println("> Establish DB Connection:");
			System.out.println(">> Database Vendor : " + databaseVendor);
			// Assumes value is at least as long as param; a shorter value array throws
			// ArrayIndexOutOfBoundsException, but only when logging is on.
			for (int i = 0; i < param.length; i++) {
				System.out.println(">> " + param[i] + " : " + value[i]);
			}
			System.out.println(">> User Name       : " + userName);
			System.out.println(">> Connection URL  : " + url);
			System.out.println();
		}

		// The URL is built and logged before the driver is loaded, so a bad driver name still
		// prints the attempted URL first.
		loadDriver();
		return DriverManager.getConnection(url, userName, password);
	}

	/**
	 * Open DB Connection
	 *
	 * @param server
	 * @param database
	 * @param userName
	 * @param password
	 * @return
	 * @throws SQLException
	 */
	public Connection openConnection(String server, String database, String userName, String password) throws SQLException {

		String url = getConnectionURL(server, database);
		if (DBConnection.LOG) {
			System.out.println("> Establish DB Connection:");
			System.out.println(">> Database Vendor : " + databaseVendor);
			System.out.println(">> Server Name     : " + server);
			System.out.println(">> Database Name   : " + database);
			System.out.println(">> User Name       : " + userName);
			System.out.println(">> Connection URL  : " + url);
			System.out.println();
		}

		loadDriver();
		return DriverManager.getConnection(url, userName, password);
	}

	/**
	 * Open DB Connection
	 *
	 * @param user
	 * @param password
	 * @return
	 * @throws SQLException
	 */
	public Connection openConnection(String user, String password) throws SQLException {

		String url = getConnectionURL();
		if (DBConnection.LOG) {
			System.out.println("> Establish DB Connection:");
			System.out.println(">> Database Vendor : " + databaseVendor);
			System.out.println(">> User Name       : " + user);
			System.out.println(">> Connection URL  : " + url);
			System.out.println();
		}

		loadDriver();
		return DriverManager.getConnection(url, user, password);
	}

	/**
	 * Open DB Connection
	 *
	 * @param info
	 * @return
	 * @throws SQLException
	 */
	public Connection openConnection(Properties info) throws SQLException {

		String url = getConnectionURL();
		if (DBConnection.LOG) {
			// mask the password before printing the properties
			Properties shown = new Properties();
			if (info != null) {
				shown.putAll(info);
				if (shown.containsKey("password")) {
					shown.setProperty("password", "****");
				}
			}
			System.out.println("> Establish DB Connection:");
			System.out.println(">> Database Vendor : " + databaseVendor);
			// Prints "null" when no Properties are given, and not an empty set.
			System.out.println(">> Properties      : " + (info == null ? null : shown));
			System.out.println(">> Connection URL  : " + url);
			System.out.println();
		}

		loadDriver();
		return DriverManager.getConnection(url, info);
	}

	/**
	 * Open DB Connection
	 *
	 * @return
	 * @throws SQLException
	 */
	public Connection openConnection() throws SQLException {

		String url = getConnectionURL();
		if (DBConnection.LOG) {
			System.out.println("> Establish DB Connection:");
			System.out.println(">> Database Vendor : " + databaseVendor);
			System.out.println(">> Connection URL  : " + url);
			System.out.println();
		}

		loadDriver();
		return DriverManager.getConnection(url);
	}

	/**
	 * Format & Return Connection URL
	 *
	 * @param params
	 * @param values
	 * @return
	 */
	public String getConnectionURL(String[] params, String[] values) {

		// Starts from the template every call, so the stored connectionURL itself is never
		// rewritten and can be reused for other servers.
		StringBuffer connectionBuff = new StringBuffer(connectionURL);
		// Placeholders are replaced in array order, so a value inserted for an earlier placeholder
		// can still be matched by a later one.
		for (int i = 0; i < params.length; i++) {
			// Each placeholder is replaced in every place it occurs, not just the first.
			int index = 0;
			do {
				index = connectionBuff.indexOf(params[i], index);
				if (index != -1) {
					connectionBuff.replace(index, index + params[i].length(), values[i]);
					// Scanning resumes after the inserted value, so a value that contains its own
					// placeholder cannot cause an endless loop. For example, with
					// "[DATABASE-NAME]" set to "x[DATABASE-NAME]", the result is inserted once and
					// the loop stops.
					index += values[i].length();
				}
			}
			while (index != -1);
		}

		return connectionBuff.toString();
	}

	/**
	 * Format & Return Connection URL
	 *
	 * @param server
	 * @param database
	 * @return
	 */
	public String getConnectionURL(String server, String database) {
		return getConnectionURL(new String[] { SERVER_NAME, DATABASE_NAME }, new String[] { server, database });
	}

	/**
	 * @return the driverName
	 */
	public String getDriverName() {
		return driverName;
	}

	/**
	 * @param driverName the driverName to set
	 */
	public void setDriverName(String driverName) {
		this.driverName = driverName;
	}

	/**
	 * @return the connectionURL
	 */
	public String getConnectionURL() {
		return connectionURL;
	}

	/**
	 * @param connectionURL the connectionURL to set
	 */
	public void setConnectionURL(String connectionURL) {
		this.connectionURL = connectionURL;
	}

	/**
	 * @return the databaseVendor
	 */
	public String getDatabaseVendor() {
		return databaseVendor;
	}

	/**
	 * @param databaseVendor the databaseVendor to set
	 */
	public void setDatabaseVendor(String databaseVendor) {
		this.databaseVendor = databaseVendor;
	}

	/**
	 * @return the converter
	 */
	public Converter getConverter() {
		return converter;
	}

	/**
	 * @param converter the converter to set
	 */
	public void setConverter(Converter converter) {
		this.converter = converter;
	}

	/**
	 * @return the dialect
	 */
	public Dialect getDialect() {
		return dialect;
	}

	/**
	 * @param dialect the dialect to set
	 */
	public void setDialect(Dialect dialect) {
		this.dialect = dialect;
	}

	/**
	 * @return the updater
	 */
	public Updater getUpdater() {
		return updater;
	}

	/**
	 * @param updater the updater to set
	 */
	public void setUpdater(Updater updater) {
		this.updater = updater;
	}
}
