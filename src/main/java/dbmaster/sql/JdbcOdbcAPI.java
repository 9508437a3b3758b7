/*
 * Wraps a native client library through JNI as a set of jdbc* methods that take integer handles
 * and plain Java values. Each wrapper turns strings into UTF-16 byte arrays and results into
 * single-element out arrays, then calls a matching native sql* method, usually with an entry from
 * JdbcOdbcDriver.SQLFunc_t. The returned status goes to checkError, which builds an SQLException
 * chain or a thrown SQLWarning from the handle's diagnostic records. jdbcAllocEnv must run first,
 * since it sets the shared ODBCDef.DM_UNICODE and JRE_VERSION_1_2 values that the conversions
 * read. Handles then nest: environment, connection, statement, and XA resources built from an
 * environment.
 */
package dbmaster.sql;

import java.nio.charset.StandardCharsets;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.transaction.xa.XAException;
import javax.transaction.xa.Xid;

/**
 *      基于调用接口的类
 *
 */

class JdbcOdbcAPI extends JdbcOdbc {


    static{
    	// Runs once when the class is initialized, before any native method below can be bound.
    	// System.loadLibrary maps the name to the platform's library file name. If that file
    	// cannot be found, class initialization fails with an UnsatisfiedLinkError and no instance
    	// can be created, so every wrapper in this class depends on this line having succeeded.
    	System.loadLibrary("dmjdbc41");
    }
    /**
     * Creates no handles of its own; the superclass does its setup and the first real handle only
     * comes from jdbcAllocEnv, which must be called before any connection or statement wrapper can
     * be given a valid handle value.
     */
    public JdbcOdbcAPI()throws SQLException
    {
        super();
        trace("new Odbc API object");
    }

    //进行环境句柄的申请

    public int jdbcAllocEnv(int[] inputEnvArg,int flag,int[]outKey) throws SQLException
    {
        // The native writes the new environment handle into env[0], which starts at 0, and the
        // method returns it. inputEnvArg, flag and outKey are handed to sqlAllocHandleEnv
        // unchanged. Unlike the other allocation calls, this one passes no function-table entry.
        // Only a successful allocation goes on to set up the process-wide encoding values and the
        // message bundle below.
        int rc = 0;
        int[] env = new int[1];
        env[0] = 0;

        trace("API.jdbcAllocEnv");
        // Kind 1 is the code later given to sqlFreeHandle and checkError for this environment
        // handle; the parent argument is 0 since no handle exists yet to hang it from.
        rc  = sqlAllocHandleEnv(
                            1,
                            0,
                            env,inputEnvArg,flag,outKey);
        // Any nonzero status fails the call, and checkError is not used here: a keyed JDBCError is
        // thrown instead. The status -1000 gets its own key, JERR_LOAD_CLIENT_LIB, while every
        // other nonzero code shares JdbcErr.JERR_ALLOC_ENV, so callers can tell those two cases
        // apart.
        if (rc != 0){
        	if (rc == -1000)
        	{
        		throw JDBCError("JERR_LOAD_CLIENT_LIB", "API.jdbcAllocEnv()", null);
        	}
            throw JDBCError("JdbcErr.JERR_ALLOC_ENV", "API.jdbcAllocEnv()", null);
        }else {
            //encoding
            if ( System.getProperty("java.vm.version").charAt(0) == '1' &&
                 System.getProperty("java.vm.version").charAt(2) == '2'
               ) {       
                // DM_UNICODE and JRE_VERSION_1_2 are static fields on ODBCDef, so this branch
                // changes behaviour for every later string conversion in the JVM, not just this
                // instance. A VM version of 1.2.2 reaches this branch because its first character
                // is 1 and its third is 2. A version of 17.0.2 does not, since its third character
                // is a dot.
                try {
                   // In Java the UnicodeLittle encoding puts a two-byte byte-order mark in front
                   // of its output. The flag set below tells each conversion site to copy the
                   // encoded bytes into an array two bytes shorter.
                   ODBCDef.DM_UNICODE = "UnicodeLittle";
                   /* check that UnicodeLittle is supported */
                   "temp".getBytes(ODBCDef.DM_UNICODE);
                   // This is set only after the probe encoding has succeeded. If the probe throws,
                   // DM_UNICODE has already been overwritten but the flag keeps its earlier value,
                   // and the method exits with the exception below.
                   ODBCDef.JRE_VERSION_1_2 = 1;
                } catch (java.io.UnsupportedEncodingException jee) {
                    // The UnsupportedEncodingException is not attached as a cause, so callers only
                    // see this message text.
                    throw new SQLException("encoding unsupported");   
                }
            } else {
                // UTF-16LE output has no byte-order mark. With the flag at 0, every conversion
                // site uses the encoded bytes exactly as getBytes returned them.
                ODBCDef.JRE_VERSION_1_2 = 0;
                ODBCDef.DM_UNICODE = "UTF-16LE";
            }

           // add ClassLoader
           String errFile = jdbcutErrTable();
           // The path comes from jdbcutErrTable, which itself calls into the native library, so
           // this step needs the library loaded. The class loader built from that path is what
           // ResourceBundle.getBundle searches for the dmJdbc bundle under the default locale. The
           // result is stored in the inherited gbResourceBundle field. A missing bundle makes
           // getBundle throw MissingResourceException.
           JdbcOdbcClassLoader classLoader = new JdbcOdbcClassLoader(errFile);            

           // load dmJdbc.properties
           gbResourceBundle = ResourceBundle.getBundle("dmJdbc", Locale.getDefault(), classLoader);
       
        } /* else */
        // On success this is whatever value the native stored in env[0]. Later wrappers take it as
        // their henv or envHandle argument: jdbcAllocConnect, jdbcSetEnvAttr, jdbcGetEnvAttr,
        // jdbcTransact, jdbcFreeEnv and jdbcConstructXAResource.
        return(env[0]);
    }
    
    // 释放环境句柄
    public void  jdbcFreeEnv(int penv)throws SQLException
    {
        // Frees with kind 1, the kind this handle was allocated with. The status is then checked
        // against the same handle value, so an error from the free still surfaces as an exception
        // after the native call has returned.
        int rc = 0;
        trace("API.jdbcFreeEnv");
        rc = sqlFreeHandle( 1,penv,
                    JdbcOdbcDriver.SQLFunc_t[78]);

        checkError(rc, (short) 1, penv);
    }

    // 连接句柄的申请
    public int jdbcAllocConnect(int envHandle)
            throws SQLException
    {
        // The new connection handle is written into con[0] and returned. If the call fails,
        // diagnostics are read from the parent environment (kind 1) rather than from con[0].
        int rc = 0;
        int[] con = new int[1];
        con[0] = 0;
        trace("API.jdbcAllocConnect");
        // Kind 2 with the environment as parent. It matches the kind that jdbcFreeConnect frees
        // with and that checkError receives for every connection-level wrapper below.
        rc = sqlAllocHandle(2,
                            envHandle,con,
                            JdbcOdbcDriver.SQLFunc_t[73]);

        checkError(rc, (short) 1, envHandle);
        return(con[0]);
    }

    // 连接句柄的释放
    public void  jdbcFreeConnect(int pcon)throws SQLException
    {
        // Mirrors jdbcFreeEnv one level down: kind 2 for both the free and the error lookup on the
        // same connection handle.
        int rc = 0;
        trace("API.jdbcFreeConnect");

        rc = sqlFreeHandle( 2,pcon,
                            JdbcOdbcDriver.SQLFunc_t[78]);

        checkError(rc, (short) 2, pcon);
    }

    // 语句句柄的申请

    public int jdbcAllocStmt(int pcon)
            throws SQLException
    {
        // Same pattern one level down: kind 3 under a connection parent, with failures looked up
        // on the connection (kind 2). The returned value is the statement handle that every
        // statement-level wrapper below takes as hstmt or phstmt.
        int rc = 0;
        int[] stmt = new int[1];
        stmt[0] = 0;
        trace("API.jdbcAllocStmt");
        rc = sqlAllocHandle(3,pcon,
                            stmt,
                            JdbcOdbcDriver.SQLFunc_t[73]);

        checkError(rc, (short) 2, pcon);

        return(stmt[0]);
    }
    // the statement API
    public void jdbcFreeStmt(int statementHandle,int option)
            throws SQLException
    {
        // Two different natives serve this one method, and the option value picks between them.
        int rc = 0;
        trace("API.jdbcFreeStmt");

        // Option 1 goes to sqlFreeHandle with kind 3, the same native that frees environment and
        // connection handles. Any other option value, including 0 or a negative number, goes to
        // sqlFreeStmt with the option passed unchanged. Both branches check errors against the
        // statement handle with kind 3.
        if (option == 1)
        {
            rc = sqlFreeHandle( 3,statementHandle,
                                JdbcOdbcDriver.SQLFunc_t[78]);
            checkError(rc, (short) 3, statementHandle);
        } else {

            rc = sqlFreeStmt(statementHandle,option,
                             JdbcOdbcDriver.SQLFunc_t[16]);

            checkError(rc, (short) 3, statementHandle);
        }
    }

    // 连接数据源
	public void jdbcConnect(int phdbc,String serverName,String userName,
                String pwd)throws SQLException
    {
        // Converts the server, user and password strings to UTF-16 bytes with DM_UNICODE and hands
        // them to sqlConnect. A null serverName, userName or pwd throws NullPointerException from
        // getBytes before any native call is made.
        int rc = 0;

        trace("API.jdbcConnect");
        byte[] db_server_bytes = null;
        byte[] username_bytes = null;
        byte[] password_bytes = null;
        
        try {
            // Both branches encode the same way; the flag only decides whether the result is then
            // copied into a buffer two bytes shorter. For example, with UTF-16LE a four-character
            // user name yields 8 bytes, passed as they are. With UnicodeLittle the same name
            // yields 10 bytes, the mark plus 8, and the copy target holds 8.
            if (ODBCDef.JRE_VERSION_1_2 == 0) {
                db_server_bytes = serverName.getBytes(ODBCDef.DM_UNICODE);
                username_bytes = userName.getBytes(ODBCDef.DM_UNICODE);
                password_bytes = pwd.getBytes(ODBCDef.DM_UNICODE);
                
            } else {
                db_server_bytes = serverName.getBytes(ODBCDef.DM_UNICODE);
                username_bytes = userName.getBytes(ODBCDef.DM_UNICODE);
                password_bytes = pwd.getBytes(ODBCDef.DM_UNICODE);
                
                byte[] temp_db_server_bytes = new byte[db_server_bytes.length-2 ];
                byte[] temp_username_bytes = new byte[username_bytes.length-2 ];
                byte[] temp_password_bytes = new byte[password_bytes.length-2 ];
                
                // copyUTF16ByteArray is inherited. The shorter arrays replace the originals just
                // below, so only they reach sqlConnect.
                copyUTF16ByteArray(db_server_bytes, temp_db_server_bytes);
                copyUTF16ByteArray(username_bytes, temp_username_bytes);
                copyUTF16ByteArray(password_bytes, temp_password_bytes);

                db_server_bytes = temp_db_server_bytes;
                username_bytes = temp_username_bytes;
                password_bytes = temp_password_bytes;
            }
        } catch (java.io.UnsupportedEncodingException e) {
        	throw new SQLException("encoding unsupported");   
        }
        // No explicit length is passed with any of the three arrays, unlike the catalog wrappers
        // further down, which pass a character count alongside each name.
        rc = sqlConnect(phdbc,db_server_bytes,username_bytes,
                            password_bytes,
                            JdbcOdbcDriver.SQLFunc_t[7]);
        // Errors are read from the connection handle (kind 2), the same one allocated by
        // jdbcAllocConnect.
        checkError(rc, (short) 2, phdbc);
    }
    // 关闭连接
    public void jdbcDisconnect(int hdbc)
            throws SQLException
    {
        // Takes only the connection handle; a failure is reported from that handle's diagnostics
        // with kind 2.
        int rc = 0;
        trace("API.jdbcDisconnect");
        rc = sqlDisconnect(hdbc,
                            JdbcOdbcDriver.SQLFunc_t[9]);
        checkError(rc, (short) 2, hdbc);
    }
    public void jdbcSetEnvAttr( int henv,int attribute,
                                int value)throws SQLException
    {
        // The attribute number and value are passed unchanged; this class does no range check on
        // either, so invalid combinations only show up as a status from the native.
        int rc = 0;
        trace("API.jdbcSetEnvAttr (" + attribute + ", " + value + ")");
        rc = sqlSetEnvAttr( henv,attribute,value,
                            JdbcOdbcDriver.SQLFunc_t[91]);
        checkError(rc, (short) 1, henv);
    }

    public int jdbcGetEnvAttr( int henv,int Attribute)throws SQLException
    {
        // The native writes the attribute into value[0]; it is zeroed first, so the method returns
        // 0 if the call succeeds without writing the slot.
        int rc = 0;
        int[] value = new int[1];
        value[0] = 0;
        trace("API.jdbcGetEnvAttr (" + Attribute + ")");
        rc = sqlGetEnvAttr( henv,Attribute,value,
                            JdbcOdbcDriver.SQLFunc_t[84]);

        checkError(rc, (short) 1, henv);

        return value[0];

    }
    
    // 设置连接中的整型类属性

	public void jdbcSetConnectAttrInt(int hdbc,int Attribute,
                                    int value)throws SQLException
    {
        // Integer connection attributes go through sqlSetConnectAttrInt with the same
        // function-table entry, [88], used by the string and byte setters below.
        int rc = 0;
        trace("API.jdbcSetConnectAttrInt (" + Attribute + ", " + value + ")");
        rc = sqlSetConnectAttrInt(  hdbc,Attribute,value,
                            JdbcOdbcDriver.SQLFunc_t[88]);
        checkError(rc, (short) 2,hdbc);
    }

   // 设置连接中的整型类属性
   public void jdbcSetConnectAttrInt(int phdbc,int Attribute,
               int ValuePtr, int SLength) throws SQLException {

       // This overload adds an explicit length and routes to sqlSetConnectAttrInt2 instead. It
       // still uses entry [88] and checks errors on the connection handle.
       int rc = 0;
       trace("API.jdbcSetConnectAttrInt (" + Attribute + ", " + ValuePtr + ", " + SLength + ")");
       rc = sqlSetConnectAttrInt2(  phdbc, Attribute, 
				ValuePtr, SLength, 
                            JdbcOdbcDriver.SQLFunc_t[88]);
       checkError(rc, (short) 2,phdbc);
   }

	public void jdbcSetConnectAttrString(int hdbc,int Attribute,
                    String value)throws SQLException
    {
        // Encodes the value exactly as jdbcConnect encodes its strings, including the
        // two-byte-shorter copy when the flag is 1. A null value throws NullPointerException at
        // getBytes.
        int rc = 0;

        trace("API.jdbcSetConnectAttrString (" + Attribute + ", " + value + ")");
        byte[] stuff_bytes = null;
        try {
            if (ODBCDef.JRE_VERSION_1_2 == 0) {
                stuff_bytes = value.getBytes(ODBCDef.DM_UNICODE);
            } else {

                stuff_bytes = value.getBytes(ODBCDef.DM_UNICODE);

                byte[] temp_stuff_bytes = new byte[stuff_bytes.length-2 ];

                copyUTF16ByteArray(stuff_bytes, temp_stuff_bytes);

                stuff_bytes = temp_stuff_bytes;
            }
        } catch (java.io.UnsupportedEncodingException e) {
            throw new SQLException("encoding unsupported"); 

        }
        // The encoded bytes go in without a length argument; the Java array length is all the
        // native receives about size.
        rc = sqlSetConnectAttrString(   hdbc,Attribute,stuff_bytes,
                            JdbcOdbcDriver.SQLFunc_t[88]);
        checkError(rc, (short) 2,hdbc);
    }

	public void jdbcSetConnectAttrBytes(int hdbc,int Attribute,
                                     byte[] value)throws SQLException
    {
        // Sends the caller's bytes through the same sqlSetConnectAttrString native as the String
        // overload, skipping all encoding. Whatever encoding the caller used reaches the native
        // unchanged, and no byte-order mark is removed.
        int rc = 0;

        trace("API.jdbcSetConnectAttrString (" + Attribute + ", " + value + ")");

        rc = sqlSetConnectAttrString(   hdbc,Attribute,value,
                            JdbcOdbcDriver.SQLFunc_t[88]);

        checkError(rc, (short) 2,hdbc);
    }
	public int jdbcGetConnectAttrInt(int hdbc,int attr)
            throws SQLException
    {
        // The native writes the attribute into value[0], which starts at 0, and that slot is
        // returned after checkError passes.
        int rc = 0;
        int[] value = new int[1];
        value[0] = 0;
        trace("API.jdbcGetConnectAttrInt (" + attr + ")");
        rc  = sqlGetConnectAttrInt( hdbc,attr,
                                    value,
                                    JdbcOdbcDriver.SQLFunc_t[79]);
        checkError(rc, (short) 2,hdbc);
        return value[0];
    }

   public int jdbcGetConnectAttrInt(int hdbc,int attr, int[] lengthPtr)
           throws SQLException {
       // The caller owns lengthPtr and receives the length from sqlGetConnectAttrInt2 in it. value
       // is not zeroed explicitly, but a new Java int array already holds 0.
       int rc = 0;
       int[] value = new int[1];
       trace("API.jdbcGetConnectAttrInt (" + attr + ")");
       rc  = sqlGetConnectAttrInt2(hdbc, attr,
                                   value, lengthPtr,
                                   JdbcOdbcDriver.SQLFunc_t[79]);
       checkError(rc, (short) 2,hdbc );
       return value[0];
   }

