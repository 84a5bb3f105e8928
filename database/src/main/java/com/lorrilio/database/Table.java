/*
 * Maps one table row onto a map of field name to value and turns that map into SQL. The same
 * entries are the values written by INSERT and UPDATE SET, and the equality filter for SELECT and
 * DELETE. SQL is built as strings, with each value formatted by the connection's Converter, and
 * run through the DBConnection that the ConnectionProvider supplies. Result rows come back as
 * DataSet objects and are copied into this instance, or into new instances of the runtime class. A
 * raw special condition is placed first in every generated WHERE clause, and any select into a
 * Table clears it.
 */
package com.lorrilio.database;

import com.lorrilio.database.core.ConnectionProvider;
import com.lorrilio.database.core.DefaultConnectionProvider;
import com.lorrilio.database.core.sql.Converter;
import com.lorrilio.database.dataset.DataField;
import com.lorrilio.database.dataset.DataHeader;
import com.lorrilio.database.dataset.DataRow;
import com.lorrilio.database.field.TDate;
import com.lorrilio.database.field.TDateTime;
import com.lorrilio.database.field.TTime;
import com.lorrilio.database.field.Value;
import com.lorrilio.database.table.Condition;
import com.lorrilio.database.table.Field;
import com.lorrilio.database.table.TableMap;

import java.lang.reflect.Array;
import java.util.Date;
import java.util.Map;
import java.util.Set;

public class Table {
    /**
     * Shared by every instance as the starting header; a select replaces it with the header of the
     * result it loaded.
     */
    private static final DataHeader EMPTY_HEADER = new DataHeader();
    private ConnectionProvider provider;
    /**
     * generateQuery pairs the i-th key with the i-th value, so the keySet and values views of this
     * map must iterate in matching order.
     */
    private Map data;
    private String tableName;
    private String orderBy;
    /**
     * A raw SQL fragment put after WHERE exactly as given; null or an empty string means no
     * special condition.
     */
    private String condition = null;
    private DataHeader header = EMPTY_HEADER;

    /**
     * createDefaultDataModel is called from the constructor, so a subclass override runs before
     * that subclass's own field initializers.
     */
    public Table(String tableName, String orderBy) {
        this.provider = ConnectionProvider.DEFAULT_INSTANCE;
        this.data = createDefaultDataModel();
        this.tableName = tableName;
        this.orderBy = orderBy;
    }

    public Table(String tableName) {
        this(tableName, null);
    }

    public Table() {
        this("", null);
        // table name defaults to the simple class name (without package or outer class)
        tableName = getClass().getName();
        // lastIndexOf returns -1 when the character is absent, so index is 0 and the name is left
        // unchanged.
        int index = tableName.lastIndexOf('.') + 1;
        if (index > 0) {
            tableName = tableName.substring(index);
        }
        index = tableName.lastIndexOf('$') + 1;
        if (index > 0) {
            tableName = tableName.substring(index);
        }
    }

    protected Map createDefaultDataModel() {
        return new TableMap();
    }

    /**
     * The array is built from the runtime class, so a subclass gets an array of its own type, and
     * callers can cast the result of selectAll to it.
     */
    protected Table[] createTable(int n) {
        try {
            return (Table[]) Array.newInstance(getClass(), n);
        } catch (Exception e) {
            throw new DBException("Unable to create Table class array instance.", e);
        }
    }

    /**
     * Needs an accessible no-argument constructor on the runtime class; any reflection failure is
     * wrapped in DBException.
     */
    protected Table createTable() {
        try {
            return (Table) getClass().newInstance();
        } catch (Exception e) {
            throw new DBException("Unable to create Table class instance.", e);
        }
    }

    // -----------------------------
    // # Connection Provider
    // -----------------------------

    public ConnectionProvider getConnectionProvider() {
        return provider;
    }

    public void setConnectionProvider(ConnectionProvider provider) {
        this.provider = provider;
    }

