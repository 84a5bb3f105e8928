package com.lorrilio.database;

import com.lorrilio.database.core.ConnectionBuilder;
import com.lorrilio.database.core.DefaultConnectionBuilder;
import com.lorrilio.database.core.sql.Converter;
import com.lorrilio.database.core.sql.Dialect;
import com.lorrilio.database.core.sql.Updater;
import com.lorrilio.database.field.TDate;
import com.lorrilio.database.field.TDateTime;
import com.lorrilio.database.field.TTime;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.util.Date;

/**
 * An instance of DBConnection defines a connection to a database.<br>
 * <br>
 * A connection to the database is made by initiating an instance of DBConnection, and
 * it can be registered as the active connection as follow:<br>
 * <pre>
 * DBConnection.setActiveConnection(
 *   new DBConnection(
 *     // The type of DBMS
 *     DBConnection.Types.MY_SQL, 
 *     // The name of computer server
 *     "db.example", 
 *     // The name of the database.  
 *     "sampledb",
 *     // The user name
 *     "sampleuser",
 *     // The password to access the database. 
 *     "samplepassword"));
 * </pre>
 * <br>
 * <br>
 * Getting data from the database through the connection is made with methods <code><font color="#336600">selectDataSet</font></code>, <code><font color="#336600">selectFirstDataSet</font></code>, <code><font color="#336600">selectScalar</font></code>.<br>
 * <br>
 * For example, to retrieve the last name, first name, and age of every <code><font color="#336600">Person</font></code> in database:<br>
 * <pre>
 * dataset = DBConnection.getActiveConnection().
 *        selectDataSet("select last_name, first_name, age from Person");
 * </pre>
 * <br>
 * <br>
 * The statement above directly gives a DataSet containing the data rows (see {@link DataSet}).<br>
 * <br>
 * 
 * Selecting data from TDate, TTime, or TDateTime can be done via the dedicated methods, which is:<ul>
 * <li><code><font color="#336600">selectScalarDate</font></code></li>
 * <li><code><font color="#336600">selectScalarTime</font></code></li>
 * <li><code><font color="#336600">selectScalarDateTime</font></code></li></ul><br>
 * Using these methods give directly the<br>
 * corresponding type of value (<code><font color="#336600">TDate</font></code>, <code><font color="#336600">TTime</font></code>, <code><font color="#336600">TDateTime</font></code>).<br>
 * <br>
 * 
 * You can also need to format directly your query and send the data to the database. It happen
 * for example when comparing an string value, or TDate/TTime/TDateTime to the fields<br>
 * in the database. The same may apply for insertion, update or deletion, comparing a string value,
 * TDate, TTime, or TDateTime with the actual value database.<br>
 * To perform such precise manipulation, methods <code><font color="#336600">formatQuery</font></code> and <code><font color="#336600">format</font></code> are provided in this class<br>
 * to make the objects match the corresponding format in database.<br>
 * <br>
 * <br>
 * A limited number of rows (records) can be retrieved using the following statement:<br>
 * <pre>
 * dataset = DBConnection.getActiveConnection().
 *        selectDataSet(10, "select * from Employees");
 * </pre>
 * <br>
 * 
 * The method <code><font color="#336600">execute</font></code> is used to perform insertion,<br>
 * deletion, and update (delete, insert, update,...).<br>
 * <br>
 * To delete the person #20 of the table Person, use the following statement:<br>
 * <pre>
 * DBConnection.getActiveConnection().execute("delete from Person where id = 20");
 * </pre>
 * <br>
 * <br><b>Update</b><br>
 * Every query is passed through an {@link Updater} before being sent to the database (see {@link #setUpdater(Updater)}).<br>
 * <br><b>Connection opening</b><br>
 * The connection is opened by a {@link ConnectionBuilder}, which also supplies the converter, dialect and updater.<br>
 * 
 * @see DataSet
 */
public class DBConnection 
{
    /**
     * Vendor codes passed to DefaultConnectionBuilder. The "_EXISTS" variants sit next to their
     * plain file-based counterparts as separate codes.
     */
    public static final class Types
    {
        /**
         * Numeric types of database's type
         */
        public static final int H2_FILE=DefaultConnectionBuilder.H2_FILE;
        public static final int H2_FILE_EXISTS=DefaultConnectionBuilder.H2_FILE_EXISTS;
        public static final int H2_SERVER_TCP=DefaultConnectionBuilder.H2_SERVER_TCP;
        public static final int H2_SERVER_SSL=DefaultConnectionBuilder.H2_SERVER_SSL;
        public static final int MY_SQL=DefaultConnectionBuilder.MY_SQL;
        public static final int MS_SQL_SERVER=DefaultConnectionBuilder.MS_SQL_SERVER;
        public static final int MS_ACCESS=DefaultConnectionBuilder.MS_ACCESS;
        public static final int POSTGRE_SQL=DefaultConnectionBuilder.POSTGRE_SQL;
        public static final int HSQLDB_FILE=DefaultConnectionBuilder.HSQLDB_FILE;
        public static final int HSQLDB_FILE_EXISTS=DefaultConnectionBuilder.HSQLDB_FILE_EXISTS;
        public static final int DERBY_FILE=DefaultConnectionBuilder.DERBY_FILE;
        public static final int DERBY_FILE_EXISTS=DefaultConnectionBuilder.DERBY_FILE_EXISTS;
        public static final int SMALL_SQL=DefaultConnectionBuilder.SMALL_SQL;
        public static final int SMALL_SQL_EXISTS=DefaultConnectionBuilder.SMALL_SQL_EXISTS;
        public static final int TINY_SQL=DefaultConnectionBuilder.TINY_SQL;
        
