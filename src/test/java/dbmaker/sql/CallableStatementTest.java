/*
 * Tests the driver's CallableStatement against stored procedures that each test recreates on the
 * connection opened by DriverTestBase. They cover reading OUT and INOUT values of several SQL
 * types with typed getters and getObject, and NULL outputs detected through wasNull. They also
 * cover binary INOUT data, executing again with new inputs, a procedure with inputs only, and the
 * error keys raised by misused getters and setters.
 */
package dbmaker.sql;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * CallableStatement on procedures of MariaDB: inputs, OUT and INOUT parameters
 */
class CallableStatementTest extends DriverTestBase
{
	/**
	 * The eight markers match the procedure's eight parameters in order: position 1 is an input, 3
	 * is INOUT, and the others are outputs.
	 */
	static final String CALL = "{call cs_p(?, ?, ?, ?, ?, ?, ?, ?)}";

	@BeforeEach
	void createProcedure() throws SQLException
	{
		// For a = 3 and c = 'abc', the procedure yields b 6, c 'abc-3', d 0.75, e 3.25, f
		// 2024-01-04 and g 2024-01-01 13:20:30. n is always NULL.
		sql("DROP PROCEDURE IF EXISTS cs_p",
				"CREATE PROCEDURE cs_p(IN a INT, OUT b INT, INOUT c VARCHAR(20), OUT d DOUBLE, OUT e DECIMAL(10,2),"
						+ " OUT f DATE, OUT g DATETIME, OUT n INT)"
						+ " BEGIN SET b = a * 2; SET c = CONCAT(c, '-', a); SET d = a / 4; SET e = a + 0.25;"
						+ " SET f = DATE_ADD('2024-01-01', INTERVAL a DAY);"
						+ " SET g = TIMESTAMP('2024-01-01 10:20:30') + INTERVAL a HOUR; SET n = NULL; END");
	}

	/** Prepares the call of cs_p with its outputs registered */
	private CallableStatement prepare() throws SQLException
	{
		// Registers every output but sets no input, so run can supply different inputs on the same
		// statement. Parameter 3 is both registered here and set in run because it is INOUT.
		CallableStatement cs = conn.prepareCall(CALL);
		cs.registerOutParameter(2, Types.INTEGER);
		cs.registerOutParameter(3, Types.VARCHAR);
		cs.registerOutParameter(4, Types.DOUBLE);
		// Scale 2 matches the DECIMAL(10,2) declaration of e.
		cs.registerOutParameter(5, Types.DECIMAL, 2);
		cs.registerOutParameter(6, Types.DATE);
		cs.registerOutParameter(7, Types.TIMESTAMP);
		cs.registerOutParameter(8, Types.INTEGER);
		return cs;
	}

	private static void run(CallableStatement cs, int a, String c) throws SQLException
	{
		cs.setInt(1, a);
		cs.setString(3, c);
		// execute returns false because the procedure produces no result set, only parameters.
		assertFalse(cs.execute());
	}

	@Test
	void outAndInOutParameters() throws SQLException
	{
		try (CallableStatement cs = prepare())
		{
			run(cs, 3, "abc");
			assertEquals(6, cs.getInt(2));
			assertFalse(cs.wasNull());
			assertEquals("abc-3", cs.getString(3));
			// A delta of 0 works here because 3 / 4 = 0.75 is exact in binary floating point.
			assertEquals(0.75, cs.getDouble(4), 0.0);
			assertEquals(new BigDecimal("3.25"), cs.getBigDecimal(5));
			assertEquals(Date.valueOf("2024-01-04"), cs.getDate(6));
			assertEquals(Timestamp.valueOf("2024-01-01 13:20:30"), cs.getTimestamp(7));
			assertEquals(Integer.valueOf(6), cs.getObject(2));
			assertEquals("abc-3", cs.getObject(3));
			assertEquals(Double.valueOf(0.75), cs.getObject(4));
			assertEquals(new BigDecimal("3.25"), cs.getObject(5));
			assertEquals(Date.valueOf("2024-01-04"), cs.getObject(6));
			assertEquals(Timestamp.valueOf("2024-01-01 13:20:30"), cs.getObject(7));

			// A NULL INT reads as 0, so only wasNull tells it apart from a real zero.
			assertEquals(0, cs.getInt(8));
			assertTrue(cs.wasNull());
			assertNull(cs.getObject(8));
			// wasNull reports on the most recent getter, here getString.
			assertNull(cs.getString(8));
			assertTrue(cs.wasNull());
		}

		// binary: the procedure gets the bytes, and they come back
		sql("DROP PROCEDURE IF EXISTS cs_bin", "CREATE PROCEDURE cs_bin(INOUT b VARBINARY(8), OUT h VARCHAR(20),"
				+ " OUT z VARBINARY(8)) BEGIN SET h = HEX(b); SET b = CONCAT(b, 0x7F); SET z = NULL; END");
		try (CallableStatement cs = conn.prepareCall("{call cs_bin(?, ?, ?)}"))
		{
			// Parameter 1 is INOUT, so it is both set and registered.
			cs.setBytes(1, new byte[] { 10, 11 });
			cs.registerOutParameter(1, Types.BINARY);
			cs.registerOutParameter(2, Types.VARCHAR);
			cs.registerOutParameter(3, Types.LONGVARBINARY);
			assertFalse(cs.execute());
			// HEX of the bytes 10 and 11 gives "0A0B", which shows the input reached the
			// procedure.
			assertEquals("0A0B", cs.getString(2));
			// CONCAT appended 0x7F, which is byte 127.
			assertArrayEquals(new byte[] { 10, 11, 127 }, cs.getBytes(1));
			assertArrayEquals(new byte[] { 10, 11, 127 }, (byte[]) cs.getObject(1));
			assertNull(cs.getBytes(3));
			assertTrue(cs.wasNull());
		}
	}

