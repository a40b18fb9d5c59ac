/*
 * Holds one public SQLMeta field per statement the workflow engine runs, each named after its
 * statement. The constructor passes the key "engine" to the inherited load method. Nothing in this
 * class assigns any field, so each field holds whatever load sets and stays null otherwise.
 * Callers read the fields directly as constants rather than through getters.
 */
package galralia.workflow.engine.impl;

import galralia.workflow.engine.util.SQL;
import galralia.workflow.engine.util.SQLMeta;

/**
 * Declared final, so no subclass can add statements. Together with the package-private
 * constructor, this means only classes in this package can obtain an instance.
 */
public final class EngineSQL extends SQL {

	/**
	 * Package-private, so only code in galralia.workflow.engine.impl can create an instance.
	 */
	EngineSQL() {
		// This runs inside the constructor, so every field read after new EngineSQL() sees
		// whatever load("engine") left in place. A field that load does not fill reads as null.
		load("engine");
	}

	/**
	 * The fields are public and non-final and are never written in this class. Code outside this
	 * class can therefore reassign them, and every holder of the same instance would see that
	 * change.
	 */
	public SQLMeta R_SEARCH_STEP_BY_SRVC;
	public SQLMeta I_WF_RUN_WFLOW_INSERT;
	public SQLMeta I_WF_RUN_WFLOW_VAR_INSERT;
	public SQLMeta I_WF_RUN_STEP_INSERT;
	public SQLMeta I_WF_RUN_STEP_H_INSERT;
	public SQLMeta I_WF_RUN_STEP_VAR_INSERT;
	public SQLMeta R_SELECT_STEP_KEY_VAR;
	public SQLMeta I_WF_RUN_STEP_UPDATE;
	public SQLMeta I_WF_RUN_STEP_VAR_SELECT_LIST;
	public SQLMeta R_WF_REP_RULE_FOR_NXT_STEP;
	public SQLMeta R_SELECT_USER_ROLE_OF_STEP;
	public SQLMeta I_WF_RUN_WFLOW_VAR_UPDATE;
	public SQLMeta I_WF_RUN_STEP_VAR_UPDATE;
	public SQLMeta R_UPDATE_WFLOW_INSTNC_CNT;
	public SQLMeta R_SELECT_WORKFLOW_STEP_ROLE_LIST;
	public SQLMeta R_SELECT_PREV_STEP_LIST;
	public SQLMeta I_WF_RUN_WFLOW_VAR_H_INSERT;
	public SQLMeta I_WF_RUN_STEP_VAR_H_INSERT;
	public SQLMeta I_WF_RUN_WFLOW_VAR_SELECT_LIST;
	public SQLMeta I_WF_RUN_WFLOW_VAR_INSERT_SINGLE;
	public SQLMeta I_WF_RUN_STEP_VAR_INSERT_SINGLE;
	public SQLMeta I_WF_RUN_WFLOW_UPDATE;
	public SQLMeta I_WF_RUN_STEP_SELECT;
	public SQLMeta I_WF_RUN_STEP_UPDATE_STATUS_RESET;
	public SQLMeta R_SELECT_STEP_PROCEED_RULE_LIST;
	public SQLMeta I_WF_RUN_STEP_UPDATE_PATH_YN;
	public SQLMeta I_WF_RUN_STEP_SELECT_PATH;
    public SQLMeta I_WF_RUN_WFLOW_VAR_SEARCH_INSTANCE;
	public SQLMeta I_WF_RUN_STEP_SRVC_UPDATE;
	public SQLMeta I_WF_RUN_STEP_SRVC_INSERT;
	public SQLMeta I_WF_RUN_STEP_UPDATE_STATUS_END;
	public SQLMeta I_WF_RUN_STEP_UPDATE_STATUS_REVOKE;
	public SQLMeta I_WF_RUN_STEP_H_INSERT_STATUS_REVOKE;
	public SQLMeta I_WF_RUN_STEP_SELECT_STATUS_END_CNT;
	public SQLMeta I_WF_RUN_STEP_UPDATE_FINISH;
	public SQLMeta I_WF_RUN_WFLOW_VAR_SELECT_LIST_BY_INSTNC_ID;
	public SQLMeta I_WF_RUN_STEP_VAR_SELECT_LIST_BY_INSTNC_ID;
	public SQLMeta I_WF_RUN_STEP_SRVC_SELECT_LIST_W_STATUS;
	public SQLMeta I_WF_RUN_ROLE_EVENT_DELETE;
	public SQLMeta I_WF_RUN_ROLE_TODO_DELETE;
	public SQLMeta I_WF_RUN_STAFF_TODO_DELETE;
	public SQLMeta I_WF_RUN_STAFF_EVENT_DELETE;
	public SQLMeta I_WF_RUN_ROLE_EVENT_INSERT;
	public SQLMeta I_WF_RUN_ROLE_TODO_INSERT;
	public SQLMeta I_WF_RUN_STAFF_EVENT_INSERT;
	public SQLMeta I_WF_RUN_STAFF_TODO_INSERT;
	public SQLMeta I_WF_RUN_STEP_UPDATE_RSPBL_PERSON;
	public SQLMeta I_WF_RUN_ROLE_TODO_UPDATE;
	public SQLMeta I_WF_RUN_STAFF_TODO_UPDATE;
	public SQLMeta I_WF_RUN_ROLE_EVENT_UPDATE;
	public SQLMeta I_WF_RUN_STAFF_EVENT_UPDATE;
    public SQLMeta I_WF_RUN_ROLE_STAFF_TODO_SELECT_LIST;
    public SQLMeta I_WF_RUN_ROLE_STAFF_DEPT_TODO_SELECT_LIST;
	public SQLMeta I_WF_RUN_ROLE_STAFF_EVENT_SELECT_LIST;
	public SQLMeta R_WF_REP_STEP_ROLE_FOR_EXECUTE_SELECT;
    public SQLMeta I_WF_RUN_STAFF_EVENT_INSERT_FROM_ROLE;
    public SQLMeta I_WF_RUN_STAFF_TODO_INSERT_FROM_ROLE;
    public SQLMeta I_WF_RUN_STEP_SRVC_UPDATE_STATUS_RESET;
	public SQLMeta I_WF_RUN_STEP_APPRV_INSERT;
	public SQLMeta I_WF_RUN_STEP_APPRV_UPDATE;
	public SQLMeta I_WF_RUN_STEP_APPRV_DELETE;
	public SQLMeta I_WF_RUN_STEP_APPRV_SEARCH;
	public SQLMeta I_WF_RUN_WFLOW_H_INSERT;
	public SQLMeta I_WF_RUN_WFLOW_H_SELECT;
	public SQLMeta I_WF_RUN_WFLOW_H_SELECT_LIST;
	public SQLMeta I_WF_RUN_STEP_SELECT_LIST;
    public SQLMeta R_WF_REP_WF_WFLOW_SELECT;
    public SQLMeta R_SELECT_STEP_WITH_ROLE;
    public SQLMeta R_WF_REP_RULE_SELECT_STEP_LIST;
    public SQLMeta R_SELECT_RULE_CMP_LIST;
    public SQLMeta I_UPDATE_RUN_STEP;
	public SQLMeta I_SELECT_RUN_STEP;
    public SQLMeta I_SELECT_WF_RUN_STEP_VAR;
  	public SQLMeta I_SELECT_WF_RUN_STEP_H;
  	public SQLMeta I_SELECT_WF_RUN_WFLOW_VAR_H;
  	public SQLMeta I_SELECT_WF_RUN_STEP_VAR_H;
  	public SQLMeta I_VALIDATE_INSTNC;
	public SQLMeta I_SELECT_WF_RUN_WFLOW_VAR;
	public SQLMeta I_SELECT_RUN_WFLOW;
   	public SQLMeta R_SELECT_ALL_SERVICE_CODE;
}
