/*
 * Binds values to the parameters of a prepared SQL statement through native calls on the statement
 * handle hSTMT, and runs the statement, streaming any data-at-execution parameters in chunks.
 * initialize must run first: it sizes the per-parameter boundParam array from the parameter count
 * and records how many result columns the statement has. Most setters check the 1-based index,
 * release the native buffer pointers kept from an earlier binding with freeGlobalVar, bind the new
 * value through an ODBCOBJ call, and store the pointer pairs that call returns in the
 * JdbcOdbcBoundParam. Stream setters only record the source; execute later reads it and hands it
 * over with jdbcPutData. Warnings from native calls are stored in lastWarning instead of being
 * thrown, and close and clearParameters release every stored pointer pair.
 */
package dbmaker.sql;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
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
 * Fields such as nParam, hasParam, hasResult, isClose, lastWarning, executed, myResultset and
 * myConnection are inherited from JdbcExPreparedStatement and are read and written here.
 */
public class JdbcOdbcPreparedStatement extends JdbcExPreparedStatement implements PreparedStatement
{
	/**
	 * One entry per statement parameter, indexed by parameterIndex - 1. Each entry holds the
	 * Java-side buffers, the native pointer pairs from the latest binding, and the stream source
	 * for data-at-execution parameters. It stays null when the statement has no parameters.
	 */
	protected JdbcOdbcBoundParam[]  boundParam;
	/**
	 * Count of result columns, read once in initialize. execute and getMetaData derive hasResult
	 * from it, so a statement with zero columns is treated as producing no result set.
	 */
	protected int						nProj;
	
	/**
	 * Byte sizes passed to allocDataBuf for fixed-size bindings. setShort reuses PARAM_INT_LEN,
	 * and setFloat uses PARAM_FLOAT_LEN while setReal uses PARAM_REAL_LEN.
	 */
	protected static int 	PARAM_INT_LEN			= 4;
	protected static int 	PARAM_REAL_LEN			= 4;
	protected static int 	PARAM_FLOAT_LEN			= 8;
	protected static int 	PARAM_DOUBLE_LEN		= 8;
	protected static int 	PARAM_DATE_LEN			= 32;
	protected static int 	PARAM_TIME_LEN			= 32;
	protected static int 	PARAM_TIMESTAMP_LEN		= 32;
	/**
	 * Chunk size, in bytes for InputStream sources and in chars for Reader sources, used when
	 * execute streams data-at-execution parameters.
	 */
	protected static int 	INPUT_STREAM_BUF_LEN	= 2048;

	public JdbcOdbcPreparedStatement(JdbcOdbcConnection con)
	{
		super( con );
	}

	/**
	 * Must be called after construction and before any setter or execute. Every setter indexes
	 * boundParam, which exists only once this has run with a positive parameter count.
	 */
	public void initialize(JdbcOdbcAPI ODBCOBJ, int hSTMT) throws SQLException
	{
		super.initialize(ODBCOBJ, hSTMT);
		try
		{
			// If jdbcNumParams reports a warning, the assignment is skipped and nParam keeps its
			// prior value. The warning is still recorded in lastWarning.
			this.nParam = ODBCOBJ.jdbcNumParams(hSTMT);
		}
		catch (SQLWarning e)
		{
			this.lastWarning = e;
		}
		if (this.nParam > 0)
		{
			// Each slot gets a fresh JdbcOdbcBoundParam, so later setters can call allocDataBuf
			// and getIndBuf on it without a null check.
			this.boundParam = new JdbcOdbcBoundParam[this.nParam];
			for (int i = 0; i < this.nParam; i++)
			{
				this.boundParam[i] = new JdbcOdbcBoundParam();
			}
			this.hasParam = true;
		}
		else
		{
			this.hasParam = false;
		}

		try
		{
			// hasResult is only ever set to true here, never cleared. execute recomputes it from
			// nProj on each run.
			this.nProj = this.ODBCOBJ.jdbcNumResultCol(this.hSTMT);
			if (nProj > 0)
				this.hasResult = true;
		}
		catch (SQLWarning e)
		{
			this.lastWarning = e;
		}
		// Marks the statement open. Every public entry point passes isClose to checkClosed.
		this.isClose = false;
	}

	/**
	 * Runs close when the object is garbage collected, so native pointer pairs still held by
	 * boundParam get released. Exceptions are swallowed because nothing could handle them there.
	 */
	protected void finalize()
	{
		JdbcOdbc.trace("PreparedStatement.finalize()");
		try {
			close();
		} catch (SQLException e) {
			// do nothing. it is called by finalizer
		}
	}

	/**
	 * Returns null, not an empty result, when execute reports that the statement produced no
	 * result columns.
	 */
	public ResultSet executeQuery() throws SQLException
	{
		ResultSet result = null;
		JdbcOdbc.trace("PreparedStatement.executeQuery");
		JdbcOdbc.checkClosed(this.isClose);

		if (execute())
		{
			result = getResultSet();
		}
		return result;
	}

	/**
	 * Returns -1 when execute reports a result set. Otherwise it returns the update count from
	 * getUpdateCount.
	 */
	public int executeUpdate() throws SQLException
	{
		int result = -1;
		JdbcOdbc.trace("PreparedStatement.executeUpdate");
		JdbcOdbc.checkClosed(this.isClose);
		if (!execute())
			result = getUpdateCount();
		return result;
	}

