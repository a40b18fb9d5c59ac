package galralia.workflow.engine.impl;

import galralia.workflow.engine.Message;
import galralia.workflow.engine.model.Service;
import galralia.workflow.engine.model.Step;
import galralia.workflow.engine.model.StepNext;
import galralia.workflow.engine.model.StepPrev;
import galralia.workflow.engine.model.StepRole;
import galralia.workflow.engine.model.StepVariable;
import galralia.workflow.engine.model.TodoEvent;
import galralia.workflow.engine.model.Variable;
import galralia.workflow.engine.model.WflowStepService;
import galralia.workflow.engine.model.Workflow;
import galralia.workflow.engine.model.WorkflowModel;
import galralia.workflow.engine.model.WorkflowRole;
import galralia.workflow.engine.model.WorkflowStep;
import galralia.workflow.engine.model.WorkflowStepApproval;
import galralia.workflow.engine.model.WorkflowVariable;
import galralia.workflow.engine.util.WorkflowDao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the engine's runtime queries behind one shared instance. Methods are package-private, so
 * only classes in galralia.workflow.engine.impl call them. Overloads given a Message constant
 * declare no SQLException; the rest pass SQLException to the caller. When result rows differ in
 * type from the search model, a template object of the row type is passed last.
 */
public class EngineDAO extends WorkflowDao {

	EngineSQL _sql_ = new EngineSQL();
	private static EngineDAO instance ;
	
	private EngineDAO () {}
	
	/**
	 * Created on first call; later calls return the same instance and its single EngineSQL.
	 */
	public static synchronized EngineDAO run () {
		if (instance==null) { instance = new EngineDAO (); }
		return instance;
	}
	
	ArrayList<WorkflowVariable>  selectWorkflowInstanceByVar  (
		  WorkflowVariable searchVarModel
		, ArrayList<String> varListCheckboxId
		, ArrayList<Object> varListCheckboxValue ) throws SQLException {
		// addDynamicVar is applied to the shared SQLMeta field on every call. Ids are added before
		// values; keep that order when changing either list.
		return selectList(_sql_.I_WF_RUN_WFLOW_VAR_SEARCH_INSTANCE
				.addDynamicVar(varListCheckboxId)
				.addDynamicVar(varListCheckboxValue)
			, searchVarModel);
	}

	ArrayList<Service> selectStepPath (WorkflowVariable reqVar) throws SQLException { 
		// The search model is a WorkflowVariable but rows come back as Service, hence the new
		// Service() template.
		return selectList(_sql_.I_WF_RUN_STEP_SELECT_PATH,  reqVar, new Service());
	} 
	
	/**
	 * Search and compare step's environment variable with service required-related variable
	 * DML: select
	 * @param searchStepModel
	 * @throws SQLException
	 */
	WflowStepService selectStep ( WflowStepService searchStepModel) throws SQLException  {
        // Returns one row, not a list; the model serves as both search input and row type.
        return select(_sql_.I_WF_RUN_STEP_SELECT, searchStepModel);
	}
	
	ArrayList<WflowStepService>  selectStepByService (Service service) {
		// Message overload, so no SQLException is declared, unlike the step approval methods
		// below.
		return selectList(_sql_.R_SEARCH_STEP_BY_SRVC, Message.step_select_list_error, service,new WflowStepService() );
	}
	
    /**
     * Approval rows have delete, insert and update forms; each passes SQLException to the caller.
     */
    void deleteStepApprv  (WorkflowStepApproval stepApprv)  throws SQLException {
        delete(_sql_.I_WF_RUN_STEP_APPRV_DELETE, stepApprv );
    }
	
	void insertStepApprv  (WorkflowStepApproval stepApprv) throws SQLException {
		insert(_sql_.I_WF_RUN_STEP_APPRV_INSERT, stepApprv);
	}
	
	void updateStepArrpv  (WorkflowStepApproval stepApprv) throws SQLException {
		update(_sql_.I_WF_RUN_STEP_APPRV_UPDATE, stepApprv );
	}    
	
	/**
	 * Update step's processing status to DOING when click execute
	 *    
	 * @param searchStepModel
	 */

	void updateStepRunStatus (Step searchStepModel) {
        // Uses the Message overload, so no SQLException is declared to callers.
        update(_sql_.I_UPDATE_RUN_STEP, Message.update_step_error, searchStepModel);
	}    

	
	/**
	 * Search workflow's instance, input is workflow_code and status for screen logic
	 * DML: select
	 *    
	 * @param searchStepModel
	 */

