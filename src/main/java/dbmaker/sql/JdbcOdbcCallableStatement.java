/*
 * Runs stored-procedure calls with output parameters on an ODBC statement handle. Callers register
 * outputs by 1-based index into outType. At execute time each registered parameter is bound as an
 * output on top of its inherited input binding, and the native data pointer is kept in outId. That
 * pointer lets the code tell whether the binding is still the one that was executed. After the
 * call, getText reads the indicator and the data buffer for one parameter. The typed getters parse
 * that text with BigDecimal, java.sql date/time valueOf or hex decoding, and wasNull reports the
 * last read. Every name-based method throws.
 */
package dbmaker.sql;

import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.Ref;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Calendar;
import java.util.Map;

/**
 * A CallableStatement: the inputs are set by the PreparedStatement setters, the
 * registered outputs are bound at execute and come back as UTF-16LE text, which
 * the getters convert. Named parameters are not supported.
 */
public class JdbcOdbcCallableStatement extends JdbcOdbcPreparedStatement implements CallableStatement
{
	/**
	 * Output buffer size in bytes for types that are not character types; getText caps the data at
	 * this size minus 2, so at most 512 bytes, or 256 two-byte units, are read.
	 */
	protected static int	OUT_PARAM_LEN		= 2 * 256 + 2;
	/**
	 * Buffer size for the types isCharType accepts; at most 8000 bytes, or 4000 two-byte units,
	 * are read back.
	 */
	protected static int	OUT_PARAM_CHAR_LEN	= 2 * 4000 + 2;

	private int[]			outType;		// registered java.sql.Types per parameter, NULL (0) if none
	private int[]			outId;			// id of the output binding made since registered, 0 if none
	/**
	 * Whether the last getText found a negative indicator; wasNull returns it, and getObject uses
	 * it to turn primitive defaults into null.
	 */
	private boolean			lastNull;
	/**
	 * Captured in execute, because the count is lost once jdbcFreeStmt releases the cursor.
	 */
	private int				updateCount		= -1;	// read before the cursor is closed

	public JdbcOdbcCallableStatement(JdbcOdbcConnection con)
	{
		super(con);
	}

	/**
	 * super.initialize must run first because it sets nParam, which sizes both arrays; their zero
	 * defaults mean no parameter is registered or bound.
	 */
	public void initialize(JdbcOdbcAPI ODBCOBJ, int hSTMT) throws SQLException
	{
		super.initialize(ODBCOBJ, hSTMT);
		this.outType = new int[this.nParam];
		this.outId = new int[this.nParam];
	}

	/**
	 * Only the type is recorded here; the native output bind is put off until execute.
	 */
	public void registerOutParameter(int parameterIndex, int sqlType) throws SQLException
	{
		JdbcOdbc.trace("CallableStatement.registerOutParameter (" + parameterIndex + ", " + sqlType + ")");
		JdbcOdbc.checkClosed(this.isClose);
		if (parameterIndex <= 0 || parameterIndex > this.nParam)
		{
			JdbcOdbc.JDBCError("JERR_INV_PARAM_NUM", " 1 ~ " + this.nParam);
		}
		// checkType, declared outside this class, vets the type before it is stored.
		checkType(sqlType);
		this.outType[parameterIndex - 1] = sqlType;
		// Resetting the id makes the next execute bind again with the new type, even if an older
		// output binding is still in place.
		this.outId[parameterIndex - 1] = 0;
	}

	/**
	 * Scale is only traced and then dropped; the output is still read back as text and parsed by
	 * the getters.
	 */
	public void registerOutParameter(int parameterIndex, int sqlType, int scale) throws SQLException
	{
		JdbcOdbc.trace("CallableStatement.registerOutParameter (" + parameterIndex + ", " + sqlType + ", " + scale
				+ ")");
		registerOutParameter(parameterIndex, sqlType);
	}

	/**
	 * typeName is likewise only traced; registration depends on the index and sqlType alone.
	 */
	public void registerOutParameter(int parameterIndex, int sqlType, String typeName) throws SQLException
	{
		JdbcOdbc.trace("CallableStatement.registerOutParameter (" + parameterIndex + ", " + sqlType + ", " + typeName
				+ ")");
		registerOutParameter(parameterIndex, sqlType);
	}