        private Types(){
        }
    }
    /**
     * Static, so turning LOG on for one connection turns it on for every DBConnection in the
     * process. The no-argument constructor does exactly that.
     */
    public static boolean LOG=false;    
    /**
     * Only read inside log(). SQL warnings are printed only when LOG is also on, because log() is
     * only called from LOG branches.
     */
    public static boolean WARNING=false;    
    /**
     * Per instance, unlike LOG. The simulation early returns sit inside the LOG branches, so a
     * simulating connection only skips the database while LOG is true.
     */
    public boolean SIMULATION=false;
    
    protected Connection connection;
    private String connectionURL;
    private String server;
    private String database;
    /**
     * When false, the listener is never called, so every closed-connection or SQL error is thrown
     * as a DBException.
     */
    public boolean listenException=true;
    private DBExceptionListener exceptionListener;
    /**
     * These defaults stay in place only for the Connection and no-argument constructors. The
     * builder constructors replace all three once the connection opens.
     */
    private Converter converter=Converter.DEFAULT_INSTANCE;
    private Dialect dialect=Dialect.DEFAULT_INSTANCE;
    private Updater updater=Updater.DEFAULT_INSTANCE;
    /**
     * Process-wide connection shared through the static accessors. It has no synchronization, so
     * concurrent setActiveConnection calls can race.
     */
    private static DBConnection activeConn;

    /**
     * Inititates the connection to a DBMS using the default ConnectionBuilder for the given vendor.<br>
     * <br>
     * If exception occurs, user need to check lib/configuration settings.<br>
     *
     * @param databaseVendor the type of DBMS (see {@link Types})
     * @param serverName contains the host name of the computer running the database server
     * @param databaseName contains the name of the database
     * @param userName contains the user name to access the database
     * @param password contains the password to access the database
     * @see #setActiveConnection(DBConnection)
     */
    public DBConnection(int databaseVendor, String serverName, String databaseName,  String userName, String password){
        // Builds a builder for the vendor code and delegates. An unknown code is handled by
        // DefaultConnectionBuilder, not here.
        this(new DefaultConnectionBuilder(databaseVendor),serverName, databaseName, userName, password);
        
    }
    
    /**
     * Inititates the connection to a DBMS using the given ConnectionBuilder.<br>
     * <br>
     * If exception occurs, user need to check lib/configuration settings.<br>
     *
     * @param builder opens the connection and supplies the converter, dialect and updater
     * @param serverName contains the host name of the computer running the database server
     * @param databaseName contains the name of the database
     * @param userName contains the user name to access the database
     * @param password contains the password to access the database
     * @see #setActiveConnection(DBConnection)
     */
    public DBConnection(ConnectionBuilder builder, String serverName, String databaseName,  String userName, String password){
        // Server and database are stored before opening, so they are set even though a failed open
        // throws and the instance is never returned.
        this.server=serverName;
        this.database=databaseName;
        try {
            // The URL is computed before opening. The converter, dialect and updater are fetched
            // only after openConnection succeeds; a SQLException from any step skips the rest.
            this.connectionURL=builder.getConnectionURL(serverName,databaseName);
            this.connection=builder.openConnection(serverName,databaseName,userName,password);
            this.converter=builder.getConverter();
            this.dialect=builder.getDialect();
            this.updater=builder.getUpdater();
        }catch(java.sql.SQLException e){
            // Checked SQLException is rethrown as DBException. The listener is not consulted here,
            // because no listener can be registered before construction ends.
            throw new DBException(e);
        }
    }
    
    /**
     * Inititates the connection to a DBMS using the given ConnectionBuilder.<br>
     * <br>
     * The builder's configurations should be set before running this constructor. Besides, if exception occurs, user need to check lib/configuration settings.<br>
     *
     * @param builder opens the connection and supplies the converter, dialect and updater
     * @param userName contains the user name to access the database
     * @param password contains the password to access the database
     * @see #setActiveConnection(DBConnection)
     */
    public DBConnection(ConnectionBuilder builder, String userName, String password){
        // This form takes host and database from the builder's own configuration, so the name
        // fields are set to empty strings rather than left null.
        this.server="";
        this.database="";
        try {
            this.connectionURL=builder.getConnectionURL();
            // Same open-then-fetch order as the other builder constructors. Any SQLException
            // aborts construction as a DBException.
            this.connection=builder.openConnection(userName,password);
            this.converter=builder.getConverter();
            this.dialect=builder.getDialect();
            this.updater=builder.getUpdater();
        }catch(java.sql.SQLException e){
            throw new DBException(e);
        }        
        
    }

    /**
     * Inititates the connection using a ConnectionBuilder.<br>
     * A ConnectionBuilder is a mechanism to open connection and to supply the converter, dialect and updater.<br>
     * <br>
     * Some ConnectionBuilder method can required to set initial variable.<p>
     * Besides, if exception occurs, user need to check lib/configuration settings.<br>
     *
     * @param builder opens the connection and supplies the converter, dialect and updater
     * @see #setActiveConnection(DBConnection)
     */    
    public DBConnection(ConnectionBuilder builder){
        // Builder must already hold its full configuration. Server and database are reported as
        // empty strings for this form.
        this.server="";
        this.database="";
        try {
            this.connectionURL=builder.getConnectionURL();
            // A SQLException from the builder aborts construction, so no half-initialized instance
            // escapes.
            this.connection=builder.openConnection();
            this.converter=builder.getConverter();
            this.dialect=builder.getDialect();
            this.updater=builder.getUpdater();
        }catch(java.sql.SQLException e){
            throw new DBException(e);
        }        
    }    
    
    /**
     * Wraps an already opened connection.<br>
     *
     * @param conn the connection to the database
     * @see #setActiveConnection(DBConnection)
     */
    public DBConnection(Connection conn){
        // Server and database stay null on this path. Only the URL is recovered, from the
        // connection's metadata.
        this.setConnection(conn);
    }    
    
