package galralia.workflow.engine.instance;

import galralia.workflow.engine.WorkflowEngineImpl;
import galralia.workflow.engine.model.Workflow;
import galralia.workflow.engine.model.WorkflowModel;
import galralia.workflow.engine.model.WorkflowStep;

import java.util.ArrayList;

public class InstanceImpl implements IInstance {

	/**
	 * The workflow instances of the model's institution (and of its instance id and staff, where
	 * given) that are not ended.
	 */
	public  ArrayList<Workflow> searchWorkflow(WorkflowModel workflow){
		
		return searchInstances(workflow, false);
	}

	/**
	 * The instances the engine finds for the model's institution, instance id and staff, ended
	 * (status E) or not, each as a Workflow with its workflow id and name, instance id and
	 * instance status.
	 */
	public static ArrayList<Workflow> searchInstances(WorkflowModel workflow, boolean ended) {
		WorkflowStep search = new WorkflowStep();
		search.setInstCd(workflow.getInstCd());
		search.setInstncId(workflow.getInstncId());
		search.setStaffId(workflow.getStaffId());
		ArrayList<Workflow> list = new ArrayList<Workflow>();
		for (WorkflowStep instnc : WorkflowEngineImpl.getInstance().getWorkflowInstance(search)) {
			if (Workflow.RUN_STATUS_END.equals(instnc.getWflowStsCd()) != ended)
				continue;
			Workflow wflow = new Workflow();
			wflow.setInstCd(instnc.getInstCd());
			wflow.setWflowId(instnc.getWflowId());
			wflow.setWflowNm(instnc.getWflowNm());
			wflow.setInstncId(instnc.getInstncId());
			wflow.setWflowStsCd(instnc.getWflowStsCd());
			list.add(wflow);
		}
		return list;
	}
}
