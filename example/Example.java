import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

/**
 * Connects through the driver of the URL given as argument
 * (jdbc:dbmaker:DBSAMPLE or jdbc:dbmaster:DBSAMPLE), creates a table, inserts
 * two rows with a PreparedStatement, and prints them.
 */
public class Example
{
	public static void main(String[] args) throws Exception
	{
		String url = (args.length > 0 ? args[0] : "jdbc:dbmaker:DBSAMPLE");
		Class.forName("dbmaker.sql.JdbcOdbcDriver");
		Class.forName("dbmaster.sql.JdbcOdbcDriver");
		try (Connection conn = DriverManager.getConnection(url, "root", ""))
		{
			Statement st = conn.createStatement();
			st.executeUpdate("DROP TABLE IF EXISTS example_item");
			st.executeUpdate("CREATE TABLE example_item (id INT PRIMARY KEY, name VARCHAR(30))");

			PreparedStatement ps = conn.prepareStatement("INSERT INTO example_item VALUES (?, ?)");
			ps.setInt(1, 1);
			ps.setString(2, "first");
			ps.executeUpdate();
			ps.setInt(1, 2);
			ps.setString(2, "second");
			ps.executeUpdate();
			ps.close();

			ResultSet rs = st.executeQuery("SELECT id, name FROM example_item ORDER BY id");
			while (rs.next())
				System.out.println(rs.getInt(1) + " " + rs.getString(2));
			rs.close();
			st.close();
		}
	}
}
