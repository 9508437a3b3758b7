/*
 * Implements the ResultSet members that can be written on top of others: it maps column names to
 * indexes and routes each JDBC 3/4 call to an older, index-based method, or rejects it. findColumn
 * builds a case-insensitive table of column labels on its first call and keeps it. Every
 * name-based overload goes through findColumn before it delegates. updateBlob and updateClob
 * record their value in the column's bind slot in bindCol, ready for the row to be written.
 * Variants with a long length narrow it to int and call the int-length versions, and the
 * N-variants call the plain ones.
 */
package dbmaker.sql;

import java.io.InputStream;
import java.io.Reader;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.NClob;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLXML;
import java.sql.Types;

/**
 * The members of a ResultSet, findColumn and the JDBC 3/4 methods; those
 * that the ODBC API backs call the JDBC 1/2 ones
 */
public abstract class JdbcExResultSet extends JdbcOdbc implements ResultSet
{
    /**
     * The ODBC API object and statement handle that the metadata lookup in findColumn is built
     * from.
     */
    protected JdbcOdbcAPI        odbcApi;
    /**
     * Owning statement; its mapColumn turns a checked result-set index into the bind-slot number
     * used with bindCol.
     */
    protected JdbcOdbcStatement  statement;
    protected int                hstmt;
    /**
     * Set when the result set is closed; checked by findColumn and both updateBlob(int, ...)
     * methods through JdbcOdbc.checkClosed, and returned as is by isClosed.
     */
    protected boolean            rsClose;
    /**
     * Number of result columns; valid column indexes run from 1 to this value, and it sizes the
     * columnNames cache.
     */
    protected int                numResultCols;
    /**
     * Per-column bind slots, addressed as mapColumn(index) - 1 because mapColumn returns a 1-based
     * number.
     */
    protected JdbcOdbcBindCol[]  bindCol;

    /**
     * Column labels by position (index 0 is column 1), filled on the first findColumn call and
     * reused after that; null until then.
     */
    private String[]             columnNames;

    /**
     * Maps the given ResultSet column name to its ResultSet column index; the
     * names are the column labels, compared without case.
     * 
     * @param columnName
     *            the name of the column
     * @return the column index of the given column name
     * @exception SQLException
     *                if the ResultSet object does not contain columnName
     */
    public int findColumn(String columnName) throws SQLException
    {
        // The trace and closed check come before the cache is built, so a closed result set never
        // reads metadata.
        JdbcOdbc.trace("ResultSet.findColumn(" + columnName + ")");

        JdbcOdbc.checkClosed(this.rsClose);
        // The labels are fetched once, through a metadata object on the same handle, because the
        // column set of an open result set does not change.
        if (columnNames == null)
        {
            ResultSetMetaData md = new JdbcOdbcResultSetMetaData(odbcApi, hstmt, statement);
            String[] names = new String[numResultCols];
            for (int i = 0; i < numResultCols; i++)
                names[i] = md.getColumnLabel(i + 1);
            // The array is assigned only after it is complete, so a failure during getColumnLabel
            // leaves the cache null and the next call tries again.
            columnNames = names;
        }
        // A linear scan where the first match wins, so duplicate labels always resolve to the
        // lowest index: with labels ID, NAME, id, findColumn("id") returns 1. A null columnName
        // never matches, because equalsIgnoreCase(null) is false.
        for (int i = 0; i < numResultCols; i++)
        {
            if (columnNames[i].equalsIgnoreCase(columnName))
                return i + 1;
        }
        // No label matched, so JERR_INV_COLUMN_NAME is reported; the 0 below is reached only if
        // JDBCError returns instead of throwing.
        JdbcOdbc.JDBCError("JERR_INV_COLUMN_NAME", "ResultSet.findColumn(" + columnName + ")");
        return 0;
    }

