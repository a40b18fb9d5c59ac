package galralia.workflow.engine.repository;

import galralia.workflow.engine.Message;
import galralia.workflow.engine.model.CodeValue;
import galralia.workflow.engine.model.IDCountModel;
import galralia.workflow.engine.model.Role;
import galralia.workflow.engine.model.Rule;
import galralia.workflow.engine.model.RuleCmp;
import galralia.workflow.engine.model.Service;
import galralia.workflow.engine.model.ServicePost;
import galralia.workflow.engine.model.ServicePostVariable;
import galralia.workflow.engine.model.ServiceRole;
import galralia.workflow.engine.model.ServiceVariable;
import galralia.workflow.engine.model.Step;
import galralia.workflow.engine.model.StepNext;
import galralia.workflow.engine.model.StepPrev;
import galralia.workflow.engine.model.StepRole;
import galralia.workflow.engine.model.StepVariable;
import galralia.workflow.engine.model.Variable;
import galralia.workflow.engine.model.WflowStepService;
import galralia.workflow.engine.model.Workflow;
import galralia.workflow.engine.model.WorkflowModel;
import galralia.workflow.engine.model.WorkflowRole;
import galralia.workflow.engine.model.WorkflowStep;
import galralia.workflow.engine.model.WorkflowVariable;
import galralia.workflow.engine.util.WflowUtil;
import galralia.workflow.engine.util.WorkflowDao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Data access for workflow definitions, each method running one RepositorySQL statement through
 * the WorkflowDao helpers. Methods that pass a Message key do not declare SQLException, so callers
 * get a void, boolean or object result rather than a checked exception; the others declare
 * SQLException and return the affected row count.
 */
class RepositoryDAO extends WorkflowDao {

	/**
	 * Each DAO instance holds its own RepositorySQL, whose fields are the statement names used
	 * below.
	 */
	RepositorySQL _sql_ = new RepositorySQL();

	// Insert Workflow
	IDCountModel insertWorkflow(Workflow workflow) throws SQLException {
		IDCountModel model = new IDCountModel();
		// The id is generated and written into the caller's Workflow before the insert runs, so
		// the object carries the new id even if the insert then fails.
		workflow.setWflowId(getId(CodeValue.WORKFLOW_ID));
		model.setCnt(insert(_sql_.R_INSERT_WORKFLOW, workflow));
		// The id is read back from the Workflow rather than from the insert result; the insert
		// result only supplies the row count.
		model.setId(workflow.getWflowId());
		return model;
	}

	// Insert Role-User
	void insertUserRole(Role role) {
		// Returns nothing, so the inserted row count is not available to callers; failures are
		// reported under role_insert_error.
		insert(_sql_.R_INSERT_ROLE_USER, Message.role_insert_error, role);
	}

	// Insert Role-Department
	void insertDeptRole(Role role) {
		insert(_sql_.R_INSERT_ROLE_DEPT, Message.role_insert_error, role);
	}

	// Update Workflow
	int updateWorkflow(Workflow workflow) throws SQLException {
		return update(_sql_.R_UPDATE_WORKFLOW, workflow);
	}

	// Update Workflow Status
	int updateStatusWorkflow(Workflow workflow) throws SQLException {
		return update(_sql_.R_UPDATE_STATUS_WORKFLOW, workflow);
	}

	// Delete Workflow
	int deleteWorkflow(Workflow workflow) throws SQLException {
		return delete(_sql_.R_DELETE_WORKFLOW, workflow);
	}

	// Find Workflow
	Workflow selectWorkflow(Workflow workflow) {
		return select(_sql_.R_SELECT_WORKFLOW, Message.wflow_no_obj, workflow);
	}

	// Update Step
	int updateStep(Step step) throws SQLException {
		return update(_sql_.R_UPDATE_STEP, step);
	}

	// Delete Step
	int deleteStep(Step step) throws SQLException {
		return delete(_sql_.R_DELETE_STEP, step);
	}

	// Update Next Step
	int updateNextStep(StepNext nStep) throws SQLException {
		return update(_sql_.R_UPDATE_NEXT_STEP, nStep);
	}

	// Delete Next Step
	int deleteNextStep(StepNext nStep) throws SQLException {
		return delete(_sql_.R_DELETE_NEXT_STEP, nStep);
	}