	ArrayList<WorkflowStep> selectWorkflowInstanceList (WorkflowStep searchStepModel) {
        return selectList(_sql_.I_SELECT_RUN_WFLOW, Message.wflow_op_error, searchStepModel);
	}

    
	/**
	 * Search step's instance, input is  workflow that step belong to, step_code and status
	 * DML: select
	 *    
	 * @param searchStepModel
	 */
	ArrayList<WorkflowStep> selectStepInstanceList (Step searchStepModel) {
        // Searched with a Step but read back as WorkflowStep rows.
        return selectList(_sql_.I_SELECT_RUN_STEP, Message.step_op_error, searchStepModel,new WorkflowStep());
	}
	
	/**
	 * Search workflow's variable instance, input is workflowInstance and wflowVar
	 * DML: select
	 *
	 * @param searchVarModel
	 */
	ArrayList<WorkflowVariable> selectWorkflowRunVarList (WorkflowVariable searchVarModel) {
        return selectList(_sql_.I_SELECT_WF_RUN_WFLOW_VAR, Message.step_op_error, searchVarModel);		
	}
	
	/**
	 * Search step's variable instance, input is step instance and step_var
	 * DML: select
	 * 
	 * @param searchVarModel
	 */
	ArrayList<StepVariable> selectStepRunVarList (StepVariable searchVarModel) {
        return selectList(_sql_.I_SELECT_WF_RUN_STEP_VAR, Message.step_op_error, searchVarModel);				
	}	
		
	
	/**
	 * Search step's attribute, input is workflow instance and current workflow_code, step_code
	 * DML: select
	 *
	 * @param selectStepModel step
	 */

	ArrayList<Step> selectStepHistory (Step selectStepModel) {			
        return selectList(_sql_.I_SELECT_WF_RUN_STEP_H, Message.step_op_error, selectStepModel);
	}
	
	/**
	 * Validate workflow instance status
	 * DML: select
	 *
	 * @param searchModel step
	 */

    List<WorkflowStep> selectStepListByInstanceSts (WorkflowStep searchModel) {
        // Model and rows are both WorkflowStep; the template is passed even though the types
        // already match.
        return selectList(_sql_.I_VALIDATE_INSTNC, Message.wflow_more_than_one_instance, searchModel, new WorkflowStep());
    }
	
	/**
	 * Search workflow's variable value, input is workflow instance and var name
	 * DML: select
	 *
	 * @param searchVarModel
	 */
	List<WorkflowVariable>  selectWorkflowVariableHistoryList (WorkflowVariable searchVarModel) {		
        return selectList(_sql_.I_SELECT_WF_RUN_WFLOW_VAR_H, Message.var_select_error, searchVarModel);
	}
	

	/**
	 * Search step's variable value, input is workflow instance and recViewStepVarModel
	 * DML: select
	 *
	 * @param recViewStepVarModel
	 */
	List<StepVariable> selectStepVariableHistoryList (StepVariable recViewStepVarModel) {			   
        return selectList(_sql_.I_SELECT_WF_RUN_STEP_VAR_H, Message.var_select_error, recViewStepVarModel);		
	}
	
	/**************************** Execute Engine DAO ******************************/

	/**
	 * get list of role that involve in the selected workflow
	 * DML: select
	 *
	 * @param selectWflowModel
	 */
	ArrayList<StepRole> selectWorkflowStepRoleList (Workflow selectWflowModel)  throws SQLException {
	    return selectList(_sql_.R_SELECT_WORKFLOW_STEP_ROLE_LIST, selectWflowModel, new StepRole());
	}

	/**
	 * get list role of user that can roles match with roles of step
	 * DML: select
	 *
	 * @param selectRecRoleList, selectStep
	 */
	ArrayList<WorkflowRole> selectUserRoleOfStep (ArrayList<String> selectRecRoleList, WflowStepService selectStep) {
	    // The same role list is added twice, so it fills two dynamic parts of one query; rows come
	    // back as WorkflowRole.
	    return selectList(_sql_.R_SELECT_USER_ROLE_OF_STEP
						.addDynamicVar(selectRecRoleList)
						.addDynamicVar(selectRecRoleList)
			, Message.role_select_list_error, selectStep, new WorkflowRole());
	}
	

