package dbmaster.sql;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * This Class is the JDBC Driver of DBMaster
 *      accepts the URL jdbc:dbmaster:<data source>
 *      allocates the environment and the connections
 */
public class JdbcOdbcDriver extends JdbcOdbc implements Driver {

	//  the ODBC function ids that JdbcOdbcAPI passes to the client library
	public static int[] SQLFunc_t = new int[94];

	private static final String URL_PREFIX = "jdbc:dbmaster:";

	protected JdbcOdbcAPI ODBCOBJ = null;      //ODBC API Object
	protected int hENV = 0;                     //Environment Handle

	static {
		for (int i = 0; i < SQLFunc_t.length; i++) {
			SQLFunc_t[i] = i;
		}
		try {
			DriverManager.registerDriver(new JdbcOdbcDriver());
		} catch (SQLException e) {
			trace("JdbcOdbcDriver: registerDriver failed");
		}
	}

	/**
	 * Loads the client library and allocates the environment, once.
	 */
	public synchronized void initialize() throws SQLException {
		if (ODBCOBJ != null) {
			return;
		}
		JdbcOdbcAPI api = new JdbcOdbcAPI();
		hENV = api.jdbcAllocEnv(new int[1], 0, new int[1]);
		ODBCOBJ = api;
	}

	public JdbcOdbcAPI getApiObj() {
		return ODBCOBJ;
	}

	public int allocConn(int hENV) throws SQLException {
		return ODBCOBJ.jdbcAllocConnect(hENV);
	}

	public void freeConn(int hDBC) throws SQLException {
		ODBCOBJ.jdbcFreeConnect(hDBC);
	}

	public void disConn(int hDBC) throws SQLException {
		ODBCOBJ.jdbcDisconnect(hDBC);
	}

	/**
	 * Connects to the data source of a jdbc:dbmaster: URL.
	 * @return the Connection, or null if the URL is not a DBMaster one
	 */
	public Connection connect(String url, Properties info) throws SQLException {
		trace("Driver.connect (" + url + ")");
		if (!acceptsURL(url)) {
			return null;
		}
		initialize();
		JdbcOdbcConnection conn = new JdbcOdbcConnection(
				url.substring(URL_PREFIX.length()),
				info == null ? new Properties() : info, ODBCOBJ, hENV, this);
		conn.setURL(url);
		return conn;
	}

	public boolean acceptsURL(String url) throws SQLException {
		return url != null && url.startsWith(URL_PREFIX);
	}

	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info)
			throws SQLException {
		DriverPropertyInfo user = new DriverPropertyInfo("user",
				info == null ? null : info.getProperty("user"));
		DriverPropertyInfo password = new DriverPropertyInfo("password",
				info == null ? null : info.getProperty("password"));
		return new DriverPropertyInfo[] { user, password };
	}

	public int getMajorVersion() {
		return 1;
	}

	public int getMinorVersion() {
		return 0;
	}

	public boolean jdbcCompliant() {
		return false;
	}

	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException("Driver.getParentLogger");
	}
}
