/*
 * Supplies JDBC connections through one lazily built shared instance. Connections come either from
 * an application-server data source through DataSourceUtils, when Env.onWAS is true, or from a
 * driver class loaded directly. getInstance configures the instance once and sets DB_TYPE from the
 * database product name or from the URL text. getConnection then either asks DataSourceUtils each
 * time or reuses one connection per thread held in session. openSession, commit, rollback, close
 * and closeSession all act on that per-thread connection, and close and closeSession both clear
 * it.
 */
package galralia.workflow.engine.util;

import galralia.workflow.engine.Message;
import galralia.workflow.engine.WorkflowException;
import galralia.workflow.engine.util.SQLMeta.DatabaseType;

import bxm.container.ApplicationContextTrace;
import bxm.transaction.jdbc.DataSourceUtils;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

import javax.sql.DataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DBConnection {

	final static Logger logger = LoggerFactory.getLogger(DBConnection.class);
	
	//초기화 필요
	//db type
	public DatabaseType DB_TYPE;
	/**
	 * Stays null if setup throws, so the next getInstance call tries the whole setup again.
	 */
	private static DBConnection instance;
	private DataSource ds;
	public String datasource_name = "jdbc/workflow";

	Driver driver;

	public String jdbc_driver_class_name;
	public String jdbc_connection_url;
	public String jdbc_connection_id = null;
	public String jdbc_connection_pwd = null;
	Properties jdbcProperty;
	/**
	 * Holds one Connection per thread; off WAS, getConnection fills it lazily and close or
	 * closeSession removes it.
	 */
	ThreadLocal<Connection> session = new ThreadLocal<>();

	/**
	 * Synchronized, so only one thread can build and configure the instance.
	 */
	public static synchronized DBConnection getInstance() {
		if (instance == null) {
			// set up in a local and kept in the field only once set up
			DBConnection instance = new DBConnection();
			if (Env.onWAS) {
				Connection conn = null;
				try {
					conn = DataSourceUtils.getConnection(instance.getDataSource());
					// The product name is compared ignoring case against four names, and any other
					// name gives DEFAULT; for example "postgresql" gives POSTGRES.
					if (conn.getMetaData().getDatabaseProductName().equalsIgnoreCase("Oracle")) {
						instance.DB_TYPE = DatabaseType.ORACLE;
					} else if (conn.getMetaData().getDatabaseProductName().equalsIgnoreCase("PostgreSQL")) {
						instance.DB_TYPE = DatabaseType.POSTGRES;
					} else if (conn.getMetaData().getDatabaseProductName().equalsIgnoreCase("DB2")) {
						instance.DB_TYPE = DatabaseType.DB2;
					} else if (conn.getMetaData().getDatabaseProductName().equalsIgnoreCase("MySQL")) {
						instance.DB_TYPE = DatabaseType.MYSQL;
					} else {
						instance.DB_TYPE = DatabaseType.DEFAULT;
					}
				} catch (Exception e) {
					logger.error("ERROR : {}", e);
					throw new WorkflowException(e, Message.DB_CONN_ERROR, e.getLocalizedMessage());
				} finally {
					// The probe connection is released in finally, so detection does not keep it
					// even when it fails.
					DataSourceUtils.releaseConnection(conn, instance.getDataSource());
				}
			} else {
				// jdbc_connection_url must be non-null after this call, because the next lines
				// call contains on it.
				WflowUtil.load("wf_db", instance.getClass(), instance);
				instance.jdbcProperty = new Properties();
				instance.jdbcProperty.put("password", instance.jdbc_connection_pwd);
				if (instance.jdbc_connection_url.contains("mysql") && !instance.jdbc_connection_url.contains("?")) {
					
					instance.jdbc_connection_url = instance.jdbc_connection_url + "?user="+ instance.jdbc_connection_id + "&password=" + instance.jdbc_connection_pwd;
					instance.jdbc_connection_url += "&useUnicode=true&characterEncoding=utf8";
					instance.jdbcProperty.put("USER", instance.jdbc_connection_id);
				} else {
					instance.jdbcProperty.put("user", instance.jdbc_connection_id);
				}
				instance.DB_TYPE = instance.jdbc_connection_url.contains("mysql") ? DatabaseType.MYSQL
						: instance.jdbc_connection_url.contains("oracle") ? DatabaseType.ORACLE
								: instance.jdbc_connection_url.contains("db2") ? DatabaseType.DB2
										: instance.jdbc_connection_url.contains("postgres") ? DatabaseType.POSTGRES
												: DatabaseType.DEFAULT;
				// the query part may carry credentials, so only the part before it is logged
				int queryStart = instance.jdbc_connection_url.indexOf('?');
				logger.debug(queryStart < 0 ? instance.jdbc_connection_url : instance.jdbc_connection_url.substring(0, queryStart));
			}
			DBConnection.instance = instance;
		}
		return instance;
	}

	/**
	 * True only for POSTGRES and DB2.
	 */
	public boolean fetchFirstEnableDB() {
		return DB_TYPE == DatabaseType.POSTGRES || DB_TYPE == DatabaseType.DB2;
	}
	
	/**
	 * Off WAS, getConnection has already stored the connection, so set repeats it; on WAS this is
	 * the only place the thread-local is filled.
	 */
	public void openSession() {
		session.set(getConnection());
	}
	
	/**
	 * Off WAS, a connection must already be stored for this thread, since close is called on it
	 * with no null check.
	 */
	public void closeSession() {
		Connection conn = session.get();
		if (Env.onWAS) {
			DataSourceUtils.releaseConnection(conn, getDataSource());
		} else {
			try {
				conn.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		session.remove();
	}
	
	public Connection getConnection() {
		Connection conn;
		try {
			// On WAS every call goes to DataSourceUtils and leaves session untouched. Off WAS the
			// thread's connection is reused; it is created with autocommit off, so its work is
			// committed only through commit().
			if (Env.onWAS) {
				conn = DataSourceUtils.getConnection(getDataSource());
			} else {
				conn = session.get();
				if (conn == null) {
					conn = getDriver().connect(jdbc_connection_url, jdbcProperty);
					conn.setAutoCommit(false);
					session.set(conn);
				}
			}
		} catch (ClassNotFoundException e) {
			// Each failure becomes a WorkflowException with its own Message code.
			throw new WorkflowException(e, Message.DB_DRIVER_CLASS_NOT_FOUND, jdbc_driver_class_name);
		} catch (SQLException e) {
			throw new WorkflowException(e, Message.DB_CONN_ERROR, e.getLocalizedMessage());
		} catch (IllegalAccessException | InstantiationException e) {
			throw new WorkflowException(e, Message.DB_DRIVER_CLASS_ERROR, jdbc_driver_class_name);
		}
		return conn;
	}

	private Driver getDriver() throws ClassNotFoundException, SQLException, IllegalAccessException, InstantiationException {
		// The driver is created and registered once per instance, on first use.
		if (driver == null) {
			driver = (Driver) Class.forName(jdbc_driver_class_name).newInstance();
			DriverManager.registerDriver(driver);
		}
		return driver;
	}
	
	public DataSource getDataSource() {
		// The data source named "CBB" is looked up once from the current application and then
		// cached.
		if (ds == null) {
			ds = ApplicationContextTrace.getCurrentApplication().getDataSource("CBB").getXaDatasource();
		}
		return ds;
	}

	public void commit() throws SQLException {
		// Does nothing when the thread has no session connection; on WAS only openSession stores
		// one.
		if (session.get() == null) {
			return;
		}
		System.err.println("commit");
		session.get().commit();
	}

	public void rollback() throws SQLException {
		if (session.get() == null) {
			return;
		}
		System.err.println("rollback");
		session.get().rollback();
	}

	public void close() {
		// Cleared before the early return, so it is reset even when no connection is held.
		WorkflowDao.timestamp.set(null);
		if (session.get() == null) {
			return;
		}
		System.err.println("close - " + session.get());
		try {
			session.get().close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// Removing the connection makes a later getConnection on this thread open a new one
		// instead of reusing the closed one.
		session.remove();
	}
	
	
}
