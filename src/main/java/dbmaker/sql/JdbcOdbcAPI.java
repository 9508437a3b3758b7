/*
 * Translates JDBC-level requests into calls on a native ODBC-style library that is loaded when the
 * class initializes. Public jdbc* methods encode Java strings as little-endian UTF-16 byte arrays
 * and use single-element arrays as out-parameters. They pass a handle and a
 * JdbcOdbcDriver.SQLFunc_t entry to a native sql* method, then give its return code to checkError,
 * which raises chained SQLException or SQLWarning objects built from the handle's diagnostic
 * records. jdbcAllocEnv must run first, because it sets the shared ODBCDef encoding fields and the
 * resource bundle that later calls read. The XA methods report failure as XAException carrying the
 * native code.
 */
package dbmaker.sql;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.transaction.xa.XAException;
import javax.transaction.xa.Xid;

/**
 * This class transforms JDBC calls to ODBC calls.
 */

class JdbcOdbcAPI extends JdbcOdbc
{
	/**
	 * Runs once, when the class is first initialized. If the native library cannot be found, an
	 * UnsatisfiedLinkError ends class initialization and no instance can be created. Every native
	 * sql* method below depends on this library.
	 */
	static
	{
		// System.loadLibrary maps the bare name to the platform's file name and searches
		// java.library.path for it.
		System.loadLibrary("dmjdbc41");
	}

// Constructor
	public JdbcOdbcAPI() throws SQLException {
		// Only traces. Every method below receives its handles as int arguments and does not keep
		// them between calls.
		trace("new Odbc API object");
	}

	/**
	 * Allocates the ODBC environment handle and returns it. ZeroOrOneParm, InputHandle and
	 * bForTrigger go to the native allocator unchanged. After a successful allocation it resets
	 * process-wide state: the UTF-16 charset in ODBCDef.DM_UNICODE, the ODBCDef.JRE_VERSION_1_2
	 * flag and JdbcOdbc.gbResourceBundle. That state is static, so each later environment
	 * allocation overwrites it for every instance.
	 */
	public int jdbcAllocEnv(int[] ZeroOrOneParm, int InputHandle, int[] bForTrigger) throws SQLException
	{
		int nRet = 0;
		int pOutHandle[] = new int[1];
		pOutHandle[0] = 0;
		JdbcOdbc.trace("API.jdbcAllocEnv");

		// Handle type 1 is the ODBC environment type, and the parent handle is 0 because an
		// environment has no parent.
		nRet = sqlAllocHandleEnv(1, 0, pOutHandle, ZeroOrOneParm, InputHandle, bForTrigger);

		// No usable environment handle exists to read diagnostics from, so checkError is not used.
		// The return code alone chooses the message key: -1000 selects JERR_LOAD_CLIENT_LIB and
		// any other nonzero code selects the allocation-failure key.
		if (nRet != 0)
		{
			if (nRet == -1000)
			{
				throw JdbcOdbc.JDBCError("JERR_LOAD_CLIENT_LIB", "API.jdbcAllocEnv()", null);
			}
			else
			{
				throw JdbcOdbc.JDBCError("JdbcErr.JERR_ALLOC_ENV", "API.jdbcAllocEnv()", null);
			}
		}
		// Selects the UTF-16 charset from the JVM version string. A string whose first character
		// is '1' and third is '2', such as "1.2.2", takes the UnicodeLittle branch and sets the
		// flag to 1. Strings such as "1.8.0" or "11.0.2" take the UTF-16LE branch and set the flag
		// to 0.
		if ((System.getProperty("java.vm.version").charAt(0) == '1') &&
			(System.getProperty("java.vm.version").charAt(2) == '2'))
		{
			// In Java, UnicodeLittle is little-endian UTF-16 that writes a two-byte byte-order
			// mark before the text. That mark is why string encoders in this class trim two bytes
			// when the flag is 1.
			ODBCDef.DM_UNICODE = "UnicodeLittle";
			// The throwaway getBytes call checks that the JVM has the charset now, so a missing
			// charset fails here and not in the first call that encodes a string.
			try
			{
				// make sure this JVM supports the encoding
				"temp".getBytes(ODBCDef.DM_UNICODE);
			}
			catch(UnsupportedEncodingException e)
			{
				throw new SQLException("encoding unsupported");
			}
			// Every string-encoding method tests this flag. A value of 1 means encoded strings
			// begin with the two-byte mark, and the mark must be stripped before the bytes reach
			// native code.
			ODBCDef.JRE_VERSION_1_2 = 1;
		}
		else
		{
			// A value of 0 means encoded strings are passed to native code exactly as getBytes
			// produced them.
			ODBCDef.JRE_VERSION_1_2 = 0;

			// UTF-16LE writes no byte-order mark, so "ab" encodes to exactly 4 bytes.
			ODBCDef.DM_UNICODE = "UTF-16LE";
		}
		// The error-table location comes from the native library through jdbcutErrTable, so it is
		// read only after allocation has succeeded. A failure here throws even though the
		// environment handle already exists.
		String sResourceFileLocation = jdbcutErrTable();
		// The class loader is built from the native-supplied location, so ResourceBundle.getBundle
		// searches that location for the dmJdbc bundle.
		JdbcOdbcClassLoader myLoader = new JdbcOdbcClassLoader(sResourceFileLocation);
		// The bundle uses the JVM default locale at the moment of allocation and is stored in a
		// static field of JdbcOdbc shared by all instances.
		JdbcOdbc.gbResourceBundle = ResourceBundle.getBundle("dmJdbc",
															 Locale.getDefault(), myLoader);

		// The native call fills the single-element array, and element 0 is the new environment
		// handle.
		return pOutHandle[0];
	}

	/**
	 * Frees an environment handle with handle type 1. If the free fails, diagnostics are read from
	 * the same handle value.
	 */
	public void jdbcFreeEnv(int EnvHandle) throws SQLException
	{
		int nRet = 0;
		JdbcOdbc.trace("API.jdbcFreeEnv");
		// Environment, connection and statement handles are all released through this one native
		// method with the same SQLFunc_t entry; only the handle type differs.
		nRet = sqlFreeHandle(1, EnvHandle, JdbcOdbcDriver.SQLFunc_t[78]);
		checkError(nRet, (short) 1, EnvHandle);
	}

	/**
	 * Allocates a connection handle (type 2) under an existing environment and returns it.
	 */
	public int jdbcAllocConnect(int envHandle) throws SQLException
	{
		int nRet = 0;
		int pOutHandle[] = new int[1];
		pOutHandle[0] = 0;
		JdbcOdbc.trace("API.jdbcAllocConnect");
		// The new handle exists only if the call succeeds, so pOutHandle[0] is meaningful only
		// after checkError returns.
		nRet = sqlAllocHandle(2, envHandle, pOutHandle, JdbcOdbcDriver.SQLFunc_t[73]);
		// Failure diagnostics belong to the parent, so checkError reads them from the environment
		// handle with type 1, not from a connection handle.
		checkError(nRet, (short) 1, envHandle);
		// If checkError returns without throwing, for example on an unlisted return code, this
		// still returns element 0, which was preset to 0.
		return pOutHandle[0];
	}

	/**
	 * Releases a connection handle with type 2. The connection is normally disconnected with
	 * jdbcDisconnect first, because freeing is a separate native call.
	 */
	public void jdbcFreeConnect(int connHandle) throws SQLException
	{
		int nRet = 0;
		JdbcOdbc.trace("API.jdbcFreeConnect");
		nRet = sqlFreeHandle(2, connHandle, JdbcOdbcDriver.SQLFunc_t[78]);
		checkError(nRet, (short) 2, connHandle);
	}

	/**
	 * Allocates a statement handle (type 3) under a connection and returns it.
	 */
	public int jdbcAllocStmt(int connHandle) throws SQLException
	{
		int nRet = 0;
		int pOutHandle[] = new int[1];
		pOutHandle[0] = 0;
		JdbcOdbc.trace("API.jdbcAllocStmt");
		// As in jdbcAllocConnect, the output goes to element 0 of a one-element array preset to 0.
		nRet = sqlAllocHandle(3, connHandle, pOutHandle, JdbcOdbcDriver.SQLFunc_t[73]);
		// Diagnostics for a failed statement allocation are read from the parent connection with
		// type 2.
		checkError(nRet, (short) 2, connHandle);
		return pOutHandle[0];
	}

	/**
	 * Handles the two kinds of statement release. SQL_DROP releases the statement handle itself,
	 * and the int must not be used afterwards. Any other option goes to sqlFreeStmt and leaves the
	 * handle allocated.
	 */
	public void jdbcFreeStmt(int stmtHandle, int option) throws SQLException
	{
		int nRet = 0;
		JdbcOdbc.trace("API.jdbcFreeStmt");
		// Dropping goes through the generic handle-free call, type 3; the other options use their
		// own native method and SQLFunc_t entry.
		if (option == JdbcOdbcFunctions.SQL_DROP)
		{
			nRet = sqlFreeHandle(3, stmtHandle, JdbcOdbcDriver.SQLFunc_t[78]);
		}
		else
		{
			// The option value is passed unchanged, so checking it is left to the native layer.
			nRet = sqlFreeStmt(stmtHandle, option, JdbcOdbcDriver.SQLFunc_t[16]);
		}
		checkError(nRet, (short) 3, stmtHandle);
	}

	/**
	 * Opens a connection using a data source name, user ID and password. All three strings must be
	 * non-null, because getBytes is called on each without a null test and a null raises
	 * NullPointerException. Diagnostics are read from the connection handle.
	 */
	public void jdbcConnect(int ConnHandle, String DataSource, String UserID, String Password)
		throws SQLException
	{
		int nRet = 0;

		JdbcOdbc.trace("API.jdbcConnect");

		byte[] DataSourceByte = null;
		byte[] UserIDByte = null;
		byte[] PasswordByte = null;
		// The three conversions share one try block, so a missing charset aborts the whole connect
		// before the native call.
		try
		{
			// With flag 0 (UTF-16LE) the encoded bytes are used as they are.
			if (ODBCDef.JRE_VERSION_1_2 == 0)
			{
				DataSourceByte = DataSource.getBytes(ODBCDef.DM_UNICODE);
				UserIDByte = UserID.getBytes(ODBCDef.DM_UNICODE);
				PasswordByte = Password.getBytes(ODBCDef.DM_UNICODE);
			}
			else
			{
				// With flag 1 each string is encoded with its byte-order mark and then copied into
				// a shorter array.
				byte[] DataSourceByteTmp = null;
				byte[] UserIDByteTmp = null;
				byte[] PasswordByteTmp = null;

				DataSourceByteTmp = DataSource.getBytes(ODBCDef.DM_UNICODE);
				UserIDByteTmp = UserID.getBytes(ODBCDef.DM_UNICODE);
				PasswordByteTmp = Password.getBytes(ODBCDef.DM_UNICODE);
				// Each target is two bytes shorter than its encoded form, which is the size of the
				// mark UnicodeLittle writes. For example, "ab" encodes to 6 bytes and leaves 4.
				DataSourceByte = new byte[DataSourceByteTmp.length -2];
				UserIDByte = new byte[UserIDByteTmp.length - 2];
				PasswordByte = new byte[PasswordByteTmp.length - 2];
				// copyUTF16ByteArray fills each shorter array from its encoded counterpart.
				JdbcOdbc.copyUTF16ByteArray(DataSourceByteTmp, DataSourceByte);
				JdbcOdbc.copyUTF16ByteArray(UserIDByteTmp, UserIDByte);
				JdbcOdbc.copyUTF16ByteArray(PasswordByteTmp, PasswordByte);
			}
		}
		catch(UnsupportedEncodingException e)
		{
			throw new SQLException("encoding unsupported");
		}

		// No length arguments are sent, so the native layer receives only the byte arrays. Errors
		// are reported with handle type 2.
		nRet = sqlConnect(ConnHandle, DataSourceByte, UserIDByte, PasswordByte, JdbcOdbcDriver.SQLFunc_t[7]);
		checkError(nRet, (short) 2, ConnHandle);
	}

	/**
	 * Ends the session on a connection handle without freeing it; jdbcFreeConnect does that
	 * afterwards.
	 */
	public void jdbcDisconnect(int ConnHandle) throws SQLException
	{
		int nRet = 0;
		JdbcOdbc.trace("API.jdbcDisconnect");
		nRet = sqlDisconnect(ConnHandle, JdbcOdbcDriver.SQLFunc_t[9]);
		checkError(nRet, (short) 2, ConnHandle);
	}

	/**
	 * Sets an integer-valued environment attribute. Attr and Option are passed through unchanged
	 * and traced first.
	 */
	public void jdbcSetEnvAttr(int EnvHandle, int Attr, int Option) throws SQLException
	{
		int nRet;
		JdbcOdbc.trace("API.jdbcSetEnvAttr (" + Attr + ", " + Option + ")");

		nRet = sqlSetEnvAttr(EnvHandle, Attr, Option, JdbcOdbcDriver.SQLFunc_t[91]);
		checkError(nRet, (short) 1, EnvHandle);
	}

	/**
	 * Reads an integer environment attribute through a one-element out-array.
	 */
	public int jdbcGetEnvAttr(int EnvHandle, int Attr) throws SQLException
	{
		// The slot is preset to 0, so 0 is returned whenever the native call leaves it untouched
		// and checkError returns normally.
		int[] pvOption = new int[1];
		pvOption[0] = 0;
		int nRet;

		JdbcOdbc.trace("API.jdbcGetEnvAttr (" + Attr + ")");

		nRet = sqlGetEnvAttr(EnvHandle, Attr, pvOption, JdbcOdbcDriver.SQLFunc_t[84]);
		checkError(nRet, (short) 1, EnvHandle);

		// Element 0 holds the value the native call wrote.
		return pvOption[0];
	}

	/**
	 * Sets an integer connection attribute without a length argument. It shares its SQLFunc_t
	 * entry with the other connection-attribute setters.
	 */
	public void jdbcSetConnectAttrInt(int ConnHandle, int Option, int OptionValue) throws SQLException
	{
		int nRet;
		JdbcOdbc.trace("API.jdbcSetConnectAttrInt (" + Option + ", " + OptionValue + ")");

		nRet = sqlSetConnectAttrInt(ConnHandle, Option, OptionValue, JdbcOdbcDriver.SQLFunc_t[88]);
		checkError(nRet, (short) 2, ConnHandle);
	}

	/**
	 * Overload that also passes an explicit StringLength, routed to the separate native
	 * sqlSetConnectAttrInt2.
	 */
	public void jdbcSetConnectAttrInt(int ConnHandle, int Option, int OptionValue, int StringLength) throws SQLException
	{
		int nRet;
		JdbcOdbc.trace("API.jdbcSetConnectAttrInt (" + Option + ", " + OptionValue + ", " + StringLength + ")");

		// Both int overloads use the same SQLFunc_t entry and differ only in which native method
		// they call.
		nRet = sqlSetConnectAttrInt2(ConnHandle, Option, OptionValue, StringLength, JdbcOdbcDriver.SQLFunc_t[88]);
		checkError(nRet, (short) 2, ConnHandle);
	}

	/**
	 * Sets a string connection attribute, encoding OptionValue with the current UTF-16 charset.
	 * OptionValue must be non-null. No terminator is appended.
	 */
	public void jdbcSetConnectAttrString(int ConnHandle, int Option, String OptionValue) throws SQLException
	{
		int nRet;
		JdbcOdbc.trace("API.jdbcSetConnectAttrString (" + Option + ", " + OptionValue + ")");

		byte[] OptionValueByte = null;
		try
		{
			// This is the same two-way encoding used by jdbcConnect: with flag 0 the bytes are
			// used as produced, and with flag 1 two bytes are trimmed.
			if (ODBCDef.JRE_VERSION_1_2 == 0)
			{
				OptionValueByte = OptionValue.getBytes(ODBCDef.DM_UNICODE);
			}
			else
			{
				byte[] OptionValueByteTmp = null;

				OptionValueByteTmp = OptionValue.getBytes(ODBCDef.DM_UNICODE);
				OptionValueByte = new byte[OptionValueByteTmp.length - 2];
				JdbcOdbc.copyUTF16ByteArray(OptionValueByteTmp, OptionValueByte);
			}
		}
		catch(UnsupportedEncodingException e)
		{
			throw new SQLException("encoding unsupported");
		}

		// The byte array goes to the same native method that jdbcSetConnectAttrBytes uses.
		nRet = sqlSetConnectAttrString(ConnHandle, Option, OptionValueByte, JdbcOdbcDriver.SQLFunc_t[88]);
		checkError(nRet, (short) 2, ConnHandle);
	}

	/**
	 * Passes caller-supplied bytes unchanged to the string setter, for attributes whose value is
	 * binary or already encoded. The trace prints the array reference, not its contents.
	 */
	public void jdbcSetConnectAttrBytes(int ConnHandle, int Option, byte[] OptionValue) throws SQLException
	{
		int nRet;
		JdbcOdbc.trace("API.jdbcSetConnectAttrString (" + Option + ", " + OptionValue + ")");

		nRet = sqlSetConnectAttrString(ConnHandle, Option, OptionValue, JdbcOdbcDriver.SQLFunc_t[88]);
		checkError(nRet, (short) 2, ConnHandle);
	}

	/**
	 * Reads an integer connection attribute. The slot is preset to 0, so 0 comes back whenever the
	 * native call does not write it.
	 */
	public int jdbcGetConnectAttrInt(int ConnHandle, int Option) throws SQLException
	{
		int pOptionValue[] = new int[1];
		pOptionValue[0] = 0;
		int nRet;
		JdbcOdbc.trace("API.jdbcGetConnectAttrInt (" + Option + ")");

		nRet = sqlGetConnectAttrInt(ConnHandle, Option, pOptionValue, JdbcOdbcDriver.SQLFunc_t[79]);
		checkError(nRet, (short) 2, ConnHandle);

		return pOptionValue[0];
	}

	/**
	 * Overload that forwards a caller-owned length array to sqlGetConnectAttrInt2, so the caller
	 * supplies and reads bufLength directly.
	 */
	public int jdbcGetConnectAttrInt(int ConnHandle, int Option, int[] bufLength) throws SQLException
	{
		int pOptionValue[] = new int[1];
		int nRet;
		JdbcOdbc.trace("API.jdbcGetConnectAttrInt (" + Option + ")");

		// pOptionValue is not preset here, but Java zero-initializes new int arrays, so the
		// default is still 0.
		nRet = sqlGetConnectAttrInt2(ConnHandle, Option, pOptionValue, bufLength, JdbcOdbcDriver.SQLFunc_t[79]);
		checkError(nRet, (short) 2, ConnHandle);

		return pOptionValue[0];
	}

