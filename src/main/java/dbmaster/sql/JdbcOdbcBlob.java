/*
 * Reads a whole binary column value into memory when constructed and serves it through the
 * read-only Blob methods. The constructor drains a JdbcOdbcInputStream, then closes it. Reading
 * methods use 1-based positions and throw JERR_OBJECT_CLOSED after close() or free(). The write
 * methods always throw.
 */
package dbmaster.sql;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Blob;
import java.sql.SQLException;

/**
 * The value of a BLOB column of the current row; it is read when the Blob is
 * made and kept until the connection commits or closes
 */
public class JdbcOdbcBlob implements Blob
{
	private byte[]  data;
	private boolean isNull;
	private boolean isClose;

	public JdbcOdbcBlob(JdbcOdbcAPI odbcApi, JdbcOdbcConnection conn, int hstmt, int column) throws SQLException
	{
		JdbcOdbc.trace("new Blob(" + column + ")");
		JdbcOdbcInputStream in = new JdbcOdbcInputStream(odbcApi);
		// C type -2 is binary, so createInputStream strips no terminator bytes from the chunks; a
		// null return means the value is SQL NULL.
		InputStream is = in.createInputStream(hstmt, JdbcOdbcInputStream.INPUT_STREAM_BUF_LEN, column, -2);
		isNull = (is == null);
		// A NULL value becomes an empty array so length() and the readers still work, and isNull()
		// tells it apart from an empty value.
		data = (isNull ? new byte[0] : in.toByteArray());
		in.close();
	}

	public boolean isNull()
	{
		return isNull;
	}

	public long length() throws SQLException
	{
		JdbcOdbc.trace("Blob.length()");
		JdbcOdbc.checkClosed(isClose);
		return data.length;
	}

	public byte[] getBytes(long pos, int length) throws SQLException
	{
		JdbcOdbc.trace("Blob.getBytes(" + pos + "," + length + ")");
		JdbcOdbc.checkClosed(isClose);
		// Position one past the end is allowed and yields an empty array. With 10 bytes, pos 11
		// and length 5 give n = min(5, 10 - 10) = 0, while pos 12 throws.
		if (pos < 1 || pos > data.length + 1 || length < 0)
			JdbcOdbc.JDBCError("JERR_INV_POSITION", "Blob.getBytes(" + pos + "," + length + ")");
		int n = (int) Math.min(length, data.length - (pos - 1));
		byte[] ret = new byte[n];
		System.arraycopy(data, (int) pos - 1, ret, 0, n);
		return ret;
	}

	public InputStream getBinaryStream() throws SQLException
	{
		JdbcOdbc.trace("Blob.getBinaryStream()");
		JdbcOdbc.checkClosed(isClose);
		return new ByteArrayInputStream(data);
	}

	/**
	 * The long length is narrowed to int and goes through getBytes, so the same position checks
	 * apply.
	 */
	public InputStream getBinaryStream(long pos, long length) throws SQLException
	{
		return new ByteArrayInputStream(getBytes(pos, (int) length));
	}

	public long position(byte[] pattern, long start) throws SQLException
	{
		JdbcOdbc.trace("Blob.position(byte[]," + start + ")");
		JdbcOdbc.checkClosed(isClose);
		// Tries each start from start - 1 (at least 0) while the pattern still fits. With data
		// {1,2,3,2,3}, pattern {2,3} and start 3, the scan begins at i = 2 and matches at i = 3,
		// returning 4.
		for (int i = (int) Math.max(start - 1, 0); i + pattern.length <= data.length; i++)
		{
			int j = 0;
			while (j < pattern.length && data[i + j] == pattern[j])
				j++;
			if (j == pattern.length)
				return i + 1;
		}
		return -1;
	}

	public long position(Blob pattern, long start) throws SQLException
	{
		return position(pattern.getBytes(1, (int) pattern.length()), start);
	}

	public int setBytes(long pos, byte[] bytes) throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "Blob.setBytes(long, byte[])", null);
	}

	public int setBytes(long pos, byte[] bytes, int offset, int len) throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "Blob.setBytes(long, byte[], int, int)", null);
	}

	public OutputStream setBinaryStream(long pos) throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "Blob.setBinaryStream(long)", null);
	}

	public void truncate(long len) throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "Blob.truncate(long)", null);
	}

	public void free() throws SQLException
	{
		close();
	}

	/**
	 * Releases the value; closing it again does nothing.
	 */
	public void close() throws SQLException
	{
		// After this, every reading method throws through checkClosed, but isNull() still answers.
		isClose = true;
		data = null;
	}
}
