package galralia.workflow.engine.history;

import galralia.workflow.engine.instance.InstanceImpl;
import galralia.workflow.engine.model.Workflow;
import galralia.workflow.engine.model.WorkflowModel;

import java.util.ArrayList;

/**
 * IHistory implementation: the ended workflow instances (status E) of the model's institution,
 * and of its instance id and staff where given.
 */
public class HistoryImpl implements IHistory{
    @Override
    public ArrayList<Workflow> searchWorkflow(WorkflowModel workflow) {
        return InstanceImpl.searchInstances(workflow, true);
    }
}
