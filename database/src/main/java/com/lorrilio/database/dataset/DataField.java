package com.lorrilio.database.dataset;

/**
 * Field definition
 */
public class DataField {

    /**
     * Table header
     */
    private DataHeader header;

    /**
     * Field name
     */
    private String name;

    /**
     * Field alias
     */
    private String alias;

    /**
     * Field type
     */
    private int databaseType;

    /**
     * Standard DataField constructor
     * @param name field name
     * @param alias field alias
     * @param databaseType field type
     */
    public DataField(String name, String alias, int databaseType) {
        this.name = name;
        this.alias = alias;
        this.databaseType = databaseType;
    }

    /**
     * Minimum DataField constructor
     * @param name field name
     * @param databaseType field type
     */
    public DataField(String name, int databaseType) {
        // The alias starts equal to the name, so getAlias never returns null when the name is
        // non-null.
        this(name, name, databaseType);
    }

    /**
     * Get field name
     * @return field name
     */
    public String getName() {
        return name;
    }

    /**
     * Set field name
     * @param name field name
     */
    public void setName(String name) {
        // This overwrites the alias as well, unlike setFieldName, which keeps the current alias.
        this.name = name;
        this.alias = name;
    }

    /**
     * Set field name
     * @param name field name
     */
    public void setFieldName(String name) {
        // Only the name changes, so a custom alias set earlier survives.
        this.name = name;
    }

    /**
     * Get field alias
     * @return field alias
     */
    public String getAlias() {
        return alias;
    }

    /**
     * Set field alias
     * @param alias field alias
     */
    public void setAlias(String alias) {
        this.alias = alias;
    }

    /**
     * Get database type
     * @return database type
     */
    public int getDatabaseType() {
        return databaseType;
    }

    /**
     * Set database type
     * @param type database type
     */
    public void setDatabaseType(int type) {
        databaseType = type;
    }

    /**
     * Get parent DataHeader
     * @return DataHeader
     */
    public DataHeader getParentDataHeader() {
        return header;
    }

    /**
     * Set parent DataHeader
     * @param header DataHeader
     */
    public void setParentDataHeader(DataHeader header) {
        this.header = header;
    }
}
