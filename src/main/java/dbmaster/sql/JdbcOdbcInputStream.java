package dbmaster.sql;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.sql.SQLException;

/**
 * The value of a column read as a stream: it is read in chunks from the
 * current row when the stream is created, and served until this object is
 * closed
 */
public class JdbcOdbcInputStream
{
	protected static int INPUT_STREAM_BUF_LEN = 2048;

	private JdbcOdbcAPI odbcApi;
	private byte[]      data;
	private boolean     isClose;

	public JdbcOdbcInputStream(JdbcOdbcAPI odbcApi)
	{
		this.odbcApi = odbcApi;
	}

	/**
	 * Reads the column in chunks of at most bufLen bytes.
	 * 
	 * @param cType
	 *            the C type: 1 SQL_C_CHAR, -2 SQL_C_BINARY, -8 SQL_C_WCHAR
	 * @return the stream, or null if the value is SQL NULL
	 * @exception SQLException
	 *                if a database access error occurs
	 */
	public ByteArrayInputStream createInputStream(int hstmt, int bufLen, int odbcCol, int cType) throws SQLException
	{
		JdbcOdbc.trace("InputStream.createInputStream(" + odbcCol + "," + cType + ")");

		// the client library ends each character chunk with a null character
		int term = (cType == 1 ? 1 : (cType == -8 ? 2 : 0));
		if (bufLen > INPUT_STREAM_BUF_LEN)
			bufLen = INPUT_STREAM_BUF_LEN;
		if (bufLen < term + 2)
			bufLen = term + 2;
		byte[] buf = new byte[bufLen];
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (boolean first = true;; first = false)
		{
			int pcb = odbcApi.jdbcGetDataStream(hstmt, odbcCol, cType, buf, bufLen);
			if (pcb == -1)
			{
				if (first)
					return null;
				break;
			}
			int n = (pcb < 0 || pcb > bufLen - term) ? bufLen - term : pcb;
			out.write(buf, 0, n);
			if (n == pcb)
				break;
		}
		data = out.toByteArray();
		isClose = false;
		return new ByteArrayInputStream(data)
		{
			public synchronized int read()
			{
				return (isClose ? -1 : super.read());
			}

			public synchronized int read(byte[] b, int off, int len)
			{
				return (isClose ? -1 : super.read(b, off, len));
			}

			public synchronized int available()
			{
				return (isClose ? 0 : super.available());
			}
		};
	}

	/**
	 * @return the bytes of the value
	 */
	public byte[] toByteArray()
	{
		return data;
	}

	/**
	 * Ends the stream; closing it again does nothing.
	 */
	public void close()
	{
		isClose = true;
		data = null;
	}
}
