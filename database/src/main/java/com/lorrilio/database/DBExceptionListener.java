package com.lorrilio.database;

/**
 * Registering exception to listen during selecting, inserting and deleting record.<br>
 * Each running query on database, whenever exception is thrown, it is abled 
 * to be handle by this listenner during database's connection.<br>
 * <br>
 * @see DBConnection
 * @see DBException
 * 
 */
public interface DBExceptionListener 
{
    /**
     * Called for SQL errors during queries and transactions. Marking excp consumed makes the
     * caller return a fallback value instead of throwing.
     */
    public void catchException(DBConnection dbConn,DBException excp);
    /**
     * Called when the connection is found closed or its state cannot be checked. It can also
     * consume the exception.
     */
    public void closedConnectionException(DBConnection dbConn,DBException excp);
}
