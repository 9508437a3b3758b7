package dbmaster.sql;

import java.io.ByteArrayInputStream;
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

public class JdbcOdbcResultSet extends JdbcExResultSet implements ResultSet
{
	/**
	 * Chunk size, in bytes or chars, in which putData reads streams. It is static and not final,
	 * so a change applies to every instance.
	 */
	protected static int INPUT_STREAM_BUF_LEN = 2048;
	/**
	 * Set by every getter, and read by wasNull() and getObject.
	 */
	private boolean lastColumnNull;
	/**
	 * When set, close() closes the owning statement instead of only its cursor.
	 */
	private boolean dropFlag;
	// Row status: 0 normal, 1 deleted, 2 updated, 3 dirty, 4 inserted, 5 failed, 6 row changed
	private short rsStatus;
	// Cursor position: before first row : cursorPos = 0
	// after last row: cursorPos = -1
	private int cursorPos;

	// Cached cursor type, -1 until first read by getCursorType()
	private int myCursorType;

	/**
	 * Pending values for updateRow, indexed by mapped column number minus 1.
	 */
	protected JdbcOdbcBindCol updateCol[];

	/**
	 * Values for insertRow; bindCol points at either this array or updateCol.
	 */
	protected JdbcOdbcBindCol insertCol[];

	// true while the cursor is on the insert row
	private boolean insertFlag;

	/**
	 * rsStatus saved by moveToInsertRow and restored by moveToCurrentRow.
	 */
	private short orgStatus;
	/**
	 * Streams handed out by the stream getters; close() closes any still here.
	 */
	private Stack inputStream;

	/**
	* Description: constructor
	*/
	public JdbcOdbcResultSet(JdbcOdbcAPI odbcApi,JdbcOdbcStatement statement, int hstmt,boolean dropFlag) throws SQLException
	{
		JdbcOdbc.trace("new ResultSet");
		this.odbcApi	= odbcApi;
		this.statement	= statement;
		this.hstmt		= hstmt;

		/* Initial Result Set attributes */
		this.lastWarning		= null;
		// This constructor starts in status 3, the value used when no row is current; the other
		// constructor starts at 0.
		this.rsStatus			= 3;
		this.orgStatus			= 3;
		this.lastColumnNull		= false;
		this.rsClose			= false;
		this.dropFlag			= dropFlag;
		// numResultCols must be known before the two bind arrays are sized.
		this.numResultCols		= getColCount();

		this.insertCol = new JdbcOdbcBindCol[numResultCols];
		for(int i=0; i<numResultCols; i++)
			this.insertCol[i] = new JdbcOdbcBindCol();

		this.updateCol = new JdbcOdbcBindCol[numResultCols];
		for(int i=0; i<numResultCols; i++)
			this.updateCol[i] = new JdbcOdbcBindCol();

		// Both arrays hold numResultCols entries, and updates start on updateCol.
		this.bindCol = this.updateCol;

		this.cursorPos			= 0;
		this.myCursorType		= -1;		//Unknown cursortype;
		this.insertFlag			= false;
		this.inputStream		= new Stack();
	}

	/**
	* Description: constructor
	*/
	public JdbcOdbcResultSet(JdbcOdbcAPI odbcApi, JdbcOdbcStatement statement, int hstmt) throws SQLException
	{
		JdbcOdbc.trace("new ResultSet");
		this.odbcApi			= odbcApi;
		this.statement			= statement;
		this.hstmt				= hstmt;

		/* Initial Result Set attributes */
		this.lastWarning		= null;
		this.rsStatus			= 0;
		this.orgStatus			= 0;
		this.lastColumnNull		= false;
		this.rsClose			= false;
		this.dropFlag			= false;
		this.numResultCols		= getColCount();

		this.updateCol = new JdbcOdbcBindCol[numResultCols];
		for(int i=0; i<numResultCols; i++)
			this.updateCol[i] = new JdbcOdbcBindCol();

		this.insertCol = new JdbcOdbcBindCol[numResultCols];
		for(int i=0; i<numResultCols; i++)
			this.insertCol[i] = new JdbcOdbcBindCol();

		this.bindCol = this.updateCol;
		this.cursorPos			= 0;
		this.myCursorType		= -1;		//Unknown cursortype;
		this.insertFlag			= false;
		this.inputStream		= new Stack();
	}

	/**
	* Description: Moves the cursor to the given row number in this
	*				<code>ResultSet</code> object.
	* Returns: true - cursor is on the result set; false - no row was fetched.
	*/
	public boolean absolute(int row) throws SQLException
	{
		JdbcOdbc.trace("ResultSet.absolute(" + row + ")");
		int cursorType = 0;
		JdbcOdbc.checkClosed(rsClose);
		lastWarning = null;

		cursorType = getCursorType();
		if(cursorType == ResultSet.TYPE_FORWARD_ONLY)
			JdbcOdbc.JDBCError("JERR_CURSOR_FORWARD_ONLY", "ResultSet.absolute("+ cursorType + ")");

		resetBindCol();
		try
		{
			// 5: absolute fetch
			if(!odbcApi.jdbcFetchScroll(hstmt, 5, row))
			{
				// A failed move leaves the cursor after the last row for a positive row, and
				// before the first otherwise. On 3 rows, absolute(10) gives -1, while absolute(0)
				// and absolute(-5) give 0.
				cursorPos = row > 0 ? -1 : 0;
				rsStatus = 3;
				return false;
			}
		}
		catch(SQLWarning ex)
		{
			lastWarning = ex;
			rsStatus = 6;
		}
		catch(SQLException ex)
		{
			rsStatus = 5;
			cursorPos = -1;
			throw ex;
		}

		cursorPos = 1;
		// A status of 6 is left as it is and any other becomes 0; first, last, previous, relative
		// and refreshRow follow the same rule.
		if(rsStatus != 6)
			rsStatus = 0;

		return true;
	}

	/**
	* Description: Moves the cursor to the end of this <code>ResultSet</code>
	*				object, just after the last row.
	*/
	public void afterLast() throws SQLException
	{
		JdbcOdbc.trace("ResultSet.afterLast()");
		JdbcOdbc.checkClosed(rsClose);
		lastWarning = null;

		int cursorType = getCursorType();
		if (cursorType == ResultSet.TYPE_FORWARD_ONLY)
			JdbcOdbc.JDBCError("JERR_CURSOR_FORWARD_ONLY", "ResultSet.afterLast("+ cursorType + ")");

		resetBindCol();
		// 3: fetch last row, then 1: fetch next row
		if(!odbcApi.jdbcFetchScroll( hstmt, 3, 0))
		{
			// No last row means the set is empty, and cursorPos -1 counts as after the last row.
			cursorPos	= -1;
			rsStatus	= 3;
			return;
		}
		try
		{
			// A false result from stepping past the last row marks the cursor after the last row.
			if(!odbcApi.jdbcFetchScroll( hstmt, 1, 1))
			{
				cursorPos	= -1;
				rsStatus	= 3;
			}
		}
		catch(SQLWarning ex)
		{
			lastWarning = ex;
			rsStatus	= 6;
		}
		catch(SQLException ex)
		{
			rsStatus = 5;
			throw ex;
		}
	}

	/**
	* Description: Moves the cursor to the front of this <code>ResultSet</code>
	*				object, just before the first row.
	*/
	public void beforeFirst() throws SQLException
	{
		JdbcOdbc.trace("ResultSet.beforeFirst()");
		JdbcOdbc.checkClosed(rsClose);
		lastWarning = null;

		int cursorType = getCursorType();
		if(cursorType == ResultSet.TYPE_FORWARD_ONLY)
			JdbcOdbc.JDBCError("JERR_CURSOR_FORWARD_ONLY", "ResultSet.beforeFirst(" + cursorType + ")");

		resetBindCol();
		// 2: fetch first row, then 6: move one row back relatively
		if(!odbcApi.jdbcFetchScroll( hstmt, 2, 0))
		{
			cursorPos	 = 0;
			rsStatus	 = 3;
			return;
		}
		try
		{
			// Stepping back from the first row lands before it; a false result leaves cursorPos at
			// 0.
			if(!odbcApi.jdbcFetchScroll( hstmt, 6, -1))
			{
				cursorPos   = 0;
				rsStatus    = 3;
			}
		}
		catch(SQLWarning ex)
		{
			lastWarning	 = ex;
			rsStatus	 = 6;
		}
		catch(SQLException ex)
		{
			rsStatus	= 5;
			throw ex;
		}
	}

	/**
	* Description: Cancels the updates made to a row.
	*/
	public void cancelRowUpdates() throws SQLException
	{
		JdbcOdbc.trace("ResultSet.cancelRowUpdates()");
		JdbcOdbc.checkClosed(rsClose);
		lastWarning = null;
		resetBindCol();
	}

	/**
	* Description: Clear all warnings reported on this <code>ResultSet</code>
	*/
	public void clearWarnings() throws SQLException
	{
		JdbcOdbc.trace("ResultSet.clearWarnings()");
		lastWarning = null;
	}

	/**
	* Description: Close this <code>ResultSet</code>
	*/
	public void close() throws SQLException
	{
		JdbcOdbc.trace("ResultSet.close()");
		// A second close() does nothing.
		if(rsClose)
			return;

		lastWarning = null;
		lastColumnNull = false;

		// Streams handed out by the getters are closed before the handle is released.
		while(!inputStream.empty())
			((JdbcOdbcInputStream)inputStream.pop()).close();

		if((odbcApi != null) && (this.hstmt != 0))
		{
			// With dropFlag, the statement is closed along with its handle. Otherwise only the
			// cursor is closed, and the statement keeps its handle.
			if(dropFlag)
				statement.close();
			else
				odbcApi.jdbcCloseCursor(hstmt);

			this.hstmt = 0;
		}
		rsClose = true;
	}

	/**
	* Description: Deletes the current row from this <code>ResultSet</code>
	*				object and from the underlying database.
	*/
	public void deleteRow() throws SQLException
	{
		JdbcOdbc.trace("ResultSet.deleteRow()");
		//Close checking
		JdbcOdbc.checkClosed(rsClose);

		//Error checking
		if(cursorPos <= 0)
			JdbcOdbc.JDBCError("JERR_CURSOR_POS_INCORRECT", "ResultSet.deleteRow()");

		if(rsStatus == 1)
			JdbcOdbc.JDBCError("JERR_ROW_HAS_DELETED", "ResultSet.deleteRow()");

		lastWarning = null;
		try
		{
			// 3: delete operation
			odbcApi.jdbcSetPos(hstmt, 1, 3);
		}
		catch(SQLWarning ex)
		{
			lastWarning = ex;
		}
		catch(SQLException ex)
		{
			rsStatus = 5;
			throw ex;
		}

		// Status 1 makes a second deleteRow and any updateRow fail, and makes rowDeleted return
		// true.
		rsStatus = 1;
	}

	/**
	* Description: Moves the cursor to the first row in this <code>ResultSet</code>
	*				object.
	* Returns: true - cursor is on a valid row; false - there are no rows in the result set
	*/
	public boolean first() throws SQLException
	{
		JdbcOdbc.trace("ResultSet.first()");
		int cursorType = 0;

		//Close checking
		JdbcOdbc.checkClosed(rsClose);
		lastWarning = null;
		//Error checking
		cursorType = getCursorType();
		if(cursorType == ResultSet.TYPE_FORWARD_ONLY)
			JdbcOdbc.JDBCError("JERR_CURSOR_FORWARD_ONLY", "ResultSet.first(" + cursorType + ")");

		resetBindCol();
		try
		{
			// if not found, then empty result set
			if(!odbcApi.jdbcFetchScroll( hstmt, 2, 0))
			{
				cursorPos   = -1;
				rsStatus    = 3;
				return false;
			}
		}
		catch(SQLWarning ex)
		{
			lastWarning = ex;
			rsStatus    = 6;
		}
		catch(SQLException ex)
		{
			rsStatus    = 5;
			throw ex;
		}

		cursorPos = 1;
		if(rsStatus != 6)
			rsStatus = 0;

		return true;
	}

	/**
	* Description: Get an array column, not supported
	*/
	public Array getArray(int columnIndex) throws SQLException
	{
		JdbcOdbc.trace("ResultSet.getArray(" + columnIndex + ")");
		//Close checking
		JdbcOdbc.checkClosed(rsClose);
		throw JdbcOdbc.JDBCError( "JERR_UNSUPPORT_OPERATION", "ResultSet.getArray(" + columnIndex + ")", null);
	}

	/**
	* Description: Get an array column, not supported
	*/
	public Array getArray(String columnName)	throws SQLException
	{
		JdbcOdbc.trace("ResultSet.getArray(" + columnName + ")");
		//Close checking
		JdbcOdbc.checkClosed(rsClose);
		throw JdbcOdbc.JDBCError( "JERR_UNSUPPORT_OPERATION", "ResultSet.getArray(" + columnName + ")", null);
	}

	/**
	* Description:  Gets a stream of ascii characters, the stream
	*				     can then be read in chunks from the stream
	* Returns: null if the column is NULL
	*/
	public InputStream getAsciiStream(int columnIndex) throws SQLException
	{
		JdbcOdbc.trace("ResultSet.getAsciiStream(" + columnIndex + ")");
		int	dataLen 	= 0;
		int dataType	= Types.CHAR;
		ByteArrayInputStream bi = null;
		JdbcOdbcInputStream in;

		//Error checking
		JdbcOdbc.checkClosed(rsClose);

		if((columnIndex<=0) || (columnIndex>numResultCols))
			JdbcOdbc.JDBCError("JERR_INV_COLUMN_NUM", "ResultSet.getAsciiStream(" + columnIndex + ")");

		columnIndex = statement.mapColumn(columnIndex);
		lastWarning = null;
		lastColumnNull = false;

		dataLen = getMaxCharLen(columnIndex);
		if(dataLen == -1)
		{
			lastColumnNull = true;
			return null;
		}

		// One extra byte for the terminator: a 10-byte value asks for 11.
		dataLen++;
		in = new JdbcOdbcInputStream(odbcApi);
		// Kept so close() can close it; the connection registers it as well.
		inputStream.push(in);
		((JdbcOdbcConnection) statement.getConnection()).registerIS(in);

		try
		{
			bi = in.createInputStream(hstmt, dataLen, columnIndex, dataType);
		}catch(SQLWarning ex)
		{
			lastWarning = ex;
		}
		if(bi == null)
			lastColumnNull = true;
		return bi;
	}

	/**
	* Description: Gets a stream of ascii characters.
	*/
	public InputStream getAsciiStream(String columnName) throws SQLException
	{
		JdbcOdbc.trace("ResultSet.getAsciiStream(" + columnName + ")");
		int columnIndex 	= 0;
		columnIndex = findColumn(columnName);
		return getAsciiStream(columnIndex);
	}

	/**
	* Description: getBigDecimal() is not supported here
	*/
	public BigDecimal getBigDecimal(int columnIndex) throws SQLException
	{
		JdbcOdbc.trace("ResultSet.getBigDecimal(" + columnIndex + ")");
		JdbcOdbc.checkClosed(rsClose);
		throw JdbcOdbc.JDBCError( "JERR_UNSUPPORT_OPERATION", "ResultSet.getBigDecimal(int)", null);
	}

