/*
 * Integration tests of DBConnection, DataSet and DataRow, Table and Condition, value formatting
 * and the H2 dialect, run against a real H2 file database. Before each test, openPeople builds a
 * fresh people table in the test's own temporary folder. After each test the connection is closed
 * and the static DBConnection.LOG flag is reset. The tests check how selects fill data sets and
 * scalars, how {n} placeholders in SQL are filled with formatted values, how a DBExceptionListener
 * turns failures into fallback results, and how a Table subclass reads and writes rows.
 */
package com.lorrilio.database;

import static org.junit.Assert.*;

import com.lorrilio.database.core.ConnectionBuilder;
import com.lorrilio.database.core.DefaultConnectionBuilder;
import com.lorrilio.database.core.sql.Converter;
import com.lorrilio.database.core.sql.DefaultConverter;
import com.lorrilio.database.core.sql.ObjectConverter;
import com.lorrilio.database.core.sql.dbms.H2Dialect;
import com.lorrilio.database.dataset.DataField;
import com.lorrilio.database.dataset.DataHeader;
import com.lorrilio.database.dataset.DataRow;
import com.lorrilio.database.dataset.DataRowValue;
import com.lorrilio.database.dataset.DataUtil;
import com.lorrilio.database.field.TDate;
import com.lorrilio.database.field.TDateTime;
import com.lorrilio.database.field.TTime;
import com.lorrilio.database.field.Value;
import com.lorrilio.database.table.Condition;
import com.lorrilio.database.table.Field;

