package dbmaster.sql;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Types;

/**
 * The columns of a result, read from the ODBC descriptor of its statement
 * handle; also of a prepared statement before it is executed. The columns are
 * the JDBC ones: a catalog result maps them through the statement's column
 * map.
 */
public class JdbcOdbcResultSetMetaData extends JdbcOdbc implements ResultSetMetaData
{
	/* the fields of SQLDescribeCol */
	private static final int   DESC_TYPE     = 0;
	private static final int   DESC_SIZE     = 1;
	private static final int   DESC_SCALE    = 2;
	private static final int   DESC_NULLABLE = 3;

	private JdbcOdbcAPI        odbcApi;
	private int                hstmt;
	private JdbcOdbcStatement  statement;
	private int                numResultCols;

	/**
	 * Construct the ResultSetMetaData.
	 * 
	 * @param odbcapi
	 *            the API of JdbcOdbc.
	 * @param hstmt
	 *            the odbc handle of the Statement.
	 * @param statement
	 *            the Statement, which holds the column map.
	 * @exception SQLException
	 *                if a database access error occurs
	 */
	public JdbcOdbcResultSetMetaData(JdbcOdbcAPI odbcapi, int hstmt, JdbcOdbcStatement statement) throws SQLException
	{
		JdbcOdbc.trace("new ResultSetMetaData");
		this.odbcApi = odbcapi;
		this.hstmt = hstmt;
		this.statement = statement;

		int size = statement.colMapLength();
		if (size == -1)
		{
			size = 0;
			try
			{
				size = odbcApi.jdbcNumResultCols(hstmt);
			}
			catch (SQLWarning w)
			{
				lastWarning = w;
			}
		}
		numResultCols = size;
	}

	/**
	 * Checks the column number and maps it to the ODBC column.
	 */
	private int odbcColumn(int column, String method) throws SQLException
	{
		JdbcOdbc.trace("ResultSetMetaData." + method + "(" + column + ")");

		if (column <= 0 || column > numResultCols)
			JdbcOdbc.JDBCError("JERR_INV_COLUMN_NUM", "ResultSetMetaData." + method + "(" + column + ")");
		return statement.mapColumn(column);
	}

	private int getColAttrInt(int column, int attr, String method) throws SQLException
	{
		int col = odbcColumn(column, method);
		int ret = 0;
		try
		{
			ret = odbcApi.jdbcColAttributeInt(hstmt, col, attr);
		}
		catch (SQLWarning w)
		{
			lastWarning = w;
		}
		return ret;
	}

	private String getColAttrStr(int column, int attr, String method) throws SQLException
	{
		int col = odbcColumn(column, method);
		String ret = "";
		try
		{
			ret = odbcApi.jdbcColAttributeStr(hstmt, col, attr);
		}
		catch (SQLWarning w)
		{
			lastWarning = w;
		}
		return ret;
	}

	/**
	 * A field of SQLDescribeCol: DESC_TYPE, DESC_SIZE, DESC_SCALE or
	 * DESC_NULLABLE.
	 */
	private int describeCol(int column, int field, String method) throws SQLException
	{
		int col = odbcColumn(column, method);
		int[][] desc = { new int[1], new int[1], new int[1], new int[1] };
		try
		{
			odbcApi.jdbcDescribeCol(hstmt, col, null, 0, null, desc[DESC_TYPE], desc[DESC_SIZE], desc[DESC_SCALE], desc[DESC_NULLABLE]);
		}
		catch (SQLWarning w)
		{
			lastWarning = w;
		}
		return desc[field][0];
	}

	public int getColumnCount() throws SQLException
	{
		JdbcOdbc.trace("ResultSetMetaData.getColumnCount()");

		return numResultCols;
	}

	/**
	 * The name of the column in its table; the label for an expression.
	 */
	public String getColumnName(int column) throws SQLException
	{
		String name = getColAttrStr(column, 22, "getColumnName"); /* SQL_DESC_BASE_COLUMN_NAME */
		if (name.length() == 0)
			name = getColAttrStr(column, 1011, "getColumnName"); /* SQL_DESC_NAME */
		return name;
	}

	public String getColumnLabel(int column) throws SQLException
	{
		return getColAttrStr(column, 18, "getColumnLabel"); /* SQL_DESC_LABEL */
	}

	public int getColumnType(int column) throws SQLException
	{
		return JdbcOdbcResultSet.odbc2JavaType(describeCol(column, DESC_TYPE, "getColumnType"));
	}

	public String getColumnTypeName(int column) throws SQLException
	{
		return getColAttrStr(column, 14, "getColumnTypeName"); /* SQL_DESC_TYPE_NAME */
	}

	/**
	 * The ODBC column size: the digits of a number, the characters of a
	 * string, the bytes of a binary column.
	 */
	public int getPrecision(int column) throws SQLException
	{
		return describeCol(column, DESC_SIZE, "getPrecision");
	}

