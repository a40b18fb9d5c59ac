package galralia.workflow.engine.util;

import galralia.workflow.engine.Message;
import galralia.workflow.engine.WorkflowException;
import galralia.workflow.engine.model.CodeValue;
import galralia.workflow.engine.model.WorkflowModel;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicLong;

public class WorkflowDao
{
	static ThreadLocal<Timestamp> timestamp = new ThreadLocal<Timestamp>();
	
	DBClient dbClient = new DBClient();

	public WorkflowDao() {
	}


	// the last id drawn: ids drawn one after another differ even within one millisecond
	static AtomicLong lastId = new AtomicLong();

	public String getId(CodeValue idtype) {
		long now = System.currentTimeMillis();
		return ""+lastId.updateAndGet(last -> Math.max(last + 1, now));
	}

	Timestamp getTimestamp() {
		if (timestamp.get() == null)
			timestamp.set(new Timestamp(System.currentTimeMillis()));
		return timestamp.get();
	}


	public int insert(SQLMeta SQL, WorkflowModel dto) throws SQLException {
		dto.setLastChngTmstmp(getTimestamp());
		return dbClient.insert(SQL, dto);
	}


	public void insert(SQLMeta SQL, String messageKey, WorkflowModel dto) {
        try
        {
            dto.setLastChngTmstmp(getTimestamp());
            int result = dbClient.insert(SQL, dto);
 
            if (result == 0) {
                throw new WorkflowException(messageKey, Message.ADD, dto, "No Record Inserted");
            }
        }
        catch (Exception e)
        {
            throw new WorkflowException(e, messageKey, Message.ADD, dto, e.getLocalizedMessage());
        }
	}


	public <T> T save(T dto, SQLMeta ins, String iMsg, SQLMeta sel, String sMsg) {
        try
        {  
            int result = insert(ins, (WorkflowModel)dto);
 
            if (result == 0) {
                throw new WorkflowException(iMsg, Message.ADD, dto, "No Record Inserted");
            }
    	}
        catch (SQLException e)
        {
        	String msg = e.getMessage();
        	
        	if (msg.contains("Duplicate")) {
        		return select(sel, sMsg, dto);
        	} else {
	            throw new WorkflowException(e, iMsg, Message.ADD, dto, e.getLocalizedMessage());
        	}
        }
        catch (Exception e)
        {
            throw new WorkflowException(e, iMsg, Message.ADD, dto, e.getLocalizedMessage());
        }
        return dto; 
	}

	public int update(SQLMeta SQL, WorkflowModel dto) throws SQLException {
		dto.setLastChngTmstmp(getTimestamp());
		return dbClient.update(SQL, dto);
	}

	
	public boolean update(SQLMeta SQL, String messageKey, WorkflowModel dto) {
        try
        {
            dto.setLastChngTmstmp(getTimestamp());
            int result = dbClient.update(SQL, dto);
            
            if (result == 0) {
                return false;
            }
            return true;
        }
        catch (Exception e)
        {
            throw new WorkflowException(e, messageKey, Message.UPDATE, dto, e.getLocalizedMessage());
        }
	}


	public int delete(SQLMeta SQL, WorkflowModel dto) throws SQLException {
			return dbClient.delete(SQL, dto);
	}

	
	public boolean delete(SQLMeta SQL, String messageKey, WorkflowModel dto) {
        try
        {
            int result = dbClient.delete(SQL, dto);
            
            if (result == 0) {
                return false;
            }
            return true;
        }
        catch (Exception e)
        {
            throw new WorkflowException(e, messageKey, Message.DELETE, dto, e.getLocalizedMessage());
        }
	}


	/**
	 * Select single record order by the primary key.
	 * 
	 * @param <T>  Generic data class
	 * @param SQL  SQL template key. make sure if this one return single record or not
	 * @param dto  Dto object. the object type doesn't have to be same with return. 
	 * @param clazz the class object to return object
	 * @return The instance of Class will return
	 */
	public <T> T select(SQLMeta SQL, String messageKey, WorkflowModel dto, T clazz) {
        try
        {
            return dbClient.select(SQL, dto, clazz);
        }
        catch (Exception e)
        {
            throw new WorkflowException(e, messageKey, Message.SELECT, dto, e.getLocalizedMessage());
        }
	}

	
	public <T> T select(SQLMeta SQL, String messageKey, T clazz) {
		return select(SQL, messageKey, (WorkflowModel)clazz, clazz);
	}
	

	public <T> T select(SQLMeta SQL, WorkflowModel dto, T clazz) throws SQLException {
		return dbClient.select(SQL, dto, clazz);
	}

	
	public <T> T select(SQLMeta SQL, T clazz) throws SQLException {
		return dbClient.select(SQL, (WorkflowModel)clazz, clazz);
	}

	
	/**
	 * Select list of objects use SQL defined in property file. Remove unnecessary variable definition.
	 * 
	 * @param <T>  Generic data class
	 * @param SQL  SQL template key
	 * @param dto  the dto object to call select list.
	 * @param clazz the class object to return object
	 * @return The list of instance of Class will return
	 */ 
	public <T> ArrayList<T> selectList(SQLMeta SQL, String messageKey, WorkflowModel dto, T clazz) {
        try
        {
            return dbClient.selectList(SQL, dto, clazz);
        }
        catch (Exception e)
        {
            throw new WorkflowException(e, messageKey, Message.LIST, dto, e.getLocalizedMessage());
        }
	}
	
	
	public <T> ArrayList<T> selectList(SQLMeta SQL, WorkflowModel dto, T clazz) throws SQLException {
		return dbClient.selectList(SQL, dto, clazz);
	}

	
	public <T> ArrayList<T> selectList(SQLMeta SQL, T clazz) throws SQLException {
		return dbClient.selectList(SQL, (WorkflowModel)clazz, clazz);
	}

	
	/**
	 * Select list of objects, using the given object as the parameter source.
	 * 
	 * @param <T>  Generic data class
	 * @param SQL  SQL template key
	 * @param clazz the class object to return object
	 * @return The list of instance of Class will return
	 */
	public <T> ArrayList<T> selectList(SQLMeta SQL, String messageKey, T clazz) {
		return selectList(SQL, messageKey, (WorkflowModel)clazz, clazz);
	}
	
}