	public String jdbcGetConnectAttrString(int hdbc,int attr)
            throws SQLException
    {
        // Reads into a fixed 512-byte buffer and then decodes only the first stringLength[0] bytes
        // with DM_UNICODE. For example, a reported length of 12 decodes six UTF-16 characters. A
        // reported length above 512 or below 0 makes the String constructor throw
        // IndexOutOfBoundsException.
        int rc = 0;

        byte[] output_bytes = new byte[512];

        int[] stringLength = new int[1];


        trace("API.jdbcGetConnectAttrString (" + attr + ")");
        rc  = sqlGetConnectAttrString(  hdbc,attr,
                                output_bytes,
                                stringLength,
                                JdbcOdbcDriver.SQLFunc_t[79]);
        checkError(rc, (short) 2,hdbc);

        try {
            // Decoding uses DM_UNICODE whichever branch set it. No byte-order mark is stripped
            // here, because the bytes come from the native rather than from getBytes.
            return new String(output_bytes, 0, stringLength[0], ODBCDef.DM_UNICODE);
        } catch (java.io.UnsupportedEncodingException e) {
        	throw new SQLException("encoding unsupported");
        }
    }

	public byte[] jdbcGetConnectAttrBytes(int hdbc,int attr)
            throws SQLException
    {
        // Uses the same string native as jdbcGetConnectAttrString but with a 2048-byte buffer, and
        // returns raw bytes instead of decoding them.
        int rc = 0;

        byte[] output_bytes = new byte[2048];

        int[] stringLength = new int[1];


        trace("API.jdbcGetConnectAttrBytes (" + attr + ")");
        rc  = sqlGetConnectAttrString(  hdbc,attr,
                                output_bytes,
                                stringLength,
                                JdbcOdbcDriver.SQLFunc_t[79]);
        checkError(rc, (short) 2,hdbc);

        // The result is sized to the reported length, so the caller gets exactly that many bytes.
        // A report of 6 yields a 6-byte array holding output_bytes[0] to [5]. A negative length
        // would throw NegativeArraySizeException here.
        byte[] rc_bytes = new byte[stringLength[0]];

        for (int i = 0; i < stringLength[0]; i++) {
                rc_bytes[i] = output_bytes[i];
        }

        return rc_bytes;

    }

	public void jdbcSetStmtAttrInt(int hstmt,int Attribute,
                                int value)throws SQLException
    {
        // Statement-level counterpart of jdbcSetConnectAttrInt. It uses entry [92] and checks
        // errors on the statement handle with kind 3.
        int rc = 0;
        trace("API.jdbcSetStmtAttrInt (" + Attribute + ", " + value + ")");
        rc = sqlSetStmtAttrInt( hstmt,Attribute,value,
                                JdbcOdbcDriver.SQLFunc_t[92]);
        checkError(rc, (short) 3, hstmt);
    }

	public void jdbcSetStmtAttrString(int hstmt,int Attribute,
                                    String value)throws SQLException
    {
        // Same encoding and shortening steps as jdbcSetConnectAttrString, but the bytes go to
        // sqlSetStmtAttrString under entry [92].
        int rc = 0;

        trace("API.jdbcSetStmtAttrString (" + Attribute + ", " + value + ")");
        byte[] stuff_bytes = null;
        try {
            if (ODBCDef.JRE_VERSION_1_2 == 0) {
                stuff_bytes = value.getBytes(ODBCDef.DM_UNICODE);
            } else {
                stuff_bytes = value.getBytes(ODBCDef.DM_UNICODE);

                byte[] temp_stuff_bytes = new byte[stuff_bytes.length-2 ];

                copyUTF16ByteArray(stuff_bytes, temp_stuff_bytes);

                stuff_bytes = temp_stuff_bytes;
            }
        } catch (java.io.UnsupportedEncodingException e) {
            throw new SQLException("encoding unsupported");  

        }
        rc = sqlSetStmtAttrString(  hstmt,Attribute,stuff_bytes,
                                JdbcOdbcDriver.SQLFunc_t[92]);
        checkError(rc, (short) 3, hstmt);
    }

	public void jdbcSetStmtAttrBytes(int hstmt,int Attribute,
                                   byte[] value)throws SQLException
    {
        // Raw-bytes variant: the caller's array goes unchanged to the same native that
        // jdbcSetStmtAttrString uses.
        int rc = 0;

        trace("API.jdbcSetStmtAttrBytes (" + Attribute + ", " + value + ")");

        rc = sqlSetStmtAttrString(  hstmt,Attribute,value,
                                JdbcOdbcDriver.SQLFunc_t[92]);
        checkError(rc, (short) 3, hstmt);
    }

	public int jdbcGetStmtAttrInt(int hstmt,int attribute)
            throws SQLException
    {
        // Reads an integer statement attribute into value[0], zeroed first, and returns it after
        // the error check.
        int rc = 0;
        int[] value = new int[1];
        value[0] = 0;
        trace("API.jdbcGetStmtAttrInt (" + attribute + ")");
        rc  = sqlGetStmtAttrInt(hstmt,attribute,
                                value,
                                JdbcOdbcDriver.SQLFunc_t[86]);
        checkError(rc, (short) 3, hstmt);

        return value[0];
    }

	public String jdbcGetStmtAttrString(int hstmt,int attribute)
            throws SQLException
    {
        // Same 512-byte buffer and reported-length decoding as jdbcGetConnectAttrString, but on a
        // statement handle with entry [86].
        int rc = 0;

        byte[] output_bytes = new byte[512];

        int[] stringLength = new int[1];


        trace("API.jdbcGetStmtAttrString (" + attribute + ")");

        rc  = sqlGetStmtAttrString( hstmt,attribute,output_bytes,stringLength,
                                    JdbcOdbcDriver.SQLFunc_t[86]);
        checkError(rc, (short) 3, hstmt);

        try {
            return new String(output_bytes, 0, stringLength[0], ODBCDef.DM_UNICODE);
        } catch (java.io.UnsupportedEncodingException e) {
            throw new SQLException("encoding unsupported");   
        }
    }

    public byte[] jdbcGetStmtAttrBytes(int hstmt,int attribute)
            throws SQLException
    {
        // Same 2048-byte read and exact-length copy as jdbcGetConnectAttrBytes, on a statement
        // handle. For example, a reported length of 0 returns an empty array.
        byte[] rc_bytes = null;
        int rc = 0;

        byte[] output_bytes = new byte[2048];

        int[] stringLength = new int[1];


        trace("API.jdbcGetStmtAttrBytes (" + attribute + ")");

        rc  = sqlGetStmtAttrString( hstmt,attribute,output_bytes,stringLength,
                                    JdbcOdbcDriver.SQLFunc_t[86]);
        checkError(rc, (short) 3, hstmt);

        rc_bytes = new byte[stringLength[0]];

        for (int i = 0; i < stringLength[0]; i++) {
                rc_bytes[i] = output_bytes[i];
        }

        return rc_bytes;
    }

    public void jdbcTransact(int henv,int phdbc,
                            int completionType)throws SQLException
    {
        // Forwards both the environment and the connection handle together with the completion
        // type, unchanged. Errors are read from the connection handle (kind 2), not from the
        // environment.
        int rc = 0;
        trace("API.jdbcTransact");
        rc = sqlTransact(   henv,phdbc,completionType,
                            JdbcOdbcDriver.SQLFunc_t[23]);
        checkError(rc, (short) 2, phdbc);
    }
	public void jdbcPrepare(int hstmt,String sql)
            throws SQLException
    {
        // Encodes the SQL text the same way jdbcConnect encodes its strings and passes the bytes
        // without a length. jdbcExecute later takes only the statement handle, with no SQL text.
        int rc = 0;
        trace("API.jdbcPrepare");
        byte[] stuff_bytes = null;
        try {
            if (ODBCDef.JRE_VERSION_1_2 == 0) {
                stuff_bytes = sql.getBytes(ODBCDef.DM_UNICODE);
            } else {
                stuff_bytes = sql.getBytes(ODBCDef.DM_UNICODE);

                byte[] temp_stuff_bytes = new byte[stuff_bytes.length-2 ];

                copyUTF16ByteArray(stuff_bytes, temp_stuff_bytes);

                stuff_bytes = temp_stuff_bytes;
            }
        } catch (java.io.UnsupportedEncodingException e) {
            throw new SQLException("encoding unsupported");   

        }
        rc  = sqlPrepare(   hstmt,stuff_bytes,
                            JdbcOdbcDriver.SQLFunc_t[19]);
        checkError(rc, (short) 3, hstmt);
    }

	public void jdbcExecDirect(int hstmt,String sql)
            throws SQLException
    {
        // Same conversion as jdbcPrepare, but it goes to sqlExecDirect with entry [11], so text
        // and execution arrive in a single native call.
        int rc = 0;
        trace("API.jdbcExecDirect");
        byte[] stuff_bytes = null;
        try {
            if (ODBCDef.JRE_VERSION_1_2 == 0) {
                stuff_bytes = sql.getBytes(ODBCDef.DM_UNICODE);
            } else {
                stuff_bytes = sql.getBytes(ODBCDef.DM_UNICODE);

                byte[] temp_stuff_bytes = new byte[stuff_bytes.length-2 ];

                copyUTF16ByteArray(stuff_bytes, temp_stuff_bytes);

                stuff_bytes = temp_stuff_bytes;
            }
        } catch (java.io.UnsupportedEncodingException e) {
            throw new SQLException("encoding unsupported");  
        }
        rc  = sqlExecDirect(    hstmt,stuff_bytes,
                                JdbcOdbcDriver.SQLFunc_t[11]);
        checkError(rc, (short) 3, hstmt);
    }

	public boolean jdbcExecute(int hstmt)
            throws SQLException
    {
        // The 99 status is tested before checkError because checkError's default branch would
        // return quietly for 99 and this method would then report false. A true result is the same
        // need-data signal that jdbcParamData watches for, and it pairs with jdbcPutData.
        int rc = 0;
        trace("API.jdbcExecute");

        rc  = sqlExecute(   hstmt,
                            JdbcOdbcDriver.SQLFunc_t[12]);
        // 99: statement needs parameter data
        if (rc == 99) return true;
        // For any other status, 0 and unlisted codes return false, 1 and 100 throw SQLWarning, and
        // -1 and -2 throw SQLException.
        checkError(rc, (short) 3, hstmt);
        return false;
    }
	public int jdbcNumParams(int phstmt)
            throws SQLException
    {
        // The native writes the parameter count into value[0]; the returned count is what callers
        // compare with the number of parameters they bind.
        int rc = 0;

        int[] value = new int[1];
        value[0] = 0;
        trace("API.jdbcNumParams");
        rc = sqlNumParams(  phstmt,value,
                            JdbcOdbcDriver.SQLFunc_t[63]);
        checkError(rc, (short) 3,phstmt);
        return value[0];
    }

   public void jdbcBindInParameterNull( 
                int phstmt,
                int iPar,
                int  type, 
                byte[] indHolder, 
                int[] priPtr)  throws SQLException 
    {
        // Passes two function-table entries, [58] and [72], as every typed input binder below
        // does. indHolder and priPtr are caller-owned arrays handed straight to the native.
        int rc = 0;
        trace("API.jdbcBindInParameterNull (" + iPar + ", " + type + ")");
        rc = sqlBindInParameterNull( phstmt, iPar, type,
                                     indHolder, priPtr, 
                                     JdbcOdbcDriver.SQLFunc_t[58],   
                                     JdbcOdbcDriver.SQLFunc_t[72]);
        checkError(rc, (short) 3,phstmt);
    }
	public void jdbcBindInParameterString( 
                int phstmt,
                int iPar,
                int  type, 
                String val, 
                byte[] byteHolder, 
                byte[] indHolder, 
                int[] priPtr)  throws SQLException 
    {
        int rc = 0;

        // The trace text includes the parameter value itself.
        trace("API.jdbcBindInParameterString (" + iPar + ", " + type + ", " + val + ")");
        byte[] stuff_bytes = null;
        try {
            if (ODBCDef.JRE_VERSION_1_2 == 0) {
                stuff_bytes = val.getBytes(ODBCDef.DM_UNICODE);
            } else {
                stuff_bytes = val.getBytes(ODBCDef.DM_UNICODE);

                byte[] temp_stuff_bytes = new byte[stuff_bytes.length-2 ];

                copyUTF16ByteArray(stuff_bytes, temp_stuff_bytes);

                stuff_bytes = temp_stuff_bytes;
            }
        } catch (java.io.UnsupportedEncodingException e) {
            throw new SQLException("encoding unsupported"); 
        }
        // A length mismatch between the encoded value and byteHolder is only traced; binding still
        // goes ahead with both arrays. For example, "ab" encodes to 4 bytes under UTF-16LE, so a
        // 6-byte byteHolder produces the trace line and the call continues.
        if (stuff_bytes.length != byteHolder.length)
            trace("possible memory error in API.jdbcBindInParameterString");

        // Both the freshly encoded bytes and the caller's byteHolder are passed, so the native
        // receives the value and the buffer side by side.
        rc = sqlBindInParameterString( phstmt,iPar,type,
                                       stuff_bytes,byteHolder,indHolder,priPtr,
                                       JdbcOdbcDriver.SQLFunc_t[58],
                                       JdbcOdbcDriver.SQLFunc_t[72]);
        checkError(rc, (short) 3,phstmt);
    }
    /* binary stream */
	public void jdbcBindInParameterBinary( 
                        int phstmt,
                        int iPar,
                        int  type, 
                        byte[] bval, 
                        byte[] byteHolder,
                        byte[] indHolder,   
                        int[] priPtr)  throws SQLException 
    {
        // Binary values are passed as given, with no encoding or shortening. Apart from that it
        // follows the same binder pattern as jdbcBindInParameterString.
        int rc = 0;
        trace("API.jdbcBindInParameterBinary (" + iPar + ", " + type + ", " + bval + ")");   
        rc = sqlBindInParameterBinary(  phstmt,iPar,type,
                                        bval,byteHolder,indHolder,priPtr,
                                        JdbcOdbcDriver.SQLFunc_t[58],
                                        JdbcOdbcDriver.SQLFunc_t[72]);
        checkError(rc, (short) 3,phstmt);
    }           
	public void jdbcBindInParameterInt( 
                        int phstmt,
                        int iPar,
                        int type,
                        int val,
                        byte[] byteHolder,
                        int[] priPtr)    throws SQLException 
    {
        // The integer goes by value, and byteHolder and priPtr are caller-owned arrays. There is
        // no indicator array here, unlike the string and binary binders.
        int rc = 0;
        trace("API.jdbcBindInParameterInt (" + iPar + ", " + type + ", " + val + ")");
        rc = sqlBindInParameterInt( phstmt,iPar,type,val,
                                    byteHolder,priPtr,
                                    JdbcOdbcDriver.SQLFunc_t[58],
                                    JdbcOdbcDriver.SQLFunc_t[72]);
        checkError(rc, (short) 3,phstmt);
    }

	public void jdbcBindInParameterFloat( 
                        int phstmt,
                        int iPar,
                        int type,
                        float val,
                        byte[] byteHolder,
                        int[] priPtr)    throws SQLException 
    {
        // Float counterpart of jdbcBindInParameterInt with the same arguments and entries.
        int rc = 0;
        trace("API.jdbcBindInParameterFloat (" + iPar + ", " + type + ", " + val + ")");
        rc = sqlBindInParameterFloat(   phstmt,iPar,type,
                                        val,byteHolder,priPtr,
                                        JdbcOdbcDriver.SQLFunc_t[58],
                                        JdbcOdbcDriver.SQLFunc_t[72]);
        checkError(rc, (short) 3,phstmt);
    }
	public void jdbcBindInParameterDouble( 
                        int phstmt,
                        int iPar,
                        double val,
                        byte[] byteHolder,
                        int[] priPtr)    throws SQLException 
    {
        // Unlike the int and float binders, this one takes no type argument; only the double value
        // and the holders are passed.
        int rc = 0; 
        trace("API.jdbcBindInParameterDouble (" + iPar + ", " + val + ")");
        rc = sqlBindInParameterDouble(  phstmt,iPar,
                                        val,byteHolder,priPtr,
                                        JdbcOdbcDriver.SQLFunc_t[58],
                                        JdbcOdbcDriver.SQLFunc_t[72]);
        checkError(rc, (short) 3,phstmt);
    }

	public void jdbcBindInParameterDate(
                                int phstmt,
                                int iPar,
                                java.sql.Date val,
                                byte[] byteHolder,
                                int[] priPtr) throws SQLException {
        // The deprecated java.sql.Date getters count years from 1900 and months from 0, so both
        // are adjusted here. A raw year of 100 becomes 2000 and a raw month of 11 becomes 12,
        // while getDate() is already 1-based. A null val throws NullPointerException at the getter
        // calls.
        int rc = 0;

        trace("API.jdbcBindInParameterDate (" + iPar + ", " + val + ")");

        rc = sqlBindInParameterDate(phstmt, iPar,
                                    val.getYear() + 1900,
                                    val.getMonth() + 1,
                                    val.getDate(),
                                    byteHolder,priPtr,
                                    JdbcOdbcDriver.SQLFunc_t[58],
                                    JdbcOdbcDriver.SQLFunc_t[72]);

        checkError(rc, (short) 3,phstmt);

    }