	// Insert Variable
	int insertVariable(Variable var) throws SQLException {
		// Only a blank var id gets a generated one, so a caller-supplied id is kept as is.
		if (WflowUtil.isEmptyStr(var.getVarId())) {
			var.setVarId(getId(CodeValue.VARIABLE_ID));
		}
		return insert(_sql_.R_INSERT_VARIABLE, var);
	}

	// Select Variable by name and type
	Variable selectVariableByNmTp(Variable var) throws SQLException {
		return select(_sql_.R_SELECT_VARIABLE_BY_NM_TP, var);
	}

	// Insert Rule
	int insertRule(Rule rule) throws SQLException {
		// Unlike insertVariable, a rule always gets a fresh id here, replacing any id already set
		// on it.
		rule.setRuleId(getId(CodeValue.RULE_ID));
		return insert(_sql_.R_INSERT_RULE, rule);
	}

	// Find Step List
	ArrayList<Step> findStep(Step step) throws SQLException {
		return selectList(_sql_.R_FIND_STEP_LIST, step);
	}

	// Find Workflow List
	ArrayList<Workflow> findWorkflow(Workflow workflow) throws SQLException {
		return selectList(_sql_.R_FIND_WFLOW_LIST, workflow);
	}

	// Insert Step Role
	int insertStepRole(StepRole role) throws SQLException {
		return insert(_sql_.R_INSERT_STEP_ROLE, role);
	}

	// Find Rule
	ArrayList<Rule> findRule(Rule rule) throws SQLException {
		return selectList(_sql_.R_FIND_RULE, rule);
	}

	// Find Rule List
	ArrayList<Rule> searchRule(Rule rule) throws SQLException {
		return selectList(_sql_.R_SEARCH_RULE, rule);
	}

	// Find Rule Compare List
	ArrayList<RuleCmp> searchRuleCmp(RuleCmp rule) throws SQLException {
		return selectList(_sql_.R_SEARCH_RULE_CMP, rule);
	}

	// Update Service
	int updateService(Service service) throws SQLException {
		return update(_sql_.R_UPDATE_SERVICE, service);
	}

	// Delete Service
	int deleteService(Service service) throws SQLException {
		return delete(_sql_.R_DELETE_SERVICE, service);
	}

	// Find Service
	Service getService(Service service) throws SQLException {
		return select(_sql_.R_SELECT_SERVICE, service);
	}

	// Find Service
	ArrayList<Service> findService(Service service) throws SQLException {
		 return selectList(_sql_.R_FIND_SERVICE, service);
	}

	// Update Rule
	int updateRule(Rule rule) throws SQLException {
		// The current timestamp is copied into the old-timestamp field just before the update, so
		// R_UPDATE_RULE receives both values; callers should pass the rule with the timestamp they
		// read, not a newly set one.
		rule.setOldLastChngTmstmp(rule.getLastChngTmstmp());
		return update(_sql_.R_UPDATE_RULE, rule);
	}

	// Delete Rule
	int deleteRule(Rule rule) throws SQLException {
		return delete(_sql_.R_DELETE_RULE, rule);
	}

	// Find Rule
	Rule getRule(Rule rule) throws SQLException {
		return select(_sql_.R_SELECT_RULE, rule);
	}

	// Delete Rule Compare
	int deleteRuleItemCompare(RuleCmp ruleCmp) throws SQLException {
		return delete(_sql_.R_DELETE_RULE_CMP, ruleCmp);
	}

	// Find Service List
	ArrayList<Service> searchService(Service service) throws SQLException {
		 return selectList(_sql_.R_SEARCH_SERVICE, service);
	}

	// Find Step List
	ArrayList<Step> searchStep(Step step) throws SQLException {
		return selectList(_sql_.R_SEARCH_STEP, step);
	}

	// Insert Post Process
	int insertServicePost(ServicePost post) throws SQLException {
		return insert(_sql_.R_INSERT_SERVICE_POST, post);
	}

	// Update Post Process
	int updateServicePost(ServicePost post) throws SQLException {
		return update(_sql_.R_UPDATE_SERVICE_POST, post);
	}