	/**
	 * Runs the statement and returns hasResult, which is derived from the column count rather than
	 * from the native execute result. The native result (more) only drives the loop that feeds
	 * data-at-execution parameters. When auto-commit is on, closeBCList on the connection is
	 * called once all data has been sent.
	 */
	public boolean execute() throws SQLException
	{
		boolean more = false;

		JdbcOdbc.trace("Preparedstatemnt.execute");
		JdbcOdbc.checkClosed(this.isClose);
		
		// check that the previous ResultSet has been closed
		if (executed && myResultset != null && !myResultset.isClose())
		{
			// A second run is refused while the result set from the previous run is still open.
			// The check applies only once executed has been set by an earlier call.
			JdbcOdbc.JDBCError("JERR_PREV_RS_NOT_CLOSED", null);

		}
		
		// Reset on each run so hasResult reflects the statement's column count, whatever an
		// earlier run left behind.
		if (nProj > 0)
			this.hasResult = true;
		else
			this.hasResult = false;

		try
		{
			// A true result means the native layer is waiting for data-at-execution parameters. In
			// that case the while loop below asks which parameter it needs next.
			more = this.ODBCOBJ.jdbcExecute(this.hSTMT);
		}
		catch (SQLWarning e)
		{
			this.lastWarning = e;
		}

		int parameterIndex = 0;
		Reader tmpReader = null;
		InputStream tmpIn = null;
		int tmpLen = 0;
		int dataNum = 0;
		int readLen = 0;
		// set once a chunk of the current parameter has been sent
		boolean sent = false;
		JdbcOdbcBoundParam boundParam;

		// Each pass asks jdbcParamData for the next parameter that needs data and streams that
		// parameter completely. The loop ends once it gets back a non-positive index.
		while (more)
		{
			try
			{
				parameterIndex = this.ODBCOBJ.jdbcParamData(this.hSTMT);
			}
			catch (SQLWarning e)
			{
				this.lastWarning = e;
			}

			if (parameterIndex > 0)
			{
				// jdbcParamData reports a 1-based parameter number, hence the - 1 when indexing
				// boundParam.
				boundParam = this.boundParam[parameterIndex - 1];
				tmpIn = boundParam.getInputStream();
				tmpLen = boundParam.getInputStreamLen();
				// Number of chunks, rounded up. For example, 5000 gives 4999/2048 + 1 = 3 chunks.
				// A length of 0 gives -1/2048 + 1 = 1, because Java integer division truncates
				// toward zero, so one pass is still made.
				dataNum = (tmpLen - 1) / INPUT_STREAM_BUF_LEN + 1;
				int rLen = tmpLen;
				sent = false;

				int streamType = this.boundParam[parameterIndex - 1].getStreamType();

				// Stream type 1 is recorded by setParamAtexec for InputStream sources, and 2 by
				// setReaderParamAtexec for Reader sources. Any other value sends nothing for this
				// parameter.
				if (streamType == 1)
				{
					byte[] buf = new byte[INPUT_STREAM_BUF_LEN];
					for (int j = 0; j < dataNum || rLen > 0; j++)
					{
						try
						{
							readLen = tmpIn.read(buf);
						}
						catch (IOException e)
						{
							throw new SQLException(e.getMessage());
						}
						// An early end of stream is tolerated once at least one chunk has gone
						// out. If it happens before any chunk was sent, for a nonzero declared
						// length, an error is raised with the declared length. With a declared
						// length of 0, end of stream falls through to the else branch and sends a
						// zero-length chunk.
						if (readLen == -1 && tmpLen != 0)
						{
							if (sent)
							{
								break;
							}
							else
							{
								JdbcOdbc.JDBCError("JERR_CANNOT_GET_ENOUGH_STREAM", "" + tmpLen);
							}
						}
						else
						{
							// Sends no more than the bytes still owed. With rLen = 100 and readLen
							// = 2048, curLen is 100. When readLen is -1 (only reachable here with
							// length 0), curLen is rLen.
							int curLen = ( ( readLen != -1 && rLen > readLen ) ? readLen : rLen );
							try
							{
								this.ODBCOBJ.jdbcPutData(this.hSTMT, buf, curLen);
							}
							catch (SQLWarning e)
							{
								this.lastWarning = e;
							}
							sent = true;
							// rLen counts down the declared length. The for condition keeps
							// looping while bytes are still owed, even beyond dataNum passes.
							rLen -= curLen;
						}
					}
				}
				else if (streamType == 2)
				{
					// Characters are read in chunks of up to INPUT_STREAM_BUF_LEN. Each chunk is
					// encoded separately.
					tmpReader = boundParam.getReader();
					char[] buf = new char[INPUT_STREAM_BUF_LEN];

					for (int j = 0; j < dataNum || rLen > 0; j++)
					{
						try
						{
							readLen = tmpReader.read(buf);
						}
						catch (IOException e)
						{
							throw new SQLException(e.getMessage());
						}
						if (readLen == -1)
						{
							if (sent)
							{
								break;
							}
							else
							{
								JdbcOdbc.JDBCError("JERR_CANNOT_GET_ENOUGH_STREAM", "" + tmpLen);
							}
						}
						else
						{
							byte[] data;
							// rLen and curLen count characters, not encoded bytes. Any end of
							// stream is checked above, regardless of the declared length.
							int curLen = ( ( rLen > readLen ) ? readLen : rLen );
							try {
								// The chars are converted to bytes in the ODBCDef.DM_UNICODE
								// charset, and the full encoded length is what jdbcPutData
								// receives. The byte count sent per chunk can therefore differ
								// from curLen.
								data = new String(buf, 0, curLen).getBytes(ODBCDef.DM_UNICODE);
							} catch (UnsupportedEncodingException e) {
								throw new SQLException("encoding unsupported");
							}
							try
							{
								this.ODBCOBJ.jdbcPutData(this.hSTMT, data, data.length);
							}
							catch (SQLWarning e)
							{
								this.lastWarning = e;
							}
							sent = true;
							rLen -= curLen;
						}
					}
				}
			}
			else
			{
				// A non-positive parameter number means no further parameter is waiting for data,
				// which ends the streaming loop.
				more = false;
			}
		}
		// Recorded so the next call can check whether its result set was closed.
		this.executed = true;
		if (myConnection.getAutoCommit())
		{
			myConnection.closeBCList();
		}
		// This is the column-based flag from above, not the native execute result.
		return hasResult;
	}