	public void jdbcBindInParameterTime(
                                int phstmt,
                                int iPar,
                                java.sql.Time val,
                                byte[] byteHolder,
                                int[] priPtr) throws SQLException {
        // getHours, getMinutes and getSeconds read the wall-clock fields in the default time zone
        // and are passed unchanged; nothing below whole seconds is sent.
        int rc = 0;

        trace("API.jdbcBindInParameterTime (" + iPar + ", " + val + ")");

        rc = sqlBindInParameterTime(phstmt, iPar,
                                val.getHours(),
                                val.getMinutes(),
                                val.getSeconds(),
                                byteHolder,priPtr,
                                JdbcOdbcDriver.SQLFunc_t[58],
                                JdbcOdbcDriver.SQLFunc_t[72]);

        checkError(rc, (short) 3,phstmt);

    }

	public void jdbcBindInParameterTimestamp(
                                int phstmt,
                                int iPar,
                                java.sql.Timestamp val,
                                byte[] byteHolder,
                                int[] priPtr) throws SQLException {
        // Year and month get the same 1900 and 0 offsets as jdbcBindInParameterDate. getNanos,
        // from 0 to 999,999,999, is passed as the fractional part, so all sub-second precision is
        // kept.
        int rc = 0;

        trace("API.jdbcBindInParameterTimestamp (" + iPar + ", " + val + ")");
        rc = sqlBindInParameterTimestamp(phstmt, iPar,
                                        val.getYear() + 1900, val.getMonth() + 1, val.getDate(),
                                        val.getHours(), val.getMinutes(), val.getSeconds(), val.getNanos(),
                                        byteHolder,priPtr,
                                        JdbcOdbcDriver.SQLFunc_t[58],
                                        JdbcOdbcDriver.SQLFunc_t[72]);

        checkError(rc, (short) 3,phstmt);
    }
   public void jdbcBindInParameterDefault( 
                        int phstmt,
                        int iPar,
                        int sql_type,
                        byte[] byteHolder,
                        byte[] strBuffer,
                        int[] priPtr)    throws SQLException 
   {
        // Takes only entry [72], unlike the typed binders. The caller's strBuffer lands in the
        // slot the native declares as indHolder.
        int rc = 0;
        trace("API.jdbcBindInParameterDefault(" + iPar + ", " + sql_type + ")");
        rc = sqlBindInParameterDefault(phstmt,iPar,sql_type,
                                       byteHolder,strBuffer,priPtr,
                                       JdbcOdbcDriver.SQLFunc_t[72]);
        checkError(rc, (short) 3,phstmt);
   }   

   public int jdbcNumResultCol(int phstmt)throws SQLException
   {
        // The column count lands in value[0]. jdbcNumResultCols below uses the same entry [18]
        // through a different native.
        int rc = 0;
        int[] value = new int[1];
        value[0] = 0;
        trace("API.jdbcNumResultCol");
        rc = sqlNumResultCol(   phstmt,value,
                                JdbcOdbcDriver.SQLFunc_t[18]);
        checkError(rc, (short) 3,phstmt);

        return value[0];
    }
	public int jdbcRowCount(int hstmt)throws SQLException
    {
        // The native writes the row count into value[0], which is returned after checkError
        // passes.
        int rc = 0;
        int[] value = new int[1];
        value[0] = 0;
        trace("API.jdbcRowCount");
        rc  = sqlRowCount(  hstmt,value,
                            JdbcOdbcDriver.SQLFunc_t[20]);
        checkError(rc, (short) 3,hstmt);
        return value[0];
    }

    public void jdbcCancel(int hstmt)throws SQLException
    {
        // Only the statement handle is passed. A status of 1 from the native still throws
        // SQLWarning through checkError.
        int rc = 0;

        trace("API.jdbcCancel");
        rc  = sqlCancel(hstmt,
                        JdbcOdbcDriver.SQLFunc_t[5]);
        checkError(rc, (short) 3,hstmt);
    }
	public void jdbcSetCursorName(int hstmt,String cursorName)throws SQLException
    {
        // Encodes the cursor name like jdbcPrepare. A null cursorName throws NullPointerException
        // at getBytes.
        int rc = 0;
        trace("API.jdbcSetCursorName (" + cursorName + ")");
        byte[] stuff_bytes = null;
        try {
            if (ODBCDef.JRE_VERSION_1_2 == 0) {
                stuff_bytes = cursorName.getBytes(ODBCDef.DM_UNICODE);
            } else {
                stuff_bytes = cursorName.getBytes(ODBCDef.DM_UNICODE);

                byte[] temp_stuff_bytes = new byte[stuff_bytes.length-2 ];

                copyUTF16ByteArray(stuff_bytes, temp_stuff_bytes);

                stuff_bytes = temp_stuff_bytes;
            }
        } catch (java.io.UnsupportedEncodingException e) {
            throw new SQLException("encoding unsupported");   
        }

        rc  = sqlSetCursorName( hstmt,stuff_bytes,
                                JdbcOdbcDriver.SQLFunc_t[21]);

        checkError(rc, (short) 3,hstmt);
    }

	public int jdbcGetParamPrec(int phstmt,int iPar)throws SQLException
    {
        // Uses entry [58], the same one the input binders and jdbcDescribeParam receive. iPar is
        // passed unchanged, so its numbering follows whatever the native expects.
        int rc = 0;
        int[] value = new int[1];
        value[0] = 0;
        trace("API.jdbcGetParamPrec (" + iPar + ")");
        rc  = sqlGetParamPrec(  phstmt,iPar,value,
                                JdbcOdbcDriver.SQLFunc_t[58]);

        checkError(rc, (short) 3,phstmt);

        return value[0];
    }

	public int jdbcGetParamType(int phstmt,int iPar)throws SQLException
    {
        // Same call shape as jdbcGetParamPrec, but sqlGetParamType fills value[0]. The trace text
        // names GetParamPrec.
        int rc = 0;
        int[] value = new int[1];
        value[0] = 0;
        trace("API.jdbcGetParamPrec (" + iPar + ")");
        rc  = sqlGetParamType(  phstmt,iPar,value,
                                JdbcOdbcDriver.SQLFunc_t[58]);
        checkError(rc, (short) 3,phstmt);

        return value[0];
    }

    public void jdbcBindOutParameter(   int phstmt,
                                        int iPar,
                                        int type,
                                        byte[] byteHolder,
                                        byte[] byteIndHolder,
                                        int[] priPtr
                                    ) throws SQLException
    {
        // Takes a single entry, [72]; the caller's byteHolder, byteIndHolder and priPtr are handed
        // to the native.
        int rc = 0;        
        trace("API.jdbcBindOutParameter (" + iPar + ", " + type + ")");
        rc = sqlBindOutParameter(   phstmt,iPar,type,
                                    byteHolder,byteIndHolder,priPtr,
                                    JdbcOdbcDriver.SQLFunc_t[72]);
        checkError(rc, (short) 3,phstmt);
    }

    public int jdbcGetParameterInd(int phstmt,int iPar,int type) throws SQLException
    {
        // No function-table entry is passed. The native writes the indicator into value[0], which
        // is returned.
        int rc = 0;
        int[] value = new int[1];
        trace("API.jdbcGetParameterInd (" + iPar + ")");
        rc =sqlGetParameterInd(phstmt,iPar,type,value);
        checkError(rc, (short) 3,phstmt);
        return value[0];
    }
    public byte[] jdbcGetParameterDatabuf(int phstmt,int iPar,int bufLen,int type) throws SQLException
    {
        // Allocates a fresh buffer of bufLen bytes, which the native fills, and returns the whole
        // buffer regardless of how much was written. A negative bufLen throws
        // NegativeArraySizeException before the native call.
        int rc = 0;
        byte[] dataBuf = new byte[bufLen];

        trace("API.jdbcGetParameterDatabuf (" + iPar + ")");

        rc = sqlGetParameterDatabuf(phstmt,iPar,type,dataBuf,bufLen);
        checkError(rc, (short) 3,phstmt);
        return dataBuf;
    }

    public void jdbcBindInParameterAtexec(  int phstmt,
                                            int iPar,
                                            int  type,
                                            int  sqlType,
                                            byte[] byteHolder,
                                            byte[] indHolder,
                                            int[] priPtr) throws SQLException
    {
        // Forwards both type and sqlType with a single entry, [72]. It is the binder used for data
        // supplied after execution through jdbcParamData and jdbcPutData.
        int rc = 0;
        trace("API.jdbcBindInParameterAtexec (" + iPar + ", " + type + ")");
        rc = sqlBindInParameterAtexec(  phstmt,iPar,type,sqlType,
                                        byteHolder,indHolder,priPtr,
                                        JdbcOdbcDriver.SQLFunc_t[72]);
        checkError(rc, (short) 3,phstmt);
    }

    public int jdbcParamData(int phstmt) throws SQLException
    {
        // On 99, the value the native wrote into value[0] is returned without an error check. Any
        // other status goes to checkError: 100 and 1 throw SQLWarning, -1 and -2 throw
        // SQLException, and 0 returns 0.
        int rc = 0;
        int[] value = new int[1];
        value[0] = 0;
        trace("API.jdbcParamData");
        rc = sqlParamData( phstmt,value,
                               JdbcOdbcDriver.SQLFunc_t[48]);
        if (rc == 99)
        	return value[0];
        else
        {
        	checkError(rc, (short) 3,phstmt);
        	return 0;
        }
    }

    public void jdbcPutData(int phstmt, byte[] buf, int len)
            throws SQLException
    {
        // The separate len lets a caller send only the first len bytes of buf, for example a
        // partly filled chunk at the end of a stream.
        int rc = 0;
        trace("API.jdbcPutData (" + buf + ", " + len + ")");
        rc = sqlPutData( phstmt,buf,len,
                               JdbcOdbcDriver.SQLFunc_t[49]);
        checkError(rc, (short) 3,phstmt);
    }

	public int  jdbcGetInfoShort(int hdbc,int iInfo)throws SQLException
    {
        // The result comes back in an int array even for short-valued info items, and value[0] is
        // returned widened.
        int rc = 0;        
        int[] value = new int[1];
        value[0] = 0;
        trace("API.jdbcGetInfoShort(" + iInfo + ")");
        rc =sqlGetInfoShort(hdbc,iInfo,value,
                                JdbcOdbcDriver.SQLFunc_t[45]);
        checkError(rc, (short) 2,hdbc);
        return value[0];
    }

	public int  jdbcGetInfoInt(int hdbc,int iInfo)throws SQLException
    {
        // Same as jdbcGetInfoShort but calls sqlGetInfoInt; both use entry [45] and
        // connection-kind errors.
        int rc = 0;
        int[] value = new int[1];
        value[0] = 0;
        trace("API.jdbcGetInfoInt(" + iInfo + ")");
        rc =sqlGetInfoInt(hdbc,iInfo,value,
                                JdbcOdbcDriver.SQLFunc_t[45]);

        checkError(rc, (short) 2,hdbc);
        return value[0];
    }

	public String jdbcGetInfoStr(int hdbc,int iInfo)throws SQLException
    {
        // Unlike the attribute getters, this passes the 512-byte buffer length explicitly, then
        // decodes the reported number of bytes with DM_UNICODE.
        int rc = 0;
        byte[] ans_bytes = new byte[512];
        int[] length = new int[1];
        trace("API.jdbcGetInfoStr(" + iInfo + ")");
        rc =sqlGetInfoStr(hdbc,iInfo,ans_bytes,ans_bytes.length,
                                length,JdbcOdbcDriver.SQLFunc_t[45]);

        checkError(rc, (short) 2,hdbc);

        try {
            return new String(ans_bytes, 0, length[0], ODBCDef.DM_UNICODE);
        } catch (java.io.UnsupportedEncodingException e) {
            throw new SQLException("encoding unsupported"); 
        }
    }

    public void jdbcProcedures( int hstmt,String catalog,
                                String schema,
                                String procedure)throws SQLException, SQLWarning
    {
        // Converts each non-null name to UTF-16 bytes and computes its length in UTF-16
        // characters, then calls sqlProcedures with each array and its count.
        int rc = 0;

        byte[] catalog_bytes = null;
        byte[] schema_bytes = null;
        byte[] procedure_bytes = null;

        trace("API.jdbcProcedures(" + catalog + "," + schema +
                "," + procedure + ")");

        int cbCatalogName = 0;
        int cbProcedureName = 0;
        int cbSchemaName = 0;

         // A null argument leaves the array null and the count at 0, which is how an omitted
         // pattern reaches the native. Under UTF-16LE, an empty string gives a zero-length array
         // that is also counted as 0.
         if (catalog != null)
        {
            try {
                if (ODBCDef.JRE_VERSION_1_2 == 0) {
                    catalog_bytes = catalog.getBytes(ODBCDef.DM_UNICODE);
                } else {
                    catalog_bytes = catalog.getBytes(ODBCDef.DM_UNICODE);

                    byte[] temp_catalog_bytes = new byte[catalog_bytes.length-2 ];

                    copyUTF16ByteArray(catalog_bytes, temp_catalog_bytes);

                    catalog_bytes = temp_catalog_bytes;
                }
            } catch (java.io.UnsupportedEncodingException e) {
            	throw new SQLException("encoding unsupported"); 
            }
            // Counting by halves assumes two bytes per UTF-16 code unit: "EMP" gives 6 bytes and a
            // count of 3, while a character outside the basic plane counts as 2.
            cbCatalogName = catalog_bytes.length / 2;  /* number of utf-16 characters */
        }

        if (schema != null)
        {
           try {
                if (ODBCDef.JRE_VERSION_1_2 == 0) {
                    schema_bytes = schema.getBytes(ODBCDef.DM_UNICODE);
                } else {
                    schema_bytes = schema.getBytes(ODBCDef.DM_UNICODE);

                    byte[] temp_schema_bytes = new byte[schema_bytes.length-2 ];

                    copyUTF16ByteArray(schema_bytes, temp_schema_bytes);

                    schema_bytes = temp_schema_bytes;
                }
            } catch (java.io.UnsupportedEncodingException e) {
            	throw new SQLException("encoding unsupported");
            }
            cbSchemaName = schema_bytes.length / 2;  /* number of utf-16 characters */
        }

        if (procedure != null)
        {
            try {
                if (ODBCDef.JRE_VERSION_1_2 == 0) {
                    procedure_bytes = procedure.getBytes(ODBCDef.DM_UNICODE);
                } else {
                    procedure_bytes = procedure.getBytes(ODBCDef.DM_UNICODE);

                    byte[] temp_procedure_bytes = new byte[procedure_bytes.length-2 ];

                    copyUTF16ByteArray(procedure_bytes, temp_procedure_bytes);

                    procedure_bytes = temp_procedure_bytes;
                }
            } catch (java.io.UnsupportedEncodingException e) {
            	throw new SQLException("encoding unsupported");
            }
            cbProcedureName = procedure_bytes.length / 2; /* number of utf-16 characters */
        }

        // Each name is paired with its own count so the native can tell a null pattern from an
        // empty one, and every array stays unterminated.
        rc = sqlProcedures( hstmt, catalog_bytes,
                            cbCatalogName, schema_bytes,
                            cbSchemaName,  procedure_bytes,
                            cbProcedureName,
                            JdbcOdbcDriver.SQLFunc_t[67]);

        checkError(rc, (short) 3,hstmt);
    }

