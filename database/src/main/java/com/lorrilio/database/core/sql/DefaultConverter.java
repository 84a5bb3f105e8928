package com.lorrilio.database.core.sql;

import com.lorrilio.database.field.TDate;
import com.lorrilio.database.field.Value;

import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <p>
 * Title: Default Converter Class
 * </p>
 * <p>
 * Description:
 * </p>
 * <p>
 * The default SQL converter.
 * </p>
 *
 */
public class DefaultConverter implements Converter {

  /** Null Value **/
  protected String nullValue = "NULL";

  /** The Date format to be used to format Date objects **/
  protected DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

  /** The Time format to be used to format Time objects **/
  protected DateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

  /** The Date Time format to be used to format Timestamp objects **/
  protected DateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

  /** A placeholder such as {0}, written as formatQuery's values array is indexed **/
  private static final Pattern PLACEHOLDER = Pattern.compile("\\{(0|[1-9][0-9]{0,8})\\}");

  /**
   * Null unless set; format(Object) then falls back to String.valueOf for types it does not know.
   */
  private ObjectConverter objectConverter ;

  /**
	 * @return the objectConverter
	 */
	public ObjectConverter getObjectConverter() {
		return objectConverter;
	}

	/**
	 * @param objectConverter the objectConverter to set
	 */
	public void setObjectConverter(ObjectConverter objectConverter) {
		this.objectConverter = objectConverter;
	}

	/**
	 * Constructor
	 */
	public DefaultConverter() {

	}

  /* (non-Javadoc)
   * @see com.lorrilio.database.core.sql.Converter#formatQuery(java.lang.String, java.lang.Object[])
   */
  public String formatQuery(String query, Object[] values) {

    if (values != null) {
      // Placeholders are filled in one pass over the query, so text already inserted is never
      // searched again; a formatted value that contains "{1}" keeps it as it is.
      Matcher matcher = PLACEHOLDER.matcher(query);
      StringBuffer buffer = new StringBuffer();
      while (matcher.find()) {
        int i = Integer.parseInt(matcher.group(1));
        if (i < values.length) {
          // The value is quoted with Matcher.quoteReplacement so that "$" or "\" in it is
          // inserted literally and not read as a group reference.
          matcher.appendReplacement(buffer, Matcher.quoteReplacement(format(values[i])));
        }
      }
      matcher.appendTail(buffer);
      return buffer.toString();
    }
    else {
      return query;
    }
  }

  /* (non-Javadoc)
   * @see com.lorrilio.database.core.sql.Converter#formatQuery(java.lang.String, java.lang.Object)
   */
  public String formatQuery(String query, Object value) {

    // A null value is written as the null text "NULL", as in the array form.
    query = query.replaceAll("\\{0\\}", Matcher.quoteReplacement(format(value)));

    return query;
  }

  /* (non-Javadoc)
   * @see com.lorrilio.database.core.sql.Converter#format(java.lang.String)
   */
  public String format(String st) {

		// Single quotes are doubled inside the literal, so "O'Neil" becomes 'O''Neil'.
		return st == null ? nullValue : "'" + st.replaceAll("'", "''") + "'";
	}

  /* (non-Javadoc)
   * @see com.lorrilio.database.core.sql.Converter#format(char)
   */
  public String format(char c) {

	  return "'" + (c == '\'' ? "''" : String.valueOf(c)) + "'";
  }

  /* (non-Javadoc)
   * @see com.lorrilio.database.core.sql.Converter#format(java.lang.Number)
   */
  public String format(Number num) {

		String value = (num == null ? nullValue : String.valueOf(num));
		// Negative numbers are wrapped in parentheses so that "-" cannot join a preceding minus
		// into "--"; for example, -5 becomes (-5).
		return value.startsWith("-") ? "(" + value + ")" : value;
	}

	/* (non-Javadoc)
	 * @see com.lorrilio.database.core.sql.Converter#format(byte)
	 */
	public String format(byte bt) {
		return bt < 0 ? "(" + bt + ")" : String.valueOf(bt);
	}

