/*
 * Checks connection and statement settings. The tests cover transactions seen from a second
 * connection, isolation levels, warnings and vendor options. They also cover connect modes given
 * as system properties, statement limits, default parameters, pooled connections, and a connection
 * built around a handle opened by hand. se_item is rebuilt with three rows before each test, and
 * count reports its row count through any given connection. Driver members outside JDBC are
 * reached through the base class helpers call, make and field, which take their names as strings.
 */
package dbmaker.sql;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import javax.sql.ConnectionEvent;
import javax.sql.ConnectionEventListener;
import javax.sql.PooledConnection;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SettingsTest extends DriverTestBase
{
	@BeforeEach
	void table() throws Exception
	{
		// ENGINE=InnoDB gives a transactional table, which the rollback in
		// commitKeepsAndRollbackDrops needs.
		sql("DROP TABLE IF EXISTS se_item", "CREATE TABLE se_item (id INT PRIMARY KEY) ENGINE=InnoDB",
				"INSERT INTO se_item VALUES (1), (2), (3)");
	}

	static int count(Connection c) throws SQLException
	{
		// Expects one row from COUNT(*); the result set is closed before returning so it does not
		// stay open on c.
		ResultSet rs = c.createStatement().executeQuery("SELECT COUNT(*) FROM se_item");
		rs.next();
		int n = rs.getInt(1);
		rs.close();
		return n;
	}

	@Test
	void commitKeepsAndRollbackDrops() throws Exception
	{
		Connection other = connect();
		conn.setAutoCommit(false);
		assertFalse(conn.getAutoCommit());
		sql("INSERT INTO se_item VALUES (4)");
		// With autocommit off the insert is not yet visible to other, which still counts 3.
		assertEquals(3, count(other));
		conn.commit();
		assertEquals(4, count(other));
		sql("DELETE FROM se_item");
		// rollback undoes the uncommitted DELETE, so all four rows remain.
		conn.rollback();
		assertEquals(4, count(conn));
		conn.setAutoCommit(true);
		assertTrue(conn.getAutoCommit());
		other.close();
	}

	@Test
	void connectionAttributes() throws Exception
	{
		for (int level : new int[] { Connection.TRANSACTION_READ_UNCOMMITTED, Connection.TRANSACTION_READ_COMMITTED,
				Connection.TRANSACTION_REPEATABLE_READ, Connection.TRANSACTION_SERIALIZABLE })
		{
			// Each of the four levels must read back as set.
			conn.setTransactionIsolation(level);
			assertEquals(level, conn.getTransactionIsolation());
		}
		assertFalse(conn.isReadOnly());
		assertEquals("test", conn.getCatalog());
		// Asking for an updatable scroll-insensitive statement leaves a warning with 01S02, the
		// ODBC state for an option value changed.
		conn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
		assertEquals("01S02", conn.getWarnings().getSQLState());
		conn.clearWarnings();
		assertNull(conn.getWarnings());
		assertKey("JERR_UNSUPPORT_OPERATION", assertThrows(SQLException.class, () -> conn.nativeSQL("SELECT 1")));
	}

	@Test
	void vendorOptionsReadAndSetAttributes() throws Exception
	{
		// Turning autocommit off through the option is seen by getAutoCommit, so both paths act on
		// the same setting.
		call(conn, "setOption", JdbcOdbcFunctions.SQL_ATTR_AUTOCOMMIT, JdbcOdbcFunctions.SQL_AUTOCOMMIT_OFF);
		assertEquals(JdbcOdbcFunctions.SQL_AUTOCOMMIT_OFF, call(conn, "getOptionInt", JdbcOdbcFunctions.SQL_ATTR_AUTOCOMMIT));
		assertFalse(conn.getAutoCommit());
		call(conn, "setOption", JdbcOdbcFunctions.SQL_ATTR_CURRENT_CATALOG, "test");
		assertEquals("test", call(conn, "getOptionStr", JdbcOdbcFunctions.SQL_ATTR_CURRENT_CATALOG));
		// getOptionBytes returns the catalog as UTF-16LE bytes.
		assertArrayEquals("test".getBytes(StandardCharsets.UTF_16LE), (byte[]) call(conn, "getOptionBytes", JdbcOdbcFunctions.SQL_ATTR_CURRENT_CATALOG));
		// DBMaker's own attribute: the database answers for it
		assertEquals("HYC00", assertThrows(SQLException.class, () -> call(conn, "getOptionInt", 1431)).getSQLState());
	}

	@Test
	void connectAndDisconnectModesAreAccepted() throws Exception
	{
		// Clearing the properties in finally keeps them from reaching later tests even if
		// connecting fails.
		System.setProperty("DM_CONNECT_MODE", "START_DB");
		System.setProperty("DM_DISCONNECT_MODE", "TERMINATE_DB");
		try
		{
			Connection c = connect();
			assertEquals(3, count(c));
			c.close();
		}
		finally
		{
			System.clearProperty("DM_CONNECT_MODE");
			System.clearProperty("DM_DISCONNECT_MODE");
		}
	}

	@Test
	void statementSettings() throws Exception
	{
		Statement st = conn.createStatement();
		assertSame(conn, st.getConnection());
		assertEquals(ResultSet.TYPE_FORWARD_ONLY, st.getResultSetType());
		assertEquals(ResultSet.CONCUR_READ_ONLY, st.getResultSetConcurrency());
		// With max rows 2, the query below stops after two of the three rows.
		st.setMaxRows(2);
		assertEquals(2, st.getMaxRows());
		st.setQueryTimeout(5);
		// MariaDB's ODBC driver keeps no timeout: it says so with 01S02
		assertEquals("01S02", st.getWarnings().getSQLState());
		assertEquals(0, st.getQueryTimeout());
		st.setMaxFieldSize(100);
		assertEquals(100, st.getMaxFieldSize());
		st.setFetchSize(10);
		assertEquals(10, st.getFetchSize());
		st.setCursorName("se_cursor");
		// cancel with nothing running leaves the statement usable for the query below.
		st.cancel();
		ResultSet rs = st.executeQuery("SELECT id FROM se_item ORDER BY id");
		assertEquals("se_cursor", rs.getCursorName());
		assertTrue(rs.next());
		assertTrue(rs.next());
		assertFalse(rs.next());
		rs.close();
		Statement scroll = conn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
		assertEquals(ResultSet.TYPE_SCROLL_INSENSITIVE, scroll.getResultSetType());
		assertEquals(ResultSet.CONCUR_UPDATABLE, scroll.getResultSetConcurrency());
	}

	@Test
	void setDefaultTakesTheColumnsDefault() throws Exception
	{
		sql("DROP TABLE IF EXISTS se_dflt", "CREATE TABLE se_dflt (id INT PRIMARY KEY, n INT DEFAULT 7)");
		PreparedStatement ps = conn.prepareStatement("INSERT INTO se_dflt (id, n) VALUES (?, ?)");
		ps.setInt(1, 1);
		// setDefault binds parameter 2 to the column default, so row 1 gets n = 7, while row 2
		// binds 5 itself.
		call(ps, "setDefault", 2, Types.INTEGER);
		assertEquals(1, ps.executeUpdate());
		ps.setInt(1, 2);
		ps.setInt(2, 5);
		assertEquals(1, ps.executeUpdate());
		ps.close();
		ResultSet rs = conn.createStatement().executeQuery("SELECT n FROM se_dflt ORDER BY id");
		assertTrue(rs.next());
		assertEquals(7, rs.getInt(1));
		assertTrue(rs.next());
		assertEquals(5, rs.getInt(1));
		assertFalse(rs.next());
		rs.close();
	}

	@Test
	void pooledConnectionHandsOutLogicalConnections() throws Exception
	{
		PooledConnection pooled = (PooledConnection) make("JdbcOdbcPooledConnection", conn);
		List<ConnectionEvent> heard = new ArrayList<ConnectionEvent>();
		ConnectionEventListener listener = new ConnectionEventListener()
		{
			public void connectionClosed(ConnectionEvent event)
			{
				heard.add(event);
			}

			public void connectionErrorOccurred(ConnectionEvent event)
			{
			}
		};
		pooled.addConnectionEventListener(listener);
		Connection first = pooled.getConnection();
		assertEquals(3, count(first));
		// Closing the logical connection notifies the listener once, with the pooled connection as
		// source, and leaves conn open.
		first.close();
		assertEquals(1, heard.size());
		assertSame(pooled, heard.get(0).getSource());
		assertFalse(conn.isClosed());
		Connection second = pooled.getConnection();
		assertEquals(3, count(second));
		// Once removed, the listener hears nothing more, so the count stays 1.
		pooled.removeConnectionEventListener(listener);
		second.close();
		assertEquals(1, heard.size());
		// Closing the pooled connection closes conn.
		pooled.close();
		assertTrue(conn.isClosed());
	}

	@Test
	void wrappedHandleStaysConnected() throws Exception
	{
		// A connection handle is allocated and connected by hand, then wrapped twice: closing a
		// wrapper marks it closed, yet the handle serves the second round, and it is disconnected
		// and freed only at the end.
		Object driver = make("JdbcOdbcDriver");
		call(driver, "initialize");
		Object hdbc = call(driver, "allocConn", field(driver, "hENV"));
		call(call(driver, "getApiObj"), "jdbcConnect", hdbc, "DBSAMPLE", "root", "");
		for (int i = 0; i < 2; i++)
		{
			Connection wrapped = (Connection) make("JdbcOdbcConnection", hdbc);
			assertEquals(3, count(wrapped));
			wrapped.close();
			assertTrue(wrapped.isClosed());
		}
		call(driver, "disConn", hdbc);
		call(driver, "freeConn", hdbc);
	}
}