    public void jdbcProcedureColumns(   int hstmt,
                                        String catalog,
                                        String schema,
                                        String proc,
                                        String col)throws SQLException, SQLWarning
    {
        // Same conversion as jdbcProcedures, with a fourth name for the column pattern. Each of
        // the four arguments is handled independently, so any mix of nulls is allowed.
        int rc = 0;

        byte[] catalog_bytes = null;
        byte[] schema_bytes = null;
        byte[] proc_bytes = null;
        byte[] col_bytes = null;

        trace("API.jdbcProcedureColumns(" + catalog + "," + schema +
                "," + proc + "," + col + ")");

        int cbCatalogName = 0;
        int cbSchemaName = 0;
        int cbProcName = 0;
        int cbColName = 0;

        if (catalog != null)
        {
            try {
                if (ODBCDef.JRE_VERSION_1_2 == 0) {
                    catalog_bytes = catalog.getBytes(ODBCDef.DM_UNICODE);
                } else {
                    catalog_bytes = catalog.getBytes(ODBCDef.DM_UNICODE);

                    byte[] temp_catalog_bytes = new byte[catalog_bytes.length-2 ];

                    copyUTF16ByteArray(catalog_bytes, temp_catalog_bytes);

                    catalog_bytes = temp_catalog_bytes;
                }
            } catch (java.io.UnsupportedEncodingException e) {
            	throw new SQLException("encoding unsupported");  
            }
            cbCatalogName = catalog_bytes.length / 2;  /* number of utf-16 characters */
        }

        if (schema != null)
        {
            try {
                if (ODBCDef.JRE_VERSION_1_2 == 0) {
                    schema_bytes = schema.getBytes(ODBCDef.DM_UNICODE);
                } else {
                    schema_bytes = schema.getBytes(ODBCDef.DM_UNICODE);

                    byte[] temp_schema_bytes = new byte[schema_bytes.length-2 ];

                    copyUTF16ByteArray(schema_bytes, temp_schema_bytes);

                    schema_bytes = temp_schema_bytes;
                }
            } catch (java.io.UnsupportedEncodingException e) {
            	throw new SQLException("encoding unsupported");
            }
            cbSchemaName = schema_bytes.length / 2;  /* number of utf-16 characters */
        }

        if (proc != null)
        {
            try {
                if (ODBCDef.JRE_VERSION_1_2 == 0) {
                    proc_bytes = proc.getBytes(ODBCDef.DM_UNICODE);
                } else {
                    proc_bytes = proc.getBytes(ODBCDef.DM_UNICODE);

                    byte[] temp_proc_bytes = new byte[proc_bytes.length-2 ];

                    copyUTF16ByteArray(proc_bytes, temp_proc_bytes);

                    proc_bytes = temp_proc_bytes;
                }
            } catch (java.io.UnsupportedEncodingException e) {
            	throw new SQLException("encoding unsupported");  
            }
            cbProcName = proc_bytes.length / 2;  /* number of utf-16 characters */
        }
        
        if (col != null)
        {
            try {
                if (ODBCDef.JRE_VERSION_1_2 == 0) {
                    col_bytes = col.getBytes(ODBCDef.DM_UNICODE);
                } else {
                    col_bytes = col.getBytes(ODBCDef.DM_UNICODE);

                    byte[] temp_col_bytes = new byte[col_bytes.length-2 ];

                    copyUTF16ByteArray(col_bytes, temp_col_bytes);

                    col_bytes = temp_col_bytes;
                }
            } catch (java.io.UnsupportedEncodingException e) {
            	throw new SQLException("encoding unsupported"); 
            }
            cbColName = col_bytes.length / 2;  /* number of utf-16 characters */
        }
        
        // Arrays and counts go in catalog, schema, procedure, column order, matching the native's
        // parameter list.
        rc = sqlProcedureColumns( hstmt, catalog_bytes,
        						  cbCatalogName, schema_bytes, cbSchemaName,
        						  proc_bytes, cbProcName, 
        						  col_bytes, cbColName, 
        						  JdbcOdbcDriver.SQLFunc_t[66]);

        checkError(rc, (short) 3,hstmt);

    }

	public void jdbcTables( int hstmt,String catalog,
                            String schema,
                            String tableName,
                            String type)throws SQLException, SQLWarning
    {
        // The table-type list is encoded and counted exactly like a name. A comma-separated list
        // is sent as one string, and its count includes the commas.
        int rc = 0;

        byte[] catalog_bytes = null;
        byte[] schema_bytes = null;
        byte[] tableName_bytes = null;
        byte[] type_bytes = null;

        trace("API.jdbcTables(" + catalog + "," + schema +
                "," + tableName + "," + type + ")");

        int cbCatalogName = 0;
        int cbSchemaName = 0;
        int cbTableName = 0;
        int cbTableTypes = 0;

        if (catalog != null)
        {
            try {
                if (ODBCDef.JRE_VERSION_1_2 == 0) {
                    catalog_bytes = catalog.getBytes(ODBCDef.DM_UNICODE);
                } else {
                    catalog_bytes = catalog.getBytes(ODBCDef.DM_UNICODE);

                    byte[] temp_catalog_bytes = new byte[catalog_bytes.length-2 ];

                    copyUTF16ByteArray(catalog_bytes, temp_catalog_bytes);

                    catalog_bytes = temp_catalog_bytes;
                }
            } catch (java.io.UnsupportedEncodingException e) {
            	throw new SQLException("encoding unsupported");  
            }
            cbCatalogName = catalog_bytes.length / 2;  /* number of utf-16 characters */
        }

        if (schema != null)
        {
            try {
                if (ODBCDef.JRE_VERSION_1_2 == 0) {
                    schema_bytes = schema.getBytes(ODBCDef.DM_UNICODE);
                } else {
                    schema_bytes = schema.getBytes(ODBCDef.DM_UNICODE);

                    byte[] temp_schema_bytes = new byte[schema_bytes.length-2 ];

                    copyUTF16ByteArray(schema_bytes, temp_schema_bytes);

                    schema_bytes = temp_schema_bytes;
                }
            } catch (java.io.UnsupportedEncodingException e) {
            	throw new SQLException("encoding unsupported");
            }
            cbSchemaName = schema_bytes.length / 2;  /* number of utf-16 characters */
        }

        if (tableName != null)
        {
            try {
                if (ODBCDef.JRE_VERSION_1_2 == 0) {
                    tableName_bytes = tableName.getBytes(ODBCDef.DM_UNICODE);
                } else {
                    tableName_bytes = tableName.getBytes(ODBCDef.DM_UNICODE);

                    byte[] temp_tableName_bytes = new byte[tableName_bytes.length-2 ];

                    copyUTF16ByteArray(tableName_bytes, temp_tableName_bytes);

                    tableName_bytes = temp_tableName_bytes;
                }
            } catch (java.io.UnsupportedEncodingException e) {
            	throw new SQLException("encoding unsupported");  
            }
            cbTableName = tableName_bytes.length / 2;  /* number of utf-16 characters */
        }

        if (type != null)
        {
            try {
                if (ODBCDef.JRE_VERSION_1_2 == 0) {
                    type_bytes = type.getBytes(ODBCDef.DM_UNICODE);
                } else {
                    type_bytes = type.getBytes(ODBCDef.DM_UNICODE);

                    byte[] temp_type_bytes = new byte[type_bytes.length-2 ];

                    copyUTF16ByteArray(type_bytes, temp_type_bytes);

                    type_bytes = temp_type_bytes;
                }
            } catch (java.io.UnsupportedEncodingException e) {
            	throw new SQLException("encoding unsupported");  
            }
            cbTableTypes = type_bytes.length / 2;  /* number of utf-16 characters */
        }

        // The four array-and-count pairs go to sqlTables in catalog, schema, table, type order,
        // under entry [54].
        rc = sqlTables( hstmt, catalog_bytes,
                        cbCatalogName,
                        schema_bytes,
                        cbSchemaName,
                        tableName_bytes,
                        cbTableName,
                        type_bytes,
                        cbTableTypes,
                        JdbcOdbcDriver.SQLFunc_t[54]);

        checkError(rc, (short) 3,hstmt);
    }

	public void jdbcColumns( int hstmt,String catalog,
                             String schema,
                             String tableName,
                             String columnName)throws SQLException, SQLWarning
    {
        // Same pattern as jdbcTables, with the fourth argument being a column-name pattern; it
        // goes to sqlColumns under entry [40].
        int rc = 0;

        byte[] catalog_bytes = null;
        byte[] schema_bytes = null;
        byte[] tableName_bytes = null;
        byte[] columnName_bytes = null;

        trace("API.jdbcColumns(" + catalog + "," + schema +
                "," + tableName + "," + columnName + ")");

        int cbCatalogName = 0;
        int cbSchemaName = 0;
        int cbTableName = 0;
        int cbColumnName = 0;


        if (catalog != null)
        {
            try {
                if (ODBCDef.JRE_VERSION_1_2 == 0) {
                    catalog_bytes = catalog.getBytes(ODBCDef.DM_UNICODE);
                } else {
                    catalog_bytes = catalog.getBytes(ODBCDef.DM_UNICODE);

                    byte[] temp_catalog_bytes = new byte[catalog_bytes.length-2 ];

                    copyUTF16ByteArray(catalog_bytes, temp_catalog_bytes);

                    catalog_bytes = temp_catalog_bytes;
                }
            } catch (java.io.UnsupportedEncodingException e) {
            	throw new SQLException("encoding unsupported");  
            }
            cbCatalogName = catalog_bytes.length / 2;  /* number of utf-16 characters */
        }

        if (schema != null)
        {
            try {
                if (ODBCDef.JRE_VERSION_1_2 == 0) {
                    schema_bytes = schema.getBytes(ODBCDef.DM_UNICODE);
                } else {
                    schema_bytes = schema.getBytes(ODBCDef.DM_UNICODE);

                    byte[] temp_schema_bytes = new byte[schema_bytes.length-2 ];

                    copyUTF16ByteArray(schema_bytes, temp_schema_bytes);

                    schema_bytes = temp_schema_bytes;
                }
            } catch (java.io.UnsupportedEncodingException e) {
            	throw new SQLException("encoding unsupported"); 
            }
            cbSchemaName = schema_bytes.length / 2;  /* number of utf-16 characters */
        }

        if (tableName != null)
        {
            try {
                if (ODBCDef.JRE_VERSION_1_2 == 0) {
                    tableName_bytes = tableName.getBytes(ODBCDef.DM_UNICODE);
                } else {
                    tableName_bytes = tableName.getBytes(ODBCDef.DM_UNICODE);

                    byte[] temp_tableName_bytes = new byte[tableName_bytes.length-2 ];

                    copyUTF16ByteArray(tableName_bytes, temp_tableName_bytes);

                    tableName_bytes = temp_tableName_bytes;
                }
            } catch (java.io.UnsupportedEncodingException e) {
            	throw new SQLException("encoding unsupported"); 
            }
            cbTableName = tableName_bytes.length / 2;  /* number of utf-16 characters */
        }

        if (columnName != null)
        {
            try {
                if (ODBCDef.JRE_VERSION_1_2 == 0) {
                    columnName_bytes = columnName.getBytes(ODBCDef.DM_UNICODE);
                } else {
                    columnName_bytes = columnName.getBytes(ODBCDef.DM_UNICODE);

                    byte[] temp_columnName_bytes = new byte[columnName_bytes.length-2 ];

                    copyUTF16ByteArray(columnName_bytes, temp_columnName_bytes);

                    columnName_bytes = temp_columnName_bytes;
                }
            } catch (java.io.UnsupportedEncodingException e) {
            	throw new SQLException("encoding unsupported"); 
            }
            cbColumnName = columnName_bytes.length / 2;  /* number of utf-16 characters */
        }

        rc = sqlColumns(hstmt, catalog_bytes,
                        cbCatalogName,
                        schema_bytes,
                        cbSchemaName,
                        tableName_bytes,
                        cbTableName,
                        columnName_bytes,
                        cbColumnName,
                        JdbcOdbcDriver.SQLFunc_t[40]);

        checkError(rc, (short) 3,hstmt);
    }

	public void jdbcSpecialColumns( int hstmt,int identifierType,
                                    String catalog,
                                    String schema,
                                    String table, int scope,
                                    boolean nullable)throws SQLException, SQLWarning
    {
        // identifierType and scope are passed unchanged. The boolean nullable is mapped to 1 for
        // true and 0 for false just before the call.
        int rc = 0;

        byte[] catalog_bytes = null;
        byte[] schema_bytes = null;
        byte[] table_bytes = null;

        trace("API.jdbcSpecialColumns(" + catalog + "," + schema +
                "," + table + "," + scope + "," + nullable+ ")");

        int cbCatalogName = 0;
        int cbSchemaName = 0;
        int cbTableName = 0;

        if (catalog != null)
        {

            try {
                if (ODBCDef.JRE_VERSION_1_2 == 0) {
                    catalog_bytes = catalog.getBytes(ODBCDef.DM_UNICODE);
                } else {
                    catalog_bytes = catalog.getBytes(ODBCDef.DM_UNICODE);

                    byte[] temp_catalog_bytes = new byte[catalog_bytes.length-2 ];

                    copyUTF16ByteArray(catalog_bytes, temp_catalog_bytes);

                    catalog_bytes = temp_catalog_bytes;
                }
            } catch (java.io.UnsupportedEncodingException e) {
            	throw new SQLException("encoding unsupported");  
            }
            cbCatalogName = catalog_bytes.length / 2;  /* number of utf-16 characters */
        }

        if (schema != null)
        {
            try {
                if (ODBCDef.JRE_VERSION_1_2 == 0) {
                    schema_bytes = schema.getBytes(ODBCDef.DM_UNICODE);
                } else {
                    schema_bytes = schema.getBytes(ODBCDef.DM_UNICODE);

                    byte[] temp_schema_bytes = new byte[schema_bytes.length-2 ];

                    copyUTF16ByteArray(schema_bytes, temp_schema_bytes);

                    schema_bytes = temp_schema_bytes;
                }
            } catch (java.io.UnsupportedEncodingException e) {
            	throw new SQLException("encoding unsupported"); 
            }
            cbSchemaName = schema_bytes.length / 2;  /* number of utf-16 characters */
        }

        if (table != null)
        {
            try {
                if (ODBCDef.JRE_VERSION_1_2 == 0) {
                    table_bytes = table.getBytes(ODBCDef.DM_UNICODE);
                } else {
                    table_bytes = table.getBytes(ODBCDef.DM_UNICODE);

                    byte[] temp_table_bytes = new byte[table_bytes.length-2 ];

                    copyUTF16ByteArray(table_bytes, temp_table_bytes);

                    table_bytes = temp_table_bytes;
                }
            } catch (java.io.UnsupportedEncodingException e) {
            	throw new SQLException("encoding unsupported");  
            }
            cbTableName = table_bytes.length / 2;  /* number of utf-16 characters */
        }

        // The catalog, schema and table arrays are paired with their character counts, as in the
        // other catalog wrappers.
        rc =  sqlSpecialColumns( hstmt, 
        						 identifierType,
        						 catalog_bytes,
                                 cbCatalogName, 
                                 schema_bytes,
                                 cbSchemaName,
                                 table_bytes,
                                 cbTableName,
                                 scope, 
                                 nullable ? 1 : 0,
                                 JdbcOdbcDriver.SQLFunc_t[52]);


        checkError(rc, (short) 3, hstmt);
    }

