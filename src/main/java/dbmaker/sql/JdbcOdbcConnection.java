package dbmaker.sql;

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
 * This Class is used for
 *      allocating the Connection 
 *      getting infomation of Conn
 *                         
 */
public class JdbcOdbcConnection extends JdbcExConnection implements Connection {

    protected JdbcOdbcDriver myDriver;          //the Driver that maker Connection
    /**
     * Passed to allocConn and jdbcTransact. It stays 0 for a connection built from an existing
     * handle.
     */
    protected int hENV;                         //ODBC API Object - Environment Hendle
    protected String URL;               //Store the URL
    /**
     * These tables are used as sets. Keys are the registered objects and values are always "", so
     * registering the same object twice keeps one entry.
     */
    private Hashtable statementList;
    private Hashtable blobList;
    private Hashtable clobList;
    private Hashtable ISList;

    /**
     * True only for a connection built from an existing handle. close() then skips the disconnect
     * and free calls, and resets the flag to false.
     */
    private boolean InternalUse = false;

    protected ConnectionEventListener connListener = null;
    protected JdbcOdbcPooledConnection poolConn = null;
    /**
     * When non-null, this object is a pooled handle. Every JDBC method forwards to realConn, and
     * close() calls poolConn.logicalClose() instead of touching the real connection.
     */
    protected JdbcOdbcConnection realConn = null;

    /**
     * Constructor
     *      used by Method .connect and for Connection in Connection
     *  @param  URL The URL that connect to server
     *  @param  driverProp The property of Driver at this time 
     *  @param  ODBCOBJ The object of JdbcOdbcAPI for independent Connection
     *  @param  ENVHandle The Handle of Envirement 
     */
    public JdbcOdbcConnection(String URL, Properties driverProp,
            JdbcOdbcAPI ODBCOBJ, int ENVHandle, JdbcOdbcDriver myDriver)
            throws SQLException {
        
        // The user and password come from the "user" and "password" properties. Either one
        // defaults to an empty string when absent.
        JdbcOdbc.trace("new a Connection object");

        initialize(URL, driverProp.getProperty("user", ""),
                driverProp.getProperty("password", ""), ODBCOBJ, ENVHandle,
                myDriver);
    }

    public JdbcOdbcConnection(String sURL, String user, String pwd,
            JdbcOdbcAPI ODBCOBJ, int ENVHandle, JdbcOdbcDriver myDriver)
            throws SQLException {

        JdbcOdbc.trace("new a Connection object");

        initialize(sURL, user, pwd, ODBCOBJ, ENVHandle, myDriver);
    }

    /**
     * Wraps an already allocated connection handle.
     * The handle is not disconnected or freed when this object is closed.
     */
    public JdbcOdbcConnection(int hDbc) throws SQLException {
        // No connect happens here. The caller owns hDbc, and a new driver is created and
        // initialized just to obtain the API object.
        JdbcOdbc.trace("new a Connection object only by HDBC");

        hDBC = hDbc;

        myDriver = new JdbcOdbcDriver();
        myDriver.initialize();
        ODBCOBJ = myDriver.getApiObj();
        statementList = new Hashtable();
        blobList = new Hashtable();
        clobList = new Hashtable();
        ISList = new Hashtable();

        // This connection is marked open at once, since the handle is taken to be already
        // connected.
        isClose = false;

        InternalUse = true;
    }

    /**
     * initialize() is not called, so the handle, driver and registration tables stay unset. The
     * JDBC methods rely on forwarding to conn.
     */
    public JdbcOdbcConnection(JdbcOdbcPooledConnection poolConn,
            JdbcOdbcConnection conn) throws SQLException {
        JdbcOdbc.trace("new a Connection object");
        this.poolConn = poolConn;
        realConn = conn;
    }

