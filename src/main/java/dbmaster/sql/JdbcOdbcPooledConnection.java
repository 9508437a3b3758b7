package dbmaster.sql;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

import javax.sql.ConnectionEvent;
import javax.sql.ConnectionEventListener;
import javax.sql.PooledConnection;
import javax.sql.StatementEventListener;

/**
 * This Class holds a physical Connection for a pool
 *      getConnection hands out logical Connections over it
 *      closing a logical Connection tells the listeners
 */
public class JdbcOdbcPooledConnection implements PooledConnection {

	protected JdbcOdbcConnection realConn;      //the physical Connection
	private Vector listeners = new Vector();

	public JdbcOdbcPooledConnection(JdbcOdbcConnection realConn) {
		JdbcOdbc.trace("new a PooledConnection object");
		this.realConn = realConn;
	}

	/**
	 * @return a logical Connection over the physical one
	 */
	public Connection getConnection() throws SQLException {
		JdbcOdbc.trace("PooledConnection.getConnection");
		JdbcOdbc.checkClosed(realConn.isClosed());
		return new JdbcOdbcConnection(this, realConn);
	}

	/**
	 * Closes the physical Connection.
	 */
	public void close() throws SQLException {
		JdbcOdbc.trace("PooledConnection.close");
		realConn.close();
	}

	/**
	 * Called when a logical Connection is closed: tells the listeners and
	 * leaves the physical Connection open.
	 */
	public void logicalClose() throws SQLException {
		JdbcOdbc.trace("PooledConnection.logicalClose");
		ConnectionEvent event = new ConnectionEvent(this);
		Vector copy = (Vector) listeners.clone();
		for (int i = 0; i < copy.size(); i++) {
			((ConnectionEventListener) copy.elementAt(i)).connectionClosed(event);
		}
	}

	public void addConnectionEventListener(ConnectionEventListener listener) {
		listeners.addElement(listener);
	}

	public void removeConnectionEventListener(ConnectionEventListener listener) {
		listeners.removeElement(listener);
	}

	/** Statements are not pooled; only traced */
	public void addStatementEventListener(StatementEventListener listener) {
		JdbcOdbc.trace("PooledConnection.addStatementEventListener");
	}

	/** Statements are not pooled; only traced */
	public void removeStatementEventListener(StatementEventListener listener) {
		JdbcOdbc.trace("PooledConnection.removeStatementEventListener");
	}
}
