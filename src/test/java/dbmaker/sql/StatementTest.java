/*
 * Checks plain Statement behaviour: update counts, telling a result set from an update count with
 * execute, batches, and the SQL state and message of errors the server returns. Each test gets st,
 * a fresh statement over a rebuilt st_item holding ids 1 to 3.
 */
package dbmaker.sql;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class StatementTest extends DriverTestBase
{
	Statement st;

	@BeforeEach
	void table() throws Exception
	{
		st = conn.createStatement();
		st.executeUpdate("DROP TABLE IF EXISTS st_item");
		// CREATE reports 0 rows; the two-row INSERT below reports 2.
		assertEquals(0, st.executeUpdate("CREATE TABLE st_item (id INT PRIMARY KEY, name VARCHAR(20))"));
		assertEquals(1, st.executeUpdate("INSERT INTO st_item VALUES (1, 'a')"));
		assertEquals(2, st.executeUpdate("INSERT INTO st_item VALUES (2, 'b'), (3, 'c')"));
	}

	@Test
	void updateCountsAndQuery() throws Exception
	{
		// Ids 2 and 3 match id > 1; nothing matches id > 9.
		assertEquals(2, st.executeUpdate("UPDATE st_item SET name = 'x' WHERE id > 1"));
		assertEquals(0, st.executeUpdate("UPDATE st_item SET name = 'y' WHERE id > 9"));
		ResultSet rs = st.executeQuery("SELECT name FROM st_item ORDER BY id");
		assertTrue(rs.next());
		assertEquals("a", rs.getString(1));
		assertTrue(rs.next());
		assertEquals("x", rs.getString(1));
		rs.close();
	}

	@Test
	void executeTellsResultFromCount() throws Exception
	{
		assertTrue(st.execute("SELECT id FROM st_item"));
		// While a result set is current, the update count is -1.
		assertEquals(-1, st.getUpdateCount());
		ResultSet rs = st.getResultSet();
		assertTrue(rs.next());
		assertFalse(st.execute("DELETE FROM st_item WHERE id = 1"));
		// Running a new statement on st closes its previous result set.
		assertTrue(rs.isClosed());
		assertNull(st.getResultSet());
		assertEquals(1, st.getUpdateCount());
		// No further results remain: getMoreResults is false and the count returns to -1.
		assertFalse(st.getMoreResults());
		assertEquals(-1, st.getUpdateCount());
	}

	@Test
	void batchRunsEachStatement() throws Exception
	{
		st.addBatch("INSERT INTO st_item VALUES (4, 'd')");
		st.addBatch("DELETE FROM st_item WHERE id < 3");
		// Counts follow batch order: one insert, then ids 1 and 2 deleted, leaving 3 and 4.
		assertArrayEquals(new int[] { 1, 2 }, st.executeBatch());
		ResultSet rs = st.executeQuery("SELECT COUNT(*) FROM st_item");
		rs.next();
		assertEquals(2, rs.getInt(1));
		rs.close();
		// The batch is empty after running, so a second executeBatch runs nothing.
		assertEquals(0, st.executeBatch().length);
	}

	@Test
	void rejectedSqlGivesTheServersStateAndMessage() throws Exception
	{
		SQLException e = assertThrows(SQLException.class, () -> st.executeQuery("SELEC 1"));
		assertEquals("42000", e.getSQLState());
		assertTrue(e.getMessage().contains("SQL syntax"), e.getMessage());
		e = assertThrows(SQLException.class, () -> st.executeUpdate("INSERT INTO st_item VALUES (1, 'dup')"));
		assertEquals("23000", e.getSQLState());
		st.addBatch("INSERT INTO st_item VALUES (5, 'e')");
		st.addBatch("INSERT INTO st_item VALUES (5, 'e')");
		// The second insert repeats key 5, so the exception carries the single count of the insert
		// that ran before it.
		java.sql.BatchUpdateException b = assertThrows(java.sql.BatchUpdateException.class, () -> st.executeBatch());
		assertArrayEquals(new int[] { 1 }, b.getUpdateCounts());
	}
}
