/*
 * Answers DatabaseMetaData for one JdbcOdbcConnection along two paths. Catalog calls go through
 * catalogResult, which opens a fresh JdbcOdbcStatement, runs the matching ODBCOBJ catalog function
 * on its handle through a CatalogCall lambda, and wraps that handle in a JdbcOdbcResultSet,
 * optionally remapping columns. Scalar answers come from SQLGetInfo through getInfoStr, getInfoInt
 * and getInfoShort, which query afresh on every call with no caching. Boolean answers test a
 * value, one bit or a "Y". Both paths first check that the connection is open, and a warning from
 * the native call is kept rather than thrown.
 */
package dbmaker.sql;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.RowIdLifetime;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Types;

/**
 * This Class is used for
 *      the catalog functions: ResultSets over a statement handle of their own
 *      the information of the database and the driver: SQLGetInfo
 */
public class JdbcOdbcDatabaseMetaData extends JdbcOdbc implements DatabaseMetaData {

    /**
     * Passed on to every statement and ResultSet this class builds, so they all share one API
     * object with the connection.
     */
    protected JdbcOdbcAPI ODBCOBJ;              //ODBC API Object
    /**
     * Supplies the HDBC for SQLGetInfo, the open check made before each native call, the URL and
     * the driver version numbers.
     */
    protected JdbcOdbcConnection myConnection;  //the Connection described

    //  the JDBC types in the order of the SQL_CVT_ bits, and the SQLGetInfo
    //  type (SQL_CONVERT_xxx) that gives the conversions from each of them
    private static final int[] CVT_TYPES = { Types.CHAR, Types.NUMERIC,
            Types.DECIMAL, Types.INTEGER, Types.SMALLINT, Types.FLOAT,
            Types.REAL, Types.DOUBLE, Types.VARCHAR, Types.LONGVARCHAR,
            Types.BINARY, Types.VARBINARY, Types.BIT, Types.TINYINT,
            Types.BIGINT, Types.DATE, Types.TIME, Types.TIMESTAMP,
            Types.LONGVARBINARY };
    /**
     * Parallel to CVT_TYPES: CVT_INFO[i] is the information type queried for conversions from
     * CVT_TYPES[i], and bit i of any answer stands for CVT_TYPES[i] as a target. Both arrays must
     * keep the same length and order.
     */
    private static final int[] CVT_INFO = { 56, 63, 58, 61, 65, 60, 64, 59,
            70, 62, 54, 69, 55, 68, 53, 57, 66, 67, 71 };

    //  the function names of the SQL_FN_xxx bits (SQLGetInfo 49, 50, 51, 52)
    private static final String[] NUMERIC_FUNCTIONS = { "ABS", "ACOS", "ASIN",
            "ATAN", "ATAN2", "CEILING", "COS", "COT", "EXP", "FLOOR", "LOG",
            "MOD", "SIGN", "SIN", "SQRT", "TAN", "PI", "RAND", "DEGREES",
            "LOG10", "POWER", "RADIANS", "ROUND", "TRUNCATE" };
    /**
     * Bit i of the mask maps to entry i. The null entry holds a bit position with no name here, so
     * its bit is skipped while the later names stay aligned with their bits.
     */
    private static final String[] STRING_FUNCTIONS = { "CONCAT", "INSERT",
            "LEFT", "LTRIM", "LENGTH", "LOCATE", "LCASE", "REPEAT", "REPLACE",
            "RIGHT", "RTRIM", "SUBSTRING", "UCASE", "ASCII", "CHAR",
            "DIFFERENCE", null /* LOCATE_2 */, "SOUNDEX", "SPACE",
            "BIT_LENGTH", "CHAR_LENGTH", "CHARACTER_LENGTH", "OCTET_LENGTH",
            "POSITION" };
    private static final String[] SYSTEM_FUNCTIONS = { "USER", "DATABASE",
            "IFNULL" };
    private static final String[] TIMEDATE_FUNCTIONS = { "NOW", "CURDATE",
            "DAYOFMONTH", "DAYOFWEEK", "DAYOFYEAR", "MONTH", "QUARTER", "WEEK",
            "YEAR", "CURTIME", "HOUR", "MINUTE", "SECOND", "TIMESTAMPADD",
            "TIMESTAMPDIFF", "DAYNAME", "MONTHNAME", "CURRENT_DATE",
            "CURRENT_TIME", "CURRENT_TIMESTAMP", "EXTRACT" };

    /**
     * A catalog function, run on the statement handle of its ResultSet
     */
    private interface CatalogCall {
        /**
         * Receives the statement handle that catalogResult allocates. A thrown SQLWarning is kept
         * as the statement's warning, and any other SQLException ends the call.
         */
        void run(int hSTMT) throws SQLException;
    }

    /**
     * Constructor
     *  @param  ODBCOBJ The object of JdbcOdbcAPI of the Connection
     *  @param  con The Connection described
     */
    public JdbcOdbcDatabaseMetaData(JdbcOdbcAPI ODBCOBJ, JdbcOdbcConnection con) {
        // No native call happens here; each later call uses the connection as it is at that
        // moment.
        JdbcOdbc.trace("new a DatabaseMetaData object");
        this.ODBCOBJ = ODBCOBJ;
        this.myConnection = con;
    }

    // ------------------------------------------------------------------
    // helpers

    /**
     * Runs a catalog function on a statement of its own.
     *  @param  columnMap The ODBC column of each JDBC column, or null if they
     *          are the same
     *  @return the ResultSet; closing it drops the statement
     */
    private ResultSet catalogResult(int[] columnMap, CatalogCall call)
            throws SQLException {
        // Checked first so that a closed connection fails before any statement is allocated.
        JdbcOdbc.checkClosed(myConnection.isClosed());
        JdbcOdbcStatement stmt = new JdbcOdbcStatement(myConnection);
        // Initialization comes before anything reads stmt.hSTMT, which both the lambda and the
        // result set use.
        stmt.initialize(ODBCOBJ);
        // A null map leaves JDBC columns equal to the ODBC ones. A map such as {2, 1} makes JDBC
        // column 1 read ODBC column 2.
        stmt.setColumnMap(columnMap);
        try {
            try {
                // SQLWarning is a subclass of SQLException, so this inner block catches it first.
                // The warning is stored on the statement, and the result set is still returned.
                call.run(stmt.hSTMT);
            } catch (SQLWarning w) {
                stmt.lastWarning = w;
            }
            // From here on the result set owns the statement; the outer catch also covers a
            // failure in this constructor.
            return new JdbcOdbcResultSet(ODBCOBJ, stmt, stmt.hSTMT, true);
        } catch (SQLException e) {
            // On any other failure no result set exists to close the statement, so it is closed
            // here before the error is rethrown.
            stmt.close();
            throw e;
        }
    }

