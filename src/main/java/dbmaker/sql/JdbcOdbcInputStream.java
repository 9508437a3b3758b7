package dbmaker.sql;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;

/**
 * The value of a column read as a stream: it is read in chunks from the
 * current row when the stream is created, and served until the stream is
 * closed
 */
public class JdbcOdbcInputStream extends InputStream
{
    protected static int INPUT_STREAM_BUF_LEN = 2048;

    private JdbcOdbcAPI odbcApi;
    private byte[]      data;
    private int         pos;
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
     * @return this stream, or null if the value is SQL NULL
     * @exception SQLException
     *                if a database access error occurs
     */
    public InputStream createInputStream(int hstmt, int bufLen, int odbcCol, int cType) throws SQLException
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
        pos = 0;
        isClose = false;
        return this;
    }

    /**
     * @return the bytes of the value
     */
    public byte[] toByteArray()
    {
        return data;
    }

    public int read() throws IOException
    {
        if (isClose)
            throw new IOException("stream has been closed");
        return (pos < data.length ? data[pos++] & 0xff : -1);
    }

    public int read(byte[] b, int off, int len) throws IOException
    {
        if (isClose)
            throw new IOException("stream has been closed");
        if (len == 0)
            return 0;
        if (pos >= data.length)
            return -1;
        int n = Math.min(len, data.length - pos);
        System.arraycopy(data, pos, b, off, n);
        pos += n;
        return n;
    }

    public int available() throws IOException
    {
        return (isClose ? 0 : data.length - pos);
    }

    /**
     * Closes the stream; closing it again does nothing.
     */
    public void close()
    {
        isClose = true;
        data = null;
    }
}