    /**
     * 
     * This method is used for initialize COnnection Object
     * 1.It will try to allocate an ODBC Handle for conn
     *      if Alloc function fail, It will throw the Exeception
     * 2.Then try to Connect to the Server 
     *      if Connect function fail, It will throw the Exeception
     * 3.When the connection complete, set the isClose is false.
     * 
     */
    protected void initialize(String sURL, String user, String pwd,
            JdbcOdbcAPI ODBCOBJ, int ENVHandle, JdbcOdbcDriver myDriver)
            throws SQLException {
        
        //  Set the ODBCOBJ - JdbcOdbcAPI
        this.ODBCOBJ = ODBCOBJ;
        this.myDriver = myDriver;

        //	Set Environment handle
        this.hENV = ENVHandle;

        //  Set the init value of hDBC -- Connection Hendle 
        this.hDBC = 0; /* SQL_NULL_HDBC; */

        //	Init isClose-- check if Conn Object are close
        this.isClose = true; //  when done,set to be 'false', means not close now

        //  Init sURL - db URL
        this.URL = null;

        //  Init the SQLWarning for each Conn Exemplar
        lastWarning = null;

        // Alloc the connection handle; a warning is kept as lastWarning
        try {
            // Any SQLWarning from the allocation is kept as lastWarning rather than thrown.
            this.hDBC = this.myDriver.allocConn(this.hENV);
        } catch (SQLWarning w) {
            lastWarning = w;
        }

        // Set the connect mode attribute (1402): 2 create db, 1 start db, 0 normal
        String tmpProperty = null;

        // DM_CONNECT_MODE must match "CREATE_DB" or "START_DB" exactly and case-sensitively. Any
        // other value, or no value, selects 0. This attribute is set on the new handle before
        // jdbcConnect runs.
        tmpProperty = System.getProperty("DM_CONNECT_MODE");
        if (tmpProperty != null && tmpProperty.compareTo("CREATE_DB") == 0) {

            ODBCOBJ.jdbcSetConnectAttrInt(hDBC, 1402, 2);
        } else if (tmpProperty != null && tmpProperty.compareTo("START_DB") == 0) {
            ODBCOBJ.jdbcSetConnectAttrInt(hDBC, 1402, 1);
        } else {
            ODBCOBJ.jdbcSetConnectAttrInt(hDBC, 1402, 0);
        }

        // Connect to the server
        try {
            ODBCOBJ.jdbcConnect(this.hDBC, sURL, user, pwd);
        } catch (SQLWarning w) {
            lastWarning = w;
        } catch (SQLException E) {
            // The handle is freed and zeroed on a failed connect. isClose is still true here, so a
            // later close() or finalize() returns early and does not free it again.
            this.myDriver.freeConn(hDBC);
            hDBC = 0;
            throw JdbcOdbc.JDBCError("JERR_CONN_FAIL", null, E);
        }

        // try to set correct case
        gbDbCase = ODBCOBJ.jdbcGetInfoShort(this.hDBC,
                JdbcOdbcFunctions.SQL_IDENTIFIER_CASE);

        // Set connection attribute 1431 to 1
        ODBCOBJ.jdbcSetConnectAttrInt(hDBC, 1431, 1);

        // The registration tables are created only after a successful connect. isClose turns false
        // last, so any exception above leaves the object marked closed.
        statementList = new Hashtable();
        blobList = new Hashtable();
        clobList = new Hashtable();
        ISList = new Hashtable();

        //  at last, set the isClose to 'false', means Conn are done now
        this.isClose = false;
    }

    /**
     * Any SQLException from close() is dropped. For a pooled handle this call reaches
     * poolConn.logicalClose().
     */
    protected void finalize() {
        JdbcOdbc.trace("Connection.finalize()");
        try {
            close();
        } catch (SQLException E) {
        }
    }

    /**
     * 
     * SQL statements without parameters are normally executed using Statement
     * objects.
     * 
     * @return A new default Statement object
     * 
     */
    public Statement createStatement() throws SQLException {
    	if (null == realConn){
    		// The statement takes the default type and concurrency. No handle is passed, so
    		// JdbcOdbcStatement.initialize obtains its own.
    		JdbcOdbc.trace("Connection.createStatement()");
    		
    		//A Valid check
    		JdbcOdbc.checkClosed(isClose);
    		
    		//Create new Statement
    		JdbcOdbcStatement newStmt = new JdbcOdbcStatement(this);
    		
    		//Init Stmt ** Using the defult value of (ResultSetType,
    		// ResultSetConcurrency)
    		newStmt.initialize(ODBCOBJ);
            
    		return newStmt;
    	}else{
    	    return realConn.createStatement();
    	}
    }

    /**
     * Creates a Statement object that will generate ResultSet objects with the
     * given type and concurrency. This method is the same as the createStatement
     * method above, but it allows the default result set type and concurrency to
     * be overridden.
     * 
     * @param nResultSetType -
     *            a result set type -- see ResultSet.TYPE_XXX
     * @param nResultSetConcurrency -
     *            a concurrency type - see ResultSet.CONCUR_XXX
     * @return A new default Statement object
     */
    public Statement createStatement(int nResultSetType,
            int nResultSetConcurrency) throws SQLException {
    	if (null == realConn){
    		JdbcOdbc.trace("Connection.createStatement(" + nResultSetType + ", "
    				+ nResultSetConcurrency + ")");
    		
    		//A Valid check
    		JdbcOdbc.checkClosed(isClose);
    		
    		/** Set Cursor attr */
    		int StmtHandle = 0;
    		// setCursorProperty allocates the statement handle and sets its cursor attributes. The
    		// new statement then takes ownership of that handle.
    		StmtHandle = setCursorProperty(hDBC, nResultSetType, nResultSetConcurrency);
    		
    		/** Create new Statement */
    		JdbcOdbcStatement newStmt = new JdbcOdbcStatement(this);
    		
    		/** Init Stmt */
    		newStmt.initialize(ODBCOBJ, StmtHandle);
    		
    		return (newStmt);
    	}else{
    	    return realConn.createStatement(nResultSetType, nResultSetConcurrency);
    	}
    }

    /**
     * 
     * A SQL statement with or without IN parameters can be executed as a
     * PreparedStatement object.
     * @return A new PreparedStatement object containing the pre-compiled SQL
     *         statement
     */
    public PreparedStatement prepareStatement(String sql) throws SQLException {
    	if (null == realConn){
    		JdbcOdbc.trace("Connection.preparedStatement (" + sql + ")");
    		
    		if (sql == null)
    			JdbcOdbc.JDBCError("JERR_CANNOT_NULL_STRING", null);
    		else if (sql.length() == 0)
    			JdbcOdbc.JDBCError("JERR_CANNOT_EMPTY_STRING", null);
    
    		//A Valid check
    		JdbcOdbc.checkClosed(isClose);
    
    		// Call the preStatement method for both PrepareStatement and PrepareCall
    		int nStmtHandle = preStatement(hDBC, sql);
    		
    		/** Create new PreparedStatement */
    		JdbcOdbcPreparedStatement newPStmt = new JdbcOdbcPreparedStatement(
    				this);
    		
    		/** Init New Statement */
    		newPStmt.initialize(ODBCOBJ, nStmtHandle);
    		
    		return (newPStmt);
    	}else{
    		return realConn.prepareStatement(sql);
    	}
    }