    private String getInfoStr(int infoType) throws SQLException {
        JdbcOdbc.trace("DatabaseMetaData.getInfoStr(" + infoType + ")");
        JdbcOdbc.checkClosed(myConnection.isClosed());
        // The value stays "" when the call raises a warning. The warning goes to lastWarning,
        // while other SQLExceptions propagate.
        String value = "";
        try {
            value = ODBCOBJ.jdbcGetInfoStr(myConnection.getHDBC(), infoType);
        } catch (SQLWarning w) {
            lastWarning = w;
        }
        return value;
    }

    private int getInfoInt(int infoType) throws SQLException {
        JdbcOdbc.trace("DatabaseMetaData.getInfoInt(" + infoType + ")");
        JdbcOdbc.checkClosed(myConnection.isClosed());
        // The value stays 0 when a warning is raised, so every bit test on the result reads false.
        int value = 0;
        try {
            value = ODBCOBJ.jdbcGetInfoInt(myConnection.getHDBC(), infoType);
        } catch (SQLWarning w) {
            lastWarning = w;
        }
        return value;
    }

    private int getInfoShort(int infoType) throws SQLException {
        JdbcOdbc.trace("DatabaseMetaData.getInfoShort(" + infoType + ")");
        JdbcOdbc.checkClosed(myConnection.isClosed());
        // Same pattern as getInfoInt, for information types with a 16-bit answer; the result is 0
        // after a warning.
        int value = 0;
        try {
            value = ODBCOBJ.jdbcGetInfoShort(myConnection.getHDBC(), infoType);
        } catch (SQLWarning w) {
            lastWarning = w;
        }
        return value;
    }

    /** A "Y"/"N" information */
    private boolean getInfoYes(int infoType) throws SQLException {
        // Only an exact "Y" counts; "N", a lowercase "y" and the "" left after a warning all give
        // false.
        return "Y".equals(getInfoStr(infoType));
    }

    /** A bit of a bitmask information */
    private boolean getInfoBit(int infoType, int mask) throws SQLException {
        // Example: an answer of 0x5 tested with mask 0x4 gives true, and with mask 0x2 gives
        // false.
        return (getInfoInt(infoType) & mask) != 0;
    }

    /** The functions of the bits set in a SQL_FN_xxx bitmask */
    private String getFunctions(int infoType, String[] names)
            throws SQLException {
        // Example: a mask of 0x5 over NUMERIC_FUNCTIONS gives "ABS,ASIN" from bits 0 and 2. Bits
        // beyond the array length are ignored, and an answer of 0 gives "".
        int mask = getInfoInt(infoType);
        StringBuilder list = new StringBuilder();
        for (int i = 0; i < names.length; i++) {
            if ((mask & (1 << i)) != 0 && names[i] != null) {
                if (list.length() > 0) {
                    list.append(',');
                }
                list.append(names[i]);
            }
        }
        return list.toString();
    }

    /** The SQL_xxx_CURSOR_ATTRIBUTES2 of the cursor of a ResultSet type */
    private int getCursorAttributes2(int type) throws SQLException {
        // Any other type gets 0, so every attribute test on it reads false.
        switch (type) {
        case ResultSet.TYPE_FORWARD_ONLY:
            return getInfoInt(147);
        case ResultSet.TYPE_SCROLL_INSENSITIVE:
            return getInfoInt(168);     //static cursor
        case ResultSet.TYPE_SCROLL_SENSITIVE:
            return getInfoInt(145);     //dynamic cursor
        default:
            return 0;
        }
    }

    /** A part of the numbers in the DBMS version, 0 if there is none */
    private int getVersionPart(int part) throws SQLException {
        int n = 0;
        // Splitting on non-digit runs can produce an empty first piece, which the length check
        // skips without counting. Example: "08.00.0105" gives 8 for part 0 and 0 for part 1, and
        // "V5.4" gives 5 and 4. A digit run beyond int range makes parseInt throw
        // NumberFormatException.
        for (String s : getDatabaseProductVersion().split("[^0-9]+")) {
            if (s.length() > 0 && n++ == part) {
                return Integer.parseInt(s);
            }
        }
        // Returned when the version string has fewer digit groups than the part asked for.
        return 0;
    }

    private static int indexOf(int[] values, int value) {
        // The first match wins, and -1 means the type is not in the table.
        for (int i = 0; i < values.length; i++) {
            if (values[i] == value) {
                return i;
            }
        }
        return -1;
    }

    // ------------------------------------------------------------------
    // catalog functions

    public ResultSet getTables(String catalog, String schemaPattern,
            String tableNamePattern, String[] types) throws SQLException {
        JdbcOdbc.trace("DatabaseMetaData.getTables(" + catalog + ", "
                + schemaPattern + ", " + tableNamePattern + ")");
        // Example: {"TABLE", "VIEW"} becomes "TABLE,VIEW". A null array passes null, so no type
        // filter is sent.
        String typeList = (types == null ? null : String.join(",", types));
        return catalogResult(null, h -> ODBCOBJ.jdbcTables(h, catalog,
                schemaPattern, tableNamePattern, typeList));
    }

    public ResultSet getColumns(String catalog, String schemaPattern,
            String tableNamePattern, String columnNamePattern)
            throws SQLException {
        JdbcOdbc.trace("DatabaseMetaData.getColumns(" + catalog + ", "
                + schemaPattern + ", " + tableNamePattern + ", "
                + columnNamePattern + ")");
        // The catalog, schema and pattern arguments reach the native call exactly as given, nulls
        // included.
        return catalogResult(null, h -> ODBCOBJ.jdbcColumns(h, catalog,
                schemaPattern, tableNamePattern, columnNamePattern));
    }

