/*
 * Declares the storage contract for a workflow model: workflows, their steps and the links between
 * steps, services attached to steps, variables at each of these levels, roles, rules with their
 * comparisons, and service posts. Every method except copyWorkflow takes a single model object,
 * which carries either the data to store or the keys and criteria to look up. Results come back as
 * a single model, an ArrayList, a boolean, a String or nothing. Which one varies from method to
 * method, so callers must check each signature rather than assume a pattern from the verb.
 */
package galralia.workflow.engine.repository;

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
import galralia.workflow.engine.model.WorkflowRole;
import galralia.workflow.engine.model.WorkflowStep;
import galralia.workflow.engine.model.WorkflowVariable;

import java.util.ArrayList;

public interface IRepository {
	// basic
	public String addWorkflow(Workflow workflow);
	public ArrayList<Workflow> searchWorkflow(Workflow workflow);
	public boolean updateWorkflow(Workflow workflow);
	public boolean updateWorkflowStatus(Workflow workflow);
	public boolean deleteWorkflow(Workflow workflow);
	

	public ArrayList<Step> searchStep(Step step);
	public ArrayList<Service> searchService(Service service);
	public Step addStep(Step step);
	/**
	 * Returns void, so unlike addStep the caller gets nothing back after adding a StepNext.
	 */
	public void addNextStep(StepNext step);
	public boolean updateNextStep(StepNext step);
	public boolean deleteNextStep(StepNext step);
	public Service addService(Service service);
	public ServiceVariable addServiceVariable(ServiceVariable serviceVariable);
	/**
	 * findVariableByNmTp and getVariableByNmTp share the same parameter and return types, so the
	 * compiler will not catch one being called in place of the other.
	 */
	public Variable findVariableByNmTp(Variable var);
	public boolean updateServiceVariable(ServiceVariable serviceVariable);
	public boolean deleteServiceVariable(ServiceVariable serviceVariable);
	public ServiceVariable getServiceVariable(ServiceVariable serviceVariable);
	public ArrayList<ServiceVariable> searchServiceVariable(ServiceVariable serviceVariable);
	public void addStepServiceRelation(Service service);
	public boolean updateStep(Step step);
	public boolean updateService(Service service);
	public boolean deleteStep(Step step);
	public boolean deleteSerivce(Service service);

	public Workflow getWorkflow(Workflow workflow);
	public Step getStep(Step step);
	public Service getService(Service service);

	public ArrayList<Workflow> findWorkflow(Workflow workflow);
	public ArrayList<Step> findStep(Step step);
	/**
	 * This overloads findStep above, and the argument's static type picks the version. As a
	 * result, findStep(null) does not compile, and a Service argument yields WflowStepService
	 * entries rather than Step.
	 */
	public ArrayList<WflowStepService> findStep(Service service);
	public ArrayList<Service> findService(Service service);

	// Rule
	public Rule addRule(Rule rule);
	public boolean updateRule(Rule rule);
	public boolean deleteRule(Rule rule);
	public ArrayList<Rule> findRule(Rule rule);
	public Rule getRule(Rule rule);
	public ArrayList<Rule> searchRule(Rule rule);
	public ArrayList<RuleCmp> searchRuleCmp(RuleCmp rule);
	public void addRuleItemCompare(RuleCmp cmp);
	
	/**
	 * The save methods return their model type, while addStepRole and addWorkFlowRole return void.
	 */
	public Variable saveVariable(Variable var);
	public void addStepRole(StepRole role);
	
	public ServiceRole saveServiceRole(ServiceRole role);
	
	public void addServicePost(ServicePost post);
	public boolean updateServicePost(ServicePost post);
	public boolean deleteServicePost(ServicePost post);
	public ServicePost getServicePost(ServicePost post);
	public ArrayList<ServicePost> selectServicePostList(ServicePost post);
	
