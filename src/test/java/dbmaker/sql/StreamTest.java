/*
 * Checks streamed and LOB values. Long ASCII text, multibyte text and 5000 bytes are written
 * through stream setters, then read back through streams, getString, getBytes, Blob and Clob.
 * Before each test sm_item is rebuilt: row 1 holds the three streamed values and n = 5, and row 2
 * holds only its id. Further tests cover streams shorter than their stated length and streams that
 * return less than asked per read. They also cover copying a Blob and Clob into another row, and
 * how commit and close end the LOB objects and streams the connection handed out.
 */
package dbmaker.sql;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class StreamTest extends DriverTestBase
{
	/**
	 * TEXT is 30 × 300 = 9000 characters and WIDE 11 × 500 = 5500 characters, with two characters
	 * outside Latin-1 in each repeat.
	 */
	static final String TEXT = repeat("ascii text of several chunks; ", 300);
	static final String WIDE = repeat("ünïcødé 文字 ", 500);
	/**
	 * Filled in table with (byte) (i × 7); since 7 and 256 share no factor, every byte value
	 * appears among the first 256 entries.
	 */
	static final byte[] BYTES = new byte[5000];

	static String repeat(String s, int n)
	{
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < n; i++)
			b.append(s);
		return b.toString();
	}

	@BeforeEach
	void table() throws Exception
	{
		for (int i = 0; i < BYTES.length; i++)
			BYTES[i] = (byte) (i * 7);
		sql("DROP TABLE IF EXISTS sm_item", "CREATE TABLE sm_item (id INT PRIMARY KEY, a LONGTEXT, w LONGTEXT, b LONGBLOB, n INT)");
		PreparedStatement ps = conn.prepareStatement("INSERT INTO sm_item (id, a, w, b, n) VALUES (?, ?, ?, ?, 5)");
		ps.setInt(1, 1);
		// The ASCII length equals the byte count since each TEXT character is one ASCII byte;
		// WIDE's length is given in characters.
		ps.setAsciiStream(2, new ByteArrayInputStream(TEXT.getBytes(StandardCharsets.US_ASCII)), TEXT.length());
		ps.setCharacterStream(3, new StringReader(WIDE), WIDE.length());
		ps.setBinaryStream(4, new ByteArrayInputStream(BYTES), BYTES.length);
		assertEquals(1, ps.executeUpdate());
		ps.close();
		sql("INSERT INTO sm_item (id) VALUES (2)");
	}

	static byte[] readAll(InputStream in) throws IOException
	{
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		byte[] buf = new byte[1000];
		// Reads until read returns -1, whatever amount each read yields.
		for (int n; (n = in.read(buf)) != -1;)
			out.write(buf, 0, n);
		return out.toByteArray();
	}

	static String readAll(Reader in) throws IOException
	{
		StringBuilder b = new StringBuilder();
		char[] buf = new char[1000];
		for (int n; (n = in.read(buf)) != -1;)
			b.append(buf, 0, n);
		return b.toString();
	}

	@Test
	void streamsWrittenInChunksReadBackWhole() throws Exception
	{
		ResultSet rs = conn.createStatement().executeQuery("SELECT a, w, b FROM sm_item ORDER BY id");
		assertTrue(rs.next());
		assertEquals(TEXT, new String(readAll(rs.getAsciiStream(1)), StandardCharsets.US_ASCII));
		assertEquals(WIDE, readAll(rs.getCharacterStream(2)));
		assertArrayEquals(BYTES, readAll(rs.getBinaryStream("b")));
		// getString on the same column gives the same text as the character stream read before it.
		assertEquals(WIDE, rs.getString(2));
		assertTrue(rs.next());
		assertNull(rs.getAsciiStream(1));
		assertTrue(rs.wasNull());
		assertNull(rs.getCharacterStream(2));
		assertNull(rs.getBinaryStream(3));
		rs.close();
	}

	@Test
	void streamShorterThanItsLengthFails() throws Exception
	{
		PreparedStatement ps = conn.prepareStatement("UPDATE sm_item SET b = ? WHERE id = 2");
		// An empty stream declared as 10 bytes cannot supply its length, so execute fails.
		ps.setBinaryStream(1, new ByteArrayInputStream(new byte[0]), 10);
		assertKey("JERR_CANNOT_GET_ENOUGH_STREAM", assertThrows(SQLException.class, () -> ps.executeUpdate()));
	}

	@Test
	void streamsGivingShortReadsAreSentWhole() throws Exception
	{
		PreparedStatement ps = conn.prepareStatement("UPDATE sm_item SET b = ?, w = ? WHERE id = 2");
		// Each read returns at most 1000 bytes or characters, so all 5000 bytes and 5500
		// characters arrive only if reading is repeated.
		ps.setBinaryStream(1, new ByteArrayInputStream(BYTES)
		{
			public synchronized int read(byte[] b, int off, int len)
			{
				return super.read(b, off, Math.min(len, 1000));
			}
		}, BYTES.length);
		ps.setCharacterStream(2, new StringReader(WIDE)
		{
			public int read(char[] c, int off, int len) throws IOException
			{
				return super.read(c, off, Math.min(len, 1000));
			}
		}, WIDE.length());
		assertEquals(1, ps.executeUpdate());
		ResultSet rs = conn.createStatement().executeQuery("SELECT b, w FROM sm_item WHERE id = 2");
		assertTrue(rs.next());
		assertArrayEquals(BYTES, rs.getBytes(1));
		assertEquals(WIDE, rs.getString(2));
		rs.close();
	}

	@Test
	void blobAndClobReadTheirColumn() throws Exception
	{
		ResultSet rs = conn.createStatement().executeQuery("SELECT b, w, n FROM sm_item WHERE id = 1");
		assertTrue(rs.next());
		Blob blob = rs.getBlob(1);
		Clob clob = rs.getClob("w");
		assertEquals(BYTES.length, blob.length());
		// Blob positions start at 1: getBytes(100, 10) is array indices 99 to 108, and the four
		// bytes from index 99 are first found at position 100.
		assertArrayEquals(Arrays.copyOfRange(BYTES, 99, 109), blob.getBytes(100, 10));
		assertArrayEquals(BYTES, readAll(blob.getBinaryStream()));
		assertEquals(100, blob.position(Arrays.copyOfRange(BYTES, 99, 103), 1));
		assertEquals(WIDE.length(), clob.length());
		// getSubString(4, 9) starts at the fourth character, index 3, and takes 9, matching
		// substring(3, 12).
		assertEquals(WIDE.substring(3, 12), clob.getSubString(4, 9));
		assertEquals(WIDE, readAll(clob.getCharacterStream()));
		// position is 1-based, hence indexOf + 1.
		assertEquals(WIDE.indexOf("文字") + 1, clob.position("文字", 1));
		// Column 3 is the INT n, so no Blob is made from it; position 0 is below the first valid
		// position 1.
		assertKey("JERR_CANNOT_GET_BLOB", assertThrows(SQLException.class, () -> rs.getBlob(3)));
		assertKey("JERR_INV_POSITION", assertThrows(SQLException.class, () -> blob.getBytes(0, 1)));
		rs.close();
	}

	@Test
	void blobAndClobFromAnotherRowAreWritten() throws Exception
	{
		// w is set to plain ASCII first, since its Clob is then written into the text column a of
		// row 2.
		sql("UPDATE sm_item SET w = 'plain ascii clob' WHERE id = 1");
		ResultSet rs = conn.createStatement().executeQuery("SELECT b, w FROM sm_item WHERE id = 1");
		assertTrue(rs.next());
		Blob blob = rs.getBlob(1);
		Clob clob = rs.getClob(2);
		PreparedStatement ps = conn.prepareStatement("UPDATE sm_item SET b = ?, a = ? WHERE id = 2");
		ps.setBlob(1, blob);
		ps.setClob(2, clob);
		assertEquals(1, ps.executeUpdate());
		// The source result set stays open until the update has run.
		rs.close();
		ResultSet check = conn.createStatement().executeQuery("SELECT b, a FROM sm_item WHERE id = 2");
		assertTrue(check.next());
		assertArrayEquals(BYTES, check.getBytes(1));
		assertEquals("plain ascii clob", check.getString(2));
		check.close();
	}

	@Test
	void commitAndCloseReleaseWhatTheConnectionHandedOut() throws Exception
	{
		// With autocommit off, the explicit commit is what ends the Blob and stream handed out
		// before it.
		conn.setAutoCommit(false);
		ResultSet rs = conn.createStatement().executeQuery("SELECT b, w FROM sm_item WHERE id = 1");
		assertTrue(rs.next());
		Blob blob = rs.getBlob(1);
		InputStream in = rs.getBinaryStream(1);
		conn.commit();
		assertKey("JERR_OBJECT_CLOSED", assertThrows(SQLException.class, () -> blob.length()));
		// blobList and ISList are the connection's records of handed-out Blobs and streams; both
		// are empty once commit has closed them.
		assertTrue(((Map<?, ?>) field(conn, "blobList")).isEmpty(), "the closed Blob is forgotten");
		assertTrue(((Map<?, ?>) field(conn, "ISList")).isEmpty(), "the closed stream is forgotten");
		int end;
		// A closed stream may return -1 or throw; both count as end of data here.
		try
		{
			end = in.read();
		}
		catch (IOException e)
		{
			end = -1;
		}
		assertEquals(-1, end, "a closed stream gives no more data");
		Clob clob = rs.getClob(2);
		// Closing the connection ends the Clob fetched after the commit; free on the closed
		// objects is still accepted.
		conn.close();
		assertKey("JERR_OBJECT_CLOSED", assertThrows(SQLException.class, () -> clob.length()));
		blob.free();
		clob.free();
	}
}