    /**
     * 
     * Creates a PreparedStatement object that will generate ResultSet objects
     * with the given type and concurrency. This method is the same as the
     * preparedStatement method above, but it allows the default result set type
     * and concurrency to be overridden.
     * 
     * @param nResultSetType -
     *            a result set type -- see ResultSet.TYPE_XXX
     * @param nResultSetConcurrency -
     *            a concurrency type - see ResultSet.CONCUR_XXX
     * @return A new PreparedStatement object containing the pre-compiled SQL
     *         statement
     * 
     */
    public PreparedStatement prepareStatement(String sql, int nResultSetType,
            int nResultSetConcurrency) throws SQLException {
    	if (null == realConn){
    		JdbcOdbc.trace("Connection.preparedStatement (" + sql + ", "
    				+ nResultSetType + ", " + nResultSetConcurrency + ")");
    		
    		if (sql == null)
    			JdbcOdbc.JDBCError("JERR_CANNOT_NULL_STRING", null);
    		else if (sql.length() == 0)
    			JdbcOdbc.JDBCError("JERR_CANNOT_EMPTY_STRING", null);
    
    		//A Valid check
    		JdbcOdbc.checkClosed(isClose);
    
    		// Call the preStatement method for both PrepareStatement and PrepareCall
    		int nStmtHandle = preStatement(hDBC, sql, nResultSetType, nResultSetConcurrency);
    		
    		/** Create new PreparedStatement */
    		JdbcOdbcPreparedStatement newPStmt = new JdbcOdbcPreparedStatement(
    				this);
    		
    		/** Init New Statement */
    		newPStmt.initialize(ODBCOBJ, nStmtHandle);
    		
    		return (newPStmt);
    	}else{
    	    return realConn.prepareStatement(sql, nResultSetType, nResultSetConcurrency);
    	}
    }

    /**
     * Executes an SQL stored procedure or function.
     * 
     * @param sql -
     *            SQL statement to create
     * @return a new CallableStatement object containing the pre-compiled SQL
     *         statement
     */
    public CallableStatement prepareCall(String sql) throws SQLException {
    	if (null == realConn){
    		JdbcOdbc.trace("Connection.prepareCall (" + sql + ")");
    		
    		if (sql == null)
    			JdbcOdbc.JDBCError("JERR_CANNOT_NULL_STRING", null);
    		else if (sql.length() == 0)
    			JdbcOdbc.JDBCError("JERR_CANNOT_EMPTY_STRING", null);
    
    		//A Valid check
    		JdbcOdbc.checkClosed(isClose);
    		
    		// Call the preStatement method for both PrepareStatement and PrepareCall
    		int nStmtHandle = preStatement(hDBC, sql);
    		
    		/** Create new CallableStatement */
    		JdbcOdbcCallableStatement newCStmt = new JdbcOdbcCallableStatement(
    				this);
    		
    		/** Init New Statement */
    		newCStmt.initialize(ODBCOBJ, nStmtHandle);
    		
    		return (newCStmt);
    	}else{
    	    return realConn.prepareCall(sql);
    	}
    }

    /**
     * Creates a CallableStatement object that will generate ResultSet objects
     * with the given type and concurrency.
     * 
     * @param nResultSetType -
     *            a result set type -- see ResultSet.TYPE_XXX
     * @param nResultSetConcurrency -
     *            a concurrency type - see ResultSet.CONCUR_XXX
     * @return a new CallableStatement object containing the pre-compiled SQL
     *         statement
     */
    public CallableStatement prepareCall(String sql, int nResultSetType,
            int nResultSetConcurrency) throws SQLException {
    	if (null == realConn){
    		
    		JdbcOdbc.trace("Connection.preparedCall (" + sql + ", "
    				+ nResultSetType + ", " + nResultSetConcurrency + ")");
    		
    		if (sql == null)
    			JdbcOdbc.JDBCError("JERR_CANNOT_NULL_STRING", null);
    		else if (sql.length() == 0)
    			JdbcOdbc.JDBCError("JERR_CANNOT_EMPTY_STRING", null);
    
    		//A Valid check
    		JdbcOdbc.checkClosed(isClose);
    		
    		// Call the preStatement method for both PrepareStatement and PrepareCall
    		int nStmtHandle = preStatement(hDBC, sql, nResultSetType, nResultSetConcurrency);
    		
    		/** Create new CallableStatement */
    		JdbcOdbcCallableStatement newCStmt = new JdbcOdbcCallableStatement(
    				this);
    		
    		/** Init New Statement */
    		newCStmt.initialize(ODBCOBJ, nStmtHandle);
    		
    		return (newCStmt);
    	}else{
    	    return realConn.prepareCall(sql, nResultSetType, nResultSetConcurrency);
    	}
    }