	public boolean execute() throws SQLException
	{
		JdbcOdbc.trace("CallableStatement.execute");
		JdbcOdbc.checkClosed(this.isClose);

		boolean hasOut = false;
		// Output bindings are set up for each registered parameter before the inherited execute
		// runs the statement.
		for (int i = 0; i < this.nParam; i++)
		{
			// A parameter is bound again when it has never been output-bound, or when its data
			// buffer pointer no longer equals the one recorded at the last output bind.
			if (this.outType[i] != Types.NULL)
			{
				// a binding still current from the last execute sends its output again as input
				if (this.outId[i] == 0 || this.boundParam[i].gDatabufPtr1 != this.outId[i])
				{
					bindOutParameter(i + 1);
				}
				hasOut = true;
			}
		}

		// The inherited execute does the actual run; its result may be overridden below.
		boolean result = super.execute();
		if (!hasOut)
		{
			// a procedure without outputs may return a result set
			try
			{
				// Without outputs, a result set is judged by the native column count, so a
				// procedure that only returns rows still yields true. If a warning is raised
				// instead, it is kept and the inherited result stands.
				result = this.ODBCOBJ.jdbcNumResultCol(this.hSTMT) > 0;
			}
			catch (SQLWarning e)
			{
				this.lastWarning = e;
			}
		}
		// Reset before the branch so that a result-set execute never reports the count of an
		// earlier call.
		this.updateCount = -1;
		// With any output parameter, execute always ends with false and the cursor freed, so a
		// result set returned alongside outputs cannot be read.
		if (hasOut || !result)
		{
			// the outputs are in their buffers: close the cursor so that the statement can be executed again
			try
			{
				// The row count must be read before jdbcFreeStmt; if that read raises a warning,
				// updateCount stays -1.
				this.updateCount = this.ODBCOBJ.jdbcRowCount(this.hSTMT);
			}
			catch (SQLWarning e)
			{
				this.lastWarning = e;
			}
			try
			{
				this.ODBCOBJ.jdbcFreeStmt(this.hSTMT, 0);
			}
			catch (SQLWarning e)
			{
				this.lastWarning = e;
			}
			// The cursor is gone at this point, so the method reports no result set whatever the
			// earlier checks found.
			result = false;
		}
		this.hasResult = result;
		return result;
	}

	/**
	 * Binds a registered parameter as output, after its input was bound: the
	 * native sends the current input of an INOUT parameter
	 */
	private void bindOutParameter(int parameterIndex) throws SQLException
	{
		// Reads the current input buffer and indicator pointers first, because the native output
		// bind replaces them and the old ones must be released afterwards.
		int type = this.outType[parameterIndex - 1];
		JdbcOdbcBoundParam boundParam = this.boundParam[parameterIndex - 1];
		int oldData1 = boundParam.gDatabufPtr1;
		int oldData2 = boundParam.gDatabufPtr2;
		int oldInd1 = boundParam.gIndbufPtr1;
		int oldInd2 = boundParam.gIndbufPtr2;
		// The buffer is sized by isCharType, and getText later uses the same choice to cap the
		// length it reads.
		byte[] databuf = boundParam.allocDataBuf(isCharType(type) ? OUT_PARAM_CHAR_LEN : OUT_PARAM_LEN);
		byte[] indbuf = boundParam.getIndBuf();
		// Output of the native bind: data pointer pair in slots 0 and 1, indicator pointer pair in
		// slots 2 and 3.
		int[] globalVar = new int[4];

		globalVar[1] = 0;
		globalVar[0] = 0;
		globalVar[3] = 0;
		globalVar[2] = 0;
		try
		{
			// A warning from the bind is stored and work continues; any other SQLException ends
			// the method before the pointers are replaced or the old ones released.
			this.ODBCOBJ.jdbcBindOutParameter(this.hSTMT, parameterIndex, type, databuf, indbuf, globalVar);
		}
		catch (SQLWarning e)
		{
			this.lastWarning = e;
		}
		boundParam.gDatabufPtr1 = globalVar[0];
		boundParam.gDatabufPtr2 = globalVar[1];
		boundParam.gIndbufPtr1 = globalVar[2];
		boundParam.gIndbufPtr2 = globalVar[3];
		// The new data pointer becomes the binding's identity, which execute and getText compare
		// with gDatabufPtr1 to decide whether this output binding is still in place.
		this.outId[parameterIndex - 1] = globalVar[0];

		// release the input binding only now: the bind above read it
		if (oldData1 != 0)
		{
			// Pointers of 0 mean no earlier buffer, so nothing is released for a parameter that
			// had no input bound.
			this.ODBCOBJ.jdbcReleaseGlobalPtr(oldData1, oldData2);
		}
		if (oldInd1 != 0)
		{
			this.ODBCOBJ.jdbcReleaseGlobalPtr(oldInd1, oldInd2);
		}
	}

