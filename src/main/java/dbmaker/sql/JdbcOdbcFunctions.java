/*
 * Holds the numeric ODBC codes for an info type, transaction completion, freeing a statement, and
 * connection and statement attributes with their values, so calls into the native layer pass the
 * numbers ODBC expects.
 */
package dbmaker.sql;

/**
 * The ODBC constants that the driver names
 */
public class JdbcOdbcFunctions {

    //  SQLGetInfo
    public static final int SQL_IDENTIFIER_CASE = 28;

    //  SQLTransact
    public static final int SQL_COMMIT = 0;
    public static final int SQL_ROLLBACK = 1;

    //  connection attributes and their values
    public static final int SQL_ATTR_ACCESS_MODE = 101;
    public static final int SQL_ATTR_AUTOCOMMIT = 102;
    public static final int SQL_TXN_ISOLATION = 108;
    public static final int SQL_ATTR_CURRENT_CATALOG = 109;
    /**
     * Values repeat across groups: 1 means autocommit on, read-only access mode, rollback, drop
     * and read-only concurrency. A value means something only together with the attribute or
     * function it goes with.
     */
    public static final int SQL_AUTOCOMMIT_OFF = 0;
    public static final int SQL_AUTOCOMMIT_ON = 1;
    public static final int SQL_MODE_READ_ONLY = 1;

    //  SQLFreeStmt
    public static final int SQL_DROP = 1;

    //  statement attributes and their values
    public static final int SQL_ATTR_CURSOR_TYPE = 6;
    public static final int SQL_ATTR_CONCURRENCY = 7;
    public static final int SQL_CURSOR_FORWARD_ONLY = 0;
    public static final int SQL_CURSOR_STATIC = 3;
    public static final int SQL_CONCUR_READ_ONLY = 1;
    public static final int SQL_CONCUR_LOCK = 2;
}