    // higher order functions
    /**
     * In Auto commit mode, each user SQL statement is committed as a
     * transaction. Otherwise a transaction includes all statements until either
     * a commit or rollback method is called. Calling commit or a rollback
     * automatically opens a new transaction. 
     */
    public void commit() throws SQLException {
    	
    	if (null == realConn){
    		JdbcOdbc.trace("Connection.commit");
    		
    		//A Valid check
    		JdbcOdbc.checkClosed(isClose);
    		
    		try {
    			// Both handles are passed to jdbcTransact. A SQLWarning is stored, and the
    			// registered objects are still closed afterwards.
    			ODBCOBJ.jdbcTransact(hENV, hDBC,
    					JdbcOdbcFunctions.SQL_COMMIT);
    		} catch (SQLWarning w) {
    			lastWarning = w;
    		}
    		
    		// Every registered Blob, Clob and input stream is closed and forgotten after each
    		// commit.
    		closeBCList();
    	}else{
    		realConn.commit();
    	}
    }

    /**
     * In Auto commit mode, each user SQL statement is committed as a
     * transaction. Otherwise a transaction includes all statements until either a
     * commit or rollback method is called. Calling commit or a rollback
     * automatically opens a new transaction. 
     */
    public void rollback() throws SQLException {
    	if (null == realConn){
	    	// Open statements are reset before the rollback is sent, not after it.
	    	JdbcOdbc.trace("Connection.rollback");
	    	
	    	//A Valid check
	    	JdbcOdbc.checkClosed(isClose);
	    	
	    	/** Reset all opened statements when a rollback called */
	    	resetAllStmt();
	    	
	    	try {
	    		ODBCOBJ.jdbcTransact(hENV, hDBC,
	    				JdbcOdbcFunctions.SQL_ROLLBACK);
	    	} catch (SQLWarning w) {
	    		lastWarning = w;
	    	}
	    	
	    	closeBCList();
    	}else{
    		realConn.rollback();
    	}
    }

    /**
     * Enables or disables auto-commit mode of this connection.
     * @param autoCommit -
     *            true enables auto-commit; false disables auto-commit.
     */
    public void setAutoCommit(boolean autoCommit) throws SQLException {
    	
    	if (null == realConn){
    		int nAutoCommit = JdbcOdbcFunctions.SQL_AUTOCOMMIT_OFF;
    		
    		JdbcOdbc.trace("Connection.setAutoCommit (" + autoCommit + ")");
    		
    		//A Valid check
    		JdbcOdbc.checkClosed(isClose);
    		
    		// true maps to SQL_AUTOCOMMIT_ON and false to SQL_AUTOCOMMIT_OFF.
    		if (autoCommit == false)
    			nAutoCommit = JdbcOdbcFunctions.SQL_AUTOCOMMIT_OFF;
    		else
    			nAutoCommit = JdbcOdbcFunctions.SQL_AUTOCOMMIT_ON;
    		
    		try {
    			ODBCOBJ.jdbcSetConnectAttrInt(hDBC,
    					JdbcOdbcFunctions.SQL_ATTR_AUTOCOMMIT, nAutoCommit);
    		} catch (SQLWarning w) {
    			lastWarning = w;
    		}
    	}else{
    		realConn.setAutoCommit(autoCommit);
    	}
    }

    /**
     * Gets the current auto-commit state. 
     * @return Current state of auto-commit mode
     */
    public boolean getAutoCommit() throws SQLException {
    	if (null == realConn){
    		JdbcOdbc.trace("Connection.getAutoCommit");
    		
    		//A Valid check
    		JdbcOdbc.checkClosed(isClose);
    		
    		// If a SQLWarning interrupts the read, nAutoCommit keeps 0. Any value other than
    		// SQL_AUTOCOMMIT_ON reports false.
    		int nAutoCommit = 0;
    		try {
    			nAutoCommit = ODBCOBJ.jdbcGetConnectAttrInt(hDBC,
    					JdbcOdbcFunctions.SQL_ATTR_AUTOCOMMIT);
    		} catch (SQLWarning w) {
    			lastWarning = w;
    		}
    		
    		if (nAutoCommit == JdbcOdbcFunctions.SQL_AUTOCOMMIT_ON)
    			return (true);
    		else
    			return (false);
    	}else{
    		return realConn.getAutoCommit();
    	}
    }

    /**
     * You can set the transaction isolation level with the
     * setTransactionIsolation method. TRANSACTION_NONE turns auto-commit on.
     */
    public void setTransactionIsolation(int level) throws SQLException {
    	if (null == realConn){
    		int nIsolation;
    		JdbcOdbc.trace("Connection.setTransactionIsolation (" + level + ")");
    		
    		//A Valid check
    		JdbcOdbc.checkClosed(isClose);
    		
    		try {
    			// the driver uses the same values as the JDBC levels
    			switch (level) {
    			// The JDBC constants are READ_UNCOMMITTED 1, READ_COMMITTED 2, REPEATABLE_READ 4
    			// and SERIALIZABLE 8. So each case passes the same number through.
    			case Connection.TRANSACTION_READ_COMMITTED:
    				nIsolation = 2;
    				break;
    			case Connection.TRANSACTION_READ_UNCOMMITTED:
    				nIsolation = 1;
    				break;
    			case Connection.TRANSACTION_REPEATABLE_READ:
    				nIsolation = 4;
    				break;
    			case Connection.TRANSACTION_SERIALIZABLE:
    				nIsolation = 8;
    				break;
    			case Connection.TRANSACTION_NONE:
    				// TRANSACTION_NONE (0) only turns auto-commit on. The isolation attribute is
    				// left unchanged.
    				setAutoCommit(true);
    				return;
    			default:
    				// Levels outside the JDBC constants are passed to the driver unchanged.
    				nIsolation = level;
    			}
    			ODBCOBJ.jdbcSetConnectAttrInt(hDBC,
    					JdbcOdbcFunctions.SQL_TXN_ISOLATION, nIsolation);
    		} catch (SQLWarning w) {
    			lastWarning = w;
    		}
    	}else{
    		realConn.setTransactionIsolation(level);
    	}
    }

