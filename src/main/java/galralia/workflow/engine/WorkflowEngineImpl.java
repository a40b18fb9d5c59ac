package galralia.workflow.engine;

import galralia.workflow.engine.impl.IEngine;
import galralia.workflow.engine.impl.ProcStatus;
import galralia.workflow.engine.model.Service;
import galralia.workflow.engine.model.Step;
import galralia.workflow.engine.model.StepPushMessage;
import galralia.workflow.engine.model.StepVariable;
import galralia.workflow.engine.model.TodoEvent;
import galralia.workflow.engine.model.Workflow;
import galralia.workflow.engine.model.WorkflowStep;
import galralia.workflow.engine.model.WorkflowStepApproval;
import galralia.workflow.engine.model.WorkflowVariable;
import galralia.workflow.engine.util.WflowUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Workflow Engine Process 제어/관리/공통
 */
public class WorkflowEngineImpl implements IWorkflowEngine {
	Logger logger = LoggerFactory.getLogger(getClass());
	/**
	 * Created lazily; every access goes through the synchronized getInstance, so construction
	 * happens at most once per successful call.
	 */
	private static WorkflowEngineImpl single;
	IEngine engine;
	WorkflowFormula formula;

	/**
	 * Class names read by Class.forName in the constructor, so they must already hold values when
	 * the load call returns.
	 */
	public String engine_adapter;
	public String formula_adapter;

	/**
	 * Instantiates a new workflow engine impl.
	 */
	private WorkflowEngineImpl() {
		// Must run before the try block, because the reflective instantiation reads the two
		// adapter fields that this call fills.
		WflowUtil.load("wf_impl", WorkflowEngineImpl.class, this);
		try {
			// A failure here is logged and thrown, so no instance is kept with a null engine or
			// formula. A null adapter name throws NullPointerException, which is not caught.
			engine = (IEngine) Class.forName(engine_adapter).newInstance(); 
			formula = (WorkflowFormula) Class.forName(formula_adapter).newInstance();
		} catch (InstantiationException |IllegalAccessException |ClassNotFoundException e) {
			logger.error("Error : {}", e);
			// All three reflection failures are reported with the same message constant, with the
			// cause attached.
			throw new WorkflowException(e, Message.DB_DRIVER_CLASS_NOT_FOUND, e.getMessage());
		}
	}

	/**
	 * Gets the single instance of WorkflowEngineImpl.
	 *
	 * @return single instance of WorkflowEngineImpl
	 */
	public static synchronized IWorkflowEngine getInstance() {
		// If the constructor throws, single stays null, and the next call tries to construct
		// again.
		if (null == single) {
			single = new WorkflowEngineImpl();
		}

		return single;
	}

	@Override
	public void doProcess(Object header, Object input, Object output) {
		engine.doProcess(header, input, output);
	}
	
	@Override
	public void close() {
		engine.close();
	}

	@Override
	public ProcStatus checkWorkflow(Object header, Object input) {
		return engine.checkWorkflow(header, input);
	}

	@Override
	public WorkflowFormula getFormulaImpl() {
		return formula;
	}

	@Override
	public ArrayList<Service> getPath(HashMap<String, Object> wflowKey) {
		return engine.getPath(wflowKey);
	}

	@Override
	public void assignTodo(Step step) {
		engine.assignTodo(step);
	}
	
	@Override
	public void updateTodoEvent(Step step) {
		engine.updateTodoEvent(step);
	}
	
	@Override
	public ArrayList<TodoEvent> getTodo(String instCd, String roleId, String staffId) {
		return engine.getTodo(instCd, roleId, staffId);
	}
	
	@Override
	public ArrayList<TodoEvent> getEvent(String instCd, String roleId, String staffId) {
		return engine.getEvent(instCd, roleId, staffId);
	}

	@Override
	public void deleteTodoEvent(Step step) {
		engine.deleteTodoEvent(step);
	}
	