	/**
	 * if step pass all validation, insert to step and step-variable
	 * DML: insert
	 *
	 * @param recUserInputStepModel
	 */
	void insertRunStep (Step recUserInputStepModel) throws SQLException  {
		insert(_sql_.I_WF_RUN_STEP_INSERT, recUserInputStepModel);
	}
	
	/**
	 * Takes the same Step model as insertRunStep; the step row and its variables are written by
	 * separate calls.
	 */
	void insertRunStepVar (Step recUserInputStepModel) throws SQLException {
		insert(_sql_.I_WF_RUN_STEP_VAR_INSERT, recUserInputStepModel);
	}
	
	/**
	 * if step pass all validation, step is not path, update is_path to YN
	 * DML: update
	 *
	 * @param recKeepActionLogicModel
	 */
	void updateRunStepPathYN  (Step recKeepActionLogicModel) throws SQLException  {
        update(_sql_.I_WF_RUN_STEP_UPDATE_PATH_YN,  recKeepActionLogicModel);
	}
	
	/**
	 * get list of proceed rules of the step
	 * DML: select
	 *
	 * @param selectStepModel
	 */
	ArrayList<StepNext> selectStepProceedRuleList (Step selectStepModel) throws SQLException {
	    return selectList(_sql_.R_SELECT_STEP_PROCEED_RULE_LIST, selectStepModel, new StepNext());
	}
	
	/**
	 * update current step status to DONE
	 * DML: update
	 *
	 * @param recUserInputStepModel
	 */
	void updateStepStatusFinish (WflowStepService recUserInputStepModel)  throws SQLException  {
        update( _sql_.I_WF_RUN_STEP_UPDATE_FINISH, recUserInputStepModel );
	}
		
	/**
	 * update step status to END for the workflow instance
	 * DML: update
	 *
	 * @param searchModel
	 */
	void  updateStepStatusEnd   (WorkflowModel searchModel) {
		// Message overload; no SQLException is declared, unlike updateStepStatusFinish above.
		update(_sql_.I_WF_RUN_STEP_UPDATE_STATUS_END , Message.UPDATE, searchModel);		
	}
	
	ArrayList<WorkflowStepApproval> selectStepApprvList (WorkflowStepApproval search) throws SQLException {
	   return selectList(_sql_.I_WF_RUN_STEP_APPRV_SEARCH, search);
    }

	/**
	 * Returns update's int result; insertServiceStatus is the matching insert for the same model.
	 */
	int updateServiceStatus   (WflowStepService status)  throws SQLException  {
		return update(_sql_.I_WF_RUN_STEP_SRVC_UPDATE , status);
	}
	void insertServiceStatus (WflowStepService status)  throws SQLException  {
		insert(_sql_.I_WF_RUN_STEP_SRVC_INSERT, status);
	}

	void updateStepServiceStatusReset (Step cStep)  throws SQLException  {
        update(_sql_.I_WF_RUN_STEP_SRVC_UPDATE_STATUS_RESET, cStep);
	}	

	ArrayList<StepNext> selectNextStepList (Step step) throws SQLException {
		return selectList(_sql_.R_WF_REP_RULE_FOR_NXT_STEP, step, new StepNext());
	}

	ArrayList<StepPrev>  selectPrevStepList   (StepNext nextStep) throws SQLException  {
		return selectList( _sql_.R_SELECT_PREV_STEP_LIST, nextStep, new StepPrev());
	}
	int updateStepStatusReset   (StepNext nextStep)  throws SQLException  {
		return update(_sql_.I_WF_RUN_STEP_UPDATE_STATUS_RESET , nextStep);
	}
		
	 void insertStepHistory (Step status)  throws SQLException  {
		insert(_sql_.I_WF_RUN_STEP_H_INSERT, status);
	}		
	void updateStep (Step status)  throws SQLException  {
		update(_sql_.I_WF_RUN_STEP_UPDATE, status);
	}

     WflowStepService selectStepByStatusEnd (WflowStepService status) throws SQLException {
		 return select(_sql_.I_WF_RUN_STEP_SELECT_STATUS_END_CNT, status);
	 }
	 void insertStepHistoryStatusRevoke (WflowStepService stp) throws SQLException  {
		  insert(_sql_.I_WF_RUN_STEP_H_INSERT_STATUS_REVOKE, stp);
	 }
	 void updateStepStatusRevoke (WflowStepService stp) throws SQLException  {
		  update(_sql_.I_WF_RUN_STEP_UPDATE_STATUS_REVOKE, stp);
	 }