	/**
	 * The count is given only after an execute that returned no result set; otherwise -1, as JDBC
	 * expects when there is no update count.
	 */
	public int getUpdateCount() throws SQLException
	{
		JdbcOdbc.trace("CallableStatement.getUpdateCount");
		JdbcOdbc.checkClosed(this.isClose);
		return ( this.executed && !this.hasResult ? this.updateCount : -1 );
	}

	/**
	 * outId is cleared but outType is not, so registrations survive clearParameters while the next
	 * execute is made to bind every output again.
	 */
	public void clearParameters() throws SQLException
	{
		JdbcOdbc.trace("CallableStatement.clearParameters");
		super.clearParameters();
		for (int i = 0; i < this.nParam; i++)
		{
			this.outId[i] = 0;
		}
	}

	/**
	 * Refers only to the most recent getText call, including one made indirectly through getObject
	 * or a typed getter.
	 */
	public boolean wasNull() throws SQLException
	{
		JdbcOdbc.trace("CallableStatement.wasNull");
		JdbcOdbc.checkClosed(this.isClose);
		return this.lastNull;
	}

	/**
	 * The text of a registered output parameter after execute, null if the
	 * value is NULL
	 */
	private String getText(String method, int parameterIndex) throws SQLException
	{
		// Checks in order before any native read: the statement is open, the index lies in
		// 1..nParam, the parameter is registered, and its output binding is the one that was
		// executed.
		JdbcOdbc.trace("CallableStatement." + method + " (" + parameterIndex + ")");
		JdbcOdbc.checkClosed(this.isClose);
		if (parameterIndex <= 0 || parameterIndex > this.nParam)
		{
			JdbcOdbc.JDBCError("JERR_INV_PARAM_NUM", " 1 ~ " + this.nParam);
		}
		int type = this.outType[parameterIndex - 1];
		if (type == Types.NULL)
		{
			JdbcOdbc.JDBCError("JERR_PARAM_NOT_REGISTERED", "CallableStatement." + method + "(" + parameterIndex + ")");
		}
		// A zero id means registerOutParameter or clearParameters came after the last execute. A
		// differing pointer means the buffer was replaced, so no output of this binding has been
		// produced.
		if (this.outId[parameterIndex - 1] == 0
				|| this.boundParam[parameterIndex - 1].gDatabufPtr1 != this.outId[parameterIndex - 1])
		{
			JdbcOdbc.JDBCError("JERR_PARAM_NOT_EXECUTED", "CallableStatement." + method + "(" + parameterIndex + ")");
		}

		int ind = 0;
		try
		{
			// A negative indicator means NULL; otherwise the indicator is the data length in
			// bytes. A warning leaves ind at 0, which reads back as an empty string.
			ind = this.ODBCOBJ.jdbcGetParameterInd(this.hSTMT, parameterIndex, type);
		}
		catch (SQLWarning e)
		{
			this.lastWarning = e;
		}
		this.lastNull = ( ind < 0 );
		if (this.lastNull)
		{
			return null;
		}

		// The length is capped at the buffer size minus 2 and rounded down to even, so that only
		// whole two-byte units are decoded. Example: ind 7 for an INTEGER output gives min(7, 512)
		// = 7, then 7 & ~1 = 6 bytes, or 3 characters.
		int len = Math.min(ind, ( isCharType(type) ? OUT_PARAM_CHAR_LEN : OUT_PARAM_LEN ) - 2) & ~1;
		byte[] databuf = null;
		try
		{
			databuf = this.ODBCOBJ.jdbcGetParameterDatabuf(this.hSTMT, parameterIndex, len, type);
		}
		catch (SQLWarning e)
		{
			this.lastWarning = e;
		}
		try
		{
			// The bytes are decoded with ODBCDef.DM_UNICODE; an unsupported encoding becomes a
			// plain SQLException.
			return new String(databuf, 0, len, ODBCDef.DM_UNICODE);
		}
		catch (UnsupportedEncodingException e)
		{
			throw new SQLException("encoding unsupported");
		}
	}

	/**
	 * Shared numeric path for the typed getters: getText, then toNumber, with NULL passed through
	 * as null.
	 */
	private BigDecimal getNumber(String method, int parameterIndex) throws SQLException
	{
		return toNumber(getText(method, parameterIndex), method, parameterIndex);
	}

