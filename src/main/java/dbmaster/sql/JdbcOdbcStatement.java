/*
 * Implements the JDBC Statement interface on top of an ODBC statement handle, reaching ODBC only
 * through the JdbcOdbcAPI object that initialize stores. A statement becomes usable only after
 * initialize, which allocates or adopts the handle and registers the statement with its
 * connection. Each execute runs the SQL directly and records two things: that it ran, and whether
 * it produced result columns. getResultSet and getUpdateCount both rely on that recorded state. An
 * SQLWarning raised by any ODBC call is caught and kept as the last warning instead of being
 * thrown. close deregisters the statement and drops the handle, and every other public call first
 * checks the closed flag.
 */
package dbmaster.sql;

import java.sql.BatchUpdateException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.util.Vector;

/**
 * The flags executed and hasResult together describe the latest execution. executed with hasResult
 * gives a result set, executed without it gives an update count, and not executed gives neither.
 */
public class JdbcOdbcStatement extends JdbcOdbc implements Statement
{
	protected JdbcOdbcConnection	myConnection;
	protected JdbcOdbcAPI			ODBCOBJ;
	protected int					hSTMT;
	/**
	 * Starts as true, so every checked call made before initialize fails as if the statement were
	 * closed.
	 */
	protected boolean				isClose			= true;
	protected boolean				hasResult;
	protected boolean				executed;
	/**
	 * The single wrapper over hSTMT for the current execution; getResultSet creates it lazily and
	 * closeResultSet discards it.
	 */
	protected JdbcOdbcResultSet		myResultset;
	protected int					nParam;
	protected boolean				hasParam;

	/**
	 * Holds one entry per JDBC column, giving the 1-based ODBC column to read; it is null for
	 * ordinary queries.
	 */
	private int[]					columnMap;
	/**
	 * Holds SQL strings queued by addBatch until executeBatch runs them and empties the list.
	 */
	private Vector					batchList		= new Vector();
	/**
	 * fetchDirection and fetchSize are only stored and returned by their getters; nothing in this
	 * class passes them to the handle.
	 */
	private int						fetchDirection	= ResultSet.FETCH_FORWARD;
	private int						fetchSize;

	public JdbcOdbcStatement(JdbcOdbcConnection con)
	{
		this.myConnection = con;
	}

	/**
	 * Allocates a new handle on the connection's HDBC, then finishes through the two-argument
	 * initialize. If allocation reports an SQLWarning, the assignment is skipped and handle 0 is
	 * passed on.
	 */
	public void initialize(JdbcOdbcAPI ODBCOBJ) throws SQLException
	{
		int StmtHandle = 0;
		try
		{
			StmtHandle = ODBCOBJ.jdbcAllocStmt(myConnection.getHDBC());
		}
		catch (SQLWarning e)
		{
			this.lastWarning = e;
		}
		initialize(ODBCOBJ, StmtHandle);
	}

	/**
	 * This is the only place that opens the statement. Registering it lets the connection track
	 * the statement until close deregisters it.
	 */
	public void initialize(JdbcOdbcAPI ODBCOBJ, int hSTMT) throws SQLException
	{
		this.ODBCOBJ = ODBCOBJ;
		this.hSTMT = hSTMT;
		this.isClose = false;
		myConnection.registerStmt(this);
	}

	/**
	 * Sets the JDBC to ODBC column map of a catalog result
	 */
	protected void setColumnMap(int[] columnMap)
	{
		this.columnMap = columnMap;
	}

	/**
	 * Translates a 1-based JDBC column through the map. With map {4}, column 1 becomes 4. Without
	 * a map, or for an out-of-range column such as 0 or 2 with that map, the number is returned
	 * unchanged.
	 */
	public int mapColumn(int jdbcCol)
	{
		if (columnMap == null || jdbcCol <= 0 || jdbcCol > columnMap.length)
			return jdbcCol;
		return columnMap[jdbcCol - 1];
	}

	/**
	 * Returns -1 when there is no map, which keeps that case apart from an empty map of length 0.
	 */
	public int colMapLength()
	{
		return ( columnMap == null ? -1 : columnMap.length );
	}

	/**
	 * Frees the handle with option 0, not the 1 (SQL_DROP) that close uses. hSTMT is left as it
	 * is, so later executions still use it.
	 */
	public void resetSTMT() throws SQLException
	{
		JdbcOdbc.trace("Statement.resetSTMT");
		try
		{
			this.ODBCOBJ.jdbcFreeStmt(this.hSTMT, 0);
		}
		catch (SQLWarning e)
		{
			this.lastWarning = e;
		}
	}

