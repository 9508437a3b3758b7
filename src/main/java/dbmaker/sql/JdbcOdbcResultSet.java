package dbmaker.sql;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Calendar;
import java.util.Map;
import java.util.Stack;

/**
 * This is a JDBC ResultSet over an ODBC statement handle, hstmt. Values from update methods are
 * staged as text, per column, in bindCol. They reach the database only when updateRow or insertRow
 * binds them. The cursor position is tracked only as before the first row, on a row, or after the
 * last.
 */
public class JdbcOdbcResultSet extends JdbcExResultSet implements ResultSet
{
    /**
     * This is the chunk size putData reads with: bytes for byte streams, characters for readers.
     * It is also the divisor for the chunk count.
     */
    protected static int INPUT_STREAM_BUF_LEN = 2048;

    /**
     * A update bind column
     */
    protected JdbcOdbcBindCol[]    updateCol;

    /**
     * A insert bind column
     */
    protected JdbcOdbcBindCol[]    insertCol;

    /**
     * Every getter sets this, and wasNull and getObject read it. It describes only the most recent
     * read.
     */
    private boolean               lastColumnNull;

    /**
     * When set, close() closes the owning statement instead of just the cursor.
     */
    private boolean               dropFlag;

    /**
     * Row status: 0 normal, 1 deleted, 2 updated, 3 no current row, 4 inserted,
     * 5 error, 6 warning.
     */
    private short                 rsStatus;

    /**
     * This marks where the cursor stands, not a row number: 0 means before the first row, 1 means
     * on a row, -1 means after the last. deleteRow, refreshRow and updateRow all require 1.
     */
    private int                   cursorPos;

    /**
     * This is true while on the insert row. bindCol then points at insertCol.
     */
    private boolean               insertFlag;

    /**
     * This holds the rsStatus saved by moveToInsertRow and restored by moveToCurrentRow.
     */
    private short                 orgStatus;

    /**
     * This holds every stream the stream getters handed out, closed in close().
     */
    private Stack                 inputStream;

    /**
     * Construct the ResultSet and init members.
     * 
     * @param odbcapi
     *            the API of JdbcOdbc.
     * @param statement
     *            the Statement of this ResultSet.
     * @param hstmt
     *            the odbc handle of Statement.
     * @param dropHstmt
     *            indicator to drop handle of Statement.
     * @exception SQLException
     *                if a database access error occurs
     */
    public JdbcOdbcResultSet(JdbcOdbcAPI odbcapi, JdbcOdbcStatement statement, int hstmt, boolean dropHstmt) throws SQLException
    {
        JdbcOdbc.trace("new ResultSet");
        this.odbcApi = odbcapi;
        this.statement = statement;
        this.hstmt = hstmt;
        this.lastWarning = null;
        // A result built this way starts with no current row. rsStatus 3 and cursorPos 0 both
        // block updateRow and deleteRow until a move succeeds.
        this.rsStatus = 3;
        this.orgStatus = 3;
        this.lastColumnNull = false;
        this.rsClose = false;
        this.dropFlag = dropHstmt;

        numResultCols = getColCount();

        insertCol = new JdbcOdbcBindCol[numResultCols];
        for (int i = 0; i < numResultCols; i++)
        {
            insertCol[i] = new JdbcOdbcBindCol();
        }
        updateCol = new JdbcOdbcBindCol[numResultCols];
        for (int i = 0; i < numResultCols; i++)
        {
            updateCol[i] = new JdbcOdbcBindCol();
        }
        // Staged updates go to updateCol until moveToInsertRow points bindCol at insertCol. Both
        // arrays have one entry per result column.
        bindCol = updateCol;
        cursorPos = 0;
        myCursorType = -1;
        insertFlag = false;
        inputStream = new Stack();
    }

    /**
     * Construct the ResultSet and init members.
     * 
     * @param odbcapi
     *            the API of JdbcOdbc.
     * @param statement
     *            the Statement of this ResultSet.
     * @param hstmt
     *            the odbc handle of Statement.
     * @exception SQLException
     *                if a database access error occurs
     */
    public JdbcOdbcResultSet(JdbcOdbcAPI odbcapi, JdbcOdbcStatement statement, int hstmt) throws SQLException
    {
        JdbcOdbc.trace("new ResultSet");
        this.odbcApi = odbcapi;
        this.statement = statement;
        this.hstmt = hstmt;
        this.lastWarning = null;
        // The status starts normal here, but cursorPos is still 0, so deleteRow, refreshRow and
        // updateRow are refused until a fetch lands on a row.
        this.rsStatus = 0;
        this.orgStatus = 0;
        this.lastColumnNull = false;
        this.rsClose = false;
        this.dropFlag = false;

        numResultCols = getColCount();

        updateCol = new JdbcOdbcBindCol[numResultCols];
        for (int i = 0; i < numResultCols; i++)
        {
            updateCol[i] = new JdbcOdbcBindCol();
        }
        insertCol = new JdbcOdbcBindCol[numResultCols];
        for (int i = 0; i < numResultCols; i++)
        {
            insertCol[i] = new JdbcOdbcBindCol();
        }
        bindCol = updateCol;
        cursorPos = 0;
        myCursorType = -1;
        insertFlag = false;
        inputStream = new Stack();
    }

    /**
     * Moves the cursor to the given row number in this ResultSet object.
     * 
     * @param row
     *            the row number (1 is the first row, 2 is the second row,...)
     * @return true if the cursor is on the result set; false otherwise
     * @exception SQLException
     *                if a database access error occurs
     */
    @Override
    public boolean absolute(int row) throws SQLException
    {
        boolean isCur = false;

        JdbcOdbc.trace("ResultSet.absolute(" + row + ")");

        JdbcOdbc.checkClosed(this.rsClose);

        lastWarning = null;

        int cursorType = this.getCursorType();
        if (cursorType == ResultSet.TYPE_FORWARD_ONLY)
        {
            JdbcOdbc.JDBCError("JERR_CURSOR_FORWARD_ONLY", "ResultSet.absolute(" + cursorType + ")");
        }
        this.resetBindCol();
        try
        {
            isCur = odbcApi.jdbcFetchScroll(hstmt, 5, row);

            if (!isCur)
            {
                // A failed positive move lands after the last row and any other failed move lands
                // before the first. On a 5-row result, absolute(10) gives -1 and absolute(-10)
                // gives 0.
                cursorPos = row > 0 ? -1 : 0;
                rsStatus = 3;
                return false;
            }
        }
        catch (SQLWarning w)
        {
            lastWarning = w;
            // SQLWarning is a subclass of SQLException, so this catch must stay ahead of the
            // SQLException one. A warning then falls through to the success path.
            rsStatus = 6;
        }
        catch (SQLException e)
        {
            rsStatus = 5;
            cursorPos = -1;
            throw e;
        }
        cursorPos = 1;
        // The catch above sets 6 on a warning. Skipping the reset keeps that status visible until
        // the next move.
        if (rsStatus != 6)
            rsStatus = 0;
        return true;
    }

    /**
     * Moves the cursor to the end of this ResultSet object, just after the last
     * row.
     * 
     * @exception SQLException
     *                if a database access error occurs
     */
    @Override
    public void afterLast() throws SQLException
    {
        JdbcOdbc.trace("ResultSet.afterLast()");

        JdbcOdbc.checkClosed(this.rsClose);
        lastWarning = null;

        int cursorType = this.getCursorType();
        if (cursorType == ResultSet.TYPE_FORWARD_ONLY)
        {
            JdbcOdbc.JDBCError("JERR_CURSOR_FORWARD_ONLY", "ResultSet.afterLast(" + cursorType + ")");
        }
        resetBindCol();
        // This uses the same fetch that last() uses. If that finds no row, the cursor is marked as
        // after the last row.
        boolean isCur = odbcApi.jdbcFetchScroll(hstmt, 3, 0);
        if (!isCur)
        {
            cursorPos = -1;
            rsStatus = 3;
        }
        else
        {
            try
            {
                // A second fetch is made from the last row. When it returns false the cursor is
                // marked as after the last row. When it returns true, cursorPos keeps whatever
                // value it had before this call.
                isCur = odbcApi.jdbcFetchScroll(hstmt, 1, 1);
                if (!isCur)
                {
                    cursorPos = -1;
                    rsStatus = 3;
                }
            }
            catch (SQLWarning w)
            {
                lastWarning = w;
                rsStatus = 6;
            }
            catch (SQLException e)
            {
                rsStatus = 5;
                throw e;
            }
        }
    }

    /**
     * Moves the cursor to the front of this ResultSet object, just before the
     * first row.
     * 
     * @exception SQLException
     *                if a database access error occurs
     */
    @Override
    public void beforeFirst() throws SQLException
    {
        JdbcOdbc.trace("ResultSet.beforeFirst()");

        JdbcOdbc.checkClosed(this.rsClose);
        lastWarning = null;

        int cursorType = this.getCursorType();
        if (cursorType == ResultSet.TYPE_FORWARD_ONLY)
        {
            JdbcOdbc.JDBCError("JERR_CURSOR_FORWARD_ONLY", "ResultSet.beforeFirst(" + cursorType + ")");
        }
        resetBindCol();
        // This uses the same fetch that first() uses. If that finds no row, the cursor is marked
        // as before the first row.
        boolean isCur = odbcApi.jdbcFetchScroll(hstmt, 2, 0);
        if (!isCur)
        {
            cursorPos = 0;
            rsStatus = 3;
        }
        else
        {
            try
            {
                // This uses the orientation relative() passes, with an offset of -1, to step back
                // from the first row. A false result leaves cursorPos at 0. A true result leaves
                // cursorPos unchanged.
                isCur = odbcApi.jdbcFetchScroll(hstmt, 6, -1);
                if (!isCur)
                {
                    cursorPos = 0;
                    rsStatus = 3;
                }
            }
            catch (SQLWarning w)
            {
                lastWarning = w;
                rsStatus = 6;
            }
            catch (SQLException e)
            {
                rsStatus = 5;
                throw e;
            }
        }
    }

    /**
     * Undoes all the updates made to the current row.
     * 
     * @exception SQLException
     *                if a database access error occurs
     */
    @Override
    public void cancelRowUpdates() throws SQLException
    {
        JdbcOdbc.trace("ResultSet.cancelRowUpdates()");

        JdbcOdbc.checkClosed(this.rsClose);
        lastWarning = null;
        resetBindCol();
    }

    /**
     * Clears all the warnings reported on this ResultSet object.
     * 
     * @exception SQLException
     *                On subsequent invocations after a ResultSet object is
     *                closed or a Statement object is closed or another
     *                ResultSet object is retrieved
     */
    @Override
    public void clearWarnings() throws SQLException
    {
        JdbcOdbc.trace("ResultSet.clearWarnings()");

        lastWarning = null;
    }

    /**
     * In many cases, it is desirable to immediately release a ResultSets's
     * database and JDBC resources instead of waiting for this to happen when it
     * is automatically closed; the close method provides this immediate
     * release.
     * 
     * @exception SQLException
     *                if a database access error occurs
     */
    @Override
    public void close() throws SQLException
    {
        JdbcOdbc.trace("ResultSet.close()");

        if (this.rsClose)// if the ResultSet has been closed already
            return;
        lastWarning = null;
        lastColumnNull = false;

        // Every stream handed out by the stream getters was created on hstmt, so all of them are
        // closed before the handle is given up.
        for (; !(inputStream.empty());)
        {
            ((JdbcOdbcInputStream) inputStream.pop()).close();
        }
        if (odbcApi != null && hstmt != 0)
        {
            // With dropFlag set this result set owns the statement, so closing it closes the
            // statement. Otherwise only the cursor is closed and the statement stays usable.
            if (dropFlag)
                statement.close();
            else
                odbcApi.jdbcCloseCursor(hstmt);
            // A zero handle makes any later call here skip the handle work. rsClose makes the
            // whole method return at once on repeat calls.
            hstmt = 0;
        }

        rsClose = true;
    }

    /**
     * Deletes the current row from the ResultSet and the underlying database.
     * 
     * @exception SQLException
     *                if a database access error occurs
     */
    @Override
    public void deleteRow() throws SQLException
    {
        JdbcOdbc.trace("ResultSet.deleteRow()");

        JdbcOdbc.checkClosed(this.rsClose);

        if (cursorPos <= 0)
            JdbcOdbc.JDBCError("JERR_CURSOR_POS_INCORRECT", "ResultSet.deleteRow()");
        if (rsStatus == 1)
            JdbcOdbc.JDBCError("JERR_ROW_HAS_DELETED", "ResultSet.deleteRow()");
        lastWarning = null;
        try
        {
            odbcApi.jdbcSetPos(hstmt, 1, 3);
        }
        catch (SQLWarning w)
        {
            lastWarning = w;
        }
        catch (SQLException e)
        {
            rsStatus = 5;
            throw e;
        }
        // This is set after a warning as well. A second deleteRow on the same row is then
        // rejected, and updateRow refuses the row.
        rsStatus = 1;
    }

    /**
     * Moves the cursor to the first row in this ResultSet object.
     * 
     * @exception SQLException
     *                if a database access error occurs
     */
    @Override
    public boolean first() throws SQLException
    {
        boolean isCur = false;

        JdbcOdbc.trace("ResultSet.first()");

        JdbcOdbc.checkClosed(this.rsClose);
        lastWarning = null;

        int cursorType = this.getCursorType();
        if (cursorType == ResultSet.TYPE_FORWARD_ONLY)
        {
            JdbcOdbc.JDBCError("JERR_CURSOR_FORWARD_ONLY", "ResultSet.first(" + cursorType + ")");
        }
        resetBindCol();
        try
        {
            isCur = odbcApi.jdbcFetchScroll(hstmt, 2, 0);
            if (!isCur)
            {
                cursorPos = -1;
                rsStatus = 3;
                return false;
            }
        }
        catch (SQLWarning w)
        {
            lastWarning = w;
            rsStatus = 6;
        }
        catch (SQLException e)
        {
            rsStatus = 5;
            throw e;
        }
        cursorPos = 1;
        if (rsStatus != 6)
            rsStatus = 0;
        return true;
    }

