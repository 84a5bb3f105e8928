package com.lorrilio.database.core.sql;

import java.util.Date;

/**
 * <p>
 * Title: SQL Dialect Class
 * </p>
 * <p>
 * Description:
 * </p>
 * <p>
 * SQL Dialect interface to encapsulate SQL statement formatting features.
 * </p>
 *
 */
public interface Dialect {

	/** The Default Instance **/
	public static final Dialect DEFAULT_INSTANCE = new DefaultDialect();

	/**
	 * Formats a Query with given limit (max row #) condition.
	 *
	 * @param SQL
	 * @param limit
	 * @return
	 */
	public String limit(String SQL, int limit);

	/**
	 * Formats a Query with given limit (max row #) & offset (start row #) condition.
	 *
	 * @param SQL
	 * @param limit
	 * @param offset
	 * @return
	 */
	public String limitOffset(String SQL, int limit, int offset);

	/**
	 * Formats a SELECT statement's field with no alias.
	 *
	 * @param field
	 * @return
	 */
	public String getField(String field);

	/**
	 * Formats a SELECT statement's field with given alias.
	 *
	 * @param field
	 * @param alias
	 * @return
	 */
	public String getField(String field, String alias);

	/**
	 * Returns the earliest preferred Date.
	 *
	 * @return
	 */
	public Date getMinDate();
}
