// Stand-in for the application server's DataSourceUtils (the server can't be had here):
// hands out plain connections of the data source and closes them on release.
package bxm.transaction.jdbc;

import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.DataSource;

public class DataSourceUtils {

	public static Connection getConnection(DataSource dataSource) throws SQLException {
		return dataSource.getConnection();
	}

	public static void releaseConnection(Connection conn, DataSource dataSource) {
		if (conn == null) {
			return;
		}
		try {
			conn.close();
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}
}
