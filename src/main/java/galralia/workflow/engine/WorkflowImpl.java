/*
 * Validates and forwards create, read, update, delete and search requests for workflow
 * definitions: workflows, steps, next and previous step links, services, service variables,
 * service posts and their variables, rules, roles and variables. Most public operations first call
 * a validation routine that returns either null or a Message constant. checkError turns a non-null
 * message into a WorkflowException tagged with the request type, so a failed check stops the call
 * before storage is touched. Requests that pass go to the repository taken from
 * RepositoryImpl.getInstance(); getPath goes to the workflow engine instead, and the WorkflowModel
 * search goes to a new HistoryImpl. getInstance keeps one shared instance in a static field.
 */
package galralia.workflow.engine;

import galralia.workflow.engine.history.HistoryImpl;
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
import galralia.workflow.engine.repository.IRepository;
import galralia.workflow.engine.repository.RepositoryImpl;
import galralia.workflow.engine.util.WflowUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This is the implementation for IWorkflow interface.
 *
 */
public class WorkflowImpl implements IWorkflow{

	/**
	 * The one shared instance handed out by getInstance. It stays null until the first call and is
	 * assigned nowhere else in this class.
	 */
	private static IWorkflow single;
	/**
	 * Storage backend behind nearly every public method. It is set once in the constructor and
	 * used only after the matching validation has passed.
	 */
	private IRepository repository;
	/**
	 * Used only by getPath. Field initializers run before the constructor body, so the engine is
	 * fetched before the repository is.
	 */
	private IWorkflowEngine engineAPI = WorkflowEngineImpl.getInstance();

	/**
	 * Creates an instance.
	 */
	WorkflowImpl(){
		// The constructor is package-private, so code outside this package has to obtain an
		// instance through getInstance.
		this.repository = RepositoryImpl.getInstance();
	}

	/**
	 * Returns an instance.
	 *
	 * @return {@link IWorkflow}
	 */

	public static IWorkflow getInstance() {
		// Built on the first call only. Later calls skip construction and return the stored
		// object.
		if (single == null) {
			single = new WorkflowImpl();
		}

		return single;
	}

	/**
	 * @see galralia.workflow.engine.IWorkflow#addWorkflow(Workflow)
	 */

	public String addWorkflow (Workflow workflow) {
		// Validation runs first. A null workflow, or one missing institution code, last-change
		// GUID, name or type, is rejected with an ADD-tagged WorkflowException before any default
		// is applied or anything is stored.
		addWorkflowValidationCheck(workflow);
		// A workflow with no status code starts in Workflow.STATUS_EDIT, while a status supplied
		// by the caller is kept. The caller's object is changed in place, and that same object is
		// what the repository stores.
		if (WflowUtil.isEmptyStr(workflow.getWflowStsCd())) {
			workflow.setWflowStsCd(Workflow.STATUS_EDIT);
		}

		// The workflow is stored first and its id is kept. The terminate step and then the start
		// step are added afterwards with the same workflow object. The method returns the workflow
		// id, not either step.
		String id = repository.addWorkflow(workflow);
        repository.addTerminateStep(workflow);
        repository.addStartStep(workflow);
        return id;
	}

	/**
	 * @see galralia.workflow.engine.IWorkflow#updateWorkflowStatus(Workflow)
	 */

	public boolean updateWorkflowStatus(Workflow workflow) {
		// Only a non-null workflow, its id and its status code are required here. updateWorkflow
		// additionally demands every field needed for an add.
		updateWorkflowStatusValidationCheck(workflow);

		return repository.updateWorkflowStatus(workflow);
	}

	/**
	 * @see galralia.workflow.engine.IWorkflow#updateWorkflow(Workflow)
	 */

	public boolean updateWorkflow(Workflow workflow) {
		updateWorkflowValidationCheck(workflow);
		return repository.updateWorkflow(workflow);
	}

	/**
	 * @see galralia.workflow.engine.IWorkflow#deleteWorkflow(Workflow)
	 */

	public boolean deleteWorkflow(Workflow workflow) {
		// Delete needs nothing beyond a non-null workflow and its id. The repository's boolean
		// result is returned unchanged.
		deleteWorkflowValidationCheck(workflow);
		return repository.deleteWorkflow(workflow);
	}

	/**
	 * @see galralia.workflow.engine.IWorkflow#getWorkflow(Workflow)
	 */

	public Workflow getWorkflow(Workflow workflow) {
		getWorkflowValidationCheck(workflow);
		return repository.getWorkflow(workflow);
	}

	/**
	 * @see galralia.workflow.engine.IWorkflow#searchWorkflow(Workflow)
	 */

	public ArrayList<Workflow> searchWorkflow (Workflow workflow) {
		// Search needs only an institution code, whereas findWorkflow also needs a name. Both
		// return whatever list the repository builds.
		searchWorkflowValidationCheck(workflow);
		return repository.searchWorkflow(workflow);
	}

	/**
	 * @see galralia.workflow.engine.IWorkflow#findWorkflow(Workflow)
	 */

	public ArrayList<Workflow> findWorkflow(Workflow workflow) {
		findWorkflowValidationCheck(workflow);
		return repository.findWorkflow(workflow);
	}

	/**
	 * Validation check before processing by {@link IWorkflow#addWorkflow(Workflow)}
	 *
	 * @param workflow Workflow
	 */
	private void addWorkflowValidationCheck(Workflow workflow) {
		String msg = getWorkflowValidationErrorMessage(workflow);
		// checkError throws when msg is non-null, so a failed check ends addWorkflow here.
		// Message.ADD tags the exception with the request type.
		checkError(msg, Message.ADD);
	}

	/**
	 * Validation check before processing by {@link IWorkflow#updateWorkflow(Workflow)}
	 *
	 * @param workflow
	 */
	private void updateWorkflowValidationCheck(Workflow workflow) {
		String msg = getWorkflowUpdateValidationErrorMessage(workflow);
		checkError(msg, Message.UPDATE);
	}

	/**
	 * Validation check before processing by {@link IWorkflow#updateWorkflowStatus(Workflow)}
	 *
	 * @param workflow Workflow
	 */
	private void updateWorkflowStatusValidationCheck(Workflow workflow){
		String msg = getWorkflowStatusUpdateValidationErrorMessage(workflow);
		checkError(msg, Message.UPDATE);
	}

	/**
	 * Validation check before processing by {@link IWorkflow#deleteWorkflow(Workflow)}
	 *
	 * @param workflow Workflow
	 */
	private void deleteWorkflowValidationCheck(Workflow workflow){
		String msg = getWorkflowDeleteValidationErrorMessage(workflow);
		checkError(msg, Message.DELETE);
	}

	/**
	 * Validation check before processing by {@link IWorkflow#getWorkflow(Workflow)}
	 *
	 * @param workflow Workflow
	 */
	private void getWorkflowValidationCheck(Workflow workflow){
		String msg = getWorkflowGetValidationErrorMessage(workflow);
		checkError(msg, Message.GET);
	}

	/**
	 * Validation check before processing by {@link IWorkflow#searchWorkflow(Workflow)}
	 *
	 * @param workflow Workflow
	 */
	private void searchWorkflowValidationCheck(Workflow workflow){
		String msg = getWorkflowSearchValidationErrorMessage(workflow);
		checkError(msg, Message.SEARCH);
	}

	/**
	 * Validation check before processing by {@link IWorkflow#findWorkflow(Workflow)}
	 *
	 * @param workflow Workflow
	 */
	private void findWorkflowValidationCheck(Workflow workflow){
		String msg = getWorkflowFindValidationErrorMessage(workflow);
		checkError(msg, Message.FIND);
	}

	/**
	 * Validation check parameters for {@code IWorkflow#addWorkflow}
	 *
	 * @param workflow Workflow
	 *
	 * @return String Returns error message if validation result is error.<br>
	 * {@code If errors are found, message is returned, otherwise NULL is returned.}
	 */
	private String getWorkflowValidationErrorMessage(Workflow workflow) {
		// Checks run in a fixed order and the first failure wins. For example, with both name and
		// type empty the caller sees only wflow_no_nm. A null return means every required field is
		// present.
		if (workflow == null) {return Message.wflow_no_obj;}
		if (WflowUtil.isEmptyStr(workflow.getInstCd())) {return Message.wflow_no_inst_cd;}
		if (WflowUtil.isEmptyStr(workflow.getLastChngGuid())) {return Message.wflow_no_guid;}
		if (WflowUtil.isEmptyStr(workflow.getWflowNm())) {return Message.wflow_no_nm;}
		if (WflowUtil.isEmptyStr(workflow.getWflowTpCd())) {return Message.wflow_no_tp;}

		return null;
	}

