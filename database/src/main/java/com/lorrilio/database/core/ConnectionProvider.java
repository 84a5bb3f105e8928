package com.lorrilio.database.core;

import com.lorrilio.database.DBConnection;

/**
 * 
 * <p>Title: Connection Provider</p>
 * <p>Description: </p>
 * <p>The interface to provide the current Connection.</p>
 * 
 */
public interface ConnectionProvider {
	
	/** The Default Instance **/
	ConnectionProvider DEFAULT_INSTANCE = new ConnectionProvider() {
		
		/** Return Active Connection by default **/
		public DBConnection getConnection() {
			// Looked up on every call, so a change of the active connection is seen at once and
			// nothing is cached.
			return DBConnection.getActiveConnection();
		}
	};
	
	/**
	 * Returns the current Connection.
	 * 
	 * @return DB Connection
	 */
	public DBConnection getConnection();
}
