/*
 * Maps an integer vendor code to the three fields the superclass uses to connect: a label for log
 * output, a JDBC driver class and a URL template. The templates hold the [SERVER-NAME] and
 * [DATABASE-NAME] placeholders, which the superclass's openConnection(server, database, ...) fills
 * in before loading the driver. File-based templates hold only the database placeholder, so a
 * server argument has nothing to replace. An unknown code throws in the constructor, so no
 * instance is left without a driver or URL.
 */
package com.lorrilio.database.core;

import com.lorrilio.database.core.sql.dbms.H2Dialect;

/**
 * <p>
 * Title: Default Connection Builder Class
 * </p>
 * <p>
 * Description:
 * </p>
 * <p>
 * Default DB Connection Builder.
 * </p>
 *
 */
public class DefaultConnectionBuilder extends ConnectionBuilder {

	/** Constants for Supported Database Vendors */
	public static final int H2_FILE         = 1;
	/**
	 * The H2 codes must stay 1 through 4 in a row, because the constructor picks the H2 dialect by
	 * range rather than case by case.
	 */
	public static final int H2_FILE_EXISTS  = 2;
	public static final int H2_SERVER_TCP   = 3;
	public static final int H2_SERVER_SSL   = 4;
	public static final int MY_SQL          = 5;
	public static final int MS_SQL_SERVER   = 6;
	public static final int MS_ACCESS       = 7;
	public static final int POSTGRE_SQL     = 8;
	public static final int HSQLDB_FILE     = 9;
	public static final int HSQLDB_FILE_EXISTS = 10;
	public static final int DERBY_FILE      = 11;
	public static final int DERBY_FILE_EXISTS = 12;
	public static final int SMALL_SQL       = 13;
	public static final int SMALL_SQL_EXISTS = 14;
	public static final int TINY_SQL        = 15;

	/**
	 * Constructor
	 *
	 * @param dbVendor
	 */
	public DefaultConnectionBuilder(int dbVendor) {

		// This sets the vendor label to "" and the driver and URL to null; every valid case in the
		// switch overwrites all three.
		super(null, null);
		// The H2 vendor codes are given the H2 dialect; the others keep the default dialect from
		// the superclass.
		if (dbVendor >= H2_FILE && dbVendor <= H2_SERVER_SSL) {
			dialect = new H2Dialect();
		}
		switch (dbVendor) {
		case H2_FILE:
			databaseVendor = "H2 [File]";
			driverName = "org.h2.Driver";
			// For example, with database "data/app" this template becomes "jdbc:h2:file:data/app".
			connectionURL = "jdbc:h2:file:" + DATABASE_NAME;
			break;
		case H2_FILE_EXISTS:
			databaseVendor = "H2 [File Exists]";
			driverName = "org.h2.Driver";
			// IFEXISTS=TRUE makes H2 open only an existing database instead of creating a new one.
			connectionURL = "jdbc:h2:file:" + DATABASE_NAME + ";IFEXISTS=TRUE";
			break;
		case H2_SERVER_TCP:
			databaseVendor = "H2 [Server TCP]";
			driverName = "org.h2.Driver";
			connectionURL = "jdbc:h2:tcp://" + SERVER_NAME + "/" + DATABASE_NAME;
			break;
		case H2_SERVER_SSL:
			databaseVendor = "H2 [Server SSL]";
			driverName = "org.h2.Driver";
			connectionURL = "jdbc:h2:ssl://" + SERVER_NAME + "/" + DATABASE_NAME;
			break;

		case MY_SQL:
			databaseVendor = "MySQL";
			driverName = "org.gjt.mm.mysql.Driver";
			connectionURL = "jdbc:mysql://" + SERVER_NAME + "/" + DATABASE_NAME;
			break;

		case MS_SQL_SERVER:
			databaseVendor = "Microsoft SQL Server";
			driverName = "com.microsoft.jdbc.sqlserver.SQLServerDriver";
			connectionURL = "jdbc:microsoft:sqlserver://" + SERVER_NAME + ";DatabaseName=" + DATABASE_NAME;
			break;

		case MS_ACCESS:
			databaseVendor = "Microsoft Access";
			driverName = "sun.jdbc.odbc.JdbcOdbcDriver";
			connectionURL = "jdbc:odbc:Driver={Microsoft Access Driver (*.mdb)};DBQ=" + DATABASE_NAME;
			break;

		case POSTGRE_SQL:
			databaseVendor = "PostgreSQL";
			driverName = "org.postgresql.Driver";
			connectionURL = "jdbc:postgresql://" + SERVER_NAME + "/" + DATABASE_NAME;
			break;

		case HSQLDB_FILE:
			databaseVendor = "HSQLDB [File]";
			driverName = "org.hsqldb.jdbcDriver";
			connectionURL = "jdbc:hsqldb:file:" + DATABASE_NAME;
			break;

		case HSQLDB_FILE_EXISTS:
			databaseVendor = "HSQLDB [File Exists]";
			driverName = "org.hsqldb.jdbcDriver";
			connectionURL = "jdbc:hsqldb:file:" + DATABASE_NAME + ";ifexists=true";
			break;

		case DERBY_FILE:
			databaseVendor = "Derby";
			driverName = "org.apache.derby.jdbc.EmbeddedDriver";
			connectionURL = "jdbc:derby:" + DATABASE_NAME + ";create=true";
			break;

		case DERBY_FILE_EXISTS:
			// Has the same label as DERBY_FILE, so log output tells them apart only by the URL,
			// which here has no create=true.
			databaseVendor = "Derby";
			driverName = "org.apache.derby.jdbc.EmbeddedDriver";
			connectionURL = "jdbc:derby:" + DATABASE_NAME;
			break;

		case SMALL_SQL:
			databaseVendor = "SmallSQL";
			driverName = "smallsql.database.SSDriver";
			// SmallSQL takes its create option after "?" rather than ";".
			connectionURL = "jdbc:smallsql:" + DATABASE_NAME + "?create=true";
			break;

		case SMALL_SQL_EXISTS:
			databaseVendor = "SmallSQL [Exists]";
			driverName = "smallsql.database.SSDriver";
			connectionURL = "jdbc:smallsql:" + DATABASE_NAME + "?create=false";
			break;

		case TINY_SQL:
			databaseVendor = "tinySQL";
			driverName = "com.sqlmagic.tinysql.dbfFileDriver";
			connectionURL = "jdbc:dbfFile:" + DATABASE_NAME;
			break;

		default:
			// Reached for 0, negative numbers or any code above 15.
			throw new IllegalArgumentException("Database Connection for type " + dbVendor + " is not valid or has not been implemented.");
		}
	}
}
