/*
 * Exercises scrollable and updatable cursors. The tests move through su_item's five rows, write
 * changes back with updateRow, insertRow and deleteRow, refresh and cancel changes, and write
 * stream and LOB values. Each test starts from a fresh su_item holding ids 1 to 5, with n = 10 ×
 * id and v the spelled-out number. Changes made through a cursor are checked with rows, which
 * reads the table through a separate statement and flattens it to text. The assertions therefore
 * compare what the table holds, not what the cursor caches.
 */
package dbmaker.sql;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.io.SequenceInputStream;
import java.io.StringReader;
import java.sql.Clob;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;

import javax.sql.rowset.serial.SerialBlob;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ScrollUpdateTest extends DriverTestBase
{
	@BeforeEach
	void table() throws Exception
	{
		sql("DROP TABLE IF EXISTS su_item",
				"CREATE TABLE su_item (id INT PRIMARY KEY, n INT, v VARCHAR(20), d DOUBLE, dt DATE, ts DATETIME)",
				"INSERT INTO su_item (id, n, v) VALUES (1, 10, 'one'), (2, 20, 'two'), (3, 30, 'three'),"
						+ " (4, 40, 'four'), (5, 50, 'five')");
	}

	/** The rows of a query, read with a new statement: columns joined by |, rows by ; */
	String rows(String query) throws SQLException
	{
		// Every value is read with getString, so SQL NULL becomes the text null; columns id, n of
		// ids 1 and 2 give 1|10;2|20;.
		StringBuilder b = new StringBuilder();
		// A new statement keeps the cursor under test untouched.
		try (Statement st = conn.createStatement())
		{
			ResultSet rs = st.executeQuery(query);
			int n = rs.getMetaData().getColumnCount();
			while (rs.next())
			{
				for (int i = 1; i <= n; i++)
					b.append(rs.getString(i)).append(i < n ? "|" : ";");
			}
		}
		return b.toString();
	}

	ResultSet updatable(String query) throws SQLException
	{
		// Scroll-insensitive is the default type for the updatable cursors of these tests.
		return updatable(ResultSet.TYPE_SCROLL_INSENSITIVE, query);
	}

	ResultSet updatable(int type, String query) throws SQLException
	{
		return conn.createStatement(type, ResultSet.CONCUR_UPDATABLE).executeQuery(query);
	}

	@Test
	void scrollInsensitiveMovesToTheRightRows() throws Exception
	{
		Statement st = conn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
		ResultSet rs = st.executeQuery("SELECT id FROM su_item ORDER BY id");
		assertEquals(ResultSet.TYPE_SCROLL_INSENSITIVE, rs.getType());
		assertEquals(ResultSet.CONCUR_READ_ONLY, rs.getConcurrency());
		assertTrue(rs.isBeforeFirst());
		assertFalse(rs.isAfterLast());
		assertTrue(rs.first());
		assertEquals(1, rs.getInt(1));
		assertFalse(rs.isBeforeFirst());
		assertTrue(rs.last());
		assertEquals(5, rs.getInt(1));
		assertTrue(rs.previous());
		assertEquals(4, rs.getInt(1));
		assertTrue(rs.absolute(2));
		assertEquals(2, rs.getInt(1));
		// absolute(-1) counts from the end, landing on row 5.
		assertTrue(rs.absolute(-1));
		assertEquals(5, rs.getInt(1));
		assertTrue(rs.relative(-2));
		assertEquals(3, rs.getInt(1));
		assertTrue(rs.relative(1));
		assertEquals(4, rs.getInt(1));
		// From row 4, relative(5) would reach row 9, past the end, so it returns false and leaves
		// the cursor after the last row.
		assertFalse(rs.relative(5));
		assertTrue(rs.isAfterLast());
		assertTrue(rs.absolute(2));
		// From row 2, relative(-3) goes before row 1, so the cursor sits before the first row.
		assertFalse(rs.relative(-3));
		assertTrue(rs.isBeforeFirst());
		// Only five rows exist, so absolute(6) lands past the end.
		assertFalse(rs.absolute(6));
		assertTrue(rs.isAfterLast());
		rs.beforeFirst();
		assertTrue(rs.isBeforeFirst());
		assertTrue(rs.next());
		assertEquals(1, rs.getInt(1));
		// previous from row 1 moves before the first row, not after the last.
		assertFalse(rs.previous());
		assertFalse(rs.isAfterLast());
		rs.afterLast();
		assertTrue(rs.isAfterLast());
		assertTrue(rs.previous());
		assertEquals(5, rs.getInt(1));
		st.close();
	}

	@Test
	void scrollSensitiveScrolls() throws Exception
	{
		ResultSet rs = conn.prepareStatement("SELECT v FROM su_item ORDER BY id", ResultSet.TYPE_SCROLL_SENSITIVE,
				ResultSet.CONCUR_READ_ONLY).executeQuery();
		assertTrue(rs.last());
		assertEquals("five", rs.getString(1));
		assertTrue(rs.absolute(2));
		assertEquals("two", rs.getString(1));
		assertTrue(rs.previous());
		assertEquals("one", rs.getString(1));
		assertFalse(rs.previous());
	}

	@Test
	void wrongCursorTypeOrConcurrencyIsRefused() throws Exception
	{
		ResultSet rs = conn.createStatement().executeQuery("SELECT id FROM su_item");
		// The default statement is forward-only, so first is refused; 12345 is neither a valid
		// type nor a valid concurrency.
		assertKey("JERR_CURSOR_FORWARD_ONLY", assertThrows(SQLException.class, rs::first));
		assertKey("JERR_INV_RS_TYPE", assertThrows(SQLException.class,
				() -> conn.createStatement(12345, ResultSet.CONCUR_READ_ONLY)));
		assertKey("JERR_INV_RS_CONCUR", assertThrows(SQLException.class,
				() -> conn.prepareStatement("SELECT 1", ResultSet.TYPE_FORWARD_ONLY, 12345)));
	}

	@Test
	void updateRowWritesTheTable() throws Exception
	{
		ResultSet rs = updatable("SELECT id, n, v, d, dt, ts FROM su_item ORDER BY id");
		assertEquals(ResultSet.CONCUR_UPDATABLE, rs.getConcurrency());
		assertTrue(rs.absolute(2));
		rs.updateInt(2, 21);
		rs.updateString("v", "deux");
		rs.updateDouble(4, 2.5);
		rs.updateDate(5, Date.valueOf("2026-02-03"));
		rs.updateTimestamp(6, Timestamp.valueOf("2026-02-03 04:05:06"));
		// The pending values for row 2 are written only here, after which the cursor reports the
		// row as updated.
		rs.updateRow();
		assertTrue(rs.rowUpdated());
		assertTrue(rs.absolute(3));
		// rowUpdated belongs to the current row, so on row 3 it reads false.
		assertFalse(rs.rowUpdated());
		rs.updateObject(2, Integer.valueOf(31));
		rs.updateObject(3, "trois");
		rs.updateObject(4, Double.valueOf(3.5));
		rs.updateObject(5, Date.valueOf("2026-03-04"));
		rs.updateRow();
		assertTrue(rs.absolute(1));
		// Row 1's v becomes NULL and n takes true, stored as 1, as the expected text shows.
		rs.updateNull(3);
		rs.updateBoolean(2, true);
		rs.updateRow();
		// Row 3's ts stays NULL because only columns 2 to 5 were set on it, and row 1's d, dt and
		// ts were never set.
		assertEquals("1|1|null|null|null|null;2|21|deux|2.5|2026-02-03|2026-02-03 04:05:06;"
				+ "3|31|trois|3.5|2026-03-04|null;", rows("SELECT * FROM su_item WHERE id <= 3 ORDER BY id"));
	}

	@Test
	void updateRowWritesEachValueAsGiven() throws Exception
	{
		sql("DROP TABLE IF EXISTS su_val",
				"CREATE TABLE su_val (id INT PRIMARY KEY, big BIGINT, bin VARBINARY(8), v VARCHAR(9), ts DATETIME(6))",
				"INSERT INTO su_val VALUES (1, 0, NULL, 'one', NULL)");
		ResultSet rs = updatable("SELECT * FROM su_val");
		assertTrue(rs.first());
		rs.updateLong(2, 9000000000L);
		rs.updateBytes(3, new byte[] { 0, (byte) 0x80, (byte) 0xff, 1 });
		rs.updateObject(4, null);
		rs.updateTimestamp(5, Timestamp.valueOf("2026-02-03 04:05:06.123456"));
		rs.updateRow();
		// HEX shows the bytes stored as given, 0x80 and 0xff included; v reads null after
		// updateObject with null.
		assertEquals("1|9000000000|0080FF01|null|2026-02-03 04:05:06.123456;",
				rows("SELECT id, big, HEX(bin), v, ts FROM su_val"));
	}

	@Test
	void insertAndDeleteRows() throws Exception
	{
		ResultSet rs = updatable(ResultSet.TYPE_SCROLL_SENSITIVE, "SELECT id, n, v FROM su_item ORDER BY id");
		assertEquals(ResultSet.CONCUR_UPDATABLE, rs.getConcurrency());
		assertTrue(rs.first());
		// moveToInsertRow remembers the current row, here row 1, so moveToCurrentRow below returns
		// to it.
		rs.moveToInsertRow();
		rs.updateInt(1, 6);
		rs.updateInt(2, 60);
		rs.updateString(3, "six");
		rs.insertRow();
		assertTrue(rs.rowInserted());
		rs.moveToCurrentRow();
		assertFalse(rs.rowInserted());
		assertEquals(1, rs.getInt(1));
		// Deleting marks the cursor's row as deleted; deleting the same row a second time is
		// refused.
		rs.deleteRow();
		assertTrue(rs.rowDeleted());
		assertKey("JERR_ROW_HAS_DELETED", assertThrows(SQLException.class, rs::deleteRow));
		// The table no longer holds id 1 but does hold the inserted 6.
		assertEquals("2;3;4;5;6;", rows("SELECT id FROM su_item ORDER BY id"));
		assertEquals("60|six;", rows("SELECT n, v FROM su_item WHERE id = 6"));
		// next moves to id 2, which is not deleted, and deleting it leaves ids 3 to 6.
		assertTrue(rs.next());
		assertFalse(rs.rowDeleted());
		rs.deleteRow();
		// last reaches id 6, the row inserted through this cursor, which can be updated like any
		// other.
		assertTrue(rs.last());
		assertFalse(rs.rowDeleted());
		rs.updateInt(2, 61);
		rs.updateRow();
		assertEquals("3|30;4|40;5|50;6|61;", rows("SELECT id, n FROM su_item ORDER BY id"));
	}

	@Test
	void refreshAndCancelKeepTheRow() throws Exception
	{
		ResultSet rs = updatable(ResultSet.TYPE_SCROLL_SENSITIVE, "SELECT id, n, v FROM su_item ORDER BY id");
		assertEquals(ResultSet.TYPE_SCROLL_SENSITIVE, rs.getType());
		assertTrue(rs.absolute(4));
		assertEquals("four", rs.getString(3));
		// The change is made through another statement; refreshRow fetches the row again so the
		// cursor sees FOUR.
		sql("UPDATE su_item SET v = 'FOUR' WHERE id = 4");
		rs.refreshRow();
		assertEquals("FOUR", rs.getString(3));
		rs.updateString(3, "lost");
		// cancelRowUpdates drops the pending value lost, so only n = 41 is written and v stays
		// FOUR.
		rs.cancelRowUpdates();
		rs.updateInt(2, 41);
		rs.updateRow();
		assertEquals("41|FOUR;", rows("SELECT n, v FROM su_item WHERE id = 4"));
		assertTrue(rs.rowUpdated());
		// Refreshing clears the updated mark, and the values read back match the table.
		rs.refreshRow();
		assertFalse(rs.rowUpdated());
		assertEquals("4|41|FOUR", rs.getInt(1) + "|" + rs.getInt(2) + "|" + rs.getString(3));
		rs.beforeFirst();
		// Before the first row there is no current row to refresh.
		assertKey("JERR_CURSOR_POS_INCORRECT", assertThrows(SQLException.class, rs::refreshRow));
	}

	@Test
	void streamUpdatersWriteTheirValues() throws Exception
	{
		sql("DROP TABLE IF EXISTS su_lob",
				"CREATE TABLE su_lob (id INT PRIMARY KEY, a TEXT, b BLOB, c TEXT, bl BLOB, cl TEXT)",
				"INSERT INTO su_lob (id, cl) VALUES (1, 'clob text'), (2, NULL)");
		ResultSet rs = updatable("SELECT * FROM su_lob WHERE id = 2");
		assertTrue(rs.first());
		// a Clob of the driver is closed when autocommit executes a statement: fetched last
		ResultSet src = conn.createStatement().executeQuery("SELECT cl FROM su_lob WHERE id = 1");
		assertTrue(src.next());
		Clob clob = src.getClob(1);
		// Each length matches its data exactly: 5 ASCII bytes, 3 bytes, and the 7 characters of
		// chars é.
		rs.updateAsciiStream(2, new ByteArrayInputStream("ascii".getBytes("US-ASCII")), 5);
		rs.updateBinaryStream(3, new ByteArrayInputStream(new byte[] { 1, 2, 3 }), 3);
		rs.updateCharacterStream(4, new StringReader("chars é"), 7);
		rs.updateBlob(5, new SerialBlob(new byte[] { 9, 8 }));
		// The Clob comes from row 1 of the same table, so cl of row 2 then reads clob text.
		rs.updateClob(6, clob);
		rs.updateRow();
		assertEquals("2|ascii|010203|chars é|0908|clob text;",
				rows("SELECT id, a, HEX(b), c, HEX(bl), cl FROM su_lob WHERE id = 2"));
		// streams that hand out their data in pieces
		ResultSet pieces = updatable("SELECT id, b, c FROM su_lob WHERE id = 1");
		assertTrue(pieces.first());
		// Each chained source hands out only part of the data per read, so the full 3 bytes and 5
		// characters reach the table only if reading continues past the first short read.
		pieces.updateBinaryStream(2, new SequenceInputStream(new ByteArrayInputStream(new byte[] { 1, 2 }),
				new ByteArrayInputStream(new byte[] { 3 })), 3);
		pieces.updateCharacterStream(3, new InputStreamReader(new SequenceInputStream(
				new ByteArrayInputStream("ab".getBytes()), new ByteArrayInputStream("cde".getBytes()))), 5);
		pieces.updateRow();
		assertEquals("010203|abcde;", rows("SELECT HEX(b), c FROM su_lob WHERE id = 1"));
	}

	@Test
	void insertRowNeedsAnUpdatableCursorOnTheInsertRow() throws Exception
	{
		ResultSet ro = conn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY)
				.executeQuery("SELECT id FROM su_item");
		// moveToInsertRow succeeds on a read-only cursor; insertRow is what is refused.
		ro.moveToInsertRow();
		assertKey("JERR_CONCUR_READ_ONLY", assertThrows(SQLException.class, ro::insertRow));
		ResultSet rs = updatable("SELECT id FROM su_item");
		assertTrue(rs.next());
		// On an ordinary row rather than the insert row, insertRow is refused.
		assertKey("JERR_INV_INSERT_POS", assertThrows(SQLException.class, rs::insertRow));
	}

	@Test
	void fetchDirectionAndSize() throws Exception
	{
		ResultSet rs = updatable("SELECT id FROM su_item ORDER BY id");
		// Forward and unknown are accepted; reverse is a valid constant the driver refuses, while
		// 7 is no fetch direction at all, so the two give different errors.
		rs.setFetchDirection(ResultSet.FETCH_FORWARD);
		rs.setFetchDirection(ResultSet.FETCH_UNKNOWN);
		assertKey("JERR_UNSUPPORT_FETCH_DIRECTION_VAL",
				assertThrows(SQLException.class, () -> rs.setFetchDirection(ResultSet.FETCH_REVERSE)));
		assertKey("JERR_INV_FETCH_DIRECTION_VAL", assertThrows(SQLException.class, () -> rs.setFetchDirection(7)));
		rs.setFetchSize(3);
		assertEquals(3, rs.getFetchSize());
		// A fetch size of 0 is refused.
		assertKey("JERR_INV_FETCH_SIZE", assertThrows(SQLException.class, () -> rs.setFetchSize(0)));
		// The cursor's own statement runs a new query that is still scrollable, since absolute(5)
		// reaches the fifth row.
		assertTrue(rs.getStatement().executeQuery("SELECT id FROM su_item").absolute(5));
	}
}
