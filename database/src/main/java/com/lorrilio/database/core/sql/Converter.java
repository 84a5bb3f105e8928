package com.lorrilio.database.core.sql;

import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;

/**
 * <p>
 * Title: SQL Converter Class
 * </p>
 * <p>
 * Description:
 * </p>
 * <p>
 * Used to convert objects to their String Representation according to its Data Type.
 * </p>
 *
 */
public interface Converter {

	/** The Default Instance **/
	public static final Converter DEFAULT_INSTANCE = new DefaultConverter();

	/**
	 * Get Object Converter
	 *
	 * @return the objectConverter
	 */
	public ObjectConverter getObjectConverter();

	/**
	 * Set Object Converter
	 *
	 * @param objectConverter the objectConverter to set
	 */
	public void setObjectConverter(ObjectConverter objectConverter);

	/**
	 * Formats a given Query with given Values, replacing each {i} placeholder with the formatted i-th value.
	 *
	 * @param query
	 * @param values
	 * @return
	 */
	public String formatQuery(String query, Object[] values);

	/**
	 * Formats a given Query with a given Value, replacing the {0} placeholder with the formatted value.
	 *
	 * @param query
	 * @param value
	 * @return
	 */
	public String formatQuery(String query, Object value);

	/**
	 * Formats a String Object
	 *
	 * @param st
	 * @return
	 */
	public String format(String st);

	/**
   * Formats a char
   *
   * @param c
   * @return
   */
  public String format(char c);

  /**
	 * Formats a Number Object
	 *
	 * @param num
	 * @return
	 */
	public String format(Number num);

	/**
	 * Formats a byte
	 *
	 * @param bt
	 * @return
	 */
	public String format(byte bt);

	/**
	 * Formats a short
	 *
	 * @param s
	 * @return
	 */
	public String format(short s);

	/**
	 * Formats a int
	 *
	 * @param i
	 * @return
	 */
	public String format(int i);

	/**
	 * Formats a long
	 *
	 * @param l
	 * @return
	 */
	public String format(long l);

	/**
	 * Formats a float
	 *
	 * @param f
	 * @return
	 */
	public String format(float f);

	/**
	 * Formats a double
	 *
	 * @param d
	 * @return
	 */
	public String format(double d);

	/**
	 * Formats a Boolean
	 *
	 * @param b
	 * @return
	 */
	public String format(Boolean b);

	/**
	 * Formats a boolean
	 *
	 * @param b
	 * @return
	 */
	public String format(boolean b);

	/**
	 * Formats a Date object
	 *
	 * @param date
	 * @return
	 */
	public String format(Date date);

	/**
	 * Formats a Time object
	 *
	 * @param time
	 * @return
	 */
	public String format(Time time);

	/**
	 * Formats a Timestamp object
	 *
	 * @param dateTime
	 * @return
	 */
	public String format(Timestamp dateTime);

	/**
	 * Formats an Object
	 *
	 * @param obj
	 * @return
	 */
	public String format(Object obj);

	/**
	 * @return the nullValue
	 */
	public String getNullValue();
}