	@Test
	void executedAgainWithOtherInputs() throws SQLException
	{
		try (CallableStatement cs = prepare())
		{
			run(cs, 3, "abc");
			assertEquals(6, cs.getInt(2));
			assertEquals("abc-3", cs.getString(3));

			// nothing is left pending on the connection
			sql("SET @cs_v = 1");

			// With a = 10: b is 20, d is 10 / 4 = 2.5, e is 10.25, f is January 1 plus 10 days,
			// and g is 10:20:30 plus 10 hours.
			run(cs, 10, "xy");
			assertEquals(20, cs.getInt(2));
			assertEquals("xy-10", cs.getString(3));
			assertEquals(2.5, cs.getDouble(4), 0.0);
			assertEquals(new BigDecimal("10.25"), cs.getBigDecimal(5));
			assertEquals(Date.valueOf("2024-01-11"), cs.getDate(6));
			assertEquals(Timestamp.valueOf("2024-01-01 20:20:30"), cs.getTimestamp(7));
			assertNull(cs.getObject(8));
		}
	}

	@Test
	void procedureWithInputsOnly() throws SQLException
	{
		sql("DROP TABLE IF EXISTS cs_t", "CREATE TABLE cs_t (v INT)", "DROP PROCEDURE IF EXISTS cs_ins",
				"CREATE PROCEDURE cs_ins(IN a INT) BEGIN INSERT INTO cs_t VALUES (a); END");
		try (CallableStatement cs = conn.prepareCall("{call cs_ins(?)}"))
		{
			cs.setInt(1, 1);
			assertFalse(cs.execute());
			cs.setInt(1, 2);
			assertFalse(cs.execute());
		}
		try (Statement st = conn.createStatement())
		{
			// A count of 2 proves that both executions of the insert procedure committed a row.
			assertEquals(2, st.executeUpdate("DELETE FROM cs_t WHERE v IN (1, 2)"));
		}
	}

	@Test
	void getterErrors() throws SQLException
	{
		try (CallableStatement cs = prepare())
		{
			// registered but not executed yet
			assertKey("JERR_PARAM_NOT_EXECUTED", assertThrows(SQLException.class, () -> cs.getInt(2)));
			run(cs, 1, "a");
			// Parameter 1 is input-only and was never registered as an output.
			assertKey("JERR_PARAM_NOT_REGISTERED", assertThrows(SQLException.class, () -> cs.getInt(1)));
			assertKey("JERR_PARAM_NOT_REGISTERED", assertThrows(SQLException.class, () -> cs.getObject(1)));
			// The call has eight markers, so positions 0 and 9 are out of range.
			assertKey("JERR_INV_PARAM_NUM", assertThrows(SQLException.class, () -> cs.getInt(0)));
			assertKey("JERR_INV_PARAM_NUM", assertThrows(SQLException.class, () -> cs.getString(9)));
			assertKey("JERR_INV_PARAM_NUM", assertThrows(SQLException.class, () -> cs.registerOutParameter(9,
					Types.INTEGER)));
			// The INOUT value "a-1" cannot be converted to an int.
			assertKey("JERR_CANNOT_CONVERT", assertThrows(SQLException.class, () -> cs.getInt(3)));
			// Access by parameter name is unsupported, for getters, setters and registration
			// alike.
			assertKey("JERR_UNSUPPORT_OPERATION", assertThrows(SQLException.class, () -> cs.getInt("b")));
			assertKey("JERR_UNSUPPORT_OPERATION", assertThrows(SQLException.class, () -> cs.setInt("a", 1)));
			assertKey("JERR_UNSUPPORT_OPERATION", assertThrows(SQLException.class, () -> cs.registerOutParameter("b",
					Types.INTEGER)));
		}
	}
}
