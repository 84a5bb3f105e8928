package com.lorrilio.database.core.sql;

import com.lorrilio.database.field.TDateTime;

import java.util.Date;

/**
 * <p>
 * Title: Default SQL Dialect Class
 * </p>
 * <p>
 * Description:
 * </p>
 * <p>
 * The default dialect.
 * </p>
 *
 */
public class DefaultDialect implements Dialect {

	/** Constructor **/
	public DefaultDialect() {
	}

	/* (non-Javadoc)
	 * @see com.lorrilio.database.core.sql.Dialect#limit(java.lang.String, int)
	 */
	public String limit(String SQL, int limit) {
		// Limit and offset are ignored here, so queries are returned without any row restriction.
		return SQL;
	}

	/* (non-Javadoc)
	 * @see com.lorrilio.database.core.sql.Dialect#limitOffset(java.lang.String, int, int)
	 */
	public String limitOffset(String SQL, int limit, int offset) {
		return SQL;
	}

	/* (non-Javadoc)
	 * @see com.lorrilio.database.core.sql.Dialect#getField(java.lang.String)
	 */
	public String getField(String field) {
		return field;
	}

	/* (non-Javadoc)
	 * @see com.lorrilio.database.core.sql.Dialect#getField(java.lang.String, java.lang.String)
	 */
	public String getField(String field, String alias) {

		if(alias == null){
			return field;
		}

		// The alias is wrapped in double quotes without escaping, so it keeps its case; for
		// example, ("a.id", "Id") gives a.id AS "Id".
		return field + " AS \"" + alias + "\"";
	}

	/* (non-Javadoc)
	 * @see com.lorrilio.database.core.sql.Dialect#getMinDate()
	 */
	public Date getMinDate() {
		// A new object is created on each call, so callers can change what they receive.
		return new TDateTime(1970, 1, 1, 0, 0, 0);
	}
}