	public int getScale(int column) throws SQLException
	{
		return describeCol(column, DESC_SCALE, "getScale");
	}

	/**
	 * SQL_NO_NULLS, SQL_NULLABLE and SQL_NULLABLE_UNKNOWN are the JDBC values.
	 */
	public int isNullable(int column) throws SQLException
	{
		return describeCol(column, DESC_NULLABLE, "isNullable");
	}

	public int getColumnDisplaySize(int column) throws SQLException
	{
		return getColAttrInt(column, 6, "getColumnDisplaySize"); /* SQL_DESC_DISPLAY_SIZE */
	}

	public boolean isAutoIncrement(int column) throws SQLException
	{
		return getColAttrInt(column, 11, "isAutoIncrement") != 0; /* SQL_DESC_AUTO_UNIQUE_VALUE */
	}

	public boolean isCaseSensitive(int column) throws SQLException
	{
		return getColAttrInt(column, 12, "isCaseSensitive") != 0; /* SQL_DESC_CASE_SENSITIVE */
	}

	public boolean isSearchable(int column) throws SQLException
	{
		return getColAttrInt(column, 13, "isSearchable") != 0; /* SQL_DESC_SEARCHABLE: not SQL_PRED_NONE */
	}

	public boolean isCurrency(int column) throws SQLException
	{
		return getColAttrInt(column, 9, "isCurrency") != 0; /* SQL_DESC_FIXED_PREC_SCALE */
	}

	/**
	 * Only numbers are signed; ODBC drivers do not all report the other
	 * columns as unsigned.
	 */
	public boolean isSigned(int column) throws SQLException
	{
		switch (getColumnType(column))
		{
		case Types.TINYINT:
		case Types.SMALLINT:
		case Types.INTEGER:
		case Types.BIGINT:
		case Types.REAL:
		case Types.FLOAT:
		case Types.DOUBLE:
		case Types.NUMERIC:
		case Types.DECIMAL:
			return getColAttrInt(column, 8, "isSigned") == 0; /* SQL_DESC_UNSIGNED */
		default:
			return false;
		}
	}

	public boolean isReadOnly(int column) throws SQLException
	{
		return getColAttrInt(column, 10, "isReadOnly") == 0; /* SQL_DESC_UPDATABLE: SQL_ATTR_READONLY */
	}

	public boolean isWritable(int column) throws SQLException
	{
		return getColAttrInt(column, 10, "isWritable") != 0;
	}

	public boolean isDefinitelyWritable(int column) throws SQLException
	{
		return getColAttrInt(column, 10, "isDefinitelyWritable") == 1; /* SQL_ATTR_WRITE */
	}

	/**
	 * The name of the base table; the table name (an alias) if there is none.
	 */
	public String getTableName(int column) throws SQLException
	{
		String name = getColAttrStr(column, 23, "getTableName"); /* SQL_DESC_BASE_TABLE_NAME */
		if (name.length() == 0)
			name = getColAttrStr(column, 15, "getTableName"); /* SQL_DESC_TABLE_NAME */
		return name;
	}

	public String getSchemaName(int column) throws SQLException
	{
		return getColAttrStr(column, 16, "getSchemaName"); /* SQL_DESC_SCHEMA_NAME */
	}

	public String getCatalogName(int column) throws SQLException
	{
		return getColAttrStr(column, 17, "getCatalogName"); /* SQL_DESC_CATALOG_NAME */
	}

	/**
	 * The class of what JdbcOdbcResultSet.getObject returns for the type.
	 */
	public String getColumnClassName(int column) throws SQLException
	{
		switch (getColumnType(column))
		{
		case Types.CHAR:
		case Types.VARCHAR:
		case Types.LONGVARCHAR:
		case Types.NUMERIC:
		case Types.DECIMAL:
			return "java.lang.String";
		case Types.BIT:
			return "java.lang.Boolean";
		case Types.SMALLINT:
		case Types.INTEGER:
			return "java.lang.Integer";
		case Types.BIGINT:
			return "java.lang.Long";
		case Types.FLOAT:
		case Types.REAL:
			return "java.lang.Float";
		case Types.DOUBLE:
			return "java.lang.Double";
		case Types.BINARY:
		case Types.VARBINARY:
		case Types.LONGVARBINARY:
			return "[B";
		case Types.DATE:
			return "java.sql.Date";
		case Types.TIME:
			return "java.sql.Time";
		case Types.TIMESTAMP:
			return "java.sql.Timestamp";
		default:
			return "java.lang.Object";
		}
	}

	public <T> T unwrap(Class<T> iface) throws SQLException
	{
		if (iface.isInstance(this))
			return iface.cast(this);
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "ResultSetMetaData.unwrap(" + iface.getName() + ")", null);
	}

	public boolean isWrapperFor(Class<?> iface) throws SQLException
	{
		return iface.isInstance(this);
	}
}