	public void addServicePostVariable(ServicePostVariable variable);
	public boolean updateServicePostVariable(ServicePostVariable variable);
	public boolean deleteServicePostVariable(ServicePostVariable variable);
	public ServicePostVariable getServicePostVariable(ServicePostVariable variable);
	public ArrayList<ServicePostVariable> selectServicePostVariableList(ServicePostVariable variable);
	public ArrayList<ServiceRole> selectServiceRoleList(ServiceRole role);
	public ServiceRole getServiceRole(ServiceRole role);
	public Variable getVariableByNmTp(Variable var);
	public boolean deleteServiceRole(ServiceRole role);
	public boolean updateRuleItemCompare(RuleCmp rule);
	public RuleCmp selectRuleItemCompare(RuleCmp rule);
	public boolean deleteRuleItemCompare(RuleCmp rule);
	public ArrayList<Step> selectStepList(Step step);
	/**
	 * This takes a Step and returns Service entries, whereas findService and searchService take a
	 * Service.
	 */
	public ArrayList<Service> selectStepServiceList(Step step);
	public void addStepVariable(StepVariable var);
	public boolean deleteStepVariable(StepVariable var);
	public boolean updateStepVariable(StepVariable var);
	public StepVariable selectStepVariable(StepVariable var);
	/**
	 * This takes the owning Step, not a StepVariable.
	 */
	public ArrayList<StepVariable> selectStepVariableList(Step step);
	public ArrayList<WorkflowStep> selectWorkflowStepList(Workflow wkfl);
	public ArrayList<StepRole> selectStepRoleList(Step step);
	public WorkflowVariable saveWorkflowVariable(WorkflowVariable var);
	
	/**
	 * The previous-step and next-step lists are both read from a Step, but updating a link takes a
	 * StepPrev here and a StepNext in updateNextStep.
	 */
	public ArrayList<StepPrev> selectStepPrevStepList(Step step);
	public boolean updatePrvsStep(StepPrev step);
	public ArrayList<StepNext> selectStepNextStepList(Step step);
	public ArrayList<WorkflowVariable> selectWorkflowVariableList(Workflow wkfl);
	public void addWorkFlowRole(WorkflowRole wkfl);
	public ArrayList<WorkflowRole> selectWorkflowRoleList(Workflow wkfl);
	public StepNext getStepNextStep(StepNext step);
	public WorkflowStep getWorkflowStep(WorkflowStep step);
	/**
	 * This takes the element type that findStep(Service) returns, so each entry of that list can
	 * be passed in directly.
	 */
	public ArrayList<WorkflowVariable> getWorkflowKeyVariables(WflowStepService wfst);
	

	/**
	 * These four role methods return void, whereas deleteWorkflowRole and deleteStepRole below
	 * return a boolean.
	 */
	public void addUserRole(Role role);
	public void addDeptRole(Role role);
	public void deleteUserRole(Role role);
	public void deleteDeptRole(Role role);
	public boolean updateWorkflowVariable(WorkflowVariable var);
	public boolean deleteWorkflowVariable(WorkflowVariable var);
	public Role getRole(Role role);
	public boolean deleteWorkflowRole(WorkflowRole role);
	public boolean deleteStepRole(StepRole role);
	/**
	 * Like addStartStep, this takes only the Workflow and returns a Step.
	 */
	public Step addTerminateStep(Workflow wkfl);
	public Step addStartStep(Workflow wkfl);
	public WorkflowVariable selectWorkflowVariable(WorkflowVariable workflowVariable);
	public boolean validateWorkflowFinish(Workflow wkfl);
	
	/**
	 * Unlike the other methods, copyWorkflow takes plain Strings rather than model objects. All
	 * four share a type, so swapping them still compiles; keep the order as the source's
	 * institution and workflow id, then the copy's institution and name.
	 */
	public void copyWorkflow(String oldInstCd, String oldWflowId, String instCd, String wflowNm);
}
