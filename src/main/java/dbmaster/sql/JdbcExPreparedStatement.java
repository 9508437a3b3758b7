/*
 * Fills in the later PreparedStatement methods for an abstract statement built on
 * JdbcOdbcStatement. Setters that take a long length cast it to int and call the int-length setter
 * of the same kind. National-character and Clob or Blob variants reuse the plain character or
 * binary setters, so each kind of value has a single send path. Every other method here throws an
 * SQLException made by JdbcOdbc.JDBCError with the key JERR_UNSUPPORT_OPERATION. That exception's
 * message names the refused method and its SQLState is HY000.
 */
package dbmaster.sql;

import java.io.InputStream;
import java.io.Reader;
import java.net.URL;
import java.sql.NClob;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLXML;

/**
 * The JDBC 3/4 methods of PreparedStatement; those with a length call the
 * JDBC 1/2 ones
 */
public abstract class JdbcExPreparedStatement extends JdbcOdbcStatement implements PreparedStatement
{
	/**
	 * The int-length stream setters, setString and setClob(int, Clob) called below are not defined
	 * here, so a subclass or the superclass must supply them.
	 */
	public JdbcExPreparedStatement(JdbcOdbcConnection con)
	{
		super(con);
	}

	/**
	 * The three-argument JDBCError returns the exception instead of throwing it, so it is thrown
	 * here; this SQL-taking form is refused on a prepared statement.
	 */
	public boolean execute(String sql) throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "PreparedStatement.execute(String)", null);
	}

	public void addBatch(String sql) throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "PreparedStatement.addBatch(String)", null);
	}

	/**
	 * The cast keeps only the low 32 bits, so a length of 3,000,000,000 reaches the int version as
	 * -1,294,967,296, and 4,294,967,296 reaches it as 0.
	 */
	public void setAsciiStream(int parameterIndex, InputStream x, long length) throws SQLException
	{
		setAsciiStream(parameterIndex, x, ( int ) length);
	}

	public void setBinaryStream(int parameterIndex, InputStream x, long length) throws SQLException
	{
		setBinaryStream(parameterIndex, x, ( int ) length);
	}

	public void setCharacterStream(int parameterIndex, Reader reader, long length) throws SQLException
	{
		setCharacterStream(parameterIndex, reader, ( int ) length);
	}

	/**
	 * National character data takes the same setCharacterStream path as plain character data; this
	 * class has no separate national path.
	 */
	public void setNCharacterStream(int parameterIndex, Reader value, long length) throws SQLException
	{
		setCharacterStream(parameterIndex, value, ( int ) length);
	}

	/**
	 * A Clob given as a Reader and a length is sent as a character stream, and setNClob below does
	 * the same.
	 */
	public void setClob(int parameterIndex, Reader reader, long length) throws SQLException
	{
		setCharacterStream(parameterIndex, reader, ( int ) length);
	}

	public void setNClob(int parameterIndex, Reader reader, long length) throws SQLException
	{
		setCharacterStream(parameterIndex, reader, ( int ) length);
	}

	/**
	 * A Blob given as an InputStream and a length is sent as a binary stream.
	 */
	public void setBlob(int parameterIndex, InputStream inputStream, long length) throws SQLException
	{
		setBinaryStream(parameterIndex, inputStream, ( int ) length);
	}

	public void setNString(int parameterIndex, String value) throws SQLException
	{
		setString(parameterIndex, value);
	}

	/**
	 * NClob extends Clob in java.sql, so the value can go to setClob(int, Clob) as it stands.
	 */
	public void setNClob(int parameterIndex, NClob value) throws SQLException
	{
		setClob(parameterIndex, value);
	}

	/**
	 * There is no int-length setter to hand a stream of unknown length to, so this and the other
	 * length-less setters throw.
	 */
	public void setAsciiStream(int parameterIndex, InputStream x) throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "PreparedStatement.setAsciiStream(int, InputStream)", null);
	}

	public void setBinaryStream(int parameterIndex, InputStream x) throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "PreparedStatement.setBinaryStream(int, InputStream)", null);
	}

	public void setCharacterStream(int parameterIndex, Reader reader) throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "PreparedStatement.setCharacterStream(int, Reader)", null);
	}

	public void setNCharacterStream(int parameterIndex, Reader value) throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "PreparedStatement.setNCharacterStream(int, Reader)", null);
	}

	public void setClob(int parameterIndex, Reader reader) throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "PreparedStatement.setClob(int, Reader)", null);
	}

	public void setBlob(int parameterIndex, InputStream inputStream) throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "PreparedStatement.setBlob(int, InputStream)", null);
	}

	public void setNClob(int parameterIndex, Reader reader) throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "PreparedStatement.setNClob(int, Reader)", null);
	}

	public void setURL(int parameterIndex, URL x) throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "PreparedStatement.setURL(int, URL)", null);
	}

	/**
	 * No parameter metadata is offered, so callers must know the parameter types themselves.
	 */
	public ParameterMetaData getParameterMetaData() throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "PreparedStatement.getParameterMetaData()", null);
	}

	public void setRowId(int parameterIndex, RowId x) throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "PreparedStatement.setRowId(int, RowId)", null);
	}

	public void setSQLXML(int parameterIndex, SQLXML xmlObject) throws SQLException
	{
		throw JdbcOdbc.JDBCError("JERR_UNSUPPORT_OPERATION", "PreparedStatement.setSQLXML(int, SQLXML)", null);
	}
}
