/*
 * Condition keeps field-to-value pairs in a Map created by createDefaultDataModel, a TableMap
 * unless a subclass overrides it. The typed getters read that map and cast the stored object. They
 * return the supplied default when the key is absent or maps to null. The put overloads box
 * primitives before storing and return this, so calls can be chained. clearExcept, getFields and
 * getValues work on the same map, which getData exposes directly.
 */
package com.lorrilio.database.table;

import com.lorrilio.database.field.TDate;
import com.lorrilio.database.field.TDateTime;
import com.lorrilio.database.field.TTime;

import java.util.Date;
import java.util.Map;
import java.util.Set;

/**
 * Condition digunakan untuk menyimpan data kondisi-kondisi seperti yang
 * umumnya digunakan dalam query insert, update, dan delete di database.
 */
public class Condition
{
	private Map data;
	
	/**
	 * createDefaultDataModel is called from here, so an override in a subclass runs before that
	 * subclass's own field initializers.
	 */
	public Condition()
	{
		data = createDefaultDataModel();
	}
	
	public Condition(Object field, Object value)
	{
		this();
		put(field, value);
	}
	
	protected Map createDefaultDataModel()
	{
		return new TableMap();
	}
	
	public Object get(Object field)
	{
		return data.get(field);
	}
	
	public Object get(Object field, Object defaultValue)
	{
		Object obj = data.get(field);
		return obj == null ? defaultValue : obj;
	}
	
	public String getString(Object field)
	{
		return getString(field, "");
	}
	
	public String getString(Object field, String defaultValue)
	{
		Object obj = data.get(field);
		// The value is cast, not converted, so a stored Integer throws ClassCastException instead
		// of becoming text.
		return obj == null ? defaultValue : (String) obj;
	}
	
	public byte getByte(Object field)
	{
		return getByte(field, (byte) 0);
	}
	
	public byte getByte(Object field, byte defaultValue)
	{
		Object obj = data.get(field);
		// Any Number is accepted and narrowed with byteValue, so a stored Integer 300 comes back
		// as 44 (300 - 256).
		return obj == null ? defaultValue : ((Number) obj).byteValue();
	}
	
	public short getShort(Object field)
	{
		return getShort(field, (short) 0);
	}
	
	public short getShort(Object field, short defaultValue)
	{
		Object obj = data.get(field);
		return obj == null ? defaultValue : ((Number) obj).shortValue();
	}

	public int getInt(Object field)
	{
		return getInt(field, 0);
	}
	
	public int getInt(Object field, int defaultValue)
	{
		Object obj = data.get(field);
		return obj == null ? defaultValue : ((Number) obj).intValue();
	}
	
	public long getLong(Object field)
	{
		return getLong(field, 0L);
	}
	
	public long getLong(Object field, long defaultValue)
	{
		Object obj = data.get(field);
		return obj == null ? defaultValue : ((Number) obj).longValue();
	}
	
	public float getFloat(Object field)
	{
		return getFloat(field, 0.0f);
	}
	
	public float getFloat(Object field, float defaultValue)
	{
		Object obj = data.get(field);
		return obj == null ? defaultValue : ((Number) obj).floatValue();
	}

	public double getDouble(Object field)
	{
		return getDouble(field, 0.0);
	}
	
	public double getDouble(Object field, double defaultValue)
	{
		Object obj = data.get(field);
		return obj == null ? defaultValue : ((Number) obj).doubleValue();
	}
	
	public char getChar(Object field)
	{
		return getChar(field, ' ');
	}
	
	public char getChar(Object field, char defaultValue)
	{
		Object obj = data.get(field);
		// Reads the first character of the value's text, so the stored text must be non-empty. A
		// value written by put(field, char) is a one-character String and reads back as that
		// character.
		return obj == null ? defaultValue : obj.toString().charAt(0);
	}
	
	public boolean getBoolean(Object field)
	{
		return getBoolean(field, false);
	}
	