	/**
	 * Reads a string connection attribute into a 512-byte buffer and decodes the returned length
	 * as UTF-16.
	 */
	public String jdbcGetConnectAttrString(int ConnHandle, int Option) throws SQLException
	{
		// 512 bytes hold up to 256 UTF-16 code units.
		int bufLength = 512;
		byte[] pOptionValue = new byte[bufLength];
		int[] stringLength = new int[1];
		int nRet;
		String ret;
		JdbcOdbc.trace("API.jdbcGetConnectAttrString (" + Option + ")");

		nRet = sqlGetConnectAttrString(ConnHandle, Option, pOptionValue, stringLength,
                                       JdbcOdbcDriver.SQLFunc_t[79]);
		checkError(nRet, (short) 2, ConnHandle);

		try
		{
			// stringLength[0] is used as a byte count. For example, a returned length of 20
			// decodes 20 bytes into a 10-character string.
			ret = new String(pOptionValue, 0, stringLength[0], ODBCDef.DM_UNICODE);
		}
		catch(UnsupportedEncodingException e)
		{
			throw new SQLException("encoding unsupported");
		}

		return ret;
	}

	/**
	 * Reads a binary connection attribute into a 2048-byte buffer and returns a new array exactly
	 * stringLength[0] bytes long.
	 */
	public byte[] jdbcGetConnectAttrBytes(int ConnHandle, int Option) throws SQLException
	{
		// The larger buffer (2048 bytes) is used for raw bytes; the string getter uses 512.
		int bufLength = 2048;
		byte[] pOptionValue = new byte[bufLength];
		int[] stringLength = new int[1];
		int nRet;
		JdbcOdbc.trace("API.jdbcGetConnectAttrBytes (" + Option + ")");

		nRet = sqlGetConnectAttrString(ConnHandle, Option, pOptionValue, stringLength,
                                       JdbcOdbcDriver.SQLFunc_t[79]);
		checkError(nRet, (short) 2, ConnHandle);


		// The copy trims the result to the returned length, so a length of 0 yields an empty array
		// and not 2048 zero bytes.
		byte[] ret = new byte[stringLength[0]];
		for (int i = 0; i < stringLength[0]; i++)
		{
			ret[i] = pOptionValue[i];
		}

		return ret;
	}

	/**
	 * Sets an integer statement attribute. Errors are read from the statement handle with type 3.
	 */
	public void jdbcSetStmtAttrInt(int StmtHandle, int Option, int OptionValue) throws SQLException
	{
		int nRet;
		JdbcOdbc.trace("API.jdbcSetStmtAttrInt (" + Option + ", " + OptionValue + ")");

		nRet = sqlSetStmtAttrInt(StmtHandle, Option, OptionValue, JdbcOdbcDriver.SQLFunc_t[92]);
		checkError(nRet, (short) 3, StmtHandle);
	}

	/**
	 * Sets a string statement attribute using the same UTF-16 encoding as
	 * jdbcSetConnectAttrString. OptionValue must be non-null.
	 */
	public void jdbcSetStmtAttrString(int StmtHandle, int Option, String OptionValue) throws SQLException
	{
		int nRet;
		JdbcOdbc.trace("API.jdbcSetStmtAttrString (" + Option + ", " + OptionValue + ")");

		byte[] OptionValueByte = null;
		try
		{
			if (ODBCDef.JRE_VERSION_1_2 == 0)
			{
				OptionValueByte = OptionValue.getBytes(ODBCDef.DM_UNICODE);
			}
			else
			{
				byte[] OptionValueByteTmp = null;

				OptionValueByteTmp = OptionValue.getBytes(ODBCDef.DM_UNICODE);
				OptionValueByte = new byte[OptionValueByteTmp.length - 2];
				JdbcOdbc.copyUTF16ByteArray(OptionValueByteTmp, OptionValueByte);
			}
		}
		catch(UnsupportedEncodingException e)
		{
			throw new SQLException("encoding unsupported");
		}

		nRet = sqlSetStmtAttrString(StmtHandle, Option, OptionValueByte, JdbcOdbcDriver.SQLFunc_t[92]);
		checkError(nRet, (short) 3, StmtHandle);
	}

	/**
	 * Passes raw bytes for a statement attribute through the string setter, with no re-encoding.
	 */
	public void jdbcSetStmtAttrBytes(int StmtHandle, int Option, byte[] OptionValue) throws SQLException
	{
		int nRet;
		JdbcOdbc.trace("API.jdbcSetStmtAttrBytes (" + Option + ", " + OptionValue + ")");

		nRet = sqlSetStmtAttrString(StmtHandle, Option, OptionValue, JdbcOdbcDriver.SQLFunc_t[92]);
		checkError(nRet, (short) 3, StmtHandle);
	}

	/**
	 * Reads an integer statement attribute. The out slot is preset to 0.
	 */
	public int jdbcGetStmtAttrInt(int StmtHandle, int Option) throws SQLException
	{
		int pOptionValue[] = new int[1];
		pOptionValue[0] = 0;
		int nRet;
		JdbcOdbc.trace("API.jdbcGetStmtAttrInt (" + Option + ")");

		nRet = sqlGetStmtAttrInt(StmtHandle, Option, pOptionValue, JdbcOdbcDriver.SQLFunc_t[86]);
		checkError(nRet, (short) 3, StmtHandle);

		return pOptionValue[0];
	}

	/**
	 * Reads a string statement attribute into 512 bytes and decodes the returned byte count as
	 * UTF-16; 24 bytes, for example, give 12 characters.
	 */
	public String jdbcGetStmtAttrString(int StmtHandle, int Option) throws SQLException
	{
		int bufLength = 512;
		byte[] pOptionValue = new byte[bufLength];
		int[] stringLength = new int[1];
		int nRet;
		String ret;
		JdbcOdbc.trace("API.jdbcGetStmtAttrString (" + Option + ")");

		nRet = sqlGetStmtAttrString(StmtHandle, Option, pOptionValue, stringLength,
                                    JdbcOdbcDriver.SQLFunc_t[86]);
		checkError(nRet, (short) 3, StmtHandle);

		try
		{
			ret = new String(pOptionValue, 0, stringLength[0], ODBCDef.DM_UNICODE);
		}
		catch(UnsupportedEncodingException e)
		{
			throw new SQLException("encoding unsupported");
		}

		return ret;
	}

	/**
	 * Reads a binary statement attribute into 2048 bytes and returns a copy trimmed to the
	 * returned length.
	 */
	public byte[] jdbcGetStmtAttrBytes(int StmtHandle, int Option) throws SQLException
	{
		int nBufLen = 2048;
		byte[] pOptionValue = new byte[nBufLen];
		int[] stringLength = new int[1];
		int nRet;
		JdbcOdbc.trace("API.jdbcGetStmtAttrBytes (" + Option + ")");

		nRet = sqlGetStmtAttrString(StmtHandle, Option, pOptionValue, stringLength,
                                    JdbcOdbcDriver.SQLFunc_t[86]);
		checkError(nRet, (short) 3, StmtHandle);

		byte[] ret_byte = new byte[stringLength[0]];
		for (int i = 0; i < stringLength[0]; i++)
		{
			ret_byte[i] = pOptionValue[i];
		}

    	return ret_byte;
	}

	/**
	 * Ends a transaction with the given completionType. Both the environment and the connection
	 * handle go to native code.
	 */
	public void jdbcTransact(int EnvHandle, int ConnHandle, int completionType) throws SQLException
	{
		int nRet;
		JdbcOdbc.trace("API.jdbcTransact");
		// Diagnostics are read from the connection handle with type 2, even though the environment
		// handle is also passed.
		nRet = sqlTransact(EnvHandle, ConnHandle, completionType, JdbcOdbcDriver.SQLFunc_t[23]);
		checkError(nRet, (short) 2, ConnHandle);
	}

	/**
	 * Prepares a statement from SQL text encoded as UTF-16, so that jdbcExecute can run it later,
	 * possibly more than once. StmtString must be non-null.
	 */
	public void jdbcPrepare(int StmtHandle, String StmtString) throws SQLException
	{
		int nRet;
		JdbcOdbc.trace("API.jdbcPrepare");
		byte[] StmtStringByte = null;
		try
		{
			if (ODBCDef.JRE_VERSION_1_2 == 0)
			{
				StmtStringByte = StmtString.getBytes(ODBCDef.DM_UNICODE);
			}
			else
			{
				byte[] StmtStringByteTmp = null;
				StmtStringByteTmp = StmtString.getBytes(ODBCDef.DM_UNICODE);
				StmtStringByte = new byte[StmtStringByteTmp.length - 2];
				JdbcOdbc.copyUTF16ByteArray(StmtStringByteTmp, StmtStringByte);
			}
		}
		catch(UnsupportedEncodingException e)
		{
			throw new SQLException("encoding unsupported");
		}

		// The prepared text is bound to the statement handle, and jdbcNumParams, jdbcDescribeParam
		// and the bind methods then act on it.
		nRet = sqlPrepare(StmtHandle, StmtStringByte, JdbcOdbcDriver.SQLFunc_t[19]);
		checkError(nRet, (short) 3, StmtHandle);
	}

	/**
	 * Prepares and runs the SQL text in one native call.
	 */
	public void jdbcExecDirect(int StmtHandle, String StmtString) throws SQLException
	{
		int nRet;
		JdbcOdbc.trace("API.jdbcExecDirect");
		byte[] ByteStr = null;
		try
		{
			if (ODBCDef.JRE_VERSION_1_2 == 0)
			{
				ByteStr = StmtString.getBytes(ODBCDef.DM_UNICODE);
			}
			else
			{
				byte[] ByteStrTmp = null;

				ByteStrTmp = StmtString.getBytes(ODBCDef.DM_UNICODE);
				ByteStr = new byte[ByteStrTmp.length - 2];
				JdbcOdbc.copyUTF16ByteArray(ByteStrTmp, ByteStr);
			}
		}
		catch(UnsupportedEncodingException e)
		{
			throw new SQLException("encoding unsupported");
		}
 		// A need-data result (99) is not separated out here. checkError's default branch returns
 		// silently for it, so the method completes normally.
 		nRet = sqlExecDirect(StmtHandle, ByteStr, JdbcOdbcDriver.SQLFunc_t[11]);
		checkError(nRet, (short) 3, StmtHandle);
	}

	/**
	 * Runs a statement that was prepared earlier. It returns true when the statement is waiting
	 * for data-at-execution values and false when execution finished.
	 */
	public boolean jdbcExecute(int StmtHandle) throws SQLException
	{
		int nRet;
		JdbcOdbc.trace("API.jdbcExecute");
		// When true is returned, the caller must supply the values through jdbcParamData and
		// jdbcPutData before doing anything else with the statement.
		nRet = sqlExecute(StmtHandle, JdbcOdbcDriver.SQLFunc_t[12]);
		// SQL_NEED_DATA
		if (nRet == 99)
		{
			return true;
		}
		// A no-data result (100) is not tested before this call, so it reaches checkError and is
		// thrown as the "no more data" SQLWarning.
		checkError(nRet, (short) 3, StmtHandle);
		return false;
	}

	/**
	 * Returns the number of parameter markers in the prepared statement, read from a one-element
	 * array preset to 0.
	 */
	public int jdbcNumParams(int StmtHandle) throws SQLException
	{
		int nRet;
		int pcpar[] = new int[1];
		pcpar[0] = 0;

		JdbcOdbc.trace("API.jdbcNumParams");
		nRet = sqlNumParams(StmtHandle, pcpar, JdbcOdbcDriver.SQLFunc_t[63]);
		checkError(nRet, (short) 3, StmtHandle);

		return pcpar[0];
	}

	/**
	 * Binds an input parameter as SQL NULL of sqlType. The caller's indicator and parameter
	 * buffers go to the native binder unchanged, together with two SQLFunc_t entries, as for the
	 * other typed input binders.
	 */
	public void jdbcBindInParameterNull(int StmtHandle, int nPar, int sqlType,
										byte[] tempbufferGeneralIndicator, int[] tempbufferParam) throws SQLException
	{
		int nRet;
		JdbcOdbc.trace("API.jdbcBindInParameterNull (" + nPar + ", " + sqlType + ")");
		nRet = sqlBindInParameterNull(StmtHandle, nPar, sqlType,tempbufferGeneralIndicator, tempbufferParam, JdbcOdbcDriver.SQLFunc_t[58], JdbcOdbcDriver.SQLFunc_t[72]);
		checkError(nRet, (short) 3, StmtHandle);
	}

	/**
	 * Binds a string input parameter. Data is encoded to UTF-16 with no terminator, and the
	 * caller-owned buffers are passed to native code with it. Data must be non-null.
	 */
	public void jdbcBindInParameterString(int StmtHandle, int nPar, int sqlType, String Data,
										  byte[] tempbufferGeneral, byte[] tempbufferGeneralLen,
										  int[] tempbufferParam) throws SQLException
	{
		int nRet;
		JdbcOdbc.trace("API.jdbcBindInParameterString (" + nPar + ", " + sqlType + ", " + Data + ")");

		byte[] DataByte = null;
		try
		{
			if (ODBCDef.JRE_VERSION_1_2 == 0)
			{
				DataByte = Data.getBytes(ODBCDef.DM_UNICODE);
			}
			else
			{
				byte[] DataByteTmp = null;
				DataByteTmp = Data.getBytes(ODBCDef.DM_UNICODE);
				DataByte = new byte[DataByteTmp.length - 2];
				JdbcOdbc.copyUTF16ByteArray(DataByteTmp, DataByte);
			}
		}
		catch(UnsupportedEncodingException e)
		{
			throw new SQLException("encoding unsupported");
		}

		// A size mismatch is only traced; binding continues either way. For example, "abc" encodes
		// to 6 bytes, so a 6-byte tempbufferGeneral matches and one of any other size only logs.
		if (DataByte.length != tempbufferGeneral.length)
		{
			JdbcOdbc.trace("possible memory error in API.jdbcBindInParameterString");
		}

		// Both the encoded value and the caller's general buffer go to native code, which handles
		// copying between them.
		nRet = sqlBindInParameterString(StmtHandle, nPar, sqlType, DataByte,tempbufferGeneral,
								tempbufferGeneralLen, tempbufferParam,
									  	JdbcOdbcDriver.SQLFunc_t[58], JdbcOdbcDriver.SQLFunc_t[72]);

		checkError(nRet, (short) 3, StmtHandle);
	}

	/**
	 * Binds a binary input parameter. Data is passed without conversion, and the trace prints only
	 * the array reference.
	 */
	public void jdbcBindInParameterBinary(int StmtHandle, int nPar, int sqlType, byte[] Data,
										  byte[] tempbufferGeneral, byte[] tempbufferGeneralLen,
										  int[] tempbufferParam) throws SQLException
	{
		int nRet;
		JdbcOdbc.trace("API.jdbcBindInParameterBinary (" + nPar + ", " + sqlType + ", " + Data + ")");
		nRet = sqlBindInParameterBinary(StmtHandle, nPar, sqlType, Data,
										tempbufferGeneral, tempbufferGeneralLen,
										tempbufferParam, JdbcOdbcDriver.SQLFunc_t[58], JdbcOdbcDriver.SQLFunc_t[72]);

		checkError(nRet, (short) 3, StmtHandle);
	}

	/**
	 * Binds an int input parameter, with sqlType naming the SQL type the value is bound to.
	 */
	public void jdbcBindInParameterInt(int StmtHandle, int nPar, int sqlType, int nData,
										  byte[] tempbufferGeneral, int[] tempbufferParam) throws SQLException
	{
		int nRet;
		JdbcOdbc.trace("API.jdbcBindInParameterInt (" + nPar + ", " + sqlType + ", " + nData + ")");
		nRet = sqlBindInParameterInt(StmtHandle, nPar, sqlType, nData,
										tempbufferGeneral, tempbufferParam, JdbcOdbcDriver.SQLFunc_t[58], JdbcOdbcDriver.SQLFunc_t[72]);

		checkError(nRet, (short) 3, StmtHandle);
	}

	/**
	 * Binds a float input parameter. Like the int binder it carries an explicit sqlType.
	 */
	public void jdbcBindInParameterFloat(int StmtHandle, int nPar, int sqlType, float fData,
										  byte[] tempbufferGeneral, int[] tempbufferParam) throws SQLException
	{
		int nRet;
		JdbcOdbc.trace("API.jdbcBindInParameterFloat (" + nPar + ", " + sqlType + ", " + fData + ")");
		nRet = sqlBindInParameterFloat(StmtHandle, nPar, sqlType, fData,
										tempbufferGeneral, tempbufferParam, JdbcOdbcDriver.SQLFunc_t[58], JdbcOdbcDriver.SQLFunc_t[72]);

		checkError(nRet, (short) 3, StmtHandle);
	}

	/**
	 * Binds a double input parameter. Unlike the int and float binders, it takes no sqlType
	 * argument, so the native side decides the SQL type.
	 */
	public void jdbcBindInParameterDouble(int StmtHandle, int nPar, double dData,
										  byte[] tempbufferGeneral, int[] tempbufferParam) throws SQLException
	{
		int nRet;
		JdbcOdbc.trace("API.jdbcBindInParameterDouble (" + nPar + ", " + dData + ")");
		nRet = sqlBindInParameterDouble(StmtHandle, nPar, dData,
										tempbufferGeneral, tempbufferParam, JdbcOdbcDriver.SQLFunc_t[58], JdbcOdbcDriver.SQLFunc_t[72]);

		checkError(nRet, (short) 3, StmtHandle);
	}

	/**
	 * Binds a java.sql.Date as separate year, month and day integers, obtained from the deprecated
	 * Date getters.
	 */
	public void jdbcBindInParameterDate(int StmtHandle, int nPar, Date d,
										byte[] tempbufferGeneral,
										int[] tempbufferParam) throws SQLException
	{
		int nRet;
		JdbcOdbc.trace("API.jdbcBindInParameterDate (" + nPar + ", " + d + ")");

		// getYear counts years from 1900, so 1900 is added to give the calendar year.
		int yearDate = d.getYear() + 1900;
		// getMonth is zero-based, so a raw 0 is sent as month 1 and a raw 11 as month 12.
		int monthDate = d.getMonth() + 1;
		int dayDate = d.getDate();
		nRet = sqlBindInParameterDate(StmtHandle, nPar, yearDate, monthDate, dayDate,
									  tempbufferGeneral, tempbufferParam, JdbcOdbcDriver.SQLFunc_t[58], JdbcOdbcDriver.SQLFunc_t[72]);

		checkError(nRet, (short) 3, StmtHandle);
	}

	/**
	 * Binds a java.sql.Time as hours, minutes and seconds. The deprecated getters give no fraction
	 * of a second, so none is sent.
	 */
	public void jdbcBindInParameterTime(int StmtHandle, int nPar, Time t,
										byte[] tempbufferGeneral,
										int[] tempbufferParam) throws SQLException
	{
		int nRet;
		JdbcOdbc.trace("API.jdbcBindInParameterTime (" + nPar + ", " + t + ")");

		// These getters report time-of-day fields in the JVM default time zone.
		int hourTime = t.getHours();
		int minuteTime = t.getMinutes();
		int secondTime = t.getSeconds();
		nRet = sqlBindInParameterTime(StmtHandle, nPar, hourTime, minuteTime, secondTime,
									  tempbufferGeneral, tempbufferParam, JdbcOdbcDriver.SQLFunc_t[58], JdbcOdbcDriver.SQLFunc_t[72]);

		checkError(nRet, (short) 3, StmtHandle);
	}