import java.io.File;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DatabaseTest {

    /**
     * A new temporary directory for each test, so every test gets a new database file.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    DBConnection conn;

    /** An H2 file database holding table people: (1, Ann, 30.5), (2, Bob, 20), (3, Cid, null). */
    public static DBConnection openPeople(File dir) {
        // The database file "db" lives under dir, so each caller's folder holds its own database.
        // The user is "sa".
        DBConnection conn = new DBConnection(DBConnection.Types.H2_FILE, "", new File(dir, "db").getPath(), "sa", "");
        // The statements run in order. Only Ann has a born date, Cid has no score, and every row
        // starts with null wake and seen.
        conn.execute(new String[] {
            "CREATE TABLE people (id INT PRIMARY KEY, name VARCHAR(20), score DOUBLE, born DATE, wake TIME, seen TIMESTAMP)",
            "INSERT INTO people (id, name, score, born) VALUES (1, 'Ann', 30.5, '1990-05-17')",
            "INSERT INTO people (id, name, score) VALUES (2, 'Bob', 20)",
            "INSERT INTO people (id, name) VALUES (3, 'Cid')"});
        return conn;
    }

    @Before
    public void open() {
        conn = openPeople(folder.getRoot());
    }

    @After
    public void close() throws Exception {
        conn.closeConnection();
        // LOG is static, so it is reset here to keep one test's setting out of the next.
        DBConnection.LOG = false;
    }

    @Test
    public void connectionsOpenAndFail() throws Exception {
        DBConnection.setActiveConnection(conn, false);
        assertSame(conn, DBConnection.getActiveConnection());
        // Closing the active connection closes this conn. After that, asking for an active
        // connection throws NullPointerException.
        DBConnection.closeActiveConnection();
        assertTrue(conn.isClosed());
        try {
            DBConnection.getActiveConnection();
            fail();
        } catch (NullPointerException expected) {
        }

        // A builder with a driver class and a URL to the same file reopens the data, so the three
        // rows are still there. conn is reassigned, so close() shuts this connection.
        ConnectionBuilder builder = new ConnectionBuilder("H2", "org.h2.Driver", "jdbc:h2:file:" + new File(folder.getRoot(), "db"));
        conn = new DBConnection(builder, "sa", "");
        assertEquals(3, conn.selectScalarInt("SELECT COUNT(*) FROM people"));
        try {
            // 99 is not a known connection type, so the constructor throws
            // IllegalArgumentException.
            new DBConnection(99, "", "x", "sa", "");
            fail();
        } catch (IllegalArgumentException expected) {
        }
        assertTrue(new DefaultConnectionBuilder(DefaultConnectionBuilder.H2_SERVER_TCP).getDialect() instanceof H2Dialect);
        assertFalse(new DefaultConnectionBuilder(DefaultConnectionBuilder.POSTGRE_SQL).getDialect() instanceof H2Dialect);
        try {
            // A driver class that cannot be loaded gives a DBException whose message names the
            // class.
            new DBConnection(new ConnectionBuilder("no.such.Driver", "jdbc:none"));
            fail();
        } catch (DBException expected) {
            assertTrue(expected.getMessage().contains("no.such.Driver"));
        }
    }

    @Test
    public void executeAndTransactions() throws Exception {
        // {0} and {1} are filled with the formatted arguments, here 4 and 'Dee'. execute returns
        // the update count, 1.
        assertEquals(1, conn.execute("INSERT INTO people (id, name) VALUES ({0}, {1})", new Object[] {4, "Dee"}));
        assertEquals(1, conn.execute("UPDATE people SET name = {0} WHERE id = 4", new Object[] {"Dora"}));
        assertEquals("Dora", conn.selectScalarString("SELECT name FROM people WHERE id = 4"));
        conn.execute(new String[] {"DELETE FROM people WHERE id = {0}"}, new Object[] {4});
        assertEquals(3, conn.selectScalarInt("SELECT COUNT(*) FROM people"));
        final Connection real = conn.getConnection();
        final List<Statement> made = new ArrayList<>();
        // Wraps the real Connection in a proxy that records every Statement it creates, to show
        // that execute closes its statement afterwards.
        DBConnection spied = new DBConnection((Connection) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class[] {Connection.class}, (proxy, method, args) -> {
                Object result = method.invoke(real, args);
                if (result instanceof Statement) made.add((Statement) result);
                return result;
            }));
        assertEquals(1, spied.execute("UPDATE people SET name = 'Ann' WHERE id = 1"));
        assertTrue(made.get(0).isClosed());

        conn.beginTransaction();
        conn.execute("INSERT INTO people (id) VALUES (5)");
        // Rolling back drops the insert, so the count stays at 3. After commit, the same insert
        // stays and the count is 4.
        conn.rollBack();
        assertEquals(3, conn.selectScalarInt("SELECT COUNT(*) FROM people"));
        conn.beginTransaction();
        conn.execute("INSERT INTO people (id) VALUES (5)");
        conn.commit();
        assertEquals(4, conn.selectScalarInt("SELECT COUNT(*) FROM people"));
    }

    @Test
    public void selectingDataSetsAndScalars() {
        assertEquals(3, conn.selectDataSet("SELECT * FROM people").getDataCount());
        // The leading 2 limits the result to two rows.
        assertEquals(2, conn.selectDataSet(2, "SELECT * FROM people ORDER BY id").getDataCount());
        // Only the first matching row is kept: ids above 1 in order give Bob.
        DataSet first = conn.selectFirstDataSet("SELECT name FROM people WHERE id > {0} ORDER BY id", new Object[] {1});
        assertEquals(1, first.getDataCount());
        assertEquals("Bob", first.getFirstData().getString("NAME"));

        // With 1, the first selected column, id, moves into each row's hidden data and only name
        // stays visible. Row 2's hidden data then holds id 3.
        DataSet hidden = conn.selectDataSetHidden(1, "SELECT id, name FROM people ORDER BY id");
        assertEquals(1, hidden.getFieldCount());
        assertEquals("Ann", hidden.getData(0).getString(0));
        assertEquals(3, hidden.getData(2).getHiddenData().getInt(0));
        assertEquals(1, conn.selectFirstDataSetHidden(1, "SELECT id, name FROM people").getDataCount());

        assertEquals(30.5, conn.selectScalarDouble("SELECT score FROM people WHERE id = 1"), 0);
        // No row matches id 9, so the given defaults 7 and "none" are returned. Without a default,
        // selectScalar gives null.
        assertEquals(7, conn.selectScalarInt("SELECT id FROM people WHERE id = 9", 7));
        assertEquals("none", conn.selectScalarString("SELECT name FROM people WHERE id = 9", "none"));
        assertNull(conn.selectScalar("SELECT name FROM people WHERE id = {0}", new Object[] {9}));

        conn.execute("UPDATE people SET wake = '07:30:00', seen = '2024-01-02 03:04:05' WHERE id = 1");
        DataRow ann = conn.selectFirstDataSet("SELECT * FROM people WHERE id = 1").getFirstData();
        // Typed getters return TDate, TTime and TDateTime, and field names match regardless of
        // case: born, WAKE, seen.
        TDate born = ann.getDate("born");
        assertEquals("1990-05-17", born.toString());
        assertEquals("07:30:00", ann.getTime("WAKE").toString());
        assertEquals("2024-01-02 03:04:05.0", ann.getDateTime("seen").toString());
        assertTrue(conn.selectScalarDate("SELECT born FROM people WHERE id = 1") instanceof TDate);
        assertTrue(conn.selectScalarTime("SELECT wake FROM people WHERE id = 1") instanceof TTime);
        assertTrue(conn.selectScalarDateTime("SELECT seen FROM people WHERE id = 1") instanceof TDateTime);
        // Bob's null born date comes back as null rather than throwing.
        assertNull(conn.selectFirstDataSet("SELECT * FROM people WHERE id = 2").getFirstData().getDate("born"));
        // A column alias such as who is the field name in the result.
        assertEquals("Ann", conn.selectDataSet("SELECT name AS who FROM people ORDER BY id").getData(0).get("who"));
    }

    @Test
    public void charValuesFromStringsAndCharacters() {
        conn.execute("CREATE TABLE pet (id INT, name VARCHAR(20), grade CHAR(1))");
        conn.execute("INSERT INTO pet VALUES (1, 'Rex', 'A'), (2, 'Tom', 'B')");
        // A CHAR(1) column reads as a char, both from a scalar and from a row by index or name.
        assertEquals('B', conn.selectScalarCharacter("SELECT grade FROM pet WHERE id=2", '?'));
        DataRow rex = conn.selectDataSet("SELECT grade FROM pet ORDER BY id").getData(0);
        assertEquals('A', rex.getChar(0));
        assertEquals('A', rex.getChar("grade"));
        // A char put into a Table or a Condition is read back with getChar.
        assertEquals('Z', new Table("pet").put("grade", 'Z').getChar("grade"));
        assertEquals('Z', new Condition().put("grade", 'Z').getChar("grade"));
        assertEquals('Y', new Condition("grade", Character.valueOf('Y')).getChar("grade"));
    }

    @Test
    public void formattingValues() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(2024, Calendar.JANUARY, 2);
        Value value = new Value() {
            public String getValue(Converter converter) { return "CURRENT_DATE"; }
            public String getQuery(Converter converter, int option) { return " < CURRENT_DATE"; }
        };
        // Traced per argument: quotes in "O'Brien" are doubled, -5 is wrapped in parentheses, 3L
        // prints as 3, true and false become 1 and 0, a java.util.Date and a TDate at midnight
        // both give '2024-01-02', a Value writes its getValue text, null becomes NULL, and a
        // Character is quoted.
        assertEquals("'O''Brien' (-5) 3 1 0 '2024-01-02' '2024-01-02' CURRENT_DATE NULL 'B'",
            conn.formatQuery("{0} {1} {2} {3} {4} {5} {6} {7} {8} {9}",
                new Object[] {"O'Brien", -5, 3L, true, false, c.getTime(), new TDate(c.getTime()), value, null, Character.valueOf('B')}));
        // A null argument is written as the literal NULL, so "= NULL" stays as written and is not
        // turned into IS NULL.
        assertEquals("SELECT * FROM people WHERE name = NULL", conn.formatQuery("SELECT * FROM people WHERE name = {0}", (Object) null));
        // "NULL IS NULL" is true for every row, so all 3 rows are counted.
        assertEquals(3, conn.selectScalarInt(conn.formatQuery("SELECT COUNT(*) FROM people WHERE {0} IS NULL", (Object) null)));
        // Text inside a substituted value is not scanned again, so '{1}' stays literal. {2}, which
        // has no argument, is left as it is.
        assertEquals("'{1}' 'x' {2}", conn.formatQuery("{0} {1} {2}", new Object[] {"{1}", "x"}));

        DefaultConverter converter = new DefaultConverter();
        // A StringBuffer is passed to this ObjectConverter, which formats its upper-cased text as
        // a string, giving 'ABC'.
        converter.setObjectConverter(new ObjectConverter() {
            public String format(Converter converter, Object obj) { return converter.format(obj.toString().toUpperCase()); }
        });
        conn.setConverter(converter);
        assertEquals("'ABC'", conn.format(new StringBuffer("abc")));
    }

    @Test
    public void exceptionListenerConsumesOrNot() throws Exception {
        // Without a listener, a failing select throws DBException.
        try {
            conn.selectDataSet("SELECT * FROM nowhere");
            fail();
        } catch (DBException expected) {
        }
        final List seen = new ArrayList();
        conn.setExceptionListener(new DBExceptionListener() {
            public void catchException(DBConnection dbConn, DBException excp) {
                seen.add("catch");
                excp.consume();
            }
            public void closedConnectionException(DBConnection dbConn, DBException excp) {
                seen.add("closed");
                excp.consume();
            }
        });
        // With the listener consuming each exception, a failed select gives an empty DataSet, a
        // failed scalar gives null and a failed execute gives -1.
        assertTrue(conn.selectDataSet("SELECT * FROM nowhere").isEmpty());
        assertNull(conn.selectScalar("SELECT x FROM nowhere"));
        assertEquals(-1, conn.execute("DELETE FROM nowhere"));
        conn.closeConnection();
        // Using the closed connection calls closedConnectionException instead of catchException.
        // That is the fourth entry, after three "catch" entries.
        assertEquals(-1, conn.execute("DELETE FROM people"));
        assertEquals(4, seen.size());
        assertEquals("closed", seen.get(3));
    }

    @Test
    public void simulationRunsNothing() {
        // A DBConnection built without arguments runs nothing: selects return null, execute
        // returns -1, and the real table still holds 3 rows.
        DBConnection simulation = new DBConnection();
        assertNull(simulation.selectDataSet("SELECT * FROM people"));
        assertEquals(-1, simulation.execute("DELETE FROM people"));
        assertEquals(3, conn.selectScalarInt("SELECT COUNT(*) FROM people"));
    }

    @Test
    public void dataSetRowsAndHeaders() {
        DataSet people = conn.selectDataSet("SELECT id, name, score FROM people ORDER BY id");
        DataRow ann = people.getData(0);
        assertEquals(1, ann.getInt(0));
        assertEquals("Ann", ann.getString("Name"));
        assertEquals(30.5, ann.getDouble("SCORE"), 0);
        // Cid's null score returns the given default, -1.0.
        assertEquals(-1.0, people.getData(2).getDouble("score", -1.0), 0);
        // By default a row's toString joins its values with ", ".
        assertEquals("1, Ann, 30.5", ann.toString());
        // The scores are 30.5, 20 and null. getDataSum gives the whole number 50 and
        // getDataSumDouble gives 50.5.
        assertEquals(50, DataUtil.getDataSum(people, "score"));
        assertEquals(50.5, DataUtil.getDataSumDouble(people, 2), 0);
        try {
            // Asking a row for a field the header does not have throws DBException.
            ann.get("missing");
            fail();
        } catch (DBException expected) {
        }

        // A DataRowValue set on the DataSet replaces the row's text, so Ann's row now prints as
        // its name.
        people.setDataValue(new DataRowValue() {
            public String getValue(DataRow row) { return row.getString("name"); }
        });
        assertEquals("Ann", ann.toString());

        DataRow dee = new DataRow(new Object[] {4, "Dee", 1.0});
        people.addData(dee);
        // After adding Dee at the end and Zed at index 0 there are 5 rows. Removing Dee by object
        // and Zed by index leaves the first three, with Ann first again.
        people.insertData(0, new DataRow(new Object[] {0, "Zed", 2.0}));
        assertEquals(5, people.getDataCount());
        assertEquals("Zed", people.getFirstData().getString(1));
        people.removeData(dee);
        people.removeData(0);
        assertEquals(3, people.getDataCount());
        assertSame(ann, people.getFirstData());

        DataHeader header = people.getHeader();
        // After the add and the insert the fields are first, id, name, score and extra. Removing
        // first by name and then index 3 (extra) leaves name at index 1.
        header.addField(new DataField("extra", Types.INTEGER));
        header.insertField(0, new DataField("first", Types.INTEGER));
        assertEquals(5, header.getFieldCount());
        assertEquals(4, header.getFieldIndex("EXTRA"));
        header.removeField("first");
        header.removeField(3);
        assertEquals(1, header.getFieldIndex("name"));
        assertEquals(-1, header.getFieldIndex("extra"));
    }

    /** A record of table people. */
    public static class People extends Table {
    }

    @Test
    public void tableRecords() {
        // The table name is the simple class name, "People".
        Table table = new People();
        assertEquals("People", table.getTableName());
        table.setConnection(conn);
        // put returns the Table, so calls chain. insert writes one row with id 4.
        table.put("id", 4).put("name", "Dee").put("score", 1.5);
        assertEquals(1, table.insert());

        Table found = new People();
        found.setConnection(conn);
        found.put("id", 2);
        // select looks up by the fields already put, here id 2, and loads the rest of the row into
        // the Table.
        assertTrue(found.select());
        assertEquals("Bob", found.getString("name"));
        found.put("name", "Bobby");
        // update writes the changed name to the rows matching the Condition, id 2.
        assertEquals(1, found.update(new Condition("id", 2)));
        assertEquals("Bobby", conn.selectScalarString("SELECT name FROM people WHERE id = 2"));

        Table all = new People();
        all.setConnection(conn);
        all.setOrderBy("id DESC");
        // selectAll returns one Table per row, each of the caller's class, in the setOrderBy
        // order, so Dee (id 4) comes first.
        Table[] rows = all.selectAll();
        assertEquals(4, rows.length);
        assertEquals(4, rows[0].getInt("id", 0));
        assertTrue(rows[0] instanceof People);
        assertEquals(2, all.selectAll(2).length);
        // The special condition adds "score > 10", which matches Ann (30.5) and Bob (20) but not
        // Dee (1.5) or Cid (null).
        all.setSpecialCondition("score > 10");
        assertEquals(2, all.selectDataSet().getDataCount());
        all.removeSpecialCondition();

        // A Field keeps the column name and its alias apart: id is read with getName and Key with
        // getAlias.
        DataSet aliased = all.selectDataSetField(new Field().addField("id", "Key").addField("name"));
        assertEquals("id", aliased.getFields()[0].getName());
        assertEquals("Key", aliased.getFields()[0].getAlias());
        assertEquals("name", aliased.getFields()[1].getName());
        assertEquals("Dee", aliased.getFirstData().getString("name"));
        // As with selectDataSetHidden, the first field, id, moves into hidden data. The order is
        // still id DESC, so the first row holds 4 and Dee.
        DataSet hidden = all.selectDataSetFieldHidden(1, new Field().addField("id").addField("name"));
        assertEquals(4, hidden.getFirstData().getHiddenData().getInt(0));
        assertEquals("Dee", hidden.getFirstData().getString("name"));

        Table gone = new People();
        gone.setConnection(conn);
        gone.put("name", "Dee");
        // delete matches on the fields put, name Dee. After it, select finds nothing.
        assertEquals(1, gone.delete());
        assertFalse(gone.select());

        H2Dialect dialect = new H2Dialect();
        assertEquals(2, conn.selectDataSet(dialect.limit("SELECT * FROM people", 2)).getDataCount());
        // Three rows remain after Dee's deletion, and both numbers are 2, so limiting to 2 and
        // skipping 2 leaves one row.
        assertEquals(1, conn.selectDataSet(dialect.limitOffset("SELECT * FROM people ORDER BY id", 2, 2)).getDataCount());
    }
}