    /**
     * 
     * You can call 'getTransactionIsolation' to check which level are you now
     * using 
     * 
     * @return The current TRANSACTION_XXX mode value.
     */
    public int getTransactionIsolation() throws SQLException {
    	if (null == realConn){
    		int nIsolation = 0;
    		
    		JdbcOdbc.trace("Connection.getTransactionIsolation");
    		
    		//A Valid check
    		JdbcOdbc.checkClosed(isClose);
    		
    		// Try to get isolation level
    		try {
    			// If a SQLWarning interrupts the read, nIsolation keeps 0. That matches
    			// TRANSACTION_NONE through the default branch.
    			nIsolation = ODBCOBJ.jdbcGetConnectAttrInt(hDBC,
    					JdbcOdbcFunctions.SQL_TXN_ISOLATION);
    		} catch (SQLWarning w) {
    			lastWarning = w;
    		}
    		
    		// convert driver return to jdbc define
    		switch (nIsolation) {
    		case 2:
    			return Connection.TRANSACTION_READ_COMMITTED;
    		case 1:
    			return Connection.TRANSACTION_READ_UNCOMMITTED;
    		case 4:
    			return Connection.TRANSACTION_REPEATABLE_READ;
    		case 8:
    			return Connection.TRANSACTION_SERIALIZABLE;
    		default:
    			// Unknown driver values are returned unchanged, not rejected.
    			return (nIsolation);
    		}
    	}else{
    		return realConn.getTransactionIsolation();
    	}
    }

    /**
     * 
     * A sub space of db as Catalog. 
     * @return a String representation of the database name
     */
    public String getCatalog() throws SQLException {
    	if (null == realConn){
    		String sCatalog = null;
    		
    		JdbcOdbc.trace("Connection.getCatalog");
    		JdbcOdbc.checkClosed(isClose);
    		try {
    			// The result is null when a SQLWarning interrupts the read.
    			sCatalog = ODBCOBJ.jdbcGetConnectAttrString(hDBC,
    					JdbcOdbcFunctions.SQL_ATTR_CURRENT_CATALOG);
    		} catch (SQLWarning w) {
    			lastWarning = w;
    		}
    		return sCatalog;
    	}else{
    		return realConn.getCatalog();
    	}
    }
    /**
     * 
     * Release a Connection's database and JDBC resources immediately instead of
     * waiting for them to be automatically released. 
     */
    public void close() throws SQLException {
    	if (null == realConn){
    		JdbcOdbc.trace("Connection.close");
    		
    		// Calling close() again on a closed connection is a no-op.
    		if (isClose) {
    			return;
    		}
    		
    		if (!InternalUse) {
    			/** Opened Statement will be closed when Conn close it. */
    			String tmpProperty = null;
    
    			// DM_DISCONNECT_MODE must equal "TERMINATE_DB" exactly to select 1. Anything else,
    			// or no value, selects 0. It is set before disConn so it is in place for the
    			// disconnect.
    			tmpProperty = System.getProperty("DM_DISCONNECT_MODE");
    			// Set the disconnect mode attribute (1403): 1 terminate db, 0 normal
    			if (tmpProperty != null
    					&& tmpProperty.compareTo("TERMINATE_DB") == 0) {
    				ODBCOBJ
    						.jdbcSetConnectAttrInt(
    								hDBC,
    								1403,
    								1);
    			} else {
    				ODBCOBJ
    						.jdbcSetConnectAttrInt(
    								hDBC,
    								1403,
    								0);
    			}
    
    			// Statements are closed while hDBC is still connected. The handle is disconnected
    			// first and freed only after that, as ODBC requires.
    			this.closeAllStmt();
    			this.myDriver.disConn(this.hDBC);
    			this.myDriver.freeConn(hDBC);
    			
    		}
    		InternalUse = false;
    		
    		// The handle is zeroed even for a wrapped handle, whose owner still holds it.
    		this.hDBC = 0;
    		/** Set isClose to true, meaning this Conn is closed now */
    	
    		this.isClose = true;
    		// Registered Blob, Clob and stream objects are closed on every close, including for a
    		// wrapped handle.
    		closeBCList();
    	}else{
    		// A pooled handle never closes the real connection. poolConn decides what a logical
    		// close does.
    		poolConn.logicalClose();
    	}
    }

    /**
     * Tests to see if a Connection is closed. 
     * @return true if the connection is closed; false if it's open
     */
    public boolean isClosed() throws SQLException {
    	if (null == realConn){
    		JdbcOdbc.trace("Connection.isClosed");
    		// This only reads the local flag; the server is not queried.
    		return (this.isClose);
    	}else{
    		return realConn.isClosed();
    	}
    }

