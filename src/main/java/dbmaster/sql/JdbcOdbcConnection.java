/*
 * Wraps an ODBC connection handle behind the JDBC Connection interface. Each operation goes
 * through the ODBC API object as an attribute get or set, a transact call or a statement-handle
 * allocation. A connection is built in one of three ways: by connecting to a URL through the
 * driver, by adopting an existing handle for internal use, or as a pooled proxy that forwards
 * calls to a real connection and turns close into a logical close on its pool. Non-fatal
 * SQLWarnings from the API are stored in lastWarning, each replacing the one before, instead of
 * being thrown. Statements, blobs, clobs and input streams are kept in hashtables so that close,
 * commit and rollback can close or reset them as a group.
 */
package dbmaster.sql;

import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;

import javax.sql.ConnectionEventListener;

/**
 * The inherited handle hDBC, API object ODBCOBJ, flag isClose and lastWarning hold the live state;
 * every method below runs in one of two modes depending on whether realConn is set.
 */
public class JdbcOdbcConnection extends JdbcExConnection
	implements Connection
{
	/**
	 * Driver that allocates, disconnects and frees the connection handle; close relies on it.
	 */
	protected JdbcOdbcDriver myDriver;
	protected int hENV;
	protected String URL;
	/**
	 * Used as a set: keys are the registered statements and every value is an empty string, so
	 * registering the same statement twice keeps one entry.
	 */
	private Hashtable statementList;
	/**
	 * Blob, clob and input-stream registries; closeBCList closes their contents and empties them
	 * after commit, rollback and close.
	 */
	private Hashtable blobList;
	private Hashtable clobList;
	private Hashtable ISList;
	/**
	 * True only for a connection built around an existing handle; close then only marks it closed
	 * and leaves the handle connected and allocated.
	 */
	private boolean InternalUse = false;
	protected ConnectionEventListener connListener = null;
	/**
	 * Set together with realConn by the pooled constructor; close on the proxy calls logicalClose
	 * on it.
	 */
	protected JdbcOdbcPooledConnection poolConn = null;
	/**
	 * When non-null this object is a proxy and the public JDBC methods forward to this connection
	 * instead of using their own handle.
	 */
	protected JdbcOdbcConnection realConn = null;

	/**
	 * Takes user and password from the properties, with an empty string for either key that is
	 * missing.
	 */
	public JdbcOdbcConnection(String url, Properties properties, JdbcOdbcAPI api, int hEnv, JdbcOdbcDriver driver)
		throws SQLException
	{
		JdbcOdbc.trace("new a Connection object");
		initialize(url, properties.getProperty("user", ""), properties.getProperty("password", ""), api, hEnv, driver);
	}

	public JdbcOdbcConnection(String url, String user, String password, JdbcOdbcAPI api, int hEnv, JdbcOdbcDriver driver)
		throws SQLException
	{
		JdbcOdbc.trace("new a Connection object");
		initialize(url, user, password, api, hEnv, driver);
	}

	/**
	 * Adopts a handle that is already connected: it makes its own driver and API object but does
	 * not connect, and InternalUse keeps close from tearing the handle down.
	 */
	public JdbcOdbcConnection(int hDbc)
		throws SQLException
	{
		JdbcOdbc.trace("new a Connection object only by HDBC");
		hDBC = hDbc;
		myDriver = new JdbcOdbcDriver();
		myDriver.initialize();
		ODBCOBJ = myDriver.getApiObj();
		statementList = new Hashtable();
		blobList = new Hashtable();
		clobList = new Hashtable();
		ISList = new Hashtable();
		isClose = false;
		InternalUse = true;
	}

	/**
	 * Builds a proxy only; no handle and no registries are set up here, so every call must go
	 * through realConn or poolConn.
	 */
	public JdbcOdbcConnection(JdbcOdbcPooledConnection pooledconn, JdbcOdbcConnection realConn)
		throws SQLException
	{
		JdbcOdbc.trace("new a Connection object");
		poolConn = pooledconn;
		this.realConn = realConn;
	}

	/**
	 * Allocates a handle, sets the connect-mode attribute, connects and then reads and sets
	 * connection info. isClose is set true first and cleared only as the last step, so any
	 * exception part-way leaves the object marked closed.
	 */
	protected void initialize(String url, String user, String password, JdbcOdbcAPI api, int hEnv, JdbcOdbcDriver driver)
		throws SQLException
	{
		String connectMode = null;
		ODBCOBJ = api;
		myDriver = driver;
		hENV = hEnv;
		hDBC = 0;
		isClose = true;
		URL = null;
        lastWarning = null;
		try {
			// A warning from allocation is recorded, and the returned handle is not assigned in
			// that case, so hDBC stays 0.
			hDBC = myDriver.allocConn(hENV);
		} catch (SQLWarning e) {
			lastWarning = e;
		}

		// connect mode attribute: 2 = create database, 1 = start database, 0 = normal
		connectMode = System.getProperty("DM_CONNECT_MODE");
		// The mode must be set before jdbcConnect so that it applies to that connect; for example
		// DM_CONNECT_MODE=START_DB writes 1, and an unset or unknown value writes 0.
		if (connectMode != null && connectMode.compareTo("CREATE_DB") == 0)
			ODBCOBJ.jdbcSetConnectAttrInt(hDBC, 1402, 2);
		else if (connectMode != null && connectMode.compareTo("START_DB") == 0)
		    ODBCOBJ.jdbcSetConnectAttrInt(hDBC, 1402, 1);
		else
		    ODBCOBJ.jdbcSetConnectAttrInt(hDBC, 1402, 0);
		// SQLWarning is caught before SQLException because it is a subclass; reversing the catches
		// would treat warnings as failed connects.
		try {
			ODBCOBJ.jdbcConnect(hDBC, url, user, password);
		} catch (SQLWarning e) {
			lastWarning = e;
		} catch (SQLException e) {
			// On a failed connect the handle is freed and zeroed before the wrapped error is
			// thrown, so nothing later uses a dead handle.
			myDriver.freeConn(hDBC);
			hDBC = 0;
			throw JdbcOdbc.JDBCError("JERR_CONN_FAIL", null, e);
		}
		// Queried once after connecting and cached in the inherited gbDbCase field.
		gbDbCase = ODBCOBJ.jdbcGetInfoShort(hDBC, 28);
		ODBCOBJ.jdbcSetConnectAttrInt(hDBC, 1431, 1);
		statementList = new Hashtable();
		blobList = new Hashtable();
		clobList = new Hashtable();
		ISList = new Hashtable();
		isClose = false;
	}

	/**
	 * Closes the connection when the object is collected, swallowing any SQLException because
	 * finalize cannot report it.
	 */
	protected void finalize()
	{
		JdbcOdbc.trace("Connection.finalize()");
		try {
			close();
		} catch (SQLException e) {
		}
	}

	/**
	 * Allocates the statement handle inside the statement's own initialize, unlike the
	 * two-argument form, which sets cursor attributes first.
	 */
	public Statement createStatement()
		throws SQLException
	{
		if (realConn == null) {
			JdbcOdbc.trace("Connection.createStatement()");
			JdbcOdbc.checkClosed(isClose);
			JdbcOdbcStatement stmt = new JdbcOdbcStatement(this);
			stmt.initialize(ODBCOBJ);
			return stmt;
		}
		else
			return realConn.createStatement();
	}

	public Statement createStatement(int resultSetType, int resultSetConcurrency)
		throws SQLException
	{
		if (realConn == null) {
			JdbcOdbc.trace("Connection.createStatement(" + resultSetType + ", " + resultSetConcurrency + ")");
			JdbcOdbc.checkClosed(isClose);
			// The returned handle already carries the cursor type and concurrency, so the
			// statement is initialized with it instead of allocating its own.
			int hstmt = setCursorProperty(hDBC, resultSetType, resultSetConcurrency);
			JdbcOdbcStatement stmt = new JdbcOdbcStatement(this);
			stmt.initialize(ODBCOBJ, hstmt);
			return stmt;
		}
		else
			return realConn.createStatement(resultSetType, resultSetConcurrency);
	}

	public PreparedStatement prepareStatement(String sql)
		throws SQLException
	{
		if (realConn == null) {
			JdbcOdbc.trace("Connection.preparedStatement (" + sql + ")");
			if (sql == null) JdbcOdbc.JDBCError("JERR_CANNOT_NULL_STRING", null);
			else if (sql.length() == 0) JdbcOdbc.JDBCError("JERR_CANNOT_EMPTY_STRING", null);
			JdbcOdbc.checkClosed(isClose);
			// Allocates and prepares a handle here; if preparing fails the handle is freed before
			// the error reaches the caller.
			int hstmt = preStatement(hDBC, sql);
			JdbcOdbcPreparedStatement ps = new JdbcOdbcPreparedStatement(this);
			ps.initialize(ODBCOBJ, hstmt);
			return ps;
		}
		else
			return realConn.prepareStatement(sql);
	}

	/**
	 * Same as the one-argument form, but the handle gets its cursor attributes before the SQL is
	 * prepared.
	 */
	public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency)
		throws SQLException
	{
		if (realConn == null) {
			JdbcOdbc.trace("Connection.preparedStatement (" + sql + ", " + resultSetType + ", " + resultSetConcurrency + ")");
			if (sql == null) JdbcOdbc.JDBCError("JERR_CANNOT_NULL_STRING", null);
			else if (sql.length() == 0) JdbcOdbc.JDBCError("JERR_CANNOT_EMPTY_STRING", null);
			JdbcOdbc.checkClosed(isClose);
			int hstmt = preStatement(hDBC, sql, resultSetType, resultSetConcurrency);
			JdbcOdbcPreparedStatement ps = new JdbcOdbcPreparedStatement(this);
			ps.initialize(ODBCOBJ, hstmt);
			return ps;
		}
		else
			return realConn.prepareStatement(sql, resultSetType, resultSetConcurrency);
	}

	/**
	 * Prepared exactly as prepareStatement; only the wrapper class differs.
	 */
	public CallableStatement prepareCall(String sql)
		throws SQLException
	{
		if (realConn == null) {
			JdbcOdbc.trace("Connection.prepareCall (" + sql + ")");
			if (sql == null) JdbcOdbc.JDBCError("JERR_CANNOT_NULL_STRING", null);
			else if (sql.length() == 0) JdbcOdbc.JDBCError("JERR_CANNOT_EMPTY_STRING", null);
			JdbcOdbc.checkClosed(isClose);
			int hstmt = preStatement(hDBC, sql);
			JdbcOdbcCallableStatement cs = new JdbcOdbcCallableStatement(this);
			cs.initialize(ODBCOBJ, hstmt);
			return cs;
		}
		else
			return realConn.prepareCall(sql);
	}

	public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency)
		throws SQLException
	{
		if (realConn == null) {
			JdbcOdbc.trace("Connection.preparedCall (" + sql + ", " + resultSetType + ", " + resultSetConcurrency + ")");
			if (sql == null) JdbcOdbc.JDBCError("JERR_CANNOT_NULL_STRING", null);
			else if (sql.length() == 0) JdbcOdbc.JDBCError("JERR_CANNOT_EMPTY_STRING", null);
			JdbcOdbc.checkClosed(isClose);
			int hstmt = preStatement(hDBC, sql, resultSetType, resultSetConcurrency);
			JdbcOdbcCallableStatement cs = new JdbcOdbcCallableStatement(this);
			cs.initialize(ODBCOBJ, hstmt);
			return cs;
		}
		else
			return realConn.prepareCall(sql, resultSetType, resultSetConcurrency);
	}

	/**
	 * Commits through jdbcTransact with 0 and then closes every registered blob, clob and input
	 * stream, so none of them outlive the transaction.
	 */
	public void commit()
		throws SQLException
	{
		if (realConn == null) {
			JdbcOdbc.trace("Connection.commit");
			JdbcOdbc.checkClosed(isClose);
			try {
				ODBCOBJ.jdbcTransact(hENV, hDBC, 0);
			} catch (SQLWarning e) {
				lastWarning = e;
			}
			// Runs only if the transact did not throw an error; a warning is recorded and does not
			// stop it.
			closeBCList();
		}
		else
			realConn.commit();
	}

	/**
	 * Resets every registered statement before rolling back with jdbcTransact 1, then closes the
	 * blob, clob and stream registries as commit does.
	 */
	public void rollback()
		throws SQLException
	{
		if (realConn == null) {
			JdbcOdbc.trace("Connection.rollback");
			JdbcOdbc.checkClosed(isClose);
			resetAllStmt();
			try {
				ODBCOBJ.jdbcTransact(hENV, hDBC, 1);
			} catch (SQLWarning e) {
				lastWarning = e;
			}
			closeBCList();
		}
		else
			realConn.rollback();
	}

	/**
	 * Writes attribute 102 as 1 for true and 0 for false; getAutoCommit reads the same attribute.
	 */
	public void setAutoCommit(boolean autoCommit)
		throws SQLException
	{
		if (realConn == null) {
			int nAutoCommit = 0;
			JdbcOdbc.trace("Connection.setAutoCommit (" + autoCommit + ")");
			JdbcOdbc.checkClosed(isClose);
			if(!autoCommit)nAutoCommit = 0;
			else nAutoCommit = 1;
			try {
				ODBCOBJ.jdbcSetConnectAttrInt(hDBC, 102, nAutoCommit);
			} catch (SQLWarning e) {
				lastWarning = e;
			}
		}
		else
			realConn.setAutoCommit(autoCommit);
	}

	public boolean getAutoCommit()
		throws SQLException
	{
		if (realConn == null) {
			int nAutoCommit = 0;
			JdbcOdbc.trace("Connection.getAutoCommit");
			JdbcOdbc.checkClosed(isClose);
			try {
				nAutoCommit = ODBCOBJ.jdbcGetConnectAttrInt(hDBC, 102);
			} catch (SQLWarning e) {
				lastWarning = e;
			}
			// Only the value 1 counts as on; any other value, including 0 when a warning skipped
			// the assignment, reads as false.
			if(nAutoCommit == 1)return true;
			else return false;
		}
		else
			return realConn.getAutoCommit();
	}

	/**
	 * The JDBC level is written to attribute 108, and getTransactionIsolation reads it back.
	 */
	public void setTransactionIsolation(int level)
		throws SQLException
	{
		if (realConn == null) {
			JdbcOdbc.trace("Connection.setTransactionIsolation (" + level + ")");
			JdbcOdbc.checkClosed(isClose);
			try {
				switch(level){
				// TRANSACTION_NONE does not write the isolation attribute; it switches auto-commit
				// on instead.
				case Connection.TRANSACTION_NONE:
					setAutoCommit(true);
					break;
				case Connection.TRANSACTION_READ_UNCOMMITTED:
					ODBCOBJ.jdbcSetConnectAttrInt(hDBC, 108, 1);
					break;
				case Connection.TRANSACTION_READ_COMMITTED:
					ODBCOBJ.jdbcSetConnectAttrInt(hDBC, 108, 2);
					break;
				case Connection.TRANSACTION_REPEATABLE_READ:
					ODBCOBJ.jdbcSetConnectAttrInt(hDBC, 108, 4);
					break;
				case Connection.TRANSACTION_SERIALIZABLE:
					ODBCOBJ.jdbcSetConnectAttrInt(hDBC, 108, 8);
					break;
				// Unknown levels are passed through unchanged, so the API decides whether they are
				// valid.
				default:
					ODBCOBJ.jdbcSetConnectAttrInt(hDBC, 108, level);
					break;
				}
			} catch (SQLWarning e) {
				lastWarning = e;
			}
		}
		else
			realConn.setTransactionIsolation(level);
	}

	/**
	 * The JDBC constants are 1, 2, 4 and 8 for the four levels, so the switch maps each value to
	 * itself; for example 2 returns TRANSACTION_READ_COMMITTED (2). Any other value, including 0
	 * after a warning, is returned as read.
	 */
	public int getTransactionIsolation()
		throws SQLException
	{
		if (realConn == null) {
			int nIsolation = 0;
			JdbcOdbc.trace("Connection.getTransactionIsolation");
			JdbcOdbc.checkClosed(isClose);
			try {
				nIsolation = ODBCOBJ.jdbcGetConnectAttrInt(hDBC, 108);
			} catch (SQLWarning e) {
				lastWarning = e;
			}
			switch(nIsolation)
			{
			default:
				return nIsolation;
			case 1:
				return Connection.TRANSACTION_READ_UNCOMMITTED;
			case 2:
				return Connection.TRANSACTION_READ_COMMITTED;
			case 4:
				return Connection.TRANSACTION_REPEATABLE_READ;
			case 8:
				return Connection.TRANSACTION_SERIALIZABLE;
			}
		}
		else
			return realConn.getTransactionIsolation();
	}

	/**
	 * Returns null when the read raised a warning, since the result is then never assigned.
	 */
	public String getCatalog()
		throws SQLException
	{
		if (realConn == null) {
			String sCatalog = null;
			JdbcOdbc.trace("Connection.getCatalog");
			JdbcOdbc.checkClosed(isClose);
			try {
				sCatalog = ODBCOBJ.jdbcGetConnectAttrString(hDBC, 109);
			} catch (SQLWarning e) {
				lastWarning = e;
			}
			return sCatalog;
		}
		else
			return realConn.getCatalog();
	}

	/**
	 * A second close returns at once because isClose is already true.
	 */
	public void close()
		throws SQLException
	{
		if (realConn == null) {
			JdbcOdbc.trace("Connection.close");
			if(isClose) return;
			else {
				// Sets the disconnect mode, closes all statements, then disconnects and frees the
				// handle; statements must close while the handle is still valid.
				if (!InternalUse) {
					// disconnect mode attribute: 1 = terminate database, 0 = normal
					String disconnectMode = System.getProperty("DM_DISCONNECT_MODE");
					if (disconnectMode != null && disconnectMode.compareTo("TERMINATE_DB") == 0)
				    	ODBCOBJ.jdbcSetConnectAttrInt(hDBC, 1403, 1);
					else
					    ODBCOBJ.jdbcSetConnectAttrInt(hDBC, 1403, 0);
					closeAllStmt();
					myDriver.disConn(hDBC);
					myDriver.freeConn(hDBC);
				}
				// Clearing InternalUse and zeroing hDBC here means an adopted handle is forgotten
				// without being freed.
				InternalUse = false;
				hDBC = 0;
				isClose = true;
				// Runs after the handle is gone, so blob, clob and stream close must not need it.
				closeBCList();
			}
		}
		else
			poolConn.logicalClose();

	}

	/**
	 * Reports the flag only, without contacting the database.
	 */
	public boolean isClosed()
		throws SQLException
	{
		if (realConn == null) {
			JdbcOdbc.trace("Connection.isClosed");
			return isClose;
		}
		else
			return realConn.isClosed();
	}

	/**
	 * Only the value 1 of attribute 101 counts as read-only.
	 */
	public boolean isReadOnly()
		throws SQLException
	{
		if (realConn == null) {
			int nRead = 0;
			JdbcOdbc.trace("Connection.isReadOnly");
			JdbcOdbc.checkClosed(isClose);
			try {
				nRead = ODBCOBJ.jdbcGetConnectAttrInt(hDBC, 101);
			} catch (SQLWarning e) {
				lastWarning = e;
			}
			if(nRead == 1)
				return true;
			else
				return false;
		}
		else
			return realConn.isReadOnly();
	}

	/**
	 * Creates a new metadata object on each call, bound to this connection and its API object.
	 */
	public DatabaseMetaData getMetaData()
		throws SQLException
	{
		if (realConn == null) {
			JdbcOdbc.trace("Connection.DatabaseMetaData");
			JdbcOdbc.checkClosed(isClose);
			return new JdbcOdbcDatabaseMetaData(ODBCOBJ, this);
		}
		else
			return realConn.getMetaData();
	}

	/**
	 * Clears only the stored warning; no API call is made.
	 */
	public void clearWarnings()
		throws SQLException
	{
		if (realConn == null) {
			JdbcOdbc.trace("Connection.clearWarning");
			lastWarning = null;
		}
		else
			realConn.clearWarnings();
	}

	/**
	 * Returns the latest warning only, since each new warning replaces lastWarning instead of
	 * being chained.
	 */
	public SQLWarning getWarnings()
		throws SQLException
	{
		if (realConn == null) {
			JdbcOdbc.trace("Connection.getWarning");
			return lastWarning;
		}
		else
			return realConn.getWarnings();
	}

	public void setReadOnly(boolean readOnly)
		throws SQLException
	{
		JdbcOdbc.trace("Connection.setReadOnly");
	}

	public void setCatalog(String catalog)
		throws SQLException
	{
		JdbcOdbc.trace("Connection.setCatalog");
	}

	/**
	 * Not supported; always throws, as do getTypeMap and setTypeMap.
	 */
	public String nativeSQL(String sql)
		throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "Connection.nativeSQL(String)", null);
	}

	public Map getTypeMap()
		throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "Connection.getTypeMap", null);
	}

	public void setTypeMap(Map map)
		throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "Connection.setTypeMap(java.util.Map)", null);
	}

	/**
	 * Allocates a statement handle on the given connection and prepares the SQL on it, returning
	 * the handle for a statement wrapper to adopt.
	 */
	private int preStatement(int con_handle, String sql)
		throws SQLException
	{
		int hStmt = 0;
		JdbcOdbc.trace("preStatement");
		try {
			hStmt = ODBCOBJ.jdbcAllocStmt(con_handle);
		} catch (SQLWarning e) {
			lastWarning = e;
		}
		try {
			ODBCOBJ.jdbcPrepare(hStmt, sql);
		} catch (SQLWarning e) {
			lastWarning = e;
		} catch (SQLException e) {
			ODBCOBJ.jdbcFreeStmt(hStmt, 1);
			throw e;
		}
		return hStmt;
	}

	/**
	 * Like the two-argument form, but the handle comes from setCursorProperty so its cursor type
	 * and concurrency are set before prepare.
	 */
	private int preStatement(int con_handle, String sql, int rs_type, int rs_concurrency)
		throws SQLException
	{
		int hStmt = 0;
		JdbcOdbc.trace("preStatement (" + rs_type + ", " + rs_concurrency + ")");
		hStmt = setCursorProperty(con_handle, rs_type, rs_concurrency);
		try {
			ODBCOBJ.jdbcPrepare(hStmt, sql);
		} catch (SQLWarning e) {
			lastWarning = e;
		}catch (SQLException e) {
			ODBCOBJ.jdbcFreeStmt(hStmt, 1);
			throw e;
		}
		return hStmt;
	}

	// allocates a statement and maps the JDBC result set type and concurrency to ODBC cursor attributes
	private int setCursorProperty(int con_handle, int resultSetType, int resultSetConcurrency)
		throws SQLException
	{
		int hStmt = 0, cursorType = 0, concurrency = 0;
		JdbcOdbc.trace("setCursorProperty (" + resultSetType + ", " + resultSetConcurrency + ")");
		try {
			hStmt = ODBCOBJ.jdbcAllocStmt(con_handle);
		} catch (SQLWarning e) {
			lastWarning = e;
		}
		// JDBC scroll type maps to an ODBC cursor type: FORWARD_ONLY gives 0, SCROLL_INSENSITIVE
		// gives 3, SCROLL_SENSITIVE gives 2.
		switch(resultSetType){
		case ResultSet.TYPE_FORWARD_ONLY:
			cursorType = 0;
			break;
		case ResultSet.TYPE_SCROLL_INSENSITIVE:
			cursorType = 3;
			break;
		case ResultSet.TYPE_SCROLL_SENSITIVE:
			cursorType = 2;
			break;
		default:
			JdbcOdbc.JDBCError("JERR_INV_RS_TYPE", "TYPE_FORWARD_ONLY, TYPE_SCROLL_INSENSITIVE, or TYPE_SCROLL_SENSITIVE");
			break;
		}

		// READ_ONLY gives 1 and UPDATABLE gives 2; for example TYPE_SCROLL_INSENSITIVE with
		// CONCUR_READ_ONLY writes 3 to attribute 6 and 1 to attribute 7.
		switch(resultSetConcurrency){
		case ResultSet.CONCUR_READ_ONLY:
			concurrency = 1;
			break;
		case ResultSet.CONCUR_UPDATABLE:
			concurrency = 2;
			break;
		default:
			JdbcOdbc.JDBCError("JERR_INV_RS_CONCUR", "CONCUR_READ_ONLY or CONCUR_UPDATABLE");
			break;
		}
		// A warning on the first attribute skips the second set, because both share one try block.
		try {
			ODBCOBJ.jdbcSetStmtAttrInt(hStmt, 6, cursorType);
			ODBCOBJ.jdbcSetStmtAttrInt(hStmt, 7, concurrency);
		} catch (SQLWarning e) {
			lastWarning = e;
		}
		return hStmt;
	}

	/**
	 * Raw connection handle, 0 after close or a failed connect.
	 */
	public int getHDBC()
	{
		return hDBC;
	}

	public void setURL(String url)
	{
		URL = url;
	}

	public String getURL()
	{
		return URL;
	}

	/**
	 * Fixed version numbers 1 and 0; nothing here reads them from the driver.
	 */
	public int getMajorVer()
	{
		return 1;
	}

	public int getMinorVer()
	{
		return 0;
	}

	/**
	 * Registered statements are closed by closeAllStmt and reset by resetAllStmt during close and
	 * rollback.
	 */
	public void registerStmt(Statement stmt)
	{
		statementList.put(stmt, "");
	}

	public void deregisterStmt(Statement stmt)
	{
		statementList.remove(stmt);
	}

	/**
	 * Closes each registered statement but does not empty the table.
	 */
	public void closeAllStmt()
		throws SQLException
	{
		if (statementList.size() != 0) {
			Enumeration e = statementList.keys();
			Statement st;
			while(e.hasMoreElements()) {
				st = (Statement)(e.nextElement());
				st.close();
			}
		}
	}

	/**
	 * Casts each registered key to JdbcOdbcStatement, so only instances of that class may be
	 * registered.
	 */
	public void resetAllStmt()
		throws SQLException
	{
		if (statementList.size() != 0) {
			Enumeration e = statementList.keys();
			JdbcOdbcStatement st;
			while(e.hasMoreElements()) {
				st = (JdbcOdbcStatement)(e.nextElement());
				st.resetSTMT();
			}
		}
	}

	/**
	 * These three registries feed closeBCList; entries stay until the next commit, rollback or
	 * close.
	 */
	protected void registerBB(Blob b)
	{
		blobList.put(b, "");
	}

	protected void registerCB(Clob c)
	{
		clobList.put(c, "");
	}

	protected void registerIS(JdbcOdbcInputStream is) {
		ISList.put(is, "");
	}

	/**
	 * Casts blob and clob keys to JdbcOdbcBlob and JdbcOdbcClob, closes each and then clears the
	 * table; an empty table is skipped.
	 */
	public void closeBCList()
		throws SQLException
	{
		if (blobList.size() != 0) {
			Enumeration e = blobList.keys();
			JdbcOdbcBlob blob;
			while (e.hasMoreElements()) {
				blob = (JdbcOdbcBlob)(e.nextElement());
				blob.close();
			}
			blobList.clear();
		}
		if (clobList.size() != 0) {
			Enumeration e = clobList.keys();
			JdbcOdbcClob clob;
			while (e.hasMoreElements()) {
				clob = (JdbcOdbcClob)(e.nextElement());
				clob.close();
			}
			clobList.clear();
		}
		if (ISList.size() != 0) {
			Enumeration e = ISList.keys();
			JdbcOdbcInputStream is;
			while (e.hasMoreElements()) {
				is = (JdbcOdbcInputStream)(e.nextElement());
				is.close();
			}
			ISList.clear();

		}
	}

	/**
	 * Reads a string connection attribute by number; like the other option helpers it fails on a
	 * closed connection and records warnings.
	 */
	public String getOptionStr(int option)
		throws SQLException
	{
		String info = null;
		JdbcOdbc.trace("getOptionStr("+option+")");
		JdbcOdbc.checkClosed(isClose);
		try {
			info = ODBCOBJ.jdbcGetConnectAttrString(hDBC,option);
		} catch (SQLWarning e) {
			lastWarning = e;
		}
		return info;
	}

	public int getOptionInt(int option)
		throws SQLException
	{
		int info = 0;
		JdbcOdbc.trace("getOptionInt("+option+")");
		JdbcOdbc.checkClosed(isClose);
		try {
			info = ODBCOBJ.jdbcGetConnectAttrInt(hDBC, option);
		} catch (SQLWarning e) {
			lastWarning = e;
		}
		return info;
	}

	/**
	 * Same as the one-argument form, but also passes the len array through to the API call.
	 */
	public int getOptionInt(int option, int[] len)
		throws SQLException
	{
		int info = 0;
		JdbcOdbc.trace("getOptionInt("+option+")");
		JdbcOdbc.checkClosed(isClose);
		try {
			info = ODBCOBJ.jdbcGetConnectAttrInt(hDBC,option,len);
		} catch (SQLWarning e) {
			lastWarning = e;
		}
		return info;
	}

	public byte[] getOptionBytes(int option)
		throws SQLException
	{
		byte[] info = null;
		JdbcOdbc.trace("getOptionBytes("+option+")");
		JdbcOdbc.checkClosed(isClose);
		try {
			info = ODBCOBJ.jdbcGetConnectAttrBytes(hDBC,option);
		} catch (SQLWarning e) {
			lastWarning = e;
		}
		return info;
	}

	/**
	 * Writes a string connection attribute; the overloads below do the same for an int, an int
	 * with a length and a byte array.
	 */
	public void setOption(int option, String str)
		throws SQLException
	{
		JdbcOdbc.trace("setOptionStr("+option+","+str+")");
		JdbcOdbc.checkClosed(isClose);
		try {
			ODBCOBJ.jdbcSetConnectAttrString(hDBC,option,str);
		} catch (SQLWarning e) {
			lastWarning = e;
		}
	}

	public void setOption(int option, int value)
		throws SQLException
	{
		JdbcOdbc.trace("setOptionStr("+option+","+value+")");
		JdbcOdbc.checkClosed(isClose);
		try {
			ODBCOBJ.jdbcSetConnectAttrInt(hDBC,option,value);
		} catch (SQLWarning e) {
			lastWarning = e;
		}
	}

	public void setOption(int option, int value, int len)
		throws SQLException
	{
		JdbcOdbc.trace("setOptionStr("+option+","+value+","+len+")");
		JdbcOdbc.checkClosed(isClose);
		try {
			ODBCOBJ.jdbcSetConnectAttrInt(hDBC,option,value,len);
		} catch (SQLWarning e) {
			lastWarning = e;
		}
	}

	public void setOption(int option, byte bys[])
		throws SQLException
	{
		JdbcOdbc.trace("setOptionStr("+option+","+bys+")");
		JdbcOdbc.checkClosed(isClose);
		try {
			ODBCOBJ.jdbcSetConnectAttrBytes(hDBC,option,bys);
		} catch (SQLWarning e) {
			lastWarning = e;
		}
	}

}
