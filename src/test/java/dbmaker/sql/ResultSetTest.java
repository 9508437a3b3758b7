/*
 * Checks the driver's ResultSet getters: each column type read by index and by name, how SQL NULL
 * comes back from each getter, and which errors bad column references give. Tables are created
 * with literal SQL and read with a plain forward-only query.
 */
package dbmaker.sql;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;

import org.junit.jupiter.api.Test;

class ResultSetTest extends DriverTestBase
{
	@Test
	void gettersByIndexAndName() throws Exception
	{
		// Row 8 sets only id, so every other column of it is NULL.
		sql("DROP TABLE IF EXISTS rs_item",
				"CREATE TABLE rs_item (id INT, big BIGINT, d DOUBLE, m DECIMAL(8,3), flag INT, v VARCHAR(20),"
						+ " bin VARBINARY(4), dt DATE, tm TIME, ts DATETIME)",
				"INSERT INTO rs_item VALUES (7, 9000000000, 0.5, 12.345, 1, 'seven', x'0102', '2026-01-02',"
						+ " '10:11:12', '2026-01-02 10:11:12')",
				"INSERT INTO rs_item (id) VALUES (8)");
		ResultSet rs = conn.createStatement().executeQuery("SELECT * FROM rs_item ORDER BY id");
		assertTrue(rs.next());
		assertEquals(7, rs.getInt(1));
		// Names match regardless of case: ID finds the column id.
		assertEquals(7, rs.getInt("ID"));
		assertEquals(9000000000L, rs.getLong("big"));
		assertEquals(0.5, rs.getDouble("d"));
		assertEquals("12.345", rs.getString("m"));
		// flag holds 1, which reads as true.
		assertTrue(rs.getBoolean("flag"));
		assertEquals("seven", rs.getString("v"));
		assertArrayEquals(new byte[] { 1, 2 }, rs.getBytes("bin"));
		assertEquals(Date.valueOf("2026-01-02"), rs.getDate("dt"));
		assertEquals(Time.valueOf("10:11:12"), rs.getTime("tm"));
		assertEquals(Timestamp.valueOf("2026-01-02 10:11:12"), rs.getTimestamp("ts"));
		assertEquals(Integer.valueOf(7), rs.getObject("id"));
		assertEquals("seven", rs.getObject(6));
		assertFalse(rs.wasNull());
		assertTrue(rs.next());
		// A NULL BIGINT read as int gives 0, which only wasNull tells apart from a stored 0.
		assertEquals(0, rs.getInt("big"));
		assertTrue(rs.wasNull());
		assertNull(rs.getString("v"));
		assertTrue(rs.wasNull());
		assertNull(rs.getDate("dt"));
		assertNull(rs.getObject("ts"));
		assertFalse(rs.next());
		// Even past the last row, a bad name or number is reported as such; the columns are
		// numbered 1 to 10, so 11 and 0 are both out of range.
		assertKey("JERR_INV_COLUMN_NAME", assertThrows(SQLException.class, () -> rs.getString("nope")));
		assertKey("JERR_INV_COLUMN_NUM", assertThrows(SQLException.class, () -> rs.getString(11)));
		assertKey("JERR_INV_COLUMN_NUM", assertThrows(SQLException.class, () -> rs.getInt(0)));
		rs.close();
		// A second close is accepted without error.
		rs.close();
	}

	@Test
	void tinyintAndBigintKeepTheirValues() throws Exception
	{
		// 9007199254740993 is 2^53 + 1, the first integer a double cannot hold, so it comes back
		// exact only if it never passes through a double.
		sql("DROP TABLE IF EXISTS rs_num", "CREATE TABLE rs_num (t TINYINT, big BIGINT)",
				"INSERT INTO rs_num VALUES (5, 9007199254740993)");
		ResultSet rs = conn.createStatement().executeQuery("SELECT t, big, big FROM rs_num");
		assertTrue(rs.next());
		// getObject returns TINYINT as an Integer and BIGINT as a Long.
		assertEquals(Integer.valueOf(5), rs.getObject(1));
		assertEquals(9007199254740993L, rs.getLong(2));
		assertEquals(Long.valueOf(9007199254740993L), rs.getObject(3));
		rs.close();
	}
}