    /**
     * Updates the designated column with a Blob value, sent as a stream when
     * the row is updated or inserted.
     */
    public void updateBlob(int columnIndex, Blob x) throws SQLException
    {
        JdbcOdbc.trace("ResultSet.updateBlob(" + columnIndex + ")");

        JdbcOdbc.checkClosed(this.rsClose);
        // The 1-based index must lie in 1..numResultCols. For example, with three columns, 0 and 4
        // are reported as JERR_INV_COLUMN_NUM before mapColumn is called.
        if (columnIndex <= 0 || columnIndex > numResultCols)
            JdbcOdbc.JDBCError("JERR_INV_COLUMN_NUM", "ResultSet.updateBlob(" + columnIndex + ")");
        int col = statement.mapColumn(columnIndex);
        // Clearing the data first leaves the slot holding only the Blob, typed LONGVARBINARY, with
        // its length and stream type for the later row write.
        bindCol[col - 1].setData(null);
        bindCol[col - 1].setType(Types.LONGVARBINARY);
        bindCol[col - 1].setBlob(x);
        // Blob.length() is a long and is narrowed with an int cast to fit the slot's stream
        // length.
        bindCol[col - 1].setStreamLen((int) x.length());
        // The stream type code here differs from updateClob's, which is what sets a binary stream
        // apart from a character one in the slot.
        bindCol[col - 1].setStreamType(4);
    }

    /**
     * Updates the designated column with a Clob value, sent as an ASCII stream
     * when the row is updated or inserted.
     */
    public void updateClob(int columnIndex, Clob x) throws SQLException
    {
        JdbcOdbc.trace("ResultSet.updateClob(" + columnIndex + ")");

        JdbcOdbc.checkClosed(this.rsClose);
        if (columnIndex <= 0 || columnIndex > numResultCols)
            JdbcOdbc.JDBCError("JERR_INV_COLUMN_NUM", "ResultSet.updateClob(" + columnIndex + ")");
        int col = statement.mapColumn(columnIndex);
        bindCol[col - 1].setData(null);
        bindCol[col - 1].setType(Types.LONGVARCHAR);
        bindCol[col - 1].setClob(x);
        bindCol[col - 1].setStreamLen((int) x.length());
        // Same steps as updateBlob, but the slot is typed LONGVARCHAR and holds the Clob with its
        // own stream type code.
        bindCol[col - 1].setStreamType(3);
    }

    /**
     * Reports the flag without a closed check, so it works after close.
     */
    public boolean isClosed() throws SQLException
    {
        return rsClose;
    }

