package dbmaster.sql;

import java.io.InputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Calendar;

/**
 * PreparedStatement over an ODBC statement handle. Each setter binds its value into native buffers
 * tracked per parameter in boundParam. Stream, Reader, Blob and Clob parameters are bound for
 * data-at-execution and fed in chunks by execute().
 */
public class JdbcOdbcPreparedStatement extends JdbcExPreparedStatement
		implements PreparedStatement {

	/**
	 * Entry i describes parameter i + 1. The array stays null when the statement has no
	 * parameters.
	 */
	protected JdbcOdbcBoundParam[] boundParam; // Parameters binding information.

	/**
	 * Number of result columns.
	 */
	protected int nProj;

	/**
	 * parameter buffer length for corresponding setXXX().
	 */
	protected static int PARAM_INT_LEN = 4;
	/**
	 * Like PARAM_INT_LEN, these sizes are static and not final, so a change applies to every
	 * statement.
	 */
	protected static int PARAM_REAL_LEN = 4;
	protected static int PARAM_FLOAT_LEN = 8;
	protected static int PARAM_DOUBLE_LEN = 8;
	protected static int PARAM_DATE_LEN = 32;
	protected static int PARAM_TIME_LEN = 32;
	protected static int PARAM_TIMESTAMP_LEN = 32;

	/**
	 * length of InputStream buffer
	 */
	protected static int INPUT_STREAM_BUF_LEN = 2048;

	/**
	 * Constructor.
	 */
	public JdbcOdbcPreparedStatement(JdbcOdbcConnection conn) {
		super(conn);
	}

	/**
	 * Initialize PreparedStatement.
	 * 
	 * @param handle
	 *            Handle of the statement.
	 * @exception SQLException
	 *                In case of failure.
	 */
	public void initialize(JdbcOdbcAPI api, int handle) throws SQLException {

		// Call the super (JdbcExPreparedStatement) initialize method
		super.initialize(api, handle);

		// try to get parameter number
		try {
			// If jdbcNumParams reports a warning, nParam keeps the value it already had and only
			// the warning is stored.
			nParam = api.jdbcNumParams(handle);
		} catch (SQLWarning w) {

			// if error occurs, store the warning.
			lastWarning = w;
		}

		// With no parameters boundParam stays null. Every setter's index check then rejects all
		// indexes, since the valid range is 1 to 0, and freeBoundParam skips the null array.
		if (nParam > 0) {
			// create parameter informations.
			boundParam = new JdbcOdbcBoundParam[nParam];

			// initialize parameter information
			for (int i = 0; i < nParam; i++) {
				boundParam[i] = new JdbcOdbcBoundParam();
			}

			hasParam = true;
		} else {
			hasParam = false;
		}

		// set result column number if exist
		try {
			// Counted once, at preparation; execute() reuses nProj rather than asking again.
			// hasResult is only raised here, never cleared.
			nProj = ODBCOBJ.jdbcNumResultCol(hSTMT);

			if (nProj > 0) {
				hasResult = true;
			}
		} catch (SQLWarning w) {
			lastWarning = w;
		}

		isClose = false;
	}

	/*-------------------------------------------------------------------------
	 * protected methods
	 * 
	 * Following methods are used for only inside JDBC Driver.
	 *-------------------------------------------------------------------------*/

	/**
	 * Finalization method for prepared statement. When the prepared statement
	 * is freed by garbage collection, close() is called.
	 * 
	 * [Specified as Application Developer's View] * This method is defined for
	 * JDBC Driver's internal use.
	 */
	protected void finalize() {

		JdbcOdbc.trace("PreparedStatement.finalize()");

		try {
			// close() does nothing on a statement that is already closed, so finalization after an
			// explicit close frees no buffer twice.
			close();

		} catch (SQLException e) {
			// Ignore all error in finalization.
		}
	}

	/*-------------------------------------------------------------------------
	 * JDBC Compatible methods
	 *-------------------------------------------------------------------------*/

	/**
	 * Execute query with a parameter.
	 * 
	 * @return The result set that is the result of the query.
	 * @exception SQLException
	 *                In case of failure.
	 */
	public ResultSet executeQuery() throws SQLException {

		JdbcOdbc.trace("PreparedStatement.executeQuery");
		JdbcOdbc.checkClosed(isClose);

		if (execute()) {
			// result set is generated
			return getResultSet();
		}

		// Reached when the statement has no result columns, so callers get null rather than an
		// exception.
		return null;
	}

	/**
	 * Execute update with a parameter.
	 * 
	 * @return update count. In case of the statement returns no values, -1 is
	 *         returned.
	 * @exception SQLException
	 *                In case of failure.
	 */
	public int executeUpdate() throws SQLException {

		int count = -1;

		JdbcOdbc.trace("PreparedStatement.executeUpdate");
		JdbcOdbc.checkClosed(isClose);

		// A statement with result columns yields -1 here without consulting getUpdateCount.
		if (execute() == false) {
			count = getUpdateCount();
		}

		return count;
	}

	/**
	 * Execute the SQL statement.
	 * 
	 * @return If the statement returns a result set, true is returned. If the
	 *         statement does not returns a result set(returns values),false is
	 *         returned.
	 * @exception SQLException
	 *                In case of failure.
	 */
	public boolean execute() throws SQLException {

		boolean needData = false;

		JdbcOdbc.trace("Preparedstatemnt.execute");
		JdbcOdbc.checkClosed(isClose);

		// Re-execution is refused only while the result set of an earlier execution is still open.
		// A first call, or one after that result set was closed, passes.
		if (executed && myResultset != null && !myResultset.isClose()) {
			JdbcOdbc.JDBCError("JERR_PREV_RS_NOT_CLOSED", null);
		}

		// hasResult is recomputed from nProj on every call. The return value therefore tells
		// whether the prepared statement has result columns, not what this execution produced.
		if (nProj > 0) {
			hasResult = true;
		} else {
			hasResult = false;
		}

		try {
			needData = ODBCOBJ.jdbcExecute(hSTMT);
		} catch (SQLWarning w) {
			lastWarning = w;
		}

		int parameterIndex = 0;
		InputStream stream = null;
		Reader reader = null;
		int remaining = 0;
		int readLen = 0;
		int streamType = 0;
		int streamLen = 0;
		int chunkCount = 0;
		int dataWritten = 0;

		// needData comes from jdbcExecute and is cleared only when jdbcParamData returns a value
		// that is not positive. Each pass feeds one parameter's whole stream. If jdbcExecute
		// reports a warning, needData stays false and no data is put.
		while (needData) {
			// jdbcParamData fills in piid. This must be set when
			// jdbcPutData is called.
			try {
				parameterIndex = ODBCOBJ.jdbcParamData(hSTMT);
			} catch (SQLWarning w) {
				lastWarning = w;
			}

			if (parameterIndex > 0) {
				// stream is set for the parameter

				// parameterIndex==0 means no more parameter needs data
				// parameterIndex<0 means error
				// parameterIndex>0 means piid
				// (JDBC driver sets the same value as parameter index!)

				// set parameter information
				stream = boundParam[parameterIndex - 1].getInputStream();
				// The value from jdbcParamData is used as the 1-based parameter number.
				// boundParam[parameterIndex - 1] is therefore the entry whose source was stored by
				// setParamAtexec or setReaderParamAtexec.
				streamLen = boundParam[parameterIndex - 1].getInputStreamLen();

				remaining = streamLen;
				// Ceiling of streamLen / INPUT_STREAM_BUF_LEN, the least number of reads. 5000
				// bytes gives 4999 / 2048 + 1 = 3, and 2048 gives 1. 0 also gives 1, because -1 /
				// 2048 truncates to 0 in Java.
				chunkCount = (streamLen - 1) / INPUT_STREAM_BUF_LEN + 1; // round up
				streamType = boundParam[parameterIndex - 1].getStreamType();
				dataWritten = 0;

				// Stream type 1 is set only by setParamAtexec and 2 only by setReaderParamAtexec.
				// Any other type sends nothing for this parameter, and the loop asks jdbcParamData
				// again.
				if (streamType == 1) {
					// put data from the bound InputStream

					byte buf[] = new byte[INPUT_STREAM_BUF_LEN];
					readLen = 0;

					// Reading goes on past chunkCount while bytes are still owed, because read()
					// may return fewer bytes than the buffer holds. Each read is at most 2048
					// bytes, so remaining cannot reach 0 before chunkCount reads have been made.
					for (int j = 0; j < chunkCount || remaining > 0; j++) {
						try {
							readLen = stream.read(buf);
						} catch (java.io.IOException e) {
							throw new SQLException(e.getMessage());
						}

						// If there remains no data and nLen has not been 0,
						// then report an error.
						// If there remains no data and nLen has been 0,
						// then we must not enter the error branch
						// (because 0 bytes data put can not support on
						// ODBC driver)
						if (readLen == -1 && streamLen != 0) {
							// if data has already been written, stop here;
							// otherwise raise an error.
							if (dataWritten != 0) {
								// If the stream ends early after some data was sent, the parameter
								// is left short of streamLen with no error. Only a stream that
								// yields nothing at all for a non-zero length reaches
								// JERR_CANNOT_GET_ENOUGH_STREAM.
								break;
							}
							JdbcOdbc.JDBCError(
									"JERR_CANNOT_GET_ENOUGH_STREAM", ""
											+ streamLen);
						} else {
							// Send the bytes read, but no more than
							// the rest of data (remaining)
							int len = (readLen != -1 && remaining > readLen) ? readLen
									: remaining;
							try {
								// len is capped at remaining, so bytes read beyond the declared
								// length are dropped. For a zero-length parameter the first read
								// lands here with len 0, whether or not the stream has data, and a
								// zero-length put is sent.
								ODBCOBJ.jdbcPutData(hSTMT, buf, len);
							} catch (SQLWarning w) {
								lastWarning = w;
							}

							dataWritten = 1;
							// remaining counts bytes here. In the Reader branch below it counts
							// chars.
							remaining -= len;
						}
					}
				} else if (streamType == 2) {
					// put data from the bound Reader
					reader = boundParam[parameterIndex - 1].getReader();
					char c_buf[] = new char[INPUT_STREAM_BUF_LEN];

					readLen = 0;

					for (int j = 0; j < chunkCount || remaining > 0; j++) {
						try {
							// The char buffer is also INPUT_STREAM_BUF_LEN long, so for a Reader
							// chunkCount and remaining are measured in chars.
							readLen = reader.read(c_buf);
						} catch (java.io.IOException e) {
							throw new SQLException(e.getMessage());
						}
						if (readLen != -1) {
							// len is in chars. The byte count handed to jdbcPutData is the length
							// of the ODBCDef.DM_UNICODE encoding of those chars, not len.
							int len = (remaining > readLen) ? readLen
									: remaining;

							byte b_buf[];
							try {
								b_buf = new String(c_buf, 0, len)
										.getBytes(ODBCDef.DM_UNICODE);
							} catch (UnsupportedEncodingException e) {
								throw new SQLException("encoding unsupported");
							}
							try {
								ODBCOBJ.jdbcPutData(hSTMT, b_buf, b_buf.length);
							} catch (SQLWarning w) {
								lastWarning = w;
							}
							dataWritten = 1;
							remaining -= len;
						} else {
							// Unlike the byte branch, an input that ends with nothing written
							// raises the error even when streamLen is 0.
							if (dataWritten != 0)
								break;
							JdbcOdbc.JDBCError(
									"JERR_CANNOT_GET_ENOUGH_STREAM", ""
											+ streamLen);
						}
					}
				}
			} else {
				// Data puting is not necessary
				needData = false;
			}
		}

		// Set only after all stream data has been put. An exception in the loop leaves executed as
		// it was.
		executed = true;

		// This runs after the parameter data has been sent. Without autocommit the connection's
		// list is kept.
		if (myConnection.getAutoCommit()) {
			// if autocommit, clear the connection's blob/clob list.
			myConnection.closeBCList();
		}

		// True whenever nProj > 0. In that case executeUpdate returns -1 and executeQuery returns
		// the result set.
		return hasResult;
	}

	/**
	 * Execute the query.
	 * 
	 * @param sql
	 *            SQL statement
	 * @return The result set that is the result of the query.
	 * @exception SQLException
	 *                In case of failure.
	 */
	public ResultSet executeQuery(String sql) throws SQLException {

		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION",
				"PreparedStatement.executeQuery(String)", null);
	}

	/**
	 * Execute the statement.
	 * 
	 * @param sql
	 *            SQL statement
	 * @return update count. In case of the statement returns no values, -1 is
	 *         returned.
	 * @exception SQLException
	 *                In case of failure.
	 */
	public int executeUpdate(String sql) throws SQLException {
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION",
				"PreparedStatement.executeUpdate(String)", null);
	}

	/**
	 * Set parameter value as null.
	 * 
	 * @param parameterIndex
	 *            Indicates the index of the parameter.
	 * @param sqlType
	 *            Indicates the sql type of the parameter.
	 * @exception SQLException
	 *                In case of failure.
	 */
	public void setNull(int parameterIndex, int sqlType) throws SQLException {

		JdbcOdbc.trace("PreparedStatement.setNull (" + parameterIndex + ", "
				+ sqlType + ")");

		// check index
		if (parameterIndex <= 0 || parameterIndex > nParam) {
			JdbcOdbc.JDBCError("JERR_INV_PARAM_NUM", " 1 ~ " + nParam);
		}

		// Index and type are both checked before the closed check.
		checkType(sqlType);

		JdbcOdbc.checkClosed(isClose);

		// get BoundParam
		JdbcOdbcBoundParam param = boundParam[parameterIndex - 1];

		byte indBuf[] = param.getIndBuf();
		// setNull fills only the indicator handle pair. After freeGlobalVar the data handle fields
		// stay 0.
		int globalBufPtr[] = new int[2];

		globalBufPtr[1] = 0;
		globalBufPtr[0] = 0;
		// free the global buffer created previously
		freeGlobalVar(param);

		try {
			ODBCOBJ.jdbcBindInParameterNull(hSTMT, parameterIndex, sqlType,
					indBuf, globalBufPtr);
		} catch (SQLWarning w) {
			lastWarning = w;
		}
		param.gIndbufPtr1 = globalBufPtr[0];
		param.gIndbufPtr2 = globalBufPtr[1];
	}

	/**
	 * Set parameter value as Boolean.
	 * 
	 * @param parameterIndex
	 *            Indicates the index of the parameter.
	 * @param x
	 *            parameter value.
	 * @exception SQLException
	 *                In case of failure.
	 */
	public void setBoolean(int parameterIndex, boolean x) throws SQLException {

		JdbcOdbc.trace("PreparedStatement.setBoolean (" + parameterIndex + ", "
				+ x + ")");
		JdbcOdbc.checkClosed(isClose);

		// true binds 1 and false binds 0, both as a short.
		short data = 0;
		if (x)
			data = 1;
		setShort(parameterIndex, data);
	}

	/**
	 * Set parameter value as Byte.
	 * 
	 * @param parameterIndex
	 *            Indicates the index of the parameter.
	 * @param x
	 *            parameter value.
	 * @exception SQLException
	 *                In case of failure.
	 */
	public void setByte(int parameterIndex, byte x) throws SQLException {

		JdbcOdbc.trace("PreparedStatement.setByte (" + parameterIndex + ", "
				+ x + ")");
		JdbcOdbc.checkClosed(isClose);
		// A byte widens to a short without loss; -5 stays -5.
		setShort(parameterIndex, x);
	}

	/**
	 * Set parameter value as Short.
	 * 
	 * @param parameterIndex
	 *            Indicates the index of the parameter.
	 * @param x
	 *            parameter value.
	 * @exception SQLException
	 *                In case of failure.
	 */
	public void setShort(int parameterIndex, short x) throws SQLException {

		JdbcOdbc.trace("PreparedStatement.setShort (" + parameterIndex + ", "
				+ x + ")");

		// check index
		if (parameterIndex <= 0 || parameterIndex > nParam) {
			JdbcOdbc.JDBCError("JERR_INV_PARAM_NUM", " 1 ~ " + nParam);
		}

		JdbcOdbc.checkClosed(isClose);

		// get BoundParam
		JdbcOdbcBoundParam param = boundParam[parameterIndex - 1];

		// Reserves PARAM_INT_LEN, 4 bytes, although the value is a short.
		byte dataBuf[] = param.allocDataBuf(PARAM_INT_LEN);
		int globalBufPtr[] = new int[2];

		// Slots 0 and 1 receive the two halves of the native data buffer handle. They are zeroed
		// first so they read 0 unless the bind fills them.
		globalBufPtr[1] = 0;
		globalBufPtr[0] = 0;
		// free the global buffer created previously
		freeGlobalVar(param);

		try {
			// 5 is the code getSQLType gives for SMALLINT and for BIT, so setBoolean and setByte
			// bind through this same path.
			ODBCOBJ.jdbcBindInParameterInt(
				hSTMT, 
				parameterIndex, 
				5,
				x, dataBuf, globalBufPtr);
		} catch (SQLWarning w) {
			lastWarning = w;
		}
		// Stored after the bind because freeGlobalVar clears these same fields. A bind that only
		// reports a warning still has its handles recorded.
		param.gDatabufPtr1 = globalBufPtr[0];
		param.gDatabufPtr2 = globalBufPtr[1];
	}

	/**
	 * Set parameter value as Integer.
	 * 
	 * @param parameterIndex
	 *            Indicates the index of the parameter.
	 * @param x
	 *            parameter value.
	 * @exception SQLException
	 *                In case of failure.
	 */
	public void setInt(int parameterIndex, int x) throws SQLException {

		JdbcOdbc.trace("PreparedStatement.setInt (" + parameterIndex + ", " + x
				+ ")");

		// check index
		if (parameterIndex <= 0 || parameterIndex > nParam) {
			JdbcOdbc.JDBCError("JERR_INV_PARAM_NUM", " 1 ~ " + nParam);
		}

		JdbcOdbc.checkClosed(isClose);

		// get BoundParam
		JdbcOdbcBoundParam param = boundParam[parameterIndex - 1];

		byte dataBuf[] = param.allocDataBuf(PARAM_INT_LEN);
		int globalBufPtr[] = new int[2];

		globalBufPtr[1] = 0;
		globalBufPtr[0] = 0;
		// free the global buffer created previously
		freeGlobalVar(param);

		try {
			// 4 is the code getSQLType gives for INTEGER.
			ODBCOBJ.jdbcBindInParameterInt(
				hSTMT,
				parameterIndex, 
				4, 
				x, dataBuf, globalBufPtr);
		} catch (SQLWarning w) {
			lastWarning = w;
		}
		param.gDatabufPtr1 = globalBufPtr[0];
		param.gDatabufPtr2 = globalBufPtr[1];
	}

	/**
	 * Set parameter value as Float.
	 * 
	 * @param parameterIndex
	 *            Indicates the index of the parameter.
	 * @param x
	 *            parameter value.
	 * @exception SQLException
	 *                In case of failure.
	 */
	public void setFloat(int parameterIndex, float x) throws SQLException {

		JdbcOdbc.trace("PreparedStatement.setFloat (" + parameterIndex + ", "
				+ x + ")");

		// check index
		if (parameterIndex <= 0 || parameterIndex > nParam) {
			JdbcOdbc.JDBCError("JERR_INV_PARAM_NUM", " 1 ~ " + nParam);
		}

		JdbcOdbc.checkClosed(isClose);

		// get BoundParam
		JdbcOdbcBoundParam param = boundParam[parameterIndex - 1];

		byte dataBuf[] = param.allocDataBuf(PARAM_FLOAT_LEN);
		int globalBufPtr[] = new int[2];

		globalBufPtr[1] = 0;
		globalBufPtr[0] = 0;
		// free the global buffer created previously
		freeGlobalVar(param);

		try {
			// 6 is the code getSQLType gives for FLOAT. setReal makes the same call with 7, the
			// REAL code, and a 4-byte buffer instead of 8.
			ODBCOBJ.jdbcBindInParameterFloat(
				hSTMT, parameterIndex, 
				6, 
				x, dataBuf, globalBufPtr);
		} catch (SQLWarning w) {
			lastWarning = w;
		}
		param.gDatabufPtr1 = globalBufPtr[0];
		param.gDatabufPtr2 = globalBufPtr[1];
	}

	/**
	 * Set parameter value as Double.
	 * 
	 * @param parameterIndex
	 *            Indicates the index of the parameter.
	 * @param x
	 *            parameter value.
	 * @exception SQLException
	 *                In case of failure.
	 */
	public void setDouble(int parameterIndex, double x) throws SQLException {

		JdbcOdbc.trace("PreparedStatement.setDouble (" + parameterIndex + ", "
				+ x + ")");

		// check index
		if (parameterIndex <= 0 || parameterIndex > nParam) {
			JdbcOdbc.JDBCError("JERR_INV_PARAM_NUM", " 1 ~ " + nParam);
		}

		JdbcOdbc.checkClosed(isClose);

		// get BoundParam
		JdbcOdbcBoundParam param = boundParam[parameterIndex - 1];

		byte dataBuf[] = param.allocDataBuf(PARAM_DOUBLE_LEN);
		int globalBufPtr[] = new int[2];

		globalBufPtr[1] = 0;
		globalBufPtr[0] = 0;
		// free the global buffer created previously
		freeGlobalVar(param);

		try {
			ODBCOBJ.jdbcBindInParameterDouble(
				hSTMT, 
				parameterIndex, x, dataBuf, 
				globalBufPtr);
		} catch (SQLWarning w) {
			lastWarning = w;
		}
		param.gDatabufPtr1 = globalBufPtr[0];
		param.gDatabufPtr2 = globalBufPtr[1];
	}

	/**
	 * Set parameter value as String.
	 * 
	 * @param parameterIndex
	 *            Indicates the index of the parameter.
	 * @param x
	 *            parameter value.
	 * @exception SQLException
	 *                In case of failure.
	 */
	public void setString(int parameterIndex, String x) throws SQLException {

		JdbcOdbc.trace("PreparedStatement.setString (" + parameterIndex + ", "
				+ x + ")");
		JdbcOdbc.checkClosed(isClose);

		// The SQL type comes from the driver's description of the parameter. It is fetched before
		// setChar checks the index.
		int sqlType = ODBCOBJ.jdbcGetParamType(hSTMT, parameterIndex);

		setChar(parameterIndex, sqlType, x);
	}

	/**
	 * Set parameter value as byte[].
	 * 
	 * @param parameterIndex
	 *            Indicates the index of the parameter.
	 * @param x
	 *            parameter value.
	 * @exception SQLException
	 *                In case of failure.
	 */
	public void setBytes(int parameterIndex, byte[] x) throws SQLException {

		JdbcOdbc.trace("PreparedStatement.setBytes (" + parameterIndex + ", "
				+ x + ")");
		JdbcOdbc.checkClosed(isClose);
		// -2 is the code getSQLType gives for BINARY.
		setBinary(parameterIndex, -2, x);
	}

	/**
	 * Set parameter value as Date.
	 * 
	 * @param parameterIndex
	 *            Indicates the index of the parameter.
	 * @param x
	 *            parameter value.
	 * @exception SQLException
	 *                In case of failure.
	 */
	public void setDate(int parameterIndex, java.sql.Date x)
			throws SQLException {

		JdbcOdbc.trace("PreparedStatement.setDate (" + parameterIndex + ", "
				+ x + ")");

		// check index
		if (parameterIndex <= 0 || parameterIndex > nParam) {
			JdbcOdbc.JDBCError("JERR_INV_PARAM_NUM", " 1 ~ " + nParam);
		}

		JdbcOdbc.checkClosed(isClose);

		// get BoundParam
		JdbcOdbcBoundParam param = boundParam[parameterIndex - 1];

		byte dataBuf[] = param.allocDataBuf(PARAM_DATE_LEN);
		int globalBufPtr[] = new int[2];

		globalBufPtr[1] = 0;
		globalBufPtr[0] = 0;
		// free the global buffer created previously
		freeGlobalVar(param);

		try {
			ODBCOBJ.jdbcBindInParameterDate(
				hSTMT, parameterIndex, x,
				dataBuf, globalBufPtr);
		} catch (SQLWarning w) {
			lastWarning = w;
		}
		param.gDatabufPtr1 = globalBufPtr[0];
		param.gDatabufPtr2 = globalBufPtr[1];
	}

	/**
	 * Set parameter value as Time.
	 * 
	 * @param parameterIndex
	 *            Indicates the index of the parameter.
	 * @param x
	 *            parameter value.
	 * @exception SQLException
	 *                In case of failure.
	 */
	public void setTime(int parameterIndex, java.sql.Time x)
			throws SQLException {

		JdbcOdbc.trace("PreparedStatement.setTime (" + parameterIndex + ", "
				+ x + ")");

		// check index
		if (parameterIndex <= 0 || parameterIndex > nParam) {
			JdbcOdbc.JDBCError("JERR_INV_PARAM_NUM", " 1 ~ " + nParam);
		}

		JdbcOdbc.checkClosed(isClose);

		// get BoundParam
		JdbcOdbcBoundParam param = boundParam[parameterIndex - 1];

		byte dataBuf[] = param.allocDataBuf(PARAM_TIME_LEN);
		int globalBufPtr[] = new int[2];

		globalBufPtr[1] = 0;
		globalBufPtr[0] = 0;
		// free the global buffer created previously
		freeGlobalVar(param);

		try {
			ODBCOBJ.jdbcBindInParameterTime(
				hSTMT, parameterIndex, x,
				dataBuf, globalBufPtr);
		} catch (SQLWarning w) {
			lastWarning = w;
		}
		param.gDatabufPtr1 = globalBufPtr[0];
		param.gDatabufPtr2 = globalBufPtr[1];
	}

	/**
	 * Set parameter value as Timestamp.
	 * 
	 * @param parameterIndex
	 *            Indicates the index of the parameter.
	 * @param x
	 *            parameter value.
	 * @exception SQLException
	 *                In case of failure.
	 */
	public void setTimestamp(int parameterIndex, java.sql.Timestamp x)
			throws SQLException {

		JdbcOdbc.trace("PreparedStatement.setTimestamp (" + parameterIndex
				+ ", " + x + ")");

		// check index
		if (parameterIndex <= 0 || parameterIndex > nParam) {
			JdbcOdbc.JDBCError("JERR_INV_PARAM_NUM", " 1 ~ " + nParam);
		}

		JdbcOdbc.checkClosed(isClose);

		// get BoundParam
		JdbcOdbcBoundParam param = boundParam[parameterIndex - 1];

		byte dataBuf[] = param.allocDataBuf(PARAM_TIMESTAMP_LEN);
		int globalBufPtr[] = new int[2];

		globalBufPtr[1] = 0;
		globalBufPtr[0] = 0;
		// free the global buffer created previously
		freeGlobalVar(param);

		try {
			ODBCOBJ.jdbcBindInParameterTimestamp(
				hSTMT, 
				parameterIndex, x,
				dataBuf, globalBufPtr);
				
		} catch (SQLWarning w) {
			lastWarning = w;
		}
		param.gDatabufPtr1 = globalBufPtr[0];
		param.gDatabufPtr2 = globalBufPtr[1];
	}

	/**
	 * Close this prepared statement. Closed prepared statement is not
	 * reusable, so you should re-create it if you want to reuse it.
	 * 
	 * @exception SQLException
	 *                In case of failure.
	 */
	public void close() throws SQLException {

		if (isClose == false) {
			// super.close() runs before the native parameter buffers are released. isClose is set
			// only after both succeed, so if either throws, the statement stays open and a later
			// close runs both steps again.
			super.close();

			// free the global buffer created previously
			freeBoundParam();
			isClose = true;
		} else {
			return;
		}
	}

	/**
	 * Clear parameters.
	 * 
	 * @exception SQLException
	 *                In case of failure.
	 */
	public void clearParameters() throws SQLException {

		JdbcOdbc.trace("PreparedStatement.clearParameters");
		JdbcOdbc.checkClosed(isClose);

		try {
			// Bindings are dropped through the driver first, then the global buffers are freed. A
			// warning from the driver does not stop the freeing.
			ODBCOBJ.jdbcFreeStmt(hSTMT, 3);

		} catch (SQLWarning w) {
			lastWarning = w;
		}

		// free the global buffer created previously
		freeBoundParam();
	}

	/**
	 * Set parameter value as Object.
	 * 
	 * @param parameterIndex
	 *            Indicates the index of the parameter.
	 * @param x
	 *            parameter value.
	 * @param targetSqlType
	 *            Indicates the sql type of the parameter.
	 * @param scale
	 *            digit under the decimal point.
	 * @exception SQLException
	 *                In case of failure.
	 */
	public void setObject(
		int parameterIndex, 
		Object x, 
		int targetSqlType,
		int scale) throws SQLException {

		JdbcOdbc.trace("PreparedStatement.setObject (" + parameterIndex + ", "
				+ x + ", " + targetSqlType + ", " + scale + ")");
		JdbcOdbc.checkClosed(isClose);

		// targetSqlType is a java.sql.Types value. getSQLType translates it into the binding code
		// wherever the target setter needs one.
		switch (targetSqlType) {
		case java.sql.Types.NULL:
			// getSQLType(Types.NULL) returns 0, which equals Types.NULL, so the checkType call in
			// setNull accepts it.
			setNull(parameterIndex, getSQLType(targetSqlType));
			break;

		case java.sql.Types.LONGVARCHAR:
		case java.sql.Types.CHAR:
		case java.sql.Types.VARCHAR:
			// A non-String x throws ClassCastException. A null x passes the cast and setChar binds
			// SQL NULL.
			setChar(parameterIndex, getSQLType(targetSqlType), (String) x);
			break;

		case java.sql.Types.DECIMAL:
			// DECIMAL is bound as the text of x.toString() with code 3, so a null x throws
			// NullPointerException here.
			setChar(parameterIndex, getSQLType(targetSqlType), x.toString());
			break;

		case java.sql.Types.BIT:
			setBoolean(parameterIndex, ((Boolean) x).booleanValue());
			break;

		case java.sql.Types.SMALLINT:
			// Any Number is accepted and narrowed to a short; 70000 becomes 4464.
			setShort(parameterIndex, ((Number) x).shortValue());
			break;

		case java.sql.Types.INTEGER:
			// Only an Integer is accepted; a Long or Short throws ClassCastException.
			setInt(parameterIndex, ((Integer) x).intValue());
			break;

		case java.sql.Types.REAL:
			// REAL binds 4 bytes through setReal and FLOAT binds 8 through setFloat, yet both
			// require a Float.
			setReal(parameterIndex, ((Float) x).floatValue());
			break;

		case java.sql.Types.FLOAT:
			setFloat(parameterIndex, ((Float) x).floatValue());
			break;

		case java.sql.Types.DOUBLE:
			setDouble(parameterIndex, ((Double) x).doubleValue());
			break;

		case java.sql.Types.LONGVARBINARY:
		case java.sql.Types.BINARY:
			setBinary(parameterIndex, getSQLType(targetSqlType), (byte[]) x);
			break;

		case java.sql.Types.DATE:
			setDate(parameterIndex, (java.sql.Date) x);
			break;

		case Types.TIME:
			setTime(parameterIndex, (java.sql.Time) x);
			break;

		case Types.TIMESTAMP:
			setTimestamp(parameterIndex, (java.sql.Timestamp) x);
			break;

		case Types.TINYINT:
		case Types.BIGINT:
		case Types.VARBINARY:
		case Types.NUMERIC:
		case Types.OTHER:
		case Types.JAVA_OBJECT:
		case Types.DISTINCT:
		case Types.STRUCT:
		case Types.ARRAY:
		case Types.BLOB:
		case Types.CLOB:
		case Types.REF:
			JdbcOdbc.JDBCError(
					"JERR_DRIVER_NOT_SUPPORT_SQL_TYPE", "" + targetSqlType);

		default:
			JdbcOdbc.JDBCError("JERR_INV_JDBC_DATA_TYPE", ""
					+ targetSqlType);
			break;
		}
	}

	/**
	 * Set parameter value as Object.
	 * 
	 * @param parameterIndex
	 *            Indicates the index of the parameter.
	 * @param x
	 *            parameter value.
	 * @param targetSqlType
	 *            Indicates the sql type of the parameter.
	 * @exception SQLException
	 *                In case of failure.
	 */
	public void setObject(int parameterIndex, Object x, int targetSqlType)
			throws SQLException {

		JdbcOdbc.trace("PreparedStatement.setObject (" + parameterIndex + ", "
				+ x + ", " + targetSqlType + ")");

		JdbcOdbc.checkClosed(isClose);
		setObject(parameterIndex, x, targetSqlType, 0);
	}

	/**
	 * Set parameter value as Object.
	 * 
	 * @param parameterIndex
	 *            Indicates the index of the parameter.
	 * @param x
	 *            parameter value.
	 * @exception SQLException
	 *                In case of failure.
	 */
	public void setObject(int parameterIndex, Object x) throws SQLException {

		JdbcOdbc.trace("PreparedStatement.setObject (" + parameterIndex + ", "
				+ x + ")");

		JdbcOdbc.checkClosed(isClose);
		// The type is inferred from the class of x. A Float goes to FLOAT rather than REAL, and
		// classes not listed in getObjectType, such as Long or BigDecimal, end at the
		// unsupported-type error.
		setObject(parameterIndex, x, getObjectType(x), 0);
	}

	/**
	 * Set parameter value as ASCII stream.
	 * 
	 * @param parameterIndex
	 *            Indicates the index of the parameter.
	 * @param x
	 *            parameter value.
	 * @param length
	 *            length of x.
	 * @exception SQLException
	 *                In case of failure.
	 */
	public void setAsciiStream(int parameterIndex, InputStream x, int length)
			throws SQLException {

		JdbcOdbc.trace("PreparedStatement.setAsciiStream (" + parameterIndex
				+ ", " + length + ")");
		JdbcOdbc.checkClosed(isClose);

		// 1 and -1 match the values getSQLType gives for CHAR and LONGVARCHAR. setClob uses the
		// same pair.
		setParamAtexec(
			parameterIndex, x, length,
			1,
			-1);
	}

	/**
	 * Set parameter value as binary stream.
	 * 
	 * @param parameterIndex
	 *            Indicates the index of the parameter.
	 * @param x
	 *            parameter value.
	 * @param length
	 *            length of x.
	 * @exception SQLException
	 *                In case of failure.
	 */
	public void setBinaryStream(
		int parameterIndex, InputStream x, int length)
			throws SQLException {

		JdbcOdbc.trace("PreparedStatement.setBinaryStream (" 
				+ parameterIndex + ", "
				+ length + ")");
		JdbcOdbc.checkClosed(isClose);

		// -2 and -4 match the values getSQLType gives for BINARY and LONGVARBINARY. setBlob uses
		// the same pair.
		setParamAtexec(
			parameterIndex, x, length,
			-2,
			-4);
	}

	/**
	 * Set parameter value as Blob.
	 * 
	 * @param parameterIndex
	 *            Indicates the index of the parameter.
	 * @param x
	 *            parameter value.
	 * @exception SQLException
	 *                In case of failure.
	 */
	public void setBlob(int parameterIndex, Blob x) throws SQLException {

		JdbcOdbc.trace("PreparedStatement.setBlob (" + parameterIndex + ")");
		JdbcOdbc.checkClosed(isClose);

		// length() is a long cast to int, so a length of 2^31 wraps to -2147483648. The stream is
		// taken now but read only when execute() runs.
		setParamAtexec(
			parameterIndex,
			x.getBinaryStream(),
			(int) x.length(),
			-2,
			-4);
	}

	/**
	 * Set parameter value as Clob.
	 * 
	 * @param parameterIndex
	 *            Indicates the index of the parameter.
	 * @param x
	 *            parameter value.
	 * @exception SQLException
	 *                In case of failure.
	 */
	public void setClob(int parameterIndex, Clob x) throws SQLException {

		JdbcOdbc.trace("PreparedStatement.setClob (" + parameterIndex + ")");
		JdbcOdbc.checkClosed(isClose);

		// The Clob is sent through its ASCII stream with the same codes as setAsciiStream, and its
		// long length is cast to int in the same way.
		setParamAtexec(
			parameterIndex,
			x.getAsciiStream(),
			(int) x.length(),
			1,
			-1);
	}

	/**
	 * Return the meta data for the result set.
	 * 
	 * @return ResultSetMetaData object, or null if the statement has no
	 *         result columns.
	 * @exception SQLException
	 *                In case of failure.
	 */
	public java.sql.ResultSetMetaData getMetaData() throws SQLException {

		JdbcOdbc.trace("PreparedStatement.getMetaData");
		JdbcOdbc.checkClosed(isClose);
		ResultSetMetaData metaData = null;

		// Depends on hasResult, which execute() recomputes from nProj. Before any execution it
		// reflects what initialize found.
		if (hasResult) {
			metaData = new JdbcOdbcResultSetMetaData(ODBCOBJ, hSTMT, this);
		}

		return metaData;
	}

	/**
	 * Set parameter value as Date.
	 * 
	 * @param parameterIndex
	 *            Indicates the index of the parameter.
	 * @param x
	 *            parameter value.
	 * @exception SQLException
	 *                In case of failure.
	 */
	public void setDate(int parameterIndex, Date x, Calendar cal)
			throws SQLException {

		JdbcOdbc.trace("PreparedStatement.setDate( " + parameterIndex + ","
				+ x + "," + cal + ")");

		JdbcOdbc.checkClosed(isClose);
		// The Calendar shift is applied by modifyDateTimeDiff, whose result is cast back to the
		// requested type and bound by the plain setter.
		setDate(
			parameterIndex,
			(java.sql.Date) modifyDateTimeDiff(
				x,
				java.sql.Types.DATE,
				cal));
	}

	/**
	 * Set parameter value as Time.
	 * 
	 * @param parameterIndex
	 *            Indicates the index of the parameter.
	 * @param x
	 *            parameter value.
	 * @exception SQLException
	 *                In case of failure.
	 */
	public void setTime(int parameterIndex, Time x, Calendar cal)
			throws SQLException {

		JdbcOdbc.trace("PreparedStatement.setTime( " + parameterIndex + ","
				+ x + "," + cal + ")");

		JdbcOdbc.checkClosed(isClose);
		setTime(
			parameterIndex,
			(java.sql.Time) modifyDateTimeDiff(
				x,
				java.sql.Types.TIME,
				cal));
	}

	/**
	 * Set parameter value as Timestamp.
	 * 
	 * @param parameterIndex
	 *            Indicates the index of the parameter.
	 * @param x
	 *            parameter value.
	 * @exception SQLException
	 *                In case of failure.
	 */
	public void setTimestamp(int parameterIndex, Timestamp x, Calendar cal)
			throws SQLException {

		JdbcOdbc.trace("PreparedStatement.setTimestamp( " + parameterIndex
				+ "," + x + "," + cal + ")");

		JdbcOdbc.checkClosed(isClose);
		setTimestamp(
			parameterIndex,
			(java.sql.Timestamp) modifyDateTimeDiff(
				x,
				java.sql.Types.TIMESTAMP,
				cal));
	}

	/**
	 * Set parameter value as BigDecimal
	 * 
	 * @param parameterIndex
	 *            Indicates the index of the parameter.
	 * @param x
	 *            parameter value.
	 * @exception SQLException
	 *                Is always throw because JdbcOdbcDriver does not support
	 *                this operation.
	 */
	public void setBigDecimal(int parameterIndex, java.math.BigDecimal x)
			throws SQLException {

		throw JdbcOdbc
				.JDBCError(
					"JERR_UNSUPPORT_OPERATION",
					"PreparedStatement.setBigDecimal(int, BigDecimal)",
					null);
	}

	/**
	 * Set as Unicode stream.
	 * 
	 * @param parameterIndex
	 *            Indicates the index of the parameter.
	 * @param x
	 *            stream
	 * @param length
	 *            length of stream.
	 * @exception SQLException
	 *                Is always throw because JdbcOdbcDriver does not support
	 *                this operation.
	 */
	public void setUnicodeStream(int parameterIndex, InputStream x, int length)
			throws SQLException {

		throw JdbcOdbc
				.JDBCError(
					"JERR_UNSUPPORT_OPERATION",
					"PreparedStatement.setUnicodeStream(int, InputStream, int)",
					null);
	}

	/**
	 * Add a set parameters to the batch.
	 * 
	 * @exception SQLException
	 *                Is always throw because JdbcOdbcDriver does not support
	 *                this operation.
	 */
	public void addBatch() throws SQLException {

		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION",
				"PreparedStatement.addBatch()", null);
	}

	/**
	 * Set the character stream at execution time.
	 * 
	 * @param parameterIndex
	 *            set the index of parameter.
	 * @param reader
	 *            Reader that contains parameter
	 * @param length
	 *            parameter length
	 * @exception SQLException
	 *                In case of failure.
	 */
	public void setCharacterStream(int parameterIndex, Reader reader,
			int length) throws SQLException {

		JdbcOdbc.trace("PreparedStatement.setCharacterStream ("
				+ parameterIndex + ", " + length + ")");
		JdbcOdbc.checkClosed(isClose);

		setReaderParamAtexec(
			parameterIndex, 
			reader, length,
			-8, 
			-10);
	}

	/**
	 * DMJDBC not supports setRef.
	 * 
	 * @param parameterIndex
	 *            set the index of parameter.
	 * @param x
	 *            Ref type
	 * @exception SQLException
	 *                Is always throw because JdbcOdbcDriver does not support
	 *                this operation.
	 */
	public void setRef(int parameterIndex, Ref x) throws SQLException {

		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION",
				"PreparedStatement.setRef(int, Ref)", null);
	}

	/**
	 * DMJDBC not supports setArray.
	 * 
	 * @param parameterIndex
	 *            set the index of parameter.
	 * @param x
	 *            Array type
	 * @exception SQLException
	 *                Is always throw because JdbcOdbcDriver does not support
	 *                this operation.
	 */
	public void setArray(int parameterIndex, Array x) throws SQLException {

		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION",
				"PreparedStatement.setArray(int, Array)", null);
	}

	/**
	 * DMJDBC not supports setLong.
	 * 
	 * @param parameterIndex
	 *            set the index of parameter.
	 * @param x
	 *            Long type
	 * @exception SQLException
	 *                Is always throw because JdbcOdbcDriver does not support
	 *                this operation.
	 */
	public void setLong(int parameterIndex, long x) throws SQLException {

		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION",
				"PreparedStatement.setLong(int, long)", null);
	}

	/**
	 * DMJDBC not supports setNull with a type name.
	 * 
	 * @param parameterIndex
	 *            set the index of parameter.
	 * @param sqlType
	 *            sql type of the parameter.
	 * @param typeName
	 *            type name of the parameter.
	 * @exception SQLException
	 *                Is always throw because JdbcOdbcDriver does not support
	 *                this operation.
	 */
	public void setNull(int parameterIndex, int sqlType, String typeName)
			throws SQLException {

		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION",
				"PreparedStatement.setNull(int, int, String)", null);
	}

	/**
	 * Set parameter value as String object.
	 * 
	 * [Specified as Application Developer's View] * This method is defined for
	 * JDBC Driver's internal use.
	 * 
	 * @param parameterIndex
	 *            Indicates the index of the parameter.
	 * @param sqlType
	 *            Indicates the sql type of the parameter.
	 * @param x
	 *            parameter value.
	 * @exception SQLException
	 *                In case of failure.
	 */
	private void setChar(
		int parameterIndex, 
		int sqlType, 
		String x) throws SQLException {

		JdbcOdbc.trace("PrepareStatement.setChar (" + parameterIndex + ", "
				+ sqlType + ", " + x + ")");

		// check index
		if (parameterIndex <= 0 || parameterIndex > nParam) {
			JdbcOdbc.JDBCError("JERR_INV_PARAM_NUM", " 1 ~ " + nParam);
		}
		// null binds as SQL NULL of JDBC type VARCHAR, whatever sqlType was passed.
		if (x == null) {
			setNull(parameterIndex, Types.VARCHAR);
			return;
		}

		int dataBufSize;
		// get BoundParam
		JdbcOdbcBoundParam param = boundParam[parameterIndex - 1];

		try
		{
			// The buffer size is the byte length of x in ODBCDef.DM_UNICODE, reduced by 2 whenever
			// ODBCDef.JRE_VERSION_1_2 is non-zero.
			dataBufSize = x.getBytes(ODBCDef.DM_UNICODE).length;
			if (ODBCDef.JRE_VERSION_1_2 != 0)
				dataBufSize -= 2;
		} catch (UnsupportedEncodingException e) {
			throw new SQLException("encoding unsupported");
		}
		byte dataBuf[] = param.allocDataBuf(dataBufSize);
		byte indBuf[] = param.getIndBuf();
		// Slots 0 and 1 take the data buffer handle and slots 2 and 3 the indicator buffer handle,
		// matching the four fields stored after the bind.
		int globalBufPtr[] = new int[4];

		globalBufPtr[1] = 0;
		globalBufPtr[0] = 0;
		globalBufPtr[3] = 0;
		globalBufPtr[2] = 0;
		// free the global buffer created previously
		freeGlobalVar(param);

		try {
			ODBCOBJ.jdbcBindInParameterString(
				hSTMT,
				parameterIndex,
				sqlType,
				x, dataBuf,
				indBuf, globalBufPtr);
		} catch (SQLWarning w) {
			lastWarning = w;
		}

		param.gDatabufPtr1 = globalBufPtr[0];
		param.gDatabufPtr2 = globalBufPtr[1];
		param.gIndbufPtr1 = globalBufPtr[2];
		param.gIndbufPtr2 = globalBufPtr[3];
	}

	/**
	 * Set the binary data for the parameter.
	 * 
	 * [Specified as Application Developer's View] * This method is defined for
	 * JDBC Driver's internal use.
	 * 
	 * @param parameterIndex
	 *            Indicates the index of the parameter.
	 * @param sqlType
	 *            Indicates the sql type of the parameter.
	 * @param x
	 *            parameter value.
	 * @exception SQLException
	 *                In case of failure.
	 */
	private void setBinary(
		int parameterIndex, 
		int sqlType, 
		byte[] x) throws SQLException {

		JdbcOdbc.trace("PrepareStatement.setChar (" + parameterIndex + ", "
				+ sqlType + ", " + x + ")");

		// check index
		if (parameterIndex <= 0 || parameterIndex > nParam) {
			JdbcOdbc.JDBCError("JERR_INV_PARAM_NUM", " 1 ~ " + nParam);
		}

		// get BoundParam
		JdbcOdbcBoundParam param = boundParam[parameterIndex - 1];

		byte dataBuf[] = param.allocDataBuf(x.length);
		byte indBuf[] = param.getIndBuf();
		int globalBufPtr[] = new int[4];

		globalBufPtr[1] = 0;
		globalBufPtr[0] = 0;
		globalBufPtr[3] = 0;
		globalBufPtr[2] = 0;
		// free the global buffer created previously
		freeGlobalVar(param);

		try {
			ODBCOBJ.jdbcBindInParameterBinary(
				hSTMT, 
				parameterIndex, sqlType, 
				x, dataBuf, indBuf, 
				globalBufPtr);
				
		} catch (SQLWarning w) {
			lastWarning = w;
		}

		param.gDatabufPtr1 = globalBufPtr[0];
		param.gDatabufPtr2 = globalBufPtr[1];
		param.gIndbufPtr1 = globalBufPtr[2];
		param.gIndbufPtr2 = globalBufPtr[3];
	}

	/**
	 * Set parameter value as Real.
	 * 
	 * [Specified as Application Developer's View] * This method is defined for
	 * JDBC Driver's internal use.
	 * 
	 * @param parameterIndex
	 *            Indicates the index of the parameter.
	 * @param x
	 *            parameter value.
	 * @exception SQLException
	 *                In case of failure.
	 */
	private void setReal(int parameterIndex, float x) throws SQLException {

		JdbcOdbc.trace("PreparedStatement.setReal (" + parameterIndex + ", "
				+ x + ")");

		// check index
		if (parameterIndex <= 0 || parameterIndex > nParam) {
			JdbcOdbc.JDBCError("JERR_INV_PARAM_NUM", " 1 ~ " + nParam);
		}

		// get BoundParam
		JdbcOdbcBoundParam param = boundParam[parameterIndex - 1];

		byte dataBuf[] = param.allocDataBuf(PARAM_REAL_LEN);
		int globalBufPtr[] = new int[2];

		globalBufPtr[1] = 0;
		globalBufPtr[0] = 0;
		// free the global buffer created previously
		freeGlobalVar(param);

		try {
			ODBCOBJ.jdbcBindInParameterFloat(
				hSTMT, parameterIndex, 
				7, 
				x, dataBuf, globalBufPtr);
		} catch (SQLWarning w) {
			lastWarning = w;
		}
		param.gDatabufPtr1 = globalBufPtr[0];
		param.gDatabufPtr2 = globalBufPtr[1];
	}

	/**
	 * Free global variable. If the global variable is set, this method frees
	 * global variable.
	 * 
	 * @param param
	 *            JdbcOdbcBoundParam
	 * @exception SQLException
	 *                In case of failure.
	 */
	protected void freeGlobalVar(JdbcOdbcBoundParam param) throws SQLException {

		// Only the first half of each pair decides whether a release is due. Both halves are
		// passed to jdbcReleaseGlobalPtr and both are cleared, so a second call does nothing.
		if (param.gDatabufPtr1 != 0) {
			ODBCOBJ.jdbcReleaseGlobalPtr(
				param.gDatabufPtr1,
				param.gDatabufPtr2);
			param.gDatabufPtr2 = 0;
			param.gDatabufPtr1 = 0;
		}
		if (param.gIndbufPtr1 != 0) {
			ODBCOBJ.jdbcReleaseGlobalPtr(
				param.gIndbufPtr1,
				param.gIndbufPtr2);

			param.gIndbufPtr2 = 0;
			param.gIndbufPtr1 = 0;
		}
	}

	/**
	 * Free all global variables. This method frees all global variables.
	 * 
	 * @exception SQLException
	 *                In case of failure.
	 * @see #freeGlobalVar
	 */
	protected void freeBoundParam() throws SQLException {

		// The null check lets a statement prepared with no parameters close and clear its
		// parameters.
		for (int i = 0; boundParam != null && i < boundParam.length; i++) {
			freeGlobalVar(boundParam[i]);
		}
	}

	/**
	 * Set a Reader parameter for a later execution of prepared statement.
	 * 
	 * [Specified as Application Developer's View] * This method is defined for
	 * JDBC Driver's internal use.
	 * 
	 * @param parameterIndex
	 *            Indicates the index of the parameter.
	 * @param reader
	 *            Reader which contains parameter data.
	 * @param length
	 *            length of the Reader data.
	 * @param cType
	 *            C data type.
	 * @param sqlType
	 *            SQL type.
	 * @exception SQLException
	 *                In case of failure.
	 * @see dbmaster.sql.JdbcOdbcPreparedStatement#setCharacterStream
	 */
	private void setReaderParamAtexec(
		int parameterIndex, 
		Reader reader, 
		int length, 
		int cType,
		int sqlType) throws SQLException {

		// check index
		if (parameterIndex <= 0 || parameterIndex > nParam) {
			JdbcOdbc.JDBCError("JERR_INV_PARAM_NUM", " 1 ~ " + nParam);
		}

		// get BoundParam
		JdbcOdbcBoundParam param = boundParam[parameterIndex - 1];

		// Only a 4-byte buffer is bound here. The character data itself is sent in chunks by
		// execute().
		byte dataBuf[] = param.allocDataBuf(4);
		byte indBuf[] = param.getIndBuf();
		int globalBufPtr[] = new int[4];

		globalBufPtr[1] = 0;
		globalBufPtr[0] = 0;
		globalBufPtr[3] = 0;
		globalBufPtr[2] = 0;
		// Length, type and Reader are recorded for execute() to read back. The Reader must stay
		// readable until the statement runs, and length counts chars.
		param.setInputStreamLen(length);
		// The InputStream from an earlier setParamAtexec call is not cleared. streamType alone
		// decides which source execute() reads.
		param.setStreamType(2); // Reader
		param.setReader(reader);

		// free the global buffer created previously
		freeGlobalVar(param);

		try {
			ODBCOBJ.jdbcBindInParameterAtexec(
				hSTMT, parameterIndex,
				cType, sqlType,
				dataBuf, indBuf, globalBufPtr);

		} catch (SQLWarning w) {
			lastWarning = w;
		}

		param.gDatabufPtr1 = globalBufPtr[0];
		param.gDatabufPtr2 = globalBufPtr[1];
		param.gIndbufPtr1 = globalBufPtr[2];
		param.gIndbufPtr2 = globalBufPtr[3];
	}

	/**
	 * Set a InputStream parameter for a later execution of prepared statement.
	 * 
	 * [Specified as Application Developer's View] * This method is defined for
	 * JDBC Driver's internal use.
	 * 
	 * @param parameterIndex
	 *            Indicates the index of the parameter.
	 * @param stream
	 *            InputStream which contains parameter data.
	 * @param length
	 *            stream length.
	 * @param cType
	 *            C data type.
	 * @param sqlType
	 *            SQL type.
	 * @exception SQLException
	 *                In case of failure.
	 * @see dbmaster.sql.JdbcOdbcPreparedStatement#setAsciiStream
	 * @see dbmaster.sql.JdbcOdbcPreparedStatement#setBinaryStream
	 * @see dbmaster.sql.JdbcOdbcPreparedStatement#setBlob
	 * @see dbmaster.sql.JdbcOdbcPreparedStatement#setClob
	 */
	private void setParamAtexec(
		int parameterIndex, 
		InputStream stream, 
		int length, 
		int cType,
		int sqlType) throws SQLException {

		// check index
		if (parameterIndex <= 0 || parameterIndex > nParam) {
			JdbcOdbc.JDBCError("JERR_INV_PARAM_NUM", " 1 ~ " + nParam);
		}
		// get BoundParam
		JdbcOdbcBoundParam param = boundParam[parameterIndex - 1];

		// Only a 4-byte buffer is bound here. The stream bytes are sent in chunks by execute().
		byte dataBuf[] = param.allocDataBuf(4);
		byte indBuf[] = param.getIndBuf();
		int globalBufPtr[] = new int[4];

		globalBufPtr[1] = 0;
		globalBufPtr[0] = 0;
		globalBufPtr[3] = 0;
		globalBufPtr[2] = 0;

		// The stream is held until execute() reads it, and length counts bytes.
		param.setInputStream(stream);
		param.setInputStreamLen(length);
		param.setStreamType(1); // InputStream

		// free the global buffer created previously
		freeGlobalVar(param);

		try {
			ODBCOBJ.jdbcBindInParameterAtexec(
				hSTMT, 
				parameterIndex,
				cType, sqlType,
				dataBuf, indBuf, globalBufPtr);
		} catch (SQLWarning w) {
			lastWarning = w;
		}

		param.gDatabufPtr1 = globalBufPtr[0];
		param.gDatabufPtr2 = globalBufPtr[1];
		param.gIndbufPtr1 = globalBufPtr[2];
		param.gIndbufPtr2 = globalBufPtr[3];
	}

	/**
	 * Return JDBC type for parameter object.
	 * 
	 * [Specified as Application Developer's View] * This method is defined for
	 * JDBC Driver's internal use.
	 * 
	 * @param x
	 *            parameter object.
	 * @return JDBC type for x.
	 */
	private int getObjectType(Object x) {

		// java.sql.Date, Time and Timestamp are separate subclasses of java.util.Date, so the
		// order of those three checks does not change the result.
		if (x == null)
			return Types.NULL;
		else if (x instanceof String)
			return Types.CHAR;
		else if (x instanceof byte[])
			return Types.BINARY;
		else if (x instanceof Integer)
			return Types.INTEGER;
		else if (x instanceof Boolean)
			return Types.BIT;
		else if (x instanceof Float)
			return Types.FLOAT;
		else if (x instanceof Double)
			return Types.DOUBLE;
		else if (x instanceof Date)
			return Types.DATE;
		else if (x instanceof Time)
			return Types.TIME;
		else if (x instanceof Timestamp)
			return Types.TIMESTAMP;
		else
			// Object type
			return Types.OTHER;

	}

	/**
	 * Check whether the specified SQL type is supported or not.
	 * 
	 * [Specified as Application Developer's View] * This method is defined for
	 * JDBC Driver's internal use.
	 * 
	 * @param sqlType
	 *            SQL type.
	 */
	protected void checkType(int sqlType) throws SQLException {

		// The accepted set is the same sixteen types that setObject binds.
		switch (sqlType) {

		case java.sql.Types.CHAR:
		case java.sql.Types.VARCHAR:
		case java.sql.Types.LONGVARCHAR:
		case java.sql.Types.BIT:
		case java.sql.Types.SMALLINT:
		case java.sql.Types.INTEGER:
		case java.sql.Types.DECIMAL:
		case java.sql.Types.REAL:
		case java.sql.Types.FLOAT:
		case java.sql.Types.DOUBLE:
		case java.sql.Types.NULL:
		case java.sql.Types.BINARY:
		case java.sql.Types.LONGVARBINARY:
		case java.sql.Types.DATE:
		case java.sql.Types.TIME:
		case java.sql.Types.TIMESTAMP:
			break;

		case java.sql.Types.TINYINT:
		case java.sql.Types.BIGINT:
		case java.sql.Types.VARBINARY:
		case java.sql.Types.NUMERIC:
		case java.sql.Types.OTHER:
		case java.sql.Types.JAVA_OBJECT:
		case java.sql.Types.DISTINCT:
		case java.sql.Types.STRUCT:
		case java.sql.Types.ARRAY:
		case java.sql.Types.BLOB:
		case java.sql.Types.CLOB:
		case java.sql.Types.REF:
			JdbcOdbc.JDBCError("JERR_DRIVER_NOT_SUPPORT_SQL_TYPE",
					"" + sqlType);

		default:
			JdbcOdbc.JDBCError("JERR_INV_JDBC_DATA_TYPE", "" + sqlType);
			break;
		}
	}

	/**
	 * sqlType goes to the binding call unchanged. Unlike setNull, it is not run through checkType.
	 */
	public void setDefault(int parameterIndex, int sqlType) throws SQLException {

		JdbcOdbc.trace("PreparedStatement.setDefault (" + parameterIndex + ", "
				+ sqlType + ")");

		// check index
		if (parameterIndex <= 0 || parameterIndex > nParam) {
			JdbcOdbc.JDBCError("JERR_INV_PARAM_NUM", " 1 ~ " + nParam);
		}

		// get BoundParam
		JdbcOdbcBoundParam param = boundParam[parameterIndex - 1];

		byte dataBuf[] = param.allocDataBuf(4);
		byte indBuf[] = param.getIndBuf();
		int globalBufPtr[] = new int[4];

		globalBufPtr[1] = 0;
		globalBufPtr[0] = 0;
		globalBufPtr[3] = 0;
		globalBufPtr[2] = 0;
		// free the global buffer created previously
		freeGlobalVar(param);

		try {
			ODBCOBJ.jdbcBindInParameterDefault(
				hSTMT, parameterIndex, 
				sqlType, 
				dataBuf, 
				indBuf,
				globalBufPtr);
		} catch (SQLWarning w) {
			lastWarning = w;
		}
		param.gDatabufPtr1 = globalBufPtr[0];
		param.gDatabufPtr2 = globalBufPtr[1];
		param.gIndbufPtr1 = globalBufPtr[2];
		param.gIndbufPtr2 = globalBufPtr[3];
	}

	// Maps a JDBC type to the type code passed to the binding calls;
	// unsupported types map to 0.
	private int getSQLType(int jdbcType) {

		// Types.NULL and every type not listed return 0.
		int sqlType = 0;

		switch (jdbcType) {

		case java.sql.Types.CHAR:
			sqlType = 1;
			break;

		case java.sql.Types.VARCHAR:
			sqlType = 12;
			break;

		// BIT shares code 5 with SMALLINT, consistent with setBoolean binding through setShort.
		case java.sql.Types.BIT:
			sqlType = 5;
			break;

		case java.sql.Types.SMALLINT:
			sqlType = 5;
			break;

		case java.sql.Types.INTEGER:
			sqlType = 4;
			break;

		case java.sql.Types.DECIMAL:
			sqlType = 3;
			break;

		case java.sql.Types.REAL:
			sqlType = 7;
			break;

		case java.sql.Types.FLOAT:
			sqlType = 6;
			break;

		case java.sql.Types.DOUBLE:
			sqlType = 8;
			break;

		case java.sql.Types.LONGVARCHAR:
			sqlType = -1;
			break;

		case java.sql.Types.BINARY:
			sqlType = -2;
			break;

		case java.sql.Types.LONGVARBINARY:
			sqlType = -4;
			break;

		case java.sql.Types.DATE:
			sqlType = 91;
			break;

		case java.sql.Types.TIME:
			sqlType = 92;
			break;

		case java.sql.Types.TIMESTAMP:
			sqlType = 93;
			break;

		case java.sql.Types.NULL:
			break;
		}

		return sqlType;
	}
}