	/**
	 * Leading and trailing blanks are trimmed before parsing, so " 42 " gives 42; text that is not
	 * a number becomes JERR_CANNOT_CONVERT carrying the method name, index and raw text.
	 */
	private static BigDecimal toNumber(String text, String method, int parameterIndex) throws SQLException
	{
		try
		{
			return ( text == null ? null : new BigDecimal(text.trim()) );
		}
		catch (NumberFormatException e)
		{
			throw cannotConvert(text, method, parameterIndex, e);
		}
	}

	/**
	 * Builds, rather than throws, the conversion error, so callers write throw cannotConvert(...)
	 * and keep the original exception as the cause.
	 */
	private static SQLException cannotConvert(String text, String method, int parameterIndex, Exception e)
	{
		return JdbcOdbc.JDBCError("JERR_CANNOT_CONVERT", "CallableStatement." + method + "(" + parameterIndex + "): "
				+ text, e);
	}

	/**
	 * Picks the larger output buffer. BINARY and LONGVARBINARY count as well, because binary
	 * outputs arrive as hex text at two characters a byte; any other type, VARBINARY included,
	 * gets the smaller buffer.
	 */
	private static boolean isCharType(int type)
	{
		switch ( type )
		{
			case Types.CHAR :
			case Types.VARCHAR :
			case Types.LONGVARCHAR :
			case Types.BINARY :
			case Types.LONGVARBINARY :
				return true;
			default :
				return false;
		}
	}

	public String getString(int parameterIndex) throws SQLException
	{
		return getText("getString", parameterIndex);
	}

	public String getNString(int parameterIndex) throws SQLException
	{
		return getText("getNString", parameterIndex);
	}

	/**
	 * Both reader getters wrap the whole decoded text in a StringReader, so nothing is streamed
	 * from the native buffer.
	 */
	public Reader getCharacterStream(int parameterIndex) throws SQLException
	{
		String text = getText("getCharacterStream", parameterIndex);
		return ( text == null ? null : new StringReader(text) );
	}

	public Reader getNCharacterStream(int parameterIndex) throws SQLException
	{
		String text = getText("getNCharacterStream", parameterIndex);
		return ( text == null ? null : new StringReader(text) );
	}

	/**
	 * NULL maps to false, with wasNull true. The words true and false are accepted in any case;
	 * any other text must be numeric and is true when it is not zero. For example, 0.00 gives
	 * false, -1 gives true, and yes is a conversion error.
	 */
	public boolean getBoolean(int parameterIndex) throws SQLException
	{
		String text = getText("getBoolean", parameterIndex);
		if (text == null)
			return false;
		if (text.trim().equalsIgnoreCase("true") || text.trim().equalsIgnoreCase("false"))
			return Boolean.parseBoolean(text.trim());
		return ( toNumber(text, "getBoolean", parameterIndex).signum() != 0 );
	}

	/**
	 * The integer getters take BigDecimal's narrowing conversions, which drop the fraction and
	 * keep only the low-order bits. For example, 12.7 gives 12 from getInt, and 300 gives 44 from
	 * getByte. NULL gives 0.
	 */
	public byte getByte(int parameterIndex) throws SQLException
	{
		BigDecimal value = getNumber("getByte", parameterIndex);
		return ( value == null ? 0 : value.byteValue() );
	}

	public short getShort(int parameterIndex) throws SQLException
	{
		BigDecimal value = getNumber("getShort", parameterIndex);
		return ( value == null ? 0 : value.shortValue() );
	}

	public int getInt(int parameterIndex) throws SQLException
	{
		BigDecimal value = getNumber("getInt", parameterIndex);
		return ( value == null ? 0 : value.intValue() );
	}

	public long getLong(int parameterIndex) throws SQLException
	{
		BigDecimal value = getNumber("getLong", parameterIndex);
		return ( value == null ? 0 : value.longValue() );
	}

	/**
	 * Floating getters round to the nearest float or double; NULL gives 0, with wasNull set.
	 */
	public float getFloat(int parameterIndex) throws SQLException
	{
		BigDecimal value = getNumber("getFloat", parameterIndex);
		return ( value == null ? 0 : value.floatValue() );
	}

	public double getDouble(int parameterIndex) throws SQLException
	{
		BigDecimal value = getNumber("getDouble", parameterIndex);
		return ( value == null ? 0 : value.doubleValue() );
	}