	public boolean getBoolean(Object field, boolean defaultValue)
	{
		Object obj = data.get(field);
		// Only a Boolean works here. Strings such as "true" or numbers throw ClassCastException.
		return obj == null ? defaultValue : ((Boolean) obj).booleanValue();
	}
	
	public TDate getDate(Object field)
	{
		return getDate(field, null);
	}
	
	public TDate getDate(Object field, TDate defaultValue)
	{
		Object obj = data.get(field);
		// The stored value must be a java.util.Date or a subclass of it. Each call wraps it in a
		// new TDate.
		return obj == null ? defaultValue : new TDate((Date) obj);
	}
	
	public TTime getTime(Object field)
	{
		return getTime(field, null);
	}
	
	public TTime getTime(Object field, TTime defaultValue)
	{
		Object obj = data.get(field);
		return obj == null ? defaultValue : new TTime((Date) obj);
	}
	
	public TDateTime getDateTime(Object field)
	{
		return getDateTime(field, null);
	}
	
	public TDateTime getDateTime(Object field, TDateTime defaultValue)
	{
		Object obj = data.get(field);
		return obj == null ? defaultValue : new TDateTime((Date) obj);
	}
	
	public String toString(Object field)
	{
		// Unlike getString, a missing or null entry gives the text "null" rather than an empty
		// string.
		return String.valueOf(data.get(field));
	}
	
	public Condition put(Object field, Object value)
	{
		data.put(field, value);
		return this;
	}
	
	public Condition put(Object field, byte value)
	{
		data.put(field, new Byte(value));
		return this;
	}
	
	public Condition put(Object field, short value)
	{
		data.put(field, new Short(value));
		return this;
	}
	
	public Condition put(Object field, int value)
	{
		data.put(field, new Integer(value));
		return this;
	}
	
	public Condition put(Object field, long value)
	{
		data.put(field, new Long(value));
		return this;
	}
	
	public Condition put(Object field, float value)
	{
		data.put(field, new Float(value));
		return this;
	}
	
	public Condition put(Object field, double value)
	{
		data.put(field, new Double(value));
		return this;
	}
	
	public Condition put(Object field, char value)
	{
		data.put(field, String.valueOf(value));
		return this;
	}
	
	public Condition put(Object field, boolean value)
	{
		data.put(field, (value ? Boolean.TRUE : Boolean.FALSE));
		return this;
	}
	
	public Object remove(Object field)
	{
		return data.remove(field);
	}
	
	public Condition clear()
	{
		data.clear();
		return this;
	}
	
	/**
	 * Values are copied out before the clear. Only keys that existed are put back, so an absent
	 * key stays absent and an explicit null stays null. Example: {a=1, b=2, c=null} with
	 * exceptField [a, c, d] becomes {a=1, c=null}.
	 */
	public Condition clearExcept(Object[] exceptField)
	{
		Object[] exceptData = new Object[exceptField.length];
		boolean[] exceptDataExists = new boolean[exceptField.length];
		
		for (int i = 0; i < exceptField.length; i++)
		{
			exceptDataExists[i] = data.containsKey(exceptField[i]);
			if(exceptDataExists[i])
			{
				exceptData[i] = data.get(exceptField[i]);
			}
		}
		data.clear();
		
		for (int i = 0; i < exceptField.length; i++)
		{
			if(exceptDataExists[i])
			{
				data.put(exceptField[i], exceptData[i]);
			}
		}
		
		return this;
	}
	
	/**
	 * This is the live map, so changes made through it change this Condition.
	 */
	public Map getData()
	{
		return data;
	}
	
	public void setData(Map data)
	{
		this.data = data;
	}
	
	public Object[] getFields()
	{
		Set set = data.keySet();
		// Passing a sized Object array returns the keys as an Object[] with no extra allocation.
		return set.toArray(new Object[set.size()]);
	}
	
	public Object[] getValues()
	{
		return data.values().toArray();
	}
	
	public boolean isExists(Object field)
	{
		return data.containsKey(field);
	}
}