    /**
     * Tells whether the connection is in read-only mode. 
     * @return true if the connection is read-only; otherwise false
     */
    public boolean isReadOnly() throws SQLException {
    	if (null == realConn){
    		JdbcOdbc.trace("Connection.isReadOnly");
    		
    		//A Valid check
    		JdbcOdbc.checkClosed(isClose);
    		
    		int nRead = 0;
    		try {
    			// If a SQLWarning interrupts the read, nRead keeps 0. Only SQL_MODE_READ_ONLY
    			// reports true.
    			nRead = ODBCOBJ.jdbcGetConnectAttrInt(hDBC,
    					JdbcOdbcFunctions.SQL_ATTR_ACCESS_MODE);
    		} catch (SQLWarning w) {
    			lastWarning = w;
    		}
    		
    		if (nRead == JdbcOdbcFunctions.SQL_MODE_READ_ONLY)
    			return (true);
    		else
    			return (false);
    	}else{
    		return realConn.isReadOnly();
    	}
    	
    }

    /**
     * To get the information about the database and driver.
     * @return a DatabaseMetaData object for this database connection
     */
    public DatabaseMetaData getMetaData() throws SQLException {
    	if (null == realConn){
    		JdbcOdbc.trace("Connection.DatabaseMetaData");
    		
    		//A Valid check
    		JdbcOdbc.checkClosed(isClose);
    		
    		// A new metadata object is built on every call.
    		return new JdbcOdbcDatabaseMetaData(ODBCOBJ, this);
    	}else{
    		return realConn.getMetaData();
    	}
    }

    /**
     * Clears the warnings reported for this Connection.
     */
    public void clearWarnings() throws SQLException {
    	if (null == realConn){
		    JdbcOdbc.trace("Connection.clearWarning");
		    // Only lastWarning is cleared. Each stored warning replaces the previous one, so there
		    // is no chain to walk.
		    lastWarning = null;
		}else{
		    realConn.clearWarnings();
		}
    }

    /**
     * Returns the last warning reported for this Connection.
     * @return the last SQLWarning or null
     */
    public SQLWarning getWarnings() throws SQLException {
    	if (null == realConn){
    		JdbcOdbc.trace("Connection.getWarning");
    		// Only the most recent warning is returned. Earlier ones were overwritten, not
    		// chained.
    		return lastWarning;
    	}else{
    		return realConn.getWarnings();
    	}
    }

    // not currently supported

    /** Not supported; only traced */
    public void setReadOnly(boolean readOnly) throws SQLException {
    	// The call does nothing. isReadOnly() still reports whatever access mode the server holds.
    	JdbcOdbc.trace("Connection.setReadOnly");
    }

    /** Not supported; only traced */
    public void setCatalog(String catalog) throws SQLException {
    	// The call does nothing. getCatalog() still reports the server's current catalog.
    	JdbcOdbc.trace("Connection.setCatalog");
    }