	/**
	 * Validation check parameters for {@code IWorkflow#updateWorkflow}<br>
	 * It checks the parameters by calling {@link #getWorkflowValidationErrorMessage(Workflow)}as well.
	 *
	 * @param workflow Workflow
	 *
	 * @return String Returns error message if validation result is error.<br>
	 * {@code If errors are found, message is returned, otherwise NULL is returned.}
	 */
	private String getWorkflowUpdateValidationErrorMessage(Workflow workflow) {
		if (workflow == null) {return Message.wflow_no_obj;}

		// Runs the add checks first, then the status-update checks, and returns the first message
		// found. Example: a workflow with institution code, GUID, name and type but no id passes
		// the add checks and then fails with wflow_no_id. Given an id but no status, it fails with
		// wflow_no_sts.
		String msg = getWorkflowValidationErrorMessage(workflow);
		return (msg != null) ?  msg : getWorkflowStatusUpdateValidationErrorMessage(workflow);
	}

	/**
	 * Validation check parameters for {@code IWorkflow#updateWorkflowStatus}
	 *
	 * @param workflow Workflow
	 *
	 * @return String Returns error message if validation result is error.<br>
	 * {@code If errors are found, message is returned, otherwise NULL is returned.}
	 */
	private String getWorkflowStatusUpdateValidationErrorMessage(Workflow workflow){
		if (workflow == null) {return Message.wflow_no_obj;}
		// The id is checked before the status, so a workflow missing both reports wflow_no_id.
		if (WflowUtil.isEmptyStr(workflow.getWflowId())) {return Message.wflow_no_id;}
		if (WflowUtil.isEmptyStr(workflow.getWflowStsCd())) {return Message.wflow_no_sts;}

		return null;
	}

	/**
	 * Validation check parameters for {@code IWorkflow#getWorkflow}
	 *
	 * @param workflow Workflow
	 *
	 * @return String Returns error message if validation result is error.<br>
	 * {@code If errors are found, message is returned, otherwise NULL is returned.}
	 */
	private String getWorkflowGetValidationErrorMessage(Workflow workflow) {
		// Get and delete require the same two things: a non-null workflow and its id. The
		// institution code is not checked for either.
		if (workflow == null) {return Message.wflow_no_obj;}
		if (WflowUtil.isEmptyStr(workflow.getWflowId())) {return Message.wflow_no_id;}

		return null;
	}

	/**
	 * Validation check parameters for {@code IWorkflow#deleteWorkflow}
	 *
	 * @param workflow Workflow
	 *
	 * @return String Returns error message if validation result is error.<br>
	 * {@code If errors are found, message is returned, otherwise NULL is returned.}
	 */
	private String getWorkflowDeleteValidationErrorMessage(Workflow workflow) {
		if (workflow == null) {return Message.wflow_no_obj;}
		if (WflowUtil.isEmptyStr(workflow.getWflowId())) {return Message.wflow_no_id;}

		return null;
	}

	/**
	 * Validation check parameters for {@code IWorkflow#searchWorkflow}
	 *
	 * @param workflow Workflow
	 *
	 * @return String Returns error message if validation result is error.<br>
	 * {@code If errors are found, message is returned, otherwise NULL is returned.}
	 */
	private String getWorkflowSearchValidationErrorMessage (Workflow workflow) {
		if (workflow == null) {return Message.wflow_no_obj;}
		if (WflowUtil.isEmptyStr(workflow.getInstCd())) {return Message.wflow_no_inst_cd;}

		return null;
	}

	/**
	 * Validation check parameters for {@code IWorkflow#findWorkflow}
	 *
	 * @param workflow Workflow
	 *
	 * @return String Returns error message if validation result is error.<br>
	 * {@code If errors are found, message is returned, otherwise NULL is returned.}
	 */
	private String getWorkflowFindValidationErrorMessage (Workflow workflow) {
		// Find is stricter than search. An institution code alone is not enough; the workflow name
		// must also be set.
		if (workflow == null) {return Message.wflow_no_obj;}
		if (WflowUtil.isEmptyStr(workflow.getInstCd())) {return Message.wflow_no_inst_cd;}
		if (WflowUtil.isEmptyStr(workflow.getWflowNm())) {return Message.wflow_no_nm;}

		return null;
	}

	/**
	 * Throws a {@link WorkflowException}.<br>
	 * This function is called when validation fails for each type of client request.<br>
	 * If programmers need detailed information for the error, this error message will be very helpful.
	 *
	 * @param msg Error message<br>
	 * 		{@code Description about errors(mainly about parameters and business rules).}
	 * @param type Request type<br>
	 * 		{@code One of GET, ADD, UPDATE, DELETE, SEARCH and FIND.}
	 */
	private void checkError(String msg, String type) {
		// Null means the check passed and the method returns quietly. Any other value is thrown as
		// a WorkflowException carrying the message and the request type, so callers never get a
		// return value after a failed check.
		if (msg != null) {throw new WorkflowException(msg,type);}
	}

	public Step addStep (Step step) {

		// a step without a linked workflow or workflow step defaults to the single type
		if(WflowUtil.isEmptyStr(step.getStepTpCd())) {
			// A type already set by the caller skips this block. Example: stepWflowId set and
			// stepWflowStepId empty makes noStepWflowId false, so the step becomes
			// STEP_TYPE_WFLOW. With both empty, the step becomes STEP_TYPE_SRVC.
			boolean noStepWflowId = WflowUtil.isEmptyStr(step.getStepWflowId());
			boolean noStepWflowStepId = WflowUtil.isEmptyStr(step.getStepWflowStepId());
			step.setStepTpCd((noStepWflowId && noStepWflowStepId) ? Step.STEP_TYPE_SRVC : Step.STEP_TYPE_WFLOW ); 
		}
		
		// The default is filled in before validation, so the type-code check in
		// getStepAddValidationErrorMessage sees the filled-in type rather than the caller's empty
		// one.
		addStepValidationCheck(step);
		return repository.addStep(step);
	}
	
	public void addNextStep (StepNext nStep) {
		// Institution code, source workflow id, source step id, next workflow id and next step id
		// are all required. Each workflow id is checked before its step id.
		addNextStepValidationCheck(nStep);
		repository.addNextStep(nStep);
	}
	
	private void addNextStepValidationCheck(StepNext nStep){
		String msg = getNextStepAddValidationCheckErrorMessage(nStep);
		checkError(msg,Message.ADD);
	}
	
	private String getNextStepAddValidationCheckErrorMessage(StepNext nStep) {
		// A missing institution code reports wflow_no_inst_cd, the workflow-level message that
		// every entity type in this class reuses.
		if (nStep == null) {return Message.nxt_step_no_obj;}
		if (WflowUtil.isEmptyStr(nStep.getInstCd())) {return Message.wflow_no_inst_cd;}
		if (WflowUtil.isEmptyStr(nStep.getWflowId())) {return Message.nxt_step_no_wflow_id;}
		if (WflowUtil.isEmptyStr(nStep.getStepId())) {return Message.nxt_step_no_step_id;}
		if (WflowUtil.isEmptyStr(nStep.getNxtWflowId())) {return Message.nxt_step_no_next_wflow_id;}
		if (WflowUtil.isEmptyStr(nStep.getNxtStepId())) {return Message.nxt_step_no_next_step_id;}
		
		return null;
	}
	
	public boolean updateNextStep (StepNext nStep) {
		// Update reuses the add rules, so a next-step link update needs the same full key set. The
		// only difference is that a failure is tagged UPDATE instead of ADD.
		checkError(getNextStepAddValidationCheckErrorMessage(nStep), Message.UPDATE);
		return repository.updateNextStep(nStep);
	}

