package com.lorrilio.database.core.sql;

/**
 * <p>
 * Title: Updater Query Class
 * </p>
 * <p>
 * Description:
 * </p>
 * <p>
 * SQL Updater interface to encapsulate SQL string updating features needed by Relations.
 * </p>
 *
 */
public interface Updater {

  /** The Default Instance **/
  public static final Updater DEFAULT_INSTANCE = new DefaultUpdater();

	/**
	 * Update Query
	 *
	 * @param SQL
	 * @return
	 */
  public String updateQuery(String SQL);
}
