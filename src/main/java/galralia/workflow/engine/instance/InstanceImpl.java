package galralia.workflow.engine.instance;

import galralia.workflow.engine.model.Workflow;
import galralia.workflow.engine.model.WorkflowModel;

import java.util.ArrayList;

public class InstanceImpl implements IInstance {

	public  ArrayList<Workflow> searchWorkflow(WorkflowModel workflow){
		
		return null;
	}
}
