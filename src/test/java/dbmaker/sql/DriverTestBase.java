package dbmaker.sql;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Constructor;
import java.lang.reflect.Executable;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/**
 * Opens a connection to the data source DBSAMPLE of the stand-in for each test, through the driver that the
 * system property dm.url names (jdbc:dbmaker:DBSAMPLE or jdbc:dbmaster:DBSAMPLE; the build runs the tests for
 * each).
 */
abstract class DriverTestBase
{
	/**
	 * Without the property, the tests use the dbmaker driver.
	 */
	static final String URL = System.getProperty("dm.url", "jdbc:dbmaker:DBSAMPLE");

	/** The driver's package: dbmaker.sql or dbmaster.sql */
	static final String PKG = URL.split(":")[1] + ".sql";

	Connection conn;

	static Connection connect() throws Exception
	{
		Class.forName(PKG + ".JdbcOdbcDriver");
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
		// Some tests close conn themselves, so it may already be closed here.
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
		// Works only because the driver's messages start with the JERR_ key.
		org.junit.jupiter.api.Assertions.assertTrue(e.getMessage().startsWith(key), e.getMessage());
	}

	/** Calls the driver's own (vendor or package) method that takes these arguments */
	static Object call(Object target, String name, Object... args) throws Exception
	{
		// Walks up through the superclasses because getDeclaredMethods leaves out inherited
		// methods. The first fitting method found in the most derived class wins.
		for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass())
			for (Method m : c.getDeclaredMethods())
				if (m.getName().equals(name) && fits(m, args))
					return invoke(m, () -> m.invoke(target, args));
		throw new NoSuchMethodException(name);
	}

	/** Makes an object of the driver's class cls (JdbcOdbcConnection, ...) */
	static Object make(String cls, Object... args) throws Exception
	{
		for (Constructor<?> k : Class.forName(PKG + "." + cls).getDeclaredConstructors())
			if (fits(k, args))
				return invoke(k, () -> k.newInstance(args));
		throw new NoSuchMethodException(cls);
	}

	/** Reads a field of the driver's object */
	static Object field(Object target, String name) throws Exception
	{
		// getDeclaredField looks only at the object's own class, not at its superclasses.
		Field f = target.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(target);
	}

	interface Call
	{
		Object run() throws ReflectiveOperationException;
	}

	static Object invoke(AccessibleObject member, Call call) throws Exception
	{
		member.setAccessible(true);
		try
		{
			return call.run();
		}
		catch (InvocationTargetException e)
		{
			// Unwraps the reflection wrapper, so assertThrows and assertKey see the driver's own
			// SQLException.
			throw (Exception) e.getCause();
		}
	}

	static boolean fits(Executable m, Object[] args)
	{
		Class<?>[] types = m.getParameterTypes();
		if (types.length != args.length)
			return false;
		for (int i = 0; i < types.length; i++)
		{
			// Reflection unboxes an Integer argument into an int parameter; a null argument fits
			// any parameter.
			Class<?> t = types[i] == int.class ? Integer.class : types[i];
			if (args[i] != null && !t.isInstance(args[i]))
				return false;
		}
		return true;
	}
}