	// Insert Post Process Variable
	int insertServicePostVariable(ServicePostVariable var) throws SQLException {
		return insert(_sql_.R_INSERT_SERVICE_POST_VAR, var);
	}

	// Update Post Process Variable
	int updateServicePostVariable(ServicePostVariable var) throws SQLException {
		return update(_sql_.R_UPDATE_SERVICE_POST_VAR, var);
	}

	// Insert Post Process User
	int insertServicePostUser(ServicePost post) throws SQLException {
		return insert(_sql_.R_INSERT_SERVICE_POST_USER, post);
	}

	// Update Post Process User
	int updateServicePostUser(ServicePost post) throws SQLException {
		return update(_sql_.R_UPDATE_SERVICE_POST_USER, post);
	}

	// Delete Post Process
	int deleteServicePost(ServicePost post) throws SQLException {
		return delete(_sql_.R_DELETE_SERVICE_POST, post);
	}

	// Delete Post Process User
	int deleteServicePostUser(ServicePost post) throws SQLException {
		return delete(_sql_.R_DELETE_SERVICE_POST_USER, post);
	}

	// Delete Post Process Variable
	int deleteServicePostVariable(ServicePostVariable var) throws SQLException {
		return delete(_sql_.R_DELETE_SERVICE_POST_VAR, var);
	}

	// Select Post Process List
	ArrayList<ServicePost> selectServicePostList(ServicePost post) throws SQLException {
		return selectList(_sql_.R_SELECT_SERVICE_POST_LIST, post);
	}

	// Select Post Process
	ServicePost getServicePost(ServicePost post) throws SQLException {
		return select(_sql_.R_SELECT_SERVICE_POST, post);
	}

	// Select Post Process Variable List
	ArrayList<ServicePostVariable> selectServicePostVarList(ServicePostVariable var) throws SQLException {
		return selectList(_sql_.R_SELECT_SERVICE_POST_VAR_LIST, var);
	}

	// Select Post Process Variable
	ServicePostVariable getServicePostVar(ServicePostVariable var) throws SQLException {
		return select(_sql_.R_SELECT_SERVICE_POST_VAR, var);
	}

	// Update Service Variable
	int updateServiceVariable(ServiceVariable var) throws SQLException {
		return update(_sql_.R_UPDATE_SERVICE_VARIABLE, var);
	}

	// Delete Service Variable
	int deleteServiceVariable(ServiceVariable var) throws SQLException {
		return delete(_sql_.R_DELETE_SERVICE_VARIABLE, var);
	}

	// Select Service Variable List
	ArrayList<ServiceVariable> selectServiceVariableList(ServiceVariable var) throws SQLException {
		return selectList(_sql_.R_SELECT_SERVICE_VARIABLE_LIST, var);
	}

	// Select Service Variable
	ServiceVariable getServiceVariable(ServiceVariable var) throws SQLException {
		return select(_sql_.R_SELECT_SERVICE_VARIABLE, var);
	}

	// Update Service Role
	int updateServiceRole(WorkflowModel service) throws SQLException {
		return update(_sql_.R_UPDATE_SERVICE_ROLE, service);
	}

	// Insert Service Role
	int insertServiceRole(WorkflowModel service) throws SQLException {
		return insert(_sql_.R_INSERT_SERVICE_ROLE, service);
	}

	// Select Service Role
	ServiceRole selectServiceRole(ServiceRole srole) throws SQLException {
		return select(_sql_.R_SELECT_SERVICE_ROLE, srole);
	}

	// Select Service Role List
	ArrayList<ServiceRole> selectServiceRoleList(ServiceRole srole) throws SQLException {
		return selectList(_sql_.R_SELECT_SERVICE_ROLE_LIST, srole);
	}

	// Select Service Post Process by Global Unique id
	ServicePost selectServicePostByGuid(ServicePost post) throws SQLException {
		return select(_sql_.R_SELECT_SERVICE_POST_BY_GUID, post);
	}

	// Delete Service Role
	int deleteServiceRole(ServiceRole srole) throws SQLException {
		return delete(_sql_.R_DELETE_SERVICE_ROLE, srole);
	}

