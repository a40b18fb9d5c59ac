/*
 * Turns a SQL template with named ":var" placeholders into JDBC-style SQL. Each placeholder is
 * written as "?" followed by its name in a block comment, and the names are collected in order for
 * binding. Templates with optional "$[...]" blocks or bare "$" value markers are built per call by
 * replaceDynamic, which stores the result per thread so that getSql and getVarList on that thread
 * return it instead of the shared result. Values for bare "$" markers are queued per thread with
 * addDynamicVar beforehand. Reflection helpers map underscore-style names to getters and setters
 * on model objects.
 */
package galralia.workflow.engine.util;

import galralia.workflow.engine.Message;
import galralia.workflow.engine.WorkflowException;
import galralia.workflow.engine.model.WorkflowModel;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.StringTokenizer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SQLMeta
{
    public enum DatabaseType 
    {
		DEFAULT, ORACLE, POSTGRES, DB2, MYSQL;
    };
	
    private static final Logger logger = LoggerFactory.getLogger(SQLMeta.class);
	private String id;
	private String sql;
	private ThreadLocal<String> dSql = new ThreadLocal<String>(); // replaceDynamic's sql, per thread
	private String sqlTemplate;
	/**
	 * Created on the first addDynamicVar call; holds each thread's queued values for bare "$"
	 * markers, which replaceDynamic consumes in order.
	 */
	private ThreadLocal<ArrayList<Object>> dVarList;
	private ArrayList<String> varList;
	private ThreadLocal<ArrayList<String>> dVars = new ThreadLocal<ArrayList<String>>(); // replaceDynamic's varList, per thread
	
	public SQLMeta(String id, String sqlTemplate) {
		this();
		this.id = id;
		this.sqlTemplate = sqlTemplate;
		makeVariableList(sqlTemplate, varList=new ArrayList<String>(sqlTemplate.split(":").length));
	}
	private SQLMeta() {
	}

	public String getId() {
		return id;
	}
	
	public String getSql() {
		// A thread that has run replaceDynamic gets its own generated SQL, which takes priority
		// over the shared static SQL.
		if (dSql.get() != null) return dSql.get();
		if (sql == null) {
			// Rebuilds varList in the same pass so the names line up with the "?" marks; for a
			// "$[" template the result stays null, so this branch runs again on each call.
			sql = makeVariableList(sqlTemplate, varList=new ArrayList<String>(sqlTemplate.split(":").length));
		}
		return sql;
	}
	
	public String getSqlTemplate() {
		return sqlTemplate;
	}

	/**
	 * make a query with dynamic parameters. $[column = :var] or column in (:var with ',' separated values)
	 * 
	 * @param param the value of ':' parameter
	 * @return the instance of this SQL meta.
	 */
	public synchronized SQLMeta addDynamicVar(Object param) {
		if (dVarList == null)
			dVarList = new ThreadLocal<ArrayList<Object>>();
		ArrayList<Object> list = dVarList.get();
		
		if (list == null) {
			list = new ArrayList<Object>();
			dVarList.set(list);
		}
		list.add(param);

		return this;
	}
	
	public ArrayList<Object> getDynamicVar() {
		if (dVarList == null)
			return null;
		else
			return dVarList.get();
	}

	/**
	 * construct sql query to run prepareStatement 
	 * 
	 * @param sqlTemplate   	   the sql template defined in properties
	 * @param varList              the list of variables
	 * @return              Sql query to run prepareStatement
	 */
	private String makeVariableList(String sqlTemplate, ArrayList<String> varList) {
		// templates with optional "$[...]" blocks are built by replaceDynamic
		if (sqlTemplate.indexOf("$[") != -1) {
			return null;
		}
		
		StringBuilder sql = new StringBuilder(sqlTemplate.length() * 2);
		StringBuilder var = new StringBuilder();
		boolean isVar = false;
		boolean inLiteral = false;
		
		for(int i=0,m=sqlTemplate.length();i<m;i++) {
			char c = sqlTemplate.charAt(i);
			if (c == '\'') inLiteral = !inLiteral; // a ':' inside a quoted literal is no variable
			if (c == ':' && !inLiteral) {
				sql.append("? /* ");
				isVar = true;
			} else if (isVar == true && (c == ' ' || c == ','  || c == ')' || c == '|' || c == '\'' || c == '"' || c == '\n' || c == '\t')) {
				// A space, comma, ')', '|', quote, double quote, newline or tab ends the name, and
				// that character is still copied after the closing comment.
				sql.append(" */").append(c);
				isVar = false;
				if (var.length() == 0) {
	               	logger.error ("Invalid sql variable specified : {} - {}", id, sqlTemplate);
				}
				varList.add(var.toString());
				var.setLength(0);
			} else {
				sql.append(c);
				if (isVar) {
					var.append(c);
				}
			}
		}
		// A name that runs to the end of the template has no terminator, so its comment is closed
		// and the name is added here.
		if (isVar) {
			sql.append(" */");
			varList.add(var.toString());
		}

		return sql.toString();
	}
	
	public ArrayList<String> getVarList() {
		if (dVars.get() != null) return dVars.get();
		if (varList == null) {
			makeVariableList(sqlTemplate, varList=new ArrayList<String>(sqlTemplate.split(":").length));
		}
		return varList;
	}

	/**
	 * Replace a parameter into dynamic variable. <p> x$0$ to include and to get a parameter from x$0$ to x$[here] if data in here string is not null
	 * 
	 * @param dto the dto object to run selectList(sql template, dto)
	 */
    public void replaceDynamic(WorkflowModel dto) {
    	StringBuilder sqlTmpl = new StringBuilder();
    	// Returning "$" as its own token lets the loop tell a marker from plain SQL; the token
    	// after a marker is either a "[...]" optional block or text that follows a value
    	// substitution.
    	StringTokenizer st = new StringTokenizer(sqlTemplate, "$", true);
    	ArrayList<String> vList = new ArrayList<String>();
    	ArrayList<Object> dList = getDynamicVar();
    	int tokenIdx = 0;
    	
    	ArrayList<String> varList = new ArrayList<String>();
    	
    	while(st.hasMoreTokens()) {
    		String token = st.nextToken();
    		if (token.charAt(0)=='$') {
    			boolean hasNextToken;
    			if (hasNextToken=st.hasMoreTokens()) token = st.nextToken().trim();
    			
    			if (token.length() > 0 && token.charAt(0)=='[') {
    				int end = token.indexOf("]");
        			String sql = makeVariableList(token.substring(1, end), vList);
        			
    				if (valueIsNotNull(vList, dto)) {
    					sqlTmpl.append(sql);
    					varList.addAll(vList);
    				}

    				if (end < token.length()) {
		    			sqlTmpl.append(makeVariableList(token.substring(end + 1), varList)).append(" ");
    				}
        			vList.clear();
    			} else if (dList != null) {
					// An ArrayList value becomes an inline comma list with strings single-quoted
					// and inner quotes doubled, so [a, o'k, 3] gives 'a','o''k',3. Each bare
					// marker needs a queued value, or get throws IndexOutOfBoundsException.
					if (dList.get(tokenIdx) instanceof ArrayList) {
						@SuppressWarnings("unchecked")
						ArrayList<Object> p = (ArrayList<Object>)(dList.get(tokenIdx));
						for(int x=0;x<p.size();x++) {
							Object v = p.get(x);
							if (x > 0)
								sqlTmpl.append(",");
							if (v instanceof String)
								sqlTmpl.append("'").append(v.toString().replace("'", "''")).append("'");
							else
								sqlTmpl.append(v);
						}
						tokenIdx++;
    				} else {
    					sqlTmpl.append(dList.get(tokenIdx));
    					tokenIdx++;
    				}
    				
    				if (hasNextToken&& token.length()>0) {
    					sqlTmpl.append(makeVariableList(token, varList)).append(" ");
    				}
    			}
    		} else {
   				sqlTmpl.append(makeVariableList(token, varList));
    		}
    	}
    	// From here, getSql and getVarList on this thread return this SQL and these names until
    	// the next call; the queued values are then cleared so the next sequence starts at index
    	// 0.
    	dSql.set(sqlTmpl.toString());
    	dVars.set(varList);
    	if (dList != null) {
    		dList.clear();
    	}
	}
    
    /**
     * True only if every named getter returns non-null, and non-empty for a String; an empty vList
     * gives true. A failed lookup or call becomes a WorkflowException with var_name_not_match.
     */
    private boolean valueIsNotNull(ArrayList<String> vList, WorkflowModel dto) {
		Class<? extends WorkflowModel> aClass = dto.getClass();
		Class<?>[] pType = new Class<?>[0];
		Object[] p = new Object[0];
		boolean isNotNull = true;
		try {
			for(String v : vList) {
				Method getter = findGetter(aClass, v, pType);
				Object value = getter.invoke(dto, p);
				isNotNull &= value instanceof String ? !WflowUtil.isEmptyStr((String) value) : value!=null;
			}
		} catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
			throw new WorkflowException(e, Message.var_name_not_match, vList, e.getLocalizedMessage());
		}
		
		return isNotNull;
	}
	
	public Method findGetter(Class<? extends WorkflowModel> aClass, String var, Class<?>[] pType) throws NoSuchMethodException {
		Method getter = null;
		
		try {
			getter = aClass.getMethod(getGetterSetterName("get", var), pType);
    	} catch (NoSuchMethodException e) {
    		getter = getMethodFromFieldName("get", var, pType, aClass);
    	}
		return getter;
	}

	/**
	 * Capitalises the first letter and lowercases the rest only when the name holds "_", so
	 * "userId" gives getUserId but "USER_ID" gives getUser_id, which the split-based fallback
	 * turns into getUserId.
	 */
	private String getGetterSetterName(String prefix, String fieldName) {
		StringBuilder name = new StringBuilder(fieldName.length()+3);
		return name.append(prefix)
			.append(fieldName.substring(0,1).toUpperCase())
			.append(fieldName.contains("_")?fieldName.substring(1).toLowerCase():fieldName.substring(1))
			.toString();
	}
	
	private Method getMethodFromFieldName(String prefix, String columnLabel, Class<?>[] pType, Class<?> aClass) throws NoSuchMethodException {
		String[] l = columnLabel.split("_");
		StringBuilder methodName = new StringBuilder(prefix);
		for(String label : l) {
			methodName.append(label.substring(0,1).toUpperCase())
			.append(label.substring(1).toLowerCase());
		}
		return aClass.getMethod(methodName.toString(), pType);
	}
	
    /**
     * A BigDecimal is narrowed with intValue and needs a setter taking Integer. Any other value
     * needs a setter whose parameter is exactly its runtime class, because getMethod does not
     * match supertypes or primitives. The underscore-split name is tried when the direct name
     * fails.
     */
    public <T> void setData(T data, String columnLabel, Object obj, Class<?> aClass) throws InvocationTargetException, IllegalAccessException, NoSuchMethodException {
		String setterName = getGetterSetterName("set", columnLabel);
		Method setter = null;

		try {
			if (obj instanceof BigDecimal) {
				setter = aClass.getMethod(setterName, Integer.class);
				obj = ((BigDecimal)obj).intValue();
			} else
				setter = aClass.getMethod(setterName, obj.getClass());
		} catch (NoSuchMethodException e) {
			if (obj instanceof BigDecimal) {
				setter = getMethodFromFieldName("set", columnLabel, new Class[] {Integer.class}, aClass);
				obj = ((BigDecimal)obj).intValue();
			} else
				setter = getMethodFromFieldName("set", columnLabel, new Class[] {obj.getClass()}, aClass);
		}
		setter.invoke(data, obj);
	}
}