	public boolean deleteNextStep (StepNext nStep) {
		deleteNextStepValidationCheck(nStep);
		return repository.deleteNextStep(nStep);
	}
	
	private void deleteNextStepValidationCheck(StepNext nStep){
		String msg = getNextStepDeleteValidationCheckErrorMessage(nStep);
		checkError(msg,Message.DELETE);
	}
	
	private String getNextStepDeleteValidationCheckErrorMessage(StepNext nStep) {
		// Same fields in the same order as the add check. Only the request type passed by
		// deleteNextStepValidationCheck differs.
		if (nStep == null) {return Message.nxt_step_no_obj;}
		if (WflowUtil.isEmptyStr(nStep.getInstCd())) {return Message.wflow_no_inst_cd;}
		if (WflowUtil.isEmptyStr(nStep.getWflowId())) {return Message.nxt_step_no_wflow_id;}
		if (WflowUtil.isEmptyStr(nStep.getStepId())) {return Message.nxt_step_no_step_id;}
		if (WflowUtil.isEmptyStr(nStep.getNxtWflowId())) {return Message.nxt_step_no_next_wflow_id;}
		if (WflowUtil.isEmptyStr(nStep.getNxtStepId())) {return Message.nxt_step_no_next_step_id;}
		
		return null;
	}
	
	public ArrayList<Step> searchStep (Step step) {
		searchStepValidationCheck(step);
		return repository.searchStep(step);
	}
	
	public boolean updateStep (Step step) {
		updateStepValidationCheck(step);
		return repository.updateStep(step);
	}
	
	public boolean deleteStep (Step step) {
		// Delete requires the step's last-change GUID, which getStep does not.
		deleteStepValidationCheck(step);
		return repository.deleteStep(step);
	}
	
	public Step getStep (Step step) {
		getStepValidationCheck(step);
		return repository.getStep(step);
	}
	
	public ArrayList<Step> findStep (Step step) {
		findStepValidationCheck(step);
		return repository.findStep(step);
	}

	private void findStepValidationCheck(Step step){
		String msg = getFindStepValidationCheckErrorMessage(step);
		checkError(msg,Message.FIND);
	}
	
	private String getFindStepValidationCheckErrorMessage(Step step) {
		// Find lists the steps of one workflow, so it needs the workflow id but neither a step id
		// nor a name.
		if (step == null) {return Message.step_no_obj;}
		if (WflowUtil.isEmptyStr(step.getInstCd())) {return Message.wflow_no_inst_cd;}
		if (WflowUtil.isEmptyStr(step.getWflowId())) {return Message.wflow_no_id;}
		
		return null;
	}

	private void addStepValidationCheck(Step step){
		String msg = getStepAddValidationErrorMessage(step);
		checkError(msg,Message.ADD);
	}
	
	private String getStepAddValidationErrorMessage(Step step) {
		if (step == null) {return Message.step_no_obj;}
		if (WflowUtil.isEmptyStr(step.getInstCd())) {return Message.wflow_no_inst_cd;}
		if (WflowUtil.isEmptyStr(step.getWflowId())) {return Message.wflow_no_id;}
		if (WflowUtil.isEmptyStr(step.getStepTpCd())) {return Message.step_no_tp_cd;}
		if (WflowUtil.isEmptyStr(step.getStepNm())) {return Message.step_no_nm;}
		if (WflowUtil.isEmptyStr(step.getLastChngGuid())) {return Message.wflow_no_guid;}
		return null;
	} 

	private void updateStepValidationCheck(Step step) {
		String msg = getStepUpdateValidationErrorMessage(step);
		checkError(msg,Message.UPDATE);
	}
	
	/**
	 * Update adds a step id to the add checks. It is checked after the workflow id, so a step
	 * missing both reports wflow_no_id.
	 */
	private String getStepUpdateValidationErrorMessage(Step step) {
		if (step == null) {return Message.step_no_obj;}
		if (WflowUtil.isEmptyStr(step.getInstCd())) {return Message.wflow_no_inst_cd;}
		if (WflowUtil.isEmptyStr(step.getWflowId())) {return Message.wflow_no_id;}
		if (WflowUtil.isEmptyStr(step.getStepId())) {return Message.step_no_id;}
		if (WflowUtil.isEmptyStr(step.getStepTpCd())) {return Message.step_no_tp_cd;}
		if (WflowUtil.isEmptyStr(step.getStepNm())) {return Message.step_no_nm;}
		if (WflowUtil.isEmptyStr(step.getLastChngGuid())) {return Message.wflow_no_guid;}
		return null;
	} 

	private void deleteStepValidationCheck(Step step) {
		String msg = getStepDeleteValidationErrorMessage(step);
		checkError(msg,Message.DELETE);
	}
	
	private String getStepDeleteValidationErrorMessage(Step step) {
		if (step == null) {return Message.step_no_obj;}
		if (WflowUtil.isEmptyStr(step.getInstCd())) {return Message.wflow_no_inst_cd;}
		if (WflowUtil.isEmptyStr(step.getWflowId())) {return Message.wflow_no_id;}
		if (WflowUtil.isEmptyStr(step.getStepId())) {return Message.step_no_id;}
		if (WflowUtil.isEmptyStr(step.getLastChngGuid())) {return Message.wflow_no_guid;}
		return null;
	} 

	private void getStepValidationCheck(Step step) {
		String msg = getStepGetValidationErrorMessage(step);
		checkError(msg,Message.GET);
	}
	
	/**
	 * Get identifies a step by institution code, workflow id and step id. No GUID is needed for a
	 * read.
	 */
	private String getStepGetValidationErrorMessage(Step step) {
		if (step == null) {return Message.step_no_obj;}
		if (WflowUtil.isEmptyStr(step.getInstCd())) {return Message.wflow_no_inst_cd;}
		if (WflowUtil.isEmptyStr(step.getWflowId())) {return Message.wflow_no_id;}
		if (WflowUtil.isEmptyStr(step.getStepId())) {return Message.step_no_id;}
		return null;
	} 
	
	private void searchStepValidationCheck(Step step){
		String msg = getSearchStepValidationErrorMessage(step);
		checkError(msg,Message.SEARCH);
	}
	
	
	public ArrayList<Service> searchService(Service service) {
		searchServiceValidationCheck(service);
		return repository.searchService(service);
	}
	
	private void searchServiceValidationCheck(Service service){
		String msg = getSearchServiceValidationChecknErrorMessage(service);
		checkError(msg,Message.SEARCH);
	}
	
	private String getSearchServiceValidationChecknErrorMessage(Service service) {
		if (service == null) {return Message.service_no_obj;}
		if (WflowUtil.isEmptyStr(service.getInstCd())) {return Message.wflow_no_inst_cd;}
		// Either name is enough. Example: an empty service name with a screen name set passes.
		// Only when both are empty does it return srvc_no_srvc_nm.
		if (WflowUtil.isEmptyStr(service.getSrvcNm()) && WflowUtil.isEmptyStr(service.getScrnNm())) {return Message.srvc_no_srvc_nm;}
		
		return null;
	}
	
	private String getSearchStepValidationErrorMessage(Step step) {
		if (step == null) {return Message.step_no_obj;}
		if (WflowUtil.isEmptyStr(step.getInstCd())) {return Message.wflow_no_inst_cd;}
		// Accepts a workflow name or a step name. Only when both are empty does it fail, with
		// step_no_nm.
		if (WflowUtil.isEmptyStr(step.getWflowNm()) && WflowUtil.isEmptyStr(step.getStepNm())) {return Message.step_no_nm;}
		
		return null;
	}

	public Service addService (Service service) {
		addServiceValidationCheck(service);
		return repository.addService(service);
	}
	
	public ServiceVariable addServiceVariable (ServiceVariable var) {
		addServiceVariableValidationCheck(var);
		return repository.addServiceVariable(var);
	}
	
	public Variable findVariableByNmTp (Variable var) {
		findVariableValidationCheck(var);
		// Returns the single Variable the repository matches, after the check has required the
		// institution code, the name and the type code.
		return repository.findVariableByNmTp(var);		
	}
	
	private void findVariableValidationCheck(Variable var){
		String msg = getFindVariableValidationCheckErrorMessage(var);
		checkError(msg,Message.FIND);
	}
	