	// Delete Workflow Role
	int deleteWorkflowRole(WorkflowRole wrole) throws SQLException {
		return delete(_sql_.R_DELETE_WORKFLOW_ROLE, wrole);
	}

	// Delete Step Role
	int deleteStepRole(StepRole srole) throws SQLException {
		return delete(_sql_.R_DELETE_STEP_ROLE, srole);
	}

	// Delete Role-User
	void deleteUserRole(Role role) {
		// Returns nothing; failures are reported under role_delete_error.
		delete(_sql_.R_DELETE_ROLE_USER, Message.role_delete_error, role);
	}

	// Delete Role-Department
	void deleteDeptRole(Role role) {
		delete(_sql_.R_DELETE_ROLE_DEPT, Message.role_delete_error, role);
	}

	// Update Rule Compare
	int updateRuleItemCompare(RuleCmp ruleCmp) throws SQLException {
		// Same timestamp copy as updateRule, applied to the rule compare row before
		// R_UPDATE_RULE_CMP.
		ruleCmp.setOldLastChngTmstmp(ruleCmp.getLastChngTmstmp());
		return update(_sql_.R_UPDATE_RULE_CMP, ruleCmp);
	}

	// Find Rule Compare
	RuleCmp selectRuleItemCompare(RuleCmp ruleCmp) throws SQLException {
		return select(_sql_.R_SELECT_RULE_CMP, ruleCmp);
	}

	// Copy Workflow Role
	void insertCopyWorkflowRole(WorkflowRole wRole) {
		 // Runs the copy statement through update even though the method is named insert; the
		 // boolean result is dropped, so callers cannot tell from here whether any role was
		 // copied.
		 update(_sql_.R_COPY_WORKFLOW_ROLE, Message.wflow_role_insert_error, wRole);
	}

	// Copy Step Role
	void insertCopyStepRole(StepRole sRole) {
		 // Same as insertCopyWorkflowRole: the copy runs through update and its result is dropped.
		 update(_sql_.R_COPY_STEP_ROLE, Message.step_role_insert_error, sRole);
	}

	// Find Workflow List
	ArrayList<Workflow> searchWorkflow(Workflow workflow) {
		return selectList(_sql_.R_SEARCH_WORKFLOW, Message.wflow_op_error, workflow);
	}

	// Insert Step
	int insertStep(Step step) throws SQLException {
		// Sequence 0 and Integer.MAX_VALUE are both routed to the terminate-step insert; every
		// other value, negatives included, uses R_INSERT_STEP. For example, seq 0 or 2147483647
		// goes to R_INSERT_TERMINATE_STEP, and seq 1 or 5 goes to R_INSERT_STEP.
		if (step.getStepSeq() == 0 || step.getStepSeq() == Integer.MAX_VALUE) {
			return insert(_sql_.R_INSERT_TERMINATE_STEP, step);
		} else {
			return insert(_sql_.R_INSERT_STEP, step);
		}
	}

	// Find Step Detail
	Step selectStep(Step step) throws SQLException {
		return select(_sql_.R_SELECT_STEP, step);
	}

	// Insert Next Step
	void insertNextStep(StepNext nStep) {
		// Returns nothing; failures are reported under nxt_step_insert_error.
		insert(_sql_.R_INSERT_NEXT_STEP, Message.nxt_step_insert_error, nStep);
	}

	// Select Service by Service Screen
	Service selectServiceBySrvcScrn(Service service) throws SQLException {
		return select(_sql_.R_SELECT_SERVICE_BY_SRVC_SCRN, service);
	}

	// Insert Service
	int insertService(Service srvc) throws SQLException {
		return insert(_sql_.R_INSERT_SERVICE, srvc);
	}

	// Insert Step and Service Relation
	void insertStepServiceRelation(Service srvc) {
		insert(_sql_.R_INSERT_STEP_SRVC_REL, Message.srvc_rel_insert_error, srvc);
	}

	// Insert Service Variable
	int insertServiceVariable(ServiceVariable var) throws SQLException {
		return insert(_sql_.R_INSERT_SERVICE_VARIABLE, var);
	}

	// Select Service Variable by Name and Type
	ServiceVariable selectServiceVariableByNameType(ServiceVariable var) throws SQLException {
		return select(_sql_.R_SELECT_SERVICE_VARIABLE_BY_NM_TP, var);
	}

