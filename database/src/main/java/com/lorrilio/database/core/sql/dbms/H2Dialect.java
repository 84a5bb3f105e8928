/*
 * Builds H2-specific SQL pieces by string concatenation: it appends LIMIT and OFFSET clauses,
 * passes field names through unchanged, wraps aliases in double quotes, and gives a fixed 1970
 * date as the minimum date.
 */
package com.lorrilio.database.core.sql.dbms;

import com.lorrilio.database.core.sql.Dialect;
import com.lorrilio.database.field.TDateTime;

import java.util.Date;

/**
 * H2 Dialect
 */
public class H2Dialect implements Dialect {

    public String limit(String SQL, int limit) {
        return SQL + " LIMIT " + limit;
    }

    public String limitOffset(String SQL, int limit, int offset) {
        // Example: limit 10, offset 20 turns "SELECT a FROM t" into "SELECT a FROM t LIMIT 10
        // OFFSET 20".
        return SQL + " LIMIT " + limit + " OFFSET " + offset;
    }

    public String getField(String field) {
        return field;
    }

    public String getField(String field, String alias) {
        if (alias == null) {
            return field;
        } else {
            // Example: field "name", alias "n" gives: name AS "n".
            return field + " AS \"" + alias + "\"";
        }
    }

    /**
     * Get min date
     */
    public Date getMinDate() {
        return new TDateTime(1970, 1, 1, 0, 0, 0);
    }
}
