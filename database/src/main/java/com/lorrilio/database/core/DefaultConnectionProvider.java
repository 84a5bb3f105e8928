package com.lorrilio.database.core;

import com.lorrilio.database.DBConnection;

/**
 * 
 * <p>Title: Default Connection Provider</p>
 * <p>Description: </p>
 * <p>Holds the current Connection as a member field.</p>
 * 
 */
public class DefaultConnectionProvider implements ConnectionProvider {
	
	/** The current connection **/
	private DBConnection conn;
	
	/**
	 * Create an instance with given DB Connection.
	 * 
	 * @param conn DB Connection
	 */
	public DefaultConnectionProvider(DBConnection conn) {
		// Null is allowed here; callers of getConnection then receive null.
		this.conn = conn;
	}
	
	/* (non-Javadoc)
	 * @see com.lorrilio.database.core.ConnectionProvider#getConnection()
	 */
	public DBConnection getConnection() {
		return conn;
	}
	
	/**
	 * Sets the DB Connection
	 * 
	 * @param conn DB Connection
	 */
	public void setConnection(DBConnection conn) {
		// Replaces the connection that is handed out; the earlier connection is neither closed nor
		// changed.
		this.conn = conn;
	}
}
