package dbmaster.sql;

import java.io.PrintWriter;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Types;
import java.util.Calendar;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * This Class is the base of the driver's classes:
 *      tracing, error messages from dmJdbc.properties
 *      and the helpers that they share
 */
public abstract class JdbcOdbc {

	public static ResourceBundle gbResourceBundle = null;   //messages, loaded by jdbcAllocEnv
	public static int gbDbCase = 0;                         //SQL_IDENTIFIER_CASE of the last connection

	protected SQLWarning lastWarning = null;    //the last warning of this object

	/**
	 * Writes the message to the log writer of DriverManager, if one is set.
	 */
	public static void trace(String msg) {
		PrintWriter out = DriverManager.getLogWriter();
		if (out != null) {
			out.println(msg);
		}
	}

	/**
	 * Builds the SQLException of a JERR_ key.
	 *  @param  key The key of the message in dmJdbc.properties
	 *  @param  where The method or detail that raised it, or null
	 *  @param  cause The SQLException that caused it, or null
	 *  @return the SQLException to throw
	 */
	public static SQLException JDBCError(String key, String where,
			Throwable cause) {
		String msg = key;
		if (gbResourceBundle != null) {
			try {
				msg = key + ": " + gbResourceBundle.getString(key);
			} catch (MissingResourceException e) {
			}
		}
		if (where != null) {
			msg = msg + " " + where;
		}
		SQLException e = new SQLException(msg, "HY000");
		if (cause instanceof SQLException) {
			e.setNextException((SQLException) cause);
		}
		if (cause != null) {
			e.initCause(cause);
		}
		trace(msg);
		return e;
	}

	/**
	 * Throws the SQLException of a JERR_ key.
	 */
	public static void JDBCError(String key, String where)
			throws SQLException {
		throw JDBCError(key, where, null);
	}

	/**
	 * Throws if the object has been closed.
	 */
	public static void checkClosed(boolean closed) throws SQLException {
		if (closed) {
			JDBCError("JERR_OBJECT_CLOSED", null);
		}
	}

	/**
	 * Copies UTF-16 data without its 2-byte byte order mark.
	 */
	public static void copyUTF16ByteArray(byte[] src, byte[] dst) {
		System.arraycopy(src, 2, dst, 0, dst.length);
	}

	/**
	 * Reads the date/time fields of v, in the default time zone, as a time
	 * in the time zone of cal.
	 *  @return an object of the class of v, or v if v or cal is null
	 */
	protected static java.util.Date modifyDateTimeDiff(java.util.Date v,
			int jdbcType, Calendar cal) {
		if (v == null || cal == null) {
			return v;
		}
		Calendar local = Calendar.getInstance();
		local.setTime(v);
		Calendar target = (Calendar) cal.clone();
		target.clear();
		target.set(local.get(Calendar.YEAR), local.get(Calendar.MONTH),
				local.get(Calendar.DATE), local.get(Calendar.HOUR_OF_DAY),
				local.get(Calendar.MINUTE), local.get(Calendar.SECOND));
		target.set(Calendar.MILLISECOND, local.get(Calendar.MILLISECOND));
		long time = target.getTimeInMillis();
		switch (jdbcType) {
		case Types.DATE:
			return new java.sql.Date(time);
		case Types.TIME:
			return new java.sql.Time(time);
		default:
			java.sql.Timestamp ts = new java.sql.Timestamp(time);
			ts.setNanos(((java.sql.Timestamp) v).getNanos());
			return ts;
		}
	}
}