	/**
	 * Binds a java.sql.Timestamp as seven integers: year, month, day, hour, minute, second and
	 * nanoseconds.
	 */
	public void jdbcBindInParameterTimestamp(int StmtHandle, int nPar, Timestamp t,
											 byte[] tempbufferGeneral,
											 int[] tempbufferParam) throws SQLException
	{
		int nRet;
		JdbcOdbc.trace("API.jdbcBindInParameterTimestamp (" + nPar + ", " + t + ")");

		int year = t.getYear() + 1900;
		int month = t.getMonth() + 1;
		int day = t.getDate();
		int hour = t.getHours();
		int minute = t.getMinutes();
		int second = t.getSeconds();
		// Nanoseconds range from 0 to 999,999,999 and are sent whole, so any scaling to the
		// server's precision happens in native code.
		int nanos = t.getNanos();
		nRet = sqlBindInParameterTimestamp(StmtHandle, nPar, year, month, day, hour, minute, second, nanos,
									  	   tempbufferGeneral, tempbufferParam, JdbcOdbcDriver.SQLFunc_t[58], JdbcOdbcDriver.SQLFunc_t[72]);

		checkError(nRet, (short) 3, StmtHandle);
	}

	/**
	 * Binds a parameter using only a C type code and caller buffers, with no Java value. Only one
	 * SQLFunc_t entry is passed, not the pair the typed binders use.
	 */
	public void jdbcBindInParameterDefault(int StmtHandle, int nPar, int fCType, byte[] tempbufferGeneral, byte[] tempbufferGeneralLen, int[] tempbufferParam) throws SQLException
	{
		int nRet;
		JdbcOdbc.trace("API.jdbcBindInParameterDefault(" + nPar + ", " + fCType + ")");
		nRet = sqlBindInParameterDefault(StmtHandle, nPar, fCType, tempbufferGeneral, tempbufferGeneralLen, tempbufferParam, JdbcOdbcDriver.SQLFunc_t[72]);
		checkError(nRet, (short) 3, StmtHandle);
	}


	/**
	 * Returns the result-set column count, read from a one-element array preset to 0.
	 */
	public int jdbcNumResultCol(int StmtHandle) throws SQLException
	{
		int nRet;
		int pcol[] = new int[1];
		pcol[0] = 0;
		JdbcOdbc.trace("API.jdbcNumResultCol");
		nRet = sqlNumResultCol(StmtHandle, pcol, JdbcOdbcDriver.SQLFunc_t[18]);
		checkError(nRet, (short) 3, StmtHandle);

		return pcol[0];
	}

	/**
	 * Returns the affected-row count reported for the last statement run on this handle.
	 */
	public int jdbcRowCount(int StmtHandle) throws SQLException
	{
		int nRet;
		int prow[] = new int[1];
		prow[0] = 0;
		JdbcOdbc.trace("API.jdbcRowCount");
		nRet = sqlRowCount(StmtHandle, prow, JdbcOdbcDriver.SQLFunc_t[20]);
		checkError(nRet, (short) 3, StmtHandle);

		return prow[0];
	}

	/**
	 * Cancels work in progress on the statement. Diagnostics go through the same statement handle.
	 */
	public void jdbcCancel(int StmtHandle) throws SQLException
	{
		int nRet;
		JdbcOdbc.trace("API.jdbcCancel");
		nRet = sqlCancel(StmtHandle, JdbcOdbcDriver.SQLFunc_t[5]);
		checkError(nRet, (short) 3, StmtHandle);
	}

	/**
	 * Names the statement's cursor using UTF-16 bytes with no terminator. StmtCursor must be
	 * non-null.
	 */
	public void jdbcSetCursorName(int StmtHandle, String StmtCursor) throws SQLException
	{
		int nRet;
		JdbcOdbc.trace("API.jdbcSetCursorName (" + StmtCursor + ")");
		byte[] StmtCursorByte = null;
		try
		{
			if (ODBCDef.JRE_VERSION_1_2 == 0)
			{
				StmtCursorByte = StmtCursor.getBytes(ODBCDef.DM_UNICODE);
			}
			else
			{
				byte[] StmtCursorByteTmp = null;

				StmtCursorByteTmp = StmtCursor.getBytes(ODBCDef.DM_UNICODE);
				StmtCursorByte = new byte[StmtCursorByteTmp.length - 2];
				JdbcOdbc.copyUTF16ByteArray(StmtCursorByteTmp, StmtCursorByte);
			}
		}
		catch(UnsupportedEncodingException e)
		{
			throw new SQLException("encoding unsupported");
		}
		nRet = sqlSetCursorName(StmtHandle, StmtCursorByte, JdbcOdbcDriver.SQLFunc_t[21]);
		checkError(nRet, (short) 3, StmtHandle);
	}

	/**
	 * Returns the precision the native layer reports for parameter nPar. It shares its SQLFunc_t
	 * entry with jdbcDescribeParam.
	 */
	public int jdbcGetParamPrec(int StmtHandle, int nPar) throws SQLException
	{
		int nRet;
		int prec[] = new int[1];
		prec[0] = 0;
		JdbcOdbc.trace("API.jdbcGetParamPrec (" + nPar + ")");
		nRet = sqlGetParamPrec(StmtHandle, nPar, prec, JdbcOdbcDriver.SQLFunc_t[58]);
		checkError(nRet, (short) 3, StmtHandle);

		return prec[0];
	}

	/**
	 * Returns the SQL type the native layer reports for parameter nPar, with the slot preset to 0.
	 */
	public int jdbcGetParamType(int StmtHandle, int nPar) throws SQLException
	{
		int nRet;
		int type[] = new int[1];
		type[0] = 0;
		JdbcOdbc.trace("API.jdbcGetParamPrec (" + nPar + ")");
		nRet = sqlGetParamType(StmtHandle, nPar, type, JdbcOdbcDriver.SQLFunc_t[58]);
		checkError(nRet, (short) 3, StmtHandle);

		return type[0];
	}

	/**
	 * Binds an output parameter to caller-owned value and length buffers. Their contents are read
	 * back after execution through jdbcGetParameterInd and jdbcGetParameterDatabuf.
	 */
	public void jdbcBindOutParameter(int StmtHandle,
									 int parm,
									 int type,
									 byte[] parameterBuffer,
									 byte[] parameterBufferLen,
									 int[] param ) throws SQLException
	{
		int nRet;
		JdbcOdbc.trace("API.jdbcBindOutParameter (" + parm + ", " + type + ")");

		nRet = sqlBindOutParameter( StmtHandle,
									parm,
									type,
									parameterBuffer,
									parameterBufferLen,
									param,
									JdbcOdbcDriver.SQLFunc_t[72]);

		checkError(nRet, (short) 3, StmtHandle);
	}

	/**
	 * Returns the length/indicator for output parameter parm after execution. An indicator of -1,
	 * the standard ODBC null marker, tells the caller the value was NULL.
	 */
	public int jdbcGetParameterInd(int StmtHandle,
								   int parm,
								   int sqlType) throws SQLException
	{
		int nRet;
		int[] ind = new int[1];
		ind[0] = 0;
		JdbcOdbc.trace("API.jdbcGetParameterInd (" + parm + ")");
		// This native method takes no SQLFunc_t entry, unlike almost every other call here.
		nRet = sqlGetParameterInd(StmtHandle, parm, sqlType, ind);
		checkError(nRet, (short) 3, StmtHandle);

		return ind[0];
	}

	/**
	for get data
	*/
	public byte[] jdbcGetParameterDatabuf(int StmtHandle,
										  int parm,
										  int parmLen,
										  int sqlType) throws SQLException
	{
		// Reads the data of an output parameter into a new parmLen-byte array and returns the
		// whole array. Its length is always parmLen, however many bytes were written, and a
		// negative parmLen throws NegativeArraySizeException before any native call.
		int nRet;
		byte[] dataBuf = new byte[parmLen];
		JdbcOdbc.trace("API.jdbcGetParameterDatabuf (" + parm + ")");
		// Like sqlGetParameterInd, this native method takes no SQLFunc_t entry; the buffer size is
		// passed explicitly as parmLen.
		nRet = sqlGetParameterDatabuf(StmtHandle, parm, sqlType, dataBuf, parmLen);

		checkError(nRet, (short) 3, StmtHandle);

		return dataBuf;
	}

	/**
	for set data
	*/
	public void jdbcBindInParameterAtexec(int StmtHandle,
										  int parm,
										  int cType,
										  int sqlType,
										  byte[] parameterBuffer,
										  byte[] parameterBufferLen,
										  int[] param ) throws SQLException
	{
		// Binds a parameter whose value is supplied at execution time. After jdbcExecute,
		// jdbcSetPos or jdbcBulkOperations returns true, the value is streamed in through
		// jdbcParamData and jdbcPutData.
		int nRet;
		JdbcOdbc.trace("API.jdbcBindInParameterAtexec (" + parm + ", " + cType + ")");

		nRet = sqlBindInParameterAtexec(StmtHandle,
										parm,
									    cType,
										sqlType,
										parameterBuffer,
									    parameterBufferLen,
									    param,
									    JdbcOdbcDriver.SQLFunc_t[72]);

		checkError(nRet, (short) 3, StmtHandle);
	}

	/**
	 * Advances the data-at-execution sequence. A need-data result returns the token the native
	 * layer wrote for the next parameter, and the caller then sends that parameter's bytes with
	 * jdbcPutData. The usual loop calls this repeatedly until it returns 0.
	 */
	public int jdbcParamData(int StmtHandle) throws SQLException
	{
		int nRet;
		int pPcpar[] = new int[1];
		pPcpar[0] = 0;

		JdbcOdbc.trace("API.jdbcParamData");

		// The token is returned without going through checkError, because 99 is not an error and
		// checkError has no branch for it.
		nRet = sqlParamData(StmtHandle, pPcpar, JdbcOdbcDriver.SQLFunc_t[48]);
		// SQL_NEED_DATA
		if (nRet == 99)
		{
			return pPcpar[0];
		}
		checkError(nRet, (short) 3, StmtHandle);

		// Any other result has already passed checkError, so 0 marks the end of the sequence.
		return 0;
	}

	/**
	 * Sends one chunk of data-at-execution bytes. dataLen is passed separately, so only the first
	 * dataLen bytes of data need to be meaningful, and large values can go in several calls.
	 */
	public void jdbcPutData(int StmtHandle, byte[] data, int dataLen) throws SQLException
	{
		int nRet;
		JdbcOdbc.trace("API.jdbcPutData (" + data + ", " + dataLen + ")");

		nRet = sqlPutData(StmtHandle, data, dataLen, JdbcOdbcDriver.SQLFunc_t[49]);
		checkError(nRet, (short) 3, StmtHandle);
	}

	/**
	 * Returns a short-valued driver information item. The native call widens it into an int slot
	 * preset to 0.
	 */
	public  int jdbcGetInfoShort (int ConnHandle, int InfoType) throws SQLException
	{
		JdbcOdbc.trace("API.jdbcGetInfoShort(" + InfoType + ")");

		int[] pParam = new int[1];
		pParam[0] = 0;

		int nRet;
		nRet = sqlGetInfoShort(ConnHandle, InfoType, pParam, JdbcOdbcDriver.SQLFunc_t[45]);
		checkError(nRet, (short) 2, ConnHandle);

		return pParam[0];
	}

	/**
	 * Returns an int-valued driver information item, with diagnostics read from the connection.
	 */
	public  int jdbcGetInfoInt (int ConnHandle, int InfoType) throws SQLException
	{
		JdbcOdbc.trace("API.jdbcGetInfoInt(" + InfoType + ")");

		int[] pParam = new int[1];
		pParam[0] = 0;

		int nRet;
		nRet = sqlGetInfoInt(ConnHandle, InfoType, pParam, JdbcOdbcDriver.SQLFunc_t[45]);
		checkError(nRet, (short) 2, ConnHandle);

		return pParam[0];
	}

	/**
	 * Returns a string driver information item from a 512-byte buffer, decoded as UTF-16 using the
	 * byte count written to pcb[0].
	 */
	public String jdbcGetInfoStr(int ConnHandle, int InfoType) throws SQLException
	{
		JdbcOdbc.trace("API.jdbcGetInfoStr(" + InfoType + ")");

		// The buffer size is passed to native code as pcaLen, so the native call knows the
		// 512-byte limit.
		int pcaLen = 512;
		byte[] pCharAttr = new byte[pcaLen];
		int[] pcb = new int[1];
		int nRet;
		String ret;
		nRet = sqlGetInfoStr(ConnHandle, InfoType, pCharAttr, pcaLen, pcb, JdbcOdbcDriver.SQLFunc_t[45]);
		checkError(nRet, (short) 2, ConnHandle);

		try
		{
			// pcb[0] counts bytes; a value of 16, for example, decodes to 8 characters.
			ret = new String(pCharAttr, 0, pcb[0], ODBCDef.DM_UNICODE);
		}
		catch(UnsupportedEncodingException e)
		{
			throw new SQLException("encoding unsupported");
		}

		return ret;
	}

	/**
	 * Runs the procedure catalog query on hStmt. Each name argument may be null: a null name is
	 * passed as a null array with length 0. A non-null name is encoded as UTF-16 and its length
	 * given in characters. The result set is then read through jdbcFetch and the getters.
	 */
	public void jdbcProcedures (int hStmt,
							    String szCatalogName,
                                String szSchemaName,
                                String szProcName )
		throws SQLException, SQLWarning
	{
		JdbcOdbc.trace("API.jdbcProcedures(" + szCatalogName + "," +  szSchemaName  + "," + szProcName + ")");

		byte[] CatalogNameByte = null;
		int CatalogNameByteLength = 0;
		byte[] SchemaNameByte = null;
		int SchemaNameByteLength = 0;
		byte[] ProcedureNameByte = null;
		int ProcedureNameByteLength = 0;

		// A null name is skipped entirely, so native code can tell an omitted argument (null) from
		// an empty string (a non-null array of length 0).
		if (szCatalogName != null)
		{
			try
			{
				if (ODBCDef.JRE_VERSION_1_2 == 0)
				{
					CatalogNameByte = szCatalogName.getBytes(ODBCDef.DM_UNICODE);
				}
				else
				{
					byte[] CatalogNameByteTmp = null;

					CatalogNameByteTmp = szCatalogName.getBytes(ODBCDef.DM_UNICODE);
					CatalogNameByte = new byte[CatalogNameByteTmp.length - 2];
					JdbcOdbc.copyUTF16ByteArray(CatalogNameByteTmp, CatalogNameByte);
				}
			}
			catch(UnsupportedEncodingException e)
			{
				throw new SQLException("encoding unsupported");
			}
			// Lengths are given in UTF-16 code units, which is the byte count halved. For example,
			// "EMP" encodes to 6 bytes and is sent with length 3.
			CatalogNameByteLength = CatalogNameByte.length / 2;
		}

		if (szSchemaName != null)
		{
			try
			{
				if (ODBCDef.JRE_VERSION_1_2 == 0)
				{
					SchemaNameByte = szSchemaName.getBytes(ODBCDef.DM_UNICODE);
				}
				else
				{
					byte[] SchemaNameByteTmp = null;

					SchemaNameByteTmp = szSchemaName.getBytes(ODBCDef.DM_UNICODE);
					SchemaNameByte = new byte[SchemaNameByteTmp.length - 2];
					JdbcOdbc.copyUTF16ByteArray(SchemaNameByteTmp, SchemaNameByte);
				}
			}
			catch(UnsupportedEncodingException e)
			{
				throw new SQLException("encoding unsupported");
			}
			SchemaNameByteLength = SchemaNameByte.length / 2;
		}

		if (szProcName != null)
		{
			try
			{
				if (ODBCDef.JRE_VERSION_1_2 == 0)
				{
					ProcedureNameByte = szProcName.getBytes(ODBCDef.DM_UNICODE);
				}
				else
				{
					byte[] ProcedureNameByteTmp = null;

					ProcedureNameByteTmp = szProcName.getBytes(ODBCDef.DM_UNICODE);
					ProcedureNameByte = new byte[ProcedureNameByteTmp.length - 2];
					JdbcOdbc.copyUTF16ByteArray(ProcedureNameByteTmp, ProcedureNameByte);
				}
			}
			catch(UnsupportedEncodingException e)
			{
				throw new SQLException("encoding unsupported");
			}
			ProcedureNameByteLength = ProcedureNameByte.length / 2;
		}

		// The SQLFunc_t entry is the last argument here, as in every other catalog call.
		int nRet;
		nRet = sqlProcedures (  hStmt,
								CatalogNameByte,
								CatalogNameByteLength,
								SchemaNameByte,
								SchemaNameByteLength,
								ProcedureNameByte,
								ProcedureNameByteLength,
								JdbcOdbcDriver.SQLFunc_t[67] );
		checkError(nRet, (short) 3, hStmt);
	}

	/**
	 * Runs the procedure-column catalog query. Each of the four name arguments is encoded as in
	 * jdbcProcedures, with null sent as a null array and length 0.
	 */
	public void jdbcProcedureColumns ( int hStmt,
								  String szCatalogName,
                                  String szSchemaName,
                                  String szProcName,
                                  String szColumnName  )
		throws SQLException, SQLWarning
	{
		JdbcOdbc.trace("API.jdbcProcedureColumns(" + szCatalogName + "," +  szSchemaName + "," +
													 szProcName + "," + szColumnName + ")");

		byte[] CatalogNameByte = null;
		int CatalogNameByteLength = 0;
		byte[] SchemaNameByte = null;
		int SchemaNameByteLength = 0;
		byte[] ProcNameByte = null;
		int ProcNameByteLength = 0;
		byte[] ColumnNameByte = null;
		int ColumnNameByteLength = 0;


		if (szCatalogName != null)
		{
			try
			{
				if (ODBCDef.JRE_VERSION_1_2 == 0)
				{
					CatalogNameByte = szCatalogName.getBytes(ODBCDef.DM_UNICODE);
				}
				else
				{
					byte[] CatalogNameByteTmp = null;

					CatalogNameByteTmp = szCatalogName.getBytes(ODBCDef.DM_UNICODE);
					CatalogNameByte = new byte[CatalogNameByteTmp.length - 2];
					JdbcOdbc.copyUTF16ByteArray(CatalogNameByteTmp, CatalogNameByte);
				}
			}
			catch(UnsupportedEncodingException e)
			{
				throw new SQLException("encoding unsupported");
			}
			CatalogNameByteLength = CatalogNameByte.length / 2;
		}

		if (szSchemaName != null)
		{
			try
			{
				if (ODBCDef.JRE_VERSION_1_2 == 0)
				{
					SchemaNameByte = szSchemaName.getBytes(ODBCDef.DM_UNICODE);
				}
				else
				{
					byte[] SchemaNameByteTmp = null;

					SchemaNameByteTmp = szSchemaName.getBytes(ODBCDef.DM_UNICODE);
					SchemaNameByte = new byte[SchemaNameByteTmp.length - 2];
					JdbcOdbc.copyUTF16ByteArray(SchemaNameByteTmp, SchemaNameByte);
				}
			}
			catch(UnsupportedEncodingException e)
			{
				throw new SQLException("encoding unsupported");
			}
			SchemaNameByteLength = SchemaNameByte.length / 2;
		}

		if (szProcName != null)
		{
			try
			{
				if (ODBCDef.JRE_VERSION_1_2 == 0)
				{
					ProcNameByte = szProcName.getBytes(ODBCDef.DM_UNICODE);
				}
				else
				{
					byte[] ProcNameByteTmp = null;

					ProcNameByteTmp = szProcName.getBytes(ODBCDef.DM_UNICODE);
					ProcNameByte = new byte[ProcNameByteTmp.length - 2];
					JdbcOdbc.copyUTF16ByteArray(ProcNameByteTmp, ProcNameByte);
				}
			}
			catch(UnsupportedEncodingException e)
			{
				throw new SQLException("encoding unsupported");
			}
			ProcNameByteLength = ProcNameByte.length / 2;
		}

		if (szColumnName != null)
		{
			try
			{
				if (ODBCDef.JRE_VERSION_1_2 == 0)
				{
					ColumnNameByte = szColumnName.getBytes(ODBCDef.DM_UNICODE);
				}
				else
				{
					byte[] ColumnNameByteTmp = null;

					ColumnNameByteTmp = szColumnName.getBytes(ODBCDef.DM_UNICODE);
					ColumnNameByte = new byte[ColumnNameByteTmp.length - 2];
					JdbcOdbc.copyUTF16ByteArray(ColumnNameByteTmp, ColumnNameByte);
				}
			}
			catch(UnsupportedEncodingException e)
			{
				throw new SQLException("encoding unsupported");
			}
			ColumnNameByteLength = ColumnNameByte.length / 2;
		}

		int nRet;
		// Four name/length pairs follow the statement handle in a fixed order: catalog, schema,
		// procedure, column.
		nRet = sqlProcedureColumns (  hStmt,
								CatalogNameByte,
								CatalogNameByteLength,
								SchemaNameByte,
								SchemaNameByteLength,
								ProcNameByte,
								ProcNameByteLength,
								ColumnNameByte,
								ColumnNameByteLength,
								JdbcOdbcDriver.SQLFunc_t[66] );
		checkError(nRet, (short) 3, hStmt);
	}