	 ArrayList<TodoEvent> selectStepServiceList (Step stepModel) throws SQLException {
		 return selectList(_sql_.I_WF_RUN_STEP_SRVC_SELECT_LIST_W_STATUS, stepModel, new TodoEvent());
	 }

	 int updateRoleTodo (TodoEvent todoEvent )  throws SQLException{
		 return update(_sql_.I_WF_RUN_ROLE_TODO_UPDATE, todoEvent);
	 }
	 void insertRoleTodo (TodoEvent todoEvent )  throws SQLException {
		  insert(_sql_.I_WF_RUN_ROLE_TODO_INSERT, todoEvent);
	}
	 int updateStaffTodo (TodoEvent todoEvent )  throws SQLException {
		 return update (_sql_.I_WF_RUN_STAFF_TODO_UPDATE, todoEvent );
	 }
	void insertStaffTodo (TodoEvent todoEvent )  throws SQLException {
		 insert( _sql_.I_WF_RUN_STAFF_TODO_INSERT, todoEvent);
	}
	
	TodoEvent  selectStepRoleForExecute (TodoEvent todoEvent)  throws SQLException {
		return select(_sql_.R_WF_REP_STEP_ROLE_FOR_EXECUTE_SELECT, todoEvent);
	}
	
	int updateRoleEvent (TodoEvent todoEvent )  throws SQLException {
	    return update(_sql_.I_WF_RUN_ROLE_EVENT_UPDATE, todoEvent);
	}
	void insertRoleEvent (TodoEvent todoEvent )  throws SQLException {
	     insert(_sql_.I_WF_RUN_ROLE_EVENT_INSERT, todoEvent);
	}
	int updateStaffEvent (TodoEvent todoEvent )  throws SQLException {
		return  update(_sql_.I_WF_RUN_STAFF_EVENT_UPDATE, todoEvent );
	}
	void insertStaffEvent (TodoEvent todoEvent )  throws SQLException {
		 insert( _sql_.I_WF_RUN_STAFF_EVENT_INSERT, todoEvent);
	}
	
	/**
	 * The four deletes use the Message overload and declare no SQLException.
	 */
	void deleteRoleEvent (TodoEvent todoEvent ) {
		delete(_sql_.I_WF_RUN_ROLE_EVENT_DELETE, Message.delete_role_event_error, todoEvent);
	}
	void deleteRoleTodo (TodoEvent todoEvent ) {
		delete( _sql_.I_WF_RUN_ROLE_TODO_DELETE, Message.delete_role_todo_error, todoEvent);
	}
	void deleteStaffEvent (TodoEvent todoEvent ) {
		delete( _sql_.I_WF_RUN_STAFF_EVENT_DELETE, Message.delete_staff_event_error, todoEvent );
	}
	void deleteStaffTodo (TodoEvent todoEvent ) {
		delete(_sql_.I_WF_RUN_STAFF_TODO_DELETE, Message.delete_staff_todo_error, todoEvent);
	}
	
	void  updateStepRspblPerson (Step stepModel)  throws SQLException {
		update(_sql_. I_WF_RUN_STEP_UPDATE_RSPBL_PERSON, stepModel)  ;
	}

	void  insertStaffEventFromRole (TodoEvent todoEvent) throws SQLException  {
		 insert( _sql_.I_WF_RUN_STAFF_EVENT_INSERT_FROM_ROLE, todoEvent );
		 insert( _sql_.I_WF_RUN_STAFF_TODO_INSERT_FROM_ROLE, todoEvent );
		 updateStaffEvent(todoEvent);
		 updateStaffTodo(todoEvent);

		 // delete role todo and role event
		deleteRoleEvent(todoEvent);
		deleteRoleTodo(todoEvent);
	}