	public BigDecimal getBigDecimal(int parameterIndex) throws SQLException
	{
		return getNumber("getBigDecimal", parameterIndex);
	}

	/**
	 * The scale is applied with HALF_UP: 2.345 at scale 2 gives 2.35, and 2.344 gives 2.34.
	 */
	public BigDecimal getBigDecimal(int parameterIndex, int scale) throws SQLException
	{
		BigDecimal value = getNumber("getBigDecimal", parameterIndex);
		return ( value == null ? null : value.setScale(scale, RoundingMode.HALF_UP) );
	}

	public Date getDate(int parameterIndex) throws SQLException
	{
		// Anything after the first space is dropped, so a timestamp-form text yields its date
		// part, which must be in yyyy-mm-dd form for Date.valueOf.
		String text = getText("getDate", parameterIndex);
		try
		{
			// the date part of a date or a timestamp
			return ( text == null ? null : Date.valueOf(text.trim().split(" ")[0]) );
		}
		catch (IllegalArgumentException e)
		{
			throw cannotConvert(text, "getDate", parameterIndex, e);
		}
	}

	/**
	 * Text up to the first space is skipped, and indexOf returns -1 when there is none, so a bare
	 * time is used whole. The fraction after the first dot is then dropped, so hh:mm:ss.fff
	 * becomes hh:mm:ss.
	 */
	public Time getTime(int parameterIndex) throws SQLException
	{
		String text = getText("getTime", parameterIndex);
		try
		{
			if (text == null)
				return null;
			// the time part of a time or a timestamp, without fractions
			String time = text.trim().substring(text.trim().indexOf(' ') + 1);
			return Time.valueOf(time.split("\\.")[0]);
		}
		catch (IllegalArgumentException e)
		{
			throw cannotConvert(text, "getTime", parameterIndex, e);
		}
	}

	/**
	 * Text with no space is taken as a date alone and gets a midnight time added, so yyyy-mm-dd is
	 * parsed as yyyy-mm-dd 00:00:00.
	 */
	public Timestamp getTimestamp(int parameterIndex) throws SQLException
	{
		String text = getText("getTimestamp", parameterIndex);
		try
		{
			if (text == null)
				return null;
			return Timestamp.valueOf(text.trim().indexOf(' ') < 0 ? text.trim() + " 00:00:00" : text.trim());
		}
		catch (IllegalArgumentException e)
		{
			throw cannotConvert(text, "getTimestamp", parameterIndex, e);
		}
	}

	/**
	 * The Calendar forms parse as the plain getters do, then pass the value with its JDBC type to
	 * the inherited modifyDateTimeDiff and cast the result back.
	 */
	public Date getDate(int parameterIndex, Calendar cal) throws SQLException
	{
		JdbcOdbc.trace("CallableStatement.getDate (" + parameterIndex + ", " + cal + ")");
		return ( Date ) modifyDateTimeDiff(getDate(parameterIndex), Types.DATE, cal);
	}

	public Time getTime(int parameterIndex, Calendar cal) throws SQLException
	{
		JdbcOdbc.trace("CallableStatement.getTime (" + parameterIndex + ", " + cal + ")");
		return ( Time ) modifyDateTimeDiff(getTime(parameterIndex), Types.TIME, cal);
	}

	public Timestamp getTimestamp(int parameterIndex, Calendar cal) throws SQLException
	{
		JdbcOdbc.trace("CallableStatement.getTimestamp (" + parameterIndex + ", " + cal + ")");
		return ( Timestamp ) modifyDateTimeDiff(getTimestamp(parameterIndex), Types.TIMESTAMP, cal);
	}