    public DBConnection getConnection() {
        // Each call asks the provider again, so begin, commit and rollBack act on one transaction
        // only if the provider returns the same connection every time.
        return provider.getConnection();
    }

    public void setConnection(DBConnection conn) {
        // Replaces any current provider with one that wraps this single fixed connection.
        provider = new DefaultConnectionProvider(conn);
    }

    // -----------------------------
    // # Transaction management
    // -----------------------------

    public void beginTransaction() {
        getConnection().beginTransaction();
    }

    public void commit() {
        getConnection().commit();
    }

    public void rollBack() {
        getConnection().rollBack();
    }

    // -----------------------------
    // # Table attribute
    // -----------------------------

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    // -----------------------------
    // # Table Data
    // Key  : field name
    // Value: Object value
    // -----------------------------

    public Map getData() {
        return data;
    }

    public void setData(Map data) {
        this.data = data;
    }

    public Object[] getFields() {
        // getFields and getValues read the map separately; callers index both arrays in parallel.
        Set set = data.keySet();
        return set.toArray(new Object[set.size()]);
    }

    public Object[] getValues() {
        return data.values().toArray();
    }

    public int getFieldCount() {
        return data.size();
    }

    // -----------------------------
    // # Table Data special condition
    // -----------------------------

    public void setSpecialCondition(String condition) {
        this.condition = condition;
    }

    public String getSpecialCondition() {
        return condition;
    }

    public void removeSpecialCondition() {
        condition = null;
    }

    // -----------------------------
    // # Table Data methods
    // -----------------------------

    public Object get(Object field) {
        return data.get(field);
    }

    public Object get(Object field, Object defaultValue) {
        // A key mapped to null also yields the default, the same as a missing key.
        Object obj = data.get(field);
        return obj == null ? defaultValue : obj;
    }

    public String getString(Object field) {
        return getString(field, "");
    }

    public String getString(Object field, String defaultValue) {
        Object obj = data.get(field);
        // No conversion is done: a stored value that is not a String throws ClassCastException.
        return obj == null ? defaultValue : (String) obj;
    }

    public byte getByte(Object field) {
        return getByte(field, (byte) 0);
    }

    public byte getByte(Object field, byte defaultValue) {
        Object obj = data.get(field);
        // Narrowing keeps only the low bits: a stored Integer 300 gives byteValue 44, because 300
        // - 256 = 44.
        return obj == null ? defaultValue : ((Number) obj).byteValue();
    }

    public short getShort(Object field) {
        return getShort(field, (short) 0);
    }

    public short getShort(Object field, short defaultValue) {
        Object obj = data.get(field);
        return obj == null ? defaultValue : ((Number) obj).shortValue();
    }

    public int getInt(Object field) {
        return getInt(field, 0);
    }

    public int getInt(Object field, int defaultValue) {
        Object obj = data.get(field);
        // A Long too large for int wraps around instead of failing; a value that is not a Number
        // throws ClassCastException.
        return obj == null ? defaultValue : ((Number) obj).intValue();
    }

    public long getLong(Object field) {
        return getLong(field, 0);
    }

    public long getLong(Object field, long defaultValue) {
        Object obj = data.get(field);
        return obj == null ? defaultValue : ((Number) obj).longValue();
    }

    public float getFloat(Object field) {
        return getFloat(field, 0);
    }

    public float getFloat(Object field, float defaultValue) {
        Object obj = data.get(field);
        return obj == null ? defaultValue : ((Number) obj).floatValue();
    }

    public double getDouble(Object field) {
        return getDouble(field, 0);
    }

    public double getDouble(Object field, double defaultValue) {
        Object obj = data.get(field);
        return obj == null ? defaultValue : ((Number) obj).doubleValue();
    }

    public char getChar(Object field) {
        return getChar(field, ' ');
    }

    public char getChar(Object field, char defaultValue) {
        Object obj = data.get(field);
        // Reads the first character of toString(), so a stored empty string throws
        // StringIndexOutOfBoundsException instead of returning the default.
        return obj == null ? defaultValue : obj.toString().charAt(0);
    }