	/**
	* Description: getBigDecimal() is not supported here
	*/
	public BigDecimal getBigDecimal(int columnIndex, int scale) throws SQLException
	{
		JdbcOdbc.trace("ResultSet.getBigDecimal(" + columnIndex + "," + scale + ")");
		JdbcOdbc.checkClosed(rsClose);
		throw JdbcOdbc.JDBCError( "JERR_UNSUPPORT_OPERATION", "ResultSet.getBigDecimal(int, int)", null);
	}

	/**
	* Description: getBigDecimal() is not supported here
	*/
	public BigDecimal getBigDecimal(String columnName) throws SQLException
	{
		JdbcOdbc.trace("ResultSet.getBigDecimal(" + columnName + ")");
		JdbcOdbc.checkClosed(rsClose);
		throw JdbcOdbc.JDBCError( "JERR_UNSUPPORT_OPERATION", "ResultSet.getBigDecimal(String)", null);
	}

	/**
	* Description: getBigDecimal() is not supported here
	*/
	public BigDecimal getBigDecimal(String columnName, int scale) throws SQLException
	{
		JdbcOdbc.trace("ResultSet.getBigDecimal(" + columnName + "," + scale + ")");
		JdbcOdbc.checkClosed(rsClose);
		throw JdbcOdbc.JDBCError( "JERR_UNSUPPORT_OPERATION", "ResultSet.getBigDecimal(String, int)", null);
	}

	/**
	* Description: gets a stream of uninterpreted bytes which can then be read from
	*				the stream.
	*/
	public InputStream getBinaryStream(int columnIndex) throws SQLException
	{
		JdbcOdbc.trace("ResultSet.getBinaryStream(" + columnIndex + ")");
		int dataLen     = 0;

		int dataType	= Types.BINARY;
		ByteArrayInputStream bi = null;

		JdbcOdbcInputStream	in;

		//Error checking
		JdbcOdbc.checkClosed(rsClose);

		if(columnIndex<=0 || columnIndex>numResultCols)
			JdbcOdbc.JDBCError("JERR_INV_COLUMN_NUM", "ResultSet.getBinaryStream(" + columnIndex + ")");

		columnIndex = statement.mapColumn(columnIndex);
		lastWarning = null;
		lastColumnNull = false;

		dataLen = getMaxBinaryLen(columnIndex);
		if(dataLen == -1)
		{
			lastColumnNull = true;
			return null;
		}

		in	= new JdbcOdbcInputStream(odbcApi);
		// Unlike getAsciiStream, no terminator byte is added for binary data.
		inputStream.push(in);
		((JdbcOdbcConnection) statement.getConnection()).registerIS(in);

		try
		{
			bi = in.createInputStream(hstmt, dataLen, columnIndex, dataType);
		}catch(SQLWarning ex)
		{
			lastWarning = ex;
		}
		if(bi == null)	lastColumnNull = true;

		return bi;
	}

	/**
	* Description: gets a stream of uninterpreted bytes which can then be read from
	*				the stream.
	*/
	public InputStream getBinaryStream(String columnName) throws SQLException
	{
		JdbcOdbc.trace("ResultSet.getBinaryStream(" + columnName + ")");
		int columnIndex = 0;
		columnIndex = findColumn(columnName);
		return getBinaryStream(columnIndex);
	}

	/**
	* Description: Gets a BLOB value in the current row of this <code>ResultSet</code>
	*				object.
	*/
	public Blob getBlob(int columnIndex) throws SQLException
	{
		JdbcOdbc.trace("ResultSet.getBlob(" + columnIndex + ")");
		JdbcOdbc.checkClosed(rsClose);
		if((columnIndex <= 0) || (columnIndex > numResultCols))
			JdbcOdbc.JDBCError("JERR_INV_COLUMN_NUM", "ResultSet.getBlob(" + columnIndex + ")");

		//Not Blob datatype
		if( !isBlobType(statement.mapColumn(columnIndex)) )
			JdbcOdbc.JDBCError( "JERR_CANNOT_GET_BLOB", "ResultSet.getBlob(int)" );

		JdbcOdbcConnection con = (JdbcOdbcConnection)statement.getConnection();
		JdbcOdbcBlob blob = new JdbcOdbcBlob(odbcApi, con, hstmt, statement.mapColumn(columnIndex));
		con.registerBB( blob );
		lastColumnNull = blob.isNull();

		return(blob);
	}

	/**
	* Description: Gets a BLOB value in the current row of this <code>ResultSet</code>
	*				object.
	*/
	public Blob getBlob(String columnName) throws SQLException
	{
		JdbcOdbc.trace("ResultSet.getBlob(" + columnName + ")");
		int columnIndex = 0;
		columnIndex = findColumn(columnName);
		return getBlob(columnIndex);
	}

	/**
	* Description: Gets the value of a column in the current row as a boolean in
	*				the Java programming language.
	*/
	public boolean getBoolean(int columnIndex) throws SQLException
	{
		JdbcOdbc.trace("ResultSet.getBoolean(" + columnIndex + ")");
		int	value	= 0;
		JdbcOdbc.checkClosed(rsClose);

		if((columnIndex <= 0) || (columnIndex > numResultCols))
			JdbcOdbc.JDBCError("JERR_INV_COLUMN_NUM", "ResultSet.getBoolean(" + columnIndex + ")");

		columnIndex =  statement.mapColumn(columnIndex);
		lastWarning = null;
		lastColumnNull = false;
		value = getDataInInteger(columnIndex).intValue();

		// Any non-zero value is true. A NULL reads as 0 and so gives false, with wasNull()
		// returning true.
		if(value==0)
			return false;
		else{
			return true;
		}
	}

	/**
	* Description: Gets the value of a column in the current row as a boolean in
	*				the Java programming language.
	*/
	public boolean getBoolean(String columnName) throws SQLException
	{
		JdbcOdbc.trace("ResultSet.getBoolean(" + columnName + ")");
		int columnIndex = 0;
		columnIndex = findColumn(columnName);
		return getBoolean(columnIndex);
	}

	/**
	* Description: Gets the value of a column in the current row as a byte in
	*				the Java programming language.
	*/
	public byte getByte(int columnIndex) throws SQLException
	{
		JdbcOdbc.trace("ResultSet.getByte(" + columnIndex + ")");
		JdbcOdbc.checkClosed(rsClose);

		if(columnIndex<=0 || columnIndex>numResultCols)
			JdbcOdbc.JDBCError("JERR_INV_COLUMN_NUM", "ResultSet.getByte(" + columnIndex + ")");

		columnIndex =  statement.mapColumn(columnIndex);
		lastWarning = null;
		lastColumnNull = false;
		// The narrowing keeps the low 8 bits: 300 comes back as 44, and 200 as -56.
		return((byte)getDataInInteger(columnIndex).intValue());
	}

	/**
	* Description: Gets the value of a column in the current row as a byte in
	*				the Java programming language.
	*/
	public byte getByte(String columnName) throws SQLException
	{
		JdbcOdbc.trace("ResultSet.getByte(" + columnName + ")");
		int columnIndex = 0;
		columnIndex = findColumn(columnName);
		return getByte(columnIndex);
	}

	/**
	* Description: Gets the column value as an array of bytes.
	*
	* Returns: null if the column is NULL, an empty array if data length is 0.
	*/
	public byte[] getBytes(int columnIndex) throws SQLException
	{
		JdbcOdbc.trace("ResultSet.getBytes(" + columnIndex + ")");
		int		dataLen = 0;
		byte[]	data;
		int[]	datalength = new int[1];

		//Close checking
		JdbcOdbc.checkClosed(rsClose);
		//Error checking
		if((columnIndex<=0) || (columnIndex>numResultCols))
			JdbcOdbc.JDBCError("JERR_INV_COLUMN_NUM", "ResultSet.getBytes(" + columnIndex + ")");

		columnIndex =  statement.mapColumn(columnIndex);
		lastWarning = null;
		lastColumnNull = false;

		dataLen = getMaxByteLen(columnIndex);
		if(dataLen == -1)
		{
			lastColumnNull = true;
			return null;
		}

		// A length of 0 returns an empty array without a fetch, and wasNull() stays false.
		if(dataLen == 0)
			return new byte[0];

		data = new byte[dataLen];

		try
		{
			data = odbcApi.jdbcGetDataBinary( hstmt, columnIndex, dataLen, datalength);
		}catch(SQLWarning ex)
		{
			lastWarning = ex;
		}

		if(data == null)
			lastColumnNull = true;

		return	data;
	}

	/**
	* Description: Gets the column value as an array of bytes.
	*/
	public byte[] getBytes(String columnName) throws SQLException
	{
		JdbcOdbc.trace("ResultSet.getBytes(" + columnName + ")");
		int columnIndex = 0;
		columnIndex = findColumn(columnName);
		return getBytes(columnIndex);
	}

	/**
	* Description: Gets a stream of uninterpreted <code>char</code>s which
	*				can then be read from the stream.
	*
	* Returns: null if no data
	*/
	public Reader getCharacterStream(int columnIndex) throws SQLException
	{
		JdbcOdbc.trace("ResultSet.getCharacterStream(" + columnIndex + ")");
		int 	dataLen		= 0;
		int 	dataType	= -8;		// SQL_WCHAR
		ByteArrayInputStream bi = null;

		JdbcOdbcInputStream in;

		//Close checking
		JdbcOdbc.checkClosed(rsClose);
		if((columnIndex <= 0) || (columnIndex > numResultCols))
			JdbcOdbc.JDBCError("JERR_INV_COLUMN_NUM", "ResultSet.getCharacterStream(" + columnIndex + ")");

		columnIndex =  statement.mapColumn(columnIndex);
		lastWarning = null;
		lastColumnNull = false;

		dataLen = getMaxU16Len(columnIndex);
		if(dataLen == -1)
		{
			lastColumnNull = true;
			return null;
		}

		// Add 2 to std size for UNICODE 0 delimiter
		dataLen += 2;
		in = new JdbcOdbcInputStream(odbcApi);
		inputStream.push(in);
		((JdbcOdbcConnection) statement.getConnection()).registerIS(in);

		try
		{
			bi = in.createInputStream(hstmt, dataLen, columnIndex, dataType);
		}catch(SQLWarning ex)
		{
			lastWarning = ex;
		}
		if(bi == null) {
			lastColumnNull = true;
			return null;
		}

		InputStreamReader reader;
		try {
			// Decoded with DM_UNICODE, the same encoding bindColumn and putData use to send text.
			reader = new InputStreamReader(bi, ODBCDef.DM_UNICODE);
		} catch(UnsupportedEncodingException ex) {
			throw new SQLException("encoding unsupported");
		}
		return reader;
	}

	/**
	* Description: Gets a stream of uninterpreted <code>char</code>s which
	*				can then be read from the stream.
	*
	* Returns: null if no data
	*/
	public Reader getCharacterStream(String columnName) throws SQLException
	{
		JdbcOdbc.trace("ResultSet.getCharacterStream(" + columnName + ")");
		int columnIndex = 0;
		columnIndex = findColumn(columnName);
		return getCharacterStream(columnIndex);
	}

	/**
	* Description: Get Clob object. Fails for a column that is not of a large object type.
	*/
	public Clob getClob(int columnIndex) throws SQLException
	{
		JdbcOdbc.trace("ResultSet.getClob(" + columnIndex + ")");
		//Close checking
		JdbcOdbc.checkClosed(rsClose);

		//Error checking
		if((columnIndex <= 0) || (columnIndex > numResultCols))
			JdbcOdbc.JDBCError("JERR_INV_COLUMN_NUM", "ResultSet.getClob(" + columnIndex + ")" );

		columnIndex = statement.mapColumn(columnIndex);
		// The Clob check is the same large object check getBlob uses, so LONGVARCHAR and
		// LONGVARBINARY columns both qualify.
		if( !isBlobType( columnIndex ) )
			JdbcOdbc.JDBCError( "JERR_CANNOT_GET_BLOB", "ResultSet.getClob()");

		JdbcOdbcConnection con = (JdbcOdbcConnection)statement.getConnection();
		JdbcOdbcClob clob = new JdbcOdbcClob(odbcApi, con, hstmt, columnIndex);
		con.registerCB( clob );
		lastColumnNull = clob.isNull();

		return(clob);
	}

	/**
	* Description: Get Clob object. Fails for a column that is not of a large object type.
	*/
	public Clob getClob(String columnName) throws SQLException
	{
		JdbcOdbc.trace("ResultSet.getClob(" + columnName + ")");
		int columnIndex = 0;
		columnIndex = findColumn(columnName);
		return getClob(columnIndex);
	}

	/**
	* Description: Gets the concurrency mode of this <code>ResultSet</code> object.
	*/
	public int getConcurrency() throws SQLException
	{
		JdbcOdbc.trace("ResultSet.getConcurrency()");
		int concurrency = 0;

		//Close checking
		JdbcOdbc.checkClosed(rsClose);
		lastWarning = null;

		try
		{
			// 7: statement concurrency attribute
			concurrency = odbcApi.jdbcGetStmtAttrInt(hstmt, 7);
		}catch(SQLWarning ex)
		{
			lastWarning = ex;
		}

		switch(concurrency)
		{
			case 1:		// read only
				concurrency = ResultSet.CONCUR_READ_ONLY;
				break;
			case 2:		// lock
			case 3:		// row versions
			case 4:		// values
				concurrency = ResultSet.CONCUR_UPDATABLE;
				break;
			default:
				// Any other concurrency value from the driver is an internal error.
				JdbcOdbc.JDBCError( "JERR_INTERNAL_ERROR", "ResultSet.getConcurrency()");
		}

		return concurrency;
	}

	/**
	* Description: Retrieves the name of the SQL cursor used by this <code>ResultSet</code>
	*				object.
	*/
	public String getCursorName() throws SQLException
	{
		JdbcOdbc.trace("ResultSet.getCursorName()");
		String cursorName = "";

		//Close checking
		JdbcOdbc.checkClosed(rsClose);
		lastWarning = null;

		try
		{
			cursorName = odbcApi.jdbcGetCursorName(hstmt);
		}catch(SQLWarning ex) {
			lastWarning = ex;
		}

		return cursorName.trim();
	}

	/**
	* Description: Gets the value of a column in the current row as a date in
	*				the Java programming language.
	*/
	public java.sql.Date getDate(int columnIndex) throws SQLException
	{
		JdbcOdbc.trace("ResultSet.getDate(" + columnIndex + ")");
		java.sql.Date sqldate = null;
		String strtmp = null;
		int sctype = 0;
		int mappedIndex;
		java.util.Date utiltime;

		//Close checking
		JdbcOdbc.checkClosed(rsClose);

		//Error Checking
		if( (columnIndex <= 0) || (columnIndex > numResultCols) )
			JdbcOdbc.JDBCError("JERR_INV_COLUMN_NUM", "ResultSet.getDate(" + columnIndex + ")");

		mappedIndex =  statement.mapColumn(columnIndex);
		lastWarning = null;
		lastColumnNull = false;
		try
		{
			strtmp = odbcApi.jdbcGetDataStringDate(hstmt, mappedIndex);
		}catch(SQLWarning ex)
		{
			lastWarning = ex;
		}
		if(strtmp == null) {
			lastColumnNull = true;
			return null;
		}

		// the column type is looked up by the requested index
		sctype = getColumnType(columnIndex);
		// Date.valueOf accepts only the yyyy-mm-dd form, so a TIMESTAMP string is parsed as a
		// Timestamp and its milliseconds kept.
		if(sctype == Types.TIMESTAMP)
		{
			utiltime = Timestamp.valueOf(strtmp);
			sqldate  = new java.sql.Date(utiltime.getTime());
		}
		else
		{
			sqldate = java.sql.Date.valueOf(strtmp);
		}

		return sqldate;

	}