	// Insert Rule Compare
	void insertRuleCmp(RuleCmp rule) {
		insert(_sql_.R_INSERT_RULE_CMP, Message.rule_cmp_insert_error, rule);
	}

	// Update Step Role
	int updateStepRole(StepRole role) throws SQLException {
		return update(_sql_.R_UPDATE_STEP_ROLE, role);
	}

	// Find Step List
	ArrayList<Step> selectStepList(Step step) {
		return selectList(_sql_.R_SELECT_STEP_LIST, Message.step_op_error, step);
	}

	// Find Step Service
	ArrayList<Service> selectStepServiceList(Step step) {
		// The parameter is a Step but the rows come back as Service; the empty Service passed last
		// selects the row type.
		return selectList(_sql_.R_SELECT_STEP_SERVICE_LIST, Message.step_srvc_op_error, step, new Service());
	}

	// Insert Step Variable
	void insertStepVariable(StepVariable sVar) {
		insert(_sql_.R_INSERT_STEP_VARIABLE, Message.step_var_op_error, sVar);
	}

	// Remove Step Variable
	boolean deleteStepVariable(StepVariable sVar) {
		// Returns the helper's boolean outcome instead of a row count.
		return delete(_sql_.R_DELETE_STEP_VARIABLE, Message.step_var_op_error, sVar);
	}

	// Update Step Variable
	boolean updateStepVariable(StepVariable sVar) {
		return update(_sql_.R_UPDATE_STEP_VARIABLE, Message.step_var_op_error, sVar);
	}

	// Find Step Variable
	StepVariable selectStepVariable(StepVariable sVar) {
		return select(_sql_.R_SELECT_STEP_VARIABLE, Message.step_var_op_error, sVar);
	}

	// Find Workflow Variable
	WorkflowVariable selectWorkflowVariable(WorkflowVariable var) {
		return select(_sql_.R_SELECT_WORKFLOW_VAR, Message.wflow_var_op_error, var);
	}

	// Find Step Variable List
	ArrayList<StepVariable> selectStepVariableList(Step step) {
		// Queried by Step, returned as StepVariable rows, with the row type given by the trailing
		// instance.
		return selectList(_sql_.R_SELECT_STEP_VARIABLE_LIST, Message.step_var_op_error, step, new StepVariable());
	}

	// Find Workflow Step List
	ArrayList<WorkflowStep> selectWorkflowStepList(Workflow workflow) {
		// Queried by Workflow, returned as WorkflowStep rows.
		return selectList(_sql_.R_SELECT_WORKFLOW_STEP_LIST, Message.wflow_step_op_error, workflow, new WorkflowStep());
	}

	// Find Step Role List
	ArrayList<StepRole> selectStepRoleList(Step step) {
		return selectList(_sql_.R_SELECT_STEP_ROLE_LIST, Message.step_role_op_error, step, new StepRole());
	}

	// Save workflow variable
	WorkflowVariable saveWorkflowVariable(WorkflowVariable var) {
		// Hands the workflow-variable insert statement and its matching select statement to save,
		// both reported under wflow_var_op_error, and returns the WorkflowVariable that save
		// yields.
		return save(var, _sql_.R_INSERT_WORKFLOW_VAR, Message.wflow_var_op_error, _sql_.R_SELECT_WORKFLOW_VAR, Message.wflow_var_op_error);
	}

	// Update workflow variable
	boolean updateWorkflowVariable(WorkflowVariable var) {
		return update(_sql_.R_UPDATE_WORKFLOW_VAR, Message.step_prev_step_update_error, var);
	}

	// Delete workflow variable
	boolean deleteWorkflowVariable(WorkflowVariable var) {
		return delete(_sql_.R_DELETE_WORKFLOW_VAR, Message.step_prev_step_update_error, var);
	}

	// Select step prev list
	ArrayList<StepPrev> selectStepPrevStepList(Step step) {
		return selectList(_sql_.R_SELECT_STEP_PREV_STEP_LIST, Message.step_prev_step_select_list_error, step, new StepPrev());
	}