    public boolean getBoolean(Object field) {
        return getBoolean(field, false);
    }

    public boolean getBoolean(Object field, boolean defaultValue) {
        Object obj = data.get(field);
        // Only a stored Boolean works; the strings "true" or "1" throw ClassCastException.
        return obj == null ? defaultValue : ((Boolean) obj).booleanValue();
    }

    public TDate getDate(Object field) {
        return getDate(field, null);
    }

    public TDate getDate(Object field, TDate defaultValue) {
        Object obj = data.get(field);
        // The value must be a java.util.Date or a subclass of it; each call wraps it in a new
        // TDate.
        return obj == null ? defaultValue : new TDate((Date) obj);
    }

    public TTime getTime(Object field) {
        return getTime(field, null);
    }

    public TTime getTime(Object field, TTime defaultValue) {
        Object obj = data.get(field);
        return obj == null ? defaultValue : new TTime((Date) obj);
    }

    public TDateTime getDateTime(Object field) {
        return getDateTime(field, null);
    }

    public TDateTime getDateTime(Object field, TDateTime defaultValue) {
        Object obj = data.get(field);
        return obj == null ? defaultValue : new TDateTime((Date) obj);
    }

    // -----------------------------
    // # Table Data put methods
    // -----------------------------

    public String toString(Object field) {
        // A missing key gives the four-letter string "null" through String.valueOf, not the Java
        // value null.
        return String.valueOf(data.get(field));
    }

    public Table put(Object field, Object value) {
        data.put(field, value);
        return this;
    }

    public Table put(Object field, byte value) {
        // The primitive overloads box the value so that the getters' Number casts succeed on it.
        data.put(field, new Byte(value));
        return this;
    }

    public Table put(Object field, short value) {
        data.put(field, new Short(value));
        return this;
    }

    public Table put(Object field, int value) {
        data.put(field, new Integer(value));
        return this;
    }

    public Table put(Object field, long value) {
        data.put(field, new Long(value));
        return this;
    }

    public Table put(Object field, float value) {
        data.put(field, new Float(value));
        return this;
    }

    public Table put(Object field, double value) {
        data.put(field, new Double(value));
        return this;
    }

    public Table put(Object field, char value) {
        // A char is stored as a one-character String, which getString returns directly and getChar
        // reads back through charAt(0).
        data.put(field, String.valueOf(value));
        return this;
    }

    public Table put(Object field, boolean value) {
        data.put(field, value ? Boolean.TRUE : Boolean.FALSE);
        return this;
    }

    public Object remove(Object field) {
        return data.remove(field);
    }

    public Table clear() {
        data.clear();
        return this;
    }

    public Table clearExcept(Object[] exceptField) {
        // Takes a snapshot of the listed keys that exist, clears the map, then puts the snapshot
        // back; listed keys that were absent are not added as nulls. Example: {id=1, name=a} with
        // the list [id, zip] ends as {id=1}.
        Object[] exceptData = new Object[exceptField.length];
        boolean[] exceptDataExists = new boolean[exceptField.length];
        for (int i = 0; i < exceptField.length; i++) {
            exceptDataExists[i] = data.containsKey(exceptField[i]);
            if (exceptDataExists[i]) {
                exceptData[i] = data.get(exceptField[i]);
            }
        }
        data.clear();
        for (int i = 0; i < exceptField.length; i++) {
            if (exceptDataExists[i]) {
                data.put(exceptField[i], exceptData[i]);
            }
        }
        return this;
    }

    public Table clearExcept(Object exceptField) {
        Object exceptData = null;
        // The existence flag is kept apart from the value, so a key mapped to null survives the
        // clear with its null value.
        boolean exceptDataExists = data.containsKey(exceptField);
        if (exceptDataExists) {
            exceptData = data.get(exceptField);
        }
        data.clear();
        if (exceptDataExists) {
            data.put(exceptField, exceptData);
        }
        return this;
    }