	private String getFindVariableValidationCheckErrorMessage(Variable var) {
		if (var == null) {return Message.var_no_obj;}
		if (WflowUtil.isEmptyStr(var.getInstCd())) {return Message.wflow_no_inst_cd;}
		if (WflowUtil.isEmptyStr(var.getVarNm())) {return Message.var_no_nm;}
		if (WflowUtil.isEmptyStr(var.getVarTpCd())) {return Message.var_no_type_cd;}
		return null;
	}
	
	private void addServiceVariableValidationCheck(ServiceVariable var){
		String msg = getAddServiceVariableValidationCheckErrorMessage(var);
		checkError(msg,Message.ADD);
	}
	
	private String getAddServiceVariableValidationCheckErrorMessage(ServiceVariable var) {
		if (var == null) {return Message.srvc_var_no_obj;}
		if (WflowUtil.isEmptyStr(var.getInstCd())) {return Message.wflow_no_inst_cd;}
		if (WflowUtil.isEmptyStr(var.getSrvcId())) {return Message.srvc_var_no_srvc_id;}
		if (WflowUtil.isEmptyStr(var.getParmNm())) {return Message.srvc_var_no_parm_nm;}
		if (WflowUtil.isEmptyStr(var.getUseTpCd())) {return Message.srvc_var_no_use_tp_cd;}
		// A service variable needs a value source: a variable id, a variable name or a default
		// value. Example: varId and varNm empty with dfltValue set passes; all three empty returns
		// srvc_var_no_value.
		if (WflowUtil.isEmptyStr(var.getVarId()) && WflowUtil.isEmptyStr(var.getVarNm()) && WflowUtil.isEmptyStr(var.getDfltValue())) {
			return Message.srvc_var_no_value;
		}
		if (WflowUtil.isEmptyStr(var.getLastChngGuid())) {return Message.wflow_no_guid;}
		return null;
	}
	
	public boolean updateServiceVariable (ServiceVariable var) {
		updateServiceVariableValidationCheck(var);
		return repository.updateServiceVariable(var);
	}
	
	private void updateServiceVariableValidationCheck(ServiceVariable var){
		String msg = getUpdateServiceVariableValidationCheckErrorMessage(var);
		checkError(msg,Message.UPDATE);
	}
	
	/**
	 * Same rules and order as the add check. Update does not require a sequence number, unlike
	 * delete and get.
	 */
	private String getUpdateServiceVariableValidationCheckErrorMessage(ServiceVariable var) {
		if (var == null) {return Message.srvc_var_no_obj;}
		if (WflowUtil.isEmptyStr(var.getInstCd())) {return Message.wflow_no_inst_cd;}
		if (WflowUtil.isEmptyStr(var.getSrvcId())) {return Message.srvc_var_no_srvc_id;}
		if (WflowUtil.isEmptyStr(var.getParmNm())) {return Message.srvc_var_no_parm_nm;}
		if (WflowUtil.isEmptyStr(var.getUseTpCd())) {return Message.srvc_var_no_use_tp_cd;}
		if (WflowUtil.isEmptyStr(var.getVarId()) && WflowUtil.isEmptyStr(var.getVarNm()) && WflowUtil.isEmptyStr(var.getDfltValue())) {
			return Message.srvc_var_no_value;
		}
		if (WflowUtil.isEmptyStr(var.getLastChngGuid())) {return Message.wflow_no_guid;}
		return null;
	}

	public boolean deleteServiceVariable (ServiceVariable var) {
		deleteServiceVariableValidationCheck(var);
		return repository.deleteServiceVariable(var);
	}
	
	private void deleteServiceVariableValidationCheck(ServiceVariable var){
		String msg = getDeleteServiceVariableValidationCheckErrorMessage(var);
		checkError(msg,Message.DELETE);
	}
	
	private String getDeleteServiceVariableValidationCheckErrorMessage(ServiceVariable var) {
		if (var == null) {return Message.srvc_var_no_obj;}
		if (WflowUtil.isEmptyStr(var.getInstCd())) {return Message.wflow_no_inst_cd;}
		if (WflowUtil.isEmptyStr(var.getSrvcId())) {return Message.srvc_var_no_srvc_id;}
		// Delete and get address one service variable by service id and sequence. A sequence of 0
		// or less is rejected with srvc_var_no_seq.
		if (var.getVarSeq() < 1) {return Message.srvc_var_no_seq;}
		return null;
	}

	public ServiceVariable getServiceVariable (ServiceVariable var) {
		getServiceVariableValidationCheck(var);
		return repository.getServiceVariable(var);
	}
	
	private void getServiceVariableValidationCheck(ServiceVariable var){
		String msg = getGetServiceVariableValidationCheckErrorMessage(var);
		checkError(msg,Message.GET);
	}
	
	private String getGetServiceVariableValidationCheckErrorMessage(ServiceVariable var) {
		if (var == null) {return Message.srvc_var_no_obj;}
		if (WflowUtil.isEmptyStr(var.getInstCd())) {return Message.wflow_no_inst_cd;}
		if (WflowUtil.isEmptyStr(var.getSrvcId())) {return Message.srvc_var_no_srvc_id;}
		if (var.getVarSeq() < 1) {return Message.srvc_var_no_seq;}
		return null;
	}

	public ArrayList<ServiceVariable> searchServiceVariable (ServiceVariable var) {
		searchServiceVariableValidationCheck(var);
		return repository.searchServiceVariable(var);
	}
	
	private void searchServiceVariableValidationCheck(ServiceVariable var){
		String msg = getSearchServiceVariableValidationCheckErrorMessage(var);
		checkError(msg,Message.SEARCH);
	}

	private String getSearchServiceVariableValidationCheckErrorMessage(ServiceVariable var) {
		if (var == null) {return Message.srvc_var_no_obj;}
		if (WflowUtil.isEmptyStr(var.getInstCd())) {return Message.wflow_no_inst_cd;}
		// Search lists all variables of one service, so only the institution code and service id
		// are checked.
		if (WflowUtil.isEmptyStr(var.getSrvcId())) {return Message.srvc_var_no_srvc_id;}
		return null;
	}

	
	private void addServiceValidationCheck(Service service){
		String msg = getAddServiceValidationCheckErrorMessage(service);
		checkError(msg,Message.ADD);
	}
	
	private String getAddServiceValidationCheckErrorMessage(Service service) {
		if (service == null) {return Message.service_no_obj;}
		if (WflowUtil.isEmptyStr(service.getInstCd())) {return Message.wflow_no_inst_cd;}
		// Service name is checked before service code, and the GUID is checked last, so the first
		// missing one in that order is the one reported.
		if (WflowUtil.isEmptyStr(service.getSrvcNm())) {return Message.srvc_no_srvc_nm;}
		if (WflowUtil.isEmptyStr(service.getSrvcCd())) {return Message.srvc_no_srvc_cd;}
		if (WflowUtil.isEmptyStr(service.getLastChngGuid())) {return Message.wflow_no_guid;}
		return null;
	}
	
	public void addStepServiceRelation (Service service) {
		addStepServiceRelationValidationCheck(service);
		repository.addStepServiceRelation(service);
	}
	
	private void addStepServiceRelationValidationCheck(Service service){

	}
	

	
	private void updateServiceValidationCheck(Service service){
		String msg = getUpdateServiceValidationCheckErrorMessage(service);
		checkError(msg,Message.UPDATE);
	}
	
	private String getUpdateServiceValidationCheckErrorMessage(Service service) {
		if (service == null) {return Message.service_no_obj;}
		if (WflowUtil.isEmptyStr(service.getInstCd())) {return Message.wflow_no_inst_cd;}
		// Unlike add, update needs the existing service id, which is checked right after the
		// institution code.
		if (WflowUtil.isEmptyStr(service.getSrvcId())) {return Message.srvc_no_id;}
		if (WflowUtil.isEmptyStr(service.getSrvcNm())) {return Message.srvc_no_srvc_nm;}
		if (WflowUtil.isEmptyStr(service.getSrvcCd())) {return Message.srvc_no_srvc_cd;}
		if (WflowUtil.isEmptyStr(service.getLastChngGuid())) {return Message.wflow_no_guid;}
		return null;
	}
	
