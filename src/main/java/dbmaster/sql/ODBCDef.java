package dbmaster.sql;

/**
 * The encoding settings that jdbcAllocEnv chooses for this JVM
 */
public class ODBCDef {

	public static String DM_UNICODE = "UTF-16LE";   //encoding of the strings sent to the client library
	public static int JRE_VERSION_1_2 = 0;          //non-zero: strip the byte order mark
}