    public boolean isExists(Object field) {
        return data.containsKey(field);
    }

    // -----------------------------
    // # Table Data debug
    // -----------------------------

    public void debugData() {
        System.out.println("Table " + getTableName());
        Object[] fields = getFields();
        for (int i = 0; i < fields.length; i++) {
            System.out.println(fields[i] + " = " + get(fields[i]));
        }
    }

    // -----------------------------
    // # Table Data format methods
    // -----------------------------

    public String format(Object value) {
        // Each format call fetches a connection from the provider and uses its formatting rules.
        return provider.getConnection().format(value);
    }

    public String formatQuery(String query, Object value) {
        return provider.getConnection().formatQuery(query, value);
    }

    public String formatQuery(String query, Object[] values) {
        return provider.getConnection().formatQuery(query, values);
    }

    // -----------------------------
    // # Table Data generate queries
    // -----------------------------

    protected void generateWhere(StringBuffer SQL, Object[] fields, Object[] values) {
        // The special condition comes first. Example: condition "age > 18" with field name="Bob"
        // gives " WHERE age > 18 AND name=" followed by the Converter's form of Bob.
        if ((condition != null) && (condition.length() > 0)) {
            SQL.append(" WHERE " + condition);
        }
        // With no fields, only the special condition (if any) is written, and no dangling AND is
        // added.
        if ((fields == null) || (fields.length == 0)) return;

        if ((condition != null) && (condition.length() != 0)) {
            SQL.append(" AND ");
        } else {
            SQL.append(" WHERE ");
        }
        generateQuery(SQL, fields, values, " AND ", true);
    }

    protected void generateQuery(StringBuffer SQL, Object[] fields, Object[] values, String conjunction, boolean whereQuery) {
        // The values array must be at least as long as fields, or the indexing below throws.
        if ((fields == null) || (fields.length == 0)) return;

        Converter converter = provider.getConnection().getConverter();
        for (int i = 0; i < fields.length; i++) {
            SQL.append(fields[i]);
            // A Value writes its own operator and operand through getQuery, so a field can be
            // compared with something other than "=".
            if (values[i] instanceof Value) {
                Value value = ((Value)values[i]);
                SQL.append(value.getQuery(converter, 100));
            } else if ((values[i] == null) && (whereQuery)) {
                SQL.append(" IS NULL");
            } else {
                SQL.append("=").
                    append(converter.format(values[i]));
            }
            // The conjunction is written only between pairs, never after the last one.
            if (i < fields.length-1) SQL.append(conjunction);
        }
    }

    // -----------------------------
    // # Sql: INSERT, UPDATE, DELETE
    // -----------------------------

    public int insert() {
        // Returns whatever execute reports for the generated statement.
        DBConnection conn = provider.getConnection();
        return conn.execute(generateInsertQuery());
    }

    public int update(Condition condition) {
        DBConnection conn = provider.getConnection();
        return conn.execute(generateUpdateQuery(condition));
    }

    public int delete() {
        DBConnection conn = provider.getConnection();
        return conn.execute(generateDeleteQuery());
    }

    public String generateInsertQuery() {
        StringBuffer SQL = new StringBuffer();
        // Every map entry becomes a column; an empty map gives "INSERT INTO t () VALUES ()".
        SQL.append("INSERT INTO " + tableName + " (");
        Object[] fields = getFields();
        for (int i = 0; i < fields.length; i++) {
            SQL.append(fields[i]);
            if (i < fields.length-1) SQL.append(", ");
        }
        SQL.append(") VALUES (");
        Converter converter = provider.getConnection().getConverter();
        Object[] values = getValues();
        for (int i = 0; i < values.length; i++) {
            // For a Value, INSERT uses getValue and not getQuery, since no operator belongs in a
            // VALUES list.
            if (values[i] instanceof Value) {
                Value value = ((Value) values[i]);
                SQL.append(value.getValue(converter));
            } else {
                SQL.append(converter.format(values[i]));
            }
            if (i < values.length-1) SQL.append(", ");
        }
        SQL.append(")");
        return SQL.toString();
    }