	public boolean updateService (Service service) {
		updateServiceValidationCheck(service);
		return repository.updateService(service);
	}
	
	public boolean deleteSerivce (Service service) {
		deleteServiceValidationCheck(service);
		return repository.deleteSerivce(service);
	}
	
	private void deleteServiceValidationCheck(Service service){
		String msg = getDeleteServiceValidationCheckErrorMessage(service);
		checkError(msg,Message.DELETE);
	}

	private String getDeleteServiceValidationCheckErrorMessage(Service service) {
		if (service == null) {return Message.service_no_obj;}
		if (WflowUtil.isEmptyStr(service.getInstCd())) {return Message.wflow_no_inst_cd;}
		// Delete addresses the service by id and also needs the GUID; the name and code are not
		// checked.
		if (WflowUtil.isEmptyStr(service.getSrvcId())) {return Message.srvc_no_id;}
		if (WflowUtil.isEmptyStr(service.getLastChngGuid())) {return Message.wflow_no_guid;}
		return null;
	}
	
	public Service getService (Service service) {
		getServiceValidationCheck(service);
		return repository.getService(service);
	}
	
	private void getServiceValidationCheck(Service service){
		String msg = getGetServiceValidationCheckErrorMessage(service);
		checkError(msg,Message.GET);
	}

	private String getGetServiceValidationCheckErrorMessage(Service service) {
		if (service == null) {return Message.service_no_obj;}
		if (WflowUtil.isEmptyStr(service.getInstCd())) {return Message.wflow_no_inst_cd;}
		// A read needs only the institution code and the service id.
		if (WflowUtil.isEmptyStr(service.getSrvcId())) {return Message.srvc_no_id;}
		return null;
	}
	
	public ArrayList<Service> findService (Service service) {
		findServiceValidationCheck(service);
		return repository.findService(service);
	}
	
	private void findServiceValidationCheck(Service service){
		String msg = getFindServiceValidationCheckErrorMessage(service);
		checkError(msg,Message.FIND);
	}

	private String getFindServiceValidationCheckErrorMessage(Service service) {
		if (service == null) {return Message.service_no_obj;}
		if (WflowUtil.isEmptyStr(service.getInstCd())) {return Message.wflow_no_inst_cd;}
		// Find requires name, code and GUID together. It is therefore stricter than searchService,
		// which accepts either a service name or a screen name.
		if (WflowUtil.isEmptyStr(service.getSrvcNm())) {return Message.srvc_no_srvc_nm;}
		if (WflowUtil.isEmptyStr(service.getSrvcCd())) {return Message.srvc_no_srvc_cd;}
		if (WflowUtil.isEmptyStr(service.getLastChngGuid())) {return Message.wflow_no_guid;}
		return null;
	}
	
	public Rule addRule (Rule rule) {
		addRuleValidationCheck(rule);
		// The repository's result is not used here; the same Rule object the caller passed in is
		// returned.
		repository.addRule(rule);
		return rule;
	}
	
	private void addRuleValidationCheck(Rule rule){
		String msg = getAddRuleValidationErrorMessage(rule);
		checkError(msg, Message.ADD);
	}
	
	private String getAddRuleValidationErrorMessage(Rule rule) {
		if (rule == null) {return Message.rule_no_obj;}
		// Adding a rule needs institution code, name and last-change GUID, in that order.
		if (WflowUtil.isEmptyStr(rule.getInstCd())) {return Message.wflow_no_inst_cd;}
		if (WflowUtil.isEmptyStr(rule.getRuleNm())) {return Message.rule_no_nm;}
		if (WflowUtil.isEmptyStr(rule.getLastChngGuid())) {return Message.wflow_no_guid;}
		return null;
	}
	
	public boolean updateRule (Rule rule) {
		updateRuleValidationCheck(rule);
		return repository.updateRule(rule);
	}
	
	private void updateRuleValidationCheck(Rule rule){
		String msg = getUpdateRuleValidationErrorMessage(rule);
		
		// Throws inline, the same way checkError does, with the UPDATE request type.
		if (msg != null) {throw new WorkflowException(msg,Message.UPDATE);}
	}

	private String getUpdateRuleValidationErrorMessage(Rule rule) {
		if (rule == null) {return Message.rule_no_obj;}
		// Update, delete and get address a rule by id. The institution code is not checked for any
		// of them.
		if (WflowUtil.isEmptyStr(rule.getRuleId())) {return Message.rule_no_id;}
		if (WflowUtil.isEmptyStr(rule.getLastChngGuid())) {return Message.wflow_no_guid;}
		return null;
	}
	
	public boolean deleteRule (Rule rule) {
		deleteRuleValidationCheck(rule);
		return repository.deleteRule(rule);
	}
	
	private void deleteRuleValidationCheck(Rule rule){
		String msg = getDeleteRuleValidationCheckErrorMessage(rule);
		checkError(msg, Message.DELETE);
	}
	
	private String getDeleteRuleValidationCheckErrorMessage(Rule rule) {		
		if (rule == null) {return Message.rule_no_obj;}
		if (WflowUtil.isEmptyStr(rule.getRuleId())) {return Message.rule_no_id;}
		return null;
	}
	
	public ArrayList<Rule> findRule (Rule rule) {
		findRuleValidationCheck(rule);
		return repository.findRule(rule);
	}
	
	private void findRuleValidationCheck(Rule rule){
		String msg = getFindRuleValidationCheckErrorMessage(rule);
		checkError(msg, Message.FIND);
	}

	private String getFindRuleValidationCheckErrorMessage(Rule rule) {
		if (rule == null) {return Message.rule_no_obj;}
		// Find matches by rule name; no id is needed.
		if (WflowUtil.isEmptyStr(rule.getRuleNm())) {return Message.rule_no_nm;}
		return null;
	}
	
	public Rule getRule (Rule rule) {
		getRuleValidationCheck(rule);
		return repository.getRule(rule);
	}
	
	private void getRuleValidationCheck(Rule rule){
		String msg = getGetRuleValidationCheckErrorMessage(rule);
		checkError(msg, Message.GET);
	}

	private String getGetRuleValidationCheckErrorMessage(Rule rule) {
		if (rule == null) {return Message.rule_no_obj;}
		if (WflowUtil.isEmptyStr(rule.getRuleId())) {return Message.rule_no_id;}
		return null;
	}
	
	public ArrayList<Rule> searchRule (Rule rule) {
		// Passed to the repository as given, with no check in this class.
		return repository.searchRule(rule);
	}
	
	public ArrayList<RuleCmp> searchRuleCmp (RuleCmp rule) {
		return repository.searchRuleCmp(rule);
	}
	
	public void addRuleItemCompare (RuleCmp rule) {		
		repository.addRuleItemCompare(rule);
	}
	
	public Variable saveVariable (Variable var) {
		// Validation runs before the default is applied, so a null variable is rejected before
		// getVarTpCd is ever called.
		saveVariableValidationCheck(var);
		if (WflowUtil.isEmptyStr(var.getVarTpCd())) {
			// A variable with no type code is stored as Variable.TEXT; a type the caller supplied
			// is kept.
			var.setVarTpCd(Variable.TEXT);
		}
		return repository.saveVariable(var); 
	}
	
	public void addStepRole (StepRole role) {
		addStepRoleValidationCheck(role);
		repository.addStepRole(role);
	}
	
	private void addStepRoleValidationCheck(StepRole role){
		String msg = getAddStepRoleValidationCheckErrorMessage(role);
		checkError(msg, Message.ADD);
	}
	
	private String getAddStepRoleValidationCheckErrorMessage(StepRole role) {
		if (role == null) {return Message.role_no_obj;}
		if (WflowUtil.isEmptyStr(role.getInstCd())) {return Message.wflow_no_inst_cd;}
		// A step role needs only an institution code and a step id to be added.
		if (WflowUtil.isEmptyStr(role.getStepId())) {return Message.role_no_step_id;}
		return null;
	}
	
	public ServiceRole saveServiceRole (ServiceRole role) {
		return repository.saveServiceRole(role);
	}

	public void addServicePost (ServicePost post) {
		addServicePostValidationCheck(post);
		repository.addServicePost(post);
	}