	/**
	 * Runs the table catalog query. TableType is encoded like the names and passed as one string
	 * with its own character length.
	 */
	public void jdbcTables (  int hStmt,
                                      String CatalogName,
                                      String SchemaName,
                                      String TableName,
                                      String TableType  )
		throws SQLException, SQLWarning

	{
		JdbcOdbc.trace("API.jdbcTables(" + CatalogName + "," +  SchemaName + "," +
													 TableName + "," + TableType + ")");

		byte[] CatalogNameByte = null;
		int CatalogNameByteLength = 0;
		byte[] SchemaNameByte = null;
		int SchemaNameByteLength = 0;
		byte[] TableNameByte = null;
		int TableNameByteLength = 0;
		byte[] TableTypeByte = null;
		int TableTypeByteLength = 0;


		if (CatalogName != null)
		{
			try
			{
				if (ODBCDef.JRE_VERSION_1_2 == 0)
				{
					CatalogNameByte = CatalogName.getBytes(ODBCDef.DM_UNICODE);
				}
				else
				{
					byte[] CatalogNameByteTmp = null;

					CatalogNameByteTmp = CatalogName.getBytes(ODBCDef.DM_UNICODE);
					CatalogNameByte = new byte[CatalogNameByteTmp.length - 2];
					JdbcOdbc.copyUTF16ByteArray(CatalogNameByteTmp, CatalogNameByte);
				}
			}
			catch(UnsupportedEncodingException e)
			{
				throw new SQLException("encoding unsupported");
			}
			CatalogNameByteLength = CatalogNameByte.length / 2;
		}

		if (SchemaName != null)
		{
			try
			{
				if (ODBCDef.JRE_VERSION_1_2 == 0)
				{
					SchemaNameByte = SchemaName.getBytes(ODBCDef.DM_UNICODE);
				}
				else
				{
					byte[] SchemaNameByteTmp = null;

					SchemaNameByteTmp = SchemaName.getBytes(ODBCDef.DM_UNICODE);
					SchemaNameByte = new byte[SchemaNameByteTmp.length - 2];
					JdbcOdbc.copyUTF16ByteArray(SchemaNameByteTmp, SchemaNameByte);
				}
			}
			catch(UnsupportedEncodingException e)
			{
				throw new SQLException("encoding unsupported");
			}
			SchemaNameByteLength = SchemaNameByte.length / 2;
		}

		if (TableName != null)
		{
			try
			{
				if (ODBCDef.JRE_VERSION_1_2 == 0)
				{
					TableNameByte = TableName.getBytes(ODBCDef.DM_UNICODE);
				}
				else
				{
					byte[] TableNameByteTmp = null;

					TableNameByteTmp = TableName.getBytes(ODBCDef.DM_UNICODE);
					TableNameByte = new byte[TableNameByteTmp.length - 2];
					JdbcOdbc.copyUTF16ByteArray(TableNameByteTmp, TableNameByte);
				}
			}
			catch(UnsupportedEncodingException e)
			{
				throw new SQLException("encoding unsupported");
			}
			TableNameByteLength = TableNameByte.length / 2;
		}

		// A null TableType leaves the type filter out, in the same way as a null name.
		if (TableType != null)
		{
			try
			{
				if (ODBCDef.JRE_VERSION_1_2 == 0)
				{
					TableTypeByte = TableType.getBytes(ODBCDef.DM_UNICODE);
				}
				else
				{
					byte[] TableTypeByteTmp = null;

					TableTypeByteTmp = TableType.getBytes(ODBCDef.DM_UNICODE);
					TableTypeByte = new byte[TableTypeByteTmp.length - 2];
					JdbcOdbc.copyUTF16ByteArray(TableTypeByteTmp, TableTypeByte);
				}
			}
			catch(UnsupportedEncodingException e)
			{
				throw new SQLException("encoding unsupported");
			}
			TableTypeByteLength = TableTypeByte.length / 2;
		}

		int nRet;
		nRet = sqlTables (  hStmt,
							CatalogNameByte,
							CatalogNameByteLength,
							SchemaNameByte,
							SchemaNameByteLength,
							TableNameByte,
							TableNameByteLength,
							TableTypeByte,
							TableTypeByteLength,
							JdbcOdbcDriver.SQLFunc_t[54] );
		checkError(nRet, (short) 3, hStmt);

	}

	/**
	 * Runs the column catalog query with catalog, schema, table and column arguments, each encoded
	 * or nulled as in jdbcProcedures.
	 */
	public void jdbcColumns ( int hStmt,
		                      String szCatalogName,
                              String szSchemaName,
                              String szTableName,
                              String szColumnName  )
		throws SQLException, SQLWarning
	{
		JdbcOdbc.trace("API.jdbcColumns(" + szCatalogName + "," +  szSchemaName  + "," +
													szTableName + "," + szColumnName + ")");

		byte[] CatalogNameByte = null;
		int CatalogNameByteLength = 0;
		byte[] SchemaNameByte = null;
		int SchemaNameByteLength = 0;
		byte[] TableNameByte = null;
		int TableNameByteLength = 0;
		byte[] ColumnNameByte = null;
		int ColumnNameByteLength = 0;

		if (szCatalogName != null)
		{
			try
			{
				if (ODBCDef.JRE_VERSION_1_2 == 0)
				{
					CatalogNameByte = szCatalogName.getBytes(ODBCDef.DM_UNICODE);
				}
				else
				{
					byte[] CatalogNameByteTmp = null;

					CatalogNameByteTmp = szCatalogName.getBytes(ODBCDef.DM_UNICODE);
					CatalogNameByte = new byte[CatalogNameByteTmp.length - 2];
					JdbcOdbc.copyUTF16ByteArray(CatalogNameByteTmp, CatalogNameByte);
				}
			}
			catch(UnsupportedEncodingException e)
			{
				throw new SQLException("encoding unsupported");
			}
			CatalogNameByteLength = CatalogNameByte.length / 2;
		}

		if (szSchemaName != null)
		{
			try
			{
				if (ODBCDef.JRE_VERSION_1_2 == 0)
				{
					SchemaNameByte = szSchemaName.getBytes(ODBCDef.DM_UNICODE);
				}
				else
				{
					byte[] SchemaNameByteTmp = null;

					SchemaNameByteTmp = szSchemaName.getBytes(ODBCDef.DM_UNICODE);
					SchemaNameByte = new byte[SchemaNameByteTmp.length - 2];
					JdbcOdbc.copyUTF16ByteArray(SchemaNameByteTmp, SchemaNameByte);
				}
			}
			catch(UnsupportedEncodingException e)
			{
				throw new SQLException("encoding unsupported");
			}
			SchemaNameByteLength = SchemaNameByte.length / 2;
		}

		if (szTableName != null)
		{
			try
			{
				if (ODBCDef.JRE_VERSION_1_2 == 0)
				{
					TableNameByte = szTableName.getBytes(ODBCDef.DM_UNICODE);
				}
				else
				{
					byte[] TableNameByteTmp = null;

					TableNameByteTmp = szTableName.getBytes(ODBCDef.DM_UNICODE);
					TableNameByte = new byte[TableNameByteTmp.length - 2];
					JdbcOdbc.copyUTF16ByteArray(TableNameByteTmp, TableNameByte);
				}
			}
			catch(UnsupportedEncodingException e)
			{
				throw new SQLException("encoding unsupported");
			}
			TableNameByteLength = TableNameByte.length / 2;
		}

		if (szColumnName != null)
		{
			try
			{
				if (ODBCDef.JRE_VERSION_1_2 == 0)
				{
					ColumnNameByte = szColumnName.getBytes(ODBCDef.DM_UNICODE);
				}
				else
				{
					byte[] ColumnNameByteTmp = null;

					ColumnNameByteTmp = szColumnName.getBytes(ODBCDef.DM_UNICODE);
					ColumnNameByte = new byte[ColumnNameByteTmp.length - 2];
					JdbcOdbc.copyUTF16ByteArray(ColumnNameByteTmp, ColumnNameByte);
				}
			}
			catch(UnsupportedEncodingException e)
			{
				throw new SQLException("encoding unsupported");
			}
			ColumnNameByteLength = ColumnNameByte.length / 2;
		}

		int nRet;
		nRet = sqlColumns (hStmt,
							CatalogNameByte,
							CatalogNameByteLength,
							SchemaNameByte,
							SchemaNameByteLength,
							TableNameByte,
							TableNameByteLength,
							ColumnNameByte,
							ColumnNameByteLength,
							JdbcOdbcDriver.SQLFunc_t[40] );
		checkError(nRet, (short) 3, hStmt);
	}

	/**
	 * Runs the special-columns catalog query. IdentifierType and Scope are passed unchanged, after
	 * the three encoded names.
	 */
	public void jdbcSpecialColumns (  int hStmt,
									  int IdentifierType,
                                      String szCatalogName,
                                      String szSchemaName,
                                      String szTableName,
                                      int Scope,
                                      boolean bNullable  )
		throws SQLException, SQLWarning
	{
		JdbcOdbc.trace("API.jdbcSpecialColumns(" + szCatalogName + "," +  szSchemaName  + "," +
													szTableName + "," + Scope + "," + bNullable +")");

		byte[] CatalogNameByte = null;
		int CatalogNameByteLength = 0;
		byte[] SchemaNameByte = null;
		int SchemaNameByteLength = 0;
		byte[] TableNameByte = null;
		int TableNameByteLength = 0;

		if (szCatalogName != null)
		{
			try
			{
				if (ODBCDef.JRE_VERSION_1_2 == 0)
				{
					CatalogNameByte = szCatalogName.getBytes(ODBCDef.DM_UNICODE);
				}
				else
				{
					byte[] CatalogNameByteTmp = null;

					CatalogNameByteTmp = szCatalogName.getBytes(ODBCDef.DM_UNICODE);
					CatalogNameByte = new byte[CatalogNameByteTmp.length - 2];
					JdbcOdbc.copyUTF16ByteArray(CatalogNameByteTmp, CatalogNameByte);
				}
			}
			catch(UnsupportedEncodingException e)
			{
				throw new SQLException("encoding unsupported");
			}
			CatalogNameByteLength = CatalogNameByte.length / 2;
		}

		if (szSchemaName != null)
		{
			try
			{
				if (ODBCDef.JRE_VERSION_1_2 == 0)
				{
					SchemaNameByte = szSchemaName.getBytes(ODBCDef.DM_UNICODE);
				}
				else
				{
					byte[] SchemaNameByteTmp = null;

					SchemaNameByteTmp = szSchemaName.getBytes(ODBCDef.DM_UNICODE);
					SchemaNameByte = new byte[SchemaNameByteTmp.length - 2];
					JdbcOdbc.copyUTF16ByteArray(SchemaNameByteTmp, SchemaNameByte);
				}
			}
			catch(UnsupportedEncodingException e)
			{
				throw new SQLException("encoding unsupported");
			}
			SchemaNameByteLength = SchemaNameByte.length / 2;
		}

		if (szTableName != null)
		{
			try
			{
				if (ODBCDef.JRE_VERSION_1_2 == 0)
				{
					TableNameByte = szTableName.getBytes(ODBCDef.DM_UNICODE);
				}
				else
				{
					byte[] TableNameByteTmp = null;

					TableNameByteTmp = szTableName.getBytes(ODBCDef.DM_UNICODE);
					TableNameByte = new byte[TableNameByteTmp.length - 2];
					JdbcOdbc.copyUTF16ByteArray(TableNameByteTmp, TableNameByte);
				}
			}
			catch(UnsupportedEncodingException e)
			{
				throw new SQLException("encoding unsupported");
			}
			TableNameByteLength = TableNameByte.length / 2;
		}

		// The boolean becomes the integer the native call expects: true sends 1 and false sends 0.
		int bNullableInt;
		if (bNullable)
		{
			bNullableInt = 1;
		}
		else
		{
			bNullableInt = 0;
		}

		int nRet;
		nRet = sqlSpecialColumns ( hStmt,
                                           IdentifierType,
		     				    		   CatalogNameByte,
        							       CatalogNameByteLength,
		     					           SchemaNameByte,
                        					   SchemaNameByteLength,
							               TableNameByte,
    		    					           TableNameByteLength,
                        					   Scope,
		                                   bNullableInt,
		                                   JdbcOdbcDriver.SQLFunc_t[52]);
		checkError(nRet, (short) 3, hStmt);
	}

	/**
	 * Runs the primary-key catalog query for one table described by up to three optional names.
	 */
	public void jdbcPrimaryKeys (  int hStmt,
    		                               String szCatalogName,
            		                       String szSchemaName,
                    		               String szTableName  )

		throws SQLException, SQLWarning
	{
		JdbcOdbc.trace("API.jdbcPrimaryKeys(" + szCatalogName + "," +  szSchemaName  + "," + szTableName + ")");

		byte[] CatalogNameByte = null;
		int CatalogNameByteLength = 0;
		byte[] SchemaNameByte = null;
		int SchemaNameByteLength = 0;
		byte[] TableNameByte = null;
		int TableNameByteLength = 0;

		if (szCatalogName != null)
		{
			try
			{
				if (ODBCDef.JRE_VERSION_1_2 == 0)
				{
					CatalogNameByte = szCatalogName.getBytes(ODBCDef.DM_UNICODE);
				}
				else
				{
					byte[] CatalogNameByteTmp = null;

					CatalogNameByteTmp = szCatalogName.getBytes(ODBCDef.DM_UNICODE);
					CatalogNameByte = new byte[CatalogNameByteTmp.length - 2];
					JdbcOdbc.copyUTF16ByteArray(CatalogNameByteTmp, CatalogNameByte);
				}
			}
			catch(UnsupportedEncodingException e)
			{
				throw new SQLException("encoding unsupported");
			}
			CatalogNameByteLength = CatalogNameByte.length / 2;
		}

		if (szSchemaName != null)
		{
			try
			{
				if (ODBCDef.JRE_VERSION_1_2 == 0)
				{
					SchemaNameByte = szSchemaName.getBytes(ODBCDef.DM_UNICODE);
				}
				else
				{
					byte[] SchemaNameByteTmp = null;

					SchemaNameByteTmp = szSchemaName.getBytes(ODBCDef.DM_UNICODE);
					SchemaNameByte = new byte[SchemaNameByteTmp.length - 2];
					JdbcOdbc.copyUTF16ByteArray(SchemaNameByteTmp, SchemaNameByte);
				}
			}
			catch(UnsupportedEncodingException e)
			{
				throw new SQLException("encoding unsupported");
			}
			SchemaNameByteLength = SchemaNameByte.length / 2;
		}

		if (szTableName != null)
		{
			try
			{
				if (ODBCDef.JRE_VERSION_1_2 == 0)
				{
					TableNameByte = szTableName.getBytes(ODBCDef.DM_UNICODE);
				}
				else
				{
					byte[] TableNameByteTmp = null;

					TableNameByteTmp = szTableName.getBytes(ODBCDef.DM_UNICODE);
					TableNameByte = new byte[TableNameByteTmp.length - 2];
					JdbcOdbc.copyUTF16ByteArray(TableNameByteTmp, TableNameByte);
				}
			}
			catch(UnsupportedEncodingException e)
			{
				throw new SQLException("encoding unsupported");
			}
			TableNameByteLength = TableNameByte.length / 2;
		}

		int nRet;
		nRet = sqlPrimaryKeys (  hStmt,
		    		                     CatalogNameByte,
            		                     CatalogNameByteLength,
                    		             SchemaNameByte,
                            		     SchemaNameByteLength,
							             TableNameByte,
    		    					     TableNameByteLength,
		                                 JdbcOdbcDriver.SQLFunc_t[65] );
		checkError(nRet, (short) 3, hStmt);
	}