	@Override
	public ArrayList<TodoEvent> getListTodo(String instCd, String staffId, String deptId) {
		// The engine's list is modified in place and returned, and each event adds two more engine
		// queries. An empty list is returned unchanged.
		ArrayList<TodoEvent> list = engine.getListTodo(instCd, staffId, deptId);
		for (TodoEvent in : list) {
			// A new map per event keeps one event's variables from leaking into the next.
			Map<String, String> parameter = new HashMap<>();
			WorkflowVariable wflowVarIn = new WorkflowVariable();
			wflowVarIn.setInstCd(in.getInstCd());
			wflowVarIn.setWflowId(in.getWflowId());
			wflowVarIn.setInstncId(in.getInstncId());
			ArrayList<WorkflowVariable> wflowVarOut = engine.getWorkflowRunVarList(wflowVarIn);
			for (WorkflowVariable e : wflowVarOut) {
				// On a repeated variable id within the workflow list, the later entry overwrites
				// the earlier one.
				parameter.put(e.getVarId(), e.getVarValue());
			}
			StepVariable stepVarIn = new StepVariable();
			stepVarIn.setInstCd(in.getInstCd());
			stepVarIn.setWflowId(in.getWflowId());
			stepVarIn.setStepId(in.getStepId());
			stepVarIn.setInstncId(in.getInstncId());
			ArrayList<StepVariable> stepVarOut = engine.getStepRunVarList(stepVarIn);
			for (StepVariable e : stepVarOut) {
				// Step variables are put after workflow variables, so they win on a shared id:
				// workflow x=1 and step x=2 leave x=2.
				parameter.put(e.getVarId(), e.getVarValue());
			}
			in.setParameter(parameter);
		}
		return list;
	}

	@Override
	public void addStepApprovalWithSearchKey(WorkflowStepApproval workflowStepApproval) {
		engine.addStepApprovalWithSearchKey(workflowStepApproval);
	}
	
	@Override
	public void deleteStepApprovalWithSearchKey(WorkflowStepApproval workflowStepApproval) {
		engine.deleteStepApprovalWithSearchKey(workflowStepApproval);
	}

	@Override
	public void addStepApproval(WorkflowStepApproval workflowStepApproval) {
		engine.addStepApproval(workflowStepApproval);
	}

	@Override
	public void updateStepApproval(WorkflowStepApproval workflowStepApproval) {
		engine.updateStepApproval(workflowStepApproval);
	}

	@Override
	public void deleteStepApproval(WorkflowStepApproval workflowStepApproval) {
		engine.deleteStepApproval(workflowStepApproval);
	}

	@Override
	public ArrayList<WorkflowStepApproval> getStepApprovalList(WorkflowStepApproval workflowStepApproval) {
		return engine.getStepApprovalList(workflowStepApproval);
	}

	@Override
	public void confirmApproval(WorkflowStepApproval workflowStepApproval) {
		engine.confirmApproval(workflowStepApproval);
	}
	
	@Override
	public void rejectApproval(WorkflowStepApproval workflowStepApproval) {
		engine.rejectApproval(workflowStepApproval);
	}

	@Override
	public void cancelApproval(WorkflowStepApproval workflowStepApproval) {
		engine.cancelApproval(workflowStepApproval);
	}
	
	@Override
	public StepPushMessage getPushMessage() {
		return engine.getPushMessage();
	}

	@Override
	public void finishWorkflowInstance(Workflow workflow) {
		engine.finishWorkflowInstance(workflow);

		// Only the institution, workflow id and instance id are copied, and no step id is set. The
		// status is set to Workflow.RUN_STATUS_END before the step is passed to updateTodoEvent.
		Step step = new Step();
		step.setInstCd(workflow.getInstCd());
		step.setWflowId(workflow.getWflowId());
		step.setInstncId(workflow.getInstncId());
		step.setStepStsCd(Workflow.RUN_STATUS_END);

		engine.updateTodoEvent(step);
	}

	@Override
	public void updateStepRunStatus(Step step) {
		// The run status is updated first, and the same step object is then passed on to
		// updateTodoEvent.
		engine.updateStepRunStatus(step);
		engine.updateTodoEvent(step);
	}

	@Override
	public void transferManager(Step step) {
		engine.transferManager(step);
		engine.assignTodo(step);
	}

	@Override
	public boolean validateWorkflowEdit(WorkflowStep workflowStep) {
		return engine.validateWorkflowEdit(workflowStep);
	}

	@Override
	public List<WorkflowVariable> getWorkflowVariableHistory(WorkflowVariable workflowVariable) {
		return engine.getWorkflowVariableHistory(workflowVariable);
	}

	@Override
	public List<StepVariable> getStepVariableHistory(StepVariable stepVariable) {
		return engine.getStepVariableHistory(stepVariable);
	}

	@Override
	public ArrayList<WorkflowStep> getWorkflowInstance(WorkflowStep workflowStep) {
		return engine.getWorkflowInstance(workflowStep);
	}

	@Override
	public ArrayList<WorkflowStep> getStepInstance(Step step) {
		return engine.getStepInstance(step);
	}
	
	@Override
	public ArrayList<Step> getStepHistory(Step step) {
		return engine.getStepHistory(step);
	}

	@Override
	public ArrayList<WorkflowVariable> getWorkflowRunVarList(WorkflowVariable workflowVariable) {
		return engine.getWorkflowRunVarList(workflowVariable);
	}

	@Override
	public ArrayList<StepVariable> getStepRunVarList(StepVariable stepVariable) {
		return engine.getStepRunVarList(stepVariable);
	}

}