	private void addServicePostValidationCheck(ServicePost post){
		String msg = getAddServicePostValidationCheckErrorMessage(post);
		checkError(msg, Message.ADD);
	}
	
	private String getAddServicePostValidationCheckErrorMessage(ServicePost post) {
		if (post == null) {return Message.post_no_obj;}
		if (WflowUtil.isEmptyStr(post.getInstCd())) {return Message.wflow_no_inst_cd;}
		if (WflowUtil.isEmptyStr(post.getSrvcId())) {return Message.srvc_no_id;}
		if (WflowUtil.isEmptyStr(post.getPostSrvcNm())) {return Message.post_no_srvc_nm;}
		if (WflowUtil.isEmptyStr(post.getPostSrvcTpCd())) {return Message.post_no_srvc_tp_cd;}
		if (WflowUtil.isEmptyStr(post.getLastChngGuid())) {return Message.wflow_no_guid;}
		// The type code is non-empty here because of the check above. Any type other than
		// POST_SRVC_TP_CD_INTERNAL needs a class name or a URL. Example: class name empty with a
		// URL set passes, while both empty returns post_no_user_def_info.
		if (!post.getPostSrvcTpCd().equals(ServicePost.POST_SRVC_TP_CD_INTERNAL) && 
				WflowUtil.isEmptyStr(post.getSrvcClassNm()) && WflowUtil.isEmptyStr(post.getSrvcUrl()) ) {return Message.post_no_user_def_info;}
		return null;
	}
	
	public boolean updateServicePost (ServicePost post) {
		updateServicePostValidationCheck(post);
		return repository.updateServicePost(post);
	}

	private void updateServicePostValidationCheck(ServicePost post){
		String msg = getUpdateServicePostValidationCheckErrorMessage(post);
		checkError(msg, Message.UPDATE);
	}
	
	private String getUpdateServicePostValidationCheckErrorMessage(ServicePost post) {
		if (post == null) {return Message.post_no_obj;}
		if (WflowUtil.isEmptyStr(post.getInstCd())) {return Message.wflow_no_inst_cd;}
		if (WflowUtil.isEmptyStr(post.getSrvcId())) {return Message.srvc_no_id;}
		if (WflowUtil.isEmptyStr(post.getPostSrvcNm())) {return Message.post_no_srvc_nm;}
		if (WflowUtil.isEmptyStr(post.getPostSrvcTpCd())) {return Message.post_no_srvc_tp_cd;}
		if (WflowUtil.isEmptyStr(post.getLastChngGuid())) {return Message.wflow_no_guid;}
		// This check also changes the post. For the internal type it clears the class, method,
		// input class, output class and URL fields, so updateServicePost stores them as null
		// whatever the caller sent. The clearing happens only after every required field has
		// passed.
		if (post.getPostSrvcTpCd().equals(ServicePost.POST_SRVC_TP_CD_INTERNAL)) {
			post.setSrvcClassNm(null);
			post.setSrvcMthdNm(null);
			post.setSrvcInpClassNm(null);
			post.setSrvcOutClassNm(null);
			post.setSrvcUrl(null);
		}
		// After the clearing above, only non-internal posts are held to the class-name-or-URL
		// rule.
		if (!post.getPostSrvcTpCd().equals(ServicePost.POST_SRVC_TP_CD_INTERNAL) && 
				WflowUtil.isEmptyStr(post.getSrvcClassNm()) && WflowUtil.isEmptyStr(post.getSrvcUrl()) ) {return Message.post_no_user_def_info;}
		return null;
	}

	public boolean deleteServicePost (ServicePost post) {
		deleteServicePostValidationCheck(post);
		return repository.deleteServicePost(post);
	}
	
	private void deleteServicePostValidationCheck(ServicePost post){
		String msg = getDeleteServicePostValidationCheckErrorMessage(post);
		checkError(msg, Message.DELETE);
	}
	
	private String getDeleteServicePostValidationCheckErrorMessage(ServicePost post) {
		if (post == null) {return Message.post_no_obj;}
		if (WflowUtil.isEmptyStr(post.getInstCd())) {return Message.wflow_no_inst_cd;}
		if (WflowUtil.isEmptyStr(post.getSrvcId())) {return Message.srvc_no_id;}
		// Delete and get address one post by service id and post sequence, and the sequence must
		// be 1 or more.
		if (post.getPostSeq() < 1) {return Message.post_no_seq;}
		return null;
	}

	public ServicePost getServicePost (ServicePost post) {
		selectServicePostValidationCheck(post);
		// Returns the single post the repository finds for that key. Failures are tagged GET.
		return repository.getServicePost(post);
	}
	
	private void selectServicePostValidationCheck(ServicePost post){
		String msg = getSelectServicePostValidationCheckErrorMessage(post);
		checkError(msg, Message.GET);
	}

	private String getSelectServicePostValidationCheckErrorMessage(ServicePost post) {
		if (post == null) {return Message.post_no_obj;}
		if (WflowUtil.isEmptyStr(post.getInstCd())) {return Message.wflow_no_inst_cd;}
		if (WflowUtil.isEmptyStr(post.getSrvcId())) {return Message.srvc_no_id;}
		if (post.getPostSeq() < 1) {return Message.post_no_seq;}
		return null;
	}
	
	public ArrayList<ServicePost> selectServicePostList (ServicePost post) {
		// The list query needs only the institution code and service id, not a post sequence.
		selectServicePostListValidationCheck(post);		
		return repository.selectServicePostList(post);
	}
	
	private void selectServicePostListValidationCheck(ServicePost post){
		String msg = getSelectServicePostListValidationCheckErrorMessage(post);
		checkError(msg, Message.SEARCH);
	}

	private String getSelectServicePostListValidationCheckErrorMessage(ServicePost post) {
		if (post == null) {return Message.post_no_obj;}
		if (WflowUtil.isEmptyStr(post.getInstCd())) {return Message.wflow_no_inst_cd;}
		if (WflowUtil.isEmptyStr(post.getSrvcId())) {return Message.srvc_no_id;}
		return null;
	}
	
	public void addServicePostVariable (ServicePostVariable var) {
		addServicePostVariableValidationCheck(var);		
		repository.addServicePostVariable(var);
	}
	
	private void addServicePostVariableValidationCheck(ServicePostVariable var){
		String msg = getAddServicePostVariableValidationCheckErrorMessage(var);
		checkError(msg, Message.ADD);
	}
	
	private String getAddServicePostVariableValidationCheckErrorMessage(ServicePostVariable var) {
		if (var == null) {return Message.post_var_no_obj;}
		if (WflowUtil.isEmptyStr(var.getInstCd())) {return Message.wflow_no_inst_cd;}
		if (WflowUtil.isEmptyStr(var.getSrvcId())) {return Message.srvc_no_id;}
		// Post variables belong to a post, so the post sequence must be 1 or more. The variable
		// name and the input/output code are checked next.
		if (var.getPostSeq() < 1) {return Message.post_no_seq;}
		if (WflowUtil.isEmptyStr(var.getPostVarNm())) {return Message.post_var_no_nm;}
		if (WflowUtil.isEmptyStr(var.getInpOutpCd())) {return Message.post_var_no_inp_out_cd;}
		if (WflowUtil.isEmptyStr(var.getLastChngGuid())) {return Message.wflow_no_guid;}
		// Needs a default value or a variable id. Example: dfltValue empty with varId set passes,
		// while both empty returns post_var_no_value. Unlike service variables, a variable name
		// alone does not count as a value source.
		if (WflowUtil.isEmptyStr(var.getDfltValue()) && WflowUtil.isEmptyStr(var.getVarId())) {return Message.post_var_no_value;}
		return null;
	}
	
	public boolean updateServicePostVariable (ServicePostVariable var) {
		updateServicePostVariableValidationCheck(var);
		return repository.updateServicePostVariable(var);
	}
	
	private void updateServicePostVariableValidationCheck(ServicePostVariable var){
		String msg = getUpdateServicePostVariableValidationCheckErrorMessage(var);
		checkError(msg, Message.UPDATE);
	}