	public ResultSet executeQuery(String sql) throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "PreparedStatement.executeQuery(String)", null);
	}

	public int executeUpdate(String sql) throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "PreparedStatement.executeUpdate(String)", null);
	}

	/**
	 * Binds SQL NULL with the given type, after checkType rejects unsupported types. Only the
	 * indicator pointer pair is stored, because the native null binding does not fill the data
	 * pair.
	 */
	public void setNull(int parameterIndex, int sqlType) throws SQLException
	{
		JdbcOdbc.trace("PreparedStatement.setNull (" + parameterIndex + ", " + sqlType + ")");
		if (parameterIndex <= 0 || parameterIndex > this.nParam)
		{
			JdbcOdbc.JDBCError("JERR_INV_PARAM_NUM", " 1 ~ " + this.nParam);
		}
		checkType(sqlType);
		JdbcOdbc.checkClosed(this.isClose);
		
		JdbcOdbcBoundParam boundParam = this.boundParam[parameterIndex - 1];
		byte[] indbuf = boundParam.getIndBuf();
		int[] globalVar = new int[2];

		globalVar[1] = 0;
		globalVar[0] = 0;
		// Releases the pointer pairs from any earlier binding of this parameter before the fields
		// are overwritten below. Without this, those native buffers would no longer be reachable
		// for release.
		freeGlobalVar(boundParam);
		try
		{
			this.ODBCOBJ.jdbcBindInParameterNull(this.hSTMT, parameterIndex, sqlType, indbuf, globalVar);
		}
		catch (SQLWarning e)
		{
			this.lastWarning = e;
		}
		
		// globalVar is filled by the native call. Its two slots become the parameter's indicator
		// pointer pair, which freeGlobalVar later releases.
		boundParam.gIndbufPtr1 = globalVar[0];
		boundParam.gIndbufPtr2 = globalVar[1];
	}

	/**
	 * Sent as a short holding 1 for true and 0 for false, so it follows the setShort binding path.
	 */
	public void setBoolean(int parameterIndex, boolean x) throws SQLException
	{
		JdbcOdbc.trace("PreparedStatement.setBoolean (" + parameterIndex + ", " + x + ")");
		JdbcOdbc.checkClosed(this.isClose);

		int data = 0;

		if (x)
		{
			data = 1;
		}
		setShort(parameterIndex, ( short ) data);
	}

	/**
	 * The byte is widened to short and bound through setShort.
	 */
	public void setByte(int parameterIndex, byte x) throws SQLException
	{
		JdbcOdbc.trace("PreparedStatement.setByte (" + parameterIndex + ", " + x + ")");
		JdbcOdbc.checkClosed(this.isClose);
		setShort(parameterIndex, x);
	}

	/**
	 * Uses the same pattern as setInt, setFloat, setDouble, setDate, setTime and setTimestamp:
	 * check the index, allocate the data buffer, free the old pointers, bind, then store the two
	 * returned data-pointer slots.
	 */
	public void setShort(int parameterIndex, short x) throws SQLException
	{
		JdbcOdbc.trace("PreparedStatement.setShort (" + parameterIndex + ", " + x + ")");
		if (parameterIndex <= 0 || parameterIndex > this.nParam)
		{
			JdbcOdbc.JDBCError("JERR_INV_PARAM_NUM", " 1 ~ " + this.nParam);
		}

		JdbcOdbc.checkClosed(this.isClose);
		JdbcOdbcBoundParam boundParam = this.boundParam[parameterIndex - 1];
		// Shorts reuse PARAM_INT_LEN (4 bytes) for the Java-side data buffer.
		byte[] databuf = boundParam.allocDataBuf(PARAM_INT_LEN);
		int[] globalVar = new int[2];

		globalVar[1] = 0;
		globalVar[0] = 0;
		freeGlobalVar(boundParam);
		try
		{
			this.ODBCOBJ.jdbcBindInParameterInt(this.hSTMT, parameterIndex, 5, x, databuf, globalVar);
		}
		catch (SQLWarning e)
		{
			this.lastWarning = e;
		}
		// Only the data pointer pair is stored. freeGlobalVar has already released and zeroed any
		// indicator pair left by an earlier string or null binding of this parameter.
		boundParam.gDatabufPtr1 = globalVar[0];
		boundParam.gDatabufPtr2 = globalVar[1];
	}

	/**
	 * Binds through jdbcBindInParameterInt with the same buffer size as setShort. Only the type
	 * argument passed to the native call differs.
	 */
	public void setInt(int parameterIndex, int x) throws SQLException
	{
		JdbcOdbc.trace("PreparedStatement.setInt (" + parameterIndex + ", " + x + ")");
		if (parameterIndex <= 0 || parameterIndex > this.nParam)
		{
			JdbcOdbc.JDBCError("JERR_INV_PARAM_NUM", " 1 ~ " + this.nParam);
		}

		JdbcOdbc.checkClosed(this.isClose);
		JdbcOdbcBoundParam boundParam = this.boundParam[parameterIndex - 1];
		byte[] databuf = boundParam.allocDataBuf(PARAM_INT_LEN);
		int[] globalVar = new int[2];

		globalVar[1] = 0;
		globalVar[0] = 0;
		freeGlobalVar(boundParam);
		try
		{
			this.ODBCOBJ.jdbcBindInParameterInt(this.hSTMT, parameterIndex, 4, x, databuf, globalVar);
		}
		catch (SQLWarning e)
		{
			this.lastWarning = e;
		}
		boundParam.gDatabufPtr1 = globalVar[0];
		boundParam.gDatabufPtr2 = globalVar[1];
	}

	/**
	 * Binds through jdbcBindInParameterFloat with an 8-byte buffer. setReal uses the same native
	 * call with a 4-byte buffer and a different type argument.
	 */
	public void setFloat(int parameterIndex, float x) throws SQLException
	{
		JdbcOdbc.trace("PreparedStatement.setFloat (" + parameterIndex + ", " + x + ")");
		if (parameterIndex <= 0 || parameterIndex > this.nParam)
		{
			JdbcOdbc.JDBCError("JERR_INV_PARAM_NUM", " 1 ~ " + this.nParam);
		}

		JdbcOdbc.checkClosed(this.isClose);
		JdbcOdbcBoundParam boundParam = this.boundParam[parameterIndex - 1];
		byte[] databuf = boundParam.allocDataBuf(PARAM_FLOAT_LEN);
		int[] globalVar = new int[2];

		globalVar[1] = 0;
		globalVar[0] = 0;
		freeGlobalVar(boundParam);
		try
		{
			this.ODBCOBJ.jdbcBindInParameterFloat(this.hSTMT, parameterIndex, 6, x, databuf, globalVar);
		}
		catch (SQLWarning e)
		{
			this.lastWarning = e;
		}
		boundParam.gDatabufPtr1 = globalVar[0];
		boundParam.gDatabufPtr2 = globalVar[1];
	}

	/**
	 * The double binding call takes no type argument, unlike the int and float bindings.
	 */
	public void setDouble(int parameterIndex, double x) throws SQLException
	{
		JdbcOdbc.trace("PreparedStatement.setDouble (" + parameterIndex + ", " + x + ")");
		if (parameterIndex <= 0 || parameterIndex > this.nParam)
		{
			JdbcOdbc.JDBCError("JERR_INV_PARAM_NUM", " 1 ~ " + this.nParam);
		}

		JdbcOdbc.checkClosed(this.isClose);
		JdbcOdbcBoundParam boundParam = this.boundParam[parameterIndex - 1];
		byte[] databuf = boundParam.allocDataBuf(PARAM_DOUBLE_LEN);
		int[] globalVar = new int[2];

		globalVar[1] = 0;
		globalVar[0] = 0;
		freeGlobalVar(boundParam);
		try
		{
			this.ODBCOBJ.jdbcBindInParameterDouble(this.hSTMT, parameterIndex, x, databuf, globalVar);
		}
		catch (SQLWarning e)
		{
			this.lastWarning = e;
		}
		boundParam.gDatabufPtr1 = globalVar[0];
		boundParam.gDatabufPtr2 = globalVar[1];
	}

	/**
	 * The SQL type is taken from the native description of this parameter, so the string is bound
	 * as whatever type the statement expects there. A null x becomes a VARCHAR null inside
	 * setChar.
	 */
	public void setString(int parameterIndex, String x) throws SQLException
	{
		JdbcOdbc.trace("PreparedStatement.setString (" + parameterIndex + ", " + x + ")");
		JdbcOdbc.checkClosed(this.isClose);
		setChar(parameterIndex, this.ODBCOBJ.jdbcGetParamType(this.hSTMT, parameterIndex), x);
	}

	/**
	 * Passed to setBinary, which reads x.length, so x must not be null.
	 */
	public void setBytes(int parameterIndex, byte[] x) throws SQLException
	{
		JdbcOdbc.trace("PreparedStatement.setBytes (" + parameterIndex + ", " + x + ")");
		JdbcOdbc.checkClosed(this.isClose);
		setBinary(parameterIndex, -2, x);
	}

	/**
	 * Uses a fixed 32-byte data buffer. The Date object itself goes to the native call, which
	 * fills that buffer.
	 */
	public void setDate(int parameterIndex, Date x) throws SQLException
	{
		JdbcOdbc.trace("PreparedStatement.setDate (" + parameterIndex + ", " + x + ")");
		if (parameterIndex <= 0 || parameterIndex > this.nParam)
		{
			JdbcOdbc.JDBCError("JERR_INV_PARAM_NUM", " 1 ~ " + this.nParam);
		}

		JdbcOdbc.checkClosed(this.isClose);
		JdbcOdbcBoundParam boundParam = this.boundParam[parameterIndex - 1];
		byte[] databuf = boundParam.allocDataBuf(PARAM_DATE_LEN);
		int[] globalVar = new int[2];

		globalVar[1] = 0;
		globalVar[0] = 0;
		freeGlobalVar(boundParam);
		try
		{
			this.ODBCOBJ.jdbcBindInParameterDate(this.hSTMT, parameterIndex, x, databuf, globalVar);
		}
		catch (SQLWarning e)
		{
			this.lastWarning = e;
		}
		boundParam.gDatabufPtr1 = globalVar[0];
		boundParam.gDatabufPtr2 = globalVar[1];
	}

	public void setTime(int parameterIndex, Time x) throws SQLException
	{
		JdbcOdbc.trace("PreparedStatement.setTime (" + parameterIndex + ", " + x + ")");
		if (parameterIndex <= 0 || parameterIndex > this.nParam)
		{
			JdbcOdbc.JDBCError("JERR_INV_PARAM_NUM", " 1 ~ " + this.nParam);
		}

		JdbcOdbc.checkClosed(this.isClose);
		JdbcOdbcBoundParam boundParam = this.boundParam[parameterIndex - 1];
		byte[] databuf = boundParam.allocDataBuf(PARAM_TIME_LEN);
		int[] globalVar = new int[2];

		globalVar[1] = 0;
		globalVar[0] = 0;
		freeGlobalVar(boundParam);
		try
		{
			this.ODBCOBJ.jdbcBindInParameterTime(this.hSTMT, parameterIndex, x, databuf, globalVar);
		}
		catch (SQLWarning e)
		{
			this.lastWarning = e;
		}
		boundParam.gDatabufPtr1 = globalVar[0];
		boundParam.gDatabufPtr2 = globalVar[1];
	}

	public void setTimestamp(int parameterIndex, Timestamp x) throws SQLException
	{
		JdbcOdbc.trace("PreparedStatement.setTimestamp (" + parameterIndex + ", " + x + ")");
		if (parameterIndex <= 0 || parameterIndex > this.nParam)
		{
			JdbcOdbc.JDBCError("JERR_INV_PARAM_NUM", " 1 ~ " + this.nParam);
		}

		JdbcOdbc.checkClosed(this.isClose);
		JdbcOdbcBoundParam boundParam = this.boundParam[parameterIndex - 1];
		byte[] databuf = boundParam.allocDataBuf(PARAM_TIMESTAMP_LEN);
		int[] globalVar = new int[2];

		globalVar[1] = 0;
		globalVar[0] = 0;
		freeGlobalVar(boundParam);
		try
		{
			this.ODBCOBJ.jdbcBindInParameterTimestamp(this.hSTMT, parameterIndex, x, databuf, globalVar);
		}
		catch (SQLWarning e)
		{
			this.lastWarning = e;
		}
		boundParam.gDatabufPtr1 = globalVar[0];
		boundParam.gDatabufPtr2 = globalVar[1];

	}

	/**
	 * Can be called any number of times. Only the first call closes the superclass side and
	 * releases every parameter's native pointers; later calls return at once.
	 */
	public void close() throws SQLException
	{
		if (!this.isClose)
		{
			super.close();
			freeBoundParam();
			this.isClose = true;
		}
		else
		{
			return;
		}
	}

	/**
	 * Frees the statement's parameter bindings on the native side, then releases the Java-held
	 * pointer pairs. The boundParam entries themselves are kept, so setters can be called again
	 * right away.
	 */
	public void clearParameters() throws SQLException
	{
		JdbcOdbc.trace("PreparedStatement.clearParameters");
		JdbcOdbc.checkClosed(this.isClose);
		try
		{
			this.ODBCOBJ.jdbcFreeStmt(this.hSTMT, 3);
		}
		catch (SQLWarning e)
		{
			this.lastWarning = e;
		}
		freeBoundParam();
	}

	/**
	 * Dispatches on targetSqlType to the typed setters. The casts must match exactly: INTEGER
	 * needs an Integer, FLOAT and REAL need a Float, DOUBLE needs a Double. Any other class raises
	 * ClassCastException. Only SMALLINT accepts any Number.
	 */
	public void setObject(int parameterIndex, Object x, int targetSqlType, int scale) throws SQLException
	{
		JdbcOdbc.trace("PreparedStatement.setObject (" + parameterIndex + ", " + x + ", " + targetSqlType + ", " + scale
				+ ")");
		JdbcOdbc.checkClosed(this.isClose);

		switch ( targetSqlType )
		{
			case Types.SMALLINT :
				setShort(parameterIndex, ( ( Number ) x ).shortValue());
				break;
			case Types.INTEGER :
				setInt(parameterIndex, ( ( Integer ) x ).intValue());
				break;
			case Types.DECIMAL :
				// DECIMAL values travel as text: x.toString() is bound as a string of type
				// DECIMAL.
				setChar(parameterIndex, getSQLType(targetSqlType), x.toString());
				break;
			case Types.FLOAT :
				setFloat(parameterIndex, ( ( Float ) x ).floatValue());
				break;
			case Types.REAL :
				setReal(parameterIndex, ( ( Float ) x ).floatValue());
				break;
			case Types.DOUBLE :
				setDouble(parameterIndex, ( ( Double ) x ).doubleValue());
				break;
			case Types.CHAR :
				setChar(parameterIndex, getSQLType(targetSqlType), ( String ) x);
				break;
			case Types.VARCHAR :
				setChar(parameterIndex, getSQLType(targetSqlType), ( String ) x);
				break;
			case Types.LONGVARCHAR :
				setChar(parameterIndex, getSQLType(targetSqlType), ( String ) x);
				break;
			case Types.DATE :
				setDate(parameterIndex, ( Date ) x);
				break;
			case Types.TIME :
				setTime(parameterIndex, ( Time ) x);
				break;
			case Types.TIMESTAMP :
				setTimestamp(parameterIndex, ( Timestamp ) x);
				break;
			case Types.BINARY :
				setBinary(parameterIndex, getSQLType(targetSqlType), ( byte[] ) x);
				break;
			case Types.LONGVARBINARY :
				setBinary(parameterIndex, getSQLType(targetSqlType), ( byte[] ) x);
				break;
			case Types.BIT :
				setBoolean(parameterIndex, ( ( Boolean ) x ).booleanValue());
				break;
			// For a null object, getObjectType yields Types.NULL (0). getSQLType has no case for
			// it and returns 0, and checkType in setNull accepts 0 because it equals Types.NULL.
			case Types.NULL : 
				setNull(parameterIndex, getSQLType(targetSqlType));
				break;
			case Types.TINYINT :
			case Types.BIGINT :
			case Types.NUMERIC :
			case Types.VARBINARY :
			case Types.OTHER : 
			case Types.JAVA_OBJECT : 
			case Types.DISTINCT : 
			case Types.STRUCT : 
			case Types.ARRAY : 
			case Types.BLOB : 
			case Types.CLOB : 
			case Types.REF : 
				JdbcOdbc.JDBCError("JERR_DRIVER_NOT_SUPPORT_SQL_TYPE", "" + targetSqlType);
			default : 
				JdbcOdbc.JDBCError("JERR_INV_JDBC_DATA_TYPE", "" + targetSqlType);
				break;
		}

	}

	public void setObject(int parameterIndex, Object x, int targetSqlType) throws SQLException
	{
		JdbcOdbc.trace("PreparedStatement.setObject (" + parameterIndex + ", " + x + ", " + targetSqlType + ")");
		JdbcOdbc.checkClosed(this.isClose);
		setObject(parameterIndex, x, targetSqlType, 0);
	}

	/**
	 * The target type is inferred from the runtime class by getObjectType. Classes it does not
	 * recognise map to Types.OTHER, which lands in the unsupported-type branch of the switch.
	 */
	public void setObject(int parameterIndex, Object x) throws SQLException
	{
		JdbcOdbc.trace("PreparedStatement.setObject (" + parameterIndex + ", " + x + ")");
		JdbcOdbc.checkClosed(this.isClose);
		setObject(parameterIndex, x, getObjectType(x), 0);
	}

	/**
	 * The stream is not read here. setParamAtexec records it for execute, which pulls up to length
	 * bytes when the native layer asks for this parameter.
	 */
	public void setAsciiStream(int parameterIndex, InputStream in, int length) throws SQLException
	{
		JdbcOdbc.trace("PreparedStatement.setAsciiStream (" + parameterIndex + ", " + length + ")");
		JdbcOdbc.checkClosed(this.isClose);
		setParamAtexec(parameterIndex, in, length, 1, -1);
	}

	public void setBinaryStream(int parameterIndex, InputStream x, int length) throws SQLException
	{
		JdbcOdbc.trace("PreparedStatement.setBinaryStream (" + parameterIndex + ", " + length + ")");
		JdbcOdbc.checkClosed(this.isClose);
		setParamAtexec(parameterIndex, x, length, -2, -4);
	}

	/**
	 * The Blob is streamed through its binary stream. Its long length is narrowed to int, the type
	 * the streaming loop in execute works with.
	 */
	public void setBlob(int parameterIndex, Blob x) throws SQLException
	{
		JdbcOdbc.trace("PreparedStatement.setBlob (" + parameterIndex + ")");
		JdbcOdbc.checkClosed(this.isClose);
		setParamAtexec(parameterIndex, x.getBinaryStream(), ( int ) x.length(), -2, -4);
	}

	/**
	 * The Clob is streamed through its ASCII stream, with the same narrowing of length to int as
	 * setBlob.
	 */
	public void setClob(int parameterIndex, Clob x) throws SQLException
	{
		JdbcOdbc.trace("PreparedStatement.setClob (" + parameterIndex + ")");
		JdbcOdbc.checkClosed(this.isClose);
		setParamAtexec(parameterIndex, x.getAsciiStream(), ( int ) x.length(), 1, -1);
	}

	/**
	 * Returns null when the statement has no result columns. Otherwise the metadata reads column
	 * information from the same native statement handle.
	 */
	public ResultSetMetaData getMetaData() throws SQLException
	{
		JdbcOdbc.trace("PreparedStatement.getMetaData");
		JdbcOdbc.checkClosed(this.isClose);
		return ( hasResult ? new JdbcOdbcResultSetMetaData(this.ODBCOBJ, this.hSTMT, this) : null );
	}

	/**
	 * modifyDateTimeDiff adjusts the value for the given Calendar. The plain setDate then performs
	 * the index check and the binding.
	 */
	public void setDate(int parameterIndex, Date x, Calendar cal) throws SQLException
	{
		JdbcOdbc.trace("PreparedStatement.setDate( " + parameterIndex + "," + x + "," + cal + ")");
		JdbcOdbc.checkClosed(this.isClose);
		setDate(parameterIndex, ( Date ) modifyDateTimeDiff(x, Types.DATE, cal));
	}

	public void setTime(int parameterIndex, Time x, Calendar cal) throws SQLException
	{
		JdbcOdbc.trace("PreparedStatement.setTime( " + parameterIndex + "," + x + "," + cal + ")");
		JdbcOdbc.checkClosed(this.isClose);
		setTime(parameterIndex, ( Time ) modifyDateTimeDiff(x, Types.TIME, cal));
	}

	public void setTimestamp(int parameterIndex, Timestamp x, Calendar cal) throws SQLException
	{
		JdbcOdbc.trace("PreparedStatement.setTimestamp( " + parameterIndex + "," + x + "," + cal + ")");
		JdbcOdbc.checkClosed(this.isClose);
		setTimestamp(parameterIndex, ( Timestamp ) modifyDateTimeDiff(x, Types.TIMESTAMP, cal));
	}

	/**
	 * Like the other unsupported operations below, this always throws and binds nothing.
	 */
	public void setBigDecimal(int parameterIndex, BigDecimal x) throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "PreparedStatement.setBigDecimal(int, BigDecimal)", null);
	}

	public void setUnicodeStream(int parameterIndex, InputStream x, int length) throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "PreparedStatement.setUnicodeStream(int, InputStream, int)",
				null);
	}

	public void addBatch() throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "PreparedStatement.addBatch()", null);
	}

	/**
	 * Characters are streamed from the Reader at execute time and converted chunk by chunk to the
	 * DM_UNICODE charset there.
	 */
	public void setCharacterStream(int parameterIndex, Reader reader, int length) throws SQLException
	{
		JdbcOdbc.trace("PreparedStatement.setCharacterStream (" + parameterIndex + ", " + length + ")");
		JdbcOdbc.checkClosed(this.isClose);
		setReaderParamAtexec(parameterIndex, reader, length, -8, -10);
	}

	public void setRef(int parameterIndex, Ref x) throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "PreparedStatement.setRef(int, Ref)", null);
	}

	public void setArray(int parameterIndex, Array x) throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "PreparedStatement.setArray(int, Array)", null);
	}

	public void setLong(int parameterIndex, long x) throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "PreparedStatement.setLong(int, long)", null);
	}

	public void setNull(int parameterIndex, int sqlType, String typeName) throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "PreparedStatement.setNull(int, int, String)", null);
	}

	/**
	 * Binds a string parameter with the given SQL type. A null string is bound as a VARCHAR null,
	 * and the method returns without touching the data buffer.
	 */
	private void setChar(int parameterIndex, int sqlType, String x) throws SQLException
	{
		JdbcOdbc.trace("PrepareStatement.setChar (" + parameterIndex + ", " + sqlType + ", " + x + ")");
		if (parameterIndex <= 0 || parameterIndex > this.nParam)
		{
			JdbcOdbc.JDBCError("JERR_INV_PARAM_NUM", " 1 ~ " + this.nParam);
		}
		// This runs before boundParam is indexed, but after the index check, so an out-of-range
		// index is reported first.
		if (x == null)
		{
			setNull(parameterIndex, Types.VARCHAR);
			return;
		}

		JdbcOdbcBoundParam boundParam = this.boundParam[parameterIndex - 1];
		byte[] databuf;
		try {
			// Sizes the data buffer from the DM_UNICODE encoding of x. When
			// ODBCDef.JRE_VERSION_1_2 is nonzero, two bytes fewer are allocated.
			if (ODBCDef.JRE_VERSION_1_2 == 0)
				databuf = boundParam.allocDataBuf(x.getBytes(ODBCDef.DM_UNICODE).length);
			else
				// allocate two bytes less than the encoded length
				databuf = boundParam.allocDataBuf(x.getBytes(ODBCDef.DM_UNICODE).length - 2);
		} catch (UnsupportedEncodingException e) {
			throw new SQLException("encoding unsupported");
		}
		byte[] indbuf = boundParam.getIndBuf();
		// Four slots: 0 and 1 return the data pointer pair, 2 and 3 the indicator pointer pair.
		// All four are stored after the call.
		int[] globalVar = new int[4];

		globalVar[1] = 0;
		globalVar[0] = 0;
		globalVar[3] = 0;
		globalVar[2] = 0;
		freeGlobalVar(boundParam);
		try
		{
			this.ODBCOBJ.jdbcBindInParameterString(this.hSTMT, parameterIndex, sqlType, x, databuf, indbuf, globalVar);
		}
		catch (SQLWarning e)
		{
			this.lastWarning = e;
		}
		boundParam.gDatabufPtr1 = globalVar[0];
		boundParam.gDatabufPtr2 = globalVar[1];
		boundParam.gIndbufPtr1 = globalVar[2];
		boundParam.gIndbufPtr2 = globalVar[3];
	}

	/**
	 * Binds a byte array with the given SQL type. The data buffer is sized to exactly x.length,
	 * and both pointer pairs are stored afterwards.
	 */
	private void setBinary(int parameterIndex, int sqlType, byte[] x) throws SQLException
	{
		JdbcOdbc.trace("PrepareStatement.setChar (" + parameterIndex + ", " + sqlType + ", " + x + ")");
		if (parameterIndex <= 0 || parameterIndex > this.nParam)
		{
			JdbcOdbc.JDBCError("JERR_INV_PARAM_NUM", " 1 ~ " + this.nParam);
		}

		JdbcOdbcBoundParam boundParam = this.boundParam[parameterIndex - 1];
		byte[] databuf = boundParam.allocDataBuf(x.length);
		byte[] indbuf = boundParam.getIndBuf();
		int[] globalVar = new int[4];

		globalVar[1] = 0;
		globalVar[0] = 0;
		globalVar[3] = 0;
		globalVar[2] = 0;
		freeGlobalVar(boundParam);
		try
		{
			this.ODBCOBJ.jdbcBindInParameterBinary(this.hSTMT, parameterIndex, sqlType, x, databuf, indbuf, globalVar);
		}
		catch (SQLWarning e)
		{
			this.lastWarning = e;
		}
		boundParam.gDatabufPtr1 = globalVar[0];
		boundParam.gDatabufPtr2 = globalVar[1];
		boundParam.gIndbufPtr1 = globalVar[2];
		boundParam.gIndbufPtr2 = globalVar[3];
	}

	/**
	 * Reached only from setObject with Types.REAL.
	 */
	private void setReal(int parameterIndex, float x) throws SQLException
	{
		JdbcOdbc.trace("PreparedStatement.setReal (" + parameterIndex + ", " + x + ")");
		if (parameterIndex <= 0 || parameterIndex > this.nParam)
		{
			JdbcOdbc.JDBCError("JERR_INV_PARAM_NUM", " 1 ~ " + this.nParam);
		}

		JdbcOdbcBoundParam boundParam = this.boundParam[parameterIndex - 1];
		byte[] databuf = boundParam.allocDataBuf(PARAM_REAL_LEN);
		int[] globalVar = new int[2];

		globalVar[1] = 0;
		globalVar[0] = 0;
		freeGlobalVar(boundParam);
		try
		{
			this.ODBCOBJ.jdbcBindInParameterFloat(this.hSTMT, parameterIndex, 7, x, databuf, globalVar);
		}
		catch (SQLWarning e)
		{
			this.lastWarning = e;
		}
		boundParam.gDatabufPtr1 = globalVar[0];
		boundParam.gDatabufPtr2 = globalVar[1];
	}

	/**
	 * Releases a stored pointer pair only when its first slot is nonzero, then zeroes both slots.
	 * Calling it twice on the same entry therefore releases nothing the second time.
	 */
	protected void freeGlobalVar(JdbcOdbcBoundParam boundParam) throws SQLException
	{
		if (boundParam.gDatabufPtr1 != 0)
		{
			this.ODBCOBJ.jdbcReleaseGlobalPtr(boundParam.gDatabufPtr1, boundParam.gDatabufPtr2);
			boundParam.gDatabufPtr2 = 0;
			boundParam.gDatabufPtr1 = 0;
		}

		if (boundParam.gIndbufPtr1 != 0)
		{
			this.ODBCOBJ.jdbcReleaseGlobalPtr(boundParam.gIndbufPtr1, boundParam.gIndbufPtr2);
			boundParam.gIndbufPtr2 = 0;
			boundParam.gIndbufPtr1 = 0;
		}

	}

	/**
	 * Tolerates a null boundParam, which is the case for a statement with no parameters, so close
	 * and clearParameters work on such statements.
	 */
	protected void freeBoundParam() throws SQLException
	{
		for (int i = 0; boundParam != null && i < boundParam.length; i++)
		{
			freeGlobalVar(boundParam[i]);
		}
	}

	/**
	 * Registers a Reader for data-at-execution: length, stream type 2 and the source are recorded
	 * before binding. Only a 4-byte data buffer is bound here, because execute sends the real
	 * content later in chunks.
	 */
	private void setReaderParamAtexec(int parameterIndex, Reader x, int length, int c_type, int sql_type)
			throws SQLException
	{
		if (parameterIndex <= 0 || parameterIndex > this.nParam)
		{
			JdbcOdbc.JDBCError("JERR_INV_PARAM_NUM", " 1 ~ " + this.nParam);
		}
		JdbcOdbcBoundParam boundParam = this.boundParam[parameterIndex - 1];
		byte[] databuf = boundParam.allocDataBuf(4);
		byte[] indbuf = boundParam.getIndBuf();
		int[] globalVar = new int[4];

		globalVar[1] = 0;
		globalVar[0] = 0;
		globalVar[3] = 0;
		globalVar[2] = 0;
		boundParam.setInputStreamLen(length);
		boundParam.setStreamType(2);
		boundParam.setReader(x);
		freeGlobalVar(boundParam);

		try
		{
			this.ODBCOBJ.jdbcBindInParameterAtexec(this.hSTMT, parameterIndex, c_type, sql_type, databuf, indbuf,
					globalVar);
		}
		catch (SQLWarning e)
		{
			this.lastWarning = e;
		}
		boundParam.gDatabufPtr1 = globalVar[0];
		boundParam.gDatabufPtr2 = globalVar[1];
		boundParam.gIndbufPtr1 = globalVar[2];
		boundParam.gIndbufPtr2 = globalVar[3];

	}

	/**
	 * The InputStream counterpart of setReaderParamAtexec. It records stream type 1, which selects
	 * the byte-copy branch in execute.
	 */
	private void setParamAtexec(int parameterIndex, InputStream x, int length, int c_type, int sql_type)
			throws SQLException
	{
		if (parameterIndex <= 0 || parameterIndex > this.nParam)
		{
			JdbcOdbc.JDBCError("JERR_INV_PARAM_NUM", " 1 ~ " + this.nParam);
		}
		JdbcOdbcBoundParam boundParam = this.boundParam[parameterIndex - 1];
		byte[] databuf = boundParam.allocDataBuf(4);
		byte[] indbuf = boundParam.getIndBuf();
		int[] globalVar = new int[4];

		globalVar[1] = 0;
		globalVar[0] = 0;
		globalVar[3] = 0;
		globalVar[2] = 0;
		boundParam.setInputStream(x);
		boundParam.setInputStreamLen(length);
		boundParam.setStreamType(1);
		freeGlobalVar(boundParam);

		try
		{
			this.ODBCOBJ.jdbcBindInParameterAtexec(this.hSTMT, parameterIndex, c_type, sql_type, databuf, indbuf,
					globalVar);
		}
		catch (SQLWarning e)
		{
			this.lastWarning = e;
		}
		boundParam.gDatabufPtr1 = globalVar[0];
		boundParam.gDatabufPtr2 = globalVar[1];
		boundParam.gIndbufPtr1 = globalVar[2];
		boundParam.gIndbufPtr2 = globalVar[3];

	}

	/**
	 * Maps a Java object to a java.sql.Types code for setObject. Anything not matched here, such
	 * as Long, Short or BigDecimal, maps to Types.OTHER.
	 */
	private int getObjectType(Object x)
	{
		if (x == null)
		{
			return Types.NULL;
		}
		else if (x instanceof String)
		{
			return Types.CHAR;
		}
		else if (x instanceof byte[])
		{
			return Types.BINARY;
		}
		else if (x instanceof Integer)
		{
			return Types.INTEGER;
		}
		else if (x instanceof Boolean)
		{
			return Types.BIT;
		}
		else if (x instanceof Float)
		{
			return Types.FLOAT;
		}
		else if (x instanceof Double)
		{
			return Types.DOUBLE;
		}
		else if (x instanceof Date)
		{
			return Types.DATE;
		}
		else if (x instanceof Time)
		{
			return Types.TIME;
		}
		else if (x instanceof Timestamp)
		{
			return Types.TIMESTAMP;
		}
		else
		{
			return Types.OTHER;
		}

	}

	/**
	 * Accepts only the types listed in the first group of cases. Every other value reaches the
	 * error calls below.
	 */
	protected void checkType(int sqlType) throws SQLException
	{
		// reject types this driver does not support
		switch ( sqlType )
		{
			case Types.CHAR :
			case Types.VARCHAR :
			case Types.LONGVARCHAR :
			case Types.BINARY :
			case Types.LONGVARBINARY :
			case Types.SMALLINT :
			case Types.INTEGER :
			case Types.DECIMAL :
			case Types.FLOAT :
			case Types.REAL :
			case Types.DOUBLE :
			case Types.DATE :
			case Types.TIME :
			case Types.TIMESTAMP :
			case Types.BIT :
			case Types.NULL :
				break;
			case Types.TINYINT :
			case Types.BIGINT :
			case Types.NUMERIC :
			case Types.VARBINARY :
			case Types.OTHER : 
			case Types.JAVA_OBJECT : 
			case Types.DISTINCT : 
			case Types.STRUCT : 
			case Types.ARRAY : 
			case Types.BLOB : 
			case Types.CLOB : 
			case Types.REF : 
				JdbcOdbc.JDBCError("JERR_DRIVER_NOT_SUPPORT_SQL_TYPE", "" + sqlType);
			default : 
				JdbcOdbc.JDBCError("JERR_INV_JDBC_DATA_TYPE", "" + sqlType);
				break;
		}

	}

	/**
	 * Binds the parameter with jdbcBindInParameterDefault and stores both returned pointer pairs,
	 * like the other four-slot bindings.
	 */
	public void setDefault(int parameterIndex, int sqlType) throws SQLException
	{
		JdbcOdbc.trace("PreparedStatement.setDefault (" + parameterIndex + ", " + sqlType + ")");
		if (parameterIndex <= 0 || parameterIndex > this.nParam)
		{
			JdbcOdbc.JDBCError("JERR_INV_PARAM_NUM", " 1 ~ " + this.nParam);
		}
		JdbcOdbcBoundParam boundParam = this.boundParam[parameterIndex - 1];
		byte[] databuf = boundParam.allocDataBuf(4);
		byte[] indbuf = boundParam.getIndBuf();
		int[] globalVar = new int[4];

		globalVar[1] = 0;
		globalVar[0] = 0;
		globalVar[3] = 0;
		globalVar[2] = 0;
		freeGlobalVar(boundParam);

		try
		{
			this.ODBCOBJ.jdbcBindInParameterDefault(this.hSTMT, parameterIndex, sqlType, databuf, indbuf, globalVar);
		}
		catch (SQLWarning e)
		{
			this.lastWarning = e;
		}
		boundParam.gDatabufPtr1 = globalVar[0];
		boundParam.gDatabufPtr2 = globalVar[1];
		boundParam.gIndbufPtr1 = globalVar[2];
		boundParam.gIndbufPtr2 = globalVar[3];
	}

	/**
	 * Returns the supported Types code for a JDBC type, or 0 when none applies. For example, BIT
	 * becomes SMALLINT, matching how setBoolean binds, while NUMERIC, BIGINT and unlisted values
	 * all return 0.
	 */
	private int getSQLType(int sqlType)
	{
		int type = 0;
		switch (sqlType)
		{
			case Types.CHAR :
				type = Types.CHAR;
				break;
			case Types.VARCHAR :
				type = Types.VARCHAR;
				break;
			case Types.LONGVARCHAR :
				type = Types.LONGVARCHAR;
				break;
			case Types.NUMERIC :
				// sql_numeric isn't supported
				break;
			case Types.DECIMAL :
				type = Types.DECIMAL;
				break;
			case Types.BIT :
			case Types.SMALLINT :
				type = Types.SMALLINT;
				break;
			case Types.INTEGER :
				type = Types.INTEGER;
				break;
			case Types.BIGINT :
				// sql_bigint isn't supported
				break;
			case Types.REAL :
				type = Types.REAL;
				break;
			case Types.FLOAT :
				type = Types.FLOAT;
				break;
			case Types.DOUBLE :
				type = Types.DOUBLE;
				break;
			case Types.BINARY :
				type = Types.BINARY;
				break;
			case Types.LONGVARBINARY :
				type = Types.LONGVARBINARY;
				break;
			case Types.DATE :
				type = Types.DATE;
				break;
			case Types.TIME :
				type = Types.TIME;
				break;
			case Types.TIMESTAMP :
				type = Types.TIMESTAMP;
				break;
			default :
				break;
		}

		return type;
	}
}