    public void jdbcPrimaryKeys(int hstmt, String catalog,
                                String schema,
                                String table)throws SQLException, SQLWarning
    {
        // Three optional names converted as in the other catalog calls and passed with their
        // counts to sqlPrimaryKeys.
        int rc = 0;

        byte[] catalog_bytes = null;
        byte[] schema_bytes = null;
        byte[] table_bytes = null;

        trace("API.jdbcPrimaryKeys(" + catalog + "," + schema +
                "," + table + ")");

        int cbCatalogName = 0;
        int cbSchemaName = 0;
        int cbTableName = 0;

        if (catalog != null)
        {
            try {
                if (ODBCDef.JRE_VERSION_1_2 == 0) {
                    catalog_bytes = catalog.getBytes(ODBCDef.DM_UNICODE);
                } else {
                    catalog_bytes = catalog.getBytes(ODBCDef.DM_UNICODE);

                    byte[] temp_catalog_bytes = new byte[catalog_bytes.length-2 ];

                    copyUTF16ByteArray(catalog_bytes, temp_catalog_bytes);

                    catalog_bytes = temp_catalog_bytes;
                }
            } catch (java.io.UnsupportedEncodingException e) {
            	throw new SQLException("encoding unsupported"); 
            }
            cbCatalogName = catalog_bytes.length / 2;  /* number of utf-16 characters */
        }

        if (schema != null)
        {

            try {
                if (ODBCDef.JRE_VERSION_1_2 == 0) {
                    schema_bytes = schema.getBytes(ODBCDef.DM_UNICODE);
                } else {
                    schema_bytes = schema.getBytes(ODBCDef.DM_UNICODE);

                    byte[] temp_schema_bytes = new byte[schema_bytes.length-2 ];

                    copyUTF16ByteArray(schema_bytes, temp_schema_bytes);

                    schema_bytes = temp_schema_bytes;
                }
            } catch (java.io.UnsupportedEncodingException e) {
            	throw new SQLException("encoding unsupported"); 
            }
            cbSchemaName = schema_bytes.length / 2;  /* number of utf-16 characters */
        }

        if (table != null)
        {
            try {
                if (ODBCDef.JRE_VERSION_1_2 == 0) {
                    table_bytes = table.getBytes(ODBCDef.DM_UNICODE);
                } else {
                    table_bytes = table.getBytes(ODBCDef.DM_UNICODE);

                    byte[] temp_table_bytes = new byte[table_bytes.length-2 ];

                    copyUTF16ByteArray(table_bytes, temp_table_bytes);

                    table_bytes = temp_table_bytes;
                }
            } catch (java.io.UnsupportedEncodingException e) {
                throw new SQLException("encoding unsupported"); 
            }
            cbTableName = table_bytes.length / 2;  /* number of utf-16 characters */
        }

        rc = sqlPrimaryKeys( hstmt,catalog_bytes,cbCatalogName, schema_bytes, cbSchemaName, table_bytes,cbTableName, 
        					 JdbcOdbcDriver.SQLFunc_t[65]);


        checkError(rc, (short) 3, hstmt);
    }

  
    public void jdbcForeignKeys(int hstmt, String pkCatalog,
                                String pkSchema,
                                String pkTable,
                                String fkCatalog,
                                String fkSchema,
                                String fkTable)throws SQLException, SQLWarning
    {
        // Converts six optional names, a primary-key triple and a foreign-key triple. Each one is
        // independent, so either side may be given or left null.
        int rc = 0;

        byte[] PKcatalogName_bytes = null;
        byte[] PKschemaName_bytes = null;
        byte[] PKtableName_bytes = null;

        byte[] FKcatalogName_bytes = null;
        byte[] FKschemaName_bytes = null;
        byte[] FKtableName_bytes = null;

        trace("API.jdbcForeignKeys(" + pkCatalog + "," + pkSchema +
                "," + pkTable + "," + fkCatalog + "," + fkSchema +
                "," + fkTable + ")");

        int cbPKCatalogName = 0;
        int cbPKSchemaName = 0;
        int cbPKTableName = 0;

        int cbFKCatalogName = 0;
        int cbFKSchemaName = 0;
        int cbFKTableName = 0;

        if (pkCatalog != null)
        {
            try {
                if (ODBCDef.JRE_VERSION_1_2 == 0) {
                    PKcatalogName_bytes = pkCatalog.getBytes(ODBCDef.DM_UNICODE);
                } else {
                    PKcatalogName_bytes = pkCatalog.getBytes(ODBCDef.DM_UNICODE);

                    byte[] temp_PKcatalogName_bytes = new byte[PKcatalogName_bytes.length-2 ];

                    copyUTF16ByteArray(PKcatalogName_bytes, temp_PKcatalogName_bytes);

                    PKcatalogName_bytes = temp_PKcatalogName_bytes;
                }
            } catch (java.io.UnsupportedEncodingException e) {
                throw new SQLException("encoding unsupported"); 
            }
            cbPKCatalogName = PKcatalogName_bytes.length / 2;  /* number of utf-16 characters */
        }

        if (pkSchema != null)
        {
            try {
                if (ODBCDef.JRE_VERSION_1_2 == 0) {
                    PKschemaName_bytes = pkSchema.getBytes(ODBCDef.DM_UNICODE);
                } else {
                    PKschemaName_bytes = pkSchema.getBytes(ODBCDef.DM_UNICODE);

                    byte[] temp_PKschemaName_bytes = new byte[PKschemaName_bytes.length-2 ];

                    copyUTF16ByteArray(PKschemaName_bytes, temp_PKschemaName_bytes);

                    PKschemaName_bytes = temp_PKschemaName_bytes;
                }
            } catch (java.io.UnsupportedEncodingException e) {
            	throw new SQLException("encoding unsupported"); 
            }
            cbPKSchemaName = PKschemaName_bytes.length / 2;  /* number of utf-16 characters */
        }

        if (pkTable != null)
        {
            try {
                if (ODBCDef.JRE_VERSION_1_2 == 0) {
                    PKtableName_bytes = pkTable.getBytes(ODBCDef.DM_UNICODE);
                } else {
                    PKtableName_bytes = pkTable.getBytes(ODBCDef.DM_UNICODE);

                    byte[] temp_PKtableName_bytes = new byte[PKtableName_bytes.length-2 ];

                    copyUTF16ByteArray(PKtableName_bytes, temp_PKtableName_bytes);

                    PKtableName_bytes = temp_PKtableName_bytes;
                }
            } catch (java.io.UnsupportedEncodingException e) {
            	throw new SQLException("encoding unsupported"); 
            }
            cbPKTableName = PKtableName_bytes.length / 2;  /* number of utf-16 characters */
        }

        if (fkCatalog != null)
        {
            try {
                if (ODBCDef.JRE_VERSION_1_2 == 0) {
                    FKcatalogName_bytes = fkCatalog.getBytes(ODBCDef.DM_UNICODE);
                } else {
                    FKcatalogName_bytes = fkCatalog.getBytes(ODBCDef.DM_UNICODE);

                    byte[] temp_FKcatalogName_bytes = new byte[FKcatalogName_bytes.length-2 ];

                    copyUTF16ByteArray(FKcatalogName_bytes, temp_FKcatalogName_bytes);

                    FKcatalogName_bytes = temp_FKcatalogName_bytes;
                }
            } catch (java.io.UnsupportedEncodingException e) {
            	throw new SQLException("encoding unsupported"); 
            }
            cbFKCatalogName = FKcatalogName_bytes.length / 2;  /* number of utf-16 characters */
        }

        if (fkSchema != null)
        {
            try {
                if (ODBCDef.JRE_VERSION_1_2 == 0) {
                    FKschemaName_bytes = fkSchema.getBytes(ODBCDef.DM_UNICODE);
                } else {
                    FKschemaName_bytes = fkSchema.getBytes(ODBCDef.DM_UNICODE);

                    byte[] temp_FKschemaName_bytes = new byte[FKschemaName_bytes.length-2 ];

                    copyUTF16ByteArray(FKschemaName_bytes, temp_FKschemaName_bytes);

                    FKschemaName_bytes = temp_FKschemaName_bytes;
                }
            } catch (java.io.UnsupportedEncodingException e) {
            	throw new SQLException("encoding unsupported"); 
            }
            cbFKSchemaName = FKschemaName_bytes.length / 2;  /* number of utf-16 characters */
        }

        if (fkTable != null)
        {
            try {
                if (ODBCDef.JRE_VERSION_1_2 == 0) {
                    FKtableName_bytes = fkTable.getBytes(ODBCDef.DM_UNICODE);
                } else {
                    FKtableName_bytes = fkTable.getBytes(ODBCDef.DM_UNICODE);

                    byte[] temp_FKtableName_bytes = new byte[FKtableName_bytes.length-2 ];

                    copyUTF16ByteArray(FKtableName_bytes, temp_FKtableName_bytes);

                    FKtableName_bytes = temp_FKtableName_bytes;
                }
            } catch (java.io.UnsupportedEncodingException e) {
            	throw new SQLException("encoding unsupported"); 
            }
            cbFKTableName = FKtableName_bytes.length / 2;  /* number of utf-16 characters */
        }

        // Argument order is all three primary-key pairs first, then all three foreign-key pairs,
        // each array followed by its count.
        rc = sqlForeignKeys( hstmt, PKcatalogName_bytes,
        					 cbPKCatalogName, PKschemaName_bytes,
        					 cbPKSchemaName,  PKtableName_bytes,
        					 cbPKTableName, 
        					 FKcatalogName_bytes,cbFKCatalogName, 
        					 FKschemaName_bytes,cbFKSchemaName, 
        					 FKtableName_bytes,cbFKTableName, 
                             JdbcOdbcDriver.SQLFunc_t[60]);

        checkError(rc, (short) 3, hstmt);
    }


    public void jdbcGetTypeInfo(int hstmt, int sql_type_id)throws SQLException, SQLWarning
    {
        // Only the type id goes to the native; no strings are converted. The trace text uses the
        // name jdbcTypeInfo.
        int rc = 0;

        trace("API.jdbcTypeInfo(" + sql_type_id + ")");
        rc = sqlGetTypeInfo(    hstmt, sql_type_id,
                                JdbcOdbcDriver.SQLFunc_t[47]);

        checkError(rc, (short) 3, hstmt);
    }

    public void jdbcStatistics( int hstmt,String catalogName,String schemaName,
                                String tableName,boolean unique,
                                boolean approximate)throws SQLException, SQLWarning
    {
        // Same name conversion as jdbcPrimaryKeys, plus two booleans that are mapped to integers
        // just before the native call.
        int rc = 0;

        byte[] catalog_bytes = null;
        byte[] schema_bytes = null;
        byte[] table_bytes = null;

        trace("API.jdbcStatistics(" + catalogName + "," + schemaName +
                "," + tableName + "," + unique + "," + approximate + ")");

        int cbCatalogName = 0;
        int cbSchemaName = 0;
        int cbTableName = 0;

        if (catalogName != null)
        {
            try {
                if (ODBCDef.JRE_VERSION_1_2 == 0) {
                    catalog_bytes = catalogName.getBytes(ODBCDef.DM_UNICODE);
                } else {
                    catalog_bytes = catalogName.getBytes(ODBCDef.DM_UNICODE);

                    byte[] temp_catalog_bytes = new byte[catalog_bytes.length-2 ];

                    copyUTF16ByteArray(catalog_bytes, temp_catalog_bytes);

                    catalog_bytes = temp_catalog_bytes;
                }
            } catch (java.io.UnsupportedEncodingException e) {
            	throw new SQLException("encoding unsupported"); 
            }
            // For example, a catalog name of 4 characters encodes to 8 bytes under UTF-16LE and
            // gives a count of 4.
            cbCatalogName = catalog_bytes.length / 2;
        }

        if (schemaName != null)
        {

            try {
                if (ODBCDef.JRE_VERSION_1_2 == 0) {
                    schema_bytes = schemaName.getBytes(ODBCDef.DM_UNICODE);
                } else {
                    schema_bytes = schemaName.getBytes(ODBCDef.DM_UNICODE);

                    byte[] temp_schema_bytes = new byte[schema_bytes.length-2 ];

                    copyUTF16ByteArray(schema_bytes, temp_schema_bytes);

                    schema_bytes = temp_schema_bytes;
                }
            } catch (java.io.UnsupportedEncodingException e) {
            	throw new SQLException("encoding unsupported"); 
            }
            cbSchemaName = schema_bytes.length / 2;
        }

        if (tableName != null)
        {

            try {
                if (ODBCDef.JRE_VERSION_1_2 == 0) {
                    table_bytes = tableName.getBytes(ODBCDef.DM_UNICODE);
                } else {
                    table_bytes = tableName.getBytes(ODBCDef.DM_UNICODE);

                    byte[] temp_table_bytes = new byte[table_bytes.length-2 ];

                    copyUTF16ByteArray(table_bytes, temp_table_bytes);

                    table_bytes = temp_table_bytes;
                }
            } catch (java.io.UnsupportedEncodingException e) {
            	throw new SQLException("encoding unsupported"); 
            }
            cbTableName = table_bytes.length / 2;
        }

        // The mapping runs opposite to jdbcSpecialColumns: unique true passes 0 and false passes
        // 1, and approximate is mapped the same way.
        rc =  sqlStatistics( hstmt, catalog_bytes,cbCatalogName,
                             schema_bytes,cbSchemaName,
                             table_bytes,cbTableName,
                             unique ? 0: 1,
                             approximate ? 0: 1,
                             JdbcOdbcDriver.SQLFunc_t[53]);

        checkError(rc, (short) 3, hstmt);
    }

	public int jdbcColAttributeInt(int hstmt,int idx,int iFld)throws SQLException, SQLWarning
    {
        // The native writes the attribute for column idx and field iFld into value[0], which
        // starts at 0.
        int rc = 0;
        int[] value = new int[1];
        value[0] = 0;
        trace("API.jdbcColAttributeInt(" + idx + "," + iFld + ")");
        rc = sqlColAttributeInt(hstmt,idx,iFld,value,
                                JdbcOdbcDriver.SQLFunc_t[6]);
        checkError(rc, (short) 3, hstmt);
        return value[0];
    }

	public String jdbcColAttributeStr(int hstmt,int idx,int iFld)throws SQLException, SQLWarning
    {
        // Fills a 512-byte buffer with the buffer length passed explicitly, then decodes the
        // reported number of bytes with DM_UNICODE.
        int rc = 0;
        byte[] output_bytes = new byte[512];
        int[] length = new int[1];

        trace("API.jdbcColAttributeStr(" + idx + "," + iFld + ")");
        rc  = sqlColAttributeStr(   hstmt,idx,iFld,
                                    output_bytes,output_bytes.length,
                                    length,JdbcOdbcDriver.SQLFunc_t[6]);
        checkError(rc, (short) 3, hstmt);

        try {
            return new String(output_bytes, 0, length[0], ODBCDef.DM_UNICODE);
        } catch (java.io.UnsupportedEncodingException e) {
        	throw new SQLException("encoding unsupported"); 
        }

    }

	public boolean jdbcFetch(int hstmt)throws SQLException, SQLWarning
    {
        // Returns false on status 100 before checkError, so the end of rows is a normal result
        // here rather than a thrown "no more data" warning.
        int rc = 0;

        trace("API.jdbcFetch()");
        rc  = sqlFetch( hstmt,
                        JdbcOdbcDriver.SQLFunc_t[13]);
        // 100: no more rows
        if(rc == 100) return(false);

        // Any other status passes through checkError, so status 1 throws SQLWarning even though a
        // row was fetched, and 0 or an unlisted code returns true.
        checkError(rc, (short) 3, hstmt);
        return(true);
    }

	public String jdbcGetDataAscii(int hstmt,int idx,int len)throws SQLException, SQLWarning
    {
        // Reads column idx with type code 1 into a buffer of len bytes. Statuses 0 and 1 skip
        // checkError, so a success-with-info result, such as a value longer than the buffer, does
        // not throw here.
        int rc = 0;
        byte[] ans = new byte[len];
        int[] length = new int[1];

        trace("API.jdbcGetDataAscii(" + idx + "," + len + ")");
        rc  = sqlGetDataStr(hstmt,idx,
                            1,
                            ans,len,length,
                            JdbcOdbcDriver.SQLFunc_t[43]);
        if(rc != 0 && rc != 1)
            checkError(rc, (short) 3, hstmt);
        // A reported length of -1 marks SQL NULL and returns null instead of an empty string.
        if(length[0] == -1)
            return null;

        // This String constructor uses the platform default charset, unlike jdbcGetDataStr, which
        // decodes with DM_UNICODE.
        return new String(ans, 0, length[0]);
    }

    public String jdbcGetDataStr(int hstmt,int idx,int len)throws SQLException, SQLWarning
    {
        // Same flow as jdbcGetDataAscii but with type code -8 and DM_UNICODE decoding. len is in
        // bytes, so a len of 200 can hold at most 100 UTF-16 characters.
        int rc = 0;
        byte[] ans = new byte[len];
        int[] length = new int[1];

        trace("API.jdbcGetDataStr(" + idx + "," + len + ")");

        rc  = sqlGetDataStr(hstmt,idx,-8,
                            ans,len,length,
                            JdbcOdbcDriver.SQLFunc_t[43]);

        if(rc != 0 && rc != 1)
            checkError(rc, (short) 3, hstmt);
        if(length[0] == -1)
            return null;
        try {
            return new String(ans, 0, length[0], ODBCDef.DM_UNICODE);
        } catch (java.io.UnsupportedEncodingException e) {
        	throw new SQLException("encoding unsupported"); 
        }
    }

	public int jdbcGetDataInt(int hstmt,int column, int[] valueNull)throws SQLException, SQLWarning
    {
        // Unlike the string readers, checkError runs for every status here, so a status of 1
        // throws SQLWarning.
        int rc = 0;
        int[] value = new int[1];

        trace("API.jdbcGetDataInt(" + column + ")");

        rc  = sqlGetDataInt(hstmt,column,value,valueNull,
                            JdbcOdbcDriver.SQLFunc_t[43]);

        checkError(rc, (short) 3, hstmt);
        // -1 in the caller's indicator marks SQL NULL. The slot is reset to 0 and 0 is returned,
        // so a column holding 0 and a NULL column return the same number.
        if(valueNull[0] == -1) {
            valueNull[0] = 0;
            return 0;
        }
        return value[0];
    }

	public double jdbcGetDataDouble(int hstmt,int column, int[] valueNull)throws SQLException, SQLWarning
    {
        // Double counterpart of jdbcGetDataInt with the same indicator handling: a NULL column
        // leaves valueNull[0] at 0 and returns 0.0.
        int rc = 0;
        double[] value = new double[1];

        trace("API.jdbcGetDataDouble(" + column + ")");

        rc  = sqlGetDataDouble( hstmt, column, value, valueNull,
                                JdbcOdbcDriver.SQLFunc_t[43]);
        checkError(rc, (short) 3, hstmt);
        if(valueNull[0] == -1) {
            valueNull[0] = 0;
            return 0;
        }
        return value[0];
    }

	public byte[] jdbcGetDataBinary(int hstmt,int idx,
                                 int len, int[] length)throws SQLException, SQLWarning
    {
        // Uses type code -2 and returns the whole len-byte buffer, not a trimmed copy. The
        // caller's length array carries the byte count, and a -1 there makes the method return
        // null.
        int rc = 0;
        byte[] ans = new byte[len];

        trace("API.jdbcGetDataBinary(" + idx + "," + len + ")");
        rc  = sqlGetDataStr(hstmt,idx,-2,
                            ans, len, length,
                            JdbcOdbcDriver.SQLFunc_t[43]);
        if(rc != 0 && rc != 1)
            checkError(rc, (short) 3, hstmt);

       if(length[0] == -1) {
            return null;
        }
        return ans;
    }

    public String jdbcGetDataStringDate(int hstmt,int idx)throws SQLException, SQLWarning
    {
        // Reads with type code 1 into a fixed 512-byte buffer. Unlike jdbcGetDataAscii, it runs
        // checkError on every status, so a status of 1 throws.
        int rc = 0;
        byte[] ans = new byte[512];
        int[] length = new int[1];

        trace("API.jdbcGetDataStringDate(" + idx + ")");
        rc  = sqlGetDataStr(    hstmt,
                    idx,1,
                    ans,ans.length, length,
                    JdbcOdbcDriver.SQLFunc_t[43]);
        checkError(rc, (short) 3, hstmt);
        if(length[0] == -1)
            return null;
        // Decoded with the platform default charset over the reported length.
        return new String(ans, 0, length[0]);
    }