	// Update previous step
	boolean updatePrvsStep(StepPrev prvStep) {
		return update(_sql_.R_UPDATE_STEP_PREV_STEP, Message.step_prev_step_update_error, prvStep);
	}

	// Select step next list
	ArrayList<StepNext> selectStepNextStepList(WorkflowModel step) {
		// Takes any WorkflowModel as the parameter, so callers can pass a Step or another model
		// with the fields the statement needs.
		return selectList(_sql_.R_SELECT_STEP_NEXT_STEP_LIST, Message.step_next_step_select_list_error, step, new StepNext());
	}

	// Select workflow variable list
	ArrayList<WorkflowVariable> selectWorkflowVariableList(Workflow workflow) {
		return selectList(_sql_.R_SELECT_WORKFLOW_VAR_LIST, Message.wflow_var_op_error, workflow, new WorkflowVariable());
	}

	// Update workflow role
	int updateWorkflowRole(WorkflowRole wRole) throws SQLException {
		return update(_sql_.R_UPDATE_WORKFLOW_ROLE ,wRole);
	}

	// Insert workflow role
	void insertWorkflowRole(WorkflowRole wRole) {
		insert(_sql_.R_INSERT_WORKFLOW_ROLE, Message.wflow_role_op_error ,wRole);
	}

	// Select workflow role list
	ArrayList<WorkflowRole> selectWorkflowRoleList(Workflow workflow) {
		return selectList(_sql_.R_SELECT_WORKFLOW_ROLE_LIST, Message.wflow_role_op_error, workflow, new WorkflowRole());
	}

	// Find step next step
	StepNext selectStepNextStep(StepNext stepNext) {
		return select(_sql_.R_SELECT_STEP_NEXT_STEP, Message.nxt_step_op_error, stepNext);
	}

	// Find workflow step
	WorkflowStep selectWorkflowStep(WorkflowStep workflowStep) {
		return select(_sql_.R_SELECT_WORKFLOW_STEP, Message.wflow_step_op_error, workflowStep);
	}

	// Find workflow key variable
	ArrayList<WorkflowVariable> selectWorkflowKeyVariable(WflowStepService step) {
		// Parameter is a WflowStepService, rows come back as WorkflowVariable.
		return selectList(_sql_.R_SELECT_WORKFLOW_KEY_VAR, Message.wflow_var_select_list_error, step, new WorkflowVariable());
	}

	// Search Step by Service
	ArrayList<WflowStepService> searchStepBySrvc(Service service) {
		return selectList(_sql_.R_SEARCH_STEP_BY_SRVC, Message.step_select_list_error, service, new WflowStepService());
	}

	// Search Step by Service Screen
	ArrayList<WflowStepService> searchStepBySrvcScrn(Service service) {
		return selectList(_sql_.R_SEARCH_STEP_BY_SRVC_SCRN, Message.step_select_list_error, service, new WflowStepService());
	}

	// Check role config data
	List<Step> selectStepListByWorkflowStepRole(Workflow workflow) {
		// Returns the workflow's steps matched by R_VALIDATE_ROLE as plain Step objects.
		return selectList(_sql_.R_VALIDATE_ROLE, Message.step_next_step_select_list_error, workflow, new Step());
	}

	// Check auth config data
	List<Step> selectStepListByWorkflowStepAuth(Workflow workflow) {
		// Same shape as the role check, using R_VALIDATE_AUTH.
		return selectList(_sql_.R_VALIDATE_AUTH, Message.step_next_step_select_list_error, workflow, new Step());
	}

	// Check variable config data
	List<Step> selectStepListByWorkflowStepVar(Workflow workflow) {
		// Same shape as the role check, using R_VALIDATE_VAR.
		return selectList(_sql_.R_VALIDATE_VAR, Message.step_next_step_select_list_error, workflow, new Step());
	}

	// Copy Step
	int insertCopyStep(Step step) throws SQLException {
		return insert(_sql_.R_INSERT_COPY_STEP, step);
	}

	// Get Start Rule
	Rule selectStartRule(WflowStepService serviceStep) throws SQLException {
		// The parameter is a WflowStepService and the row type comes from the new Rule passed
		// last; this is the only select here that takes an explicit result instance.
		return select(_sql_.R_SELECT_START_RULE, serviceStep, new Rule());
	}
}