    public ResultSet getPrimaryKeys(String catalog, String schema,
            String table) throws SQLException {
        JdbcOdbc.trace("DatabaseMetaData.getPrimaryKeys(" + catalog + ", "
                + schema + ", " + table + ")");
        return catalogResult(null, h -> ODBCOBJ.jdbcPrimaryKeys(h, catalog, schema,
                table));
    }

    public ResultSet getImportedKeys(String catalog, String schema,
            String table) throws SQLException {
        JdbcOdbc.trace("DatabaseMetaData.getImportedKeys(" + catalog + ", "
                + schema + ", " + table + ")");
        // The given table fills the foreign-key side, which is the last three arguments, so the
        // rows describe the keys it imports.
        return catalogResult(null, h -> ODBCOBJ.jdbcForeignKeys(h, null, null, null,
                catalog, schema, table));
    }

    public ResultSet getExportedKeys(String catalog, String schema,
            String table) throws SQLException {
        JdbcOdbc.trace("DatabaseMetaData.getExportedKeys(" + catalog + ", "
                + schema + ", " + table + ")");
        // The given table fills the primary-key side, so the rows describe the keys that other
        // tables take from it.
        return catalogResult(null, h -> ODBCOBJ.jdbcForeignKeys(h, catalog, schema,
                table, null, null, null));
    }

    public ResultSet getCrossReference(String parentCatalog,
            String parentSchema, String parentTable, String foreignCatalog,
            String foreignSchema, String foreignTable) throws SQLException {
        JdbcOdbc.trace("DatabaseMetaData.getCrossReference(" + parentTable
                + ", " + foreignTable + ")");
        // The parent arguments fill the primary-key side and the foreign arguments the foreign-key
        // side, split the same way as in the two methods above.
        return catalogResult(null, h -> ODBCOBJ.jdbcForeignKeys(h, parentCatalog,
                parentSchema, parentTable, foreignCatalog, foreignSchema,
                foreignTable));
    }

    public ResultSet getIndexInfo(String catalog, String schema, String table,
            boolean unique, boolean approximate) throws SQLException {
        JdbcOdbc.trace("DatabaseMetaData.getIndexInfo(" + catalog + ", "
                + schema + ", " + table + ", " + unique + ", " + approximate
                + ")");
        // The unique and approximate flags are passed to the native statistics call unchanged.
        return catalogResult(null, h -> ODBCOBJ.jdbcStatistics(h, catalog, schema,
                table, unique, approximate));
    }

    /** The scope values of JDBC and ODBC (SQL_SCOPE_xxx) are the same */
    public ResultSet getBestRowIdentifier(String catalog, String schema,
            String table, int scope, boolean nullable) throws SQLException {
        JdbcOdbc.trace("DatabaseMetaData.getBestRowIdentifier(" + catalog
                + ", " + schema + ", " + table + ", " + scope + ", "
                + nullable + ")");
        // Scope and nullable are passed through unchanged.
        return catalogResult(null, h -> ODBCOBJ.jdbcSpecialColumns(h,
                1 /* SQL_BEST_ROWID */, catalog, schema, table, scope,
                nullable));
    }

    public ResultSet getVersionColumns(String catalog, String schema,
            String table) throws SQLException {
        JdbcOdbc.trace("DatabaseMetaData.getVersionColumns(" + catalog + ", "
                + schema + ", " + table + ")");
        // Scope is fixed to DatabaseMetaData.bestRowSession and nullable to true, because the JDBC
        // method takes neither.
        return catalogResult(null, h -> ODBCOBJ.jdbcSpecialColumns(h,
                2 /* SQL_ROWVER */, catalog, schema, table,
                bestRowSession, true));
    }

    /** The 18 JDBC columns, without ODBC's INTERVAL_PRECISION */
    public ResultSet getTypeInfo() throws SQLException {
        JdbcOdbc.trace("DatabaseMetaData.getTypeInfo");
        // The identity map keeps ODBC columns 1 to 18 in place and exposes no column past 18.
        return catalogResult(new int[] { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13,
                14, 15, 16, 17, 18 },
                h -> ODBCOBJ.jdbcGetTypeInfo(h, 0 /* SQL_ALL_TYPES */));
    }

    public ResultSet getProcedures(String catalog, String schemaPattern,
            String procedureNamePattern) throws SQLException {
        JdbcOdbc.trace("DatabaseMetaData.getProcedures(" + catalog + ", "
                + schemaPattern + ", " + procedureNamePattern + ")");
        return catalogResult(null, h -> ODBCOBJ.jdbcProcedures(h, catalog,
                schemaPattern, procedureNamePattern));
    }

    public ResultSet getProcedureColumns(String catalog, String schemaPattern,
            String procedureNamePattern, String columnNamePattern)
            throws SQLException {
        JdbcOdbc.trace("DatabaseMetaData.getProcedureColumns(" + catalog
                + ", " + schemaPattern + ", " + procedureNamePattern + ", "
                + columnNamePattern + ")");
        return catalogResult(null, h -> ODBCOBJ.jdbcProcedureColumns(h, catalog,
                schemaPattern, procedureNamePattern, columnNamePattern));
    }

    /** SQLTables("", "", "", "%"): TABLE_TYPE is the 4th ODBC column */
    public ResultSet getTableTypes() throws SQLException {
        JdbcOdbc.trace("DatabaseMetaData.getTableTypes");
        // The map keeps only ODBC column 4, so the result has a single column.
        return catalogResult(new int[] { 4 },
                h -> ODBCOBJ.jdbcTables(h, "", "", "", "%"));
    }

    /** SQLTables("%", "", "", ""): TABLE_CAT is the 1st ODBC column */
    public ResultSet getCatalogs() throws SQLException {
        JdbcOdbc.trace("DatabaseMetaData.getCatalogs");
        // Only ODBC column 1 is kept.
        return catalogResult(new int[] { 1 },
                h -> ODBCOBJ.jdbcTables(h, "%", "", "", ""));
    }

