package dbmaster.sql;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * This Class finds the message files (dmJdbc*.properties)
 *      in the directory that the client library reports,
 *      after the class path
 */
public class JdbcOdbcClassLoader extends ClassLoader {

	private String location;        //directory of the message files

	public JdbcOdbcClassLoader(String location) {
		super(JdbcOdbcClassLoader.class.getClassLoader());
		this.location = location;
	}

	protected URL findResource(String name) {
		if (location == null || location.length() == 0) {
			return null;
		}
		File file = new File(location, name);
		if (!file.isFile()) {
			return null;
		}
		try {
			return file.toURI().toURL();
		} catch (MalformedURLException e) {
			return null;
		}
	}
}