	private String getUpdateServicePostVariableValidationCheckErrorMessage(ServicePostVariable var) {
		if (var == null) {return Message.post_var_no_obj;}
		if (WflowUtil.isEmptyStr(var.getInstCd())) {return Message.wflow_no_inst_cd;}
		if (WflowUtil.isEmptyStr(var.getSrvcId())) {return Message.srvc_no_id;}
		if (var.getPostSeq() < 1) {return Message.post_no_seq;}
		if (WflowUtil.isEmptyStr(var.getPostVarNm())) {return Message.post_var_no_nm;}
		if (WflowUtil.isEmptyStr(var.getInpOutpCd())) {return Message.post_var_no_inp_out_cd;}
		if (WflowUtil.isEmptyStr(var.getLastChngGuid())) {return Message.wflow_no_guid;}
		// Same rules as the add check. The update is keyed by service id, post sequence and
		// variable name.
		if (WflowUtil.isEmptyStr(var.getDfltValue()) && WflowUtil.isEmptyStr(var.getVarId())) {return Message.post_var_no_value;}
		return null;
	}
	
	public boolean deleteServicePostVariable (ServicePostVariable var) {
		deleteServicePostVariableValidationCheck(var);
		return repository.deleteServicePostVariable(var);
	}
	
	private void deleteServicePostVariableValidationCheck(ServicePostVariable var){
		String msg = getDeleteServicePostVariableValidationCheckErrorMessage(var);
		checkError(msg, Message.DELETE);
	}

	private String getDeleteServicePostVariableValidationCheckErrorMessage(ServicePostVariable var) {
		if (var == null) {return Message.post_var_no_obj;}
		if (WflowUtil.isEmptyStr(var.getInstCd())) {return Message.wflow_no_inst_cd;}
		if (WflowUtil.isEmptyStr(var.getSrvcId())) {return Message.srvc_no_id;}
		if (var.getPostSeq() < 1) {return Message.post_no_seq;}
		// Delete and get identify a post variable by service id, post sequence and variable name.
		// No GUID is required.
		if (WflowUtil.isEmptyStr(var.getPostVarNm())) {return Message.post_var_no_nm;}
		return null;
	}
	
	public ServicePostVariable getServicePostVariable (ServicePostVariable var) {
		selectServicePostVariableValidationCheck(var);
		return repository.getServicePostVariable(var);
	}
	
	private void selectServicePostVariableValidationCheck(ServicePostVariable var){
		String msg = getSelectServicePostVariableValidationCheckErrorMessage(var);
		checkError(msg, Message.GET);
	}

	private String getSelectServicePostVariableValidationCheckErrorMessage(ServicePostVariable var) {
		if (var == null) {return Message.post_var_no_obj;}
		if (WflowUtil.isEmptyStr(var.getInstCd())) {return Message.wflow_no_inst_cd;}
		if (WflowUtil.isEmptyStr(var.getSrvcId())) {return Message.srvc_no_id;}
		if (var.getPostSeq() < 1) {return Message.post_no_seq;}
		if (WflowUtil.isEmptyStr(var.getPostVarNm())) {return Message.post_var_no_nm;}
		return null;
	}

	public ArrayList<ServicePostVariable> selectServicePostVariableList (ServicePostVariable var) {
		selectServicePostVariableListValidationCheck(var);
		// Guarded by selectServicePostVariableListValidationCheck, which requires a post sequence
		// as well as the service id.
		return repository.selectServicePostVariableList(var);
		
	}
	
	public ArrayList<ServiceRole> selectServiceRoleList (ServiceRole srole) {
		selectServiceRoleListValidationCheck(srole);
		return repository.selectServiceRoleList(srole);
	}
	
	private void selectServiceRoleListValidationCheck(ServiceRole srole) {
	}

	public ServiceRole getServiceRole (ServiceRole srole) {
		selectServiceRoleValiationCheck(srole);
		return repository.getServiceRole(srole);
	}
	
	public Variable getVariableByNmTp (Variable var) {
		getVariableValidationCheck(var);
		return repository.getVariableByNmTp(var);
	}
	
	public boolean deleteServiceRole (ServiceRole srole) {
		deleteServiceRoleValidationCheck(srole);
		return repository.deleteServiceRole(srole);
	}
	
	public boolean deleteWorkflowRole (WorkflowRole srole) {
		return repository.deleteWorkflowRole(srole);
	}
	
	public boolean deleteStepRole (StepRole srole) {
		return repository.deleteStepRole(srole);
	}
	
	public boolean updateRuleItemCompare (RuleCmp ruleCmp) {
		updateRuleItemCompareValidationCheck(ruleCmp);
		// Rule comparisons are added, updated, read, deleted and searched through these delegates,
		// each of which hands the RuleCmp to the repository.
		return repository.updateRuleItemCompare(ruleCmp);
	}
	
	public RuleCmp selectRuleItemCompare(RuleCmp ruleCmp) {
		selectRuleItemCompareValidationCheck(ruleCmp);
		return repository.selectRuleItemCompare(ruleCmp);
	}
	
	private void selectRuleItemCompareValidationCheck(RuleCmp ruleCmp) {
	}
	
	public boolean deleteRuleItemCompare (RuleCmp ruleCmp) {
		deleteRuleItemCompareValidationCheck(ruleCmp);
		return repository.deleteRuleItemCompare(ruleCmp);
	}
	
	private void deleteRuleItemCompareValidationCheck(RuleCmp ruleCmp){
	}
	
	public ArrayList<Step> selectStepList (Step step) {
		selectStepListValidationCheck(step);
		return repository.selectStepList(step);
	}
	
	public ArrayList<Service> selectStepServiceList (Step step) {
		selectStepServiceListValidationCheck(step);
		return repository.selectStepServiceList(step);
	}
	
	public void addStepVariable (StepVariable sVar) {
		addStepVariableValidationCheck(sVar);
		repository.addStepVariable(sVar);
	}
	
	private void addStepVariableValidationCheck(StepVariable sVar){
	}
	
	public boolean deleteStepVariable(StepVariable svar){
		deleteStepVariableValidationCheck(svar);
		return repository.deleteStepVariable(svar);
	}
	
	private void deleteStepVariableValidationCheck(StepVariable svar){
		
	}
	
	public boolean updateStepVariable (StepVariable sVar) {
		updateStepVariableValidationCheck(sVar);
		return repository.updateStepVariable(sVar);
	}
	
	private void updateStepVariableValidationCheck(StepVariable sVar){
	}
	
	public StepVariable selectStepVariable (StepVariable stepVariable) {
		selectStepVariableValidationCheck(stepVariable);
		return repository.selectStepVariable(stepVariable);
	}
	
	private void selectStepVariableValidationCheck(StepVariable stepVariable) {
		
	}

	public ArrayList<StepVariable> selectStepVariableList (Step step) {
		selectStepVariableListValidationCheck(step);
		return repository.selectStepVariableList(step);
	}
	
	public ArrayList<WorkflowStep> selectWorkflowStepList (Workflow workflow) {
		selectWorkflowStepListVaidationCheck(workflow);
		return repository.selectWorkflowStepList(workflow);
	}
	
	public ArrayList<StepRole> selectStepRoleList (Step step) {
		selectStepRoleListValidationCheck(step);
		return repository.selectStepRoleList(step);
	}
	
	private void selectStepRoleListValidationCheck(Step step){
		
	}
	
	/**
	 * Save, update and delete of workflow variables all run the same routine,
	 * saveWorkflowVariableValidationCheck, before reaching the repository.
	 */
	public WorkflowVariable saveWorkflowVariable (WorkflowVariable var) {		
		saveWorkflowVariableValidationCheck(var);
	    return repository.saveWorkflowVariable(var);
		
	}
	
	public boolean updateWorkflowVariable (WorkflowVariable var) {		
		saveWorkflowVariableValidationCheck(var);
	    return repository.updateWorkflowVariable(var);
		
	}
	
	public boolean deleteWorkflowVariable (WorkflowVariable var) {		
		saveWorkflowVariableValidationCheck(var);
	    return repository.deleteWorkflowVariable(var);
		
	}
	
	public Role getRole (Role role) {
		getRoleValidationCheck(role);
		return repository.getRole(role);
	}
	
	private void getRoleValidationCheck(Role role){
	}
	