    public String generateUpdateQuery(Condition condition) {
        StringBuffer SQL = new StringBuffer();
        SQL.append("UPDATE " + tableName + " SET ");
        // The SET list is every map entry, joined by commas.
        generateQuery(SQL, getFields(), getValues(), ", ", false);
        // The WHERE clause comes only from the Condition; when the Condition is null,
        // generateWhere is skipped, so the special condition is dropped too and the statement has
        // no WHERE.
        if (condition != null) generateWhere(SQL, condition.getFields(), condition.getValues());
        return SQL.toString();
    }

    public String generateDeleteQuery() {
        StringBuffer SQL = new StringBuffer();
        // The map entries themselves are the filter: an empty map with no special condition gives
        // a bare "DELETE FROM t".
        SQL.append("DELETE FROM " + tableName);
        generateWhere(SQL, getFields(), getValues());
        return SQL.toString();
    }

    // -----------------------------
    // # Sql: SELECT
    // -----------------------------

    public boolean select() {
        // The current map entries act as the filter; on success they are replaced by every column
        // of the first row found.
        return selectQuery(generateSelectQuery());
    }

    public boolean selectField(String field) {
        return selectQuery(generateSelectQuery(field));
    }

    public boolean selectField(Field field) {
        return selectQuery(generateSelectQuery(field));
    }

    public boolean selectField(String field, String keepField) {
        // Keeps only keepField as the filter, for example a key column, before the select.
        clearExcept(keepField);
        return selectField(field);
    }

    public boolean selectQuery(String SQL) {
        return select(provider.getConnection().selectFirstDataSet(SQL));
    }

    public boolean selectQuery(String SQL, Object[] conditions) {
        return select(provider.getConnection().selectFirstDataSet(SQL, conditions));
    }

    public boolean select(DataSet dataSet) {
        // The header is stored even when the result is empty; in that case the data is cleared and
        // false is returned.
        header = dataSet.getHeader();
        if (dataSet.isEmpty()) {
            clear();
            return false;
        }
        select(this, dataSet.getFirstData(), header);
        return true;
    }

    public boolean select(DataSet dataSet, int index) {
        header = dataSet.getHeader();
        // Valid indexes run from 0 to the row count minus 1; with 3 rows, index 3 or -1 clears the
        // data and returns false.
        if ((index < 0) || (index > dataSet.getDataCount()-1)) {
            clear();
            return false;
        }
        select(this, dataSet.getData(index), header);
        return true;
    }

    public boolean select(DataHeader header, DataRow data) {
        this.header = header;
        // A null row clears the data; the given header is kept either way.
        if (data == null) {
            clear();
            return false;
        }
        select(this, data, header);
        return true;
    }

    protected void select(Table table, DataRow data, DataHeader header) {
        // Copies this table's name, header and orderBy into the target. When the target is this,
        // these steps change nothing.
        table.tableName = tableName;
        table.header = header;
        table.orderBy = orderBy;
        table.clear();
        // Clearing the special condition means the next query built from this target no longer
        // includes it.
        table.condition = null;
        DataField[] fields = header.getFields();
        int fieldCount = fields.length;
        // Columns are matched to row values by position; if two header names are equal, the later
        // column's value overwrites the earlier one.
        for (int i = 0; i < fieldCount; i++) {
            String name = fields[i].getName();
            Object value = data.get(i);
            table.put(name, value);
        }
    }

    public String generateSelectQuery() {
        return generateSelectQuery("*");
    }

    public String generateSelectQuery(String fields) {
        StringBuffer SQL = new StringBuffer();
        // The field list is inserted verbatim, and clauses follow the order SELECT, FROM, WHERE,
        // ORDER BY.
        SQL.append("SELECT ").append(fields).append(" FROM ").append(tableName);
        generateWhere(SQL, getFields(), getValues());
        if (orderBy != null) SQL.append(" ORDER BY ").append(orderBy);
        return SQL.toString();
    }

