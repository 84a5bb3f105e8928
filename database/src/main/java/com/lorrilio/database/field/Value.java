package com.lorrilio.database.field;

import com.lorrilio.database.core.sql.Converter;

/**
 * A value that writes its own SQL, given to a Table, a Condition or formatQuery.
 */
public interface Value {

    /**
     * The value's SQL text, as in an INSERT value list.
     */
    public String getValue(Converter converter);

    /**
     * The SQL that follows the field name in a WHERE or SET clause, such as "=1" or " IS NULL".
     * Table passes 100 as the option.
     */
    public String getQuery(Converter converter, int option);
}