    /**
     * Instantiates a DBConnection, in order to execute pseudo instruction (DEBUGGING PURPOSE).<p>
     * Sets LOG (for all connections) and SIMULATION to true.<br>
     * Queries are only logged on console and are not sent to any database.<br>
     */    
    public DBConnection(){
        // Assigns the static LOG, so every other connection starts logging too. The connection
        // field stays null, which only works because SIMULATION bypasses every closed-connection
        // check and database call guarded by it.
        LOG=true;
        SIMULATION=true;
    }     
    
    /**
     * Returns the active connection.
     * 
     * @return the active connection
     * @throws NullPointerException if no active connection has been set
     * @see #setActiveConnection(DBConnection, boolean)
     */
    public static DBConnection getActiveConnection(){
        // Fails fast with a message instead of letting callers hit a bare null later.
        if(activeConn==null){
            throw new NullPointerException("Active Connection has not been initialized.");
        }
        return activeConn;
    }

    /**
     * Sets the active connection. <p>
     * If <code>closeCurrentConnection</code> equals true, the current active connection is closed first.<br>
     * 
     * @param conn contains the connection to be set as the activated connection
     * @param closeCurrentConnection true if the current connection is closed
     */
    public static void setActiveConnection(DBConnection conn,boolean closeCurrentConnection){
        // The current connection is closed before the swap. Passing the already-active connection
        // with true closes it and then re-registers it closed.
        if(closeCurrentConnection){
            closeActiveConnection();
        }
        activeConn=conn;
    }
    
    /**
     * Sets the active connection.
     * The previous active connection is closed.
     * 
     * @param conn contains the connection to be set as activated
     */
    public static void setActiveConnection(DBConnection conn){
        // Always closes the previous active connection. Use the two-argument form with false to
        // keep it open.
        setActiveConnection(conn,true);
    }
    