	/**
	 * Returns null instead of a result set when the SQL produced no result columns.
	 */
	public ResultSet executeQuery(String sql) throws SQLException
	{
		JdbcOdbc.trace("Statement.executeQuery (" + sql + ")");
		ResultSet result = null;
		if (execute(sql))
		{
			result = getResultSet();
		}
		return result;
	}

	/**
	 * Returns -1 when the SQL produced result columns, because execute then returned true and no
	 * row count is read.
	 */
	public int executeUpdate(String sql) throws SQLException
	{
		JdbcOdbc.trace("Statement.executeUpdate (" + sql + ")");
		int result = -1;
		if (!execute(sql))
			result = getUpdateCount();
		return result;
	}

	/**
	 * Returns true only when the driver reports at least one result column. An SQLException other
	 * than a warning leaves executed false, so getResultSet then returns null and getUpdateCount
	 * returns -1.
	 */
	public boolean execute(String sql) throws SQLException
	{
		JdbcOdbc.trace("Statement.execute (" + sql + ")");
		JdbcOdbc.checkClosed(this.isClose);
		if (sql == null)
			JdbcOdbc.JDBCError("JERR_CANNOT_NULL_STRING", null);

		// The previous result must be closed before running new SQL, because the result set and
		// this statement share the same hSTMT cursor.
		closeResultSet();
		// Both flags are cleared before executing, so a failure cannot leave the previous
		// execution's state behind.
		this.executed = false;
		this.hasResult = false;
		try
		{
			this.ODBCOBJ.jdbcExecDirect(this.hSTMT, sql);
		}
		catch (SQLWarning e)
		{
			this.lastWarning = e;
		}
		try
		{
			// A query reports one or more columns and an update reports 0. If this call only
			// warns, hasResult stays false.
			this.hasResult = this.ODBCOBJ.jdbcNumResultCol(this.hSTMT) > 0;
		}
		catch (SQLWarning e)
		{
			this.lastWarning = e;
		}
		this.executed = true;
		// With auto-commit on, the connection's closeBCList runs after every execution, whether it
		// succeeded outright or only warned.
		if (myConnection.getAutoCommit())
		{
			myConnection.closeBCList();
		}
		return hasResult;
	}

	/**
	 * Closes the open ResultSet of this statement and its cursor
	 */
	private void closeResultSet() throws SQLException
	{
		if (myResultset != null && !myResultset.isClose())
		{
			myResultset.close();
		}
		else if (executed && hasResult)
		{
			resetSTMT();
		}
		myResultset = null;
	}

	/**
	 * Repeated calls return the same wrapper until it is closed. After that a new wrapper is built
	 * on the same handle.
	 */
	public ResultSet getResultSet() throws SQLException
	{
		JdbcOdbc.trace("Statement.getResultSet");
		JdbcOdbc.checkClosed(this.isClose);
		if (!executed || !hasResult)
			return null;
		if (myResultset == null || myResultset.isClose())
			myResultset = new JdbcOdbcResultSet(this.ODBCOBJ, this, this.hSTMT);
		return myResultset;
	}

	/**
	 * Asks ODBC for the row count only after an execution without result columns. It returns -1
	 * before any execution, after a query, and when the row-count call only warns.
	 */
	public int getUpdateCount() throws SQLException
	{
		JdbcOdbc.trace("Statement.getUpdateCount");
		JdbcOdbc.checkClosed(this.isClose);
		int count = -1;
		if (!executed || hasResult)
			return count;
		try
		{
			count = this.ODBCOBJ.jdbcRowCount(this.hSTMT);
		}
		catch (SQLWarning e)
		{
			this.lastWarning = e;
		}
		return count;
	}

	/**
	 * One result per execution: the current one is closed and there is no
	 * other
	 */
	public boolean getMoreResults() throws SQLException
	{
		JdbcOdbc.trace("Statement.getMoreResults");
		JdbcOdbc.checkClosed(this.isClose);
		closeResultSet();
		this.executed = false;
		return false;
	}

	/**
	 * The current argument is ignored; the current result is always closed.
	 */
	public boolean getMoreResults(int current) throws SQLException
	{
		return getMoreResults();
	}

	/**
	 * The closed flag is set first, so a second call returns at once. Steps: close the open
	 * result, deregister from the connection, drop the handle, then clear hSTMT.
	 */
	public void close() throws SQLException
	{
		JdbcOdbc.trace("Statement.close");
		if (this.isClose)
			return;
		this.isClose = true;
		if (myResultset != null && !myResultset.isClose())
			myResultset.close();
		myConnection.deregisterStmt(this);
		try
		{
			this.ODBCOBJ.jdbcFreeStmt(this.hSTMT, 1 /* SQL_DROP */);
		}
		catch (SQLWarning e)
		{
			this.lastWarning = e;
		}
		this.hSTMT = 0;
	}