    public String generateSelectQuery(Field fields) {
        // The Field builds its column list in the connection's SQL dialect.
        return generateSelectQuery(fields.generateFieldQuery(getConnection().getDialect()));
    }

    public Table[] selectAll() {
        return selectAllQuery(generateSelectQuery());
    }

    public Table[] selectAll(int records) {
        return selectAllQuery(records, generateSelectQuery());
    }

    public Table[] selectAllField(String field) {
        return selectAllQuery(generateSelectQuery(field));
    }

    public Table[] selectAllField(Field field) {
        return selectAllQuery(generateSelectQuery(field));
    }

    public Table[] selectAllField(int records, String field) {
        return selectAllQuery(records, generateSelectQuery(field));
    }

    public Table[] selectAllField(int records, Field field) {
        return selectAllQuery(records, generateSelectQuery(field));
    }

    public Table[] selectAllQuery(String SQL) {
        return selectAll(provider.getConnection().selectDataSet(SQL));
    }

    public Table[] selectAllQuery(String SQL, Object[] conditions) {
        return selectAll(provider.getConnection().selectDataSet(SQL, conditions));
    }

    public Table[] selectAllQuery(int records, String SQL) {
        return selectAll(provider.getConnection().selectDataSet(records, SQL));
    }

    public Table[] selectAllQuery(int records, String SQL, Object[] conditions) {
        return selectAll(provider.getConnection().selectDataSet(records, SQL, conditions));
    }

    public Table[] selectAll(DataSet dataSet) {
        // An empty result gives a zero-length array of the runtime type, never null.
        if (dataSet.isEmpty()) return createTable(0);

        DataRow[] data = dataSet.getData();
        DataHeader header = dataSet.getHeader();
        int dataCount = data.length;
        Table[] tables = createTable(dataCount);
        for (int i = 0; i < dataCount; i++) {
            // Each row gets a new instance that shares this table's provider and takes its name,
            // orderBy and the result header from select.
            tables[i] = createTable();
            tables[i].setConnectionProvider(getConnectionProvider());
            select(tables[i], data[i], header);
        }
        return tables;
    }

    // -----------------------------
    // # Sql: SELECT return dataset
    // -----------------------------

    public DataSet selectDataSet() {
        return provider.getConnection().selectDataSet(generateSelectQuery());
    }

    public DataSet selectDataSetField(String field) {
        return provider.getConnection().selectDataSet(generateSelectQuery(field));
    }

    public DataSet selectDataSetField(Field field) {
        DataSet dataSet = provider.getConnection().selectDataSet(generateSelectQuery(field));
        // After the query, result columns are renamed by position from the Field, so the Field
        // must name at least as many columns as the result has.
        DataField[] fields = dataSet.getHeader().getFields();
        for (int i = 0; i < fields.length; i++) {
            fields[i].setFieldName(field.getFieldName(i));
        }
        return dataSet;
    }

    public DataSet selectDataSet(int records) {
        return provider.getConnection().selectDataSet(records, generateSelectQuery());
    }

    public DataSet selectDataSetField(int records, String field) {
        return provider.getConnection().selectDataSet(records, generateSelectQuery(field));
    }

    public DataSet selectDataSetField(int records, Field field) {
        DataSet dataSet = provider.getConnection().selectDataSet(records, generateSelectQuery(field));
        DataField[] fields = dataSet.getHeader().getFields();
        for (int i = 0; i < fields.length; i++) {
            fields[i].setFieldName(field.getFieldName(i));
        }
        return dataSet;
    }

    public DataSet selectFirstDataSet() {
        return provider.getConnection().selectFirstDataSet(generateSelectQuery());
    }

    public DataSet selectFirstDataSetField(String field) {
        return provider.getConnection().selectFirstDataSet(generateSelectQuery(field));
    }

