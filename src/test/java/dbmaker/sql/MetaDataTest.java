/*
 * Tests the driver's DatabaseMetaData and ResultSetMetaData against tables and procedures that the
 * tests create. Catalog calls are checked by the rows and named columns they return. For results
 * built from selected ODBC columns, the tests check the JDBC column count, names and out-of-range
 * errors. Other tests check that closing a catalog result closes its statement, check driver and
 * server information, and confirm that column descriptions match before and after execution.
 */
package dbmaker.sql;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class MetaDataTest extends DriverTestBase
{
	/** md_parent (primary key), md_child (foreign key to it, an index) */
	private void createTables() throws SQLException
	{
		// The child is dropped first because its foreign key references the parent.
		sql("DROP TABLE IF EXISTS md_child", "DROP TABLE IF EXISTS md_parent",
				"CREATE TABLE md_parent (id INT PRIMARY KEY, name VARCHAR(30) NOT NULL)",
				"CREATE TABLE md_child (cid INT PRIMARY KEY, pid INT, amt DECIMAL(10,2),"
						+ " CONSTRAINT fk_md FOREIGN KEY (pid) REFERENCES md_parent (id))",
				"CREATE INDEX ix_md_amt ON md_child (amt)");
	}

	/** The values of a column of all rows, then closes the result */
	private static List<String> column(ResultSet rs, String name) throws SQLException
	{
		// Reads by column label and closes the result, so callers can pass a catalog call inline.
		List<String> values = new ArrayList<>();
		while (rs.next())
			values.add(rs.getString(name));
		rs.close();
		return values;
	}

	@Test
	void tablesAndColumns() throws Exception
	{
		createTables();
		DatabaseMetaData md = conn.getMetaData();
		// The pattern md_% matches both tables, and rows arrive sorted by name, so md_child comes
		// before md_parent.
		ResultSet rs = md.getTables(null, null, "md_%", new String[] { "TABLE" });
		assertTrue(rs.next());
		assertEquals("test", rs.getString("TABLE_CAT"));
		assertEquals("md_child", rs.getString("TABLE_NAME"));
		assertEquals("TABLE", rs.getString("TABLE_TYPE"));
		assertTrue(rs.next());
		assertEquals("md_parent", rs.getString("TABLE_NAME"));
		assertFalse(rs.next());
		rs.close();

		rs = md.getColumns(null, null, "md_parent", null);
		assertTrue(rs.next());
		assertEquals("id", rs.getString("COLUMN_NAME"));
		assertEquals(Types.INTEGER, rs.getInt("DATA_TYPE"));
		assertEquals(DatabaseMetaData.columnNoNulls, rs.getInt("NULLABLE"));
		assertTrue(rs.next());
		assertEquals("name", rs.getString("COLUMN_NAME"));
		int type = rs.getInt("DATA_TYPE"); // the ODBC type: SQL_WVARCHAR for a Unicode VARCHAR
		assertTrue(type == Types.VARCHAR || type == Types.NVARCHAR, "DATA_TYPE " + type);
		assertEquals(30, rs.getInt("COLUMN_SIZE"));
		assertEquals("NO", rs.getString("IS_NULLABLE"));
		assertEquals(2, rs.getInt("ORDINAL_POSITION"));
		assertFalse(rs.next());
		rs.close();

		// amt is DECIMAL(10,2), so the size is 10 and the decimal digits are 2.
		rs = md.getColumns(null, null, "md_child", "amt");
		assertTrue(rs.next());
		assertEquals(Types.DECIMAL, rs.getInt("DATA_TYPE"));
		assertEquals("DECIMAL", rs.getString("TYPE_NAME").toUpperCase());
		assertEquals(10, rs.getInt("COLUMN_SIZE"));
		assertEquals(2, rs.getInt("DECIMAL_DIGITS"));
		assertFalse(rs.next());
		rs.close();
	}

	@Test
	void keysAndIndexes() throws Exception
	{
		createTables();
		DatabaseMetaData md = conn.getMetaData();
		ResultSet rs = md.getPrimaryKeys(null, null, "md_parent");
		assertTrue(rs.next());
		assertEquals("id", rs.getString("COLUMN_NAME"));
		assertEquals(1, rs.getInt("KEY_SEQ"));
		assertFalse(rs.next());
		rs.close();

		// The same foreign key must look identical whether read from the child's imported keys or
		// the parent's exported keys.
		for (ResultSet keys : new ResultSet[] { md.getImportedKeys(null, null, "md_child"),
				md.getExportedKeys(null, null, "md_parent") })
		{
			assertTrue(keys.next());
			assertEquals("md_parent", keys.getString("PKTABLE_NAME"));
			assertEquals("id", keys.getString("PKCOLUMN_NAME"));
			assertEquals("md_child", keys.getString("FKTABLE_NAME"));
			assertEquals("pid", keys.getString("FKCOLUMN_NAME"));
			assertEquals("fk_md", keys.getString("FK_NAME"));
			assertEquals(1, keys.getInt("KEY_SEQ"));
			assertFalse(keys.next());
			keys.close();
		}

		// With unique false, every index is listed. Each entry encodes name, column and
		// NON_UNIQUE, for example PRIMARY:cid:false.
		rs = md.getIndexInfo(null, null, "md_child", false, true);
		List<String> indexes = new ArrayList<>();
		while (rs.next())
		{
			indexes.add(rs.getString("INDEX_NAME") + ":" + rs.getString("COLUMN_NAME") + ":" + rs.getBoolean("NON_UNIQUE"));
		}
		rs.close();
		assertTrue(indexes.contains("PRIMARY:cid:false"), indexes.toString());
		assertTrue(indexes.contains("ix_md_amt:amt:true"), indexes.toString());
		// With unique true, the non-unique index ix_md_amt drops out and only PRIMARY remains.
		assertEquals(Arrays.asList("PRIMARY"), column(md.getIndexInfo(null, null, "md_child", true, true), "INDEX_NAME"));
	}

	/** getTypeInfo and getCatalogs pick columns of the ODBC result */
	@Test
	void columnMaps() throws Exception
	{
		DatabaseMetaData md = conn.getMetaData();
		ResultSet rs = md.getTypeInfo();
		// JDBC defines 18 columns for getTypeInfo, ending with NUM_PREC_RADIX, whatever the ODBC
		// result contains.
		assertEquals(18, rs.getMetaData().getColumnCount());
		assertEquals("NUM_PREC_RADIX", rs.getMetaData().getColumnLabel(18));
		List<Integer> types = new ArrayList<>();
		while (rs.next())
			types.add(rs.getInt("DATA_TYPE"));
		rs.close();
		assertTrue(types.contains(Types.INTEGER));
		assertTrue(types.contains(Types.DECIMAL));

		rs = md.getCatalogs();
		// getCatalogs exposes the single column TABLE_CAT.
		assertEquals(1, rs.getMetaData().getColumnCount());
		assertTrue(column(rs, "TABLE_CAT").contains("test"));
	}

	/** The one JDBC column is the 4th ODBC one */
	@Test
	void tableTypes() throws Exception
	{
		ResultSet rs = conn.getMetaData().getTableTypes();
		ResultSetMetaData rsmd = rs.getMetaData();
		assertEquals(1, rsmd.getColumnCount());
		assertEquals("TABLE_TYPE", rsmd.getColumnName(1));
		// Column 2 is rejected because the JDBC result has one column, even though the ODBC result
		// has more.
		assertKey("JERR_INV_COLUMN_NUM", assertThrows(SQLException.class, () -> rsmd.getColumnName(2)));
		assertTrue(column(rs, "TABLE_TYPE").containsAll(Arrays.asList("TABLE", "VIEW")));
		ResultSet types = conn.getMetaData().getTableTypes();
		assertTrue(types.next());
		// getObject goes through the same map as getString and returns the first type, TABLE.
		assertEquals("TABLE", types.getObject(1));
		types.close();
	}

	/** Closing a catalog result drops its statement */
	@Test
	void closeDropsStatement() throws Exception
	{
		// The statement behind a catalog result is opened by the driver, not the test, so closing
		// the result is the only way to close it.
		ResultSet rs = conn.getMetaData().getCatalogs();
		assertFalse(rs.getStatement().isClosed());
		java.sql.Statement st = rs.getStatement();
		rs.close();
		assertTrue(st.isClosed());
	}

	@Test
	void procedures() throws Exception
	{
		sql("DROP PROCEDURE IF EXISTS md_proc",
				"CREATE PROCEDURE md_proc (IN a INT, OUT b VARCHAR(20)) BEGIN SET b = 'x'; END");
		DatabaseMetaData md = conn.getMetaData();
		assertEquals(Arrays.asList("md_proc"), column(md.getProcedures(null, null, "md_proc"), "PROCEDURE_NAME"));
		// A null column pattern lists every parameter in declared order: a as IN, then b as OUT.
		ResultSet rs = md.getProcedureColumns(null, null, "md_proc", null);
		assertTrue(rs.next());
		assertEquals("a", rs.getString("COLUMN_NAME"));
		assertEquals(DatabaseMetaData.procedureColumnIn, rs.getInt("COLUMN_TYPE"));
		assertEquals(Types.INTEGER, rs.getInt("DATA_TYPE"));
		assertTrue(rs.next());
		assertEquals("b", rs.getString("COLUMN_NAME"));
		assertEquals(DatabaseMetaData.procedureColumnOut, rs.getInt("COLUMN_TYPE"));
		assertFalse(rs.next());
		rs.close();
	}

	@Test
	void information() throws Exception
	{
		DatabaseMetaData md = conn.getMetaData();
		assertEquals("MariaDB", md.getDatabaseProductName());
		assertTrue(md.getDatabaseMajorVersion() >= 10, md.getDatabaseProductVersion());
		// The driver name must contain the URL subprotocol, dbmaker or dbmaster.
		assertTrue(md.getDriverName().toLowerCase().contains(URL.split(":")[1]), md.getDriverName());
		assertEquals("1.0", md.getDriverVersion());
		assertEquals("`", md.getIdentifierQuoteString());
		assertEquals(URL, md.getURL());
		assertEquals("root", md.getUserName());
		assertSame(conn, md.getConnection());
		assertTrue(md.supportsTransactions());
		assertTrue(md.getMaxColumnNameLength() >= 64);
		assertTrue(md.getNumericFunctions().contains("ABS"), md.getNumericFunctions());
		assertTrue(md.supportsConvert(Types.INTEGER, Types.VARCHAR));
		// The keyword list is comma-separated with no trailing comma.
		assertFalse(md.getSQLKeywords().endsWith(","));
	}

	/** The columns of INT, VARCHAR(30), DECIMAL(10,2), DATE, BLOB and an alias */
	private static void assertColumns(ResultSetMetaData md) throws SQLException
	{
		assertEquals(5, md.getColumnCount());
		String[] names = { "i", "v", "d", "dt", "b" };
		String[] labels = { "i", "alias_v", "d", "dt", "b" };
		int[] types = { Types.INTEGER, Types.VARCHAR, Types.DECIMAL, Types.DATE, Types.LONGVARBINARY };
		String[] typeNames = { "INTEGER", "VARCHAR", "DECIMAL", "DATE", "BLOB" };
		int[] precisions = { 10, 30, 10, 10, 65535 };
		for (int c = 1; c <= 5; c++)
		{
			assertEquals(names[c - 1], md.getColumnName(c));
			assertEquals(labels[c - 1], md.getColumnLabel(c));
			assertEquals(types[c - 1], md.getColumnType(c), "type of " + c);
			assertEquals(typeNames[c - 1], md.getColumnTypeName(c).toUpperCase());
			assertEquals(precisions[c - 1], md.getPrecision(c), "precision of " + c);
			assertEquals("rsmd_types", md.getTableName(c));
			assertEquals(c == 1 ? ResultSetMetaData.columnNoNulls : ResultSetMetaData.columnNullable, md.isNullable(c));
		}
		assertEquals(2, md.getScale(3));
		assertTrue(md.isSigned(1));
		assertFalse(md.isSigned(2));
		assertEquals("java.lang.Integer", md.getColumnClassName(1));
		// Valid columns run from 1 to 5, so both 6 and 0 are rejected.
		assertKey("JERR_INV_COLUMN_NUM", assertThrows(SQLException.class, () -> md.getColumnName(6)));
		assertKey("JERR_INV_COLUMN_NUM", assertThrows(SQLException.class, () -> md.getColumnType(0)));
	}

	@Test
	void resultSetMetaData() throws Exception
	{
		sql("DROP TABLE IF EXISTS rsmd_types",
				"CREATE TABLE rsmd_types (i INT NOT NULL, v VARCHAR(30), d DECIMAL(10,2), dt DATE, b BLOB)");
		String query = "SELECT i, v AS alias_v, d, dt, b FROM rsmd_types";
		ResultSet rs = conn.createStatement().executeQuery(query);
		// The same checks are then run on a prepared statement's metadata, which must give
		// identical answers before any execution.
		assertColumns(rs.getMetaData());
		rs.close();
		// before execution
		assertColumns(conn.prepareStatement(query).getMetaData());
	}
}