	/**
	 * Runs the foreign-key catalog query. The primary-key side and the foreign-key side each have
	 * three optional names, encoded independently, so any subset can be null.
	 */
	public void jdbcForeignKeys (  int hStmt,
          						           String szPkCatalogName,
                      					   String szPkSchemaName,
                      					   String szPkTableName,
                      					   String szFkCatalogName,
                      					   String szFkSchemaName,
                      					   String szFkTableName )
		throws SQLException, SQLWarning
	{
		JdbcOdbc.trace("API.jdbcForeignKeys(" + szPkCatalogName + "," + szPkSchemaName  + "," + szPkTableName + "," +
												 szFkCatalogName + "," + szFkSchemaName  + "," +szFkTableName + ")");

		byte[] PkCatalogNameByte = null;
		int PkCatalogNameByteLength = 0;
		byte[] PkSchemaNameByte = null;
		int PkSchemaNameByteLength = 0;
		byte[] PkTableNameByte = null;
		int PkTableNameByteLength = 0;
		byte[] FkCatalogNameByte = null;
		int FkCatalogNameByteLength = 0;
		byte[] FkSchemaNameByte = null;
		int FkSchemaNameByteLength = 0;
		byte[] FkTableNameByte = null;
		int FkTableNameByteLength = 0;

		if (szPkCatalogName != null)
		{
			try
			{
				if (ODBCDef.JRE_VERSION_1_2 == 0)
				{
					PkCatalogNameByte = szPkCatalogName.getBytes(ODBCDef.DM_UNICODE);
				}
				else
				{
					byte[] PkCatalogNameByteTmp = null;

					PkCatalogNameByteTmp = szPkCatalogName.getBytes(ODBCDef.DM_UNICODE);
					PkCatalogNameByte = new byte[PkCatalogNameByteTmp.length - 2];
					JdbcOdbc.copyUTF16ByteArray(PkCatalogNameByteTmp, PkCatalogNameByte);
				}
			}
			catch(UnsupportedEncodingException e)
			{
				throw new SQLException("encoding unsupported");
			}
			PkCatalogNameByteLength = PkCatalogNameByte.length / 2;
		}

		if (szPkSchemaName != null)
		{
			try
			{
				if (ODBCDef.JRE_VERSION_1_2 == 0)
				{
					PkSchemaNameByte = szPkSchemaName.getBytes(ODBCDef.DM_UNICODE);
				}
				else
				{
					byte[] PkSchemaNameByteTmp = null;

					PkSchemaNameByteTmp = szPkSchemaName.getBytes(ODBCDef.DM_UNICODE);
					PkSchemaNameByte = new byte[PkSchemaNameByteTmp.length - 2];
					JdbcOdbc.copyUTF16ByteArray(PkSchemaNameByteTmp, PkSchemaNameByte);
				}
			}
			catch(UnsupportedEncodingException e)
			{
				throw new SQLException("encoding unsupported");
			}
			PkSchemaNameByteLength = PkSchemaNameByte.length / 2;
		}

		if (szPkTableName != null)
		{
			try
			{
				if (ODBCDef.JRE_VERSION_1_2 == 0)
				{
					PkTableNameByte = szPkTableName.getBytes(ODBCDef.DM_UNICODE);
				}
				else
				{
					byte[] PkTableNameByteTmp = null;

					PkTableNameByteTmp = szPkTableName.getBytes(ODBCDef.DM_UNICODE);
					PkTableNameByte = new byte[PkTableNameByteTmp.length - 2];
					JdbcOdbc.copyUTF16ByteArray(PkTableNameByteTmp, PkTableNameByte);
				}
			}
			catch(UnsupportedEncodingException e)
			{
				throw new SQLException("encoding unsupported");
			}
			PkTableNameByteLength = PkTableNameByte.length / 2;
		}

		if (szFkCatalogName != null)
		{
			try
			{
				if (ODBCDef.JRE_VERSION_1_2 == 0)
				{
					FkCatalogNameByte = szFkCatalogName.getBytes(ODBCDef.DM_UNICODE);
				}
				else
				{
					byte[] FkCatalogNameByteTmp = null;

					FkCatalogNameByteTmp = szFkCatalogName.getBytes(ODBCDef.DM_UNICODE);
					FkCatalogNameByte = new byte[FkCatalogNameByteTmp.length - 2];
					JdbcOdbc.copyUTF16ByteArray(FkCatalogNameByteTmp, FkCatalogNameByte);
				}
			}
			catch(UnsupportedEncodingException e)
			{
				throw new SQLException("encoding unsupported");
			}
			FkCatalogNameByteLength = FkCatalogNameByte.length / 2;
		}

		if (szFkSchemaName != null)
		{
			try
			{
				if (ODBCDef.JRE_VERSION_1_2 == 0)
				{
					FkSchemaNameByte = szFkSchemaName.getBytes(ODBCDef.DM_UNICODE);
				}
				else
				{
					byte[] FkSchemaNameByteTmp = null;

					FkSchemaNameByteTmp = szFkSchemaName.getBytes(ODBCDef.DM_UNICODE);
					FkSchemaNameByte = new byte[FkSchemaNameByteTmp.length - 2];
					JdbcOdbc.copyUTF16ByteArray(FkSchemaNameByteTmp, FkSchemaNameByte);
				}
			}
			catch(UnsupportedEncodingException e)
			{
				throw new SQLException("encoding unsupported");
			}
			FkSchemaNameByteLength = FkSchemaNameByte.length / 2;
		}

		if (szFkTableName != null)
		{
			try
			{
				if (ODBCDef.JRE_VERSION_1_2 == 0)
				{
					FkTableNameByte = szFkTableName.getBytes(ODBCDef.DM_UNICODE);
				}
				else
				{
					byte[] FkTableNameByteTmp = null;

					FkTableNameByteTmp = szFkTableName.getBytes(ODBCDef.DM_UNICODE);
					FkTableNameByte = new byte[FkTableNameByteTmp.length - 2];
					JdbcOdbc.copyUTF16ByteArray(FkTableNameByteTmp, FkTableNameByte);
				}
			}
			catch(UnsupportedEncodingException e)
			{
				throw new SQLException("encoding unsupported");
			}
			FkTableNameByteLength = FkTableNameByte.length / 2;
		}

		int nRet;
		nRet = sqlForeignKeys ( hStmt,
                            			PkCatalogNameByte,
                            			PkCatalogNameByteLength,
                            			PkSchemaNameByte,
                            			PkSchemaNameByteLength,
                            			PkTableNameByte,
                            			PkTableNameByteLength,
                                		FkCatalogNameByte,
                                		FkCatalogNameByteLength,
                                		FkSchemaNameByte,
                                		FkSchemaNameByteLength,
                                		FkTableNameByte,
                                		FkTableNameByteLength,
                                		JdbcOdbcDriver.SQLFunc_t[60] );
		checkError(nRet, (short) 3, hStmt);
	}

	/**
	 * Runs the type-information catalog query for fDataType. No strings are involved.
	 */
	public void jdbcGetTypeInfo( int StmtHandle, int fDataType ) throws SQLException, SQLWarning
	{
		JdbcOdbc.trace("API.jdbcTypeInfo(" + fDataType + ")" );

		int nRet;
		nRet = sqlGetTypeInfo(StmtHandle, fDataType, JdbcOdbcDriver.SQLFunc_t[47]);
		checkError(nRet, (short) 3, StmtHandle);
	}

	/**
	 * Runs the index-statistics catalog query for one table. Two booleans are converted into the
	 * standard ODBC option codes.
	 */
	public void jdbcStatistics( int StmtHandle,
                          		String szCatalogName,
                          		String szSchemaName,
                          		String szTableName,
                          		boolean bUnique,
                          		boolean bApproximate )
		throws SQLException, SQLWarning
	{
		JdbcOdbc.trace("API.jdbcStatistics(" +szCatalogName + ","+ szSchemaName + "," +
												 szTableName + "," + bUnique + "," + bApproximate + ")");

		byte[] CatalogNameByte = null;
		int CatalogNameByteLength = 0;
		byte[] SchemaNameByte = null;
		int SchemaNameByteLength = 0;
		byte[] TableNameByte = null;
		int TableNameByteLength = 0;

		if (szCatalogName != null)
		{
			try
			{
				if (ODBCDef.JRE_VERSION_1_2 == 0)
				{
					CatalogNameByte = szCatalogName.getBytes(ODBCDef.DM_UNICODE);
				}
				else
				{
					byte[] CatalogNameByteTmp = null;

					CatalogNameByteTmp = szCatalogName.getBytes(ODBCDef.DM_UNICODE);
					CatalogNameByte = new byte[CatalogNameByteTmp.length - 2];
					JdbcOdbc.copyUTF16ByteArray(CatalogNameByteTmp, CatalogNameByte);
				}
			}
			catch(UnsupportedEncodingException e)
			{
				throw new SQLException("encoding unsupported");
			}
			CatalogNameByteLength = CatalogNameByte.length / 2;
		}

		if (szSchemaName != null)
		{
			try
			{
				if (ODBCDef.JRE_VERSION_1_2 == 0)
				{
					SchemaNameByte = szSchemaName.getBytes(ODBCDef.DM_UNICODE);
				}
				else
				{
					byte[] SchemaNameByteTmp = null;

					SchemaNameByteTmp = szSchemaName.getBytes(ODBCDef.DM_UNICODE);
					SchemaNameByte = new byte[SchemaNameByteTmp.length - 2];
					JdbcOdbc.copyUTF16ByteArray(SchemaNameByteTmp, SchemaNameByte);
				}
			}
			catch(UnsupportedEncodingException e)
			{
				throw new SQLException("encoding unsupported");
			}
			SchemaNameByteLength = SchemaNameByte.length / 2;
		}

		if (szTableName != null)
		{
			try
			{
				if (ODBCDef.JRE_VERSION_1_2 == 0)
				{
					TableNameByte = szTableName.getBytes(ODBCDef.DM_UNICODE);
				}
				else
				{
					byte[] TableNameByteTmp = null;

					TableNameByteTmp = szTableName.getBytes(ODBCDef.DM_UNICODE);
					TableNameByte = new byte[TableNameByteTmp.length - 2];
					JdbcOdbc.copyUTF16ByteArray(TableNameByteTmp, TableNameByte);
				}
			}
			catch(UnsupportedEncodingException e)
			{
				throw new SQLException("encoding unsupported");
			}
			TableNameByteLength = TableNameByte.length / 2;
		}

		// true sends 0 and false sends 1, which match the ODBC constants SQL_INDEX_UNIQUE (0) and
		// SQL_INDEX_ALL (1).
		int bUniqueInt;
		if (bUnique)
		{
			bUniqueInt = 0;
		}
		else
		{
			bUniqueInt = 1;
		}

		// true sends 0 (SQL_QUICK) and false sends 1 (SQL_ENSURE), using the same inverted mapping
		// as bUnique.
		int bApproximateInt;
		if (bApproximate)
		{
			bApproximateInt = 0;
		}
		else
		{
			bApproximateInt = 1;
		}

		int nRet;
		nRet = sqlStatistics(StmtHandle,
			                 CatalogNameByte,
                             CatalogNameByteLength,
                             SchemaNameByte,
                             SchemaNameByteLength,
                             TableNameByte,
                             TableNameByteLength,
                             bUniqueInt,
                             bApproximateInt,
                             JdbcOdbcDriver.SQLFunc_t[53]);
		checkError(nRet, (short) 3, StmtHandle);
	}

	/**
	 * Returns an integer attribute of result column iCol, from a slot preset to 0.
	 */
	public int jdbcColAttributeInt( int StmtHandle, int iCol, int attrIdentifier )
		throws SQLException, SQLWarning
	{
		JdbcOdbc.trace("API.jdbcColAttributeInt(" + iCol + "," + attrIdentifier + ")");
		int[] rgbDesc = new int[1];
		rgbDesc[0] = 0;
		int nRet;

		nRet = sqlColAttributeInt(StmtHandle, iCol, attrIdentifier, rgbDesc, JdbcOdbcDriver.SQLFunc_t[6]);
		checkError(nRet, (short) 3, StmtHandle);

		return rgbDesc[0];
	}

	/**
	 * Returns a string attribute of result column iCol, read into 512 bytes and decoded from the
	 * byte count written to pcbDesc.
	 */
	public String jdbcColAttributeStr( int StmtHandle, int iCol, int attrIdentifier )
		throws SQLException, SQLWarning
	{
		JdbcOdbc.trace("API.jdbcColAttributeStr(" + iCol + "," + attrIdentifier + ")");
		int rgbSize = 512;
		byte[] rgbDesc = new byte[rgbSize];
		int pcbDesc[] = new int[1];
		int nRet;
		String ret;

		nRet = sqlColAttributeStr(StmtHandle, iCol, attrIdentifier, rgbDesc, rgbSize, pcbDesc, JdbcOdbcDriver.SQLFunc_t[6]);
		checkError(nRet, (short) 3, StmtHandle);

		try
		{
			ret = new String(rgbDesc, 0, pcbDesc[0], ODBCDef.DM_UNICODE);
		}
		catch(UnsupportedEncodingException e)
		{
			throw new SQLException("encoding unsupported");
		}

		return ret;
	}

	/**
	 * Moves to the next row. It returns false at the end of the result set and true when a row is
	 * current.
	 */
	public boolean jdbcFetch( int StmtHandle ) throws SQLException, SQLWarning
	{
		int nRet;
		JdbcOdbc.trace("API.jdbcFetch()");

		// 100 is tested before checkError, so reaching the end does not throw the "no more data"
		// warning that checkError would raise.
		nRet = sqlFetch(StmtHandle, JdbcOdbcDriver.SQLFunc_t[13]);
		// SQL_NO_DATA
		if (nRet == 100)
		{
			return false;
		}

		checkError(nRet, (short) 3, StmtHandle);

		return true;
	}

	/**
	 * Reads column iCol as single-byte character data into a size-byte buffer. It returns null for
	 * SQL NULL, otherwise a string decoded with the JVM default charset.
	 */
	public String jdbcGetDataAscii( int StmtHandle, int iCol, int size ) throws SQLException, SQLWarning
	{
		JdbcOdbc.trace("API.jdbcGetDataAscii(" + iCol + "," + size + ")");
		byte[] tar = new byte[size];
		int pcbValue[] = new int[1];
		int nRet;

		// C type 1 is ODBC's SQL_C_CHAR, the narrow-character target.
		nRet = sqlGetDataStr(StmtHandle, iCol, 1, tar, size, pcbValue, JdbcOdbcDriver.SQLFunc_t[43]);
		// Success (0) and success with info (1) both skip checkError, so truncation info does not
		// throw a SQLWarning here, unlike jdbcGetDataInt.
		if ((nRet != 0) && (nRet != 1))
		{
			checkError(nRet, (short) 3, StmtHandle);
		}

		// -1 is the standard ODBC SQL_NULL_DATA indicator.
		if (pcbValue[0] == -1)
		{
			return null;
		}

		// pcbValue[0] is used as the byte count. A value of 5, for example, turns the first 5
		// bytes of tar into a string.
		return new String(tar, 0, pcbValue[0]);
	}

	/**
	 * Reads column iCol as wide characters and decodes them as UTF-16. size counts bytes, so a
	 * size of 100 holds at most 50 code units.
	 */
	public String jdbcGetDataStr( int StmtHandle, int iCol, int size ) throws SQLException, SQLWarning
	{
		JdbcOdbc.trace("API.jdbcGetDataStr(" + iCol + "," + size + ")");
		byte[] tar = new byte[size];
		int pcbValue[] = new int[1];
		int nRet;
		String ret;

		// C type -8 is ODBC's SQL_C_WCHAR.
		nRet = sqlGetDataStr(StmtHandle, iCol, -8, tar, size, pcbValue, JdbcOdbcDriver.SQLFunc_t[43]);
		if ((nRet != 0) && (nRet != 1))
		{
			checkError(nRet, (short) 3, StmtHandle);
		}

		if (pcbValue[0] == -1)
		{
			return null;
		}

		try
		{
			// DM_UNICODE must match the bytes the native side returns, which is why jdbcAllocEnv
			// must run first.
			ret = new String(tar, 0, pcbValue[0], ODBCDef.DM_UNICODE);
		}
		catch(UnsupportedEncodingException e)
		{
			throw new SQLException("encoding unsupported");
		}

		return ret;
	}

	/**
	 * Reads column iCol as an int. pcbValue is a caller-owned one-element array that receives the
	 * length/indicator.
	 */
	public int jdbcGetDataInt( int StmtHandle, int iCol, int[] pcbValue ) throws SQLException, SQLWarning
	{
		JdbcOdbc.trace("API.jdbcGetDataInt(" + iCol + ")");
		int tar[] = new int[1];
		tar[0] = 0;
		int nRet;

		nRet = sqlGetDataInt(StmtHandle, iCol, tar, pcbValue, JdbcOdbcDriver.SQLFunc_t[43]);
		// checkError runs unconditionally here, so even a success-with-info result is thrown as a
		// SQLWarning before the value is returned.
		checkError(nRet, (short) 3, StmtHandle);

		// SQL NULL: reset the indicator and return 0
		if (pcbValue[0] == -1)
		{
			pcbValue[0] = 0;
			return 0;
		}

		return tar[0];
	}

	/**
	 * Reads column iCol as a double. It handles NULL and info results the same way as
	 * jdbcGetDataInt.
	 */
	public double jdbcGetDataDouble( int StmtHandle, int iCol, int[] pcbValue ) throws SQLException, SQLWarning
	{
		JdbcOdbc.trace("API.jdbcGetDataDouble(" + iCol + ")");
		double tar[] = new double[1];
		tar[0] = 0;
		int nRet;

		nRet = sqlGetDataDouble(StmtHandle, iCol, tar, pcbValue, JdbcOdbcDriver.SQLFunc_t[43]);
		checkError(nRet, (short) 3, StmtHandle);

		// SQL NULL: reset the indicator and return 0
		if (pcbValue[0] == -1)
		{
			pcbValue[0] = 0;
			return 0;
		}

		return tar[0];
	}

	/**
	 * Reads column iCol as binary into a size-byte array. It returns null for SQL NULL, otherwise
	 * the whole array.
	 */
	public byte[] jdbcGetDataBinary( int StmtHandle, int iCol, int size, int[] pcbValue ) throws SQLException, SQLWarning
	{
		JdbcOdbc.trace("API.jdbcGetDataBinary(" + iCol + "," + size + ")");
		byte[] tar = new byte[size];
		int nRet;

		// C type -2 is ODBC's SQL_C_BINARY.
		nRet = sqlGetDataStr(StmtHandle, iCol, -2, tar, size, pcbValue, JdbcOdbcDriver.SQLFunc_t[43]);
		if ((nRet != 0) && (nRet != 1))
		{
			checkError(nRet, (short) 3, StmtHandle);
		}

		if (pcbValue[0] == -1)
		{
			return null;
		}

		// The array is not trimmed, so its length is always size. The caller reads pcbValue[0] to
		// learn how many bytes are data.
		return tar;
	}

	/**
	 * Reads a date column as narrow text in a 512-byte buffer, leaving the parsing to the caller.
	 * It returns null for SQL NULL.
	 */
	public String jdbcGetDataStringDate( int StmtHandle, int iCol ) throws SQLException, SQLWarning
	{
		JdbcOdbc.trace("API.jdbcGetDataStringDate(" + iCol + ")");
		byte[] tar = new byte[512];
		int grStrLen[] = new int[1];
		int nRet;

		// The same SQL_C_CHAR path as jdbcGetDataAscii, but with a fixed 512-byte buffer.
		nRet = sqlGetDataStr(StmtHandle, iCol, 1, tar, 512, grStrLen, JdbcOdbcDriver.SQLFunc_t[43]);
		// Unlike jdbcGetDataAscii, any nonzero code, including info, goes to checkError and is
		// thrown.
		checkError(nRet, (short) 3, StmtHandle);

		if (grStrLen[0] == -1)
		{
			return null;
		}

		return new String(tar, 0, grStrLen[0]);
	}

	/**
	 * Reads a time column as narrow text, with the same buffer, NULL handling and error handling
	 * as jdbcGetDataStringDate.
	 */
	public String jdbcGetDataStringTime( int StmtHandle, int iCol ) throws SQLException, SQLWarning
	{
		JdbcOdbc.trace("API.jdbcGetDataStringTime(" + iCol + ")");
		byte[] tar = new byte[512];
		int grStrLen[] = new int[1];
		int nRet;

		nRet = sqlGetDataStr(StmtHandle, iCol, 1, tar, 512, grStrLen, JdbcOdbcDriver.SQLFunc_t[43]);
		checkError(nRet, (short) 3, StmtHandle);

		if (grStrLen[0] == -1)
		{
			return null;
		}

		return new String(tar, 0, grStrLen[0]);
	}