	public boolean isClosed() throws SQLException
	{
		return this.isClose;
	}

	/**
	 * The SQL is only queued here; nothing reaches ODBC until executeBatch.
	 */
	public void addBatch(String sql) throws SQLException
	{
		JdbcOdbc.trace("Statement.addBatch (" + sql + ")");
		JdbcOdbc.checkClosed(this.isClose);
		batchList.addElement(sql);
	}

	public void clearBatch() throws SQLException
	{
		JdbcOdbc.trace("Statement.clearBatch");
		JdbcOdbc.checkClosed(this.isClose);
		batchList.removeAllElements();
	}

	/**
	 * Runs the queued SQL in order through executeUpdate, so any entry that produced result
	 * columns counts as -1. If the second of three fails, the BatchUpdateException carries the one
	 * count already done. The list is emptied whether the batch succeeds or fails.
	 */
	public int[] executeBatch() throws SQLException
	{
		JdbcOdbc.trace("Statement.executeBatch");
		JdbcOdbc.checkClosed(this.isClose);
		int[] counts = new int[batchList.size()];
		try
		{
			for (int i = 0; i < counts.length; i++)
			{
				try
				{
					counts[i] = executeUpdate((String) batchList.elementAt(i));
				}
				catch (SQLException e)
				{
					int[] done = new int[i];
					System.arraycopy(counts, 0, done, 0, i);
					throw new BatchUpdateException(e.getMessage(), e.getSQLState(), e.getErrorCode(), done, e);
				}
			}
		}
		finally
		{
			batchList.removeAllElements();
		}
		return counts;
	}

	public int getMaxFieldSize() throws SQLException
	{
		return getStmtOption(3);	/* SQL_ATTR_MAX_LENGTH */
	}

	public void setMaxFieldSize(int max) throws SQLException
	{
		setStmtOption(3, max);
	}

	public int getMaxRows() throws SQLException
	{
		return getStmtOption(1);	/* SQL_ATTR_MAX_ROWS */
	}

	public void setMaxRows(int max) throws SQLException
	{
		setStmtOption(1, max);
	}

	/**
	 * NOSCAN is the inverse of escape processing: enabling escapes sends 0 and disabling them
	 * sends 1.
	 */
	public void setEscapeProcessing(boolean enable) throws SQLException
	{
		setStmtOption(2, enable ? 0 : 1);	/* SQL_ATTR_NOSCAN */
	}

	public int getQueryTimeout() throws SQLException
	{
		return getStmtOption(0);	/* SQL_ATTR_QUERY_TIMEOUT */
	}

	public void setQueryTimeout(int seconds) throws SQLException
	{
		setStmtOption(0, seconds);
	}

	/**
	 * Returns 0 when the ODBC read only warns, because the assignment is skipped.
	 */
	private int getStmtOption(int option) throws SQLException
	{
		JdbcOdbc.trace("Statement.getStmtOption (" + option + ")");
		JdbcOdbc.checkClosed(this.isClose);
		int value = 0;
		try
		{
			value = this.ODBCOBJ.jdbcGetStmtAttrInt(this.hSTMT, option);
		}
		catch (SQLWarning e)
		{
			this.lastWarning = e;
		}
		return value;
	}

	private void setStmtOption(int option, int value) throws SQLException
	{
		JdbcOdbc.trace("Statement.setStmtOption (" + option + ", " + value + ")");
		JdbcOdbc.checkClosed(this.isClose);
		try
		{
			this.ODBCOBJ.jdbcSetStmtAttrInt(this.hSTMT, option, value);
		}
		catch (SQLWarning e)
		{
			this.lastWarning = e;
		}
	}

	public void cancel() throws SQLException
	{
		JdbcOdbc.trace("Statement.cancel");
		JdbcOdbc.checkClosed(this.isClose);
		try
		{
			this.ODBCOBJ.jdbcCancel(this.hSTMT);
		}
		catch (SQLWarning e)
		{
			this.lastWarning = e;
		}
	}

	/**
	 * Each caught warning replaces the stored one, so only the most recent warning is returned,
	 * not a chain.
	 */
	public SQLWarning getWarnings() throws SQLException
	{
		JdbcOdbc.checkClosed(this.isClose);
		return this.lastWarning;
	}

	public void clearWarnings() throws SQLException
	{
		JdbcOdbc.checkClosed(this.isClose);
		this.lastWarning = null;
	}

	public void setCursorName(String name) throws SQLException
	{
		JdbcOdbc.trace("Statement.setCursorName (" + name + ")");
		JdbcOdbc.checkClosed(this.isClose);
		try
		{
			this.ODBCOBJ.jdbcSetCursorName(this.hSTMT, name);
		}
		catch (SQLWarning e)
		{
			this.lastWarning = e;
		}
	}

