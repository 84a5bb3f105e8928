package com.lorrilio.database.core.sql;

/**
 * <p>
 * Title: Default Updater Query Class
 * </p>
 * <p>
 * Description:
 * </p>
 * <p>
 * Default updater class.
 * </p>
 *
 */
public class DefaultUpdater implements Updater {

  /** Constructor **/
	public DefaultUpdater() {

	}

	/* (non-Javadoc)
	 * @see com.lorrilio.database.core.sql.Updater#updateQuery(java.lang.String)
	 */
	public String updateQuery(String SQL) {
		// Returns the SQL as is, with no changes made to the query.
		return SQL;
	}
}