	/**
	 * The Java type follows the registered type. An index out of range falls to the default
	 * branch, where getString reports JERR_INV_PARAM_NUM.
	 */
	public Object getObject(int parameterIndex) throws SQLException
	{
		JdbcOdbc.trace("CallableStatement.getObject (" + parameterIndex + ")");
		Object value;
		int type = ( parameterIndex <= 0 || parameterIndex > this.nParam ) ? Types.NULL : this.outType[parameterIndex - 1];
		switch ( type )
		{
			case Types.BIT :
				value = Boolean.valueOf(getBoolean(parameterIndex));
				break;
			case Types.SMALLINT :
			case Types.INTEGER :
				value = Integer.valueOf(getInt(parameterIndex));
				break;
			case Types.REAL :
				value = Float.valueOf(getFloat(parameterIndex));
				break;
			case Types.FLOAT :
			case Types.DOUBLE :
				value = Double.valueOf(getDouble(parameterIndex));
				break;
			case Types.DECIMAL :
				value = getBigDecimal(parameterIndex);
				break;
			case Types.DATE :
				value = getDate(parameterIndex);
				break;
			case Types.TIME :
				value = getTime(parameterIndex);
				break;
			case Types.TIMESTAMP :
				value = getTimestamp(parameterIndex);
				break;
			case Types.BINARY :
			case Types.LONGVARBINARY :
				value = getBytes(parameterIndex);
				break;
			// Every other registered type is returned as its text, BIGINT, NUMERIC and TINYINT
			// included.
			default :
				value = getString(parameterIndex);
				break;
		}
		// The typed getters return 0 or false for NULL, so lastNull is checked to return null
		// instead.
		return ( this.lastNull ? null : value );
	}

	/**
	 * The type map is ignored; the result is the same as getObject(int).
	 */
	public Object getObject(int parameterIndex, Map<String, Class<?>> map) throws SQLException
	{
		JdbcOdbc.trace("CallableStatement.getObject (" + parameterIndex + ", " + map + ")");
		return getObject(parameterIndex);
	}

