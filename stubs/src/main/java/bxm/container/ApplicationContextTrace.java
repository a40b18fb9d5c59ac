// Stand-in for the application server's ApplicationContextTrace (the server can't be had here).
// The current application's data sources are plain JDBC data sources on the MariaDB that the
// system properties cbb.datasource.url, cbb.datasource.user and cbb.datasource.password name.
package bxm.container;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.logging.Logger;

import javax.sql.DataSource;

public class ApplicationContextTrace {

	private static final Application application = new Application();

	public static Application getCurrentApplication() {
		return application;
	}

	public static class Application {
		public DataSourceHolder getDataSource(String name) {
			return new DataSourceHolder();
		}
	}

	public static class DataSourceHolder {
		public DataSource getXaDatasource() {
			return new SettingsDataSource();
		}
	}

	static class SettingsDataSource implements DataSource {
		public Connection getConnection() throws SQLException {
			return getConnection(System.getProperty("cbb.datasource.user", "workflow"),
					System.getProperty("cbb.datasource.password", "workflow"));
		}

		public Connection getConnection(String user, String password) throws SQLException {
			return DriverManager.getConnection(
					System.getProperty("cbb.datasource.url", "jdbc:mysql://localhost:3306/workflow"), user, password);
		}

		public PrintWriter getLogWriter() { return null; }
		/**
		 * The writer is dropped, so getLogWriter stays null in this stub, unlike a
		 * javax.sql.DataSource, whose getLogWriter returns the writer last set.
		 */
		public void setLogWriter(PrintWriter out) { }
		public void setLoginTimeout(int seconds) { DriverManager.setLoginTimeout(seconds); }
		public int getLoginTimeout() { return DriverManager.getLoginTimeout(); }
		public Logger getParentLogger() throws SQLFeatureNotSupportedException { throw new SQLFeatureNotSupportedException(); }
		public <T> T unwrap(Class<T> iface) throws SQLException { throw new SQLException("not a wrapper"); }
		public boolean isWrapperFor(Class<?> iface) { return false; }
	}
}