	private void saveWorkflowVariableValidationCheck(WorkflowVariable var) {
		
	}

	public ArrayList<StepPrev> selectStepPrevStepList(Step step){
		selectStepPrevStepListValidationCheck(step);
		return repository.selectStepPrevStepList(step);
	}
	
	private void selectStepPrevStepListValidationCheck(Step step){
		
	}
	
	
	public boolean updatePrvsStep (StepPrev prvStep) {
		updatePrvsStepValidationCheck(prvStep);
		// Previous-step links are listed and updated through StepPrev here. Next-step links are
		// added, updated and deleted through the StepNext methods.
		return repository.updatePrvsStep(prvStep);
	}
	
	private void updatePrvsStepValidationCheck(StepPrev prvStep){
		
	}
	
	public ArrayList<StepNext> selectStepNextStepList(Step step){
		selectStepNextStepListValidationCheck(step);
		return repository.selectStepNextStepList(step);
	}
	
	private void selectStepNextStepListValidationCheck(Step step){
		
	}
	
	public ArrayList<WorkflowVariable> selectWorkflowVariableList (Workflow workflow) {
		selectWorkflowVariableListValidationCheck(workflow);
		return repository.selectWorkflowVariableList(workflow);
		
	}
	
	private void selectWorkflowVariableListValidationCheck(Workflow workflow) {
		
	}
	
	public void addWorkFlowRole (WorkflowRole wRole) {
		addWorkFlowRoleValidationCheck(wRole);
		repository.addWorkFlowRole(wRole);
	}
	
	private void addWorkFlowRoleValidationCheck(WorkflowRole wRole) {
		
	}
	
	public ArrayList<WorkflowRole> selectWorkflowRoleList (Workflow workflow) {
		selectWorkflowRoleListValidationCheck (workflow);
		return repository.selectWorkflowRoleList (workflow);
	}
	
	public StepNext getStepNextStep (StepNext stepNext) {
		getStepNextStepValidationCheck (stepNext);
		return repository.getStepNextStep (stepNext);
	}
	
	private void getStepNextStepValidationCheck (StepNext stepNext) {
		
	}
	
	public WorkflowStep getWorkflowStep (WorkflowStep workflowStep) {
		getWorkflowStepValidationCheck (workflowStep);
		return repository.getWorkflowStep (workflowStep);
	}
	
	public ArrayList<WorkflowVariable> getWorkflowKeyVariables (WflowStepService step) {
		getWorkflowKeyVariablesValidationCheck (step);
		// Returns the workflow variables the repository selects for the given step-service pair.
		return repository.getWorkflowKeyVariables (step);
	}
	
	private void getWorkflowKeyVariablesValidationCheck (WflowStepService step) {
		
	}
	
	private void getWorkflowStepValidationCheck (WorkflowStep workflowStep) {
		
	}

	private void selectWorkflowRoleListValidationCheck (Workflow workflow) {
		
	}
	
	private void selectWorkflowStepListVaidationCheck(Workflow workflow) {
		
	}
	
	private void selectStepVariableListValidationCheck(Step step){
		
	}
	
	private void selectStepServiceListValidationCheck(Step step){
		
	}
	
	private void selectStepListValidationCheck(Step step){
		
	}
	
	private void updateRuleItemCompareValidationCheck(RuleCmp ruleCmp){
		
	}
	
	private void deleteServiceRoleValidationCheck(ServiceRole srole){
		
	}
	
	private void getVariableValidationCheck(Variable var){
				
	}
	
	private void selectServiceRoleValiationCheck(ServiceRole srole){
	}
	
	private void selectServicePostVariableListValidationCheck (ServicePostVariable var) {
		
		// Failures are tagged SEARCH because this check guards the list query
		// selectServicePostVariableList.
		String msg = getSelectServicePostVariableListValidationCheckErrorMessage(var);
		checkError(msg, Message.SEARCH);
	}
	
	private String getSelectServicePostVariableListValidationCheckErrorMessage(ServicePostVariable var) {
		if (var == null) {return Message.post_var_no_obj;}
		if (WflowUtil.isEmptyStr(var.getInstCd())) {return Message.wflow_no_inst_cd;}
		if (WflowUtil.isEmptyStr(var.getSrvcId())) {return Message.srvc_no_id;}
		// The list is scoped to one post, so the sequence must be 1 or more. No variable name is
		// needed.
		if (var.getPostSeq() < 1) {return Message.post_no_seq;}
		return null;
	}
	
	private void saveVariableValidationCheck (Variable var) {
		String msg = getSaveVariableValidationCheckErrorMessage(var);
		// Saving a variable counts as an add for error tagging, so failures carry Message.ADD.
		checkError(msg, Message.ADD);
	}
	
	private String getSaveVariableValidationCheckErrorMessage(Variable var) {
		if (var == null) {return Message.var_no_obj;}
		// Only a non-null variable and its institution code are required. The type code may be
		// empty because saveVariable fills it in afterwards.
		if (WflowUtil.isEmptyStr(var.getInstCd())) {return Message.wflow_no_inst_cd;}
		return null;
		
	}

	/**
	 * The ended workflow instances, as IWorkflow's IHistory part.
	 */
	@Override
	public ArrayList<Workflow> searchWorkflow(WorkflowModel workflow) {
		// A new HistoryImpl is built on every call and not kept. This overload is chosen when the
		// argument's static type is WorkflowModel, whereas searchWorkflow(Workflow) goes through
		// validation and the repository.
		return new HistoryImpl().searchWorkflow(workflow);
	}

	public ArrayList<WflowStepService> findStep (Service service) {
		// This overload takes a Service and returns the step-service pairs the repository finds
		// for it. It is separate from findStep(Step), which lists the steps of a workflow.
		findStepValidationCheck(service);
		return repository.findStep(service);
	}
	
	private void findStepValidationCheck(Service service) {
		
		
	}
	
	public void addUserRole (Role role) {
		addUserRoleValidationCheck(role);
		// User and department roles each have add and delete calls that pass the Role to the
		// repository and return nothing.
		repository.addUserRole(role);
	}

	private void addUserRoleValidationCheck(Role role){
	}
	
	public void addDeptRole (Role role) {
		addDeptRoleValidationCheck(role);
		repository.addDeptRole(role);
	}
	
	public void deleteUserRole (Role role) {
		deleteUserRoleVaidationCheck(role);
		repository.deleteUserRole(role);
	}

	private void deleteUserRoleVaidationCheck(Role role) {
		
		
	}
	
	public void deleteDeptRole (Role role) {
		deleteDeptRoleValidationCheck(role);
		repository.deleteDeptRole(role);
	}

	private void deleteDeptRoleValidationCheck(Role role) {
		
		
	}
	
	private void addDeptRoleValidationCheck(Role role) {
	}
	
	public Step addTerminateStep (Workflow workflow) {

		// Public entry to the same repository call that addWorkflow makes after storing a
		// workflow. The workflow is passed as given.
		return repository.addTerminateStep(workflow);
	}
	
	public WorkflowVariable selectWorkflowVariable (WorkflowVariable var) {
		// Returns the repository's single workflow variable for this key, with no check in this
		// class.
		return repository.selectWorkflowVariable(var);
	}
	
	public Step addStartStep (Workflow workflow) {
		// Public entry to the start-step call that addWorkflow makes right after adding the
		// terminate step.
		return repository.addStartStep(workflow);
	}
	
	public boolean validateWorkflowFinish (Workflow workflow) {		
		// Returns the repository's boolean for this workflow unchanged.
		return repository.validateWorkflowFinish(workflow);
	}
	
	public void copyWorkflow(String oldInstCd, String oldWflowId, String instCd, String wflowNm) {
		// Argument order matters. The source institution code and workflow id come first, then the
		// target institution code and the name for the copy. All four strings go to the repository
		// unchecked.
		repository.copyWorkflow(oldInstCd, oldWflowId, instCd, wflowNm);
	}

	@Override
	public ArrayList<Service> getPath(HashMap<String, Object> wflowKey) {
		// The only call that uses engineAPI rather than the repository. The key map is handed to
		// the engine as given, and its result is returned unchanged.
		return engineAPI.getPath(wflowKey);
	
	}
}