	/**
	 * No conversion is attempted: a value not already of the requested class is rejected, as in
	 * the result-set version.
	 */
	public <T> T getObject(int parameterIndex, Class<T> type) throws SQLException
	{
		JdbcOdbc.trace("CallableStatement.getObject (" + parameterIndex + ", " + type + ")");
		Object value = getObject(parameterIndex);
		if (value == null || type.isInstance(value))
			return type.cast(value);
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "CallableStatement.getObject(int, " + type.getName() + ")",
				null);
	}

	/**
	 * Integer division drops a trailing odd digit, so 0aF gives one byte. Example: 0aFF gives {10,
	 * -1}; a non-hex pair is a conversion error.
	 */
	public byte[] getBytes(int parameterIndex) throws SQLException
	{
		// binary outputs come as hex digits, two a byte
		String text = getText("getBytes", parameterIndex);
		if (text == null)
			return null;
		byte[] bytes = new byte[text.length() / 2];
		try
		{
			for (int i = 0; i < bytes.length; i++)
				bytes[i] = ( byte ) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
		}
		catch (NumberFormatException e)
		{
			throw cannotConvert(text, "getBytes", parameterIndex, e);
		}
		return bytes;
	}

	/**
	 * Ref, Array, URL, Blob, Clob, RowId, NClob and SQLXML outputs are not readable by index; each
	 * call throws.
	 */
	public Ref getRef(int parameterIndex) throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "CallableStatement.getRef(int)", null);
	}

	public Array getArray(int parameterIndex) throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "CallableStatement.getArray(int)", null);
	}

	public URL getURL(int parameterIndex) throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "CallableStatement.getURL(int)", null);
	}

	public Blob getBlob(int parameterIndex) throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "CallableStatement.getBlob(int)", null);
	}

	public Clob getClob(int parameterIndex) throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "CallableStatement.getClob(int)", null);
	}

	public RowId getRowId(int parameterIndex) throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "CallableStatement.getRowId(int)", null);
	}

	public NClob getNClob(int parameterIndex) throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "CallableStatement.getNClob(int)", null);
	}

	public SQLXML getSQLXML(int parameterIndex) throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "CallableStatement.getSQLXML(int)", null);
	}

	/**
	 * Every getter by parameter name throws, because parameters are known only by index here.
	 */
	public Array getArray(String parameterName) throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "CallableStatement.getArray(String)", null);
	}

	public BigDecimal getBigDecimal(String parameterName) throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "CallableStatement.getBigDecimal(String)", null);
	}

	public Blob getBlob(String parameterName) throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "CallableStatement.getBlob(String)", null);
	}

	public boolean getBoolean(String parameterName) throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "CallableStatement.getBoolean(String)", null);
	}

	public byte getByte(String parameterName) throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "CallableStatement.getByte(String)", null);
	}

	public byte[] getBytes(String parameterName) throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "CallableStatement.getBytes(String)", null);
	}

	public Reader getCharacterStream(String parameterName) throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "CallableStatement.getCharacterStream(String)", null);
	}

	public Clob getClob(String parameterName) throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "CallableStatement.getClob(String)", null);
	}

	public Date getDate(String parameterName) throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "CallableStatement.getDate(String)", null);
	}

	public Date getDate(String parameterName, Calendar cal) throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "CallableStatement.getDate(String, Calendar)", null);
	}

	public double getDouble(String parameterName) throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "CallableStatement.getDouble(String)", null);
	}

	public float getFloat(String parameterName) throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "CallableStatement.getFloat(String)", null);
	}

	public int getInt(String parameterName) throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "CallableStatement.getInt(String)", null);
	}

	public long getLong(String parameterName) throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "CallableStatement.getLong(String)", null);
	}

	public Reader getNCharacterStream(String parameterName) throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "CallableStatement.getNCharacterStream(String)", null);
	}

	public NClob getNClob(String parameterName) throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "CallableStatement.getNClob(String)", null);
	}

	public String getNString(String parameterName) throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "CallableStatement.getNString(String)", null);
	}

	public Object getObject(String parameterName) throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "CallableStatement.getObject(String)", null);
	}

	public <T> T getObject(String parameterName, Class<T> type) throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "CallableStatement.getObject(String, Class<T>)", null);
	}

	public Object getObject(String parameterName, Map<String, Class<?>> map) throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "CallableStatement.getObject(String, Map<String, Class<?>>)",
				null);
	}

	public Ref getRef(String parameterName) throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "CallableStatement.getRef(String)", null);
	}

	public RowId getRowId(String parameterName) throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "CallableStatement.getRowId(String)", null);
	}

	public SQLXML getSQLXML(String parameterName) throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "CallableStatement.getSQLXML(String)", null);
	}

	public short getShort(String parameterName) throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "CallableStatement.getShort(String)", null);
	}

	public String getString(String parameterName) throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "CallableStatement.getString(String)", null);
	}

	public Time getTime(String parameterName) throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "CallableStatement.getTime(String)", null);
	}

	public Time getTime(String parameterName, Calendar cal) throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "CallableStatement.getTime(String, Calendar)", null);
	}

	public Timestamp getTimestamp(String parameterName) throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "CallableStatement.getTimestamp(String)", null);
	}

	public Timestamp getTimestamp(String parameterName, Calendar cal) throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "CallableStatement.getTimestamp(String, Calendar)", null);
	}

	public URL getURL(String parameterName) throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "CallableStatement.getURL(String)", null);
	}

	/**
	 * Named registration is refused as well, so outputs can only be registered by index.
	 */
	public void registerOutParameter(String parameterName, int sqlType) throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "CallableStatement.registerOutParameter(String, int)",
				null);
	}

	public void registerOutParameter(String parameterName, int sqlType, String typeName) throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "CallableStatement.registerOutParameter(String, int, String)",
				null);
	}

	public void registerOutParameter(String parameterName, int sqlType, int scale) throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "CallableStatement.registerOutParameter(String, int, int)",
				null);
	}

	/**
	 * The named setters inherited from the CallableStatement interface all throw; inputs must be
	 * set with the index-based PreparedStatement setters.
	 */
	public void setAsciiStream(String parameterName, InputStream x) throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "CallableStatement.setAsciiStream(String, InputStream)",
				null);
	}

	public void setAsciiStream(String parameterName, InputStream x, int length) throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "CallableStatement.setAsciiStream(String, InputStream, int)",
				null);
	}

	public void setAsciiStream(String parameterName, InputStream x, long length) throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "CallableStatement.setAsciiStream(String, InputStream, long)",
				null);
	}

	public void setBigDecimal(String parameterName, BigDecimal x) throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "CallableStatement.setBigDecimal(String, BigDecimal)",
				null);
	}

	public void setBinaryStream(String parameterName, InputStream x) throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "CallableStatement.setBinaryStream(String, InputStream)",
				null);
	}

	public void setBinaryStream(String parameterName, InputStream x, int length) throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "CallableStatement.setBinaryStream(String, InputStream, int)",
				null);
	}

	public void setBinaryStream(String parameterName, InputStream x, long length) throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "CallableStatement.setBinaryStream(String, InputStream, long)",
				null);
	}

	public void setBlob(String parameterName, Blob x) throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "CallableStatement.setBlob(String, Blob)", null);
	}

	public void setBlob(String parameterName, InputStream x) throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "CallableStatement.setBlob(String, InputStream)", null);
	}

	public void setBlob(String parameterName, InputStream x, long length) throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "CallableStatement.setBlob(String, InputStream, long)",
				null);
	}

	public void setBoolean(String parameterName, boolean x) throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "CallableStatement.setBoolean(String, boolean)", null);
	}

	public void setByte(String parameterName, byte x) throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "CallableStatement.setByte(String, byte)", null);
	}

	public void setBytes(String parameterName, byte[] x) throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "CallableStatement.setBytes(String, byte[])", null);
	}

	public void setCharacterStream(String parameterName, Reader reader) throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "CallableStatement.setCharacterStream(String, Reader)",
				null);
	}

	public void setCharacterStream(String parameterName, Reader reader, int length) throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "CallableStatement.setCharacterStream(String, Reader, int)",
				null);
	}

	public void setCharacterStream(String parameterName, Reader reader, long length) throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "CallableStatement.setCharacterStream(String, Reader, long)",
				null);
	}

	public void setClob(String parameterName, Clob x) throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "CallableStatement.setClob(String, Clob)", null);
	}

	public void setClob(String parameterName, Reader reader) throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "CallableStatement.setClob(String, Reader)", null);
	}

	public void setClob(String parameterName, Reader reader, long length) throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "CallableStatement.setClob(String, Reader, long)", null);
	}

	public void setDate(String parameterName, Date x) throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "CallableStatement.setDate(String, Date)", null);
	}

	public void setDate(String parameterName, Date x, Calendar cal) throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "CallableStatement.setDate(String, Date, Calendar)", null);
	}

	public void setDouble(String parameterName, double x) throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "CallableStatement.setDouble(String, double)", null);
	}

	public void setFloat(String parameterName, float x) throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "CallableStatement.setFloat(String, float)", null);
	}

	public void setInt(String parameterName, int x) throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "CallableStatement.setInt(String, int)", null);
	}

	public void setLong(String parameterName, long x) throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "CallableStatement.setLong(String, long)", null);
	}

	public void setNCharacterStream(String parameterName, Reader reader) throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "CallableStatement.setNCharacterStream(String, Reader)",
				null);
	}

	public void setNCharacterStream(String parameterName, Reader reader, long length) throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "CallableStatement.setNCharacterStream(String, Reader, long)",
				null);
	}

	public void setNClob(String parameterName, NClob x) throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "CallableStatement.setNClob(String, NClob)", null);
	}

	public void setNClob(String parameterName, Reader reader) throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "CallableStatement.setNClob(String, Reader)", null);
	}

	public void setNClob(String parameterName, Reader reader, long length) throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "CallableStatement.setNClob(String, Reader, long)", null);
	}

	public void setNString(String parameterName, String x) throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "CallableStatement.setNString(String, String)", null);
	}

	public void setNull(String parameterName, int sqlType) throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "CallableStatement.setNull(String, int)", null);
	}

	public void setNull(String parameterName, int sqlType, String typeName) throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "CallableStatement.setNull(String, int, String)", null);
	}

	public void setObject(String parameterName, Object x) throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "CallableStatement.setObject(String, Object)", null);
	}

	public void setObject(String parameterName, Object x, int targetSqlType) throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "CallableStatement.setObject(String, Object, int)", null);
	}

	public void setObject(String parameterName, Object x, int targetSqlType, int scale) throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "CallableStatement.setObject(String, Object, int, int)",
				null);
	}

	public void setRowId(String parameterName, RowId x) throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "CallableStatement.setRowId(String, RowId)", null);
	}

	public void setSQLXML(String parameterName, SQLXML x) throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "CallableStatement.setSQLXML(String, SQLXML)", null);
	}

	public void setShort(String parameterName, short x) throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "CallableStatement.setShort(String, short)", null);
	}

	public void setString(String parameterName, String x) throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "CallableStatement.setString(String, String)", null);
	}

	public void setTime(String parameterName, Time x) throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "CallableStatement.setTime(String, Time)", null);
	}

	public void setTime(String parameterName, Time x, Calendar cal) throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "CallableStatement.setTime(String, Time, Calendar)", null);
	}

	public void setTimestamp(String parameterName, Timestamp x) throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "CallableStatement.setTimestamp(String, Timestamp)", null);
	}

	public void setTimestamp(String parameterName, Timestamp x, Calendar cal) throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "CallableStatement.setTimestamp(String, Timestamp, Calendar)",
				null);
	}

	public void setURL(String parameterName, URL x) throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "CallableStatement.setURL(String, URL)", null);
	}
}
