/*
 * Runs SQLMeta statements over JDBC, taking bind values from a WorkflowModel's getters.
 * getParameters first expands the template when it contains "$", then calls one getter per name in
 * the SQL's variable list; executeListQuery, executeIUD or executeBatch then bind these values by
 * position. Each result row is mapped into a new instance of the sample object's runtime class
 * through SQLMeta.setData, keyed by column label. Connections come from DBConnection and are
 * released here only when Env.onWAS is set.
 */
package galralia.workflow.engine.util;

import galralia.workflow.engine.Message;
import galralia.workflow.engine.WorkflowException;
import galralia.workflow.engine.model.WorkflowModel;

import bxm.transaction.jdbc.DataSourceUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DBClient {
	final Logger logger = LoggerFactory.getLogger(this.getClass().getName());

	public static final ArrayList<HashMap<String, Object>> emptyList = new ArrayList<HashMap<String, Object>>(0);
	public static final HashMap<String, Object> emptyRecord = new HashMap<String, Object>(0);

	/**
	 * The loop stops once list.size() reaches this value. With 50000, up to 50000 rows are
	 * returned.
	 */
	public static int MAX_FETCH = 50000;

	/**
	 * The sample object is used both as the parameter source and as the row type, so it must be a
	 * WorkflowModel or the cast throws ClassCastException. Its class is instantiated once per row
	 * through newInstance, which needs an accessible no-arg constructor.
	 */
	public <T> ArrayList<T> selectList(SQLMeta SQL, T clazz) throws SQLException {
		return executeListQuery(SQL, getParameters(SQL, (WorkflowModel)clazz), false, clazz);
	}

	public <T> ArrayList<T> selectList(SQLMeta SQL, WorkflowModel dto, T clazz) throws SQLException {
		return executeListQuery(SQL, getParameters(SQL, dto), false, clazz);
	}

	public int insert(SQLMeta sql, WorkflowModel dto) throws SQLException {
		return executeIUD(sql, getParameters(sql, dto));
	}

	public int update(SQLMeta sql, WorkflowModel dto) throws SQLException {
		return executeIUD(sql, getParameters(sql, dto));
	}

	public int delete(SQLMeta sql, WorkflowModel dto) throws SQLException {
		return executeIUD(sql, getParameters(sql, dto));
	}

	/**
	 * The result is null when no connection is obtained, and a fresh empty instance when no row
	 * matches (null if that instance cannot be built). Otherwise it is the first row. Without
	 * FETCH FIRST support, up to MAX_FETCH rows are still read and only the first is kept.
	 */
	private <T> T executeQuery(SQLMeta SQL, WorkflowModel dto, T clazz) throws SQLException {
		ArrayList<T> list = executeListQuery(SQL, getParameters(SQL, dto), true, clazz);
		if (list == null)
			return null;
		if (list.size() == 0) {
			try {
				return (T) clazz.getClass().newInstance();
			} catch (InstantiationException | IllegalAccessException e) {
				e.printStackTrace();
			}
			return null;
		}

		return list.get(0);
	}

	public <T> T select(SQLMeta SQL, WorkflowModel dto, T clazz) throws SQLException {
		return executeQuery(SQL, dto, clazz);
	}

	public <T> T select(SQLMeta SQL, T clazz) throws SQLException {
		return executeQuery(SQL, (WorkflowModel)clazz, clazz);
	}

	private <T> ArrayList<T> executeListQuery(SQLMeta SQL, ArrayList<Object> param, boolean fetchFirst, T clazz) throws SQLException {
		ArrayList<T> list = null;
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rset = null;
		String columnLabel = null;

		// Captured before the try so that the finally block can clear it whether the query
		// succeeds or fails.
		ArrayList<Object> dynamicVar = SQL.getDynamicVar();
		try {
			long start = System.currentTimeMillis();

			conn = DBConnection.getInstance().getConnection();
			if (conn == null)
				return null;
			StringBuilder sql = new StringBuilder(SQL.getSql());
			// The row limit is appended only when both the database flag and the caller ask for
			// it.
			if (DBConnection.getInstance().fetchFirstEnableDB() && fetchFirst) {
				sql.append(" FETCH FIRST ROW ONLY ");
			}
			logger.debug("SQL Tempalte : \n/* {} */\n\t{} \n-- {}", SQL.getId(), SQL.getSqlTemplate(), param);
			if (SQL.getSqlTemplate().indexOf("$") != -1)
				logger.debug("SQL : \n/*{}*/\t{} ", SQL.getId(), SQL.getSql());
			// Every "$" is stripped from the final text before it is prepared.
			stmt = conn.prepareStatement(sql.toString().replace("$", ""));

			// Values bind 1-based in variable-list order, so parameter i lands on placeholder i+1.
			// A null list binds nothing.
			for (int i = 0; param != null && i < param.size(); i++) {
				stmt.setObject(i + 1, param.get(i));
			}

			rset = stmt.executeQuery();

			ResultSetMetaData meta = rset.getMetaData();
			int columnCount = meta.getColumnCount();
			Object obj = null;
			Class<?> aClass = clazz.getClass();

			list = new ArrayList<>();
			if (rset.next()) {
				do {
					// The check runs only after next() has found another row, so the warning
					// appears only when a row beyond the limit really exists.
					if (list.size() >= MAX_FETCH) {
						logger.warn("조회 결과가 {}건보다 많아 {}건만 표시 합니다.\n\n결과를 줄이기 위해 조회 조건을 더 주세요!!!", MAX_FETCH, MAX_FETCH);
						break;
					}

					T data = (T) aClass.newInstance();
					for (int i = 1; i <= columnCount; i++) {
						columnLabel = meta.getColumnLabel(i);

						// getInt turns SQL NULL into 0, so this column is always set, while other
						// null columns are skipped below.
						if (columnLabel.equals("SRVC_CNT")) {//SRVC_CNT 컬럼은 int로 읽음
							obj = rset.getInt(i);
						} else {
							obj = rset.getObject(i);
						}
						// A null value leaves the field at whatever the constructor set.
						if (obj != null) {
							//oracle.sql.TIMESTAMP는 java.sql.Timestamp로 다시 읽음
							if ("oracle.sql.TIMESTAMP".equals(obj.getClass().getName())) {
								obj = rset.getTimestamp(i);
							}
							SQL.setData(data, columnLabel, obj, aClass);
						}

					}
					list.add(data);
				} while (rset.next());

			}

			logger.info("executeListQuery - 조회 되었습니다({}ms) [{}] {}건 {}", System.currentTimeMillis() - start, SQL.getId(), list.size(), conn);
			logger.debug("executeListQuery - 조회결과 - [{}]", list);
		} catch (SQLException e) {
			// SQLExceptions pass through unchanged, so only reflection and mapping failures are
			// wrapped with the column label.
			throw e;
		} catch (Exception e) {
			// columnLabel holds the label being mapped when the failure happened. It is null if the
			// failure came before the first column.
			throw new WorkflowException(e, Message.var_name_not_match, columnLabel);
		} finally {

			if (dynamicVar != null)
				dynamicVar.clear();
			if (rset != null) {
				try {
					rset.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
			if (stmt != null) {
				try {
					stmt.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
			// Outside a WAS the connection is not released or closed here.
			if (Env.onWAS) {//WAS에서 실행 중이면 커넥션 반환
				DataSourceUtils.releaseConnection(conn, DBConnection.getInstance().getDataSource());
			}
		}
		return list;
	}

	/**
	 * Shared by insert, update and delete, it returns executeUpdate's affected-row count. There is
	 * no catch, so every exception reaches the caller unwrapped.
	 */
	private int executeIUD(SQLMeta SQL, ArrayList<Object> param) throws SQLException {
		Connection conn = null;
		PreparedStatement stmt = null;
		int rows;

		try {
			long start = System.currentTimeMillis();

			conn = DBConnection.getInstance().getConnection();

			logger.debug("SQL Tempalte : \n/*{}*/\n\t{} \n-- [{}]", SQL.getId(), SQL.getSqlTemplate(), param);
			if (SQL.getSqlTemplate().indexOf("$") != -1)
				logger.debug("SQL : \n/*{}*/\t{} ", SQL.getId(), SQL.getSql());
			stmt = conn.prepareStatement(SQL.getSql());

			for (int i = 0; param != null && i < param.size(); i++) {
				stmt.setObject(i + 1, param.get(i));
			}

			rows = stmt.executeUpdate();

			logger.info("executeIUD - {} [{}]건 처리 되었습니다({}ms) {}", SQL.getId(), rows, System.currentTimeMillis() - start, conn);
		} finally {
			if (stmt != null) {
				try {
					stmt.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
			if (Env.onWAS) {//WAS에서 실행 중이면 커넥션 반환
				DataSourceUtils.releaseConnection(conn, DBConnection.getInstance().getDataSource());
			}
		}

		return rows;
	}

	/**
	 * Each inner list holds one row's positional values. clearParameters runs before every row, so
	 * no value from the previous row stays bound.
	 */
	public int[] executeBatch(SQLMeta SQL, ArrayList<ArrayList<Object>> param) throws SQLException {
		logger.debug("executeBatch - \n/*{}*/\t{} \n-- [{}]", SQL.getId(), SQL.getSqlTemplate(), param);

		long start = System.currentTimeMillis();

		Connection conn = DBConnection.getInstance().getConnection();
		PreparedStatement stmt = null;

		int[] rows;
		try {
			stmt = conn.prepareStatement(SQL.getSql());

			for (int idx = 0; param != null && idx < param.size(); idx++) {
				stmt.clearParameters();
				ArrayList<Object> p = param.get(idx);
				for (int i = 0; i < p.size(); i++) {
					stmt.setObject(i + 1, p.get(i));
				}
				stmt.addBatch();
			}

			rows = stmt.executeBatch();
		} finally {

			if (stmt != null) {
				try {
					stmt.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
			if (Env.onWAS) {//WAS에서 실행 중이면 커넥션 반환
				DataSourceUtils.releaseConnection(conn, DBConnection.getInstance().getDataSource());
			}
		}
		// The returned array is left as is, and the sum serves only the log line. A failed entry
		// at index 2 is reported as row 3.
		int count = 0;
		for (int i = 0; i < rows.length; i++) {
			logger.debug("executeBatch 결과 : {}", rows[i]);
			if (rows[i] == Statement.EXECUTE_FAILED) {
				throw new SQLException(i + 1 + "번째 데이터 처리가 실패 했습니다.");
			}
			count += rows[i];
		}
		logger.info("executeBatch - {} [{}]건이 처리 되었습니다({}ms) {}", SQL.getId(), count, System.currentTimeMillis() - start, conn);

		return rows;
	}

	/**
	 * With a variable list [A, B], the result is [value of A's getter, value of B's getter] in
	 * that order. Dynamic expansion runs before the list is read.
	 */
	private ArrayList<Object> getParameters(SQLMeta sql, WorkflowModel dto) {
		if (sql == null) {
			throw new WorkflowException("No SQL specified for DTO[{0} - {1}]", dto.getClass().getName(), dto);
		}

		Class<? extends WorkflowModel> aClass = dto.getClass();
		// Empty arrays make the getter lookup and its invocation take no arguments.
		Class[] pType = new Class[] {};
		Object[] p = new Object[] {};

		ArrayList<Object> param = new ArrayList<>();

		String var = null;
		try {
			if (sql.getSqlTemplate().indexOf("$") != -1)
				sql.replaceDynamic(dto);
			for (String v : sql.getVarList()) {
				var = v;
				Method getter = sql.findGetter(aClass, v, pType);
				param.add(getter.invoke(dto, p));
			}
		} catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
			// var names the variable whose getter could not be found or invoked.
			throw new WorkflowException(e, Message.var_name_not_match, var, e.getLocalizedMessage());
		}
		return param;
	}
}