	/**
	* Description: Gets the value of a column in the current row as a date in
	*				the Java programming language.
	*/
	public java.sql.Date getDate(String columnName) throws SQLException
	{
		JdbcOdbc.trace("ResultSet.getDate(" + columnName + ")");
		int columnIndex;
		java.sql.Date sqldate = null;

		columnIndex = findColumn(columnName);
		sqldate = getDate(columnIndex);

		return sqldate;
	}


	/**
	* Description: Gets the value of a column in the current row as a date in
	*				the Java programming language.
	*/
	public Date getDate(String columnName, Calendar cal) throws SQLException
	{
		JdbcOdbc.trace("ResultSet.getDate(" + columnName + "," + cal + ")");
		int columnIndex = 0;
		java.sql.Date sqldate = null;
		columnIndex = findColumn(columnName);
		sqldate = getDate(columnIndex, cal);
		return(sqldate);
	}

	/**
	* Description: Gets the value of a column in the current row as a date in
	*				the Java programming language.
	*/
	public Date getDate(int columnIndex, Calendar cal) throws SQLException
	{
		JdbcOdbc.trace("ResultSet.getDate(" + columnIndex + "," + cal + ")");
		java.sql.Date sqldate = null;
		java.sql.Date tmpdate = null;

		//Close checking
		JdbcOdbc.checkClosed(rsClose);

		tmpdate = getDate(columnIndex);

		sqldate = (java.sql.Date)modifyDateTimeDiff(tmpdate, Types.DATE, cal);
		return(sqldate);
	}

	/**
	* Description: Gets a double value of the column
	*/
	public double getDouble(int columnIndex) throws SQLException
	{
		JdbcOdbc.trace("ResultSet.getDouble(" + columnIndex + ")");
		double dbldata = 0;
		int[] len = new int[1];

		//Close checking
		JdbcOdbc.checkClosed(rsClose);

		//Error checking
		if( (columnIndex <= 0) || (columnIndex > numResultCols) )
			JdbcOdbc.JDBCError("JERR_INV_COLUMN_NUM", "ResultSet.getDouble(" + columnIndex + ")");

		columnIndex =  statement.mapColumn(columnIndex);
		lastWarning	 = null;
		lastColumnNull = false;

		try
		{
			dbldata = odbcApi.jdbcGetDataDouble( hstmt, columnIndex, len);
		}catch(SQLWarning ex)
		{
			lastWarning = ex;
		}
		// A returned length of 0 marks the column NULL, and the value then stays 0.
		if(len[0] == 0)
			lastColumnNull = true;

		return dbldata;
	}

	/**
	* Description: Gets a double value of the column
	*/
	public double getDouble(String columnName) throws SQLException
	{
		JdbcOdbc.trace("ResultSet.getDouble(" + columnName + ")");
		double dbldata = 0;
		int columnIndex = 0;

		columnIndex = findColumn(columnName);
		dbldata = getDouble(columnIndex);

		return dbldata;
	}

	public int getFetchDirection() throws SQLException
	{
		JdbcOdbc.trace("ResultSet.getFetchDirection()");

		//Close checking
		JdbcOdbc.checkClosed(rsClose);
		lastWarning = null;

		return ResultSet.FETCH_FORWARD;
	}

	/**
	* Description: Gets the Fetch size set on this ResultSet object.
	*/
	public int getFetchSize() throws SQLException
	{
		JdbcOdbc.trace("ResultSet.getFetchSize()");
		int fetchSize = 0;

		//Close checking
		JdbcOdbc.checkClosed(rsClose);

		lastWarning = null;
		try
		{
			fetchSize = statement.getFetchSize();
		}
		catch(SQLWarning ex)
		{
			lastWarning = ex;
		}
		// A fetch size of 0 is reported as 1.
		if (fetchSize == 0)		return 1;
		else		return fetchSize;
	}

	/**
	* Description: Gets a float value of the column, read as a double.
	*/
	public float getFloat(int columnIndex) throws SQLException
	{
		JdbcOdbc.trace("ResultSet.getFloat(" + columnIndex + ")");
		Double dbldata = null;

		//Close checking
		JdbcOdbc.checkClosed(rsClose);

		//Error check
		if((columnIndex <= 0) || (columnIndex > numResultCols))
			JdbcOdbc.JDBCError("JERR_INV_COLUMN_NUM", "ResultSet.getFloat(" + columnIndex + ")");

		columnIndex =  statement.mapColumn(columnIndex);
		lastWarning = null;
		lastColumnNull = false;

		dbldata = getDataInDouble(columnIndex);

		// getDataInDouble always returns an object, so a NULL column gives 0 with lastColumnNull
		// set.
		if(dbldata != null)
			return(dbldata.floatValue());
		return 0;
	}

	/**
	* Description: Gets a float value of the column
	*/
	public float getFloat(String columnName) throws SQLException
	{
		JdbcOdbc.trace("ResultSet.getFloat(" + columnName + ")");
		int columnIndex = 0;
		columnIndex = findColumn(columnName);
		return getFloat(columnIndex);
	}

	/**
	* Description: Gets a 32-bit integer value of the column
	*/
	public int getInt(int columnIndex) throws SQLException
	{
		JdbcOdbc.trace("ResultSet.getInt(" + columnIndex + ")");
		Integer dataInt = null;

		//Close checking
		JdbcOdbc.checkClosed(rsClose);

		//Error checking
		if((columnIndex <= 0) || (columnIndex > numResultCols))
			JdbcOdbc.JDBCError("JERR_INV_COLUMN_NUM", "ResultSet.getInt(" + columnIndex + ")");

		columnIndex =  statement.mapColumn( columnIndex );
		lastWarning	 = null;
		lastColumnNull = false;

		dataInt = getDataInInteger(columnIndex);
		if(dataInt != null)
		{
			return(dataInt.intValue());
		}
		else
			return 0;
	}

	/**	Gets a 32-bit integer value of the column
	*/
	public int getInt(String columnName) throws SQLException
	{
		JdbcOdbc.trace("ResultSet.getInt(" + columnName + ")");
		int columnIndex = 0;
		columnIndex = findColumn(columnName);
		return getInt(columnIndex);
	}

	/**
	* Description: Gets a 64-bit integer value of the column, read as a double;
	*				a BIGINT, wider than a double's 53 bits, is read as its digits.
	*/
	public long getLong(int columnIndex) throws SQLException
	{
		JdbcOdbc.trace("ResultSet.getLong(" + columnIndex + ")");
		Double dbldata = null;

		//Close checking
		JdbcOdbc.checkClosed(rsClose);

		//Error checking
		if( (columnIndex <= 0) || (columnIndex > numResultCols))
			JdbcOdbc.JDBCError("JERR_INV_COLUMN_NUM", "ResultSet.getLong(" + columnIndex + ")");

		columnIndex =  statement.mapColumn(columnIndex);
		lastWarning = null;
		lastColumnNull = false;

		if(getColumnType(columnIndex) == Types.BIGINT)
		{
			// A double holds only 53 bits, so 9007199254740993 (2^53 + 1) would come back as
			// 9007199254740992. BIGINT is therefore read as its digits. Here getColumnType gets
			// the mapped index.
			String digits = getDataInString(columnIndex, getMaxU16Len(columnIndex) + 2);
			// A NULL gives null digits and 0, with lastColumnNull already set by getDataInString.
			// Long.parseLong accepts only an optional sign and digits.
			return(digits == null ? 0 : Long.parseLong(digits));
		}
		dbldata = getDataInDouble(columnIndex);

		if(dbldata != null)
		{
			return( dbldata.longValue() );
		}

		return 0;

	}

	/**
	* Description: Gets a 64-bit integer value of the column
	*/
	public long getLong(String columnName) throws SQLException
	{
		JdbcOdbc.trace("ResultSet.getLong(" + columnName + ")");
		int columnIndex = 0;
		columnIndex = findColumn(columnName);
		return getLong(columnIndex);
	}

	/**
	* Description: The number, types and properties of a <code>ResultSet</code> s
	*				columns are provided by the <code>ResultSetMetaData</code> object
	*				returned by this method.
	*/
	public ResultSetMetaData getMetaData() throws SQLException
	{
		JdbcOdbc.trace("ResultSet.getMetaData()");
		//Close checking
		JdbcOdbc.checkClosed(rsClose);
		return new JdbcOdbcResultSetMetaData(odbcApi, this.hstmt, statement);
	}

	/**
	* Description: Gets the value of a column in the current row as an object in
	*				the Java programming language.
	*/
	public Object getObject(int columnIndex) throws SQLException
	{
		JdbcOdbc.trace("ResultSet.getObject(" + columnIndex + ")");
		int colType 	= 0;
		int mappedIndex;
		Object obj		= null;

		//Close checking
		JdbcOdbc.checkClosed(rsClose);

		//Error checking
		if( (columnIndex <= 0) || (columnIndex > numResultCols) )
			JdbcOdbc.JDBCError("JERR_INV_COLUMN_NUM", "ResultSet.getObject(" + columnIndex + ")");

		mappedIndex =  statement.mapColumn(columnIndex);
		lastWarning = null;
		lastColumnNull = false;

		//Find column datatype by the mapped index
		colType = this.getColumnType(mappedIndex);

		switch(colType)
		{
			case Types.BIGINT:
				obj = new Long(this.getLong(columnIndex));
				break;
			case Types.BINARY:
			case Types.VARBINARY:
			case Types.LONGVARBINARY:
			case 301:
				obj = this.getBytes(columnIndex);
				break;
			case Types.CHAR:
			case Types.VARCHAR:
			case Types.LONGVARCHAR:
			// NUMERIC and DECIMAL come back as a String, since getBigDecimal throws in this class.
			case Types.NUMERIC:
			case Types.DECIMAL:
			case -8:		// SQL_WCHAR
			case -9:		// SQL_WVARCHAR
			case -10:		// SQL_WLONGVARCHAR
				obj = this.getString(columnIndex);
				break;
			case Types.BIT:
				obj = new Boolean(this.getBoolean(columnIndex));
				break;
			case Types.SMALLINT:
			case Types.INTEGER:
			case Types.TINYINT:
				obj = new Integer(this.getInt(columnIndex));
				break;
			case Types.DOUBLE:
				obj = new Double(this.getDouble(columnIndex));
				break;
			case Types.FLOAT:
			case Types.REAL:
				obj = new Float(this.getFloat(columnIndex));
				break;
			case Types.DATE:
				obj = this.getDate(columnIndex);
				break;
			case Types.TIME:
				obj = this.getTime(columnIndex);
				break;
			case Types.TIMESTAMP:
				obj = this.getTimestamp(columnIndex);
				break;
			// Types not listed return null without reading the column.
			default:
				break;
		}

		// The getters return 0, false or an object for a NULL column; this check turns all of
		// those into null.
		if(this.wasNull())
			obj = null;

		return obj;
	}

	/**
	* Description: Custom type maps are not supported
	*/
	public Object getObject(int columnIndex, Map map) throws SQLException
	{
		JdbcOdbc.trace("ResultSet.getObject(" + columnIndex + "," + map + ")");
		//Close checking
		JdbcOdbc.checkClosed(rsClose);
		throw JdbcOdbc.JDBCError( "JERR_UNSUPPORT_OPERATION", "ResultSet.getObject(int, Map)", null);
	}

	/**
	* Description: Gets the value of a column in the current row as an object in
	*				the Java programming language.
	*/
	public Object getObject(String columnName) throws SQLException
	{
		JdbcOdbc.trace("ResultSet.getObject(" + columnName + ")");
		int columnIndex = 0;
		columnIndex = findColumn(columnName);
		return getObject(columnIndex);
	}

