/*
 * Holds the whole value of a character LOB column as a String, decoded once when the object is
 * built from the column's stream on the statement handle. Every read (length, substrings,
 * searches, streams) is served from that String without going back to the statement, and every
 * write method throws. close drops the String and sets the closed flag, which each read method
 * except isNull checks first.
 */
package dbmaster.sql;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.sql.Clob;
import java.sql.SQLException;

/**
 * The value of a character LOB column of the current row; it is read when
 * the Clob is made and kept until the connection commits or closes
 */
public class JdbcOdbcClob implements Clob
{
	private String  data;
	private boolean isNull;
	private boolean isClose;

	public JdbcOdbcClob(JdbcOdbcAPI odbcApi, JdbcOdbcConnection conn, int hstmt, int column) throws SQLException
	{
		JdbcOdbc.trace("new Clob(" + column + ")");
		JdbcOdbcInputStream in = new JdbcOdbcInputStream(odbcApi);
		InputStream is = in.createInputStream(hstmt, JdbcOdbcInputStream.INPUT_STREAM_BUF_LEN, column, -8);
		// A null stream marks SQL NULL; data is still set to "" so the read methods work and
		// length() reports 0.
		isNull = (is == null);
		data = "";
		if (!isNull)
		{
			try
			{
				// The full column is buffered and decoded in one step with the ODBCDef.DM_UNICODE
				// charset, so later reads never touch the statement handle.
				data = new String(in.toByteArray(), ODBCDef.DM_UNICODE);
			}
			catch (UnsupportedEncodingException e)
			{
				throw new SQLException("encoding unsupported");
			}
		}
		// Reached on both the null and the non-null path; when decoding throws, the stream is not
		// closed here.
		in.close();
	}

	public boolean isNull()
	{
		return isNull;
	}

	public long length() throws SQLException
	{
		JdbcOdbc.trace("Clob.length()");
		JdbcOdbc.checkClosed(isClose);
		return data.length();
	}

	public String getSubString(long pos, int length) throws SQLException
	{
		JdbcOdbc.trace("Clob.getSubString(" + pos + "," + length + ")");
		JdbcOdbc.checkClosed(isClose);
		if (pos < 1 || pos > data.length() + 1 || length < 0)
			JdbcOdbc.JDBCError("JERR_INV_POSITION", "Clob.getSubString(" + pos + "," + length + ")");
		// Positions are 1-based and the end is clipped to the data; for data "hello", (2,3) gives
		// substring(1,4) = "ell" and (4,10) gives substring(3,5) = "lo"; pos = length+1 yields "".
		return data.substring((int) pos - 1, (int) Math.min(data.length(), pos - 1 + length));
	}

	public Reader getCharacterStream() throws SQLException
	{
		JdbcOdbc.trace("Clob.getCharacterStream()");
		JdbcOdbc.checkClosed(isClose);
		return new StringReader(data);
	}

	public Reader getCharacterStream(long pos, long length) throws SQLException
	{
		return new StringReader(getSubString(pos, (int) length));
	}

	public InputStream getAsciiStream() throws SQLException
	{
		JdbcOdbc.trace("Clob.getAsciiStream()");
		JdbcOdbc.checkClosed(isClose);
		try
		{
			// String.getBytes with US-ASCII writes '?' for each character outside that charset, so
			// the stream is never longer than the String.
			return new ByteArrayInputStream(data.getBytes("US-ASCII"));
		}
		catch (UnsupportedEncodingException e)
		{
			throw new SQLException("encoding unsupported");
		}
	}

	public long position(String searchstr, long start) throws SQLException
	{
		JdbcOdbc.trace("Clob.position(" + searchstr + "," + start + ")");
		JdbcOdbc.checkClosed(isClose);
		// Converts the 1-based start to 0-based, clamped at 0, then back; for "abcabc", searching
		// "c" from 4 scans from index 3, finds 5 and returns 6.
		int i = data.indexOf(searchstr, (int) Math.max(start - 1, 0));
		return (i < 0 ? -1 : i + 1);
	}

	public long position(Clob searchstr, long start) throws SQLException
	{
		return position(searchstr.getSubString(1, (int) searchstr.length()), start);
	}

	public int setString(long pos, String str) throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "Clob.setString(long, String)", null);
	}

	public int setString(long pos, String str, int offset, int len) throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "Clob.setString(long, String, int, int)", null);
	}

	public OutputStream setAsciiStream(long pos) throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "Clob.setAsciiStream(long)", null);
	}

	public Writer setCharacterStream(long pos) throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "Clob.setCharacterStream(long)", null);
	}

	public void truncate(long len) throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "Clob.truncate(long)", null);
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
		isClose = true;
		// After this every read method fails its closed check; isNull still answers and a second
		// close only repeats these assignments.
		data = null;
	}
}