	/**
	 * Reads a timestamp column as narrow text, using the same 512-byte scheme as the date and time
	 * readers.
	 */
	public String jdbcGetDataStringTimestamp( int StmtHandle, int iCol ) throws SQLException, SQLWarning
	{
		JdbcOdbc.trace("API.jdbcGetDataStringTimestamp(" + iCol + ")");
		byte[] tar = new byte[512];
		int grStrLen[] = new int[1];
		int nRet;

		nRet = sqlGetDataStr(StmtHandle, iCol, 1, tar, 512, grStrLen, JdbcOdbcDriver.SQLFunc_t[43]);
		checkError(nRet, (short) 3, StmtHandle);

		if (grStrLen[0] == -1)
		{
			return null;
		}

		return new String(tar, 0, grStrLen[0]);
	}

	/**
	 * Returns the statement's cursor name decoded as UTF-16, or null if the native layer reports
	 * -1 as the length.
	 */
	public String jdbcGetCursorName( int StmtHandle ) throws SQLException, SQLWarning
	{
		JdbcOdbc.trace("API.jdbcGetCursorName()");

		String result;
		byte[] CursorName = new byte[512];
		int pcbCursor[] = new int[1];
		int nRet;

		// CursorName.length (512) is passed as the buffer size, so the native call knows the
		// limit.
		nRet = sqlGetCursorName(StmtHandle, CursorName, CursorName.length, pcbCursor, JdbcOdbcDriver.SQLFunc_t[17]);
		checkError(nRet, (short) 3, StmtHandle);

		if (pcbCursor[0] == -1)
		{
			return null;
		}

		try
		{
			result = new String(CursorName, 0, pcbCursor[0], ODBCDef.DM_UNICODE);
		}
		catch(UnsupportedEncodingException e)
		{
			throw new SQLException("encoding unsupported");
		}

		return result;
	}

	/**
	 * Returns the result-set column count through sqlNumResultCols. It uses the same SQLFunc_t
	 * entry as jdbcNumResultCol.
	 */
	public int jdbcNumResultCols(int StmtHandle) throws SQLException, SQLWarning
	{
		JdbcOdbc.trace("API.jdbcNumResultCols()");
		int[] cbResultCol = new int[1];
		int nRet;

		nRet = sqlNumResultCols(StmtHandle, cbResultCol, JdbcOdbcDriver.SQLFunc_t[18]);
		checkError(nRet, (short) 3, StmtHandle);

		return cbResultCol[0];
	}

	/**
	 * Positions the cursor by orientation and offset. It returns false when no row is there and
	 * true when one is.
	 */
	public boolean jdbcFetchScroll( int StmtHandle, int fetchOrientation, int fetchOffset ) throws SQLException, SQLWarning
	{
		JdbcOdbc.trace("API.jdbcFetchScroll(" + fetchOrientation + "," + fetchOffset + ")");
		int nRet;

		nRet = sqlFetchScroll(StmtHandle, fetchOrientation, fetchOffset, JdbcOdbcDriver.SQLFunc_t[93]);
		// SQL_NO_DATA
		if (nRet == 100)
		{
			return false;
		}

		checkError(nRet, (short) 3, StmtHandle);
		return true;
	}

	/**
	 * Applies operation to row rowNumber of the current rowset. It returns true when
	 * data-at-execution values are required.
	 */
	public boolean jdbcSetPos( int StmtHandle, int rowNumber, int operation ) throws SQLException, SQLWarning
	{
		JdbcOdbc.trace("API.jdbcSetPos(" + rowNumber + "," + operation + ")");
		int nRet;

		// The lock type 0 is ODBC's SQL_LOCK_NO_CHANGE, so the locking state is left as it is.
		nRet = sqlSetPos(StmtHandle, rowNumber, operation, 0, JdbcOdbcDriver.SQLFunc_t[68]);
		// SQL_NEED_DATA
		if (nRet == 99)
		{
			return true;
		}
		checkError(nRet, (short) 3, StmtHandle);
		return false;
	}

	/**
	 * Applies a bulk operation to the bound rowset. It returns true when data-at-execution values
	 * are required, and other results go through checkError.
	 */
	public boolean jdbcBulkOperations( int StmtHandle, int operation ) throws SQLException, SQLWarning
	{
		JdbcOdbc.trace("API.jdbcBulkOperations(" + operation + ")");
		int nRet;

		nRet = sqlBulkOperations(StmtHandle, operation, JdbcOdbcDriver.SQLFunc_t[24]);
		// SQL_NEED_DATA
		if (nRet == 99)
		{
			return true;
		}
		checkError(nRet, (short) 3, StmtHandle);
		return false;
	}

	/**
	 * Binds an int value to column iCol for positioned or bulk updates. The caller-owned buffers
	 * carry the value to native code.
	 */
	public void jdbcBindColInt(int StmtHandle, int iCol, int sqlType, int value,
							   byte[] tempbufferGeneral, int[] tempbufferParam) throws SQLException, SQLWarning
	{
		JdbcOdbc.trace("API.jdbcBindColInt(" + iCol + "," + sqlType + "," + value + ")");
		int nRet;

		nRet = sqlBindColInt(StmtHandle, iCol, sqlType, value, tempbufferGeneral, tempbufferParam, JdbcOdbcDriver.SQLFunc_t[4]);
		checkError(nRet, (short) 3, StmtHandle);
		return;
	}

	/**
	 * Binds a short value to column iCol, in the same way as jdbcBindColInt.
	 */
	public void jdbcBindColShort(int StmtHandle, int iCol, int sqlType, short value,
							   byte[] tempbufferGeneral, int[] tempbufferParam) throws SQLException, SQLWarning
	{
		JdbcOdbc.trace("API.jdbcBindColInt(" + iCol + "," + sqlType + "," + value + ")");
		int nRet;

		nRet = sqlBindColShort(StmtHandle, iCol, sqlType, value, tempbufferGeneral, tempbufferParam, JdbcOdbcDriver.SQLFunc_t[4]);
		checkError(nRet, (short) 3, StmtHandle);
		return;
	}

	/**
	 * Binds a double value to column iCol. Like the double input binder, it takes no sqlType.
	 */
	public void jdbcBindColDouble(int StmtHandle, int iCol, double value,
									byte[] tempbufferGeneral, int[] tempbufferParam) throws SQLException, SQLWarning
	{
		JdbcOdbc.trace("API.jdbcBindColDouble(" + iCol + "," + value + ")");
		int nRet;

		nRet = sqlBindColDouble(StmtHandle, iCol, value, tempbufferGeneral, tempbufferParam, JdbcOdbcDriver.SQLFunc_t[4]);
		checkError(nRet, (short) 3, StmtHandle);
		return;
	}

	/**
	 * Binds a float value to column iCol. It takes no sqlType argument.
	 */
	public void jdbcBindColFloat(int StmtHandle, int iCol, float value,
								   byte[] tempbufferGeneral, int[] tempbufferParam) throws SQLException, SQLWarning
	{
		JdbcOdbc.trace("API.jdbcBindColFloat(" + iCol + "," + value + ")");
		int nRet;

		nRet = sqlBindColFloat(StmtHandle, iCol, value, tempbufferGeneral, tempbufferParam, JdbcOdbcDriver.SQLFunc_t[4]);
		checkError(nRet, (short) 3, StmtHandle);
		return;
	 }

	/**
	 * Binds a string value to column iCol. A null value is passed as a null array. A non-null
	 * value is encoded as UTF-16 and then given a two-byte zero terminator.
	 */
	public void jdbcBindColStr(int StmtHandle, int iCol, String value, byte[] tempbufferGeneral,
							   byte[] tempbufferGeneralLen, int[] tempbufferParam) throws SQLException, SQLWarning
	{
		JdbcOdbc.trace("API.jdbcBindColStr(" + iCol + "," + value + ")");
		byte[] valueBytes = null;
		// A null value skips the encoding, so native code receives null.
		if (value != null)
		{
			byte[] valueTmpBytes = null;
			try
			{
				if (ODBCDef.JRE_VERSION_1_2 == 0)
				{
					valueTmpBytes = value.getBytes(ODBCDef.DM_UNICODE);
				}
				else
				{
					// This encoding runs only when the flag is 1; two bytes shorter removes the
					// byte-order mark.
					byte[] valueEncoded = value.getBytes(ODBCDef.DM_UNICODE);
					valueTmpBytes = new byte[valueEncoded.length - 2];
					JdbcOdbc.copyUTF16ByteArray(valueEncoded, valueTmpBytes);
				}
			}
			catch(UnsupportedEncodingException e)
			{
				throw new SQLException("encoding unsupported");
			}

			// append a two-byte UTF-16 null terminator
			int nLen = valueTmpBytes.length + 2;
			// For example, "ab" with flag 0 encodes to 4 bytes, and the terminated array is 6
			// bytes whose last two are 0.
			valueBytes = new byte[nLen];
			for (int i = 0; i < nLen - 2; i++)
			{
				valueBytes[i] = valueTmpBytes[i];
			}
			valueBytes[nLen - 2] = 0;
			valueBytes[nLen - 1] = 0;
		}

		int nRet;
		// The terminated bytes and the caller buffers are passed together.
		nRet = sqlBindColStr(StmtHandle, iCol, valueBytes, tempbufferGeneral,
								   tempbufferGeneralLen, tempbufferParam, JdbcOdbcDriver.SQLFunc_t[4]);
		checkError(nRet, (short) 3, StmtHandle);

		return;
	}

	/**
	 * Binds a binary value of the given type to column iCol, with the bytes passed unchanged.
	 */
	public void jdbcBindColBinary(int StmtHandle, int iCol, int type, byte[] value,
									byte[] tempbufferGeneral, byte[] tempbufferGeneralLen,
									int[] tempbufferParam) throws SQLException, SQLWarning
	{
		JdbcOdbc.trace("API.jdbcBindColBinary(" + iCol + "," + type + ")");
		int nRet;

		nRet = sqlBindColBinary(StmtHandle, iCol, type, value,
								tempbufferGeneral, tempbufferGeneralLen, tempbufferParam, JdbcOdbcDriver.SQLFunc_t[4]);
		checkError(nRet, (short) 3, StmtHandle);

		return;
	}

	/**
	 * Closes the open cursor on the statement. The statement handle stays allocated for reuse.
	 */
	public void jdbcCloseCursor(int StmtHandle) throws SQLException, SQLWarning
	{
		JdbcOdbc.trace("API.jdbcCloseCursor()");
		int nRet;

		nRet = sqlCloseCursor(StmtHandle, JdbcOdbcDriver.SQLFunc_t[75]);
		checkError(nRet, (short) 3, StmtHandle);

		return;
	}

	/**
	 * Binds column iCol as SQL NULL for a positioned or bulk update.
	 */
	public void jdbcBindColNull(int StmtHandle, int iCol,  byte[] tempbufferGeneral,
									byte[] tempbufferGeneralLen, int[] tempbufferParam) throws SQLException, SQLWarning
	{
		JdbcOdbc.trace("API.jdbcBindColNull(" + iCol +  ")");
		int nRet;
		nRet = sqlBindColNull(StmtHandle, iCol,  tempbufferGeneral,
								tempbufferGeneralLen, tempbufferParam, JdbcOdbcDriver.SQLFunc_t[4]);

		checkError(nRet, (short) 3, StmtHandle);

		return;
	 }

	/**
	 * Binds column iCol so that the update leaves it unchanged. The caller's buffers are passed
	 * just as for a null binding.
	 */
	public void jdbcBindColIgnore(int StmtHandle, int iCol,  byte[] tempbufferGeneral,
									byte[] tempbufferGeneralLen, int[] tempbufferParam) throws SQLException, SQLWarning
	{
		JdbcOdbc.trace("API.jdbcBindColIgnore(" + iCol +  ")");
		int nRet;

		nRet = sqlBindColIgnore(StmtHandle, iCol,  tempbufferGeneral,
								tempbufferGeneralLen, tempbufferParam, JdbcOdbcDriver.SQLFunc_t[4]);
		checkError(nRet, (short) 3, StmtHandle);

		return ;
	 }

	/**
	 * Reads column iCol in chunks of up to tarLen bytes with the given C type. It returns -1 once
	 * no data remains, otherwise the indicator the native call wrote. Callers repeat until -1.
	 */
	public int jdbcGetDataStream(int StmtHandle, int iCol, int cType, byte[] tar,
								 int tarLen) throws SQLException, SQLWarning
	{
		JdbcOdbc.trace("API.jdbcGetDataStream(" + iCol + "," + cType + "," + tarLen + ")");
        int pcbValue[] = new int[1];
		int nRet;

		// Success with info (1), which is typical for a chunk that does not complete the value,
		// returns the indicator without a warning, so a chunked read can continue.
		nRet = sqlGetDataStream(StmtHandle, iCol, cType, tar, tarLen, pcbValue, JdbcOdbcDriver.SQLFunc_t[43]);

		// SQL_NO_DATA
		if (nRet == 100)
		{
			return -1;
		}

		// SQL_SUCCESS_WITH_INFO
		if (nRet == 1)
		{
			return (pcbValue[0]);
		}

		checkError(nRet, (short) 3, StmtHandle);

		return (pcbValue[0]);
	}

	/**
	 * Binds column iCol for data-at-execution during updates. The values are then supplied through
	 * jdbcParamData and jdbcPutData.
	 */
	public void jdbcBindColAtExec (int StmtHandle, int iCol, int type, byte[] tempbufferGeneral,
								   byte[] tempbufferGeneralLen, int[] tempbufferParam) throws SQLException, SQLWarning
	{
		JdbcOdbc.trace("API.jdbcBindColAtExec(" + iCol + ")");
		int nRet;

		nRet = sqlBindColAtExec(StmtHandle, iCol, type, tempbufferGeneral,
								tempbufferGeneralLen, tempbufferParam, JdbcOdbcDriver.SQLFunc_t[4]);

		checkError(nRet, (short) 3, StmtHandle);

		return;
	 }

	/**
	 * Reads column iCol through C type 301 into the caller's buffer. It returns -1 at the end and
	 * otherwise the indicator, following the same chunk protocol as jdbcGetDataStream.
	 */
	public int jdbcGetDataFile (int StmtHandle, int iCol, byte[] tempbuffer, int size) throws SQLException, SQLWarning
	{
		JdbcOdbc.trace("API.jdbcGetDataFile(" + iCol + "," + size + ")");
		int pcbValue[] = new int[1];
		int nRet;

		// This shares sqlGetDataStr with the narrow, wide and binary readers; only the C type
		// differs.
		nRet = sqlGetDataStr(StmtHandle, iCol, 301, tempbuffer, size, pcbValue, JdbcOdbcDriver.SQLFunc_t[43]);

		if ( nRet == 100 ) // SQL_NO_DATA
		{
			return -1;
		}

		if ( nRet == 1 )
		{
			return pcbValue[0];
		}

		checkError(nRet, (short) 3, StmtHandle);

		return pcbValue[0];
	}

	/**
	 * Describes result column iCol by filling the caller's name buffer and one-element arrays for
	 * name length, SQL type, size, scale and nullability.
	 */
	public void jdbcDescribeCol(int StmtHandle, int iCol, byte[] szColName, int ColNameSize,
							    int[] pcbColName, int[] pfSqlType, int[] pcbColDef, int[] pibScale,
							    int[] pfNullable) throws SQLException, SQLWarning
	{
		JdbcOdbc.trace("API.jdbcDescribeCol(" + iCol + ")" );
		int nRet;

		nRet = sqlDescribeCol(StmtHandle, iCol, szColName, ColNameSize,
							   pcbColName, pfSqlType, pcbColDef, pibScale,
							   pfNullable, JdbcOdbcDriver.SQLFunc_t[8]);
		checkError(nRet, (short) 3, StmtHandle);

		return ;
	}

	/**
	 * Describes parameter iPar by filling caller arrays for type, size, scale and nullability.
	 */
	public void jdbcDescribeParam(int StmtHandle, int iPar, int[] pfSqlType, int[] pcbParamDef,
								  int[] pibScale, int[] pfNullable) throws SQLException, SQLWarning
	{
		JdbcOdbc.trace("API.jdbcDescribeParam(" + iPar + ")" );
		int nRet;

		nRet = sqlDescribeParam(StmtHandle, iPar, pfSqlType, pcbParamDef, pibScale,
								pfNullable, JdbcOdbcDriver.SQLFunc_t[58]);

		checkError(nRet, (short) 3, StmtHandle);

		return ;
	}

	/**
	 * Returns the type name of parameter iPar, decoded as UTF-16.
	 */
	public String jdbcDescParamTypename(int StmtHandle, int iPar) throws SQLException, SQLWarning
	{
		JdbcOdbc.trace("API.jdbcDescribeParam(" + iPar + ")" );
		String result;
		// The buffer holds 64 bytes, which is 32 UTF-16 code units.
		byte[] ParamTypeName = new byte[64];
		int[] NameLengthPtr = new int[1];
		int nRet;
		nRet = sqlDescribeParamTypeName(StmtHandle, iPar, ParamTypeName,
										NameLengthPtr, JdbcOdbcDriver.SQLFunc_t[86],
										JdbcOdbcDriver.SQLFunc_t[80]);

		checkError(nRet, (short) 3, StmtHandle);

		try
		{
			// NameLengthPtr[0] is used as a byte count, so 20 gives a 10-character name.
			result = new String(ParamTypeName, 0, NameLengthPtr[0], ODBCDef.DM_UNICODE);
		}
		catch(UnsupportedEncodingException e)
		{
			throw new SQLException("encoding unsupported");
		}

		return result;
	}

	// blob
	public int jdbcGetBlobHandle( int StmtHandle, int nLocator ) throws SQLException, SQLWarning
	{
		// Returns the native BLOB handle for locator nLocator, from a slot preset to 0.
		JdbcOdbc.trace("API.jdbcGetBlobHandle(" + nLocator + ")");
		int nRet;
		int[] pBlobHandle = new int[1];
		pBlobHandle[0] = 0;

		// Diagnostics come from the statement handle with type 3.
		nRet = sqlGetBlobHandle(StmtHandle, nLocator, pBlobHandle, JdbcOdbcDriver.SQLFunc_t[25]);
		checkError(nRet, (short) 3, StmtHandle);
		return pBlobHandle[0];
	}