	/**
	* Description: Custom type maps are not supported
	*/
	public Object getObject(String columnName, Map map) throws SQLException
	{
		JdbcOdbc.trace("ResultSet.getObject(" +columnName + ","+ map +")");
		//Close checking
		JdbcOdbc.checkClosed(rsClose);
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "ResultSet.getObject(String, Map)", null);
	}

	/**
	* Description: Gets a REF(<structured-type>) column value, not supported
	*/
	public Ref getRef(int columnIndex) throws SQLException
	{
		JdbcOdbc.trace("ResultSet.getRef(" + columnIndex + ")");
		//Close checking
		JdbcOdbc.checkClosed(rsClose);
		throw JdbcOdbc.JDBCError( "JERR_UNSUPPORT_OPERATION", "ResultSet.getRef(int)", null);
	}

	public Ref getRef(String columnName) throws SQLException
	{
		JdbcOdbc.trace("ResultSet.getRef(" + columnName +")");
		//Close checking
		JdbcOdbc.checkClosed(rsClose);
		throw JdbcOdbc.JDBCError( "JERR_UNSUPPORT_OPERATION", "ResultSet.getRef(String)", null);
	}

	public int getRow() throws SQLException
	{
		JdbcOdbc.trace("ResultSet.getRow()");
		//Close checking
		JdbcOdbc.checkClosed(rsClose);
		throw JdbcOdbc.JDBCError( "JERR_UNSUPPORT_OPERATION", "ResultSet.getRow()", null);
	}

	/**
	* Description: Gets the value of a column in the current row as a short in
	*				the Java programming language.
	*/
	public short getShort(int columnIndex) throws SQLException
	{
		JdbcOdbc.trace("ResultSet.getShort(" + columnIndex + ")");
		//Close checking
		JdbcOdbc.checkClosed(rsClose);

		if(columnIndex <= 0 || columnIndex > numResultCols)
			JdbcOdbc.JDBCError("JERR_INV_COLUMN_NUM", "ResultSet.getShort(" + columnIndex + ")");

		columnIndex =  statement.mapColumn( columnIndex );
		lastWarning	 = null;
		lastColumnNull = false;
		// The narrowing keeps the low 16 bits: 70000 comes back as 4464 (70000 - 65536).
		return((short)getDataInInteger(columnIndex).intValue());
	}

	/**
	* Description: Gets the value of a column in the current row as a short in
	*				the Java programming language.
	*/
	public short getShort(String columnName) throws SQLException
	{
		JdbcOdbc.trace("ResultSet.getShort(" + columnName + ")");
		int columnIndex = 0;
		columnIndex = findColumn(columnName);
		return getShort(columnIndex);
	}

	/**
	* Description: The Statement object that produced this ResultSet
	*				object  returned by this method.
	*/
	public Statement getStatement() throws SQLException
	{
		JdbcOdbc.trace("ResultSet.getStatement()");
		//Close checking
		JdbcOdbc.checkClosed(rsClose);

		lastWarning = null;
		return statement;
	}

	/**
	* Description: Gets the value of a column in the current row as a string in the Java
	*				programming language.
	*/
	public String getString(int columnIndex) throws SQLException
	{
		JdbcOdbc.trace("ResultSet.getString(" + columnIndex + ")");
		int		dataLen = 0;
		String	data = null;

		//Close checking
		JdbcOdbc.checkClosed(rsClose);

		//Error checking
		if( (columnIndex <= 0) || (columnIndex > numResultCols) )
			JdbcOdbc.JDBCError( "JERR_INV_COLUMN_NUM", "ResultSet.getString(" + columnIndex + ")");
		columnIndex =  statement.mapColumn(columnIndex);
		lastWarning = null;
		lastColumnNull = false;


		dataLen = getMaxU16Len(columnIndex);

		if(dataLen == -1)
		{
			lastColumnNull = true;
			return null;
		}

		// A length of 0 returns an empty string without a fetch, and wasNull() stays false.
		if(dataLen == 0)
			return new String();

		// Add 2 to std size for UNICODE 0 delimiter
		dataLen += 2;

		data = getDataInString(columnIndex, dataLen);

		return data;
	}

	/**
	* Description: Gets the value of a column in the current row as a string in the Java
	*				programming language.
	*/
	public String getString(String columnName) throws SQLException
	{
		JdbcOdbc.trace("ResultSet.getString(" +columnName + ")");
		int columnIndex = 0;
		columnIndex = findColumn(columnName);
		return getString(columnIndex);
	}

	/**
	* Description: Gets the value of a column in the current row as a time in
	*				the Java programming language.
	*/
	public Time getTime(int columnIndex) throws SQLException
	{
		JdbcOdbc.trace("ResultSet.getTime(" + columnIndex + ")");
		java.sql.Time sqltime = null;
		String strtmp = null;
		int sctype = 0;
		int mappedIndex;
		java.util.Date utiltime;

		//Close checking
		JdbcOdbc.checkClosed(rsClose);

		//Error check
		if( (columnIndex <= 0) || (columnIndex > numResultCols) )
			JdbcOdbc.JDBCError("JERR_INV_COLUMN_NUM", "ResultSet.getTime(" + columnIndex + ")");

		mappedIndex =  statement.mapColumn( columnIndex );
		lastWarning	 = null;
		lastColumnNull = false;
		try
		{
			strtmp = odbcApi.jdbcGetDataStringTime( hstmt, mappedIndex);
		}catch(SQLWarning ex)
		{
			lastWarning = ex;
		}
		if(strtmp == null) {
			lastColumnNull = true;
			return null;
		}

		// the column type is looked up by the requested index
		sctype		= getColumnType(columnIndex);
		// Time.valueOf accepts only the hh:mm:ss form, so a TIMESTAMP string is parsed as a
		// Timestamp and its milliseconds kept.
		if(sctype == Types.TIMESTAMP)
		{
			utiltime = Timestamp.valueOf(strtmp);
			sqltime  = new java.sql.Time(utiltime.getTime());
		}
		else
			sqltime = java.sql.Time.valueOf(strtmp);

		return sqltime;
	}

	/**
	*  Gets the value of a column in the current row as a time in
	*				the Java programming language.
	*/
	public Time getTime(String columnName) throws SQLException
	{
		JdbcOdbc.trace("getTime(" + columnName + ")");
		int columnIndex = 0;
		columnIndex = findColumn(columnName);
		return getTime(columnIndex);
	}

	/**
	* Description: Gets the value of a column in the current row as a time in
	*				the Java programming language.
	*/
	public Time getTime(int columnIndex, Calendar cal) throws SQLException
	{
		JdbcOdbc.trace("ResultSet.getTime(" +columnIndex +","+ cal + ")");
		java.sql.Time sqltime = null;
		java.sql.Time tmptime = getTime(columnIndex);

		sqltime = (java.sql.Time)modifyDateTimeDiff(tmptime, Types.TIME, cal);
		return(sqltime);
	}

	/**
	* Description: Gets the value of a column in the current row as a time in
	*				the Java programming language.
	*/
	public Time getTime(String columnName, Calendar cal) throws SQLException
	{
		JdbcOdbc.trace("ResultSet.getTime(" + columnName +","+cal+")");
		int columnIndex	 = 0;
		java.sql.Time tmptime = null;

		columnIndex = findColumn(columnName);
		tmptime = getTime(columnIndex, cal);

		return tmptime;
	}

	/**
	* Description: Get the value of a column in the current row as a timestamp in
	*				the Java programming language. TIME and DATE columns are
	*				converted to a timestamp.
	*/
	public Timestamp getTimestamp(int columnIndex) throws SQLException
	{
		JdbcOdbc.trace("ResultSet.getTimestamp(" + columnIndex + ")");
		java.sql.Timestamp sqltimestamp = null;
		java.util.Date utiltime = null;
		String strtmp = null;
		int sctype = 0;
		int mappedIndex;

		JdbcOdbc.checkClosed(rsClose);

		//Error check
		if( (columnIndex <= 0) || (columnIndex > numResultCols) )
			JdbcOdbc.JDBCError("JERR_INV_COLUMN_NUM", "ResultSet.getTimestamp(" + columnIndex + ")");

		mappedIndex =  statement.mapColumn( columnIndex );
		lastWarning	 = null;
		lastColumnNull = false;
		try
		{
			strtmp = odbcApi.jdbcGetDataStringTimestamp( hstmt, mappedIndex);
		}catch(SQLWarning ex)
		{
			lastWarning = ex;
		}
		if(strtmp == null) {
			lastColumnNull = true;
			return null;
		}

		// the column type is looked up by the requested index
		sctype = getColumnType(columnIndex);
		// A TIME value becomes a timestamp on 1970-01-01, and a DATE value one at midnight, both
		// in the default time zone.
		if(sctype == Types.TIME)
		{
			utiltime = java.sql.Time.valueOf(strtmp);
			sqltimestamp = new java.sql.Timestamp(utiltime.getTime());
		}
		else if(sctype == Types.DATE)
		{
			utiltime = java.sql.Date.valueOf(strtmp);
			sqltimestamp = new java.sql.Timestamp(utiltime.getTime());
		}
		else
			sqltimestamp = Timestamp.valueOf(strtmp);

		return sqltimestamp;
	}

	/**
	* Description: Gets the value of a column in the current row as a timestamp in
	*				the Java programming language.
	*/
	public Timestamp getTimestamp(String columnName) throws SQLException
	{
		JdbcOdbc.trace("getTimestamp(" + columnName + ")");
		int columnIndex = 0;
		columnIndex = findColumn(columnName);
		return getTimestamp(columnIndex);
	}

	/**
	* Description: Gets the value of a column in the current row as a timestamp
	*				in the Java programming language.
	*/
	public Timestamp getTimestamp(int columnIndex, Calendar cal) throws SQLException
	{
		JdbcOdbc.trace("ResultSet.getTimestamp(" + columnIndex + ","+cal +")");
		java.sql.Timestamp sqltimestamp = null;
		java.sql.Timestamp tmptimestamp = getTimestamp(columnIndex);

		sqltimestamp = (java.sql.Timestamp)modifyDateTimeDiff(tmptimestamp, Types.TIMESTAMP, cal);
		return(sqltimestamp);
	}

	/**
	* Description: Gets the value of a column in the current row as a timestamp
	*				in the Java programming language.
	*/
	public Timestamp getTimestamp(String columnName, Calendar cal) throws SQLException
	{
		JdbcOdbc.trace("ResultSet.getTimestamp(" + columnName +","+cal +")");
		int columnIndex	 = 0;
		java.sql.Timestamp tmptimestamp = null;

		columnIndex = findColumn(columnName);
		tmptimestamp = getTimestamp(columnIndex, cal);

		return tmptimestamp;
	}

	public int getType() throws SQLException
	{
		JdbcOdbc.trace("ResultSet.getType()");
		int type = 0;

		//Close checking
		JdbcOdbc.checkClosed(rsClose);
		lastWarning = null;

		try
		{
			// 6: statement cursor type attribute
			type = odbcApi.jdbcGetStmtAttrInt(hstmt, 6);
		}catch(SQLWarning ex)
		{
			lastWarning = ex;
		}

		//Convert ODBC cursor type to JDBC types
		switch(type)
		{
			// forward only cursor
			case 0:
				type = ResultSet.TYPE_FORWARD_ONLY;
				break;
			// dynamic cursor
			case 2:
				type = ResultSet.TYPE_SCROLL_SENSITIVE;
				break;
			// keyset-driven cursor
			case 1:
			// static cursor
			case 3:
				type = ResultSet.TYPE_SCROLL_INSENSITIVE;
				break;
			default:
				JdbcOdbc.JDBCError( "JERR_INTERNAL_ERROR", "ResultSet.getType(" + type + ")");
		}

		return type;
	}

	/**
	* Description: getUnicodeStream() is not supported here
	*/
	public InputStream getUnicodeStream(int columnIndex) throws SQLException
	{
		JdbcOdbc.trace("ResultSet.getUnicodeStream(" + columnIndex + ")");
		JdbcOdbc.checkClosed(rsClose);
		throw JdbcOdbc.JDBCError( "JERR_UNSUPPORT_OPERATION", "ResultSet.getUnicodeStream(int)", null);
	}

	/**
	* Description: getUnicodeStream() is not supported here
	*/
	public InputStream getUnicodeStream(String columnName) throws SQLException
	{
		JdbcOdbc.trace("ResultSet.getUnicodeStream(" + columnName +")");
		JdbcOdbc.checkClosed(rsClose);
		throw JdbcOdbc.JDBCError( "JERR_UNSUPPORT_OPERATION", "ResultSet.getUnicodeStream(String)", null);
	}

	public SQLWarning getWarnings() throws SQLException
	{
		JdbcOdbc.trace("ResultSet.getWarnings()");
		return lastWarning;
	}

	public void insertRow() throws SQLException
	{
		JdbcOdbc.trace("ResultSet.insertRow()");
		int cursorType = 0;
		int concurType = 0;

		//Close checking
		JdbcOdbc.checkClosed(rsClose);

		cursorType = getCursorType();
		if(cursorType == ResultSet.TYPE_FORWARD_ONLY)
			JdbcOdbc.JDBCError("JERR_CURSOR_FORWARD_ONLY", "ResultSet.insertRow(" + cursorType + ")");

		concurType = statement.getResultSetConcurrency();
		if(concurType == ResultSet.CONCUR_READ_ONLY)
			JdbcOdbc.JDBCError("JERR_CONCUR_READ_ONLY", "ResultSet.insertRow(" + concurType + ")");

		// if not in an insert mode, error
		if(!insertFlag)
			JdbcOdbc.JDBCError("JERR_INV_INSERT_POS", "ResultSet.insertRow()");

		lastWarning = null;

		try
		{
			// Bind columns with appropriate data type
			bindColumn();

			// 4: bulk add operation
			if(odbcApi.jdbcBulkOperations( hstmt, 4)) {
				// A true result means columns bound at execution time still need their data.
				putData();
			}
		}
		catch(SQLWarning ex)
		{
			lastWarning = ex;
		}
		catch(SQLException ex)
		{
			// Native buffers are released on failure as well, before the exception leaves.
			freeBindColumns();
			rsStatus = 5;
			throw ex;
		}

		// Status 4 is what rowInserted reports, and only while still on the insert row.
		rsStatus = 4;
		freeBindColumns();
		try
		{
			// 2: unbind columns
			odbcApi.jdbcFreeStmt(hstmt, 2);
			return;
		}
		catch(SQLWarning ex)
		{
			// A warning from unbinding is dropped rather than kept.
			lastWarning = null;
			return;
		}
	}


	/**
	* Description: Indicates whether the cursor is after the last row in this
	*				<code>ResultSet</code> object.
	*/
	public boolean isAfterLast() throws SQLException
	{
		JdbcOdbc.trace("ResultSet.isAfterLast()");

		//Close checking
		JdbcOdbc.checkClosed(rsClose);

		if(getCursorType() != ResultSet.TYPE_FORWARD_ONLY) {
			if(cursorPos == -1) {
				return true;
			} else {
				return false;
			}
		} else {
			throw new SQLException("Result set type is TYPE_FORWARD_ONLY");
		}
	}

	/**
	* Description: Indicates whether the cursor is before the first row in this
	*				<code>ResultSet</code> object.
	*/
	public boolean isBeforeFirst() throws SQLException
	{
		JdbcOdbc.trace("ResultSet.isBeforeFirst()");

		//Close checking
		JdbcOdbc.checkClosed(rsClose);

		if(getCursorType() != ResultSet.TYPE_FORWARD_ONLY) {
			if(cursorPos == 0) {
				// cursorPos 0 alone cannot tell an empty set from one not yet started, so one row
				// is fetched and then stepped back over. With no rows, next() fails and the answer
				// is false. Either way, pending updates are cleared.
				if(next()) {
					previous();
					return true;
				} else
					return false;
			} else {
				return false;
			}
		} else {
			throw new SQLException("Result set type is TYPE_FORWARD_ONLY");
		}
	}

	/**
	* Description: Indicates whether the cursor is on the first row, not supported
	*/
	public boolean isFirst() throws SQLException
	{
		JdbcOdbc.trace("ResultSet.isFirst()");
		//Close checking
		JdbcOdbc.checkClosed(rsClose);

		throw JdbcOdbc.JDBCError( "JERR_UNSUPPORT_OPERATION", "ResultSet.isFirst()", null);
	}

	/**
	* Description: Indicates whether the cursor is on the last row, not supported
	*/
	public boolean isLast() throws SQLException
	{
		JdbcOdbc.trace("ResultSet.isLast()");
		//Close checking
		JdbcOdbc.checkClosed(rsClose);
		throw JdbcOdbc.JDBCError( "JERR_UNSUPPORT_OPERATION", "ResultSet.isLast()", null);
	}

	/**
	* Description: Moves the cursor to the last row in this ResultSet object.
	*/
	public boolean last() throws SQLException
	{
		JdbcOdbc.trace("ResultSet.last()");

		//Close checking
		JdbcOdbc.checkClosed(rsClose);
		lastWarning	 = null;

		//Error check
		int cursorType = getCursorType();
		if(cursorType == ResultSet.TYPE_FORWARD_ONLY) {
			JdbcOdbc.JDBCError("JERR_CURSOR_FORWARD_ONLY", "ResultSet.last(" + cursorType + ")");
		}

		resetBindCol();
		try
		{
			if(!odbcApi.jdbcFetchScroll( hstmt, 3, 0))
			{
				cursorPos	 = -1;
				rsStatus	 = 3;
				return false;
			}
		}catch(SQLWarning ex)
		{
			lastWarning	 = ex;
			rsStatus	 = 6;
		}catch(SQLException ex)
		{
			rsStatus	 = 5;
			throw ex;
		}
		cursorPos = 1;
		if(rsStatus != 6)
			rsStatus = 0;

		return true;
	}

	public void moveToCurrentRow() throws SQLException
	{
		JdbcOdbc.trace("ResultSet.moveToCurrentRow()");
		//Close checking
		JdbcOdbc.checkClosed(rsClose);
		lastWarning = null;

		//only inserted mode will move current row
		if(insertFlag)
		{
			// The values typed on the insert row stay in insertCol, and updates go back to
			// updateCol.
			rsStatus	= orgStatus;
			bindCol		= this.updateCol;
			try
			{
				// The same call refreshRow makes, so the cursor shows its current row again.
				odbcApi.jdbcSetPos(hstmt, 0, 1);
			}
			catch(SQLWarning ex)
			{
				lastWarning = ex;
			}
			insertFlag = false;
		}
		return;
	}

	public void moveToInsertRow() throws SQLException
	{
		JdbcOdbc.trace("ResultSet.moveToInsertRow()");
		JdbcOdbc.checkClosed(rsClose);
		lastWarning	 = null;

		// A repeated call while already on the insert row changes nothing, so the saved status is
		// not overwritten.
		if(!insertFlag)
		{
			//Set bindcolumn pointer to insertcol
			this.bindCol	= this.insertCol;		//Use insert column to bind
			// The status is saved so moveToCurrentRow can restore it. Status 3 while on the insert
			// row is one updateRow refuses.
			orgStatus		= rsStatus;
			rsStatus		= 3;
			insertFlag		= true;
		}
	}

	/**
	* Description: Moves the cursor down one row from its current position.
	*				A <code>ResultSet</code> cursor is initially positioned
	*				before the first row; the first call to next() makes the
	*				first row the current row; the second call makes the second
	*				row the current row, and so on.
	* Returns: true - cursor is on a valid row; false - there are no more rows
	*/
	public boolean next() throws SQLException
	{
		JdbcOdbc.trace("ResultSet.next()");

		//Close checking
		JdbcOdbc.checkClosed(rsClose);
		lastWarning	 = null;
		lastColumnNull = false;
		boolean fetched = false;
		try
		{
			// next() is allowed on every cursor type, so there is no cursor type check here.
			fetched = odbcApi.jdbcFetch(hstmt);
		}catch(SQLWarning ex)
		{
			lastWarning	 = ex;
			// A warning still counts as a fetched row.
			fetched = true;
		}

		if(fetched)
		{
			// Pending updates are dropped only when a row was fetched.
			resetBindCol();
			cursorPos = 1;
			rsStatus = 0;
			return true;
		}else
		{
			cursorPos = -1;
			rsStatus = 3;
			return false;
		}
	}

	/**
	* Description: Moves the cursor to the previous row in this ResultSet object.
	*				Returns true if cursor is on a valid row or false if it is not.
	*				Forward only cursors are not supported.
	*/
	public boolean previous() throws SQLException
	{
		JdbcOdbc.trace("ResultSet.previous()");

		//Close checking
		JdbcOdbc.checkClosed(rsClose);
		lastWarning = null;

		//Error check
		int cursorType = getCursorType();
		if(cursorType == ResultSet.TYPE_FORWARD_ONLY) {
			JdbcOdbc.JDBCError("JERR_CURSOR_FORWARD_ONLY", "ResultSet.previous(" + cursorType + ")");
		}

		resetBindCol();
		try
		{
			// 4: fetch prior row
			if(!odbcApi.jdbcFetchScroll( hstmt, 4, 0))
			{
				cursorPos		= 0;
				rsStatus		= 3;
				return false;
			}
		}catch(SQLWarning ex)
		{
			rsStatus		= 6;
			lastWarning	= ex;
		}catch(SQLException ex)
		{
			rsStatus		= 5;
			throw ex;
		}
		cursorPos = 1;

		if(rsStatus != 6)
			rsStatus = 0;

		return true;
	}

	/**
	* Description: Refreshes the current row with its most recent value in
	*				the database.
	*/
	public void refreshRow() throws SQLException
	{
		JdbcOdbc.trace("ResultSet.refreshRow()");
		JdbcOdbc.checkClosed(rsClose);

		if(cursorPos <= 0)
			JdbcOdbc.JDBCError("JERR_CURSOR_POS_INCORRECT", "ResultSet.refreshRow()");

		lastWarning = null;
		try
		{
			odbcApi.jdbcSetPos(hstmt, 0, 1);
		}catch(SQLWarning ex)
		{
			lastWarning = ex;
			rsStatus = 6;
		}
		catch(SQLException ex)
		{
			rsStatus = 5;
			throw ex;
		}

		if(rsStatus != 6)
			rsStatus = 0;

		return;
	}

	/**
	* Description: Moves the cursor a relative number of rows, either positive or negative.
	*				Forward only cursors are not supported.
	*/
	public boolean relative(int rows) throws SQLException
	{
		JdbcOdbc.trace("ResultSet.relative(" + rows + ")");

		//Close checking
		JdbcOdbc.checkClosed(rsClose);
		lastWarning = null;

		//Error check
		int cursorType = getCursorType();
		if(cursorType == ResultSet.TYPE_FORWARD_ONLY) {
			JdbcOdbc.JDBCError("JERR_CURSOR_FORWARD_ONLY", "ResultSet.relative(" + cursorType + ")");
		}
		resetBindCol();
		try
		{
			// 6: relative fetch
			if(!odbcApi.jdbcFetchScroll( hstmt, 6, rows))
			{
				// A failed move back leaves the cursor before the first row, and a failed move
				// forward leaves it after the last. For example, relative(-5) from row 2 gives
				// cursorPos 0.
				cursorPos		= rows < 0 ? 0 : -1;
				rsStatus		= 3;
				return false;
			}
		}catch(SQLWarning ex)
		{
			lastWarning	 = ex;
			rsStatus		= 6;
		}catch(SQLException ex)
		{
			rsStatus		= 5;
			throw ex;
		}
		cursorPos = 1;

		if(rsStatus != 6)
			rsStatus = 0;

		return true;
	}

	/**
	* Description: Returns true if the current row has been deleted.
	*/
	public boolean rowDeleted() throws SQLException
	{
		JdbcOdbc.trace("ResultSet.rowDeleted()");
		//Close checking
		JdbcOdbc.checkClosed(rsClose);
		lastWarning = null;
		if(rsStatus == 1) {
			return true;
		} else {
			return false;
		}
	}

	/**
	* Description: Returns true if the insert row has been inserted.
	*/
	public boolean rowInserted() throws SQLException
	{
		JdbcOdbc.trace("ResultSet.rowInserted()");
		//Close checking
		JdbcOdbc.checkClosed(rsClose);
		lastWarning = null;
		// A status of 4 counts only while still on the insert row, since moveToCurrentRow restores
		// the saved status.
		if(!this.insertFlag)
			return(false);

		if(rsStatus == 4)
			return true;
		else
			return false;
	}

	/**
	* Description: Returns true if the current row has been updated.
	*/
	public boolean rowUpdated() throws SQLException
	{
		JdbcOdbc.trace("ResultSet.rowUpdated()");
		//Close checking
		JdbcOdbc.checkClosed(rsClose);
		lastWarning = null;

		//False while on the insert row
		if(this.insertFlag)
			return(false);

		if(rsStatus == 2)
			return true;
		else
			return false;
	}

	/**
	* Description: To give a hint for determining the direction in which
	*				rows in this ResultSet object will be processed
	*/
	public void setFetchDirection(int direction) throws SQLException
	{
		JdbcOdbc.trace("ResultSet.setFetchDirection(" + direction+ ")");
		//Close checking
		JdbcOdbc.checkClosed(rsClose);
		// Only FETCH_FORWARD and FETCH_UNKNOWN are accepted; getFetchDirection always answers
		// FETCH_FORWARD.
		if(direction == ResultSet.FETCH_REVERSE) {
			JdbcOdbc.JDBCError( "JERR_UNSUPPORT_FETCH_DIRECTION_VAL", "ResultSet.setFetchDirection(" + direction + ")");
		}
		else if(direction != ResultSet.FETCH_FORWARD && direction != ResultSet.FETCH_UNKNOWN) {
			JdbcOdbc.JDBCError( "JERR_INV_FETCH_DIRECTION_VAL", "ResultSet.setFetchDirection(FETCH_FORWARD)");
		}
		lastWarning = null;
		return;
	}

	/**
	* Description: To give the JDBC driver a hint as to the number of rows that
	*				should be fetched from the database at any given time when more
	*				rows are needed for this ResultSet object.
	*/
	public void setFetchSize(int rows) throws SQLException
	{
		JdbcOdbc.trace("ResultSet.setFetchSize(" + rows +")");
		JdbcOdbc.checkClosed(rsClose);
		//can't allow non-positive values for row fetchsize
		if(rows <= 0) {
			JdbcOdbc.JDBCError("JERR_INV_FETCH_SIZE", "ResultSet.setFetchSize(" + rows + ")");
		}
		lastWarning = null;
		try
		{
			// The size is kept on the statement, which getFetchSize reads back.
			statement.setFetchSize(rows);
		}catch(SQLWarning ex)
		{
			lastWarning = ex;
		}
		return;
	}

	/**
	* Description: Updates a column in the current or insert row with
	*				an ascii stream
	*/
	public void updateAsciiStream(int columnIndex, InputStream x, int length) throws SQLException
	{
		JdbcOdbc.trace("ResultSet.updateAsciiStream(" + columnIndex + "," +x+ "," + length +")");
		//Close checking
		JdbcOdbc.checkClosed(rsClose);
		//Error checking
		if((columnIndex <= 0) || (columnIndex > numResultCols))
			JdbcOdbc.JDBCError("JERR_INV_COLUMN_NUM", "ResultSet.updateAsciiStream(" + columnIndex + ")");

		columnIndex =  statement.mapColumn(columnIndex);
		// bindCol is updateCol on the current row and insertCol after moveToInsertRow. Values wait
		// there until updateRow or insertRow binds them, or until a cursor move resets them.
		lastWarning = null;
		// Data stays null and stream type 1 makes bindColumn defer the value to putData, which
		// reads it from x.
		this.bindCol[columnIndex-1].setData(null);
		this.bindCol[columnIndex-1].setType(Types.CHAR);
		this.bindCol[columnIndex-1].setInputStream(x);
		this.bindCol[columnIndex-1].setStreamLen(length);
		this.bindCol[columnIndex-1].setStreamType(1);

		return;
	}

	/**
	* Description: Updates a column in the current or insert row with
	*				an ascii stream
	*/
	public void updateAsciiStream(String columnName, InputStream x, int length) throws SQLException
	{
		JdbcOdbc.trace("ResultSet.updateAsciiStream(" + columnName + "," +x+ "," + length +")");
		updateAsciiStream(findColumn(columnName),x,length);
		return;
	}

	/**
	* Description: Updating with a big decimal number is not supported
	*/
	public void updateBigDecimal(int columnIndex, BigDecimal x) throws SQLException
	{
		JdbcOdbc.trace("ResultSet.updateBigDecimal(" + columnIndex + ","+x+")");
		//Close checking
		JdbcOdbc.checkClosed(rsClose);
		throw JdbcOdbc.JDBCError( "JERR_UNSUPPORT_OPERATION", "ResultSet.updateBigDecimal(int, BigDecimal)", null);
	}

	/**
	* Description: Updating with a big decimal number is not supported
	*/
	public void updateBigDecimal(String columnName, BigDecimal x) throws SQLException
	{
		JdbcOdbc.trace("ResultSet.updateBigDecimal(" + columnName + "," +x+")");
		//Close checking
		JdbcOdbc.checkClosed(rsClose);
		throw JdbcOdbc.JDBCError( "JERR_UNSUPPORT_OPERATION", "ResultSet.updateBigDecimal(String, BigDecimal)", null);
	}

	/**
	* Description: Updates a column in the current or insert row with
	*				a binary stream
	*/
	public void updateBinaryStream(int columnIndex, InputStream x, int length) throws SQLException
	{
		JdbcOdbc.trace("ResultSet.updateBinaryStream(" + columnIndex + "," +x+","+length+")");
		//Close checking
		JdbcOdbc.checkClosed(rsClose);
		//Error checking
		if((columnIndex <= 0) || (columnIndex > numResultCols))
			JdbcOdbc.JDBCError("JERR_INV_COLUMN_NUM", "ResultSet.updateBinaryStream(" + columnIndex + ")");
		columnIndex =  statement.mapColumn( columnIndex );

		lastWarning = null;
		this.bindCol[columnIndex-1].setData(null);
		this.bindCol[columnIndex-1].setType(Types.BINARY);
		this.bindCol[columnIndex-1].setInputStream(x);
		this.bindCol[columnIndex-1].setStreamLen(length);
		this.bindCol[columnIndex-1].setStreamType(1);

		return;
	}

	/**
	* Description: Updates a column in the current or insert row with
	*				a binary stream
	*/
	public void updateBinaryStream(String columnName, InputStream x, int length) throws SQLException
	{
		JdbcOdbc.trace("ResultSet.updateBinaryStream(" + columnName + "," +x+","+length+")");
		updateBinaryStream(findColumn(columnName),x,length);
		return;
	}

	/**
	* Description: Updates a column in the current or insert row with
	*				a boolean value
	*/
	public void updateBoolean(int columnIndex, boolean x) throws SQLException
	{
		JdbcOdbc.trace("ResultSet.updateBoolean(" + columnIndex +","+x+")");
		//Close checking
		JdbcOdbc.checkClosed(rsClose);
		//Error checking
		if((columnIndex <= 0) || (columnIndex > numResultCols))
			JdbcOdbc.JDBCError("JERR_INV_COLUMN_NUM", "ResultSet.updateBoolean(" + columnIndex + ")");

		columnIndex =  statement.mapColumn(columnIndex);
		lastWarning = null;
		// Stored as the INTEGER string "1" or "0" and bound as an int by bindColumn.
		this.bindCol[columnIndex-1].setData(x ? "1" : "0");
		this.bindCol[columnIndex-1].setType(Types.INTEGER);
		return;
	}

	/**
	* Description: Updates a column in the current or insert row with
	*				a boolean value
	*/
	public void updateBoolean(String columnName, boolean x) throws SQLException
	{
		JdbcOdbc.trace("ResultSet.updateBoolean(" + columnName +"," + x +")");
		updateBoolean(findColumn(columnName),x);
		return;
	}

	/**
	* Description: Updates a column in the current or insert row with
	*				a byte value
	*/
	public void updateByte(int columnIndex, byte x) throws SQLException
	{
		JdbcOdbc.trace("ResultSet.updateByte(" + columnIndex + "," +x+")");
		//Close checking
		JdbcOdbc.checkClosed(rsClose);

		//Error checking
		if((columnIndex <= 0) || (columnIndex > numResultCols))
			JdbcOdbc.JDBCError("JERR_INV_COLUMN_NUM", "ResultSet.updateByte(" + columnIndex + ")");

		columnIndex =  statement.mapColumn(columnIndex);
		lastWarning = null;
		this.bindCol[columnIndex-1].setData(Byte.toString(x));
		this.bindCol[columnIndex-1].setType(Types.INTEGER);
		return;
	}
	/**
	* Description: Updates a column in the current or insert row with
	*				a byte value
	*/
	public void updateByte(String columnName, byte x) throws SQLException
	{
		JdbcOdbc.trace("ResultSet.updateByte(" + columnName +","+x+")");
		updateByte(findColumn(columnName),x);
		return;
	}

	/**
	* Description: Updates a column in the current or insert row with
	*				a byte array value
	*/
	public void updateBytes(int columnIndex, byte[] x) throws SQLException
	{
		JdbcOdbc.trace("ResultSet.updateBytes(" + columnIndex +","+x+")");

		//Close checking
		JdbcOdbc.checkClosed(rsClose);

		//Error checking
		if((columnIndex <= 0) || (columnIndex > numResultCols))
			JdbcOdbc.JDBCError("JERR_INV_COLUMN_NUM", "ResultSet.updateBytes(" + columnIndex + ")");

		columnIndex =  statement.mapColumn(columnIndex);
		lastWarning = null;
		// ISO-8859-1 turns each byte into the char of the same value, so bindColumn can get the
		// exact bytes back.
		String s = new String(x, StandardCharsets.ISO_8859_1);
		this.bindCol[columnIndex-1].setData(s);
		this.bindCol[columnIndex-1].setType(Types.BINARY);

		return;
	}

	/**
	* Description: Updates a column in the current or insert row with
	*				a byte array value
	*/
	public void updateBytes(String columnName, byte[] x) throws SQLException
	{
		JdbcOdbc.trace("ResultSet.updateBytes(" + columnName +"," + x +")");
		updateBytes(findColumn(columnName),x);
		return;
	}

	/**
	* Description: Updates a column in the current or insert row with
	*				a character stream value
	*/
	public void updateCharacterStream(int columnIndex, Reader reader, int length) throws SQLException
	{
		JdbcOdbc.trace("ResultSet.updateCharacterStream(" + columnIndex +","+reader +"," + length +")");
		//Close checking
		JdbcOdbc.checkClosed(rsClose);
		//Err checking
		if((columnIndex <= 0) || (columnIndex > numResultCols))
			JdbcOdbc.JDBCError("JERR_INV_COLUMN_NUM", "ResultSet.updateCharacterStream(" + columnIndex + ")");

		columnIndex =  statement.mapColumn(columnIndex);
		lastWarning = null;
		this.bindCol[columnIndex-1].setData(null);
		this.bindCol[columnIndex-1].setType(-8);
		this.bindCol[columnIndex-1].setReader(reader);
		this.bindCol[columnIndex-1].setStreamLen(length);
		// Stream type 2 makes putData read the value from the Reader and send it as DM_UNICODE
		// bytes.
		this.bindCol[columnIndex-1].setStreamType(2);

		return;
	}

	/**
	* Description: Updates a column in the current or insert row with
	*				a character stream value
	*/
	public void updateCharacterStream(String columnName, Reader reader, int length) throws SQLException
	{
		JdbcOdbc.trace("ResultSet.updateCharacterStream(" +columnName +"," +reader+","+length+")");
		updateCharacterStream(findColumn(columnName),reader,length);
		return;
	}

	/**
	* Description: Updates a column in the current or insert row with
	*				a Date value
	*/
	public void updateDate(int columnIndex, Date x) throws SQLException
	{
		JdbcOdbc.trace("ResultSet.updateDate(" +columnIndex +"," +x+")");
		java.sql.Date date;

		//Close checking
		JdbcOdbc.checkClosed(rsClose);

		//Error checking
		if((columnIndex <= 0) || (columnIndex > numResultCols))
			JdbcOdbc.JDBCError("JERR_INV_COLUMN_NUM", "ResultSet.updateDate(" + columnIndex + ")");

		columnIndex =  statement.mapColumn(columnIndex);
		lastWarning = null;
		// toString of a java.sql.Date gives yyyy-mm-dd in the default time zone, the string form
		// bindColumn binds.
		date = new java.sql.Date(x.getTime());
		this.bindCol[columnIndex-1].setData(date.toString());
		this.bindCol[columnIndex-1].setType(Types.DATE);

		return;
	}

	/**
	* Description: Updates a column in the current or insert row with
	*				a Date value
	*/
	public void updateDate(String columnName, Date x) throws SQLException
	{
		JdbcOdbc.trace("ResultSet.updateDate(" +columnName +"," +x+")");
		updateDate(findColumn(columnName),x);

		return;
	}

	/**
	* Description: Updates a column in the current or insert row with
	*				a double value
	*/
	public void updateDouble(int columnIndex, double x) throws SQLException
	{
		JdbcOdbc.trace("ResultSet.updateDouble(" + columnIndex +"," +x+")");
		//Close checking
		JdbcOdbc.checkClosed(rsClose);

		//Error checking
		if((columnIndex <= 0) || (columnIndex > numResultCols))
			JdbcOdbc.JDBCError("JERR_INV_COLUMN_NUM", "ResultSet.updateDouble(" + columnIndex + ")");

		columnIndex =  statement.mapColumn(columnIndex);
		lastWarning = null;

		this.bindCol[columnIndex-1].setData(String.valueOf(x));
		this.bindCol[columnIndex-1].setType(Types.DOUBLE);
		return;
	}

	/**
	* Description: Updates a column in the current or insert row with
	*				a double value
	*/
	public void updateDouble(String columnName, double x) throws SQLException
	{
		JdbcOdbc.trace("ResultSet.updateDouble(" + columnName +"," +x+")");
		updateDouble(findColumn(columnName),x);

		return;
	}

	/**
	* Description: Updates a column in the current or insert row with
	*				a float value
	*/
	public void updateFloat(int columnIndex, float x) throws SQLException
	{
		JdbcOdbc.trace("ResultSet.updateFloat(" + columnIndex +"," +x+")");

		//Close checking
		JdbcOdbc.checkClosed(rsClose);

		//Error checking
		if((columnIndex <= 0) || (columnIndex > numResultCols))
			JdbcOdbc.JDBCError("JERR_INV_COLUMN_NUM", "ResultSet.updateFloat(" + columnIndex + ")");

		columnIndex =  statement.mapColumn(columnIndex);
		lastWarning = null;
		this.bindCol[columnIndex-1].setData(String.valueOf(x));
		this.bindCol[columnIndex-1].setType(Types.FLOAT);

		return;
	}

	/**
	* Description: Updates a column in the current or insert row with
	*				a float value
	*/
	public void updateFloat(String columnName, float x) throws SQLException
	{
		JdbcOdbc.trace("ResultSet.updateFloat(" + columnName +"," +x+")");
		updateFloat(findColumn(columnName),x);

		return;
	}

	/**
	* Description: Updates a column in the current or insert row with
	*				an int value
	*/
	public void updateInt(int columnIndex, int x) throws SQLException
	{
		JdbcOdbc.trace("ResultSet.updateInt(" + columnIndex +"," +x+")");
		//Close checking
		JdbcOdbc.checkClosed(rsClose);
		//Error checking
		if((columnIndex <= 0) || (columnIndex > numResultCols))
			JdbcOdbc.JDBCError("JERR_INV_COLUMN_NUM", "ResultSet.updateInt(" + columnIndex + ")");

		columnIndex =  statement.mapColumn(columnIndex);
		lastWarning = null;

		this.bindCol[columnIndex-1].setData(String.valueOf(x));
		this.bindCol[columnIndex-1].setType(Types.INTEGER);
		return;
	}

	/**
	* Description: Updates a column in the current or insert row with
	*				an int value
	*/
	public void updateInt(String columnName, int x) throws SQLException
	{
		JdbcOdbc.trace("ResultSet.updateInt(" + columnName +"," +x+")");
		updateInt(findColumn(columnName),x);
		return;
	}

	/**
	* Description: Updates a column in the current or insert row with
	*				a long value
	*/
	public void updateLong(int columnIndex, long x) throws SQLException
	{
		JdbcOdbc.trace("ResultSet.updateLong(" + columnIndex +"," +x+")");
		//Close checking
		JdbcOdbc.checkClosed(rsClose);
		//Error checking
		if((columnIndex <= 0) || (columnIndex > numResultCols))
			JdbcOdbc.JDBCError("JERR_INV_COLUMN_NUM", "ResultSet.updateLong(" + columnIndex + ")");

		columnIndex =  statement.mapColumn(columnIndex);
		lastWarning = null;
		this.bindCol[columnIndex-1].setData(String.valueOf(x));
		// BIGINT values stay in string form and are bound through the character path in
		// bindColumn.
		this.bindCol[columnIndex-1].setType(Types.BIGINT);
		return;
	}

	/**
	* Description: Updates a column in the current or insert row with
	*				a long value
	*/
	public void updateLong(String columnName, long x) throws SQLException
	{
		JdbcOdbc.trace("ResultSet.updateLong(" + columnName +"," +x+")");
		updateLong(findColumn(columnName),x);
		return;
	}

	/**
	* Description: Give a null value to a column in the current
	*				or insert row
	*/
	public void updateNull(int columnIndex) throws SQLException
	{
		JdbcOdbc.trace("ResultSet.updateNull(" + columnIndex +")");

		//Close checking
		JdbcOdbc.checkClosed(rsClose);

		//Error checking
		if((columnIndex <= 0) || (columnIndex > numResultCols))
			JdbcOdbc.JDBCError("JERR_INV_COLUMN_NUM", "ResultSet.updateNull(" + columnIndex + ")");

		columnIndex =  statement.mapColumn( columnIndex );
		lastWarning = null;
		// Null data with type CHAR makes bindColumn bind SQL NULL.
		this.bindCol[columnIndex-1].setData(null);
		this.bindCol[columnIndex-1].setType(Types.CHAR);

		return;
	}

	/**
	* Description: Give a null value to a column in the current
	*				or insert row
	*/
	public void updateNull(String columnName) throws SQLException
	{
		JdbcOdbc.trace("ResultSet.updateNull(" + columnName +")");

		updateNull(findColumn(columnName));
		return;
	}

	/**
	* Description: Updating with an Object value and scale is not supported
	*/
	public void updateObject(int columnIndex, Object x, int scale) throws SQLException
	{
		JdbcOdbc.trace("ResultSet.updateObject(" + columnIndex +"," +x+","+scale+")");
		//Close checking
		JdbcOdbc.checkClosed(rsClose);
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "ResultSet.updateObject(int, Object, int)", null);
	}

	/**
	* Description: Updates a column in the current or insert row with
	*				an Object value
	*/
	public void updateObject(int columnIndex, Object x) throws SQLException
	{
		JdbcOdbc.trace("ResultSet.updateObject(" + columnIndex +"," +x+")");
		String cname;

		//Close checking
		JdbcOdbc.checkClosed(rsClose);
		//Error checking
		if((columnIndex <= 0) || (columnIndex > numResultCols))
			JdbcOdbc.JDBCError("JERR_INV_COLUMN_NUM", "ResultSet.updateObject(" + columnIndex + ")");
		// The result is discarded. Each update method below maps columnIndex itself, so passing
		// the original index keeps it from being mapped twice.
		statement.mapColumn( columnIndex );

		// A null value is stored as SQL NULL through updateNull.
		if(x == null)
		{
			updateNull(columnIndex);
			return;
		}

		//Find Java class name
		cname = x.getClass().getName();

		if((cname.compareTo("java.lang.Boolean")) == 0)
			updateBoolean(columnIndex, ((Boolean)x).booleanValue());
		if((cname.compareTo("java.lang.Byte")) == 0)
			updateByte(columnIndex, ((Byte)x).byteValue());
		if((cname.compareTo("java.lang.Integer")) == 0)
			updateInt(columnIndex, ((Integer)x).intValue());
		if((cname.compareTo("java.lang.Long")) == 0)
			updateLong(columnIndex, ((Long)x).longValue());
		if((cname.compareTo("java.lang.Character")) == 0 ||
			(cname.compareTo("java.lang.String")) == 0 ||
			(cname.compareTo("java.lang.StringBuffer")) == 0)
			updateString(columnIndex, x.toString());
		if((cname.compareTo("java.lang.Double")) == 0)
			updateDouble(columnIndex, ((Double)x).doubleValue());
		if((cname.compareTo("java.lang.Float")) == 0)
			updateFloat(columnIndex, ((Float)x).floatValue());
		if((cname.compareTo("java.lang.Short")) == 0)
			updateShort(columnIndex, ((Short)x).shortValue());
		if((cname.compareTo("java.sql.Date")) == 0)
			updateDate(columnIndex, (Date)x);
		if((cname.compareTo("java.sql.Time")) == 0)
			updateTime(columnIndex, (Time)x);
		if((cname.compareTo("java.sql.Timestamp")) == 0)
			updateTimestamp(columnIndex, (Timestamp)x);

		return;
	}

	/**
	* Description: Updating with an Object value and scale is not supported
	*/
	public void updateObject(String columnName, Object x, int scale) throws SQLException
	{
		JdbcOdbc.trace("ResultSet.updateObject(" + columnName +"," +x+","+scale+")");
		//Close checking
		JdbcOdbc.checkClosed(rsClose);
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "ResultSet.updateObject(String, Object, int)", null);
	}

	/**
	* Description: Updates a column in the current or insert row with
	*				an Object value
	*/
	public void updateObject(String columnName, Object x) throws SQLException
	{
		JdbcOdbc.trace("ResultSet.updateObject(" + columnName +"," +x+")");
		updateObject(findColumn(columnName),x);
		return;
	}

	/**
	* Description: Updates the underlying database with the new contents of the
	*				current row
	*/
	public void updateRow() throws SQLException
	{
		JdbcOdbc.trace("ResultSet.updateRow()");
		int cursorType = 0;
		int concurType = 0;

		//Close checking
		JdbcOdbc.checkClosed(rsClose);

		// Only a positioned row can be updated: cursorPos is 1 on a row, 0 before the first and -1
		// after the last.
		if(cursorPos <= 0)
			JdbcOdbc.JDBCError("JERR_CURSOR_POS_INCORRECT", "ResultSet.updateRow()");

		// deleted or dirty rows can't be updated
		if(rsStatus == 1 || rsStatus == 3)
			JdbcOdbc.JDBCError("JERR_CANNOT_UPDATE_ROW", "ResultSet.updateRow()");

		cursorType = getCursorType();
		if(cursorType == ResultSet.TYPE_FORWARD_ONLY)
			JdbcOdbc.JDBCError("JERR_CURSOR_FORWARD_ONLY", "ResultSet.updateRow(" + cursorType + ")");

		concurType = statement.getResultSetConcurrency();
		if(concurType == ResultSet.CONCUR_READ_ONLY)
			JdbcOdbc.JDBCError("JERR_CONCUR_READ_ONLY", "ResultSet.updateRow(" + concurType + ")");

		lastWarning	 = null;

		try
		{
			// Bind columns with appropriate data type
			bindColumn();

			// 2: update operation
			if(odbcApi.jdbcSetPos( hstmt, cursorPos, 2))
				putData();
		}catch(SQLWarning ex)
		{
			lastWarning = ex;
		}
		catch(SQLException ex)
		{
			rsStatus = 5;
			freeBindColumns();
			throw ex;
		}

		// Status 2 is what rowUpdated reports.
		rsStatus = 2;
		freeBindColumns();
		try
		{
			odbcApi.jdbcFreeStmt(hstmt, 2);
			return;
		}catch(SQLWarning ex)
		{
			lastWarning = null;
			return;
		}
	}

	/**
	* Description: Updates a column in the current or insert row with
	*				a short value
	*/
	public void updateShort(int columnIndex, short x) throws SQLException
	{
		JdbcOdbc.trace("ResultSet.updateShort(" + columnIndex +"," +x+")");
		//Close checking
		JdbcOdbc.checkClosed(rsClose);

		//Error checking
		if((columnIndex <= 0) || (columnIndex > numResultCols))
			JdbcOdbc.JDBCError("JERR_INV_COLUMN_NUM", "ResultSet.updateShort(" + columnIndex + ")");

		columnIndex =  statement.mapColumn(columnIndex);
		lastWarning = null;

		this.bindCol[columnIndex-1].setData(Integer.toString(x));
		this.bindCol[columnIndex-1].setType(Types.SMALLINT);
		return;
	}

	/**
	* Description: Updates a column in the current or insert row with
	*				a short value
	*/
	public void updateShort(String columnName, short x) throws SQLException
	{
		JdbcOdbc.trace("ResultSet.updateShort(" + columnName +"," +x+")");
		updateShort(findColumn(columnName),x);
		return;
	}

	/**
	* Description: Updates a column in the current or insert row with
	*				a String value
	*/
	public void updateString(int columnIndex, String x) throws SQLException
	{
		JdbcOdbc.trace("ResultSet.updateString(" + columnIndex +"," +x+")");
		//Close checking
		JdbcOdbc.checkClosed(rsClose);

		//Error checking
		if((columnIndex <= 0) || (columnIndex > numResultCols))
			JdbcOdbc.JDBCError("JERR_INV_COLUMN_NUM", "ResultSet.updateString(" + columnIndex + ")");
		columnIndex =  statement.mapColumn( columnIndex );
		lastWarning = null;

		this.bindCol[columnIndex-1].setData(x);
		// Type -8 (SQL_WCHAR) makes bindColumn send the value as DM_UNICODE text.
		this.bindCol[columnIndex-1].setType(-8);
		return;
	}

	/**
	* Description: Updates a column in the current or insert row with
	*				a String value
	*/
	public void updateString(String columnName, String x) throws SQLException
	{
		JdbcOdbc.trace("ResultSet.updateString(" + columnName +"," +x+")");
		updateString(findColumn(columnName),x);
		return;
	}
	/**
	* Description: Updates a column in the current or insert row with
	*				a Time value
	*/
	public void updateTime(int columnIndex, Time x) throws SQLException
	{
		JdbcOdbc.trace("ResultSet.updateTime(" + columnIndex +"," +x+")");
		//Close checking
		JdbcOdbc.checkClosed(rsClose);
		//Error checking
		if((columnIndex <= 0) || (columnIndex > numResultCols))
			JdbcOdbc.JDBCError("JERR_INV_COLUMN_NUM", "ResultSet.updateTime(" + columnIndex + ")");

		columnIndex =  statement.mapColumn(columnIndex);
		lastWarning = null;
		this.bindCol[columnIndex-1].setData(x.toString());
		this.bindCol[columnIndex-1].setType(Types.TIME);

		return;
	}

	/**
	* Description: Updates a column in the current or insert row with
	*				a Time value
	*/
	public void updateTime(String columnName, Time x) throws SQLException
	{
		JdbcOdbc.trace("ResultSet.updateTime(" +columnName+"," +x+")");
		updateTime(findColumn(columnName),x);
		return;
	}

	/**
	* Description: Updates a column in the current or insert row with
	*				a Timestamp value
	*/
	public void updateTimestamp(int columnIndex, Timestamp x) throws SQLException
	{

		JdbcOdbc.trace("ResultSet.updateTimestamp(" + columnIndex +"," +x+")");
		Timestamp ts;
		//Close checking
		JdbcOdbc.checkClosed(rsClose);

		//Error checking
		if((columnIndex <= 0) || (columnIndex > numResultCols))
			JdbcOdbc.JDBCError("JERR_INV_COLUMN_NUM", "ResultSet.updateTimestamp(" + columnIndex + ")");

		columnIndex =  statement.mapColumn(columnIndex);
		lastWarning = null;
		// new Timestamp(long) keeps only milliseconds, and copying the nanos restores full
		// precision. Without it, .123456789 would be stored as .123.
		ts = new Timestamp(x.getTime());
		ts.setNanos(x.getNanos());
		this.bindCol[columnIndex-1].setData(ts.toString());
		this.bindCol[columnIndex-1].setType(Types.TIMESTAMP);

		return;
	}

	/**
	* Description: Updates a column in the current or insert row with
	*				a Timestamp value
	*/
	public void updateTimestamp(String columnName, Timestamp x) throws SQLException
	{
		JdbcOdbc.trace("ResultSet.updateTimestamp(" + columnName +"," +x+")");
		updateTimestamp(findColumn(columnName),x);
		return;
	}

	public boolean wasNull() throws SQLException
	{
		JdbcOdbc.trace("ResultSet.wasNull()");
		//Close checking
		JdbcOdbc.checkClosed(rsClose);
		return lastColumnNull;
	}

	/**
	* Description: Get the number of columns in the result
	*/
	private int getColCount() throws SQLException
	{
		JdbcOdbc.trace("ResultSet.getColCount");
		int count = 0;
		count = statement.colMapLength();
		// -1 from colMapLength means no column map is in use, so the driver's count is used.
		if(count == -1)
			count =	odbcApi.jdbcNumResultCols(this.hstmt);
		return count;
	}

	/**
	* Description: Get double type data
	*/
	private Double getDataInDouble(int columnIndex) throws SQLException
	{
		JdbcOdbc.trace("ResultSet.getDataInDouble(" +columnIndex+")");
		double value = 0;
		int datalen[] = new int[1];
		lastColumnNull = false;
		try
		{
			value = odbcApi.jdbcGetDataDouble( this.hstmt,columnIndex, datalen);
		}catch(SQLWarning ex)
		{
			lastWarning	 = ex;
		}
		// A returned length of 0 marks the column NULL. An object is always returned, holding 0
		// for NULL.
		if(datalen[0] == 0)
			lastColumnNull = true;
		return(new Double(value));
	}

	/**
	* Description: Get int type data
	*/
	private Integer getDataInInteger(int columnIndex) throws SQLException
	{
		int dataint = 0;
		int len[] = new int[1];
		JdbcOdbc.trace("ResultSet.getDataInInteger(" + columnIndex + ")");
		lastColumnNull = false;
		try
		{
			dataint =  odbcApi.jdbcGetDataInt(hstmt,columnIndex,len);
		}catch(SQLWarning ex)
		{
			lastWarning	 = ex;
		}
		// A returned length of 0 marks the column NULL, and the value then stays 0.
		if(len[0] == 0)
			lastColumnNull = true;

		return(new Integer(dataint));
	}

	/**
	* Description: Get String type data
	*/
	private String getDataInString(int columnIndex, int dataLen) throws SQLException
	{
		String dataString = null;
		lastColumnNull = false;
		JdbcOdbc.trace("getDataInString" + columnIndex + "," + dataLen + ")");
		try
		{
			dataString	= odbcApi.jdbcGetDataStr(hstmt, columnIndex, dataLen);
		}catch(SQLWarning ex)
		{
			lastWarning = ex;
		}
		if(dataString == null)
			lastColumnNull = true;

		return dataString;
	}

	/**
	* Description: Convert ODBC types to java.sql.Types
	*/
	public static int odbc2JavaType(int type) throws SQLException
	{
		int javaType = 0;
		// Wide character types fold onto their narrow counterparts, and any type not listed is an
		// internal error.
		switch(type)
		{
			case Types.CHAR:
			case -8:		// SQL_WCHAR
				javaType = Types.CHAR;
				break;
			case Types.VARCHAR:
			case -9:		// SQL_WVARCHAR
				javaType = Types.VARCHAR;
				break;
			case Types.BIT:
				javaType = Types.BIT;
				break;
			case Types.TINYINT:
				javaType = Types.TINYINT;
				break;
			case Types.SMALLINT:
				javaType = Types.SMALLINT;
				break;
			case Types.INTEGER:
				javaType = Types.INTEGER;
				break;
			case Types.BIGINT:
				javaType = Types.BIGINT;
				break;
			case Types.LONGVARCHAR:
			case -10:		// SQL_WLONGVARCHAR
				javaType = Types.LONGVARCHAR;
				break;
			case Types.BINARY:
				javaType = Types.BINARY;
				break;
			case Types.VARBINARY:
				javaType = Types.VARBINARY;
				break;
			case Types.LONGVARBINARY:
				javaType = Types.LONGVARBINARY;
				break;
			case Types.NUMERIC:
				javaType = Types.NUMERIC;
				break;
			case Types.DECIMAL:
				javaType = Types.DECIMAL;
				break;
			case Types.FLOAT:
				javaType = Types.FLOAT;
				break;
			case Types.REAL:
				javaType = Types.REAL;
				break;
			case Types.DOUBLE:
				javaType = Types.DOUBLE;
				break;
			case Types.DATE:
				javaType = Types.DATE;
				break;
			case Types.TIME:
				javaType = Types.TIME;
				break;
			case Types.TIMESTAMP:
				javaType  = Types.TIMESTAMP;
				break;

			case 9:			// ODBC 2 SQL_DATE
				javaType = Types.DATE;
				break;
			case 10:		// ODBC 2 SQL_TIME
				javaType = Types.TIME;
				break;
			case 11:		// ODBC 2 SQL_TIMESTAMP
				javaType = Types.TIMESTAMP;
				break;
			default:
				JdbcOdbc.JDBCError( "JERR_INTERNAL_ERROR", "ResultSet.odbc2JavaType(" + type + ")");
		}
		return(javaType);
	}

	/**
	* Description: Get the column type, described by the driver when not yet cached
	*/
	public int getColumnType(int columnIndex) throws SQLException
	{
		int colType[] =	new int[1];
		JdbcOdbc.trace("getColumnType"+columnIndex+")");

		try
		{
			// the cache is per JDBC column: only used when columns are not mapped
			colType[0] = (statement.colMapLength() == -1 ? this.bindCol[columnIndex - 1].getDescType() : 99);
			// 99: type not yet described
			if(colType[0] == 99)
				odbcApi.jdbcDescribeCol(hstmt,columnIndex,null,0,null,colType,null,null,null);
		}catch(SQLWarning ex)
		{
			lastWarning = ex;
		}
		// The cached type lives in the current bindCol array, so updateCol and insertCol each keep
		// their own copy.
		if (statement.colMapLength() == -1)
			this.bindCol[columnIndex - 1].setDescType(colType[0]);

		return colType[0];
	}

	/**
	* Description: Get max length of data columns.  Will return -1 if a length
	*              is not found.
	*
	* Receives: column number
	*/
	private int getMaxCharLen(int colNum) throws SQLException
	{
		int maxCharLen = -1;
		byte buf[] = new byte[1];
		JdbcOdbc.trace("getMaxCharLen"+colNum +")");

		int colType = getColumnType(colNum);
		JdbcOdbc.trace("after getMaxCharLen, type is"+colType +")");

		try
		{
			// character and binary columns are measured from the data itself
			if( colType == Types.LONGVARCHAR || colType == -10 ||
				colType == Types.VARCHAR || colType == Types.CHAR || colType == 301 ||
				colType == Types.LONGVARBINARY || colType == Types.VARBINARY || colType == Types.BINARY)
			{
				// Measured as Types.CHAR data, the same type getAsciiStream then reads.
				maxCharLen = odbcApi.jdbcGetDataStream( hstmt, colNum, Types.CHAR, buf, 0);
			}
			else
			{
				maxCharLen = odbcApi.jdbcColAttributeInt(hstmt, colNum, 6);
			}

		}catch(SQLWarning ex)
		{
			lastWarning = ex;
		}

		return maxCharLen;
	}

	/**
	* Description: Get bytelen of binary data
	*/
	private int getMaxBinaryLen(int colNum) throws SQLException
	{
		// Differs from getMaxByteLen only in the attribute asked for non-character types: 6 here,
		// 1003 there.
		int maxByteLen=-1;
		byte buf[] = new byte[1];
		JdbcOdbc.trace("getMaxBinaryLen"+colNum +")");
		int colType = getColumnType(colNum);
		JdbcOdbc.trace("after getMaxBinaryLen, type is"+colType +")");

		try
		{
			if(colType == Types.LONGVARCHAR || colType == -10 ||
				colType == Types.VARCHAR || colType == Types.CHAR || colType == 301 ||
				colType == Types.LONGVARBINARY || colType == Types.VARBINARY || colType == Types.BINARY)
					maxByteLen = odbcApi.jdbcGetDataStream( hstmt, colNum, Types.BINARY, buf, 0);
			else
				maxByteLen=odbcApi.jdbcColAttributeInt(hstmt, colNum, 6);
		}catch(SQLWarning ex)
		{
			lastWarning = ex;
		}
		return maxByteLen;
	}

	/**
	* Description: Get bytelen of binary data
	*/
	private int getMaxByteLen(int colNum) throws SQLException
	{
		int maxByteLen = -1;
		byte buf[] = new byte[1];
		JdbcOdbc.trace("getMaxByteLen"+colNum +")");
		int colType = getColumnType(colNum);
		JdbcOdbc.trace("after getMaxByteLen, type is"+colType +")");

		try
		{
			if(colType == Types.LONGVARCHAR || colType == -10 ||
				colType == Types.VARCHAR || colType == Types.CHAR || colType == 301 ||
				colType == Types.LONGVARBINARY || colType == Types.VARBINARY || colType == Types.BINARY)
					maxByteLen = odbcApi.jdbcGetDataStream( hstmt, colNum, Types.BINARY, buf, 0);
			else
				maxByteLen = odbcApi.jdbcColAttributeInt(hstmt, colNum, 1003);
		} catch(SQLWarning ex)
		{
			lastWarning = ex;
		}

		return maxByteLen;
	}

	/**
	* Description: Get the length in bytes of the column value as UTF-16 data
	*/
	private int getMaxU16Len(int colNum) throws SQLException
	{
		// -1 is kept when a warning interrupts the lookup, and callers then report the column as
		// NULL.
		int maxU16Len = -1;
		byte buf[] = new byte[1];
		JdbcOdbc.trace("getMaxU16Len"+colNum +")");
		int colType = getColumnType(colNum);

		JdbcOdbc.trace("after getMaxU16Len, type is"+colType +")");

		try
		{
			if((colType == Types.LONGVARCHAR || colType == -10 ||
				colType == Types.VARCHAR || colType == Types.CHAR || colType == 301 ||
				colType == Types.LONGVARBINARY || colType == Types.VARBINARY || colType == Types.BINARY))
			{
				// Character and binary types are probed with a 1-byte buffer and a length of 0;
				// the returned count is the length callers use, and -1 is read as NULL.
				maxU16Len = odbcApi.jdbcGetDataStream( hstmt, colNum, -8, buf, 0);
			}
			else
			{
				// Other types have no data length to probe, so the column attribute is taken as a
				// character count and doubled for two bytes per UTF-16 unit. For example, 11
				// becomes 22, and getString adds 2 for the terminator, 24 in all.
				maxU16Len = odbcApi.jdbcColAttributeInt( hstmt, colNum, 6) * 2;
			}
		}catch(SQLWarning ex)
		{
			lastWarning = ex;
		}

		return maxU16Len;
	}

	private void freeBindColumns() throws NullPointerException
	{
		JdbcOdbc.trace("ResultSet.freeBindColumns()");
		// A handle of 0 means nothing was allocated for that buffer. This walks the current
		// bindCol array, the same one bindColumn filled.
		for(int i=0; i<numResultCols; i++) {
				if (bindCol[i].pgDataBuf != 0)
						odbcApi.releaseStoredBytes(bindCol[i].pgDataBuf,bindCol[i].pgDataValBuf);

				if (bindCol[i].pgLenBuf != 0)
						odbcApi.releaseStoredBytes(bindCol[i].pgLenBuf,bindCol[i].pgLenValBuf);
		}
	}

	public boolean isClose() throws SQLException
	{
		return rsClose;
	}

	/**
	* Description: Binds every column of the row to be updated or inserted, using
	* the type and data stored in its JdbcOdbcBindCol. The native buffer handles
	* returned by the binding calls are kept in the JdbcOdbcBindCol so that
	* freeBindColumns() can release them.
	*/
	private void bindColumn() throws SQLException
	{
		int		colType = 0;
		byte[] adatabuf, olenbuf;

		JdbcOdbc.trace("ResultSet.bindColumn()");
		// Every result column is bound, including those never updated; those still carry type 99
		// and go through the ignore case.
		for(int i=0; i<numResultCols; i++)
		{
			try
			{
				// get column type
				colType = bindCol[i].getType();

				switch(colType)
				{
					case -8:						// SQL_WCHAR
					case Types.BIGINT:
					case Types.LONGVARCHAR:
					case Types.CHAR:
					case Types.VARCHAR:
					case Types.DATE:
					case Types.TIME:
					case Types.TIMESTAMP:
						// Character, BIGINT and date/time values all travel as strings here, which
						// is how updateLong, updateDate, updateTime and updateTimestamp store
						// them.
						olenbuf = bindCol[i].getBinaryLen();		//Length and data buffer
						// Any non-zero stream type (1 for a byte stream, 2 for a reader) defers
						// the value to putData, so only a 4-byte buffer is allocated now.
						if(bindCol[i].getStreamType() != 0)
						{
							// stream data is sent at execution time
							int bindResult[] = new int[4];
							adatabuf = bindCol[i].allocBindDataBuf(4);
							odbcApi.jdbcBindColAtExec(hstmt, i+1, colType, adatabuf, olenbuf, bindResult);

							bindCol[i].pgDataBuf	= bindResult[0];
							bindCol[i].pgDataValBuf	= bindResult[1];
							bindCol[i].pgLenBuf		= bindResult[2];
							bindCol[i].pgLenValBuf	= bindResult[3];
						}
						else
						{
							String data;
							data = bindCol[i].getData();
							// Null data with no stream, as stored by updateNull, is bound as SQL
							// NULL.
							if(data == null)
							{
								// bind NULL value
								int bindResult[] = new int[4];
								adatabuf = bindCol[i].allocBindDataBuf(1);
								odbcApi.jdbcBindColNull(hstmt, i+1, adatabuf, olenbuf, bindResult);
								bindCol[i].pgDataBuf	= bindResult[0];
								bindCol[i].pgDataValBuf	= bindResult[1];
								bindCol[i].pgLenBuf		= bindResult[2];
								bindCol[i].pgLenValBuf	= bindResult[3];
							}
							else
							{
								int bindResult[] = new int[2];
								try
								{
									// The buffer holds the DM_UNICODE encoding of the value, with
									// 2 extra bytes for the terminator when JRE_VERSION_1_2 is 0.
									if(ODBCDef.JRE_VERSION_1_2 == 0){
										adatabuf = bindCol[i].allocBindDataBuf(data.getBytes(ODBCDef.DM_UNICODE).length+2);
									}else{
										adatabuf = bindCol[i].allocBindDataBuf(data.getBytes(ODBCDef.DM_UNICODE).length);
									}
								}catch(UnsupportedEncodingException ex)
								{
									throw new SQLException("encoding unsupported");
								}
								odbcApi.jdbcBindColStr(hstmt,i+1,data,adatabuf,olenbuf,bindResult);
								bindCol[i].pgDataBuf	= bindResult[0];
								bindCol[i].pgDataValBuf	= bindResult[1];
								// The pg* fields keep the native buffer handles for
								// freeBindColumns. Binds that return only a data buffer set the
								// length handles to 0 so nothing is released for them.
								bindCol[i].pgLenBuf		= 0;
								bindCol[i].pgLenValBuf	= 0;
							}
						}
						break;
					case Types.LONGVARBINARY:
					case Types.VARBINARY:
					case Types.BINARY:
					{
						olenbuf	= bindCol[i].getBinaryLen();
						int bindResult[] = new int[4];
						int streamType = bindCol[i].getStreamType();

						// byte streams are sent at execution time, other data is bound directly
						if( streamType != 2 && streamType != 0 )
						{
							adatabuf = bindCol[i].allocBindDataBuf(4);
							odbcApi.jdbcBindColAtExec(hstmt, i+1, colType, adatabuf,olenbuf, bindResult);
						}
						else
						{
							// updateBytes stored the bytes as an ISO-8859-1 string, which maps
							// every byte value 0-255 to the char of the same value and back. A
							// byte 0xFF therefore comes back as 0xFF.
							adatabuf = bindCol[i].getData().getBytes(StandardCharsets.ISO_8859_1);
							byte dBuf[] = bindCol[i].allocBindDataBuf(adatabuf.length);
							odbcApi.jdbcBindColBinary(hstmt,i+1, colType, adatabuf,dBuf,olenbuf, bindResult);
						}

						bindCol[i].pgDataBuf	= bindResult[0];
						bindCol[i].pgDataValBuf	= bindResult[1];
						bindCol[i].pgLenBuf		= bindResult[2];
						bindCol[i].pgLenValBuf	= bindResult[3];
						break;
					}
					case Types.INTEGER:
					{
						adatabuf  = bindCol[i].allocBindDataBuf(4);
						// Boolean and byte updates arrive here as INTEGER strings such as "1", "0"
						// or "-5" and are parsed back to an int.
						int iVal  = Integer.valueOf(bindCol[i].getData()).intValue();
						int bindResult[] = new int[2];
						odbcApi.jdbcBindColInt(hstmt,i+1, colType, iVal, adatabuf,bindResult);

						bindCol[i].pgDataBuf	= bindResult[0];
						bindCol[i].pgDataValBuf	= bindResult[1];
						bindCol[i].pgLenBuf		= 0;
						bindCol[i].pgLenValBuf	= 0;

						break;
					}
					case Types.SMALLINT:
					{
						adatabuf  = bindCol[i].allocBindDataBuf(2);
						short sVal  = Short.valueOf(bindCol[i].getData()).shortValue();
						int bindResult[] = new int[2];
						odbcApi.jdbcBindColShort(hstmt,i+1, colType, sVal, adatabuf,bindResult);

						bindCol[i].pgDataBuf	= bindResult[0];
						bindCol[i].pgDataValBuf	= bindResult[1];
						bindCol[i].pgLenBuf		= 0;
						bindCol[i].pgLenValBuf	= 0;

						break;
					}
					case Types.FLOAT:
					{
						adatabuf = bindCol[i].allocBindDataBuf(8);
						float fVal = new Float(bindCol[i].getData()).floatValue();

						int bindResult[] = new int[2];
						odbcApi.jdbcBindColFloat(hstmt,i+1,fVal,adatabuf,bindResult);

						bindCol[i].pgDataBuf	= bindResult[0];
						bindCol[i].pgDataValBuf	= bindResult[1];
						bindCol[i].pgLenBuf		= 0;
						bindCol[i].pgLenValBuf	= 0;
						break;
					}
					case Types.DOUBLE:
					{
						adatabuf  = bindCol[i].allocBindDataBuf(8);
						double dVal = new Double(bindCol[i].getData()).doubleValue();
						int bindResult[] = new int[2];
						odbcApi.jdbcBindColDouble(hstmt,i+1,dVal,adatabuf,bindResult);

						bindCol[i].pgDataBuf	= bindResult[0];
						bindCol[i].pgDataValBuf	= bindResult[1];
						bindCol[i].pgLenBuf		= 0;
						bindCol[i].pgLenValBuf	= 0;
						break;
					}
					// 99: column not set, bound so that it is ignored
					case 99:
					{
						olenbuf = bindCol[i].getBinaryLen();
						int bindResult[] = new int[4];
						adatabuf = bindCol[i].allocBindDataBuf(1);
						odbcApi.jdbcBindColIgnore(hstmt,i+1,adatabuf,olenbuf, bindResult);
						bindCol[i].pgDataBuf	= bindResult[0];
						bindCol[i].pgDataValBuf	= bindResult[1];
						bindCol[i].pgLenBuf		= bindResult[2];
						bindCol[i].pgLenValBuf	= bindResult[3];
						break;
					}
					default:
						// Only types set by the update methods or the 99 placeholder are expected
						// here; anything else is an internal error.
						JdbcOdbc.JDBCError( "JERR_INTERNAL_ERROR", "ResultSet.bindColumn(" + colType + ")");
				}
			}catch(SQLWarning ex)
			{
				// A warning on one column is recorded and binding goes on with the next; only the
				// last warning is kept.
				lastWarning = ex;
			}
		}
	}
	private void resetBindCol() throws SQLException
	{
		// Run before every cursor move and by cancelRowUpdates. Pending values go back to type 99,
		// which bindColumn leaves unchanged, and stream settings are cleared. The cached described
		// type is also dropped, so getColumnType asks the driver again on the new row. Only the
		// current bindCol array is reset; on the insert row that is insertCol.
		for(int i=0; i<numResultCols; i++)
		{
			bindCol[i].setType(99);	// reset datatype[]
			bindCol[i].setDescType(99);
			bindCol[i].clearStreamType();
		}
	}
	/**
	* Description: check if the column contains a large object type
	*/
	private boolean isBlobType(int colNum) throws SQLException
	{
		int colType = getColumnType(colNum);
		if( (colType == Types.LONGVARBINARY) || (colType == Types.LONGVARCHAR) ||
			(colType == -10) || (colType == 301)
		  )
			return true;
		return false;
	}

	/**
	* Description: Sends the data of columns bound at execution time,
	*				piece by piece, from their readers or input streams.
	*/
	private void putData() throws SQLException
	{
		// Called only after a positioned update or a bulk add returns true. It keeps asking
		// jdbcParamData for the next column until a value of 0 or less ends the loop.
		boolean readmore = true, hasData = false;
		try
		{
			while(readmore)
			{
				// number of the next column that needs data, or none left
				int nRet = odbcApi.jdbcParamData( hstmt);
				if(nRet>0)
				{
					// nRet is a 1-based column number, matching the i+1 that bindColumn passes to
					// the binding calls, hence the -1 here.
					int streamType  = bindCol[nRet-1].getStreamType();
					int streamLen= bindCol[nRet-1].getStreamLen();
					// Enough chunks of INPUT_STREAM_BUF_LEN to cover the declared length, plus
					// one. A length of 5000 gives 5000/2048 + 1 = 3 reads. The loop also keeps
					// going while streamLen is still above zero.
					int readmax	 = streamLen/INPUT_STREAM_BUF_LEN + 1;
					// hasData is reset for every column, so the empty-stream check applies to each
					// column on its own.
					hasData		 = false;
					if(streamType == 2)		// read unicode stream
					{
						Reader r = bindCol[nRet-1].getReader();
						char c[] = new char[INPUT_STREAM_BUF_LEN];
						for(int i = 0; i < readmax || streamLen > 0; i++)
						{
							int ncount = 0;
							try
							{
								ncount = r.read(c);
							}catch(IOException ex)
							{
								throw new SQLException(ex.getMessage());
							}
							if(ncount != -1)
							{
								// Each chunk of characters is sent whole, encoded as DM_UNICODE
								// bytes. Unlike the byte branch, it is not cut to the remaining
								// declared length.
								String s = new String(c, 0, ncount);
								byte b[];
								try
								{
									b = s.getBytes(ODBCDef.DM_UNICODE);
								}catch(UnsupportedEncodingException ex)
								{
									throw new SQLException("encoding unsupported");
								}
								odbcApi.jdbcPutData(hstmt, b, b.length);
								hasData =true;
							}
							else
							{
								// End of stream ends this column once something has been sent. A
								// stream that is empty from the start raises
								// JERR_CANNOT_GET_ENOUGH_STREAM.
								if(hasData)
									break;
								else
									JdbcOdbc.JDBCError( "JERR_CANNOT_GET_ENOUGH_STREAM", "ResultSet.putData()");
							}
							streamLen -= ncount;
						}
					}
					else
					{
						InputStream in;
						// Stream types 4 and 3 read from a Blob or Clob held in the bind column.
						// Type 1, set by updateAsciiStream and updateBinaryStream, reads the
						// InputStream given there. Type 2, the Reader, is handled above.
						if(streamType == 4) {			/*Blob Stream*/
							in  = bindCol[nRet-1].getBlob().getBinaryStream();
						} else if(streamType == 3)	{	/*Clob Stream*/
							in  = bindCol[nRet-1].getClob().getAsciiStream();
						} else
							in = bindCol[nRet-1].getInputStream();
						byte c[] = new byte[INPUT_STREAM_BUF_LEN];
						for(int i = 0; i < readmax || streamLen > 0; i++)
						{
							int ncount = 0;
							try{
								ncount = in.read(c);
							}catch(IOException ex){
								throw new SQLException(ex.getMessage());
							}
							if(ncount != -1)
							{
								// Byte streams are cut at the declared length. With 5000 declared,
								// the first two reads of 2048 are sent whole; of a third read of
								// 2048, only the remaining 904 bytes are sent.
								if(streamLen > ncount) {
									odbcApi.jdbcPutData(hstmt, c, ncount);
								} else {
									odbcApi.jdbcPutData(hstmt, c, streamLen); 	//Last piece of buffer
								}
								hasData = true;
							}
							else
							{
								if(hasData)
									break;
								else
									JdbcOdbc.JDBCError( "JERR_CANNOT_GET_ENOUGH_STREAM", "ResultSet.putData()");
							}
							streamLen -= ncount;
						}
					}
				}
				else
					readmore = false;
			}
		}catch(SQLWarning ex)
		{
			lastWarning = ex;
		}
	}

	// Cursor type is read from the statement once and cached
	private int getCursorType() throws SQLException
	{
		// Navigation checks use the type requested on the statement, cached here; getType() asks
		// the driver on every call.
		if(this.myCursorType == -1)		//Not initialized
			this.myCursorType = statement.getResultSetType();
		return(this.myCursorType);
	}
}