    /** SQLTables("", "%", "", ""): TABLE_SCHEM and TABLE_CAT */
    public ResultSet getSchemas() throws SQLException {
        JdbcOdbc.trace("DatabaseMetaData.getSchemas");
        // The map swaps the first two ODBC columns, so TABLE_SCHEM comes first.
        return catalogResult(new int[] { 2, 1 },
                h -> ODBCOBJ.jdbcTables(h, "", "%", "", ""));
    }

    public ResultSet getSchemas(String catalog, String schemaPattern)
            throws SQLException {
        // Filtering schemas by catalog and pattern is not offered. This method and the other
        // catalog methods down to getPseudoColumns always throw JERR_UNSUPPORT_OPERATION with the
        // signature appended.
        throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION",
                "DatabaseMetaData.getSchemas(String, String)", null);
    }

    public ResultSet getTablePrivileges(String catalog, String schemaPattern,
            String tableNamePattern) throws SQLException {
        throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION",
                "DatabaseMetaData.getTablePrivileges(String, String, String)",
                null);
    }

    public ResultSet getColumnPrivileges(String catalog, String schema,
            String table, String columnNamePattern) throws SQLException {
        throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION",
                "DatabaseMetaData.getColumnPrivileges(String, String, String, String)",
                null);
    }

    public ResultSet getUDTs(String catalog, String schemaPattern,
            String typeNamePattern, int[] types) throws SQLException {
        throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION",
                "DatabaseMetaData.getUDTs(String, String, String, int[])", null);
    }

    public ResultSet getSuperTypes(String catalog, String schemaPattern,
            String typeNamePattern) throws SQLException {
        throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION",
                "DatabaseMetaData.getSuperTypes(String, String, String)", null);
    }

    public ResultSet getSuperTables(String catalog, String schemaPattern,
            String tableNamePattern) throws SQLException {
        throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION",
                "DatabaseMetaData.getSuperTables(String, String, String)", null);
    }

    public ResultSet getAttributes(String catalog, String schemaPattern,
            String typeNamePattern, String attributeNamePattern)
            throws SQLException {
        throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION",
                "DatabaseMetaData.getAttributes(String, String, String, String)",
                null);
    }

    public ResultSet getClientInfoProperties() throws SQLException {
        throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION",
                "DatabaseMetaData.getClientInfoProperties()", null);
    }

    public ResultSet getFunctions(String catalog, String schemaPattern,
            String functionNamePattern) throws SQLException {
        throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION",
                "DatabaseMetaData.getFunctions(String, String, String)", null);
    }

    public ResultSet getFunctionColumns(String catalog, String schemaPattern,
            String functionNamePattern, String columnNamePattern)
            throws SQLException {
        throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION",
                "DatabaseMetaData.getFunctionColumns(String, String, String, String)",
                null);
    }

    public ResultSet getPseudoColumns(String catalog, String schemaPattern,
            String tableNamePattern, String columnNamePattern)
            throws SQLException {
        throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION",
                "DatabaseMetaData.getPseudoColumns(String, String, String, String)",
                null);
    }

    // ------------------------------------------------------------------
    // the connection, the database and the driver

    public Connection getConnection() throws SQLException {
        // Returns the connection itself, with no open check, even after the connection is closed.
        return myConnection;
    }

    public String getURL() throws SQLException {
        // Read from the connection, without an open check.
        return myConnection.getURL();
    }

    public String getUserName() throws SQLException {
        return getInfoStr(47);      /* SQL_USER_NAME */
    }

    public boolean isReadOnly() throws SQLException {
        // "Y" means read-only, so the empty answer left after a warning reports the source as
        // writable.
        return getInfoYes(25);      /* SQL_DATA_SOURCE_READ_ONLY */
    }

    public String getDatabaseProductName() throws SQLException {
        return getInfoStr(17);      /* SQL_DBMS_NAME */
    }

    public String getDatabaseProductVersion() throws SQLException {
        return getInfoStr(18);      /* SQL_DBMS_VER */
    }

    public int getDatabaseMajorVersion() throws SQLException {
        // Parsed from the product version string on each call; the result is 0 when the string has
        // no digits.
        return getVersionPart(0);
    }

    public int getDatabaseMinorVersion() throws SQLException {
        return getVersionPart(1);
    }

    public String getDriverName() throws SQLException {
        return "DBMaker JDBC Driver";
    }

    public String getDriverVersion() throws SQLException {
        // Example: major 3 and minor 1 from the connection give "3.1".
        return getDriverMajorVersion() + "." + getDriverMinorVersion();
    }

    public int getDriverMajorVersion() {
        return myConnection.getMajorVer();
    }

    public int getDriverMinorVersion() {
        return myConnection.getMinorVer();
    }

    public int getJDBCMajorVersion() throws SQLException {
        // Fixed at 4.1, regardless of the connection or the native library.
        return 4;
    }

    public int getJDBCMinorVersion() throws SQLException {
        return 1;
    }

    /** ODBC 3 reports X/Open (CLI) SQLSTATEs */
    public int getSQLStateType() throws SQLException {
        // sqlStateXOpen is the DatabaseMetaData constant.
        return sqlStateXOpen;
    }

    public boolean usesLocalFiles() throws SQLException {
        return getInfoShort(84) == 2;   /* SQL_FILE_USAGE: SQL_FILE_CATALOG */
    }

    public boolean usesLocalFilePerTable() throws SQLException {
        return getInfoShort(84) == 1;   /* SQL_FILE_USAGE: SQL_FILE_TABLE */
    }

    public boolean allProceduresAreCallable() throws SQLException {
        return getInfoYes(20);      /* SQL_ACCESSIBLE_PROCEDURES */
    }

    public boolean allTablesAreSelectable() throws SQLException {
        return getInfoYes(19);      /* SQL_ACCESSIBLE_TABLES */
    }

    // ------------------------------------------------------------------
    // identifiers, terms, functions

    public boolean supportsMixedCaseIdentifiers() throws SQLException {
        // Each of these four methods queries the same information type afresh and compares it with
        // a different value, so at most one of them is true.
        return getInfoShort(JdbcOdbcFunctions.SQL_IDENTIFIER_CASE) == 3;   /* SQL_IDENTIFIER_CASE: SQL_IC_SENSITIVE */
    }

    public boolean storesUpperCaseIdentifiers() throws SQLException {
        return getInfoShort(JdbcOdbcFunctions.SQL_IDENTIFIER_CASE) == 1;   /* SQL_IC_UPPER */
    }

    public boolean storesLowerCaseIdentifiers() throws SQLException {
        return getInfoShort(JdbcOdbcFunctions.SQL_IDENTIFIER_CASE) == 2;   /* SQL_IC_LOWER */
    }

    public boolean storesMixedCaseIdentifiers() throws SQLException {
        return getInfoShort(JdbcOdbcFunctions.SQL_IDENTIFIER_CASE) == 4;   /* SQL_IC_MIXED */
    }

    public boolean supportsMixedCaseQuotedIdentifiers() throws SQLException {
        // Quoted identifiers follow the same scheme, so at most one of these four is true.
        return getInfoShort(93) == 3;   /* SQL_QUOTED_IDENTIFIER_CASE */
    }

    public boolean storesUpperCaseQuotedIdentifiers() throws SQLException {
        return getInfoShort(93) == 1;
    }

    public boolean storesLowerCaseQuotedIdentifiers() throws SQLException {
        return getInfoShort(93) == 2;
    }

    public boolean storesMixedCaseQuotedIdentifiers() throws SQLException {
        return getInfoShort(93) == 4;
    }

    public String getIdentifierQuoteString() throws SQLException {
        return getInfoStr(29);      /* SQL_IDENTIFIER_QUOTE_CHAR */
    }

    /**
     * SQL_KEYWORDS; the API reads at most 255 characters, so a keyword cut
     * at the end is dropped
     */
    public String getSQLKeywords() throws SQLException {
        String keywords = getInfoStr(89);
        // Example: a 255-character answer that ends ",ZONE" cut to ",ZO" is trimmed at its last
        // comma. A shorter answer, or one with no comma past position 0, is kept whole.
        if (keywords.length() >= 255 && keywords.lastIndexOf(',') > 0) {
            keywords = keywords.substring(0, keywords.lastIndexOf(','));
        }
        return keywords;
    }

    public String getNumericFunctions() throws SQLException {
        // Each list is built from its bitmask by getFunctions and keeps the order of the name
        // array rather than being sorted.
        return getFunctions(49, NUMERIC_FUNCTIONS);
    }

    public String getStringFunctions() throws SQLException {
        return getFunctions(50, STRING_FUNCTIONS);
    }

    public String getSystemFunctions() throws SQLException {
        return getFunctions(51, SYSTEM_FUNCTIONS);
    }

    public String getTimeDateFunctions() throws SQLException {
        return getFunctions(52, TIMEDATE_FUNCTIONS);
    }

    public String getSearchStringEscape() throws SQLException {
        return getInfoStr(14);      /* SQL_SEARCH_PATTERN_ESCAPE */
    }

    public String getExtraNameCharacters() throws SQLException {
        return getInfoStr(94);      /* SQL_SPECIAL_CHARACTERS */
    }

    public String getSchemaTerm() throws SQLException {
        return getInfoStr(39);      /* SQL_SCHEMA_TERM */
    }

    public String getProcedureTerm() throws SQLException {
        return getInfoStr(40);      /* SQL_PROCEDURE_TERM */
    }

    public String getCatalogTerm() throws SQLException {
        return getInfoStr(42);      /* SQL_CATALOG_TERM */
    }

    public boolean isCatalogAtStart() throws SQLException {
        return getInfoShort(114) == 1;  /* SQL_CATALOG_LOCATION: SQL_CL_START */
    }

    public String getCatalogSeparator() throws SQLException {
        return getInfoStr(41);      /* SQL_CATALOG_NAME_SEPARATOR */
    }

    public boolean supportsSchemasInDataManipulation() throws SQLException {
        // Each of the five schema tests queries information type 91 afresh and checks one bit; the
        // catalog tests below do the same with type 92.
        return getInfoBit(91, 0x1); /* SQL_SCHEMA_USAGE */
    }

    public boolean supportsSchemasInProcedureCalls() throws SQLException {
        return getInfoBit(91, 0x2);
    }

    public boolean supportsSchemasInTableDefinitions() throws SQLException {
        return getInfoBit(91, 0x4);
    }

    public boolean supportsSchemasInIndexDefinitions() throws SQLException {
        return getInfoBit(91, 0x8);
    }

    public boolean supportsSchemasInPrivilegeDefinitions() throws SQLException {
        return getInfoBit(91, 0x10);
    }

    public boolean supportsCatalogsInDataManipulation() throws SQLException {
        return getInfoBit(92, 0x1); /* SQL_CATALOG_USAGE */
    }

    public boolean supportsCatalogsInProcedureCalls() throws SQLException {
        return getInfoBit(92, 0x2);
    }

    public boolean supportsCatalogsInTableDefinitions() throws SQLException {
        return getInfoBit(92, 0x4);
    }

    public boolean supportsCatalogsInIndexDefinitions() throws SQLException {
        return getInfoBit(92, 0x8);
    }

    public boolean supportsCatalogsInPrivilegeDefinitions() throws SQLException {
        return getInfoBit(92, 0x10);
    }

    // ------------------------------------------------------------------
    // SQL support

    public boolean nullsAreSortedHigh() throws SQLException {
        // The four null-ordering tests compare one answer with four values, so at most one is
        // true. An answer of 0 left after a warning reads as high.
        return getInfoShort(85) == 0;   /* SQL_NULL_COLLATION: SQL_NC_HIGH */
    }

    public boolean nullsAreSortedLow() throws SQLException {
        return getInfoShort(85) == 1;   /* SQL_NC_LOW */
    }

    public boolean nullsAreSortedAtStart() throws SQLException {
        return getInfoShort(85) == 2;   /* SQL_NC_START */
    }

    public boolean nullsAreSortedAtEnd() throws SQLException {
        return getInfoShort(85) == 4;   /* SQL_NC_END */
    }

    public boolean nullPlusNonNullIsNull() throws SQLException {
        // An answer of 0 left after a warning also gives true here, since the default and the
        // tested value coincide.
        return getInfoShort(22) == 0;   /* SQL_CONCAT_NULL_BEHAVIOR: SQL_CB_NULL */
    }

    public boolean supportsAlterTableWithAddColumn() throws SQLException {
        return getInfoBit(86, 0x1); /* SQL_ALTER_TABLE: SQL_AT_ADD_COLUMN */
    }

    public boolean supportsAlterTableWithDropColumn() throws SQLException {
        return getInfoBit(86, 0x2); /* SQL_AT_DROP_COLUMN */
    }

    public boolean supportsColumnAliasing() throws SQLException {
        return getInfoYes(87);      /* SQL_COLUMN_ALIAS */
    }

    public boolean supportsConvert() throws SQLException {
        return getInfoBit(48, 0x1); /* SQL_CONVERT_FUNCTIONS: SQL_FN_CVT_CONVERT */
    }

    /** SQL_CONVERT_xxx of fromType has the SQL_CVT_ bit of toType */
    public boolean supportsConvert(int fromType, int toType)
            throws SQLException {
        int from = indexOf(CVT_TYPES, fromType);
        int to = indexOf(CVT_TYPES, toType);
        // Types absent from CVT_TYPES give false without a native call. Example: INTEGER to
        // VARCHAR gives from = 3 and to = 8, so bit 0x100 of information type CVT_INFO[3] is
        // tested.
        return from >= 0 && to >= 0 && getInfoBit(CVT_INFO[from], 1 << to);
    }

    public boolean supportsTableCorrelationNames() throws SQLException {
        // Any answer other than 0 counts, so this is true whenever
        // supportsDifferentTableCorrelationNames is true.
        return getInfoShort(74) != 0;   /* SQL_CORRELATION_NAME: not SQL_CN_NONE */
    }

    public boolean supportsDifferentTableCorrelationNames() throws SQLException {
        return getInfoShort(74) == 1;   /* SQL_CN_DIFFERENT */
    }

    public boolean supportsExpressionsInOrderBy() throws SQLException {
        return getInfoYes(27);      /* SQL_EXPRESSIONS_IN_ORDERBY */
    }

    public boolean supportsOrderByUnrelated() throws SQLException {
        // The result is negated: a "Y" answer gives false, and any other answer, including the ""
        // left after a warning, gives true.
        return !getInfoYes(90);     /* SQL_ORDER_BY_COLUMNS_IN_SELECT */
    }

    public boolean supportsGroupBy() throws SQLException {
        return getInfoShort(88) != 0;   /* SQL_GROUP_BY: not SQL_GB_NOT_SUPPORTED */
    }

    public boolean supportsGroupByUnrelated() throws SQLException {
        return getInfoShort(88) == 3;   /* SQL_GB_NO_RELATION */
    }

    public boolean supportsGroupByBeyondSelect() throws SQLException {
        int groupBy = getInfoShort(88); /* SQL_GB_GROUP_BY_CONTAINS_SELECT */
        // Both 2 and 3 count, so this is true whenever supportsGroupByUnrelated is true.
        return groupBy == 2 || groupBy == 3;
    }

    public boolean supportsLikeEscapeClause() throws SQLException {
        return getInfoYes(113);     /* SQL_LIKE_ESCAPE_CLAUSE */
    }

    public boolean supportsMultipleResultSets() throws SQLException {
        return getInfoYes(36);      /* SQL_MULT_RESULT_SETS */
    }

    public boolean supportsMultipleTransactions() throws SQLException {
        return getInfoYes(37);      /* SQL_MULTIPLE_ACTIVE_TXN */
    }

    public boolean supportsNonNullableColumns() throws SQLException {
        return getInfoShort(75) == 1;   /* SQL_NON_NULLABLE_COLUMNS: SQL_NNC_NON_NULL */
    }

    public boolean supportsMinimumSQLGrammar() throws SQLException {
        // Returned without querying the driver.
        return true;
    }

    public boolean supportsCoreSQLGrammar() throws SQLException {
        // The answers are treated as ordered levels, so a higher level also satisfies the lower
        // ones.
        return getInfoShort(15) >= 1;   /* SQL_ODBC_SQL_CONFORMANCE: SQL_OSC_CORE */
    }

    public boolean supportsExtendedSQLGrammar() throws SQLException {
        return getInfoShort(15) >= 2;   /* SQL_OSC_EXTENDED */
    }

    public boolean supportsANSI92EntryLevelSQL() throws SQLException {
        // Compared with >= so that 4 or 8 also count as entry level. Example: an answer of 4 makes
        // entry and intermediate true and full false.
        return getInfoInt(118) >= 1;    /* SQL_SQL_CONFORMANCE: SQL_SC_SQL92_ENTRY */
    }

    public boolean supportsANSI92IntermediateSQL() throws SQLException {
        return getInfoInt(118) >= 4;    /* SQL_SC_SQL92_INTERMEDIATE */
    }

    public boolean supportsANSI92FullSQL() throws SQLException {
        return getInfoInt(118) >= 8;    /* SQL_SC_SQL92_FULL */
    }

    public boolean supportsIntegrityEnhancementFacility() throws SQLException {
        return getInfoYes(73);      /* SQL_INTEGRITY */
    }

    public boolean supportsOuterJoins() throws SQLException {
        // Any bit that is set counts. supportsLimitedOuterJoins reuses this test, while full outer
        // joins need bit 0x4.
        return getInfoInt(115) != 0;    /* SQL_OJ_CAPABILITIES */
    }

    public boolean supportsFullOuterJoins() throws SQLException {
        return getInfoBit(115, 0x4);    /* SQL_OJ_FULL */
    }

    public boolean supportsLimitedOuterJoins() throws SQLException {
        return supportsOuterJoins();
    }

    public boolean supportsPositionedDelete() throws SQLException {
        return getInfoBit(80, 0x1); /* SQL_POSITIONED_STATEMENTS */
    }

    public boolean supportsPositionedUpdate() throws SQLException {
        return getInfoBit(80, 0x2);
    }

    public boolean supportsSelectForUpdate() throws SQLException {
        return getInfoBit(80, 0x4);
    }

    public boolean supportsStoredProcedures() throws SQLException {
        return getInfoYes(21);      /* SQL_PROCEDURES */
    }

    public boolean supportsSubqueriesInComparisons() throws SQLException {
        return getInfoBit(95, 0x1); /* SQL_SUBQUERIES */
    }

    public boolean supportsSubqueriesInExists() throws SQLException {
        return getInfoBit(95, 0x2);
    }

    public boolean supportsSubqueriesInIns() throws SQLException {
        return getInfoBit(95, 0x4);
    }

    public boolean supportsSubqueriesInQuantifieds() throws SQLException {
        return getInfoBit(95, 0x8);
    }

    public boolean supportsCorrelatedSubqueries() throws SQLException {
        return getInfoBit(95, 0x10);
    }

    public boolean supportsUnion() throws SQLException {
        return getInfoBit(96, 0x1); /* SQL_UNION */
    }

    public boolean supportsUnionAll() throws SQLException {
        return getInfoBit(96, 0x2);
    }

    // ------------------------------------------------------------------
    // limits

    public int getMaxBinaryLiteralLength() throws SQLException {
        // The limit getters return the native answer unchanged, so a 0 from the driver, or one
        // left after a warning, passes straight through.
        return getInfoInt(112);
    }

    public int getMaxCharLiteralLength() throws SQLException {
        return getInfoInt(108);
    }

    public int getMaxColumnNameLength() throws SQLException {
        return getInfoShort(30);
    }

    public int getMaxColumnsInGroupBy() throws SQLException {
        return getInfoShort(97);
    }

    public int getMaxColumnsInIndex() throws SQLException {
        return getInfoShort(98);
    }

    public int getMaxColumnsInOrderBy() throws SQLException {
        return getInfoShort(99);
    }

    public int getMaxColumnsInSelect() throws SQLException {
        return getInfoShort(100);
    }

    public int getMaxColumnsInTable() throws SQLException {
        return getInfoShort(101);
    }

    public int getMaxConnections() throws SQLException {
        return getInfoShort(0);     /* SQL_MAX_DRIVER_CONNECTIONS */
    }

    public int getMaxCursorNameLength() throws SQLException {
        return getInfoShort(31);
    }

    public int getMaxIndexLength() throws SQLException {
        return getInfoInt(102);
    }

    public int getMaxSchemaNameLength() throws SQLException {
        return getInfoShort(32);
    }

    public int getMaxProcedureNameLength() throws SQLException {
        return getInfoShort(33);
    }

    public int getMaxCatalogNameLength() throws SQLException {
        return getInfoShort(34);
    }

    public int getMaxRowSize() throws SQLException {
        return getInfoInt(104);
    }

    public boolean doesMaxRowSizeIncludeBlobs() throws SQLException {
        return getInfoYes(103);     /* SQL_MAX_ROW_SIZE_INCLUDES_LONG */
    }

    public int getMaxStatementLength() throws SQLException {
        return getInfoInt(105);
    }

    public int getMaxStatements() throws SQLException {
        return getInfoShort(1);     /* SQL_MAX_CONCURRENT_ACTIVITIES */
    }

    public int getMaxTableNameLength() throws SQLException {
        return getInfoShort(35);
    }

    public int getMaxTablesInSelect() throws SQLException {
        return getInfoShort(106);
    }

    public int getMaxUserNameLength() throws SQLException {
        return getInfoShort(107);
    }

    // ------------------------------------------------------------------
    // transactions

    /** The SQL_TXN_xxx values are the TRANSACTION_xxx ones */
    public int getDefaultTransactionIsolation() throws SQLException {
        return getInfoInt(26);      /* SQL_DEFAULT_TXN_ISOLATION */
    }

    public boolean supportsTransactions() throws SQLException {
        // A 0 left after a warning also gives false here, so a failed query reports no transaction
        // support.
        return getInfoShort(46) != 0;   /* SQL_TXN_CAPABLE: not SQL_TC_NONE */
    }

    public boolean supportsTransactionIsolationLevel(int level)
            throws SQLException {
        if (level == Connection.TRANSACTION_NONE) {
            // TRANSACTION_NONE is 0 and cannot be tested as a bit, so it is reported as supported
            // only when transactions are not.
            return !supportsTransactions();
        }
        // The level is used as the mask itself. Example: TRANSACTION_READ_COMMITTED (2) tests bit
        // 0x2 and TRANSACTION_SERIALIZABLE (8) tests 0x8; a value that is not a single bit tests
        // several bits at once.
        return getInfoBit(72, level);   /* SQL_TXN_ISOLATION_OPTION */
    }

    public boolean supportsDataDefinitionAndDataManipulationTransactions()
            throws SQLException {
        // The four transaction-scope tests compare one answer with the values 1 to 4, so at most
        // one of them is true.
        return getInfoShort(46) == 2;   /* SQL_TC_ALL */
    }

    public boolean supportsDataManipulationTransactionsOnly()
            throws SQLException {
        return getInfoShort(46) == 1;   /* SQL_TC_DML */
    }

    public boolean dataDefinitionCausesTransactionCommit() throws SQLException {
        return getInfoShort(46) == 3;   /* SQL_TC_DDL_COMMIT */
    }

    public boolean dataDefinitionIgnoredInTransactions() throws SQLException {
        return getInfoShort(46) == 4;   /* SQL_TC_DDL_IGNORE */
    }

    public boolean supportsOpenCursorsAcrossCommit() throws SQLException {
        // Commit behavior uses information type 23 and rollback behavior type 24; only the value 2
        // keeps cursors open.
        return getInfoShort(23) == 2;   /* SQL_CURSOR_COMMIT_BEHAVIOR: SQL_CB_PRESERVE */
    }

    public boolean supportsOpenCursorsAcrossRollback() throws SQLException {
        return getInfoShort(24) == 2;   /* SQL_CURSOR_ROLLBACK_BEHAVIOR */
    }

    public boolean supportsOpenStatementsAcrossCommit() throws SQLException {
        // Any answer other than 0 counts, so a database that keeps cursors open across commit also
        // counts here.
        return getInfoShort(23) != 0;   /* not SQL_CB_DELETE */
    }

    public boolean supportsOpenStatementsAcrossRollback() throws SQLException {
        return getInfoShort(24) != 0;
    }

    public boolean supportsSavepoints() throws SQLException {
        return false;
    }

    public boolean autoCommitFailureClosesAllResultSets() throws SQLException {
        return false;
    }

    // ------------------------------------------------------------------
    // result sets and statements

    public boolean supportsResultSetType(int type) throws SQLException {
        switch (type) {
        case ResultSet.TYPE_FORWARD_ONLY:
            // Forward-only is reported without querying the driver, while each scrollable type
            // tests one bit of the scroll options.
            return true;
        case ResultSet.TYPE_SCROLL_INSENSITIVE:
            return getInfoBit(44, 0x10);    /* SQL_SCROLL_OPTIONS: SQL_SO_STATIC */
        case ResultSet.TYPE_SCROLL_SENSITIVE:
            return getInfoBit(44, 0x4);     /* SQL_SO_DYNAMIC */
        default:
            return false;
        }
    }

    /** CONCUR_UPDATABLE is run with SQL_CONCUR_LOCK */
    public boolean supportsResultSetConcurrency(int type, int concurrency)
            throws SQLException {
        // A type that is not supported makes every concurrency false.
        if (!supportsResultSetType(type)) {
            return false;
        }
        if (concurrency == ResultSet.CONCUR_READ_ONLY) {
            return true;
        }
        // Unknown concurrency values give false. Example: TYPE_SCROLL_SENSITIVE with
        // CONCUR_UPDATABLE reads information type 145 and tests bit 0x2.
        return concurrency == ResultSet.CONCUR_UPDATABLE
                && (getCursorAttributes2(type) & 0x2) != 0; /* SQL_CA2_LOCK_CONCURRENCY */
    }

    public boolean ownUpdatesAreVisible(int type) throws SQLException {
        // The three own*AreVisible tests share getCursorAttributes2, one bit each; an unknown type
        // reads 0 and gives false.
        return (getCursorAttributes2(type) & 0x40) != 0;    /* SQL_CA2_SENSITIVITY_UPDATES */
    }

    public boolean ownDeletesAreVisible(int type) throws SQLException {
        return (getCursorAttributes2(type) & 0x20) != 0;    /* SQL_CA2_SENSITIVITY_DELETIONS */
    }

    public boolean ownInsertsAreVisible(int type) throws SQLException {
        return (getCursorAttributes2(type) & 0x10) != 0;    /* SQL_CA2_SENSITIVITY_ADDITIONS */
    }

    /** Only the dynamic cursor of TYPE_SCROLL_SENSITIVE sees other changes */
    public boolean othersUpdatesAreVisible(int type) throws SQLException {
        // Forward-only and insensitive types always give false. For the sensitive type, the answer
        // follows the matching own-change bit.
        return type == ResultSet.TYPE_SCROLL_SENSITIVE
                && ownUpdatesAreVisible(type);
    }

    public boolean othersDeletesAreVisible(int type) throws SQLException {
        return type == ResultSet.TYPE_SCROLL_SENSITIVE
                && ownDeletesAreVisible(type);
    }

    public boolean othersInsertsAreVisible(int type) throws SQLException {
        return type == ResultSet.TYPE_SCROLL_SENSITIVE
                && ownInsertsAreVisible(type);
    }

    /** rowUpdated/rowDeleted/rowInserted report the own changes only */
    public boolean updatesAreDetected(int type) throws SQLException {
        // Fixed at false for every type.
        return false;
    }

    public boolean deletesAreDetected(int type) throws SQLException {
        return false;
    }

    public boolean insertsAreDetected(int type) throws SQLException {
        return false;
    }

    /** Cursors kept over a commit (SQL_CB_PRESERVE) are held */
    public int getResultSetHoldability() throws SQLException {
        // Derived from cursor commit behavior, which is queried afresh on each call, so the answer
        // can differ between databases.
        return supportsOpenCursorsAcrossCommit()
                ? ResultSet.HOLD_CURSORS_OVER_COMMIT
                : ResultSet.CLOSE_CURSORS_AT_COMMIT;
    }

    public boolean supportsResultSetHoldability(int holdability)
            throws SQLException {
        // Only the one holdability derived above is reported as supported.
        return holdability == getResultSetHoldability();
    }

    public boolean supportsBatchUpdates() throws SQLException {
        // Fixed at true without querying the driver.
        return true;
    }

    public boolean supportsMultipleOpenResults() throws SQLException {
        // These feature flags are fixed at false for every connection.
        return false;
    }

    public boolean supportsGetGeneratedKeys() throws SQLException {
        return false;
    }

    public boolean generatedKeyAlwaysReturned() throws SQLException {
        return false;
    }

    public boolean supportsNamedParameters() throws SQLException {
        return false;
    }

    public boolean supportsStatementPooling() throws SQLException {
        return false;
    }

    public boolean supportsStoredFunctionsUsingCallSyntax()
            throws SQLException {
        return false;
    }

    /** Blob and Clob cannot be written */
    public boolean locatorsUpdateCopy() throws SQLException {
        return false;
    }

    public RowIdLifetime getRowIdLifetime() throws SQLException {
        // RowId is not offered, in line with setRowId in JdbcExPreparedStatement, which throws.
        return RowIdLifetime.ROWID_UNSUPPORTED;
    }

    public <T> T unwrap(Class<T> iface) throws SQLException {
        // Only this object itself can be unwrapped. Any other interface raises
        // JERR_UNSUPPORT_OPERATION.
        if (iface.isInstance(this)) {
            return iface.cast(this);
        }
        throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION",
                "DatabaseMetaData.unwrap(" + iface.getName() + ")", null);
    }

    public boolean isWrapperFor(Class<?> iface) throws SQLException {
        // Agrees with unwrap: true exactly when unwrap would return this object.
        return iface.isInstance(this);
    }
}