	/**
	 * Reads a BLOB by locator into a new array of length bytes.
	 */
	public byte[] jdbcGetBlob( int StmtHandle, long nLocator, int length ) throws SQLException, SQLWarning
	{
		JdbcOdbc.trace("API.jdbcGetBlob(" + nLocator + ", " + length + ")");
		int nRet;
		// The long locator is narrowed to int, so only its low 32 bits reach native code. For
		// example, 4294967301 becomes 5.
		int nLoc = (int)nLocator;
		// A negative length throws NegativeArraySizeException before the native call.
		byte[] pBlobTmp = new byte[length];
		int[] pPcb = new int[1];

		nRet = sqlGetBlob( StmtHandle, nLoc, pBlobTmp, length, pPcb, JdbcOdbcDriver.SQLFunc_t[26]);
		// Diagnostics for this call are read with handle type 5, not the statement type 3 used
		// elsewhere.
		checkError(nRet, (short) 5, StmtHandle);

		// The whole array is returned, so its length is always length, whatever count the native
		// call wrote to pPcb.
		return pBlobTmp;
	}

	/**
	 * Creates the native XA resource object for an environment and returns its integer reference,
	 * which the jdbcTXSOURCE_* methods take as nConstructor.
	 */
	public int jdbcConstructXAResource (int EnvHandle) throws XAException
	{
		JdbcOdbc.trace("API.jdbcConstructXAResource(" + EnvHandle + ")");
		int nRet;
		int[] Ctor = new int[1];

		// XA failures bypass checkError and surface as XAException carrying the native code.
		nRet = sqlTXSOURCEConstructor(EnvHandle, Ctor, JdbcOdbcDriver.SQLFunc_t[27]);
		if (nRet != 0)
		{
			throw new XAException(nRet);
		}

		return Ctor[0];
	}

	/**
	 * Destroys the native XA resource object. The reference must not be used afterwards.
	 */
	public void jdbcDestructXAResource (int nConstructor) throws XAException
	{
		JdbcOdbc.trace("API.jdbcDestructXAResource(" + nConstructor + ")");
		int nRet;

		nRet = sqlTXSOURCEDestructor(nConstructor, JdbcOdbcDriver.SQLFunc_t[28]);
		if (nRet != 0)
		{
			throw new XAException(nRet);
		}
	}

	/**
	 * Commits the transaction branch identified by xid. The Xid is split into its format ID,
	 * global transaction ID and branch qualifier for native code.
	 */
	public void jdbcTXSOURCE_commit (int nConstructor, Xid xid, boolean onePhase ) throws XAException
	{
		JdbcOdbc.trace("API.jdbcTXSOURCE_commit(int pConstructor, Xid xid, boolean onePhase)");
		int nRet;
		// The three Xid parts are sent as separate arguments and are not combined into one
		// structure on the Java side.
		int nFormatID = xid.getFormatId();
		byte[] gtrid = xid.getGlobalTransactionId();
		byte[] bqual = xid.getBranchQualifier();
		int onePhaseInt;

		// true sends 1 (one-phase commit) and false sends 0.
		if (onePhase)
		{
			onePhaseInt = 1;
		}
		else
		{
			onePhaseInt = 0;
		}

		nRet = sqlTXSOURCEcommit(nConstructor, nFormatID, gtrid, bqual, onePhaseInt, JdbcOdbcDriver.SQLFunc_t[29]);
		if (nRet != 0)
		{
			throw new XAException(nRet);
		}
	}

	/**
	 * Ends the work on xid with the caller's end flags, which are passed unchanged.
	 */
	public void jdbcTXSOURCE_end (int nConstructor, Xid xid, int nEndRule ) throws XAException
	{
		JdbcOdbc.trace("API.jdbcTXSOURCE_end(int pConstructor, Xid xid, int flags))");
		int nRet;
		int nFormatID = xid.getFormatId();
		byte[] gtrid = xid.getGlobalTransactionId();
		byte[] bqual = xid.getBranchQualifier();

		nRet = sqlTXSOURCEend(nConstructor, nFormatID, gtrid, bqual, nEndRule, JdbcOdbcDriver.SQLFunc_t[31]);
		if (nRet != 0)
		{
			throw new XAException(nRet);
		}
	}

	/**
	 * Reports whether two native XA references belong to the same resource manager. This method
	 * never throws, because the return code is read as the answer, not checked.
	 */
	public boolean jdbcTXSOURCE_isSameRM (int nConstructor1, int nConstructor2 ) throws XAException
	{
		JdbcOdbc.trace("API.jdbcTXSOURCE_isSameRM(int pConstructor1, int pConstructor2)");
		int nRet;

		nRet = sqlTXSOURCEisSameRM(nConstructor1, nConstructor2, JdbcOdbcDriver.SQLFunc_t[35]);

		// Zero gives false and any nonzero code gives true.
		if (nRet == 0)
		{
			return false;
		}

		return true;
	}

	/**
	 * Prepares the branch identified by xid for commit.
	 */
	public int jdbcTXSOURCE_prepare (int nConstructor, Xid xid ) throws XAException
	{
		JdbcOdbc.trace("API.jdbcTXSOURCE_prepare(int pConstructor, Xid xid)");
		int nRet;
		int nFormatID = xid.getFormatId();
		byte[] gtrid = xid.getGlobalTransactionId();
		byte[] bqual = xid.getBranchQualifier();

		nRet = sqlTXSOURCEprepare(nConstructor, nFormatID, gtrid, bqual, JdbcOdbcDriver.SQLFunc_t[32]);
		if (nRet != 0)
		{
			throw new XAException(nRet);
		}

		// Any nonzero native result has already been thrown, so the method always returns 0
		// (XA_OK).
		return 0;
	}

	/**
	 * Lists prepared branches in two native calls. The first gets the count, and the second fills
	 * fixed-stride buffers sized from it. The entries are then cut into JdbcOdbcXid objects.
	 */
	public Xid[] jdbcTXSOURCE_recover (int nConstructor, int nFlag ) throws XAException
	{
		int[] nNum = new int[1];
		int[] nFormatID;
		Xid[] xid;
		byte[] gtrid;
		byte[] bqual;
		int[] gtrid_bytes;
		int[] bqual_bytes;

		JdbcOdbc.trace("API.jdbcTXSOURCE_recover(int pConstructor, Xid[] xidArray,int flag)");
		int nRet;

		// The first call only counts entries, so the buffers for the second call can be sized.
		nRet = sqlTXSOURCErecoverNum(nConstructor, nFlag, nNum, JdbcOdbcDriver.SQLFunc_t[34]);
		if (nRet != 0)
		{
			throw new XAException(nRet);
		}

		// A negative count is thrown as XAException with the count itself as the code; zero gives
		// an empty array.
		int nCnt = nNum[0];
		if (nCnt >= 0)
		{
			xid = new Xid[nCnt];
		}
		else
		{
			throw new XAException(nCnt);
		}

		// Each entry has a fixed slot of MAXGTRIDSIZE bytes in gtrid and MAXBQUALSIZE bytes in
		// bqual. The actual lengths come back in the *_bytes arrays.
		nFormatID = new int[nCnt];
		gtrid = new byte[Xid.MAXGTRIDSIZE*nCnt];   //Max length of Transaction Branch Identifier is 64 bytes.
		gtrid_bytes = new int[nCnt];
		bqual = new byte[Xid.MAXBQUALSIZE*nCnt];
		bqual_bytes = new int[nCnt];

		// The same SQLFunc_t entry as the count call is used, with the count passed back in.
		nRet = sqlTXSOURCErecoverData(nConstructor, nCnt, nFormatID, gtrid, gtrid_bytes, bqual, bqual_bytes, nFlag,JdbcOdbcDriver.SQLFunc_t[34]);

		if (nRet != 0)
		{
			throw new XAException(nRet);
		}

		//Extract Xid structure by array lengthes of global transaction id and branch qualifier.
		String gtridStr = new String(gtrid, StandardCharsets.ISO_8859_1);
		// ISO-8859-1 maps each byte to exactly one char and back, so string indexes equal byte
		// offsets and the bytes survive the round trip unchanged.
		String bqualStr = new String(bqual, StandardCharsets.ISO_8859_1);

		byte[] xidGtrid = null;
		byte[] xidBqual = null;

		// The offsets step a whole slot per entry, not the used length. With two entries of 10 and
		// 20 bytes, the substrings are 0..10 and 64..84.
		int gtridOffset = 0;
		int bqualOffset = 0;

		// Each loop pass builds one Xid from its slot.
		for (int i = 0; i < nCnt; i++)
		{
			// Only the used bytes of each slot are kept, so the padding after them is dropped.
			xidGtrid = gtridStr.substring(gtridOffset,gtridOffset+gtrid_bytes[i]).getBytes(StandardCharsets.ISO_8859_1);
			xidBqual = bqualStr.substring(bqualOffset,bqualOffset+bqual_bytes[i]).getBytes(StandardCharsets.ISO_8859_1);

			// The format ID for entry i is taken from the parallel array filled by the native
			// call.
			xid[i] = new JdbcOdbcXid(nFormatID[i], xidGtrid, xidBqual);

			// The offsets advance by the full slot width, even when an entry used fewer bytes.
			gtridOffset += Xid.MAXGTRIDSIZE;
			bqualOffset += Xid.MAXBQUALSIZE;
		}

		return (xid);
	}

	/**
	 * Rolls back the branch identified by xid. A nonzero native code is thrown as XAException.
	 */
	public void jdbcTXSOURCE_rollback (int nConstructor, Xid xid ) throws XAException
	{
		JdbcOdbc.trace("API.jdbcTXSOURCE_rollback(int pConstructor,Xid xid)");
		int nRet;
		int nFormatID = xid.getFormatId();
		byte[] gtrid = xid.getGlobalTransactionId();
		byte[] bqual = xid.getBranchQualifier();

		nRet = sqlTXSOURCErollback(nConstructor, nFormatID, gtrid, bqual, JdbcOdbcDriver.SQLFunc_t[33]);

		if (nRet != 0)
		{
			throw new XAException(nRet);
		}
	}

	/**
	 * Starts or joins work on xid with the caller's start flags. A nonzero native code is thrown
	 * as XAException.
	 */
	public void jdbcTXSOURCE_start (int nConstructor, Xid xid, int nStartRule ) throws XAException
	{
		JdbcOdbc.trace("API.jdbcTXSOURCE_start(int pConstructor,Xid xid, int flags)");
		int nRet;
		int nFormatID = xid.getFormatId();
		byte[] gtrid = xid.getGlobalTransactionId();
		byte[] bqual = xid.getBranchQualifier();

		nRet = sqlTXSOURCEstart(nConstructor, nFormatID, gtrid, bqual, nStartRule,JdbcOdbcDriver.SQLFunc_t[30]);

		if (nRet != 0)
		{
			throw new XAException(nRet);
		}
	}

	/**
	 * Returns the file location of the error-message table, which jdbcAllocEnv uses to load the
	 * dmJdbc resource bundle.
	 */
	public String jdbcutErrTable () throws SQLException, SQLWarning
	{
		JdbcOdbc.trace("API.jdbcutErrTable()");
		int nRet;
		// The native call writes into a 256-byte buffer and reports the length in nLength[0].
		byte[] pErrTabName = new byte[256]; //used to store error table name.
		int[] nLength = new int[1];
		String sFileName;

		// A nonzero code throws a plain SQLException, because there is no handle to read
		// diagnostics from.
		nRet = sqlutErrTable( pErrTabName, nLength ,JdbcOdbcDriver.SQLFunc_t[36]);

		if (nRet != 0)
		{
			throw new SQLException("fail to get properties file");
		}

		// The whole 256-byte buffer is decoded with the JVM default charset, not DM_UNICODE.
		sFileName = (new String(pErrTabName));

		// The final counted character is dropped. For example, nLength 12 keeps 11 characters.
		return (sFileName.substring(0, (nLength[0]-1)));
	}

	/**
	 * Allocates connection (type 2) and statement (type 3) handles. The new handle is written to
	 * pOutputHandle[0].
	 */
	protected native int sqlAllocHandle ( int HandleType,
										  int InputHandle,
										  int[] pOutputHandle,
										  int Option);

	/**
	 * Releases any handle type, 1 to 3, as chosen by HandleType.
	 */
	protected native int sqlFreeHandle ( int HandleType,
										 int InputHandle,
										 int Option);

	/**
	 * Used by jdbcFreeStmt for every option except SQL_DROP.
	 */
	protected native int sqlFreeStmt( int InputHandle,
									  int Option,
									  int sFunc );

	/**
	 * Receives the three UTF-16 byte arrays built by jdbcConnect, with no separate length
	 * arguments.
	 */
	protected native int sqlConnect(int ConnHandle,
									byte[] PDsName,
									byte[] UserName,
									byte[] PPwd,
									int sFunc );

	protected native int sqlDisconnect( int InputHandle,
										int sFunc );

	protected native int sqlSetEnvAttr( int EnvHandle,
                                        int Attr,
                                        int Option,
									    int sFunc );

	protected native int sqlGetEnvAttr( int EnvHandle,
                                        int Attr,
                                        int[] pvOption,
									    int sFunc );

	protected native int sqlSetConnectAttrInt( int ConnHandle,
                                               int Option,
                                               int OptionValue,
											   int sFunc );

	protected native int sqlSetConnectAttrString( int ConnHandle,
                                                  int Option,
                                                  byte[] OptionValue,
												  int sFunc );

	protected native int sqlGetConnectAttrInt( int ConnHandle,
											   int Option,
											   int[] pOptionValue,
											   int sFunc );

	protected native int sqlGetConnectAttrString( int ConnHandle,
                                                  int Option,
                                                  byte[] pOptionValue,
												  int[] stringLength,
												  int sFunc );

	protected native int sqlSetStmtAttrInt( int StmtHandle,
											int Option,
											int OptionValue,
											int sFunc );

	protected native int sqlSetStmtAttrString( int StmtHandle,
											   int Option,
											   byte[] OptionValue,
											   int sFunc );

	protected native int sqlGetStmtAttrInt( int StmtHandle,
											int Option,
											int[] pOptionValue,
											int sFunc );

	protected native int sqlGetStmtAttrString( int StmtHandle,
											   int Option,
											   byte[] pOptionValue,
											   int[] stringLength,
											   int sFunc );
	protected native int sqlTransact( int EnvHandle,
									  int ConnHandle,
									  int completionType,
									  int sFunc );

	protected native int sqlPrepare( int StmtHandle,
									 byte[] StmtString,
									 int sFunc );

	protected native int sqlExecute( int StmtHandle,
									 int sFunc );

	protected native int sqlExecDirect( int StmtHandle,
										byte[] StmtString,
										int sFunc );

	/**
	 * Reads an integer diagnostic header field. The two diagnostic builders call it with record 0
	 * and identifier 2, ODBC's SQL_DIAG_NUMBER, to get the record count.
	 */
	protected native int sqlGetDiagFieldInt( int HandleType,
											 int Handle,
											 int RecNumber,
											 int DiagIdentifier,
											 int[] pfNativeError,
											 int sFunc );

	/**
	 * Reads diagnostic record RecNumber, counted from 1, into the SQLSTATE, native-error and
	 * message buffers.
	 */
	protected native int sqlGetDiagRec( int HandleType,
										int Handle,
										int RecNumber,
										byte[] pfSqlState,
										int[] pfNativeError,
										byte[] pMessageText,
										int[] pcbMessageText,
										int sFunc );

	protected native int sqlNumParams( int StmtHandle,
									   int[] pcpar,
									   int sFunc );

	/**
	 * The typed input binders take two SQLFunc_t entries (sFunc and sFunc2).
	 */
	protected native int sqlBindInParameterString( int StmtHandle,
												   int nPar,
												   int sqlType,
												   byte[] Data,
												   byte[] tempbufferGeneral,
												   byte[] tempbufferGeneralLen,
												   int[] tempbufferParam,
												   int sFunc,
												   int sFunc2 );

	protected native int sqlBindInParameterNull( int StmtHandle,
												 int nPar,
												 int sqlType,
												 byte[] tempbufferGeneralIndicator,
												 int[] tempbufferParam,
												 int sFunc,
												 int sFunc2 );

	protected native int sqlBindInParameterBinary( int StmtHandle,
												   int nPar,
												   int sqlType,
												   byte[] Data,
												   byte[] tempbufferGeneral,
												   byte[] tempbufferGeneralLen,
												   int[] tempbufferParam,
												   int sFunc,
												   int sFunc2 );

	protected native int sqlBindInParameterInt( int StmtHandle,
												int nPar,
												int sqlType,
												int Data,
												byte[] tempbufferGeneral,
												int[] tempbufferParam,
												int sFunc,
												int sFunc2 );
	protected native int sqlBindInParameterFloat( int StmtHandle,
												  int nPar,
												  int sqlType,
												  float Data,
												  byte[] tempbufferGeneral,
												  int[] tempbufferParam,
												  int sFunc,
												  int sFunc2 );

	protected native int sqlBindInParameterDouble( int StmtHandle,
												   int nPar,
												   double Data,
												   byte[] tempbufferGeneral,
												   int[] tempbufferParam,
												   int sFunc,
												   int sFunc2 );

	protected native int sqlBindInParameterDate( int StmtHandle,
												 int nPar,
												 int yearDate,
												 int monthDate,
												 int dayDate,
												 byte[] tempbufferGeneral,
												 int[] tempbufferParam,
												 int sFunc,
												 int sFunc2 );

	protected native int sqlBindInParameterTime( int StmtHandle,
												 int nPar,
												 int hourTime,
												 int minuteTime,
												 int secondTime,
												 byte[] tempbufferGeneral,
												 int[] tempbufferParam,
												 int sFunc,
												 int sFunc2 );

	protected native int sqlBindInParameterTimestamp( int StmtHandle,
													  int nPar,
													  int year, int month, int day,
													  int hour, int minute, int second, int nanos,
													  byte[] tempbufferGeneral,
													  int[] tempbufferParam,
													  int sFunc,
													  int sFunc2 );

	protected native int sqlNumResultCol( int StmtHandle,
										  int[] pcol,
										  int sFunc );

	protected native int sqlRowCount( int StmtHandle,
									  int[] prow,
									  int sFunc );

	protected native int sqlCancel( int StmtHandle,
									int sFunc );

	protected native int sqlSetCursorName( int StmtHandle,
										   byte[] StmtCursor,
										   int sFunc );
	protected native int sqlGetParamPrec( int StmtHandle,
										  int nPar,
										  int[] prec,
										  int sFunc );

	protected native int sqlGetParamType( int StmtHandle,
										  int nPar,
										  int[] type,
										  int sFunc );

	protected native int sqlBindOutParameter( int StmtHandle,
											  int parm,
											  int type,
											  byte[] parameterBuffer,
											  byte[] parameterBufferLen,
											  int[] param,
											  int sFunc);

	/**
	 * This native method and sqlGetParameterDatabuf are the only calls here without an SQLFunc_t
	 * argument.
	 */
	protected native int sqlGetParameterInd( int StmtHandle,
											 int parm,
											 int sqlType,
											 int[] ind);

	/**
	 * Fills dataBuf with up to parmLen bytes of an output parameter's value.
	 */
	protected native int sqlGetParameterDatabuf(
				int StmtHandle,
				int parm,
				int sqlType,
				byte[] dataBuf,
				int parmLen  );

	protected native int sqlBindInParameterAtexec( int StmtHandle,
												   int parm,
												   int cType,
												   int sqlType,
												   byte[] parameterBuffer,
												   byte[] parameterBufferLen,
												   int[] param,
												   int sFunc);