	public String jdbcGetDataStringTime(int hstmt,int idx)throws SQLException, SQLWarning
    {
        // Identical to jdbcGetDataStringDate apart from the trace text.
        int rc = 0;
        byte[] ans = new byte[512];
        int[] length = new int[1];

        trace("API.jdbcGetDataStringTime(" + idx + ")");

        rc  = sqlGetDataStr(    hstmt,
                                idx,1,
                                ans,ans.length, length,
                                JdbcOdbcDriver.SQLFunc_t[43]);

        checkError(rc, (short) 3, hstmt);
        if(length[0] == -1)
            return null;


        return new String(ans, 0, length[0]);
    }

	public String jdbcGetDataStringTimestamp(int hstmt,int idx)throws SQLException, SQLWarning
    {
        // Identical to jdbcGetDataStringDate apart from the trace text, including the 512-byte
        // buffer and default-charset decoding.
        int rc = 0;
        byte[] ans = new byte[512];
        int[] length = new int[1];

        trace("API.jdbcGetDataStringTimestamp(" + idx + ")");

        rc = sqlGetDataStr( hstmt,
                            idx,1,
                            ans, ans.length, length,
                            JdbcOdbcDriver.SQLFunc_t[43]);
        checkError(rc, (short) 3, hstmt);

        if(length[0] == -1)
            return null;

        return new String(ans, 0, length[0]);
    }

	public String jdbcGetCursorName(int hstmt)throws SQLException, SQLWarning
    {
        // Passes the 512-byte buffer with its length. A reported length of -1 returns null;
        // otherwise that many bytes are decoded with DM_UNICODE.
        int rc = 0;
        byte[] output_bytes = new byte[512];
        int[] pcbCursor = new int[1];

        trace("API.jdbcGetCursorName()");
        rc = sqlGetCursorName(  hstmt,
                                output_bytes, output_bytes.length, pcbCursor,
                                JdbcOdbcDriver.SQLFunc_t[17]);
        checkError(rc, (short) 3, hstmt);
        if(pcbCursor[0] == -1)
            return null;
        try {
            return new String(output_bytes,  0, pcbCursor[0], ODBCDef.DM_UNICODE);
        } catch (java.io.UnsupportedEncodingException e) {
        	throw new SQLException("encoding unsupported"); 
        }
    }

	public int jdbcNumResultCols(int hstmt)throws SQLException, SQLWarning
    {
        // Uses the same entry [18] as jdbcNumResultCol but a different native, sqlNumResultCols.
        int rc = 0;
        int[] pccol = new int[1];

        trace("API.jdbcNumResultCols()");
        rc  = sqlNumResultCols( hstmt, pccol,
                                JdbcOdbcDriver.SQLFunc_t[18]);
        checkError(rc, (short) 3, hstmt);
        return pccol[0];
    }

	public boolean jdbcFetchScroll( int hstmt, int FetchOrientation,
                                int fetchOffset)throws SQLException, SQLWarning
    {
        // Orientation and offset are forwarded unchanged. Status 100 returns false before
        // checkError, the same end-of-data handling as jdbcFetch.
        int rc = 0;

        trace("API.jdbcFetchScroll(" + FetchOrientation + "," + fetchOffset + ")");
        rc = sqlFetchScroll(hstmt, FetchOrientation, fetchOffset,JdbcOdbcDriver.SQLFunc_t[93]);
        if(rc == 100) return(false);
        checkError(rc, (short) 3, hstmt);
        return(true);
    }

	public boolean jdbcSetPos(  int hstmt, int rowNumber,
                            int operation)throws SQLException, SQLWarning
    {
        // The fourth native argument is always 0. Status 99 returns true before checkError, the
        // same need-data signal as in jdbcExecute.
        int rc = 0;

        trace("API.jdbcSetPos(" + rowNumber + "," + operation + ")");
        rc = sqlSetPos( hstmt, rowNumber, operation, 0,
                        JdbcOdbcDriver.SQLFunc_t[68]);
        if(rc == 99) return(true);
        checkError(rc, (short) 3, hstmt);
        return(false);
    }

	public boolean jdbcBulkOperations(  int hstmt, int operation )throws SQLException, SQLWarning
    {
        // Same 99 handling as jdbcSetPos; any other status goes through checkError and yields
        // false.
        int rc = 0;

        trace("API.jdbcBulkOperations(" + operation + ")");
        rc = sqlBulkOperations(hstmt, operation,
                               JdbcOdbcDriver.SQLFunc_t[24]);
        if(rc == 99) return(true);
        checkError(rc, (short) 3, hstmt);
        return(false);

    }

	public void jdbcBindColInt( int hstmt, int colIdx, int sqlCT, int val,
                            byte[] byteHolder, int[] priPtr)throws SQLException, SQLWarning
    {
        // The value goes by value alongside the caller's byteHolder and priPtr, under entry [4],
        // which every column binder here shares.
        int rc = 0;

        trace("API.jdbcBindColInt(" + colIdx + "," + sqlCT + "," + val + ")");
        rc = sqlBindColInt( hstmt, colIdx, sqlCT, val,
                            byteHolder, priPtr,
                            JdbcOdbcDriver.SQLFunc_t[4]);
        checkError(rc, (short) 3, hstmt);
    }

	public void jdbcBindColShort(   int hstmt, int colIdx, int sqlCT, short val,
                                byte[] byteHolder, int[] priPtr)throws SQLException, SQLWarning
    {
        // Same as jdbcBindColInt but sends a short; the trace text still names jdbcBindColInt.
        int rc = 0;

        trace("API.jdbcBindColInt(" + colIdx + "," + sqlCT + "," + val + ")");
        rc = sqlBindColShort(   hstmt, colIdx, sqlCT, val,
                                byteHolder, priPtr,
                                JdbcOdbcDriver.SQLFunc_t[4]);
        checkError(rc, (short) 3, hstmt);
    }

	public void jdbcBindColDouble(  int hstmt, int colIdx, double val,
                                byte[] byteHolder, int[] priPtr)throws SQLException, SQLWarning
    {
        // No type argument, unlike the int and short binders; only the double value and the
        // holders are passed.
        int rc = 0;

        trace("API.jdbcBindColDouble(" + colIdx + "," + val + ")");
        rc = sqlBindColDouble(  hstmt, colIdx, val,
                                byteHolder, priPtr,
                                JdbcOdbcDriver.SQLFunc_t[4]);
        checkError(rc, (short) 3, hstmt);
    }

	public void jdbcBindColFloat(   int hstmt, int colIdx, float val,
                                byte[] byteHolder, int[] priPtr)throws SQLException, SQLWarning
    {
        // Float counterpart of jdbcBindColDouble.
        int rc = 0;

        trace("API.jdbcBindColFloat(" + colIdx + "," + val + ")");
        rc = sqlBindColFloat(   hstmt, colIdx, val,
                                byteHolder, priPtr,
                                JdbcOdbcDriver.SQLFunc_t[4]);
        checkError(rc, (short) 3, hstmt);
    }

	public void jdbcBindColStr( int hstmt, int colIdx, String val, byte[] byteHolder,
                            byte[] byteIndHolder, int[] priPtr)throws SQLException, SQLWarning
    {

        // Encodes a non-null value with DM_UNICODE, applying the shortened copy when the flag is
        // 1, and then appends two zero bytes.
        int rc = 0;
        byte[] valToPass = null;
        
        trace("API.jdbcBindColStr(" + colIdx + "," + val + ")");
        if (val != null) {
            byte[] stuff_bytes = null;
            try {
                if (ODBCDef.JRE_VERSION_1_2 == 0) {
                    stuff_bytes = val.getBytes(ODBCDef.DM_UNICODE);
                } else {
                    stuff_bytes = val.getBytes(ODBCDef.DM_UNICODE);

                    byte[] temp_stuff_bytes = new byte[stuff_bytes.length-2 ];

                    copyUTF16ByteArray(stuff_bytes, temp_stuff_bytes);

                    stuff_bytes = temp_stuff_bytes;
                }
            } catch (java.io.UnsupportedEncodingException e) {
            	throw new SQLException("encoding unsupported"); 
            }

            // For example, "AB" under UTF-16LE encodes to 4 bytes, so valToPass has 6 and the loop
            // copies indexes 0 to 3, leaving indexes 4 and 5 for the zeros set below.
            valToPass = new byte[stuff_bytes.length + 2];
            for (int i = 0; i < valToPass.length - 2; i++) {
                valToPass[i] = stuff_bytes[i];
            }
            // utf 16 wants a nice null terminator ...
            valToPass[valToPass.length - 2] = 0;
            valToPass[valToPass.length - 1] = 0;
        }

        // A null val leaves valToPass null, and that null goes to the native as the value.
        rc = sqlBindColStr( hstmt,
                            colIdx,
                            valToPass,
                            byteHolder,
                            byteIndHolder,
                            priPtr,
                            JdbcOdbcDriver.SQLFunc_t[4]);

        checkError(rc, (short) 3, hstmt);
    }

	public void jdbcBindColBinary( int hstmt, int colIdx, int sqlCT,
                                byte[] bval, byte[] byteHolder,
                                byte[] indHolder, int[] priPtr)throws SQLException, SQLWarning
    {
        // Raw bytes and their type code go unchanged to sqlBindColBinary, with no encoding or
        // terminator added.
        int rc = 0;
        trace("API.jdbcBindColBinary(" + colIdx + "," + sqlCT + ")");
        rc = sqlBindColBinary(  hstmt,
                                colIdx,
                                sqlCT,
                                bval,
                                byteHolder,
                                indHolder,
                                priPtr,
                                JdbcOdbcDriver.SQLFunc_t[4]);

        checkError(rc, (short) 3, hstmt);
    }

	public void jdbcCloseCursor(int hstmt)throws SQLException, SQLWarning
    {
        // Takes only the statement handle and entry [75]; errors use kind 3.
        int rc = 0;
        trace("API.jdbcCloseCursor()");
        rc = sqlCloseCursor(hstmt,
                            JdbcOdbcDriver.SQLFunc_t[75]);
        checkError(rc, (short) 3, hstmt);
    }

	public void jdbcBindColNull(    int hstmt, int colIdx, byte[] byteHolder,
                                byte[] byteIndHolder, int[] priPtr)throws SQLException, SQLWarning
    {
        // Binds no value, only the caller's holder and indicator arrays.
        int rc = 0;
        trace("API.jdbcBindColNull(" + colIdx + ")");
        rc = sqlBindColNull(    hstmt, colIdx, byteHolder, byteIndHolder,
                                priPtr, JdbcOdbcDriver.SQLFunc_t[4]);
        checkError(rc, (short) 3, hstmt);
    }

	public void jdbcBindColIgnore(  int hstmt, int	colIdx, byte[] byteHolder,
                                byte[] byteIndHolder, int[] priPtr)throws SQLException, SQLWarning
    {
        // Same shape as jdbcBindColNull but calls sqlBindColIgnore.
        int rc = 0;

        trace("API.jdbcBindColIgnore(" + colIdx + ")");
        rc = sqlBindColIgnore(  hstmt, colIdx, byteHolder, byteIndHolder,
                                priPtr, JdbcOdbcDriver.SQLFunc_t[4]);
        checkError(rc, (short) 3, hstmt);
    }

	public int jdbcGetDataStream( int hstmt, int colIdx, int sqlCT,	byte[] ans,
                              int len)throws SQLException, SQLWarning
    {
        // Reads the next chunk of a column into the caller's ans buffer and returns its length.
        int rc = 0;
        int[] length = new int[1];

        trace("API.jdbcGetDataStream(" + colIdx + "," + sqlCT + "," + len + ")");

        rc = sqlGetDataStream( hstmt, colIdx,sqlCT, ans, len, length,
                               JdbcOdbcDriver.SQLFunc_t[43]);

        // Status 100 returns -1 as the end-of-data marker. Status 1 returns the length without
        // checkError, so a partly filled read does not throw.
        if(rc == 100) return(-1);
        if(rc == 1) {
            return length[0];
        }
        checkError(rc, (short) 3, hstmt);
        return(length[0]);
    }

	public void jdbcBindColAtExec(  int hstmt, int colIdx, int sql_c_type,
                                byte[] byteHolder, byte[] byteIndHolder,
                                int[] priPtr)throws SQLException, SQLWarning
    {
        // Only the C type code and the caller's holders are passed, under entry [4].
        int rc = 0;

        trace("API.jdbcBindColAtExec(" + colIdx + ")");
        rc = sqlBindColAtExec(  hstmt, colIdx, sql_c_type, byteHolder,
                                byteIndHolder, priPtr,
                                JdbcOdbcDriver.SQLFunc_t[4]);
        checkError(rc, (short) 3, hstmt);
    }

    public int jdbcGetDataFile(int hstmt, int colIdx, byte[] byteBuff, int size)throws SQLException, SQLWarning
    {
        // Same return scheme as jdbcGetDataStream: -1 on 100, and the length on 1 without an error
        // check. It reads through sqlGetDataStr with type code 301 into the caller's byteBuff.
        int rc = 0;
        int[] length = new int[1];

        trace("API.jdbcGetDataFile(" + colIdx + "," + size + ")");
        rc = sqlGetDataStr(hstmt, colIdx, 301,
                           byteBuff, size, length,
                           JdbcOdbcDriver.SQLFunc_t[43]);
        if(rc == 100) return(-1);
        if(rc == 1) {
            return length[0];
        }
        checkError(rc, (short) 3, hstmt);
        return(length[0]);
    }

	public void jdbcDescribeCol( int hstmt, int colnumber, byte[] pColName,
                             int bufLen,  int[] buflenNeeded,
                             int[] pfSqlType, int[] pcbColDef,
                             int[] pibScale, int[] pfNullable)throws SQLException, SQLWarning
    {
        // Every result lands in the caller's arrays. The name goes into pColName with bufLen as
        // its size, and buflenNeeded, the type, size, scale and nullability each get their own
        // array.
        int rc = 0;
        trace("API.jdbcDescribeCol(" + colnumber + ")");
        rc = sqlDescribeCol(hstmt,colnumber,pColName,bufLen,buflenNeeded,pfSqlType,pcbColDef,
		 	pibScale, pfNullable, 
			JdbcOdbcDriver.SQLFunc_t[8]);
        checkError(rc, (short) 3, hstmt);
    }

	public void jdbcDescribeParam( 	int hstmt,int iPar, int[] pfSqlType, 
                                    int[] pcbColDef,int[] pibScale, int[] pfNullable)
                                    throws SQLException, SQLWarning
    {
        // Passes the caller's four out arrays with entry [58], the same entry as the parameter
        // binders and jdbcGetParamPrec.
        int rc = 0;
        trace("API.jdbcDescribeParam(" + iPar + ")");
        rc = sqlDescribeParam(hstmt,iPar, pfSqlType, pcbColDef, pibScale, pfNullable, 
		JdbcOdbcDriver.SQLFunc_t[58]);  
        checkError(rc, (short) 3, hstmt);
    }

    public String jdbcDescParamTypename( int hstmt,int iPar) throws SQLException, SQLWarning
    {
        // Uses a fixed 64-byte name buffer and passes two entries, [86] and [80]. The reported
        // byte count is then decoded with DM_UNICODE; a count above 64 would throw
        // IndexOutOfBoundsException.
        int rc = 0;
        byte[] szTypeName = new byte[64];
        int[] pcbTypeName = new int[1];
        
        trace("API.jdbcDescribeParam(" + iPar + ")");
        rc = sqlDescribeParamTypeName(hstmt,iPar, szTypeName, pcbTypeName,
                                      JdbcOdbcDriver.SQLFunc_t[86], 
		                      JdbcOdbcDriver.SQLFunc_t[80]);  
        checkError(rc, (short) 3, hstmt);
        
        try {  
            return(new String(szTypeName, 0, pcbTypeName[0],ODBCDef.DM_UNICODE));
        } catch (java.io.UnsupportedEncodingException e) {
        	throw new SQLException("encoding unsupported"); 
        } 
    }

	public int jdbcGetBlobHandle( int hstmt, int locator) throws SQLException, SQLWarning
    {
        // The native writes the new handle into blobHandle[0], which is returned after the
        // statement-kind error check.
        int rc = 0;
        int[] blobHandle = new int[1];
        trace("API.jdbcGetBlobHandle(" + locator + ")");
        rc = sqlGetBlobHandle(hstmt, locator, blobHandle, 
	            	      JdbcOdbcDriver.SQLFunc_t[25]);
        checkError(rc, (short) 3, hstmt);
        return(blobHandle[0]);
    }

    public byte[] jdbcGetBlob(int hstmt,long pos,int len)throws SQLException, SQLWarning
   {
       // Reads len bytes starting at pos into a new buffer and returns the whole buffer. The
       // length the native reports is not used to trim it.
       int rc = 0;

       // pos must fit in an int. The cast keeps only the low 32 bits, so 4294967297 becomes 1.
       int iPos = (int) pos;
       byte[] output_bytes = new byte[len];


       int[] length = new int[1];
       

       trace("API.jdbcGetBlob(" + pos + ", " + len + ")");
       rc  = sqlGetBlob ( hstmt,iPos,
                          output_bytes,len,length,
                             JdbcOdbcDriver.SQLFunc_t[26]);


       // Errors are checked with kind 5 rather than the statement kind 3, although hstmt is passed
       // as the handle.
       checkError(rc, (short) 5,hstmt);

       return output_bytes;

    }