    /**
     * Not supported; always throws an SQLException.
     * 
     * @param columnIndex
     *            the first column is 1, the second is 2, ...
     * @exception SQLException
     *                always
     */
    @Override
    public Array getArray(int columnIndex) throws SQLException
    {
        JdbcOdbc.trace("ResultSet.getArray(" + columnIndex + ")");

        JdbcOdbc.checkClosed(this.rsClose);
        throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "ResultSet.getArray(" + columnIndex + ")", null);
    }

    /**
     * Not supported; always throws an SQLException.
     * 
     * @param colName
     *            the name of the column
     * @exception SQLException
     *                always
     */
    @Override
    public Array getArray(String colName) throws SQLException
    {
        JdbcOdbc.trace("ResultSet.getArray(" + colName + ")");

        JdbcOdbc.checkClosed(this.rsClose);
        throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "ResultSet.getArray(" + colName + ")", null);
    }

    /**
     * A column value can be retrieved as a stream of ASCII characters and then
     * read in chunks from the stream.
     * 
     * @param columnIndex
     *            the first column is 1, the second is 2, ...
     * @return a Java input stream that delivers the database column value as a
     *         stream of one-byte ASCII characters; if the value is SQL NULL
     *         the value returned is null
     * 
     * @exception SQLException
     *                if a database access error occurs
     */
    @Override
    public InputStream getAsciiStream(int columnIndex) throws SQLException
    {
        JdbcOdbc.trace("ResultSet.getAsciiStream(" + columnIndex + ")");

        JdbcOdbc.checkClosed(this.rsClose);
        if (columnIndex <= 0 || columnIndex > numResultCols)
            JdbcOdbc.JDBCError("JERR_INV_COLUMN_NUM", "ResultSet.getAsciiStream(" + columnIndex + ")");
        int col = statement.mapColumn(columnIndex);
        lastWarning = null;
        lastColumnNull = false;

        int bindBufLen = this.getMaxCharLen(col);
        if (bindBufLen == -1)
        {
            lastColumnNull = true;
            return null;
        }
        // This adds one byte beyond the reported length. For 100 bytes of data the stream gets a
        // 101-byte buffer. Binary streams get no extra byte.
        bindBufLen++;
        JdbcOdbcInputStream in = new JdbcOdbcInputStream(odbcApi);
        // The stream is kept on the stack so that close() can close it. It is also registered with
        // the connection.
        inputStream.push(in);
        ((JdbcOdbcConnection) statement.getConnection()).registerIS(in);
        InputStream is = null;
        try
        {
            is = in.createInputStream(hstmt, bindBufLen, col, 1);
        }
        catch (SQLWarning w)
        {
            lastWarning = w;
        }
        // A stream that could not be created is reported as SQL NULL through wasNull.
        if (is == null)
            lastColumnNull = true;
        return is;
    }

    /**
     * A column value can be retrieved as a stream of ASCII characters and then
     * read in chunks from the stream.
     * 
     * @param columnName
     *            the name of the column
     * @return a Java input stream that delivers the database column value as a
     *         stream of one-byte ASCII characters. If the value is SQL NULL the
     *         value returned is null.
     * @exception SQLException
     *                if a database access error occurs
     */
    @Override
    public InputStream getAsciiStream(String columnName) throws SQLException
    {
        JdbcOdbc.trace("ResultSet.getAsciiStream(" + columnName + ")");

        return getAsciiStream(findColumn(columnName));
    }

    /**
     * Not supported; always throws an SQLException.
     * 
     * @param columnIndex
     *            the first column is 1, the second is 2,...
     * @exception SQLException
     *                always
     */
    @Override
    public BigDecimal getBigDecimal(int columnIndex) throws SQLException
    {
        JdbcOdbc.trace("ResultSet.getBigDecimal(" + columnIndex + ")");

        JdbcOdbc.checkClosed(this.rsClose);
        throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "ResultSet.getBigDecimal(int)", null);
    }

    /**
     * Not supported; always throws an SQLException.
     * 
     * @param columnIndex
     *            the first column is 1, the second is 2,...
     * @param scale
     *            the scale
     * @exception SQLException
     *                always
     */
    @Override
    public BigDecimal getBigDecimal(int columnIndex, int scale) throws SQLException
    {
        JdbcOdbc.trace("ResultSet.getBigDecimal(" + columnIndex + "," + scale + ")");

        JdbcOdbc.checkClosed(this.rsClose);
        throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "ResultSet.getBigDecimal(int, int)", null);
    }

    /**
     * Not supported; always throws an SQLException.
     * 
     * @param columnLabel
     *            the name of the column
     * @exception SQLException
     *                always
     */
    @Override
    public BigDecimal getBigDecimal(String columnLabel) throws SQLException
    {
        JdbcOdbc.trace("ResultSet.getBigDecimal(" + columnLabel + ")");

        JdbcOdbc.checkClosed(this.rsClose);
        throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "ResultSet.getBigDecimal(String)", null);
    }

    /**
     * Not supported; always throws an SQLException.
     * 
     * @param columnLabel
     *            the name of the column
     * @param scale
     *            the scale
     * @exception SQLException
     *                always
     */
    @Override
    public BigDecimal getBigDecimal(String columnLabel, int scale) throws SQLException
    {
        JdbcOdbc.trace("ResultSet.getBigDecimal(" + columnLabel + "," + scale + ")");

        JdbcOdbc.checkClosed(this.rsClose);
        throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "ResultSet.getBigDecimal(String, int)", null);
    }

    /**
     * A column value can be retrieved as a stream of uninterpreted bytes and
     * then ead in chunks from the stream.
     * 
     * @param columnIndex
     *            the first column is 1, the second is 2, ...
     * @return a Java input stream that delivers the database column value as a
     *         stream of uninterpreted bytes; if the value is SQL NULL, the
     *         result is null
     * @exception SQLException
     *                if a database access error occurs
     */
    @Override
    public InputStream getBinaryStream(int columnIndex) throws SQLException
    {
        JdbcOdbc.trace("ResultSet.getBinaryStream(" + columnIndex + ")");

        JdbcOdbc.checkClosed(this.rsClose);
        if (columnIndex <= 0 || columnIndex > numResultCols)
            JdbcOdbc.JDBCError("JERR_INV_COLUMN_NUM", "ResultSet.getBinaryStream(" + columnIndex + ")");
        int col = statement.mapColumn(columnIndex);
        lastWarning = null;
        lastColumnNull = false;

        int bindBufLen = this.getMaxBinaryLen(col);
        if (bindBufLen == -1)
        {
            lastColumnNull = true;
            return null;
        }
        JdbcOdbcInputStream in = new JdbcOdbcInputStream(odbcApi);
        inputStream.push(in);
        ((JdbcOdbcConnection) statement.getConnection()).registerIS(in);

        InputStream is = null;
        try
        {
            is = in.createInputStream(hstmt, bindBufLen, col, -2);
        }
        catch (SQLWarning w)
        {
            lastWarning = w;
        }
        if (is == null)
            lastColumnNull = true;
        return is;
    }

    /**
     * A column value can be retrieved as a stream of uninterpreted bytes and
     * then read in chunks from the stream.
     * 
     * @param columnName
     *            the name of the column
     * @return a Java input stream that delivers the database column value as a
     *         stream of uninterpreted bytes. If the value is SQL NULL, the
     *         result is null.
     * @exception SQLException
     *                if a database access error occurs
     */
    @Override
    public InputStream getBinaryStream(String columnName) throws SQLException
    {
        JdbcOdbc.trace("ResultSet.getBinaryStream(" + columnName + ")");

        return getBinaryStream(findColumn(columnName));
    }

    /**
     * Returns the value of the designated column as a Blob object in the Java
     * programming language.
     * 
     * @param columnIndex
     *            the first column is 1, the second is 2, ...
     * @return a Blob object representing an SQL BLOB
     * @exception SQLException
     *                if a database access error occurs
     */
    @Override
    public Blob getBlob(int columnIndex) throws SQLException
    {
        JdbcOdbc.trace("ResultSet.getBlob(" + columnIndex + ")");

        JdbcOdbc.checkClosed(this.rsClose);
        if (columnIndex <= 0 || columnIndex > numResultCols)
        {
            JdbcOdbc.JDBCError("JERR_INV_COLUMN_NUM", "ResultSet.getBlob(" + columnIndex + ")");
        }
        int c = statement.mapColumn(columnIndex);
        // getBlob and getClob accept the same column types, since both call isBlobType.
        if (!isBlobType(c))
        {
            JdbcOdbc.JDBCError("JERR_CANNOT_GET_BLOB", "ResultSet.getBlob(int)");
        }
        JdbcOdbcConnection oconn = (JdbcOdbcConnection) statement.getConnection();
        JdbcOdbcBlob ret = new JdbcOdbcBlob(odbcApi, oconn, hstmt, c);
        oconn.registerBB(ret);
        // The blob is registered with the connection before it is returned. SQL NULL is reported
        // through wasNull, not by returning null.
        lastColumnNull = ret.isNull();
        return ret;

    }

    /**
     * Returns the value of the designated column as a Blob object in the Java
     * programming language.
     * 
     * @param colName
     *            the name of the column from which to retrieve the value
     * @return a Blob object representing an SQL BLOB
     * @exception SQLException
     *                if a database access error occurs
     */
    @Override
    public Blob getBlob(String colName) throws SQLException
    {
        JdbcOdbc.trace("ResultSet.getBlob(" + colName + ")");

        return getBlob(findColumn(colName));
    }

    /**
     * Returns the value of a column in the current row as a Java boolean.
     * 
     * @param columnIndex
     *            the first column is 1, the second is 2, ...
     * @return the column value; if the value is SQL NULL, the value returned is
     *         false
     * @exception SQLException
     *                if a database access error occurs
     */
    @Override
    public boolean getBoolean(int columnIndex) throws SQLException
    {
        JdbcOdbc.trace("ResultSet.getBoolean(" + columnIndex + ")");

        JdbcOdbc.checkClosed(this.rsClose);
        if (columnIndex <= 0 || columnIndex > numResultCols)
            JdbcOdbc.JDBCError("JERR_INV_COLUMN_NUM", "ResultSet.getBoolean(" + columnIndex + ")");
        int col = statement.mapColumn(columnIndex);
        lastWarning = null;
        lastColumnNull = false;
        // getDataInInteger never returns null, so intValue is always safe. SQL NULL reads as 0 and
        // so gives false.
        int value = getDataInInteger(col).intValue();
        if (value == 0)
            return false;
        else
            return true;
    }

    /**
     * Returns the value of a column in the current row as a Java boolean.
     * 
     * @param columnName
     *            the name of the column
     * @return the column value; if the value is SQL NULL, the value returned is
     *         false
     * @exception SQLException
     *                if a database access error occurs
     */
    @Override
    public boolean getBoolean(String columnName) throws SQLException
    {
        JdbcOdbc.trace("ResultSet.getBoolean(" + columnName + ")");

        return getBoolean(findColumn(columnName));
    }

    /**
     * Returns the value of a column in the current row as a Java byte.
     * 
     * @param columnIndex
     *            the first column is 1, the second is 2, ...
     * @return the column value; if the value is SQL NULL, the value returned is
     *         0
     * @exception SQLException
     *                if a database access error occurs
     */
    @Override
    public byte getByte(int columnIndex) throws SQLException
    {
        JdbcOdbc.trace("ResultSet.getByte(" + columnIndex + ")");

        JdbcOdbc.checkClosed(this.rsClose);
        if (columnIndex <= 0 || columnIndex > numResultCols)
            JdbcOdbc.JDBCError("JERR_INV_COLUMN_NUM", "ResultSet.getByte(" + columnIndex + ")");
        int col = statement.mapColumn(columnIndex);
        lastWarning = null;
        lastColumnNull = false;

        int value = getDataInInteger(col).intValue();
        // The cast keeps only the low 8 bits: 300 becomes 44 and 200 becomes -56. No range error
        // is raised.
        return (byte) value;
    }

    /**
     * Returns the value of a column in the current row as a Java byte.
     * 
     * @param columnName
     *            the name of the column
     * @return the column value; if the value is SQL NULL, the value returned is
     *         0
     * @exception SQLException
     *                if a database access error occurs
     */
    @Override
    public byte getByte(String columnName) throws SQLException
    {
        JdbcOdbc.trace("ResultSet.getByte(" + columnName + ")");

        return getByte(findColumn(columnName));
    }

    /**
     * Returns the value of a column in the current row as a Java byte array.
     * 
     * @param columnIndex
     *            the first column is 1, the second is 2, ...
     * @return the column value; if the value is SQL NULL, the value returned is
     *         null
     * @exception SQLException
     *                if a database access error occurs
     */
    @Override
    public byte[] getBytes(int columnIndex) throws SQLException
    {
        JdbcOdbc.trace("ResultSet.getBytes(" + columnIndex + ")");

        JdbcOdbc.checkClosed(this.rsClose);
        if (columnIndex <= 0 || columnIndex > numResultCols)
        {
            JdbcOdbc.JDBCError("JERR_INV_COLUMN_NUM", "ResultSet.getBytes(" + columnIndex + ")");
        }
        int col = statement.mapColumn(columnIndex);
        lastWarning = null;
        lastColumnNull = false;
        int bindBufLen = this.getMaxByteLen(col);
        if (bindBufLen == -1)
        {
            lastColumnNull = true;
            return null;
        }
        // A zero length returns an empty array without reading from the driver.
        if (bindBufLen == 0)
            return new byte[0];
        byte[] bindDataBuf = new byte[bindBufLen];
        int[] bindLenBuf = new int[1];

        try
        {
            bindDataBuf = odbcApi.jdbcGetDataBinary(hstmt, col, bindBufLen, bindLenBuf);
        }
        catch (SQLWarning w)
        {
            lastWarning = w;
        }
        if (bindDataBuf == null)
            lastColumnNull = true;
        return bindDataBuf;
    }

    /**
     * Returns the value of a column in the current row as a Java byte array.
     * 
     * @param columnName
     *            the name of the column
     * @return the column value; if the value is SQL NULL, the value returned is
     *         null
     * @exception SQLException
     *                if a database access error occurs
     */
    @Override
    public byte[] getBytes(String columnName) throws SQLException
    {
        JdbcOdbc.trace("ResultSet.getBytes(" + columnName + ")");

        return getBytes(findColumn(columnName));
    }

    /**
     * Returns the value of a column in the current row as a java.io.Reader.
     * 
     * @param columnIndex
     *            the first column is 1, the second is 2, ...
     * @return the column value; if the value is SQL NULL, the value returned is
     *         null in the Java programming language.
     * @exception SQLException
     *                if a database access error occurs
     */
    @Override
    public Reader getCharacterStream(int columnIndex) throws SQLException
    {
        JdbcOdbc.trace("ResultSet.getCharacterStream(" + columnIndex + ")");

        JdbcOdbc.checkClosed(this.rsClose);
        if (columnIndex <= 0 || columnIndex > numResultCols)
            JdbcOdbc.JDBCError("JERR_INV_COLUMN_NUM", "ResultSet.getCharacterStream(" + columnIndex + ")");

        int col = statement.mapColumn(columnIndex);

        lastWarning = null;
        lastColumnNull = false;

        int bindBufLen = this.getMaxU16Len(col);
        if (bindBufLen == -1)
        {
            lastColumnNull = true;
            return null;
        }
        // This adds the same two bytes as getString, on top of the length from getMaxU16Len.
        bindBufLen += 2;
        JdbcOdbcInputStream in = new JdbcOdbcInputStream(odbcApi);
        inputStream.push(in);
        ((JdbcOdbcConnection) statement.getConnection()).registerIS(in);
        InputStream is = null;
        try
        {
            is = in.createInputStream(hstmt, bindBufLen, col, -8);
        }
        catch (SQLWarning w)
        {
            lastWarning = w;
        }
        if (is == null)
        {
            lastColumnNull = true;
            return null;
        }
        try
        {
            // This decodes with the same DM_UNICODE encoding that bindColumn and putData use to
            // write character data.
            return new InputStreamReader(is, ODBCDef.DM_UNICODE);
        }
        catch (UnsupportedEncodingException e)
        {
            throw new SQLException("encoding unsupported");
        }
    }

    /**
     * Returns the value of a column in the current row as a java.io.Reader.
     * 
     * @param columnName
     *            the name of the column
     * @return the column value; if the value is SQL NULL, the value returned is
     *         null in the Java programming language
     * @exception SQLException
     *                if a database access error occurs
     */
    @Override
    public Reader getCharacterStream(String columnName) throws SQLException
    {
        JdbcOdbc.trace("ResultSet.getCharacterStream(" + columnName + ")");

        return getCharacterStream(findColumn(columnName));
    }

    /**
     * Returns the value of the designated column as a Clob object in the Java
     * programming language.
     * 
     * @param columnIndex
     *            the first column is 1, the second is 2, ...
     * @return a Clob object representing an SQL CLOB
     * @exception SQLException
     *                if a database access error occurs
     */
    @Override
    public Clob getClob(int columnIndex) throws SQLException
    {
        JdbcOdbc.trace("ResultSet.getClob(" + columnIndex + ")");

        JdbcOdbc.checkClosed(this.rsClose);
        if (columnIndex <= 0 || columnIndex > numResultCols)
        {
            JdbcOdbc.JDBCError("JERR_INV_COLUMN_NUM", "ResultSet.getClob(" + columnIndex + ")");
        }
        int c = statement.mapColumn(columnIndex);
        // This is the same type check getBlob makes, and it fails with the same
        // JERR_CANNOT_GET_BLOB error.
        if (!isBlobType(c))
        {
            JdbcOdbc.JDBCError("JERR_CANNOT_GET_BLOB", "ResultSet.getClob()");
        }
        JdbcOdbcConnection oconn = (JdbcOdbcConnection) statement.getConnection();

        JdbcOdbcClob ret = new JdbcOdbcClob(odbcApi, oconn, hstmt, c);
        oconn.registerCB(ret);
        lastColumnNull = ret.isNull();
        return ret;
    }

    /**
     * Returns the value of the designated column as a Clob object in the Java
     * programming language.
     * 
     * @param colName
     *            the name of the column from which to retrieve the value
     * @return a Clob object representing an SQL CLOB
     * @exception SQLException
     *                if a database access error occurs
     */
    @Override
    public Clob getClob(String colName) throws SQLException
    {
        JdbcOdbc.trace("ResultSet.getClob(" + colName + ")");

        return getClob(findColumn(colName));
    }

    /**
     * Returns the concurrency of this result set.
     * 
     * @return either ResultSet.CONCUR_READ_ONLY or ResultSet.CONCUR_UPDATABLE
     * @exception SQLException
     *                if a database access error occurs
     */
    @Override
    public int getConcurrency() throws SQLException
    {
        int concurrency = 0;

        JdbcOdbc.trace("ResultSet.getConcurrency()");

        JdbcOdbc.checkClosed(this.rsClose);
        lastWarning = null;
        try
        {
            concurrency = odbcApi.jdbcGetStmtAttrInt(hstmt, JdbcOdbcFunctions.SQL_ATTR_CONCURRENCY);
        }
        catch (SQLWarning w)
        {
            lastWarning = w;
        }
        switch (concurrency)
        {
        case JdbcOdbcFunctions.SQL_CONCUR_READ_ONLY:
            concurrency = ResultSet.CONCUR_READ_ONLY;
            break;
        case JdbcOdbcFunctions.SQL_CONCUR_LOCK:
        // The driver's lock value and the values 3 and 4 all map to CONCUR_UPDATABLE. Any other
        // value is reported as an internal error.
        case 3:
        case 4:
            concurrency = ResultSet.CONCUR_UPDATABLE;
            break;
        default:
            JdbcOdbc.JDBCError("JERR_INTERNAL_ERROR", "ResultSet.getConcurrency()");
            break;
        }
        return concurrency;
    }

    /**
     * Retrieves the name of the SQL cursor used by this ResultSet object.
     * 
     * @return the SQL name for this ResultSet object's cursor
     * @exception SQLException
     *                if a database access error occurs
     */
    @Override
    public String getCursorName() throws SQLException
    {
        // This starts as a String so that a warning from the driver still leaves something to
        // trim.
        String cursorname = "";

        JdbcOdbc.trace("ResultSet.getCursorName()");

        JdbcOdbc.checkClosed(this.rsClose);
        lastWarning = null;
        try
        {
            cursorname = odbcApi.jdbcGetCursorName(hstmt);
        }
        catch (SQLWarning w)
        {
            lastWarning = w;
        }
        return cursorname.trim();
    }

    /**
     * Returns the value of a column in the current row as a java.sql.Date
     * object.
     * 
     * @param columnIndex
     *            the first column is 1, the second is 2,...
     * @return the column value as a java.sql.Date object; if the value is SQL
     *         NULL, the value returned is null in the Java programming
     *         language
     * @exception SQLException
     *                if the cursor is on a row not in the rowset
     */
    @Override
    public Date getDate(int columnIndex) throws SQLException
    {
        Date ret = null;
        String date = null;

        JdbcOdbc.trace("ResultSet.getDate(" + columnIndex + ")");

        JdbcOdbc.checkClosed(this.rsClose);
        if (columnIndex <= 0 || columnIndex > numResultCols)
            JdbcOdbc.JDBCError("JERR_INV_COLUMN_NUM", "ResultSet.getDate(" + columnIndex + ")");
        int col = statement.mapColumn(columnIndex);
        lastWarning = null;
        lastColumnNull = false;

        try
        {
            date = odbcApi.jdbcGetDataStringDate(hstmt, col);
        }
        catch (SQLWarning w)
        {
            lastWarning = w;
        }

        if (date == null)
        {
            lastColumnNull = true;
            return null;
        }
        else if (this.getColumnType(columnIndex) == Types.TIMESTAMP)
        {
            // The driver returns the column as text. A TIMESTAMP column is parsed in full and cut
            // down to a Date. The Date keeps the time of day in its milliseconds.
            java.util.Date tstamp = Timestamp.valueOf(date);
            ret = new Date(tstamp.getTime());
        }
        else
            ret = Date.valueOf(date);
        return ret;
    }

    /**
     * Returns the value of a column in the current row as a java.sql.Date
     * object.
     * 
     * @param columnName
     *            the name of the column
     * @return the column value as a java.sql.Date object; if the value is SQL
     *         NULL, the value returned is null in the Java programming language
     * @exception SQLException
     *                if a database access error occurs
     */
    @Override
    public Date getDate(String columnName) throws SQLException
    {
        JdbcOdbc.trace("ResultSet.getDate(" + columnName + ")");

        return getDate(findColumn(columnName));
    }

    /**
     * Returns the value of a column in the current row as a java.sql.Date
     * object.
     * 
     * @param columnName
     *            the name of the column
     * @param cal
     *            the calendar to set for the date return
     * @return the column value as a java.sql.Date object; if the value is SQL
     *         NULL, the value returned is null in the Java programming language
     * @exception SQLException
     *                if a database access error occurs
     */
    @Override
    public Date getDate(String columnName, Calendar cal) throws SQLException
    {
        JdbcOdbc.trace("ResultSet.getDate(" + columnName + "," + cal + ")");

        return getDate(findColumn(columnName), cal);
    }

    /**
     * Returns the value of a column in the current row as a java.sql.Date
     * object.
     * 
     * @param columnIndex
     *            the first column is 1, the second is 2, ...
     * @param cal
     *            the calendar to set for the date return
     * @return the column value as a java.sql.Date object; if the value is SQL
     *         NULL, the value returned is null in the Java programming language
     * @exception SQLException
     *                if a database access error occurs
     */
    @Override
    public Date getDate(int columnIndex, Calendar cal) throws SQLException
    {
        JdbcOdbc.trace("ResultSet.getDate(" + columnIndex + "," + cal + ")");

        JdbcOdbc.checkClosed(this.rsClose);
        return (Date) modifyDateTimeDiff(getDate(columnIndex), Types.DATE, cal);
    }

    /**
     * Returns the value of a column in the current row as a Java double.
     * 
     * @param columnIndex
     *            the first column is 1, the second is 2, ...
     * @return the column value; if the value is SQL NULL, the value returned is
     *         0
     * @exception SQLException
     *                if a database access error occurs
     */
    @Override
    public double getDouble(int columnIndex) throws SQLException
    {
        double ret = 0;

        JdbcOdbc.trace("ResultSet.getDouble(" + columnIndex + ")");

        JdbcOdbc.checkClosed(this.rsClose);
        if (columnIndex <= 0 || columnIndex > numResultCols)
            JdbcOdbc.JDBCError("JERR_INV_COLUMN_NUM", "ResultSet.getDouble(" + columnIndex + ")");
        int col = statement.mapColumn(columnIndex);
        int[] getSize = new int[1];
        lastWarning = null;
        lastColumnNull = false;

        try
        {
            ret = odbcApi.jdbcGetDataDouble(hstmt, col, getSize);
        }
        catch (SQLWarning w)
        {
            lastWarning = w;
        }
        // A returned size of 0 is how the driver signals SQL NULL. The value is then 0.
        if (getSize[0] == 0)
            lastColumnNull = true;
        return ret;
    }

    /**
     * Returns the value of a column in the current row as a Java double.
     * 
     * @param columnName
     *            the name of the column
     * @return the column value; if the value is SQL NULL, the value returned is
     *         0
     * @exception SQLException
     *                if a database access error occurs
     */
    @Override
    public double getDouble(String columnName) throws SQLException
    {
        JdbcOdbc.trace("ResultSet.getDouble(" + columnName + ")");

        return getDouble(findColumn(columnName));
    }

    /**
     * Retrieves the fetch direction for this ResultSet object, which is always
     * ResultSet.FETCH_FORWARD.
     * 
     * @exception SQLException
     *                if a database access error occurs
     */
    @Override
    public int getFetchDirection() throws SQLException
    {
        JdbcOdbc.trace("ResultSet.getFetchDirection()");

        JdbcOdbc.checkClosed(this.rsClose);
        lastWarning = null;
        return ResultSet.FETCH_FORWARD;
    }

    /**
     * Retrieves the fetch size for this ResultSet object.
     * 
     * @see #setFetchSize
     * @exception SQLException
     *                if a database access error occurs
     */
    @Override
    public int getFetchSize() throws SQLException
    {
        int fetchsize = 0;
        JdbcOdbc.trace("ResultSet.getFetchSize()");

        JdbcOdbc.checkClosed(this.rsClose);
        lastWarning = null;
        try
        {
            fetchsize = statement.getFetchSize();
        }
        catch (SQLWarning w)
        {
            lastWarning = w;
        }
        // A fetch size of 0 on the statement is reported as 1, so callers never see 0.
        if (fetchsize == 0)
            return 1;
        else
            return fetchsize;
    }

    /**
     * Returns the value of a column in the current row as a Java float.
     * 
     * @param columnIndex
     *            the first column is 1, the second is 2, ...
     * @return the column value; if the value is SQL NULL, the value returned is
     *         0
     * @exception SQLException
     *                if a database access error occurs
     */
    @Override
    public float getFloat(int columnIndex) throws SQLException
    {
        JdbcOdbc.trace("ResultSet.getFloat(" + columnIndex + ")");

        JdbcOdbc.checkClosed(this.rsClose);
        if (columnIndex <= 0 || columnIndex > numResultCols)
            JdbcOdbc.JDBCError("JERR_INV_COLUMN_NUM", "ResultSet.getFloat(" + columnIndex + ")");
        int col = statement.mapColumn(columnIndex);
        lastWarning = null;
        lastColumnNull = false;

        // The value is read as a double and narrowed to float. A value beyond float range, such as
        // 1e39, becomes Infinity.
        Double value = getDataInDouble(col);
        if (value != null)
            return value.floatValue();
        else
            return 0;
    }

    /**
     * Returns the value of a column in the current row as a Java float.
     * 
     * @param columnName
     *            the name of the column
     * @return the column value; if the value is SQL NULL, the value returned is
     *         0
     * @exception SQLException
     *                if a database access error occurs
     */
    @Override
    public float getFloat(String columnName) throws SQLException
    {
        JdbcOdbc.trace("ResultSet.getFloat(" + columnName + ")");

        return getFloat(findColumn(columnName));
    }

    /**
     * Returns the value of a column in the current row as a Java int.
     * 
     * @param columnIndex
     *            the first column is 1, the second is 2, ...
     * @return the column value; if the value is SQL NULL, the value returned is
     *         0
     * @exception SQLException
     *                if a database access error occurs
     */
    @Override
    public int getInt(int columnIndex) throws SQLException
    {
        JdbcOdbc.trace("ResultSet.getInt(" + columnIndex + ")");

        JdbcOdbc.checkClosed(this.rsClose);
        if (columnIndex <= 0 || columnIndex > numResultCols)
            JdbcOdbc.JDBCError("JERR_INV_COLUMN_NUM", "ResultSet.getInt(" + columnIndex + ")");
        int col = statement.mapColumn(columnIndex);
        lastWarning = null;
        lastColumnNull = false;

        Integer value = getDataInInteger(col);
        if (value != null)
            return value.intValue();
        else
            return 0;
    }

    /**
     * Returns the value of a column in the current row as a Java int.
     * 
     * @param columnName
     *            the name of the column
     * @return the column value; if the value is SQL NULL, the value returned is
     *         0
     * @exception SQLException
     *                if a database access error occurs
     */
    @Override
    public int getInt(String columnName) throws SQLException
    {
        JdbcOdbc.trace("ResultSet.getInt(" + columnName + ")");

        return getInt(findColumn(columnName));
    }

    /**
     * Returns the value of a column in the current row as a Java long.
     * 
     * @param columnIndex
     *            the first column is 1, the second is 2, ...
     * @return the column value; if the value is SQL NULL, the value returned is
     *         0
     * @exception SQLException
     *                if a database access error occurs
     */
    @Override
    public long getLong(int columnIndex) throws SQLException
    {
        JdbcOdbc.trace("ResultSet.getLong(" + columnIndex + ")");

        JdbcOdbc.checkClosed(this.rsClose);
        if (columnIndex <= 0 || columnIndex > numResultCols)
            JdbcOdbc.JDBCError("JERR_INV_COLUMN_NUM", "ResultSet.getLong(" + columnIndex + ")");
        int col = statement.mapColumn(columnIndex);
        lastWarning = null;
        lastColumnNull = false;

        // a double holds only 53 bits: BIGINT is read as its digits
        if (this.getColumnType(col) == Types.BIGINT)
        {
            // This uses the same 2n+2 sizing as getString. Long.parseLong throws
            // NumberFormatException for text that is not a plain integer, and SQL NULL returns 0.
            String digits = getDataInString(col, getMaxU16Len(col) + 2);
            return (digits == null ? 0 : Long.parseLong(digits));
        }
        Double value = getDataInDouble(col);
        // longValue truncates toward zero: 2.9 gives 2 and -2.9 gives -2.
        if (value != null)
            return value.longValue();
        else
            return 0;
    }

    /**
     * Returns the value of a column in the current row as a Java long.
     * 
     * @param columnName
     *            the name of the column
     * @return the column value; if the value is SQL NULL, the value returned is
     *         0
     * @exception SQLException
     *                if a database access error occurs
     */
    @Override
    public long getLong(String columnName) throws SQLException
    {
        JdbcOdbc.trace("ResultSet.getLong(" + columnName + ")");

        return getLong(findColumn(columnName));
    }

    /**
     * Returns the ResultSetMetaData object for this ResultSet object.
     * 
     * @return the description of this ResultSet object's columns
     * @exception SQLException
     *                if a database access error occurs
     */
    @Override
    public ResultSetMetaData getMetaData() throws SQLException
    {
        JdbcOdbc.trace("ResultSet.getMetaData()");

        JdbcOdbc.checkClosed(this.rsClose);
        return new JdbcOdbcResultSetMetaData(odbcApi, hstmt, statement);
    }

    /**
     * Returns the value of a column in the current row as java.lang.Object.
     * 
     * @param columnIndex
     *            the first column is 1, the second is 2, ...
     * @return the column value; if the value is SQL NULL, an object with value
     *         null is returned.
     * @exception SQLException
     *                if a database access error occurs
     */
    @Override
    public Object getObject(int columnIndex) throws SQLException
    {
        Object ret = null;

        JdbcOdbc.trace("ResultSet.getObject(" + columnIndex + ")");

        JdbcOdbc.checkClosed(this.rsClose);
        if (columnIndex <= 0 || columnIndex > numResultCols)
            JdbcOdbc.JDBCError("JERR_INV_COLUMN_NUM", "ResultSet.getObject(" + columnIndex + ")");
        int col = statement.mapColumn(columnIndex);
        lastWarning = null;
        lastColumnNull = false;

        // Types not listed in the switch give null. The wasNull check below makes every branch
        // give null for SQL NULL, including the boxed numbers and booleans that would otherwise
        // hold 0 or false.
        int type = this.getColumnType(col);
        switch (type)
        {
        case -10:
        case -9:
        case -8:
        case Types.LONGVARCHAR:
        case Types.CHAR:
        case Types.NUMERIC:
        case Types.DECIMAL:
        case Types.VARCHAR:
            ret = getString(columnIndex);
            break;
        case Types.BIT:
            ret = new Boolean(getBoolean(columnIndex));
            break;
        case Types.BIGINT:
            ret = new Long(getLong(columnIndex));
            break;
        case Types.LONGVARBINARY:
        case Types.VARBINARY:
        case Types.BINARY:
        case 301:
            ret = getBytes(columnIndex);
            break;
        case Types.INTEGER:
        case Types.SMALLINT:
        case Types.TINYINT:
            ret = new Integer(getInt(columnIndex));
            break;
        case Types.FLOAT:
        case Types.REAL:
            ret = new Float(getFloat(columnIndex));
            break;
        case Types.DOUBLE:
            ret = new Double(getDouble(columnIndex));
            break;
        case Types.DATE:
            ret = getDate(columnIndex);
            break;
        case Types.TIME:
            ret = getTime(columnIndex);
            break;
        case Types.TIMESTAMP:
            ret = getTimestamp(columnIndex);
            break;
        default:
            break;
        }
        //make object()return null if the column is NULL
        if (wasNull())
            ret = null;
        return ret;
    }

    /**
     * Not supported; always throws an SQLException.
     * 
     * @param columnIndex
     *            the first column is 1, the second is 2, ...
     * @param map
     *            a Map of names of the column
     * @exception SQLException
     *                always
     */
    @Override
    public Object getObject(int columnIndex, Map map) throws SQLException
    {
        JdbcOdbc.trace("ResultSet.getObject(" + columnIndex + "," + map + ")");

        JdbcOdbc.checkClosed(this.rsClose);
        throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "ResultSet.getObject(int, Map)", null);
    }

    /**
     * Returns the value of a column in the current row as java.lang.Object.
     * 
     * @param columnName
     *            the name of the column
     * @return the column value; if the value is SQL NULL, an object with value
     *         null is returned.
     * @exception SQLException
     *                if a database access error occurs
     */
    @Override
    public Object getObject(String columnName) throws SQLException
    {
        JdbcOdbc.trace("ResultSet.getObject(" + columnName + ")");

        return getObject(findColumn(columnName));
    }

    /**
     * Not supported; always throws an SQLException.
     * 
     * @param columnName
     *            the name of the column
     * @param map
     *            a Map of names of the column
     * @exception SQLException
     *                always
     */
    @Override
    public Object getObject(String columnName, Map map) throws SQLException
    {
        JdbcOdbc.trace("ResultSet.getObject(" + columnName + "," + map + ")");

        JdbcOdbc.checkClosed(this.rsClose);
        throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "ResultSet.getObject(String, Map)", null);
    }

    /**
     * Not supported; always throws an SQLException.
     * 
     * @param columnIndex
     *            the first column is 1, the second is 2, ...
     * @exception SQLException
     *                always
     */
    @Override
    public Ref getRef(int columnIndex) throws SQLException
    {
        JdbcOdbc.trace("ResultSet.getRef(" + columnIndex + ")");

        JdbcOdbc.checkClosed(this.rsClose);
        throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "ResultSet.getRef(int)", null);
    }

    /**
     * Not supported; always throws an SQLException.
     * 
     * @param colName
     *            the column name
     * @exception SQLException
     *                always
     */
    @Override
    public Ref getRef(String colName) throws SQLException
    {
        JdbcOdbc.trace("ResultSet.getRef(" + colName + ")");

        JdbcOdbc.checkClosed(this.rsClose);
        throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "ResultSet.getRef(String)", null);
    }

    /**
     * Not supported; always throws an SQLException.
     * 
     * @exception SQLException
     *                always
     */
    @Override
    public int getRow() throws SQLException
    {
        JdbcOdbc.trace("ResultSet.getRow()");

        JdbcOdbc.checkClosed(this.rsClose);
        throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "ResultSet.getRow()", null);
    }

    /**
     * Returns the value of a column in the current row as a Java short.
     * 
     * @param columnIndex
     *            the first column is 1, the second is 2, ...
     * @return the column value; if the value is SQL NULL, the value returned is
     *         0
     * @exception SQLException
     *                if a database access error occurs
     */
    @Override
    public short getShort(int columnIndex) throws SQLException
    {
        JdbcOdbc.trace("ResultSet.getShort(" + columnIndex + ")");

        JdbcOdbc.checkClosed(this.rsClose);
        if (columnIndex <= 0 || columnIndex > numResultCols)
            JdbcOdbc.JDBCError("JERR_INV_COLUMN_NUM", "ResultSet.getShort(" + columnIndex + ")");
        int col = statement.mapColumn(columnIndex);
        lastWarning = null;
        lastColumnNull = false;

        int value = getDataInInteger(col).intValue();
        // The cast keeps only the low 16 bits: 70000 becomes 4464.
        return (short) value;
    }

    /**
     * Returns the value of a column in the current row as a Java short.
     * 
     * @param columnName
     *            the name of the column
     * @return the column value; if the value is SQL NULL, the value returned is
     *         0
     * @exception SQLException
     *                if a database access error occurs
     */
    @Override
    public short getShort(String columnName) throws SQLException
    {
        JdbcOdbc.trace("ResultSet.getShort(" + columnName + ")");

        return getShort(findColumn(columnName));
    }

    /**
     * Returns the Statement that produced this ResultSet object.
     * 
     * @return the Statment that produced the ResultSet object
     * @exception SQLException
     *                if a database access error occurs
     */
    @Override
    public Statement getStatement() throws SQLException
    {
        JdbcOdbc.trace("ResultSet.getStatement()");

        JdbcOdbc.checkClosed(this.rsClose);
        lastWarning = null;
        return this.statement;
    }

    /**
     * Returns the value of a column in the current row as a Java String.
     * 
     * @param columnIndex
     *            the first column is 1, the second is 2, ...
     * @return the column value; if the value is SQL NULL, the value returned is
     *         null
     * @exception SQLException
     *                if a database access error occurs
     */
    @Override
    public String getString(int columnIndex) throws SQLException
    {
        JdbcOdbc.trace("ResultSet.getString(" + columnIndex + ")");

        JdbcOdbc.checkClosed(this.rsClose);
        if (columnIndex <= 0 || columnIndex > numResultCols)
            JdbcOdbc.JDBCError("JERR_INV_COLUMN_NUM", "ResultSet.getString(" + columnIndex + ")");
        int col = statement.mapColumn(columnIndex);
        lastWarning = null;
        lastColumnNull = false;
        int bindBufLen = getMaxU16Len(col);

        if (bindBufLen == -1)
        {
            lastColumnNull = true;
            return null;
        }
        // A zero length returns an empty string without reading from the driver.
        if (bindBufLen == 0)
            return new String();
        // This adds two bytes beyond the reported data length. For a length of 20 the buffer
        // passed on is 22 bytes.
        bindBufLen += 2;
        return getDataInString(col, bindBufLen);
    }

    /**
     * Returns the value of a column in the current row as a Java String.
     * 
     * @param columnName
     *            the name of the column
     * @return the column value; if the value is SQL NULL, the value returned is
     *         null
     * @exception SQLException
     *                if a database access error occurs
     */
    @Override
    public String getString(String columnName) throws SQLException
    {
        JdbcOdbc.trace("ResultSet.getString(" + columnName + ")");

        return getString(findColumn(columnName));
    }

    /**
     * Returns the value of a column in the current row as a java.sql.Time
     * object.
     * 
     * @param columnIndex
     *            the first column is 1, the second is 2, ...
     * @return the column value; if the value is SQL NULL, the value returned is
     *         null
     * @exception SQLException
     *                if a database access error occurs
     */
    @Override
    public Time getTime(int columnIndex) throws SQLException
    {
        Time ret = null;
        String time = null;

        JdbcOdbc.trace("ResultSet.getTime(" + columnIndex + ")");

        JdbcOdbc.checkClosed(this.rsClose);
        if (columnIndex <= 0 || columnIndex > numResultCols)
            JdbcOdbc.JDBCError("JERR_INV_COLUMN_NUM", "ResultSet.getTime(" + columnIndex + ")");
        int col = statement.mapColumn(columnIndex);
        lastWarning = null;
        lastColumnNull = false;

        try
        {
            time = odbcApi.jdbcGetDataStringTime(hstmt, col);
        }
        catch (SQLWarning w)
        {
            lastWarning = w;
        }
        if (time == null)
        {
            lastColumnNull = true;
            return null;
        }
        else if (this.getColumnType(columnIndex) == Types.TIMESTAMP)
        {
            // A TIMESTAMP column is parsed in full. The resulting Time keeps the date part in its
            // milliseconds.
            java.util.Date tstamp = Timestamp.valueOf(time);
            ret = new Time(tstamp.getTime());
        }
        else
            ret = Time.valueOf(time);
        return ret;
    }

    /**
     * Returns the value of a column in the current row as a java.sql.Time
     * object.
     * 
     * @param columnName
     *            the name of the column
     * @return the column value; if the value is SQL NULL, the value returned is
     *         null
     * @exception SQLException
     *                if a database access error occurs
     */
    @Override
    public Time getTime(String columnName) throws SQLException
    {
        JdbcOdbc.trace("getTime(" + columnName + ")");

        return getTime(findColumn(columnName));
    }

    /**
     * Returns the value of a column in the current row as a java.sql.Time
     * object.
     * 
     * @param columnIndex
     *            the first column is 1, the second is 2, ...
     * @param cal
     *            the calendar to set for the time return
     * @return the column value; if the value is SQL NULL, the value returned is
     *         null
     * @exception SQLException
     *                if a database access error occurs
     */
    @Override
    public Time getTime(int columnIndex, Calendar cal) throws SQLException
    {
        JdbcOdbc.trace("ResultSet.getTime(" + columnIndex + "," + cal + ")");

        return (Time) modifyDateTimeDiff(getTime(columnIndex), Types.TIME, cal);
    }

    /**
     * Returns the value of a column in the current row as a java.sql.Time
     * object.
     * 
     * @param columnName
     *            the name of the column
     * @param cal
     *            the calendar to set for the time return
     * @return the column value; if the value is SQL NULL, the value returned is
     *         null
     * @exception SQLException
     *                if a database access error occurs
     */
    @Override
    public Time getTime(String columnName, Calendar cal) throws SQLException
    {
        JdbcOdbc.trace("ResultSet.getTime(" + columnName + "," + cal + ")");

        return getTime(findColumn(columnName), cal);
    }

    /**
     * Returns the value of a column in the current row as a java.sql.Timestamp
     * object.
     * 
     * @param columnIndex
     *            the first column is 1, the second is 2, ...
     * @return the column value; if the value is SQL NULL, the value returned is
     *         null
     * @exception SQLException
     *                if a database access error occurs
     */
    @Override
    public Timestamp getTimestamp(int columnIndex) throws SQLException
    {
        Timestamp ret = null;
        String timestamp = null;

        JdbcOdbc.trace("ResultSet.getTimestamp(" + columnIndex + ")");

        JdbcOdbc.checkClosed(this.rsClose);
        if (columnIndex <= 0 || columnIndex > numResultCols)
        {
            JdbcOdbc.JDBCError("JERR_INV_COLUMN_NUM", "ResultSet.getTimestamp(" + columnIndex + ")");
        }
        int col = statement.mapColumn(columnIndex);
        lastWarning = null;
        lastColumnNull = false;

        try
        {
            timestamp = odbcApi.jdbcGetDataStringTimestamp(hstmt, col);
        }
        catch (SQLWarning w)
        {
            lastWarning = w;
        }
        if (timestamp == null)
        {
            lastColumnNull = true;
            return null;
        }
        else
        {
            int ty = this.getColumnType(columnIndex);
            if (ty == Types.TIME)
            {
                // Time.valueOf places the time on 1970-01-01, so a TIME column gives a Timestamp
                // on that date.
                java.util.Date t = Time.valueOf(timestamp);
                ret = new Timestamp(t.getTime());
            }
            else if (ty == Types.DATE)
            {
                // A DATE column gives a Timestamp at local midnight of that day.
                java.util.Date t = Date.valueOf(timestamp);
                ret = new Timestamp(t.getTime());
            }
            else
                ret = Timestamp.valueOf(timestamp);
        }
        return ret;
    }

    /**
     * Returns the value of a column in the current row as a java.sql.Timestamp
     * object.
     * 
     * @param columnName
     *            the name of the column
     * @return the column value; if the value is SQL NULL, the value returned is
     *         null
     * @exception SQLException
     *                if a database access error occurs
     */
    @Override
    public Timestamp getTimestamp(String columnName) throws SQLException
    {
        JdbcOdbc.trace("getTimestamp(" + columnName + ")");

        return getTimestamp(findColumn(columnName));
    }

    /**
     * Returns the value of a column in the current row as a java.sql.Timestamp
     * object.
     * 
     * @param columnIndex
     *            the first column is 1, the second is 2, ...
     * @param cal
     *            the calendar to set for the timestamp return
     * @return the column value; if the value is SQL NULL, the value returned is
     *         null
     * @exception SQLException
     *                if a database access error occurs
     */
    @Override
    public Timestamp getTimestamp(int columnIndex, Calendar cal) throws SQLException
    {
        JdbcOdbc.trace("ResultSet.getTimestamp(" + columnIndex + "," + cal + ")");

        return (Timestamp) modifyDateTimeDiff(getTimestamp(columnIndex), Types.TIMESTAMP, cal);
    }

    /**
     * Returns the value of a column in the current row as a java.sql.Timestamp
     * object.
     * 
     * @param columnName
     *            the name of the column
     * @param cal
     *            the calendar to set for the timestamp return
     * @return the column value; if the value is SQL NULL, the value returned is
     *         null
     * @exception SQLException
     *                if a database access error occurs
     */
    @Override
    public Timestamp getTimestamp(String columnName, Calendar cal) throws SQLException
    {
        JdbcOdbc.trace("ResultSet.getTimestamp(" + columnName + "," + cal + ")");

        return getTimestamp(findColumn(columnName), cal);
    }

    /**
     * Returns the type of this result set.
     * 
     * @return one of JdbcOdbcResultSet.TYPE_FORWARD_ONLY,
     *         JdbcOdbcResultSet.TYPE_SCROLL_INSENSITIVE, or
     *         JdbcOdbcResultSet.TYPE_SCROLL_SENSITIVE
     * @exception SQLException
     *                if a database access error occurs
     */
    @Override
    public int getType() throws SQLException
    {
        int type = 0;

        JdbcOdbc.trace("ResultSet.getType()");

        JdbcOdbc.checkClosed(this.rsClose);
        lastWarning = null;
        try
        {
            type = odbcApi.jdbcGetStmtAttrInt(hstmt, JdbcOdbcFunctions.SQL_ATTR_CURSOR_TYPE);
        }
        catch (SQLWarning w)
        {
            lastWarning = w;
        }
        switch (type)
        {
        case JdbcOdbcFunctions.SQL_CURSOR_FORWARD_ONLY:
            type = ResultSet.TYPE_FORWARD_ONLY;
            break;
        // The values 1 and SQL_CURSOR_STATIC both map to TYPE_SCROLL_INSENSITIVE, and 2 maps to
        // TYPE_SCROLL_SENSITIVE.
        case 1:
        case JdbcOdbcFunctions.SQL_CURSOR_STATIC:
            type = ResultSet.TYPE_SCROLL_INSENSITIVE;
            break;
        case 2:
            type = ResultSet.TYPE_SCROLL_SENSITIVE;
            break;
        default:
            JdbcOdbc.JDBCError("JERR_INTERNAL_ERROR", "ResultSet.getType(" + type + ")");
            break;
        }
        return type;
    }

    /**
     * Not supported; always throws an SQLException.
     * 
     * @param columnIndex
     *            the first column is 1, the second is 2, ...
     * @exception SQLException
     *                always
     */
    @Override
    public InputStream getUnicodeStream(int columnIndex) throws SQLException
    {
        JdbcOdbc.trace("ResultSet.getUnicodeStream(" + columnIndex + ")");

        JdbcOdbc.checkClosed(this.rsClose);
        throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "ResultSet.getUnicodeStream(int)", null);
    }

    /**
     * Not supported; always throws an SQLException.
     * 
     * @param columnName
     *            the name of the column
     * @exception SQLException
     *                always
     */
    @Override
    public InputStream getUnicodeStream(String columnName) throws SQLException
    {
        JdbcOdbc.trace("ResultSet.getUnicodeStream(" + columnName + ")");

        JdbcOdbc.checkClosed(this.rsClose);
        throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "ResultSet.getUnicodeStream(String)", null);
    }

    /**
     * The first warning reported by calls on this ResultSet is returned.
     * Subsequent ResultSet warnings will be chained to this SQLWarning.
     * 
     * @return the first SQLWarning or null
     * @exception SQLException
     *                if a database access error occurs
     */
    @Override
    public SQLWarning getWarnings() throws SQLException
    {
        JdbcOdbc.trace("ResultSet.getWarnings()");

        return lastWarning;
    }

    /**
     * Inserts the contents of the insert row into this ResultSet object and
     * into the database.
     * 
     * @exception SQLException
     *                if a database access error occurs
     */
    @Override
    public void insertRow() throws SQLException
    {
        JdbcOdbc.trace("ResultSet.insertRow()");

        JdbcOdbc.checkClosed(this.rsClose);

        int cursorType = this.getCursorType();
        if (cursorType == ResultSet.TYPE_FORWARD_ONLY)
        {
            JdbcOdbc.JDBCError("JERR_CURSOR_FORWARD_ONLY", "ResultSet.insertRow(" + cursorType + ")");
        }
        int concurrency = statement.getResultSetConcurrency();
        if (concurrency == ResultSet.CONCUR_READ_ONLY)
        {
            JdbcOdbc.JDBCError("JERR_CONCUR_READ_ONLY", "ResultSet.insertRow(" + concurrency + ")");
        }
        // insertRow works only on the insert row. moveToInsertRow must come first so that
        // bindColumn reads insertCol.
        if (!insertFlag)
            JdbcOdbc.JDBCError("JERR_INV_INSERT_POS", "ResultSet.insertRow()");

        lastWarning = null;
        try
        {
            bindColumn();
            // Only a true result means some columns were bound for data at execution and the
            // driver is waiting for them. putData must feed them before any other call is made on
            // hstmt.
            if (odbcApi.jdbcBulkOperations(hstmt, 4))
            {
                putData();
            }
        }
        catch (SQLWarning w)
        {
            lastWarning = w;
        }
        catch (SQLException e)
        {
            // Bind buffers are released on failure too, since bindColumn may already have
            // allocated some before the error.
            freeBindColumns();
            rsStatus = 5;
            throw e;
        }
        // Status 4 is what rowInserted reports, and only while insertFlag is still set.
        rsStatus = 4;
        freeBindColumns();
        try
        {
            // Bound columns are cleared from the handle only after the data has been sent. A
            // warning from this cleanup is dropped rather than reported.
            odbcApi.jdbcFreeStmt(hstmt, 2);
        }
        catch (SQLWarning w)
        {
            lastWarning = null;
        }
    }

    /**
     * Indicates whether the cursor is after the last row in this ResultSet
     * object.
     * 
     * @return true if the cursor is after the last row; false if the cursor is
     *         at any other position or the result set contains no rows
     * @exception SQLException
     *                if a database access error occurs
     */
    @Override
    public boolean isAfterLast() throws SQLException
    {
        JdbcOdbc.trace("ResultSet.isAfterLast()");

        JdbcOdbc.checkClosed(this.rsClose);
        if (this.getCursorType() == ResultSet.TYPE_FORWARD_ONLY)
        {
            throw new SQLException("Result set type is TYPE_FORWARD_ONLY");
        }
        // -1 is also stored when first(), last() or next() find no row. On an empty result, after
        // any of those calls this returns true.
        if (cursorPos == -1)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Indicates whether the cursor is before the first row in this ResultSet
     * object.
     * 
     * @return true if the cursor is before the first row; false if the cursor
     *         is at any other position or the result set contains no rows
     * @exception SQLException
     *                if a database access error occurs
     */
    @Override
    public boolean isBeforeFirst() throws SQLException
    {
        JdbcOdbc.trace("ResultSet.isBeforeFirst()");

        JdbcOdbc.checkClosed(this.rsClose);
        if (this.getCursorType() == ResultSet.TYPE_FORWARD_ONLY)
        {
            throw new SQLException("Result set type is TYPE_FORWARD_ONLY");
        }
        if (cursorPos == 0)
        {
            // Position 0 is also the state of a result that has no rows, so a row is probed for.
            // next() and previous() both discard staged updates and clear the last warning. When
            // previous() finds no row, it puts cursorPos back to 0.
            if (next())
            {
                previous();
                return true;
            }
            else
                return false;
        }
        else
        {
            return false;
        }
    }

    /**
     * Not supported; always throws an SQLException.
     * 
     * @exception SQLException
     *                always
     */
    @Override
    public boolean isFirst() throws SQLException
    {
        JdbcOdbc.trace("ResultSet.isFirst()");

        JdbcOdbc.checkClosed(this.rsClose);
        throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "ResultSet.isFirst()", null);
    }

    /**
     * Not supported; always throws an SQLException.
     * 
     * @exception SQLException
     *                always
     */
    @Override
    public boolean isLast() throws SQLException
    {
        JdbcOdbc.trace("ResultSet.isLast()");

        JdbcOdbc.checkClosed(this.rsClose);
        throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "ResultSet.isLast()", null);
    }

    /**
     * Moves the cursor to the last row in this ResultSet object.
     * 
     * @return true if the cursor is on a valid row; false if there are no rows
     *         in the result set
     * @exception SQLException
     *                if a database access error occurs
     */
    @Override
    public boolean last() throws SQLException
    {
        JdbcOdbc.trace("ResultSet.last()");

        JdbcOdbc.checkClosed(this.rsClose);
        lastWarning = null;

        int cursorType = this.getCursorType();
        if (cursorType == ResultSet.TYPE_FORWARD_ONLY)
        {
            JdbcOdbc.JDBCError("JERR_CURSOR_FORWARD_ONLY", "ResultSet.last(" + cursorType + ")");
        }
        resetBindCol();
        try
        {
            if (!odbcApi.jdbcFetchScroll(hstmt, 3, 0))
            {
                cursorPos = -1;
                rsStatus = 3;
                return false;
            }
        }
        catch (SQLWarning w)
        {
            lastWarning = w;
            rsStatus = 6;
        }
        catch (SQLException e)
        {
            rsStatus = 5;
            throw e;
        }
        cursorPos = 1;
        if (rsStatus != 6)
            rsStatus = 0;
        return true;
    }

    /**
     * Moves the cursor back to the remembered cursor position when it is on
     * the insert row.
     * 
     * @exception SQLException
     *                if a database access error occurs
     */
    @Override
    public void moveToCurrentRow() throws SQLException
    {
        JdbcOdbc.trace("ResultSet.moveToCurrentRow()");

        JdbcOdbc.checkClosed(this.rsClose);
        lastWarning = null;

        if (insertFlag)
        {
            // This restores the status saved by moveToInsertRow and switches staged updates back
            // to updateCol.
            rsStatus = orgStatus;
            bindCol = updateCol;
            try
            {
                // This repositions on the current row with the same call refreshRow makes, so the
                // row's data is read again after the insert.
                odbcApi.jdbcSetPos(hstmt, 0, 1);
            }
            catch (SQLWarning w)
            {
                lastWarning = w;
            }
            insertFlag = false;
        }
    }

    /**
     * Moves the cursor to the insert row. The current cursor position is
     * remembered while the cursor is positioned on the insert row.
     * 
     * @exception SQLException
     *                if a database access error occurs
     */
    @Override
    public void moveToInsertRow() throws SQLException
    {
        JdbcOdbc.trace("ResultSet.moveToInsertRow()");

        JdbcOdbc.checkClosed(this.rsClose);
        lastWarning = null;
        // Calling this again while already on the insert row does nothing, so the saved status is
        // not overwritten with 3.
        if (!insertFlag)
        {
            bindCol = insertCol;
            // The status is saved so that moveToCurrentRow can restore it. Status 3 while on the
            // insert row makes updateRow refuse to run. cursorPos is left as it was.
            orgStatus = rsStatus;
            rsStatus = 3;
            insertFlag = true;
        }
    }

    /**
     * Moves the cursor down one row from its current position.
     * 
     * @return true if the new current row is valid; false if there are no more
     *         rows
     * @exception SQLException
     *                if a database access error occurs.
     */
    @Override
    public boolean next() throws SQLException
    {
        // This is the only move allowed on a forward-only cursor, since it skips the getCursorType
        // check. Staged updates are dropped only when a row is found.
        boolean ret = false;

        JdbcOdbc.trace("ResultSet.next()");

        JdbcOdbc.checkClosed(this.rsClose);
        lastWarning = null;
        lastColumnNull = false;
        try
        {
            ret = odbcApi.jdbcFetch(hstmt);
        }
        catch (SQLWarning w)
        {
            lastWarning = w;
            // A warning from the fetch still counts as a row found. Unlike the scrolling moves,
            // next() sets rsStatus to 0 rather than 6 in that case.
            ret = true;
        }
        if (ret == true)
        {
            resetBindCol();
            cursorPos = 1;
            rsStatus = 0;
        }
        else
        {
            cursorPos = -1;
            rsStatus = 3;
            return false;
        }
        return true;
    }

    /**
     * Moves the cursor to the previous row in this ResultSet object.
     * 
     * @return true if the cursor is on a valid row; false if it is off the
     *         result set
     * @exception SQLException
     *                if a database access error occurs
     */
    @Override
    public boolean previous() throws SQLException
    {
        boolean isCur = false;

        JdbcOdbc.trace("ResultSet.previous()");

        JdbcOdbc.checkClosed(this.rsClose);
        lastWarning = null;

        int cursorType = this.getCursorType();
        if (cursorType == ResultSet.TYPE_FORWARD_ONLY)
        {
            JdbcOdbc.JDBCError("JERR_CURSOR_FORWARD_ONLY", "ResultSet.previous(" + cursorType + ")");
        }
        resetBindCol();
        try
        {
            isCur = odbcApi.jdbcFetchScroll(hstmt, 4, 0);
            if (!isCur)
            {
                cursorPos = 0;
                rsStatus = 3;
                return false;
            }
        }
        catch (SQLWarning w)
        {
            rsStatus = 6;
            lastWarning = w;
        }
        catch (SQLException e)
        {
            rsStatus = 5;
            throw e;
        }
        cursorPos = 1;
        if (rsStatus != 6)
            rsStatus = 0;
        return true;
    }

    /**
     * Refreshes the current row with its most recent value in the database.
     * 
     * @exception SQLException
     *                if a database access error occurs
     */
    @Override
    public void refreshRow() throws SQLException
    {
        JdbcOdbc.trace("ResultSet.refreshRow()");

        JdbcOdbc.checkClosed(this.rsClose);
        if (cursorPos <= 0)
            JdbcOdbc.JDBCError("JERR_CURSOR_POS_INCORRECT", "ResultSet.refreshRow()");
        lastWarning = null;
        try
        {
            odbcApi.jdbcSetPos(hstmt, 0, 1);
        }
        catch (SQLWarning w)
        {
            lastWarning = w;
            rsStatus = 6;
        }
        catch (SQLException e)
        {
            rsStatus = 5;
            throw e;
        }
        if (rsStatus != 6)
            rsStatus = 0;
    }

    /**
     * Moves the cursor a relative number of rows, either positive or negative.
     * 
     * @return true true if the cursor is on a row; false otherwise
     * @exception SQLException
     *                if a database access error occurs
     */
    @Override
    public boolean relative(int row) throws SQLException
    {
        boolean isCur = false;

        JdbcOdbc.trace("ResultSet.relative(" + row + ")");

        JdbcOdbc.checkClosed(this.rsClose);
        lastWarning = null;

        int cursorType = this.getCursorType();
        if (cursorType == ResultSet.TYPE_FORWARD_ONLY)
        {
            JdbcOdbc.JDBCError("JERR_CURSOR_FORWARD_ONLY", "ResultSet.relative(" + cursorType + ")");
        }
        resetBindCol();
        try
        {
            isCur = odbcApi.jdbcFetchScroll(hstmt, 6, row);
            if (!isCur)
            {
                // This is the mirror of absolute(): a failed backward move lands before the first
                // row, and a failed move of 0 or more lands after the last. relative(0) with no
                // current row gives -1.
                cursorPos = row < 0 ? 0 : -1;
                rsStatus = 3;
                return false;
            }
        }
        catch (SQLWarning w)
        {
            lastWarning = w;
            rsStatus = 6;
        }
        catch (SQLException e)
        {
            rsStatus = 5;
            throw e;
        }
        cursorPos = 1;
        if (rsStatus != 6)
            rsStatus = 0;
        return true;
    }

    /**
     * Indicates whether a row has been deleted and deletions are visible.
     * 
     * @return true if a row was deleted and deletions are visible; false
     *         otherwise
     * @exception SQLException
     *                if a database access error occurs
     */
    @Override
    public boolean rowDeleted() throws SQLException
    {
        JdbcOdbc.trace("ResultSet.rowDeleted()");

        JdbcOdbc.checkClosed(this.rsClose);
        lastWarning = null;
        if (rsStatus == 1)
            return true;
        else
            return false;
    }

    /**
     * Indicates whether the current row has had an insertion.
     * 
     * @return true if a row has been inserted and inserts are detected; false
     *         otherwise
     * @exception SQLException
     *                if a database access error occurs
     */
    @Override
    public boolean rowInserted() throws SQLException
    {
        JdbcOdbc.trace("ResultSet.rowInserted()");

        JdbcOdbc.checkClosed(this.rsClose);
        lastWarning = null;
        // Because moveToCurrentRow restores the saved status, an insert is reported only until the
        // cursor leaves the insert row.
        if (!insertFlag)
            return false;
        else if (rsStatus == 4)
            return true;
        else
            return false;
    }

    /**
     * Indicates whether the current row has been updated.
     * 
     * @return true if the row has been visibly updated by the owner or another;
     *         false otherwise
     * @exception SQLException
     *                if a database access error occurs
     */
    @Override
    public boolean rowUpdated() throws SQLException
    {
        JdbcOdbc.trace("ResultSet.rowUpdated()");

        JdbcOdbc.checkClosed(this.rsClose);
        lastWarning = null;
        // While on the insert row, the saved update status is not visible here.
        if (insertFlag)
            return false;
        else if (rsStatus == 2)
            return true;
        else
            return false;
    }

    /**
     * Gives a hint as to the direction in which the rows in this ResultSet
     * object will be processed.
     * 
     * @param direction
     *            the initial direction for processing rows
     * @exception SQLException
     *                if a database access error occurs
     */
    public void setFetchDirection(int direction) throws SQLException
    {
        JdbcOdbc.trace("ResultSet.setFetchDirection(" + direction + ")");

        JdbcOdbc.checkClosed(this.rsClose);

        // Only FETCH_FORWARD and FETCH_UNKNOWN are accepted. Nothing is stored, and
        // getFetchDirection always reports FETCH_FORWARD.
        if (direction == ResultSet.FETCH_REVERSE)
        {
            JdbcOdbc.JDBCError("JERR_UNSUPPORT_FETCH_DIRECTION_VAL", "ResultSet.setFetchDirection(" + direction + ")");
        }
        else if (direction != ResultSet.FETCH_FORWARD && direction != ResultSet.FETCH_UNKNOWN)
        {
            JdbcOdbc.JDBCError("JERR_INV_FETCH_DIRECTION_VAL", "ResultSet.setFetchDirection(FETCH_FORWARD)");
        }
        lastWarning = null;
    }

    /**
     * Gives the JDBC driver a hint as to the number of rows that should be
     * fetched from the database when more rows are needed for this ResultSet
     * object.
     * 
     * @see #getFetchSize
     * @param rows
     *            the number of rows to fetch
     * @exception SQLException
     *                if a database access error occurs
     */
    @Override
    public void setFetchSize(int rows) throws SQLException
    {
        JdbcOdbc.trace("ResultSet.setFetchSize(" + rows + ")");

        JdbcOdbc.checkClosed(this.rsClose);
        if (rows <= 0)
            JdbcOdbc.JDBCError("JERR_INV_FETCH_SIZE", "ResultSet.setFetchSize(" + rows + ")");

        lastWarning = null;
        try
        {
            // The size is set on the statement, so it applies to the statement's later results
            // too, not just this one.
            statement.setFetchSize(rows);
        }
        catch (SQLWarning w)
        {
            lastWarning = w;
        }
    }

    /**
     * Updates the designated column with an ASCII stream value. This method
     * updates a column value, either when it was null or not null. Data will be
     * read from the stream as needed until end-of-stream is reached.
     * 
     * @param columnIndex
     *            the first column is 1, the second is 2, ...
     * @param x
     *            the new column value
     * @param length
     *            the length of the stream
     * @exception SQLException
     *                if a database access error occurs
     */
    @Override
    public void updateAsciiStream(int columnIndex, InputStream x, int length) throws SQLException
    {
        JdbcOdbc.trace("ResultSet.updateAsciiStream(" + columnIndex + "," + x + "," + length + ")");

        JdbcOdbc.checkClosed(this.rsClose);
        if (columnIndex <= 0 || columnIndex > numResultCols)
            JdbcOdbc.JDBCError("JERR_INV_COLUMN_NUM", "ResultSet.updateAsciiStream(" + columnIndex + ")");
        int col = statement.mapColumn(columnIndex);
        lastWarning = null;
        // Null data with a stream type is what sends bindColumn down the data-at-execution path,
        // and putData then reads the stream.
        bindCol[col - 1].setData(null);
        bindCol[col - 1].setType(Types.CHAR);
        bindCol[col - 1].setInputStream(x);
        bindCol[col - 1].setStreamLen(length);
        bindCol[col - 1].setStreamType(1);
    }

    /**
     * Updates the designated column with an ASCII stream value. This method
     * updates a column value, either when it was null or not null. Data will be
     * read from the stream as needed until end-of-stream is reached.
     * 
     * @param columnName
     *            the name of the column
     * @param x
     *            the new column value
     * @param length
     *            the length of the stream
     * @exception SQLException
     *                if a database access error occurs
     */
    @Override
    public void updateAsciiStream(String columnName, InputStream x, int length) throws SQLException
    {
        JdbcOdbc.trace("ResultSet.updateAsciiStream(" + columnName + "," + x + "," + length + ")");

        updateAsciiStream(findColumn(columnName), x, length);
    }

    /**
     * Not supported; always throws an SQLException.
     * 
     * @param columnIndex
     *            the first column is 1, the second is 2, ...
     * @param x
     *            the new column value
     * @exception SQLException
     *                always
     */
    @Override
    public void updateBigDecimal(int columnIndex, BigDecimal x) throws SQLException
    {
        JdbcOdbc.trace("ResultSet.updateBigDecimal(" + columnIndex + "," + x + ")");

        JdbcOdbc.checkClosed(this.rsClose);
        throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "ResultSet.updateBigDecimal(int, BigDecimal)", null);
    }

    /**
     * Not supported; always throws an SQLException.
     * 
     * @param columnName
     *            the name of the column
     * @param x
     *            the new column value
     * @exception SQLException
     *                always
     */
    @Override
    public void updateBigDecimal(String columnName, BigDecimal x) throws SQLException
    {
        JdbcOdbc.trace("ResultSet.updateBigDecimal(" + columnName + "," + x + ")");

        JdbcOdbc.checkClosed(this.rsClose);
        throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "ResultSet.updateBigDecimal(String, BigDecimal)", null);
    }

    /**
     * Updates the designated column with a binary stream value. This method
     * updates a column value, either when it was null or not null. Data will be
     * read from the stream as needed until end-of-stream is reached.
     * 
     * @param columnIndex
     *            the first column is 1, the second is 2, ...
     * @param x
     *            the new column value
     * @param length
     *            the length of the stream
     * @exception SQLException
     *                if a database access error occurs
     */
    @Override
    public void updateBinaryStream(int columnIndex, InputStream x, int length) throws SQLException
    {
        JdbcOdbc.trace("ResultSet.updateBinaryStream(" + columnIndex + "," + x + "," + length + ")");

        JdbcOdbc.checkClosed(this.rsClose);
        if (columnIndex <= 0 || columnIndex > numResultCols)
            JdbcOdbc.JDBCError("JERR_INV_COLUMN_NUM", "ResultSet.updateBinaryStream(" + columnIndex + ")");
        int col = statement.mapColumn(columnIndex);
        lastWarning = null;
        bindCol[col - 1].setData(null);
        bindCol[col - 1].setType(Types.BINARY);
        bindCol[col - 1].setInputStream(x);
        bindCol[col - 1].setStreamLen(length);
        // Stream type 1 on a BINARY column makes bindColumn bind it for data at execution. putData
        // then reads it as plain bytes.
        bindCol[col - 1].setStreamType(1);
    }

    /**
     * Updates the designated column with a binary stream value. This method
     * updates a column value, either when it was null or not null. Data will be
     * read from the stream as needed until end-of-stream is reached.
     * 
     * @param columnName
     *            the name of the column
     * @param x
     *            the new column value
     * @param length
     *            the length of the stream
     * @exception SQLException
     *                if a database access error occurs
     */
    @Override
    public void updateBinaryStream(String columnName, InputStream x, int length) throws SQLException
    {
        JdbcOdbc.trace("ResultSet.updateBinaryStream(" + columnName + "," + x + "," + length + ")");

        updateBinaryStream(findColumn(columnName), x, length);
    }

    /**
     * Updates the designated column with a boolean value. This method updates a
     * column value, either when it was null or not null.
     * 
     * @param columnIndex
     *            the first column is 1, the second is 2, ...
     * @param x
     *            the new column value
     * @exception SQLException
     *                if a database access error occurs
     */
    @Override
    public void updateBoolean(int columnIndex, boolean x) throws SQLException
    {
        JdbcOdbc.trace("ResultSet.updateBoolean(" + columnIndex + "," + x + ")");

        JdbcOdbc.checkClosed(this.rsClose);
        if (columnIndex <= 0 || columnIndex > numResultCols)
            JdbcOdbc.JDBCError("JERR_INV_COLUMN_NUM", "ResultSet.updateBoolean(" + columnIndex + ")");
        int col = statement.mapColumn(columnIndex);
        lastWarning = null;
        // bound as an integer column, so the value must parse as a number
        bindCol[col - 1].setData(x ? "1" : "0");
        bindCol[col - 1].setType(Types.INTEGER);
    }

    /**
     * Updates the designated column with a boolean value. This method updates a
     * column value, either when it was null or not null.
     * 
     * @param columnName
     *            the name of the column
     * @param x
     *            the new column value
     * @exception SQLException
     *                if a database access error occurs
     */
    @Override
    public void updateBoolean(String columnName, boolean x) throws SQLException
    {
        JdbcOdbc.trace("ResultSet.updateBoolean(" + columnName + "," + x + ")");

        updateBoolean(findColumn(columnName), x);
    }

    /**
     * Updates the designated column with a byte value. This method updates a
     * column value, either when it was null or not null.
     * 
     * @param columnIndex
     *            the first column is 1, the second is 2, ...
     * @param x
     *            the new column value
     * @exception SQLException
     *                if a database access error occurs
     */
    @Override
    public void updateByte(int columnIndex, byte x) throws SQLException
    {
        JdbcOdbc.trace("ResultSet.updateByte(" + columnIndex + "," + x + ")");

        JdbcOdbc.checkClosed(this.rsClose);
        if (columnIndex <= 0 || columnIndex > numResultCols)
            JdbcOdbc.JDBCError("JERR_INV_COLUMN_NUM", "ResultSet.updateByte(" + columnIndex + ")");
        int col = statement.mapColumn(columnIndex);
        lastWarning = null;
        // The byte is staged as INTEGER text, so bindColumn parses it back with Integer.valueOf.
        bindCol[col - 1].setData(Byte.toString(x));
        bindCol[col - 1].setType(Types.INTEGER);

    }

    /**
     * Updates the designated column with a byte value. This method updates a
     * column value, either when it was null or not null.
     * 
     * @param columnName
     *            the name of the column
     * @param x
     *            the new column value
     * @exception SQLException
     *                if a database access error occurs
     */
    @Override
    public void updateByte(String columnName, byte x) throws SQLException
    {
        JdbcOdbc.trace("ResultSet.updateByte(" + columnName + "," + x + ")");

        updateByte(findColumn(columnName), x);

    }

    /**
     * Updates the designated column with a byte array value. This method
     * updates a column value, either when it was null or not null.
     * 
     * @param columnIndex
     *            the first column is 1, the second is 2, ...
     * @param x
     *            the new column value
     * @exception SQLException
     *                if a database access error occurs
     */
    @Override
    public void updateBytes(int columnIndex, byte[] x) throws SQLException
    {
        JdbcOdbc.trace("ResultSet.updateBytes(" + columnIndex + "," + x + ")");

        JdbcOdbc.checkClosed(this.rsClose);
        if (columnIndex <= 0 || columnIndex > numResultCols)
            JdbcOdbc.JDBCError("JERR_INV_COLUMN_NUM", "ResultSet.updateBytes(" + columnIndex + ")");
        int col = statement.mapColumn(columnIndex);
        lastWarning = null;
        // ISO_8859_1 maps each byte value 0 to 255 to exactly one char. Byte 0xFF becomes U+00FF,
        // and bindColumn turns it back into 0xFF. x must not be null, since new String throws on a
        // null array.
        String bxStr = new String(x, StandardCharsets.ISO_8859_1);
        bindCol[col - 1].setData(bxStr);
        bindCol[col - 1].setType(Types.BINARY);
    }

    /**
     * Updates the designated column with a byte array value. This method
     * updates a column value, either when it was null or not null.
     * 
     * @param columnName
     *            the name of the column
     * @param x
     *            the new column value
     * @exception SQLException
     *                if a database access error occurs
     */
    @Override
    public void updateBytes(String columnName, byte[] x) throws SQLException
    {
        JdbcOdbc.trace("ResultSet.updateBytes(" + columnName + "," + x + ")");

        updateBytes(findColumn(columnName), x);
    }

    /**
     * Updates the designated column with a character stream value. This method
     * updates a column value, either when it was null or not null. Data will be
     * read from the stream as needed until end-of-stream is reached.
     * 
     * @param columnIndex
     *            the first column is 1, the second is 2, ...
     * @param x
     *            the new column value
     * @param length
     *            the length of the stream
     * @exception SQLException
     *                if a database access error occurs
     */
    @Override
    public void updateCharacterStream(int columnIndex, Reader x, int length) throws SQLException
    {
        JdbcOdbc.trace("ResultSet.updateCharacterStream(" + columnIndex + "," + x + "," + length + ")");

        JdbcOdbc.checkClosed(this.rsClose);
        if (columnIndex <= 0 || columnIndex > numResultCols)
            JdbcOdbc.JDBCError("JERR_INV_COLUMN_NUM", "ResultSet.updateCharacterStream(" + columnIndex + ")");

        int col = statement.mapColumn(columnIndex);

        lastWarning = null;
        bindCol[col - 1].setData(null);
        // Type -8 falls into bindColumn's string group. Stream type 2 makes putData read the
        // Reader and encode it with DM_UNICODE.
        bindCol[col - 1].setType(-8);
        bindCol[col - 1].setReader(x);
        bindCol[col - 1].setStreamLen(length);
        bindCol[col - 1].setStreamType(2);
    }

    /**
     * Updates the designated column with a character stream value. This method
     * updates a column value, either when it was null or not null. Data will be
     * read from the stream as needed until end-of-stream is reached.
     * 
     * @param columnName
     *            the name of the column
     * @param x
     *            the new column value
     * @param length
     *            the length of the stream
     * @exception SQLException
     *                if a database access error occurs
     */
    @Override
    public void updateCharacterStream(String columnName, Reader x, int length) throws SQLException
    {
        JdbcOdbc.trace("ResultSet.updateCharacterStream(" + columnName + "," + x + "," + length + ")");

        updateCharacterStream(findColumn(columnName), x, length);
    }

    /**
     * Updates the designated column with a java.sql.Date value. This method
     * updates a column value, either when it was null or not null.
     * 
     * @param columnIndex
     *            the first column is 1, the second is 2, ...
     * @param x
     *            the new column value
     * @exception SQLException
     *                if a database access error occurs
     */
    @Override
    public void updateDate(int columnIndex, Date x) throws SQLException
    {
        JdbcOdbc.trace("ResultSet.updateDate(" + columnIndex + "," + x + ")");

        JdbcOdbc.checkClosed(this.rsClose);
        if (columnIndex <= 0 || columnIndex > numResultCols)
            JdbcOdbc.JDBCError("JERR_INV_COLUMN_NUM", "ResultSet.updateDate(" + columnIndex + ")");
        int col = statement.mapColumn(columnIndex);
        lastWarning = null;
        // This copies into a plain java.sql.Date so toString gives yyyy-mm-dd. x must not be null;
        // updateNull is the way to store SQL NULL.
        Date date = new Date(x.getTime());
        bindCol[col - 1].setData(date.toString());
        bindCol[col - 1].setType(Types.DATE);
    }

    /**
     * Updates the designated column with a java.sql.Date value. This method
     * updates a column value, either when it was null or not null.
     * 
     * @param columnName
     *            the name of the column
     * @param x
     *            the new column value
     * @exception SQLException
     *                if a database access error occurs
     */
    @Override
    public void updateDate(String columnName, Date x) throws SQLException
    {
        JdbcOdbc.trace("ResultSet.updateDate(" + columnName + "," + x + ")");

        updateDate(findColumn(columnName), x);
    }

    /**
     * Updates the designated column with a double value. This method updates a
     * column value, either when it was null or not null.
     * 
     * @param columnIndex
     *            the first column is 1, the second is 2, ...
     * @param x
     *            the new column value
     * @exception SQLException
     *                if a database access error occurs
     */
    @Override
    public void updateDouble(int columnIndex, double x) throws SQLException
    {
        JdbcOdbc.trace("ResultSet.updateDouble(" + columnIndex + "," + x + ")");

        JdbcOdbc.checkClosed(this.rsClose);
        if (columnIndex <= 0 || columnIndex > numResultCols)
            JdbcOdbc.JDBCError("JERR_INV_COLUMN_NUM", "ResultSet.updateDouble(" + columnIndex + ")");
        int col = statement.mapColumn(columnIndex);
        lastWarning = null;
        bindCol[col - 1].setData(String.valueOf(x));
        bindCol[col - 1].setType(Types.DOUBLE);
    }

    /**
     * Updates the designated column with a double value. This method updates a
     * column value, either when it was null or not null.
     * 
     * @param columnName
     *            the name of the column
     * @param x
     *            the new column value
     * @exception SQLException
     *                if a database access error occurs
     */
    @Override
    public void updateDouble(String columnName, double x) throws SQLException
    {
        JdbcOdbc.trace("ResultSet.updateDouble(" + columnName + "," + x + ")");

        updateDouble(findColumn(columnName), x);
    }

    /**
     * Updates the designated column with a float value. This method updates a
     * column value, either when it was null or not null.
     * 
     * @param columnIndex
     *            the first column is 1, the second is 2, ...
     * @param x
     *            the new column value
     * @exception SQLException
     *                if a database access error occurs
     */
    @Override
    public void updateFloat(int columnIndex, float x) throws SQLException
    {
        JdbcOdbc.trace("ResultSet.updateFloat(" + columnIndex + "," + x + ")");

        JdbcOdbc.checkClosed(this.rsClose);
        if (columnIndex <= 0 || columnIndex > numResultCols)
            JdbcOdbc.JDBCError("JERR_INV_COLUMN_NUM", "ResultSet.updateFloat(" + columnIndex + ")");
        int col = statement.mapColumn(columnIndex);
        lastWarning = null;
        // The float is staged as text, and bindColumn parses it back as a float.
        bindCol[col - 1].setData(String.valueOf(x));
        bindCol[col - 1].setType(Types.FLOAT);
    }

    /**
     * Updates the designated column with a float value. This method updates a
     * column value, either when it was null or not null.
     * 
     * @param columnName
     *            the name of the column
     * @param x
     *            the new column value
     * @exception SQLException
     *                if a database access error occurs
     */
    @Override
    public void updateFloat(String columnName, float x) throws SQLException
    {
        JdbcOdbc.trace("ResultSet.updateFloat(" + columnName + "," + x + ")");

        updateFloat(findColumn(columnName), x);
    }

    /**
     * Updates the designated column with an int value. This method updates a
     * column value, either when it was null or not null.
     * 
     * @param columnIndex
     *            the first column is 1, the second is 2, ...
     * @param x
     *            the new column value
     * @exception SQLException
     *                if a database access error occurs
     */
    @Override
    public void updateInt(int columnIndex, int x) throws SQLException
    {
        JdbcOdbc.trace("ResultSet.updateInt(" + columnIndex + "," + x + ")");

        JdbcOdbc.checkClosed(this.rsClose);
        if (columnIndex <= 0 || columnIndex > numResultCols)
            JdbcOdbc.JDBCError("JERR_INV_COLUMN_NUM", "ResultSet.updateInt(" + columnIndex + ")");

        int col = statement.mapColumn(columnIndex);

        lastWarning = null;
        bindCol[col - 1].setData(String.valueOf(x));
        bindCol[col - 1].setType(Types.INTEGER);
    }

    /**
     * Updates the designated column with an int value. This method updates a
     * column value, either when it was null or not null.
     * 
     * @param columnName
     *            the name of the column
     * @param x
     *            the new column value
     * @exception SQLException
     *                if a database access error occurs
     */
    @Override
    public void updateInt(String columnName, int x) throws SQLException
    {
        JdbcOdbc.trace("ResultSet.updateInt(" + columnName + "," + x + ")");

        updateInt(findColumn(columnName), x);
    }

    /**
     * Updates the designated column with an long value. This method updates a
     * column value, either when it was null or not null.
     * 
     * @param columnIndex
     *            the first column is 1, the second is 2, ...
     * @param x
     *            the new column value
     * @exception SQLException
     *                if a database access error occurs
     */
    @Override
    public void updateLong(int columnIndex, long x) throws SQLException
    {
        JdbcOdbc.trace("ResultSet.updateLong(" + columnIndex + "," + x + ")");

        JdbcOdbc.checkClosed(this.rsClose);
        if (columnIndex <= 0 || columnIndex > numResultCols)
            JdbcOdbc.JDBCError("JERR_INV_COLUMN_NUM", "ResultSet.updateLong(" + columnIndex + ")");
        int col = statement.mapColumn(columnIndex);
        lastWarning = null;
        bindCol[col - 1].setData(String.valueOf(x));
        // BIGINT is in bindColumn's string group, so the long is sent as its decimal text without
        // passing through a double.
        bindCol[col - 1].setType(Types.BIGINT);
    }

    /**
     * Updates the designated column with an long value. This method updates a
     * column value, either when it was null or not null.
     * 
     * @param columnName
     *            the name of the column
     * @param x
     *            the new column value
     * @exception SQLException
     *                if a database access error occurs
     */
    @Override
    public void updateLong(String columnName, long x) throws SQLException
    {
        JdbcOdbc.trace("ResultSet.updateLong(" + columnName + "," + x + ")");

        updateLong(findColumn(columnName), x);
    }

    /**
     * Give a nullable column a null value.
     * 
     * @param columnIndex
     *            the first column is 1, the second is 2, ...
     * @exception SQLException
     *                if a database access error occurs
     */
    @Override
    public void updateNull(int columnIndex) throws SQLException
    {
        JdbcOdbc.trace("ResultSet.updateNull(" + columnIndex + ")");

        JdbcOdbc.checkClosed(this.rsClose);
        if (columnIndex <= 0 || columnIndex > numResultCols)
            JdbcOdbc.JDBCError("JERR_INV_COLUMN_NUM", "ResultSet.updateNull(" + columnIndex + ")");

        int col = statement.mapColumn(columnIndex);

        lastWarning = null;
        // Null data with no stream type makes bindColumn bind this column as SQL NULL. The CHAR
        // type only routes it into the string group.
        bindCol[col - 1].setData(null);
        bindCol[col - 1].setType(Types.CHAR);
    }

    /**
     * Give a nullable column a null value.
     * 
     * @param columnName
     *            the name of the column
     * @exception SQLException
     *                if a database access error occurs
     */
    @Override
    public void updateNull(String columnName) throws SQLException
    {
        JdbcOdbc.trace("ResultSet.updateNull(" + columnName + ")");

        updateNull(findColumn(columnName));
    }

    /**
     * Not supported; always throws an SQLException.
     * 
     * @param columnIndex
     *            the first column is 1, the second is 2, ...
     * @param x
     *            the new column value
     * @param scale
     *            the scale
     * @exception SQLException
     *                always
     */
    @Override
    public void updateObject(int columnIndex, Object x, int scale) throws SQLException
    {
        JdbcOdbc.trace("ResultSet.updateObject(" + columnIndex + "," + x + "," + scale + ")");

        JdbcOdbc.checkClosed(this.rsClose);
        throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "ResultSet.updateObject(int, Object, int)", null);
    }

    /**
     * Updates the designated column with an Object value. This method updates a
     * column value, either when it was null or not null.
     * 
     * @param columnIndex
     *            the first column is 1, the second is 2, ...
     * @param x
     *            the new column value
     * @exception SQLException
     *                if a database access error occurs
     */
    @Override
    public void updateObject(int columnIndex, Object x) throws SQLException
    {
        JdbcOdbc.trace("ResultSet.updateObject(" + columnIndex + "," + x + ")");

        JdbcOdbc.checkClosed(this.rsClose);
        if (columnIndex <= 0 || columnIndex > numResultCols)
            JdbcOdbc.JDBCError("JERR_INV_COLUMN_NUM", "ResultSet.updateObject(" + columnIndex + ")");

        statement.mapColumn(columnIndex);

        String className;
        if (x == null)
        {
            // A null object is stored as SQL NULL rather than rejected.
            this.updateNull(columnIndex);
            return;
        }
        className = x.getClass().getName();
        // Matching is on the exact class name, so subclasses and every class not listed leave the
        // column's staged value unchanged. Only one name can match, so the chain of separate ifs
        // still stores at most one value.
        if (className.compareTo("java.lang.Boolean") == 0)
            this.updateBoolean(columnIndex, ((Boolean) x).booleanValue());
        if (className.compareTo("java.lang.Byte") == 0)
            this.updateByte(columnIndex, ((Byte) x).byteValue());
        if (className.compareTo("java.lang.Integer") == 0)
            this.updateInt(columnIndex, ((Integer) x).intValue());
        if (className.compareTo("java.lang.Long") == 0)
            this.updateLong(columnIndex, ((Long) x).longValue());
        if ((className.compareTo("java.lang.Character") == 0) || (className.compareTo("java.lang.String") == 0)
                || (className.compareTo("java.lang.StringBuffer") == 0))
            this.updateString(columnIndex, x.toString());
        if (className.compareTo("java.lang.Double") == 0)
            this.updateDouble(columnIndex, ((Double) x).doubleValue());
        if (className.compareTo("java.lang.Float") == 0)
            this.updateFloat(columnIndex, ((Float) x).floatValue());
        if (className.compareTo("java.lang.Short") == 0)
            this.updateShort(columnIndex, ((Short) x).shortValue());
        if (className.compareTo("java.sql.Date") == 0)
            this.updateDate(columnIndex, (Date) x);
        if (className.compareTo("java.sql.Time") == 0)
            this.updateTime(columnIndex, (Time) x);
        if (className.compareTo("java.sql.Timestamp") == 0)
            this.updateTimestamp(columnIndex, (Timestamp) x);
    }

    /**
     * Not supported; always throws an SQLException.
     * 
     * @param columnName
     *            the name of the column
     * @param x
     *            the new column value
     * @param scale
     *            the scale
     * @exception SQLException
     *                always
     */
    @Override
    public void updateObject(String columnName, Object x, int scale) throws SQLException
    {
        JdbcOdbc.trace("ResultSet.updateObject(" + columnName + "," + x + "," + scale + ")");

        JdbcOdbc.checkClosed(this.rsClose);
        throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "ResultSet.updateObject(String, Object, int)", null);
    }

    /**
     * Updates the designated column with an Object value. This method updates a
     * column value, either when it was null or not null.
     * 
     * @param columnName
     *            the name of the column
     * @param x
     *            the new column value
     * @exception SQLException
     *                if a database access error occurs
     */
    @Override
    public void updateObject(String columnName, Object x) throws SQLException
    {
        JdbcOdbc.trace("ResultSet.updateObject(" + columnName + "," + x + ")");

        updateObject(findColumn(columnName), x);
    }

    /**
     * The updateRow method updates the underlying database with the new
     * contents of the current row of the ResultSet. This cannot be called when
     * on the insert row.
     * 
     * @exception SQLException
     *                if a database access error occurs
     */
    @Override
    public void updateRow() throws SQLException
    {
        JdbcOdbc.trace("ResultSet.updateRow()");

        JdbcOdbc.checkClosed(this.rsClose);
        if (cursorPos <= 0)
            JdbcOdbc.JDBCError("JERR_CURSOR_POS_INCORRECT", "ResultSet.updateRow()");

        // Status 1 (deleted) and status 3 (no current row, including while on the insert row)
        // refuse an update.
        if (rsStatus == 1 || rsStatus == 3)
            JdbcOdbc.JDBCError("JERR_CANNOT_UPDATE_ROW", "ResultSet.updateRow()");

        int cursorType = this.getCursorType();
        if (cursorType == ResultSet.TYPE_FORWARD_ONLY)
        {
            JdbcOdbc.JDBCError("JERR_CURSOR_FORWARD_ONLY", "ResultSet.updateRow(" + cursorType + ")");
        }
        int concurrency = statement.getResultSetConcurrency();
        if (concurrency == ResultSet.CONCUR_READ_ONLY)
        {
            JdbcOdbc.JDBCError("JERR_CONCUR_READ_ONLY", "ResultSet.updateRow(" + concurrency + ")");
        }

        lastWarning = null;
        try
        {
            bindColumn();
            // cursorPos can only be 1 here, since the check above rejects 0 and -1 and no other
            // value is ever stored. The positioned update therefore always addresses the first row
            // of the fetched rowset.
            if (odbcApi.jdbcSetPos(hstmt, cursorPos, 2))
            {
                putData();
            }
        }
        catch (SQLWarning w)
        {
            lastWarning = w;
        }
        catch (SQLException e)
        {
            rsStatus = 5;
            freeBindColumns();
            throw e;
        }
        // The status becomes 2 even when a warning was caught, so rowUpdated reports the update.
        rsStatus = 2;
        freeBindColumns();
        try
        {
            odbcApi.jdbcFreeStmt(hstmt, 2);
        }
        catch (SQLWarning w)
        {
            lastWarning = null;
        }
    }

    /**
     * Updates the designated column with a short value. This method updates a
     * column value, either when it was null or not null.
     * 
     * @param columnIndex
     *            the first column is 1, the second is 2, ...
     * @param x
     *            the new column value
     * @exception SQLException
     *                if a database access error occurs
     */
    @Override
    public void updateShort(int columnIndex, short x) throws SQLException
    {
        JdbcOdbc.trace("ResultSet.updateShort(" + columnIndex + "," + x + ")");

        JdbcOdbc.checkClosed(this.rsClose);
        if (columnIndex <= 0 || columnIndex > numResultCols)
            JdbcOdbc.JDBCError("JERR_INV_COLUMN_NUM", "ResultSet.updateShort(" + columnIndex + ")");
        int col = statement.mapColumn(columnIndex);
        lastWarning = null;
        bindCol[col - 1].setData(Integer.toString(x));
        bindCol[col - 1].setType(Types.SMALLINT);
    }

    /**
     * Updates the designated column with a short value. This method updates a
     * column value, either when it was null or not null.
     * 
     * @param columnName
     *            the name of the column
     * @param x
     *            the new column value
     * @exception SQLException
     *                if a database access error occurs
     */
    @Override
    public void updateShort(String columnName, short x) throws SQLException
    {
        JdbcOdbc.trace("ResultSet.updateShort(" + columnName + "," + x + ")");

        updateShort(findColumn(columnName), x);
    }

    /**
     * Updates the designated column with a String value. This method updates a
     * column value, either when it was null or not null.
     * 
     * @param columnIndex
     *            the first column is 1, the second is 2, ...
     * @param x
     *            the new column value
     * @exception SQLException
     *                if a database access error occurs
     */
    @Override
    public void updateString(int columnIndex, String x) throws SQLException
    {
        JdbcOdbc.trace("ResultSet.updateString(" + columnIndex + "," + x + ")");

        JdbcOdbc.checkClosed(this.rsClose);
        if (columnIndex <= 0 || columnIndex > numResultCols)
            JdbcOdbc.JDBCError("JERR_INV_COLUMN_NUM", "ResultSet.updateString(" + columnIndex + ")");
        int col = statement.mapColumn(columnIndex);
        lastWarning = null;

        bindCol[col - 1].setData(x);
        // Type -8 routes the text through bindColumn's string group, encoded with DM_UNICODE. A
        // null x is bound as SQL NULL.
        bindCol[col - 1].setType(-8);
    }

    /**
     * Updates the designated column with a String value. This method updates a
     * column value, either when it was null or not null.
     * 
     * @param columnName
     *            the name of the column
     * @param x
     *            the new column value
     * @exception SQLException
     *                if a database access error occurs
     */
    @Override
    public void updateString(String columnName, String x) throws SQLException
    {
        JdbcOdbc.trace("ResultSet.updateString(" + columnName + "," + x + ")");

        updateString(findColumn(columnName), x);
    }

    /**
     * Updates the designated column with a java.sql.Time value. This method
     * updates a column value, either when it was null or not null.
     * 
     * @param columnIndex
     *            the first column is 1, the second is 2, ...
     * @param x
     *            the new column value
     * @exception SQLException
     *                if a database access error occurs
     */
    @Override
    public void updateTime(int columnIndex, Time x) throws SQLException
    {
        JdbcOdbc.trace("ResultSet.updateTime(" + columnIndex + "," + x + ")");

        JdbcOdbc.checkClosed(this.rsClose);
        if (columnIndex <= 0 || columnIndex > numResultCols)
            JdbcOdbc.JDBCError("JERR_INV_COLUMN_NUM", "ResultSet.updateTime(" + columnIndex + ")");
        int col = statement.mapColumn(columnIndex);
        lastWarning = null;
        // Time.toString gives hh:mm:ss, so any milliseconds in x are not written.
        bindCol[col - 1].setData(x.toString());
        bindCol[col - 1].setType(Types.TIME);
    }

    /**
     * Updates the designated column with a java.sql.Time value. This method
     * updates a column value, either when it was null or not null.
     * 
     * @param columnName
     *            the name of the column
     * @param x
     *            the new column value
     * @exception SQLException
     *                if a database access error occurs
     */
    @Override
    public void updateTime(String columnName, Time x) throws SQLException
    {
        JdbcOdbc.trace("ResultSet.updateTime(" + columnName + "," + x + ")");

        updateTime(findColumn(columnName), x);
    }

    /**
     * Updates the designated column with a java.sql.Timestamp value. This
     * method updates a column value, either when it was null or not null.
     * 
     * @param columnIndex
     *            the first column is 1, the second is 2, ...
     * @param x
     *            the new column value
     * @exception SQLException
     *                if a database access error occurs
     */
    @Override
    public void updateTimestamp(int columnIndex, Timestamp x) throws SQLException
    {
        JdbcOdbc.trace("ResultSet.updateTimestamp(" + columnIndex + "," + x + ")");

        JdbcOdbc.checkClosed(this.rsClose);
        if (columnIndex <= 0 || columnIndex > numResultCols)
            JdbcOdbc.JDBCError("JERR_INV_COLUMN_NUM", "ResultSet.updateTimestamp(" + columnIndex + ")");
        int col = statement.mapColumn(columnIndex);
        lastWarning = null;
        // A Timestamp built from milliseconds keeps only millisecond precision. setNanos puts back
        // the full fraction: nanos of 123456789 would otherwise become 123000000.
        Timestamp date = new Timestamp(x.getTime());
        date.setNanos(x.getNanos());
        // toString gives yyyy-mm-dd hh:mm:ss.f with up to nine fraction digits, the text bound for
        // TIMESTAMP.
        bindCol[col - 1].setData(date.toString());
        bindCol[col - 1].setType(Types.TIMESTAMP);
    }

    /**
     * Updates the designated column with a java.sql.Timestamp value. This
     * method updates a column value, either when it was null or not null.
     * 
     * @param columnName
     *            the name of the column
     * @param x
     *            the new column value
     * @exception SQLException
     *                if a database access error occurs
     */
    @Override
    public void updateTimestamp(String columnName, Timestamp x) throws SQLException
    {
        JdbcOdbc.trace("ResultSet.updateTimestamp(" + columnName + "," + x + ")");

        updateTimestamp(findColumn(columnName), x);
    }

    /**
     * Reports whether the last column read had a value of SQL NULL. Note that
     * you must first call getXXX on a column to try to read its value and then
     * call wasNull() to find if the value was SQL NULL.
     * 
     * @return true if the last column read was SQL NULL
     * @exception SQLException
     *                if a database access error occurs
     */
    @Override
    public boolean wasNull() throws SQLException
    {
        JdbcOdbc.trace("ResultSet.wasNull()");

        JdbcOdbc.checkClosed(this.rsClose);
        return lastColumnNull;
    }

    /**
     * A column map length of -1 means the statement maps no columns, and the driver's column count
     * is used. Otherwise the bind arrays are sized by the map.
     */
    private int getColCount() throws SQLException
    {
        JdbcOdbc.trace("ResultSet.getColCount");

        int size = statement.colMapLength();
        if (size == -1)
        {
            return (odbcApi.jdbcNumResultCols(hstmt));
        }
        else
            return size;
    }

    private Double getDataInDouble(int column) throws SQLException
    {
        double ret = 0;

        JdbcOdbc.trace("ResultSet.getDataInDouble(" + column + ")");
        lastColumnNull = false;
        int[] getSize = new int[1];

        try
        {
            ret = odbcApi.jdbcGetDataDouble(hstmt, column, getSize);
        }
        catch (SQLWarning w)
        {
            lastWarning = w;
        }
        // A size of 0 marks SQL NULL. A Double is still returned, never null, holding 0.
        if (getSize[0] == 0)
            lastColumnNull = true;
        return new Double(ret);
    }

    private Integer getDataInInteger(int column) throws SQLException
    {
        int ret = 0;
        int[] getSize = new int[1];

        JdbcOdbc.trace("ResultSet.getDataInInteger(" + column + ")");
        lastColumnNull = false;

        {
            try
            {
                ret = odbcApi.jdbcGetDataInt(hstmt, column, getSize);
            }
            catch (SQLWarning w)
            {
                lastWarning = w;
            }
        }
        // A size of 0 marks SQL NULL. An Integer is still returned, never null, holding 0.
        if (getSize[0] == 0)
            lastColumnNull = true;
        return new Integer(ret);
    }

    private String getDataInString(int column, int bindBufLen) throws SQLException
    {
        String ret = null;

        lastColumnNull = false;

        JdbcOdbc.trace("getDataInString" + column + "," + bindBufLen + ")");

        {
            try
            {
                ret = odbcApi.jdbcGetDataStr(hstmt, column, bindBufLen);
            }
            catch (SQLWarning w)
            {
                lastWarning = w;
            }
        }
        // Here SQL NULL shows as a null string rather than through a size, so null is the only
        // signal.
        if (ret == null)
            lastColumnNull = true;
        return ret;
    }

    /**
     * Several ODBC codes collapse onto one java.sql.Types value: 9 and 91 both give DATE, and -8
     * and 1 both give CHAR. The mapping cannot be reversed. Codes not listed, 301 among them, are
     * reported as an internal error.
     */
    public static int odbc2JavaType(int odbcType) throws SQLException
    {
        int javaType = 0;
        // odbcType is an ODBC SQL type code
        switch (odbcType)
        {
        case -10:
        case -1:
            javaType = Types.LONGVARCHAR;
            break;
        case -9:
        case 12:
            javaType = Types.VARCHAR;
            break;
        case -8:
        case 1:
            javaType = Types.CHAR;
            break;
        case -7:
            javaType = Types.BIT;
            break;
        case -6:
            javaType = Types.TINYINT;
            break;
        case -5:
            javaType = Types.BIGINT;
            break;
        case -4:
            javaType = Types.LONGVARBINARY;
            break;
        case -3:
            javaType = Types.VARBINARY;
            break;
        case -2:
            javaType = Types.BINARY;
            break;
        case 2:
            javaType = Types.NUMERIC;
            break;
        case 3:
            javaType = Types.DECIMAL;
            break;
        case 4:
            javaType = Types.INTEGER;
            break;
        case 5:
            javaType = Types.SMALLINT;
            break;
        case 6:
            javaType = Types.FLOAT;
            break;
        case 7:
            javaType = Types.REAL;
            break;
        case 8:
            javaType = Types.DOUBLE;
            break;
        case 9:
        case 91:
            javaType = Types.DATE;
            break;
        case 10:
        case 92:
            javaType = Types.TIME;
            break;
        case 11:
        case 93:
            javaType = Types.TIMESTAMP;
            break;
        default:
            JdbcOdbc.JDBCError("JERR_INTERNAL_ERROR", "ResultSet.odbc2JavaType(" + odbcType + ")");
            break;
        } // switch
        return javaType;
    }

    /**
     * This returns the described type of a column. When the statement has no column map, the type
     * is cached in the active bind column. The cached value holds until the next cursor move
     * resets it to 99. With a column map, the column is described again on every call.
     */
    public int getColumnType(int column) throws SQLException
    {
        int[] colType = new int[1];

        JdbcOdbc.trace("getColumnType" + column + ")");
        try
        {
            // the cache is per JDBC column: only used when columns are not mapped
            colType[0] = (statement.colMapLength() == -1 ? bindCol[column - 1].getDescType() : 99);
            // 99 marks a type that has not been described yet
            if (colType[0] == 99)
            {
                odbcApi.jdbcDescribeCol(hstmt, column, null, 0, null, colType, null, null, null);
            }
        }
        catch (SQLWarning w)
        {
            lastWarning = w;
        }
        // This writes to bindCol, so the update and insert arrays each keep their own cache.
        // Switching with moveToInsertRow can make the next call describe the column again.
        if (statement.colMapLength() == -1)
            bindCol[column - 1].setDescType(colType[0]);
        return colType[0];
    }

    private int getMaxCharLen(int c) throws SQLException
    {
        int bindBufLen = -1;

        JdbcOdbc.trace("getMaxCharLen" + c + ")");
        int ctyp = getColumnType(c);
        JdbcOdbc.trace("after getMaxCharLen, type is" + ctyp + ")");
        // The listed codes are the ones odbc2JavaType maps to LONGVARCHAR, VARCHAR, CHAR and the
        // binary types, plus 301. Their real length is probed with a one-byte read, and -1 is
        // taken as SQL NULL. The codes -9 and -8 are not listed and take the attribute path.
        // getMaxBinaryLen, getMaxByteLen and getMaxU16Len use the same list, so a change here
        // belongs in all four.
        try
        {
            // character and binary columns take their length from the data itself
            if (ctyp == -1 || ctyp == -10 || ctyp == 12 || ctyp == 1 || ctyp == 301 || ctyp == -4 || ctyp == -3
                    || ctyp == -2)
            {
                byte[] buf = new byte[1];
                // The mode value 1 here is the same one getAsciiStream passes to createInputStream
                // for this column.
                bindBufLen = odbcApi.jdbcGetDataStream(hstmt, c, 1, buf, 0);
            }
            else
            {
                bindBufLen = odbcApi.jdbcColAttributeInt(hstmt, c, 6);
            }
        }
        catch (SQLWarning w)
        {
            lastWarning = w;
        }

        return bindBufLen;
    }

    private int getMaxBinaryLen(int c) throws SQLException
    {
        int bindBufLen = -1;

        JdbcOdbc.trace("getMaxBinaryLen" + c + ")");
        int ctyp = getColumnType(c);
        JdbcOdbc.trace("after getMaxBinaryLen, type is" + ctyp + ")");
        try
        {
            if (ctyp == -1 || ctyp == -10 || ctyp == 12 || ctyp == 1 || ctyp == 301 || ctyp == -4 || ctyp == -3
                    || ctyp == -2)
            {
                byte[] buf = new byte[1];
                // The -2 here matches the mode getBinaryStream passes to createInputStream.
                bindBufLen = odbcApi.jdbcGetDataStream(hstmt, c, -2, buf, 0);
            }
            else
            {
                bindBufLen = odbcApi.jdbcColAttributeInt(hstmt, c, 6);
            }
        }
        catch (SQLWarning w)
        {
            lastWarning = w;
        }

        return bindBufLen;
    }

    private int getMaxByteLen(int c) throws SQLException
    {
        int bindBufLen = -1;

        JdbcOdbc.trace("getMaxByteLen" + c + ")");
        int ctyp = getColumnType(c);
        JdbcOdbc.trace("after getMaxByteLen, type is" + ctyp + ")");
        try
        {
            if (ctyp == -1 || ctyp == -10 || ctyp == 12 || ctyp == 1 || ctyp == 301 || ctyp == -4 || ctyp == -3
                    || ctyp == -2)
            {
                byte[] buf = new byte[1];
                bindBufLen = odbcApi.jdbcGetDataStream(hstmt, c, -2, buf, 0);
            }
            else
            {
                // Unlike the other three length helpers, this one reads attribute 1003 rather than
                // 6 for types that are not probed.
                bindBufLen = odbcApi.jdbcColAttributeInt(hstmt, c, 1003);
            }
        }
        catch (SQLWarning w)
        {
            lastWarning = w;
        }

        return bindBufLen;
    }

    private int getMaxU16Len(int c) throws SQLException
    {
        int bindBufLen = -1;

        JdbcOdbc.trace("getMaxU16Len" + c + ")");
        int ctyp = getColumnType(c);
        JdbcOdbc.trace("after getMaxU16Len, type is" + ctyp + ")");
        try
        {
            if (ctyp == -1 || ctyp == -10 || ctyp == 12 || ctyp == 1 || ctyp == 301 || ctyp == -4 || ctyp == -3
                    || ctyp == -2)
            {
                byte[] buf = new byte[1];
                // The -8 here matches the mode getCharacterStream passes to createInputStream.
                bindBufLen = odbcApi.jdbcGetDataStream(hstmt, c, -8, buf, 0);
            }
            else
            {
                // The attribute is multiplied by 2 for two bytes per character. A reported value
                // of 10 gives 20 bytes, and getString then adds 2 for a buffer of 22.
                bindBufLen = odbcApi.jdbcColAttributeInt(hstmt, c, 6) * 2;
            }
        }
        catch (SQLWarning w)
        {
            lastWarning = w;
        }

        return bindBufLen;
    }

    /**
     * Releases the buffers stored for the bound columns.
     */
    private void freeBindColumns() throws NullPointerException
    {
        JdbcOdbc.trace("ResultSet.freeBindColumns()");

        for (int i = 0; i < numResultCols; i++)
        {
            // Zero means no buffer is held. Each bind branch stores either live handles or zeros
            // in these fields.
            if (bindCol[i].pgDataBuf != 0)
                odbcApi.releaseStoredBytes(bindCol[i].pgDataBuf, bindCol[i].pgDataValBuf);
            if (bindCol[i].pgLenBuf != 0)
                odbcApi.releaseStoredBytes(bindCol[i].pgLenBuf, bindCol[i].pgLenValBuf);
        }
    }

    public boolean isClose() throws SQLException
    {
        return rsClose;
    }

    /**
     * This binds every column of the active bind array, bindCol, whether the update or the insert
     * copy, according to the type its update method staged. Every native handle a bind returns is
     * stored on the column so freeBindColumns can release it after the operation.
     */
    private void bindColumn() throws SQLException
    {
        JdbcOdbc.trace("ResultSet.bindColumn()");
        for (int i = 0; i < numResultCols; i++)
        {
            try
            {
                int colType = bindCol[i].getType();
                byte[] bindDataBuf;

                // The staged type here is the one set by the update method, not the column's
                // described type. A date column updated with updateString is bound as a string.
                switch (colType)
                {
                case -8:
                case Types.BIGINT:
                case Types.LONGVARCHAR:
                case Types.CHAR:
                case Types.VARCHAR:
                case Types.DATE:
                case Types.TIME:
                case Types.TIMESTAMP:
                {
                    byte[] bindLenBuf = bindCol[i].getBinaryLen();
                    // The stream check must come before the null-data check. updateAsciiStream and
                    // updateCharacterStream store null data with a stream type. With the checks
                    // swapped, those columns would be bound as SQL NULL and their streams never
                    // read.
                    if (bindCol[i].getStreamType() != 0)
                    {
                        // The four handles come back in the order data buffer, data value, length
                        // buffer, length value. freeBindColumns releases them in the same pairs.
                        int[] bindHandle = new int[4];
                        bindDataBuf = bindCol[i].allocBindDataBuf(4);
                        odbcApi.jdbcBindColAtExec(hstmt, i + 1, colType, bindDataBuf, bindLenBuf, bindHandle);
                        bindCol[i].pgDataBuf = bindHandle[0];
                        bindCol[i].pgDataValBuf = bindHandle[1];
                        bindCol[i].pgLenBuf = bindHandle[2];
                        bindCol[i].pgLenValBuf = bindHandle[3];
                        break;
                    }
                    String bkdata = bindCol[i].getData();
                    if (bkdata == null)
                    {
                        int[] bindHandle = new int[4];
                        bindDataBuf = bindCol[i].allocBindDataBuf(1);
                        odbcApi.jdbcBindColNull(hstmt, i + 1, bindDataBuf, bindLenBuf, bindHandle);
                        bindCol[i].pgDataBuf = bindHandle[0];
                        bindCol[i].pgDataValBuf = bindHandle[1];
                        bindCol[i].pgLenBuf = bindHandle[2];
                        bindCol[i].pgLenValBuf = bindHandle[3];
                        break;
                    }
                    int[] odbcBuf2 = new int[2];
                    try
                    {
                        // When ODBCDef.JRE_VERSION_1_2 is 0, the buffer gets two bytes more than
                        // the encoded text. Otherwise it is exactly the encoded length. The
                        // encoding here must stay DM_UNICODE to match what getCharacterStream
                        // decodes.
                        if (ODBCDef.JRE_VERSION_1_2 == 0)
                        {
                            bindDataBuf = bindCol[i].allocBindDataBuf(bkdata.getBytes(ODBCDef.DM_UNICODE).length + 2);
                        }
                        else
                        {
                            bindDataBuf = bindCol[i].allocBindDataBuf(bkdata.getBytes(ODBCDef.DM_UNICODE).length);
                        }
                    }
                    catch (UnsupportedEncodingException e)
                    {
                        throw new SQLException("encoding unsupported");
                    }
                    odbcApi.jdbcBindColStr(hstmt, i + 1, bkdata, bindDataBuf, bindLenBuf, odbcBuf2);
                    bindCol[i].pgDataBuf = odbcBuf2[0];
                    bindCol[i].pgDataValBuf = odbcBuf2[1];
                    // A string bind returns only a data handle pair. The length fields are zeroed
                    // so that freeBindColumns does not release stale handles from an earlier bind
                    // of this column.
                    bindCol[i].pgLenBuf = 0;
                    bindCol[i].pgLenValBuf = 0;
                    break;
                }
                case Types.LONGVARBINARY:
                case Types.VARBINARY:
                case Types.BINARY:
                {
                    byte[] bindLenBuf = bindCol[i].getBinaryLen();
                    int[] bindHandle = new int[4];

                    int stype = bindCol[i].getStreamType();
                    // Only byte streams, blobs and clobs are bound for data at execution here.
                    // Stream type 0 binds the staged string, which must be non-null at this point.
                    if (stype != 2 && stype != 0)
                    {
                        bindDataBuf = bindCol[i].allocBindDataBuf(4);
                        odbcApi.jdbcBindColAtExec(hstmt, i + 1, colType, bindDataBuf, bindLenBuf, bindHandle);
                    }
                    else
                    {
                        // The staged string came from updateBytes through ISO_8859_1. Encoding it
                        // the same way restores the original bytes one for one.
                        byte[] bytedata = bindCol[i].getData().getBytes(StandardCharsets.ISO_8859_1);
                        bindDataBuf = bindCol[i].allocBindDataBuf(bytedata.length);
                        odbcApi.jdbcBindColBinary(hstmt, i + 1, colType, bytedata, bindDataBuf, bindLenBuf, bindHandle);
                    }
                    bindCol[i].pgDataBuf = bindHandle[0];
                    bindCol[i].pgDataValBuf = bindHandle[1];
                    bindCol[i].pgLenBuf = bindHandle[2];
                    bindCol[i].pgLenValBuf = bindHandle[3];
                    break;
                }
                case Types.INTEGER:
                {
                    bindDataBuf = bindCol[i].allocBindDataBuf(4);
                    // The staged text was written by updateInt, updateBoolean or updateByte, so it
                    // parses as an int. Text that does not parse throws NumberFormatException,
                    // which is not an SQLException.
                    int idata = Integer.valueOf(bindCol[i].getData()).intValue();
                    int[] odbcBuf = new int[2];
                    odbcApi.jdbcBindColInt(hstmt, i + 1, colType, idata, bindDataBuf, odbcBuf);
                    bindCol[i].pgDataBuf = odbcBuf[0];
                    bindCol[i].pgDataValBuf = odbcBuf[1];
                    bindCol[i].pgLenBuf = 0;
                    bindCol[i].pgLenValBuf = 0;
                    break;
                }
                case Types.SMALLINT:
                {
                    bindDataBuf = bindCol[i].allocBindDataBuf(2);
                    // Only updateShort stages SMALLINT, with text from Integer.toString of a
                    // short, so the value always fits in the two bytes allocated.
                    short sdata = Short.valueOf(bindCol[i].getData()).shortValue();
                    int[] odbcBuf = new int[2];
                    odbcApi.jdbcBindColShort(hstmt, i + 1, colType, sdata, bindDataBuf, odbcBuf);
                    bindCol[i].pgDataBuf = odbcBuf[0];
                    bindCol[i].pgDataValBuf = odbcBuf[1];
                    bindCol[i].pgLenBuf = 0;
                    bindCol[i].pgLenValBuf = 0;
                    break;
                }
                case Types.FLOAT:
                {
                    bindDataBuf = bindCol[i].allocBindDataBuf(8);
                    // The text comes from String.valueOf(float), so parsing it back gives the same
                    // float bit for bit.
                    float fdata = new Float(bindCol[i].getData()).floatValue();
                    int[] odbcBuf = new int[2];
                    odbcApi.jdbcBindColFloat(hstmt, i + 1, fdata, bindDataBuf, odbcBuf);
                    bindCol[i].pgDataBuf = odbcBuf[0];
                    bindCol[i].pgDataValBuf = odbcBuf[1];
                    bindCol[i].pgLenBuf = 0;
                    bindCol[i].pgLenValBuf = 0;
                    break;
                }
                case Types.DOUBLE:
                {
                    bindDataBuf = bindCol[i].allocBindDataBuf(8);
                    // The text comes from String.valueOf(double), so parsing it back gives the
                    // same double.
                    double ddata = new Double(bindCol[i].getData()).doubleValue();
                    int[] odbcBuf = new int[2];
                    odbcApi.jdbcBindColDouble(hstmt, i + 1, ddata, bindDataBuf, odbcBuf);
                    bindCol[i].pgDataBuf = odbcBuf[0];
                    bindCol[i].pgDataValBuf = odbcBuf[1];
                    bindCol[i].pgLenBuf = 0;
                    bindCol[i].pgLenValBuf = 0;
                    break;
                }
                // Type 99 is what resetBindCol leaves on every column. Columns no update method
                // touched since the last move are bound to be ignored, not written.
                case 99:
                {
                    // column not updated
                    byte[] bindLenBuf = bindCol[i].getBinaryLen();
                    int[] bindHandle = new int[4];
                    bindDataBuf = bindCol[i].allocBindDataBuf(1);
                    odbcApi.jdbcBindColIgnore(hstmt, i + 1, bindDataBuf, bindLenBuf, bindHandle);
                    bindCol[i].pgDataBuf = bindHandle[0];
                    bindCol[i].pgDataValBuf = bindHandle[1];
                    bindCol[i].pgLenBuf = bindHandle[2];
                    bindCol[i].pgLenValBuf = bindHandle[3];
                    break;
                }
                default:
                    JdbcOdbc.JDBCError("JERR_INTERNAL_ERROR", "ResultSet.bindColumn(" + colType + ")");
                    break;
                }
            }
            catch (SQLWarning w)
            {
                // A warning on one column is stored and binding goes on with the next one. If
                // several columns warn, only the last warning is kept.
                lastWarning = w;
            }
        }
    }

    private void resetBindCol() throws SQLException
    {
        for (int i = 0; i < numResultCols; i++)
        {
            // Every cursor move calls this, so updates staged with update methods but not yet
            // written by updateRow or insertRow are dropped. Resetting descType to 99 also makes
            // getColumnType describe the column again on the new row.
            bindCol[i].setType(99);
            bindCol[i].setDescType(99);
            bindCol[i].clearStreamType();
        }
    }

    /**
     * This is a narrower list than the length helpers use: only these four codes pass. getBlob and
     * getClob both depend on it.
     */
    private boolean isBlobType(int column) throws SQLException
    {
        int ctyp = this.getColumnType(column);
        if (ctyp == -4 || ctyp == -1 || ctyp == -10 || ctyp == 301)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * This sends the data for every column that bindColumn bound for data at execution. It must
     * run right after the jdbcSetPos or jdbcBulkOperations call that returned true, and before
     * freeBindColumns releases the buffers. hasdata is reset for each column, so one column's data
     * never satisfies another's end-of-stream check.
     */
    private void putData() throws SQLException
    {
        boolean next = true;
        boolean hasdata = false;
        try
        {
            while (next)
            {
                // jdbcParamData returns the 1-based number of the next column bound for data at
                // execution, or a value of 0 or less once none is pending. The loop therefore
                // feeds columns in the order the driver asks for them, not in column order.
                int getcol = odbcApi.jdbcParamData(hstmt);
                if (getcol > 0)
                {
                    InputStream pis;
                    // 2: character stream, 3: clob, 4: blob, otherwise byte stream
                    int type = bindCol[getcol - 1].getStreamType();

                    int leftlen = bindCol[getcol - 1].getStreamLen();
                    // This is the number of INPUT_STREAM_BUF_LEN-sized reads needed for the
                    // declared length, plus one. A length of 5000 gives 5000 / 2048 + 1 = 3, and a
                    // length of 0 still gives one read. A chunk of 0 bytes is then sent, because
                    // bufsize is the smaller of rdsize and 0.
                    int bufnum = leftlen / JdbcOdbcResultSet.INPUT_STREAM_BUF_LEN + 1;
                    hasdata = false;
                    if (type == 2)
                    {
                        Reader cis = bindCol[getcol - 1].getReader();
                        char[] charbuff = new char[JdbcOdbcResultSet.INPUT_STREAM_BUF_LEN];
                        // This loop covers character streams. Here leftlen counts characters, not
                        // bytes. The same rule applies: it runs at least bufnum times and goes on
                        // while characters are still owed.
                        for (int i = 0; i < bufnum || leftlen > 0; i++)
                        {
                            int rdsize;
                            try
                            {
                                rdsize = cis.read(charbuff);
                            }
                            catch (IOException e)
                            {
                                throw new SQLException(e.getMessage());
                            }
                            if (rdsize != -1)
                            {
                                byte bytebuff[];
                                try
                                {
                                    // Unlike the byte path, a character chunk is not cut to
                                    // leftlen. Every character a read returns is encoded with
                                    // ODBCDef.DM_UNICODE and sent. A reader that holds more
                                    // characters than the declared length can send up to a full
                                    // buffer beyond it.
                                    bytebuff = ((new String(charbuff, 0, rdsize)).getBytes(ODBCDef.DM_UNICODE));
                                }
                                catch (UnsupportedEncodingException e)
                                {
                                    throw new SQLException("encoding unsupported");
                                }
                                odbcApi.jdbcPutData(hstmt, bytebuff, bytebuff.length);
                                hasdata = true;
                            }
                            else
                            {
                                // An end of stream after at least one chunk just ends this
                                // column's data, even if leftlen is still positive. Only a stream
                                // that gives no data at all on its first read is reported as
                                // JERR_CANNOT_GET_ENOUGH_STREAM.
                                if (hasdata == true)
                                    break;
                                JdbcOdbc.JDBCError("JERR_CANNOT_GET_ENOUGH_STREAM", "ResultSet.putData()");
                            }
                            leftlen -= rdsize;
                        }
                    }
                    else
                    {
                        if (type == 4)
                            pis = bindCol[getcol - 1].getBlob().getBinaryStream();
                        else if (type == 3)
                            pis = bindCol[getcol - 1].getClob().getAsciiStream();
                        else
                            pis = bindCol[getcol - 1].getInputStream();
                        int rdsize;
                        byte[] cdata;
                        cdata = new byte[JdbcOdbcResultSet.INPUT_STREAM_BUF_LEN];

                        // This loop covers byte streams, blobs and clobs. It keeps reading while
                        // fewer than bufnum chunks have been read or leftlen is still positive. A
                        // stream that returns short reads is therefore read past bufnum until the
                        // declared length is used up, so bufnum is only a minimum number of reads.
                        for (int i = 0; i < bufnum || leftlen > 0; i++)
                        {
                            try
                            {
                                rdsize = pis.read(cdata);
                            }
                            catch (IOException e)
                            {
                                throw new SQLException(e.getMessage());
                            }
                            if (rdsize != -1)
                            {
                                int bufsize;

                                // Each chunk is cut to the bytes still owed, so the driver never
                                // gets more than the declared length. With length 5000 and full
                                // 2048-byte reads, 2048, 2048 and then 904 bytes are sent. leftlen
                                // then ends at -1144, and the loop stops because i has reached
                                // bufnum.
                                if (leftlen > rdsize)
                                    bufsize = rdsize;
                                else
                                    bufsize = leftlen;
                                odbcApi.jdbcPutData(hstmt, cdata, bufsize);
                                hasdata = true;
                            }
                            else
                            {
                                // This is the same end-of-stream rule as the character path. A
                                // byte stream shorter than its declared length is accepted once it
                                // has produced some data. An empty stream is reported through
                                // JDBCError.
                                if (hasdata == true)
                                    break;
                                JdbcOdbc.JDBCError("JERR_CANNOT_GET_ENOUGH_STREAM", "ResultSet.putData()");
                            }
                            leftlen -= rdsize;
                        }
                    }
                }
                else
                {
                    next = false;
                }
            }
        }
        catch (SQLWarning w)
        {
            lastWarning = w;
        }
    }

    /**
     * The type is read from the statement once. -1, set by the constructors, marks it as not read
     * yet.
     */
    private int getCursorType() throws SQLException
    {
        if (myCursorType == -1)
        {
            myCursorType = statement.getResultSetType();
        }
        return myCursorType;
    }

    private int myCursorType;

}
