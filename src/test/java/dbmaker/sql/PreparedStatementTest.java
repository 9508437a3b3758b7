/*
 * Checks that the driver's PreparedStatement carries each kind of bound parameter into a table and
 * back, and that it refuses bad parameter numbers and types. Before each test a fresh ps_item
 * table is built. Rows are inserted through one reused prepared INSERT and read back with a plain
 * query on the same connection. The second test also checks that clearParameters lets a statement
 * be bound again, that a second close is harmless, and that a query cannot run again while its
 * previous result set is open.
 */
package dbmaker.sql;

import static org.junit.jupiter.api.Assertions.*;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PreparedStatementTest extends DriverTestBase
{
	@BeforeEach
	void table() throws Exception
	{
		// Dropping first gives each test an empty table; ts is DATETIME(6) so the six-digit
		// fractions bound below can survive the round trip.
		sql("DROP TABLE IF EXISTS ps_item",
				"CREATE TABLE ps_item (id INT PRIMARY KEY, s SMALLINT, b TINYINT, f FLOAT, d DOUBLE,"
						+ " m DECIMAL(10,2), v VARCHAR(30), bin VARBINARY(10), dt DATE, tm TIME, ts DATETIME(6))");
	}

	@Test
	void everySetterBindsItsValue() throws Exception
	{
		PreparedStatement ps = conn.prepareStatement("INSERT INTO ps_item VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
		// Two rows with values scaled by i: for i = 2 the short is -600, the byte 14, the float
		// 3.0, the double 4.5 and the decimal 1234.52, which the reads below check.
		for (int i = 1; i <= 2; i++)
		{
			ps.setInt(1, i);
			ps.setShort(2, (short) (-300 * i));
			ps.setByte(3, (byte) (7 * i));
			ps.setFloat(4, 1.5f * i);
			ps.setDouble(5, 2.25 * i);
			ps.setObject(6, new BigDecimal("1234.5" + i), Types.DECIMAL);
			ps.setString(7, "héllo " + i);
			ps.setBytes(8, new byte[] { 0, (byte) 0xff, (byte) i });
			ps.setDate(9, Date.valueOf("2026-0" + i + "-15"));
			ps.setTime(10, Time.valueOf("13:45:0" + i));
			// Appending i adds a sixth fractional digit, so row 2 reads back as .123452 only
			// because ts keeps microseconds.
			ps.setTimestamp(11, Timestamp.valueOf("2026-12-10 08:30:15.12345" + i));
			assertEquals(1, ps.executeUpdate());
		}
		// The third row binds types other than the column's own: a boolean into SMALLINT, an
		// Integer object into TINYINT and, below, a Short into FLOAT.
		ps.setInt(1, 3);
		ps.setBoolean(2, true);
		ps.setObject(3, Integer.valueOf(5));
		// Every parameter from 4 on is first set to null, then 4, 6 and 7 are bound again; the
		// later call for a parameter replaces the earlier one.
		for (int i = 4; i <= 11; i++)
			ps.setNull(i, i == 7 ? Types.VARCHAR : Types.INTEGER);
		ps.setObject(7, null);
		ps.setObject(4, Short.valueOf((short) 9), Types.SMALLINT);
		ps.setString(6, null);
		assertEquals(1, ps.executeUpdate());
		ps.close();

		ResultSet rs = conn.createStatement().executeQuery("SELECT * FROM ps_item ORDER BY id");
		// The first row is skipped; the second holds the i = 2 values.
		assertTrue(rs.next());
		assertTrue(rs.next());
		assertEquals(-600, rs.getShort(2));
		assertEquals(14, rs.getByte(3));
		assertEquals(3.0f, rs.getFloat(4));
		assertEquals(4.5, rs.getDouble(5));
		assertEquals("1234.52", rs.getString(6));
		assertEquals("héllo 2", rs.getString(7));
		assertArrayEquals(new byte[] { 0, (byte) 0xff, 2 }, rs.getBytes(8));
		assertEquals(Date.valueOf("2026-02-15"), rs.getDate(9));
		assertEquals(Time.valueOf("13:45:02"), rs.getTime(10));
		assertEquals(Timestamp.valueOf("2026-12-10 08:30:15.123452"), rs.getTimestamp(11));
		assertTrue(rs.next());
		assertTrue(rs.getBoolean(2));
		assertEquals(5, rs.getInt(3));
		assertEquals(9, rs.getShort(4));
		assertNull(rs.getString(6));
		assertNull(rs.getString(7));
		// wasNull refers to the last column read, here column 7.
		assertTrue(rs.wasNull());
		rs.close();
	}

	@Test
	void clearParametersAndParameterRange() throws Exception
	{
		PreparedStatement ps = conn.prepareStatement("INSERT INTO ps_item (id, v) VALUES (?, ?)");
		ps.setInt(1, 1);
		ps.setString(2, "x");
		ps.executeUpdate();
		// Once cleared, both parameters must be bound again before the next execute.
		ps.clearParameters();
		ps.setInt(1, 2);
		ps.setNull(2, Types.VARCHAR);
		ps.executeUpdate();
		// The INSERT has two markers, so index 3 is out of range; 12345 is not a java.sql.Types
		// code.
		assertKey("JERR_INV_PARAM_NUM", assertThrows(SQLException.class, () -> ps.setInt(3, 1)));
		assertKey("JERR_INV_JDBC_DATA_TYPE", assertThrows(SQLException.class, () -> ps.setNull(1, 12345)));
		ps.close();
		assertDoesNotThrow(() -> ps.close(), "closing again does nothing");

		PreparedStatement q = conn.prepareStatement("SELECT v FROM ps_item WHERE id = ?");
		q.setInt(1, 1);
		ResultSet rs = q.executeQuery();
		assertTrue(rs.next());
		assertEquals("x", rs.getString(1));
		// rs from the previous executeQuery is still open, so running the same statement again is
		// refused until rs is closed.
		assertKey("JERR_PREV_RS_NOT_CLOSED", assertThrows(SQLException.class, () -> q.executeQuery()));
		rs.close();
		q.setInt(1, 2);
		rs = q.executeQuery();
		assertTrue(rs.next());
		assertNull(rs.getString(1));
		assertFalse(rs.next());
		rs.close();
	}
}