    public int jdbcConstructXAResource(int henv)throws XAException
    {
        // The XA wrappers skip checkError and throw XAException with the native status as its
        // errorCode. The handle returned here is the pxaConstructor argument the other XA calls
        // take.
        int rc = 0;
        int[] pxaConstructor = new int[1];

        trace("API.jdbcConstructXAResource(" + henv + ")");
        rc = sqlTXSOURCEConstructor(henv,pxaConstructor,
                                    JdbcOdbcDriver.SQLFunc_t[27]);

        if (rc != 0)
        {
           throw new XAException(rc);
        }

        return(pxaConstructor[0]);
    }

    public void jdbcDestructXAResource(int pxaConstructor)throws XAException
    {
        // Any nonzero status becomes an XAException carrying that code.
        int rc = 0;

        trace("API.jdbcDestructXAResource(" + pxaConstructor + ")");
        rc = sqlTXSOURCEDestructor(pxaConstructor,
                                   JdbcOdbcDriver.SQLFunc_t[28]);

        if (rc != 0)
        {
            throw new XAException(rc);
        }

        return;

    }

    public void jdbcTXSOURCE_commit (int pxaConstructor, Xid xid, boolean onePhase)
        throws XAException
    {
        // Unpacks the Xid into its format id and the two byte arrays, and maps onePhase to 1 or 0
        // in the flags argument.
        int rc = 0;
        trace("API.jdbcTXSOURCE_commit(int pConstructor, Xid xid, boolean onePhase)");
        int formatId = xid.getFormatId();
        byte[] gtrid = xid.getGlobalTransactionId();
        byte[] bqual = xid.getBranchQualifier();
        int flags = (onePhase ? 1 : 0);
        rc = sqlTXSOURCEcommit(pxaConstructor, formatId, gtrid, bqual, flags,
                               JdbcOdbcDriver.SQLFunc_t[29]);

        if (rc != 0)
        {

            throw new XAException(rc);
        }

        return;
    }

    public void jdbcTXSOURCE_end(int pxaConstructor, Xid xid, int flags) throws XAException
    {
        // Same Xid unpacking as the commit wrapper; flags is passed unchanged from the caller.
        int rc = 0;
        trace("API.jdbcTXSOURCE_end(int pConstructor, Xid xid, int flags))");
        int formatId = xid.getFormatId();
        byte[] gtrid = xid.getGlobalTransactionId();
        byte[] bqual = xid.getBranchQualifier();
        rc = sqlTXSOURCEend(pxaConstructor, formatId, gtrid, bqual, flags,
                            JdbcOdbcDriver.SQLFunc_t[31]);

        if (rc != 0)
        {
           throw new XAException(rc);
        }

        return;
    }

    public boolean jdbcTXSOURCE_isSameRM (int pxaConstructor1,int pxaConstructor2)
        throws XAException
    {
        // Status 0 maps to false and every other value to true, so no native result becomes an
        // exception here.
        int rc = 0;

        trace("API.jdbcTXSOURCE_isSameRM(int pConstructor1, int pConstructor2)");

        rc = sqlTXSOURCEisSameRM(pxaConstructor1, pxaConstructor2,
                                 JdbcOdbcDriver.SQLFunc_t[35]);

        if (rc == 0)
        {
            return(false);
        }
        else
        {
           return(true);
        }
    }

    public int jdbcTXSOURCE_prepare (int pxaConstructor, Xid xid)
        throws XAException
    {
        // Returns 0 whenever the native status is 0; any other status throws, so the return value
        // never carries a different vote.
        int rc = 0;
        trace("API.jdbcTXSOURCE_prepare(int pConstructor, Xid xid)");
        int formatId = xid.getFormatId();
        byte[] gtrid = xid.getGlobalTransactionId();
        byte[] bqual = xid.getBranchQualifier();
        rc = sqlTXSOURCEprepare(pxaConstructor, formatId, gtrid, bqual,
                                JdbcOdbcDriver.SQLFunc_t[32]);

        if (rc != 0)
        {
           throw new XAException(rc);
        }
        return 0;
    }

    public Xid[] jdbcTXSOURCE_recover (int pxaConstructor, int flag)
        throws XAException
    {
        // Recovery is a two-step call. recoverNum reports how many branches exist, the arrays are
        // sized to that count, and recoverData fills them.
        int[] lpm_xcnt = new int[1];
        int[] lpm_fId = null;
        byte[] lpm_gId = null;
        int[] lpm_gLen = null;
        byte[] lpm_bId = null;
        int[] lpm_bLen = null;
        int rc = 0;
        trace("API.jdbcTXSOURCE_recover(int pConstructor, Xid[] xidArray,int flag)");

        /* call recoverNum() */
        rc = sqlTXSOURCErecoverNum(pxaConstructor, flag, lpm_xcnt,
                                   JdbcOdbcDriver.SQLFunc_t[34]);

        if (rc != 0)
           throw new XAException(rc);

        // rc is reused to hold the count. A negative count throws, while a count of 0 yields an
        // empty array, though recoverData is still called with 0.
        rc = lpm_xcnt[0];
        if (rc < 0)
            throw new XAException(rc);

        /* Allocate memory for xidArray */
        Xid[] xidArray = new Xid[rc];

        /* Allocate memory for lpm_* arrays depend on lpm_xcnt */
        lpm_fId = new int[rc];
        // Each branch gets a fixed slot of Xid.MAXGTRIDSIZE bytes for the global id and
        // Xid.MAXBQUALSIZE bytes for the qualifier, so 3 branches need 192 bytes each.
        lpm_gId = new byte[Xid.MAXGTRIDSIZE*rc];
        lpm_gLen = new int[rc];
        lpm_bId = new byte[Xid.MAXBQUALSIZE*rc];
        lpm_bLen = new int[rc];

        /* call recoverData() */
        rc = sqlTXSOURCErecoverData(pxaConstructor, rc, lpm_fId, lpm_gId, lpm_gLen,
                                    lpm_bId, lpm_bLen, flag,
                                    JdbcOdbcDriver.SQLFunc_t[34]);

        // A nonzero status from recoverData throws before any Xid is built.
        if (rc != 0)
           throw new XAException(rc);

        /* set xidArray[] with values */
        String gIdStr = new String(lpm_gId, StandardCharsets.ISO_8859_1);
        // ISO-8859-1 maps every byte to exactly one char and back, so the substring steps below
        // return the original bytes unchanged.
        String bIdStr = new String(lpm_bId, StandardCharsets.ISO_8859_1);
        byte[] gId = null;
        byte[] bId = null;
        int gIdx = 0;
	int bIdx = 0;
        // Each loop pass takes only the reported length from the start of its slot. With lengths
        // 10 and 7, the first global id is bytes 0 to 9 and the second is bytes 64 to 70.
        for (int i = 0; i < xidArray.length; i++)
        {
            gId = gIdStr.substring(gIdx,gIdx + lpm_gLen[i]).getBytes(StandardCharsets.ISO_8859_1);
            bId = bIdStr.substring(bIdx,bIdx + lpm_bLen[i]).getBytes(StandardCharsets.ISO_8859_1);
            xidArray[i] = new JdbcOdbcXid(lpm_fId[i], gId, bId);
            /* each id occupies a 64-byte slot */
            gIdx = gIdx + Xid.MAXGTRIDSIZE;
            bIdx = bIdx + Xid.MAXBQUALSIZE;
        }

        return xidArray;
    }

    public void jdbcTXSOURCE_rollback (int pxaConstructor, Xid xid)
        throws XAException
    {
        // Same unpacking as prepare, with no flags argument.
        int rc = 0;
        trace("API.jdbcTXSOURCE_rollback(int pConstructor,Xid xid)");
        int formatId = xid.getFormatId();
        byte[] gtrid = xid.getGlobalTransactionId();
        byte[] bqual = xid.getBranchQualifier();
        rc = sqlTXSOURCErollback(pxaConstructor, formatId, gtrid, bqual,
                                 JdbcOdbcDriver.SQLFunc_t[33]);

        if (rc != 0)
        {
           throw new XAException(rc);
        }
    }

    public void jdbcTXSOURCE_start (int pxaConstructor, Xid xid, int flags)
        throws XAException
    {
        // Same unpacking as the end wrapper, with the caller's flags passed unchanged.
        int rc = 0;

        trace("API.jdbcTXSOURCE_start(int pConstructor,Xid xid, int flags)");
        int formatId = xid.getFormatId();
        byte[] gtrid = xid.getGlobalTransactionId();
        byte[] bqual = xid.getBranchQualifier();
        rc = sqlTXSOURCEstart(pxaConstructor, formatId, gtrid, bqual, flags,
                              JdbcOdbcDriver.SQLFunc_t[30]);

        if (rc != 0)
        {
           throw new XAException(rc);
        }
    }

    public String jdbcutErrTable() throws SQLException, SQLWarning
    {
        // Fetches the path of the error-table properties file that jdbcAllocEnv hands to the class
        // loader. It reads into a 256-byte buffer and throws SQLException on any nonzero status.
        trace("API.jdbcutErrTable()");
        int rc = 0;
        byte[] errFile = new byte[256];
        int[] len = new int[1];
        
        rc = sqlutErrTable(errFile, len, JdbcOdbcDriver.SQLFunc_t[36]);
        if ( rc != 0 )
		throw new SQLException("fail to get properties file");
        // new String(errFile) decodes all 256 bytes with the default charset, then keeps the first
        // len-1 characters. A reported length of 12 yields 11 characters.
        return new String(errFile).substring(0, len[0] -1 );
    }
 
    /* native entry points */

    protected native int sqlAllocHandle(int HandleType,int ParentHandleOrEnvHandle,
                                        int[] Handle, int SQLFUNC_T);
    /**
     * The handle kind decides what gets freed; the wrappers pass 1, 2 or 3 to match the allocation
     * call.
     */
    protected native int sqlFreeHandle (int HandleType, int Handle, int SQLFUNC_T);

    protected native int sqlFreeStmt (int Statement,int option, int SQLFUNC_T);

    /**
     * Takes the three strings as already encoded byte arrays, as produced by jdbcConnect.
     */
    protected native int sqlConnect(int hdbc, byte[] serverName,
                                    byte[] userName, byte[] pwd, int SQLFUNC_T);

    protected native int sqlDisconnect(int hdbc, int SQLFUNC_T);

    protected native int sqlSetEnvAttr(int henv, int Attribute, int value, int SQLFUNC_T);

    protected native int sqlGetEnvAttr(int henv, int Attribute, int value[], int SQLFUNC_T);

    protected native int sqlSetConnectAttrInt(int hdbc, int Attribute, int value, int SQLFUNC_T);

    protected native int sqlSetConnectAttrString(int hdbc, int attribute, byte[] value, int SQLFUNC_T);

    protected native int sqlGetConnectAttrInt
                        (int hdbc, int attr, int[] value, int SQLFUNC_T);

    protected native int sqlGetConnectAttrString
                            (int hdbc, int attr, byte[] value, int[] len, int SQLFUNC_T);

    protected native int sqlSetStmtAttrInt
                            (int hstmt, int attribute, int value, int SQLFUNC_T);
    protected native int sqlSetStmtAttrString
                            (int hstmt, int attribute, byte[] value, int SQLFUNC_T);

    protected native int sqlGetStmtAttrInt
                            (int hstmt, int attribute, int[] value, int SQLFUNC_T);

    protected native int sqlGetStmtAttrString
                            (int hstmt, int attribute, byte[] value, int[] len,int SQLFUNC_T);

    protected native int sqlTransact(int henv,int  phdbc, int op, int SQLFUNC_T);

    protected native int sqlPrepare (int hstmt, byte[] sql, int SQLFUNC_T);

    protected native int sqlExecute( int hstmt, int SQLFUNC_T);

    protected native int sqlExecDirect(int hstmt, byte[] sql, int SQLFUNC_T);

    /**
     * Used by the two diagnostic builders with record number 0 and identifier 2 to read the record
     * count into DiagInfo[0].
     */
    protected native int sqlGetDiagFieldInt(int HandleType, int Handle, int RecNumber,
                                int DiagIdentifier, int[] DiagInfo, int SQLFUNC_T);

    /**
     * Fills the caller's state, native error, message and length arrays for one record number.
     */
    protected native int sqlGetDiagRec(     int HandleType,
                                            int Handle,
                                            int RecNumber,
                                            byte[] SQLState,
                                            int[] NativeError,
                                            byte[] MessageText,
                                            int[] BufferLength,
                                            int SQLFUNC_T);

    protected native int sqlNumParams
                            (int phstmt, int[] pcpar, int SQLFUNC_T);

    protected native int sqlBindInParameterString(  int phstmt,
                                                    int iPar,
                                                    int type,
                                                    byte[] val,
                                                    byte[] byteHolder,
                                                    byte[] byteIndHolder,
                                                    int[] priPtr,
                                                    int SQLFUNC_T,
                                                    int SQLFUNC_T_BindParam);
    protected native int sqlBindInParameterNull(    int phstmt,
                                                    int iPar,
                                                    int type,
                                                    byte[] byteHolder,
                                                    int[] priPtr,
                                                    int SQLFUNC_T,
                                                    int SQLFUNC_T_BindParam);
    protected native int sqlBindInParameterBinary(  int phstmt,
                                                    int iPar,
                                                    int type,
                                                    byte[] val,
                                                    byte[] byteHolder,
                                                    byte[] byteIndHolder,
                                                    int[] priPtr,
                                                    int SQLFUNC_T,
                                                    int SQLFUNC_T_BindParam);
    protected native int sqlBindInParameterInt
                                    (   int phstmt,
                                        int iPar,
                                        int type,
                                        int val,
                                        byte[] byteHolder,
                                        int[] priPtr,
                                        int SQLFUNC_T,
                                        int SQLFUNC_T_BindParam);

    protected native int sqlBindInParameterFloat
                                    ( int phstmt,
                                      int iPar,
                                      int type,
                                      float val,
                                      byte[] byteHolder,
                                      int[] priPtr,
                                      int SQLFUNC_T,
                                      int SQLFUNC_T_BindParam);

    protected native int sqlBindInParameterDouble
                                    (int phstmt,
                                     int iPar,
                                     double val,
                                     byte[] byteHolder,
                                     int[] priPtr,
                                     int SQLFUNC_T,
                                     int SQLFUNC_T_BindParam);


    protected native int sqlBindInParameterDate     ( int phstmt,
                                                      int iPar,
                                                      int year,
                                                      int month,
                                                      int day,
                                                      byte[] byteHolder,
                                                      int[] priPtr,
                                                      int SQLFUNC_T,
                                                      int SQLFUNC_T_BindParam);

    protected native int sqlBindInParameterTime     ( int phstmt,
                                                      int iPar,
                                                      int hour,
                                                      int minute,
                                                      int second,
                                                      byte[] byteHolder,
                                                      int[] priPtr,
                                                      int SQLFUNC_T,
                                                      int SQLFUNC_T_BindParam);

    protected native int sqlBindInParameterTimestamp( int phstmt,
                                                      int iPar,
                                                      int year,
                                                      int month,
                                                      int day,
                                                      int hour,
                                                      int minute,
                                                      int second,
                                                      int nano,
                                                      byte[] byteHolder,
                                                      int[] priPtr,
                                                      int SQLFUNC_T,
                                                      int SQLFUNC_T_BindParam);

    protected native int sqlNumResultCol
                        (int phstmt, int[] pccol, int SQLFUNC_T);

    protected native int sqlRowCount
                        (int hstmt, int[] croutPtr, int SQLFUNC_T);

    protected native int sqlCancel(int hstmt, int SQLFUNC_T);

    protected native int sqlSetCursorName(int hstmt, byte[] cursorName, int SQLFUNC_T);

    protected native int sqlGetParamPrec(int phstmt, int iPar, int[] cchPtr, int SQLFUNC_T);

    protected native int sqlGetParamType(int phstmt, int iPar, int[] typePtr, int SQLFUNC_T);

    protected native int sqlBindOutParameter(
                                         int phstmt,
                                         int iPar,
                                         int type,
                                         byte[] byteHolder,
                                         byte[] byteIndHolder,
                                         int[] priPtr,
                                         int SQLFUNC_T);

    protected native int sqlGetParameterInd(
                                        int phstmt,int iPar,int type,
                                        int[] IndPtr);
    /**
     * One of the few natives declared with no function-table argument.
     */
    protected native int sqlGetParameterDatabuf(int phstmt,int iPar,int sqlCT, byte[] ans,int dataLen);

    protected native int sqlBindInParameterAtexec(int phstmt,int iPar,int type,
                                        int sqlType,byte[] byteHolder, byte[] byteIndHolder, int[] priPtr, int SQLFUNC_T_BindParam);

    protected native int sqlPutData(int hstmt,byte[] buf,int len, int SQLFUNC_T);

    protected native int sqlParamData(int hstmt,int[] cchPtr, int SQLFUNC_T);


    /**
     * The only caller in this class is jdbcReleaseGlobalPtr, which returns nothing.
     */
    protected native void ReleaseGlobalPtr( int ptr1,int ptr2);

    protected native int sqlGetBlobHandle(int hstmt, int locator,
                                          int[] blobHandle, int SQLFUNC_T);
    protected native int sqlGetBlob ( int hstmt, int pos_long,
                               byte[] sValue,
                               int lenValue,
                               int[] plenValue, int SQLFUNC_T);

    protected native int sqlGetInfoShort ( int hdbc,int iInfo,int[] value,int SQLFUNC_T);