    /**
     * Closes the current active connection
     */
    public static void closeActiveConnection(){
        // A failing close is only printed. The active slot is cleared either way, so a broken
        // connection cannot stay registered.
        if(activeConn!=null){
            try {
                activeConn.closeConnection();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        // Reached even when close threw, leaving no active connection.
        activeConn=null;
        
    }    
    
    /**
     * Returns the converter to format property to String (to insert/update/delete/select database)
     */
    public Converter getConverter() {
        return converter;
    }

    /**
     * Sets a customed converter to format property to String (to insert/update/delete/select database)
     */
    public void setConverter(Converter converter) {
        // No null check. A null converter makes every formatQuery/format call fail.
        this.converter = converter;
    }

    /**
     * Returns the DBMS Dialect
     */
    public Dialect getDialect() {
        return dialect;
    }

    /**
     * Sets the DBMS dialect.
     */
    public void setDialect(Dialect dialect) {
        this.dialect = dialect;
    }

    /**
     * Returns the query updater
     */
    public Updater getUpdater() {
        return updater;
    }

    /**
     * Sets the custom updater
     */
    public void setUpdater(Updater updater) {
        // Every select and execute passes its query through the updater before logging or running
        // it. Setting null breaks all of them.
        this.updater = updater;
    }

    /**
     * Obtains the native connection of this DBConnection.
     * 
     * @return the backbone of the connection
     * @see Connection
     */
    public Connection getConnection() {
        return connection;
    }

    /**
     * Sets the backbone connection of DBConnection that manages and gives
     * all information about database, and requesting the queries to the database.
     * The connection URL is taken from the connection's metadata.
     */
    public void setConnection(Connection conn) {
        this.connection = conn;
        // Cleared first so that a metadata failure leaves a null URL, not the previous
        // connection's URL.
        this.connectionURL=null;
        try{
            // The URL comes from the driver's metadata, so it reflects what the driver reports
            // rather than what the caller passed.
            this.connectionURL=this.connection.getMetaData().getURL();
        }catch(SQLException e){
            e.printStackTrace();
        }
        
    }

    /**
     * Obtains the connection URL 
     * 
     * @return the connection URL
     */
    public String getConnectionURL(){
        return this.connectionURL;
    }
    
    /**
     * Obtains the host name of the computer running the database server.
     * 
     * @return the name of the computer server
     */
    public String getServer(){
        return this.server;
    }
    
    /**
     * Obtains the name of the database.
     * 
     * @return the name of the database
     */
    public String getDatabase(){
        return this.database;
    }    
    
    /***********************************************************************
    *                                                                      *
    *  Selecting Data                                                      *
    *                                                                      *
    ***********************************************************************/
    
    /**
     * Selects a DataSet from the database. An empty DataSet is returned when an exception is consumed.
     * @param query to select a DataSet
     * @return the table of retrieved data.
     * @see DBConnection#getActiveConnection()
     * @see #selectDataSet(String, Object[])
     * @see #selectFirstDataSet(String)
     * @see #selectFirstDataSet(String, Object[])
     */    
    public DataSet selectDataSet(String query){
        // Goes through the no-limit overload, so all rows are read, unlike the records overloads.
        return this.selectDataSetHidden(0, query);
    }
    
    /**
     * Selects a DataSet from the database. An empty DataSet is returned when an exception is consumed.
     * 
     * The data set is made by formatting the conditions query.<br>
     * 
     * @param query to select a DataSet
     * @param conditions is a list of conditions to build the complete query
     * @return the table of retrieved data.
     * @see DBConnection#getActiveConnection()
     * @see #selectDataSet(String)
     * @see #selectFirstDataSet(String)
     * @see #selectFirstDataSet(String, Object[])
     */
    public DataSet selectDataSet(String query, Object[] conditions){
        // The conditions are substituted into the query by the converter before the updater sees
        // it.
        return this.selectDataSetHidden(0,formatQuery(query,conditions));
    }   
    
    /**
     * Selects a DataSet from the database. An empty DataSet is returned when an exception is consumed.
     * @param records contains the maximum rows to be selected
     * @param query to select a DataSet
     * @return the table of retrieved data.
     * @see DBConnection#getActiveConnection()
     * @see #selectDataSet(int, String, Object[])
     * @see #selectFirstDataSet(String)
     * @see #selectFirstDataSet(String, Object[])
     */
    public DataSet selectDataSet(int records, String query){
        // No hidden columns; the records value limits how many rows DataSet reads.
        return this.selectDataSetHidden(0,records,query);
    }
    
    /**
     * Selects a DataSet from the database. An empty DataSet is returned when an exception is consumed.
     * 
     * The data set is made by formatting the conditions query.<br>
     * 
     * @param records contains the maximum rows to be selected
     * @param query to select a DataSet
     * @param conditions is a list of conditions to build the complete query
     * @return the table of retrieved data.
     * @see DBConnection#getActiveConnection()
     * @see #selectDataSet(String)
     * @see #selectFirstDataSet(String)
     * @see #selectFirstDataSet(String, Object[])
     */
    public DataSet selectDataSet(int records, String query, Object[] conditions){
        return this.selectDataSetHidden(0,records,formatQuery(query,conditions));
    }
    
    /**
     * Selects a DataSet containing only one row, from the database.
     * @param query to select a DataSet
     * @return the table of retrieved data of first row.
     * @see DBConnection#getActiveConnection()
     * @see #selectFirstDataSet(String, Object[])
     * @see #selectDataSet(String)
     * @see #selectDataSet(String, Object[])
     * @see #selectDataSet(int, String)
     * @see #selectDataSet(int, String, Object[])
     */    
    public DataSet selectFirstDataSet(String query){
        // A records value of 1 yields a one-row DataSet and logs as "First".
        return this.selectDataSetHidden(0,1,query);
    }    
    
    /**
     * Selects a DataSet containing only one row, from the database, and formated by query's conditions.<br>
     * 
     * @param query to select a DataSet
     * @param conditions to format the query to fit to database's format
     * @return the table of retrieved data of first row.
     * @see DBConnection#getActiveConnection()
     * @see #selectFirstDataSet(String, Object[])
     * @see #selectDataSet(String)
     * @see #selectDataSet(String, Object[])
     * @see #selectDataSet(int, String)
     * @see #selectDataSet(int, String, Object[])
     */    
    public DataSet selectFirstDataSet(String query, Object[] conditions){
        return this.selectDataSetHidden(0,1,formatQuery(query,conditions));
    }    
    
    /**
     * Selects a DataSet from the database. An empty DataSet is returned when an exception is consumed,
     * and null is returned in simulation mode.
     * @param hiddenFields is the number of right side columns containing other information on that row
     * @param query to select a DataSet
     * @return the table of retrieved data.
     * @see DBConnection#getActiveConnection()
     * @see #selectDataSetHidden(int, String, Object[])
     * @see #selectFirstDataSetHidden(int, String)
     * @see #selectFirstDataSetHidden(int, String, Object[])
     */    
    public DataSet selectDataSetHidden(int hiddenFields, String query){
        // The closed check runs before the updater, so a consumed closed-connection error returns
        // an empty DataSet without touching the query.
        if(isThrowingException()){
            return new DataSet();
        }

        // Rewrites the query before logging, so the log shows exactly what is sent.
        query=this.updater.updateQuery(query);
        if(LOG){
            String log="[Select DataSet";
            // For example, hiddenFields 2 logs "[Select DataSet with 2 HiddenField]".
            if(hiddenFields>0) {
                log+=" with "+hiddenFields+" HiddenField";
            }
            log+="]";
            this.logPlain(log);
            this.log("Select  : "+query);
            // Simulation returns null, not an empty DataSet, so simulating callers must handle
            // null.
            if(SIMULATION){
                return null;
            }
        }        
        DataSet dataSet=null;
        Statement stat=null;
        try{
            stat=connection.createStatement();
            // The Statement is closed in the finally block right after this, and closing a JDBC
            // Statement closes its ResultSet. DataSet must therefore read every row inside its
            // constructor.
            dataSet=new DataSet(stat.executeQuery(query),hiddenFields);
        }catch(SQLException e){
            // A consumed error yields an empty DataSet. An unconsumed one is thrown as
            // DBException, after the finally still closes the statement.
            return (DataSet)this.isThrowingException(e,new DataSet());          
        }finally{
            if(stat!=null){
                try {
                    stat.close();
                } catch (SQLException e) {}
            }
        }
        return dataSet;        
    }
    
    /**
     * Selects a DataSet from the database. An empty DataSet is returned when an exception is consumed.
     * 
     * The data set is made by formatting the conditions query.<br>
     * 
     * @param hiddenFields is the number of right side columns containing other information on that row
     * @param query to select a DataSet
     * @param conditions to format the query to fit to database's format
     * @return the table of retrieved data.
     * @see DBConnection#getActiveConnection()
     * @see #selectDataSetHidden(int, String)
     * @see #selectFirstDataSetHidden(int, String)
     * @see #selectFirstDataSetHidden(int, String, Object[])
     */
    public DataSet selectDataSetHidden(int hiddenFields, String query, Object[] conditions){
        // Formatting happens before delegation, so the updater sees the fully substituted query.
        return this.selectDataSetHidden(hiddenFields,this.formatQuery(query,conditions));
    }
    
    /**
     * Selects a DataSet from the database. An empty DataSet is returned when an exception is consumed,
     * and null is returned in simulation mode.<br>
     * <br>
     * @param hiddenFields is the number of right side columns containing other information on that row
     * @param records contains the maximum rows to be selected
     * @param query to select a DataSet
     * @return the table of retrieved data.
     * @see DBConnection#getActiveConnection()
     * @see #selectDataSetHidden(int, String)
     * @see #selectDataSetHidden(int, String, Object[])
     * @see #selectFirstDataSetHidden(int, String)
     * @see #selectFirstDataSetHidden(int, String, Object[])
     */
    public DataSet selectDataSetHidden(int hiddenFields, int records, String query){
        // Same closed-connection guard as the unlimited overload. A consumed error yields an empty
        // DataSet.
        if(isThrowingException()){
            return new DataSet();
        }

        query=this.updater.updateQuery(query);
        if(LOG){
            String log="[Select DataSet";
            // Only non-negative limits are logged. For example, 1 logs " First" and 10 logs " Top
            // 10"; -1 adds nothing.
            if(records>-1) {
                log+=(records==1)?" First":" Top "+records;
            }
            if(hiddenFields>0) {
                log+=" with "+hiddenFields+" HiddenField";
            }
            log+="]";
            this.logPlain(log);
            this.log("Select  : "+query);
            if(SIMULATION){
                // Simulation returns null before any statement is created.
                return null;
            }
        }        
        DataSet dataSet=null;
        Statement stat=null;
        try{
                
            stat=connection.createStatement();
            // Rows beyond records are not read into the DataSet. The statement itself has no SQL
            // limit, so the database may still produce them.
            dataSet=new DataSet(stat.executeQuery(query),hiddenFields,records);
        }catch(SQLException e){
            // The fallback is a fresh empty DataSet when the listener consumes the error.
            return (DataSet)this.isThrowingException(e,new DataSet());
            
        }finally{
            if(stat!=null){
                try {
                    stat.close();
                } catch (SQLException e) {}
            }
        }
        return dataSet;        
    }
    
    /**
     * Selects a DataSet from the database. An empty DataSet is returned when an exception is consumed.
     * 
     * The data set is made by formatting the conditions query.<br>
     * <br>
     * @param hiddenFields is the number of right side columns containing other information on that row
     * @param records contains the maximum rows to be selected
     * @param query to select a DataSet
     * @param conditions to format the query to fit to database's format
     * @return the table of retrieved data.
     * @see DBConnection#getActiveConnection()
     * @see #selectDataSetHidden(int, String)
     * @see #selectDataSetHidden(int, String, Object[])
     * @see #selectFirstDataSetHidden(int, String)
     * @see #selectFirstDataSetHidden(int, String, Object[])
     */
    public DataSet selectDataSetHidden(int hiddenFields, int records, String query, Object[] conditions){
        // Conditions are formatted first, then the limited overload runs with the resulting query.
        return this.selectDataSetHidden(hiddenFields,records,this.formatQuery(query,conditions));
    }    
    
    /**
     * Selects a DataSet from the database, containing one row.
     * 
     * @param hiddenFields is the number of right side columns containing other information on that row
     * @param query to select a DataSet
     * @return the table of retrieved data.
     * @see DBConnection#getActiveConnection()
     * @see #selectFirstDataSetHidden(int, String)
     * @see #selectFirstDataSetHidden(int, String, Object[])
     */
    public DataSet selectFirstDataSetHidden(int hiddenFields, String query){
        // Hidden columns plus a one-row limit.
        return this.selectDataSetHidden(hiddenFields,1,query);
    }
    
    /**
     * Selects a DataSet from the database, containing one row.
     * 
     * The data set is made by formatting the conditions query.<br>
     * 
     * @param hiddenFields is the number of right side columns containing other information on that row
     * @param query to select a DataSet
     * @param conditions to format the query to fit to database's format
     * @return the table of retrieved data.
     * @see DBConnection#getActiveConnection()
     * @see #selectFirstDataSetHidden(int, String)
     * @see #selectFirstDataSetHidden(int, String, Object[])
     */
    public DataSet selectFirstDataSetHidden(int hiddenFields, String query, Object[] conditions){
        // Formats the conditions and then fetches at most one row.
        return this.selectDataSetHidden(hiddenFields,1,this.formatQuery(query,conditions));
    }   

    /***********************************************************************
    *                                                                      *
    *  Getting Data   -- Scalars                                           *
    *                                                                      *
    ***********************************************************************/

    /**
     * Returns the first column of the first row of the query result.<br>
     * If exception occurs, it is thrown or consumed if listenning is activated and
     * listener can handle it. 
     * 
     * @param query executable query to retrieve the value.
     */
    public Object selectScalar(String query){
        // A consumed closed-connection error returns null, which the typed wrappers turn into
        // their default value.
        if(isThrowingException()){
            return null;
        }

        // Updater output is what gets logged and executed.
        query=this.updater.updateQuery(query);
        if(LOG){
            this.logPlain("[Select Scalar]");
            this.log("Select  : "+query);
            if(SIMULATION){
                return null;
            }
        }
        Object scalar=null;
        Statement stat=null;
        ResultSet rs=null;
        try{
            stat=connection.createStatement();
            rs=stat.executeQuery(query);
            // Only column 1 of the first row is read. No rows and an SQL NULL both give null, so
            // callers cannot tell them apart.
            if(rs.next()){
                scalar=rs.getObject(1);
            }
        }catch(SQLException e){
            // A consumed error returns null, which again maps to the wrappers' defaults.
            return this.isThrowingException(e,null);
            
        }finally{
            // The ResultSet is closed before its Statement, and each close failure is ignored
            // independently.
            if(rs!=null){
                try {
                    rs.close();
                } catch (SQLException ex) {}
            }
            if(stat!=null){
                try {
                    stat.close();
                } catch (SQLException ex) {}
            }
        }
        return scalar;       
    }
    
    /**
     * Returns the result of the query, with conditions passed to the query to match to the database's field.<br>
     * If exception occurs, it is thrown or consumed if listenning is activated and
     * listener can handle it. 
     * 
     * @param query executable query to retrieve the value.
     * @param conditions to format the query to fit to database's format
     */    
    public Object selectScalar(String query, Object[] conditions){
        // Formats the conditions with the converter, then runs the single-value select.
        return this.selectScalar(this.formatQuery(query,conditions));
    }
    
    /**
     * Returns the result of the query, as an instance of String.<br>
     * If exception occurs, it is thrown or consumed if listenning is activated and
     * listener can handle it. 
     * 
     * @param query executable query to retrieve the value.
     */    
    public String selectScalarString(String query,String defaultValue){
        Object obj=this.selectScalar(query);
        // A non-String column value throws ClassCastException here; nothing converts it.
        return (obj==null)?defaultValue:(String)obj;
    }
    
    /**
     * Returns the result of the query, as an instance of String.<br>
     * If exception occurs, it is thrown or consumed if listenning is activated and
     * listener can handle it. 
     * 
     * @param query executable query to retrieve the value.
     */    
    public String selectScalarString(String query){
        // The default is an empty string, not null.
        return this.selectScalarString(query,"");
    }    
    
    /**
     * Returns the result of the query, as a primitive int.<br>
     * If exception occurs, it is thrown or consumed if listenning is activated and
     * listener can handle it. 
     * 
     * @param query executable query to retrieve the value.
     */
    public int selectScalarInt(String query,int defaultValue){
        Object obj=this.selectScalar(query);
        // Any Number is accepted, such as Integer, Long or BigDecimal. intValue truncates, so a
        // BigDecimal 3.9 gives 3, and values beyond int range wrap.
        return (obj==null)?defaultValue:((Number)obj).intValue();        
    }
    
    /**
     * Returns the result of the query, as a primitive int.<br>
     * If exception occurs, it is thrown or consumed if listenning is activated and
     * listener can handle it. 
     * 
     * @param query executable query to retrieve the value.
     */
    public int selectScalarInt(String query){
        // No row, SQL NULL and a consumed error all yield 0.
        return this.selectScalarInt(query,0);
    }

    /**
     * Returns the result of the query, as a primitive long.<br>
     * If exception occurs, it is thrown or consumed if listenning is activated and
     * listener can handle it. 
     * 
     * @param query executable query to retrieve the value.
     */
    public long selectScalarLong(String query,long defaultValue){
        Object obj=this.selectScalar(query);
        // Decimal results lose their fraction, for example 7.5 becomes 7.
        return (obj==null)?defaultValue:((Number)obj).longValue();
    }
    
    /**
     * Returns the result of the query, as a primitive long.<br>
     * If exception occurs, it is thrown or consumed if listenning is activated and
     * listener can handle it. 
     * 
     * @param query executable query to retrieve the value.
     */
    public long selectScalarLong(String query){
        // Returns 0 when no value comes back.
        return this.selectScalarLong(query,0);
    }    
    
    /**
     * Returns the result of the query, as a primitive float.<br>
     * If exception occurs, it is thrown or consumed if listenning is activated and
     * listener can handle it. 
     * 
     * @param query executable query to retrieve the value.
     */
    public float selectScalarFloat(String query,float defaultValue){
        Object obj=this.selectScalar(query);
        // A double or BigDecimal result may lose precision when narrowed to float.
        return (obj==null)?defaultValue:((Number)obj).floatValue();
    }

    /**
     * Returns the result of the query, as a primitive float.<br>
     * If exception occurs, it is thrown or consumed if listenning is activated and
     * listener can handle it. 
     * 
     * @param query executable query to retrieve the value.
     */
    public float selectScalarFloat(String query){
        // Returns 0 when no value comes back.
        return this.selectScalarFloat(query,0);
    }    
    
    /**
     * Returns the result of the query, as a primitive double.<br>
     * If exception occurs, it is thrown or consumed if listenning is activated and
     * listener can handle it. 
     * 
     * @param query executable query to retrieve the value.
     */    
    public double selectScalarDouble(String query,double defaultValue){
        Object obj=this.selectScalar(query);
        // Works for any Number the driver returns.
        return (obj==null)?defaultValue:((Number)obj).doubleValue();
    }
    
    /**
     * Returns the result of the query, as a primitive double.<br>
     * If exception occurs, it is thrown or consumed if listenning is activated and
     * listener can handle it. 
     * 
     * @param query executable query to retrieve the value.
     */    
    public double selectScalarDouble(String query){
        // Returns 0 when no value comes back.
        return this.selectScalarDouble(query,0);
    }    
    
    /**
     * Returns the result of the query, as a primitive char.<br>
     * If exception occurs, it is thrown or consumed if listenning is activated and
     * listener can handle it. 
     * 
     * @param query executable query to retrieve the value.
     */    
    public char selectScalarCharacter(String query,char defaultValue){
        Object obj=this.selectScalar(query);
        return (obj==null)?defaultValue:obj.toString().charAt(0);
    }
    
    /**
     * Returns the result of the query, as a primitive char.<br>
     * If exception occurs, it is thrown or consumed if listenning is activated and
     * listener can handle it. 
     * 
     * @param query executable query to retrieve the value.
     */    
    public char selectScalarCharacter(String query){
        // The default is a space, not '\0'.
        return this.selectScalarCharacter(query,' ');
    }    
    
    /**
     * Returns the result of the query, as a primitive boolean.<br>
     * If exception occurs, it is thrown or consumed if listenning is activated and
     * listener can handle it. 
     * 
     * @param query executable query to retrieve the value.
     */    
    public boolean selectScalarBoolean(String query,boolean defaultValue){
        Object obj=this.selectScalar(query);
        // The driver must return a Boolean object. Numeric 0/1 columns throw ClassCastException.
        return (obj==null)?defaultValue:((Boolean)obj).booleanValue();
    }
    
    /**
     * Returns the result of the query, as a primitive boolean.<br>
     * If exception occurs, it is thrown or consumed if listenning is activated and
     * listener can handle it. 
     * 
     * @param query executable query to retrieve the value.
     */    
    public boolean selectScalarBoolean(String query){
        // Returns false when no value comes back.
        return this.selectScalarBoolean(query,false);
    }

    /**
     * Returns the result of the query, as a TDate.<br>
     * If exception occurs, it is thrown or consumed if listenning is activated and
     * listener can handle it. 
     * 
     * @param query executable query to retrieve the value.
     */    
    public TDate selectScalarDate(String query,TDate defaultValue){
        Object obj=this.selectScalar(query);
        // Any java.util.Date subclass is accepted, including java.sql.Date and Timestamp, and
        // wrapped as a TDate.
        return (obj==null)?defaultValue:new TDate((Date)obj);
    }
    
    /**
     * Returns the result of the query, as a TDate.<br>
     * If exception occurs, it is thrown or consumed if listenning is activated and
     * listener can handle it. 
     * 
     * @param query executable query to retrieve the value.
     */    
    public TDate selectScalarDate(String query){
        // The default is null, so callers must check the result.
        return this.selectScalarDate(query,null);
    }
    
    /**
     * Returns the result of the query, as a TTime.<br>
     * If exception occurs, it is thrown or consumed if listenning is activated and
     * listener can handle it. 
     * 
     * @param query executable query to retrieve the value.
     */    
    public TTime selectScalarTime(String query,TTime defaultValue){
        Object obj=this.selectScalar(query);
        // Same Date requirement as selectScalarDate. Only the wrapper type differs.
        return (obj==null)?defaultValue:new TTime((Date)obj);
    }
    
    /**
     * Returns the result of the query, as a TTime.<br>
     * If exception occurs, it is thrown or consumed if listenning is activated and
     * listener can handle it. 
     * 
     * @param query executable query to retrieve the value.
     */    
    public TTime selectScalarTime(String query){
        // The default is null, so callers must check the result.
        return this.selectScalarTime(query,null);
    }
    
    /**
     * Returns the result of the query, as a TDateTime.<br>
     * If exception occurs, it is thrown or consumed if listenning is activated and
     * listener can handle it. 
     * 
     * @param query executable query to retrieve the value.
     */    
    public TDateTime selectScalarDateTime(String query,TDateTime defaultValue){
        Object obj=this.selectScalar(query);
        // The value must be a java.util.Date or a subclass, such as Timestamp.
        return (obj==null)?defaultValue:new TDateTime((Date)obj);
    }
    
    /**
     * Returns the result of the query, as a TDateTime.<br>
     * If exception occurs, it is thrown or consumed if listenning is activated and
     * listener can handle it. 
     * 
     * @param query executable query to retrieve the value.
     */    
    public TDateTime selectScalarDateTime(String query){
        // The default is null, so callers must check the result.
        return this.selectScalarDateTime(query,null);
    }
    
    /**
     * Executes an update query (insert, update, delete,...).
     * 
     * @return the number of affected rows, or -1 in simulation mode or when an exception is consumed
     */
    public int execute(String query){
        // -1 signals a consumed closed-connection error. It is the same value returned in
        // simulation and on a consumed SQL error.
        if(isThrowingException()){
            return -1;
        }
        try{
            // The update runs inside the try, so a SQLException from the updater is routed through
            // the listener too.
            query=this.updater.updateQuery(query);
            if(LOG){
                this.log("Execute : "+query);                
                if(SIMULATION){
                    return -1;
                }
            }            
            // Returns the driver's affected-row count; the Statement is closed before returning.
            Statement stat=connection.createStatement();
            try{
                return stat.executeUpdate(query);
            }finally{
                stat.close();
            }
        }catch(SQLException e){
            // The fallback -1 comes back boxed and is unboxed here when the listener consumes the
            // error.
            return ((Integer)this.isThrowingException(e,new Integer(-1))).intValue();
        }
    }

    /**
     * Substitutes the conditions into the query, then executes it.
     */
    public int execute(String query, Object[] conditions){
        return this.execute(this.formatQuery(query,conditions));
    }

    /**
     * Runs each query on its own, with no transaction and no stop on a consumed error. A thrown
     * DBException stops the remaining queries.
     */
    public void execute(String[] query){
        for(int i=0;i<query.length;i++){
            this.execute(query[i]);
        }
    }

    /**
     * The same conditions array is applied to every query in the batch.
     */
    public void execute(String[] query,Object[] conditions){
        for(int i=0;i<query.length;i++){
            this.execute(query[i],conditions);
        }
    }

    /**
     * Delegates to the current converter, so replacing it with setConverter changes the formatting
     * of every later query.
     */
    public String formatQuery(String query,Object[] values){
        return this.converter.formatQuery(query,values);
    }
    
    /**
     * The single-value form of formatQuery.
     */
    public String formatQuery(String query,Object value){
        return this.converter.formatQuery(query,value);
    }
    
    /**
     * Formats one value in the converter's database notation.
     */
    public String format(Object value){
        return this.converter.format(value);
    }    

    /**
     * Starts a transaction by turning off auto-commit. A second call while one is open only prints
     * to stderr and does not nest.
     */
    public void beginTransaction(){
        if(this.isThrowingException()){
            return;
        }
        try{
            // Auto-commit being off is the only marker of an open transaction, so auto-commit
            // turned off outside this class also counts as "in transaction".
            if(connection.getAutoCommit()){
                connection.setAutoCommit(false);
                if(LOG){
                    this.log(
                       "===================",
                       "BEGIN TRANSACTION",
                       "===================");
                }             
            }else{
                System.err.println("Connection is already in transaction!");
            }
        }catch(SQLException e){
            this.isThrowingException(e,null);
        }        
    }

    /**
     * Commits and returns to auto-commit mode. Calling it with no open transaction prints to
     * stderr instead of throwing.
     */
    public void commit(){
        if(this.isThrowingException()){
            return;
        }
        try{
            if(!connection.getAutoCommit()){
                // Commit runs first. If it throws, auto-commit stays off and the transaction
                // remains open.
                connection.commit();
                connection.setAutoCommit(true);
                if(LOG){
                    this.log(
                       "====================",
                       "COMMIT TRANSACTION",
                       "====================");
                }
                
            }else{
                System.err.println("Unable to commit. Connection is not in transaction!");
            }
        }catch(SQLException e){
            this.isThrowingException(e,null);
        }         
    }

    /**
     * Rolls back and returns to auto-commit mode. Calling it with no open transaction prints to
     * stderr.
     */
    public void rollBack(){
        if(this.isThrowingException()){
            return;
        }
        try{
            if(!connection.getAutoCommit()){
                // If the rollback throws, auto-commit is not restored and the connection stays in
                // transaction mode.
                connection.rollback();
                connection.setAutoCommit(true);
                if(LOG){
                    this.log(
                       "====================",
                       "ROLLBACK TRANSACTION",
                       "======================");
                }
            }else{
                System.err.println("Unable to rollback. connection is not in transaction!");
            }
        }catch(SQLException e){
            this.isThrowingException(e,null);
        }         
    }

    /**
     * close the connection of the database.
     * @throws SQLException
     */
    public void closeConnection() throws SQLException{
        if(LOG){
            this.log("Closing DB Connection [" + this + "].");
        }
        // Simulating instances have no real connection, so closing them does nothing.
        if(!SIMULATION){
            if(!connection.isClosed()){
                connection.close();
            }
        }
    }
    
    /**
     * Checks the closure of the connection to database.<p>
     *
     * @return true if the connection is already closed.
     * @throws SQLException
     */
    public boolean isClosed() throws SQLException{
        return connection.isClosed();
    }

    /**
     * Raw JDBC access. It bypasses the updater, logging and the exception listener, and the caller
     * must close the Statement.
     */
    public Statement createStatement() throws SQLException{
        return connection.createStatement();
    }

    /**
     * The caller owns and must close the PreparedStatement. The updater is not applied to this
     * SQL.
     */
    public PreparedStatement prepareStatement(String SQL) throws SQLException{
        return connection.prepareStatement(SQL);
    }

    public DBExceptionListener getExceptionListener() {
        return this.exceptionListener;
    }

    /**
     * Only used while listenException is true. A null listener means every error is thrown.
     */
    public void setExceptionListener(DBExceptionListener exceptionListener) {
        this.exceptionListener = exceptionListener;
    }    
    
    /**
     * The prefix and suffix are printed without the "> " marker; only the middle line gets it and
     * any warnings.
     */
    private void log(String prefix, String st, String suffix){
        System.out.println(prefix);
        this.log(st);
        System.out.println(suffix);
    }
    private void log(String st){
        System.out.println("> "+st);
        // Warnings are read from the connection, not cleared, so the same warnings may print again
        // on later log calls.
        if(WARNING && connection!=null){
        try {
            for(SQLWarning warn=connection.getWarnings();
                warn!=null;
                warn= warn.getNextWarning()){
                    System.out.println();
                    System.out.println(">>SQLState: "+warn.getSQLState());
                    System.out.println(">>Message:  "+warn.getMessage());
                    System.out.println(">>Vendor:   "+warn.getErrorCode());
            }
        } catch (Exception e) {
        }
        }        
    }
    private void logPlain(String st){
        // Header line printed before the query line of a select.
        System.out.println("| Below is "+st);
    }

    /**
     * Checks whether the connection is closed. If so, the listener is notified and
     * true is returned when it consumed the exception, otherwise the exception is thrown.
     */
    private boolean isThrowingException(){
        // Simulating instances never report a closed connection, which lets them run with a null
        // connection.
        if(SIMULATION){
            return false;
        }
        boolean closed=false;
        try{
            if(connection.isClosed()){
                closed=true;
            }
        }catch(SQLException ex){
                // An error while checking counts as closed, so the listener is notified the same
                // way.
                closed=true;
        }
        if(closed){
            DBException excp=new DBException("Connection has been closed/not opened.");
            if(listenException && exceptionListener!=null){
                // The listener can mark the exception consumed. Otherwise it is thrown right
                // after.
                exceptionListener.closedConnectionException(this,excp);
            }
            // The consumed state is read from the exception object the listener received.
            if(excp.isConsumed()){
                return true;
            }
            throw excp;
        }
        return false;        
    }

    /**
     * Passes the exception to the listener; returns the given fallback value when it is
     * consumed, otherwise throws it as a DBException.
     */
    private Object isThrowingException(SQLException e,Object fallback){
        // A closed connection takes priority, so the listener gets closedConnectionException
        // rather than catchException for this error. If that closed-connection error is not
        // consumed, it is thrown instead of the SQL error.
        if(this.isThrowingException()){
            return fallback;
        }
        DBException excp=new DBException(e);
        if(listenException && exceptionListener!=null){
            // The listener is called only while listenException is true.
            exceptionListener.catchException(this,excp);
        }
        if(excp.isConsumed()){
            // The caller-supplied fallback, possibly null, becomes the method's result.
            return fallback;
        }
        throw excp;        
    }    
    
    public String toString(){
        // Shows the URL, which is null for the no-argument constructor or when metadata lookup
        // failed.
        return "DBConnection -- " + this.getConnectionURL();
    }
}
