package com.lorrilio.database.table;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Field to value map of a Table or Condition. Fields keep the order in which they were first put,
 * and String fields that differ only in case are one field, under the name first put.
 */
public class TableMap extends LinkedHashMap {
    /** Lower-case field name to the name first put. */
    private Map names = new HashMap();

    /**
     * Returns the spelling first put for a String field, ignoring case; other keys and unknown
     * names come back unchanged.
     */
    private Object field(Object field) {
        if (field instanceof String) {
            Object name = names.get(((String) field).toLowerCase());
            if (name != null) {
                return name;
            }
        }
        return field;
    }

    public Object put(Object field, Object value) {
        // Resolving first means putting "NAME" after "name" replaces the value kept under "name".
        field = field(field);
        if (field instanceof String) {
            names.put(((String) field).toLowerCase(), field);
        }
        return super.put(field, value);
    }

    public Object get(Object field) {
        return super.get(field(field));
    }

    public boolean containsKey(Object field) {
        return super.containsKey(field(field));
    }

    public Object remove(Object field) {
        // The name is dropped as well, so a later put records the new spelling.
        field = field(field);
        if (field instanceof String) {
            names.remove(((String) field).toLowerCase());
        }
        return super.remove(field);
    }

    public void clear() {
        names.clear();
        super.clear();
    }
}