    protected native int sqlGetInfoInt ( int hdbc,int iInfo,int[] value,int SQLFUNC_T);

    protected native int sqlGetInfoStr ( int hdbc,int iInfo,byte[] ans_bytes,int s16_bytesBufLen,int[] length,int SQLFUNC_T );

    protected native int sqlProcedures( int phstmt, byte[] catalog,int nm_c,
                                        byte[] schema,int nm_s, byte[] procedure,int nm_p,
                                        int SQLFUNC_T );


    protected native int sqlProcedureColumns(int phstmt, byte[] catalog,int nm_c,
    		byte[] schema,int nm_s, 
			byte[] proc,int nm_p, 
			byte[] col,int nm_col, 
			int SQLFUNC_T );
    		
    protected native int sqlTables( int phstmt,byte[] catalog_bytes,int nm1,
                                    byte[] schemaName_bytes,int nm2,byte[] tableName_bytes,int nm3,
                                    byte[] types_bytes,int nm4,int SQLFUNC_T );

    protected native int sqlColumns(int phstmt, byte[] catalog_bytes,int cbCatalogName,
                                    byte[] schemaName_bytes, int cbSchemaName,
                                    byte[] tableName,int cbTableName,byte[] columnName,int cbColumnName,int SQLFUNC_T );

    protected native int sqlSpecialColumns(int phstmt, int idtype,byte[] cName_bytes, int nm1,
                                           byte[] sName_bytes, int nm2,byte[] tName_bytes,int nm3,
                                           int scope, int nullable,int SQLFUNC_T);

    protected native int sqlPrimaryKeys(int phstmt, byte[] cName_bytes, 
    		int nc,
                                byte[] schemaName_bytes, int ns, 
			byte[] tableName_bytes,int nt,
                                int SQLFUNC_T);

    
    protected native int sqlForeignKeys(int phstmt, 
    			byte[] PKcName_bytes,        int nm_c, 
    			byte[] PKschemaName_bytes,   int nm_s, 
    			byte[] PKtableName_bytes,    int nm_t, 
    			byte[] FKcatalogName_bytes,  int nfc, 
	    		byte[] FKschemaName_bytes,   int nfs, 
		    	byte[] FKtableName_bytes,    int nft,
                        int SQLFUNC_T   );

    protected native int sqlGetTypeInfo(int phstmt,int type, int SQLFUNC_T);

    protected native int sqlStatistics(int phstmt, byte[] cName_bytes,int cNameLen,
                                byte[] sName_bytes,int sNameLen,byte[] tName_bytes,int tNameLen,
                                int iUnique,int iApproximate, int SQLFUNC_T );

    protected native int sqlColAttributeInt(int hstmt,int idx,int iFld, int[] value_bytes, int SQLFUNC_T);
    protected native int sqlColAttributeStr(int hstmt,int idx,int iFld,
                                            byte[] value_bytes,int s16_bytesBufLen,int[] length,
                                            int SQLFUNC_T);

    protected native int sqlFetch(int hstmt, int SQLFUNC_T);
    protected native int sqlGetCursorName(int hstmt,byte[] buf,int bufLen,int[] pcbCursor, int SQLFUNC_T);
    protected native int sqlNumResultCols(int hstmt,int[] pccol, int SQLFUNC_T);
    protected native int sqlFetchScroll(int hstmt, int FetchOrientation, int FetchOffset, int SQLFUNC_T );
    protected native int sqlSetPos(int hstmt, int irow,	int fOption, int fLock, int SQLFUNC_T );
    protected native int sqlBulkOperations(int hstmt, int fOperation, int SQLFUNC_T );


    protected native int sqlGetDataInt
                        (int hstmt, int colIdx, int[] iAns, int[] iAnsNull, int SQLFUNC_T);
    protected native int sqlGetDataStr
                    (   int hstmt,int colIdx,int sqlCT,
                        byte[] ans,
                        int len,int[] length,int SQLFUNC_T);
     protected native int sqlGetDataDouble
                        (int hstmt,int colIdx, double[] ans,int[] isNull, int SQLFUNC_T);

    protected native int sqlBindColInt(    int hstmt,   int colIdx, int sqlCT,   int val,
                                        byte[] byteBuf,int[] priPtr, int SQLFUNC_T);

    protected native int sqlBindColShort(    int hstmt,   int colIdx, int sqlCT,   short val,
                                        byte[] byteBuf,int[] priPtr, int SQLFUNC_T);

    protected native int sqlBindColDouble( int hstmt,   int colIdx, double val,
                                        byte[] byteBuf,   int[] priPtr, int SQLFUNC_T);

    protected native int sqlBindColFloat(  int hstmt, int colIdx, float val,
                                        byte[] byteBuf,   int[] priPtr, int SQLFUNC_T);

    protected native int sqlBindColStr(    int hstmt, int colIdx, byte[] val,
                                        byte[] byteBuf,byte[] byteIndHolder,int[] priPtr, int SQLFUNC_T);

    protected native int sqlBindColBinary( int hstmt,int colIdx,int sqlCT,
                                        byte[] bval, byte[] byteBuf,
                                         byte[] byteIndHolder, int[] priPtr, int SQLFUNC_T);

    protected native int sqlBindColNull(   int hstmt, int colIdx,
                                           byte[] byteHolder, byte[] byteIndHolder,
                                           int[] priPtr, int SQLFUNC_T);
    protected native int sqlBindColIgnore( int hstmt, int colIdx,
                                           byte[] byteHolder, byte[] byteIndHolder,
                                           int[] priPtr, int SQLFUNC_T);
    protected native int sqlCloseCursor(   int hstmt, int SQLFUNC_T);

    protected native void releaseStoredBytes(int ptr1,int ptr2);

    protected native int sqlGetDataStream ( int hstmt, int colIdx,int sqlCT,
                                        byte[] ans,int len,int[] length, int SQLFUNC_T);

    protected native int sqlBindColAtExec( int hstmt,int colIdx,int sql_ct_type,
                                        byte[] byteHolder,byte[] byteIndHolder,
                                        int[] priPtr,int SQLFUNC_T);

    protected native int sqlDescribeCol( int hstmt,int colnumber,
                                         byte[] ColName_bytes,int bufLen, int[] buflenNeeded,
                                         int[]  coltype, int[] colsize, int[] colscale, int[] colnullable, int SQLFUNC_T );

    /**
     * Declares the extra argument arrays that jdbcAllocEnv forwards, and has no function-table
     * argument.
     */
    protected native int sqlAllocHandleEnv(int HandleType,int ParentHandleOrEnvHandle,
                                int[] Handle,int[] inputenvArg,int flag,int[] outKeyEnv);

    protected native int sqlGetConnectAttrInt2(int hdbc, int attr, int[] value,
					int[] length,int SQLFUNC_T);

   protected native int sqlSetConnectAttrInt2( int hdbc, int attr, int value, 
					int length,int SQLFUNC_T );
   
   
    protected native int sqlBindInParameterDefault(int phstmt,int iPar,int type,
                                        byte[] byteHolder, byte[] indHolder,int[] priPtr, int SQLFUNC_T_BindParam);

    protected native int sqlDescribeParamTypeName (int phstmt,int iPar,
                                                   byte[] TypeName_bytes,int[] buflenNeeded,
                                                   int SQLFUNC_STmtAttr, int SQLFUNC_T_BindParam);
    
	protected native int sqlDescribeParam( int hstmt,int iPar,
                                         int[]  coltype, int[] colsize,
                                         int[] colscale, int[] colnullable, 
                                         int SQLFUNC_T_BindParam);
    /* XA support */
    protected native int sqlTXSOURCEConstructor
        (int henv, int[] pxaConstructor, int SQLFUNC_T_TXSourceConstructor);
    /**
     * Like every XA native here, it returns a status that the wrappers turn into XAException when
     * nonzero.
     */
    protected native int sqlTXSOURCEDestructor
        (int pxaConstructor, int SQLFUNC_T_TXSourceDestructor);

    protected native int sqlTXSOURCEcommit(int pxaConstructor, int formatId, byte[] gId,
                                    byte[] bId, int flags, int SQLFUNC_T_TXSourceCommit);
    protected native int sqlTXSOURCEend(int pxaConstructor, int formatId, byte[] gId,
                                        byte[] bId, int flags, int SQLFUNC_T_TXSourceEnd);
    protected native int sqlTXSOURCEisSameRM
        (int pxaConstructor1, int pxaConstructor2, int SQLFUNC_T_TXSourceIsSameRM);
    protected native int sqlTXSOURCEprepare(int pxaConstructor, int formatId, byte[] gId,
                                            byte[] bId, int SQLFUNC_T_TXSourcePrepare);
    protected native int sqlTXSOURCErecoverNum
        (int pxaConstructor, int flag, int[] lpm_xcnt, int SQLFUNC_T_TXSourceRecoverNum);
    /**
     * The native fills all five arrays in slot order, as the recovery loop expects.
     */
    protected native int sqlTXSOURCErecoverData
        (int pxaConstructor, int lpm_xcnt, int[] lpm_fId, byte[] lpm_gId,
         int[] lpm_gLen, byte[] lpm_bId, int[] lpm_bLen, int flag, int SQLFUNC_T);
    protected native int sqlTXSOURCErollback
        (int pxaConstructor, int formatId, byte[] gId, byte[] bId, int SQLFUNC_T);

    protected native int sqlTXSOURCEstart(int pxaConstructor, int formatId, byte[] gId,
                                          byte[] bId, int flags, int SQLFUNC_T_TXSourceStart);

    protected native int  sqlutErrTable (byte[] lpm_cBuf,int[] lpm_sBufLen, int SQLFUNC_T_utErrTable);

    /**
     * Calls the native directly with no status to check, so this method only throws if something
     * outside the native call does.
     */
    public void jdbcReleaseGlobalPtr(int ptr1, int ptr2) throws  SQLException
    {
        trace("API.jdbcReleaseGlobalPtr");
        ReleaseGlobalPtr(ptr1,ptr2);
    }

    private SQLWarning createSQLWarning(int phandle,int handleType)
            throws SQLException, SQLWarning {
        // Builds a warning chain from every diagnostic record on the handle. It reads the count
        // first, then records 1 to that count.
        SQLWarning answer = null;
        SQLWarning first = null;
        // SQLState is 10 bytes, which decodes to 5 UTF-16 characters; messages get 512 bytes.
        byte[] SQLState = new byte[10];
        int[] nativeError = new int[1];
        byte[] SQLMsg = new byte[512];
        int[] SQLMsgLen = new int[1];
        int[] num = new int[1];

        int i = 0;
        int rc = -1;

        nativeError[0] = 0;
        SQLMsgLen[0]=0;
        num[0] = 0;

        // 2: number of diagnostic records
        rc = sqlGetDiagFieldInt(handleType, phandle, 0, 2,
                                num,
                                JdbcOdbcDriver.SQLFunc_t[82]);

        // If the count cannot be read, or is 0, a single placeholder warning with state HY000 is
        // returned and checkError throws it.
        if ( ( rc != 0) || (num[0]<=0) ) {
            return(new SQLWarning("get error count fail","HY000"));
        }

        // Diagnostic record numbers start at 1, so record i+1 is fetched on each pass.
        for(i = 0; i < num[0]; ++i) {

           try {

                rc = sqlGetDiagRec(
                            handleType, phandle, i+1,
                            SQLState,nativeError,SQLMsg,SQLMsgLen,
                            JdbcOdbcDriver.SQLFunc_t[83]);

                // A failed read part way through discards the warnings collected so far and
                // returns a fresh placeholder.
                if(rc != 0){
                    return(new SQLWarning("get error fail","HY000"));
                }

                if (ODBCDef.JRE_VERSION_1_2 == 0) {
                    // The message is decoded over its reported length and trimmed; both branches
                    // build the warning identically.
                    answer = new SQLWarning(
                                    (new String(SQLMsg,0,SQLMsgLen[0],ODBCDef.DM_UNICODE)).trim(),
                                    new String(SQLState,ODBCDef.DM_UNICODE),
                                             nativeError[0]);

                } else {
                    answer = new SQLWarning(
                                    (new String(SQLMsg,0,SQLMsgLen[0],ODBCDef.DM_UNICODE)).trim(),
                                    (new String(SQLState,ODBCDef.DM_UNICODE)),
                                    nativeError[0]);


                }
            } catch ( java.io.UnsupportedEncodingException e) {
            	throw new SQLException("encoding unsupported");   
            }
            // setNextWarning appends to the end of the chain, so calling it on the first warning
            // keeps records in order.
            if (i == 0) {
                first = answer;
            } else {
                first.setNextWarning(answer);
            }
        }
        return first;

    }

    private SQLException createSQLException(int phandle,int handleType)
            throws SQLException {
        // Reads record 1 before asking for the count, so an error with a readable first record is
        // reported even when the count read fails.
        SQLException answer = null;
        SQLException last = null;
        SQLException original = null;
        byte[] SQLState = null;
        byte[] SQLMsg = null;
        int[] nativeError = null;
        int[] SQLMsgLen = null;
        int[] num = null;
        int i = 0;
        int rc = -1;

        SQLState = new byte[10];
        nativeError = new int[1];
        SQLMsg = new byte[512];
        SQLMsgLen = new int[1];
        num = new int[1];
        nativeError[0] = 0;
        SQLMsgLen[0]=0;
        num[0] = 0;
        
        // Record 1 is fetched into the same buffers that the loop below reuses for later records.
        rc = sqlGetDiagRec(
                            handleType, phandle, 1,
                            SQLState,nativeError,SQLMsg,SQLMsgLen,
                            JdbcOdbcDriver.SQLFunc_t[83]);

         // A failed first read returns a placeholder exception with state HY000, which checkError
         // throws.
         if(rc != 0){
            return(new SQLException("get error fail","HY000"));
         }

        try {
            if (ODBCDef.JRE_VERSION_1_2 == 0) {
                // The first message is decoded over all 512 bytes rather than the reported length.
                // trim() then drops trailing chars at or below U+0020, which includes the U+0000
                // produced by zero bytes.
                answer = new SQLException(
                                (new String(SQLMsg,ODBCDef.DM_UNICODE)).trim(),
                                new String(SQLState,ODBCDef.DM_UNICODE),
                                nativeError[0]);

            } else {
                answer = new SQLException(
                                (new String(SQLMsg,ODBCDef.DM_UNICODE)).trim(),
                                (new String(SQLState,ODBCDef.DM_UNICODE)),
                                nativeError[0]);


            }
        } catch ( java.io.UnsupportedEncodingException e) {
            throw new SQLException("encoding unsupported"); 
        }
           
                
        // original is the head that is returned; last tracks the tail for appending.
        original = answer;
        last = answer;

        // 2: number of diagnostic records
        rc = sqlGetDiagFieldInt(handleType, phandle, 0, 2,
                                num,
                                JdbcOdbcDriver.SQLFunc_t[82]);

        // With no usable count, the first record alone is returned.
        if ( ( rc != 0) || (num[0]<=0) ) {
            return original;
        }

        // Starts at 1 because record 1 is already in the chain, so this fetches records 2 to num.
        for(i = 1; i < num[0]; ++i) {
            rc = sqlGetDiagRec(
                           handleType, phandle, i+1,
                           SQLState,nativeError,SQLMsg,SQLMsgLen,
                           JdbcOdbcDriver.SQLFunc_t[83]);

            // A failure here returns a fresh placeholder and drops the chain built so far.
            if(rc != 0){
                return(new SQLException("get error fail","HY000"));
            }

            try {
                if (ODBCDef.JRE_VERSION_1_2 == 0) {
                    answer = new SQLException(
                                (new String(SQLMsg,0,SQLMsgLen[0],ODBCDef.DM_UNICODE)).trim(),
                                new String(SQLState,ODBCDef.DM_UNICODE),
                                nativeError[0]);
                } else {
                    answer = new SQLException(
                                (new String(SQLMsg,0,SQLMsgLen[0],ODBCDef.DM_UNICODE)).trim(),
                                (new String(SQLState,ODBCDef.DM_UNICODE)),
                                nativeError[0]);
                }
            } catch ( java.io.UnsupportedEncodingException e) {
                throw new SQLException("encoding unsupported");   
            }
            // Appends to the tail, keeping records in the order they were read.
            last.setNextException(answer);
            last = answer;
        }
         
        return original;
    }

    private void checkError(int rc, short type, int ahandle)
            throws SQLException, SQLWarning
    {
        // Maps one native status to an outcome. 100 and 1 throw SQLWarning, a subclass of
        // SQLException, so wrappers that need to go on past them, such as jdbcFetch, jdbcExecute
        // and the getData readers, test the status before calling here.
        trace("API.checkError (" + type + ")");

        // -2 invalid handle, 100 no data, 1 success with info, -1 error, 0 success
        switch(rc) {
        case -2:
            throw new SQLException("invalid handle", "HY000");
        case 100:
            throw new SQLWarning("no more data", "01000");
        // The warning is built from the handle's diagnostics using the kind the caller passed. If
        // reading them fails, the HY000 placeholder is thrown instead.
        case 1:
            throw createSQLWarning(ahandle, type);
        // Throws the head of the chain; later records are reached through getNextException.
        case -1:
            throw createSQLException(ahandle, type);
        case 0:
            return;
        // Codes outside the switch, such as 99, return silently just like 0.
        default:
            return;
        }
    }
}