    /**
     * There is no conversion: the value from getObject(int) is returned only if it is null or
     * already of the requested class. For example, an Integer column read as Long.class is
     * rejected as JERR_UNSUPPORT_OPERATION.
     */
    public <T> T getObject(int columnIndex, Class<T> type) throws SQLException
    {
        Object x = getObject(columnIndex);
        if (x == null || type.isInstance(x))
            return type.cast(x);
        throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "ResultSet.getObject(int, " + type.getName() + ")", null);
    }

    /**
     * Only this object itself can be unwrapped; any interface it does not implement is rejected
     * rather than looked up in a wrapped object.
     */
    public <T> T unwrap(Class<T> iface) throws SQLException
    {
        if (iface.isInstance(this))
            return iface.cast(this);
        throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "ResultSet.unwrap(" + iface.getName() + ")", null);
    }

    public boolean isWrapperFor(Class<?> iface) throws SQLException
    {
        return iface.isInstance(this);
    }

    /**
     * Name-based overloads resolve the label through findColumn, so they share its
     * case-insensitive match and its error for unknown names.
     */
    public void updateBlob(String columnName, Blob x) throws SQLException
    {
        updateBlob(findColumn(columnName), x);
    }

    public void updateClob(String columnName, Clob x) throws SQLException
    {
        updateClob(findColumn(columnName), x);
    }

    public <T> T getObject(String columnName, Class<T> type) throws SQLException
    {
        return getObject(findColumn(columnName), type);
    }

    /**
     * The N-variants reuse the plain string, reader and update methods, so national-character data
     * goes the same way as ordinary text.
     */
    public String getNString(int columnIndex) throws SQLException
    {
        return getString(columnIndex);
    }

    public String getNString(String columnName) throws SQLException
    {
        return getString(findColumn(columnName));
    }

    public Reader getNCharacterStream(int columnIndex) throws SQLException
    {
        return getCharacterStream(columnIndex);
    }

    public Reader getNCharacterStream(String columnName) throws SQLException
    {
        return getCharacterStream(findColumn(columnName));
    }

    public void updateNString(int columnIndex, String x) throws SQLException
    {
        updateString(columnIndex, x);
    }

    public void updateNString(String columnName, String x) throws SQLException
    {
        updateString(findColumn(columnName), x);
    }

    /**
     * NClob extends Clob, so the value is stored exactly as updateClob stores it, with the
     * LONGVARCHAR type and Clob stream length.
     */
    public void updateNClob(int columnIndex, NClob x) throws SQLException
    {
        updateClob(columnIndex, x);
    }

    public void updateNClob(String columnName, NClob x) throws SQLException
    {
        updateClob(findColumn(columnName), x);
    }

    /**
     * The long-length overloads narrow the length with an int cast and call the int-length
     * methods, which are declared outside this class.
     */
    public void updateAsciiStream(int columnIndex, InputStream x, long length) throws SQLException
    {
        updateAsciiStream(columnIndex, x, (int) length);
    }

    public void updateBinaryStream(int columnIndex, InputStream x, long length) throws SQLException
    {
        updateBinaryStream(columnIndex, x, (int) length);
    }

    public void updateCharacterStream(int columnIndex, Reader x, long length) throws SQLException
    {
        updateCharacterStream(columnIndex, x, (int) length);
    }

    public void updateNCharacterStream(int columnIndex, Reader x, long length) throws SQLException
    {
        updateCharacterStream(columnIndex, x, (int) length);
    }

    /**
     * A Blob or Clob given as a stream with a length is sent as a plain binary or character stream
     * update, not through the Blob/Clob slot setters above.
     */
    public void updateBlob(int columnIndex, InputStream x, long length) throws SQLException
    {
        updateBinaryStream(columnIndex, x, (int) length);
    }

    public void updateClob(int columnIndex, Reader x, long length) throws SQLException
    {
        updateCharacterStream(columnIndex, x, (int) length);
    }

    public void updateNClob(int columnIndex, Reader x, long length) throws SQLException
    {
        updateCharacterStream(columnIndex, x, (int) length);
    }

    /**
     * Name-based long-length variants resolve the column first and then narrow the length, in the
     * same way as the index forms.
     */
    public void updateAsciiStream(String columnName, InputStream x, long length) throws SQLException
    {
        updateAsciiStream(findColumn(columnName), x, (int) length);
    }

    public void updateBinaryStream(String columnName, InputStream x, long length) throws SQLException
    {
        updateBinaryStream(findColumn(columnName), x, (int) length);
    }

    public void updateCharacterStream(String columnName, Reader x, long length) throws SQLException
    {
        updateCharacterStream(findColumn(columnName), x, (int) length);
    }

    public void updateNCharacterStream(String columnName, Reader x, long length) throws SQLException
    {
        updateCharacterStream(findColumn(columnName), x, (int) length);
    }

    public void updateBlob(String columnName, InputStream x, long length) throws SQLException
    {
        updateBinaryStream(findColumn(columnName), x, (int) length);
    }

    public void updateClob(String columnName, Reader x, long length) throws SQLException
    {
        updateCharacterStream(findColumn(columnName), x, (int) length);
    }

    public void updateNClob(String columnName, Reader x, long length) throws SQLException
    {
        updateCharacterStream(findColumn(columnName), x, (int) length);
    }

    /**
     * From here the remaining calls, including every stream update without a length, are rejected
     * with JERR_UNSUPPORT_OPERATION, and the exception is built with no cause.
     */
    public URL getURL(int columnIndex) throws SQLException
    {
        throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "ResultSet.getURL(int)", null);
    }

    public void updateRef(int columnIndex, Ref x) throws SQLException
    {
        throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "ResultSet.updateRef(int, Ref)", null);
    }

    public void updateArray(int columnIndex, Array x) throws SQLException
    {
        throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "ResultSet.updateArray(int, Array)", null);
    }

    public RowId getRowId(int columnIndex) throws SQLException
    {
        throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "ResultSet.getRowId(int)", null);
    }

    public void updateRowId(int columnIndex, RowId x) throws SQLException
    {
        throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "ResultSet.updateRowId(int, RowId)", null);
    }

    public NClob getNClob(int columnIndex) throws SQLException
    {
        throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "ResultSet.getNClob(int)", null);
    }

    public SQLXML getSQLXML(int columnIndex) throws SQLException
    {
        throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "ResultSet.getSQLXML(int)", null);
    }

    public void updateSQLXML(int columnIndex, SQLXML x) throws SQLException
    {
        throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "ResultSet.updateSQLXML(int, SQLXML)", null);
    }

    /**
     * Stream updates without a length are refused because every supported stream update needs the
     * length passed in.
     */
    public void updateNCharacterStream(int columnIndex, Reader x) throws SQLException
    {
        throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "ResultSet.updateNCharacterStream(int, Reader)", null);
    }

    public void updateAsciiStream(int columnIndex, InputStream x) throws SQLException
    {
        throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "ResultSet.updateAsciiStream(int, InputStream)", null);
    }

    public void updateBinaryStream(int columnIndex, InputStream x) throws SQLException
    {
        throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "ResultSet.updateBinaryStream(int, InputStream)", null);
    }

    public void updateCharacterStream(int columnIndex, Reader x) throws SQLException
    {
        throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "ResultSet.updateCharacterStream(int, Reader)", null);
    }

    public void updateBlob(int columnIndex, InputStream x) throws SQLException
    {
        throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "ResultSet.updateBlob(int, InputStream)", null);
    }

    public void updateClob(int columnIndex, Reader x) throws SQLException
    {
        throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "ResultSet.updateClob(int, Reader)", null);
    }

    public void updateNClob(int columnIndex, Reader x) throws SQLException
    {
        throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "ResultSet.updateNClob(int, Reader)", null);
    }

    public URL getURL(String columnName) throws SQLException
    {
        throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "ResultSet.getURL(String)", null);
    }

    public void updateRef(String columnName, Ref x) throws SQLException
    {
        throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "ResultSet.updateRef(String, Ref)", null);
    }

    public void updateArray(String columnName, Array x) throws SQLException
    {
        throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "ResultSet.updateArray(String, Array)", null);
    }

    public RowId getRowId(String columnName) throws SQLException
    {
        throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "ResultSet.getRowId(String)", null);
    }

    public void updateRowId(String columnName, RowId x) throws SQLException
    {
        throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "ResultSet.updateRowId(String, RowId)", null);
    }

    public NClob getNClob(String columnName) throws SQLException
    {
        throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "ResultSet.getNClob(String)", null);
    }

    public SQLXML getSQLXML(String columnName) throws SQLException
    {
        throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "ResultSet.getSQLXML(String)", null);
    }

    public void updateSQLXML(String columnName, SQLXML x) throws SQLException
    {
        throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "ResultSet.updateSQLXML(String, SQLXML)", null);
    }

    public void updateNCharacterStream(String columnName, Reader x) throws SQLException
    {
        throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "ResultSet.updateNCharacterStream(String, Reader)", null);
    }

    public void updateAsciiStream(String columnName, InputStream x) throws SQLException
    {
        throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "ResultSet.updateAsciiStream(String, InputStream)", null);
    }

    public void updateBinaryStream(String columnName, InputStream x) throws SQLException
    {
        throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "ResultSet.updateBinaryStream(String, InputStream)", null);
    }

    public void updateCharacterStream(String columnName, Reader x) throws SQLException
    {
        throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "ResultSet.updateCharacterStream(String, Reader)", null);
    }

    public void updateBlob(String columnName, InputStream x) throws SQLException
    {
        throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "ResultSet.updateBlob(String, InputStream)", null);
    }

    public void updateClob(String columnName, Reader x) throws SQLException
    {
        throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "ResultSet.updateClob(String, Reader)", null);
    }

    public void updateNClob(String columnName, Reader x) throws SQLException
    {
        throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "ResultSet.updateNClob(String, Reader)", null);
    }

    /**
     * Holdability is not reported either; the call always throws.
     */
    public int getHoldability() throws SQLException
    {
        throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "ResultSet.getHoldability()", null);
    }
}