	/* (non-Javadoc)
	 * @see com.lorrilio.database.core.sql.Converter#format(short)
	 */
	public String format(short s) {
		return s < 0 ? "(" + s + ")" : String.valueOf(s);
	}

	/* (non-Javadoc)
	 * @see com.lorrilio.database.core.sql.Converter#format(int)
	 */
	public String format(int i) {
		return i < 0 ? "(" + i + ")" : String.valueOf(i);
	}

	/* (non-Javadoc)
	 * @see com.lorrilio.database.core.sql.Converter#format(long)
	 */
	public String format(long l) {
		return l < 0 ? "(" + l + ")" : String.valueOf(l);
	}

	/* (non-Javadoc)
	 * @see com.lorrilio.database.core.sql.Converter#format(float)
	 */
	public String format(float f) {
		// Only values below zero are wrapped, so NaN and -0.0 are written without parentheses.
		return f < 0 ? "(" + f + ")" : String.valueOf(f);
	}

	/* (non-Javadoc)
	 * @see com.lorrilio.database.core.sql.Converter#format(double)
	 */
	public String format(double d) {
		return d < 0 ? "(" + d + ")" : String.valueOf(d);
	}

	/* (non-Javadoc)
	 * @see com.lorrilio.database.core.sql.Converter#format(java.lang.Boolean)
	 */
	public String format(Boolean b) {
		// Booleans are written as 1 and 0, not as TRUE and FALSE.
		return b == null ? nullValue : (b.booleanValue() ? "1" : "0");
	}

  /* (non-Javadoc)
   * @see com.lorrilio.database.core.sql.Converter#format(boolean)
   */
  public String format(boolean b) {
    return b ? "1" : "0";
  }

	/* (non-Javadoc)
	 * @see com.lorrilio.database.core.sql.Converter#format(java.sql.Date)
	 */
	public String format(Date date) {
		// These SimpleDateFormat fields are shared by every call on this instance.
		return date == null ? nullValue : "'" + dateFormat.format(date) + "'";
	}

	/* (non-Javadoc)
	 * @see com.lorrilio.database.core.sql.Converter#format(java.sql.Time)
	 */
	public String format(Time time) {
		return time == null ? nullValue : "'" + timeFormat.format(time) + "'";
	}

	/* (non-Javadoc)
	 * @see com.lorrilio.database.core.sql.Converter#format(java.sql.Timestamp)
	 */
	public String format(Timestamp dateTime) {
		return dateTime == null ? nullValue : "'" + dateTimeFormat.format(dateTime) + "'";
	}

	/* (non-Javadoc)
	 * @see com.lorrilio.database.core.sql.Converter#format(java.lang.Object)
	 */
	public String format(Object obj) {

	  if(obj == null){
	    return nullValue;
	  }
		else if(obj instanceof String){
			return format((String) obj);
		}
		else if(obj instanceof Number){
			return format((Number) obj);
		}
		else if(obj instanceof Boolean){
			return format((Boolean) obj);
		}
		else if(obj instanceof Character){
			return format(((Character) obj).charValue());
		}
		else if(obj instanceof Timestamp){
			return format((Timestamp) obj);
		}
		else if(obj instanceof Time){
			return format((Time) obj);
		}
		else if(obj instanceof Date){
			return format((Date) obj);
		}
		else if(obj instanceof java.util.Date){
			// Other java.util.Date values are wrapped in TDate and then formatted through the
			// branches of this method.
			return format(new TDate((java.util.Date) obj));
		}
		else if(obj instanceof Value){
		  // Value objects format themselves with this converter, which puts them ahead of
		  // objectConverter.
		  return ((Value) obj).getValue(this);
		}
		else if(objectConverter != null){
			return objectConverter.format(this, obj);
		}
		else{
		  return String.valueOf(obj);
		}
	}

	/* (non-Javadoc)
	 * @see com.lorrilio.database.core.sql.Converter#getNullValue()
	 */
	public String getNullValue() {
	  return nullValue;
	}

}
