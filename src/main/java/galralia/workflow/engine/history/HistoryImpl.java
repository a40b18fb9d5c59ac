package galralia.workflow.engine.history;

import galralia.workflow.engine.model.Workflow;
import galralia.workflow.engine.model.WorkflowModel;

import java.util.ArrayList;

/**
 * IHistory implementation; searchWorkflow here performs no query and builds no list.
 */
public class HistoryImpl implements IHistory{
    @Override
    public ArrayList<Workflow> searchWorkflow(WorkflowModel workflow) {
        return null;
    }
}