    public DataSet selectFirstDataSetField(Field field) {
        DataSet dataSet = provider.getConnection().selectFirstDataSet(generateSelectQuery(field));
        DataField[] fields = dataSet.getHeader().getFields();
        for (int i = 0; i < fields.length; i++) {
            fields[i].setFieldName(field.getFieldName(i));
        }
        return dataSet;
    }

    // -----------------------------
    // # Sql: SELECT return hidden dataset
    // -----------------------------

    public DataSet selectDataSetHidden(int hiddenFields) {
        return provider.getConnection().selectDataSetHidden(hiddenFields, generateSelectQuery());
    }

    public DataSet selectDataSetFieldHidden(int hiddenFields, String field) {
        return provider.getConnection().selectDataSetHidden(hiddenFields, generateSelectQuery(field));
    }

    public DataSet selectDataSetFieldHidden(int hiddenFields, Field field) {
        DataSet dataSet = provider.getConnection().selectDataSetHidden(hiddenFields, generateSelectQuery(field));
        // The hidden header takes the first hiddenFields names. Example: with 2 hidden fields they
        // are named getFieldName(0) and getFieldName(1).
        DataField[] fields = dataSet.getHeader().getHiddenHeader().getFields();
        for (int i = 0; i < fields.length; i++) {
            fields[i].setFieldName(field.getFieldName(i));
        }
        fields = dataSet.getHeader().getFields();
        for (int i = 0; i < fields.length; i++) {
            // Visible columns continue after the hidden ones, so with 2 hidden fields the first
            // visible column takes getFieldName(2).
            fields[i].setFieldName(field.getFieldName(i+hiddenFields));
        }
        return dataSet;
    }

    public DataSet selectDataSetHidden(int hiddenFields, int records) {
        // The same query and hidden split as above, with the result capped by records as the
        // connection applies it.
        return provider.getConnection().selectDataSetHidden(hiddenFields, records, generateSelectQuery());
    }

    public DataSet selectDataSetFieldHidden(int hiddenFields, int records, String field) {
        return provider.getConnection().selectDataSetHidden(hiddenFields, records, generateSelectQuery(field));
    }

    public DataSet selectDataSetFieldHidden(int hiddenFields, int records, Field field) {
        DataSet dataSet = provider.getConnection().selectDataSetHidden(hiddenFields, records, generateSelectQuery(field));
        // The renaming matches selectDataSetFieldHidden: the hidden names first, then the visible
        // names offset by hiddenFields.
        DataField[] fields = dataSet.getHeader().getHiddenHeader().getFields();
        for (int i = 0; i < fields.length; i++) {
            fields[i].setFieldName(field.getFieldName(i));
        }
        fields = dataSet.getHeader().getFields();
        for (int i = 0; i < fields.length; i++) {
            fields[i].setFieldName(field.getFieldName(i+hiddenFields));
        }
        return dataSet;
    }

    public DataSet selectFirstDataSetHidden(int hiddenFields) {
        // Only the first result row is asked for, with the first hiddenFields columns split into
        // the hidden header.
        return provider.getConnection().selectFirstDataSetHidden(hiddenFields, generateSelectQuery());
    }

    public DataSet selectFirstDataSetFieldHidden(int hiddenFields, String field) {
        return provider.getConnection().selectFirstDataSetHidden(hiddenFields, generateSelectQuery(field));
    }

    public DataSet selectFirstDataSetFieldHidden(int hiddenFields, Field field) {
        DataSet dataSet = provider.getConnection().selectFirstDataSetHidden(hiddenFields, generateSelectQuery(field));
        // The renaming follows the same positional split as the other hidden Field selects.
        DataField[] fields = dataSet.getHeader().getHiddenHeader().getFields();
        for (int i = 0; i < fields.length; i++) {
            fields[i].setFieldName(field.getFieldName(i));
        }
        fields = dataSet.getHeader().getFields();
        for (int i = 0; i < fields.length; i++) {
            fields[i].setFieldName(field.getFieldName(i+hiddenFields));
        }
        return dataSet;
    }
}