	/**
	 * Only FETCH_FORWARD, FETCH_REVERSE and FETCH_UNKNOWN are accepted. Any other value, such as
	 * 1234, is reported through JDBCError with the key JERR_INV_FETCH_DIRECTION_VAL.
	 */
	public void setFetchDirection(int direction) throws SQLException
	{
		JdbcOdbc.trace("Statement.setFetchDirection (" + direction + ")");
		JdbcOdbc.checkClosed(this.isClose);
		if (direction != ResultSet.FETCH_FORWARD && direction != ResultSet.FETCH_REVERSE
				&& direction != ResultSet.FETCH_UNKNOWN)
			JdbcOdbc.JDBCError("JERR_INV_FETCH_DIRECTION_VAL", "Statement.setFetchDirection(" + direction + ")");
		this.fetchDirection = direction;
	}

	public int getFetchDirection() throws SQLException
	{
		JdbcOdbc.checkClosed(this.isClose);
		return this.fetchDirection;
	}

	/**
	 * Zero is accepted; only negative sizes are reported.
	 */
	public void setFetchSize(int rows) throws SQLException
	{
		JdbcOdbc.trace("Statement.setFetchSize (" + rows + ")");
		JdbcOdbc.checkClosed(this.isClose);
		if (rows < 0)
			JdbcOdbc.JDBCError("JERR_INV_FETCH_SIZE", "Statement.setFetchSize(" + rows + ")");
		this.fetchSize = rows;
	}

	public int getFetchSize() throws SQLException
	{
		JdbcOdbc.checkClosed(this.isClose);
		return this.fetchSize;
	}

	/**
	 * Only ODBC value 1 maps to read-only; every other value is reported as updatable.
	 */
	public int getResultSetConcurrency() throws SQLException
	{
		int concurrency = getStmtOption(7 /* SQL_ATTR_CONCURRENCY */);
		if (concurrency == 1 /* SQL_CONCUR_READ_ONLY */)
			return ResultSet.CONCUR_READ_ONLY;
		return ResultSet.CONCUR_UPDATABLE;
	}

	/**
	 * ODBC value 0 maps to forward-only and 2 to scroll-sensitive; any other value is reported as
	 * scroll-insensitive.
	 */
	public int getResultSetType() throws SQLException
	{
		int type = getStmtOption(6 /* SQL_ATTR_CURSOR_TYPE */);
		if (type == 0 /* SQL_CURSOR_FORWARD_ONLY */)
			return ResultSet.TYPE_FORWARD_ONLY;
		if (type == 2)	/* SQL_CURSOR_DYNAMIC */
			return ResultSet.TYPE_SCROLL_SENSITIVE;
		return ResultSet.TYPE_SCROLL_INSENSITIVE;
	}

	public Connection getConnection() throws SQLException
	{
		JdbcOdbc.checkClosed(this.isClose);
		return this.myConnection;
	}

	/**
	 * This method and the ones that follow, down to closeOnCompletion, fail with
	 * JERR_UNSUPPORT_OPERATION, except isPoolable.
	 */
	public ResultSet getGeneratedKeys() throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "Statement.getGeneratedKeys()", null);
	}

	public int executeUpdate(String sql, int autoGeneratedKeys) throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "Statement.executeUpdate(String, int)", null);
	}

	public int executeUpdate(String sql, int[] columnIndexes) throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "Statement.executeUpdate(String, int[])", null);
	}

	public int executeUpdate(String sql, String[] columnNames) throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "Statement.executeUpdate(String, String[])", null);
	}

	public boolean execute(String sql, int autoGeneratedKeys) throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "Statement.execute(String, int)", null);
	}

	public boolean execute(String sql, int[] columnIndexes) throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "Statement.execute(String, int[])", null);
	}

	public boolean execute(String sql, String[] columnNames) throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "Statement.execute(String, String[])", null);
	}

	public int getResultSetHoldability() throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "Statement.getResultSetHoldability()", null);
	}

	public void setPoolable(boolean poolable) throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "Statement.setPoolable(boolean)", null);
	}

	public boolean isPoolable() throws SQLException
	{
		return false;
	}

	public void closeOnCompletion() throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "Statement.closeOnCompletion()", null);
	}

	public boolean isCloseOnCompletion() throws SQLException
	{
		return false;
	}

	/**
	 * Unwraps only to a type this object already is, so no wrapped delegate is ever returned.
	 */
	public <T> T unwrap(Class<T> iface) throws SQLException
	{
		if (iface.isInstance(this))
			return iface.cast(this);
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "Statement.unwrap(" + iface.getName() + ")", null);
	}

	public boolean isWrapperFor(Class<?> iface) throws SQLException
	{
		return iface.isInstance(this);
	}
}