    /** Not supported */
    public String nativeSQL(String sql) throws SQLException {
        throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION",
                "Connection.nativeSQL(String)", null);
    }

    /** Not supported */
    public Map getTypeMap() throws SQLException {
        throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION",
                "Connection.getTypeMap", null);
    }

    /** Not supported */
    public void setTypeMap(Map typemap) throws SQLException {
        throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION",
                "Connection.setTypeMap(java.util.Map)", null);
    }

    /**
     * Allocates a statement handle and prepares the SQL on it.
     * @return the statement handle
     * @exception SQLException Command Execute Error
     */
    private int preStatement(int hDBC, String str) throws SQLException {
        int StmtHandle = 0; //  SQL Statement Handler
        
        JdbcOdbc.trace("preStatement");

        try {
            // A SQLWarning from the allocation is kept, and the prepare is still attempted on
            // StmtHandle.
            StmtHandle = ODBCOBJ.jdbcAllocStmt(hDBC);
        } catch (SQLWarning w) {
            lastWarning = w;
        }

        try {
            ODBCOBJ.jdbcPrepare(StmtHandle, str);
        } catch (SQLWarning W) {
            lastWarning = W;
        } catch (SQLException e1) {
            /** clean action */
            ODBCOBJ.jdbcFreeStmt(StmtHandle, JdbcOdbcFunctions.SQL_DROP);
            // The handle has been dropped with SQL_DROP, so the caller must not use or free it.
            throw e1;
        }

        return (StmtHandle);
    }

    private int preStatement(int hDBC, String str, int nResultSetType,
            int nResultSetConcurrency) throws SQLException {
        int StmtHandle = 0; //  SQL Statement Handler

        JdbcOdbc.trace("preStatement (" + nResultSetType + ", " + nResultSetConcurrency + ")");

        /** Set Cursor attr */
        StmtHandle = setCursorProperty(hDBC, nResultSetType, nResultSetConcurrency);

        try {
            ODBCOBJ.jdbcPrepare(StmtHandle, str);
        } catch (SQLWarning W) {
            lastWarning = W;
        } catch (SQLException e1) {
            /** clean action */
            ODBCOBJ.jdbcFreeStmt(StmtHandle, JdbcOdbcFunctions.SQL_DROP);
            throw e1;
        }

        return (StmtHandle);
    }

    /**
     * 
     * Allocates a statement handle and sets its cursor type and concurrency
     * from nResultSetType and nResultSetConcurrency.
     * 
     * @param nResultSetType
     *            ResultSet.TYPE_FORWARD_ONLY, TYPE_SCROLL_INSENSITIVE or
     *            TYPE_SCROLL_SENSITIVE
     * @param nResultSetConcurrency
     *            ResultSet.CONCUR_READ_ONLY or CONCUR_UPDATABLE
     * @return the statement handle
     * 
     */

    private int setCursorProperty(int hDBC, int nResultSetType,
            int nResultSetConcurrency) throws SQLException {
        int StmtHandle = 0;
        int Cursor_Type = 0;
        int Cursor_Com = 0;

        JdbcOdbc.trace("setCursorProperty (" + nResultSetType + ", " + nResultSetConcurrency + ")");

        /** <<< Try to Allocted Statement Handle >>> */
        try {
            // The caller takes ownership of the returned handle and must free it.
            StmtHandle = ODBCOBJ.jdbcAllocStmt(hDBC);
        } catch (SQLWarning w) {
            lastWarning = w;
        }

        switch (nResultSetType) {
        case ResultSet.TYPE_FORWARD_ONLY:
            Cursor_Type = JdbcOdbcFunctions.SQL_CURSOR_FORWARD_ONLY;
            break;
        case ResultSet.TYPE_SCROLL_INSENSITIVE:
            Cursor_Type = JdbcOdbcFunctions.SQL_CURSOR_STATIC;
            break;
        case ResultSet.TYPE_SCROLL_SENSITIVE:
            // TYPE_SCROLL_SENSITIVE maps to a dynamic cursor (2). TYPE_SCROLL_INSENSITIVE maps to
            // a static cursor.
            Cursor_Type = 2; /* SQL_CURSOR_DYNAMIC */
            break;
        default:
            JdbcOdbc.JDBCError("JERR_INV_RS_TYPE",
                    "TYPE_FORWARD_ONLY, TYPE_SCROLL_INSENSITIVE, "
                            + "or TYPE_SCROLL_SENSITIVE");
        }

        switch (nResultSetConcurrency) {
        case ResultSet.CONCUR_READ_ONLY:
            Cursor_Com = JdbcOdbcFunctions.SQL_CONCUR_READ_ONLY;
            break;
        case ResultSet.CONCUR_UPDATABLE:
            // CONCUR_UPDATABLE is served with lock concurrency.
            Cursor_Com = JdbcOdbcFunctions.SQL_CONCUR_LOCK;
            break;
        default:
            JdbcOdbc.JDBCError("JERR_INV_RS_CONCUR",
                    "CONCUR_READ_ONLY or CONCUR_UPDATABLE");
        }

        try {
            ODBCOBJ.jdbcSetStmtAttrInt(StmtHandle,
                    JdbcOdbcFunctions.SQL_ATTR_CURSOR_TYPE, Cursor_Type);
            ODBCOBJ.jdbcSetStmtAttrInt(StmtHandle,
                    JdbcOdbcFunctions.SQL_ATTR_CONCURRENCY, Cursor_Com);
        } catch (SQLWarning w) {
            lastWarning = w;
        }
        return (StmtHandle);
    }

    // extra utility functions
    /**
     * This method is used for get the HDBC of a Conn Object
     * 
     * @return Connection Handle
     */
    public int getHDBC() {
        // This returns 0 after close() or a failed connect.
        return this.hDBC;
    }

    /**
     * This method is used for set the URL of a Conn Object
     * 
     * @param theURL
     *            The URL address
     */
    public void setURL(String theURL) {
        // initialize() clears URL, so it holds a value only after setURL is called.
        this.URL = theURL;
    }

    /**
     * This method is used for get the URL of a Conn Object
     * 
     * @return The URL address
     */
    public String getURL() {
        return this.URL;
    }

    /**
     * <DL>
     * <DD>
     * <B>Get the Major Version Number</B>
     * </DL>
     * <DL>
     * <DD>
     * <B>Returns:</B> Major version value
     * </DL>
     */
    public int getMajorVer() {
        // The version is fixed at 1.0 by getMajorVer and getMinorVer.
        return 1;
    }

    /**
     * <DL>
     * <DD>
     * <B>Get the Minor Version Number</B>
     * </DL>
     * <DL>
     * <DD>
     * <B>Returns:</B> Minor version value
     * </DL>
     */
    public int getMinorVer() {
        return 0;
    }

    /**
     * register a new opened stmt
     */
    public void registerStmt(Statement stmt) {
        // Statements stay here until deregisterStmt removes them. closeAllStmt does not remove
        // them itself.
        statementList.put(stmt, "");
    }
    
    /**
     * deregister a  stmt
     */
    public void deregisterStmt(Statement stmt) {
        statementList.remove(stmt);
    }

    /**
     * force to close all opened stmt
     * 
     * @throws SQLException
     */
    public void closeAllStmt() throws SQLException {
        // An empty table returns early, and nothing is closed.
        if (statementList.size() == 0) {
            return;
        }

        Enumeration stmtList = statementList.keys();

        while (stmtList.hasMoreElements()) {
            Statement tmpStmt = (Statement) stmtList.nextElement();
            // close() is called on every registered statement in turn. The first SQLException
            // stops the loop and leaves the rest open.
            tmpStmt.close();
        }

    }

    public void resetAllStmt() throws SQLException {
        if (statementList.size() == 0) {
            return;
        }

        Enumeration stmtList = statementList.keys();

        while (stmtList.hasMoreElements()) {
            ((JdbcOdbcStatement) stmtList.nextElement()).resetSTMT();
        }
    }
    
    /**
     * Registered blobs are later cast to JdbcOdbcBlob in closeBCList, and clobs to JdbcOdbcClob.
     */
    protected void registerBB(Blob bb) {
    	blobList.put(bb, "");
    }

    protected void registerCB(Clob cb) {
    	clobList.put(cb, "");
    }

    protected void registerIS(JdbcOdbcInputStream is) {
    	ISList.put(is, "");
    }
    
    public void closeBCList() throws SQLException {
        if (blobList.size() != 0) {
            Enumeration bbList = blobList.keys();

            while (bbList.hasMoreElements()) {
                ((JdbcOdbcBlob) bbList.nextElement()).close();
            }
            // Each table is cleared only after all its entries closed. An exception from close()
            // leaves the table as it was.
            blobList.clear();
        }
        
        if (clobList.size() != 0) {
            Enumeration cbList = clobList.keys();

            while (cbList.hasMoreElements()) {
                ((JdbcOdbcClob) cbList.nextElement()).close();
            }
            clobList.clear();
        }
        
        if (ISList.size() != 0) {
            Enumeration isList = ISList.keys();

            while (isList.hasMoreElements()) {
                ((JdbcOdbcInputStream) isList.nextElement()).close();
            }
            ISList.clear();
        }
    }
    
	/**
	 * Get the connection option value (String).
	 * @param nOption
	 *            option ID
	 * @return the value of Option
	 * @see #setOption
	 * @throws SQLException 
	 */
	public String getOptionStr(int nOption) throws SQLException {
		// Each option getter returns its initial value (null or 0) when a SQLWarning interrupts
		// the read. The warning is kept as lastWarning.
		String value = null;
		JdbcOdbc.trace("getOptionStr(" + nOption + ")");
		JdbcOdbc.checkClosed(isClose);
		
		try {
			value = ODBCOBJ.jdbcGetConnectAttrString(hDBC, nOption);
		} catch (SQLWarning w) {
			lastWarning = w;
		}
		return (value);
	}

	/**
	 * Get the connection option value (int).
	 * @param nOption
	 *            option ID
	 * @return the value of Option
	 * @see #setOption
	 * @throws SQLException 
	 */
	public int getOptionInt(int nOption) throws SQLException {
		int value = 0;
		JdbcOdbc.trace("getOptionInt(" + nOption + ")");
		JdbcOdbc.checkClosed(isClose);
		
		try {
			value = ODBCOBJ.jdbcGetConnectAttrInt(hDBC, nOption);
		} catch (SQLWarning w) {
			lastWarning = w;
		}
		return (value);
	}

	public int getOptionInt(int nOption, int[] pnRealLen) throws SQLException {
		int value = 0;
		JdbcOdbc.trace("getOptionInt(" + nOption + ")");
		JdbcOdbc.checkClosed(isClose);
		
		try {
			// pnRealLen is handed to the driver call along with the option.
			value = ODBCOBJ.jdbcGetConnectAttrInt(hDBC, nOption, pnRealLen);
		} catch (SQLWarning w) {
			lastWarning = w;
		}
		return (value);
	}

	/**
	 * Get the connection option value (byte array).
	 * @param nOption
	 *            option ID
	 * @return the value of Option
	 * @see #setOption
	 * @throws SQLException 
	 */
	public byte[] getOptionBytes(int nOption) throws SQLException {
		byte[] value = null;
		JdbcOdbc.trace("getOptionBytes(" + nOption + ")");
		JdbcOdbc.checkClosed(isClose);
		
		try {
			value = ODBCOBJ.jdbcGetConnectAttrBytes(hDBC, nOption);
		} catch (SQLWarning w) {
			lastWarning = w;
		}
		return (value);
	}

	/** Set the connection string option value (String). */
	public void setOption(int nOption, String value) throws SQLException {
		JdbcOdbc.trace("setOptionStr(" + nOption + "," + value + ")");
		// Each option setter works on hDBC directly and requires an open connection. A SQLWarning
		// is stored, not thrown.
		JdbcOdbc.checkClosed(isClose);
		
		try {
			ODBCOBJ.jdbcSetConnectAttrString(hDBC, nOption, value);
		} catch (SQLWarning w) {
			lastWarning = w;
		}
	}

	/** Set the connection string option value (int). */
	public void setOption(int nOption, int value) throws SQLException {
		JdbcOdbc.trace("setOptionStr(" + nOption + "," + value + ")");
		JdbcOdbc.checkClosed(isClose);
		
		try {
			ODBCOBJ.jdbcSetConnectAttrInt(hDBC, nOption, value);
		} catch (SQLWarning w) {
			lastWarning = w;
		}
	}

	/** Set the connection string option value (int). */
	public void setOption(int nOption, int value, int nRealLen)
			throws SQLException {
		JdbcOdbc.trace("setOptionStr(" + nOption + "," + value + "," + nRealLen
				+ ")");
		JdbcOdbc.checkClosed(isClose);
		
		try {
			ODBCOBJ.jdbcSetConnectAttrInt(hDBC, nOption, value, nRealLen);
		} catch (SQLWarning w) {
			lastWarning = w;
		}
	}

	/** Set the connection string option value (byte array). */
	public void setOption(int nOption, byte[] value) throws SQLException {
		JdbcOdbc.trace("setOptionStr(" + nOption + "," + value + ")");
		JdbcOdbc.checkClosed(isClose);
		
		try {
			ODBCOBJ.jdbcSetConnectAttrBytes(hDBC, nOption, value);
		} catch (SQLWarning w) {
			lastWarning = w;
		}
	}
}
