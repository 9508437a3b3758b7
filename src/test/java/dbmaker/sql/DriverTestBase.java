package dbmaker.sql;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/**
 * Opens a connection to the data source DBSAMPLE of the stand-in for each test.
 */
abstract class DriverTestBase
{
	static final String URL = "jdbc:dbmaker:DBSAMPLE";

	Connection conn;

	static Connection connect() throws Exception
	{
		Class.forName("dbmaker.sql.JdbcOdbcDriver");
		return DriverManager.getConnection(URL, "root", "");
	}

	@BeforeEach
	void open() throws Exception
	{
		conn = connect();
	}

	@AfterEach
	void close() throws SQLException
	{
		if (!conn.isClosed())
			conn.close();
	}

	/** Runs each statement on a statement of its own */
	void sql(String... statements) throws SQLException
	{
		try (Statement st = conn.createStatement())
		{
			for (String s : statements)
				st.executeUpdate(s);
		}
	}

	/** Asserts that the exception carries the JERR_ key */
	static void assertKey(String key, SQLException e)
	{
		org.junit.jupiter.api.Assertions.assertTrue(e.getMessage().startsWith(key), e.getMessage());
	}
}