	protected native int sqlPutData( int StmtHandle,
									 byte[] data,
									 int dataLen,
									 int sFunc);

	protected native int sqlParamData( int StmtHandle,
									   int[] pPcpar,
									   int sFunc);


	/**
	 * Called through jdbcReleaseGlobalPtr, which forwards both ints unchanged.
	 */
	protected native void ReleaseGlobalPtr(int ptr1, int ptr2);

	 //blob
	protected native int sqlGetBlobHandle( int StmtHandle,
										   int nLocator,
										   int[] pBlobHandle,
										   int sFunc);

	protected native int sqlGetBlob( int StmtHandle,
									 int Locator,
									 byte[] tar,
									 int tarSize,
									 int[] pcbValue,
									 int sFunc );

	protected native int sqlGetInfoShort( int ConnHandle,
										  int InfoType,
										  int[] pCharAttr,
										  int sFunc);


	protected native int sqlGetInfoInt( int ConnHandle,
										int InfoType,
										int[] pCharAttr,
										int sFunc);

	protected native int sqlGetInfoStr( int ConnHandle,
										int InfoType,
									    byte[] pCharAttr,
										int pcaLen,
										int[] pcb,
										int sFunc);

	protected native int sqlProcedures ( 	int hStmt,
                               						byte[] szCatalogName,
                               						int NameLen1,
                               						byte[] szSchemaName,
                               						int NameLen2,
                               						byte[] szProcName,
                               						int NameLen3,
											int sFunc   );

	protected native int sqlProcedureColumns (	int hStmt,
												byte[] szCatalogName,
				                             	int NameLen1,
                    		                  	byte[] szSchemaName,
                                				int NameLen2,
                                				byte[] szProcName,
                                				int NameLen3,
                                				byte[] szColumnName,
                                				int NameLen4,
											int sFunc   );

	protected native int sqlTables (  int hStmt,
									  byte[] szCatalogName,
									  int NameLen1,
                                      byte[] szSchemaName,
                                      int NameLen2,
                                      byte[] szTableName,
                                      int NameLen3,
                                      byte[] szTableType,
                                      int NameLen4,
									  int sFunc );

	protected native int sqlColumns ( int hStmt,
									  byte[] szCatalogName,
									  int NameLen1,
                                      byte[] szSchemaName,
                                      int NameLen2,
                                      byte[] szTableName,
                                      int NameLen3,
                                      byte[] szColumnName,
                                      int NameLen4,
									  int sFunc );

	protected native int sqlSpecialColumns (  int hStmt,
											  int IdentifierType,
                                      		  byte[] szCatalogName,
                                      		  int NameLen1,
                                      		  byte[] szSchemaName,
                                      		  int NameLen2,
                                      		  byte[] szTableName,
                                      		  int NameLen3,
                                      		  int Scope,
                                      		  int Nullable,
											  int sFunc );

	protected native int sqlPrimaryKeys ( int hStmt,
										  byte[] szCatalogName,
        		                          int NameLen1,
                                          byte[] szSchemaName,
                                          int NameLen2,
                                          byte[] szTableName,
                                          int NameLen3,
										  int sFunc );

	protected native int sqlForeignKeys (  int hStmt,
          								   byte[] szPkCatalogName,
                      					   int NameLen1,
                      					   byte[] szPkSchemaName,
                      					   int NameLen2,
                      					   byte[] szPkTableName,
                      					   int NameLen3,
                      					   byte[] szFkCatalogName,
                      					   int NameLen4,
                      					   byte[] szFkSchemaName,
                      					   int NameLen5,
                      					   byte[] szFkTableName,
                      					   int NameLen6,
										   int sFunc );

	protected native int sqlGetTypeInfo( int StmtHandle,
										 int fDataType,
										 int sFunc );

	protected native int sqlStatistics ( int StmtHandle,
									     byte[] szCatalogName,
                    				     int NameLen1,
                         				 byte[] szSchemaName,
                         				 int NameLen2,
                         				 byte[] szTableName,
                         				 int NameLen3,
                         				 int Unique,
                         				 int Approximate,
										 int sFunc );

	protected native int sqlColAttributeInt( int StmtHandle,
											 int iCol,
											 int attrIdentifier,
											 int[] rgbDesc,
											 int sFunc );

	protected native int sqlColAttributeStr( int StmtHandle,
											 int iCol,
											 int attrIdentifier,
											 byte[] rgbDesc,
											 int rgbSize,
											 int[] pcbDesc,
											 int sFunc );

	protected native int sqlFetch( int StmtHandle,
								   int sFunc );

	/**
	 * Shared by the narrow, wide, binary, date/time text and file readers. cType alone decides the
	 * conversion.
	 */
	protected native int sqlGetDataStr( int StmtHandle,
										int iCol,
										int cType,
										byte[] tar,
										int tarSize,
										int[] pcbValue,
										int sFunc );

	protected native int sqlGetDataInt( int StmtHandle,
										int iCol,
										int[] tarInt,
										int[] pcbValue,
										int sFunc );

	protected native int sqlGetDataDouble( int StmtHandle,
										   int iCol,
										   double[] tar,
										   int[] pcbValue,
										   int sFunc );

	protected native int sqlGetCursorName( int StmtHandle,
										   byte[] CursorName,
										   int BufferLength,
										   int[] NameLength,
										   int sFunc );

	protected native int sqlNumResultCols( int StmtHandle,
										   int[] cbResultCol,
										   int sFunc );

	protected native int sqlFetchScroll( int StmtHandle,
										 int fetchOrientation,
										 int fetchOffset,
										 int sFunc )  ;

	protected native int sqlSetPos( int StmtHandle,
									int rowNumber,
									int operation,
									int LockType,
									int sFunc );

	protected native int sqlBulkOperations( int StmtHandle,
											int operation,
											int sFunc );

	protected native int sqlBindColInt( int StmtHandle,
										int iCol,
										int sqlType,
										int value,
										byte[] tempbufferGeneral,
										int[] tempbufferParam,
										int sFunc );

	protected native int sqlBindColShort( int StmtHandle,
										int iCol,
										int sqlType,
										short value,
										byte[] tempbufferGeneral,
										int[] tempbufferParam,
										int sFunc );

	protected native int sqlBindColDouble( int StmtHandle,
										   int iCol,
										   double value,
										   byte[] tempbufferGeneral,
										   int[] tempbufferParam,
										   int sFunc );

	protected native int sqlBindColFloat( int StmtHandle,
										  int iCol,
										  float value,
										  byte[] tempbufferGeneral,
										  int[] tempbufferParam,
										  int sFunc );

	protected native int sqlBindColStr( int StmtHandle,
										int iCol,
										byte[] value,
										byte[] tempbufferGeneral,
										byte[] tempbufferGeneralLen,
										int[] tempbufferParam,
										int sFunc );

	protected native int sqlBindColBinary( int StmtHandle,
										   int iCol,
										   int type,
										   byte[] value,
										   byte[] tempbufferGeneral,
										   byte[] tempbufferGeneralLen,
										   int[] tempbufferParam,
										   int sFunc );

	protected native int sqlBindColNull( int StmtHandle,
										 int iCol,
										 byte[] tempbufferGeneral,
										 byte[] tempbufferGeneralLen,
										 int[] tempbufferParam,
										 int sFunc );

	protected native int sqlBindColIgnore( int StmtHandle,
										   int iCol,
										   byte[] tempbufferGeneral,
										   byte[] tempbufferGeneralLen,
										   int[] tempbufferParam,
										   int sFunc );

	protected native int sqlCloseCursor(int StmtHandle,
										int sFunc );

    protected native void releaseStoredBytes(int ptr1,
											 int ptr2);

	protected native int sqlGetDataStream( int StmtHandle,
										   int iCol,
										   int cType,
										   byte[] tar,
										   int tarLen,
                                           int[] pcbValue,
										   int sFunc );

	protected native int sqlBindColAtExec ( int StmtHandle,
											int iCol,
											int type,
											byte[] tempbufferGeneral,
											byte[] tempbufferGeneralLen,
											int[] tempbufferParam,
											int sFunc );

	protected native int sqlDescribeCol( int StmtHandle,
										 int iCol,
										 byte[] szColName,
										 int ColNameSize,
										 int[] pcbColName,
										 int[] pfSqlType,
										 int[] pcbColDef,
										 int[] pibScale,
										 int[] pfNullable,
										 int sFunc);

	/**
	 * Allocates the environment. It is the only allocator with the extra in/out arrays and the
	 * separate input handle.
	 */
	protected native int sqlAllocHandleEnv( int HandleType,
										  		int InputHandle,
												int[] pOutputHandle,
											  	int[] ZeroOrOneParm,
												int EnvironmentHandle,
												int[] bForTrigger);

	/**
	 * Supports the jdbcGetConnectAttrInt overload whose caller supplies the length array.
	 */
	protected native int sqlGetConnectAttrInt2( int ConnHandle,
												int Option,
												int[] pOptionValue,
												int[] BufLength,
												int sFunc );

	protected native int sqlSetConnectAttrInt2( int ConnHandle,
                                                int Option,
                                                int OptionValue,
                                                int StringLength,
												int sFunc );

	protected native int sqlBindInParameterDefault( int StmtHandle, int nPar, int type, byte[] tempbufferGeneral,
													byte[] tempbufferGeneralLen, int[] tempbufferParam, int sFunc );

	protected native int sqlDescribeParamTypeName( int StmtHandle,
                                                   int nPar,
                                                   byte[] ParamTypeName,
                                                   int[] NameLengthPtr,
												   int sFunc1,
												   int sFunc2);

	protected native int sqlDescribeParam( int StmtHandle, int nPar,
										   int[] DataTypePtr, int[] ParameterSizePtr,
										   int[] DecimalDigitsPtr, int[] NullablePtr,
										   int sFunc);

	/**
	 * Each XA native returns 0 on success. The Java wrappers throw any other value as an
	 * XAException code, except isSameRM, which returns it as a boolean.
	 */
	protected native int sqlTXSOURCEConstructor ( int EnvironmentHandle, int[] Ctor, int sFunc );
	protected native int sqlTXSOURCEDestructor ( int nConstructor, int sFunc );
	protected native int sqlTXSOURCEcommit (int nConstructor, int nFormatID, byte[] gtrid, byte[] bqual, int onePhase, int sFunc );
	protected native int sqlTXSOURCEend (int nConstructor, int nFormatID, byte[] gtrid, byte[] bqual, int nEndRule, int sFunc );
	protected native int sqlTXSOURCEisSameRM ( int nConstructor1, int nConstructor2, int sFunc );
	protected native int sqlTXSOURCEprepare ( int nConstructor, int nFormatID, byte[] gtrid, byte[] bqual, int sFunc );
	/**
	 * First step of recovery: writes the count of recoverable entries into nNum[0].
	 */
	protected native int sqlTXSOURCErecoverNum (int nConstructor, int nFlag, int[] nNum, int sFunc);
	/**
	 * Second step of recovery: fills the parallel format-ID and length arrays and the fixed-stride
	 * gtrid and bqual buffers for nCnt entries.
	 */
	protected native int sqlTXSOURCErecoverData (int nConstructor,int nCnt,int[] nFormatID,byte[] gtrid,int[] gtrid_bytes,byte[] bqual,int[] bqual_bytes,int flag ,int sFunc);
	protected native int sqlTXSOURCErollback ( int nConstructor, int nFormatID, byte[] gtrid, byte[] bqual, int sFunc );
	protected native int sqlTXSOURCEstart ( int nConstructor, int nFormatID, byte[] gtrid, byte[] bqual, int nStartRule, int sFunc );

	/**
	 * Writes the error-table location bytes and their length for jdbcutErrTable.
	 */
	protected native int sqlutErrTable(byte[] pErrTabName, int[] nLength,int sFunc);

 	/**
 	 * Forwards two ints to the native release routine, which returns no code, so nothing is
 	 * checked.
 	 */
 	public void jdbcReleaseGlobalPtr(int ptr1, int ptr2) throws SQLException
 	{
 		JdbcOdbc.trace("API.jdbcReleaseGlobalPtr");
 		ReleaseGlobalPtr(ptr1, ptr2);
 	}

	/**
	 * Builds a chain of SQLWarning objects from every diagnostic record on a handle. It is called
	 * by checkError for success-with-info results.
	 */
	private SQLWarning createSQLWarning(int nHandle, int nType) throws SQLException, SQLWarning
	{
		SQLWarning head_temp = null;
		SQLWarning last_temp = null;
		SQLWarning w = null;
		int[] nRecords = new int[1];
		byte[] pSqlState = new byte[10];
		int[] pfNativeError = new int[1];
		byte[] pMessageText = new byte[512];
		int[] pcbMessageText = new int[1];
		String reason;
		String state;

		nRecords[0] = 0;
		pfNativeError[0] = 0;
		pcbMessageText[0] = 0;

		// Record 0 is the diagnostic header, and identifier 2 is its record count. If the count
		// cannot be read or is zero, one generic warning is returned with state HY000.
		if ( (sqlGetDiagFieldInt(nType, nHandle, 0, 2, nRecords, JdbcOdbcDriver.SQLFunc_t[82]) != 0) || (nRecords[0] <= 0) )
		{
			return(new SQLWarning("get error count fail", "HY000"));
		}

		// Records are read from 1 to the count, in order, so the chain keeps the native ordering.
		for (int i = 0; i < nRecords[0]; i++)
		{
			// If any record fails to read, a single generic warning is returned and the records
			// already built are dropped.
			if ( sqlGetDiagRec(nType, nHandle, i+1, pSqlState,
							   pfNativeError, pMessageText, pcbMessageText, JdbcOdbcDriver.SQLFunc_t[83]
							  ) != 0)
			{
				return(new SQLWarning("get error fail",
						"HY000"));
			}
			try
			{
				// The message is decoded from the reported byte count. That matters because the
				// buffer is reused and may hold bytes from an earlier, longer message.
				reason = new String(pMessageText, 0, pcbMessageText[0], ODBCDef.DM_UNICODE);
				// The 10-byte state buffer holds five UTF-16 code units, the length of a SQLSTATE.
				state  = new String(pSqlState,    ODBCDef.DM_UNICODE);
			}
			catch(UnsupportedEncodingException e)
			{
				throw new SQLException("encoding unsupported");
			}
			// trim removes surrounding whitespace and control characters, including zero padding.
			w = new SQLWarning(reason.trim(), state, pfNativeError[0]);
			// The first warning becomes the head, and later ones are appended through
			// setNextWarning.
			if (head_temp == null)
			{
				head_temp = w;
			}
			else
			{
				last_temp.setNextWarning(w);
			}
			last_temp = w;
		}
		// Never null, because a count of zero or less returns early.
		return head_temp;
	} // createSQLWarning

	/**
	 * Builds a chain of SQLException objects from a handle's diagnostic records. The first record
	 * is read before the count, so at least one real exception is returned even if the count is
	 * unavailable.
	 */
	private SQLException createSQLException(int nHandle, int nType) throws SQLException
	{
		SQLException head_temp = null;
		SQLException last = null;
		SQLException e = null;
		String reason;
		String state;
		int[] nRecords = new int[1];
		byte[] pSqlState = new byte[10];
		int[] pfNativeError = new int[1];
		byte[] pMessageText = new byte[512];
		int[] pcbMessageText = new int[1];

		nRecords[0] = 0;
		pfNativeError[0] = 0;
		pcbMessageText[0] = 0;

		// Record 1 is read directly. If it cannot be read, one generic exception is returned with
		// state HY000.
		if ( (sqlGetDiagRec(nType, nHandle, 1, pSqlState,
						   	pfNativeError, pMessageText, pcbMessageText, JdbcOdbcDriver.SQLFunc_t[83]
						 ) != 0))
		{
			return(new SQLException("get error fail",
									"HY000"));
		}

		try
		{
			// The whole 512-byte buffer is decoded, and trim then removes its zero-filled tail,
			// because String.trim strips every char up to U+0020.
			reason = new String(pMessageText, ODBCDef.DM_UNICODE);
    	    state  = new String(pSqlState,    ODBCDef.DM_UNICODE);
    	}
    	catch(UnsupportedEncodingException err)
    	{
    		throw new SQLException("encoding unsupported");
    	}

		// The native error code becomes the vendor code of the exception.
		e = new SQLException(reason.trim(), state, pfNativeError[0]);
		last = e;
		head_temp = e;

		// without a record count only the first record is reported
		if ( (sqlGetDiagFieldInt(nType, nHandle, 0, 2, nRecords, JdbcOdbcDriver.SQLFunc_t[82]) != 0 ) || (nRecords[0] <= 0) )
		{
			return head_temp;
		}
		// The loop starts at index 1, which is record 2, because record 1 is already in the chain.
		for (int i = 1; i < nRecords[0]; i++)
		{
			if (sqlGetDiagRec(nType, nHandle, i+1, pSqlState,
							  pfNativeError, pMessageText, pcbMessageText, JdbcOdbcDriver.SQLFunc_t[83]
							 ) != 0)
			{
				// If a later record fails to read, a single generic exception replaces the partial
				// chain.
				return(new SQLException("get error fail",
										"HY000"));
			}

			try
			{
				// From the second record on, the decoding uses the reported length, because the
				// reused buffer may still hold longer earlier text.
				reason = new String(pMessageText, 0, pcbMessageText[0], ODBCDef.DM_UNICODE);
				state  = new String(pSqlState,    ODBCDef.DM_UNICODE);
			}
			catch(UnsupportedEncodingException err)
			{
				throw new SQLException("encoding unsupported");
			}

			e = new SQLException(reason.trim(), state, pfNativeError[0]);
			// Each new exception is appended to the tail, which keeps records in native order.
			last.setNextException(e);
			last = e;
		}

		return head_temp;
	} //createSQLException

	/**
	 * Maps a native return code to Java behavior. It returns normally on success and on any
	 * unlisted code, and otherwise throws an error or warning built from the handle's diagnostics,
	 * where nType is the ODBC handle type of nHandle.
	 */
	private void checkError(int nRet, short nType, int nHandle) throws SQLException, SQLWarning
	{
		JdbcOdbc.trace("API.checkError (" + nType + ")");

		switch(nRet)
		{
		case 0: // SQL_SUCCESS
			return;

		// Only this branch reads the handle's error records.
		case -1: // SQL_ERROR
			throw createSQLException(nHandle, nType);

		// An invalid handle has no diagnostics to read, so a fixed message is thrown.
		case -2: // SQL_INVALID_HANDLE
			throw new SQLException("invalid handle", "HY000");

		// SQLWarning extends SQLException, so an info result aborts the calling method. Methods
		// that must continue after info test for 1 before calling here.
		case 1: // SQL_SUCCESS_WITH_INFO
			throw createSQLWarning(nHandle, nType);

		// Methods that treat the end of data as normal (jdbcFetch, jdbcFetchScroll,
		// jdbcGetDataStream, jdbcGetDataFile) test for 100 before calling here.
		case 100: // SQL_NO_DATA
			throw new SQLWarning("no more data", "01000");

		// Codes such as 99 (need data) fall through silently, which is why the need-data callers
		// test for 99 first to return their own result.
		default:
			return;
		}
	}
}
