/*
 * Tests the driver's Connection lifecycle: opening a connection, failing on bad credentials or an
 * unknown data source, rejecting URLs of other subprotocols, loading both driver packages side by
 * side, and refusing calls on closed objects.
 */
package dbmaker.sql;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

import org.junit.jupiter.api.Test;

class ConnectionTest extends DriverTestBase
{
	@Test
	void connectGivesAnOpenConnection() throws Exception
	{
		assertFalse(conn.isClosed());
		assertEquals(URL, call(conn, "getURL"));
	}

	@Test
	void wrongPasswordOrUnknownDataSourceFails() throws Exception
	{
		SQLException e = assertThrows(SQLException.class,
				() -> DriverManager.getConnection(URL, "root", "wrong"));
		assertKey("JERR_CONN_FAIL", e);
		// The chained cause carries SQLSTATE 28000, the standard class for invalid authorization.
		assertEquals("28000", e.getNextException().getSQLState());
		e = assertThrows(SQLException.class,
				() -> DriverManager.getConnection(URL.replace("DBSAMPLE", "NO_SUCH_DSN"), "root", ""));
		assertKey("JERR_CONN_FAIL", e);
		assertNotNull(e.getNextException());
	}

	@Test
	void otherUrlsFindNoDbmakerDriver() throws Exception
	{
		Driver d = DriverManager.getDriver(URL);
		assertEquals(PKG + ".JdbcOdbcDriver", d.getClass().getName());
		// connect returns null for a URL it does not accept, so DriverManager finds no driver for
		// it and throws.
		assertNull(d.connect("jdbc:other:DBSAMPLE", new java.util.Properties()));
		assertThrows(SQLException.class, () -> DriverManager.getDriver("jdbc:other:DBSAMPLE"));
	}

	@Test
	void bothDriversWorkSideBySide() throws Exception
	{
		Class.forName("dbmaker.sql.JdbcOdbcDriver");
		Class.forName("dbmaster.sql.JdbcOdbcDriver");
		for (String url : new String[] { "jdbc:dbmaker:DBSAMPLE", "jdbc:dbmaster:DBSAMPLE" })
		{
			Connection c = DriverManager.getConnection(url, "root", "");
			// The package comes from the URL subprotocol: jdbc:dbmaster:DBSAMPLE gives
			// dbmaster.sql.
			assertEquals(url.split(":")[1] + ".sql", c.getClass().getPackage().getName());
			java.sql.ResultSet rs = c.createStatement().executeQuery("SELECT 42");
			assertTrue(rs.next());
			assertEquals(42, rs.getInt(1));
			c.close();
		}
	}

	@Test
	void closedObjectsRefuseCalls() throws Exception
	{
		Statement st = conn.createStatement();
		java.sql.ResultSet rs = st.executeQuery("SELECT 1");
		rs.close();
		assertKey("JERR_OBJECT_CLOSED", assertThrows(SQLException.class, () -> rs.next()));
		st.close();
		assertKey("JERR_OBJECT_CLOSED", assertThrows(SQLException.class, () -> st.executeQuery("SELECT 1")));
		Statement open = conn.createStatement();
		conn.close();
		assertTrue(conn.isClosed());
		conn.close();	// closing again does nothing
		// Closing the connection also closes the statements it created.
		assertTrue(open.isClosed());
		assertKey("JERR_OBJECT_CLOSED", assertThrows(SQLException.class, () -> conn.createStatement()));
	}
}