	 /**
	  * Get list of the user's todo tasks pending at corporate item & workflow level
	  * DML select
	  *
	  */
	 ArrayList<TodoEvent> selectRoleStaffTodoList (TodoEvent todoEvent) throws SQLException {
		 return selectList(_sql_.I_WF_RUN_ROLE_STAFF_TODO_SELECT_LIST, todoEvent);
	 }
	 ArrayList<TodoEvent> selectRoleStaffDeptTodoList (TodoEvent todoEvent) throws SQLException {
		 return selectList(_sql_.I_WF_RUN_ROLE_STAFF_DEPT_TODO_SELECT_LIST, todoEvent);
	 }
	 ArrayList<TodoEvent> selectRoleStaffEventList (TodoEvent todoEvent) throws SQLException {
		return selectList(_sql_.I_WF_RUN_ROLE_STAFF_EVENT_SELECT_LIST, todoEvent);
	}
	
	ArrayList<WorkflowVariable> selectWorkflowVarListByInstanceId (WflowStepService step) throws SQLException{
		  return selectList(_sql_.I_WF_RUN_WFLOW_VAR_SELECT_LIST_BY_INSTNC_ID,step, new WorkflowVariable());
	}

    ArrayList<StepVariable> selectStepVarListByInstanceId (WflowStepService step) throws SQLException{
        return selectList(_sql_.I_WF_RUN_STEP_VAR_SELECT_LIST_BY_INSTNC_ID ,step, new StepVariable());
    }
	
	/**
	 * update varible in step runtime table (wf_step_var)
	 * DML: update
	 *
	 * @param v var
	 */
	int updateStepVar (Variable v) throws  SQLException {
		// Returns update's int result; insertStepVar and insertStepVarHistory take the same
		// Variable model.
		return  update( _sql_.I_WF_RUN_STEP_VAR_UPDATE, v);
	}

	void insertStepVar (Variable v) throws  SQLException {
		insert(_sql_.I_WF_RUN_STEP_VAR_INSERT_SINGLE, v);
	}

	void insertStepVarHistory (Variable variable)  throws SQLException {
		insert(_sql_.I_WF_RUN_STEP_VAR_H_INSERT, variable);
	}

	/**
	 * update varible in workflow runtime table (wf_wflow_var)
	 * DML: update
	 *
	 * @param v var
	 */
	int updateWorkflowVar (Variable v) throws  SQLException {
		// Workflow-level counterpart of updateStepVar; its insert and history insert take the same
		// Variable.
		return  update(_sql_.I_WF_RUN_WFLOW_VAR_UPDATE, v);
	}

	void insertWorkflowVar (Variable v) throws  SQLException {
		insert( _sql_.I_WF_RUN_WFLOW_VAR_INSERT_SINGLE, v);
	}

	void insertWorkflowVarHistory (Variable v) throws  SQLException {
		insert(_sql_.I_WF_RUN_WFLOW_VAR_H_INSERT, v);
	}

    ArrayList<WorkflowVariable> selectWorkflowVarList (WorkflowVariable v) throws  SQLException {
        return selectList(_sql_.I_WF_RUN_WFLOW_VAR_SELECT_LIST, v);
    }

    ArrayList<StepVariable> selectStepVarList (StepVariable v) throws  SQLException {
        return selectList(_sql_.I_WF_RUN_STEP_VAR_SELECT_LIST, v);
    }

    ArrayList<StepVariable> selectStepKeyVariable (WflowStepService step) throws SQLException {
        return selectList(_sql_.R_SELECT_STEP_KEY_VAR, step, new StepVariable());
    }

	/**
	 * Create execution instance
	 * DML: insert
	 *
	 *
	 * @param step step
	 */
	void insertInstance(WflowStepService step) throws SQLException  {
        // Writes the workflow instance, then its variables, then the instance count update. An
        // SQLException at any step means the later statements do not run.
        insert(_sql_.I_WF_RUN_WFLOW_INSERT, step);
        // insert variable
        insert(_sql_.I_WF_RUN_WFLOW_VAR_INSERT, step);
        // The instance count is updated only after both inserts return.
        update(_sql_.R_UPDATE_WFLOW_INSTNC_CNT, step);
	}

	
	/**
	 * update workflow status of instance
	 * DML: update
	 *
	 * @param wflow
	 */
	void updateWorkflowStatus (WorkflowModel wflow){
	     // Message overload; no SQLException is declared to the caller.
	     update(_sql_.I_WF_RUN_WFLOW_UPDATE, Message.UPDATE, wflow);		
	}

	ArrayList<Service> getAllServiceCode(Service searchModel) throws SQLException {
        // searchModel serves as both the search input and the row template.
        return selectList(_sql_.R_SELECT_ALL_SERVICE_CODE, searchModel, searchModel);
    }
}
